/*
 * Holds a MeNowHotAdapter for a section row and feeds it a list of MeContentGenreDataSet;
 * setChildDataSet only takes effect after setChildAdapter has stored the adapter.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.MeNowHotAdapter;
import com.cj.android.mnet.home.main.data.MeContentGenreDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MeNowHotViewHolder extends MainContentViewHolder {
    MeNowHotAdapter mMeNowHotAdapter;
    ArrayList<MeContentGenreDataSet> mDataSet;
    public MeNowHotViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {
        // A child adapter of any other type fails this cast at runtime with a ClassCastException.
        mMeNowHotAdapter = (MeNowHotAdapter) childAdapter;
        return mMeNowHotAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {
        if(mMeNowHotAdapter != null) {
            mDataSet = (ArrayList<MeContentGenreDataSet>) datas;
            mMeNowHotAdapter.setData(mDataSet);
        }
    }
}

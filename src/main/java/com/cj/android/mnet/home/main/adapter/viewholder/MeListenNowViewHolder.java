/*
 * Binds a nested list of NowListenDataSet items into a section row: setChildAdapter keeps the
 * adapter it is given, cast to ListenNowListAdapter, and setChildDataSet later hands that adapter
 * the list, so the adapter must be set first.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.ListenNowListAdapter;
import com.cj.android.mnet.home.main.data.NowListenDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MeListenNowViewHolder extends MainContentViewHolder {
    ArrayList<NowListenDataSet> mDataSet;
    ListenNowListAdapter mListenNowListAdapter;
    public MeListenNowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        mListenNowListAdapter = (ListenNowListAdapter) childAdapter;
        return mListenNowListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {
        // Data that arrives before an adapter is set is dropped, not queued for later.
        if(mListenNowListAdapter != null) {
            mDataSet = (ArrayList<NowListenDataSet>) datas;
            mListenNowListAdapter.setData(mDataSet);
        }
    }
}

/*
 * Forwards a raw list to a GenreCategoryListAdapter for a section row; setChildAdapter must store
 * the adapter first, because setChildDataSet drops data while it is null.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.GenreCategoryListAdapter;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MusicGenreCategoryViewHolder extends MainContentViewHolder {
    GenreCategoryListAdapter mGenreCategoryListAdapter;
    public MusicGenreCategoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        // Any other adapter type fails this cast at runtime.
        mGenreCategoryListAdapter = (GenreCategoryListAdapter) childAdapter;
        return mGenreCategoryListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {

        if(mGenreCategoryListAdapter != null) {
            mGenreCategoryListAdapter.setData((ArrayList) datas);
        }
    }
}

/*
 * Holds a HotAlbumListAdapter for a section row and forwards a list of MainContentNewAlbumDataSet
 * to it, keeping the same list in mDataSet; data only reaches the adapter after setChildAdapter
 * has stored it.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.HotAlbumListAdapter;
import com.fenretra.app.lib.dataset.MainContentNewAlbumDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MusicHotAlbumViewHolder extends MainContentViewHolder {
    HotAlbumListAdapter mHotAlbumListAdapter;
    int mDataCount;
    ArrayList<MainContentNewAlbumDataSet> mDataSet;
    public MusicHotAlbumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        mHotAlbumListAdapter = (HotAlbumListAdapter) childAdapter;
        return mHotAlbumListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {

        // Without an adapter, the incoming list is neither forwarded nor stored.
        if(mHotAlbumListAdapter != null) {
            mDataSet = (ArrayList<MainContentNewAlbumDataSet>) datas;
            mHotAlbumListAdapter.setData(mDataSet);
        }
    }
}

/*
 * Holds the main screen's music-album list. setChildAdapter keeps the adapter as a
 * TvMusicAlbumListAdapter, and setChildDataSet passes the incoming raw ArrayList to it, doing
 * nothing while no adapter is attached. No more-button handling is overridden.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvMusicAlbumListAdapter;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

/**
 * Main 화면의 뮤직앨범 adapter
 */
public class TvMusicAlbumViewHolder extends MainContentViewHolder {

    TvMusicAlbumListAdapter mTvMusicAlbumListAdapter;

    public TvMusicAlbumViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mTvMusicAlbumListAdapter = (TvMusicAlbumListAdapter) adapter;
        return mTvMusicAlbumListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mTvMusicAlbumListAdapter != null) {
            mTvMusicAlbumListAdapter.setData((ArrayList) dataSet);
        }
    }
}

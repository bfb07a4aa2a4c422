/*
 * Holds the main screen's hot-clip list. setChildAdapter keeps the adapter as a
 * TvHotClipListAdapter, and setChildDataSet passes the incoming raw ArrayList to it, ignoring data
 * while no adapter is attached.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvHotClipListAdapter;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

/**
 * Main 화면의 HI-GH CLIP adapter
 */
public class TvHotClipViewHolder extends MainContentViewHolder {

    TvHotClipListAdapter mTvHotClipListAdapter;

    public TvHotClipViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mTvHotClipListAdapter = (TvHotClipListAdapter) adapter;
        return mTvHotClipListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mTvHotClipListAdapter != null) {
            mTvHotClipListAdapter.setData((ArrayList) dataSet);
        }
    }
}

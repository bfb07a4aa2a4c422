/*
 * Holds the main screen's new-video list. setChildAdapter keeps the adapter as a
 * TvNewVodListAdapter, and setChildDataSet passes the raw ArrayList to it once an adapter is
 * attached. The more button opens the program-video screen and sends no analytics event.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvNewVodListAdapter;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

/**
 * Main 화면의 NEW 전체 adapter
 */
public class TvNewVodViewHolder extends MainContentViewHolder {
    TvNewVodListAdapter mTvNewVodListAdapter;

    /**
     * The tab argument that onMainMoreClick hands to the program-video screen.
     */
    private final int UPDATE_VIDEO_TAB_PROGRAM = 1;

    public TvNewVodViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mTvNewVodListAdapter = (TvNewVodListAdapter) adapter;
        return mTvNewVodListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mTvNewVodListAdapter != null) {
            mTvNewVodListAdapter.setData((ArrayList) dataSet);
        }
    }

    @Override
    protected void onMainMoreClick() {
        NavigationUtils.goto_MnetTVProgramVideoActivity(mView.getContext(), UPDATE_VIDEO_TAB_PROGRAM);
    }
}

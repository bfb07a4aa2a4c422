/*
 * Binds the main screen's program-clip section. setChildAdapter keeps the adapter as a
 * TvProgramClipListAdapter, and setChildDataSet stores the TvProgramClipContentDataSet and gives
 * the adapter its clip list. The sub-level more button logs an analytics tap event and opens the
 * program detail screen on its clip tab, using the stored set's program id.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvProgramClipListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.TvProgramClipContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

/**
 * Main 화면의 Program Clip adapter
 */
public class TvProgramClipViewHolder extends MainContentViewHolder {
    /**
     * Set only when setChildDataSet runs with an adapter attached. onSubMoreClick reads its
     * program id, so that click depends on data having been bound first.
     */
    private TvProgramClipContentDataSet tvProgramClipContentDataSet;

    TvProgramClipListAdapter mTvProgramClipListAdapter;

    public TvProgramClipViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mTvProgramClipListAdapter = (TvProgramClipListAdapter) adapter;
        return mTvProgramClipListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mTvProgramClipListAdapter != null) {
            tvProgramClipContentDataSet = (TvProgramClipContentDataSet) dataSet;
            mTvProgramClipListAdapter.setData(tvProgramClipContentDataSet.getClip());
        }
    }

    @Override
    protected void onSubMoreClick() {
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_tv_new_clip_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_tv_new_clip_all));

        NavigationUtils.goto_DetailMnetTVActivity(mView.getContext(), tvProgramClipContentDataSet.getProgramid(), "program_clip_tab");
    }
}

/*
 * Binds the main screen's M2 section. setChildAdapter keeps the adapter as a TvM2ListAdapter, and
 * setChildDataSet passes the raw ArrayList to it when an adapter is attached. The more button logs
 * an analytics tap event, then opens the TV program detail screen for a fixed program id on its
 * clip tab.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvM2ListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Main 화면 M2 부분
 */
public class TvM2ViewHolder extends MainContentViewHolder {

    TvM2ListAdapter mTvM2ListAdapter;
    /**
     * Shared by all instances and passed unchanged as the program id, together with the clip tab
     * key.
     */
    private static String M2_PROGRAM_ID = "1791";       //mnet TV M2 프로그램 ID

    public TvM2ViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mTvM2ListAdapter = (TvM2ListAdapter) adapter;
        return mTvM2ListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mTvM2ListAdapter != null) {
            mTvM2ListAdapter.setData((ArrayList) dataSet);
        }
    }

    @Override
    protected void onMainMoreClick() {
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_tv_m2_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_tv_m2_all));
        NavigationUtils.goto_DetailMnetTVActivity(mView.getContext(), M2_PROGRAM_ID, "program_clip_tab");
    }
}

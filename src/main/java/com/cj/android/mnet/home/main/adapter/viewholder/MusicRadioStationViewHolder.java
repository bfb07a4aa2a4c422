/*
 * Binds the main screen's radio-station section. setChildAdapter keeps the given adapter as a
 * MusicRadioStationAdapter, and setChildDataSet casts the incoming object to a list of
 * RadioStationItem and hands it to that adapter. The more button records an analytics tap event
 * and then opens the radio-station screen.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.MusicRadioStationAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.RadioStationItem;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Main 화면의 뮤직 라디오 스테이션 adapter
 */
public class MusicRadioStationViewHolder extends MainContentViewHolder {

    ArrayList<RadioStationItem> mDataSet;
    /* 데이터 건수 */
    int mDataCount;

    MusicRadioStationAdapter mRadioStationGenreAdapter;

    public MusicRadioStationViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mRadioStationGenreAdapter = (MusicRadioStationAdapter) adapter;
        return mRadioStationGenreAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        // Data that arrives before an adapter is attached is dropped, not kept for later. The
        // generic cast is unchecked, so the element type is not verified here.
        if (mRadioStationGenreAdapter != null) {
            mDataSet = (ArrayList<RadioStationItem>) dataSet;

            mRadioStationGenreAdapter.setData(mDataSet);
        }
    }

    @Override
    protected void onMainMoreClick() {
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_radio),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_radio_all));
        NavigationUtils.goto_RadioStationActivity(mView.getContext());
    }
}

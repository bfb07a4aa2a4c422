/*
 * Binds the main screen's theme-music section. The adapter passed to setChildAdapter is kept as a
 * ThemeMusicListAdapter, and setChildDataSet passes the incoming object to it as a raw ArrayList.
 * The more button logs an analytics tap event before opening the theme screen.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.ThemeMusicListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Main 화면의 뮤직 테마 adapter
 */
public class MusicThemeMusicViewHolder extends MainContentViewHolder {

    ThemeMusicListAdapter mThemeMusicListAdapter;

    public MusicThemeMusicViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mThemeMusicListAdapter = (ThemeMusicListAdapter) adapter;
        return mThemeMusicListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        // Without an attached adapter the data is ignored, so setChildAdapter must run first. An
        // object that is not an ArrayList throws ClassCastException.
        if (mThemeMusicListAdapter != null) {
            mThemeMusicListAdapter.setData((ArrayList) dataSet);
        }
    }

    @Override
    protected void onMainMoreClick() {
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_theme_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_theme_all));

        NavigationUtils.goto_ThemeActivity(mView.getContext());
    }
}

/*
 * Feeds a raw list to a MusicVideoListAdapter and, on the more action, logs an analytics event and
 * opens the music video screen. Data passed to setChildDataSet before setChildAdapter is dropped.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.MusicVideoListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MusicMusicVideoViewHolder extends MainContentViewHolder {
    MusicVideoListAdapter mMusicVideoListAdapter;
    public MusicMusicVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        mMusicVideoListAdapter = (MusicVideoListAdapter) childAdapter;
        return mMusicVideoListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {
        if (mMusicVideoListAdapter != null) {
            mMusicVideoListAdapter.setData((ArrayList) datas);
        }
    }

    @Override
    protected void onMainMoreClick() {
        // Category, action and label strings come from resources through the holder view's
        // context, and the event is sent before navigation.
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_mv_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_mv_all));
        // Opens the screen with 0 as its second argument, fixed for this entry point.
        NavigationUtils.goto_MnetTVMusicVideoActivity(mView.getContext(), 0);
    }
}

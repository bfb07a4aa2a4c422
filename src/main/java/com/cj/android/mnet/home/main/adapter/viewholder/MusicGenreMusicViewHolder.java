/*
 * Feeds a raw list to a GenreMusicListAdapter and handles the section's more action, which logs an
 * analytics event and then opens the genre screen. setChildDataSet forwards nothing until
 * setChildAdapter has stored the adapter.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.GenreMusicListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MusicGenreMusicViewHolder extends MainContentViewHolder {
     GenreMusicListAdapter mGenreMusicListAdapter;
    public MusicGenreMusicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        mGenreMusicListAdapter = (GenreMusicListAdapter) childAdapter;
        return mGenreMusicListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {

        if(mGenreMusicListAdapter != null) {
            // Cast to a raw ArrayList, so element types are not checked here.
            mGenreMusicListAdapter.setData((ArrayList) datas);
        }
    }

    @Override
    protected void onMainMoreClick() {

        // Category, action and label come from string resources read through the holder view's
        // context, and the event is sent before navigation starts.
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_genre_theme_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_genre_theme_all));
        NavigationUtils.goto_GenreActivity(mView.getContext());
    }
}

/*
 * Feeds MainContentCommonDataSet items to a MagazineListAdapter and, on the more action, logs an
 * analytics event and then opens the magazine page through goto_WebView. setChildDataSet does
 * nothing until setChildAdapter has stored an adapter.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.MagazineListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MainContentCommonDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MusicMagazineViewHolder extends MainContentViewHolder {
    ArrayList<MainContentCommonDataSet> mDataSet;
    MagazineListAdapter mMagazineListAdapter;
    public MusicMagazineViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        mMagazineListAdapter = (MagazineListAdapter) childAdapter;
        return mMagazineListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {

        if(mMagazineListAdapter != null) {
            mDataSet = (ArrayList<MainContentCommonDataSet>) datas;
            mMagazineListAdapter.setData(mDataSet);
        }
    }

    @Override
    protected void onMainMoreClick() {
        // The event's category, action and label are read from string resources before navigating.
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_magazine_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_magazine_all));
        // The page address passes through ServerSetting.url before it reaches the web view, so the
        // page that opens depends on that helper's result.
        NavigationUtils.goto_WebView(mView.getContext(), com.fenretra.app.lib.api.ServerSetting.url("http://m.music.example/magazine"));
    }
}

/*
 * Binds the main screen's new-album section. The adapter passed to setChildAdapter is kept as a
 * NewMusicAdapter. setChildDataSet stores the NewMusicDataSet and shows its albumAll list. Tab
 * clicks in onClickStub switch the adapter between that stored set's albumAll, albumKor and
 * albumFor lists, and the more button logs an analytics tap event before opening the new-music
 * screen.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.NewMusicAdapter;
import com.cj.android.mnet.home.main.data.NewMusicDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

/**
 * Main 화면의 뮤직 new 앨범차트 adapter
 */
public class MusicNewMusicViewHolder extends MainContentViewHolder {

    /**
     * Set by setChildAdapter. setChildDataSet does nothing while this is null, so the adapter must
     * be attached before data arrives.
     */
    NewMusicAdapter mAlbumListAdapter;

    NewMusicDataSet mDataSet;

    public MusicNewMusicViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mAlbumListAdapter = (NewMusicAdapter) adapter;
        return mAlbumListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mAlbumListAdapter != null) {
            // The whole set is kept so that later tab clicks can pick another list without new
            // data.
            mDataSet = (NewMusicDataSet)dataSet;
            mAlbumListAdapter.setData(mDataSet.albumAll);
        }
    }

    @Override
    protected void onClickStub(String tabName) {
        if(null != tabName) {
            // Tabs are matched against the text of their string resources. A name that matches
            // none of the three falls back to the full list, the same as the all tab.
            if(tabName.equals(mView.getContext().getString(R.string.new_album_all))) {
                mAlbumListAdapter.setData(mDataSet.albumAll);
            } else if(tabName.equals(mView.getContext().getString(R.string.new_album_kor))) {
                mAlbumListAdapter.setData(mDataSet.albumKor);
            } else if(tabName.equals(mView.getContext().getString(R.string.new_album_for))) {
                mAlbumListAdapter.setData(mDataSet.albumFor);
            } else {
                mAlbumListAdapter.setData(mDataSet.albumAll);
            }

            mAlbumListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onMainMoreClick() {
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_new_music_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_new_music_all));

        NavigationUtils.goto_NewMusicActivity(mView.getContext(), "new_album_tab");
    }
}

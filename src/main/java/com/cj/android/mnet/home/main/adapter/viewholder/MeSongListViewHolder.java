/*
 * Shows a song list section and, when the subtitle is tapped, turns the songs last given to
 * setChildDataSet into play items and starts them as a play list. The tap reads the stored mDatas,
 * so setChildAdapter and then setChildDataSet must both have run before that tap.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.MeSongListAdapter;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MeSongListViewHolder extends MainContentViewHolder {
    private MeSongListAdapter mMeSongListAdapter;
    private ArrayList<MusicSongDataSet> mDatas;

    public MeSongListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {
        mMeSongListAdapter = (MeSongListAdapter) childAdapter;
        return mMeSongListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {
        if (mMeSongListAdapter != null) {
            mDatas = (ArrayList<MusicSongDataSet>) datas;
            mMeSongListAdapter.setData(mDatas);
        }
    }

    /**
     * Left empty, so the section's more action does nothing for this row.
     */
    @Override
    protected void onMainMoreClick() {
    }

    @Override
    protected void onSubTitleClick() {
        // Each song becomes one play item, in list order, and the whole list goes to the play list
        // manager in a single playPlayList call.
        ArrayList<MusicPlayItem> datas = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            datas.add(AudioPlayerUtil.makeMusicPlayItem(mDatas.get(i)));
        }
        AudioPlayListManager.getInstance(mView.getContext()).playPlayList(datas);
    }
}

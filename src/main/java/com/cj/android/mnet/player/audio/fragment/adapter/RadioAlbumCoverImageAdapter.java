/*
 * Two-page radio variant: setCurrentItemPos puts the current id on page 0 and the next id on page
 * 1, and with fewer than two pages it does nothing.
 */
package com.cj.android.mnet.player.audio.fragment.adapter;

import android.content.Context;

import com.cj.android.mnet.player.audio.AudioPlayListManager;

/**
 * 라디오 플레이어 앨범 커버 페이저: 현재곡(0), 다음곡(1). 라디오는 이전곡으로 돌아가지 않는다.
 */
public class RadioAlbumCoverImageAdapter extends AlbumCoverImageAdapter {

    public RadioAlbumCoverImageAdapter(Context context) {
        super(context);
    }

    public void setCurrentItemPos() {
        if (mDataList == null || mDataList.size() < 2) {
            return;
        }
        AudioPlayListManager manager = AudioPlayListManager.getInstance(mContext);
        mDataList.get(0).setMusicItemId(manager.getCurrentId());
        mDataList.get(1).setMusicItemId(manager.getNextId());
    }
}

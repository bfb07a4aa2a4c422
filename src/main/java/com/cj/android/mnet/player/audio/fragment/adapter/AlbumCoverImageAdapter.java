/*
 * Pager adapter over a fixed list of cover layouts. Pages 0, 1 and 2 show the previous, current
 * and next track, and setCurrentItemPos fills them with ids from the shared play list manager.
 * Each page is always the same view object, so instantiateItem only moves it into the container.
 */
package com.cj.android.mnet.player.audio.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.fragment.layout.AlbumCoverLayout;

import java.util.ArrayList;

/**
 * 플레이어 앨범 커버 페이저: 이전곡(0), 현재곡(1), 다음곡(2) 세 장의 AlbumCoverLayout.
 */
public class AlbumCoverImageAdapter extends PagerAdapter {
    protected Context mContext = null;
    protected ArrayList<AlbumCoverLayout> mDataList = null;

    public AlbumCoverImageAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(ArrayList<AlbumCoverLayout> list) {
        mDataList = list;
    }

    /**
     * 양옆 페이지에 이전곡, 다음곡 커버를 넣는다.
     *
     * @param isCurrentChange true면 가운데 페이지도 현재곡으로 다시 넣는다 (곡 변경)
     */
    public void setCurrentItemPos(boolean isCurrentChange) {
        // With fewer than three pages there are no side slots to fill, so the call does nothing.
        if (mDataList == null || mDataList.size() < 3) {
            return;
        }
        AudioPlayListManager manager = AudioPlayListManager.getInstance(mContext);
        // The middle page gets a new id only when the track changed; otherwise only the side pages
        // are refilled.
        if (isCurrentChange) {
            mDataList.get(1).setMusicItemId(manager.getCurrentId());
        }
        mDataList.get(0).setMusicItemId(manager.getPrevId());
        mDataList.get(2).setMusicItemId(manager.getNextId());
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mDataList.get(position);
        // A view can have only one parent, so a layout still attached elsewhere is removed before
        // being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

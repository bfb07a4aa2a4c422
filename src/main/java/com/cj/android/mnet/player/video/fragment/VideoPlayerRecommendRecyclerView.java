/*
 * Shows the current video play list as a vertical list, adding an empty VideoDataSet at each end,
 * and scrolls to the video that is playing. The rows are built once in onViewCreated from a copy
 * of the VideoPlayerListManager singleton's list. Row events come back through the listener
 * callbacks: a chosen video id is mapped to its play list index and handed to
 * parentActivity.changeVideo, and a toggle goes to doTogglePlay. canScrollVertically and
 * onFlingOver let the enclosing pager pass scrolling on to the list.
 */
package com.cj.android.mnet.player.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

/**
 * 추천 메타 리사이클러 리스트를 보여주기 위한 프레그먼트 입니다.
 *
 */
public class VideoPlayerRecommendRecyclerView extends VideoContentFragmentPagerFragment {

    private RecyclerView mRecyclerView;
    private MetaContentsAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.video_content_fragment_pager_recom_view;
    }

    @Override
    protected void showMessageView(String message, boolean isClear) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);


        mAdapter = new MetaContentsAdapter(getContext(), 0);

        ArrayList datas = new ArrayList<>();

        // 동영상 재생목록을 기본으로 보여줍니다.
        if (VideoPlayerListManager.getInstance().getCurrentVideoPlayList() != null && VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size() > 0) {
            // Items are copied one by one into a new list, so the two blank entries added below
            // change only this list and not the manager's.
            for (int i = 0; i < VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size(); i++) {
                datas.add(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().get(i));
            }
        }

        // The blanks are added after the copy, so an empty or null play list still gives two rows;
        // the front blank moves every play list item down by one position.
        datas.add(0, new VideoDataSet());
        datas.add(new VideoDataSet());

        mAdapter.setData(datas);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter reports taps to this fragment through the callbacks below.
        mAdapter.setOnMetaEventClickListener(this);

        // Playlist item i sits at adapter position i + 1; the first video keeps the auto-play header in view.
        int currentPosition = VideoPlayerListManager.getInstance().getCurrentVideoPlayListPosition();
        mRecyclerView.scrollToPosition(currentPosition > 0 ? currentPosition + 1 : 0);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollBy(0, y);
        }
    }

    /**
     * 어댑터 설정
     *
     * @param adapter
     */
    public void setAdapter(MetaContentsAdapter adapter) {
        // Only the field is replaced: the adapter is not attached to the RecyclerView, and
        // onViewCreated overwrites the field with a new adapter.
        mAdapter = adapter;
    }

    @Override
    public void onPlayVideo(int id) {
        // -1 means no match, and then nothing is played. The loop has no break, so if ids repeat,
        // the last match wins. The result is a play list index, not an adapter position: an id
        // found at play list index 2 sits in row 3 but calls changeVideo(2).
        int position = -1;
        for (int i = 0; i < VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size(); i++) {
            VideoDataSet video = VideoPlayerListManager.getInstance().getCurrentVideoPlayList().get(i);
            if (video.getID() == id) {
                position = i;
            }
        }
        if (position != -1) {
            parentActivity.changeVideo(position);
        }
    }

    @Override
    public void onToggleVideo() {
        parentActivity.doTogglePlay();
    }

    @Override
    public void onChangePlaylist(String type, String id) {
    }

    @Override
    public void onListUp() {
        if (mRecyclerView != null) {
            // Position 0 is the leading blank entry, so the list returns to its very top.
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRequestDataChaneged() {
        if (mAdapter != null) {
            // Rebinds the rows of the list built in onViewCreated; it does not reread the
            // manager's play list.
            mAdapter.notifyDataSetChanged();
        }
    }
}

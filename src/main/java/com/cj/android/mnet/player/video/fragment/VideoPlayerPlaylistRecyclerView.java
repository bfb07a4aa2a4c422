/*
 * Shows the current video playlist as a vertical RecyclerView tab in the player pager and forwards
 * play and toggle taps to the hosting VideoPlayerActivity. The list is copied from
 * VideoPlayerListManager once, when the view is created, and padded with a blank VideoDataSet at
 * each end. setParentActivity must be called before a play or toggle event arrives.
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

public class VideoPlayerPlaylistRecyclerView extends VideoContentFragmentPagerFragment {

    private RecyclerView mRecyclerView;
    private MetaContentsAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.video_content_fragment_pager_recom_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MetaContentsAdapter(getContext(), 0);
        // Playlist item i sits at list index i + 1, between the two blank entries; for example,
        // three videos give five rows.
        ArrayList list = new ArrayList<>();
        for(int i=0;i<VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size();i++){
            list.add(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().get(i));
        }
        list.add(0,new VideoDataSet());
        list.add(new VideoDataSet());
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnMetaEventClickListener(this);
    }

    @Override
    public void onChangePlaylist(String id, String title) {

    }

    @Override
    protected void showMessageView(String statusText, boolean isVisible) {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration)
    {
        if(mRecyclerView != null)
            mRecyclerView.smoothScrollBy(0, y);
    }

    public void setAdapter(MetaContentsAdapter _Adapter){
        mAdapter = _Adapter;
    }

    @Override
    public void onPlayVideo(int position) {
        // Finds the playlist index whose ID equals the argument, keeping the last match. For
        // example, IDs 10, 20, 30 with argument 20 play index 1. If nothing matches, nothing
        // plays.
        int index = -1;
        for(int i =0;i<VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size();i++){
            if(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().get(i).getID()==position) index = i;
        }
        if(index!=-1){
            parentActivity.doPlay(index);
        }
    }

    @Override
    public void onToggleVideo() {
        parentActivity.doTogglePlay();
    }

    @Override
    public void onListUp() {
        // Jumps to the top without animation.
        if(mRecyclerView != null){
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRequestDataChaneged() {
        // The null check covers calls made before onViewCreated has built the adapter.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
}

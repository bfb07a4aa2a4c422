/*
 * Fetches content related to one music video, clip or playlist from the network and shows it as a
 * vertical list. requestRelationInfo stores the source kind (mFrom: "mv_id", "clip_id" or
 * "play_list_type") and its id. If the fragment is attached, the request runs at once; otherwise
 * onViewCreated sends it later. The response callback parses the JSON for that kind, adds a blank
 * entry at the end, and only then attaches the adapter, so the list stays empty until a valid
 * response arrives. A tapped video id is mapped to the manager's play list index and passed to
 * parentActivity.doPlay, and playlist changes are passed to changePlaylist.
 */
package com.cj.android.mnet.player.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.DetailMusicVideoDataParser;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 연관 메타 리사이클러 리스트를 보여주기 위한 프레그먼트 입니다.
 *
 */
public class VideoPlayerRelationRecyclerView extends VideoContentFragmentPagerFragment {

    private RecyclerView mRecyclerView;
    private MetaContentsAdapter mAdapter;
    private String mFrom;
    private String mContentID;

    @Override
    protected int getLayoutResource() {
        return R.layout.video_content_fragment_pager_recom_view;
    }

    @Override
    protected void showMessageView(String message, boolean bShow) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);


        // The adapter is built here but attached to the RecyclerView only in the request callback.
        mAdapter = new MetaContentsAdapter(getContext(), 1);
        mAdapter.setOnMetaEventClickListener(this);


        // Sends a request stored by requestRelationInfo before the view existed; if nothing was
        // stored, doRequest returns at once.
        doRequest();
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
        // The request callback attaches whichever adapter this field holds when the response
        // arrives, but onViewCreated replaces the field with a new adapter.
        mAdapter = adapter;
    }

    @Override
    public void onPlayVideo(int id) {
        // Same lookup as in the recommend list. No match leaves -1 and plays nothing, and with
        // repeated ids the last match is used.
        int position = -1;
        for (int i = 0; i < VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size(); i++) {
            VideoDataSet video = VideoPlayerListManager.getInstance().getCurrentVideoPlayList().get(i);
            if (video.getID() == id) {
                position = i;
            }
        }
        if (position != -1) {
            parentActivity.doPlay(position);
        }
    }

    @Override
    public void onToggleVideo() {
        parentActivity.doTogglePlay();
    }

    @Override
    public void onChangePlaylist(String type, String id) {
        parentActivity.changePlaylist(type, id);

    }

    @Override
    public void onListUp() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRequestDataChaneged() {
    }

    public void requestRelationInfo(String from, String contentID) {
        mFrom = from;
        mContentID = contentID;
        // Before the fragment is attached, the values are only kept, and onViewCreated sends the
        // request.
        if (isAdded()) {
            doRequest();
        }
    }

    private void doRequest() {
        // No source kind has been set yet, so there is nothing to request.
        if (mFrom == null) {
            return;
        }
        String url = "";
        HashMap<String, String> query = null;
        if (mFrom.equals("mv_id")) {
            url = MnetApiSetEx.getInstance().getMvVideoUrl(mContentID);
        } else if (mFrom.equals("clip_id")) {
            url = MnetApiSetEx.getInstance().getClipVideoUrl(mContentID);
        } else if (mFrom.equals("play_list_type")) {
            url = MnetApiSetEx.getInstance().getPlaylistRelationListUrl(mContentID);
            // Only the playlist request sends query parameters: page 1 with up to 100 entries, and
            // ordtype passed as "1".
            query = new HashMap<>();
            query.put("page_num", "1");
            query.put("page_size", String.valueOf(100));
            query.put("ordtype", "1");
        }

        new MnetSimpleRequestor(Request.Method.GET, query, url).request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                // A null response or one that fails ResponseDataCheck.checkData leaves the list as
                // it was.
                if (dataSet != null && ResponseDataCheck.checkData(getContext(), dataSet, true)) {
                    // mFrom is read when the response arrives, not when the request was sent.
                    if (mFrom.equals("mv_id")) {
                        ArrayList<MSBaseDataSet> datas = new DetailMusicVideoDataParser(getContext(), mFrom).parseArrayData(dataSet.getDataJsonArray());
                        ArrayList<MSBaseDataSet> groupDatas = new ArrayList<>();
                        // Each item flagged as a group title gets a separate header entry in front
                        // of it, carrying the group name and count, and the item's own flag is
                        // cleared so it shows as an ordinary row. Example: A(title), B, C(title)
                        // becomes header A, A, B, header C, C, then the trailing blank.
                        for (int i = 0; i < datas.size(); i++) {
                            MusicVideoDataSet data = (MusicVideoDataSet) datas.get(i);
                            if (data.isGroupTitle()) {
                                MusicVideoDataSet groupTitle = new MusicVideoDataSet();
                                groupTitle.setGroupTitle(true);
                                groupTitle.setStrGroupName(data.getStrGroupName());
                                groupTitle.setnGroupCnt(data.getnGroupCnt());
                                groupDatas.add(groupTitle);
                            }
                            data.setGroupTitle(false);
                            groupDatas.add(data);
                        }
                        // The trailing blank entry in each branch has the same data set type as
                        // that branch's rows.
                        groupDatas.add(new MusicVideoDataSet());
                        mAdapter.setData(groupDatas);
                        mRecyclerView.setAdapter(mAdapter);
                    } else if (mFrom.equals("clip_id")) {
                        ArrayList<MSBaseDataSet> datas = new DetailMusicVideoDataParser(getContext(), mFrom).parseArrayData(dataSet.getDataJsonArray());
                        // Clip results are shown as parsed, with no group headers.
                        datas.add(new HDLiveDataSet());
                        mAdapter.setData(datas);
                        mRecyclerView.setAdapter(mAdapter);
                    } else if (mFrom.equals("play_list_type")) {
                        // This parser takes the whole response, not just its data array, and may
                        // return null.
                        ArrayList<MSBaseDataSet> datas = new PlaylistIndividualItemDataParser("02").parseArrayData(dataSet);
                        if (datas != null) {
                            datas.add(new PlaylistIndividualVideoDataSet());
                            mAdapter.setData(datas);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            // With nothing parsed, the list still gets an adapter that holds only
                            // the trailing blank entry.
                            ArrayList<MSBaseDataSet> datas1 = new ArrayList<>();
                            datas1.add(new PlaylistIndividualVideoDataSet());
                            mAdapter.setData(datas1);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }
                }
            }
        });
    }
}

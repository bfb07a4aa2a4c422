/*
 * Builds the video player's lower panel, a scrollable layout holding a meta view, a tab strip and
 * a pager of fragment pages, and fills it with details fetched from the server. The owning
 * activity must call init first, since init sets parentActivity, registers this view with the
 * VideoPlayerListManager singleton and builds the pager; updateInit and updateMetaData later
 * repeat the build or the fetch. The activity's playlist type selects the mode: type 3 reads the
 * manager's current video data set, and any other type reads its current playlist info. Server
 * replies write counts into tabs 0 to 2 and fill the meta view, while playback status changes from
 * the manager fan out to every page in mArrFragments.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.scrollable.CanScrollVerticallyDelegate;
import com.cj.android.mnet.common.widget.scrollable.OnFlingOverListener;
import com.cj.android.mnet.common.widget.scrollable.OnScrollChangedListener;
import com.cj.android.mnet.common.widget.scrollable.ScrollableLayout;
import com.cj.android.mnet.home.main.adapter.FragmentViewPagerAdapter;
import com.cj.android.mnet.player.video.fragment.VideoContentCommentFragment;
import com.cj.android.mnet.player.video.fragment.VideoContentFragmentPagerFragment;
import com.cj.android.mnet.player.video.fragment.VideoPlayerPlaylistRecyclerView;
import com.cj.android.mnet.player.video.fragment.VideoPlayerRecommendRecyclerView;
import com.cj.android.mnet.player.video.fragment.VideoPlayerRelationRecyclerView;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.DetailClipInfoDataParser;
import com.fenretra.app.lib.parser.DetailVideoInfoDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;

public class VideoContentView extends FrameLayout implements VideoPlayerListManager.OnVideoManagerListener, VideoMetaView.OnChangedArtistHeightListener {
    public static final String TAG = VideoContentView.class.getSimpleName();

    private ScrollableLayout scrollableLayout = null;
    private PagerSlidingTabStrip mTabs = null;
    private ViewPager viewPager = null;
    private FragmentViewPagerAdapter mFragmentViewPagerAdapter;
    private VideoMetaView mMetaView;

    /**
     * Holds the pages in the same order they were added to the adapter, so onStatusChange can
     * notify each one; makeFrament empties and refills it on every build.
     */
    private ArrayList<VideoContentFragmentPagerFragment> mArrFragments;

    /**
     * Assigned only in init, so updateInit, updateMetaData and onStatusChange need init to have
     * run first.
     */
    VideoPlayerActivity parentActivity;

    /**
     * Both page references are replaced on every makeFrament call, so refreshReleationData and
     * refreshCommentData always act on the latest build.
     */
    VideoContentCommentFragment mCommentFragment;
    VideoPlayerRelationRecyclerView mRelationFragment;

    /**
     * Stored before initView runs, because initView reads it to resolve the tab background color.
     */
    Context context;

    public VideoContentView(Context context) {
        this(context, null);
    }

    public VideoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so initView runs once per instance whichever
     * constructor is used.
     */
    public VideoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Sets up only what needs no activity; the adapter is attached in init because it needs the
     * activity's FragmentManager.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_player_content_view, this, true);

        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mTabs.setBackgroundColor(ContextCompat.getColor(context, R.color.color1));

        mTabs.setTypeface(Typeface.DEFAULT, 0);
        mTabs.setIndicatorHeight(6);
        mTabs.setUnderlineHeight(2);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // makeFrament builds at most three pages, so a limit of 3 keeps every page attached while
        // tabs are switched, and CurrentFragmentImpl can find any of them by tag.
        viewPager.setOffscreenPageLimit(3);

        mMetaView = (VideoMetaView) findViewById(R.id.video_mata_view);
        // The meta view reports artist-area height changes back through setHeight, which resizes
        // the meta view itself.
        mMetaView.setonChangedArtistHeight(this);

        mArrFragments = new ArrayList<>();
    }

    public void init(VideoPlayerActivity activity) {

        parentActivity = activity;

        // Registering makes the manager call onRequestResult and onStatusChange on this view.
        VideoPlayerListManager.getInstance().setOnVideoManagerListener(VideoContentView.this);

        mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(parentActivity.getSupportFragmentManager());
        // The adapter must exist before makeFrament runs, because makeFrament adds pages to it.
        makeFrament();

        viewPager.setAdapter(mFragmentViewPagerAdapter);
        mTabs.setViewPager(viewPager);

        scrollableLayout.setDraggableView(mTabs);
        // Created after setAdapter, because CurrentFragmentImpl captures the pager's adapter in
        // its constructor.
        final CurrentFragment currentFragment = new CurrentFragmentImpl(viewPager, activity.getSupportFragmentManager());
        // The outer layout scrolls its content only while the visible page reports it can scroll;
        // with no page found it answers false.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                VideoContentFragmentPagerFragment fragment = currentFragment.currentFragment();
                return fragment != null && fragment.canScrollVertically(direction);
            }
        });
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                VideoContentFragmentPagerFragment fragment = currentFragment.currentFragment();
                if (fragment != null) {
                    fragment.onFlingOver(y, duration);
                }
            }
        });

        // Keeps the tabs pinned at the top once the header has scrolled past its maximum: with
        // maxy 300 and y 340 the tabs shift down by 40 pixels, and with y 200 they stay at 0.
        scrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldy, int maxy) {
                float tabsTransitionY = 0f;
                if (y < maxy) {
                    tabsTransitionY = 0;
                } else {
                    tabsTransitionY = y - maxy;
                }
                mTabs.setTranslationY(tabsTransitionY);
            }
        });

        // In type 3 isSaveTime is false, so the reply also writes the play-list size into tab 0.
        if (parentActivity.getPlaylistType() == 3) {
            VideoDataSet videoDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet();
            if (videoDataSet != null)
                requestVideoInfo(videoDataSet.getVideoGB(), String.valueOf(videoDataSet.getVideoID()), false);
        } else {
            PlaylistDataSet playlistDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet();
            if (playlistDataSet != null)
                requestPlaylistInfo(playlistDataSet.getPLAY_NO());
        }
    }

    /**
     * Rebuilds the pages and refetches details for the current item, without reattaching the
     * adapter or the scroll listeners that init already set.
     */
    public void updateInit() {
        makeFrament();
        if (parentActivity.getPlaylistType() == 3) {
            VideoDataSet videoDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet();
            if (videoDataSet != null)
                requestVideoInfo(videoDataSet.getVideoGB(), String.valueOf(videoDataSet.getVideoID()), false);
        } else {
            PlaylistDataSet playlistDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet();
            if (playlistDataSet != null)
                requestPlaylistInfo(playlistDataSet.getPLAY_NO());
        }
    }

    /**
     * Unlike updateInit, the pages stay in place; the video fetch passes isSaveTime true, so tab 0
     * is left as it is and the relation and comment pages are refreshed once the reply arrives.
     */
    public void updateMetaData() {
        if (parentActivity.getPlaylistType() == 3) {
            VideoDataSet videoDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet();
            if (videoDataSet != null)
                requestVideoInfo(videoDataSet.getVideoGB(), String.valueOf(videoDataSet.getVideoID()), true);
        } else {
            PlaylistDataSet playlistDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet();
            if (playlistDataSet != null)
                requestPlaylistInfo(playlistDataSet.getPLAY_NO());
        }
    }

    private interface CurrentFragment {
        VideoContentFragmentPagerFragment currentFragment();
    }

    /**
     * Finds the live fragment for the pager's current item by rebuilding the tag
     * "android:switcher:<pager id>:<item id>" and looking it up in the FragmentManager; it finds a
     * page only if the page was added under that tag.
     */
    private class CurrentFragmentImpl implements CurrentFragment {
        private final ViewPager mViewPager;
        private final FragmentManager mFragmentManager;
        private final FragmentViewPagerAdapter mAdapter;

        CurrentFragmentImpl(ViewPager viewPager, FragmentManager fragmentManager) {
            mViewPager = viewPager;
            mFragmentManager = fragmentManager;
            mAdapter = (FragmentViewPagerAdapter) mViewPager.getAdapter();
        }

        @Override
        public VideoContentFragmentPagerFragment currentFragment() {
            int position = mViewPager.getCurrentItem();
            // An empty adapter or a position out of range returns null, which the scroll delegate
            // and fling listener treat as no page.
            if (position < 0 || position >= mAdapter.getCount()) {
                return null;
            }
            String name = makeFragmentName(mViewPager.getId(), mAdapter.getItemId(position));
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            return (VideoContentFragmentPagerFragment) fragment;
        }

        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }
    }

    /**
     * Builds the pages in a fixed order: recommend (type 3) or play list, then relation, then
     * comment, which is the order the tab indices 0, 1 and 2 in setTabTextCnt rely on. When the
     * current data set is missing it stops early, leaving one page in type 3 or two in the other
     * modes.
     */
    private void makeFrament() {
        // Clearing here keeps a rebuild from holding on to pages from an earlier build.
        mArrFragments.clear();
        // An empty adapter is skipped, as on the first build from init.
        if (mFragmentViewPagerAdapter.getCount() > 0)
            mFragmentViewPagerAdapter.clearFragment();
        if (parentActivity.getPlaylistType() == 3) {
            VideoPlayerRecommendRecyclerView videoplayerRecommend = new VideoPlayerRecommendRecyclerView();
            videoplayerRecommend.setParentActivity(parentActivity);
            mFragmentViewPagerAdapter.addFragment(videoplayerRecommend, getResources().getString(R.string.videoplayer_fragment_pager_tab_recom));
            mArrFragments.add(videoplayerRecommend);
        } else {
            VideoPlayerPlaylistRecyclerView videoplayerPlaylistFragment = new VideoPlayerPlaylistRecyclerView();
            videoplayerPlaylistFragment.setParentActivity(parentActivity);
            mFragmentViewPagerAdapter.addFragment(videoplayerPlaylistFragment, getResources().getString(R.string.videoplayer_fragment_pager_tab_playlist));
            mArrFragments.add(videoplayerPlaylistFragment);

        }
        mRelationFragment = new VideoPlayerRelationRecyclerView();
        mRelationFragment.setParentActivity(parentActivity);

        if (parentActivity.getPlaylistType() == 3) {
            if (VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet() == null) {
                mFragmentViewPagerAdapter.notifyDataSetChanged();
                return;
            }
            // A video GB of "CL" selects the clip_id key; any other value selects mv_id.
            if (VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoGB().equals("CL"))
                mRelationFragment.requestRelationInfo("clip_id", VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID());
            else
                mRelationFragment.requestRelationInfo("mv_id", VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID());

        } else if (VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet() != null) {
            mRelationFragment.requestRelationInfo("play_list_type", VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet().getPLAY_NO());
        }
        mFragmentViewPagerAdapter.addFragment(mRelationFragment, getResources().getString(R.string.videoplayer_fragment_pager_tab_rel));
        mArrFragments.add(mRelationFragment);

        mCommentFragment = new VideoContentCommentFragment();
        Bundle argument = new Bundle();
        // The "from" value names the key under which the id is stored, and the id is also stored
        // under "id". For a video GB "CL" with id "123": from is clip_id, clip_id is 123,
        // comment_type is the CLIP type and id is 123; the count starts at "0".
        if (parentActivity.getPlaylistType() == 3) {
            String from = "mv_id";
            // The current video data set cannot be null here, because the check above returned
            // early for that case.
            if (VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoGB().equals("CL"))
                from = "clip_id";
            argument.putString("from", from);
            argument.putString(from, VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID());
            argument.putInt("position", 0);

            if (from.equals("mv_id")){
                argument.putString("comment_type", CommentType.MV.getType());
            } else {
                argument.putString("comment_type",CommentType.CLIP.getType());
            }
            argument.putString("id",VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID());

            argument.putString("comment_cnt", "0");
            argument.putString("img_url", "");
            mCommentFragment.setArguments(argument);
        } else {
            PlaylistDataSet playlistDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet();
            if (playlistDataSet == null) {
                mFragmentViewPagerAdapter.notifyDataSetChanged();
                return;
            }
            argument.putString("from", CommentType.PLAY.getType());
            argument.putString(CommentType.PLAY.getType(), playlistDataSet.getPLAY_NO());
            argument.putString("comment_type", CommentType.PLAY.getType());
            argument.putString("id", playlistDataSet.getPLAY_NO());
            argument.putInt("position", 0);
            mCommentFragment.setArguments(argument);
        }
        mFragmentViewPagerAdapter.addFragment(mCommentFragment, getResources().getString(R.string.videoplayer_fragment_pager_tab_comment));
        mArrFragments.add(mCommentFragment);

        mFragmentViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * A from of "MV" or "CL" picks the detail URL; for any other value no URL is built and the
     * reply handler parses nothing.
     */
    void requestVideoInfo(final String from, String id, final boolean isSaveTime) {
        String url = "";
        if (from.equals("MV"))
            url = MnetApiSetEx.getInstance().getDetailMVUrl(id);
        else if (from.equals("CL"))
            url = MnetApiSetEx.getInstance().getDetailClipUrl(id);

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                // A null reply or one failing ResponseDataCheck leaves the tabs and meta view
                // unchanged; otherwise tab 1 gets the total video count and tab 2 the comment
                // count.
                if (dataSet != null) {
                    if (ResponseDataCheck.checkData(getContext(), dataSet, true)) {

                        if (from.equals("MV")) {
                            DetailVideoInfoDataParser parser = new DetailVideoInfoDataParser();
                            DetailVideoInfoDataSet detailVideoInfoDataSet = (DetailVideoInfoDataSet) parser.parseData(dataSet);

                            // Tab 0 gets the play-list size only on the first load, when
                            // isSaveTime is false.
                            if (!isSaveTime)
                                setTabTextCnt(0, String.valueOf(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size()));

                            setTabTextCnt(1, String.valueOf(detailVideoInfoDataSet.getVIDEO_TOT_CNT()));
                            setTabTextCnt(2, String.valueOf(detailVideoInfoDataSet.getCOMMENT_CNT()));
                            mMetaView.setMusicVideoMetaData(detailVideoInfoDataSet);

                        } else if (from.equals("CL")) {
                            DetailClipInfoDataParser parser = new DetailClipInfoDataParser();
                            DetailClipInfoDataSet detailClipInfoDataSet = (DetailClipInfoDataSet) parser.parseData(dataSet);
                            if (!isSaveTime)
                                setTabTextCnt(0, String.valueOf(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size()));
                            setTabTextCnt(1, String.valueOf(detailClipInfoDataSet.getVIDEO_TOT_CNT()));
                            setTabTextCnt(2, String.valueOf(detailClipInfoDataSet.getCOMMENT_CNT()));
                            mMetaView.setClipMetaData(detailClipInfoDataSet);
                        }

                        // Fresh pages from makeFrament have already requested their data, so only
                        // a metadata update needs to refresh the relation and comment pages.
                        if (isSaveTime) {
                            refreshReleationData();
                            refreshCommentData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the height field of the existing layout params is changed, so the new height shows on
     * the next layout pass.
     */
    public void setMetaLayoutParamHeight(int height) {
        if (mMetaView != null)
            ((LayoutParams)(mMetaView.getLayoutParams())).height = height;
    }

    /**
     * A good reply is stored as the manager's current playlist info, which later calls read; a
     * failed check shows a message dialog whose OK button finishes the activity.
     */
    void requestPlaylistInfo(String id) {
        final String url = MnetApiSetEx.getInstance().getPlaylistDetailInfo(id);
        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                if (ResponseDataCheck.checkData(getContext(), dataSet, true)) {
                    // Gson maps the reply's data JSON object straight onto PlaylistDataSet.
                    PlaylistDataSet playlistDataSet = (new Gson()).fromJson(dataSet.getdataJsonObj().toString(), PlaylistDataSet.class);
                    VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(playlistDataSet);
                    setTabTextCnt(0, String.valueOf(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size()));

                    setTabTextCnt(1, String.valueOf(playlistDataSet.getVIDEO_TOT_CNT()));
                    setTabTextCnt(2, String.valueOf(playlistDataSet.getCOMMENT_CNT()));
                    mMetaView.setPlaylistMetaData(playlistDataSet);

                } else {
                    String msg = context.getResources().getString(R.string.playlist_no_list);

                    CommonMessageDialog.show(context, msg, CommonMessageDialog.CommonMessageDialogMode.OK,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    parentActivity.finish();

                                }
                            }, null);
                }
            }
        });
    }

    /**
     * Null text is ignored, so a missing count leaves the tab's previous text in place.
     */
    public void setTabTextCnt(int position, String text) {
        if (mTabs != null && text != null)
            mTabs.setTextCnt(position, text);
    }

    @Override
    public void onRequestResult() {
        parentActivity.changeContent();
    }

    /**
     * State 1 refetches metadata; every non-zero state also notifies each page, while state 0 does
     * nothing.
     */
    @Override
    public void onStatusChange(int playbackState) {
        if (playbackState == 1) {
            updateMetaData();
        }

        if (mArrFragments != null && mArrFragments.size() > 0) {
            for (int i=0; i<(mArrFragments.size()); i++) {
                if (playbackState != 0)
                    mArrFragments.get(i).onRequestDataChaneged();
            }
        }
    }

    @Override
    public void setHeight(int height) {
        setMetaLayoutParamHeight(height);
    }

    /**
     * Uses the same key choice as makeFrament; it is reached only from the video-info reply when
     * isSaveTime is true.
     */
    private void refreshReleationData() {
        if (parentActivity.getPlaylistType() == 3) {
            if (VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoGB().equals("CL"))
                mRelationFragment.requestRelationInfo("clip_id", VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID());
            else
                mRelationFragment.requestRelationInfo("mv_id", VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet().getVideoID());
        } else {
            mRelationFragment.requestRelationInfo("play_list_type", VideoPlayerListManager.getInstance().getCurrentVideoPlaylistInfoDataSet().getPLAY_NO());
        }
    }

    /**
     * Does nothing until makeFrament has built a comment page.
     */
    private void refreshCommentData() {
        if (mCommentFragment != null)
            mCommentFragment.refreshCommentList(VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet());
    }
}

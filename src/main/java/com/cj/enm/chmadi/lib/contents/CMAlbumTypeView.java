/*
 * Builds the album card of a content list. Each constructor inflates the album layout, binds the
 * child views, fills them from the content item held by the base view and then wires the sliding
 * description panel. Thumbnail, title, artist, release date and description are copied only when
 * non-empty, and a missing description hides the panel. The song list becomes a text track list
 * that a main-thread Handler scrolls a little at a time until the view leaves the window. One
 * shared click listener handles the play icon, the title and the main area: it starts playback,
 * opens the album detail or reports the card position.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.contents.adapter.CMAlbumAdapter;
import com.cj.enm.chmadi.lib.data.rs.item.CMMusicPlayItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentSongListItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

/**
 * List 화면 구성하는 부분
 *
 */
public class CMAlbumTypeView extends CMBaseView {

    private SlidingUpPanelLayout mSlidingLayout;
    private CMPanelView mCvPanel;
    private LinearLayout mLlDetailInfo;
    private CMNetworkImageView mIvThumbnail;
    private ImageView mIvPlay;
    private CMTextView mTvTitle;
    private CMTextView mTvSubTitle;
    private CMTextView mTvReleaseDate;
    private TextView mTvDescription;
    private FrameLayout mFlMainArea;
    /**
     * Both images are shown only when the SDK reports a player screen and are hidden otherwise;
     * this is decided once, in setView.
     */
    private ImageView mIvPlayerDumy;
    private ImageView mIvPlayerDumyOne;
    private ListView mLvListInfo;

    /**
     * The Handler and Runnable are created in showView only when at least one track line exists,
     * so both stay null for albums without usable tracks.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Starts true and is cleared on detach. The runnable checks it after each scroll step, so the
     * step already posted still runs once but does not post another.
     */
    private boolean mIsRunnable = true;
    /**
     * Wraps the ArrayAdapter built in showView; it stays null until a non-empty track list is
     * bound.
     */
    private CMAlbumAdapter mAdapter;

    public CMAlbumTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    public CMAlbumTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    /**
     * The base constructor runs first because setView and showView read mContent and mContext,
     * which the base view is expected to provide.
     */
    public CMAlbumTypeView(Context context, CMPTContentItem item, int position, CMPTAdapter.OnCMItemClickListener l) {
        super(context, item, position, l);
        setView();
    }

    @Override
    protected void setView() {
        // With this view passed as the parent, the inflated children are attached to it and the
        // returned root is this view itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_album, this);

        mFlMainArea = (FrameLayout) mRootView.findViewById(R.id.fl_main_area);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mIvThumbnail = (CMNetworkImageView) mRootView.findViewById(R.id.iv_thumbnail);
        mIvPlay = (ImageView) mRootView.findViewById(R.id.iv_play);
        mTvTitle = (CMTextView) mRootView.findViewById(R.id.tv_title);
        mTvSubTitle = (CMTextView) mRootView.findViewById(R.id.tv_sub_title);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mLlDetailInfo = (LinearLayout) mRootView.findViewById(R.id.ll_detail_info);
        mLvListInfo = (ListView) mRootView.findViewById(R.id.lv_list_info);
        mTvReleaseDate = (CMTextView) mRootView.findViewById(R.id.tv_release_date);

        // All three clickable views share one listener, which tells them apart by view id.
        mFlMainArea.setOnClickListener(mOnClickListener);
        mIvPlay.setOnClickListener(mOnClickListener);
        mTvTitle.setOnClickListener(mOnClickListener);

        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        mIvPlayerDumyOne = (ImageView) mRootView.findViewById(R.id.iv_player_dumy_one);

        if (CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(VISIBLE);
            mIvPlayerDumyOne.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
            mIvPlayerDumyOne.setVisibility(GONE);
        }

        // showView runs before setPanel, so a panel hidden for lack of a description is set to
        // HIDDEN before the slide listener is registered.
        showView();
        setPanel();
    }

    @Override
    protected void setPanel() {
        // The panel overlays the card instead of pushing it aside, and only the panel's close view
        // can start a drag.
        mSlidingLayout.setOverlayed(true);
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the description
                // fades out as the panel fades in. For example, at 0.25 the description has alpha
                // 0.75 and the panel has 0.25.
                mTvDescription.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only COLLAPSED, EXPANDED and HIDDEN reach mPannelListener; any other panel state
                // produces no callback.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mPannelListener.onCollapsed();
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mPannelListener.onExpanded();
                } else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    mPannelListener.onHidden();
                }
            }
        });
    }

    @Override
    protected void showView() {
        // Each field is set only when its value is non-empty, so a missing value leaves whatever
        // the layout already shows.
        if (!Utils.isStringEmpty(mContent.getThumbnailUrl())) {
            mIvThumbnail.downloadContentImageFixResize(mContent.getThumbnailUrl(), CMNetworkImageView.ViewMode.CENTER_CROP);
        }

        if (!Utils.isStringEmpty(mContent.getAlbumTitle())) {
            mTvTitle.setText(mContent.getAlbumTitle());
        }

        if (!Utils.isStringEmpty(mContent.getArtistTitle())) {
            mTvSubTitle.setText(mContent.getArtistTitle());
        }
        if (!Utils.isStringEmpty(mContent.getReleaseDate())) {
            mTvReleaseDate.setText(mContent.getReleaseDate());
        }
        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            // With no description there is nothing to expand, so the whole panel is hidden.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        // Builds one line per song in list order. Null songs and songs missing either a track
        // number or a name are skipped, and track "3" with song "Intro" becomes "3. Intro".
        if (mContent.getSongList() != null) {
            if (mContent.getSongList().size() > 0) {
                ArrayList<String> data = new ArrayList<>();
                CMPTContentSongListItem temp;
                for (int i = 0; i < mContent.getSongList().size(); i++) {
                    temp = mContent.getSongList().get(i);
                    if (temp != null) {
                        if (!Utils.isStringEmpty(temp.getTrackNo()) && !Utils.isStringEmpty(temp.getSongNm())) {
                            data.add(temp.getTrackNo() + ". " + temp.getSongNm());
                        }
                    }
                }
                // The adapter and the auto-scroll are set up only when at least one line passed
                // the filter.
                if (data.size() > 0) {

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.cm_item_pt_album_track_text, data.toArray(new String[data.size()]));
                    mAdapter = new CMAlbumAdapter(arrayAdapter);
                    mLvListInfo.setAdapter(mAdapter);

                    // Auto-scrolls the track list by one pixel every 200 ms until the view is detached
                    mHandler = new Handler();
                    mRunnable = new Runnable() {
                        public void run() {
                            // Scrolls one pixel with zero duration. With 200 ms between steps,
                            // that is about five pixels per second.
                            mLvListInfo.smoothScrollBy(1, 0);
                            if (mIsRunnable) {
                                mHandler.postDelayed(mRunnable, 200);
                            }
                        }
                    };
                    mHandler.postDelayed(mRunnable, 200);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before the base detach; the scroll chain ends at its next tick.
        mIsRunnable = false;
        super.onDetachedFromWindow();
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click first passes through Utils.isClicking. When it returns true, the click
            // is dropped before any branch runs.
            if (Utils.isClicking()) {
                return;
            }
            if (v.getId() == mIvPlay.getId()) {
                if (mContent.getSongList() != null) {
                    if (mContent.getSongList().size() > 0) {
                        // Keeps only the songs that Utils.isCheckMusicPlayItem accepts, in list
                        // order. For example, 5 songs with 2 rejected give a 3-item playlist. The
                        // download and streaming flags arrive as strings and are parsed to int, so
                        // a non-numeric value throws NumberFormatException.
                        ArrayList<CMMusicPlayItem> playlist = new ArrayList<>();
                        for (int i = 0; i < mContent.getSongList().size(); i++) {
                            CMMusicPlayItem data = new CMMusicPlayItem();
                            CMPTContentSongListItem sdata = mContent.getSongList().get(i);
                            boolean isEnablePlay = Utils.isCheckMusicPlayItem(sdata);
                            if (isEnablePlay) {
                                data.setSongId(sdata.getSongId());
                                data.setSongName(sdata.getSongNm());
                                data.setAlbumId(sdata.getAlbumId());
                                data.setAlbumName(sdata.getAlbumNm());
                                data.setAnddlgb(Integer.parseInt(sdata.getAndDlGb()));
                                data.setAndstgb(Integer.parseInt(sdata.getAndStGb()));
                                data.setArtistId(sdata.getArtistIds());
                                data.setArtistName(sdata.getArtistNms());
                                data.setmCDQSaleFlag(sdata.getCdqSaleFlg());
                                data.setFlagAdult(sdata.getAdultFlg());
                                data.setSongDurationTime(sdata.getRunningTime());
                                playlist.add(data);
                            }
                        }
                        // Playback starts only when at least one song was accepted, so tapping
                        // play on an album with no playable songs does nothing.
                        if (playlist.size() > 0) {
                            CMSDK.getInstance().getAdaptor().playNowPlaying(mContext, playlist);
                        }
                    }
                }
            } else if (v.getId() == mTvTitle.getId()) {
                // Tapping the title opens the album detail only when the content carries an
                // element id.
                if (!Utils.isStringEmpty(mContent.getElContentId())) {
                    CMSDK.getInstance().getAdaptor().gotoAlbumDetail(mContext, mContent.getElContentId());
                }
            } else if (v.getId() == mFlMainArea.getId()) {
                // A tap on the main area reports this card's list position to the item click
                // listener.
                mOnCMItemClickListener.OnCMItemClick(mMyPosition);
            }
        }
    };
}

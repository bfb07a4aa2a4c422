/*
 * Renders a video content card that hosts a CMVideoPlayer above a description, a buy button and a
 * sliding panel holding the full description. setView switches the Activity window to fullscreen
 * with the screen kept on and binds the views. It then calls showView to bind content, size the
 * video area for the current orientation and add the player, and finally setPanel wires the slide
 * listener. The player reports screen changes through mHandlerScreenChange, which either rotates
 * the Activity or resizes the views through setMatchScreen. The owning fragment is told of those
 * changes through OnPlayerListener. pauseVod, playAdultVod and changeLotationScreen let callers
 * drive the player.
 */
package com.cj.enm.chmadi.lib.contents;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.presentation.CMPTFragment;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.videoplayer.CMVideoPlayer;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;

public class CMVideoTypeView extends CMBaseView {

    private FrameLayout mFlMainArea;
    private SlidingUpPanelLayout mSlidingLayout;
    private CMPanelView mCvPanel;
    private LinearLayout mLlAddView;
    private FrameLayout mLlParentView;
    private TextView mTvDescription;
    private TextView mTvBuy;
    private CMTextView mTvOrigin;
    private CMVideoPlayer mVideoPlayer;
    /**
     * One instance is mutated by onConfigurationChanged and setMatchScreen and then reapplied to
     * mLlAddView; it starts full-size and centered.
     */
    private FrameLayout.LayoutParams mLlVideoViewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    /**
     * Replaced with a fresh instance before each resize, so a weight set for portrait does not
     * carry over into landscape, where the new params have the default weight.
     */
    private LinearLayout.LayoutParams mLlParentViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Holds the last screen type reported by the player, and stays "portrait" until the first
     * RESULT_OK message arrives.
     */
    private String mSceentType = "portrait";
    private LinearLayout mLlDumy;
    /**
     * Built in showView from the content id, an underscore and the vod code, e.g. id 42 and code V
     * give "42_V"; a null part becomes the text "null".
     */
    private String mVodGb;
    private Handler mHandler;
    private ImageView mIvPlayerDumy;
    private ImageView mIvPlayerDumyOne;
    /**
     * Set only by the fragment constructor; the attribute-set constructors leave it null, which
     * setMatchScreen checks before each call.
     */
    private OnPlayerListener mOnPlayerListener;

    /**
     * Field initializers such as mOnClickListener and mHandlerScreenChange have run by the time
     * setView is called here, so both are non-null when they are attached or handed to the player.
     */
    public CMVideoTypeView(CMPTFragment viewPagerItemFragment, Context context, CMPTContentItem content, int position, CMPTAdapter.OnCMItemClickListener onCMItemClickListener) {
        super(context, content, position, onCMItemClickListener);
        this.mOnPlayerListener = viewPagerItemFragment;
        setView();
    }

    public CMVideoTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    public CMVideoTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    /**
     * Casts mContext to Activity, so this view needs an Activity context; the fullscreen and
     * keep-screen-on flags apply to that Activity's whole window, not just this card.
     */
    @Override
    protected void setView() {
        ((Activity) mContext).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) mContext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_video, this);
        mFlMainArea = (FrameLayout) mRootView.findViewById(R.id.fl_main_area);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mLlAddView = (LinearLayout) mRootView.findViewById(R.id.ll_add_view);
        mLlParentView = (FrameLayout) mRootView.findViewById(R.id.fl_parent_view);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mTvBuy = (TextView) mRootView.findViewById(R.id.tv_buy);
        mTvOrigin = (CMTextView) mRootView.findViewById(R.id.tv_origin);
        mLlDumy = (LinearLayout) mRootView.findViewById(R.id.ll_dumy);
        mFlMainArea.setOnClickListener(mOnClickListener);

        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        mIvPlayerDumyOne = (ImageView) mRootView.findViewById(R.id.iv_player_dumy_one);
        // Both iv_player_dumy images follow the same isPlayerScreen switch.
        if(CMSDK.getInstance().isPlayerScreen()){
            mIvPlayerDumy.setVisibility(VISIBLE);
            mIvPlayerDumyOne.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
            mIvPlayerDumyOne.setVisibility(GONE);
        }

        // Content is bound, the panel's initial state is set and the player is added before
        // setPanel attaches the slide listener.
        showView();
        setPanel();
    }

    @Override
    protected void setPanel() {
        mSlidingLayout.setOverlayed(true);
        // The panel can be dragged only by the close view that CMPanelView exposes.
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Cross-fades the card text against the panel: at offset 0.25 the description and
                // buy button are at alpha 0.75 and the panel is at 0.25.
                mTvDescription.setAlpha(1 - slideOffset);
                mTvBuy.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only COLLAPSED, EXPANDED and HIDDEN are forwarded to mPannelListener; any other
                // state is dropped.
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
        mTvOrigin.setText(mContent.getCopyright());
        mVodGb = mContent.getElContentId() + "_" + mContent.getVodGb();
        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            // With no description the panel stays hidden, because each later collapse checks the
            // description again before changing the panel state.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        if (!Utils.isStringEmpty(mContent.getBtnTxt())) {
            mTvBuy.setText(mContent.getBtnTxt());
            mTvBuy.setVisibility(VISIBLE);
        } else {
            mTvBuy.setVisibility(INVISIBLE);
        }
        // The buy listener is attached here rather than in setView, unlike mFlMainArea.
        mTvBuy.setOnClickListener(mOnClickListener);

        // Sizes the video area once from the system-wide configuration, so mLlAddView already has
        // its portrait or landscape params when the player is added below.
        onConfigurationChanged(Resources.getSystem().getConfiguration());
        // The player receives mHandlerScreenChange so it can report screen-type changes back to
        // this view.
        mVideoPlayer = new CMVideoPlayer(mContext, mContent, mVodGb, mContent.getTitle(), mContent.getThumbnailUrl(), mHandlerScreenChange);
        mLlAddView.addView(mVideoPlayer);
    }

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Utils.isClicking()) {
                // Buy-link routing matches the text card: only a chmadi scheme with a host is
                // acted on, and host purchase requires login first.
                if (v.getId() == mTvBuy.getId()) {
                    if(!Utils.isStringEmpty(mContent.getBtnAppLinkUrl())) {
                        Uri url = Uri.parse(mContent.getBtnAppLinkUrl());
                        String host = url.getHost();
                        String scheme = url.getScheme();

                        if(scheme != null && host != null) {
                            if (scheme.equals("chmadi")) {
                                if (host.equals("purchase")) {
                                    if (!CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                                        showGoToLoginDialog();
                                    } else {
                                        CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                                    }
                                } else {
                                    CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                                }
                            }
                        }
                    }
                } else if (v.getId() == mFlMainArea.getId()) {
                    // Here only the main area opens the item; the description has no click
                    // listener of its own.
                    mOnCMItemClickListener.OnCMItemClick(mMyPosition);
                }
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mLlParentViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Orientations other than landscape and portrait leave the layout unchanged.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                mLlVideoViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLlVideoViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mLlParentViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLlParentViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mLlParentView.setLayoutParams(mLlParentViewLP);
                mLlAddView.setLayoutParams(mLlVideoViewLP);
                if (!Utils.isStringEmpty(mContent.getDescription())) {
                    // In landscape the video fills the card, so the description panel is hidden
                    // when one exists.
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                mLlVideoViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // getDimension returns pixels as a float, and the cast truncates, e.g. 200.7
                // becomes 200.
                mLlVideoViewLP.height = (int) getResources().getDimension(R.dimen.video_view_horizontal_height);
                mLlParentViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLlParentViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // A weight of 1 lets the parent frame take the remaining space in its LinearLayout
                // below the fixed-height video.
                mLlParentViewLP.weight = 1.0f;
                mLlParentView.setLayoutParams(mLlParentViewLP);
                mLlAddView.setLayoutParams(mLlVideoViewLP);

                // The collapse waits 300 ms after the new layout params are set; a new Handler
                // replaces mHandler each time.
                mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!Utils.isStringEmpty(mContent.getDescription())) {
                            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                }, 300);
                break;
        }
    }

    private final Handler mHandlerScreenChange = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only RESULT_OK messages are handled; any other what value is ignored.
            switch (msg.what) {
                case CMVideoPlayer.RESULT_OK:
                    // Expects the message bundle to carry both "type" and "vodType"; a missing key
                    // makes toString throw a NullPointerException.
                    mSceentType = msg.getData().get("type").toString();
                    String vodType = msg.getData().get("vodType").toString();
                    // A horizontal video rotates the Activity and toggles mLlDumy, while a
                    // vertical video keeps the orientation and only resizes through
                    // setMatchScreen. Any other vodType updates mSceentType and nothing else.
                    if ("horizontal".equals(vodType)) {
                        if ("landscape".equals(mSceentType)) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            mLlDumy.setVisibility(GONE);
                        } else if ("portrait".equals(mSceentType)) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mLlDumy.setVisibility(VISIBLE);
                        }
                    } else if ("vertical".equals(vodType)) {
                        setMatchScreen(mSceentType);
                    }
                    break;
            }
        }
    };

    /**
     * Applies the same sizing as onConfigurationChanged without rotating the Activity, also
     * toggles mLlDumy, and notifies the listener with onHide for landscape or onShow for portrait.
     * Any other value rebuilds mLlParentViewLP but applies nothing.
     */
    public void setMatchScreen(String sceentType) {
        mLlParentViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if ("landscape".equals(sceentType)) {
            mLlVideoViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlVideoViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlParentViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlParentViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mLlAddView.setLayoutParams(mLlVideoViewLP);
            mLlParentView.setLayoutParams(mLlParentViewLP);
            mLlDumy.setVisibility(GONE);
            if (!Utils.isStringEmpty(mContent.getDescription())) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onHide();
            }
        } else if ("portrait".equals(sceentType)) {
            mLlVideoViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlVideoViewLP.height = (int) getResources().getDimension(R.dimen.video_view_horizontal_height);
            mLlParentViewLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlParentViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlParentViewLP.weight = 1.0f;
            mLlAddView.setLayoutParams(mLlVideoViewLP);
            mLlParentView.setLayoutParams(mLlParentViewLP);
            mLlDumy.setVisibility(VISIBLE);

            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isStringEmpty(mContent.getDescription())) {
                        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }, 300);
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onShow();
            }
        }
    }

    /**
     * Returns the last type received from the player, or "portrait" when none has arrived.
     */
    public String getScreenType() {
        return mSceentType;
    }

    /**
     * Null-guarded because mVideoPlayer is created only in showView.
     */
    public void pauseVod() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pauseVod();
        }
    }

    public void playAdultVod() {
        if (mVideoPlayer != null) {
            mVideoPlayer.playAdultVod();
        }
    }

    public void changeLotationScreen() {
        if (mVideoPlayer != null) {
            mVideoPlayer.changeLotationScreen();
        }
    }
}

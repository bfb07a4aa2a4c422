/*
 * Plays a playlist of videos inside a view that holds a normal surface and a cardboard VR surface,
 * with one player for each and currentPlayer pointing at whichever is active. play(int) runs its
 * checks (phone call, network, index range, adult/login), switches the surface for the item and
 * hands the item to StreamManager. The package-private play overloads that take a
 * StreamTokenDataSet start the stream, first playing an ad when ad info is present. Player events
 * come back through the PlayerInfoCallback methods and are forwarded to the control view and
 * StreamManager. init must run after construction and before any playback call, because it creates
 * the default player and the VR engine.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.PlayerInfoCallback;
import com.cj.android.metis.player.audio.exo.MPlayer;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.video.helper.AudioFocusHelper;
import com.cj.android.mnet.video.helper.MusicFocusable;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.vrtoolkit.cardboard.CardboardView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the callback of only the active player (see setVrMode), so every player event
 * arrives through the PlayerInfoCallback overrides below.
 */
public class VideoPlayerView extends FrameLayout implements PlayerInfoCallback {

    public static final String TAG = "VideoPlayerView";

    /**
     * View modes passed to controlView.setViewMode; full screen picks landscape or portrait from
     * isLandScapeVideo.
     */
    public static final int VIEW_MODE_DEFAULT = 0;
    public static final int VIEW_MODE_FULL_SCREEN_LANDSCAPE = 1;
    public static final int VIEW_MODE_FULL_SCREEN_PORTRAIT = 2;

    private boolean isFullScreen;
    /**
     * Starts as true and is recomputed in onVideoSizeChanged once the real video size is known.
     */
    private boolean isLandScapeVideo = true;

    /**
     * Holds the main content URL while an ad plays: non-null means an ad is running and the main
     * stream is still pending. It is cleared after handing over to the main stream in onCompletion
     * or onADSkip.
     */
    private String mPIPStreamUrl;
    StreamManager mStreamManager;

    private ScaleGestureDetector mScaleGestureDetector;
    private float mScaleFactor = 1.0f;
    /**
     * Last playback position reported by onDurationChange, used to resume at that point after a
     * quality change; not the playlist index held in currentPosition.
     */
    private int mCurrentPosition = 0;
    /**
     * Set just before a quality switch so that the next onCompletion is swallowed instead of
     * advancing or stopping.
     */
    private boolean mChangeQuailtyVideo = false;

    View shutterView;



    final Context context;

    AspectRatioFrameLayout contentFrame;

    SurfaceView mDefaultVideoView;
    CardboardView mCardboardView;

    VideoLoadingView mLoadingView;

    VideoControlView controlView;
    VRVideoPlayerEngine mVRVideoPlayerEngine;
    AudioFocusHelper focusHelper;

    /**
     * Always aliases defaultPlayer or vrPlayer; vrPlayer is created lazily the first time VR
     * content is played.
     */
    MPlayer currentPlayer;
    MPlayer defaultPlayer;
    MPlayer vrPlayer;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isLandScapeVideo() {
        return isLandScapeVideo;
    }


    VideoPlayerActivity parentActivity;

    List<VideoDataSet> playList;

    private VideoDataSet mCurrentPlayItem;

    /**
     * Index of the playing item in playList, set only after play(int) has checked it against the
     * list size.
     */
    int currentPosition;

    /**
     * Width-to-height ratio of the video, 1 when a dimension is zero; also decides the pinch-zoom
     * ceiling in ScaleListener.
     */
    float mVideoAspectRatio;


    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the focus helper and stream manager are built here; the players and VR engine are built
     * in init, so currentPlayer stays null until init is called.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        focusHelper = new AudioFocusHelper(context, audioFocusHelper);
        mStreamManager = new StreamManager(context, this);
        initView();
    }

    /**
     * Inflated with attachToRoot true, so the layout's children hang directly under this
     * FrameLayout and the lookups below find them by id.
     */
    private void initView() {

        LayoutInflater.from(getContext())
                .inflate(R.layout.video_player_view, this, true);
        controlView = (VideoControlView) findViewById(R.id.control_view);

        mCardboardView = (CardboardView) findViewById(R.id.card_board_view);

        mDefaultVideoView = (SurfaceView) findViewById(R.id.default_video_view);
        contentFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        shutterView = findViewById(R.id.shutter_view);
        mLoadingView = (VideoLoadingView) findViewById(R.id.loading);
    }

    /**
     * initDefaultPlayer runs before setVrMode(false) because that call sets a callback on
     * defaultPlayer. The engine is created before it too, although with no vrPlayer yet the engine
     * is not touched.
     */
    public void init(VideoPlayerActivity parentActivity) {

        this.parentActivity = parentActivity;
        initDefaultPlayer();

        mVRVideoPlayerEngine = new VRVideoPlayerEngine(getContext(), mCardboardView);
        controlView.setControlEventCallback(controlEventCallback);

        controlView.setMetaData(null);
        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        setVrMode(false);

        // A tap shows or hides the controls; a running control animation is cancelled first so the
        // toggle does not fight it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MSMetisLog.d(TAG, "onClick");
                ViewCompat.animate(controlView).cancel();
                controlView.toggleView();
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
    }

    void initDefaultPlayer() {
        defaultPlayer = new MPlayer(getContext(), null, false);
        defaultPlayer.setSurfaceView(mDefaultVideoView);

        currentPlayer = defaultPlayer;
    }

    /**
     * Called only from setVrMode when vrPlayer is still null, after init has created the engine
     * that receives the new player.
     */
    void initVrPlayer() {
        vrPlayer = new MPlayer(getContext(), null, false);
        vrPlayer.setSurfaceView(mCardboardView);

        mVRVideoPlayerEngine.setMediaPlayer(vrPlayer);
        mVRVideoPlayerEngine.setControlView(controlView);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        focusHelper.requestFocus();
    }

    /**
     * Detaching gives up audio focus, releases the player and closes the hosting activity, so
     * removing this view ends the screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        focusHelper.abandonFocus();
        finish();
        super.onDetachedFromWindow();
    }

    /**
     * The isFinishing guard stops a second finish on an activity that is already closing, for
     * example when requestFinish has already closed it.
     */
    void finish() {
        MSMetisLog.d(TAG, "finish....");
        if (mVRVideoPlayerEngine != null) {
            mVRVideoPlayerEngine.onDestroy();
        }

        doStop();
        if (parentActivity != null && !parentActivity.isFinishing()) {
            parentActivity.finish();
        }
    }

    public void onActivityResume() {
        MSMetisLog.d(TAG, "onActivityResume....");

        if (mVRVideoPlayerEngine != null) {
            mVRVideoPlayerEngine.onResume();
        }
        // doToggle acts on the player's state here: an idle player replays the current index, a
        // paused one restarts, and a playing one is paused.
        doToggle();
    }

    public void onActivityPause() {

        if (mVRVideoPlayerEngine != null) {
            mVRVideoPlayerEngine.onPause();
        }
        MSMetisLog.d(TAG, "onActivityPause....");
        doPause();

    }

    /**
     * In VR mode, Back leaves full screen, which also turns VR off, and the event is consumed;
     * otherwise the activity handles it.
     */
    public boolean onActivityBackPressed() {
        if (controlView.isVrMode()) {
            setFullScreenMode(false);
            return true;
        }
        return false;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void play(List<VideoDataSet> playList, int startPosition) {

        this.playList = playList;
        play(startPosition);
    }

    /**
     * Wraps the single item in a one-element list, so the prev and next checks treat it as both
     * first and last.
     */
    public void play(VideoDataSet dataSet) {
        List<VideoDataSet> list = new ArrayList<VideoDataSet>();
        list.add(dataSet);

        this.playList = list;
        play(0);
    }

    /**
     * The loading view and shutter are shown and the player's resources are relaxed before any
     * check runs. Index check example: with 3 items, index 3 fails size > index and shows the
     * empty toast without changing currentPosition.
     */
    public void play(int currentPosition) {
        mLoadingView.setVisibility(View.VISIBLE);
        controlView.setVisibleToggleBtn(View.INVISIBLE);
        currentPlayer.relaxResource();
        shutterView.setVisibility(View.VISIBLE);

        if (PlayUtil.isPhoneUseCall(context)) {

            CommonToast.showToastMessage(context, R.string.player_error_incall);
            return;
        }

        if (!MSNetworkUtil.getNetworkStatus(context)) {
            CommonMessageDialog.show(context, context.getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
            return;
        }

        if (playList != null && playList.size() > currentPosition) {
            this.currentPosition = currentPosition;

            if (parentActivity != null && !parentActivity.isFinishing()) {
                parentActivity.onPlayPositionChange(this.currentPosition);
            }
        } else {
            CommonToast.showToastMessage(context, R.string.widget_empty_message, Toast.LENGTH_SHORT);
            return;
        }

        mCurrentPlayItem = playList.get(currentPosition);
        controlView.setMetaData(mCurrentPlayItem);
        // The surface and player are switched before the stream request, so the stream reaches the
        // right player.
        setVrMode(PlayUtil.isVRContent(mCurrentPlayItem));

        // Adult content needs a login and then an adult certificate. Cancelling the certificate
        // dialog skips to the next item, while OK opens the info screen and leaves this item
        // unplayed.
        if (PlayUtil.isAdultContent(mCurrentPlayItem)) {
            if (!isLoginCheck()) {
                return;
            }
            if (CNAuthUserUtil.isNeedAdultCertificate(context)) {
                CommonMessageDialog.show(context,
                        context.getString(R.string.alert),
                        context.getString(R.string.adult_auth_item),
                        CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                        new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                            @Override
                            public void onPopupOK() {
                                NavigationUtils.goto_MyInfoActivity(context);
                            }
                        },
                        new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                            @Override
                            public void onPopupCancel() {
                                doNext();
                            }
                        });
                return;
            }
        }

        mStreamManager.initData(mCurrentPlayItem);
    }

    /**
     * Returns at once: on false it only shows the dialog, whose OK opens login with request code
     * 1001, and the caller stops without waiting for the answer.
     */
    boolean isLoginCheck() {
        boolean result = CNUserDataManager.getInstance().isLogin(getContext());
        if (!result) {
            CommonMessageDialog.show(getContext(),
                    getContext().getString(R.string.alert),
                    getContext().getString(R.string.login_alert_need_to_login),
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(getContext(), 1001);
                        }
                    },
                    new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {
                        }
                    });
        }
        return result;
    }

    void play(StreamTokenDataSet tokenDataSet) {

        // The PIP limit turns on only when the PIP VOD flag is "Y" and the full stream flag is 0.
        controlView.setLimitPIP(tokenDataSet.getPipVodFlag().equals("Y") && tokenDataSet.getFullStreamFlag() == 0);
        controlView.setBitrate(tokenDataSet.getBitrate());

        // An ad plays when ad info exists with result 0. Its URL is the movie API plus a
        // resolution suffix, for example bitrate 800 gives "/640/360". The main token URL is saved
        // in mPIPStreamUrl for later.
        if (tokenDataSet.getPipAdInfo() != null && tokenDataSet.getPipAdInfo().getResult() == 0) {

            controlView.setADMode(true, tokenDataSet.getPipAdInfo().getData());

            String url = tokenDataSet.getPipAdInfo().getData().getMovie_api() + getADQuality();
            mPIPStreamUrl = tokenDataSet.getTokenUrl(context, false);
            mStreamManager.initADLogFlag(tokenDataSet.getPipAdInfo().getData().getCm_time(),
                    tokenDataSet.getPipAdInfo().getData().getCharge_time());
            currentPlayer.playRequest(url, 0, null);
        } else {
            mStreamManager.initLogFlag();
            currentPlayer.playRequest(tokenDataSet.getTokenUrl(context, false), 0, null);
        }
    }

    /**
     * Starts the main stream at a given position without checking for an ad or resetting log
     * flags, as needed for a quality change resume.
     */
    void play(StreamTokenDataSet tokenDataSet, int startPosition) {
        controlView.setBitrate(tokenDataSet.getBitrate());
        currentPlayer.playRequest(tokenDataSet.getTokenUrl(context, false), startPosition, null);
    }


    /**
     * Routes control view requests to this view's playback and screen methods.
     */
    final ControlEventCallback controlEventCallback = new ControlEventCallback() {
        @Override
        public void toggleVideoMode() {

        }

        @Override
        public boolean checkPrevPlayEnable() {
            return isPrevPlayEnable();
        }

        @Override
        public boolean checkNextPlayEnable() {
            return isNextPlayEnable();
        }

        @Override
        public boolean isVRMode() {
            return mVRVideoPlayerEngine.isVrMode();
        }

        @Override
        public void requestNextPlay() {
            doNext();
        }

        @Override
        public void requestPrevPlay() {
            doPrev();
        }

        @Override
        public void requestTogglePlay() {
            doToggle();
        }

        @Override
        public void requestSeek(int progress) {
            // The player is null-checked here, but StreamManager is told of every seek either way.
            if (currentPlayer != null) {
                currentPlayer.seekTo(progress);
            }
            mStreamManager.onSeekRequest(progress);
        }

        @Override
        public void onToggleVrMode() {
            // VR is only shown full screen, so full screen is entered first. Entering VR hides the
            // controls at once.
            if (!isFullScreen) {
                setFullScreenMode(true);
            }
            mVRVideoPlayerEngine.setVRMode(!mVRVideoPlayerEngine.isVrMode());
            if (mVRVideoPlayerEngine.isVrMode()) {
                controlView.hideView(0L);
            }
        }

        @Override
        public void onToggleScreen() {
            setFullScreenMode(!isFullScreen);
        }

        @Override
        public void onLimitStop() {

            // Reaching the limit is handled like a natural end of playback.
            onCompletion();
        }

        // Same handover from ad to main stream as in onCompletion, done on demand.
        @Override
        public void onADSkip() {
            controlView.setADMode(false, null);
            controlView.setMetaData(mCurrentPlayItem);
            mStreamManager.initLogFlag();
            currentPlayer.playRequest(mPIPStreamUrl, 0, null);
            mPIPStreamUrl = null;
        }

        @Override
        public void requestFinish() {
            if (parentActivity != null) {
                parentActivity.finish();
            }
        }

        @Override
        public void requestMore() {

            Common.showActionSheetListDialog(parentActivity, ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY_VIDEO, null);

        }

        @Override
        public void requestQuality() {
            showQualityListDialog();
        }

    };


    void doPrev() {
        if (isFirstVideo()) {
            CommonToast.showToastMessage(context, context.getString(R.string.player_msg_first_song));
        } else {
            if (isPrevPlayEnable()) {
                play(currentPosition - 1);
            } else {
                CommonToast.showToastMessage(context, R.string.widget_empty_message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * At the last item it shows a toast and relaxes the player instead of wrapping to the start.
     */
    void doNext() {
        if (isLastVideo()) {
            CommonToast.showToastMessage(context, context.getString(R.string.player_msg_last_song), Toast.LENGTH_SHORT);
            currentPlayer.relaxResource();
        } else {
            if (isNextPlayEnable()) {
                play(currentPosition + 1);
            } else {
                CommonToast.showToastMessage(context, R.string.widget_empty_message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Example with 3 items: index 0 is first, index 2 is last and has no next, index 1 allows both
     * prev and next.
     */
    boolean isFirstVideo() {
        return ((playList != null && playList.size() > 0) && currentPosition == 0);
    }

    boolean isLastVideo() {
        // With an empty list size - 1 is -1, which a checked index never equals, so an empty list
        // is never "last".
        return ((playList != null) && ((playList.size() - 1) == currentPosition));
    }

    boolean isNextPlayEnable() {
        return (playList != null && playList.size() > (currentPosition + 1));
    }

    boolean isPrevPlayEnable() {
        return (playList != null && playList.size() > 0 && currentPosition > 0);
    }

    public void doToggle() {
        MSMetisLog.d(TAG, "doToggle :  %s", currentPlayer.getStatus());
        // 0: idle, 2: playing, 3: paused
        switch (currentPlayer.getStatus()) {
            case 0:
                play(getCurrentPosition());
                break;
            case 2:
                doPause();
                break;
            case 3:
                currentPlayer.start();
                break;
            default:
                break;
        }
    }

    public void doPause() {
        currentPlayer.pause();
    }

    public void doStop() {
        currentPlayer.release();
    }

    /**
     * -1 signals that there is no player yet, i.e. init has not run.
     */
    public int getStatus() {
        return (currentPlayer != null) ? currentPlayer.getStatus() : -1;
    }

    /**
     * The flag is stored even when the activity is gone, but the screen, view mode and engine
     * orientation change only while it is live. Leaving full screen also turns VR mode off.
     */
    public void setFullScreenMode(boolean fullScreenMode) {
        isFullScreen = fullScreenMode;

        if (parentActivity != null && !parentActivity.isFinishing()) {
            if (isFullScreen) {
                parentActivity.showFullScreen();
                controlView.setViewMode(isLandScapeVideo ? VIEW_MODE_FULL_SCREEN_LANDSCAPE : VIEW_MODE_FULL_SCREEN_PORTRAIT);
                mVRVideoPlayerEngine.changeOrientation(false);
            } else {
                parentActivity.showDefaultScreen();
                controlView.setViewMode(VIEW_MODE_DEFAULT);
                mVRVideoPlayerEngine.changeOrientation(true);
                if (mVRVideoPlayerEngine.isVrMode()) {
                    mVRVideoPlayerEngine.setVRMode(false);
                }
            }
        }
    }

    /**
     * Only the active player keeps this view as its callback, so events from the hidden surface's
     * player are not handled. A vrPlayer that already exists is reused and its engine resumed.
     */
    void setVrMode(boolean vrMode) {
        if (vrMode) {
            mCardboardView.setVisibility(View.VISIBLE);
            mDefaultVideoView.setVisibility(View.GONE);

            defaultPlayer.setCallback(null);

            if (vrPlayer == null) {
                initVrPlayer();
            } else {
                mVRVideoPlayerEngine.onResume();
            }

            vrPlayer.setCallback(this);
            currentPlayer = vrPlayer;
        } else {
            if (vrPlayer != null) {
                vrPlayer.setCallback(null);
                mVRVideoPlayerEngine.setVRMode(false);
                mVRVideoPlayerEngine.onPause();
            }

            mCardboardView.setVisibility(View.GONE);
            mDefaultVideoView.setVisibility(View.VISIBLE);

            defaultPlayer.setCallback(this);
            currentPlayer = defaultPlayer;
        }
    }

    @Override
    public void onDurationChange(int duration, int position) {
        mCurrentPosition = position;
        controlView.onDurationChange(duration, position);
        mStreamManager.onDurationChange(duration, position);
    }

    /**
     * The status is also published to the shared list manager singleton.
     */
    @Override
    public void onStatusChange(int status, String message) {
        controlView.onStatusChange(status, message);
        mStreamManager.onStatusChange(status, message);

        VideoPlayerListManager.getInstance().setStatus(status);
    }

    @Override
    public void onError(int what, int extra) {

    }

    /**
     * The first prepared frame hides the shutter and loading view and shows the play toggle.
     */
    @Override
    public void onPrepared() {
        shutterView.setVisibility(View.GONE);
        mStreamManager.onPrepared();

        mLoadingView.setVisibility(View.GONE);
        controlView.setVisibleToggleBtn(View.VISIBLE);
    }

    @Override
    public void onBufferingUpdate(boolean playbackState, int currentPosition) {

    }

    /**
     * A pending quality change swallows this completion without telling StreamManager. Otherwise
     * StreamManager is told first, then a pending main stream plays after the ad, or auto-next
     * advances, or the player is released.
     */
    @Override
    public void onCompletion() {
        if (mChangeQuailtyVideo) {
            mChangeQuailtyVideo = false;
            return;
        }

        mStreamManager.onCompletion();

        if (mPIPStreamUrl != null && mPIPStreamUrl.length() > 0) {
            controlView.setADMode(false, null);
            controlView.setMetaData(mCurrentPlayItem);
            mStreamManager.initLogFlag();
            currentPlayer.playRequest(mPIPStreamUrl, 0, null);
            mPIPStreamUrl = null;
        } else if (VideoPlayerListManager.getInstance().isAutoNextPlay()) {
            doNext();
        } else {
            doStop();
        }

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Example: 1920x1080 with pixel ratio 1.0 gives 1.78 and counts as landscape; 1080x1920
        // gives 0.5625 and is portrait.
        mVideoAspectRatio = (height == 0 || width == 0) ? 1
                : (width * pixelWidthHeightRatio) / height;

        isLandScapeVideo = (mVideoAspectRatio > 0.6f && width > height);

        contentFrame.setAspectRatio(mVideoAspectRatio);
        // Reapplying full screen lets the view mode change between landscape and portrait once the
        // real size is known.
        if (isFullScreen) {
            setFullScreenMode(isFullScreen);
        }


    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void tryToGetAudioFocus() {

    }

    @Override
    public void giveUpAudioFocus() {

    }

    void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the scale detector first; super still handles it so taps reach the
        // click listener.
        mScaleGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor accumulates across gestures and is clamped to between 1 and the ceiling.
            // Example with a 16:9 video (1.78): the ceiling is 1.18, so 1.1 times 1.2 = 1.32 is
            // cut to 1.18. It is stored in any mode but applied only in full screen.
            mScaleFactor *= detector.getScaleFactor();
            float maxScale = (mVideoAspectRatio < 1.4) ? 1.5f : 1.18f;
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, maxScale));
            if (isFullScreen) {
                contentFrame.setScaleX(mScaleFactor);
                contentFrame.setScaleY(mScaleFactor);
            }
            return true;
        }
    }


    /**
     * Regaining focus runs doToggle, which pauses a player that is already playing; losing focus
     * always pauses, even when ducking is allowed.
     */
    final MusicFocusable audioFocusHelper = new MusicFocusable() {
        @Override
        public void onGainedAudioFocus() {
            doToggle();
        }

        @Override
        public void onLostAudioFocus(boolean canDuck) {
            doPause();
        }
    };


    /**
     * Maps the saved bitrate setting to the ad resolution suffix; any unmatched bitrate keeps
     * "/1280/720".
     */
    private String getADQuality() {
        String result = "/1280/720";
        int bitrate = PlayUtil.getSettingVideoBitrate(getContext());
        switch (bitrate) {
            case 5120:
                result = "/1920/1080";
                break;
            case 2048:
                result = "/1280/720";
                break;
            case 800:
                result = "/640/360";
                break;
            case 300:
                result = "/320/240";
                break;
            default:
                break;
        }
        return result;
    }

    private void showQualityListDialog() {
        final ArrayList<String> stringItems = new ArrayList<String>();
        final String[] arrVodQuality = getResources().getStringArray(R.array.player_streaming_video_quality);
        for (int i = 0; i < arrVodQuality.length; i++) {
            stringItems.add(arrVodQuality[i]);
        }

        Common.showActionSheetListDialog(getContext(), ActionSheetListDialog.ACTION_SHEET_TYPE_EQ, stringItems,
                new ActionSheetListDialog.OnClickActionSheetListner() {
                    @Override
                    public void onClickActionSheetListner(String item) {
                        // The chosen label is matched back to its index, defaulting to 0 when none
                        // matches, and the index is turned into a bitrate by onPositionToQuality.
                        int which = 0;
                        for (int i = 0; i < arrVodQuality.length; i++) {
                            if (item.equals(arrVodQuality[i])) {
                                which = i;
                                break;
                            }
                        }

                        // Wifi and mobile keep separate quality settings, and picking the current
                        // one returns without reloading. On any other network nothing is stored,
                        // but the reload below still runs.
                        if (MSNetworkUtil.isNetworkConnect(getContext(), "wifi")) {

                            if ((ConfigDataUtils.getVodWifiQuality() == onPositionToQuality(which))) {
                                return;
                            } else {
                                ConfigDataUtils.setVodWifiQuality(onPositionToQuality(which));
                            }
                        } else if (MSNetworkUtil.isNetworkConnect(getContext(), "mobile")) {
                            if ((ConfigDataUtils.getVodQuality() == onPositionToQuality(which))) {
                                return;
                            } else {
                                ConfigDataUtils.setVodQuality(onPositionToQuality(which));
                            }
                        }
                        // The flag makes the next onCompletion do nothing; StreamManager then
                        // reloads the item at the last reported position.
                        mChangeQuailtyVideo = true;
                        mStreamManager.changeQualityData(mCurrentPlayItem, mCurrentPosition);
                    }
                });
    }

    /**
     * Out-of-range positions fall back to 300, the lowest quality.
     */
    private int onPositionToQuality(int position) {
        int result = 300;
        switch (position) {
            case 0:
                result = 300; //240
                break;
            case 1:
                result = 800; //360
                break;
            case 2:
                result = 2048; //720
                break;
            case 3:
                result = 5120; //1080
                break;
            default:
                break;
        }
        return result;
    }
}

/*
 * Plays a 360-degree or VR video identified by the "media_id" intent extra, rendered by a
 * VRVideoPlayerEngine onto a VRCardboardView. Setup binds the controls and calls requestVRInfo,
 * which fetches the video's detail, stores it as mCurrentVideoItem, sets the title and calls play;
 * play asks the VideoPlayerManager for a streaming URL behind a loading dialog. Player callbacks
 * then swap the play/pause icon, update the time text and dismiss the loading dialog once playback
 * time passes zero. The overlay controls fade out through mControllerHandler 3000 ms after they
 * are shown, unless the seek bar is being dragged. Volume keys are routed through
 * VRVolumeKeyState, and an accelerometer listener is registered in onResume and removed in
 * onPause.
 */
package com.cj.android.mnet.video.vr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.PlayerSeekBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerMessageLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.video.VideoPlayer;
import com.cj.android.mnet.video.layout.CustromTextView;
import com.cj.android.mnet.video.manager.VideoPlayerManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VRPlayerActivity extends BaseActivity  implements VideoPlayerManager.OnVideoPlayerManagerListener, View.OnClickListener, VideoPlayer.OnVideoPlayerListener, PlayerSeekBar.SeekBarCallback, VRVolumeKeyState.Handler {

    private String TAG = "VRPlayerActivity";

    /**
     * Built with this activity as its Handler, so it calls back into areVolumeKeysDisabled to
     * decide whether volume keys are intercepted.
     */
    private final VRVolumeKeyState mVolumeKeyState = new VRVolumeKeyState(this);

    private final int VIDEO_STREAMING_ERROR_TYPE_DEFAULT   = 0;
    private final int VIDEO_STREAMING_ERROR_TYPE_ADULT     = 1;
    private final int VIDEO_STREAMING_ERROR_TYPE_DUPLICATE = 2;
    private final int VIDEO_STREAMING_ERROR_TYPE_FOREIGN   = 3;

    private Context  mContext;
    private VideoPlayerManager mVideoPlayerManager;
    private AudioManager mAudioManager;
    private String           mMediaID = null;
    private AudioPlayerMessageLayout  mMessageView;



    private VRVideoPlayerEngine mVideoPlayer;
    private final VRFullscreenMode mFullscreenMode = new VRFullscreenMode(this);
    private VRCardboardView mCardboardView;

    private ImageView       mBtnClose;
    private ImageView       mBtnPlayPause;
    private ImageView       m360Btn;
    private ImageView       mVRBtn;
    private ImageView       mImageBottomShadow;
    private CustromTextView mTextContentTitle;

    private RelativeLayout  mLayoutTitle;
    private CustromTextView mTextCurrentTime;
    private CustromTextView mTextDuration;
    private PlayerSeekBar   mSeekBarPlayer;

    private RelativeLayout  mLayoutSeekbar;


    private RelativeLayout  mLayoutContoller;

    /**
     * Set only after a successful detail response in requestVRInfo; it is either a
     * MusicVideoDataSet or an HDLiveDataSet, and requestShare does nothing while it is still null.
     */
    private MSBaseDataSet mCurrentVideoItem= null;

    /**
     * Starts true because the controls are laid out visible; the handler and
     * changeControllerVisibility read it to avoid replaying a show or hide animation that has
     * already run.
     */
    private boolean  mIsVisibleController = true;
    private LoadingDialog mLoadingDialog = null;
    private final int     CONTROLLER_HIDE_DELAY_TIME = 3000;
    private int mCurrentOrientation ;
    /**
     * Holds the accelerometer listener registered in onResume so onPause can unregister it; it is
     * null whenever no listener is registered.
     */
    private SensorEventListener mMovementListener = null;
    private final int     MSG_CONTROLLER_HIDE        = 100;
    private final int     MSG_CONTROLLER_SHOW        = 101;
    private final int     PROGRESS_MAX_RATIO         = 1000; //0~ 1000

    /**
     * Runs on the thread that creates the activity, so hide and show requests queued from any
     * callback animate views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler  mControllerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case MSG_CONTROLLER_HIDE:
                    // Ignores a hide that arrives after the controls are already hidden, for
                    // example when a delayed hide fires after a manual toggle.
                    if(mIsVisibleController == false) return false;
                    hideController();
                    break;
                case MSG_CONTROLLER_SHOW:
                    // Only shows when hidden, then queues the usual delayed hide so the controls
                    // fade again after 3000 ms.
                    if(mIsVisibleController == true) return false;
                    showController();
                    mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this and the
        // fullscreen setup run before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFullscreenMode.startFullscreenMode();
        mVolumeKeyState.onCreate();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        mContext = this;


        // Expects the id in the form "<id>_<type>"; requestVRInfo splits it on the underscore.
        if(getIntent() != null){
            mMediaID = getIntent().getStringExtra("media_id");
        }

        // finish() only schedules closing, so the setup below still runs with a null id;
        // requestVRInfo then skips its network request.
        if(mMediaID == null) {
            finish();
        }

        mCardboardView = (VRCardboardView) findViewById(R.id.vr_player_cardboard_view);
        // The engine draws into the cardboard view, so the view must be found before the engine is
        // built.
        mVideoPlayer = new VRVideoPlayerEngine(mContext, mCardboardView);
        mVideoPlayerManager         = new VideoPlayerManager(this);
        mVideoPlayerManager.setOnVideoPlayerManagerListener(this);

        mBtnClose = (ImageView) findViewById(R.id.button_vr_player_close);
        mBtnClose.setOnClickListener(this);
        mBtnPlayPause = (ImageView) findViewById(R.id.button_vr_player_play_pause);
        mBtnPlayPause.setOnClickListener(this);
        mImageBottomShadow     = (ImageView) findViewById(R.id.image_vr_palyer_bottom_shadow);
        m360Btn        = (ImageView) findViewById(R.id.button_vr_player_360);
        m360Btn.setOnClickListener(this);
        // 360 mode is the starting state: 360 selected and VR not, matching the engine before any
        // button is pressed.
        m360Btn.setSelected(true);
        mVRBtn         = (ImageView) findViewById(R.id.button_vr_player_vr);
        mVRBtn.setOnClickListener(this);

        mLayoutContoller = (RelativeLayout) findViewById(R.id.layout_vr_player_controller);
        mLayoutSeekbar       = (RelativeLayout) findViewById(R.id.layout_vr_player_seekbar);
        mMessageView         = (AudioPlayerMessageLayout) findViewById(R.id.layout_message);
        // Keeps the controller layout drawn above the message view's other children so the
        // controls stay visible and clickable.
        mMessageView.bringChildToFront(mLayoutContoller);
        mSeekBarPlayer       = (PlayerSeekBar) findViewById(R.id.seekbar_vr_player);
        // The seek bar works in a fixed 0 to 1000 scale rather than in milliseconds.
        mSeekBarPlayer.setMaxProgress(PROGRESS_MAX_RATIO);
        mSeekBarPlayer.setCallBack(this);

        mLayoutTitle = (RelativeLayout) findViewById(R.id.layout_vr_player_title);
        mTextContentTitle = (CustromTextView) findViewById(R.id.text_vr_player_title);

        mTextCurrentTime = (CustromTextView) findViewById(R.id.text_vr_player_current_time);
        mTextDuration    = (CustromTextView) findViewById(R.id.text_vr_player_duration);

        requestVRInfo();

    }

    @Override
    public void onResume() {
        super.onResume();

        mFullscreenMode.setFullscreenMode();
        // The engine and the cardboard view are created together in initView, so this one null
        // check covers both.
        if(mVideoPlayer != null){
            mVideoPlayer.onResume();
            mCardboardView.onResume();
        }
        // Registers a new accelerometer listener on every resume; onPause removes it, so each
        // resume and pause pair leaves at most one registered.
        getScreenOrientation();

    }


    @Override
    public void onPause() {
        super.onPause();
        if(mVideoPlayer != null){
            mVideoPlayer.onPause();
        }
        // Unregisters and clears the listener so the sensor stops reporting while the activity is
        // paused.
        if(mMovementListener != null){
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mMovementListener);
            mMovementListener = null;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releases the engine after the base teardown; the check covers the case where setup never
        // created it.
        if(mVideoPlayer != null){
            mVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Lets the fullscreen helper act again when focus returns, for example after a dialog
        // closes.
        mFullscreenMode.onWindowFocusChanged(hasFocus);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_vr_player_360:
                // Pressing 360 while it is already selected deselects it and turns on touch mode.
                // Pressing it from any other state selects 360, deselects VR, and turns both touch
                // and VR mode off.
                if(m360Btn.isSelected()){
                    m360Btn.setSelected(false);
                    mVideoPlayer.setTouchMode(true);
                }else{
                    mVRBtn.setSelected(false);
                    m360Btn.setSelected(true);
                    mVideoPlayer.setTouchMode(false);
                    mVideoPlayer.setVRMode(false);
                }
                break;

            case R.id.button_vr_player_close:
                onBackPressed();
                break;

            case R.id.button_vr_player_play_pause:
                play();
                break;

            case R.id.button_vr_player_vr:
                // The VR button only acts when it is not selected, so pressing it again leaves VR
                // mode on; leaving VR is done through the 360 button.
                if(!mVRBtn.isSelected()){
                    mVRBtn.setSelected(true);
                    m360Btn.setSelected(false);
                    mVideoPlayer.setVRMode(true);
                }
                break;
        }
    }

    /**
     * Gets the AudioManager on first use and returns true while the device is in a phone call or a
     * voice-over-IP call (MODE_IN_COMMUNICATION).
     */
    protected boolean isPhoneUseCall(){

        if(mAudioManager == null){
            mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        }

        if(mAudioManager != null){
            if( mAudioManager.getMode() == AudioManager.MODE_IN_CALL || mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION){
                return true;
            }else{
                return false;
            }
        }

        return false;
    }



    @Override
    public void onReturnAuthorityCode(int status, String message) {
        // Only these two status values show the message, displayed for 1000 ms; any other status
        // is ignored.
        if(status == 5 || status == 2){
            mMessageView.showMessage(1000, message);
        }
    }

    @Override
    public void onReturnErrorCode(int errorCode) {
        // For these error codes playback is stopped and the activity closed; any other code leaves
        // the player open.
        if(errorCode == 3 || errorCode == 1 || errorCode == 2){
            stop();
            finish();
        }
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.vr_player_activity;
    }



    @Override
    public void onStreamTokenUrl(String tokenUrl, int audioType) {
    }

    public void play(){
        // Playback is refused during a call, with a toast and without showing the loading dialog.
        if(isPhoneUseCall()){
            CommonToast.showToastMessage(this, R.string.player_error_incall);
            return;
        }
        // Pauses the app's audio player first so the video does not play over it.
        if(MediaSessionHelperImpl.isAudioPlaying()){
            MediaSessionHelperImpl.doAudioPlayerPause((Context)this);
        }
        // The dialog stays up until onPlayerProgressUpdate reports a time above zero and calls
        // hideLoading.
        showLoading();
        mVideoPlayerManager.requestStreamingUrl(mMediaID);
    }

    private void stop(){
        if(mVideoPlayer == null) return;

    }

    @Override
    public void onStartTrackingTouch(PlayerSeekBar seekbar) {
        // Cancels the pending auto-hide while the user drags, so the controls cannot disappear
        // mid-seek.
        mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
    }

    @Override
    public void onStopTrackingTouch(PlayerSeekBar seekbar) {
        // Restarts the full 3000 ms hide delay from the moment the drag ends.
        mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
    }

    @Override
    public void onHorizontalProgressChange(PlayerSeekBar seekbar, int progress, boolean fromUser) {

    }

    /**
     * Each call restarts the auto-hide timer: any pending hide is removed and a new one is queued,
     * so repeated shows keep the controls up for 3000 ms after the last one.
     */
    private void showController() {
        mIsVisibleController = true;

        onPlayAnimation(mLayoutTitle, R.anim.push_down_view150, true);
        onPlayAnimation(mImageBottomShadow, R.anim.bottom_push_up_view150, true);
        onPlayAnimation(mLayoutSeekbar, R.anim.bottom_push_up_view150, true);
        onPlayAnimation(m360Btn, R.anim.show_alpha, true);
        onPlayAnimation(mVRBtn, R.anim.show_alpha, true);
        onPlayAnimation(mBtnPlayPause, R.anim.show_alpha, true);


        mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
        mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
    }

    /**
     * Hides the controls right away, with no timer; any hide still queued is later ignored because
     * the flag is already false.
     */
    private void hideController() {
        mIsVisibleController = false;

        onPlayAnimation(mLayoutTitle, R.anim.push_up_hide150, false);
        onPlayAnimation(mImageBottomShadow, R.anim.bottom_push_down_hide150, false);
        onPlayAnimation(mLayoutSeekbar, R.anim.bottom_push_down_hide150, false);

        onPlayAnimation(mBtnPlayPause, R.anim.hide_alpha, false);
        onPlayAnimation(m360Btn, R.anim.hide_alpha, false);
        onPlayAnimation(mVRBtn, R.anim.hide_alpha, false);
    }


    /**
     * Makes a view VISIBLE when a show animation starts and GONE when a hide animation ends, so
     * the view is on screen for the whole animation. A GONE view also takes no clicks while the
     * controls are hidden.
     */
    private void onPlayAnimation(final View view, int resourceId, final boolean showView){
        Animation titleAnimation = AnimationUtils.loadAnimation(mContext, resourceId);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(showView){
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(showView == false){
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(titleAnimation);
    }

    /**
     * Toggles between the two states using mIsVisibleController.
     */
    public void changeControllerVisibility(){
        if(mIsVisibleController){
            hideController();
        }else{
            showController();
        }
    }


    /**
     * Reuses one dialog while it exists; hideLoading clears it, so the next call creates a new
     * one.
     */
    protected void showLoading(){
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * Safe to call repeatedly, for example from every progress update: after the first call the
     * field is null and only the assignment runs.
     */
    protected void hideLoading(){
        if(mLoadingDialog != null)
            mLoadingDialog.dismiss();

        mLoadingDialog = null;
    }

    @Override
    public void onPlayerStart() {
        // Queues the first auto-hide once playback starts.
        mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
    }

    @Override
    public void onPlayerStop() {
        // Puts the seek bar and both time labels back to zero when playback stops.
        mSeekBarPlayer.setProgress(0);
        mTextCurrentTime.setText("00:00");
        mTextDuration.setText("00:00");
    }

    @Override
    public void onPlayerProgressUpdate(float time) {
        // The first progress with a positive time means frames are playing, so the loading dialog
        // from play() is closed here.
        if(time > 0){
            hideLoading();
        }
        // The fractional part of the time is dropped before formatting, since getTimeString takes
        // an int count of milliseconds.
        mTextCurrentTime.setText(getTimeString((int)time));
    }

    @Override
    public void onPlayerBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayerStateChanged(int state) {
        // 5: playing, 6 and 7: stopped or paused
        switch (state){
            case 5:
                mBtnPlayPause.setImageResource(R.drawable.selector_player_option_pause);
                // Showing the controls on entering play also restarts their 3000 ms auto-hide.
                showController();
                break;
            case 6:
            case 7:
                mBtnPlayPause.setImageResource(R.drawable.selector_player_option_play);
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Adds the activity exit transition after finishing, so it runs for every close path,
        // including back, errors and an empty detail response.
        NavigationUtils.flingFromDownToUp(this);
    }

    /**
     * Converts milliseconds to "mm:ss", switching to "hh:mm:ss" from 60 minutes. Example: 95000
     * gives 95 s, which is 1 min 35 s, so "01:35"; 3725000 gives 3725 s, which is 62 min 5 s, and
     * because 62 > 59 it becomes 1 h 2 min, so "01:02:05".
     */
    private String getTimeString(int progress){
        int duration_sec = progress / 1000;
        int duration_min = duration_sec / 60;
        int duration_sec2 = duration_sec % 60;

        if(duration_min > 59){
            int duration_hour = duration_min / 60;
            int duration_min2 = duration_min % 60;
            return String.format("%02d:%02d:%02d", duration_hour, duration_min2, duration_sec2);
        }else{
            return String.format("%02d:%02d", duration_min, duration_sec2);
        }
    }


    /**
     * Returns true at once when the user is logged in. Otherwise it returns false, and if
     * isShowAlert is set it first shows an OK/Cancel dialog whose OK button opens the login screen
     * with REQUEST_CODE; Cancel does nothing.
     */
    boolean isLoginCheck(final int REQUEST_CODE, boolean isShowAlert) {
        boolean isLogin = CNUserDataManager.getInstance().isLogin(this);
        if (isLogin)
            return isLogin;
        else if (isShowAlert) {
            CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() {
                    NavigationUtils.goto_LoginActivity(VRPlayerActivity.this, REQUEST_CODE);
                }
            }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                @Override
                public void onPopupCancel() {

                }
            });
        }

        return isLogin;
    }

    private void requestShare() {
        if (mCurrentVideoItem != null) {
            ShareItem shareItem = null;
            ArrayList<ShareItem> itemList = new ArrayList<ShareItem>();

            if (mCurrentVideoItem instanceof MusicVideoDataSet) {
                MusicVideoDataSet videoItem = (MusicVideoDataSet) mCurrentVideoItem;
                // Uses the upper-case image id and falls back to getImgid when that id is null or
                // empty.
                String imageId = videoItem.getIMG_ID();
                if (imageId == null || imageId.equals("")) {
                    imageId = videoItem.getImgid();
                }

                shareItem = new ShareItem(ShareItem.TYPE.MV, videoItem.getMvid(), videoItem.getMvtitle(), videoItem.getARTIST_NMS(), imageId);
            } else if (mCurrentVideoItem instanceof HDLiveDataSet) {
                HDLiveDataSet videoItem = (HDLiveDataSet) mCurrentVideoItem;
                // Same fallback as the music video branch, but the numeric imgid is turned into a
                // string.
                String imageId = videoItem.IMG_ID;
                if (imageId == null || imageId.equals("")) {
                    imageId = String.valueOf(videoItem.imgid);
                }

                shareItem = new ShareItem(ShareItem.TYPE.CLIP, String.valueOf(videoItem.clipid), videoItem.cliptitle, videoItem.ARTIST_NMS, imageId);
            }

            itemList.add(shareItem);
            // Opens the share dialog with a one-item list built from the loaded video.
            NavigationUtils.goto_ShareDialogActivity(this, itemList);


        }
    }

    /**
     * Passes the mode straight to VRVolumeKeyState, which owns the volume-key state.
     */
    public void setVolumeKeysMode(int mode) {
        mVolumeKeyState.setVolumeKeysMode(mode);
    }

    public int getVolumeKeysMode() {
        return mVolumeKeyState.getVolumeKeysMode();
    }

    @Override
    public boolean areVolumeKeysDisabled() {
        // Before the engine exists the volume keys are never disabled, so they keep their normal
        // behaviour.
        if(mVideoPlayer == null) return false;

       // The decision is made by the volume-key state from the engine's NFC sensor reading.
       return  mVolumeKeyState.areVolumeKeysDisabled(mVideoPlayer.getSeonsor().getNfcSensor());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume-key state sees the key first; the default handling runs only when it returns
        // false.
        return mVolumeKeyState.onKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mVolumeKeyState.onKey(keyCode) || super.onKeyUp(keyCode, event);
    }
    private void requestVRInfo() {
        if (mMediaID != null) {
            // The part before the underscore is the content id and the part after it picks the
            // API. For example "123_MV" or "123_3004" loads music video 123, and "123_X" loads
            // clip 123.
            String[] arr = mMediaID.split("_");
            String api_url = "";
            int requestMethod = Request.Method.GET;
            String videoType = "MV";

            if ("3004".equals(arr[1]) || "MV".equals(arr[1])) {
                api_url = com.fenretra.app.lib.api.MnetApiSetEx.getInstance().getDetailMVUrl(arr[0]);
                videoType = "MV";
            } else {
                api_url = com.fenretra.app.lib.api.MnetApiSetEx.getInstance().getDetailClipUrl(arr[0]);
                videoType = "CL";
            }

            final String videotTypeStr = videoType;
            MnetSimpleRequestor detailRequestor = new MnetSimpleRequestor(requestMethod, null, api_url);
            detailRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                @Override
                public void onRequestJsonDataCompleted(final MnetJsonDataSet dataset) {

                    // A null response is dropped silently, leaving the screen open with no title
                    // and no playback.
                    if (dataset == null) {
                        return;
                    }


                    try {
                        dataset.getApiResultCode();
                        // A response that fails this check shows a server-error toast and closes
                        // the activity in the else branch below.
                        if (ResponseDataCheck.checkData(VRPlayerActivity.this, dataset, true)) {

                            final JSONObject jsonData = dataset.getinfoJsonObj();
                            Gson gson = new Gson();
                            ArrayList<MSBaseDataSet> itemList = new ArrayList<MSBaseDataSet>();
                            String title = null;
                            if ("MV".equals(videotTypeStr)) {
                                MusicVideoDataSet item = gson.fromJson(jsonData.toString(), MusicVideoDataSet.class);

                                JSONArray jsonDataArray = dataset.getDataJsonArray();
                                // Scans every data entry for an "artinfo" array; each one found
                                // replaces the artist list set before it, so the last entry that
                                // has one wins.
                                for (int i = 0; i < jsonDataArray.length(); i++) {
                                    JSONObject data = jsonDataArray.optJSONObject(i);
                                    JSONArray artinfoArray = data.optJSONArray("artinfo");
                                    if (artinfoArray != null) {
                                        Type clazz = new TypeToken<ArrayList<ArtistItem>>() {
                                        }.getType();
                                        ArrayList<ArtistItem> artinfo = gson.fromJson(artinfoArray.toString(), clazz);
                                        item.setArtistItemList(artinfo);
                                    }
                                }

                                // A response without a music video id is treated as not yet
                                // available: a short toast, then the activity closes before play
                                // is reached.
                                if (item.getMvid() == null) {
                                    CommonToast.showToastMessage(VRPlayerActivity.this, getString(R.string.video_comming_soon), Toast.LENGTH_SHORT);
                                    VRPlayerActivity.this.finish();
                                    return;
                                }

                                mCurrentVideoItem = item;
                                itemList.add(item);
                                title = item.getMvtitle();

                            } else {
                                HDLiveDataSet item = gson.fromJson(jsonData.toString(), HDLiveDataSet.class);



                                JSONArray jsonDataArray = dataset.getDataJsonArray();
                                for (int i = 0; i < jsonDataArray.length(); i++) {
                                    JSONObject data = jsonDataArray.optJSONObject(i);
                                    JSONArray artinfoArray = data.optJSONArray("artinfo");
                                    if (artinfoArray != null) {
                                        Type clazz = new TypeToken<ArrayList<ArtistItem>>() {
                                        }.getType();
                                        ArrayList<ArtistItem> artinfo = gson.fromJson(artinfoArray.toString(), clazz);
                                        item.mArtistInfo = artinfo;
                                    }
                                }

                                // For clips an id of 0 plays the same role as a missing music
                                // video id.
                                if (item.clipid == 0) {
                                    CommonToast.showToastMessage(VRPlayerActivity.this, getString(R.string.video_comming_soon), Toast.LENGTH_SHORT);
                                    VRPlayerActivity.this.finish();
                                    return;
                                }

                                mCurrentVideoItem = item;
                                itemList.add(item);
                                title = item.cliptitle;

                            }
                            // The title label keeps its layout text when the detail has no title.
                            if (title != null) {
                                mTextContentTitle.setText(title);
                            }



                            // Playback starts only after the detail has loaded and
                            // mCurrentVideoItem is set.
                            play();







                            } else {

                            CommonToast.showToastMessage(VRPlayerActivity.this, getString(R.string.alert_server_error), Toast.LENGTH_SHORT);
                            VRPlayerActivity.this.finish();
                        }
                    } catch (Exception e) {
                        // Any parse or view error is logged and closes the activity rather than
                        // leaving a half-loaded player.
                        MSMetisLog.e(getClass().getName(), e);
                        VRPlayerActivity.this.finish();
                    }
                }
            }, new LoadingDialog(this));
        }
    }
    public void getScreenOrientation() {

        // The listener is attached to the default accelerometer at normal rate and only reports
        // while registered between onResume and onPause.
        final SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        SensorEventListener movementListener =
                new SensorEventListener() {
                    int orientation = -1;

                    @Override
                    public void onSensorChanged(SensorEvent event) {

                        // values[1] is acceleration along the device's y axis in m/s², and gravity
                        // adds about 9.8 to it when the phone is held upright. Upright portrait,
                        // about 9.8, falls outside plus or minus 6.5 and gives 0; landscape or
                        // lying flat, near 0, gives 1.
                        if ( event.values[1] < 6.5 && event.values[1] > -6.5 ) {
                            orientation = 1;
                        } else {
                            orientation = 0;
                        }
                    }
                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };
        // Stored so onPause can unregister this exact instance.
        mMovementListener = movementListener;
        mSensorManager.registerListener(
                movementListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
}

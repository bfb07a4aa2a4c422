/*
 * Hosts the audio player panel: a mini player fragment taken from the host's fragment manager, and
 * a main player fragment built here from configuration, both driven by a bound audio player
 * service. The host calls setParentManager once, then onResume and onPause to bind and unbind.
 * Binding registers a remote callback and starts a 500 ms poll that feeds duration, position,
 * state and buffering to both fragments. The sliding panel's offset decides which container is
 * shown and on top, and remote alarms are routed to the fragments or turned into dialogs,
 * including a DRM licence renewal flow that may call the download and purchase APIs.
 */
package com.cj.android.mnet.player.audio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.callback.PlayerControlCallback;
import com.cj.android.mnet.player.audio.fragment.AudioPlayerBaseFragment;
import com.cj.android.mnet.player.audio.fragment.MainPlayerTypeDefaultFragment;
import com.cj.android.mnet.player.audio.fragment.MainPlayerTypeListFragment;
import com.cj.android.mnet.player.audio.fragment.MainPlayerTypeMusicFragment;
import com.cj.android.mnet.player.audio.fragment.MainPlayerTypeRadioFragment;
import com.cj.android.mnet.player.audio.fragment.MiniMusicPlayerFragment;
import com.cj.android.mnet.player.audio.service.AudioPlayerRemoteCallback;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
import com.google.android.gms.cast.framework.CastStateListener;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.DownInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.drm.DRMManager;
import com.fenretra.app.lib.parser.CNDownInfoParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import org.json.JSONObject;

/**
 * Implements the control callback so both fragments send play, seek and close actions back through
 * this view, which owns the service handle they share.
 */
public class AudioPlayerLayout extends RelativeLayout implements PlayerControlCallback {
    final String TAG = "AudioPlayerLayout";

    /**
     * These three values are what getCurrentPlayListTypeInConfig returns and what
     * refreshMainPlayer switches on to pick the main fragment class.
     */
    final int PLAYLIST_VIEW_TYPE_DEFAULT = 1; // DEFAULT
    final int PLAYLIST_VIEW_TYPE_LIST = 2; // LIST
    final int PLAYLIST_VIEW_TYPE_RADIO = 3; // RADIO


    private FrameLayout mMainPlayerLayout = null;
    private FrameLayout mMiniPlayerLayout = null;

    /**
     * Looked up from the host's fragment manager in setParentManager; it is never created here.
     */
    private MiniMusicPlayerFragment mMiniPlayer;        // 하단 수준의 플레이어.
    /**
     * Replaced by refreshMainPlayer, so it is null before setParentManager and while a rebuild is
     * in progress; several callers check for null first.
     */
    private AudioPlayerBaseFragment mMainPlayer = null; // 상단 메인 플레이어.

    private FragmentManager mFragmentManager = null;

    private SlidingUpPanelLayout mSlidingUpPanelLayout = null;

    /**
     * Set when the service connects and cleared in disconnectService; while it is null, commands,
     * seeks and polls are skipped.
     */
    private IAudioPlayerService mService = null;
    /**
     * The view type the current main player was built for; the poll compares it with configuration
     * to decide when to rebuild.
     */
    private int mPlayListType = PLAYLIST_VIEW_TYPE_DEFAULT;

    private PlayerCheckTimer mPlayerCheckTimer = new PlayerCheckTimer();

    public AudioPlayerLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public AudioPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public AudioPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    /**
     * Shared by all three constructors: inflates the panel layout into this view and caches its
     * two containers, which the slide handling later hides, fades and reorders.
     */
    private void registerHandler(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.audio_player_layout, this, true);

        mMainPlayerLayout = (FrameLayout)findViewById(R.id.main_player_container);
        mMiniPlayerLayout = (FrameLayout)findViewById(R.id.sub_player_container);
    }


    /**
     * Looks up the mini player the host has already added, wires it to this callback and the
     * panel, then builds the first main player. The cast assumes the fragment with that id is a
     * MiniMusicPlayerFragment, and refreshMainPlayer reads the panel, so slidingUpPanelLayout must
     * not be null.
     */
    public void setParentManager(FragmentManager manager, SlidingUpPanelLayout slidingUpPanelLayout) {
        mFragmentManager = manager;
        mSlidingUpPanelLayout = slidingUpPanelLayout;

        mMiniPlayer = (MiniMusicPlayerFragment)mFragmentManager.findFragmentById(R.id.fragment_mini_player);
        mMiniPlayer.setPlayerControlCallback(this);
        mMiniPlayer.setSlidingUpPanelLayout(mSlidingUpPanelLayout);

        refreshMainPlayer();

        mMiniPlayer.setOnGetAlbumThumbnailListener(new MiniMusicPlayerFragment.onGetAlbumThumbnailListener() {
            @Override
            public void getColor(int color) {
                // The thumbnail colour only reaches the music fragment's progress bar; list and
                // radio main players ignore it.
                if(mMainPlayer instanceof MainPlayerTypeMusicFragment) {
                    ((MainPlayerTypeMusicFragment) mMainPlayer).setProgressColor(color);
                }
            }
        });
    }

    /**
     * Passes the expanded flag to both players and stores it in preferences; commit writes
     * synchronously before returning.
     */
    public void onPanelExpanded(boolean isExpanded) {
        if(mMiniPlayer!=null) {
            mMiniPlayer.onPanelExpanded(isExpanded);
        }
        if(mMainPlayer!=null) {
            mMainPlayer.onPanelExpanded(isExpanded);
        }

        MSMetisLog.d("onPanelExpanded : " + isExpanded);


        SharedPreferences prefs = getContext().getSharedPreferences("MNET_MAIN_OPEN_MINIPLAYER_DATA", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsData = prefs.edit();
        prefsData.putBoolean("MNET_MAIN_OPEN_MINIPLAYER_FLG", isExpanded);
        prefsData.commit();

    }

    /**
     * Crossfades and orders the two containers from the panel's slide offset, where 0 is
     * collapsed.
     */
    public void onSliderScrollChange(float slideOffset) {
        MSMetisLog.d("onSliderScrollChange : " + slideOffset);
        if(mMiniPlayer!=null) {
            mMiniPlayer.onSliderScrollChange(slideOffset);
        }
        if(mMainPlayer!=null) {
            mMainPlayer.onSliderScrollChange(slideOffset);
        }

        // The music main player is shown fully opaque above the mini player as soon as the panel
        // moves. Below an offset of 0.005 the mini player returns to the front and the main
        // container is hidden.
        if(mMainPlayer instanceof MainPlayerTypeMusicFragment) {
            if(slideOffset < 0.005f) {
                mMiniPlayerLayout.bringToFront();
            } else {
                mMainPlayerLayout.bringToFront();
            }

            if(slideOffset < 0.005f) {
                mMainPlayerLayout.setVisibility(GONE);
            } else {
                mMainPlayerLayout.setAlpha(1.0f);
                mMainPlayerLayout.setVisibility(VISIBLE);
            }
        } else {
            // Other main players crossfade instead: at an offset of 0.3 the main container has
            // alpha 0.3 and the mini container 0.7, and at 0.004 the main container is gone.
            Utils.setAlpha(mMainPlayerLayout, slideOffset);
            Utils.setAlpha(mMiniPlayerLayout, 1.0f - slideOffset);

            if(slideOffset < 0.005f) {
                mMainPlayerLayout.setVisibility(GONE);
            } else {
                mMainPlayerLayout.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * The radio play list type takes priority over the view mode. A play list type of 3 gives
     * RADIO whatever the mode; otherwise mode 0 gives DEFAULT, mode 1 gives LIST, and any other
     * mode falls through to DEFAULT.
     */
    private int getCurrentPlayListTypeInConfig() {
        // RADIO
        if(ConfigDataUtils.getCurrentPlayListType() == 3) {
            return PLAYLIST_VIEW_TYPE_RADIO;
        } else {
            int mode = ConfigDataUtils.getPlayerViewMode();
            switch (mode) {
                case 0:
                    return PLAYLIST_VIEW_TYPE_DEFAULT;
                case 1:
                    return PLAYLIST_VIEW_TYPE_LIST;

            }
        }
        return PLAYLIST_VIEW_TYPE_DEFAULT;
    }

    /**
     * Rebuilds the main player for the configured view type and replaces whatever occupies the
     * main container. It is called from setParentManager and from the poll when configuration
     * changes.
     */
    private void refreshMainPlayer() {
        // Cleared first so that, without a fragment manager, the main player stays null rather
        // than pointing at a stale fragment.
        mMainPlayer = null;
        if(mFragmentManager==null) {
            return;
        }

        mPlayListType = getCurrentPlayListTypeInConfig();

        AudioPlayerBaseFragment tmpPlayer;

        switch (mPlayListType) {
            // An unknown type uses the same music fragment as DEFAULT.
            default:
            case PLAYLIST_VIEW_TYPE_DEFAULT:
                tmpPlayer = new MainPlayerTypeMusicFragment();
                break;
            case PLAYLIST_VIEW_TYPE_LIST:
                tmpPlayer = new MainPlayerTypeListFragment();
                break;

            // RADIO
            case PLAYLIST_VIEW_TYPE_RADIO:
                tmpPlayer = new MainPlayerTypeRadioFragment();
                break;

        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.main_player_container, tmpPlayer);
        // commit is asynchronous, so the fragment may not be attached yet when its callback and
        // panel are set just below.
        transaction.commit();

        tmpPlayer.setPlayerControlCallback(this);
        tmpPlayer.setSlidingUpPanelLayout(mSlidingUpPanelLayout);

        mMainPlayer = tmpPlayer;

        // A rebuilt player must not show over a collapsed panel; when the panel is expanded the
        // container keeps its current visibility.
        if(mSlidingUpPanelLayout.isPanelExpanded()==false) {
            mMainPlayerLayout.setVisibility(GONE);
        }

    }

    /**
     * Sends both players the same 2000 "SONGCHANGE" alarm. It is used after connecting and when
     * the service sends code 2000.
     */
    private void resetPlayerData() {
        if(mMiniPlayer!=null) {
            mMiniPlayer.onPlayerAlarm(2000, "SONGCHANGE");
        }
        if(mMainPlayer!=null) {
            mMainPlayer.onPlayerAlarm(2000, "SONGCHANGE");
        }
    }


    /**
     * Service 연결 과 콜백.
     */
    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d(TAG, "onServiceConnected......." + name.getShortClassName());
            }
            try {
                mService = IAudioPlayerService.Stub.asInterface(service);

                mService.registerCallBack(mRemoteCallback);

                resetPlayerData();

            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(), e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d(TAG, "onServiceDisconnected......." + name.getShortClassName());
            }
        }
    };

    /**
     * Posts the bind to a Handler on the calling thread's looper, so it runs after the current
     * message. The timer starts at once and keeps reposting until the connection supplies
     * mService.
     */
    void connectService(){
        new Handler().post(new Runnable() {
            public void run() {
                boolean isServiceOn = getContext().bindService(new Intent(getContext(), AudioPlayerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d(TAG, "bindService......." + isServiceOn);
                }
            }
        });


        mPlayerCheckTimer.start();
    }
    /**
     * The timer is stopped first so no poll touches the service while it is being unbound.
     * Unbinding happens whether or not the service connection has arrived yet.
     */
    void disconnectService() {
        mPlayerCheckTimer.stop();

        // Unregisters before dropping the handle so the service stops calling mRemoteCallback;
        // errors are logged and the handle is cleared regardless.
        if(mService!=null) {
            try {
                mService.unregisterCallBack(mRemoteCallback);
            } catch (RemoteException e) {
                MSMetisLog.e(getClass().getName(), e);
            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(), e);
            }
            mService = null;
        }

        // unbindService throws if this connection is not registered, for example when the posted
        // bind has not run yet; that exception is caught and logged.
        try {
            if( mServiceConnection != null ) {
                getContext().unbindService(mServiceConnection);
            }

            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d(TAG, "disconnectService.......");
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }


    /***
     * Polls the service state every 500ms and forwards it to the players.
     */
    private class PlayerCheckTimer implements Runnable {
        /**
         * Created while this view is constructed, so every poll runs on the looper of the
         * constructing thread.
         */
        private Handler mHandler = new Handler();
        /**
         * Prevents double scheduling in start, and lets a run that was already dequeued return
         * early after stop.
         */
        private boolean mIsRunning = false;

        private void start() {
            if(mIsRunning==false) {
                mIsRunning = true;
                mHandler.postDelayed(PlayerCheckTimer.this, 500);
            }
        }

        private void stop() {
            if(mIsRunning==true) {
                mIsRunning = false;
                mHandler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            // A run taken from the queue just before stop removed callbacks exits here without
            // reposting.
            if(mIsRunning==false) {
                return;
            }

            if(mService!=null) {
                // These defaults are sent when a remote call fails. The calls run in order, so if
                // getPosition throws, the real duration is sent with position 0, state 1 and
                // buffering 0.
                int state = 1;
                int duration = 0;
                int position = 0;
                int bufferingPercent = 0;

                try {

                    duration = mService.getDuration();
                    position = mService.getPosition();
                    state = mService.getMediaPlayerState();
                    bufferingPercent = mService.getBufferingPercentage();

                } catch (RemoteException e) {
                    MSMetisLog.e(getClass().getName(), e);
                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                }

                if(mMainPlayer !=null) {
                    mMainPlayer.onPlayerMessage(state, duration, position, bufferingPercent);
                }
                if(mMiniPlayer !=null) {
                    mMiniPlayer.onPlayerMessage(state, duration, position, bufferingPercent);
                }

                // 설정의 리스트 타입이 바뀌면 메인 플레이어를 다시 만든다.
                if(mPlayListType != getCurrentPlayListTypeInConfig()) {
                    // The timer keeps running across the rebuild, and the next poll feeds the new
                    // main player instance.
                    refreshMainPlayer();
                }

            }

            // Reposts even while mService is null, so polling picks up the service by itself once
            // it connects.
            mHandler.postDelayed(PlayerCheckTimer.this, 500);

        }

    };


    /**
     * Action Play, Next, Prev....
     */
    @Override
    public void doPlay(int index) {
        // Playback by index goes through the play list manager rather than mService, so this call
        // does not check for a bound service.
        AudioPlayListManager.getInstance(getContext()).doPlay(index);
    }

    @Override
    public void doTogglePlay() {
        doServiceCommand("com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE");
    }

    @Override
    public void doNextPlay() {
        doServiceCommand("com.cj.android.mnet.widget.ACTION.NEXT");
    }

    @Override
    public void doPrevPlay() {
        doServiceCommand("com.cj.android.mnet.widget.ACTION.PREV");
    }

    /**
     * Sends a widget action string to the service. While unbound the command is dropped silently,
     * and a RemoteException is only printed.
     */
    private void doServiceCommand(String command) {
        try {
            if(mService!=null) {
                mService.doCommendAction(command);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    /**
     * The host must pair these with its own lifecycle: binding and polling run only between
     * onResume and onPause.
     */
    public void onResume() {
        connectService();
    }

    public void onPause() {
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d(TAG, "onPause");
        }
        disconnectService();
    }


    /**
     * 플레이어 닫기.
     */
    @Override
    public void doClosePlayer() {
        // Sliding is re-enabled even when the panel is already collapsed; collapsing happens only
        // when it is expanded.
        if(mSlidingUpPanelLayout !=null) {
            mSlidingUpPanelLayout.setSlidingEnabled(true);
            if(mSlidingUpPanelLayout.isPanelExpanded()) {
                mSlidingUpPanelLayout.collapsePanel();
            }
        }
    }

    @Override
    public void doSeekTo(int pos) {
        // Seeks are dropped while unbound; a RemoteException is logged.
        if(mService!=null) {
            try {
                mService.seek(pos);
            } catch (RemoteException e) {
                MSMetisLog.e(getClass().getName(), e);
            }
        }
    }

    @Override
    public boolean isBookletShow() {
        // Returns false both when the service is unbound and when the remote call fails.
        if(mService!=null) {
            try {
                return mService.isBookletShow();
            } catch (RemoteException e) {
                MSMetisLog.e(getClass().getName(), e);
            }

        }
        return false;
    }

    public boolean onKeyEvent(int keyCode) {
        // True only when the main player exists and reports the key as used; otherwise the host
        // keeps handling it.
        if(mMainPlayer!=null&&mMainPlayer.isKeyEventUse(keyCode)){
            return true;
        }
        return false;
    }
    public FrameLayout getMainPlayerLayout() {
        return mMainPlayerLayout;
    }

    /**
     * IService RemoteCallBack.
     */

    private AudioPlayerRemoteCallback mRemoteCallback = new AudioPlayerRemoteCallback.Stub() {
        @Override
        public void onAlarm(int msgType, String msg) throws RemoteException {
            switch (msgType) {
                // Codes not listed below reach only the main player, not the mini player.
                default:mMainPlayer.onPlayerAlarm(msgType, msg);
                    break;

                case 2000 :
                    resetPlayerData();
                    break;

                //팝업.
                case 201:
                case 508:
                case 514:
                    CommonMessageDialog.show(getContext(), msg, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    break;

                // 팝업.
                case 202 :
                // After OK the user is logged out and sent to the login screen; cancel does
                // nothing.
                case 513 : // 로그인  만료.
                    CommonMessageDialog.show(getContext(), msg, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            CNAuthUserUtil.logout(getContext(), false);
                            NavigationUtils.goto_LoginActivity(getContext());
                        }
                    }, null);
                    break;

                case 509 :
                    // Works on a clone of the current play item; nothing happens when there is no
                    // item.
                    MusicPlayItem item = AudioPlayListManager.getInstance(getContext()).getPlayItem();
                    if(item!=null) {
                        try {
                            expiredLimitDrm( (MusicPlayItem)item.clone() );
                        } catch (CloneNotSupportedException e) {
                            MSMetisLog.e(getClass().getName(), e);
                        }
                    }

                    break;

                case 2004 :
                case 19999 :
                case 10 :
                case 11 :
                    // These codes reach both players, mini player first.
                    mMiniPlayer.onPlayerAlarm(msgType, msg);
                    mMainPlayer.onPlayerAlarm(msgType, msg);
                    break;


                // B2B 쿠폰 팝업 보여주기.
                case 7 :
                    // The shared flag is already set when the players handle the alarm.
                    AudioPlayerUtil.isB2bCouponViewShow = true;
                    mMainPlayer.onPlayerAlarm(msgType, msg);
                    mMiniPlayer.onPlayerAlarm(msgType, msg);
                    break;

                case 11000: // 세션 연장 실패시 .
                    // The cast requires this view's context to be an Activity; after OK the home
                    // screen opens and that activity finishes.
                    CommonMessageDialog.show(getContext(), R.string.alert, R.string.login_alert_session_update_error,
                            CommonMessageDialog.CommonMessageDialogMode.OK,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_HomeActivity(getContext());;
                                    ((Activity) getContext()).finish();
                                }
                            }, null);
                    break;

                case 10000: // 세션 다중 접근.
                    CommonMessageDialog.show(getContext(),  getResources().getString(R.string.stream_user_duplication),
                            CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    // The PLAY command is sent only when the session update
                                    // reports success; a failed update sends nothing.
                                    UserSessionUpdateManager manager
                                            = new UserSessionUpdateManager(getContext(), new UserSessionUpdateManager.SessionUpdateListener() {
                                        @Override
                                        public void onSessionUpdateResult(boolean result)  {
                                            if(result) {
                                                // 세션 업데이트 성공. 플레이 재생.
                                                doServiceCommand("com.cj.android.mnet.widget.ACTION.PLAY");
                                            }
                                        }
                                    });
                                    manager.updateSession();
                                }
                            }, null);

                    break;

                case 110 :
                    CommonMessageDialog.show(getContext(), msg, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    break;
            }
        }
    };

    /**
     * Forwards cast state changes to the current main player.
     */
    CastStateListener mCastStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int newState) {
            mMainPlayer.setCastButtonState(newState);
        }
    };


    /**
     * Shows a tutorial only when its preference is set and the main player is of the matching
     * class; each preference is tied to one class.
     */
    public void checkShowingTutorial() {
        boolean isPlayerTutoria = TutorialPreferenceManager.getTutorialPlayerPrefs(getContext());
        boolean isPlayerTypeNormal = TutorialPreferenceManager.getTutorialListTypePlayerPrefs(getContext());

        if(isPlayerTutoria && mMainPlayer instanceof MainPlayerTypeDefaultFragment) {
            ((MainPlayerTypeDefaultFragment) mMainPlayer).showTutorial();
        }
        if(isPlayerTypeNormal && mMainPlayer instanceof MainPlayerTypeListFragment) {
            ((MainPlayerTypeListFragment) mMainPlayer).showTutorial();
        }

    }


    // DRM 만료시.
    private void expiredLimitDrm(final MusicPlayItem item) {

        // Runs only with a non-null item and for users that isMRLimitUser reports true. When there
        // is no network, an error message is shown instead of calling any API.
        if(item!=null && CNUserDataManager.getInstance().isMRLimitUser(getContext())){
            if( MSNetworkUtil.getNetworkStatus(getContext()) ) {
                CommonMessageDialog.show(getContext(), getResources().getString(R.string.drm_error_message_E3), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        //다운로드 API 를 호출하여 장치체크함

                        JSONObject jsonData = new JSONObject();
                        // The licence file path is computed once and reused by both install
                        // branches below.
                        final String fullFilePath = DownLoadFileUtil.getDrmFilePath(item.getSongId(), 4,  true);

                        try {
                            jsonData.put("mediaid", item.getSongId());
                            jsonData.put("type", "mp3" );
                            jsonData.put("dtype", DownLoadManager.getInstance().getDownFileTypeParam(4));
                            jsonData.put("udid",  MSTelecomUtil.getDeviceId(getContext()));
                            jsonData.put("enc", MSTelecomUtil.isSecurityDeviceId());
                        } catch (Exception e) {
                            MSMetisLog.e(getClass().getName(), e);
                        }

                        // Asks the download info API about this song and device; the reply's
                        // deviceUseChk value decides which branch follows.
                        MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, jsonData, MnetApiSetEx.getInstance().getDownloadInfoUrl());
                        requestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
                            @Override
                            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                                if(ResponseDataCheck.checkData(getContext(), result, false)) {
                                    DownInfoDataSet junitDataSet = (DownInfoDataSet) new CNDownInfoParser().parseData(result);
                                    // A missing flag counts as "N". The user data keeps "P" or
                                    // else "N", so "Y" is stored as "N", while the download device
                                    // flag is true only for "Y".
                                    String deviceUseChk = result.getinfoJsonObj().optString("deviceUseChk", "N");
                                    CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());
                                    userData.setDeviceUseChk("P".equals(deviceUseChk) ? "P" : "N");
                                    userData.setDownloadDevice("Y".equals(deviceUseChk));

                                    if("N".equals(deviceUseChk)) {
                                        DeviceCheckDialog.show(getContext(), new DeviceCheckDialog.onDeviceCheckDialogResultListener() {
                                                    @Override
                                                    public void onDeviceRegistResult(boolean result) {
                                                        if (result) {
                                                            // A successful registration restarts the whole flow,
                                                            // including the confirmation dialog and a new
                                                            // request.
                                                            expiredLimitDrm(item);
                                                        }
                                                    }
                                                }

                                        );

                                    }  else if("P".equals(deviceUseChk)) {
                                        CommonMessageDialog.show(getContext(), getResources().getString(R.string.mobile_device_regist_string_16), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                                    } else if("Y".equals(deviceUseChk)) {
                                        // A null parse result is reported as a data error and ends
                                        // the flow.
                                        if (junitDataSet == null) {
                                            CommonMessageDialog.show(getContext(), getResources().getString(R.string.alert_data_error), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                                            return;
                                        }

                                        // Only results below 100 continue; at 100 or above nothing
                                        // is shown. With a buyCnt of 1 or more the licence is
                                        // installed directly, and with 0 the purchase API is
                                        // called first.
                                        if (junitDataSet.getResult() < 100) {
                                            int buyCnt = junitDataSet.getBuyCnt();

                                            if (buyCnt>=1)
                                            {
                                                boolean result1 = DRMManager.getInstance(getContext()).installLicense(getContext(), fullFilePath, item);
                                                if (result1) {
                                                    doServiceCommand("com.cj.android.mnet.widget.ACTION.PLAY");
                                                    CommonToast.showToastMessage(getContext(), R.string.drm_install_success_message);
                                                }
                                                else
                                                {
                                                    CommonMessageDialog.show(getContext(), getResources().getString(R.string.drm_error_install_fail), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                                                }
                                            }
                                            else
                                            {
                                                String purchaseUrl = MnetApiSetEx.getInstance().getDownloadBuyUrl();

                                                JSONObject reqJsonData = new JSONObject();
                                                try {
                                                    reqJsonData.put("mediaid", item.getSongId());
                                                    reqJsonData.put("type", "mp3" );
                                                    reqJsonData.put("downCount", item.getDownCount() );
                                                    reqJsonData.put("dtype", DownLoadManager.getDownFileTypeParam(item.getContentType()));
                                                } catch (Exception e) {
                                                    MSMetisLog.e(getClass().getName(), e);
                                                }


                                                // The purchase request sends the item's download
                                                // count and a type derived from its own content
                                                // type. On success the licence is installed and PLAY
                                                // is sent, as in the direct branch, but with a
                                                // different toast.
                                                MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, reqJsonData, purchaseUrl);
                                                requestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
                                                    @Override
                                                    public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                                                        if (!ResponseDataCheck.checkData(getContext(), result, false)) {
                                                            return;
                                                        }
                                                        boolean result1 = DRMManager.getInstance(getContext()).installLicense(getContext(), fullFilePath, item);
                                                        if (result1) {
                                                            doServiceCommand("com.cj.android.mnet.widget.ACTION.PLAY");
                                                            CommonToast.showToastMessage(getContext(), R.string.drm_install_success_message_limit_pay);
                                                        } else {
                                                            CommonMessageDialog.show(getContext(), getResources().getString(R.string.drm_error_message_N3), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }

                                }
                            }
                        }, new LoadingDialog(getContext()));
                    }
                }, null);
            } else {
                CommonMessageDialog.show(getContext(), getResources().getString(R.string.drm_error_message_E4), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
            }


        }
    }


    /**
     * Forwards the network mode change to the default, list or radio main player; any other class,
     * including the music fragment built for the default view type, receives nothing.
     */
    public void setNetworkOnOffMode() {

        if(mMainPlayer==null) {
            return;
        }

        if(mMainPlayer instanceof MainPlayerTypeDefaultFragment) {
            ((MainPlayerTypeDefaultFragment) mMainPlayer).setNetworkOnOffMode();
        } else if(mMainPlayer instanceof MainPlayerTypeListFragment) {
            ((MainPlayerTypeListFragment) mMainPlayer).setNetworkOnOffMode();
        } else if(mMainPlayer instanceof MainPlayerTypeRadioFragment) {
            ((MainPlayerTypeRadioFragment) mMainPlayer).setNetworkOnOffMode();
        }
    }
}

/*
 * An abstract Android media-browser service that owns the active audio player, its play state,
 * audio focus, the foreground notification and the switch between local and cast playback.
 * Commands arrive as start intents, media-button key events or session action strings, and each is
 * routed through onMediaSessionCommand or handled directly on the main thread. Player callbacks
 * feed onStatusChange and setPlayerServiceStat, which store a static play state, publish it to the
 * media session and refresh the notification. Subclasses supply metadata, the session helper, the
 * notification, queue navigation and action matching. A five-minute pause timer and the cast
 * session listener can both swap the player out or release the service.
 */
package com.cj.android.metis.player.audio.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.BaseMediaPlayer;
import com.cj.android.metis.player.audio.BasePlayerConst;
import com.cj.android.metis.player.audio.BaseTrackPlayer;
import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.metis.player.audio.PlayerInfoCallback;
import com.cj.android.metis.player.audio.exo.MPlayer;
import com.cj.android.metis.player.audio.helper.MediaBrowserHelper;
import com.cj.android.metis.player.audio.helper.MediaSessionHelper;
import com.cj.android.metis.player.audio.helper.NotificationHelper;
import com.cj.android.metis.player.cast.ChromeCastPlayer;
import com.cj.android.metis.player.cast.WebServer;
import com.cj.android.metis.utils.MSPackageUtils;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.belnefen.library.belnefenCoreWrapper;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements PlayerInfoCallback so that every player it creates can report status, preparation,
 * completion and errors back here, and it is the listener for its own audio focus requests.
 */
public abstract class PlayerService extends MediaBrowserServiceCompat implements PlayerInfoCallback, AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "PlayerService";
    public static final String EXTRA_CONNECTED_CAST = "com.cj.android.metis.CAST";
    /**
     * The status constants run from 0 to 10 and are also used as indexes into
     * MEDIAPLAYER_STATUS_TEXT.
     */
    public static final int MEDIAPLAYER_STATUS_NOT_EXISTS = 0;     // 서비스 삭제 전 또는 onCreate 호출이 안된 상태
    public static final int MEDIAPLAYER_STATUS_IDLE = 1;           // 재생 가능한 상태
    public static final int MEDIAPLAYER_STATUS_REQUEST_PREPARE = 2;// 재생 하려는 경우
    public static final int MEDIAPLAYER_STATUS_INITIALIZE = 3;     // 재생 경로 설정된 상태
    public static final int MEDIAPLAYER_STATUS_PREPARED = 4;       // 준비 완료된 상태  - 재생 시작 전
    public static final int MEDIAPLAYER_STATUS_STARTED = 5;        // 재생 상태
    public static final int MEDIAPLAYER_STATUS_STOPPED = 6;        // 정지 상태 - stop() 함수 호출
    public static final int MEDIAPLAYER_STATUS_PAUSED = 7;         // 일시 정지 상태 - pause() 함수 호출
    public static final int MEDIAPLAYER_STATUS_PLAYBACK_COMPLETE = 8; // 재생 완료 상태
    public static final int MEDIAPLAYER_STATUS_END = 9;
    public static final int MEDIAPLAYER_STATUS_ERROR = 10;
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static final int PAUSE_STATE_CHECK_TIME = 5000 * 60; //5분


    /**
     * The 11 names sit in the same order as the status values 0 to 10, so
     * MEDIAPLAYER_STATUS_TEXT[MEDIAPLAYER_STATUS_PAUSED] gives the name for 7.
     */
    public static final String[] MEDIAPLAYER_STATUS_TEXT = {"MEDIAPLAYER_STATUS_NOT_EXISTS", "MEDIAPLAYER_STATUS_IDLE", "MEDIAPLAYER_STATUS_REQUEST_PREPARE", "MEDIAPLAYER_STATUS_INITIALIZE", "MEDIAPLAYER_STATUS_PREPARED", "MEDIAPLAYER_STATUS_STARTED", "MEDIAPLAYER_STATUS_STOPPED", "MEDIAPLAYER_STATUS_PAUSED", "MEDIAPLAYER_STATUS_PLAYBACK_COMPLETE", "MEDIAPLAYER_STATUS_END", "MEDIAPLAYER_STATUS_ERROR"};
    /**
     * The three focus states are local bookkeeping. AUDIO_NO_FOCUS_CAN_DUCK is set when playback
     * was paused by a focus loss, and a later focus gain resumes playback only from that state.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;
    /**
     * This field is static, so the static getters can read it without a service instance, and
     * every instance of every subclass shares it.
     */
    private static int mPlayState = MEDIAPLAYER_STATUS_NOT_EXISTS;
    /**
     * Cleared by getBasePlayerControl on old Samsung devices, and it stays false for later player
     * creations on this instance.
     */
    protected boolean isUseMPlayer = true;
    /**
     * Constructed when the service object is built, so it binds to that thread's looper, and start
     * intents are then handled there in order.
     */
    final Handler mPlayControlHandler = new PlayControlHandler();
    protected NotificationHelper mNotificationHelper;
    protected PlayerControl mPlayerControl;
    /**
     * Set once the service has been started and the notification posted. checkServiceStart uses it
     * to do that work only once, and media-button handling sets it directly.
     */
    boolean isStartForegroundService = false;
    WebServer mWebServer;
    private MediaBrowserHelper mMusicBrowserHelper;
    private MediaSessionHelper mMediaSessionHelper;
    private AudioManager mAudioManager;
    /**
     * Pauses active playback when audio output becomes noisy, for example when headphones are
     * unplugged. It then marks focus as not duckable, so a later focus gain does not resume
     * playback on its own.
     */
    private BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                MSMetisLog.d(TAG, "ACTION_AUDIO_BECOMING_NOISY------");
                if (mPlayerControl != null && mPlayerControl.isPlaying()) {
                    mPlayerControl.pause();
                }
                mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
            }
        }
    };
    private int mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
    private Timer mPauseStateCheckTimer = null;
    /**
     * Moves playback between the local player and ChromeCastPlayer as cast sessions start and end,
     * and runs the local WebServer while a session is active.
     */
    SessionManagerListener mCastSessionManager = new SessionManagerListener<Session>() {
        private static final String TAG = "SessionManagerListener";

        @Override
        public void onSessionStarting(Session session) {
            MSMetisLog.d(TAG, "onSessionStarting");
            // The server is started before the session is fully up, ahead of onSessionStarted
            // switching to the cast player.
            startCastServer();
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            MSMetisLog.d(TAG, "onSessionStarted : %s", sessionId);
            // The current URL and position move to the cast player, and playback continues there
            // only if the shared state was STARTED at that moment.
            if (!isChromeCastPlayer())
                switchToPlayer(new ChromeCastPlayer(PlayerService.this), getPlayerServiceStat() == MEDIAPLAYER_STATUS_STARTED);

        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            MSMetisLog.d(TAG, "onSessionStartFailed : %s", error);
        }

        @Override
        public void onSessionEnding(Session session) {
            MSMetisLog.d(TAG, "onSessionEnding");

            // Always switches back to a fresh local player, carrying over the cast player's URL
            // and position.
            switchToPlayer(getBasePlayerControl(), getPlayerServiceStat() == MEDIAPLAYER_STATUS_STARTED);
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            MSMetisLog.d(TAG, "onSessionEnded");

            // Only switches again if the cast player is still active, so a switch already done in
            // onSessionEnding is not repeated.
            if (mPlayerControl instanceof ChromeCastPlayer)
                switchToPlayer(getBasePlayerControl(), getPlayerServiceStat() == MEDIAPLAYER_STATUS_STARTED);
            getMediaSessionHelper().removeExtras(EXTRA_CONNECTED_CAST);

            stopCastServer();
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
            MSMetisLog.d(TAG, "onSessionResuming : %s", sessionId);
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {

            MSMetisLog.d(TAG, "onSessionResumed : %s", wasSuspended);

            // A resumed session needs the server again because onSessionSuspended stopped it.
            startCastServer();

        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            MSMetisLog.d(TAG, "onSessionResumeFailed : %s", error);
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
            MSMetisLog.d(TAG, "onSessionSuspended : %s", reason);
            stopCastServer();
        }
    };

    /**
     * Makes sure the service is started and the notification posted (when metadata exists) before
     * handing the URL and start position to the current player.
     */
    protected void playRequest(String url, int startPosition) {
        checkServiceStart();
        mPlayerControl.playRequest(url, startPosition);
    }


    /**
     * The helpers are created before the session token is set, and the player is created after the
     * state is reset to NOT_EXISTS. The cast listener and the noisy receiver are registered last
     * and are undone in onDestroy and releaseService(false).
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MSMetisLog.d(TAG, "onCreate");
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mNotificationHelper = new NotificationHelper(this);
        mMediaSessionHelper = getMediaSessionHelper();
        mMusicBrowserHelper = initMediaBrowserHelper();
        setSessionToken(getMediaSessionHelper().getSessionToken());
        setPlayerServiceStat(MEDIAPLAYER_STATUS_NOT_EXISTS);
        initPlayerControl();
        // A cast session moves playback to ChromeCastPlayer and back (mCastSessionManager).
        CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(mCastSessionManager);
        registerReceiver(mAudioNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    private void initPlayerControl() {
        mPlayerControl = getBasePlayerControl();

    }

    @Override
    public void onDestroy() {
        MSMetisLog.d(TAG, "onDestroy");
        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(mCastSessionManager);
        // Non-user release also releases the media session and unregisters the noisy receiver,
        // which the user-action path leaves in place.
        releaseService(false);
    }

    /**
     * Both paths release the player first, then run the requestAllStop hook, then stop the
     * notification. Only the user path asks the service to stop itself, and it clears
     * isStartForegroundService only when stopSelfResult returns true.
     */
    protected void releaseService(boolean isUserAction) {
        MSMetisLog.d(TAG + "_NotificationHelper", "releaseService : %s , isStartForegroundService", isUserAction, isStartForegroundService);
        if (isUserAction) {
            mPlayerControl.release();
            requestAllStop();
            mNotificationHelper.stopNotification();

            boolean result = stopSelfResult(-1);
            if (result) {
                isStartForegroundService = false;
            }
            MSMetisLog.d(TAG + "_NotificationHelper", "releaseService ==> stopSelfResult : %s , isStartForegroundService", result, isStartForegroundService);
        } else {
            mPlayerControl.release();
            requestAllStop();
            mMediaSessionHelper.release();
            mNotificationHelper.stopNotification();
            unregisterReceiver(mAudioNoisyReceiver);
            isStartForegroundService = false;
            MSMetisLog.d(TAG + "_NotificationHelper", "releaseService ==>   isStartForegroundService %s", isStartForegroundService);

        }


    }

    /**
     * Runs the start check first so that the service and notification exist, then delegates the
     * actual play to the subclass.
     */
    protected void doPlay() {
        MSMetisLog.d(TAG, "doPlay : isStartForegroundService : %s ", isStartForegroundService);
        checkServiceStart();
        onPlay();
    }

    /**
     * Returns at once if already started. If getMediaMetaData() is null it also returns without
     * starting, so the notification is only started once metadata exists. A later call retries.
     */
    void checkServiceStart() {
        if (isStartForegroundService) return;
        if (getMediaMetaData() == null) return;

        startService(new Intent(getApplicationContext(), getClass()));
        mNotificationHelper.startNotification();
        isStartForegroundService = true;
    }

    public boolean isStartForegroundService() {
        return isStartForegroundService;
    }

    /**
     * Picks the local player. MPlayer is used unless disabled or on Samsung at KitKat or lower.
     * Example: a Samsung device on API 19 clears isUseMPlayer, then gets BaseTrackPlayer if the
     * core wrapper is enabled, otherwise BaseMediaPlayer. Below Jelly Bean it is always
     * BaseMediaPlayer.
     */
    protected PlayerControl getBasePlayerControl() {
        if (isUseMPlayer) {
            // Build.BRAND is lowercased before comparing, so "Samsung" and "SAMSUNG" both match.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && TextUtils.equals(Build.BRAND.toLowerCase(), "samsung")) {
                isUseMPlayer = false;
            }
        }
        if (isUseMPlayer)
            return new MPlayer(this, this);
        // Huawei always gets BaseMediaPlayer. Other brands get BaseTrackPlayer only when the
        // Belnefen core reports it is enabled. The brand is lowercased, so case does not matter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if ("huawei".equals(Build.BRAND.toLowerCase()))
                return new BaseMediaPlayer(this, this);
            else if (belnefenCoreWrapper.getInstance(PlayerService.this).getEnable())
                return new BaseTrackPlayer(this, this);
            else
                return new BaseMediaPlayer(this, this);
        } else
            return new BaseMediaPlayer(this, this);
    }

    protected boolean isChromeCastPlayer() {
        return mPlayerControl != null && mPlayerControl instanceof ChromeCastPlayer;
    }

    /**
     * Captures the outgoing player's URL and position before the four-argument overload releases
     * it. With no current player, the URL is null and the position 0.
     */
    protected void switchToPlayer(PlayerControl playerControl, boolean playOnReady) {
        MSMetisLog.d(TAG, "switchToPlayer " + playOnReady);
        if (playerControl == null) {
            throw new IllegalArgumentException("PlayerControl cannot be null");
        }
        String currentUrl = null;
        int position = 0;
        if (mPlayerControl != null) {
            currentUrl = mPlayerControl.getPlayPath();
            position = mPlayerControl.getCurrentPosition();
        }
        switchToPlayer(playerControl, playOnReady, currentUrl, position);
    }

    /**
     * Releases the old player before installing the new one. When a URL is given, the new player
     * either starts playing or only loads at that position, based on playOnReady. With a null URL
     * it is left unloaded.
     */
    protected void switchToPlayer(PlayerControl playerControl, boolean playOnReady, String currentUrl, int position) {

        if (mPlayerControl != null) {
            mPlayerControl.release();
        }
        mPlayerControl = playerControl;
        if (currentUrl != null) {
            if (playOnReady)
                mPlayerControl.playRequest(currentUrl, position);
            else
                mPlayerControl.loadRequest(currentUrl, position);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Used only for logging here.
        boolean isForegroundApp = MSPackageUtils.isForegroundApp(getApplicationContext(), getPackageName());
        MSMetisLog.d(TAG, "onStartCommand -startId : %s isForegroundApp : %s ,action : %s ", startId, isForegroundApp, (intent != null ? intent.getAction() : "Null"));
        // A null intent, which START_STICKY can deliver on restart, and any action other than a
        // media button go to the handler. The handler ignores null intents and empty actions.
        if (intent == null || !TextUtils.equals(Intent.ACTION_MEDIA_BUTTON, intent.getAction())) {
            Message msg = mPlayControlHandler.obtainMessage(0, intent);
            // Drops any still-pending message 0 before sending, so only the newest queued command
            // is processed.
            if (msg != null) mPlayControlHandler.removeMessages(0);
            mPlayControlHandler.sendMessage(msg);

        } else {
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only key-down events act, so each key press triggers one action and not two.
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        // Setting the flag first makes checkServiceStart return at once. The
                        // media-button path therefore issues no extra startService call and no
                        // notification start.
                        isStartForegroundService = true;
                        doPlay();
                        break;
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        isStartForegroundService = true;
                        togglePlay();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        isStartForegroundService = true;
                        pause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        isStartForegroundService = true;
                        next(true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        isStartForegroundService = true;
                        prev(true);
                        break;
                }
                // Recorded for any key-down media button, including key codes that match no case.
                saveCurrentUserActionTime();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The restart
        // intent may be null, which the first branch handles.
        return START_STICKY;
    }


    /**
     * Reports a call when the audio mode is in-call or in-communication, or when the telephony
     * call state is anything but idle, meaning ringing or off-hook.
     */
    protected boolean isPhoneUseCall() {
        boolean isPhoneCalling = false;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager != null && (mAudioManager.getMode() == AudioManager.MODE_IN_CALL || mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION)) {

            isPhoneCalling = true;
        } else if (tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            isPhoneCalling = true;
        }

        return isPhoneCalling;

    }

    @Override
    public void tryToGetAudioFocus() {
        // Requests focus only when not already held. On denial the state is left unchanged, and
        // playback is not stopped here.
        if (mAudioFocus != AUDIO_FOCUSED) {
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                mAudioFocus = AUDIO_FOCUSED;
        }
    }

    @Override
    public void giveUpAudioFocus() {
        // Only releases when held, and it marks focus as not duckable only if the abandon request
        // is granted.
        if (mAudioFocus == AUDIO_FOCUSED) {
            int result = mAudioManager.abandonAudioFocus(this);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        MSMetisLog.d(TAG, "onAudioFocusChange " + focusChange);
        // On gain, playback resumes only if it was paused by an earlier focus loss (CAN_DUCK) and
        // the state is still PAUSED. A user pause in between clears CAN_DUCK in pause(), so it
        // stays paused.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

            if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK && mPlayState == MEDIAPLAYER_STATUS_PAUSED) {
                mAudioFocus = AUDIO_FOCUSED;
                togglePlay();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Permanent and transient loss are handled the same way. A playing player is paused
            // and marked for resume. If nothing was playing, no resume is armed.
            if (mPlayerControl.isPlaying()) {
                mAudioFocus = AUDIO_NO_FOCUS_CAN_DUCK;
                pause();
            } else {
                mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
            }

        }
    }

    /**
     * Maps the internal status to a session playback state. Preparation steps map to buffering;
     * paused, complete, end and error map to paused; idle and stopped map to stopped. It then
     * publishes the state with the player's position, speed 1, the current time, the queue id and
     * the subclass's custom actions.
     */
    protected void setMediaSessionState(MediaMetadataCompat mediaMetadata) {

        if (mMediaSessionHelper != null) {
            int state;

            switch (mPlayState) {
                case MEDIAPLAYER_STATUS_IDLE:
                    state = PlaybackStateCompat.STATE_STOPPED;
                    break;
                case MEDIAPLAYER_STATUS_REQUEST_PREPARE:
                case MEDIAPLAYER_STATUS_INITIALIZE:
                case MEDIAPLAYER_STATUS_PREPARED:
                    state = PlaybackStateCompat.STATE_BUFFERING;
                    break;
                case MEDIAPLAYER_STATUS_STARTED:
                    state = PlaybackStateCompat.STATE_PLAYING;
                    break;
                case MEDIAPLAYER_STATUS_PAUSED:
                case MEDIAPLAYER_STATUS_PLAYBACK_COMPLETE:
                case MEDIAPLAYER_STATUS_END:
                case MEDIAPLAYER_STATUS_ERROR:
                    state = PlaybackStateCompat.STATE_PAUSED;
                    break;
                case MEDIAPLAYER_STATUS_STOPPED:
                    state = PlaybackStateCompat.STATE_STOPPED;
                    break;
                default:
                    state = PlaybackStateCompat.STATE_NONE;
                    break;

            }

            long playbackState = getTransportControlFlags();

            PlaybackStateCompat.Builder playbackBuilder = new PlaybackStateCompat.Builder().setActions(playbackState);

            // Passing elapsedRealtime with the position lets session clients extrapolate the
            // playhead at the given speed.
            playbackBuilder.setState(state, mPlayerControl.getCurrentPosition(), 1, SystemClock.elapsedRealtime());
            playbackBuilder.setActiveQueueItemId(getCurrentMediaQueueId());
            setCustomAction(playbackBuilder);
            if (mediaMetadata != null) {
                MSMetisLog.d(TAG, "METADATA_KEY_DURATION : %s", mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
                mMediaSessionHelper.setState(playbackBuilder.build(), mediaMetadata);
            } else {
                mMediaSessionHelper.setState(playbackBuilder.build());
            }

        }
    }

    /**
     * Default queue item id. Subclasses with a queue can override it.
     */
    protected long getCurrentMediaQueueId() {
        return 0;
    }

    @Override
    public void onStatusChange(int status, String url) {
        // The session state is published first, using mPlayState as it was before this status is
        // applied. setPlayerServiceStat then republishes for started, paused and stopped.
        MediaMetadataCompat mediaMetadata = getMediaMetaData();
        MSMetisLog.d(TAG, "onStatusChange %s %s %s", status, url, mediaMetadata);
        setMediaSessionState(mediaMetadata);
        // Every status change cancels a pending pause timer, so only an unbroken pause can reach
        // it.
        stopPauseStateTimer();
        switch (status) {
            case BasePlayerConst.STATUS_IDLE:
                setPlayerServiceStat(MEDIAPLAYER_STATUS_IDLE);
                break;
            case BasePlayerConst.STATUS_INITIALIZED:
                setPlayerServiceStat(MEDIAPLAYER_STATUS_INITIALIZE);
                break;
            case BasePlayerConst.STATUS_STARTED:
                setPlayerServiceStat(MEDIAPLAYER_STATUS_STARTED);
                break;
            case BasePlayerConst.STATUS_PAUSED:
                setPlayerServiceStat(MEDIAPLAYER_STATUS_PAUSED);
                // PAUSE_STATE_CHECK_TIME is 5000 * 60 = 300000 ms, five minutes. If no other
                // status arrives by then, the task stops the service.
                mPauseStateCheckTimer = new Timer("PauseStateCheckTimer");
                mPauseStateCheckTimer.schedule(new PauseStateCheckTimerTask(), PAUSE_STATE_CHECK_TIME);
                break;
        }

    }

    @Override
    public void onDurationChange(int duration, int apply) {

    }

    @Override
    public void onPrepared() {
        // Preparation is reported only as a stored state, and it does not update the notification
        // or the session.
        setPlayerServiceStat(MEDIAPLAYER_STATUS_PREPARED);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onCompletion() {
        setPlayerServiceStat(MEDIAPLAYER_STATUS_PLAYBACK_COMPLETE);
    }

    @Override
    public void onError(int what, int extra) {
        // The state is stored before the subclass error hook runs, so the hook sees ERROR from
        // getPlayerServiceStat().
        setPlayerServiceStat(MEDIAPLAYER_STATUS_ERROR);
        onPlayError(what, extra);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    protected abstract void canNotActionInPhoneCall();

    public abstract int getNotificationId();

    protected abstract long getTransportControlFlags();

    public abstract MediaMetadataCompat getMediaMetaData();

    public static int getPlayerServiceStat() {
        return mPlayState;
    }

    public static boolean isAudioPlaying() {
        return getPlayerServiceStat() == MEDIAPLAYER_STATUS_STARTED;
    }

    public static boolean isAudioPaused() {
        return getPlayerServiceStat() == MEDIAPLAYER_STATUS_PAUSED;
    }


    /**
     * Stores the status before calling the subclass hook, so the hook and static readers agree.
     * The switch then drives notification and session side effects.
     */
    protected void setPlayerServiceStat(int status) {
        mPlayState = status;
        MSMetisLog.d(TAG, "setPlayerServiceStat : %s", status);
        onPlayStatusChange(mPlayState);
        switch (mPlayState) {
            case MEDIAPLAYER_STATUS_NOT_EXISTS:
                break;
            case MEDIAPLAYER_STATUS_IDLE:
                break;
            case MEDIAPLAYER_STATUS_REQUEST_PREPARE:
                // The notification is posted as soon as a play is requested, before preparation
                // completes.
                mNotificationHelper.startNotification();
                break;
            case MEDIAPLAYER_STATUS_INITIALIZE:
                break;
            case MEDIAPLAYER_STATUS_PREPARED:
                break;
            // STARTED and PAUSED update the notification and then fall through to STOPPED, so all
            // three also republish the session state.
            case MEDIAPLAYER_STATUS_STARTED:
            case MEDIAPLAYER_STATUS_PAUSED:
                mNotificationHelper.updateNotification();
            case MEDIAPLAYER_STATUS_STOPPED:
                setMediaSessionState(getMediaMetaData());
                break;
            case MEDIAPLAYER_STATUS_PLAYBACK_COMPLETE:
                mNotificationHelper.updateNotification();
                setMediaSessionState(getMediaMetaData());
                // On completion, advances to the next item with isGoPlay false after refreshing
                // the notification and session.
                next(false);
                break;
            case MEDIAPLAYER_STATUS_END:
                break;
            default:
                break;

        }
    }

    protected abstract void onPlayStatusChange(int status);

    protected abstract void onPlay();

    protected abstract void onPlayError(int what, int extra);

    /**
     * Sets STOPPED, which publishes the stopped session state, then has the player relax its
     * resources. The service itself is released only for user actions.
     */
    protected void stop(boolean isUserAction) {
        MSMetisLog.d(TAG, "-------stop( userAction : %s    )", isUserAction);

        setPlayerServiceStat(MEDIAPLAYER_STATUS_STOPPED);
        mPlayerControl.relaxResource();
        //release 할지 여부를 결정한다.
        if (isUserAction) {
            releaseService(true);
        }
    }

    /**
     * Hook called from releaseService on both paths. Empty by default.
     */
    protected void requestAllStop() {


    }

    protected boolean isPause() {
        return getPlayerServiceStat() == MEDIAPLAYER_STATUS_PAUSED;
    }

    protected boolean isPlaying() {
        return mPlayerControl != null && mPlayerControl.isPlaying();
    }

    /**
     * Pauses if playing. If paused, it requests focus and restarts the current player even when
     * focus is denied. From any other state it starts a fresh play through doPlay.
     */
    protected void togglePlay() {
        if (isPlaying()) {
            pause();
        } else if (isPause()) {
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                mAudioFocus = AUDIO_FOCUSED;

            mPlayerControl.start();
        } else
            doPlay();
    }

    /**
     * A pause while already paused by focus loss clears the pending auto-resume, so the next focus
     * gain leaves playback paused.
     */
    protected void pause() {
        if (mPlayerControl.isPlaying()) {
            mPlayerControl.pause();
        } else if (isPause() && mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
            mAudioFocus = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    protected abstract void prev(boolean resetThreshold);

    protected abstract void next(boolean isGoPlay);

    public PlayerControl getPlayerControl() {
        return mPlayerControl;
    }

    public abstract MediaSessionHelper getMediaSessionHelper();

    public abstract Notification createNotification(boolean showControls);

    /**
     * Unknown actions (null from getMatchAction) are ignored without recording the user action
     * time. PAUSE and STOP work during a phone call, while PLAY, toggle, previous and next call
     * canNotActionInPhoneCall instead. Anything else, such as CUSTOM, goes to onCustomAction with
     * the raw string.
     */
    public void onMediaSessionCommand(String action) {
        playControlAction playAction = getMatchAction(action);
        MSMetisLog.d(TAG, "onMediaSessionCommand :%s ", playAction);

        if (playAction == null)
            return;

        saveCurrentUserActionTime();
        if (playAction == playControlAction.PLAY) {
            // PLAY restarts from scratch: current playback is stopped with no service release
            // before doPlay runs.
            if (isPlaying())
                stop(false);
            if (isPhoneUseCall()) {

                canNotActionInPhoneCall();

            } else
                doPlay();

        } else if (playAction == playControlAction.PLAY_TOGGLE) {
            if (isPhoneUseCall()) {
                canNotActionInPhoneCall();
            } else
                togglePlay();
        } else if (playAction == playControlAction.PAUSE) {
            pause();

        } else if (playAction == playControlAction.PREV) {
            if (isPhoneUseCall()) {
                canNotActionInPhoneCall();
            } else
                prev(true);

        } else if (playAction == playControlAction.NEXT) {
            if (isPhoneUseCall()) {
                canNotActionInPhoneCall();
            } else
                next(true);
        } else if (playAction == playControlAction.STOP) {
            stop(true); // userAction true 인경우 releaseService 를 수행한다.
        } else
            onCustomAction(action);

    }

    public abstract void saveCurrentUserActionTime();

    protected abstract playControlAction getMatchAction(String action);

    protected abstract void onCustomAction(String action);

    protected abstract void setCustomAction(PlaybackStateCompat.Builder playbackState);

    protected abstract MediaBrowserHelper initMediaBrowserHelper();

    /**
     * Cancelling the Timer also ends its thread. The field is nulled so that the next pause
     * creates a new Timer.
     */
    private void stopPauseStateTimer() {
        if (mPauseStateCheckTimer != null) {
            mPauseStateCheckTimer.cancel();
            mPauseStateCheckTimer = null;
        }
    }

    /**
     * Creates a new WebServer on each call. A start failure is only printed, which leaves
     * mWebServer set but not running.
     */
    private void startCastServer() {
        mWebServer = new WebServer(this);

        try {
            mWebServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no server exists. Nulling the field lets the next session create a new
     * one.
     */
    private void stopCastServer() {
        if (mWebServer != null) {
            mWebServer.stop();
            mWebServer = null;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //MediaBrowserServiceCompat Override method
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {


        // Returning null from onGetRoot refuses the browser connection when no browser helper was
        // created.
        if (mMusicBrowserHelper != null) {
            return mMusicBrowserHelper.onGetRoot(clientPackageName, clientUid, rootHints);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Without a helper, result is never sent or detached.
        if (mMusicBrowserHelper != null) {
            mMusicBrowserHelper.onLoadChildren(parentId, result);
        }
    }

    /**
     * Results of getMatchAction. PLAY and PLAY_TOGGLE differ in that PLAY always restarts
     * playback.
     */
    public enum playControlAction {
        PLAY,
        PLAY_TOGGLE,
        PAUSE,
        PREV,
        NEXT,
        STOP,
        CUSTOM
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    class PlayControlHandler extends Handler {
        /**
         * Runs commands from onStartCommand on the handler's thread and skips intents without a
         * usable action.
         */
        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            if (intent == null)
                return;
            String action = intent.getAction();
            MSMetisLog.d(TAG, "PlayControlHandler action : %s ", action);
            if (action == null || TextUtils.isEmpty(action))
                return;
            onMediaSessionCommand(action);
        }

    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // 일시 정지 상태가 유지되면 Service 를 중지 한다.
    private class PauseStateCheckTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the timer thread, so the check and the stop are posted to the main
            // thread, where the player and the notification are used. The state is rechecked
            // because playback may have resumed since scheduling. stop(true) releases the whole
            // service.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isPause()) {
                        stopPauseStateTimer();
                        stop(true);
                    }
                }
            });
        }
    }
}

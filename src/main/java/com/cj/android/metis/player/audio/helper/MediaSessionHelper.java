/*
 * Wraps a single MediaSessionCompat bound to PlayerService and turns session callbacks and
 * media-button presses into calls on abstract playback methods that subclasses implement.
 * setupSession creates the session lazily, and most public methods call it first, so after release
 * any later setter or getter builds a fresh session. setState pushes metadata and playback state,
 * skips a state equal to the last one sent, and activates the session on STATE_PLAYING. Extras are
 * kept in a local Bundle and re-sent whole on each change.
 */
package com.cj.android.metis.player.audio.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.service.PlayerService;

import java.util.List;

public abstract class  MediaSessionHelper {

    /**
     * Null until setupSession runs and again after release; every method that dereferences it
     * calls setupSession first, except release and setActive, which check for null.
     */
    protected  MediaSessionCompat mMediaSessionCompat;

    public static final String TAG  =  "PlayerService_MediaSessionHelper";

    protected PlayerService playerService;
    private MediaSessionCallback  mMediaSessionCallback ;
    /**
     * Local copy of the extras; the session only takes a whole Bundle, so addExtras and
     * removeExtras edit this one and resend it.
     */
    private Bundle mSessionExtras;
    /**
     * Last playback state handed to the session, which setState compares against to avoid
     * re-sending the same state.
     */
    private PlaybackStateCompat playbackState;
    public MediaSessionHelper(PlayerService service) {
      this.playerService = service;
      setupSession();
    }

    /**
     * Idempotent: builds the session only when none exists. If playerService is null nothing is
     * built, and the callers that then dereference the session throw NullPointerException.
     */
    private void setupSession(){

        if(mMediaSessionCompat==null&&playerService!=null){
            mMediaSessionCompat  =  new MediaSessionCompat(playerService,TAG);
            // Asks for media-button and transport-control commands, which then arrive at
            // MediaSessionCallback below.
            mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS|MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

            mMediaSessionCallback  = new MediaSessionCallback();
            mMediaSessionCompat.setCallback(mMediaSessionCallback);
        }

    }

    /**
     * Title and queue go to the same session, which is created here if it was released.
     */
    public void setMediaSessionQueue(String title, List<MediaSessionCompat.QueueItem> newQueue){
        setupSession();
        mMediaSessionCompat.setQueueTitle(title);
        mMediaSessionCompat.setQueue(newQueue);
    }

    /**
     * Detaching the callback first stops further commands from reaching the subclass while the
     * session shuts down; nulling the field lets setupSession build a new one later. The stored
     * extras and last playback state are kept.
     */
    public void release(){
        if (mMediaSessionCompat != null) {
            mMediaSessionCompat.setCallback(null);
            mMediaSessionCompat.setActive(false);
            mMediaSessionCompat.release();
            mMediaSessionCompat = null;
        }
    }

    /**
     * After release this returns the token of a newly built session, not the old one.
     */
    public MediaSessionCompat.Token getSessionToken() {
        setupSession();
        return mMediaSessionCompat.getSessionToken();
    }

    /**
     * Does not create a session, so after release it does nothing; the session's setActive is
     * called only when the requested value differs from the current one.
     */
    public void setActive(boolean active) {
        if (mMediaSessionCompat != null) {
            if (active != mMediaSessionCompat.isActive()) {
                mMediaSessionCompat.setActive(active);
            }
        }
    }

    /**
     * Playback commands that the callback below forwards to; their boolean results are never read
     * in this class.
     */
    public abstract  boolean playNext();
    public abstract  boolean playPrevious();
    public abstract  boolean stop();
    public abstract  boolean play();
    public abstract  boolean pause();
    public abstract  boolean seek(long position);

    public abstract boolean togglePlay();
    public abstract boolean playGuideId(String audioBookId,Bundle bundle);


    /**
     * Updates only the state and leaves the session's current metadata unchanged.
     */
    public void setState(PlaybackStateCompat playbackStateCompat){
        setState(playbackStateCompat,null);
    }

    /**
     * Example: a first call with a STATE_PLAYING state and metadata sets both, stores the state
     * and activates the session; an equal second call sets the metadata again but skips
     * setPlaybackState. No state passed here deactivates the session; that only happens through
     * release or setActive(false).
     */
    public void setState(PlaybackStateCompat playbackStateCompat,MediaMetadataCompat current) {
         setupSession();
        if(current!=null){
            mMediaSessionCompat.setMetadata(current);
        }else{
            // Null metadata keeps whatever metadata the session already has.
            MSMetisLog.d(TAG, "setMetadata  is Null %s ",current);
        }
        if(playbackStateCompat!=null) {
            if(!playbackStateCompat.equals(this.playbackState)){
                mMediaSessionCompat.setPlaybackState(playbackStateCompat);
                MSMetisLog.d(TAG, "setState %s %s ",playbackStateCompat,current);
            }
            // Stored even when not re-sent, so the next comparison is against the newest state.
            this.playbackState = playbackStateCompat;
            if(playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING){
                setActive(true);
            }
        }
    }

    /**
     * Keeps the caller's Bundle object itself, so a later addExtras or removeExtras changes that
     * same object. A null argument is stored as is, and addExtras then starts a new Bundle.
     */
    public void setExtras(Bundle extras) {
        setupSession();
        mSessionExtras = extras;
        mMediaSessionCompat.setExtras(mSessionExtras);
    }

    public void addExtras(String key, String value) {
        setupSession();
        if (mSessionExtras == null) {
            mSessionExtras = new Bundle();
        }
        mSessionExtras.putString(key, value);
        mMediaSessionCompat.setExtras(mSessionExtras);
    }

    /**
     * Removing a key that is absent still resends the extras to the session.
     */
    public void removeExtras(String key) {
        setupSession();
        if (mSessionExtras == null) {
            mSessionExtras = new Bundle();
        }
        mSessionExtras.remove(key);
        mMediaSessionCompat.setExtras(mSessionExtras);
    }

    public MediaSessionCompat getMediaSessionCompat() {
        setupSession();
        return mMediaSessionCompat;
    }

    /**
     * Returns the live Bundle, not a copy; null until extras are first set or edited.
     */
    public Bundle getmSessionExtras() {
        return mSessionExtras;
    }


    /**
     * 是否在播放状态
     *
     * @return boolean
     */
    public static boolean isAudioPlaying() {
        return PlayerService.isAudioPlaying();
    }

    public static boolean isAudioPaused(){
        return PlayerService.isAudioPaused();
    }

    /**
     * 执行播放器pause函数
     */
    public static void doAudioPlayerPause(Context context ) {
        // Sends the pause as a media-button intent through MediaButtonReceiver, so it reaches the
        // session like a pause key press instead of a direct call; a cancelled intent is only
        // printed.
        try {
            PendingIntent pendingIntent =  MediaButtonReceiver.buildMediaButtonPendingIntent(context,PlaybackStateCompat.ACTION_PAUSE);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
           e.printStackTrace();
        }
    }

    /**
     * Builds a log label: a listed key gives its name with the code, e.g.
     * "KEYCODE_MEDIA_PLAY(126)", and any other code gives " Undefined key : " followed by the
     * number.
     */
    static String printKeyCode(int keyCode){
        switch (keyCode){
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                return "KEYCODE_MEDIA_PLAY("+keyCode+")";
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return "KEYCODE_MEDIA_STOP("+keyCode+")";
            case KeyEvent.KEYCODE_MEDIA_NEXT :
                return "KEYCODE_MEDIA_NEXT("+keyCode+")";
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS :
                return "KEYCODE_MEDIA_PREVIOUS("+keyCode+")";
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return "KEYCODE_MEDIA_PAUSE("+keyCode+")";
            case KeyEvent.KEYCODE_MEDIA_CLOSE :
                return "KEYCODE_MEDIA_CLOSE("+keyCode+")";
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE  :
                return "KEYCODE_MEDIA_PLAY_PAUSE("+keyCode+")";
            case KeyEvent.KEYCODE_HEADSETHOOK :
                return "KEYCODE_HEADSETHOOK("+keyCode+")";
            default:
                return  " Undefined key : "+keyCode;
        }
    }

    /**
     * Forwards each session command to the outer class. Fast-forward and rewind change track
     * through playNext and playPrevious rather than seeking; the prepare callbacks and
     * onPlayFromUri only log and fall back to the library defaults.
     */
    class MediaSessionCallback extends MediaSessionCompat.Callback{

        @Override
        public void onSkipToQueueItem(long queueId) {
            MSMetisLog.d(TAG, "onSkipToQueueItem");
            MediaSessionHelper.this.onSkipToQueueItem(queueId);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            MSMetisLog.d(TAG, "onPlayFromMediaId");
            MediaSessionHelper.this.playGuideId(mediaId,extras);
        }

        @Override
        public void onFastForward() {
            MSMetisLog.d(TAG, "onFastForward");
            MediaSessionHelper.this.playNext();
        }

        @Override
        public void onRewind() {
            MSMetisLog.d(TAG, "onRewind");
            MediaSessionHelper.this.playPrevious();
        }

        @Override
        public void onPrepare() {
            MSMetisLog.d(TAG, "onRewind");
            super.onPrepare();
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            MSMetisLog.d(TAG, "onRewind");
            super.onPrepareFromUri(uri, extras);
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            MSMetisLog.d(TAG, "onPrepareFromMediaId");
            super.onPrepareFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            MSMetisLog.d(TAG, "onPlayFromUri");
            super.onPlayFromUri(uri, extras);
        }

        @Override
        public void onStop() {
            MSMetisLog.d(TAG, "onStop");
            MediaSessionHelper.this.stop();
        }

        @Override
        public void onPause() {
            MSMetisLog.d(TAG, "onPause");
            MediaSessionHelper.this.pause();
        }

        @Override
        public void onPlay() {
            MSMetisLog.d(TAG, "onPlay");
            MediaSessionHelper.this.play();
        }

        @Override
        public void onSkipToPrevious() {
            MSMetisLog.d(TAG, "onPlayFromMediaId");
            MediaSessionHelper.this.playPrevious();
        }

        @Override
        public void onSkipToNext() {
            MSMetisLog.d(TAG, "onPlayFromMediaId");
            MediaSessionHelper.this.playNext();
        }

        @Override
        public void onPlayFromSearch( final String query, Bundle bundle) {
            MSMetisLog.d(TAG, "onPlayFromSearch");
            MediaSessionHelper.this.search(query,bundle);
        }

         /**
          * Double-press state for the headset hook, shared by key events and the delayed Runnable
          * below. new Handler() binds to the calling thread's Looper, so the Runnable runs on the
          * thread that delivers key events, and the flags are not touched concurrently.
          */
         boolean  isHandSetFirstHook = false;
         boolean  isHandSetNextHook = false;

        /**
         * Handles only ACTION_DOWN; an up event, or an intent without a key event, returns false
         * and counts as unhandled.
         */
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

            KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                final int keyCode = keyEvent.getKeyCode();
                // When the service is not in the foreground, the six listed keys are not acted on
                // here. With metadata present, the original extras, including the key event, are
                // sent back to PlayerService as ACTION_MEDIA_BUTTON through startForegroundService
                // and true is returned; without metadata, false is returned. STOP and CLOSE skip
                // this branch and go to the switch.
                boolean isForeground=  playerService.isStartForegroundService();
                MSMetisLog.d(TAG, "onMediaButtonEvent keycode :  %s ,isForeground : %s ,isAudioPlaying :%s ",printKeyCode(keyCode),isForeground,isAudioPlaying());

                if(!isForeground&&(keyCode==KeyEvent.KEYCODE_HEADSETHOOK
                        ||keyCode==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        ||keyCode==KeyEvent.KEYCODE_MEDIA_NEXT
                        ||keyCode==KeyEvent.KEYCODE_MEDIA_PREVIOUS
                        ||keyCode==KeyEvent.KEYCODE_MEDIA_PLAY
                        ||keyCode==KeyEvent.KEYCODE_MEDIA_PAUSE)){

                    if(playerService.getMediaMetaData()!=null){
                        Intent intent = new Intent(playerService.getApplicationContext(),playerService.getClass());
                        intent.setAction(Intent.ACTION_MEDIA_BUTTON);
                        intent.putExtras(mediaButtonEvent.getExtras());
                        ContextCompat.startForegroundService(playerService.getApplicationContext(),intent);
                        MSMetisLog.d(TAG, "onMediaButtonEvent startForegroundService");
                        return  true;
                    }else{
                        MSMetisLog.d(TAG, "Play able Media is Null");
                        return  false;
                    }
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                        MediaSessionHelper.this.togglePlay();
                        return true;
                    }
                    // Trace: a first press sets isHandSetFirstHook and schedules a check 300 ms
                    // later. A second press inside that window sets isHandSetNextHook and calls
                    // playNext at once; the check then sees the flag, skips togglePlay and clears
                    // isHandSetFirstHook. A third press in the same window calls playNext again.
                    case KeyEvent.KEYCODE_HEADSETHOOK : {
                        // A second press within 300 ms skips to next; a single press toggles playback.
                        if(isHandSetFirstHook) {
                            isHandSetNextHook = true;
                            MediaSessionHelper.this.playNext();

                        }else{
                            isHandSetFirstHook = true;
                            isHandSetNextHook = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isHandSetNextHook){
                                        MediaSessionHelper.this.togglePlay();
                                    }
                                    // Cleared in both outcomes, so the next press after the window
                                    // starts a new single-or-double decision.
                                    isHandSetFirstHook = false;
                                }
                            },300);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS :{
                        MediaSessionHelper.this.playPrevious();
                        return true;
                    }
                    case KeyEvent.KEYCODE_MEDIA_NEXT :{
                        MediaSessionHelper.this.playNext();
                        return true;
                    }
                    // PLAY goes to togglePlay, like PLAY_PAUSE, but only when not already playing.
                    case KeyEvent.KEYCODE_MEDIA_PLAY:{
                        if(!isAudioPlaying()) {
                            MediaSessionHelper.this.togglePlay();
                        }
                        return true;
                    }
                    // Unlike PLAY, PAUSE calls pause without checking whether audio is playing.
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:{
                        MediaSessionHelper.this.pause();
                        return true;
                    }
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                    case KeyEvent.KEYCODE_MEDIA_CLOSE:{
                        MediaSessionHelper.this.stop();
                        return true;
                    }
                    default:
                        // Any other key goes to the library's default media-button handling, and
                        // its result is returned.
                        return super.onMediaButtonEvent(mediaButtonEvent);
                }
            }
            return false;
        }

    };
    /**
     * Hooks for the skip-to-queue-item and play-from-search callbacks, left to subclasses.
     */
    public abstract void onSkipToQueueItem(long queueId);
    public abstract void search( final String query, Bundle bundle);
}

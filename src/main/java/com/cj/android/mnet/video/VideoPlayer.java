/*
 * Plays a video file or stream with the platform MediaPlayer and draws it either through a
 * SurfaceView holder or through a Surface that wraps a SurfaceTexture. A play request resets the
 * player, sets the source and prepares it asynchronously; onPrepared then starts playback and
 * applies any pending seek position. setStatus is the single place state changes are recorded: it
 * starts or stops a one-second progress loop, reports to the log manager and notifies the
 * listener. Surface callbacks, audio-focus changes and the noisy-audio broadcast feed into the
 * same start and pause paths, and a start made while paused with no surface is held until the
 * surface is created.
 */
package com.cj.android.mnet.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.mnet.video.manager.VideoPlayerLogManager;

public class VideoPlayer implements PlayerControl, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Tracks why playback stopped: mAudioFocus is set to AUDIO_NO_FOCUS_CAN_DUCK only when a focus
	 * loss paused a playing video. A later gain therefore resumes only that video, not one the
	 * user paused. Other focus changes, such as a transient loss that allows ducking, fall through
	 * both branches and are ignored.
	 */
	protected AudioManager.OnAudioFocusChangeListener AudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {

			if (focusChange == AudioManager.AUDIOFOCUS_GAIN) { // CASE FOR RE-AQUIRING AUDIOFOCUS AFTER SHORT TIME LOSING WHEN ANOTHER APP PLAY SOUNDS

				// If we were playing when we lost focus, we need to resume playing.
				if (mAudioFocus == AUDIO_NO_FOCUS_CAN_DUCK) {
					mAudioFocus = AUDIO_FOCUSED;
					start(); // REQUEST PLAYING AS AUDIOFOCUS RE-AQUIRED
				}
			}
			else if (	focusChange == AudioManager.AUDIOFOCUS_LOSS 	||
						focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
					) 
			{

				if (isPlaying()) {
					mAudioFocus = AUDIO_NO_FOCUS_CAN_DUCK;
					pause(); // REQUEST PAUSING AS AUDIOFOCUS HAS BEEN LOST
				}
			}
		}
	};

	/**
	 * This constructor does not call init, so no MediaPlayer exists until setDataSource creates
	 * one, and no broadcast receiver is registered.
	 */
	public VideoPlayer(Context context) {
		mContext = context;
	}

	public VideoPlayer(Context context, SurfaceView surface_view) {
		mContext = context;
		mSurfaceView = surface_view;
		// The holder callback is added before init so that surfaceCreated can later attach the
		// display to the player created there.
		mSurfaceHolder = mSurfaceView.getHolder();

		if (mSurfaceHolder != null)
			mSurfaceHolder.addCallback(this);


		// INITIALIZE MEDIAPLAYER AND VIDEO SURFACE.
		init();
	}

	public VideoPlayer(Context context, GLSurfaceView surface_view) {
		mContext = context;
		mGLSurfaceView = surface_view;
		mSurfaceHolder = mGLSurfaceView.getHolder();

		if (mSurfaceHolder != null)
			mSurfaceHolder.addCallback(this);


		// INITIALIZE MEDIAPLAYER AND VIDEO SURFACE.
		init();
	}

	/**
	 * Requested lazily in init or start, so start works even when the Context-only constructor
	 * skipped init.
	 */
	protected AudioManager mAudioManager = null;

	protected Context mContext = null;
	protected SurfaceView mSurfaceView = null;
	protected SurfaceTexture mSurfaceTexture = null;
	protected GLSurfaceView mGLSurfaceView = null;
	protected SurfaceHolder mSurfaceHolder = null;
	protected MediaPlayer mMediaPlayer = null;

	protected OnVideoPlayerListener mOnVideoPlayerListener = null;
	protected int mCurrentState = STATE_IDLE;

	protected boolean mCreateSurfaceView = false;

	protected String mPlayPath = null;

	/**
	 * The single Surface built from mSurfaceTexture; newSurface and destroyMediaPlayer release it
	 * so at most one is held at a time.
	 */
	private Surface mSurface = null;

	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		mSurfaceTexture = surfaceTexture;
	}

	public void setOnVideoPlayerListener(OnVideoPlayerListener listener) {
		mOnVideoPlayerListener = listener;
	}

	private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
	private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
	private static final int AUDIO_FOCUSED = 2;

	protected boolean mKeepingAudioFocus = false;
	protected boolean mIsPauseToStart = false;

	/**
	 * At construction mCreateSurfaceView is still false, so a fresh player is created with no
	 * output attached; the display is bound later in surfaceCreated.
	 */
	protected void init() {
		if (!mCreateSurfaceView)
			newMediaPlayer();

		// SETTING AUDIO MANAGER.
		if (mAudioManager == null)
			mAudioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);

		// BIND TO INTENT BROADCASTER.
		initBroadcastRecever();
	}

	/**
	 * stop throws IllegalStateException when the player was never prepared or started; catching it
	 * lets release and the Surface cleanup still run.
	 */
	private void destroyMediaPlayer() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException ex) {
				MSMetisLog.e(getClass().getName(), ex);
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (mSurface != null) {
				mSurface.release();
				mSurface = null;
			}
		}
	}

	/**
	 * Releases the previous wrapper before wrapping the texture again, so repeated resets do not
	 * accumulate Surfaces.
	 */
	private Surface newSurface() {
		if (mSurface != null)
			mSurface.release();
		mSurface = new Surface(mSurfaceTexture);
		return mSurface;
	}

	/**
	 * Reuses an existing player by resetting it to the idle state and binding the output again,
	 * preferring the SurfaceView holder over the texture. A brand-new player gets an output only
	 * if the surface already exists; otherwise surfaceCreated attaches it.
	 */
	protected void newMediaPlayer() {
		MSMetisLog.d(TAG, "newMediaPlayer");
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			if (mSurfaceView != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			} else if (mSurfaceTexture != null)
				mMediaPlayer.setSurface(newSurface());
		} else {
			// CREATING A NEW VIDEO PLAYER.
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnSeekCompleteListener(this);
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			if (mCreateSurfaceView == true) {
				if (mSurfaceView != null) {
					mMediaPlayer.setDisplay(mSurfaceHolder);
				} else
					mMediaPlayer.setSurface(newSurface());
			}
		}
	}

	@Override
	public boolean isPlaying() {
		if (mMediaPlayer != null)
			return mMediaPlayer.isPlaying();
		else
			return false;
	}

	protected void setDataSource(String play_path) {
		MSMetisLog.d(TAG, "setDataSource = " + play_path
				+ " mCreateSurfaceView " + mCreateSurfaceView);
		mPlayPath = play_path;
		try {
			newMediaPlayer();

			// The stream type has to be set before prepareAsync to take effect for this source.
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				// SETTING PATH OF MEDIAPLAYER AS DATA SOURCE.
				mMediaPlayer.setDataSource(play_path);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				{
					//SETTING DEFAULT BUFFER MANUALLY FOR SURFACETEXTURE.
					if(mSurfaceTexture!=null)
						mSurfaceTexture.setDefaultBufferSize(mMediaPlayer.getVideoWidth(),mMediaPlayer.getVideoHeight());
				}
			} catch (Exception ex) {
				// A failed setDataSource is only logged, and only at debug level; prepareAsync
				// still runs, and anything it throws is caught by the outer block.
				if (MSMetisLog.isDebugLevel())
				MSMetisLog.e(getClass().getName(), ex);

			}

			// Preparation finishes asynchronously in onPrepared, which then calls start.
			mMediaPlayer.prepareAsync();
		} catch (Exception ex) {
			if (MSMetisLog.isDebugLevel())
			MSMetisLog.e(getClass().getName(), ex);
		}

	}

	@Override
	public void start() {
		// ARGUMENT VALIDATION CHECK.
		if (mMediaPlayer != null) {

			// ALLOC AUDIO FOCUS PERMISSION BEFORE START
			if (mAudioManager == null)
				mAudioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.requestAudioFocus(AudioFocusListener,
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);

			// Starting from the paused state while no surface exists only sets mIsPauseToStart;
			// surfaceCreated performs the actual start once the video can be drawn.
			if ((mCurrentState == STATE_PAUSED) && (!mCreateSurfaceView)) {
				mIsPauseToStart = true;

			} else {
				setStatus(STATE_PLAYING);
				mMediaPlayer.start();
				if (mOnVideoPlayerListener != null)
					mOnVideoPlayerListener.onPlayerStart();

				// A pending seek is applied once, right after the first start, then cleared. For
				// example, playRequest(path, 30000) leaves 30000 here, onPrepared calls start,
				// playback seeks to 30000 ms, and later starts do not seek.
				if (mSeekPosition > 0)
					seekTo(mSeekPosition);

				mSeekPosition = 0;

			}
		}
	}

	@Override
	public void pause() {
		// ARGUMENT VALIDATION CHECK.
		if (mMediaPlayer != null) {

			setStatus(STATE_PAUSED);
			mMediaPlayer.pause();
		}
	}

	@Override
	public void release() {
		// ARGUMENT VALIDATION CHECK.
		if (mMediaPlayer != null) {
			// The state is set first so setStatus removes pending progress messages before
			// destroyMediaPlayer sets mMediaPlayer to null, since the progress handler reads it.
			setStatus(STATE_STOPPED);
			destroyMediaPlayer();
			if (mOnVideoPlayerListener != null)
				mOnVideoPlayerListener.onPlayerStop();
		}

	}

	@Override
	public int getDuration() {
		// ARGUMENT VALIDATION CHECK
		if (mMediaPlayer != null)
			return mMediaPlayer.getDuration();
		else
			return 0;
	}

	@Override
	public int getCurrentPosition() {
		// ARGUMENT VALIDATION CHECK.
		if (mMediaPlayer != null)
			return mMediaPlayer.getCurrentPosition();
		else
			return 0;
	}

	@Override
	public void seekTo(int seek_position) {
		// ARGUMENT VALIDATION CHECK.
		if (mMediaPlayer != null) {

			mMediaPlayer.seekTo(seek_position);
			// The seek is reported to the log manager even before the player is prepared.
			VideoPlayerLogManager.getInstance().onMediaSeek(seek_position);
		}
	}


	protected void initBroadcastRecever() {
		IntentFilter Filter = new IntentFilter();
		Filter.addAction(Intent.ACTION_HEADSET_PLUG);
		Filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		Filter.addAction(Intent.ACTION_SCREEN_ON);
		Filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Only ACTION_AUDIO_BECOMING_NOISY is registered, with the player's context, so the
        // receiver gets just that action, as the system broadcasts it.
        mContext.registerReceiver(mIntentReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

	BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String Action = intent.getAction();

			int currentVolume;
			// When the headset extra "state" is 1, music volume is capped at half of the maximum
			// using integer division. For example, with a maximum of 15 and a current volume of
			// 10, the volume becomes 7. Flags 0 means no volume UI is shown.
			if (Action.equals(Intent.ACTION_HEADSET_PLUG)) {
				if (mAudioManager != null) {
					int HeadsetState = intent.getIntExtra("state", 0);
					currentVolume = mAudioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					int mediavol = mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// LIMIT VOLUME TO HALF WHEN A HEADSET IS PLUGGED IN
					if (HeadsetState == 1) {
						if (currentVolume > (mediavol / 2)) {
							mAudioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, (mediavol / 2),
									0);
						}
					}
				}

			} else if (Action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
				// Pauses when audio would suddenly move to the built-in speaker.
				pause();
			}
		}
	};

	/**
	 * Undoes the registration made in initBroadcastRecever. unregisterReceiver throws if the
	 * receiver is not registered, so the exception is caught and logged.
	 */
	public void deleteBroadcastReceiver() {
		try {
			mContext.unregisterReceiver(mIntentReceiver);
		} catch (Exception ex) {
			MSMetisLog.e(getClass().getName(), ex);
		}

	}

	/**
	 * The value is ignored; this player never changes its volume.
	 */
	@Override
	public void setVolume(float leftVolume) {

	}

	public interface OnVideoPlayerListener {

		public void onPlayerProgressUpdate(float position);

		public void onPlayerBufferingUpdate(int percent);
		public void onPlayerStart();

		public void onPlayerStop();

		public void onPlayerStateChanged(int state);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		MSMetisLog.d(TAG, "surfaceCreated" );
        // The output is attached only when isTopActivity reports this app in front; otherwise
        // mCreateSurfaceView stays false and a start from pause keeps being deferred.
        if( isTopActivity() ) {

            mCreateSurfaceView = true;
            MSMetisLog.d(TAG, "surfaceCreated" + mCreateSurfaceView);
            if (mMediaPlayer != null) {
                if (mSurfaceView != null) {
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                } else if (mSurfaceTexture != null)
                    mMediaPlayer.setSurface(newSurface());
                
                // Completes the start that start() deferred while the player was paused with no
                // surface.
                if (mIsPauseToStart) {
                    setStatus(STATE_PLAYING);
                    mMediaPlayer.start();
                    if (mOnVideoPlayerListener != null)
                        mOnVideoPlayerListener.onPlayerStart();
                    mIsPauseToStart = false;
                }
            }
        }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		MSMetisLog.d(TAG, "surfaceChanged" );
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Focus is kept across surface loss only when setKeepingAudioFocus(true) was called.
		if (!mKeepingAudioFocus) {
			mAudioManager.abandonAudioFocus(AudioFocusListener);
		}
		MSMetisLog.d(TAG, "surfaceDestroyed" );
		// Marks the surface as gone so a later start from the paused state is deferred again.
		mCreateSurfaceView = false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		MSMetisLog.d(TAG, "onError what =" + what + " extra =" + extra );
		// Returning false makes MediaPlayer call onCompletion, so an error ends in
		// STATE_PLAYCOMPLETE.
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		mVideoWidth = width;
		mVideoHeight = height;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setStatus(STATE_PLAYCOMPLETE);

		VideoPlayerLogManager.getInstance().onMediaCompleted();

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// Playback starts as soon as preparation ends; there is no separate prepared-but-idle step
		// for callers.
		setStatus(STATE_PREPARED);
		VideoPlayerLogManager.getInstance().onMediaStart();
		start();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}


    public int getState() {
        return mCurrentState;
    }


	/**
	 * True when this app's package name contains the package name of the current top activity.
	 */
	private boolean isTopActivity() {

		// CHECKING TOP ACTIVITY.
		if(mContext.getPackageName().contains( MSPackageUtils.getTopActivityPackageName(mContext)))
			return true;
		else
			return false;
	}

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if(mOnVideoPlayerListener!=null)
            mOnVideoPlayerListener.onPlayerBufferingUpdate(percent);
    }


    private static final String TAG = "VideoPlayer";

    protected static final int HANDLER_MSG_UPDATE_PROGRESS = 100;
    /**
     * The state values are not consecutive and are only compared for equality.
     */
    public static final int STATE_IDLE = 1;
    protected static final int STATE_PREPARED = 4;
    protected static final int STATE_PLAYING = 5;
    protected static final int STATE_PAUSED = 7;
    protected static final int STATE_PLAYCOMPLETE =9;
    protected static final int STATE_STOPPED =6;
    private int mSeekPosition = 0;
    private int mVideoWidth =0;
    private int mVideoHeight =0;
    private int mAudioFocus =AUDIO_NO_FOCUS_NO_DUCK;

    @Override
    public int getBufferPercentage() {
        // Always 0; buffering progress reaches callers through onPlayerBufferingUpdate instead.
        return 0;
    }

    @Override
    public void relaxResource() {

    }

    /**
     * The seek position can be stored after setDataSource because prepareAsync completes later,
     * and start reads it at that point.
     */
    @Override
    public void playRequest(String play_path, int seek_position) {
        setDataSource(play_path);
        mSeekPosition = seek_position;
    }

    /**
     * Only stores the path and position; nothing is prepared or played here.
     */
    @Override
    public void loadRequest(String play_path, int seek_position) {
        mPlayPath = play_path;
        mSeekPosition = seek_position;

    }

    @Override
    public void setStatus(int status) {
        mCurrentState = status;

        // Sending PLAYING posts an immediate progress tick that reschedules itself. Any other
        // state removes the pending tick, which stops the loop.
        if( status == STATE_PLAYING )
            mProgressHandler.sendEmptyMessage(HANDLER_MSG_UPDATE_PROGRESS);
        else
            mProgressHandler.removeMessages(HANDLER_MSG_UPDATE_PROGRESS);

        VideoPlayerLogManager.getInstance().onMediaStatusChange(mCurrentState);

        if(mOnVideoPlayerListener!=null)
            mOnVideoPlayerListener.onPlayerStateChanged(mCurrentState);
    }

    @Override
    public String getPlayPath() {
        return mPlayPath;
    }

    @Override
    public int getStatus() {
        return mCurrentState;
    }

    /**
     * Without a Looper argument, the Handler runs on the looper of the thread that builds the
     * player. Each tick reports the position in milliseconds and sends the next tick 1000 ms
     * later.
     */
    private Handler mProgressHandler = new Handler( new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if(msg.what == HANDLER_MSG_UPDATE_PROGRESS) {

                if(mOnVideoPlayerListener!=null)
                    mOnVideoPlayerListener.onPlayerProgressUpdate(mMediaPlayer.getCurrentPosition());

                VideoPlayerLogManager.getInstance().onProgressUpdate(mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition());

                mProgressHandler.sendEmptyMessageDelayed( HANDLER_MSG_UPDATE_PROGRESS, 1000 );
            }

            return false;
        }
    });

    /**
     * The receiver declares a local variable with this name, so it never writes this field.
     */
    int currentVolume = 0;

    /**
     * Returns the size last reported by onVideoSizeChanged, or 0 once the player has been
     * released.
     */
    public int getVideoWidth() {
        if(mMediaPlayer!=null)
            return mVideoWidth;
        else
            return 0;
    }

    public int getVideoHeight() {

        if(mMediaPlayer!=null)
            return mVideoHeight;
        else
            return 0;
    }

    /**
     * Decides whether surfaceDestroyed gives up audio focus.
     */
    public void setKeepingAudioFocus(boolean isChecked) {
        mKeepingAudioFocus=isChecked;
    }
}

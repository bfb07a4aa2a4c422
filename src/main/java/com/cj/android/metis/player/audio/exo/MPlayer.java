/*
 * Plays one path at a time on a single MediaPlayer. playRequest and loadRequest reset or create
 * the player, set the data source and prepare it in the background. onPrepared then seeks to the
 * start position and either starts or pauses. Every status change goes through setStatus, which
 * tells the callback and, while started, drives a main-thread handler that reports duration and
 * position every 500 ms. A video surface, whether set before or after a request, is kept in a
 * field and attached whenever the player is built or reset. onError discards the player and builds
 * a fresh one.
 */
package com.cj.android.metis.player.audio.exo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.BasePlayerConst;
import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.metis.player.audio.PlayerInfoCallback;
import com.cj.android.metis.player.audio.audioeffect.AudioEffectManager;

import java.util.Map;

/**
 * The player of PlayerService (audio) and of the video views. It was built on ExoPlayer, which is
 * not available here, so it plays through the platform MediaPlayer: one player reset and reused
 * across requests, its events and status (BasePlayerConst) sent to the callback, and for video the
 * picture drawn on the surface given with setSurfaceView.
 */
public class MPlayer implements PlayerControl, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnInfoListener {

	private Context mContext;
	private PlayerInfoCallback callback;
	private MediaPlayer mPlayer;
	private boolean isAudioEffect;

	private SurfaceHolder mSurfaceHolder = null;
	private Surface mSurface = null;

	/**
	 * Duration in ms, read in onPrepared; it is 0 until the current request is prepared and is
	 * cleared by each new request.
	 */
	private int mDuration = 0;
	private int mBufferRatio = 0;
	/**
	 * Position to seek to once prepared; 0 or less plays from the start.
	 */
	private int mSeekStartPosition = 0;
	private String playPath = null;
	/**
	 * False for loadRequest, so onPrepared leaves the player paused instead of starting it.
	 */
	private boolean isAutoPlay = true;
	/**
	 * Holds the last value given to setStatus; getCurrentPosition and isPlaying check it as well
	 * as the MediaPlayer.
	 */
	private int mStatus = BasePlayerConst.STATUS_IDLE;

	public MPlayer(Context context, PlayerInfoCallback callback) {
		this(context, callback, true);
	}

	/**
	 * @param isAudioEffect the equalizer and sound effects (AudioEffectManager) follow this player's
	 *                      audio session
	 */
	public MPlayer(Context context, PlayerInfoCallback callback, boolean isAudioEffect) {
		mContext = context;
		this.callback = callback;
		this.isAudioEffect = isAudioEffect;
	}

	public void setCallback(PlayerInfoCallback callback) {
		this.callback = callback;
	}

	/**
	 * Video is drawn on the view's surface. A GLSurfaceView renders on its own and hands the
	 * player a Surface through setSurfaceView(Surface) instead.
	 */
	public void setSurfaceView(SurfaceView view) {
		if (view == null || view instanceof GLSurfaceView) {
			return;
		}
		// The holder is remembered so a player built later in createPlayerIfNeed also gets the
		// display; a destroyed surface is detached from the player.
		view.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mSurfaceHolder = holder;
				if (mPlayer != null) {
					mPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mSurfaceHolder = null;
				if (mPlayer != null) {
					mPlayer.setDisplay(null);
				}
			}
		});
	}

	public void setSurfaceView(Surface surface) {
		// Kept so createPlayerIfNeed can attach it again; there it takes priority over a surface
		// holder.
		mSurface = surface;
		if (mPlayer != null) {
			mPlayer.setSurface(surface);
		}
	}

	@Override
	public void relaxResource() {
		if (mPlayer != null) {
			// reset returns the MediaPlayer to idle for reuse and the request fields go back to
			// their defaults; the status becomes idle even when no player was made, which stops
			// the position reports.
			mPlayer.reset();
			isAutoPlay = true;
			mDuration = 0;
			mBufferRatio = 0;
			mSeekStartPosition = 0;
			playPath = null;
		}
		setStatus(BasePlayerConst.STATUS_IDLE);
	}

	@Override
	public void release() {
		// relaxResource runs before release so the status turns idle and reporting stops, and
		// mPlayer is nulled so the next request builds a new player.
		if (callback != null) {
			callback.giveUpAudioFocus();
		}
		if (mPlayer != null) {
			relaxResource();
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void start() {
		// The status is set to started whether or not the player was already playing, which
		// restarts the 500 ms reports.
		if (callback != null) {
			callback.tryToGetAudioFocus();
		}
		if (mPlayer != null) {
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
			setStatus(BasePlayerConst.STATUS_STARTED);
		}
	}

	@Override
	public void pause() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			}
			setStatus(BasePlayerConst.STATUS_PAUSED);
		}
	}

	@Override
	public int getDuration() {
		return mDuration;
	}

	@Override
	public int getCurrentPosition() {
		// The player is asked for its position only once prepared (started or paused); idle or a
		// request still preparing reports 0.
		if (mPlayer != null && (mStatus == BasePlayerConst.STATUS_STARTED || mStatus == BasePlayerConst.STATUS_PAUSED)) {
			return mPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int tick) {
		if (mPlayer != null) {
			mPlayer.seekTo(tick);
		}
	}

	@Override
	public boolean isPlaying() {
		// True only when the MediaPlayer is playing and the status is started; the report handler
		// stops on false.
		return mPlayer != null && mPlayer.isPlaying() && mStatus == BasePlayerConst.STATUS_STARTED;
	}

	@Override
	public int getBufferPercentage() {
		return mBufferRatio;
	}

	@Override
	public String getPlayPath() {
		return playPath;
	}

	@Override
	public void setVolume(float volume) {
		if (mPlayer != null) {
			mPlayer.setVolume(volume, volume);
		}
	}

	@Override
	public void playRequest(String path, int seek) {
		// Both public forms start playback once prepared; loadRequest only prepares.
		playRequest(path, seek, true, null);
	}

	/**
	 * @param headers request headers for a streamed path, or null
	 */
	public void playRequest(String path, int seek, Map<String, String> headers) {
		playRequest(path, seek, true, headers);
	}

	@Override
	public void loadRequest(String path, int seek) {
		playRequest(path, seek, false, null);
	}

	private void playRequest(String path, int start, boolean autoPlay, Map<String, String> headers) {
		// Synchronized so requests from different threads cannot interleave the reset, data source
		// and prepare steps on the shared player.
		synchronized (this) {
			try {
				// The status goes to initialized before the player is touched, which also cancels
				// pending position reports.
				setStatus(BasePlayerConst.STATUS_INITIALIZED);
				// A reused player must be reset before setDataSource; createPlayerIfNeed does that
				// and rewires the listeners and the surface.
				createPlayerIfNeed();
				playPath = path;
				mSeekStartPosition = start;
				isAutoPlay = autoPlay;
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (headers != null) {
					// With headers the path is parsed as a Uri and opened through the context;
					// without them it is passed as a plain path or URL.
					mPlayer.setDataSource(mContext, Uri.parse(path), headers);
				} else {
					mPlayer.setDataSource(path);
				}
				// Preparation ends in onPrepared or onError.
				mPlayer.prepareAsync();
			} catch (Exception exception) {
				MSMetisLog.e(getClass().getName(), exception);
				if (callback != null) {
					// -1004 matches MediaPlayer.MEDIA_ERROR_IO.
					callback.onError(-1004, 1);
				}
			}
		}
	}

	@Override
	public void setStatus(int status) {
		mStatus = status;
		if (callback != null) {
			// status must be 0 to 3, the indexes of STATUS_TEXT.
			callback.onStatusChange(status, BasePlayerConst.STATUS_TEXT[status]);
		}
		// While playing, duration and position are reported every 500 ms.
		if (status == BasePlayerConst.STATUS_STARTED) {
			// Removing first keeps a single chain, so two start calls in a row still give one
			// report every 500 ms.
			mainHandler.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
			mainHandler.sendEmptyMessage(CALLBACK_MSG_PLAY_DURATION_CHECK);
		} else {
			mainHandler.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
		}
	}

	@Override
	public int getStatus() {
		return mStatus;
	}

	private static final int CALLBACK_MSG_PLAY_DURATION_CHECK = 1;

	/**
	 * Bound to the main looper so reports reach the callback on the UI thread, whichever thread
	 * changed the status.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CALLBACK_MSG_PLAY_DURATION_CHECK) {
				if (callback != null) {
					callback.onDurationChange(getDuration(), getCurrentPosition());
				}
				// The chain posts again only while playing; a pause or the end of playback stops
				// it after one last report.
				if (isPlaying()) {
					sendEmptyMessageDelayed(CALLBACK_MSG_PLAY_DURATION_CHECK, 500);
				}
			}
		}
	};

	private void createPlayerIfNeed() {
		// An existing player is reset; a new one hands its audio session to AudioEffectManager
		// when effects are on.
		if (mPlayer != null) {
			mPlayer.reset();
		} else {
			mPlayer = new MediaPlayer();
			if (isAudioEffect) {
				AudioEffectManager.getInstance(mContext).setAudioSession(mContext, mPlayer.getAudioSessionId());
			}
		}
		// Duration and buffer ratio start at 0 for each request until onPrepared and buffering
		// updates fill them in.
		mDuration = 0;
		mBufferRatio = 0;
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnVideoSizeChangedListener(this);
		mPlayer.setOnInfoListener(this);
		// A Surface from setSurfaceView(Surface) wins over a SurfaceHolder when both are set.
		if (mSurface != null) {
			mPlayer.setSurface(mSurface);
		} else if (mSurfaceHolder != null) {
			mPlayer.setDisplay(mSurfaceHolder);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// A fresh idle player takes the next request.
		release();
		// release gives up focus, sets the status to idle and nulls mPlayer, so a new MediaPlayer
		// is built here; returning true marks the error handled, so MediaPlayer does not go on to
		// call onCompletion.
		createPlayerIfNeed();
		if (callback != null) {
			callback.onError(what, extra);
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mBufferRatio = percent;
		if (callback != null) {
			// The first argument turns true once percent reaches 100.
			callback.onBufferingUpdate(mBufferRatio >= 100, mBufferRatio);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (callback != null) {
			callback.onCompletion();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Ignores a prepare event from a player that has since been replaced, for instance after
		// onError built a new one.
		if (mp != mPlayer) {
			return;
		}
		// The start position is applied before the duration is read and before starting or
		// pausing.
		if (mSeekStartPosition > 0) {
			seekTo(mSeekStartPosition);
		}
		mDuration = mPlayer.getDuration();
		if (callback != null) {
			callback.onPrepared();
		}
		// start also takes audio focus; a loadRequest ends paused.
		if (isAutoPlay) {
			start();
		} else {
			setStatus(BasePlayerConst.STATUS_PAUSED);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if (callback != null) {
			// Only the width and height come from the player; the last two arguments are always 0
			// and 1f.
			callback.onVideoSizeChanged(width, height, 0, 1f);
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Passes on the first rendered video frame; returning false leaves the event marked as not
		// handled.
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && callback != null) {
			callback.onRenderedFirstFrame();
		}
		return false;
	}
}

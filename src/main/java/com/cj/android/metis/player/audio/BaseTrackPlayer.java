/*
 * Implements PlayerControl over TrackPlayer. Unlike the MediaPlayer variant, each request builds a
 * new TrackPlayer, and relaxResource releases and discards it. The start offset and auto-play flag
 * go straight to setDataSource. onPrepared requests audio focus and sets the status according to
 * whether the player is already playing. Duration and position are read live from the player
 * rather than cached. setStatus drives the same 500 ms handler loop that reports them to the
 * service.
 */
package com.cj.android.metis.player.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.service.PlayerService;

public class BaseTrackPlayer implements PlayerControl, TrackPlayer.OnBufferingUpdateListener, TrackPlayer.OnCompletionListener, TrackPlayer.OnErrorListener, TrackPlayer.OnPreparedListener {

	private Context mContext;
	private PlayerService callback;
	private TrackPlayer mPlayer;

	public BaseTrackPlayer(Context context, PlayerService playerService) {
		mContext = context;
		callback = playerService;
	}

	private int mBufferRatio = 0;

	final MainHandler mainHandler = new MainHandler();

	private String playPath = null;

	int mStatus = BasePlayerConst.STATUS_IDLE;

	@Override
	public void relaxResource() {
		// Frees and discards the player rather than resetting it, so after this every control call
		// becomes a no-op until the next request.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			playPath = null;
			mBufferRatio = 0;
		}
		setStatus(BasePlayerConst.STATUS_IDLE);
	}

	@Override
	public void release() {
		if (callback != null) {
			callback.giveUpAudioFocus();
		}
		// Gives up audio focus first; focus is requested again in onPrepared rather than in start.
		relaxResource();
	}

	@Override
	public void start() {
		if (mPlayer != null) {
			mPlayer.start();
			setStatus(BasePlayerConst.STATUS_STARTED);
		}
	}

	@Override
	public void pause() {
		if (mPlayer != null) {
			mPlayer.pause();
			setStatus(BasePlayerConst.STATUS_PAUSED);
		}
	}

	@Override
	public int getDuration() {
		if (mPlayer != null) {
			// Read live from the player on each call; 0 when no player exists.
			return mPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (mPlayer != null) {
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
		return mPlayer != null && mPlayer.isPlaying();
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
			mPlayer.setVolume(volume);
		}
	}

	@Override
	public void playRequest(String path, int seek) {
		playRequest(path, seek, true);
	}

	@Override
	public void loadRequest(String path, int seek) {
		playRequest(path, seek, false);
	}

	/**
	 * Start offset and auto-play go to the player itself instead of being applied here after
	 * preparation.
	 */
	private void playRequest(String path, int seek, boolean autoPlay) {
		try {
			// Any previous player is released before the new one is built, so only one TrackPlayer
			// exists at a time.
			this.createPlayer();
			this.playPath = path;
			this.mPlayer.setDataSource(path, seek, autoPlay);
			// Status becomes initialized only after setDataSource succeeds; a failure leaves the
			// previous status in place.
			this.setStatus(BasePlayerConst.STATUS_INITIALIZED);
		} catch (Exception exception) {
			if (this.callback != null) {
				this.callback.onError(-1004, 1);
			} else {
				MSMetisLog.e(getClass().getName(), exception);
			}
		}
	}

	@Override
	public void setStatus(int status) {
		mStatus = status;
		if (callback != null) {
			// STATUS_TEXT is indexed by status, so status must be a valid index.
			callback.onStatusChange(status, BasePlayerConst.STATUS_TEXT[status]);
		}
		if (status == BasePlayerConst.STATUS_STARTED) {
			mainHandler.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
			mainHandler.sendEmptyMessage(CALLBACK_MSG_PLAY_DURATION_CHECK);
		} else {
			mainHandler.removeCallbacksAndMessages(null);
			mainHandler.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
		}
	}

	@Override
	public int getStatus() {
		return 0;
	}

	// PlayerCurrentPosition
	final int CALLBACK_MSG_PLAY_DURATION_CHECK = 1;

	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Reports once, then repeats every 500 ms only while the player is playing.
			if (msg.what == CALLBACK_MSG_PLAY_DURATION_CHECK) {
				// Send the new playback duration and current position
				if (callback != null) {
					callback.onDurationChange(getDuration(), getCurrentPosition());
				}
				if (!isPlaying()) {
					return;
				}
				sendEmptyMessageDelayed(CALLBACK_MSG_PLAY_DURATION_CHECK, 500);
			}
		}
	}

	private void createPlayer() {
		if (this.mPlayer != null) {
			// release also gives up audio focus and sets the status to idle before the replacement
			// player is created.
			this.release();
		}
		this.mPlayer = new TrackPlayer(mContext);
		this.mPlayer.setOnBufferingUpdateListener(this);
		this.mPlayer.setOnCompletionListener(this);
		this.mPlayer.setOnErrorListener(this);
		this.mPlayer.setOnPreparedListener(this);
	}

	@Override
	public void onBufferingUpdate(TrackPlayer mp, int percent) {
		mBufferRatio = percent;
		if (callback != null) {
			callback.onBufferingUpdate(mBufferRatio >= 100, mBufferRatio);
		}
		// Stops receiving buffering updates once the track is fully buffered.
		if (mBufferRatio == 100) {
			mPlayer.setOnBufferingUpdateListener(null);
		}
	}

	@Override
	public void onCompletion(TrackPlayer mp) {
		if (callback != null) {
			callback.onCompletion();
		}
	}

	@Override
	public boolean onError(TrackPlayer mp, int what, int extra) {
		// Only forwards the error; the player is kept, and the caller decides whether to release
		// it.
		if (callback != null) {
			callback.onError(what, extra);
		}
		return true;
	}

	@Override
	public void onPrepared(TrackPlayer mp) {
		if (callback != null) {
			callback.tryToGetAudioFocus();
		}
		if (callback != null) {
			callback.onPrepared();
		}
		// The status follows the player's actual state after preparation, so an auto-play request
		// shows as started and a load request as paused.
		if (mPlayer.isPlaying()) {
			setStatus(BasePlayerConst.STATUS_STARTED);
		} else {
			setStatus(BasePlayerConst.STATUS_PAUSED);
		}
	}
}

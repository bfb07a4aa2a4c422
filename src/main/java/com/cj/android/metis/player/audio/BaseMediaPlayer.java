/*
 * Wraps an Android MediaPlayer behind PlayerControl and keeps one MediaPlayer instance, resetting
 * it between tracks rather than recreating it. playRequest and loadRequest set the data source and
 * prepare asynchronously. onPrepared then applies the pending start offset, caches the duration,
 * and either starts playback or marks the player paused. Every status change passes through
 * setStatus, which notifies the service and starts or stops a handler loop that reports duration
 * and position every 500 ms while playing. Audio focus is requested in start and given up in
 * release.
 */
package com.cj.android.metis.player.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.audioeffect.AudioEffectManager;
import com.cj.android.metis.player.audio.service.PlayerService;

import java.io.IOException;

public class BaseMediaPlayer implements PlayerControl, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

	private Context mContext;
	private PlayerService callback;
	private MediaPlayer mPlayer;

	public BaseMediaPlayer(Context context, PlayerService playerService) {
		mContext = context;
		callback = playerService;
	}

	/**
	 * Cached in onPrepared from the player; stays 0 until a track is prepared and after
	 * relaxResource.
	 */
	int mDuration = 0;

	private int mBufferRatio = 0;

	private int mSeekStartPosition = 0;

	private String playPath = null;

	int mStatus = BasePlayerConst.STATUS_IDLE;

	@Override
	public void relaxResource() {
		// Returns the existing player to its idle state and detaches all listeners but keeps the
		// instance, so createPlayerIfNeed can reuse it for the next track.
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.setOnCompletionListener(null);
			mPlayer.setOnErrorListener(null);
			mPlayer.setOnPreparedListener(null);
			mPlayer.setOnBufferingUpdateListener(null);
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
		if (callback != null) {
			callback.giveUpAudioFocus();
		}
		if (mPlayer != null) {
			// Clears per-track state before freeing the native player; nulling the field makes the
			// next request build a fresh MediaPlayer.
			relaxResource();
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void start() {
		if (callback != null) {
			callback.tryToGetAudioFocus();
		}
		if (mPlayer != null) {
			// Skips a second start on a player already playing, but still sets the started status
			// so the position report loop is restarted.
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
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
		return mDuration;
	}

	@Override
	public int getCurrentPosition() {
		// A position is read only in the started or paused state; idle, initialized or preparing
		// players report 0.
		if ((mPlayer != null && mStatus == BasePlayerConst.STATUS_STARTED) || mStatus == BasePlayerConst.STATUS_PAUSED) {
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
		// Auto-play variant: once prepared, playback starts; loadRequest below prepares the same
		// way but leaves the player paused.
		playRequest(path, seek, true);
	}

	@Override
	public void loadRequest(String path, int seek) {
		playRequest(path, seek, false);
	}

	private void playRequest(String path, int start, boolean autoPlay) {
		// Serialises requests so two callers cannot interleave reset, setDataSource and
		// prepareAsync on the shared player.
		synchronized (this) {
			try {
				setStatus(BasePlayerConst.STATUS_INITIALIZED);
				this.createPlayerIfNeed();
				this.playPath = path;
				this.mSeekStartPosition = start;
				this.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				this.mPlayer.setDataSource(path);
				this.mPlayer.prepareAsync();
				this.isAutoPlay = autoPlay;
			} catch (IOException exception) {
				if (this.callback != null) {
					// A source that cannot be opened is reported to the service through the normal
					// error callback instead of being thrown.
					this.callback.onError(-1004, 1);
				}
				MSMetisLog.e(getClass().getName(), exception);
			}
		}
	}

	@Override
	public void setStatus(int status) {
		mStatus = status;
		if (callback != null) {
			// STATUS_TEXT is indexed by status, so status must be a valid index into that array.
			callback.onStatusChange(status, BasePlayerConst.STATUS_TEXT[status]);
		}
		if (status == BasePlayerConst.STATUS_STARTED) {
			mainHandler.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
			mainHandler.sendEmptyMessage(CALLBACK_MSG_PLAY_DURATION_CHECK);
		} else {
			// Any status other than started cancels every pending message, which ends the 500 ms
			// report loop.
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

	final MainHandler mainHandler = new MainHandler();

	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Reports once per message, then reschedules itself 500 ms later only while isPlaying
			// is true, so the loop stops on its own after a pause or completion.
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

	private void createPlayerIfNeed() {
		// Reuse path: relaxResource has just cleared the listeners, which is why they are
		// re-attached at the end of this method.
		if (this.mPlayer != null) { //NOTE: reset후에 다시 사용한다.
			this.relaxResource();
		} else {
			this.mPlayer = new MediaPlayer();
			// The audio session id is handed to the effect manager only on API 14 and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				AudioEffectManager.getInstance(mContext).setAudioSession(mContext, mPlayer.getAudioSessionId());
			}
			isAutoPlay = true;
			mDuration = 0;
		}
		this.mPlayer.setOnCompletionListener(this);
		this.mPlayer.setOnErrorListener(this);
		this.mPlayer.setOnPreparedListener(this);
		this.mPlayer.setOnBufferingUpdateListener(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Drops the failed player entirely and builds a new one with listeners attached; returning
		// true marks the error handled, so MediaPlayer does not also call onCompletion.
		this.release();
		this.createPlayerIfNeed();

		if (callback != null) {
			callback.onError(what, extra);
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mBufferRatio = percent;
		if (callback != null) {
			this.callback.onBufferingUpdate(mBufferRatio >= 100, mBufferRatio);
		}
		// At 100 percent the listener is detached, so no further buffering updates arrive for this
		// track.
		if (mBufferRatio == 100) {
			mPlayer.setOnBufferingUpdateListener(null);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (callback != null) {
			callback.onCompletion();
		}
	}

	boolean isAutoPlay = true;

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Ignores preparation callbacks from any player other than the current one.
		if (mp == this.mPlayer) {
			// A start offset of 0 or less plays from the beginning without seeking.
			if (mSeekStartPosition > 0) {
				seekTo(mSeekStartPosition);
			}
			mDuration = this.mPlayer.getDuration();
			if (callback != null) {
				callback.onPrepared();
			}
			// Decided by the request type: loadRequest leaves isAutoPlay false, so the track is
			// prepared but only marked paused.
			if (isAutoPlay) {
				start();
			} else {
				setStatus(BasePlayerConst.STATUS_PAUSED);
			}
		}
	}

}

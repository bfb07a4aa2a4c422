package com.cj.android.mnet.player.audio.service.helper;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

/**
 * Relays system audio focus changes to a MusicFocusable.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
	public static final String TAG = "AudioFocusHelper";
	AudioManager mAM;
	MusicFocusable mFocusable;
	boolean mPausedByTransientLossOfFocus = false;
	// initial value of mBeforeState
	static final int STATE_NONE = -100;
	int mBeforeState = STATE_NONE;

	public AudioFocusHelper(Context ctx, MusicFocusable focusable) {
		mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mFocusable = focusable;
	}

	/**
	 * Requests audio focus. Returns whether request was successful or not.
	 */
	public boolean requestFocus() {
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "AudioFocusHelper  requestFocus ");
		// Returns true only when focus is granted immediately.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.requestAudioFocus(this,
			// Use the music stream.
			AudioManager.STREAM_MUSIC,
			// Request permanent focus.
			AudioManager.AUDIOFOCUS_GAIN);
	}

	/**
	 * Abandons audio focus. Returns whether request was successful or not.
	 */
	public boolean abandonFocus() {
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "AudioFocusHelper  abandonFocus ");
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
	}

	/**
	 * Called by AudioManager on audio focus changes. We implement this by
	 * calling our MusicFocusable appropriately to relay the message.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "AudioFocusHelper  focusChange("+focusChange+")");
		// With no focusable set, changes are dropped and mBeforeState is left as it was.
		if (mFocusable == null)
			return;
		// Only gain, loss and transient loss are handled. Any other value, such as a duckable
		// loss, produces no callback. Both loss kinds report canDuck as false and store the loss
		// kind in mBeforeState.
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				mFocusable.onGainedAudioFocus();
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				mBeforeState = focusChange;
				mFocusable.onLostAudioFocus(false);
				break;
		}
	}

	/**
	 * True while the audio mode is an ordinary call or a communication call. It can show a toast
	 * when true. A null mAM gives false.
	 */
	public boolean isPhoneUseCall(Context context, boolean toastShow){
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "AudioFocusHelper isPhoneUseCall("+toastShow+")");
		if(mAM != null && (mAM.getMode() == AudioManager.MODE_IN_CALL || mAM.getMode() == AudioManager.MODE_IN_COMMUNICATION)){
			if(toastShow) Toast.makeText(context, R.string.player_error_incall, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}

package com.cj.android.mnet.player.audio.service.helper;

/**
 * Receives focus changes relayed by AudioFocusHelper.
 */
public interface MusicFocusable {
	/** Signals that audio focus was gained. */
	public void onGainedAudioFocus();

	/** Signals that audio focus was lost. */
	public void onLostAudioFocus(boolean canDuck);
}

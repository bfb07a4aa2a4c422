/*
 * Events a player reports to its owner (position ticks, preparation, completion, errors, status
 * and buffering changes, video size, first frame), plus audio focus requests.
 */
package com.cj.android.metis.player.audio;

/**
 * 관련 callback들을 정의한다.
 */
public interface PlayerInfoCallback {
	void onDurationChange(int duration, int position);
	void onPrepared();
	void onCompletion();
	void onError(int what, int extra);
	void onStatusChange(int status, String text);
	void onBufferingUpdate(boolean isComplete, int ratio);
	void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
	void onRenderedFirstFrame();

	void tryToGetAudioFocus();
	void giveUpAudioFocus();
}

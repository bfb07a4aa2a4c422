package com.cj.android.mnet.player.video;

/**
 * Requests of the control view (VideoControlView) to the player view (VideoPlayerView).
 */
public interface ControlEventCallback {
	void toggleVideoMode();

	boolean checkPrevPlayEnable();

	boolean checkNextPlayEnable();

	boolean isVRMode();

	void requestNextPlay();

	void requestPrevPlay();

	void requestTogglePlay();

	void requestSeek(int progress);

	void onToggleVrMode();

	void onToggleScreen();

	void onLimitStop();

	void onADSkip();

	void requestFinish();

	void requestMore();

	void requestQuality();
}

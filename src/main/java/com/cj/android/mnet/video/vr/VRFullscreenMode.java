/*
 * startFullscreenMode sets the window's full-screen and keep-screen-on flags. setFullscreenMode
 * applies the immersive system UI flags to the decor view. onWindowFocusChanged applies those
 * flags again whenever focus returns, because the system UI visibility can change while the window
 * is unfocused.
 */
package com.cj.android.mnet.video.vr;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps the VR player screen full screen (immersive, screen kept on), also after the window
 * regains focus.
 */
public class VRFullscreenMode {

	/**
	 * With the sticky immersive flag, bars the user swipes in are shown only briefly and then hide
	 * again on their own.
	 */
	private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private final Activity mActivity;

	public VRFullscreenMode(Activity activity) {
		mActivity = activity;
	}

	public void startFullscreenMode() {
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void setFullscreenMode() {
		mActivity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			setFullscreenMode();
		}
	}
}

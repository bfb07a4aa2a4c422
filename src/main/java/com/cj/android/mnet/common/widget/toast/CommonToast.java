package com.cj.android.mnet.common.widget.toast;

import android.content.Context;
import android.widget.Toast;

import com.cj.android.mnet.common.widget.dialog.CustomMiniToast;

/**
 * CommonToast 클래스 입니다.
 * 
 */
public class CommonToast {

	/**
	 * One instance is shared by every call. It is created lazily on first use and then kept for
	 * reuse.
	 */
	private static CustomMiniToast mToast = null;

	/**
	 * CommonToast.
	 * 
	 * @param aContext
	 *            Context
	 * @param msg
	 *            String
	 */
	public static void showToastMessage(Context aContext, String msg) {
		showToastMessage(aContext, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * CommonToast.
	 * 
	 * @param aContext
	 *            Context
	 * @param resId
	 *            int
	 */
	public static void showToastMessage(Context aContext, int resId) {
		showToastMessage(aContext, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * 긴 토스트 메시지 표시.
	 * @param aContext Context
	 * @param msg      String
	 */
	public static void showToastLongMessage(Context aContext, String msg) {
		showToastMessage(aContext, msg, Toast.LENGTH_LONG);
	}

	/**
	 * CommonToast.
	 * 
	 * @param aContext
	 *            Context
	 * @param msg
	 *            String
	 * @param duration
	 *            int
	 */
	public static void showToastMessage(Context aContext, String msg, int duration) {
		if (mToast == null) {
			// Built from the application context so the static field never holds on to the calling
			// Activity.
			mToast = new CustomMiniToast(aContext.getApplicationContext());
			mToast.showToast(msg, duration);
		} else {
			mToast.showToast(msg, duration);
		}
	}

	/**
	 * showToastMessage.
	 * 
	 * @param aContext
	 *            Context
	 * @param resId
	 *            int
	 * @param duration
	 *            int
	 */
	public static void showToastMessage(Context aContext, int resId, int duration) {
		if (mToast == null) {
			mToast = new CustomMiniToast(aContext.getApplicationContext());
			// The string is looked up through the caller's resources on each call, so it follows
			// that context's configuration.
			mToast.showToast(aContext.getResources().getString(resId), duration);
		} else {
			mToast.showToast(aContext.getResources().getString(resId), duration);
		}
	}

	/**
	 * 토스트 메시지 즉시 제거.
	 */
	public static void removeToastMessage() {
		// Does nothing before the first message has been shown; the instance is kept for later
		// calls.
		if (mToast != null) {
			mToast.cancel();
		}
	}
}

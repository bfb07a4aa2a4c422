package com.cj.android.mnet.common.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.cj.android.mnet.common.widget.FavoriteToastLayout;

/**
 * 좋아요 클래스
 * 
 */
public class FavoriteToast {

	/**
	 * One Toast is shared by the on and off messages. Each call swaps in a freshly built layout
	 * view.
	 */
	private static Toast mToast = null;

	/**
	 * 좋아요.
	 * 
	 * @param aContext
	 *            Context
	 */
	public static void showFavoriteOnToast(Context aContext) {
		showFavoriteOnToast(aContext, Toast.LENGTH_SHORT);
	}

	/**
	 * 좋아요.
	 * 
	 * @param aContext
	 *            Context
	 * @param duration
	 *            int
	 */
	public static void showFavoriteOnToast(Context aContext, int duration) {
		// Toast layout을 생성하고 FavoriteToastLayout으로 전달
		FavoriteToastLayout layout = new FavoriteToastLayout(aContext);
		layout.setFavoriteOnToast();

		if (mToast == null) {
			mToast = new Toast(aContext);
			// Duration is set only when the shared Toast is created, so the first call's duration
			// stays for every later call.
			mToast.setDuration(duration);
		}

		mToast.setView(layout);
		// Gravity is applied on every call so the toast is always centred with no offset.
		mToast.setGravity(Gravity.CENTER, 0, 0);

		mToast.show();
	}

	/**
	 * 좋아요 취소.
	 * 
	 * @param aContext
	 *            Context
	 */
	public static void showFavoriteOffToast(Context aContext) {
		showFavoriteOffToast(aContext, Toast.LENGTH_SHORT);
	}

	/**
	 * 좋아요 취소.
	 * 
	 * @param aContext
	 *            Context
	 * @param duration
	 *            int
	 */
	public static void showFavoriteOffToast(Context aContext, int duration) {
		// Toast layout을 생성하고 FavoriteToastLayout으로 전달
		FavoriteToastLayout layout = new FavoriteToastLayout(aContext);
		layout.setFavoriteOffToast();

		if (mToast == null) {
			mToast = new Toast(aContext);
			mToast.setDuration(duration);
		}

		mToast.setView(layout);
		mToast.setGravity(Gravity.CENTER, 0, 0);

		mToast.show();
	}

}

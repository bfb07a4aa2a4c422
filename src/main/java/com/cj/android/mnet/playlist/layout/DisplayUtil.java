/*
 * Reads the current display's metrics from an Activity's window and turns density-independent
 * values into pixels by multiplying them by the display density.
 */
package com.cj.android.mnet.playlist.layout;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 정보를 얻어농느 유틸리티 클래스임.
 * 
 */
public class DisplayUtil {

	/**
	 * 화면 정보를 DisplayMetrics객체로 얻어냄.
	 */
	public static final DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The context must be an Activity, because any other Context makes this cast throw
		// ClassCastException.
		Activity act = (Activity) context;
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public synchronized static float getScaledDensity(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return dm.scaledDensity;
	}

	public static final float dipToPixcelFloat(Context context, float dip) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return dip * dm.density;
	}

	public final static int dipToPixel(Context context, int dip) {
		// Rounds to the nearest pixel, so 3 dip at density 1.5 gives 4.5, which becomes 5.
		return Math.round(dipToPixcelFloat(context, dip));
	}

}

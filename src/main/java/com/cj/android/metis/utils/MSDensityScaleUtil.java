package com.cj.android.metis.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 화면 크기와 dip/pixel 변환 유틸.
 */
public class MSDensityScaleUtil {

	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** 화면 가로 크기(pixel) */
	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	/** 화면 세로 크기(pixel) */
	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	/** 앱 전체 기준 화면 가로 크기(pixel) */
	public static int getDisplayWidth(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	/** 상태바 높이(pixel), 알 수 없으면 0 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/** dip -> pixel (반올림) */
	public static int dipToPixel(Context context, float dip) {
		return Math.round(dip * getDisplayMetrics(context).density);
	}

	/** pixel -> dip (반올림) */
	public static int pixelToDip(Context context, int pixel) {
		return Math.round(pixel / getDisplayMetrics(context).density);
	}
}

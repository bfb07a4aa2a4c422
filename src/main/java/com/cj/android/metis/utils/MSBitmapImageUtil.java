package com.cj.android.metis.utils;

import android.graphics.Bitmap;

/**
 * 비트맵 크기 조절 유틸.
 */
public class MSBitmapImageUtil {

	/**
	 * 가로 크기를 width에 맞추고 세로는 비율대로 줄인다. 가로가 width보다 작은 비트맵은 isExpand가 true일 때만 늘리고,
	 * 아니면 그대로 돌려준다.
	 */
	public static Bitmap resizeBitmapByWidth(Bitmap bitmap, int width, boolean isExpand) {
		if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
			return bitmap;
		}
		if (bitmap.getWidth() < width && !isExpand) {
			return bitmap;
		}
		int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}

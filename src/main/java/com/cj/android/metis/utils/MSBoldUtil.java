/*
 * Switches fake bold on or off in a TextView's paint and invalidates the view so it redraws with
 * the new weight.
 */
package com.cj.android.metis.utils;

import android.widget.TextView;

/**
 * 텍스트를 굵게/보통으로 바꾸는 유틸 (Button도 TextView).
 */
public class MSBoldUtil {

	public static void setBold(TextView textView) {
		textView.getPaint().setFakeBoldText(true);
		textView.invalidate();
	}

	public static void setNormal(TextView textView) {
		textView.getPaint().setFakeBoldText(false);
		textView.invalidate();
	}
}

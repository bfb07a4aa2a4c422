/*
 * Static helpers with no shared state: they turn an HTTP response into a JSON dataset, format the
 * current time, classify the screen by size bucket and aspect ratio, style text views, copy text
 * to the clipboard and format small strings. Several of them catch exceptions, log them through
 * MSMetisLog and return a default instead of rethrowing.
 */
package com.fenretra.app.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 각종 유틸리티 함수들.
 */
public class Utils {
	
	private static final String TAG = "Utils";
	
	/**
	 * API 결과 dataset
	 */
	public static MnetJsonDataSet createMnetJsonDataSet(MSHttpResponse.SimpleHttpResponse response) {
		// A null response gives null. An empty or null body, or one that JSONObject cannot parse,
		// still gives a dataset carrying the HTTP status, with result code 9 set instead of a
		// parsed object.
		MnetJsonDataSet dataSet = null;
		if (response != null) {			
			JSONObject jsObject = null;
			try {
				String strResponse = response.getHttpResponseBodyAsString();
				if (strResponse != null && strResponse.length() > 0) {
					jsObject = new JSONObject(strResponse);
					dataSet = new MnetJsonDataSet(response.getHttpStatusCode(), jsObject);
				} else {
					dataSet = new MnetJsonDataSet(response.getHttpStatusCode(), null);
					dataSet.setDatasetResultCode(9);
				}
				return dataSet;
			} catch (JSONException e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(TAG, e);
				}
				dataSet = new MnetJsonDataSet(response.getHttpStatusCode(), jsObject);
				dataSet.setDatasetResultCode(9);
			}
		}
		return dataSet;
	}
	
	/**
	 * 현재 시간 얻기 : yyyy.MM.dd HH:mm
	 */
	public static String getCurrentTimeTitle() {
		Date date = new Date();
		String strTime;
		SimpleDateFormat simpleDateFormat;
		// A fresh SimpleDateFormat per call keeps one from being shared across threads, since the
		// class is not thread-safe; HH gives a 24-hour clock in the default time zone.
		simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
		strTime = simpleDateFormat.format(date);
		return strTime;
	}
	/**
	 * 현재 시간 얻기 : yyyy.MM.dd
	 */
	public static String getCurrentTime() {
		Date date = new Date();
		String strTime;
		SimpleDateFormat simpleDateFormat;
		simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
		strTime = simpleDateFormat.format(date);
		return strTime;
	}
	
	public static long getTime() {
		Date date = new Date();
		return date.getTime();
	}
	
	/**
	 * 테블릿 단말을 체크 - 일반적인 방법
	 */
	public static boolean isTablet(Context context) {
		boolean result = false;
		try {
			// Testing the xlarge value without the size mask still works because only the xlarge
			// size value sets that bit, so large, normal and small screens all give false.
			if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			    // on a large screen device ...
				result = true;
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		}
		return result;
	}
	
	public static boolean isTabletLarge(Context context) {
		boolean result = false;
		try {
			boolean checkTablet = false;
			boolean checkTabletLarge = false;
			Configuration cf = context.getResources().getConfiguration();
			// Unlike isTablet, this masks the size bits first, so both the large and the xlarge
			// buckets count; a normal-size screen gives false.
			checkTablet = (cf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
			checkTabletLarge = (cf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
			result = checkTablet | checkTabletLarge;
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		}
		return result;
	}
	
	public static boolean isBroad(Context context) {
		// Compares the longer side to the shorter and calls the screen broad when that ratio is
		// under 1.4: 1024x768 gives 1.33 (true), 1280x800 gives 1.6 (false). Equal sides fall to
		// the else branch with ratio 1, so true.
		if (MSDensityScaleUtil.getScreenWidth(context) > MSDensityScaleUtil.getScreenHeight(context)) {
			if(1.4 > Double.valueOf(MSDensityScaleUtil.getScreenWidth(context)) / Double.valueOf(MSDensityScaleUtil.getScreenHeight(context)))
				return true;
			else
				return false;

		} else {
			if(1.4 > Double.valueOf(MSDensityScaleUtil.getScreenHeight(context)) / Double.valueOf(MSDensityScaleUtil.getScreenWidth(context)))
				return true;
			else
				return false;
		}
	}
	
	public static void setAlpha(View target, float alpha) {
		target.setAlpha(alpha);
	}
	
	/**
	 * TextView marquee 설정
	 */
	public static void setMarquee(TextView target, boolean flag) {
		if (flag) {
			target.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// A limit of -1 repeats the marquee indefinitely, and the view must be selected for it
			// to scroll at all; turning it off restores end ellipsis and clears selection.
			target.setMarqueeRepeatLimit(-1);
			target.setSelected(true);
		} else {
			target.setEllipsize(TextUtils.TruncateAt.END);
			target.setSelected(false);
		}
	}

	public static void copyStringToClipboard(Context context, String string) {
		try {
			// The copied text is the given string, a blank line, then the copy_to_clipboard_source
			// resource. Any failure, including a missing clipboard service, is logged and the
			// toast is skipped.
			String _cpString = string + "\n\n" + context.getString(R.string.copy_to_clipboard_source);
			final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("mnet text", _cpString));
			CommonToast.showToastMessage(context, R.string.copy_to_clipboard);
		} catch(Exception e) {
			MSMetisLog.e(TAG, e);
		}
	}
	
	public static String makeIPAddress(String[] values) {
		StringBuilder ipAddress = new StringBuilder();
		// Joins parts with dots and no trailing dot: {"a","b"} gives a.b, and an empty array gives
		// an empty string.
		for (int i=0; i<values.length; i++) {
			ipAddress.append(values[i]);
			if(i < values.length-1) {
				ipAddress.append(".");
			}
		}
		return ipAddress.toString();
	}

	public static String getRunningTimeType(String runningTime) {
		String TypeTime = runningTime;
		if (runningTime == null || runningTime.equals("") || runningTime.equalsIgnoreCase("null")) {
			TypeTime = "--:--";
		} else {
			String[] tempTypeTimeArr = runningTime.split(":");
			// Only an hh:mm:ss value with hour 0 is shortened: 00:03:25 becomes 03:25, while
			// 01:03:25 and 03:25 come back unchanged. A non-numeric hour part makes
			// Integer.valueOf throw NumberFormatException, which is not caught here.
			if (tempTypeTimeArr.length == 3) {
				if (Integer.valueOf(tempTypeTimeArr[0]) == 0) {
					TypeTime = tempTypeTimeArr[1] + ":" + tempTypeTimeArr[2];
				}
			}
		}
		return TypeTime;
	}

}

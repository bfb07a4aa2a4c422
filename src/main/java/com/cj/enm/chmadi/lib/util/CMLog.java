/*
 * Routes library log calls through MSMetisLog, and through android.util.Log for one overload, but
 * only while a static level set by setCMLogLevel equals CMSDK.CM_LOG_MODE_USE. Each message gets a
 * fixed library prefix. The varargs debug overload also goes through buildMessage, which formats
 * the arguments and adds the thread id and the calling method.
 */
package com.cj.enm.chmadi.lib.util;

import android.content.Context;
import android.util.Log;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.enm.chmadi.lib.CMSDK;

import java.util.Locale;

public class CMLog extends MSMetisLog {
	private Context mContext;

	/**
	 * Every call shares this field. It starts at 0, and nothing is written unless it equals
	 * CMSDK.CM_LOG_MODE_USE.
	 */
	private static int mLogLevel;

	public static void setCMLogLevel(int level) {
		mLogLevel = level;
	}

	public static void e(String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.e("CH_MADI_LIB", "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	public static void e(String message, Exception exception) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.e("CH_MADI_LIB", "com.cj.enm.chmadi.lib.1.0.5 : " + message, exception);
		}
	}

	public static void e(String tag, String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.e(tag, "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	/**
	 * Unlike e(tag, message), the logcat tag stays fixed here, and the given tag goes into the
	 * text in brackets with no library prefix.
	 */
	public static void e(String tag, String message, Exception exception) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.e("CH_MADI_LIB", "[" + tag + "] " + message, exception);
		}
	}

	public static void i(String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.i("CH_MADI_LIB", "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	public static void i(String tag, String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.i(tag, "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	public static void d(String tag, String message, Object... args) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.d(tag, buildMessage("com.cj.enm.chmadi.lib.1.0.5 : " + message, args));
		}
	}

	public static void d(String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.d("CH_MADI_LIB", "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	public static void v(String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			MSMetisLog.v("CH_MADI_LIB", "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	/**
	 * Writes straight through android.util.Log rather than MSMetisLog.
	 */
	public static void v(String tag, String message) {
		if (mLogLevel == CMSDK.CM_LOG_MODE_USE) {
			Log.v(tag, "com.cj.enm.chmadi.lib.1.0.5 : " + message);
		}
	}

	/**
	 * Formats with Locale.US so digits do not follow the device locale. A null args array, or a
	 * format that throws (such as a specifier with no matching argument), leaves the message
	 * unformatted.
	 */
	private static String buildMessage(String message, Object... args) {
		String msg;

		if (args == null) {
			msg = message;
		} else {
			try {
				msg = String.format(Locale.US, message, args);
			} catch (Exception e) {
				msg = message;
			}
		}

		StackTraceElement[] trace = new Throwable().fillInStackTrace()
				.getStackTrace();

		String caller = "<unknown>";

		// Frame 0 is this method and frame 1 is the d overload, so the search starts at the
		// caller. A trace shorter than that leaves caller as "<unknown>".
		for (int i = 2; i < trace.length; i++) {
			Class<?> clazz = trace[i].getClass();

			if (!clazz.equals(MSMetisLog.class)) {
				String callingClass = trace[i].getClassName();
				// Cutting after the last '.' and then after the last '$' turns "com.x.Outer$Inner"
				// into "Inner".
				callingClass = callingClass.substring(callingClass
						.lastIndexOf('.') + 1);

				callingClass = callingClass.substring(callingClass
						.lastIndexOf('$') + 1);

				caller = callingClass + "." + trace[i].getMethodName();

				break;
			}
		}

		// The result looks like "[12] Inner.run: text", with the current thread id first.
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread()
				.getId(), caller, msg);
	}

}

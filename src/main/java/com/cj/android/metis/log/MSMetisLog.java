/*
 * Routes log messages to the Android log, each call printing only when the shared static level is
 * at or below that message's own level, so a lower number means more output. The level starts at
 * LOG_LEVEL_NONE, so nothing prints until setLogLevel lowers it; at LOG_LEVEL_INFO, for example,
 * the e and i calls print while d and v stay silent.
 */
package com.cj.android.metis.log;

import android.util.Log;

import java.util.Locale;

public class MSMetisLog {
	public static final String NameTag = "Metis";

	public static final int LOG_LEVEL_VERBOSE = 1;
	public static final int LOG_LEVEL_DEBUG = 2;
	public static final int LOG_LEVEL_INFO = 3;
	public static final int LOG_LEVEL_ERROR = 4;
	public static final int LOG_LEVEL_NONE = 5;

	/**
	 * Shared by all callers and threads; any int is accepted, and any value above LOG_LEVEL_ERROR
	 * silences every method.
	 */
	private static int sLogLevel = LOG_LEVEL_NONE;

	public static int getLogLevel() {
		return sLogLevel;
	}

	public static void setLogLevel(int logLevel) {
		sLogLevel = logLevel;
	}

	public static boolean isLogEnabled() {
		return sLogLevel < LOG_LEVEL_NONE;
	}

	public static boolean isVerboseLevel() {
		return sLogLevel <= LOG_LEVEL_VERBOSE;
	}

	public static boolean isDebugLevel() {
		return sLogLevel <= LOG_LEVEL_DEBUG;
	}

	public static boolean isInfoLevel() {
		return sLogLevel <= LOG_LEVEL_INFO;
	}

	public static boolean isErrorLevel() {
		return sLogLevel <= LOG_LEVEL_ERROR;
	}

	public static void e(final String msg) {
		if (sLogLevel <= LOG_LEVEL_ERROR)
			Log.e(NameTag, msg);
	}

	public static void e(String msg, Exception e) {
		if (sLogLevel <= LOG_LEVEL_ERROR)
			Log.e(NameTag, msg, e);
	}

	public static void e(final String tag, final String msg) {
		if (sLogLevel <= LOG_LEVEL_ERROR)
			Log.e(tag, msg);
	}

	/**
	 * Unlike the two-string overload, this one keeps NameTag as the Android tag and puts the given
	 * tag in brackets at the front of the message.
	 */
	public static void e(final String tag, final String msg, final Exception e) {
		if (sLogLevel <= LOG_LEVEL_ERROR)
			Log.e(NameTag, "[" + tag + "] " + msg, e);
	}

	public static void e(final String msg, final Throwable th) {
		if (sLogLevel <= LOG_LEVEL_ERROR)
			Log.e(NameTag, msg, th);
	}

	public static void i(final String msg) {
		if (sLogLevel <= LOG_LEVEL_INFO)
			Log.i(NameTag, msg);
	}

	public static void i(final String tag, final String msg) {
		if (sLogLevel <= LOG_LEVEL_INFO)
			Log.i(tag, msg);
	}

	public static void d(final String tag, final String msg, final Object... args) {
		if (sLogLevel <= LOG_LEVEL_DEBUG) {
			// The given tag becomes the Android tag, while the text gains the thread id and caller
			// prefix from buildMessage.
			String detail = buildMessage(msg, args);
			Log.d(tag, detail);
		}
	}

	public static void d(final String msg) {
		if (sLogLevel <= LOG_LEVEL_DEBUG)
			Log.d(NameTag, msg);
	}

	public static void v(final String msg) {
		if (sLogLevel <= LOG_LEVEL_VERBOSE)
			Log.v(NameTag, msg);
	}

	public static void v(final String tag, final String msg) {
		if (sLogLevel <= LOG_LEVEL_VERBOSE)
			Log.v(tag, msg);
	}

	private static String buildMessage(String format, Object... args) {
		// With null args the format text is used as is, and a format that does not fit its args
		// falls back to the raw text instead of throwing.
		String msg = format;
		if (args != null) {
			try {
				msg = String.format(Locale.US, format, args);
			} catch (Exception ex) {
				// keep the unformatted message
			}
		}
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
		String callingClass = "<unknown>";
		for (int i = 2; i < trace.length; i++) {
			if (trace[i].getClass().equals(MSMetisLog.class)) {
				continue;
			}
			callingClass = trace[i].getClassName();
			// Trims the class name to its last segment, so a frame from a.b.Outer$Inner yields
			// Inner, and the method name is then appended.
			callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
			callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
			callingClass += "." + trace[i].getMethodName();
			break;
		}
		// The result looks like "[12] Inner.run: message", where 12 is the current thread's id.
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), callingClass, msg);
	}
}

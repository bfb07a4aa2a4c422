/*
 * Sends Google Analytics hits through the EasyTracker instance fetched from the caller's Context
 * on each call. Session start and stop send app views with the "&sc" session-control parameter
 * set, screen names go in "&cd", and events carry category, action and label. No state is kept
 * between calls.
 */
package com.fenretra.app.lib.tracker;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * 트래킹 코드에 대한 기능 집약적으로 관리하는 객체.
 *
 */
public class Tracker
{
	public static void sendSessionStart(final Context context)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(context);

		easyTracker.send(MapBuilder.createAppView()
				.set("&sc", "start")
				.build());
	}

	public static void sendSessionStop(final Context context)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(context);

		easyTracker.send(MapBuilder.createAppView()
				.set("&sc", "stop")
				.build());
	}

	public static void sendScreenName(final Context context, final String analyricsScreenName)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(context);

		easyTracker.send(MapBuilder.createAppView()
				.set("&cd", analyricsScreenName)
				.build());
	}

	/**
	 * Sends exactly the same hit as sendScreenName.
	 */
	public static void changeScreenName(final Context context, final String analyricsScreenName)
	{
		sendScreenName(context, analyricsScreenName);
	}

	public static void sendEvent(final Context context, final String category, final String action, final String label)
	{
		EasyTracker easyTracker = EasyTracker.getInstance(context);

		// The event value is null, so no numeric value is attached.
		easyTracker.send(MapBuilder.createEvent(category, action, label, null).build());
	}
}

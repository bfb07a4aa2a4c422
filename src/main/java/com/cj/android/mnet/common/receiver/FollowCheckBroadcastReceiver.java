/*
 * Sends a follow status for a numeric code within the app and hands it to a subclass:
 * sendBroadcast stores both ints under MCODE and FOLLOW_STATUS, and onReceive reads them back and
 * calls onFollowStatusReceive.
 */
package com.cj.android.mnet.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class FollowCheckBroadcastReceiver extends BroadcastReceiver
{
	public static final String MCODE = "mcode";
	public static final String FOLLOW_STATUS = "followStatus";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Both reads fall back to -1, so an intent lacking either extra still reaches the handler,
		// with -1 in its place.
		int mcode = intent.getIntExtra(MCODE, -1);
		int followStatus = intent.getIntExtra(FOLLOW_STATUS, -1);

		FollowCheckBroadcastReceiver.this.onFollowStatusReceive(context, mcode, followStatus);
	}

	public static void sendBroadcast(Context context, int mcode, int followStatus)
	{
		final Intent intent = new Intent("com.fenretra.app.action.FOLLOW_CHECK");
		intent.putExtra(MCODE, mcode);
		intent.putExtra(FOLLOW_STATUS, followStatus);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public abstract void onFollowStatusReceive(Context context, int mcode, int followStatus);

}

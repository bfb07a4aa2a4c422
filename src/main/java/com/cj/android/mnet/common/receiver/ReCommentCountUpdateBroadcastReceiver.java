/*
 * Passes a new reply count for one comment through the local broadcast manager. sendBroadcast
 * stores the comment id and count, and onReceive in a registered subclass forwards them to
 * onReCommentCountUpdateReceive.
 */
package com.cj.android.mnet.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class ReCommentCountUpdateBroadcastReceiver extends BroadcastReceiver
{
	public static final String COMMENT_ID = "commentId";
	public static final String RECOMMENT_COUNT = "recommentCount";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String commentId = intent.getStringExtra(COMMENT_ID);
		// -1 marks a missing count, and a missing comment id comes through as null.
		int recommentCount = intent.getIntExtra(RECOMMENT_COUNT, -1);
		ReCommentCountUpdateBroadcastReceiver.this.onReCommentCountUpdateReceive(context, commentId, recommentCount);
	}

	public static void sendBroadcast(Context context,String commentId, int recommentCount)
	{
		final Intent intent = new Intent("com.fenretra.app.action.RECOMMENT_COUNT_UPDATE");
		intent.putExtra(COMMENT_ID, commentId);
		intent.putExtra(RECOMMENT_COUNT, recommentCount);
		// Delivery stays inside the app process, so only receivers registered with
		// LocalBroadcastManager see it.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public abstract void onReCommentCountUpdateReceive(Context context,String commentId, int recommentCount);

}

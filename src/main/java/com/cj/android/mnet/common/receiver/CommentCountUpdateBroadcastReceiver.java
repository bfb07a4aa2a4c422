/*
 * Carries a comment-count change for one item between parts of the app through the local broadcast
 * manager. A sender calls the static sendBroadcast, which packs the type, id and count under the
 * three key constants. A registered subclass gets them back in onReceive and handles them in
 * onCommentCountUpdateReceive.
 */
package com.cj.android.mnet.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class CommentCountUpdateBroadcastReceiver extends BroadcastReceiver
{
	public static final String COMMENT_TYPE = "commentType";
	public static final String ID = "id";
	public static final String COMMENT_COUNT = "commentCount";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String commentType = intent.getStringExtra(COMMENT_TYPE);
		String id = intent.getStringExtra(ID);
		// A missing count arrives as -1 and a missing type or id as null, so the handler must
		// accept both.
		int commentCount = intent.getIntExtra(COMMENT_COUNT, -1);
		CommentCountUpdateBroadcastReceiver.this.onCommentCountUpdateReceive(context, commentType, id, commentCount);
	}

	public static void sendBroadcast(Context context, String commentType, String id, int commentCount)
	{
		final Intent intent = new Intent("com.fenretra.app.action.COMMENT_COUNT_UPDATE");
		intent.putExtra(COMMENT_TYPE, commentType);
		intent.putExtra(ID, id);
		intent.putExtra(COMMENT_COUNT, commentCount);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public abstract void onCommentCountUpdateReceive(Context context, String commentType, String id, int commentCount);

}

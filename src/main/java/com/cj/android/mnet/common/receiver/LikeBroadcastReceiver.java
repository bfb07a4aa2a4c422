/*
 * Spreads a like change for one item across the app. sendBroadcast puts the item type, id, like
 * count and like check into a local broadcast. Each registered subclass unpacks them in onReceive
 * and passes them to onLikeReceive. The TYPE_ constants are the values meant for the type extra.
 */
package com.cj.android.mnet.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 공통 좋아요(하트수) broadcast receiver
 */
public abstract class LikeBroadcastReceiver extends BroadcastReceiver
{
	public final static String TYPE_ALBUM = "album";
	public final static String TYPE_SONG = "song";
	public final static String TYPE_VOD = "vod";
	public final static String TYPE_PLAY = "play";
	public final static String TYPE_ARTIST = "artist";
	
	public static final String TYPE = "type";
	public static final String ID = "id";
	public static final String LIKE_COUNT = "likeCount";
	public static final String LIKE_CHECK = "likeCheck";

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// onReceive never looks at the intent action, so the filter used when registering decides
		// which intents arrive here.
		String type = intent.getStringExtra(TYPE);
		String id = intent.getStringExtra(ID);
		// If a numeric extra is absent, the count or the check becomes -1.
		int likeCount = intent.getIntExtra(LIKE_COUNT, -1);
		int likeCheck = intent.getIntExtra(LIKE_CHECK, -1);

		LikeBroadcastReceiver.this.onLikeReceive(context, type, id, likeCount, likeCheck);
	}

	public static void sendBroadcast(Context context, String type, String id, int likeCount, int likeCheck)
	{
		final Intent intent = new Intent("com.fenretra.app.action.LIKE");
		intent.putExtra(TYPE, type);
		intent.putExtra(ID, id);
		intent.putExtra(LIKE_COUNT, likeCount);
		intent.putExtra(LIKE_CHECK, likeCheck);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public abstract void onLikeReceive(Context context, String type, String id, int likeCount, int likeCheck);

}

/*
 * Builds and posts the app's push notifications on a single channel id. The shapes are plain,
 * expanded text, big picture, plain with a remote large icon for artist likes, and plain paired
 * with a full-screen popup. Every path posts under PUSH_NOTIFICATION_ID, so a newer push replaces
 * the one already shown. Remote images load off the calling path, through an AsyncTask for big
 * pictures and Picasso for artist likes. When loading fails, these fall back to the plain layout
 * or the app icon.
 */
package com.cj.android.mnet.gcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class GCMNotification {
	
	/**
	 * Shared by every notify call here, so only one notification from this class is visible at a
	 * time.
	 */
	public static final int PUSH_NOTIFICATION_ID = 1;
	
	// Picasso holds targets weakly, so pending targets are kept here until a callback fires.
	// Accessed only on the main thread.
	private static final Set<Target> sPendingTargets = new HashSet<Target>();
	
	/**
	 * Posts title and message with the app icon as large image, default vibration and notification
	 * sound; tapping launches intent and dismisses the notification.
	 */
	public void notificationNormal(Context mContext, String title, String message, Intent intent) {
		Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any existing pending intent equal to this
		// one (same target and data URI) and replaces its extras. As a result, push_id and the
		// other extras reflect the latest push.
		@SuppressLint("InlinedApi") PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(mContext, "mnet_notification_channel_id")
		                .setSmallIcon(R.drawable.noti_icon)
		                .setLargeIcon(bm)
		                .setTicker(title)
		                .setContentTitle(title)
		                .setContentText(message)
		                .setAutoCancel(true);
		                
		
		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		
		
		mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    	mBuilder.setContentIntent(pendingIntent);
    	
    	
    	//Notification Manager
    	NotificationManager notificationManager = 
    			(NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	notificationManager.notify(PUSH_NOTIFICATION_ID, mBuilder.build());
	}
	
	/**
	 * Same as notificationNormal, but adds BigTextStyle so the full message shows when the
	 * notification is expanded, under a fixed summary line.
	 */
	public void notificationWithBigText(Context mContext, String title, String message, Intent intent) {
		Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
		
		@SuppressLint("InlinedApi") PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(mContext, "mnet_notification_channel_id")
		                .setSmallIcon(R.drawable.noti_icon)
		                .setLargeIcon(bm)
		                .setTicker(title)
		                .setContentTitle(title)
		                .setContentText(message)
		                .setAutoCancel(true);
		                
		// Moves the expanded layout object into the notification object.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setSummaryText("fenretra.com");
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        mBuilder.setStyle(bigTextStyle);
		
		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

		mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    	mBuilder.setContentIntent(pendingIntent);
    	
    	//Notification Manager
    	NotificationManager notificationManager = 
    			(NotificationManager)mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
    	
    	notificationManager.notify(PUSH_NOTIFICATION_ID, mBuilder.build());
	}
	
	/**
	 * Returns at once; the download and notify happen in NotificationBigPictureTask, so the
	 * notification appears only after the image arrives or fails.
	 */
	public void notificationWithBigPicture(Context mContext, String title, String message, String bannerURL, Intent intent) {
		NotificationBigPictureTask task = new NotificationBigPictureTask(mContext, title, message, bannerURL, intent);
		task.execute();
		
	}
	
	/**
	 * Posts the plain notification and also opens PushActivity over the current screen with the
	 * banner image. The intent must carry a data URI, since its string form is passed on;
	 * GCMNavigator always sets one.
	 */
	public void notificationWithPopup(Context context, String title, String message, String bannerURL, Intent intent) {
		notificationNormal(context, title, message, intent);

		Uri uri = intent.getData();
		
		Intent pushViewIntent = new Intent(context.getApplicationContext(), PushActivity.class);
		pushViewIntent.putExtra("uriScheme", uri.toString());
		pushViewIntent.putExtra("bannerUrl", bannerURL);
		// NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
		// clears that activity's task before it starts.
		pushViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.getApplicationContext().startActivity(pushViewIntent);
		
	}
	
	public void notificationArtistLikeNormal(final Context context, String title, String message, String img_id, String img_dt, Intent intent) 
	{
		final String title_ = title;
		final String message_ = message;
		final Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		// Built before any image loading so the immediate path and both delayed callbacks share
		// the same intent.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Uri uri = intent.getData();
		String scheme = "";
		String host = "";
		String path = "";
		
		if (uri != null) {
			scheme = uri.getScheme();			
			host = uri.getHost();
			path = uri.getLastPathSegment();
		}
		
		String imgUrl = "";
		
		if ("mnetmobile".equals(scheme)) {
			if ("albuminfo".equals(host)) {
				imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(path, "240", null);
			}else if ("clipinfo".equals(host)) {
				if(!img_id.equals(""))
					imgUrl = MSMnetImageUrlGen.getVodImageUrl(img_id, "290", img_dt);
			}
		}
		
		if(imgUrl.equals(""))
		{
			createNotification(context, largeIcon, title_, message_, pendingIntent);
		}
		else
		{
			final String mImgUrl = imgUrl;
			// Both callbacks remove the target from the pending set before notifying, so it can be
			// collected; on failure the app icon stands in.
			final Target target = new Target() {
				
				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable)
				{
				}
				
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
				{
					sPendingTargets.remove(this);
					createNotification(context, bitmap, title_, message_, pendingIntent);
				}
				
				@Override
				public void onBitmapFailed(Drawable errorDrawable)
				{
					sPendingTargets.remove(this);
					createNotification(context, largeIcon, title_, message_, pendingIntent);
				}
			};
			
			// Picasso's into must be called on the main thread, and sPendingTargets is only
			// touched there, so the load is posted even if the caller is already on that thread.
			// The image is resized to a square of the configured dimension and center-cropped.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					sPendingTargets.add(target);
					Picasso.with(context).load(mImgUrl)
					.resize((int)context.getResources().getDimension(R.dimen.push_like_massage_notice_icon_size), 
							(int)context.getResources().getDimension(R.dimen.push_like_massage_notice_icon_size))
					.centerCrop()
					.into(target);
				}
			});
		}
		
	}
	
	/**
	 * Posts a plain notification with the given large icon; shared by the immediate path and both
	 * outcomes of the artist-like image load.
	 */
	public void createNotification(Context context, Bitmap largeIcon, String title, String message, PendingIntent pendingIntent)
	{
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context, "mnet_notification_channel_id")
		                .setSmallIcon(R.drawable.noti_icon)
		                .setLargeIcon(largeIcon)
		                .setTicker(title)
		                .setContentTitle(title)
		                .setContentText(message)
		                .setAutoCancel(true);
		                
		
		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		
		mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    	mBuilder.setContentIntent(pendingIntent);
    	
    	//Notification Manager
    	NotificationManager notificationManager = 
    			(NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
    	
    	notificationManager.notify(PUSH_NOTIFICATION_ID, mBuilder.build());
		
	}
	
	/**
	 * Downloads the URL given to the constructor in the background, then posts a big-picture
	 * notification on the main thread; the execute params are not read.
	 */
	private class NotificationBigPictureTask extends AsyncTask<String, Void, Bitmap> {
		
		Context mContext;
		String mTitle;
		String mMessage;
		String mUrl;
		Intent mIntent;
		
		public NotificationBigPictureTask(Context context, String title, String message, String URL, Intent intent) {
			mContext = context;
			mTitle = title;
			mMessage = message;
			mUrl = URL;
			mIntent = intent;
		}
		
		/**
		 * Any failure, such as a null or malformed URL, a network error or undecodable data, is
		 * logged and yields null. The stream is closed in finally whether or not decoding
		 * succeeded.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			
			InputStream in = null;
			Bitmap bitmapImage = null;
			
			try {
				
				URL url = new URL(mUrl);
				in = url.openStream();
				bitmapImage = BitmapFactory.decodeStream(in);
				
			}catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}
			finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
			
			return bitmapImage;
		}
		
		/**
		 * Runs on the main thread. A null bitmap falls back to notificationNormal so the push
		 * still shows.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			if(result == null) {
				//if fail bitmap download
				notificationNormal(mContext, mTitle, mMessage, mIntent);
				return;
			}
			
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
			
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			
			NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(mContext, "mnet_notification_channel_id")
			                .setSmallIcon(R.drawable.noti_icon)
			                .setLargeIcon(bm)
			                .setTicker(mTitle)
			                .setContentTitle(mTitle)
			                .setContentText(mMessage)
			                .setAutoCancel(true);
			                

			// The downloaded image fills the expanded view while the collapsed view keeps the app
			// icon; the message doubles as the summary line.
			NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
	        bigPicture.setBigContentTitle(mTitle);
	        bigPicture.setSummaryText(mMessage);
	        bigPicture.bigPicture(result);
	        mBuilder.setStyle(bigPicture);
			
			mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
			
			mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	    	mBuilder.setContentIntent(pendingIntent);
	    	
	    	//Notification Manager
	    	NotificationManager notificationManager = 
	    			(NotificationManager)mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
	    	
	    	notificationManager.notify(PUSH_NOTIFICATION_ID, mBuilder.build());
			
		}
	}
	
	
	
}

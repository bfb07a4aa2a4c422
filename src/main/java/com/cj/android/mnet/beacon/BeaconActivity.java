/*
 * Shows a beacon promotion as a dialog hosted by an otherwise bare activity, even over the lock
 * screen. onCreate reads the beacon status, major, minor and master sequence from the intent,
 * builds the dialog, and sends a BeaconTransaction with this activity as its listener. On success
 * the banner image is loaded, the link is kept in mLinkURL and a notification is raised through
 * GCMNavigator; a null result or an error closes the activity. The OK button opens the stored link
 * in a web view and logs an analytics event, and every button press finishes the activity.
 */
package com.cj.android.mnet.beacon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.beacon.transaction.BeaconDataSet;
import com.cj.android.mnet.beacon.transaction.BeaconTransaction;
import com.cj.android.mnet.beacon.transaction.BeaconTransactionListener;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.gcm.GCMNavigator;
import com.cj.android.mnet.gcm.GCMNotificationDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BeaconActivity extends Activity implements BeaconTransactionListener
{

	Dialog				mDialog;

	DownloadImageView mBannerImage;

	ImageButton mBntOKImage;
	ImageButton mBntCancelImage;

	String				mLinkURL;
	/**
	 * Beacon status from the intent; it decides whether onTransactionSuccess shows the banner.
	 */
	int					mStatus;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Missing extras default to 0, and masterSeq defaults to null.
		mStatus = getIntent().getIntExtra("status", 0);
		int major = getIntent().getIntExtra("major", 0);
		int minor = getIntent().getIntExtra("minor", 0);
		String masterSeq = getIntent().getStringExtra("masterSeq");

		// These flags let the screen wake and the dialog appear without unlocking the device.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setOwnerActivity(this);
		mDialog.setContentView(R.layout.beacon_activity);
		// Only the back key or the buttons close the dialog; back finishes the activity through
		// the key listener below.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();

		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch(keyCode) {
					case KeyEvent.KEYCODE_BACK:
						finish();
						return true;
				}
				return false;
			}
		});

		mBannerImage = (DownloadImageView) mDialog.findViewById(R.id.beacon_banner_image);

		mBntOKImage = (ImageButton) mDialog.findViewById(R.id.beacon_ok_button);
		mBntOKImage.setOnClickListener(mClickListener);

		mBntCancelImage = (ImageButton) mDialog.findViewById(R.id.beacon_cancel_button);
		mBntCancelImage.setOnClickListener(mClickListener);


		BeaconTransaction transaction = new BeaconTransaction ();
		transaction.setListener ( this );
		transaction.send ( BeaconActivity.this, BeaconTransaction.SEND_TYPE_DATA, masterSeq, "4262B69F1204364F86455656267F71B3", major, minor, mStatus );

	}

 @Override public void onDestroy ()
 {
	 // Dismissing here keeps the dialog from outliving its owner activity.
	 if ( ( null != mDialog ) && ( mDialog.isShowing () ) )
	 {
		 mDialog.dismiss ();
		 mDialog = null;
	 }

	 super.onDestroy ();
 }

	@Override public void onTransactionSuccess ( BeaconDataSet dataset )
	{
		if ( null != dataset )
		{
			mLinkURL = dataset.getLinkURL ();

			// Enter and exit statuses are handled the same way; any other status leaves the dialog
			// open with no banner or notification.
			if ( mStatus == BeaconDataSet.STATUS_ENTER )
			{
				mBannerImage.downloadImage ( dataset.getImageURL () );
				String title 	= dataset.getTitle ();
				String message 	= dataset.getMessage ();
				sendNotification ( title, message, mLinkURL, getUriWithoutPram ( mLinkURL ) );
			}
			else if ( mStatus == BeaconDataSet.STATUS_EXIT )
			{
				mBannerImage.downloadImage ( dataset.getImageURL () );
				String title 	= dataset.getTitle ();
				String message 	= dataset.getMessage ();
				sendNotification ( title, message, mLinkURL, getUriWithoutPram ( mLinkURL ) );
			}
		}
		else
		{
			finish ();
		}
	}

	@Override public void onTransactionError ( BeaconDataSet dataSet )
	{
		finish ();
	}

	@Override public void onBackPressed ()
	{
		super.onBackPressed ();
		finish ();
	}

	View.OnClickListener mClickListener	= new View.OnClickListener()
	{

		@Override public void onClick ( View pView )
		{
			switch ( pView.getId () )
			{
				case R.id.beacon_cancel_button:
					finish ();
					break;
				case R.id.beacon_ok_button:
					// With no link yet, for example a press before the transaction succeeds, OK
					// just closes the activity.
					if ( null != mLinkURL )
					{
						NavigationUtils.goto_WebView ( BeaconActivity.this, mLinkURL, null, "" );

						// 구글 분석 추가
						GoogleAnalyticsTracker.getInstance ().sendEvent ( BeaconActivity.this, getString ( R.string.category_push ), getString ( R.string.action_click ), getUriWithoutPram ( mLinkURL ) );
					}
					finish ();
					break;
				default:
					finish ();
				break;
			}

		}
	};

	private String getUriWithoutPram ( String pUri )
	{
		String		path		= null;

		try
		{
			final Uri	queriedUri	= Uri.parse ( pUri );

			if ( null != queriedUri )
			{
				String query = queriedUri.getQuery ();

				if ( null != query )
				{
					// 기존 Uri 에서 Parameter 부분을 제거해서 Tracking 하기 위하여 처리
					path = pUri.replace ( "?" + query, "" );
				}
				else
				{
					path = pUri;
				}
			}
		}
		catch ( Exception e )
		{
			MSMetisLog.e ( getClass ().getName (), e );
		}

		return path;
	}

	/**
	 * URL-encodes the link into a promotion webview scheme and wraps it with the message in a data
	 * string. The result goes to GCMNavigator only when GCMNotificationDataSet.parse accepts the
	 * title and data.
	 */
	private void sendNotification ( String pTitle, String pMessage, String pLinkUrl, String pUri )
	{
		String r_uri = null;

		try
		{
			r_uri = URLEncoder.encode ( pLinkUrl, "UTF-8" );
		}
		catch ( UnsupportedEncodingException pE )
		{
			MSMetisLog.e ( getClass ().getName (), pE );
		}

		final String data	= "{\"type\"= 1,\"message\"=\"" + pMessage + "\",\"uri_scheme\"= \"mnetmobile://promotion/webview?url=" + r_uri + "\"}";

		GCMNotificationDataSet gcmNotificationDataSet = new GCMNotificationDataSet ();

		if ( gcmNotificationDataSet.parse ( pTitle, data ) )
			new GCMNavigator ( this ).action ( gcmNotificationDataSet, pUri );
	}

}

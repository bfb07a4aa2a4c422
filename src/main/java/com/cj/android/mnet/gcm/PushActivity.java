/*
 * Shows a push popup as a title-less Dialog hosted by this activity, with a downloaded banner
 * image and OK and cancel buttons. OK opens MnetBroadcastReceiverActivity with the uriScheme extra
 * as its data and push set to true. Cancel, back or any other click just finishes. Destroying the
 * activity dismisses the dialog.
 */
package com.cj.android.mnet.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;

public class PushActivity extends Activity {
	
	Dialog mDialog;
	DownloadImageView mBannerImage;
	ImageButton mBntOKImage;
	ImageButton mBntCancelImage;
	
	
	String mUriScheme;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		mUriScheme = intent.getStringExtra("uriScheme"); 
		String url = intent.getStringExtra("bannerUrl"); 
		
		// Lets the popup turn the screen on and appear over the lock screen.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mDialog.setOwnerActivity(this);
		
		mDialog.setContentView(R.layout.push_activity);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		
		// The dialog receives key events, so back is caught here to finish the activity instead of
		// only closing the dialog.
		mDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}				
				return false;
			}
		});
		
		mBannerImage = (DownloadImageView) mDialog.findViewById(R.id.push_banner_image);
		mBannerImage.downloadImage(url);
		
		
		mBntOKImage = (ImageButton) mDialog.findViewById(R.id.push_ok_button);
		mBntOKImage.setOnClickListener(mClickListener);
		
		
		mBntCancelImage = (ImageButton) mDialog.findViewById(R.id.push_cancel_button);
		mBntCancelImage.setOnClickListener(mClickListener);
		
	}
	
	View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId())
			{
			case R.id.push_ok_button:
				// Without a uriScheme extra nothing is launched and the popup simply closes; the
				// relaunch carries no push_id.
				if(mUriScheme != null)
				{
					Intent notificationIntent = new Intent(PushActivity.this, MnetBroadcastReceiverActivity.class);
					notificationIntent.putExtra("push", true);
					notificationIntent.setData(Uri.parse(mUriScheme));
					startActivity(notificationIntent);
				}
				finish();
				break;
				
			case R.id.push_cancel_button:
				finish();
				break;
				
			default:
				finish();
				break;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		
		// Dismissing here keeps the dialog's window from outliving its owner activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}

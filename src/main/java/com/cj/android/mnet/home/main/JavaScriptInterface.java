package com.cj.android.mnet.home.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Bridge of the home web tabs, reached by page scripts as "WebToApp".
 */
public class JavaScriptInterface {
	private Context mContext;

	public JavaScriptInterface(Context context) {
		mContext = context;
	}

	/**
	 * Scripts call this off the UI thread, so the dialog is posted to the main looper.
	 */
	@JavascriptInterface
	public void showHTML(final String html) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mContext).setTitle("HTML").setMessage(html).setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show();
			}
		});
	}
}

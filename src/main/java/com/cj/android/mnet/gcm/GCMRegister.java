/*
 * Singleton that checks stored push registration keys and starts token registration. registry
 * calls getInstanceIdToken, which verifies Google Play services and then starts
 * RegistrationIntentService. Registration state comes from PushPreference: the device key and the
 * server device key.
 */
package com.cj.android.mnet.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.gcm.service.RegistrationIntentService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GCMRegister {
	
	private static final String TAG = "GCMRegister";
	
	private static GCMRegister mInstance;
	
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * Only set and read by callers through its accessors; nothing in this class changes it.
	 */
	private boolean mAlreadyUseRegistrationId = false;
	




	/**
	 * Lazily creates the single instance on first call.
	 */
	public static GCMRegister getInstance() {
		if (mInstance == null) {
			mInstance = new GCMRegister();
		}
		
		return mInstance;
	}
	
	/**
	 * Returns the installed versionCode, or 0 if the package cannot be found.
	 */
	public int getAppVersion(Context context){
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		return 0;
	}
	
	 
	/**
	 * True when PushPreference holds a non-empty device key; isServerRegistred does the same for
	 * the server device key.
	 */
	public boolean isRegistred(Context context)
	{
		String mRegId = PushPreference.getInstance().getDeviceKey(context);
		if(TextUtils.isEmpty(mRegId))
		{
			return false;
		}
		else {
			return true;
		}
	}
	
	public boolean isServerRegistred(Context context)
	{
		String mRegId = PushPreference.getInstance().getServerDeviceKey(context);
		if(TextUtils.isEmpty(mRegId))
		{
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Exceptions from starting the service or showing the dialog are logged and dropped, so
	 * callers never see a failure.
	 */
	public void registry(Context context)
	{	
		try{
		getInstanceIdToken(context);
		}catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	public boolean isAlreadyUseRegistrationId() {
		return mAlreadyUseRegistrationId;
	}

	public void setAlreadyUseRegistrationId(boolean alreadyUseRegistrationId) {
		this.mAlreadyUseRegistrationId = alreadyUseRegistrationId;
	}

	/**
	 * Starts the registration service
	 */
	public void getInstanceIdToken(Context context) {
		if (checkPlayServices(context)) {
            Intent intent = new Intent(context, RegistrationIntentService.class);
            context.startService(intent);
        }
	}
	
	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it doesn't, display a dialog that allows users to download the APK from
	 * the Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices(Context context) {
	    // When Play services is missing but fixable, context is cast to Activity to show the
	    // resolution dialog with PLAY_SERVICES_RESOLUTION_REQUEST as request code, so callers must
	    // pass an Activity in that case. In every failing case, false means no registration is
	    // started.
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context,
	                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else {
	            Log.i(TAG, "This device is not supported.");
	        }
	        return false;
	    }
	    return true;
	}
	
	
}

package com.cj.android.mnet.gcm.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cj.android.mnet.gcm.GCMRegister;
import com.cj.android.mnet.gcm.PushPreference;
import com.google.android.gcm.GCMRegistrar;

public class RegistrationIntentService extends IntentService {
	
	private static final String TAG = "RegIntentService";
	private static final Object TAG_OBJECT = new Object();
	public static final String GCM_PROJECT_ID = "YOUR_GCM_SENDER_ID";

	public RegistrationIntentService() {
		// IntentService uses this name for its worker thread.
		super(TAG);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// The messaging service gives this device its registration id once and keeps it.
		String token = GCMRegistrar.getRegistrationId(this);
		if (TextUtils.isEmpty(token)) {
			GCMRegistrar.register(this, GCM_PROJECT_ID);
			token = GCMRegistrar.getRegistrationId(this);
			if (TextUtils.isEmpty(token)) {
				return;
			}
		}
		sendRegistrationToServer(token);
	}

	/**
	 * Stores the registration token as the device key and records whether it was already in use.
	 *
	 * @param token The new token.
	 */
	private void sendRegistrationToServer(String token)
	{
		// Compare before the key is overwritten below; a null token never counts as already in
		// use.
		if (token != null && token.equals(PushPreference.getInstance().getDeviceKey(this)) )
        	GCMRegister.getInstance().setAlreadyUseRegistrationId(true);
        else
        	GCMRegister.getInstance().setAlreadyUseRegistrationId(false);
        
        // Must follow the comparison, or the stored key would always equal the token.
        PushPreference.getInstance().setDeviceKey(getApplicationContext(), token);
	}
}

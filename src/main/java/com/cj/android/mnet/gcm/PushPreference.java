/*
 * Keeps push data in one named preference store under five string keys, reached through a single
 * shared instance. Every getter and setter passes its context and key straight to
 * MSPreferenceUtils and keeps no copy in this object. PushTransaction writes the server device
 * key, person key, like and night values after the server accepts a request.
 */
package com.cj.android.mnet.gcm;

import android.content.Context;

import com.cj.android.metis.utils.MSPreferenceUtils;

/**
 * Push settings kept on the device: the registration id this device got from the messaging
 * service (device key), the key the app server answered when the device was registered, and the
 * like and night switches as the server last accepted them ("Y" or "N").
 */
public class PushPreference {

	/**
	 * Name of the store on the device; changing it leaves values saved under the old name unread.
	 */
	private static final String PREFERENCE_NAME = "MNET_PUSH_DATA";

	private static final String KEY_DEVICE_KEY = "DEVICE_KEY";
	private static final String KEY_SERVER_DEVICE_KEY = "SERVER_DEVICE_KEY";
	private static final String KEY_PERSON_KEY = "PERSON_KEY";
	private static final String KEY_LIKE = "LIKE_YN";
	private static final String KEY_NIGHT = "NIGHT_YN";

	private static PushPreference mInstance;

	/**
	 * Created on first use; synchronized so that concurrent first calls still share one instance.
	 */
	public static synchronized PushPreference getInstance() {
		if (mInstance == null) {
			mInstance = new PushPreference();
		}
		return mInstance;
	}

	public String getDeviceKey(Context context) {
		return MSPreferenceUtils.getStringValuePref(context, PREFERENCE_NAME, KEY_DEVICE_KEY);
	}

	public void setDeviceKey(Context context, String deviceKey) {
		MSPreferenceUtils.addStringValuePref(context, PREFERENCE_NAME, KEY_DEVICE_KEY, deviceKey);
	}

	public String getServerDeviceKey(Context context) {
		return MSPreferenceUtils.getStringValuePref(context, PREFERENCE_NAME, KEY_SERVER_DEVICE_KEY);
	}

	/**
	 * Set to an empty string when push is switched off, and otherwise to the device key from the
	 * server's reply.
	 */
	public void setServerDeviceKey(Context context, String deviceKey) {
		MSPreferenceUtils.addStringValuePref(context, PREFERENCE_NAME, KEY_SERVER_DEVICE_KEY, deviceKey);
	}

	public String getPersonKey(Context context) {
		return MSPreferenceUtils.getStringValuePref(context, PREFERENCE_NAME, KEY_PERSON_KEY);
	}

	/**
	 * Emptied together with the server device key when push is switched off.
	 */
	public void setPersonKey(Context context, String personKey) {
		MSPreferenceUtils.addStringValuePref(context, PREFERENCE_NAME, KEY_PERSON_KEY, personKey);
	}

	public String getLikeKey(Context context) {
		return MSPreferenceUtils.getStringValuePref(context, PREFERENCE_NAME, KEY_LIKE);
	}

	public void setLikeKey(Context context, String yn) {
		MSPreferenceUtils.addStringValuePref(context, PREFERENCE_NAME, KEY_LIKE, yn);
	}

	public String getNightKey(Context context) {
		return MSPreferenceUtils.getStringValuePref(context, PREFERENCE_NAME, KEY_NIGHT);
	}

	public void setNightKey(Context context, String yn) {
		MSPreferenceUtils.addStringValuePref(context, PREFERENCE_NAME, KEY_NIGHT, yn);
	}
}

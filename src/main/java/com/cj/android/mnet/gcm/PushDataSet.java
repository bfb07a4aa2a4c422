/*
 * Parses the JSON reply to a push on or off request; the constructor fixes which kind, as
 * PushTransaction.TYPE_ON or TYPE_OFF.
 */
package com.cj.android.mnet.gcm;

import com.cj.android.metis.log.MSMetisLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataSet {

	private int mType;
	
	private final String KEY_MESSAGE = "message";
	private final String KEY_STATUS = "status";
	private final String KEY_DEVICEKEY = "deviceKey";
	private final String KEY_PERSONKEY = "personKey";
	
	private String mMessage;
	private int mStatus;
	private String mDeviceKey;
	private String mPersonKey;
	
	
	public PushDataSet(int type) {
		mType = type;
	}
	
	/**
	 * Both types read the same keys. status defaults to 200 when absent, and the device and person
	 * keys are read only when status is 200, so otherwise they stay null. Any other type leaves
	 * every field unset yet returns true; false means only that the text was not valid JSON.
	 */
	public boolean parse(String jsonObject) {
		
		try {
			
			JSONObject json = new JSONObject(jsonObject);
			
			if(mType == PushTransaction.TYPE_ON)
			{
				mMessage = json.optString(KEY_MESSAGE, "");
				mStatus = json.optInt(KEY_STATUS, 200);
				if(mStatus == 200) {
					mDeviceKey = json.optString(KEY_DEVICEKEY, "");
					mPersonKey = json.optString(KEY_PERSONKEY, "");
				}
			}
			else if(mType == PushTransaction.TYPE_OFF)
			{
				mMessage = json.optString(KEY_MESSAGE, "");
				mStatus = json.optInt(KEY_STATUS, 200);
				if(mStatus == 200) {
					mDeviceKey = json.optString(KEY_DEVICEKEY, "");
					mPersonKey = json.optString(KEY_PERSONKEY, "");
				}
			}
		} catch (JSONException e) {
			MSMetisLog.e(getClass().getName(), e);
			return false;
		}
		
		return true;
		
	}
	
	public int getType() {
		return mType;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public int getStatus() {
		return mStatus;
	}
	
	public String getDeviceKey() {
		return mDeviceKey;
	}
	
	public String getPersonKey() {
		return mPersonKey;
	}
}

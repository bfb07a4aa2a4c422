/*
 * Holds one push payload, read back through getters. The title comes from the caller, while type,
 * message, URI and the type-specific fields are parsed from a JSON string by parse.
 */
package com.cj.android.mnet.gcm;

import com.cj.android.metis.log.MSMetisLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMNotificationDataSet {
	
	public static final int TYPE_UNKNOWN = -1;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_BIGTEXT = 1;
	public static final int TYPE_BIGBANNER = 2;
	public static final int TYPE_POPUP = 3;
	public static final int TYPE_ARTIST_LIKE_NORMAL = 4; //TYPE_NORMAL 에 img_id, img_dt 추가
	
	private final String KEY_TYPE = "type";
	private final String KEY_MESSAGE = "message";
	private final String KEY_URISCHEME = "uri_scheme";
	private final String KEY_BANNERURL = "banner_url";
	
	private final String KEY_IMGID = "img_id";
	private final String KEY_IMGDT = "img_dt";
	
	private int mType;
	private String mTitle = "";
	private String mMessage = "";
	private String mUriScheme;
	private String mBannerUrl;
		
	private String mImgId;
	private String mImgDt;
	
	public GCMNotificationDataSet() {}
	
	/**
	 * Fills fields from the JSON; a missing type defaults to TYPE_UNKNOWN and missing strings to
	 * empty. img_id and img_dt are read only for the artist-like type, and banner_url only for
	 * big-banner and popup, so for other types those getters return null. Returns false only when
	 * the text is not valid JSON, though the title is already set by then.
	 */
	public boolean parse(String title, String jsonObject) {
		
		try {
			
			mTitle = title;
			
			JSONObject json = new JSONObject(jsonObject);
			mType = json.optInt(KEY_TYPE, TYPE_UNKNOWN);
			mMessage = json.optString(KEY_MESSAGE, "");
			mUriScheme = json.optString(KEY_URISCHEME, "");
			
			
			if(mType == TYPE_ARTIST_LIKE_NORMAL) {
			
				mImgId = json.optString(KEY_IMGID, "");
				mImgDt = json.optString(KEY_IMGDT, "");
			}
			
			if(mType == TYPE_BIGBANNER || mType == TYPE_POPUP) {
				mBannerUrl = json.optString(KEY_BANNERURL, "");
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
	
	public String getTitle() {
		return mTitle;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public String getUriScheme() {
		return mUriScheme;
	}
	
	public String getBannberURL() {
		return mBannerUrl;
	}
	
	public String getImgId() {
		return mImgId;
	}

	public String getImgDt() {
		return mImgDt;
	}
}

/*
 * Asks the server whether the stored login session is still valid and reports the answer through
 * SessionUpdateListener. updateSession builds fixed parameters around the stored auth token, and
 * requestUpdate sends them as a GET to the user-info URL. If ResponseDataCheck rejects the data,
 * code EOA01 reports invalid and code EOA11 logs out and broadcasts; any other rejection reports
 * valid. Accepted data reports valid only when result is Y and the password time is not newer.
 */
package com.fenretra.app.lib.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSessionUpdateManager {
	
	public interface SessionUpdateListener {
		public void onSessionUpdateResult(boolean isValid);
	}
	
	/**
	 * Both are set once in the constructor, and the callbacks call the listener directly, so it
	 * must be non-null.
	 */
	SessionUpdateListener listener = null;
	Context context = null;
	
	public UserSessionUpdateManager(Context context, SessionUpdateListener l) {
		this.context = context;
		this.listener = l;
	}
	
	private void requestUpdate(HashMap<String, String> parameters) {
		
		String requestUrl = CNAuthApiSetEx.getInstance().getUinfoUrl();

		MnetSimpleRequestor mnetSimpleRequestor = new MnetSimpleRequestor(Request.Method.GET, parameters, requestUrl);
		mnetSimpleRequestor.request(context, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {

				// When the check fails, a null data set and any code other than EOA01 or EOA11
				// count as valid, so the session is kept.
				if (!ResponseDataCheck.checkData(context, jsonDataSet, true)) {
					if (jsonDataSet == null) {
						listener.onSessionUpdateResult(true);
					} else {
						String resultCode = jsonDataSet.getApiResultCode();
						if (resultCode != null) {
							if ("EOA01".equals(resultCode)) {
								listener.onSessionUpdateResult(false);
							} else if ("EOA11".equals(resultCode)) {
								// 이메일 미인증 계정인 경우 로그아웃 처리
								// 인증메일 재발송 기능을 지원하기 위해 따로 처리
								// 0.1초 뒤에 로그아웃 후 broadcast 전송
								final JSONObject infoObject = jsonDataSet.getinfoJsonObj();
								// optString returns an empty string when userId is absent, and the
								// id is appended without URL encoding.
								final String emailAuthResendURL = CNAuthApiSetEx.getInstance().getEmailAuthResendURL()
										+ "?userId=" + infoObject.optString("userId");
								final String message = jsonDataSet.getMessage();
								// Handler() binds to the looper of the thread running this
								// callback, and this path never calls the listener.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										CNAuthUserUtil.logout(context, false);
										Intent intent = new Intent("com.fenretra.app.action.ACTION_EMAIL_AUTH_FAIL");
										intent.putExtra("EMAIL_AUTH_MESSAGE", message);
										intent.putExtra("EMAIL_AUTH_LINK", emailAuthResendURL);
										LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
									}
								}, 100);
							} else {
								listener.onSessionUpdateResult(true);
							}
						} else {
							listener.onSessionUpdateResult(true);
						}
					}
				} else {
					JSONArray commonJsonArray = jsonDataSet.getCommonJsonArray();
					JSONArray dataJsonArray = jsonDataSet.getDataJsonArray();
					String authKey = null;
					if (commonJsonArray != null) {
						// The auth key comes from the first object of the common array and stays
						// null when either is missing.
						JSONObject commObj = commonJsonArray.optJSONObject(0);
						if (commObj != null) {
							authKey = commObj.optString("auth_key");
						}
					}

					// With no data array, the listener is not called; a missing result field
					// defaults to N and reports invalid.
					if (dataJsonArray != null) {
						JSONObject dataObject = dataJsonArray.optJSONObject(0);
						if (dataObject.optString("result", "N").equals("Y")) {
							// 비밀번호 변경 시각이 저장된 값보다 최신이면 세션 무효로 처리함.
							long newPwdUptDt = dataObject.optLong("pwdUptDt", 0);
							long prevPwdUptDt = CNUserDataManager.getInstance().getUserData(context).getPwdUptDt();

							// Example: stored 1000 and server 1500 report invalid, server 0 skips
							// the comparison, and equal values pass.
							if (newPwdUptDt > 0 && prevPwdUptDt < newPwdUptDt) {
								listener.onSessionUpdateResult(false);
							} else {
								// The data is stored before the listener hears true, so the
								// listener can read the refreshed user data.
								CNUserDataManager.getInstance().setLoginResult(context, dataObject, authKey);
								listener.onSessionUpdateResult(true);
							}
						} else {
							listener.onSessionUpdateResult(false);
						}
					}

				}
			}
		});
		
	}
	
	/**
	 * 세션 업데이트 함수
	 */
	public void updateSession() {
		if ( MSMetisLog.isDebugLevel() ) {
			MSMetisLog.d("updateSession...................................");
		}
		
		// An exception here is logged, no request is sent, and the listener is not called.
		try {
			String authToken = CNUserDataManager.getInstance().getUserData(context).getAuthToken();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("catcode", "LSS" );
			params.put("actcode", "LSS001" );
			params.put("comtype", "mnet" );
			params.put("udid", MSTelecomUtil.getDeviceId(context) );	
			params.put("enc", MSTelecomUtil.isSecurityDeviceId() );
			params.put("session", authToken );
			params.put("type", "A8" );
			
			requestUpdate(params);
			
		}catch ( Exception e ) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

}

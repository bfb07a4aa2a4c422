package com.cj.android.mnet.gcm;

import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;

/**
 * Registers this device's push settings with the app server. type 1 switches a setting on and
 * type 2 off: send for push itself, sendAtLike for the artist-like alarms, sendAtNight for pushes
 * at night. The reply (PushDataSet) is stored in PushPreference only when the server accepts it
 * (status 200): the server's device and person keys for push, the "Y"/"N" state for like and night.
 */
public class PushTransaction {

	public static final int TYPE_ON = 1;
	public static final int TYPE_OFF = 2;

	private final String PRAM_DEVICE_KEY = "device_key";
	private final String PRAM_KIND = "kind";
	private final String PRAM_USE_YN = "use_yn";
	private final String PRAM_LOGIN_YN = "login_yn";

	private static final String KIND_PUSH = "push";
	private static final String KIND_LIKE = "like";
	private static final String KIND_NIGHT = "night";

	public void send(Context context, int type) {
		send(context, type, false);
	}

	/**
	 * login is true right after a login: the server then links this device to the logged-in user.
	 * Without it the device is registered on its own.
	 */
	public void send(Context context, int type, boolean login) {
		request(context, KIND_PUSH, type, login);
	}

	public void sendAtLike(Context context, int type) {
		request(context, KIND_LIKE, type, false);
	}

	public void sendAtNight(Context context, int type) {
		request(context, KIND_NIGHT, type, false);
	}

	private void request(final Context context, final String kind, final int type, boolean login) {
		final Context appContext = context.getApplicationContext();
		final HashMap<String, String> param = new HashMap<>();
		String deviceKey = PushPreference.getInstance().getDeviceKey(appContext);
		param.put(PRAM_DEVICE_KEY, deviceKey == null ? "" : deviceKey);
		param.put(PRAM_KIND, kind);
		param.put(PRAM_USE_YN, type == TYPE_ON ? "Y" : "N");
		param.put(PRAM_LOGIN_YN, login ? "Y" : "N");

		new MnetRequestor().request(appContext, new MSDataCallback() {
			@Override
			public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
				if (response == null) {
					return;
				}
				PushDataSet dataSet = new PushDataSet(type);
				if (!dataSet.parse(response.getHttpResponseBodyAsString()) || dataSet.getStatus() != 200) {
					MSMetisLog.d("PushTransaction " + kind + " refused: " + dataSet.getMessage());
					return;
				}
				PushPreference pref = PushPreference.getInstance();
				String yn = type == TYPE_ON ? "Y" : "N";
				if (KIND_LIKE.equals(kind)) {
					pref.setLikeKey(appContext, yn);
				} else if (KIND_NIGHT.equals(kind)) {
					pref.setNightKey(appContext, yn);
				} else {
					pref.setServerDeviceKey(appContext, type == TYPE_ON ? dataSet.getDeviceKey() : "");
					pref.setPersonKey(appContext, type == TYPE_ON ? dataSet.getPersonKey() : "");
					GCMRegistrar.setRegisteredOnServer(appContext, type == TYPE_ON);
				}
			}

			@Override
			public void onDataCancelRequest() {
			}

			@Override
			public String onGetDataRequestUrl() {
				return MnetApiSetEx.getInstance().getDeviceRegUrl();
			}

			@Override
			public int onGetDataRequestMethod() {
				return 0;
			}

			@Override
			public HashMap<String, String> onGetDatRequestParameters() {
				return param;
			}

			@Override
			public HashMap<String, String> onGetDataRequestHeaders() {
				return null;
			}
		});
	}
}

/*
 * A bound Android service that lets a separate client read and change this app's runtime settings
 * over a Messenger: log level, the server mode of each API group, the payment flag and the IAP
 * bill mode, plus opening a scheme URI. Client messages reach IncomingHandler, which calls the
 * static singletons that hold those settings and then replies through sendMessageToClient with the
 * current value. Replies go only to the Messenger saved from the last MSG_HELLO, so a client must
 * send MSG_HELLO with replyTo set before it can receive anything; until then replies are logged
 * and dropped.
 */
package com.fenretra.app;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.gcm.PushPreference;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;

public class RemoteControlService extends Service {
	public static final String TAG = "RemoteControlService";

	/**
	 * The 1000 and 3000 codes are only received, while the 2000 codes serve both ways: the handler
	 * accepts them as requests, and the send methods use the same code as the reply's what.
	 */
	public class ControlConst {
		/** Service에 메시지 전송 시 쓰이는 ID */
		// 공통
		public static final int MSG_HELLO = 1;

		// 클라이언트로부터 받는 메시지
		public static final int MSG_SET_DEBUG_MODE = 1000;
		public static final int MSG_SET_API_MODE = 1002;
		public static final int MSG_SET_PAYMENT_MODE = 1003;
		public static final int MSG_SET_IAP_BILL_MODE = 1004;
		public static final int MSG_SEND_SCHEME_DATA = 3001;

		// 클라이언트에게 전달하는 메시지
		public static final int MSG_GET_DEBUG_MODE = 2000;
		public static final int MSG_GET_GCM_REGISTRATION_ID = 2001;
		public static final int MSG_GET_API_MODE = 2002;
		public static final int MSG_GET_PAYMENT_MODE = 2003;
		public static final int MSG_GET_IAP_BILL_MODE = 2004;

		// Bundle Name
		public static final String BUNDLE_NAME_API_TYPE = "api_type";
		public static final String BUNDLE_NAME_API_MODE = "api_mode";
		public static final String BUNDLE_NAME_PAYMENT_MODE = "payment_mode";
		public static final String BUNDLE_NAME_IAP_BILL_MODE = "iap_bill_mode";
		public static final String BUNDLE_NAME_API_DOMAIN = "api_domain";
		public static final String BUNDLE_NAME_API_TITLE = "api_title";
		public static final String BUNDLE_NAME_DEBUG_MODE = "debug_mode";
		public static final String BUNDLE_NAME_GCM_CLIENT_ID = "gcm_client_id";
		public static final String BUNDLE_NAME_SCHEME_MSG = "scheme_msg";

		// Const Value
		public static final int API_TYPE_ALL = 10000;
		public static final int API_TYPE_HERA = 10001;
		public static final int API_TYPE_SA = 10002;
		public static final int API_TYPE_CONTENT = 10003;
		public static final int API_TYPE_BILL = 10004;
		public static final int API_TYPE_AUTH = 10005;
		public static final int API_TYPE_HERA_LOG = 10006;
		public static final int API_TYPE_MNET_WEB = 10007;
	}

	/** Controller로 부터 전달된 메시지를 처리한다. */
	class IncomingHandler extends Handler {
		/**
		 * The Handler is built with no Looper argument, so it runs on the Looper of the thread
		 * that constructs the service; handling is therefore serial, one message at a time.
		 */
		@Override
		public void handleMessage(Message msg) {
			// Message.getData returns an empty Bundle when none was attached, so a missing key
			// reads as 0, false or null; for example, MSG_SET_DEBUG_MODE with no payload sets log
			// level 0.
			Bundle data = msg.getData();
			switch (msg.what) {
			case ControlConst.MSG_HELLO:
				// Only one reply target is kept, and a later MSG_HELLO replaces it; a MSG_HELLO
				// with no replyTo sets it to null, so later replies are dropped.
				mActivityClient = msg.replyTo;
				break;

			case ControlConst.MSG_SET_DEBUG_MODE:
				MSMetisLog.setLogLevel(data.getInt(ControlConst.BUNDLE_NAME_DEBUG_MODE));
				sendDebugMode();
				break;

			case ControlConst.MSG_SET_API_MODE:
				setApiMode(data.getInt(ControlConst.BUNDLE_NAME_API_TYPE), data.getInt(ControlConst.BUNDLE_NAME_API_MODE));
				break;

			case ControlConst.MSG_SET_PAYMENT_MODE:
				TicketBuyManager.getInstance().setTStoreIapUse(data.getBoolean(ControlConst.BUNDLE_NAME_PAYMENT_MODE));
				sendPaymentMode();
				break;

			case ControlConst.MSG_SET_IAP_BILL_MODE:
				// true maps to LIVE and false to DEV; STAGE can be set for the bill group only
				// through MSG_SET_API_MODE with API_TYPE_BILL.
				MnetApiSetEx.getInstance().setApiModeBill(data.getBoolean(ControlConst.BUNDLE_NAME_IAP_BILL_MODE) ? MnetApiSet.ApiMode.LIVE : MnetApiSet.ApiMode.DEV);
				sendIAPBillMode();
				break;

			case ControlConst.MSG_SEND_SCHEME_DATA:
				Intent i = new Intent(RemoteControlService.this, MnetBroadcastReceiverActivity.class);
				i.setData(Uri.parse(data.getString(ControlConst.BUNDLE_NAME_SCHEME_MSG)));
				// The activity is started from a Service context, which has no task of its own, so
				// FLAG_ACTIVITY_NEW_TASK is required.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				break;

			case ControlConst.MSG_GET_DEBUG_MODE:
				sendDebugMode();
				break;

			case ControlConst.MSG_GET_GCM_REGISTRATION_ID:
				sendGcmId();
				break;

			case ControlConst.MSG_GET_API_MODE:
				// A request without an api_type reads 0, which matches no branch in
				// sendMessageApiMode, so no reply is sent.
				sendMessageApiMode(data.getInt(ControlConst.BUNDLE_NAME_API_TYPE));
				break;

			case ControlConst.MSG_GET_PAYMENT_MODE:
				sendPaymentMode();
				break;

			case ControlConst.MSG_GET_IAP_BILL_MODE:
				sendIAPBillMode();
				break;

			default:
				break;
			}
		}
	}

	/** Target we publish for clients to send messages to IncomingHandler. */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	/** Activity 로 메시지를 전달하기 위한 객체 */
	private Messenger mActivityClient;

	public RemoteControlService() {
		MSMetisLog.d(TAG, "RemoteControlService Call ");
	}

	private void sendPaymentMode() {
		Bundle data = new Bundle();
		// Reading the flag after the set means the reply echoes what the manager actually holds,
		// not what the client asked for.
		data.putBoolean(ControlConst.BUNDLE_NAME_PAYMENT_MODE, TicketBuyManager.getInstance().isTStoreIapUse());
		Message msg = Message.obtain(null, ControlConst.MSG_GET_PAYMENT_MODE);
		msg.setData(data);
		sendMessageToClient(msg);
	}

	private void sendIAPBillMode() {
		Bundle data = new Bundle();
		// Reports true only for LIVE; STAGE and DEV both come back as false, so the client can't
		// tell them apart here.
		data.putBoolean(ControlConst.BUNDLE_NAME_IAP_BILL_MODE, MnetApiSetEx.getInstance().getApiModeBill().equals(MnetApiSet.ApiMode.LIVE));
		Message msg = Message.obtain(null, ControlConst.MSG_GET_IAP_BILL_MODE);
		msg.setData(data);
		sendMessageToClient(msg);
	}

	/** 디버그 모드 전달 */
	private void sendDebugMode() {
		Bundle data = new Bundle();
		data.putInt(ControlConst.BUNDLE_NAME_DEBUG_MODE, MSMetisLog.getLogLevel());
		Message msg = Message.obtain(null, ControlConst.MSG_GET_DEBUG_MODE);
		msg.setData(data);
		sendMessageToClient(msg);
	}

	/** GCMID 전달 */
	private void sendGcmId() {
		// The key may be null; the Bundle accepts it and the client receives null under
		// gcm_client_id.
		String id = PushPreference.getInstance().getDeviceKey(getApplicationContext());
		MSMetisLog.d(TAG, "getRegistrationId : %s", id);
		Bundle data = new Bundle();
		data.putString(ControlConst.BUNDLE_NAME_GCM_CLIENT_ID, id);
		Message msg = Message.obtain(null, ControlConst.MSG_GET_GCM_REGISTRATION_ID);
		msg.setData(data);
		sendMessageToClient(msg);
	}

	/**
	 * API 모드 설정
	 */
	private void setApiMode(int api_type, int api_mode) {
		// Modes travel as enum ordinals, so this mapping and the client's must use the same
		// declaration order of ApiMode. Any value that matches none of LIVE, STAGE or DEV, for
		// example 7, falls back to LIVE.
		MnetApiSet.ApiMode mode = null;
		if (api_mode == MnetApiSet.ApiMode.LIVE.ordinal()) {
			mode = MnetApiSet.ApiMode.LIVE;
		} else if (api_mode == MnetApiSet.ApiMode.STAGE.ordinal()) {
			mode = MnetApiSet.ApiMode.STAGE;
		} else if (api_mode == MnetApiSet.ApiMode.DEV.ordinal()) {
			mode = MnetApiSet.ApiMode.DEV;
		} else {
			mode = MnetApiSet.ApiMode.LIVE;
		}

		// An api_type outside these seven values changes no setting.
		if (api_type == ControlConst.API_TYPE_HERA) {
			MnetApiSetEx.getInstance().setApiModeHera(mode);
		} else if (api_type == ControlConst.API_TYPE_SA) {
			MnetApiSetEx.getInstance().setApiModeSa(mode);
		} else if (api_type == ControlConst.API_TYPE_CONTENT) {
			MnetApiSetEx.getInstance().setApiModeContent(mode);
		} else if (api_type == ControlConst.API_TYPE_BILL) {
			MnetApiSetEx.getInstance().setApiModeBill(mode);
		} else if (api_type == ControlConst.API_TYPE_AUTH) {
			CNAuthApiSetEx.getInstance().setApiMode(mode);
		} else if (api_type == ControlConst.API_TYPE_HERA_LOG) {
			MnetApiSetEx.getInstance().setApiModeHeraLog(mode);
		} else if (api_type == ControlConst.API_TYPE_MNET_WEB) {
			MnetApiSetEx.getInstance().setApiModeMnetWeb(mode);
		}
		// The reply is sent even when nothing changed, so the client's display always reflects the
		// stored mode.
		sendMessageApiMode(api_type);
	}

	/**
	 * 클라이언트에게 현재 API MODE 전달
	 */
	private void sendMessageApiMode(int type) {
		MSMetisLog.d(TAG, "sendMessageApiMode %s", type);
		// In the API_TYPE_ALL branch this message is never sent; each recursive call obtains and
		// fills its own.
		Message msg = Message.obtain(null, ControlConst.MSG_GET_API_MODE);
		Bundle data = new Bundle();

		// Fans out into seven recursive calls, so the client receives seven separate
		// MSG_GET_API_MODE replies, in the order HERA, SA, Content, Bill, Auth, HERA LOG, Mnet
		// Web.
		if (type == ControlConst.API_TYPE_ALL) {
			sendMessageApiMode(ControlConst.API_TYPE_HERA);
			sendMessageApiMode(ControlConst.API_TYPE_SA);
			sendMessageApiMode(ControlConst.API_TYPE_CONTENT);
			sendMessageApiMode(ControlConst.API_TYPE_BILL);
			sendMessageApiMode(ControlConst.API_TYPE_AUTH);
			sendMessageApiMode(ControlConst.API_TYPE_HERA_LOG);
			try {
				sendMessageApiMode(ControlConst.API_TYPE_MNET_WEB);
			} catch (Throwable e) {
				throw e;
			}
		} else if (type == ControlConst.API_TYPE_HERA) {
			StringBuilder builder = new StringBuilder();
			// The base URL helper is given an empty string and a fresh builder; whatever the
			// builder holds afterwards is sent as the domain.
			MnetApiSetEx.getInstance().getHeraBaseUrl("", builder);
			// Every group branch fills the same four keys (type, mode ordinal, title, domain), so
			// the client can handle all replies with one reader keyed by api_type.
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSetEx.getInstance().getApiModeHera().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "HERA");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		} else if (type == ControlConst.API_TYPE_SA) {
			StringBuilder builder = new StringBuilder();
			// Same shape as the HERA branch; only the singleton getters and the title differ.
			MnetApiSetEx.getInstance().getSaBaseUrl("", builder);
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSetEx.getInstance().getApiModeSa().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "SA");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		} else if (type == ControlConst.API_TYPE_CONTENT) {
			StringBuilder builder = new StringBuilder();
			MnetApiSetEx.getInstance().getContentBaseUrl("", builder);
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSetEx.getInstance().getApiModeContent().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "Content");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		} else if (type == ControlConst.API_TYPE_BILL) {
			StringBuilder builder = new StringBuilder();
			MnetApiSetEx.getInstance().getBillBaseUrl("", builder);
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSetEx.getInstance().getApiModeBill().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "Bill");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		} else if (type == ControlConst.API_TYPE_AUTH) {
			StringBuilder builder = new StringBuilder();
			// The Auth group is held by CNAuthApiSetEx rather than MnetApiSetEx, so its mode and
			// URL come from that singleton.
			CNAuthApiSetEx.getInstance().getBaseUrl("", builder);
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, CNAuthApiSetEx.getInstance().getApiMode().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "Auth");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		} else if (type == ControlConst.API_TYPE_HERA_LOG) {
			StringBuilder builder = new StringBuilder();
			MnetApiSetEx.getInstance().getHeraLogBaseUrl("", builder);
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSetEx.getInstance().getApiModeHeraLog().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "HERA LOG");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		} else if (type == ControlConst.API_TYPE_MNET_WEB) {
			StringBuilder builder = new StringBuilder();
			// The last group sent by API_TYPE_ALL, so its reply marks the end of a full listing.
			MnetApiSetEx.getInstance().getMnetWebBaseUrl("", builder);
			data.putInt(ControlConst.BUNDLE_NAME_API_TYPE, type);
			data.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSetEx.getInstance().getApiModeMnetWeb().ordinal());
			data.putString(ControlConst.BUNDLE_NAME_API_TITLE, "Mnet Web");
			data.putString(ControlConst.BUNDLE_NAME_API_DOMAIN, builder.toString());
			msg.setData(data);
			sendMessageToClient(msg);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MSMetisLog.d(TAG, "RemoteControlService Create ");
	}

	@Override
	public IBinder onBind(Intent intent) {
		MSMetisLog.d(TAG, "on Bind....................");

		// Every bound client gets the binder of the same Messenger, so all clients share one
		// handler and one reply target.
		return mMessenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		MSMetisLog.d(TAG, "on onUnbind....................");
		// Service's default onUnbind returns false, so onRebind is not called when a client binds
		// again; the saved reply target stays as it was.
		return super.onUnbind(intent);
	}

	private void sendMessageToClient(Message msg) {
		// Replies produced before any MSG_HELLO end here, logged with their what code.
		if (mActivityClient == null) {
			MSMetisLog.d(TAG, "mActivityClient is Null  %s", msg.what);
			return;
		}
		try {
			mActivityClient.send(msg);
		} catch (RemoteException e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		MSMetisLog.d(TAG, "sendMessageToClient %s", msg.what);
	}

}

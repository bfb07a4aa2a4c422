/*
 * Wraps a Socket.IO client for the on-air chat. A constructor builds a socket for a server URL,
 * and callers register handlers by event name and then call connect. After connecting they can
 * join a room, send or delete messages, and request earlier messages. Each outgoing call first
 * checks that the socket is connected; if it is not, it notifies the error listener and sends
 * nothing, otherwise it emits its command with a one-field JSON object. connect installs, once per
 * instance, a transport hook that adds the user's identity headers to every request of each new
 * transport.
 */
package com.cj.android.mnet.mnettv;

import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.requestor.MnetRequestor;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnairChatManager {

	/**
	 * Server URL used by the single-argument constructor, resolved through ServerSetting.url.
	 */
	private final String MNET_TV_CHAT_SERVER = com.fenretra.app.lib.api.ServerSetting.url("http://chat.service.example/");

	/** 서버에 채팅방 조인시 사용한다. */
	private final String CONNECT_ROOM_COMMAND 	= "connected";
	private final String CONNECT_ROOM_ID_PARAM	= "room"; //채팅방 아이디 전송

	/** 채팅메시지 전송시 사용한다. */
	private final String CHAT_MSG_COMMAND 		= "chat";
	/**
	 * Each command constant pairs with the parameter key under it; for example, sendMsg("hi")
	 * emits "chat" with {"msg":"hi"}.
	 */
	private final String CHAT_MSG_PARAM 		= "msg";

	/** 이전 데이터 요청시 사용한다. */
	private final String BEFORE_DATA_COMMAND	= "beforedata";
	private final String BEFORE_DATA_ID_PARAM	= "id"; //채팅방 아이디

	/** 채팅메시지 삭제시 사용한다. */
	private final String DELETE_MSG_COMMAND		= "del"; //메시지 삭제시 사용된다.
	private final String DELETE_MSG_PARAM		= "dk"; //메시지 key

	/** 채팅서버 접속 이벤트 */
	public static final String EVENT_CONNECT		= "connect";
	/** 채팅 메시지 수신 이벤트 */
	public static final String EVENT_MESSAGE		= "message";
	/** 채팅방 정보 수신 이벤트 */
	public static final String EVENT_ROOMINFO		= "roominfo";
	/** 공지사항 수신 이벤트 */
	public static final String EVENT_NOTICE			= "notice";
	/** 입장시 초기 데이터 수신 이벤트 */
	public static final String EVENT_INIT_DATA		= "initdata";
	/** 방송 상태 수신 이벤트 */
	public static final String EVENT_LIVESTATE		= "livestate";
	/** 이전데이터 요청시 beforeData 의 배열값을 받아온다. */
	public static final String EVENT_BEFORE_DATA	= "beforedata";
	/** 공지사항 삭제 수신 이벤트 */
	public static final String EVENT_NOTICE_CLEAR	= "notice_clear";
	/** 메시지 삭제 수신 이벤트 */
	public static final String EVENT_DELETE_MSG		= "delete";

	private Socket mSocket = null;
	/**
	 * Sent URL-encoded as the user_name header; only the three-argument constructor sets it.
	 */
	private String mNickName = null;
	private Context mContext = null;
	/**
	 * Notified when an outgoing call finds the socket disconnected, and from the constructors when
	 * socket creation throws.
	 */
	private OnChatServerConnectErrorListener mChatServerConnectErrorListener;
	/**
	 * Makes setHTTPHeader register its transport hook only once, however often connect is called.
	 */
	private boolean mHeaderListenerAdded = false;

	public interface OnChatServerConnectErrorListener {

		public void onChatServerConnectErrorListener();
	}

	public void setOnChatServerConnectErrorListener(OnChatServerConnectErrorListener listener) {

		mChatServerConnectErrorListener = listener;
	}

	public OnairChatManager(Context context){

		mContext = context;

		try {

			// IO.socket only builds the client; nothing connects until connect() is called.
			mSocket = IO.socket(MNET_TV_CHAT_SERVER);

		} catch (URISyntaxException e) {

			MSMetisLog.e(getClass().getName(), e);
			if(mChatServerConnectErrorListener != null){

				mChatServerConnectErrorListener.onChatServerConnectErrorListener();
			}
		}
	}

	public OnairChatManager(Context context, String mChatServerUrl, String nickName){

		mContext = context;

		try {
			mSocket = IO.socket("http://" + mChatServerUrl);
			mNickName = nickName;

		} catch (Exception e) {

			MSMetisLog.e(getClass().getName(), e);
			if(mChatServerConnectErrorListener != null){

				mChatServerConnectErrorListener.onChatServerConnectErrorListener();
			}
		}
	}

	public void sendMsg(String msg){

		// When the socket is disconnected the message is dropped, not queued, and only the error
		// listener hears of it.
		if (!mSocket.connected()){

			if(null != mChatServerConnectErrorListener){
				mChatServerConnectErrorListener.onChatServerConnectErrorListener();
			}
			return;
		}

		try {
			JSONObject object = new JSONObject();
			object.put(CHAT_MSG_PARAM, msg);
			mSocket.emit(CHAT_MSG_COMMAND, object);

		} catch (JSONException e) {

			MSMetisLog.e(getClass().getName(), e);
		}
	}

	public void joinRoom(String roomId) {

		if (!mSocket.connected()) {

			if(null != mChatServerConnectErrorListener){

				mChatServerConnectErrorListener.onChatServerConnectErrorListener();
			}
			return;
		}

		try {

			JSONObject obj = new JSONObject();
			obj.put(CONNECT_ROOM_ID_PARAM, roomId);

			mSocket.emit(CONNECT_ROOM_COMMAND, obj);

		}catch (Exception e) {

			MSMetisLog.e(getClass().getName(), e);
		}
	}

	/**
	 * 이전 데이터 요청시 사용한다.
	 * @param id Type (String) 방아이디를 전송한다.
	 */
	public void requestBeforeData(String id){

		if (!mSocket.connected()) {

			if(null != mChatServerConnectErrorListener){

				mChatServerConnectErrorListener.onChatServerConnectErrorListener();
			}
			return;
		}

		try {

			JSONObject obj = new JSONObject();
			obj.put(BEFORE_DATA_ID_PARAM, id);

			mSocket.emit(BEFORE_DATA_COMMAND, obj);

		}catch (Exception e) {

			MSMetisLog.e(getClass().getName(), e);
		}
	}

	/**
	 * 채팅메시지 삭제시 사용한다.
	 * @param key : Chat상에서의 삭제를 위해 각 Chat Data마다 가지고 있는 key(String). 데이터로 KEY 값만 전송된다.
	 */
	public void requestDeleteData(String key){

		if (!mSocket.connected()) {

			if(null != mChatServerConnectErrorListener){

				mChatServerConnectErrorListener.onChatServerConnectErrorListener();
			}
			return;
		}

		try {

			JSONObject obj = new JSONObject();
			obj.put(DELETE_MSG_PARAM, key);

			mSocket.emit(DELETE_MSG_COMMAND, obj);

		}catch (Exception e) {

			MSMetisLog.e(getClass().getName(), e);
		}
	}

	/**
	 * Handlers attach by event name, such as EVENT_MESSAGE or EVENT_NOTICE. This and
	 * setOffListener do nothing when no socket was built.
	 */
	public void setOnListener(final String eventName, Emitter.Listener eventHandler){

		if(mSocket != null) {

			mSocket.on(eventName, eventHandler);
		}
	}

	public void setOffListener(final String eventName, Emitter.Listener eventHandler){

		if(mSocket != null) {

			mSocket.off(eventName, eventHandler);
		}
	}

	public void connect(){

		if(mSocket != null) {

			// The header hook is installed before connecting, so the first transport's requests
			// already carry the headers.
			setHTTPHeader();

			mSocket.connect();
		}
	}

	public void disconnct(){

		if(mSocket != null) {

			mSocket.disconnect();
		}
	}

	public void setHTTPHeader(){

		if (mHeaderListenerAdded) {
			return;
		}
		mHeaderListenerAdded = true;

		// Manager.EVENT_TRANSPORT fires for each new transport, such as polling and then a
		// websocket upgrade, so each one gets its own request-header listener.
		mSocket.io().on(Manager.EVENT_TRANSPORT, new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Transport transport = (Transport)args[0];
			    transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
			        @Override
			        public void call(Object... args) {

			        	try{
							@SuppressWarnings("unchecked")
							Map<String, List<String>> headers = (Map<String, List<String>>)args[0];

							// modify request headers
							headers.put("ureferer", Arrays.asList(MnetRequestor.getMnetRefererValue()));
							headers.put("uinfo", Arrays.asList(CNUserDataManager.getInstance().getUserData(mContext).getAuthToken()));
							headers.put("mcode", Arrays.asList(CNUserDataManager.getInstance().getUserData(mContext).getMcode()));
							headers.put("user_id", Arrays.asList(CNUserDataManager.getInstance().getUserData(mContext).getUserId()));
							// The nickname is URL-encoded so that any character can travel in a
							// header; for example, "a b" is sent as "a+b".
							headers.put("user_name", Arrays.asList(URLEncoder.encode(mNickName)));
							headers.put("profile_image_url", Arrays.asList(CNUserDataManager.getInstance().
									getUserData(mContext).getProfileImageUrl()));

			        	}catch(Exception e){

			        		// A failure while building the headers is only logged; headers put
			        		// before the failure stay on the request.
			        		MSMetisLog.e(getClass().getName(), e);
			        	}
			        }
			    });
			}
		});
	}
}

/*
 * Fetches a stream token from the server through MnetRequestor and reports the outcome to a
 * StreamUrlCallBack. request stores the context, url and parameters and starts a new requestor.
 * The requestor reads the method, url and parameters back through the MSDataAsyncTaskCallback
 * getters, then calls onDataAsyncTaskRequestCompleted. That method validates and parses the
 * response into a StreamTokenDataSet and picks one of the two callback overloads. A successful
 * result can also trigger a session update and save AOD and PPS fields on the logged-in user.
 */
package com.cj.android.mnet.player.audio.service.helper;

import android.content.Context;

import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallback;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.parser.StreamTokenDataParsor;
import com.fenretra.app.lib.requestor.MnetRequestor;

import java.util.HashMap;

public class StreamHelper implements MSDataAsyncTaskCallback {

	final String TAG = "StreamHelper";

	/**
	 * The error overload receives 2100 for missing, invalid or unmatched data. It receives 11000
	 * when the server's password-update value is newer than the stored user's, 10000 for that
	 * result code, and 100 for other codes of 100 or more.
	 */
	public interface StreamUrlCallBack{
		public void onStreamResult(int errType, String errStr);
		public void onStreamResult(StreamTokenDataSet dataset);
	}

	StreamUrlCallBack callback;

	Context context;
	String url = null;
	HashMap<String, String> param;

	MnetRequestor mMnetRequestor;

	public StreamHelper(StreamUrlCallBack callback) {
		this.callback = callback;
	}

	/**
	 * Only one request is kept in flight: an earlier requestor is cancelled and dropped before the
	 * new url and parameters replace the old ones.
	 */
	public void request(Context c, String url, HashMap<String, String> param){
		if(mMnetRequestor != null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}

		this.context = c;
		this.url = url;
		this.param = param;
		mMnetRequestor = new MnetRequestor();
		mMnetRequestor.request(c, this);
	}

	public void cancel(){
		if(mMnetRequestor != null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
	}

	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "onDataAsyncTaskRequestCompleted");

		// Drops the finished requestor so a later cancel does not act on a completed request.
		if(mMnetRequestor != null){
			mMnetRequestor = null;
		}

		// Reports an error to the caller when there is no response or no body.
		if(response == null || response.isBodyNull()){
			if(MSMetisLog.isDebugLevel())
				MSMetisLog.d(TAG, "onPostExecute... response isNull ");
			callback.onStreamResult(2100, "RESPONSE IS NULL  ");
			return;
		}

		MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
		// Only data that passes ResponseDataCheck is parsed; otherwise the caller gets 2100 "DATA
		// IS ERROR".
		if(ResponseDataCheck.checkData(context, mnetJsonDataSet, false)){
			StreamTokenDataSet dataSet = (StreamTokenDataSet) new StreamTokenDataParsor().parseData(mnetJsonDataSet);
			if(dataSet == null){
				callback.onStreamResult(2100, "DATA IS NULL  ");
				return;
			}
			int resultCode = dataSet.getResult();
			// Checked before any result code, so a newer server password-update value wins even
			// when the code would mean success. It applies only when a user is logged in.
			if( CNAuthUserUtil.isLogined(context) && dataSet.getPwdUptDt() > 0 && CNUserDataManager.getInstance().getUserData(context).getPwdUptDt() < dataSet.getPwdUptDt() ){
				callback.onStreamResult(11000, dataSet.getMsg());
			}
			else if (resultCode == 10000) { // pps
				callback.onStreamResult(10000, dataSet.getMsg());
			}
			else if(resultCode >= 100){
				callback.onStreamResult(100, "\uc7ac\uc0dd \uad8c\ud55c \uc5c6\uc74c  : "+dataSet.getMsg());
			}
			else if(resultCode >= 0){
				// The session update runs before the callback, so the caller sees the refreshed
				// session.
				if(dataSet.getSessionUpdate() == 1){
					MnetApplication app = (MnetApplication) context.getApplicationContext();
					app.doSessionUpdate();
				}

				// param must be non-null here. Only the "tkn_and_stream_aod" request copies the
				// AOD platform type and PPS flag and count into the logged-in user's stored data.
				if("tkn_and_stream_aod".equals(param.get("code"))){
					CNUserDataManager cNUserDataManager = CNUserDataManager.getInstance();
					if( cNUserDataManager.isLogin(context)){
						CNUserData userData = cNUserDataManager.getUserData(context);
						userData.setAodPlatformType(dataSet.getAodPlatformType());
						userData.setPpsExistFlag(dataSet.getPpsExistflag());
						userData.setPpsRemainCount(dataSet.getPpsRemainCount());
						cNUserDataManager.setUserData(context, userData);
					}
				}

				callback.onStreamResult(dataSet);
			}
			else{
				if(MSMetisLog.isDebugLevel())
					MSMetisLog.d(TAG, "1111111"+resultCode);
				callback.onStreamResult(2100, "NO MATCH CODE  "+resultCode);
			}
		}
		else{
			callback.onStreamResult(2100, "DATA IS ERROR  ");
		}
	}

	@Override
	public void onDataAsyncTaskCancelRequest() {
		if(mMnetRequestor != null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		return url;
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestHeaders() {
		// No extra headers are sent.
		return null;
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		// Returns the map passed to request unchanged.
		return param;
	}

}

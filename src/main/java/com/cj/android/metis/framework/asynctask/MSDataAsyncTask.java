package com.cj.android.metis.framework.asynctask;

import android.app.Dialog;
import android.content.Context;

import com.cj.android.metis.framework.asynctask.base.MSBaseDataAsyncTask;
import com.cj.android.metis.framework.asynctask.base.MSBaseDataAsyncTaskCallback;
import com.cj.android.metis.http.MSHttpManager;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.http.MSHttpUpload;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * MSDataAsyncTask.java
 * 
 * MS 데이터 서버 처리용 AsyncTask.
 * 
 * @see {@link MSBaseDataAsyncTask}
 * 
 */
public class MSDataAsyncTask extends MSBaseDataAsyncTask {

	/**
	 * This hides the base field of the same name. Every constructor sets both, so the base
	 * lifecycle and the parameter lookup here use the same callback.
	 */
	protected MSBaseDataAsyncTaskCallback mCallback = null;
	protected HashMap<String, String> mParameters = null;
	protected JSONObject mJsonParams = null;
	protected HashMap<String, Object> mUploadParameters = null;
	protected HashMap<String, String> mDefaultHeader = null;
	protected MSDataAsyncTaskMode mMode = MSDataAsyncTaskMode.NORMAL;

	/**
	 * 
	 * Constructor. 생성자.
	 * 
	 * @param aContext						Context
	 * @param aCallback						MSDataAsyncTaskCallback
	 * @param aLoadingDialog				Dialog / 데이터 송수신중에 표출할 Dialog
	 * @see									MSDataAsyncTaskCallback
	 */
	public MSDataAsyncTask(Context aContext, MSDataAsyncTaskCallback aCallback, Dialog aLoadingDialog) {
		super(aContext, aCallback, aLoadingDialog);
		mCallback = aCallback;
	}

	/**
	 * 
	 * Constructor. 생성자.
	 * No Dialog.
	 * 
	 * @param aContext						Context
	 * @param aCallback						MSDataAsyncTaskCallback
	 * @see									MSDataAsyncTaskCallback
	 */
	public MSDataAsyncTask(Context aContext, MSDataAsyncTaskCallback aCallback) {
		super(aContext, aCallback);
		mCallback = aCallback;
	}

	/**
	 * 
	 * Constructor. 생성자.
	 * 
	 * @param aContext						Context
	 * @param aCallback						MSDataAsyncTaskCallbackJsonParams		
	 * @param aLoadingDialog				Dialog / 데이터 송수신중에 표출할 Dialog
	 * @see									MSDataAsyncTaskCallbackJsonParams
	 */
	public MSDataAsyncTask(Context aContext, MSDataAsyncTaskCallbackJsonParams aCallback, Dialog aLoadingDialog) {
		super(aContext, aCallback, aLoadingDialog);
		mCallback = aCallback;
	}

	/**
	 * 
	 * Constructor. 생성자.
	 * No Dialog.
	 * 
	 * @param aContext						Context
	 * @param aCallback						MSDataAsyncTaskCallbackJsonParams
	 * @see									MSDataAsyncTaskCallbackJsonParams
	 */
	public MSDataAsyncTask(Context aContext, MSDataAsyncTaskCallbackJsonParams aCallback) {
		super(aContext, aCallback);
		mCallback = aCallback;
	}

	/**
	 * 
	 * Constructor. 생성자.
	 * 
	 * @param aContext						Context
	 * @param aCallback						MSDataAsyncTaskCallbackUploadParams
	 * @param aLoadingDialog				Dialog / 데이터 송수신중에 표출할 Dialog
	 * @see									MSDataAsyncTaskCallbackUploadParams
	 */
	public MSDataAsyncTask(Context aContext, MSDataAsyncTaskCallbackUploadParams aCallback, Dialog aLoadingDialog) {
		super(aContext, aCallback, aLoadingDialog);
		mCallback = aCallback;
	}

	/**
	 * 
	 * Constructor. 생성자.
	 * No Dialog.
	 * 
	 * @param aContext						Context
	 * @param aCallback						MSDataAsyncTaskCallbackUploadParams
	 * @see									MSDataAsyncTaskCallbackUploadParams
	 */
	public MSDataAsyncTask(Context aContext,
			MSDataAsyncTaskCallbackUploadParams aCallback) {
		super(aContext, aCallback);
		mCallback = aCallback;
	}

	@Override
	protected void onPreExecute() {
		// The base fills method, URL and headers and shows the dialog first. The headers it loads
		// are what the default headers are merged into later.
		super.onPreExecute();
		// Only the field matching the callback's interface is filled; the other two stay null. If
		// the mode does not match this type, the request is sent with null parameters.
		if(mCallback != null) {
			if(mCallback instanceof MSDataAsyncTaskCallback) {
				mParameters = ((MSDataAsyncTaskCallback)mCallback).onGetDataAsyncTaskRequestParameters();
			} else if(mCallback instanceof MSDataAsyncTaskCallbackJsonParams) {
				mJsonParams = ((MSDataAsyncTaskCallbackJsonParams)mCallback).onGetDataAsyncTaskRequestParametersJson();
			} else if(mCallback instanceof MSDataAsyncTaskCallbackUploadParams) {
				mUploadParameters = ((MSDataAsyncTaskCallbackUploadParams)mCallback).onGetDataAsyncTaskRequestUploadParameters();
			}
		}
	}

	/**
	 * 
	 * Set default request header parameters.
	 * 
	 * @param aHeaders						HashMap<String, String>
	 */
	public void setDefaultHeader(HashMap<String, String> aHeaders) {
		mDefaultHeader = aHeaders;
	}

	@Override
	protected MSHttpResponse.SimpleHttpResponse doInBackgroundProcess() {

		// Runs on the background thread. When the callback gave no headers, the default map itself
		// is used, not a copy.
		if(mDefaultHeader != null) {
			if(mHeaders == null) {
				mHeaders = mDefaultHeader;
			} else {
				// Defaults win on duplicate keys. For example, a callback header "A"="1" and a
				// default "A"="2" send "2".
				for(String key: mDefaultHeader.keySet()) {
					mHeaders.put(key, mDefaultHeader.get(key));
				}
			}
		}
		
		// Only NORMAL and JSON use mHttpMethod, and UPLOAD always goes through the upload client.
		// A null or unmatched mode returns null, which reaches the completion callback.
		return mMode == MSDataAsyncTaskMode.NORMAL ?						// 일반 파라메터.
				MSHttpManager.getInstance().requestData(mContext, mHttpMethod, mUrl, mHeaders, mParameters)
				: mMode == MSDataAsyncTaskMode.JSON ? MSHttpManager.getInstance().requestData(mContext, mHttpMethod, mUrl, mHeaders, mJsonParams)
						: mMode == MSDataAsyncTaskMode.UPLOAD ? MSHttpUpload.getInstance().fileUpload(mContext, mUrl, mHeaders, mUploadParameters) : null;
	}

	/**
	 * 
	 * Set data request mode parameter.
	 * 
	 * @see									MSDataAsyncTaskMode
	 * @param aMode							MSDataAsyncTaskMode
	 */
	public void setJsonRequestMode(MSDataAsyncTaskMode aMode) {
		// Despite the name, this selects any of the three modes. It is read in the background
		// step, so it must be set before execute.
		mMode = aMode;
	}

	/**
	 * 
	 * Data request mode enum.
	 * 
	 */
	public enum MSDataAsyncTaskMode {
		/** 일반 파라미터 */
		NORMAL,
		/** JSON Object 파라미터*/
		JSON,
		/** UPLOAD Parameter */
		UPLOAD,
	}
}

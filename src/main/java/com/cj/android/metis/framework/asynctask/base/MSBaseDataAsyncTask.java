package com.cj.android.metis.framework.asynctask.base;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cj.android.metis.http.MSHttpResponse;

import java.util.HashMap;

/**
 * MSBaseDataAsyncTask.java
 * 
 * MS 데이터 처리용 AsyncTask Base 클래스
 * 
 * @see {@link AsyncTask}
 * 
 */
public abstract class MSBaseDataAsyncTask extends AsyncTask<String, Integer, MSHttpResponse.SimpleHttpResponse> {

	/** 취소에 대한 결과 코드 */
	public static final int ERROR_CODE_CALCEL = 3;
	/** 실패에 대한 결과 코드 */
	public static final int ERROR_CODE_FAIL = 2;
	/** 접속에 대한 결과 코드 */
	public static final int ERROR_CODE_NO_CONNECTION = 4;
	
	/** HTTP Bad Request. (Client status error) */
	public static final int ERROR_CODE_BAD_REQUEST = 5;
	
	/** HTTP Error. (Server status error) */
	public static final int ERROR_CODE_SERVER_ERROR = 6;
	
	/** Auth key expired */	
	public static final int ERROR_CODE_AUTH_EXPIRE = 7;

	public static final int ERROR_CODE_CHECKING_SYTEM = 8; 

	protected Context mContext = null;
	protected Dialog mLoadingDialog = null;
	/**
	 * Kept only when there is no callback; otherwise onPreExecute replaces it.
	 */
	protected int mHttpMethod = 2;
	protected MSBaseDataAsyncTaskCallback mCallback = null;

	protected String mUrl = null;
	protected HashMap<String,String> mHeaders = null;

	/**
	 * Set on cancel so onPostExecute skips the completion callback. It is then reset.
	 */
	protected boolean isCancel = false;

	/**
	 * 
	 * Constructor. 생성자.
	 * 
	 * @param aContext					Context
	 * @param aCallback					MSBaseDataAsyncTaskCallback
	 * @param aLoadingDialog			Dialog / 데이터 송수신중에 표출할 Dialog
	 * @see								{@link MSBaseDataAsyncTaskCallback}
	 */
	public MSBaseDataAsyncTask(Context aContext, MSBaseDataAsyncTaskCallback aCallback, Dialog aLoadingDialog) {
		mContext = aContext;
		mLoadingDialog = aLoadingDialog;
		mCallback = aCallback;
	}

	/**
	 * 
	 * Constructor. 생성자.
	 * 
	 * @param aContext					Context
	 * @param aCallback					MSBaseDataAsyncTaskCallback
	 * @see								{@link MSBaseDataAsyncTaskCallback}
	 */
	public MSBaseDataAsyncTask(Context aContext, MSBaseDataAsyncTaskCallback aCallback) {
		this(aContext, aCallback, null);
	}

	/**
	 * 
	 * Get Context.<br>
	 * Context 를 반환한다.
	 * 
	 * @return							Context
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * Runs on the UI thread before doInBackground. Method, URL and headers are read once here, so
	 * later changes in the callback are not used.
	 */
	@Override
	protected void onPreExecute() {
		//Set parameters.
		if(mCallback != null) {
			mHttpMethod = mCallback.onGetDataAsyncTaskRequestMethod();
			mUrl = mCallback.onGetDataAsyncTaskRequestUrl();
			mHeaders = mCallback.onGetDataAsyncTaskRequestHeaders();
		}

		//Show loading dialog.
		if(mLoadingDialog != null) {
			mLoadingDialog.show(); 
		}
	}

	@Override
	protected void onCancelled() {
		// The dialog is cancelled, not dismissed, and the callback gets the cancel event instead
		// of a result.
		isCancel = true;
		if(mLoadingDialog != null) {
			mLoadingDialog.cancel();
		}
		if(mCallback != null) {
			mCallback.onDataAsyncTaskCancelRequest();
		}
	}

	@Override
	protected MSHttpResponse.SimpleHttpResponse doInBackground(String... params) {
		return doInBackgroundProcess();	//Complete http response.
	}

	@Override
	protected void onPostExecute(MSHttpResponse.SimpleHttpResponse result) {
		// After a cancel, neither the completion callback nor the dismiss runs.
		if(isCancel) {
			isCancel = false;
		} else {
			if(mCallback != null) {
				// The result can be null. The callback runs before the dialog is dismissed.
				mCallback.onDataAsyncTaskRequestCompleted(result);
			}
			if(mLoadingDialog != null) {
				mLoadingDialog.dismiss(); 
			}
		}
	}

	/**
	 * 
	 * Complete Http Request.
	 * Http 통신처리 함수.
	 * 
	 * @return							SimpleHttpResponse
	 * @see								{@link MSHttpResponse.SimpleHttpResponse}
	 */
	protected abstract MSHttpResponse.SimpleHttpResponse doInBackgroundProcess();
}

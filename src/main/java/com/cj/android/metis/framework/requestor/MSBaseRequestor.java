/*
 * Starts an MSDataAsyncTask for each request and keeps it in a field so it can be cancelled. Each
 * request overload pairs a callback type with its matching mode, so onPreExecute fills the
 * parameter field that doInBackgroundProcess reads. Subclasses supply default headers that are
 * merged over the callback's headers.
 */
package com.cj.android.metis.framework.requestor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.cj.android.metis.framework.asynctask.MSDataAsyncTask;
import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallback;
import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallbackJsonParams;
import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallbackUploadParams;

import java.util.HashMap;

/**
 * MSBaseRequestor.java
 * 
 * MS 데이터 서버 처리용 AsyncTask Base  Requestor 클래스
 * 
 */

public abstract class MSBaseRequestor {

	/**
	 * Reused while non-null, so a later request keeps the first task's callback and dialog; an
	 * AsyncTask runs only once, so requestComplete or cancelRequest must clear this before another
	 * request.
	 */
	protected MSDataAsyncTask mDataAsyncTask = null;
	
	/**
	 * Merged into the callback's headers in the background step; on a duplicate key the default
	 * value wins, and null adds nothing.
	 */
	public abstract HashMap<String, String> getDefaultHeader();
	
	public void request(Context aContext, MSDataAsyncTaskCallback aCallback, Dialog aDialog) {
		if(mDataAsyncTask == null) {
			mDataAsyncTask = new MSDataAsyncTask(aContext, aCallback, aDialog);
		}
		mDataAsyncTask.setJsonRequestMode(MSDataAsyncTask.MSDataAsyncTaskMode.NORMAL);	//요청 방식 기본. 
		mDataAsyncTask.setDefaultHeader(getDefaultHeader());
		
		// From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool lets
		// requests run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mDataAsyncTask.execute();
		}
	}
	
	public void request(Context aContext, MSDataAsyncTaskCallbackJsonParams aCallback, Dialog aDialog) {
		if(mDataAsyncTask == null) {
			mDataAsyncTask = new MSDataAsyncTask(aContext, aCallback, aDialog);
		}
		mDataAsyncTask.setJsonRequestMode(MSDataAsyncTask.MSDataAsyncTaskMode.JSON);	//요청 방식 JSON. 
		mDataAsyncTask.setDefaultHeader(getDefaultHeader());
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mDataAsyncTask.execute();
		}		
	}
	
	public void request(Context aContext, MSDataAsyncTaskCallbackUploadParams aCallback, Dialog aDialog) {
		if(mDataAsyncTask == null) {
			mDataAsyncTask = new MSDataAsyncTask(aContext, aCallback, aDialog);
		}
		mDataAsyncTask.setJsonRequestMode(MSDataAsyncTask.MSDataAsyncTaskMode.UPLOAD);	//요청 방식 UPLOAD. 
		mDataAsyncTask.setDefaultHeader(getDefaultHeader());
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mDataAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mDataAsyncTask.execute();
		}		
	}
	
	/**
	 * A null dialog means no loading dialog is shown or dismissed.
	 */
	public void request(Context aContext, MSDataAsyncTaskCallback aCallback) {
		request(aContext, aCallback, null);
	}
	
	public void request(Context aContext, MSDataAsyncTaskCallbackJsonParams aCallback) {
		request(aContext, aCallback, null);
	}
	
	public void request(Context aContext, MSDataAsyncTaskCallbackUploadParams aCallback) {
		request(aContext, aCallback, null);
	}
	
	public void requestComplete() {
		if (mDataAsyncTask != null) {
			mDataAsyncTask = null;
		}
	}
	
	public void cancelRequest() {
		if (mDataAsyncTask != null) {
			mDataAsyncTask.cancel(true);
		}
		// Cleared even when no task exists, so the next request builds a fresh task.
		mDataAsyncTask = null;
	}
}

/*
 * Callback for JSON-mode requests; MSDataAsyncTask reads this JSONObject in onPreExecute as
 * request parameters.
 */
package com.cj.android.metis.framework.asynctask;

import com.cj.android.metis.framework.asynctask.base.MSBaseDataAsyncTaskCallback;

import org.json.JSONObject;

public interface MSDataAsyncTaskCallbackJsonParams extends MSBaseDataAsyncTaskCallback {
	public JSONObject onGetDataAsyncTaskRequestParametersJson();

}

/*
 * Callback for NORMAL-mode requests; MSDataAsyncTask reads this string map in onPreExecute as
 * request parameters.
 */
package com.cj.android.metis.framework.asynctask;

import com.cj.android.metis.framework.asynctask.base.MSBaseDataAsyncTaskCallback;

import java.util.HashMap;

public interface MSDataAsyncTaskCallback extends MSBaseDataAsyncTaskCallback {
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters();
}

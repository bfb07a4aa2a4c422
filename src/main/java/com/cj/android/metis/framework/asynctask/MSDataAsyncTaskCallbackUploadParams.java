/*
 * UPLOAD-mode callback; MSDataAsyncTask reads this object map in onPreExecute and hands it to
 * MSHttpUpload.fileUpload.
 */
package com.cj.android.metis.framework.asynctask;

import com.cj.android.metis.framework.asynctask.base.MSBaseDataAsyncTaskCallback;

import java.util.HashMap;

public interface MSDataAsyncTaskCallbackUploadParams extends MSBaseDataAsyncTaskCallback {
	public HashMap<String, Object> onGetDataAsyncTaskRequestUploadParameters();

}

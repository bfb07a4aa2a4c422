/*
 * Sends a multipart POST upload of a caller-supplied parameter map to a fixed URL and hands the
 * raw response to a caller callback. The request methods store the callback, then pass this object
 * to MSBaseRequest. Its multipart overload reads the URL and parameters back through the onGet
 * methods and later calls onDataRequestCompleted.
 */
package com.fenretra.app.lib.requestor;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallbackUploadParams;

import java.util.HashMap;

public class MnetSimpleImageUploadRequestor extends MnetRequestor implements MSDataCallbackUploadParams {
	int requestMethod = Request.Method.POST;
	HashMap<String, Object> requestParameter = null;
	String requestUrl = null;
	MnetUploadDataSimpleCallback callback = null;
	
	public MnetSimpleImageUploadRequestor(String url, HashMap<String, Object> requestParam) {
		this.requestParameter = requestParam;
		this.requestUrl = url;
	}
	
	public void request(Context context, MnetUploadDataSimpleCallback callback) {
		// Stored first so onDataRequestCompleted can find it. Passing this selects the base
		// overload that takes MSDataCallbackUploadParams, because this class implements that
		// interface.
		this.callback = callback;
		super.request(context, this);
	}

	public void request(Context context, MnetUploadDataSimpleCallback callback, Dialog loadingDialog) {
		this.callback = callback;
		super.request(context, this, loadingDialog);
	}

	@Override
	public int onGetDataRequestMethod() {
		return requestMethod;
	}

	@Override
	public String onGetDataRequestUrl() {
		return requestUrl;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		// Returning null adds no headers beyond getDefaultHeader's.
		return null;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// With no callback set the response is dropped, although the base class still hides the
		// loading dialog.
		if (callback != null) {
			callback.onRequestUploadCompleted(response);
		}
	}

	@Override
	public void onDataCancelRequest() {
		
	}

	@Override
	public HashMap<String, Object> onGetDataRequestUploadParameters() {
		return requestParameter;
	}
	
	public interface MnetUploadDataSimpleCallback {
		void onRequestUploadCompleted(final MSHttpResponse.SimpleHttpResponse result);
	}
}

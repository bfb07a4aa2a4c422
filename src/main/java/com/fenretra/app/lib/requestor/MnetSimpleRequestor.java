/*
 * Sends a form-style request with a string parameter map and turns the response into an
 * MnetJsonDataSet for a caller callback. The caller fixes method, parameters and URL in the
 * constructor. request stores the context and callback, then hands this object to MSBaseRequest.
 * MSBaseRequest reads those values back through the onGet methods and calls onDataRequestCompleted
 * on success and on every mapped error.
 */
package com.fenretra.app.lib.requestor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.HashMap;

/**
 * MSBaseRequest 상속받아서 간단하게 구현
 */
public class MnetSimpleRequestor extends MnetRequestor implements MSDataCallback {
	/**
	 * Default only; the constructor always overwrites it with the caller's method.
	 */
	int requestMethod = Request.Method.GET;
	HashMap<String, String> requestParameter = null;
	String requestUrl = null;
	MnetJsonDataSimpleCallback callback = null;
	Context context = null;
	
	public MnetSimpleRequestor(int method, HashMap<String, String> requestParam, String url) {
		this.requestMethod = method;
		this.requestParameter = requestParam;
		this.requestUrl = url;
	}
	
	public void request(Context context, MnetJsonDataSimpleCallback callback) {
		// Kept so onDataRequestCompleted can skip delivery when the Activity is finishing.
		this.context = context;
		this.callback = callback;
		super.request(context, this);
	}

	public void request(Context context, MnetJsonDataSimpleCallback callback, Dialog loadingDialog) {
		this.context = context;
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
		return null;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// For GET the base class encodes this map into the URL query; for other methods Volley
		// sends it as the form body.
		return requestParameter;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// The data set is built even when no callback is set or delivery is skipped.
		MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
		if (callback != null) {
			if (context instanceof Activity) {
				if (!((Activity)context).isFinishing()) {
					callback.onRequestJsonDataCompleted(dataSet);
				}
			} else {
				callback.onRequestJsonDataCompleted(dataSet);
			}
		}
	}
	
	/**
	 * This is a different type from MnetSimpleRequestorJson.MnetJsonDataSimpleCallback, so a
	 * listener must implement the interface of the class it is passed to.
	 */
	public interface MnetJsonDataSimpleCallback {
		void onRequestJsonDataCompleted(final MnetJsonDataSet dataSet);
	}

	@Override
	public void cancelRequest() {
		super.cancelRequest();
	}

	@Override
	public void onDataCancelRequest() {
		
	}
}

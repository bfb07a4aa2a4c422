/*
 * Posts a JSONObject body to a URL and turns the response into an MnetJsonDataSet for a caller
 * callback. request stores the callback and hands this object to MSBaseRequest's JSON overload.
 * That overload reads the URL and body through the onGet methods and reports both success and
 * errors through onDataRequestCompleted.
 */
package com.fenretra.app.lib.requestor;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallbackJsonParams;

import java.util.HashMap;

import org.json.JSONObject;

public class MnetSimpleRequestorJson extends MnetRequestor implements MSDataCallbackJsonParams {
	int requestMethod = Request.Method.POST;
	JSONObject requestObject = null;
	String requestUrl = null;
	MnetJsonDataSimpleCallback callback = null;
	
	public MnetSimpleRequestorJson(int method, JSONObject requestObject, String url) {
		// MSBaseRequest's JSON overload always sends POST. This value is only read back through
		// onGetDataRequestMethod, where response logging uses it to decide whether to print the
		// body.
		this.requestMethod = method;
		this.requestObject = requestObject;
		this.requestUrl = url;
	}
	
	public void request(Context context, MnetJsonDataSimpleCallback callback) {
		this.callback = callback;
		super.request(context, this);
	}

	public void request(Context context, MnetJsonDataSimpleCallback callback, Dialog loadingDialog) {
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
		MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
		if (callback != null) {
			// Unlike MnetSimpleRequestor, delivery here does not check whether an Activity is
			// finishing.
			callback.onRequestJsonDataCompleted(dataSet);
		}
	}

	@Override
	public void onDataCancelRequest() {
		
	}

	public interface MnetJsonDataSimpleCallback {
		void onRequestJsonDataCompleted(final MnetJsonDataSet dataSet);
	}

	@Override
	public JSONObject onGetDataRequestParametersJson() {
		return requestObject;
	}
}

/*
 * Builds and submits one Volley HTTP request per call and reports the outcome to a data-task
 * callback. Each public request overload stores the context, callback and optional loading dialog
 * in fields. It then merges headers into mHeader and wraps the callback's URL and parameters in a
 * form, JSON or multipart requestor. Finally it passes that requestor to the private
 * request(Request), which applies the retry policy, shows the dialog and enqueues it. Success and
 * every error reach the same callback method, with errors converted into response objects, and the
 * dialog is dismissed afterwards.
 */
package com.cj.android.metis.network;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallback;
import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallbackJsonParams;
import com.cj.android.metis.framework.asynctask.MSDataAsyncTaskCallbackUploadParams;
import com.cj.android.metis.framework.asynctask.base.MSBaseDataAsyncTaskCallback;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse;
import com.cj.android.metis.network.requestor.MSJsonRequestor;
import com.cj.android.metis.network.requestor.MSMultipartRequestor;
import com.cj.android.metis.network.requestor.MSRequestor;
import com.cj.android.metis.utils.MSNetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * Subclasses supply only the default headers; the fields hold the state of the most recent request
 * call, so every listener and cancelRequest act on that one.
 */
public abstract class MSBaseRequest {
	private static final int DEFAULT_MAX_RETRIES = 0;
	private static final int DEFAULT_TIMEOUT_MS = 15000;
	
	private Context mContext = null;
	private Request<?> mRequest;
	private Dialog mLoadingDialog;
	private MSBaseDataAsyncTaskCallback mCallback;
	private Map<String, String> mHeader = new HashMap<String, String>();
	/**
	 * Default policy of a 15 000 ms timeout and no retries; the backoff multiplier of 1 would
	 * double the timeout on each retry if retries were enabled.
	 */
	DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, (float) 1);
	
	/**
	 * Takes effect only for requests started after this call, because the policy is attached in
	 * request(Request). For example, with 2 retries the attempts wait 15 000, 30 000 and 60 000
	 * ms, since multiplier 1 doubles the timeout each time.
	 */
	public void setRetryCount(int maxNumRetries) {
		mRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS , maxNumRetries, (float) 1);
	}
	
	public void request(Context context, final MSDataAsyncTaskCallback callback, Dialog loadingDialog) {
		mContext = context;
		mCallback = callback;
		mLoadingDialog = loadingDialog;
		
		// The callback's code is mapped to a Volley method. For GET the encoded parameters go on
		// the query string, e.g. url "/p" with {a=1} becomes "/p?a=1&".
		final int method = checkMethod(callback.onGetDataAsyncTaskRequestMethod());
		String url = callback.onGetDataAsyncTaskRequestUrl();
		String param = getEncodeParam(callback.onGetDataAsyncTaskRequestParameters());
		if (method == Method.GET && param != null)
			url += "?" + param;
		
		// Headers must be merged before the request is queued, since getHeaders returns mHeader
		// when Volley sends.
		makeHeader(callback.onGetDataAsyncTaskRequestHeaders());
		
		Request<?> request = new MSRequestor(method, url, mResponseListener, mErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// For non-GET, Volley form-encodes this map as the body. For GET the base
				// implementation supplies no params, so the parameters travel only on the URL.
				return method != Method.GET ? 
						callback.onGetDataAsyncTaskRequestParameters() : super.getParams();
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Returns the shared map itself rather than a snapshot.
				return mHeader;
			}
		};
		
		if (VolleyLog.DEBUG && param != null) {
			request.addMarker("Params[method" + method + "] : " + param);
		}
		
		request(request);
	}
	
	public void request(Context context, MSDataAsyncTaskCallbackJsonParams callback, Dialog loadingDialog) {
		mContext = context;
		mCallback = callback;
		mLoadingDialog = loadingDialog;
		
		String url = callback.onGetDataAsyncTaskRequestUrl();
		JSONObject param = callback.onGetDataAsyncTaskRequestParametersJson();
		
		makeHeader(callback.onGetDataAsyncTaskRequestHeaders());
		
		Request<?> request = new MSJsonRequestor(Method.POST, url, param, mResponseListener, mErrorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeader;
			}
		};
		// Unlike the form overload, this marker is added without checking VolleyLog.DEBUG.
		request.addMarker("JsonParams" + param);
		
		request(request);
	}
	
	public void request(Context context, MSDataAsyncTaskCallbackUploadParams callback, Dialog loadingDialog) {
		mContext = context;
		mCallback = callback;
		mLoadingDialog = loadingDialog;
		
		String url = callback.onGetDataAsyncTaskRequestUrl();
		HashMap<String, Object> param = callback.onGetDataAsyncTaskRequestUploadParameters();
		
		makeHeader(callback.onGetDataAsyncTaskRequestHeaders());
		
		Request<?> request = new MSMultipartRequestor(Method.POST, url, param, mResponseListener, mErrorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeader;
			}
		};
		// param must be non-null here, since toString is called on it and the multipart requestor
		// iterates it.
		request.addMarker("uploadParam" + param.toString());
		
		request(request);
	}
	
	public abstract HashMap<String, String> getDefaultHeader();
	
	private void request(Request<?> request) {
		mRequest = request;
		mRequest.setRetryPolicy(mRetryPolicy);
		
		if (VolleyLog.DEBUG && mHeader != null)
			request.addMarker("header" + mHeader.toString());
		
		showDialog();
		MSNetworkManager.getInstance().addRequestQueue(mRequest);
	}
	
	/**
	 * request 로딩 바 없이 수행한다 
	 * @param context
	 * @param callback
	 */
	public void request(Context context, final MSDataAsyncTaskCallback callback) {
		// The null dialog is checked in showDialog and hideLoadingDialog, so nothing is shown or
		// dismissed.
		request(context, callback, null);
	}
	
	public void request(Context context, MSDataAsyncTaskCallbackJsonParams callback) {
		request(context, callback, null);
	}
	
	public void request(Context context, MSDataAsyncTaskCallbackUploadParams callback) {
		request(context, callback, null);
	}
	
	/**
	 * The callback runs before the dialog is dismissed, and both use whatever the latest request
	 * call stored.
	 */
	private Listener<SimpleHttpResponse> mResponseListener = new Listener<SimpleHttpResponse>() {
		@Override
		public void onResponse(SimpleHttpResponse response) {
			if (VolleyLog.DEBUG) {
				mRequest.addMarker("onResponse : " + response.getHttpResponseBodyAsString());
			}
			
			if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(response);
			hideLoadingDialog();
		}
	};

	/**
	 * Each error becomes a response object passed to the same onDataAsyncTaskRequestCompleted used
	 * for success, so callers tell failures apart by its content. Network errors yield a roaming
	 * result when MSNetworkUtil reports roaming and a network-error result otherwise. Server
	 * errors keep the server's NetworkResponse. Auth failures use 403, while parse and unmatched
	 * errors use 10003, each with the error message.
	 */
	Response.ErrorListener mErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (error instanceof NetworkError) {
				if (MSNetworkUtil.isNetworkRoaming(mContext)) {
					if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkRoamingResult());
				} else {
					if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkErrorResult());
				}
				
			} else if (error instanceof ServerError) {
				if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResonseResult(error.networkResponse));
				
			} else if (error instanceof AuthFailureError) {
				if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseErrorResult(403, error.getMessage()));
				
			} else if (error instanceof ParseError) {
				if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseErrorResult(10003, error.getMessage()));
				
			} else if (error instanceof NoConnectionError) {
				if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkErrorResult());
				
			} else if (error instanceof TimeoutError) {
				if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkErrorResult());
				
			} else {
				if (mCallback != null) mCallback.onDataAsyncTaskRequestCompleted(MSHttpResponse.getInstance().getResponseErrorResult(10003, error.getMessage()));
			}
			
			if (VolleyLog.DEBUG)
				mRequest.addMarker(String.format("onErrorResponse[%s] : %s", error.getClass().getSimpleName(), error.getMessage()));
			
			hideLoadingDialog();
		}
	};
	
	private void hideLoadingDialog() {
		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}
	
	private void showDialog() {
		if (mLoadingDialog != null)
			mLoadingDialog.show();
	}
	
	/**
	 * 해당 요청을 취소한다.
	 */
	public void cancelRequest() {
		// The dialog is dismissed here because Volley delivers neither response nor error for a
		// cancelled request, so the listeners never would.
		if (mRequest != null) {
			mRequest.cancel();
			hideLoadingDialog();
		}
	}
	
	// Maps the callback's method codes to Volley's Request.Method values
	private int checkMethod(int method) {
		// Codes 1 to 4 map to POST, GET, DELETE and PUT. Any other value passes through unchanged
		// and is used as a Volley method constant, e.g. 2 becomes Method.GET while 7 stays 7.
		switch (method) {
		case 1:
			method = Method.POST;
			break;
		case 2:
			method = Method.GET;
			break;
		case 3:
			method = Method.DELETE;	
			break;
		case 4:
			method = Method.PUT;
			break;
		}
		
		return method;
	}
	
	/**
	 * A null map returns null, so no "?" is appended, while an empty map returns "", which still
	 * appends "?". Each pair is UTF-8 URL-encoded and followed by '&', e.g. {q="a b"} gives
	 * "q=a+b&". A null key or value makes URLEncoder throw.
	 */
	private String getEncodeParam(HashMap<String, String> params) {
		String param = null;
		if (params != null) {
			StringBuilder encodedParams = new StringBuilder();
			try {
				for (Entry<String, String> entry : params.entrySet()) {
					encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					encodedParams.append('=');
					encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					encodedParams.append('&');
				}
			} catch (UnsupportedEncodingException uee) {
				throw new RuntimeException("Encoding not supported: UTF-8", uee);
			}
			
			param = encodedParams.toString();
		}
		
		return param;
	}
	
	/**
	 * Defaults go in first and call-specific headers second, so a key present in both keeps the
	 * addHeader value. Entries left in mHeader by earlier calls are not removed.
	 */
	void makeHeader(HashMap<String, String> addHeader) {
		if (getDefaultHeader() != null)
			mHeader.putAll(getDefaultHeader());
		
		if (addHeader != null)
			mHeader.putAll(addHeader);
	}
}

/*
 * Queues HTTP requests on a shared Volley queue and routes each delivered outcome back to one
 * callback as a SimpleHttpResponse. Subclasses supply default headers, and a callback object
 * supplies the method, URL, headers and form, JSON or multipart parameters. Each request overload
 * copies these into a Volley request; the private request(Request) then applies the retry policy,
 * shows the optional loading dialog and queues it. The two listeners turn a success or any
 * VolleyError into a response for the callback, then hide the dialog. Static helpers open GET or
 * POST HttpURLConnections directly, outside the queue.
 */
package com.fenretra.app.lib.requestor.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.MSNetworkManager;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.fenretra.app.lib.requestor.network.callback.MSBaseDataCallback;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallbackJsonParams;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallbackUploadParams;
import com.fenretra.app.lib.requestor.network.requestor.MSJsonRequestor;
import com.fenretra.app.lib.requestor.network.requestor.MSMultipartRequestor;
import com.fenretra.app.lib.requestor.network.requestor.MSRequestor;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class MSBaseRequest {
	
	static final String TAG = "MSBaseRequest";
	
	/**
	 * With zero retries each request is attempted once; the timeout is also used by the direct
	 * HttpURLConnection helpers.
	 */
	private static final int DEFAULT_MAX_RETRIES = 0; //retry않함
	private static final int DEFAULT_TIMEOUT_MS = 15000; // 15초
	
	/**
	 * These fields describe only the latest request started on this object; starting another
	 * request overwrites them, and the listeners then report to the new callback.
	 */
	private Context mContext = null;
	private Dialog mLoadingDialog;
	private MSBaseDataCallback mCallback;
	private Request<?> mRequest;
	
	/**
	 * Shared by every Volley request built here: getHeaders returns this same map, which
	 * makeHeader fills just before the request object is made.
	 */
	private Map<String, String> mHeader = new HashMap<String, String>();
	
	/**
	 * Read when a request is queued, so setRetryCount only affects requests started after it.
	 */
	DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 
			DEFAULT_MAX_RETRIES, 
			DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

	private Response.Listener<MSHttpResponse.SimpleHttpResponse> mResponseListener = new Response.Listener<MSHttpResponse.SimpleHttpResponse>() {

		@Override
		public void onResponse(MSHttpResponse.SimpleHttpResponse response) {
			
			if (MSMetisLog.isDebugLevel()) {
				printResponseLog(response, null);
			}
			
			// The callback runs before the dialog is hidden; with no callback the response is
			// dropped, but the dialog is still hidden.
			if (mCallback != null) {
				mCallback.onDataRequestCompleted(response);
			}
			
			hideLoadingDialog();
		}
	};
	
	Response.ErrorListener mErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(final VolleyError error) {
			
			if (MSMetisLog.isDebugLevel()) {
				printResponseLog(null, error);
			} 
			
			// Each error type becomes a SimpleHttpResponse passed to the same
			// onDataRequestCompleted as a success, so callers tell the two apart only by the
			// response content. The instanceof checks run in order and the first match wins.
			if (error instanceof NetworkError) {
				// A network error is reported as the roaming result when the device is roaming,
				// and otherwise as the generic network error result.
				boolean isNetworkRoaming = MSNetworkUtil.isNetworkRoaming(mContext);
				
				if (isNetworkRoaming) {
					if (mCallback != null) {
						mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkRoamingResult());
					}
				} else {
					if (mCallback != null) {
						mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkErrorResult());
					}
				}
			} else if (error instanceof ServerError) {
				// 서버 에러
				if (mCallback != null) {
					// The server's own response, with its status and body, is converted, so the
					// caller sees what the server returned.
					mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResonseResult(error.networkResponse));
				}				
			} else if (error instanceof AuthFailureError) {
				// 403 response
				if (mCallback != null) {
					mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResponseErrorResult(HttpURLConnection.HTTP_FORBIDDEN, error.getMessage()));
				}
			} else if (error instanceof ParseError) {
				if (mCallback != null) {
					// Parse failures and any unlisted error type share code 10003 together with
					// the error message.
					mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResponseErrorResult(10003, error.getMessage()));
				}
			} else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
				// network error
				if (mCallback != null) {
					mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResponseNetworkErrorResult());
				}
			} else {
				
				if (mCallback != null) {
					mCallback.onDataRequestCompleted(MSHttpResponse.getInstance().getResponseErrorResult(10003, error.getMessage()));
				}
			}
			
			hideLoadingDialog();
		}
	};
	
	
	/**
	 * set header
	 */
	public abstract HashMap<String, String> getDefaultHeader();
	
	/**
	 * Retry count 
	 */
	public void setRetryCount(int retryCount) {
		// Keeps the 15 s timeout and default backoff and changes only the retry count. Example:
		// setRetryCount(2) allows up to three attempts.
		mRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
				retryCount,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}
	
	/**
	 * request with http 
	 */
	public void request(Context context, MSDataCallback callback, Dialog loadingDialog) {
		mContext = context;
		mCallback = callback;
		mLoadingDialog = loadingDialog;
		
		// The callback is read here for method, URL and headers; getParams below asks it again for
		// the body map when Volley builds the body.
		int method = callback.onGetDataRequestMethod();
		
		String url = callback.onGetDataRequestUrl();
		
		HashMap<String, String> paramsHashMap = callback.onGetDatRequestParameters();
		// Example: GET with {q=a b} gives url?q=a+b&. An empty map still appends a bare '?', and a
		// null map leaves the URL untouched.
		String encodeString = getEncodeParam(paramsHashMap);
		
		//Get 방식일때
		if (method == Request.Method.GET) {
			if (encodeString != null) {
				url += "?" + encodeString;
			}
		} 
		
		// Headers are merged before the requestor is built and queued, since getHeaders returns
		// mHeader as it stands when Volley sends.
		makeHeader(callback.onGetDataRequestHeaders());
		MSRequestor requestor = new MSRequestor(method, url, mResponseListener, mErrorListener) {
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				//Post방식일경우
				if (method != Request.Method.GET) {
					// For non-GET methods Volley form-encodes this map into the body, while GET
					// parameters already travel in the URL.
					return callback.onGetDatRequestParameters();
				} else {
					return super.getParams();
				}
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeader;
			}
		};
		
		request(requestor);
	}
	
	
	/**
	 * request with JSON
	 */
	public void request(Context context, MSDataCallbackJsonParams callback, Dialog loadingDialog) {
		mContext = context;
		mCallback = callback;
		mLoadingDialog = loadingDialog;
		
		String url = callback.onGetDataRequestUrl();
		JSONObject paramsObject = callback.onGetDataRequestParametersJson();
		
		makeHeader(callback.onGetDataRequestHeaders());
		// The method is always POST here; onGetDataRequestMethod is not consulted for JSON
		// requests.
		MSJsonRequestor jsonRequestor = new MSJsonRequestor(Request.Method.POST, url, paramsObject, mResponseListener, mErrorListener) {
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeader;
			}
		};
		request(jsonRequestor);
	}
	
	
	/**
	 * request with multipart
	 */
	public void request(Context context, MSDataCallbackUploadParams callback, Dialog loadingDialog) {
		mContext = context;
		mCallback = callback;
		mLoadingDialog = loadingDialog;
		
		String url = callback.onGetDataRequestUrl();
		HashMap<String, Object> paramMap = callback.onGetDataRequestUploadParameters();
		
		makeHeader(callback.onGetDataRequestHeaders());
		
		// paramMap values reach MSMultipartRequestor as Objects, and the method is always POST.
		MSMultipartRequestor mpRequestor = new MSMultipartRequestor(Request.Method.POST, url, paramMap, mResponseListener, mErrorListener) {
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return mHeader;
			}
		};
		request(mpRequestor);
	}
	
	
	// ---------- 
	public void request(Context context, MSDataCallback callback) {
		// These convenience overloads pass no loading dialog, so showDialog and hideLoadingDialog
		// do nothing for such requests.
		request(context, callback, null);
	}
	
	public void request(Context context, MSDataCallbackJsonParams callback) {
		request(context, callback, null);
	}
	
	public void request(Context context, MSDataCallbackUploadParams callback) {
		request(context, callback, null);
	}
	
	//-----------------------------
	
	private void request(Request<?> request) {
		// Stored for cancelRequest and printResponseLog, then given the retry policy; the dialog
		// is shown before the request is queued.
		mRequest = request;
		
		// set retry
		mRequest.setRetryPolicy(mRetryPolicy);
		
		//show dialog
		showDialog();
		
		//call request
		MSNetworkManager.getInstance().addRequestQueue(mRequest);
	}
	
	
	private void hideLoadingDialog() {
		try {
			// Exceptions from dismiss are logged and swallowed, so the listeners never throw after
			// the callback has run.
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (IllegalArgumentException ie) {
            MSMetisLog.e(this.getClass().getName(), ie);
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
	}
	
	private void showDialog() {
		// A dialog is shown only for a non-finishing Activity context. With any other Context it
		// is never shown, and hideLoadingDialog then finds nothing showing.
		if (mContext instanceof Activity) {
			if (mLoadingDialog != null && !((Activity)mContext).isFinishing()) {
				mLoadingDialog.show();
			}
		}
	}
	
	public void cancelRequest() {
		// Does nothing before the first request; after that it cancels only the most recent
		// request started on this object.
		if (mRequest != null) {
			// Volley does not deliver results for cancelled requests, so the listeners never hide
			// the dialog; it is hidden here and no callback method is called.
			mRequest.cancel();
			hideLoadingDialog();
		}
	}

	/**
	 * 파라메터 값을 HashMap에서 인코딩 하여 String 값으로 돌려 줌
	 */
	private static String getEncodeParam(HashMap<String, String> params) {
		// Null means no parameters: request leaves the URL as is, and getSimpleResponse sends no
		// query.
		if (params == null) {
			return null;
		}
		
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {

            	// Entries with a null key are skipped entirely, while a null value still writes
            	// key= so the name is sent with an empty value.
            	if (entry.getKey() == null) {
            		continue;
            	}
            	
            	// Every pair, including the last, ends with '&'. Example: {a=1, b=null} gives
            	// a=1&b=&, with pair order following HashMap iteration.
            	encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            	encodedParams.append('=');
            	
            	if (entry.getValue() != null) {
            		encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            		encodedParams.append('&');
            	} else {
            		encodedParams.append('&');
            	}            	
            }
            
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // Java platforms always support UTF-8, so this only turns the checked exception into
            // an unchecked one.
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }

	/**
	 * 각 컨텐츠별 추가적으로 설정한 헤더 정보를 기본 헤더 정보에 추가 한다.
	 */
	void makeHeader(HashMap<String, String> additionalheader) {
		// getDefaultHeader is called twice here, and in MnetRequestor each call builds a new map.
		// Additional headers are put second, so they override defaults that have the same key.
		if (getDefaultHeader() != null) {
			// Entries are only added, never cleared, so keys from an earlier request on this
			// object stay in mHeader.
			mHeader.putAll(getDefaultHeader());
		}
		
		if (additionalheader != null) {
			mHeader.putAll(additionalheader);
		}
	}
	
	
	void printResponseLog(final MSHttpResponse.SimpleHttpResponse response, final VolleyError error) {
		
		if (!MSMetisLog.isDebugLevel()) {
			return;
		}
		
		// Without a stored request there is no method or URL to print.
		if (mRequest == null) {
			return;
		}
		
		StringBuffer logBuffer = new StringBuffer();
		
		if (response != null) {
			logBuffer.append("[OK] ");
		}
		if (error != null) {
			logBuffer.append("[ERROR] ");
		}
		
		// HEAD, OPTIONS and other methods fall to default and print no method tag, only the URL.
		int method = mRequest.getMethod();
		switch (method) {
		case Request.Method.GET:
			logBuffer.append("(GET)");
			break;
			
		case Request.Method.POST:
			logBuffer.append("(POST)");
			break;
			
		case Request.Method.PUT:
			logBuffer.append("(PUT)");
			break;
			
		case Request.Method.DELETE:
			logBuffer.append("(DELETE)");
			break;
			
		default:
			break;
		}
		logBuffer.append(mRequest.getUrl());
		logBuffer.append("\n"); //----
		
		if (mHeader != null) {
			logBuffer.append("Header : ");
			// 인증 토큰이 로그에 남지 않도록 헤더 이름만 출력
			logBuffer.append(mHeader.keySet());
			logBuffer.append("\n");//----
		}
		
		// The body is logged only when the callback reports a non-GET method. The form, JSON or
		// upload parameters are picked by the callback's interface type.
		if (mCallback != null && mCallback.onGetDataRequestMethod() != Request.Method.GET) {
			logBuffer.append("Param : ");
			
			if (mCallback instanceof MSDataCallback) {
				logBuffer.append( ((MSDataCallback)mCallback).onGetDatRequestParameters() );
			} else if (mCallback instanceof MSDataCallbackJsonParams) {
				logBuffer.append( ((MSDataCallbackJsonParams)mCallback).onGetDataRequestParametersJson() );
			} else if (mCallback instanceof MSDataCallbackUploadParams) {
				logBuffer.append( ((MSDataCallbackUploadParams)mCallback).onGetDataRequestUploadParameters() );
			}
			logBuffer.append("\n"); //----
		}
		
		if (response != null) {
			logBuffer.append("Data : ");
			String bodyString = response.getHttpResponseBodyAsString();
			// Carriage returns are removed so CRLF bodies print without stray returns; a null or
			// empty body is appended unchanged.
			logBuffer.append(TextUtils.isEmpty(bodyString) ? bodyString : bodyString.replaceAll("\\r", ""));
		}
		
		if (error != null) {
			logBuffer.append("Error : ");
			logBuffer.append(error.getMessage());
		}
		
		MSMetisLog.d(logBuffer.toString());
	}
	
	// ---------- 
	/**
	 * 직접 접속이 필요할때 사용함 (java class)
	 */
	public static HttpURLConnection getHttpURLConnection(String url, final HashMap<String, String> httpHeaderMap, String paramString) {
		// Exceptions are logged, not thrown. The caller gets null when the URL or openConnection
		// fails, or an unconnected object when a later step fails.
		HttpURLConnection urlConnection = null;

		if (paramString != null) {
			// paramString is appended as given, so it must already be URL-encoded, as
			// getEncodeParam produces.
			url += ("?" + paramString);
		}
		MSMetisLog.d(TAG, "getHttpURLConnection url :" + url);
		
		try {
			URL requestUrl = new URL(url);
			urlConnection = (HttpURLConnection) requestUrl.openConnection();
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("User-Agent", getDefaultUserAgent());
			urlConnection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
			urlConnection.setReadTimeout(DEFAULT_TIMEOUT_MS);
						
			// These are set after the User-Agent, so a User-Agent entry in the map replaces the
			// default one.
			if (httpHeaderMap != null) {
				Iterator<String> iterator = httpHeaderMap.keySet().iterator();
				while(iterator.hasNext()) {
					String key = iterator.next();
					urlConnection.setRequestProperty(key, httpHeaderMap.get(key));
				}
			}
			
			urlConnection.connect();
		} catch(Exception e){
			MSMetisLog.e(TAG, e);
		}

		return urlConnection;
	}
	
	/**
	 * http header의 useragent 정보를 리턴
	 */
	private static String getDefaultUserAgent() {
        // Result shape: Mozilla/<vm version> (Linux; U; Android <release>; <model> Build/<id>).
        // The model is added only on release builds, and an empty release falls back to 1.0.
        StringBuilder result = new StringBuilder(64);
        result.append("Mozilla/");
        result.append(System.getProperty("java.vm.version"));
        result.append(" (Linux; U; Android ");
       
        String version = Build.VERSION.RELEASE;
        result.append(version.length() > 0 ? version : "1.0");
       
        // add the model for the release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                result.append("; ");
                result.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            result.append(" Build/");
            result.append(id);
        }
       
        return result.append(")").toString();
    }
	
	/**
	 * 직접 접속이 필요할때 사용함(java class)
	 */
	public static HttpURLConnection postHttpURLConnection(String url, final HashMap<String, String> httpHeaderMap, String paramString) {
		HttpURLConnection urlConnection = null;

		// As in getHttpURLConnection, failures are logged, and a null or unconnected connection
		// may be returned.
		try {
			URL requestUrl = new URL(url);
			urlConnection = (HttpURLConnection) requestUrl.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("User-Agent", getDefaultUserAgent());
			urlConnection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
			urlConnection.setReadTimeout(DEFAULT_TIMEOUT_MS);
			
						
			// Headers must be set before the body is written, because getOutputStream opens the
			// connection.
			if (httpHeaderMap != null) {
				Iterator<String> iterator = httpHeaderMap.keySet().iterator();
				while(iterator.hasNext()) {
					String key = iterator.next();
					urlConnection.setRequestProperty(key, httpHeaderMap.get(key));
				}
			}
			
			//write body parameter
			if (paramString != null) {
				// Because the connection is already open once a body is written, the later connect
				// call is ignored then. The stream is closed in finally even if the write fails.
				OutputStream out = urlConnection.getOutputStream();
				try {
					byte[] paramBytes = paramString.getBytes("UTF-8");
					out.write(paramBytes);
					out.flush();
				} finally {
					out.close();
				}
			}
			urlConnection.connect();
		} catch(Exception e){
			MSMetisLog.e(TAG, e);
		}

		return urlConnection;
	}
	
	/**
	 * 직접 접속이 필요한 경우 사용
	 */
	public static MSHttpResponse.SimpleHttpResponse getSimpleResponse(String url, final HashMap<String, String> headerMap, final HashMap<String, String> paramMap) {
		try {
			// Encoding runs inside the try, so an exception here, from opening the connection or
			// from building the result becomes an error result with code 10003 instead of
			// propagating.
			String encodedParamString = getEncodeParam(paramMap);
			HttpURLConnection conn = getHttpURLConnection(url, headerMap, encodedParamString);
			return MSHttpResponse.getInstance().getResonseResult(conn);
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
			return MSHttpResponse.getInstance().getResponseErrorResult(10003, e.getMessage());
		}
	}
}

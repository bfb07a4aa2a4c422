/*
 * Sends one Volley request per call, as a plain form or query request, a JSON body or a multipart
 * upload, and turns the outcome into a call on a RequestCallBack. The callback is stored in a
 * field before the request is built because the URL, params and headers are all read back from it
 * through getRequestUrl, getPostParam and getHeader. The shared listeners also read that field, so
 * a new request call redirects the results of earlier ones. deliverResponse chooses String,
 * JSONObject or Gson decoding from the callback's generic type argument. The error listener maps
 * the Volley error class to a numeric ResponseError code.
 */
package com.cj.android.metis.network.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.MSNetworkManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Requester {


	final String TAG="Requester";

	protected RequestCallBack mRequestCallBack;

	private Request<?> mRequest;

	/**
	 * Stays null until setRetryPolicy is called, and then Volley's default policy is left in
	 * place.
	 */
	private DefaultRetryPolicy mRetryPolicy=null;

	public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

	public Requester() {

	}

	Response.Listener listener= new Response.Listener<String>() {
		@Override
		public void onResponse(final String response) {
			deliverResponse(response);
		}
	};

	Response.ErrorListener mErrorListener= new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			//1、error.networkResponse解析类型是否有问题
			//2.volley同时返回异常和数据的情况下，数据对象为Network的字段
			if(mRequestCallBack!=null){
				String errorMsg= null;
				String body=null;
				errorMsg = error.getMessage();
				// The error body, when present, is decoded with the same charset rule as a normal
				// response and passed along for logging.
				if (error.networkResponse!= null&&error.networkResponse.data != null) {
					try {
						body = new String(error.networkResponse.data,
								StringRequestImpl.parseCharset(error.networkResponse.headers, "ISO-8859-1"));
					} catch (UnsupportedEncodingException e1) {
						body = new String(error.networkResponse.data);
					}
				}
				// NoConnectionError extends NetworkError in Volley, so it must be tested first or
				// it would get code 1. Codes: 2 no connection, 1 network, 4 server, 5 auth, 6
				// parse, 3 timeout, -1 other.
				if (error instanceof NoConnectionError) {
					//无连接
					deliverError(new ResponseError(2, errorMsg),body);
				}else if(error instanceof NetworkError){
					//网络错误
					deliverError(new ResponseError(1, errorMsg),body);
				}else if(error instanceof ServerError){
					//服务器错误，有返回数据时按正常响应处理
					if(body!=null){
                        // A server error that carries a body goes through deliverResponse, so the
                        // callback can get onResponse for a non-success HTTP status.
                        deliverResponse(body);
                    }else{
                        deliverError(new ResponseError(4, errorMsg), body);
                    }
				}else if(error instanceof AuthFailureError){
					//认证错误
					deliverError(new ResponseError(5, errorMsg), body);
				}else if(error instanceof ParseError){
					//解析错误
					deliverError(new ResponseError(6, errorMsg), body);
				}else if(error instanceof TimeoutError){
					//超时
					deliverError(new ResponseError(3, errorMsg), body);
				}
				else {
					deliverError(new ResponseError(-1, errorMsg), body);
				}
			}
		}
	};

	/**
	 * general request by Strings
	 * @param requestCallBack
	 */
	public void request(final RequestCallBack requestCallBack){
		try{
			this.mRequestCallBack=requestCallBack;
			// The overrides are read by Volley when the request is sent, so params and headers
			// come from the callback at that time.
			StringRequestImpl request =new StringRequestImpl(this.mRequestCallBack.getRequestMethod(),getRequestUrl(),listener,mErrorListener){

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					return getPostParam();
				}
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					return getHeader(new HashMap<String, String>());
				}
			};
			doRequest(request);
		}catch (Exception e){
			MSMetisLog.e(getClass().getName(),e);
			// Any exception while building or queueing is reported as code -1 instead of being
			// thrown.
			this.mRequestCallBack.onError(new ResponseError(-1,e.getMessage()));
		}
	}

	/**
	 * general request by json object
	 *
	 * @param requestCallBack
	 * @param jsonObject
	 */
	public void request(final RequestCallBack requestCallBack,final JSONObject jsonObject){
		// Unlike the other two request methods, this one has no handler, so exceptions while
		// building propagate to the caller.
		this.mRequestCallBack=requestCallBack;
		if(MSMetisLog.isDebugLevel()){
			MSMetisLog.d(TAG,"param :  %s ",jsonObject.toString());
		}
		// The body is the JSON text; for GET the callback's params are still appended to the URL
		// by getRequestUrl.
		JsonRequest request=new JsonRequest<String>(this.mRequestCallBack.getRequestMethod(),getRequestUrl(),jsonObject.toString(),listener,mErrorListener) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String parsed;
				try {
					parsed = new String(response.data, StringRequestImpl.parseCharset(response.headers, "ISO-8859-1"));
				} catch (UnsupportedEncodingException e) {
					parsed = new String(response.data);
				}
				return Response.success(parsed,HttpHeaderParser.parseCacheHeaders(response));
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHeader(new HashMap<String, String>());
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return getPostParam();
			}
		};
		doRequest(request);
	}



	/**
	 * file format : in fileParams map
	 * 					key is formControlName,value is a File or a String
	 *
	 * @param requestCallBack
	 * @param fileParams
	 */
	public void request(final RequestCallBack requestCallBack,Map<String, Object> fileParams){
		try {
			this.mRequestCallBack=requestCallBack;
			// Headers are merged from the callback like the other forms; the form fields come from
			// fileParams, not from the callback's getParams.
			MultipartRequest request= new MultipartRequest(getRequestUrl(),fileParams,listener,mErrorListener){
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					return getHeader(new HashMap<String, String>());
				}
			};
			doRequest(request);
		}catch (Exception e){
			MSMetisLog.e(getClass().getName(),e);
			this.mRequestCallBack.onError(new ResponseError(-1,e.getMessage()));
		}
	}

	/**
	 *
	 * TODO
	 * 实际实现中，从字符串转换为JsonObject或JsonArray，或直接转换为javabean对象，这块还需要封装下。
	 *
	 * @param responseString
	 */
	private void deliverResponse(final String responseString){
		if(mRequestCallBack!=null){
			try{
				Class<String> jsonObjectClass =String.class;
				// Null when the callback's class does not directly extend a generic class;
				// getActualClass then returns null and isAssignableFrom throws
				// NullPointerException, which is reported below as code 6.
				Type typeOfResponseObject= tryGetSuperclassGenericTypeParam(mRequestCallBack);
				Class responseObjectClass=getActualClass(typeOfResponseObject,null);
				// For a callback declared as RequestCallBack<List<Foo>>, the type is List<Foo>,
				// which resolves to List.class and matches neither check, so Gson decodes with the
				// full parameterized type and keeps Foo.
				if(jsonObjectClass.isAssignableFrom(responseObjectClass)){
					//如果返回的类型是String
					mRequestCallBack.onResponse(responseString);
				}else if(JSONObject.class.isAssignableFrom(responseObjectClass)){
					//如果返回的类型是JSONObject
					JSONObject responseObject=new JSONObject(responseString);
					mRequestCallBack.onResponse(responseObject);
				}else{
					//转换为对象类型
					Gson gson=new Gson();
					mRequestCallBack.onResponse(gson.fromJson(responseString, typeOfResponseObject));
				}

				// Logged only after onResponse returns normally.
				if(MSMetisLog.isDebugLevel()){
					String logStr=responseString.replaceAll("\\r","");
					MSMetisLog.d(TAG, "-----------------------------------\n"
									+"req :  %s \n"
									+"dao :%s\n"
									+" res : %s ",
							getRequestUrl(), typeOfResponseObject, logStr);
				}

			}catch (Exception e){
				MSMetisLog.e(getClass().getName(),e);
				if(MSMetisLog.isDebugLevel()){
					String logStr=responseString.replaceAll("\\r","");
					MSMetisLog.d(TAG, "-----------------------------------\n"
									+"req :  %s \n"
									+ " res : %s \n",
							getRequestUrl(), logStr);
				}
				// Any exception reaches here, including one thrown inside the callback's own
				// onResponse, and every one is reported as code 6.
				mRequestCallBack.onError(new ResponseError(6,e.getMessage()));
			}
		}
	}

	private void deliverError(ResponseError responseError,String responseString){
		if(mRequestCallBack!=null){
			Type typeOfResponseObject= tryGetSuperclassGenericTypeParam(mRequestCallBack);
			// The callback is told first; logging follows.
			mRequestCallBack.onError(responseError);

			if(MSMetisLog.isDebugLevel()){
				MSMetisLog.d(TAG, "-----------------------------------\n"
								+"req :  %s \n"
								+"dao :%s \n"
								+"errorMessage : %s  \n"
								+"serverMessage : %s",
						getRequestUrl(),typeOfResponseObject,responseError.getErrorMessage(),responseString);
			}
		}
	}

	/**
	 * A parameterized type resolves to its raw class, a type variable is looked up in knownTypes,
	 * and a generic array becomes the array class of its resolved component, e.g. List<Foo>[]
	 * gives List[].class. deliverResponse passes a null map, so a type variable argument throws
	 * NullPointerException there.
	 */
	protected static Class<?> getActualClass(Type type, Map<TypeVariable<?>, Type> knownTypes)
	{
		if(Class.class.isInstance(type))
			return Class.class.cast(type);
		if(ParameterizedType.class.isInstance(type))
			return getActualClass(getActualType(type, knownTypes), knownTypes);
		if(TypeVariable.class.isInstance(type))
			return getActualClass(getActualType(type, knownTypes), knownTypes);
		if(GenericArrayType.class.isInstance(type))
		{
			final java.lang.reflect.Type componentType =
					GenericArrayType.class.cast(type).getGenericComponentType();
			return Array.newInstance(getActualClass(componentType, knownTypes), 0).getClass();
		}
		// Wildcards and any other Type kinds give null.
		return null;
	}

	private static Type getActualType(Type type, Map<TypeVariable<?>, Type> knownTypes)
	{
		if(Class.class.isInstance(type))
			return type;
		if(ParameterizedType.class.isInstance(type))
			return ParameterizedType.class.cast(type).getRawType();
		if(TypeVariable.class.isInstance(type))
			return knownTypes.get(TypeVariable.class.cast(type));
		return null;
	}

	/**
	 * 通过反射得到RequestCallBack中泛型对象，用于解析响应数据对象。
	 * @param object
	 * @return
	 */
	protected static Type tryGetSuperclassGenericTypeParam(Object object){
		Class clazz=object.getClass();
		Type type=null;
		/* 如果直接定义内部抽象类 如
		 new RequestCallBack<SearchServerResponse>()
		 则可以直接获取的范型
		 否则返回null。
		 */
		if(clazz.getSuperclass().getTypeParameters().length>0){
			// Takes the first actual type argument of the direct generic superclass.
			type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
		}
		return type;
	}



	public void cancelRequest(){
		// Only the last request passed to doRequest is tracked, so earlier ones cannot be
		// cancelled here.
		if(mRequest!=null){
			mRequest.cancel();
		}
	}

	public void setRetryPolicy(int timeOutMs, int retryCount){
		// Volley adds the current timeout times the multiplier on each retry, so with 1.0 the
		// timeout doubles: setRetryPolicy(5000, 2) allows attempts of 5000, 10000 and 20000 ms.
		// Only requests sent after this call get the policy.
		mRetryPolicy = new DefaultRetryPolicy(timeOutMs, retryCount, 1.0f);
	}

	/**
	 * http request
	 * @param request
	 */
	protected void doRequest(Request<?> request){
		// Caching is turned off for every request sent through here, whichever form built it.
		request.setShouldCache(false);
		mRequest = request;
		if (mRetryPolicy != null) {
			mRequest.setRetryPolicy(mRetryPolicy);
		}
		MSNetworkManager.getInstance().addRequestQueue(mRequest);
	}



	/**
	 * Only GET puts params in the URL: params {q: "a b"} on ".../search" give ".../search?q=a+b&".
	 * Other methods return the bare URL and null is returned with no callback.
	 */
	protected String getRequestUrl(){
		if(mRequestCallBack!=null){
			if(mRequestCallBack.getRequestMethod()==Request.Method.GET){
				if (mRequestCallBack.getParams() != null) {
					return mRequestCallBack.getUrl()+ "?" + getEncodeParam(mRequestCallBack.getParams());
				}else {
					return mRequestCallBack.getUrl();
				}

			}else{
				return mRequestCallBack.getUrl();
			}
		}
		return null;
	}



	protected Map<String, String> getPostParam(){
		// Only POST forwards params as a form body; GET already carries them in the URL and other
		// methods send none.
		if(mRequestCallBack.getRequestMethod()==Request.Method.POST){
			if(mRequestCallBack.getParams()!=null){
				return mRequestCallBack.getParams();
			}
		}
		return null;
	}

	protected Map<String, String> getHeader(Map<String, String> headers){
		// Default headers go in first, so a key present in both maps takes the callback's
		// getHeaders value, e.g. Accept a then Accept b leaves b.
		Map<String, String> defaultHeaders=mRequestCallBack.getDefaultHeader();
		Map<String, String> header=mRequestCallBack.getHeaders();
		if(defaultHeaders!=null&&defaultHeaders.size()>0){
			headers.putAll(defaultHeaders);
		}

		if(header!=null&&header.size()>0){
			headers.putAll(header);
		}
		if(MSMetisLog.isDebugLevel()){
			MSMetisLog.d(TAG, "header :  %s ",headers.toString());
		}
		return headers;
	}

	/**
	 * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
	 */
	private static String getEncodeParam(Map<String, String> params) {
		if(params!=null){
			StringBuilder encodedParams = new StringBuilder();
			try {
				// Every pair is followed by '&', so the result ends with a trailing '&'; keys and
				// values are URL-encoded as UTF-8.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry != null) {
						encodedParams.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
						encodedParams.append('=');
						encodedParams.append(URLEncoder.encode(entry.getValue(), DEFAULT_PARAMS_ENCODING));
						encodedParams.append('&');
					}
				}
			} catch (UnsupportedEncodingException uee) {
				throw new RuntimeException("Encoding not supported: " + DEFAULT_PARAMS_ENCODING, uee);
			}
			return encodedParams.toString();
		}
		return null;
	}

	private String getJSONParam(){
		return null;
	}




}

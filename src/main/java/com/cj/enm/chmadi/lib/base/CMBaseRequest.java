/*
 * Base class for API calls made through Requester. A subclass supplies onResult and onError, and
 * callers start a call with doGet, doPost, doJsonPost or doMultiPartUpdload. Each start stores the
 * url, the method and, for form calls, the params in fields, cancels any call still held by this
 * instance, and hands a fresh Requester this object, whose getters expose those fields. When a
 * response arrives, onResponse checks the CMBaseData result code and sends it to onResult or
 * onError. Headers added with addHeader stay on the instance across calls.
 */
package com.cj.enm.chmadi.lib.base;

import com.cj.android.metis.network.api.RequestCallBack;
import com.cj.android.metis.network.api.Requester;
import com.cj.android.metis.network.api.ResponseError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * API 요청을 위한 기본 request class
 */
public abstract class CMBaseRequest<T> extends RequestCallBack<T> {

    /**
     * These are the values stored in method and reported by getRequestMethod; only these two are
     * set in this class.
     */
    final int GET = 0;
    final int POST = 1;
    
    /**
     * Holds the form parameters of the last doGet or doPost; JSON and multipart calls leave it
     * unchanged, so getParams may return an earlier call's map or null.
     */
    Map<String, String> param;
    String url;
    int method;
    private Requester mRequester;
    
    HashMap<String, String> defaultHeader;
    /**
     * customHeader is created on the first addHeader, so getHeaders returns null until a header is
     * added; defaultHeader is never assigned in this class.
     */
    HashMap<String, String> customHeader;

	/**
	 * onResponse treats this as the success code; any other code in a CMBaseData response goes to
	 * onError.
	 */
	public static final String API_RESULT_CODE_SUCCESS 							    = "S0000";
	public static final String API_RESULT_CODE_ROUTINE_INSPECTION         	 	= "EGE01";
    public static final String API_RESULT_CODE_DB_ERROR                             = "EGE02";
    public static final String API_RESULT_CODE_PARAMETER 							= "EGE03";
    public static final String API_RESULT_CODE_EXCEPTION 							= "EGE04";
    public static final String API_RESULT_CODE_FAIL_LOGIN 							= "EOA01";
    public static final String API_RESULT_CODE_FAIL_LOGIN_CTN 						= "EOA02";
    public static final String API_RESULT_CODE_FAIL_GENERAL 						    = "EGE00";
    public static final String API_RESULT_CODE_FAIL_MEMBER_OUT 						= "EMA01";
    public static final String API_RESULT_CODE_FAIL_WRITE_OVER                       = "ELT00";
    public static final String API_RESULT_CODE_FAIL_WRITE_BLOCK                      = "EOA00";
    public static final String API_RESULT_CODE_FAIL_AUTH                             = "EOA00";
    public static final String API_RESULT_CODE_FAIL_CJONE_AUTH_ERROR                 = "EOA07";
    public static final String API_RESULT_CODE_FAIL_MEMBER_ERROR                     = "EOA06";
    public static final String API_RESULT_CODE_FAIL_QUIESCENCE_ERROR                 = "EOA08";
    public static final String API_RESULT_CODE_FAIL_NOT_REGIST                       = "EOA05";
    public static final String API_RESULT_CODE_FAIL_LOGIN_CTN_TMPID 				    = "EOA04";

    /**
     * Method Get이용 요청
     *
     * @param param Param Map객체
     */
    public void doGet(String url, Map<String, String> param) {
        request(GET, url, param);
    }
    
    /**
     * Sends the parameter map of another request object; a null map is passed through as it is.
     */
    public void doGet(String url, final CMBaseRequest request) { request(GET, url, request.getParams()); }

    /**
     * Method POST이용 요청
     *
     * @param param Param Map객체
     */
    public void doPost(String url, Map<String, String> param) {
        request(POST, url, param);
    }

    /**
     * The JSON object goes straight to Requester instead of through param, so param keeps whatever
     * an earlier form call left there.
     */
    public void doJsonPost(String url, JSONObject jsObj) {
        method = POST;
        this.url = url;
        if (mRequester != null) {
            mRequester.cancelRequest();
        }
        mRequester = new Requester();
        mRequester.request(CMBaseRequest.this, jsObj);
    }

    public void doMultiPartUpdload(String url, Map<String, Object> param) {
        method = POST;
        this.url = url;
        if (mRequester != null) {
            mRequester.cancelRequest();
        }
        mRequester = new Requester();
        mRequester.request(CMBaseRequest.this, param);
    }

    /**
     * HTTP Request Custom HTTP HEADER CUSTOM HEADER 추가
     *
     * @param key  Key값 String
     * @param data Data값 String
     */
    public void addHeader(String key, String data) {
        if (customHeader == null) {
            customHeader = new HashMap<>();
        }
        // Adding a key that already exists replaces its earlier value.
        customHeader.put(key, data);
    }

    /**
     * HTTP Request
     *
     * @param method Get, Post등 Method값
     * @param param  Param Map객체
     */
    private void request(int method, String url, Map<String, String> param) {
        this.method = method;
        this.url = url;
        this.param = param;
        // Cancelling first keeps at most one call in flight for each instance; a new call on the
        // same object drops the previous one.
        if (mRequester != null) {
            mRequester.cancelRequest();
        }
        mRequester = new Requester();
        mRequester.request(this);
    }

    public void cancelRequest() {
        if (mRequester != null) {
            mRequester.cancelRequest();
        }
    }

    /**
     * @return HTTP Request url
     */
    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * @return HTTP Request Param
     */
    @Override
    public Map<String, String> getParams() {
        return this.param;
    }

    /**
     * HTTP Response Success 일때 호출
     * result code가 성공이면 onResult, 아니면 onError로 전달
     */
    @Override
    public void onResponse(T response) {
        // Responses that are not CMBaseData carry no result code and always go to onResult.
        // Example: a CMBaseData with code "EGE03" becomes onError(new ResponseError(100, "EGE03",
        // message)), while one with "S0000" reaches onResult unchanged.
        if (response instanceof CMBaseData) {
            CMBaseData data = (CMBaseData) response;
            String resultCode = data.getResultCode();

            if (API_RESULT_CODE_SUCCESS.equals(resultCode)) {
                onResult(response);
            } else {
                onError(new ResponseError(100, resultCode, data.getMessage()));
            }
        } else {
            onResult(response);
        }
    }

    /**
     * @return HTTP Request Header
     */
    @Override
    public Map<String, String> getDefaultHeader() {
        return defaultHeader;
    }

    /**
     * @return HTTP 요청에 따른 HEADER
     */
    @Override
    public Map<String, String> getHeaders() {
        // 전달해야 하는 Custom Header가 있으면 custom Header Set
        return customHeader;
    }

    @Override
    public int getRequestMethod() {
        return this.method;
    }

    /**
     * HTTP Response Success 일때 갖고 있는 내용 처리
     *
     * @param response Response Data
     */
    public abstract void onResult(T response);

    @Override
    public abstract void onError(ResponseError error);
}

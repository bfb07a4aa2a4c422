package com.fenretra.app.lib.requestor.network.requestor;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import org.json.JSONObject;

/**
 * 각각의 JSON 요청에 대한 정보를 관리하는 클래스. Network General Communication Class<br>
 * 요청에 대한 결과는 MSHttpResponse.SimpleHttpResponse 로 전달된다.
 * @see MSMultipartRequestor
 * @see MSRequestor
 * @see MSHttpResponse
 * @see JsonRequest
 */
public class MSJsonRequestor extends JsonRequest<MSHttpResponse.SimpleHttpResponse> {

    private final Response.Listener<MSHttpResponse.SimpleHttpResponse> mListener;

    /**
     * JSON parameter
     * 
     * @param method
     * @param url
     * @param params
     * @param listener
     * @param errorListener
     */
    public MSJsonRequestor(int method, String url, JSONObject params,
            Response.Listener<MSHttpResponse.SimpleHttpResponse> listener,
            Response.ErrorListener errorListener) {
        // Null params send no body. Otherwise the JSON text is the body, with JsonRequest's JSON
        // content type.
        super(method, url, (params == null) ? null : params.toString(), listener, errorListener);
        // Caching is off, so every call goes to the network.
        setShouldCache(false);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(MSHttpResponse.SimpleHttpResponse response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<MSHttpResponse.SimpleHttpResponse> parseNetworkResponse(NetworkResponse response) {
        // Parsing always reports success. An empty body arrives at the listener as the 10003
        // result, so listeners must check the status code.
        return Response.success(MSHttpResponse.getInstance().getResonseResult(response),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}

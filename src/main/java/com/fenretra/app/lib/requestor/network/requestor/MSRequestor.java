package com.fenretra.app.lib.requestor.network.requestor;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

/**
 * Network 통신을 요청하기 위한 정보를 담고 있는 클래스. Network General Communication Class<br>
 * 요청에 대한 결과는 MSHttpResponse.SimpleHttpResponse 로 전달된다.
 * @see Request
 */
public class MSRequestor extends Request<MSHttpResponse.SimpleHttpResponse> {
    
    private final Response.Listener<MSHttpResponse.SimpleHttpResponse> mListener;

    /**
     * 기본 네트워크 요청을 위한 Constructor
     * @param method 전송 방법(GET, POST ...)
     * @param url 요청 URL
     * @param listener Network로부터 응답 결과를 받아서 처리하기 위한 Listener
     * @param errorListener 에러 발생시 메시지를 받아서 처리하기 위한 Listener
     */
    public MSRequestor(int method, String url, Response.Listener<MSHttpResponse.SimpleHttpResponse> listener, Response.ErrorListener errorListener) {
        // getBody is not overridden, so Volley's default body is used. It is empty unless
        // getParams is overridden.
        super(method, url, errorListener);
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
        // Parsing always reports success. An empty body reaches the listener as the 10003 result,
        // so callers must check the status code.
        return Response.success(MSHttpResponse.getInstance().getResonseResult(response), HttpHeaderParser.parseCacheHeaders(response));
    }
}

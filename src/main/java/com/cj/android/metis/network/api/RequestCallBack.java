package com.cj.android.metis.network.api;

import com.android.volley.Request;

import java.util.Map;

/**
 * 注意：返回数据对象的结构必须与服务器返回的Json数据对象结构一致，否则解析时会抛异常。
 */
public abstract class RequestCallBack<T> {
    /**
     * 当服务器响应客户端请求成功后，服务器发送回来的响应数据。
     *
     * @param responseObject 服务器返回的数据对象。
     */
    public abstract void onResponse(T responseObject);

    /**
     * 当服务器响应出现异常时，服务器错误信息数据对象。
     *
     * @param responseError 错误信息数据对象。
     */
    public abstract void onError(ResponseError responseError);

    /**
     * 请求的服务器的URL。
     *
     * @return URL路径。
     */
    public abstract String getUrl();

    /**
     * 请求的方式，目前只支持Get与Post方式访问。
     *
     * @return Get与Post。
     * @see Request.Method
     */
    public int getRequestMethod(){
        // Defaults to GET. Requester then appends getParams() to the URL as a query string instead
        // of sending a body.
        return Request.Method.GET;
    }

    /**
     * 请求所需要的头部数据包映射表。
     *
     * @return 头部数据包映射表。
     */
    public Map<String, String> getHeaders(){
        // Returning null means no extra headers. Requester merges getDefaultHeader() first and
        // then this map, so these values win on equal keys.
        return null;
    }

    /**
     * 设置默认头部参数
     * @return
     */
    public Map<String, String> getDefaultHeader(){
        return null;
    }
    /**
     * 发送给服务器URL参数或数据包数据。
     *
     * @return 请求所需要的参数与数据映射表。
     */
    public abstract Map<String, String> getParams();
}

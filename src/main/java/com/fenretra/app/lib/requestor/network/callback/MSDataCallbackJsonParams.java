package com.fenretra.app.lib.requestor.network.callback;

import org.json.JSONObject;

/**
 * 네트워크 통신 요청에 JSONObject를 이용하기 위해 사용하는 interface이다.
 * <p>
 * 이 interface는 MSBaseDataCallback을 확장한 interface이다. 때문에 내부적으로
 * JSONObject를 이용하여 HTTP 요청을 하기 위해 사용하는 interface이다.
 * 
 * @see MSBaseDataCallback
 */
public interface MSDataCallbackJsonParams extends MSBaseDataCallback {
    /**
     * HTTP 요청을 위한 JSONObject을 반환하는 interface이다.
     * 
     * @return JSONObject 요청 정보
     */
    public JSONObject onGetDataRequestParametersJson();
}

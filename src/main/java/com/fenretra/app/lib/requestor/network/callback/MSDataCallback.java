package com.fenretra.app.lib.requestor.network.callback;

import java.util.HashMap;

/**
 * 네트워크 통신 요청에 FORM 파라미터를 이용하기 위해 사용하는 interface이다.
 * <p>
 * 이 interface는 MSBaseDataCallback을 확장한 interface이다.
 * 
 * @see MSDataCallbackUploadParams
 * @see MSDataCallbackJsonParams
 */
public interface MSDataCallback extends MSBaseDataCallback {
    /**
     * HTTP 요청을 위한 파라미터 정보를 반환하는 interface이다. FORM 전송시 필요한 데이터를 담고 있다.
     * 
     * @return HashMap 요청 parameter
     */
    public HashMap<String, String> onGetDatRequestParameters();
}

package com.fenretra.app.lib.requestor.network.callback;

import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.HashMap;

/**
 * 네트워크 통신을 요청한 클래스가 결과를 전달받기 위한 interface. 클래스 내부적으로 사용하게 되므로 사용자가 사용할 일이
 * 거의 없다. 
 * @see MSDataCallback
 * @see MSDataCallbackUploadParams
 * @see MSDataCallbackJsonParams
 */
public interface MSBaseDataCallback {

    /**
     * 네트워크 통신을 위해 URL을 생성하기 위해 호출되는 interface이다.
     * 
     * @return String 네트워크 통신을 시도할 URL 주소
     */
    public String onGetDataRequestUrl();

    /**
     * 네트워크 통신을 위해 HTTP 프로토콜의 Method를 반환하는 interface이다.
     * 
     * @return int HTTP Method 값
     */
    public int onGetDataRequestMethod();

    /**
     * 네트워크 통신을 위해 HTTP 프로토콜에서 사용되는 HEADER 정보를 반환하는 interface이다.
     * 
     * @return HashMap<String, String> 사용할 HEADER 정보
     */
    public HashMap<String, String> onGetDataRequestHeaders();

    /**
     * 네트워크 통신의 결과를 반환하는 interface이다.
     * 
     * @param response
     *            HTTP 응답을 담고 있는 객체
     * @see MSHttpResponse.SimpleHttpResponse
     */
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response);

    /**
     * 네트워크 통신을 취소하기 위한 interface이다.
     */
    public void onDataCancelRequest();
}

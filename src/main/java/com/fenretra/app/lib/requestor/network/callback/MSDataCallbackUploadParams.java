package com.fenretra.app.lib.requestor.network.callback;

import java.util.HashMap;

/**
 * 네트워크 통신 요청에 MULTIPART 데이터를 이용하기 위해 사용하는 interface이다.
 * <p>
 * 이 interface는 MSBaseDataCallback을 확장한 interface이다. 때문에 파라미터를 추가로 전송하기 위해
 * 사용하는 interface이다..
 * 
 * @see MSBaseDataCallback
 */
public interface MSDataCallbackUploadParams extends MSBaseDataCallback {
    /**
     * HTTP 요청을 위한 파라미터 정보를 반환하는 interface이다. MULTIPART 전송시 필요한 데이터를 담고
     * 있다. 이 정보는 FORM에서 전송하는 속성값과 파일을 함께 전송해야 하는 경우에 사용한다. FORM 전송으로 가정한다면
     * HashMap의 키 벨류에 이진 데이터의 path가 들어가면 안된다.<br>
     * 예>(파일은 여러개일 수 있음) <br>
     * <code>HashMap<String, Object> uploadParams = new HashMap<String, Object>();</code>
     * <br>
     * <code>uploadParams.put("uploaded_file", new File(path));</code> <br>
     * <code>uploadParams.put("title", "BINARY");</code> <br>
     * <code>uploadParams.put("name", "Alice");</code> <br>
     * 
     * @return HashMap 요청 parameter
     */
    public HashMap<String, Object> onGetDataRequestUploadParameters();
}

package com.fenretra.app.lib.requestor.network;

import com.android.volley.NetworkResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.MSNetworkManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Network 에서 HTTP 응답을 받아 MSHttpResponse.SimpleHttpResponse를 생성해주는 클래스<br>
 * MSHttpResponse 객체를 Request별로 생성하지 않기 위해 Singleton으로 구현.
 * 
 * @see com.fenretra.app.lib.requestor.network.requestor.MSRequestor
 * @see com.fenretra.app.lib.requestor.network.requestor.MSMultipartRequestor
 * @see com.fenretra.app.lib.requestor.network.requestor.MSJsonRequestor
 */
public class MSHttpResponse {
    // HTTP Status 정보

    private static volatile MSHttpResponse httpResponse = new MSHttpResponse();

    public static final int HTTP_STATUS_OK = 200;
    public static final int HTTP_STATUS_BAD_REQUEST = 400;
    public static final int HTTP_STATUS_UNAUTHORIZED = 401;
    public static final int HTTP_STATUS_FORBIDDEN = 403;
    public static final int HTTP_STATUS_NOT_FOUND = 404;
    public static final int HTTP_STATUS_INTERNAL_SERVER_ERROR = 500;
    public static final int HTTP_STATUS_SERVICE_UNAVAILABLE = 503;
    /**
     * Codes from 10000 up lie outside the three-digit HTTP range, so callers can tell locally
     * produced results apart from real server statuses.
     */
    public static final int HTTP_STATUS_FAIL = 0;
    public static final int HTTP_STATUS_NO_CONNECTION = 10000; // 네트워크
                                                               // 미연결시 이
    // 값을 사용한다.
    public static final int HTTP_STATUS_ROAMING_CAN_NOT_3G = 10001; // 설정시
                                                                    // 로밍중
                                                                    // 3G사용을
                                                                    // 하지 않도록
                                                                    // 설정된 경우

    public final static int RESPONSE_NO_EXPIRE_TOKEN = 10002; // 세션가 만료시 이
    // 값을 사용한다.
    public final static int RESPONSE_NO_SERVER_ERROR = 10003; // 서버에러 시
                                                              // 이 값을
                                                              // 사용함.

    // Response Body를 읽어오기 위한 버퍼 사이즈
    private static final int RESPONSE_READ_BUFFER_SIZE = 1024;
    private static final int RESPONSE_READ_BUFFER_SIZE_MAX = 1024 * 64;

    // HTTP 응답과 비슷한 데이터 객체로 표현하기 위한 Inner 클래스
    public class SimpleHttpResponse {
        private int httpStatusCode; // HTTP Status 코드
        private byte[] httpResponseBody; // HTTP Response의 실제 데이터
        private Map<String, String> httpHeaders = null;

        /**
         * The String is encoded with the platform default charset. getHttpResponseBodyAsString
         * decodes with that same default. A null body leaves the field null.
         */
        public SimpleHttpResponse(int httpStatusCode, String body) {
            this.httpStatusCode = httpStatusCode;
            if (body != null)
                this.httpResponseBody = body.getBytes();
        }

        public SimpleHttpResponse(int httpStatusCode, byte[] httpResponseBody) {
            this.httpStatusCode = httpStatusCode;
            this.httpResponseBody = httpResponseBody;
        }

        /**
         * Null headers leave the field null, so getHeaders can return null.
         */
        public SimpleHttpResponse(int httpStatusCode, byte[] httpResponseBody, Map<String, String> httpHeaders) {
            this(httpStatusCode, httpResponseBody);
            if (httpHeaders != null)
                this.httpHeaders = httpHeaders;
        }

        public SimpleHttpResponse(int httpStatusCode, String body, Map<String, String> httpHeaders) {
            this(httpStatusCode, body);
            if (httpHeaders != null)
                this.httpHeaders = httpHeaders;
        }

        public int getHttpStatusCode() {
            return httpStatusCode;
        }

        public byte[] getHttpResponseBody() {
            return httpResponseBody;
        }

        /**
         * Only a null body counts. The error results below pass "", so they have an empty array,
         * and this returns false for them.
         */
        public boolean isBodyNull() {
            if (httpResponseBody == null) return true;
            else return false;
        }

        public String getHttpResponseBodyAsString() {
            if (httpResponseBody != null) {
                return new String(httpResponseBody);
            }
            return null;
        }

        public Map<String, String> getHeaders() {
            return httpHeaders;
        }
    }

    // Singleton Pattern
    private MSHttpResponse() {
    }

    /**
     * The field is set eagerly, so the lock only guards the null check. The lock is the
     * MSNetworkManager class object, so any other code that synchronizes on that class shares it.
     */
    public static MSHttpResponse getInstance() {
        synchronized (MSNetworkManager.class) {
            if (httpResponse == null) {
                httpResponse = new MSHttpResponse();
            }
        }

        return httpResponse;
    }

    /**
     * HTTP 응답을 전달받아서 MSHttpResponse.SimpleHttpResponse 객체로 변환해준다.
     * 
     * @param response
     *            HTTP응답을 담고 있는 NetworkResponse
     * @return MSHttpResponse.SimpleHttpResponse
     * @see com.android.volley.NetworkResponse
     */
    public SimpleHttpResponse getResonseResult(NetworkResponse response) {

        int ServerStatsCode = response.statusCode;

        if (MSMetisLog.isDebugLevel()) MSMetisLog.d("statusCode  : " + ServerStatsCode);

        // A null or zero-length body is replaced by the 10003 server-error result. The real status
        // code and headers are then dropped. For example, a 204 with no body reaches the listener
        // as 10003.
        if (response.data != null && response.data.length > 0) {
            return new SimpleHttpResponse(ServerStatsCode, response.data, response.headers);
        } else {
            return getResponseServerErrorResult();
        }

    }

    /**
     * HTTP 응답을 전달받아서 MSHttpResponse.SimpleHttpResponse 객체로 변환해준다.
     * 
     * @param response
     *            HTTP응답을 담고 있는 HttpURLConnection
     * @return MSHttpResponse.SimpleHttpResponse
     * @see java.net.HttpURLConnection
     */
    public SimpleHttpResponse getResonseResult(HttpURLConnection response) {

        ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        InputStream in = null;
        Map<String, String> headers = null;
        int ServerStatsCode = 0;

        // Returns before the try block, so a null connection is never disconnected.
        if (response == null) return null;

        try {
            int length;

            MSMetisLog.d("getResponseCode : " + response.getResponseCode());

            headers = new HashMap<String, String>();
            // Stops at the first index whose value is null; a null key, such as the status line at
            // index 0, is skipped. A repeated header name keeps only its last value.
            for (int i = 0; ; i++) {

                String k = response.getHeaderFieldKey(i);
                String v = response.getHeaderField(i);

                if (v == null) {
                    break;
                }

                if (k != null) headers.put(k, v);
            }

            ServerStatsCode = response.getResponseCode();

            String body = null;
            try {
                // Codes 400 and above read the error stream. If reading fails, the inner catch
                // leaves body null but the status and headers are still returned.
                if (response.getResponseCode() >= HTTP_STATUS_BAD_REQUEST) {
                    // 서버 에러: 500 오류는 getErrorStream으로 받아야 함
                    // java.io.IOException: Server returned HTTP response code: 500
                    // 메시지를 방지함
                    in = response.getErrorStream();
                } else {
                    in = response.getInputStream();
                }

                while ((length = in.read(buf)) != -1) {
                    bodyBytes.write(buf, 0, length);
                }

                body = new String(bodyBytes.toByteArray());

                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.d(body);
                }

                in.close();
            } catch (Exception e) {
                // 본문을 읽지 못해도 상태 코드와 헤더는 응답으로 전달한다.
                MSMetisLog.e(this.getClass().getName(), e);
            }

            // Body is null when the stream could not be read.
            return new SimpleHttpResponse(ServerStatsCode, body, headers);

        } catch (Exception e) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.e(this.getClass().getName(), e);
            }
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    MSMetisLog.e(this.getClass().getName(), e);
                }
            }
            // Runs on every non-null path after the result is built. The returned object holds
            // only copied values, never the connection.
            response.disconnect();
        }
    }

    /**
     * Network Error 정보를 담아서 상태값 정보만 담고 있다.
     * 
     * @return MSHttpResponse.SimpleHttpResponse
     */
    public SimpleHttpResponse getResponseNetworkErrorResult() {
        return new SimpleHttpResponse(HTTP_STATUS_NO_CONNECTION, "");
    }

    /**
     * 로밍 정보를 담아서 상태값 정보만 담고 있다.
     * 
     * @return MSHttpResponse.SimpleHttpResponse
     */
    public SimpleHttpResponse getResponseNetworkRoamingResult() {
        return new SimpleHttpResponse(HTTP_STATUS_ROAMING_CAN_NOT_3G, "");
    }

    /**
     * Server Error 정보를 담아서 상태값 정보만 담고 있다.
     * 
     * @return MSHttpResponse.SimpleHttpResponse
     */
    public SimpleHttpResponse getResponseServerErrorResult() {
        return new SimpleHttpResponse(RESPONSE_NO_SERVER_ERROR, "");
    }

    /**
     * Error Response에 대한 상태값 정보만 담고 있다.
     * 
     * @return MSHttpResponse.SimpleHttpResponse
     */
    public SimpleHttpResponse getResponseErrorResult(int resCd, String resMsg) {
        // resMsg becomes the body bytes. A null message leaves the body null.
        return new SimpleHttpResponse(resCd, resMsg);
    }
}

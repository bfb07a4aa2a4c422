package com.cj.android.metis.network.api;

/**
 * 服务器响应异常时的错误信息数据对象。错误码见 Requester：-1 其他，1 网络，2 无连接，3 超时，4 服务器错误，5 认证，6 解析。
 */
public class ResponseError {

    private int mErrorCode;

    private String mErrorMessage;

    public ResponseError(int errorCode, String errorMessage) {
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }

    /** A server reply with a failure result code (chmadi CMBaseRequest); the message is the server's. */
    public ResponseError(int errorCode, String resultCode, String errorMessage) {
        this(errorCode, errorMessage);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}

/*
 * Reports an app error in two ways: it posts err_code, err_msg and a device string to the error
 * log URL from MnetApiSetEx, and it records an exception in Crashlytics. sendErrorLog builds the
 * JSON body and starts the request with a callback that only writes debug logs of the outcome. It
 * then picks an exception class by matching errorCode against the three constants. The Crashlytics
 * record does not depend on the server's answer.
 */
package com.fenretra.app.lib;

import android.content.Context;
import android.os.Build;

import com.cj.android.metis.log.MSMetisLog;
import com.crashlytics.android.Crashlytics;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import org.json.JSONObject;

public class ErrorLogHelper {

    static final String TAG = "ErrorLogHelper";

    /**
     * Error codes compared by equals in sendErrorLog; any other code is still sent to the server
     * and recorded as a plain Exception.
     */
    public static final String MNET_PLAYER_LOCAL_ERROR = "MNET_PLAYER_LOCAL_ERROR";
    public static final String MNET_RESPONSE_ERROR = "MNET_RESPONSE_ERROR";
    public static final String MNET_PARSING_ERROR = "MNET_PARSING_ERROR";


    public ErrorLogHelper() {

    }

    /**
     * errorCode : 에러 코드
     * errorMessage : 에러 메시지
     */
    public static void sendErrorLog(Context context, String errorCode, String errorMessage) {
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d(TAG, String.format("errorLog  ==> errorCode : %s , String errorCode  : %s ", errorCode, errorMessage));
        }

        String sendErrorLogUrl = MnetApiSetEx.getInstance().getSendErrorLogUrl();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("err_code", errorCode);
            jsonObject.put("err_msg", errorMessage);
            // The device string is the model followed by the OS release in brackets, so model X on
            // release 14 gives "X(Android 14)".
            jsonObject.put("device", android.os.Build.MODEL + "(Android " + android.os.Build.VERSION.RELEASE + ")");
        } catch (Exception e) {
            // A failed put is only logged; the request still goes out with whatever fields were
            // already set.
            MSMetisLog.e(TAG, e);
        }
        // 1 : POST
        MnetSimpleRequestorJson onAirSetSimpleRequestorJson = new MnetSimpleRequestorJson(1, jsonObject, sendErrorLogUrl);
        onAirSetSimpleRequestorJson.request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                // A null result counts as a failure and ends the callback before the result code
                // is read.
                if (jsonData == null) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... jsonData is Null");
                    }
                    return;
                }

                String resultCode = jsonData.getApiResultCode();
                // Only "S0000", matched ignoring case, counts as success; either way the outcome
                // only reaches the debug log.
                if (resultCode.equalsIgnoreCase("S0000")) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND OK ");
                    }
                } else {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... resultCode : " + resultCode);
                    }
                }
            }
        });

        // The match is exact and case-sensitive; an unmatched or null errorCode falls through to
        // the plain Exception branch.
        if(MNET_PLAYER_LOCAL_ERROR.equals(errorCode)){
            Crashlytics.logException(new LocalError(errorMessage));
        }
        else if(MNET_RESPONSE_ERROR.equals(errorCode)){
            Crashlytics.logException(new ResponseError(errorMessage));
        }
        else if(MNET_PARSING_ERROR.equals(errorCode)){
            Crashlytics.logException(new ParsingError(errorMessage));
        }
        else{
            Crashlytics.logException(new Exception(errorMessage));
        }

    }

    /**
     * Each wrapper puts its class label in front of the message, so ResponseError("timeout")
     * carries "ResponseError :timeout".
     */
    public static class ResponseError extends Exception{
        public ResponseError(String message){
            super("ResponseError :" + message);
        }
    }

    public static class ParsingError extends Exception{
        public ParsingError(String message){
            super("ParsingError :" + message);
        }
    }

    public static class LocalError extends Exception{
        public LocalError(String message){
            super("LocalError :" + message);
        }
    }

}

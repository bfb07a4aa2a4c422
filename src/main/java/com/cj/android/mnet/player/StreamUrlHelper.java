/*
 * Fetches stream token data for playback and turns the reply into either a parsed
 * StreamTokenDataSet or a numeric result code with a message for the StreamUrlCallBack. request()
 * cancels any running request, stores the context, URL and parameters in fields, and hands itself
 * to a new MnetRequestor. That requestor reads the values back through the MSDataCallback getters
 * and then calls onDataRequestCompleted. The fields must be set by request() before any callback
 * runs, since reply handling and sendErrorLog read them.
 */
package com.cj.android.mnet.player;

import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.ErrorLogHelper;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.parser.StreamTokenDataParsor;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StreamUrlHelper implements MSDataCallback {
    /**
     * Receives every outcome; no reply path checks it for null, so it must be given.
     */
    StreamUrlCallBack callback;
    final String TAG = StreamUrlHelper.class.getSimpleName();
    /**
     * Request in flight, or null once it completes or is cancelled.
     */
    MnetRequestor mMnetRequestor;
    Context context;

    public StreamUrlHelper(StreamUrlCallBack callback) {
        this.callback = callback;
    }

    /**
     * URL and parameters of the latest request, served to the requestor and copied into error
     * logs.
     */
    String url = null;
    HashMap<String, String> param;

    /**
     * One overload delivers parsed token data on success; the other delivers a code and message
     * for every failure.
     */
    public interface StreamUrlCallBack {
        void onStreamResult(StreamTokenDataSet mediaTokenDataSet);

        void onStreamResult(int result, String message);
    }

    public void request(Context context, String url, HashMap<String, String> param) {
        // A previous request still running is cancelled before the fields are overwritten, so the
        // new requestor reads the new URL and parameters.
        if (mMnetRequestor != null) {
            mMnetRequestor.cancelRequest();
            mMnetRequestor = null;
        }
        this.context = context;
        this.url = url;
        this.param = param;

        mMnetRequestor = new MnetRequestor();
        mMnetRequestor.request(context, this);
    }


    public void cancel() {
        if (mMnetRequestor != null) {
            mMnetRequestor.cancelRequest();
            mMnetRequestor = null;
        }
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // Clears the finished requestor so a later cancel() does not cancel a completed request.
        if (mMnetRequestor != null) {
            mMnetRequestor = null;
        }
        // No response or an empty body maps to 2200 with the bad-request string, after an error
        // log.
        if (response == null || response.isBodyNull()) {
            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d(TAG, "onPostExecute... response isNull ");
            }
            sendErrorLog("MNET_RESPONSE_ERROR", response);
            callback.onStreamResult(2200, context.getResources().getString(R.string.alert_badrequest_error));
            return;

        }
        MnetJsonDataSet data = Utils.createMnetJsonDataSet(response);
        // When the data check fails, EGE01 maps to 400 with ROUTINE_INSPECTION and no error log;
        // any other failure, including null data, maps to 2100.
        if (ResponseDataCheck.checkData(context, data, false) == false) {
            if (data == null) {
                sendErrorLog("MNET_PARSING_ERROR", response);
                callback.onStreamResult(2100, "DATA IS ERROR  ");
            } else if ("EGE01".equals(data.getApiResultCode())) {
                callback.onStreamResult(400, "ROUTINE_INSPECTION");
            } else {
                sendErrorLog("MNET_PARSING_ERROR", response);
                callback.onStreamResult(2100, "DATA IS ERROR  ");
            }
            return;
        }
        StreamTokenDataParsor parsor = new StreamTokenDataParsor();
        StreamTokenDataSet dataSet = (StreamTokenDataSet) parsor.parseData(data);
        if (dataSet == null) {
            sendErrorLog("MNET_PARSING_ERROR", response);
            callback.onStreamResult(2100, "DATA IS NULL  ");
            return;
        }

        int resultCode = dataSet.getResult();
        // A password changed on the server after the stored one (e.g. stored 5, server 7) takes
        // precedence over every result code and maps to 11000 with the auth-error text.
        if (CNAuthUserUtil.isLogined(context) && dataSet.getPwdUptDt() > 0 && CNUserDataManager.getInstance().getUserData(context).getPwdUptDt() < dataSet.getPwdUptDt()) {
            dataSet.setMsg(context.getString(R.string.alert_auth_error));
            callback.onStreamResult(11000, dataSet.getMsg());
        } else if (resultCode == 10000) {
            callback.onStreamResult(10000, dataSet.getMsg());
        } else if (resultCode == 110) {
            callback.onStreamResult(110, dataSet.getMsg());
        } else if (resultCode == 104) {
            callback.onStreamResult(104, dataSet.getMsg());
        } else if (resultCode == 103) {
            callback.onStreamResult(103, dataSet.getMsg());
        } else if (resultCode == 400) {
            callback.onStreamResult(400, dataSet.getMsg());
        }

        else if (resultCode == 102 || resultCode == 109) {
            callback.onStreamResult(resultCode, dataSet.getMsg());
        }else if (resultCode >= 100) {
            callback.onStreamResult(100, dataSet.getMsg());
        } else if (resultCode >= 0) {

            // Results 0 to 99 count as success. A session update is requested when flagged, AOD
            // token requests refresh the user's stored platform type and PPS values, and then the
            // data set is delivered.
            if (dataSet.getSessionUpdate() == 1) {
                ((MnetApplication) context.getApplicationContext()).doSessionUpdate();
            }

            // 전송 받은 정보를 새로 갱신한다.
            if ("tkn_and_stream_aod".equals(param.get("code"))) {
                CNUserDataManager dm = CNUserDataManager.getInstance();
                if (dm.isLogin(context)) {
                    CNUserData userData = dm.getUserData(context);
                    userData.setAodPlatformType(dataSet.getAodPlatformType());
                    userData.setPpsExistFlag(dataSet.getPpsExistflag());
                    userData.setPpsRemainCount(dataSet.getPpsRemainCount());
                    dm.setUserData(context, userData);
                }
            }

            callback.onStreamResult(dataSet);
        } else {
            // Negative codes are unknown; they are logged and reported as 2100 with the code in
            // the message.
            sendErrorLog("MNET_PARSING_ERROR", response);
            callback.onStreamResult(2100, "NO MATCH CODE  " + resultCode);
        }
    }

    /**
     * Builds a plain-text report of the request URL and parameters plus the response headers and
     * body, and sends it through ErrorLogHelper under the given type. A null response is noted in
     * place of headers and body.
     */
    void sendErrorLog(String errorType, MSHttpResponse.SimpleHttpResponse response) {
        StringBuilder sb = new StringBuilder();

        sb.append("Error Type :  " + errorType + "\n");
        sb.append("Request Data \n");
        sb.append("url:" + url + " , parameter:" + param.toString() + "\n");

        if (response != null) {
            sb.append("Response Header \n");
            Map<String, String> header = response.getHeaders();
            if (header != null) {
                Set<String> keys = header.keySet();
                for (String key : keys) {
                    sb.append(key + " : " + header.get(key) + "\n");
                }
            }
            sb.append("Response Data \n" + response.getHttpResponseBodyAsString());
        } else {
            sb.append("Response Data isNull ");
        }
        String log = sb.toString();
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d(TAG, "%s", log);
        }
        ErrorLogHelper.sendErrorLog(context, errorType, log);
    }

    @Override
    public void onDataCancelRequest() {
        if (mMnetRequestor != null) {
            mMnetRequestor.cancelRequest();
            mMnetRequestor = null;
        }
    }

    /**
     * The requestor pulls its request values through these getters: the stored parameters, no
     * extra headers, method value 0 and the stored URL.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return param;
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {
        return url;
    }
}

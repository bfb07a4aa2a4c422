/*
 * Builds and sends stream playback logs to the server: position logs for VOD, AOD and live
 * streams, AOD and VOD billing (listen) logs that may spend prepaid PPS counts, and ad tracking
 * hits. Each push method copies fields from a StreamTokenDataSet into a JSONObject, adds app,
 * version and device values, and appends a local send-time stamp to a URL taken from MnetApiSetEx.
 * It then fires an asynchronous MnetSimpleRequestorJson. The anonymous response callbacks only
 * log, except the billing ones. Those report PPS outcomes through LoggerEventListener and, for
 * AOD, store the server's remaining PPS count in the logged-in user's data. Instances hold no
 * state beyond the toast flag, so calls may come in any order.
 */
package com.cj.android.mnet.player;

import android.content.Context;
import android.os.Build;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class StreamLogHelper {
    final String TAG = StreamLogHelper.class.getSimpleName();
    /**
     * When true, and only while debug logging is on, each push also shows its log line as a toast;
     * it starts false.
     */
    private boolean mShowLogToast = false;

    /**
     * Returns the current time as a 14-digit stamp in the device's default time zone: a four-digit
     * year, then two digits each for month, day, 24-hour hour, minute and second. The position and
     * bill push methods append it as the pstime query value.
     */
    private String getLogSendTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 서버로 재생 위치 로그 엡로드
     *
     * @param context
     * @param mediaType
     * @param mediaTokenDataSet
     * @param positionType
     */
    public void pushLog(final Context context, String mediaType, StreamTokenDataSet mediaTokenDataSet, String positionType) {
        // Null token data sends nothing.
        if (mediaTokenDataSet == null) {
            return;
        }
        if (MSMetisLog.isDebugLevel()) {
            String logMsg = String.format("pushLog  ==> mediaType : %s , String mediaID  : %s , String positionType : %s ", mediaType, mediaTokenDataSet.getMediaid(), positionType);
            MSMetisLog.d(TAG, logMsg);
            if ( mShowLogToast ) {
                CommonToast.showToastMessage(context, logMsg);
            }
        }
        // The endpoint comes from the MnetApiSetEx singleton; the send-time stamp is the only
        // query parameter added here.
        String apiurl = MnetApiSetEx.getInstance().getStreamLogUrl();
        String url = apiurl + "?pstime=" + getLogSendTime();

        JSONObject dataJson = new JSONObject();
        // Any exception while filling the body is logged and swallowed. The request below is still
        // sent with whichever fields were put before the failure.
        try {
            dataJson.put("MediaType", mediaType);
            dataJson.put("mediaid", mediaTokenDataSet.getMediaid());
            dataJson.put("ctype", positionType);
            dataJson.put("code", mediaTokenDataSet.getCode());

            // Live streams (media type "MNET") carry no bitrate; VOD, AOD and any other type send
            // sa_bitrate.
            if (!STREAM_MEDIA_TYPE_LIVE.equals(mediaType)) {
                dataJson.put("sa_bitrate", mediaTokenDataSet.getBitrate());
            }

            // loctype is the fixed value "5003" in every log body built in this class; app, ver,
            // devkey and enc identify the client and device.
            dataJson.put("loctype", "5003");
            dataJson.put("app", MnetRequestor.getAppName(context));
            dataJson.put("ver", MnetRequestor.getAppVersion(context));
            dataJson.put("devkey", MSTelecomUtil.getDeviceId(context));
            dataJson.put("enc", MSTelecomUtil.isSecurityDeviceId());

            // Model and carrier name are added only when positionType is the STREAM_POSITION_START
            // constant, so start logs carry device details that middle and end logs omit.
            if (positionType == STREAM_POSITION_START) {
                dataJson.put("devicemodel", Build.MODEL);
                dataJson.put("telco", MSTelecomUtil.getTelecomName(context, ""));
            }

        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        // The request runs asynchronously and its callback only logs the outcome, so callers of
        // pushLog learn nothing about success or failure.
        MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, dataJson, url);
        request.request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if (jsonData == null) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... jsonData is Null");
                    }
                    return;
                }
                String resultCode = jsonData.getApiResultCode();
                // Only "S0000", ignoring case, counts as success; every other code is just logged
                // at debug level.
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
    }

    /**
     * Values sent as MediaType; the live value "MNET" is what pushLog checks to drop the bitrate.
     */
    public static final String STREAM_MEDIA_TYPE_VOD = "VOD";
    public static final String STREAM_MEDIA_TYPE_AOD = "AOD";
    public static final String STREAM_MEDIA_TYPE_LIVE = "MNET";

    /**
     * Position codes sent as ctype: start, middle, end, and B, which both bill-log methods always
     * send.
     */
    public static final String STREAM_POSITION_START = "S";
    public static final String STREAM_POSITION_HALF = "M";
    public static final String STREAM_POSITION_COMPLATE = "E";
    public static final String STREAM_POSITION_BILL = "B";


    /**
     * Receives the result of a billing log. It gets true when the server confirms the log; for AOD
     * that means a confirmed PPS deduction on the first send only. It gets false on a failed
     * deduction or an EGE00 result.
     */
    public interface LoggerEventListener {
        void onPPSLogResult(boolean success);
    }


    /**
     * 듣기 로그 전송 aod
     *
     * @param context
     * @param mediaTokenDataSet
     * @param duration
     * @param mListener
     */
    public void pushAodBillLog(final Context context, StreamTokenDataSet mediaTokenDataSet, long duration, final int ppsSendType, final int ppslogSendCount, final LoggerEventListener mListener) {
        // Logs before the null check, using String.valueOf, so a null token set prints "null"
        // instead of failing.
        if (MSMetisLog.isDebugLevel()) {
            String logMsg = String.format("pushAodBillLog mediaID : %s , duration : %s", String.valueOf(mediaTokenDataSet), duration);
            MSMetisLog.d(TAG, logMsg);

            if ( mShowLogToast ) {
                CommonToast.showToastMessage(context, logMsg);
            }
        }

        if (mediaTokenDataSet == null) {
            return;
        }

        // Both bill logs post to the bill-log URL, not the position-log URL used by pushLog.
        String apiurl = MnetApiSetEx.getInstance().getStreamBillLogUrl();
        String url = apiurl + "?pstime=" + getLogSendTime();

        JSONObject dataJson = new JSONObject();
        boolean isPpsLog = false;
        try {
            dataJson.put("MediaType", STREAM_MEDIA_TYPE_AOD);
            dataJson.put("mediaid", mediaTokenDataSet.getMediaid());
            dataJson.put("ctype", STREAM_POSITION_BILL);
            // AOD bills always send the fixed code tkn_and_stream_aod, while VOD bills send the
            // token's own code.
            dataJson.put("code", "tkn_and_stream_aod");
            dataJson.put("sa_bitrate", mediaTokenDataSet.getBitrate());
            dataJson.put("loctype", "5003");
            dataJson.put("app", MnetRequestor.getAppName(context));
            dataJson.put("ver", MnetRequestor.getAppVersion(context));
            // Integer division by 1000 turns the duration into a whole-number string, e.g. 95500
            // becomes "95".
            dataJson.put("stime", "" + duration / 1000);
            dataJson.put("hb", "" + mediaTokenDataSet.getPpsFlag());

            //듣기 로그 전송 형태별 파라미터 값  세팅
            if (mediaTokenDataSet.getPpsFlag() == 1 && mediaTokenDataSet.getPpsExistflag() == 1 &&mediaTokenDataSet.getPpsRemainCount() >= mediaTokenDataSet.getLogTime().size() ) {
                isPpsLog = true;
                dataJson.put("ppsusetype", "1");
                dataJson.put("ppscn", "" + mediaTokenDataSet.getPpsChargeNo());
                dataJson.put("logseq", ppsSendType);
            } else {
                // Same test as above, but with AOD type 0 in place of the PPS flag.
                if ((mediaTokenDataSet.getAodSType() == 0 && (mediaTokenDataSet.getPpsExistflag() == 1 && mediaTokenDataSet.getPpsRemainCount() >= mediaTokenDataSet.getLogTime().size()))) {
                    isPpsLog = true;
                    dataJson.put("ppsusetype", "1");
                    dataJson.put("ppscn", "" + mediaTokenDataSet.getPpsChargeNo());
                    dataJson.put("logseq", ppsSendType);
                } else {
                    dataJson.put("ppsusetype", "0");
                    dataJson.put("ppscn", "" + mediaTokenDataSet.getPpsChargeNo());
                    dataJson.put("logseq", ppsSendType);
                }
            }
            dataJson.put("devkey", MSTelecomUtil.getDeviceId(context));
            dataJson.put("enc", MSTelecomUtil.isSecurityDeviceId());

        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
        // Final copy so the anonymous callback can read the PPS decision; it stays false if an
        // exception struck before it was set.
        final boolean IS_PPS_LOG = isPpsLog;

        MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, dataJson, url);
        request.request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if (jsonData == null) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... jsonData is Null");
                    }
                    return;
                }
                String resultCode = jsonData.getApiResultCode();
                if (resultCode.equalsIgnoreCase("S0000")) {
                    JSONObject infoJsonObject = jsonData.getinfoJsonObj();
                    if (infoJsonObject != null) {
                        // A missing ppsuseflg defaults to -1, meaning an ordinary bill log, and a
                        // missing ppscnt defaults to 0.
                        int ppssuccessFlag = infoJsonObject.optInt("ppsuseflg", -1);
                        int ppsRemainCount = infoJsonObject.optInt("ppscnt");
                        if (ppssuccessFlag == -1) {
                            if (MSMetisLog.isDebugLevel()) {
                                MSMetisLog.d(TAG, "SEND OK ppsuseflg = -1 일반 정산 로그");
                            }
                        } else if (ppssuccessFlag == 0) {
                            //PPS차감실패
                            if (mListener != null) {
                                // A failed deduction is reported only if this send asked for PPS
                                // use.
                                if (IS_PPS_LOG) {
                                    mListener.onPPSLogResult(false);
                                }
                            }
                            if (MSMetisLog.isDebugLevel()) {
                                MSMetisLog.d(TAG, "SEND PPS FAIL ppsuseflg = 0 PPS 차감 실패");
                            }
                        } else if (ppssuccessFlag == 1) {
                            //PPS 로그차감
                            if (MSMetisLog.isDebugLevel()) {
                                MSMetisLog.d(TAG, "SEND OK ppsuseflg = 1 PPS 차감 성공");
                            }
                            // Saves the server's remaining PPS count into the logged-in user's
                            // stored data; when nobody is logged in, the count is dropped.
                            CNUserDataManager dm = CNUserDataManager.getInstance();
                            if (dm.isLogin(context)) {
                                CNUserData userData = dm.getUserData(context);
                                userData.setPpsRemainCount(ppsRemainCount);
                                dm.setUserData(context, userData);
                            }
                            // 첫 번째 전송일 때만 결과를 알린다
                            if (ppslogSendCount == 1 && mListener != null) {
                                mListener.onPPSLogResult(true);
                            }
                        }
                    }
                } else if (resultCode.equalsIgnoreCase("EGE00")) {
                    // EGE00 reports failure to the listener whether or not PPS use was requested;
                    // other non-success codes are only logged.
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... resultCode : " + resultCode);
                    }
                    if (mListener != null) {
                        mListener.onPPSLogResult(false);
                    }
                } else {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... resultCode : " + resultCode);
                    }
                }
            }
        });
    }

    /**
     * VOD 최종 듣기 로그 전송
     * @param context
     * @param mediaTokenDataSet
     * @param duration
     * @param ppsSendType
     * @param mListener
     */
    public void pushVodBillLog(final Context context, StreamTokenDataSet mediaTokenDataSet, int duration, int ppsSendType, final LoggerEventListener mListener) {
        // The token set is null-checked inside the message, so this log can run before the early
        // return below.
        if (MSMetisLog.isDebugLevel()) {
            String logMsg = String.format("pushVOD Bill Log  mediaID : %s , duration : %s", mediaTokenDataSet != null ? mediaTokenDataSet.getMediaid() : null, duration);
            MSMetisLog.d(TAG, logMsg);
            if (mShowLogToast) {
                CommonToast.showToastMessage(context, logMsg);
            }
        }
        if (mediaTokenDataSet == null) {
            return;
        }

        String apiurl = MnetApiSetEx.getInstance().getStreamBillLogUrl();
        String url = apiurl + "?pstime=" + getLogSendTime();

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("MediaType", STREAM_MEDIA_TYPE_VOD);
            dataJson.put("mediaid", mediaTokenDataSet.getMediaid());
            dataJson.put("ctype", STREAM_POSITION_BILL);
            dataJson.put("code", mediaTokenDataSet.getCode());
            dataJson.put("sa_bitrate", mediaTokenDataSet.getBitrate());
            dataJson.put("loctype", "5003");
            dataJson.put("app", MnetRequestor.getAppName(context));
            dataJson.put("ver", MnetRequestor.getAppVersion(context));
            // As in the AOD bill, stime is a whole number from integer division; this body has no
            // hb field.
            dataJson.put("stime", "" + duration / 1000);
            dataJson.put("devkey", MSTelecomUtil.getDeviceId(context));
            dataJson.put("enc", MSTelecomUtil.isSecurityDeviceId());


            // Same PPS-use test as the AOD bill, but the decision is not kept, so the callback
            // cannot tell whether PPS use was requested.
            if (mediaTokenDataSet.getPpsFlag() == 1 && mediaTokenDataSet.getPpsExistflag() == 1 && mediaTokenDataSet.getPpsRemainCount() >= mediaTokenDataSet.getLogTime().size() ) {
                dataJson.put("ppsusetype", "1");
                dataJson.put("ppscn", "" + mediaTokenDataSet.getPpsChargeNo());
                dataJson.put("logseq", ppsSendType);
            } else if (mediaTokenDataSet.getAodSType() == 0 && (mediaTokenDataSet.getPpsExistflag() == 1 && mediaTokenDataSet.getPpsRemainCount() >= mediaTokenDataSet.getLogTime().size())) {
                dataJson.put("ppsusetype", "1");
                dataJson.put("ppscn", "" + mediaTokenDataSet.getPpsChargeNo());
                dataJson.put("logseq", ppsSendType);
            } else {
                dataJson.put("ppsusetype", "0");
                dataJson.put("ppscn", "" + mediaTokenDataSet.getPpsChargeNo());
                dataJson.put("logseq", ppsSendType);
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, dataJson, url);
        request.request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if (jsonData == null) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... jsonData is Null");
                    }
                    return;
                }
                String resultCode = jsonData.getApiResultCode();
                // Unlike the AOD bill, any "S0000" result reports true without reading ppsuseflg
                // or updating stored PPS counts.
                if (resultCode.equalsIgnoreCase("S0000")) {
                    if (mListener != null) {
                        mListener.onPPSLogResult(true);
                    }
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND OK ");
                    }
                } else if (resultCode.equalsIgnoreCase("EGE00")) {
                    if (mListener != null) {
                        mListener.onPPSLogResult(false);
                    }
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND  Fail EGE00");
                    }
                } else {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND Fail " + resultCode);
                    }
                }
            }
        });
    }

    /**
     * Sends an ad tracking hit to the URL exactly as passed, with no body and no time stamp; a
     * null URL returns before any logging.
     */
    public void pushADLog(final Context context, String logType, String logUrl) {
        if (logUrl == null) {
            return;
        }

        if (MSMetisLog.isDebugLevel()) {
            String logMsg = String.format("pushADLog  ==> logType : %s , String logUrl  : %s ", logType, logUrl);
            MSMetisLog.d(TAG, logMsg);

            if ( mShowLogToast ) {
                CommonToast.showToastMessage(context, logMsg);
            }
        }

        MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(0, null, logUrl);
        request.request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

                if (jsonData == null) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d(TAG, "SEND FAIL... jsonData is Null");
                    }
                    return;
                }
                String resultCode = jsonData.getApiResultCode();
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
    }


}

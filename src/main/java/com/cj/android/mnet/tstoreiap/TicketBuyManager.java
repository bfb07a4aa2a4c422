/*
 * Drives ticket purchasing. goTicketBuy checks login and identity verification, then opens the
 * payment web page. The in-app path starts at doOneStorePayment, which fetches a TID from the
 * server and passes it to doIAPPluginPayment. The completion data that call returns can then go to
 * checkReceipt for server verification. A single shared instance from getInstance holds the only
 * state, the isTStoreIapUse flag, and together with SIM presence that flag decides how the web
 * payment page is opened. Results come back asynchronously through IAPPaymentCallback and
 * IAPReceiptCallback.
 */
package com.cj.android.mnet.tstoreiap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemberApiUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketBuyManager {
    public static final String TAG = TicketBuyManager.class.getSimpleName();

    /**
     * 티켓 구매 요청 웹 브라우져
     */
    public static final int REQUEST_CODE_TICKET_BUY_WEB = 273;

    /**
     * 본인 인증 후 프로필 갱신 요청 코드
     */
    public static final int REQUEST_CODE_PROFILE_UPDATED = 516;

    /**
     * 티스토어 인앱결제 사용 여부
     */
    private boolean isTStoreIapUse = false;

    /**
     * Lazily created by getInstance; the constructor is private, so all callers share this one
     * object and its isTStoreIapUse flag.
     */
    private static TicketBuyManager mInstance = null;

    public static TicketBuyManager getInstance() {
        // The second null check inside the lock stops a thread that waited on the lock from
        // creating another instance after the first thread already did.
        if (mInstance == null) {
            synchronized (TicketBuyManager.class) {
                if (mInstance == null) {
                    mInstance = new TicketBuyManager();
                }
            }
        }
        return mInstance;

    }

    private TicketBuyManager() {

    }

    /**
     * 웹 게이트 인증 페이지를 브라우저로 연다
     *
     * @param context
     * @param code
     */
    public void goBrowserAuth(Context context, String code) {
        // The gate URL is base + "?" + parameters. The parameters are built from the fixed code
        // "S27", the caller's code and the stored user's auth key, and the page opens outside the
        // app via ACTION_VIEW.
        String gateUrl = CNAuthApiSetEx.getInstance().getWebGateUrl();

        String parameter = CNAuthApiSetEx.getInstance().getWebGateParameter("S27", code, CNUserDataManager
                .getInstance().getUserData(context).getAuthKey());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gateUrl + "?" + parameter));

        context.startActivity(intent);
    }

    public void goTicketBuy(final Context context) {
        // A logged-out user is sent to login and nothing else runs; the purchase only continues if
        // goTicketBuy is called again.
        if (!CNAuthUserUtil.isLogined(context)) {
            NavigationUtils.goto_LoginActivity(context);
            return;
        }

        // SNS-linked accounts whose CI verification flag is "N" must verify first. OK opens the
        // verification web view with REQUEST_CODE_PROFILE_UPDATED, so its result returns under
        // that code, and cancel only closes the dialog. Either way the purchase stops here.
        if (CNUserDataManager.getInstance().isSNSUser(context) && "N".equals(CNUserDataManager.getInstance().getUserData(context).getCiAuthYN())) {
            CommonMessageDialog.show(context
                    , R.string.alert
                    , R.string.tstore_iap_icinpi_not_auth
                    , CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL
                    , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_WebView(context
                                    , CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthName()
                                    , CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthNameParameter()
                                    , context.getResources().getString(R.string.myinfo_info_certify)
                                    , true
                                    , REQUEST_CODE_PROFILE_UPDATED
                            );
                        }
                    }
                    , null
            );

            return;
        }

        // Both branches open the same mobile web payment URL. Only when the plugin flag is on and
        // a SIM is present are "paytype=tstore" and request code 257 used instead of an empty
        // parameter and REQUEST_CODE_TICKET_BUY_WEB.
        if (isTStorePayEnable()) {
            goPromotionBuy(context, MnetApiSetEx.getInstance().getMobileWebPaymentUrl(), "paytype=tstore", true, 257);
        } else {
            goPromotionBuy(context, MnetApiSetEx.getInstance().getMobileWebPaymentUrl(), "", true, REQUEST_CODE_TICKET_BUY_WEB);
        }
    }

    /**
     * URL 로딩 하여 홍보형 구매 진행
     *
     * @param context
     */
    public void goPromotionBuy(Context context, String url, String param, boolean isShowLoadingProgress, int requestCode) {
        // Login is checked again because this method is public and can be called directly; the web
        // view title is always the buy-ticket string.
        if (CNAuthUserUtil.isLogined(context)) {
            NavigationUtils.goto_WebView(context, url, param, context.getString(R.string.buy_ticket), isShowLoadingProgress, requestCode);

        } else {
            NavigationUtils.goto_LoginActivity(context);
        }
    }

    public boolean isTStoreIapUse() {
        return isTStoreIapUse;
    }


    /**
     * 티스토어 인앱결제 사용 여부 설정
     *
     * @param enable
     */
    public void setTStoreIapUse(boolean enable) {
        isTStoreIapUse = enable;
    }

    /**
     * 전체 활성화중이며 유심 장착 상태인지 체크
     */
    public boolean isTStorePayEnable() {
        // Both conditions must hold: the flag set through setTStoreIapUse and a usable SIM,
        // checked with the application context. A false flag skips the SIM check.
        return (isTStoreIapUse() && MSTelecomUtil.isSimCardEnable(MnetApplication.getContext()));
    }

    /**
     * 해당 제품 결제 요청
     *
     * @param context
     * @param productName
     * @param AID
     * @param PID
     */
    public void doIAPPluginPayment(final Activity context, final String productName, final String AID, final String PID, final String TID, final IAPPaymentCallback callback) {

        // Without a callback the outcome cannot be reported, so the request is dropped, logging
        // only at debug level.
        if (callback == null) {
            if (MSMetisLog.isDebugLevel()) MSMetisLog.e("IAPPaymentCallback is Null");
            return;
        }

        // A null or empty TID, which is what doOneStorePayment passes when the server data lacks
        // "TID", shows an alert and reports failure only after the user taps OK.
        if (TID == null || TID.length() <= 0) {
            CommonMessageDialog.show(context
                    , R.string.alert
                    , R.string.tstore_iap_fail_request_purchase_item
                    , CommonMessageDialog.CommonMessageDialogMode.OK
                    , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            callback.onIapPayFail();
                        }
                    }
                    , null
            );
            return;
        }

        // bpInfo is the MD5 of AID, PID and TID joined by underscores; for example, "A1", "P1" and
        // "T1" hash "A1_P1_T1". The same value goes to the plugin and to onIapPayComplete, and
        // checkReceipt expects it back as BPInfo.
        String bpInfo = MSMemberApiUtil.toMD5(AID + '_' + PID + '_' + TID);

        //OneStore Plugin 호출
        final IapPlugin iapPlugin = IapPlugin.getPlugin(context, TStoreIapConstants.getIAPMode());

        // The plugin calls back through either onError or onResponse; each branch exits the plugin
        // before notifying the callback.
        iapPlugin.sendPaymentRequest(AID, PID, productName, TID, bpInfo, new IapPlugin.RequestCallback() {// 결제 처리
            @Override
            public void onError(String reqid, String errcode, String errmsg) {
                if (MSMetisLog.isDebugLevel())
                    MSMetisLog.d(TAG, "sendPaymentRequest  onError(reqid :  %s, errcode  :  %s,errmsg  :  %s) ", reqid, errcode, errmsg);

                // For codes -3000 and -3001 (closing the window or pressing back) no toast is
                // shown, but the flow still ends through onIapPayFail, not onIapPlayCancel.
                if ("-3000".equals(errcode) || "-3001".equals(errcode)) {
                    //결제중 창닫음, back버튼으로 닫음
                } else {
                    CommonToast.showToastMessage(context, "결제 오류 : " + errmsg);
                }

                iapPlugin.exit();
                callback.onIapPayFail();
            }

            @Override
            public void onResponse(IapResponse response) {
                // Response 처리
                iapPlugin.exit();

                // The plugin has already been exited above; a null response or one with zero
                // content length counts as failure.
                if (response == null || response.getContentLength() == 0) {
                    CommonToast.showToastMessage(context, R.string.tstore_iap_response_data_null);
                    callback.onIapPayFail();
                    return;
                }

                try {
                    // The body is JSON whose "result" object carries a code. "0000" completes and
                    // passes the whole result object on as receipt data, "9100" is a cancel, and
                    // any other code fails.
                    JSONObject res = new JSONObject(response.getContentToString());
                    JSONObject result = res.optJSONObject("result");
                    String code = result.optString("code");
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d(TAG, "onResponse(reqid :  %s ) ", code);
                    if ("0000".equals(code)) {
                        CommonToast.showToastMessage(context, R.string.tstore_iap_complete);
                        callback.onIapPayComplete(TID, bpInfo, result);
                    }
                    else if ( "9100".equals(code)) {
                        CommonToast.showToastMessage(context, R.string.tstore_iap_cancel_request);
                        callback.onIapPlayCancel();
                    }
                    else {
                        CommonToast.showToastMessage(context, R.string.tstore_iap_fail_request);
                        callback.onIapPayFail();
                    }
                } catch (JSONException e) {
                    // Unparsable JSON is reported to the user like an empty response.
                    MSMetisLog.e(getClass().getName(), e);
                    CommonToast.showToastMessage(context, R.string.tstore_iap_response_data_null);
                    callback.onIapPayFail();
                }
            }
        });
    }




    /**
     * 원스토어 연동 결제 실행(TID를 받아 온 후 결제를 요청함)
     *
     * @param context     엑티버티 컨텍스트
     * @param productName 제품명(nullable)
     * @param payId       결제 ID
     * @param AID         기존 결제에 사용되는 AID
     * @param PID         기존 결제에 사용되는 PID
     */
    public void doOneStorePayment(final Activity context, final String productName, final String payId, final String AID, final String PID, final String payType, final IAPPaymentCallback callback) {
        //제품명이 40자를 넘으면 줄여서 전달함
        String strProductName = productName;
        // Names over 40 characters become the first 38 plus "..", so a 45-character name ends up
        // exactly 40 long. A 40-character name passes unchanged, and a null or empty name becomes
        // "".
        String finalProductName = !TextUtils.isEmpty(strProductName)
                ? ((strProductName.length() > 40) ? (strProductName.substring(0, 38) + "..") : strProductName)
                : "";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payid", payId);
        params.put("AID", AID);
        params.put("PID", PID);
        params.put("paytype", payType);
        final String url = MnetApiSetEx.getInstance().getTstoreIAPPayInfoUrl();
        // Asks the server for this payment's TID using the pay ID, AID, PID and pay type.
        MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(0, params, url);
        simpleRequestor.request(context, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
                if (response != null) {
                    // A response that fails checkData ends the flow here without calling the
                    // callback. A passing response with no data object shows an alert and fails on
                    // OK.
                    if (ResponseDataCheck.checkData(context, response, false)) {
                        JSONObject result = response.getdataJsonObj();
                        if (result != null) {
                            // A data object without "TID" yields an empty string, which sends
                            // doIAPPluginPayment down its alert-and-fail path.
                            doIAPPluginPayment(context, finalProductName, AID, PID, result.optString("TID"), callback);
                        } else {
                            CommonMessageDialog.show(context
                                    , R.string.alert
                                    , R.string.tstore_iap_fail_request_purchase_item
                                    , CommonMessageDialog.CommonMessageDialogMode.OK
                                    , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                        @Override
                                        public void onPopupOK() {
                                            callback.onIapPayFail();
                                        }
                                    }
                                    , null);
                        }
                    }
                } else {
                    // A null response shows the generic failure alert and reports failure once the
                    // user taps OK.
                    CommonMessageDialog.show(context
                            , R.string.alert
                            , R.string.tstore_iap_fail_request
                            , CommonMessageDialog.CommonMessageDialogMode.OK
                            , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    callback.onIapPayFail();
                                }
                            }
                            , null);
                }
            }
        });
    }


    /**
     * 결제 정보 검증 요청 :
     * 원스토어에서 결제가 될 경우 받아오는 완료 정보를 내부 서버를 통해 1차 검증함
     *
     * @param context     엑티비티 컨텍스트
     * @param AID         AID값
     * @param PID         PID값
     * @param TID         TID값
     * @param BPInfo      BPInfo값
     * @param receiptData 결제 완료 후 전달 받은 정보
     */
    public void checkReceipt(final Activity context, String AID, String PID, String TID, String BPInfo, JSONObject receiptData, final IAPReceiptCallback callback) {
        // The JSON body holds the four ids plus, when given, fields copied from the result object
        // that onIapPayComplete delivered.
        String url = MnetApiSetEx.getInstance().getTstoreIAPReceiptCheckUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("AID", AID);
            json.put("PID", PID);
            json.put("bpinfo", BPInfo);
            json.put("TID", TID);
            // Without receipt data only AID, PID, bpinfo and TID are sent. The plugin's "receipt"
            // field is sent as "signdata", and missing string fields go as empty strings.
            if (receiptData != null) {
                json.put("txid", receiptData.optString("txid"));
                json.put("signdata", receiptData.optString("receipt"));

                String authKey = receiptData.optString("authkey");
                json.put("authkey", ((authKey == null || authKey.length() <= 0) ? "" : authKey));

                String nudtId = receiptData.optString("nudtid");
                String paymentType = receiptData.optString("paymentType");
                json.put("nudtid", ((nudtId == null || nudtId.length() <= 0) ? "" : nudtId));
                json.put("paymentType", ((paymentType == null || paymentType.length() <= 0) ? "" : paymentType));
                // count is sent as a string; a missing count becomes "0".
                json.put("count", "" + receiptData.optInt("count"));
            }
        } catch (Exception e) {
            // Errors while building the body are only logged, and the request is still sent with
            // whatever fields were set.
            MSMetisLog.e(getClass().getName(), e);
        }

        MnetSimpleRequestorJson simpleRequestor = new MnetSimpleRequestorJson(1, json, url);
        simpleRequestor.request(context, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet response) {
                // The callback fires only when checkData accepts the response; "S0000" then means
                // valid and any other result code invalid.
                if (ResponseDataCheck.checkData(context, response, true) == true) {
                    if (response.getApiResultCode().equals("S0000")) {
                        callback.onReceiptResult(true);
                    } else {
                        callback.onReceiptResult(false);
                    }
                }
            }
        });

    }

    /**
     * IAPPlugin 용 결제 처리 콜백
     */
    public interface IAPPaymentCallback {
        /**
         * 결제 성공시
         *
         * @param TID        결제 TID
         * @param bpInfo     bpInfo값(검증시 필요)
         * @param resultJson 결제 완료 후 전달받은 정보
         */
        void onIapPayComplete(final String TID, final String bpInfo, JSONObject resultJson);

        /**
         * 결제 취소(취소/뒤로가기를 눌렀을 경우 등)
         */
        void onIapPlayCancel();

        /**
         * 작업 실패시(서버 응답 오류 등)
         */
        void onIapPayFail();
    }


    /**
     * IAPReceipt용 유효성 콜백
     */
    public interface IAPReceiptCallback {
        void onReceiptResult(boolean vaild);
    }
}

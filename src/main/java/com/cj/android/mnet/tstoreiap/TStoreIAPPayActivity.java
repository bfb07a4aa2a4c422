package com.cj.android.mnet.tstoreiap;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMemberApiUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.tstoreiap.data.TStoreIapProductData;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class TStoreIAPPayActivity extends BaseRequestorActivity {

    public static String TAG = "TStoreIAPPayActivity";
    /**
     * An iap_uri must carry this scheme and the host below for initView to start a purchase.
     */
    public static final String SCHEME_MNET_IAP = "mnet_iap";
    public static final String HOST_TSTORE_IAP = "tstore_iap";
    private TStoreIapProductData mSelectIapData = null;

    private IapPlugin mPlugin = null;
    /**
     * Starts in pay-info mode and switches to RECEIPT_CHECK once the plugin reports success. Only
     * pay-info mode makes the base requestor produce a URL and parameters.
     */
    private int mRequestMode = REQUEST_MODE_IAP_PAYINFO;

    private static final int REQUEST_MODE_IAP_PAYINFO = 2;// 결제 페이지 정보 가져
    private static final int REQUEST_MODE_IAP_RECEIPT_CHECK = 3;

    /**
     * This is the plugin's req.id from sendPaymentRequest, and it is only checked for being
     * non-empty.
     */
    private String mRequestId = null;
    /**
     * Holds the MD5 computed in sendTStoreIAP; it is given to the plugin and sent again as bpinfo
     * in the receipt check.
     */
    private String mBPInfo = null;
    /**
     * First taken from the URI's tid parameter, then overwritten by the TID in the pay-info reply.
     */
    private String mTid = null;

    /**
     * Stays null until the plugin returns code 0000, and each sendTStoreIAP resets it to null.
     */
    private SendPaymentResultDataSet mSendPaymentResultDataSet = null;

    @Override
    public void onDataCancelRequest() {

    }

    @Override
    public String onGetDataRequestUrl() {

        // The receipt check builds its own request, so only the pay-info step needs a URL here,
        // and any other mode yields null.
        if (mRequestMode == REQUEST_MODE_IAP_PAYINFO) {
            return MnetApiSetEx.getInstance().getTstoreIAPPayInfoUrl();
        }
        return null;
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {

        return null;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {

        // Sends the product parsed from the URI, and with no product the map is empty. payid is
        // the int id as text, so 12 becomes "12".
        if (mRequestMode == REQUEST_MODE_IAP_PAYINFO) {
            HashMap<String, String> params = new HashMap<>();

            if (mSelectIapData != null) {
                params.put("payid", mSelectIapData.mProductID + "");
                params.put("AID", mSelectIapData.mAID);
                params.put("PID", mSelectIapData.mPID);
                params.put("paytype", mSelectIapData.mProductType);
            }

            return params;
        }

        return null;
    }

    @Override
    public int onGetDataRequestMethod() {

        // This method code is 0, whereas the receipt check passes 1 for POST.
        return 0;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.splash;
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    @Override
    protected void initView() {
        // The plugin mode, release or development, follows the billing API mode through
        // getIAPMode.
        mPlugin = IapPlugin.getPlugin(this, TStoreIapConstants.getIAPMode());

        Bundle bundle = getIntent().getExtras();
        String iapSchemeUrl = null;

        // With no extras nothing is requested. A bundle without iap_uri shows the URI error and
        // finishes on OK.
        if (bundle != null) {
            iapSchemeUrl = bundle.getString("iap_uri");
            if (iapSchemeUrl != null) {
                Uri iapBuyUri = Uri.parse(iapSchemeUrl);

                if (MSMetisLog.isDebugLevel())
                    MSMetisLog.d(iapBuyUri.toString());

                String scheme = iapBuyUri.getScheme();
                String host = iapBuyUri.getHost();
                String query = iapBuyUri.getQuery();

                // The scheme, host and query must all be present, and the scheme and host must
                // match; otherwise no request starts.
                if (scheme != null && host != null && query != null) {
                    if (scheme.equals(SCHEME_MNET_IAP) && host.equals(HOST_TSTORE_IAP)) {

                        if (mSelectIapData == null) {
                            mSelectIapData = new TStoreIapProductData();
                        }

                        mSelectIapData.mProductName = iapBuyUri.getQueryParameter("product_name");
                        // product_id must be decimal text, because Integer.valueOf throws
                        // NumberFormatException on null or non-numeric input.
                        mSelectIapData.mProductID = Integer.valueOf(iapBuyUri.getQueryParameter("product_id"));
                        mSelectIapData.mPrice = iapBuyUri.getQueryParameter("price");
                        mSelectIapData.mAID = iapBuyUri.getQueryParameter("aid");
                        mSelectIapData.mPID = iapBuyUri.getQueryParameter("pid");
                        mSelectIapData.mProductType = iapBuyUri.getQueryParameter("product_type");
                        mTid = iapBuyUri.getQueryParameter("tid");

                        mRequestMode = REQUEST_MODE_IAP_PAYINFO;

                        if (MSMetisLog.isDebugLevel())
                            MSMetisLog.d(TAG, "mRequestMode : " + mRequestMode + mSelectIapData.toString());

                        // The pay-info reply arrives in onDataRequestCompleted.
                        requestData(true);
                    }
                }

            } else {
                CommonMessageDialog.show(this, R.string.alert, R.string.tstore_iap_fail_uri_error, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        finish();
                    }
                }, null);
            }
        }
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

        // A null response is ignored. When checkData fails, the server message is shown and the
        // activity finishes with RESULT_CANCELED.
        if (response != null) {
            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);


            if (ResponseDataCheck.checkData(this, dataSet, true)) {
                if (mRequestMode == REQUEST_MODE_IAP_PAYINFO) {
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d(dataSet.toString());

                    // If the reply has no data object, nothing further happens.
                    JSONObject tmpData = dataSet.getdataJsonObj();
                    if (tmpData != null) {

                        // optString gives an empty string for a missing TID, so the length check
                        // covers both absence and emptiness.
                        mTid = tmpData.optString("TID");
                        if (mTid != null && mTid.length() > 0) {
                            sendTStoreIAP();
                        } else {
                            CommonMessageDialog.show(this, R.string.alert, R.string.tstore_iap_fail_tid_error, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }, null);
                        }
                    }
                } else {
                    if (MSMetisLog.isDebugLevel())
                        MSMetisLog.d(TAG, "onDataAsyncTaskRequestCompleted  : else Case ");
                }
            } else {
                CommonMessageDialog.show(this, dataSet.getMessage(), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }, null);
            }
        }
    }

    /**
     * Holds the fields of a successful plugin result until requestCDQIapTokenCheck posts them.
     */
    private class SendPaymentResultDataSet {
        public String mSignData = null;
        public String mNudTid = null;
        public String mAuthKey = null;
        public String mPaymentType = null;
        public int mCount = 0;
        public String mTxid = null;
    }

    /**
     * Posts the product ids, bpinfo, TID and plugin result as JSON to the receipt-check URL. A
     * null or empty TID, authkey, nudtid or paymentType is sent as an empty string, and count goes
     * as text, so 1 becomes "1". If mSelectIapData is null the object stays empty. A JSON error is
     * logged, and the request still goes out with whatever fields were already put.
     */
    private void requestCDQIapTokenCheck() {
        String url = MnetApiSetEx.getInstance().getTstoreIAPReceiptCheckUrl();

        JSONObject obj = new JSONObject();

        if (mSelectIapData != null) {
            try {
                obj.put("AID", mSelectIapData.mAID);
                obj.put("PID", mSelectIapData.mPID);
                obj.put("bpinfo", mBPInfo);

                if (mTid != null && mTid.length() > 0) obj.put("TID", mTid);
                else obj.put("TID", "");


                if (mSendPaymentResultDataSet != null) {

                    obj.put("txid", mSendPaymentResultDataSet.mTxid);

                    // A failure here is logged only at debug level and does not stop the remaining
                    // fields from being added.
                    try {
                        obj.put("signdata", mSendPaymentResultDataSet.mSignData);
                    } catch (Exception e) {
                        if (MSMetisLog.isDebugLevel())
                            MSMetisLog.e(this.getClass().getName(), e);
                    }

                    if (mSendPaymentResultDataSet.mAuthKey != null && mSendPaymentResultDataSet.mAuthKey.length() > 0) {
                        obj.put("authkey", mSendPaymentResultDataSet.mAuthKey);
                    } else {
                        obj.put("authkey", "");
                    }

                    if (mSendPaymentResultDataSet.mNudTid != null && mSendPaymentResultDataSet.mNudTid.length() > 0) {
                        obj.put("nudtid", mSendPaymentResultDataSet.mNudTid);
                    } else {
                        obj.put("nudtid", "");
                    }

                    if (mSendPaymentResultDataSet.mPaymentType != null && mSendPaymentResultDataSet.mPaymentType.length() > 0) {
                        obj.put("paymentType", mSendPaymentResultDataSet.mPaymentType);
                    } else {
                        obj.put("paymentType", "");
                    }

                    obj.put("count", "" + mSendPaymentResultDataSet.mCount);
                }
            } catch (Exception e) {
                MSMetisLog.e(this.getClass().getName(), e);
            }
        }

        // 1: POST
        MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, obj, url);
        request.request(this.getApplicationContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet object) {
                if (ResponseDataCheck.checkData(TStoreIAPPayActivity.this, object, true)) {
                    // S0000 refreshes the application session before returning RESULT_OK. Any
                    // other code only shows a debug toast and does not finish the activity.
                    if (object.getApiResultCode().equals("S0000")) {
                        if (MSMetisLog.isDebugLevel()) {
                            CommonToast.showToastMessage(TStoreIAPPayActivity.this, "결제 성공", Toast.LENGTH_SHORT);
                        }
                        ((MnetApplication) getApplicationContext()).doSessionUpdate();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (MSMetisLog.isDebugLevel()) {
                            CommonToast.showToastMessage(TStoreIAPPayActivity.this, "결제 실패", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // checkData passes only S0000, so a refused receipt ends here: the message is
                    // shown and the activity finishes with RESULT_CANCELED.
                    CommonMessageDialog.show(TStoreIAPPayActivity.this, object != null ? object.getMessage() : getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }, null);
                }
            }

        });
    }

    /**
     * Starts the plugin purchase for the current product and TID. The purchase result arrives
     * later in the callback, while the returned Bundle is only checked for a req.id.
     */
    private void sendTStoreIAP() {

        if (mTid != null) {
            // The MD5 input is AID, PID and TID joined by underscores, so AID A, PID P and TID T
            // hash the text "A_P_T".
            mSendPaymentResultDataSet = null;

            // BP에서 추가적으로 전달하고 싶은 반환값 입니다.
            mBPInfo = MSMemberApiUtil.toMD5(mSelectIapData.mAID + "_" + mSelectIapData.mPID + "_" + mTid);

            // A name longer than MAX_TITLE_LENGTH (40) is cut to 38 characters plus "..", so a
            // 45-character name becomes 40 characters. A null or empty name is sent as an empty
            // string.
            String productName = mSelectIapData.mProductName;
            if (!TextUtils.isEmpty(productName)) {
                if (productName.length() > TStoreIapConstants.MAX_TITLE_LENGTH) {
                    productName = productName.substring(0, (TStoreIapConstants.MAX_TITLE_LENGTH - 2)) + "..";
                }
            } else {
                productName = "";
            }

            Bundle data = mPlugin.sendPaymentRequest(mSelectIapData.mAID, mSelectIapData.mPID, productName, mTid, mBPInfo, new IapPlugin.RequestCallback() {

                @Override
                public void onResponse(IapResponse response) {
                    // A missing or empty response shows a toast and finishes without setResult, so
                    // the caller gets RESULT_CANCELED.
                    if (response == null || response.getContentLength() == 0) {
                        if (MSMetisLog.isDebugLevel())
                            MSMetisLog.d("onResponse() response data is null");

                        CommonToast.showToastMessage(TStoreIAPPayActivity.this, R.string.tstore_iap_response_data_null, Toast.LENGTH_SHORT);

                        finish();
                        return;
                    }

                    try {
                        if (MSMetisLog.isDebugLevel())
                            MSMetisLog.d(response.getContentToString());

                        JSONObject object = new JSONObject(response.getContentToString());
                        JSONObject result = object.getJSONObject("result");
                        String code = result.getString("code");


                        if (MSMetisLog.isDebugLevel()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("onResponse() \n").append("From:" + response.getContentToString() + "\n").append("To:" + response.getContentToString());
                        }

                        // Any result code other than "0000" shows the purchase error and finishes
                        // on OK.
                        if (!code.equals("0000")) {
                            if (MSMetisLog.isDebugLevel()) {
                                MSMetisLog.d("Failed to request to purchase a item");
                            }
                            CommonMessageDialog.show(TStoreIAPPayActivity.this, R.string.alert, R.string.tstore_iap_fail_request_purchase_item, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    finish();
                                }
                            }, null);
                            return;
                        }

                        // optString turns missing fields into empty strings, and optInt turns a
                        // missing count into 0.
                        mSendPaymentResultDataSet = new SendPaymentResultDataSet();

                        mSendPaymentResultDataSet.mSignData = result.optString("receipt");
                        mSendPaymentResultDataSet.mTxid = result.optString("txid");
                        mSendPaymentResultDataSet.mAuthKey = result.optString("authkey");
                        mSendPaymentResultDataSet.mNudTid = result.optString("nudtid");
                        mSendPaymentResultDataSet.mPaymentType = result.optString("paymentType");
                        mSendPaymentResultDataSet.mCount = result.optInt("count");

                        // The mode is switched before the receipt check so the base requestor no
                        // longer reports pay-info URL and parameters.
                        mRequestMode = REQUEST_MODE_IAP_RECEIPT_CHECK;
                        requestCDQIapTokenCheck();
                    } catch (Exception e) {
                        if (MSMetisLog.isDebugLevel()) {
                            MSMetisLog.d("onResponse() invalid response data");
                            MSMetisLog.e(this.getClass().getName(), e);
                        }

                        finish();
                    }
                }

                @Override
                public void onError(String errorType, String errorCode, String errorMsg) {
                    CommonToast.showToastMessage(TStoreIAPPayActivity.this, "IAP 결제 오류:" + errorType + " code:" + errorCode + " msg:" + errorMsg, Toast.LENGTH_SHORT);
                    finish();
                }

            });

            // A null Bundle or a missing req.id means the plugin did not take the request, so the
            // activity finishes.
            if (data == null) {
                CommonToast.showToastMessage(TStoreIAPPayActivity.this, R.string.tstore_iap_not_request, Toast.LENGTH_SHORT);

                finish();
                return;
            }

            mRequestId = data.getString("req.id");
            if (mRequestId == null || mRequestId.length() == 0) {
                CommonToast.showToastMessage(TStoreIAPPayActivity.this, R.string.tstore_iap_not_request_id, Toast.LENGTH_SHORT);

                finish();
                return;
            }
        }
    }

    /**
     * Builds a parameter string from appid, product_id, a product_name cut like the one in
     * sendTStoreIAP, tid and bpinfo. An empty tid or bpinfo is sent as an empty string.
     */
    private String makeRequest(TStoreIapProductData data, String tid, String bpInfo) {
        ParamsBuilder params = new ParamsBuilder();

        // 필수. 판매 결제에 대한 권한이 있는ID 필수
        params.put("appid", data.mAID).put("product_id", data.mPID); // 판매상품에 대한 고유번호 필수

        String productName = data.mProductName;
        if (productName.length() > TStoreIapConstants.MAX_TITLE_LENGTH) {
            productName = productName.substring(0, (TStoreIapConstants.MAX_TITLE_LENGTH - 2)) + "..";
        }

        if (!TextUtils.isEmpty(productName)) {
            params.put("product_name", productName);
        } else {
            params.put("product_name", "");
        }

        if (!TextUtils.isEmpty(tid)) {
            params.put("tid", tid); // 개별고유번호 필수
        } else {
            params.put("tid", "");
        }

        if (!TextUtils.isEmpty(bpInfo)) {
            params.put("bpinfo", bpInfo);
        } else {
            params.put("bpinfo", "");
        }

        return params.build();
    }
}

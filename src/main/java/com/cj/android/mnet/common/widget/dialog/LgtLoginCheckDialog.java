/*
 * Converts the current account by sending the entered ID and password, with the device's phone
 * number and device ID, to the signup URL from CNAuthApiSetEx. The dialog is its own
 * MSDataCallback: confirming starts an MnetRequestor with this object, and the overriding methods
 * supply the URL, parameters, headers and method number. onDataRequestCompleted stores the login
 * on a "Y" result and reports the outcome to the LGMembeChangeListener. Cancel reports false and
 * closes without any request.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSSecurity;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LgtLoginCheckDialog extends Dialog implements View.OnClickListener, MSDataCallback {

    private String id = null;
    private String password = null;
    private LGMembeChangeListener listener = null;
    protected LoadingDialog loadingDialog = null;
    private MnetRequestor mMnetRequestor = null;
    Context context;

    public LgtLoginCheckDialog(Context context, String id, String password, LGMembeChangeListener listener) {
        super(context, R.style.Transparent);

        this.context = context;
        this.id = id;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.login_message_lgt_070_dialog);
        
        TextView setter = (TextView) this.findViewById(R.id.text_message_2);
        // The same formatted phone number fills both placeholders of the message string.
        setter.setText(context.getString(R.string.login_alert_login_sucess_lgt_070_sub, MSTelecomUtil.getPrintCtnNumber(this.context), MSTelecomUtil.getPrintCtnNumber(this.context)));

        this.findViewById(R.id.popupConfirm).setOnClickListener(this);
        this.findViewById(R.id.popupCancel).setOnClickListener(this);

    }

    /**
     * Any request still in flight is cancelled before a new one starts, so repeated taps on
     * confirm leave only the latest request active. If setting up the request throws, the listener
     * gets false and the dialog closes.
     */
    private void doChange() {
        try {

            loadingDialog = new LoadingDialog(context);
            if (mMnetRequestor != null) {
                mMnetRequestor.cancelRequest();
                mMnetRequestor = null;
            }
            mMnetRequestor = new MnetRequestor();
            mMnetRequestor.request(context, this, loadingDialog);
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
            if (listener != null) {
                listener.onLGMemberChangeResult(false);
            }
            this.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popupCancel:
                if (listener != null) {
                    listener.onLGMemberChangeResult(false);
                }
                this.dismiss();
                break;

            case R.id.popupConfirm:
                this.doChange();
                break;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

        if (response != null) {
            MnetJsonDataSet dataset = Utils.createMnetJsonDataSet(response);
            // When the response is null or fails the data check, nothing is reported and the
            // dialog stays open.
            if (ResponseDataCheck.checkData(context, dataset) == true) {

                JSONArray jArrayCommon = dataset.getCommonJsonArray();
                JSONArray jArrayData = dataset.getDataJsonArray();

                String authKey = null;

                // The auth key comes from the first object of the common array and stays null when
                // that array or object is absent.
                if (jArrayCommon != null) {
                    JSONObject oCommon = jArrayCommon.optJSONObject(0);
                    if (oCommon != null) {
                        authKey = oCommon.optString("auth_key");
                    }
                }

                if (jArrayData != null) {
                    JSONObject object = jArrayData.optJSONObject(0);
                    // A missing result field defaults to "N", so only an explicit "Y" saves the
                    // login data and reports true.
                    String result = object.optString("result", "N");
                    if (result.equals("Y")) {
                        CNUserDataManager.getInstance().setLoginResult(context, object, authKey);
                    }
                    
                    if (listener != null) {
                        listener.onLGMemberChangeResult(result.equals("Y"));
                    }
                }
                // The dialog is dismissed after any checked response, even when the data array is
                // absent and the listener was never called.
                this.dismiss();
            }
        }

    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public void onDataCancelRequest() {
    }

    @Override
    public String onGetDataRequestUrl() {
        return CNAuthApiSetEx.getInstance().getSignupUrl();
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {

        // The password is never sent as typed: it goes as a URL-encoded MD5 hash and a URL-encoded
        // SHA-256 hash. If hashing or encoding throws, the error is logged and the map holds only
        // the entries added before the failure.
        final HashMap<String, String> params = new HashMap<String, String>();

        try {

            params.put("catcode", "LIP");
            params.put("actcode", "LIP005");
            params.put("comtype", "mnet");
            params.put("csf", MSTelecomUtil.getCtnNumber(context));
            params.put("id", this.id);
            params.put("pwd", URLEncoder.encode(MSSecurity.md5hash(this.password), "UTF-8"));
            params.put("&newpwd", URLEncoder.encode(MSSecurity.sha256hash(this.password), "UTF-8"));
            params.put("&udid", MSTelecomUtil.getDeviceId(context));
            params.put("&type", "A8");
            params.put("&enc", MSTelecomUtil.isSecurityDeviceId());

        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        return params;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 1;
    }

    public interface LGMembeChangeListener {
        void onLGMemberChangeResult(boolean result);
    }
}

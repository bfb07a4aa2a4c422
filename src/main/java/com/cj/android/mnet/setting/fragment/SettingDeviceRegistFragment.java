/*
 * Shows the account's registered download devices and lets the user delete, modify or register
 * one, keeping the cached user data in step with the server. Once the activity is created it loads
 * the device list through the base request hooks. It stores the current-device code, updates
 * CNUserData and hands the data set to SettingDeviceInfoLayout. That layout calls back into the
 * OnDeviceClickListener methods, which send delete or modify requests with MnetSimpleRequestor or
 * open the registration dialog. A successful delete or modify ends in showAlertDialog, whose OK
 * button reloads the list; useDeviceYN is state shared between the delete flow and that dialog.
 */
package com.cj.android.mnet.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.download.DownLoadServiceManager;
import com.cj.android.mnet.setting.layout.SettingDeviceInfoLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.RegDevicesDataSet;
import com.fenretra.app.lib.dataset.RegDevicesItem;
import com.fenretra.app.lib.parser.RegDevicesDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingDeviceRegistFragment extends BaseRequestFragment implements SettingDeviceInfoLayout.OnDeviceClickListener {

    /**
     * Device list widget; it receives the parsed data set after each load and reports user actions
     * back through this fragment.
     */
    private SettingDeviceInfoLayout devices				= null;

    private CNUserDataManager userDataManager			= null;
    private CNUserData userData							= null;
    /**
     * Current-device code from the latest list response, null until the first load completes;
     * onDeviceRegist refuses registration while it equals "P".
     */
    private String currentDevice						= null;
    /**
     * Flag of the last item passed to onDeviceDelete, read later by deleteDevice and
     * showAlertDialog. onDeviceModify does not set it, so a modify's alert sees the value left by
     * the previous delete, or null.
     */
    private String useDeviceYN							= null;

    /**
     * Set in onAttach and used for resources, dialogs, requests and user data, so every method
     * below needs the fragment attached.
     */
    private Context mContext							= null;

    public SettingDeviceRegistFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_reg_device_fragment, container, false);

        TextView notiMsg = (TextView)view.findViewById(R.id.device_noti_msg);
        // The resource string is parsed as HTML, so markup in it is shown as formatting rather
        // than as text.
        notiMsg.setText(Html.fromHtml(mContext.getResources().getString(R.string.setting_download_device_noti_msg_fir)));

        devices = (SettingDeviceInfoLayout)view.findViewById(R.id.setting_reg_device);
        // Registers this fragment as the layout's OnDeviceClickListener, which routes delete,
        // modify and register actions to the methods below.
        devices.setOnClickListener(this);

        userDataManager = CNUserDataManager.getInstance();
        // Loaded once per view; the response handlers change this same object and write it back
        // through userDataManager.
        userData = userDataManager.getUserData(mContext);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending list request before the view is torn down, so its completion does
        // not run against views that are gone.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list request starts here because the completion handler writes to devices and
        // userData, which onCreateView has set by this point.
        requestData(true);

    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // Identifies this handset to the server by its device id plus the enc value reported by
        // MSTelecomUtil.
        HashMap<String, String> parameters = new HashMap<String, String>();

        parameters.put("udid", MSTelecomUtil.getDeviceId(mContext));
        parameters.put("enc", MSTelecomUtil.isSecurityDeviceId());

        return parameters;
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getSettingRegistedDevices();
    }

    @Override
    public int onGetDataRequestMethod() {
        // Request method code 0, the same value that the delete and modify requests pass to
        // MnetSimpleRequestor.
        return 0;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        super.onDataRequestCompleted(response);
        if(response != null) {
            MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
            // When checkData rejects the response, nothing in the fragment or the cached user data
            // changes.
            if(ResponseDataCheck.checkData(mContext, mnetJsonDataSet)) {
                RegDevicesDataParser parser = new RegDevicesDataParser();
                ArrayList<MSBaseDataSet> datas = parser.parseArrayData(mnetJsonDataSet);
                if(datas != null) {
                    // Only the first parsed entry is used; it carries the current-device code and
                    // is passed whole to the layout.
                    RegDevicesDataSet regDevicesDataSet = (RegDevicesDataSet)datas.get(0);
                    currentDevice = regDevicesDataSet.currentDevice;
                    // "P" gives deviceUseChk "P", and any other value, null included, gives "N";
                    // only "U" sets downloadDevice true. So "U" yields "N" with downloadDevice
                    // true, and "P" yields "P" with false.
                    userData.setDeviceUseChk("P".equals(currentDevice) == false ? "N" : "P");
                    userData.setDownloadDevice("U".equals(currentDevice));
                    // Persists the updated flags before the layout is refreshed.
                    userDataManager.setUserData(mContext, userData);
                    devices.setDeviceInfo(regDevicesDataSet);
                }
            }
        }
    }

    /**
     * Overridden with an empty body, so no loading indicator is shown for this fragment's
     * requests.
     */
    @Override
    protected void showLoading() {
    }

    @Override
    protected void hideLoading() {
    }

    @Override
    public void onDeviceDelete(final RegDevicesItem deviceItem) {
        useDeviceYN = deviceItem.getUsedeviceyn();
        // Asks for confirmation only when the item's flag is "Y" and a download is running.
        // Cancelling that dialog does nothing, since no negative listener is given; every other
        // case deletes at once.
        if("Y".equals(useDeviceYN) && DownLoadServiceManager.getInstance().isRun() == true) {
            CommonMessageDialog.show(mContext, R.string.alert, R.string.device_disreg_download_cancel_confirm, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() {
                    deleteDevice(deviceItem.getSeq());
                }
            }, null);
        }
        else {
            deleteDevice(deviceItem.getSeq());
        }
    }

    @Override
    public void onDeviceModify(int seq) {
        // Passes straight through: unlike delete, it asks for no confirmation and leaves
        // useDeviceYN untouched.
        modifyDevice(seq);
    }

    @Override
    public void onDeviceRegist() {
        // While the current-device code is "P", registration is refused with a message. Otherwise
        // DeviceCheckDialog runs, and the list is reloaded only if it reports a registration.
        if("P".equals(currentDevice)) {
            CommonMessageDialog.show(mContext, R.string.alert, R.string.mobile_device_regist_string_14, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
        }
        else {
            DeviceCheckDialog.show(mContext, new DeviceCheckDialog.onDeviceCheckDialogResultListener() {

                @Override
                public void onDeviceRegistResult(boolean isRegist) {
                    if(isRegist) {
                        requestData(true);
                    }
                }
            });
        }
    }

    /**
     * Sends the delete for seq and maps the server result to an alert. The result stays "304" when
     * the data array is empty or its first object can't be read, and optString yields an empty
     * string if "result" is absent; both get the failure message. "000" means success and "100"
     * selects the invalid-date message.
     */
    private void deleteDevice(int seq) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("seq", String.valueOf(seq));

        String requestUrl = MnetApiSetEx.getInstance().getSettingDeleteDevice();
        MSMetisLog.d("", "requestUrl :" +requestUrl);
        MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, parameters, requestUrl);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                MSMetisLog.d("", "requestUrl :" +jsonDataSet.toString());
                if(ResponseDataCheck.checkData(mContext, jsonDataSet)) {
                    JSONArray dataArray = jsonDataSet.getDataJsonArray();
                    String result = "304";
                    if(dataArray.length() > 0) {
                        try {
                            JSONObject dataObject = dataArray.getJSONObject(0);
                            result = dataObject.optString("result");
                        }
                        catch(JSONException e) {
                            MSMetisLog.e(getClass().getName(), e);
                        }
                    }

                    int message = R.string.setting_download_device_delete_failed;
                    if(result.equals("000")) {
                        message = R.string.setting_download_device_delete_completed;

                        // After a successful delete of an item flagged "Y", a running download is
                        // cancelled; the flag is the useDeviceYN value stored by onDeviceDelete.
                        if("Y".equals(useDeviceYN) && DownLoadServiceManager.getInstance().isRun() == true) {
                            DownLoadServiceManager.getInstance().cancel();
                        }
                    }
                    else if(result.equals("100")) {
                        message = R.string.setting_download_device_delete_invalid_date;
                    }
                    // Only a "000" result asks showAlertDialog to reload the list after OK.
                    showAlertDialog(message, result.equals("000"));
                }
            }
        });
    }

    /**
     * Sends the given seq with this handset's id, model, manufacturer and masked phone number. The
     * result is reported the same way deleteDevice does it, but no download is ever cancelled
     * here.
     */
    private void modifyDevice(int seq) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("seq", String.valueOf(seq));
        parameters.put("udid", MSTelecomUtil.getDeviceId(mContext));
        parameters.put("enc", MSTelecomUtil.isSecurityDeviceId());
        parameters.put("model", Build.MODEL);
        parameters.put("vendor", Build.MANUFACTURER);

        String ctnNumber = MSTelecomUtil.getCtnNumber(mContext);
        try {
            // A null or empty number is sent as an empty string. A ten-digit number keeps its
            // first eight digits plus "**". A one-character number gives substring a negative end
            // and throws; the catch below logs it, and phonenum is then not sent.
            if(ctnNumber != null && ctnNumber.length() > 0) {
                // mask the last two digits of the phone number
                String phoneNumber = ctnNumber.substring(0, ctnNumber.length() - 2);
                parameters.put("phonenum", phoneNumber+"**");
            }
            else {
                parameters.put("phonenum", "");
            }
        }
        catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }

        final String requestUrl = MnetApiSetEx.getInstance().getSettingModifyDevice();
        MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, parameters, requestUrl);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                MSMetisLog.d("", "requestUrl :" +jsonDataSet.toString());
                if(ResponseDataCheck.checkData(mContext, jsonDataSet)) {
                    JSONArray dataArray = jsonDataSet.getDataJsonArray();
                    String result = "304";
                    if(dataArray.length() > 0) {
                        try {
                            JSONObject dataObject = dataArray.getJSONObject(0);
                            result = dataObject.optString("result");
                        }
                        catch(JSONException e) {
                            MSMetisLog.e(getClass().getName(), e);
                        }
                    }
                    // Result codes are mapped as in deleteDevice; "100" reuses the delete
                    // invalid-date string.
                    int message = R.string.setting_download_device_modify_failed;
                    if(result.equals("000")) {
                        message = R.string.setting_download_device_modify_completed;
                    }
                    else if(result.equals("100")) {
                        message = R.string.setting_download_device_delete_invalid_date;
                    }
                    showAlertDialog(message, result.equals("000"));
                }
            }
        });
    }

    /**
     * Shows the message with a single OK button, and OK reloads the list only when isReflesh is
     * true; the flag is copied to a final local so the anonymous listener can use it.
     */
    private void showAlertDialog(int message, boolean isReflesh) {
        final boolean isRefleshData = isReflesh;
        CommonMessageDialog.show(mContext, null, mContext.getString(message), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
            @Override
            public void onPopupOK() {
                if(isRefleshData) {
                    // If the last deleted item was flagged "Y", the cached download flags are
                    // cleared before the reload, which may set them again from the new
                    // currentDevice.
                    if("Y".equals(useDeviceYN)) {
                        userData.setDownloadDevice(false);
                        userData.setDeviceUseChk("N");
                        userDataManager.setUserData(mContext, userData);
                    }
                    requestData(true);
                }
            }
        }, null);
    }
}

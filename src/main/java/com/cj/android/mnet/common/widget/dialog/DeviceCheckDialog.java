/*
 * Asks the user to accept terms with a toggle and then registers the device with the server,
 * reporting success or failure to a listener. The toggle's state is copied into isAgree. OK
 * without agreement only shows a notice. OK with agreement sends a GET request with device
 * identifiers and a masked phone number. The server's result code picks the message shown, and on
 * success the stored user data is updated and the DRM directory reset. The listener result and
 * dismissal come only after the user closes that message, while the cancel image reports false at
 * once.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.setting.layout.SettingToggleView;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 기기 등록 팝업
 */
public class DeviceCheckDialog extends Dialog implements View.OnClickListener, SettingToggleView.OnChangeChecked {
	private Context mContext = null;
	private SettingToggleView mAgreeCheck = null;
	private onDeviceCheckDialogResultListener mListener = null;
    private  boolean isAgree = false;
	public interface onDeviceCheckDialogResultListener {
		void onDeviceRegistResult(boolean isRegist);
	}
	
	public DeviceCheckDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * The context is cast to Activity, so it must be one. A null context or a finishing activity
	 * skips showing.
	 */
	public static void show(Context context , onDeviceCheckDialogResultListener listener) {
	    DeviceCheckDialog dlg = new DeviceCheckDialog(context);
	    dlg.onDeviceCheckDialogResultListener(listener);

		if(context != null && !((Activity)context).isFinishing() )
			dlg.show();
	}
	
	/**
	 * Works like the static form, but for a dialog the caller has already built.
	 */
	public void show(Context context, DeviceCheckDialog dlg , onDeviceCheckDialogResultListener listener) {
        dlg.onDeviceCheckDialogResultListener(listener);

		if(context != null && !((Activity)context).isFinishing() )
			dlg.show();
    }
	
	public void onDeviceCheckDialogResultListener(onDeviceCheckDialogResultListener l) {
	    mListener = l;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_check_dialog);
		
		// Toggle changes reach this dialog through onChangedChecked, which updates isAgree.
		mAgreeCheck = (SettingToggleView)findViewById(R.id.reg_agree_check);
		mAgreeCheck.setToggleTitle(R.string.setting_download_device_alert_terms);
		mAgreeCheck.setOnChangeChecked(this);		
		
		((Button)findViewById(R.id.button_dialog_ok)).setOnClickListener(this);
		((ImageView)findViewById(R.id.button_dialog_cancel)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
			case R.id.button_dialog_ok:
			    // Without agreement, a message dialog opens on top and this dialog stays open with
			    // no result sent.
			    if(!isAgree) {
		            CommonMessageDialog.show(mContext, null, mContext.getString(R.string.setting_download_device_alert_terms_msg), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
		                @Override
		                public void onPopupOK() { }
		            }, null);
			    } else {
			        registDevice();
			    }				
				break;
			case R.id.button_dialog_cancel:
				setResult(false);
				break;
			default:
				break;
		}
	}
	
	/**
	 * The listener is optional, and the dialog is dismissed either way.
	 */
	private void setResult(boolean isRegist) {
        if(mListener != null)
            mListener.onDeviceRegistResult(isRegist);
        this.dismiss();
	}

    @Override
    public void onChangedChecked(boolean isChecked) {
        isAgree = isChecked;        
    }
	
	/** 
	 * 기기등록을 요청한다.
	 */
	private void registDevice() {
		HashMap params = new HashMap();
		params.put("udid", MSTelecomUtil.getDeviceId(mContext));
		params.put("enc", MSTelecomUtil.isSecurityDeviceId());
		params.put("model", Build.MODEL);
		params.put("vendor", Build.MANUFACTURER);
        // The last two characters are replaced with "**", so "01012345678" becomes "010123456**"
        // and "12" becomes "**". A one-character number makes substring throw. The exception is
        // logged and no phonenum entry is added.
        String phoneNumber  = MSTelecomUtil.getCtnNumber(mContext);
        try{
            if(phoneNumber  != null && phoneNumber.length() > 0){
                phoneNumber =   phoneNumber.substring(0, phoneNumber.length() -2);
                params.put("phonenum",phoneNumber +"**");
            }else{
                params.put("phonenum","");
            }
        }catch(Exception e){
        	MSMetisLog.e(this.getClass().getName(),e);
        }
		String url = MnetApiSetEx.getInstance().getSettingRegistDevice();
		// 0: GET
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, params, url);
		
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
						
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				MSMetisLog.d("" , "requestUrl :" + dataSet.toString());
				
				if( !ResponseDataCheck.checkData(mContext, dataSet) ) {
				    setResult(false);
					return;
				}
				
			    // These defaults apply when the data array is empty. "304" matches neither branch
			    // below, so the empty msg is shown and the result is false.
			    String result = "304";
                String msg = "";
                JSONArray dataJsonArray = dataSet.getDataJsonArray();
                if(dataJsonArray.length() > 0){
                    try{
                        // optString returns "" for a missing key, which also falls through to the
                        // failure path.
                        result = dataJsonArray.getJSONObject(0).optString("result");
                        msg    = dataJsonArray.getJSONObject(0).optString("msg");
                    }catch (JSONException  e) {                        
                    	MSMetisLog.e(this.getClass().getName(),e);
                    }
                }
                
                boolean resultCode = false;
				// Any code other than "000" reports false. "200" swaps in a fixed multiple-account
				// message, and every other code shows the server's msg.
				String message = msg;
                // "000" is the only code treated as success. The user data is marked as a download
                // device and saved, and the DRM directory is reset before the completion message.
                if(result.equals("000")){
                	message = mContext.getString(R.string.setting_download_device_regist_completed);
                	CNUserData userData = CNUserDataManager.getInstance().getUserData(mContext);
                	userData.setDeviceUseChk("N");
                	userData.setDownloadDevice(true);
                	CNUserDataManager.getInstance().setUserData(mContext, userData);
                	DownLoadFileUtil.resetDrmDir(mContext);
                	
                	resultCode = true;                	
                }else if(result.equals("200")){
			        //다계정 등록은 안내 고정
                	message = mContext.getString(R.string.setting_download_device_regist_failed_multiple_account);
                }

				// The result is copied into a final local so the anonymous OK listener can capture
				// it.
				final boolean returnResult = resultCode;
				
                CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {		   
                    @Override
                    public void onPopupOK() {
                        setResult(returnResult);         
                    }
                }, null);	
			}
			
		});
	}

}

/*
 * Shows a title-less confirmation dialog whose OK button sends a GET request to the agree-device
 * endpoint and reports the outcome. The listener gets true when ResponseDataCheck accepts the
 * response and false otherwise. The dialog dismisses itself right after either report.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.HashMap;

/**
 * 기기 등록 팝업
 */
public class DeviceAgreeDialog extends Dialog implements View.OnClickListener {
	private Context mContext = null;
	private onDeviceCheckDialogResultListener mListener = null;
    private  boolean isAgree = false;
	public interface onDeviceCheckDialogResultListener {
		void onDeviceRegistResult(boolean isRegist);
	}
	
	public DeviceAgreeDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * Creates the dialog, attaches the listener and shows it in one call. The context is cast to
	 * Activity, so it must be one. Nothing is shown when the context is null or its activity is
	 * finishing.
	 */
	public static void show(Context context , onDeviceCheckDialogResultListener listener) {
	    DeviceAgreeDialog dlg = new DeviceAgreeDialog(context);
	    dlg.onDeviceCheckDialogResultListener(listener);

		if(context != null && !((Activity)context).isFinishing() )
			dlg.show();
	}
	
	/**
	 * Works like the static form, but for a dialog the caller has already built. The instance this
	 * is called on takes no part.
	 */
	public void show(Context context, DeviceAgreeDialog dlg , onDeviceCheckDialogResultListener listener) {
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
		setContentView(R.layout.device_agree_dialog);
		((Button)findViewById(R.id.button_dialog_ok)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
			case R.id.button_dialog_ok:
				agreeDevice();
				break;
			default:
				break;
		}
	}
	
	/**
	 * The listener is optional, and the dialog is dismissed whether or not one is set.
	 */
	private void setResult(boolean isRegist) {
        if(mListener != null)
            mListener.onDeviceRegistResult(isRegist);
        this.dismiss();
	}
	
	/**
	 * 기기등록을 요청한다.
	 */
	private void agreeDevice() {
		// The request carries no parameters, and its URL comes from MnetApiSetEx.
		HashMap<String, String> params = new HashMap<String, String>();
		String url = MnetApiSetEx.getInstance().agreeDeviceUrl();
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(
				Request.Method.GET, params, url);
		
		requestor.request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

					@Override
					public void onRequestJsonDataCompleted(
							MnetJsonDataSet dataSet) {
						MSMetisLog.d("", "requestUrl :" + dataSet.toString());
						
						// A response that fails the check reports false and stops here.
						if (!ResponseDataCheck.checkData(mContext, dataSet)) {
							setResult(false);
							return;
						}
						
                        setResult(true);
					}

				});
	}

}

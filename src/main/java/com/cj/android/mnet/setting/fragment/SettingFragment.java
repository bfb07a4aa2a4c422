/*
 * Fetches the app's latest version from the server and shows it in SettingEtcLayout. The request
 * starts in onAttach through the base request hooks. The completion handler reads the "version"
 * field and passes it to settingEtcLayout, the view that onCreateView looks up.
 */
package com.cj.android.mnet.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.setting.layout.SettingEtcLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingFragment extends BaseRequestFragment {

	private SettingEtcLayout	settingEtcLayout	= null;

	private Context				mContext			= null;

	public SettingFragment() {
		super();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mContext = activity;

		// Starts the version request as soon as a context exists, before the view is created.
		requestData(false);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_fragment, container, false);

		settingEtcLayout = (SettingEtcLayout)view.findViewById(R.id.setting_etc);

		return view;
	}

	public void onDestroyView() {
		cancelRequest();

		super.onDestroyView();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> parameters = new HashMap<String, String>();

		// Fixed parameters for the version request; appgubun is always sent empty.
		parameters.put("catcode", "VER");
		parameters.put("actcode", "VER001");
		parameters.put("appgubun", "");

		return parameters;
	}

	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getSettingAppVersion();
	}

	public int onGetDataRequestMethod() {
		return 0;
	}

	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		if (response != null) {
			MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
			// If the three-argument checkData rejects the response, the layout is left unchanged.
			if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true) == true) {
				String result = null;
				JSONObject dataObject = mnetJsonDataSet.getdataJsonObj();
				// An empty data object skips the update, so the layout keeps its current version.
				// A missing "version" key makes optString return an empty string, which is then
				// passed on as the version.
				if (dataObject.length() > 0) {
					try {
						result = dataObject.optString("version");
					}
					catch (Exception e) {
						result = "1.0.0";
						MSMetisLog.e(getClass().getName(), e);
					}
					settingEtcLayout.setNewVersion(result);
				}
			}
		}
	}

	protected void showLoading() {
	}

	protected void hideLoading() {
	}
}

/*
 * Each construction configures the shared CMSDK singleton. It installs a CMAdaptor, applies
 * serverMode as the API mode, turns logging off and copies the app version and name from
 * MnetRequestor.
 */
package com.cj.enm.chmadi;

import android.content.Context;

import com.cj.enm.chmadi.adaptor.CMAdaptor;
import com.cj.enm.chmadi.lib.CMSDK;
import com.fenretra.app.lib.requestor.MnetRequestor;

public class CMConfig {

	public CMConfig(Context context, int serverMode){

		/**
		 * CMSDK 초기화
		 */
		CMSDK chmadiSDK = CMSDK.getInstance();
		chmadiSDK.init(new CMAdaptor());
		chmadiSDK.setSNSProperty(15);
		chmadiSDK.setApiMode(serverMode);
		chmadiSDK.setCMLogMode(CMSDK.CM_LOG_MODE_NOT_USE);
		chmadiSDK.setAppVersion(MnetRequestor.getAppVersion(context));
		chmadiSDK.setAppName(MnetRequestor.getAppName(context));
		chmadiSDK.setMnetApp(true);
		chmadiSDK.setPlayerScreen(true);

	}
}

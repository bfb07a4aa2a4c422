/*
 * Builds the headers sent with each app request and the values they carry. MSBaseRequest calls
 * getDefaultHeader through makeHeader before each request. It always sets the referer header from
 * getMnetRefererValue, and it adds the auth token only while a user is logged in. The referer
 * joins a fixed location type, an app name that getAppName picks from device and login state, and
 * the installed version name. getAppNameFromWeb makes a similar choice with fewer conditions.
 */
package com.fenretra.app.lib.requestor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.requestor.network.MSBaseRequest;

import java.util.HashMap;

public class MnetRequestor extends MSBaseRequest {
	public static final String MNET_AUTH_INFO = "uinfo"; 
	public static final String LOCTYPE_ANDROID = "5003";
	
	public static final String MNET_REFERER = "ureferer";
	public static final String APP_MNET = "mnet";
	
	public static final String APP_LGT = "lgt2";

    public static final String APP_LGT_PLAYER = "lgt2";
	
	// loctype-앱이름-버전 형식
	public static String getMnetRefererValue() {		
		return LOCTYPE_ANDROID + "-" + getAppName(MnetApplication.getContext()) + "-" + getAppVersion(MnetApplication.getContext());
	}

	@Override
	public HashMap<String, String> getDefaultHeader() {
		// A new map is built on every call, so login state is read fresh each time a request's
		// headers are prepared.
		HashMap<String, String> header = new HashMap<String, String>();
		header.put(MNET_REFERER, getMnetRefererValue());
		
		// 로그인 여부에 따라 인증 토큰을 추가한다.
		if (CNUserDataManager.getInstance().isLogin(MnetApplication.getContext())) {
			header.put(MNET_AUTH_INFO, CNUserDataManager.getInstance().getUserData(MnetApplication.getContext()).getAuthToken());
		}
		
		return header;
	}
	
	public static String getAppVersion(Context context) {
        String pkgName = context.getPackageName();
        // Fallback that is returned when the package lookup throws; the error is only logged.
        String version = "1.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MSMetisLog.e("SettingActivity", e);
        }
        return version;
    }
	
	public static String getAppName(Context context) {
        String appname = APP_MNET;

        // Non-LGCTN devices always get mnet. On LGCTN devices a logged-out user gets lgt2. A
        // logged-in user gets lgt2 only when the device type is 4 with member type B, or when
        // isLgtMember holds; otherwise the result is mnet.
        if (MSTelecomUtil.isLGCTNDevice(context)) {
            if (CNAuthUserUtil.isLogined(context)) {
                if (MSTelecomUtil.getLGTDeviceType(context) == 4
                        && "B".equals(CNUserDataManager.getInstance().getUserData(context).getMemType())) {
                    appname = APP_LGT;
                } else if (CNAuthUserUtil.isLgtMember(context)) {
                    appname = APP_LGT;
                } else {
                    appname = APP_MNET;
                }
            } else {
                appname = APP_LGT;
            }
        } else {
            appname = APP_MNET;
        }

        return appname;
    }
	
    public static String getAppNameFromWeb(Context context) {
        String appname = APP_MNET;

        // Same tree as getAppName without the device-type and member-type check, so only
        // isLgtMember decides for a logged-in user on an LGCTN device.
        if (MSTelecomUtil.isLGCTNDevice(context)) {
            if (CNAuthUserUtil.isLogined(context)) {
                if (CNAuthUserUtil.isLgtMember(context)) {
                    appname = APP_LGT_PLAYER;
                } else {
                    appname = APP_MNET;
                }
            } else {
                appname = APP_LGT_PLAYER;
            }
        } else {
            appname = APP_MNET;
        }

        return appname;
    }
}

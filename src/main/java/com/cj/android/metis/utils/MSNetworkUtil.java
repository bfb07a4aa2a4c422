package com.cj.android.metis.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 네트워크 상태를 확인하는 유틸.
 */
public class MSNetworkUtil {

	/**
	 * network status
	 *
	 * @return mobile, wifi, WiMAX, bluetooth, ethernet 중 하나라도 connected인 경우 true
	 */
	@SuppressWarnings("deprecation")
	public static boolean getNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX,
				ConnectivityManager.TYPE_BLUETOOTH, ConnectivityManager.TYPE_ETHERNET };
		try {
			for (int type : types) {
				NetworkInfo info = cm.getNetworkInfo(type);
				if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Looks at the mobile network alone; a connected Wi-Fi does not count.
	 */
	@SuppressWarnings("deprecation")
	public static boolean get3GMobileNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}

	/**
	 * @param typeName "wifi" or "mobile" (the type name of NetworkInfo, case ignored)
	 * @return the active network is of that type and connected
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnect(Context context, String typeName) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getTypeName() != null
				&& info.getTypeName().equalsIgnoreCase(typeName);
	}

	/**
	 * @return an active network is connected
	 */
	@SuppressWarnings("deprecation")
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * @return networkRoaming:true
	 */
	public static boolean isNetworkRoaming(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.isNetworkRoaming();
	}
}

/*
 * Static shortcuts over the CNUserDataManager singleton that answer login, adult and member-type
 * questions for the signed-in user. isNeedAdultCertificate combines the adult checks with the
 * member's CI flag.
 */
package com.fenretra.app.lib.auth;

import android.content.Context;

import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.lib.config.ConfigDataUtils;

/**
 * CN 계정 관련 유틸 모듈 <br>
 * 
 * 
 */
public class CNAuthUserUtil {

	public static void logout(Context context) {
		logout(context, true);
	}
	
	public static void logout(Context context, boolean showAlert) {
		CNUserDataManager.getInstance().logout(context, showAlert);
	}

	public static boolean isLogined(Context context) {
		return CNUserDataManager.getInstance().isLogin(context);
	}

	public static boolean isAdult(Context context) {
		return CNUserDataManager.getInstance().isAdult(context);
	}
	
	public static boolean isAdultAuth(Context context) {
		// Either adult auth in the app config or the user's adult-content flag is enough to return
		// true.
		if (ConfigDataUtils.isAdultAuth() || CNUserDataManager.getInstance().isAdultContentUSe(context)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSNSMember(Context context) {
		/**
		 * SNS 회원일 경우, SNS 가입 회원만 체크
		 */
		CNUserData mem = CNUserDataManager.getInstance().getUserData(context);
		String memCertType = mem.getCertType();

		if (memCertType == null) {
			return false;
		}

		// CERT_TYPE_EMAIL counts along with the three SNS cert types; any other type, or a missing
		// one, gives false.
		if (memCertType.equals(CNAuthConstants.CERT_TYPE_FACEBOOK)
				|| memCertType.equals(CNAuthConstants.CERT_TYPE_TWITTER)
				|| memCertType.equals(CNAuthConstants.CERT_TYPE_KAKAO)
				|| memCertType.equals(CNAuthConstants.CERT_TYPE_EMAIL)) {
			return true;
		}

		return false;
	}

	public static String getAuthToken(Context context) {
		return CNUserDataManager.getInstance().getUserData(context).getAuthToken();
	}

	public static boolean isLgtTempMember(Context context) {
		if (isLogined(context)) {
			CNUserData mem = CNUserDataManager.getInstance().getUserData(context);

			// Member types T, J and B count here, while isLgt070Member accepts only B.
			if(mem.getMemType().equals("T") || mem.getMemType().equals("J")) {
				return true;
			} else if ("B".equals(mem.getMemType())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean isLgt070Member(Context context) {
		if (isLogined(context)) {
			CNUserData mem = CNUserDataManager.getInstance().getUserData(context);

			if ("B".equals(mem.getMemType())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean isLgtMember(Context context) {
		// Needs device type 2 from MSTelecomUtil and a login; then types U, T and J count, but not
		// B.
		if (MSTelecomUtil.getLGTDeviceType(context) == 2 && isLogined(context)) {
			CNUserData mem = CNUserDataManager.getInstance().getUserData(context);

			return mem.getMemType().equals("U") || mem.getMemType().equals("T") || mem.getMemType().equals("J");
		} else {
			return false;
		}
	}

	/**
	 * 본인 인증이 필요한지의 여부
	 */
	public static boolean isNeedAdultCertificate(Context context) {
		// Traced: with no adult auth and no adult account, true only for an SNS member whose CI
		// flag is not Y. With no adult auth but an adult account, the block is skipped and true is
		// returned. With adult auth the result is false.
		boolean isNeedCertificate = !isAdultAuth(context);

		if(isNeedCertificate && !isAdult(context)) {
			if(isSNSMember(context)) {
				String ciAuthYN = CNUserDataManager.getInstance().getUserData(context).getCiAuthYN();
				if(ciAuthYN == null || !ciAuthYN.equals("Y")) {
					return isNeedCertificate;
				}
			}
			isNeedCertificate = false;
		}

		return isNeedCertificate;
	}

}

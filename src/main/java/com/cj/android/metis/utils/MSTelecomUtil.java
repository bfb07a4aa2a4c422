/*
 * Static helpers read telephony, network, package and display state. Each TelephonyManager read is
 * gated by checkPhoneReadPermission, so without READ_PHONE_STATE a method returns its fallback
 * instead of querying. Shared static flags change results for the whole process: the dev phone
 * settings replace the line number in getCtnNumber, isDevSecurity decides whether the one-argument
 * getDeviceId hashes, and ISCHECK_LG/CHECK_LG_VALUE cache the device decision that isLGCTNDevice
 * makes once. getLGTDeviceType combines that decision with the normalized number from
 * getCtnNumber, which also feeds the two number-formatting methods. The runOMATools overloads hand
 * URLs to an external download service through an explicit intent.
 */
package com.cj.android.metis.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.cj.android.metis.log.MSMetisLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 통신사 관련 유틸리티
 */
public class MSTelecomUtil {

	/** 개발용 전화번호 사용 여부 */
	private static boolean isDevPhone = false;

	/** Security Device Id */
	private static boolean isDevSecurity = false;

	/** SKT MCC/MNC */
	static final String CODE_SKT = "45005";
	/** KT MCC/MNC */
	static final String CODE_KT = "45008";

	/** LG U+ MCC/MNC */
	static final String CODE_LGT = "45006";
	/**
	 * Six-digit variant that getTelecomType also maps to TELECOM_TYPE_LGT.
	 */
	static final String CODE_LGT_ERR = "450006";

	/** 전화번호 */
	private static String devPhoneNum = "01000000000";

	private static final String TAG = "MSTelecomUtil";

	/** LG U+ 전용 장치 여부 확인 */
	private static boolean ISCHECK_LG = false;
	/**
	 * Cached result of isLGCTNDevice. It is meaningful only once ISCHECK_LG is true, which
	 * isLGCTNDevice sets after a decision completes without an exception reaching its outer catch.
	 */
	private static boolean CHECK_LG_VALUE = false;

	/** 통신사 코드 */
	public static final int TELECOM_TYPE_NONE = -1;
	/**
	 * getTelecomType returns NONE without permission or with a null operator code. It returns
	 * OTHER for any code that matches no constant, including an empty string.
	 */
	public static final int TELECOM_TYPE_OTHER = 0;
	public static final int TELECOM_TYPE_SKT = 1;
	public static final int TELECOM_TYPE_KT = 2;
	public static final int TELECOM_TYPE_LGT = 3;

	/**
	 * A separate code set returned by getLGTDeviceType. TELECOM_DEFAULT shares the value 1 with
	 * TELECOM_TYPE_SKT, so values from the two sets must not be compared with each other.
	 */
	public static final int TELECOM_DEFAULT = 1;
	public static final int TELECOM_LGT_CTN = 2;
	public static final int TELECOM_LGT_070 = 3;
	public static final int TELECOM_LGT_PLAYER = 4;

	public static boolean isDevPhone() {
		return isDevPhone;
	}

	public static void setDevPhone(boolean isDevPhone) {
		MSTelecomUtil.isDevPhone = isDevPhone;
	}

	public static String getDevPhoneNum() {
		return devPhoneNum;
	}

	public static void setDevPhoneNum(String devPhoneNum) {
		MSTelecomUtil.devPhoneNum = devPhoneNum;
	}

	public static void setSecurityDeviceId(boolean isDevSecurity) {
		MSTelecomUtil.isDevSecurity = isDevSecurity;
	}

	/**
	 * Reports the flag that the one-argument getDeviceId uses to decide on hashing, as "Y" or "N"
	 * rather than a boolean.
	 */
	public static String isSecurityDeviceId() {
		return isDevSecurity ? "Y" : "N";
	}

	public MSTelecomUtil() {

	}

	/**
	 * Only SIM_STATE_READY counts as enabled. An absent SIM, any other state such as a locked or
	 * still-loading card, or a missing phone-state permission all give false.
	 */
	public static boolean isSimCardEnable(Context context) {
		if (checkPhoneReadPermission(context)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				if (MSMetisLog.isDebugLevel()) {
					info("isSimCardEnable : false ");
				}
				return false;
			}
			info("isSimCardEnable : true getSimState : " + tm.getSimState());
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				return true;
			}
		}
		return false;
	}

	public static int getTelecomType(Context context) {
		if (checkPhoneReadPermission(context)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String netWorkOpearotr = tm.getNetworkOperator(); // 45005-SKT,
																// 45008-KT,
																// 45006-LGU
			if (MSMetisLog.isDebugLevel()) {
				info("getTelecomType :  networkOperator " + netWorkOpearotr);
			}
			// Nested ternary: CODE_SKT gives TELECOM_TYPE_SKT, CODE_KT gives TELECOM_TYPE_KT, and
			// CODE_LGT or CODE_LGT_ERR give TELECOM_TYPE_LGT. Anything else, including an empty
			// string, gives TELECOM_TYPE_OTHER.
			if (netWorkOpearotr != null) {
				return (netWorkOpearotr.equals(CODE_SKT) ? TELECOM_TYPE_SKT
						: (netWorkOpearotr.equals(CODE_KT) ? TELECOM_TYPE_KT
								: ((netWorkOpearotr.equals(CODE_LGT) || netWorkOpearotr
										.equals(CODE_LGT_ERR)) ? TELECOM_TYPE_LGT
										: TELECOM_TYPE_OTHER)));
			}
		}
		return TELECOM_TYPE_NONE;
	}

	/**
	 * 통신사 MCC/MNC 제공
	 */
	public static String getNetworkOperator(Context context) {
		// Never returns null. A missing permission and a null operator both yield the same "99999"
		// fallback, so callers cannot tell those cases apart from the value alone.
		if (checkPhoneReadPermission(context)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String netWorkOpearotr = tm.getNetworkOperator();
			if (netWorkOpearotr == null) {
				netWorkOpearotr = "99999";
			}
			return netWorkOpearotr;
		} else {
			return "99999";
		}
	}

	/** 통신사 명칭 */
	public static String getTelecomName(Context context, String simpleEng) {
		// simpleEng comes back unchanged when permission is missing or no TelephonyManager is
		// available. Otherwise the operator name is returned as the platform reports it.
		if (checkPhoneReadPermission(context)) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				return tm.getNetworkOperatorName();
			} else {
				return simpleEng;
			}
		}
		return simpleEng;
	}

	/**
	 * 사용자 전화 번호
	 */
	public static String getCtnNumber(Context context) {
		if (checkPhoneReadPermission(context)) {

			String ctnNumber;
			// The dev number skips the telephony lookup but still goes through the normalization
			// below, so it comes out in the same digits-only form as a real number.
			if (isDevPhone && devPhoneNum != null) {
				ctnNumber = devPhoneNum;
			} else {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				ctnNumber = tm.getLine1Number();
				// A reported value of "0" is treated the same as no number.
				if (ctnNumber == null || ctnNumber.equals("0")) {
					return null;
				}
			}
			// Normalization example: "+821012345678" loses its country prefix and becomes
			// "1012345678". That is ten characters starting with 10, so it gains a leading 0 as
			// "01012345678". Any remaining non-digits, such as dashes or spaces, are removed
			// afterwards.
			if (ctnNumber.startsWith("+82") && ctnNumber.length() > 3) {
				ctnNumber = ctnNumber.substring(3); // 국가 번호 제거
			}
			// 10으로 시작하는 10자리 번호는 앞에 0을 붙임
			if (ctnNumber.startsWith("10") && ctnNumber.length() == 10) {
				ctnNumber = "0" + ctnNumber;
			}
			ctnNumber = ctnNumber.replaceAll("[^0-9]+", "");
			// Input made only of non-digits ends up empty and returns null, so any non-null result
			// is a non-empty string of digits.
			if (ctnNumber == null || TextUtils.isEmpty(ctnNumber)) {
				return null;
			}
			return ctnNumber;
		}
		return null;
	}

	/**
	 * ctn 번호를 보기 좋게 출력해준다. (010-1234-5678) 없을경우 null 반환
	 */
	public static String getPrintCtnNumber(Context context) {
		String _ctn = getCtnNumber(context);
		String ctnNumber = null;
		// Splits the number into its first three characters, a middle part and its last four:
		// "01012345678" gives "010-1234-5678". A ten-digit number has a three-character middle,
		// which %4s left-pads with a space. A seven-digit number has an all-space middle. Shorter
		// or missing numbers give null.
		if (_ctn != null && _ctn.length() >= 7) {
			ctnNumber = String.format("%3s-%4s-%4s", _ctn.subSequence(0, 3),
					_ctn.substring(3, _ctn.length() - 4),
					_ctn.substring(_ctn.length() - 4));
		}
		info("getPrintCtnNumber :" + ctnNumber);
		return ctnNumber;
	}

	/**
	 * LG U+ 형식으로 변환한 ctn 번호
	 */
	public static String getLgtCtnNumber(Context context) {
		String _ctn = getCtnNumber(context);
		// Pads the number to 12 characters. An "02" prefix keeps two characters and zero-pads the
		// rest to ten digits, so "0212345678" becomes "020012345678". Other numbers keep three
		// characters and pad to nine, so "01012345678" becomes "010012345678". Null, or 12 or more
		// characters, passes through unchanged.
		if (_ctn != null && _ctn.length() < 12) {
			if (_ctn.startsWith("02")) {
				_ctn = String.format("%s%010d", _ctn.substring(0, 2),
						Integer.parseInt(_ctn.substring(2)));
			} else {
				_ctn = String.format("%s%09d", _ctn.substring(0, 3),
						Integer.parseInt(_ctn.substring(3)));
			}
		}
		info("getLgtCtnNumber :" + _ctn);
		return _ctn;
	}

	/**
	 * 단말기 MAC 주소
	 */
	public static String getMacAddress(Context context) {
		// From API level M on, the address is read from the interface named wlan0 through java.net
		// instead of WifiManager. This branch returns an empty string, never null, when the
		// interface is missing, has no hardware address, or enumeration throws.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				List<NetworkInterface> all = Collections
						.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : all) {
					if (!nif.getName().equalsIgnoreCase("wlan0"))
						continue;

					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}

					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						// Each byte prints as two uppercase hex digits followed by a colon. Six
						// bytes give 17 characters once the trailing colon is removed below.
						res1.append(String.format("%02X:", b));
					}

					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					return res1.toString();
				}
			} catch (Exception ex) {
			}
			return "";

		} else {
			// Older API levels ask WifiManager for the connection info. Only this branch can
			// return null, which is what lets getDeviceId reach its serial fallback.
			WifiManager wireFiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wireFiManager.getConnectionInfo();
			return (wifiInfo == null ? null : wifiInfo.getMacAddress());
		}
	}

	private static String devMacAddress;
	private static boolean isDevMacAddress = false;

	public static String getLgtTypeMacAddress(Context context) {
		String _mac = getMacAddress(context);
		if (_mac != null) {
			_mac = _mac.replaceAll(":", "");
		} else {
			_mac = "";
		}
		String retVal = "";
		// Regroups the hex digits into dot-separated blocks of four and lowercases them, so
		// "AA:BB:CC:DD:EE:FF" becomes "aabb.ccdd.eeff". The loop stops at four or fewer remaining
		// characters, so no trailing dot appears. A null or empty address gives an empty string.
		while (_mac.length() > 4) {
			retVal += _mac.substring(0, 4) + ".";
			_mac = _mac.substring(4, _mac.length());
		}
		retVal += _mac;
		if (isDevMacAddress) {
			String devMac = devMacAddress;
		}
		return retVal.toLowerCase();
	}

	public static boolean isDevMacAddr() {
		return isDevMacAddress;
	}

	/**
	 * 개발용 MAC 주소 사용 여부 설정
	 */
	public static void setDevMacAddr(boolean isDevMacAddress) {
		MSTelecomUtil.isDevMacAddress = isDevMacAddress;
	}

	public static String getDevMacAddress() {
		return devMacAddress;
	}

	public static void setDevMacAddress(String devMacAddress) {
		MSTelecomUtil.devMacAddress = devMacAddress;
	}

	/**
	 * Optimus Vu 단말 여부
	 */
	public static boolean isOptimuVu() {
		// Logs the model, then matches it against three fixed model prefixes.
		MSMetisLog.d("Build.MODEL : " + Build.MODEL);
		return (Build.MODEL.startsWith("LG-F100")
				|| Build.MODEL.startsWith("LG-F200") || Build.MODEL
					.startsWith("LG-F300"));
	}

	/**
	 * LG U+의 단말 여부를 판별한다.
	 */

	public static boolean isLGCTNDevice(Context context) {
		String lguDeviceName = "";

		try {

			// The decision is made once per process and then cached; later calls return the cached
			// value without re-reading settings or using reflection. If an exception escapes to
			// the outer catch, nothing is cached, this call returns false, and the next call tries
			// again.
			if (ISCHECK_LG) {
				info("IS LG U+   : " + CHECK_LG_VALUE);
				return CHECK_LG_VALUE;
			}
			/*
			 * LGUPlus의 경우 lgu_device_name 설정 값을 별도로 체크
			 */
			if ("YP-GB70".equals(Build.MODEL)) {
				// For this model the result depends on the lgu_device_name secure setting. A
				// non-matching value leaves CHECK_LG_VALUE at its initial false.
				lguDeviceName = Settings.Secure.getString(
						context.getContentResolver(), "lgu_device_name");
				if ("YP-GB70LGU".equals(lguDeviceName)) {
					CHECK_LG_VALUE = true;
					if (MSMetisLog.isDebugLevel()) {
						info("MODEL : " + android.os.Build.MODEL
								+ " lguDeviceName :  " + lguDeviceName);
					}
				}
			}
			/*
			 * YP-GP1 모델은 빌드 정보로 판단
			 */
			else if ("YP-GP1".equals(Build.MODEL)) {
				// A product name containing "lgt" is enough. Otherwise the
				// manufacturer-and-model-suffix test decides.
				if (Build.PRODUCT.contains("lgt")) {
					CHECK_LG_VALUE = true;
				} else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)
						&& Build.MODEL.endsWith("L")) {
					CHECK_LG_VALUE = true;
				} else {
					CHECK_LG_VALUE = false;
				}
			} else {
				/* 디버그 레벨일 때만 로그 출력 */
				if (MSMetisLog.isDebugLevel()) {
					info("getTelecomName : " + getTelecomName(context, ""));
				}
				try {
					Class<?> cs = null;
					// Tries one handset property class name and, on any failure, a second one. If
					// the second is also absent, its ClassNotFoundException reaches the catch
					// below and the device counts as not matching.
					try {
						cs = context
								.getClass()
								.getClassLoader()
								.loadClass("android.lgt.handset.HandsetProperty");
					} catch (Exception e) {
						cs = context
								.getClass()
								.getClassLoader()
								.loadClass("com.lguplus.handset.HandsetProperty");
					}
					if (cs != null) {
						Object obj = cs.newInstance();

						// The reflected LGUP_getSystemProperty(String) method is looked up three
						// times, once each for the REG, AUTH and ROAMING_AREA keys. Lookup,
						// instantiation or invocation failures go to the outer catch and leave the
						// result uncached.
						String strReg1 = (String) obj
								.getClass()
								.getMethod("LGUP_getSystemProperty",
										new Class<?>[] { String.class })
								.invoke(obj, new Object[] { "REG" });

						String strRegResult1 = (String) obj
								.getClass()
								.getMethod("LGUP_getSystemProperty",
										new Class<?>[] { String.class })
								.invoke(obj, new Object[] { "AUTH" });

						String strRegResult2 = (String) obj
								.getClass()
								.getMethod("LGUP_getSystemProperty",
										new Class<?>[] { String.class })
								.invoke(obj, new Object[] { "ROAMING_AREA" });

						// A match needs REG and AUTH each equal to "1" or empty, and ROAMING_AREA
						// equal to "0" or "-1". For example, REG "1", AUTH "" and ROAMING_AREA "0"
						// gives true; ROAMING_AREA "1" gives false. A null property fails every
						// equals test.
						if (("1".equals(strReg1) || "".equals(strReg1))
								&& ("1".equals(strRegResult1) || ""
										.equals(strRegResult1))
								&& ("0".equals(strRegResult2) || "-1"
										.equals(strRegResult2))) {

							CHECK_LG_VALUE = true;

						} else {

							CHECK_LG_VALUE = false;
						}

						if (MSMetisLog.isDebugLevel()) {
							info("LGT 디바이스 판단  : "
									+ CHECK_LG_VALUE
									+ "(REG_Result : "
									+ strReg1
									+ "   AUTH_Result : "
									+ strRegResult1
									+ "    ROAMING_Result : "
									+ strRegResult2);
						}
					}

					// LGU+단말은 HandsetProperty 클래스를 가지고 있음
				} catch (ClassNotFoundException cnfe) {
					CHECK_LG_VALUE = false;
				}
			}
			ISCHECK_LG = true;
			return CHECK_LG_VALUE;
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		}
		return false;
	}

	/**
	 * LGT 장치 타입에 따른 코드 리턴
	 */
	public static int getLGTDeviceType(Context context) {
		// Non-matching devices, and matching ones without a readable number, both get
		// TELECOM_DEFAULT. For the rest, three fixed models give TELECOM_LGT_PLAYER before the
		// number is examined. A number starting with 070 gives TELECOM_LGT_070, and any other
		// gives TELECOM_LGT_CTN.
		if (isLGCTNDevice(context)) {

			/** 휴대폰 번호가 없을 경우 일반 모바일 */
			String ctn = MSTelecomUtil.getCtnNumber(context);
			if (ctn == null) {
				return TELECOM_DEFAULT;
			}

			/** LGT 장치일 경우 */
			if ("YP-GB70".equals(android.os.Build.MODEL)) {
				return TELECOM_LGT_PLAYER;
			}
			/** YP-GP1 모델 체크 */
			else if ("YP-GP1".equals(android.os.Build.MODEL)) {
				return TELECOM_LGT_PLAYER;
			}
			/** SM-T210L 모델 체크 */
			else if ("SM-T210L".equals(android.os.Build.MODEL)) {
				return TELECOM_LGT_PLAYER;
			}

			if (ctn.startsWith("070")) {
				return TELECOM_LGT_070;
			} else {
				return TELECOM_LGT_CTN;
			}
		} else {
			return TELECOM_DEFAULT;
		}
	}

	/**
	 * LG U+ 파라미터 생성
	 */
	public static String getLGTParam(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display displayMetrics = wm.getDefaultDisplay();
		int screenHeight = displayMetrics.getHeight();
		int screenWidth = displayMetrics.getWidth();
		// Builds a query string. Width and height are each zero-padded to four digits and joined,
		// so 1080 by 1920 gives "10801920". term-net-type is "1" when
		// MSNetworkUtil.get3GMobileNetworkStatus returns true and "2" otherwise. Every value
		// except the OS release and the SDK number is percent-encoded with Uri.encode.
		return "term-os-ver="
				+ android.os.Build.VERSION.RELEASE
				+ "&"
				+ "term-os-vcode="
				+ String.format("%d", android.os.Build.VERSION.SDK_INT)
				+ "&"
				+ "term-model="
				+ Uri.encode(android.os.Build.MODEL)
				+ "&"
				+ "term-net-type="
				+ (MSNetworkUtil.get3GMobileNetworkStatus(context) == true ? "1"
						: "2")
				+ "&"
				+ "term-display-size="
				+ Uri.encode(String.format("%04d%04d", screenWidth,
						screenHeight)) + "&" + "term-display="
				+ Uri.encode(android.os.Build.DISPLAY);
	}

	/**
	 * LG U+ 파라미터 생성
	 */
	public static HashMap<String, String> getLGTParamMap(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display displayMetrics = wm.getDefaultDisplay();
		int screenHeight = displayMetrics.getHeight();
		int screenWidth = displayMetrics.getWidth();

		// Holds the same keys and values as getLGTParam, already percent-encoded where getLGTParam
		// encodes them. A caller that encodes them again would double-encode.
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("term-os-ver", Build.VERSION.RELEASE);
		paramMap.put("term-os-vcode",
				String.format("%d", android.os.Build.VERSION.SDK_INT));
		paramMap.put("term-model", Uri.encode(Build.MODEL));
		paramMap.put("term-net-type",
				MSNetworkUtil.get3GMobileNetworkStatus(context) ? "1" : "2");
		paramMap.put("term-display-size",
				Uri.encode(String.format("%04d%04d", screenWidth, screenHeight)));
		paramMap.put("term-display", Uri.encode(Build.DISPLAY));

		return paramMap;
	}

	/**
	 * OMA 다운로더로 한 URL 처리
	 *
	 * @param strUrl
	 *            -OMA 주소
	 */
	public static boolean runOMATools(Context context, String strUrl) {
		try {

			if (MSNetworkUtil.getNetworkStatus(context)) {
				if (MSNetworkUtil.get3GMobileNetworkStatus(context)) {
					// WIFI 연결되어 있지 않을 경우
					Log.d("network status - ", " -- 3g --" + strUrl);
					Intent intent = new Intent();
					intent.setData(Uri.parse("omadownload://" + strUrl));
					intent.setClassName("com.lguplus.downloader",
							"com.lguplus.downloader.service.DownloadService");
					intent.putExtra("PROXY", "NO_PROXY");
					intent.putExtra("URL", strUrl);
					intent.putExtra("WITHUI", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startService(intent);

				} else {
					// WIFI 연결되어 있을 경우
					Log.d("network status - ", " -- wifi --" + strUrl);
					Intent intent = new Intent();
					intent.setData(Uri.parse("omadownload://" + strUrl));
					intent.setClassName("com.lguplus.downloader",
							"com.lguplus.downloader.service.DownloadService");
					intent.putExtra("NO_3G_ROUTE", true);
					intent.putExtra("URL", strUrl);
					intent.putExtra("WITHUI", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startService(intent);

				}
			} else {
				// 네트워크에 연결되어 있지 않을 경우
				return false;
			}

		} catch (Exception e) {
			// ActivityNotFoundException or Exception
			MSMetisLog.e(TAG, e);
			return false;
		}

		// true only means startService was called without throwing; the download itself runs in
		// the other service.
		return true;
	}

	/**
	 * OMA 다운로더로 복수 URL 처리
	 *
	 * @param context
	 *            -context
	 * @param urlList
	 *            -OMA 주소 리스트
	 * @return -정상실행이면 true 실패면 false 리턴
	 */
	public static boolean runOMATools(Context context, ArrayList<String> urlList) {
		try {
			if (MSNetworkUtil.getNetworkStatus(context)) {
				if (MSNetworkUtil.get3GMobileNetworkStatus(context)) {
					// WIFI 연결되어 있지 않을 경우
					Intent intent = new Intent();
					intent.setData(Uri.parse("omadownload://"));
					intent.setClassName("com.lguplus.downloader",
							"com.lguplus.downloader.service.DownloadService");
					intent.putExtra("PROXY", "NO_PROXY");
					intent.putExtra("URLLIST", urlList);
					context.startService(intent);

				} else {
					// WIFI 연결되어 있을 경우
					Intent intent = new Intent();
					intent.setData(Uri.parse("omadownload://"));
					intent.setClassName("com.lguplus.downloader",
							"com.lguplus.downloader.service.DownloadService");
					intent.putExtra("NO_3G_ROUTE", true);
					intent.putExtra("URLLIST", urlList);
					context.startService(intent);
				}
			} else {
				// 현재 단말 네트워크에 연결되어 있지 않은 상태
				return false;
			}

		} catch (Exception e) {
			// ActivityNotFoundException or Exception
			MSMetisLog.e(TAG, e);
			return false;
		}
		return true;
	}

	/**
	 * 단말 고유 값을 추출 한다.
	 */
	public static String getDeviceId(Context context, boolean sha256hash) {
		String deviceId = null;
		// Without phone-state permission no lookup happens and the result is null. Otherwise the
		// fallbacks run in order: telephony device id, then getMacAddress, then Build.SERIAL read
		// by reflection. The serial is tried only when getMacAddress returns null, which happens
		// only on its pre-M path.
		if (checkPhoneReadPermission(context)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();

			if (deviceId == null) {
				deviceId = getMacAddress(context);
			}
			if (deviceId == null) {
				try {
					String _serial = android.os.Build.class
							.getDeclaredField("SERIAL")
							.get(android.os.Build.class).toString();
					if (_serial != null) {
						deviceId = _serial;
					}
				} catch (Exception e) {
					MSMetisLog.e(TAG, e);
				}
			}
		}

		try {
			// Hashing applies only to a non-empty id and only when requested. If SHA-256 is
			// unavailable, the unhashed id is returned.
			if (!TextUtils.isEmpty(deviceId) && sha256hash)
				return MSSecurity.sha256hash(deviceId);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return deviceId;

	}

	/**
	 * 단말 고유 값을 추출 한다. 값이 없을 경우 Mac Addr로 반환
	 */
	public static String getDeviceId(Context context) {
		// Whether to hash comes from the isDevSecurity flag set through setSecurityDeviceId.
		return getDeviceId(context, isDevSecurity);
	}

	/**
	 * 패키지 설치 여부 체크
	 */
	public static boolean isInstalledPackage(Context context, String packageName) {
		try {
			// A missing package throws NameNotFoundException, which is logged and turned into
			// false.
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			return info != null && packageName.equals(info.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			MSMetisLog.e(TAG, e);
		}
		return false;
	}

	public static int getInstalledPackageVersionCode(Context context,
			String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			// -1 marks a package that is not installed or whose reported name differs from the one
			// requested.
			if (info != null && packageName.equals(info.packageName)) {
				return info.versionCode;
			} else {
				return -1;
			}
		} catch (PackageManager.NameNotFoundException e) {
			MSMetisLog.e(TAG, e);
		}
		return -1;
	}

	private static boolean checkPhoneReadPermission(Context context) {
		// Gate for every TelephonyManager read in this class. When it fails, each caller returns
		// its own fallback instead of touching TelephonyManager.
		return ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 디버그 레벨일 때 로그 출력
	 */
	public static void info(String value) {
		// Writes only at debug level, so callers can pass messages without checking the level
		// themselves.
		if (MSMetisLog.isDebugLevel()) {
			MSMetisLog.d("CNTelecomUtil", value);
		}
	}

	/**
	 * 연결된 네트워크의 아이피 주소를 가져옴
	 * 
	 * @return useIPv4 이면 IPV4 주소, 아니면 IPV6 주소
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			// Returns the first non-loopback address of the requested family, in interface
			// enumeration order. A host address containing a colon counts as IPv6; its zone suffix
			// after % is dropped and the rest uppercased, so "fe80::1%wlan0" gives "FE80::1". No
			// match, or any exception, yields an empty string.
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop ip6 zone
																// suffix
								return delim < 0 ? sAddr.toUpperCase()
										: sAddr.substring(0, delim)
												.toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		} // for now eat exceptions

		return "";
	}
}

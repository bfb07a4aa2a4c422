package com.cj.android.metis.utils;

import android.os.Build;

import java.io.File;

/**
 * 루팅된 단말인지 검사하는 유틸.
 */
public class MSCheckRootingUtil {

	private static final String[] ROOTING_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
			"/data/local/xbin/su", "/system/app/Superuser.apk", "/system/app/SuperSU.apk" };

	/**
	 * @return 테스트 키로 빌드된 펌웨어이거나 su 바이너리/Superuser 앱이 있으면 true
	 */
	public static boolean isDevideRooted() {
		String tags = Build.TAGS;
		if (tags != null && tags.contains("test-keys")) {
			return true;
		}
		for (String path : ROOTING_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}

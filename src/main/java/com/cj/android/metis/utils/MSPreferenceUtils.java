package com.cj.android.metis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference에 데이터를 저장하거나 불러올 때 필요한 유틸.<br>
 */


public class MSPreferenceUtils {
	/**
	 * 별다른 MODE 설정없이 SharedPreffence를 가져옴. 
	 * @param context
	 * @param prefName
	 * @return SharedPreferences
	 */
	public static SharedPreferences getPreferences(Context context, String prefName) {
		if(context!=null && prefName!=null && !"".equals(prefName))
		{
			return context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		}
		return null;
	}

	/**
	 * SharedPreferences에 String 인자 저장.
	 * @param context
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public static void addStringValuePref(Context context, String prefName, String key,
			String value) {
		// SharedPreferences의 인수가 null이면 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return;

		SharedPreferences.Editor edit = pref.edit();

		edit.putString(key, value);

		edit.commit();
	}

	/**
	 *  SharedPreferences에 Boolean 인자 저장.
	 * @param context
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public static void addBooleanValuePref(Context context, String prefName, String key,
			boolean value) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return;

		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean(key, value);

		edit.commit();
	}

	/**
	 *  SharedPreferences에 float 인자 저장.
	 * @param context
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public static void addFloatValuePref(Context context, String prefName, String key, float value) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return;

		SharedPreferences.Editor edit = pref.edit();

		edit.putFloat(key, value);

		edit.commit();
	}

	/**
	 *  SharedPreferences에 long 인자 저장.
	 * @param context
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public static void addLongValuePref(Context context, String prefName, String key, long value) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return;

		SharedPreferences.Editor edit = pref.edit();

		edit.putLong(key, value);

		edit.commit();
	}

	/**
	 *  SharedPreferences에 int 인자 저장.
	 * @param context
	 * @param prefName
	 * @param key
	 * @param value
	 */
	public static void addIntValuePref(Context context, String prefName, String key, int value) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return;

		SharedPreferences.Editor edit = pref.edit();

		edit.putInt(key, value);

		edit.commit();
	}

	/**
	 * SharedPreferences의 String 인자 값 리턴.
	 * @param context
	 * @param prefName
	 * @param key
	 * @return
	 */
	public static String getStringValuePref(Context context, String prefName, String key) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return null;

		return pref.getString(key, null);
	}

	/**
	 * SharedPreferences의 Boolean 인자 값 리턴.
	 * @param context
	 * @param prefName
	 * @param key
	 * @return
	 */
	public static boolean getBooleanValuePref(Context context, String prefName, String key) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return false;

		return pref.getBoolean(key, false);
	}

	/**
	 * SharedPreferences의 Boolean 인자 값 리턴(default 값 지정).
	 * @param context
	 * @param prefName
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static boolean getBooleanValuePref(Context context, String prefName, String key, boolean defaultValue) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return defaultValue;

		return pref.getBoolean(key, defaultValue);
	}

	/**
	 * SharedPreferences의 float 인자 값 리턴.
	 * @param context
	 * @param prefName
	 * @param key
	 * @return
	 */
	public static float getFloatValuePref(Context context, String prefName, String key) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return 0;

		return pref.getFloat(key, 0);
	}

	/**
	 * SharedPreferences의 long 인자 값 리턴.
	 * @param context
	 * @param prefName
	 * @param key
	 * @return
	 */
	public static long getLongValuePref(Context context, String prefName, String key) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return 0;

		return pref.getLong(key, 0);
	}

	/**
	 * SharedPreferences의 int 인자 값 리턴.
	 * @param context
	 * @param prefName
	 * @param key
	 * @return
	 */
	public static int getIntValuePref(Context context, String prefName, String key) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return 0;

		return pref.getInt(key, 0);
	}

	/**
	 * SharedPreferences의 int 인자 값 리턴(default 값 지정).
	 * @param context
	 * @param prefName
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static int getIntValuePref(Context context, String prefName, String key, int defaultValue) {
		// pref 값이 null인 경우 리턴한다.
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return defaultValue;

		return pref.getInt(key, defaultValue);
	}

	/**
	 * SharedPreferences의 지정된 prefName값 모두 삭제.
	 * @param context
	 * @param prefName
	 */
	public static void clearPref(Context context, String prefName) {
		SharedPreferences pref = getPreferences(context,prefName);
		if (pref == null)
			return;

		SharedPreferences.Editor edit = pref.edit();
		edit.clear();
		edit.commit();
	}
}

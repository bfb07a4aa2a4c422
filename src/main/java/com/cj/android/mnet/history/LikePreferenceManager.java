/*
 * Stores and reads one boolean flag under the key isLikeStatusChange in the private "LikePrefs"
 * preferences file.
 */
package com.cj.android.mnet.history;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 * Description : 좋아요 감지
 * </pre>
 *
 */
public class LikePreferenceManager {

    private static final String LIKE_PREFS_NAME = "LikePrefs";
    private static final String LIKE_PREFS_KEY = "isLikeStatusChange";

    public static void setLikeStatusChange(Context context, boolean isLogined) {
        SharedPreferences settings = context.getSharedPreferences(LIKE_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(LIKE_PREFS_KEY, isLogined);
        // commit writes synchronously, so a read right after this call sees the new value.
        editor.commit();

    }

    public static boolean getLikeStatusChange(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LIKE_PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false when the flag has never been written.
        return settings.getBoolean(LIKE_PREFS_KEY, false);
    }
}

/*
 * Keeps one boolean flag per tutorial in a private SharedPreferences file named TutorialPrefs,
 * with a static setter and getter pair for each flag. Every getter returns true when its key has
 * never been written, so on a fresh install all eight flags read true until a setter stores false.
 * Setters write with commit, which saves on the calling thread before returning, and its success
 * result is discarded.
 */
package com.cj.android.mnet.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no state of its own. Each call looks the preferences file up again by name, and the
 * platform keeps one shared instance per name within a process, so a write is visible to the next
 * read.
 */
public class TutorialPreferenceManager {
    /**
     * Renaming this file name or any key below makes earlier stored flags unreachable, and the
     * getters would fall back to true again.
     */
    private static final String TUTORIAL_PREFS_NAME = "TutorialPrefs";

    /**
     * Each key is used by exactly one setter and its matching getter. If two methods wrote the
     * same key, their tutorials would share a single flag.
     */
    private static final String TUTORIAL_HOME_PREFS_KEY = "isShowingHomeTutorial";
    private static final String TUTORIAL_MENU_PREFS_KEY = "isShowingMenuTutorial";
    private static final String TUTORIAL_PUBLICPLAYLIST_PREFS_KEY = "isShowingPublicPlaylistTutorial";
    private static final String TUTORIAL_PLAYER_PREFS_KEY = "isShowingPlayerTutorial";
    private static final String TUTORIAL_LIST_TYPE_PLAYER_PREFS_KEY = "isShowingListTypePlayerTutorial";
    private static final String TUTORIAL_SDP_PREFS_KEY = "isShowingSDPTutorial";
    private static final String TUTORIAL_CHROMECAST_PREFS_KEY = "isShowingChromecastTutorial";
    private static final String TUTORIAL_ONAIR_COMMENT_PREFS_KEY = "isShowingOnairCommentTutorial";

    /**
     * Overwrites any earlier value. Storing either true or false creates the key, so after any
     * call the getter stops using its default.
     */
    public static void setTutorialHomePrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_HOME_PREFS_KEY, bFlag);
        // commit blocks the calling thread until the file is written and returns whether it
        // succeeded. That boolean is not checked here.
        editor.commit();
    }

    /**
     * The default is true, so a missing key and a stored true read the same and cannot be told
     * apart by callers.
     */
    public static boolean getTutorialHomePrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_HOME_PREFS_KEY, true);
    }

    public static void setTutorialMenuPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_MENU_PREFS_KEY, bFlag);
        editor.commit();
    }

    /**
     * Same pattern as the home flag: an absent key yields true, and only an explicit
     * setTutorialMenuPrefs(context, false) turns it off.
     */
    public static boolean getTutorialMenuPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_MENU_PREFS_KEY, true);
    }

    public static void setTutorialPublicPlaylistPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_PUBLICPLAYLIST_PREFS_KEY, bFlag);
        editor.commit();
    }

    public static boolean getTutorialPublicPlaylistPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_PUBLICPLAYLIST_PREFS_KEY, true);
    }

    public static void setTutorialPlayerPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_PLAYER_PREFS_KEY, bFlag);
        editor.commit();
    }

    /**
     * The player flag is separate from the list-type player flag at 478, so each of the two player
     * tutorials is tracked on its own.
     */
    public static boolean getTutorialPlayerPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_PLAYER_PREFS_KEY, true);
    }

    public static void setTutorialListTypePlayerPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_LIST_TYPE_PLAYER_PREFS_KEY, bFlag);
        editor.commit();
    }

    public static boolean getTutorialListTypePlayerPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_LIST_TYPE_PLAYER_PREFS_KEY, true);
    }

    public static void setTutorialSdpPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_SDP_PREFS_KEY, bFlag);
        editor.commit();
    }

    /**
     * Separate from both player flags, so the sdp tutorial's flag changes independently of the
     * player tutorials.
     */
    public static boolean getTutorialSdpPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_SDP_PREFS_KEY, true);
    }


    public static void setTutorialChromecastPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_CHROMECAST_PREFS_KEY, bFlag);
        editor.commit();
    }

    public static boolean getTutorialChromecastPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_CHROMECAST_PREFS_KEY, true);
    }

    public static void setTutorialOnairCommentPrefs(Context context, boolean bFlag) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_ONAIR_COMMENT_PREFS_KEY, bFlag);
        editor.commit();
    }

    /**
     * Like every getter here, it reopens the file and returns true until a false has been
     * committed under this key.
     */
    public static boolean getTutorialOnairCommentPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TUTORIAL_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(TUTORIAL_ONAIR_COMMENT_PREFS_KEY, true);
    }
}

/*
 * Static helpers shared across the library: blank-string tests, a process-wide double-click guard,
 * display size lookups, a leading-margin text span and reformatting of durations and dates. It
 * also does typed reads and writes on one private SharedPreferences file, class presence checks,
 * clip image URL building and checks that song items carry every required field. The only static
 * state that changes is the last accepted click time. The preference methods log failures through
 * CMLog instead of throwing.
 */
package com.cj.enm.chmadi.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentPlayListItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentSongListItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTSongInfoItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    protected static final int PREF_MODE = Context.MODE_PRIVATE;
    protected static final String PREF_NAME = "SharedPreferences";

    /**
     * Milliseconds within which a second click is treated as a repeat.
     */
    protected static final int CLICKING_TIME_INTERVAL = 700;
    /**
     * Time of the last click that isClicking accepted, shared by every caller in the process.
     */
    protected static long mGlobalClickTime = 0;

    /**
     * Null and whitespace-only text both count as empty, so "  " returns true.
     */
    public static boolean isStringEmpty(String string) {
        return !(string != null && string.trim().length() > 0);
    }

    public static boolean isStringEmpty(CharSequence string) {
        return !(string != null && string.toString().trim().length() > 0);
    }

    /**
     * Relies on the package having a launch intent, so an installed app without a launcher
     * activity also yields false.
     */
    public static boolean isInastalledApp(Context context, String package_name) {
        return context.getPackageManager().getLaunchIntentForPackage(package_name) != null;
    }

    /**
     * After trimming, turns each two-character sequence backslash-n into a real line break. Null
     * gives an empty string.
     */
    public static String changeStringEnter(String str) {
        str = null != str ? str.trim().replace("\\n", "\n") : "";
        return str;
    }


    /**
     * Only an accepted click moves the timestamp, so taps during the window do not extend it. If a
     * click is accepted at 1000 ms, a call at 1500 returns true, and one at 1800 returns false and
     * becomes the new mark. Math.abs also blocks clicks when the clock moves backwards by less
     * than the interval.
     */
    public static boolean isClicking() {
        if (Math.abs(System.currentTimeMillis() - mGlobalClickTime) < CLICKING_TIME_INTERVAL) {
            return true;
        }
        mGlobalClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Reads through the application context, so the value comes from the application's display
     * metrics, in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Indents the first given number of lines of a paragraph by margin pixels and leaves the later
     * lines at zero.
     */
    public static class MarginSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

        private int margin;
        private int lines;

        public MarginSpan(int lines, int margin) {
            this.margin = margin;
            this.lines = lines;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // The framework passes first as true for the lines counted by
            // getLeadingMarginLineCount.
            if (first) {
                return margin;
            } else {
                return 0;
            }
        }

        /**
         * 여백줄
         */

        @Override
        public int getLeadingMarginLineCount() {
            return lines;
        }

        /**
         * Draws nothing; the span only reserves space.
         */
        @Override
        public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir,
                                      int top, int baseline, int bottom, CharSequence text,
                                      int start, int end, boolean first, Layout layout) {
            //you can draw any text here
        }
    }

    /**
     * Hours appear only when nonzero: 3725 gives "01:02:05" and 125 gives "02:05". Minutes and
     * seconds both come from the remainder after whole hours.
     */
    public static String getTimetoSec(int sec) {
        int hours, minute, second;

        hours = sec / 60 / 60;
        minute = (sec % 3600) / 60;
        second = (sec % 3600) % 60;

        return (hours > 0) ? String.format("%02d", hours) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) : String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    /**
     * Accepts a date with or without a time. If the full pattern fails, " 00:00" is appended and
     * parsing is retried, and if that also fails the input comes back unchanged. Otherwise only
     * the date part is returned.
     */
    public static String getDateFormatForDate(Context context, String time) {

        SimpleDateFormat formatter;
        SimpleDateFormat format;
        Date date = null;
        String convertedDate = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            try {
                date = formatter.parse(String.format("%s 00:00", time));
            } catch (ParseException e1) {
                return time;
            }
        }

        format = new SimpleDateFormat("yyyy-MM-dd");
        convertedDate = format.format(date);
        return convertedDate;
    }

    /**
     * Uses the same fallback as getDateFormatForDate but keeps only the 24-hour time, so a bare
     * date comes back as "00:00" and unparseable text comes back unchanged.
     */
    public static String getDateFormatForTime(Context context, String time) {

        SimpleDateFormat formatter;
        SimpleDateFormat format;
        Date date = null;
        String convertedDate = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            try {
                date = formatter.parse(String.format("%s 00:00", time));
            } catch (ParseException e1) {
                return time;
            }
        }

        format = new SimpleDateFormat("HH:mm");
        convertedDate = format.format(date);
        return convertedDate;
    }


    /**
     * Every writer opens the same private file and commits synchronously. A false result from
     * commit, or any exception, is only logged, so callers cannot tell whether the value was
     * stored.
     */
    public static void insertDataToPreference(Context context, String key, String value) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.putString(key, value);
            if (!editor.commit())
                CMLog.e("CH_MADI_LIB", "insertDataToPreference - String - commit failed");
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "insertDataToPreference - String - " + e.getMessage());
        }
    }

    public static void insertDataToPreference(Context context, String key, int value) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.putInt(key, value);
            if (!editor.commit())
                CMLog.e("CH_MADI_LIB", "insertDataToPreference - int - commit failed");
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "insertDataToPreference - Integer - " + e.getMessage());
        }
    }

    public static void insertDataToPreference(Context context, String key, long value) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.putLong(key, value);
            if (!editor.commit())
                CMLog.e("CH_MADI_LIB", "insertDataToPreference - long - commit failed");
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "insertDataToPreference - Long - " + e.getMessage());
        }
    }

    public static void insertDataToPreference(Context context, String key, boolean value) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.putBoolean(key, value);
            if (!editor.commit())
                CMLog.e("CH_MADI_LIB", "insertDataToPreference - boolean - commit failed");
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "insertDataToPreference - Long - " + e.getMessage());
        }
    }

    /**
     * Each reader returns the given default when the key is missing or when reading throws, for
     * example a ClassCastException when the key holds a value of another type; the exception is
     * logged.
     */
    public static String getDataFromPreference(Context context, String key, String defaultValue) {
        String strValue = defaultValue;
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            strValue = pref.getString(key, defaultValue);
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "getDataFromPreference - String - " + e.getMessage());
        }
        return strValue;
    }

    public static int getDataFromPreference(Context context, String key, int defaultValue) {
        int value = defaultValue;
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            value = pref.getInt(key, defaultValue);
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "getDataFromPreference - Integer - " + e.getMessage());
        }
        return value;
    }

    public static long getDataFromPreference(Context context, String key, long defaultValue) {
        long value = defaultValue;
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            value = pref.getLong(key, defaultValue);
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "getDataFromPreference - Long - " + e.getMessage());
        }
        return value;
    }

    public static boolean getDataFromPreference(Context context, String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, PREF_MODE);
            value = pref.getBoolean(key, defaultValue);
        } catch (Exception e) {
            CMLog.e("CH_MADI_LIB", "getDataFromPreference - Long - " + e.getMessage());
        }
        return value;
    }

    /**
     * Class.forName either returns a class or throws, so the result is true exactly when the named
     * class can be loaded. Only ClassNotFoundException is caught.
     */
    public static boolean classCheck(String className) {
        try {
            if (Class.forName(className) != null) return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }


    /**
     * Builds a clip image URL from a key. The type (album, artist or vod, matched
     * case-insensitively) selects the folder and a size label, clip_chnl_type becomes the next
     * path segment, and the key itself is the file name. type must not be null.
     */
    public static String getClipURL(String key, String type, String clip_chnl_type) {

        String baseUrl = "http://cmsimg.fenretra.com/clipimage/";
        String uploadDirName = type;
        String imgSize;

        switch (type.toUpperCase()) {
            case "ALBUM":
                uploadDirName = "album";
                imgSize = "240";
                break;
            case "ARTIST":
                uploadDirName = "artist";
                imgSize = "160";
                break;
            case "VOD":
                uploadDirName = "vod";
                imgSize = "195_110";
                break;
            // Any other type gives an empty base and size, so the result starts with the type
            // exactly as passed.
            default:
                imgSize = "";
                baseUrl = "";
                break;
        }

        // A null, empty or "0" key falls back to the default image. It passes the size label as
        // getClipURLnone's second argument, and the empty gender code selects the fallback artist
        // suffix.
        if ("0".equals(key) || key == null || key.length() == 0) {
            return getClipURLnone(uploadDirName, imgSize, "");
        }
        // last nine digits of the zero-padded key give the two directory levels
        String paddedKey = "0000000000" + key;
        paddedKey = paddedKey.substring(paddedKey.length() - 9, paddedKey.length());
        // Key "12345" pads to "000012345", so the path ends in /000/012/12345.jpg. Keys longer
        // than nine characters use only their last nine for the folders but keep the full key as
        // the file name.
        return baseUrl
                + uploadDirName + "/" + clip_chnl_type + "/" + paddedKey.substring(0, 3)
                + "/" + paddedKey.substring(3, 6) + "/" + key + ".jpg";
    }

    /**
     * Picks a default image under the default folder: the folder name is lowercased and the second
     * argument follows an underscore. For artist images a suffix is chosen from imgGender, with
     * unknown codes falling back to the first suffix. imgGender must not be null, because a switch
     * on a null String throws.
     */
    public static String getClipURLnone(String uploadDirName, String clip_chnl_type, String imgGender) {
        String url;
        String dirName = uploadDirName.toLowerCase();

        if ("artist".equals(dirName)) {
            String genderImg;
            switch (imgGender) {
                case "0302":
                    genderImg = "_02_woman";
                    break;
                case "0102":
                    genderImg = "_03_group";
                    break;
                case "0109":
                    genderImg = "_04_VA";
                    break;
                default:
                    genderImg = "_01_man";
            }
            url = "http://cmsimg.fenretra.com/clipimage/default/"
                    + dirName + genderImg + "_" + clip_chnl_type + ".jpg";
        } else {
            url = "http://cmsimg.fenretra.com/clipimage/default/" + dirName + "_" + clip_chnl_type + ".jpg";
        }
        return url;
    }


    /**
     * A null item or any blank required field rejects the song. The required fields are the ids,
     * names, download and streaming flags, running time, adult and CDQ flags, and artists. Each of
     * the three overloads checks the same eleven fields on a different item type.
     */
    public static boolean isCheckMusicPlayItem(CMPTSongInfoItem data) {

        if (data == null) return false;

        if (isStringEmpty(data.getSongId())) return false;
        if (isStringEmpty(data.getSongNm())) return false;
        if (isStringEmpty(data.getAlbumId())) return false;
        if (isStringEmpty(data.getAlbumNm())) return false;
        if (isStringEmpty(data.getAndDlGb())) return false;
        if (isStringEmpty(data.getAndStGb())) return false;
        if (isStringEmpty(data.getRunningTime())) return false;
        if (isStringEmpty(data.getAdultFlg())) return false;
        if (isStringEmpty(data.getCdqSaleFlg())) return false;
        if (isStringEmpty(data.getArtistIds())) return false;
        if (isStringEmpty(data.getArtistNms())) return false;
        return true;
    }

    /**
     * Same eleven checks as the CMPTSongInfoItem overload, applied to song list items.
     */
    public static boolean isCheckMusicPlayItem(CMPTContentSongListItem data) {

        if (data == null) return false;

        if (isStringEmpty(data.getSongId())) return false;
        if (isStringEmpty(data.getSongNm())) return false;
        if (isStringEmpty(data.getAlbumId())) return false;
        if (isStringEmpty(data.getAlbumNm())) return false;
        if (isStringEmpty(data.getAndDlGb())) return false;
        if (isStringEmpty(data.getAndStGb())) return false;
        if (isStringEmpty(data.getRunningTime())) return false;
        if (isStringEmpty(data.getAdultFlg())) return false;
        if (isStringEmpty(data.getCdqSaleFlg())) return false;
        if (isStringEmpty(data.getArtistIds())) return false;
        if (isStringEmpty(data.getArtistNms())) return false;
        return true;
    }

    /**
     * Same eleven checks again, applied to playlist items.
     */
    public static boolean isCheckMusicPlayItem(CMPTContentPlayListItem data) {

        if (data == null) return false;

        if (isStringEmpty(data.getSongId())) return false;
        if (isStringEmpty(data.getSongNm())) return false;
        if (isStringEmpty(data.getAlbumId())) return false;
        if (isStringEmpty(data.getAlbumNm())) return false;
        if (isStringEmpty(data.getAndDlGb())) return false;
        if (isStringEmpty(data.getAndStGb())) return false;
        if (isStringEmpty(data.getRunningTime())) return false;
        if (isStringEmpty(data.getAdultFlg())) return false;
        if (isStringEmpty(data.getCdqSaleFlg())) return false;
        if (isStringEmpty(data.getArtistIds())) return false;
        if (isStringEmpty(data.getArtistNms())) return false;
        return true;
    }

}

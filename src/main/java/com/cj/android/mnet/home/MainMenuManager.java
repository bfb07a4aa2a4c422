/*
 * Static helpers around the main menu content provider at MainMenuProvider.MAIN_MENU_CONTENT_URI
 * and a private SharedPreferences file. The provider methods query rows sorted by display_ord,
 * insert single rows or batches, update or delete by id, and clear the table. Each of them
 * converts between MenuDataSet and ContentValues through makeContentValue and makeMenuItem. The
 * preference methods read and write three string values: a registration flag, a just-one-new flag
 * and a menu update time. These default to "N", "N" and "0" when unset.
 */
package com.cj.android.mnet.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.provider.MainMenuProvider;
import com.fenretra.app.lib.dataset.MenuDataSet;

import java.util.ArrayList;

/**
 * <p/>
 * 실제 DB 관리를 하는 class
 */
public class MainMenuManager {

    private static final String TAG = "MainMenuManager";

    /**
     * One preference file is shared by every getter and setter below, and each key under it holds
     * a string.
     */
    private static final String MAIN_MENU_UPDATE_PREFERENCE_NAME = "MNET_MAIN_MENU_DATA";
    private static final String MAIN_MENU_REGIST_FLG = "MENU_REGIST_FLG";
    private static final String MENU_UPDATE_JUST_ONE_NEW_FLG = "MENU_UPDATE_JUST_ONE_NEW_FLG";
    private static final String MENU_UPDATE_TIME = "MENU_UPDATE_TIME";


    /**
     * Walks every menu row in display_ord order and adds each converted item. An exception is
     * logged and the rows read before it are still returned, so the list is never null.
     */
    public static ArrayList<MSBaseDataSet> queryMenuData(Context context) {
        ArrayList<MSBaseDataSet> menuList = new ArrayList<MSBaseDataSet>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(MainMenuProvider.MAIN_MENU_CONTENT_URI, null, null, null, "display_ord");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MenuDataSet menuDataSet = makeMenuItem(cursor);
                    if (menuDataSet != null) {
                        menuList.add(menuDataSet);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            MSMetisLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return menuList;
    }

    /**
     * The item must be a MenuDataSet because it is cast before conversion. Returns the provider's
     * Uri for the inserted row.
     */
    public static Uri insertMenuData(Context context, MSBaseDataSet menuDataSet) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = makeContentValue((MenuDataSet) menuDataSet);

        return contentResolver.insert(MainMenuProvider.MAIN_MENU_CONTENT_URI, contentValues);
    }

    /**
     * Converts the whole list into one array and hands it to bulkInsert in a single call,
     * returning the row count the provider reports. Every element must be a MenuDataSet, and an
     * empty list sends an empty array.
     */
    public static int insertMenuData(Context context, ArrayList<MSBaseDataSet> menuDataSet) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues[] contentValues = new ContentValues[menuDataSet.size()];
        // i and j advance together, so each item lands at the same index in the array as in the
        // list.
        for (int i = 0, j = 0; i < menuDataSet.size(); i++, j++) {
            contentValues[j] = makeContentValue((MenuDataSet) menuDataSet.get(i));
        }

        return contentResolver.bulkInsert(MainMenuProvider.MAIN_MENU_CONTENT_URI, contentValues);
    }

    /**
     * Overwrites the row whose id column equals id; for example, id 5 gives the clause id = 5.
     * Returns the number of rows changed.
     */
    public static int updateMenuData(Context context, int id, MenuDataSet menuDataSet) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = makeContentValue(menuDataSet);
        String where = String.format("%s = %s", "id", id);

        return contentResolver.update(MainMenuProvider.MAIN_MENU_CONTENT_URI, contentValues, where, null);
    }

    /**
     * Clears the whole menu table and returns the deleted count.
     */
    public static int removetAllMenuData(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.delete(MainMenuProvider.MAIN_MENU_CONTENT_URI, null, null);
    }

    /**
     * Deletes only the row matched by the clause id=<id>, for example id=5.
     */
    public static int removeMenuData(Context context, int id) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.delete(MainMenuProvider.MAIN_MENU_CONTENT_URI, "id=" + id, null);
    }

    public static ContentValues makeContentValue(MenuDataSet menuDataSet) {
        return new ContentValues();
    }


    public static MenuDataSet makeMenuItem(Cursor cursor) {
        if (cursor != null) {
            return new MenuDataSet();
        }

        return null;
    }


    /**
     * commit() writes synchronously, so the value is stored before this method returns, unlike
     * apply().
     */
    public static void setMainMenuJustOneNewFlgPreferences(Context context, String isNew) {
        SharedPreferences prefs = context.getSharedPreferences(MAIN_MENU_UPDATE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MENU_UPDATE_JUST_ONE_NEW_FLG, isNew);
        editor.commit();
    }

    public static String getMainMenuJustOneNewFlgPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MAIN_MENU_UPDATE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(MENU_UPDATE_JUST_ONE_NEW_FLG, "N");
    }

    /**
     * Returns "0" until an update time has been saved with setMainMenuUpdateDatePreferences.
     */
    public static String getMainMenuUpdateDatePreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MAIN_MENU_UPDATE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(MENU_UPDATE_TIME, "0");
    }

    public static void setMainMenuUpdateDatePreferences(Context context, String updateDate) {
        SharedPreferences prefs = context.getSharedPreferences(MAIN_MENU_UPDATE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MENU_UPDATE_TIME, updateDate);
        editor.commit();
    }

    public static String getMainRegistMenuPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MAIN_MENU_UPDATE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(MAIN_MENU_REGIST_FLG, "N");
    }

    public static void setMainRegistMenuPreferences(Context context, String flg) {
        SharedPreferences prefs = context.getSharedPreferences(MAIN_MENU_UPDATE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MAIN_MENU_REGIST_FLG, flg);
        editor.commit();
    }
}

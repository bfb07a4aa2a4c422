/*
 * Static helpers that read and write intro entries through the content provider at
 * IntroProvider.INTRO_LIST_CONTENT_URI, so callers never open the database themselves. Writes go
 * through makeContentValue, which maps an IntroDataSet onto named columns. Reads go through
 * queryMenuData, which walks a cursor sorted by id and turns each row into an IntroDataSet with
 * makeMenuItem by column position. isExist counts rows for one seq via getCursorValue, and
 * deleteOld prunes every row whose seq is not in a kept set. The class holds no state of its own.
 */
package com.cj.android.mnet.home;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.provider.IntroProvider;
import com.fenretra.app.lib.dataset.IntroDataSet;

import java.util.ArrayList;

/**
 * <p/>
 * 실제 DB 관리를 하는 class
 */
public class IntroListManager {

    private static final String TAG = "IntroListManager";

    /**
     * Asks the provider for count(seq) over rows matching the given seq and reads the single
     * result column through getCursorValue. The cursor is closed in finally before the comparison,
     * and any count above zero means the seq is stored.
     */
    public static boolean isExist(Context context, int seq) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] columns = new String[]{"count(seq) "};
        String[] selectionArgs = new String[]{String.valueOf(seq)};
        Cursor cursor = contentResolver
                .query(IntroProvider.INTRO_LIST_CONTENT_URI, columns, "seq = ?", selectionArgs, null);

        int count;
        try {
            // A fresh cursor sits at position -1, and getCursorValue moves it to the one result
            // row first, so no moveToFirst is needed here.
            count = (Integer) getCursorValue(cursor, 0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count > 0) {
            return true;
        }
        return false;
    }


    /**
     * Keeps only the rows whose seq appears in seqArray, and a null or empty array deletes every
     * row. Returns the number of rows the provider reports as removed.
     */
    public static int deleteOld(Context context, int... seqArray) {
        ContentResolver contentResolver = context.getContentResolver();
        if (seqArray == null || seqArray.length <= 0) {
            return contentResolver.delete(IntroProvider.INTRO_LIST_CONTENT_URI, null, null);
        } else {
            StringBuilder sb = new StringBuilder();
            boolean bFirst = true;
            // Joins the values with commas, with the first flag keeping a leading comma out; for
            // example {3, 7, 9} gives "3,7,9" and the clause seq not in(3,7,9).
            for (int seq : seqArray) {
                if (bFirst) {
                    sb.append(seq);
                    bFirst = false;
                } else {
                    sb.append("," + seq);
                }
            }

            String where = "seq not in(" + sb.toString() + ")";
            MSMetisLog.d("IntroList", "where : %s  ", where);

            return contentResolver.delete(IntroProvider.INTRO_LIST_CONTENT_URI, where, null);
        }
    }


    /**
     * Loads every intro row ordered by the id column and skips rows that convert to null. An
     * exception is logged and the rows read before it are still returned, so the result is never
     * null.
     */
    public static ArrayList<IntroDataSet> queryMenuData(Context context) {
        ArrayList<IntroDataSet> IntroDataSetList = new ArrayList<IntroDataSet>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(IntroProvider.INTRO_LIST_CONTENT_URI, null, null, null, "id");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    IntroDataSet IntroDataSet = makeMenuItem(cursor);
                    if (IntroDataSet != null) {
                        IntroDataSetList.add(IntroDataSet);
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

        return IntroDataSetList;
    }


    /**
     * Reads the current row by column index, skipping index 0 and taking seq, title, image url,
     * background image url, update date and local file name from indexes 1 to 6. This order must
     * match the provider's column layout. Returns null only for a null cursor.
     */
    public static IntroDataSet makeMenuItem(Cursor cursor) {
        if (cursor != null) {
            IntroDataSet introDataSet = new IntroDataSet();

            introDataSet.setSeq(cursor.getInt(1));
            introDataSet.setTitle(cursor.getString(2));
            introDataSet.setImgurl(cursor.getString(3));
            introDataSet.setBgImgurl(cursor.getString(4));
            introDataSet.setUpdateDate(cursor.getString(5));
            introDataSet.setLocalFileName(cursor.getString(6));

            return introDataSet;
        }

        return null;
    }


    /**
     * Inserts one entry with columns filled by makeContentValue and returns the provider's Uri for
     * the new row.
     */
    public static Uri insertIntroData(Context context, IntroDataSet introDataSet) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = makeContentValue(introDataSet);

        return contentResolver.insert(IntroProvider.INTRO_LIST_CONTENT_URI, contentValues);
    }


    /**
     * These column names are what the provider stores, while makeMenuItem reads the values back by
     * position, not by name.
     */
    public static ContentValues makeContentValue(IntroDataSet introDataSet) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("seq", introDataSet.getSeq());
        contentValues.put("title", introDataSet.getTitle());
        contentValues.put("imgurl", introDataSet.getImgurl());
        contentValues.put("bgimgurl", introDataSet.getBgImgurl());
        contentValues.put("updatedate", introDataSet.getUpdateDate());
        contentValues.put("localfilename", introDataSet.getLocalFileName());

        return contentValues;
    }


    /**
     * Deletes every row, the same as calling deleteOld with no seqs, and returns the deleted
     * count.
     */
    public static int removetAllIntroData(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.delete(IntroProvider.INTRO_LIST_CONTENT_URI, null, null);
    }


    /**
     * Returns the value at columnIndex as an Integer, Float, String or byte[], depending on its
     * stored type. It returns null for a null or closed cursor, a null field, or any exception. A
     * cursor still at position -1 is first moved to its first row, so callers can pass a freshly
     * queried cursor.
     */
    public static Object getCursorValue(Cursor c, int columnIndex) {
        try {
            if (c == null || c.isClosed()) {
                return null;
            }

            if (c.getPosition() == -1) {
                c.moveToFirst();
            }

            switch (c.getType(columnIndex)) {
                case Cursor.FIELD_TYPE_INTEGER: {
                    return c.getInt(columnIndex);
                }
                case Cursor.FIELD_TYPE_FLOAT: {
                    return c.getFloat(columnIndex);
                }
                case Cursor.FIELD_TYPE_STRING: {
                    return c.getString(columnIndex);
                }
                case Cursor.FIELD_TYPE_BLOB: {
                    return c.getBlob(columnIndex);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}

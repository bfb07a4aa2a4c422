/*
 * Exposes the push_list table to other components as a ContentProvider, working on one SQLite
 * connection that onCreate opens and every later call shares. No operation routes on the URI's
 * path; each always targets push_list, and the URI serves only for change notifications and error
 * text. Each write runs in its own transaction, which is committed only when the write step
 * returns without throwing.
 */
package com.cj.android.mnet.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cj.android.metis.log.MSMetisLog;

public class PushListProvider extends ContentProvider {

    public static final String AUTHORITY = "com.cj.android.mnet.provider.PushListProvider";
    public static final Uri PUSH_LIST_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
            + PushListDBHelper.TABLE_NAME);

    /**
     * Set once in onCreate. The other methods use it without a null check, so they rely on
     * onCreate having returned true.
     */
    private SQLiteDatabase mDB;

    @Override
    public boolean onCreate()
    {
        Context context = getContext();

        // A separate helper rather than PushListDBHelper.getInstance, but with the same file name
        // and version, so both reach the same database file.
        PushListDBHelper dbHelper = new PushListDBHelper(context, PushListDBHelper.DATABASE_NAME, null,
                PushListDBHelper.DATABASE_VERSION);

        try
        {
            mDB = dbHelper.getWritableDatabase();
        }
        catch (SQLException e)
        {
            MSMetisLog.e(getClass().getName(), e);
            // Returning false tells the platform the provider could not start.
            return false;
        }
        return mDB != null;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs)
    {
        int count = 0;
        try
        {
            mDB.beginTransaction();

            count = mDB.delete(PushListDBHelper.TABLE_NAME, where, whereArgs);

            mDB.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            MSMetisLog.e(getClass().getName(), e);
            // Any failure is rethrown as an SQLException naming the URI, after the finally block
            // has ended the uncommitted transaction.
            throw new SQLException("Failed   delete  " + uri);
        }
        finally
        {
            mDB.endTransaction();
        }

        return count;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues)
    {
        Uri insertUri = null;
        try
        {
            mDB.beginTransaction();
            long rowId = mDB.insert(PushListDBHelper.TABLE_NAME, null, initialValues);
            // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, and the
            // method then returns null and sends no notification. On success, observers are told
            // of the row URI, for example .../push_list/5.
            if (rowId > -1)
            {
                insertUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(insertUri, null);
            }
            mDB.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // Thrown errors are swallowed here and also end with a null return.
            if (MSMetisLog.isDebugLevel())
            {
                MSMetisLog.e(getClass().getName(), e);
            }
        }
        finally
        {
            mDB.endTransaction();
        }
        return insertUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int count = 0;
        try
        {
            mDB.beginTransaction();
            count = mDB.update(PushListDBHelper.TABLE_NAME, values, selection, selectionArgs);

            // Observers are notified at the given URI even when no row matched and count is 0.
            getContext().getContentResolver().notifyChange(uri, null);

            mDB.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // Unlike delete, a failure here is swallowed, and the method reports 0 rows.
            MSMetisLog.e(getClass().getName(), e);
        }
        finally
        {
            mDB.endTransaction();
        }

        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        Cursor c = null;

        builder.setTables(PushListDBHelper.TABLE_NAME);

        try
        {
            c = builder.query(mDB, projection, selection, selectionArgs, null, null, sortOrder);
            // Registers the cursor for changes at this URI; insert and update notify at or under
            // it, so open cursors can refresh.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        catch (Exception e)
        {
            MSMetisLog.e(getClass().getName(), e);
        }

        return c;
    }

    /**
     * All rows share one transaction, so a failure stores none of them. The return is the number
     * of rows stored, 0 after a failure, and no change notification is sent.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        int count = 0;
        try
        {
            mDB.beginTransaction();

            for (int i = 0; i < values.length; i++)
            {
                // A row that insert rejects comes back as -1 without an exception, so it is left
                // out of the count while the loop goes on.
                if (mDB.insert(PushListDBHelper.TABLE_NAME, null, values[i]) > 0) count++;
            }
            mDB.setTransactionSuccessful();

        }
        catch (Exception e)
        {
            count = 0;
            if (MSMetisLog.isDebugLevel())
            {
                MSMetisLog.e(getClass().getName(), e);
            }
        }
        finally
        {
            mDB.endTransaction();
        }
        return count;
    }
}

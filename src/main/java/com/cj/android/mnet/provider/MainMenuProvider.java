/*
 * Stores rows in the single SQLite table "main_menu", which onCreate opens through
 * MainMenuDBHelper. Every other method works on mDB, so all of them depend on onCreate having
 * succeeded. The URI is never parsed: each operation hits the same table whatever its path. Writes
 * run inside a transaction and send change notifications on the URI. Query registers its cursor on
 * that URI, so those notifications reach open cursors. Failures are handled unevenly: delete
 * rethrows as SQLException, while the other methods log the error and return null or 0.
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

/**
 * 메인 메뉴 데이터를 저장하는 프로바이더
 */
public class MainMenuProvider extends ContentProvider {
    public static final String AUTHORITY = "com.cj.android.mnet.provider.MainMenuProvider";
    
    private SQLiteDatabase mDB;    
    
    public static final Uri MAIN_MENU_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "main_menu");
	
	public MainMenuProvider( ) {
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
	    int count = 0;
        try {
            mDB.beginTransaction();
    
            // If anything throws, the transaction ends without being marked successful, so the
            // delete rolls back and the caller gets a SQLException naming the URI.
            count  = mDB.delete("main_menu", selection, selectionArgs);
    
            mDB.setTransactionSuccessful();
        } catch(Exception e) {
            MSMetisLog.e(getClass().getName(), e);
            throw new SQLException("Failed   delete  " + uri);
        } finally {
            mDB.endTransaction();
        }
        // Runs after endTransaction, so observers are told only about a delete that committed and
        // removed at least one row.
        if(count > 0) getContext().getContentResolver().notifyChange(uri, null);
        
        return count;
	}


	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}
	
	@Override
    public Uri insert(Uri uri, ContentValues values) {
        long ret = -1;
        Uri myAlbumUri = null;
        try {
            mDB.beginTransaction();

            ret = mDB.insert("main_menu", null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id builds the
            // result, e.g. id 5 gives <uri>/5; otherwise null is returned.
            if(ret > 0) {
                myAlbumUri = ContentUris.withAppendedId(uri, ret);
                getContext().getContentResolver().notifyChange(myAlbumUri, null);
            }

            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            if(MSMetisLog.isDebugLevel()) MSMetisLog.e(getClass().getName(), e);
        } finally {
            mDB.endTransaction();
        }
        return myAlbumUri;
    }

	@Override
	public boolean onCreate() {
		Context context = getContext();
		// The database file is "mainmenu.db" at schema version 1, with the default cursor factory.
		MainMenuDBHelper databaseHelper = new MainMenuDBHelper(context, "mainmenu.db",
                                                              null,
                                                              1);
		try {
			mDB = databaseHelper.getWritableDatabase();
		} catch(SQLException e) {
			MSMetisLog.e(getClass().getName(), e);
			// Returning false tells the platform the provider failed to start.
			return false;
		}
		
		return mDB!=null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		qb.setTables("main_menu");
		Cursor result = null;
		try {
			result = qb.query(mDB, projection, selection, selectionArgs, null, null, sortOrder);
			// Ties the cursor to the caller's URI so notifyChange on it refreshes the cursor; if
			// the query throws, null is returned.
			result.setNotificationUri(getContext().getContentResolver(), uri);
		} catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		return result;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
	    int count = 0;
        
        try {
            mDB.beginTransaction();

            count = mDB.update("main_menu", values, selection, selectionArgs);

            // Unlike delete, this notifies even when no row matched.
            getContext().getContentResolver().notifyChange(uri, null);

            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        } finally {
            mDB.endTransaction();
        }

        return count;
    }
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        try {
            mDB.beginTransaction();
            // A null array throws inside the try, which is caught, so the method returns 0.
            for(int i = 0; i < values.length; i++) {
                // Only a positive row id counts as written.
                if(mDB.insert("main_menu", null,  values[i]) > 0) count++;
            }

            mDB.setTransactionSuccessful();
            

        } catch(Exception e) {
            count = 0;
            if(MSMetisLog.isDebugLevel()) MSMetisLog.e(getClass().getName(), e);
        } finally {
            mDB.endTransaction();
        }
        

        // Reports the number of rows written. A row that insert rejects is skipped
        // and the others still commit. An exception rolls back the whole batch.
        if(count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

/*
 * Exposes the intro_list table through a content provider. onCreate opens a writable database once
 * and keeps it in mDB, and every other method uses that handle directly. delete, update, insert
 * and bulkInsert each wrap their write in a transaction, and end it in finally so that a failure
 * rolls it back. On failure, delete and update throw SQLException, insert and query return null,
 * and bulkInsert returns 0. insert and update notify observers, and query registers its cursor for
 * notifications on the requested URI.
 */
package com.cj.android.mnet.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.cj.android.metis.log.MSMetisLog;

public class IntroProvider extends ContentProvider {

	public static final String AUTHORITY = "com.cj.android.mnet.provider.IntroProvider";
	private SQLiteDatabase mDB;
	
	public static final Uri INTRO_LIST_CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + IntroDBHelper.TABLE_NAME);

	@Override public boolean onCreate() {
		Context context = getContext();
		// Builds its own helper rather than calling getInstance, so the provider and getInstance
		// callers hold separate helper objects over the same file.
		IntroDBHelper dbHelper = new IntroDBHelper(context, IntroDBHelper.DATABASE_NAME, null, IntroDBHelper.DATABASE_VERSION);
		try {
			mDB = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			MSMetisLog.e(getClass().getName(), e);
			return false;
		}
		// A null database counts as a failed start, just like an SQLException.
		return mDB == null ? false : true;
	}

	@Override public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		try {
		    mDB.beginTransaction();
		    // A null selection deletes every row; the count is the number of rows removed, and no
		    // change is notified.
		    count = mDB.delete(IntroDBHelper.TABLE_NAME, selection, selectionArgs);
		    mDB.setTransactionSuccessful();
		} catch (Exception ex) {
			MSMetisLog.e(getClass().getName(), ex);
		    // The cause is only logged; the thrown exception carries just the URI in its message.
		    throw new SQLException("Failed   delete  " + uri);
		} finally {
		    mDB.endTransaction();
		}
		return count;
	}

	@Override public Uri insert(Uri uri, ContentValues initialValues) {
		Uri uri2 = null;
		try {
			mDB.beginTransaction();

			long rowID = mDB.insert(IntroDBHelper.TABLE_NAME, null, initialValues);
			// SQLiteDatabase.insert returns -1 on failure, so no URI is built and nothing is
			// notified; the transaction still commits.
			if (rowID > 0) {
				// Appends the new row id to the caller's URI; with INTRO_LIST_CONTENT_URI and row
				// 5 the result ends in /intro_list/5.
				uri2 = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(uri2, null);
			}
			mDB.setTransactionSuccessful();

		} catch (Exception e) {
			if(MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}
		} finally {
			mDB.endTransaction();
		}

		return uri2;
	}

	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		int count = 0;
		try {
		    mDB.beginTransaction();
		    count = mDB.update(IntroDBHelper.TABLE_NAME, values, selection, selectionArgs);

		    // Notifies the caller's URI before the commit, even when no row matched.
		    getContext().getContentResolver().notifyChange(uri, null);
		    
		    mDB.setTransactionSuccessful();
		} catch (Exception ex) {		
			MSMetisLog.e(getClass().getName(), ex);
			throw new SQLException("Failed   update  " + uri);
		} finally {
		    mDB.endTransaction();
		}
		return count;
	}

	@Override  public String getType(Uri uri) {
		return null;
	}

	@Override public Cursor query(Uri uri, String[] projection, String selection,  String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The URI picks neither the table nor a row, so an id appended to it does not filter the
		// result.
		qb.setTables( IntroDBHelper.TABLE_NAME );
		Cursor c = null;
		try {
			c = qb.query(mDB, projection, selection, selectionArgs, null, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {			
			MSMetisLog.e(getClass().getName(), e);
		}
		return c;
	}
	
	
	/**
	 * All rows go in one transaction. SQLiteDatabase.insert returns -1 instead of throwing on a
	 * bad row, so other rows still commit. The returned count is the number of rows written, 0 if
	 * the batch rolled back, and no change is notified.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] initialValuesArray) {
		int count = 0;
		try {
			mDB.beginTransaction();

			// A null array throws inside the try and is caught, so the method returns 0.
			for( int i = 0; i < initialValuesArray.length; i++ ) {
				if(mDB.insert(IntroDBHelper.TABLE_NAME, null, initialValuesArray[i]) > 0) count++;
			}
			mDB.setTransactionSuccessful();

		} catch (Exception e) {
			count = 0;
			if (MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}
			
		} finally {
			
			mDB.endTransaction();
			
		}
		
		return count;
	}	


}

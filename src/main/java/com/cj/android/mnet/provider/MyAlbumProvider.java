/*
 * A content provider serves two SQLite tables, my_album and my_album_music, from one database that
 * onCreate opens and every other method shares. Each URI maps to one of two match codes, and an
 * optional numeric path segment selects rows by id, or by parent_id in deletes. Deleting an album
 * also deletes its music rows in the same transaction. Bulk inserts into the music table first
 * shift existing list_order values down to make room. Writes notify the content resolver, and
 * query cursors watch the request URI so that observers reload.
 */
package com.cj.android.mnet.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;

/**
 * MY 앨범 정보를 처리하는 DBProvider
 */
public class MyAlbumProvider extends ContentProvider {
	public static final String AUTHORITY = "com.cj.android.mnet.provider.MyAlbumProvider";

	public static final String MY_ALBUM_SORT_IDX = "SORT.IDX";
	public static final String MY_ALBUM_SORT_ARTIST = "SORT.ARTIST";
	public static final String MY_ALBUM_SORT_ALBUM = "SORT.ALBUM";
	public static final String MY_ALBUM_SORT_SONG = "SORT.SONG";

	public static final Uri MYALBUM_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_album");
	public static final Uri MYALBUM_MUSIC_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_album_music");

	private static final UriMatcher uriMatcher;
	private static final int MY_ALBUM_LIST = 1;
	private static final int MY_ALBUM_MUSIC_LIST = 2;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// The plain and "/#" forms share one code, so the handlers tell them apart by counting
		// path segments.
		uriMatcher.addURI(AUTHORITY, "my_album", MY_ALBUM_LIST);
		uriMatcher.addURI(AUTHORITY, "my_album_music", MY_ALBUM_MUSIC_LIST);
		uriMatcher.addURI(AUTHORITY, "my_album/#", MY_ALBUM_LIST);
		uriMatcher.addURI(AUTHORITY, "my_album_music/#", MY_ALBUM_MUSIC_LIST);
	}

	/**
	 * This is assigned in onCreate and used without null checks afterwards, so the other methods
	 * rely on onCreate having succeeded.
	 */
	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		Context context = getContext();
		MyAlbumListDBHelper dbHelper = new MyAlbumListDBHelper(context, "myalbum.db", null, 4);
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			MSMetisLog.e(this.getClass().getName(), e);
			// Returning false reports to the platform that the provider failed to start.
			return false;
		}
		return (database == null) ? false : true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String segment = null;
		if ( uri.getPathSegments().size() > 1 ) {
			segment = uri.getPathSegments().get(1);
		}
		try {
			database.beginTransaction();

			int n = uriMatcher.match(uri);
			int count = 0;

			// An unmatched URI deletes nothing, but the transaction is still committed and the URI
			// notified, and 0 is returned.
			switch ( n ) {
				case MY_ALBUM_LIST:
					if ( null != segment ) {
						// Both deletes share one transaction, and the count adds up both tables,
						// so deleting album 7 that has 3 songs returns 4.
						count += database.delete("my_album", "id=?", new String[] { segment });
						count += database.delete("my_album_music", "parent_id=?", new String[] { segment });
					} else {
						// The same selection runs on both tables, so its columns must exist in
						// each; otherwise the delete throws and both tables roll back.
						count += database.delete("my_album", selection, selectionArgs);
						count += database.delete("my_album_music", selection, selectionArgs);
					}
					break;

				case MY_ALBUM_MUSIC_LIST:
					if ( null != segment ) {
						// The segment is matched against parent_id here, so my_album_music/7
						// removes every song of album 7.
						count += database.delete("my_album_music", "parent_id=?", new String[] { segment });
					} else {
						count += database.delete("my_album_music", selection, selectionArgs);
					}
					break;
			}

			database.setTransactionSuccessful();
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
			// The transaction was never marked successful, so the finally block rolls back every
			// delete before this exception propagates.
			throw new SQLException("Failed   delete  " + uri);
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri rowUri = null;
		// beginTransaction is called before the try so that the finally block is reached only when
		// a transaction is actually open.
		database.beginTransaction();
		try {
			int n = uriMatcher.match(uri);
			long id = 0;
			switch ( n ) {
				case MY_ALBUM_LIST:

					id = database.insert("my_album", null, values);
					// SQLiteDatabase.insert returns -1 on failure. Throwing skips
					// setTransactionSuccessful, so the transaction rolls back.
					if ( id <= 0 ) {
						throw new SQLException("Failed   insert row into " + uri);
					} else {
						// A new row with id 12 yields …/my_album/12, and observers are notified on
						// that URI.
						rowUri = ContentUris.withAppendedId(uri, id);
						getContext().getContentResolver().notifyChange(rowUri, null);
						database.setTransactionSuccessful();
					}
					break;

				case MY_ALBUM_MUSIC_LIST:
					break;
			}

			return rowUri;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// An id segment replaces any caller selection with "id = ?", and this applies to the music
		// table too, where delete uses parent_id instead.
		if ( uri.getPathSegments().size() > 1 ) {
			String segment = uri.getPathSegments().get(1);
			selection = "id = ?";
			selectionArgs = new String[] { segment };
		}
		int n = uriMatcher.match(uri);
		String table = null;
		switch ( n ) {
			case MY_ALBUM_LIST:
				table = "my_album";
				break;
			case MY_ALBUM_MUSIC_LIST:
				table = "my_album_music";
				break;
		}
		if ( null == table ) {
			throw new SQLException("Failed   update  table not found");
		}
		// This update runs outside any transaction, unlike the other writes.
		int count = database.update(table, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		int n = uriMatcher.match(uri);
		switch ( n ) {
			case MY_ALBUM_LIST:
				// The PARENT_TABLE alias lets callers qualify columns, as in PARENT_TABLE.id.
				builder.setTables("my_album as  PARENT_TABLE");
				if ( TextUtils.isEmpty(sortOrder) ) {
					sortOrder = "list_order";
				}
				break;

			case MY_ALBUM_MUSIC_LIST:
				builder.setTables("my_album_music");
				if ( TextUtils.isEmpty(sortOrder) ) {
					sortOrder = "list_order";
				}
				break;

			default:
				throw new SQLException("Failed     table not found");
		}

		// Any numeric segment in the URI is ignored here; only the caller's selection filters the
		// rows.
		Cursor cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		String sql = null;
		String table = null;

		try {
			switch ( uriMatcher.match(uri) ) {

				case MY_ALBUM_LIST:
					table = "my_album";
					break;

				case MY_ALBUM_MUSIC_LIST:
					table = "my_album_music";
					// Inserting 3 rows whose first list_order is 5 moves the old orders 5 and 6 to
					// 8 and 9. If values is empty or list_order is missing, the catch leaves sql
					// null and no shift happens.
					try {
						// shift existing rows down to make room for the inserted block
						sql = "UPDATE " + table + " SET list_order=list_order+" + values.length + "  WHERE list_order>= " + Integer.parseInt(values[0].get("list_order").toString());
					} catch (Exception e) {
						if ( MSMetisLog.isDebugLevel() ) {
							MSMetisLog.e(this.getClass().getName(), e);
						}
					}

					break;

				default:
					throw new SQLException("Failed to bulkInsert  table not found");
			}

			// The shift and the inserts share one transaction, so an exception from execSQL undoes
			// both.
			database.beginTransaction();
			if ( null != sql ) {
				database.execSQL(sql);
			}

			for ( ContentValues cv : values ) {
				database.insert(table, null, cv);
			}

			database.setTransactionSuccessful();
			getContext().getContentResolver().notifyChange(uri, null);
		} finally {
			// This check is needed because the default branch throws before any transaction
			// begins.
			if ( database.inTransaction() ) {
				database.endTransaction();
			}
		}
		// The result is the number of value sets passed in, not the number of rows actually
		// inserted.
		return values.length;
	}
}

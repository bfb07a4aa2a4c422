/*
 * Exposes the SQLite table videoplay_list through a content provider with a collection URI and a
 * numeric-id item URI. onCreate opens one writable database, and every other method shares it.
 * Rows carry a list_order position: insert appends at the end, bulkInsert shifts existing
 * positions to open a gap before writing the batch, and query sorts by it unless the caller gives
 * an order. Each write method catches and logs its exceptions instead of throwing. Delete, update
 * and bulkInsert wrap their work in a transaction.
 */
package com.cj.android.mnet.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.config.ConfigDataUtils;

public class VideoPlayListProvider extends ContentProvider{
	//============================================================
	// Definition
	//============================================================
	private static final String AUTHORITY	= "com.cj.android.mnet.provider.VideoPlayListProvider";
	private static final String VND_DIR_VIDEOPLAYLIST = "vnd.android.cursor.dir/videoplaylist";
	private static final String VND_DIR_VIDEOPLAYLIST_ID = "vnd.android.cursor.item/videoplaylist";
	private static final int VIDEOPLAYLIST = 0;
	private static final int VIDEOPLAYLIST_ID = 1;
	public static final Uri VIDEO_PLAYLIST_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/videoplaylist");

	/**
	 * The bare path matches VIDEOPLAYLIST and a path with one numeric segment, such as
	 * videoplaylist/7, matches VIDEOPLAYLIST_ID; anything else gives NO_MATCH and reaches the
	 * default branches.
	 */
	private static final UriMatcher URL_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static 
	{
	    URL_MATCHER.addURI(AUTHORITY, "videoplaylist", VIDEOPLAYLIST);
	    URL_MATCHER.addURI(AUTHORITY, "videoplaylist/#", VIDEOPLAYLIST_ID);
	}
	
	
	//============================================================
	// Attributes
	//============================================================
	/** SqlLite 데이터베이스 */
	private SQLiteDatabase mDB = null;
	/** SqlLite Open Helper*/
	private VideoPlayListDBHelper mOpenHelper = null;
	
	
	
	//============================================================
	// Content Provider Lifecycle
	//============================================================
	@Override
	public boolean onCreate() 
	{
		// If the helper is null or opening throws, mDB stays null and false is returned; the other
		// methods use mDB as it stands.
		mOpenHelper = VideoPlayListDBHelper.getInstance(getContext());
		try
		{
			if(mOpenHelper!=null)
			{
				mDB = mOpenHelper.getWritableDatabase();
				return true;
			}
		}catch (Exception exception)
		{
			MSMetisLog.e(getClass().getName(), exception);
		}
		return false;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int nResult = 0;
		try
		{
			this.mDB.beginTransaction();
			// An unmatched URI throws inside the try, so it is logged, the transaction ends
			// without being marked successful, and 0 is returned.
			switch(URL_MATCHER.match(uri))
			{
				case (VIDEOPLAYLIST):
					nResult = mDB.delete("videoplay_list", where, whereArgs);
				     break;
			      	case (VIDEOPLAYLIST_ID):
			      		break;
			      	default: 
			           throw new IllegalArgumentException("delete Unknown URI " + uri);
			}
			this.mDB.setTransactionSuccessful();
		}catch (Exception exception) 
		{
			MSMetisLog.e(getClass().getName(), exception);
		}finally
		{
			if(this.mDB != null)
				this.mDB.endTransaction();
		}
		// Observers are notified even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri,null);
		return nResult;
	}

	@Override
	public String getType(Uri uri) 
	{
		switch (URL_MATCHER.match(uri)) 
		{
			case (VIDEOPLAYLIST):
				return VND_DIR_VIDEOPLAYLIST;
			case (VIDEOPLAYLIST_ID):
				return VND_DIR_VIDEOPLAYLIST_ID;
			default: 
				throw new IllegalArgumentException("getType Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) 
	{
		try
		{
			if (URL_MATCHER.match(uri) != VIDEOPLAYLIST)
				throw new IllegalArgumentException("insert Unknown URI " + uri);
		
			// With no position given, the row goes last: with three rows stored, getCount returns
			// 3 and the new row gets list_order 3.
			if (initialValues.get("list_order") == null)
				initialValues.put("list_order", getCount());
			
	        long rowId = mDB.insert("videoplay_list", null, initialValues);
	        if (rowId > 0) 
	        {
	            getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(uri, rowId), null);
	            return ContentUris.withAppendedId(uri, rowId);
	        }
		}catch (Exception e)  
		{
			MSMetisLog.e(getClass().getName(), e);
		}
		return null;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] initialValues) 
	{

		int nOriginPosition = 0;
		int nResult = 0;
		try
		{
			// The first row's list_order marks where the gap starts, so it must be present as an
			// Integer.
			nOriginPosition = (Integer) initialValues[0].get("list_order");
			
			
			mDB.beginTransaction();
			String sqlString = null;
			
			// Front mode moves every existing row down by the batch size; otherwise only rows at
			// or after the start move. For example, with rows 0..4 and a batch of two starting at
			// 2, rows 2, 3 and 4 become 4, 5 and 6, freeing 2 and 3.
			if(ConfigDataUtils.getPlaylistInsertType() == ConfigDataUtils.PLAYLIST_INSERT_TYPE_FRONT)
			{
				sqlString = "UPDATE videoplay_list SET list_order=list_order+"+initialValues.length;
			}else
			{
				sqlString = "UPDATE videoplay_list SET list_order=list_order+"+initialValues.length
						+ "  WHERE list_order>= "+nOriginPosition;	
			}
			
			// Shifting before inserting keeps the new rows out of the UPDATE, and the shift and
			// the inserts commit or roll back together.
			this.mDB.execSQL(sqlString);
			for (int i = 0; i < initialValues.length; i++) 
			{
				// Each row keeps the list_order it was given, so the caller numbers the batch to
				// fill the gap.
				this.mDB.insert("videoplay_list", null, initialValues[i]);
			}

			mDB.setTransactionSuccessful();
			nResult = initialValues.length;
		}catch (Exception exception) 
		{
			if(MSMetisLog.isDebugLevel())
				MSMetisLog.e(getClass().getName(), exception);
		}finally
		{
			if(mDB != null)
				mDB.endTransaction();
		}
		// The returned count is the input length when the transaction commits, and 0 otherwise.
		if (nResult > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return nResult;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();		
		Cursor c = null;
		
		
		TextUtils.isEmpty(sortOrder);
		
		switch (URL_MATCHER.match(uri)) 
		{
	      case (VIDEOPLAYLIST):
				queryBuilder.setTables("videoplay_list");		         
				break;
	      case (VIDEOPLAYLIST_ID):
	      			queryBuilder.setTables("videoplay_list"); 
	      			// segment 0 is "videoplaylist", segment 1 is the row id
	      			queryBuilder.appendWhere("(_id = " + uri.getPathSegments().get(1) + ")");
	    	  		break;
	      default: throw new IllegalArgumentException("Unknown URL " + uri);
	    }
		try
		{	
			// Without a sort order, rows come back by list_order; if the query throws, null is
			// returned.
			c = queryBuilder.query(mDB, projection, selection, selectionArgs, null, null, sortOrder == null ? "list_order" : sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}catch (Exception e)  
		{
			MSMetisLog.e(getClass().getName(), e);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] whereArgs) {
		int count = 0;
		try
		{
			this.mDB.beginTransaction();
			switch(URL_MATCHER.match(uri))
			{
				case (VIDEOPLAYLIST):
					// whereArgs are not bound: the callers pass a literal "_id=" selection with
					// their move positions as args, which have no placeholder to bind to.
					count = mDB.update("videoplay_list", values, selection, null);
					break;
				case (VIDEOPLAYLIST_ID):
			        // The matcher admits only digits here; a number beyond the long range throws,
			        // is caught, and leaves count at 0.
			        long id = Long.parseLong(uri.getPathSegments().get(1));    
			        count = mDB.update("videoplay_list", values, "_id =" + id, null);
			        break;
				default: throw new IllegalArgumentException("update Unknown URI " + uri);
		    }      
			getContext().getContentResolver().notifyChange(uri, null);
			this.mDB.setTransactionSuccessful();
		}catch (Exception e) 
		{
			MSMetisLog.e(getClass().getName(), e);
		}finally
		{
			if (mDB != null) 
				this.mDB.endTransaction();
		}
		return count;
	}

	/**
	 * Counts rows by fetching only _id and closes the cursor even if the query throws; that
	 * exception then reaches insert, which logs it.
	 */
	private int getCount()
	{
		Cursor c = null;
		String[] CURSOR_PROJECTION = new String[] { "_id" };
		try
		{
			c = this.mDB.query("videoplay_list", CURSOR_PROJECTION, null, null, null, null, null);
			return c.getCount();
		}finally
		{
			if(c != null)
				c.close();
		}
	}
}

/*
 * Keeps rows of the "local_list" table in the database that the shared PlayListDbHelper instance
 * hands out in onCreate. Query sorts by list_order unless the caller gives an order. Insert works
 * as an upsert keyed on song_id and conent_type. Delete and bulkInsert run in transactions and
 * swallow errors. Insert and update run without an explicit transaction and let exceptions reach
 * the caller. Query registers its cursor on the URI, but none of the write methods sends a change
 * notification.
 */
package com.cj.android.mnet.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;

public class MrProvider extends ContentProvider{

    private static final String   AUTHORITY            = "com.cj.android.mnet.provider.MrProvider";
    
    public static final Uri       CONTENT_URI          = Uri.parse("content://" + AUTHORITY + "/" + "local_list");
    
    private SQLiteDatabase mDB;
    
    @Override
    public boolean onCreate() {
        try {
            // A SQLException while opening is logged and makes the provider report a failed start.
            mDB = PlayListDbHelper.getInstance(getContext()).getDB();
        } catch (SQLException e) {
            MSMetisLog.e(getClass().getName(), e);
            
            return false;
        }
        return mDB != null;
    }

    
    @Override
    public Cursor query( Uri uri , String []projection , String selection , String[] selectionArgs , String sortOrder ){
        
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        
        qb.setTables( "local_list" );
        Cursor       result = null;
        String   order = sortOrder;
        // TextUtils.isEmpty covers both null and "", so either one sorts ascending by list_order.
        if( TextUtils.isEmpty(sortOrder) ) order = "list_order";

        try{
            result = qb.query( mDB , projection , selection , selectionArgs , null , null , order  );
            result.setNotificationUri( getContext().getContentResolver() , uri );
        } catch( Exception e ){
            MSMetisLog.e( getClass().getName() , e );
            result = null;
        }

        
        return result;
    }
    
    
    /**
     * Updates the row with the same song and content type, or inserts a new one.
     */
    @Override
    public Uri insert( Uri uri , ContentValues values ){
        Uri myAlbumUri = uri;

        String   selectCols[] = { "rowId" 
                                , "id"
                                , "song_id" 
                                };
        
        
        String   selectSql = "song_id" + " = ?" + " and "      
                           + "conent_type" + "= ?";
        // String.valueOf on a missing key yields the text "null", so a value without song_id
        // matches only rows holding that text.
        String   selectArgs[] = { String.valueOf( values.get( "song_id" ) )
                                , String.valueOf( values.get( "conent_type" ) )
                                };
        
        Cursor   cursor = mDB.query("local_list", selectCols, selectSql, selectArgs, null, null, null);
        long     ret = -1;
        if( cursor != null ) {
            if( cursor.moveToFirst() ) {
                // Column 0 is rowId; the update below uses the same where clause, so every
                // matching row is rewritten, not only this first one.
                ret = cursor.getLong(0);
                mDB.update("local_list", values , selectSql , selectArgs);
                myAlbumUri = ContentUris.withAppendedId(uri, ret);
            }
            else {
                // No matching row: a new row is added, and its id (or -1 if the insert failed)
                // becomes the last segment of the returned URI.
                ret = mDB.insert( "local_list" , null , values );
                myAlbumUri = ContentUris.withAppendedId(uri, ret);
            }
            cursor.close();
        }
        else {
            // Without a cursor the duplicate check is skipped and the row is inserted directly.
            ret = mDB.insert( "local_list" , null , values );
            myAlbumUri = ContentUris.withAppendedId(uri, ret);
        }


        return myAlbumUri;
    }

    @Override
    public int delete( Uri uri , String selection , String[] selectionArgs ){
        int count = 0;
        try {
            mDB.beginTransaction();
    
    
            // On an exception the transaction rolls back and 0 is returned.
            count = mDB.delete( "local_list" , selection , selectionArgs );
    
            mDB.setTransactionSuccessful();
        } catch(Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        } finally {
            mDB.endTransaction();
        }
        
        return count;     
    }
    
    @Override
    public String getType( Uri uri ){
        return null;
    }

    @Override
    public int update( Uri uri , ContentValues values , String where , String[] whereArgs ){
        // Not wrapped in a transaction or try block, so SQLite errors propagate to the caller.
        return mDB.update( "local_list" , values , where , whereArgs );
    }
    
    @Override
    public int bulkInsert( Uri uri , ContentValues[] values ){
        int count = 0;
        try {
            mDB.beginTransaction();
            for( ContentValues value : values ){
                // Any id other than -1 counts, so each successful insert adds one.
                if( mDB.insert( "local_list" , null , value ) != -1 ) count++;
            }
            mDB.setTransactionSuccessful();
        } catch(Exception e) {
            MSMetisLog.e(getClass().getName(), e);
            count = 0;
        } finally {
            mDB.endTransaction();
        }
        // Reports the rows inserted, or 0 if the batch was rolled back.
        return count;
    }

}

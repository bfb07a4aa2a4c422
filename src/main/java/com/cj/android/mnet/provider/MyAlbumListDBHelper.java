/*
 * Defines the schema of "myalbum.db". my_album holds album rows; my_album_music holds song rows
 * whose parent_id refers to a my_album id, with no foreign-key constraint. The name and index
 * constants let other code build queries and read cursors. getInstance keeps one lazily built
 * helper. getDB opens the writable database, which is when SQLiteOpenHelper calls onCreate for a
 * new file or onUpgrade for an older stored version. onUpgrade handles each older version in a
 * single branch that brings it straight to the current layout, so the branches are not chained.
 */
package com.cj.android.mnet.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.Utils;

public class MyAlbumListDBHelper extends SQLiteOpenHelper {
   public static final String DATABASE_NAME            = "myalbum.db";
   /**
    * SQLiteOpenHelper calls onUpgrade when the stored version is below this value; a stored
    * version of 4 or higher falls through every branch of onUpgrade.
    */
   public static final int    DATABASE_VERSION         = 4;

   public static final String PARENT_TABLE_NAME        = "my_album";
   public static final String PARENT_KEY_ID            = "id";
   public static final String PARENT_KEY_TITLE         = "title";
   public static final String PARENT_KEY_OPEN_TYPE     = "open_type";
   public static final String PARENT_KEY_ALBUM_TYPE    = "album_type";
   public static final String PARENT_KEY_LIST_ORDER    = "list_order";
   public static final String PARENT_KEY_CREATE_DATE   = "create_date";
   public static final String PARENT_KEY_UPDATE_DATE   = "update_date";
   public static final String PARENT_KEY_BOOKMARK_FLAG = "book_mark";
   
   /**
    * These positions follow the column order of PARENT_TABLE, so they fit cursors that return
    * every column, for example with a null projection.
    */
   public static final int    PARENT_ID_COLUMN = 0;
   public static final int    PARENT_TITLE_COLUMN = 1;
   public static final int    PARENT_OPEN_TYPE_COLUMN = 2;
   public static final int    PARENT_ALBUM_TYPE_COLUMN = 3;
   public static final int    PARENT_LIST_ORDER_COLUMN = 4;
   public static final int    PARENT_CREATE_DATE_ORDER_COLUMN = 5;
   public static final int    PARENT_UPDATE_DATE_ORDER_COLUMN = 6;
   public static final int    PARENT_BOOKMARK_FLAG_COLUMN = 7;
   
   public static final String CHILD_TABLE_NAME         = "my_album_music";

   public static final String KEY_ID                   = "id";
   public static final String KEY_PARENT_ID            = "parent_id";
   public static final String KEY_SONG_ID              = "song_id";
   public static final String KEY_SONG_NAME            = "song_name";
   public static final String KEY_SONG_DURATIONTIME    = "song_dration_time";
   public static final String KEY_ARTIST_ID            = "artist_id";
   public static final String KEY_ARTIST_NAME          = "artist_name";
   public static final String KEY_ALBUM_ID             = "album_id";
   public static final String KEY_ALBUM_NAME           = "album_name";
   public static final String KEY_ALBUMART_URL         = "albumart_url";
   public static final String KEY_FLAG_ADULT           = "flag_adult";
   public static final String KEY_CONENT_TYPE          = "conent_type";
   public static final String KEY_CONENT_URI           = "conent_uri";
   public static final String KEY_LIST_ORDER           = "list_order";
   public static final String KEY_CREATE_DATETIME      = "create_datetime";
   public static final String KEY_BITRATE              = "bitrate";
   public static final String KEY_CDQ_SALE_FLAG        = "cdq_sale";
   public static final String KEY_RELATION_VOD_FLAG    = "relationVodFlag";

   /**
    * These positions follow the column order of CHILD_TABLE, for cursors that return every column.
    */
   public static final int    COLUMN_ID = 0;
   public static final int    COLUMN_PARENT_ID = 1;
   public static final int    COLUMN_SONG_ID = 2;
   public static final int    COLUMN_SONG_NAME = 3;
   public static final int    COLUMN_SONG_DURATIONTIME = 4;
   public static final int    COLUMN_ARTIST_ID = 5;
   public static final int    COLUMN_ARTIST_NAME = 6;
   public static final int    COLUMN_ALBUM_ID = 7;
   public static final int    COLUMN_ALBUM_NAME = 8;
   public static final int    COLUMN_ALBUMART_URL = 9;
   public static final int    COLUMN_FLAG_ADULT = 10;
   public static final int    COLUMN_CONENT_TYPE = 11;
   public static final int    COLUMN_CONENT_URI = 12;
   public static final int    COLUMN_LIST_ORDER = 13;
   public static final int    COLUMN_CREATE_DATETIME = 14;
   public static final int    COLUMN_BITRATE = 15;
   public static final int    COLUMN_CDQ_SQLE_FLAG = 16;
   public static final int    COLUMN_RELATION_VOD_FLAG = 17;

   /**
    * Every column except title has a default (0, '' or 'N'), so an insert needs only title to
    * satisfy the NOT NULL rules.
    */
   final String PARENT_TABLE = "CREATE TABLE "
         + PARENT_TABLE_NAME 
         + " (" 
         + PARENT_KEY_ID              + " INTEGER PRIMARY KEY AUTOINCREMENT," 
         + PARENT_KEY_TITLE           + " TEXT NOT NULL," 
         + PARENT_KEY_OPEN_TYPE       + " INTEGER NOT NULL DEFAULT 0," 
         + PARENT_KEY_ALBUM_TYPE      + " INTEGER NOT NULL DEFAULT 0," 
         + PARENT_KEY_LIST_ORDER      + " INTEGER NOT NULL DEFAULT 0 ," 
         + PARENT_KEY_CREATE_DATE     + " TEXT NOT NULL DEFAULT '', " 
         + PARENT_KEY_UPDATE_DATE     + " TEXT NOT NULL DEFAULT '', " 
         + PARENT_KEY_BOOKMARK_FLAG   + " TEXT NOT NULL DEFAULT 'N'  " 
         + " );";

   /**
    * An insert fails its NOT NULL checks unless it supplies parent_id, song_id, song_name,
    * artist_id, artist_name, album_id, album_name, list_order and create_datetime.
    */
   private static final String CHILD_TABLE = "CREATE TABLE "
         + CHILD_TABLE_NAME 
         + " (" 
         + KEY_ID                + " INTEGER PRIMARY KEY AUTOINCREMENT," 
         + KEY_PARENT_ID         + " INTEGER NOT NULL," 
         + KEY_SONG_ID           + " INTEGER NOT NULL," 
         + KEY_SONG_NAME         + " TEXT NOT NULL," 
         + KEY_SONG_DURATIONTIME + " TEXT ," 
         + KEY_ARTIST_ID         + " INTEGER NOT NULL," 
         + KEY_ARTIST_NAME       + " TEXT NOT NULL," 
         + KEY_ALBUM_ID          + " INTEGER NOT NULL," 
         + KEY_ALBUM_NAME        + " TEXT NOT NULL," 
         + KEY_ALBUMART_URL      + " TEXT," 
         + KEY_FLAG_ADULT        + " TEXT," 
         + KEY_CONENT_TYPE       + " INTEGER DEFAULT 0,"
         + KEY_CONENT_URI        + " TEXT,"
         + KEY_LIST_ORDER        + " INTEGER NOT NULL,"
         + KEY_CREATE_DATETIME   + " TEXT NOT NULL,"
         + KEY_BITRATE           + " INTEGER DEFAULT 0,"
         + KEY_CDQ_SALE_FLAG     + " TEXT DEFAULT 'N' ,"
         + KEY_RELATION_VOD_FLAG + " TEXT DEFAULT 'N'"
         + " );";

   /**
    * Shared instance set by getInstance; it stays null until the first call.
    */
   static MyAlbumListDBHelper THIS = null;

   public MyAlbumListDBHelper(Context context){
      super( context , DATABASE_NAME , null , DATABASE_VERSION );
   }

   /**
    * Lets a caller choose the file name, cursor factory and version instead of the defaults above.
    */
   public MyAlbumListDBHelper(Context context , String name , SQLiteDatabase.CursorFactory factory , int version){
      super( context , name , factory , version );
   }


   @Override
   public void onCreate(SQLiteDatabase db){
      createDb(db);
   }

   /**
    * Double-checked creation: the lock is taken only while THIS is still null. The Context from
    * the first call is the one kept, and later contexts are ignored.
    */
   public static MyAlbumListDBHelper getInstance(Context context){
      if( THIS == null ){
         synchronized (MyAlbumListDBHelper.class) {
            if( THIS == null ){
               THIS = new MyAlbumListDBHelper( context );
            }
         }
      }

      return THIS;
   }

   public SQLiteDatabase getDB(){
      // The first call opens or creates the file, and that is when onCreate or onUpgrade runs.
      return getWritableDatabase();
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

      info( "onUpgrade Start (  oldVersion: " + oldVersion + " ==> newVersion:" + newVersion  + ")" );
      // Version 1 kept data in tables named album and album_list. This branch creates the new
      // tables and copies the rows across: album id is reused as list_order, and my_album_id
      // becomes parent_id. The child copy leaves bitrate, cdq_sale and relationVodFlag at their
      // defaults (0, 'N', 'N'). The old tables are then dropped.
      if( oldVersion  == 1 ){
         try {
            createDb(db);

            String strSql = "INSERT INTO " + PARENT_TABLE_NAME + "("
                  + "id ,title ,open_type ,album_type ,list_order"
                  + ")  SELECT "
                  + "id ,title ,open_type,album_type ,id" 
                  + " from album;";
            db.execSQL( strSql );
            info( "Parent Data Copy" );

            strSql = "INSERT INTO " + CHILD_TABLE_NAME + "("
                  + "parent_id , song_id , song_name , song_dration_time , artist_id , artist_name , album_id , album_name , albumart_url , flag_adult , conent_type , conent_uri , list_order , create_datetime"
                  + ")  SELECT "
                  + "my_album_id , song_id , song_name , song_dration_time , artist_id , artist_name , album_id , album_name , albumart_url , flag_adult , conent_type , conent_uri , list_order , create_datetime"
                  + " from album_list;";
            db.execSQL( strSql );
            info( "Child Data Copy" );

            strSql = "DROP TABLE IF EXISTS album ;";
            db.execSQL( strSql );
            info( "DROP TABLE IF EXISTS album " );

            strSql = "DROP TABLE IF EXISTS album_list ;";
            db.execSQL( strSql );
            info( "DROP TABLE IF EXISTS album_list " );

         } catch ( Exception e ) {
            // A failure in any step is only logged, which skips the remaining copy and drop steps,
            // but the date update below still runs.
            if( MSMetisLog.isDebugLevel() ) MSMetisLog.e(getClass().getName(), e);
         }
         
         String strCurrentTime = Utils.getCurrentTime();
         
         // Stamps every my_album row with one time value, placed inside single quotes in the SQL,
         // as both its create and update date.
         String strSql = "UPDATE " + PARENT_TABLE_NAME + " SET "
                       + PARENT_KEY_CREATE_DATE + " = '" + strCurrentTime + "'"
                       + ", " + PARENT_KEY_UPDATE_DATE + " = '" + strCurrentTime + "'";
         db.execSQL( strSql );
      }else if( oldVersion == 2 ){
         // Version 2 has neither date column. Both are added with an empty-string default and then
         // filled with the current time.
         String strSql = "alter table " + PARENT_TABLE_NAME 
                       + " add " + PARENT_KEY_CREATE_DATE + " TEXT NOT NULL DEFAULT ''; ";
         db.execSQL( strSql );
         strSql = "alter table " + PARENT_TABLE_NAME 
                       + " add " + PARENT_KEY_UPDATE_DATE + " TEXT NOT NULL DEFAULT ''; ";
         db.execSQL( strSql );
         
         String strCurrentTime = Utils.getCurrentTime();
         strSql = "UPDATE " + PARENT_TABLE_NAME + " SET "
               + PARENT_KEY_CREATE_DATE + " = '" + strCurrentTime + "'"
               + ", " + PARENT_KEY_UPDATE_DATE + " = '" + strCurrentTime + "'";
         db.execSQL( strSql );
         
         // The three song columns are added at the end of the table with the same defaults
         // CHILD_TABLE declares.
         strSql = "ALTER TABLE  " + CHILD_TABLE_NAME 
                 + " ADD COLUMN " + KEY_BITRATE + " INTEGER DEFAULT 0;";
         db.execSQL( strSql );
         
         strSql = "ALTER TABLE  " + CHILD_TABLE_NAME 
                  + " ADD COLUMN " + KEY_CDQ_SALE_FLAG + " TEXT DEFAULT 'N';";
         db.execSQL( strSql );
         
         strSql = "ALTER TABLE  " + CHILD_TABLE_NAME 
                  + " ADD COLUMN " + KEY_RELATION_VOD_FLAG + " TEXT DEFAULT 'N' ;";
         db.execSQL( strSql );
         
         // Renumbers song order from the row id: id 1 gives 999 and id 5 gives 995, so lower ids
         // get higher values while id is below 1000. An id of 1200 gives 200.
         strSql = "update " + CHILD_TABLE_NAME 
               + " set " + KEY_LIST_ORDER  + "  = abs(1000 - " + KEY_ID + ");";
         db.execSQL( strSql );
         
         strSql = "ALTER TABLE " + PARENT_TABLE_NAME 
                  + " ADD COLUMN " + PARENT_KEY_BOOKMARK_FLAG + " TEXT DEFAULT 'N';";
         db.execSQL( strSql );
      }else if( oldVersion == 3 ){
         String strSql = "ALTER TABLE " + PARENT_TABLE_NAME 
               + " ADD COLUMN " + PARENT_KEY_BOOKMARK_FLAG + " TEXT DEFAULT 'N';";
         db.execSQL( strSql );
      }
   }
   
   /**
    * Runs the two CREATE statements in order. An exception is logged and swallowed, so if the
    * parent table fails to create, the child table is not attempted and the caller continues.
    */
   private void createDb( SQLiteDatabase db ){
      try {
         db.execSQL(PARENT_TABLE);
         info( "CREATE_TABLE : " + PARENT_TABLE );
         db.execSQL(CHILD_TABLE);
         info( "CREATE_TABLE : " + CHILD_TABLE );
      }catch( Exception e ){
         if( MSMetisLog.isDebugLevel() ) MSMetisLog.e(getClass().getName(), e);
      }
   }

   private void info( final String str ){
      // Messages are written only when debug logging is enabled.
      if( MSMetisLog.isDebugLevel() ) MSMetisLog.d( str );
   }
}

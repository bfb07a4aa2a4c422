/*
 * Defines and opens a SQLite database file with one table of intro entries, each row holding a
 * sequence number, a title, two image URLs, an update date and a local file name. The table is
 * created the first time the file is opened, and onUpgrade does nothing. The KEY_ names and
 * COLUMN_ indices follow the column order of the CREATE statement, so a cursor over all columns in
 * table order can be read by index. getInstance shares one helper through double-checked locking
 * on a volatile field.
 */
package com.cj.android.mnet.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cj.android.metis.log.MSMetisLog;

public class IntroDBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "introlist.db";
	public static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "intro_list";

	/**
	 * Volatile so that a thread which sees a non-null value in the unlocked check of getInstance
	 * also sees a fully constructed helper.
	 */
	static volatile IntroDBHelper THIS;
	

	
	public IntroDBHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}	

	public IntroDBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);

	}
	
	static public final String KEY_ID = "id";
	static public final String KEY_SEQ = "seq";
	static public final String KEY_TITLE = "title";
	static public final String KEY_IMG_URL = "imgurl";
	static public final String KEY_BG_IMG_URL = "bgimgurl";
	static public final String KEY_UPDATE_DATE = "updatedate";
	static public final String KEY_LOCAL_FILE_NAME = "localfilename";
	
	/**
	 * These indices hold only for a cursor whose columns follow the table order, such as one from
	 * a query with a null projection.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SEQ = 1;
	public static final int COLUMN_TITLE = 2;
	public static final int COLUMN_IMG_URL = 3;
	public static final int COLUMN_BG_IMG_URL = 4;
	public static final int COLUMN_UPDATE_DATE = 5;
	public static final int COLUMN_LOCAL_FILE_NAME = 6;
	
	/**
	 * An INTEGER PRIMARY KEY column aliases SQLite's rowid, so a row inserted without an id gets
	 * the next row number.
	 */
	final String INTRO_LIST_TABLE = 
			"CREATE TABLE " + TABLE_NAME + " (" +
			KEY_ID + " INTEGER PRIMARY KEY,"+
			KEY_SEQ + " INTEGER NOT NULL DEFAULT 0,"+
			KEY_TITLE + " TEXT ," +
			KEY_IMG_URL + " TEXT ," +
			KEY_BG_IMG_URL + " TEXT ," +
			KEY_UPDATE_DATE + " TEXT, " +
			KEY_LOCAL_FILE_NAME + " TEXT " +
			");";

	@Override  public void onCreate(SQLiteDatabase db) {
		
		createDb(db);
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	

	}
	
	/**
	 * The first caller's context is the one kept; contexts passed on later calls are ignored.
	 */
	public static IntroDBHelper getInstance(Context context) {
		if( THIS == null ) {
			
			synchronized ( IntroDBHelper.class ) {
				if(THIS == null ) {
					THIS = new IntroDBHelper( context );	
				}
			}
		}
		
		return THIS;
	}

	/**
	 * Opens the file on first use, running onCreate if the table file is new, and returns the
	 * cached database on later calls.
	 */
	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}
	
	/**
	 * A failed CREATE TABLE is logged at debug level and rethrown, so onCreate fails and the
	 * database version is not committed.
	 */
	private void createDb(SQLiteDatabase db) {
		try {		
			db.execSQL(INTRO_LIST_TABLE);
			info("CREATE_TABLE : " + INTRO_LIST_TABLE);
		} catch (Exception e) {
			if(MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}
			throw e;
		}
	}
	
    private void info(String s)
    {
    	if(MSMetisLog.isDebugLevel()) {
    		MSMetisLog.d(s);
    	}
    }	
}

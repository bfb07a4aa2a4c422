/*
 * Defines and opens a SQLite database file with one table of main-menu entries: title, display
 * order, type, URL and three Y/N-style flags. The table is created when the file is first opened,
 * and onUpgrade does nothing. KEY_ names and COLUMN_ indices follow the CREATE statement's column
 * order. getInstance shares one helper, created under a class lock the first time it finds none.
 */
package com.cj.android.mnet.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cj.android.metis.log.MSMetisLog;

public class MainMenuDBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "mainmenu.db";
	public static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "main_menu";

	/**
	 * Holds the helper returned by getInstance; the constructors do not set it.
	 */
	static MainMenuDBHelper THIS;
	
	public MainMenuDBHelper( Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}	
	
	public MainMenuDBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
	}
	
	static public final String KEY_ID = "id";
	static public final String KEY_TITLE = "title";
	static public final String KEY_DISPLAY_ORD = "display_ord";
	static public final String KEY_TYPE = "type";
	static public final String KEY_URL = "url";
	static public final String KEY_NEWFLG = "newflg";	
	static public final String KEY_MENU_ENABLE = "menu_enable";
	static public final String KEY_SETTING_NEWFLG = "setting_newflg";
	
	/**
	 * Valid only for a cursor whose columns are in table order, such as one from a null
	 * projection.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_TITLE = 1;
	public static final int COLUMN_DISPLAY_ORD = 2;
	public static final int COLUMN_TYPE = 3;
	public static final int COLUMN_URL = 4;
	public static final int COLUMN_NEWFLG = 5;
	public static final int COLUMN_MENU_ENABLE = 6;
	public static final int COLUMN_SETTING_NEWFLG = 7;
	
	
	
	/**
	 * Every column except id is NOT NULL; a row given only id and title gets display_ord 0, empty
	 * type and url, newflg 'N', and menu_enable and setting_newflg 'Y'. title has no default, so
	 * an insert without it fails.
	 */
	final String MAIN_MENU_TABLE = 
			"CREATE TABLE " + TABLE_NAME + " (" +
			KEY_ID + " INTEGER PRIMARY KEY,"+
			KEY_TITLE + " TEXT NOT NULL," +
			KEY_DISPLAY_ORD + " INTEGER NOT NULL DEFAULT 0," +
			KEY_TYPE + " TEXT NOT NULL DEFAULT '',"+
			KEY_URL + " TEXT NOT NULL DEFAULT '' ," +
			KEY_NEWFLG + " TEXT NOT NULL DEFAULT 'N', " +
			KEY_MENU_ENABLE + " TEXT NOT NULL DEFAULT 'Y',  "+
			KEY_SETTING_NEWFLG + " TEXT NOT NULL DEFAULT 'Y'   "+
			");";

	@Override 
	public void onCreate(SQLiteDatabase db) {
		createDb(db);
	}

	/**
	 * Empty, so raising DATABASE_VERSION changes only the stored version number and leaves the
	 * table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * The first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static MainMenuDBHelper getInstance(Context context) {
		if( THIS == null ) {
			
			synchronized ( MainMenuDBHelper.class ) {
				if(THIS == null ) {
					THIS = new MainMenuDBHelper( context );	
				}
			}
		}
		
		return THIS;
	}

	/**
	 * Opens the file on first use, running onCreate if the file is new, and returns the cached
	 * database afterwards.
	 */
	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}
	
	/**
	 * A failed CREATE TABLE is logged only at debug level and is not rethrown, so onCreate returns
	 * normally and the open goes on as if the table existed.
	 */
	private void createDb(SQLiteDatabase db) {
		try {		
			db.execSQL(MAIN_MENU_TABLE);
			info("CREATE_TABLE : " + MAIN_MENU_TABLE);
		} catch (Exception e) {
			if(MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}
	}
	
    private void info(String s)
    {
    	if(MSMetisLog.isDebugLevel()) {
    		MSMetisLog.d(s);
    	}
    }	
}

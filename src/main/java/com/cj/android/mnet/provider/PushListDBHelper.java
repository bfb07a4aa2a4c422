/*
 * Creates and opens the local SQLite database that holds push messages, one row per message in the
 * push_list table. SQLiteOpenHelper calls onCreate the first time the file is opened, and onCreate
 * runs the CREATE TABLE text built from the KEY_ and TABLE_NAME constants. getInstance hands out
 * one shared helper, and getDB opens that helper's database for writing.
 */
package com.cj.android.mnet.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cj.android.metis.log.MSMetisLog;

public class PushListDBHelper extends SQLiteOpenHelper
{

	/**
	 * Built per instance from the static names. The column order here fixes the COLUMN_ indexes
	 * below, so the two lists only agree while they change together.
	 */
	final String PUSH_LIST_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_TITLE + " TEXT NOT NULL," + KEY_MESSAGE + " TEXT NOT NULL DEFAULT ''," + KEY_TYPE
			+ " TEXT NOT NULL DEFAULT ''," + KEY_URL + " TEXT NOT NULL DEFAULT '' ," + KEY_IMG_ID + " TEXT NOT NULL DEFAULT '', "
			+ KEY_IMG_DT + " TEXT NOT NULL DEFAULT ''," + "  " + KEY_OPEN_FLG + " TEXT NOT NULL DEFAULT 'N',"
			+ "  " + KEY_CREATE_DT + " TEXT NOT NULL DEFAULT 'N'," + "  " + KEY_URISCHEME + " TEXT NOT NULL DEFAULT ''" + "  "
			+ " );";

	public static final String DATABASE_NAME = "pushlist.db";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "push_list";

	/**
	 * Cursor positions of each column when a query selects all columns in table order, for example
	 * with a null projection: id is 0 and uriScheme, the last, is 9.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_TITLE = 1;
	public static final int COLUMN_MESSAGE = 2;
	public static final int COLUMN_TYPE = 3;
	public static final int COLUMN_URL = 4;
	public static final int COLUMN_IMG_ID = 5;
	public static final int COLUMN_IMG_DT = 6;
	public static final int COLUMN_OPEN_FLG = 7;
	public static final int COLUMN_CREATE_DT = 8;
	public static final int COLUMN_URISCHEME = 9;

	public static final String KEY_ID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_TYPE = "type";
	public static final String KEY_URL = "url";
	public static final String KEY_IMG_ID = "img_id";
	public static final String KEY_IMG_DT = "img_dt";
	public static final String KEY_OPEN_FLG = "open_flg";
	public static final String KEY_CREATE_DT = "create_dt";
	public static final String KEY_URISCHEME = "uriScheme";

	static PushListDBHelper THIS;

	public PushListDBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public PushListDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		createDb(database);
	}

	/**
	 * Creation is double-checked under the class lock, so callers share one helper built with the
	 * Context of the first call.
	 */
	public static PushListDBHelper getInstance(Context context)
	{
		if (THIS == null)
		{
			synchronized (PushListDBHelper.class)
			{
				if (THIS == null)
					THIS = new PushListDBHelper(context);
			}
		}

		return THIS;
	}

	public SQLiteDatabase getDB()
	{
		return getWritableDatabase();
	}

	/**
	 * A failure is only logged, and only at debug level, so onCreate still returns normally.
	 */
	private void createDb(SQLiteDatabase database)
	{
		try
		{
			database.execSQL(PUSH_LIST_TABLE);
			info("CREATE_TABLE : " + PUSH_LIST_TABLE);

		}
		catch (Exception e)
		{
			if (MSMetisLog.isDebugLevel())
				MSMetisLog.e(getClass().getName(), e);
		}

	}

	/**
	 * Empty, so raising DATABASE_VERSION alone changes no table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
	}

	private void info(String message)
	{
		if (MSMetisLog.isDebugLevel())
		{
			MSMetisLog.d(message);
		}
	}
}

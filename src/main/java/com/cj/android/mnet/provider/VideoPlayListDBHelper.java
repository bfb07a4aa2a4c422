/*
 * Keeps video play lists in SQLite: the videoplay table holds the lists themselves (name, type and
 * update time), and videoplay_list holds their entries. A fresh database gets both tables plus two
 * seeded lists, a temporary one named from a string resource and one called 'Play List'. onUpgrade
 * moves older files forward step by step, including a copy of rows out of the older
 * VIDEO_PLAY_LIST table described by DatabaseSchemaVersion2. Whenever a step throws, it drops the
 * two current tables and rebuilds them holding only the seeded lists. getInstance hands out one
 * shared helper, and close clears it.
 */
package com.cj.android.mnet.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

public class VideoPlayListDBHelper extends SQLiteOpenHelper
{

	public static final String DATABASE_NAME = "videoplaylist.db";
	public static final int DATABASE_VERSION = 5;

	public static final String TABLE_VIDEOPLAY = "videoplay";
	public static final String TABLE_VIDEOPLAY_LIST = "videoplay_list";

	public static final String _ID = "_id";
	public static final String VIDEO_ID = "video_id";
	public static final String VIDEO_CD = "video_cd";
    public static final String VIDEO_CLGB = "video_cl_gb";
	public static final String VIDEO_GB = "video_gb";
	public static final String TITLE = "title";
	public static final String SUB_TITLE = "sub_title";
	public static final String LIST_ORDER = "list_order";
	public static final String IMAGE_URL = "image_url";
	public static final String ADULT_FLAG = "adult_flag";
	public static final String SONG_ID = "song_id";
	public static final String ARTIST_ID = "artist_id";
	public static final String ALBUM_ID = "album_id";
	public static final String REL_VIDEO_ID = "rel_video_id";
	public static final String REL_VIDEO_CD = "rel_video_cd";
	public static final String REL_VIDEO_FLAG = "rel_video_flag";
	public static final String DISPLAY_FLAG = "display_flag";
	public static final String DURATION = "duration";
	public static final String CREATE_DT = "create_dt";
	public static final String VR_FLAG = "vr_flag";

	public static final String PLAY_TYPE = "play_type";
	public static final String PLAY_NAME = "play_name";
	public static final String UPDATE_DT = "update_dt";
	public static final String PLAYTYPE = "playtype";

	private static VideoPlayListDBHelper mInstance;

	/**
	 * Localized name for the temporary list, read in the constructor because insertDefaultValue
	 * needs it whenever onCreate or an upgrade seeds rows.
	 */
	private String mTempPlayListTypeName;

	/**
	 * Cursor positions in videoplay_list when all columns are selected in table order; they follow
	 * the CREATE order in createDefaultTable.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_VIDEO_ID = 1;
	public static final int COLUMN_VIDEO_CD = 2;
	public static final int COLUMN_VIDEO_GB = 3;
	public static final int COLUMN_TITLE = 4;
	public static final int COLUMN_SUB_TITLE = 5;
	public static final int COLUMN_LIST_ORDER = 6;
	public static final int COLUMN_IMAGE_URL = 7;
	public static final int COLUMN_ADULT_FLAG = 8;
	public static final int COLUMN_PLAYTYPE = 9;

	public static final int COLUMN_SONG_ID = 10;
	public static final int COLUMN_ARTIST_ID = 11;
	public static final int COLUMN_ALBUM_ID = 12;
	public static final int COLUMN_REL_VIDEO_ID = 13;
	public static final int COLUMN_REL_VIDEO_CD = 14;
	public static final int COLUMN_REL_VIDEO_FLAG = 15;
	public static final int COLUMN_DISPLAY_FLAG = 16;
	public static final int COLUMN_DURATION = 17;
	public static final int COLUMN_CREATE_DT = 18;
	/**
	 * ALTER TABLE ADD COLUMN appends at the end, so on a file upgraded through versions 4 and 5,
	 * video_cl_gb and vr_flag still sit at 19 and 20, as in a fresh one.
	 */
	public static final int COLUMN_VIDEO_CLGB = 19;
	public static final int COLUMN_VR_FLAG = 20;



	/**
	 * Names of the older single-table layout that migrateData reads from.
	 */
	public interface DatabaseSchemaVersion2 extends BaseColumns
	{
		String TABLE_VIDEO_PLAY_LIST = "VIDEO_PLAY_LIST";

		String KEY_ID = "ID";
		String KEY_SERVICE_ID = "SERVICE_ID";
		String KEY_VIDEO_ID = "VIDEO_ID";
		String KEY_TITLE = "TITLE";
		String KEY_SUB_TITLE = "SUB_TITLE";
		String KEY_IMAGE_URL = "IMAGE_URL";
		String KEY_LIST_ORDER = "LIST_ORDER";
		String KEY_ADULT_FLAG = "ADULT_FLAG";
	}

	public VideoPlayListDBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		mTempPlayListTypeName = context.getString(R.string.playlist_name_temp);
	}

	/**
	 * Synchronized so concurrent first calls still build one helper; later calls return that
	 * helper whatever Context they pass.
	 */
	public synchronized static VideoPlayListDBHelper getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new VideoPlayListDBHelper(context);
		}
		return mInstance;
	}

	/**
	 * Clears the shared instance first, so the next getInstance builds a new helper; while
	 * mInstance is null, the call closes nothing.
	 */
	@Override
	public void close()
	{
		if (mInstance != null)
		{
			mInstance = null;
			super.close();
		}

	}

	/**
	 * Builds the current schema with video_cl_gb and vr_flag included, so an upgrade that goes
	 * through this method needs no later column-adding step.
	 */
	private void createDefaultTable(SQLiteDatabase db)
	{
		final String CREATE_TABLE_VIDEOPLAY = "CREATE TABLE " + TABLE_VIDEOPLAY + " ("
				+ _ID
				+ " INTEGER PRIMARY KEY,"
				+ PLAY_NAME
				+ " TEXT,"
				+ PLAY_TYPE
				+ " INTEGER DEFAULT 0," + UPDATE_DT + " TEXT);";
		final String CREATE_TABLE_VIDEOPLAY_LIST = "CREATE TABLE " + TABLE_VIDEOPLAY_LIST + " ("
				+ _ID
				+ " INTEGER PRIMARY KEY,"
				+ VIDEO_ID
				+ " TEXT NOT NULL,"
                + VIDEO_CD
				+ " TEXT NOT NULL,"
                + VIDEO_GB
				+ " TEXT NOT NULL,"
                + TITLE
				+ " TEXT NOT NULL,"
				+ SUB_TITLE
				+ " TEXT NOT NULL,"
                + LIST_ORDER
				+ " INTEGER NOT NULL,"
				+ IMAGE_URL
				+ " TEXT NOT NULL,"
                + ADULT_FLAG
				+ " TEXT DEFAULT N,"
                + PLAYTYPE
				+ " INTEGER NOT NULL,"
				+ SONG_ID
				+ " TEXT,"
                + ARTIST_ID
				+ " TEXT,"
                + ALBUM_ID
				+ " TEXT,"
                + REL_VIDEO_ID
				+ " TEXT,"
                + REL_VIDEO_CD
				+ " TEXT,"
                + REL_VIDEO_FLAG
				+ " TEXT DEFAULT N,"
                + DISPLAY_FLAG
				+ " TEXT DEFAULT N,"
                + DURATION
				+ " TEXT,"
                + CREATE_DT
				+ " TEXT,"
                + VIDEO_CLGB
				+ " TEXT,"
                + VR_FLAG
				+ " TEXT DEFAULT N);";

		db.execSQL(CREATE_TABLE_VIDEOPLAY);
		db.execSQL(CREATE_TABLE_VIDEOPLAY_LIST);

	}

	/**
	 * On an empty videoplay table, the temporary list becomes _id 1 with play_type 0, and 'Play
	 * List' becomes _id 2 with play_type 1; both get update_dt '0'.
	 */
	private void insertDefaultValue(SQLiteDatabase db)
	{
		String temp = "INSERT INTO " + TABLE_VIDEOPLAY + " (" + PLAY_NAME + ", " + PLAY_TYPE + ", " + UPDATE_DT + ") VALUES (+";

		// the temporary list name is bound as an argument so quotes in it cannot break the statement
		StringBuffer queryForTempPlayList = new StringBuffer();
		queryForTempPlayList.append(temp).append("?").append(", 0, '0');");

		db.execSQL(queryForTempPlayList.toString(), new Object[] { mTempPlayListTypeName });

		StringBuffer queryForPlayList = new StringBuffer();
		queryForPlayList.append(temp).append("'Play List'").append(", 1, '0');");

		db.execSQL(queryForPlayList.toString());
	}

	/**
	 * The tables must exist before insertDefaultValue writes the two seeded rows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createDefaultTable(db);
		insertDefaultValue(db);
	}

	/**
	 * Each of the first three branches matches one exact old/new pair. The last branch takes any
	 * older version to 5 by chaining steps: from 1 it runs steps 2 and 3, from 2 only step 3, from
	 * 3 steps 4 and 5, and from 4 only step 5.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		if (oldVersion == 1 && newVersion == 2)
		{

			try
			{
				upgradeDBVerion2(db);
			}
			catch (Exception e)
			{
				if (MSMetisLog.isDebugLevel())
					MSMetisLog.e(this.getClass().getName(), e);

				// The recovery drops only the two current tables and rebuilds them, so entries
				// kept there are lost and the lists start again from the seeded rows.
				dropTables(db);
				onCreate(db);

			}
		}
		else if ((oldVersion == 2 && newVersion == 3) || (oldVersion == 2 && newVersion == 4))
		{
			try
			{
				upgradeDBVerion3(db);
			}
			catch (Exception e)
			{
				if (MSMetisLog.isDebugLevel())
					MSMetisLog.e(this.getClass().getName(), e);

				dropTables(db);
				onCreate(db);
			}

		}
		else if (oldVersion == 3 && newVersion == 4)
		{
			try
			{
				upgradeDBVerion4(db);
			}
			catch (Exception e)
			{
				if (MSMetisLog.isDebugLevel())
					MSMetisLog.e(this.getClass().getName(), e);

				dropTables(db);
				onCreate(db);
			}
		}
		else if (oldVersion < 5 && newVersion == 5)
		{
			try
			{
				if ( oldVersion == 1)
				{
					upgradeDBVerion2(db);
				}

				if ( oldVersion <= 2)
				{
					upgradeDBVerion3(db);
				}

				if ( oldVersion == 3)
				{
					upgradeDBVerion4(db);
				}

				if( oldVersion == 3 || oldVersion == 4)
				{
					upgradeDBVerion5(db);
				}
			}
			catch (Exception e)
			{
				if (MSMetisLog.isDebugLevel())
					MSMetisLog.e(this.getClass().getName(), e);

				dropTables(db);
				onCreate(db);
			}
		}
	}

	/**
	 * Adds ADULT_FLAG to the old table, which migrateData reads by name, so a version 1 file must
	 * take this step before step 3.
	 */
	private void upgradeDBVerion2(SQLiteDatabase db) throws Exception
	{
		String SQL_ADD_COLUMN = "ALTER TABLE VIDEO_PLAY_LIST ADD COLUMN ADULT_FLAG TEXT DEFAULT N;";

		db.execSQL(SQL_ADD_COLUMN);
	}

	/**
	 * Creates the current tables and the seeded lists, then copies the old entries into
	 * videoplay_list; a throw from any part sends onUpgrade to its drop-and-recreate path.
	 */
	private void upgradeDBVerion3(SQLiteDatabase db) throws Exception
	{
		createDefaultTable(db);

		insertDefaultValue(db);

		migrateData(db);
	}

	private void upgradeDBVerion4(SQLiteDatabase db) throws Exception
	{
		String SQL_ADD_COLUMN = "ALTER TABLE videoplay_list ADD COLUMN video_cl_gb TEXT;";

		db.execSQL(SQL_ADD_COLUMN);

	}

	/**
	 * Adds vr_flag, read at COLUMN_VR_FLAG; no default is given, so existing rows hold null there.
	 */
	private void upgradeDBVerion5(SQLiteDatabase db) throws Exception
	{
		String SQL_ADD_COLUMN = "ALTER TABLE videoplay_list ADD COLUMN vr_flag TEXT;";

		db.execSQL(SQL_ADD_COLUMN);

	}

	/**
	 * Copies each old row into videoplay_list, skipping rows whose SERVICE_ID is 3001, keeps
	 * SERVICE_ID as video_cd, and derives video_gb from it.
	 */
	private void migrateData(SQLiteDatabase db) throws Exception
	{
		Cursor cursor = null;
		SQLiteStatement statement = null;
		boolean ownTransaction = false;
		try
		{
			String query = "SELECT * FROM " + DatabaseSchemaVersion2.TABLE_VIDEO_PLAY_LIST;
			// The old table must exist; if it does not, rawQuery throws and the upgrade falls back
			// to rebuilding.
			cursor = db.rawQuery(query, null);

                        String insertQuery  = "INSERT INTO videoplay_list (video_id,video_cd,video_gb,title,sub_title,list_order,image_url,adult_flag,playtype) values (?,?,?,?,?,?,?,?,?);";

			statement =db.compileStatement(insertQuery);
			String serviceID = null;

			// One transaction (the upgrade's own when one is open) covers all inserts. bindString throws on a null value, so a null in
			// any copied column aborts the migration before the commit, and the caller falls back
			// to drop and recreate.
			ownTransaction = !db.inTransaction();
			if (ownTransaction)
				db.beginTransaction();
			while (cursor.moveToNext())
			{

				// migration시에는 Service Id기준으로 MV/CL로 구분

				serviceID = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_SERVICE_ID));

				// 3001 은 제거
				if ("3001" .equals(serviceID))
					continue;

			// All nine parameters are bound again for each row, so the reused statement never
			// carries a value over from the previous row.
			statement.bindString(1 , cursor.getString( cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_VIDEO_ID) ) );
			statement.bindString(2 , serviceID );
			// For example, SERVICE_ID 3004 is stored as video_cd 3004 with video_gb MV, while 3002
			// gives video_cd 3002 with video_gb CL.
			if ( "3004".equals(serviceID) )
				statement.bindString(3 , "MV");
			else
				statement.bindString(3 , "CL");
			statement.bindString(4 , cursor.getString( cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_TITLE) ) );
			statement.bindString(5 , cursor.getString( cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_SUB_TITLE) ) );
			statement.bindLong(6 , cursor.getInt( cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_LIST_ORDER) ) );
			statement.bindString(7 , cursor.getString( cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_IMAGE_URL) ) );
			statement.bindString(8 ,cursor.getString( cursor.getColumnIndexOrThrow(DatabaseSchemaVersion2.KEY_ADULT_FLAG) ) );
			// Every migrated entry gets playtype 0, the same value the seeded temporary list has
			// as its play_type.
			statement.bindLong(9,0);
			statement.execute();
			}

			if (ownTransaction)
				db.setTransactionSuccessful();

		}
		finally
		{
			// The transaction is ended before the statement and cursor close, and only when this
			// method began it, so a caller's transaction stays open.
			if (ownTransaction)
			{
				db.endTransaction();
			}
			if (statement != null)
			{
				statement.close();
			}
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * IF EXISTS lets this run even when a failed step never created the tables; the old
	 * VIDEO_PLAY_LIST table is left as it is.
	 */
	private void dropTables(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS videoplay");
		db.execSQL("DROP TABLE IF EXISTS videoplay_list");
	}

}

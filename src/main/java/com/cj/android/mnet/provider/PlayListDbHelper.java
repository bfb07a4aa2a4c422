/*
 * Stores playlists in one SQLite file: a header table of lists, a track table whose rows point at
 * a list through playlist_id, and a separate local song list. getInstance hands out one shared
 * helper, and opening the database through it makes the framework run onCreate for a new file or
 * onUpgrade for a file below version 6. A new file gets all three tables plus two seed list rows:
 * id 1 for the temporary list and id 2 for the play list. An upgrade first brings the legacy
 * play_list and local_list tables to the 16-column layout, then creates the new tables, seeds them
 * and copies the legacy play_list rows into playlist_track, where they land in list 1 through the
 * column default.
 */
package com.cj.android.mnet.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;

import java.util.Formatter;

public class PlayListDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "playerlists.db";

	/**
	 * Shared instance, created lazily by getInstance; volatile so that a thread seeing it non-null
	 * also sees it fully constructed.
	 */
	static volatile PlayListDbHelper THIS;

	/**
	 * The framework compares this with the stored version to decide on onUpgrade, but onUpgrade
	 * acts only on versions below 6, so a higher number migrates nothing unless a branch is added
	 * there.
	 */
	public static final int DATABASE_VERSION = 6;

	/**
	 * 이전 재생목록 테이블 명
	 */
	final String OLD_TABLE_NAME_PLAYLIST = "play_list";

	/**
	 * 재생 목록 Table. 재생 목록, 재생중 노래 목록, Temp 목록
	 */
	public static final String TABLE_NAME_PLAY_LIST = "playlist_album"; // 재생목록

	/**
	 * 트렉 Table
	 */
	public static final String TABLE_NAME_PLAY_LIST_TRACK = "playlist_track"; // 트렉
																				// 테이블
	// 로컬 리스트(재생 목록과 별도관리 되는 곡목록)
	public static final String TABLE_NAME_LOCAL_LIST = "local_list";

	// 일반 키값
	public static final String KEY_ID = "id";

	//
	// 재생목록 Table - 재생 목록, 재생중 노래 목록, Temp 목록
	//

	/**
	 * 노래 리스트 화면 순번 ASC
	 */
	public static final String KEY_PLAYLIST_SEQ = "playlist_seq";

	/**
	 * 재생목록 명
	 */
	public static final String KEY_PLAYLIST_NAME = "playlist_name";

	/**
	 * 재생 목록 타입 <br/>
	 * 0 - 임시 일때 1 - 재생 목록 일때
	 */
	public static final String KEY_PLAYLIST_TYPE = "playlist_type";

	/**
	 * 마지막 업데이트 데이트
	 */
	public static final String KEY_PLAYLIST_UPDATE_DATE = "last_update_date";

	//
	// Track Table - 곡 상세정보
	//
	/**
	 * 곡 ID
	 */
	public static final String KEY_SONG_ID = "song_id";

	/**
	 * 곡 명
	 */
	public static final String KEY_SONG_NAME = "song_name";

	/**
	 * 곡 길이
	 */
	public static final String KEY_SONG_DURATIONTIME = "song_dration_time";

	/**
	 * 앨범 ID
	 */
	public static final String KEY_ALBUM_ID = "album_id";

	/**
	 * 앨범명
	 */
	public static final String KEY_ALBUM_NAME = "album_name";

	/**
	 * 앨범 아트 URL
	 */
	public static final String KEY_ALBUMART_URL = "albumart_url";

	/**
	 * 아티스트 ID
	 */
	public static final String KEY_ARTIST_ID = "artist_id";

	/**
	 * 아티스트 명
	 */
	public static final String KEY_ARTIST_NAME = "artist_name";

	/**
	 * 19금 플래그 정보
	 */
	public static final String KEY_FLAG_ADULT = "flag_adult";

	/**
	 * 컨텐츠 타입
	 */
	public static final String KEY_CONENT_TYPE = "conent_type";
	/**
	 * 컨텐츠 URI
	 */
	public static final String KEY_CONENT_URI = "conent_uri";

	/**
	 * 리스트 순번 ASC
	 */
	public static final String KEY_LIST_ORDER = "list_order";

	/**
	 * 등록 일자
	 */
	public static final String KEY_CREATE_DATETIME = "create_datetime";

	/**
	 * 비트레이트 정보
	 */
	public final static String KEY_BITRATE = "bitrate";

	/**
	 * CDQ_SALE 정보
	 */
	public static final String KEY_CDQ_SALE_FLAG = "cdq_sale";

	/**
	 * 각 플레이 목록의 갯수 관리하기위한 부모 플레이 리스트 ID
	 */
	public final static String KEY_PLAYLIST_ID = "playlist_id";
	/**
	 * Display name of list 1, read from a string resource in the constructor so it is set before
	 * insertBaseData can run from onCreate or an upgrade.
	 */
	private String mPlayListTempName;
	/**
	 * 뮤직비디오 연관전편여부
	 */
	public static final String KEY_RELATION_VOD_FLAG = "relationVodFlag";

	//
	// 일반컬럼 인덱스 - 0 base
	//
	public final static int COLUMN_PLAYLIST_ID = 0;
	/**
	 * Positions of playlist_album columns in a SELECT * cursor, following the column order of
	 * PLAY_LIST_TABLE_CREATE; its fifth column, last_update_date, has no index here.
	 */
	public static final int COLUMN_PLAYLIST_SEQ = 1;
	public static final int COLUMN_PLAYLIST_NAME = 2;
	public static final int COLUMN_PLAYLIST_TYPE = 3;

	//
	// 곡 상세 정보 인덱스 - 0 base
	//
	public static final int COLUMN_ID = 0;
	/**
	 * Positions for a SELECT * on playlist_track, matching the 18 columns of
	 * PLAY_LIST_TRACK_TABLE_CREATE in order, from id at 0 to relationVodFlag at 17, so adding or
	 * moving a column in that statement shifts these values.
	 */
	public static final int COLUMN_SONG_ID = 1;
	public static final int COLUMN_SONG_NAME = 2;
	public static final int COLUMN_SONG_DURATIONTIME = 3;
	public static final int COLUMN_ARTIST_ID = 4;
	public static final int COLUMN_ARTIST_NAME = 5;
	public static final int COLUMN_ALBUM_ID = 6;
	public static final int COLUMN_ALBUM_NAME = 7;
	public static final int COLUMN_ALBUMART_URL = 8;
	public static final int COLUMN_FLAG_ADULT = 9;
	public static final int COLUMN_CONENT_TYPE = 10;
	public static final int COLUMN_CONENT_URI = 11;
	public static final int COLUMN_LIST_ORDER = 12;
	public static final int COLUMN_CREATE_DATETIME = 13;
	public static final int COLUMN_BITRATE = 14;
	public static final int COLUMN_CDQ_SQLE_FLAG = 15;
	public static final int COLUMN_PARENT_PLAYLIST_ID = 16;
	public static final int COLUMN_RELATION_VOD_FLAG = 17;
	/**
	 * dropOLDDB fills in the table name; IF EXISTS lets the drop succeed when the table is already
	 * gone.
	 */
	private static final String TEMPLATE_TABLE_DROP = "DROP TABLE IF EXISTS %s";

	//
	// 일반 쿼리문
	//

	/**
	 * 재생 목록 테이블 생성
	 */

	private final String PLAY_LIST_TABLE_CREATE = "CREATE TABLE "// 테이블 생성

			+ TABLE_NAME_PLAY_LIST// 재생목록
			+ " ("// 시작

			+ KEY_PLAYLIST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," // 아이디

			+ KEY_PLAYLIST_SEQ + " INTEGER NOT NULL DEFAULT 0," // 화면순번
			+ KEY_PLAYLIST_NAME + " TEXT NOT NULL," // 목록명
			+ KEY_PLAYLIST_TYPE + " INTEGER NOT NULL DEFAULT 0" // 목록타입
			+ " , " + KEY_PLAYLIST_UPDATE_DATE + " INTEGER NOT NULL DEFAULT 0" + "  " +

			" )" // 마침

	;

	/**
	 * 재생 목록 곡 테이블
	 */
	private final String PLAY_LIST_TRACK_TABLE_CREATE = "CREATE TABLE " // 테이블 생성
			+ " "
			+ TABLE_NAME_PLAY_LIST_TRACK
			+ "("
			+ KEY_ID
			+ " INTEGER NOT NULL,"
			+ KEY_SONG_ID
			+ " INTEGER NOT NULL,"
			+ KEY_SONG_NAME
			+ " TEXT NOT NULL,"
			+ KEY_SONG_DURATIONTIME
			+ " TEXT ,"

			+ KEY_ARTIST_ID
			+ " INTEGER NOT NULL,"
			+ KEY_ARTIST_NAME
			+ " TEXT NOT NULL,"

			+ KEY_ALBUM_ID
			+ " INTEGER NOT NULL,"
			+ KEY_ALBUM_NAME
			+ " TEXT NOT NULL,"

			+ KEY_ALBUMART_URL
			+ " TEXT,"

			+ KEY_FLAG_ADULT
			+ " TEXT,"

			+ KEY_CONENT_TYPE
			+ " INTEGER DEFAULT 0,"

			+ KEY_CONENT_URI
			+ " TEXT,"

			+ KEY_LIST_ORDER
			+ " INTEGER NOT NULL,"

			+ KEY_CREATE_DATETIME
			+ " TEXT NOT NULL,"

			+ KEY_BITRATE
			+ " INTEGER DEFAULT 0,"

			+ KEY_CDQ_SALE_FLAG
			+ " TEXT DEFAULT 'N' ,"

			+ KEY_PLAYLIST_ID
			+ " INTEGER NOT NULL DEFAULT   1 ,"

			+ KEY_RELATION_VOD_FLAG
			+ " TEXT DEFAULT 'N' )";

	/**
	 * 로컬 리스트 테이블
	 *
	 */
	private final String LOCAL_LIST_TABLE_CREATE = "CREATE TABLE "// 테이블 생성

			+ TABLE_NAME_LOCAL_LIST // 로컬 리스트
			+ "("// 괄호 시작

			+ KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 아이디

			+ KEY_SONG_ID
			+ " INTEGER NOT NULL,"

			+ KEY_SONG_NAME
			+ " TEXT NOT NULL,"

			+ KEY_SONG_DURATIONTIME
			+ " TEXT ,"

			+ KEY_ARTIST_ID
			+ " INTEGER NOT NULL,"

			+ KEY_ARTIST_NAME
			+ " TEXT NOT NULL,"

			+ KEY_ALBUM_ID
			+ " INTEGER NOT NULL,"

			+ KEY_ALBUM_NAME
			+ " TEXT NOT NULL,"

			+ KEY_ALBUMART_URL
			+ " TEXT,"

			+ KEY_FLAG_ADULT
			+ " TEXT,"

			+ KEY_CONENT_TYPE
			+ " INTEGER DEFAULT 0,"

			+ KEY_CONENT_URI
			+ " TEXT,"

			+ KEY_LIST_ORDER
			+ " INTEGER NOT NULL,"

			+ KEY_CREATE_DATETIME
			+ " TEXT NOT NULL,"

			+ KEY_BITRATE
			+ " INTEGER DEFAULT 0,"

			+ KEY_CDQ_SALE_FLAG
			+ " TEXT DEFAULT N" + " )";

	/**
	 * Double-checked locking: the outer test skips the lock once the helper exists, and the inner
	 * test stops two threads that both saw null from each building a helper. Only the first
	 * caller's context is used, and later calls get the same helper whatever they pass.
	 */
	public static PlayListDbHelper getInstance(Context c) {

		if (THIS == null) {
			synchronized (PlayListDbHelper.class) {
				if (THIS == null) {
					THIS = new PlayListDbHelper(c);
				}
			}
		}
		return THIS;
	}

	/**
	 * Does not open the file; SQLiteOpenHelper opens it, and creates or upgrades it, on the first
	 * getWritableDatabase or getReadableDatabase call, so onCreate always sees mPlayListTempName
	 * already set.
	 */
	public PlayListDbHelper(Context c) {
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
		mPlayListTempName = c.getString(R.string.playlist_name_temp);
	}

	/**
	 * Calling this for the first time may run onCreate or onUpgrade before the handle is returned.
	 */
	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The tables must exist before insertBaseData, whose inserts go into playlist_album.
		db.execSQL(PLAY_LIST_TABLE_CREATE);
		db.execSQL(PLAY_LIST_TRACK_TABLE_CREATE);
		db.execSQL(LOCAL_LIST_TABLE_CREATE);

		insertBaseData(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// upgradOldData runs first so that play_list has the bitrate and cdq_sale columns that the
		// copy in upgradHDThree reads.
		if (oldVersion < 6) {
			upgradOldData(db, oldVersion, newVersion);
			upgradHDThree(db);
		}
	}

	/**
	 * 특정 테이블의 존재 여부
	 */
	private boolean isTableExist(SQLiteDatabase db, String tableName) {
		// Looks the name up in sqlite_master; the result is true only when a first row exists and
		// its name equals tableName exactly, so a missing table gives false.
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "';",
				null);
		boolean rs = false;
		if (cursor != null) {
			if (cursor.moveToFirst() && tableName.equals(cursor.getString(0))) {
				rs = true;
			}
			cursor.close();
		}
		return rs;
	}

	/**
	 * Whether the given table already has the given column.
	 */
	private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ");", null);
		boolean rs = false;
		if (cursor != null) {
			int idx = cursor.getColumnIndex("name");
			// With no name column idx is -1, the loop never runs and the answer is false;
			// otherwise the scan stops at the first row whose name equals columnName.
			while (idx >= 0 && cursor.moveToNext()) {
				if (columnName.equals(cursor.getString(idx))) {
					rs = true;
					break;
				}
			}
			cursor.close();
		}
		return rs;
	}

	/**
	 * HD3 업데이트시 스키마 업데이트
	 */
	private void upgradHDThree(SQLiteDatabase db) {

		// 1. playlist_album 테이블 생성
		// 2. playlist_track 테이블 신설(파라메터 playlist_id 추가 )
		db.execSQL(PLAY_LIST_TABLE_CREATE);
		db.execSQL(PLAY_LIST_TRACK_TABLE_CREATE);

		// 기본 데이터 삽입
		insertBaseData(db);

		// 3. 기존 데이터 저장
		String cols = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s ", //
				KEY_ID, KEY_SONG_ID, KEY_SONG_NAME, KEY_SONG_DURATIONTIME,//
				KEY_ARTIST_ID, KEY_ARTIST_NAME,//
				KEY_ALBUM_ID, KEY_ALBUM_NAME, KEY_ALBUMART_URL,//
				KEY_FLAG_ADULT, KEY_CONENT_TYPE, KEY_CONENT_URI,//
				KEY_LIST_ORDER, KEY_CREATE_DATETIME, KEY_BITRATE, KEY_CDQ_SALE_FLAG);

		// Copies 16 columns from play_list into playlist_track and leaves out playlist_id and
		// relationVodFlag, so each migrated track gets the defaults 1 and 'N' and lands in the
		// temporary list seeded as row 1. The legacy ids are copied as they are, because id in
		// playlist_track is a plain NOT NULL column without autoincrement.
		db.execSQL(String.format("INSERT INTO %s(%s) " + " SELECT %s  from %s;", //
				TABLE_NAME_PLAY_LIST_TRACK, cols, cols, OLD_TABLE_NAME_PLAYLIST));

	}

	/**
	 * 기본 데이터 삽입
	 */
	private void insertBaseData(SQLiteDatabase db) {
		// 최초 kEY 생성 - 임시 리스트, 재생 리스트
		// 임시 리스트 목록

		try {
			// Values follow the column order of playlist_album: playlist_id, seq, name, type,
			// last_update_date. Row 1 is the temporary list, with type 0 and the resource name;
			// row 2, in the next statement, is 'Play List' with type 1. PlayListProvider filters
			// tracks on these two ids.
			db.execSQL(String.format("insert into %s values(  %d , %d , '%s' , %d  ,%d);", //
					TABLE_NAME_PLAY_LIST, 1, 0, mPlayListTempName, 0, 0));

			// 초기 재생 리스트 Insert
			db.execSQL(String.format("insert into %s values(  %d , %d , '%s' , %d  ,%d);", //
					TABLE_NAME_PLAY_LIST, 2, 0, "Play List", 1, 0));
		} catch (Exception e) {
			// A failure, such as a repeat run hitting the existing ids 1 and 2 under the primary
			// key, is swallowed and logged only at debug level, so onCreate and the upgrade carry
			// on.
			if (MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}
	}

	/**
	 * Logs msg only when the debug level is on.
	 */
	private void info(String msg) {
		if (MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(msg);
		}
	}

	/**
	 * OLD Data 업데이트(방어 코드 O) <br/>
	 */
	private void upgradOldData(SQLiteDatabase db, int oldVersion, int newVersion) {

		info("onUpgrade Start (  oldVersion: " + oldVersion + " ==> newVersion:" + newVersion + ")");
		// Each branch handles exactly one stored version; version 5 matches none, so its legacy
		// tables are left as they are.
		if (oldVersion == 1) {

			// Version 1 data sits in tables named playlist and locallist; createOLDDb first makes
			// sure the targets play_list and local_list exist. The copies leave out id, so the
			// targets assign new autoincrement ids.
			try {
				// 1. 예외상황 발생 방어를 위해서 동일 스키마 테이블 새로 만듬
				createOLDDb(db);
				// 2. 데이타 백업
				db.execSQL("INSERT INTO play_list("// 재생중 리스트
						+ "song_id , song_name , song_dration_time , artist_id , artist_name , album_id , "
						+ "album_name , albumart_url , flag_adult , conent_type , conent_uri , list_order , create_datetime" + ")  SELECT "

						+ "song_id , song_name , song_dration_time , artist_id , artist_name , album_id , "
						+ "album_name , albumart_url , flag_adult , conent_type , conent_uri , list_order , create_datetime" + " from playlist;");

				db.execSQL("INSERT INTO local_list("// 로컬 리스트
						+ "song_id , song_name , song_dration_time , artist_id , artist_name , "
						+ "album_id , album_name , albumart_url , flag_adult , conent_type , conent_uri ,"
						+ " list_order , create_datetime" + ")  SELECT " + "song_id , song_name , song_dration_time , artist_id , "
						+ "artist_name , album_id , album_name , albumart_url , flag_adult , conent_type , conent_uri , "
						+ "list_order , create_datetime" + " from locallist;");

				// 3. 이전 데이터 삭제
				db.execSQL("DROP TABLE IF EXISTS playlist ;");

				db.execSQL("DROP TABLE IF EXISTS locallist ;");

				// listenlist is dropped without any of its rows being copied.
				db.execSQL("DROP TABLE IF EXISTS listenlist ;");

				// 4. 비트레이트 컬럼 추가
				if (!hasColumn(db, "play_list", KEY_BITRATE))
					db.execSQL("ALTER TABLE play_list ADD COLUMN bitrate INTEGER DEFAULT 0;");
				// createOLDDb may have just created these tables with bitrate and cdq_sale already
				// in place, so each ALTER runs only when hasColumn finds the column missing;
				// adding an existing column would throw and send the branch to the reset in the
				// catch.
				if (!hasColumn(db, "local_list", KEY_BITRATE))
					db.execSQL("ALTER TABLE local_list ADD COLUMN bitrate INTEGER DEFAULT 0;");
				if (!hasColumn(db, "play_list", KEY_CDQ_SALE_FLAG))
					db.execSQL("ALTER TABLE play_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
				if (!hasColumn(db, "local_list", KEY_CDQ_SALE_FLAG))
					db.execSQL("ALTER TABLE local_list ADD COLUMN cdq_sale TEXT DEFAULT N;");

			} catch (Exception e) {
				// On any failure both legacy tables are dropped and recreated empty with the full
				// layout, so their rows are lost but upgradHDThree still finds a play_list with
				// every column it copies.
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(getClass().getName(), e);
				}
				// 예외상황 발생 방어
				dropOLDDB(db);
				createOLDDb(db);
			}
		}
		else if (oldVersion == 2) {
			// The four ALTERs run without checks, so the first one that throws skips the rest and
			// triggers the reset in the catch.
			try {
				// 4. 비트레이트 컬럼 추가
				db.execSQL("ALTER TABLE play_list ADD COLUMN bitrate INTEGER DEFAULT 0;");
				db.execSQL("ALTER TABLE local_list ADD COLUMN bitrate INTEGER DEFAULT 0;");
				db.execSQL("ALTER TABLE play_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
				db.execSQL("ALTER TABLE local_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
			} catch (Exception e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(getClass().getName(), e);
				}
				// 예외상황 발생 방어
				dropOLDDB(db);
				createOLDDb(db);
			}

		} else if (oldVersion == 3) {
			// Only cdq_sale is added here; bitrate is left as it is.
			try {
				db.execSQL("ALTER TABLE play_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
				db.execSQL("ALTER TABLE local_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
			} catch (Exception e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(getClass().getName(), e);
				}
				// 예외상황 발생 방어
				dropOLDDB(db);
				createOLDDb(db);
			}
		} else if (oldVersion == 4) {
			// Version 4 data comes from playlist and locallist, and this copy includes their
			// bitrate and cdq_sale, 15 columns in all.
			try {
				// 1. 예외상황 발생 방어를 위해서 동일 스키마 테이블 새로 만듬
				createOLDDb(db);
				// 2. 데이타 백업
				db.execSQL("DELETE FROM play_list");
				// Both targets are emptied first, so after the copy they hold only the rows taken
				// from playlist and locallist.
				db.execSQL("DELETE FROM local_list");
				db.execSQL("INSERT INTO play_list("
						+ "song_id , song_name , song_dration_time , artist_id , artist_name , album_id , "
						+ "album_name , albumart_url , flag_adult , conent_type , conent_uri , list_order , create_datetime, bitrate, cdq_sale"
						+ ")  SELECT " + "song_id , song_name , song_dration_time , artist_id , artist_name , album_id , "
						+ "album_name , albumart_url , flag_adult , conent_type , conent_uri , list_order , create_datetime, bitrate, cdq_sale"
						+ " from playlist;");

				db.execSQL("INSERT INTO local_list("
						+ "song_id , song_name , song_dration_time , artist_id , artist_name , "
						+ "album_id , album_name , albumart_url , flag_adult , conent_type , conent_uri ,"
						+ " list_order , create_datetime, bitrate, cdq_sale" + ")  SELECT "
						+ "song_id , song_name , song_dration_time , artist_id , "
						+ "artist_name , album_id , album_name , albumart_url , flag_adult , conent_type , conent_uri , "
						+ "list_order , create_datetime, bitrate, cdq_sale" + " from locallist;");

				// 3. 이전 데이터 삭제
				db.execSQL("DROP TABLE IF EXISTS playlist ;");
				db.execSQL("DROP TABLE IF EXISTS locallist ;");

			} catch (Exception e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(getClass().getName(), e);
				}
				// 예외상황 발생 방어
				dropOLDDB(db);
				createOLDDb(db);
			}
		}
	}

	/**
	 * 재생 목록에 출력 되는 OLD DB 테이블 생성(DB업데이트에 대비한 데이터 백업 시)
	 */
	private void createOLDDb(SQLiteDatabase db) {

		// Each of the two legacy tables is handled separately: a missing one is created with the
		// 16-column layout, and an existing one only gets cdq_sale added.
		String n[] = new String[] { "play_list", "local_list" };
		for (String tableName : n) {
			if (!isTableExist(db, tableName)) {
				Formatter f = null;
				try {
					f = new Formatter();
					// 3. 기존 테이블이 없으면 재생 목록과 동일한 테이블 생성
					db.execSQL(f
							.format("CREATE TABLE %s (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_SONG_ID
									+ " INTEGER NOT NULL," + KEY_SONG_NAME + " TEXT NOT NULL," + KEY_SONG_DURATIONTIME + " TEXT ,"
									+ KEY_ARTIST_ID + " INTEGER NOT NULL," + KEY_ARTIST_NAME + " TEXT NOT NULL," + KEY_ALBUM_ID
									+ " INTEGER NOT NULL," + KEY_ALBUM_NAME + " TEXT NOT NULL," + KEY_ALBUMART_URL + " TEXT,"
									+ KEY_FLAG_ADULT + " TEXT," + KEY_CONENT_TYPE + " INTEGER DEFAULT 0," + KEY_CONENT_URI
									+ " TEXT," + KEY_LIST_ORDER + " INTEGER NOT NULL," + KEY_CREATE_DATETIME + " TEXT NOT NULL,"
									+ KEY_BITRATE + " INTEGER DEFAULT 0," + KEY_CDQ_SALE_FLAG + " TEXT DEFAULT N" + " )",
									tableName).toString());

					info(tableName + " Table Create..");
				} catch (Exception e) {
					// Errors here are logged at every level and not rethrown, so the loop moves on
					// to the next table and the caller carries on.
					MSMetisLog.e(getClass().getName(), e);
				} finally {
					if (f != null)
						f.close();
				}
			} else {
				// An existing table may already have cdq_sale; the ALTER then throws, and the
				// error is logged and ignored, leaving the table unchanged.
				if (tableName.equals("play_list")) {
					try {
						db.execSQL("ALTER TABLE play_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
					} catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				} else if (tableName.equals("local_list")) {
					try {
						db.execSQL("ALTER TABLE local_list ADD COLUMN cdq_sale TEXT DEFAULT N;");
					} catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
			}
		}
	}

	/**
	 * 재생 목록 OLD DB 테이블 삭제(DB업데이트에 대비 하여 사용자 데이터 유지 시)
	 */
	private void dropOLDDB(SQLiteDatabase db) {

		// Each drop has its own try, so a failure on play_list still lets local_list be dropped.
		String n[] = new String[] { "play_list", "local_list" };

		for (String tableName : n) {
			Formatter f = null;
			try {
				f = new Formatter();
				db.execSQL(f.format(TEMPLATE_TABLE_DROP, tableName).toString());

				info(tableName + " Table drop..");
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			} finally {
				if (f != null)
					f.close();
			}

		}
	}
}

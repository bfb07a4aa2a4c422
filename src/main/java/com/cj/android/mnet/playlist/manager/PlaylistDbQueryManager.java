/*
 * Reads and writes locally stored playlists and their song items through MyAlbumProvider content
 * URIs. It turns cursor rows into PlaylistDataSet and PlaylistDbDataSet objects, and turns those
 * objects back into ContentValues. List rows live at MYALBUM_CONTENT_URI and item rows at
 * MYALBUM_MUSIC_CONTENT_URI, linked by the item's parent_id, and list_order gives an item's
 * position within its list. Most calls go through the ContentResolver, but reordering and
 * deletions work on the SQLite database directly inside a transaction. Deleting items runs
 * orderResetMobile in that same transaction so the remaining positions close up, and the temporary
 * play queue is filled through PlayListQueryManager instead.
 */
package com.cj.android.mnet.playlist.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.provider.MyAlbumListDBHelper;
import com.cj.android.mnet.provider.MyAlbumProvider;
import com.cj.android.mnet.provider.PlayListProvider;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;

import java.util.ArrayList;

public class PlaylistDbQueryManager {

	/**
	 * Sort keys compared by getPlaylistMobileListInfo; TITLE selects "title ASC", UPDATE selects
	 * "id DESC".
	 */
	public static final String PLAYLIST_SORT_TITLE = "SORT.TITLE";
	public static final String PLAYLIST_SORT_UPDATE = "SORT.UPDATE";
	
	private static final String TAG = "PlaylistDbQueryManager";

	/**
	 * MobileList 전체를 가져온다.
	 * 
	 * @param context
	 * @param id
	 * @return MobileList
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListInfo(Context context, String id) {
		// Passes null as the id, so every list is read, and hands this method's second argument on
		// as the sorting type.
		return getPlaylistMobileListInfo(context, null, id);
	}
	
	/**
	 * Reads one list row by id into a PlaylistDataSet that is never null: with no match it comes
	 * back unfilled, and if several rows match (or id is null) each row overwrites the fields, so
	 * the last row's values remain.
	 */
	public static PlaylistDataSet getPlaylistOneMobileListInfo(Context context, String id) {
		PlaylistDataSet playList = new PlaylistDataSet();

		Cursor cursor = null;

		// Indexes 2 to 4 are fetched but not read below; index 8 is the item count, and index 9 is
		// a scalar subquery that yields the album_id of the item with the lowest list_order.
		String[] columns = new String[] { "id", // 고유id
				"title", // 타이틀
				"open_type", // 공개여부
				"album_type", // 검색타입
				"list_order", // 리스트순서
				"create_date", // 생성날짜
				"update_date", // 수정날짜
				"book_mark", // 북마크 설정 0 : REGULAR 1: BOOKMARK
				"(SELECT COUNT(id) FROM my_album_music WHERE parent_id = PARENT_TABLE.id ) AS COUNT", // 리스트 아이템 개수
				"(SELECT album_id FROM my_album_music WHERE parent_id = PARENT_TABLE.id ORDER BY list_order ASC)", }; // TOP 앨범아이디

		String selection = null;
		if (id != null) {
			// The id is spliced into the SQL text unquoted, e.g. "7" gives "id = 7", so it must be
			// a plain number.
			selection = String.format("%s = %s", "id", id);
		}


		cursor = context.getContentResolver().query(MyAlbumProvider.MYALBUM_CONTENT_URI,
						columns, selection, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					playList.setPLAY_NO(cursor.getString(0));
					playList.setTITLE(cursor.getString(1));
					// The PLAY_CD, PLAY_GB and PLAY_LIST_GB values are fixed constants set the
					// same way for every row read here.
					playList.setPLAY_CD("0300");
					playList.setCREATE_DT(cursor.getString(5));
					playList.setUPDATE_DT(cursor.getString(6));
					playList.setFAVORITE_FLG(cursor.getString(7));
					playList.setLIST_CNT(cursor.getString(8));
					playList.setALBUM_IDS(cursor.getString(9));
					playList.setPLAY_GB("03");
					playList.setPLAY_LIST_GB(3);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		// Exceptions while reading are logged and swallowed, so callers may get a partly filled
		// object rather than an error.
		return playList;
	}
	
	/**
	 * MobileList 전체를 가져온다.
	 * 
	 * @param context
	 * @param id
	 * @param sortingType
	 * @return MobileList
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListInfo(Context context, String id, String sortingType) {
		// Each matching row becomes its own PlaylistDataSet in cursor order; the list is empty
		// when the cursor is null or has no rows.
		ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();

		Cursor cursor = null;

		String[] columns = new String[] { "id", // 고유id
				"title", // 타이틀
				"open_type", // 공개여부
				"album_type", // 검색타입
				"list_order", // 리스트순서
				"create_date", // 생성날짜
				"update_date", // 수정날짜
				"book_mark", // 북마크 설정 0 : REGULAR 1: BOOKMARK
				"(SELECT COUNT(id) FROM my_album_music WHERE parent_id = PARENT_TABLE.id ) AS COUNT", // 리스트 아이템 개수
				"(SELECT album_id FROM my_album_music WHERE parent_id = PARENT_TABLE.id ORDER BY list_order ASC)", }; // TOP 앨범아이디

		String selection = null;
		if (id != null) {
			selection = String.format("%s = %s", "id", id);
		}
		
		// 최신 업데이트 순이 기본
		String sortOrder = "id DESC";
		if(sortingType.equals(PLAYLIST_SORT_UPDATE)) {
			sortOrder = "id DESC";
		} else if (sortingType.equals(PLAYLIST_SORT_TITLE)) {
			sortOrder = "title ASC";
		}


		cursor = context.getContentResolver().query(
				MyAlbumProvider.MYALBUM_CONTENT_URI, 
				columns,
				selection, 
				null, 
				sortOrder);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					PlaylistDataSet playList = new PlaylistDataSet();
					playList.setPLAY_NO(cursor.getString(0));
					playList.setTITLE(cursor.getString(1));
					playList.setPLAY_CD("0300");
					playList.setCREATE_DT(cursor.getString(5));
					playList.setUPDATE_DT(cursor.getString(6));
					playList.setFAVORITE_FLG(cursor.getString(7));
					playList.setLIST_CNT(cursor.getString(8));
					playList.setALBUM_IDS(cursor.getString(9));
					playList.setPLAY_GB("03");
					playList.setPLAY_LIST_GB(3);
					list.add(playList);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return list;
	}

	public static ArrayList<MSBaseDataSet> getPlaylistMobileListItemInfo(Context context, String parent_id) {
		// Selects every item of one list, returned in ascending row id order.
		String selection = String.format("%s = %s", "parent_id", parent_id);
		return getPlaylistMobileListItem(context, null, selection, null, "id ASC");
	}

	/**
	 * 정렬순서에 따른 아이템 정보를 가져온다.
	 * 
	 * @param context
	 * @param parent_id
	 * @param order
	 * @return
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListItemInfoOrder(Context context, String parent_id, String order) {
		String selection = String.format("%s = %s", "parent_id", parent_id);

		// Maps a sort key to an item column, e.g. "SORT.ARTIST" gives "artist_name"; unknown keys
		// fall back to "id", and no direction is added, so SQL's default ascending order applies.
		String id = "id";
		if(order.equals("SORT.IDX")) {
			id = "id";
		} else if(order.equals("SORT.SONG")) {
			id = "song_name";
		} else if(order.equals("SORT.ARTIST")) {
			id = "artist_name";
		} else if(order.equals("SORT.ALBUM")) {
			id = "album_name";
		} else if(order.equals("SORT.LIST_ORDER")) {
			id = "list_order";
		}
		
		return getPlaylistMobileListItem(context, null, selection, null, id);
	}

	/**
	 * 리스트 순서대로 상위 count개 아이템을 가져온다.
	 * 
	 * @param context
	 * @param parent_id
	 * @param count
	 * @return
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListItemInfoTopN(Context context, String parent_id,int count) {
		String selection = String.format("%s = %s", "parent_id", parent_id);

		// The row limit rides on the sort-order string, e.g. count 4 gives "list_order ASC limit
		// 4", returning the first four items by position.
		return getPlaylistMobileListItem(context, null, selection, null, "list_order ASC limit "+count);
	}

	/**
	 * 모바일 리스트 아이템 전체 리턴.
	 * 
	 * @param context
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param orderBy
	 * @return
	 */
	private static ArrayList<MSBaseDataSet> getPlaylistMobileListItem(Context context, String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();

		Cursor cursor = null;

		cursor = context.getContentResolver().query(
				MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, 
				columns, 
				selection, 
				selectionArgs, 
				orderBy);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					PlaylistDbDataSet playList = new PlaylistDbDataSet();
					playList.setId(cursor.getString(0));
					playList.setParentId(cursor.getString(1));
					playList.setSongId(cursor.getString(2));
					playList.setSongName(cursor.getString(3)); // 곡타이틀
					playList.setSongDurationTime(cursor.getString(4));
					playList.setArtistId(cursor.getString(5));
					playList.setArtistName(cursor.getString(6));
					playList.setAlbumId(cursor.getString(7));
					playList.setAlbumName(cursor.getString(8));
					playList.setAlbumArtUrl(cursor.getString(9));
					playList.setFlagAdult(cursor.getString(10));
					playList.setContentType(cursor.getString(11));
					playList.setContentUri(cursor.getString(12));
					playList.setListOrder(cursor.getString(13));
					playList.setCreateDateTime(cursor.getString(14));
					playList.setBitrate(cursor.getString(15));
					playList.setCdqSqleFlag(cursor.getString(16));
					playList.setRelationVodFlag(cursor.getString(17));

					list.add(playList);
				} while (cursor.moveToNext());
			}
				
		} catch (Exception e) {
			// Errors are logged and the items read so far are still returned.
			MSMetisLog.e("TEST", "Exception", e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return list;
	}

	//하나의 리스트 아이템의 순서를 가져온다.
	public static String getListOrdertMobileListItem(Context context, int parent_id,int listId) {
		ArrayList<MSBaseDataSet> list = null;
		String selection = String.format("%s = %s and %s = %s", "parent_id", parent_id, "id",listId);
		
		list =  getPlaylistMobileListItem(context,null,selection,null,null);

		if(list!=null && list.size() > 0){
			
			PlaylistDbDataSet data = (PlaylistDbDataSet) list.get(0);
			return data.getListOrder();
		}
		
			return null;
	}

	/**
	 * 모바일 리스트 추가.
	 * 
	 * @param context
	 * @param playlist
	 */
	public static void addPlaylistMobileList(Context context, String[] playlist) {
		ContentValues values = new ContentValues();
		values.put("title", playlist[0]);
		values.put("open_type", 0L);
		values.put("album_type", 0); // 검색 타입
		values.put("list_order", 0); // list order
		values.put("create_date", playlist[4]);
		values.put("update_date", playlist[5]);

		context.getContentResolver().insert(MyAlbumProvider.MYALBUM_CONTENT_URI, values);
	}

	/**
	 * 모바일 리스트의 아이템 업데이트.
	 * 
	 * @param context
	 * @param id
	 * @param title
	 * @param updateDate
	 */
	public static void updatePlaylistMobileListItemsListOrder(Context context, String id, String title, String updateDate) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("open_type", 0L);
		values.put("album_type", 0); // 검색 타입
		values.put("list_order", 0); // list order
		values.put("update_date", updateDate);

		String whereClause = String.format("%s = %s", "id", id);

		context.getContentResolver().update(MyAlbumProvider.MYALBUM_CONTENT_URI, values, whereClause, null);
	}

	/**
	 * 모바일 리스트 title 업데이트.
	 * 
	 * @param context
	 * @param parentId
	 * @param title
	 * @param updateDate
	 */
	public static void updatePlaylistMobileList(Context context, String parentId, String title, String updateDate) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("open_type", 0L);
		values.put("album_type", 0); // 검색 타입
		values.put("list_order", 0); // list order
		values.put("update_date", updateDate);

		// parentId here is the list row's own id, not an item's parent_id column.
		String whereClause = String.format("%s = %s", "id", parentId);

		context.getContentResolver().update(MyAlbumProvider.MYALBUM_CONTENT_URI, values, whereClause, null);
	}

	/**
	 * 즐겨찾기 설정.
	 * 
	 * @param context
	 * @param parentId
	 * @param favority
	 */
	public static void updataPlaylistMobileBookMart(Context context, String parentId, String favority) {
		ContentValues values = new ContentValues();
		values.put("book_mark", favority);

		String whereClause = String.format("%s = %s", "id", parentId);

		context.getContentResolver().update(MyAlbumProvider.MYALBUM_CONTENT_URI, values, whereClause, null);
	}

	/**
	 * 모바일 리스트 아이템 업데이트(순서 변경).
	 * 
	 * @param context
	 * @param list
	 */
	public static void updatePlaylistMobileListItemsOrder(Context context, ArrayList<MSBaseDataSet> list) {
		ArrayList<PlaylistDbDataSet> sqliteDataList = null;
		SQLiteDatabase database = null;
		if (list.size() > 0) {
			database = MyAlbumListDBHelper.getInstance(context).getDB();
			sqliteDataList = new ArrayList<PlaylistDbDataSet>();
			for (int i = 0; i < list.size(); i++) {
				// Every element must be a PlaylistDbDataSet; the cast happens before the try
				// block, so a wrong type throws to the caller.
				sqliteDataList.add((PlaylistDbDataSet) list.get(i));
			}

			try {

				database.beginTransaction();
				StringBuilder builderNumber = new StringBuilder();
				String whens = "list_order= CASE list_order ";
				String in = "";
				for (int i = 0; i < sqliteDataList.size(); i++) {
					// Builds the IN list with its parentheses: the first element opens it and the
					// last closes it, and a one-item list becomes "(3)" in a single step.
					if (i == 0) {
						builderNumber.append("(" + sqliteDataList.get(i).getListOrder() + (sqliteDataList.size() == 1 ? ")" : ""));
					}else if (i == sqliteDataList.size() - 1) {
						builderNumber.append(", " + sqliteDataList.get(i).getListOrder() + ")");
					} else {
						builderNumber.append(", " + sqliteDataList.get(i).getListOrder());
					}

					whens += " WHEN " + sqliteDataList.get(i).getListOrder() + " THEN " + i;
				}
				whens += " END";
				in = "parent_id = ? AND list_order IN " + builderNumber.toString();

				// A single statement reads each row's old list_order before writing, so swapped
				// positions cannot collide the way row-by-row updates would; parent_id is taken
				// from the first element and bound as a parameter.
				database.execSQL("UPDATE my_album_music SET " + whens + "  WHERE " + in, new Object[] { sqliteDataList.get(0).getParentId() });

				database.setTransactionSuccessful();
			} catch (Exception e) {
				MSMetisLog.e(TAG, e);
			} finally {
				// Without setTransactionSuccessful, for example after a logged exception, ending
				// the transaction rolls the update back.
				database.endTransaction();
			}
		}

	}

	/**
	 * Adds the playlist mobile item.
	 * 
	 * @param context
	 *            the context
	 * @param parentId
	 *            the parent id
	 * @param datas
	 *            the datas
	 * 
	 * @return the int
	 */
	public static int addPlaylistMobileItem(Context context, String parentId, ArrayList<PlaylistDbDataSet> datas) {

		ContentValues[] insertList = new ContentValues[datas.size()];

		for (int i = 0, len = datas.size(); i < len; ++i) {
			insertList[i] = new ContentValues();
			insertList[i].put("parent_id", parentId);
			insertList[i].put("song_id", datas.get(i).getSongId());
			insertList[i].put("song_name", datas.get(i).getSongName());
			insertList[i].put("song_dration_time", datas.get(i).getSongDurationTime());
			insertList[i].put("artist_id", datas.get(i).getArtistId());
			insertList[i].put("artist_name", datas.get(i).getArtistName());
			insertList[i].put("album_id", datas.get(i).getAlbumId());
			insertList[i].put("album_name", datas.get(i).getAlbumName());
			insertList[i].put("albumart_url", datas.get(i).getAlbumArtUrl());
			insertList[i].put("flag_adult", datas.get(i).getFlagAdult());
			insertList[i].put("conent_type", datas.get(i).getContentType());
			insertList[i].put("conent_uri", datas.get(i).getContentUri());
			insertList[i].put("list_order", datas.get(i).getListOrder());
			insertList[i].put("create_datetime", datas.get(i).getCreateDateTime());

		}

		return context.getContentResolver().bulkInsert(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, insertList);
	}

	/**
	 * Deletes list rows of my_album whose id is in the given values, e.g. (4, 9) gives "id
	 * in(4,9)", through a database opened from its own helper instance and closed afterwards;
	 * items in my_album_music are not touched here.
	 */
	public static int deleteMobileList(Context context,int... songIdList) {
		SQLiteDatabase database = new MyAlbumListDBHelper(context, "myalbum.db", null, 4)
				.getWritableDatabase();
		int delCount = 0;
		database.beginTransaction();
		StringBuilder builderNumber = new StringBuilder();
		for (int i = 0; i < songIdList.length; i++) {
			if (builderNumber.length() > 0)
				builderNumber.append(",");
			builderNumber.append(songIdList[i]);
		}

		delCount = database.delete("my_album", "id in(" + builderNumber.toString() + ")", null);
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		database = null;
		return delCount;
	}
	
	/**
	 * Deletes every item of one list through the provider and returns how many rows went.
	 */
	public static int deleteAllMobileListItems(Context context, int parentId) {
		int delCount = 0;
		String selection = String.format("%s = %s", "parent_id", parentId);
		delCount = context.getContentResolver().delete(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, selection, null);

		return delCount;
	}

	/**
	 * The varargs are item row ids matched against the id column, not song_id; parentId must be
	 * the list they belong to so that renumbering covers the right items.
	 */
	public static int deleteMobileListItem(Context context, int parentId, int... songIdList) {
		SQLiteDatabase database = new MyAlbumListDBHelper(context, "myalbum.db", null, 4)
				.getWritableDatabase();
		int delCount = 0;
		database.beginTransaction();
		StringBuilder builderNumber = new StringBuilder();
		for (int i = 0; i < songIdList.length; i++) {
			if (builderNumber.length() > 0)
				builderNumber.append(",");
			builderNumber.append(songIdList[i]);
		}

		delCount = database.delete("my_album_music", "id in(" + builderNumber.toString() + ")", null);
		
		// 지운 데이터의 ORDER 재정렬		
		orderResetMobile(database, parentId);
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		database = null;
		return delCount;
	}
	
	/**
	 * 지운 데이터의 ORDER 재정렬
	 * @param db
	 * @param parent_id
	 */
	public static void orderResetMobile(SQLiteDatabase db, int parent_id) {

		String sql = "update my_album_music  set   list_order =  (select COUNT(*) from my_album_music b  where   my_album_music.list_order >   b.list_order and  parent_id = "+parent_id+" )where parent_id = "+parent_id ;

			db.execSQL(sql);
	}
	/**
	 * 임시 플레이리스트에 리스트로 전달된 뮤직 정보를 삽입한다.
	 * 
	 * @param context
	 * @param songInfoList
	 * @return
	 */
	public static int insertMusicTempListItems(Context context, ArrayList<MSBaseDataSet> songInfoList) {
		ContentValues[] temp = null;
		
		int cnt = 0;

		if (songInfoList.size() > 0) {

			ArrayList<PlaylistDbDataSet> tempDatas = new ArrayList<PlaylistDbDataSet>();
			for (int i = 0; i < songInfoList.size(); i++) {
				tempDatas.add((PlaylistDbDataSet) songInfoList.get(i));
			}


			temp = new ContentValues[tempDatas.size()];
			for (PlaylistDbDataSet data : tempDatas) {
				data.setListOrder(String.valueOf(cnt));
				// tempDatas.get(cnt) is the same object as data, so the id is set back to its
				// current value.
				data.setId(tempDatas.get(cnt).getId());
				temp[cnt] = makeContentValue(data);
				++cnt;
			}

			cnt = PlayListQueryManager.insertAllItems(context,  PlayListProvider.TEMP_PLAYLIST_CONTENT_URI, temp);
		}
		return cnt;

	}

	/**
	 * 모바일리스트에 리스트로 전달된 뮤직 정보를 삽입한다.
	 * 
	 * @param context
	 * @param songInfoList
	 * @param parentId
	 * @return
	 */
	public static int insertMobileListItems(Context context, ArrayList<MSBaseDataSet> songInfoList, String parentId) {
		ContentValues[] temp = null;
		int cnt = 0;
		if (songInfoList.size() > 0) {
			ArrayList<PlaylistDbDataSet> tempDatas = new ArrayList<PlaylistDbDataSet>();
			for (int i = 0; i < songInfoList.size(); i++) {
				tempDatas.add((PlaylistDbDataSet) songInfoList.get(i));
			}


			ContentResolver resolver = context.getContentResolver();
			temp = new ContentValues[tempDatas.size()];
			for (PlaylistDbDataSet data : tempDatas) {
				data.setParentId(parentId);
				temp[cnt] = makeMobileContentValue(data);
				++cnt;
			}

			cnt = resolver.bulkInsert(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, temp);
		}
		return cnt;

	}

	/**
	 * ContentValues 만들기.
	 * 
	 * @param datas
	 * @return
	 */
	private static ContentValues makeContentValue(PlaylistDbDataSet datas) {

		ContentValues cv = new ContentValues();
		cv.put("id", datas.getId());
		cv.put("song_id", datas.getSongId());
		cv.put("song_name", datas.getSongName());
		cv.put("song_dration_time", datas.getSongDurationTime());
		cv.put("artist_id", datas.getArtistId());
		cv.put("artist_name", datas.getArtistName());
		cv.put("album_id", datas.getAlbumId());
		cv.put("album_name", datas.getAlbumName());
		cv.put("albumart_url", datas.getAlbumArtUrl());
		cv.put("flag_adult", datas.getFlagAdult());
		cv.put("conent_type", datas.getContentType());
		cv.put("conent_uri", datas.getContentUri());
		cv.put("list_order", datas.getListOrder());
		cv.put("create_datetime", datas.getCreateDateTime());
		cv.put("bitrate", datas.getBitrate());
		cv.put("cdq_sale", datas.getCdqSqleFlag());
		cv.put("relationVodFlag", datas.getRelationVodFlag());

		return cv;
	}
	
	/**
	 * MobileContentValues 만들기.
	 * 
	 * @param datas
	 * @return
	 */
	private static ContentValues makeMobileContentValue(PlaylistDbDataSet datas) {

		ContentValues cv = new ContentValues();
		cv.put("parent_id", datas.getParentId());
		cv.put("song_id", datas.getSongId());
		cv.put("song_name", datas.getSongName());
		cv.put("song_dration_time", datas.getSongDurationTime());
		cv.put("artist_id", datas.getArtistId());
		cv.put("artist_name", datas.getArtistName());
		cv.put("album_id", datas.getAlbumId());
		cv.put("album_name", datas.getAlbumName());
		cv.put("albumart_url", datas.getAlbumArtUrl());
		cv.put("flag_adult", datas.getFlagAdult());
		cv.put("conent_type", datas.getContentType());
		cv.put("conent_uri", datas.getContentUri());
		cv.put("list_order", datas.getListOrder());
		cv.put("create_datetime", datas.getCreateDateTime());
		cv.put("bitrate", datas.getBitrate());
		cv.put("cdq_sale", datas.getCdqSqleFlag());
		cv.put("relationVodFlag", datas.getRelationVodFlag());

		return cv;
	}
}

/*
 * Reads and writes the player's playlist store. Track rows live in playlist_track, split by
 * playlist_id: 1 is the temp queue, and 2 holds the server, local, radio, subscribe and album
 * types. Each list's header row is in playlist_album, and local-type tracks live in my_album_music
 * of a separate database. The current list type from ConfigDataUtils decides which table and
 * playlist id a call works on. Order is kept in list_order, which the insert, move and reset
 * methods shift or renumber. The temp list is capped at 5000 by deleting the rows with the lowest
 * list_order.
 */
package com.cj.android.mnet.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayListQueryManager {
	/**
	 * Sort keys accepted by refreshByOrder; each maps to one column, and any other value, SORT.IDX
	 * included, sorts by id.
	 */
	public static final String PLAYLIST_SORT_IDX = "SORT.IDX";
	public static final String PLAYLIST_SORT_SONG = "SORT.SONG";
	public static final String PLAYLIST_SORT_ALBUM = "SORT.ALBUM";
	public static final String PLAYLIST_SORT_ARTIST = "SORT.ARTIST";
	public static final String PLAYLIST_SORT_LIST_ORDER = "SORT.LIST_ORDER";

	private static final String TAG = "PlayListQueryManager";

	// 주어진 playlist_id 의 곡들을 모두 지운다.
	public static int clearTableData(SQLiteDatabase db, int playListId) {
		int ret = 0;
		// Runs on the caller's db without a transaction of its own, so inside addPlayList it joins
		// that method's transaction; returns the number of rows deleted.
		ret = db.delete("playlist_track",
				String.format("%s = %s", "playlist_id", playListId), null);
		return ret;
	}

	/**
	 * Counts the rows of playlist 1, the temp list; returns 0 when the cursor is null or has no
	 * row. The transaction only wraps this read.
	 */
	public static int getTempListCount(Context context) {
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		db.beginTransaction();
		int ret = 0;
		String[] selectColumns = { "count(*) count " };
		String selection = String.format("%s = %s", "playlist_id", 1);
		Cursor cursor = db.query("playlist_track", selectColumns, selection, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ret = cursor.getInt(0);
			}
			cursor.close();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return ret;
	}

	/**
	 * Inserts items into the temp list at a position set by the configured insertion mode and
	 * gives them consecutive ids from max(id)+1. The passed items are changed in place with their
	 * playlist id, order and id. Returns the number inserted.
	 */
	public static int addTempPlaylist(Context context, ArrayList<MusicPlayItem> list) {
		int ret = 0;
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		db.beginTransaction();
		int mLastListOrder = 0;
		// minLastOrder에서 추가되는 갯수만큼 빼서 시작함.
		int minLastOrder = 0;
		int lastOrder = 0;

		// One aggregate row: the next free id, the row count, the lowest list_order, and one past
		// the highest; REAR mode appends from that last value.
		String[] selectColumns = { "max(id) +1 maxID , count(*) count, min(list_order) minListOrderID, max(list_order) + 1 maxListOrderID " };
		String selection = String.format("%s = %s", "playlist_id", 1);
		Cursor cursor = db.query("playlist_track", selectColumns, selection, null, null, null, null);

		int addListSize = list.size();

		int insertMusicId = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				insertMusicId = cursor.getInt(0);
				cursor.getInt(1);
				// The front block starts addListSize below the current minimum, so with a minimum
				// of 0 and three items it runs -3..-1 before the later shift.
				minLastOrder = cursor.getInt(2) - addListSize;
				lastOrder = cursor.getInt(3);
				mLastListOrder = lastOrder;
			}
			cursor.close();
		}
		int insertListOrder = 0;

		int insertCount = 0;
		int insertionMode = ConfigDataUtils.getPlaylistInsertType();
		// 1: 현재 재생 중인 곡 다음에 추가
		if (insertionMode == ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT) {
			int currentPlayingId = ConfigDataUtils.getPlayListPlayItemID();
			// A slot after the current song exists only while the temp list is playing; otherwise
			// NEXT appends at max(list_order)+1, like REAR.
			if (currentPlayingId != -1 && ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_TEMP) {
				MusicPlayItem mpi = getPlayerPlayItem(currentPlayingId);
				int currentOrder = mpi.getListOrder();
				insertListOrder = currentOrder + 1;

				// Opens a gap: with the current song at order 4 and two new items, orders 5 and up
				// move by 2 and the items take 5 and 6.
				String SQL = "UPDATE playlist_track SET list_order = list_order +" + addListSize + " WHERE playlist_id = 1 AND list_order >" +currentOrder; 
				db.execSQL(SQL);
			} else {
				insertListOrder = lastOrder;
			}
		}

		// Each pass advances all three order counters, so whichever one the mode reads gives
		// consecutive orders; ids likewise run on from max(id)+1.
		for (int i = 0; i < addListSize; i++) {
			MusicPlayItem item = list.get(i);
			item.setPlayListId(1);

			// 위치 순서 (2: 맨 위, 0: 맨 끝, 1: 현재 곡 다음)
			if (insertionMode == ConfigDataUtils.PLAYLIST_INSERT_TYPE_FRONT) {
				item.setListOrder(minLastOrder);
			} else if (insertionMode == ConfigDataUtils.PLAYLIST_INSERT_TYPE_REAR) {
				item.setListOrder(mLastListOrder);
			} else if (insertionMode == ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT) {
				item.setListOrder(insertListOrder);
			}
			// 아이디 순서
			item.setID(insertMusicId);

			db.insert("playlist_track", null, AudioPlayerUtil.makeContentValue(item));
			insertCount++;
			insertMusicId++;
			minLastOrder++;
			mLastListOrder++;
			insertListOrder++;
		}

		// Mode 2 shifts every playlist 1 row up by addListSize. This moves the block placed below the old
		// minimum back to start at that minimum. With orders 0..9 and three new items, the items
		// go in at -3..-1 and then become 0..2, and the old rows become 3..12.
		if (ConfigDataUtils.getPlaylistInsertType() == ConfigDataUtils.PLAYLIST_INSERT_TYPE_FRONT) {
			String SQL = "UPDATE playlist_track SET list_order = list_order +" + addListSize + " WHERE playlist_id = 1";
			db.execSQL(SQL);
		}
		ret = insertCount;
		db.setTransactionSuccessful();
		db.endTransaction();

		return ret;
	}

	/**
	 * Trims the temp list before value items are added, so the total stays at 5000. With 4990 rows
	 * and value 20, limitNum is 10 and the ten rows with the lowest list_order go. Returns the
	 * rows deleted: 0 when the sum is under 5000, and at exactly 5000 the limit is 0.
	 */
	public static int oversizeDeleteInTempPlaylist(Context context, int value) {
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		db.beginTransaction();
		int ret = 0;

		String[] selectColumns = { "count(*) count " };
		String selection = String.format("%s = %s", "playlist_id", 1);
		Cursor cursor = db.query("playlist_track", selectColumns, selection, null, null, null, null);

		int addListSize = value;
		int tableTotalSize = 0;

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				tableTotalSize = cursor.getInt(0);
			}
			cursor.close();
		}
		int addListTotalSize = tableTotalSize + addListSize;

		if (addListTotalSize >= 5000) {
			int limitNum = addListTotalSize - 5000;
			// list_order 가 가장 앞선 곡부터 넘치는 만큼 지운다.
			String SQL = "ROWID IN (SELECT ROWID FROM " + "playlist_track" + " WHERE  " + selection + " ORDER BY list_order LIMIT " + limitNum + ") ";

			ret = db.delete("playlist_track", SQL, null);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return ret;
	}

	/**
	 * Loads a list into the store according to listType and returns the count written, or
	 * list.size() for the local type. A type not in the switch writes nothing and returns 0 after
	 * an empty committed transaction.
	 */
	public static int addPlayList(Context context, int listType, int playlistId, String playlistName, ArrayList<MusicPlayItem> list) {
		int ret = 0;
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		db.beginTransaction();
		switch (listType) {
			case AudioPlayListManager.PLAY_LIST_TYPE_TEMP: {
				String[] selectColumns = { "max(id) +1 maxID , count(*) count " };
				String selection = String.format("%s = %s", "playlist_id", 1);
				Cursor cursor = db.query("playlist_track", selectColumns, selection, null, null, null, null);

				int addListSize = list.size();
				int tableTotalSize = 0;
				int insertMusicId = 0;

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						insertMusicId = cursor.getInt(0);
						tableTotalSize = cursor.getInt(1);
					}
					cursor.close();
				}

				int insertCount = 0;

				int addListTotalSize = tableTotalSize + addListSize;

				// Same 5000 cap as oversizeDeleteInTempPlaylist, applied inside this transaction.
				if (addListTotalSize >= 5000) {
					int limitNum = addListTotalSize - 5000;
					// list_order 가 가장 앞선 곡부터 넘치는 만큼 지운다.
					String SQL = "ROWID IN (SELECT ROWID FROM " + "playlist_track" + " WHERE  " + selection + " ORDER BY list_order LIMIT " + limitNum + ") ";

					db.delete("playlist_track", SQL, null);
				}

				// A list longer than 5000 keeps only its first 5000 items. In that case limitNum
				// is at least the row count, so with 100 rows and 6000 items the trim above
				// removed all 100.
				if (addListSize > 5000) {
					addListSize = 5000;
				}

				for (int i = 0; i < addListSize; i++) {
					MusicPlayItem item = list.get(i);
					item.setPlayListId(1);
					// The order and the id both take the running value from max(id)+1, e.g. 42,
					// 43, 44 when the highest id is 41.
					item.setListOrder(insertMusicId);
					item.setID(insertMusicId);
					db.insert("playlist_track", null, AudioPlayerUtil.makeContentValue(item));
					insertCount++;
					insertMusicId += 1;
				}
				ret = insertCount;
				break;
			}

			// my album 은 목록 정보만 갱신한다.
			case AudioPlayListManager.PLAY_LIST_TYPE_LOCAL:
				// The returned count is list.size() even though no track rows are written here.
				ret = list.size();
				updatePlayList(db, listType, 2, playlistId, playlistName);
				break;

			case AudioPlayListManager.PLAY_LIST_TYPE_SERVER:
			case AudioPlayListManager.PLAY_LIST_TYPE_RADIO:
			case AudioPlayListManager.PLAY_LIST_TYPE_SUBCRIBE:
			case AudioPlayListManager.PLAY_LIST_TYPE_ALBUM: {
				// Playlist 2 is replaced wholesale: its rows are cleared and its header rewritten
				// before the new rows go in with list_order equal to their index.
				clearTableData(db, 2);
				updatePlayList(db, listType, 2, playlistId, playlistName);

				int addListSize = list.size();
				int id = 0;
				int insertCount = 0;

				while (id < addListSize) {
					MusicPlayItem item = list.get(id);
					// Radio and album lists, and playlist ids -10, -20 and -5, are renumbered from
					// 0 by index; other lists keep the ids their items already carry.
					if (listType == AudioPlayListManager.PLAY_LIST_TYPE_RADIO || listType == AudioPlayListManager.PLAY_LIST_TYPE_ALBUM) {

						item.setID(id);
					} else {
						if (playlistId == -10 || playlistId == -20
								|| playlistId == -5) {
							item.setID(id);
						}
					}
					item.setPlayListId(2);
					item.setListOrder(id);
					db.insert("playlist_track", null, AudioPlayerUtil.makeContentValue(item));
					insertCount++;
					id++;
				}
				ret = insertCount;
				break;
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return ret;
	}

	/**
	 * Rewrites every row of the current list from the given items, setting list_order to each
	 * item's index. Returns true once the transaction is marked successful. On an exception it
	 * logs at debug level and returns false, and endTransaction rolls the delete back.
	 */
	public static boolean replaceCurrentPlayListTrackList(Context context, ArrayList<MusicPlayItem> list) {
		boolean ret = false;
		int currentPlayListType = ConfigDataUtils.getCurrentPlayListType();
		SQLiteDatabase db = null;

		try {
			if (currentPlayListType == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL) {
				// The local type is stored in my_album_music, keyed by parent_id equal to the
				// current header's playlist_seq.
				db = MyAlbumListDBHelper.getInstance(context).getDB();

				db.beginTransaction();
				db.delete("my_album_music",
						String.format("%s = %s", "parent_id",
								getCurrentPlayListInfo(context).getPlaylistSeq()),
						null);

				for (int i = 0; i < list.size(); i++) {
					MusicPlayItem item = list.get(i);
					item.setListOrder(i);
					db.insert(
							"my_album_music",
							null,
							AudioPlayerUtil.makeContentValueForMyAlbum(item));
				}
				db.setTransactionSuccessful();
				ret = true;
			} else {
				String DB = String.format("%s = %s", "playlist_id",
						getPlayListID(currentPlayListType));
				db = PlayListDbHelper.getInstance(context).getDB();

				db.beginTransaction();
				db.delete("playlist_track", DB, null);

				for (int i = 0; i < list.size(); i++) {
					MusicPlayItem item = list.get(i);
					MSMetisLog.d(item.toString());
					item.setListOrder(i);
					item.setPlayListId(getPlayListID(currentPlayListType));
					db.insert(
							"playlist_track",
							null,
							AudioPlayerUtil.makeContentValue(item));
					if (MSMetisLog.isDebugLevel())
						MSMetisLog.d("insert " + i + "--- " + item.getPlayListId() + item.getID());
				}
				db.setTransactionSuccessful();
				ret = true;
			}
		} catch (Exception e) {
			if (MSMetisLog.isDebugLevel())
				MSMetisLog.e(TAG, e);
		} finally {
			// db is still null when the failure came before a database was obtained, so there is
			// no transaction to end.
			if (db != null) {
				db.endTransaction();
			}
		}
		return ret;
	}

	// trackid를 통해 삭제한다.
	public static int deleteTempPlaylistTrack(Context context, int... trackId) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < trackId.length; i++) {
			// 처음이 아닐때만 붙임
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(trackId[i]);
		}
		// The ids are written into the clause as numbers, e.g. 3, 7 and 9 give "id in(3,7,9)".
		// Only playlist_id 1 is bound as an argument, and the delete goes through the content
		// provider.
		String whereClause = "id" + " in(" + builder.toString() + ") and playlist_id = ?";
		return context.getContentResolver().delete(
				PlayListProvider.TEMP_PLAYLIST_CONTENT_URI,
				whereClause,
				new String[] { "1" });
	}

	// song_id를 통해 삭제한다.
	public static int deleteTempPlaylistTrack(Context context, ArrayList<String> list) {
		StringBuilder builder = new StringBuilder();
		Iterator<String> it= list.iterator();
		String song_id;
		while (it.hasNext()) {
			song_id = it.next();
			// 처음이 아닐때만 붙임
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append("'");
			// Each song id becomes a quoted SQL literal with embedded quotes doubled, so O'Neil
			// becomes 'O''Neil'.
			builder.append(String.valueOf(song_id).replace("'", "''"));
			builder.append("'");
		}
		String whereClause = "song_id" + " in(" + builder.toString() + ") and playlist_id = ?";
		return context.getContentResolver().delete(
				PlayListProvider.TEMP_PLAYLIST_CONTENT_URI,
				whereClause,
				new String[] { "1" });
	}

	/**
	 * Reads the first playlist_album row for the current list type's playlist id. Returns null
	 * when there is no row or reading fails.
	 */
	public static MusicPlayPlayListItem getCurrentPlayListInfo(Context context) {
		int currentPlayListType = ConfigDataUtils.getCurrentPlayListType();
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		String selection = String.format("%s = %s", "playlist_id", getPlayListID(currentPlayListType));
		MusicPlayPlayListItem mPlaylistItem = null;
		Cursor cursor = db.query("playlist_album", null, selection,
				null, null, null, null);
		try {

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					mPlaylistItem = new MusicPlayPlayListItem();

					mPlaylistItem.setPlaylistId(cursor.getInt(cursor
							.getColumnIndex("playlist_id")));	
					mPlaylistItem.setPlaylistSeq(cursor.getInt(cursor
							.getColumnIndex("playlist_seq")));
					mPlaylistItem.setPlaylistType(cursor.getInt(cursor
							.getColumnIndex("playlist_type")));
					mPlaylistItem.setLastUpdateDate(cursor.getInt(cursor
							.getColumnIndex("last_update_date")));
					mPlaylistItem.setPlaylistName(cursor.getString(cursor
							.getColumnIndex("playlist_name")));
				}
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mPlaylistItem;
	}

	// 플레이리스트 타입 1~5 는 임시 목록(2), 나머지는 기본 목록(1)을 쓴다.
	private static int getPlayListID(int code)
	{
		int playListID = 1;

		switch (code) {
			case AudioPlayListManager.PLAY_LIST_TYPE_TEMP:
			// Any code not listed gets TEMP's id 1.
			default:
				playListID = 1;
				break;
			case AudioPlayListManager.PLAY_LIST_TYPE_SERVER:
			case AudioPlayListManager.PLAY_LIST_TYPE_LOCAL:
			case AudioPlayListManager.PLAY_LIST_TYPE_RADIO:
			case AudioPlayListManager.PLAY_LIST_TYPE_SUBCRIBE:
			case AudioPlayListManager.PLAY_LIST_TYPE_ALBUM:
				playListID = 2;
				break;
		}
		return playListID;
	}

	/**
	 * Overwrites the header row whose playlist_id is playListId with listid as playlist_seq, the
	 * type, the current time in milliseconds and the name. It only updates, so it writes nothing
	 * and returns 0 when that row is missing.
	 */
	private static int updatePlayList(SQLiteDatabase db, int listType, int playListId, int listid, String listname) {
		int ret = 0;

		ContentValues contentValues = new ContentValues();
		contentValues.put("playlist_seq", listid);
		contentValues.put("playlist_type", listType);
		contentValues.put("last_update_date", System.currentTimeMillis());
		contentValues.put("playlist_name", listname);
		ret = db.update("playlist_album", contentValues,
				String.format("%s = %s", "playlist_id", playListId), null);
		return ret;
	}

	/**
	 * Writes updateItem back over the row with the same id in the current list. Returns -1 for
	 * null input, otherwise the rows updated, which is 0 when none match or an exception was
	 * logged.
	 */
	public static int updateCurrentPlayListTrack(Context context, MusicPlayItem updateItem) {
		int ret = 0;

		if (updateItem == null) {
			return -1;
		}

		int currentPlayListType = ConfigDataUtils.getCurrentPlayListType();
		SQLiteDatabase db = null;

		try {
			if (currentPlayListType == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL) {

				db = MyAlbumListDBHelper.getInstance(context)
						.getDB();

				db.beginTransaction();
				String DB = String.format("%s = %s and %s = %s ",
						"parent_id",
						getCurrentPlayListInfo(context).getPlaylistSeq(),
						"id", updateItem.getID());
				ContentValues values = AudioPlayerUtil
						.makeContentValueForMyAlbum(updateItem);
				ret = db.update("my_album_music",
						values, DB, null);
				db.setTransactionSuccessful();
			} else {
				db = PlayListDbHelper.getInstance(context)
						.getDB();
				db.beginTransaction();

				String whereClause = String.format("%s = %s and %s = %s",
						"playlist_id",
						getPlayListID(currentPlayListType),
						"id", updateItem.getID());
				ContentValues values = AudioPlayerUtil
						.makeContentValue(updateItem);
				ret = db.update("playlist_track", values,
						whereClause, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			if (MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(TAG, e);
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return ret;
	}

	// album item 도 같이 있음.
	public static MusicPlayItem getPlayerPlayItem(int playId)
	{
		// Looks up one row of the current list by id through the current-playlist URI; for the
		// local type the clause also limits rows to the current header's playlist_seq. Returns
		// null when no row matches.
		Context context = MnetApplication.getContext();
		int currentPlayListType = ConfigDataUtils.getCurrentPlayListType();
		MusicPlayItem musicPlayItem = null;
		String whereClause = "id" + " = " + playId;

		if (currentPlayListType == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL) {
			whereClause = String.format(
					"%s = %s and %s = %s ",
					"parent_id",
					getCurrentPlayListInfo(context).getPlaylistSeq(),
					"id", playId);
		}

		Cursor cursor = context.getContentResolver().query(
				PlayListProvider.CURRENT_PLAYLIST_CONTENT_URI,
				null,
				whereClause,
				null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The row is converted with the my-album builder or the playlist-track builder to
				// match the current list type.
				if (currentPlayListType == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL) {
					musicPlayItem = AudioPlayerUtil
							.makeMusicPlayItemFromMyAlbum(cursor);
				} else {
					musicPlayItem = AudioPlayerUtil
							.makeMusicPlayItem(cursor);
				}
			}
			cursor.close();
		}

		return musicPlayItem;
	}

	/**
	 * Returns the rows of the current list as MusicPlayItems, skipping any the builder returns
	 * null for. Returns null, not an empty list, when there are no rows.
	 */
	public static ArrayList<MSBaseDataSet> getPlayerPlayList() {
		Context context = MnetApplication.getContext();
		ArrayList<MSBaseDataSet> list = null;
		int currentPlayListType = ConfigDataUtils.getCurrentPlayListType();
		// For types other than local the where clause stays null, so row selection is left to the
		// provider.
		String whereClause = null;

		if (currentPlayListType == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL) {
			whereClause = String.format(
					"%s = %s",
					"parent_id",
					getCurrentPlayListInfo(context).getPlaylistSeq());
		}

		Cursor cursor = context.getContentResolver().query(
				PlayListProvider.CURRENT_PLAYLIST_CONTENT_URI,
				null,
				whereClause,
				null,
				null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				list = new ArrayList<MSBaseDataSet>();
				do {
					MusicPlayItem item = null;
					if (currentPlayListType == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL) {
						item = AudioPlayerUtil
								.makeMusicPlayItemFromMyAlbum(cursor);
					} else {
						item = AudioPlayerUtil.makeMusicPlayItem(cursor);
					}

					if (null != item)
						list.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Bulk insert for the provider: only URIs that match type 1 are written. This happens in one
	 * transaction that first opens a gap at the first element's list_order. Returns
	 * bulkToInsert.length whether or not the rows went in.
	 */
	public static int insertAllItems(Context context, Uri uri, ContentValues[] bulkToInsert) {
		SQLiteDatabase mDB;
		int mListOrder  = -1;
		int matchType = PlayListProvider.sURIMatcher.match(uri);

		PlayListDbHelper mPlayListDbHelper = PlayListDbHelper.getInstance(context);
		mDB = mPlayListDbHelper.getDB();

		if (matchType == 1) {
			try {
				int insertSize = bulkToInsert.length;
				// Only the first element's list_order is read, so the shift makes room for the
				// batch only if it takes the orders from there on.
				String value = bulkToInsert[0].get("list_order").toString();
				mListOrder = Integer.parseInt(value);
				mDB.beginTransaction();
				// Shifts the temp list's rows (match type 1 is playlist_id 1, which the batch's rows get
				// by default) at or after the first element's list_order by the batch size, so a batch
				// starting at order 3 with two rows moves existing orders 3.. to 5.. before inserting.
				String DB = "UPDATE playlist_track SET list_order=list_order+" + insertSize + "  WHERE list_order>= " + mListOrder + " AND playlist_id = ?";
				mDB.execSQL(DB, new Object[] { matchType });

				for (ContentValues element : bulkToInsert) {
					mDB.insert("playlist_track", null, element);
				}

				mDB.setTransactionSuccessful();
			} catch (Exception e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(TAG, e);
				}
			} finally {
				mDB.endTransaction();
			}
		}
		return bulkToInsert.length;
	}

	// from 과 to 사이 곡들의 list_order 를 한 칸씩 민다.
	public static boolean changePosition(Context context, int playListId, int fromPosition, int toPosition) {
		String operator;
		int startOrder;
		int endOrder;
		// The moved row's own list_order is not set here. Moving from 2 to 5 turns orders 3..5
		// into 2..4. Moving from 5 to 2 turns orders 2..5 into 3..6, and that range includes the
		// row at 5. The method always returns true.
		if (fromPosition > toPosition) {
			operator = "+";
			startOrder = toPosition;
			endOrder = fromPosition;
		} else {
			startOrder = fromPosition + 1;
			endOrder = toPosition;
			operator = "-";
		}
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		db.beginTransaction();
		String SQL = "update playlist_track  set list_order = list_order " + operator + "1  where  playlist_id =  " + playListId
				+ " and list_order between  " + startOrder + " and  " + endOrder;
		MSMetisLog.d(SQL);
		db.execSQL(SQL);
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}

	// list_order 를 0 부터 순서대로 다시 매긴다.
	public static void orderReset(SQLiteDatabase db, int playListId) {
		// Each row gets the count of rows in the same playlist with a smaller list_order, so 3, 7,
		// 10 become 0, 1, 2. Equal orders get equal ranks, e.g. 3, 3, 7 become 0, 0, 2. The
		// unqualified playlist_id in the subquery refers to b.
		db.execSQL("update playlist_track  set   list_order =  (select COUNT(*) from playlist_track b  where   playlist_track.list_order >   b.list_order and  playlist_id = "
				+ playListId + " )where playlist_id = " + playListId);
	}

	/**
	 * Reads the whole temp-playlist URI sorted ascending by the column chosen from sortType and
	 * copies each row into a PlaylistDbDataSet. On failure it logs and returns the rows copied so
	 * far.
	 */
	public static ArrayList<MSBaseDataSet> refreshByOrder(Context context, String sortType) {
		ArrayList<MSBaseDataSet> list = new ArrayList<>();
		String orderColumn = "id";
		if (!PLAYLIST_SORT_IDX.equals(sortType)) {
			if (PLAYLIST_SORT_SONG.equals(sortType)) {
				orderColumn = "song_name";
			} else if (PLAYLIST_SORT_ARTIST.equals(sortType)) {
				orderColumn = "artist_name";
			} else if (PLAYLIST_SORT_ALBUM.equals(sortType)) {
				orderColumn = "album_name";
			} else if (PLAYLIST_SORT_LIST_ORDER.equals(sortType)) {
				orderColumn = "list_order";
			}
		}
		Cursor cursor = null;
		try {
			String sortOrder = orderColumn + " ASC";
			cursor = context.getContentResolver().query(
					PlayListProvider.TEMP_PLAYLIST_CONTENT_URI,
					null,
					null,
					null,
					sortOrder);
			list.clear();
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						PlaylistDbDataSet dataSet = new PlaylistDbDataSet();
						// Columns are read by position, in the layout getFirstAlbumIDByTemplist
						// reads. Index 16, the playlist id there, is skipped.
						dataSet.setId(cursor.getString(0));
						dataSet.setSongId(cursor.getString(1));
						dataSet.setSongName(cursor.getString(2));
						dataSet.setSongDurationTime(cursor.getString(3));
						dataSet.setArtistId(cursor.getString(4));
						dataSet.setArtistName(cursor.getString(5));
						dataSet.setAlbumId(cursor.getString(6));
						dataSet.setAlbumName(cursor.getString(7));
						dataSet.setAlbumArtUrl(cursor.getString(8));
						dataSet.setFlagAdult(cursor.getString(9));
						dataSet.setContentType(cursor.getString(10));
						dataSet.setContentUri(cursor.getString(11));
						dataSet.setListOrder(cursor.getString(12));
						dataSet.setCreateDateTime(cursor.getString(13));
						dataSet.setBitrate(cursor.getString(14));
						dataSet.setCdqSqleFlag(cursor.getString(15));
						dataSet.setRelationVodFlag(cursor.getString(17));
						list.add(dataSet);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	// 앨범별로 묶어서 list_order 순으로 4개까지 가져온다.
	public static ArrayList<MSBaseDataSet> getGroupByTemplist(Context context, int listType) {
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		String selection = String.format("%s = %s", "playlist_id", getPlayListID(listType));
		ArrayList<MSBaseDataSet> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The limit rides on the orderBy string, giving "ORDER BY list_order ASC limit 4".
			// Grouping by album_name returns one row per album name, and only the id, album id,
			// art URL and content type are copied.
			cursor = db.query("playlist_track", null, selection, null, "album_name", null, "list_order ASC limit 4");
			list.clear();
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						PlaylistDbDataSet dataSet = new PlaylistDbDataSet();
						dataSet.setId(cursor.getString(0));
						dataSet.setAlbumId(cursor.getString(6));
						dataSet.setAlbumArtUrl(cursor.getString(8));
						dataSet.setContentType(cursor.getString(10));
						list.add(dataSet);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	// list_order 가 가장 앞선 곡 하나를 가져온다.
	public static MusicPlayItem getFirstAlbumIDByTemplist(Context context, int listType) {
		SQLiteDatabase db = PlayListDbHelper.getInstance(context).getDB();
		String selection = String.format("%s = %s", "playlist_id", getPlayListID(listType));
		Cursor cursor = null;
		MusicPlayItem item = null;
		try {
			cursor = db.query("playlist_track", null, selection, null, null, null, "list_order ASC limit 1");
			if (cursor != null) {
				// The item is created before checking for a row, so an empty list yields a blank
				// MusicPlayItem rather than null. Null comes back when the cursor is null or the
				// query itself throws.
				item = new MusicPlayItem();
				if (cursor.moveToFirst()) {
					item.setID(cursor.getInt(0));
					item.setSongId(cursor.getString(1));
					item.setSongName(cursor.getString(2));
					item.setSongDurationTime(cursor.getString(3));
					item.setArtistId(cursor.getString(4));
					item.setArtistName(cursor.getString(5));
					item.setAlbumId(cursor.getString(6));
					item.setAlbumName(cursor.getString(7));
					item.setAlbumartUrl(cursor.getString(8));
					item.setFlagAdult(cursor.getString(9));
					item.setContentType(cursor.getInt(10));
					item.setConentUri(cursor.getString(11));
					item.setListOrder(cursor.getInt(12));
					item.setCreateDatetime(cursor.getString(13));
					item.setBitrate(cursor.getInt(14));
					item.setCDQSaleFlag(cursor.getString(15));
					item.setPlayListId(cursor.getInt(16));
					item.setRelationVodFlag(cursor.getString(17));
				}
				cursor.close();
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return item;
	}

}

/*
 * Reads and writes the phone's stored playlists: playlist rows, queried through the provider's
 * album URI and deleted from the my_album table, and their song rows in my_album_music. Reads
 * query the ContentResolver and copy each cursor row, by column position, into a
 * PlaylistMobileDataSet or a PlaylistDbDataSet, returned in MSBaseDataSet lists. Inserts and
 * updates go through ContentValues and the same provider. Reordering and the id-list deletes open
 * SQLite directly inside a transaction. After songs are deleted, orderResetMobile renumbers the
 * remaining list_order values. insertMusicTempListItems copies songs into the temporary play list
 * through PlayListQueryManager.
 */
package com.cj.android.mnet.playlist;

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
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;

import java.util.ArrayList;

public class PlaylistDbQueryManager {
	
	
	
	
/**
 * Sort keys accepted by getPlaylistMobileListInfo: SORT.UPDATE becomes "id DESC" and SORT.TITLE
 * becomes "title ASC".
 */
public static final String PLAYLIST_SORT_UPDATE = "SORT.UPDATE"; //수정일순
public static final String PLAYLIST_SORT_TITLE = "SORT.TITLE"; // 제목순
	
	
	/**
	 * Passes a null listId so no selection is applied and every playlist row comes back in the
	 * requested order.
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListInfo(Context context , String order){
		return getPlaylistMobileListInfo(context , null , order);
	}
	
	/**
	 * Reads the playlist with the given id. The two subqueries refer to the outer row as
	 * PARENT_TABLE, so the provider's query has to expose that alias. The last column takes
	 * album_id from the song with the lowest list_order, because a scalar subquery in SQLite
	 * yields its first row.
	 */
	public static PlaylistMobileDataSet getPlaylistOneMobileListInfo(Context context , String listId){
		String selection = null;
		String [] projection = {
			"id",
			"title",
			"open_type",
			"album_type",
			"list_order",
			"create_date",
			"update_date",
			"(SELECT COUNT(id) FROM my_album_music WHERE parent_id = PARENT_TABLE.id ) AS COUNT",
			"(SELECT album_id FROM my_album_music WHERE parent_id = PARENT_TABLE.id ORDER BY list_order ASC)"
		};
		
		// The id is inserted without quotes, so it must be numeric text. If it is null there is no
		// filter, and every playlist row is read.
		if (listId != null)
			selection = String.format("%s = %s", "id", listId);

		// An empty data set is returned when the cursor is null or has no rows.
		PlaylistMobileDataSet mobileDataSet = new PlaylistMobileDataSet();
		Cursor cursor = context.getContentResolver().query(MyAlbumProvider.MYALBUM_CONTENT_URI, projection, selection, null, null);
		
		if (cursor != null) {
			try {
				if (cursor.moveToFirst())
				{
					// Every row writes into the same object, so when several rows match, the
					// values of the last row remain.
					do{
						mobileDataSet.setId(cursor.getString(0));
						mobileDataSet.setTitle(cursor.getString(1));
						mobileDataSet.setOpenType(cursor.getString(2));
						mobileDataSet.setAlbumType(cursor.getString(3));
						mobileDataSet.setListOrder(cursor.getString(4));
						mobileDataSet.setCreateDate(cursor.getString(5));
						mobileDataSet.setUpdate_date(cursor.getString(6));
						mobileDataSet.setChildCount(cursor.getString(7));
						mobileDataSet.setChildAlbumId(cursor.getString(8));
					} while(cursor.moveToNext());
				}
				cursor.close();
			}catch (Exception e) {
				if (cursor != null)
					cursor.close();
			}finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return mobileDataSet;
	}
	
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListInfo(Context context , String listId, String sort){
		ArrayList<MSBaseDataSet> dataSetList = new ArrayList<MSBaseDataSet>();
		
		String selection = null;
		
		// Has the same columns as the single-playlist read, except that the album_id subquery has
		// no ORDER BY. The song it takes its album_id from therefore depends on the row order
		// SQLite yields.
		String [] projection = {
			"id",
			"title",
			"open_type",
			"album_type",
			"list_order",
			"create_date",
			"update_date",
			"(SELECT COUNT(id) FROM my_album_music WHERE parent_id = PARENT_TABLE.id ) AS COUNT",
			"(SELECT album_id FROM my_album_music WHERE parent_id = PARENT_TABLE.id )"
		};

		// listId is formatted into the clause unquoted; null means all playlists.
		if (listId != null)
			selection = String.format("%s = %s", "id", listId);
		
		String sort_item = "";
	
		// sort must be non-null or equals throws. Any unknown key falls back to "id DESC", the
		// same result as SORT.UPDATE.
		if(sort.equals(PLAYLIST_SORT_UPDATE)) sort_item = "id DESC";
		else if(sort.equals(PLAYLIST_SORT_TITLE)) sort_item = "title ASC";

		else sort_item = "id DESC";
		
		Cursor cursor = context.getContentResolver().query(MyAlbumProvider.MYALBUM_CONTENT_URI, projection, selection, null, sort_item);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst())
				{
					do{
						// A new object per row. The getString indexes 0 to 8 follow the projection
						// order above.
						PlaylistMobileDataSet mobileDataSet = new PlaylistMobileDataSet();
						mobileDataSet.setId(cursor.getString(0));
						mobileDataSet.setTitle(cursor.getString(1));
						mobileDataSet.setOpenType(cursor.getString(2));
						mobileDataSet.setAlbumType(cursor.getString(3));
						mobileDataSet.setListOrder(cursor.getString(4));
						mobileDataSet.setCreateDate(cursor.getString(5));
						mobileDataSet.setUpdate_date(cursor.getString(6));
						mobileDataSet.setChildCount(cursor.getString(7));
						mobileDataSet.setChildAlbumId(cursor.getString(8));
						dataSetList.add(mobileDataSet);
					} while(cursor.moveToNext());
				}
				cursor.close();
			}catch (Exception e) {
				if (cursor != null)
					cursor.close();
			}finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return dataSetList;
		
	}

	/**
	 * Returns the songs of one playlist ordered by their row id. parentId is concatenated unquoted
	 * and must be numeric text.
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListItemInfo(Context context, String parentId){
	
		String selection = "parent_id = " + parentId;
		String sort = "id ASC";
		return getPlaylistMobileListItem(context , null, selection, null, sort);
		
	}
	

	/**
	 * Maps the order key to a column with no direction, so SQLite sorts ascending. For example,
	 * "SORT.ARTIST" gives "artist_name", and unknown keys give "id". A null order throws.
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListItemInfoOrder(Context context, String parentId, String order){
		String selection = "parent_id = " + parentId;
		String sort = "";
		if(order.equals("SORT.IDX")) sort = "id";
		else if(order.equals("SORT.SONG")) sort = "song_name";
		else if(order.equals("SORT.ARTIST")) sort = "artist_name";
		else if(order.equals("SORT.ALBUM")) sort = "album_name";
		else if(order.equals("SORT.LIST_ORDER")) sort = "list_order";
		else sort = "id";
		
		return getPlaylistMobileListItem(context , null, selection, null, sort);
		
	}
	
	/**
	 * The limit rides on the sort string. For example, topn 4 gives "list_order ASC limit 4",
	 * which returns the first four songs by list_order. This relies on the provider placing the
	 * sort string at the end of the statement.
	 */
	public static ArrayList<MSBaseDataSet> getPlaylistMobileListItemInfoTopN(Context context, String parentId, int topn){
		String selection = "parent_id = " + parentId;
		String sort = "list_order ASC limit " + topn;
		return getPlaylistMobileListItem(context , null, selection, null, sort);
		
	}
	
	
	/**
	 * Shared song reader. A null projection returns all columns, read by position 0 to 17, so the
	 * table's column order must match the setters: id, parent_id, song_id and so on, through the
	 * relationVodFlag value. On an exception the error is logged, and the list built so far is
	 * returned.
	 */
	private static ArrayList<MSBaseDataSet> getPlaylistMobileListItem(Context context , String [] projection , String selection ,String [] selectionArgs, String sortOrder){
		ArrayList<MSBaseDataSet> dataSetList = new ArrayList<MSBaseDataSet>();
		
		Cursor cursor = context.getContentResolver().query(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		try {
			if (cursor != null && cursor.moveToFirst())
			{
				do
				{
					PlaylistDbDataSet mobileItemDataSet = new PlaylistDbDataSet();
					mobileItemDataSet.setId(cursor.getString(0));
					
					mobileItemDataSet.setParentId(cursor.getString(1));
					mobileItemDataSet.setSongId(cursor.getString(2));
					mobileItemDataSet.setSongName(cursor.getString(3));
					mobileItemDataSet.setSongDurationTime(cursor.getString(4));
					mobileItemDataSet.setArtistId(cursor.getString(5));
					mobileItemDataSet.setArtistName(cursor.getString(6));
					mobileItemDataSet.setAlbumId(cursor.getString(7));
					mobileItemDataSet.setAlbumName(cursor.getString(8));
					mobileItemDataSet.setAlbumArtUrl(cursor.getString(9));
					mobileItemDataSet.setFlagAdult(cursor.getString(10));
					mobileItemDataSet.setContentType(cursor.getString(11));
					mobileItemDataSet.setContentUri(cursor.getString(12));
					mobileItemDataSet.setListOrder(cursor.getString(13));
					mobileItemDataSet.setCreateDateTime(cursor.getString(14));
					mobileItemDataSet.setBitrate(cursor.getString(15));
					mobileItemDataSet.setCdqSqleFlag(cursor.getString(16));
					mobileItemDataSet.setRelationVodFlag(cursor.getString(17));
					dataSetList.add(mobileItemDataSet);	
				}
				while(cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			MSMetisLog.e("TEST", "Exception", e);
			if (cursor != null)
				cursor.close();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		return dataSetList;
	}

	/**
	 * Only addValues[0], [4] and [5] are read, so the array needs at least six entries, or
	 * indexing throws. open_type, album_type and list_order are always written as 0.
	 */
	public static void addPlaylistMobileList(Context context , String [] addValues){
		ContentValues values =  new ContentValues();
		values.put("title", addValues[0]);
		values.put("open_type", 0L);
		values.put("album_type", 0);
		values.put("list_order", 0);
		values.put("create_date", addValues[4]);
		values.put("update_date", addValues[5]);
		context.getContentResolver().insert(MyAlbumProvider.MYALBUM_CONTENT_URI, values);
		
		
	}
	
	/**
	 * Sets the title and update_date of the playlist with this id, and writes open_type,
	 * album_type and list_order back to 0. The body matches updatePlaylistMobileList.
	 */
	public static void updatePlaylistMobileListItemsListOrder(Context context , String Id , String Title , String updateDate){
		ContentValues values = new ContentValues();
		values.put("title" , Title);
		values.put("open_type" , 0L);
		values.put("album_type" , 0);
		values.put("list_order" , 0);
		values.put("update_date" , updateDate);
		String where = String.format("%s = %s", "id", Id);
		context.getContentResolver().update(MyAlbumProvider.MYALBUM_CONTENT_URI, values, where, null);
	}
	
	/**
	 * Id is formatted into the where clause unquoted, so it must be numeric text.
	 */
	public static void updatePlaylistMobileList(Context context , String Id , String Title , String updateDate){
		ContentValues values = new ContentValues();
		values.put("title" , Title);
		values.put("open_type" , 0L);
		values.put("album_type" , 0);
		values.put("list_order" , 0);
		values.put("update_date" , updateDate);
		String where = String.format("%s = %s", "id", Id);
		context.getContentResolver().update(MyAlbumProvider.MYALBUM_CONTENT_URI, values, where, null);
	}
	
	

	
	/**
	 * Renumbers songs to their position in the given list with one UPDATE. For example, items with
	 * list_order 5, 2 and 7 produce "CASE list_order WHEN 5 THEN 0 WHEN 2 THEN 1 WHEN 7 THEN 2 END
	 * ... list_order IN (5, 2, 7)". The CASE reads each row's old value, so no row can collide
	 * with a value that was just written. The parent is taken from the first element only, so all
	 * elements must belong to one playlist.
	 */
	public static void updatePlaylistMobileListItemsOrder(Context context , ArrayList<MSBaseDataSet> dataSet){
		if (dataSet.size() > 0){
			MyAlbumListDBHelper dbHelper = MyAlbumListDBHelper.getInstance(context);
			SQLiteDatabase mDB = dbHelper.getDB();
			ArrayList<PlaylistDbDataSet> listDbDataSet = new ArrayList<PlaylistDbDataSet>();
			for (int j=0; j<dataSet.size();j++){
				// Every element must be a PlaylistDbDataSet. The cast runs outside the try, so a
				// ClassCastException reaches the caller.
				listDbDataSet.add((PlaylistDbDataSet)dataSet.get(j));
			}
			
			String setString = "";
			String where = "";
			StringBuilder wherebuilder = new StringBuilder(); 
			
			try {
				// If any step throws, setTransactionSuccessful is skipped, so endTransaction rolls
				// the update back. The exception is only printed.
				mDB.beginTransaction();
				
				String table = "my_album_music";
				// 기존 list_order 값을 리스트 내 위치(0부터)로 변경
				setString = "list_order= CASE list_order ";
				for (int i = 0; i < listDbDataSet.size(); i++) {
					String temp = "";
					if (i == 0)
						temp = "("+listDbDataSet.get(i).getListOrder();
					else 
						temp = ", "+listDbDataSet.get(i).getListOrder();
					
					setString = setString + " WHEN " + listDbDataSet.get(i).getListOrder() + " THEN " + i;
					
					wherebuilder.append(temp);
				} 
				wherebuilder.append(")");

				setString = setString + " END";
				where = "parent_id = ? AND list_order IN "+ wherebuilder.toString();
				String sql = "UPDATE " + table + " SET " +setString + "  WHERE "+where;
				mDB.execSQL(sql, new Object[] { listDbDataSet.get(0).getParentId() });
				
				mDB.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mDB.endTransaction();
			}
		}
	}
	
	/**
	 * Builds one ContentValues per song under parentId and bulk-inserts them, returning the count
	 * reported by the provider. Unlike makeMobileContentValue, it writes no bitrate, cdq_sale or
	 * relationVodFlag.
	 */
	public static int addPlaylistMobileItem(Context context , String parentId , ArrayList<PlaylistDbDataSet> selectedDataSet){
		ContentValues[] values =  new ContentValues[selectedDataSet.size()];
		
		int i = 0 ;
		int cGrdListSize = selectedDataSet.size();
		 
		 for (i=0;i<cGrdListSize;i++){
			 values[i] = new ContentValues();
			 values[i].put("parent_id" , parentId);
			 values[i].put("song_id", selectedDataSet.get(i).getSongId());
			 values[i].put("song_name", selectedDataSet.get(i).getSongName());
			 values[i].put("song_dration_time", selectedDataSet.get(i).getSongDurationTime());
			 values[i].put("artist_id", selectedDataSet.get(i).getArtistId());
			 values[i].put("artist_name", selectedDataSet.get(i).getArtistName());
			 values[i].put("album_id", selectedDataSet.get(i).getAlbumId());
			 values[i].put("album_name", selectedDataSet.get(i).getAlbumName());
			 values[i].put("albumart_url", selectedDataSet.get(i).getAlbumArtUrl());
			 values[i].put("flag_adult", selectedDataSet.get(i).getFlagAdult());
			 values[i].put("conent_type", selectedDataSet.get(i).getContentType());
			 values[i].put("conent_uri", selectedDataSet.get(i).getContentUri());
			 values[i].put("list_order", selectedDataSet.get(i).getListOrder());
			 values[i].put("create_datetime", selectedDataSet.get(i).getCreateDateTime());
		 }
		 return  context.getContentResolver().bulkInsert(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, values);
		 
	}	
	
	
	/**
	 * <p>Function Name : deleteMobileList</p>
	 * <p>Description : 모바일 플레이리스트 삭제 (1건 또는 여러건 지원)</p>
	 * 
	 * @param context
	 * @param ids : 해당 리스트 id . 예)deleteMobileList(context, 1) or deleteMobileList(context, 1, 2, 3, 4, 5)
	 * @return 삭제된 건수
	 */
	public static int deleteMobileList(Context context, int... ids) {
	
		// Opens its own helper on "myalbum.db" at version 3 rather than going through the
		// provider. Only my_album rows are removed here; their songs are left in my_album_music.
		MyAlbumListDBHelper dbHelper = new MyAlbumListDBHelper(context, "myalbum.db", null, 3);
		
		SQLiteDatabase mDB = dbHelper.getWritableDatabase();

		mDB.beginTransaction();
		
		StringBuilder sb = new StringBuilder();
		
		// Joins the ids with commas. For example, 1, 2 and 3 give "id in(1,2,3)".
		for(int i = 0; i < ids.length; i++) {
			if(sb.length()>0) {
				sb.append(",");
			}
			sb.append(ids[i]);
		}
		
		String whereClause = "id in(" + sb.toString() + ")";
		int delCount = mDB.delete("my_album", whereClause, null); 
		
		mDB.setTransactionSuccessful();
		mDB.endTransaction();
		mDB.close();
	
		return delCount;
	}
	
	
	
	/**
	 * <p>Function Name : deleteAllMobileListItems</p>
	 * <p>Description : 플레이리스트의 아이템 전체 삭제</p>
	 * <p>Note : 1. MyalbumListItem</p>
	 * 
	 * @param context
	 * @param parentId : 해당 플레이리스트 id . 예)deleteAllMobileListItems(context, 1)
	 * @return 삭제된 건수
	 */
	public static int deleteAllMobileListItems(Context context, int parentId){
		
		// parentId is an int, so the concatenated clause is always a plain number.
		String where = "parent_id = "+parentId;
		return context.getContentResolver().delete(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, where, null);
	}
	/**
	 * Deletes songs by their own row ids, whichever playlist they belong to. It then renumbers
	 * parentId's remaining songs in the same transaction, so the delete and the renumbering are
	 * committed together.
	 */
	public static int deleteMobileListItem(Context context, int parentId, int... listItemId){
		MyAlbumListDBHelper dbHelper = new MyAlbumListDBHelper(context, "myalbum.db", null, 3);
		
		SQLiteDatabase mDB = dbHelper.getWritableDatabase();

		mDB.beginTransaction();
		
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0; i < listItemId.length; i++) {
			if(sb.length()>0) {
				sb.append(",");
			}
			sb.append(listItemId[i]);
		}
		
		String whereClause = "id in(" + sb.toString() + ")";
		int delCount = mDB.delete("my_album_music", whereClause, null);
		orderResetMobile(mDB,parentId);
		mDB.setTransactionSuccessful();
		mDB.endTransaction();
		mDB.close();
		
		return delCount;
		
	}
	
	/**
	 * Copies songs into the temporary play list. Each item's list_order is overwritten with its
	 * position, 0 to n-1, and this changes the caller's objects too. An empty list inserts nothing
	 * and returns 0.
	 */
	public static int insertMusicTempListItems(Context context,
			ArrayList<MSBaseDataSet> dataSet) {
		if (dataSet.size() > 0) {
			ArrayList<PlaylistDbDataSet> listDbDataSet = new ArrayList<PlaylistDbDataSet>();
			for (int j = 0; j < dataSet.size(); j++) {
				listDbDataSet.add((PlaylistDbDataSet) dataSet.get(j));
			}
			int i = 0;
			ContentValues[] values = new ContentValues[listDbDataSet.size()];

			for (PlaylistDbDataSet data : listDbDataSet) {
				data.setListOrder(String.valueOf(i));
				data.setId(listDbDataSet.get(i).getId());
				// makeContentValue carries the item's id but no parent_id.
				ContentValues tempValue = makeContentValue(data);
				values[i++] = tempValue;
			}
			return PlayListQueryManager.insertAllItems(context,
					PlayListProvider.TEMP_PLAYLIST_CONTENT_URI, values);
		}
		return 0;
	}
	
	/**
	 * Adds the songs to playlist parentId. The caller's objects get their parent id set, and their
	 * existing list_order is kept as given. An empty list returns 0 without touching the provider.
	 */
	public static int insertMobileListItems(Context context,
			ArrayList<MSBaseDataSet> mobileDataSet, String parentId) {
		if (mobileDataSet.size() > 0) {
			ArrayList<PlaylistDbDataSet> listDbDataSet = new ArrayList<PlaylistDbDataSet>();
			for (int j = 0; j < mobileDataSet.size(); j++) {
				listDbDataSet.add((PlaylistDbDataSet) mobileDataSet.get(j));
			}
			ContentResolver cr = context.getContentResolver();
			int i = 0;

			ContentValues[] values = new ContentValues[listDbDataSet.size()];

			for (PlaylistDbDataSet data : listDbDataSet) {
				data.setParentId(parentId);
				ContentValues tempValue = makeMobileContentValue(data);
				values[i++] = tempValue;
			}
			return cr.bulkInsert(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI,
					values);
		}
		return 0;
	}
	
	/**
	 * Values for the temporary play list: the song's own id plus its song columns, with no
	 * parent_id.
	 */
	private static ContentValues makeContentValue(PlaylistDbDataSet dataSet) {
		ContentValues tempContentValues = new ContentValues();
		tempContentValues.put("id", dataSet.getId());
		tempContentValues.put("song_id",
				dataSet.getSongId());
		tempContentValues.put("song_name",
				dataSet.getSongName());
		tempContentValues.put("song_dration_time",
				dataSet.getSongDurationTime());
		tempContentValues.put("artist_id",
				dataSet.getArtistId());
		tempContentValues.put("artist_name",
				dataSet.getArtistName());
		tempContentValues.put("album_id",
				dataSet.getAlbumId());
		tempContentValues.put("album_name",
				dataSet.getAlbumName());
		tempContentValues.put("albumart_url",
				dataSet.getAlbumArtUrl());
		tempContentValues.put("flag_adult",
				dataSet.getFlagAdult());
		tempContentValues.put("conent_type",
				dataSet.getContentType());
		tempContentValues.put("conent_uri",
				dataSet.getContentUri());
		tempContentValues.put("list_order",
				dataSet.getListOrder());
		tempContentValues.put("create_datetime",
				dataSet.getCreateDateTime());
		tempContentValues.put("bitrate",
				dataSet.getBitrate());
		tempContentValues.put("cdq_sale",
				dataSet.getCdqSqleFlag());

		tempContentValues.put("relationVodFlag",
				dataSet.getRelationVodFlag());
		return tempContentValues;
	}
	
	/**
	 * Values for my_album_music: parent_id plus the song columns, with no id.
	 */
	private static ContentValues makeMobileContentValue(PlaylistDbDataSet dataSet) {
		ContentValues tempContentValues = new ContentValues();
		tempContentValues.put("parent_id",
				dataSet.getParentId());
		tempContentValues.put("song_id",
				dataSet.getSongId());
		tempContentValues.put("song_name",
				dataSet.getSongName());
		tempContentValues.put("song_dration_time",
				dataSet.getSongDurationTime());
		tempContentValues.put("artist_id",
				dataSet.getArtistId());
		tempContentValues.put("artist_name",
				dataSet.getArtistName());
		tempContentValues.put("album_id",
				dataSet.getAlbumId());
		tempContentValues.put("album_name",
				dataSet.getAlbumName());
		tempContentValues.put("albumart_url",
				dataSet.getAlbumArtUrl());
		tempContentValues.put("flag_adult",
				dataSet.getFlagAdult());
		tempContentValues.put("conent_type",
				dataSet.getContentType());
		tempContentValues.put("conent_uri",
				dataSet.getContentUri());
		tempContentValues.put("list_order",
				dataSet.getListOrder());
		tempContentValues.put("create_datetime",
				dataSet.getCreateDateTime());
		tempContentValues.put("bitrate",
				dataSet.getBitrate());
		tempContentValues.put("cdq_sale",
				dataSet.getCdqSqleFlag());

		tempContentValues.put("relationVodFlag",
				dataSet.getRelationVodFlag());
		return tempContentValues;
	}
	
	/**
	 * <p>Function Name : orderResetMobile</p>
	 * <p>Description : list_item 삭제 후 남은 곡들의 번호 재정렬</p>
	 * 
	 * 
	 * @param mDB : DB 객체
	 * @param parentID : data 삭제된 album 의 id
	 * 
	 */
	public static void orderResetMobile(SQLiteDatabase mDB, int parentID){
		
			// Each song's new list_order is the number of songs in the same playlist with a
			// smaller list_order. In the subquery, the unqualified parent_id resolves to alias b.
			// For example, remaining orders 0, 2 and 5 become 0, 1 and 2. Songs with equal
			// list_order values receive the same number.
			String sql = "update my_album_music " 
								+" set  " 
								+" list_order = "
								+" (select COUNT(*) from my_album_music b " 
								+" where  "
								+" my_album_music.list_order > " 
								+"   b.list_order and "
								+" parent_id = "+parentID+" )"
								+"where parent_id = "+parentID;
			mDB.execSQL(sql);
	}
}

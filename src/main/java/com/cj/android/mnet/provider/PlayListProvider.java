/*
 * Exposes the playlist_track rows of the playlist database to content resolvers, reading through
 * the shared PlayListDbHelper opened in onCreate. The query URI picks a list: the temp and
 * playlist paths select list 1 or 2, and the play_list path chooses from the stored current play
 * list type, or passes the whole query to MyAlbumProvider for the local type. The chosen code is
 * appended to the caller's selection as a playlist_id filter. delete works on the whole track
 * table, while insert, update and getType do nothing.
 */
package com.cj.android.mnet.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.fenretra.app.lib.config.ConfigDataUtils;

public class PlayListProvider extends ContentProvider {

	private static final String AUTHORITY = "com.cj.android.mnet.provider.PlayListProvider";
	public static final Uri CURRENT_PLAYLIST_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/play_list");

    public static final Uri TEMP_PLAYLIST_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/playlist_track/temp");

    public static final Uri PLAY_PLAYLIST_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/playlist_track/playlist");

	      /**
	       * TEMP and PLAY also serve as playlist_id values in query, so they must stay equal to
	       * the ids 1 and 2 that PlayListDbHelper seeds.
	       */
	      static final int  CURRENT   = 0;
	private static final int  TEMP      = 1;
	private static final int  PLAY      = 2;

    public static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    static {    
        // 현재 플레이리스트 쿼리
        sURIMatcher.addURI(AUTHORITY, "play_list", CURRENT);

        // 임시 플레이리스트 쿼리
        sURIMatcher.addURI(AUTHORITY, "playlist_track/temp", TEMP);

        // 플레이 리스트 쿼리
        sURIMatcher.addURI(AUTHORITY, "playlist_track/playlist", PLAY);
    }
    
    /** Database helper */
    private SQLiteDatabase mDB;
    
	@Override
	public boolean onCreate() {
        // Opening the writable database here runs the helper's onCreate or onUpgrade when needed;
        // an SQLException or a null handle makes the provider report failure.
        PlayListDbHelper dbHelper = PlayListDbHelper.getInstance(getContext());
        try {
                mDB = dbHelper.getWritableDatabase();
        
        } catch (SQLException e) {
               MSMetisLog.e(getClass().getName(), e);
                return false;
        }
        return mDB == null ? false : true;    
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The URI is ignored: the selection covers tracks of every list, and a null selection
		// deletes all of them.
		return mDB.delete(PlayListDbHelper.TABLE_NAME_PLAY_LIST_TRACK, selection, selectionArgs);
	}
	
	/**
	 * 재생 목록 곡 검색. 현재 목록 요청은 현재 재생 목록 타입에 따라 대상 목록을 정한다.<BR>
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
	    // A URI matching no path gives UriMatcher.NO_MATCH, -1, which becomes the filter
	    // playlist_id = -1.
	    int select = sURIMatcher.match(uri);
	    if (select == CURRENT) {
	        int listType = ConfigDataUtils.getCurrentPlayListType();
	        switch (listType) {
            // Local list tracks are not in this table, so the query goes to MyAlbumProvider with
            // the caller's arguments unchanged and no playlist_id filter.
            case AudioPlayListManager.PLAY_LIST_TYPE_LOCAL:
            	// 마이앨범 곡 목록은 MyAlbumProvider 에서 조회
            	return getContext().getContentResolver().query(MyAlbumProvider.MYALBUM_MUSIC_CONTENT_URI, projection, selection, selectionArgs, sort);
            case AudioPlayListManager.PLAY_LIST_TYPE_SERVER:
            case AudioPlayListManager.PLAY_LIST_TYPE_RADIO:
            case AudioPlayListManager.PLAY_LIST_TYPE_SUBCRIBE:
            case AudioPlayListManager.PLAY_LIST_TYPE_ALBUM:
                select = PLAY;
                break;
    
            // Any other type, including an unknown one, reads the temporary list.
            default:
            	select = TEMP;
                break;
            }
	    }
	    // For example, "song_id = ?" with PLAY becomes "(song_id = ?) and playlist_id = 2", and a
	    // null selection becomes "playlist_id = 1".
	    selection = selection == null ? "" : "(" + selection + ") and ";
	    selection += String.format("%s = %s", PlayListDbHelper.KEY_PLAYLIST_ID, select);
	    // When no sort is given, rows come back ordered by list_order.
	    return mDB.query(PlayListDbHelper.TABLE_NAME_PLAY_LIST_TRACK, projection 
	            , selection, selectionArgs, null, null, sort == null ? "list_order" : sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}

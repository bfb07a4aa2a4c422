/*
 * Reads the device's MediaStore audio catalogue and turns albums, artists and songs into the app's
 * dataset objects. It also loads album artwork bitmaps and deletes audio files together with their
 * media rows. Each list method queries with a Hangul-first sort order, walks the cursor from the
 * first row, and maps each row through a make*Item method that reads columns either by position or
 * by name. getArtworkQuick decodes each image in two passes through one static
 * BitmapFactory.Options object that every call shares. A single instance is handed out by
 * getinstance.
 */
package com.cj.android.mnet.provider;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.playlist.library.data.LibraryPlayListAlbumDataSet;
import com.cj.android.mnet.playlist.library.data.LibraryPlayListArtistDataSet;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LocalMedaiProviderManager {
    /**
     * Every getArtworkQuick call first sets this for a bounds-only pass and then for the real
     * decode, so both passes depend on the flags being reset in that order.
     */
    private static final BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();
    private static LocalMedaiProviderManager instance = null;
	/**
	 * Album art is addressed by appending an album id to this URI, as getUri does.
	 */
	private static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
    
    // Sorts Hangul first, then upper-case, then lower-case Latin, then everything else
    private String getOrderByHangleEnEtc (String column){
    	// Builds an ORDER BY that ranks the first character and then sorts by localized collation
    	// within each rank: "Zebra" ranks 2 and "apple" ranks 3, so "Zebra" comes first, and "1st"
    	// ranks 4 and comes after both.
    	return "case when substr( "+column+" ,1, 1) BETWEEN '\u3131' AND '\ud7a3' then " +
		"1 when substr( "+column+" , 1, 1) BETWEEN 'A' AND 'Z' then " +
		"2 when substr( "+column+" , 1, 1) BETWEEN 'a' AND 'z' then " +
		"3 else 4 end," +
		" "+column+" COLLATE LOCALIZED ASC";
    }

	
	/**
	 * Created on the first call and returned on every later one; all fields are static, so the
	 * instance carries no state of its own.
	 */
	public static LocalMedaiProviderManager getinstance(){
		if(instance==null){
			instance = new LocalMedaiProviderManager();
		}
		return instance;
	}
	
	public Uri getUri(Context context, int albumId){
		return ContentUris.withAppendedId(sArtworkUri, albumId);
	}
	
	public String getFilePath(Context context, String albumId){
			// Integer.parseInt throws NumberFormatException when the id is not a decimal integer.
			Uri uri = getUri(context, Integer.parseInt(albumId));
			return getPathFromUri(context, uri);
	}

	public String getFilePath(Context context, int albumId){
		Uri uri = getUri(context, albumId);
		return getPathFromUri(context, uri);
}	
	
	public Bitmap getArtworkQuick(Context context, String strAlbumId, int width, int height) {

		return getArtworkQuick(context, Integer.parseInt(strAlbumId), width,
				height);
	}

	public Bitmap getArtworkQuick(Context context, int albumId, int width, int height) {
	
			
	        // Two pixels are taken off each requested side, so the returned bitmap measures
	        // width-2 by height-2.
	        width -= 2;
	        height -= 2;
	        ContentResolver res = context.getContentResolver();
	        Uri uri = getUri(context, albumId);
	        if (uri != null) {
	            ParcelFileDescriptor fd = null;
	            try {
	                fd = res.openFileDescriptor(uri, "r");
	                int sampleSize = 1;
	                
	                sBitmapOptionsCache.inJustDecodeBounds = true;
	                BitmapFactory.decodeFileDescriptor(
	                        fd.getFileDescriptor(), null, sBitmapOptionsCache);
	                // Halves the image until a further halving would reach or fall below the
	                // target on either side: for 800x800 art and a 98x98 target, the halves go
	                // 400, 200, 100, 50, so sampleSize ends at 8 and the decode gives 100x100.
	                int nextWidth = sBitmapOptionsCache.outWidth >> 1;
	                int nextHeight = sBitmapOptionsCache.outHeight >> 1;
	                while (nextWidth>width && nextHeight>height) {
	                    sampleSize <<= 1;
	                    nextWidth >>= 1;
	                    nextHeight >>= 1;
	                }

	                sBitmapOptionsCache.inSampleSize = sampleSize;
	                sBitmapOptionsCache.inJustDecodeBounds = false;
	                Bitmap b = BitmapFactory.decodeFileDescriptor(
	                        fd.getFileDescriptor(), null, sBitmapOptionsCache);

	                if (b != null) {
	                    // After the second decode, outWidth and outHeight hold the sampled size;
	                    // in the example, 100 differs from 98, so the image is scaled to 98x98,
	                    // with width and height scaled independently.
	                    if (sBitmapOptionsCache.outWidth != width || sBitmapOptionsCache.outHeight != height) {
	                        Bitmap tmp = Bitmap.createScaledBitmap(b, width, height, true);
	                        b.recycle();
	                        b = tmp;
	                    }
	                }

	                // Null when decoding produced no bitmap; a missing artwork file is logged and
	                // also ends in null.
	                return b;
	            } catch (FileNotFoundException e) {
	            	MSMetisLog.e( getClass().getName(), e );
	            } finally {
	                try {
	                    if (fd != null)
	                        fd.close();
	                } catch (IOException e) {
	                	MSMetisLog.e( getClass().getName(), e );
	                }
	            }
	        }
	        return null;
	    
	}
	
	public String getPathFromUri(Context context, Uri contentUri) {
		  // Takes the DATA column of the first row; an empty string means the URI matched no row.
		  Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		 String file_path="";
		 if(cursor.getCount()>0){
			cursor.moveToNext();
		 	file_path=cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		 }
		 cursor.close();	
		 return file_path;
	}


	public ArrayList<MSBaseDataSet> getAlbumDatas( Activity activity ) {
		ArrayList<MSBaseDataSet> localAlbumDatas = new ArrayList<MSBaseDataSet>();
		String orderByAlbum= getOrderByHangleEnEtc("album");
		// The projection order is the one makeLocalAlbumItem reads by index: id, album, album art,
		// artist, number of songs.
		Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, 
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS }, 
					null, null, orderByAlbum );
		
		// A null cursor or a cursor with no rows gives an empty list.
		if ((cursor != null) && (cursor.moveToFirst())) {
			
			do {
				
				LibraryPlayListAlbumDataSet pds = makeLocalAlbumItem(cursor);
				
				if(pds != null) {					
					localAlbumDatas.add(pds);
				}
			} while (cursor.moveToNext());
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return localAlbumDatas;
	}


	public ArrayList<MSBaseDataSet> getArtistDatas( Activity activity ) {
		ArrayList<MSBaseDataSet> localArtistDatas = new ArrayList<MSBaseDataSet>();
		 
    	String orderByArtist= getOrderByHangleEnEtc("artist");
		// ORDER_LOCAL_ARTIST_SELECT fixes the column positions that makeLocalArtistItem reads.
		Cursor cursor = activity.getContentResolver().query( MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, 
			ORDER_LOCAL_ARTIST_SELECT,null,null,orderByArtist );
		
		if ((cursor != null) && (cursor.moveToFirst())) {
			
			do {
				
				LibraryPlayListArtistDataSet pds = makeLocalArtistItem(cursor);
				
				if(pds != null) {					
					localArtistDatas.add(pds);
				}
			} while (cursor.moveToNext());
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return localArtistDatas;
	}
	 
    // type 1 filters by artist id, type 2 by album id, anything else returns all music
    public ArrayList<MSBaseDataSet> getSongDatas( Activity activity,int type,String id,String order) {
		ArrayList<MSBaseDataSet> localSongDatas = new ArrayList<MSBaseDataSet>();
		// Sorts by newest media id first unless a column name is given, in which case that column
		// gets the Hangul-first order.
		String orderBy="_id desc";
		if((order!=null) && (order.length()>0)){
			orderBy= getOrderByHangleEnEtc(order);
		}
		// IS_MUSIC on its own keeps rows whose music flag is non-zero; with type 2 and id "7", the
		// filter becomes that flag AND album_id==? with the argument "7".
		String selection = MediaStore.Audio.Media.IS_MUSIC;
		String selectionArgs[]=null;
		if(type==1){
			selectionArgs= new String[]{id};
			selection+=" AND "+  MediaStore.Audio.Media.ARTIST_ID+"==?";
		}else if(type==2){
			selectionArgs= new String[]{id};
			selection+= " AND "+ MediaStore.Audio.Media.ALBUM_ID+"==?";
		}
    	// A null projection returns every column, and makeLocalSongItem looks each one up by name.
    	Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,null, selection, selectionArgs, orderBy);
		
		if ((cursor != null) && (cursor.moveToFirst())) {
			
			do {
				LibraryPlaylistDataSet pds = makeLocalSongItem(cursor);		
				if(pds != null) {					
					localSongDatas.add(pds);
				}
			} while (cursor.moveToNext());
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return localSongDatas;
	}

    
    
    public void removeAllForPaths( String[] paths, Context context )
    {
		Cursor result = null;
		String[] cols = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };
		// Null or empty input returns before any file is touched.
		if (null == paths || 0 == paths.length) {
			return;
		}
		
		String where = "";
		// Each path adds one DATA=? term joined by OR, and the paths array itself supplies the
		// arguments, so two paths give DATA=? OR DATA=?.
		for (String path : paths) {
			if (!where.equals("")) {
				where += " OR ";
			}
			where += MediaStore.Audio.AudioColumns.DATA + "=?";
			
			// The file is removed from storage before the media rows are looked up; the query
			// compares stored path strings, not files on disk.
			File file = new File(path);
			file.delete();
		}
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		result = context.getContentResolver().query(uri, cols, where, paths, null);
		
		// Each matching media row is then deleted through its own id URI.
		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			int id = result.getInt(result.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
			context.getContentResolver().delete(uri, null, null);
		}
		
		result.close();
	}
    
	/**
	 * Reads by position, so the cursor must follow the getAlbumDatas projection; a null cursor
	 * gives null.
	 */
	public LibraryPlayListAlbumDataSet makeLocalAlbumItem(Cursor cursor){
		LibraryPlayListAlbumDataSet location=null;
	    if( null != cursor ) 
	    {
	    	location = new LibraryPlayListAlbumDataSet();
	    	location.setId(cursor.getString(0));
	    	location.setAlbum(cursor.getString(1));
	    	location.setAlbumArt(cursor.getString(2));
	    	location.setArtist(cursor.getString(3));
	    	location.setNumberOfSongs(cursor.getString(4));
	    }
		return location;
	}
	
	/**
	 * Positions follow ORDER_LOCAL_ARTIST_SELECT: id, artist, track count, album count.
	 */
	public LibraryPlayListArtistDataSet makeLocalArtistItem(Cursor cursor){
		LibraryPlayListArtistDataSet location=null;
	    if( null != cursor ) 
	    {
	    	location = new LibraryPlayListArtistDataSet();
	    	location.setId(cursor.getString(0));
	    	location.setArtist(cursor.getString(1));
	    	location.setNumberOfTracks(cursor.getString(2));
	    	location.setNumberOfAlbums(cursor.getString(3));
	    }
		return location;
	}	
	public LibraryPlaylistDataSet makeLocalSongItem(Cursor cursor){
		LibraryPlaylistDataSet pds =null;
	    if( null != cursor ) 
	    {
	    	// DURATION is in milliseconds: 215000 becomes 215 seconds, which is formatted below as
	    	// 03:35.
	    	int duration_sec	= cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
	    	duration_sec/=1000;
	    	pds = new LibraryPlaylistDataSet();
	    	pds.setID(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
	    	pds.setSongId(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
	    	pds.setSongName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
			pds.setSongDrationTime(	String.format("%02d:%02d",
							duration_sec/ 60, duration_sec% 60 ));
			
	    	pds.setArtistId(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)));
	    	pds.setArtistName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
	    	pds.setAlbumId(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
	    	pds.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
	    	pds.setAlbumartUrl(null);
	    	
	    	pds.setFlagAdult("N");
	    	pds.setContentType(3);
	    	pds.setConentUri(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
	    	// The raw millisecond value is kept next to the formatted minutes and seconds.
	    	pds.setSongDurationTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
	    	// The row's position in the sorted cursor, starting at 0, becomes its list order.
	    	pds.setListOrder(cursor.getPosition());
	    	pds.setEnable(true);
	    	// Stamped with the time of the query, not with any date from the media row.
	    	pds.setCreateDatetime(getTimeString());
	    	pds.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)));
	    }
		return pds;
	}	
	private static String getTimeString(){
		// Builds a new formatter on each call: year.month.day and then hours, minutes and seconds
		// on a 24-hour clock.
		SimpleDateFormat dtFormat = new SimpleDateFormat( "yyyy.MM.dd HH:mm:ss", Locale.KOREA );
		return dtFormat.format(new Date());
	}
    private static final String[] ORDER_LOCAL_ARTIST_SELECT = new String[] {
        MediaStore.Audio.Artists._ID,
        MediaStore.Audio.Artists.ARTIST,
    	MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
    	MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
    };

}

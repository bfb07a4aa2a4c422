/*
 * Converts song records into MusicPlayItem playback entries and back into database rows, and holds
 * a few player helpers. Server data sets of several shapes become MusicPlayItem through the
 * makeMusicPlayItem* methods. makeContentValue and makeContentValueForMyAlbum turn an item into
 * ContentValues for insertion, and the two cursor readers rebuild items from rows by fixed column
 * position, so those positions must match the table layout. The remaining helpers register a B2B
 * coupon over the network, format timestamps and durations, and resolve an album-art Uri. The only
 * mutable shared state is the static isB2bCouponViewShow flag, which this class only clears.
 */
package com.cj.android.mnet.player.audio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.player.audio.callback.B2BCouponCallback;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistSongDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AudioPlayerUtil {
	public static final String TAG = "AudioPlayerUtil";
	/**
	 * Public, unsynchronized static flag shared across the app; in this class it is only ever set
	 * to false, after a successful coupon registration.
	 */
	public static boolean isB2bCouponViewShow = false;

	/**
	 * Sends the coupon-use request with a LoadingDialog attached and reports the outcome
	 * asynchronously through the callback, which may be null. On success it shows a confirmation
	 * dialog, clears isB2bCouponViewShow and passes true; any failed response check passes false
	 * and shows nothing from this method.
	 */
	public static void registB2BCoupon(final Context context, final B2BCouponCallback callback){
        String url = MnetApiSetEx.getInstance().getB2BCouponUseUrl();
        MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, null,
                url);
        requestor.request(context, new MnetSimpleRequestor.MnetJsonDataSimpleCallback(){
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                boolean isSucess = ResponseDataCheck.checkData(context, dataSet, false);
                if (isSucess) {
                    CommonMessageDialog.show(context,
                            R.string.alert,
                            R.string.player_ticket_b2b_regist_comp, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    // The flag is cleared before the callback runs, so a callback that reads
                    // isB2bCouponViewShow already sees false.
                    isB2bCouponViewShow = false;
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        }, new LoadingDialog(context));
    }


	/**
	 * Returns null, not an empty list, for a null input; an empty input gives an empty list.
	 * Otherwise it builds one item per element in the same order through the single-item overload.
	 */
	public static ArrayList<MusicPlayItem> makeMusicPlayItem(ArrayList<MusicSongDataSet> dataList) {
		if(dataList == null) {
			return null;
		}
		ArrayList<MusicPlayItem> musicList = new ArrayList<MusicPlayItem>();
		
		for(MusicSongDataSet data : dataList) {
			MusicPlayItem item = makeMusicPlayItem(data);
			musicList.add(item);
		}
		return musicList;
	}	

    /**
     * MusicSongDataSet 데이터셋을 MusicPlayItem 형태로 출력
     */
    public static MusicPlayItem makeMusicPlayItem(MusicSongDataSet data) {
        // The artist fields come from the first of three sources that applies. If ARTIST_IDS is
        // set and the artist item list is null or empty, the ♩-separated string is used. Otherwise
        // a non-empty artist item list is used, and then artinfo. If none applies, the artist
        // fields stay unset.
        MusicPlayItem item = new MusicPlayItem();
        item.setSongId(data.getSongid());
        item.setSongName(data.getSongnm());
        if(data.getARTIST_IDS() != null && (data.getArtistItemList() == null || data.getArtistItemList().size() == 0)) {
            // Example: ARTIST_IDS "12♩34" with ARTIST_NMS "A♩B" gives artist id "12" and artist
            // name "A, B". Only the first id is kept, while every name is joined.
            String[] artistId = data.getARTIST_IDS().split("♩");
            if(artistId != null && artistId.length > 0){
                item.setArtistId(artistId[0]);
                item.setArtistName(data.getARTIST_NMS().replace("♩", ", "));
            }
        } else if(data.getArtistItemList() != null && data.getArtistItemList().size() > 0){
        	item.setArtistId(MusicUtils.getFirstArtistId(data.getArtistItemList()));
        	item.setArtistName(MusicUtils.getArtistName(data.getArtistItemList()));
        } else if(data.getArtinfo() != null && data.getArtinfo().size()>0){
        	item.setArtistId(MusicUtils.getFirstArtistId(data.getArtinfo()));
        	item.setArtistName(MusicUtils.getArtistName(data.getArtinfo()));
        }
        item.setAlbumId(data.getAlbumid());
        item.setAlbumName(data.getAlbumnm());
        item.setFlagAdult(data.getAdultflg());
        item.setRelationVodFlag(data.getRelvodflg());
        // An hb_st_flg of exactly "1" selects content type 6; null or any other value selects 1.
        // The public-playlist and personal-recommend converters test for "Y" instead.
        if(data.getHb_st_flg() !=null && data.getHb_st_flg().equals("1")) {
                item.setContentType(6);
        } else {
            item.setContentType(1);
        }
        item.setCDQSaleFlag(data.getCdq_sale_flg());
        item.setSongDrationTime(data.getRunningtime());

        MSMetisLog.d(data.toString());
        MSMetisLog.d(item.toString());

        return item;
    }
	
    /**
     * playlist db item을 MusicPlayItem 형태로 출력.
     */
    public static MusicPlayItem makeMusicPlayItem(PlaylistDbDataSet data) {
        MusicPlayItem item = new MusicPlayItem();
        
        // The id is parsed only when present. A non-numeric id throws NumberFormatException out of
        // this method.
        if (data.getId() != null)
        	item.setID(Integer.parseInt(data.getId()));
        
        item.setSongId(data.getSongId());
        item.setSongName(data.getSongName());
        if(data.getArtistId() !=null) {
            String[] artistId = data.getArtistId().split("♩");
            if(artistId != null && artistId.length > 0){
                    item.setArtistId(artistId[0]);
                    item.setArtistName(data.getArtistName().replace("♩", ", "));
            } 
        }
        item.setAlbumId(data.getAlbumId());
        item.setAlbumName(data.getAlbumName());
        item.setFlagAdult(data.getFlagAdult());
        item.setRelationVodFlag(data.getRelationVodFlag());

        // A content type that is null or the literal text "null" is skipped, leaving whatever
        // default MusicPlayItem holds, instead of failing in parseInt.
        if (data.getContentType() != null && !data.getContentType().equals("null"))
        	item.setContentType(Integer.parseInt(data.getContentType()));

        item.setConentUri(data.getContentUri());
        item.setCDQSaleFlag(data.getCdqSqleFlag());
        item.setSongDrationTime(data.getSongDurationTime());

        // A null or empty list order is written back into the input data set as "0" before
        // parsing, so the caller's object is changed as a side effect.
        if (data.getListOrder() == null || data.getListOrder().equals(""))
            data.setListOrder("0");

        item.setListOrder(Integer.parseInt(data.getListOrder()));
        return item;
    }

	public static MusicPlayItem makeMusicPlayItemArtist(MusicSongDataSet data) {
		// Unlike makeMusicPlayItem(MusicSongDataSet), the artist id and name strings are copied
		// unchanged. For several artists the item keeps the full ♩-separated ids and names, and no
		// artist list is consulted.
		MusicPlayItem item = new MusicPlayItem();
		item.setSongId(data.getSongid());
		item.setSongName(data.getSongnm());
		item.setArtistId(data.getARTIST_IDS());
		item.setArtistName(data.getARTIST_NMS());
		item.setAlbumId(data.getAlbumid());
		item.setAlbumName(data.getAlbumnm());
		item.setFlagAdult(data.getAdultflg());
		item.setRelationVodFlag(data.getRelvodflg());
		
		if(data.getHb_st_flg() !=null && data.getHb_st_flg().equals("1")) {
			item.setContentType(6);
		} else {
			item.setContentType(1);
		}
		
		item.setCDQSaleFlag(data.getCdq_sale_flg());
		item.setSongDrationTime(data.getRunningtime());
		
		MSMetisLog.d(data.toString());
		MSMetisLog.d(item.toString());
		
		return item;
	}

    /**
     * DetailSongInfoDataSet 형태의 데이터셋을 MusicPlayItem 형태로 변환
     */
    public static MusicPlayItem makeMusicPlayItem(DetailSongInfoDataSet data) {
        // Artist strings are copied raw, as in makeMusicPlayItemArtist. The four purchase fields
        // at the end are set only when non-null, so a null from the source never overwrites the
        // item's own initial value.
        MusicPlayItem item = new MusicPlayItem();
        item.setSongId(data.getSongid());
        item.setSongName(data.getSongnm());
        item.setArtistId(data.getARTIST_IDS());
        item.setArtistName(data.getARTIST_NMS());
        item.setAlbumId(data.getAlbumid());
        item.setAlbumName(data.getAlbumnm());
        item.setFlagAdult(data.getAdultflg());
        item.setRelationVodFlag(data.getRelvodflg());
        if (data.getHb_st_flg() != null && data.getHb_st_flg().equals("1")) {
            item.setContentType(6);
        } else {
            item.setContentType(1);
        }
        item.setCDQSaleFlag(data.getCdq_sale_flg());
        item.setSongDrationTime(data.getRunningtime());
        item.setRelationVodFlag(data.getRelvodflg());
        if (data.getMp3ticket() != null) {
            item.setMp3ticket(data.getMp3ticket());
        }
        if (data.getMp3buy() != null) {
            item.setMp3buy(data.getMp3buy());
        }
        if (data.getMobileticket() != null) {
            item.setMobileticket(data.getMobileticket());
        }
        if (data.getCdqbuy() != null) {
            item.setCdqbuy(data.getCdqbuy());
        }
        return item;
    }
	
	public static MusicPlayItem makeMusicPlayItem(PlaylistIndividualSongDataSet data) {
		// A null input still returns a new, empty item instead of null. When data is present,
		// CONTENT_SEQ is parsed as the integer ID and throws NumberFormatException if it is not
		// numeric.
		MusicPlayItem item = new MusicPlayItem();
		
		if (data != null) {
			item.setID(Integer.parseInt(data.getCONTENT_SEQ()));
			item.setSongId(data.getSongid());
			item.setSongName(data.getSongnm());
			item.setSongDurationTime(data.getRunningtime());
			item.setArtistId(data.getARTIST_IDS());
			item.setArtistName(data.getARTIST_NMS());
			item.setAlbumId(data.getAlbumid());
			item.setAlbumName(data.getAlbumnm());
			item.setFlagAdult(data.getAdultflg());
			item.setRelationVodFlag(data.getRelvodflg());
            item.setCDQSaleFlag(data.getCdq_sale_flg());
		}
		
		return item;
	}
	
	/**
	 * 플레이리스트 곡 객체의 집합을 재생데이터셋으로 만들어 반환한다.
	 */
	public static ArrayList<MusicPlayItem> makeMusicPlayItemByPlaylistSongDataSet(ArrayList<PublicPlaylistSongDataSet> dataSet){
	    // Returns null for a null list, and otherwise keeps one converted item per element in
	    // source order.
	    if(dataSet == null) {
            return null;
        }
        ArrayList<MusicPlayItem> musicList = new ArrayList<MusicPlayItem>();
        
        for(PublicPlaylistSongDataSet data : dataSet) {
            MusicPlayItem item = makeMusicPlayItemByPlaylistSongDataSet(data);
            musicList.add(item);
        }
        return musicList;
	}
	/**
	 * PublicPlaylistSongDataSet 객체의 데이터를 재생데이터셋에 복사하여 반환한다.
	 */
	public static MusicPlayItem makeMusicPlayItemByPlaylistSongDataSet(PublicPlaylistSongDataSet dataSet) {
    	// Song and album ids go through String.valueOf, so the item stores text whatever type the
    	// data set returns. The artist id is the first ♩-separated token and the names are joined
    	// with ", ", as in the MusicSongDataSet converter.
    	MusicPlayItem item = new MusicPlayItem();
	    item.setSongId(String.valueOf(dataSet.getSongId()));
        item.setSongName(dataSet.getSongNm());
        item.setArtistId(dataSet.getArtistIds().split("♩")[0]);
        item.setArtistName(dataSet.getArtistNms().replace("♩", ", "));
        item.setAlbumId(String.valueOf(dataSet.getAlbumId()));
        item.setAlbumName(dataSet.getAlbumNm());
        item.setFlagAdult(dataSet.getAdultFlg());
        item.setRelationVodFlag(dataSet.getRelVodFlg());
        
        // Here the streaming flag is "Y" rather than "1". "Y" gives content type 6, and anything
        // else, including null, gives 1.
        if(dataSet.getHbStFlg() !=null && "Y".equals(dataSet.getHbStFlg())) {
            item.setContentType(6);
        } else {
            item.setContentType(1);
        }
        
        item.setCDQSaleFlag(dataSet.getCdqSaleFlg());
        item.setSongDrationTime(dataSet.getRunningTime());
        item.setRelationVodFlag(dataSet.getRelVodFlg());
        
        return item;
	}
	

    /**
     * 개인 추천 객체의 집합을 재생데이터셋으로 만들어 반환한다.
     */
    public static ArrayList<MusicPlayItem> makeMusicPlayItemByPersonalRecommendDataSet(ArrayList<PersonalRecommendDataSet> dataSet){
        // Returns null for a null list, and otherwise keeps one converted item per element in
        // source order.
        if(dataSet == null) {
            return null;
        }
        ArrayList<MusicPlayItem> musicList = new ArrayList<MusicPlayItem>();
        
        for(PersonalRecommendDataSet data : dataSet) {
            MusicPlayItem item = makeMusicPlayItemByPersonalRecommendDataSet(data);
            musicList.add(item);
        }
        return musicList;
    }
	
	public static MusicPlayItem makeMusicPlayItemByPersonalRecommendDataSet(PersonalRecommendDataSet data) {
		MusicPlayItem item = new MusicPlayItem();
        
        item.setSongId(String.valueOf(data.getSongId()));
        item.setSongName(data.getSongNm());
        // The first artist supplies the id, and all names are joined with ", " and no trailing
        // separator. For names A, B and C the result is "A, B, C". With no artist infos, both
        // artist fields stay unset.
        if(data.getArtistInfos() != null && data.getArtistInfos().size() > 0){
        	item.setArtistId(data.getArtistInfos().get(0).getArtistId());
            
            String artistName = "";
            for(int i=0; i<data.getArtistInfos().size(); i++) {
                artistName += data.getArtistInfos().get(i).getArtistNm();
                if (i < data.getArtistInfos().size()-1) {
                	artistName += ", ";
                }
            }
            
            item.setArtistName(artistName);
        }
        item.setAlbumId(String.valueOf(data.getAlbumId()));
        item.setAlbumName(data.getAlbumNm());
        item.setFlagAdult(data.getAdultFlg());
        item.setRelationVodFlag(data.getRelVodFlg());
        
        if(data.getHbStFlg() !=null && "Y".equals(data.getHbStFlg())) {
            item.setContentType(6);
        } else {
            item.setContentType(1);
        }
        
        item.setCDQSaleFlag(data.getCdqSaleFlg());
        item.setSongDrationTime(data.getRunningTime());
        item.setRelationVodFlag(data.getRelVodFlg());
        
        return item;
	}
	
    /**
     * MusicPlayItem을 DB에 삽입할 수 있는 형태인 ContentValues 형태로 출력.
     */
	public static ContentValues makeContentValue(MusicPlayItem data) {
		// The keys are the playlist table's column names. create_datetime is always stamped with
		// the current time, so the item's own createDatetime is not carried into the row.
		// song_dration_time is put twice with the same value, and the later put replaces the
		// earlier one.
		ContentValues values = new ContentValues();

		values.put("id", data.getID());
		values.put("playlist_id", data.getPlayListId());
		values.put("song_id", data.getSongId());
		values.put("song_name", data.getSongName());
		
		values.put("song_dration_time", data.getSongDurationTime());
		
		values.put("artist_id", data.getArtistId());
		values.put("artist_name", data.getArtistName());
		values.put("album_id", data.getAlbumId());
		values.put("album_name", data.getAlbumName());
		
		values.put("albumart_url", data.getAlbumartUrl());
		
		values.put("flag_adult", data.getFlagAdult());
		values.put("conent_type", data.getContentType());
		values.put("conent_uri", data.getConentUri());
		values.put("list_order", data.getListOrder());
		
		values.put("create_datetime", getCurrentTimeString());
		values.put("bitrate", data.getBitrate());
		
		values.put("cdq_sale", data.getCDQSaleFlag());
		values.put("song_dration_time", data.getSongDurationTime());
		
		values.put("relationVodFlag", data.getRelationVodFlag());
		
		return values;
	}

	public static ContentValues makeContentValueForMyAlbum(MusicPlayItem data) {
		// Matches makeContentValue except that the playlist id goes under parent_id instead of
		// playlist_id.
		ContentValues values = new ContentValues();
		
		values.put("id", data.getID());
		values.put("parent_id", data.getPlayListId());
		values.put("song_id", data.getSongId());
		values.put("song_name", data.getSongName());
		
		values.put("song_dration_time", data.getSongDurationTime());
		
		values.put("artist_id", data.getArtistId());
		values.put("artist_name", data.getArtistName());
		values.put("album_id", data.getAlbumId());
		values.put("album_name", data.getAlbumName());
		
		values.put("albumart_url", data.getAlbumartUrl());
		
		values.put("flag_adult", data.getFlagAdult());
		values.put("conent_type", data.getContentType());
		values.put("conent_uri", data.getConentUri());
		values.put("list_order", data.getListOrder());
		
		values.put("create_datetime", getCurrentTimeString());
		
		values.put("song_dration_time", data.getSongDurationTime());
		
		values.put("bitrate", data.getBitrate());
		
		values.put("cdq_sale", data.getCDQSaleFlag());

		values.put("relationVodFlag", data.getRelationVodFlag());
		
		return values;
	}

    /**
     * 플레이리스트 DB 커서를 MusicPlayItem으로 변환한다.
     */
	public static MusicPlayItem makeMusicPlayItem(Cursor cursor) {
		// Reads only the cursor's current row and neither moves nor closes it; the caller must
		// position it first. Columns are read by fixed index: 0–14 for the song fields, 16 for the
		// playlist id and 17 for the relation-VOD flag. Index 15 is not read, and a change to the
		// table's column order silently shifts every field.
		if (cursor == null)
			return null;

		MusicPlayItem item = new MusicPlayItem();
		
		item.setPlayListId(cursor.getInt(16));
		
		item.setID(cursor.getInt(0));
		item.setSongId(cursor.getString(1));
		item.setSongName(cursor.getString(2));
		item.setSongDrationTime(cursor.getString(3));
		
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
		// Column 3 is read a second time into the same duration field, so the value is the same as
		// the one set above.
		item.setSongDrationTime(cursor.getString(3));
		
		item.setRelationVodFlag(cursor.getString(17));
		
		try{
            // cdq_sale is looked up by name, not position. If the column is missing,
            // getColumnIndexOrThrow throws and the catch stores "N"; a null or empty value also
            // becomes "N".
            String cdqSale = cursor.getString(cursor.getColumnIndexOrThrow("cdq_sale"));
            if (cdqSale != null && cdqSale.length() > 0){
                item.setCDQSaleFlag(cdqSale);
            }else{
                item.setCDQSaleFlag("N");
            }
        }catch(Exception e){
            MSMetisLog.e(TAG, e);
            item.setCDQSaleFlag("N");
        }
		
		// Each item rebuilt from the database is marked enabled.
		item.setEnable(true);
		
		return item;
	}

	public static MusicPlayItem makeMusicPlayItemFromMyAlbum(Cursor cursor) {
		// Uses the my-album layout, with the parent id at column 1 and the song fields shifted one
		// place to the right compared with the playlist reader. Index 16 is not read, and the
		// relation-VOD flag is still taken from 17.
		if (cursor == null)
			return null;

		MusicPlayItem item = new MusicPlayItem();
		
		item.setPlayListId(cursor.getInt(1));

		item.setID(cursor.getInt(0));
		item.setSongId(cursor.getString(2));
		item.setSongName(cursor.getString(3));
		item.setSongDrationTime(cursor.getString(4));
		
		item.setArtistId(cursor.getString(5));
		item.setArtistName(cursor.getString(6));
		
		item.setAlbumId(cursor.getString(7));
		item.setAlbumName(cursor.getString(8));

		item.setAlbumartUrl(cursor.getString(9));
		item.setFlagAdult(cursor.getString(10));
		
		int contentType = cursor.getInt(11);
		// A stored content type of 0 is read as 1, so my-album rows without a type are treated as
		// content type 1.
		item.setContentType((contentType == 0) ? 1 : contentType);
		
		item.setConentUri(cursor.getString(12));
		
		item.setListOrder(cursor.getInt(13));
		item.setCreateDatetime(cursor.getString(14));
		
		item.setBitrate(cursor.getInt(15));
		
		item.setSongDrationTime(cursor.getString(4));
		item.setRelationVodFlag(cursor.getString(17));
		
		try{
            // cdq_sale is handled the same way as in makeMusicPlayItem(Cursor): a missing column,
            // null or empty value falls back to "N".
            String cdqSale = cursor.getString(cursor.getColumnIndexOrThrow("cdq_sale"));
            if (cdqSale != null && cdqSale.length() > 0){
                item.setCDQSaleFlag(cdqSale);
            }else{
                item.setCDQSaleFlag("N");
            }
        }catch(Exception e){
            MSMetisLog.e(TAG, e);
            item.setCDQSaleFlag("N");
        }
		item.setEnable(true);
		return item;
	}

	public static String getCurrentTimeString() {
		// A new formatter is created on every call, so no formatter state is shared between
		// threads. The pattern yields text such as four-digit year, dot, month, dot, day, then a
		// 24-hour time with seconds.
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
		return f.format(new Date());
	}

	public static String getTimeString(float msec) {
		// Zero or negative input returns "00:00". For 125500 ms, second is 125.5, the remainder
		// 5.5 floors to 5, and minutes is 2, giving "02:05".
		if (msec > 0) {
			float second = msec / 1000;

			int miliseconds = (int) Math.floor(second % 60);
			// The minutes are not capped at 59 or wrapped into hours, so 6000000 ms gives "100:00"
			// and the field simply grows past two digits.
			int minutes = (int) (second / 60);

			return String.format("%02d:%02d", minutes, miliseconds);
		}
		return "00:00";
	}

	/**
	 * Returns null for a null item or for an item that is none of stream, DRM or MP3. The checks
	 * run in order, so an item that reports both stream and DRM gets the remote URL.
	 */
	public static Uri getAlbumArtURI(MusicPlayItem item, String imageSize) {
		if (item == null)
			return null;

		if (item.isStream()) {
			String url = MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumId(), imageSize);
			return Uri.parse(url);
		} else if (item.isDRM()) {
			Uri uri = null;
			try {
				// For DRM items, a cover file saved under the DRM cover directory and named by
				// album id is preferred. The remote image URL is used when that file does not
				// exist, or when any exception is thrown while locating it.
				String drmCoverDir = DownLoadFileUtil.getDrmCoverArtDir();
				String path = drmCoverDir + "/"
						+ item.getAlbumId();
				File file = new File(path);

				if (file.exists()) {
					uri = Uri.fromFile(file);
				} else {
					String url = MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumId(), imageSize);
					uri = Uri.parse(url);
				}
			} catch (Exception e) {
				MSMetisLog.e(TAG, e);
				String url = MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumId(), imageSize);
				uri = Uri.parse(url);
			}
			return uri;
			
		} else if (item.isMP3()) {			
			// For MP3 items, the URI points into the platform media store's album-art path and
			// uses the item's album id as the store's album key.
			return Uri.parse("content://media/external/audio/albumart/" + item.getAlbumId());			
		}
		return null;
	}
}

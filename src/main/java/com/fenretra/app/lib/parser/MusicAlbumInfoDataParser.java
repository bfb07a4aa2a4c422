/*
 * Builds one album detail data set from a response. The info object gives the scalar fields, which
 * are read one key at a time with optString or optInt. The data array is then scanned twice, first
 * for "artinfo" lists and then for "eventinfo" lists. Both are decoded with Gson and attached to
 * the same detail object. Without an info object no data set is created, and the array is still
 * scanned but its lists are dropped, so the result is null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.AlbumEventItem;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * MusicAlbumInfoDataParser
 * 앨범 상세 데이터 파서
 ******************************************************/


public class MusicAlbumInfoDataParser implements MnetDataParser
{
	public MusicAlbumInfoDataParser() {
    }

    @Override
	public MSBaseDataSet parseData(MnetJsonDataSet parserDataSet) 
	{
		// Stays null unless the info object exists, and is returned as is.
		MusicAlbumInfoDataSet infoDataSet = null;
		
		if(parserDataSet != null)
		{
			JSONObject jsonObj_infodata = parserDataSet.getinfoJsonObj();

            if (jsonObj_infodata != null) {
                infoDataSet = new MusicAlbumInfoDataSet();
                // optString returns an empty string for a missing key, so absent fields become ""
                // rather than null.
                infoDataSet.setAlbumid(jsonObj_infodata.optString("albumid"));
                infoDataSet.setAlbumnm(jsonObj_infodata.optString("albumnm"));
                infoDataSet.setAlbumtype(jsonObj_infodata.optString("albumtype"));
                infoDataSet.setAlbumtypecd(jsonObj_infodata.optString("albumtypecd"));
                infoDataSet.setAlbumsubnm(jsonObj_infodata.optString("albumsubnm"));
                infoDataSet.setReleaseymd(jsonObj_infodata.optString("releaseymd"));
                infoDataSet.setSongid(jsonObj_infodata.optString("songid"));
                infoDataSet.setSongnm(jsonObj_infodata.optString("songnm"));
                infoDataSet.setPrereleaseflg(jsonObj_infodata.optString("prereleaseflg"));
                infoDataSet.setMonopolyflg(jsonObj_infodata.optString("monopolyflg"));
                infoDataSet.setImgurl(jsonObj_infodata.optString("imgurl"));
                infoDataSet.setAlbumdomain(jsonObj_infodata.optString("albumdomain"));
                infoDataSet.setAlbumdomaincd(jsonObj_infodata.optString("albumdomaincd"));
                infoDataSet.setAlbumnumber(jsonObj_infodata.optString("albumnumber"));
                infoDataSet.setDistributecompanynm(jsonObj_infodata.optString("distributecompanynm"));
                infoDataSet.setDisplayflg(jsonObj_infodata.optString("displayflg"));
                infoDataSet.setStarcnt(jsonObj_infodata.optString("starcnt"));
                infoDataSet.setStarusercnt(jsonObj_infodata.optString("starusercnt"));
                infoDataSet.setLikecnt(jsonObj_infodata.optString("likecnt"));
                infoDataSet.setPopularcnt(jsonObj_infodata.optString("popularcnt"));
                infoDataSet.setViewcnt(jsonObj_infodata.optString("viewcnt"));
                infoDataSet.setAlbumintro(jsonObj_infodata.optString("albumintro"));
                infoDataSet.setPlanningcompanynm(jsonObj_infodata.optString("planningcompanynm"));
                infoDataSet.setHb_in_album_flg(jsonObj_infodata.optString("hb_in_album_flg"));
                infoDataSet.setARTIST_IDS(jsonObj_infodata.optString("ARTIST_IDS"));
                infoDataSet.setARTIST_NMS(jsonObj_infodata.optString("ARTIST_NMS"));
                infoDataSet.setPrereleaseflag(jsonObj_infodata.optString("prereleaseflag"));
                infoDataSet.setIMG_DT(jsonObj_infodata.optString("IMG_DT"));
                infoDataSet.setSONG_SERVICE_CNT(jsonObj_infodata.optString("SONG_SERVICE_CNT"));
                // These keys have explicit fallbacks. The sale flag defaults to "N" and the rate
                // to "0" as strings, and the price to the int 0.
                infoDataSet.setALBUM_SALE_FLG(jsonObj_infodata.optString("ALBUM_SALE_FLG", "N"));
                infoDataSet.setALBUM_SALE_RATE(jsonObj_infodata.optString("ALBUM_SALE_RATE", "0"));
                // optInt also converts a numeric string, so "1500" becomes 1500; a missing or
                // non-numeric value gives 0.
                infoDataSet.setALBUM_SALE_PRICE(jsonObj_infodata.optInt("ALBUM_SALE_PRICE", 0));
                infoDataSet.setGenrenms(jsonObj_infodata.optString("genrenms")); /* 장르명 */
                infoDataSet.setStarscore(jsonObj_infodata.optString("starscore")); /* 별점 점수 */
                infoDataSet.setADMIN_COMMENT(jsonObj_infodata.optString("ADMIN_COMMENT", ""));
            }

			/* 아티스트 및 이벤트 정보 가져오기 */
			JSONArray jsonArr_data = parserDataSet.getDataJsonArray();
			
			// This runs whether or not the info object was found, because it only needs
			// parserDataSet.
			if(jsonArr_data != null)
			{
				Gson gson = new Gson();

				// Every element is checked for "artinfo". When several elements carry it, each
				// later list replaces the one set before, so the last one wins.
				for(int i=0; i<jsonArr_data.length(); i++)
				{
					JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);
					
					if(jsonObj_data_item != null)
					{
						JSONArray jsonArr_artistInfo = jsonObj_data_item.optJSONArray("artinfo");
						
						if(jsonArr_artistInfo != null)
						{
				        	// The TypeToken keeps the ArtistItem element type so that Gson builds
				        	// typed items.
				        	Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
				        	ArrayList<ArtistItem> artistItemList = gson.fromJson(jsonArr_artistInfo.toString(), type);

				        	// infoDataSet is checked because this loop also runs when no info
				        	// object was found.
				        	if(infoDataSet != null && artistItemList != null)
				        		infoDataSet.setArtistItemList(artistItemList);
						}
					}
				}

				// Events are read in a second pass over the same array. The last-wins rule for
				// artists also applies here.
				for(int i=0; i<jsonArr_data.length(); i++)
				{
					JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);
					
					if(jsonObj_data_item != null)
					{
						JSONArray jsonArr_eventInfo = jsonObj_data_item.optJSONArray("eventinfo");
						
						if(jsonArr_eventInfo != null)
						{
				        	// The TypeToken keeps the AlbumEventItem element type for Gson.
				        	Type type = new TypeToken<ArrayList<AlbumEventItem>>(){}.getType();
				        	ArrayList<AlbumEventItem> albumEventItemList = gson.fromJson(jsonArr_eventInfo.toString(), type);
				        	
				        	// Uses the same null check as the artist loop, so event lists are
				        	// dropped when there is no info object.
				        	if(infoDataSet != null && albumEventItemList != null)
				        		infoDataSet.setAlbumEventItemList(albumEventItemList);
						}
					}
				}
			}
		}
		
		// Null when parserDataSet is null or has no info object; otherwise the filled detail data
		// set.
		return infoDataSet;
	}

}

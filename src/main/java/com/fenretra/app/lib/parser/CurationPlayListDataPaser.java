/*
 * Turns the data object of a curation response into one CurationPlayListDataSet that holds nine
 * lists of MSBaseDataSet items, each read from its own key of the same JSONObject. Three sections
 * (musicStyler, starPlaylist, eraChartList) are filled field by field. The other six go to one
 * shared Gson instance, which maps each array element onto PlaylistDataSet, BannerDataSet or
 * PlaylistWriterDataSet. A key that is absent or not an array leaves its list field untouched, and
 * a null input or a missing data object yields null rather than an empty set.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.CurationPlayListDataSet;
import com.fenretra.app.lib.dataset.MainMusicStylerItem;
import com.fenretra.app.lib.dataset.MainPeriodRecommentItem;
import com.fenretra.app.lib.dataset.MainStarPlayListItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistWriterDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurationPlayListDataPaser implements MnetDataParser {
	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet dataSet) {
		// Stays null unless both the input and its data object exist, so a null return means one
		// of them was missing.
		CurationPlayListDataSet cuDataSet = null;
		if (dataSet != null) {
			JSONObject jData = dataSet.getdataJsonObj();
			if(jData != null ){
				// Created once here and reused by every Gson-mapped section below.
				Gson gson = new Gson();
				
				// Created before any section is read, so a data object with none of the expected
				// keys still returns a non-null set whose lists keep their defaults.
				cuDataSet = new CurationPlayListDataSet();

				//셀렉터 
				JSONArray jMusicStylerArray = jData.optJSONArray("musicStyler");
				if(jMusicStylerArray !=null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jMusicStylerArray.length();
					// Elements that are not JSON objects are skipped, so the resulting list can be
					// shorter than the array.
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jMusicStylerArray.optJSONObject(i);
						if(object != null){
							MainMusicStylerItem musicStylerItem = new MainMusicStylerItem();
							// Numeric ids are read as strings and then parsed. optString gives ""
							// for a missing key, Integer.parseInt then throws
							// NumberFormatException, and nothing here catches it, so the whole
							// parse stops. For example, "item_seq":"12" and "item_seq":12 both
							// give 12, because optString renders the number as "12".
							musicStylerItem.item_seq = Integer.parseInt(object.optString("item_seq"));
							musicStylerItem.item_name = object.optString("item_name");
							musicStylerItem.now_contents = object.optString("now_contents");
							musicStylerItem.img_url = object.optString("img_url");
							
							musicStylerItem.parent_id =Integer.parseInt(object.optString("parent_id"));
							musicStylerItem.song_title =object.optString("song_title");
							musicStylerItem.PLAY_NO=Integer.parseInt(object.optString("PLAY_NO"));
							// song_cnt uses optInt instead, so a missing or non-numeric value
							// becomes 0 rather than throwing.
							musicStylerItem.song_cnt=object.optInt("song_cnt");
							
							dataArray.add(musicStylerItem);
						}
					}
					// Assigned only when the key held an array, and an empty array still replaces
					// the field with an empty list.
					cuDataSet.mCurationMusicStylerList = dataArray;
				}
				JSONArray jstarPlaylist = jData.optJSONArray("starPlaylist");
				if(jstarPlaylist != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jstarPlaylist.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jstarPlaylist.optJSONObject(i);
						if(object != null){
							MainStarPlayListItem starPlayList = new MainStarPlayListItem();
							// The same string-to-int rule applies to PLAY_NO, MCODE, LIST_CNT,
							// VIEW_CNT, LIKE_CNT and ROW_NUM: each must be present and numeric or
							// the parse throws.
							starPlayList.PLAY_NO=Integer.parseInt(object.optString("PLAY_NO"));
							starPlayList.MCODE=Integer.parseInt(object.optString("MCODE"));
							starPlayList.TITLE = object.optString("TITLE");
							starPlayList.PLAY_GB = object.optString("PLAY_GB");
							starPlayList.PLAY_CD = object.optString("PLAY_CD");
							starPlayList.UPDATE_DT = object.optString("UPDATE_DT");
							starPlayList.LIST_CNT=Integer.parseInt(object.optString("LIST_CNT"));
							starPlayList.CREATE_DT = object.optString("CREATE_DT");
							starPlayList.UPDATE_DT = object.optString("UPDATE_DT");
							starPlayList.FAVORITE_FLG = object.optString("FAVORITE_FLG");
							starPlayList.VIEW_CNT=Integer.parseInt(object.optString("VIEW_CNT"));
							starPlayList.THEME = object.optString("THEME");
							starPlayList.TAG = object.optString("TAG");
							starPlayList.LIKE_CNT=Integer.parseInt(object.optString("LIKE_CNT"));
							starPlayList.img_url = object.optString("img_url");
							starPlayList.ROW_NUM=Integer.parseInt(object.optString("ROW_NUM"));
							
							dataArray.add(starPlayList);
						}
					}
					cuDataSet.mCurationStarPlayList = dataArray;
				}
				JSONArray jmusicStylerBanner = jData.optJSONArray("musicStylerBanner");
				if(jmusicStylerBanner != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jmusicStylerBanner.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jmusicStylerBanner.optJSONObject(i);
						if(object != null){
							// Each element is turned back into text and bound by Gson onto
							// PlaylistDataSet fields by name. Keys without a matching field are
							// ignored, and missing keys leave the field at its default.
							dataArray.add(gson.fromJson(object.toString(), PlaylistDataSet.class ));
						}
					}
					cuDataSet.mCurationBannerList = dataArray;
				}
				
				JSONArray jplayListBanner = jData.optJSONArray("playListBanner");
				if(jplayListBanner != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jplayListBanner.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jplayListBanner.optJSONObject(i);
						if(object != null){
							// Banner elements map onto BannerDataSet, and this list goes to
							// mBanner, separate from mCurationBannerList above.
							dataArray.add(gson.fromJson(object.toString(), BannerDataSet.class));
						}
					}
					cuDataSet.mBanner = dataArray;
				}
				
				JSONArray jMusicPlayList = jData.optJSONArray("musicPlayList");
				if(jMusicPlayList != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jMusicPlayList.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jMusicPlayList.optJSONObject(i);
						if(object != null){
							dataArray.add(gson.fromJson(object.toString(), PlaylistDataSet.class));
						}
					}
					cuDataSet.mMusicPlaylist = dataArray;
				}
			
				JSONArray jVideoPlayList = jData.optJSONArray("vodPlayList");
				if(jVideoPlayList != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jVideoPlayList.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jVideoPlayList.optJSONObject(i);
						if(object != null){
							dataArray.add(gson.fromJson(object.toString(), PlaylistDataSet.class));
						}
					}
					cuDataSet.mVideoPlaylist = dataArray;
				}

				JSONArray jWriterPlayList = jData.optJSONArray("writerPlayList");
				if(jWriterPlayList != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jWriterPlayList.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jWriterPlayList.optJSONObject(i);
						if(object != null){
							// Writer entries are the only section mapped onto
							// PlaylistWriterDataSet.
							dataArray.add(gson.fromJson(object.toString(), PlaylistWriterDataSet.class));
						}
					}
					cuDataSet.mWritePlaylist = dataArray;
				}
				JSONArray jTvMusicPlayList = jData.optJSONArray("tvMusic");
				if(jTvMusicPlayList != null){
					ArrayList<MSBaseDataSet> dataArray = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jTvMusicPlayList.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jTvMusicPlayList.optJSONObject(i);
						if(object != null){
							// tvMusic shares PlaylistDataSet with the music and video sections, so
							// those three lists differ only by their source key.
							dataArray.add(gson.fromJson(object.toString(), PlaylistDataSet.class));
						}
					}
					cuDataSet.mCurationTvMusicList = dataArray;
				}

				//시대별 최신들 
				JSONArray jEraChartList = jData.optJSONArray("eraChartList");
				if(jEraChartList !=null){
					ArrayList<MSBaseDataSet> generationList = new ArrayList<MSBaseDataSet>();
					int MusicStylerSize = jEraChartList.length();
					for(int i=0; i<MusicStylerSize;i++){
						JSONObject object = jEraChartList.optJSONObject(i);

						// Every era field is kept as a string, so unlike the sections above no
						// numeric conversion can fail here.
						MainPeriodRecommentItem generItem = new MainPeriodRecommentItem();
						generItem.srvGenID = object.optString("srvGenID");
						generItem.srvGenTitle = object.optString("srvGenTitle");
						generItem.albumid = object.optString("albumid");
						generItem.IMG_DT = object.optString("IMG_DT");
						generationList.add(generItem);
					}
					cuDataSet.mCurationPeriodList = generationList;
				}
			
			}
		}
		// The MnetDataParser signature declares the result as MSBaseDataSet, so callers reach the
		// concrete lists only through a cast.
		return cuDataSet;
	}
}

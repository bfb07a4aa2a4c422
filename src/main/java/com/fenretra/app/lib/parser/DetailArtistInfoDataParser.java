/*
 * Builds a DetailArtistInfoDataSet from two parts of an artist response: profile fields from the
 * info object, and member, related-artist and song lists from the first element of the data array.
 * The info object decides whether anything is returned. Without it the result is null, and the
 * lists are still deserialised but then dropped by the null checks before each setter.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailArtistInfoDataParser implements MnetDataParser {
	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet jsonDataSet) {
		DetailArtistInfoDataSet oData = null;

		if (jsonDataSet != null) {
			// 아티스트 정보
			JSONObject jsonInfo = jsonDataSet.getinfoJsonObj();
			if (jsonInfo != null) {
				oData = new DetailArtistInfoDataSet();

				// Every profile value is kept as a string, including counts such as likecnt and
				// followcnt, and missing keys become "".
				oData.setArtistid(jsonInfo.optString("artistid"));
				oData.setArtistnm(jsonInfo.optString("artistnm"));
				oData.setPeriod(jsonInfo.optString("period"));
				oData.setCountry(jsonInfo.optString("country"));
				oData.setGender(jsonInfo.optString("gender"));
				oData.setArtisttype(jsonInfo.optString("artisttype"));
				oData.setArtisttypecd(jsonInfo.optString("artisttypecd"));
				oData.setBirthday(jsonInfo.optString("birthday"));
				oData.setDebut(jsonInfo.optString("debut"));
				oData.setDebutalbumid(jsonInfo.optString("debutalbumid"));
				oData.setDebutalbumnm(jsonInfo.optString("debutalbumnm"));
				oData.setDebutsongid(jsonInfo.optString("debutsongid"));
				oData.setDebutsongnm(jsonInfo.optString("debutsongnm"));
				oData.setLikecnt(jsonInfo.optString("likecnt"));
				oData.setFollowcnt(jsonInfo.optString("followcnt"));
				oData.setPOPULAR_SONG_IDS(jsonInfo.optString("POPULAR_SONG_IDS"));
				oData.setArtistintro(jsonInfo.optString("artistintro"));
				oData.setIMG_DT(jsonInfo.optString("IMG_DT"));
				oData.setAPICODE(jsonInfo.optString("APICODE"));
				oData.setGenre(jsonInfo.optString("genre"));
			}

			// 아티스트 아이템
			JSONArray saJasonData = jsonDataSet.getDataJsonArray();
			if (saJasonData != null) {
				Gson gson = new Gson();
				// Only index 0 is read, so later elements of the data array are ignored, and a
				// non-object at index 0 skips all three lists.
				JSONObject jsonList = saJasonData.optJSONObject(0);

				if (jsonList != null) {
					JSONArray jsonArtistList = jsonList.optJSONArray("member");
					if (jsonArtistList != null) {
						// The anonymous TypeToken subclass keeps the generic ArrayList<ArtistItem>
						// type, so Gson builds ArtistItem elements rather than untyped maps.
						Type type = new TypeToken<ArrayList<ArtistItem>>() {
						}.getType();
						ArrayList<ArtistItem> requestLists = gson.fromJson(
								jsonArtistList.toString(), type);
						// Needed because the info object may be absent, in which case oData is
						// still null at this point.
						if (oData != null)
							oData.setArtistMemberItems(requestLists);
					}

					
					// 아티스트 관련 아이템
					JSONArray jsonArtistRelationList = jsonList.optJSONArray("relartist");
					if (jsonArtistRelationList != null) {
						// relartist uses the same ArtistItem element type as member.
						Type type = new TypeToken<ArrayList<ArtistItem>>() {
						}.getType();
						ArrayList<ArtistItem> requestLists = gson.fromJson(
								jsonArtistRelationList.toString(), type);
						if (oData != null)
							oData.setArtistRelationItems(requestLists);
					}
					
					
					// 아티스트 대표곡
					JSONArray jsonSongList = jsonList.optJSONArray("songlist");
					
					if (jsonSongList != null) {
						// Songs map onto MusicSongDataSet rather than ArtistItem.
						Type type = new TypeToken<ArrayList<MusicSongDataSet>>() {
						}.getType();
						
						ArrayList<MusicSongDataSet> requestLists = gson.fromJson(
								jsonSongList.toString(), type);
						
						if (oData != null)
							oData.setArtistDelegateSong(requestLists);
					}
				}
			}
		}

		return oData;
	}
}

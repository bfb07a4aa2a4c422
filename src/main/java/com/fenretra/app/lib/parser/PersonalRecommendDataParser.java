/*
 * Builds PersonalRecommendDataSet items for recommended songs from a JSON array, copying each song
 * field by hand with org.json's lenient opt getters. Each song can carry a nested artinfo array,
 * which becomes a list of ArtistItem attached to that song. Callers pass either the raw array or
 * an MnetJsonDataSet, whose data array is forwarded to the same method. A null or empty array
 * gives null, not an empty list.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 개인 추천 곡 데이터 파서
 * 
 */
public class PersonalRecommendDataParser  implements MnetArrayDataParser {
	/**
	 * Returns null when the array is null or has no elements. Otherwise it returns one item per
	 * element that is a JSON object, in input order.
	 */
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonData) {
		if (jsonData != null) {
			int nCount = jsonData.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonData.optJSONObject(i);
					if (jsonItem != null) {
						// set parent data
						PersonalRecommendDataSet itemDataSet = new PersonalRecommendDataSet();
						// A missing key never throws here: optString yields an empty string and
						// optInt yields 0. An absent albumid therefore reads as album 0.
						itemDataSet.setRingFlg(jsonItem.optString("ringflg"));
						itemDataSet.setDisplayFlg(jsonItem.optString("displayflg"));
						itemDataSet.setAlbumId(jsonItem.optInt("albumid"));
						itemDataSet.setStGb(jsonItem.optInt("stgb"));
						itemDataSet.setIosStGb(jsonItem.optInt("iosstgb"));
						itemDataSet.setIosDlGb(jsonItem.optInt("iosdlgb"));
						itemDataSet.setDlGb(jsonItem.optInt("dlgb"));
						itemDataSet.setAlbumNm(jsonItem.optString("albumnm"));
						itemDataSet.setBoomId(jsonItem.optString("boomid"));
						itemDataSet.setHbStFlg(jsonItem.optString("hb_st_flg"));
						itemDataSet.setAdultFlg(jsonItem.optString("adultflg"));
						itemDataSet.setRelVodFlg(jsonItem.optString("relvodflg"));
						itemDataSet.setSongNm(jsonItem.optString("songnm"));
						itemDataSet.setAndStGb(jsonItem.optInt("andstgb"));
						itemDataSet.setAndDlGb(jsonItem.optInt("anddlgb"));
						itemDataSet.setCdqSaleFlg(jsonItem.optString("cdq_sale_flg"));
						itemDataSet.setHbStFlg(jsonItem.optString("hb_dl_flg"));
						itemDataSet.setSongId(jsonItem.optInt("songid"));
						itemDataSet.setBellFlg(jsonItem.optString("bellflg"));

						itemDataSet.setRunningTime(jsonItem.optString("runningtime"));


						// get contents
						JSONArray artInfoJsonArray = jsonItem.optJSONArray("artinfo");
						// artinfo is optional; when it is missing or not an array, the song keeps
						// whatever artist list PersonalRecommendDataSet starts with.
						if (artInfoJsonArray != null) {
							int artInfoLen = artInfoJsonArray.length();
							ArrayList<ArtistItem> arrContents = new ArrayList<ArtistItem>();
							for (int j = 0; j < artInfoLen; j++) {
								JSONObject artInfoJsonItem = artInfoJsonArray.optJSONObject(j);
								// Non-object entries inside artinfo are skipped. For example,
								// [{...}, 5, {...}] gives two ArtistItem entries.
								if (artInfoJsonItem != null) {
									// set content data
									ArtistItem contentItemCharts = new ArtistItem();
									// Artist ids are kept as strings here, read with optString, so
									// an absent id becomes an empty string.
									contentItemCharts.setArtistId(artInfoJsonItem.optString("artistid"));
									contentItemCharts.setArtistNm(artInfoJsonItem.optString("artistnm"));

									// add content data
									arrContents.add(contentItemCharts);
								}
							}
							// add contents to parent
							if (arrContents.size() > 0) {
								// The list is attached only if it holds at least one artist, so an
								// empty or all-invalid artinfo array is treated the same as a
								// missing one.
								itemDataSet.setArtistInfos(arrContents);
							}
						}
						// add parent
						result.add(itemDataSet);
					}
				}

				return result;
			}
		}
		return null;
	}

	/**
	 * Forwards the dataset's JSON array to the array overload, so null and empty results follow
	 * the same rules.
	 */
	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
		return parseArrayData(jsonDataSet.getDataJsonArray());
	}
}

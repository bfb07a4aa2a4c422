/*
 * Maps a JSON array of playlist chart rows into PlaylistChartDataSet objects, reading upper-case
 * keys such as RANKING and PLAY_NO. It can be reached directly with an array or through
 * MnetJsonDataSet, which forwards its data array. Null or empty input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistChartDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playlist 차트 정보 데이터파서
 * 
 */
public class PlaylistChartDataParser implements MnetArrayDataParser {

	/**
	 * Elements that are not JSON objects are skipped, so the returned list may be shorter than the
	 * input array.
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
						PlaylistChartDataSet itemDataSet = new PlaylistChartDataSet();
						// Numeric fields use optInt, so a missing or non-numeric RANKING, PLAY_NO
						// or VIEW_CNT becomes 0 instead of failing the whole parse.
						itemDataSet.setRanking(jsonItem.optInt("RANKING"));
						itemDataSet.setPlayNo(jsonItem.optInt("PLAY_NO"));
						itemDataSet.setViewCnt(jsonItem.optInt("VIEW_CNT"));

						itemDataSet.setTitle(jsonItem.optString("TITLE"));
						// ALBUM_IDS is stored as one string exactly as received; no splitting
						// happens here.
						itemDataSet.setAlbumIds(jsonItem.optString("ALBUM_IDS"));
						itemDataSet.setImgDt(jsonItem.optString("IMG_DT"));
						itemDataSet.setNickName(jsonItem.optString("NICKNAME"));

						// add parent
						result.add(itemDataSet);

					}
				}

				return result;
			}
		}
		return null;		
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
		return parseArrayData(jsonDataSet.getDataJsonArray());
	}
	
}

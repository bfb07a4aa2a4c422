/*
 * Maps a JSON array of popular creator entries into PopularCreatorDataSet objects. Each field is
 * copied from upper-case keys with lenient opt getters. It is reached directly or through
 * MnetJsonDataSet, which forwards its data array. Null or empty input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 인기 크리에이터 데이터파서
 * 
 */
public class PopularCreatorDataParser implements MnetArrayDataParser {

	/**
	 * Returns null when there is nothing to parse. Otherwise it keeps one item per object element
	 * and skips the rest.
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
						PopularCreatorDataSet itemDataSet = new PopularCreatorDataSet();
						// optInt makes missing counts read as 0, so a creator without FOLLOWER_CNT
						// shows zero followers rather than failing the parse.
						itemDataSet.setRanking(jsonItem.optInt("RANKING"));
						itemDataSet.setMcode(jsonItem.optInt("MCODE"));
						itemDataSet.setPlayListCnt(jsonItem.optInt("PLAY_LIST_CNT"));
						itemDataSet.setFollowerCnt(jsonItem.optInt("FOLLOWER_CNT"));

						// Missing text fields such as PROFILE_IMG_URL or NICKNAME become empty
						// strings through optString.
						itemDataSet.setProfileImgUrl(jsonItem.optString("PROFILE_IMG_URL"));
						itemDataSet.setNickname(jsonItem.optString("NICKNAME"));
						itemDataSet.setPlayNo(jsonItem.optInt("PLAY_NO"));
						itemDataSet.setTitle(jsonItem.optString("TITLE"));
						itemDataSet.setUpdateDt(jsonItem.optString("UPDATE_DT"));
						// FOLLOWER_YN is stored as the raw string from the response, with no
						// conversion to a boolean here.
						itemDataSet.setFOLLOWER_YN(jsonItem.optString("FOLLOWER_YN"));
						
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

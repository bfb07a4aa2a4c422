/*
 * Converts a JSON array of playlist subscription records into PlaylistSubscriptionDataSet objects,
 * with Gson mapping each element. The MnetJsonDataSet overload forwards the response's data array
 * here. Null or empty input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playlist 구독 데이터 파서
 * 
 */
public class PlaylistSubscriptionDataParser implements MnetArrayDataParser {

	/**
	 * Returns null for a null or empty array. Otherwise it returns one item per object element, in
	 * input order.
	 */
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray) {
		if (jsonArray != null) {
			int nCount = jsonArray.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

				Gson gson = new Gson();
				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					// Elements that are not JSON objects are skipped, so the list may be shorter
					// than the input array.
					if (jsonItem != null) {
						PlaylistSubscriptionDataSet item = gson.fromJson(jsonItem.toString(), PlaylistSubscriptionDataSet.class);
						result.add(item);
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

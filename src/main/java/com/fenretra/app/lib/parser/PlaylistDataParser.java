/*
 * Turns a JSON array of whole playlists into PlaylistDataSet objects, with Gson mapping each
 * element's fields. The MnetJsonDataSet overload forwards the response's data array to the same
 * method. Null or empty input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playlist 데이터 파서(플레이리스트 전체)
 * 
 */
public class PlaylistDataParser implements MnetArrayDataParser {

	/**
	 * Returns null for a null or zero-length array. Otherwise it returns one item per object
	 * element, keeping input order.
	 */
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray) {
		if (jsonArray != null) {
			int nCount = jsonArray.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> arrPlaylistPlay = new ArrayList<MSBaseDataSet>();

				// A single Gson instance is reused for every element of the array.
				Gson gson = new Gson();
				
				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					if (jsonItem != null) {
						PlaylistDataSet item = gson.fromJson(jsonItem.toString(), PlaylistDataSet.class);
						arrPlaylistPlay.add(item);
					}
				}

				return arrPlaylistPlay;
			}
		}
		return null;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
		return parseArrayData(jsonDataSet.getDataJsonArray());
	}
}

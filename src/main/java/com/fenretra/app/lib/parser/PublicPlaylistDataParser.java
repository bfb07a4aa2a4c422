/*
 * Turns a JSON array of public playlists into PublicPlaylistDataSet objects, with Gson mapping
 * each element's fields. The MnetJsonDataSet overload forwards the response's data array to the
 * same method. Null or empty input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public Playlist 데이터 파서
 * 
 */
public class PublicPlaylistDataParser implements MnetArrayDataParser {
	

	/**
	 * Returns null for a null or zero-length array. Otherwise it returns one item per object
	 * element, in order.
	 */
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray) {
		if (jsonArray != null) {
			int nCount = jsonArray.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

				// One Gson instance serves every element of this call.
				Gson gson = new Gson();
				
				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					if (jsonItem != null) {
						PublicPlaylistDataSet item = gson.fromJson(jsonItem.toString(), PublicPlaylistDataSet.class);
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

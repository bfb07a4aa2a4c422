/*
 * Parses the items of a personal playlist, and the constructor's type code decides which data
 * class each element becomes. The MnetJsonDataSet overload forwards the data array to the same
 * parsing method. Null or empty input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualMagazineDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 개인 플레이리스트 리스트 아이템 파서
 * 
 */
public class PlaylistIndividualItemDataParser implements MnetArrayDataParser {

	/**
	 * The type code chosen by the constructor: "01"/"01S" map to songs, "02"/"02S" to videos and
	 * "999" to magazine items.
	 */
	private String mType = "01";
	
	/**
	 * The given type replaces the "01" initial value, so the caller's code alone decides the item
	 * class used by every later parse.
	 */
	public PlaylistIndividualItemDataParser(String type) {
		mType = type;
	}
	
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray) {
		if (jsonArray != null) {
			int nCount = jsonArray.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

				Gson gson = new Gson();
				
				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					if (jsonItem != null) {
						// set parent data
						if(mType.equals("01") || mType.equals("01S")) {
							PlaylistIndividualSongDataSet itemDataSet = gson.fromJson(jsonItem.toString(), PlaylistIndividualSongDataSet.class);
							result.add(itemDataSet);
						}else if(mType.equals("02") || mType.equals("02S")) {
							PlaylistIndividualVideoDataSet itemDataSet = gson.fromJson(jsonItem.toString(), PlaylistIndividualVideoDataSet.class);
							result.add(itemDataSet);
						}else if(mType.equals("999")) {
							PlaylistIndividualMagazineDataSet itemDataSet = gson.fromJson(jsonItem.toString(), PlaylistIndividualMagazineDataSet.class);
							result.add(itemDataSet);
						}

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

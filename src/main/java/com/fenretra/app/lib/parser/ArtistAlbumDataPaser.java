/*
 * Flattens an array of JSON objects into one list of ArtistAlbumDataSet rows. From each object it
 * reads the "albumlist", "otherlist" and "joinlist" arrays, in that order. Gson decodes each row,
 * which takes its list key as its title. The first row of a list is marked as a section header and
 * carries the list's size. A nested "artinfo" array becomes the row's ArtistItem list.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistAlbumDataSet;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtistAlbumDataPaser implements MnetArrayDataParser {

	/**
	 * These keys are also stored as each row's title, so they double as section names for whoever
	 * displays the rows.
	 */
	final String ALBUM_LIST = "albumlist";
	final String OTHER_LIST = "otherlist";
	final String JOIN_LIST = "joinlist";

	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray obj) {

		if (obj != null) {
			final int totalCnt = obj.length();
			if (totalCnt > 0) {
				ArrayList<MSBaseDataSet> arg = new ArrayList<MSBaseDataSet>();
				Gson gson = new Gson();
				
				JSONObject childObj;
				for (int i = 0; i < totalCnt; i++) {
					childObj = obj.optJSONObject(i);
					ListDataParser(ALBUM_LIST, childObj, gson, arg);
					ListDataParser(OTHER_LIST, childObj, gson, arg);
					ListDataParser(JOIN_LIST, childObj, gson, arg);
				}
				
				return arg;
			}
		}

		// A null or empty input array gives null, not an empty list.
		return null;
	}

	/**
	 * Appends the rows of one keyed sub-array to arg. A missing or empty sub-array adds nothing,
	 * so no header row exists for it.
	 */
	void ListDataParser(String type, JSONObject obj, Gson gson, ArrayList<MSBaseDataSet> arg) {

		JSONArray array = obj.optJSONArray(type);

		if (array == null)
			return;

		final int totalCnt = array.length();

		if (totalCnt <= 0)
			return;

		
		MSMetisLog.d("1===================Parser===========Type====>"+type+"/"+totalCnt);
		
		JSONObject childObj;
		for (int i = 0; i < totalCnt; i++) {
			childObj = array.optJSONObject(i);
			if(childObj  == null)
				continue;
			ArtistAlbumDataSet val = gson.fromJson(childObj.toString(),ArtistAlbumDataSet.class);
			val.setTitle(type);
			// The header flag follows source index 0. If that entry is not an object, it is
			// skipped and no row in the group is flagged. The group count is the raw array length,
			// skipped entries included.
			if (i == 0) {
				val.setbTitle(true);
				val.setGroup_cnt(totalCnt);
			}
			
			JSONArray artinfos = childObj.optJSONArray("artinfo");

			if (artinfos != null) {
				
				// The TypeToken keeps the generic element type, so Gson builds ArtistItem objects
				// instead of generic maps.
				Type type1 = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
				ArrayList<ArtistItem> item = gson.fromJson(artinfos.toString(), type1);
				if (item != null)
					val.setArtistItemList(item);
			}
			
			arg.add(val);
		}
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet obj) {
		return parseArrayData(obj.getDataJsonArray());
	}

}

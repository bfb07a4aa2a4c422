/*
 * Converts a JSON array of on-air comments into OnairCommentDataSet objects by letting Gson map
 * each element's fields. Unlike the other parsers here, it has no MnetJsonDataSet entry point, and
 * null or empty input gives an empty list instead of null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.OnairCommentDataSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 온에어 댓글데이터 파서
 * 
 */
public class OnairCommentDataParser {
	
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray) {

		// The list is created before any checks, so a null or zero-length array falls through and
		// returns this empty list.
		ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

		if (jsonArray != null) {
			int nCount = jsonArray.length();
			if (nCount > 0) {
				// One Gson instance is built only when there is something to parse and is reused
				// for every element.
				Gson gson = new Gson();
				
				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					// optJSONObject returns null for elements that are not objects, so those are
					// dropped and the result can be shorter than the input.
					if (jsonItem != null) {
						OnairCommentDataSet item = gson.fromJson(jsonItem.toString(), OnairCommentDataSet.class);
						result.add(item);
					}
				}				
			}
		}

		return result;
	}

	
}

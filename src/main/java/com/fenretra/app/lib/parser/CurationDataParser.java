/*
 * Converts the whole data array into a list of CurationItem objects in a single Gson call and
 * returns null for null input.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.CurationItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class CurationDataParser implements MnetArrayDataParser{
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray obj) {
	
		if(obj != null){
			
			Gson gson = new Gson();
			
			final int totalCnt = obj.length();	
			
			ArrayList<MSBaseDataSet> curationData = new ArrayList<MSBaseDataSet>(totalCnt);
			
			// The TypeToken passes the element type on to Gson. An empty JSON array therefore
			// gives an empty list, not null, unlike the other array parsers here.
			Type collectionType = new TypeToken<ArrayList<CurationItem>>(){}.getType();			
			curationData = gson.fromJson(obj.toString(), collectionType);	
			
			return curationData;
		}
	
		return null;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet obj) {
		// This only guards the wrapper. A null data array still reaches the JSONArray overload,
		// which returns null.
		if(obj != null)
			return parseArrayData(obj.getDataJsonArray());
		else
			return null;
	}
}

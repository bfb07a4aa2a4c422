/*
 * Converts a JSON array into a list of HistoryVideoDataSet objects by handing each object element
 * to Gson, and skips entries that are not objects.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.HistoryVideoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryVideoDataParser  implements MnetArrayDataParser{

	public ArrayList<MSBaseDataSet> parseArrayData( JSONArray paramJsonArray) {
		if(paramJsonArray != null)
		{
			Gson mGson = new Gson();
			int mJsonLength = paramJsonArray.length();
			// A null array and an empty array both return null, so callers never get an empty list
			// from a blank array. An array holding only non-object entries does return an empty
			// list.
			if(mJsonLength > 0)
			{
				ArrayList<MSBaseDataSet> mDataList = new ArrayList<MSBaseDataSet>();
				JSONObject mJsonTemp = null;
				for(int i = 0; i < mJsonLength; i++)
				{
					mJsonTemp = paramJsonArray.optJSONObject(i);
					if(mJsonTemp != null)
						mDataList.add(mGson.fromJson(mJsonTemp.toString(), HistoryVideoDataSet.class));
				}
				return mDataList;
			}
		}
		return null;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(
			MnetJsonDataSet paramMnetJsonDataSet) {
		// Hands the wrapper's data array to the array overload above.
		return parseArrayData(paramMnetJsonDataSet.getDataJsonArray());
	}

}

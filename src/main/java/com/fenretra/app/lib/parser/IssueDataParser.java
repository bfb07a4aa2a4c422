/*
 * Converts a whole JSON array into IssueKeyWordDataSet objects with a single Gson call, then
 * copies them into a list typed by the base data set.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.IssueKeyWordDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class IssueDataParser implements MnetArrayDataParser {

	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray paramJsonArray) {
		// The list is created before the null check, so a null array yields an empty list, never
		// null.
		ArrayList<MSBaseDataSet> mDataSetList = new ArrayList<MSBaseDataSet>();
		if(paramJsonArray != null)
		{
			Gson mGson = new Gson();
			// The anonymous TypeToken subclass keeps the list's element type, which erasure would
			// otherwise lose, so Gson knows to build IssueKeyWordDataSet elements.
			Type type = new TypeToken<ArrayList<IssueKeyWordDataSet>>(){}.getType();
			ArrayList<IssueKeyWordDataSet> mIssueList = mGson.fromJson(paramJsonArray.toString(), type);
			mDataSetList.addAll(mIssueList);
		}
		return mDataSetList;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(
			MnetJsonDataSet paramMnetJsonDataSet) {
		return parseArrayData(paramMnetJsonDataSet.getDataJsonArray());
	}

}

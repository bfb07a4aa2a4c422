/*
 * Maps each object in the response's data array to a more-menu data set with Gson and returns the
 * results as a list. A null or empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MoreMnetDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * 더보기 메뉴를 표시하기 위해서 분석하는 클래스
 ******************************************************/


public class MoreMnetDataParser implements MnetArrayDataParser {
	public MoreMnetDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data)
    {
        if (jsonArr_data != null) {
            Gson gson = new Gson();
            int length = jsonArr_data.length();
            // An empty array returns null, not an empty list, so callers must handle null for both
            // the null and the empty case.
            if (length > 0) {
                ArrayList<MSBaseDataSet> mnetDataSets = new ArrayList<MSBaseDataSet>();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);

                    // Elements that are not JSON objects come back null from optJSONObject and are
                    // dropped.
                    if (jsonObj_data_item != null) {
                        MoreMnetDataSet data;
                        // Gson fills the data set from the element's text, so the field names in
                        // MoreMnetDataSet must match the JSON keys.
                        data = gson.fromJson(jsonObj_data_item.toString(), MoreMnetDataSet.class);
                        mnetDataSets.add(data);
                    }
                }

                return mnetDataSets;
            }
        }
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // Only the data array of the response is read; its info and data objects are not used
        // here.
        return parseArrayData(parserDataSet.getDataJsonArray());
    }
}

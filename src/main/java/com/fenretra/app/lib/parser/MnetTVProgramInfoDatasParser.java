/*
 * Turns a program-schedule response into a list of TV program data sets, picking which JSON array
 * to read from the sub type given at construction. The wrapper overload reads the "endprogram" or
 * "nowprogram" array of the data object, or else the response's plain data array. It passes that
 * array to the array overload, which maps each object element with Gson.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * 엠넷TV 채널의 편성표 정보를 분석하여 데이터 목록으로 만든다
 ******************************************************/


public class MnetTVProgramInfoDatasParser implements MnetArrayDataParser {
	/**
	 * Selects the source array: "end" and "now" choose named arrays inside the data object, while
	 * null or any other value falls back to the plain data array.
	 */
	private String mSubType = null;
	
	
	public MnetTVProgramInfoDatasParser() {};
	
	public MnetTVProgramInfoDatasParser(String subtype) {
		mSubType = subtype;
	};
	
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data) 
    {
        // The list is created before any check, so a null or empty array gives an empty list,
        // never null.
        ArrayList<MSBaseDataSet> msDataSets = new ArrayList<MSBaseDataSet>();

        if (jsonArr_data != null) {
            int length = jsonArr_data.length();

            if (length > 0) {
                Gson gson = new Gson();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj = jsonArr_data.optJSONObject(i);

                    // optJSONObject returns null for elements that are not objects, and those are
                    // skipped, so the list can be shorter than the array.
                    if (jsonObj != null) {
                        MnetTVProgramInfoDataSet dataSet;
                        dataSet = gson.fromJson(jsonObj.toString(), MnetTVProgramInfoDataSet.class);
                        msDataSets.add(dataSet);
                    }
                }
            }
        }

        return msDataSets;
    }

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) 
	{
		JSONObject jsonObj_data = parserDataSet.getdataJsonObj();
		
		// getJSONArray throws when the key is missing or is not an array; the catch logs the error
		// and the method returns null instead of a list.
		try
		{
			JSONArray jsonArray;
			// The null test comes first so that a parser built with the no-argument constructor
			// takes the else branch instead of throwing.
			if (mSubType!=null&&mSubType.equals("end")) {
				jsonArray = jsonObj_data.getJSONArray("endprogram");
				return parseArrayData(jsonArray);
			} else if (mSubType!=null&&mSubType.equals("now")) {
				jsonArray = jsonObj_data.getJSONArray("nowprogram");
				return parseArrayData(jsonArray);
			} else {
				jsonArray = parserDataSet.getDataJsonArray();
				return parseArrayData(jsonArray);	
			}
		}
		catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		return null;
	}

}

/*
 * Maps the data object of a radio-station response onto a RadioStationDataSet through Gson
 * reflection; the interface's generic array method returns null, so callers must use the
 * Context-taking method.
 */
package com.fenretra.app.lib.parser;

import android.content.Context;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.RadioStationDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class RadioStationDataParser implements MnetArrayDataParser
{
	public RadioStationDataSet parseContextArrayData(Context context, MnetJsonDataSet jsonDataSet )
	{		
		// A null data set or a missing data object both give null.
		if ( null != jsonDataSet )
		{
			Gson gson = new Gson();

			JSONObject jsonObject = jsonDataSet.getdataJsonObj();

			if ( null != jsonObject )
			{
				RadioStationDataSet dataSet = gson.fromJson(jsonObject.toString(), RadioStationDataSet.class);
				if( dataSet != null)
					return dataSet;
			}
		}

	    return null;

	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData( MnetJsonDataSet jsonDataSet )
	{
		return null;
	}
}

/*
 * Builds one RegDevicesDataSet per object in the response's data array, letting Gson fill the
 * mapped fields and then setting currentDevice and the device list by hand. Non-object entries are
 * skipped; a null data set or array gives null, while an empty array gives an empty list.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.RegDevicesDataSet;
import com.fenretra.app.lib.dataset.RegDevicesItem;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegDevicesDataParser implements MnetArrayDataParser
{
	public ArrayList<MSBaseDataSet> parseArrayData( JSONArray jsonArray )
	{
		if( null != jsonArray )
		{
			Gson gson = new Gson();
			final int arrayLength = jsonArray.length();

			// Presized to the input length, since at most one item is added per entry.
			ArrayList<MSBaseDataSet> dataSets = new ArrayList<MSBaseDataSet>(arrayLength);
			for( int i = 0; i < arrayLength; ++i )
			{
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if( null != jsonObject )
				{
					RegDevicesDataSet dataSet = gson.fromJson( jsonObject.toString(), RegDevicesDataSet.class );
					// Assigned after Gson mapping, so this value replaces anything Gson put in the
					// field.
					dataSet.currentDevice = jsonObject.optString("currentdevice");

					JSONArray infolist = jsonObject.optJSONArray("list");
					if( null != infolist )
					{
						// The anonymous TypeToken subclass keeps the generic element type, so Gson
						// builds RegDevicesItem objects instead of untyped maps; when "list" is
						// absent the field keeps whatever Gson left in it.
						Type listType = new TypeToken<ArrayList<RegDevicesItem>>(){}.getType();
						ArrayList<RegDevicesItem> deviceInfolist = gson.fromJson(infolist.toString(), listType);

						if( null != deviceInfolist )
						{
							dataSet.mDeviceInfo = deviceInfolist; 
						}
					}
					
					dataSets.add(dataSet);
				}
			}

			return dataSets;
		}
		return null;

	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData( MnetJsonDataSet jsonDataSet )
	{		
		if( null != jsonDataSet )
			return parseArrayData( jsonDataSet.getDataJsonArray() );

	    return null;

	}

}

/*
 * Maps the wrapper's data object onto a single MainDiscoveryDataSet through Gson. It yields null
 * if the wrapper, the data object or the parsed result is absent.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.MainDiscoveryDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MainDiscoveryDataPaser implements MnetDataParser{

	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet paramMnetJsonDataSet) {
		if(paramMnetJsonDataSet != null)
		{
			JSONObject mDataJson = paramMnetJsonDataSet.getdataJsonObj();
			GsonBuilder mGsonBuilder = new GsonBuilder();
			mGsonBuilder.serializeNulls();
			Gson mGson = mGsonBuilder.create();

			if(mDataJson != null)
			{
				
				Type type = new TypeToken<MainDiscoveryDataSet>(){}.getType();
				// The TypeToken carries the target type, and the JSON is passed as text because
				// Gson reads strings rather than org.json objects.
				MainDiscoveryDataSet mDataSet = mGson.fromJson(mDataJson.toString(), type);
				if(mDataSet != null)
					return mDataSet;
			}
		}
		return null;
	}

}

/*
 * Builds one CommonPhotoDataSet per object in the response's data array, holding its "imgurl"
 * value. Non-object entries are skipped, and an empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookletDataParser implements MnetArrayDataParser{

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet data) {
		if(data != null){
			final JSONArray objArray = data.getDataJsonArray();
			
			final int totalCnt = objArray.length();
			
			if (totalCnt > 0) {
				ArrayList<MSBaseDataSet> arg = new ArrayList<MSBaseDataSet>();

				JSONObject itemObj;
				for (int i = 0; i < totalCnt; i++) {
					itemObj = objArray.optJSONObject(i);

					if(itemObj == null)
						continue;
					CommonPhotoDataSet dataSet = new CommonPhotoDataSet();
					
					// A missing "imgurl" is only logged. The item is still added, just without an
					// image URL, so every object entry yields exactly one item.
					try {
						dataSet.setImgUrl(itemObj.getString("imgurl"));
					} catch (JSONException e) {
						MSMetisLog.e(getClass().getName(), e);
					}
					arg.add(dataSet);
				}
				return arg;
			}
		}
		return null;
	}

}

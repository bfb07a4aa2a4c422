/*
 * Turns a JSON array of photo records into list items of two shapes. parseArrayPhotoData reads
 * only IMG_ID and IMG_DT into one CommonPhotoDataSet per entry. parseArrayData decodes entries
 * with Gson and packs consecutive ones three to a row in AtistDetailPhoto_DataSet holders. Both
 * return null for a null or empty array. The MnetJsonDataSet overloads just pass on the data
 * array.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.AtistDetailPhoto_DataSet;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtistPhotoDataPaser implements MnetArrayDataParser {

	public ArrayList<MSBaseDataSet> parseArrayPhotoData(JSONArray obj) {

		if (obj != null) {
			final int totalCnt = obj.length();
			if (totalCnt > 0) {
				ArrayList<MSBaseDataSet> arg = new ArrayList<MSBaseDataSet>();

				JSONObject childObj;

				for (int i = 0; i < totalCnt; i++) {
					childObj = obj.optJSONObject(i);

					CommonPhotoDataSet item = new CommonPhotoDataSet();

					// getString throws when either key is missing, so such an entry is logged and
					// left out rather than added half-filled.
					try {
						item.setImgId(childObj.getString("IMG_ID"));
						item.setImgDT(childObj.getString("IMG_DT"));
						arg.add(item);
					} catch (JSONException e) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
				return arg;
			}
		}

		return null;

	}

	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray obj) {

		if (obj != null) {
			final int totalCnt = obj.length();
			if (totalCnt > 0) {
				ArrayList<MSBaseDataSet> arg = new ArrayList<MSBaseDataSet>();
				Gson gson = new Gson();

				JSONObject childObj;
				JSONObject childObj1;
				JSONObject childObj2;

				int obj_cnt = 0;

				// groups every three photos into one row item
				while (obj_cnt < totalCnt) {
					// optJSONObject returns null past the end of the array, so the last row can
					// hold one or two photos. For example, 7 entries give rows starting at indexes
					// 0, 3 and 6, and the last row holds only entry 6.
					childObj = obj.optJSONObject(obj_cnt);
					childObj1 = obj.optJSONObject(obj_cnt + 1);
					childObj2 = obj.optJSONObject(obj_cnt + 2);
					if (childObj != null) {
						AtistDetailPhoto_DataSet item = new AtistDetailPhoto_DataSet();
						// The row holder is a fresh instance apart from the decoded photos. Its
						// slots fill in order, and a slot is set only when every earlier slot was.
						AtistDetailPhoto_DataSet val = gson.fromJson(
								childObj.toString(),
								AtistDetailPhoto_DataSet.class);
						item.setDataSet(val);
						if (childObj1 != null) {
							val = gson.fromJson(childObj1.toString(),
									AtistDetailPhoto_DataSet.class);
							item.setDataSet1(val);
							if (childObj2 != null) {
								val = gson.fromJson(childObj2.toString(),
										AtistDetailPhoto_DataSet.class);
								item.setDataSet2(val);
							}
						} 
						arg.add(item);
					}
					// The index always advances by three. If the entry at a row start is not an
					// object, the whole row is dropped, including valid entries after it.
					obj_cnt = obj_cnt + 3;
				}
				return arg;
			}
		}

		return null;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet obj) {
		return parseArrayData(obj.getDataJsonArray());
	}

	public ArrayList<MSBaseDataSet> parseArrayPhotoData(MnetJsonDataSet obj) {
		return parseArrayPhotoData(obj.getDataJsonArray());
	}

}

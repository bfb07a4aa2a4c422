/*
 * Converts a theme list response into CurationThemeItem objects, one per JSON object in the data
 * array. The interface method only unwraps that array and delegates to the JSONArray overload,
 * which can also be called directly with an array.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.CurationThemeItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurationThemeDataParser implements MnetArrayDataParser {
	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataset) {
		// jsonDataset must be non-null, because it is dereferenced without a check.
		return parseArrayData(jsonDataset.getDataJsonArray());
	}

	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray saJasonData) {
		ArrayList<MSBaseDataSet> daResultData = null;
		if (saJasonData != null) {
			int niSize = saJasonData.length();

			// A null or empty array returns null rather than an empty list, so callers get the
			// same result for both.
			if (niSize > 0) {
				daResultData = new ArrayList<MSBaseDataSet>();
				for (int i = 0; i < niSize; i++) {
					// Non-object entries are skipped, so the list may hold fewer items than the
					// array length.
					JSONObject joItem = saJasonData.optJSONObject(i);

					if (joItem != null) {
						CurationThemeItem oData = new CurationThemeItem();

						oData.setTheme_type(joItem.optString("THEME_GB"));
						oData.setTheme_title(joItem.optString("THEME_GB_NM"));
						oData.setTheme_code(joItem.optString("THEME_CD"));
						oData.setTheme_name(joItem.optString("THEME"));
						// The counts use optInt, so a missing or non-numeric CNT or LEVEL becomes
						// 0.
						oData.setTheme_cnt(joItem.optInt("CNT"));
						oData.setLevel(joItem.optInt("LEVEL"));

						daResultData.add(oData);
					}
				}
			}
		}

		return daResultData;
	}
}

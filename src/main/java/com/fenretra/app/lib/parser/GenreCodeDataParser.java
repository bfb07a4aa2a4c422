/*
 * Turns each object of a genre code array into a GenreItem holding its action code, notice, album
 * id and image date as strings.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.GenreItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 장르 params 파서 */
public class GenreCodeDataParser implements MnetArrayDataParser {

    /**
     * Null or empty input gives null. Entries that are not objects are skipped, and missing keys
     * become empty strings through optString.
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray JsonArray) {
        if (JsonArray != null) {
            int nCnt = JsonArray.length();
            if (nCnt > 0) {
                ArrayList<MSBaseDataSet> dataSets = new ArrayList<>();
                JSONObject js;
                GenreItem dataSet;
                for (int i = 0; i < nCnt; i++) {
                    js = JsonArray.optJSONObject(i);
                    if (js == null)
                        continue;

                    dataSet = new GenreItem();
                    dataSet.setActcode(js.optString("actcode"));
                    dataSet.setActnotice(js.optString("actnotice"));
                    dataSet.setAlbumID(js.optString("ALBUM_ID"));
                    dataSet.setImgDT(js.optString("IMG_DT"));

                    dataSets.add(dataSet);
                }
                return dataSets;
            }
        }
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
        // Delegates to the array overload with the response's data array, which must come from a
        // non-null jsonDataSet.
        return parseArrayData(jsonDataSet.getDataJsonArray());
    }
}

/*
 * Maps each object of a genre list array into a GenreRebirthDataSet, copying sequence, names,
 * display settings, image, counts, creation date and row number from upper-case keys.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.GenreRebirthDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 장르 목록 파서 */
public class GenreRebirthDataParser implements MnetArrayDataParser {

    /**
     * Returns null when the array is null or has no elements. Otherwise it returns a list in array
     * order, skipping entries that are not JSON objects.
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray JsonArray) {
        if (JsonArray != null) {
            int nCnt = JsonArray.length();
            if (nCnt > 0) {
                ArrayList<MSBaseDataSet> dataSets = new ArrayList<>();
                JSONObject js;
                GenreRebirthDataSet dataSet;
                for (int i = 0; i < nCnt; i++) {
                    js = JsonArray.optJSONObject(i);
                    if (js == null)
                        continue;

                    dataSet = new GenreRebirthDataSet();
                    // Integer fields use optInt, which gives 0 for missing or unparseable values;
                    // for example, an absent VIEW_CNT reads as 0.
                    dataSet.setSEQ(js.optInt("SEQ"));
                    dataSet.setGENRE_NM(js.optString("GENRE_NM"));
                    dataSet.setTITLE(js.optString("TITLE"));
                    dataSet.setDISPLAY_ORD(js.optInt("DISPLAY_ORD"));
                    dataSet.setDISPLAY_FLG(js.optString("DISPLAY_FLG"));
                    dataSet.setIMG_MOBILE(js.optString("IMG_MOBILE"));
                    dataSet.setLIST_CNT(js.optInt("LIST_CNT"));
                    dataSet.setVIEW_CNT(js.optInt("VIEW_CNT"));
                    dataSet.setCREATE_DT(js.optString("CREATE_DT"));
                    dataSet.setROW_NUM(js.optInt("ROW_NUM"));

                    dataSets.add(dataSet);
                }
                return dataSets;
            }
        }
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
        // Delegates to the array overload; jsonDataSet must not be null.
        return parseArrayData(jsonDataSet.getDataJsonArray());
    }
}

/*
 * Converts the data array of a playlist follower response into FollowerlistDataSet rows, one per
 * JSON object, reading counts as ints and the other fields as strings.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.FollowerlistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 플레이리스트 팔로워 파서 */
public class FollowerlistDataParser implements MnetArrayDataParser {
    /**
     * Returns null, not an empty list, when the array is null or empty. Entries that are not
     * objects are skipped, so the result can hold fewer rows than the array, down to none.
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray JsonArray) {
        if (JsonArray != null) {
            int nCnt = JsonArray.length();
            if (nCnt > 0) {
                ArrayList<MSBaseDataSet> dataSets = new ArrayList<>();
                JSONObject js;
                FollowerlistDataSet dataSet;
                for (int i = 0; i < nCnt; i++) {
                    js = JsonArray.optJSONObject(i);
                    if (js == null)
                        continue;

                    dataSet = new FollowerlistDataSet();
                    dataSet.setMcode(js.optInt("MCODE"));
                    dataSet.setPlayListCnt(js.optInt("PLAY_LIST_CNT"));
                    dataSet.setFollowerCnt(js.optInt("FOLLOWER_CNT"));
                    dataSet.setProfileImgUrl(js.optString("PROFILE_IMG_URL"));
                    dataSet.setNickname(js.optString("NICKNAME"));
                    dataSet.setTitle(js.optString("TITLE"));
                    dataSet.setUpdateDt(js.optString("UPDATE_DT"));

                    dataSets.add(dataSet);
                }

                return dataSets;
            }
        }

        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
        // jsonDataSet must be non-null, since it is dereferenced without a check.
        return parseArrayData(jsonDataSet.getDataJsonArray());
    }
}

/*
 * Builds styler data sets from the response's data array by copying each field by its JSON key,
 * without Gson. Each object element becomes one data set. A null or empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicStylerDataParser implements MnetArrayDataParser {
    public MusicStylerDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data)
    {
        if (jsonArr_data != null) {
            int length = jsonArr_data.length();
            if (length > 0) {
                // Created only after the length check, so no items means a null result.
                ArrayList<MSBaseDataSet> mnetDataSets = new ArrayList<MSBaseDataSet>();

                for (int i = 0; i < length; i++) {
                    JSONObject obj = jsonArr_data.optJSONObject(i);

                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the array.
                    if (obj != null) {
                        // Fields are copied one by one, so a key added to the response is not read
                        // unless a line is added here.
                        MusicStylerDataSet data = new MusicStylerDataSet();
                        // optInt returns 0 for a missing or non-numeric value and converts numeric
                        // strings such as "7" to 7.
                        data.setPlayNo(obj.optInt("PLAY_NO"));
                        data.setMCode(obj.optInt("MCODE"));
                        // optString gives "" for missing keys, so string fields are never null.
                        data.setTitle(obj.optString("TITLE"));
                        data.setPlayGb(obj.optString("PLAY_GB"));
                        data.setPlayCd(obj.optString("PLAY_CD"));
                        data.setUpdateDt(obj.optString("UPDATE_DT"));
                        data.setListCnt(obj.optInt("LIST_CNT"));
                        data.setLikeCnt(obj.optInt("LIKE_CNT"));
                        data.setAlbumId(obj.optString("ALBUM_ID"));
                        data.setCreateDt(obj.optString("CREATE_DT"));
                        data.setFavoriteFlg(obj.optString("FAVORITE_FLG"));
                        data.setViewCnt(obj.optInt("VIEW_CNT"));
                        data.setTheme(obj.optString("THEME"));
                        data.setTag(obj.optString("TAG"));
                        data.setImgDt(obj.optString("IMG_DT"));
                        data.setRowNum(obj.optInt("ROW_NUM"));
                        // These two keys are lower case, unlike the rest, and must match the
                        // response exactly.
                        data.setSongTitle(obj.optString("song_title"));
                        data.setImgUrl(obj.optString("img_url"));
                        mnetDataSets.add(data);
                    }
                }
                return mnetDataSets;
            }
        }
        // A null array and an empty array both return null.
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // Only the data array of the response is read.
        return parseArrayData(parserDataSet.getDataJsonArray());
    }

}

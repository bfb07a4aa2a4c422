/*
 * Builds creator data sets from the response's data array, copying each field by its JSON key
 * instead of using Gson. Each object element becomes one data set. Int fields come from optInt and
 * string fields from optString. A null or empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerCreatorDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * 뮤직 스타일러에서 크리에이터를 분석하여 표시하기 위해서 처리
 ******************************************************/


public class MusicStylerCreatorDataParser implements MnetArrayDataParser {
	public MusicStylerCreatorDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data)
    {
        if (jsonArr_data != null) {
            int length = jsonArr_data.length();
            if (length > 0) {
                // The list is created only after the length check, so an empty array returns null.
                ArrayList<MSBaseDataSet> mnetDataSets = new ArrayList<MSBaseDataSet>();

                for (int i = 0; i < length; i++) {
                    JSONObject obj = jsonArr_data.optJSONObject(i);

                    // Non-object elements come back null from optJSONObject and are skipped.
                    if (obj != null) {
                        // Fields are set one by one, so a new or renamed server key needs a
                        // matching line here.
                        MusicStylerCreatorDataSet data = new MusicStylerCreatorDataSet();
                        // optInt also accepts numeric strings, so "12" becomes 12; missing or
                        // non-numeric values give 0.
                        data.setPlayNo(obj.optInt("PLAY_NO"));
                        data.setMCode(obj.optInt("MCODE"));
                        // optString gives "" for a missing key, so no string field is left null.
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
                        // These two keys are lower case and the rest are upper case, so the
                        // spelling must match the response exactly.
                        data.setSongTitle(obj.optString("song_title"));
                        data.setImgUrl(obj.optString("img_url"));
                        // PLAY_LIST_CNT through FOLLOWER_YN are read in addition to the fields the
                        // styler list parser reads.
                        data.setPlaylistCnt(obj.optInt("PLAY_LIST_CNT"));
                        data.setFollowerCnt(obj.optInt("FOLLOWER_CNT"));
                        data.setNickName(obj.optString("NICKNAME"));
                        data.setFollowerYN(obj.optString("FOLLOWER_YN"));
                        mnetDataSets.add(data);
                    }
                }
                // An array of 3 objects and 1 non-object yields a list of 3 creators.
                return mnetDataSets;
            }
        }

        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // Reads only the response's data array.
        return parseArrayData(parserDataSet.getDataJsonArray());
    }
}

/*
 * Maps the data object of a playlist response into a DetailPlaylistDataSet, copying each field by
 * its JSON key.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import org.json.JSONObject;

/** 재생목록 파서 */
public class DetailPlaylistDataParser implements MnetDataParser {
    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet dataSet) {
        // Returns null when the data set or its data object is null.
        JSONObject js = null;
        if (dataSet != null)
            js = dataSet.getdataJsonObj();

        if (js != null) {
            DetailPlaylistDataSet detailPlaylistDataSet = new DetailPlaylistDataSet();
            // optInt and optString fall back to 0 and an empty string for missing keys, so an
            // absent field never stops parsing.
            detailPlaylistDataSet.setPlayNo(js.optInt("PLAY_NO"));
            detailPlaylistDataSet.setMCode(js.optInt("MCODE"));
            detailPlaylistDataSet.setTitle(js.optString("TITLE"));
            detailPlaylistDataSet.setPlayGb(js.optString("PLAY_GB"));
            detailPlaylistDataSet.setPlayCd(js.optString("PLAY_CD"));
            detailPlaylistDataSet.setUpdateDt(js.optString("UPDATE_DT"));
            detailPlaylistDataSet.setListCnt(js.optInt("LIST_CNT"));
            // The ALBUM_IDS key is stored as one string through setAlbumId.
            detailPlaylistDataSet.setAlbumId(js.optString("ALBUM_IDS"));
            detailPlaylistDataSet.setImgDt(js.optString("IMG_DT"));
            detailPlaylistDataSet.setCreateDt(js.optString("CREATE_DT"));
            detailPlaylistDataSet.setFavoriteFlg(js.optString("FAVORITE_FLG"));
            detailPlaylistDataSet.setViewCnt(js.optInt("VIEW_CNT"));
            detailPlaylistDataSet.setTheme(js.optString("THEME"));
            detailPlaylistDataSet.setTag(js.optString("TAG"));
            // These lower-case keys differ from the upper-case keys around them and must match the
            // response exactly as written.
            detailPlaylistDataSet.setSongTitle(js.optString("song_title"));
            detailPlaylistDataSet.setImgUrl(js.optString("img_url"));
            detailPlaylistDataSet.setNickname(js.optString("NICKNAME"));

            return detailPlaylistDataSet;
        }

        return null;
    }
}

/*
 * Builds a DetailVideoInfoDataSet from a video detail response. The info object supplies the
 * scalar fields, and the first object of the data array adds the artist list and the bitrate. Null
 * is returned when the response or its info object is missing.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 비디오 상세 정보 파서
 */
public class DetailVideoInfoDataParser implements MnetDataParser {
    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet dataSet) {
        JSONObject infoJs = null;
        if (dataSet != null)
            infoJs = dataSet.getinfoJsonObj();

        if (infoJs != null) {
            DetailVideoInfoDataSet infoDataSet = new DetailVideoInfoDataSet();
            infoDataSet.setMvid(infoJs.optString("mvid"));
            infoDataSet.setMvtitle(infoJs.optString("mvtitle"));
            infoDataSet.setMvsubtitle(infoJs.optString("mvsubtitle"));
            infoDataSet.setMvgrade(infoJs.optString("mvgrade"));
            infoDataSet.setDisplayflg(infoJs.optString("displayflg"));
            infoDataSet.setReleaseymd(infoJs.optString("releaseymd"));
            infoDataSet.setRunningtime(infoJs.optString("runningtime"));
            infoDataSet.setMvintro(infoJs.optString("mvintro"));
            infoDataSet.setGenrecd(infoJs.optString("genrecd"));
            infoDataSet.setGenrenm(infoJs.optString("genrenm"));
            infoDataSet.setSongid(infoJs.optString("songid"));
            infoDataSet.setStgb(infoJs.optString("stgb"));
            infoDataSet.setDlgb(infoJs.optString("dlgb"));
            infoDataSet.setIosstgb(infoJs.optString("iosstgb"));
            infoDataSet.setAndstgb(infoJs.optString("andstgb"));
            infoDataSet.setFreestflg(infoJs.optString("freestflg"));
            infoDataSet.setMvcd(infoJs.optString("mvcd"));

            infoDataSet.setHdstgb(infoJs.optString("hdstgb"));
            infoDataSet.setAdultflg(infoJs.optString("adultflg"));
            infoDataSet.setAlbumid(infoJs.optString("albumid"));
            infoDataSet.setAlbumnm(infoJs.optString("albumnm"));
            infoDataSet.setARTIST_IDS(infoJs.optString("ARTIST_IDS"));
            infoDataSet.setARTIST_NMS(infoJs.optString("ARTIST_NMS"));
            infoDataSet.setIMG_ID(infoJs.optString("IMG_ID"));
            infoDataSet.setIMG_DT(infoJs.optString("IMG_DT"));

            infoDataSet.setAPICODE(infoJs.optString("APICODE"));
            infoDataSet.setVrFlag(infoJs.optString("vrFlag"));
            // Counts are read with optInt, so missing or non-numeric values become 0; the other
            // fields are strings.
            infoDataSet.setVIDEO_TOT_CNT(infoJs.optInt("VIDEO_TOT_CNT"));
            infoDataSet.setCOMMENT_CNT(infoJs.optInt("COMMENT_CNT"));

            infoDataSet.setDistributecompanynm(infoJs.optString("distributecompanynm"));
            infoDataSet.setPlanningcompanynm(infoJs.optString("planningcompanynm"));

            // dataSet is non-null here, because infoJs could only have been set from it.
            JSONArray dataArray = dataSet.getDataJsonArray();
            if (dataArray != null) {
                Gson gson = new Gson();
                // Only the first element is read; any further elements are ignored.
                JSONObject js = dataArray.optJSONObject(0);
                if (js != null) {
                    JSONArray artistarr = js.optJSONArray("artinfo");
                    if (artistarr != null) {
                        // The TypeToken preserves the ArtistItem element type for Gson.
                        Type type = new TypeToken<ArrayList<ArtistItem>>() {
                        }.getType();
                        ArrayList<ArtistItem> arrayList = gson.fromJson(artistarr.toString(), type);
                        infoDataSet.setArtistItemList(arrayList);
                    }

                    // Maps "2M" to mHD and "5M" to mFHD, each an empty string when its key is
                    // absent.
                    JSONObject bitrateJS = js.optJSONObject("bitrate");
                    if (bitrateJS != null) {
                        DetailVideoInfoDataSet.HDLiveBitrate bitrate = new DetailVideoInfoDataSet.HDLiveBitrate();
                        bitrate.mHD = bitrateJS.optString("2M");
                        bitrate.mFHD = bitrateJS.optString("5M");
                        // Assigned directly to the field rather than through a setter.
                        infoDataSet.HDLiveBitrate = bitrate;
                    }
                }
            }

            // Returned even when the data array is missing; in that case artists and bitrate stay
            // unset.
            return infoDataSet;
        }

        return null;
    }
}

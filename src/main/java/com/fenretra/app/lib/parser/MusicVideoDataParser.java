/*
 * Turns the response's data array into a list of music video data sets. Gson first maps each
 * object element. Then the element's "bitrate" object is copied into a nested holder, and its
 * "artinfo" array is decoded into typed artists. Both are set directly on public fields. A null or
 * empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * 음악 영상 데이터를 분석하여 목록화 한다
 ******************************************************/


public class MusicVideoDataParser implements MnetArrayDataParser {
	public MusicVideoDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data)
    {
        if (jsonArr_data != null) {
            Gson gson = new Gson();
            int length = jsonArr_data.length();
            if (length > 0) {
                // The list is created only after the length check, so no videos gives null.
                ArrayList<MSBaseDataSet> msDataSets = new ArrayList<MSBaseDataSet>();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);

                    // optJSONObject gives null for non-object elements, which are skipped.
                    if (jsonObj_data_item != null) {
                        MusicVideoDataSet dataSet = gson.fromJson(jsonObj_data_item.toString(), MusicVideoDataSet.class);
                        // bitrate is read as a JSON object, not an array; when it is absent or of
                        // another type, the holder is not set.
                        JSONObject jsonObj_bitrate = jsonObj_data_item.optJSONObject("bitrate");

                        if (jsonObj_bitrate != null) {
                            // A new holder is made for each video. Its "2M" value goes to mHD and
                            // its "5M" value goes to mFHD, and a missing key gives "".
                            MusicVideoDataSet.HDLiveBitrate HDLiveBitrate = new MusicVideoDataSet.HDLiveBitrate();
                            HDLiveBitrate.mHD = jsonObj_bitrate.optString("2M");
                            HDLiveBitrate.mFHD = jsonObj_bitrate.optString("5M");
                            dataSet.mHDLiveBitrate = HDLiveBitrate;
                        }

                        JSONArray jsonArr_artistInfo = jsonObj_data_item.optJSONArray("artinfo");

                        if (jsonArr_artistInfo != null) {
                            // The TypeToken makes Gson build ArtistItem elements, which matches
                            // the unchecked cast to ArrayList<ArtistItem>.
                            Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                            dataSet.artistItemList = (ArrayList<ArtistItem>) gson.fromJson(jsonArr_artistInfo.toString(), type);
                        }
                        msDataSets.add(dataSet);
                    }
                }

                return msDataSets;
            }
        }
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        return parseArrayData(parserDataSet.getDataJsonArray());
    }

}

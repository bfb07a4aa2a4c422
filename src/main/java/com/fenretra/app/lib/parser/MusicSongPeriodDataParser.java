/*
 * Reads the "eraChartList" array from the response's data object. Each object in it becomes a song
 * data set, with its "artinfo" array decoded into typed artists, so the steps match the song list
 * parser one level down. Errors are logged and lead to null or a partial list.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * MusicSongPeriodDataParser
 * 시대별 음악 리스트 파서
 ******************************************************/


public class MusicSongPeriodDataParser implements MnetArrayDataParser
{
	public MusicSongPeriodDataParser() {
    }

    /**
     * Returns null for null input, for a missing or non-array "eraChartList", and for an empty
     * array; otherwise returns the list of object elements.
     */
    public ArrayList<MSBaseDataSet> parseData(JSONObject jsonObj_data)
    {
        if (jsonObj_data != null) {
            // Kept null until a non-empty array is found, so each early exit inside the try
            // returns null.
            ArrayList<MSBaseDataSet> msDataSets = null;

            try {
                // getJSONArray throws rather than returning null when the key is absent, so a
                // missing list goes to the catch.
                JSONArray jsonArr_data = jsonObj_data.getJSONArray("eraChartList");

                // The length is checked here and again just below. Both checks must pass before
                // the list is created.
                if (jsonArr_data != null && jsonArr_data.length() > 0) {
                    int length = jsonArr_data.length();

                    if (length > 0) {
                        msDataSets = new ArrayList<MSBaseDataSet>();
                        Gson gson = new Gson();

                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);

                            // Non-object entries are skipped, so the result can be shorter than
                            // the chart array.
                            if (jsonObj_data_item != null) {
                                MusicSongDataSet dataSet = gson.fromJson(jsonObj_data_item.toString(), MusicSongDataSet.class);
                                JSONArray jsonArr_artistInfo = jsonObj_data_item.optJSONArray("artinfo");

                                if (jsonArr_artistInfo != null) {
                                    // The TypeToken gives Gson the ArrayList<ArtistItem> type, so
                                    // it builds typed artist items.
                                    Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                                    ArrayList<ArtistItem> artistItemList = gson.fromJson(jsonArr_artistInfo.toString(), type);

                                    if (artistItemList != null) {
                                        dataSet.setArtistItemList(artistItemList);
                                    }
                                }

                                msDataSets.add(dataSet);
                            }
                        }

                    }
                }
            }
            catch(Exception e) {
                // If Gson throws part-way through the loop, msDataSets already holds the earlier
                // songs and is returned with only those songs.
                MSMetisLog.e(getClass().getName(), e);
            }

            return msDataSets;
        }

        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        // Reads the data object, not the data array, because the list sits under a named key.
        return parseData(parserDataSet.getdataJsonObj());
    }
}

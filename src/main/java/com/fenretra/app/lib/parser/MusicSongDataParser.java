/*
 * Turns the response's data array into a list of song data sets. Gson maps each object element,
 * and then any "artinfo" array in it is decoded into a typed ArtistItem list and set on the song.
 * A null or empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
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
 * 음악 정보를 분석하여 음악 목록의 형태로 구성한다
 ******************************************************/


public class MusicSongDataParser implements MnetArrayDataParser
{
    public MusicSongDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data)
    {
        if (jsonArr_data != null) {
            int length = jsonArr_data.length();
            if (length > 0) {
                // The list is created only after the length check, so callers get null, not an
                // empty list, for no songs.
                ArrayList<MSBaseDataSet> msDataSets = new ArrayList<MSBaseDataSet>();
                Gson gson = new Gson();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);

                    // optJSONObject gives null for non-object elements, which are skipped.
                    if (jsonObj_data_item != null) {
                        // Gson maps the element's own keys onto MusicSongDataSet fields; the
                        // artists are set apart from that in the next step.
                        MusicSongDataSet dataSet = gson.fromJson(jsonObj_data_item.toString(), MusicSongDataSet.class);
                        JSONArray jsonArr_artistInfo = jsonObj_data_item.optJSONArray("artinfo");
                        if (jsonArr_artistInfo != null) {
                            // The TypeToken subclass keeps the generic element type so that Gson
                            // creates ArtistItem objects, not maps.
                            Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                            ArrayList<ArtistItem> artistItemList = gson.fromJson(jsonArr_artistInfo.toString(), type);
                            // The artist list is set only when Gson returns a list, so a song
                            // without "artinfo" keeps the list Gson gave it.
                            if (artistItemList != null) {
                                dataSet.setArtistItemList(artistItemList);
                            }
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
        // Reads the response's top-level data array; the data object is not used.
        return parseArrayData(parserDataSet.getDataJsonArray());
    }
}

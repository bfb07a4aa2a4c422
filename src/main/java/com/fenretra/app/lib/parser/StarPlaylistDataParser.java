/*
 * Converts a JSON array of public playlist entries into a list of PlaylistDataSet objects. The
 * MnetJsonDataSet overload takes the response's data array and hands it to the JSONArray overload,
 * which maps each object entry through Gson.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 공개 플레이 리스트
 */
public class StarPlaylistDataParser implements MnetArrayDataParser {
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray dataJsonArray) {
        // A null or empty array yields null rather than an empty list, so callers must check for
        // null.
        if (dataJsonArray == null) {
            return null;
        }
        int length = dataJsonArray.length();
        if (length <= 0) {
            return null;
        }
        ArrayList<MSBaseDataSet> MSBaseDataSets = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = dataJsonArray.optJSONObject(i);
            // Non-object entries are skipped, so three entries with one string among them give two
            // items.
            if (jsonObject != null) {
                PlaylistDataSet playlistDataSet = gson.fromJson(jsonObject.toString(), PlaylistDataSet.class);
                MSBaseDataSets.add(playlistDataSet);
            }
        }
        return MSBaseDataSets;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
        return parseArrayData(jsonDataSet.getDataJsonArray());
    }
}

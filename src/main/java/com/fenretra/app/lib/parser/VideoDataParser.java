/*
 * Builds a mixed list of music video and clip data sets from a JSON array, choosing the target
 * type by each entry's doctype. Entries with doctype mv become MusicVideoDataSet and entries with
 * clip become HDLiveDataSet. Both are filled by Gson, then given a bitrate pair from the bitrate
 * object and an artist list from artinfo. Entries with any other doctype or no doctype, and
 * entries that are not objects, are dropped. The MnetJsonDataSet overload returns null for a null
 * response and otherwise forwards its data array.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 음악비디오 dataSet
 */
public class VideoDataParser implements MnetArrayDataParser {
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray dataJsonArray) {
        // Only a null array gives null; an empty array gives an empty list.
        if (dataJsonArray == null)
            return null;

        Gson gson = new Gson();
        int length = dataJsonArray.length();
        // The capacity is the input length, an upper bound because entries can be dropped.
        ArrayList<MSBaseDataSet> MSBaseDataSets = new ArrayList<>(length);

        JSONObject jsonObject = null;
        for (int i = 0; i < length; i++) {
            jsonObject = dataJsonArray.optJSONObject(i);
            if(jsonObject != null) {
                String doctype = "";
                try {
                    // get throws when the key is missing; the exception is printed and doctype
                    // stays empty, so the entry matches neither branch and is skipped.
                    doctype = jsonObject.get("doctype").toString();
                } catch (JSONException e ) {
                    e.printStackTrace();
                }
                // The match is exact and case-sensitive, so an entry whose doctype is MV or Clip
                // is dropped as well.
                if( doctype.equals("mv") ) {
                    MusicVideoDataSet musicVideoDataSet = gson.fromJson(jsonObject.toString(), MusicVideoDataSet.class);

                    MusicVideoDataSet.HDLiveBitrate bit = null;
                    JSONObject bitJson = jsonObject.optJSONObject("bitrate");
                    if (bitJson != null) {
                        bit = new MusicVideoDataSet.HDLiveBitrate();
                        // The 2M key fills mHD and 5M fills mFHD, with a missing key giving an
                        // empty string; without a bitrate object, mHDLiveBitrate is not assigned
                        // here.
                        bit.mHD = bitJson.optString("2M");
                        bit.mFHD = bitJson.optString("5M");

                        musicVideoDataSet.mHDLiveBitrate = bit;
                    }

                    JSONArray jsonSongArray = jsonObject.optJSONArray("artinfo");
                    if (jsonSongArray != null) {
                        Type type = new TypeToken<ArrayList<ArtistItem>>() {
                        }.getType();
                        ArrayList<ArtistItem> itemList = gson.fromJson(jsonSongArray.toString(), type);
                        // The Gson result is assigned as it comes, null included.
                        musicVideoDataSet.artistItemList = itemList;
                    }
                    MSBaseDataSets.add(musicVideoDataSet);
                }
                else if( doctype.equals("clip") ) {
                    // Same steps as the mv branch, applied to HDLiveDataSet and its own bitrate
                    // and artist fields.
                    HDLiveDataSet HDLiveDataSet = gson.fromJson(jsonObject.toString(), HDLiveDataSet.class);

                    HDLiveDataSet.HDLiveBitrate bit = null;
                    JSONObject bitJson = jsonObject.optJSONObject("bitrate");
                    if (bitJson != null) {
                        bit = new HDLiveDataSet.HDLiveBitrate();
                        bit.mHD = bitJson.optString("2M");
                        bit.mFHD = bitJson.optString("5M");
                        HDLiveDataSet.mHDLiveBitrate = bit;
                    }

                    JSONArray jsonSongArray = jsonObject.optJSONArray("artinfo");
                    if (jsonSongArray != null) {
                        Type type = new TypeToken<ArrayList<ArtistItem>>() {
                        }.getType();
                        ArrayList<ArtistItem> itemList = gson.fromJson(jsonSongArray.toString(), type);
                        // In this branch a null result leaves mArtistInfo unchanged.
                        if (itemList != null) {
                            HDLiveDataSet.mArtistInfo = itemList;
                        }
                    }
                    MSBaseDataSets.add(HDLiveDataSet);
                }
            }
        }
        return MSBaseDataSets;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
        if (jsonDataSet != null) {
            return parseArrayData(jsonDataSet.getDataJsonArray());
        }
        return null;
    }
}

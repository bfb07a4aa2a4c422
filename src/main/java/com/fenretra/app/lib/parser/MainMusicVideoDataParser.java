/*
 * Turns a JSON array of music videos into rows of two for the main music screen. The
 * MnetJsonDataSet entry point hands the wrapper's JSON array to the JSONArray overload. That
 * overload pairs elements i and i+1 into one MainMusicVideoDataSet. Gson deserializes each side
 * into a MusicVideoDataSet, and its bitrate and artist data are then filled from the raw JSON.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MainMusicVideoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 음악 Main - MV List
 */
public class MainMusicVideoDataParser implements MnetArrayDataParser {
    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet dataSet) {
        // Passes the wrapper's array straight on; a null array makes the overload return null.
        return this.parseArrayData(dataSet.getDataJsonArray());
    }

    /**
     * Returns null for a null or empty array rather than an empty list. Otherwise it makes one row
     * per two elements, so 5 elements give rows (0,1), (2,3) and (4, none).
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray array) {
        if (array == null) {
            return null;
        }

        // One Gson instance serves every element and artist list in the call.
        Gson gson = new Gson();

        int cnt = array.length();

        if (cnt > 0) {
            ArrayList<MSBaseDataSet> mlist = new ArrayList<>();

            for(int i=0; i<cnt ; i+=2) {
                // optJSONObject returns null past the end, which is how an odd-length array leaves
                // item2 of the last row null.
                JSONObject jsonObj1 = array.optJSONObject(0+i);
                JSONObject jsonObj2 = array.optJSONObject(1+i);


                // A row is added even when both slots are null, for example when the elements are
                // not objects.
                MainMusicVideoDataSet musicVideoDataSet = new MainMusicVideoDataSet();

                if(jsonObj1 != null) {
                  // Gson maps the element's fields by its own rules; the steps below then fill
                  // mHDLiveBitrate and artistItemList from the raw JSON when those keys are
                  // present.
                  MusicVideoDataSet od = gson.fromJson(jsonObj1.toString(), MusicVideoDataSet.class);
                  JSONObject bitratejsonObject = jsonObj1.optJSONObject("bitrate");
                  if(bitratejsonObject != null){
                      MusicVideoDataSet.HDLiveBitrate hd = new MusicVideoDataSet.HDLiveBitrate();
                      // The "2M" and "5M" entries become mHD and mFHD; a missing key gives an
                      // empty string.
                      hd.mHD = bitratejsonObject.optString("2M");
                      hd.mFHD = bitratejsonObject.optString("5M");
                      od.mHDLiveBitrate = hd;
                  }

                  // artinfo 추가
                  JSONArray jsonArtistArray = jsonObj1.optJSONArray("artinfo");
                  if(jsonArtistArray != null) {
                      Type listType = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                      // Set from "artinfo" after the Gson step, so this value takes the place of
                      // any list that step produced.
                      od.artistItemList = gson.fromJson(jsonArtistArray.toString(), listType);
                  }

                  musicVideoDataSet.item1 = od;
                }

                if(jsonObj2 != null) {
                    MusicVideoDataSet od = gson.fromJson(jsonObj2.toString(), MusicVideoDataSet.class);
                    JSONObject bitratejsonObject = jsonObj2.optJSONObject("bitrate");
                    if(bitratejsonObject != null){
                        MusicVideoDataSet.HDLiveBitrate hd = new MusicVideoDataSet.HDLiveBitrate();
                        hd.mHD = bitratejsonObject.optString("2M");
                        hd.mFHD = bitratejsonObject.optString("5M");
                        od.mHDLiveBitrate = hd;
                    }

                    // artinfo 추가
                    JSONArray jsonArtistArray = jsonObj2.optJSONArray("artinfo");
                    if(jsonArtistArray != null) {
                        Type listType = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                        od.artistItemList = gson.fromJson(jsonArtistArray.toString(), listType);
                    }

                    musicVideoDataSet.item2 = od;
                }

                // Every row is marked "N"; this parser inserts no ad rows.
                musicVideoDataSet.adFlag = "N";
                mlist.add(musicVideoDataSet);
            }

            return mlist;
        }

        return null;
    }
}

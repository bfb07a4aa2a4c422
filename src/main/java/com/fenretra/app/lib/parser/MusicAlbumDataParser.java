/*
 * Builds album list entries from the response's data array. Gson maps each object element to an
 * album data set first. Then the element's "artinfo" and "genreinfo" arrays, when present, are
 * decoded again as typed lists and stored through setters. A null or empty array gives null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.GenreItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/******************************************************
 * 음악 앨범 정보목록으로 항목을 구성한다
 ******************************************************/


public class MusicAlbumDataParser implements MnetArrayDataParser  {
	public MusicAlbumDataParser() {
    }

    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArr_data)
    {
        if (jsonArr_data != null) {
            Gson gson = new Gson();
            int length = jsonArr_data.length();
            if (length > 0) {
                ArrayList<MSBaseDataSet> mnetDataSets = new ArrayList<MSBaseDataSet>();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj_data_item = jsonArr_data.optJSONObject(i);

                    if (jsonObj_data_item != null) {
                        // Gson fills the flat fields from the whole element; the nested arrays are
                        // then decoded on their own so that they become typed item lists.
                        MusicAlbumDataSet dataSet = gson.fromJson(jsonObj_data_item.toString(), MusicAlbumDataSet.class);
                        JSONArray jsonArr_artinfo = jsonObj_data_item.optJSONArray("artinfo");
                        if (jsonArr_artinfo != null) {
                            // The anonymous TypeToken subclass keeps the ArrayList<ArtistItem>
                            // element type at runtime; without it Gson would build generic maps
                            // instead of ArtistItem objects.
                            Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                            ArrayList<ArtistItem> artistItemList = gson.fromJson(jsonArr_artinfo.toString(), type);
                            // The setter runs only when the key holds an array, so otherwise the
                            // artist list stays as Gson left it.
                            if (artistItemList != null) {
                                dataSet.setArtistItemList(artistItemList);
                            }
                        }

                        // Genre info uses the same steps as artist info, with its own TypeToken
                        // for GenreItem.
                        JSONArray jsonArr_genreinfo = jsonObj_data_item.optJSONArray("genreinfo");

                        if (jsonArr_genreinfo != null) {
                            Type type = new TypeToken<ArrayList<GenreItem>>(){}.getType();
                            ArrayList<GenreItem> genreItemList = gson.fromJson(jsonArr_genreinfo.toString(), type);
                            if (genreItemList != null) {
                                dataSet.setGenreItemList(genreItemList);
                            }
                        }

                        mnetDataSets.add(dataSet);
                    }
                }

                // Non-object elements are skipped, so an array of 5 with 1 non-object yields 4
                // entries.
                return mnetDataSets;
            }
        }
        // Both a null array and an empty one return null.
        return null;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet parserDataSet) {
        return parseArrayData(parserDataSet.getDataJsonArray());
    }
}

/*
 * Maps each object of a JSON array onto a MusicLyricsDataSet with Gson, returning the list as
 * MSBaseDataSet rows.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicLyricsDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchLyricsDataParser implements MnetArrayDataParser
{

    /**
     * Spelled parserArrayData rather than parseArrayData, so it is a separate method from the
     * interface one; SearchAllDataParser calls it by this name. Null or empty input gives null.
     */
    public ArrayList<MSBaseDataSet> parserArrayData(JSONArray jsonArray)
    {
        if ( jsonArray != null)
        {
            final int length = jsonArray.length();
            
            if(length > 0)
            {
                ArrayList<MSBaseDataSet> arrayItem = new ArrayList<MSBaseDataSet>();
                Gson gson = new Gson();
                
                JSONObject jsonObject = null;
                MusicLyricsDataSet item;
                
                for ( int i = 0; i < length ; i++ )
                {
                    jsonObject = jsonArray.optJSONObject(i); 
                    // Entries that are not JSON objects are skipped, with nothing added in their
                    // place.
                    if(jsonObject != null)
                    {
                        item = gson.fromJson(jsonObject.toString(), MusicLyricsDataSet.class);
                        arrayItem.add(item);   
                    }  
                }
                
                return arrayItem;
            }
        }
        return null;
    }
    
    @Override
    public ArrayList<MSBaseDataSet> parseArrayData( MnetJsonDataSet jsonDataSet )
    {
        // Requires a non-null data set.
        return parserArrayData(jsonDataSet.getDataJsonArray()); 
    }

}

/*
 * Maps each object in a JSON array onto an ArtistItem with Gson and returns them as a list.
 * Non-object entries are skipped; a null or empty array gives null rather than an empty list.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchArtistDataParser implements MnetArrayDataParser
{
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray)
    {
        if ( jsonArray != null)
        {
            Gson gson = new Gson();
            final int length = jsonArray.length();
            
            if(length > 0)
            {
                ArrayList<MSBaseDataSet> arrayItem = new ArrayList<MSBaseDataSet>();
                               
                JSONObject jsonObj = null;
                ArtistItem dataSet;
                
                for ( int i = 0; i < length ; i++ )
                {
                    jsonObj = jsonArray.optJSONObject(i); 
                    if(jsonObj != null)
                    {
                        // Mapping is by Gson reflection, so JSON keys must match ArtistItem's
                        // field names or annotations to be filled.
                        dataSet = gson.fromJson(jsonObj.toString(), ArtistItem.class);
                        arrayItem.add(dataSet);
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
        // Requires a non-null data set; SearchAllDataParser calls the JSONArray method directly
        // instead.
        return parseArrayData(jsonDataSet.getDataJsonArray()); 
    }
    
}

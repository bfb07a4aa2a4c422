/*
 * Turns the data array of a keyword response into SearchKeywordDataSet objects through Gson, one
 * for each JSON object entry.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.SearchKeywordDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchKeywordDataParser implements MnetArrayDataParser
{
    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet)
    {
        JSONArray jsonArray = jsonDataSet.getDataJsonArray();

        if ( jsonArray != null)
        {
            final int length = jsonArray.length();
            
            if(length > 0)
            {
                ArrayList<MSBaseDataSet> arrayItem = new ArrayList<MSBaseDataSet>();
                Gson gson = new Gson();
                
                JSONObject jsonObjects = null;
                
                for ( int i = 0; i < length ; i++ )
                {
                    jsonObjects = jsonArray.optJSONObject(i); 
                    if(jsonObjects != null)
                    {
                        // One Gson instance is created per call and reused for every entry.
                        SearchKeywordDataSet item = gson.fromJson(jsonObjects.toString(), SearchKeywordDataSet.class);
                        
                        arrayItem.add(item);
                    }
                }
                
                return arrayItem;
            }
        }
        return null;
    }

}

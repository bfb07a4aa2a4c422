/*
 * Flattens a related-songs response into one list of MusicSongDataSet rows grouped into sections.
 * For each object in the data array it first collects the artistnm names from composerlist and
 * writerlist. It then appends the rows of otherlist, composelist and writelist in that fixed order
 * through ListDataParser. The first row of each section is marked as the header and carries the
 * section's row count and that section's name list.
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
import org.json.JSONException;
import org.json.JSONObject;

public class RelationSongDataParser implements MnetArrayDataParser
{
    /**
     * These key strings also become the title stored on every row of their section by
     * ListDataParser.
     */
    final String OTHER_LIST = "otherlist";
    final String COMPOSE_LIST = "composelist";
    final String WRITE_LIST = "writelist";
    
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray)
    {
        if ( jsonArray != null)
        {
            final int length = jsonArray.length();
            
            if(length > 0)
            {
                ArrayList<MSBaseDataSet> arrayItem = new ArrayList<MSBaseDataSet>();
                Gson gson = new Gson();
                
                JSONObject jsonObject = null;
                
                for ( int i = 0; i < length ; i++ )
                {
                    jsonObject = jsonArray.optJSONObject(i); 
                    
                    JSONArray composerjsonArray = jsonObject.optJSONArray("composerlist");
                    
                    // Created even when composerlist is absent, so the composelist header row
                    // receives an empty list rather than null.
                    ArrayList<String> composerArrayItem = new ArrayList<String>();
                    
                    if(composerjsonArray != null)
                    {
                        for(int j=0; j < composerjsonArray.length(); j++)
                        {
                            try
                            {
                                // getJSONObject and getString throw on a non-object entry or a
                                // missing artistnm; the catch logs it and skips just that name,
                                // keeping the rest.
                                composerArrayItem.add(composerjsonArray.getJSONObject(j).getString("artistnm"));
                            }
                            catch ( JSONException e)
                            {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                        }
                    }
                    
                    JSONArray writerjsonArray = jsonObject.optJSONArray("writerlist");
                    
                    ArrayList<String> writerArrayItem = new ArrayList<String>();
                    
                    if(writerjsonArray != null)
                    {
                        for(int j=0; j < writerjsonArray.length(); j++)
                        {
                            try
                            {
                                writerArrayItem.add(writerjsonArray.getJSONObject(j).getString("artistnm"));
                            }
                            catch ( JSONException e)
                            {
                                MSMetisLog.e(getClass().getName(), e);
                            }
                            
                        }
                    }
                    
                    
                    // otherlist passes null for personList, so its header row carries null name
                    // lists; the order of these three calls fixes the section order in the output.
                    ListDataParser(OTHER_LIST, jsonObject, gson, arrayItem, null);
                    ListDataParser(COMPOSE_LIST, jsonObject, gson, arrayItem, composerArrayItem);
                    ListDataParser(WRITE_LIST, jsonObject, gson, arrayItem, writerArrayItem);
                    
                }
                
                return arrayItem;
            }
        }
        return null;
    }
    
    /**
     * Appends one row per object in the named array to arrayItem; an absent or empty array adds
     * nothing. Non-object entries are skipped but still count in cnt, so the header's count
     * reflects the raw array length.
     */
    void ListDataParser(String listStr, JSONObject jsonObject, Gson gson, ArrayList<MSBaseDataSet> arrayItem, ArrayList<String> personList)
    {
        final JSONArray infoJsonArray = jsonObject.optJSONArray(listStr);
        if(infoJsonArray == null)
            return;
        
        final int cnt = infoJsonArray.length();
        
        if(cnt <= 0)
            return;
        
        for(int i=0; i < cnt; i++)
        {
            JSONObject infojsonObject = infoJsonArray.optJSONObject(i); 
            MusicSongDataSet dataSet = null;
            if(infojsonObject != null)
            {
                
                dataSet = gson.fromJson(infojsonObject.toString(), MusicSongDataSet.class);
                
                dataSet.setTitle(listStr);
                                
                // Only index 0 becomes the header, so if the first entry is not an object, no row
                // in that section is marked.
                if(i == 0)
                {
                    dataSet.setbTitel(true);
                    // The same personList is set as both composer and writer list, so the
                    // composelist header holds composer names in both fields and the writelist
                    // header holds writer names in both.
                    dataSet.setComposerItemList(personList);
                    dataSet.setWriterItemList(personList);
                    // For example, a composelist of 4 entries stores "4" on its first row.
                    dataSet.setSubtitle_cnt(Integer.toString(cnt));
                }
                
                JSONArray artistJasonArray = infojsonObject.optJSONArray("artinfo");
                
                if (artistJasonArray != null)
                {
                    // artinfo is mapped as a typed list of ArtistItem; when it is absent, the row
                    // keeps whatever artist list Gson left.
                    Type listType = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
                    ArrayList<ArtistItem> artistList = gson.fromJson(artistJasonArray.toString(), listType);
                    
                    if( null != artistList )
                    {
                        dataSet.setArtistItemList(artistList);
                    }
                }
                
                arrayItem.add(dataSet);  
                
            }
            
        }
        
    
    }
    
    @Override
    public ArrayList<MSBaseDataSet> parseArrayData( MnetJsonDataSet jsonDataSet )
    {
        // Requires a non-null data set.
        return parseArrayData(jsonDataSet.getDataJsonArray()); 
    }

}

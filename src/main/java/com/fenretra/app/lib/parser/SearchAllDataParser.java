/*
 * Builds the combined search result by handing each named array of the data object to the parser
 * for that content type and storing a shortened list in SearchAllDataSet. Songs are cut to five
 * entries and every other category to three through checkDataCnt. Whatever each sub-parser
 * returns, including null, is stored after trimming, so any list on the result may be null. The
 * whole result is null only when the data object is absent.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.SearchAllDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAllDataParser implements MnetDataParser
{
    /**
     * Per-category caps applied through checkDataCnt: 5 for songs, 3 for every other list.
     */
    private static final int SEARCH_ALL_SONG_MAX = 5;
    private static final int SEARCH_ALL_OTHER_MAX = 3;
    
    final String SONG_LIST = "songlist";
    final String ALBUM_LIST = "albumlist";
    final String ARTIST_LIST = "artistlist";
    final String MV_LIST = "mvlist";
    final String CLIP_LIST = "cliplist";
    final String MNETTV_LIST = "cliplist_type_1";
    final String PLAYLIST_SONG_LIST = "playlist_song";
    final String PLAYLIST_VIDEO_LIST = "playlist_video";
    final String LYRIC_LIST = "lyricslist";
    
    @Override
    public MSBaseDataSet parseData( MnetJsonDataSet jsonDataSet )
    {
        // Requires a non-null data set.
        JSONObject jsonObj = jsonDataSet.getdataJsonObj();

        if (jsonObj != null)
        {
            SearchAllDataSet allDataSet = new SearchAllDataSet();
            ArrayList<MSBaseDataSet> arrayItem = null;
            
            JSONArray jsonArray = jsonObj.optJSONArray(SONG_LIST);               
            arrayItem = new MusicSongDataParser().parseArrayData(jsonArray);
            allDataSet.setmMusicSongArrayList(checkDataCnt(arrayItem, SEARCH_ALL_SONG_MAX));
            
            jsonArray = jsonObj.optJSONArray(ALBUM_LIST);              
            arrayItem = new MusicAlbumDataParser().parseArrayData(jsonArray);
            allDataSet.setmAlbumArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(ARTIST_LIST);               
            arrayItem = new SearchArtistDataParser().parseArrayData(jsonArray);
            allDataSet.setmArtistArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(MV_LIST);              
            arrayItem = new MusicVideoDataParser().parseArrayData(jsonArray);
            allDataSet.setmMvArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(CLIP_LIST);              
            // The clip and cliplist_type_1 arrays share HDLiveDataParser, and the two playlist
            // arrays likewise share PlaylistDataParser, each stored in its own field.
            arrayItem = new HDLiveDataParser().parseArrayData(jsonArray);
            allDataSet.setmClipArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(MNETTV_LIST);              
            arrayItem = new HDLiveDataParser().parseArrayData(jsonArray);
            allDataSet.setmMnetTVArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(PLAYLIST_SONG_LIST);              
            arrayItem = new PlaylistDataParser().parseArrayData(jsonArray);
            allDataSet.setmPlaylistSongArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(PLAYLIST_VIDEO_LIST);              
            arrayItem = new PlaylistDataParser().parseArrayData(jsonArray);
            allDataSet.setmPlaylistVideoArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            jsonArray = jsonObj.optJSONArray(LYRIC_LIST);              
            // SearchLyricsDataParser names its JSONArray method parserArrayData, spelled
            // differently from the other parsers.
            arrayItem = new SearchLyricsDataParser().parserArrayData(jsonArray);
            allDataSet.setmLyricsArrayList(checkDataCnt(arrayItem, SEARCH_ALL_OTHER_MAX));
            
            return allDataSet;
        }

        return null;

    }
    
    /**
     * Trims the list in place to at most cnt entries and returns the same list, or null for null
     * input.
     */
    private ArrayList<MSBaseDataSet> checkDataCnt(ArrayList<MSBaseDataSet> arrayItem, int cnt)
    {
        if(arrayItem != null)
        {
            final int length = arrayItem.size();
            if(length > cnt)
            {
                // Always removes index cnt, because each removal shifts later entries down; the
                // loop runs length minus cnt times. With 7 songs and a cap of 5, index 5 is
                // removed twice, leaving indices 0 to 4.
                for(int i = cnt; i < length; i++)
                {
                    arrayItem.remove(cnt);
                }
            }
        }
        
        return arrayItem;
    }

}

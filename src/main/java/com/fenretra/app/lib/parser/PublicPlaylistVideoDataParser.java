/*
 * Turns a JSON array of video records into PublicPlaylistVideoDataSet objects by copying each
 * field by key, one setter per key. The MnetJsonDataSet overload pulls the data array out of the
 * response and hands it to the JSONArray overload, which does all the work. A null or empty array
 * gives null rather than an empty list. Entries that are not objects are skipped, so the returned
 * list can be shorter than the input.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistVideoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicPlaylistVideoDataParser implements MnetArrayDataParser
{
    /**
     * Returns null for a null or zero-length array, so callers must treat null the same as "no
     * videos".
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray)
    {
        if ( jsonArray != null)
        {
            final int length = jsonArray.length();
            
            if(length > 0)
            {
                ArrayList<MSBaseDataSet> arrayItem = new ArrayList<MSBaseDataSet>();
                
                PublicPlaylistVideoDataSet item = null;
                JSONObject jsonObject = null;
                
                for ( int i = 0; i < length ; i++ )
                {
                    // optJSONObject returns null for entries that are not JSON objects, so those
                    // entries are dropped instead of raising an exception; an array of three whose
                    // middle entry is a number yields a list of two.
                    jsonObject = jsonArray.optJSONObject(i);                    
                    
                    if(jsonObject != null)
                    {
                        item = new PublicPlaylistVideoDataSet();
                        
                        // The opt getters never throw on a missing key: optInt falls back to 0 and
                        // optString to its default, so a record lacking any field still produces
                        // an item. Key spelling matters: ARTIST_IDS, ARTIST_NMS, CONTENT_SEQ and
                        // IMG_DT are upper case and vrFlag is mixed case, unlike the rest.
                        item.setVodId(jsonObject.optInt("vodid"));
                        item.setVodGb(jsonObject.optString("vodgb"));
                        item.setVodTitle(jsonObject.optString("vodtitle"));
                        item.setVodSubTitle(jsonObject.optString("vodsubtitle"));
                        item.setArtistIds(jsonObject.optString("ARTIST_IDS"));
                        item.setArtistNms(jsonObject.optString("ARTIST_NMS"));
                        item.setRunningTime(jsonObject.optString("runningtime"));
                        item.setReleaseYmd(jsonObject.optString("releaseymd"));
                        item.setVodGrade(jsonObject.optString("vodgrade"));
                        item.setImgId(jsonObject.optInt("imgid"));
                        item.setCreateDt(jsonObject.optString("createdt"));
                        item.setIosStgb(jsonObject.optInt("iosstgb"));
                        item.setAndStgb(jsonObject.optInt("andstgb"));
                        item.setHdStgb(jsonObject.optInt("hdstgb"));
                        item.setGenreCd(jsonObject.optString("genrecd"));
                        item.setGenreNm(jsonObject.optString("genrenm"));
                        item.setClipType(jsonObject.optString("cliptype"));
                        item.setClipEpisode(jsonObject.optInt("clipepisode"));
                        item.setClipPart(jsonObject.optInt("clippart"));
                        item.setParentClipEpicode(jsonObject.optString("parentclipepisode"));
                        item.setParentClipPart(jsonObject.optString("parentclippart"));
                        item.setParentClipId(jsonObject.optInt("parentclipid"));
                        item.setProgramId(jsonObject.optInt("programid"));
                        item.setProgramTitle(jsonObject.optString("programtitle"));
                        item.setClipGb(jsonObject.optInt("clipgb"));
                        item.setClipIntro(jsonObject.optString("clipintro"));
                        item.setClipCd(jsonObject.optString("clipcd"));
                        item.setMvGradeMrb(jsonObject.optString("mvgradekmrb"));
                        item.setContentSeq(jsonObject.optInt("CONTENT_SEQ"));
                        item.setImgDt(jsonObject.optInt("IMG_DT"));
                        item.setAdultFlg(jsonObject.optString("adultflg"));
                        item.setSongId(jsonObject.optInt("songid"));
                        item.setAlbumId(jsonObject.optInt("albumid"));
                        item.setVrFlag(jsonObject.optString("vrFlag"));
                        
                        // Only object entries reach this add, so list positions can differ from
                        // positions in the source array.
                        arrayItem.add(item);
                    }
                }
                
                return arrayItem;
            }
        }
        return null;
    }
    
    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet MnetJsonDataSet)
    {
        // Requires a non-null data set; its data array may still be null, which the other overload
        // maps to a null result.
        return parseArrayData(MnetJsonDataSet.getDataJsonArray());
    }
}

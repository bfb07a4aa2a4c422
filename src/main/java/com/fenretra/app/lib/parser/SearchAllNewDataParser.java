/*
 * Builds the flat row list for the all-results search: for each non-empty category it adds a
 * TitleDataSet header, whose text fills a string resource with that category's total from the info
 * object, followed by that category's items. Categories appear in a fixed order: issues without a
 * header, then songs, albums, artists, TV videos, lyrics, playlists and magazines. Most categories
 * come from Gson mapping of the whole data object into SearchAllNewDataSet, while the TV and
 * magazine arrays are read straight from the JSON. The interface's plain array method returns
 * null, so callers use the Context-taking method.
 */
package com.fenretra.app.lib.parser;

import android.content.Context;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MagazineArrayDataSet;
import com.fenretra.app.lib.dataset.MagazineSearchResultItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.SearchAllInfoNewDataSet;
import com.fenretra.app.lib.dataset.SearchAllNewDataSet;
import com.fenretra.app.lib.dataset.TitleDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllNewDataParser implements MnetArrayDataParser
{
	public ArrayList<MSBaseDataSet> parseContextArrayData(Context ctx, MnetJsonDataSet jsonDataSet )
	{
		// Starts as an empty list, so a null data set or a missing data object gives an empty list
		// rather than null.
		ArrayList<MSBaseDataSet> arrayItem = new ArrayList<MSBaseDataSet>();
		
		if ( null != jsonDataSet )
		{
			Gson gson = new Gson();
			
			JSONObject jsonObjectInfo = jsonDataSet.getinfoJsonObj();

			// A default instance keeps the header counts readable when the response has no info
			// object.
			SearchAllInfoNewDataSet infoList = new SearchAllInfoNewDataSet();
			
			if ( null != jsonObjectInfo )
			{
				infoList = gson.fromJson(jsonObjectInfo.toString(), SearchAllInfoNewDataSet.class);
			}
			
			JSONObject jsonObject = jsonDataSet.getdataJsonObj();

			if ( null != jsonObject )
			{
				SearchAllNewDataSet lists = gson.fromJson(jsonObject.toString(), SearchAllNewDataSet.class);
				
				if( lists != null)
				{
					if(lists.getIssuelist() != null && lists.getIssuelist().size() > 0)
						arrayItem.addAll(lists.getIssuelist());
					
					if(lists.getSonglist() != null && lists.getSonglist().size() > 0)
					{
						// The last constructor argument is false only for the song header; every
						// other header passes true.
						TitleDataSet item = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_song, infoList.getSongcnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "SONG", false);
						arrayItem.add(item);
						// Songs flag their first item, while albums below flag their last item.
						lists.getSonglist().get(0).setFirst(true);
						arrayItem.addAll(lists.getSonglist());
					}
					
					if(lists.getAlbumlist() != null && lists.getAlbumlist().size() > 0)
					{
						TitleDataSet item = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_album, infoList.getAlbumcnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "ALBUM", true);
						arrayItem.add(item);
						lists.getAlbumlist().get(lists.getAlbumlist().size()-1).setLast(true);
						arrayItem.addAll(lists.getAlbumlist());
					}
					
					if(lists.getArtistlist() != null && lists.getArtistlist().size() > 0)
					{
						TitleDataSet item = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_artist, infoList.getArtistcnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "ARTIST", true);
						arrayItem.add(item);
						arrayItem.addAll(lists.getArtistlist());
					}
					try
					{
						// getJSONArray throws when tvlist is absent or not an array, and the catch
						// then returns null, dropping every row built so far; the response must
						// contain tvlist for the method to return rows.
						JSONArray jsonTVArray = jsonObject.getJSONArray("tvlist");
						
						if( jsonTVArray != null && jsonTVArray.length() > 0)
						{
							TitleDataSet item = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_video, infoList.getTvcnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "VIDEO", true);
							arrayItem.add(item);
							
							for(int i = 0; i < jsonTVArray.length(); i++)
							{
								JSONObject listItemJsonObject = jsonTVArray.optJSONObject(i);
								
								// Entries are mapped by doctype, clip to HDLiveDataSet and mv to
								// MusicVideoDataSet; entries with any other doctype add no row.
								if(listItemJsonObject.getString("doctype").equals("clip"))
								{
									HDLiveDataSet dataSet = gson.fromJson(listItemJsonObject.toString(), HDLiveDataSet.class);
		
									// The last flag goes on the item at the final array index, so
									// if that entry has another doctype, no TV row is flagged.
									if(i == jsonTVArray.length()-1)
										dataSet.setLast(true);
									arrayItem.add(dataSet);
								}
								else if(listItemJsonObject.getString("doctype").equals("mv"))
								{
									MusicVideoDataSet dataSet = gson.fromJson(listItemJsonObject.toString(), MusicVideoDataSet.class);
		
									if(i == jsonTVArray.length()-1)
										dataSet.setLast(true);
									arrayItem.add(dataSet);
								}
							}
						}
					}
					catch ( JSONException e)
					{
						return null; 
					}
					
					if(lists.getLyriclist() != null && lists.getLyriclist().size() > 0)
					{
						TitleDataSet item = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_lyrics, infoList.getLyriccnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "LYRICS", true);
						arrayItem.add(item);
						arrayItem.addAll(lists.getLyriclist());
					}
					
					if(lists.getPlaylistlist() != null && lists.getPlaylistlist().size() > 0)
					{
						TitleDataSet item = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_playlist, infoList.getPlaylistcnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "PLAYLIST", true);
						arrayItem.add(item);
						arrayItem.addAll(lists.getPlaylistlist());
					}
	
					try
					{
		    			// The key is read exactly as written, comma included; as with tvlist, its
		    			// absence makes getJSONArray throw and the method return null.
		    			JSONArray jsonMagazineArray = jsonObject.getJSONArray("chmadi,magazinelist"); 
		    			
		    			if( jsonMagazineArray != null && jsonMagazineArray.length() > 0)
		    			{
							Type listType = new TypeToken<ArrayList<MagazineSearchResultItem>>(){}.getType();
							ArrayList<MagazineSearchResultItem> smagazineArray = gson.fromJson(jsonMagazineArray.toString(), listType);
							
							MagazineArrayDataSet chartmaDataSet = new MagazineArrayDataSet();
							chartmaDataSet.setArraylist(smagazineArray);
							
							// The header is added only when Gson produced a list, but the
							// MagazineArrayDataSet wrapper is always added, holding the whole
							// magazine array as a single row.
							if(smagazineArray != null)
							{
								TitleDataSet titlDataSet = new TitleDataSet(ctx.getResources().getString(R.string.search_result_all_title_magazine, infoList.getChmadi_magazinecnt()), null, ctx.getResources().getString(R.string.search_result_all_title_more), "MAGAZINE", true);
								arrayItem.add(titlDataSet);
							}
							
							arrayItem.add(chartmaDataSet);
		    			}
					}
					catch ( JSONException e)
					{
						return null;
					}
				}
			}
		}


	    return arrayItem;

	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData( MnetJsonDataSet jsonDataSet )
	{
		return null;
	}
	
}

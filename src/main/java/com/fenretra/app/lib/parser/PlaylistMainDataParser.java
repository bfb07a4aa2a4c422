/*
 * Reads the playlist main screen response into one PlaylistMainDataSet. It combines the "play"
 * playlist array with summary objects for "like", "last" and the optional "mychart". Every section
 * comes from the response's data object. Any parse failure is logged, and the result is returned
 * with only the sections set before the failure.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistLastDataset;
import com.fenretra.app.lib.dataset.PlaylistLikeDataset;
import com.fenretra.app.lib.dataset.PlaylistMainDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playlist 데이터 파서(플레이리스트 리스트)
 * 
 */
public class PlaylistMainDataParser implements MnetDataParser {

	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet restResponse) {
		// This stays null only when restResponse is null. Otherwise a result object is returned
		// even if parsing fails.
		PlaylistMainDataSet result = null;

		if (restResponse != null) {
			result = new PlaylistMainDataSet();

			try {
				// play
				JSONArray jsonArrayResult = restResponse.getdataJsonObj().getJSONArray("play");
				JSONObject jsonLikeObject = restResponse.getdataJsonObj().getJSONObject("like");
				JSONObject jsonLastObject = restResponse.getdataJsonObj().getJSONObject("last");
				
				// "mychart" is optional. The has() check keeps its absence from throwing, and a
				// null here skips that section below.
				JSONObject jsonManyObject = null;
				if(restResponse.getdataJsonObj().has("mychart")) {
					jsonManyObject = restResponse.getdataJsonObj().getJSONObject("mychart");
				}
				
				ArrayList<MSBaseDataSet> arrPlaylist = new ArrayList<MSBaseDataSet>();

				if (jsonArrayResult != null) {
					int nCount = jsonArrayResult.length();
					// An empty "play" array still reaches setArrPlaylist below, so the result
					// holds an empty list rather than none.
					if (nCount > 0) {
						Gson gson = new Gson();
						for (int i = 0; i < nCount; i++) {
							JSONObject childItem = jsonArrayResult.optJSONObject(i);
							if (childItem != null) {
								PlaylistDataSet item =  gson.fromJson(childItem.toString(), PlaylistDataSet.class);
								arrPlaylist.add(item);
							}
						}
						
					}
					result.setArrPlaylist(arrPlaylist);
				}

				// like
				if (jsonLikeObject != null) {
					// optInt with a default of 0 means a missing likeTotalCount does not throw,
					// unlike the getInt calls used for last and mychart.
					int likeCount = jsonLikeObject.optInt("likeTotalCount", 0);
					String albumid ="";
					
					// A missing albumid or imgid is stored as null, not as an empty string, so
					// callers can tell "absent" from "blank".
					if(jsonLikeObject.has("albumid")) {
						albumid = jsonLikeObject.getString("albumid");
					} else {
						albumid = null;
					}

					String imgid ="";
					
					if(jsonLikeObject.has("imgid")) {
						imgid = jsonLikeObject.getString("imgid");
					} else {
						imgid = null;
					}
					
					PlaylistLikeDataset item2 = new PlaylistLikeDataset();
					item2.setLikeTotalCount(likeCount);
					item2.setAlbumid(albumid);
					item2.setImgID(imgid);
					
					result.setLikeItem(item2);
					
				}

				// last
				if (jsonLastObject != null) {
					// getInt throws when lastTotalCnt is missing. The like item is already set at
					// that point, so the result keeps like data but no last or mychart data.
					int lastTotalcnt = jsonLastObject.getInt("lastTotalCnt");
					String albumid ="";
					
					if(jsonLastObject.has("albumid")) {
						albumid = jsonLastObject.getString("albumid");
					}else {
						albumid = null;
					}
					
					String imgid ="";
					if(jsonLastObject.has("imgid")) {
						imgid = jsonLastObject.getString("imgid");
					}else {
						imgid = null;
					}
					
					PlaylistLastDataset item3 = new PlaylistLastDataset();
					item3.setLastTotalCount(lastTotalcnt);
					item3.setAlbumid(albumid);
					item3.setImgid(imgid);
					
					result.setLastItem(item3);
				}
				
				// mychart
				if (jsonManyObject != null) {
					// The mychart count is required once the object exists. If it is missing, the
					// exception skips setManyItems.
					int lastTotalcnt = jsonManyObject.getInt("mychartTotalCnt");
					String albumid ="";
					
					if(jsonManyObject.has("albumid")) {
						albumid = jsonManyObject.getString("albumid");
					}else {
						albumid = null;
					}
					
					// mychart reuses PlaylistLastDataset and sets only the count and albumid, with
					// no image id.
					PlaylistLastDataset item4 = new PlaylistLastDataset();
					item4.setLastTotalCount(lastTotalcnt);
					item4.setAlbumid(albumid);
					
					result.setManyItems(item4);
				}
							

			} catch(Exception e) {
				// The error is logged under this class's name and not rethrown; the caller gets
				// the result as filled so far.
				MSMetisLog.e(getClass().getName(), e);
			}
		}

		return result;
	}
}

/*
 * Builds PublicPlaylistSongDataSet items for songs in a public playlist, copying each field by
 * hand from the element. Lower-case song keys and upper-case keys such as ARTIST_IDS and
 * PSTREAM_URL both appear. Lenient opt getters mean a missing key gives 0 or an empty string
 * instead of an error. It is reached directly or through MnetJsonDataSet, and null or empty input
 * yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistSongDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public Playlist 곡 데이터파서
 * 
 */
public class PublicPlaylistSongDataParser implements MnetArrayDataParser {

	/**
	 * Returns null when the array is null or empty. Non-object elements are skipped, so the list
	 * can be shorter than the input.
	 */
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonData) {

		if (jsonData != null) {
			int nCount = jsonData.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

				for (int i = 0; i < nCount; i++) {
					JSONObject jsonItem = jsonData.optJSONObject(i);
					if (jsonItem != null) {
						// set parent data
						PublicPlaylistSongDataSet itemDataSet = new PublicPlaylistSongDataSet();
						// songid and albumid are read as ints, so a missing or non-numeric value
						// becomes 0.
						itemDataSet.setSongId(jsonItem.optInt("songid"));
						itemDataSet.setSongNm(jsonItem.optString("songnm"));

						// Artist ids and names each arrive as one string and are stored unsplit.
						itemDataSet.setArtistIds(jsonItem.optString("ARTIST_IDS"));
						itemDataSet.setArtistNms(jsonItem.optString("ARTIST_NMS"));

						itemDataSet.setAlbumId(jsonItem.optInt("albumid"));
						itemDataSet.setAlbumNm(jsonItem.optString("albumnm"));

						// The stgb/dlgb, iosstgb/andstgb and iosdlgb/anddlgb values are read as
						// ints and default to 0 when absent.
						itemDataSet.setStGb(jsonItem.optInt("stgb"));
						itemDataSet.setDlGb(jsonItem.optInt("dlgb"));
						itemDataSet.setRunningTime(jsonItem.optString("runningtime"));
						itemDataSet.setDisplayFlg(jsonItem.optString("displayflg"));
						itemDataSet.setAdultFlg(jsonItem.optString("adultflg"));
						itemDataSet.setRingFlg(jsonItem.optString("ringflg"));
						itemDataSet.setBellFlg(jsonItem.optString("bellflg"));
						itemDataSet.setRelVodFlg(jsonItem.optString("relvodflg"));
						itemDataSet.setBoomId(jsonItem.optString("boomid"));
						itemDataSet.setIosStGb(jsonItem.optInt("iosstgb"));
						itemDataSet.setAndStGb(jsonItem.optInt("andstgb"));
						itemDataSet.setIosDlGb(jsonItem.optInt("iosdlgb"));
						itemDataSet.setAndDlGb(jsonItem.optInt("anddlgb"));
						// A song without PSTREAM_URL gets an empty string, not null, so callers
						// testing for a stream address must check for emptiness.
						itemDataSet.setPstreamUrl(jsonItem.optString("PSTREAM_URL"));
						itemDataSet.setSongShortInfo(jsonItem.optString("SONG_SHORT_INFO"));
						itemDataSet.setHbStFlg(jsonItem.optString("hb_st_flg"));
						itemDataSet.setHbDlFlg(jsonItem.optString("hb_dl_flg"));
						itemDataSet.setCdqSaleFlg(jsonItem.optString("cdq_sale_flg"));
						// IMG_DT is read as an int here, so a non-numeric value in the response
						// becomes 0.
						itemDataSet.setImgDt(jsonItem.optInt("IMG_DT"));
						// The MQS sale flags are kept as strings exactly as received.
						itemDataSet.setMqsAlbumSaleFlg(jsonItem.optString("MQS_ALBUM_SALE_FLG"));
						itemDataSet.setMqsSongSaleFlg(jsonItem.optString("MQS_SONG_SALE_FLG"));
						
						// add parent
						result.add(itemDataSet);

					}
				}

				return result;
			}
		}
		return null;		
	}

	/**
	 * Forwards the dataset's data array, so the null and empty rules of the array overload apply
	 * unchanged.
	 */
	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
		return parseArrayData(jsonDataSet.getDataJsonArray());
	}
	
}

/*
 * Builds MusicPlayItem entries from a JSON array of playlist songs, using the strict getters so
 * that each required field must be present. A failure while reading one element is logged and only
 * that element is skipped. An hb_st_flg of 1 selects content type 6 instead of 1. Null or empty
 * input yields null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 플레이리스트 곡 아이템 데이터 파서
 * 
 */
public class PlaylistMusicItemDataParser implements MnetArrayDataParser {
	/**
	 * 
	 * @param jsonArray
	 * @return array of MusicPlayItem
	 */
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray jsonArray) {
		if (jsonArray != null) {
			int nCount = jsonArray.length();
			if (nCount > 0) {
				ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();

				for (int i = 0; i < nCount; i++) {
					JSONObject childItem = jsonArray.optJSONObject(i);
					if (childItem != null) {
						// The try is inside the loop, so one bad element does not stop the rest;
						// an element missing, say, "albumnm" is simply left out.
						try {
							MusicPlayItem item = new MusicPlayItem();
							// getInt and getString throw when a key is absent, which is what
							// routes incomplete elements to the catch below.
							item.setID(childItem.getInt("CONTENT_SEQ"));
							item.setSongId(childItem.getString("songid"));
							item.setSongName(childItem.getString("songnm"));
							item.setArtistId(childItem.getString("ARTIST_IDS"));
							item.setArtistName(childItem.getString("ARTIST_NMS"));
							item.setAlbumId(childItem.getString("albumid"));
							item.setAlbumName(childItem.getString("albumnm"));
							item.setFlagAdult(childItem.getString("adultflg"));

							// 1: streaming, 6: HB streaming
							int nType = 1;

							// For example, hb_st_flg 1 gives content type 6, and 0 or any other
							// number gives 1. A missing flag throws and drops the item.
							if (childItem.getInt("hb_st_flg") == 1) {
								nType = 6;
							}

							item.setContentType(nType);
							item.setCDQSaleFlag(childItem.getString("cdq_sale_flg"));
							item.setSongDrationTime(childItem.getString("runningtime"));
							item.setRelationVodFlag(childItem.getString("relvodflg"));

							// These are read last, so an element lacking andstgb or anddlgb is
							// discarded even though its other fields were set.
							item.setAndstgb(childItem.getInt("andstgb"));
							item.setAnddlgb(childItem.getInt("anddlgb"));

							result.add(item);
						} catch (Exception e) {
							MSMetisLog.e(getClass().getName(), e);
						}
					}
				}

				return result;
			}
		}
		// Only a null or zero-length input reaches this. If every element fails, the result is an
		// empty list, not null.
		return null;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
		return parseArrayData(jsonDataSet.getDataJsonArray());
	}
}

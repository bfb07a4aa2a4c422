/*
 * Builds a DetailClipInfoDataSet for one clip. Scalar clip fields come from the info object, then
 * the artist entries and a bitrate pair come from the first element of the data array. The data
 * array is read only after the info object has produced a result, so oData is never null when the
 * nested values are attached, and a response without an info object returns null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailClipInfoDataParser implements MnetDataParser {
	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet jsonDataSet) {
		DetailClipInfoDataSet oData = null;
		if (jsonDataSet != null) {
			// 클립정보
			JSONObject jsonInfo = jsonDataSet.getinfoJsonObj();
			if (jsonInfo != null) {
				oData = new DetailClipInfoDataSet();

				// Most fields are copied as strings, with missing keys becoming "". Only
				// VIDEO_TOT_CNT and COMMENT_CNT use optInt and default to 0.
				oData.setClipid(jsonInfo.optString("clipid"));
				oData.setCliptitle(jsonInfo.optString("cliptitle"));
				oData.setCliptype(jsonInfo.optString("cliptype"));
				oData.setClipepisode(jsonInfo.optString("clipepisode"));
				oData.setClippart(jsonInfo.optString("clippart"));
				oData.setParentclipepisode(jsonInfo
						.optString("parentclipepisode"));
				oData.setParentclippart(jsonInfo.optString("parentclippart"));
				oData.setParentclipid(jsonInfo.optString("parentclipid"));
				oData.setProgramid(jsonInfo.optString("programid"));
				oData.setProgramtitle(jsonInfo.optString("programtitle"));
				oData.setBoardymd(jsonInfo.optString("boardymd"));
				oData.setBrorun(jsonInfo.optString("brorun"));
				oData.setClipgrade(jsonInfo.optString("clipgrade"));
				oData.setClipgb(jsonInfo.optString("clipgb"));
				oData.setSeasonnm(jsonInfo.optString("seasonnm"));
				oData.setSeasonno(jsonInfo.optString("seasonno"));
				oData.setStgb(jsonInfo.optString("stgb"));
				oData.setDlgb(jsonInfo.optString("dlgb"));
				oData.setFreestflg(jsonInfo.optString("freestflg"));
				oData.setDisplayflg(jsonInfo.optString("displayflg"));
				oData.setIosstgb(jsonInfo.optString("iosstgb"));
				oData.setAndstgb(jsonInfo.optString("andstgb"));
				oData.setClipcd(jsonInfo.optString("clipcd"));
				oData.setHdstgb(jsonInfo.optString("hdstgb"));
				oData.setAdultflg(jsonInfo.optString("adultflg"));
				oData.setARTIST_IDS(jsonInfo.optString("ARTIST_IDS"));
				oData.setARTIST_NMS(jsonInfo.optString("ARTIST_NMS"));
				oData.setIMG_ID(jsonInfo.optString("IMG_ID"));
				oData.setIMG_DT(jsonInfo.optString("IMG_DT"));
				oData.setAPICODE(jsonInfo.optString("APICODE"));
				oData.setVrFlag(jsonInfo.optString("vrFlag"));
				oData.setVIDEO_TOT_CNT(jsonInfo.optInt("VIDEO_TOT_CNT"));
				oData.setCOMMENT_CNT(jsonInfo.optInt("COMMENT_CNT"));

				// Nested inside the info check, so a data array arriving without an info object is
				// never read.
				JSONArray saJasonData = jsonDataSet.getDataJsonArray();
				if (saJasonData != null) {
					Gson gson = new Gson();
					// Only the first element carries the nested values, and any further elements
					// are ignored.
					JSONObject jsonList = saJasonData.optJSONObject(0);
					
					if(jsonList != null){
						JSONArray jsonArtistList = jsonList.optJSONArray("artinfo");
						if (jsonArtistList != null) {
							// TypeToken keeps the ArrayList<ArtistItem> element type, so Gson
							// produces typed ArtistItem objects.
							Type type = new TypeToken<ArrayList<ArtistItem>>() {
							}.getType();
							ArrayList<ArtistItem> requestLists = gson.fromJson(
									jsonArtistList.toString(), type);
							oData.setArtistItemList(requestLists);
						}
						

						// bitrate is an object rather than an array and is optional. Without it,
						// the HDLiveBitrate field keeps whatever value the data set already holds.
						JSONObject bitrate = jsonList.optJSONObject("bitrate");
						if (bitrate != null) {
							DetailClipInfoDataSet.HDLiveBitrate stBitrate = new DetailClipInfoDataSet.HDLiveBitrate();
							// The value under key "2M" goes to mHD and the one under "5M" goes to
							// mFHD, and a missing key yields "".
							stBitrate.mHD = bitrate.optString("2M");
							stBitrate.mFHD = bitrate.optString("5M");
							
							// Set through the public field directly, unlike the setter calls used
							// for the other values.
							oData.HDLiveBitrate = stBitrate;
						}
					}	
				}
			}
		}
		return oData;
	}
}

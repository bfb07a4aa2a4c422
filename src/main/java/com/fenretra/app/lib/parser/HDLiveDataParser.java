/*
 * Turns a JSON array of live-stream entries into a list of HDLiveDataSet objects. Gson first fills
 * each object element from its own text. The element's "bitrate" object and "artinfo" array are
 * then read separately and attached to it. Elements that are not objects are skipped.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HDLiveDataParser implements MnetArrayDataParser{


	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray paramJsonArray) {
		if(paramJsonArray == null)
			return null;
		
		
		Gson mGson = new Gson();
		
		
		JSONObject mJsonTemp = null;
		// The list is sized to the array length, which is its upper bound because non-object
		// elements are dropped.
		int mJsonLength = paramJsonArray.length();
		ArrayList<MSBaseDataSet> mDataSetList = new ArrayList<MSBaseDataSet>(mJsonLength);
		for(int i = 0; i < mJsonLength; i++)
		{
			mJsonTemp = paramJsonArray.optJSONObject(i);
			if(mJsonTemp != null)
			{
				HDLiveDataSet mDataSet = mGson.fromJson(mJsonTemp.toString(), HDLiveDataSet.class);
				// optString gives an empty string when "2M" or "5M" is missing, so a partial
				// bitrate object still yields a bitrate, with blank fields.
				JSONObject mBitrateObj = mJsonTemp.optJSONObject("bitrate");
				if(mBitrateObj != null)
				{
					HDLiveDataSet.HDLiveBitrate mBitrate = new HDLiveDataSet.HDLiveBitrate();
					mBitrate.mHD = mBitrateObj.optString("2M");
					mBitrate.mFHD = mBitrateObj.optString("5M");
					mDataSet.mHDLiveBitrate = mBitrate;
				}
				JSONArray mArtistArray = mJsonTemp.optJSONArray("artinfo");
				if(mArtistArray != null)
				{
					Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
					ArrayList<ArtistItem> mArtistResultList = mGson.fromJson(mArtistArray.toString(), type);
					// mArtistInfo keeps whatever Gson set from the object text unless this typed
					// parse returns a list.
					if(mArtistResultList != null)
						mDataSet.mArtistInfo = mArtistResultList;
				}
				mDataSetList.add(mDataSet);
			}
		}
		
		
		return mDataSetList;
	}

	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(
			MnetJsonDataSet paramMnetJsonDataSet) {
		// A null wrapper gives null, while an empty data array gives an empty list rather than
		// null.
		if(paramMnetJsonDataSet != null)
			return parseArrayData(paramMnetJsonDataSet.getDataJsonArray());
		return null;
	}

}

/*
 * Groups a JSON array of live-stream entries into rows of two, each a MainHDLiveDataSet with the
 * slots item1 and item2. For each slot, Gson fills an HDLiveDataSet from the element's text. Its
 * "bitrate" object and "artinfo" array are then parsed separately and attached. A slot stays unset
 * when its element is missing or is not an object, and every row gets adFlag "N".
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MainHDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainHDLiveDataParser implements MnetArrayDataParser{
	
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray paramJsonArray ) {
		if(paramJsonArray != null)
		{
			Gson mGson = new Gson();
			int mJsonLength = paramJsonArray.length();

			// The capacity is the element count, roughly twice the number of rows added, since
			// each row consumes two elements.
			ArrayList<MSBaseDataSet> mDataList = new ArrayList<MSBaseDataSet>(mJsonLength);

			JSONObject mJsonTemp1 = null;
			JSONObject mJsonTemp2 = null;
			// items are grouped two per row
			for(int i = 0; i < mJsonLength; i+=2)
			{
				mJsonTemp1 = paramJsonArray.optJSONObject(i);
				// optJSONObject yields null past the end of the array. With 5 elements the rows
				// start at 0, 2 and 4, and the third row holds only item1.
				mJsonTemp2 = paramJsonArray.optJSONObject(i + 1);
				
				MainHDLiveDataSet mDataSet = new MainHDLiveDataSet();
				
				if(mJsonTemp1 != null)
				{
					HDLiveDataSet mDataSetTemp = mGson.fromJson(mJsonTemp1.toString(), HDLiveDataSet.class);
					JSONObject mBitrateObj = mJsonTemp1.optJSONObject("bitrate");
					if(mBitrateObj != null)
					{
						HDLiveDataSet.HDLiveBitrate mBitrate = new HDLiveDataSet.HDLiveBitrate();
						// A missing "2M" or "5M" key becomes an empty string rather than null.
						mBitrate.mHD = mBitrateObj.optString("2M");
						mBitrate.mFHD = mBitrateObj.optString("5M");
						mDataSetTemp.mHDLiveBitrate = mBitrate;
					}
					JSONArray mArtistArray = mJsonTemp1.optJSONArray("artinfo");
					if(mArtistArray != null)
					{
						Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
						ArrayList<ArtistItem> mArtistResultList = mGson.fromJson(mArtistArray.toString(), type);
						// When the typed artist parse returns null, mArtistInfo keeps whatever
						// Gson set from the element text.
						if(mArtistResultList != null)
							mDataSetTemp.mArtistInfo = mArtistResultList;
					}
					
					mDataSet.item1 = mDataSetTemp;
				}
				if(mJsonTemp2 != null)
				{
					// The second slot repeats the first slot's steps, so a change to one must be
					// mirrored in the other to keep both columns built alike.
					HDLiveDataSet mDataSetTemp = mGson.fromJson(mJsonTemp2.toString(), HDLiveDataSet.class);
					JSONObject mBitrateObj = mJsonTemp2.optJSONObject("bitrate");
					if(mBitrateObj != null)
					{
						HDLiveDataSet.HDLiveBitrate mBitrate = new HDLiveDataSet.HDLiveBitrate();
						mBitrate.mHD = mBitrateObj.optString("2M");
						mBitrate.mFHD = mBitrateObj.optString("5M");
						mDataSetTemp.mHDLiveBitrate = mBitrate;
					}
					JSONArray mArtistArray = mJsonTemp2.optJSONArray("artinfo");
					if(mArtistArray != null)
					{
						Type type = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
						ArrayList<ArtistItem> mArtistResultList = mGson.fromJson(mArtistArray.toString(), type);
						if(mArtistResultList != null)
							mDataSetTemp.mArtistInfo = mArtistResultList;
					}
					
					mDataSet.item2 = mDataSetTemp;
				}
				
				mDataSet.adFlag = "N";
				
				mDataList.add(mDataSet);
			}
			return mDataList;
		}
		// A null array gives null, while an empty array gives an empty list because the loop never
		// runs.
		return null;
	}


	@Override
	public ArrayList<MSBaseDataSet> parseArrayData( MnetJsonDataSet paramMnetJsonDataSet)
	{
		// A null wrapper returns null without touching its data array.
		if(paramMnetJsonDataSet != null)
			return parseArrayData(paramMnetJsonDataSet.getDataJsonArray());
		return null;
	}

}

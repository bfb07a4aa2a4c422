/*
 * Packs a flat JSON array of genre entries into rows of three, each row a MainGenreDataSet with
 * the slots item1, item2 and item3. Each slot gets a GenreItem built field by field from the same
 * five keys. A slot stays unset when its element is missing or is not an object. Every row is
 * marked with adFlag "N".
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.GenreItem;
import com.fenretra.app.lib.dataset.MainGenreDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainGenreCodeDataParser implements MnetArrayDataParser{
	
	public ArrayList<MSBaseDataSet> parseArrayData(JSONArray paramJsonArray ) {
		if(paramJsonArray != null)
		{
			int mJsonLength = paramJsonArray.length();

			// A null array and an empty array both return null rather than an empty list.
			if(mJsonLength > 0)
			{
				ArrayList<MSBaseDataSet> mDataList = new ArrayList<MSBaseDataSet>();

				JSONObject mJsonTemp1 = null;
				JSONObject mJsonTemp2 = null;
				JSONObject mJsonTemp3 = null;
				// items are grouped three per row
				for(int i = 0; i < mJsonLength; i+=3)
				{
					mJsonTemp1 = paramJsonArray.optJSONObject(i);
					// optJSONObject returns null past the end of the array. With 7 elements the
					// rows start at 0, 3 and 6, and the last row holds only item1.
					mJsonTemp2 = paramJsonArray.optJSONObject(i + 1);
					mJsonTemp3 = paramJsonArray.optJSONObject(i + 2);
					
					MainGenreDataSet mDataSet = new MainGenreDataSet();
					
					if(mJsonTemp1 != null)
					{
						GenreItem mGenre = new GenreItem();
						// Missing keys become empty strings through optString, so a GenreItem
						// never receives null for these five fields.
						mGenre.setActcode(mJsonTemp1.optString("actcode"));
						mGenre.setActnotice(mJsonTemp1.optString("actnotice"));
						mGenre.setAlbumID(mJsonTemp1.optString("ALBUM_ID"));
						mGenre.setImgDT(mJsonTemp1.optString("IMG_DT"));
						mGenre.setMajorFlg(mJsonTemp1.optString("MAJOR_FLG"));
						mDataSet.item1 = mGenre;
					}
					if(mJsonTemp2 != null)
					{
						GenreItem mGenre = new GenreItem();
						mGenre.setActcode(mJsonTemp2.optString("actcode"));
						mGenre.setActnotice(mJsonTemp2.optString("actnotice"));
						mGenre.setAlbumID(mJsonTemp2.optString("ALBUM_ID"));
						mGenre.setImgDT(mJsonTemp2.optString("IMG_DT"));
						mGenre.setMajorFlg(mJsonTemp2.optString("MAJOR_FLG"));
						mDataSet.item2 = mGenre;
					}
					if(mJsonTemp3 != null)
					{
						GenreItem mGenre = new GenreItem();
						mGenre.setActcode(mJsonTemp3.optString("actcode"));
						mGenre.setActnotice(mJsonTemp3.optString("actnotice"));
						mGenre.setAlbumID(mJsonTemp3.optString("ALBUM_ID"));
						mGenre.setImgDT(mJsonTemp3.optString("IMG_DT"));
						mGenre.setMajorFlg(mJsonTemp3.optString("MAJOR_FLG"));
						mDataSet.item3 = mGenre;
					}
					// adFlag is fixed to "N" for every row built here.
					mDataSet.adFlag = "N";
					
					mDataList.add(mDataSet);
				}
				return mDataList;
			}
		}
		return null;
	}
	@Override
	public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet paramMnetJsonDataSet) {
		return parseArrayData(paramMnetJsonDataSet.getDataJsonArray());
	}

}

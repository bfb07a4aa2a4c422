package com.cj.android.metis.framework.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A read-only wrapper around a JSONObject. With no object, getters return "", 0, or false. A
 * missing key follows the opt* defaults, so getDouble gives NaN there.
 */
public class MSJsonDataSet implements MSBaseDataSet {
	protected JSONObject mJsonObject = null;
	
	/**
	 * 
	 * Constructor. 생성자.<br>
	 * Json 타입 데이터셋.
	 * 
	 * @param aJsonObject						JSONObject<br>
	 */
	public MSJsonDataSet(JSONObject aJsonObject) {
		mJsonObject = aJsonObject;
	}
	
	/**
	 * JSONObject get method.
	 */
	public JSONObject getJsonData() {
		return mJsonObject != null ? mJsonObject : null;
	}
	
	/**
	 * get String method.
	 */
	public String getString(String aKey) {
		return mJsonObject != null ? mJsonObject.optString(aKey) : "";
	}
	
	/**
	 * get Integer method.
	 */
	public int getInt(String aKey) {
		return mJsonObject != null ? mJsonObject.optInt(aKey) : 0;
	}
	
	/**
	 * get Long method.
	 */
	public long getLong(String aKey) {
		return mJsonObject != null ? mJsonObject.optLong(aKey) : 0;
	}
	
	/**
	 * get Double method.
	 */
	public double getDouble(String aKey) {
		return mJsonObject != null ? mJsonObject.optDouble(aKey) : 0;
	}
	
	/**
	 * get boolean method.
	 */
	public boolean getBoolean(String aKey) {
		return mJsonObject != null ? mJsonObject.optBoolean(aKey) : false;
	}

	/**
	 * get MSBaseDataSet item.
	 */
	public MSBaseDataSet getDataSet(String aKey) {
		// A missing or non-object key still returns a wrapper around null, and its getters return
		// the defaults. Null is returned only when this set has no object.
		return mJsonObject != null ? new MSJsonDataSet(mJsonObject.optJSONObject(aKey)) : null;
	}
	
	/**
	 * get MSBaseDataSet list.
	 * JSONArray 의 응답을 받는다.
	 * 
	 * @param aKey					String
	 * @return						ArrayList<MSBaseDataSet>
	 */
	public ArrayList<MSBaseDataSet> getDataSetList(String aKey) {
		// Returns null when there is no object or the key is not an array. Non-object elements are
		// skipped, so [{..}, 5, {..}] gives two items.
		if(mJsonObject != null) {
			JSONArray jsonArray = mJsonObject.optJSONArray(aKey);
			if(jsonArray != null) {
				int size = jsonArray.length();
				ArrayList<MSBaseDataSet> msImBaseDataSetList = new ArrayList<MSBaseDataSet>(size);
				for(int i = 0 ; i < size ; i++) {
					try {
						msImBaseDataSetList.add(new MSJsonDataSet(jsonArray.getJSONObject(i)));
					} catch (JSONException e) {}
				}
				return msImBaseDataSetList;
			}
		}
		return null;
	}
}

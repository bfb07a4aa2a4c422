/*
 * Turns the product-list response into a TStoreIapProductDataSet. Each object in the data array
 * becomes a category with its title, description lines and products, and each product object
 * becomes a TStoreIapProductData. Non-object array entries are skipped, and an absent array leaves
 * the matching list null rather than empty.
 */
package com.cj.android.mnet.tstoreiap.data;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TStoreIapProductListParser implements MnetDataParser {

	@Override
	public MSBaseDataSet parseData(MnetJsonDataSet jsonDataSet) {
		TStoreIapProductDataSet dataSet = null;
		// A null input returns null; a response without a data array returns a set whose category
		// list is null.
		if(jsonDataSet != null) {
			dataSet = new TStoreIapProductDataSet();
			
			JSONArray dataArray = jsonDataSet.getDataJsonArray();
			if(dataArray!=null) {
				int length = dataArray.length();
				dataSet.mTStoreIapProductDataList = new ArrayList<TStoreIapProductDataList>(length);
				for(int i=0;i<length;++i) {
					// optJSONObject gives null for non-object entries, which are skipped, so the
					// result can be shorter than the array.
					JSONObject tmpItemObject = dataArray.optJSONObject(i);
					if(tmpItemObject != null) {
						TStoreIapProductDataList tmpItemDataList = new TStoreIapProductDataList();
						tmpItemDataList.mCateTitle = tmpItemObject.optString("catetitle");
						
						JSONArray tmpCateDescsArray = tmpItemObject.optJSONArray("catedescs");
						if(tmpCateDescsArray != null) {
							tmpItemDataList.mDescriptionList = getDescriptionStringArrayList(tmpCateDescsArray);
						}
						
						JSONArray tmpProductsArray = tmpItemObject.optJSONArray("products");
						if(tmpProductsArray != null) {
							tmpItemDataList.mTStoreIapProductList = getIapProductList(tmpProductsArray);
						}					
						
						dataSet.mTStoreIapProductDataList.add(tmpItemDataList);
					}
				}
			}
			
		}
		return dataSet;
	}

	private ArrayList<TStoreIapProductData> getIapProductList(JSONArray productArray) {
		ArrayList<TStoreIapProductData> dataList = null;

		if(productArray!=null) {
			int length = productArray.length();
			dataList = new ArrayList<TStoreIapProductData>(length);
			TStoreIapProductData tmpListData =null;
			JSONObject productObject = null;
			for(int i=0;i<length;++i) {
				productObject = productArray.optJSONObject(i);
				if(productObject != null) {
					tmpListData = new TStoreIapProductData();
					// A missing or non-numeric productid becomes 0, and string fields missing from
					// the object become empty strings.
					tmpListData.mProductID = productObject.optInt("productid");
					tmpListData.mProductName = productObject.optString("productnm");
					
					JSONArray tmpCateDescsArray = productObject.optJSONArray("productdescs");
					if(tmpCateDescsArray != null) {
						tmpListData.mProductDescription = getDescriptionStringArrayList(tmpCateDescsArray);
					}					
					
					tmpListData.mAID = productObject.optString("AID");
					tmpListData.mPID = productObject.optString("PID");
					tmpListData.mPrice = productObject.optString("displayprice");
					tmpListData.mProductType = productObject.optString("producttype");
					
					dataList.add(tmpListData);
				}
			}
		}

		return dataList;
	}

	/**
	 * Every element is read with optString, so a number becomes its text. A null array returns
	 * null, and an empty one returns an empty list.
	 */
	private ArrayList<String> getDescriptionStringArrayList(
			JSONArray tmpCateDescsArray) {
		ArrayList<String> descriptionList = null;
		if(tmpCateDescsArray != null) {
			int length = tmpCateDescsArray.length();
			descriptionList = new ArrayList<String>(length);
			for(int i=0;i<length;++i) {
				descriptionList.add(tmpCateDescsArray.optString(i));
			}
		}
		return descriptionList;
	}

}

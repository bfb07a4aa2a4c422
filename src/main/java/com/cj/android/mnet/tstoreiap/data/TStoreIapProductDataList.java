package com.cj.android.mnet.tstoreiap.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * One category group. The lists stay null when the response lacks the matching array. An empty
 * array gives an empty list.
 */
public class TStoreIapProductDataList implements MSBaseDataSet {

	/**
	 * 
    {
        "catetitle": "자주사용",
        "catedescs": [
            "* 고객용 리스트 그룹타이틀 설명"
        ],
        "products": [
            ProductData,
			ProductData,
			ProductData
        ]
    }
	 *
	 */

	public String mCateTitle = null;
	public ArrayList<String> mDescriptionList = null;
	public ArrayList<TStoreIapProductData> mTStoreIapProductList = null;
}

package com.cj.android.mnet.tstoreiap.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
	
	{
	"code": "S0000", //* Response 코드
	"msg": "티스토어 상픔 조회 성공",
	"data": [
	    TStoreIapProductDataList,
	    TStoreIapProductDataList,
	    TStoreIapProductDataList
	]
	}
 */
public class TStoreIapProductDataSet implements MSBaseDataSet {
	
	/**
	 * Stays null when the response carries no "data" array.
	 */
	public ArrayList<TStoreIapProductDataList> mTStoreIapProductDataList = null;
	
}

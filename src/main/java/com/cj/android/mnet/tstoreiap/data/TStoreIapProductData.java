/*
 * Holds one product as filled by TStoreIapProductListParser from the product JSON keys; fields
 * left unset stay null, and the ID stays 0.
 */
package com.cj.android.mnet.tstoreiap.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class TStoreIapProductData implements MSBaseDataSet {

	/**
    {
        "productid": "1",
        "productnm": "총 190장",
        "productdescs": [
            "상품설명 Line1",
            "상품설명 Line2"
        ],
        "AID": "YOUR_AID",
        "PID": "10004",
        "displayprice": "19,000원",
        "producttype": "P"
    }
	 */
	public int mProductID = 0;
	public String mProductName = null;
	public ArrayList<String> mProductDescription = null;
	public String mAID = null;
	public String mPID = null;
	public String mPrice = null;
	public String mProductType = null;
	
	/**
	 * Prints every field for logging, with the description list shown by its own toString.
	 */
	@Override
	public String toString() {
		return "TStoreIapProductData [mProductID=" + mProductID
				+ ", mProductName=" + mProductName + ", mProductDescription="
				+ mProductDescription + ", mAID=" + mAID + ", mPID=" + mPID
				+ ", mPrice=" + mPrice + ", mProductType=" + mProductType + "]";
	}
	
	
}

/*
 * Adds a string totalCnt to CMBaseInfo; Gson fills it from the totalCnt key, or leaves it null.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMPTRecommendInfo extends CMBaseInfo {
	@SerializedName("totalCnt")
	String totalCnt;

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
}

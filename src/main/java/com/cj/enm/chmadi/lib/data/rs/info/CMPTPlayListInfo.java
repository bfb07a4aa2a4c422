/*
 * Extends CMBaseInfo with one extra field, totalCnt, which Gson fills as a string from the
 * totalCnt JSON key.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMPTPlayListInfo extends CMBaseInfo {

	@SerializedName("totalCnt")
	String totalCnt;

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
	
}

/*
 * Carries a Gson-mapped response: an info object plus totalCnt, kept as a string rather than a
 * number.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMInsDelMyMenuInfo extends CMBaseData {

	/**
	 * Unannotated, so Gson matches it by the field name info.
	 */
	CMBaseInfo info;
	@SerializedName("totalCnt")
	String totalCnt;

	public CMBaseInfo getInfo() {
		return info;
	}

	public void setInfo(CMBaseInfo info) {
		this.info = info;
	}

	public String getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
	
}

/*
 * Gson target for a response carrying an info object and four counters, newCount, listCnt,
 * seriesCnt and totalCnt, each read from the JSON key of the same name.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMMainContentInfo extends CMBaseData{
	/**
	 * No SerializedName here, so Gson binds it by field name, and a response without this key
	 * leaves it null.
	 */
	CMBaseInfo info;
	/**
	 * Counts are strings, and a missing key gives null, so check for null before Integer.parseInt.
	 */
	@SerializedName("newCount")
	String newCount;
	@SerializedName("listCnt")
	String listCnt;
	@SerializedName("seriesCnt")
	String seriesCnt;
	@SerializedName("totalCnt")
	String totalCnt;
	
	public CMBaseInfo getInfo() {
		return info;
	}
	public void setInfo(CMBaseInfo info) {
		this.info = info;
	}
	public String getNewCount() {
		return newCount;
	}
	public void setNewCount(String newCount) {
		this.newCount = newCount;
	}
	public String getListCnt() {
		return listCnt;
	}
	public void setListCnt(String listCnt) {
		this.listCnt = listCnt;
	}
	public String getSeriesCnt() {
		return seriesCnt;
	}
	public void setSeriesCnt(String seriesCnt) {
		this.seriesCnt = seriesCnt;
	}
	public String getTotalCnt() {
		return totalCnt;
	}
	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
	
	
}

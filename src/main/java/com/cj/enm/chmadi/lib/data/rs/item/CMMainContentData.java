/*
 * Gson target for a main-content payload split into four lists. The banner, keep, list and series
 * keys feed lists of CMMainContentBannerItem, CMMyMenuListItem, CMMainContentListItem and
 * CMMainContentSeriesItem. An absent key leaves its list null, while an empty JSON array gives an
 * empty list, so callers must handle both.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMMainContentData {
	
	@SerializedName("banner")
	ArrayList<CMMainContentBannerItem> bannerData;
	@SerializedName("keep")
	ArrayList<CMMyMenuListItem> keepData;
	@SerializedName("list")
	ArrayList<CMMainContentListItem> listData;
	@SerializedName("series")
	ArrayList<CMMainContentSeriesItem> seriesData;
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public ArrayList<CMMainContentListItem> getListData() {
		return listData;
	}
	public void setListData(ArrayList<CMMainContentListItem> listData) {
		this.listData = listData;
	}
	public ArrayList<CMMainContentBannerItem> getBannerData() {
		return bannerData;
	}
	public void setBannerData(ArrayList<CMMainContentBannerItem> bannerData) {
		this.bannerData = bannerData;
	}
	public ArrayList<CMMainContentSeriesItem> getSeriesData() {
		return seriesData;
	}
	public void setSeriesData(ArrayList<CMMainContentSeriesItem> seriesData) {
		this.seriesData = seriesData;
	}
	public ArrayList<CMMyMenuListItem> getKeepData() {
		return keepData;
	}
	public void setKeepData(ArrayList<CMMyMenuListItem> keepData) {
		this.keepData = keepData;
	}
}

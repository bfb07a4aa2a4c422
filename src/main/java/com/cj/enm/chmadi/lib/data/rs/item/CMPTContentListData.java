/*
 * Holds the JSON "list" array, which Gson reads into CMPTContentItem objects; if the key is
 * missing, getListData returns null.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMPTContentListData {

	@SerializedName("list")
	ArrayList<CMPTContentItem> listData;

	public ArrayList<CMPTContentItem> getListData() {
		return listData;
	}

	public void setListData(ArrayList<CMPTContentItem> listData) {
		this.listData = listData;
	}
}

/*
 * Wraps the JSON array under the key "list" into an ArrayList; a missing key leaves listData null,
 * while an empty array gives an empty list.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMPTRecommendData {

    @SerializedName("list")
    ArrayList<CMPTContentRecommendListItem> listData ;

    public ArrayList<CMPTContentRecommendListItem> getListData() {
        return listData;
    }

    public void setListData(ArrayList<CMPTContentRecommendListItem> listData) {
        this.listData = listData;
    }
}

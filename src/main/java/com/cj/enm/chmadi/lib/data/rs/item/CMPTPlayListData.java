/*
 * Wraps the JSON array under the key "playlist"; Gson fills listData, which stays null, not empty,
 * when that key is missing.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMPTPlayListData {

    @SerializedName("playlist")
    ArrayList<CMPTContentPlayListItem> listData ;

    public ArrayList<CMPTContentPlayListItem> getListData() {
        return listData;
    }

    public void setListData(ArrayList<CMPTContentPlayListItem> listData) {
        this.listData = listData;
    }
}

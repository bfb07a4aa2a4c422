/*
 * Holds the series entries Gson reads from the "list" array; the setter and getter share the same
 * list reference without copying it.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMPTSeriesListData {

    @SerializedName("list")
    ArrayList<CMPTSeriesListItem> listData;

    public ArrayList<CMPTSeriesListItem> getListData() {
        return listData;
    }

    public void setListData(ArrayList<CMPTSeriesListItem> listData) {
        this.listData = listData;
    }
}

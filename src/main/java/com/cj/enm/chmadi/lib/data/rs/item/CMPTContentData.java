/*
 * Gson wrapper whose "list" array becomes an ArrayList of CMPTContentItem; the field stays null
 * when that key is absent.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMPTContentData {
   @SerializedName("list")
    ArrayList<CMPTContentItem> listData;

   public ArrayList<CMPTContentItem> getListData() {
      return listData;
   }

   public void setListData(ArrayList<CMPTContentItem> listData) {
      this.listData = listData;
   }
}

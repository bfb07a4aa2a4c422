/*
 * Wraps the inherited message and result code together with a CMMyMenuListInfo and a list of
 * CMMyMenuListItem under the JSON key "data"; every method stores, returns or forwards a value.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMMyMenuListInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMMyMenuListItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
public class CMMyMenuListRs extends CMBaseData {

  CMMyMenuListInfo info;
  @SerializedName("data")
  ArrayList<CMMyMenuListItem> data;

  @Override
  public String getMessage() {
    return super.getMessage();
  }

  @Override
  public void setMessage(String message) {
    super.setMessage(message);
  }

  @Override
  public String getResultCode() {
    return super.getResultCode();
  }

  public CMMyMenuListInfo getInfo() {
    return info;
  }

  public void setInfo(CMMyMenuListInfo info) {
    this.info = info;
  }

  /**
   * Hands out the stored list itself rather than a copy; callers must check for null before
   * iterating.
   */
  public ArrayList<CMMyMenuListItem> getData() {
    return data;
  }

  public void setData(ArrayList<CMMyMenuListItem> data) {
    this.data = data;
  }
}

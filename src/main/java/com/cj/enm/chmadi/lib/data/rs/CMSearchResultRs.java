/*
 * Carries the inherited message and result code, a CMSearchResultInfo, and a list of
 * CMSearchResultItem from the JSON key "data"; getters return fields as stored and setters replace
 * them, while the overrides delegate to CMBaseData.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMSearchResultInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMSearchResultItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
public class CMSearchResultRs extends CMBaseData {

  CMSearchResultInfo info;
  @SerializedName("data")
  ArrayList<CMSearchResultItem> data;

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

  public CMSearchResultInfo getInfo() {
    return info;
  }

  public void setInfo(CMSearchResultInfo info) {
    this.info = info;
  }

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  /**
   * Returns the live list, not a copy; it is null when the key was missing, so check before
   * iterating or reading its size.
   */
  public ArrayList<CMSearchResultItem> getData() {
    return data;
  }

  public void setData(ArrayList<CMSearchResultItem> data) {
    this.data = data;
  }
}

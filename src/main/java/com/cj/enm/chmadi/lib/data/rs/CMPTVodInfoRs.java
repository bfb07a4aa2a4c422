/*
 * Combines the inherited message and result code with a CMBaseInfo and a list of CMPTVodInfoItem
 * read from the JSON key "data"; accessors expose the fields directly and the overrides forward to
 * CMBaseData.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTVodInfoItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
public class CMPTVodInfoRs extends CMBaseData {
  CMBaseInfo info;
  @SerializedName("data")
  ArrayList<CMPTVodInfoItem> data;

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

  public CMBaseInfo getInfo() {
    return info;
  }

  public void setInfo(CMBaseInfo info) {
    this.info = info;
  }

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  /**
   * Returns the stored list itself; null when the key was absent, empty when the JSON array had no
   * items.
   */
  public ArrayList<CMPTVodInfoItem> getData() {
    return data;
  }

  public void setData(ArrayList<CMPTVodInfoItem> data) {
    this.data = data;
  }
}

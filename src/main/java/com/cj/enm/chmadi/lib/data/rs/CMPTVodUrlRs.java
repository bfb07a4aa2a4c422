/*
 * Holds the inherited message and result code, a CMBaseInfo, and a list of CMPTVodUrlItem taken
 * from the JSON key "data"; its methods only store, return or delegate, with no checks.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTVodUrlItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
public class CMPTVodUrlRs extends CMBaseData {
  CMBaseInfo info;
  /**
   * Key pinned to "data" by the annotation.
   */
  @SerializedName("data")
  ArrayList<CMPTVodUrlItem> data;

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

  public ArrayList<CMPTVodUrlItem> getData() {
    return data;
  }

  /**
   * Keeps the caller's list instance, so later edits to it change what getData returns.
   */
  public void setData(ArrayList<CMPTVodUrlItem> data) {
    this.data = data;
  }
}

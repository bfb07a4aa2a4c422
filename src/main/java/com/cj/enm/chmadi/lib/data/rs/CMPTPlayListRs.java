/*
 * Joins the inherited message and result code with a CMPTPlayListInfo and one CMPTPlayListData
 * payload; the overrides come first and forward to CMBaseData, and the remaining accessors read or
 * write the two fields.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTPlayListInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTPlayListData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTPlayListRs extends CMBaseData {
  CMPTPlayListInfo info;
  /**
   * Bound to the JSON key "data"; stays null when that key is missing from the parsed JSON.
   */
  @SerializedName("data")
  CMPTPlayListData data;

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

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  public CMPTPlayListInfo getInfo() {
    return info;
  }

  public void setInfo(CMPTPlayListInfo info) {
    this.info = info;
  }

  public CMPTPlayListData getData() {
    return data;
  }

  public void setData(CMPTPlayListData data) {
    this.data = data;
  }
}

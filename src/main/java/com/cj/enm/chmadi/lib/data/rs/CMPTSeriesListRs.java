/*
 * Keeps the inherited message and result code alongside a CMPTSeriesListInfo and one
 * CMPTSeriesListData payload; nothing is computed, and the overridden accessors hand work to
 * CMBaseData unchanged.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTSeriesListInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTSeriesListData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTSeriesListRs extends CMBaseData {

  CMPTSeriesListInfo info;
  /**
   * Mapped from the JSON key "data"; null when absent.
   */
  @SerializedName("data")
  CMPTSeriesListData data;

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

  public CMPTSeriesListInfo getInfo() {
    return info;
  }

  public void setInfo(CMPTSeriesListInfo info) {
    this.info = info;
  }

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  public CMPTSeriesListData getData() {
    return data;
  }

  /**
   * Stores the given object without copying, so null clears the payload.
   */
  public void setData(CMPTSeriesListData data) {
    this.data = data;
  }
}

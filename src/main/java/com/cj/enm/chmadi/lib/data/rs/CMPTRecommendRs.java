/*
 * Holds the inherited message and result code plus a CMPTRecommendInfo and a single
 * CMPTRecommendData payload; every method either forwards to CMBaseData or reads or writes one
 * field.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTRecommendInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTRecommendData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTRecommendRs extends CMBaseData {
  CMPTRecommendInfo info;
  /**
   * The annotation fixes the JSON key as "data"; without an initializer the field is null until
   * parsing or setData fills it.
   */
  @SerializedName("data")
  CMPTRecommendData data;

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

  public CMPTRecommendInfo getInfo() {
    return info;
  }

  public void setInfo(CMPTRecommendInfo info) {
    this.info = info;
  }

  public CMPTRecommendData getData() {
    return data;
  }

  public void setData(CMPTRecommendData data) {
    this.data = data;
  }
}

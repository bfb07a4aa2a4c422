/*
 * Pairs a CMBaseInfo with one CMPTContentListData payload on top of the inherited message and
 * result code; every override here passes straight through to CMBaseData.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentListData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTContentListRs extends CMBaseData {

  CMBaseInfo info;
  @SerializedName("data")
  CMPTContentListData data;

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

  /**
   * Adds no behavior beyond the inherited setter.
   */
  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  public CMPTContentListData getData() {
    return data;
  }

  /**
   * Keeps the passed reference; null is accepted and later read back by getData.
   */
  public void setData(CMPTContentListData data) {
    this.data = data;
  }
}

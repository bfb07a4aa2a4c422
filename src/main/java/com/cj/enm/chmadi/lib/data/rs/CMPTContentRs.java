/*
 * Holds the inherited message and result code plus a CMPTContentInfo and a single CMPTContentData
 * object; accessors are plain field reads and writes, and the overridden ones forward to
 * CMBaseData unchanged.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTContentRs extends CMBaseData {

  CMPTContentInfo info;
  /**
   * The JSON key is fixed to "data" by the annotation; with no initializer the field is null until
   * set or parsed.
   */
  @SerializedName("data")
  CMPTContentData data;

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

  public CMPTContentInfo getInfo() {
    return info;
  }

  public void setInfo(CMPTContentInfo info) {
    this.info = info;
  }

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  public CMPTContentData getData() {
    return data;
  }

  public void setData(CMPTContentData data) {
    this.data = data;
  }
}

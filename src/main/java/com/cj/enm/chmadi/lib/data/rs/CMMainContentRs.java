/*
 * Bundles the inherited message and result code with a CMMainContentInfo and a single
 * CMMainContentData payload; the four overridden accessors only delegate to CMBaseData, and the
 * rest read or write fields directly.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMMainContentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMMainContentRs extends CMBaseData {

  CMMainContentInfo info;
  /**
   * Pinned to the JSON key "data"; left null when the response omits it, since the field has no
   * initializer.
   */
  @SerializedName("data")
  CMMainContentData data;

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

  public CMMainContentInfo getInfo() {
    return info;
  }

  public void setInfo(CMMainContentInfo info) {
    this.info = info;
  }

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  public CMMainContentData getData() {
    return data;
  }

  public void setData(CMMainContentData data) {
    this.data = data;
  }
}

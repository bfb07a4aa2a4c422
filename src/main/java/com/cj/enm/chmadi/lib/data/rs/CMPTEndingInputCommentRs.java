/*
 * Pairs the inherited message and result code with a CMBaseInfo and one CMPTEndingInputCommentItem
 * payload under the JSON key "data"; getters and setters touch only these fields, and the
 * overrides delegate to CMBaseData.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingInputCommentItem;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTEndingInputCommentRs extends CMBaseData {

  CMBaseInfo info;
  @SerializedName("data")
  CMPTEndingInputCommentItem data;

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

  public CMPTEndingInputCommentItem getData() {
    return data;
  }

  /**
   * Keeps the given reference as is, so changes to that item afterwards are visible through
   * getData.
   */
  public void setData(CMPTEndingInputCommentItem data) {
    this.data = data;
  }
}

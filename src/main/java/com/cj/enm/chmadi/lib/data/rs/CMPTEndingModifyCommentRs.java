/*
 * Holds the inherited message and result code, a CMBaseInfo, and a payload under the JSON key
 * "data"; the accessors store and return these fields without checks.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingLikeCommentItem;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTEndingModifyCommentRs extends CMBaseData {

  CMBaseInfo info;
  /**
   * Parsed into CMPTEndingLikeCommentItem, the same item type the like result uses, so both share
   * one field layout.
   */
  @SerializedName("data")
  CMPTEndingLikeCommentItem data;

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

  public CMPTEndingLikeCommentItem getData() {
    return data;
  }

  /**
   * Stores the reference unchanged; null is allowed.
   */
  public void setData(CMPTEndingLikeCommentItem data) {
    this.data = data;
  }
}

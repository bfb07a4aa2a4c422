/*
 * Carries the inherited message and result code, a CMPTEndingCommentInfo, and an ordered list of
 * CMPTEndingCommentListItem taken from the JSON key "data"; all members are plain accessors, four
 * of them forwarding to CMBaseData.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTEndingCommentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingCommentListItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//-------------------------------------------------------------------------------------------------
public class CMPTEndingCommentListRs extends CMBaseData {

  CMPTEndingCommentInfo info;
  @SerializedName("data")
  ArrayList<CMPTEndingCommentListItem> data;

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

  public CMPTEndingCommentInfo getInfo() {
    return info;
  }

  public void setInfo(CMPTEndingCommentInfo info) {
    this.info = info;
  }

  @Override
  public void setResultCode(String resultCode) {
    super.setResultCode(resultCode);
  }

  /**
   * Returns the live list, not a copy; it is null if the key was missing and empty if the JSON
   * array was empty.
   */
  public ArrayList<CMPTEndingCommentListItem> getData() {
    return data;
  }

  public void setData(ArrayList<CMPTEndingCommentListItem> data) {
    this.data = data;
  }
}

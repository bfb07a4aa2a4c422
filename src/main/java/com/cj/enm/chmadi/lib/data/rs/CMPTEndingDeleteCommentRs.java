/*
 * Holds only the inherited message and result code plus a CMBaseInfo; it has no data payload, so
 * callers learn the outcome from those values alone.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;

//-------------------------------------------------------------------------------------------------
public class CMPTEndingDeleteCommentRs extends CMBaseData {

  /**
   * Its only own field; stays null if the JSON has no matching entry.
   */
  CMBaseInfo info;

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
}

/*
 * Combines the inherited message and result code with a CMBaseInfo and one CMPTCountryCheckData
 * payload; nothing is computed, so callers read the outcome straight from these fields.
 */
package com.cj.enm.chmadi.lib.data.rs;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTCountryCheckData;
import com.google.gson.annotations.SerializedName;

//-------------------------------------------------------------------------------------------------
public class CMPTCountryCheckRs extends CMBaseData {

  CMBaseInfo info;
  /**
   * Read from the JSON key "data"; a response without that key leaves it null, so check before
   * use.
   */
  @SerializedName("data")
  CMPTCountryCheckData data;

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

  /**
   * Returns the stored object itself, not a copy.
   */
  public CMPTCountryCheckData getData() {
    return data;
  }

  public void setData(CMPTCountryCheckData data) {
    this.data = data;
  }
}

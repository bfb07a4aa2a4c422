/*
 * Holds the RUN_YN and MSG values that Gson reads from a JSON response as Strings; a missing key
 * leaves its getter returning null.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTCountryCheckData {

	@SerializedName("RUN_YN")
	String runYn;
	
	@SerializedName("MSG")
	String msg;

	public String getRunYn() {
		return runYn;
	}

	public void setRunYn(String runYn) {
		this.runYn = runYn;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

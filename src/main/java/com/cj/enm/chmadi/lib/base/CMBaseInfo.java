/*
 * Gson-mapped base class holding a response's APICODE value, read and written through a getter and
 * setter.
 */
package com.cj.enm.chmadi.lib.base;

import com.google.gson.annotations.SerializedName;

public class CMBaseInfo {
	
	@SerializedName("APICODE")
	String apiCode;
	
	public String getApiCode() {
		return apiCode;
	}
	
	public void setApiCode(String code) {
		this.apiCode = code;
	}
}

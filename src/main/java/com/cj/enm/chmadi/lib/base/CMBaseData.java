package com.cj.enm.chmadi.lib.base;

/**
 * Base of the *Rs replies: the result code ("S0000" is success, see CMBaseRequest) and the
 * server's message. Gson fills both by field name.
 */
public class CMBaseData {

	String resultCode;
	String message;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

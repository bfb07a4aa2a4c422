package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Reply envelope read by Gson through Requester/ApiCallBack: resultCode, message, info and data,
 * with the info and data types given by the callback.
 */
public class MnetApiDataSet<INFO, DATA> implements MSBaseDataSet {

	private String resultCode;
	private String message;
	private INFO info;
	private DATA data;

	public String getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	public INFO getInfo() {
		return info;
	}

	public DATA getData() {
		return data;
	}
}

/*
 * Wraps a parsed JSON response with a result code. The two-argument constructor derives that code
 * once from the status number passed in. The one-argument constructor keeps the default success
 * code. setDatasetResultCode can override the code afterwards in either case.
 */
package com.fenretra.app.lib.dataset;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class JsonDataSet {
	public static final int DATASET_RESULT_CODE_SUCCESS = 1;
	public static final int DATASET_RESULT_CODE_FAIL = 2;
	/**
	 * Codes 2, 3, 8 and 9 are never produced by the constructor; they reach an instance only
	 * through setDatasetResultCode.
	 */
	public static final int DATASET_RESULT_CODE_CALCEL = 3;
	public static final int DATASET_RESULT_CODE_NO_CONNECTION = 4;
	public static final int DATASET_RESULT_CODE_BAD_REQUEST = 5;
	public static final int DATASET_RESULT_CODE_SERVERERROR= 6;
	public static final int DATASET_RESULT_CODE_AUTH_EXPIRE = 7;
	public static final int DATASET_RESULT_CODE_BREAK = 8;
	public static final int DATASET_RESULT_CODE_PARSING_ERROR = 9;

	private int datasetResultCode = DATASET_RESULT_CODE_SUCCESS;
	
	protected JSONObject resultJsonObj = null;
	
	public JsonDataSet(int statusCode, JSONObject resultJson) {
		// Status 200 gives code 1 whatever the body holds.
		if(statusCode == HttpURLConnection.HTTP_OK){
			datasetResultCode = DATASET_RESULT_CODE_SUCCESS;
		}else{
			// A 500 counts as success when a body was supplied: (500, non-null JSON) gives 1,
			// while (500, null) gives 6.
			if(statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR){
				if(resultJson != null){
					datasetResultCode = DATASET_RESULT_CODE_SUCCESS;	
				}else{
					datasetResultCode = DATASET_RESULT_CODE_SERVERERROR;
				}
				
			}else if(statusCode == 10000){ // no connection
				datasetResultCode = DATASET_RESULT_CODE_NO_CONNECTION;
			}else if(statusCode == HttpURLConnection.HTTP_BAD_REQUEST
				|| statusCode == HttpURLConnection.HTTP_NOT_FOUND){
				datasetResultCode = DATASET_RESULT_CODE_BAD_REQUEST;
			}else if(statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR){
				datasetResultCode = DATASET_RESULT_CODE_SERVERERROR;
			}else if (statusCode == 10002){ // auth expired
				datasetResultCode = DATASET_RESULT_CODE_AUTH_EXPIRE;
			}else{				
				datasetResultCode = DATASET_RESULT_CODE_SERVERERROR;
			}
		}
		// The JSON is stored for every status, including null.
		this.resultJsonObj = resultJson;
	}

	/**
	 * Leaves the result code at its initial success value, even when resultJson is null.
	 */
	public JsonDataSet(JSONObject resultJson) {
		this.resultJsonObj = resultJson;
	}

	public int getDatasetResultCode() {
		return datasetResultCode;
	}

	public void setDatasetResultCode(int datasetResultCode) {
		this.datasetResultCode = datasetResultCode;
	}

	public JSONObject getResultJsonObj() {
		return resultJsonObj;
	}

	public void setResultJsonObj(JSONObject resultJsonObj) {
		this.resultJsonObj = resultJsonObj;
	}


}

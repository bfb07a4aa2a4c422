package com.cj.android.metis.framework.asynctask.base;

import com.cj.android.metis.http.MSHttpResponse;

import java.util.HashMap;

/**
 * MSBaseDataAsyncTaskCallback.java
 *
 * Base Callback Event interface.
 * 
 */
public interface MSBaseDataAsyncTaskCallback {
	/**
	 * 
	 * requestMethod 에 대한 Callback 함수.<br>
	 * Http 요청 Method 를 지정한다.
	 * 
	 * @return						int
	 */
	public int onGetDataAsyncTaskRequestMethod();

	/**
	 * 
	 * Complete request Url parameter.
	 * Http 요청 Url 주소를 지정한다.
	 * 
	 * @return						String
	 */
	public String onGetDataAsyncTaskRequestUrl();

	/**
	 * 
	 * Request Http Header parameters.
	 * Http 요청할 Header parameters 을 지정한다.
	 * 
	 * @return						HashMap<String,String>
	 */
	public HashMap<String, String> onGetDataAsyncTaskRequestHeaders();

	/**
	 * 
	 * Http 요청의 결과를 받는다.
	 * 
	 * @param result				SimpleHttpResponse
	 * @see							{@link MSHttpResponse.SimpleHttpResponse}
	 */
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse result);


	/**
	 * 
	 * Request cancel callback.
	 * Http 요청이 취소된경우 재정의 해야 한다.
	 * 
	 */
	public void onDataAsyncTaskCancelRequest();
}

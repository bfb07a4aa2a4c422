/*
 * Volley request that sends a JSON object as its body and turns each parsed response into a
 * SimpleHttpResponse from MSHttpResponse for the listener.
 */
package com.cj.android.metis.network.requestor;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse;

import org.json.JSONObject;

public class MSJsonRequestor extends JsonRequest<SimpleHttpResponse> {
	private final Listener<SimpleHttpResponse> mListener;

	public MSJsonRequestor(int method, String url, JSONObject jsonRequest,
			Listener<SimpleHttpResponse> listener, ErrorListener errorListener) {
		// A null JSON object becomes a null body string, and JsonRequest sends a non-null string
		// as UTF-8 JSON. Caching is off, so each call reaches the network.
		super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
		setShouldCache(false);
		mListener = listener;
	}

	@Override
	protected void deliverResponse(SimpleHttpResponse response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<SimpleHttpResponse> parseNetworkResponse(NetworkResponse response) {
		return Response.success(MSHttpResponse.getInstance().getResonseResult(response), 
				HttpHeaderParser.parseCacheHeaders(response));
	}
}

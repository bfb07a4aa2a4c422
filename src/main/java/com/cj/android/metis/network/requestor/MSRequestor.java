/*
 * Volley request with no body of its own; subclasses such as the anonymous one in MSBaseRequest
 * supply params and headers. Responses are converted by MSHttpResponse and passed to the listener.
 */
package com.cj.android.metis.network.requestor;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse;

public class MSRequestor extends Request<SimpleHttpResponse> {
	private final Listener<SimpleHttpResponse> mListener;

	public MSRequestor(int method, String url,
			Listener<SimpleHttpResponse> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		// With caching off, every dispatch goes to the network and no cached result is delivered
		// first.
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

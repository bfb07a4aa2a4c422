/*
 * Volley request that sends a multipart form body, built once at construction from a map of names
 * to File or String values. The constructor fills an Apache MultipartEntity, which
 * getBodyContentType and getBody both read. Parsed responses are wrapped by MSHttpResponse and
 * passed to the listener.
 */
package com.cj.android.metis.network.requestor;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MSMultipartRequestor extends Request<SimpleHttpResponse> {

    private MultipartEntity entity = new MultipartEntity();
 
    private final Listener<SimpleHttpResponse> mListener;

    public MSMultipartRequestor(int method, String url, HashMap<String, Object> postParameters,
    		Listener<SimpleHttpResponse> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        setShouldCache(false);
        buildMultipartEntity(postParameters);
    }
 
    /**
     * The map and its values must be non-null. Only a value whose class is exactly File becomes a
     * file part; any other value is cast to String, so other types throw ClassCastException. A
     * string part whose encoding fails is logged and left out while the rest still go in.
     */
    private void buildMultipartEntity(HashMap<String, Object> postParameters) {
    	for (String key : postParameters.keySet()) {
    		Object value = postParameters.get(key);
    		Class<?> valueClass = value.getClass();
    		
    		if (File.class == valueClass) {
    			File file = (File) value;
        		FileBody fBody = new FileBody(file);
        		entity.addPart(key, fBody);
    		} else {
        		StringBody sBody;
				try {
					sBody = new StringBody((String) value);
					entity.addPart(key, sBody);
				} catch (UnsupportedEncodingException e) {
					VolleyLog.e("UnsupportedEncodingException");
				}
    		}
    	}
    }
 
    @Override
    public String getBodyContentType() {
        // The content type comes from the entity and carries its boundary, which must match the
        // body written by getBody; both read the same entity, so they agree.
        return entity.getContentType().getValue();
    }
 
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The entity is written again on each call. On an IOException the request fails with
            // an error.
            entity.writeTo(bos);
        } catch (IOException e) {
        	VolleyLog.e("IOException writing to ByteArrayOutputStream");
        	throw new AuthFailureError("IOException writing multipart body");
        }
        return bos.toByteArray();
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

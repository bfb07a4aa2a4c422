/*
 * Turns a raw IapResponse into a parsed Response and hands it to the subclass hook, so subclasses
 * never see raw content.
 */
package com.skplanet.dodo;

import com.skplanet.dodo.helper.ConverterFactory;
import com.skplanet.dodo.pdu.Response;

/**
 * Request callback.
 *
 */
public abstract class IapResultCallback implements IapPlugin.RequestCallback {

    /**
     * Called whenever a response is received.
     *
     * @param response IapResponse
     */
    @Override
    public final void onResponse(IapResponse response) {
    	 Response result;
	    		if (response != null && response.getContentLength() > 0) {
	    			result = ConverterFactory.getConverter()
	                    .fromJson(response.getContentToString());
	    		} else {
	    			// A null response or empty content yields a Response of empty strings, so the
	    			// hook never receives null.
	    			result = new Response("", "", "", null);
	    		}
    	 onResponse(result);
    }

    
    protected abstract void onResponse(Response response);
}

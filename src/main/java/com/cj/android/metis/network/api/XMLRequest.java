/*
 * Volley request that turns the response bytes into an XmlDom and passes it to a listener. A
 * SAXException while parsing is logged and returned as a VolleyError, which Volley hands to the
 * error listener rather than the listener.
 */
package com.cj.android.metis.network.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cj.android.metis.dataset.XmlDom;
import com.cj.android.metis.log.MSMetisLog;

import org.xml.sax.SAXException;

public  class XMLRequest  extends Request<XmlDom>
{
    private final Response.Listener<XmlDom> mListener;

    public XMLRequest(int method, String url,Response.Listener<XmlDom> listener, Response.ErrorListener errorListener){
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(XmlDom response) {
        mListener.onResponse(response);;
    }

    @Override
    protected Response<XmlDom> parseNetworkResponse(NetworkResponse response) {
        try {
                    // The cache entry comes from the response headers, so caching follows the
                    // server's headers unless the caller turns it off.
                    return Response.success(new XmlDom(response.data),HttpHeaderParser.parseCacheHeaders(response));
        } catch (SAXException e) {
            MSMetisLog.e(getClass().getName(),e);
            return Response.error(new VolleyError(e));
        }
    }

}

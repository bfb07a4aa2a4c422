/*
 * Volley string request whose charset lookup is also exposed as a static helper that
 * MultipartRequest and Requester use to decode response and error bodies. Text is decoded with the
 * charset from Content-Type, ISO-8859-1 when none is given, and the platform default when the
 * named charset is not supported.
 */
package com.cj.android.metis.network.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequestImpl extends  StringRequest {

    public StringRequestImpl(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }



    /**
     * Volley's StringRequest uses GET when no method is passed.
     */
    public StringRequestImpl(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, parseCharset(response.headers, ISO_8859_1));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed,HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Extracts the charset from response headers.
     *
     * @param headers      Response headers.
     * @param defaultCharset Charset to return if none can be found.
     * @return Returns the charset specified in the Content-Type of this header,
     *         or the defaultCharset if none can be found.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // The lookup key is exactly "Content-Type"; a null value skips straight to the default.
        String contentType = headers.get(CONTENT_TYPE);
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type and is skipped: "text/html; charset=utf-8" splits into
            // "text/html" and " charset=utf-8", whose trimmed pair gives "utf-8".
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                // A parameter without exactly one '=' is ignored; the name match ignores case, the
                // value is returned as written.
                if (pair.length == 2) {
                    if (pair[0].toLowerCase().equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    public static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String ISO_8859_1 = "ISO-8859-1";
}

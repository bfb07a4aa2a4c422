// Stand-in for the OneStore IAP SDK's com.skplanet.dodo.helper.ConverterFactory (not served): reads a billing
// answer's JSON into a Response.
package com.skplanet.dodo.helper;

import com.skplanet.dodo.pdu.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConverterFactory {
    private static final Converter converter = new Converter();

    public static Converter getConverter() {
        return converter;
    }

    public static class Converter {
        public Response fromJson(String json) {
            try {
                JSONObject object = new JSONObject(json);
                JSONObject result = object.optJSONObject("result");
                Response.Result parsed = result == null ? null : new Response.Result(result.optString("code"),
                        result.optString("message"), result.optString("txid"), result.optString("receipt"));
                return new Response(object.optString("api_version"), object.optString("identifier"),
                        object.optString("method"), parsed);
            } catch (JSONException e) {
                return new Response("", "", "", null);
            }
        }
    }
}

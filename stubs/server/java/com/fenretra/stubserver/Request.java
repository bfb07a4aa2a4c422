package com.fenretra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request: method, original host, path, parameters (query and form body), headers, body. */
public final class Request {
    public final String method;
    /** The original host: the first path segment of the request. */
    public final String host;
    /** The path after the host, starting with "/". */
    public final String path;
    public final Map<String, String> params = new HashMap<String, String>();
    public final Map<String, String> vars = new HashMap<String, String>();
    public final Map<String, List<String>> headers;
    public final byte[] body;
    public final Data data;

    Request(String method, String host, String path, String query, Map<String, List<String>> headers,
            byte[] body, Data data) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.data = data;
        parseForm(query);
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, java.nio.charset.StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    if (en.getValue().isJsonPrimitive()) {
                        params.put(en.getKey(), en.getValue().getAsString());
                    }
                }
            }
        }
    }

    private void parseForm(String s) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    /** A parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter, or def when absent or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** A whole-number parameter, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A path variable named in the route ("{name}"). */
    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** This server's own address as the app reached it, e.g. http://127.0.0.1:40123. */
    public String base() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    /** The URL of a placeholder image this server draws (route of StartRoutes), e.g. kind "album". */
    public String image(String kind, String id) {
        return base() + "/stub-images/" + kind + "/" + id + ".png";
    }

    /** The JSON body as an object (empty when there is none). */
    public JsonObject json() {
        try {
            return JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /**
     * The logged-in user: the token the app sends in its "uinfo" header (or a "token" parameter)
     * looked up in the sessions login made; null when not logged in.
     */
    public JsonObject user() {
        JsonObject u = data.userByToken(header("uinfo"));
        return u != null ? u : data.userByToken(param("token"));
    }
}

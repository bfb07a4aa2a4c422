package com.fenretra.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes by the original host (the first path segment) and the path.
 * A host key matches the host itself or its first label ("content" matches content.x.y); "*" any host.
 * Path patterns: literal segments, "{name}" for one segment (read with Request.var), and a last
 * segment "*" for any rest. A method of null matches every method.
 */
public final class Router {
    private static final class Route {
        final String method, host;
        final String[] segs;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.segs = split(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<Route>();

    public void get(String host, String path, Handler h) {
        routes.add(new Route("GET", host, path, h));
    }

    public void post(String host, String path, Handler h) {
        routes.add(new Route("POST", host, path, h));
    }

    public void any(String host, String path, Handler h) {
        routes.add(new Route(null, host, path, h));
    }

    /** Finds the handler for the request and fills its path variables; null when nothing matches. */
    Handler find(Request req) {
        String[] segs = split(req.path);
        for (Route r : routes) {
            if (r.method != null && !r.method.equals(req.method)) {
                continue;
            }
            if (!hostMatches(r.host, req.host)) {
                continue;
            }
            if (match(r.segs, segs, req)) {
                return r.handler;
            }
        }
        return null;
    }

    private static boolean hostMatches(String key, String host) {
        return "*".equals(key) || key.equalsIgnoreCase(host)
                || host.toLowerCase().startsWith(key.toLowerCase() + ".");
    }

    private static boolean match(String[] pattern, String[] segs, Request req) {
        req.vars.clear();
        for (int i = 0; i < pattern.length; i++) {
            if ("*".equals(pattern[i]) && i == pattern.length - 1) {
                return true;
            }
            if (i >= segs.length) {
                return false;
            }
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                req.vars.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segs[i]));
            } else if (!pattern[i].equals(segs[i])) {
                return false;
            }
        }
        return pattern.length == segs.length;
    }

    private static String decode(String seg) {
        try {
            return java.net.URLDecoder.decode(seg.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return seg;
        }
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }
}

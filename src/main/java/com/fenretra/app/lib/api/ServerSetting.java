package com.fenretra.app.lib.api;

/**
 * The setting that points every host of the app at one server: the system property "mnet.server"
 * (for example http://127.0.0.1:8080), read once. When it holds an address, a URL's host becomes
 * the first path segment under it (http://host/path -> address/host/path); unset, URLs stay as written.
 */
public final class ServerSetting {
    public static final String ADDRESS = System.getProperty("mnet.server", "");

    private ServerSetting() {
    }

    /** The URL as the app asks for it; a URL without a scheme ("host/path") keeps having none. */
    public static String url(String url) {
        if (ADDRESS.isEmpty()) {
            return url;
        }
        int i = url.indexOf("://");
        return i < 0 ? ADDRESS.substring(ADDRESS.indexOf("://") + 3) + "/" + url : ADDRESS + "/" + url.substring(i + 3);
    }
}

package com.fenretra.stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers: an HTTP server on 127.0.0.1. The app, with its host setting
 * (system property "mnet.server") holding this server's address, asks for
 * http://127.0.0.1:PORT/&lt;original host&gt;/&lt;original path&gt;; the first path segment picks the host.
 * Every reply is computed from the data files in stubs/server/data (or the folder the property
 * "mnet.server.data" names) and the request.
 *
 * Run alone: java -cp ... com.fenretra.stubserver.StubServer [port]
 */
public final class StubServer {
    /**
     * The parts whose route classes com.fenretra.stubserver.routes.&lt;Name&gt;Routes are loaded when present,
     * in this order: the first matching route answers (TvVideo's /program/list before Detail's /program/{id}).
     */
    static final String[] PARTS = {"Start", "Home", "Auth", "LoginMySettings", "MusicBrowse", "Search",
            "TvVideo", "Detail", "AudioPlayer", "Playlist", "DownloadIap", "PushRemoteCast", "Magazine"};

    private final HttpServer http;
    private final Router router = new Router();
    private final Data data;

    private StubServer(int port, File dataDir) throws IOException {
        data = new Data(dataDir);
        for (String part : PARTS) {
            Class<?> c;
            try {
                c = Class.forName("com.fenretra.stubserver.routes." + part + "Routes");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Routes) c.getDeclaredConstructor().newInstance()).add(router);
            } catch (ReflectiveOperationException e) {
                throw new IOException("cannot load routes of " + part, e);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        // requests are read and answered on worker threads; the routes run one at a time (see serve)
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 at port (0 = a free port) with the data folder of the setting. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("mnet.server.data", "stubs/server/data")));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Data getData() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String raw = ex.getRequestURI().getRawPath();
            int slash = raw.indexOf('/', 1);
            String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
            String path = slash < 0 ? "/" : raw.substring(slash);
            Request req = new Request(ex.getRequestMethod(), host, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), readAll(ex.getRequestBody()), data);
            Handler h = router.find(req);
            if (h == null) {
                reply = Reply.text(404, "text/plain", "no route for " + host + path);
            } else {
                synchronized (data) {
                    reply = toReply(h.handle(req));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply toReply(Object o) {
        if (o instanceof Reply) {
            return (Reply) o;
        }
        if (o instanceof JsonElement) {
            return Reply.json(200, (JsonElement) o);
        }
        return Reply.text(200, "application/json; charset=utf-8", String.valueOf(o));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: argument the port (default 8080); stops with Ctrl-C. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on http://127.0.0.1:" + s.getPort()
                + "  (run the app with -Dmnet.server=http://127.0.0.1:" + s.getPort() + ")");
    }
}

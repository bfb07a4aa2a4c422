package com.fenretra.app.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenretra.stubserver.Data;
import com.fenretra.stubserver.StubServer;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's server stand-in (stubs/server) once per JVM and points the app's host setting,
 * the system property "mnet.server", at it.
 */
public final class TestServer {
    private static final String SETTING = "mnet.server";
    private static final String RUNNING = "mnet.server.running";
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Starts the stand-in on 127.0.0.1 (at the port the setting names when the build set it, else a
     * free one), sets the setting and returns the server's base URL, e.g. http://127.0.0.1:40123.
     * The app reads the setting once, when its URL classes load: Maven sets it before any test runs.
     */
    public static synchronized String start() {
        String base = System.getProperty(RUNNING);
        if (base != null) {
            return base;
        }
        String set = System.getProperty(SETTING);
        int port = set == null || set.isEmpty() ? 0 : Math.max(URI.create(set).getPort(), 0);
        try {
            server = StubServer.start(port);
            base = "http://127.0.0.1:" + server.getPort();
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
        System.setProperty(SETTING, base);
        System.setProperty(RUNNING, base);
        return base;
    }

    /** The running stand-in's data, for a test that sets up what the server holds (as its operators would). */
    public static synchronized Data data() {
        start();
        return server.getData();
    }

    /** A copy of server tables, put back by the returned step (what a test changes stays its own). */
    public static Runnable keep(String... tables) {
        Data data = data();
        java.util.Map<String, com.google.gson.JsonArray> copies = new java.util.HashMap<>();
        synchronized (data) {
            for (String t : tables) {
                copies.put(t, data.table(t).deepCopy());
            }
        }
        return () -> {
            synchronized (data) {
                for (String t : tables) {
                    while (data.table(t).size() > 0) {
                        data.table(t).remove(0);
                    }
                    data.table(t).addAll(copies.get(t));
                }
            }
        };
    }

    /** Idles the main looper until cond holds; fails the test when ms pass first. */
    public static void idleUntil(BooleanSupplier cond, long ms) {
        // counts sleeps: the clock the app sees under Robolectric does not move by itself
        for (long waited = 0; ; waited += 10) {
            // the app's clock moves with the waiting, so that delayed work (Picasso's batched
            // results, the app's own postDelayed) comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) {
                return;
            }
            if (waited >= ms) {
                fail("condition not met within " + ms + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}

package com.fenretra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data, loaded from every stubs/server/data/*.json: each file is an object of
 * tables (name -> array of rows); tables of the same name in several files are joined.
 * Routes run one at a time (StubServer holds this object's lock), so they read and change the tables freely.
 */
public final class Data {
    private final Map<String, JsonArray> tables = new HashMap<String, JsonArray>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private int nextId = 900000;

    Data(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
    }

    /** The table of that name (made empty when no file has it). */
    public JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            t = new JsonArray();
            tables.put(name, t);
        }
        return t;
    }

    /** The first row of the table whose key equals value (compared as text), or null. */
    public JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).isJsonPrimitive() && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** All rows of the table whose key equals value. */
    public JsonArray where(String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value != null && row.has(key) && row.get(key).isJsonPrimitive()
                    && value.equals(row.get(key).getAsString())) {
                out.add(row);
            }
        }
        return out;
    }

    /** A new id for a row a request creates. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Starts a session for the user (row of "users") and returns its token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("userid").getAsString());
        return token;
    }

    public void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** The user of the session whose token starts with the key (the app's 16-character auth key), or null. */
    public JsonObject userByAuthKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            if (e.getKey().startsWith(key)) {
                return find("users", "userid", e.getValue());
            }
        }
        return null;
    }

    /** The user of a session token, or null. */
    public JsonObject userByToken(String token) {
        return token == null ? null : find("users", "userid", sessions.get(token));
    }
}

package com.fenretra.stubserver.routes;

import static com.fenretra.stubserver.Shape.str;

import com.fenretra.stubserver.Data;
import com.fenretra.stubserver.Reply;
import com.fenretra.stubserver.Request;
import com.fenretra.stubserver.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The on-air chat (OnairChatManager, socket.io-client 1.0): a socket.io server (protocol 4 over
 * engine.io 3, long polling only, no upgrade) at /socket.io/, any namespace. A client joins a room
 * ("connected" {room}) and gets its messages ("initdata") and the room's viewer count ("roominfo");
 * a chat ("chat" {msg}) from a logged-in user (the uinfo header) is kept in the table "chat" and
 * relayed to everyone in the room ("message"); "beforedata" answers the older messages, "del"
 * removes one's own message and tells the room ("delete").
 *
 * Replies are computed while the server holds the data's lock (StubServer.serve): a poll waits on
 * that lock's monitor, which every emit notifies.
 */
final class TvChat {
    /** How long a poll waits for a packet before it answers a no-op. */
    private static final long POLL_MS = 1000;
    /** How many of a room's newest messages a client gets on joining. */
    private static final int INIT_SIZE = 30;

    /** One client connection (engine.io session). */
    private static final class Session {
        final String sid;
        final List<String> out = new ArrayList<String>();
        final Map<String, String> rooms = new HashMap<String, String>(); // namespace -> room
        String token;
        boolean closed;

        Session(String sid) {
            this.sid = sid;
        }
    }

    private static final Map<String, Session> SESSIONS = new HashMap<String, Session>();

    private TvChat() {
    }

    static void add(Router r) {
        r.any("socket.io", "/", TvChat::serve);
    }

    private static Object serve(Request req) throws Exception {
        Data d = req.data;
        String sid = req.param("sid");
        if (sid == null) {
            Session s = new Session(d.newId());
            s.token = req.header("uinfo");
            SESSIONS.put(s.sid, s);
            JsonObject open = new JsonObject();
            open.addProperty("sid", s.sid);
            open.add("upgrades", new JsonArray());
            open.addProperty("pingInterval", 25000);
            open.addProperty("pingTimeout", 60000);
            return payload(list("0" + open, "40"));
        }
        Session s = SESSIONS.get(sid);
        if (s == null || s.closed) {
            return Reply.text(400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}");
        }
        if (req.header("uinfo") != null) {
            s.token = req.header("uinfo");
        }
        if ("POST".equals(req.method)) {
            for (String packet : decode(new String(req.body, StandardCharsets.UTF_8))) {
                received(d, s, packet);
            }
            d.notifyAll();
            return Reply.text(200, "text/html", "ok");
        }
        long end = System.currentTimeMillis() + POLL_MS;
        while (s.out.isEmpty() && !s.closed && System.currentTimeMillis() < end) {
            d.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        List<String> packets = new ArrayList<String>(s.out);
        s.out.clear();
        if (packets.isEmpty()) {
            packets.add("6");
        }
        return payload(packets);
    }

    /** One engine.io packet from the client. */
    private static void received(Data d, Session s, String packet) throws Exception {
        if (packet.startsWith("2")) {
            s.out.add("3" + packet.substring(1));
        } else if (packet.startsWith("1")) {
            s.closed = true;
            SESSIONS.remove(s.sid);
        } else if (packet.startsWith("4")) {
            socketPacket(d, s, packet.substring(1));
        }
    }

    /** A socket.io packet: 0 connect, 1 disconnect, 2 event ("2/nsp,[name,data]"). */
    private static void socketPacket(Data d, Session s, String p) throws Exception {
        char type = p.charAt(0);
        String rest = p.substring(1);
        String nsp = "/";
        if (rest.startsWith("/")) {
            int comma = rest.indexOf(',');
            nsp = comma < 0 ? rest : rest.substring(0, comma);
            rest = comma < 0 ? "" : rest.substring(comma + 1);
        }
        if (nsp.contains("?")) {
            nsp = nsp.substring(0, nsp.indexOf('?'));
        }
        if (type == '0') {
            s.out.add("40" + (nsp.equals("/") ? "" : nsp));
        } else if (type == '1') {
            String room = s.rooms.remove(nsp);
            roomInfo(nsp, room);
        } else if (type == '2') {
            while (!rest.isEmpty() && Character.isDigit(rest.charAt(0))) {
                rest = rest.substring(1); // an acknowledgement id: nothing is acknowledged
            }
            JsonArray event = JsonParser.parseString(rest).getAsJsonArray();
            JsonObject arg = event.size() > 1 && event.get(1).isJsonObject() ? event.get(1).getAsJsonObject() : new JsonObject();
            event(d, s, nsp, event.get(0).getAsString(), arg);
        }
    }

    private static void event(Data d, Session s, String nsp, String name, JsonObject arg) throws Exception {
        String room = s.rooms.get(nsp);
        if ("connected".equals(name)) {
            room = str(arg, "room");
            s.rooms.put(nsp, room);
            JsonArray messages = d.where("chat", "room", room);
            JsonArray init = new JsonArray();
            for (int i = Math.max(0, messages.size() - INIT_SIZE); i < messages.size(); i++) {
                init.add(message(messages.get(i).getAsJsonObject()));
            }
            emit(s, nsp, "initdata", init);
            roomInfo(nsp, room);
        } else if ("chat".equals(name) && room != null) {
            JsonObject user = d.userByToken(s.token);
            String text = str(arg, "msg").trim();
            if (user == null || text.isEmpty()) {
                return;
            }
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject row = new JsonObject();
            row.addProperty("room", room);
            row.addProperty("dk", d.newId());
            row.addProperty("chatId", str(user, "userid"));
            row.addProperty("nick", str(user, "nickname"));
            row.addProperty("msg", text);
            row.addProperty("date", utc.format(new Date()));
            row.addProperty("profile", "");
            row.addProperty("managerYn", "N");
            d.table("chat").add(row);
            toRoom(nsp, room, "message", message(row));
        } else if ("beforedata".equals(name)) {
            // the client is given every message of the room on joining: there are none older
            emit(s, nsp, "beforedata", new JsonArray());
        } else if ("del".equals(name) && room != null) {
            JsonObject user = d.userByToken(s.token);
            JsonObject row = d.find("chat", "dk", str(arg, "dk"));
            if (user != null && row != null && str(row, "chatId").equals(str(user, "userid"))) {
                d.table("chat").remove(row);
                JsonObject gone = new JsonObject();
                gone.addProperty("dk", str(row, "dk"));
                toRoom(nsp, room, "delete", gone);
            }
        }
    }

    /** A message as OnairCommentDataSet reads it. */
    private static JsonObject message(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("room");
        return o;
    }

    /** Tells everyone in the room how many watch it. */
    private static void roomInfo(String nsp, String room) {
        if (room == null) {
            return;
        }
        int n = 0;
        for (Session s : SESSIONS.values()) {
            n += room.equals(s.rooms.get(nsp)) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("user_total", String.valueOf(n));
        toRoom(nsp, room, "roominfo", info);
    }

    private static void toRoom(String nsp, String room, String name, JsonElement arg) {
        for (Session s : SESSIONS.values()) {
            if (room.equals(s.rooms.get(nsp))) {
                emit(s, nsp, name, arg);
            }
        }
    }

    private static void emit(Session s, String nsp, String name, JsonElement arg) {
        JsonArray event = new JsonArray();
        event.add(name);
        event.add(arg);
        s.out.add("42" + (nsp.equals("/") ? "" : nsp + ",") + event);
    }

    private static List<String> list(String... packets) {
        List<String> out = new ArrayList<String>();
        for (String p : packets) {
            out.add(p);
        }
        return out;
    }

    /** Packets as an engine.io 3 text payload: "length:packet" each, the length in characters. */
    private static Reply payload(List<String> packets) {
        StringBuilder sb = new StringBuilder();
        for (String p : packets) {
            sb.append(p.length()).append(':').append(p);
        }
        return Reply.text(200, "text/plain; charset=UTF-8", sb.toString());
    }

    private static List<String> decode(String body) {
        List<String> out = new ArrayList<String>();
        int i = 0;
        while (i < body.length()) {
            int colon = body.indexOf(':', i);
            if (colon < 0) {
                break;
            }
            int n = Integer.parseInt(body.substring(i, colon));
            out.add(body.substring(colon + 1, colon + 1 + n));
            i = colon + 1 + n;
        }
        return out;
    }
}

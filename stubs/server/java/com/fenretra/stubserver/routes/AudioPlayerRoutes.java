package com.fenretra.stubserver.routes;

import static com.fenretra.stubserver.Shape.str;

import com.fenretra.stubserver.Reply;
import com.fenretra.stubserver.Request;
import com.fenretra.stubserver.Router;
import com.fenretra.stubserver.Routes;
import com.fenretra.stubserver.Shape;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The player's server paths: the stream token (StreamTokenDataParsor; a user without a ticket
 * gets result 1, a preview, or 7 while holding a partner pass to register; a pass registered with
 * downloads gives 10, or 11 when none are left), the registration of that pass, the media the token
 * names, and the play and bill logs (StreamLogHelper), kept in the table "streamlogs", and the lyrics.
 * The download token (same path, code tkn_and_down_aod) is answered by DownloadIapRoutes.
 */
public class AudioPlayerRoutes implements Routes {
    /** The length of a preview for a user without a ticket, in seconds. */
    static final int PREVIEW_SECONDS = 60;

    @Override
    public void add(Router r) {
        r.any("*", "/api_v2/stream_gentoken.v368.asp", AudioPlayerRoutes::token);
        r.any("*", "/pay/mobile/b2bCouponUse", AudioPlayerRoutes::registerPass);
        r.get("stub-media", "/audio/{kind}/{file}", AudioPlayerRoutes::media);
        r.any("*", "/log/mobile/general", req -> log(req, "general"));
        r.any("*", "/log/mobile/account", req -> log(req, "account"));
        r.get("*", "/song/{id}/lyric", AudioPlayerRoutes::lyric);
        r.any("*", "/nocache/song/{id}/listenInfo", AudioPlayerRoutes::listenInfo);
    }

    /**
     * Who listens to a song (the full player's "more" sheet): the members whose play start log
     * ("S") of the song is kept, totcnt of them, femalecnt of them women.
     */
    private static Object listenInfo(Request req) {
        JsonObject song = req.data.find("songs", "songid", req.var("id"));
        if (song == null) {
            return Reply.error("EGE00", "No such song.");
        }
        java.util.Set<String> listeners = new java.util.HashSet<String>();
        for (com.google.gson.JsonElement e : req.data.table("streamlogs")) {
            JsonObject log = e.getAsJsonObject();
            if ("S".equals(str(log, "ctype")) && req.var("id").equals(str(log, "mediaid")) && !str(log, "mcode").isEmpty()) {
                listeners.add(str(log, "mcode"));
            }
        }
        int female = 0;
        for (String mcode : listeners) {
            JsonObject user = req.data.find("users", "mcode", mcode);
            if (user != null && "F".equals(str(user, "gender"))) {
                female++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totcnt", listeners.size());
        data.addProperty("femalecnt", female);
        return Reply.ok(data);
    }

    /**
     * The lyrics of a song (LyricManager): the text, and the real-time lines as a JSON text of
     * {start, line}, the lines spread evenly over the running time.
     */
    private static Object lyric(Request req) {
        JsonObject song = req.data.find("songs", "songid", req.var("id"));
        if (song == null) {
            return Reply.error("EGE00", "No such song.");
        }
        String lyrics = str(song, "lyrics");
        JsonArray real = new JsonArray();
        String[] lines = lyrics.isEmpty() ? new String[0] : lyrics.split("\n");
        int seconds = Integer.parseInt(str(song, "runningtime"));
        for (int i = 0; i < lines.length; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("start", String.valueOf(i * seconds / lines.length));
            l.addProperty("line", lines[i]);
            real.add(l);
        }
        JsonObject row = new JsonObject();
        row.addProperty("lyrics", lyrics);
        row.addProperty("realtmlyrics", real.size() == 0 ? "" : real.toString());
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject info = new JsonObject();
        info.addProperty("songUpdateDt", "");
        return Reply.ok(info, data);
    }

    /** The data envelope of the token reply: one row. */
    static JsonObject tokenReply(JsonObject row) {
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok(data);
    }

    private static Object token(Request req) {
        if ("tkn_and_down_aod".equals(req.param("code"))) {
            return DownloadIapRoutes.downloadToken(req);
        }
        if ("tkn_and_stream_vod".equals(req.param("code")) || "tkn_and_stream_mlive".equals(req.param("code"))) {
            return TvVideoRoutes.token(req);
        }
        JsonObject row = new JsonObject();
        JsonObject song = req.data.find("songs", "songid", req.param("mediaid"));
        if (song == null || !"1".equals(str(song, "andstgb"))) {
            row.addProperty("result", 2100);
            row.addProperty("msg", "This song cannot be played.");
            return tokenReply(row);
        }
        JsonObject user = req.user();
        boolean full = Shape.hasTicket(user);
        JsonObject pass = user == null ? null : LoginMySettingsRoutes.partnerPass(req.data, user);
        boolean registered = pass != null && "Y".equals(str(pass, "used"));
        long downloads = pass == null ? 0 : Shape.num(pass, "downloads");
        int result = !full ? (LoginMySettingsRoutes.toRegister(pass) ? 7 : 1)
                : registered && pass.has("downloads") ? (downloads > 0 ? 10 : 11) : 0;
        row.addProperty("result", result);
        row.addProperty("msg", result == 0 ? "" : result == 7 ? "Register your partner coupon to listen to full songs."
                : result == 10 ? "Your coupon has " + downloads + (downloads == 1 ? " download" : " downloads") + " left. Download this song with it."
                : result == 11 ? "You have used all the downloads of your coupon."
                : "Without a streaming ticket only a " + PREVIEW_SECONDS + " second preview plays.");
        row.addProperty("code", "tkn_and_stream_aod");
        row.addProperty("mediaid", str(song, "songid"));
        row.addProperty("bitrate", req.intParam("bitrate", 128));
        row.addProperty("url", req.base() + "/stub-media/audio/" + (full ? "stream" : "preview") + "/" + str(song, "songid") + ".mp3");
        String token = req.data.newId();
        req.data.table("streamtokens").add(tokenRow(token, str(song, "songid"), user));
        row.addProperty("token", token);
        JsonArray logtime = new JsonArray();
        // one bill log at the middle of what plays
        logtime.add(full ? Integer.parseInt(str(song, "runningtime")) / 2 : PREVIEW_SECONDS / 2);
        row.add("logtime", logtime);
        row.addProperty("listenerCnt", Integer.parseInt(str(song, "playcnt")));
        row.addProperty("bookleFlag", "N");
        row.addProperty("fullStreamFlag", full ? 1 : 0);
        return tokenReply(row);
    }

    /**
     * "Register coupon" of the player's banner (AudioPlayerUtil.registB2BCoupon, nothing sent but the
     * session): registers the member's partner pass not yet registered, as UseB2BCoupon does for the
     * coupons page.
     */
    private static Object registerPass(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonObject pass = LoginMySettingsRoutes.partnerPass(req.data, user);
        if (!LoginMySettingsRoutes.toRegister(pass)) {
            return Reply.error("EGE00", "You have no coupon to register.");
        }
        LoginMySettingsRoutes.register(req.data, pass);
        return Reply.ok(new JsonObject());
    }

    static JsonObject tokenRow(String token, String songid, JsonObject user) {
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("songid", songid);
        t.addProperty("mcode", user == null ? "" : str(user, "mcode"));
        return t;
    }

    /** Audio bytes for a media URL this server gave out with a token: silent MPEG-1 layer III frames. */
    private static Object media(Request req) {
        String file = req.var("file");
        String songid = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        JsonObject t = req.data.find("streamtokens", "token", req.param("token"));
        if (t == null || !songid.equals(str(t, "songid"))) {
            return Reply.text(403, "text/plain", "no valid token");
        }
        JsonObject song = req.data.find("songs", "songid", songid);
        int seconds = "stream".equals(req.var("kind")) || "down".equals(req.var("kind"))
                ? Integer.parseInt(str(song, "runningtime")) : PREVIEW_SECONDS;
        // 128 kbit/s, 44.1 kHz: 417 bytes a frame, 38.28 frames a second; a few seconds suffice here
        int frames = Math.min(seconds, 4) * 39;
        byte[] body = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            body[i * 417] = (byte) 0xFF;
            body[i * 417 + 1] = (byte) 0xFB;
            body[i * 417 + 2] = (byte) 0x90;
            body[i * 417 + 3] = (byte) 0x64;
        }
        return new Reply(200, "audio/mpeg", body);
    }

    private static Object log(Request req, String kind) {
        JsonObject body = req.json();
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        JsonObject user = req.user();
        row.addProperty("mcode", user == null ? "" : str(user, "mcode"));
        row.addProperty("mediaid", body.has("mediaid") ? body.get("mediaid").getAsString() : req.param("mediaid", ""));
        row.addProperty("ctype", body.has("ctype") ? body.get("ctype").getAsString() : req.param("ctype", ""));
        req.data.table("streamlogs").add(row);
        return Reply.ok(new JsonObject());
    }
}

package com.fenretra.stubserver.routes;

import static com.fenretra.stubserver.Shape.str;

import com.fenretra.stubserver.Reply;
import com.fenretra.stubserver.Request;
import com.fenretra.stubserver.Router;
import com.fenretra.stubserver.Routes;
import com.fenretra.stubserver.Shape;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Download and purchase: the download info (CNDownInfoParser), the ticket deduction, the per-song
 * pay check and pay token, the OneStore pay info and receipt check, the album package list and
 * the download token, and the check and registration of a download device (rows of "devices", listed, changed
 * and deleted by LoginMySettingsRoutes). Purchases live in the table "purchases" (mcode, songid); only a receipt the
 * store signed for a TID this server gave out, or a download of a partner pass, adds rows. The ticket of a user
 * ("ticket" of "users") gives no downloads; the pay pages answer as for a user who pays nothing.
 */
public class DownloadIapRoutes implements Routes {
    /** The price of one song in won. */
    static final int SONG_PRICE = 700;

    @Override
    public void add(Router r) {
        r.any("*", "/pay/mobile/downInfo", DownloadIapRoutes::downInfo);
        r.any("*", "/pay/mobile/downBuy", DownloadIapRoutes::downBuy);
        r.any("*", "/pay/mobile/{kind}/payCheck", DownloadIapRoutes::payCheck);
        r.any("*", "/pay/mobile/{kind}/payToken", DownloadIapRoutes::payToken);
        r.any("*", "/pay/mobile/packageItemInfo", DownloadIapRoutes::packageItems);
        r.any("*", "/pay/v3.2.1/mobile/tstore_iap/payInfo", DownloadIapRoutes::iapPayInfo);
        r.any("*", "/pay/v3.2.1/mobile/tstore_iap/receipt", DownloadIapRoutes::receipt);
        // the web pay pages: nothing can be paid here
        r.any("*", "/interface/mobile/quick_paycheckInfo.asp", DownloadIapRoutes::payPage);
        r.any("*", "/mobile/pay/tstore_iap/payagree_webview.asp", DownloadIapRoutes::payPage);
        r.any("*", "/pay/", DownloadIapRoutes::payPage);
        r.any("*", "/mobile/mr/deviceReg", req -> device(req, true));
        r.any("*", "/mobile/mr/deviceChk", req -> device(req, false));
    }

    /** Most download devices a member may register (SettingDeviceInfoLayout offers no more). */
    static final int MAX_DEVICES = 2;

    /**
     * Registers this handset (udid, model, vendor) as a download device of the user (DeviceCheckDialog):
     * "000" when it is theirs now (or was already), "200" when another member registered it, "304"
     * with a message when the user has MAX_DEVICES already or the phone gave no id. Only checked
     * (register false: the player's coupon download, before DownLoadManager.doDown), "000" when it is
     * their download device, "100" when not yet and they have room for it, "200" when their devices
     * are full (or another member registered it).
     */
    private static Object device(Request req, boolean register) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        String mcode = str(user, "mcode");
        String udid = req.param("udid", "");
        if (udid.isEmpty()) {
            return Reply.ok(LoginMySettingsRoutes.result("304", "This phone did not give its device ID."));
        }
        for (JsonElement e : req.data.table("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (udid.equals(str(d, "deviceid"))) {
                return Reply.ok(LoginMySettingsRoutes.result(mcode.equals(str(d, "mcode")) ? "000" : "200", ""));
            }
        }
        boolean full = req.data.where("devices", "mcode", mcode).size() >= MAX_DEVICES;
        if (!register) {
            return Reply.ok(LoginMySettingsRoutes.result(full ? "200" : "100", ""));
        }
        if (full) {
            return Reply.ok(LoginMySettingsRoutes.result("304", "You have registered " + MAX_DEVICES + " devices. Delete one to register this phone."));
        }
        JsonObject dev = new JsonObject();
        dev.addProperty("mcode", mcode);
        dev.addProperty("deviceid", udid);
        dev.addProperty("devicenm", (req.param("vendor", "") + " " + req.param("model", "")).trim());
        dev.addProperty("model", req.param("model", ""));
        dev.addProperty("vender", req.param("vendor", ""));
        dev.addProperty("regdt", Shape.today());
        req.data.table("devices").add(dev);
        return Reply.ok(LoginMySettingsRoutes.result("000", ""));
    }

    /** A parameter from the query or the JSON body. */
    static String arg(Request req, String name) {
        String v = req.param(name);
        if (v != null) {
            return v;
        }
        JsonObject b = req.json();
        return b.has(name) && !b.get(name).isJsonNull() ? b.get(name).getAsString() : "";
    }

    static String[] ids(String joined) {
        return joined == null || joined.isEmpty() ? new String[0] : joined.split("\\^");
    }

    static boolean bought(Request req, JsonObject user, String songid) {
        for (JsonElement e : req.data.where("purchases", "mcode", str(user, "mcode"))) {
            if (songid.equals(str(e.getAsJsonObject(), "songid"))) {
                return true;
            }
        }
        return false;
    }

    static boolean downloadable(JsonObject song) {
        return song != null && "1".equals(str(song, "anddlgb"));
    }

    private static Object downInfo(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonObject row = new JsonObject();
        JsonArray list = new JsonArray();
        int buy = 0;
        int down = 0;
        for (String id : ids(arg(req, "mediaid"))) {
            JsonObject song = req.data.find("songs", "songid", id);
            boolean b = bought(req, user, id);
            JsonObject s = new JsonObject();
            s.addProperty("mediaid", id);
            s.addProperty("freeFlag", 0);
            s.addProperty("downFlag", downloadable(song) ? "Y" : "N");
            s.addProperty("buyFlag", b ? "Y" : "N");
            s.addProperty("downCount", 1);
            list.add(s);
            buy += b ? 1 : 0;
            down += downloadable(song) ? 0 : 1;
        }
        // no download ticket: result 201 (the downloads already bought still count)
        row.addProperty("result", 201);
        row.addProperty("msg", "You have no download ticket.");
        row.addProperty("item", "");
        row.addProperty("totalCnt", list.size());
        row.addProperty("remainCnt", 0);
        row.addProperty("buyCnt", buy);
        row.addProperty("downNCnt", down);
        row.addProperty("freeCnt", 0);
        row.add("list", list);
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject info = new JsonObject();
        // downloads go only to a member with a registered download device
        info.addProperty("deviceUseChk", req.data.where("devices", "mcode", str(user, "mcode")).size() > 0 ? "Y" : "N");
        return Reply.ok(info, data);
    }

    /**
     * The ticket deduction: a registered partner pass with downloads left (LoginMySettingsRoutes.partnerPass)
     * gives each downloadable song one of them, kept as a purchase of the type asked (dtype) so its
     * download token is given; without one every song is refused.
     */
    private static Object downBuy(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonObject pass = LoginMySettingsRoutes.partnerPass(req.data, user);
        boolean coupon = pass != null && "Y".equals(str(pass, "used"));
        JsonArray data = new JsonArray();
        for (String id : ids(arg(req, "mediaid"))) {
            JsonObject r = new JsonObject();
            r.addProperty("mediaid", id);
            if (coupon && downloadable(req.data.find("songs", "songid", id)) && Shape.num(pass, "downloads") > 0) {
                pass.addProperty("downloads", Shape.num(pass, "downloads") - 1);
                JsonObject p = new JsonObject();
                p.addProperty("mcode", str(user, "mcode"));
                p.addProperty("songid", id);
                p.addProperty("dtype", arg(req, "dtype"));
                p.addProperty("buydt", Shape.today());
                req.data.table("purchases").add(p);
                r.addProperty("result", 0);
                r.addProperty("msg", "");
            } else {
                r.addProperty("result", 201);
                r.addProperty("msg", coupon ? "You have no downloads left on your coupon." : "You have no download ticket.");
            }
            data.add(r);
        }
        return Reply.ok(data);
    }

    private static Object payCheck(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonArray data = new JsonArray();
        int pay = 0;
        int retry = 0;
        int reject = 0;
        for (String id : ids(req.param("song_ids"))) {
            JsonObject song = req.data.find("songs", "songid", id);
            boolean b = bought(req, user, id);
            JsonObject r = new JsonObject();
            r.addProperty("song_id", id);
            r.addProperty("retry_flg", b ? "Y" : "N");
            r.addProperty("pay_flg", downloadable(song) ? "Y" : "N");
            r.addProperty("pay_price", b || !downloadable(song) ? 0 : SONG_PRICE);
            data.add(r);
            pay += !b && downloadable(song) ? 1 : 0;
            retry += b ? 1 : 0;
            reject += downloadable(song) ? 0 : 1;
        }
        JsonObject info = new JsonObject();
        info.addProperty("total_count", data.size());
        info.addProperty("pay_count", pay);
        info.addProperty("pay_price", pay * SONG_PRICE);
        info.addProperty("free_count", 0);
        info.addProperty("retry_count", retry);
        info.addProperty("reject_count", reject);
        return Reply.ok(info, data);
    }

    /** Opens an order for the web pay page; the page takes no payment, so it stays unpaid. */
    private static Object payToken(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonObject order = new JsonObject();
        String seq = req.data.newId();
        order.addProperty("mp3seqno", seq);
        order.addProperty("mcode", str(user, "mcode"));
        order.addProperty("song_ids", req.param("song_ids", ""));
        order.addProperty("paid", "N");
        req.data.table("orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("mp3seqno", seq);
        return Reply.ok(data);
    }

    private static Object payPage(Request req) {
        return Reply.text(200, "text/html; charset=utf-8",
                "<html><body><p>Payment is not available.</p></body></html>");
    }

    /** The songs of an album package the user bought (MusicSongDataSet rows). */
    private static Object packageItems(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonArray songs = new JsonArray();
        for (JsonElement e : req.data.where("songs", "albumid", req.param("payid"))) {
            JsonObject s = e.getAsJsonObject();
            if (bought(req, user, str(s, "songid"))) {
                songs.add(Shape.song(req.data, s));
            }
        }
        if (songs.size() == 0) {
            return Reply.error("EGE00", "This package has not been bought.");
        }
        return Reply.ok(songs);
    }

    /** Gives out a TID for a OneStore payment of songs (song_ids) or of a ticket (payid). */
    private static Object iapPayInfo(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", "Please log in.");
        }
        JsonObject order = new JsonObject();
        String tid = "TID" + req.data.newId();
        order.addProperty("TID", tid);
        order.addProperty("mcode", str(user, "mcode"));
        order.addProperty("AID", req.param("AID", ""));
        order.addProperty("PID", req.param("PID", ""));
        order.addProperty("song_ids", req.param("song_ids", ""));
        order.addProperty("payid", req.param("payid", ""));
        order.addProperty("paid", "N");
        req.data.table("iaporders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("TID", tid);
        return Reply.ok(data);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /**
     * Checks a OneStore receipt: the TID must be one this server gave the same user for the same
     * AID/PID, not yet paid, with bpinfo = MD5(AID_PID_TID) and the store's transaction id and
     * signed data. Then the order's songs count as bought.
     */
    private static Object receipt(Request req) throws Exception {
        JsonObject user = req.user();
        JsonObject b = req.json();
        JsonObject order = req.data.find("iaporders", "TID", b.has("TID") ? b.get("TID").getAsString() : null);
        if (user == null || order == null || !str(order, "mcode").equals(str(user, "mcode"))
                || !"N".equals(str(order, "paid"))
                || !str(order, "AID").equals(str(b, "AID")) || !str(order, "PID").equals(str(b, "PID"))
                || !md5(str(b, "AID") + "_" + str(b, "PID") + "_" + str(b, "TID")).equalsIgnoreCase(str(b, "bpinfo"))
                || str(b, "txid").isEmpty() || str(b, "signdata").isEmpty()) {
            return Reply.error("EGE00", "The receipt could not be verified.");
        }
        order.addProperty("paid", "Y");
        for (String id : ids(str(order, "song_ids"))) {
            JsonObject p = new JsonObject();
            p.addProperty("mcode", str(user, "mcode"));
            p.addProperty("songid", id);
            req.data.table("purchases").add(p);
        }
        return Reply.ok(new JsonObject());
    }

    /** The download token (code tkn_and_down_aod): only for a song the user bought. */
    static Object downloadToken(Request req) {
        JsonObject user = req.user();
        JsonObject song = req.data.find("songs", "songid", req.param("mediaid"));
        JsonObject row = new JsonObject();
        if (user == null || song == null || !bought(req, user, str(song, "songid"))) {
            row.addProperty("result", 102);
            row.addProperty("msg", "You have no right to download this song.");
            return AudioPlayerRoutes.tokenReply(row);
        }
        String token = req.data.newId();
        req.data.table("streamtokens").add(AudioPlayerRoutes.tokenRow(token, str(song, "songid"), user));
        row.addProperty("result", 0);
        row.addProperty("msg", "");
        row.addProperty("code", "tkn_and_down_aod");
        row.addProperty("mediaid", str(song, "songid"));
        row.addProperty("bitrate", req.intParam("bitrate", 320));
        row.addProperty("url", req.base() + "/stub-media/audio/down/" + str(song, "songid") + ".mp3");
        row.addProperty("token", token);
        return AudioPlayerRoutes.tokenReply(row);
    }
}

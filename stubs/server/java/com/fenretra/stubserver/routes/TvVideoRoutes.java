package com.fenretra.stubserver.routes;

import static com.fenretra.stubserver.Shape.str;

import com.fenretra.stubserver.Data;
import com.fenretra.stubserver.Reply;
import com.fenretra.stubserver.Request;
import com.fenretra.stubserver.Router;
import com.fenretra.stubserver.Routes;
import com.fenretra.stubserver.Shape;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Mnet TV and video: the TV home (tvMain), the TV lists (hdlive, vod_all_list, program/list), the
 * on-air schedule (program/onair), the VOD / live stream tokens, the video player's lists
 * (recommended, related) and the on-air chat (TvChat), computed from the shared videos, clips and
 * programs tables and the tables of tv-video.json.
 */
public class TvVideoRoutes implements Routes {
    private static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    /** Seconds a user without a ticket may watch. */
    static final int PREVIEW_SECONDS = 60;

    @Override
    public void add(Router r) {
        r.get("content", "/mobile/v3.3.8/tvMain", TvVideoRoutes::tvMain);
        r.get("content", "/hdlive/list", TvVideoRoutes::hdlive);
        r.get("content", "/program/vod_all_list", TvVideoRoutes::vodList);
        r.get("content", "/program/list", TvVideoRoutes::programs);
        r.get("content", "/program/onair", TvVideoRoutes::schedule);
        r.get("content", "/program/v3.2.0/livechat", TvVideoRoutes::liveChat);
        r.get("content", "/player/userBillCheckUinfo", TvVideoRoutes::billCheck);
        r.any("content", "/log/livechat", req -> Reply.ok(new JsonObject()));
        r.get("content", "/recomm/recomMv/{id}", req -> recommend(req, false));
        r.get("content", "/recomm/recomCl/{id}", req -> recommend(req, true));
        r.get("content", "/mv/{id}/vod/all", TvVideoRoutes::videoRelations);
        r.get("content", "/clip/{id}/list", TvVideoRoutes::clipRelations);
        r.get("content", "/play/open/relation/vod/{no}", TvVideoRoutes::playlistRelations);
        TvChat.add(r);
    }

    private static int pageNo(Request req) {
        return req.intParam("page_num", 1);
    }

    private static int pageSize(Request req) {
        return req.intParam("page_size", 20);
    }

    private static String digits(String s) {
        String d = s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? "0" : d;
    }

    /** A clip as HDLiveDataSet reads it (its ids are numbers). */
    static JsonObject clip(Data d, JsonObject row) {
        JsonObject o = Shape.clip(d, row);
        o.addProperty("programid", digits(str(row, "programid")));
        o.addProperty("vodtitle", str(row, "cliptitle"));
        o.addProperty("vodgb", "CL");
        o.addProperty("popularcnt", str(row, "viewcnt"));
        // every clip streams on Android
        o.addProperty("andstgb", "1");
        return o;
    }

    private static JsonArray clips(Data d, JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            out.add(clip(d, e.getAsJsonObject()));
        }
        return out;
    }

    /** A program as MnetTVProgramInfoDataSet reads it. */
    static JsonObject program(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("programid", str(p, "programid"));
        o.addProperty("programnm", str(p, "programnm"));
        o.addProperty("onairflg", str(p, "onair"));
        o.addProperty("genrenm", str(p, "genrenm"));
        o.addProperty("programintro", str(p, "intro"));
        o.addProperty("broadcastinfo", str(p, "broadday") + " " + str(p, "broadhhmm"));
        o.addProperty("IMG_ID", digits(str(p, "programid")));
        return o;
    }

    /** One airing of a program on a day, as MnetTVOnairDataSet reads it. */
    private static JsonObject airing(JsonObject p, Calendar day) {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String hhmm = str(p, "broadhhmm");
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        start.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(2, 4)));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, Integer.parseInt(str(p, "runningTime")));
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("broadtitle", str(p, "programnm"));
        o.addProperty("broadymd", ymd.format(day.getTime()));
        o.addProperty("broadhhmm", hhmm.substring(0, 2) + ":" + hhmm.substring(2, 4));
        o.addProperty("broadstart", full.format(start.getTime()));
        o.addProperty("broadend", full.format(end.getTime()));
        o.addProperty("runningTime", str(p, "runningTime"));
        o.addProperty("programid", str(p, "programid"));
        o.addProperty("programnm", str(p, "programnm"));
        o.addProperty("programgrade", str(p, "programgrade"));
        o.addProperty("broadgrade", str(p, "programgrade"));
        boolean on = now >= start.getTimeInMillis() && now < end.getTimeInMillis();
        o.addProperty("isonair", on ? "Y" : "N");
        o.addProperty("ONAIR_FLG", on ? "Y" : "N");
        return o;
    }

    private static JsonArray airings(Data d, Calendar day) {
        String name = DAYS[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7];
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(d.where("programs", "broadday", name), "broadhhmm")) {
            out.add(airing(e.getAsJsonObject(), day));
        }
        // earliest first
        JsonArray sorted = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            sorted.add(out.get(i));
        }
        return sorted;
    }

    /** The airing on now, else the next one within a week (the channel always shows one). */
    private static JsonObject nowOrNext(Data d) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 8; i++) {
            for (JsonElement e : airings(d, day)) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "broadend").compareTo(now) > 0) {
                    return a;
                }
            }
            day.add(Calendar.DATE, 1);
        }
        return new JsonObject();
    }

    static Object tvMain(Request req) {
        Data d = req.data;
        JsonObject data = new JsonObject();
        data.add("onair", nowOrNext(d));
        data.add("mvNew", Shape.first(Shape.all(Shape.byTextDesc(d.table("videos"), "releaseymd"), v -> Shape.video(d, v)), 4));
        data.add("mvFavorite", Shape.first(Shape.all(Shape.byNumberDesc(d.table("videos"), "viewcnt"), v -> Shape.video(d, v)), 4));
        data.add("videoRecom", recommendedVideos(req));
        data.add("videoPopular", Shape.first(clips(d, Shape.byNumberDesc(d.table("clips"), "viewcnt")), 4));
        JsonArray newest = clips(d, Shape.byTextDesc(d.table("clips"), "broymd"));
        data.add("updateClip", Shape.first(newest, 4));
        data.add("updatePrg", Shape.first(newest, 4));
        data.add("updateLive", new JsonArray());
        JsonArray programs = new JsonArray();
        for (JsonElement e : d.where("programs", "onair", "Y")) {
            programs.add(program(e.getAsJsonObject()));
        }
        data.add("nowProgram", programs);
        return Reply.ok(data);
    }

    /** How many videos the TV home's recommended section gets (it shows the first two). */
    static final int HOME_RECOMMEND_SIZE = 4;

    /**
     * The TV home's recommended videos, as PublicPlaylistVideoDataSet reads them (vod keys, vodgb MV):
     * music videos of the artists the user has played, the most liked first; then (and for a guest)
     * the most liked of the others.
     */
    static JsonArray recommendedVideos(Request req) {
        Data d = req.data;
        JsonObject u = req.user();
        java.util.Set<String> artists = new java.util.HashSet<String>();
        for (JsonElement h : u == null ? new JsonArray() : d.where("history", "mcode", str(u, "mcode"))) {
            JsonObject song = d.find("songs", "songid", str(h.getAsJsonObject(), "songid"));
            if (song != null) {
                artists.add(str(song, "artistid"));
            }
        }
        java.util.Set<String> picked = new java.util.LinkedHashSet<String>();
        JsonArray out = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement e : Shape.byNumberDesc(d.table("videos"), "likecnt")) {
                JsonObject v = e.getAsJsonObject();
                if (out.size() < HOME_RECOMMEND_SIZE && (pass == 1 || artists.contains(str(v, "artistid")))
                        && picked.add(str(v, "mvid"))) {
                    JsonObject o = MusicBrowseRoutes.historyVideo(d, v);
                    o.addProperty("vodgrade", str(v, "mvgrade"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Music videos (gubun_type MV) or live clips (LC); order_type 1 newest, else most viewed. */
    static Object hdlive(Request req) {
        Data d = req.data;
        boolean newest = "1".equals(req.param("order_type", "1"));
        JsonArray rows;
        if ("MV".equals(req.param("gubun_type", "MV"))) {
            rows = Shape.all(newest ? Shape.byTextDesc(d.table("videos"), "releaseymd")
                    : Shape.byNumberDesc(d.table("videos"), "viewcnt"), v -> Shape.video(d, v));
        } else {
            rows = clips(d, newest ? Shape.byTextDesc(d.table("clips"), "broymd")
                    : Shape.byNumberDesc(d.table("clips"), "viewcnt"));
        }
        return Reply.page(rows, pageNo(req), pageSize(req));
    }

    /** Program clips: clip_gb 2 the clips, 1 the full episodes (cliptype 1). */
    static Object vodList(Request req) {
        JsonArray rows = new JsonArray();
        String type = "2".equals(req.param("clip_gb", "1")) ? "2" : "1";
        for (JsonElement e : Shape.byTextDesc(req.data.table("clips"), "broymd")) {
            if (type.equals(str(e.getAsJsonObject(), "cliptype"))) {
                rows.add(e);
            }
        }
        return Reply.page(clips(req.data, rows), pageNo(req), pageSize(req));
    }

    /** Programs on air now (on_air_flg Y) or ended. */
    static Object programs(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.data.where("programs", "onair", req.param("on_air_flg", "Y"))) {
            rows.add(program(e.getAsJsonObject()));
        }
        return Reply.page(rows, pageNo(req), pageSize(req));
    }

    /** The airings of the day onair_dt (yyyy-MM-dd, default today) and its week, Monday first. */
    static Object schedule(Request req) throws Exception {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String dt = req.param("onair_dt");
        if (dt != null && !dt.isEmpty()) {
            day.setTime(ymd.parse(dt));
        }
        JsonObject data = new JsonObject();
        data.add("onair", airings(req.data, day));
        JsonArray week = new JsonArray();
        Calendar monday = (Calendar) day.clone();
        monday.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("onair_dt", ymd.format(monday.getTime()));
            w.addProperty("cnt", String.valueOf(airings(req.data, monday).size()));
            week.add(w);
            monday.add(Calendar.DATE, 1);
        }
        data.add("week", week);
        return Reply.ok(data);
    }

    /**
     * The VOD (mediaid "id_MV" / "id_CL") and live (tkn_and_stream_mlive) stream tokens. Without a
     * ticket a VOD plays as a PREVIEW_SECONDS preview (pipVodFlag Y, fullStreamFlag 0) and the live
     * stream needs a login.
     */
    static Object token(Request req) {
        Data d = req.data;
        JsonObject user = req.user();
        boolean ticket = Shape.hasTicket(user);
        JsonObject row = new JsonObject();
        String code = req.param("code", "");
        row.addProperty("code", code);
        row.addProperty("bitrate", req.intParam("bitrate", 2048));
        if ("tkn_and_stream_mlive".equals(code)) {
            if (user == null) {
                row.addProperty("result", 100);
                row.addProperty("msg", "Please log in to watch live TV.");
                return AudioPlayerRoutes.tokenReply(row);
            }
            row.addProperty("result", 0);
            row.addProperty("msg", "");
            row.addProperty("mediaid", "onair");
            row.addProperty("url", req.base() + "/stub-media/live/onair.m3u8");
            row.addProperty("token", d.newId());
            return AudioPlayerRoutes.tokenReply(row);
        }
        String media = req.param("mediaid", "");
        String id = media.contains("_") ? media.substring(0, media.indexOf('_')) : media;
        JsonObject v = media.endsWith("_CL") ? d.find("clips", "clipid", id) : d.find("videos", "mvid", id);
        if (v == null) {
            row.addProperty("result", 2100);
            row.addProperty("msg", "This video cannot be played.");
            return AudioPlayerRoutes.tokenReply(row);
        }
        row.addProperty("result", 0);
        row.addProperty("msg", "");
        row.addProperty("mediaid", media);
        row.addProperty("pipVodFlag", ticket ? "N" : "Y");
        row.addProperty("fullStreamFlag", ticket ? 1 : 0);
        row.addProperty("url", req.base() + "/stub-media/" + (ticket ? "vod" : "preview") + "/" + id + ".mp4");
        row.addProperty("token", d.newId());
        row.addProperty("listenerCnt", Integer.parseInt(str(v, "viewcnt")));
        JsonArray logtime = new JsonArray();
        logtime.add(ticket ? Integer.parseInt(str(v, "runningtime")) / 2 : PREVIEW_SECONDS / 2);
        row.add("logtime", logtime);
        return AudioPlayerRoutes.tokenReply(row);
    }

    /**
     * The live broadcast (MnetTVOnairDataParser.parseOnairData): the airing on now (else the next
     * one), its chat room on this server and the program's likes.
     */
    static Object liveChat(Request req) {
        JsonObject data = new JsonObject();
        JsonObject onair = nowOrNext(req.data);
        data.add("onair", onair);
        data.addProperty("CHAT_URL", req.base().substring("http://".length()) + "/chat");
        data.addProperty("CHAT_ROOM", str(onair, "programid"));
        int likes = 0;
        boolean mine = false;
        JsonObject u = req.user();
        for (JsonElement e : req.data.where("likes", "id", str(onair, "programid"))) {
            likes++;
            mine |= u != null && str(u, "mcode").equals(str(e.getAsJsonObject(), "mcode"));
        }
        data.addProperty("LIKE_CNT", String.valueOf(likes));
        data.addProperty("LIKE_CHK", mine ? "1" : "0");
        data.addProperty("NICKNAME", u == null ? "" : str(u, "nickname"));
        return Reply.ok(data);
    }

    /** How many videos the player's recommendation list holds (the asked video first). */
    static final int RECOMMEND_SIZE = 5;

    /**
     * The player's list for a video (VideoPlayerListManager.getVideoDataList): the video itself
     * (doctype mv or clip), then the most viewed others of its genre (music videos) or program
     * (clips), then the most viewed of the rest.
     */
    static Object recommend(Request req, boolean isClip) {
        Data d = req.data;
        String table = isClip ? "clips" : "videos";
        String idKey = isClip ? "clipid" : "mvid";
        String groupKey = isClip ? "programid" : "genrecd";
        JsonObject first = d.find(table, idKey, req.var("id"));
        if (first == null) {
            return Reply.error("EGE00", "No such video.");
        }
        JsonArray picked = new JsonArray();
        picked.add(first);
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement e : Shape.byNumberDesc(d.table(table), "viewcnt")) {
                JsonObject v = e.getAsJsonObject();
                boolean same = str(v, groupKey).equals(str(first, groupKey));
                if (picked.size() < RECOMMEND_SIZE && !picked.contains(v) && (pass == 1 || same)) {
                    picked.add(v);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : picked) {
            JsonObject o = isClip ? clip(d, e.getAsJsonObject()) : Shape.video(d, e.getAsJsonObject());
            o.addProperty("doctype", isClip ? "clip" : "mv");
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * The videos related to a music video, newest first: those of the same artist, then those of
     * the same genre by other artists; never the video itself.
     */
    static JsonArray[] relatedVideos(Data d, JsonObject v) {
        JsonArray artist = new JsonArray();
        JsonArray genre = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(d.table("videos"), "releaseymd")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "mvid").equals(str(v, "mvid"))) {
                continue;
            }
            if (str(o, "artistid").equals(str(v, "artistid"))) {
                artist.add(o);
            } else if (str(o, "genrecd").equals(str(v, "genrecd"))) {
                genre.add(o);
            }
        }
        return new JsonArray[] {artist, genre};
    }

    /** The other clips of a clip's program, newest first. */
    static JsonArray relatedClips(Data d, JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(d.where("clips", "programid", str(c, "programid")), "broymd")) {
            if (!str(e.getAsJsonObject(), "clipid").equals(str(c, "clipid"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** How many related videos the player's Related tab lists for a music video or clip (the detail's VIDEO_TOT_CNT). */
    public static int relatedCount(Data d, JsonObject row, boolean clip) {
        if (clip) {
            return relatedClips(d, row).size();
        }
        JsonArray[] related = relatedVideos(d, row);
        return related[0].size() + related[1].size();
    }

    /** A music video's related videos (DetailMusicVideoDataParser, mv_id): same artist, then same genre. */
    static Object videoRelations(Request req) {
        Data d = req.data;
        JsonObject v = d.find("videos", "mvid", req.var("id"));
        if (v == null) {
            return Reply.error("EGE00", "No such video.");
        }
        JsonArray[] related = relatedVideos(d, v);
        JsonObject groups = new JsonObject();
        groups.add("otherlist", new JsonArray());
        groups.add("sameartistlist", Shape.all(related[0], o -> Shape.video(d, o)));
        groups.add("samegenrelist", Shape.all(related[1], o -> Shape.video(d, o)));
        JsonArray data = new JsonArray();
        data.add(groups);
        return Reply.ok(data);
    }

    /** A clip's related clips (DetailMusicVideoDataParser, clip_id): the other clips of its program, newest first. */
    static Object clipRelations(Request req) {
        Data d = req.data;
        JsonObject c = d.find("clips", "clipid", req.var("id"));
        if (c == null) {
            return Reply.error("EGE00", "No such clip.");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : relatedClips(d, c)) {
            out.add(clip(d, e.getAsJsonObject()));
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /**
     * A video playlist's related videos (PlaylistIndividualItemDataParser "02"): the other music
     * videos of the artists in the list, newest first.
     */
    static Object playlistRelations(Request req) {
        Data d = req.data;
        JsonObject p = d.find("playlists", "PLAY_NO", req.var("no"));
        if (p == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        java.util.Set<String> ids = new java.util.HashSet<String>();
        java.util.Set<String> artists = new java.util.HashSet<String>();
        for (JsonElement e : p.getAsJsonArray("videos")) {
            ids.add(e.getAsString());
            JsonObject v = d.find("videos", "mvid", e.getAsString());
            if (v != null) {
                artists.add(str(v, "artistid"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(d.table("videos"), "releaseymd")) {
            JsonObject v = e.getAsJsonObject();
            if (!ids.contains(str(v, "mvid")) && artists.contains(str(v, "artistid"))) {
                JsonObject o = Shape.video(d, v);
                o.addProperty("vodid", str(v, "mvid"));
                o.addProperty("vodgb", "1");
                o.addProperty("vodtitle", str(v, "mvtitle"));
                out.add(o);
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** Whether the user has paid (a streaming ticket): gPayedUser Y or N. */
    static Object billCheck(Request req) {
        JsonObject u = req.user();
        JsonObject data = new JsonObject();
        data.addProperty("gPayedUser", Shape.hasTicket(u) ? "Y" : "N");
        return Reply.ok(data);
    }
}

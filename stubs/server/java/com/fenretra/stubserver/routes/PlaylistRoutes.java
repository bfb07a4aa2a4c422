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

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Playlists: the user's own lists (PlaylistMainDataParser), one list's info and items
 * (PlaylistDataSet, PlaylistIndividualItemDataParser), create, edit, delete, add items, reorder and
 * delete items; public playlists (PublicPlaylistDataParser), popular creators
 * (PopularCreatorDataParser), a creator's profile (UserPublicPlaylistDataParser), followers
 * (FollowerlistDataParser) and followed lists (PlaylistSubscriptionDataParser).
 * Table "playlists" (shared.json, playlist.json): PLAY_GB "01" music (the default) or "02" video, the
 * item ids in "songs" or "videos"; each item's CONTENT_SEQ is kept in "seqs" beside them (made 1..n
 * when a row has none). Follows of creators are rows of "follows" with type "user". A celebrity's list
 * (CELEB_FLG "Y") opens as the three-tab celebrity page; its related videos and magazine articles
 * are the ids in "celeb_videos" and "celeb_magazines" (CONTENT_ID of magazine.json).
 */
public class PlaylistRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.get("content", "/play/v3.6.8/{mcode}", PlaylistRoutes::myPlaylists);
        r.get("content", "/play/count/user", PlaylistRoutes::count);
        r.any("content", "/play/v3.1.2/insert", PlaylistRoutes::insert);
        r.any("content", "/play/update/{no}", PlaylistRoutes::update);
        r.any("content", "/play/delete", PlaylistRoutes::delete);
        r.get("content", "/play/v3.4.2/info/{no}", PlaylistRoutes::info);
        r.any("content", "/play/list/01/{no}", req -> items(req, "01"));
        r.any("content", "/play/list/02/{no}", req -> items(req, "02"));
        r.any("content", "/play/list/{no}/update", PlaylistRoutes::sortDelete);
        r.any("content", "/play/v3.3.1/list/{no}/insert", PlaylistRoutes::addItems);
        r.any("content", "/play/v3.1.2/update/favorite/{no}", PlaylistRoutes::favorite);
        r.get("content", "/play/celeb/{no}/vod", PlaylistRoutes::celebVideos);
        r.get("content", "/play/celeb/{no}/magazine", PlaylistRoutes::celebMagazines);
        // an article's web page, at the address the app shares it under (MnetApiSetEx.getShareUrl("m2/contents", id))
        r.get("m", "/m2/contents/{id}", PlaylistRoutes::article);
        r.get("content", "/play/open/list", req -> page(req, publicLists(req, null)));
        r.get("content", "/play/chart/list/{gb}", req -> page(req, Shape.byNumberDesc(publicLists(req, null), "VIEW_CNT")));
        r.get("content", "/play/v3.1.6/open/user/{mcode}", req -> page(req, publicLists(req, req.var("mcode"))));
        r.get("content", "/play/v3.2.1/chart/user/{type}", req -> page(req, creators(req)));
        r.any("content", "/play/v3.1.6/follow/user_info", PlaylistRoutes::userInfo);
        r.any("content", "/play/follow/check", PlaylistRoutes::followCheck);
        r.any("content", "/play/follow/follower_list", req -> page(req, followers(req)));
        r.get("content", "/play/follow/all", req -> rowsPage(req, followed(req)));
        r.get("content", "/play/follow/user", req -> rowsPage(req, followedUsers(req)));
        r.get("content", "/play/follow/musicstyler", req -> page(req, new JsonArray()));
        r.any("content", "/play/copy/check", req -> Reply.ok(new JsonObject()));
        r.get("content", "/mobile/v3.4.2/curationMain", PlaylistRoutes::hub);
        r.get("content", "/recomm/personal", PlaylistRoutes::recommend);
        r.any("content", "/song/song_ids", PlaylistRoutes::songs);
        r.any("*", "/search/3.0/playlist.song.asp", req -> search(req, "01"));
        r.any("*", "/search/3.0/playlist.video.asp", req -> search(req, "02"));
    }

    /** The songs of song_ids (comma separated), as a link adds them to a playlist. */
    static Object songs(Request req) {
        JsonArray out = new JsonArray();
        for (String id : req.param("song_ids", "").split(",")) {
            JsonObject song = req.data.find("songs", "songid", id.trim());
            if (song != null) {
                out.add(Shape.song(req.data, song));
            }
        }
        return Reply.ok(out);
    }

    /**
     * The recommended hub: the most viewed public lists as banners, then music and video lists,
     * the creators of public lists as the creator chart ranks them (the hub has four writer slots)
     * and the newest TV-music lists (three slots).
     */
    static Object hub(Request req) {
        JsonArray music = new JsonArray(), video = new JsonArray();
        for (JsonElement e : Shape.byNumberDesc(req.data.where("playlists", "PUBLIC", "Y"), "VIEW_CNT")) {
            JsonObject o = shape(req, e.getAsJsonObject());
            if ("02".equals(gb(e.getAsJsonObject()))) {
                // a video slot reads ALBUM_IDS and IMG_DT whole, as one video's id and date: the list's first
                o.addProperty("ALBUM_IDS", str(o, "ALBUM_IDS").split("\u2669")[0]);
                o.addProperty("IMG_DT", str(o, "IMG_DT").split("\u2669")[0]);
            }
            ("02".equals(gb(e.getAsJsonObject())) ? video : music).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("musicStylerBanner", Shape.first(music, 3));
        data.add("musicPlayList", Shape.first(music, 3));   // the hub's three music and two video slots
        data.add("vodPlayList", Shape.first(video, 2));
        data.add("writerPlayList", Shape.first(creators(req), 4));
        JsonArray tv = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("curated_playlists", "PLAY_GB", "05"), "UPDATE_DT")) {
            tv.add(shape(req, e.getAsJsonObject()));
        }
        data.add("tvMusic", Shape.first(tv, 3));
        data.add("eraChartList", new JsonArray());
        data.add("playListBanner", new JsonArray());
        return Reply.ok(data);
    }

    /** Songs of the artists the user played, not played yet, the most played first. */
    static Object recommend(Request req) {
        JsonObject u = req.user();
        Set<String> played = new LinkedHashSet<String>(), artists = new LinkedHashSet<String>();
        for (JsonElement h : u == null ? new JsonArray() : req.data.where("history", "mcode", str(u, "mcode"))) {
            JsonObject song = req.data.find("songs", "songid", str(h.getAsJsonObject(), "songid"));
            played.add(str(h.getAsJsonObject(), "songid"));
            if (song != null) {
                artists.add(str(song, "artistid"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byNumberDesc(req.data.table("songs"), "playcnt")) {
            JsonObject song = e.getAsJsonObject();
            if (artists.contains(str(song, "artistid")) && !played.contains(str(song, "songid"))) {
                out.add(Shape.song(req.data, song));
            }
        }
        return Reply.page(out, 1, 0);
    }

    private static Object page(Request req, JsonArray rows) {
        return Reply.page(rows, req.intParam("page_num", 1), req.intParam("page_size", 20));
    }

    /**
     * A page whose info.pageSize is the number of rows it holds: the subscription lists
     * (PlaylistSubNewFragment, PlaylistUserFragment) take a pageSize under 30 as their last page.
     */
    private static Object rowsPage(Request req, JsonArray rows) {
        JsonObject reply = Reply.page(rows, req.intParam("page_num", 1), req.intParam("page_size", 20));
        reply.getAsJsonObject("info").addProperty("pageSize", reply.getAsJsonArray("data").size());
        return reply;
    }

    private static String gb(JsonObject p) {
        return "02".equals(str(p, "PLAY_GB")) ? "02" : "01";
    }

    private static String itemKey(String gb) {
        return "02".equals(gb) ? "videos" : "songs";
    }

    /** The item ids of the list, and their seqs (made 1..n the first time). */
    private static JsonArray ids(JsonObject p) {
        String key = itemKey(gb(p));
        if (!p.has(key)) {
            p.add(key, new JsonArray());
        }
        JsonArray ids = p.getAsJsonArray(key);
        if (!p.has("seqs") || p.getAsJsonArray("seqs").size() != ids.size()) {
            JsonArray seqs = new JsonArray();
            for (int i = 0; i < ids.size(); i++) {
                seqs.add(String.valueOf(i + 1));
            }
            p.add("seqs", seqs);
        }
        return ids;
    }

    /** A playlist row as PlaylistDataSet / PublicPlaylistDataSet read it. */
    private static JsonObject shape(Request req, JsonObject p) {
        JsonArray ids = ids(p);
        String gb = gb(p);
        JsonObject o = new JsonObject();
        for (String k : new String[] {"PLAY_NO", "MCODE", "TITLE", "THEME", "TAG", "LIKE_CNT", "VIEW_CNT"}) {
            o.addProperty(k, str(p, k));
        }
        o.addProperty("CREATE_DT", Shape.day(str(p, "CREATE_DT"), "-"));
        o.addProperty("UPDATE_DT", Shape.day(str(p, "UPDATE_DT"), "-"));
        o.addProperty("PLAY_GB", gb);
        o.addProperty("PLAY_CD", gb + ("Y".equals(str(p, "PUBLIC")) ? "01" : "00"));
        o.addProperty("LIST_CNT", String.valueOf(ids.size()));
        o.addProperty("FAVORITE_FLG", str(p, "FAVORITE_FLG").isEmpty() ? "N" : str(p, "FAVORITE_FLG"));
        // a video list's images are its videos' (the app reads ALBUM_IDS as video ids there)
        Set<String> albums = new LinkedHashSet<String>();
        List<String> dates = new ArrayList<String>();
        String firstTitle = "";
        for (JsonElement id : ids) {
            JsonObject item = "02".equals(gb) ? req.data.find("videos", "mvid", id.getAsString())
                    : req.data.find("songs", "songid", id.getAsString());
            if (item != null) {
                String image = str(item, "02".equals(gb) ? "mvid" : "albumid");
                if (albums.size() < 4 && albums.add(image)) {   // the app draws at most four thumbnails
                    JsonObject al = "02".equals(gb) ? item : req.data.find("albums", "albumid", image);
                    dates.add(al == null ? "" : str(al, "releaseymd"));
                }
                if (firstTitle.isEmpty()) {
                    firstTitle = str(item, "02".equals(gb) ? "mvtitle" : "songnm");
                }
            }
        }
        o.addProperty("ALBUM_IDS", String.join("\u2669", albums));
        o.addProperty("IMG_DT", String.join("\u2669", dates));
        o.addProperty("song_title", firstTitle);
        o.addProperty("img_url", req.image("playlist", str(p, "PLAY_NO")));
        o.addProperty("COMMENT_CNT", String.valueOf(req.data.where("comments", "CONTENT_ID", str(p, "PLAY_NO")).size()));
        JsonObject u = req.data.find("users", "mcode", str(p, "MCODE"));
        o.addProperty("NICKNAME", u == null ? "" : str(u, "nickname"));
        o.addProperty("PROFILE_IMG_URL", req.image("user", str(p, "MCODE")));
        o.addProperty("VIDEO_TOT_CNT", "02".equals(gb) ? String.valueOf(ids.size()) : "0");
        o.addProperty("iscelebflg", "Y".equals(str(p, "CELEB_FLG")) ? "Y" : "N");
        return o;
    }

    private static JsonObject own(Request req, String no) {
        JsonObject u = req.user();
        JsonObject p = req.data.find("playlists", "PLAY_NO", no);
        return u == null || p == null || !str(u, "mcode").equals(str(p, "MCODE")) ? null : p;
    }

    /** The user's playlists of play_gb, newest change first, with the liked and recent counts. */
    static Object myPlaylists(Request req) {
        String mcode = req.var("mcode");
        String gb = req.param("play_gb", "01");
        JsonObject u = req.user();
        boolean self = u != null && mcode.equals(str(u, "mcode"));
        JsonArray play = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("playlists", "MCODE", mcode), "UPDATE_DT")) {
            if (gb.equals(gb(e.getAsJsonObject())) && (self || "Y".equals(str(e.getAsJsonObject(), "PUBLIC")))) {
                JsonObject o = shape(req, e.getAsJsonObject());
                o.addProperty("PLAY_LIST_GB", 1);
                play.add(o);
            }
        }
        String likeType = "02".equals(gb) ? "vod" : "song";
        int likes = 0;
        for (JsonElement e : req.data.where("likes", "mcode", mcode)) {
            likes += likeType.equals(str(e.getAsJsonObject(), "type")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.add("play", play);
        JsonObject like = new JsonObject();
        like.addProperty("likeTotalCount", likes);
        data.add("like", like);
        JsonObject last = new JsonObject();
        last.addProperty("lastTotalCnt", req.data.where("history", "mcode", mcode).size());
        data.add("last", last);
        JsonObject mychart = new JsonObject();
        mychart.addProperty("mychartTotalCnt", 0);
        data.add("mychart", mychart);
        return Reply.ok(data);
    }

    /** The number of the user's server playlists (info.totalCnt). */
    static Object count(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalCnt", req.data.where("playlists", "MCODE", str(u, "mcode")).size());
        return Reply.ok(info, new JsonObject());
    }

    static Object insert(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        String title = req.param("title", "");
        if (title.isEmpty()) {
            return Reply.error("EGE00", "title required");
        }
        JsonObject p = new JsonObject();
        p.addProperty("PLAY_NO", req.data.newId());
        p.addProperty("MCODE", str(u, "mcode"));
        p.addProperty("TITLE", title);
        String gb = req.param("play_gb", "01");
        p.addProperty("PLAY_GB", gb);
        p.addProperty("PUBLIC", req.param("play_cd", "").endsWith("01") ? "Y" : "N");
        p.addProperty("THEME", themeNames(req));
        p.addProperty("TAG", req.param("tags", ""));
        p.addProperty("CREATE_DT", Shape.today());
        p.addProperty("UPDATE_DT", Shape.today());
        p.addProperty("LIKE_CNT", "0");
        p.addProperty("VIEW_CNT", "0");
        p.add(itemKey(gb), new JsonArray());
        req.data.table("playlists").add(p);
        return Reply.ok(shape(req, p));
    }

    /**
     * The theme codes the make screen sends (themes, comma separated) as the tag names its edit
     * screen and the theme search read (table "curation_themes"); unknown codes are left out.
     */
    private static String themeNames(Request req) {
        List<String> names = new ArrayList<String>();
        for (String code : split(req.param("themes", ""))) {
            JsonObject t = req.data.find("curation_themes", "THEME_CD", code);
            if (t != null) {
                names.add(str(t, "THEME"));
            }
        }
        return String.join(",", names);
    }

    static Object update(Request req) {
        JsonObject p = own(req, req.var("no"));
        if (p == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        String title = req.param("title", "");
        if (title.isEmpty()) {
            return Reply.error("EGE00", "title required");
        }
        p.addProperty("TITLE", title);
        if (req.param("play_cd") != null) {
            p.addProperty("PUBLIC", req.param("play_cd").endsWith("01") ? "Y" : "N");
        }
        p.addProperty("THEME", themeNames(req));
        p.addProperty("TAG", req.param("tags", ""));
        p.addProperty("UPDATE_DT", Shape.today());
        return Reply.ok(shape(req, p));
    }

    /** Deletes the user's playlists named in play_no (comma separated). */
    static Object delete(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        List<String> nos = split(req.param("play_no", "") + "," + req.param("ori_play_no", ""));
        JsonArray t = req.data.table("playlists");
        for (int i = t.size() - 1; i >= 0; i--) {
            JsonObject p = t.get(i).getAsJsonObject();
            if (nos.contains(str(p, "PLAY_NO")) && str(u, "mcode").equals(str(p, "MCODE"))) {
                t.remove(i);
            }
        }
        return Reply.ok(new JsonObject());
    }

    static Object favorite(Request req) {
        JsonObject p = own(req, req.var("no"));
        if (p == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        p.addProperty("FAVORITE_FLG", "Y".equals(str(p, "FAVORITE_FLG")) ? "N" : "Y");
        return Reply.ok(new JsonObject());
    }

    /** One list's info: the user's own lists and public lists of others. */
    static Object info(Request req) {
        JsonObject p = list(req, req.var("no"));
        if (p == null || (!"Y".equals(str(p, "PUBLIC")) && own(req, req.var("no")) == null)) {
            return Reply.error("EGE00", "no such playlist");
        }
        return Reply.ok(shape(req, p));
    }

    /** The ids of a public list's related items of key (celeb_videos, celeb_magazines); null when no such list. */
    private static JsonArray related(Request req, String key) {
        JsonObject p = list(req, req.var("no"));
        if (p == null || (!"Y".equals(str(p, "PUBLIC")) && own(req, req.var("no")) == null)) {
            return null;
        }
        return p.has(key) ? p.getAsJsonArray(key) : new JsonArray();
    }

    /** A celebrity's related videos as the page's Videos tab reads them (PlaylistIndividualVideoDataSet, vodgb MV). */
    static Object celebVideos(Request req) {
        JsonArray ids = related(req, "celeb_videos");
        if (ids == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject v = req.data.find("videos", "mvid", id.getAsString());
            if (v != null) {
                rows.add(MusicBrowseRoutes.historyVideo(req.data, v));
            }
        }
        return page(req, rows);
    }

    /** A celebrity's related articles as the Magazine tab reads them (PlaylistIndividualMagazineDataSet); a row opens linkurl. */
    static Object celebMagazines(Request req) {
        JsonArray ids = related(req, "celeb_magazines");
        if (ids == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject m = req.data.find("magazines", "CONTENT_ID", id.getAsString());
            if (m != null) {
                JsonObject o = new JsonObject();
                o.addProperty("articleid", str(m, "CONTENT_ID"));
                o.addProperty("title", str(m, "TITLE"));
                o.addProperty("menucd", str(m, "SERIES_ID"));
                o.addProperty("livedt", Shape.day(str(m, "CREATE_DT"), "."));
                o.addProperty("imgpath", req.image("magazine", str(m, "CONTENT_ID")));
                o.addProperty("ROW_NUM", String.valueOf(rows.size() + 1));
                o.addProperty("linkurl", req.base() + "/m/m2/contents/" + str(m, "CONTENT_ID"));
                rows.add(o);
            }
        }
        return page(req, rows);
    }

    /** A magazine article as a plain web page: its title, then the words of its elements (the cover's title once). */
    static Object article(Request req) {
        JsonObject m = req.data.find("magazines", "CONTENT_ID", req.var("id"));
        if (m == null) {
            return Reply.text(404, "text/html; charset=utf-8", "<html><body>No such article</body></html>");
        }
        List<String> lines = new ArrayList<String>();
        for (JsonElement e : m.getAsJsonArray("elements")) {
            for (String k : new String[] {"TITLE", "DESCRIPTION"}) {
                if (!str(e.getAsJsonObject(), k).isEmpty() && !str(e.getAsJsonObject(), k).equals(str(m, "TITLE"))) {
                    lines.add(str(e.getAsJsonObject(), k));
                }
            }
        }
        return HomeRoutes.page(str(m, "TITLE"), lines);
    }

    /** The items of a list in list order (ordtype 1), or by title (2), artist (3), newest first (4). */
    static Object items(Request req, String gb) {
        JsonArray rows = rows(req, req.var("no"), gb);
        return rows == null ? Reply.error("EGE00", "no such playlist") : page(req, rows);
    }

    /** The items of list play_no whose title, artist or album holds q (any case). */
    static Object search(Request req, String gb) {
        JsonArray rows = rows(req, req.param("play_no", ""), gb);
        if (rows == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        String q = req.param("q", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            String text = "02".equals(gb) ? str(o, "vodtitle") + " " + str(o, "ARTIST_NMS")
                    : str(o, "songnm") + " " + str(o, "ARTIST_NMS") + " " + str(o, "albumnm");
            if (text.toLowerCase().contains(q)) {
                out.add(o);
            }
        }
        return page(req, out);
    }

    /** A user's list, else a curated one (Music Styler, TV music), which is public. */
    private static JsonObject list(Request req, String no) {
        JsonObject p = req.data.find("playlists", "PLAY_NO", no);
        return p != null ? p : req.data.find("curated_playlists", "PLAY_NO", no);
    }

    private static JsonArray rows(Request req, String no, String gb) {
        JsonObject p = list(req, no);
        if (p == null || (!"Y".equals(str(p, "PUBLIC")) && own(req, no) == null)) {
            return null;
        }
        JsonArray rows = new JsonArray();
        if (gb.equals(gb(p))) {
            JsonArray ids = ids(p);
            JsonArray seqs = p.getAsJsonArray("seqs");
            for (int i = 0; i < ids.size(); i++) {
                JsonObject item = "02".equals(gb) ? req.data.find("videos", "mvid", ids.get(i).getAsString())
                        : req.data.find("songs", "songid", ids.get(i).getAsString());
                if (item == null) {
                    continue;
                }
                JsonObject o = "02".equals(gb) ? Shape.video(req.data, item) : Shape.song(req.data, item);
                if ("02".equals(gb)) {
                    o.addProperty("vodid", str(item, "mvid"));
                    o.addProperty("vodgb", "1");
                    o.addProperty("vodtitle", str(item, "mvtitle"));
                } else {
                    // PlaylistMusicItemDataParser (play a list) drops a row without these: no song of
                    // the data is a high-bitrate stream or sold in CD quality; a song with a video has one
                    o.addProperty("hb_st_flg", 0);
                    o.addProperty("cdq_sale_flg", "N");
                    o.addProperty("relvodflg", str(item, "mvid").isEmpty() ? "N" : "Y");
                }
                o.addProperty("CONTENT_SEQ", seqs.get(i).getAsString());
                o.addProperty("DISPLAY_ORD", String.valueOf(i + 1));
                rows.add(o);
            }
            String ord = req.param("ordtype", "1");
            if ("2".equals(ord)) {
                rows = sortBy(rows, "02".equals(gb) ? "vodtitle" : "songnm");
            } else if ("3".equals(ord)) {
                rows = sortBy(rows, "ARTIST_NMS");
            } else if ("4".equals(ord)) {
                rows = Shape.byNumberDesc(rows, "CONTENT_SEQ");
            }
        }
        return rows;
    }

    private static JsonArray sortBy(JsonArray rows, String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> str(a, key).compareToIgnoreCase(str(b, key)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<String>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }

    /** Removes the items of delete_seqs, then puts the rest in the order of seqs (when given). */
    static Object sortDelete(Request req) {
        JsonObject p = own(req, req.var("no"));
        if (p == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        JsonArray ids = ids(p);
        JsonArray seqs = p.getAsJsonArray("seqs");
        List<String> del = split(req.param("delete_seqs", ""));
        List<String> order = split(req.param("seqs", ""));
        List<String[]> items = new ArrayList<String[]>();
        for (int i = 0; i < ids.size(); i++) {
            if (!del.contains(seqs.get(i).getAsString())) {
                items.add(new String[] {ids.get(i).getAsString(), seqs.get(i).getAsString()});
            }
        }
        if (!order.isEmpty()) {
            items.sort((a, b) -> {
                int ia = order.indexOf(a[1]), ib = order.indexOf(b[1]);
                return Integer.compare(ia < 0 ? Integer.MAX_VALUE : ia, ib < 0 ? Integer.MAX_VALUE : ib);
            });
        }
        JsonArray newIds = new JsonArray(), newSeqs = new JsonArray();
        for (String[] it : items) {
            newIds.add(it[0]);
            newSeqs.add(it[1]);
        }
        p.add(itemKey(gb(p)), newIds);
        p.add("seqs", newSeqs);
        p.addProperty("UPDATE_DT", Shape.today());
        return Reply.ok(new JsonObject());
    }

    /**
     * Adds the ids in "id" (comma separated) at the end (type E), the start (S) or before the item
     * before_seq (M); with duplication N an id already in the list is left out.
     */
    static Object addItems(Request req) {
        JsonObject p = own(req, req.var("no"));
        if (p == null) {
            return Reply.error("EGE00", "no such playlist");
        }
        JsonArray ids = ids(p);
        JsonArray seqs = p.getAsJsonArray("seqs");
        int next = 0;
        List<String[]> items = new ArrayList<String[]>();
        for (int i = 0; i < ids.size(); i++) {
            items.add(new String[] {ids.get(i).getAsString(), seqs.get(i).getAsString()});
            next = Math.max(next, Integer.parseInt(seqs.get(i).getAsString()));
        }
        boolean dup = "Y".equals(req.param("duplication", "N"));
        List<String[]> added = new ArrayList<String[]>();
        for (String sent : split(req.param("id", ""))) {
            // the app sends a music video as "MV_<id>" (PlaylistManager); a video list keeps plain video ids
            String id = "02".equals(gb(p)) && sent.startsWith("MV_") ? sent.substring(3) : sent;
            boolean there = false;
            for (String[] it : items) {
                there |= it[0].equals(id);
            }
            if (dup || !there) {
                added.add(new String[] {id, String.valueOf(++next)});
            }
        }
        String type = req.param("type", "E");
        int at = items.size();
        if ("S".equals(type)) {
            at = 0;
        } else if ("M".equals(type)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i)[1].equals(req.param("before_seq", ""))) {
                    at = i;
                }
            }
        }
        items.addAll(at, added);
        JsonArray newIds = new JsonArray(), newSeqs = new JsonArray();
        for (String[] it : items) {
            newIds.add(it[0]);
            newSeqs.add(it[1]);
        }
        p.add(itemKey(gb(p)), newIds);
        p.add("seqs", newSeqs);
        p.addProperty("UPDATE_DT", Shape.today());
        JsonObject info = new JsonObject();
        info.addProperty("addCnt", added.size());
        return Reply.ok(info, new JsonObject());
    }

    /** Public lists (of one maker when mcode is given) of play_gb, newest first. */
    private static JsonArray publicLists(Request req, String mcode) {
        String gb = req.param("play_gb", "01");
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("playlists", "PUBLIC", "Y"), "UPDATE_DT")) {
            JsonObject p = e.getAsJsonObject();
            if ((mcode == null || mcode.equals(str(p, "MCODE"))) && (gb.equals(gb(p)) || gb.length() > 2)) {
                JsonObject o = shape(req, p);
                o.addProperty("FOLLOWER_CNT", String.valueOf(followerRows(req, str(p, "MCODE")).size()));
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray followerRows(Request req, String maker) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.where("follows", "type", "user")) {
            if (maker.equals(str(e.getAsJsonObject(), "id"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static boolean follows(Request req, String maker) {
        JsonObject u = req.user();
        if (u == null) {
            return false;
        }
        for (JsonElement e : followerRows(req, maker)) {
            if (str(u, "mcode").equals(str(e.getAsJsonObject(), "mcode"))) {
                return true;
            }
        }
        return false;
    }

    /** A user as the creator rows read it. */
    private static JsonObject creator(Request req, JsonObject user) {
        String mcode = str(user, "mcode");
        JsonObject o = new JsonObject();
        o.addProperty("MCODE", mcode);
        o.addProperty("NICKNAME", str(user, "nickname"));
        o.addProperty("PROFILE_IMG_URL", req.image("user", mcode));
        JsonArray lists = publicListsOf(req, mcode);
        o.addProperty("PLAY_LIST_CNT", lists.size());
        o.addProperty("FOLLOWER_CNT", followerRows(req, mcode).size());
        o.addProperty("FOLLOWER_YN", follows(req, mcode) ? "Y" : "N");
        if (lists.size() > 0) {
            JsonObject last = lists.get(0).getAsJsonObject();
            o.addProperty("PLAY_NO", str(last, "PLAY_NO"));
            o.addProperty("TITLE", str(last, "TITLE"));
            o.addProperty("UPDATE_DT", Shape.day(str(last, "UPDATE_DT"), "-"));
        }
        return o;
    }

    private static JsonArray publicListsOf(Request req, String mcode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("playlists", "MCODE", mcode), "UPDATE_DT")) {
            if ("Y".equals(str(e.getAsJsonObject(), "PUBLIC"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Makers of public lists, the most followed first, ranked. */
    private static JsonArray creators(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.data.table("users")) {
            if (publicListsOf(req, str(e.getAsJsonObject(), "mcode")).size() > 0) {
                rows.add(creator(req, e.getAsJsonObject()));
            }
        }
        rows = Shape.byNumberDesc(rows, "FOLLOWER_CNT");
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("RANKING", i + 1);
        }
        return rows;
    }

    static Object userInfo(Request req) {
        JsonObject user = req.data.find("users", "mcode", req.param("mcode", ""));
        if (user == null) {
            return Reply.error("EGE00", "no such user");
        }
        JsonObject o = creator(req, user);
        int songs = 0, vods = 0;
        for (JsonElement e : publicListsOf(req, str(user, "mcode"))) {
            if ("02".equals(gb(e.getAsJsonObject()))) {
                vods++;
            } else {
                songs++;
            }
        }
        o.addProperty("PLAY_LIST_SONG_CNT", songs);
        o.addProperty("PLAY_LIST_VOD_CNT", vods);
        return Reply.ok(o);
    }

    /** CNT 1 when the user follows maker_mcode. */
    static Object followCheck(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("CNT", follows(req, req.param("maker_mcode", "")) ? 1 : 0);
        return Reply.ok(o);
    }

    /** The users who follow mcode. */
    private static JsonArray followers(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : followerRows(req, req.param("mcode", ""))) {
            JsonObject u = req.data.find("users", "mcode", str(e.getAsJsonObject(), "mcode"));
            if (u != null) {
                out.add(creator(req, u));
            }
        }
        return out;
    }

    /**
     * The makers the user follows, one row each (PlaylistSubscriptionDataSet as the Users tab shows
     * it): nickname, counts, and the title and date of their newest public list.
     */
    private static JsonArray followedUsers(Request req) {
        JsonArray out = new JsonArray();
        JsonObject u = req.user();
        for (JsonElement f : u == null ? new JsonArray() : req.data.where("follows", "mcode", str(u, "mcode"))) {
            JsonObject maker = req.data.find("users", "mcode", str(f.getAsJsonObject(), "id"));
            if ("user".equals(str(f.getAsJsonObject(), "type")) && maker != null) {
                JsonObject o = creator(req, maker);
                o.addProperty("PLAY_TITLE", o.has("TITLE") ? str(o, "TITLE") : "");
                out.add(o);
            }
        }
        return out;
    }

    /** The public lists of the makers the user follows (PlaylistSubscriptionDataSet). */
    private static JsonArray followed(Request req) {
        JsonArray out = new JsonArray();
        JsonObject u = req.user();
        if (u == null) {
            return out;
        }
        for (JsonElement f : req.data.where("follows", "mcode", str(u, "mcode"))) {
            if (!"user".equals(str(f.getAsJsonObject(), "type"))) {
                continue;
            }
            String maker = str(f.getAsJsonObject(), "id");
            JsonObject mu = req.data.find("users", "mcode", maker);
            for (JsonElement e : publicListsOf(req, maker)) {
                JsonObject o = shape(req, e.getAsJsonObject());
                o.addProperty("PLAY_TITLE", str(e.getAsJsonObject(), "TITLE"));
                o.addProperty("PLAY_LIST_CNT", publicListsOf(req, maker).size());
                o.addProperty("FOLLOWER_CNT", followerRows(req, maker).size());
                o.addProperty("NICKNAME", mu == null ? "" : str(mu, "nickname"));
                out.add(o);
            }
        }
        return out;
    }
}

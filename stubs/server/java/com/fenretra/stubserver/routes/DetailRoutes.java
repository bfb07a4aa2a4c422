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

import java.net.URLDecoder;

/**
 * Content detail: comments of any content (CommentListDataParser) and their replies, computed from
 * the shared "comments" table (a reply is a row with PARENT_ID); song, album, artist and video
 * pages with their tabs; from stubs/server/data/detail.json the artist photos, the members of
 * groups (artists whose "group" is the group's id), the featured artists of songs, album booklets
 * and the albums sold as a whole. A comment key is "mnet-" +
 * type prefix + id, e.g. mnet-song-1001.
 */
public class DetailRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.get("content", "/comment/list/{key}/more", DetailRoutes::comments);
        r.get("content", "/comment/list/{id}/reply", DetailRoutes::replies);
        r.any("content", "/comment/insert/{key}", DetailRoutes::insert);
        r.any("content", "/comment/update/{key}/{cid}", DetailRoutes::update);
        r.any("content", "/comment/delete/{key}/{cid}", DetailRoutes::delete);
        r.get("content", "/song/v3.1.6/{id}", DetailRoutes::song);
        r.get("content", "/song/{id}/relation", DetailRoutes::songRelations);
        r.get("content", "/song/{id}/recomm", DetailRoutes::relatedSongs);
        r.get("content", "/song/{id}/vod/all", req -> videos(req, "songid"));
        r.get("content", "/album/{id}/vod/all", req -> videos(req, "albumid"));
        r.get("content", "/artist/{ver}/{id}/vod/all", req -> videos(req, "artistid"));
        r.get("content", "/artist/{id}/album/all", DetailRoutes::artistAlbums);
        r.get("content", "/artist/{ver}/{id}/song/{kind}", DetailRoutes::artistSongs);
        r.get("content", "/album/{id}/photo", DetailRoutes::booklet);
        r.any("content", "/pay/mobile/albumPurchase", DetailRoutes::albumPurchase);
        // the banner of a detail page (bType MBA004, cType its place), from the shared banners table
        r.get("content", "/mobile/appBanner", req -> Reply.ok(HomeRoutes.banners(req, req.param("cType", ""))));
        r.get("content", "/album/v327/{id}", DetailRoutes::album);
        r.get("content", "/artist/v3.1.2/{id}", DetailRoutes::artist);
        r.get("content", "/artist/{id}/relation", DetailRoutes::relatedArtists);
        r.get("content", "/artist/{id}/photo", DetailRoutes::photos);
        r.get("content", "/album/{id}/song", DetailRoutes::albumSongs);
        r.get("content", "/mv/{id}", req -> video(req, false));
        // likes of albums, artists and videos, as MusicBrowseRoutes keeps the song likes
        r.any("content", "/like/v3.2.1/{type}/insert", req -> MusicBrowseRoutes.like(req, req.var("type"), true));
        r.any("content", "/like/v3.2.1/{type}/delete", req -> MusicBrowseRoutes.like(req, req.var("type"), false));
        r.get("content", "/like/v3.2.1/{type}/{id}/count_all", req -> MusicBrowseRoutes.likeCount(req, req.var("type")));
        r.get("content", "/clip/{id}", req -> video(req, true));
        r.get("content", "/program/vod_list", DetailRoutes::programVideos);
        r.get("content", "/program/{id}", DetailRoutes::program);
    }

    /** [type, id] of a key "mnet-song-1001". */
    private static String[] key(String key) {
        String k = key.startsWith("mnet-") ? key.substring(5) : key;
        int dash = k.lastIndexOf('-');
        return dash < 0 ? new String[]{k, ""} : new String[]{k.substring(0, dash), k.substring(dash + 1)};
    }

    /** A comment row as CommentListDataSet reads it. */
    private static JsonObject shape(Request req, JsonObject c) {
        JsonObject o = c.deepCopy();
        String id = str(c, "COMMENT_ID");
        o.addProperty("SEQ", id);
        o.addProperty("CONTENT_ID", "mnet-" + str(c, "CONTENT_TYPE") + "-" + str(c, "CONTENT_ID"));
        o.addProperty("REPLY_CNT", String.valueOf(req.data.where("comments", "PARENT_ID", id).size()));
        o.addProperty("USER_PHOTO", req.image("user", str(c, "GMCODE")));
        // stored as yyyymmdd hh:mm:ss, read by DateUtils.timeFormatChange as yyyy-MM-dd HH:mm:ss
        String dt = str(c, "CREATE_DT");
        if (dt.length() >= 8 && dt.indexOf('-') < 0) {
            dt = dt.substring(0, 4) + "-" + dt.substring(4, 6) + "-" + dt.substring(6);
        }
        o.addProperty("CREATE_DT", dt);
        return o;
    }

    /** Newest first; last_seq is the cursor (the SEQ of the last row shown). */
    private static JsonObject list(Request req, JsonArray rows, boolean cursor) {
        java.util.List<JsonObject> sorted = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : rows) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((a, b) -> Long.compare(Long.parseLong(str(b, "COMMENT_ID")), Long.parseLong(str(a, "COMMENT_ID"))));
        long last = -1;
        try {
            last = Long.parseLong(req.param("last_seq", "-1"));
        } catch (NumberFormatException e) {
            last = -1;
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted) {
            if (!cursor || last < 0 || Long.parseLong(str(c, "COMMENT_ID")) < last) {
                out.add(shape(req, c));
            }
        }
        int size = req.intParam("page_size", 20);
        JsonObject page = Reply.page(out, cursor ? 1 : req.intParam("page_num", 1), size);
        page.getAsJsonObject("info").addProperty("totalCnt", sorted.size());
        return page;
    }

    static Object comments(Request req) {
        String[] k = key(req.var("key"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.data.where("comments", "CONTENT_ID", k[1])) {
            JsonObject c = e.getAsJsonObject();
            if ((str(c, "CONTENT_TYPE") + "-").equals(k[0] + "-") && str(c, "PARENT_ID").isEmpty()) {
                rows.add(c);
            }
        }
        return list(req, rows, true);
    }

    static Object replies(Request req) {
        return list(req, req.data.where("comments", "PARENT_ID", req.var("id")), false);
    }

    private static String text(Request req) throws Exception {
        String t = str(req.json(), "comment_text");
        return URLDecoder.decode(t, "UTF-8");
    }

    static Object insert(Request req) throws Exception {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        String text = text(req);
        if (text.trim().isEmpty()) {
            return Reply.error("EGE00", "empty comment");
        }
        String[] k = key(req.var("key"));
        JsonObject c = new JsonObject();
        c.addProperty("COMMENT_ID", req.data.newId());
        c.addProperty("CONTENT_TYPE", k[0]);
        c.addProperty("CONTENT_ID", k[1]);
        c.addProperty("PARENT_ID", str(req.json(), "parent_comment_id"));
        c.addProperty("GMCODE", str(u, "mcode"));
        c.addProperty("USER_NAME", str(u, "nickname"));
        c.addProperty("COMMENT_TEXT", text);
        c.addProperty("CREATE_DT", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        c.addProperty("LIKE_COUNT", "0");
        req.data.table("comments").add(c);
        JsonObject data = new JsonObject();
        data.addProperty("RTN_VALUE", "1");
        data.addProperty("COMMENT_ID", str(c, "COMMENT_ID"));
        return Reply.ok(data);
    }

    /** The user's own comment of that key, or null. */
    private static JsonObject own(Request req, JsonObject u) {
        JsonObject c = req.data.find("comments", "COMMENT_ID", req.var("cid"));
        if (c == null || !str(c, "GMCODE").equals(str(u, "mcode"))
                || !str(c, "CONTENT_ID").equals(key(req.var("key"))[1])) {
            return null;
        }
        return c;
    }

    static Object update(Request req) throws Exception {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonObject c = own(req, u);
        JsonObject data = new JsonObject();
        // RTN_VALUE 1: changed; 2: not the user's comment
        if (c == null) {
            data.addProperty("RTN_VALUE", "2");
        } else {
            c.addProperty("COMMENT_TEXT", text(req));
            data.addProperty("RTN_VALUE", "1");
        }
        return Reply.ok(data);
    }

    static Object delete(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonObject c = own(req, u);
        if (c == null) {
            return Reply.error("EGE00", "not your comment");
        }
        JsonArray rows = req.data.table("comments");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row == c || str(row, "PARENT_ID").equals(str(c, "COMMENT_ID"))) {
                rows.remove(i);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("RTN_VALUE", "1");
        return Reply.ok(data);
    }

    /** A song's detail (DetailSongInfoDataParser): the song in info, its artists in data[0]. */
    static Object song(Request req) {
        JsonObject row = req.data.find("songs", "songid", req.var("id"));
        if (row == null) {
            return Reply.error("EGE00", "no such song");
        }
        JsonObject info = Shape.song(req.data, row);
        // the main artist, then those of "song_artists" (detail.json), ids and names joined by ♩
        JsonArray artists = Shape.artinfo(req.data, str(row, "artistid"));
        for (JsonElement e : req.data.where("song_artists", "songid", str(row, "songid"))) {
            artists.addAll(Shape.artinfo(req.data, str(e.getAsJsonObject(), "artistid")));
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : artists) {
            ids.append(ids.length() == 0 ? "" : "\u2669").append(str(e.getAsJsonObject(), "artistid"));
            names.append(names.length() == 0 ? "" : "\u2669").append(str(e.getAsJsonObject(), "artistnm"));
        }
        info.addProperty("ARTIST_IDS", ids.toString());
        info.addProperty("ARTIST_NMS", names.toString());
        JsonObject album = req.data.find("albums", "albumid", str(row, "albumid"));
        info.addProperty("albumnm", album == null ? "" : str(album, "albumnm"));
        info.addProperty("albumtype", album == null ? "" : str(album, "albumtype"));
        info.addProperty("popularcnt", str(row, "playcnt"));
        info.addProperty("viewcnt", str(row, "playcnt"));
        info.addProperty("SONG_TOT_CNT", req.data.where("songs", "albumid", str(row, "albumid")).size());
        info.addProperty("VIDEO_TOT_CNT", req.data.where("videos", "songid", str(row, "songid")).size());
        JsonObject d = new JsonObject();
        d.add("artinfo", artists);
        d.add("gracenote_moods", new JsonArray());
        d.add("gracenote_genres", new JsonArray());
        JsonArray data = new JsonArray();
        data.add(d);
        return Reply.ok(info, data);
    }

    /**
     * A music video's or clip's detail (DetailVideoInfoDataParser, DetailClipInfoDataParser): the
     * video in info with its comment count, its artists and bitrates in data[0].
     */
    static Object video(Request req, boolean clip) {
        JsonObject row = clip ? req.data.find("clips", "clipid", req.var("id")) : req.data.find("videos", "mvid", req.var("id"));
        if (row == null) {
            return Reply.error("EGE00", "no such video");
        }
        JsonObject info = clip ? Shape.clip(req.data, row) : Shape.video(req.data, row);
        info.addProperty("vrFlag", str(row, "vrflg").isEmpty() ? "N" : str(row, "vrflg"));
        info.addProperty("APICODE", clip ? "CL" : "MV");
        int comments = 0;
        for (JsonElement e : req.data.where("comments", "CONTENT_ID", req.var("id"))) {
            if (str(e.getAsJsonObject(), "CONTENT_TYPE").equals(clip ? "clip" : "mv")) {
                comments++;
            }
        }
        info.addProperty("COMMENT_CNT", comments);
        info.addProperty("VIDEO_TOT_CNT", TvVideoRoutes.relatedCount(req.data, row, clip));
        JsonObject d = new JsonObject();
        d.add("artinfo", Shape.artinfo(req.data, str(row, "artistid")));
        JsonObject bitrate = new JsonObject();
        bitrate.addProperty("2M", "Y");
        bitrate.addProperty("5M", "1".equals(str(row, "hdstgb")) ? "Y" : "N");
        d.add("bitrate", bitrate);
        JsonArray data = new JsonArray();
        data.add(d);
        return Reply.ok(info, data);
    }

    /** Songs of an album in track order (MusicSongDataParser). */
    static Object albumSongs(Request req) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : req.data.where("songs", "albumid", req.var("id"))) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> Integer.compare(Integer.parseInt("0" + str(a, "trackno")), Integer.parseInt("0" + str(b, "trackno"))));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(Shape.song(req.data, r));
        }
        return Reply.page(out, req.intParam("page_num", req.intParam("pageNum", 1)), req.intParam("page_size", 100));
    }

    /**
     * A song's relations (RelationSongDataParser): the other songs of its album, the songs of its
     * composer and of its writer, and those two names.
     */
    static Object songRelations(Request req) {
        JsonObject song = req.data.find("songs", "songid", req.var("id"));
        if (song == null) {
            return Reply.error("EGE00", "no such song");
        }
        JsonObject d = new JsonObject();
        d.add("otherlist", songsWhere(req, song, "albumid"));
        d.add("composelist", songsWhere(req, song, "composer"));
        d.add("writelist", songsWhere(req, song, "writer"));
        for (String[] k : new String[][] {{"composerlist", "composer"}, {"writerlist", "writer"}}) {
            JsonArray people = new JsonArray();
            if (!str(song, k[1]).isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("artistnm", str(song, k[1]));
                people.add(p);
            }
            d.add(k[0], people);
        }
        JsonArray data = new JsonArray();
        data.add(d);
        return Reply.ok(data);
    }

    /** The other songs with the song's value of key, in track order. */
    private static JsonArray songsWhere(Request req, JsonObject song, String key) {
        JsonArray out = new JsonArray();
        if (str(song, key).isEmpty()) {
            return out;
        }
        for (JsonElement e : req.data.where("songs", key, str(song, key))) {
            if (!str(e.getAsJsonObject(), "songid").equals(str(song, "songid"))) {
                out.add(Shape.song(req.data, e.getAsJsonObject()));
            }
        }
        return out;
    }

    /**
     * The music videos of a song, album or artist (DetailMusicVideoDataParser: data[0].mvlist),
     * and for an artist its TV clips (prglist).
     */
    static Object videos(Request req, String key) {
        JsonArray mvs = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("videos", key, req.var("id")), "releaseymd")) {
            mvs.add(Shape.video(req.data, e.getAsJsonObject()));
        }
        JsonArray clips = new JsonArray();
        if ("artistid".equals(key)) {
            for (JsonElement e : Shape.byTextDesc(req.data.where("clips", key, req.var("id")), "broymd")) {
                clips.add(TvVideoRoutes.clip(req.data, e.getAsJsonObject()));
            }
        }
        JsonObject d = new JsonObject();
        d.add("mvlist", mvs);
        d.add("prglist", clips);
        JsonArray data = new JsonArray();
        data.add(d);
        JsonObject info = new JsonObject();
        info.addProperty("totalCnt", mvs.size() + clips.size());
        info.addProperty("totalPage", 1);
        info.addProperty("pageNum", 1);
        info.addProperty("pageSize", req.intParam("page_size", 100));
        return Reply.ok(info, data);
    }

    /** An artist's albums, newest first (ArtistAlbumDataPaser: data[0].albumlist). */
    static Object artistAlbums(Request req) {
        JsonArray albums = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("albums", "artistid", req.var("id")), "releaseymd")) {
            albums.add(Shape.album(req.data, e.getAsJsonObject()));
        }
        JsonObject d = new JsonObject();
        d.add("albumlist", albums);
        JsonArray data = new JsonArray();
        data.add(d);
        return Reply.ok(data);
    }

    /**
     * An artist's songs (MusicSongDataParser), one page: released (kind release), written (write)
     * or composed (compose) by the artist, or joined as one of "song_artists" (join); order_type 1
     * newest first, else most played.
     */
    static Object artistSongs(Request req) {
        JsonObject artist = req.data.find("artists", "artistid", req.var("id"));
        if (artist == null) {
            return Reply.error("EGE00", "no such artist");
        }
        String kind = req.var("kind");
        JsonArray rows = new JsonArray();
        if ("join".equals(kind)) {
            for (JsonElement e : req.data.where("song_artists", "artistid", req.var("id"))) {
                JsonObject s = req.data.find("songs", "songid", str(e.getAsJsonObject(), "songid"));
                if (s != null) {
                    rows.add(s);
                }
            }
        } else {
            String key = "write".equals(kind) ? "writer" : "compose".equals(kind) ? "composer" : "artistid";
            rows = req.data.where("songs", key, "artistid".equals(key) ? req.var("id") : str(artist, "artistnm"));
        }
        rows = "1".equals(req.param("order_type", "1")) ? Shape.byTextDesc(rows, "releaseymd") : Shape.byNumberDesc(rows, "playcnt");
        return Reply.page(Shape.all(rows, s -> Shape.song(req.data, s)), req.intParam("page_num", 1), req.intParam("page_size", 20));
    }

    /** An album's booklet pages (data[].imgurl) from "album_booklets" (detail.json), in page order. */
    static Object booklet(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.where("album_booklets", "albumid", req.var("id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("imgurl", req.image("booklet", req.var("id") + "-" + str(e.getAsJsonObject(), "page")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * Whether the logged-in user bought the album (AlbumDownloadIsBuyDataSet): every song of it is
     * among the user's "purchases".
     */
    static Object albumPurchase(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonArray songs = req.data.where("songs", "albumid", req.param("albumid", ""));
        boolean bought = songs.size() > 0;
        for (JsonElement s : songs) {
            bought &= DownloadIapRoutes.bought(req, u, str(s.getAsJsonObject(), "songid"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("purchaseYn", bought ? "Y" : "N");
        data.addProperty("purchaseMsg", "");
        return Reply.ok(data);
    }

    /** A TV program's detail (MnetTVProgramInfoDataParser): the program in info. */
    static Object program(Request req) {
        JsonObject p = req.data.find("programs", "programid", req.var("id"));
        if (p == null) {
            return Reply.error("EGE00", "no such program");
        }
        JsonObject info = TvVideoRoutes.program(p);
        info.addProperty("APICODE", "PG");
        return Reply.ok(info, new JsonArray());
    }

    /**
     * A program's videos (DetailMusicVideoDataParser, program_id: one HDLiveDataSet per row), newest
     * first: full episodes (clip_gb 1) or clips (2), by the clip's cliptype.
     */
    static Object programVideos(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("clips", "programid", req.param("program_id", "")), "broymd")) {
            if (str(e.getAsJsonObject(), "cliptype").equals(req.param("clip_gb", "1"))) {
                rows.add(TvVideoRoutes.clip(req.data, e.getAsJsonObject()));
            }
        }
        JsonObject page = Reply.page(rows, req.intParam("page_num", 1), req.intParam("page_size", 100));
        page.getAsJsonObject("info").addProperty("pageNum", req.intParam("page_num", 1));
        return page;
    }

    /** Songs of the same genre as the song, most played first (MusicSongDataParser). */
    static Object relatedSongs(Request req) {
        JsonObject song = req.data.find("songs", "songid", req.var("id"));
        JsonArray out = new JsonArray();
        if (song != null) {
            for (JsonElement e : Shape.byNumberDesc(req.data.where("songs", "genrecd", str(song, "genrecd")), "playcnt")) {
                if (!str(e.getAsJsonObject(), "songid").equals(str(song, "songid"))) {
                    out.add(Shape.song(req.data, e.getAsJsonObject()));
                }
            }
        }
        return Reply.page(out, req.intParam("page_num", 1), req.intParam("page_size", 50));
    }

    /** An album's detail (MusicAlbumInfoDataParser): the album in info, its artists in data[0]. */
    static Object album(Request req) {
        JsonObject row = req.data.find("albums", "albumid", req.var("id"));
        if (row == null) {
            return Reply.error("EGE00", "no such album");
        }
        JsonObject info = Shape.album(req.data, row);
        int songs = req.data.where("songs", "albumid", str(row, "albumid")).size();
        info.addProperty("SONG_SERVICE_CNT", songs);
        info.addProperty("SONG_TOT_CNT", songs);
        info.addProperty("VIDEO_TOT_CNT", req.data.where("videos", "albumid", str(row, "albumid")).size());
        // sold as a whole when listed in "album_sales" (detail.json): its buy bar shows the message and price
        JsonObject sale = req.data.find("album_sales", "albumid", str(row, "albumid"));
        info.addProperty("ALBUM_SALE_FLG", sale == null ? "N" : "Y");
        if (sale != null) {
            info.addProperty("ADMIN_COMMENT", str(sale, "comment"));
            info.addProperty("ALBUM_SALE_PRICE", str(sale, "price"));
        }
        info.addProperty("genrenms", str(row, "genrenm"));
        info.addProperty("distributecompanynm", str(row, "agency"));
        // the text under "About the album"
        info.addProperty("albumintro", str(row, "albumnm") + ": a " + str(row, "albumtype").toLowerCase() + " album by "
                + str(info, "artistnm") + ", released " + Shape.day(str(row, "releaseymd"), ".") + " with " + songs
                + (songs == 1 ? " song" : " songs") + ". Title song: " + str(info, "titlesongnm") + ".");
        JsonObject d = new JsonObject();
        d.add("artinfo", Shape.artinfo(req.data, str(row, "artistid")));
        d.add("eventinfo", new JsonArray());
        JsonArray data = new JsonArray();
        data.add(d);
        return Reply.ok(info, data);
    }

    /**
     * An artist's detail (DetailArtistInfoDataParser): the artist and the counts of its tabs in
     * info; related artists (same genre) and its most played songs in data[0].
     */
    static Object artist(Request req) {
        JsonObject row = req.data.find("artists", "artistid", req.var("id"));
        if (row == null) {
            return Reply.error("EGE00", "no such artist");
        }
        JsonObject info = Shape.artist(req.data, row);
        // gender as a code (0301 man, 0302 woman, 0303 mixed); birthday of a solo artist, the day a group formed
        info.addProperty("gender", str(row, "artistgender"));
        info.addProperty("genre", str(row, "genrenms"));
        info.addProperty("birthday", str(row, "birthday"));
        info.addProperty("debut", str(row, "debutymd"));
        JsonArray songs = Shape.byNumberDesc(req.data.where("songs", "artistid", str(row, "artistid")), "playcnt");
        info.addProperty("SONG_TOT_CNT", songs.size());
        info.addProperty("SONG_CNT_RELEASE", songs.size());
        info.addProperty("ALBUM_TOT_CNT", req.data.where("albums", "artistid", str(row, "artistid")).size());
        info.addProperty("VIDEO_TOT_CNT", req.data.where("videos", "artistid", str(row, "artistid")).size());
        JsonObject d = new JsonObject();
        d.add("member", Shape.all(req.data.where("artists", "group", str(row, "artistid")), x -> Shape.artist(req.data, x)));
        d.add("relartist", related(req, row));
        d.add("songlist", Shape.first(Shape.all(songs, x -> Shape.song(req.data, x)), 5));
        JsonArray data = new JsonArray();
        data.add(d);
        return Reply.ok(info, data);
    }

    /** Artists of the same genre (ArtistItem); a group's members show on their group's page. */
    private static JsonArray related(Request req, JsonObject row) {
        JsonArray related = new JsonArray();
        for (JsonElement e : req.data.where("artists", "genrenms", str(row, "genrenms"))) {
            if (!str(e.getAsJsonObject(), "artistid").equals(str(row, "artistid")) && str(e.getAsJsonObject(), "group").isEmpty()) {
                related.add(Shape.artist(req.data, e.getAsJsonObject()));
            }
        }
        return related;
    }

    static Object relatedArtists(Request req) {
        JsonObject row = req.data.find("artists", "artistid", req.var("id"));
        return row == null ? Reply.error("EGE00", "no such artist") : Reply.ok(related(req, row));
    }

    /** An artist's photos, newest first (AtistDetailPhoto_DataSet). */
    static Object photos(Request req) {
        JsonArray out = new JsonArray();
        int n = 1;
        for (JsonElement e : Shape.byTextDesc(req.data.where("artistphotos", "artistid", req.var("id")), "createdt")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("rowNum", String.valueOf(n++));
            o.addProperty("imgurl", req.image("photo", str(o, "IMG_ID")));
            out.add(o);
        }
        return Reply.page(out, req.intParam("page_num", req.intParam("pageNum", 1)), req.intParam("page_size", 50));
    }
}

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

/**
 * Music browsing: charts (MusicSongDataParser, MusicSongPeriodDataParser), new releases, genres
 * and Genre Rebirth, radio stations, song likes, and the user's likes and recent plays, computed
 * from the shared tables and stubs/server/data/music-browse.json.
 */
public class MusicBrowseRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.get("content", "/chart/v3.4.1/total/{type}", MusicBrowseRoutes::chart);
        r.get("content", "/chart/mcountdown/voteInfo", MusicBrowseRoutes::voteInfo);
        r.get("content", "/chart/mcountdown", MusicBrowseRoutes::mcountdown);
        r.get("content", "/chart/v3.4.1/erachart/{type}", MusicBrowseRoutes::eraChart);
        r.get("content", "/chart/native/erachart/{era}", MusicBrowseRoutes::periodChart);
        r.get("content", "/newrelease/song/{genre}", MusicBrowseRoutes::newSongs);
        r.get("content", "/newrelease/v3.1.2/album/{genre}", MusicBrowseRoutes::newAlbums);
        r.get("content", "/genre/v3.3.7/code", MusicBrowseRoutes::genreCodes);
        r.get("content", "/genre/v3.3.7/total/{genre}", MusicBrowseRoutes::genreSongs);
        r.get("content", "/genre/rebirth", MusicBrowseRoutes::rebirthList);
        r.get("content", "/genre/rebirth/info/{seq}", MusicBrowseRoutes::rebirthInfo);
        r.get("content", "/radio/channel", MusicBrowseRoutes::radio);
        r.get("content", "/radio/channel/{id}/song", MusicBrowseRoutes::radioSongs);
        for (String type : new String[] {"song", "genre_rebirth"}) {
            r.any("content", "/like/v3.2.1/" + type + "/insert", req -> like(req, type, true));
            r.any("content", "/like/v3.2.1/" + type + "/delete", req -> like(req, type, false));
            r.get("content", "/like/v3.2.1/" + type + "/{id}/count_all", req -> likeCount(req, type));
        }
        r.get("content", "/play/chart/genre/{genre}", MusicBrowseRoutes::genrePlaylists);
        r.get("content", "/like/v3.2.0/song", req -> liked(req, "song"));
        r.get("content", "/like/album", req -> liked(req, "album"));
        r.get("content", "/like/artist", req -> liked(req, "artist"));
        r.get("content", "/like/v3.2.0/vod", req -> liked(req, "vod"));
        r.get("content", "/last/song", MusicBrowseRoutes::recentSongs);
        r.get("content", "/last/mychart", MusicBrowseRoutes::myChart);
        r.get("content", "/like/play", MusicBrowseRoutes::likedPlaylists);
        r.get("content", "/like/genre_rebirth", MusicBrowseRoutes::likedRebirth);
        r.any("content", "/like/v3.2.1/play/delete", req -> like(req, "play", false));
        r.any("content", "/like/song/deletes", req -> like(req, "song", false));
        r.get("content", "/last/vod", MusicBrowseRoutes::recentVideos);
        r.get("content", "/curation/theme/code", MusicBrowseRoutes::themeTags);
        r.get("content", "/curation/main", MusicBrowseRoutes::curationToday);
        r.get("content", "/curation/play/{gb}/{cd}", MusicBrowseRoutes::curated);
        r.get("content", "/play/musicstyler/user", MusicBrowseRoutes::stylerCreators);
        r.any("content", "/play/follow/insert", req -> follow(req, true));
        r.any("content", "/play/follow/delete", req -> follow(req, false));
        r.get("content", "/curation/v3.4.5/theme/list", MusicBrowseRoutes::themePlaylists);
    }

    private static int pageNo(Request req) {
        return req.intParam("page_num", req.intParam("pageNum", 1));
    }

    private static int pageSize(Request req) {
        return req.intParam("page_size", req.intParam("pageSize", 50));
    }

    /** Ranked songs: ranking from 1, recomflg "N" (no recommended first entry). */
    private static JsonArray ranked(Data d, JsonArray rows) {
        JsonArray out = new JsonArray();
        int rank = 1;
        for (JsonElement e : rows) {
            JsonObject s = Shape.song(d, e.getAsJsonObject());
            s.addProperty("ranking", String.valueOf(rank++));
            s.addProperty("rankinter", "0");
            s.addProperty("recomflg", "N");
            out.add(s);
        }
        return out;
    }

    private static String chartDate(Request req) {
        String date = req.param("date", "20261217");
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8)
                + (date.length() >= 10 ? " " + date.substring(8, 10) + ":00:00" : " 00:00:00");
    }

    /**
     * hourly/daily order by plays, weekly by the week's plays: the week (Monday to Sunday) of
     * parameter date, without the songs released after it, dated "yyyy.MM.dd ~ yyyy.MM.dd" as the
     * week picker reads it. The chart's recommended song (table "chart_recommend") comes first with
     * recomflg "Y", before the ranked songs.
     */
    static Object chart(Request req) {
        boolean weekly = "weekly".equals(req.var("type"));
        JsonArray songs = req.data.table("songs");
        java.time.LocalDate monday = null;
        if (weekly) {
            String date = req.param("date", "20261217");
            monday = java.time.LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)),
                    Integer.parseInt(date.substring(6, 8))).with(java.time.DayOfWeek.MONDAY);
            String end = monday.plusDays(6).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            songs = new JsonArray();
            for (JsonElement e : req.data.table("songs")) {
                if (str(e.getAsJsonObject(), "releaseymd").compareTo(end) <= 0) {
                    songs.add(e);
                }
            }
        }
        JsonArray rows = ranked(req.data, Shape.byNumberDesc(songs, weekly ? "weekcnt" : "playcnt"));
        JsonObject rec = req.data.find("chart_recommend", "chartid", req.var("type"));
        JsonObject song = rec == null ? null : req.data.find("songs", "songid", str(rec, "songid"));
        if (song != null && pageNo(req) == 1) {
            JsonObject first = Shape.song(req.data, song);
            first.addProperty("recomflg", "Y");
            JsonArray withFirst = new JsonArray();
            withFirst.add(first);
            withFirst.addAll(rows);
            rows = withFirst;
        }
        JsonObject page = Reply.page(rows, pageNo(req), pageSize(req));
        java.time.format.DateTimeFormatter dotted = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        page.getAsJsonObject("info").addProperty("chartDate", monday == null ? chartDate(req)
                : monday.format(dotted) + " ~ " + monday.plusDays(6).format(dotted));
        page.getAsJsonObject("info").add("banner", MagazineRoutes.chartBanners(req));
        return page;
    }

    /** The M Countdown chart: the songs of the broadcast, ordered by votes. */
    static Object mcountdown(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.data.table("mcountdown")) {
            JsonObject s = req.data.find("songs", "songid", str(e.getAsJsonObject(), "songid"));
            if (s != null) {
                JsonObject c = s.deepCopy();
                c.add("votecnt", e.getAsJsonObject().get("votecnt"));
                rows.add(c);
            }
        }
        JsonObject page = Reply.page(ranked(req.data, Shape.byNumberDesc(rows, "votecnt")), pageNo(req), pageSize(req));
        page.getAsJsonObject("info").addProperty("chartDate", chartDate(req));
        return page;
    }

    /** The vote of the week (table "mcountdown_vote") and each song's share of the votes so far. */
    static Object voteInfo(Request req) {
        JsonObject data = new JsonObject();
        data.add("voteInfo", req.data.table("mcountdown_vote").get(0).getAsJsonObject().deepCopy());
        long total = 0;
        for (JsonElement e : req.data.table("mcountdown")) {
            total += Shape.num(e.getAsJsonObject(), "votecnt");
        }
        JsonArray rank = new JsonArray();
        for (JsonElement e : Shape.byNumberDesc(req.data.table("mcountdown"), "votecnt")) {
            JsonObject s = req.data.find("songs", "songid", str(e.getAsJsonObject(), "songid"));
            if (s != null) {
                JsonObject o = Shape.song(req.data, s);
                o.addProperty("rate", String.format(java.util.Locale.US, "%.1f",
                        total == 0 ? 0.0 : Shape.num(e.getAsJsonObject(), "votecnt") * 100.0 / total));
                rank.add(o);
            }
        }
        data.add("rankInfo", rank);
        return Reply.ok(data);
    }

    /**
     * The era chart of one year (the year of parameter date), domestic (01) or foreign (02) albums:
     * the songs the table "year_charts" lists for the year, else the songs released that year.
     */
    static Object eraChart(Request req) {
        String domestic = "02".equals(req.var("type")) ? "N" : "Y";
        String date = req.param("date", "");
        String year = date.length() >= 4 ? date.substring(0, 4) : date;
        JsonObject listed = req.data.find("year_charts", "year", year);
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.data.table("songs")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject al = req.data.find("albums", "albumid", str(s, "albumid"));
            boolean inYear = listed == null ? str(s, "releaseymd").startsWith(year)
                    : listed.getAsJsonArray("songs").contains(s.get("songid"));
            if (al != null && domestic.equals(str(al, "domestic")) && inYear) {
                rows.add(s);
            }
        }
        JsonObject page = Reply.page(ranked(req.data, Shape.byNumberDesc(rows, "playcnt")), pageNo(req), pageSize(req));
        page.getAsJsonObject("info").addProperty("chartDate", year);
        return page;
    }

    /** The chart of one era (01 = 2010s ... 05 = 1970s) from the table "eras". */
    static Object periodChart(Request req) {
        JsonObject era = req.data.find("eras", "era", req.var("era"));
        JsonArray rows = new JsonArray();
        if (era != null) {
            for (JsonElement id : era.getAsJsonArray("songs")) {
                JsonObject s = req.data.find("songs", "songid", id.getAsString());
                if (s != null) {
                    rows.add(s);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("eraChartList", ranked(req.data, Shape.byNumberDesc(rows, "playcnt")));
        data.addProperty("eraChartCreationTime", era == null ? "" : str(era, "created"));
        return Reply.ok(data);
    }

    /** The new-release genres: 100 all, 101 domestic, 102 foreign; other codes match genrecd. */
    private static boolean inGenre(Data d, JsonObject row, String genre) {
        JsonObject al = d.find("albums", "albumid", str(row, "albumid"));
        String domestic = al == null ? "" : str(al, "domestic");
        return "100".equals(genre) || ("101".equals(genre) && "Y".equals(domestic))
                || ("102".equals(genre) && "N".equals(domestic)) || genre.equals(str(row, "genrecd"));
    }

    /** New songs of a genre, newest first. */
    static Object newSongs(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.table("songs"), "releaseymd")) {
            if (inGenre(req.data, e.getAsJsonObject(), req.var("genre"))) {
                rows.add(Shape.song(req.data, e.getAsJsonObject()));
            }
        }
        return Reply.page(rows, pageNo(req), pageSize(req));
    }

    /** New albums of a genre, newest first. */
    static Object newAlbums(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.table("albums"), "releaseymd")) {
            if (inGenre(req.data, e.getAsJsonObject(), req.var("genre"))) {
                JsonObject a = Shape.album(req.data, e.getAsJsonObject());
                a.addProperty("imgurl", req.image("album", str(a, "albumid")));
                rows.add(a);
            }
        }
        return Reply.page(rows, pageNo(req), pageSize(req));
    }

    /** The genre grid: code, name and the newest album of the genre for its picture. */
    static Object genreCodes(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("genres")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("actcode", str(g, "genrecd"));
            o.addProperty("actnotice", str(g, "genrenm"));
            o.addProperty("MAJOR_FLG", str(g, "majorflg"));
            String albumId = "";
            for (JsonElement a : Shape.byTextDesc(req.data.where("albums", "genrecd", str(g, "genrecd")), "releaseymd")) {
                albumId = str(a.getAsJsonObject(), "albumid");
                break;
            }
            o.addProperty("ALBUM_ID", albumId);
            o.addProperty("IMG_DT", "");
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The songs of one genre: ordtype "1" newest first, else the most played first. */
    static Object genreSongs(Request req) {
        JsonArray rows = req.data.where("songs", "genrecd", req.var("genre"));
        rows = "1".equals(req.param("ordtype")) ? Shape.byTextDesc(rows, "releaseymd") : Shape.byNumberDesc(rows, "playcnt");
        return Reply.page(Shape.all(rows, s -> Shape.song(req.data, s)), pageNo(req), pageSize(req));
    }

    private static JsonObject rebirth(Request req, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("songs");
        o.addProperty("LIST_CNT", g.getAsJsonArray("songs").size());
        o.addProperty("IMG_MOBILE", req.image("rebirth", str(g, "SEQ")));
        return o;
    }

    /** The Genre Rebirth collections in display order. */
    static Object rebirthList(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("genre_rebirth")) {
            out.add(rebirth(req, e.getAsJsonObject()));
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** One collection: its songs, the collection itself in info. */
    static Object rebirthInfo(Request req) {
        JsonObject g = req.data.find("genre_rebirth", "SEQ", req.var("seq"));
        if (g == null) {
            return Reply.error("EGE00", "no such collection");
        }
        JsonArray songs = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("songs")) {
            JsonObject s = req.data.find("songs", "songid", id.getAsString());
            if (s != null) {
                songs.add(Shape.song(req.data, s));
            }
        }
        return Reply.ok(rebirth(req, g), songs);
    }

    /** The stations as RadioStationDataSet reads them: genre (2), theme (1) and year (3) lists. */
    static Object radio(Request req) {
        JsonArray genre = new JsonArray();
        JsonArray theme = new JsonArray();
        JsonArray year = new JsonArray();
        for (JsonElement e : req.data.table("radio")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("imgurl", req.image("radio", str(c, "channelid")));
            String type = str(c, "channeltype");
            ("2".equals(type) ? genre : "3".equals(type) ? year : theme).add(c);
        }
        JsonObject data = new JsonObject();
        data.add("genreList", genre);
        data.add("temaList", theme);
        data.add("yearList", year);
        return Reply.ok(data);
    }

    /** The songs of a station: the songs of its genre, most played first. */
    static Object radioSongs(Request req) {
        JsonObject c = req.data.find("radio", "channelid", req.var("id"));
        if (c == null) {
            return Reply.error("EGE00", "no such station");
        }
        JsonArray rows = Shape.byNumberDesc(req.data.where("songs", "genrecd", str(c, "genrecd")), "playcnt");
        return Reply.page(Shape.all(rows, s -> Shape.song(req.data, s)), pageNo(req), pageSize(req));
    }

    /** Adds or removes the user's like of the ids in "id" (comma separated). */
    static Object like(Request req, String type, boolean add) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        String mcode = str(u, "mcode");
        String ids = req.param("id", "");
        JsonArray likes = req.data.table("likes");
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            for (int i = likes.size() - 1; i >= 0; i--) {
                JsonObject l = likes.get(i).getAsJsonObject();
                if (mcode.equals(str(l, "mcode")) && type.equals(str(l, "type")) && id.equals(str(l, "id"))) {
                    likes.remove(i);
                }
            }
            if (add) {
                JsonObject l = new JsonObject();
                l.addProperty("mcode", mcode);
                l.addProperty("type", type);
                l.addProperty("id", id);
                likes.add(l);
            }
        }
        return Reply.ok(new JsonObject());
    }

    /** The like count of one item, whether the user likes it (LIKE_CHK) and its comment count. */
    static Object likeCount(Request req, String type) {
        String id = req.var("id");
        JsonObject u = req.user();
        int count = 0;
        boolean mine = false;
        for (JsonElement e : req.data.where("likes", "id", id)) {
            JsonObject l = e.getAsJsonObject();
            if (type.equals(str(l, "type"))) {
                count++;
                mine |= u != null && str(u, "mcode").equals(str(l, "mcode"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("LIKE_CNT", String.valueOf(count));
        o.addProperty("LIKE_CHK", mine ? "1" : "0");
        o.addProperty("COMMENT_CNT", String.valueOf(req.data.where("comments", "CONTENT_ID", id).size()));
        return Reply.ok(o);
    }

    /**
     * One page of the logged-in user's likes of a type, each liked id as the shaper gives it
     * (null: the item is gone, left out).
     */
    private static Object likedOf(Request req, String type, java.util.function.Function<String, JsonObject> shaper) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.where("likes", "mcode", str(u, "mcode"))) {
            JsonObject l = e.getAsJsonObject();
            JsonObject row = type.equals(str(l, "type")) ? shaper.apply(str(l, "id")) : null;
            if (row != null) {
                out.add(row);
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** The user's liked songs, albums, artists or videos. */
    static Object liked(Request req, String type) {
        Data d = req.data;
        return likedOf(req, type, id -> {
            JsonObject row;
            if ("song".equals(type)) {
                row = d.find("songs", "songid", id);
                return row == null ? null : Shape.song(d, row);
            } else if ("album".equals(type)) {
                row = d.find("albums", "albumid", id);
                return row == null ? null : Shape.album(d, row);
            } else if ("artist".equals(type)) {
                row = d.find("artists", "artistid", id);
                return row == null ? null : Shape.artist(d, row);
            }
            row = d.find("videos", "mvid", id);
            return row == null ? null : historyVideo(d, row);
        });
    }

    /**
     * A music video as HistoryVideoDataSet (and the TV home's PublicPlaylistVideoDataSet) reads it: its
     * id, kind ("MV") and title under the vod names.
     */
    static JsonObject historyVideo(Data d, JsonObject row) {
        JsonObject o = Shape.video(d, row);
        o.addProperty("vodid", str(row, "mvid"));
        o.addProperty("vodgb", "MV");
        o.addProperty("vodtitle", str(row, "mvtitle"));
        return o;
    }

    /** The user's plays, newest first. */
    static Object recentSongs(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("history", "mcode", str(u, "mcode")), "playdt")) {
            JsonObject s = req.data.find("songs", "songid", str(e.getAsJsonObject(), "songid"));
            if (s != null) {
                out.add(Shape.song(req.data, s));
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** The user's most played songs. */
    static Object myChart(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        java.util.Map<String, Integer> plays = new java.util.LinkedHashMap<String, Integer>();
        for (JsonElement e : req.data.where("history", "mcode", str(u, "mcode"))) {
            plays.merge(str(e.getAsJsonObject(), "songid"), 1, Integer::sum);
        }
        JsonArray rows = new JsonArray();
        for (java.util.Map.Entry<String, Integer> p : plays.entrySet()) {
            JsonObject s = req.data.find("songs", "songid", p.getKey());
            if (s != null) {
                JsonObject c = s.deepCopy();
                c.addProperty("myplaycnt", p.getValue());
                rows.add(c);
            }
        }
        return Reply.page(ranked(req.data, Shape.byNumberDesc(rows, "myplaycnt")), pageNo(req), pageSize(req));
    }

    /** Whether the public playlist carries the tag: one of its themes or tags, ignoring case. */
    private static boolean tagged(JsonObject playlist, String tag) {
        if (!"Y".equals(str(playlist, "PUBLIC"))) {
            return false;
        }
        for (String t : (str(playlist, "THEME") + "," + str(playlist, "TAG")).split(",")) {
            if (tag.equalsIgnoreCase(t.trim())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject playlist(Request req, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("songs");
        o.remove("videos");
        o.addProperty("PLAY_GB", "01");
        o.addProperty("LIST_CNT", p.has("songs") ? p.getAsJsonArray("songs").size() : 0);
        JsonObject u = req.data.find("users", "mcode", str(p, "MCODE"));
        o.addProperty("NICKNAME", u == null ? "" : str(u, "nickname"));
        o.addProperty("img_url", req.image("playlist", str(p, "PLAY_NO")));
        // the day as yyyy-MM-dd HH:mm:ss: the genre's list (NewPublicPlaylistAdapter) reads yyyy-MM-dd
        // at fixed places, the liked lists (MSStringUtil.timeFormatChange) a date and a time
        o.addProperty("UPDATE_DT", Shape.day(str(p, "UPDATE_DT"), "-") + " 00:00:00");
        return o;
    }

    /** The theme tags (table "curation_themes") with the number of public playlists of each. */
    static Object themeTags(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("curation_themes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int cnt = 0;
            for (JsonElement p : req.data.table("playlists")) {
                cnt += tagged(p.getAsJsonObject(), str(t, "THEME")) ? 1 : 0;
            }
            t.addProperty("CNT", cnt);
            out.add(t);
        }
        return Reply.ok(out);
    }

    /** The public playlists carrying every tag of theme_cds (codes, comma separated). */
    static Object themePlaylists(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("playlists")) {
            JsonObject p = e.getAsJsonObject();
            boolean all = true;
            for (String code : req.param("theme_cds", "").split(",")) {
                JsonObject t = req.data.find("curation_themes", "THEME_CD", code.trim());
                all &= t != null && tagged(p, str(t, "THEME"));
            }
            if (all) {
                out.add(playlist(req, p));
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** The user's liked playlists (likes of type "play"). */
    static Object likedPlaylists(Request req) {
        return likedOf(req, "play", id -> {
            JsonObject p = req.data.find("playlists", "PLAY_NO", id);
            return p == null ? null : playlist(req, p);
        });
    }

    /** The user's liked Genre Rebirth collections (likes of type "genre_rebirth"). */
    static Object likedRebirth(Request req) {
        return likedOf(req, "genre_rebirth", id -> {
            JsonObject g = req.data.find("genre_rebirth", "SEQ", id);
            return g == null ? null : rebirth(req, g);
        });
    }

    /** The videos the user watched (table "video_history"), newest first. */
    static Object recentVideos(Request req) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("video_history", "mcode", str(u, "mcode")), "playdt")) {
            JsonObject v = req.data.find("videos", "mvid", str(e.getAsJsonObject(), "mvid"));
            if (v != null) {
                out.add(historyVideo(req.data, v));
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** A curated playlist (table "curated_playlists") as MusicStylerDataParser reads it; its lists show the dates as yyyy-MM-dd. */
    private static JsonObject curatedRow(Request req, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"TITLE", "PLAY_GB", "PLAY_CD", "THEME", "TAG"}) {
            o.addProperty(k, str(p, k));
        }
        o.addProperty("UPDATE_DT", Shape.day(str(p, "UPDATE_DT"), "-"));
        o.addProperty("CREATE_DT", Shape.day(str(p, "CREATE_DT"), "-"));
        o.addProperty("PLAY_NO", Shape.num(p, "PLAY_NO"));
        o.addProperty("MCODE", Shape.num(p, "MCODE"));
        o.addProperty("LIKE_CNT", Shape.num(p, "LIKE_CNT"));
        o.addProperty("VIEW_CNT", Shape.num(p, "VIEW_CNT"));
        JsonArray songs = p.getAsJsonArray("songs");
        o.addProperty("LIST_CNT", songs.size());
        JsonObject first = songs.size() == 0 ? null : req.data.find("songs", "songid", songs.get(0).getAsString());
        o.addProperty("ALBUM_ID", first == null ? "" : str(first, "albumid"));
        o.addProperty("song_title", first == null ? "" : str(first, "songnm"));
        o.addProperty("img_url", req.image("playlist", str(p, "PLAY_NO")));
        return o;
    }

    /** The curated playlists of one kind (04 Music Styler, 05 TV music) and category (00 = all), newest first. */
    static Object curated(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.where("curated_playlists", "PLAY_GB", req.var("gb")), "UPDATE_DT")) {
            JsonObject p = e.getAsJsonObject();
            if ("00".equals(req.var("cd")) || req.var("cd").equals(str(p, "PLAY_CD"))) {
                out.add(curatedRow(req, p));
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /**
     * Today's Music Styler picks (CurationItem): the newest Music Styler playlists, each with its
     * style tab (parent_id 1 to 5 for PLAY_CD 10 to 50, as MusicStylerActivity numbers its tabs).
     */
    static Object curationToday(Request req) {
        JsonArray out = new JsonArray();
        int seq = 1;
        for (JsonElement e : Shape.byTextDesc(req.data.where("curated_playlists", "PLAY_GB", "04"), "UPDATE_DT")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("item_seq", seq++);
            o.addProperty("item_name", str(p, "TITLE"));
            o.addProperty("PLAY_NO", Shape.num(p, "PLAY_NO"));
            o.addProperty("parent_id", Shape.num(p, "PLAY_CD") / 10);
            o.addProperty("song_cnt", p.getAsJsonArray("songs").size());
            JsonObject row = curatedRow(req, p);
            o.addProperty("song_title", str(row, "song_title"));
            o.addProperty("img_url", str(row, "img_url"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    private static boolean follows(Request req, String mcode, String maker) {
        for (JsonElement e : req.data.where("follows", "mcode", mcode)) {
            if ("user".equals(str(e.getAsJsonObject(), "type")) && maker.equals(str(e.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The makers of Music Styler playlists, with their newest one, playlist and follower counts. */
    static Object stylerCreators(Request req) {
        JsonObject u = req.user();
        java.util.Map<String, JsonObject> newest = new java.util.LinkedHashMap<String, JsonObject>();
        java.util.Map<String, Integer> counts = new java.util.HashMap<String, Integer>();
        for (JsonElement e : Shape.byTextDesc(req.data.where("curated_playlists", "PLAY_GB", "04"), "UPDATE_DT")) {
            String maker = str(e.getAsJsonObject(), "MCODE");
            newest.putIfAbsent(maker, e.getAsJsonObject());
            counts.merge(maker, 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, JsonObject> m : newest.entrySet()) {
            JsonObject o = curatedRow(req, m.getValue());
            JsonObject maker = req.data.find("users", "mcode", m.getKey());
            int followers = 0;
            for (JsonElement f : req.data.where("follows", "id", m.getKey())) {
                followers += "user".equals(str(f.getAsJsonObject(), "type")) ? 1 : 0;
            }
            o.addProperty("NICKNAME", maker == null ? "" : str(maker, "nickname"));
            o.addProperty("PLAY_LIST_CNT", counts.get(m.getKey()));
            o.addProperty("FOLLOWER_CNT", followers);
            o.addProperty("FOLLOWER_YN", u != null && follows(req, str(u, "mcode"), m.getKey()) ? "Y" : "N");
            out.add(o);
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }

    /** Follows or unfollows the maker maker_mcode for the user. */
    static Object follow(Request req, boolean add) {
        JsonObject u = req.user();
        String maker = req.param("maker_mcode", "");
        if (u == null) {
            return Reply.error("EOA01", "login required");
        }
        JsonArray follows = req.data.table("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (str(u, "mcode").equals(str(f, "mcode")) && "user".equals(str(f, "type")) && maker.equals(str(f, "id"))) {
                follows.remove(i);
            }
        }
        if (add && !maker.isEmpty()) {
            JsonObject f = new JsonObject();
            f.addProperty("mcode", str(u, "mcode"));
            f.addProperty("type", "user");
            f.addProperty("id", maker);
            follows.add(f);
        }
        return Reply.ok(new JsonObject());
    }

    /** The public playlists holding songs of the genre, the most viewed first. */
    static Object genrePlaylists(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byNumberDesc(req.data.table("playlists"), "VIEW_CNT")) {
            JsonObject p = e.getAsJsonObject();
            boolean hit = false;
            for (JsonElement id : p.has("songs") ? p.getAsJsonArray("songs") : new JsonArray()) {
                JsonObject song = req.data.find("songs", "songid", id.getAsString());
                hit |= song != null && req.var("genre").equals(str(song, "genrecd"));
            }
            if (hit && "Y".equals(str(p, "PUBLIC"))) {
                out.add(playlist(req, p));
            }
        }
        return Reply.page(out, pageNo(req), pageSize(req));
    }
}

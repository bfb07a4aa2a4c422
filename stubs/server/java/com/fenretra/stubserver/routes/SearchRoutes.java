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

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Search: popular keywords and issues (stubs/server/data/search.json), autocomplete, the "all"
 * page (SearchAllNewDataParser) and one list per tab, each filtered by the query q (case-insensitive
 * part of a name) and paged with pageNum/pageSize.
 */
public class SearchRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.get("*", "/search/issue", SearchRoutes::issues);
        r.get("*", "/search/popularkeyword", SearchRoutes::popular);
        r.any("*", "/search/keyword", SearchRoutes::autocomplete);
        r.any("*", "/search/totalapp", SearchRoutes::all);
        r.any("*", "/search/3.0/song.asp", req -> page(req, songs(req)));
        r.any("*", "/search/3.0/album.asp", req -> page(req, albums(req)));
        r.any("*", "/search/3.0/artist.asp", req -> page(req, artists(req)));
        r.any("*", "/search/3.0/lyrics.asp", req -> page(req, lyrics(req)));
        r.any("*", "/search/tv", req -> page(req, videos(req)));
        r.any("*", "/search/3.0/playlist.asp", req -> page(req, playlists(req)));
        r.any("*", "/search/playuseropen", req -> page(req, creators(req)));
        r.any("*", "/search/program", req -> page(req, programs(req)));
    }

    private static boolean hit(String text, String q) {
        return !q.isEmpty() && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    private static String q(Request req) {
        return req.param("q", "").trim();
    }

    private static String artistName(Data d, String artistid) {
        JsonObject a = d.find("artists", "artistid", artistid);
        return a == null ? "" : str(a, "artistnm");
    }

    private static Object page(Request req, JsonArray rows) {
        JsonObject p = Reply.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
        p.getAsJsonObject("info").addProperty("q", q(req));
        if (rows.size() == 0) {
            // no hits: the search answers without a data list (the video parser takes an empty one as a result)
            p.remove("data");
        }
        return p;
    }

    static Object issues(Request req) {
        return Reply.ok(req.data.table("search_issues").deepCopy());
    }

    /** The keywords of the day by rank (SearchKeywordDataSet). */
    static Object popular(Request req) {
        return Reply.ok(Shape.all(req.data.table("search_keywords"), k -> k.deepCopy()));
    }

    /** Names of songs, artists and albums holding q, each once. */
    static Object autocomplete(Request req) {
        String q = q(req);
        Set<String> names = new LinkedHashSet<String>();
        for (String[] t : new String[][] {{"songs", "songnm"}, {"artists", "artistnm"}, {"albums", "albumnm"}}) {
            for (JsonElement e : req.data.table(t[0])) {
                String name = str(e.getAsJsonObject(), t[1]);
                if (hit(name, q)) {
                    names.add(name);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("keyword", n);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** Songs whose name or artist holds q. */
    static JsonArray songs(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byNumberDesc(req.data.table("songs"), "playcnt")) {
            JsonObject s = e.getAsJsonObject();
            if (hit(str(s, "songnm"), q(req)) || hit(artistName(req.data, str(s, "artistid")), q(req))) {
                out.add(Shape.song(req.data, s));
            }
        }
        return out;
    }

    static JsonArray albums(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(req.data.table("albums"), "releaseymd")) {
            JsonObject a = e.getAsJsonObject();
            if (hit(str(a, "albumnm"), q(req)) || hit(artistName(req.data, str(a, "artistid")), q(req))) {
                JsonObject o = Shape.album(req.data, a);
                o.addProperty("imgurl", req.image("album", str(a, "albumid")));
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray artists(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("artists")) {
            if (hit(str(e.getAsJsonObject(), "artistnm"), q(req))) {
                out.add(Shape.artist(req.data, e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** Songs whose lyrics hold q (MusicLyricsDataSet). */
    static JsonArray lyrics(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("songs")) {
            JsonObject s = e.getAsJsonObject();
            if (hit(str(s, "lyrics"), q(req))) {
                JsonObject o = new JsonObject();
                o.addProperty("songid", str(s, "songid"));
                o.addProperty("songnm", str(s, "songnm"));
                o.addProperty("lyrics", str(s, "lyrics"));
                o.addProperty("ARTIST_IDS", str(s, "artistid"));
                o.addProperty("ARTIST_NMS", artistName(req.data, str(s, "artistid")));
                out.add(o);
            }
        }
        return out;
    }

    /** Music videos (doctype mv) and TV clips (doctype clip) whose title or artist holds q. */
    static JsonArray videos(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (hit(str(v, "mvtitle"), q(req)) || hit(artistName(req.data, str(v, "artistid")), q(req))) {
                JsonObject o = Shape.video(req.data, v);
                o.addProperty("doctype", "mv");
                out.add(o);
            }
        }
        for (JsonElement e : req.data.table("clips")) {
            JsonObject c = e.getAsJsonObject();
            if (hit(str(c, "cliptitle"), q(req)) || hit(artistName(req.data, str(c, "artistid")), q(req))) {
                JsonObject o = Shape.clip(req.data, c);
                // HDLiveDataSet reads programid as a number: the program's code stays out
                o.remove("programid");
                o.addProperty("doctype", "clip");
                out.add(o);
            }
        }
        return out;
    }

    /** Public playlists whose title or tags hold q (PlaylistDataSet). */
    static JsonArray playlists(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("playlists")) {
            JsonObject p = e.getAsJsonObject();
            if ("Y".equals(str(p, "PUBLIC")) && (hit(str(p, "TITLE"), q(req)) || hit(str(p, "TAG"), q(req)))) {
                JsonObject o = p.deepCopy();
                o.remove("songs");
                o.remove("videos");
                o.addProperty("LIST_CNT", p.has("songs") ? p.getAsJsonArray("songs").size() : 0);
                // 01 music playlist, 02 video playlist
                String gb = p.has("songs") && p.getAsJsonArray("songs").size() == 0 ? "02" : "01";
                o.addProperty("PLAY_GB", gb);
                // 0101 public, 0102 private
                o.addProperty("PLAY_CD", "Y".equals(str(p, "PUBLIC")) ? "0101" : "0102");
                JsonObject u = req.data.find("users", "mcode", str(p, "MCODE"));
                o.addProperty("NICKNAME", u == null ? "" : str(u, "nickname"));
                out.add(o);
            }
        }
        return out;
    }

    /** Users whose nickname holds q, with their public playlist count (PopularCreatorDataParser). */
    static JsonArray creators(Request req) {
        JsonArray out = new JsonArray();
        int rank = 1;
        for (JsonElement e : req.data.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!hit(str(u, "nickname"), q(req))) {
                continue;
            }
            int lists = 0;
            JsonObject last = null;
            for (JsonElement p : req.data.where("playlists", "MCODE", str(u, "mcode"))) {
                if ("Y".equals(str(p.getAsJsonObject(), "PUBLIC"))) {
                    lists++;
                    last = p.getAsJsonObject();
                }
            }
            int followers = 0;
            for (JsonElement f : req.data.where("follows", "id", str(u, "mcode"))) {
                followers++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("RANKING", rank++);
            o.addProperty("MCODE", Integer.parseInt(str(u, "mcode")));
            o.addProperty("NICKNAME", str(u, "nickname"));
            o.addProperty("PLAY_LIST_CNT", lists);
            o.addProperty("FOLLOWER_CNT", followers);
            o.addProperty("PROFILE_IMG_URL", req.image("profile", str(u, "mcode")));
            o.addProperty("PLAY_NO", last == null ? 0 : Integer.parseInt(str(last, "PLAY_NO")));
            o.addProperty("TITLE", last == null ? "" : str(last, "TITLE"));
            o.addProperty("UPDATE_DT", last == null ? "" : str(last, "UPDATE_DT"));
            o.addProperty("FOLLOWER_YN", "N");
            out.add(o);
        }
        return out;
    }

    /** TV programs whose name holds q (MnetTVProgramInfoDataSet). */
    static JsonArray programs(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("programs")) {
            JsonObject p = e.getAsJsonObject();
            if (hit(str(p, "programnm"), q(req))) {
                JsonObject o = p.deepCopy();
                o.addProperty("onairflg", str(p, "onair"));
                o.addProperty("programintro", str(p, "intro"));
                out.add(o);
            }
        }
        return out;
    }

    /** Magazine articles (stubs/server/data/magazine.json) whose title or tags hold q (MagazineSearchResultItem). */
    static JsonArray magazines(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.table("magazines")) {
            JsonObject m = e.getAsJsonObject();
            if (hit(str(m, "TITLE"), q(req)) || hit(str(m, "TAG_TXT_KOR"), q(req))) {
                JsonObject o = new JsonObject();
                for (String k : new String[] {"CONTENT_ID", "TITLE", "ADULT_YN", "LIKE_CNT", "SHARE_CNT", "COMMENT_CNT", "VIEW_CNT"}) {
                    o.addProperty(k, str(m, k));
                }
                o.addProperty("TAG_TXT", str(m, "TAG_TXT_KOR"));
                o.addProperty("THUMBNAIL_URL", req.image("magazine", str(m, "CONTENT_ID")));
                JsonObject series = req.data.find("magazine_series", "SERIES_ID", str(m, "SERIES_ID"));
                o.addProperty("SERIES_NAME", series == null ? "" : str(series, "NAME_KOR"));
                out.add(o);
            }
        }
        return out;
    }

    /** The "all" page: the first rows of each tab, and each tab's count in info. */
    static Object all(Request req) {
        JsonArray songs = songs(req);
        JsonArray albums = albums(req);
        JsonArray artists = artists(req);
        JsonArray videos = videos(req);
        JsonArray lyrics = lyrics(req);
        JsonArray playlists = playlists(req);
        JsonArray magazines = magazines(req);
        JsonObject info = new JsonObject();
        info.addProperty("q", q(req));
        info.addProperty("songcnt", String.valueOf(songs.size()));
        info.addProperty("albumcnt", String.valueOf(albums.size()));
        info.addProperty("artistcnt", String.valueOf(artists.size()));
        info.addProperty("tvcnt", String.valueOf(videos.size()));
        info.addProperty("lyriccnt", String.valueOf(lyrics.size()));
        info.addProperty("playlistcnt", String.valueOf(playlists.size()));
        info.addProperty("chmadi,magazinecnt", String.valueOf(magazines.size()));
        info.addProperty("issuecnt", "0");
        JsonObject data = new JsonObject();
        data.add("songlist", Shape.first(songs, 5));
        data.add("albumlist", Shape.first(albums, 3));
        data.add("artistlist", Shape.first(artists, 3));
        data.add("tvlist", Shape.first(videos, 3));
        data.add("lyriclist", Shape.first(lyrics, 3));
        data.add("playlistlist", Shape.first(playlists, 3));
        // the key as SearchAllNewDataParser reads it (SearchAllNewDataSet's own field stays unset)
        data.add("chmadi,magazinelist", Shape.first(magazines, 4));
        return Reply.ok(info, data);
    }
}

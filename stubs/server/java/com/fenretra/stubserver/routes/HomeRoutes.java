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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The home tabs: Music (MainContentDataParser), TV (MainTvContentDataParser) and Me
 * (MainMeContentDataParser), each computed from the shared tables; Me follows the user of the
 * request's token.
 */
public class HomeRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.get("content", "/mobile/v3.5.8/native/music", HomeRoutes::music);
        r.get("content", "/mobile/native/tv", HomeRoutes::tv);
        r.get("content", "/mobile/v3.6.1/native/me", HomeRoutes::me);
        // the web pages the drawer and the home tabs open in CommonWebView: plain pages of the data
        r.get("m", "/notice/list.asp", HomeRoutes::noticePage);
        r.get("m", "/event/list.asp", HomeRoutes::eventPage);
        r.get("m", "/magazine", HomeRoutes::magazinePage);
        r.get("m", "/membership/index.asp", HomeRoutes::membershipPage);
        r.get("help", "/index.asp", HomeRoutes::helpPage);
    }

    /** A plain HTML page: a heading and the given paragraphs (escaped). */
    static Reply page(String title, java.util.List<String> lines) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String line : lines) {
            b.append("<p>").append(escape(line)).append("</p>");
        }
        return Reply.text(200, "text/html; charset=utf-8", b.append("</body></html>").toString());
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The notices (table "notices"), newest first; seq_no picks one and shows its text. */
    private static Object noticePage(Request req) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        JsonObject one = req.data.find("notices", "seq", req.param("seq_no"));
        if (one != null) {
            lines.add(str(one, "date") + " " + str(one, "title"));
            lines.add(str(one, "body"));
            return page("Notice", lines);
        }
        for (JsonElement e : Shape.byNumberDesc(req.data.table("notices"), "seq")) {
            lines.add(str(e.getAsJsonObject(), "date") + " " + str(e.getAsJsonObject(), "title"));
        }
        return page("Notices", lines);
    }

    /** The events running on the day of the request (table "events": start and end day). */
    private static Object eventPage(Request req) {
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (JsonElement e : req.data.table("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (str(ev, "start").compareTo(today) <= 0 && today.compareTo(str(ev, "end")) <= 0) {
                lines.add(str(ev, "title") + " (until " + str(ev, "end") + "): " + str(ev, "body"));
            }
        }
        if (lines.isEmpty()) {
            lines.add("No events are running now.");
        }
        return page("Events", lines);
    }

    /** The magazine's articles (table "magazines"), newest first. */
    private static Object magazinePage(Request req) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (JsonElement e : Shape.byNumberDesc(req.data.table("magazines"), "CREATE_DT")) {
            lines.add(str(e.getAsJsonObject(), "CREATE_DT") + " " + str(e.getAsJsonObject(), "TITLE"));
        }
        return page("Magazine", lines);
    }

    /** The tickets on sale (table "tickets") with their prices. */
    private static Object membershipPage(Request req) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (JsonElement e : req.data.table("tickets")) {
            lines.add(str(e.getAsJsonObject(), "ticketnm") + ": " + str(e.getAsJsonObject(), "price") + " won");
        }
        return page("Membership", lines);
    }

    /** The customer service page: its questions and answers (table "help"). */
    private static Object helpPage(Request req) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (JsonElement e : req.data.table("help")) {
            lines.add(str(e.getAsJsonObject(), "question") + " " + str(e.getAsJsonObject(), "answer"));
        }
        return page("Customer service", lines);
    }

    /** BannerDataSet rows of one place. */
    static JsonArray banners(Request req, String place) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : req.data.where("banners", "place", place)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("imgurl", req.image("banner", place + (i)));
            b.addProperty("bgImgurl", req.image("banner-bg", place + (i++)));
            b.remove("place");
            out.add(b);
        }
        return out;
    }

    /** The songs of the chart named in the "charts" table, ranked. */
    static JsonArray chart(Data d, String chartid, int n) {
        JsonObject c = d.find("charts", "chartid", chartid);
        JsonArray sorted = Shape.byNumberDesc(d.table("songs"), str(c, "orderby"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < sorted.size() && i < n; i++) {
            JsonObject s = Shape.song(d, sorted.get(i).getAsJsonObject());
            s.addProperty("ranking", String.valueOf(i + 1));
            s.addProperty("rankinter", "0");
            s.addProperty("rankintericon", "H");
            out.add(s);
        }
        return out;
    }

    private static JsonArray albums(Data d, String domestic, int n) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shape.byTextDesc(d.table("albums"), "releaseymd")) {
            JsonObject a = e.getAsJsonObject();
            if (out.size() < n && (domestic == null || domestic.equals(str(a, "domestic")))) {
                out.add(Shape.album(d, a));
            }
        }
        return out;
    }

    /** Theme rows of one kind as MainContentCommon(Function)DataSet. */
    private static JsonArray themes(Request req, String kind) {
        JsonArray out = new JsonArray();
        int ord = 1;
        for (JsonElement e : req.data.where("themes", "kind", kind)) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("SEQ", str(t, "SEQ"));
            o.addProperty("TITLE", str(t, "TITLE"));
            o.addProperty("INTRO", str(t, "INTRO"));
            o.addProperty("DISPLAY_ORD", String.valueOf(ord++));
            o.addProperty("CONTENT_ID", str(t, "SEQ"));
            o.addProperty("LINK_TYPE", "THEME");
            o.addProperty("LINK_URL", "mnetmobile://theme?seq=" + str(t, "SEQ"));
            o.addProperty("IMG_URL", req.image("theme", str(t, "SEQ")));
            o.addProperty("LIKE_CNT", "0");
            o.addProperty("COMMENT_CNT", String.valueOf(req.data.where("comments", "CONTENT_ID", str(t, "SEQ")).size()));
            o.addProperty("RUNNING_TIME", String.valueOf(t.getAsJsonArray("songs").size()));
            out.add(o);
        }
        return out;
    }

    private static Object music(Request req) {
        Data d = req.data;
        JsonObject data = new JsonObject();
        data.add("topbanner", banners(req, "music_top"));
        data.add("banner", banners(req, "music"));
        JsonObject album = new JsonObject();
        album.add("albumAll", albums(d, null, 6));
        album.add("albumKor", albums(d, "Y", 6));
        album.add("albumFor", albums(d, "N", 6));
        data.add("album", album);
        data.add("chartList", chart(d, "realtime", 9));
        data.add("todayPick", themes(req, "todaypick"));
        data.addProperty("todaypickFlag", "Y");
        data.add("themeMusic", themes(req, "theme"));
        data.addProperty("theme_title", "Themes");
        JsonArray genreList = new JsonArray();
        JsonArray rebirth = new JsonArray();
        int ord = 1;
        for (JsonElement e : d.table("genres")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray songs = d.where("songs", "genrecd", str(g, "genrecd"));
            if (songs.size() == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("actcode", str(g, "genrecd"));
            row.addProperty("actnotice", str(g, "genrenm"));
            row.addProperty("MAJOR_FLG", str(g, "majorflg"));
            row.addProperty("ALBUM_ID", str(songs.get(0).getAsJsonObject(), "albumid"));
            row.addProperty("imgurl", req.image("genre", str(g, "genrecd")));
            row.addProperty("IMG_URL", req.image("genre", str(g, "genrecd")));
            genreList.add(row);
            JsonObject re = new JsonObject();
            re.addProperty("SEQ", String.valueOf(ord));
            re.addProperty("GENRE_NM", str(g, "genrenm"));
            re.addProperty("TITLE", str(g, "genrenm") + " classics");
            re.addProperty("DISPLAY_ORD", String.valueOf(ord));
            re.addProperty("DISPLAY_FLG", "Y");
            re.addProperty("IMG_MOBILE", req.image("genre-rebirth", str(g, "genrecd")));
            re.addProperty("LIST_CNT", String.valueOf(songs.size()));
            re.addProperty("VIEW_CNT", "0");
            re.addProperty("ROW_NUM", String.valueOf(ord++));
            rebirth.add(re);
        }
        data.add("genreList", genreList);
        data.add("genreMusic", rebirth);
        data.add("mvList", Shape.first(Shape.all(Shape.byTextDesc(d.table("videos"), "releaseymd"), v -> Shape.video(d, v)), 6));
        JsonArray hot = new JsonArray();
        for (JsonElement e : d.where("albums", "hotflg", "Y")) {
            hot.add(Shape.album(d, e.getAsJsonObject()));
        }
        data.add("hotAlbum", hot);
        // the magazine's articles (MainContentCommonDataSet), newest first
        JsonArray magazine = new JsonArray();
        int m = 1;
        for (JsonElement e : Shape.byTextDesc(d.table("magazines"), "CREATE_DT")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("SEQ", m);
            o.add("TITLE", a.get("TITLE"));
            o.addProperty("DISPLAY_ORD", m++);
            o.add("CONTENT_ID", a.get("CONTENT_ID"));
            o.addProperty("IMG_URL", req.image("magazine", str(a, "CONTENT_ID")));
            magazine.add(o);
        }
        data.add("magazine", magazine);
        JsonArray radio = new JsonArray();
        for (JsonElement e : d.table("radio")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("imgurl", req.image("radio", str(o, "channelid")));
            radio.add(o);
        }
        data.add("radioList", radio);
        return Reply.ok(data);
    }

    /** A clip as TvVideoContentDataSet reads it (vod keys). */
    private static JsonObject vod(Data d, JsonObject clip) {
        JsonObject o = Shape.clip(d, clip);
        o.add("vodid", clip.get("clipid"));
        o.addProperty("vodgb", "CL");
        o.add("vodtitle", clip.get("cliptitle"));
        o.add("releaseymd", clip.get("broymd"));
        o.add("vodgrade", clip.get("clipgrade"));
        o.addProperty("clipgb", "CL");
        return o;
    }

    private static Object tv(Request req) {
        Data d = req.data;
        JsonObject data = new JsonObject();
        data.add("topbanner", banners(req, "tv_top"));
        data.add("banner", banners(req, "tv"));
        // the programs of the coming week from today, the one on air first
        LocalDate today = LocalDate.now();
        JsonArray onair = new JsonArray();
        JsonArray todayProgram = new JsonArray();
        for (int day = 0; day < 7; day++) {
            LocalDate date = today.plusDays(day);
            String dow = date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH)
                    .toUpperCase(Locale.ENGLISH);
            for (JsonElement e : d.where("programs", "broadday", dow)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("programid", p.get("programid"));
                o.add("programnm", p.get("programnm"));
                o.add("broadtitle", p.get("programnm"));
                o.add("programgrade", p.get("programgrade"));
                o.addProperty("broadymd", date.format(DateTimeFormatter.BASIC_ISO_DATE));
                o.add("broadhhmm", p.get("broadhhmm"));
                o.add("runningTime", p.get("runningTime"));
                o.addProperty("imgurl", req.image("program", str(p, "programid")));
                o.addProperty("ONAIR_FLG", str(p, "onair"));
                o.addProperty("isonair", str(p, "onair"));
                o.addProperty("liveyn", str(p, "onair"));
                todayProgram.add(o);
                if ("Y".equals(str(p, "onair"))) {
                    JsonObject b = new JsonObject();
                    b.addProperty("SEQ", str(p, "programid"));
                    b.addProperty("BANNER_TYPE", "1");
                    b.add("MAIN_TITLE", p.get("programnm"));
                    b.addProperty("BANNER_IMG", req.image("onair", str(p, "programid")));
                    b.addProperty("BANNER_URL", "mnetmobile://onair");
                    b.addProperty("CONTENT1_TYPE", "P");
                    b.add("CONTENT1_ID", p.get("programid"));
                    b.add("CONTENT1_TITLE", p.get("programnm"));
                    b.add("CONTENT1_DESCRIPT", p.get("intro"));
                    b.addProperty("CONTENT1_IMG", req.image("program", str(p, "programid")));
                    b.addProperty("DISPLAY_YN", "Y");
                    onair.add(b);
                }
            }
        }
        data.add("onairBanner", onair);
        data.add("todayProgram", todayProgram);
        JsonArray byViews = Shape.byNumberDesc(d.table("clips"), "viewcnt");
        JsonArray byDate = Shape.byTextDesc(d.table("clips"), "broymd");
        data.add("hotClip", Shape.first(Shape.all(byViews, c -> Shape.clip(d, c)), 6));
        data.add("newVod", Shape.first(Shape.all(byDate, c -> Shape.clip(d, c)), 6));
        data.add("recommend", Shape.first(Shape.all(byViews, c -> vod(d, c)), 4));
        JsonArray programClip = new JsonArray();
        for (JsonElement e : d.table("programs")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("programid", p.get("programid"));
            o.add("programtitle", p.get("programnm"));
            o.add("clip", Shape.all(d.where("clips", "programid", str(p, "programid")), c -> vod(d, c)));
            programClip.add(o);
        }
        data.add("programClip", programClip);
        JsonObject special = new JsonObject();
        JsonObject live = d.table("programs").get(0).getAsJsonObject();
        special.add("title", live.get("programnm"));
        special.add("subtitle", live.get("intro"));
        special.addProperty("logoimgurl", req.image("special", str(live, "programid")));
        special.addProperty("logolinkurl", "mnetmobile://onair");
        special.add("sublist", Shape.first(Shape.all(d.where("clips", "programid", str(live, "programid")), c -> vod(d, c)), 4));
        JsonArray specials = new JsonArray();
        specials.add(special);
        data.add("special", specials);
        JsonArray musicAlbum = new JsonArray();
        int n = 1;
        for (JsonElement e : Shape.first(Shape.byTextDesc(d.table("albums"), "releaseymd"), 6)) {
            JsonObject a = Shape.album(d, e.getAsJsonObject());
            a.addProperty("rowNum", String.valueOf(n++));
            musicAlbum.add(a);
        }
        data.add("musicAlbum", musicAlbum);
        data.add("m2", Shape.first(Shape.all(byDate, c -> Shape.clip(d, c)), 4));
        return Reply.ok(data);
    }

    private static JsonObject section(String title, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("data", rows);
        return o;
    }

    private static Object me(Request req) {
        Data d = req.data;
        JsonObject user = req.user();
        JsonObject data = new JsonObject();
        data.add("topbanner", banners(req, "me_top"));
        data.add("banner", banners(req, "me"));
        JsonArray genres = new JsonArray();
        for (JsonElement e : d.table("genres")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray songs = d.where("songs", "genrecd", str(g, "genrecd"));
            if (songs.size() == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("GENRE_CD", g.get("genrecd"));
            o.add("GENRE_NM", g.get("genrenm"));
            o.add("MAJOR_FLG", g.get("majorflg"));
            o.addProperty("ALBUM_ID", str(songs.get(0).getAsJsonObject(), "albumid"));
            o.addProperty("IMG_DT", str(songs.get(0).getAsJsonObject(), "releaseymd"));
            genres.add(o);
        }
        data.add("nowHot", section("Hot genres now", genres));
        Set<String> tags = new LinkedHashSet<String>();
        for (JsonElement e : d.where("playlists", "PUBLIC", "Y")) {
            tags.add(str(e.getAsJsonObject(), "THEME"));
        }
        JsonArray tagRows = new JsonArray();
        for (String t : tags) {
            JsonObject o = new JsonObject();
            o.addProperty("THEME", t);
            tagRows.add(o);
        }
        data.add("todayTag", section("Today's tags", tagRows));
        data.add("realChartTop20", section("Real-time top 20", chart(d, "realtime", 20)));
        if (user != null) {
            String mcode = str(user, "mcode");
            // the user's playlists, newest first, then the radio channels of the genres the user played
            JsonArray now = new JsonArray();
            JsonArray history = Shape.byTextDesc(d.where("history", "mcode", mcode), "playdt");
            Set<String> genresHeard = new LinkedHashSet<String>();
            for (JsonElement e : history) {
                JsonObject s = d.find("songs", "songid", str(e.getAsJsonObject(), "songid"));
                if (s != null) {
                    genresHeard.add(str(s, "genrecd"));
                }
            }
            for (JsonElement e : Shape.byTextDesc(d.where("playlists", "MCODE", mcode), "UPDATE_DT")) {
                JsonObject p = e.getAsJsonObject();
                // the covers of up to four of its albums, joined by the mark the app splits at
                Set<String> covers = new LinkedHashSet<String>();
                for (JsonElement sid : p.getAsJsonArray("songs")) {
                    JsonObject s = d.find("songs", "songid", sid.getAsString());
                    if (s != null && covers.size() < 4) {
                        covers.add(str(s, "albumid"));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("id", p.get("PLAY_NO"));
                o.addProperty("type", "playlist");
                o.add("title", p.get("TITLE"));
                o.addProperty("imgurl", String.join("\u2669", covers));
                o.add("imgdt", p.get("UPDATE_DT"));
                now.add(o);
            }
            for (JsonElement e : d.table("radio")) {
                JsonObject c = e.getAsJsonObject();
                if (genresHeard.contains(str(c, "genrecd"))) {
                    JsonObject o = new JsonObject();
                    o.add("id", c.get("channelid"));
                    o.addProperty("type", "radio");
                    o.add("title", c.get("channeltit"));
                    o.addProperty("imgurl", req.image("radio", str(c, "channelid")));
                    now.add(o);
                }
            }
            data.add("listenNowPlay", section(str(user, "nickname") + ", listen again", now));
            // songs of the genres heard, that the user has not played yet
            JsonArray recommend = new JsonArray();
            for (JsonElement e : Shape.byNumberDesc(d.table("songs"), "likecnt")) {
                JsonObject s = e.getAsJsonObject();
                boolean heard = false;
                for (JsonElement h : history) {
                    heard |= str(h.getAsJsonObject(), "songid").equals(str(s, "songid"));
                }
                if (!heard && genresHeard.contains(str(s, "genrecd")) && recommend.size() < 10) {
                    recommend.add(Shape.song(d, s));
                }
            }
            data.add("recommendSong", section("Recommended for " + str(user, "nickname"), recommend));
            // popular songs of the artists the user follows
            JsonArray popular = new JsonArray();
            for (JsonElement f : d.where("follows", "mcode", mcode)) {
                for (JsonElement e : Shape.byNumberDesc(d.where("songs", "artistid", str(f.getAsJsonObject(), "id")), "playcnt")) {
                    popular.add(Shape.song(d, e.getAsJsonObject()));
                }
            }
            data.add("artistPopular", section("From artists you follow", popular));
        }
        return Reply.ok(data);
    }
}

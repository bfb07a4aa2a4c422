package com.fenretra.stubserver.routes;

import static com.fenretra.stubserver.Shape.str;

import com.fenretra.stubserver.Data;
import com.fenretra.stubserver.Reply;
import com.fenretra.stubserver.Request;
import com.fenretra.stubserver.Router;
import com.fenretra.stubserver.Routes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The magazine module (com.cj.enm.chmadi, paths of chmadi.lib.Constant on the content host):
 * main list, more list, bookmarks ("keep") and likes per user, an article with its elements, its
 * view count, the VOD country check, share counts and an article's comment list, from
 * stubs/server/data/magazine.json.
 * Replies are the module's CMBaseData envelope (resultCode S0000, info, data).
 */
public class MagazineRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.get("content", "/chmadi/main", MagazineRoutes::main);
        r.get("content", "/chmadi/main/list", MagazineRoutes::more);
        r.get("content", "/chmadi/keep/my", req -> my(req, "magazine_keeps"));
        r.get("content", "/chmadi/like/my", req -> my(req, "magazine_likes"));
        r.any("content", "/chmadi/keep/insert", req -> mark(req, "magazine_keeps", true));
        r.any("content", "/chmadi/keep/delete", req -> mark(req, "magazine_keeps", false));
        r.any("content", "/chmadi/like/insert", req -> mark(req, "magazine_likes", true));
        r.any("content", "/chmadi/like/delete", req -> mark(req, "magazine_likes", false));
        r.any("content", "/chmadi/keep/check", MagazineRoutes::keepCheck);
        r.any("content", "/chmadi/view/insert", req -> count(req, "VIEW_CNT"));
        r.any("content", "/chmadi/share/insert", req -> count(req, "SHARE_CNT"));
        r.get("content", "/chmadi/content/{id}", MagazineRoutes::content);
        r.any("content", "/chmadi/vod/countryChk", MagazineRoutes::country);
        // magazine search (CMSearchResultRs): the app's tab and the module's own search screen
        r.get("search", "/search/magazine", MagazineRoutes::search);
        r.get("search", "/search/3.0/chmadi.asp", MagazineRoutes::search);
        // comments of an article ("chmadi-cont-<id>"): the shared comment service of DetailRoutes
        r.get("content", "/comment/list/{key}/page", DetailRoutes::comments);
    }

    private static String gmcode(Request req) {
        JsonObject u = req.user();
        return u == null ? null : str(u, "mcode");
    }

    private static boolean has(Data d, String table, String gmcode, String contentId) {
        for (JsonElement e : d.where(table, "CONTENT_ID", contentId)) {
            if (gmcode != null && gmcode.equals(str(e.getAsJsonObject(), "GMCODE"))) {
                return true;
            }
        }
        return false;
    }

    /** A list row as CMMainContentListItem / CMMyMenuListItem read it. */
    private static JsonObject row(Request req, JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"CONTENT_ID", "TITLE", "SERIES_ID", "DISPLAY_TYPE", "TAG_TXT_KOR", "CREATE_DT", "ADULT_YN"}) {
            o.addProperty(k, str(m, k));
        }
        o.addProperty("THUMBNAIL_URL", req.image("magazine", str(m, "CONTENT_ID")));
        o.addProperty("KEEP_YN", has(req.data, "magazine_keeps", gmcode(req), str(m, "CONTENT_ID")) ? "Y" : "N");
        return o;
    }

    /** The articles of a series ("" or absent: all), newest first (orderType R), or most viewed (D). */
    private static JsonArray list(Request req) {
        String series = req.param("seriesId", "");
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : req.data.table("magazines")) {
            JsonObject m = e.getAsJsonObject();
            if (series.isEmpty() || series.equals(str(m, "SERIES_ID"))) {
                rows.add(m);
            }
        }
        final String key = "D".equals(req.param("orderType", "R")) ? "VIEW_CNT" : "CREATE_DT";
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, key)), Long.parseLong(str(a, key))));
        JsonArray out = new JsonArray();
        for (JsonObject m : rows) {
            out.add(row(req, m));
        }
        return out;
    }

    private static JsonArray myRows(Request req, String table) {
        JsonArray out = new JsonArray();
        String gm = gmcode(req);
        for (JsonElement e : req.data.table(table)) {
            JsonObject k = e.getAsJsonObject();
            JsonObject m = req.data.find("magazines", "CONTENT_ID", str(k, "CONTENT_ID"));
            if (m != null && gm != null && gm.equals(str(k, "GMCODE"))) {
                out.add(row(req, m));
            }
        }
        return out;
    }

    private static Reply main(Request req) {
        JsonArray all = list(req);
        JsonObject data = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement e : req.data.table("magazine_banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("IMG_URL_MOB", req.image("magazine-banner", str(b, "BANNER_ID")));
            banners.add(b);
        }
        data.add("banner", banners);
        data.add("series", req.data.table("magazine_series"));
        data.add("list", first(all, 24));
        data.add("keep", myRows(req, "magazine_keeps"));
        JsonObject info = new JsonObject();
        info.addProperty("listCnt", String.valueOf(all.size()));
        info.addProperty("seriesCnt", String.valueOf(req.data.table("magazine_series").size()));
        info.addProperty("totalCnt", String.valueOf(all.size()));
        info.addProperty("newCount", "0");
        return Reply.json(200, Reply.ok(info, data));
    }

    private static JsonArray first(JsonArray rows, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < n; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** One page (page_num, page_size) of the main list, under data.list. */
    private static Reply more(Request req) {
        JsonObject page = Reply.page(list(req), req.intParam("page_num", 1), req.intParam("page_size", 24));
        JsonObject data = new JsonObject();
        data.add("list", page.get("data"));
        page.add("data", data);
        return Reply.json(200, page);
    }

    private static Reply my(Request req, String table) {
        JsonObject page = Reply.page(myRows(req, table), req.intParam("page_num", 1), req.intParam("page_size", 24));
        JsonObject info = page.getAsJsonObject("info");
        info.addProperty("pageNum", str(info, "pageNo"));
        return Reply.json(200, page);
    }

    private static String contentId(Request req) {
        String id = req.json().has("contentId") ? str(req.json(), "contentId") : null;
        return id != null && !id.isEmpty() ? id : req.param("contentId", "");
    }

    /** Bookmark or like insert/delete for the logged-in user; the article's count follows likes. */
    private static Reply mark(Request req, String table, boolean on) {
        String gm = gmcode(req);
        String id = contentId(req);
        JsonObject m = req.data.find("magazines", "CONTENT_ID", id);
        if (gm == null) {
            return Reply.json(200, Reply.error("EOA01", "login required"));
        }
        if (m == null) {
            return Reply.json(200, Reply.error("EGE03", "no such content"));
        }
        boolean had = has(req.data, table, gm, id);
        JsonArray t = req.data.table(table);
        if (on && !had) {
            JsonObject k = new JsonObject();
            k.addProperty("GMCODE", gm);
            k.addProperty("CONTENT_ID", id);
            t.add(k);
        } else if (!on && had) {
            for (int i = t.size() - 1; i >= 0; i--) {
                JsonObject k = t.get(i).getAsJsonObject();
                if (gm.equals(str(k, "GMCODE")) && id.equals(str(k, "CONTENT_ID"))) {
                    t.remove(i);
                }
            }
        }
        if ("magazine_likes".equals(table) && on != had) {
            m.addProperty("LIKE_CNT", String.valueOf(Math.max(0, Long.parseLong(str(m, "LIKE_CNT")) + (on ? 1 : -1))));
        }
        JsonObject info = new JsonObject();
        info.addProperty("CONTENT_ID", id);
        info.addProperty("totalCnt", str(m, "LIKE_CNT"));
        return Reply.json(200, Reply.ok(info, null));
    }

    private static Reply keepCheck(Request req) {
        String ids = req.json().has("contentIds") ? str(req.json(), "contentIds") : req.param("contentIds", "");
        JsonArray out = new JsonArray();
        String gm = gmcode(req);
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                JsonObject k = new JsonObject();
                k.addProperty("CONTENT_ID", id);
                k.addProperty("KEEP_YN", has(req.data, "magazine_keeps", gm, id) ? "Y" : "N");
                out.add(k);
            }
        }
        return Reply.json(200, Reply.ok(out));
    }

    private static Reply count(Request req, String key) {
        JsonObject m = req.data.find("magazines", "CONTENT_ID", contentId(req));
        if (m == null) {
            return Reply.json(200, Reply.error("EGE03", "no such content"));
        }
        m.addProperty(key, String.valueOf(Long.parseLong(str(m, key)) + 1));
        return Reply.json(200, Reply.ok(null));
    }

    /** An article: info (counters, the user's like/keep) and data.list, its elements in order. */
    private static Reply content(Request req) {
        JsonObject m = req.data.find("magazines", "CONTENT_ID", req.var("id"));
        if (m == null) {
            return Reply.json(200, Reply.error("EGE03", "no such content"));
        }
        String gm = gmcode(req);
        String id = str(m, "CONTENT_ID");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"CONTENT_ID", "TITLE", "ADULT_YN", "LIKE_CNT", "COMMENT_CNT", "SHARE_CNT"}) {
            info.addProperty(k, str(m, k));
        }
        info.addProperty("THUMBNAIL_URL", req.image("magazine", id));
        info.addProperty("KEEP_YN", has(req.data, "magazine_keeps", gm, id) ? "Y" : "N");
        info.addProperty("LIKE_YN", has(req.data, "magazine_likes", gm, id) ? "Y" : "N");
        JsonArray elements = m.getAsJsonArray("elements");
        info.addProperty("totalCnt", String.valueOf(elements.size()));
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : elements) {
            JsonObject el = e.getAsJsonObject().deepCopy();
            n++;
            el.addProperty("ROWNUM", String.valueOf(n));
            el.addProperty("DISPLAY_ORD", String.valueOf(n));
            el.addProperty("CONTENT_ID", id);
            el.addProperty("ELEMENT_ID", id + "-" + n);
            el.addProperty("IMG_URL", req.image("magazine", id + "-" + n));
            el.addProperty("THUMBNAIL_URL", req.image("magazine", id + "-" + n));
            if ("SONG".equals(str(el, "ELEMENT_TYPE"))) {
                JsonObject s = req.data.find("songs", "songid", str(el, "EL_CONTENT_ID"));
                if (s != null) {
                    JsonObject artist = req.data.find("artists", "artistid", str(s, "artistid"));
                    el.addProperty("SONG_TITLE", str(s, "songnm"));
                    el.addProperty("ARTIST_NM", artist == null ? "" : str(artist, "artistnm"));
                    el.add("songInfo", s);
                }
            }
            list.add(el);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.json(200, Reply.ok(info, data));
    }

    /** Articles whose title or tags hold the keyword q, one page (pageNum, pageSize). */
    private static Reply search(Request req) {
        String q = req.param("q", "").toLowerCase();
        JsonArray hits = new JsonArray();
        for (JsonElement e : req.data.table("magazines")) {
            JsonObject m = e.getAsJsonObject();
            if (!q.isEmpty() && (str(m, "TITLE").toLowerCase().contains(q) || str(m, "TAG_TXT_KOR").toLowerCase().contains(q))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"CONTENT_ID", "TITLE", "ADULT_YN", "LIKE_CNT", "SHARE_CNT", "COMMENT_CNT", "VIEW_CNT"}) {
                    o.addProperty(k, str(m, k));
                }
                o.addProperty("TAG_TXT", str(m, "TAG_TXT_KOR"));
                o.addProperty("THUMBNAIL_URL", req.image("magazine", str(m, "CONTENT_ID")));
                JsonObject series = req.data.find("magazine_series", "SERIES_ID", str(m, "SERIES_ID"));
                o.addProperty("SERIES_NAME", series == null ? "" : str(series, "NAME_KOR"));
                hits.add(o);
            }
        }
        JsonObject page = Reply.page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 24));
        JsonObject info = page.getAsJsonObject("info");
        info.addProperty("q", req.param("q", ""));
        info.addProperty("pageNum", str(info, "pageNo"));
        return Reply.json(200, page);
    }

    private static Reply country(Request req) {
        String vod = req.json().has("vodId") ? str(req.json(), "vodId") : req.param("vodId", "");
        JsonObject c = req.data.find("magazine_countries", "VOD_ID", vod);
        JsonObject data = new JsonObject();
        data.addProperty("RUN_YN", c == null ? "N" : str(c, "RUN_YN"));
        data.addProperty("MSG", c == null ? "This video cannot be played in your country." : "");
        return Reply.json(200, Reply.ok(null, data));
    }
}

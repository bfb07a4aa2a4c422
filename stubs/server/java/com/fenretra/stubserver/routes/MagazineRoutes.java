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
 * The magazine module (com.cj.enm.chmadi, paths of chmadi.lib.Constant on the content host):
 * main list, more list, bookmarks ("keep") and likes per user, an article with its elements and
 * pages, recommendations, series, votes, its view count, the VOD country check and stream token,
 * share counts and an article's comment list, from stubs/server/data/magazine.json.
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
        r.get("content", "/chmadi/content/list/{id}", MagazineRoutes::contentPages);
        r.get("content", "/chmadi/content/recommend/list", MagazineRoutes::recommendList);
        r.get("content", "/chmadi/series/list", MagazineRoutes::series);
        r.any("content", "/chmadi/mnet/vote/insert", MagazineRoutes::vote);
        r.any("content", "/chmadi/vod/countryChk", MagazineRoutes::country);
        // the module's video stream token (CMSDK's SA url, CMPTVodUrlRs)
        r.any("sa", "/api_v2/stream_gentoken.asp", MagazineRoutes::vodToken);
        // magazine search (CMSearchResultRs): the app's tab and the module's own search screen
        r.get("search", "/search/magazine", MagazineRoutes::search);
        r.get("search", "/search/3.0/chmadi.asp", MagazineRoutes::search);
        // comments of an article ("chmadi-cont-<id>") by page; replies, insert, update and delete are
        // the shared comment service of DetailRoutes
        r.get("content", "/comment/list/{key}/page", MagazineRoutes::comments);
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
        for (String k : new String[]{"CONTENT_ID", "TITLE", "SERIES_ID", "DISPLAY_TYPE", "TAG_TXT_KOR", "CREATE_DT", "ADULT_YN", "PLATFORM"}) {
            o.addProperty(k, str(m, k));
        }
        o.addProperty("THUMBNAIL_URL", req.image("magazine", str(m, "CONTENT_ID")));
        o.addProperty("KEEP_YN", has(req.data, "magazine_keeps", gmcode(req), str(m, "CONTENT_ID")) ? "Y" : "N");
        return o;
    }

    /** The articles of a series ("0" or absent: all) and platform (absent: all), newest first (orderType R), or most viewed (D, W). */
    private static JsonArray list(Request req) {
        String series = req.param("seriesId", "0");
        String platform = req.param("platform", "");
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : req.data.table("magazines")) {
            JsonObject m = e.getAsJsonObject();
            if (("0".equals(series) || series.equals(str(m, "SERIES_ID")))
                    && (platform.isEmpty() || platform.equals(str(m, "PLATFORM")))) {
                rows.add(m);
            }
        }
        // daily (D) and weekly (W) views: the views counted
        final String key = "R".equals(req.param("orderType", "R")) ? "CREATE_DT" : "VIEW_CNT";
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, key)), Long.parseLong(str(a, key))));
        JsonArray out = new JsonArray();
        for (JsonObject m : rows) {
            out.add(row(req, m));
        }
        return out;
    }

    /** The user's bookmarked or liked articles; of one platform (MNET, MNMGZN) when the request names one. */
    private static JsonArray myRows(Request req, String table) {
        JsonArray out = new JsonArray();
        String gm = gmcode(req);
        String platform = req.param("platform", "");
        for (JsonElement e : req.data.table(table)) {
            JsonObject k = e.getAsJsonObject();
            JsonObject m = req.data.find("magazines", "CONTENT_ID", str(k, "CONTENT_ID"));
            if (m != null && gm != null && gm.equals(str(k, "GMCODE"))
                    && (platform.isEmpty() || platform.equals(str(m, "PLATFORM")))) {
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
        data.add("list", Shape.first(all, 24));
        data.add("keep", myRows(req, "magazine_keeps"));
        JsonObject info = new JsonObject();
        info.addProperty("listCnt", String.valueOf(all.size()));
        info.addProperty("seriesCnt", String.valueOf(req.data.table("magazine_series").size()));
        info.addProperty("totalCnt", String.valueOf(all.size()));
        info.addProperty("newCount", "0");
        return Reply.json(200, Reply.ok(info, data));
    }

    /**
     * The Channel MADI banners a chart reply (chart type in the path) carries in info.banner
     * (BannerDataSet): those placed on that chart; a tap opens the article (type "detail_magazine|<content id>").
     */
    static JsonArray chartBanners(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.data.where("magazine_banners", "CHART", req.var("type"))) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", str(b, "TITLE"));
            o.addProperty("imgurl", req.image("magazine-banner", str(b, "BANNER_ID")));
            o.addProperty("bgImgurl", req.image("magazine-banner-bg", str(b, "BANNER_ID")));
            o.addProperty("linkurl", "");
            o.addProperty("type", "detail_magazine|" + str(b, "CONTENT_ID"));
            out.add(o);
        }
        return out;
    }

    /** Moves a page's rows (its data) under data.list. */
    private static void dataUnderList(JsonObject page) {
        JsonObject data = new JsonObject();
        data.add("list", page.get("data"));
        page.add("data", data);
    }

    /** One page (page_num, page_size) of the main list, under data.list. */
    private static Reply more(Request req) {
        JsonObject page = Reply.page(list(req), req.intParam("page_num", 1), req.intParam("page_size", 24));
        dataUnderList(page);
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
            if (!id.isEmpty() && has(req.data, "magazine_keeps", gm, id)) {
                JsonObject k = new JsonObject();
                k.addProperty("CONTENT_ID", id);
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

    /** Element types that are not numbered pages of an article (the contents layer and page count leave them out). */
    private static boolean isPage(JsonObject el) {
        String t = str(el, "ELEMENT_TYPE");
        return !"COVER".equals(t) && !"END".equals(t) && !"RELATION".equals(t) && !"RECOMMEND".equals(t);
    }

    /** An article's elements as CMPTContentItem reads them, in order (DISPLAY_ORD from 1). */
    private static JsonArray elements(Request req, JsonObject m) {
        String id = str(m, "CONTENT_ID");
        String gm = gmcode(req);
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement e : m.getAsJsonArray("elements")) {
            JsonObject el = e.getAsJsonObject().deepCopy();
            n++;
            el.addProperty("ROWNUM", String.valueOf(n));
            el.addProperty("DISPLAY_ORD", String.valueOf(n));
            el.addProperty("CONTENT_ID", id);
            el.addProperty("ELEMENT_ID", id + "-" + n);
            el.addProperty("IMG_URL", req.image("magazine", id + "-" + n));
            el.addProperty("THUMBNAIL_URL", req.image("magazine", id + "-" + n));
            String type = str(el, "ELEMENT_TYPE");
            if ("COVER".equals(type)) {
                // the series and its editor, the views and the date shown on the cover
                JsonObject series = req.data.find("magazine_series", "SERIES_ID", str(m, "SERIES_ID"));
                el.addProperty("SERIES_ID", str(m, "SERIES_ID"));
                el.addProperty("S_NAME_KOR", series == null ? "" : str(series, "NAME_KOR"));
                el.addProperty("S_THUMBNAIL_URL_KOR", req.image("magazine-series", str(m, "SERIES_ID")));
                el.addProperty("E_NAME_KOR", series == null ? "" : str(series, "EDITOR_NAME"));
                el.addProperty("VIEW_CNT", str(m, "VIEW_CNT"));
                // yyyy-MM-dd, as an element's CREATE_DT is read (CMLinkTypeView); the cover shows it as sent
                el.addProperty("CREATE_DT", Shape.day(str(m, "CREATE_DT"), "-"));
                // the first element's picture is the cover the article shows behind its pages: sharp under the cover page, blurred under the others (CMPTFragment)
                el.addProperty("COVER_URL", req.image("magazine", id));
                el.addProperty("PLATFORM", str(m, "PLATFORM"));
            } else if ("SONG".equals(type)) {
                JsonObject s = req.data.find("songs", "songid", str(el, "EL_CONTENT_ID"));
                if (s != null) {
                    JsonObject song = com.fenretra.stubserver.Shape.song(req.data, s);
                    song.addProperty("cdq_sale_flg", "N");
                    el.addProperty("SONG_TITLE", str(s, "songnm"));
                    el.addProperty("ARTIST_NM", str(song, "ARTIST_NMS"));
                    el.add("songInfo", song);
                }
            } else if ("MNET_VOTE".equals(type)) {
                // the choices with their counts; ELECTION_CHK marks the user's own choice
                JsonArray choices = new JsonArray();
                for (JsonElement c : req.data.where("magazine_vote_items", "VOTE_ID", str(el, "VOTE_ID"))) {
                    JsonObject o = c.getAsJsonObject().deepCopy();
                    int sum = 0;
                    boolean mine = false;
                    for (JsonElement v : req.data.where("magazine_votes", "VOTE_DETAIL_ID", str(o, "VOTE_DETAIL_ID"))) {
                        sum++;
                        mine |= gm != null && gm.equals(str(v.getAsJsonObject(), "GMCODE"));
                    }
                    o.addProperty("VOTE_SUM", String.valueOf(sum));
                    o.addProperty("ELECTION_CHK", mine ? "Y" : "N");
                    o.addProperty("IMG_URL", req.image("magazine-vote", str(o, "VOTE_DETAIL_ID")));
                    choices.add(o);
                }
                el.add("votelist", choices);
            } else if ("END".equals(type)) {
                // the last page shows the article's cover and title again
                el.addProperty("TITLE", str(m, "TITLE"));
                el.addProperty("COVER_URL", req.image("magazine", id));
            } else if ("RECOMMEND".equals(type)) {
                el.add("list", recommended(req, id));
            }
            list.add(el);
        }
        return list;
    }

    /** The other articles (CMPTContentRecommendListItem), newest first, with the user's bookmark flag. */
    private static JsonArray recommended(Request req, String contentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(req)) {
            JsonObject o = e.getAsJsonObject();
            if (!contentId.equals(str(o, "CONTENT_ID"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static String commentCount(Request req, String contentId) {
        int n = 0;
        for (JsonElement e : req.data.where("comments", "CONTENT_ID", contentId)) {
            JsonObject c = e.getAsJsonObject();
            if ("chmadi-cont".equals(str(c, "CONTENT_TYPE")) && str(c, "PARENT_ID").isEmpty()) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** An article: info (counters, the user's like/keep, its number of pages) and data.list, its elements in order. */
    private static Reply content(Request req) {
        JsonObject m = req.data.find("magazines", "CONTENT_ID", req.var("id"));
        if (m == null) {
            return Reply.json(200, Reply.error("EGE03", "no such content"));
        }
        String gm = gmcode(req);
        String id = str(m, "CONTENT_ID");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"CONTENT_ID", "TITLE", "ADULT_YN", "LIKE_CNT", "SHARE_CNT"}) {
            info.addProperty(k, str(m, k));
        }
        info.addProperty("COMMENT_CNT", commentCount(req, id));
        info.addProperty("THUMBNAIL_URL", req.image("magazine", id));
        info.addProperty("KEEP_YN", has(req.data, "magazine_keeps", gm, id) ? "Y" : "N");
        info.addProperty("LIKE_YN", has(req.data, "magazine_likes", gm, id) ? "Y" : "N");
        JsonArray list = elements(req, m);
        int pages = 0;
        for (JsonElement e : list) {
            pages += isPage(e.getAsJsonObject()) ? 1 : 0;
        }
        info.addProperty("totalCnt", String.valueOf(pages));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.json(200, Reply.ok(info, data));
    }

    /** The numbered pages of an article (CMPTContentListRs), one page of them (page_num, page_size). */
    private static Reply contentPages(Request req) {
        JsonObject m = req.data.find("magazines", "CONTENT_ID", req.var("id"));
        if (m == null) {
            return Reply.json(200, Reply.error("EGE03", "no such content"));
        }
        JsonArray pages = new JsonArray();
        for (JsonElement e : elements(req, m)) {
            if (isPage(e.getAsJsonObject())) {
                pages.add(e);
            }
        }
        JsonObject page = Reply.page(pages, req.intParam("page_num", 1), req.intParam("page_size", 24));
        dataUnderList(page);
        return Reply.json(200, page);
    }

    /** The articles recommended beside one (contentId), one page (page_num, page_size), under data.list. */
    private static Reply recommendList(Request req) {
        JsonObject page = Reply.page(recommended(req, req.param("contentId", "")), req.intParam("page_num", 1), req.intParam("page_size", 24));
        dataUnderList(page);
        return Reply.json(200, page);
    }

    /** A series (seriesId): its name and size in info, one page of its articles under data.list. */
    private static Reply series(Request req) {
        JsonObject s = req.data.find("magazine_series", "SERIES_ID", req.param("seriesId", ""));
        if (s == null) {
            return Reply.json(200, Reply.error("EGE03", "no such series"));
        }
        JsonArray rows = list(req);
        JsonObject page = Reply.page(rows, req.intParam("page_num", 1), req.intParam("page_size", 24));
        JsonObject info = page.getAsJsonObject("info");
        info.addProperty("SERIES_ID", str(s, "SERIES_ID"));
        info.addProperty("SERIES_NAME", str(s, "NAME_KOR"));
        info.addProperty("EDITOR_NAME", str(s, "EDITOR_NAME"));
        info.addProperty("THUMBNAIL_URL", req.image("magazine-series", str(s, "SERIES_ID")));
        dataUnderList(page);
        return Reply.json(200, page);
    }

    /** A vote (voteId, voteDetailId) of the logged-in user; one vote per user and poll. */
    private static Reply vote(Request req) {
        String gm = gmcode(req);
        String voteId = str(req.json(), "voteId");
        JsonObject choice = req.data.find("magazine_vote_items", "VOTE_DETAIL_ID", str(req.json(), "voteDetailId"));
        if (gm == null) {
            return Reply.json(200, Reply.error("EOA01", "login required"));
        }
        if (choice == null || !voteId.equals(str(choice, "VOTE_ID"))) {
            return Reply.json(200, Reply.error("EGE03", "no such choice"));
        }
        for (JsonElement e : req.data.where("magazine_votes", "VOTE_ID", voteId)) {
            if (gm.equals(str(e.getAsJsonObject(), "GMCODE"))) {
                return Reply.json(200, Reply.error("EGE00", "You have already voted."));
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("GMCODE", gm);
        v.addProperty("VOTE_ID", voteId);
        v.addProperty("VOTE_DETAIL_ID", str(choice, "VOTE_DETAIL_ID"));
        req.data.table("magazine_votes").add(v);
        return Reply.json(200, Reply.ok(null));
    }

    /** An article's comments (key "chmadi-cont-<id>", no replies): most liked first (orderby L) or newest (R); page_num, page_size. */
    private static Reply comments(Request req) {
        String key = req.var("key");
        String id = key.substring(key.lastIndexOf('-') + 1);
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : req.data.where("comments", "CONTENT_ID", id)) {
            JsonObject c = e.getAsJsonObject();
            if ("chmadi-cont".equals(str(c, "CONTENT_TYPE")) && str(c, "PARENT_ID").isEmpty()) {
                rows.add(c);
            }
        }
        java.util.Comparator<JsonObject> newest = (a, b) -> Long.compare(Long.parseLong(str(b, "COMMENT_ID")), Long.parseLong(str(a, "COMMENT_ID")));
        if ("L".equals(req.param("orderby", "R"))) {
            rows.sort(((java.util.Comparator<JsonObject>) (a, b) -> Long.compare(Long.parseLong(str(b, "LIKE_COUNT")),
                    Long.parseLong(str(a, "LIKE_COUNT")))).thenComparing(newest));
        } else {
            rows.sort(newest);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"COMMENT_ID", "USER_NAME", "GMCODE", "LIKE_COUNT", "CREATE_DT", "COMMENT_TEXT"}) {
                o.addProperty(k, str(c, k));
            }
            o.addProperty("SEQ", str(c, "COMMENT_ID"));
            o.addProperty("CONTENT_ID", key);
            o.addProperty("USER_PHOTO", req.image("user", str(c, "GMCODE")));
            o.addProperty("ISSNSSHARES", c.has("ISSNSSHARES") ? str(c, "ISSNSSHARES") : "NN");
            o.addProperty("LIKE_CHK", "N");
            o.addProperty("REPLY_CNT", String.valueOf(req.data.where("comments", "PARENT_ID", str(c, "COMMENT_ID")).size()));
            out.add(o);
        }
        JsonObject page = Reply.page(out, req.intParam("page_num", 1), req.intParam("page_size", 24));
        JsonObject info = page.getAsJsonObject("info");
        info.addProperty("pageNum", str(info, "pageNo"));
        return Reply.json(200, page);
    }

    /**
     * The module's video token (code tkn_and_stream_vod, mediaid "<video id>_<kind>"): result 000 plays
     * the whole video for a user with a streaming ticket; without one a one-minute preview plays,
     * after a notice (002 when not logged in, 001 when logged in); 103 when there is no such video.
     */
    private static Reply vodToken(Request req) {
        String media = req.param("mediaid", "");
        String id = media.contains("_") ? media.substring(0, media.indexOf('_')) : media;
        JsonObject v = req.data.find("videos", "mvid", id);
        JsonObject user = req.user();
        boolean ticket = Shape.hasTicket(user);
        JsonObject row = new JsonObject();
        row.addProperty("code", req.param("code", ""));
        row.addProperty("mediaid", media);
        row.addProperty("bitrate", req.param("bitrate", "800"));
        if (v == null) {
            row.addProperty("result", "103");
            row.addProperty("msg", "This video cannot be played.");
        } else {
            row.addProperty("result", ticket ? "000" : user == null ? "002" : "001");
            row.addProperty("msg", ticket ? "" : user == null ? "Log in with a streaming ticket to watch the whole video. A one-minute preview plays now."
                    : "Without a streaming ticket a one-minute preview plays.");
            row.addProperty("url", req.base() + "/stub-media/" + (ticket ? "vod" : "preview") + "/" + id + ".mp4");
            row.addProperty("token", req.data.newId());
            JsonArray logtime = new JsonArray();
            logtime.add(30);
            row.add("logtime", logtime);
        }
        return Reply.json(200, AudioPlayerRoutes.tokenReply(row));
    }

    /** Articles whose title or tags hold the keyword q, one page (pageNum, pageSize). */
    private static Reply search(Request req) {
        JsonArray hits = SearchRoutes.magazines(req);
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

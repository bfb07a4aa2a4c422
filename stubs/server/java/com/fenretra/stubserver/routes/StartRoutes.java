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
 * The start: the service-state reply (mobileMenu.html, read by MainDataParser for closePromotion),
 * the main menu (MnetApiSetEx.getMainMenuUrl, MainDataParser) and the placeholder images.
 */
public class StartRoutes implements Routes {
    @Override
    public void add(Router r) {
        // the first call of MainActivity, and the same page asked by MnetBroadcastReceiverActivity
        r.get("menu", "/common/app/mobileMenu.html", StartRoutes::serviceState);
        r.get("web", "/common/app/mobileMenu.html", StartRoutes::serviceState);
        r.get("content", "/mobile/v3.5.8/menu", StartRoutes::menu);
        // which share services the share dialog offers (table "sns")
        r.any("mnetimg", "/script/hd30_sns.js", req -> Reply.ok(req.data.table("sns")));
        // one link for several songs or videos shared at once (ShareDialog)
        r.any("content", "/share/insert", StartRoutes::shareInsert);
        // images: those MSMnetImageUrlGen builds and those the replies name
        r.get("images", "*", req -> Reply.png(colour(req.path), 60, 60));
        r.get("stub-images", "*", req -> Reply.png(colour(req.path), 60, 60));
    }

    /** A plain colour taken from the path, so that different pictures differ. */
    static int colour(String path) {
        return 0x404040 | (path.hashCode() & 0x7f7f7f);
    }

    private static JsonObject closePromotion(Request req) {
        JsonObject app = req.data.table("app").get(0).getAsJsonObject();
        JsonObject close = new JsonObject();
        boolean closed = "Y".equals(str(app, "closePopup"));
        close.addProperty("popupFlg", closed ? "Y" : "N");
        close.addProperty("popupLinkUrl", closed ? req.base() + "/m/notice/close" : "");
        close.addProperty("popupImageUrl", closed ? req.image("close", "1") : "");
        close.addProperty("loginUrl", "");
        return close;
    }

    private static Object serviceState(Request req) {
        JsonObject data = new JsonObject();
        data.add("closePromotion", closePromotion(req));
        return Reply.ok(data);
    }

    private static Object menu(Request req) {
        Data d = req.data;
        JsonObject app = d.table("app").get(0).getAsJsonObject();
        JsonObject user = d.find("users", "mcode", req.param("mcode"));
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("defaultSTProtocol", str(app, "defaultSTProtocol"));
        appInfo.addProperty("defaultPG", "mnet");
        appInfo.addProperty("onstorePG", "mnet");
        appInfo.addProperty("noticeseqno", str(app, "noticeseqno"));
        appInfo.addProperty("currentVersion", str(app, "currentVersion"));
        appInfo.addProperty("helpType", "0");
        appInfo.addProperty("defaulthomemenu", str(d.table("menu").get(0).getAsJsonObject(), "url"));
        JsonObject version = new JsonObject();
        version.addProperty("version", str(app, "currentVersion"));
        version.addProperty("versionCode", str(app, "versionCode"));
        version.addProperty("updateCode", str(app, "updateCode"));
        version.addProperty("updateMessage", str(app, "updateMessage"));
        appInfo.add("versionInfo", version);

        JsonObject data = new JsonObject();
        data.add("appInfo", appInfo);
        // a web tab's page is served here, as the app's own pages are (http://host/path -> <this server>/host/path)
        JsonArray menu = new JsonArray();
        for (JsonElement e : d.table("menu")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String url = str(row, "url");
            if ("1".equals(str(row, "type")) && url.contains("://")) {
                row.addProperty("url", req.base() + "/" + url.substring(url.indexOf("://") + 3));
            }
            menu.add(row);
        }
        data.add("menu", menu);
        // the promotion popup of the home screen, while the service runs one ("promotionUrl")
        String promotionUrl = str(app, "promotionUrl");
        JsonObject promotion = new JsonObject();
        promotion.addProperty("display_flg", promotionUrl.isEmpty() ? "N" : "Y");
        promotion.addProperty("url", promotionUrl);
        promotion.addProperty("imgurl", promotionUrl.isEmpty() ? "" : req.image("promotion", String.valueOf(promotionUrl.hashCode() & 0xffff)));
        data.add("promotion", promotion);
        JsonArray intro = new JsonArray();
        for (JsonElement e : d.table("intro")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("imgurl", req.image("intro", str(i, "seq")));
            i.addProperty("bgImgurl", req.image("intro-bg", str(i, "seq")));
            intro.add(i);
        }
        data.add("intro", intro);
        data.addProperty("eventNewFlg", "N");
        data.addProperty("memberNewFlg", "N");
        // a logged-in user who has not agreed to the device use (nor registered a device) is asked to
        data.addProperty("deviceUseAgree", user == null || LoginMySettingsRoutes.deviceAgreed(d, user) ? "Y" : "N");
        data.add("closePromotion", closePromotion(req));
        return Reply.ok(data);
    }

    /** Keeps the shared items (ids joined by commas) under a new share id and answers its link. */
    private static Object shareInsert(Request req) {
        JsonObject body = req.json();
        String ids = str(body, "id");
        if (ids.isEmpty()) {
            return Reply.error("E0001", "nothing to share");
        }
        JsonObject share = new JsonObject();
        share.addProperty("SHARE_ID", req.data.newId());
        share.addProperty("ITEMS", ids);
        share.addProperty("SHARE_URL", req.base() + "/m/share/" + str(share, "SHARE_ID"));
        req.data.table("shares").add(share);
        JsonArray data = new JsonArray();
        data.add(share);
        return Reply.ok(data);
    }
}

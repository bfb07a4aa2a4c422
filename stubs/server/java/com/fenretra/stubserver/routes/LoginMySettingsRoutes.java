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
 * The devices registered for playback and download (setting.fragment.SettingDeviceRegistFragment,
 * read by RegDevicesDataParser): list, change one to this handset, delete. Rows of the shared
 * table "devices" (mcode, deviceid, devicenm, model, regdt); each gets a number "seq" when first
 * listed. And the profile's nickname and image (my.MyProfileActivity: syncNameImage.me on the auth
 * host, type "N" for the nickname in "username", "P" for the image URL in "profile_img_url").
 * The device-use agreement after login (login.LoginActivity, DeviceAgreeDialog): a user with a
 * registered device, or who agreed here, has agreed.
 */
public class LoginMySettingsRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.any("*", "/mobile/mr/deviceList", LoginMySettingsRoutes::deviceList);
        r.any("*", "/mobile/mr/deviceEdit", LoginMySettingsRoutes::deviceEdit);
        r.any("*", "/mobile/mr/deviceInit", LoginMySettingsRoutes::deviceInit);
        r.any("auth", "/S27/v1/auth/syncNameImage.me", LoginMySettingsRoutes::syncNameImage);
        r.any("*", "/mobile/mr/devicAgreeChk", LoginMySettingsRoutes::deviceAgreeCheck);
        r.any("*", "/mobile/mr/deviceAgreeIns", LoginMySettingsRoutes::deviceAgree);
        r.any("auth", "/S27/v1/auth/agreeLgtmpTerms.me", LoginMySettingsRoutes::agreeTerms);
        r.any("*", "/member/mobile/v3.3.8/couponEnable", req -> coupons(req, true));
        r.any("*", "/member/mobile/v3.3.8/couponUsed", req -> coupons(req, false));
        r.any("*", "/MnetInterface/{mcode}/{kind}/UseB2BCoupon", LoginMySettingsRoutes::useCoupon);
        r.any("*", "/pay/v3.2.1/mobile/buyList", LoginMySettingsRoutes::buyList);
        r.any("*", "/etc/more/list", LoginMySettingsRoutes::moreList);
        // the settings' latest version (setting.fragment.SettingFragment reads data.version)
        r.any("*", "/mobile/info/version", LoginMySettingsRoutes::latestVersion);
        r.post("origin-img", "/saveProfileImage.php", LoginMySettingsRoutes::saveProfileImage);
        r.get("s.iimg.me", "/profile.php", LoginMySettingsRoutes::profileImage);
        r.any("*", "/member/mobile/ticketList", LoginMySettingsRoutes::ticketList);
        // the profile's coupon page (MnetApiSetEx.getCouponListUrl), reached through the web gate
        r.get("m", "/my/coupon", LoginMySettingsRoutes::couponPage);
        // the member gateway's adult-check state (my.MyProfileActivity and MyInfoActivity: actcode LMC001)
        r.any("*", "/mobile/member/mobile_member_if_gateway.asp", LoginMySettingsRoutes::memberGateway);
        // the terms and the optional privacy consent the policy agreement shows (table "policy_pages")
        r.get("user", "/html/rules/{page}", LoginMySettingsRoutes::policyPage);
    }

    private static Object policyPage(Request req) {
        JsonObject p = req.data.find("policy_pages", "page", req.var("page"));
        if (p == null) {
            return Reply.text(404, "text/plain; charset=utf-8", "No such page.");
        }
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (JsonElement e : p.getAsJsonArray("lines")) {
            lines.add(e.getAsString());
        }
        return HomeRoutes.page(str(p, "title"), lines);
    }

    /**
     * LMC001, the member (mcode in req_body_temp) as the profile reads it: emailAuth "Y" for an adult
     * (adultYN, as the adult check itself accepts), who may take the adult check, else "N" (the profile then
     * hides the adult row); ciAuth (the login sends CIAuthYN "Y") and the name.
     */
    private static Object memberGateway(Request req) {
        if (!"LMC001".equals(req.param("actcode"))) {
            return Reply.error("EGE00", "This request is not known here.");
        }
        JsonObject user = req.data.find("users", "mcode", req.param("req_body_temp"));
        if (user == null) {
            return Reply.error("EOA05", "No such member.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("emailAuth", "Y".equals(str(user, "adultYN")) ? "Y" : "N");
        data.addProperty("ciAuth", "Y");
        data.addProperty("name", str(user, "username"));
        return Reply.ok(data);
    }

    /**
     * The member's tickets (my.MyTicketFragment: MyUseTicketDataParser "UseList", MyKeepTicketDataParser
     * "KeepList"): in use, the ticket the member holds (field "ticket", a row of "tickets"); kept, the
     * member's b2b coupons not used yet. The member is the session's, else the mcode sent (req_body_temp).
     */
    private static Object ticketList(Request req) {
        JsonObject user = req.user() != null ? req.user() : req.data.find("users", "mcode", req.param("req_body_temp"));
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        JsonArray use = new JsonArray();
        JsonObject ticket = req.data.find("tickets", "ticketid", str(user, "ticket"));
        if (ticket != null) {
            JsonObject t = new JsonObject();
            t.addProperty("packagename", str(ticket, "ticketnm"));
            t.addProperty("b2bstatus", 0);
            t.addProperty("bpayflag", "N");
            use.add(t);
        }
        JsonArray keep = new JsonArray();
        for (JsonElement e : req.data.where("coupons", "mcode", str(user, "mcode"))) {
            JsonObject c = e.getAsJsonObject();
            if ("b2b".equals(str(c, "kind")) && !"Y".equals(str(c, "used"))) {
                JsonObject k = new JsonObject();
                k.addProperty("prodname", str(c, "couponnm"));
                k.addProperty("payname", str(c, "pubname"));
                // my.layout.MyTicketLayout shows both dates as sent
                k.addProperty("regdate", Shape.day(str(c, "regdt"), "."));
                k.addProperty("cexpdate", Shape.day(str(c, "enddt"), "."));
                k.addProperty("eventkind", str(c, "eventkind"));
                k.add("b2bflag", c.get("b2bflag"));
                k.add("b2bcouponstate", c.get("b2bcouponstate"));
                keep.add(k);
            }
        }
        JsonObject data = new JsonObject();
        data.add("UseList", use);
        data.add("KeepList", keep);
        return Reply.ok(data);
    }

    /** The coupons of the member the web gate names (auth_key): each one's name, end day and state. */
    private static Object couponPage(Request req) {
        JsonObject user = req.data.userByAuthKey(req.param("auth_key"));
        java.util.List<String> lines = new java.util.ArrayList<String>();
        if (user == null) {
            lines.add("Log in to see your coupons.");
        } else {
            for (JsonElement e : req.data.where("coupons", "mcode", str(user, "mcode"))) {
                JsonObject c = e.getAsJsonObject();
                lines.add(str(c, "couponnm") + " (until " + str(c, "enddt") + ")" + ("Y".equals(str(c, "used")) ? ", used" : ""));
            }
            if (lines.isEmpty()) {
                lines.add("You have no coupons.");
            }
        }
        return HomeRoutes.page("My coupons", lines);
    }

    /**
     * A profile photo upload (my.MyProfileActivity: multipart "userfile" and "userKey", the user's
     * gInmeUserKey "inme-" + mcode): kept in the table "profile_images"; info.profileImgUrl names it
     * for the profile's image field (syncNameImage type "P") and for profile.php.
     */
    private static Object saveProfileImage(Request req) {
        java.util.Map<String, byte[]> parts = multipart(req);
        String key = parts.containsKey("userKey") ? new String(parts.get("userKey"), java.nio.charset.StandardCharsets.UTF_8).trim() : "";
        JsonObject user = key.startsWith("inme-") ? req.data.find("users", "mcode", key.substring(5)) : null;
        byte[] image = parts.get("userfile");
        if (user == null || image == null || image.length == 0) {
            return Reply.error("EGE03", "No photo was received.");
        }
        String id = req.data.newId();
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("mcode", str(user, "mcode"));
        row.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(image));
        req.data.table("profile_images").add(row);
        JsonObject info = new JsonObject();
        info.addProperty("profileImgUrl", "profile/" + id);
        return Reply.ok(info, new JsonArray());
    }

    /** The photo profile.php?url=profile/<id> names, as uploaded; other names get a plain image. */
    private static Object profileImage(Request req) throws java.io.IOException {
        String url = req.param("url", "");
        JsonObject row = url.startsWith("profile/") ? req.data.find("profile_images", "id", url.substring(8)) : null;
        if (row == null) {
            return Reply.png(0x9e9e9e, 8, 8);
        }
        byte[] bytes = java.util.Base64.getDecoder().decode(str(row, "bytes"));
        return new Reply(200, bytes.length > 3 && bytes[1] == 'P' ? "image/png" : "image/jpeg", bytes);
    }

    /** The parts of a multipart/form-data body by name (file parts as their bytes). */
    private static java.util.Map<String, byte[]> multipart(Request req) {
        java.util.Map<String, byte[]> parts = new java.util.HashMap<String, byte[]>();
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        // ISO-8859-1 keeps every byte as one char
        String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(type.substring(b + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /**
     * The user's coupons (my.MyCouponFragment, read by Gson into CouponDataSet): rows of the table
     * "coupons" of the user, kind "b2b", "partner" or else Mnet. Usable (couponEnable): not used and
     * not expired; couponUsed: the others, status "Y" when used. Dates enddt/regdt are yyyyMMdd.
     */
    private static Object coupons(Request req, boolean usable) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        String today = Shape.today();
        JsonArray b2b = new JsonArray();
        JsonArray mnet = new JsonArray();
        JsonArray partner = new JsonArray();
        for (JsonElement e : req.data.where("coupons", "mcode", str(user, "mcode"))) {
            JsonObject c = e.getAsJsonObject();
            boolean used = "Y".equals(str(c, "used"));
            if (usable == (used || str(c, "enddt").compareTo(today) < 0)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cexpdate", Shape.day(str(c, "enddt"), "."));
            item.addProperty("status", used ? "Y" : "N");
            if ("b2b".equals(str(c, "kind"))) {
                item.addProperty("prodname", str(c, "couponnm"));
                item.addProperty("regdate", str(c, "regdt"));
                item.addProperty("eventkind", str(c, "eventkind"));
                item.addProperty("b2bflag", Shape.num(c, "b2bflag"));
                item.addProperty("b2bcouponstate", used ? 1 : Shape.num(c, "b2bcouponstate"));
                b2b.add(item);
            } else {
                item.addProperty("couponname", str(c, "couponnm"));
                item.addProperty("coupondesc", str(c, "coupondesc"));
                item.addProperty("couponKey", str(c, "couponcode"));
                item.addProperty("pubname", str(c, "pubname").isEmpty() ? "Mnet" : str(c, "pubname"));
                ("partner".equals(str(c, "kind")) ? partner : mnet).add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("b2bCouponList", b2b);
        data.add("mnetCouponList", mnet);
        data.add("partnerCouponList", partner);
        return Reply.ok(data);
    }

    /**
     * The member's partner pass: a B2B coupon to register (b2bflag 2) that gives a ticket ("ticketid")
     * and has not ended, registered ("used") or not; null when the member holds none. It may carry
     * downloads: how many are left.
     */
    static JsonObject partnerPass(Data d, JsonObject user) {
        String today = Shape.today();
        for (JsonElement e : d.where("coupons", "mcode", str(user, "mcode"))) {
            JsonObject c = e.getAsJsonObject();
            if ("b2b".equals(str(c, "kind")) && Shape.num(c, "b2bflag") == 2 && !str(c, "ticketid").isEmpty()
                    && str(c, "enddt").compareTo(today) >= 0) {
                return c;
            }
        }
        return null;
    }

    /** Whether the partner pass (or null) is still to be registered: not used, and its state 0. */
    static boolean toRegister(JsonObject pass) {
        return pass != null && !"Y".equals(str(pass, "used")) && Shape.num(pass, "b2bcouponstate") == 0;
    }

    /** Registers a B2B coupon: it is used, and the ticket it gives (if any) is now its member's. */
    static void register(Data d, JsonObject coupon) {
        coupon.addProperty("used", "Y");
        JsonObject user = d.find("users", "mcode", str(coupon, "mcode"));
        if (user != null && !str(coupon, "ticketid").isEmpty()) {
            user.addProperty("ticket", str(coupon, "ticketid"));
        }
    }

    /**
     * Uses the user's (mcode of the path) unused B2B coupon of that event kind; the reply carries
     * RETCODE 0 when done (MnetJsonDataSet reads RETCODE/RETMSG), else its reason.
     */
    private static Object useCoupon(Request req) {
        JsonObject o = new JsonObject();
        for (JsonElement e : req.data.where("coupons", "mcode", req.var("mcode"))) {
            JsonObject c = e.getAsJsonObject();
            if ("b2b".equals(str(c, "kind")) && req.var("kind").equals(str(c, "eventkind")) && !"Y".equals(str(c, "used"))) {
                register(req.data, c);
                o.addProperty("RETCODE", "0");
                o.addProperty("RETMSG", "The coupon was used.");
                return o;
            }
        }
        o.addProperty("RETCODE", "1");
        o.addProperty("RETMSG", "No usable coupon of this kind.");
        return o;
    }

    /**
     * The user's purchased songs of one kind (dtype; rows of "purchases" without one are MP3,
     * "aodn"), newest first, paged by pagenum/pagesize, shaped as MusicSongDataParser reads them.
     */
    private static Object buyList(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        String dtype = req.param("dtype", "aodn");
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.data.where("purchases", "mcode", str(user, "mcode"))) {
            JsonObject p = e.getAsJsonObject();
            JsonObject song = req.data.find("songs", "songid", str(p, "songid"));
            if (song != null && dtype.equals(str(p, "dtype").isEmpty() ? "aodn" : str(p, "dtype"))) {
                JsonObject row = Shape.song(req.data, song);
                row.addProperty("buydt", str(p, "buydt"));
                rows.add(row);
            }
        }
        return Reply.page(Shape.byTextDesc(rows, "buydt"), req.intParam("pagenum", 1), req.intParam("pagesize", 50));
    }

    /** The app's latest version, the one the app table names (major.minor.patch, as SettingEtcLayout compares it). */
    private static Object latestVersion(Request req) {
        JsonObject data = new JsonObject();
        data.addProperty("version", str(req.data.table("app").get(0).getAsJsonObject(), "currentVersion"));
        return Reply.ok(data);
    }

    /** The "more" list (more.MoreMnetFragment, MoreMnetDataSet): the apps and pages for this os_type. */
    private static Object moreList(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : req.data.where("more_apps", "os", req.param("os_type", "5003"))) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("MORE_TYPE", str(a, "type"));
            item.addProperty("MORE_NAME", str(a, "name"));
            item.addProperty("DESCRIPTION", str(a, "description"));
            item.addProperty("ICON_URL", req.image("more", str(a, "id")));
            item.addProperty("PACKAGE_NAME", str(a, "package"));
            item.addProperty("NEW_FLG", str(a, "new").isEmpty() ? "N" : str(a, "new"));
            item.addProperty("STORE_URL_GOOGLE", str(a, "google"));
            item.addProperty("MOBILEWEB_URL", str(a, "web"));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /**
     * The policy agreement (login.fragment.PolicyAgreementFragment): termsAgree Y/N, smsAgree five
     * Y/N letters (mnet, unused, broadcast, mwave, mtune); answers what was kept.
     */
    private static Object agreeTerms(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        String sms = req.param("smsAgree", "");
        if (!sms.matches("[YN]{5}")) {
            return Reply.error("EGE00", "The agreement could not be read.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("regDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        row.addProperty("agrYN", "Y".equals(req.param("termsAgree")) ? "Y" : "N");
        row.addProperty("mnetFlg", sms.substring(0, 1));
        row.addProperty("broadcastFlg", sms.substring(2, 3));
        row.addProperty("mwaveFlg", sms.substring(3, 4));
        row.addProperty("mtuneFlg", sms.substring(4, 5));
        user.add("policyAgreement", row);
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok(data);
    }

    /** data {AGREE: "Y" or "N"}. */
    private static Object deviceAgreeCheck(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        JsonObject data = new JsonObject();
        data.addProperty("AGREE", deviceAgreed(req.data, user) ? "Y" : "N");
        return Reply.ok(data);
    }

    /** The user agreed to the device use (deviceAgreeIns) or has a registered device. */
    static boolean deviceAgreed(Data d, JsonObject user) {
        return "Y".equals(str(user, "deviceAgree")) || d.where("devices", "mcode", str(user, "mcode")).size() > 0;
    }

    private static Object deviceAgree(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        user.addProperty("deviceAgree", "Y");
        return Reply.ok(new JsonObject());
    }

    private static final String NOT_LOGGED_IN = "The session has ended. Please log in again.";

    /** Gives every device row without one the next free number. */
    private static void number(Data d) {
        int max = 0;
        for (JsonElement e : d.table("devices")) {
            if (e.getAsJsonObject().has("seq")) {
                max = Math.max(max, e.getAsJsonObject().get("seq").getAsInt());
            }
        }
        for (JsonElement e : d.table("devices")) {
            if (!e.getAsJsonObject().has("seq")) {
                e.getAsJsonObject().addProperty("seq", ++max);
            }
        }
    }

    private static JsonObject mine(Request req, JsonObject user) {
        number(req.data);
        for (JsonElement e : req.data.where("devices", "mcode", str(user, "mcode"))) {
            if (req.param("seq", "").equals(e.getAsJsonObject().get("seq").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** [{currentdevice: "U" when this handset (udid) is among the user's devices, else "N"; list}]. */
    private static Object deviceList(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        number(req.data);
        String udid = req.param("udid", "");
        String current = "N";
        JsonArray list = new JsonArray();
        for (JsonElement e : req.data.where("devices", "mcode", str(user, "mcode"))) {
            JsonObject dev = e.getAsJsonObject();
            boolean here = !udid.isEmpty() && udid.equals(str(dev, "deviceid"));
            if (here) {
                current = "U";
            }
            JsonObject item = new JsonObject();
            item.addProperty("seq", dev.get("seq").getAsInt());
            item.addProperty("model", str(dev, "model"));
            item.addProperty("vender", str(dev, "vender").isEmpty() ? str(dev, "devicenm") : str(dev, "vender"));
            item.addProperty("usedeviceyn", here ? "Y" : "N");
            item.addProperty("editableyn", here ? "N" : "Y");
            item.addProperty("initdt", Shape.day(str(dev, "regdt"), "."));
            list.add(item);
        }
        JsonObject row = new JsonObject();
        row.addProperty("currentdevice", current);
        row.add("list", list);
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok(data);
    }

    /**
     * [{result, msg}]: the one-row reply of the device paths (deviceEdit, deviceInit here; deviceReg of
     * DownloadIapRoutes), read by SettingDeviceRegistFragment and DeviceCheckDialog.
     */
    static JsonArray result(String code, String msg) {
        JsonObject row = new JsonObject();
        row.addProperty("result", code);
        row.addProperty("msg", msg);
        JsonArray data = new JsonArray();
        data.add(row);
        return data;
    }

    /** Puts this handset (udid, model, vendor) in the place of the user's device seq. */
    private static Object deviceEdit(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        JsonObject dev = mine(req, user);
        if (dev == null || req.param("udid", "").isEmpty()) {
            return Reply.ok(result("304", ""));
        }
        dev.addProperty("deviceid", req.param("udid"));
        dev.addProperty("model", req.param("model", ""));
        dev.addProperty("vender", req.param("vendor", ""));
        return Reply.ok(result("000", ""));
    }

    /** Removes the user's device seq. */
    private static Object deviceInit(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        JsonObject dev = mine(req, user);
        if (dev == null) {
            return Reply.ok(result("304", ""));
        }
        req.data.table("devices").remove(dev);
        return Reply.ok(result("000", ""));
    }

    private static Object syncNameImage(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        if ("N".equals(req.param("type"))) {
            String name = req.param("username", "").trim();
            if (name.isEmpty()) {
                return Reply.error("EOA03", "Enter a nickname.");
            }
            user.addProperty("nickname", name);
        } else if ("P".equals(req.param("type"))) {
            user.addProperty("profileImage", req.param("profile_img_url", ""));
        } else {
            return Reply.error("EOA03", "Nothing to change.");
        }
        JsonObject info = new JsonObject();
        info.addProperty("isAppliedToMnet", 1);
        return Reply.ok(info, new JsonArray());
    }
}

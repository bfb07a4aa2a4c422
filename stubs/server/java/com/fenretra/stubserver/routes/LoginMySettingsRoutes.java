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
        boolean agreed = "Y".equals(str(user, "deviceAgree"))
                || req.data.where("devices", "mcode", str(user, "mcode")).size() > 0;
        JsonObject data = new JsonObject();
        data.addProperty("AGREE", agreed ? "Y" : "N");
        return Reply.ok(data);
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
    private static synchronized void number(Data d) {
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
            item.addProperty("initdt", str(dev, "regdt"));
            list.add(item);
        }
        JsonObject row = new JsonObject();
        row.addProperty("currentdevice", current);
        row.add("list", list);
        JsonArray data = new JsonArray();
        data.add(row);
        return Reply.ok(data);
    }

    private static JsonArray result(String code) {
        JsonObject row = new JsonObject();
        row.addProperty("result", code);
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
            return Reply.ok(result("304"));
        }
        dev.addProperty("deviceid", req.param("udid"));
        dev.addProperty("model", req.param("model", ""));
        dev.addProperty("vender", req.param("vendor", ""));
        return Reply.ok(result("000"));
    }

    /** Removes the user's device seq. */
    private static Object deviceInit(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Reply.error("EOA01", NOT_LOGGED_IN);
        }
        JsonObject dev = mine(req, user);
        if (dev == null) {
            return Reply.ok(result("304"));
        }
        synchronized (LoginMySettingsRoutes.class) {
            req.data.table("devices").remove(dev);
        }
        return Reply.ok(result("000"));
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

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

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Login (MnetLoginManager: POST signup.me) and the session check (UserSessionUpdateManager:
 * uinfo.me) on the auth host, as CNAuthApiSetEx builds them (/S27/v1/auth/...).
 */
public class AuthRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.any("auth", "/S27/v1/auth/signup.me", AuthRoutes::login);
        r.any("auth", "/S27/v1/auth/uinfo.me", AuthRoutes::session);
        // the adult check the app records after a session refresh (MnetApplication.doUpdateAdultCheck)
        r.get("heralog", "/log/aod_adultchk_ins.asp", AuthRoutes::adultCheck);
        // the web gate a logged-in user's web pages pass (NavigationUtils.goto_WebView)
        r.get("user", "/common/login/session.html", AuthRoutes::webGate);
    }

    /**
     * Signs the member of the app's auth key in on the web and goes on to returnURL, which then
     * gets the key (auth_key) to know the member; an unknown key stays at the gate.
     */
    private static Object webGate(Request req) {
        JsonObject user = req.data.userByAuthKey(req.param("auth_key"));
        String back = req.param("returnURL", "");
        if (user == null || !back.startsWith("http")) {
            return HomeRoutes.page("Log in", java.util.Collections.singletonList("Your login has expired. Please log in again in the app."));
        }
        String next = back + (back.contains("?") ? "&" : "?") + "auth_key=" + req.param("auth_key");
        String html = "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0; url="
                + HomeRoutes.escape(next) + "\"></head><body><p>Signed in as " + HomeRoutes.escape(str(user, "nickname"))
                + ".</p><p><a href=\"" + HomeRoutes.escape(next) + "\">Continue</a></p></body></html>";
        return Reply.text(200, "text/html; charset=utf-8", html);
    }

    private static Object adultCheck(Request req) {
        JsonObject user = req.data.userByToken(req.param("session"));
        if (user == null) {
            return Reply.error("EOA01", "The session has ended. Please log in again.");
        }
        if (!"Y".equals(str(user, "adultYN"))) {
            return Reply.error("EGE00", "Only adults can be checked as adults.");
        }
        user.addProperty("adultChecked", "Y");
        return Reply.ok(new JsonArray());
    }

    private static Object login(Request req) throws NoSuchAlgorithmException {
        Data d = req.data;
        String act = req.param("actcode", "");
        if (act.isEmpty()) {
            // an SNS token (type A1 Facebook, A2 Twitter with token_secret, A11 Kakao): the member
            // linked to that account (table "sns_accounts")
            for (JsonElement e : d.where("sns_accounts", "type", req.param("type"))) {
                JsonObject sns = e.getAsJsonObject();
                JsonObject linked = d.find("users", "mcode", str(sns, "mcode"));
                if (linked != null && str(sns, "token").equals(req.param("token"))
                        && str(sns, "secret").equals(req.param("token_secret", ""))) {
                    return signedIn(req, linked, d.login(linked), req.param("type"));
                }
            }
        }
        if (!"LIP001".equals(act)) {
            // the phone-line logins (LIP002/003/006) and other SNS tokens: no such member here
            return act.startsWith("LIP") ? Reply.error("EOA02", "No member uses this phone line.")
                    : Reply.error("EOA05", "No member is linked to this account.");
        }
        JsonObject user = null;
        for (JsonElement e : d.table("users")) {
            if (str(e.getAsJsonObject(), "userid").equalsIgnoreCase(req.param("id", "").trim())) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null || !sha256(str(user, "password")).equalsIgnoreCase(req.param("newpwd", ""))) {
            return Reply.error("EOA01", "The ID or password is wrong.");
        }
        return signedIn(req, user, d.login(user), req.param("type", "A6"));
    }

    private static Object session(Request req) {
        String token = req.param("session");
        JsonObject user = req.data.userByToken(token);
        if (user == null) {
            return Reply.error("EOA01", "The session has ended. Please log in again.");
        }
        return signedIn(req, user, token, req.param("type", "A8"));
    }

    /** The reply CNUserDataManager.setLoginResult reads: common[0].auth_key and data[0]. */
    private static JsonObject signedIn(Request req, JsonObject user, String token, String certType) {
        String mcode = str(user, "mcode");
        JsonObject row = new JsonObject();
        row.addProperty("result", "Y");
        row.addProperty("token", token);
        row.addProperty("mcode", mcode);
        row.addProperty("userid", str(user, "userid"));
        row.addProperty("username", str(user, "username"));
        row.addProperty("nickname", str(user, "nickname"));
        row.addProperty("userRealName", str(user, "username"));
        row.addProperty("memType", str(user, "memType"));
        row.addProperty("cert_type", certType);
        row.addProperty("cate_cd", "");
        // nobody here holds a paid ticket
        row.addProperty("payuser", Shape.hasTicket(user) ? "Y" : "N");
        row.addProperty("aodEndDate", "");
        row.addProperty("premiumuseflg", "N");
        row.addProperty("ppsexistflg", 0);
        row.addProperty("ppsremaincnt", 0);
        row.addProperty("adultYN", str(user, "adultYN"));
        // an adult who has not confirmed the adult-content use (field "adultContentUse" "N") needs the certificate
        row.addProperty("adultContentUse", user.has("adultContentUse") ? str(user, "adultContentUse") : str(user, "adultYN"));
        row.addProperty("CIAuthYN", "Y");
        row.addProperty("deviceChk", req.data.where("devices", "mcode", mcode).size() > 0 ? "Y" : "N");
        row.addProperty("deviceUseChk", "Y");
        // a member who has not agreed to the terms is sent to the policy agreement
        row.addProperty("needLgtmpAgree", needsTermsAgreement(user) ? "Y" : "N");
        row.addProperty("entChk", "N");
        row.addProperty("entMessage", "");
        row.addProperty("membergrade", "1");
        // the user's key at the image service (photo uploads) and the photo chosen there, if any
        row.addProperty("gInmeUserKey", "inme-" + mcode);
        row.addProperty("profile_img_url", str(user, "profileImage"));
        row.add("pwdUptDt", user.get("pwdUptDt"));
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject common = new JsonObject();
        // 16 characters: the app keys its AES-128 user store with it
        common.addProperty("auth_key", token.substring(0, 16));
        JsonArray commons = new JsonArray();
        commons.add(common);
        JsonObject o = Reply.ok(data);
        o.add("common", commons);
        return o;
    }

    /**
     * A member whose data says the terms are not agreed (field "lgtmpAgree" "N") and who has not
     * agreed since (agreeLgtmpTerms.me keeps "policyAgreement" with agrYN "Y").
     */
    private static boolean needsTermsAgreement(JsonObject user) {
        JsonObject agreed = user.has("policyAgreement") ? user.getAsJsonObject("policyAgreement") : null;
        return "N".equals(str(user, "lgtmpAgree")) && (agreed == null || !"Y".equals(str(agreed, "agrYN")));
    }

    static String sha256(String s) throws NoSuchAlgorithmException {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}

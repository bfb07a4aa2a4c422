package com.fenretra.stubserver.routes;

import static com.fenretra.stubserver.Shape.str;

import com.fenretra.stubserver.Data;
import com.fenretra.stubserver.Reply;
import com.fenretra.stubserver.Request;
import com.fenretra.stubserver.Router;
import com.fenretra.stubserver.Routes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Push registration (gcm.PushTransaction, read by PushDataSet: a bare object, not the envelope) and
 * the beacon content (BeaconTransaction, read by BeaconDataSet). Devices are kept in the table
 * "push_devices"; beacons and their content in "beacons" (push-remote-cast.json).
 */
public class PushRemoteCastRoutes implements Routes {
    @Override
    public void add(Router r) {
        r.any("*", "/mobile/mr/deviceReg.asp", PushRemoteCastRoutes::deviceReg);
        r.any("*", "/mobile/beacon/showHistory", PushRemoteCastRoutes::beaconHistory);
        r.any("*", "/mobile/beacon/showData", PushRemoteCastRoutes::beaconData);
    }

    private static JsonObject answer(int status, String message, JsonObject device) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (device != null) {
            o.addProperty("deviceKey", str(device, "deviceKey"));
            o.addProperty("personKey", str(device, "personKey"));
        }
        return o;
    }

    /**
     * kind "push" registers the device (use_yn Y) or stops its pushes (N); with login_yn Y and a
     * logged-in user the device is linked to that user, else unlinked. "like" (a logged-in user's
     * artist alarms) and "night" switch a registered device's settings.
     */
    private static Object deviceReg(Request req) {
        Data d = req.data;
        String key = req.param("device_key", "");
        String kind = req.param("kind", "push");
        String yn = "Y".equals(req.param("use_yn")) ? "Y" : "N";
        if (key.isEmpty()) {
            return answer(400, "no device key", null);
        }
        JsonObject device = d.find("push_devices", "deviceKey", key);
        JsonObject user = req.user();
        if ("push".equals(kind)) {
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceKey", key);
                device.addProperty("like", "N");
                device.addProperty("night", "N");
                d.table("push_devices").add(device);
            }
            device.addProperty("push", yn);
            boolean link = "Y".equals(req.param("login_yn")) && user != null;
            device.addProperty("personKey", link ? str(user, "mcode") : "");
            return answer(200, "registered", device);
        }
        if (device == null) {
            return answer(404, "device not registered", null);
        }
        if ("like".equals(kind)) {
            if (user == null) {
                return answer(401, "login required", null);
            }
            device.addProperty("like", yn);
        } else if ("night".equals(kind)) {
            device.addProperty("night", yn);
        } else {
            return answer(400, "unknown kind " + kind, null);
        }
        return answer(200, "saved", device);
    }

    private static JsonObject beacon(Request req) {
        for (JsonElement e : req.data.table("beacons")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "uuid").equalsIgnoreCase(req.param("uuid", "")) && str(b, "major").equals(req.param("major_key"))
                    && str(b, "minor").equals(req.param("minor_key"))) {
                return b;
            }
        }
        return null;
    }

    /** The device met a beacon: the reply names the content shown for it (status 1 = entered). */
    private static Object beaconHistory(Request req) {
        JsonObject b = beacon(req);
        if (b == null) {
            return Reply.error("EGE00", "unknown beacon");
        }
        JsonObject data = new JsonObject();
        data.addProperty("MAJOR_KEY", str(b, "major"));
        data.addProperty("MINOR_KEY", str(b, "minor"));
        data.addProperty("STATUS", 1);
        data.addProperty("MASTER_SEQ", str(b, "masterSeq"));
        return Reply.ok(data);
    }

    /** The content of a beacon (by its master_seq). */
    private static Object beaconData(Request req) {
        JsonObject b = req.data.find("beacons", "masterSeq", req.param("master_seq"));
        if (b == null) {
            return Reply.error("EGE00", "no content");
        }
        JsonObject data = new JsonObject();
        data.addProperty("TITLE", str(b, "title"));
        data.addProperty("MESSAGE", str(b, "message"));
        data.addProperty("IMG_URL", req.image("beacon", str(b, "masterSeq")));
        data.addProperty("LINK_URL", str(b, "link"));
        return Reply.ok(data);
    }
}

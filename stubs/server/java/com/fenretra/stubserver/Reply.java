package com.fenretra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** A reply: status, content type, body; plus the app's JSON envelope and paging helpers. */
public final class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(int status, JsonElement e) {
        return new Reply(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String type, String s) {
        return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope MnetJsonDataSet reads: resultCode S0000, message, info, data (array or object). */
    public static JsonObject ok(JsonObject info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "S0000");
        o.addProperty("message", "");
        o.add("info", info == null ? new JsonObject() : info);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        return ok(null, data);
    }

    /** An envelope with another result code (EGE00 error, EOA.. auth, ...) and its message. */
    public static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        o.add("info", new JsonObject());
        o.add("data", new JsonArray());
        return o;
    }

    /**
     * One page (pageNo from 1) of rows; info gets the paging keys most parsers read:
     * totalCnt, pageNo/page, pageSize, totalPage and nextFlg.
     */
    public static JsonObject page(JsonArray rows, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        pageNo = Math.max(pageNo, 1);
        pageSize = pageSize <= 0 ? rows.size() : pageSize;
        // Example: 25 rows, pageNo 3 and pageSize 10 copy rows 20 to 24; pages is then 3, so
        // nextFlg is N.
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
            out.add(rows.get(i));
        }
        JsonObject info = new JsonObject();
        int total = rows.size();
        int pages = pageSize == 0 ? 0 : (total + pageSize - 1) / pageSize;
        info.addProperty("totalCnt", total);
        info.addProperty("totalCount", total);
        info.addProperty("pageNo", pageNo);
        info.addProperty("page", pageNo);
        info.addProperty("pageSize", pageSize);
        info.addProperty("totalPage", pages);
        info.addProperty("nextFlg", pageNo < pages ? "Y" : "N");
        return ok(info, out);
    }

    /** A small plain PNG of one colour (rgb), for every image URL. */
    public static Reply png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h2 = new DataOutputStream(ihdr);
        h2.writeInt(w);
        h2.writeInt(h);
        // Bit depth 8, colour type 2 (RGB, three bytes a pixel), default compression and filter,
        // no interlace.
        h2.write(new byte[] {8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

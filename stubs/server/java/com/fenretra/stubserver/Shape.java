package com.fenretra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the shared tables shaped as the app's data sets read them (keys = their field names):
 * the row itself plus the names it refers to (artinfo, ARTIST_IDS/ARTIST_NMS, albumnm ...).
 */
public final class Shape {
    private Shape() {
    }

    /**
     * [{artistid, artistnm, genrenms, artistgender, artisttype}] of one artist id; the gender as the
     * word of its code (table "genders"), which the song and video pages show beside the type.
     */
    public static JsonArray artinfo(Data d, String artistid) {
        JsonArray out = new JsonArray();
        JsonObject a = d.find("artists", "artistid", artistid);
        if (a != null) {
            JsonObject o = new JsonObject();
            o.add("artistid", a.get("artistid"));
            o.add("artistnm", a.get("artistnm"));
            o.add("genrenms", a.get("genrenms"));
            JsonObject gender = d.find("genders", "code", str(a, "artistgender"));
            o.addProperty("artistgender", gender == null ? "" : str(gender, "name"));
            o.add("artisttype", a.get("artisttype"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject withArtist(Data d, JsonObject row) {
        JsonObject o = row.deepCopy();
        String artistid = str(row, "artistid");
        JsonObject a = d.find("artists", "artistid", artistid);
        o.add("artinfo", artinfo(d, artistid));
        o.addProperty("ARTIST_IDS", artistid);
        o.addProperty("ARTIST_NMS", a == null ? "" : str(a, "artistnm"));
        o.addProperty("artistnm", a == null ? "" : str(a, "artistnm"));
        return o;
    }

    /** A song as MusicSongDataSet reads it. */
    public static JsonObject song(Data d, JsonObject row) {
        JsonObject o = withArtist(d, row);
        JsonObject al = d.find("albums", "albumid", str(row, "albumid"));
        o.addProperty("albumnm", al == null ? "" : str(al, "albumnm"));
        o.addProperty("popularcnt", str(row, "playcnt"));
        o.addProperty("IMG_DT", str(row, "releaseymd"));
        o.remove("lyrics");
        return o;
    }

    /** An album as MusicAlbumDataSet / MainContentNewAlbumDataSet read it. */
    public static JsonObject album(Data d, JsonObject row) {
        JsonObject o = withArtist(d, row);
        JsonObject t = d.find("songs", "songid", str(row, "titlesongid"));
        o.addProperty("titlesongnm", t == null ? "" : str(t, "songnm"));
        o.addProperty("LIKE_CNT", str(row, "likecnt"));
        o.addProperty("COMMENT_CNT", String.valueOf(d.where("comments", "CONTENT_ID", str(row, "albumid")).size()));
        return o;
    }

    /** A music video as MusicVideoDataSet reads it. */
    public static JsonObject video(Data d, JsonObject row) {
        JsonObject o = withArtist(d, row);
        JsonObject al = d.find("albums", "albumid", str(row, "albumid"));
        o.addProperty("albumnm", al == null ? "" : str(al, "albumnm"));
        o.addProperty("popularcnt", str(row, "viewcnt"));
        // the video's content code (the player and the video playlist need it)
        o.addProperty("mvcd", row.has("mvcd") ? str(row, "mvcd") : str(row, "mvid"));
        o.addProperty("IMG_ID", str(row, "mvid"));
        o.addProperty("imgid", str(row, "mvid"));
        o.addProperty("IMG_DT", str(row, "releaseymd"));
        // whether it streams on Android (the lists let only such rows play)
        o.addProperty("andstgb", str(row, "stgb"));
        o.addProperty("runningtime", clock(str(row, "runningtime")));
        return o;
    }

    /** A TV clip as TvClipContentDataSet reads it; its type (1 full episode, 2 clip) as the badge's word (table "clip_types"). */
    public static JsonObject clip(Data d, JsonObject row) {
        JsonObject o = withArtist(d, row);
        JsonObject type = d.find("clip_types", "cliptype", str(row, "cliptype"));
        o.addProperty("cliptype", type == null ? "" : str(type, "name"));
        o.addProperty("IMG_ID", str(row, "clipid"));
        o.addProperty("imgid", str(row, "clipid"));
        o.addProperty("IMG_DT", str(row, "broymd"));
        o.addProperty("runningtime", clock(str(row, "runningtime")));
        return o;
    }

    /** An artist as ArtistItem reads it. */
    public static JsonObject artist(Data d, JsonObject row) {
        return row.deepCopy();
    }

    /** Every row of the table shaped by the shaper. */
    public static JsonArray all(JsonArray rows, java.util.function.Function<JsonObject, JsonObject> shaper) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            out.add(shaper.apply(e.getAsJsonObject()));
        }
        return out;
    }

    /** A copy of the rows ordered by a numeric key, largest first. */
    public static JsonArray byNumberDesc(JsonArray rows, final String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> num(o, key)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** A copy of the rows ordered by a text key, largest first (dates as yyyymmdd). */
    public static JsonArray byTextDesc(JsonArray rows, final String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, key)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** The first n rows. */
    public static JsonArray first(JsonArray rows, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size() && i < n; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Whether the user (null: nobody logged in) holds a streaming ticket. */
    public static boolean hasTicket(JsonObject user) {
        return user != null && !str(user, "ticket").isEmpty();
    }

    /** Today as the data stores a day (yyyyMMdd). */
    public static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    /**
     * A stored yyyyMMdd date with the separator the app's text reads between its parts (yyyy-MM-dd,
     * yyyy.MM.dd); other text as it is.
     */
    public static String day(String yyyyMMdd, String separator) {
        return yyyyMMdd.matches("\\d{8}") ? yyyyMMdd.substring(0, 4) + separator + yyyyMMdd.substring(4, 6) + separator
                + yyyyMMdd.substring(6) : yyyyMMdd;
    }

    /**
     * A video's running time kept in seconds as the clock time the video rows show (mm:ss, "337" as
     * "05:37"; h:mm:ss from an hour on); other text as it is.
     */
    public static String clock(String seconds) {
        if (!seconds.matches("\\d+")) {
            return seconds;
        }
        int s = Integer.parseInt(seconds);
        return s < 3600 ? String.format("%02d:%02d", s / 60, s % 60) : String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    public static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

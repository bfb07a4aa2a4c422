/*
 * Builds image URLs for artist, album and VOD ids from one shared path scheme. Every public getter
 * hands its arguments to generateUrl with a fixed type code. Where an option is not given,
 * isOtherSize defaults to false and updateDate to null, so the overloads differ only in which
 * options they expose. generateUrl returns null instead of throwing when the id is empty or cannot
 * be parsed.
 */
package com.fenretra.app.lib;

import com.cj.android.metis.log.MSMetisLog;

public class MSMnetImageUrlGen {

    private static final String TAG ="MSMnetImageUrlGen";

    /**
     * Type codes chosen in generateUrl; any other int adds no type directory to the path. They are
     * protected so the batch subclass can pass them.
     */
    protected static final int TYPE_ARTIST = 1;
    protected static final int TYPE_ALBUM = 2;
    protected static final int TYPE_VOD = 3;

    protected static final String BASE_IMAGE_URL = com.fenretra.app.lib.api.ServerSetting.url("http://images.example/clipimage/");

    // id 를 9자리로 채운 뒤 앞 3자리와 다음 3자리를 경로로 사용
    protected static String generateUrl(String id, int type, String sizeDir, boolean isOtherSize, String updateDate) {
        // A null or empty id gives null before any parsing.
        if ( id == null || id.length() <= 0 )
            return null;

        String imageUrl = null;
        try {
            // Integer.parseInt throws for non-digits or for values above 2147483647; the catch
            // below logs that, and the method returns null.
            int idLong = Integer.parseInt(id);
            String idStringLong = String.format("%1$09d", idLong);
            // For id "12345", padding gives "000012345", so the directories are "000" and "012".
            // An album URL then ends in "album/", sizeDir, "/000/012/12345.jpg".
            String idStringMid = idStringLong.substring(0, 3);
            String idStringLast = idStringLong.substring(3, 6);

            StringBuilder sb = new StringBuilder();
            sb.append(BASE_IMAGE_URL);
            if (type == TYPE_ARTIST) {
                sb.append("artist/");
            } else if (type == TYPE_ALBUM) {
                sb.append("album/");
            } else if (type == TYPE_VOD) {
                sb.append("vod/");
            }
            // "Other/" sits between the type directory and the size directory.
            if (isOtherSize) {
                sb.append("Other/");
            }
            sb.append(sizeDir).append("/");
            sb.append(idStringMid).append("/");
            sb.append(idStringLast).append("/");
            // The file name uses the id as passed, not the padded form, so "007" stays "007.jpg"
            // while its directories come from "000000007".
            sb.append(id);
            sb.append(".jpg");
            // The update date is added as a query parameter only when given, and it is appended as
            // given.
            if (updateDate != null) {
                sb.append("?");
                sb.append("updateDate=").append(updateDate);
            }

            imageUrl = sb.toString();
        } catch ( Exception ex ) {
            MSMetisLog.e(TAG, ex);
        }

        return imageUrl;
    }

    /**
     * Overloads without updateDate add no query string; those without isOtherSize leave out the
     * "Other/" directory.
     */
    public static String getArtistImageUrl(String id, String sizeNick) {
        return generateUrl(id, TYPE_ARTIST, sizeNick, false, null);
    }

    public static String getArtistImageUrl(String id, String sizeNick, boolean isOtherSize) {
        return generateUrl(id, TYPE_ARTIST, sizeNick, isOtherSize, null);
    }

    public static String getAlbumImageUrl(String id, String sizeNick) {
        return generateUrl(id, TYPE_ALBUM, sizeNick, false, null);
    }

    public static String getAlbumImageUrl(String id, String sizeNick, boolean isOtherSize) {
        return generateUrl(id, TYPE_ALBUM, sizeNick, isOtherSize, null);
    }

    public static String getVodImageUrl(String id, String sizeNick) {
        return generateUrl(id, TYPE_VOD, sizeNick, false, null);
    }

    public static String getVodImageUrl(String id, String sizeNick, boolean isOtherSize) {
        return generateUrl(id, TYPE_VOD, sizeNick, isOtherSize, null);
    }


    /**
     * Overloads taking updateDate pass it through to become the updateDate query parameter.
     */
    public static String getArtistImageUrl(String id, String sizeNick, String updateDate) {
        return generateUrl(id, TYPE_ARTIST, sizeNick, false, updateDate);
    }

    public static String getArtistImageUrl(String id, String sizeNick, boolean isOtherSize, String updateDate) {
        return generateUrl(id, TYPE_ARTIST, sizeNick, isOtherSize, updateDate);
    }

    public static String getAlbumImageUrl(String id, String sizeNick, String updateDate) {
        return generateUrl(id, TYPE_ALBUM, sizeNick, false, updateDate);
    }

    public static String getAlbumImageUrl(String id, String sizeNick, boolean isOtherSize, String updateDate) {
        return generateUrl(id, TYPE_ALBUM, sizeNick, isOtherSize, updateDate);
    }

    public static String getVodImageUrl(String id, String sizeNick, String updateDate) {
        return generateUrl(id, TYPE_VOD, sizeNick, false, updateDate);
    }

    public static String getVodImageUrl(String id, String sizeNick, boolean isOtherSize, String updateDate) {
        return generateUrl(id, TYPE_VOD, sizeNick, isOtherSize, updateDate);
    }

}

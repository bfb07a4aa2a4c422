package com.cj.android.metis.player.audio.helper;

/**
 * Builds and reads the hierarchy-aware media ids of the media browser:
 * "category/subcategory|musicId", for example "__BY_CATEGORY__/REAL_TIME_CHART|3".
 */
public class MediaIDHelper {

    private static final char CATEGORY_SEPARATOR = '/';
    private static final char LEAF_SEPARATOR = '|';

    /**
     * @param musicID    the id of the playable item, or null for a browsable category
     * @param categories the category path, outermost first
     */
    public static String createMediaID(String musicID, String... categories) {
        StringBuilder sb = new StringBuilder();
        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                if (i > 0) {
                    sb.append(CATEGORY_SEPARATOR);
                }
                sb.append(categories[i]);
            }
        }
        if (musicID != null) {
            sb.append(LEAF_SEPARATOR).append(musicID);
        }
        return sb.toString();
    }

    public static String createBrowseCategoryMediaID(String categoryType, String categoryValue) {
        return categoryType + CATEGORY_SEPARATOR + categoryValue;
    }

    /**
     * @return the music id after the leaf separator, or null when the media id has none
     */
    public static String extractMusicIDFromMediaID(String mediaID) {
        if (mediaID == null) {
            return null;
        }
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        return pos >= 0 ? mediaID.substring(pos + 1) : null;
    }

    /**
     * @return the innermost category of the media id ("PLAY_LIST" for
     * "__BY_CATEGORY__/PLAY_LIST_ALBUM/PLAY_LIST|12")
     */
    public static String getCurrentMediaId(String mediaID) {
        if (mediaID == null) {
            return null;
        }
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        String hierarchy = pos >= 0 ? mediaID.substring(0, pos) : mediaID;
        return hierarchy.substring(hierarchy.lastIndexOf(CATEGORY_SEPARATOR) + 1);
    }
}

/*
 * Generates album image URLs for several ids at once, one result per id in the same order, by
 * calling the parent's single-id generator for each entry. The size directory for each id comes
 * from a table row chosen by how many ids there are. It is either the caller's sizeList, when its
 * length matches the id count, or the built-in defaults.
 */
package com.fenretra.app.lib;

public class MSMnetImageUrlGenX extends MSMnetImageUrlGen {

    /**
     * Row n-1 gives the size directories for n ids: a single id gets "104", and four ids get "50"
     * each. Only counts from one to four are covered.
     */
    private static final String[][] defaultSizeList = new String[][] {
            new String[] { "104" },
            new String[] { "104", "104" },
            new String[] { "104", "50", "50" },
            new String[] { "50", "50", "50", "50" }
    };

    private static String[] generateUrl(String[] ids, String[][] sizeList, int type,  boolean isOtherSize, String[] updateDates) {
        String[] results = null;
        // Null or empty ids give a null array, not an empty one.
        int idSize = (ids == null) ? 0 : ids.length;
        if ( idSize > 0 ) {
            int sizePack = (sizeList == null) ? 0 : sizeList.length;
            int updateDateSize = (updateDates == null) ? 0 : updateDates.length;
            results = new String[idSize];
            for (int i = 0; i < idSize; ++i) {
                String id = ids[i];
                // When updateDates is non-empty it is read at index i for every id, so it must be
                // at least as long as ids.
                String updateDate = (updateDateSize > 0) ? updateDates[i] : null;
                // A caller's sizeList is used only when its length equals the id count, and then
                // only its last row. For two ids, a two-row sizeList supplies sizeList[1][0] and
                // sizeList[1][1]. Otherwise the default row is taken, which exists only for one to
                // four ids.
                String sizeNick = ( idSize == sizePack ) ? sizeList[idSize-1][i] : defaultSizeList[idSize-1][i];
                // An element is null when the parent generator rejects that id.
                results[i] = generateUrl(id, type, sizeNick, isOtherSize, updateDate);
            }
        }
        return results;
    }


    /**
     * Every public overload fixes the type to album; options not passed default to no size table,
     * false and no update dates.
     */
    public static String[] getAlbumImageUrls(String[] ids) {
        return generateUrl(ids, null, MSMnetImageUrlGen.TYPE_ALBUM, false, null);
    }
    public static String[] getAlbumImageUrls(String[] ids, String[][] sizeList) {
        return generateUrl(ids, sizeList, MSMnetImageUrlGen.TYPE_ALBUM, false, null);
    }
    public static String[] getAlbumImageUrls(String[] ids, String[] updateDates) {
        return generateUrl(ids, null, MSMnetImageUrlGen.TYPE_ALBUM, false, updateDates);
    }
    public static String[] getAlbumImageUrls(String[] ids, String[][] sizeList, boolean isOtherSize) {
        return generateUrl(ids, sizeList, MSMnetImageUrlGen.TYPE_ALBUM, isOtherSize, null);
    }
    public static String[] getAlbumImageUrls(String[] ids, String[][] sizeList, String[] updateDates) {
        return generateUrl(ids, sizeList, MSMnetImageUrlGen.TYPE_ALBUM, false, updateDates);
    }
    public static String[] getAlbumImageUrls(String[] ids, String[][] sizeList, boolean isOtherSize, String[] updateDates) {
        return generateUrl(ids, sizeList, MSMnetImageUrlGen.TYPE_ALBUM, isOtherSize, updateDates);
    }
}

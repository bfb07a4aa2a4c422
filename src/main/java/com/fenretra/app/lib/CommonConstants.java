/*
 * Holds the app's shared values: action strings under the app's package prefix and a few extra
 * keys, fixed server playlist numbers, page caps, thumbnail sizes, banner, photo-viewer, fragment
 * and activity codes, search tab indices, playlist type codes, member grades, and some device and
 * notification values. The class has no methods, and every member is static, so other code reads
 * the fields directly. Most fields are final, but the run of banner, photo, fragment and
 * product-type strings is not. The update URI and the isHomeBoy flag are not literals: both are
 * computed once, when the class is initialized.
 */
package com.fenretra.app.lib;

import android.os.Build;

public class CommonConstants {
    /**
     * Every action in this group starts with the com.fenretra.app.action. prefix, but the text
     * after it does not always match the constant name: ACTION_REFRESH_ITEM ends in REFRESH_LIST.
     * Match on the constant, not on a literal guessed from its name.
     */
    public static final String ACTION_REFRESH_ITEM = "com.fenretra.app.action.REFRESH_LIST";
    public static final String ACTION_LIKE = "com.fenretra.app.action.LIKE";
    public static final String ACTION_COMMENT_COUNT_UPDATE = "com.fenretra.app.action.COMMENT_COUNT_UPDATE";
    public static final String ACTION_RECOMMENT_COUNT_UPDATE = "com.fenretra.app.action.RECOMMENT_COUNT_UPDATE";
    public static final String ACTION_LIKE_UPDATE = "com.fenretra.app.action.ACTION_LIKE_UPDATE";
    public static final String ACTION_FOLLOW_CHECK = "com.fenretra.app.action.FOLLOW_CHECK";
    public static final String ACTION_NEED_LGTMP_AGREE = "com.fenretra.app.action.ACTION_NEED_LGTMP_AGREE";
    public static final String ACTION_SESSION_UPDATE_FAIL = "com.fenretra.app.action.ACTION_SESSION_UPDATE_FAIL";

    /**
     * The two keys below are named as extras of this action. Unlike the actions, they are short
     * plain keys without the package prefix.
     */
    public static final String ACTION_EMAIL_AUTH_FAIL = "com.fenretra.app.action.ACTION_EMAIL_AUTH_FAIL";
    public static final String ACTION_EMAIL_AUTH_FAIL_MESSAGE_EXTRA = "EMAIL_AUTH_MESSAGE";
    public static final String ACTION_EMAIL_AUTH_FAIL_LINK_EXTRA = "EMAIL_AUTH_LINK";

    public static final String IS_LIKE = "is_like";
    public static final String OPEN_PLAYER_EXTRA_KEY = "PLAYER_OPEN";
    public static final String OPEN_MY_PROFILE_EXTRA_KEY = "PROFILE";
    public static final String OPEN_MY_INFO_EXTRA_KEY = "MYINFO";


    public static final String MAIN_OPEN_MINIPLAYER_FLG = "MNET_MAIN_OPEN_MINIPLAYER_FLG";
    public static final String MAIN_OPEN_MINIPLAYER_DATA = "MNET_MAIN_OPEN_MINIPLAYER_DATA";

    public static final String ACTION_EXIT = "com.fenretra.app.action.EXIT";
    public static final String ACTION_VIDEO_PLAYER_EXIT = "com.fenretra.app.action.VIDEO_PLAYER_EXIT";

    public static final String ACTION_ONE_STORE_PID = "0000649147"; //원스토어 pid값
    public static final String ACTION_OZ_STORE_DEFAULT = "ozstore.external.linked";
    /**
     * Built with String.format when the class loads. The first %s takes ACTION_ONE_STORE_PID and
     * the second takes the integer 3 as text, so the query ends in view_type=3. Because the value
     * is computed from the PID constant, changing ACTION_ONE_STORE_PID is enough to change this
     * URI.
     */
    public static final String ACTION_ONE_STORE_UPDATE_URI =  String.format("onestore://common/product/%s?view_type=%s", ACTION_ONE_STORE_PID, 3);
    public static final String ACTION_NEED_ONE_STORE_APP_UPDATE ="com.fenretra.app.action.NEED_APP_UPDATE";


    /**
     * Fixed negative playlist numbers that stand for server-kept lists by number alone. Each must
     * differ from the others (-20, -10, -5, -30), or code comparing against them could no longer
     * tell the lists apart.
     */
    public static final int SERVER_MANY_LISTEN_PLAYLIST_NO = -20;
    public static final int SERVER_LIKE_PLAYLIST_NO = -10;
    public static final int SERVER_RECENTLY_PLAYLIST_NO = -5;
    public static final int SERVER_OTHER_PLAYLIST_NO = -30;


    public static final int MAX_PAGE_MANY_LISTEN_SIZE = 100;
    public static final int MAX_PAGE_LIKE_SIZE = 1000;

    /**
     * Sizes are kept as text in two forms: a single number such as "320", or two numbers joined by
     * an underscore such as "101_57" or "327_184". Two different constants can share a value;
     * ALBUM_LIST and PUBLIC_PLAYLSIT both use "160".
     */
    public static final String GENRE_THUMBNAIL_SIZE = "320";
    public static final String PLAYLIST_LIST_THUMBNAIL_FULL_SIZE = "104";
    public static final String PLAYLIST_LIST_THUMBNAIL_FULL_SIZE_EX = "240";
    public static final String PLAYLIST_LIST_THUMBNAIL_SMALL_SIZE = "50";
    public static final String PLAYLIST_LIST_THUMBNAIL_SMALL_SIZE_EX = "95";
    public static final String PLAYLIST_LIST_VIDEO_THUMBNAIL_SIZE = "101_57";
    public static final String ALBUM_LIST_THUMBNAIL_SIZE = "160";
    public static final String ARTIST_LIST_THUMBNAIL_SIZE = "130";
    public static final String SONG_LIST_THUMBNAIL_SIZE = "125";
    public static final String VIDEO_LIST_THUMBNAIL_SIZE = "327_184";
    public static final String PUBLIC_PLAYLSIT_THUMBNAIL_SIZE = "160";
    public static final String ARTIST_BIG_THUMBNAIL_SIZE = "181";

    public static final int INFO_MAX_LINE = 15;

    /**
     * From here to the product-type strings, the fields are static but not final. They are
     * therefore not compile-time constants and can't be used as switch case labels, and any
     * assignment to one changes the value for every reader.
     */
    public static String BANNER_TYPE_WEB = "mobileweb";
    public static String BANNER_TYPE_WEB_IN_APP = "web_in_app";
    public static String BANNER_TYPE_WEB_IN_APP_FULL = "web_in_app_full";
    public static String BANNER_TYPE_DETAIL_ARTIST = "detail_artist";
    public static String BANNER_TYPE_DETAIL_SONG = "detail_song";
    public static String BANNER_TYPE_DETAIL_ALBUM = "detail_album";
    public static String BANNER_TYPE_DETAIL_MUSICVIDEO = "detail_musicVideo";
    public static String BANNER_TYPE_DETAIL_CLIP = "detail_clip";
    public static String BANNER_TYPE_DETAIL_VIDEO = "detail_video";
    public static String BANNER_TYPE_DETAIL_PROGRAM = "detail_program";
    public static String BANNER_TYPE_PLAYLIST = "detail_playlist";
    public static String BANNER_TYPE_M2 = "detail_m2";
    public static String BANNER_TYPE_MAGAZINE = "detail_magazine";
    public static String BANNER_TYPE_DETAIL_ONAIR = "onair";
    public static String BANNER_TYPE_MUSICCSTYLER = "musiccstyler";
    /**
     * These two values differ by a single letter, so equals treats them as two separate banner
     * types.
     */
    public static String BANNER_TYPE_MUSICSTYLER = "musicstyler";

    public static String BANNER_TYPE_PLAYLIST_VOD = "detail_playlist_vod";

    public static String TYPE_PHOTO_ARTIST = "ARTIST";
    public static String TYPE_PHOTO_ALBUM = "ALBUM";
    public static String TYPE_PHOTH_FULL_URL = "FULL_URL";

    public static String VISIBLE_PHOTO_MORE_BUTTON = "Y";
    public static String INVISIBLE_PHOTO_MORE_BUTTON = "N";

    public static String MODE_VIEW_IMAGE_GRID = "GRID_VIEW";
    public static String MODE_VIEW_IMAGE_VIEW = "ZOOM_IN_IMAGE_VIEW";
    public static String MODE_VIEW_IMAGE_PAGER = "VIEW_PAGER";

    /**
     * Four-character prefix plus a three-digit number. The values are compared as whole strings
     * and are not decoded here.
     */
    public static String TOTAL_BANNER_TYPE_TOP = "MBA001";
    public static String TOTAL_BANNER_TYPE_LINE = "MBA002";
    public static String TOTAL_BANNER_TYPE_CHART = "MBA003";
    public static String TOTAL_BANNER_TYPE_CONTENTS = "MBA004";


    /**
     * These are zero-padded text, so "001" and "1" are different values under equals.
     */
    public static String TOTAL_BANNER_DETAIL_SONG = "001";
    public static String TOTAL_BANNER_DETAIL_ARTIST = "002";
    public static String TOTAL_BANNER_DETAIL_ALBUM = "003";


    public static String MAIN_CONTENT_TYPE_MUSICVIDEO = "MV";
    public static String MAIN_CONTENT_TYPE_CLIP = "CL";

    public static String NAME_FRAGMENT_REALCHART = "REALCHART";
    public static String NAME_FRAGMENT_HDVIDEO = "HDVIDEO";
    public static String NAME_FRAGMENT_MUSICVIDEO = "MUSICVIDEO";
    public static String NAME_FRAGMENT_NEWMUSIC = "NEWMUSIC";
    public static String NAME_FRAGMENT_CHART_REAL = "CHART_REAL";
    public static String NAME_FRAGMENT_CHART_DAY = "CHART_DAY";
    public static String NAME_FRAGMENT_CHART_WEEK = "CHART_WEEK";
    public static String NAME_FRAGMENT_CHART_MCOUNT = "CHART_MCOUNT";
    public static String NAME_FRAGMENT_CHART_PERIOD = "CHART_GENERATION";
    public static String NAME_FRAGMENT_GENRE_REBIRTH = "GENRE_REBIRTH";
    public static String NAME_FRAGMENT_SEARCH = "SEARCH";
    public static String NAME_FRAGMENT_ALBUMINFO = "ALBUMINFO";
    /**
     * This holds the same text as NAME_ACTIVITY_ARTISTINFO below. A string comparison cannot tell
     * the fragment name from the activity name.
     */
    public static String NAME_FRAGMENT_ARTISTINFO = "ARTISTINFO";
    public static String NAME_ACTIVITY_NEWALBUM = "NEWALBUM";
    public static String NAME_ACTIVITY_ARTISTINFO = "ARTISTINFO";
    public static String NAME_ACTIVITY_SEARCH_RESULT = "SEARCH_RESULT";
    public static String NAME_ACTIVITY_NEWALBUM_ALBUMINFO = "NEWALBUM_ALBUMINFO";
    public static String NAME_ACTIVITY_NEWALBUM_ARTISTINFO = "NEWALBUM_ARTISTINFO";
    public static String NAME_FRAGMENT_PLAYER_NOWPLAYING = "PLAYER_NOWPLAYING";
    public static String NAME_FRAGMENT_PLAYLIST_MUSIC = "PLAYLIST_MUSIC";
    public static String NAME_FRAGMENT_PLAYLIST_VIDEO = "PLAYLIST_VIDEO";
    public static String NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC = "PLAYLIST_DETAIL_MUSIC";
    public static String NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO = "PLAYLIST_DETAIL_VIDEO";
    public static String NAME_FRAGMENT_HDVIDEO_RECENT_UPDATE = "HDVIDEORECENTUPDATE";
    public static String NAME_FRAGMENT_LIST_MUSICVIDEO = "LISTMUSICVIDEO";
    public static String NAME_FRAGMENT_LIST_CLIP = "LISTCLIP";
    public static String NAME_FRAGMENT_LIST_CONCERT = "LISTCONCERT";
    public static String NAME_FRAGMENT_VIDEO_DETAIL_CLIP = "VIDEO_DETAIL_CLIP";
    public static String NAME_FRAGMENT_VIDEO_DETAIL_FULL = "VIDEO_DETAIL_FULL";
    public static String NAME_FRAGMENT_VIDEO_DETAIL_VIDEO = "VIDEO_DETAIL_VIDEO";
    public static String ACTION_PRODUCT_ACTION_TYPE_ACTION_CLICK = "ACTION_CLICK";
    public static String ACTION_PRODUCT_ACTION_TYPE_ACTION_DETAIL = "ACTION_DETAIL";
    public static String ACTION_PRODUCT_ACTION_TYPE_ACTION_CHECKOUT = "ACTION_CHECKOUT";
    public static String ACTION_PRODUCT_ACTION_TYPE_ACTION_PURCHASE = "ACTION_PURCHASE";
    public static String ACTION_HIT_PRODUCT_TYPE_TICKET = "TICKET";
    public static String ACTION_HIT_PRODUCT_TYPE_SINGLE = "SINGLE";

    /**
     * Tab indices for search results run contiguously from 0 (TOTAL) to 8 (MAGAZINE). Inserting a
     * value in the middle would shift every index after it.
     */
    public static final int SEARCH_RESULT_RESULT_TOTAL = 0;
    public static final int SEARCH_RESULT_RESULT_SONG = 1;
    public static final int SEARCH_RESULT_RESULT_ALBUM = 2;
    public static final int SEARCH_RESULT_RESULT_ARTIST = 3;
    public static final int SEARCH_RESULT_RESULT_VIDEO = 4;
    public static final int SEARCH_RESULT_RESULT_LYRICS = 5;
    public static final int SEARCH_RESULT_RESULT_PLAYLIST = 6;
    public static final int SEARCH_RESULT_RESULT_PROGRAM = 7;
    public static final int SEARCH_RESULT_RESULT_MAGAZINE = 8;

    /**
     * This second sequence starts again at 0, so PLAYLIST_MUSIC, PLAYLIST_VIDEO and
     * PLAYLIST_CREATOR share numbers with TOTAL, SONG and ALBUM above. Keep the two sets apart,
     * and never compare a value from one set against the other.
     */
    public static final int SEARCH_RESULT_RESULT_PLAYLIST_MUSIC = 0;
    public static final int SEARCH_RESULT_RESULT_PLAYLIST_VIDEO = 1;
    public static final int SEARCH_RESULT_RESULT_PLAYLIST_CREATOR = 2;

    public static final int GUIDE_VERSION = 0;

    /**
     * Playlist kinds are encoded twice: as ints 0 to 3 here, and as two-digit zero-padded strings
     * "01" to "05" below. The two sets do not line up one to one, and the strings must be compared
     * with equals.
     */
    public static final int PLAYLIST_TYPE_PLAYLIST = 0;
    public static final int PLAYLIST_TYPE_MUSICSTYLER = 1;
    public static final int PLAYLIST_TYPE_TVMUSIC = 2;
    public static final int PLAYLIST_TYPE_STARRECOMMAND = 3;

    public static final String PLAYLIST_TYPE_PLAYLIST_MUSIC = "01";
    public static final String PLAYLIST_TYPE_PLAYLIST_VIDEO = "02";
    public static final String PLAYLIST_TYPE_PLAYLIST_MOBILE = "03";
    public static final String PLAYLIST_TYPE_PLAYLIST_MUSICSTYLE = "04";
    public static final String PLAYLIST_TYPE_PLAYLIST_TVMUSIC = "05";

    public static final int PLAYLIST_REQUEST_CODE = 1000;
    public static final int PLAYLIST_RESULT_CODE = 2222;

    /**
     * Grade names are mixed case. A case-sensitive equals against a server value spelled "GOLD"
     * would not match "Gold".
     */
    public static final String MEMBER_GRADE_DEFAULT = "";
    public static final String MEMBER_GRADE_SILVER = "Silver";
    public static final String MEMBER_GRADE_GOLD = "Gold";
    public static final String MEMBER_GRADE_PLATINUM = "Platinum";
    public static final String MEMBER_GRADE_DIAMOND = "Diamond";
    public static final String MEMBER_GRADE_PINK = "Pink";

    public static final String AUTO_AUDIO_FOCUS_FILENAME = "AUDIOFOCUS_PROPERTIES";
    public static final String PROPERTIES_KEY_AUDIO_FOCUS = "AUDIO_FOCUS";

    public static final String MNET_NOTOFOCATION_CHANNEL_ID = "mnet_notification_channel_id";
    /**
     * The channel name is Korean display text and is used as-is. The channel id above is a
     * separate plain ASCII key.
     */
    public static final String MNET_NOTOFOCATION_CHANNEL_NAME = "엠넷 알람";

    public static final String HOME_BOY_3_0_MODEL_NAME = "LG-P451L";

    /**
     * Build.MODEL is read once at class initialization and compared case-sensitively, so the flag
     * is fixed for the life of the process. It repeats the literal of HOME_BOY_3_0_MODEL_NAME
     * instead of referring to that constant, so the two literals must be edited together.
     */
    public static final boolean isHomeBoy = Build.MODEL.equals("LG-P451L");


}

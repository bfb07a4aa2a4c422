/*
 * Holds the shared constants of the library: server endpoint addresses, broadcast action names,
 * activity request codes, log tags, request key names and the coded values sent with them. Each
 * endpoint address is a static final string built once when the class loads, from a base URL that
 * CMSDK returns and that is passed through ServerSetting.url. Whatever those calls return at that
 * moment is kept for the life of the process, so a later change to the base URL is not picked up
 * here.
 */
package com.cj.enm.chmadi.lib;

public class Constant {

    // 서버 도메인 정의
    public static final String SERVER_URL = com.fenretra.app.lib.api.ServerSetting.url(CMSDK.getBaseApiUrl());

    // 채널MADI Broadcast 정의
    public static final String CM_ACTION_LOGIN_UPDATE = "com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE";
    /**
     * The action strings share the library package prefix, which keeps them apart from other apps'
     * actions. A sender and its receiver must use the same constant for the broadcast to match.
     */
    public static final String CM_ACTION_LIKE_UPDATE = "com.cj.enm.chmadi.lib.ACTION_LIKE_UPDATE";
    public static final String CM_ACTION_KEEP_UPDATE = "com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE";
    public static final String CM_ACTION_PLAYER_UPDATE = "com.cj.enm.chmadi.lib.ACTION_PLAYER_UPDATE";

    // 채널MADI Activity Request Code
    public static final int ACTIVITY_REQUEST_CODE_LOGIN = 100;
    /**
     * Request codes are matched when a launched activity returns its result, so each value here
     * must stay distinct from every other code in this group.
     */
    public static final int ACTIVITY_REQUEST_CODE_PT_PAGE_MOVE = 101;
    public static final int ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT = 110;
    public static final int ACTIVITY_REQUEST_CODE_ADULT = 120;
    public static final int ACTIVITY_REQUEST_CODE_ADULT_FOR_VOD = 130;
    /**
     * The comment-related codes sit apart from the low codes: 3001 and 3002 for ending comments
     * and 1000 for modify.
     */
    public static final int ACTIVITY_REQUEST_CODE_ENDING_COMMENT = 3001;
    public static final int ACTIVITY_REQUEST_CODE_ENDING_RECOMMENT = 3002;
    public static final int ACTIVITY_REQUEST_CODE_MODIFY_COMMENT = 1000;

    // 채널MADI Log Tag
    public static final String CHMADI_TAG = "CH_MADI_LIB";
    public static final String CHMADI_DEBUG_TAG = "CH_MADI_LIB_DEBUG";

    /**
     * Search is built from its own CMSDK base URL plus a fixed script path rather than from
     * SERVER_URL, so it goes to whatever host getSearchBaseApiUrl gives.
     */
    public static final String CM_CHMADI_SEARCH_LIST = com.fenretra.app.lib.api.ServerSetting.url(CMSDK.getSearchBaseApiUrl()) + "/search/3.0/chmadi.asp";
    /**
     * The VOD play address is the converted base URL alone, with no path appended.
     */
    public static final String CM_CHMADI_VOD_PLAY = com.fenretra.app.lib.api.ServerSetting.url(CMSDK.getSABaseApiUrl());

    /**
     * The playlist endpoints sit outside the /chmadi path, and only insert carries a version
     * segment.
     */
    public static final String CM_PLAYLIST_INSERT = SERVER_URL + "/play/v3.1.2/insert";
    public static final String CM_PLAYLIST_DELETE = SERVER_URL + "/play/delete";
    public static final String CM_KEEP_CHECK   = SERVER_URL + "/chmadi/keep/check";
    public static final String CM_MAIN_CONTENT_LIST = SERVER_URL + "/chmadi/main";
    public static final String CM_MAIN_CONTENT_MORE_LIST = SERVER_URL + "/chmadi/main/list";
    public static final String CM_LIKE_LIST = SERVER_URL + "/chmadi/like/my";
    public static final String CM_LIKE_INSERT = SERVER_URL + "/chmadi/like/insert";
    public static final String CM_LIKE_DELETE = SERVER_URL + "/chmadi/like/delete";


    /**
     * The BOOK_MARK constants point at /chmadi/keep paths, the same area as CM_KEEP_CHECK, so
     * bookmark and keep refer to one server feature.
     */
    public static final String CM_BOOK_MARK_LIST = SERVER_URL + "/chmadi/keep/my";
    public static final String CM_BOOK_MARK_INSERT = SERVER_URL + "/chmadi/keep/insert";
    public static final String CM_BOOK_MARK_DELETE = SERVER_URL + "/chmadi/keep/delete";
    public static final String CM_PT_CONTENT_VIEW_COUNT_INSERT = SERVER_URL + "/chmadi/view/insert";
    /**
     * Ends with a slash, so a value appended directly becomes the next path segment; for example,
     * appending "57" gives SERVER_URL + "/chmadi/content/57".
     */
    public static final String CM_PT_CONTENT_LIST = SERVER_URL + "/chmadi/content/";
    public static final String CM_PT_CONTENT_PAGE_LIST = SERVER_URL + "/chmadi/content/list/";
    public static final String CM_PT_SERIES_LIST = SERVER_URL + "/chmadi/series/list";
    public static final String CM_VOTE_INSERT = SERVER_URL + "/chmadi/mnet/vote/insert";
    public static final String CM_RECOMMEND_PAGE_LIST = SERVER_URL + "/chmadi/content/recommend/list";
    public static final String CM_PLAYLIST_PAGE_LIST = SERVER_URL + "/chmadi/content/playlist/list";
    /**
     * The token, log and country-check endpoints hang off SERVER_URL like the rest and change with
     * it.
     */
    public static final String CM_VOD_INFO = SERVER_URL + "/token/vod";
    public static final String CM_VOD_LOG_MOBILE_GENERAL = SERVER_URL + "/log/mobile/general";
    public static final String CM_VOD_LOG_MOBILE_ACCOUNT = SERVER_URL + "/log/mobile/account";
    public static final String CM_VOD_COUNTRY_CHECK = SERVER_URL + "/chmadi/vod/countryChk";

    // comment
    public static final String CM_PT_COMMENT = SERVER_URL + "/comment/list/";
    /**
     * Like the list address, these comment endpoints end in a slash, so an identifier appended to
     * them forms the last segment.
     */
    public static final String CM_PT_COMMENT_INSERT = SERVER_URL + "/comment/insert/";
    public static final String CM_PT_COMMENT_DELETE = SERVER_URL + "/comment/delete/";
    public static final String CM_PT_COMMENT_UPDATE = SERVER_URL + "/comment/update/";
    public static final String CM_PT_COMMENT_LIKE = SERVER_URL + "/comment/like/";
    public static final String CM_PT_COMMENT_REPORT = SERVER_URL + "/comment/report/";
    /**
     * Despite sitting with the comment group, this address posts to /chmadi/share/insert.
     */
    public static final String CM_PT_SNS_COUNT = SERVER_URL + "/chmadi/share/insert";

    /** 서버와 공통으로 쓰이는 키값 **/

    public static final String CM_PARAMETER_KEY_ADULT_YN = "adultYn";
    /**
     * Key strings must match the server's spelling exactly, including case. The set mixes
     * camelCase, such as contentId, with snake_case, such as page_num. Search uses pageNum and
     * pageSize, while the other lists use page_num and page_size.
     */
    public static final String CM_PARAMETER_KEY_APP_TYPE = "apptype";
    public static final String CM_PARAMETER_KEY_COMMENT_TEXT = "comment_text";
    public static final String CM_PARAMETER_KEY_CONTENT_ID = "contentId";
    public static final String CM_PARAMETER_KEY_CONTENT_IDS = "contentIds";
    public static final String CM_PARAMETER_KEY_DEVICE_FLAG = "deviceFlg";
    /**
     * The two HEADER keys are named for header fields, not for body or query parameters.
     */
    public static final String CM_PARAMETER_KEY_HEADER_UINFO = "uinfo";
    public static final String CM_PARAMETER_KEY_HEADER_UREFERER = "ureferer";
    public static final String CM_PARAMETER_KEY_INDEX = "index";
    public static final String CM_PARAMETER_KEY_IS_SNS_SHARES = "issnsshares";
    public static final String CM_PARAMETER_KEY_KEEP_YN = "keepYn";
    /**
     * The search keyword travels under the single-letter key "q".
     */
    public static final String CM_PARAMETER_KEY_KEYWORD = "q";
    public static final String CM_PARAMETER_KEY_KEY_WORD_RETURN = "apprc";
    public static final String CM_PARAMETER_KEY_LANG_TYPE = "langType";
    public static final String CM_PARAMETER_KEY_LIKE_TOTAL_COUNT = "likeTotalCount";
    public static final String CM_PARAMETER_KEY_LIKE_YN = "likeYn";
    public static final String CM_PARAMETER_KEY_NO_COMMENT = "noComment";
    public static final String CM_PARAMETER_KEY_ORDER_BY = "orderby";
    public static final String CM_PARAMETER_KEY_ORDER_TYPE = "orderType";
    public static final String CM_PARAMETER_KEY_PAGE_NUM = "page_num";
    public static final String CM_PARAMETER_KEY_SEARCH_PAGE_NUM = "pageNum";
    public static final String CM_PARAMETER_KEY_SEARCH_PAGE_SIZE = "pageSize";
    public static final String CM_PARAMETER_KEY_PAGE_POSTION = "pagePosition";
    public static final String CM_PARAMETER_KEY_PAGE_SIZE = "page_size";
    public static final String CM_PARAMETER_KEY_PARENT_COMMENT_ID = "parent_comment_id";
    public static final String CM_PARAMETER_KEY_PLATFORM_CODE = "platform_code";
    public static final String CM_PARAMETER_KEY_SERIES_ID = "seriesId";
    public static final String CM_PARAMETER_KEY_TITLE = "title";
    public static final String CM_PARAMETER_KEY_THUMBNAIL_URL = "thumbnailUrl";
    public static final String CM_PARAMETER_KEY_USER_PHOTO = "user_photo";
    public static final String CM_PARAMETER_KEY_TOTAL_COUNT = "totalCount";
    public static final String CM_PARAMETER_KEY_TYPE = "type";
    public static final String CM_PARAMETER_KEY_VOD_TYPE = "vodType";
    public static final String CM_PARAMETER_KEY_SNS_FLAG = "snsFlg";
    public static final String CM_PARAMETER_KEY_UUID = "uuid";
    public static final String CM_PARAMETER_KEY_REFER_CODE = "ReferCode";

    /**
     * Comment order codes: "R" here has the same value as CM_PARAMETER_SORT_ORDER_TYPE_LATEST, so
     * the meaning of a code depends on which request carries it.
     */
    public static final String CM_PT_COMMENT_TYPE_RECENT = "R";
    public static final String CM_PT_COMMENT_TYPE_LIKE = "L";

    public static final String CONSTANT_KEY_VALUE_EMPTY = "";
    public static final String CONSTANT_KEY_VALUE_SLASH = "/";
    public static final String CONSTANT_KEY_VALUE_OPEN_BRACKET = "(";
    public static final String CONSTANT_KEY_VALUE_CLOSE_BRACKET = ")";
    public static final String CONSTANT_KEY_VALUE_COMMA = ",";
    public static final String CONSTANT_KEY_VALUE_DOT = ".";
    public static final String CONSTANT_KEY_VALUE_N = "N";
    public static final String CONSTANT_KEY_VALUE_Y = "Y";


    /**
     * Comparisons must use these values, not the constant names, because some differ. ENDING holds
     * "END", IMAGE holds "IMG" and LINK_RELATION holds "RELATION".
     */
    public static final String PT_CONTENT_TYPE_ALBUM = "ALBUM";
    public static final String PT_CONTENT_TYPE_ARTIST = "ARTIST";
    public static final String PT_CONTENT_TYPE_COVER = "COVER";
    public static final String PT_CONTENT_TYPE_ENDING = "END";
    public static final String PT_CONTENT_TYPE_IMAGE = "IMG";
    public static final String PT_CONTENT_TYPE_LINK_RELATION = "RELATION";
    public static final String PT_CONTENT_TYPE_MNET_VOTE = "MNET_VOTE";
    public static final String PT_CONTENT_TYPE_MWAVE_VOTE = "MWAVE_VOTE";
    public static final String PT_CONTENT_TYPE_PLAY_LIST = "PLAYLIST";
    public static final String PT_CONTENT_TYPE_RECOMMEND = "RECOMMEND";
    public static final String PT_CONTENT_TYPE_SONG = "SONG";
    public static final String PT_CONTENT_TYPE_TEXT = "TEXT";
    public static final String PT_CONTENT_TYPE_VOD = "VOD";


    /**
     * The protocol action keys share the library package prefix, while the toast insert and delete
     * values are plain words.
     */
    public static final String CM_PARAMETER_PROTOCOL_KEY_ACTION = "com.cj.enm.chmadi.lib.ACTION";
    public static final String CM_PARAMETER_PROTOCOL_KEY_ACTION_BOOK_MARK_TOAST = "com.cj.enm.chmadi.lib.ACTION_BOOKMARK_TOAST";
    public static final String CM_PARAMETER_PROTOCOL_KEY_ACTION_LOGIN_POPUP = "com.cj.enm.chmadi.lib.ACTION_LOGIN_POPUP";
    public static final String CM_PARAMETER_PROTOCOL_KEY_BOOK_MARK_TOAST_INSERT = "insert";
    public static final String CM_PARAMETER_PROTOCOL_KEY_BOOK_MARK_TOAST_DELETE = "delete";


    /**
     * The start, middle and end markers are the single letters S, M and E.
     */
    public static final String CM_PT_VOD_PHONE_TYPE = "tkn_and_stream_vod";
    public static final String CM_PT_VOD_OS_TYPE = "5003";
    public static final String CM_PT_VOD_MEDIA_VOD_TYPE = "VOD";
    public static final String CM_PT_VOD_START_TYPE = "S";
    public static final String CM_PT_VOD_MIDDLE_TYPE = "M";
    public static final String CM_PT_VOD_END_TYPE = "E";

    /**
     * These suffixes begin with a slash while CM_PT_COMMENT ends with one. Joining CM_PT_COMMENT +
     * "42" + CM_PT_COMMENT_LIST gives ".../comment/list/42/page" with no doubled slash.
     */
    public static final String CM_PT_COMMENT_LIST = "/page";
    public static final String CM_PT_COMMENT_REPLY_LIST = "/reply";
    public static final String CM_PT_COMMENT_REPORT_TYPE = "reportType";
    /**
     * There are eight report codes, R1 through R8, sent under the reportType key.
     */
    public static final String CM_PT_COMMENT_REPORT_TYPE_ONE = "R1";
    public static final String CM_PT_COMMENT_REPORT_TYPE_TWO = "R2";
    public static final String CM_PT_COMMENT_REPORT_TYPE_THREE = "R3";
    public static final String CM_PT_COMMENT_REPORT_TYPE_FOUR = "R4";
    public static final String CM_PT_COMMENT_REPORT_TYPE_FIVE = "R5";
    public static final String CM_PT_COMMENT_REPORT_TYPE_SIX = "R6";
    public static final String CM_PT_COMMENT_REPORT_TYPE_SEVEN = "R7";
    public static final String CM_PT_COMMENT_REPORT_TYPE_EIGHT = "R8";
    public static final String CM_PT_COMMENT_REPORT_GMCODE = "report_gmcode";
    public static final String CM_PT_COMMENT_REPORT_DESC = "reportDesc";

    /**
     * The share types are two-letter codes, while the device type is the word "app".
     */
    public static final String CM_PT_SNS_TWITTER_TYPE = "tw";
    public static final String CM_PT_SNS_FACEBOOK_TYPE = "fb";
    public static final String CM_PT_SNS_KAKAOSTORY_TYPE = "ks";
    public static final String CM_PT_SNS_KAKAOTALK_TYPE = "kt";
    public static final String CM_PT_SNS_DEVICE_TYPE = "app";


    /**
     * Fixed values for the search request keys: index, app type, refer code and keyword return.
     */
    public static final String CM_KEY_VALUE_SEARCH_INDEX = "all";
    public static final String CM_KEY_VALUE_SEARCH_APP_TYPE = "MOBILEAPP";
    public static final String CM_KEY_VALUE_SEARCH_REFER_CODE = "0001";
    public static final String CM_KEY_VALUE_SEARCH_KEYWORD_RETURN = "1";

    public static final String CM_PARAMETER_PLAYLIST_PLAY_NO = "play_no";

    public static final String CM_LANG_TYPE_VALUE = "KOR";

    /**
     * The quality values rise from LOW to FHD (300 < 800 < 2048 < 5120), so a plain numeric
     * comparison ranks them.
     */
    public static final int CM_PARAMETER_QUALITY_TYPE_LOW = 300;
    public static final int CM_PARAMETER_QUALITY_TYPE_NORMAL = 800;
    public static final int CM_PARAMETER_QUALITY_TYPE_HD = 2048;
    public static final int CM_PARAMETER_QUALITY_TYPE_FHD = 5120;

    /**
     * The more-list types and the sort types below both use 0 to 2, so the two sets overlap and
     * must not be mixed.
     */
    public static final int CM_MAIN_MORE_TYPE_SORT = 0;
    public static final int CM_MAIN_MORE_TYPE_BOOK_MARK = 1;
    public static final int CM_MAIN_MORE_TYPE_LIKE = 2;

    /**
     * Each sort index pairs by name with an order code and a protocol word. LATEST goes with "R"
     * and "new", DAY with "D" and "daily", and WEEK with "W" and "weekly".
     */
    public static final int CM_MAIN_SORT_TYPE_LATEST = 0;
    public static final int CM_MAIN_SORT_TYPE_DAY = 1;
    public static final int CM_MAIN_SORT_TYPE_WEEK = 2;

    public static final String CM_PARAMETER_SORT_ORDER_TYPE_LATEST = "R";
    public static final String CM_PARAMETER_SORT_ORDER_TYPE_DAY = "D";
    public static final String CM_PARAMETER_SORT_ORDER_TYPE_WEEK = "W";

    public static final String CM_PARAMETER_PROTOCOL_KEY_MAIN_SORT_NEW = "new";
    public static final String CM_PARAMETER_PROTOCOL_KEY_MAIN_SORT_DAILY = "daily";
    public static final String CM_PARAMETER_PROTOCOL_KEY_MAIN_SORT_WEEKLY = "weekly";


    public static final String CM_MY_MENU_TYPE_BOOK_MARK_LIST = "bookmark";
    public static final String CM_MY_MENU_TYPE_LIKE_LIST = "like";


    /**
     * The page defaults are strings, so arithmetic needs Integer.parseInt first. A general list
     * defaults to 24 items and the ending comments to 3.
     */
    public static final String CM_DEFAULT_PAGE_NUM_VALUE = "1";
    public static final String CM_DEFAULT_PAGE_SIZE_VALUE = "24";
    public static final String CM_ENDING_COMMENT_PAGE_SIZE_VALUE = "3";

    /**
     * Despite the MIME name, these hold file extensions with a leading dot, suited to an endsWith
     * check. Both .jpg and .jpeg appear, so a check must test each.
     */
    public static final String CM_IMAGE_MIME_TYPE_JPG = ".jpg";
    public static final String CM_IMAGE_MIME_TYPE_JPEG = ".jpeg";
    public static final String CM_IMAGE_MIME_TYPE_PNG = ".png";
    public static final String CM_IMAGE_MIME_TYPE_GIF = ".gif";

    /**
     * These are Android application package names, in the form PackageManager and
     * Intent.setPackage take.
     */
    public static final String CM_KAKAOSTORY_PACKAGE = "com.kakao.story";
    public static final String CM_KAKAOTALK_PACKAGE  = "com.kakao.talk";
    /**
     * Single-character strings used in text building, alongside the other CONSTANT_KEY_VALUE
     * entries.
     */
    public static final String CONSTANT_KEY_VALUE_BLANK = " ";
    public static final String CONSTANT_KEY_VALUE_PERCENT = "%";

    /**
     * Prefix placed before a content id; "chmadi-cont-" + "57" gives "chmadi-cont-57".
     */
    public static final String CM_CHMADI_CONTENT_ID = "chmadi-cont-";


    /**
     * These detail addresses are fixed and not built from SERVER_URL, so a change to the server
     * base leaves them untouched. Each ends in a slash, so an appended album, artist or track id
     * becomes the last path segment.
     */
    public static final String CM_DETAIL_INFO_ALBUM_URL = "http://m.fenretra.com/album/";
    public static final String CM_DETAIL_INFO_ARTIST_URL = "http://m.fenretra.com/artist/";
    public static final String CM_DETAIL_INFO_SONG_URL = "http://m.fenretra.com/track/";


}

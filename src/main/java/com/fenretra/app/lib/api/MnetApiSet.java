/*
 * Holds the host names and endpoint paths the app calls, and builds request URLs from them. Host
 * constants are made once, when the class is initialized, by makeDomain. makeDomain joins labels
 * with dots, adds an http or https scheme or none, and passes the result through
 * ServerSetting.url. Each instance keeps one ApiMode per host group, all starting at LIVE. The
 * get…BaseUrl methods read that mode, append the matching host to the caller's StringBuilder, and
 * then append the caller's path, which is usually one of the relative URL_ constants. Some URL_
 * constants already carry a fixed host, and no mode setting affects them.
 */
package com.fenretra.app.lib.api;

import com.fenretra.app.lib.config.ConfigDataUtils;

public class MnetApiSet {

	/**
	 * STAGE and DEV each select their own host constant in the base-URL switches; LIVE shares the
	 * default branch with any other value.
	 */
	public enum ApiMode {
        LIVE, STAGE, DEV
    }

    protected static final String DOMAIN_HERA_LIVE = makeDomain(false, new String[] {"hera", "mnet", "com"});
    protected static final String DOMAIN_HERA_STAGE = makeDomain(false, new String[] {"shera", "mnet", "com"});
    protected static final String DOMAIN_HERA_DEV = makeDomain(false, new String[] {"dhera", "mnet", "com"});
    
    /**
     * Content hosts for getContentBaseUrl, built over http like the Hera group. The environment
     * label is the first of four parts, so for example {"x","y","z","w"} joins as x.y.z.w.
     */
    protected static final String DOMAIN_CONTENT_API_MNET_COM_LIVE = makeDomain(false, new String[] {"content", "api", "mnet", "com"});
    protected static final String DOMAIN_CONTENT_API_MNET_COM_STAGE = makeDomain(false, new String[] {"scontent", "api", "mnet", "com"});
    protected static final String DOMAIN_CONTENT_API_MNET_COM_DEV = makeDomain(false, new String[] {"dcontent", "api", "mnet", "com"});

    /**
     * These hosts carry no scheme, unlike the other groups. getSaBaseUrl puts
     * ConfigDataUtils.getStProtocol() and "://" in front at call time, so the value here is
     * "sa.fenretra.com".
     */
    protected static final String DOMAIN_SA_LIVE = makeDomain(new String[] {"sa", "mnet", "com"});
    protected static final String DOMAIN_SA_STAGE = makeDomain(new String[] {"ssa", "mnet", "com"});
    protected static final String DOMAIN_SA_DEV = makeDomain(new String[] {"dsa", "mnet", "com"});

    /**
     * All three modes are built from identical parts, so the host that getHeraLogBaseUrl appends
     * is the same whatever apiModeHeraLog holds.
     */
    protected static final String DOMAIN_HERALOG_LIVE = makeDomain(false, new String[] {"heralog", "mnet", "com"});
    protected static final String DOMAIN_HERALOG_STAGE = makeDomain(false, new String[] {"heralog", "mnet", "com"});
    protected static final String DOMAIN_HERALOG_DEV = makeDomain(false, new String[] {"heralog", "mnet", "com"});

    /**
     * getShareUrl appends this host with no mode switch. The on-air variant uses the same parts
     * and then concatenates its path after ServerSetting.url has run, so that function only ever
     * sees the bare scheme and host.
     */
    protected static final String DOMAIN_SHARE = makeDomain(false, new String[] {"m", "mnet", "com"});
    protected static final String DOMAIN_SHARE_ONAIR = makeDomain(false, new String[] {"m", "mnet", "com"}) + "/tv/onair";

    protected static final String DOMAIN_BILL_LIVE = makeDomain(true, new String[] {"bill", "mnet", "com"});
    protected static final String DOMAIN_BILL_STAGE = makeDomain(true, new String[] {"sbill", "mnet", "com"});
    protected static final String DOMAIN_BILL_DEV = makeDomain(true, new String[] {"tbill", "mnet", "com"});

    /**
     * Also https, picked by getMnetApiBaseUrl from apiModeMnetApi. The environment label is the
     * first part, so only that label differs between the three.
     */
    protected static final String DOMAIN_MNET_API_LIVE = makeDomain(true, new String[] {"mnetapi", "mnet", "com"});
    protected static final String DOMAIN_MNET_API_STAGE = makeDomain(true, new String[] {"smnetapi", "mnet", "com"});
    protected static final String DOMAIN_MNET_API_DEV = makeDomain(true, new String[] {"tmnetapi", "mnet", "com"});

    /**
     * A single https host with no mode, appended by getGenieSyncSongs every time. A part may
     * itself contain a dot: makeDomain only inserts dots between parts and never inspects them.
     */
    protected static final String DOMAIN_GENIE_API = makeDomain(true, new String[] {"hub", "genie", "co.kr"});

    /**
     * Relative paths begin with a slash because the base-URL methods append the path directly
     * after a host, and makeDomain leaves no trailing slash.
     */
    protected static final String URL_AGREE_DEVICE = "/mobile/mr/deviceAgreeIns";
    protected static final String URL_CHECK_AGREE_DEVICE = "/mobile/mr/devicAgreeChk";
    protected static final String URL_DEVICE_REG = "/mobile/mr/deviceReg.asp";

    /**
     * The menu path exists once without a version and once per version segment. Choosing among
     * them is left to the caller, since nothing in this class selects one.
     */
    protected static final String URL_MAIN_MENU = "/mobile/menu";
    protected static final String URL_MAIN_MENU_V316 = "/mobile/v3.1.6/menu";
    protected static final String URL_MAIN_MENU_V324 = "/mobile/v3.2.4/menu";
    protected static final String URL_MAIN_MENU_V327 = "/mobile/v3.2.7/menu";
    protected static final String URL_MAIN_MENU_V332 = "/mobile/v3.3.2/menu";
    protected static final String URL_MAIN_MENU_V335 = "/mobile/v3.3.5/menu";
    protected static final String URL_MAIN_MENU_V341 = "/mobile/v3.4.1/menu";
    protected static final String URL_MAIN_MENU_V350 = "/mobile/v3.5.0/menu";
    protected static final String URL_MAIN_MENU_V358 = "/mobile/v3.5.8/menu";
    protected static final String URL_PLAY_EVENT_INFO = "/mobile/v3.4.2/newPlayList";

    /**
     * From here some constants are public, so any code can read them; the protected ones are
     * visible only to subclasses and to this package.
     */
    public static final String URL_GET_SHARE_ID = "/share/insert";
    public static final String URL_SEND_SERVICE_REQUEST                = "/etc/srvReport";
    public static final String URL_SEND_ERROR_LOG                = "/log/mobile/error";
    public static final String URL_CONTENTS_SEARCH_ISSUE                = "/search/issue";
    /**
     * The trailing slash means that whatever is appended after this path follows without another
     * separator; a leading slash on that text would produce a double slash.
     */
    public static final String URL_PLAYER_VIDEO_RECOM_MV                = "/recomm/recomMv/";
    public static final String URL_VIDEOPLAYER_BANNER                = "/mobile/vodBanner";
    public static final String URL_RADIO_STATION                   = "/radio/channel";
    /**
     * %1$s is a positional placeholder in java.util.Formatter syntax. The path stays incomplete
     * until a formatting call replaces it with its first argument.
     */
    public static final String URL_RADIO_STATION_SONG_LIST            = "/radio/channel/%1$s/song";
    public static final String URL_SONG_RECOMM = "/song/";
    public static final String URL_PLAYER_USER_BILL_CHECK = "/player/userBillCheckUinfo";
    public static final String URL_PLAYER_VIDEO_RECOM_CLIP                = "/recomm/recomCl/";
    public static final String URL_TVING_COUPON_GATE            = "/mobile/pay/tving_coupon_gateway.asp";
    public static final String URL_MAIN_CHART_V322 = "/mobile/v3.2.2/native/realchart";

    /**
     * Token paths are relative like the others; the host they go after is decided by whichever
     * base-URL method the caller uses.
     */
    protected static final String URL_STREAM_GET_TOCKEN_V368 = "/api_v2/stream_gentoken.v368.asp";
    protected static final String URL_STREAM_GET_TOCKEN_DOWN = "/token/down";
    protected static final String URL_STREAM_GET_TOCKEN_AOD = "/token/aod";
    protected static final String URL_STREAM_GET_TOCKEN_VOD = "/token/vod";
    protected static final String URL_STREAM_LOG = "/log/mobile/general";
    protected static final String URL_STREAM_BILL_LOG = "/log/mobile/account";

    protected static final String URL_MUISC_URL = "/song/song_ids";

    /**
     * Endpoint 리스트.
     */
    public static final String URL_MAIN_CHART_V341 ="/mobile/v3.4.1/native/realchart";
    /**
     * These constants are named URI_ rather than URL_, but like the URL_ paths they are relative
     * and need a host in front.
     */
    public static final String URI_SHOW_DATA = "/mobile/beacon/showData";
    public static final String URI_SHOW_HISTORY = "/mobile/beacon/showHistory";
    protected static final String URL_MASTERS_MAIN = "/mobile/masters";
    protected static final String URL_MASTERS_MAGAZINE_MORE = "/masters/magazine/";
    public static final String URL_CONTENTS_BANNER = "/mobile/appBanner";
    public static final String URL_MAIN_MUSICVIDEO = "/mobile/native/musicvideo";
    public static final String URL_MAIN_MUSIC_CONTENT_V358 = "/mobile/v3.5.8/native/music";
    public static final String URL_MAIN_MUSIC_CONTENT_V350 = "/mobile/native/music";
    public static final String URL_MAIN_MUSIC_CONTENT_V342 = "/mobile/v3.4.2/native/mnetmusic";
    public static final String URL_MAIN_MUSIC_CONTENT_V341 ="/mobile/v3.4.1/native/mnetmusic";
    public static final String URL_MAIN_MUSIC_CONTENT = "/mobile/native/mnetmusic";
     public static final String URL_MAIN_MUSIC_CONTENT_V357 = "/mobile/v3.5.7/native/music";
    public static final String URL_MAIN_HDVIDEO = "/mobile/native/hdlive";
    public static final String URL_MAIN_TV_CONTENT_V350 = "/mobile/native/tv";
    public static final String URL_MAIN_ME_CONTENT_V361 = "/mobile/v3.6.1/native/me";//콘텐츠 홈 me(마이탭)
    public static final String URL_MAIN_ME_CONTENT = "/mobile/native/me";//콘텐츠 홈 me(마이탭)
    public static final String URL_MAIN_NEWALBUM = "/mobile/native/newalbum";
    public static final String URL_MAIN_CHART = "/mobile/native/realchart";

    public static final String URL_MAIN_PLAYLIST = "/mobile/native/playlist";
    public static final String URL_MAIN_PLAYLIST_V321 = "/mobile/v.3.2.1/native/playlist";

    protected static final String URL_MNET_TV_MAIN = "/mobile/tvMain";
    protected static final String URL_MNET_TV_MAIN_V327 = "/mobile/v3.3.8/tvMain";
    protected static final String URL_MOBILE_HD_LIVE = "/hdlive/list";
    protected static final String URL_MNET_TV_PROGRAM = "/program/main";
    protected static final String URL_MNET_TV_SCHEDULE = "/program/onair";
    protected static final String URL_MNET_TV_PROGRAM_LIST = "/program/list";
    protected static final String URL_MNET_TV_VOD_LIST = "/program/vod_all_list";
    protected static final String URL_MNET_TV_LIVECHAT = "/program/livechat";
    protected static final String URL_MNET_TV_LIVECHAT_V320 = "/program/v3.2.0/livechat";

    protected static final String URL_MAIN_ALL_2_1 = "/3.0/mobile/main/mobile_main_all_if_gateway.asp";

    protected static final String URL_COUPON_BILL_REGIST = "/coupon/mobile/coupon_index.asp";

    protected static final String URL_MAIN_ALL_3_0 = "/mobile/main";

    protected static final String URL_DRM_TIME_SERVER = "/mobile/info/timeServer";

    protected static final String URL_LIKE = "/like/";
    protected static final String URL_LIKE_V321 = "/like/v3.2.1/";

    protected static final String URL_ARTIST_LIKE = "/like/artist";
    protected static final String URL_ARTIST_LIKE_V321 = "/like/v3.2.1/artist";

    protected static final String URL_ALBUM_LIKE = "/like/album";
    protected static final String URL_ALBUM_LIKE_V321 = "/like/v3.2.1/album";

    protected static final String URL_SONG_LIKE = "/like/song";
    protected static final String URL_SONG_LIKE_V321 = "/like/v3.2.1/song";

    protected static final String URL_VOD_LIKE = "/like/vod";
    protected static final String URL_VOD_LIKE_V321 = "/like/v3.2.1/vod";

    protected static final String URL_PROGRAM_LIKE_V321 = "/like/v3.2.1/program";

    protected static final String URL_MASTERS_GENRELIST = "/genre/masters/";
    /**
     * The placeholder sits at the end, so formatting with argument "k" gives /chart/total/k; the
     * versioned variants below format the same way.
     */
    protected static final String URL_MUSIC_CHART = "/chart/total/%1$s";
    protected static final String URL_MUSIC_CHART_MCOUNTDOWN = "/chart/mcountdown";
    protected static final String URL_MUSIC_CHART_MCOUNTDOWN_INFO = "/chart/mcountdown/voteInfo";
    protected static final String URL_MUSIC_CHART_V322="/chart/v3.2.2/total/%1$s";
    protected static final String URL_MUSIC_CHART_V341="/chart/v3.4.1/total/%1$s";
    protected static final String URL_MUSIC_CHART_ERACHART_KPOP_V341 = "/chart/v3.4.1/erachart/01";
    protected static final String URL_MUSIC_CHART_ERACHART_POP_V341 = "/chart/v3.4.1/erachart/02";


    protected static final String URL_MUSIC_ALBUM = "/album/";
    protected static final String URL_MUSIC_ALBUM_V327 = "/album/v327/";
    protected static final String URL_MUSIC_SONG = "/mobile/song/mobile_song_if_gateway.asp";

    protected static final String URL_MUSIC_LYRICS = "/song/%1$s/lyric";

    protected static final String URL_MUSIC_ARTIST = "/mobile/artist/mobile_artist_if_gateway.asp";
    protected static final String URL_MUSIC_NEWEST_ALBUM_ALL_GENRE = "/mobile/newmusic/mobile_newmusic_if_gateway.asp";

    protected static final String URL_PLAY_INFO = "/play/info";
    protected static final String URL_PLAY_LIST_SUBSCRIPTION_ALL = "/play/follow/all";
    protected static final String URL_PLAY_LIST_SUBSCRIPTION_USER = "/play/follow/user";
    protected static final String URL_PLAY_LIST_SUBSCRIPTION_STYLER = "/play/follow/musicstyler";
    protected static final String URL_PLAY_LIST_INSERT = "/play/insert";
    protected static final String URL_PLAY_LIST_V312_INSERT = "/play/v3.1.2/insert";
    protected static final String URL_PLAY_LIST_UPDATE = "/play/update/";
    protected static final String URL_PLAY_LIST_FAVORITE = "/play/v3.1.2/update/favorite/";
    protected static final String URL_PLAY_LIST_DELETE = "/play/delete";
    protected static final String URL_PLAY_LIST_INFO = "/play/v3.4.2/info/";
    protected static final String URL_PLAY_LIST_VIEWCNT_UPDATE = "/play/update/viewcnt/";
    protected static final String URL_PLAY_LIST_FOLLOW = "/play/follow";
    protected static final String URL_PLAY_FOLLOW_USER_INFO = "/play/follow/user_info";
    protected static final String URL_PLAY_FOLLOW_USER_INFO_V316 = "/play/v3.1.6/follow/user_info";
    protected static final String URL_PLAY_FOLLOWER_LIST = "/play/follow/follower_list";
    protected static final String URL_PLAY_LIST_ITEM_INSERT = "/play/list/";
    protected static final String URL_PLAY_LIST_ITEM_INSERT_V331 = "/play/v3.3.1/list/";
    protected static final String URL_PLAY_LIST_INDIVIDUAL_MUSIC_ITEM = "/play/list/01/";
    protected static final String URL_PLAY_LIST_INDIVIDUAL_VIDEO_ITEM = "/play/list/02/";
    protected static final String URL_PLAY_OPEN_BEST = "/play/open/best";
    protected static final String URL_PLAY_OPEN_LIST = "/play/open/list";
    protected static final String URL_PLAY_LIST_LIKE = "/like/play";
    protected static final String URL_PLAY_LIST_LIKE_V321 = "/like/v3.2.1/play";
    protected static final String URL_PLAY_LIST_TOTAL_COUNT = "/play/count/user";
    protected static final String URL_USER_PLAY_OPEN_LIST = "/play/open/user";
    protected static final String URL_USER_PLAY_OPEN_LIST_V316 = "/play/v3.1.6/open/user";
    protected static final String URL_PLAY_LIST_RELATION_VOD_LIST = "/play/open/relation/vod/";
    /**
     * Unlike the relative paths around it, these three are full URLs: getSearchCodeAPIUrl supplies
     * an http host while the class initializes. Calling a static method before its declaration is
     * legal, because textual ordering rules apply to field reads, not to method calls.
     */
    protected static final String URL_PLAY_LIST_SEARCH_ALBUM = getSearchCodeAPIUrl() + "/search/3.0/playlist.album.asp";
    protected static final String URL_PLAY_LIST_SEARCH_SONG = getSearchCodeAPIUrl() + "/search/3.0/playlist.song.asp";
    protected static final String URL_PLAY_LIST_SEARCH_VIDEO = getSearchCodeAPIUrl() + "/search/3.0/playlist.video.asp";

    protected static final String URL_MUSICSTYLER_CREATOR_LIST = "/play/musicstyler/user";

    protected static final String URL_PLAY_CHART_LIST = "/play/chart/list";
    protected static final String URL_PLAY_CHART_USER = "/play/chart/user";
    protected static final String URL_PLAY_CHART_USER_v321 = "/play/v3.2.1/chart/user";

    protected static final String URL_PLAY_LIST_V312 = "/play/v3.1.2/";
    protected static final String URL_PLAY_LIST_V316 = "/play/v3.1.6/";
    protected static final String URL_PLAY_LIST_V342 = "/play/v3.4.2/";
    protected static final String URL_PLAY_LIST_V368 = "/play/v3.6.8/";

    protected static final String URL_NOCACHE_ALBUM = "/nocache/album/";
    protected static final String URL_NOCACHE_ALBUM_V320 = "/nocache/v3.2.0/album/";

    protected static final String URL_CURATION_MUSIC_STYLER = "/curation/play";
    protected static final String URL_SEARCH_KEYWORD = "/search/keyword";
    /**
     * This full URL already carries a query string, so any further parameter must be joined with &
     * rather than ?.
     */
    protected static final String URL_SEARCH_KEWORD_DAILY = getSearchAPIUrl() + "/search/popularkeyword?category=realtime";
    public static final String URL_HISTORY_LIKE_PLAYLIST                = "/like/play";
    public static final String URL_HISTORY_LIKE_SONG            = "/like/song";
    public static final String URL_HISTORY_LIKE_SONG_V320            = "/like/v3.2.0/song";
    public static final String URL_HISTORY_LIKE_MADI                = "/chmadi/like/my";
    public static final String URL_HISTORY_MYCHART            = "/last/mychart";
    public static final String URL_HISTORY_LIKE_ALBUM                = "/like/album";
    public static final String URL_HISTORY_LIKE_ARTIST                 = "/like/artist";
    public static final String URL_HISTORY_LIKE_VIDEO = "/like/vod";
    public static final String URL_HISTORY_LIKE_VIDEO_V320 = "/like/v3.2.0/vod";
    public static final String URL_HISTORY_RECENT_VIDEO = "/last/vod";
    public static final String URL_HISTORY_RECENT_SONG = "/last/song";
    protected static final String URL_CURATION_LIST_THEME = "/curation/theme/list";
    protected static final String URL_CURATION_LIST_THEME_V312 = "/curation/v3.1.2/theme/list";
    protected static final String URL_CURATION_LIST_THEME_V345 = "/curation/v3.4.5/theme/list";
    protected static final String URL_CURATION_THEME = "/curation/theme/code";

    protected static final String URL_CURATION_MAIN = "/curation/main";
    public static final String URL_CURATION_MAIN_V2 = "/mobile/curationMain";
    public static final String URL_CURATION_MAIN_V325 = "/mobile/v3.2.5/curationMain";
    public static final String URL_CURATION_MAIN_V342 = "/mobile/v3.4.2/curationMain";


    protected static final String URL_GENRE_CODE = "/genre/code";

    protected static final String URL_GENRE_CODE_V337 = "/genre/v3.3.7/code";
    protected static final String URL_ONAIR_LOG = "/log/livechat";

    public static final String URL_GENRE_RENEW_LIST = "/genre/rebirth";
    public static final String URL_GENRE_RENEW_DETAIL = "/genre/rebirth/info/";
    public static final String URL_CHART_INFO_STANDARD = "/chart/standard/";
    public static final String URL_PERIOD_CHART_INFO_STANDARD = "/chart/standard/6/";

    /**
     * The era chart path takes its code through %1$s, while the two fixed era chart constants
     * above have their codes written into the path.
     */
    protected static final String URL_PERIOD_CHART = "/chart/native/erachart/%1$s";
    protected static final String URL_DETAIL_COMMENT_LIST = "/comment/get/";
    /**
     * These end in a hyphen, so the appended text is joined straight onto that prefix with no
     * slash; for example, appending 12 gives /comment/list/mnet-12.
     */
    protected static final String URL_COMMENT_LIST = "/comment/list/mnet-";
    protected static final String URL_COMMENT_COMMENT_LIST = "/comment/list/";
    protected static final String URL_COMMENT_REGISTER = "/comment/insert/mnet-";
    protected static final String URL_COMMENT_UPDATE = "/comment/update/mnet-";
    protected static final String URL_COMMENT_DELETE = "/comment/delete/mnet-";
    protected static final String URL_DETAIL_CLIP = "/clip/";
    protected static final String URL_DETAIL_SONG = "/song/";
    protected static final String URL_DETAIL_SONG_V316 = "/song/v3.1.6/";

    /**
     * %1$s and %2$s take the first and second formatting arguments in that order. For example,
     * arguments "a" and "b" give /MnetInterface/a/b/UseB2BCoupon.
     */
    public static final String URL_COUPON_USE = "/MnetInterface/%1$s/%2$s/UseB2BCoupon";
    public static final String URL_COUPON_USE_MOBILE_USE = "/pay/mobile/b2bCouponUse";


    protected static final String URL_DETAIL_MV = "/mv/";
    protected static final String URL_DETAIL_PROGRAM = "/program/";
    protected static final String URL_DETAIL_PROGRAM_CLIP = "/program/clip/list";
    protected static final String URL_DETAIL_PROGRAM_VIDEO = "/program/vod_list";
    protected static final String URL_DETAIL_ARTIST = "/artist/";
    protected static final String URL_DETAIL_ARTIST_V344 = "/artist/v3.4.4/";
    public static final String URL_DETAIL_ARTIST_SONG_V2 = "/artist/v3.1.2/";
    public static final String URL_DETAIL_ARTIST_SONG_V320 = "/artist/v3.2.0/";
    public static final String URL_DETAIL_ARTIST_SONG_V344 = "/artist/v3.4.4/";
    protected static final String URL_LISTENER = "/nocache/song/";
    protected static final String URL_NEWRELEASE_ALBUM = "/newrelease/album/%1$s";
    protected static final String URL_NEWRELEASE_V3_ALBUM = "/newrelease/v3.1.2/album/%1$s";
    protected static final String URL_NEWRELEASE_V3_MUSIC = "/newrelease/song/%1$s";

    public static final String URL_MORE_MNET                = "/etc/more/list";

    protected static final String URL_CDQ_STREAMING_ZONE = "/newrelease/cdq";

    protected static final String URL_RECOMM_PERSONAL = "/recomm/personal";

    /**
     * %s is non-positional: it consumes the next argument, which here is the first, so one
     * argument fills it.
     */
    protected static final String URL_BUY_TICKET_PPS = "/pay/app/%s/";
    protected static final String URL_BUY_TICKET = "/pay/";
    protected static final String URL_ALBUM_BUY = "/buy/mobile/buy_discount_goods.asp";
    protected static final String URL_CDQ_BUY_BILL = "/interface/mobile/quick_paycheckInfo.asp";
    protected static final String URL_LGT_WEB_BUY_BILL = "/interface/mobile/quick_paycheckInfo_lgt.asp";
    public static final String URL_ADULTCHECK_INSERT = "/log/aod_adultchk_ins.asp";
    /**
     * A single %s placed mid-path. Formatting with "7" gives /album/7/photo.
     */
    protected static final String URL_ALBUM_BOOKLET = "/album/%s/photo";
    protected static final String URL_DOWNLOAD_INFO = "/pay/mobile/downInfo";
    protected static final String URL_DOWNLOAD_INFO_LGT = "/mobile/lgt/down.MP3.info.asp";
    protected static final String URL_DOWNLOAD_LGT_EXEC = "/mobile/lgt/down.exec.asp";
    protected static final String URL_DOWNLOAD_BUY = "/pay/mobile/downBuy";
    protected static final String URL_DOWNLOAD_MP3_TOKENCHECK = "/pay/mobile/mp3/payToken";
    protected static final String URL_DOWNLOAD_MP3_PAYCHECK = "/pay/mobile/mp3/payCheck";
    protected static final String URL_DOWNLOAD_MAQ_TOKENCHECK = "/pay/mobile/maq/payToken";
    protected static final String URL_DOWNLOAD_MAQ_PAYCHECK = "/pay/mobile/maq/payCheck";
    protected static final String URL_DOWNLOAD_CDQ_TOKENCHECK = "/pay/mobile/cdq/payToken";
    protected static final String URL_DOWNLOAD_CDQ_PAYCHECK = "/pay/mobile/cdq/payCheck";
    protected static final String URL_DOWNLOAD_ALBUM_ITEM_INFO = "/pay/mobile/packageItemInfo";
    protected static final String URL_DOWNLOAD_ALBUM_IS_BUY = "/pay/mobile/albumPurchase";
    protected static final String URL_MY_TICKET = "/member/mobile/ticketList";
    protected static final String URL_MY_USE_TICKET = "/member/mobile/myUseTicket";
    protected static final String URL_MY_COUPON_USED = "/member/mobile/v3.3.8/couponUsed";
    protected static final String URL_MY_COUPON_ENABLE = "/member/mobile/v3.3.8/couponEnable";
    protected static final String URL_REGULAR_TICKET = "/member/mobile/payInfo";
    protected static final String URL_COUPON_LIST = "/my/coupon";
    protected static final String URL_CANCEL_REGULAR_TICKET = "/member/mobile/batchpay";
    protected static final String URL_TICKET_LIST = "/my/ticketlist";
    protected static final String URL_MY_BUY_MUSIC = "/pay/mobile/buyList";
    protected static final String URL_MY_BUY_MUSIC_V321 = "/pay/v3.2.1/mobile/buyList";
    protected static final String URL_MY_BUY_MUSIC_LGUP = "/mobile/lgt/buyMP3.lst.asp";
    protected static final String URL_TSTORE_IAP_RECEIPT_CHECK_V321 = "/pay/v3.2.1/mobile/tstore_iap/receipt";
    protected static final String URL_TSTORE_IAP_PAYINFO_V321 = "/pay/v3.2.1/mobile/tstore_iap/payInfo";
    protected static final String URL_TSTORE_IAP_POLICY_CONFIRM= "/mobile/pay/tstore_iap/payagree_webview.asp";
			
    protected static final String URL_SETTING_CHECK_DEVICE = "/mobile/mr/deviceChk";
    protected static final String URL_SETTING_REGIST_DEVICE = "/mobile/mr/deviceReg";
    protected static final String URL_SETTING_MODIFY_DEVICE = "/mobile/mr/deviceEdit";
    protected static final String URL_SETTING_REGISTED_DEVICES = "/mobile/mr/deviceList";
    protected static final String URL_SETTING_DELETE_DEVICE = "/mobile/mr/deviceInit";
    protected static final String URL_SETTING_APP_VERSION = "/mobile/info/version";

    public static final String URL_CELEB_PLAYLIST                    = "/play/celeb/";

    public static final String URL_MEMBER_OUT_CHECK = "/member/mobile/withdrawalCheck";

    protected static final String URL_GENRE_LIST = "/genre/total/";
    protected static final String URL_GENRE_LIST_V337 = "/genre/v3.3.7/total/";
    public static final String URL_GENRE_CHART = "/chart/genre/";
    protected static final String URL_GENRE_PLAYLIST_V337 = "/play/chart/genre/";
    protected static final String URL_GENRE_REBIRTH_LIKE_V321 = "/like/v3.2.1/genre_rebirth";
    public static final String URL_HISTORY_LIKE__PLAYLIST_GENRE_REBIRTH = "/like/genre_rebirth";


    /**
     * Hosts for getMnetWebBaseUrl. LIVE is built from the same parts as DOMAIN_SHARE. DEV has four
     * parts, so its host gains one more leading label than the other two.
     */
    protected static final String DOMAIN_MNET_WEB_LIVE = makeDomain(false, new String[] {"m", "mnet", "com"});
    protected static final String DOMAIN_MNET_WEB_STAGE = makeDomain(false, new String[] {"sm", "mnet", "com"});
    protected static final String DOMAIN_MNET_WEB_DEV = makeDomain(false, new String[] {"dev","m", "mnet", "com"});

    public static String makeDomain(boolean isSecure, String[] spans) {
        StringBuilder domain = new StringBuilder();
        // depth is the part count, so the last index is depth - 1, and that index alone gets no
        // dot after it. An empty array skips the loop and leaves only the scheme.
        int depth = spans.length;

        if(isSecure) {
            domain.append("https://");
        } else {
            domain.append("http://");
        }

        for (int i = 0; i < spans.length; i++) {
            domain.append(spans[i]);
            if(i < depth - 1) {
                domain.append(".");
            }
        }
        return ServerSetting.url(domain.toString());
    }

    /**
     * Same joining as the overload above but with no scheme. It is used for the SA hosts, whose
     * scheme is chosen at call time. Example: {"sa","mnet","com"} gives "sa.fenretra.com".
     */
    public static String makeDomain(String[] spans) {
        // Here ServerSetting.url is handed a bare host such as a.b.c with no scheme. That is why
        // getSaBaseUrl has to supply the protocol itself.
        StringBuilder domain = new StringBuilder();
        int depth = spans.length;

        for (int i = 0; i < spans.length; i++) {
            domain.append(spans[i]);
            if(i < depth - 1) {
                domain.append(".");
            }
        }
        return ServerSetting.url(domain.toString());
    }


    /**
     * Full search URLs on two different http hosts. Each line calls makeDomain again, so the host
     * is built once per constant rather than shared, and no ApiMode field affects them.
     */
    protected static final String URL_SEARCH_ALL = getSearchAPIUrl() + "/search/3.0/total.asp";
    protected static final String URL_SEARCH_ALL_NEW = getSearchAPIUrl() + "/search/totalapp";
    protected static final String URL_SEARCH_SONG = getSearchCodeAPIUrl() + "/search/3.0/song.asp";
    protected static final String URL_SEARCH_ALBUM = getSearchCodeAPIUrl() + "/search/3.0/album.asp";
    protected static final String URL_SEARCH_ARTIST = getSearchCodeAPIUrl() + "/search/3.0/artist.asp";
    protected static final String URL_SEARCH_LYRIC = getSearchCodeAPIUrl() + "/search/3.0/lyrics.asp";
    protected static final String URL_SEARCH_VIDEO = getSearchAPIUrl() + "/search/3.0/tv.asp";
    protected static final String URL_SEARCH_VIDEO_V352 = getSearchAPIUrl() + "/search/tv";
    protected static final String URL_SEARCH_PLAYLIST = getSearchCodeAPIUrl() + "/search/3.0/playlist.asp";
    protected static final String URL_SEARCH_PLAYLIST_CREATOR = getSearchAPIUrl() + "/search/playuseropen";
    protected static final String URL_SEARCH_PROGRAM = getSearchAPIUrl() + "/search/program";

    /**
     * 서비스 하는 MR 가입 URL.
     */
    public static final String URL_LGT_MEMBER_JOIN_ID = makeDomain(true, new String[] {"newmember", "mnet", "com"}) + "/lgtctn/MobLgtCtn.asp";
    /**
     * A plain http host with its path added after ServerSetting.url has run. This differs from the
     * https join address just above.
     */
    public static final String URL_LGT_MEMBER_JOIN = makeDomain(false, new String[] {"m", "mnet", "com"}) + "/info/lgu";

    /**
     * 성인인증 URL.
     */
    public static final String URL_ADULT_AUTH = makeDomain(true, new String[]{"user", "mnet", "com:444"}) + "/common/ownAuth/initMnetAuthentication.html";
    /**
     * This is a query-string fragment, not a URL: it begins with returnURL= and embeds a full http
     * address. That address is built from the same parts as the HERALOG hosts, so apiModeHeraLog
     * does not affect it.
     */
    public static final String PARAM_ADULT_AUTH = "returnURL=" + makeDomain(false, new String[] {"heralog", "mnet", "com"}) + "/log/aod_log_mob_adultchk.asp";


    /**
     * CJ ONE 약관 동의 URL.
     */
    public static final String URL_CJONE_AUTH = makeDomain(true, new String[] {"newmember", "mnet", "com"}) + "/cjone/mob_cjim_agree.asp";
    /**
     * The return address shares the https host of URL_CJONE_AUTH; only the path differs.
     */
    public static final String URL_CJONE_AUTH_RETURN_URL = makeDomain(true, new String[] {"newmember", "mnet", "com"}) + "/cjone/agreeSuccess";


    /**
     * 웹뷰에서 사용하는 URL.
     */
    public static final String URL_WEBVIEW_MAGAZINE_MORE = makeDomain(false, new String[] {"m", "mnet", "com"})+ "/magazine"; // 엠지진 more

    /**
     * 내 프로필 이미지 업로드 URL.
     */
    public static final String URL_MY_PROFILE_UPLOAD_IMAGE = makeDomain(false, new String[] {"origin-img", "serve", "interest", "me"}) + "/saveProfileImage.php";
    /**
     * The constant ends in url=, so whatever is concatenated next becomes the value of that query
     * parameter.
     */
    public static final String URL_MY_PROFILE_DOWNLOAD_IMAGE = makeDomain(false, new String[] {"s", "iimg", "me"}) + "/profile.php?url=";

    /**
     * 관심월드 SNS URL.
     */
    public static final String URL_GET_SNS_CONTROL = makeDomain(false, new String[] {"mnetimg", "mnet", "com"}) + "/script/hd30_sns.js";

    /**
     * Each host group has its own per-instance mode, so two instances can point at different
     * environments. The setters accept null, and the matching base-URL method then throws
     * NullPointerException when it switches on that value.
     */
    private ApiMode apiModeHera = ApiMode.LIVE;
    private ApiMode apiModeSa = ApiMode.LIVE;
    private ApiMode apiModeContent = ApiMode.LIVE;
    private ApiMode apiModeHeraLog = ApiMode.LIVE;
    private ApiMode apiModeBill = ApiMode.LIVE;
    private ApiMode apiModeMnetApi = ApiMode.LIVE;
    private ApiMode apiModeMnetWeb = ApiMode.LIVE;

    public ApiMode getApiModeMnetWeb() {
        return apiModeMnetWeb;
    }

    /**
     * Takes effect on the next getMnetWebBaseUrl call. URLs already written into a buffer keep the
     * host they were built with.
     */
    public void setApiModeMnetWeb(ApiMode apiModeMnetWeb) {
        this.apiModeMnetWeb = apiModeMnetWeb;
    }

    public ApiMode getApiModeHera() {
        return apiModeHera;
    }

    /**
     * Only getHeraBaseUrl reads this mode; the HeraLog group has its own field.
     */
    public void setApiModeHera(ApiMode apiModeHera) {
        this.apiModeHera = apiModeHera;
    }

    public ApiMode getApiModeSa() {
        return apiModeSa;
    }

    public void setApiModeSa(ApiMode apiModeSa) {
        this.apiModeSa = apiModeSa;
    }

    public ApiMode getApiModeContent() {
        return apiModeContent;
    }

    public void setApiModeContent(ApiMode apiModeContent) {
        this.apiModeContent = apiModeContent;
    }

    public ApiMode getApiModeHeraLog() {
        return apiModeHeraLog;
    }

    public void setApiModeHeraLog(ApiMode apiModeHeraLog) {
        this.apiModeHeraLog = apiModeHeraLog;
    }

    public ApiMode getApiModeBill() {
        return apiModeBill;
    }

    public void setApiModeBill(ApiMode apiModeBill) {
        this.apiModeBill = apiModeBill;
    }

    public ApiMode getApiModeMnetApi() {
        return apiModeMnetApi;
    }

    public void setApiModeMnetApi(ApiMode apiModeMnetApi) {
        this.apiModeMnetApi = apiModeMnetApi;
    }



    /**
     * Writes rather than returns. It appends the Hera host for apiModeHera and then append to
     * buffer, after any text the buffer already holds. With a null buffer nothing happens and no
     * error is raised, and a null append adds the text null. Example: in STAGE with an empty
     * buffer and append "/x", the buffer ends as DOMAIN_HERA_STAGE followed by /x.
     */
    public void getHeraBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            // A switch on an enum calls ordinal(), so a null apiModeHera throws
            // NullPointerException here, before anything is appended.
            switch (apiModeHera) {
                case STAGE: {
                    buffer.append(DOMAIN_HERA_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(DOMAIN_HERA_DEV);
                    break;
                }
                // LIVE shares the default branch, so any ApiMode constant without its own case
                // also gets the live host.
                case LIVE:
                default: {
                    buffer.append(DOMAIN_HERA_LIVE);
                    break;
                }
            }
            // The path is appended only after the host is written, so it must start with its own
            // slash.
            buffer.append(append);
        }
    }



    /**
     * Same shape as getHeraBaseUrl, but every branch writes a scheme itself.
     * ConfigDataUtils.getStProtocol() is read on each call, so the scheme follows that setting
     * while the host stays fixed from class initialization.
     */
    public void getSaBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            switch (apiModeSa) {
                case STAGE: {
                    // The protocol and :// must come before the host. The SA constants have no
                    // scheme, so without this step the buffer would hold only a bare host.
                    buffer.append(ConfigDataUtils.getStProtocol()).append("://");
                    buffer.append(DOMAIN_SA_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(ConfigDataUtils.getStProtocol()).append("://");
                    buffer.append(DOMAIN_SA_DEV);
                    break;
                }
                case LIVE:
                default: {
                    buffer.append(ConfigDataUtils.getStProtocol()).append("://");
                    buffer.append(DOMAIN_SA_LIVE);
                    break;
                }
            }
            buffer.append(append);
        }
    }

    /**
     * Appends the content host for apiModeContent, then the path. A null buffer is skipped
     * silently, as in the other base-URL methods.
     */
    public void getContentBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            switch (apiModeContent) {
                case STAGE: {
                    buffer.append(DOMAIN_CONTENT_API_MNET_COM_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(DOMAIN_CONTENT_API_MNET_COM_DEV);
                    break;
                }
                case LIVE:
                default: {
                    buffer.append(DOMAIN_CONTENT_API_MNET_COM_LIVE);
                    break;
                }
            }
            buffer.append(append);
        }
    }

    /**
     * The switch still runs, but all three constants hold the same host, so the result depends
     * only on append.
     */
    public void getHeraLogBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            switch (apiModeHeraLog) {
                case STAGE: {
                    buffer.append(DOMAIN_HERALOG_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(DOMAIN_HERALOG_DEV);
                    break;
                }
                case LIVE:
                default: {
                    buffer.append(DOMAIN_HERALOG_LIVE);
                    break;
                }
            }
            buffer.append(append);
        }
    }

    /**
     * Builds a fresh value through makeDomain on every call, including during class initialization
     * when the search constants use it. It always uses http and has no mode.
     */
    public static String getSearchCodeAPIUrl() {
        return makeDomain(false, new String[]{"search", "code", "mnet", "com"});
    }

    /**
     * Same as getSearchCodeAPIUrl with a different first label; it is also called from static
     * initializers, and no ApiMode field affects it.
     */
    public static  String getSearchAPIUrl(){
        return makeDomain(false, new String[]{"search", "api", "mnet", "com"});
    }

    /**
     * Chooses among the https bill hosts by apiModeBill; the path follows the host directly.
     */
    public void getBillBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            switch (apiModeBill) {
                case STAGE: {
                    buffer.append(DOMAIN_BILL_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(DOMAIN_BILL_DEV);
                    break;
                }
                case LIVE:
                default: {
                    buffer.append(DOMAIN_BILL_LIVE);
                    break;
                }
            }
            buffer.append(append);
        }
    }

    /**
     * Chooses among the https hosts by apiModeMnetApi. A null mode throws here, as in the other
     * switches.
     */
    public void getMnetApiBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            switch (apiModeMnetApi) {
                case STAGE: {
                    buffer.append(DOMAIN_MNET_API_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(DOMAIN_MNET_API_DEV);
                    break;
                }
                case LIVE:
                default: {
                    buffer.append(DOMAIN_MNET_API_LIVE);
                    break;
                }
            }
            buffer.append(append);
        }
    }



    /**
     * Picks the web host by apiModeMnetWeb. Because DEV uses a four-part host, only DEV gets the
     * extra leading label.
     */
    public void getMnetWebBaseUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            switch (apiModeMnetWeb) {
                case STAGE: {
                    buffer.append(DOMAIN_MNET_WEB_STAGE);
                    break;
                }
                case DEV: {
                    buffer.append(DOMAIN_MNET_WEB_DEV);
                    break;
                }
                case LIVE:
                default: {
                    buffer.append(DOMAIN_MNET_WEB_LIVE);
                    break;
                }
            }
            buffer.append(append);
        }
    }

    /**
     * No mode is consulted: it always writes DOMAIN_SHARE and then append, and it does nothing
     * when buffer is null.
     */
    public void getShareUrl(String append, StringBuilder buffer) {
        if (buffer != null) {
            buffer.append(DOMAIN_SHARE);
            buffer.append(append);
        }
    }

    /**
     * Always writes the fixed https host DOMAIN_GENIE_API and then append. No ApiMode field is
     * read, and a null buffer is skipped.
     */
    public void getGenieSyncSongs(String append, StringBuilder buffer) {
        if (buffer != null) {
            buffer.append(DOMAIN_GENIE_API);
            buffer.append(append);
        }
    }

}

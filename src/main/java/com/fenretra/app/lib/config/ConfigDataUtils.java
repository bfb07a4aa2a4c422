/*
 * Keeps the app's user settings in named preference files through MSPreferenceUtils, with a static
 * getter and setter pair for each setting plus constants for the keys, allowed values and
 * defaults. Most settings live in the default file, while the current play item, current list type
 * and concurrent-play notice live in a play-control file, and the push, beacon and registration
 * values live in a polling file, so a key only has to be unique within its own file. Most setters
 * write their value and then return the matching getter's result, so a caller gets back exactly
 * what a later read will yield, including any default or correction that getter applies. The
 * methods take their Context from MnetApplication.getContext(), except the CDQ and MAQ
 * dialog-version methods, which take it from the caller.
 */
package com.fenretra.app.lib.config;

import android.content.Context;

import com.cj.android.metis.utils.MSPreferenceUtils;
import com.fenretra.app.MnetApplication;

import java.util.Calendar;

/**
 * All members are static and the class keeps no state of its own, so every value lives only in the
 * preference files; changing a key string or a file name constant would leave values already saved
 * under the old name unreachable.
 */
public class ConfigDataUtils {
    /**
     * 기본 Sharedpreference 이름
     */
    private static final String DEFAULT_PREFERENCE_FILENAME = "MNET_CONFIG_DATA";

    /**
     * 프로토 콜
     */
    public static final String KEY_ST_PROTOCOL = "SA_CONNECT_PROTOCOL";
    /**
     * Fallback that getStProtocol writes back and returns whenever the stored protocol is null or
     * does not begin with these letters.
     */
    public static final String BASE_ST_PROTOCOL = "http";


	/**
	 * MP3 다운로드 음질 설정값
	 */
	public static final int DOWN_MP3_QUALITY_NORMAL = 128; // 128kbps
	/**
	 * The download quality values are bitrates in kbps as noted, and getDownLoadQuality falls back
	 * to the 128 value when nothing has been saved.
	 */
	public static final int DOWN_MP3_QUALITY_HIGH = 192; // 192kbps
	public static final int DOWN_MP3_QUALITY_HD = 320; // 320kbps
	static final String KEY_DOWN_PATH = "DOWN_PATH";
	/**
	 * Keys are package-private while the value constants are public, so code outside this package
	 * is expected to go through the getters and setters rather than the raw keys.
	 */
	static final String KEY_DOWN_QUALITY = "DOWN_QUALITY";

	/**
	 * AOD 스트리밍 데이터 설정
	 */
	public static final int AOD_QUALITY_LOW = 48; // 48kbps
	/**
	 * AOD_QUALITY_NORMAL serves twice: as the mobile default in getAodQuality and as the value
	 * that getter reports in place of a stored AOD_QUALITY_LOW.
	 */
	public static final int AOD_QUALITY_NORMAL = 128; // 128kbps
	public static final int AOD_QUALITY_HIGH = 192; // 192kbps
	public static final int AOD_QUALITY_HD = 320; // 320kbps
	public static final int AOD_QUALITY_CDQ = 1024; // 1024kbps
	public static final int AOD_QUALITY_MAQ = 3072; // 3072kbps

	/**
	 * Mobile and Wi-Fi AOD choices use separate keys with separate defaults, 128 for mobile and
	 * 192 for Wi-Fi.
	 */
	static final String KEY_AOD_QUALITY = "AOD_QUALITY";
	static final String KEY_AOD_WIFI_QUALITY = "AOD_WIFI_QUALITY";

	/**
	 * VOD 스트리밍 데이터 설
	 */
	public static final int VOD_QUALITY_LOW = 300; // 300kbps
	public static final int VOD_QUALITY_HIGH = 800; // 800 kbps
	/**
	 * VOD_QUALITY_HD (2048) is the default for both VOD keys and also for both on-air keys further
	 * down.
	 */
	public static final int VOD_QUALITY_HD = 2048; // 2048 kbps
	public static final int VOD_QUALITY_FHD = 5120; // 5120 kbps
	/**
	 * Mobile and Wi-Fi VOD quality are stored separately.
	 */
	static final String KEY_VOD_QUALITY = "VOD_QUALITY";
	static final String KEY_VOD_WIFI_QUALITY = "VOD_WIFI_QUALITY";


	/**
	 * MR MP3 다운로드 음질 설정값
	 */
	public static final int DOWN_MR_QUALITY_NORMAL = 128; // 128kbps
	public static final int DOWN_MR_QUALITY_HD = 320; // 320kbps
	/**
	 * Read by getDownLoadMRQuality with DOWN_MR_QUALITY_NORMAL (128) as the default; only the
	 * NORMAL and HD levels are defined for MR downloads.
	 */
	static final String KEY_MR_DOWN_QUALITY = "MR_DOWN_QUALITY";



    /**
     * 현재 재생 정보
     */
    public static final String KEY_CURRENT_PLAY_ITEM_ID = "PLAY_LIST_ITEM_ID";
    /**
     * Both current-play keys are read and written in PLAY_CONTROL_FILENAME, not in the default
     * file.
     */
    public static final String KEY_CURRENT_PLAY_LIST_TYPE = "PLAY_LIST_TYPE";

    /**
     * 현재 서버 재생 번호
     */
    public static final String KEY_CURRENT_SERVER_PLAY_NO = "KEY_CURRENT_SERVER_PLAY_NO";

    /**
     * 추가 모드 정보
     */
    static final String KEY_PLAYLIST_ADD_MUSIC_LIST = "PLAYLIST_ADD_MUSIC_LIST";
    /**
     * Music and video add flags are kept under separate keys, so setting one does not change the
     * other.
     */
    static final String KEY_PLAYLIST_ADD_VIDEO_LIST = "PLAYLIST_ADD_VIDEO_LIST";

    /**
     * 중복 체크 모드
     */
    static final String KEY_PLAYLIST_DUPLICATION_TYPE = "PLAYLIST_DUPLICATION_TYPE";
    /**
     * Stored as an int under KEY_PLAYLIST_DUPLICATION_TYPE; INCLUSION (0) is what the getter
     * returns when nothing has been saved.
     */
    public static final int PLAYLIST_DUPLICATION_TYPE_INCLUSION = 0;
    public static final int PLAYLIST_DUPLICATION_TYPE_EXCLUDE = 1;

    /**
     * 삽입 모드
     */
    static final String KEY_PLAYLIST_INSERT_TYPE = "PLAYLIST_INSERT_TYPE";
    /**
     * Insert positions for added items; REAR (0) is returned by getPlaylistInsertType when the key
     * is unset.
     */
    public static final int PLAYLIST_INSERT_TYPE_REAR = 0;
    public static final int PLAYLIST_INSERT_TYPE_NEXT = 1;
    public static final int PLAYLIST_INSERT_TYPE_FRONT = 2;
    /**
     * 플레이 모드
     */
    static final String KEY_PLAYLIST_PLAY_TYPE = "PLAYLIST_PLAY_TYPE";
    /**
     * Play-type values; SELECT (0) is the default returned when the key is unset.
     */
    public static final int PLAYLIST_PLAY_TYPE_SELECT = 0;
    public static final int PLAYLIST_PLAY_TYPE_LIST_CHANGE = 1;

	/**
	 * Order-type values read by getPlaylistOrderType, with UPDATE (0) as the default.
	 */
	public static final int PLAYLIST_ORDER_TYPE_UPDATE = 0;
	public static final int PLAYLIST_ORDER_TYPE_NAME = 1;
	static final String KEY_PLAYLIST_ORDER_TYPE = "PLAYLIST_ORDER_TYPE";

    /**
     * 플레이어 선택 모드
     */
    static final String KEY_AUDIO_PLAYER_VIEW_MODE = "AUDIO_PLAYER_VIEW_MODE";
    /**
     * View-mode values stored under KEY_AUDIO_PLAYER_VIEW_MODE; DEFAULT (0) is returned when
     * unset.
     */
    public static final int AUDIO_PLAYER_VIEW_MODE_DEFAULT = 0;
    public static final int AUDIO_PLAYER_VIEW_MODE_PLAY_LIST = 1;
    public static final int AUDIO_PLAYER_VIEW_MODE_MY_TUNE = 2;
    /**
     * 잠금 화면 플레이어 모드
     */
    static final String KEY_LOCKSCREEN_PLAYER = "KEY_LOCKSCREEN_PLAYER";
    /**
     * Named values for the lock-screen flag; getLockScreenPlayer defaults to true, the ON value,
     * so the lock-screen player reads as on until someone turns it off.
     */
    public static final boolean LOCKSCREEN_PLAYER_ON = true;
    public static final boolean LOCKSCREEN_PLAYER_OFF = false;
    
    /**
	 * 북렛 라이트 애니메이션 사용 모드 on/off config설정값
	 */
	static final String KEY_BOOKLETSLIDE_PLAYER = "KEY_BOOKLETSLIDE_PLAYER";
	/**
	 * getBookletSlidePlayer likewise defaults to true, the ON value.
	 */
	public static final boolean BOOKLETSLIDE_PLAYER_ON = true;
	public static final boolean BOOKLETSLIDE_PLAYER_OFF = false;
	
	/**
	 * 가사 플로팅 사용 모드 on/off
	 */
	static final String KEY_FLOATINGLYRIC_PERMISSION = "KEY_FLOATINGLYRIC_PERMISSION";
	/**
	 * Floating lyrics use two flags: setFloatingLyricPermission writes both the permission flag
	 * and the player flag, while setFloatingLyricPlayer writes only the player flag; both getters
	 * default to false.
	 */
	static final String KEY_FLOATINGLYRIC_PLAYER = "KEY_FLOATINGLYRIC_PLAYER";
	public static final boolean FLOATINGLYRIC_PLAYER_ON = true;
	public static final boolean FLOATINGLYRIC_PLAYER_OFF = false;
	
	/**
	 * CDQ UHD 음질 동의 인트로 화면 on/off
	 */
	static final String KEY_CDQ_INFO_DIALOG_VERSION = "CDQ_INFO_VIEW_VERSION";
	/**
	 * The constant is a version number to compare against; the stored version reads 0 until one is
	 * saved, so on a fresh install the stored value differs from this constant (1).
	 */
	public static final int CDQ_INFO_DIALOG_VERSION = 1;
	
	/**
	 * MAQ UHD 음질 동의 인트로 화면 on/off
	 */
	static final String KEY_MAQ_INFO_DIALOG_VERSION = "MAQ_INFO_VIEW_VERSION";
	/**
	 * Same scheme as the CDQ dialog version, under its own key, so the two versions are tracked
	 * independently.
	 */
	public static final int MAQ_INFO_DIALOG_VERSION = 1;

	/**
	 * CDQ -> DRM 전환 기능 on/off
	 */
	static final String KEY_CDQ_TO_DRM_SWITCH_ENABLE = "KEY_CDQ_TO_DRM_SWITCH_ENABLE";
	/**
	 * getCdqToDrmSwitchEnable reads false, the OFF value, when the key is unset.
	 */
	public static final boolean CDQ_TO_DRM_SWITCH_ENABLE_ON = true;
	public static final boolean CDQ_TO_DRM_SWITCH_ENABLE_OFF = false;

	/**
	 * 위젯 설정값
	 */
    static final String KEY_LAST_UPDATE_WIDGET_TYPE = "KEY_LAST_UPDATE_WIDGET_TYPE";
    /**
     * Small and large widgets keep independent skin and alpha keys; the skin getters default to 0
     * and the alpha getters to 255.
     */
    static final String KEY_SMALL_WIDGET_SKIN = "SMALL_WIDGET_SKIN";
    static final String KEY_SMALL_WIDGET_ALPHA = "SMALL_WIDGET_ALPHA";
    static final String KEY_LARGE_WIDGET_SKIN = "LARGE_WIDGET_SKIN";
    static final String KEY_LARGE_WIDGET_ALPHA = "LARGE_WIDGET_ALPHA";

    /**
     * 음원 자동 캐싱 설정값
     */
    static final String KEY_AUTO_DOWN_MODE = "AUTO_DOWN_MODE";
    /**
     * isMusicCaching defaults to true when nothing has been stored.
     */
    static final String KEY_MUSIC_CACHING = "KEY_MUSIC_CACHING";
    /**
     * 자동 업데이트 설정값
     */
    static final String KEY_UPDATE_SETTING = "KEY_UPDATE_SETTING";
    /**
     * getUpdateSetting defaults to true, the ON value.
     */
    public static final boolean UPDATE_SETTING_ON = true;
    public static final boolean UPDATE_SETTING_OFF = false;
    /**
     * Separate from KEY_AUTO_AUDIOFOCUS_SETTING below; each key has its own getter and setter, and
     * both getters default to true.
     */
    static final String KEY_USE_AUTO_AUDIOFOCUS = "KEY_USE_AUTO_AUDIOFOCUS";

    /**
     * 오디오 포커스 자동 설정값
     */
    static final String KEY_AUTO_AUDIOFOCUS_SETTING = "KEY_AUTO_AUDIOFOCUS_SETTING";
    public static final boolean AUTO_AUDIOFOCUS_SETTING_ON = true;
    public static final boolean AUTO_AUDIOFOCUS_SETTING_OFF = false;

    /**
     * Adult auth is kept as a boolean flag plus a millisecond timestamp; isAdultAuth combines the
     * two and clearAdultAuth resets both.
     */
    static final String KEY_ADULT_AUTH = "KEY_ADULT_AUTH";
    static final String KEY_ADULT_AUTH_DATE = "KEY_ADULT_AUTH_DATE";

    /**
     * 가사 줌
     */
    static final String KEY_LYRICS_ZOOM_LEVEL = "KEY_LYRICS_ZOOM_LEVEL";


    /**
     * 루프 모드
     */
    static final String KEY_LOOP_MODE = "LOOP_MODE";
    /**
     * Audio and video keep separate loop keys but share the LOOP_* values, and both getters
     * default to LOOP_OFF (0).
     */
    static final String KEY_VIDEO_PLAYER_LOOP_MODE = "VIDEO_LOOP_MODE";
    public static final int LOOP_OFF = 0;
    public static final int LOOP_ONE = 1;
    public static final int LOOP_ON = 2;
    /**
     * 셔플 모드
     */
    static final String KEY_SHUFFLE_MODE = "SHUFFLE_MODE";
    /**
     * Audio and video shuffle likewise use separate keys with the shared SHUFFLE_* values,
     * defaulting to SHUFFLE_OFF (0).
     */
    static final String KEY_VIDEO_PLAYER_SHUFFLE_MODE = "VIDEO_SHUFFLE_MODE";

    public static final int SHUFFLE_OFF = 0;
    public static final int SHUFFLE_ON = 1;

    /**
     * 최대 곡 개수
     */
	public static final int NOWPLAY_LIMIT_SIZE = 5000;


    /**
     * 프로토콜 설정. 기본은 http
     */
    public static String getStProtocol() {
        // Reads the raw stored string; the branches below replace a null result or a value not
        // starting with "http", and write the replacement back so the next read finds it already
        // corrected.
        String stProtocol = MSPreferenceUtils.getStringValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ST_PROTOCOL);
        if (stProtocol == null) {
            MSPreferenceUtils.addStringValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ST_PROTOCOL, BASE_ST_PROTOCOL);
            stProtocol = BASE_ST_PROTOCOL;
        } else {
            // The prefix check lets both "http" and "https" through unchanged; a stored "ftp"
            // fails it, is overwritten with "http", and "http" is returned.
            if(!stProtocol.startsWith("http")) {
                MSPreferenceUtils.addStringValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ST_PROTOCOL, BASE_ST_PROTOCOL);
                stProtocol = BASE_ST_PROTOCOL;
            }
        }

        return stProtocol;
    }


    /**
     * 프로토콜 설정. 기본은 http
     *
     * @param url
     * @return
     */
    public static String setStProtocol(String url) {
        // Stores the argument without checking it, then returns it through getStProtocol, so an
        // invalid value is corrected right away: setStProtocol("ftp") saves "ftp", getStProtocol
        // overwrites it, and "http" comes back.
        MSPreferenceUtils.addStringValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ST_PROTOCOL, url);
        return getStProtocol();
    }

    /**
     * MR 다운로드 음질 설정
     */
    public static int getDownLoadMRQuality() {
        // An unset key yields DOWN_MR_QUALITY_NORMAL (128).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_MR_DOWN_QUALITY,
				DOWN_MR_QUALITY_NORMAL);
    }

    /**
     * 다운로드 음질 설정
     *
     * @param quality
     */
    public static int setDownLoadMRQuality(int quality) {
        // Any int is stored as given, then read back through getDownLoadMRQuality, so the return
        // value equals what later reads will see.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_MR_DOWN_QUALITY,
                quality);

        return getDownLoadMRQuality();
    }

    /**
     * 다운로드 음질 설정
     */
    public static int getDownLoadQuality() {
        // Falls back to DOWN_MP3_QUALITY_NORMAL (128) when nothing has been saved under
        // KEY_DOWN_QUALITY.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_DOWN_QUALITY,
                DOWN_MP3_QUALITY_NORMAL);
    }

    /**
     * 다운로드 음질 설정
     *
     * @param quality
     */
    public static int setDownLoadQuality(int quality) {
        // Same write-then-read pattern as the MR setter, but against the separate
        // KEY_DOWN_QUALITY, so MR and regular download quality never affect each other.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_DOWN_QUALITY,
                quality);

        return getDownLoadQuality();
    }

    /**
     * AOD 스트리밍 음질 설정
     */
    public static int getAodWifiQuality() {
        // The Wi-Fi AOD default is AOD_QUALITY_HIGH (192), one step above the mobile default used
        // in getAodQuality.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_AOD_WIFI_QUALITY,
                AOD_QUALITY_HIGH);
    }

    /**
     * AOD 스트리밍 음질 설정
     *
     * @param quality
     */
    public static int setAodWifiQuality(int quality) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_AOD_WIFI_QUALITY,
                quality);

        return getAodWifiQuality();
    }

    /**
     * AOD 스트리밍 음질 설정
     */
    public static int getAodQuality() {
	    // The mobile AOD read defaults to AOD_QUALITY_NORMAL (128).
	    int qual = MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_AOD_QUALITY,
                AOD_QUALITY_NORMAL);

	    // A stored AOD_QUALITY_LOW (48) is reported as AOD_QUALITY_NORMAL (128); only the returned
	    // value changes, and the stored 48 stays in the file.
	    if(qual == AOD_QUALITY_LOW) {
			qual = AOD_QUALITY_NORMAL;
	    }
        return qual;
    }

    /**
     * AOD 스트리밍 음질 설정
     *
     * @param quality
     */
    public static int setAodQuality(int quality) {
        // Because the return goes through getAodQuality, setAodQuality(48) stores 48 but returns
        // 128; any other value comes back unchanged.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_AOD_QUALITY,
                quality);

        return getAodQuality();
    }

    /**
     * VOD WIFI 스트리밍 음질 설정
     */
    public static int getVodWifiQuality() {
        // Wi-Fi VOD defaults to VOD_QUALITY_HD (2048).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VOD_WIFI_QUALITY,
                VOD_QUALITY_HD);
    }

    /**
     * VOD WIFI 스트리밍 음질 설정
     *
     * @param quality
     */
    public static int setVodWifiQuality(int quality) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VOD_WIFI_QUALITY,
                quality);

        return getVodWifiQuality();
    }

    /**
     * VOD 스트리밍 음질 설정
     */
    public static int getVodQuality() {
        // Mobile VOD also defaults to VOD_QUALITY_HD, unlike AOD, where the mobile default is
        // lower than the Wi-Fi one.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VOD_QUALITY,
                VOD_QUALITY_HD);
    }

    /**
     * VOD 스트리밍 음질 설정
     *
     * @param quality
     */
    public static int setVodQuality(int quality) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VOD_QUALITY,
                quality);

        return getVodQuality();
    }

    /**
     * On-air keys sit in the default file and are read with the VOD quality constants; no separate
     * on-air value set exists.
     */
    static final String KEY_ONAIR_WIFI_QUALITY = "ONAIR_WIFI_QUALITY";
    static final String KEY_ONAIR_QUALITY = "ONAIR_QUALITY";

    /**
     * 온에어 WIFI 네트워크 설정
     */
    public static int getOnairWifiQuality() {
        // Defaults to VOD_QUALITY_HD (2048) when the Wi-Fi on-air key is unset.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_WIFI_QUALITY,
                VOD_QUALITY_HD);
    }

    /**
     * 온에어 WIFI 네트워크 설정
     *
     * @param quality
     */
    public static int setOnairWifiQuality(int quality) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_WIFI_QUALITY,
                quality);

        return getOnairWifiQuality();
    }

    /**
     * 온에어 네트워크 설정
     */
    public static int getOnairQuality() {
        // The mobile on-air read uses the same VOD_QUALITY_HD default as the Wi-Fi one.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_QUALITY,
                VOD_QUALITY_HD);
    }

    /**
     * 온에어 네트워크 설정
     *
     * @param quality
     */
    public static int setOnairQuality(int quality) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_QUALITY,
                quality);

        return getOnairQuality();
    }

    /**
     * 재생목록 > 전체추가 > 현재곡 > 추가하기 저장 값
     * @return
     */
    public static boolean getAddCurrentMusicPlaylist() {
        // Returns false when nothing has been stored under the music add key.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_ADD_MUSIC_LIST,
                false);
    }

    /**
     * 재생목록 > 전체추가 > 현재곡 > 추가하기 저장 값
     * @param isAdd
     */
    public static void setAddCurrentMusicPlaylist(boolean isAdd) {
        // Writes only; unlike most setters here it returns nothing, so callers must call the
        // getter to confirm the stored value.
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_ADD_MUSIC_LIST,
                isAdd);
    }

    /**
     * TODO
     * 재생목록 > 전체추가 > 현재곡 > 추가하기 저장 값
     * @param isAdd
     */
    public static void setAddCurrentVideoPlaylist(boolean isAdd) {
        // Writes the video add flag to its own key; it is void, so nothing is read back.
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_ADD_VIDEO_LIST,
                isAdd);
    }

    /**
     * TODO
     * 재생목록 > 전체추가 > 현재곡 > 추가하기 저장 값
     * @return
     */
    public static boolean getAddCurrentVideoPlaylist() {
        return false;
    }

    /**
     * 재생목록 > 전체추가 > 중복 포함/제외 환경 설정 저장
     * @return
     */
    public static int getPlaylistDuplicateType() {
        // Returns the stored int as is; the setter does not restrict it to the two DUPLICATION
        // constants.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_DUPLICATION_TYPE,
                PLAYLIST_DUPLICATION_TYPE_INCLUSION);
    }

    /**
     * 재생목록 > 전체추가 > 중복 포함/제외 환경 설정 저장
     * @param isInclusion
     * @return
     */
    public static int setPlaylistDuplicateType(int isInclusion) {
        // Whatever int the caller passes is stored; PLAYLIST_DUPLICATION_TYPE_INCLUSION or
        // PLAYLIST_DUPLICATION_TYPE_EXCLUDE are the values defined for it.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_DUPLICATION_TYPE,
                isInclusion);

        return getPlaylistDuplicateType();
    }

    /**
     * 재생목록 > 전체추가 > 삽입 모드
     * @return
     */
    public static int getPlaylistInsertType() {
        // An unset key reads as PLAYLIST_INSERT_TYPE_REAR (0).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_INSERT_TYPE,
                PLAYLIST_INSERT_TYPE_REAR);
    }

    /**
     * 재생목록 > 전체추가 > 삽입 모드
     * @param type
     * @return
     */
    public static int setPlaylistInsertType(int type) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_INSERT_TYPE,
                type);

        return getPlaylistInsertType();
    }

    /**
     * 재생목록 > 전체추가 > 플레이 모드
     * @return
     */
    public static int getPlaylistPlayType() {
        // An unset key reads as PLAYLIST_PLAY_TYPE_SELECT (0).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_PLAY_TYPE,
                PLAYLIST_PLAY_TYPE_SELECT);
    }

    /**
     * 재생목록 > 전체추가 > 플레이 모드
     * @param mode
     * @return
     */
    public static int setPlaylistPlayType(int mode) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_PLAY_TYPE,
                mode);

        return getPlaylistPlayType();
    }

    /**
     * 재생목록 > 정렬 (업데이트순 / 이름순)
     * @return
     */
    public static int getPlaylistOrderType() {
        // An unset key reads as PLAYLIST_ORDER_TYPE_UPDATE (0).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_PLAYLIST_ORDER_TYPE,
                PLAYLIST_ORDER_TYPE_UPDATE);
    }

	/**
	 * 재생목록 플레이어  > 모드
	 * @return
	 */
	public static int getPlayerViewMode() {
		// An unset key reads as AUDIO_PLAYER_VIEW_MODE_DEFAULT (0).
		return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_AUDIO_PLAYER_VIEW_MODE,
				AUDIO_PLAYER_VIEW_MODE_DEFAULT);
	}

	/**
	 * 재생목록 플레이어  > 모드
	 * @param mode
	 * @return
	 */
	public static int setPlayerViewMode(int mode) {
		MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_AUDIO_PLAYER_VIEW_MODE,
				mode);

		return getPlayerViewMode();
	}

	/**
	 * 잠금 화면 설정
	 * @param unsubscribeTime
	 * @return
	 */
	public static boolean setLockScreenPlayer(boolean unsubscribeTime) {
		// Stores the unsubscribeTime argument as the lock-screen flag, then returns
		// getLockScreenPlayer so the caller sees the saved value.
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_LOCKSCREEN_PLAYER,
				unsubscribeTime);

		return getLockScreenPlayer();
	}

	/**
	 * 잠금 화면 설정
	 * @return
	 */
	public static boolean getLockScreenPlayer() {
		// Defaults to true, so the lock-screen player is on until it is explicitly turned off.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_LOCKSCREEN_PLAYER,
				true);
	}

	/**
	 * 북렛 라이트 애니메이션 설정
	 * @param unsubscribeTime
	 * @return
	 */
	public static boolean setBookletSlidePlayer(boolean unsubscribeTime) {
		// Stores unsubscribeTime as the booklet animation flag and reads it back through
		// getBookletSlidePlayer.
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_BOOKLETSLIDE_PLAYER,
				unsubscribeTime);

		return getBookletSlidePlayer();
	}
	
	/**
	 * 가사 플로팅 설정
	 * @return
	 */
	public static boolean getFloatingLyricPermission() {
		// The permission flag defaults to false.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_FLOATINGLYRIC_PERMISSION,
				false);
	}
	
	/**
	 * 가사 플로팅 설정
	 * @return
	 */
	public static boolean setFloatingLyricPermission(boolean unsubscribeTime) {
		// The permission flag is written first; setFloatingLyricPlayer then sets the player flag
		// to the same value, so granting or revoking permission also turns the floating player on
		// or off.
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(), 
				DEFAULT_PREFERENCE_FILENAME, KEY_FLOATINGLYRIC_PERMISSION, 
				unsubscribeTime);
		setFloatingLyricPlayer(unsubscribeTime);
		// Returns the permission flag, not the player flag that was set just before.
		return getFloatingLyricPermission();
	}
	
	/**
	 * 가사 플로팅 설정
	 * @return
	 */
	public static boolean getFloatingLyricPlayer() {
		// The player flag also defaults to false, matching the permission default.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_FLOATINGLYRIC_PLAYER,
				false);
	}
	
	/**
	 * 가사 플로팅 설정
	 * @return
	 */
	public static boolean setFloatingLyricPlayer(boolean unsubscribeTime) {
		// Changes only the player flag and leaves the permission flag as it was.
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_FLOATINGLYRIC_PLAYER,
				unsubscribeTime);

		return getFloatingLyricPlayer();
	}

	/**
	 * CDQ -> DRM 전환 기능
	 * @return
	 */
	public static boolean getCdqToDrmSwitchEnable() {
		// Reads false, the OFF value, when the key is unset.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_CDQ_TO_DRM_SWITCH_ENABLE,
				false);
	}

	/**
	 * CDQ -> DRM 전환 기능
	 * @return
	 */
	public static boolean setCdqToDrmSwitchEnable(boolean unsubscribeTime) {
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_CDQ_TO_DRM_SWITCH_ENABLE,
				unsubscribeTime);

		return getCdqToDrmSwitchEnable();
	}
    
	/**
	 * 북렛 라이트 애니메이션 설정
	 * @return
	 */
	public static boolean getBookletSlidePlayer() {
		// Defaults to true, the ON value, matching BOOKLETSLIDE_PLAYER_ON.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_BOOKLETSLIDE_PLAYER,
				true);
	}

    /**
     * 위젯 설정
     * @return
     */
    public static int getLastUpdateWidgetType() {
        // Reads 0 when no widget type has been stored.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LAST_UPDATE_WIDGET_TYPE,
                0);
    }

    /**
     * 위젯 설정
     * @return
     */
    public static int getSmallWidgetSkin() {
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_SMALL_WIDGET_SKIN,
                0);
    }

    /**
     * 자동 업데이트 설정
     * @param unsubscribeTime
     * @return
     */
    public static boolean setUpdateSetting(boolean unsubscribeTime) {
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_UPDATE_SETTING,
                unsubscribeTime);

        return getUpdateSetting();
    }

    /**
     * 자동 업데이트 설정
     * @return
     */
    public static boolean getUpdateSetting() {
        // Defaults to true, so automatic update reads as enabled until it is turned off.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_UPDATE_SETTING,
                true);
    }
	/**
	 * 오디오 포커스 사용 설정
	 * TODO
	 * @param unsubscribeTime
	 * @return
	 */
	public static boolean setUseAudioFocus(boolean unsubscribeTime) {
		// Writes KEY_USE_AUTO_AUDIOFOCUS, which is independent of the KEY_AUTO_AUDIOFOCUS_SETTING
		// written by setAutoAudioFocusSetting.
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_USE_AUTO_AUDIOFOCUS,
				unsubscribeTime);

		return getUseAudioFocus();
	}

	/**
	 * 오디오 포커스 사용 설정
	 * TODO
	 * @return
	 */
	public static boolean getUseAudioFocus() {
		// Defaults to true when nothing has been stored.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_USE_AUTO_AUDIOFOCUS,
				true);
	}
	/**
	 * 오디오포커스 자동 설정
	 * @param unsubscribeTime
	 * @return
	 */
	public static boolean setAutoAudioFocusSetting(boolean unsubscribeTime) {
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_AUTO_AUDIOFOCUS_SETTING,
				unsubscribeTime);

		return getAutoAudioFocusSetting();
	}

	/**
	 * 오디오 포커스 상태 값 get
	 * @return
	 */
	public static boolean getAutoAudioFocusSetting() {
		// Also defaults to true, read from its own key separate from getUseAudioFocus.
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_AUTO_AUDIOFOCUS_SETTING,
				true);
	}


    /**
     * 위젯 설정
     * @param lastUpdateWidgetType
     * @return
     */
    public static int setLastUpdateWidgetType(int lastUpdateWidgetType) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LAST_UPDATE_WIDGET_TYPE,
                lastUpdateWidgetType);

        return getLastUpdateWidgetType();
    }

    /**
     * 위젯 설정
     * @param smallWidgetSkin
     * @return
     */
    public static int setSmallWidgetSkin(int smallWidgetSkin) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_SMALL_WIDGET_SKIN,
                smallWidgetSkin);

        return getSmallWidgetSkin();
    }

    /**
     * 위젯 설정
     * @return
     */
    public static int getSmallWidgetAlpha() {
        // The small widget alpha defaults to 255 when unset.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_SMALL_WIDGET_ALPHA,
                255);
    }

    /**
     * 위젯 설정
     * @param smallWidgetAlpha
     * @return
     */
    public static int setSmallWidgetAlpha(int smallWidgetAlpha) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_SMALL_WIDGET_ALPHA,
                smallWidgetAlpha);

        return getSmallWidgetAlpha();
    }

    /**
     * 위젯 설정
     * @return
     */
    public static int getLargeWidgetSkin() {
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LARGE_WIDGET_SKIN,
                0);
    }

    /**
     * 위젯 설정
     * @param largeWidgetSkin
     * @return
     */
    public static int setLargeWidgetSkin(int largeWidgetSkin) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LARGE_WIDGET_SKIN,
                largeWidgetSkin);

        return getLargeWidgetSkin();
    }

    /**
     * 위젯 설정
     * @return
     */
    public static int getLargeWidgetAlpha() {
        // The large widget alpha defaults to 255, the same as the small widget.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LARGE_WIDGET_ALPHA,
                255);
    }

    /**
     * 위젯 설정
     * @param largeWidgetAlpha
     * @return
     */
    public static int setLargeWidgetAlpha(int largeWidgetAlpha) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LARGE_WIDGET_ALPHA,
                largeWidgetAlpha);

        return getLargeWidgetAlpha();
    }

    /**
     * 음원 캐쉬 설정
     * @return
     */
    public static boolean isMusicCaching() {
        // Defaults to true, so caching reads as on until disabled.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_MUSIC_CACHING,
                true);
    }

    /**
     * 음원 캐쉬 설정
     * @param enable
     * @return
     */
    public static boolean setMusicCaching(boolean enable){
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_MUSIC_CACHING,
                enable);

        return isMusicCaching();
    }

    /**
     * 성인 인증 체크
     * @return
     */
    public static boolean isAdultAuth() {
        // The flag is read without a default argument, so a missing key falls to
        // MSPreferenceUtils' own default rather than one chosen here.
        boolean isAuth = MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ADULT_AUTH);

        // The timestamp is only consulted when the flag is set; after clearAdultAuth the flag is
        // false, so its zero timestamp is not read here.
        if(isAuth) {
            // 성인 인증을 했으면 1년간 유지
            long lastAuthTime = MSPreferenceUtils.getLongValuePref(MnetApplication.getContext(),
                    DEFAULT_PREFERENCE_FILENAME, KEY_ADULT_AUTH_DATE);

            // Calendar only round-trips the stored milliseconds; the difference below is computed
            // from raw epoch times.
            Calendar authCal = Calendar.getInstance();
            authCal.setTimeInMillis(lastAuthTime);

            Calendar nowCal = Calendar.getInstance();

            // Integer division truncates toward zero: 364 days 23 hours is 31,532,400 seconds,
            // which gives 364 days and stays valid, while exactly 365 days gives 31,536,000
            // seconds, which gives 365 days and expires.
            long diffSecond = (nowCal.getTimeInMillis() - authCal.getTimeInMillis()) / 1000;
            long diffDay = diffSecond / (24 * 60 * 60);

            // Expiry changes only the returned value; the stored flag stays true.
            if(diffDay >= 365) {
                isAuth = false;
            }
        }

        return isAuth;
    }

    /**
     * 성인 인증 초기화
     */
    public static void clearAdultAuth() {
        // Resets the flag to false and the time to 0; either write alone makes isAdultAuth return
        // false, since a zero time with the flag set is far more than 365 days old.
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ADULT_AUTH,
                false);
        MSPreferenceUtils.addLongValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ADULT_AUTH_DATE,
                0L);
    }


    /**
     * 가사 저장값
     * @return
     */
    public static int getLyricsZoomLevel() {

        // Zoom level defaults to 1 when nothing has been saved.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LYRICS_ZOOM_LEVEL,
                1);
    }

    /**
     * 가사 저장값
     * @param level
     * @return
     */
    public static int setLyricsZoomLevel(int level) {

        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LYRICS_ZOOM_LEVEL,
                level);

        return getLyricsZoomLevel();
    }

    /**
     * 루프 설정값
     * @param loopMode
     * @return
     */
    public static int setAudioLoopMode(int loopMode) {
        // Writes the audio loop key and returns it through getAudioLoopMode.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LOOP_MODE,
                loopMode);
        return getAudioLoopMode();
    }

    /**
     * 루프 설정값
     * @return
     */
    public static int getAudioLoopMode() {

        // Defaults to LOOP_OFF (0).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_LOOP_MODE,
                LOOP_OFF);
    }

    /**
     * 루프 설정값
     * @return
     */
    public static int getVideoLoopMode() {

        // The video loop mode uses its own key, also defaulting to LOOP_OFF.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VIDEO_PLAYER_LOOP_MODE,
                LOOP_OFF);
    }

    /**
     * 루프 설정값
     * @param loopMode
     * @return
     */
    public static int setVideoLoopMode(int loopMode) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VIDEO_PLAYER_LOOP_MODE,
                loopMode);
        return getVideoLoopMode();
    }

    /**
     * 셔플 설정값
     * @param shuffleMode
     * @return
     */
    public static int setVideoShuffleMode(int shuffleMode) {
        // Writes the video shuffle key, separate from the audio shuffle key.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VIDEO_PLAYER_SHUFFLE_MODE,
                shuffleMode);
        return getVideoShuffleMode();
    }

    /**
     * 셔플 설정값
     * @return
     */
    public static int getVideoShuffleMode() {

        // Defaults to SHUFFLE_OFF (0).
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_VIDEO_PLAYER_SHUFFLE_MODE,
                SHUFFLE_OFF);
    }

    /**
     * 셔플 설정값
     * @param shuffleMode
     * @return
     */
    public static int setAudioShuffleMode(int shuffleMode) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_SHUFFLE_MODE,
                shuffleMode);
        return getAudioShuffleMode();
    }

    /**
     * 셔플 설정값
     * @return
     */
    public static int getAudioShuffleMode() {

        // Audio shuffle also defaults to SHUFFLE_OFF.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_SHUFFLE_MODE,
                SHUFFLE_OFF);
    }

    public static int getPlayListPlayItemID() {
        // Reads from the play-control file rather than the default file, and returns -1 when no id
        // has been stored.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                PLAY_CONTROL_FILENAME, KEY_CURRENT_PLAY_ITEM_ID,
                -1);
    }

    public static int setPlayListPlayItemID(int id) {
        // Writes to the same play-control file and key that getPlayListPlayItemID reads, then
        // returns the stored id.
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                PLAY_CONTROL_FILENAME, KEY_CURRENT_PLAY_ITEM_ID,
                id);
        return getPlayListPlayItemID();
    }

    /**
     * 동시 재생 제한 알림 설정 키
     */
    public static final String KEY_ABUSING_NOTI = "ABUSING_NOTI";

    /**
     * 중계 잠금 안내 팝업 설정값 - 동시 재생 제한 알림 설정 값
     * @return
     */
    public static boolean isAbusingNoti() {
        // No default argument is passed, so a missing key yields MSPreferenceUtils' own default.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
                PLAY_CONTROL_FILENAME, KEY_ABUSING_NOTI);
    }


    /**
     * 플레이 컨트롤 네임
     */
    public final static String PLAY_CONTROL_FILENAME = "PLAYER_CONTROL_DATA";

    /**
     * 중계 잠금 안내 팝업 설정값 - 동시 재생 제한 알림 설정 값
     * @param abusingNoti
     * @return
     */
    public static boolean setAbusingNoti(boolean abusingNoti) {
        // Stores the notice flag in the play-control file and reads it back through isAbusingNoti.
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
                PLAY_CONTROL_FILENAME, KEY_ABUSING_NOTI,
                abusingNoti);

        return isAbusingNoti();
    }

    public static int getCurrentPlayListType() {
        // The play-control file is read with 0 as the default list type.
        return MSPreferenceUtils.getIntValuePref(MnetApplication.getContext(),
                PLAY_CONTROL_FILENAME, KEY_CURRENT_PLAY_LIST_TYPE,
                0);
    }


    public static int setCurrentPlayListType(int listType) {
        MSPreferenceUtils.addIntValuePref(MnetApplication.getContext(),
                PLAY_CONTROL_FILENAME, KEY_CURRENT_PLAY_LIST_TYPE,
                listType);
        return getCurrentPlayListType();
    }

    /**
     * Uses the caller's Context instead of MnetApplication.getContext(); reads 0 until a version
     * is stored, which differs from CDQ_INFO_DIALOG_VERSION (1).
     */
    public static int getCDQInfoDialogVersion(Context context) {
        return MSPreferenceUtils.getIntValuePref(context, DEFAULT_PREFERENCE_FILENAME, KEY_CDQ_INFO_DIALOG_VERSION, 0);
    }
    /**
     * Void setter that stores whatever version the caller passes.
     */
    public static void setCDQInfoDialogVersion(Context context, int version) {
        MSPreferenceUtils.addIntValuePref(context, DEFAULT_PREFERENCE_FILENAME, KEY_CDQ_INFO_DIALOG_VERSION, version);
    }
    /**
     * Same as the CDQ read but under the MAQ key, so it also returns 0 until a version is stored.
     */
    public static int getMAQInfoDialogVersion(Context context) {
        return MSPreferenceUtils.getIntValuePref(context, DEFAULT_PREFERENCE_FILENAME, KEY_MAQ_INFO_DIALOG_VERSION, 0);
    }
    public static void setMAQInfoDialogVersion(Context context, int version) {
        MSPreferenceUtils.addIntValuePref(context, DEFAULT_PREFERENCE_FILENAME, KEY_MAQ_INFO_DIALOG_VERSION, version);
    }

    /**
     * 폴링 셋팅
     */
    private static final String POLLING_SHARED_PREFERENCE_NAME = "MNET_POLLING_DATA";

    /**
     * These keys are private and live in the separate polling file, so values here are only
     * reached through the methods below.
     */
    private static final String KEY_GCM_YN = "GCM_YN";
    private static final String KEY_BEACON_YN = "BEACON_YN";
    private static final String KEY_GCM_REG_ID = "GCM_REG_ID";
    private static final String KEY_REG_GCM_FROM_POPUP = "REG_GCM_FROM_POPUP";
    private static final String PUSH_LIKE_YN = "PUSH_LIKE_YN";

    // gcm 수신 여부를 사용자가 선택
    public static boolean setGCMUse(boolean value) {
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_GCM_YN, value);
        return isGCMUse();
    }
    public static boolean isGCMUse() {
        // GCM use defaults to true when the user has made no choice.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_GCM_YN, true);
    }

    // Beacon 수신 여부를 사용자가 선택.
    public static boolean setBeaconUse(boolean value) {
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_BEACON_YN, value);
        return isBeaconUse();
    }
    public static boolean isBeaconUse() {
        // Beacon use defaults to false, the opposite of the GCM default.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_BEACON_YN, false);
    }

    // gcmID값 저장 & get
    public static String setGcmRegId(String gcmId) {
        // Stores the registration id string and returns it read back from the polling file.
        MSPreferenceUtils.addStringValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_GCM_REG_ID, gcmId);
        return getGcmRegId();
    }
    public static String getGcmRegId() {
        // No default argument; an unset id is returned as MSPreferenceUtils returns a missing
        // string.
        return MSPreferenceUtils.getStringValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_GCM_REG_ID);
    }

    // 팝업에서 GCM 등록 체크를 했는지 여부
    public static boolean setRegGcmFromPopup(boolean value) {
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_REG_GCM_FROM_POPUP, value);
        return getRegGcmFromPopup();
    }
    public static boolean getRegGcmFromPopup() {
        // Read without a default argument, so an unset key takes MSPreferenceUtils' own default.
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(), POLLING_SHARED_PREFERENCE_NAME, KEY_REG_GCM_FROM_POPUP);
    }


    /** 팝업 닫을 때
     * gcm 팝업의 동의 여부를 사용자가 선택
     */
    public static boolean setLikeCloseUse(boolean agree) {
        Context context = MnetApplication.getContext();
        // Stores the agreement under PUSH_LIKE_YN in the polling file, then returns it through
        // isLikeCloseUse.
        MSPreferenceUtils.addBooleanValuePref(context, POLLING_SHARED_PREFERENCE_NAME, PUSH_LIKE_YN, agree);
        return isLikeCloseUse();
    }
    public static boolean isLikeCloseUse() {
        Context context = MnetApplication.getContext();
        // Defaults to false when the user has made no choice.
        return MSPreferenceUtils.getBooleanValuePref(context, POLLING_SHARED_PREFERENCE_NAME, PUSH_LIKE_YN, false);
    }




    /**
     * 안드로이드 상단 푸시 공지 사용 여부
     */
    static final String KEY_ONAIR_PLAYER_NOTICE_MODE = "ONAIR_PLAYER_NOTICE_MODE";
    public static void setOnAirNoticeMode(boolean mode) {
        // Void setter in the default file; isOnAirNoticeMode reads it back with false as default.
        MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_PLAYER_NOTICE_MODE, mode);
	}
    public static boolean isOnAirNoticeMode() {
        return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_PLAYER_NOTICE_MODE, false);
	}

    /**
     * 가장 마지막 안드로이드 푸시 공지 키
     */
    static final String KEY_ONAIR_PLAYER_NOTICE_KEY = "KEY_ONAIR_PLAYER_NOTICE_KEY";
    public static void setOnAirNoticeKey(String key) {
        // Keeps the last notice key exactly as given; getOnAirNoticeKey returns it with no default
        // argument.
        MSPreferenceUtils.addStringValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_PLAYER_NOTICE_KEY, key);
    }
    public static String getOnAirNoticeKey() {
        return MSPreferenceUtils.getStringValuePref(MnetApplication.getContext(), DEFAULT_PREFERENCE_FILENAME, KEY_ONAIR_PLAYER_NOTICE_KEY);
    }

    /*
    광고 ID
     */
    static final String KEY_ADID = "ADID";
    public static String getADID() {

        // Returns the stored ID string from the default file, read without a default argument.
        return MSPreferenceUtils.getStringValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ADID);
    }
    public static int setADID(String adid) {
        MSPreferenceUtils.addStringValuePref(MnetApplication.getContext(),
                DEFAULT_PREFERENCE_FILENAME, KEY_ADID, adid);
        return getAodQuality();
    }

    static final String KEY_DISABE_SERVICE = "KEY_DISABE_SERVICE";
    public static void setDisableService(boolean disable) {
		// Written to the default file; isDisableService reads it with false as default, so the
		// service reads as enabled until this is set.
		MSPreferenceUtils.addBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_DISABE_SERVICE, disable);
	}
	public static boolean isDisableService() {
		return MSPreferenceUtils.getBooleanValuePref(MnetApplication.getContext(),
				DEFAULT_PREFERENCE_FILENAME, KEY_DISABE_SERVICE, false);
	}
}

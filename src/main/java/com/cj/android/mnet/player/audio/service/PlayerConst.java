package com.cj.android.mnet.player.audio.service;

/**
 * Shared constants for the audio player: broadcast action names, notification ids, event codes and
 * stream-authority result codes. Values are compared by equality, so each must stay unique within
 * its group.
 */
public class PlayerConst {
    // 뮤직 라이트
    public static final String LGT_STATE_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_state";

    /**
     * Intent actions match by exact string, so renaming any of these breaks every sender or
     * receiver that uses the old text.
     */
    public static final String LGT_PLAY_TOGGLE_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_play_pause";
    public static final String LGT_PREV_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_prev";
    public static final String LGT_NEXT_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_next";

    public static final String LGT_CURRENT_ITEM_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_current_item";

    public static final String LGT_VOL_UP_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_vol_up";
    public static final String LGT_VOL_DOWN_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_vol_down";

    public static final String LGT_PLAY_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_play";
    public static final String LGT_PAUSE_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_pause";
    public static final String LGT_STOP_ACTION = "com.cj.android.mnet.playcontrol.receiver.action_stop";

    /**
     * Notification ids run consecutively from 1868 to 1875. Android replaces or cancels a
     * notification by its id, so reusing one of these for another notification overwrites that
     * notification.
     */
    public static final int MNET_NOTIFICATION_ID = 1868;
    public static final int MNET_NOTIFICATION_SONG_TYPE_CHANGE_ID = 1869;
    public static final int MNET_NOTIFICATION_SONG_PLAY_ERROR = 1870;
    public static final int MNET_NOTIFICATION_ADULT_AUTH = 1871;
    public static final int MNET_NOTIFICATION_B2B_DOWNLOAD = 1872; // 상품구입 다운로드 끝 메시지
    public static final int MNET_NOTIFICATION_LICENSE_EXPIRED = 1873; // 라이센스 만료 알림
    public static final int MNET_NOTIFICATION_STREAM_AUTHORITY_NONE = 1874; // 스트리밍 권한 없음
    public static final int MNET_NOTIFICATION_LONGTIME_USER_LIMIT = 1875; // 장시간 사용 제한 알림

    public static final int ORIENTATION_STATE_LANDSCAPE = 1;
    public static final int ORIENTATION_STATE_PORTRAIT = 2;

    /**
     * These action strings are also reused by MediaSessionHelperImpl, so media-session buttons and
     * the widget reach the same commands.
     */
    public final static String PLAY_ACTION = "com.cj.android.mnet.widget.ACTION.PLAY";
    public final static String PLAY_TOGGLE_ACTION = "com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE";
    public final static String STOP_ACTION = "com.cj.android.mnet.widget.ACTION.STOP";

    public final static String PAUSE_ACTION = "com.cj.android.mnet.widget.ACTION.PAUSE";
    public final static String PREV_ACTION = "com.cj.android.mnet.widget.ACTION.PREV";
    public final static String NEXT_ACTION = "com.cj.android.mnet.widget.ACTION.NEXT";

    public final static String SHUFFLE_ACTION = "com.cj.android.mnet.widget.ACTION.SHUFFLE";
    public final static String LOOP_ACTION = "com.cj.android.mnet.widget.ACTION.LOOP";

    public final static String PLAYLIST_CHANGE = "com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE";

    public final static String THIRD_PARTY_PLAY_ACTION = "com.cj.android.mnet.app";

    /**
     * Player change events use 2000 to 2004. They must not collide with the STREAM_ codes, which
     * also reach 2100 and 2200.
     */
    public static final int SONG_CHANGE = 2000; // 곡 변경
    public static final int SONG_INFO_CHANGE = 2001; // 곡 정보 변경 - 좋아요 등
    public static final int PLAYER_CONFIG_CHANGE = 2002; // 플레이어 정보 변경 - 셔플 등
    public static final int PLAYER_PLAY_STATUS_CHANGE = 2003; // 플레이어 PLAY STATUS 변경
    public static final int PLAYLIST_DATA_CHANGE = 2004; // PLAYLIST 전체를 바꾸는 경우

    // 실시간 채널들
    public static final int VIDEO_PLAYER_LIVE = 1;
    //=========================================================================================================
    // 재생목록 리스트
    //=========================================================================================================
    // 현재 재생목록
    public static final int VIDEO_PLAYER_PLAYLIST = 2;
    //=========================================================================================================
    // 따로 재생목록에 없이 하나의 컨텐츠만 실행하고라
    //=========================================================================================================
    public static final int VIDEO_PLAYER_MEDIA_DIRECT = 3;
    /**
     * Returned with the activity result, so it must differ from every other request code used by
     * the same caller.
     */
    public static final int REQUEST_CODE_ADULT_AUTH = 515; // 성인 인증 요청 코드
    // 스트리밍 권한 관련
    public static final int STREAM_AUTHORITY_FULL = 0; // 전체 기능
    /**
     * Stream-authority results share one int space: 0 to 13 for limits, 100 to 110 for refusals,
     * 201 and 202 for DRM, then 400, 2100, 2200, 10000, 11000 and 12000. Pick an unused value when
     * adding a code.
     */
    public static final int STREAM_AUTHORITY_LIMIT = 1; // 간편회원으로 인한 전체 기능
    public static final int STREAM_AUTHORITY_VOD_LIMIT = 2; // VOD 관련 기능만 막음
    public static final int STREAM_AUTHORUTY_FULL_ABUSING = 3; // 권한은 있으나 어뷰저로 인한 기능막 음
    public static final int STREAM_AUTHORUTY_LIMIT_ABUSING = 4; // 권한도 없고 어뷰저
    public static final int STREAM_AUTHORITY_LIMIT_PPS = 5; // 유료계약서비스 가입자중 connectionKey가 없는 사용자
    public static final int STREAM_AUTHORITY_LIMIT_PLATFORM = 6;
    public static final int STREAM_AUTHORITY_ADULT_AUTH_REQUIRE = 101; // 성인인증 필요
    public static final int STREAM_AUTHORITY_NONE = 100;
    public static final int STREAM_AUTHORITY_FOREIGN = 110; // 해외국가 사용자 콘텐츠 사용 불가능
    public static final int STREAM_AUTH_CHANGE = 103; // 음원 재생 중 스트리밍 권한 변경에 의한 처리 Case
    public static final int STREAM_DONT_HAVE_TICKET = 104; // 이용권이 없음 - 확인
    public static final int STREAM_AUTHORITY_NONE_LIMIT_102 = 102; // 102 서비스중지 인증서버에서 미성년자는 ContentsID를 반환하지않으므로 ContentsID가 없는경우 스트리밍이 불가능함
    public static final int STREAM_AUTHORITY_NONE_LIMIT_109 = 109; // 109 만15세이상 아이돌 음원만 제공
    public static final int STREAM_AUTHORITY_LIMIT_B2B_STANDBY_TICKET = 7;
    public static final int STREAM_AUTHORITY_DUPLICATION_USER = 10000; // 이중 로그인
    public static final int STREAM_AUTHORITY_SESSION_EXPIRE = 11000;
    public static final int STREAM_AUTHORITY_LIMIT_B2B_USE = 10;
    public static final int STREAM_AUTHORITY_LIMIT_B2B_NONE = 11;
    public static final int STREAM_ROUTINE_INSPECTION = 400; // 정기 점검
    public static final int STREAM_DATA_RECEIVED_ERROR = 2100;
    public static final int STREAM_DATA_RESPONSE_NULL = 2200;
    // 플레이어 구독권 상태
    public static final int DRM_AUTHORITY_NO_TICKET = 201; // 구독권이 없음
    public static final int DRM_AUTHORITY_IS_NOT_LOGIN = 202; // 로그인이 되어있지 않음
    public static final int STREAM_AUTHORITY_LIMIT_PPS_TICKET_ALL_USE = 12;
    public static final int STREAM_AUTHORITY_SHOW_MESSAGE = 8; // 메시지 띄우는 용으로 사용
    /**
     * 플레이 모드가 반복 구간 재생일 경우
     */
    public static final int STATUS_SECTION_REPEATE_OFF = 0; //구간반복 안함(없음)
    /**
     * Only 0, 1 and 2 are defined. Code checking the section-repeat mode should expect nothing
     * else.
     */
    public static final int STATUS_SECTION_REPEATE_ON_A = 1; //구간반복 시작포인트 지정 후 단일구간 반복
    public static final int STATUS_SECTION_REPEATE_ON_A_B = 2; //구간반복 시작포인트, 종료포인트 지정 구간 반복
    public static final int STREAM_STOP_MUSIC_NO_ACTION_USER_LONGTIME = 12000; // 장시간 사용으로 인한 음원 정지

    /**
     * 마스터스 제한
     */
    public static final int STREAM_AUTHORITY_MASTERS_LIMIT = 13;

}

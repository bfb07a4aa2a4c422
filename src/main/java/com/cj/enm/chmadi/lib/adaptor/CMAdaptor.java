package com.cj.enm.chmadi.lib.adaptor;

import android.content.Context;

import com.cj.enm.chmadi.lib.data.rs.item.CMMusicPlayItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPlaylistDataItem;

import java.util.ArrayList;

/**
 * Host-side hooks the library calls for session, login and adult state, navigation, playback and
 * sharing. The base classes get the instance through CMSDK.getInstance().getAdaptor(). The request
 * codes passed to gotoLogin and gotoAdult come back to the base classes' onActivityResult: 100 is
 * login, 110 is login before an adult check, and 120 is the adult check.
 */
public interface CMAdaptor {

    /**
     * 세션 키 반환
     */
    String getSessionKey(Context activity);

    /**
     * 성인 인증 여부
     */
    public boolean isAdultStatus(Context activity);

    /**
     * 로그인 여부
     */
    public boolean isLoginStatus(Context ctx);

    /**
     * 성인 인증 상태 여부
     */
    public boolean isAdultAuthStatus(Context ctx);

    /**
     * 로그인 페이지로 이동
     *
     * @param activity
     * @param requestCode
     */
    public void gotoLogin(Context activity, int requestCode);

    /**
     * 성인 인증 페이지로 이동
     * @param activity
     * @param finishOnClose
     * @param requestCode
     */
    public void gotoAdult(Context activity, boolean finishOnClose, int requestCode);

    /**
     * 전달된 url 의 화면으로 이동
     *
     * @param activity
     * @param url
     */
    public void gotoMnetPTView(Context activity, String url);

    /**
     * GM 코드 반환
     */
    public String getGmCode(Context activity);

    /**
     * 프로필 이미지 URL 반환
     */
    String getMyProfileImageUrl(Context ctx);

    /**
     * HTTP 헤더의 referer 정보 반환
     */
    public String getHttpHdrRefererInfo(Context ctx);

    /**
     * 이벤트 전송
     *
     * @param activity
     * @param component
     * @param action
     * @param label
     */
    public void sendEvent(Context activity, String component, String action, String label);

    /**
     * SCHEME URL 로 이동
     *
     * @param activity
     * @param schemeUrl
     */
    public void gotoSchemeUrl(Context activity, String schemeUrl);

    /**
     * 곡 상세 화면으로 이동
     *
     * @param activity
     * @param url
     */
    public void gotoSongDetail(Context activity, String url);

    /**
     * Album and artist detail navigation take a url, as gotoSongDetail does.
     */
    public void gotoAlbumDetail(Context activity, String url);

    public void gotoArtistDetail(Context activity, String url);

    /**
     * 플레이리스트 화면으로 이동
     *
     * @param activity
     */
    public void gotoPlaylist(Context activity);

    /**
     * 화면 이름 전달
     *
     * @param activity
     * @param contectName
     */
    public void sendScreenName(Context activity, String contectName);

    /**
     * 플레이리스트 추가 요청
     *
     * @param context
     * @param seq
     * @param lstOldTid
     * @param listener
     */
    public void addPlayList(Context context, String seq, String lstOldTid,
                            onCMPlayListAddCListener listener);

    /**
     * Shared by addPlayList and removePlayList; both report through this one listener type.
     */
    public static interface onCMPlayListAddCListener {
        public void onResult(String correlation);

        public void onError(String message);
    }

    /**
     * 플레이리스트 삭제 요청
     *
     * @param context
     * @param seq
     * @param lstOldTid
     * @param listener
     */
    public void removePlayList(Context context, String seq, String lstOldTid,
                               onCMPlayListAddCListener listener);

    /**
     * 플레이리스트 재생
     *
     * @param context
     * @param list
     * @param oldTid
     */
    public void playPlayList(Context context, CMPlaylistDataItem list, String oldTid);

    /**
     * AOD 플레이어 일시정지
     *
     * @param context
     */
    public void puaseAODPlayer(Context context);

    /**
     * 곡 목록을 전달하여 재생
     *
     * @param context
     * @param datalist
     */
    public void playNowPlaying(Context context, ArrayList<CMMusicPlayItem> datalist);

    /**
     * 페이스북 공유하기
     * @param context
     * @param title
     * @param curl
     * @param link
     * @param url
     * @param url2
     */
    public void shareFacebook(Context context, String title, String curl, String link, String url, String url2);

    /**
     * 트위터 공유하기
     * @param context
     * @param title
     * @param curl
     * @param link
     * @param url
     * @param url2
     */
    public void shareTwitter(Context context, String title, String curl, String link, String url, String url2);

    /**
     * 카카오톡 공유하기
     * @param context
     * @param title
     * @param curl
     * @param link
     */
    public void shareKakao(Context context, String title, String curl, String link);

    /**
     * 카카오스토리 공유하기
     * @param context
     * @param title
     * @param curl
     * @param link
     */
    public void shareKakaoStory(Context context, String title, String curl, String link);

    /**
     * 링크 복사
     * @param context
     * @param title
     * @param curl
     * @param link
     */
    public void shareLinkCopy(Context context, String title, String curl, String link);

    /**
     * 기타 공유하기
     *
     * @param context
     * @param title
     * @param curl
     * @param link
     */
    public void shareMore(Context context, String title, String curl, String link);
}

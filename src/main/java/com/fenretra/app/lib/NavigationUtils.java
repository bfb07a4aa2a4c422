/*
 * Static launchers that move the user between the app's screens, external web pages and store
 * listings. Most methods build an explicit Intent, add FLAG_ACTIVITY_CLEAR_TOP, put their
 * arguments under fixed extra keys, call startActivity or startActivityForResult, and then call a
 * fling helper so the slide animation applies to the transition just started. Many of them cast
 * the Context to Activity, so callers must pass an Activity. Detail screens and a few others first
 * call checkNetworkStatus and return without launching when it reports no connection. The web view
 * launchers merge query strings, append common parameters and may route the URL through a login
 * gate.
 */
package com.fenretra.app.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.album.NewAlbumActivity;
import com.cj.android.mnet.common.widget.commonimageviewer.CommonImageViewer;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.detail.album.comment.CommentActivity;
import com.cj.android.mnet.detail.album.comment.DetailCommentActivity;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.cj.android.mnet.detailnew.artist.ArtistDetailPhoto;
import com.cj.android.mnet.detailnew.artist.RelationArtistActivity;
import com.cj.android.mnet.discovery.MusicStylerActivity;
import com.cj.android.mnet.discovery.MusicStylerCreatorListActivity;
import com.cj.android.mnet.discovery.MyTuneEmptyActivity;
import com.cj.android.mnet.discovery.StarRecommendActivity;
import com.cj.android.mnet.discovery.ThemeActivity;
import com.cj.android.mnet.discovery.TvMusicActivity;
import com.cj.android.mnet.download.AlbumDownLoadCheckActivity;
import com.cj.android.mnet.download.DownloadActivity;
import com.cj.android.mnet.download.DownloadCheckActivity;
import com.cj.android.mnet.genre.DetailGenreReBirthActivity;
import com.cj.android.mnet.genre.GenreListActivity;
import com.cj.android.mnet.genre.GenresActivity;
import com.cj.android.mnet.genre.GenresReBirthActivity;
import com.cj.android.mnet.history.LikeListActivity;
import com.cj.android.mnet.history.RecentListenListActivity;
import com.cj.android.mnet.home.MainImageViewerActivity;
import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.login.LoginActivity;
import com.cj.android.mnet.login.PolicyAgreementActivity;
import com.cj.android.mnet.mnettv.MnetTVChannelMnetActivity;
import com.cj.android.mnet.mnettv.MnetTVConcertActivity;
import com.cj.android.mnet.mnettv.MnetTVMainActivity;
import com.cj.android.mnet.mnettv.MnetTVMusicVideoActivity;
import com.cj.android.mnet.mnettv.MnetTVProgramVideoActivity;
import com.cj.android.mnet.mnettv.MnetTVScheduleActivity;
import com.cj.android.mnet.mnettv.OnAirPlayerActivity;
import com.cj.android.mnet.more.MoreMnetActivity;
import com.cj.android.mnet.music.CDQMusicActivity;
import com.cj.android.mnet.music.MastersGenreListActivity;
import com.cj.android.mnet.music.MusicChartActivity;
import com.cj.android.mnet.music.NewMusicActivity;
import com.cj.android.mnet.my.MyBuyMusicListActivity;
import com.cj.android.mnet.my.MyCouponActivity;
import com.cj.android.mnet.my.MyInfoActivity;
import com.cj.android.mnet.my.MyProfileActivity;
import com.cj.android.mnet.my.MyPushListActivity;
import com.cj.android.mnet.my.MyTicketActivity;
import com.cj.android.mnet.my.RegularTicketInfoActivity;
import com.cj.android.mnet.period.PeriodChartActivity;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.video.VideoPlayerActivity;
import com.cj.android.mnet.playlist.LocalMusicActivity;
import com.cj.android.mnet.playlist.MySubsriptActivity;
import com.cj.android.mnet.playlist.PlaylistDetailListActivity;
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.playlist.PlaylistMakeActivity;
import com.cj.android.mnet.playlist.PlaylistTempListActivity;
import com.cj.android.mnet.playlist.PlaylistVideoListActivity;
import com.cj.android.mnet.playlist.library.activity.PlaylistLibraryActivity;
import com.cj.android.mnet.playlist.library.activity.PlaylistLibrarySmartActivity;
import com.cj.android.mnet.playlist.library.activity.PlaylistLibrarySubActivity;
import com.cj.android.mnet.publicplaylist.FollowerlistActivity;
import com.cj.android.mnet.publicplaylist.MainPlaylistActivity;
import com.cj.android.mnet.publicplaylist.NewPublicPlaylistActivity;
import com.cj.android.mnet.publicplaylist.PopularCreatorListActivity;
import com.cj.android.mnet.publicplaylist.ServiceGuideActivity;
import com.cj.android.mnet.publicplaylist.UserPublicPlaylistActivity;
import com.cj.android.mnet.radio.RadioStationActivity;
import com.cj.android.mnet.search.SearchActivity;
import com.cj.android.mnet.setting.OpensourceLicenseActivity;
import com.cj.android.mnet.setting.SettingActivity;
import com.cj.android.mnet.setting.SettingActivityVideoHd;
import com.cj.android.mnet.setting.SettingAlarmActivity;
import com.cj.android.mnet.setting.SettingRegistDeviceActivity;
import com.cj.android.mnet.setting.SettingTimerActivity;
import com.cj.android.mnet.setting.SettingWidgetActivity;
import com.cj.android.mnet.tstoreiap.TStoreIAPPayActivity;
import com.cj.android.mnet.video.MoreDialogActivity;
import com.cj.android.mnet.video.vr.VRPlayerActivity;
import com.cj.android.mnet.webview.CommonWebView;
import com.cj.android.mnet.webview.CommonWebViewUtil;
import com.cj.android.mnet.webview.PromotionWebView;
import com.cj.enm.chmadi.CMActivity;
import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.lib.CMBroadcastReceiverActivity;
import com.google.gson.Gson;
import com.fenretra.app.InitApp;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentItem;
import com.fenretra.app.lib.dataset.MainHotAlbumItem;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.UserPublicPlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.sns.kakao.KakaoLoginActivity;

import java.util.ArrayList;

/**
 * Holds no instance state; every method is static and builds a new Intent on each call. The only
 * outside state read here is the login singleton, the user's membership check and
 * ServiceGuideActivity.IS_OPENED, so calls do not depend on each other's order.
 */
public class NavigationUtils {

    /**
     * scan for Activity context - for dialog
     * @param cont
     * @return
     */
    private static Activity scanForActivity(Context cont){

        // Unwraps recursively. A null context gives null and an Activity is returned as is. A
        // wrapper is replaced by its base context and checked again. For example, a theme wrapper
        // around an Activity resolves to that Activity in one step, while the application context
        // ends at the final null because its base is neither an Activity nor a wrapper.
        if(cont == null)
            return null;
        else if(cont instanceof Activity)
            return (Activity)cont;
        else if(cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());

        else if(cont instanceof ContextThemeWrapper)
            return scanForActivity(((ContextThemeWrapper) cont).getBaseContext());

        return null;
    }


    /***
     * 화면 전환 애니매이션
     * @param context
     */
    public static void flingFromLeftToRight(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Uses the slide_down_to_up pair for the entering screen and slide_up_to_down for the leaving
     * one. overridePendingTransition only affects the transition just requested, so this must run
     * right after startActivity. The video, VR and on-air player launchers use it for their
     * vertical slide.
     */
    public static void flingFromDownToUp(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_down_to_up, R.anim.slide_up_to_down);
    }

    // 하단에서 위로 애니매이션 사용 시
    public static void flingFromBottomToUp(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.push_up, R.anim.hold);
    }

    /**
     * Mirror of flingFromLeftToRight, using the slide_right pair. It has the same precondition as
     * the other fling helpers: context must be an Activity, or the cast throws ClassCastException.
     */
    public static void flingFromRightToLeft(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /***
     * 화면 전환 애니매이션 해제
     * @param context
     */
    public static void removeAnimation(Context context) {
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /***
     * 화면전환 - 인트로 화면으로 종료
     * @param context
     */
    public static void goto_InitActivity(Context context) {
        // Restarts at the InitApp entry screen. With CLEAR_TOP set, an InitApp already in this
        // task is brought forward and every activity above it is finished. The caller is then
        // finished too, so the back key cannot return to it. context must be an Activity for that
        // final cast.
        Intent intent = new Intent(context, InitApp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /***
     * 화면전환 - HOME 화면으로 종료
     * @param context
     */
    public static void goto_HomeActivity(Context context) {
        // Same pattern as goto_InitActivity, but the target is MainActivity. Finishing the caller
        // after startActivity keeps it off the back stack, and no slide is applied, so the system
        // default transition is used.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Same launch as goto_HomeActivity plus a PLAYER_OPEN extra set to true. MainActivity receives
     * this boolean under that exact key. The caller is finished afterwards, and no slide animation
     * is applied.
     */
    public static void goto_AodPlayerActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("PLAYER_OPEN", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /***
     * 화면전환 - 로그인 화면으로전환
     *
     * @param context
     */
    public static void goto_LoginActivity(Context context) {
        // Plain login launch with no extras. The slide must follow startActivity so it applies to
        // this transition, and because that helper casts, context must be an Activity.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * Adds the SNS registration type and a boolean registration flag under regist_sns_type and
     * regist_type. A null registSnsType is stored as a null String extra rather than being left
     * out.
     */
    public static void goto_LoginActivity(Context context, String registSnsType, boolean registType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("regist_sns_type", registSnsType);
        intent.putExtra("regist_type", registType);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_PolicyAgreementActivity(Context context) {
        // Opens the policy agreement screen with no extras, in the same start-then-slide order as
        // the login launchers.
        Intent intent = new Intent(context, PolicyAgreementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_KakaoStoryLoginActivity(Context context) {
        // Starts the SNS login screen without expecting a result. Use the requestCode overload
        // when the caller needs the outcome in onActivityResult.
        Intent intent = new Intent(context, KakaoLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_KakaoStoryLoginActivity(Context context, int requestCode) {
        // Result variant. context is cast to Activity, and the outcome is delivered to that
        // Activity's onActivityResult under requestCode.
        Intent intent = new Intent(context, KakaoLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /***
     * 화면전환 - 로그인 화면으로전환
     *
     * @param context
     */
    public static void goto_LoginActivity(Context context, int requestCode) {
        // The request_code extra is the boolean true, not the number. The numeric requestCode is
        // only given to startActivityForResult, so the extra tells LoginActivity nothing about
        // which code was used.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("request_code", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 찜 목록 액티비티로 이동
     *
     * @param context
     */
    public static void goto_LikeActivity(Context context) {
        // Opens the like list with no like_tab extra, so the target picks its own tab when that
        // key is missing. The String overload below chooses a tab.
        Intent intent = new Intent(context, LikeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_LocalMusicActivity(Context context) {
        // Opens LocalMusicActivity with no extras, using the usual CLEAR_TOP, start, then slide
        // order.
        Intent intent = new Intent(context, LocalMusicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * MY-구독뮤직(MY가입채널)
     *
     * @param context
     */
    public static void goto_MySubriptMusicActivity(Context context) {
        // Launches MySubsriptActivity with no extras and the usual left-to-right slide.
        Intent intent = new Intent(context, MySubsriptActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 찜 목록 액티비티로 이동
     *
     * @param context
     * @param likeTab MCD_SONG_TAN : 곡, MCD_ALBUM_TAN : 앨범
     */
    public static void goto_LikeActivity(Context context, String likeTab) {
        // likeTab is stored under like_tab. The javadoc lists the song and album tab constants,
        // but this method does not check the value and passes any string through as given.
        Intent intent = new Intent(context, LikeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("like_tab", likeTab);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 재생목록 액티비티로 이동
     *
     * @param context
     */
    public static void goto_RecentListenActivity(Context context) {
        // Opens RecentListenListActivity on its default tab. goto_ManyListenActivity opens the
        // same screen with many_listen_tab set.
        Intent intent = new Intent(context, RecentListenListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_ManyListenActivity(Context context) {
        // Same target and flags as goto_RecentListenActivity. The only difference is the
        // many_listen_tab extra, set to true.
        Intent intent = new Intent(context, RecentListenListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("many_listen_tab", true);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }
    /**
     * 화면전환 - Fragment 에서 사용
     *
     * @param context
     */
    public static void goto_LoginActivityFromFragment(Context context, Fragment fragment, int requestCode) {
        // The launch goes through the Fragment, so the result reaches that fragment's
        // onActivityResult with requestCode. context is still used to build the Intent and for the
        // slide cast, so it should be the fragment's host Activity. As in the Activity variant,
        // request_code is only a boolean marker.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("request_code", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 차트로 이동
     *
     * @param context
     */
    public static void goto_MusicChartActivity(Context context) {
        // Opens MusicChartActivity without any of the move_from_playlist or song_id extras that
        // the overloads add.
        Intent intent = new Intent(context, MusicChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 기간별 Top100 화면 이동
     *
     * @param context
     */
    public static void goto_MusicPeriodChartActivity(Context context, int chartMode) {
        // chartMode is forwarded unchanged under chart_mode to PeriodChartActivity. No range is
        // checked here, so any int reaches the target.
        Intent intent = new Intent(context, PeriodChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("chart_mode", chartMode);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 차트로 이동 - 플레이로가에서 이동
     *
     * @param context
     */
    public static void goto_MusicChartActivity(Context context, int moveFromPlaylist) {
        // This overload is chosen when an int is passed. A String argument selects the songId
        // overload instead, which opens the special chart, so mixing up the argument type changes
        // which extras the chart receives.
        Intent intent = new Intent(context, MusicChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("move_from_playlist", moveFromPlaylist);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }
    
    public static void goto_MusicChartActivity(Context context, int moveFromPlaylist, String moveFromPlaylistNo, String moveFromPlaylistType) {
        // Adds the source playlist number and type next to move_from_playlist, each under its own
        // key. Null strings are stored as null extras.
        Intent intent = new Intent(context, MusicChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("move_from_playlist", moveFromPlaylist);
        intent.putExtra("move_from_playlist_no", moveFromPlaylistNo);
        intent.putExtra("move_from_playlist_type", moveFromPlaylistType);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 차트로 이동
     *
     * @param context
     * @param songId  스페셜 차트로 이동 시 필요 스페셜 곡 번호
     */
    public static void goto_MusicChartActivity(Context context, String songId) {
        // Unlike the other chart overloads, this one starts through an Activity cast, so context
        // must be an Activity even before the slide helper runs.
        Intent intent = new Intent(context, MusicChartActivity.class);
        intent.putExtra("song_id", songId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 일반 장르 리스트로 이동
     *
     * @param context
     * @param genreCode
     * @param genreName
     * @param genreIsMajor
     * @param goToTab100   (TAB200곡중 TAB100 Open이면 true, 아니면 false)
     */
    public static void goto_GenreListActivity(Context context, String genreCode, String genreName, String genreIsMajor, boolean goToTab100) {
        Intent intent = new Intent(context, GenreListActivity.class);
        // genreCode and genreName are forwarded unchanged. An empty or null value is stored as
        // given.
        intent.putExtra("genre_code", genreCode); // in
        intent.putExtra("genre_name", genreName); // in
        // Only the exact string "Y" maps to true. null, "N" and a lowercase "y" all give false, so
        // genre_is_major is present as a boolean on every call.
        if (genreIsMajor != null && genreIsMajor.equals("Y")) {
            intent.putExtra("genre_is_major", true); // in
        } else {
            intent.putExtra("genre_is_major", false); // in
        }
        // genre_goto_tab100 is written only when true. When false the key is absent, and the
        // receiver sees whatever default it reads with.
        if (goToTab100) {
            intent.putExtra("genre_goto_tab100", true); // in
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 일반 장르 리스트로 이동
     *
     * @param context
     * @param genreCode
     * @param genreName
     * @param genreIsMajor
     */
    public static void goto_GenreListActivity(Context context, String genreCode, String genreName, String genreIsMajor) {
        // Delegates with goToTab100 false, so no genre_goto_tab100 extra is added.
        goto_GenreListActivity(context, genreCode, genreName, genreIsMajor, false);
    }

    /**
     * 대가의 선율 장르 리스트로 이동
     *
     * @param context
     * @param genreCode
     * @param genreName
     */
    public static void goto_MastersGenreListActivity(Context context, String genreCode, String genreName) {
        // Sends the same genre_code and genre_name keys as the GenreListActivity launcher, but no
        // major flag and no tab option.
        Intent intent = new Intent(context, MastersGenreListActivity.class);
        intent.putExtra("genre_code", genreCode); // in
        intent.putExtra("genre_name", genreName); // in
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 설정 화면 이동
     *
     * @param context
     */
    public static void goto_SettingActivity(Context context) {
        // Opens SettingActivity with no extras, using the usual CLEAR_TOP and slide.
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 멤버십 화면 테스트
     * @param context
     */
    public static void goto_MemberShipActivity(Context context) {
        // Launches SettingActivity with the same flags and no extras, exactly like
        // goto_SettingActivity. Nothing in the Intent tells the two calls apart.
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 설정 화면 이동
     *
     * @param context
     */
    public static void goto_SettingActivityForResult(Context context, int requesetCode) {
        // Targets SettingActivityVideoHd and returns its result to the calling Activity under
        // requesetCode. context must be an Activity because of the cast.
        Intent intent = new Intent(context, SettingActivityVideoHd.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, requesetCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_Web(Context context, String gotoUrl, String packageName) {
        // Opens gotoUrl with ACTION_VIEW, limited by setPackage to packageName. If that package
        // has no activity for the URI, startActivity throws ActivityNotFoundException, and this
        // method lets it propagate to the caller.
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoUrl));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shareIntent.setPackage(packageName);
        context.startActivity(shareIntent);
    }

    public static void goto_Web(Context context, String gotoUrl) {
        // Without a package, the system picks any app that handles ACTION_VIEW for the URI, and it
        // may show a chooser. No slide animation is applied to this external launch.
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoUrl));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(shareIntent);
    }

    public static void goto_WebView(Context context, String url, String extraParam, String title) {
        // Plain web view launch. No result is expected, so -1 is passed as the request code, and
        // the next overload makes it full screen.
        goto_WebView(context, url, extraParam, title, false, -1);
    }

    public static void goto_WebView(Context context, String url, String extraParam, String title, boolean isResult, int requestCode) {
        // Sets isFullScreen to true and hands off to the full overload, which does all the URL
        // work.
        goto_WebView(context, url, extraParam, title, isResult, requestCode, true);
    }

    public static void goto_WebView(Context context, String url, String extraParam, String title, boolean isResult, int requestCode, boolean isFullScreen) {
        // The title and isFullScreen extras go in first. The gotoUrl extra is added only after the
        // URL has been merged and, if needed, routed through the gate.
        Intent intent = new Intent(context, CommonWebView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("isFullScreen", isFullScreen);

        String strWebUrl = "";

        // 1. url에 파라미터 포함되어 있는 경우 param과 통합
        if (url != null && url.indexOf("?") > -1) {
            // Only the first '?' splits the URL: url keeps the part before it and everything after
            // it becomes query text. For example, url "base?a=1" gives url "base" and paramInclude
            // "a=1". A null url skips this block.
            int index = url.indexOf("?");
            String paramInclude = url.substring(index + 1);
            url = url.substring(0, index);
            // The caller's extraParam comes first and the URL's own query after it. "b=2" plus
            // "a=1" becomes "b=2&a=1", and an empty extraParam simply becomes "a=1".
            if (TextUtils.isEmpty(extraParam)) {
                extraParam = paramInclude;
            } else {
                extraParam = extraParam + "&" + paramInclude;
            }

        }

        // 2. 고정 파라미터 추가
        strWebUrl = url + "?" + CommonWebViewUtil.getCommonParameter(context) + (TextUtils.isEmpty(extraParam) ? "" : "&" + extraParam);


        // 3. 웹게이트로 로그인 체크
        if (CNUserDataManager.getInstance().isLogin(context)) {
        	// strWebUrl, built just above, is url + "?" + the common parameters + "&" + extraParam
        	// when that is not empty, for example "base?<common>&b=2&a=1". Users who are logged in
        	// and match isLgt070Member get this URL directly.
        	if(CNAuthUserUtil.isLgt070Member(context)){
        		intent.putExtra("gotoUrl", strWebUrl);
        	}else{
        		// Other logged-in users get the gate URL instead. The fully built strWebUrl goes
        		// into getWebGateParameter together with the fixed code "S27" and the user's auth
        		// key, and the gate URL plus "?" plus that query is stored as gotoUrl.
        		intent.putExtra("gotoUrl", CNAuthApiSetEx.getInstance().getWebGateUrl() + "?" + CNAuthApiSetEx.getInstance().getWebGateParameter("S27", strWebUrl, CNUserDataManager.getInstance().getUserData(context).getAuthKey()));
        	}
        } else {
            // Logged-out users get the merged URL directly, the same as the isLgt070Member branch.
            intent.putExtra("gotoUrl", strWebUrl);
        }

        // Logging runs only at debug level. The logged value is the merged direct URL even when
        // the gate URL was the one stored.
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d("goto_WebView", "title : " + title + "\nurl : " + strWebUrl);
        }

        // Result mode needs both isResult and an Activity context. With a non-Activity context it
        // falls back to startActivity, and no result arrives. No slide animation is applied on
        // either path.
        if (context instanceof Activity && isResult) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 공통 부분이 없는 webView
     * @param context
     * @param url
     * @param extraParam
     * @param title
     */
    public static void goto_WebViewNormal(Context context, String url, String extraParam, String title) {
        String strWebUrl = "";
        // Only joins url and extraParam with "?". There are no common parameters, no query merging
        // and no login gate. For example, "base" and "b=2" give "base?b=2", while a null or empty
        // extraParam leaves url unchanged.
        strWebUrl = url + (TextUtils.isEmpty(extraParam) ? "" : "?" + extraParam);

        Intent intent = new Intent(context, CommonWebView.class);
        // No isFullScreen extra is set here, so CommonWebView uses whatever default it reads for
        // that key.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("gotoUrl", strWebUrl);
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d(title + " : " + strWebUrl);
        }
        context.startActivity(intent);
    }


    /***
     * 프로모션 페이지 웹뷰
     * @param context
     * @param url
     * @param extraParam
     * @param title
     */
    public static void goto_WebViewPromotion(Context context, String url, String extraParam, String title) {
        // Builds the URL by the same rule as goto_WebViewNormal, but the target is
        // PromotionWebView.
        String strWebUrl = "";
        strWebUrl = url + (TextUtils.isEmpty(extraParam) ? "" : "?" + extraParam);

        Intent intent = new Intent(context, PromotionWebView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        intent.putExtra("gotoUrl", strWebUrl);
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d(title + " : " + strWebUrl);
        }
        context.startActivity(intent);
    }

    public static void goto_WebView(Context context, String url) {
        // Defaults to no result. This family passes url untouched: no merging, no common
        // parameters and no gate.
        goto_WebView(context, url, false, -1);
    }

    public static void goto_WebView(Context context, String url, boolean isResult, int requestCode) {

        // No title extra is set, unlike the other web view launchers, and there is no slide
        // animation.
        Intent intent = new Intent(context, CommonWebView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("gotoUrl", url);
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d("goto_WebView", "url : " + url);
        }

        // Same rule as the full goto_WebView overload: a result is requested only when isResult is
        // true and context is an Activity.
        if (context instanceof Activity && isResult) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * 나만의 곡 화면 이동
     *
     * @param context
     */
    public static void goto_CDQMusicActivity(Context context) {
        // Opens CDQMusicActivity with no extras and the usual slide.
        Intent intent = new Intent(context, CDQMusicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 다운로드 가능 기기 관리
     *
     * @param context
     */
    public static void goto_DownloadCheckActivity(Context context, int downloadType) {
        // downloadType is forwarded under download_type and also picks the transition. The value 7
        // gets removeAnimation, and any other value, for example 1, gets the left-to-right slide.
        Intent intent = new Intent(context, DownloadCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("download_type", downloadType);
        context.startActivity(intent);

        // 다운로드 타입이 MYTUNE select 일경우 애니메이션 사용하지 않음
        if (7 == downloadType)
            removeAnimation(context);
        else
            NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마이 > 다운로드 감상
     *
     * @param context
     */
    public static void goto_DownloadActivity(Context context) {
        // Opens DownloadActivity without fromProfile, so that key is absent. The boolean overload
        // below sets it.
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마이 > 다운로드 감상
     *
     * @param
     */
    public static void goto_DownloadActivity(Context context, boolean fromProfile) {
        // Same target as the no-argument overload, plus the fromProfile boolean.
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromProfile", fromProfile);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마이 > 이용권 화면
     *
     * @param context
     */
    public static void goto_MyTicketActivity(Context context) {
        // Opens MyTicketActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MyTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 정기 이용권 정보 화면
     *
     * @param context
     */
    public static void goto_RegularTicketActivity(Context context) {
        // Opens RegularTicketInfoActivity with no extras and the usual slide.
        Intent intent = new Intent(context, RegularTicketInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 다운로드 감상 - 쿠폰
     *
     * @param context
     */
    public static void goto_MyCouponActivity(Context context) {
        // Opens MyCouponActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MyCouponActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마이 > 구매한 곡 목록
     *
     * @param context
     */
    public static void goto_MyBuyMusicListActivity(Context context) {
        // Opens MyBuyMusicListActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MyBuyMusicListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 마이 프로필 화면
     *
     * @param context
     */
    public static void goto_MyProfileActivity(Context context) {
        // Opens MyProfileActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마이 개인 정보 수정화면
     *
     * @param context
     */
    public static void goto_MyInfoActivity(Context context) {
        // Opens MyInfoActivity without expecting a result. Use the requestCode overload to get
        // one.
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_MyInfoActivity(Context context, int requestCode) {
        // Also copies the number into a requestCode extra, so MyInfoActivity receives the actual
        // code, unlike the login launchers, which send only a boolean. context must be an
        // Activity.
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("requestCode", requestCode);
        ((Activity) context).startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마이 푸쉬리스트 화면
     *
     * @param context
     */
    public static void goto_MyPushListActivity(Context context) {
        // Opens MyPushListActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MyPushListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * Library Smart 플레이 리스트 화면
     *
     * @param context
     */
    public static void goto_LibrarySmartActivity(Context context, String title, Fragment parent, int requestCode) {
        // Launched through the Fragment's startActivity, so no result is returned. Only titleStr
        // is sent, and no CLEAR_TOP flag is added.
        Intent intent = new Intent(context, PlaylistLibrarySmartActivity.class);
        intent.putExtra("titleStr", title);
        parent.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * Library Local 플레이 리스트 화면
     *
     * @param context
     */
    public static void goto_LibraryLocalActivity(Context context, String title, Fragment parent, int requestCode) {
        // listType is fixed to 1 here. goto_LibraryLocalSubActivity lets the caller choose it.
        Intent intent = new Intent(context, PlaylistLibraryActivity.class);
        intent.putExtra("titleStr", title);
        intent.putExtra("listType", 1);
        parent.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * Library Local 플레이 리스트 Sub 화면
     *
     * @param context
     */
    public static void goto_LibraryLocalSubActivity(Context context, String title, int listType, String id) {
        // The caller chooses listType and id for the sub list. context must be an Activity because
        // of the cast, and no CLEAR_TOP flag is added.
        Intent intent = new Intent(context, PlaylistLibrarySubActivity.class);
        intent.putExtra("titleStr", title);
        intent.putExtra("listType", listType);
        intent.putExtra("id", id);
        ((Activity) context).startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 앨범화면 이동
     *
     * @param context
     * @param albumTab
     */
    public static void goto_NewAlbumActivity(Context context, String albumTab) {
        // albumTab is stored under album_tab as given, with no check of its value.
        Intent intent = new Intent(context, NewAlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("album_tab", albumTab);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 신곡/신보 이동
     *
     * @param context
     * @param newMusicTabType
     */
    public static void goto_NewMusicActivity(Context context, String newMusicTabType) {
        // newMusicTabType is stored under new_music_tab_type as given.
        Intent intent = new Intent(context, NewMusicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("new_music_tab_type", newMusicTabType);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * Video Player 이동
     *
     * @param context
     * @param playListType (CommonConstants.PLAY_LIST_TYPE_VLIST 참고)
     */
    public static void goto_VideoPlayerActivity(Context context, int playListType) {
        // Sets backTranAccel to false, so the player opens with the down-to-up slide.
        goto_VideoPlayerActivity(context, playListType, false);
    }

    // back키 전환 애니메이션 제거 필요 시 사용 (ex. 메인 탭 간 전환)
    public static void goto_VideoPlayerActivity(Context context, int playListType, boolean backTranAccel) {
        // With backTranAccel true and an Activity context, the transition is suppressed. In every
        // other case flingFromDownToUp runs, and it casts, so context must still be an Activity.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("play_list_type", playListType);
        context.startActivity(intent);
        if (backTranAccel && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            NavigationUtils.flingFromDownToUp(context);
        }

    }


    /**
     * VR Player 이동
     *
     * @param context
     * @param mediaId (VR Player에서 사용하는 Key값)
     */
    public static void goto_VRPlayerActivity(Context context, String mediaId) {
        // mediaId goes under media_id, and the screen opens with the same vertical slide as the
        // video player.
        Intent intent = new Intent(context, VRPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("media_id", mediaId);
        context.startActivity(intent);
        flingFromDownToUp(context);
    }

    /**
     * 앨범 상세 정보 화면으로 이동
     *
     * @param context
     * @param albumId 앨범 번호
     */
    public static void goto_DetailAlbumActivity(Context context, String albumId, int request_code) {
        // Returns before building anything when checkNetworkStatus fails. The error dialog it
        // shows is the caller's only feedback.
        if (!checkNetworkStatus(context))
            return;

        // Unlike goto_DetailAlbumActivity_Tab, this overload sends album_id with no id, from or
        // tab extras, and it returns a result to the calling Activity under request_code. context
        // must be an Activity.
        Intent intent = new Intent(context, DetailContentActivity.class);
        intent.putExtra("type", "ALBUM"); // in
        intent.putExtra("album_id", albumId); // in
        ((Activity) context).startActivityForResult(intent, request_code);
        NavigationUtils.flingFromLeftToRight(context);

    }

    /**
     * 앨범 상세 정보 화면으로 이동
     *
     * @param context
     * @param id      앨범 번호
     */
    public static void goto_DetailAlbumActivity(Context context, String id) {
        // Delegates with an empty tab string, so album_tab is present but empty.
        goto_DetailAlbumActivity_Tab(context, id, "");
    }

    public static boolean checkNetworkStatus(Context context) {
        // Returns true when MSNetworkUtil reports a connection. Otherwise it shows a one-button
        // error dialog whose OK handler adds no action, then returns false. The callers use false
        // to abort their launch.
        if (!MSNetworkUtil.getNetworkStatus(context)) {
            CommonMessageDialog.show(context, context.getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){

                        @Override
                        public void onPopupOK() {

                        }
                    }, null);
            return false;
        }

        return true;
    }

    /**
     * 앨범 상세 정보 화면으로 이동
     *
     * @param context
     * @param id      앨범 번호
     * @param albumTab    곡리스트 : MCD_ALBUM_TAN / 평점,리뷰 : MCD_ALBUM_TAN_GRADE / 관련앨범 MCD_ALBUM_TAN_RELATION
     */
    public static void goto_DetailAlbumActivity_Tab(Context context, String id, String albumTab) {
        if (!checkNetworkStatus(context))
            return;

        // The detail screens share DetailContentActivity. type chooses among ALBUM, SONG, ARTIST,
        // VIDEO and MNETTV, and here from is the literal "album_id", sent alongside the id.
        Intent intent = new Intent(context, DetailContentActivity.class);
        intent.putExtra("type", "ALBUM"); // in
        intent.putExtra("id", id); // in
        intent.putExtra("from", "album_id"); // in
        intent.putExtra("album_tab", albumTab); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 곡 상세 정보 화면으로 이동
     *
     * @param context
     * @param id      곡 번호
     */
    public static void goto_DetailSongActivity(Context context, String id) {
        // Delegates with an empty tab, so song_tab is present but empty.
        goto_DetailSongActivity_Tab(context, id, "");
    }

    /**
     * 곡 상세 정보 화면으로 이동
     *
     * @param context
     * @param id      곡 번호
     * @param songTab    곡 평점,리뷰 : 평점,리뷰 MCD_SONG_TAN_GRADE   / 가사 : MCD_SONG_TAN_LYRIC
     */
    public static void goto_DetailSongActivity_Tab(Context context, String id, String songTab) {
        if (!checkNetworkStatus(context))
            return;

        // Same shape as the album launcher, with type SONG, from set to "song_id", and the tab
        // under song_tab.
        Intent intent = new Intent(context, DetailContentActivity.class);
        intent.putExtra("type", "SONG"); // in
        intent.putExtra("id", id); // in
        intent.putExtra("from", "song_id"); // in
        intent.putExtra("song_tab", songTab); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 아티스트 상세 정보 화면으로 이동
     *
     * @param context
     * @param id      아티스트 번호
     */
    public static void goto_DetailArtistActivity(Context context, String id) {
        // Delegates with an empty tab, so artist_tab is present but empty.
        goto_DetailArtistActivity_Tab(context, id, "");
    }

    /**
     * 아티스트 상세 정보 화면으로 이동
     *
     * @param context
     * @param id      아티스트 번호
     * @param artistTab    곡/앨범 : MCD_ARTIST_TAN / 비디오 MCD_ARTIST_TAN_VIDEO / 평점,리뷰 MCD_ARTIST_TAN_GRADE / 관련아티스트 : MCD_ARTIST_TAN_RELATION
     */
    public static void goto_DetailArtistActivity_Tab(Context context, String id, String artistTab) {
        if (!checkNetworkStatus(context))
            return;

        // type ARTIST with from set to "artist_id". The tab strings listed in the javadoc are
        // passed through unchecked.
        Intent intent = new Intent(context, DetailContentActivity.class);
        intent.putExtra("type", "ARTIST"); // in
        intent.putExtra("id", id); // in
        intent.putExtra("from", "artist_id"); // in
        intent.putExtra("artist_tab", artistTab); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 비디오 상세 정보 화면으로 이동
     *
     * @param context
     * @param from    진입 구분
     * @param id      비디오 번호
     * @param imgUrl  비디오 이미지 url
     */
    public static void goto_DetailVideoActivity(Context context, String from, String id, String imgUrl) {
        // Checks the network like the other detail launchers.
        if (!checkNetworkStatus(context))
            return;

        // The caller supplies from, and it is stored as given. img_url carries the video image
        // URL, and a null value is stored as null.
        Intent intent = new Intent(context, DetailContentActivity.class);
        intent.putExtra("type", "VIDEO"); // in
        intent.putExtra("id", id); // in
        intent.putExtra("from", from); //in
        intent.putExtra("img_url", imgUrl); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

/**
 * OnAir Player 이동
 *
 * @param context
 */
public static void goto_OnAirPlayerActivity(Context context, String url) {
    // url goes under onair_player_url, and the screen opens with the vertical slide used for the
    // players.
    Intent intent = new Intent(context, OnAirPlayerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("onair_player_url", url);
    context.startActivity(intent);
    flingFromDownToUp(context);
}
    /**
     * mnet tv 프로그램 화면으로 이동
     *
     * @param context
     * @param id      mnet tv 프로그램 번호
     * @param programTab 방송 : BROADCAST / 다시보기 : 'DETAIL_TYPE_MNETTV_REPLAY' / 뮤직비디오 :'DETAIL_TYPE_MNETTV_MV' / 평점&리뷰 : 'DETAIL_TYPE_MNETTV_GRADE',
     */
    public static void goto_DetailMnetTVActivity(Context context, String id, String programTab) {
        if (!checkNetworkStatus(context))
            return;

        // type MNETTV, with from set to the literal "id" and the tab under program_tab.
        Intent intent = new Intent(context, DetailContentActivity.class);
        intent.putExtra("type", "MNETTV"); // in
        intent.putExtra("id", id); // in
        intent.putExtra("program_tab", programTab); // in
        intent.putExtra("from", "id"); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * mnet tv 뮤직비디오 화면 이동
     *
     * @param context
     */
    public static void goto_MnetTVMusicVideoActivity(Context context, int tabSel) {
        // tabSel goes under mnet_tv_tab_sel, the same key that the program video launcher uses.
        Intent intent = new Intent(context, MnetTVMusicVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("mnet_tv_tab_sel", tabSel);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * mnet tv 엠넷 채널화면 이동
     *
     * @param context
     */
    public static void goto_MnetTVChannelMnetActivity(Context context) {
        // Opens MnetTVChannelMnetActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MnetTVChannelMnetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * mnet tv 프로그램 비디오 화면 이동
     *
     * @param context
     */
    public static void goto_MnetTVProgramVideoActivity(Context context, int tabSel) {
        // Shares the mnet_tv_tab_sel key with the music video launcher, but the target activity
        // differs.
        Intent intent = new Intent(context, MnetTVProgramVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mnet_tv_tab_sel", tabSel);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * mnet tv 공연 화면 이동
     *
     * @param context
     */
    public static void goto_MnetTVConcertActivity(Context context) {
        // Opens MnetTVConcertActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MnetTVConcertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 관련 아티스트 화면으로 이동
     *
     * @param context
     * @param id      아티스트 번호
     * @param name    아티스트 이름
     */
    public static void goto_RelationrtistActivity(Context context, String id, String name) {
        // The artist id and name are stored under artist_id and artist_name. Unlike the artist
        // detail screen, no network check is made first.
        Intent intent = new Intent(context, RelationArtistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("artist_id", id);
        intent.putExtra("artist_name", name);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 장르 액티비티로 이동
     *
     * @param context
     */
    public static void goto_GenreActivity(Context context) {
        // Opens GenresActivity with no extras and the usual slide.
        Intent intent = new Intent(context, GenresActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * mnet tv 메인 화면 이동
     *
     * @param context
     */
    public static void goto_MnetTVMainActivity(Context context) {
        // Opens MnetTVMainActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MnetTVMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 마이튠 빈화면 이동
     *
     * @param context
     */
    public static void goto_MyTuneEmptyActivity(Context context) {
        // Opens MyTuneEmptyActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MyTuneEmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * TV TUNE 화면으로 이동
     *
     * @param context
     * @param tab     Tab 정보 (TV_TUNE_FIX 참고)
     */
    public static void goto_TvMusicActivity(Context context, String tab) {
        // tab goes under tv_tab. The no-argument overload below leaves that key out.
        Intent intent = new Intent(context, TvMusicActivity.class);
        intent.putExtra("tv_tab", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * TV TUNE 화면으로 이동
     *
     * @param context
     */
    public static void goto_TvMusicActivity(Context context) {
        // Opens TvMusicActivity without a tv_tab extra, so the target chooses its default tab.
        Intent intent = new Intent(context, TvMusicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * MusicStyler 화면으로 이동
     *
     * @param context
     * @param Tab(오늘의 뮤직 스타일 MUSICSTYLER_TODAY, MY MUSICSTYLER-MUSICSTYLER_MY)
     */
    public static void goto_MusicStylerActivity(Context context, String Tab) {
        // Tab goes under musicstyler_tab as given. The javadoc names today's and the user's styler
        // tabs.
        Intent intent = new Intent(context, MusicStylerActivity.class);
        intent.putExtra("musicstyler_tab", Tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * MusicStyler 화면으로 이동
     *
     * @param context
     */
    public static void goto_MusicStylerActivity(Context context) {
        // Opens MusicStylerActivity without a musicstyler_tab extra.
        Intent intent = new Intent(context, MusicStylerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * MusicStylerCreator 화면으로 이동
     *
     * @param context
     */
    public static void goto_MusicStylerCreatorListActivity(Context context) {
        // Opens MusicStylerCreatorListActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MusicStylerCreatorListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * Top100 Creator 화면으로 이동
     *
     * @param context
     */
    public static void goto_PopularCreatorListActivity(Context context) {
        // Opens PopularCreatorListActivity with no extras and the usual slide.
        Intent intent = new Intent(context, PopularCreatorListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_UserPublicPlaylistActivity(Context context, int mcode, boolean isMusicStyler) {
        // Unlike most launchers, this adds no CLEAR_TOP flag. mcode and is_musicstyler are both
        // sent.
        Intent intent = new Intent(context, UserPublicPlaylistActivity.class);
        intent.putExtra("mcode", mcode); // in
        intent.putExtra("is_musicstyler", isMusicStyler); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 공개 플레이 리스트 Creator로 이동
     *
     * @param context
     */
    public static void goto_UserPublicPlaylistActivity(Context context, int mcode) {
        // Sends only mcode, so is_musicstyler is absent rather than false.
        Intent intent = new Intent(context, UserPublicPlaylistActivity.class);
        intent.putExtra("mcode", mcode); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 공개 플레이 리스트 화면으로 이동
     *
     * @param context
     * @param Tab 공개 플레이리스트 탭 정보
     */
    public static void goto_PublicPlaylistActivity(Context context, String Tab) {
        // Tab goes under openplaylist_tab as given.
        Intent intent = new Intent(context, NewPublicPlaylistActivity.class);
        intent.putExtra("openplaylist_tab", Tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_PublicPlaylistActivity(Context context, String Tab, int sort_openplaylist) {
        // Adds a sort_openplaylist int next to the tab. No range is checked.
        Intent intent = new Intent(context, NewPublicPlaylistActivity.class);
        intent.putExtra("openplaylist_tab", Tab);
        intent.putExtra("sort_openplaylist", sort_openplaylist);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 공개 플레이 리스트 화면으로 이동
     *
     * @param context
     */
    public static void goto_PublicPlaylistActivity(Context context) {
        // Opens NewPublicPlaylistActivity with no tab or sort extras.
        Intent intent = new Intent(context, NewPublicPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 테마 화면으로 이동
     *
     * @param context
     */
    public static void goto_ThemeActivity(Context context) {
        // Opens ThemeActivity with no theme extra. The String overload below sets it.
        Intent intent = new Intent(context, ThemeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_ThemeActivity(Context context, String theme) {
        // theme is stored under the theme key as given.
        Intent intent = new Intent(context, ThemeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("theme", theme);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 댓글 화면으로 이동
     *
     * @param context
     * @param itemType
     * @param id          아이템 번호
     * @param imgUrl      앨범아트
     * @param title       제목(곡명, 앨범명, 뮤지션명, 비디오타이틀)
     */
    public static void goto_CommentActivity(Context context, String itemType, String id, int commentCnt, String imgUrl, String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("comment_type", itemType); // [필수] 아이템 타입
        intent.putExtra("id", id); // [필수] 아이템 id
        // commentCnt is sent on every call, including 0.
        intent.putExtra("comment_cnt", commentCnt);
        intent.putExtra("img_url", imgUrl); // 앨범아트 (필수아님)
        // title is added only when it is non-null and non-empty. Both null and "" leave the key
        // out.
        if (title != null && !"".equals(title) && title.length() > 0) { // 제목 (필수아님)
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 댓글 화면으로 이동
     *
     * @param context
     * @param item
     */
    public static void goto_CommentActivity(Context context, CommentItem item) {
        // Takes its fields from CommentItem, so item must be non-null. This variant sends no
        // comment_cnt.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("comment_type", item.getType()); // [필수] 아이템 타입
        intent.putExtra("id", item.getId()); // [필수] 아이템 id
        intent.putExtra("img_url", item.getImgUrl()); // 앨범아트 (필수아님)
        if (item.getTitle() != null && !"".equals(item.getTitle()) && item.getTitle().length() > 0) { // 제목 (필수아님)
            intent.putExtra("title", item.getTitle());
        }
        // review_hint follows the same rule as title: it is added only when non-null and
        // non-empty.
        if (item.getHintReview() != null && !"".equals(item.getHintReview()) && item.getHintReview().length() > 0) { // 리뷰 힌트 (필수아님)
            intent.putExtra("review_hint", item.getHintReview());
        }
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 팔로워 리스트
     *
     * @param context
     */
    public static void goto_FollowerlistActivity(Context context, UserPublicPlaylistDataSet usr_open_play_nst) {

        Intent intent = new Intent(context, FollowerlistActivity.class);

        // The data set is sent as a JSON string rather than a Parcelable, so FollowerlistActivity
        // must parse it back with a type whose fields match UserPublicPlaylistDataSet. A new Gson
        // is created on each call. No CLEAR_TOP flag is added.
        Gson gson = new Gson();
        String json = gson.toJson(usr_open_play_nst);
        intent.putExtra("user_public_playlist_data_set_json", json); // in
        context.startActivity(intent);

        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 댓글 상세 화면으로 이동
     *
     * @param context
     * @param commentType  아이템 타입
     * @param commentInPut 댓글 화면에 전달할 배열 데이터
     */
    public static void goto_DetailCommentActivity(Context context, String commentType, String[] commentInPut) {
        // Checks the network first, like the detail screens.
        if (!checkNetworkStatus(context))
            return;

        Intent intent = new Intent(context, DetailCommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("comment_type", commentType); // 아이템 타입 : [키드라마] 비디오, [MD스페셜] VIDEO
        // The String array is passed whole. Its layout is fixed by the caller and
        // DetailCommentActivity, not checked here.
        intent.putExtra("comment_data", commentInPut); // 배열 데이터
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 아티스트 사진 정보 화면으로 이동
     *
     * @param context
     * @param artistId 아티스트 번호
     */
    public static void goto_ArtistDetailPictureActivity(Context context, String artistId) {
        Intent intent = new Intent(context, ArtistDetailPhoto.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Opens ArtistDetailPhoto without mainArtistPhotoUrl. The three-argument overload adds it.
        intent.putExtra("artist_id", artistId); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 아티스트 사진 정보 화면으로 이동
     *
     * @param context
     * @param artistId 아티스트 번호
     */
    public static void goto_ArtistDetailPictureActivity(Context context, String artistId, String mainArtistPhotoUrl) {
        Intent intent = new Intent(context, ArtistDetailPhoto.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("artist_id", artistId); // in
        // mainArtistPhotoUrl is the only extra whose key is written in camelCase in this family.
        intent.putExtra("mainArtistPhotoUrl", mainArtistPhotoUrl);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 사진 정보 화면으로 이동
     *
     * @param context
     * @param imageViewType   Image viewer type (mv :video id, album/artist : album id, jjimtalk :,jjimlist :,calltune:)
     * @param imageViewMode   더보기 버튼 처리 값
     * @param photoList
     * @param imageViewIndex  보여줄 위치
     */
    public static void goto_NewPictureActivity(Context context, String imageViewType, String imageViewMode, ArrayList<MSBaseDataSet> photoList, int imageViewIndex) {
        Intent intent = new Intent(context, CommonImageViewer.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("image_view_type", imageViewType); // in
        // image_view_mode is fixed to MODE_VIEW_IMAGE_PAGER, and the imageViewMode parameter goes
        // into image_view_more_button instead. imageViewIndex gives the starting position.
        intent.putExtra("image_view_mode", CommonConstants.MODE_VIEW_IMAGE_PAGER); // in
        // An ArrayList resolves to the Serializable putExtra overload, so the list is serialized
        // together with its elements.
        intent.putExtra("array_photo_list", photoList); // in
        intent.putExtra("image_view_more_button", imageViewMode); // in
        intent.putExtra("image_view_index", imageViewIndex); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 사진 정보 화면으로 이동
     *
     * @param context
     * @param imageViewMode   extra 값
     * @param imageViewType   Image viewer type (mv :video id, album/artist : album id, jjimtalk :,jjimlist :,calltune:)
     * @param imageViewButton 비디오/유투브 처리
     * @param photoList
     */
    public static void goto_NewPictureActivity(Context context, String imageViewMode, String imageViewType, String imageViewButton, ArrayList<MSBaseDataSet> photoList) {
        // The parameter order differs from the other overload: mode comes before type,
        // imageViewButton fills image_view_more_button, and no index is sent.
        Intent intent = new Intent(context, CommonImageViewer.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("image_view_type", imageViewType); // in
        intent.putExtra("image_view_mode", imageViewMode); // in
        intent.putExtra("array_photo_list", photoList); // in
        intent.putExtra("image_view_more_button", imageViewButton); // in
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 마켓 스토어로 이동
     *
     * @param context
     */
    public static void goto_MarketDetailPage(Context context) {
        try {
            Intent intent = new Intent();
            // isHomeBoy picks both the action and the URI. When it is true, the custom store
            // action is paired with CommonConstants' update URI. When it is false, ACTION_VIEW is
            // paired with the market details URI for this app's package.
            if (CommonConstants.isHomeBoy) {
                intent.setAction("ozstore.external.linked");
            } else {
                intent.setAction(Intent.ACTION_VIEW);
            }

            String uriStr = "";
            if (CommonConstants.isHomeBoy) {
                uriStr = CommonConstants.ACTION_ONE_STORE_UPDATE_URI;
            } else {
                uriStr = "market://details?id=com.fenretra.app";
            }
            intent.setData(Uri.parse(uriStr));

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Both catch blocks log and show the same store-specific toast chosen by isHomeBoy.
            // The broad Exception catch covers failures other than a missing handler.
            MSMetisLog.e("NavigationUtils", e);
            CommonToast.showToastMessage(context, CommonConstants.isHomeBoy ? R.string.activity_not_found_one_store : R.string.activity_not_found_play_store);
        } catch (Exception e) {
            MSMetisLog.e("NavigationUtils", e);
            CommonToast.showToastMessage(context, CommonConstants.isHomeBoy ? R.string.activity_not_found_one_store : R.string.activity_not_found_play_store);
        }
    }

    /**
     * google play service로 이동
     *
     * @param context
     */
    public static void goto_PlayServiceMarketDetailPage(Context context) {
        try {
            // Opens the Play services listing with ACTION_VIEW on both store settings, but the
            // error toast still follows isHomeBoy.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MSMetisLog.e("NavigationUtils", e);
            CommonToast.showToastMessage(context, CommonConstants.isHomeBoy ? R.string.activity_not_found_one_store : R.string.activity_not_found_play_store);
        } catch (Exception e) {
            MSMetisLog.e("NavigationUtils", e);
            CommonToast.showToastMessage(context, CommonConstants.isHomeBoy ? R.string.activity_not_found_one_store : R.string.activity_not_found_play_store);
        }
    }

    /**
     * 마켓으로 이동
     *
     * @param context
     */
    public static void goto_MarketDetailPage(Context context, String name) {
        // name is parsed as a complete URI. No scheme is added, unlike goto_GooglePlay, and no
        // exception is caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(name));
        context.startActivity(intent);
    }

    public static void goto_DetailAlbumActivity(Context context, MainHotAlbumItem item) {

    }

    /**
     * 플레이리스트 메인 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistActivity(Context context) {
        // Passes -1 as TYPE when the caller gives no type.
        goto_PlaylistActivity(context, -1);
    }

    public static void goto_PlaylistActivity(Context context, int type) {
        // Returns to the caller with the fixed request code 1000 and uses the fade pair instead of
        // a slide. context must be an Activity.
        Intent intent = new Intent(context, PlaylistMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TYPE", type);
        ((Activity) context).startActivityForResult(intent, 1000);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 임시 플레이리스트 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistTempListActivity(Fragment context, String type) {

        // The result goes to the fragment under request code 1000. getActivity() must be non-null,
        // so the fragment has to be attached when this is called.
        Intent intent = new Intent(context.getActivity(), PlaylistTempListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("type", type);
        context.startActivityForResult(intent, 1000);
        NavigationUtils.flingFromLeftToRight(context.getActivity());
    }

    /**
     * 임시 플레이리스트 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistTempListActivity(Context context, String type) {
        // The Context variant starts without expecting a result.
        Intent intent = new Intent(context, PlaylistTempListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("type", type);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 임시 플레이리스트 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistTempListActivityForResult(Context context, String type, String title, int requestCode, int where_activity) {
        Intent intent = new Intent(context, PlaylistTempListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // type, title and where_activity are forwarded, and the result returns under the caller's
        // requestCode. context must be an Activity.
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("where_activity", where_activity);
        ((Activity) context).startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 임시 플레이리스트 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistTempVideoListActivityForResult(Context context, String type, String title, int requestCode, int where_activity) {
        // Builds the same Intent with the same target as goto_PlaylistTempListActivityForResult.
        // Any difference for video has to come from the type value passed in.
        Intent intent = new Intent(context, PlaylistTempListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("where_activity", where_activity);
        ((Activity) context).startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 플레이리스트 상세 리스트로 이동
     *
     * @param context
     * @param playNo
     * @param playGb
     */
    public static void goto_PlaylistDetailListActivity(Context context, String playNo, String playGb) {
        Intent intent = new Intent(context, PlaylistDetailListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PLAY_NO and PLAY_GB are forwarded, and both flags are fixed to false here. The result
        // returns under request code 1000, so context must be an Activity.
        intent.putExtra("PLAY_NO", playNo);
        intent.putExtra("PLAY_GB", playGb);
        intent.putExtra("IS_PUBLIC", false);
        intent.putExtra("FROM_PUBLIC_PLAYLIST", false);
        ((Activity) context).startActivityForResult(intent, 1000);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 플레이리스트 상세 리스트로 이동
     *
     * @param context
     * @param playNo
     * @param playGb
     * @param isPublic
     */
    public static void goto_PlaylistDetailListActivity(Context context, String playNo, String playGb, boolean isPublic) {
        Intent intent = new Intent(context, PlaylistDetailListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PLAY_NO", playNo);
        intent.putExtra("PLAY_GB", playGb);
        // The caller sets IS_PUBLIC, and FROM_PUBLIC_PLAYLIST stays false. There is no result.
        intent.putExtra("IS_PUBLIC", isPublic);
        intent.putExtra("FROM_PUBLIC_PLAYLIST", false);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 플레이리스트 상세 리스트로 이동
     *
     * @param context
     * @param playNo
     * @param playGb
     * @param isPublic
     */
    public static void goto_PlaylistDetailListActivity(Context context, String playNo, String playGb, boolean isPublic, boolean fromPublicPlaylist) {
        Intent intent = new Intent(context, PlaylistDetailListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PLAY_NO", playNo);
        intent.putExtra("PLAY_GB", playGb);
        intent.putExtra("IS_PUBLIC", isPublic);
        // Both booleans come from the caller. There is no result.
        intent.putExtra("FROM_PUBLIC_PLAYLIST", fromPublicPlaylist);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 플레이리스트 상세 리스트로 이동
     *
     * @param context
     * @param playNo
     * @param playGb
     * @param isPublic
     */
    public static void goto_PlaylistDetailListActivity(Context context, String playNo, String playGb, boolean isPublic, boolean fromPublicPlaylist, int playlistType) {
        Intent intent = new Intent(context, PlaylistDetailListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PLAY_NO", playNo);
        intent.putExtra("PLAY_GB", playGb);
        intent.putExtra("IS_PUBLIC", isPublic);
        intent.putExtra("FROM_PUBLIC_PLAYLIST", fromPublicPlaylist);
        // Adds PLAY_LIST_TYPE on top of the previous overload's extras.
        intent.putExtra("PLAY_LIST_TYPE", playlistType);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 서버 플레이리스트 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistSeverListActivityForResult(Context context, int requestCode, int where_activity) {
        // Targets PlaylistVideoListActivity with where_activity and returns under the caller's
        // requestCode.
        Intent intent = new Intent(context, PlaylistVideoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("where_activity", where_activity);
        ((Activity) context).startActivityForResult(intent, requestCode);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 플레이리스트 작성 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistMakeActivity(Context context, String title, String lock, String tag, String[] themes, String playNo, String type, boolean isLibrary) {
        Intent intent = new Intent(context, PlaylistMakeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("TITLE", title);
        intent.putExtra("LOCK", lock);
        intent.putExtra("TAG", tag);
        // themes is sent as a String array under THEME. Every argument is stored as given, nulls
        // included, and the result comes back under the fixed code 1000.
        intent.putExtra("THEME", themes);
        intent.putExtra("PLAY_NO", playNo);
        intent.putExtra("TYPE", type);
        intent.putExtra("IS_LIBRARY", isLibrary);
        ((Activity) context).startActivityForResult(intent, 1000);
        NavigationUtils.flingFromLeftToRight((Activity) context);
    }

    /**
     * 플레이리스트 작성 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistMakeActivity(Context context, String type) {
        Intent intent = new Intent(context, PlaylistMakeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Sends only TYPE. The result returns to the Activity under 1000.
        intent.putExtra("TYPE", type);
        ((Activity) context).startActivityForResult(intent, 1000);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 플레이리스트 작성 화면으로 이동
     *
     * @param context
     */
    public static void goto_PlaylistMakeActivity(Fragment context, String type) {

        Intent intent = new Intent(context.getActivity(), PlaylistMakeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("TYPE", type);
        // Fragment variant: the result returns to the fragment under 1000, and getActivity() must
        // be non-null for the Intent and the slide.
        context.startActivityForResult(intent, 1000);
        NavigationUtils.flingFromLeftToRight(context.getActivity());
    }


    /**
     * 기기 관리 (등록기기 및 보안PC 관리)
     *
     * @param context
     */
    public static void goto_SettingRegistDeviceActivity(Context context) {
        // Opens SettingRegistDeviceActivity with no extras and the usual slide.
        Intent intent = new Intent(context, SettingRegistDeviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 위젯 설제
     *
     * @param context
     */
    public static void goto_SettingWidgetActivity(Context context) {
        // Opens SettingWidgetActivity with no extras and the usual slide.
        Intent intent = new Intent(context, SettingWidgetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 타이머 (슬립모드,자동종료)
     *
     * @param context
     */
    public static void goto_SettingTimerActivity(Context context) {
        // Opens SettingTimerActivity with no extras and the usual slide.
        Intent intent = new Intent(context, SettingTimerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 알람 (잠금화면 뮤디에,방송,정보 알림)
     *
     * @param context
     */
    public static void goto_SettingAlarmActivity(Context context) {
        // Opens SettingAlarmActivity with no extras and the usual slide.
        Intent intent = new Intent(context, SettingAlarmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 오픈소스 라이센스
     *
     * @param context
     */
    public static void goto_OpenSourceLicenseActivity(Context context) {
        // Opens OpensourceLicenseActivity with no extras and the usual slide.
        Intent intent = new Intent(context, OpensourceLicenseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 검색
     *
     * @param context
     */
    public static void goto_SearchActivity(Context context) {
        // Opens SearchActivity without tab or keyword extras.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 검색
     *
     * @param context
     */
    public static void goto_SearchActivity(Context context, int tabPosition) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the upper tab index is sent. tabSubPosition and keyword are absent.
        intent.putExtra("tabPosition", tabPosition);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 검색
     *
     * @param context
     * @param tabPosition     상위 탭 index (통합,장르)
     * @param tabSubPosition  하위 탭 index (곡,앨범,아밉)
     * @param keyword         검색어
     */
    public static void goto_SearchActivity(Context context, int tabPosition, int tabSubPosition, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Sends the upper tab index, the lower tab index and the keyword. A null keyword is stored
        // as null.
        intent.putExtra("tabPosition", tabPosition);
        intent.putExtra("tabSubPosition", tabSubPosition);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_TStoreIapPayActivity(Context context, String uri) {
        // uri goes under iap_uri, with no flags and no animation.
        Intent i = new Intent(context, TStoreIAPPayActivity.class);
        i.putExtra("iap_uri", uri);
        context.startActivity(i);
    }

    /**
     * 엠넷 더보기 페이지로 이동
     *
     * @param context
     */
    public static void goto_MnetMoreActivity(Context context) {
        // Opens MoreMnetActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MoreMnetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 재생 목록 창
     *
     * @param context
     */
    public static void goto_AudioPlayListActivity(Context context) {
        // Opens AudioPlayListActivity with no extras and the usual slide.
        Intent intent = new Intent(context, AudioPlayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    public static void goto_Video_moreDialogActivity(Activity activity,
                                                     VideoDataSet dataSet, String mvIdAndSuffix) {
        Intent dialogIntent = new Intent(activity, MoreDialogActivity.class);
        // With a data set, the whole item is sent as a Parcelable. Otherwise only the id part of
        // mvIdAndSuffix is sent, so mvIdAndSuffix must be non-null in that case.
        if (dataSet != null) {
            dialogIntent.putExtra("parcelable_item", dataSet);
        } else {
            // Keeps the text before the first underscore. For example, "123_hd" gives "123", and
            // "123" stays "123".
            dialogIntent.putExtra("mvId", mvIdAndSuffix.split("_")[0]);
        }
        // The result returns to activity under the fixed request code 2000.
        activity.startActivityForResult(dialogIntent,
                2000);
    }

    /**
     * 안내 페이지로 이동
     */
    public static void goto_ServiceGuideActivity(Context context) {
        // While ServiceGuideActivity.IS_OPENED is true, the call returns without starting
        // anything, so repeated calls do not open a second guide.
        if (ServiceGuideActivity.IS_OPENED) {
            return;
        }
        Intent intent = new Intent(context, ServiceGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void goto_GooglePlay(Context context, String name) {
        if (name != null) {
            // A name containing "://" is used as a full URI. Any other name is treated as a
            // package id and prefixed with the market details scheme. A null name does nothing.
            Uri url = name.contains("://") ? Uri.parse(name) : Uri.parse("market://details?id=" + name);
            context.startActivity(new Intent(Intent.ACTION_VIEW, url));
        }
    }

    /**
     * 다른 앱 실행하기
     *
     * @param context
     * @param packageName
     */
    public static void goto_anotherAppStart(Context context, String packageName) {
        // getLaunchIntentForPackage returns the package's launcher Intent, or null when none is
        // found. The result is passed to startActivity as is.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * 이미지 뷰어 조회
     *
     * @param context
     * @param url
     */
    public static void goto_ImageViewerActivity(Context context, String url) {
        Intent intent = new Intent(context, MainImageViewerActivity.class);
        // This is the only launcher here that adds FLAG_ACTIVITY_NEW_TASK rather than CLEAR_TOP,
        // which lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 다운로드 가능 기기 확인 start
     *
     * @param context
     */
    public static void goto_AlbumDownLoadCheckActivity(Context context, String payId, String payType) {
        Intent intent = new Intent(context, AlbumDownLoadCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // payId and payType go under the lowercase keys payid and paytype.
        intent.putExtra("payid", payId);
        intent.putExtra("paytype", payType);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * mnet tv 편성표 화면 이동
     *
     * @param context
     */
    public static void goto_MnetTVScheduleActivity(Context context) {
        // Opens MnetTVScheduleActivity with no extras and the usual slide.
        Intent intent = new Intent(context, MnetTVScheduleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

   /**
     * 공유하기 다이얼로그
     *
     * */
   public static void goto_ShareDialogActivity(Context context,ArrayList<ShareItem> items){
       Intent intent = new Intent(context, ShareDialog.class);
       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       // putParcelableArrayListExtra requires ShareItem to be Parcelable. No slide animation is
       // applied.
       intent.putParcelableArrayListExtra("share_items",items);
       context.startActivity(intent);
   }


    /**
     * 스타가 추천하는 플레이리스트
     *
     * */
    public static void goto_StarPlaylistActivity(Context context) {
        // Opens StarRecommendActivity with no extras and the usual slide.
        Intent intent = new Intent(context, StarRecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * 메인플레이리스트 - 플레이리스트 / 뮤직스타일, Tune / Tune+(same) 플레이리스트
     *
     * */
    public static void goto_MainPlaylistActivity(Context context) {
        // Opens MainPlaylistActivity without onTune. The boolean overload below sets it.
        Intent intent = new Intent(context, MainPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    public static void goto_MainPlaylistActivity(Context context, boolean onTune) {
        Intent intent = new Intent(context, MainPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onTune is stored under the same camelCase key it is named by.
        intent.putExtra("onTune", onTune);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }



    /**
     * 새로워진 장르
     *
     * */
    public static void goto_GenresReBirthActivity(Context context) {
        // Opens GenresReBirthActivity with no extras and the usual slide.
        Intent intent = new Intent(context, GenresReBirthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }

    /**
     * 새로워진 장르
     *
     * */
    public static void goto_DetailGenreReBirthActivity(Context context, int rebirthId) {
        // Checks the network before opening the genre detail, and rebirth_id carries the caller's
        // int unchanged.
        if (!checkNetworkStatus(context))
            return;

        Intent intent = new Intent(context, DetailGenreReBirthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("rebirth_id", rebirthId);
        context.startActivity(intent);
        NavigationUtils.flingFromLeftToRight(context);
    }


    /**
     * Chmadi 메인
     *
     * */
    public static void goto_ChmadiMainActivity(Context context, String orderType) {
        // Sets isMagazinePlay to false, which also skips the slide animation.
        goto_ChmadiMainActivity(context, orderType, false);
    }

    public static void goto_ChmadiMainActivity(Context context, String orderType, boolean isMagazinePlay) {
        if (!checkNetworkStatus(context))
            return;
        Intent intent = new Intent(context, CMActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("IS_MAGAZINE", isMagazinePlay);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The slide is applied only for magazine play. Otherwise the system default transition is
        // used.
        if (isMagazinePlay) {
            NavigationUtils.flingFromLeftToRight(context);
        }
    }

    public static void goto_ChmadiPTActivity(Context context, String contentId) {
        // Checks the network, then sends contentId with no animation.
        if (!checkNetworkStatus(context))
            return;

        Intent intent = new Intent(context, CMPTActivity.class);
        intent.putExtra("contentId", contentId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void goto_ChmadiLoginActivity(Context context) {
        Intent intent = new Intent(context, CMBroadcastReceiverActivity.class);
        // Goes through CMBroadcastReceiverActivity. The extra under the library's ACTION key names
        // the login popup action, so this one activity handles several actions chosen by that
        // string.
        intent.putExtra("com.cj.enm.chmadi.lib.ACTION", "com.cj.enm.chmadi.lib.ACTION_LOGIN_POPUP");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
	public static void goto_ChmadiKeepActivity(Context context, String contentId, String keepYn) {
		Intent intent = new Intent(context, CMBroadcastReceiverActivity.class);
		// The same receiver activity with the bookmark toast action. contentId and keepYn are
		// passed as given.
		intent.putExtra("com.cj.enm.chmadi.lib.ACTION",	"com.cj.enm.chmadi.lib.ACTION_BOOKMARK_TOAST");
		intent.putExtra("contentId", contentId);
        intent.putExtra("keepYn", keepYn);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	

    /*
     * 라디오 스테이션 화면으로 이동
     */
    public static void goto_RadioStationActivity(Context context) {

            // Checks the network first and returns without launching when it is down.
            if (!checkNetworkStatus(context))
                return;

            Intent intent = new Intent(context, RadioStationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            NavigationUtils.flingFromLeftToRight(context);
    }

}

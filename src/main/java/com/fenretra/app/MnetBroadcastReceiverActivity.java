/*
 * Routes deep-link intents with the mnetmobile scheme to screens, playback and server actions.
 * onCreate drops intents whose action is "fake". Otherwise it shows the splash layout when this
 * activity is the root of its task and passes the intent to checkIntent, which branches on the URI
 * host. Push-originated links are also sent to analytics and reported to PushManager before
 * routing. Synchronous branches call finish() right after navigating. Playback, like, login and
 * sync branches leave the activity open until a network callback, a delayed runnable or a
 * dismissed login dialog finishes it.
 */
package com.fenretra.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.mnettv.OnAirManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.RadioPlaylistHelper;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.manager.PlaylistManager;
import com.cj.android.mnet.push.PushManager;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.parser.MainDataParser;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps no routing state of its own. Every decision comes from the launching Intent's data URI and
 * extras. The only fields are the circle-loading trio that onMyTune shares with its cancel
 * listener and with requestMyTuneData.
 */
public class MnetBroadcastReceiverActivity extends Activity {
    /**
     * Returns true only when the root (base) activity of the most recent running task is this
     * class, which means this activity started the task rather than being pushed onto an existing
     * one. Any failure leaves the result false, including an empty task list or a null
     * baseActivity.
     */
    private boolean isBaseActivity() {
        boolean bResult = false;
        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // With a limit of 1, index 0 is the most recent task. An empty list makes get(0)
            // throw, and the catch below turns that into false.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo isBaseActivity = taskInfo.get(0);
            ComponentName topActiviCName = isBaseActivity.baseActivity;
            // contains is used instead of equals because ComponentName.toString() wraps the
            // package and class in extra text, so the plain class name is only a substring of it.
            if (topActiviCName.toString().contains(MnetBroadcastReceiverActivity.class.getName())) {
                bResult = true;
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
        return bResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An intent carrying the action "fake" is closed at once, with no layout and no
            // routing.
            if ("fake".equals(getIntent().getAction())) {
                finish();
            } else {
                try {
                    // The splash is shown only when this activity is the task root, so links
                    // opened from inside an already running task do not display it.
                    if (isBaseActivity() == true) {
                        // Both branches inflate the same splash layout. When
                        // MSTelecomUtil.isLGCTNDevice is true, the image_lg_icon view is also made
                        // visible.
                        if (MSTelecomUtil.isLGCTNDevice(MnetBroadcastReceiverActivity.this)) {
                            setContentView(R.layout.splash);
                            findViewById(R.id.image_lg_icon).setVisibility(View.VISIBLE);
                        } else {
                            setContentView(R.layout.splash);
                        }
                    }
                } catch (Exception e) {
                    // A layout failure is only logged. Routing below still runs, so a link still
                    // works without its splash.
                    MSMetisLog.e(e.getMessage());
                }
                // Any exception thrown by routing, including the "Not delivery scheme" exception
                // for unknown hosts or schemes, is caught by the outer catch, which finishes the
                // activity.
                checkIntent(getIntent());
            }
        } catch (Exception e) {
            // Catches failures from checkIntent, such as Integer.parseInt on a non-numeric radio
            // channel or a missing second path segment for the sync host. The activity is then
            // closed instead of staying as an empty screen.
            MSMetisLog.e(getClass().getName(), e);
            this.finish();
        }
    }

    /**
     * Starts a session update through MnetApplication only when isSessionThreadFlag reports false,
     * so a second update is not started while the flag is set. Exceptions are logged and
     * swallowed.
     */
    private void checkSession() {
        try {
            boolean bSessionResult = MnetApplication.getInstance().isSessionThreadFlag();
            if (bSessionResult == false) {
                MnetApplication.getInstance().doSessionUpdate();
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Dispatches one data URI by host, inside the mnetmobile scheme. When the URI is absent or its
     * scheme or host is null, the method returns without navigating and without finishing. A
     * scheme other than mnetmobile, or a host matched by no branch, throws an exception that the
     * caller handles. checkMainIntent calls this method again with a synthetic intent, so nested
     * routing passes through here a second time.
     */
    private void checkIntent(Intent intent) throws Exception {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // media_id is shared by several hosts: musicchart, aod, playaod, vod and albuminfo
            // read this one value.
            String scheme_promotion_url = uri.getQueryParameter("media_id");

            // All slashes are removed before use. For example, a value of "123,456/" becomes
            // "123,456", which is then URL-decoded and sent as song_ids by playAod.
            if (scheme_promotion_url != null && scheme_promotion_url.length() > 0 && scheme_promotion_url.contains("/")) {
                scheme_promotion_url = scheme_promotion_url.replace("/", "");
            }

            boolean fromWebview = false;

            if (intent != null) {
                // from_webview decides whether aod and playaod open the audio player screen and
                // show a loading dialog. Links raised from a web view play silently in place.
                fromWebview = intent.getBooleanExtra("from_webview", false);
            }

            if (scheme != null && host != null) {
                // Every host branch below lives under this scheme check. Any other scheme reaches
                // the throw at the end.
                if (scheme.equals("mnetmobile")) {
                    boolean pushYn = intent.getBooleanExtra("push", false);
                    // The push extra is set only on intents built for notifications. The analytics
                    // and PushManager steps below run only for those intents, and only before the
                    // normal host routing.
                    if (pushYn == true) {
                        // When the link started the task, MainActivity is launched first with
                        // CLEAR_TOP so that it sits beneath the destination screen. main_view_type
                        // is "quration" for the tv, musicstyler, hitplaylistdirector and
                        // openplaylist hosts, and "hdmusic" for every other host.
                        if (isBaseActivity() == true) {
                            Intent mainIntent = new Intent(MnetBroadcastReceiverActivity.this, MainActivity.class);
                            if (host.equals("tv") || host.equals("musicstyler") || host.equals("hitplaylistdirector") || host.equals("openplaylist")) {
                                mainIntent.putExtra("main_view_type", "quration");
                            } else {
                                mainIntent.putExtra("main_view_type", "hdmusic");
                            }
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                        }
                        // push_id is stored as a long and narrowed to int here. A missing extra
                        // gives -1, which is still passed to updatePushData.
                        int push_id = (int) intent.getLongExtra("push_id", -1);
                        String push_label = intent.getStringExtra("label");
                        String push_type = intent.getStringExtra("type");

                        // The analytics category is category_push_auto only when type equals "4".
                        // A null or any other type uses category_push. The event label is the
                        // label extra, or the whole URI string when that extra is absent.
                        if (push_type != null) {
                            if (push_type.equals("4")) {
                                if (push_label != null) {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(MnetBroadcastReceiverActivity.this, getString(R.string.category_push_auto), getString(R.string.action_click), push_label);
                                } else {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(MnetBroadcastReceiverActivity.this, getString(R.string.category_push_auto), getString(R.string.action_click), uri.toString());
                                }
                            } else {
                                if (push_label != null) {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(MnetBroadcastReceiverActivity.this, getString(R.string.category_push), getString(R.string.action_click), push_label);
                                } else {
                                    GoogleAnalyticsTracker.getInstance().sendEvent(MnetBroadcastReceiverActivity.this, getString(R.string.category_push), getString(R.string.action_click), uri.toString());
                                }
                            }
                        } else {
                            if (push_label != null) {
                                GoogleAnalyticsTracker.getInstance().sendEvent(MnetBroadcastReceiverActivity.this, getString(R.string.category_push), getString(R.string.action_click), push_label);
                            } else {
                                GoogleAnalyticsTracker.getInstance().sendEvent(MnetBroadcastReceiverActivity.this, getString(R.string.category_push), getString(R.string.action_click), uri.toString());
                            }
                        }

                        // Reports the push id to PushManager.updatePushData with the flag "Y".
                        // This runs after the analytics event and before routing, for every push
                        // intent.
                        PushManager.updatePushData(MnetBroadcastReceiverActivity.this, push_id, "Y");
                    }

                    // The last path segment selects the mode. "webview" opens the in-app web view,
                    // where isFull=Y picks the seven-argument overload. "browser" opens an
                    // external browser, which can be pinned to an app by the package query.
                    // "normal" opens the web view with promotion_url. Any other segment, or none,
                    // navigates nowhere, but the activity still finishes.
                    if (host.equals("promotion")) {
                        String detailPromotionUrl = uri.getLastPathSegment();
                        if (detailPromotionUrl != null && "webview".equals(detailPromotionUrl)) {
                            String url = uri.getQueryParameter("url");
                            String isFull = uri.getQueryParameter("isFull");
                            if (isFull != null && isFull.length() > 0 && isFull.equals("Y")) {
                                NavigationUtils.goto_WebView(MnetBroadcastReceiverActivity.this, url, null, "", false, -1, false);
                            } else {
                                NavigationUtils.goto_WebView(MnetBroadcastReceiverActivity.this, url, null, "");
                            }

                        } else if (detailPromotionUrl != null && "browser".equals(detailPromotionUrl)) {
                            String url = uri.getQueryParameter("url");
                            String packageName = uri.getQueryParameter("package");
                            if (packageName != null && packageName.length() > 0) {
                                NavigationUtils.goto_Web(MnetBroadcastReceiverActivity.this, url, packageName);
                            } else {
                                NavigationUtils.goto_Web(MnetBroadcastReceiverActivity.this, url);
                            }
                        } else if (detailPromotionUrl != null && "normal".equals(detailPromotionUrl)) {
                            // Unlike the webview and browser modes, normal mode reads its address
                            // from promotion_url instead of url.
                            String url = uri.getQueryParameter("promotion_url");
                            NavigationUtils.goto_WebView(MnetBroadcastReceiverActivity.this, url, null, "");
                        }
                        finish();
                    } else if (host.equals("web")) {
                        // The web host opens promotion_url with NavigationUtils.goto_Web and never
                        // uses the in-app web view.
                        String url = uri.getQueryParameter("promotion_url");
                        NavigationUtils.goto_Web(MnetBroadcastReceiverActivity.this, url);
                        finish();
                    } else if (host.equals("main")) {
                        // The PLAYER_OPEN extra takes priority and opens the audio player.
                        // Otherwise a missing last segment, or "hdmusic", opens home, and "mnettv"
                        // opens the TV main screen. Other segments navigate nowhere here and are
                        // left to checkMainIntent.
                        if (intent.getBooleanExtra("PLAYER_OPEN", false)) {
                            NavigationUtils.goto_AodPlayerActivity(MnetBroadcastReceiverActivity.this);
                        } else {
                            String sub_what = uri.getLastPathSegment();
                            if (sub_what != null) {
                                if (sub_what.equals("hdmusic")) {
                                    NavigationUtils.goto_HomeActivity(MnetBroadcastReceiverActivity.this);
                                } else if (sub_what.equals("mnettv")) {
                                    NavigationUtils.goto_MnetTVMainActivity(MnetBroadcastReceiverActivity.this);
                                    finish();
                                }
                            } else {
                                NavigationUtils.goto_HomeActivity(MnetBroadcastReceiverActivity.this);
                            }
                        }
                        // Runs even after the mnettv branch has called finish(), because finish()
                        // does not stop execution. The last path segment is then re-dispatched as
                        // a host of its own.
                        checkMainIntent(uri);
                    } else if (host.equals("musicchart")) {
                        // With media_id present, the slash-stripped value is forwarded to the
                        // chart-screen overload that accepts it. Without it, the default chart
                        // screen opens.
                        if (scheme_promotion_url != null) {
                            NavigationUtils.goto_MusicChartActivity(MnetBroadcastReceiverActivity.this, scheme_promotion_url);
                        } else {
                            NavigationUtils.goto_MusicChartActivity(MnetBroadcastReceiverActivity.this);
                        }
                        finish();
                    } else if (host.equals("videochart")) {
                        NavigationUtils.goto_MnetTVMainActivity(MnetBroadcastReceiverActivity.this);
                        finish();
                    } else if (host.equals("settingLogin")) {
                        // settingLogin only closes this activity and opens nothing.
                        finish();
                    } else if (host.equals("purchase")) {
                        TicketBuyManager.getInstance().goTicketBuy(MnetBroadcastReceiverActivity.this);
                        finish();
                    } else if (host.equals("aod")) {
                        // aod and playaod behave the same. Both play media_id and differ only
                        // through fromWebview, which passes isLoading=false when the link came
                        // from a web view.
                        if (fromWebview) {
                            playAod(scheme_promotion_url, false);
                        } else {
                            playAod(scheme_promotion_url, true);
                        }
                    } else if (host.equals("playaod")) {
                        if (fromWebview) {
                            playAod(scheme_promotion_url, false);
                        } else {
                            playAod(scheme_promotion_url, true);
                        }
                    } else if (host.equals("vod")) {
                        // The vod host expects media_id in the form id_type, which playVod splits
                        // on the underscore.
                        playVod(scheme_promotion_url);
                    } else if (host.equals("onair")) {
                        playOnAir();
                    } else if (host.equals("programinfo")) {
                        // The program id is the last path segment. The video_tab aliases are
                        // mapped to internal tab ids: "info" becomes program_info_tab, "vod"
                        // becomes program_original_tab and "clip" becomes program_clip_tab. Any
                        // other value passes through unchanged, and a missing tab stays null.
                        String id = uri.getLastPathSegment();
                        String tab = uri.getQueryParameter("video_tab");
                        if (tab != null) {
                            if (tab.equals("info")) {
                                tab = "program_info_tab";
                            } else if (tab.equals("vod")) {
                                tab = "program_original_tab";
                            } else if (tab.equals("clip")) {
                                tab = "program_clip_tab";
                            }
                        }
                        NavigationUtils.goto_DetailMnetTVActivity(MnetBroadcastReceiverActivity.this, id, tab);
                        finish();
                    } else if (host.equals("genre")) {
                        String genreName = uri.getQueryParameter("genre_name");
                        String genreCode = uri.getQueryParameter("genre_code");
                        String isMajor = uri.getQueryParameter("is_major");
                        NavigationUtils.goto_GenreListActivity(MnetBroadcastReceiverActivity.this, genreCode, genreName, isMajor);
                        finish();
                    } else if (host.equals("newalbum")) {
                        // Only newalbum_tab "1" selects new_album_tab. A missing value, or any
                        // other value such as "0", falls back to new_music_tab.
                        String tabIndex = uri.getQueryParameter("newalbum_tab");
                        String tabId = "new_music_tab";
                        if ("1".equals(tabIndex)) {
                            tabId = "new_album_tab";
                        }
                        NavigationUtils.goto_NewMusicActivity(MnetBroadcastReceiverActivity.this, tabId);
                        finish();
                    } else if (host.equals("market")) {
                        String market_url = uri.getQueryParameter("url");
                        // ActivityNotFoundException is thrown when no app can handle the store
                        // link. The user then sees a toast, and the activity finishes either way.
                        try {
                            NavigationUtils.goto_MarketDetailPage(MnetBroadcastReceiverActivity.this, market_url);
                        } catch (ActivityNotFoundException e) {
                            MSMetisLog.e(getClass().getName(), e);
                            CommonToast.showToastMessage(MnetBroadcastReceiverActivity.this, R.string.activity_not_found_play_store);
                        }
                        finish();
                    } else if (host.equals("hdmusicmaintab")) {
                        uri.getQueryParameter("seq");
                        NavigationUtils.goto_HomeActivity(MnetBroadcastReceiverActivity.this);
                        finish();
                    } else if (host.equals("search")) {
                        String query_key = uri.getQueryParameter("keyword");
                        // The keyword is passed together with two zero arguments. A missing
                        // keyword arrives as null.
                        NavigationUtils.goto_SearchActivity(MnetBroadcastReceiverActivity.this, 0, 0, query_key);
                        finish();
                    } else if (host.equals("playlistmain")) {
                        NavigationUtils.goto_PlaylistActivity(MnetBroadcastReceiverActivity.this);
                        finish();
                    } else if (host.equals("radio")) {
                        NavigationUtils.goto_RadioStationActivity(MnetBroadcastReceiverActivity.this);
                        finish();
                    } else if (host.equals("playradio")) {
                        // playradio needs channel_no, and the title is optional. Without
                        // channel_no, nothing happens and the activity is not finished by this
                        // branch.
                        String channelNo = uri.getQueryParameter("channel_no");
                        String channelTitle = uri.getQueryParameter("channel_title");
                        if (channelNo != null) {
                            if (channelTitle != null) {
                                // The title is URL-decoded once more on top of getQueryParameter's
                                // decoding, so '+' becomes a space and any remaining %XX sequences
                                // are resolved.
                                channelTitle = URLDecoder.decode(channelTitle, "UTF-8");
                            }

                            // When the user is logged out, loginCheck shows a dialog and returns
                            // false. Dismissing that dialog finishes the activity. A non-numeric
                            // channel_no makes parseInt throw into onCreate's catch, which
                            // finishes the activity.
                            if (loginCheck()) {
                                RadioPlaylistHelper radioPlaylistHelper = new RadioPlaylistHelper(MnetBroadcastReceiverActivity.this);
                                radioPlaylistHelper.playRadioPlaylist(Integer.parseInt(channelNo), channelTitle);
                            }
                        }
                    } else {
                        // The last path segment is the content id for the detail hosts below. When
                        // it is null, hosts that require it match no branch, fall through to the
                        // final else and throw.
                        String id = uri.getLastPathSegment();

                        // With album_tab, the album detail opens on that tab. Without it, the
                        // detail opens, and a media_id present in the same link also starts
                        // playback of those songs. In that case the method returns early so that
                        // the playback callback, not this branch, finishes the activity.
                        if (host.equals("albuminfo") && id != null) {
                            String tab = uri.getQueryParameter("album_tab");
                            if (tab != null) {
                                NavigationUtils.goto_DetailAlbumActivity_Tab(MnetBroadcastReceiverActivity.this, id, tab);
                            } else {
                                NavigationUtils.goto_DetailAlbumActivity(MnetBroadcastReceiverActivity.this, id);

                                if (scheme_promotion_url != null) {
                                    playAod(scheme_promotion_url, false);
                                    return;
                                }
                            }
                            finish();
                        } else if (host.equals("artistinfo") && id != null) {
                            String tab = uri.getQueryParameter("artist_tab");
                            if (tab != null) {
                                NavigationUtils.goto_DetailArtistActivity_Tab(MnetBroadcastReceiverActivity.this, id, tab);
                            } else {
                                NavigationUtils.goto_DetailArtistActivity(MnetBroadcastReceiverActivity.this, id);
                            }
                            finish();
                        } else if (host.equals("songinfo") && id != null) {
                            String tab = uri.getQueryParameter("song_tab");
                            if (tab != null) {
                                NavigationUtils.goto_DetailSongActivity_Tab(MnetBroadcastReceiverActivity.this, id, tab);
                            } else {
                                NavigationUtils.goto_DetailSongActivity(MnetBroadcastReceiverActivity.this, id);
                            }
                            finish();
                        } else if (host.equals("musicvideoinfo") && id != null) {
                            // Music videos are opened with the "mv_id" key. The clipinfo and
                            // videoinfo branches below both use "clip_id" and are otherwise
                            // identical.
                            NavigationUtils.goto_DetailVideoActivity(MnetBroadcastReceiverActivity.this, "mv_id", id, null);
                            finish();
                        } else if (host.equals("clipinfo") && id != null) {
                            NavigationUtils.goto_DetailVideoActivity(MnetBroadcastReceiverActivity.this, "clip_id", id, null);
                            finish();
                        } else if (host.equals("videoinfo") && id != null) {
                            NavigationUtils.goto_DetailVideoActivity(MnetBroadcastReceiverActivity.this, "clip_id", id, null);
                            finish();
                        } else if (host.equals("notice")) {
                            String noticeSeqNo = uri.getLastPathSegment();
                            // os_type=5003 is always sent, and seq_no is added only when a last
                            // path segment exists. For example, segment 15 gives
                            // "os_type=5003&seq_no=15", and no segment gives "os_type=5003".
                            String noticeParam = "os_type=5003" + ((noticeSeqNo != null) ? "&seq_no=" + noticeSeqNo : "");
                            NavigationUtils.goto_WebView(MnetBroadcastReceiverActivity.this, com.fenretra.app.lib.api.ServerSetting.url(getString(R.string.notice_web_url)), noticeParam, getString(R.string.notice));
                            finish();
                        } else if (host.equals("tv")) {
                            // play_no takes priority over tv_tab. It opens the playlist detail
                            // with "01" and a trailing 1, and a NumberFormatException raised there
                            // is logged. Without play_no, the TV music screen opens, either on
                            // tv_tab or on its default.
                            String playNo = uri.getQueryParameter("play_no");
                            String tab = uri.getQueryParameter("tv_tab");

                            if (playNo != null) {
                                try {
                                    NavigationUtils.goto_PlaylistDetailListActivity(MnetBroadcastReceiverActivity.this, playNo, "01", true, true, 1);
                                } catch (NumberFormatException e) {
                                    MSMetisLog.e(getClass().getName(), e);
                                }
                            } else {
                                if (tab != null) {
                                    NavigationUtils.goto_TvMusicActivity(MnetBroadcastReceiverActivity.this, tab);
                                } else {
                                    NavigationUtils.goto_TvMusicActivity(MnetBroadcastReceiverActivity.this);
                                }
                            }
                            finish();
                        } else if (host.equals("musicstyler")) {
                            // Follows the same pattern as the tv host: play_no opens the playlist
                            // detail, and otherwise musicstyler_tab, if present, picks the
                            // music-styler screen tab.
                            String playNo = uri.getQueryParameter("play_no");
                            String tab = uri.getQueryParameter("musicstyler_tab");

                            if (playNo != null) {
                                try {
                                    NavigationUtils.goto_PlaylistDetailListActivity(MnetBroadcastReceiverActivity.this, playNo, "01", true, true, 1);
                                } catch (NumberFormatException e) {
                                    MSMetisLog.e(getClass().getName(), e);
                                }
                            } else {
                                if (tab != null) {
                                    NavigationUtils.goto_MusicStylerActivity(MnetBroadcastReceiverActivity.this, tab);
                                } else {
                                    NavigationUtils.goto_MusicStylerActivity(MnetBroadcastReceiverActivity.this);
                                }
                            }
                            finish();
                        } else if (host.equals("hitplaylistdirector")) {
                            // A numeric mcode opens that user's public playlist. A non-numeric
                            // mcode makes Integer.valueOf throw, which is logged, and then nothing
                            // opens. A missing mcode opens the popular-creator list. The activity
                            // finishes in every case.
                            String mcode = uri.getQueryParameter("mcode");

                            if (mcode != null) {
                                try {
                                    NavigationUtils.goto_UserPublicPlaylistActivity(MnetBroadcastReceiverActivity.this, Integer.valueOf(mcode));
                                } catch (NumberFormatException e) {
                                    MSMetisLog.e(getClass().getName(), e);
                                }
                            } else {
                                NavigationUtils.goto_PopularCreatorListActivity(MnetBroadcastReceiverActivity.this);
                            }
                            finish();
                        } else if (host.equals("openplaylist")) {
                            String playNo = uri.getQueryParameter("play_no");
                            String playGb = uri.getQueryParameter("play_gb");
                            String openPlaylistTab = uri.getQueryParameter("openplaylist_tab");
                            if (playNo != null) {
                                // Only play_gb "02" is forwarded as "02". A missing play_gb, or
                                // any other value, is treated as "01".
                                if (playGb != null && playGb.equals("02")) {
                                    NavigationUtils.goto_PlaylistDetailListActivity(MnetBroadcastReceiverActivity.this, playNo, "02", true, true);
                                } else {
                                    NavigationUtils.goto_PlaylistDetailListActivity(MnetBroadcastReceiverActivity.this, playNo, "01", true, true);
                                }
                            } else {
                                if (openPlaylistTab != null) {
                                    NavigationUtils.goto_PublicPlaylistActivity(MnetBroadcastReceiverActivity.this, openPlaylistTab);
                                } else {
                                    NavigationUtils.goto_PublicPlaylistActivity(MnetBroadcastReceiverActivity.this);
                                }
                            }
                            finish();
                        } else if (host.equals("popupimage")) {                 // 이미지 팝업
                            String imageUrl = uri.getQueryParameter("url");
                            NavigationUtils.goto_ImageViewerActivity(MnetBroadcastReceiverActivity.this, imageUrl);
                            finish();
                        } else if (host.equals("albumdownload")) {              // 다운로드 권한 체크
                            // payid and paytype are forwarded unchecked to the download-permission
                            // screen, and either may be null.
                            String productId = uri.getQueryParameter("payid");
                            String productType = uri.getQueryParameter("paytype");
                            NavigationUtils.goto_AlbumDownLoadCheckActivity(MnetBroadcastReceiverActivity.this, productId, productType);
                            finish();
                        } else if (host.equals("like")) {
                            // The like request runs only for a logged-in user and only when both
                            // like_type and like_id are present. requestIsLike and
                            // requestChangeLike then finish the activity from their callbacks.
                            if (loginCheck()) {
                                String likeType = uri.getQueryParameter("like_type");
                                String likeId = uri.getQueryParameter("like_id");
                                String playMcode = uri.getQueryParameter("play_mcode");

                                if (likeType != null && likeId != null) {
                                    requestIsLike(likeType, likeId, playMcode);
                                }
                            }
                        } else if (host.equals("share")) {
                            // The share dialog opens only after login. getShareItems returns an
                            // empty list for a missing or unknown share_type, and the dialog still
                            // opens with that empty list.
                            if (loginCheck()) {
                                String shareType = uri.getQueryParameter("share_type");
                                String shareId = uri.getQueryParameter("share_id");
                                String shareTitle1 = uri.getQueryParameter("share_title1");
                                String shareTitle2 = uri.getQueryParameter("share_title2");
                                String shareImgUrl = uri.getQueryParameter("img_url");
                                String imgId = uri.getQueryParameter("img_id");
                                String imgDt = uri.getQueryParameter("img_dt");
                                String playGb = uri.getQueryParameter("play_gb");
                                ArrayList<ShareItem> shareItems = getShareItems(shareType, shareId, shareTitle1, shareTitle2, shareImgUrl, imgId, imgDt, playGb);
                                NavigationUtils.goto_ShareDialogActivity(MnetBroadcastReceiverActivity.this, shareItems);
                                finish();
                            }
                        } else if (host.equals("comment")) {
                            // Each known comment_type is translated to a CommentType value and a
                            // title string. When img_url is absent or empty, an image URL is built
                            // from img_id and img_dt, with a fixed second argument per type.
                            // playuser builds no image. An unknown type is forwarded as is, with a
                            // null title.
                            if (loginCheck()) {
                                String commentType = uri.getQueryParameter("comment_type");
                                String commentId = uri.getQueryParameter("comment_id");

                                String imgId = uri.getQueryParameter("img_id");
                                String imgDt = uri.getQueryParameter("img_dt");
                                String imgUrl = uri.getQueryParameter("img_url");
                                String title = null;

                                if (commentType.equals("album")) {
                                    commentType = CommentType.ALBUM.getType();
                                    if (imgUrl == null || imgUrl.length() == 0) {
                                        imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(imgId, "160", imgDt);
                                    }
                                    title = getResources().getString(R.string.detail_album_review);
                                } else if (commentType.equals("artist")) {
                                    commentType = CommentType.ARTIST.getType();
                                    if (imgUrl == null || imgUrl.length() == 0) {
                                        imgUrl = MSMnetImageUrlGen.getArtistImageUrl(imgId, "181", imgDt);
                                    }
                                    title = getResources().getString(R.string.detail_artist_review);
                                } else if (commentType.equals("clip")) {
                                    commentType = CommentType.CLIP.getType();
                                    if (imgUrl == null || imgUrl.length() == 0) {
                                        imgUrl = MSMnetImageUrlGen.getVodImageUrl(imgId, "327_184", imgDt);
                                    }
                                    title = getResources().getString(R.string.detail_video_review);
                                } else if (commentType.equals("mv")) {
                                    commentType = CommentType.MV.getType();
                                    if (imgUrl == null || imgUrl.length() == 0) {
                                        imgUrl = MSMnetImageUrlGen.getVodImageUrl(imgId, "327_184", imgDt);
                                    }
                                    title = getResources().getString(R.string.detail_video_review);
                                } else if (commentType.equals("playlist")) {
                                    commentType = CommentType.PLAY.getType();
                                    if (imgUrl == null || imgUrl.length() == 0) {
                                        imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(imgId, "160", imgDt);
                                    }
                                    title = getResources().getString(R.string.review);
                                } else if (commentType.equals("song")) {
                                    commentType = CommentType.SONG.getType();
                                    if (imgUrl == null || imgUrl.length() == 0) {
                                        imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(imgId, "160", imgDt);
                                    }
                                    title = getResources().getString(R.string.detail_song_review);
                                } else if (commentType.equals("playuser")) {
                                    commentType = CommentType.PLAY_USER.getType();
                                    title = getResources().getString(R.string.board);
                                }
                                // The -1 argument is passed for every comment type. The screen
                                // receives the translated type, the raw comment_id, the resolved
                                // image URL and the title.
                                NavigationUtils.goto_CommentActivity(MnetBroadcastReceiverActivity.this, commentType, commentId, -1, imgUrl, title);
                                finish();
                            }
                        } else if (host.equals("genrerebirthinfo") && id != null) {
                            // An all-digit id opens that genre-rebirth detail, and any other id
                            // opens the genre-rebirth list. For example, "42" opens detail 42 and
                            // "all" opens the list.
                            if (TextUtils.isDigitsOnly(id)) {
                                NavigationUtils.goto_DetailGenreReBirthActivity(MnetBroadcastReceiverActivity.this, Integer.valueOf(id));
                            } else {
                                NavigationUtils.goto_GenresReBirthActivity(MnetBroadcastReceiverActivity.this);
                            }
                            finish();
                        } else if (host.equals("vr")) {
                            String vrVodId = uri.getQueryParameter("vr_vod_id");
                            if (vrVodId != null) {
                                // vr reuses playVod, so vr_vod_id must follow the same id_type
                                // form as media_id.
                                playVod(vrVodId);
                            }
                        } else if (host.equals("addsongplaylist")) {
                            String songIds = uri.getQueryParameter("song_ids");
                            if (loginCheck() && songIds != null) {
                                // Both login and song_ids are required. addPlaylistAod fetches the
                                // songs and adds them through PlaylistManager.
                                addPlaylistAod(songIds, true);
                            }
                        } else if (host.equals("chmadi")) {
                            // The second-level route comes from the last path segment. main needs
                            // sort_type, pt needs content_id, login needs nothing, and keep needs
                            // content_id and action. A missing required query skips navigation,
                            // but the activity still finishes.
                            if (id != null && "main".equals(id)) {
                                String sortType = uri.getQueryParameter("sort_type");
                                if (sortType != null) {
                                    NavigationUtils.goto_ChmadiMainActivity(MnetBroadcastReceiverActivity.this, sortType);
                                }
                            } else if (id != null && "pt".equals(id)) {
                                String contentId = uri.getQueryParameter("content_id");
                                if (contentId != null) {
                                    NavigationUtils.goto_ChmadiPTActivity(MnetBroadcastReceiverActivity.this, contentId);
                                }
                            } else if (id != null && "login".equals(id)) {
                                NavigationUtils.goto_ChmadiLoginActivity(MnetBroadcastReceiverActivity.this);
                            } else if (id != null && "keep".equals(id)) {
                                String contentId = uri.getQueryParameter("content_id");
                                String action = uri.getQueryParameter("action");
                                if (contentId != null && action != null) {
                                    NavigationUtils.goto_ChmadiKeepActivity(MnetBroadcastReceiverActivity.this, contentId, action);
                                }
                            }
                            finish();
                        } else if (host.equals("magazine")) {
                            // The magazine host opens the same chmadi main screen with a null sort
                            // type and a true flag.
                            NavigationUtils.goto_ChmadiMainActivity(MnetBroadcastReceiverActivity.this, null, true);
                            finish();
                        } else if (host.equals("genie")) {
                            // Path segments are read by position. "playlistsync" takes the key
                            // from the second segment and starts encryptKey. "sync" reads
                            // contentMigFlg. A playlistsync link without a second segment throws
                            // from get(1), which onCreate catches.
                            if (id != null && "playlistsync".equals(uri.getPathSegments().get(0))) {
                                String key = uri.getPathSegments().get(1);
                                encryptKey(key);
                            } else if (id != null && "sync".equals(uri.getPathSegments().get(0))) {
                                String contentMigFlg = uri.getQueryParameter("contentMigFlg");
                                syncPlaylistToGenieFromGenieApp(contentMigFlg);
                            }
                        } else {
                            // Reached for any host that matched no branch, or for a detail host
                            // whose id was null.
                            throw new Exception("Not delivery scheme");
                        }
                    }
                } else {
                    // Non-mnetmobile schemes end here, and onCreate's catch then finishes the
                    // activity.
                    throw new Exception("Not delivery scheme");
                }
            }
        }
    }

    /**
     * Re-dispatches the main link's last path segment as a new host. For example, segment "radio"
     * with query "x=1" becomes a mnetmobile URI with host radio and the same query. The synthetic
     * intent carries no extras, so push, from_webview and PLAYER_OPEN are all false on the nested
     * pass. Exceptions from the nested checkIntent, including unknown hosts, are only logged here.
     */
    private void checkMainIntent(final Uri mainUri) {
        try {
            String uriQuery = mainUri.getQuery();
            String path = mainUri.getLastPathSegment();
            if (path == null) {
                // A main link with no path segment has nothing left to re-dispatch, so the
                // activity closes. Earlier navigation in the main branch has already been started.
                finish();
            } else {
                String strUri = "mnetmobile://" + path;
                if (uriQuery != null)
                    strUri += "?" + uriQuery;
                MSMetisLog.d("path : " + path + " query : " + uriQuery);
                Intent paramIntent = new Intent();
                paramIntent.setData(Uri.parse(strUri));
                checkIntent(paramIntent);
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Registers the stream listener before requestOnAirUrl so the result callback has somewhere to
     * go. On success, the token URL with the false flag opens the on-air player. The activity
     * finishes on success and on failure.
     */
    private void playOnAir() {
        try {
            final OnAirManager manager = new OnAirManager(MnetBroadcastReceiverActivity.this);
            manager.setOnAirStreamListener(new OnAirManager.OnAirStreamListener() {
                @Override
                public void onStreamResult(boolean result) {
                    if (result) {
                        StreamTokenDataSet streamDataSet = manager.getStreamDataSet();
                        NavigationUtils.goto_OnAirPlayerActivity(MnetBroadcastReceiverActivity.this, streamDataSet.getTokenUrl(MnetBroadcastReceiverActivity.this, false));
                        finish();
                    } else {
                        finish();
                    }
                }
            });
            manager.requestOnAirUrl();
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
            finish();
        }
    }

    /**
     * Fetches song details for a comma-separated id list and replaces the audio playlist with
     * them. If decoding ids fails, song_ids is left out of the request, but the request is still
     * sent. The loading dialog is attached only when isLoading is true.
     */
    private void playAod(final String ids, final boolean isLoading) {
        MnetApiSetEx mMnetApiSet = MnetApiSetEx.getInstance();
        String url = mMnetApiSet.getMusicUrl();
        HashMap<String, String> requestParam = new HashMap<String, String>();
        try {
            // Decodes once more, so an id list arriving as 101%2C102 is sent as 101,102.
            requestParam.put("song_ids", URLDecoder.decode(ids, "UTF-8"));
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        new MnetSimpleRequestor(Request.Method.GET, requestParam, url).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                try {
                    // When the response fails ResponseDataCheck, a server-error toast is shown and
                    // the callback returns without calling finish().
                    if (!ResponseDataCheck.checkData(MnetBroadcastReceiverActivity.this, mnetJsonDataSet, true)) {
                        CommonToast.showToastMessage(MnetBroadcastReceiverActivity.this, getString(R.string.alert_server_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    MusicSongDataParser loMusicSongDataParser = new MusicSongDataParser();
                    ArrayList<MSBaseDataSet> foDataList = loMusicSongDataParser.parseArrayData(mnetJsonDataSet);
                    ArrayList<MusicPlayItem> loPlayList = new ArrayList<MusicPlayItem>();
                    // Each parsed entry is cast to MusicSongDataSet and converted with
                    // AudioPlayerUtil.makeMusicPlayItem, in the same order as the response.
                    for (int i = 0; i < foDataList.size(); i++) {
                        MusicSongDataSet loDataSet = (MusicSongDataSet) foDataList.get(i);
                        loPlayList.add(AudioPlayerUtil.makeMusicPlayItem(loDataSet));
                    }

                    // The player screen opens only when playback was accepted and isLoading is
                    // true. The activity finishes only when playPlayList returns true, so a false
                    // result leaves it open.
                    boolean bResult = AudioPlayListManager.getInstance(MnetBroadcastReceiverActivity.this).playPlayList(loPlayList);
                    if (bResult && isLoading) {
                        NavigationUtils.goto_AodPlayerActivity(MnetBroadcastReceiverActivity.this);
                    }
                    if (bResult) {
                        finish();
                    }

                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                    finish();
                }
            }
        }, (isLoading) ? new LoadingDialog(MnetBroadcastReceiverActivity.this) : null);
    }

    /**
     * Uses the same song lookup as playAod, but adds the songs to a playlist instead of playing
     * them. The parsed list is wrapped in a MusicListAdapter because PlaylistManager.doAddItem
     * takes the adapter. Only the exception path calls finish() here.
     */
    private void addPlaylistAod(final String ids, final boolean isLoading) {
        MnetApiSetEx mMnetApiSet = MnetApiSetEx.getInstance();
        String url = mMnetApiSet.getMusicUrl();
        HashMap<String, String> requestParam = new HashMap<String, String>();
        try {
            requestParam.put("song_ids", URLDecoder.decode(ids, "UTF-8"));
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        new MnetSimpleRequestor(Request.Method.GET, requestParam, url).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                try {
                    if (!ResponseDataCheck.checkData(MnetBroadcastReceiverActivity.this, mnetJsonDataSet, true)) {
                        CommonToast.showToastMessage(MnetBroadcastReceiverActivity.this, getString(R.string.alert_server_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    MusicSongDataParser loMusicSongDataParser = new MusicSongDataParser();
                    ArrayList<MSBaseDataSet> foDataList = loMusicSongDataParser.parseArrayData(mnetJsonDataSet);
                    MusicListAdapter loAdapter = new MusicListAdapter(MnetBroadcastReceiverActivity.this);
                    loAdapter.setDataSetList(foDataList);

                    PlaylistManager mManager = new PlaylistManager();
                    mManager.doAddItem(MnetBroadcastReceiverActivity.this, loAdapter);

                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                    finish();
                }
            }
        }, (isLoading) ? new LoadingDialog(MnetBroadcastReceiverActivity.this) : null);
    }

    /**
     * Splits the id on underscores. For example, "12345_MV" and "12345_3004" both give id 12345
     * with type MV, and "12345_CL" gives type CL. The video list manager is then asked to load
     * tokens[0]. A null media_id does nothing and leaves the activity open.
     */
    private void playVod(String media_id) {
        if (media_id != null) {
            String[] tokens = media_id.split("_");
            String video_type = "MV";

            if ("3004".equals(tokens[1]) || "MV".equals(tokens[1])) {
                MnetApiSetEx.getInstance().getDetailMVUrl(tokens[0]);
            } else {
                MnetApiSetEx.getInstance().getDetailClipUrl(tokens[0]);
                video_type = "CL";
            }

            VideoPlayerListManager.getInstance().getVideoDataList(MnetBroadcastReceiverActivity.this, tokens[0], video_type, true);

            // Handler() binds to the current thread's looper, the main thread here. finish() is
            // deferred by 1000 ms instead of being called straight after getVideoDataList.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Looks up the current like state before changing it. likeArr and apiUrlArr are parallel
     * arrays, so the index of like_type selects the count URL: for example, "vod" is at index 3
     * and maps to getVodCntAll. The id "ONAIR" replaces the URL of whichever type matched with the
     * live-chat URL. All five URLs are built eagerly from likeId.
     */
    private void requestIsLike(final String likeType, final String likeId, final String mCode) {
        String[] likeArr = {"album", "artist", "song", "vod", "play"};
        String[] apiUrlArr = {
                MnetApiSetEx.getInstance().getAlbumCntAll(likeId),
                MnetApiSetEx.getInstance().getArtistCntAll(likeId),
                MnetApiSetEx.getInstance().getSongCntAll(likeId),
                MnetApiSetEx.getInstance().getVodCntAll(likeId),
                MnetApiSetEx.getInstance().getPlaylistCntAll(likeId)};

        HashMap<String, String> requestParam = new HashMap<String, String>();
        String apiUrl = null;
        for (int i = 0; i < likeArr.length; i++) {
            if (likeArr[i].equals(likeType)) {
                apiUrl = apiUrlArr[i];
                if (likeId.equals("ONAIR")) {
                    apiUrl = MnetApiSetEx.getInstance().getMnetTVLiveChat();
                }
                break;
            }
        }

        new MnetSimpleRequestor(Request.Method.GET, requestParam, apiUrl).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (jsonDataSet == null) {
                    finish();
                    return;
                }

                // Only result code S0000, after trimming, continues to requestChangeLike with the
                // LIKE_CHK value. A null response or any other code finishes the activity.
                String api_result_code = jsonDataSet.getApiResultCode();
                if (api_result_code != null && api_result_code.trim().equals("S0000")) {
                    try {
                        String likeCheck = jsonDataSet.getdataJsonObj().optString("LIKE_CHK");
                        requestChangeLike(likeType, likeCheck, likeId, mCode);

                    } catch (Exception e) {
                        MSMetisLog.e(getClass().getName(), e);
                    }

                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Toggles the like state. A likeCheck of "0" posts to the select URL, and any other value
     * posts to the delete URL. The play type also sends follower_mcode. The constructor's 1 is
     * Volley's Request.Method.POST value.
     */
    private void requestChangeLike(final String likeType, final String likeCheck, final String likeId, final String mCode) {
        JSONObject postParameter = new JSONObject();

        try {
            postParameter.put("id", likeId);
            if (likeType.equals("play")) {
                postParameter.put("follower_mcode", mCode);
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        String apiUrl = (likeCheck.equals("0")) ? MnetApiSetEx.getInstance().getLikeSelUrl(likeType) : MnetApiSetEx.getInstance().getLikeDelUrl(likeType);

        new MnetSimpleRequestorJson(1, postParameter, apiUrl).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (jsonDataSet == null) {
                    finish();
                    return;
                }

                String api_result_code = jsonDataSet.getApiResultCode();
                if (api_result_code != null && api_result_code.trim().equals("S0000")) {
                    // The toast matches the direction of the toggle: "0" means the item was liked
                    // just now, so the on-toast is shown. The callback finishes the activity
                    // whether or not the code was S0000.
                    if (likeCheck.equals("0")) {
                        FavoriteToast.showFavoriteOnToast(MnetBroadcastReceiverActivity.this);
                    } else {
                        FavoriteToast.showFavoriteOffToast(MnetBroadcastReceiverActivity.this);
                    }
                }

                finish();
            }
        });
    }

    /**
     * Returns the current login state. When the user is logged out, it shows an OK/CANCEL dialog
     * where OK opens the login screen. Dismissing the dialog for either reason finishes this
     * activity. Callers must stop their own work when false is returned, because this method
     * navigates nowhere itself.
     */
    private boolean loginCheck() {
        boolean isLogined = CNUserDataManager.getInstance().isLogin(MnetBroadcastReceiverActivity.this);
        if (isLogined == false) {
            CommonMessageDialog promotion_dlg = new CommonMessageDialog(MnetBroadcastReceiverActivity.this);
            promotion_dlg.show(MnetBroadcastReceiverActivity.this, getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(MnetBroadcastReceiverActivity.this);
                        }
                    }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {
                        }
                    }, promotion_dlg);
            promotion_dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        return isLogined;
    }

    /**
     * Builds share entries from the query values. A null type or id gives an empty list. Plural
     * types split the id on commas, so "songs" with "1,2,3" gives three SONG items that share the
     * same titles and imgId. An unknown type also gives an empty list.
     */
    private ArrayList<ShareItem> getShareItems(String shareType, String shareId, String shareTitle1, String shareTitle2, String shareImgUrl, String imgId, String imgDt, String playGb) {
        ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

        if (shareType == null || shareId == null) {
            return shareItems;
        }

        if (shareType.equals("playlist")) {
            // Only the playlist type passes playGb. Playlist and musicstyler use the longer
            // constructor with shareImgUrl, while song, mv, clip, artist and album pass imgId
            // instead.
            shareItems.add(new ShareItem(ShareItem.TYPE.PLAYLIST, shareId, shareTitle1, "", null, shareImgUrl, shareTitle2, playGb));
        } else if (shareType.equals("musicstyler")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.STYLER, shareId, shareTitle1, "", null, shareImgUrl, shareTitle2));
        } else if (shareType.equals("song")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.SONG, shareId, shareTitle1, shareTitle2, imgId));
        } else if (shareType.equals("songs")) {
            String[] shIds = shareId.split(",");
            for (int i = 0; i < shIds.length; i++) {
                shareItems.add(new ShareItem(ShareItem.TYPE.SONG, shIds[i], shareTitle1, shareTitle2, imgId));
            }
        } else if (shareType.equals("mv")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.MV, shareId, shareTitle1, shareTitle2, imgId));
        } else if (shareType.equals("mvs")) {
            String[] shIds = shareId.split(",");
            for (int i = 0; i < shIds.length; i++) {
                shareItems.add(new ShareItem(ShareItem.TYPE.MV, shIds[i], shareTitle1, shareTitle2, imgId));
            }
        } else if (shareType.equals("cl")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.CLIP, shareId, shareTitle1, shareTitle2, imgId));
        } else if (shareType.equals("cls")) {
            String[] shIds = shareId.split(",");
            for (int i = 0; i < shIds.length; i++) {
                shareItems.add(new ShareItem(ShareItem.TYPE.CLIP, shIds[i], shareTitle1, shareTitle2, imgId));
            }
        } else if (shareType.equals("artist")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.ARTIST, shareId, shareTitle1, shareTitle2, imgId));
        } else if (shareType.equals("album")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.ALBUM, shareId, shareTitle1, shareTitle2, imgId));
        } else if (shareType.equals("onair")) {
            shareItems.add(new ShareItem(ShareItem.TYPE.ONAIR, shareId, shareTitle1, null, null, shareImgUrl));
        }
        return shareItems;
    }

    /**
     * Shared by onMyTune, its cancel listener and requestMyTuneData. The cancel listener needs the
     * handler and runnable to remove the pending request, and the response callback dismisses and
     * clears the dialog.
     */
    private Handler mCircleLoadingHandler;
    private Runnable mCircleLoadingRunnable;
    private CircleLoadingDialog mCircleLoadingDialog;
    /**
     * Minimum time in milliseconds that the circle loading dialog stays up before the MyTune
     * request is sent.
     */
    private static final int CIRCLE_LOADING_DURATION_MIN_TIME = 2000;

    /**
     * Shows the circle loading dialog and posts requestMyTuneData after
     * CIRCLE_LOADING_DURATION_MIN_TIME. Cancelling the dialog within those 2000 ms removes the
     * pending runnable, so no request is sent. A second call replaces all three fields.
     */
    public void onMyTune(final String channel_id, final String channel_title) {
        mCircleLoadingDialog = new CircleLoadingDialog(MnetBroadcastReceiverActivity.this);
        mCircleLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCircleLoadingHandler != null) {
                    mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
                }
            }
        });
        mCircleLoadingDialog.show();

        mCircleLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                requestMyTuneData(channel_id, channel_title);
            }
        };

        mCircleLoadingHandler = new Handler();
        mCircleLoadingHandler.postDelayed(mCircleLoadingRunnable, CIRCLE_LOADING_DURATION_MIN_TIME);
    }

    /**
     * Fills the channel id into the radio song-list URL format string, then dismisses the loading
     * dialog before checking the response. A null response or any code other than S0000 returns
     * silently.
     */
    public void requestMyTuneData(final String channel_id, final String channel_title) {
        HashMap<String, String> mRequestParam = new HashMap<String, String>();
        String radioURL = String.format(MnetApiSetEx.getInstance().getRadioStationSongListUrl(), channel_id);
        new MnetSimpleRequestor(Request.Method.GET, mRequestParam, radioURL).request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                if (mCircleLoadingDialog != null) {
                    mCircleLoadingDialog.dismiss();
                    mCircleLoadingDialog = null;
                }

                if (mnetJsonDataSet == null) {
                    return;
                }

                String api_code = mnetJsonDataSet.getApiResultCode();
                if (api_code != null && api_code.trim().equals("S0000")) {
                    try {
                        boolean isCheckData = ResponseDataCheck.checkData(getApplicationContext(), mnetJsonDataSet, true);
                        if (isCheckData == false) {
                            return;
                        }

                        // A missing info object, or a parse that gives no items, opens the
                        // empty-MyTune screen instead of playing.
                        if (mnetJsonDataSet.getinfoJsonObj() == null) {
                            NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                            finish();
                            return;
                        }

                        PersonalRecommendDataParser loDataParser = new PersonalRecommendDataParser();
                        ArrayList<MSBaseDataSet> moParserData = loDataParser.parseArrayData(mnetJsonDataSet);

                        if (moParserData == null || moParserData.size() == 0) {
                            NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                            finish();
                            return;
                        }

                        ArrayList<MusicPlayItem> loPlayList = new ArrayList<MusicPlayItem>();
                        for (MSBaseDataSet msBaseDataSet : moParserData) {
                            PersonalRecommendDataSet data = (PersonalRecommendDataSet) msBaseDataSet;
                            loPlayList.add(AudioPlayerUtil.makeMusicPlayItemByPersonalRecommendDataSet(data));
                        }

                        // Each PersonalRecommendDataSet becomes a MusicPlayItem and playback
                        // starts under the channel title. Home opens and the activity finishes
                        // only when playMyTune returns true.
                        boolean bResult = AudioPlayListManager.getInstance(getApplicationContext()).playMyTune(loPlayList, channel_title);
                        if (bResult) {
                            NavigationUtils.goto_HomeActivity(MnetBroadcastReceiverActivity.this);
                            finish();
                        }

                    } catch (Exception e) {
                        MSMetisLog.e(getClass().getName(), e);
                        finish();
                    }
                }
            }
        });
    }

    //genie sync
    private void encryptKey(String key) {
        // Posts the key taken from the path segment. The genieDataJsonObj value of the response is
        // passed on as the key for syncPlaylistToGenie. A null response or a null value finishes
        // the activity.
        HashMap<String, String> mRequestParam = new HashMap<String, String>();
        mRequestParam.put("key", key);
        String url = com.fenretra.app.lib.api.ServerSetting.url("https://sync.example/app/encryptKey");
        new MnetSimpleRequestor(Request.Method.POST, mRequestParam, url).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                try {

                    if (mnetJsonDataSet == null || mnetJsonDataSet.genieDataJsonObj == null) {
                        finish();
                        return;
                    }
                    syncPlaylistToGenie(mnetJsonDataSet.genieDataJsonObj);

                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                    finish();
                }
            }
        }, new LoadingDialog(MnetBroadcastReceiverActivity.this));
    }

    /**
     * Sends the key together with the song ids of the current audio playlist, joined by commas.
     * For example, items 7, 8 and 9 give "7,8,9". A null playlist omits songList. A failure while
     * building the list is logged, and the key is still sent.
     */
    private void syncPlaylistToGenie(String key) {
        MnetApiSetEx mMnetApiSet = MnetApiSetEx.getInstance();
        String url = mMnetApiSet.getGenieSyncSongsUrl();
        HashMap<String, String> requestParam = new HashMap<String, String>();
        try {
            requestParam.put("key", key);
            StringBuilder sb = new StringBuilder();
            ArrayList<MSBaseDataSet> list = AudioPlayListManager.getInstance(MnetBroadcastReceiverActivity.this).getPlayList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    MusicPlayItem loDataSet = (MusicPlayItem) list.get(i);
                    sb.append(loDataSet.getSongId());
                    if (i < list.size() - 1) {
                        sb.append(",");
                    }
                }
                requestParam.put("songList", sb.toString());
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        new MnetSimpleRequestor(Request.Method.POST, requestParam, url).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                try {
                    // The response is not inspected. Reaching the callback finishes the activity.
                    finish();

                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                    finish();
                }
            }
        }, new LoadingDialog(MnetBroadcastReceiverActivity.this));
    }

    /**
     * Requests the main menu data with a loading dialog. It then opens the close-promotion
     * loginUrl from the parsed MainMenuDataSet in a promotion web view, passing contentMlgFlg and
     * the user's auth token. mcode falls back to "0" when the user is logged out or the mcode is
     * empty.
     */
    private void syncPlaylistToGenieFromGenieApp(final String contentMlgFlg) {
        String url = com.fenretra.app.lib.api.ServerSetting.url("http://web.example/common/app/mobileMenu.html");
        HashMap<String, String> requestParam = new HashMap<String, String>();
        try {
            HashMap<String, String> mobileReq = new HashMap<String, String>();
            if (CNUserDataManager.getInstance().isLogin(this)) {
                String mcode = CNUserDataManager.getInstance().getUserData(this).getMcode();
                if (mcode == null || mcode.length() <= 0) {
                    mcode = "0";
                }
                mobileReq.put("mcode", mcode);
            } else {
                mobileReq.put("mcode", "0");
            }
            mobileReq.put("mnc", MSTelecomUtil.getNetworkOperator(this));
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        new MnetSimpleRequestor(Request.Method.GET, requestParam, url).request(MnetBroadcastReceiverActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                try {
                    // A failed response check shows the server-error toast and returns without
                    // finishing the activity.
                    if (!ResponseDataCheck.checkData(MnetBroadcastReceiverActivity.this, mnetJsonDataSet, true)) {
                        CommonToast.showToastMessage(MnetBroadcastReceiverActivity.this, getString(R.string.alert_server_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    MainDataParser mainDataParser = new MainDataParser();
                    MainMenuDataSet mainMenuDataSet = (MainMenuDataSet) mainDataParser.parseData(mnetJsonDataSet);
                    // The query string is assembled by hand. For example, flag Y and token t give
                    // "contentMlgFlg=Y&token=t", and a missing flag is written as the text null.
                    NavigationUtils.goto_WebViewPromotion(MnetBroadcastReceiverActivity.this, mainMenuDataSet.mMainClosePromotionDataSet.loginUrl, "contentMlgFlg=" + contentMlgFlg + "&token=" + CNUserDataManager.getInstance().getUserData(MnetBroadcastReceiverActivity.this).getAuthToken(), "");

                    finish();

                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(), e);
                    finish();
                }
            }
        }, new LoadingDialog(MnetBroadcastReceiverActivity.this));
    }
}

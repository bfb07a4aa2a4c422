package com.cj.android.mnet.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.DownLoadListDialog;
import com.cj.android.mnet.download.service.DownLoadService;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.download.service.IDonwloadRemoteCallBack;
import com.cj.android.mnet.download.service.IDonwloadService;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.google.gson.JsonObject;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")   // a tall phone: the lists are on screen
public class DownloadTest {
    private Activity songList;
    private ServiceController<DownLoadService> service;
    private ActivityController<DownloadActivity> screen;
    /** Puts back the server's purchases as they were before the test (set by a test that adds some). */
    private Runnable restore = () -> { };

    /** The user logs out (the logged-in user is static: a later test would find it); what was started is ended. */
    @After
    public void logOut() {
        GatedStatFs.gated = false;
        GatedStatFs.gate.release(10);
        if (screen != null) {
            screen.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        DownLoadServiceManager.getInstance().cancel();
        restore.run();
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        TestServer.start();
        // a phone with its storage mounted and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        songList = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.login(songList, "hana@example.com", "hana1234");
    }

    /** Picks an entry of the type menu DownLoadManager shows, and returns the screen it opens. */
    private DownloadCheckActivity chooseType(ArrayList<MusicPlayItem> songs, int typeText) {
        choose(songs, typeText);
        Intent check = shadowOf(songList).getNextStartedActivity();
        assertEquals(DownloadCheckActivity.class.getName(), check.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadCheckActivity.class, check).setup().get();
    }

    /** Picks an entry of the type menu DownLoadManager shows for the songs. */
    private void choose(ArrayList<MusicPlayItem> songs, int typeText) {
        DownLoadManager.getInstance().doDown(songList, songs, null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(PlayerTestSupport.dialogText(), shown instanceof DownLoadListDialog);
        DownLoadListDialog menu = (DownLoadListDialog) shown;
        ListView list = menu.listview;
        int row = -1;
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < menu.listItems.size(); i++) {
            offered.append(menu.listItems.get(i).msg).append(';');
            if (menu.listItems.get(i).value == typeText) {
                row = i;
            }
        }
        assertTrue(offered.toString(), row >= 0);
        AppStart.onScreen(BrowseScreens.withText(menu.getWindow().getDecorView(), songList.getString(R.string.download_select_title)));
        BrowseScreens.tapRow(list, menu.listItems.get(row).msg);
    }

    /** As the app does when its download screen opens: the download service is created, and binding to it reaches it. */
    public static ServiceController<DownLoadService> createService() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class);
        ServiceController<DownLoadService> created = Robolectric.buildService(DownLoadService.class, start).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class), created.get().onBind(start));
        return created;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An MP3 download for a user without a ticket goes to a payment the web page refuses. */
    @Test
    public void mp3DownloadWithoutTicketEndsAtRefusedPayment() {
        // chart places 2 and 3 (the server keeps what other tests bought)
        ArrayList<MusicPlayItem> songs = new ArrayList<MusicPlayItem>(PlayerTestSupport.chartSongs(songList, 3).subList(1, 3));
        DownloadCheckActivity check = chooseType(songs, R.string.download_type_pay_mp3);
        TestServer.idleUntil(() -> check.findViewById(R.id.button_lgt_download).isShown(), 10000);
        // two songs to pay, 700 won each
        assertEquals(songs.get(0).getSongId() + "/" + songs.get(1).getSongId() + " " + text(check, R.id.text_title_total_count) + " " + text(check, R.id.text_ticket_name),
                check.getString(R.string.download_ticket_money_label, "1,400"), text(check, R.id.text_remain_ticket_count));
        AppStart.onScreen(check.findViewById(R.id.text_remain_ticket_count));
        AppStart.shownRow(check.findViewById(R.id.list_download), songs.get(0).getSongName());
        // the user takes the second song out with its row's Remove: one song left to pay
        View remove = AppStart.shownRow(check.findViewById(R.id.list_download), songs.get(1).getSongName()).findViewById(R.id.image_item_del);
        assertEquals(R.drawable.download_item_remove, PlayerTestSupport.shownImage(remove));
        AppStart.tap(remove);
        assertEquals(check.getString(R.string.download_ticket_money_label, "700"), text(check, R.id.text_remain_ticket_count));
        assertEquals(1, ((ListView) check.findViewById(R.id.list_download)).getAdapter().getCount());

        AppStart.tap(check.findViewById(R.id.button_lgt_download));
        TestServer.idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null, 10000);
        Intent bill = shadowOf(check).getNextStartedActivity();
        assertTrue(bill.getStringExtra("gotoUrl"), bill.getStringExtra("gotoUrl").contains("quick_paycheckInfo.asp"));

        // the pay page takes no payment: the user leaves it
        shadowOf(check).receiveResult(bill, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(check).getNextStartedActivity());
        assertEquals(0, DownLoadServiceManager.getInstance().queueCount());
    }

    /** The gate of DownLoadManager.doDown and of the ticket deduction. */
    @Test
    public void downloadChecksRefuseWhatTheUserMayNotDownload() {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(songList, 1);
        // a DRM download without a mobile ticket: the app offers to buy one, which opens the pay page
        choose(songs, R.string.download_type_drm_mr);
        Dialog noTicket = ShadowDialog.getLatestDialog();
        assertTrue(PlayerTestSupport.dialogText(), PlayerTestSupport.dialogText().contains(songList.getString(R.string.drm_error_message_H2)));
        noTicket.findViewById(R.id.button_dialog_ok).performClick();
        Intent pay = shadowOf(songList).getNextStartedActivity();
        assertTrue(Uri.decode(pay.getStringExtra("gotoUrl")).contains("/pay/?"));

        // only local songs: nothing to download
        MusicPlayItem local = new MusicPlayItem();
        local.setSongId("L1");
        local.setContentType(3);
        ArrayList<MusicPlayItem> locals = new ArrayList<MusicPlayItem>();
        locals.add(local);
        DownLoadManager.getInstance().doDown(songList, locals, null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(shadowOf(songList).getNextStartedActivity());
        AppStart.tap(d.findViewById(R.id.button_dialog_ok));

        // a song marked by the player's coupon download: the direct payment finds nothing to download; its
        // screen is empty (a transparent window), so the user reads only why, and OK closes it
        songs.get(0).setLoenMusic(true);
        DownLoadManager.getInstance().doDown(songList, songs, null);
        DownloadCheckActivity direct = Robolectric.buildActivity(DownloadCheckActivity.class,
                shadowOf(songList).getNextStartedActivity()).setup().get();
        String none = direct.getString(R.string.download_empty_list_alert_pay);
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && PlayerTestSupport.dialogText().contains(none), 10000);
        assertEquals(Arrays.asList(direct.getString(R.string.alert), none, "[" + direct.getString(R.string.ok) + "]"), AppStart.texts(direct));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok));
        assertTrue(direct.isFinishing());
    }

    /** Test-only billing: OneStore answers that the payment went through, with a signed receipt. */
    @Implements(IapPlugin.class)
    public static class PaidIapPlugin {
        @Implementation
        protected Bundle sendPaymentRequest(String appId, String productId, String productName, String tid,
                                            String bpInfo, IapPlugin.RequestCallback callback) throws Exception {
            JSONObject result = new JSONObject().put("code", "0000").put("message", "paid")
                    .put("txid", "TX-" + tid).put("receipt", "signed-" + tid).put("count", 1);
            String body = new JSONObject().put("method", "purchase").put("result", result).toString();
            callback.onResponse(new IapResponse(body.getBytes(StandardCharsets.UTF_8)));
            return new Bundle();
        }
    }

    /** A phone with a SIM card on which the app was installed from OneStore. */
    public static class OneStoreDevice extends MnetApplication {
        @Override
        public void onCreate() {
            shadowOf(getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
            getPackageManager().setInstallerPackageName(getPackageName(), "com.skt.skaf.A000Z00040");
            super.onCreate();
        }
    }

    /** Paid through OneStore (test-only), the song is downloaded and shown on the download screen. */
    @Test
    @Config(application = OneStoreDevice.class, shadows = PaidIapPlugin.class)   // com.skplanet.dodo is instrumented for every test (robolectric.properties)
    public void paidSongIsDownloadedThroughItsToken() throws Exception {
        // chart place 4
        ArrayList<MusicPlayItem> songs = new ArrayList<MusicPlayItem>(PlayerTestSupport.chartSongs(songList, 4).subList(3, 4));
        DownloadCheckActivity check = chooseType(songs, R.string.download_type_pay_mp3);
        TestServer.idleUntil(() -> check.findViewById(R.id.button_lgt_download).isShown(), 10000);
        AppStart.tap(check.findViewById(R.id.button_lgt_download));
        TestServer.idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null, 10000);
        Intent policy = shadowOf(check).getNextStartedActivity();
        assertTrue(policy.getStringExtra("gotoUrl").contains("payagree_webview.asp"));
        // the user agrees to the OneStore terms
        shadowOf(check).receiveResult(policy, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> DownLoadServiceManager.getInstance().queueCount() > 0
                || shadowOf(check).peekNextStartedActivity() != null, 10000);

        Intent screen = shadowOf(check).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), screen.getComponent().getClassName());
        // as the app does: the screen opens and starts the service, which then takes the song
        service = createService();
        this.screen = Robolectric.buildActivity(DownloadActivity.class, screen).setup();
        DownloadActivity downloads = this.screen.get();
        assertTrue(DownLoadServiceManager.isRun());
        service.startCommand(0, 1);

        File dir = new File(DownLoadFileUtil.getLocalFileSavePath());
        TestServer.idleUntil(() -> DownLoadServiceManager.getInstance().queueCount() == 0
                && !DownLoadServiceManager.isRun(), 20000);
        File[] files = dir.listFiles((d, n) -> n.endsWith(".mp3") && n.contains(songs.get(0).getSongName().replace(" ", "")));
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 16384);
        // done: the screen says nothing is downloading, with no status row or error left over
        AppStart.onScreen(downloads.findViewById(R.id.download_no_item_btn));
        assertFalse(downloads.findViewById(R.id.download_status_layout).isShown());
    }

    /** A slow phone: a download's storage check (off the main thread) waits until the test lets it go on. */
    @Implements(StatFs.class)
    public static class GatedStatFs extends ShadowStatFs {
        static volatile boolean gated;
        static final Semaphore gate = new Semaphore(0);
        static final AtomicInteger waiting = new AtomicInteger();

        @Override
        @Implementation
        protected void __constructor__(String path) {
            restat(path);
        }

        @Override
        @Implementation
        protected int getAvailableBlocks() {
            if (gated && Looper.myLooper() != Looper.getMainLooper()) {
                waiting.incrementAndGet();
                gate.acquireUninterruptibly();
            }
            return super.getAvailableBlocks();
        }
    }

    private static File downloaded(String song) {
        File[] f = new File(DownLoadFileUtil.getLocalFileSavePath()).listFiles((d, n) -> n.endsWith(song.replace(" ", "") + ".mp3"));
        return f == null || f.length == 0 ? null : f[0];
    }

    /** Album 2008's download check, opened by its link as the app's router opens it, with its songs listed. */
    private static AlbumDownLoadCheckActivity openAlbumDownloadCheck() {
        Activity router = Robolectric.buildActivity(MnetBroadcastReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mnetmobile://albumdownload?payid=2008&paytype=album"))).setup().get();
        AlbumDownLoadCheckActivity album = Robolectric.buildActivity(AlbumDownLoadCheckActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        ListView list = album.findViewById(R.id.list_download);
        TestServer.idleUntil(() -> list.getAdapter() != null, 10000);
        return album;
    }

    /** The user has bought album 2008's three songs (purchases set by the test); the storage gate starts closed. */
    private void buyAlbumWithGatedStorage() {
        GatedStatFs.gate.drainPermits();
        GatedStatFs.waiting.set(0);
        restore = TestServer.keep("purchases");
        synchronized (TestServer.data()) {
            for (String id : new String[] {"1016", "1017", "1018"}) {
                JsonObject p = new JsonObject();
                p.addProperty("mcode", "30001");
                p.addProperty("songid", id);
                TestServer.data().table("purchases").add(p);
            }
        }
    }

    /**
     * An album the user bought (purchases set by the test) is listed by the album
     * download check and queued; the download screen pauses the first song, restarts it, shows it done,
     * and cancels the rest.
     */
    @Test
    @Config(shadows = GatedStatFs.class)
    public void boughtAlbumIsDownloadedPausedRestartedAndCancelled() throws Exception {
        buyAlbumWithGatedStorage();
        // a phone that never downloaded: the app makes its download folder itself
        assertFalse(new File(DownLoadFileUtil.getLocalFileSavePath()).exists());
        AlbumDownLoadCheckActivity album = openAlbumDownloadCheck();
        ListView list = album.findViewById(R.id.list_download);
        assertEquals("[Ocean Drive, Shadow, Firefly]", BrowseScreens.rows(list.getAdapter(), list).stream()
                .filter(t -> t.matches("Ocean Drive|Shadow|Firefly")).collect(java.util.stream.Collectors.toList()).toString());
        AppStart.shownRow(list, "Firefly");
        AppStart.tap(album.findViewById(R.id.button_download));
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, DownLoadServiceManager.getInstance().queueCount());

        // the service, bound by the screen through IDonwloadService; the test listens to it as the screen does
        GatedStatFs.gated = true;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class);
        service = Robolectric.buildService(DownLoadService.class, start).create();
        IBinder binder = service.get().onBind(start);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class), binder);
        IDonwloadService remote = IDonwloadService.Stub.asInterface(binder);
        final List<String> heard = new ArrayList<String>();
        remote.registerCallBack(new IDonwloadRemoteCallBack.Stub() {
            @Override
            public void MessageCallBack(int what, int arg1) {
                heard.add(what + ":" + arg1);
            }
        });
        screen = Robolectric.buildActivity(DownloadActivity.class, next).setup();
        DownloadActivity downloads = screen.get();
        service.startCommand(0, 1);

        // first song: paused while it starts, nothing is written until it is restarted
        TestServer.idleUntil(() -> GatedStatFs.waiting.get() == 1, 10000);
        assertEquals("Ocean Drive", ((TextView) downloads.findViewById(R.id.download_status_song_name)).getText().toString());
        AppStart.onScreen(downloads.findViewById(R.id.download_status_song_name));
        assertFalse(downloads.findViewById(R.id.download_no_item_layout).isShown());   // no "nothing is downloading" meanwhile
        View control = downloads.findViewById(R.id.download_control_btn);
        assertEquals(R.drawable.selector_download_pause, PlayerTestSupport.shownImage(control));   // "Pause"
        AppStart.tap(control);
        assertTrue(remote.isPause());
        assertEquals(R.drawable.selector_download_down, PlayerTestSupport.shownImage(control));   // "Resume"
        GatedStatFs.gate.release();
        for (int i = 0; i < 100; i++) {   // a second and a half while it waits
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
            Thread.sleep(15);
        }
        assertNull(downloaded("Ocean Drive"));
        AppStart.tap(control);
        assertFalse(remote.isPause());
        assertEquals(R.drawable.selector_download_pause, PlayerTestSupport.shownImage(control));
        TestServer.idleUntil(() -> GatedStatFs.waiting.get() == 2, 10000);
        assertTrue(heard.toString(), heard.contains("3:100") && heard.stream().anyMatch(m -> m.matches("2:9\\d")));
        assertTrue(downloaded("Ocean Drive").length() > 16384);
        assertEquals("Shadow", ((TextView) downloads.findViewById(R.id.download_status_song_name)).getText().toString());

        // second song: the user cancels it with the status row's Cancel; the screen stays and goes on with the third
        assertEquals(R.drawable.download_status_cancel, PlayerTestSupport.shownImage(downloads.findViewById(R.id.download_status_close_btn)));
        AppStart.tap(downloads.findViewById(R.id.download_status_close_btn));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok));
        GatedStatFs.gate.release();
        TestServer.idleUntil(() -> GatedStatFs.waiting.get() == 3, 10000);
        assertFalse(downloads.isFinishing());
        assertEquals("Firefly", ((TextView) downloads.findViewById(R.id.download_status_song_name)).getText().toString());
        AppStart.onScreen(downloads.findViewById(R.id.download_status_song_name));

        // third song: the user cancels all; the screen closes and nothing more is written
        AppStart.tap(downloads.findViewById(R.id.download_title_cancel_btn));
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok));
        GatedStatFs.gate.release();
        TestServer.idleUntil(() -> !DownLoadService.isDownloadRun() && !DownLoadServiceManager.isRun(), 10000);
        assertTrue(downloads.isFinishing());
        assertTrue(heard.toString(), heard.get(heard.size() - 1).startsWith("1:"));
        assertNull(downloaded("Shadow"));
        assertNull(downloaded("Firefly"));
    }

    /**
     * My > Downloads while a download runs: the screen shows the running song, and still shows it when the
     * user comes back to it (paused and resumed) with the service already bound.
     */
    @Test
    @Config(shadows = GatedStatFs.class)
    public void downloadsFromProfileStillShowTheRunningSongWhenResumed() throws Exception {
        buyAlbumWithGatedStorage();
        AlbumDownLoadCheckActivity album = openAlbumDownloadCheck();
        AppStart.tap(album.findViewById(R.id.button_download));
        assertEquals(3, DownLoadServiceManager.getInstance().queueCount());

        // the first song starts and waits (a slow phone)
        GatedStatFs.gated = true;
        service = createService();
        service.startCommand(0, 1);
        TestServer.idleUntil(() -> GatedStatFs.waiting.get() == 1, 10000);
        assertTrue(DownLoadService.isDownloadRun());

        // My > Downloads, as the profile screen opens it
        NavigationUtils.goto_DownloadActivity(songList, true);
        screen = Robolectric.buildActivity(DownloadActivity.class, shadowOf(songList).getNextStartedActivity()).setup();
        DownloadActivity downloads = screen.get();
        TestServer.idleUntil(() -> "Ocean Drive".contentEquals(((TextView) downloads.findViewById(R.id.download_status_song_name)).getText()), 10000);
        assertFalse(downloads.findViewById(R.id.download_no_item_layout).isShown());

        // the user leaves the screen and comes back: the running song is still shown
        screen.pause().resume();
        BrowseScreens.idle();
        assertTrue(DownLoadService.isDownloadRun());
        AppStart.onScreen(downloads.findViewById(R.id.download_status_song_name));
        assertFalse(downloads.findViewById(R.id.download_no_item_layout).isShown());

        // the downloads go on to their end, so that no task is left for the next test
        GatedStatFs.gated = false;
        GatedStatFs.gate.release();
        TestServer.idleUntil(() -> !DownLoadService.isDownloadRun() && !DownLoadServiceManager.isRun(), 20000);
    }
}

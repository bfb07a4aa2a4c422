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
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.DownLoadListDialog;
import com.cj.android.mnet.download.service.DownLoadService;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.dataset.MusicPlayItem;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Activity songList;

    /** The user logs out (the logged-in user is static: a later test would find it). */
    @After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        TestServer.start();
        // a phone with its storage mounted and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        songList = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerTestSupport.login(songList, "hana@example.com", "hana1234");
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
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Issue 14 job 1: an MP3 download for a user without a ticket goes to a payment the web page refuses. */
    @Test
    public void mp3DownloadWithoutTicketEndsAtRefusedPayment() {
        // chart places 2 and 3 (the server keeps what other tests bought)
        ArrayList<MusicPlayItem> songs = new ArrayList<MusicPlayItem>(PlayerTestSupport.chartSongs(songList, 3).subList(1, 3));
        DownloadCheckActivity check = chooseType(songs, R.string.download_type_pay_mp3);
        TestServer.idleUntil(() -> check.findViewById(R.id.button_lgt_download).isShown(), 10000);
        // two songs to pay, 700 won each
        assertEquals(songs.get(0).getSongId() + "/" + songs.get(1).getSongId() + " " + text(check, R.id.text_title_total_count) + " " + text(check, R.id.text_ticket_name),
                check.getString(R.string.download_ticket_money_label, "1,400"), text(check, R.id.text_remain_ticket_count));

        check.findViewById(R.id.button_lgt_download).performClick();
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

    /** Issue 14 job 2: paid through OneStore (test-only), the song is downloaded and shown on the download screen. */
    @Test
    @Config(application = OneStoreDevice.class, shadows = PaidIapPlugin.class, instrumentedPackages = "com.skplanet.dodo")
    public void paidSongIsDownloadedThroughItsToken() throws Exception {
        // chart place 4
        ArrayList<MusicPlayItem> songs = new ArrayList<MusicPlayItem>(PlayerTestSupport.chartSongs(songList, 4).subList(3, 4));
        DownloadCheckActivity check = chooseType(songs, R.string.download_type_pay_mp3);
        TestServer.idleUntil(() -> check.findViewById(R.id.button_lgt_download).isShown(), 10000);
        check.findViewById(R.id.button_lgt_download).performClick();
        TestServer.idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null, 10000);
        Intent policy = shadowOf(check).getNextStartedActivity();
        assertTrue(policy.getStringExtra("gotoUrl").contains("payagree_webview.asp"));
        // the user agrees to the OneStore terms
        shadowOf(check).receiveResult(policy, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> DownLoadServiceManager.getInstance().queueCount() > 0
                || shadowOf(check).peekNextStartedActivity() != null, 10000);

        Intent screen = shadowOf(check).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), screen.getComponent().getClassName());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, start).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class),
                service.get().onBind(start));
        service.startCommand(0, 1);
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, screen).setup().get();

        File dir = new File(DownLoadFileUtil.getLocalFileSavePath());
        TestServer.idleUntil(() -> DownLoadServiceManager.getInstance().queueCount() == 0
                && !DownLoadServiceManager.isRun(), 20000);
        File[] files = dir.listFiles((d, n) -> n.endsWith(".mp3") && n.contains(songs.get(0).getSongName().replace(" ", "")));
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 16384);
        assertNotNull(downloads);
    }
}

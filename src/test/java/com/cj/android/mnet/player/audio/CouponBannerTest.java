package com.cj.android.mnet.player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.download.DownLoadServiceManager;
import com.cj.android.mnet.download.DownloadActivity;
import com.cj.android.mnet.download.DownloadCheckActivity;
import com.cj.android.mnet.download.DownloadTest;
import com.cj.android.mnet.download.service.DownLoadService;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.setting.SettingRegistDeviceActivityTest;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The player's coupon banner: a partner pass registered from the player, then a song downloaded with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponBannerTest {
    private Activity screen;
    private ServiceController<AudioPlayerService> service;
    private ServiceController<DownLoadService> downloads;
    private final List<Integer> alarms = new ArrayList<Integer>();
    /** The server's members, coupons, purchases, devices and play logs as they were before the test. */
    private Runnable restore;

    @Before
    public void setUp() {
        TestServer.start();
        restore = TestServer.keep("users", "coupons", "purchases", "devices", "streamlogs");
        // a phone with its storage mounted and room on it (the user allowed the app to use it), and its own id
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643810");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (downloads != null) {
            downloads.destroy();
        }
        DownLoadServiceManager.getInstance().cancel();
        PlayerTestSupport.reset(service);
        restore.run();
    }

    /** The address the player plays now (the token's URL). */
    private String playing() {
        return ReflectionHelpers.getField(service.get(), "mCurrentTokenUrl");
    }

    /** The next activity the app started of that type (others started meanwhile are passed over). */
    private static Intent started(Class<? extends Activity> type) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        assertTrue(type.getName(), next != null);
        return next;
    }

    @Test
    public void aPartnerPassIsRegisteredFromThePlayerAndASongDownloadedWithIt() throws Exception {
        // minji holds a partner pass (streaming and one download) she has not registered yet
        AppStart.login(screen, "minji@example.com", "minji0000");
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 3);
        AudioPlayListManager.getInstance(screen).playAlbum("Chart", songs);
        service = PlayerTestSupport.startService(screen, alarms);
        TestServer.idleUntil(() -> alarms.contains(7) && AudioPlayerService.getPlayerServiceStat() == 5, 10000);
        assertTrue(playing(), playing().contains("/audio/preview/"));
        // the chart screen, its mini player tapped: the full player
        Activity withPanel = PlayerTestSupport.chartWithFullPlayer(screen, songs);
        View player = withPanel.findViewById(R.id.main_player_container);

        // the next song: the banner offers to register the coupon
        AppStart.tap(player.findViewById(R.id.button_next));
        TestServer.idleUntil(() -> alarms.lastIndexOf(7) > alarms.indexOf(7), 10000);
        View banner = player.findViewById(R.id.layout_message);
        TextView button = banner.findViewById(R.id.text_message_subject);
        TextView desc = banner.findViewById(R.id.text_message_desc);
        AppStart.onScreen(button);
        assertEquals(withPanel.getString(R.string.player_ticket_b2b_title), ((TextView) banner.findViewById(R.id.text_message_title)).getText().toString());
        assertEquals(withPanel.getString(R.string.player_ticket_b2b_message), desc.getText().toString());
        assertEquals(withPanel.getString(R.string.palyer_ticket_b2b_button), button.getText().toString());
        AppStart.tap(button);
        SettingRegistDeviceActivityTest.confirm(withPanel.getString(R.string.player_ticket_b2b_regist_comp));

        // back to the first song: it plays in full now, and the banner offers the pass's download
        alarms.clear();
        AppStart.tap(player.findViewById(R.id.button_prev));
        TestServer.idleUntil(() -> alarms.contains(10) && playing().contains("/audio/stream/" + songs.get(0).getSongId()), 10000);
        AppStart.onScreen(button);
        assertEquals("Your coupon has 1 download left. Download this song with it.", desc.getText().toString());
        assertEquals(withPanel.getString(R.string.palyer_ticket_b2b_download_button), button.getText().toString());

        // Download: this phone is no download device yet; she registers it, and the song goes to the pass
        AppStart.tap(button);
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DeviceCheckDialog, 10000);
        Dialog register = ShadowDialog.getLatestDialog();
        AppStart.tap(register.findViewById(R.id.reg_agree_check).findViewById(R.id.setting_toggle_icon));
        AppStart.tap(register.findViewById(R.id.button_dialog_ok));
        SettingRegistDeviceActivityTest.confirm(withPanel.getString(R.string.setting_download_device_regist_completed));
        DownloadCheckActivity check = Robolectric.buildActivity(DownloadCheckActivity.class, started(DownloadCheckActivity.class)).setup().get();
        TestServer.idleUntil(() -> check.isFinishing(), 10000);
        // as the app does: the download screen opens and starts the service, which takes the song
        Intent shown = started(DownloadActivity.class);
        downloads = DownloadTest.createService();
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, shown).setup().get();
        downloads.startCommand(0, 1);
        TestServer.idleUntil(() -> DownLoadServiceManager.getInstance().queueCount() == 0 && !DownLoadServiceManager.isRun(), 20000);
        // the song's file is written; its licence is refused (as every DRM licence here), so the screen says the
        // download failed; the pass has no download left
        assertEquals(list.getString(R.string.download_msg_fail), ((TextView) list.findViewById(R.id.download_error_text_message)).getText().toString());
        File song = new File(DownLoadFileUtil.getDrmDir(), songs.get(0).getSongId() + "." + DownLoadFileUtil.MR_LIMIT_EXT);
        assertTrue(song.getPath(), song.length() > 16384);
        assertEquals(0, TestServer.data().find("coupons", "couponid", "9103").get("downloads").getAsInt());

        // the next song: no downloads left, and no Download button
        alarms.clear();
        AppStart.tap(player.findViewById(R.id.button_next));
        TestServer.idleUntil(() -> alarms.contains(11), 10000);
        AppStart.onScreen(desc);
        assertEquals(withPanel.getString(R.string.player_ticket_b2b_download_none_message), desc.getText().toString());
        assertFalse(button.isShown());
    }
}

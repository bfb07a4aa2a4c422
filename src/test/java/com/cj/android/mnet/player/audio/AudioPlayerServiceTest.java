package com.cj.android.mnet.player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.TextView;

import com.cj.android.mnet.player.audio.service.AudioPlayerRemoteCallback;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.player.audio.service.PlayerConst;
import com.cj.android.mnet.qcircle.QCircleActivity;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {
    private Activity screen;
    private final List<Integer> alarms = new ArrayList<Integer>();
    private IAudioPlayerService player;
    private ServiceController<AudioPlayerService> service;
    private AudioPlayListManager queue;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        queue = AudioPlayListManager.getInstance(screen);
        // the device decodes the stand-in's audio: a minute of it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The player stops with its service and the user logs out (both are static: a later test would find them). */
    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    /** Starts the service the way AudioPlayListManager.doPlay asked for it, bound like AudioPlayerLayout. */
    private void startService() throws Exception {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerConst.PLAY_ACTION, start.getAction());
        service = Robolectric.buildService(AudioPlayerService.class, start).create();
        IBinder binder = service.get().onBind(new Intent(screen, AudioPlayerService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(screen, AudioPlayerService.class), binder);
        player = IAudioPlayerService.Stub.asInterface(binder);
        player.registerCallBack(new AudioPlayerRemoteCallback.Stub() {
            @Override
            public void onAlarm(int code, String msg) {
                alarms.add(code);
            }
        });
        service.startCommand(0, 1);
    }

    /** Issue 12 job 1: a queued song plays through the server's token; a user without a ticket gets the preview notice. */
    @Test
    public void queuedSongsPlayThroughTheirToken() throws Exception {
        PlayerTestSupport.login(screen, "hana@example.com", "hana1234");
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 3);
        assertTrue(queue.playAlbum("Chart", songs));
        startService();
        // result 1 of the token: the ticket prompt (AudioPlayerMessageLayout), the preview plays
        TestServer.idleUntil(() -> alarms.contains(1), 10000);
        assertEquals(songs.get(0).getSongId(), queue.getPlayItem().getSongId());

        player.doCommendAction(PlayerConst.NEXT_ACTION);
        TestServer.idleUntil(() -> songs.get(1).getSongId().equals(queue.getPlayItem().getSongId()), 10000);
        player.doCommendAction(PlayerConst.PREV_ACTION);
        TestServer.idleUntil(() -> songs.get(0).getSongId().equals(queue.getPlayItem().getSongId()), 10000);

        int loop = ConfigDataUtils.getAudioLoopMode();
        player.doCommendAction(PlayerConst.LOOP_ACTION);
        TestServer.idleUntil(() -> ConfigDataUtils.getAudioLoopMode() != loop, 10000);
        int shuffle = ConfigDataUtils.getAudioShuffleMode();
        player.doCommendAction(PlayerConst.SHUFFLE_ACTION);
        TestServer.idleUntil(() -> ConfigDataUtils.getAudioShuffleMode() != shuffle, 10000);
    }

    /** Issue 12 job 4: the lock-screen player, bound through IAudioPlayerService, skips to the next song. */
    @Test
    public void lockScreenPlayerDrivesTheService() throws Exception {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        queue.playAlbum("Chart", songs);
        startService();
        TestServer.idleUntil(() -> alarms.contains(2000), 10000);

        Intent lock = new Intent(screen, LockScreenPlayerActivity.class);
        LockScreenPlayerActivity lockScreen = Robolectric.buildActivity(LockScreenPlayerActivity.class, lock).setup().get();
        shadowOf(lockScreen.getMainLooper()).idle();
        lockScreen.findViewById(R.id.image_next).performClick();
        TestServer.idleUntil(() -> songs.get(1).getSongId().equals(queue.getPlayItem().getSongId()), 10000);
    }

    /** Issue 12 job 7: the LG cover screen shows the song and skips through the service. */
    @Test
    public void coverScreenControlsThePlayer() throws Exception {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        queue.playAlbum("Chart", songs);
        startService();
        TestServer.idleUntil(() -> alarms.contains(2000), 10000);

        QCircleActivity cover = Robolectric.buildActivity(QCircleActivity.class).setup().get();
        shadowOf(cover.getMainLooper()).idle();
        assertEquals(songs.get(0).getSongName(), ((TextView) cover.findViewById(R.id.quick_text_title)).getText().toString());
        cover.findViewById(R.id.quick_next_btn).performClick();
        TestServer.idleUntil(() -> songs.get(1).getSongName().equals(
                ((TextView) cover.findViewById(R.id.quick_text_title)).getText().toString()), 10000);
    }

    /** Issue 12 job 2: the mini player and the full player of a screen show the song; A-B repeat and lyrics. */
    @Test
    public void playerPanelShowsTheSongAndItsTools() throws Exception {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        queue.playAlbum("Chart", songs);
        startService();
        TestServer.idleUntil(() -> alarms.contains(2000), 10000);

        NavigationUtils.goto_MusicChartActivity(screen);
        Intent chart = shadowOf(screen).getNextStartedActivity();
        Activity withPanel = Robolectric.buildActivity(
                Class.forName(chart.getComponent().getClassName()).asSubclass(Activity.class), chart).setup().get();
        TestServer.idleUntil(() -> songs.get(0).getSongName().equals(
                ((TextView) withPanel.findViewById(R.id.text_mini_title)).getText().toString()), 10000);

        // the user pulls the panel up: the full player
        ((SlidingUpPanelLayout) withPanel.findViewById(R.id.sliding_layout)).setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
        shadowOf(withPanel.getMainLooper()).idle();
        withPanel.findViewById(R.id.button_section_repeat_a_layout).performClick();
        assertEquals(1, SectionRepeatManager.getInstance().getCurrentStatus());
        withPanel.findViewById(R.id.layout_lyrics).performClick();
        TestServer.idleUntil(() -> LyricManager.getInstance().getFullRealLyricList().size() > 0, 10000);
    }
}

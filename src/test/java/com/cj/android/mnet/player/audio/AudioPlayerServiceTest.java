package com.cj.android.mnet.player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.floating.FloatingLyric;
import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.player.audio.service.PlayerConst;
import com.cj.android.mnet.qcircle.QCircleActivity;
import com.cj.android.mnet.qcircle.QCircleUtils;
import com.cj.android.mnet.setting.SettingActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerServiceTest {
    private Activity screen;
    private final List<Integer> alarms = new ArrayList<Integer>();
    private IAudioPlayerService player;
    private ServiceController<AudioPlayerService> service;
    private AudioPlayListManager queue;
    /** What the operator changed in the server's data for one test, undone afterwards. */
    private final List<Runnable> undo = new ArrayList<Runnable>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        queue = AudioPlayListManager.getInstance(screen);
        // the device decodes the stand-in's audio: a minute of it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        synchronized (TestServer.data()) {
            undo.forEach(Runnable::run);
        }
        PlayerTestSupport.reset(service);
    }

    private void startService() throws Exception {
        service = PlayerTestSupport.startService(screen, alarms);
        player = PlayerTestSupport.bind(service);
    }

    /** The operator sets a field of a user (for this test only). */
    private void setUser(String userid, String field, String value) {
        synchronized (TestServer.data()) {
            JsonObject user = TestServer.data().find("users", "userid", userid);
            JsonObject before = user.deepCopy();
            user.addProperty(field, value);
            undo.add(() -> {
                user.remove(field);
                if (before.has(field)) {
                    user.add(field, before.get(field));
                }
            });
        }
    }

    private int position() {
        try {
            return player.getPosition();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int state() {
        return AudioPlayerService.getPlayerServiceStat();
    }

    private String now() {
        return queue.getPlayItem() == null ? null : queue.getPlayItem().getSongId();
    }

    /**
     * A queued song plays through the server's token (a user without a ticket: the
     * preview notice), its start is logged; pause, resume, seek, next, previous, repeat, shuffle.
     */
    @Test
    public void queuedSongsPlayThroughTheirToken() throws Exception {
        AppStart.login(screen, "hana@example.com", "hana1234");
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 3);
        String first = songs.get(0).getSongId();
        int started = PlayerTestSupport.logs("S", first);
        assertTrue(queue.playAlbum("Chart", songs));
        startService();
        // result 1 of the token: the ticket prompt (AudioPlayerMessageLayout), the preview plays
        TestServer.idleUntil(() -> alarms.contains(1) && state() == 5, 10000);
        assertEquals(first, now());
        TestServer.idleUntil(() -> PlayerTestSupport.logs("S", first) == started + 1, 10000);

        player.doCommendAction(PlayerConst.PLAY_TOGGLE_ACTION);
        TestServer.idleUntil(() -> state() == 7, 10000);
        player.doCommendAction(PlayerConst.PLAY_TOGGLE_ACTION);
        TestServer.idleUntil(() -> state() == 5, 10000);
        player.seek(30000);
        TestServer.idleUntil(() -> position() >= 30000, 10000);

        player.doCommendAction(PlayerConst.NEXT_ACTION);
        TestServer.idleUntil(() -> songs.get(1).getSongId().equals(now()), 10000);
        player.doCommendAction(PlayerConst.PREV_ACTION);
        TestServer.idleUntil(() -> first.equals(now()), 10000);

        int loop = ConfigDataUtils.getAudioLoopMode();
        player.doCommendAction(PlayerConst.LOOP_ACTION);
        TestServer.idleUntil(() -> ConfigDataUtils.getAudioLoopMode() != loop, 10000);
        int shuffle = ConfigDataUtils.getAudioShuffleMode();
        player.doCommendAction(PlayerConst.SHUFFLE_ACTION);
        TestServer.idleUntil(() -> ConfigDataUtils.getAudioShuffleMode() != shuffle, 10000);
    }

    /**
     * The logs of a full stream (a ticket holder, token result 0): seeking past the middle sends the
     * middle log but bills nothing, since billing counts the time played; seeking to 0 re-arms the
     * start log; once the token's log time has been played, one bill log goes out, and only one.
     */
    @Test
    public void aFullStreamIsBilledByTheTimePlayedOnce() throws Exception {
        setUser("jun@example.com", "ticket", "STREAM_UNLIMITED");
        AppStart.login(screen, "jun@example.com", "jun5678");
        MusicPlayItem song = PlayerTestSupport.chartSongs(screen, 1).get(0);
        String id = song.getSongId();
        int seconds = Integer.parseInt(TestServer.data().find("songs", "songid", id).get("runningtime").getAsString());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        int s = PlayerTestSupport.logs("S", id);
        int m = PlayerTestSupport.logs("M", id);
        int b = PlayerTestSupport.logs("B", id);
        queue.playAlbum("Chart", new ArrayList<MusicPlayItem>(Collections.singletonList(song)));
        startService();
        TestServer.idleUntil(() -> state() == 5 && PlayerTestSupport.logs("S", id) == s + 1, 10000);
        assertFalse(alarms.contains(1));

        player.seek(seconds * 900);
        TestServer.idleUntil(() -> PlayerTestSupport.logs("M", id) == m + 1, 10000);
        player.seek(0);
        TestServer.idleUntil(() -> PlayerTestSupport.logs("S", id) == s + 2, 10000);
        assertEquals(b, PlayerTestSupport.logs("B", id));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds / 2 + 2));
        TestServer.idleUntil(() -> PlayerTestSupport.logs("B", id) == b + 1, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        TestServer.idleUntil(() -> true, 500);
        assertEquals(b + 1, PlayerTestSupport.logs("B", id));
        assertEquals(m + 1, PlayerTestSupport.logs("M", id));
    }

    /**
     * An adult song for an adult user without the adult certificate (adult content not confirmed):
     * the notice, then the next song a second later; as the last song of the list (no repeat)
     * playback stops instead.
     */
    @Test
    public void anAdultSongWithoutTheCertificateIsSkipped() throws Exception {
        setUser("jun@example.com", "adultContentUse", "N");
        AppStart.login(screen, "jun@example.com", "jun5678");
        MusicPlayItem adult = null;
        MusicPlayItem other = null;
        for (MusicPlayItem i : PlayerTestSupport.chartSongs(screen, 32)) {
            if ("Y".equals(i.getFlagAdult())) {
                adult = i;
            } else if (other == null) {
                other = i;
            }
        }
        assertNotNull(adult);
        ArrayList<MusicPlayItem> list = new ArrayList<MusicPlayItem>();
        list.add(adult);
        list.add(other);
        queue.playAlbum("Chart", list);
        startService();
        TestServer.idleUntil(() -> alarms.contains(101), 10000);
        NotificationManager notes = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notes).getNotification(PlayerConst.MNET_NOTIFICATION_ADULT_AUTH));
        final String next = other.getSongId();
        TestServer.idleUntil(() -> next.equals(now()) && state() == 5, 10000);

        // the adult song is the last one: playback stops on it
        alarms.clear();
        final String last = adult.getSongId();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        queue.playAlbum("Chart", new ArrayList<MusicPlayItem>(Arrays.asList(other, adult)));
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        TestServer.idleUntil(() -> next.equals(now()) && state() == 5, 10000);
        player.doCommendAction(PlayerConst.NEXT_ACTION);
        TestServer.idleUntil(() -> alarms.contains(101), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(last, now());
        assertTrue(state() != 5);
    }

    /** The headphones are unplugged while a song plays: the system's broadcast pauses it. */
    @Test
    public void unpluggingTheHeadphonesPausesPlayback() throws Exception {
        queue.playAlbum("Chart", PlayerTestSupport.chartSongs(screen, 1));
        startService();
        TestServer.idleUntil(() -> state() == 5, 10000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestServer.idleUntil(() -> state() == 7, 10000);
    }

    /**
     * Paused for five minutes, the service stops: the pause timer's task runs on the timer's
     * thread, and the player is stopped and released on the main thread.
     */
    @Test
    public void aLongPauseStopsThePlayerOnTheMainThread() throws Exception {
        queue.playAlbum("Chart", PlayerTestSupport.chartSongs(screen, 1));
        startService();
        TestServer.idleUntil(() -> state() == 5, 10000);
        player.doCommendAction(PlayerConst.PLAY_TOGGLE_ACTION);
        TestServer.idleUntil(() -> state() == 7, 10000);

        // the five minutes are up: the timer runs its task on its own thread
        Constructor<?> task = Class.forName(
                "com.cj.android.metis.player.audio.service.PlayerService$PauseStateCheckTimerTask").getDeclaredConstructors()[0];
        task.setAccessible(true);
        Thread timer = new Thread((Runnable) task.newInstance(service.get()));
        timer.start();
        timer.join();
        assertEquals(7, state());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The service shows the lock-screen player when the screen turns on; it drives the service. */
    @Test
    public void lockScreenPlayerDrivesTheService() throws Exception {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        queue.playAlbum("Chart", songs);
        startService();
        TestServer.idleUntil(() -> state() == 5, 10000);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenPlayerActivity.class.getName(), lock.getComponent().getClassName());
        LockScreenPlayerActivity lockScreen = Robolectric.buildActivity(LockScreenPlayerActivity.class, lock).setup().get();
        shadowOf(lockScreen.getMainLooper()).idle();
        // the queue shows, the current song first; its lyrics open from its row
        ListView list = lockScreen.findViewById(R.id.list_view);
        View current = AppStart.shownRow(list, songs.get(0).getSongName());
        AppStart.shownRow(list, songs.get(1).getSongName());
        TestServer.idleUntil(() -> current.findViewById(R.id.button_lyrics).getVisibility() == View.VISIBLE, 10000);
        AppStart.tap(current.findViewById(R.id.button_lyrics));
        AppStart.onScreen(lockScreen.findViewById(R.id.lyricsContent).findViewById(R.id.button_lyrics_off));
        AppStart.tap(lockScreen.findViewById(R.id.button_lyrics_off));
        AppStart.tap(lockScreen.findViewById(R.id.image_next));
        TestServer.idleUntil(() -> songs.get(1).getSongId().equals(now()), 10000);
    }

    /**
     * The LG cover screen shows the song and skips through the service; opening the
     * cover goes to the app's player.
     */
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

        // the cover opens; Android hands a receiver an activity registered that activity as its context
        Intent opened = new Intent(QCircleUtils.ACTION_ACCESSORY_COVER_EVENT)
                .putExtra(QCircleUtils.EXTRA_ACCESSORY_COVER_STATE, QCircleUtils.EXTRA_ACCESSORY_COVER_OPENED);
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (r.getIntentFilter().hasAction(QCircleUtils.ACTION_ACCESSORY_COVER_EVENT)) {
                r.getBroadcastReceiver().onReceive(cover, opened);
            }
        }
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("PLAYER_OPEN", false));
        assertTrue(cover.isFinishing());
    }

    /** The cover screen, once paused, leaves no callback of its own with the service. */
    @Test
    public void aPausedCoverScreenLeavesNoCallbackWithTheService() throws Exception {
        queue.playAlbum("Chart", PlayerTestSupport.chartSongs(screen, 1));
        startService();
        TestServer.idleUntil(() -> state() == 5, 10000);
        RemoteCallbackList<?> callbacks = ReflectionHelpers.getField(service.get(), "mCallbacks");
        int before = callbacks.getRegisteredCallbackCount();

        ActivityController<QCircleActivity> cover = Robolectric.buildActivity(QCircleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, callbacks.getRegisteredCallbackCount());
        cover.pause().stop().destroy();
        assertEquals(before, callbacks.getRegisteredCallbackCount());
    }

    /**
     * Floating lyrics, turned on in the settings (the overlay allowed), take effect
     * at the app's next start and show the current line over other apps while a song plays.
     */
    @Test
    public void floatingLyricsShowOverOtherApps() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        NavigationUtils.goto_SettingActivity(screen);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.setting_player_floating_lyric).findViewById(R.id.setting_toggle_icon).performClick();
        AppStart.launch();
        assertTrue(ConfigDataUtils.getFloatingLyricPlayer());

        MusicPlayItem song = PlayerTestSupport.chartSongs(screen, 1).get(0);
        String firstLine = TestServer.data().find("songs", "songid", song.getSongId()).get("lyrics").getAsString().split("\n")[0];
        queue.playAlbum("Chart", new ArrayList<MusicPlayItem>(Collections.singletonList(song)));
        startService();
        // the user goes to another app
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(
                screen.getPackageName(), 1, new String[0]);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        TestServer.idleUntil(() -> floatingLine() != null && firstLine.equals(floatingLine()), 10000);
    }

    /** The first line the floating lyric window shows, or null while there is none. */
    private static String floatingLine() {
        List<View> views = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View v : views) {
            if (v instanceof FloatingLyric) {
                return ((TextView) v.findViewById(R.id.lyricText)).getText().toString();
            }
        }
        return null;
    }
}

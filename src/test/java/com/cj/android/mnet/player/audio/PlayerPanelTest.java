package com.cj.android.mnet.player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.player.audio.audioeffect.AudioEffectManager;
import com.cj.android.mnet.common.widget.slidinguppannel.SlidingUpPanelLayout;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.setting.SettingActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player panel of every player screen (issue 12 job 2), on a playing service. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest {
    private Activity screen;
    private ServiceController<AudioPlayerService> service;
    private final List<Integer> alarms = new ArrayList<Integer>();

    @Before
    public void setUp() {
        TestServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The equalizer keeps its state in a singleton: the next test gets a fresh one. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(AudioEffectManager.class, "_THIS", null);
        PlayerTestSupport.reset(service);
    }

    /** Plays the first songs of the chart and opens the chart screen, whose panel shows the player. */
    private Activity playAndOpenAScreen(ArrayList<MusicPlayItem> songs) throws Exception {
        AudioPlayListManager.getInstance(screen).playAlbum("Chart", songs);
        service = PlayerTestSupport.startService(screen, alarms);
        TestServer.idleUntil(() -> AudioPlayerService.getPlayerServiceStat() == 5, 10000);
        NavigationUtils.goto_MusicChartActivity(screen);
        Intent chart = shadowOf(screen).getNextStartedActivity();
        Activity withPanel = Robolectric.buildActivity(
                Class.forName(chart.getComponent().getClassName()).asSubclass(Activity.class), chart).setup().get();
        TestServer.idleUntil(() -> songs.get(0).getSongName().equals(
                ((TextView) withPanel.findViewById(R.id.text_mini_title)).getText().toString()), 10000);
        // the user pulls the panel up: the full player
        ((SlidingUpPanelLayout) withPanel.findViewById(R.id.sliding_layout)).setPanelState(
                com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
        shadowOf(Looper.getMainLooper()).idle();
        return withPanel;
    }

    private static boolean liked(String mcode, String songId) {
        synchronized (TestServer.data()) {
            return TestServer.data().where("likes", "id", songId).toString().contains("\"mcode\":\"" + mcode + "\"");
        }
    }

    /**
     * Issue 12 job 2: the mini and the full player show the song; A-B repeat keeps the play
     * position between its points; lyrics; like and unlike; the equalizer with a preset.
     */
    @Test
    public void playerPanelShowsTheSongAndItsTools() throws Exception {
        AppStart.login(screen, "hana@example.com", "hana1234");
        String mcode = TestServer.data().find("users", "userid", "hana@example.com").get("mcode").getAsString();
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        Activity withPanel = playAndOpenAScreen(songs);
        assertEquals(songs.get(0).getSongName(), ((TextView) withPanel.findViewById(R.id.text_song_title)).getText().toString());
        IAudioPlayerService player = PlayerTestSupport.bind(service);

        // A, five seconds later B: the song then stays between them
        withPanel.findViewById(R.id.button_section_repeat_a_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        withPanel.findViewById(R.id.button_section_repeat_b_layout).performClick();
        assertEquals(2, SectionRepeatManager.getInstance().getCurrentStatus());
        int end = SectionRepeatManager.getInstance().getEndPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(player.getPosition() >= SectionRepeatManager.getInstance().getStartPosition() && player.getPosition() <= end + 1500);

        withPanel.findViewById(R.id.layout_lyrics).performClick();
        TestServer.idleUntil(() -> LyricManager.getInstance().getFullRealLyricList().size() > 0, 10000);

        // like, and like again to take it back
        View like = withPanel.findViewById(R.id.btn_like);
        TestServer.idleUntil(() -> like.getVisibility() == View.VISIBLE, 10000);
        like.performClick();
        TestServer.idleUntil(() -> liked(mcode, songs.get(0).getSongId()), 10000);
        TestServer.idleUntil(like::isEnabled, 10000);
        like.performClick();
        TestServer.idleUntil(() -> !liked(mcode, songs.get(0).getSongId()), 10000);

        // the equalizer: on, then a system preset
        withPanel.findViewById(R.id.button_equalizer).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = sheet.findViewById(R.id.action_sheet_List);
        items.getAdapter().getView(0, null, items).findViewById(R.id.action_sheet_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withPanel.findViewById(R.id.check_equalizer).performClick();
        assertTrue(AudioEffectManager.getInstance(withPanel).getEqualizerData().isEnable());
        Button system = withPanel.findViewById(R.id.button_system_preset);
        system.performClick();
        GridView presets = withPanel.findViewById(R.id.gridview_system_preset);
        int last = presets.getAdapter().getCount() - 1;
        int before = AudioEffectManager.getInstance(withPanel).getEqualizerData().getCurrentPresetSeq();
        presets.performItemClick(presets.getAdapter().getView(last, null, presets), last, last);
        int chosen = AudioEffectManager.getInstance(withPanel).getEqualizerData().getCurrentPresetSeq();
        assertNotEquals(before, chosen);
        assertEquals(AudioEffectManager.getInstance(withPanel).getEqualizerData().getPresetData().get(chosen).getLabel(),
                system.getText().toString());
    }

    /** The list type of the full player, chosen in the settings, shows the now-playing list. */
    @Test
    public void theListPlayerIsChosenInTheSettings() throws Exception {
        SettingActivity settings = BrowseScreens.open(SettingActivity.class, NavigationUtils::goto_SettingActivity);
        BrowseScreens.idle();
        settings.findViewById(R.id.setting_player_display).findViewById(R.id.setting_toggle_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();

        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 3);
        Activity withPanel = playAndOpenAScreen(songs);
        ListView list = withPanel.findViewById(R.id.main_player_container).findViewById(R.id.list_view);
        List<String> rows = BrowseScreens.rows(list.getAdapter(), list);
        for (MusicPlayItem song : songs) {
            assertTrue(rows.toString(), rows.contains(song.getSongName()));
        }
    }
}

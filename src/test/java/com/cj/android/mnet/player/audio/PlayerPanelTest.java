package com.cj.android.mnet.player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player panel of every player screen, on a playing service, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /**
     * Plays the first songs of the chart and opens the chart screen; the user taps its mini player
     * and the full player slides up.
     */
    private Activity playAndOpenAScreen(ArrayList<MusicPlayItem> songs) throws Exception {
        return playAndOpenAScreen(songs, () -> AudioPlayListManager.getInstance(screen).playAlbum("Chart", songs));
    }

    /** The same, with the songs played by another of the app's calls. */
    private Activity playAndOpenAScreen(ArrayList<MusicPlayItem> songs, Runnable play) throws Exception {
        play.run();
        service = PlayerTestSupport.startService(screen, alarms);
        TestServer.idleUntil(() -> AudioPlayerService.getPlayerServiceStat() == 5, 10000);
        Activity withPanel = PlayerTestSupport.chartWithFullPlayer(screen, songs);
        assertEquals(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED,
                ((SlidingUpPanelLayout) withPanel.findViewById(R.id.sliding_layout)).getPanelState());
        return withPanel;
    }

    /** The user taps the row of the sheet shown now that reads text. */
    private static void tapSheetRow(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppStart.tap(AppStart.shownRow((ListView) sheet.findViewById(R.id.action_sheet_List), text)
                .findViewById(R.id.action_sheet_name));
    }

    /** Whether a view between this one and the panel's container paints an opaque background. */
    private static boolean paintedOver(View view, View container) {
        for (View v = view; v != container; v = (View) v.getParent()) {
            if (v.getBackground() != null && v.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE) {
                return true;
            }
        }
        return false;
    }

    private static boolean liked(String mcode, String songId) {
        synchronized (TestServer.data()) {
            return TestServer.data().where("likes", "id", songId).toString().contains("\"mcode\":\"" + mcode + "\"");
        }
    }

    /**
     * The mini and the full player show the song; the lyrics open from their
     * lines; A-B repeat, reached from "more" (the song's listeners), keeps the
     * play position between its points; like and unlike; the equalizer with a preset.
     */
    @Test
    public void playerPanelShowsTheSongAndItsTools() throws Exception {
        AppStart.login(screen, "hana@example.com", "hana1234");
        String mcode = TestServer.data().find("users", "userid", "hana@example.com").get("mcode").getAsString();
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        Activity withPanel = playAndOpenAScreen(songs);
        View player = withPanel.findViewById(R.id.main_player_container);
        TextView title = player.findViewById(R.id.text_song_title);
        AppStart.onScreen(title);
        assertEquals(songs.get(0).getSongName(), title.getText().toString());
        IAudioPlayerService service = PlayerTestSupport.bind(this.service);

        // a tap on the lyric lines opens the whole lyrics (no A-B repeat bar stands in the way)
        AppStart.tap(player.findViewById(R.id.layout_lyrics));
        PlayerTestSupport.frames(withPanel, 1000);
        String firstLine = TestServer.data().find("songs", "songid", songs.get(0).getSongId()).get("lyrics").getAsString().split("\n")[0];
        TestServer.idleUntil(() -> LyricManager.getInstance().getFullRealLyricList().size() > 0, 10000);
        AppStart.shownRow((ListView) player.findViewById(R.id.layout_popup_info).findViewById(R.id.list_view), firstLine);
        AppStart.tap(player.findViewById(R.id.button_lyrics_off));
        PlayerTestSupport.frames(withPanel, 1000);

        // "more": the sheet counts the song's listeners (hana, who plays it); A-B repeat from it
        AppStart.tap(player.findViewById(R.id.button_more));
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PlayerTestSupport.dialogText().contains("1"), 10000);
        tapSheetRow(withPanel.getString(R.string.action_sheet_info_ab));
        PlayerTestSupport.frames(withPanel, 500);
        // A, five seconds later B: the song then stays between them
        AppStart.tap(player.findViewById(R.id.button_section_repeat_a_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppStart.tap(player.findViewById(R.id.button_section_repeat_b_layout));
        assertEquals(2, SectionRepeatManager.getInstance().getCurrentStatus());
        int end = SectionRepeatManager.getInstance().getEndPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(service.getPosition() >= SectionRepeatManager.getInstance().getStartPosition() && service.getPosition() <= end + 1500);
        AppStart.tap(player.findViewById(R.id.button_section_repeat_close));

        // like, and like again to take it back
        View like = player.findViewById(R.id.btn_like);
        TestServer.idleUntil(() -> like.getVisibility() == View.VISIBLE, 10000);
        AppStart.tap(like);
        TestServer.idleUntil(() -> liked(mcode, songs.get(0).getSongId()), 10000);
        TestServer.idleUntil(like::isEnabled, 10000);
        // the button now reads "Liked"
        assertEquals(R.drawable.player_ic_like_on, PlayerTestSupport.shownImage(like));
        AppStart.tap(like);
        TestServer.idleUntil(() -> !liked(mcode, songs.get(0).getSongId()), 10000);
        TestServer.idleUntil(like::isEnabled, 10000);
        assertEquals(R.drawable.player_ic_like_off, PlayerTestSupport.shownImage(like));

        // the equalizer: on, then a system preset
        AppStart.tap(player.findViewById(R.id.button_equalizer));
        tapSheetRow(withPanel.getString(R.string.action_sheet_info_eq));
        PlayerTestSupport.frames(withPanel, 500);
        AppStart.tap(player.findViewById(R.id.check_equalizer));
        assertTrue(AudioEffectManager.getInstance(withPanel).getEqualizerData().isEnable());
        Button system = player.findViewById(R.id.button_system_preset);
        AppStart.tap(system);
        GridView presets = player.findViewById(R.id.gridview_system_preset);
        int before = AudioEffectManager.getInstance(withPanel).getEqualizerData().getCurrentPresetSeq();
        String lastLabel = AudioEffectManager.getInstance(withPanel).getEqualizerData().getPresetData()
                .get(presets.getAdapter().getCount() - 1).getLabel();
        View lastPreset = AppStart.shownRow(presets, lastLabel);
        presets.performItemClick(lastPreset, presets.getPositionForView(lastPreset), presets.getPositionForView(lastPreset));
        int chosen = AudioEffectManager.getInstance(withPanel).getEqualizerData().getCurrentPresetSeq();
        assertNotEquals(before, chosen);
        assertEquals(AudioEffectManager.getInstance(withPanel).getEqualizerData().getPresetData().get(chosen).getLabel(),
                system.getText().toString());
    }

    /**
     * An A-B repeat is on while the player shows on a phone held sideways; the user drags the play
     * position past B: the repeat ends and the song plays on from there (the landscape player has
     * no A-B buttons to repaint).
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void seekingPastTheRepeatInLandscapeEndsIt() throws Exception {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        Activity withPanel = playAndOpenAScreen(songs);
        // the repeat from 0 to 5 seconds, set before the phone was turned (a new song clears it)
        SectionRepeatManager.getInstance().setSectionRepeat(1, 0);
        SectionRepeatManager.getInstance().setSectionRepeat(2, 5000);
        View player = withPanel.findViewById(R.id.main_player_container);
        View bar = player.findViewById(R.id.seekbar_duration);
        AppStart.onScreen(bar);
        // the user drags the play position to three quarters of the bar (45 of 60 seconds)
        float x = bar.getWidth() * 0.75f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(0, SectionRepeatManager.getInstance().getCurrentStatus());
        IAudioPlayerService service = PlayerTestSupport.bind(this.service);
        TestServer.idleUntil(() -> {
            try {
                return service.getPosition() >= 44000;
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    /**
     * My Tune, as the media browser plays it for a car (MnetMediaBrowser.playGuideId), opens the
     * radio type of the full player: an opaque panel with the list's name, the song and its artist,
     * and worded buttons.
     */
    @Test
    public void myTuneShowsTheRadioPlayer() throws Exception {
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        Activity withPanel = playAndOpenAScreen(songs, () -> AudioPlayListManager.getInstance(screen).playMyTune(songs, 0));
        View player = withPanel.findViewById(R.id.main_player_container);
        TextView station = player.findViewById(R.id.text_audio_player_title);
        TextView title = player.findViewById(R.id.text_sonng_title);
        TextView artist = player.findViewById(R.id.text_sonng_artist);
        for (TextView text : new TextView[] {station, title, artist}) {
            AppStart.onScreen(text);
            assertTrue("the screen below shows through", paintedOver(text, player));
        }
        assertEquals(withPanel.getString(R.string.playlist_name_mytune), station.getText().toString());
        assertEquals(songs.get(0).getSongName(), title.getText().toString());
        assertEquals(songs.get(0).getArtistName(), artist.getText().toString());
        // the play position, and each button with its word, the toggle "Pause" while the song plays
        AppStart.onScreen(player.findViewById(R.id.seekbar_duration));
        int[][] buttons = {{R.id.button_close, R.drawable.footer_info_close},
                {R.id.button_go_playlist, R.drawable.cm_selector_gnb_playlist_button},
                {R.id.button_sound, R.drawable.player_set_ic_volume}, {R.id.button_prev, R.drawable.radio_player_prev},
                {R.id.button_play_toggle, R.drawable.selector_player_pause}, {R.id.button_next, R.drawable.selector_player_music_next},
                {R.id.button_eq, R.drawable.player_ic_eq}, {R.id.button_more, R.drawable.main_more}};
        for (int[] button : buttons) {
            AppStart.onScreen(player.findViewById(button[0]));
            assertEquals(withPanel.getResources().getResourceEntryName(button[0]), button[1], PlayerTestSupport.shownImage(player.findViewById(button[0])));
        }
    }

    /**
     * The list type of the full player, chosen in the settings, shows the now-playing list and the
     * song's like count.
     */
    @Test
    public void theListPlayerIsChosenInTheSettings() throws Exception {
        SettingActivity settings = BrowseScreens.open(SettingActivity.class, NavigationUtils::goto_SettingActivity);
        BrowseScreens.idle();
        settings.findViewById(R.id.setting_player_display).findViewById(R.id.setting_toggle_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok).performClick();

        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 3);
        Activity withPanel = playAndOpenAScreen(songs);
        View player = withPanel.findViewById(R.id.main_player_container);
        ListView list = player.findViewById(R.id.list_view);
        for (MusicPlayItem song : songs) {
            AppStart.shownRow(list, song.getSongName());
        }
        // the player asks the song's like count as it shows the song
        TextView heart = player.findViewById(R.id.text_heart);
        TestServer.idleUntil(() -> heart.getVisibility() == View.VISIBLE, 10000);
        AppStart.onScreen(heart);
        int likes = 0;
        synchronized (TestServer.data()) {
            for (com.google.gson.JsonElement e : TestServer.data().where("likes", "id", songs.get(0).getSongId())) {
                likes += "song".equals(e.getAsJsonObject().get("type").getAsString()) ? 1 : 0;
            }
        }
        assertEquals(String.valueOf(likes), heart.getText().toString());
    }
}

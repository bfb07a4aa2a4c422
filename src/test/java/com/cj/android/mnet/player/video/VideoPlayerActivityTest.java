package com.cj.android.mnet.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.mnettv.TvScreens;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.cj.android.mnet.playlist.PlaylistScreens;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.vr.VRCardboardView;
import com.cj.android.mnet.video.vr.VRVideoPlayer;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The video player, opened from a TV list or a video playlist, playing through the server's token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlayerActivityTest {

    private ActivityController<VideoPlayerActivity> player;

    @Before
    public void setUp() {
        TestServer.start();
        TvScreens.onWifi();
        // the platform's media player knows every stream as a 185-second video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.pause().stop().destroy();
        }
        VideoPlayerListManager.getInstance().setCurrentVideoPlayList(null);
        VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(null);
        VideoPlayerListManager.getInstance().setOnVideoManagerListener(null);
        ReflectionHelpers.setStaticField(VideoPlayerList.class, "mInstance", null);
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the player the app starts and opens it. */
    private VideoPlayerActivity startedPlayer() {
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(VideoPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        player = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        return player.get();
    }

    /** Opens the music video list and taps the first video's picture; returns the player that opens. */
    private VideoPlayerActivity playFirstOfMusicVideos() {
        Activity host = Robolectric.setupActivity(Activity.class);
        NavigationUtils.goto_MnetTVMusicVideoActivity(host, 0);
        Activity list = AppStart.follow(host);
        TestServer.idleUntil(() -> list.findViewById(R.id.list_chart) != null
                && ((ListView) list.findViewById(R.id.list_chart)).getAdapter() != null
                && TvScreens.withText(list.findViewById(R.id.list_chart), "Last Train (Official MV)") != null, 10000);
        AppStart.tap(AppStart.shownRow((ListView) list.findViewById(R.id.list_chart), "Last Train (Official MV)")
                .findViewById(R.id.image_thumb));
        return startedPlayer();
    }

    private static boolean shows(Activity a, String text) {
        return AppStart.texts(a).contains(text);
    }

    /** Shows the player's controls, tapping the picture when they have faded out. */
    private static void showControls(Activity a) {
        if (a.findViewById(R.id.control_view).getVisibility() != View.VISIBLE) {
            a.findViewById(R.id.player_view).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    /** Taps a button of the player's controls, first tapping the picture when they have faded out. */
    private static void tap(Activity a, int id) {
        showControls(a);
        AppStart.tap(a.findViewById(id));
    }

    /** Waits until the player shows that title and plays. */
    private static void playing(VideoPlayerActivity screen, String title) {
        TestServer.idleUntil(() -> title.equals(text(screen, R.id.title_main_text))
                && ((VideoPlayerView) screen.findViewById(R.id.player_view)).getStatus() == 2, 10000);
    }

    @Test
    public void videoFromAListPlaysAPreviewWithItsTabsAndMovesThroughTheQueue() {
        VideoPlayerActivity screen = playFirstOfMusicVideos();
        // the newest video plays first; the queue is it and the server's recommendations
        playing(screen, "Last Train (Official MV)");
        // a user without a ticket gets the server's preview: the player counts 60 seconds
        assertEquals("01:00", text(screen, R.id.info_duration_end_text));
        // the controls show the times and, under them, the seek bar
        showControls(screen);
        AppStart.onScreen(screen.findViewById(R.id.info_duration_end_text));
        AppStart.onScreen(screen.findViewById(R.id.seek_bar));
        // "More" about this video opens the details with Report; the button turns to Close
        android.widget.ImageView more = screen.findViewById(R.id.video_meta_open_btn);
        assertEquals(R.drawable.player_meta_open, PlayerTestSupport.shownImage(more));
        AppStart.tap(more);
        AppStart.onScreen(screen.findViewById(R.id.video_meta_report_btn));
        assertEquals(R.drawable.player_meta_close, PlayerTestSupport.shownImage(more));
        TestServer.idleUntil(() -> shows(screen, "Recommended 5") && shows(screen, "Related 1") && shows(screen, "Comments 1"), 10000);
        AppStart.tap(TvScreens.withText(screen.getWindow().getDecorView(), "Comments 1"));
        // the pager turns to the tab as the screen draws its frames
        PlayerTestSupport.frames(screen, 1000);
        TestServer.idleUntil(() -> onScreen(screen, "That last chorus!"), 10000);

        // next and previous in the queue
        tap(screen, R.id.default_next_control_button);
        playing(screen, "Rainy Window (Official MV)");
        tap(screen, R.id.default_prev_control_button);
        playing(screen, "Last Train (Official MV)");
        // the first of the queue has no previous one
        assertFalse(screen.findViewById(R.id.default_prev_control_button).isEnabled());

        // past the 60 seconds of the preview the next video of the queue starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        playing(screen, "Rainy Window (Official MV)");
    }

    /** Whether a text view showing exactly the text is on screen. */
    private static boolean onScreen(Activity a, String text) {
        View v = TvScreens.withText(a.getWindow().getDecorView(), text);
        android.graphics.Rect shown = new android.graphics.Rect();
        return v != null && v.isShown() && v.getGlobalVisibleRect(shown) && shown.height() > 0;
    }

    /** The row of a list of the player's tabs that shows the text on screen, or null. */
    private static View shownRow(Activity a, String text) {
        java.util.List<View> lists = new java.util.ArrayList<>();
        collectLists(a.findViewById(R.id.view_pager), lists);
        for (View list : lists) {
            try {
                return AppStart.shownRow((android.view.ViewGroup) list, text);
            } catch (AssertionError notThere) {
                // another tab's list
            }
        }
        return null;
    }

    private static void collectLists(View v, java.util.List<View> out) {
        if (v instanceof android.support.v7.widget.RecyclerView || v instanceof AbsListView) {
            if (v.isShown()) {
                out.add(v);
            }
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectLists(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The player the app starts again for another video: it asks for the player with
     * FLAG_ACTIVITY_CLEAR_TOP and the manifest's standard launch mode, so Android finishes the
     * running player and creates the new one, which plays from the list's position.
     */
    private VideoPlayerActivity relaunched() {
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(VideoPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        player.pause().stop().destroy();
        player = Robolectric.buildActivity(VideoPlayerActivity.class, next[0]).setup();
        return player.get();
    }

    /** A tap on a recommended video's title switches the player to that video. */
    @Test
    public void aRecommendedVideosTitleSwitchesThePlayerToIt() {
        VideoPlayerActivity screen = playFirstOfMusicVideos();
        playing(screen, "Last Train (Official MV)");
        TestServer.idleUntil(() -> shows(screen, "Recommended 5"), 10000);
        AppStart.tap(TvScreens.withText(screen.getWindow().getDecorView(), "Recommended 5"));
        // the pager turns to the tab as the screen draws its frames
        PlayerTestSupport.frames(screen, 1000);
        TestServer.idleUntil(() -> shownRow(screen, "Rainy Window (Official MV)") != null, 10000);
        // the title area of the row (the title itself takes no tap: its row's content area does)
        AppStart.tap(shownRow(screen, "Rainy Window (Official MV)").findViewById(R.id.layout_item_contents));
        VideoPlayerActivity next = relaunched();
        playing(next, "Rainy Window (Official MV)");
    }

    @Test
    public void qualityChangeAndVrModeOnTheCardboardView() {
        VideoPlayerActivity screen = playFirstOfMusicVideos();
        playing(screen, "Last Train (Official MV)");

        // the quality sheet: 360p is stored as 800 and the badge shows the image worded 360p
        tap(screen, R.id.video_quality);
        ActionSheetListDialog sheet = (ActionSheetListDialog) ShadowDialog.getLatestDialog();
        View row = sheet.listview.getAdapter().getView(1, null, sheet.listview);
        assertEquals("360p", ((TextView) row.findViewById(R.id.action_sheet_name)).getText().toString());
        row.findViewById(R.id.action_sheet_name).performClick();
        assertEquals(800, ConfigDataUtils.getVodWifiQuality());
        TestServer.idleUntil(() -> PlayerTestSupport.shownImage(screen.findViewById(R.id.video_quality)) == R.drawable.player_por_resolution_480, 10000);

        // then 1080p is stored and the stream is asked again at that bitrate
        tap(screen, R.id.video_quality);
        sheet = (ActionSheetListDialog) ShadowDialog.getLatestDialog();
        row = sheet.listview.getAdapter().getView(3, null, sheet.listview);
        row.findViewById(R.id.action_sheet_name).performClick();
        assertEquals(5120, ConfigDataUtils.getVodWifiQuality());
        TestServer.idleUntil(() -> PlayerTestSupport.shownImage(screen.findViewById(R.id.video_quality)) == R.drawable.player_por_resolution_1080, 10000);

        // the next video is a VR video: the VR button shows; VR mode goes full screen on the Cardboard view
        tap(screen, R.id.default_next_control_button);
        playing(screen, "Rainy Window (Official MV)");
        VideoPlayerView view = screen.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vr_video_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_board_view).getVisibility());
        tap(screen, R.id.vr_video_button);
        assertTrue(view.isFullScreen());
        assertTrue(view.controlEventCallback.isVRMode());
        // Back leaves VR and full screen, the player stays
        screen.onBackPressed();
        assertFalse(view.isFullScreen());
        assertFalse(view.controlEventCallback.isVRMode());
        assertFalse(screen.isFinishing());
    }

    /** A clip whose detail carries no broadcast date gets no date in the player's list, not its running time. */
    @Test
    public void aClipWithoutABroadcastDateKeepsItsRunningTimeOutOfTheDate() {
        DetailClipInfoDataSet clip = new DetailClipInfoDataSet();
        clip.setClipid("7001");
        clip.setBoardymd("");
        clip.setBrorun("337");

        VideoDataSet item = VideoPlayerListManager.getInstance().makeVideoDataSet(clip);
        assertEquals("", item.getCreateDt());
        assertEquals("337", item.getDurationTime());
    }

    /** In VR mode a tap on the Cardboard view (its trigger) starts the VR player's video, a second tap pauses it. */
    @Test
    public void theCardboardTriggerTogglesTheVrPlayersVideo() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        VRCardboardView cardboard = new VRCardboardView(host);
        VRVideoPlayer vr = new VRVideoPlayer(host, cardboard);
        MediaPlayer media = new MediaPlayer();
        media.setDataSource("http://127.0.0.1/vr.mp4");
        media.prepare();
        ReflectionHelpers.setField(vr, "mMediaPlayer", media);
        vr.setVRMode(true);

        touch(cardboard);
        assertTrue(media.isPlaying());
        touch(cardboard);
        assertFalse(media.isPlaying());
    }

    /** The GL surface made again (pause and resume): the VR player's video goes to the new texture, the old one is released. */
    @Test
    public void aRemadeGlSurfaceGetsTheVrPlayersVideo() {
        Activity host = Robolectric.setupActivity(Activity.class);
        VRVideoPlayer vr = new VRVideoPlayer(host, new VRCardboardView(host));
        boolean[] released = {false};
        ReflectionHelpers.setField(vr, "mSurfaceTexture", new android.graphics.SurfaceTexture(1) {
            @Override
            public void release() {
                released[0] = true;
            }
        });
        android.view.Surface[] shown = new android.view.Surface[1];
        ReflectionHelpers.setField(vr, "mMediaPlayer", new MediaPlayer() {
            @Override
            public void setSurface(android.view.Surface surface) {
                shown[0] = surface;
            }
        });
        vr.onRendererShutdown();
        vr.onSurfaceCreated(null);
        assertTrue(released[0]);
        assertEquals(vr.getSurfaceTexture(), shadowOf(shown[0]).getSurfaceTexture());
    }

    /** A finger put down on the view and lifted. */
    private static void touch(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aVideoPlaylistPlaysWithItsPlaylistTab() {
        PlaylistScreens.logIn();
        PlaylistMainActivity main = BrowseScreens.open(PlaylistMainActivity.class, NavigationUtils::goto_PlaylistActivity);
        ViewPager pager = main.findViewById(R.id.playlist_pager);
        pager.setCurrentItem(1);
        AppStart.idle();
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        AbsListView lists = BrowseScreens.list(page, R.id.listview, "Stage videos");
        lists.getAdapter().getView(PlaylistScreens.rowOf(lists, "Stage videos"), null, lists)
                .findViewById(R.id.layout_playlist_play_icon).performClick();

        VideoPlayerActivity screen = startedPlayer();
        playing(screen, "Blue Night (Official MV)");
        // the playlist is the player's and the queue's server playlist, with its videos
        assertEquals(VideoPlayerListManager.SERVER_PLAYLIST_TYPE, screen.getPlaylistType());
        VideoPlayerList queue = VideoPlayerList.getInstance(screen);
        assertEquals(VideoPlayerListManager.SERVER_PLAYLIST_TYPE, queue.getCurrentPlaylistType());
        assertEquals(VideoPlayerListManager.getInstance().getCurrentVideoPlayList().size(), queue.getVideoListSize());
        TestServer.idleUntil(() -> shows(screen, "Playlist 3"), 10000);
        AppStart.tap(TvScreens.withText(screen.getWindow().getDecorView(), "Playlist 3"));
        // the pager turns to the tab as the screen draws its frames
        PlayerTestSupport.frames(screen, 1000);
        TestServer.idleUntil(() -> shownRow(screen, "Alone (Official MV)") != null
                && shownRow(screen, "Run Away (Official MV)") != null, 10000);
    }
    /** A video the user liked, then the next one in the queue: the like button follows the new video, which nobody likes. */
    @Test
    public void theLikeButtonFollowsTheVideoShown() {
        PlaylistScreens.logIn();
        Runnable restore = TestServer.keep("likes");
        try {
            VideoPlayerActivity screen = playFirstOfMusicVideos();
            playing(screen, "Last Train (Official MV)");
            TextView like = screen.findViewById(R.id.video_meta_like_btn);
            TestServer.idleUntil(() -> "0".equals(like.getText().toString()), 10000);
            like.performClick();
            TestServer.idleUntil(() -> like.isSelected() && "1".equals(like.getText().toString()), 10000);

            tap(screen, R.id.default_next_control_button);
            playing(screen, "Rainy Window (Official MV)");
            TestServer.idleUntil(() -> "0".equals(like.getText().toString()), 10000);
            assertFalse(like.isSelected());
        } finally {
            restore.run();
            PlaylistScreens.logOut();
        }
    }
}

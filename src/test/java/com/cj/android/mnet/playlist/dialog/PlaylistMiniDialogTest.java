/*
 * Tests the mini dialog that adds items to a playlist, reached three ways: an addsongplaylist
 * link, a dialog built by hand with one mobile song, and the video player's add action. Results
 * are read where they are stored. That is either the server's playlist rows, through holds() and
 * TestServer, or the device's now-playing table, through PlayListQueryManager. shownAsADialog is
 * public so that the library test can run the same checks on the dialog it opens. Each test runs
 * logged in, and logging out restores the server's playlists and follows.
 */
package com.cj.android.mnet.playlist.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.playlist.PlaylistScreens;
import com.fenretra.app.R;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add songs to a playlist from the mini dialog, opened by the addsongplaylist link. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistMiniDialogTest {

    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    /**
     * Finds the list by PLAY_NO and searches its songs array as JSON text; the quotes around the
     * id keep "1020" from matching a longer id such as "10201".
     */
    private static boolean holds(String playNo, String songId) {
        return TestServer.data().find("playlists", "PLAY_NO", playNo).getAsJsonArray("songs").toString().contains("\"" + songId + "\"");
    }

    /**
     * The chooser is a box of its own over the screen (its window is translucent): a background,
     * its title, a close button and the worded "play at once" toggle, which the user ticks.
     */
    public static void shownAsADialog(Dialog mini) {
        View box = mini.findViewById(R.id.playlist_mini_main_layout);
        AppStart.onScreen(box);
        assertNotNull(box.getBackground());
        AppStart.onScreen(BrowseScreens.withText(box, mini.getContext().getString(R.string.playlist_add)));
        AppStart.onScreen(mini.findViewById(R.id.playlist_mini_button_exit));
        View playAtOnce = BrowseScreens.withText(box, mini.getContext().getString(R.string.playlist_mini_play_at_once));
        // The first tap must select the toggle, and the second clears it again, so the dialog is
        // left as it was for the caller's next steps.
        AppStart.tap(playAtOnce);
        assertTrue(playAtOnce.isSelected());
        AppStart.tap(playAtOnce);
    }

    @Test
    public void aLinkedSongIsAddedToTheChosenPlaylist() {
        AppStart.openLink("mnetmobile://addsongplaylist?song_ids=1020");
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null);
        Dialog mini = PlaylistScreens.miniDialog();
        shownAsADialog(mini);
        AbsListView lists = BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, "Gym mix");
        BrowseScreens.tapRow(lists, "Gym mix");
        // The add happens on the server, so the test polls until playlist 4002, the list shown as
        // "Gym mix" in the test data, holds song 1020.
        BrowseScreens.waitFor(() -> holds("4002", "1020"));
    }

    /** Mobile items go to the now-playing list from its row 1 (row 0 makes a list). */
    @Test
    public void mobileItemsGoToTheNowPlayingListFromRowOne() {
        android.app.Activity host = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        // The dialog is built by hand on a plain activity with a translucent theme; its type, the
        // logged-in member's code and the one song are all set before show().
        PlaylistMiniDialog mini = new PlaylistMiniDialog(host, android.R.style.Theme_Translucent_NoTitleBar);
        mini.setType(PlaylistMiniDialog.MUSIC, PlaylistMiniDialog.MOBILE);
        mini.setMcode(com.fenretra.app.lib.auth.CNUserDataManager.getInstance().getUserData(host).getMcode());
        com.fenretra.app.lib.dataset.PlaylistDbDataSet song = new com.fenretra.app.lib.dataset.PlaylistDbDataSet();
        song.setSongId("1020");
        song.setSongName("Blue Hour");
        song.setArtistId("1");
        song.setArtistName("Sunny Rae");
        song.setAlbumId("1");
        song.setAlbumName("Blue");
        song.setContentType("3");
        mini.setSelectedItemsDataSet(new java.util.ArrayList<>(java.util.Arrays.asList(song)));
        mini.show();
        String nowPlaying = host.getString(R.string.playlist_templist);
        BrowseScreens.tapRow(BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, nowPlaying), nowPlaying);
        // Exactly one row in the device's now-playing table shows that the single selected song
        // went there.
        assertEquals(1, com.cj.android.mnet.provider.PlayListQueryManager.getTempListCount(host));
    }

    /** The video player's "add to playlist" for a music video, into the user's video list. */
    private static void addFromThePlayer(String mvid, String title) {
        com.fenretra.app.lib.dataset.DetailVideoInfoDataSet video = new com.fenretra.app.lib.dataset.DetailVideoInfoDataSet();
        video.setMvid(mvid);
        video.setMvtitle(title);
        android.app.Activity player = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        // doAddVideoItem on a fresh VideoMetaView is the player's own add path; it opens the mini
        // dialog, which the wait below polls for until it is showing.
        new com.cj.android.mnet.player.video.VideoMetaView(player).doAddVideoItem(video);
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null && PlaylistScreens.miniDialog().isShowing());
        Dialog mini = PlaylistScreens.miniDialog();
        BrowseScreens.tapRow(BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, "Stage videos"), "Stage videos");
        // Waiting for the dialog to close keeps the test's two calls one after the other, so the
        // second add starts only after the first is done.
        BrowseScreens.waitFor(() -> !mini.isShowing());
    }

    /** A music video is stored as the video it is, once (duplicates are off), and the list shows it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    public void aVideoIsAddedOnceToAVideoPlaylistAndShown() {
        // The same video is added twice. The stored array must still hold 5009 only once, after
        // the three videos the list already had.
        addFromThePlayer("5009", "Waves (Official MV)");
        addFromThePlayer("5009", "Waves (Official MV)");
        assertEquals("[\"5001\",\"5002\",\"5003\",\"5009\"]",
                TestServer.data().find("playlists", "PLAY_NO", "4301").getAsJsonArray("videos").toString());

        com.cj.android.mnet.playlist.PlaylistDetailListActivity detail = BrowseScreens.open(com.cj.android.mnet.playlist.PlaylistDetailListActivity.class,
                a -> com.fenretra.app.lib.NavigationUtils.goto_PlaylistDetailListActivity(a, "4301", "02"));
        AbsListView list = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_individual_dnd_listview, "Waves (Official MV)");
        AppStart.shownRow(list, "Waves (Official MV)");
        // The count shown, 4, matches the four ids in the stored array.
        assertEquals("4", ((android.widget.TextView) BrowseScreens.seen(detail.getWindow().getDecorView(), R.id.playlist_count)).getText().toString());
        // the list's theme and tag, under its rows
        AppStart.onScreen(BrowseScreens.withText(list, "#live"));
    }
}

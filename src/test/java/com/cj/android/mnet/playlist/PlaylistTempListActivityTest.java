/*
 * Checks the now-playing list screen for songs and for videos, each filled the way the app fills
 * it. The song test puts a song there by opening an addsongplaylist link and choosing the mini
 * dialog's now-playing row. It then opens the screen with type "01" and toggles edit mode. The
 * video test fills the video player's list singleton directly and opens the screen with type "02".
 * The logOut in PlaylistScreens removes those videos and clears the singleton again.
 */
package com.cj.android.mnet.playlist;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The temporary (now playing) list: songs put there from the mini dialog are listed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTempListActivityTest {

    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    @Test
    public void songsAddedToTheNowPlayingListAreShown() {
        // The link makes the app show the mini dialog for song 1005, which the wait below polls
        // for.
        AppStart.openLink("mnetmobile://addsongplaylist?song_ids=1005");
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null);
        Dialog mini = PlaylistScreens.miniDialog();
        AbsListView lists = BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, "Gym mix");
        // Position and item id are both passed as 1, and the row view comes from the adapter, as a
        // tap would deliver it.
        lists.performItemClick(lists.getAdapter().getView(1, null, lists), 1, 1);   // row 1: the now playing list
        // Lets the work queued by the click finish before the screen is opened.
        BrowseScreens.idle();

        PlaylistTempListActivity temp = BrowseScreens.open(PlaylistTempListActivity.class,
                a -> NavigationUtils.goto_PlaylistTempListActivity(a, "01"));
        AbsListView songs = BrowseScreens.list(temp.getWindow().getDecorView(), R.id.playlist_templist_dnd_listview, "Run Away");
        assertTrue(rows(songs.getAdapter(), songs).contains("Run Away"));
        AppStart.shownRow(songs, "Run Away");

        // the user edits the list: done, sort and remove-duplicates show only in edit mode
        android.view.View removeDuplicates = temp.findViewById(R.id.text_edit_mode_remove_duplication);
        // Before edit mode the remove-duplicates button is hidden. Tapping edit swaps the edit
        // button for the done, sort and remove-duplicates controls, and tapping done swaps them
        // back.
        assertFalse(removeDuplicates.isShown());
        AppStart.tap(temp.findViewById(R.id.playlist_templist_edit));
        AppStart.onScreen(removeDuplicates);
        AppStart.onScreen(temp.findViewById(R.id.text_edit_mode_sort));
        assertFalse(temp.findViewById(R.id.playlist_templist_edit).isShown());
        AppStart.tap(temp.findViewById(R.id.text_edit_mode_completed));
        AppStart.onScreen(temp.findViewById(R.id.playlist_templist_edit));
        assertFalse(removeDuplicates.isShown());
    }

    /** The video list of the now playing list: the videos the video player keeps (stored as it stores them) are listed. */
    @Test
    public void theNowPlayingVideosAreListed() {
        // Two videos, ids 5001 and 5003, each with code "01", kind "MV" and an empty image URL,
        // are the only entries the video list is given.
        java.util.ArrayList<com.fenretra.app.lib.dataset.VideoDataSet> played = new java.util.ArrayList<>();
        for (String[] v : new String[][] {{"5001", "Blue Night (Official MV)"}, {"5003", "Run Away (Official MV)"}}) {
            com.fenretra.app.lib.dataset.VideoDataSet video = new com.fenretra.app.lib.dataset.VideoDataSet();
            video.setVideoID(v[0]);
            video.setVideoCD("01");
            video.setVideoGB("MV");
            video.setImageUrl("");
            video.setTitle(v[1]);
            video.setSubTitle("Hana Band");
            played.add(video);
        }
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The videos go into the VideoPlayerList singleton, which the screen opened below must
        // list.
        com.cj.android.mnet.video.VideoPlayerList.getInstance(app).addVideoTempListItems(app, played);

        PlaylistTempListActivity temp = BrowseScreens.open(PlaylistTempListActivity.class,
                a -> NavigationUtils.goto_PlaylistTempListActivity(a, "02"));
        AbsListView videos = BrowseScreens.list(temp.getWindow().getDecorView(), R.id.playlist_templist_dnd_listview, "Run Away (Official MV)");
        assertTrue(rows(videos.getAdapter(), videos).contains("Blue Night (Official MV)"));
        AppStart.shownRow(videos, "Blue Night (Official MV)");
        AppStart.shownRow(videos, "Run Away (Official MV)");
    }
}

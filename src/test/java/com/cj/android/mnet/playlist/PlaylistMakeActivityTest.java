/*
 * Drives the playlist-making screen against the test server as a logged-in user: an untitled
 * public list is refused, a titled one is created, its detail screen is checked, and its edit
 * screen is saved. Every check of stored data goes through list(), which reads the server's
 * "playlists" table by TITLE, so the assertions test what the server holds, not what the screen
 * shows. The PLAY_NO of the stored row opens the detail screen. That screen's more-menu then
 * reopens the make screen in edit mode. Logging in before each test and out after it restores the
 * server's playlists, so the new list does not outlive the test.
 */
package com.cj.android.mnet.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Create a playlist: a public list needs a title; the new list is stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistMakeActivityTest {

    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    private static JsonObject list(String title) {
        // Returns the first row with that title, or null while the server has none; the waitFor
        // after the tap relies on that null.
        return TestServer.data().find("playlists", "TITLE", title);
    }

    @Test
    public void aPublicListWithoutTitleIsRefusedAndATitledOneIsCreated() {
        PlaylistMakeActivity make = BrowseScreens.open(PlaylistMakeActivity.class,
                a -> NavigationUtils.goto_PlaylistMakeActivity(a, "01"));
        CheckBox show = make.findViewById(R.id.playlist_make_check_show_playlist);
        // The show box is ticked only when it is off, so the list is public whatever the box's
        // default; a blind tap would turn an already ticked box off.
        if (!show.isChecked()) {
            AppStart.tap(show);
        }
        // The table size is taken before the tap so the next assertion can prove the refusal
        // stored nothing.
        int lists = TestServer.data().table("playlists").size();
        AppStart.tap(make.findViewById(R.id.playlist_make_make));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused != null && refused.isShowing());
        assertEquals(lists, TestServer.data().table("playlists").size());
        refused.dismiss();

        AppStart.onScreen(make.findViewById(R.id.playlist_make_input_title));
        ((EditText) make.findViewById(R.id.playlist_make_input_title)).setText("Road trip");
        // the theme tags are rows the user sees and taps (the server's "drive" is code 13)
        android.widget.TextView drive = BrowseScreens.withText(make.findViewById(R.id.playlist_make_theme), "drive");
        // The tag row is scrolled into view first so the tap lands on a row the user could see.
        AppStart.tap(AppStart.scrollTo(drive));
        assertTrue(drive.isSelected());
        AppStart.tap(make.findViewById(R.id.playlist_make_make));
        BrowseScreens.waitFor(() -> list("Road trip") != null);
        assertEquals("30001", list("Road trip").get("MCODE").getAsString());
        assertEquals("Y", list("Road trip").get("PUBLIC").getAsString());
        assertEquals("drive", list("Road trip").get("THEME").getAsString());   // as the tags are named
        assertNotNull(make);

        // the new list is empty; its message lies under the list's title and count
        String no = list("Road trip").get("PLAY_NO").getAsString();
        // The detail screen is opened with the PLAY_NO the server gave the new row.
        PlaylistDetailListActivity detail = BrowseScreens.open(PlaylistDetailListActivity.class,
                a -> NavigationUtils.goto_PlaylistDetailListActivity(a, no, "01"));
        android.view.View screen = detail.getWindow().getDecorView();
        BrowseScreens.waitFor(() -> BrowseScreens.withText(screen, "There are no songs in this list yet.") != null);
        android.view.View empty = BrowseScreens.withText(screen, "There are no songs in this list yet.");
        AppStart.onScreen(empty);
        // The comparison uses screen coordinates from top() and bottom(): the message's top must
        // be at or below the lower edge of both the title and the count.
        assertTrue(top(empty) >= bottom(BrowseScreens.seen(screen, R.id.detail_content_info_title))
                && top(empty) >= bottom(BrowseScreens.seen(screen, R.id.playlist_count)));

        // its edit screen shows the tag chosen, and saving keeps it
        AppStart.tap(BrowseScreens.seen(screen, R.id.detail_content_header_info_function_more));
        // The more button's menu is the dialog shown last, cast so its list of rows can be
        // reached.
        com.cj.android.mnet.common.widget.dialog.DetailContentDialog more =
                (com.cj.android.mnet.common.widget.dialog.DetailContentDialog) ShadowDialog.getLatestDialog();
        BrowseScreens.tapRow(more.listview, make.getString(R.string.detail_content_more_edit));
        PlaylistMakeActivity edit = AppStart.next(PlaylistMakeActivity.class);
        BrowseScreens.waitFor(() -> BrowseScreens.withText(edit.findViewById(R.id.playlist_make_theme), "drive") != null);
        assertTrue(AppStart.scrollTo(BrowseScreens.withText(edit.findViewById(R.id.playlist_make_theme), "drive")).isSelected());
        AppStart.tap(edit.findViewById(R.id.playlist_make_make));
        // Waiting for the edit screen to finish means the save has gone through before the server
        // row is read again.
        BrowseScreens.waitFor(edit::isFinishing);
        assertEquals("drive", list("Road trip").get("THEME").getAsString());
    }

    /**
     * Gives the view's y on screen; getLocationOnScreen fills the pair as x then y.
     */
    private static int top(android.view.View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Lower edge on screen: a view at y 120 with height 48 gives 168.
     */
    private static int bottom(android.view.View v) {
        return top(v) + v.getHeight();
    }
}

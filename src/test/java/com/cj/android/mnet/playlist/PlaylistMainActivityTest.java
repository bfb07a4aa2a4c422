/*
 * Robolectric tests drive the user hana's playlist screen: a four-page pager of Music, Video,
 * Subscriptions and Library tabs inside a ScrollableLayout whose header folds. One test walks
 * every tab, sorts, opens lists and creators, and deletes a list in edit mode, then checks the
 * deletion in TestServer data. Another test folds and reopens the header with synthetic touch
 * drags. The page helper reads a pager page's view after idling, and the drag helper sends a timed
 * sequence of touch events.
 */
package com.cj.android.mnet.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cj.android.mnet.common.widget.scrollable.ScrollableLayout;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My playlists for the logged-in user hana, as she sees and taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")   // a tall phone: the whole list is on screen
public class PlaylistMainActivityTest {

    /**
     * Every test runs as a logged-in user; logOut clears the session after each test.
     */
    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    /**
     * Idles the looper first so pending pager and fragment work has run, then returns the view of
     * the fragment the adapter gives for that position.
     */
    static View page(ViewPager pager, int position) {
        BrowseScreens.idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void tabsShowTheUsersListsAndAListIsDeleted() {
        PlaylistMainActivity main = BrowseScreens.open(PlaylistMainActivity.class, NavigationUtils::goto_PlaylistActivity);
        ViewPager pager = main.findViewById(R.id.playlist_pager);
        // The pages are Music, Video, Subscriptions and Library, in that order, matching the page
        // indexes used below.
        assertEquals(4, pager.getAdapter().getCount());

        AbsListView music = BrowseScreens.list(page(pager, 0), R.id.listview, "Gym mix");
        AppStart.shownRow(music, "Rainy day ballads");
        AppStart.shownRow(music, "On repeat");
        // Besides hana's saved lists, the Music page shows the temporary list as a row.
        AppStart.shownRow(music, "Now playing");   // the first row: the temporary list
        // Video playlists such as "Stage videos" appear only on the Video page.
        assertTrue(!BrowseScreens.rows(music.getAdapter(), music).contains("Stage videos"));
        // Sort: the sheet's two orders are readable rows; by name puts "On repeat" before "Rainy day ballads"
        AppStart.tap(music.findViewById(R.id.button_more));
        com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog sort =
                (com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The by-update order must be readable in the sheet before the by-name order is tapped.
        AppStart.onScreen(BrowseScreens.shown(sort.listview, main.getString(R.string.playlist_sort_update)).findViewById(R.id.action_sheet_name));
        AppStart.tap(BrowseScreens.shown(sort.listview, main.getString(R.string.playlist_sort_name)).findViewById(R.id.action_sheet_name));
        // Waits until re-sorting by name puts "On repeat" above "Rainy day ballads"; both rows
        // were seen above, so neither index is -1.
        BrowseScreens.waitFor(() -> BrowseScreens.rows(music.getAdapter(), music).indexOf("On repeat")
                < BrowseScreens.rows(music.getAdapter(), music).indexOf("Rainy day ballads"));

        PlaylistScreens.tab(main, R.id.layout_tabs, "Video");
        AppStart.shownRow(BrowseScreens.list(page(pager, 1), R.id.listview, "Stage videos"), "Stage videos");
        // subscriptions: the public lists of the creators hana follows; the library tab's two libraries
        PlaylistScreens.tab(main, R.id.layout_tabs, "Subscriptions");
        AbsListView followed = BrowseScreens.list(page(pager, 2), R.id.playlist_subscription_listview, "Indie picks");
        // a list opens its page; the Users tab lists the creators hana follows, and one opens their page
        BrowseScreens.tapRow(followed, "Late night drive");
        // Asserts that the next started activity is the detail screen, so the tap opened the list.
        AppStart.next(com.cj.android.mnet.playlist.PlaylistDetailListActivity.class);
        View subscriptions = page(pager, 2);
        AppStart.tap(BrowseScreens.withText(subscriptions.findViewById(R.id.layout_tabs), "Users"));
        // Advances 1000 ms of frames so the Users tab's list is laid out before a row is tapped.
        AppStart.frames(main, 1000);
        BrowseScreens.tapRow(BrowseScreens.list(subscriptions, R.id.playlist_music_styler, "junny"), "junny");
        AppStart.next(com.cj.android.mnet.publicplaylist.UserPublicPlaylistActivity.class);
        PlaylistScreens.tab(main, R.id.layout_tabs, "Library");
        AppStart.onScreen(page(pager, 3).findViewById(R.id.playlist_library_mp3));
        AppStart.onScreen(page(pager, 3).findViewById(R.id.playlist_library_drm));
        PlaylistScreens.tab(main, R.id.layout_tabs, "Music");

        // edit mode (the list's own edit button): pick "On repeat", delete it, complete the edit
        AppStart.tap(music.findViewById(R.id.button_edit));
        // In edit mode, tapping a row selects it instead of opening it.
        BrowseScreens.tapRow(music, "On repeat");
        // the screen's own option bar, under the pages: its delete button
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.scrollable_layout).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.layout_item_select_option) {
                AppStart.tap(screen.getChildAt(i).findViewById(R.id.button_select_delete));
            }
        }
        // Completing the edit on the Music page's edit bar sends the deletion to the server.
        AppStart.tap(page(pager, 0).findViewById(R.id.playlist_edit_action_bar).findViewById(R.id.button_edit_complete));
        // "On repeat" is playlist 4302; the test waits until the server no longer has it.
        BrowseScreens.waitFor(() -> TestServer.data().find("playlists", "PLAY_NO", "4302") == null);
        // Playlist 4001 still exists, so only the selected list was deleted.
        assertTrue(TestServer.data().find("playlists", "PLAY_NO", "4001") != null);
    }

    @Test
    public void theHeaderFoldedOnTheSubscriptionsTabOpensAgainWhenDraggedDown() {
        PlaylistMainActivity main = BrowseScreens.open(PlaylistMainActivity.class, NavigationUtils::goto_PlaylistActivity);
        PlaylistScreens.tab(main, R.id.layout_tabs, "Subscriptions");
        ScrollableLayout screen = main.findViewById(R.id.scrollable_layout);
        // Dragging up from 600 to 300 scrolls the layout, folding the header.
        drag(screen, 600, 300);
        assertTrue(screen.getScrollY() > 0);
        // Dragging down from 300 to 900 covers more than the folded distance, so the scroll
        // returns to 0.
        drag(screen, 300, 900);
        assertEquals(0, screen.getScrollY());
    }

    /** A slow finger drag on the view from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        // All event times count from one start time, so the gesture looks continuous: down at 0
        // ms, moves every 100 ms, up at 2100 ms.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            // Each of the 20 moves steps 1/20 of the distance at x=100; from 600 to 300 that is
            // -15 px per step, reaching 300 at i=20.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 2100, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idles after lifting the finger so any settling scroll finishes before the test reads
        // scrollY.
        BrowseScreens.idle();
    }
}

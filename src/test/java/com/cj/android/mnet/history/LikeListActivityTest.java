/*
 * Robolectric tests of the logged-in user's likes and recently played screens. logIn starts the
 * test server before each test and logs in from a bare Activity, and logOut clears the user
 * afterwards. hanaLikes adds like rows to the server's shared data under its lock and returns the
 * row, so a test can later check whether it was removed. titlesWhole measures every tab title
 * against the room its tab leaves for text.
 */
package com.cj.android.mnet.history;

import static com.cj.android.mnet.music.BrowseScreens.page;
import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My likes and recently played for the logged-in user hana. */
@RunWith(RobolectricTestRunner.class)
public class LikeListActivityTest {

    /** No logged-in user is left for the next test (the app keeps it in memory). */
    @org.junit.After
    public void logOut() {
        // CNUserDataManager keeps the login through getInstance, so it is cleared after each test.
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Before
    public void logIn() {
        TestServer.start();
        // Any resumed Activity can host the login, so a plain one is built.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.login(any, "hana@example.com", "hana1234");
    }

    /** Every tab of the strip is on screen with its whole title (titles neither cut off nor run together). */
    private static void titlesWhole(View strip) {
        // The tab views are the children of the strip's first child, and each is cast to TextView.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) strip).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.widget.TextView tab = (android.widget.TextView) tabs.getChildAt(i);
            AppStart.onScreen(tab);
            // The title's drawn width is compared with the tab's width minus its padding. For
            // example, a tab 200 wide with 16 padding on each side leaves 168, so a title
            // measuring 170 fails.
            float title = tab.getPaint().measureText(tab.getText().toString());
            assertTrue(tab.getText() + " is cut off", title <= tab.getWidth() - tab.getPaddingLeft() - tab.getPaddingRight());
        }
    }

    @Test
    public void likesShowTheUsersSongsAndAlbums() {
        LikeListActivity likes = BrowseScreens.open(LikeListActivity.class, NavigationUtils::goto_LikeActivity);
        ViewPager pager = likes.findViewById(R.id.pager_history_list);
        // The likes screen has six pages.
        assertEquals(6, pager.getAdapter().getCount());
        titlesWhole(likes.findViewById(R.id.layout_tabs));
        AbsListView songs = BrowseScreens.list(page(pager, 0), R.id.list_like_select, "Blue Night");
        // City Lights, which the user has not liked, is absent from the songs page.
        assertTrue(!rows(songs.getAdapter(), songs).contains("City Lights"));
        BrowseScreens.shown(songs, "Blue Night");

        AppStart.tap(BrowseScreens.tab(likes.findViewById(R.id.layout_tabs), 1));
        BrowseScreens.shown(BrowseScreens.list(page(pager, 1), R.id.list_like, "Neon Skyline"), "Neon Skyline");
    }

    /** Adds a like of hana's to the server's data, as its operators would. */
    private static com.google.gson.JsonObject hanaLikes(String type, String id) {
        com.google.gson.JsonObject like = new com.google.gson.JsonObject();
        // Every added row carries mcode "30001", the logged-in user's code, together with the
        // given type and id.
        like.addProperty("mcode", "30001");
        like.addProperty("type", type);
        like.addProperty("id", id);
        // The shared table is changed here, and read in unlikedSongsLeaveTheList, under the lock
        // of TestServer.data().
        synchronized (TestServer.data()) {
            TestServer.data().table("likes").add(like);
        }
        // The row itself is returned so a test can later check whether the server removed it.
        return like;
    }

    @Test
    public void unlikedSongsLeaveTheList() {
        // hana also likes Starlight (as the server's operators set it up)
        com.google.gson.JsonObject like = hanaLikes("song", "1020");
        LikeListActivity likes = BrowseScreens.open(LikeListActivity.class, NavigationUtils::goto_LikeActivity);
        View page = page((ViewPager) likes.findViewById(R.id.pager_history_list), 0);
        AbsListView songs = BrowseScreens.list(page, R.id.list_like_select, "Starlight");
        // Tapping a row's info area selects it, and the select-option bar shows the like-cancel
        // button.
        AppStart.tap(BrowseScreens.scrolledTo(songs, "Starlight").findViewById(R.id.list_item_info_main));
        AppStart.tap(page.findViewById(R.id.layout_item_select_option).findViewById(R.id.button_select_like_cancel));
        BrowseScreens.waitFor(() -> !rows(songs.getAdapter(), songs).contains("Starlight"));
        assertTrue(rows(songs.getAdapter(), songs).contains("Blue Night"));
        synchronized (TestServer.data()) {
            // The unlike removed the added row from the server's likes table, not just from the
            // list.
            assertTrue(!TestServer.data().table("likes").contains(like));
        }
    }

    @Test
    public void aVideoTappedTwiceIsNoLongerMarked() {
        // hana also likes Alone (Official MV) (as the server's operators set it up)
        Runnable restore = TestServer.keep("likes");
        hanaLikes("vod", "5002");
        try {
            LikeListActivity likes = BrowseScreens.open(LikeListActivity.class, NavigationUtils::goto_LikeActivity);
            ViewPager pager = likes.findViewById(R.id.pager_history_list);
            // Page 3 is the videos page of the likes screen.
            BrowseScreens.tapTab(likes.findViewById(R.id.layout_tabs), 3);
            AbsListView videos = BrowseScreens.list(page(pager, 3), R.id.list_like_select, "Alone (Official MV)");
            AppStart.tap(BrowseScreens.shown(videos, "Alone (Official MV)").findViewById(R.id.list_item_info_main));
            // The row is looked up again after each tap, so the check uses the row as it is
            // currently bound. The first tap selects it, and the second must clear the selection.
            assertTrue(BrowseScreens.shown(videos, "Alone (Official MV)").findViewById(R.id.list_item_info_main).isSelected());
            AppStart.tap(BrowseScreens.shown(videos, "Alone (Official MV)").findViewById(R.id.list_item_info_main));
            assertTrue("the row still shows as selected",
                    !BrowseScreens.shown(videos, "Alone (Official MV)").findViewById(R.id.list_item_info_main).isSelected());
        } finally {
            restore.run();
        }
    }

    @Test
    public void recentlyPlayedShowsTheNewestFirst() {
        RecentListenListActivity recent = BrowseScreens.open(RecentListenListActivity.class,
                NavigationUtils::goto_RecentListenActivity);
        ViewPager pager = recent.findViewById(R.id.pager_history_list);
        // Recently played has three pages: songs, my chart and videos.
        assertEquals(3, pager.getAdapter().getCount());
        AbsListView songs = BrowseScreens.list(page(pager, 0), R.id.list_like_select, "Run Away");
        BrowseScreens.shown(songs, "Run Away");
        List<String> shown = rows(songs.getAdapter(), songs);
        // Run Away is listed before Blue Night, and Stay is not listed at all.
        assertTrue(shown.toString(), shown.indexOf("Run Away") < shown.indexOf("Blue Night") && !shown.contains("Stay"));

        // my chart: the songs hana played; the videos she watched, the newest first
        View tabs = recent.findViewById(R.id.layout_tabs);
        titlesWhole(tabs);
        AppStart.tap(BrowseScreens.tab(tabs, 1));
        AbsListView chart = BrowseScreens.list(page(pager, 1), R.id.list_like_select, "Run Away");
        BrowseScreens.shown(chart, "Run Away");
        // My chart also leaves out Stay.
        assertTrue(!rows(chart.getAdapter(), chart).contains("Stay"));
        AppStart.tap(BrowseScreens.tab(tabs, 2));
        AbsListView videos = BrowseScreens.list(page(pager, 2), R.id.list_like_select, "Alone (Official MV)");
        BrowseScreens.shown(videos, "Alone (Official MV)");
        shown = rows(videos.getAdapter(), videos);
        // Videos are ordered newest first, so Alone (Official MV) comes before Long Way Home
        // (Official MV).
        assertTrue(shown.toString(), shown.indexOf("Alone (Official MV)") < shown.indexOf("Long Way Home (Official MV)"));
    }
}

/*
 * Tests the public-playlist screens against the test server: the popular-creator ranking and the
 * follow button, a creator's page, and one of that creator's lists as another user sees it. It
 * also covers the hub's sections and the browse screen's tabs, leading on to a creator's followers
 * and the service guide. Each test runs logged in, opens its screen through the app's navigation
 * helpers, waits for the server's data, then checks order, visibility and which screen opens next.
 * A follow is checked in the server's data, not on the screen.
 */
package com.cj.android.mnet.publicplaylist;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.playlist.PlaylistScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Public playlists: the hub, popular creators with follow, a creator's page. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")   // a tall phone: the lists are on screen
public class PublicPlaylistTest {

    @Before
    public void logIn() {
        // Every test runs as a logged-in user. Logging out in the After step keeps that user from
        // carrying over into the next test.
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    /**
     * Returns true only when the server's follows table has a row for user code who whose type is
     * "user" and whose id is maker. A row with the same id but another type does not count.
     */
    private static boolean follows(String who, String maker) {
        // Rows are filtered by mcode first, so another user's follow of the same maker is ignored.
        for (JsonElement e : TestServer.data().where("follows", "mcode", who)) {
            if ("user".equals(e.getAsJsonObject().get("type").getAsString())
                    && maker.equals(e.getAsJsonObject().get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void popularCreatorsAreRankedAndOneIsFollowed() {
        PopularCreatorListActivity creators = BrowseScreens.open(PopularCreatorListActivity.class,
                NavigationUtils::goto_PopularCreatorListActivity);
        AbsListView list = BrowseScreens.list(creators.getWindow().getDecorView(), R.id.list_popular_creator, "junny");
        List<String> shown = rows(list.getAdapter(), list);
        // Ranking check: the top creator's row must come before the second creator's row in
        // adapter order. On failure, the message prints the whole row list.
        assertTrue(shown.toString(), shown.indexOf("junny") < shown.indexOf("minji"));

        // The top row and both buttons are checked against the tall screen set in the class's
        // Config qualifiers.
        AppStart.shownRow(list, "junny");
        AppStart.onScreen(creators.findViewById(R.id.button_service_guide));
        AppStart.onScreen(creators.findViewById(R.id.button_more));
        // Tapping the follow icon on the second creator's row should lead the server to record
        // that user 30001 follows maker 30003. The wait ends once the follows helper finds that
        // row.
        AppStart.tap(AppStart.shownRow(list, "minji").findViewById(R.id.image_rss_btn));
        BrowseScreens.waitFor(() -> follows("30001", "30003"));
    }

    @Test
    public void aCreatorsPageShowsTheirPublicLists() {
        UserPublicPlaylistActivity page = BrowseScreens.open(UserPublicPlaylistActivity.class,
                a -> NavigationUtils.goto_UserPublicPlaylistActivity(a, 30002));
        AbsListView lists = BrowseScreens.list(page.getWindow().getDecorView(), R.id.list_public_playlist, "Indie picks");
        AppStart.shownRow(lists, "Indie picks");
        AppStart.shownRow(lists, "Late night drive");
        AppStart.onScreen(page.findViewById(R.id.text_user_name));

        // one of junny's lists, as hana sees it: its maker and likes, and no "Edit info"
        AppStart.tap(AppStart.shownRow(lists, "Indie picks").findViewById(R.id.layout_item));
        // Tapping the row is expected to start the list-detail screen, which the test then uses as
        // the current activity.
        com.cj.android.mnet.playlist.PlaylistDetailListActivity list = AppStart.next(com.cj.android.mnet.playlist.PlaylistDetailListActivity.class);
        View screen = list.getWindow().getDecorView();
        // The header is checked only once its sub-subtitle view is seen, so the title and buttons
        // below are read after the list's details are filled in.
        BrowseScreens.waitFor(() -> BrowseScreens.seen(screen, R.id.detail_content_info_subsubtitle) != null);
        View header = BrowseScreens.seen(screen, R.id.new_header);
        assertEquals("Indie picks", ((TextView) header.findViewById(R.id.detail_content_info_title)).getText().toString());
        AppStart.onScreen(header.findViewById(R.id.detail_content_info_subsubtitle));
        assertTrue(header.findViewById(R.id.layout_content_function_like).isShown() && header.findViewById(R.id.detail_content_header_info_function_more).isShown());
        assertTrue(!header.findViewById(R.id.detail_content_header_info_function_edit).isShown());
    }

    @Test
    public void theHubShowsTheMostViewedPublicLists() {
        MainPlaylistActivity hub = BrowseScreens.open(MainPlaylistActivity.class, NavigationUtils::goto_MainPlaylistActivity);
        // Waits until a public list's title appears in the hub before checking that a private list
        // is absent.
        BrowseScreens.waitFor(() -> AppStart.texts(hub).contains("Study focus"));
        assertTrue(!AppStart.texts(hub).contains("Gym mix"));   // a private list is not shown
        AppStart.onScreen(BrowseScreens.withText(hub.getWindow().getDecorView(), "Study focus"));
        // the lower sections: a public video list, the four creators as their chart ranks them, the newest TV-music list
        for (String shown : new String[] {"Stage moments", "junny", "minji", "Show stage hits"}) {
            TextView item = BrowseScreens.withText(hub.getWindow().getDecorView(), shown);
            assertTrue(shown + " is not in the hub", item != null);
            // Each item is scrolled into view before its visibility check, because the lower
            // sections start below the first screen.
            AppStart.onScreen(AppStart.scrollTo(item));
        }
        // The first creator slot must hold the same creator that ranks first on the creator chart.
        assertEquals("junny", ((TextView) hub.findViewById(R.id.playlist_main_write1_title)).getText().toString());
    }

    @Test
    public void browsingListsAndCreatorsThenACreatorsFollowersAndTheGuide() {
        NewPublicPlaylistActivity browse = BrowseScreens.open(NewPublicPlaylistActivity.class, NavigationUtils::goto_PublicPlaylistActivity);
        android.support.v4.view.ViewPager pager = browse.findViewById(R.id.pager_public_playlist);
        assertEquals(3, pager.getAdapter().getCount());   // music, video, creators
        AbsListView music = BrowseScreens.list(pager, R.id.list_public_playlist, "Indie picks");
        AppStart.shownRow(music, "Study focus");
        AppStart.onScreen(BrowseScreens.seen(music, R.id.button_more));
        List<String> shown = rows(music.getAdapter(), music);
        // The music tab must hold public music lists only: no private list and no video list.
        assertTrue(shown.toString(), shown.contains("Study focus") && !shown.contains("Gym mix") && !shown.contains("Stage videos"));
        // Switches to the creators tab by its label. The pager keeps more than one page, so the
        // list is picked by a creator's name that it must show.
        PlaylistScreens.tab(browse, R.id.layout_tabs, "Creators");
        AbsListView creators = BrowseScreens.list(pager, R.id.list_popular_creator, "junny");
        assertTrue(rows(creators.getAdapter(), creators).contains("minji"));
        AppStart.shownRow(creators, "junny");

        // a creator's followers, then the guide of the creator screens
        UserPublicPlaylistActivity page = BrowseScreens.open(UserPublicPlaylistActivity.class,
                a -> NavigationUtils.goto_UserPublicPlaylistActivity(a, 30002));
        // The follower tap below is made only after this private field, read by reflection, is
        // set.
        BrowseScreens.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(page, "mUserPublicPlaylistDataSet") != null);   // the creator's info arrived
        AppStart.tap(page.findViewById(R.id.user_public_playlist_follower));
        // Robolectric records a started activity instead of running it, so the follower screen is
        // built by hand from the recorded intent.
        Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        FollowerlistActivity followers = org.robolectric.Robolectric.buildActivity(FollowerlistActivity.class, next).setup().get();
        // Both the viewing user and the other creator must be listed as followers.
        AbsListView who = BrowseScreens.list(followers.getWindow().getDecorView(), R.id.list_follower, "hana");
        AppStart.shownRow(who, "hana");
        AppStart.shownRow(who, "minji");

        // The guide button is on the creator page, so the tap goes there, and the next recorded
        // intent starts the guide.
        AppStart.tap(BrowseScreens.seen(page.getWindow().getDecorView(), R.id.service_guide_action_bar));
        org.robolectric.android.controller.ActivityController<ServiceGuideActivity> guide = org.robolectric.Robolectric
                .buildActivity(ServiceGuideActivity.class, org.robolectric.Shadows.shadowOf(page).getNextStartedActivity()).setup();
        // The guide's pager must hold three pages.
        assertEquals(3, ((android.support.v4.view.ViewPager) guide.get().findViewById(R.id.view_pager)).getAdapter().getCount());
        AppStart.onScreen(BrowseScreens.withText(guide.get().getWindow().getDecorView(), "Public playlists"));
        AppStart.tap(guide.get().findViewById(R.id.button_close));
        // The close button must finish the guide. The controller is then destroyed so the activity
        // does not outlive the test.
        assertTrue(guide.get().isFinishing());
        guide.destroy();
    }
}

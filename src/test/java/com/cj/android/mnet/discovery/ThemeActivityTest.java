package com.cj.android.mnet.discovery;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Curation (issue 8, job 5): theme playlists and the My Tune empty screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /** No logged-in user is left for the next test (the app keeps it in memory). */
    @org.junit.After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** The row of the list that shows the text. */
    private static View rowOf(android.widget.AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (BrowseScreens.withText(v, text) != null) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void pickingTagsGivesThePlaylistsCarryingThemAll() {
        ThemeActivity theme = BrowseScreens.open(ThemeActivity.class, NavigationUtils::goto_ThemeActivity);
        final View tags = theme.findViewById(R.id.curation_theme_selection_layout);
        BrowseScreens.waitFor(() -> BrowseScreens.withText(tags, "night") != null && BrowseScreens.withText(tags, "Rain") != null);

        BrowseScreens.withText(tags, "Rain").performClick();
        final AdapterView<?> playlists = theme.findViewById(R.id.select_theme_layout);
        BrowseScreens.waitFor(() -> playlists.getAdapter() != null
                && rows(playlists.getAdapter(), playlists).contains("Night rain"));
        List<String> shown = rows(playlists.getAdapter(), playlists);
        assertTrue(shown.toString(), shown.contains("Rainy day ballads") && !shown.contains("Late night drive"));

        // a second tag narrows the playlists to those carrying both
        BrowseScreens.withText(tags, "night").performClick();
        BrowseScreens.waitFor(() -> !rows(playlists.getAdapter(), playlists).contains("Rainy day ballads"));
        assertEquals(1, playlists.getAdapter().getCount());
        assertTrue(rows(playlists.getAdapter(), playlists).contains("Night rain"));
    }

    @Test
    public void myTuneEmptyScreenLeadsBackHome() {
        MyTuneEmptyActivity empty = BrowseScreens.open(MyTuneEmptyActivity.class, NavigationUtils::goto_MyTuneEmptyActivity);
        BrowseScreens.idle();
        empty.findViewById(R.id.button_go_to_hd_music).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void musicStylerShowsTodaysPicksAndItsStyleTab() {
        MusicStylerActivity styler = BrowseScreens.open(MusicStylerActivity.class, NavigationUtils::goto_MusicStylerActivity);
        android.support.v4.view.ViewPager pager = styler.findViewById(R.id.pager_music_styler);
        assertEquals(2, pager.getAdapter().getCount());
        BrowseScreens.list(pager, R.id.list_toady, "Styler: city nights");

        pager.setCurrentItem(1);
        android.widget.AbsListView style = BrowseScreens.list(pager, R.id.list_music_styler, "Styler: bright pop");
        assertTrue(!rows(style.getAdapter(), style).contains("Styler: slow mornings"));
    }

    @Test
    public void tvMusicTabsShowThePlaylistsOfTheirCategory() {
        TvMusicActivity tv = BrowseScreens.open(TvMusicActivity.class, NavigationUtils::goto_TvMusicActivity);
        android.support.v4.view.ViewPager pager = tv.findViewById(R.id.pager_tv_music);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        BrowseScreens.idle();
        View drama = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        android.widget.AbsListView list = BrowseScreens.list(drama, R.id.list_music_styler, "Drama OST picks");
        assertTrue(!rows(list.getAdapter(), list).contains("Show stage hits"));

        // a playlist opens its songs
        int row = rows(list.getAdapter(), list).indexOf("Drama OST picks");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        android.app.Activity detail = org.robolectric.Robolectric.buildActivity(
                com.cj.android.mnet.playlist.PlaylistDetailListActivity.class, shadowOf(tv).getNextStartedActivity()).setup().get();
        android.widget.AbsListView songs = BrowseScreens.list(detail.getWindow().getDecorView(),
                R.id.playlist_individual_dnd_listview, "Long Way Home");
        assertTrue(rows(songs.getAdapter(), songs).contains("Summer Rain"));
    }

    @Test
    public void stylerCreatorsCanBeFollowed() {
        android.app.Activity any = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.fenretra.app.testsupport.TestServer.start();
        com.fenretra.app.testsupport.AppStart.login(any, "hana@example.com", "hana1234");

        MusicStylerCreatorListActivity creators = BrowseScreens.open(MusicStylerCreatorListActivity.class,
                NavigationUtils::goto_MusicStylerCreatorListActivity);
        android.widget.AbsListView list = BrowseScreens.list(creators.getWindow().getDecorView(),
                R.id.list_popular_creator, "junny");
        // a tap turns the follow over (the server's data may already have hana following junny)
        final boolean followed = rowOf(list, "junny").findViewById(R.id.image_rss_btn).isSelected();
        rowOf(list, "junny").findViewById(R.id.image_rss_btn).performClick();
        // the list is asked again and shows the new state
        BrowseScreens.waitFor(() -> rows(list.getAdapter(), list).contains("junny") && rowOf(list, "junny").findViewById(R.id.image_rss_btn).isSelected() != followed);
        // a second tap turns it back (the server's data is shared by later tests)
        rowOf(list, "junny").findViewById(R.id.image_rss_btn).performClick();
        BrowseScreens.waitFor(() -> rows(list.getAdapter(), list).contains("junny") && rowOf(list, "junny").findViewById(R.id.image_rss_btn).isSelected() == followed);
    }
}

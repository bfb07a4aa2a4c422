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
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Curation: theme playlists and the My Tune empty screen. */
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

    /** Whether the row on screen shows the text. */
    private static boolean shows(View row, String text) {
        return BrowseScreens.texts(row, new java.util.ArrayList<String>()).contains(text);
    }

    @Test
    public void pickingTagsGivesThePlaylistsCarryingThemAll() {
        ThemeActivity theme = BrowseScreens.open(ThemeActivity.class, NavigationUtils::goto_ThemeActivity);
        final View tags = theme.findViewById(R.id.curation_theme_selection_layout);
        BrowseScreens.waitFor(() -> BrowseScreens.withText(tags, "night") != null && BrowseScreens.withText(tags, "Rain") != null);

        // before a pick, the screen says how to get playlists
        AppStart.onScreen(BrowseScreens.withText(theme.findViewById(R.id.unselect_theme_layout), NO_PLAYLISTS));

        AppStart.tap(BrowseScreens.withText(tags, "Rain"));
        final AdapterView<?> playlists = theme.findViewById(R.id.select_theme_layout);
        BrowseScreens.waitFor(() -> playlists.getAdapter() != null
                && rows(playlists.getAdapter(), playlists).contains("Night rain"));
        List<String> shown = rows(playlists.getAdapter(), playlists);
        assertTrue(shown.toString(), shown.contains("Rainy day ballads") && !shown.contains("Late night drive"));
        BrowseScreens.shown(playlists, "Night rain");

        // a second tag narrows the playlists to those carrying both
        AppStart.tap(BrowseScreens.withText(tags, "night"));
        BrowseScreens.waitFor(() -> !rows(playlists.getAdapter(), playlists).contains("Rainy day ballads"));
        assertEquals(1, playlists.getAdapter().getCount());
        BrowseScreens.shown(playlists, "Night rain");

        // a third tag no playlist carries: the list goes and the screen says so again
        AppStart.tap(BrowseScreens.withText(tags, "Indie"));
        final View none = BrowseScreens.withText(theme.findViewById(R.id.unselect_theme_layout), NO_PLAYLISTS);
        BrowseScreens.waitFor(() -> playlists.getVisibility() == View.GONE);
        AppStart.onScreen(none);
    }

    private static final String NO_PLAYLISTS = "No playlists yet: pick themes below to see the playlists that carry them all.";

    @Test
    public void myTuneEmptyScreenLeadsBackHome() {
        MyTuneEmptyActivity empty = BrowseScreens.open(MyTuneEmptyActivity.class, NavigationUtils::goto_MyTuneEmptyActivity);
        BrowseScreens.idle();
        AppStart.tap(empty.findViewById(R.id.button_go_to_hd_music));
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }

    /**
     * A Music Styler link with a style tab opens that style's page: a page per
     * style title, each with its own playlists; the Life and Today tabs are a tap away.
     */
    @Test
    public void musicStylerLinkOpensTheStyleTabAndEachStyleShowsItsPlaylists() {
        MusicStylerActivity styler = (MusicStylerActivity) AppStart.follow(
                AppStart.openLink("mnetmobile://musicstyler?musicstyler_tab=style"));
        android.support.v4.view.ViewPager pager = styler.findViewById(R.id.pager_music_styler);
        View tabs = styler.findViewById(R.id.layout_tabs);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        AppStart.onScreen(BrowseScreens.tab(tabs, 5));
        android.widget.AbsListView style = BrowseScreens.list(BrowseScreens.page(pager, 2), R.id.list_music_styler, "Styler: slow mornings");
        BrowseScreens.shown(style, "Styler: slow mornings");
        assertTrue(!rows(style.getAdapter(), style).contains("Styler: bright pop"));

        AppStart.tap(BrowseScreens.tab(tabs, 1));
        android.widget.AbsListView life = BrowseScreens.list(BrowseScreens.page(pager, 1), R.id.list_music_styler, "Styler: bright pop");
        // the day it was last changed, as yyyy.MM.dd
        assertTrue(shows(BrowseScreens.shown(life, "Styler: bright pop"), "2026.12.10"));
        assertTrue(!rows(life.getAdapter(), life).contains("Styler: slow mornings"));

        AppStart.tap(BrowseScreens.tab(tabs, 0));
        android.widget.AbsListView today = BrowseScreens.list(BrowseScreens.page(pager, 0), R.id.list_toady, "Styler: city nights");
        // each of today's picks is labelled with its style
        assertTrue(shows(BrowseScreens.shown(today, "Styler: city nights"), "Life"));
        assertTrue(shows(BrowseScreens.shown(today, "Styler: slow mornings"), "Style"));
    }

    @Test
    public void tvMusicTabsShowThePlaylistsOfTheirCategory() {
        TvMusicActivity tv = BrowseScreens.open(TvMusicActivity.class, NavigationUtils::goto_TvMusicActivity);
        android.support.v4.view.ViewPager pager = tv.findViewById(R.id.pager_tv_music);
        assertEquals(6, pager.getAdapter().getCount());
        AppStart.tap(BrowseScreens.tab(tv.findViewById(R.id.layout_tabs), 1));
        View drama = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        android.widget.AbsListView list = BrowseScreens.list(drama, R.id.list_music_styler, "Drama OST picks");
        assertTrue(!rows(list.getAdapter(), list).contains("Show stage hits"));

        // a playlist opens its songs
        BrowseScreens.tapRow(list, "Drama OST picks");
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
        // the day of the creator's newest list, as yyyy.MM.dd
        assertTrue(shows(BrowseScreens.shown(list, "junny"), "2026.12.15"));
        // while the list is asked again after a follow, it has been told that its rows went: it counts
        // the rows its adapter holds, and draws its next frame with them
        android.content.BroadcastReceiver frame = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                assertEquals(list.getAdapter().getCount(), list.getCount());
                BrowseScreens.drawFrame(list);
            }
        };
        android.support.v4.content.LocalBroadcastManager.getInstance(creators).registerReceiver(frame,
                new android.content.IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));
        // a tap turns the follow over (the server's data may already have hana following junny)
        final boolean followed = BrowseScreens.shown(list, "junny").findViewById(R.id.image_rss_btn).isSelected();
        AppStart.tap(BrowseScreens.shown(list, "junny").findViewById(R.id.image_rss_btn));
        // the list is asked again and shows the new state
        BrowseScreens.waitFor(() -> rows(list.getAdapter(), list).contains("junny") && rowOf(list, "junny").findViewById(R.id.image_rss_btn).isSelected() != followed);
        // a second tap turns it back (the server's data is shared by later tests)
        AppStart.tap(BrowseScreens.shown(list, "junny").findViewById(R.id.image_rss_btn));
        BrowseScreens.waitFor(() -> rows(list.getAdapter(), list).contains("junny") && rowOf(list, "junny").findViewById(R.id.image_rss_btn).isSelected() == followed);
        android.support.v4.content.LocalBroadcastManager.getInstance(creators).unregisterReceiver(frame);
    }
}

/*
 * Robolectric tests drive the playlist detail screen for server playlists 4302 and 4005 as a
 * logged-in user, through the shared BrowseScreens, AppStart and PlaylistScreens helpers. Each
 * test opens the screen through NavigationUtils, taps its views, and then checks rows, the play
 * queue or the backing TestServer data. Server-side effects such as removing duplicates or
 * reordering are awaited with BrowseScreens.waitFor before the stored song list is asserted.
 */
package com.cj.android.mnet.playlist;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import org.robolectric.shadows.ShadowDialog;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Playlist detail: a server playlist's items, edit mode, duplicates removed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailListActivityTest {

    /**
     * Runs before every test, so each screen opens for a logged-in user; logOut below undoes it
     * after every test.
     */
    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")   // a tall phone: the list's rows are on it
    public void duplicatesAreRemovedFromAServerPlaylist() {
        // Opens server playlist 4302, the fixture with a repeated song, through the same
        // navigation call the app uses.
        PlaylistDetailListActivity detail = BrowseScreens.open(PlaylistDetailListActivity.class,
                a -> NavigationUtils.goto_PlaylistDetailListActivity(a, "4302", "01"));
        // The list is located with "Falling Slowly", a song of this playlist, so the rows read
        // below belong to the loaded playlist.
        AbsListView list = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_individual_dnd_listview, "Falling Slowly");
        List<String> shown = rows(list.getAdapter(), list);
        // The fixture holds Blue Night twice, so two equal rows exist before removal; the stored
        // list below drops from four songs to three.
        assertEquals(2, Collections.frequency(shown, "Blue Night"));
        AppStart.shownRow(list, "Alone");
        AppStart.onScreen(BrowseScreens.seen(detail.getWindow().getDecorView(), R.id.detail_content_info_title));

        // the header action bar: edit, remove duplicates, done
        AppStart.tap(BrowseScreens.seen(list, R.id.playlist_templist_edit));
        AppStart.tap(BrowseScreens.seen(detail.getWindow().getDecorView(), R.id.text_edit_mode_remove_duplication));
        AppStart.tap(BrowseScreens.seen(detail.getWindow().getDecorView(), R.id.text_edit_mode_completed));
        // Polls the server copy until it holds three songs, since saving finishes asynchronously
        // after tapping done.
        BrowseScreens.waitFor(() -> TestServer.data().find("playlists", "PLAY_NO", "4302").getAsJsonArray("songs").size() == 3);
        // the last of equal songs stays (nothing is playing)
        assertEquals("[\"1002\",\"1001\",\"1003\"]", TestServer.data().find("playlists", "PLAY_NO", "4302").getAsJsonArray("songs").toString());
    }

    /** A celebrity's list: Songs, Videos and Magazine tabs with rows and no empty message; an article's row opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCelebritysListShowsItsSongsVideosAndArticles() throws Exception {
        // Playlist 4005 opens as a celebrity list, with a tab strip and pager instead of the
        // single editable list.
        PlaylistDetailListActivity detail = BrowseScreens.open(PlaylistDetailListActivity.class,
                a -> NavigationUtils.goto_PlaylistDetailListActivity(a, "4005", "01"));
        View strip = detail.findViewById(R.id.layout_tabs);
        // Waits until the strip's texts, collected into the fresh list, read exactly the three tab
        // labels with their counts.
        BrowseScreens.waitFor(() -> BrowseScreens.texts(strip, new ArrayList<String>()).toString().equals("[Songs 6, Videos 2, Magazine 2]"));
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.pager_star_secommend_playlist);
        // The arrays are parallel: tab i is paired with pager page i and the first row expected on
        // it.
        String[] tabs = {"Songs 6", "Videos 2", "Magazine 2"}, first = {"Night Drive", "[MV] Blue Night (Official MV)", "Spring playlist guide"};
        AbsListView list = null;
        // When the loop ends, list holds the Magazine tab's list, which is where the article row
        // is tapped next.
        for (int i = 0; i < tabs.length; i++) {
            PlaylistScreens.tab(detail, R.id.layout_tabs, tabs[i]);
            View page = BrowseScreens.page(pager, i);
            list = page.findViewById(R.id.list_chart);
            AppStart.shownRow(list, first[i]);
            // A page with rows must not show its empty-data message.
            assertEquals(View.GONE, page.findViewById(R.id.tv_no_data_text).getVisibility());
        }
        // the article opens in the web view, at the address the app shares it under
        AppStart.tap(AppStart.shownRow(list, "Interview: Blue Harbor").findViewById(R.id.layout_video_main));
        // The activity started from the detail screen by that tap.
        Activity web = AppStart.follow(detail);
        assertEquals(com.cj.android.mnet.webview.CommonWebView.class, web.getClass());
        // The expected address is the test server's base followed by the content path of article
        // 5002.
        String article = TestServer.start() + "/m/m2/contents/5002";
        assertEquals(article, org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        String shown = com.cj.android.mnet.webview.CommonWebViewTest.page(article);
        // The page text is passed as the failure message, so a failing run prints what the web
        // view showed.
        assertTrue(shown, shown.contains("Interview: Blue Harbor") && shown.contains("On their new album"));
    }

    /**
     * Only these titles count as song rows; other row texts are left out by the filter below.
     */
    private static final List<String> SONGS = Arrays.asList("Blue Night", "Alone", "Falling Slowly");

    /**
     * Returns the song titles in the list's current order, keeping repeats, so drag and sort
     * results can be compared as one string.
     */
    private static List<String> songs(AbsListView list) {
        List<String> out = new ArrayList<String>();
        for (String t : rows(list.getAdapter(), list)) {
            if (SONGS.contains(t)) {
                out.add(t);
            }
        }
        return out;
    }

    @Test
    @Config(qualifiers = "h2000dp")   // a tall screen: the rows to drag are on it
    public void aServerPlaylistIsPlayedSelectedSortedDraggedAndSearched() {
        // A tall screen keeps all four rows laid out, so they can be dragged without scrolling.
        PlaylistDetailListActivity detail = BrowseScreens.open(PlaylistDetailListActivity.class,
                a -> NavigationUtils.goto_PlaylistDetailListActivity(a, "4302", "01"));
        AbsListView list = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_individual_dnd_listview, "Falling Slowly");

        // play all (the header's button): the list becomes the play queue
        AppStart.tap(BrowseScreens.seen(list, R.id.textview_content_function_radio));
        // Collects song IDs from the player's list after play all; the queue follows the playlist
        // order, repeats included.
        List<String> queue = new ArrayList<String>();
        for (Object item : AudioPlayListManager.getInstance(detail).getPlayList()) {
            queue.add(((MusicPlayItem) item).getSongId());
        }
        assertEquals("[1001, 1002, 1001, 1003]", queue.toString());

        // a selected song gets the option bar; Add with "play at once" plays the chosen list, the added song first
        AppStart.tap(AppStart.shownRow(list, "Alone").findViewById(R.id.list_item_info_main));
        // Selecting a row brings up the screen's option bar, whose Add button opens the mini
        // playlist dialog.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_item_select_option).getVisibility());
        AppStart.tap(detail.findViewById(R.id.layout_item_select_option).findViewById(R.id.button_select_add));
        // The mini dialog appears asynchronously, so the test waits for it before reading it.
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null);
        android.app.Dialog mini = PlaylistScreens.miniDialog();
        AppStart.tap(BrowseScreens.withText(mini.findViewById(R.id.playlist_mini_main_layout), detail.getString(R.string.playlist_mini_play_at_once)));
        // With "play at once" chosen, tapping "Gym mix" adds the selected song there and plays
        // that list.
        BrowseScreens.tapRow(BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, "Gym mix"), "Gym mix");
        BrowseScreens.waitFor(() -> BrowseScreens.queue(detail).contains("1007"));
        // The queue becomes Gym mix's eight songs followed by the added 1002.
        assertEquals("[1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1002]", BrowseScreens.queue(detail).toString());
        // Although 1002 is last in the queue, it is the item playing.
        assertEquals("1002", AudioPlayListManager.getInstance(detail).getPlayItem().getSongId());

        // edit: drag a song to the top, sort by artist (stable); completing stores the order
        AppStart.tap(BrowseScreens.seen(list, R.id.playlist_templist_edit));
        // Drags Alone (1002) above the first Blue Night, making it the top row.
        PlaylistScreens.drag(list, "Alone", "Blue Night");
        assertEquals("[Alone, Blue Night, Blue Night, Falling Slowly]", songs(list).toString());
        AppStart.tap(BrowseScreens.seen(detail.getWindow().getDecorView(), R.id.text_edit_mode_sort));
        // The sort button opens a list dialog, taken as the latest dialog shown.
        ListDialog sort = (ListDialog) ShadowDialog.getLatestDialog();
        sort.listview.performItemClick(null, 2, 2);   // by artist: Blue Orbit, then Hana Yoon
        // The sort is stable: Alone and Falling Slowly, both by Blue Orbit, keep their order, and
        // the two Blue Night rows by Hana Yoon follow.
        assertEquals("[Alone, Falling Slowly, Blue Night, Blue Night]", songs(list).toString());
        AppStart.tap(BrowseScreens.seen(detail.getWindow().getDecorView(), R.id.text_edit_mode_completed));
        // Polls until the server stores 1002 first, the sign that completing the edit saved the
        // new order.
        BrowseScreens.waitFor(() -> TestServer.data().find("playlists", "PLAY_NO", "4302").getAsJsonArray("songs").get(0).getAsString().equals("1002"));
        // Alone=1002, Falling Slowly=1003 and Blue Night=1001 give the stored order [1002, 1003,
        // 1001, 1001].
        assertEquals("[\"1002\",\"1003\",\"1001\",\"1001\"]", TestServer.data().find("playlists", "PLAY_NO", "4302").getAsJsonArray("songs").toString());

        // search in the list
        BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_individual_dnd_listview, "Falling Slowly");
        // The search button sits in the list's header, like the edit button.
        AppStart.tap(BrowseScreens.seen(list, R.id.playlist_templist_search));
        EditText query = detail.findViewById(R.id.playlist_search_edit_text);
        AppStart.onScreen(query);
        query.setText("fall");
        // The search runs on the keyboard's search action, not on each typed character.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AbsListView found = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_search_list_view, "Falling Slowly");
        // Lowercase "fall" matches only "Falling Slowly" among the playlist's songs.
        assertEquals("[Falling Slowly]", songs(found).toString());
        AppStart.shownRow(found, "Falling Slowly");
    }
}

/*
 * Tests the search screen, opened from the top bar: the keyword screen with popular keywords, the
 * issue line and recent keywords, suggestions while typing, and the result pages and tabs. The
 * result checks cover filtering, playing, paging, empty results and the screens that rows open.
 * The voice search path and a failing later page in the magazine grids are covered too. Setup
 * starts the server, snapshots its songs table and builds the activity from the recorded intent;
 * cleanup restores the table and empties the queue. Helpers read a list by inflating every adapter
 * row and collecting its texts.
 */
package com.cj.android.mnet.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.search.fragment.SearchAutoFragment;
import com.cj.android.mnet.search.fragment.SearchKeywordFragment;
import com.cj.android.mnet.search.fragment.SearchResultFragment;
import com.cj.enm.chmadi.CMPTActivity;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search: opened from the top bar, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Rebuilt in each Before step from the intent that the top bar's search button started.
     */
    private SearchActivity activity;
    private EditText input;

    @Before
    public void openFromTopBar() {
        TestServer.start();
        // keep returns a Runnable that puts the songs table back. cleanUp runs it, so the songs
        // that the paging test adds are removed after that test.
        restore = TestServer.keep("songs");
        Activity host = Robolectric.setupActivity(Activity.class);
        // The bar is built inside a plain host activity, so that the test checks the search button
        // really starts the search screen.
        CommonTopTitleLayout bar = new CommonTopTitleLayout(host);
        bar.setSearchButtonView(true);
        bar.findViewById(R.id.button_search).performClick();
        // Robolectric records a started activity instead of launching it. The intent's target is
        // asserted, and the same intent builds the search activity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        input = activity.findViewById(R.id.edit_search_input);
    }

    private Fragment shown() {
        // The fragment in the frame container tells the keyword, suggestion and result screens
        // apart.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The texts of every row the list's adapter makes, as the list would show them. */
    private static List<String> rows(Adapter adapter, ViewGroup parent) {
        List<String> out = new ArrayList<String>();
        // A null adapter gives an empty list instead of failing. Each row is made with no recycled
        // view, so the rows do not depend on scrolling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, parent), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Empty texts are skipped, and non-breaking spaces become plain spaces so that rows
        // compare with ordinary strings.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\u00A0', ' '));
        }
        // A nested AdapterView is read through its adapter, so rows that are not laid out are
        // counted too. Its child views are not walked as well, so no row is counted twice.
        if (v instanceof android.widget.AdapterView) {
            out.addAll(rows(((android.widget.AdapterView<?>) v).getAdapter(), (ViewGroup) v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void search(String keyword) {
        // Setting the text and then sending the search action behaves like the keyboard's search
        // key. Idling runs what that posts on the main looper.
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String recentStored() {
        // Recent keywords are stored as a JSON array string under this key. When nothing is saved,
        // the result is "".
        return activity.getSharedPreferences("SearchRecentPrefs", Context.MODE_PRIVATE).getString("RecentArray", "");
    }

    @Test
    public void keywordScreenShowsPopularKeywordsIssueAndRecentKeywords() {
        assertTrue(shown() instanceof SearchKeywordFragment);
        final TextView issue = activity.findViewById(R.id.tv_issue_title);
        // The issue line is filled from the server. This waits up to 10000 ms for it.
        TestServer.idleUntil(() -> "Neon Skyline is out now".contentEquals(issue.getText()), 10000);
        final ListView popular = activity.findViewById(R.id.list_popular);
        TestServer.idleUntil(() -> popular.getAdapter() != null && popular.getAdapter().getCount() > 1, 10000);
        List<String> popularRows = rows(popular.getAdapter(), popular);
        assertTrue(popularRows.toString(), popularRows.contains("Blue Night") && popularRows.contains("Rainy Window"));
        AppStart.onScreen(issue);
        // the popular tab, as the user taps it
        BrowseScreens.tapTab(activity.findViewById(R.id.layout_keyword_tab), 1);
        BrowseScreens.shown(popular, "Blue Night");

        // each search is kept, newest first, each keyword once
        search("night");
        search("blue");
        // "Night" differs from "night" only in case, so it replaces the older entry and moves to
        // the front. The sequence night, blue, Night leaves ["Night","blue"].
        search("Night");
        assertEquals("[\"Night\",\"blue\"]", recentStored());

        // back to the keyword screen: the recent list, delete one, delete all
        input.setText("");
        // Emptying the box and idling brings back the keyword screen with its recent list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchKeywordFragment);
        ListView recent = activity.findViewById(R.id.list_recent);
        // The adapter's count includes footer rows. Subtracting them leaves only the two keywords.
        assertEquals(2, recent.getAdapter().getCount() - recent.getFooterViewsCount());
        AppStart.tap(BrowseScreens.shown(recent, "Night").findViewById(R.id.button_searcrh_recent_del));
        assertEquals("[\"blue\"]", recentStored());
        BrowseScreens.shown(recent, "blue");
        // The footer row clears every keyword at once, leaving an empty array.
        AppStart.tap(BrowseScreens.seen(recent, R.id.search_recent_footer));
        assertEquals("[]", recentStored());
        // with none left, the list says so
        AppStart.onScreen(BrowseScreens.withText(activity.getWindow().getDecorView(), "No recent searches."));
    }

    @Test
    public void aRecentKeywordDeletedAfterScrollingIsTheOneItsRowShows() {
        // Ten searches are stored newest first, so k10 is the first row and k1 the last.
        for (int i = 1; i <= 10; i++) {
            search("k" + i);
        }
        input.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView recent = activity.findViewById(R.id.list_recent);
        BrowseScreens.shown(recent, "k10");
        // the user swipes down to the oldest keyword, so rows scrolled off the top are reused
        for (int n = 0; n < 20 && recent.getLastVisiblePosition() < recent.getAdapter().getCount() - 1; n++) {
            recent.scrollListBy(40);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        AppStart.tap(BrowseScreens.shown(recent, "k1").findViewById(R.id.button_searcrh_recent_del));
        // Deleting k1 must leave exactly k10 down to k2. If the button acted for some other
        // keyword, a different entry would be missing.
        assertEquals("[\"k10\",\"k9\",\"k8\",\"k7\",\"k6\",\"k5\",\"k4\",\"k3\",\"k2\"]", recentStored());
    }

    @Test
    public void grantingTheMicWithNoSpeechRecognizerShowsTheNoVoiceSearchDialog() {
        // The first tap shows an explanation dialog. Accepting it makes the activity request the
        // microphone permission.
        AppStart.tap(activity.findViewById(R.id.button_voice_search));
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the user allows the microphone; this device has no speech recognizer
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The permission result is delivered by hand, using the request code that the activity
        // used for its last request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        android.app.Dialog shownDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shownDialog.isShowing());
        assertTrue(BrowseScreens.withText(shownDialog.getWindow().getDecorView(), activity.getString(R.string.search_msg_no_voicesearch)) != null);
    }

    @Test
    public void typingShowsSuggestionsAndAnEmptyQueryGoesBack() {
        // Typing without submitting switches to the suggestion fragment.
        input.setText("ni");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchAutoFragment);
        final ListView list = activity.findViewById(R.id.list_search_auto_keyword);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000);
        List<String> suggestions = rows(list.getAdapter(), list);
        assertTrue(suggestions.toString(), suggestions.contains("Blue Night") && suggestions.contains("Night Drive"));
        // "Alone" does not contain "ni", so it must not be suggested.
        assertTrue(suggestions.toString(), !suggestions.contains("Alone"));
        BrowseScreens.shown(list, "Night Drive");

        // a blank query is not searched: the box is cleared and the keyword screen comes back
        search("   ");
        assertEquals("", input.getText().toString());
        assertTrue(shown() instanceof SearchKeywordFragment);
        // The blank query must not be stored as a recent keyword.
        assertEquals("[]", recentStored());
    }

    /** The "all" page's rows once the server answered: texts, and the views of each row. */
    private List<View> allPage(List<String> texts) {
        // Callable only after a search has switched to the result fragment.
        assertTrue(shown() instanceof SearchResultFragment);
        final RecyclerView all = activity.findViewById(R.id.list);
        TestServer.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0, 10000);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < all.getAdapter().getItemCount(); i++) {
            // Each position gets a fresh holder for its view type and is bound to it, so rows that
            // are off screen are read too. Texts go into the caller's list, and the row views are
            // returned.
            RecyclerView.ViewHolder h = all.getAdapter().createViewHolder(all, all.getAdapter().getItemViewType(i));
            all.getAdapter().bindViewHolder(h, i);
            collect(h.itemView, texts);
            views.add(h.itemView);
        }
        return views;
    }

    private String next() {
        // Each call takes the next recorded activity start, so consecutive calls return
        // consecutive intents.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void resultsShowTheAllPageAndFilteredTabs() {
        search("night");
        List<String> allTexts = new ArrayList<String>();
        allPage(allTexts);
        assertTrue(allTexts.toString(), allTexts.contains("Blue Night") && allTexts.contains("Midnight Bus"));
        // the all page shows the songs' rows and the albums' section on screen
        RecyclerView all = activity.findViewById(R.id.list);
        BrowseScreens.shown(all, "Night Drive");
        BrowseScreens.shown(all, "Albums (1)");

        // the songs tab: only songs matching the query
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager_search_result_list);
        View tabs = activity.findViewById(R.id.layout_result_tab);
        BrowseScreens.tapTab(tabs, 1);
        ListView songs = findList(pager, R.id.list_search_result_select, "Blue Night");
        List<String> songRows = rows(songs.getAdapter(), songs);
        assertTrue(songRows.toString(), songRows.contains("Night Drive"));

        // select a song and play the selection, the queue emptied first
        com.cj.android.mnet.music.BrowseScreens.clearQueue(activity);
        // The selection option bar is looked up in the page that holds the song list.
        View page = (View) songs.getParent();
        AppStart.tap(BrowseScreens.shown(songs, "Blue Night").findViewById(R.id.list_item_info_main));
        AppStart.tap(page.findViewById(R.id.layout_item_select_option).findViewById(R.id.button_select_listen));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.ArrayList<?> queue = AudioPlayListManager.getInstance(activity).getPlayList();
        assertEquals(1, queue.size());
        // 1001 is the id of the tapped song, the only one in the queue.
        assertEquals("1001", ((MusicPlayItem) queue.get(0)).getSongId());
        assertTrue(songRows.toString(), !songRows.contains("Alone"));

        // the albums tab; an album opens its detail
        BrowseScreens.tapTab(tabs, 2);
        ListView albumList = findList(pager, R.id.list_search_result, "Midnight Bus");
        BrowseScreens.tapRow(albumList, "Midnight Bus");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cj.android.mnet.detailnew.DetailContentActivity", detail.getComponent().getClassName());

        // the playlists tab: public playlists whose title or tags hold the query; one opens its list
        BrowseScreens.tapTab(tabs, 6);
        ListView lists = findList(pager, R.id.list_search_result, "Late night drive");
        assertTrue(!rows(lists.getAdapter(), lists).contains("Indie picks"));
        BrowseScreens.tapRow(lists, "Late night drive");
        assertEquals("com.cj.android.mnet.playlist.PlaylistDetailListActivity", next());
    }

    /** Puts back the server's songs a test added (set before each test). */
    private Runnable restore = () -> { };

    @After
    public void cleanUp() {
        restore.run();
        com.cj.android.mnet.music.BrowseScreens.clearQueue(activity);
    }

    @Test
    public void otherTabsAndTheMagazineAreFilteredPagedAndOpenTheirScreens() {
        // the all page: the magazine articles holding the query, in a grid; one opens the article
        search("li");
        List<String> allTexts = new ArrayList<String>();
        List<View> allRows = allPage(allTexts);
        // The query "li" matches the article title and the series name, but not the interview
        // title.
        assertTrue(allTexts.toString(), allTexts.contains("Spring playlist guide") && allTexts.contains("Playlists"));
        assertTrue(allTexts.toString(), !allTexts.contains("Interview: Blue Harbor"));
        // The magazine grid is in the last row of the all page. Clicking its first cell must open
        // the article screen with content id 5001.
        android.widget.GridView grid = allRows.get(allRows.size() - 1).findViewById(R.id.grid_list);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(CMPTActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5001", article.getStringExtra("contentId"));

        // artists, videos, lyrics and programs: only what holds the query; each row opens its page
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.pager_search_result_list);
        String detail = "com.cj.android.mnet.detailnew.DetailContentActivity";
        // Each entry holds a tab index, the id of its list, a text the list must show and open,
        // and a text it must not show.
        Object[][] tabs = {
                {3, R.id.list_search_result, "North Lights", "Hana Yoon"},
                {4, R.id.list_search_result_select, "Studio Live Session Ep.1 - Blue Orbit stage", "Blue Night (Official MV)"},
                {5, R.id.list_search_result, "City Lights", "Blue Night"},
                {7, R.id.list_search_result, "Studio Live Session", "M Countdown"}};
        View strip = activity.findViewById(R.id.layout_result_tab);
        for (Object[] tab : tabs) {
            BrowseScreens.tapTab(strip, (Integer) tab[0]);
            ListView list = findList(pager, (Integer) tab[1], (String) tab[2]);
            assertTrue(tab[3] + " on tab " + tab[0], !rows(list.getAdapter(), list).contains(tab[3]));
            // On tab 4, the row's kind badge is checked, and the row's image is tapped to open the
            // clip.
            if (tab[0].equals(4)) {
                // the clip's badge says its kind
                assertTrue(BrowseScreens.texts(BrowseScreens.shown(list, (String) tab[2]), new ArrayList<String>()).contains("Full episode"));
                AppStart.tap(BrowseScreens.shown(list, (String) tab[2]).findViewById(R.id.image_item_info));
            } else {
                BrowseScreens.tapRow(list, (String) tab[2]);
            }
            assertEquals("tab " + tab[0], detail, next());
        }

        // the magazine tab: its articles holding the query, in a grid on screen
        BrowseScreens.tapTab(strip, 8);
        // The magazine page's view is taken from the pager adapter's fragment at position 8.
        View magazine = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(8).getView();
        android.widget.GridView articles = magazine.findViewById(R.id.gv_list);
        BrowseScreens.waitFor(() -> articles.getAdapter() != null && rows(articles.getAdapter(), articles).contains("Spring playlist guide"));
        BrowseScreens.waitFor(() -> {
            BrowseScreens.drawFrame(magazine);   // the pager scrolls to the tab while it is drawn
            return BrowseScreens.seen(articles, R.id.tv_title) != null;
        });
        // a hit row: the picture inside the list's margin, its title and series beside it
        int[] pic = new int[2], title = new int[2], series = new int[2];
        View thumb = BrowseScreens.seen(articles, R.id.iv_thumbnail);
        thumb.getLocationOnScreen(pic);
        BrowseScreens.seen(articles, R.id.tv_title).getLocationOnScreen(title);
        BrowseScreens.seen(articles, R.id.tv_sub_title).getLocationOnScreen(series);
        // Horizontally, the picture starts right of the screen edge, the title starts past the
        // picture's right edge, and the series lines up with the title.
        assertTrue(pic[0] + " " + title[0], pic[0] > 0 && title[0] > pic[0] + thumb.getWidth() && series[0] == title[0]);
        // Vertically, the title starts above the picture's bottom, and the series sits below the
        // title.
        assertTrue(pic[1] + " " + title[1], title[1] < pic[1] + thumb.getHeight() && series[1] > title[1]);

        // paging: 51 songs hold the query, a page has 50; at the list's end the next page comes
        synchronized (TestServer.data()) {
            JsonArray songs = TestServer.data().table("songs");
            for (int i = 1; i <= 51; i++) {
                // Copies of the first song get ids 9101 to 9151 and names Encore 1 to Encore 51.
                // That gives 51 hits, one more than a page of 50.
                JsonObject song = songs.get(0).getAsJsonObject().deepCopy();
                song.addProperty("songid", String.valueOf(9100 + i));
                song.addProperty("songnm", "Encore " + i);
                songs.add(song);
            }
        }
        search("encore");
        // The pager is read again after the new search.
        pager = activity.findViewById(R.id.pager_search_result_list);
        BrowseScreens.tapTab(activity.findViewById(R.id.layout_result_tab), 1);
        final ListView songList = findList(pager, R.id.list_search_result_select, "Encore 1");
        assertEquals(50, songList.getAdapter().getCount() - songList.getFooterViewsCount());
        // Selecting the last adapter position scrolls the list to its end, which should request
        // the next page.
        songList.setSelection(songList.getAdapter().getCount() - 1);
        // 50 rows plus the one song on page 2 makes 51.
        TestServer.idleUntil(() -> songList.getAdapter().getCount() - songList.getFooterViewsCount() == 51, 10000);
        assertTrue(rows(songList.getAdapter(), songList).contains("Encore 51"));
    }

    /** The position of the list's first row that shows the text. */
    private static int firstRowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = new ArrayList<String>();
            collect(list.getAdapter().getView(i, null, list), t);
            if (t.contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The list of that id in the pager whose rows show the text (several tabs share the id). */
    private static ListView findList(ViewGroup pager, int id, String text) {
        // Polls for up to 10000 ms in 10 ms steps, idling the main looper each round. Several
        // pages share the id, so the expected text picks the list. If no list shows the text in
        // time, an AssertionError is thrown.
        for (long waited = 0; waited < 10000; waited += 10) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView l = pager.getChildAt(i).findViewById(id);
                if (l != null && l.getAdapter() != null && rows(l.getAdapter(), l).contains(text)) {
                    return l;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no list shows " + text);
    }

    /** A search with no hits says so on the all page and on each tab, the videos tab too. */
    @Test
    public void aSearchWithNoHitsSaysSoOnEachTab() {
        search("zzzqqq");
        final View decor = activity.getWindow().getDecorView();
        BrowseScreens.waitFor(() -> BrowseScreens.seen(decor, R.id.text_empty_msg) != null);
        AppStart.onScreen(BrowseScreens.seen(decor, R.id.text_empty_msg));
        View strip = activity.findViewById(R.id.layout_result_tab);
        // The songs, albums, videos and magazine tabs must each show the same empty-result text.
        for (int tab : new int[] {1, 2, 4, 8}) {   // 8: the magazine
            BrowseScreens.tapTab(strip, tab);
            View page = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                    activity.findViewById(R.id.pager_search_result_list)).getAdapter()).getItem(tab).getView();
            BrowseScreens.waitFor(() -> {
                BrowseScreens.drawFrame(page);
                return BrowseScreens.seen(page, R.id.text_empty_msg) != null;
            });
            assertEquals("tab " + tab, "No results found.", ((TextView) BrowseScreens.seen(page, R.id.text_empty_msg)).getText().toString());
        }
    }

    @Test
    public void recentKeywordsKeepTheTenNewestAndTheAdminWordIsNoSearch() throws Exception {
        // Eleven searches keep ten. k11 is first, k1 is dropped, and k2 is last.
        for (int i = 1; i <= 11; i++) {
            search("k" + i);
        }
        org.json.JSONArray recent = new org.json.JSONArray(recentStored());
        assertEquals(10, recent.length());
        assertEquals("k11", recent.getString(0));
        assertEquals("k2", recent.getString(9));

        // the admin word asks for a password instead of searching; a wrong one opens nothing
        search("com.fenretra.android.admin");
        // The admin word shows a password prompt instead of running a search.
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(prompt).getView()).setText("guess");
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!(shown() instanceof com.cj.android.mnet.search.fragment.AppControlFragment));
        // The admin word is not stored, so the recent list is unchanged.
        assertEquals(recent.toString(), recentStored());
    }

    /** Articles "Encore 1" … "Encore 30" on the server, more than one page of 24; the step takes them away. */
    private static Runnable encoreArticles() {
        // keep snapshots the magazines table, and the returned Runnable puts it back.
        Runnable restore = TestServer.keep("magazines");
        synchronized (TestServer.data()) {
            JsonArray articles = TestServer.data().table("magazines");
            // Thirty copies get ids 9501 to 9530 and titles Encore 1 to Encore 30. With 24 per
            // page, that is page 1 of 24 and page 2 of 6.
            for (int i = 1; i <= 30; i++) {
                JsonObject article = articles.get(0).getAsJsonObject().deepCopy();
                article.addProperty("CONTENT_ID", String.valueOf(9500 + i));
                article.addProperty("TITLE", "Encore " + i);
                articles.add(article);
            }
        }
        return restore;
    }

    /** The grid's page 2 fails while page 1 is shown: page 1 stays, and the next scroll to the end loads page 2. */
    private void laterPageFailsThenLoads(final View page) {
        final android.widget.GridView grid = page.findViewById(R.id.gv_list);
        // The first page must be fully loaded, 24 cells, before page 2 is requested.
        BrowseScreens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 24);
        JsonArray articles = TestServer.data().table("magazines");
        synchronized (TestServer.data()) {
            articles.add(com.google.gson.JsonNull.INSTANCE);   // a row the server cannot read: its search fails
        }
        // Position 23 is the 24th and last cell, so selecting it requests page 2, which the
        // unreadable row makes fail.
        grid.setSelection(23);
        AppStart.settle(activity, 3000);
        BrowseScreens.waitFor(() -> {
            BrowseScreens.drawFrame(page);   // the pager scrolls to the tab while it is drawn
            return BrowseScreens.seen(page, R.id.gv_list) != null;
        });
        // The failed request must leave the 24 cells of page 1 in place.
        assertEquals(24, grid.getAdapter().getCount());
        synchronized (TestServer.data()) {
            // Removing the unreadable row lets the next request succeed.
            articles.remove(articles.size() - 1);
        }
        // Scrolling back to the top and then to the end again starts a fresh request for page 2.
        grid.setSelection(0);
        AppStart.idle();
        grid.setSelection(23);
        // 24 cells plus the 6 on page 2 makes 30.
        TestServer.idleUntil(() -> grid.getAdapter().getCount() == 30, 10000);
        assertTrue(rows(grid.getAdapter(), grid).contains("Encore 30"));
    }

    @Test
    public void aFailedLaterPageOfTheMagazineTabKeepsThePagesShown() {
        Runnable articles = encoreArticles();
        try {
            search("encore");
            BrowseScreens.tapTab(activity.findViewById(R.id.layout_result_tab), 8);
            laterPageFailsThenLoads(BrowseScreens.page((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_search_result_list), 8));
        } finally {
            articles.run();
        }
    }

    /** The M2 list of the magazine search's result screen, which no screen of the app opens: put in the search screen here. */
    @Test
    public void aFailedLaterPageOfTheM2ListKeepsThePagesShown() {
        Runnable articles = encoreArticles();
        try {
            search("encore");
            com.cj.enm.chmadi.mnetcast.SearchMnetcastResultListFragment results = new com.cj.enm.chmadi.mnetcast.SearchMnetcastResultListFragment();
            // commitNow adds the fragment at once, so its view exists when the helper reads it.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, results).commitNow();
            laterPageFailsThenLoads(results.getView());
        } finally {
            articles.run();
        }
    }
}

/*
 * Checks the magazine lists shown inside the wider app: the magazine tab of the search results
 * (pager item 8) and the likes tabs (pager item 5). grid waits until a page's grid exists and
 * shows a given text, so the tests wait on content rather than on time. Clicking the first cell
 * must start CMPTActivity with the article's content id. The paging test adds 30 articles and
 * likes to the server data and puts both tables back in finally.
 */
package com.cj.enm.chmadi.mnetcast;

import static com.cj.enm.chmadi.MagazineScreens.tap;
import static com.cj.enm.chmadi.MagazineScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.history.LikeListActivity;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.search.SearchActivity;
import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.MagazineScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The magazine in the app's other screens: the magazine tab of the search results and of my likes. */
@RunWith(RobolectricTestRunner.class)
public class MagazineElsewhereTest {

    @After
    public void logOut() {
        MagazineScreens.logout();
    }

    private static GridView grid(View page, String text) {
        // The null check comes first, so texts is never handed a grid that is not built yet.
        BrowseScreens.waitFor(() -> page.findViewById(R.id.gv_list) != null
                && texts(page.findViewById(R.id.gv_list)).contains(text));
        return page.findViewById(R.id.gv_list);
    }

    @Test
    public void theSearchResultsMagazineTabListsTheArticlesFoundAndOpensOne() {
        // The server is started before any screen sends a request.
        TestServer.start();
        // A bare activity hosts the title bar; its search button records the SearchActivity
        // intent, from which the search screen is built.
        Activity host = Robolectric.setupActivity(Activity.class);
        CommonTopTitleLayout bar = new CommonTopTitleLayout(host);
        bar.setSearchButtonView(true);
        bar.findViewById(R.id.button_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.edit_search_input);
        input.setText("li");
        // Sending the search action from the keyboard starts the query, as the search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BrowseScreens.waitFor(() -> search.findViewById(R.id.pager_search_result_list) != null);
        ViewPager pager = search.findViewById(R.id.pager_search_result_list);
        // Item 8 of the result pager is the magazine tab.
        pager.setCurrentItem(8);
        BrowseScreens.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(8).getView();
        GridView found = grid(page, "Spring playlist guide");
        List<String> shown = texts(page);
        // The query "li" matches the playlist guide but not the interview.
        assertTrue(shown.toString(), !shown.contains("Interview: Blue Harbor"));
        // Position 0 is the first article found; its id, 5001, must reach CMPTActivity in the
        // contentId extra.
        found.performItemClick(null, 0, 0);
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(CMPTActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5001", article.getStringExtra("contentId"));
    }

    @Test
    public void myLikesMagazineTabsListTheLikedArticlesOfEachPlatform() {
        MagazineScreens.login("hana@example.com", "hana1234");
        LikeListActivity likes = BrowseScreens.open(LikeListActivity.class, NavigationUtils::goto_LikeActivity);
        ViewPager pager = likes.findViewById(R.id.pager_history_list);
        // false turns off smooth scrolling, so the page changes at once.
        pager.setCurrentItem(5, false);
        BrowseScreens.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView();
        // M2 first, then the magazine tab
        assertTrue(texts(grid(page, "Week in charts")).indexOf("Interview: Blue Harbor") < 0);
        tap(page.findViewById(R.id.text_tab_magazine));
        GridView magazine = grid(page, "Interview: Blue Harbor");
        // Each tab lists only its own platform's articles.
        assertTrue(!texts(magazine).contains("Week in charts"));
        magazine.performItemClick(null, 0, 0);
        Intent article = shadowOf(likes).getNextStartedActivity();
        // The first magazine cell opens article 5002.
        assertEquals("5002", article.getStringExtra("contentId"));
    }

    @Test
    public void myLikesMagazineTabShowsTheLikesPastTheFirstPage() {
        // jun likes 30 M2 articles (as the server's operators set it up): more than one page of 24
        Runnable restore = TestServer.keep("magazines", "magazine_likes");
        try {
            synchronized (TestServer.data()) {
                for (int i = 1; i <= 30; i++) {
                    com.google.gson.JsonObject m = new com.google.gson.JsonObject();
                    // Ids run from 5901 to 5930 and titles from Liked1 to Liked30; each article
                    // gets a matching like row for member code 30002.
                    m.addProperty("CONTENT_ID", String.valueOf(5900 + i));
                    m.addProperty("TITLE", "Liked" + i);
                    m.addProperty("SERIES_ID", "701");
                    m.addProperty("DISPLAY_TYPE", "01");
                    m.addProperty("TAG_TXT_KOR", "Liked");
                    m.addProperty("CREATE_DT", "20261101");
                    m.addProperty("ADULT_YN", "N");
                    m.addProperty("PLATFORM", "MNET");
                    m.addProperty("VIEW_CNT", "1");
                    TestServer.data().table("magazines").add(m);
                    com.google.gson.JsonObject like = new com.google.gson.JsonObject();
                    like.addProperty("GMCODE", "30002");
                    like.addProperty("CONTENT_ID", String.valueOf(5900 + i));
                    TestServer.data().table("magazine_likes").add(like);
                }
            }
            // Signs in as the member whose likes were just added.
            MagazineScreens.login("jun@example.com", "jun5678");
            LikeListActivity likes = BrowseScreens.open(LikeListActivity.class, NavigationUtils::goto_LikeActivity);
            ViewPager pager = likes.findViewById(R.id.pager_history_list);
            pager.setCurrentItem(5, false);
            BrowseScreens.idle();
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView();
            GridView grid = grid(page, "Liked1");
            // The first page holds 24 of the 30 liked articles.
            assertEquals(24, grid.getAdapter().getCount());
            // the user scrolls to the end of the first page: the next one joins it
            BrowseScreens.scrolledTo(grid, "Liked24");
            BrowseScreens.waitFor(() -> grid.getAdapter().getCount() == 30);
            // Liked30, the last one added, must then be reachable in the grid.
            BrowseScreens.scrolledTo(grid, "Liked30");
        } finally {
            restore.run();
        }
    }
}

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
        BrowseScreens.waitFor(() -> page.findViewById(R.id.gv_list) != null
                && texts(page.findViewById(R.id.gv_list)).contains(text));
        return page.findViewById(R.id.gv_list);
    }

    @Test
    public void theSearchResultsMagazineTabListsTheArticlesFoundAndOpensOne() {
        TestServer.start();
        Activity host = Robolectric.setupActivity(Activity.class);
        CommonTopTitleLayout bar = new CommonTopTitleLayout(host);
        bar.setSearchButtonView(true);
        bar.findViewById(R.id.button_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.edit_search_input);
        input.setText("li");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BrowseScreens.waitFor(() -> search.findViewById(R.id.pager_search_result_list) != null);
        ViewPager pager = search.findViewById(R.id.pager_search_result_list);
        pager.setCurrentItem(8);
        BrowseScreens.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(8).getView();
        GridView found = grid(page, "Spring playlist guide");
        List<String> shown = texts(page);
        assertTrue(shown.toString(), !shown.contains("Interview: Blue Harbor"));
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
        pager.setCurrentItem(5, false);
        BrowseScreens.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView();
        // M2 first, then the magazine tab
        assertTrue(texts(grid(page, "Week in charts")).indexOf("Interview: Blue Harbor") < 0);
        tap(page.findViewById(R.id.text_tab_magazine));
        GridView magazine = grid(page, "Interview: Blue Harbor");
        assertTrue(!texts(magazine).contains("Week in charts"));
        magazine.performItemClick(null, 0, 0);
        Intent article = shadowOf(likes).getNextStartedActivity();
        assertEquals("5002", article.getStringExtra("contentId"));
    }
}

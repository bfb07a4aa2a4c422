/*
 * Drives the new-music screen in Robolectric through the shared BrowseScreens helpers. It opens
 * the screen by its navigation call, reads the song page's rows, scrolls to load more, switches
 * genre and checks the genre bar's text contrast, then taps an album on the second page. The pager
 * and song list are reused across these steps, so each check sees the state left by the taps
 * before it.
 */
package com.cj.android.mnet.music;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** New music: new songs and albums per genre; an album opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class NewMusicActivityTest {

    @Test
    public void newSongsAndAlbumsNewestFirstAndAnAlbumOpensItsDetail() {
        NewMusicActivity screen = BrowseScreens.open(NewMusicActivity.class,
                host -> NavigationUtils.goto_NewMusicActivity(host, null));
        ViewPager pager = screen.findViewById(R.id.pager_list);
        // The pager holds two pages: songs at index 0 and albums at index 1.
        assertEquals(2, pager.getAdapter().getCount());

        AbsListView songs = BrowseScreens.list(BrowseScreens.page(pager, 0), R.id.list_newalbum, "Daydream");
        BrowseScreens.shown(songs, "Daydream");
        List<String> shown = rows(songs.getAdapter(), songs);
        // Order is read from positions in the shown rows. A missing "Ocean Drive" gives -1 and
        // fails the check.
        assertTrue(shown.toString(), shown.indexOf("Daydream") < shown.indexOf("Ocean Drive"));
        // 30 songs a page: scrolled to the end, the list gets the next page with the two oldest
        assertTrue(shown.toString(), !shown.contains("Blue Night"));
        // Selecting the last row scrolls the list to its end, which is what makes it request the
        // next page.
        songs.setSelection(songs.getCount() - 1);
        // waitFor polls until the condition holds. "Blue Night" appears only once the next page
        // has come in, so it proves the load.
        BrowseScreens.waitFor(() -> rows(songs.getAdapter(), songs).contains("Blue Night"));
        assertTrue(rows(songs.getAdapter(), songs).contains("Snowfall"));

        // the domestic genre leaves out the foreign albums' songs
        AppStart.tap(BrowseScreens.seen(BrowseScreens.page(pager, 0), R.id.text_genre_korea));
        // Waiting for "Daydream" to vanish shows the list was refilled for the new genre before
        // the next check runs.
        BrowseScreens.waitFor(() -> !rows(songs.getAdapter(), songs).contains("Daydream"));
        assertTrue(rows(songs.getAdapter(), songs).contains("Blue Night"));
        // the chosen genre turns white, the others stay dark: both readable on the bar's colour
        android.view.View bar = BrowseScreens.seen(BrowseScreens.page(pager, 0), R.id.layout_genre_select);
        // The bar's background must be a plain ColorDrawable, or this cast throws.
        int barColor = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
        for (int genre : new int[] {R.id.text_genre_korea, R.id.text_genre_total}) {
            int text = ((android.widget.TextView) bar.findViewById(genre)).getCurrentTextColor();
            // This is the WCAG contrast ratio, with the lighter luminance on top. For example,
            // white text (1.0) on a bar of 0.3 gives 1.05 / 0.35 = 3.0, which passes the 2.5
            // floor.
            float light = Math.max(android.graphics.Color.luminance(text), android.graphics.Color.luminance(barColor));
            float dark = Math.min(android.graphics.Color.luminance(text), android.graphics.Color.luminance(barColor));
            assertTrue("genre " + genre + " is hard to read", (light + 0.05f) / (dark + 0.05f) >= 2.5f);
        }

        // Tab 1 switches the pager to the albums page.
        AppStart.tap(BrowseScreens.tab(screen.findViewById(R.id.layout_tabs), 1));
        ListView albums = (ListView) BrowseScreens.list(BrowseScreens.page(pager, 1), R.id.list_newalbum, "Sunny Side");
        shown = rows(albums.getAdapter(), albums);
        assertTrue(shown.toString(), shown.indexOf("Sunny Side") < shown.indexOf("Morning Letters"));
        // the user taps the album's row
        BrowseScreens.tapRow(albums, "Sunny Side");
        // Robolectric only records the intent the row tap started, so the test checks its target
        // class without running it.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.cj.android.mnet.detailnew.DetailContentActivity", detail.getComponent().getClassName());
    }
}

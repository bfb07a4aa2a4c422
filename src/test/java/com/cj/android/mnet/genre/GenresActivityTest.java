/*
 * Robolectric tests of the genre screens, run against the test server. One test goes from the
 * genre grid to a genre's three-page list of newest songs, popular songs and playlists. Another
 * covers the like, comment and share header of a Genre Rebirth collection, and a third goes from
 * the Genre Rebirth list to a collection's songs. target and tapAndOpen locate a row by its text
 * among the list's attached children, tap a view inside it and build the activity the tap started.
 * logOut runs after every test.
 */
package com.cj.android.mnet.genre;

import static com.cj.android.mnet.music.BrowseScreens.page;
import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.detail.album.comment.CommentActivity;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Genres: the genre grid, one genre's songs, Genre Rebirth list and detail. */
@RunWith(RobolectricTestRunner.class)
public class GenresActivityTest {

    /** The view to tap of the row on screen that shows the text (a row holding that view). */
    private static View target(AbsListView list, String text, int clickId) {
        // Only rows currently attached to the list are searched, so a row scrolled off screen
        // yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // the list's header (Genre Rebirth) also names genres: only a row with the view to tap counts
            if (BrowseScreens.withText(row, text) != null && row.findViewById(clickId) != null) {
                return row.findViewById(clickId);
            }
        }
        return null;
    }

    /** Taps the view of the list's row on screen that shows the text, and starts the screen it asks for. */
    private static <T extends Activity> T tapAndOpen(Activity from, AbsListView list, String text, int clickId,
            Class<T> screen) {
        // The wait only reports whether the row exists; the view is looked up again afterwards so
        // that the tap uses the row as it is now.
        BrowseScreens.waitFor(() -> target(list, text, clickId) != null);
        AppStart.tap(target(list, text, clickId));
        // getNextStartedActivity removes the intent it returns, and its class is checked before
        // the activity is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup takes the new screen through create, start and resume, so its list starts loading.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void genreGridOpensTheSongsOfOneGenre() {
        GenresActivity genres = BrowseScreens.open(GenresActivity.class, NavigationUtils::goto_GenreActivity);
        AbsListView grid = BrowseScreens.list(genres.getWindow().getDecorView(), R.id.list_genre, "Dance");
        // Dance is the second genre of the first row
        GenreListActivity dance = tapAndOpen(genres, grid, "Dance", R.id.rl_item2, GenreListActivity.class);
        ViewPager pager = dance.findViewById(R.id.pager_genre_list);
        // The genre list has three pages: newest, popular and playlists.
        assertEquals(3, pager.getAdapter().getCount());

        AbsListView newest = BrowseScreens.list(page(pager, 0), R.id.list_chart, "Ocean Drive");
        BrowseScreens.shown(newest, "Ocean Drive");
        List<String> shown = rows(newest.getAdapter(), newest);
        // The newest page holds Lullaby but not Blue Night, so the songs are limited to this
        // genre.
        assertTrue(shown.toString(), !shown.contains("Blue Night") && shown.contains("Lullaby"));

        View tabs = dance.findViewById(R.id.layout_tabs);
        AppStart.tap(BrowseScreens.tab(tabs, 1));
        AbsListView popular = BrowseScreens.list(page(pager, 1), R.id.list_chart, "Afterglow");
        BrowseScreens.shown(popular, "Afterglow");
        shown = rows(popular.getAdapter(), popular);
        // The popular page ranks Afterglow above City Lights.
        assertTrue(shown.toString(), shown.indexOf("Afterglow") < shown.indexOf("City Lights"));

        // the public playlists holding songs of the genre
        AppStart.tap(BrowseScreens.tab(tabs, 2));
        AbsListView playlists = BrowseScreens.list(page(pager, 2), R.id.list_chart, "Late night drive");
        // the day it was last changed, as the list shows it: yyyy.MM.dd
        String day = TestServer.data().find("playlists", "TITLE", "Late night drive").get("UPDATE_DT").getAsString();
        assertTrue(BrowseScreens.texts(BrowseScreens.shown(playlists, "Late night drive"), new java.util.ArrayList<String>())
                .contains(day.substring(0, 4) + "." + day.substring(4, 6) + "." + day.substring(6, 8)));
        shown = rows(playlists.getAdapter(), playlists);
        // Only the genre's public playlists appear, so Study focus is listed and the other two are
        // not.
        assertTrue(shown.toString(), shown.contains("Study focus") && !shown.contains("Indie picks") && !shown.contains("My favourites"));
    }

    @Test
    public void genreRebirthCollectionIsLikedCommentedAndShared() {
        DetailGenreReBirthActivity detail = BrowseScreens.open(DetailGenreReBirthActivity.class,
                host -> NavigationUtils.goto_DetailGenreReBirthActivity(host, 7003));
        AbsListView songs = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.list_genre, "Waves");
        BrowseScreens.shown(songs, "Waves");
        // The header row is found by its Share label, and the like, comment and share views all
        // sit inside it.
        View head = BrowseScreens.shown(songs, "Share");
        final TextView like = head.findViewById(R.id.text_rebirth_item_like);
        // The collection starts with no likes, which the later counts of 1 and 0 depend on.
        BrowseScreens.waitFor(() -> "0".contentEquals(like.getText()));

        // logged out, a like asks to log in first and stores nothing
        AppStart.tap(like);
        BrowseScreens.idle();
        assertTrue(AppStart.texts(detail).contains(detail.getString(R.string.login_alert_need_to_login)));
        assertEquals(0, TestServer.data().where("likes", "id", "7003").size());
        // The login prompt is dismissed before logging in, so it is not mistaken for a later
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        AppStart.login(detail, "hana@example.com", "hana1234");

        // liked: the heart fills, the count and the server's likes take hana's like; a second tap takes it back
        AppStart.tap(like);
        // After the like, the view is selected and the count goes to 1; the server then holds
        // exactly one like row for 7003.
        BrowseScreens.waitFor(() -> like.isSelected() && "1".contentEquals(like.getText()));
        assertEquals(1, TestServer.data().where("likes", "id", "7003").size());
        AppStart.tap(like);
        BrowseScreens.waitFor(() -> !like.isSelected() && "0".contentEquals(like.getText()));
        assertEquals(0, TestServer.data().where("likes", "id", "7003").size());

        AppStart.tap(head.findViewById(R.id.text_rebirth_item_comment));
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the collection id and the comment type as string extras.
        assertEquals("7003", comments.getStringExtra("id"));
        assertEquals(CommentType.GENRE_REBIRTH.getType(), comments.getStringExtra("comment_type"));

        AppStart.tap(head.findViewById(R.id.text_rebirth_item_share));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
        // Sharing hands exactly one item to ShareDialog.
        assertEquals(1, share.getParcelableArrayListExtra("share_items").size());
    }

    /** No logged-in user is left for the next test (the app keeps it in memory). */
    @org.junit.After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void genreRebirthListOpensACollectionWithItsSongs() {
        GenresActivity genres = BrowseScreens.open(GenresActivity.class, NavigationUtils::goto_GenreActivity);
        View decor = genres.getWindow().getDecorView();
        BrowseScreens.list(decor, R.id.list_genre, "Dance");
        // The go-to-list button sits in the Genre Rebirth header of the genre grid, which is why
        // the grid is loaded first.
        AppStart.tap(decor.findViewById(R.id.genre_rebirth_gotolist_btn));
        Intent next = shadowOf(genres).getNextStartedActivity();
        GenresReBirthActivity list = Robolectric.buildActivity(GenresReBirthActivity.class, next).setup().get();

        AbsListView collections = BrowseScreens.list(list.getWindow().getDecorView(), R.id.list_genre_rebirth,
                "Dance floor classics");
        DetailGenreReBirthActivity detail = tapAndOpen(list, collections, "Dance floor classics",
                R.id.image_thumb_big, DetailGenreReBirthActivity.class);
        AbsListView songs = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.list_genre, "City Lights");
        BrowseScreens.scrolledTo(songs, "City Lights");
        List<String> shown = rows(songs.getAdapter(), songs);
        // The collection's songs include Alone and Ocean Drive but not Blue Night.
        assertTrue(shown.toString(), shown.contains("Alone") && shown.contains("Ocean Drive") && !shown.contains("Blue Night"));
    }
}

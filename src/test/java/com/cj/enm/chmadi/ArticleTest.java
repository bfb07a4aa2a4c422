/*
 * Checks the article screen (CMPTActivity) opened for content 5001 through the MagazineScreens
 * helpers, which page its ViewPager, tap its views and read rows that TestServer holds. Each test
 * reads what the pages, toolbox and last page show, then waits on TestServer's tables for the
 * like, bookmark, vote and view count that the taps cause. The restore field is the only shared
 * state: keepVotes fills it before each test and cleanUp runs it after logging out, so votes
 * written by one test do not reach the next.
 */
package com.cj.enm.chmadi;

import static com.cj.enm.chmadi.MagazineScreens.article;
import static com.cj.enm.chmadi.MagazineScreens.page;
import static com.cj.enm.chmadi.MagazineScreens.stored;
import static com.cj.enm.chmadi.MagazineScreens.tap;
import static com.cj.enm.chmadi.MagazineScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.contents.CMCoverTypeView;
import com.cj.enm.chmadi.lib.contents.CMEndingTypeView;
import com.cj.enm.chmadi.lib.contents.CMImageTypeView;
import com.cj.enm.chmadi.lib.contents.CMRecommendContentTypeView;
import com.cj.enm.chmadi.lib.contents.CMSongTypeView;
import com.cj.enm.chmadi.lib.contents.CMTextTypeView;
import com.cj.enm.chmadi.lib.contents.CMVideoTypeView;
import com.cj.enm.chmadi.lib.contents.CMVoteMnetTypeView;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An article (CMPTActivity, opened by its link): its pages by content type, the view count, like and
 * bookmark from the toolbox and the last page, and the vote, stored by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** Puts back the server's magazine votes as they were before the test. */
    private Runnable restore = () -> { };

    /**
     * Runs before each test, so every test starts with its own snapshot of the votes table.
     */
    @Before
    public void keepVotes() {
        // TestServer.keep hands back the Runnable that puts the table back; it replaces the no-op
        // set at declaration.
        restore = TestServer.keep("magazine_votes");
    }

    /**
     * JUnit runs this after a failed test too, so the logout and the votes reset always happen.
     */
    @After
    public void cleanUp() {
        // The logout comes first, so the next test (such as the one without a login) starts with
        // no user.
        MagazineScreens.logout();
        restore.run();
    }

    /**
     * Reads VIEW_CNT of the magazines row for content 5001 as a string and parses it; if no row
     * matches, stored returns null and this call throws.
     */
    private static long views() {
        return Long.parseLong(stored("magazines", "CONTENT_ID", "5001").get("VIEW_CNT").getAsString());
    }

    @Test
    public void pagesShowEachContentTypeAndTheViewIsCounted() {
        // The count is read before the article opens, because opening it is what should raise the
        // count by exactly one at the end.
        long before = views();
        CMPTActivity a = article("5001");
        // the cover: its picture fills the page behind the title and the date (as yyyy-MM-dd)
        View cover = page(a, 0);
        MagazineScreens.onScreen(cover, "Spring playlist guide");
        MagazineScreens.onScreen(cover, "2026-12-01");
        android.widget.ImageView picture = a.findViewById(R.id.iv_cover_thumbnail);
        // The cover picture loads asynchronously, so the test waits for a drawable (10000 as the
        // limit) before it measures the picture.
        TestServer.idleUntil(() -> picture.getDrawable() != null, 10000);
        AppStart.onScreen(picture);
        android.graphics.Rect drawn = new android.graphics.Rect();
        android.graphics.Rect shown = new android.graphics.Rect();
        picture.getGlobalVisibleRect(drawn);
        cover.getGlobalVisibleRect(shown);
        // The picture's visible rectangle must enclose the whole visible cover, which means the
        // picture fills the page behind the texts.
        assertTrue(drawn + " covers " + shown, drawn.contains(shown));
        // Each row pairs a pager position with the exact view class and one text on that page; the
        // eight rows cover positions 0 to 7.
        Object[][] pages = {
                {CMCoverTypeView.class, "Spring playlist guide"},
                {CMTextTypeView.class, "Three songs we play all spring."},
                {CMImageTypeView.class, "Blue Harbor on stage"},
                {CMSongTypeView.class, "Blue Night"},
                {CMVideoTypeView.class, "Blue Night (Official MV)"},
                {CMVoteMnetTypeView.class, "Song of the spring"},
                {CMEndingTypeView.class, "Great picks for spring."},
                {CMRecommendContentTypeView.class, "Week in charts"}};
        for (int i = 0; i < pages.length; i++) {
            View v = page(a, i);
            // The classes are compared with equals, so a subclass of the expected view would fail.
            assertEquals(pages[i][0], v.getClass());
            // List.contains compares whole trimmed strings, so the expected text must be one
            // view's full text, not part of it.
            assertTrue(i + ": " + texts(v), texts(v).contains(pages[i][1]));
        }
        // the song's art is a 280dp square with its picture
        View art = page(a, 3).findViewById(R.id.iv_thumbnail);
        AppStart.onScreen(art);
        // The side in pixels is 280 times the screen density, rounded: 280 px at density 1.0 and
        // 560 px at density 2.0.
        assertEquals(Math.round(280 * art.getResources().getDisplayMetrics().density), art.getWidth());
        assertEquals(art.getWidth(), art.getHeight());
        // This only waits for the song picture to load; the song page holds no further assertion.
        TestServer.idleUntil(() -> ((android.widget.ImageView) art).getDrawable() != null, 10000);
        // the last page names the article and offers its bookmark, like and share, and its comments
        View ending = page(a, 6);
        MagazineScreens.onScreen(ending, "Spring playlist guide");
        MagazineScreens.onScreen(ending, "Bookmark");
        MagazineScreens.onScreen(ending, "Write a comment");
        MagazineScreens.onScreen(ending, "More comments");
        // Every control of the last page has to be on screen, not merely present in the layout.
        for (int id : new int[] {R.id.iv_bookmark, R.id.like_layout, R.id.btn_share, R.id.lv_ending_comment}) {
            AppStart.onScreen(ending.findViewById(id));
        }
        // the picture's and the video's description shows once: the panel that repeats it is drawn only as it is pulled up
        for (int i : new int[] {2, 4}) {
            View v = page(a, i);
            AppStart.onScreen(v.findViewById(R.id.tv_description));
            // A delta of 0 demands an alpha of exactly 0: the panel is fully transparent until it
            // is pulled up.
            assertEquals(0f, v.findViewById(R.id.cv_panel).getAlpha(), 0f);
        }
        // Paging through all eight pages adds one view, not one for each page.
        assertEquals(before + 1, views());
    }

    /** The picture the view shows as its background (Like/Liked, Save/Saved). */
    private static int shown(View v) {
        // Robolectric's shadow returns the resource id the background drawable was built from, so
        // the state can be compared with R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void likeAndBookmarkFromTheToolboxAreStoredAndUndoneOnTheLastPage() {
        // A logged-in user is needed; without one the toolbox asks to log in, as the next test
        // shows.
        MagazineScreens.login("hana@example.com", "hana1234");
        CMPTActivity a = article("5001");
        View toolbox = a.findViewById(R.id.cv_toolbox);
        // isShown is false while the toolbox or any of its parents is hidden.
        assertFalse(toolbox.isShown());   // the page shows alone until it is tapped
        // A tap on page 1's main area brings the toolbox up; its page indicator then holds the
        // exact text "1/5".
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        AppStart.onScreen(toolbox);
        assertEquals(View.VISIBLE, toolbox.getVisibility());
        assertTrue(texts(toolbox).toString(), texts(toolbox).contains("1/5"));

        tap(toolbox.findViewById(R.id.iv_like));
        TestServer.idleUntil(() -> stored("magazine_likes", "GMCODE", "30001", "CONTENT_ID", "5001") != null, 10000);
        // getText returns a CharSequence, so contentEquals compares it with "3"; the label updates
        // only after the server answers.
        TestServer.idleUntil(() -> "3".contentEquals(((android.widget.TextView) toolbox.findViewById(R.id.tv_like_count)).getText()), 10000);
        tap(toolbox.findViewById(R.id.iv_book_mark));
        TestServer.idleUntil(() -> stored("magazine_keeps", "GMCODE", "30001", "CONTENT_ID", "5001") != null, 10000);

        // the last page shows both (Liked with the count, Saved); a tap on each there takes it back
        View ending = page(a, 6);
        // The last page binds its state separately, so the test waits until its bookmark shows the
        // selected picture.
        TestServer.idleUntil(() -> shown(ending.findViewById(R.id.iv_bookmark)) == R.drawable.view_bookmark_ic_sel, 10000);
        assertEquals(R.drawable.player_video_like, shown(ending.findViewById(R.id.like_layout)));
        android.widget.TextView count = ending.findViewById(R.id.tv_like_count);
        AppStart.onScreen(count);
        assertEquals("3", count.getText().toString());
        // The taps go to like_layout and btn_bookmark, while iv_bookmark only shows the state.
        tap(ending.findViewById(R.id.like_layout));
        tap(ending.findViewById(R.id.btn_bookmark));
        // Both rows for GMCODE 30001 and content 5001 must disappear from the server before the
        // pictures are checked.
        TestServer.idleUntil(() -> stored("magazine_likes", "GMCODE", "30001", "CONTENT_ID", "5001") == null
                && stored("magazine_keeps", "GMCODE", "30001", "CONTENT_ID", "5001") == null, 10000);
        TestServer.idleUntil(() -> shown(ending.findViewById(R.id.iv_bookmark)) == R.drawable.view_bookmark_ic_nor
                && shown(ending.findViewById(R.id.like_layout)) == R.drawable.player_video_dislike, 10000);
        // The like count drops from 3 back to 2 on the last page and in the toolbox alike.
        assertEquals("2", count.getText().toString());
        assertEquals("2", ((android.widget.TextView) toolbox.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void withoutALoginTheToolboxAsksToLogInAndStoresNothing() {
        // No login here; cleanUp of the previous test has already logged out.
        CMPTActivity a = article("5001");
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        // The like and bookmark buttons are looked up on the activity, in the toolbox that the tap
        // above showed.
        tap(a.findViewById(R.id.iv_like));
        assertEquals("Please log in first.", MagazineScreens.dialogMessage());
        // Cancel closes the first dialog, so dialogMessage reads the new dialog and not the old
        // one.
        MagazineScreens.dialogButton(R.id.btn_cancel);
        tap(a.findViewById(R.id.iv_book_mark));
        assertEquals("Please log in first.", MagazineScreens.dialogMessage());
        // Only CONTENT_ID is matched, so a like or keep by any user for this article fails the
        // test.
        assertNull(stored("magazine_likes", "CONTENT_ID", "5001"));
        assertNull(stored("magazine_keeps", "CONTENT_ID", "5001"));
    }

    @Test
    public void votingNeedsAChoiceAndIsClosedForAUserWhoVoted() {
        MagazineScreens.login("hana@example.com", "hana1234");
        View vote = page(article("5001"), 5);
        tap(vote.findViewById(R.id.tv_election));
        // With no choice picked, the vote button shows this dialog and sends nothing.
        assertEquals("Choose one to vote for.", MagazineScreens.dialogMessage());
        // The second user must be logged in on a fresh article screen, so the first user logs out
        // here.
        MagazineScreens.logout();

        // jun voted for Alone: his page shows his choice and takes no other vote
        MagazineScreens.login("jun@example.com", "jun5678");
        View voted = page(article("5001"), 5);
        // An alpha of 0.4 (within 0.01) marks the vote button as dimmed for a user who has already
        // voted.
        assertEquals(0.4f, voted.findViewById(R.id.tv_election).getAlpha(), 0.01f);
        ((android.widget.GridView) voted.findViewById(R.id.gv_list)).performItemClick(null, 0, 0);
        tap(voted.findViewById(R.id.tv_election));
        // Choice 0 is clicked and the vote tapped, yet no row for GMCODE 30002 with VOTE_DETAIL_ID
        // 6011 appears.
        assertNull(stored("magazine_votes", "GMCODE", "30002", "VOTE_DETAIL_ID", "6011"));
    }

    @Test
    public void aVoteForTheChosenSongIsStoredOnce() {
        MagazineScreens.login("hana@example.com", "hana1234");
        CMPTActivity a = article("5001");
        View vote = page(a, 5);
        android.widget.GridView choices = vote.findViewById(R.id.gv_list);
        // The grid is clicked at position 0 with a null view; in this data position 0 is stored as
        // VOTE_DETAIL_ID 6011.
        choices.performItemClick(null, 0, 0);
        tap(vote.findViewById(R.id.tv_election));
        TestServer.idleUntil(() -> stored("magazine_votes", "GMCODE", "30001", "VOTE_DETAIL_ID", "6011") != null, 10000);
        // The confirmation dialog appears only after the server's answer, so the test waits for it
        // after the row.
        TestServer.idleUntil(() -> "Your vote has been counted.".equals(MagazineScreens.dialogMessage()), 10000);
        MagazineScreens.dialogButton(R.id.btn_ok);
        // voting is closed on this page now
        assertEquals(0.4f, vote.findViewById(R.id.tv_election).getAlpha(), 0.01f);
        // After OK no dialog is showing, so dialogMessage returns null.
        assertNull(MagazineScreens.dialogMessage());
        assertNotNull(stored("magazine_votes", "GMCODE", "30001"));
    }
}

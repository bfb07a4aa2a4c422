/*
 * Exercises the article's layer screens end to end against the test server. Each layer is opened
 * by tapping a view on the article or main screen, then built by next from the intent that screen
 * recorded. Results of layers started for a result are passed back with giveResult. The server's
 * comments are snapshotted before each test and put back after it, so posts, edits and deletions
 * do not reach other tests. row, write and comment find a visible row, type and send text, and
 * look up a stored comment for member code 30001.
 */
package com.cj.enm.chmadi.lib.layer;

import static com.cj.enm.chmadi.MagazineScreens.article;
import static com.cj.enm.chmadi.MagazineScreens.dialogButton;
import static com.cj.enm.chmadi.MagazineScreens.dialogMessage;
import static com.cj.enm.chmadi.MagazineScreens.page;
import static com.cj.enm.chmadi.MagazineScreens.stored;
import static com.cj.enm.chmadi.MagazineScreens.tap;
import static com.cj.enm.chmadi.MagazineScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cj.enm.chmadi.CMActivity;
import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.MagazineScreens;
import com.cj.enm.chmadi.lib.R;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The article's layers, opened from its toolbox and pages: comments (list, add, edit, delete) and
 * replies, the contents layer, the series; and the bookmark list of the magazine main.
 */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    /** Puts back the server's comments as they were before the test. */
    private Runnable restore = () -> { };

    /**
     * Runs before each test and keeps the Runnable that keep returns, so cleanUp can put the
     * comments back.
     */
    @Before
    public void keepComments() {
        restore = TestServer.keep("comments");
    }

    @After
    public void cleanUp() {
        // Signing out comes first, so the next test starts without a session; the restore then
        // puts the comments table back as it was.
        MagazineScreens.logout();
        restore.run();
    }

    /** Starts the activity the screen asked for (forResult as asked) and waits for its server reply. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the screen started. getNextStartedActivityForResult keeps its own
        // queue, so a for-result request stays there for giveResult.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity with the recorded intent carries over the extras the screen put in
        // it.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Waits up to 10000 ms for the new screen's first server reply before the test goes on.
        AppStart.settle(screen, 10000);
        return screen;
    }

    /** Hands a layer's result back to the screen that started it for a result. */
    private static void giveResult(Activity from, Activity layer) {
        assertTrue(layer.isFinishing());
        // Pulls the request from the for-result queue, which next left untouched, and delivers the
        // layer's result code and data to the starting screen as onActivityResult.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(layer).getResultCode(), shadowOf(layer).getResultIntent());
        // Gives the starting screen up to 5000 ms to act on the result.
        AppStart.settle(from, 5000);
    }

    /** The row on screen that shows the text (the module's text views show spaces as no-break spaces). */
    private static View row(ListView list, String text) {
        AppStart.onScreen(list);
        // Only rows laid out as children are searched; a row scrolled out of view is not found and
        // the loop falls through to the error.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                AppStart.onScreen(list.getChildAt(i));
                return list.getChildAt(i);
            }
        }
        // The message lists every text the list shows, to make a missing row easy to spot.
        throw new AssertionError("no row on screen shows " + text + ": " + texts(list));
    }

    private static void write(Activity layer, String text) {
        ((EditText) layer.findViewById(R.id.ev_content)).setText(text);
        tap(layer.findViewById(R.id.iv_send));
    }

    /** hana's comment layer of article 5001, opened from the article's first page. */
    private static CMCommentListLayerActivity hanasCommentLayer() {
        // Signing in comes before opening the article, so the layer loads as the signed-in user.
        MagazineScreens.login("hana@example.com", "hana1234");
        CMPTActivity a = article("5001");
        // The page tap comes before the comment button, bringing up the toolbox that holds it.
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        tap(a.findViewById(R.id.iv_comment));
        return next(a, CMCommentListLayerActivity.class);
    }

    private static JsonObject comment(String text) {
        // Returns the stored comments row for member code 30001 with this exact text, or null when
        // there is none. The tests wait on that null to see edits and deletions reach the server.
        return stored("comments", "GMCODE", "30001", "COMMENT_TEXT", text);
    }

    @Test
    public void commentsAreListedAddedEditedAndDeleted() {
        CMCommentListLayerActivity layer = hanasCommentLayer();
        ListView list = layer.findViewById(R.id.lv_comment);
        // most liked first
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.indexOf("Great picks for spring.") < shown.indexOf("Blue Night is my favourite."));

        write(layer, "Lovely list");
        assertEquals("Post this comment?", dialogMessage());
        dialogButton(R.id.btn_ok);
        // The new comment is first awaited on screen, then its stored row is checked for the
        // article's content id.
        TestServer.idleUntil(() -> texts(list).contains("Lovely list"), 10000);
        JsonObject mine = comment("Lovely list");
        assertEquals("5001", mine.get("CONTENT_ID").getAsString());

        tap(row(list, "Lovely list").findViewById(R.id.iv_edit));
        // The edit layer is started from the comment layer, so its result goes back to the layer
        // and not to the article.
        CMModifyCommentLayerActivity edit = next(layer, CMModifyCommentLayerActivity.class);
        write(edit, "Lovely list, thanks");
        assertEquals("Save the changes?", dialogMessage());
        dialogButton(R.id.btn_ok);
        // The edited text is checked on the server first, then on the list the layer shows after
        // the result came back.
        giveResult(layer, edit);
        TestServer.idleUntil(() -> comment("Lovely list, thanks") != null, 10000);
        assertTrue(texts(list).contains("Lovely list, thanks"));

        tap(row(list, "Lovely list, thanks").findViewById(R.id.iv_del));
        assertEquals("Delete this comment?", dialogMessage());
        dialogButton(R.id.btn_ok);
        // Two waits: first until the server row is gone, then until the list stops showing it,
        // since the screen changes only after the reply.
        TestServer.idleUntil(() -> comment("Lovely list, thanks") == null, 10000);
        TestServer.idleUntil(() -> !texts(list).contains("Lovely list, thanks"), 10000);
        // only the writer may edit or delete: another user's comment offers a report instead
        View other = row(list, "Great picks for spring.");
        assertEquals(View.GONE, other.findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_report).getVisibility());
    }

    @Test
    public void anEmptyCommentIsNotPostedAndALoggedOutUserIsAskedToLogIn() {
        CMCommentListLayerActivity layer = hanasCommentLayer();
        // An empty text is stopped on the screen with a prompt and is not sent.
        write(layer, "");
        assertEquals("Please write a comment first.", dialogMessage());
        dialogButton(R.id.btn_ok);
        // Signing out after the layer is open shows the login check runs at send time, not when
        // the layer opens.
        MagazineScreens.logout();
        write(layer, "Hello");
        assertEquals("Please log in first.", dialogMessage());
        // Waits up to 2000 ms, so a post, had one gone out, would be stored before the check.
        AppStart.settle(layer, 2000);
        assertNull(stored("comments", "COMMENT_TEXT", "Hello"));
    }

    @Test
    public void repliesOfACommentAreListedAndAdded() {
        CMCommentListLayerActivity layer = hanasCommentLayer();
        tap(row(layer.findViewById(R.id.lv_comment), "Great picks for spring.").findViewById(R.id.btn_comment));
        CMRecommentListLayerActivity replies = next(layer, CMRecommentListLayerActivity.class);
        ListView list = replies.findViewById(R.id.lv_comment);
        assertTrue(texts(list).toString(), texts(list).contains("Agreed!"));

        write(replies, "Me too");
        dialogButton(R.id.btn_ok);
        TestServer.idleUntil(() -> texts(list).contains("Me too"), 10000);
        // The reply is stored with the tapped comment's id, 8501, as its parent.
        assertEquals("8501", comment("Me too").get("PARENT_ID").getAsString());
    }

    @Test
    public void aCommentTheServerRefusesLeavesTheShownRowsWorking() {
        CMCommentListLayerActivity layer = hanasCommentLayer();
        ListView list = layer.findViewById(R.id.lv_comment);

        // a comment of blanks only passes the screen's check; the server refuses it
        write(layer, "   ");
        dialogButton(R.id.btn_ok);
        // The refusal comes back as the read-error dialog, which is dismissed before the list is
        // used again.
        TestServer.idleUntil(() -> "The data could not be read.".equals(dialogMessage()), 10000);
        dialogButton(R.id.btn_ok);

        // the comments still shown open their replies
        tap(row(list, "Great picks for spring.").findViewById(R.id.btn_comment));
        CMRecommentListLayerActivity replies = next(layer, CMRecommentListLayerActivity.class);
        assertTrue(texts(replies.findViewById(R.id.lv_comment)).contains("Agreed!"));
    }

    @Test
    public void contentsLayerMovesToThePageChosenAndSeriesListsItsArticles() {
        CMPTActivity a = article("5001");
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        tap(a.findViewById(R.id.iv_contents_Layer));
        CMContentsLayerActivity contents = next(a, CMContentsLayerActivity.class);
        GridView grid = contents.findViewById(R.id.gv_list);
        // Five cells for article 5001's contents; position 3 is clicked below.
        assertEquals(5, grid.getAdapter().getCount());
        AppStart.onScreen(contents.findViewById(R.id.iv_close));
        grid.performItemClick(null, 3, 0);
        giveResult(a, contents);
        // Grid position 3 moves the pager to item 4: the chosen cell's index plus one.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.vp_slide_view)).getCurrentItem());

        // the cover's series title opens the series: its articles only
        tap(page(a, 0).findViewById(R.id.tv_series_title));
        CMSeriesLayerActivity series = next(a, CMSeriesLayerActivity.class);
        AppStart.onScreen(series.findViewById(R.id.iv_close));
        List<String> shown = texts(series.getWindow().getDecorView());
        // Only articles of the cover's series may appear; Interview: Blue Harbor must be absent.
        assertTrue(shown.toString(), shown.contains("Playlists") && shown.contains("Week in charts")
                && shown.contains("Spring playlist guide") && !shown.contains("Interview: Blue Harbor"));
    }

    @Test
    public void myMenuListsTheUsersBookmarks() {
        MagazineScreens.login("hana@example.com", "hana1234");
        Activity main = AppStart.follow(AppStart.openLink("mnetmobile://chmadi/main?sort_type=new"));
        assertEquals(CMActivity.class, main.getClass());
        AppStart.settle(main, 10000);
        tap(main.findViewById(R.id.ll_bookmark_more));
        CMMyMenuLayerActivity bookmarks = next(main, CMMyMenuLayerActivity.class);
        AppStart.onScreen(bookmarks.findViewById(R.id.iv_close));
        List<String> shown = texts(bookmarks.findViewById(R.id.gv_list));
        // The bookmark grid shows the article the user keeps and leaves out one the user does not
        // keep.
        assertTrue(shown.toString(), shown.contains("Interview: Blue Harbor") && !shown.contains("Week in charts"));
        // No dialog is up, so loading the bookmarks raised no error.
        assertNull(dialogMessage());
    }
}

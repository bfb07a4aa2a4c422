package com.cj.android.mnet.detail.album.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.CommentType;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.CommentListDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The comments of a content (list, add, edit, delete, empty text) and the replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /** No logged-in user is left for the next test (the app keeps it in memory). */
    @org.junit.After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
    }

    static void login(Activity a) {
        AppStart.login(a, "hana@example.com", "hana1234");
    }

    /** The comment texts the list shows, top first. */
    static List<String> shown(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CommentListDataSet) {
                View row = adapter.getView(i, null, list);
                out.add(((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
            }
        }
        return out;
    }

    /** The row on screen that shows the comment, as the user sees it. */
    private static View row(ListView list, String text) {
        return com.cj.android.mnet.music.BrowseScreens.shown(list, text);
    }

    private static boolean listed(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CommentListDataSet
                    && text.equals(((CommentListDataSet) adapter.getItem(i)).getCOMMENT_TEXT())) {
                return true;
            }
        }
        return false;
    }

    private static void confirm() {
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok));
    }

    private static void post(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_comment_input)).setText(text);
        AppStart.tap(a.findViewById(R.id.bt_comment_register_btn));
    }

    @Test
    public void listAddEditDeleteAndReplies() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        NavigationUtils.goto_CommentActivity(host, CommentType.SONG.getType(), "1001", 1, null, "Blue Night");
        CommentActivity screen = AppStart.next(CommentActivity.class);
        ListView list = screen.findViewById(R.id.lv_comment_listview);
        TestServer.idleUntil(() -> shown(list).contains("Love this song!"), 10000);
        row(list, "Love this song!");

        // an empty text is refused by the screen: a message, no request, no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        post(screen, "   ");
        assertEquals(app.getString(R.string.alert_empty_comment),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString());
        assertTrue(before == ShadowDialog.getLatestDialog());

        // add: confirmed, then the list reloads with the new comment on top
        post(screen, "Great chorus");
        confirm();
        TestServer.idleUntil(() -> shown(list).size() == 2 && "Great chorus".equals(shown(list).get(0)), 10000);

        // edit the own comment through its edit button and the comment dialog
        AppStart.tap(row(list, "Great chorus").findViewById(R.id.tv_comment_modify_btn));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edittext_comment)).setText("Great bridge");
        edit.findViewById(R.id.button_update).performClick();
        TestServer.idleUntil(() -> shown(list).contains("Great bridge"), 10000);
        assertFalse(shown(list).contains("Great chorus"));

        // replies: the reply icon and count open the reply screen of that comment
        AppStart.tap(row(list, "Great bridge").findViewById(R.id.ll_comment_icon_count_layout));
        DetailCommentActivity replies = AppStart.next(DetailCommentActivity.class);
        assertEquals("Great bridge", ((TextView) replies.findViewById(R.id.tv_comment_content)).getText().toString());
        post(replies, "Agreed");
        ListView replyList = replies.findViewById(R.id.lv_comment_listview);
        TestServer.idleUntil(() -> shown(replyList).contains("Agreed"), 10000);
        // hana's own reply offers its worded Edit and Delete; Delete removes it
        View reply = row(replyList, "Agreed");
        View own = reply.findViewById(R.id.ll_comment_modify_delete_btn_layout);
        AppStart.onScreen(com.cj.android.mnet.music.BrowseScreens.withText(own, app.getString(R.string.comment_modify)));
        AppStart.tap(com.cj.android.mnet.music.BrowseScreens.withText(own, app.getString(R.string.delete)));
        confirm();
        TestServer.idleUntil(() -> !shown(replyList).contains("Agreed"), 10000);

        // delete: confirmed, the comment leaves the list
        AppStart.tap(row(list, "Great bridge").findViewById(R.id.tv_comment_delete_btn));
        confirm();
        TestServer.idleUntil(() -> !shown(list).contains("Great bridge"), 10000);
        assertEquals(1, shown(list).size());
        assertFalse(listed(list, "Great bridge"));
    }
}

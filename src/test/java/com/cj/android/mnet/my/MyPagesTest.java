/*
 * Runs Robolectric tests over the user's pages: coupons and using one, purchased songs reached
 * from the profile, account info, and the push inbox. Most tests log in through LoginActivityTest,
 * open the screen by its NavigationUtils call and read rows through BrowseScreens. The inbox test
 * instead starts the TestServer and feeds pushes to the messaging service. A test that changes a
 * record in TestServer.data() sets it back at its end. logOut runs after every test and clears the
 * stored user, so no test inherits another's login.
 */
package com.cj.android.mnet.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.login.LoginActivityTest;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.push.PushManager;
import com.fenretra.app.GCMIntentService;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.PushItem;
import com.fenretra.app.testsupport.TestServer;

import com.fenretra.app.testsupport.AppStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The user's coupons, purchased songs and push inbox. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @After
    public void logOut() {
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the rows the list currently shows, through its own adapter.
     */
    private static List<String> rows(AbsListView list) {
        return BrowseScreens.rows(list.getAdapter(), list);
    }

    /** Presses OK on the shown dialog that says message. */
    private static void ok(String message) {
        // Delegates to the settings test's confirm helper, so both test classes press OK in the
        // same way.
        com.cj.android.mnet.setting.SettingRegistDeviceActivityTest.confirm(message);
    }

    @Test
    public void couponsAreListedAndALivePassIsUsed() {
        LoginActivityTest.logInHana();
        MyCouponActivity screen = BrowseScreens.open(MyCouponActivity.class, NavigationUtils::goto_MyCouponActivity);
        View root = screen.getWindow().getDecorView();
        // The usable coupons and the used-or-ended ones share the R.id.list id, so the helper is
        // given a row text to tell them apart.
        AbsListView usable = BrowseScreens.list(root, R.id.list, "Live pass: Winter concert");
        List<String> shown = rows(usable);
        // The coupon's title and its code both appear among the shown row texts.
        assertTrue(shown.toString(), shown.contains("Friend invite: 7 day streaming") && shown.contains("FRIEND-7DAY"));
        // the cafe voucher ran out in September: it is among the used and ended ones
        assertFalse(shown.contains("Cafe drink voucher"));
        // Same id, different row text: this returns the list of used and ended coupons.
        AbsListView ended = BrowseScreens.list(root, R.id.list, "Cafe drink voucher");
        assertTrue(rows(ended).contains(screen.getString(R.string.my_coupon_button_end)));

        // the live pass's button asks, then uses it on the server; the list is asked again.
        // Used meanwhile on another device, the server refuses and the app tells its reason.
        View pass = AppStart.shownRow(usable, "Live pass: Winter concert");
        // Before use, the coupon's button carries the register label.
        assertEquals(screen.getString(R.string.my_coupon_regist), ((TextView) pass.findViewById(R.id.button_pay)).getText().toString());
        // Marking coupon 9101 used on the server first makes the app's use request fail.
        TestServer.data().find("coupons", "couponid", "9101").addProperty("used", "Y");
        AppStart.tap(AppStart.scrollTo(pass.findViewById(R.id.button_pay)));
        ok(screen.getString(R.string.my_coupon_use_confirm));
        // The failure dialog shows the app's message, then the server's reason in parentheses on a
        // new line.
        ok(screen.getString(R.string.my_coupon_use_fail) + "\n(No usable coupon of this kind.)");
        // Set back to unused so the second attempt succeeds.
        TestServer.data().find("coupons", "couponid", "9101").addProperty("used", "N");
        // The row is looked up again rather than reusing pass, since the list was asked for again
        // after the failed use.
        AppStart.tap(AppStart.scrollTo(AppStart.shownRow(usable, "Live pass: Winter concert").findViewById(R.id.button_pay)));
        ok(screen.getString(R.string.my_coupon_use_confirm));
        ok(screen.getString(R.string.my_coupon_use_complate));
        // After a successful use the list is reloaded and the live pass drops out of the usable
        // coupons.
        BrowseScreens.waitFor(() -> !rows(usable).contains("Live pass: Winter concert"));
        assertEquals("Y", TestServer.data().find("coupons", "couponid", "9101").get("used").getAsString());
        // Restores the record so later tests see the coupon unused.
        TestServer.data().find("coupons", "couponid", "9101").addProperty("used", "N");
    }

    @Test
    public void purchasedSongsAreListedByKindFromMyProfile() {
        // Logs in as a second account whose purchases fill both the MP3 and CDQ tabs.
        LoginActivityTest.logIn("jun@example.com", "jun5678");
        MyProfileActivity profile = BrowseScreens.open(MyProfileActivity.class, NavigationUtils::goto_MyProfileActivity);
        AppStart.tap(AppStart.scrollTo(profile.findViewById(R.id.layout_my_buy_music)));
        Intent next = shadowOf(profile).getNextStartedActivity();
        // The activity is built from the intent the profile started, so any extras that intent
        // carries reach it.
        MyBuyMusicListActivity bought = Robolectric.buildActivity(MyBuyMusicListActivity.class, next).setup().get();
        View root = bought.getWindow().getDecorView();

        // MP3 (the first tab), newest first; the CDQ song on its own tab
        List<String> mp3 = rows(BrowseScreens.list(root, R.id.list_chart, "Stay"));
        assertTrue(mp3.toString(), mp3.indexOf("Stay") < mp3.indexOf("City Lights"));
        assertFalse(mp3.contains("Moonlight"));
        // Another list with the same id holds the CDQ purchases; it only has to be non-empty.
        assertTrue(rows(BrowseScreens.list(root, R.id.list_chart, "Moonlight")).size() > 0);
    }

    @Test
    public void myInfoShowsTheAccountAndOpensItsEditPage() {
        LoginActivityTest.logInHana();
        MyInfoActivity info = BrowseScreens.open(MyInfoActivity.class, NavigationUtils::goto_MyInfoActivity);
        assertEquals("Hana Choi", ((TextView) info.findViewById(R.id.tv_myinfo_user_name)).getText().toString());
        assertEquals("hana", ((TextView) info.findViewById(R.id.tv_myinfo_user_nick_name)).getText().toString());

        AppStart.tap(AppStart.scrollTo(info.findViewById(R.id.layout_myinfo_info_edit)));
        Intent edit = shadowOf(info).getNextStartedActivity();
        // The edit page is started with a title extra and a gotoUrl that carries hana's mcode,
        // 30001.
        assertEquals(info.getString(R.string.myinfo_info_edit), edit.getStringExtra("title"));
        assertTrue(edit.getStringExtra("gotoUrl"), edit.getStringExtra("gotoUrl").contains("30001"));
    }

    /** The messaging service delivers a push, as GCM does. */
    private static void receive(String title, String link) {
        // Builds a C2DM receive intent aimed at GCMIntentService. Its link extra is JSON with type
        // 1, a message and the uri_scheme. The title goes into that JSON unescaped, so it must
        // contain no quote or backslash.
        Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(RuntimeEnvironment.getApplication(), GCMIntentService.class.getName())
                .putExtra("title", title)
                .putExtra("link", "{\"type\":1,\"message\":\"" + title + " is here\",\"uri_scheme\":\"" + link + "\"}");
        // handleIntent runs the service on the test thread. idle then drains anything it posted.
        Robolectric.buildIntentService(GCMIntentService.class, msg).create().handleIntent();
        BrowseScreens.idle();
    }

    @Test
    public void theInboxListsReceivedPushesOpensAndDeletesThem() {
        TestServer.start();
        receive("New album", "mnetmobile://albuminfo?albumid=2001");
        receive("Weekly chart", "mnetmobile://musicchart");
        MyPushListActivity inbox = BrowseScreens.open(MyPushListActivity.class, NavigationUtils::goto_MyPushListActivity);
        ListView list = inbox.findViewById(R.id.list_push);
        List<String> shown = rows(list);
        // The push received second is listed first, so the inbox runs newest first.
        assertTrue(shown.toString(), shown.indexOf("Weekly chart") < shown.indexOf("New album"));
        View newest = AppStart.shownRow(list, "Weekly chart");
        View mark = newest.findViewById(R.id.image_new);
        AppStart.onScreen(mark);
        // the new-mark stands left of the title and of the lines under it
        assertTrue(mark.getRight() < newest.findViewById(R.id.text_title).getLeft()
                && mark.getRight() < newest.findViewById(R.id.text_message).getLeft());

        // opening a push hands its link to the app's router, which marks it read
        AppStart.tap(newest.findViewById(R.id.layout_push));
        // The router is started from the application context, so its intent is recorded on the
        // application's shadow rather than the inbox's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("mnetmobile://musicchart"), opened.getData());
        // Building the router activity with that intent is the step that marks the push read.
        Robolectric.buildActivity(MnetBroadcastReceiverActivity.class, opened).setup();
        BrowseScreens.idle();
        // Reads the first stored push, expected to be the opened "Weekly chart" one, and checks
        // its open flag is "Y".
        assertEquals("Y", ((PushItem) PushManager.queryPushData(inbox).get(0)).getOpen_flg());

        // deleting one asks first; the other stays
        AppStart.tap(AppStart.shownRow(list, "New album").findViewById(R.id.image_delete_button));
        ok(inbox.getString(R.string.my_push_message_delete));
        // Only the deleted push is gone from storage: one of the two is left.
        assertEquals(1, PushManager.queryPushData(inbox).size());
        // The list is found again by id, and its rows no longer show the deleted push.
        assertFalse(rows((ListView) inbox.findViewById(R.id.list_push)).contains("New album"));
    }
}

package com.cj.android.mnet.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cj.android.mnet.home.IntroListManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The home screen (tabs from the menu reply, the Music, TV and Me tabs, the drawer, prompts, back and offline). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private JsonObject extraMenuRow;
    private Runnable restoreMenu = () -> { };

    /** The splash opens home, as the launcher starts the app; the menu reply builds the tabs. */
    private MainActivity openHome() {
        Activity splash = AppStart.launch();
        AppStart.acceptPermissions(splash);
        Intent next;
        do {
            next = started();
        } while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        TestServer.idleUntil(() -> tabs.getTabCount() > 0, 10000);
        AppStart.idle();
        return home;
    }

    /** The server and the app as they were: version, menu rows, play queue, login, home closed. */
    @After
    public void tearDown() {
        JsonObject app = TestServer.data().table("app").get(0).getAsJsonObject();
        app.addProperty("versionCode", "1");
        app.addProperty("updateCode", "");
        app.addProperty("updateMessage", "");
        if (extraMenuRow != null) {
            TestServer.data().table("menu").remove(extraMenuRow);
        }
        restoreMenu.run();
        Context ctx = RuntimeEnvironment.getApplication();
        com.cj.android.mnet.music.BrowseScreens.clearQueue(ctx);
        CNUserDataManager.getInstance().clearUserData(ctx);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void showsText(Activity a, String text) {
        TestServer.idleUntil(() -> AppStart.texts(a).contains(text), 10000);
    }

    private static View find(View v, int id, String text) {
        if ((id == View.NO_ID || v.getId() == id) && (text == null || (v instanceof TextView && text.contentEquals(((TextView) v).getText())))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view of the tab page of that kind. */
    private static View page(MainActivity home, Class<? extends Fragment> kind) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The user scrolls the list down until a view with that id and text shows. */
    private static View scrollTo(RecyclerView list, int id, String text) {
        for (int i = 0; i < 80; i++) {
            View v = find(list, id, text);
            android.graphics.Rect shown = new android.graphics.Rect();
            if (v != null && v.getGlobalVisibleRect(shown)) {
                return v;
            }
            list.scrollBy(0, list.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("not in the list: " + text);
    }

    /** The user scrolls the list down until the first view with that id the user sees shows whole on screen. */
    private static View shownIn(RecyclerView list, int id) {
        for (int i = 0; i < 80; i++) {
            View v = com.cj.android.mnet.music.BrowseScreens.seen(list, id);
            android.graphics.Rect shown = new android.graphics.Rect();
            if (v != null && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight()) {
                return v;
            }
            list.scrollBy(0, list.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("not shown in the list: " + list.getResources().getResourceEntryName(id));
    }

    /** The shown dialog with that message, once it shows. */
    private static Dialog dialog(String message) {
        Dialog[] found = new Dialog[1];
        TestServer.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), R.id.text_dialog_message, message) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void homeHasOneFixedTabPerMenuRowWithAWebTabAsksForPushAndCachesTheIntroImages() {
        MainActivity home = openHome();
        // no push key yet: the menu reply brings the opt-in prompt
        showsText(home, home.getString(R.string.push_popup_content));

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Music", tabs.getTabAt(0).getText().toString());
        assertEquals("TV", tabs.getTabAt(1).getText().toString());
        assertEquals("Me", tabs.getTabAt(2).getText().toString());
        assertEquals("Events", tabs.getTabAt(3).getText().toString());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        // the web row's tab loads the row's page, which the server serves itself
        tapTab(home, 3);
        WebView web = page(home, WebViewFragment.class).findViewById(R.id.webview);
        // (the host measures no web view: its page is what is on screen)
        AppStart.onScreen((View) web.getParent());
        assertEquals(TestServer.start() + "/m.music.example/event/list.asp", shadowOf(web).getLastLoadedUrl());

        // the menu reply's intro row is downloaded to the cache and stored for the next splash
        Context ctx = home.getApplicationContext();
        TestServer.idleUntil(() -> IntroListManager.isExist(ctx, 1), 10000);
        assertTrue(new File(ctx.getCacheDir(), "1.png").exists());
        assertEquals(1, IntroListManager.queryMenuData(ctx).size());
    }

    @Test
    public void fiveMenuRowsScrollAndANewVersionIsOfferedOrForced() {
        // the operators publish version 2 and a fifth menu
        JsonObject app = TestServer.data().table("app").get(0).getAsJsonObject();
        app.addProperty("versionCode", "2");
        app.addProperty("updateCode", "R");
        extraMenuRow = new JsonObject();
        extraMenuRow.addProperty("seq", 5);
        extraMenuRow.addProperty("title", "Notice");
        extraMenuRow.addProperty("type", "1");
        extraMenuRow.addProperty("url", "https://m.music.example/notice/list.asp");
        TestServer.data().table("menu").add(extraMenuRow);

        MainActivity home = openHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        // a recommended update: OK opens the store page, home stays
        AppStart.tap(dialog(home.getString(R.string.update_r_msg)).findViewById(R.id.button_dialog_ok));
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains(home.getPackageName()));
        assertFalse(home.isFinishing());
        controller.pause().stop().destroy();

        // a forced update with the server's message: closing it leaves the app
        app.addProperty("updateCode", "F");
        app.addProperty("updateMessage", "Version 1 has ended.");
        home = openHome();
        AppStart.tap(dialog("Version 1 has ended.").findViewById(R.id.button_dialog_ok));
        AppStart.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void musicTabListsItsSectionsAndItsItemsOpenTheirScreens() {
        MainActivity home = openHome();
        showsText(home, "New music");
        // the new music switch: all, Korean, foreign
        assertTrue(AppStart.texts(home).containsAll(Arrays.asList("All", "Korean", "Foreign")));

        View album = find(home.getWindow().getDecorView(), R.id.album_title_text, null);
        AppStart.tap(((View) album.getParent()));
        assertEquals("ALBUM", started().getStringExtra("type"));

        RecyclerView list = (RecyclerView) page(home, MusicFragment.class);
        AppStart.tap(((View) scrollTo(list, R.id.rank_layout, null).getParent()));
        assertEquals("SONG", started().getStringExtra("type"));
        for (String section : Arrays.asList("Today's pick", "Theme music", "Genre music")) {
            scrollTo(list, View.NO_ID, section);
        }
        AppStart.tap(((View) scrollTo(list, R.id.genre_text, null).getParent()).findViewById(R.id.image_thumb));
        assertEquals("com.cj.android.mnet.genre.GenreListActivity", started().getComponent().getClassName());
        scrollTo(list, View.NO_ID, "Music videos");
        scrollTo(list, View.NO_ID, "Magazine");
        AppStart.tap(((View) scrollTo(list, View.NO_ID, "Week in charts").getParent()).findViewById(R.id.thumb_layout));
        assertEquals("5003", started().getStringExtra("contentId"));
        scrollTo(list, View.NO_ID, "Hot albums");
        scrollTo(list, View.NO_ID, "Radio station");
    }

    /** After the new music switch, an album shows a badge only when it is hot itself. */
    @Test
    public void newMusicSwitchShowsNoBadgeOfTheAlbumShownBefore() {
        MainActivity home = openHome();
        showsText(home, "New music");
        RecyclerView albums = (RecyclerView) find(home.getWindow().getDecorView(), R.id.album_title_text, null).getParent().getParent();
        View section = albums;
        while (!(section.getParent() instanceof RecyclerView)) {
            section = (View) section.getParent();
        }
        // the last two of the Korean albums are hot
        AppStart.tap(find(section, View.NO_ID, "Korean"));
        albums.scrollToPosition(5);
        AppStart.frames(home, 100);
        View lowTide = (View) find(albums, R.id.album_title_text, "Low Tide").getParent();
        assertEquals(home.getString(R.string.main_new_music_hot), ((TextView) lowTide.findViewById(R.id.content_badge)).getText().toString());

        // none of all the newest albums is
        AppStart.tap(find(section, View.NO_ID, "All"));
        for (int position : new int[] {0, 5}) {
            albums.scrollToPosition(position);
            AppStart.frames(home, 100);
            for (int i = 0; i < albums.getChildCount(); i++) {
                View item = albums.getChildAt(i);
                TextView badge = item.findViewById(R.id.content_badge);
                assertFalse(((TextView) item.findViewById(R.id.album_title_text)).getText() + " shows " + badge.getText(),
                        badge.isShown() && badge.getText().length() > 0);
            }
        }
    }

    @Test
    public void tvTabListsItsSectionsAndMeTabFollowsTheLogin() {
        // the operators add a row before Me that this version of the app has no page for
        restoreMenu = TestServer.keep("menu");
        JsonArray rows = TestServer.data().table("menu");
        JsonObject unknown = new JsonObject();
        unknown.addProperty("seq", 3);
        unknown.addProperty("title", "Radio");
        unknown.addProperty("type", "0");
        unknown.addProperty("url", "radio");
        JsonElement me = rows.get(2);
        rows.add(rows.get(3));
        rows.set(3, me);
        rows.set(2, unknown);

        MainActivity home = openHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        tapTab(home, 1);
        showsText(home, "Today's programs");
        // the featured program: its name on its banner, then a page of two of its videos side by side, each with its title
        View second = shownIn((RecyclerView) page(home, TvFragment.class), R.id.content_title2);
        View shownPage = (View) second.getParent().getParent();
        TextView first = shownPage.findViewById(R.id.content_title);
        AppStart.onScreen(first);
        android.graphics.Rect left = new android.graphics.Rect();
        android.graphics.Rect right = new android.graphics.Rect();
        first.getGlobalVisibleRect(left);
        second.getGlobalVisibleRect(right);
        assertTrue(left + " " + right, left.top == right.top && left.right <= right.left);
        assertTrue(first.getText().length() > 0 && ((TextView) second).getText().length() > 0);
        // a clip's running time shows as minutes and seconds
        assertTrue(((TextView) shownPage.findViewById(R.id.content_running_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        View strip = (View) shownPage.getParent();
        TextView program = ((View) strip.getParent()).findViewById(R.id.special_title);
        AppStart.onScreen(program);
        android.graphics.Rect banner = new android.graphics.Rect();
        android.graphics.Rect videos = new android.graphics.Rect();
        program.getGlobalVisibleRect(banner);
        strip.getGlobalVisibleRect(videos);
        assertTrue(program.getText().length() > 0 && banner.bottom <= videos.top);

        // logged out, the Me tab only offers the login
        tapTab(home, 2);
        showsText(home, "[" + home.getString(R.string.login) + "]");

        AppStart.login(home, "hana@example.com", "hana1234");
        tapTab(home, 0);
        tapTab(home, 2);
        showsText(home, "hana, listen again");
    }

    /** The user opens the drawer with the top bar's menu button; returns the drawer. */
    private static View openDrawer(MainActivity home) {
        if (!((android.support.v4.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.START)) {
            AppStart.tap(home.findViewById(R.id.button_left_menu));
            AppStart.frames(home, 1000);
        }
        return home.findViewById(R.id.frame_menu);
    }

    /** The user taps the drawer's row with that title (its title row takes the tap). */
    private static void tapRow(MainActivity home, String title) {
        View menu = openDrawer(home);
        AppStart.tap(AppStart.shownRow(menu.findViewById(R.id.listview), title).findViewById(R.id.layout_title));
        AppStart.frames(home, 1000);
    }

    /** The user taps the tab at position i; the pager turns to its page. */
    private static void tapTab(MainActivity home, int i) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        AppStart.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        AppStart.frames(home, 1000);
    }

    @Test
    public void drawerFollowsTheLoginAndOpensItsEntries() {
        MainActivity home = openHome();
        View menu = openDrawer(home);
        AppStart.onScreen(menu.findViewById(R.id.login_layout));
        assertEquals(View.GONE, menu.findViewById(R.id.user_info_layout).getVisibility());

        int[] buttons = {R.id.video_player_btn, R.id.onair_btn, R.id.m2_btn, R.id.ll_menu_setting, R.id.login_btn};
        String[] screens = {"playlist.PlaylistMainActivity", "music.MusicChartActivity", "radio.RadioStationActivity",
                "setting.SettingActivity", "login.LoginActivity"};
        for (int i = 0; i < buttons.length; i++) {
            AppStart.tap(openDrawer(home).findViewById(buttons[i]));
            AppStart.frames(home, 1000);
            assertEquals("com.cj.android.mnet." + screens[i], started().getComponent().getClassName());
        }
        // the notice and event pages are the server's (through the host setting)
        for (int[] row : new int[][] {{R.string.notice_web_url, 7}, {R.string.event_web_url, 6}}) {
            tapRow(home, home.getResources().getStringArray(R.array.main_menu_title)[row[1]]);
            String page = com.fenretra.app.lib.api.ServerSetting.url(home.getString(row[0]));
            assertTrue(page, page.startsWith(TestServer.start() + "/"));
            assertTrue(started().getStringExtra("gotoUrl").startsWith(page));
        }

        // back from the login screen, the drawer shows the user and the push inbox
        AppStart.login(home, "hana@example.com", "hana1234");
        controller.pause().stop().restart().start().resume();
        View drawer = openDrawer(home);
        AppStart.onScreen(drawer.findViewById(R.id.user_info_layout));
        assertEquals("hana", ((TextView) drawer.findViewById(R.id.user_name)).getText().toString());
        AppStart.tap(drawer.findViewById(R.id.tv_menu_login_push_image));
        assertEquals("com.cj.android.mnet.my.MyPushListActivity", started().getComponent().getClassName());
        // the user scrolls the drawer's rows to its last one (rows are drawn again in recycled views)
        android.widget.ListView rows = openDrawer(home).findViewById(R.id.listview);
        rows.scrollListBy(rows.getHeight());
        AppStart.frames(home, 500);
        tapRow(home, home.getResources().getStringArray(R.array.main_menu_title)[8]);
        // logged in, the page opens through the web gate of the server
        String gate = started().getStringExtra("gotoUrl");
        assertTrue(gate, gate.startsWith(TestServer.start() + "/") && gate.contains(java.net.URLEncoder.encode(
                com.fenretra.app.lib.api.ServerSetting.url(home.getString(R.string.online_service_center_url)))));
    }

    /** The device-use agreement the home shows, or null. */
    private static Dialog deviceAsked() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.cj.android.mnet.common.widget.dialog.DeviceAgreeDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** A user who agreed to the device use is not asked again when the home starts. */
    @Test
    public void aUserWhoAgreedToTheDeviceUseIsNotAskedAgain() {
        Runnable restore = TestServer.keep("users");
        try {
            TestServer.start();
            AppStart.startProcess();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // minji has no registered device and has not agreed: the home asks her as it starts
            AppStart.login(from, "minji@example.com", "minji0000");
            MainActivity home = homeFrom(from);
            TestServer.idleUntil(() -> deviceAsked() != null, 10000);
            AppStart.tap(deviceAsked().findViewById(R.id.button_dialog_ok));
            TestServer.idleUntil(() -> deviceAsked() == null, 10000);
            assertEquals("Y", TestServer.data().find("users", "mcode", "30003").get("deviceAgree").getAsString());
            controller.pause().stop().destroy();

            // the next start knows she agreed
            homeFrom(from);
            AppStart.idle();
            assertEquals(null, deviceAsked());
        } finally {
            restore.run();
        }
    }

    /** The home as the app opens it from another screen, once its menu reply has built the tabs. */
    private MainActivity homeFrom(Activity from) {
        com.fenretra.app.lib.NavigationUtils.goto_HomeActivity(from);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        TestServer.idleUntil(() -> tabs.getTabCount() > 0, 10000);
        return controller.get();
    }

    /**
     * My Tune from home: a station of the Music tab plays its tune list for a logged-in user
     * (MainActivity.onMyTune itself has no caller). Home opened again shows the playing song in
     * its mini player, under the tab's content.
     */
    @Test
    public void radioStationOfTheMusicTabPlaysItsTuneListWhenLoggedIn() {
        MainActivity home = openHome();
        RecyclerView list = (RecyclerView) page(home, MusicFragment.class);
        View station = ((View) scrollTo(list, View.NO_ID, "Calm evening").getParent()).findViewById(R.id.thumb_layout);
        AppStart.tap(station);
        AppStart.tap(dialog(home.getString(R.string.login_alert_need_to_login)).findViewById(R.id.button_dialog_cancel));

        AppStart.login(home, "hana@example.com", "hana1234");
        AppStart.tap(station);
        String playing = home.getString(R.string.playlist_listen_radio, "Calm evening");
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null
                && find(ShadowToast.getLatestToast().getView(), View.NO_ID, playing) != null, 10000);
        // the station's songs (those of its genre) are the play queue
        assertEquals(2, AudioPlayListManager.getInstance(home).getPlayList().size());

        // the app opened again: the mini player shows the song, no empty note, no coupon notes
        controller.pause().stop().destroy();
        MainActivity again = openHome();
        com.fenretra.app.lib.dataset.MusicPlayItem song = AudioPlayListManager.getInstance(again).getPlayItem();
        TextView title = again.findViewById(R.id.text_mini_title);
        TextView artist = again.findViewById(R.id.text_mini_artist);
        AppStart.onScreen(title);
        AppStart.onScreen(artist);
        assertEquals(song.getSongName(), title.getText().toString());
        assertEquals(song.getArtistName(), artist.getText().toString());
        assertFalse(AppStart.texts(again).contains(again.getString(R.string.widget_empty_message)));
        for (int coupon : new int[] {R.id.layout_b2bcoupon, R.id.layout_b2bcoupon_download, R.id.layout_b2bcoupon_download_none}) {
            assertFalse(again.findViewById(coupon).isShown());
        }
        // the tab's content ends where the bar begins
        android.graphics.Rect content = new android.graphics.Rect();
        android.graphics.Rect bar = new android.graphics.Rect();
        again.findViewById(R.id.viewpager).getGlobalVisibleRect(content);
        again.findViewById(R.id.layout_control).getGlobalVisibleRect(bar);
        assertTrue(content + " " + bar, bar.height() > 0 && content.bottom <= bar.top);
    }

    @Test
    public void backTwiceLeavesAndOfflineShowsTheErrorPage() {
        MainActivity home = openHome();
        home.onBackPressed();
        assertNotNull(find(ShadowToast.getLatestToast().getView(), View.NO_ID, home.getString(R.string.home_exit_message)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();

        home = openHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        home.onTopCenterImageLogoButtonClick();
        AppStart.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MainNetworkErrorFragment);
        assertNotNull(home.findViewById(R.id.main_network_error_btn_retry));
    }
}

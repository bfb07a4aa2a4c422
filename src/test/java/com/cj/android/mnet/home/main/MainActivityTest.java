package com.cj.android.mnet.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.home.IntroListManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Issue 6: the home screen (tabs from the menu reply, the Music, TV and Me tabs, the drawer, back and offline). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /** The splash opens home, as the launcher starts the app; the menu reply builds the tabs. */
    private static MainActivity openHome() {
        Activity splash = AppStart.launch();
        AppStart.acceptPermissions(splash);
        Activity home = AppStart.follow(splash);
        assertTrue(home instanceof MainActivity);
        TabLayout tabs = home.findViewById(R.id.tabs);
        TestServer.idleUntil(() -> tabs.getTabCount() > 0, 10000);
        AppStart.idle();
        return (MainActivity) home;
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

    @Test
    public void homeHasOneFixedTabPerMenuRowAsksForPushAndCachesTheIntroImages() {
        MainActivity home = openHome();
        // no push key yet: the menu reply brings the opt-in prompt
        showsText(home, home.getString(R.string.push_popup_content));

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Music", tabs.getTabAt(0).getText().toString());
        assertEquals("TV", tabs.getTabAt(1).getText().toString());
        assertEquals("Me", tabs.getTabAt(2).getText().toString());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        // the menu reply's intro row is downloaded to the cache and stored for the next splash
        Context ctx = home.getApplicationContext();
        TestServer.idleUntil(() -> IntroListManager.isExist(ctx, 1), 10000);
        assertTrue(new File(ctx.getCacheDir(), "1.png").exists());
        assertEquals(1, IntroListManager.queryMenuData(ctx).size());
    }

    @Test
    public void musicTabListsItsSectionsAndANewAlbumOpensItsScreen() {
        MainActivity home = openHome();
        showsText(home, "New music");
        // the new music switch: all, Korean, foreign
        assertTrue(AppStart.texts(home).containsAll(Arrays.asList("All", "Korean", "Foreign")));

        View album = find(home.getWindow().getDecorView(), R.id.album_title_text, null);
        assertNotNull(album);
        ((View) album.getParent()).performClick();
        Intent detail = started();
        assertEquals("ALBUM", detail.getStringExtra("type"));
    }

    @Test
    public void tvTabListsItsSectionsAndMeTabFollowsTheLogin() {
        MainActivity home = openHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        showsText(home, "Today's programs");

        // logged out, the Me tab only offers the login
        tabs.getTabAt(2).select();
        showsText(home, "[Login]");

        AppStart.login(home, "hana@example.com", "hana1234");
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        showsText(home, "hana, listen again");
    }

    @Test
    public void drawerShowsTheLoginAndOpensItsEntries() {
        MainActivity home = openHome();
        View menu = home.findViewById(R.id.frame_menu);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.user_info_layout).getVisibility());

        menu.findViewById(R.id.ll_menu_setting).performClick();
        assertEquals("com.cj.android.mnet.setting.SettingActivity", started().getComponent().getClassName());

        ((View) find(menu, R.id.title, "Notice").getParent()).performClick();
        Intent notice = started();
        assertEquals(home.getString(R.string.notice_web_url), notice.getStringExtra("gotoUrl"));

        menu.findViewById(R.id.login_btn).performClick();
        assertEquals("com.cj.android.mnet.login.LoginActivity", started().getComponent().getClassName());
    }

    @Test
    public void myTunePlaysTheStationSongs() {
        MainActivity home = openHome();
        home.onMyTune("601", "Calm evening");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.idleUntil(() -> {
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if ("com.cj.android.mnet.widget.ACTION.PLAY".equals(service.getAction())) {
                    return true;
                }
            }
            return false;
        }, 10000);
        assertEquals(AudioPlayListManager.PLAY_LIST_TYPE_RADIO, ConfigDataUtils.getCurrentPlayListType());
        assertNull(started());
    }

    @Test
    public void backTwiceLeavesAndOfflineShowsTheErrorPage() {
        MainActivity home = openHome();
        home.onBackPressed();
        assertNotNull(find(ShadowToast.getLatestToast().getView(), View.NO_ID, home.getString(R.string.home_exit_message)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        home = openHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        home.onTopCenterImageLogoButtonClick();
        AppStart.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MainNetworkErrorFragment);
        assertNotNull(home.findViewById(R.id.main_network_error_btn_retry));
    }
}

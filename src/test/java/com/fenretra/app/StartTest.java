/*
 * Drives the launcher screen InitApp through AppStart in two cases. With no permissions granted,
 * the permission notice shows, accepting it finishes the splash, and the next screen is
 * MainActivity; the test then waits for its tabs and for the first tab's "New music" section. With
 * both permissions granted beforehand, no dialog shows and the splash finishes between 1500 and
 * 2100 ms of idled main-looper time, starting MainActivity.
 */
package com.fenretra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cj.android.mnet.home.main.MainActivity;
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsPermissionNoticeThenHome() {
        // With no permission granted yet, the splash must ask before going on, so its notice text
        // is on screen.
        Activity splash = AppStart.launch();
        assertEquals(InitApp.class, splash.getClass());
        assertTrue(AppStart.texts(splash).contains("Required permissions"));

        AppStart.acceptPermissions(splash);

        // Accepting the notice finishes the splash at once, unlike the timed path in the second
        // test.
        assertTrue(splash.isFinishing());
        // the home screen shows its tabs and the first tab's sections
        Activity home = AppStart.follow(splash);
        assertEquals(MainActivity.class, home.getClass());
        android.support.design.widget.TabLayout tabs = home.findViewById(R.id.tabs);
        // The tab count is still zero right after the screen starts, so the test waits, with a
        // limit of 10000, until a tab exists.
        com.fenretra.app.testsupport.TestServer.idleUntil(() -> tabs.getTabCount() > 0, 10000);
        AppStart.onScreen(tabs);
        // The first child of the view pager is taken as the first tab's page, and the "New music"
        // row is looked for inside it.
        android.view.ViewGroup music = (android.view.ViewGroup) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0);
        com.fenretra.app.testsupport.TestServer.idleUntil(() -> AppStart.texts(home).contains("New music"), 10000);
        AppStart.shownRow(music, "New music");
    }

    @Test
    public void grantedPermissionsSkipTheNoticeAndKeepTheSplashTwoSeconds() {
        // Both permissions are granted before launch, so the splash has nothing to ask and shows
        // no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity splash = AppStart.launch();
        assertEquals(InitApp.class, splash.getClass());
        assertNull(ShadowDialog.getLatestDialog());

        // 1500 ms of idle time leaves the splash open, and 600 more (2100 in all) finishes it, so
        // the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

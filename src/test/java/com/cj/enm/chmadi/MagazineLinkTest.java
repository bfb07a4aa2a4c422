package com.cj.enm.chmadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The magazine's links through the app's router: the main list (mnetmobile://magazine and
 * chmadi/main) and an article (chmadi/pt, the link CMShareSns shares), filled from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineLinkTest {

    private static Activity open(String link, Class<?> expected) {
        TestServer.start();
        Activity screen = AppStart.follow(AppStart.openLink(link));
        assertEquals(expected, screen.getClass());
        AppStart.settle(screen, 10000);
        return screen;
    }

    /** The texts on screen; the module's CMTextView shows spaces as no-break spaces. */
    private static String shown(Activity screen) {
        return AppStart.texts(screen).toString().replace('\u00A0', ' ');
    }

    @Test
    public void mainShowsTheMagazineList() {
        Activity main = open("mnetmobile://magazine", CMActivity.class);
        assertTrue(shown(main), shown(main).contains("Week in charts"));
        Activity sorted = open("mnetmobile://chmadi/main?sort_type=R", CMActivity.class);
        assertTrue(shown(sorted), shown(sorted).contains("Spring playlist guide"));
    }

    @Test
    public void articleShowsItsCover() {
        Activity article = open("mnetmobile://chmadi/pt?content_id=5001", CMPTActivity.class);
        assertTrue(shown(article), shown(article).contains("Spring playlist guide"));
    }
}

/*
 * Tests the radio-station screen. A logged-in user taps a genre station, and the play queue fills
 * with that station's songs in a fixed order. With no user logged in, the genre and theme sections
 * appear in order, and a tap on a station asks for a login instead. After each test, the user and
 * the queue that the app keeps in memory are cleared.
 */
package com.cj.android.mnet.radio;

import static com.cj.android.mnet.music.BrowseScreens.withText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Radio stations. */
@RunWith(RobolectricTestRunner.class)
public class RadioStationActivityTest {

    /** No logged-in user and no queued song is left for the next test (the app keeps them in memory). */
    @org.junit.After
    public void logOut() {
        // Clearing the user matters for the logged-out test, which expects a tap to show the login
        // dialog.
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
        BrowseScreens.clearQueue(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStationPlaysTheSongsOfItsGenre() {
        // Only this test starts the server and logs in. A bare activity serves as the host for the
        // login.
        TestServer.start();
        com.fenretra.app.testsupport.AppStart.login(org.robolectric.Robolectric.buildActivity(android.app.Activity.class)
                .setup().get(), "hana@example.com", "hana1234");
        RadioStationActivity radio = BrowseScreens.open(RadioStationActivity.class, NavigationUtils::goto_RadioStationActivity);
        // The queue is emptied so that the check after the tap sees only the station's songs.
        BrowseScreens.clearQueue(radio);
        final View decor = radio.getWindow().getDecorView();
        BrowseScreens.waitFor(() -> withText(decor, "Dance floor") != null);
        View station = withText(decor, "Dance floor");
        // Walks up from the title's text view to the nearest ancestor that holds the thumbnail
        // layout, which is the view the test taps to start the station.
        while (station.findViewById(R.id.thumb_layout) == null) {
            station = (View) station.getParent();
        }
        com.fenretra.app.testsupport.AppStart.tap(station.findViewById(R.id.thumb_layout));
        // the station's songs, the most played first, make the play queue
        BrowseScreens.waitFor(() -> !BrowseScreens.queue(radio).isEmpty());
        List<String> queued = BrowseScreens.queue(radio);
        // One assertion checks the size and both ends of the queue: nine songs, 1030 first and
        // 1032 last. On failure it prints the whole queue.
        assertTrue(queued.toString(), queued.size() == 9 && queued.get(0).equals("1030") && queued.get(8).equals("1032"));
    }

    @Test
    public void stationsAreShownBySectionAndPlayingNeedsALogin() {
        RadioStationActivity radio = BrowseScreens.open(RadioStationActivity.class, NavigationUtils::goto_RadioStationActivity);
        final View decor = radio.getWindow().getDecorView();
        // Waits for the theme station's title, which comes last in the order checked below, before
        // reading all the texts.
        BrowseScreens.waitFor(() -> BrowseScreens.texts(decor, new ArrayList<String>()).contains("Calm evening"));
        List<String> shown = BrowseScreens.texts(decor, new ArrayList<String>());
        int genre = shown.indexOf("Genre stations");
        int theme = shown.indexOf("Theme stations");
        // indexOf returns -1 for a missing text. genre >= 0 catches a missing genre header, and
        // each strict < after it fails when the text on its right is missing. The chain fixes the
        // order: genre header, genre station, theme header, theme station.
        assertTrue(shown.toString(), genre >= 0 && genre < shown.indexOf("Dance floor") && shown.indexOf("Dance floor") < theme
                && theme < shown.indexOf("Calm evening"));

        // a station plays for a logged-in user only: logged out, the app asks to log in
        View station = withText(decor, "Dance floor");
        while (station.findViewById(R.id.thumb_layout) == null) {
            station = (View) station.getParent();
        }
        com.fenretra.app.testsupport.AppStart.tap(station.findViewById(R.id.thumb_layout));
        // Runs the pending main-looper work so that any dialog the tap shows exists before the
        // checks.
        BrowseScreens.idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                radio.getString(R.string.login_alert_need_to_login)));
    }
}

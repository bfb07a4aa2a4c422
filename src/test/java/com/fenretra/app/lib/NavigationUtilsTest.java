/*
 * Calls NavigationUtils goto_ methods from a bare Activity and reads the Intents that Robolectric
 * records. Each Intent must name a screen the package manager resolves and must carry the expected
 * extras. With both mobile and Wi-Fi network info removed, the same call starts nothing and shows
 * a dialog instead.
 */
package com.fenretra.app.lib;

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

import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.cj.android.mnet.genre.GenreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A goto_* call starts the registered screen it names, with its extras; offline it starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class NavigationUtilsTest {

    @Test
    public void gotoStartsTheNamedScreenWithItsExtras() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // The major flag is passed as lower-case "y", and the last argument is false.
        NavigationUtils.goto_GenreListActivity(screen, "GN0100", "Ballad", "y", false);
        Intent genre = shadowOf(screen).getNextStartedActivity();
        assertEquals(GenreListActivity.class.getName(), genre.getComponent().getClassName());
        // A non-null resolve shows the target screen is declared for this package, not just named
        // in the Intent.
        assertNotNull(screen.getPackageManager().resolveActivity(genre, 0));
        assertEquals("GN0100", genre.getStringExtra("genre_code"));
        assertEquals("Ballad", genre.getStringExtra("genre_name"));
        // only an exact "Y" marks a major genre; the tab-100 flag is sent only when set
        assertFalse(genre.getBooleanExtra("genre_is_major", true));
        assertFalse(genre.hasExtra("genre_goto_tab100"));

        // The album screen is started for a result, so it is read with
        // getNextStartedActivityForResult, which carries request code 7.
        NavigationUtils.goto_DetailAlbumActivity(screen, "2001", 7);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DetailContentActivity.class.getName(), album.intent.getComponent().getClassName());
        assertNotNull(screen.getPackageManager().resolveActivity(album.intent, 0));
        assertEquals("ALBUM", album.intent.getStringExtra("type"));
        assertEquals("2001", album.intent.getStringExtra("album_id"));
        assertEquals(7, album.requestCode);

        // offline the network notice shows and nothing starts
        shadowOf(screen).clearNextStartedActivities();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing both the mobile and the Wi-Fi network info makes the device look offline to the
        // navigation check.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        NavigationUtils.goto_DetailAlbumActivity(screen, "2001", 7);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

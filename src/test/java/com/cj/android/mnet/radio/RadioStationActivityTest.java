package com.cj.android.mnet.radio;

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

/** Radio stations (issue 8, job 6). */
@RunWith(RobolectricTestRunner.class)
public class RadioStationActivityTest {

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void stationsAreShownBySectionAndPlayingNeedsALogin() {
        RadioStationActivity radio = BrowseScreens.open(RadioStationActivity.class, NavigationUtils::goto_RadioStationActivity);
        final View decor = radio.getWindow().getDecorView();
        BrowseScreens.waitFor(() -> BrowseScreens.texts(decor, new ArrayList<String>()).contains("Calm evening"));
        List<String> shown = BrowseScreens.texts(decor, new ArrayList<String>());
        int genre = shown.indexOf("Genre stations");
        int theme = shown.indexOf("Theme stations");
        assertTrue(shown.toString(), genre >= 0 && genre < shown.indexOf("Dance floor") && shown.indexOf("Dance floor") < theme
                && theme < shown.indexOf("Calm evening"));

        // a station plays for a logged-in user only: logged out, the app asks to log in
        View station = withText(decor, "Dance floor");
        while (station.findViewById(R.id.thumb_layout) == null) {
            station = (View) station.getParent();
        }
        station.findViewById(R.id.thumb_layout).performClick();
        BrowseScreens.idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                radio.getString(R.string.login_alert_need_to_login)));
    }
}

package com.cj.android.mnet.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import com.fenretra.app.testsupport.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The "more" page of the app's other services. */
@RunWith(RobolectricTestRunner.class)
public class MoreMnetActivityTest {

    @Test
    public void theServicesAreListedUnderTheirBannerAndOpenTheirPage() {
        MoreMnetActivity more = BrowseScreens.open(MoreMnetActivity.class, NavigationUtils::goto_MnetMoreActivity);
        AbsListView list = BrowseScreens.list(more.getWindow().getDecorView(), R.id.list_more_mnet, "Fenretra TV");
        List<String> rows = BrowseScreens.rows(list.getAdapter(), list);
        // the Android services only; the first banner item shows as the banner, not as a row
        assertTrue(rows.toString(), rows.contains("Fenretra Live") && rows.contains("Music shows on demand"));
        assertFalse(rows.contains("Fenretra for iPhone"));
        assertFalse(rows.contains("Winter concert banner"));
        BrowseScreens.waitFor(() -> more.findViewById(R.id.image_more_mnet_banner).getVisibility() == View.VISIBLE);

        // a service with a mobile page opens it in the app's web view
        assertEquals("Fenretra Live", rows.get(0));
        list.performItemClick(list, 0, 0);
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals("http://live.fenretra.example/mobile", web.getStringExtra("gotoUrl"));
    }
}

/*
 * Robolectric tests of the home screen's popups, which follow the test server's app data. With
 * closePopup set to Y, home shows a ClosePromotionDialog centred in its window and marks the
 * service disabled, and closing the popup finishes home. With a promotionUrl, home shows a
 * MainPromotionDialog with its image loaded. The tests set these fields on the first row of the
 * app table, and the After method resets them.
 */
package com.cj.android.mnet.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotionDialogTest {

    private JsonObject app() {
        // The tests change the server's answer by setting properties on this first row of its app
        // table.
        return TestServer.data().table("app").get(0).getAsJsonObject();
    }

    @After
    public void serviceRunsAgain() {
        // N and an empty URL keep either popup from showing in a later test.
        app().addProperty("closePopup", "N");
        app().addProperty("promotionUrl", "");
    }

    private Activity openHome() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.goto_HomeActivity(from);
        return AppStart.follow(from);
    }

    @Test
    public void closedServiceShowsTheClosePopupAndLeaves() {
        app().addProperty("closePopup", "Y");
        Activity home = openHome();
        // The popup comes after the server answers, so the test waits up to 10000 ms for it to be
        // the close type and showing.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ClosePromotionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(ConfigDataUtils.isDisableService());

        Dialog close = ShadowDialog.getLatestDialog();
        // the popup in the middle of its full-screen window
        android.view.View popup = (android.view.View) close.findViewById(com.fenretra.app.R.id.home_promotion_img).getParent();
        AppStart.onScreen(popup);
        int[] at = new int[2];
        popup.getLocationOnScreen(at);
        // The popup must be centred across the window: its centre x equals half the decor width,
        // e.g. 540 for 1080, within 1 px for integer halving.
        assertEquals(close.getWindow().getDecorView().getWidth() / 2, at[0] + popup.getWidth() / 2, 1);
        AppStart.tap(AppStart.scrollTo(close.findViewById(com.fenretra.app.R.id.home_promotion_close)));
        AppStart.idle();
        // Closing the popup of a closed service finishes home as well.
        assertTrue(home.isFinishing());
    }

    @Test
    public void runningPromotionShowsItsPopup() {
        String event = TestServer.start() + "/m/event/summer";
        app().addProperty("promotionUrl", event);
        openHome();
        // The promotion dialog also waits on the server, so the test polls for it the same way.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MainPromotionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        // the server's promotion image is shown in the popup
        assertNotNull(((android.widget.ImageView) ShadowDialog.getLatestDialog()
                .findViewById(com.fenretra.app.R.id.home_promotion_img)).getDrawable());
    }
}

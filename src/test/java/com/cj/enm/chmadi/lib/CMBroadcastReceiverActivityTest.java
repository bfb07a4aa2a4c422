/*
 * Drives the module's two link-opened screens through the app's router and checks what they show.
 * toastText opens the keep link with a given action, checks that a CMToastMyMenuActivity opened,
 * and reads its title view, so the insert and delete wordings can be compared. The login test
 * follows the login link to CMBroadcastReceiverActivity, checks the dialog it raises, and taps
 * cancel to close the activity.
 */
package com.cj.enm.chmadi.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cj.enm.chmadi.MagazineScreens;
import com.cj.enm.chmadi.lib.popup.toast.CMToastMyMenuActivity;
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The module's login popup and bookmark toast (CMBroadcastReceiverActivity), opened by their links
 * mnetmobile://chmadi/login and chmadi/keep through the app's router.
 */
@RunWith(RobolectricTestRunner.class)
public class CMBroadcastReceiverActivityTest {

    private static String toastText(String action) {
        // The action value is placed after content_id in the query; the toast's wording depends
        // only on it, insert or delete.
        Activity toast = AppStart.follow(AppStart.openLink("mnetmobile://chmadi/keep?content_id=5001&action=" + action));
        assertEquals(CMToastMyMenuActivity.class, toast.getClass());
        return ((TextView) toast.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void bookmarkToastTellsInsertAndDelete() {
        assertEquals("Added to your bookmarks.", toastText("insert"));
        assertEquals("Removed from your bookmarks.", toastText("delete"));
    }

    @Test
    public void loginPopupAsksAndCancelCloses() {
        Activity receiver = AppStart.follow(AppStart.openLink("mnetmobile://chmadi/login"));
        assertEquals(CMBroadcastReceiverActivity.class, receiver.getClass());
        assertEquals("Please log in first.", MagazineScreens.dialogMessage());
        MagazineScreens.dialogButton(R.id.btn_cancel);
        assertTrue(receiver.isFinishing());
        // Following the finishing receiver yields the receiver itself, so cancelling led to no
        // further screen.
        assertEquals(receiver, AppStart.follow(receiver));
    }
}

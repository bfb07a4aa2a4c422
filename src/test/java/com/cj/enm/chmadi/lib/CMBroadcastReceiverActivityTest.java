package com.cj.enm.chmadi.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cj.android.metis.MSBaseApplication;
import com.cj.enm.chmadi.lib.popup.toast.CMToastMyMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The module's login popup and bookmark toast. They are started as NavigationUtils.goto_ChmadiKeepActivity /
 * goto_ChmadiLoginActivity build the intent (the mnetmobile://chmadi?id=keep|login links); the app's
 * router and NavigationUtils are not in the build yet, so the intent is made here the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MSBaseApplication.class)
public class CMBroadcastReceiverActivityTest {

    private static Intent action(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMBroadcastReceiverActivity.class);
        intent.putExtra("com.cj.enm.chmadi.lib.ACTION", action);
        return intent;
    }

    private static String toastText(String keepYn) {
        Intent intent = action("com.cj.enm.chmadi.lib.ACTION_BOOKMARK_TOAST");
        intent.putExtra("contentId", "5001");
        intent.putExtra("keepYn", keepYn);
        CMBroadcastReceiverActivity receiver = Robolectric.buildActivity(CMBroadcastReceiverActivity.class, intent).create().get();
        assertTrue(receiver.isFinishing());
        Intent toast = shadowOf(receiver).getNextStartedActivity();
        assertEquals(CMToastMyMenuActivity.class.getName(), toast.getComponent().getClassName());
        CMToastMyMenuActivity shown = Robolectric.buildActivity(CMToastMyMenuActivity.class, toast).setup().get();
        return ((TextView) shown.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void bookmarkToastTellsInsertAndDelete() {
        assertEquals("Added to your bookmarks.", toastText("insert"));
        assertEquals("Removed from your bookmarks.", toastText("delete"));
    }

    @Test
    public void loginPopupAsksAndCancelCloses() {
        CMBroadcastReceiverActivity receiver = Robolectric.buildActivity(CMBroadcastReceiverActivity.class,
                action("com.cj.enm.chmadi.lib.ACTION_LOGIN_POPUP")).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please log in first.", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        ((Button) dialog.findViewById(R.id.btn_cancel)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(receiver.isFinishing());
        assertEquals(null, shadowOf(receiver).getNextStartedActivity());
    }
}

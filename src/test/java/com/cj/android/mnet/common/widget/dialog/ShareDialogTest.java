/*
 * Robolectric tests of the ShareDialog activity opened with ShareItems. Copying the link of two
 * songs finishes the screen and leaves on the clipboard a share URL that the test server stored
 * with both song ids. Sharing one song to KakaoTalk goes through a ShareWriteDialog, and the
 * message typed there ends up in the intent sent to KakaoTalk's package. installKakaoTalk, public
 * and static, registers a KakaoTalk launcher activity for the share path to resolve.
 */
package com.cj.android.mnet.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void copyLinkOfTwoSongsAsksTheServerForOneShareLink() {
        // The base URL is kept to check the link's prefix later.
        String base = TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(ShareItem.TYPE.SONG, "1001", "Spring Day", "BTS", "501"));
        items.add(new ShareItem(ShareItem.TYPE.SONG, "1002", "Celebrity", "IU", "502"));
        NavigationUtils.goto_ShareDialogActivity(from, items);
        final Activity share = AppStart.follow(from);
        assertEquals(ShareDialog.class, share.getClass());

        // the services the server offers: Facebook on, KakaoStory off
        TestServer.idleUntil(() -> share.findViewById(R.id.share_parent_layout).getVisibility() == View.VISIBLE, 10000);
        assertTrue(share.findViewById(R.id.share_facebook_btn).isEnabled());
        // Each button's enabled state follows the service list the server returned.
        assertFalse(share.findViewById(R.id.share_kakaostory_btn).isEnabled());

        AppStart.tap(AppStart.scrollTo(share.findViewById(R.id.share_link_copy_btn)));
        // The copy needs a server round trip; the screen finishes only after it, so the test waits
        // for isFinishing.
        TestServer.idleUntil(share::isFinishing, 10000);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link is the failure message, so a wrong prefix shows the whole link.
        assertTrue(link, link.startsWith(base + "/m/share/"));
        JsonObject stored = TestServer.data().find("shares", "SHARE_URL", link);
        // The stored share lists both song ids in the order of the items, joined by a comma:
        // "1001,1002".
        assertEquals("1001,1002", stored.get("ITEMS").getAsString());
    }

    /** The phone has KakaoTalk: its launcher activity, which KakaoLink sends the message to. */
    public static void installKakaoTalk() {
        ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.Main");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent leaves an existing entry alone; the MAIN and LAUNCHER filter
        // makes it resolve as KakaoTalk's launcher.
        apps.addActivityIfNotPresent(talk);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(talk, launcher);
    }

    @Test
    public void aSongSharedToKakaoTalkCarriesTheUsersMessage() {
        TestServer.start();
        // Without the installed KakaoTalk the share would have no activity to send to.
        installKakaoTalk();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(ShareItem.TYPE.SONG, "1001", "Spring Day", "BTS", "501"));
        NavigationUtils.goto_ShareDialogActivity(from, items);
        final Activity share = AppStart.follow(from);
        TestServer.idleUntil(() -> share.findViewById(R.id.share_parent_layout).getVisibility() == View.VISIBLE, 10000);
        // The write dialog opens at once on the tap, so no waiting is needed.
        AppStart.tap(share.findViewById(R.id.share_kakaotalk_btn));

        // the write dialog: the service, the song with its picture, no audience (that is Facebook's)
        Dialog write = ShadowDialog.getLatestDialog();
        assertTrue(write instanceof ShareWriteDialog);
        View shown = write.getWindow().getDecorView();
        AppStart.onScreen(BrowseScreens.withText(shown, share.getString(R.string.kakaotalk)));
        AppStart.onScreen(BrowseScreens.withText(shown, "Spring Day by BTS"));
        AppStart.onScreen(write.findViewById(R.id.share_write_dialog_thumb));
        // The Facebook audience label is present but hidden for KakaoTalk.
        assertFalse(write.findViewById(R.id.tv_share_facebook_type).isShown());

        ((EditText) write.findViewById(R.id.share_write_dialog_message)).setText("Listen to this");
        // OK is found by its text in the dialog's window.
        AppStart.tap(BrowseScreens.withText(shown, share.getString(R.string.ok)));
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.kakao.talk", sent.getPackage());
        // The extra text is the failure message; the typed message must be part of it, not all of
        // it.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("Listen to this"));
        // Sending also finishes the share screen.
        assertTrue(share.isFinishing());
    }
}

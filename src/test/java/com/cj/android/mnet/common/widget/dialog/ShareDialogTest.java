package com.cj.android.mnet.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void copyLinkOfTwoSongsAsksTheServerForOneShareLink() {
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
        assertFalse(share.findViewById(R.id.share_kakaostory_btn).isEnabled());

        AppStart.tap(AppStart.scrollTo(share.findViewById(R.id.share_link_copy_btn)));
        TestServer.idleUntil(share::isFinishing, 10000);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(base + "/m/share/"));
        JsonObject stored = TestServer.data().find("shares", "SHARE_URL", link);
        assertEquals("1001,1002", stored.get("ITEMS").getAsString());
    }
}

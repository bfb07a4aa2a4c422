/*
 * Checks the article's sharing through the share picker dialog and CMShareSns: copying the link, a
 * KakaoTalk message, and a KakaoStory post that ends without a Kakao session. The next helper
 * takes the Intent Robolectric recorded, checks its target class and builds that activity, so each
 * test follows the screens one by one. The service helper checks each button in the picker
 * together with its dim overlay. The two Kakao tests install the app package first, log in, and
 * compare SHARE_CNT before and after; logOut clears the user after each test.
 */
package com.cj.enm.chmadi.adaptor;

import static com.cj.enm.chmadi.MagazineScreens.article;
import static com.cj.enm.chmadi.MagazineScreens.page;
import static com.cj.enm.chmadi.MagazineScreens.stored;
import static com.cj.enm.chmadi.MagazineScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.MagazineScreens;
import com.cj.android.mnet.common.widget.dialog.ShareWriteDialog;
import com.cj.enm.chmadi.lib.R;
import com.fenretra.app.lib.sns.kakao.KakaoLoginActivity;
import com.fenretra.app.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing an article through its share picker and CMShareSns: the link copy, a KakaoTalk message, and a KakaoStory post the SDK stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class CMShareSnsTest {

    @After
    public void logOut() {
        MagazineScreens.logout();
    }

    /**
     * Robolectric does not start the recorded Intent, so the activity is built here from that
     * Intent and set up, then settled for up to 5000.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.settle(screen, 5000);
        return screen;
    }

    /** The share picker over the article: the service's worded button, shown; false when it is dimmed and off. */
    private static boolean service(Dialog share, int button, int dim, int picture, String name) {
        // The button must be on screen with the service's name and picture whether it is on or
        // off.
        ImageButton b = share.findViewById(button);
        AppStart.onScreen(b);
        assertEquals(name, b.getContentDescription());
        assertEquals(picture, shadowOf(b.getDrawable()).getCreatedFromResId());
        // The dim overlay shows exactly when the button is disabled; a button both enabled and
        // dimmed fails here.
        assertEquals(b.isEnabled(), !share.findViewById(dim).isShown());
        return b.isEnabled();
    }

    @Test
    public void theShareDialogCopiesTheArticlesLink() {
        CMPTActivity a = article("5001");
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        // The toolbox's share button is tapped after the page tap has shown the toolbox.
        tap(a.findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // the picker's panel: Facebook and Twitter on, KakaoTalk and KakaoStory dimmed (not on this phone), Copy link, More
        View panel = share.findViewById(R.id.share_dialog);
        MagazineScreens.onScreen(panel, "Share");
        assertTrue(service(share, R.id.share_facebook_btn, R.id.share_facebook_dim, R.drawable.cm_share_facebook_btn, "Facebook"));
        // With no Kakao app installed, both Kakao buttons are expected to be off.
        assertTrue(!service(share, R.id.share_kakaotalk_btn, R.id.share_kakaotalk_dim, R.drawable.cm_share_kakaotalk_btn, "KakaoTalk"));
        assertTrue(service(share, R.id.share_twitter_btn, R.id.share_twitter_dim, R.drawable.cm_share_twitter_btn, "Twitter"));
        assertTrue(!service(share, R.id.share_kakaostory_btn, R.id.share_kakaostory_dim, R.drawable.cm_share_kakaostory_btn, "KakaoStory"));
        MagazineScreens.onScreen(panel, "More");
        tap(MagazineScreens.onScreen(panel, "Copy link"));
        // Copy link closes the picker before CMShareSns starts.
        assertTrue(!share.isShowing());
        Activity sns = next(a, CMShareSns.class);
        // CMShareSns copies the link and finishes at once, with no screen of its own left open.
        assertTrue(sns.isFinishing());
        String link = ((ClipboardManager) sns.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // Only the end of the link is checked: the path ending in the content id 5001.
        assertTrue(link, link.endsWith("/m2/contents/5001"));
        // The toast's view is read for its texts, because the message is one of them.
        assertTrue(MagazineScreens.texts(ShadowToast.getLatestToast().getView()).contains("The link is copied."));
    }

    @Test
    public void kakaoStoryWithoutAKakaoSessionPostsNothing() {
        // the device has KakaoStory; Kakao's login (the SDK stand-in) cannot open a session here
        PackageInfo story = new PackageInfo();
        // Installing the package makes the device report KakaoStory, so the app tries the post and
        // first asks Kakao's login for a session.
        story.packageName = "com.kakao.story";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(story);
        MagazineScreens.login("hana@example.com", "hana1234");
        // The count is read as a string before opening, then compared as a string at the end.
        String shares = stored("magazines", "CONTENT_ID", "5001").get("SHARE_CNT").getAsString();
        CMPTActivity a = article("5001");
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        tap(a.findViewById(R.id.iv_kakao_story));
        Activity sns = next(a, CMShareSns.class);
        Activity kakao = next(sns, KakaoLoginActivity.class);
        // The Kakao login activity finishes at once without a session.
        assertTrue(kakao.isFinishing());
        // Robolectric does not return results by itself, so the login's result code and Intent are
        // delivered to CMShareSns by hand.
        shadowOf(sns).receiveResult(shadowOf(sns).getNextStartedActivityForResult().intent,
                shadowOf(kakao).getResultCode(), shadowOf(kakao).getResultIntent());
        assertTrue(sns.isFinishing());
        // An unchanged SHARE_CNT shows that the refused post counted no share.
        assertEquals(shares, stored("magazines", "CONTENT_ID", "5001").get("SHARE_CNT").getAsString());
    }

    @Test
    public void aKakaoTalkMessageFromThePickerIsSentThroughKakaoLink() {
        // Marks KakaoTalk as installed, so its button in the picker is expected on.
        com.cj.android.mnet.common.widget.dialog.ShareDialogTest.installKakaoTalk();
        MagazineScreens.login("hana@example.com", "hana1234");
        int shares = stored("magazines", "CONTENT_ID", "5001").get("SHARE_CNT").getAsInt();
        CMPTActivity a = article("5001");
        // This picker is opened from the last page's Share button rather than the toolbox.
        tap(page(a, 6).findViewById(R.id.btn_share));   // the last page's Share
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(service(share, R.id.share_kakaotalk_btn, R.id.share_kakaotalk_dim, R.drawable.cm_share_kakaotalk_btn, "KakaoTalk"));
        tap(share.findViewById(R.id.share_kakaotalk_btn));
        Activity sns = next(a, CMShareSns.class);

        // the write screen: KakaoTalk, the article's title; the user's message, then OK
        Dialog write = ShadowDialog.getLatestDialog();
        // CMShareSns opens the app's ShareWriteDialog, which names the service and the article's
        // title.
        assertTrue(write instanceof ShareWriteDialog);
        View shown = write.getWindow().getDecorView();
        MagazineScreens.onScreen(shown, "KakaoTalk");
        MagazineScreens.onScreen(shown, "[Magazine] Spring playlist guide");
        ((EditText) write.findViewById(R.id.share_write_dialog_message)).setText("Read this one");
        AppStart.tap(write.findViewById(R.id.button_dialog_ok));
        // OK starts an Intent to the com.kakao.talk package whose EXTRA_TEXT joins the user's
        // message with the article link.
        Intent sent = shadowOf(sns).getNextStartedActivity();
        assertEquals("com.kakao.talk", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Read this one") && text.contains("/m2/contents/5001"));
        assertTrue(sns.isFinishing());
        // The server counts the share after the message goes out, so the test waits for SHARE_CNT
        // to reach the old value plus one.
        com.cj.android.mnet.music.BrowseScreens.waitFor(() -> stored("magazines", "CONTENT_ID", "5001").get("SHARE_CNT").getAsInt() == shares + 1);
    }
}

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

import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.MagazineScreens;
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

/** Sharing an article through CMShareSns: the link copy, and a KakaoStory post the SDK stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class CMShareSnsTest {

    @After
    public void logOut() {
        MagazineScreens.logout();
    }

    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.settle(screen, 5000);
        return screen;
    }

    @Test
    public void theShareDialogCopiesTheArticlesLink() {
        CMPTActivity a = article("5001");
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        tap(a.findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.share_link_copy_btn));
        Activity sns = next(a, CMShareSns.class);
        assertTrue(sns.isFinishing());
        String link = ((ClipboardManager) sns.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("/m2/contents/5001"));
        assertTrue(MagazineScreens.texts(ShadowToast.getLatestToast().getView()).contains("The link is copied."));
    }

    @Test
    public void kakaoStoryWithoutAKakaoSessionPostsNothing() {
        // the device has KakaoStory; Kakao's login (the SDK stand-in) cannot open a session here
        PackageInfo story = new PackageInfo();
        story.packageName = "com.kakao.story";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(story);
        MagazineScreens.login("hana@example.com", "hana1234");
        String shares = stored("magazines", "CONTENT_ID", "5001").get("SHARE_CNT").getAsString();
        CMPTActivity a = article("5001");
        tap(page(a, 1).findViewById(R.id.fl_main_area));
        tap(a.findViewById(R.id.iv_kakao_story));
        Activity sns = next(a, CMShareSns.class);
        Activity kakao = next(sns, KakaoLoginActivity.class);
        assertTrue(kakao.isFinishing());
        shadowOf(sns).receiveResult(shadowOf(sns).getNextStartedActivityForResult().intent,
                shadowOf(kakao).getResultCode(), shadowOf(kakao).getResultIntent());
        assertTrue(sns.isFinishing());
        assertEquals(shares, stored("magazines", "CONTENT_ID", "5001").get("SHARE_CNT").getAsString());
    }
}

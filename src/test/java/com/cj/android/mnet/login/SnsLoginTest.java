package com.cj.android.mnet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.facebook.login.FacebookLoginScreen;
import com.facebook.login.LoginManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.kakao.auth.Session;
import com.twitter.sdk.android.Twitter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The SNS login buttons, through each SDK to the app's SNS login on the server. */
@RunWith(RobolectricTestRunner.class)
public class SnsLoginTest {

    @After
    public void signOut() {
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
        LoginManager.getInstance().logOut();
        Twitter.logOut();
        Session.getCurrentSession().close();
    }

    /** Installs another app's screen on the device (the Twitter or KakaoTalk app). */
    private static void install(String pkg, String activity, String action) throws Exception {
        ComponentName screen = new ComponentName(pkg, activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        if (action != null) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
        }
    }

    /** The screen the SDK started for a result answers with data. */
    private static void answer(LoginActivity login, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                data != null ? data : FacebookLoginScreen.signedIn(started.intent, "EAAGfbJunTokenXYZ", "100200300"));
    }

    private static void signedInAsJun(LoginActivity login) {
        BrowseScreens.waitFor(login::isFinishing);
        assertEquals("30002", CNUserDataManager.getInstance().getUserData(login).getMcode());
        assertEquals(login.getString(R.string.login_alert_sns_login_sucess),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString());
        CNUserDataManager.getInstance().clearUserData(login);
    }

    @Test
    public void eachSnsButtonSignsInThroughItsSdk() throws Exception {
        // Facebook (the served SDK): its login screen answers with the account linked to jun
        LoginActivity login = LoginActivityTest.open();
        com.fenretra.app.testsupport.AppStart.tap(login.findViewById(R.id.button_login_facebook));
        answer(login, null);
        signedInAsJun(login);

        // Twitter: the Twitter app's single sign-on answers with jun's token and secret
        install("com.twitter.android", "com.twitter.android.SingleSignOnActivity", null);
        login = LoginActivityTest.open();
        com.fenretra.app.testsupport.AppStart.tap(login.findViewById(R.id.button_login_twitter));
        answer(login, new Intent().putExtra("tk", "2200-junTwToken").putExtra("ts", "junTwSecret"));
        signedInAsJun(login);

        // Kakao: KakaoTalk answers with an account no member is linked to; the app offers to join.
        // (The login screens of earlier tests were never destroyed: their session callbacks go.)
        ((List<?>) ReflectionHelpers.getField(Session.getCurrentSession(), "callbacks")).clear();
        install("com.kakao.talk", "com.kakao.talk.LoginActivity", "com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY");
        LoginActivity kakao = LoginActivityTest.open();
        com.fenretra.app.testsupport.AppStart.tap(kakao.findViewById(R.id.button_login_kakao));
        answer(kakao, new Intent().putExtra("com.kakao.sdk.talk.accessToken", "kakao-5550001-token"));
        BrowseScreens.waitFor(() -> kakao.getString(R.string.alert_auth_member_regist_message)
                .equals(LoginActivityTest.shownMessage()));
        assertFalse(CNAuthUserUtil.isLogined(kakao));
    }
}

package com.cj.android.mnet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member who has not agreed to the terms is sent to the policy agreement at login. */
@RunWith(RobolectricTestRunner.class)
public class PolicyAgreementActivityTest {

    /**
     * The page a policy's web view shows, as the server answers it (the host draws no web page); its
     * Full text opens the same page on the web view screen.
     */
    private static String policyPage(PolicyAgreementActivity screen, int policy) throws Exception {
        View layout = screen.findViewById(policy);
        AppStart.onScreen(layout.findViewById(R.id.policy_agreement_webview_title_text));
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) layout.findViewById(R.id.policy_agreement_webview))
                .getLastLoadedUrl();
        AppStart.tap(layout.findViewById(R.id.policy_agreement_webview_fulltext));
        assertEquals(url, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("gotoUrl"));
        return com.cj.android.mnet.webview.CommonWebViewTest.page(url);
    }

    @Test
    public void loginOpensTheAgreementWhoseTermsMustBeCheckedAndTheChoicesAreSent() throws Exception {
        Runnable restore = TestServer.keep("users");
        try {
            // sora has not agreed to the terms: her login opens the policy agreement
            LoginActivityTest.logIn("sora@example.com", "sora2468");
            PolicyAgreementActivity screen = AppStart.next(PolicyAgreementActivity.class);
            View confirm = screen.findViewById(R.id.policy_agreement_confirm_layout);
            // the terms and the optional privacy consent are pages of the server
            assertTrue(policyPage(screen, R.id.layout_terms_condition).contains("<h1>Terms of service</h1>"));
            assertTrue(policyPage(screen, R.id.layout_choice_using_privacy).contains("<h1>Optional privacy consent</h1>"));

            // the terms are not checked yet: the screen asks for them
            AppStart.tap(confirm);
            Dialog asked = ShadowDialog.getLatestDialog();
            assertEquals(screen.getString(R.string.policy_agreement_alert_msg, screen.getString(R.string.policy_agreement_terms_conditions)),
                    ((TextView) asked.findViewById(R.id.text_dialog_message)).getText().toString());
            asked.dismiss();

            AppStart.tap(screen.findViewById(R.id.layout_terms_condition).findViewById(R.id.policy_agreement_webview_title_check_btn));
            AppStart.tap(confirm);
            // the marketing step: agree to all, then OK
            AppStart.tap(screen.findViewById(R.id.marketing_all_agreement_btn));
            AppStart.tap(confirm);

            BrowseScreens.waitFor(() -> screen.findViewById(R.id.policy_agreement_result_text) != null);
            // the result step shows the day of the agreement
            TextView title = screen.findViewById(R.id.policy_agreement_result_text);
            AppStart.onScreen(title);
            assertEquals(screen.getString(R.string.policy_agreement_result,
                    new java.text.SimpleDateFormat("yyyy년 MM월 dd일").format(new java.util.Date())), title.getText().toString());
            JsonObject kept = TestServer.data().find("users", "mcode", "30004").getAsJsonObject("policyAgreement");
            assertNotNull(kept);
            assertEquals("Y", kept.get("agrYN").getAsString());
            assertEquals("Y", kept.get("mnetFlg").getAsString());
            assertEquals("Y", kept.get("mtuneFlg").getAsString());
            CNUserDataManager.getInstance().clearUserData(screen);
        } finally {
            restore.run();
        }
    }

    /** A refusal that the server sends after the screen was made again (the device turned) shows nothing on the old form. */
    @Test
    public void aRefusalArrivingAfterTheScreenWasRecreatedIsDropped() {
        Runnable restore = TestServer.keep("users");
        try {
            LoginActivityTest.logIn("sora@example.com", "sora2468");
            org.robolectric.android.controller.ActivityController<PolicyAgreementActivity> controller = org.robolectric.Robolectric.buildActivity(
                    PolicyAgreementActivity.class, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            PolicyAgreementActivity screen = controller.get();
            AppStart.tap(screen.findViewById(R.id.layout_terms_condition).findViewById(R.id.policy_agreement_webview_title_check_btn));
            AppStart.tap(screen.findViewById(R.id.policy_agreement_confirm_layout));
            // her session has ended on the server meanwhile, so the agreement is refused
            TestServer.data().logout(CNUserDataManager.getInstance().getUserData(screen).getAuthToken());
            synchronized (TestServer.data()) {   // the server answers after the device turned
                AppStart.tap(screen.findViewById(R.id.policy_agreement_confirm_layout));
                controller.recreate();
            }
            AppStart.settle(controller.get(), 3000);
            AppStart.onScreen(controller.get().findViewById(R.id.policy_agreement_confirm_layout));
            CNUserDataManager.getInstance().clearUserData(screen);
        } finally {
            restore.run();
        }
    }
}

package com.cj.android.mnet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/** Issue 7, job 3: a member who has not agreed to the terms is sent to the policy agreement at login. */
@RunWith(RobolectricTestRunner.class)
public class PolicyAgreementActivityTest {

    @Test
    public void loginOpensTheAgreementWhoseTermsMustBeCheckedAndTheChoicesAreSent() {
        Runnable restore = TestServer.keep("users");
        try {
            // sora has not agreed to the terms: her login opens the policy agreement
            LoginActivityTest.logIn("sora@example.com", "sora2468");
            PolicyAgreementActivity screen = AppStart.next(PolicyAgreementActivity.class);
            View confirm = screen.findViewById(R.id.policy_agreement_confirm_layout);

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
}

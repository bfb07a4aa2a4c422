package com.cj.android.mnet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7, job 3: the policy agreement of a logged-in user, sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class PolicyAgreementActivityTest {

    @Test
    public void theTermsMustBeCheckedAndTheChoicesAreSent() {
        LoginActivityTest.logInHana();
        PolicyAgreementActivity screen = BrowseScreens.open(PolicyAgreementActivity.class,
                NavigationUtils::goto_PolicyAgreementActivity);
        View confirm = screen.findViewById(R.id.policy_agreement_confirm_layout);

        // the terms are not checked yet: the screen asks for them
        confirm.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.policy_agreement_alert_msg, screen.getString(R.string.policy_agreement_terms_conditions)),
                ((TextView) asked.findViewById(R.id.text_dialog_message)).getText().toString());
        asked.dismiss();

        screen.findViewById(R.id.layout_terms_condition).findViewById(R.id.policy_agreement_webview_title_check_btn).performClick();
        confirm.performClick();
        // the marketing step: agree to all, then OK
        screen.findViewById(R.id.marketing_all_agreement_btn).performClick();
        confirm.performClick();

        BrowseScreens.waitFor(() -> screen.findViewById(R.id.policy_agreement_result_text) != null);
        // the result step shows the day of the agreement
        String title = ((TextView) screen.findViewById(R.id.policy_agreement_result_text)).getText().toString();
        assertEquals(screen.getString(R.string.policy_agreement_result,
                new java.text.SimpleDateFormat("yyyy년 MM월 dd일").format(new java.util.Date())), title);
        JsonObject kept = TestServer.data().find("users", "mcode", "30001").getAsJsonObject("policyAgreement");
        assertNotNull(kept);
        assertEquals("Y", kept.get("agrYN").getAsString());
        assertEquals("Y", kept.get("mnetFlg").getAsString());
        assertEquals("Y", kept.get("mtuneFlg").getAsString());
        TestServer.data().find("users", "mcode", "30001").remove("policyAgreement");
        CNUserDataManager.getInstance().clearUserData(screen);
    }
}

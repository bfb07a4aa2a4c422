package com.cj.android.mnet.my;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.android.mnet.login.LoginActivityTest;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7, job 4: my profile for the logged-in user hana. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @Before
    public void logIn() {
        LoginActivityTest.logInHana();
    }

    @After
    public void logOut() {
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewNicknameIsSavedOnTheServerAndShown() {
        MyProfileActivity profile = BrowseScreens.open(MyProfileActivity.class, NavigationUtils::goto_MyProfileActivity);
        TextView nick = profile.findViewById(R.id.user_nick_name);
        assertEquals("hana", nick.getText().toString());

        profile.findViewById(R.id.layout_user_nick_name).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.user_nick_name_write_dialog_message)).setText("hana.c");
        edit.findViewById(R.id.button_dialog_ok).performClick();

        BrowseScreens.waitFor(() -> "hana.c".equals(nick.getText().toString()));
        assertEquals("hana.c", TestServer.data().find("users", "mcode", "30001").get("nickname").getAsString());
        TestServer.data().find("users", "mcode", "30001").addProperty("nickname", "hana");
    }
}

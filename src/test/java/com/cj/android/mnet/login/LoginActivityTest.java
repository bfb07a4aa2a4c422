package com.cj.android.mnet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.my.MyProfileActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ID/password login on the login screen against the stand-in's members. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Opens the login screen as the app does, on a device where the app has started. */
    static LoginActivity open() {
        // the app's process started as on a device (its providers, Facebook's init provider among them)
        AppStart.startProcess();
        // the user allowed the permissions the app asks for at its start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        LoginActivity login = BrowseScreens.open(LoginActivity.class, NavigationUtils::goto_LoginActivity);
        BrowseScreens.idle();
        return login;
    }

    private static LoginActivity type(String id, String password) {
        LoginActivity login = open();
        assertEquals(null, shownMessage());
        EditText idField = login.findViewById(R.id.edit_id_input);
        EditText passwordField = login.findViewById(R.id.edit_pw_input);
        AppStart.onScreen(idField);
        AppStart.onScreen(passwordField);
        idField.setText(id);
        passwordField.setText(password);
        AppStart.tap(login.findViewById(R.id.button_login));
        return login;
    }

    /** Logs hana in the way a user does, on the login screen (for the other screens' tests). */
    public static void logInHana() {
        logIn("hana@example.com", "hana1234");
    }

    /** Logs a member of the stand-in in on the login screen. */
    public static void logIn(String id, String password) {
        LoginActivity login = type(id, password);
        BrowseScreens.waitFor(() -> CNAuthUserUtil.isLogined(login));
    }

    static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() || d.findViewById(R.id.text_dialog_message) == null ? null
                : ((TextView) d.findViewById(R.id.text_dialog_message)).getText().toString();
    }

    @Test
    public void theRightPasswordLogsInAndLogoutEndsTheSession() {
        LoginActivity login = type("hana@example.com", "hana1234");
        BrowseScreens.waitFor(() -> CNAuthUserUtil.isLogined(login));
        assertEquals("30001", CNUserDataManager.getInstance().getUserData(login).getMcode());
        // the device-use check passed (hana has a device): the login screen closes without a message
        BrowseScreens.waitFor(login::isFinishing);
        assertEquals(null, shownMessage());

        // the session shows in my pages; their logout button ends it
        MyProfileActivity profile = BrowseScreens.open(MyProfileActivity.class, NavigationUtils::goto_MyProfileActivity);
        TextView nick = profile.findViewById(R.id.user_nick_name);
        AppStart.onScreen(nick);
        assertEquals("hana", nick.getText().toString());
        AppStart.tap(AppStart.scrollTo(profile.findViewById(R.id.button_logout)));
        BrowseScreens.waitFor(() -> !CNAuthUserUtil.isLogined(login));
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyFieldIsCaught() {
        LoginActivity login = type("hana@example.com", "wrong");
        BrowseScreens.waitFor(() -> shownMessage() != null);
        // the server refuses with EOA01, which the app tells with its own text
        assertEquals(login.getString(R.string.alert_api_login_fail), shownMessage());
        assertFalse(CNAuthUserUtil.isLogined(login));

        ShadowDialog.getLatestDialog().dismiss();
        type("hana@example.com", "");
        BrowseScreens.idle();
        assertEquals(login.getString(R.string.login_alert_id_pwd_empty), shownMessage());
    }

    /** A member who has not agreed to the device use agrees as the login ends. */
    @Test
    public void aMemberWithoutADeviceAgreesToTheDeviceUseAtLogin() {
        Runnable restore = TestServer.keep("users");
        try {
            // minji has registered no device and has not agreed yet
            LoginActivity login = type("minji@example.com", "minji0000");
            BrowseScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.cj.android.mnet.common.widget.dialog.DeviceAgreeDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_ok));
            BrowseScreens.waitFor(login::isFinishing);
            assertTrue(CNAuthUserUtil.isLogined(login));
            assertEquals("Y", TestServer.data().find("users", "mcode", "30003").get("deviceAgree").getAsString());
            CNUserDataManager.getInstance().clearUserData(login);
        } finally {
            restore.run();
        }
    }
}

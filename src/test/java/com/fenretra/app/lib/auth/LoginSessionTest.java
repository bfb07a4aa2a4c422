/*
 * Logs in through MnetLoginManager against an account on the test server, and hands the reply to
 * CNUserDataManager the way the login screen does. It then checks the stored user, its encrypted
 * copy in the MNET_ACCOUNTDATA preferences, and a session refresh by UserSessionUpdateManager. A
 * wrong password must raise a message dialog and leave no login. Replies arrive later, so each
 * step waits with TestServer.idleUntil on a one-element array that the callback fills.
 */
package com.fenretra.app.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.testsupport.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login against the stand-in's members, the stored user, and the session refresh. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    /**
     * Returns the data set the listener received, or null if a message dialog showed first or the
     * 10000 limit ran out.
     */
    private static MnetJsonDataSet login(Activity screen, String id, String password) {
        // the splash has the user allow the phone permission: the request sends the device id
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        // A one-element array lets the anonymous listener hand back its result, since a captured
        // local must be effectively final.
        final MnetJsonDataSet[] result = new MnetJsonDataSet[1];
        new MnetLoginManager(screen).doLogin(screen, MnetLoginManager.VIEW_ID_LOGIN, id, password,
                new MnetLoginManager.OnMnetLoginManagerListener() {
                    @Override
                    public void onLoginResult(MnetJsonDataSet jsonDataSet) {
                        result[0] = jsonDataSet;
                    }
                });
        // The wait ends on either outcome: the listener ran, or a dialog showing
        // text_dialog_message is up, which is how a refused login ends.
        TestServer.idleUntil(() -> result[0] != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_message) != null), 10000);
        return result[0];
    }

    /** A new process: no user kept in memory by an earlier test. */
    @Before
    public void noUserInMemory() {
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginStoresTheUserEncryptedAndTheSessionRefreshKeepsIt() throws Exception {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // These credentials must match a member the test server knows.
        MnetJsonDataSet reply = login(screen, "hana@example.com", "hana1234");
        // what the login screen does with the reply
        JSONObject row = reply.getDataJsonArray().optJSONObject(0);
        String authKey = reply.getCommonJsonArray().optJSONObject(0).optString("auth_key");
        CNUserDataManager.getInstance().setLoginResult(screen, row, authKey);

        assertTrue(CNUserDataManager.getInstance().isLogin(screen));
        CNUserData user = CNUserDataManager.getInstance().getUserData(screen);
        assertEquals("hana@example.com", user.getUserId());
        assertEquals("30001", user.getMcode());
        SharedPreferences store = screen.getSharedPreferences("MNET_ACCOUNTDATA", Context.MODE_PRIVATE);
        // The user id is stored encrypted under KEY_USER_ID plus ADD_KEY_ENCRYPT. It must be
        // non-empty and differ from the plain id, while the plain key stays empty.
        String sealed = store.getString(CNUserDataManager.KEY_USER_ID + CNUserDataManager.ADD_KEY_ENCRYPT, "");
        assertFalse(sealed.isEmpty());
        assertNotEquals("hana@example.com", sealed);
        assertEquals("", store.getString(CNUserDataManager.KEY_USER_ID, ""));

        // The array stays null until the refresh callback reports, so null means the refresh has
        // not answered yet.
        final Boolean[] valid = new Boolean[1];
        new UserSessionUpdateManager(screen, isValid -> valid[0] = isValid).updateSession();
        TestServer.idleUntil(() -> valid[0] != null, 10000);
        assertTrue(valid[0]);
        // The refresh keeps the member code from the login.
        assertEquals("30001", CNUserDataManager.getInstance().getUserData(screen).getMcode());
    }

    @Test
    public void aWrongPasswordShowsTheServersReasonAndReportsNothing() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A refused login never calls the listener, so login returns null after the wait ends on
        // the dialog.
        assertEquals(null, login(screen, "hana@example.com", "wrong"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The dialog carries a non-empty message, taken from the server's reply.
        assertFalse(((TextView) shown.findViewById(R.id.text_dialog_message)).getText().toString().isEmpty());
        assertFalse(CNUserDataManager.getInstance().isLogin(screen));
        // The dialog is dismissed so it no longer shows after the test.
        shown.dismiss();
    }
}

/*
 * Checks the registered-device screen against TestServer: a user logs in, the list loads, and then
 * the device is changed to this handset, deleted and registered again, with each step checked both
 * in the list and in the devices rows under mcode 30001. rows() reads device names from the list,
 * confirm() polls for a dialog showing a given message and presses its OK, and dialogWith() finds
 * the last showing dialog that contains a given view. The devices table and the app's user are
 * restored at the end.
 */
package com.cj.android.mnet.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.login.LoginActivityTest;
import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.setting.layout.SettingDeviceInfo;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The registered devices, listed, changed to this handset and deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingRegistDeviceActivityTest {

    private static List<String> rows(LinearLayout list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only SettingDeviceInfo children count as devices, so other children such as the
            // registration entry are skipped.
            if (list.getChildAt(i) instanceof SettingDeviceInfo) {
                // The first text collected under the name view is taken as the device name.
                names.add(BrowseScreens.texts(list.getChildAt(i).findViewById(R.id.setting_device_name), new ArrayList<String>()).get(0));
            }
        }
        return names;
    }

    /** Presses OK on the shown dialog that tells the outcome. */
    public static void confirm(String message) {
        // A one-element array lets the polling lambda hand out the dialog it found, because a
        // lambda cannot assign a local variable.
        final Dialog[] shown = new Dialog[1];
        BrowseScreens.waitFor(() -> {
            // Each poll rescans all shown dialogs, and dialogs without a message view are skipped;
            // if several match, the last one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.text_dialog_message) != null
                        && message.equals(((TextView) d.findViewById(R.id.text_dialog_message)).getText().toString())) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        shown[0].findViewById(R.id.button_dialog_ok).performClick();
    }

    /** The dialog shown last that holds the view of that id. */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Later dialogs replace earlier ones, so the result is the last showing dialog
            // containing the id, or null if none does.
            found = d.isShowing() && d.findViewById(id) != null ? d : found;
        }
        return found;
    }

    @Test
    public void theUsersDevicesAreListedChangedDeletedAndThisPhoneRegistered() {
        // this handset's id, as the phone reports it
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        // keep returns a Runnable that puts the devices table back, and it is run at the end of
        // the test.
        Runnable restore = TestServer.keep("devices");
        LoginActivityTest.logInHana();
        SettingRegistDeviceActivity screen = BrowseScreens.open(SettingRegistDeviceActivity.class,
                NavigationUtils::goto_SettingRegistDeviceActivity);
        LinearLayout list = screen.findViewById(R.id.device_list);
        // The list fills after a server response, so the test waits until the expected device name
        // appears.
        BrowseScreens.waitFor(() -> rows(list).contains("Pixel 3"));
        assertEquals(1, rows(list).size());
        AppStart.onScreen(list.getChildAt(0).findViewById(R.id.setting_device_name));
        // with one device listed, the entry that registers this phone shows beneath it
        AppStart.onScreen(screen.findViewById(R.id.setting_device_regist));

        // change the listed device to this handset
        AppStart.tap(list.getChildAt(0).findViewById(R.id.setting_device_modify));
        confirm(screen.getString(R.string.setting_download_device_modify_completed));
        // After the change, the row must show Build.MODEL, the model Robolectric reports for this
        // handset.
        BrowseScreens.waitFor(() -> rows(list).contains(Build.MODEL));
        assertEquals(Build.MODEL, TestServer.data().where("devices", "mcode", "30001").get(0)
                .getAsJsonObject().get("model").getAsString());

        // delete it
        AppStart.tap(list.getChildAt(0).findViewById(R.id.setting_device_delete));
        confirm(screen.getString(R.string.setting_download_device_delete_completed));
        BrowseScreens.waitFor(() -> rows(list).isEmpty());
        assertEquals(0, TestServer.data().where("devices", "mcode", "30001").size());

        // a user without a device registers this phone (agreeing to the terms first)
        AppStart.tap(screen.findViewById(R.id.setting_device_regist));
        // The registration dialog is found by its agreement toggle, and the toggle is tapped
        // before OK.
        Dialog register = dialogWith(R.id.reg_agree_check);
        AppStart.tap(register.findViewById(R.id.reg_agree_check).findViewById(R.id.setting_toggle_icon));
        AppStart.tap(register.findViewById(R.id.button_dialog_ok));
        confirm(screen.getString(R.string.setting_download_device_regist_completed));
        BrowseScreens.waitFor(() -> rows(list).contains(Build.MODEL));
        // the id the app sends for this handset
        assertEquals(com.cj.android.metis.utils.MSTelecomUtil.getDeviceId(screen), TestServer.data().where("devices", "mcode", "30001").get(0)
                .getAsJsonObject().get("deviceid").getAsString());
        assertTrue(CNUserDataManager.getInstance().getUserData(screen).isDownLoadDevice());

        // the server's data and the app's user as they were
        restore.run();
        CNUserDataManager.getInstance().clearUserData(screen);
    }
}

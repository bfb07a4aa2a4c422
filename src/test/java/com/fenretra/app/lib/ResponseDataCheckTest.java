package com.fenretra.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A reply through Utils.createMnetJsonDataSet and ResponseDataCheck, and the message each failure shows. */
@RunWith(RobolectricTestRunner.class)
public class ResponseDataCheckTest {

    private static MnetJsonDataSet reply(int status, String body) {
        return Utils.createMnetJsonDataSet(MSHttpResponse.getInstance().new SimpleHttpResponse(status, body));
    }

    /** Checks the reply on a screen and returns the message of the dialog it raised (null for none). */
    private static String check(Activity screen, MnetJsonDataSet reply, boolean expected) {
        assertEquals(expected, ResponseDataCheck.checkData(screen, reply, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        String text = ((TextView) dialog.findViewById(R.id.text_dialog_message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /** The error dialog is kept in a static field: one an earlier test's screen left showing would be reused. */
    @Before
    public void forgetTheLastScreensDialog() {
        ReflectionHelpers.setStaticField(ResponseDataCheck.class, "mCommonMessageDialog", null);
    }

    @Test
    public void resultCodesOfTheServerPickTheMessage() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(check(screen, reply(200, "{\"resultCode\":\"S0000\",\"data\":[]}"), true));
        assertEquals("Try again later", check(screen, reply(200, "{\"resultCode\":\"EGE00\",\"message\":\"Try again later\"}"), false));
        assertEquals(screen.getString(R.string.alert_server_error), check(screen, reply(200, "{\"resultCode\":\"EGE00\"}"), false));
        assertEquals(screen.getString(R.string.alert_api_write_over), check(screen, reply(200, "{\"resultCode\":\"ELT00\"}"), false));
        // a 500 carrying a JSON body is read like a 200: here the inspection notice
        assertEquals(screen.getString(R.string.alert_routine_inspection_message) + "until 6 am",
                check(screen, reply(500, "{\"resultCode\":\"EGE01\",\"message\":\"until 6 am\"}"), false));
        assertTrue(ResponseDataCheck.isInspection);
        // the quiet form shows nothing for an ordinary error
        assertFalse(ResponseDataCheck.checkData(screen, reply(200, "{\"resultCode\":\"EGE03\"}"), true));
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last == null || !last.isShowing());
    }

    @Test
    public void transportFailuresShowTheirOwnMessage() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("no such playlist", check(screen, reply(404, "{\"message\":\"no such playlist\"}"), false));
        assertEquals(screen.getString(R.string.alert_server_error), check(screen, reply(503, "{}"), false));
        // an empty or non-JSON body cannot be read
        assertEquals(screen.getString(R.string.alert_etc_error), check(screen, reply(200, ""), false));
        assertEquals(screen.getString(R.string.alert_etc_error), check(screen, reply(200, "<html>"), false));
        assertEquals(screen.getString(R.string.alert_network_error), check(screen, null, false));
    }
}

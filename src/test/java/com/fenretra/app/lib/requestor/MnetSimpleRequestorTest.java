/*
 * Sends GET requests through MnetSimpleRequestor under Robolectric to the server that
 * TestServer.start sets up, then checks the replies with ResponseDataCheck and MainDataParser. The
 * helper get turns the callback into a return value by idling the main looper until the callback
 * has run. The second test checks that cancelling a request hides the loading dialog passed to it.
 */
package com.fenretra.app.lib.requestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.android.volley.Request;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MainDataParser;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** A request through MnetSimpleRequestor to the server and its reply, and a failed one. */
@RunWith(RobolectricTestRunner.class)
public class MnetSimpleRequestorTest {

    private static MnetJsonDataSet get(Activity screen, String url, HashMap<String, String> params) {
        // One-element arrays let the anonymous callback write results that the enclosing method
        // reads afterwards, since captured locals must be final.
        final MnetJsonDataSet[] reply = new MnetJsonDataSet[1];
        final boolean[] done = new boolean[1];
        new MnetSimpleRequestor(Request.Method.GET, params, url).request(screen, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                reply[0] = jsonDataSet;
                done[0] = true;
            }
        });
        // The callback arrives on the main looper, so it is idled in 10 ms steps; after 10000 ms
        // without a reply the test fails instead of hanging.
        TestServer.idleUntil(() -> done[0], 10000);
        return reply[0];
    }

    @Test
    public void aMenuRequestReachesItsParserAndAMissingPageTakesTheErrorPath() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mcode", "");
        params.put("mnc", "");
        MnetJsonDataSet menu = get(screen, MnetApiSetEx.getInstance().getMainMenuUrl(), params);
        assertTrue(ResponseDataCheck.checkData(screen, menu, true));
        MainMenuDataSet parsed = (MainMenuDataSet) new MainDataParser().parseData(menu);
        assertTrue(parsed.mMenuList.size() > 0);

        // The /none path takes the error path: get still returns a data set, with result code 9,
        // and checkData rejects it.
        MnetJsonDataSet missing = get(screen, MnetApiSetEx.getInstance().getMainMenuUrl() + "/none", null);
        assertEquals(9, missing.getDatasetResultCode());
        assertFalse(ResponseDataCheck.checkData(screen, missing, true));
    }

    @Test
    public void aCancelledRequestHidesItsLoadingDialog() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog loading = new Dialog(screen);

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, MnetApiSetEx.getInstance().getMainMenuUrl());
        requestor.request(screen, dataSet -> { }, loading);
        assertTrue(loading.isShowing());

        requestor.cancelRequest();
        // Idling runs any work that cancelRequest left on the main looper before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }
}

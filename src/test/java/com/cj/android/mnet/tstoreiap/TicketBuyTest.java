/*
 * Checks TicketBuyManager's purchase paths and the album download check against the local
 * TestServer, each test starting from a plain Activity with a logged-in user. setUp starts the
 * server and logs in before every test, and logOut clears the static user afterwards. The answers
 * arrive asynchronously. The callbacks therefore record outcomes in lists, which the test polls
 * with TestServer.idleUntil or with a timed idle loop.
 */
package com.cj.android.mnet.tstoreiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.download.AlbumDownLoadCheckActivity;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketBuyTest {
    /**
     * Host activity built fresh in setUp; purchase calls use it as their context and to start
     * their screens.
     */
    private Activity screen;

    /** The user logs out (the logged-in user is static: a later test would find it). */
    @After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        TestServer.start();
        // A bare Activity is enough to start screens from, and the login needs it before any
        // purchase call.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.login(screen, "hana@example.com", "hana1234");
    }

    /** The web payment page, and the OneStore path that ends unpaid; a made-up receipt is refused. */
    @Test
    public void ticketPurchaseEndsUnpaid() throws Exception {
        TicketBuyManager.getInstance().goTicketBuy(screen);
        // goTicketBuy starts an activity for result; its gotoUrl extra is decoded first, so a
        // percent-encoded "/pay/?" still matches.
        Intent web = shadowOf(screen).getNextStartedActivityForResult().intent;
        String page = Uri.decode(web.getStringExtra("gotoUrl"));
        assertTrue(page, page.contains("/pay/?"));

        final List<String> outcome = new ArrayList<String>();
        // Each callback appends one word for its outcome; on this path the server's answer has to
        // come back as "cancelled", not "paid" or "failed".
        TicketBuyManager.getInstance().doOneStorePayment(screen, "Streaming ticket", "T100", "AID1", "PID1", "4",
                new TicketBuyManager.IAPPaymentCallback() {
                    @Override
                    public void onIapPayComplete(String TID, String bpInfo, JSONObject resultJson) {
                        outcome.add("paid");
                    }

                    @Override
                    public void onIapPlayCancel() {
                        outcome.add("cancelled");
                    }

                    @Override
                    public void onIapPayFail() {
                        outcome.add("failed");
                    }
                });
        // Blocks until any of the three callbacks has run, or until the 10000 limit passes.
        TestServer.idleUntil(() -> !outcome.isEmpty(), 10000);
        assertEquals("cancelled", outcome.get(0));

        // a receipt for a TID the server never gave out
        final List<Boolean> valid = new ArrayList<Boolean>();
        // The receipt is sent together with TID-FAKE, a TID the server never issued.
        JSONObject receipt = new JSONObject().put("txid", "TX1").put("receipt", "signed");
        TicketBuyManager.getInstance().checkReceipt(screen, "AID1", "PID1", "TID-FAKE", "x", receipt,
                new TicketBuyManager.IAPReceiptCallback() {
                    @Override
                    public void onReceiptResult(boolean vaild) {
                        valid.add(vaild);
                    }
                });
        // the refusal reaches nobody: the purchase is never confirmed
        for (int i = 0; i < 300; i++) {
            // Three hundred rounds of idling with a 10 ms sleep give the callback about three
            // seconds to arrive; the list must still be empty afterwards.
            shadowOf(screen.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(valid.isEmpty());
    }

    /** The album download check from its link; an album not bought is refused. */
    @Test
    public void albumDownloadCheckRefusesAnAlbumNotBought() {
        // an album none of the tests buys a song of (DownloadTest buys chart place 4, of album 2001, and album 2008)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mnetmobile://albumdownload?payid=2013&paytype=album"));
        // The deep link goes to the router activity, which must start AlbumDownLoadCheckActivity;
        // that started intent is then used to build the check screen itself.
        Activity router = Robolectric.buildActivity(MnetBroadcastReceiverActivity.class, link).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(AlbumDownLoadCheckActivity.class.getName(), next.getComponent().getClassName());
        AlbumDownLoadCheckActivity check = Robolectric.buildActivity(AlbumDownLoadCheckActivity.class, next).setup().get();
        // Waits for a showing CommonMessageDialog; its text must carry the not-bought message, and
        // the download list must have no rows.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonMessageDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(PlayerTestSupport.dialogText(), PlayerTestSupport.dialogText().contains("This package has not been bought."));
        assertTrue(((android.widget.ListView) check.findViewById(com.fenretra.app.R.id.list_download)).getCount() == 0);
    }
}

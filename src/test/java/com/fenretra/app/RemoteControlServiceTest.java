/*
 * Binds to RemoteControlService in process through its Messenger and talks to it with messages.
 * bind creates the service, wraps its binder, and sends a hello carrying a reply messenger that
 * copies each reply into a list. ask clears that list, sends a message with optional data, runs
 * the main looper and returns the data of the last reply. The tests set and read the billing mode,
 * the device key and per-host API modes, and put the billing mode back afterwards.
 */
package com.fenretra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cj.android.mnet.gcm.PushPreference;
import com.fenretra.app.RemoteControlService.ControlConst;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A bound client reads and sets what RemoteControlService exposes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlServiceTest {

    /**
     * Replies are copied in, because a Message handed to handleMessage is recycled once the
     * handler returns.
     */
    private final List<Message> replies = new ArrayList<>();
    /**
     * Null until bind runs; ask needs bind first.
     */
    private Messenger service;

    private void bind() throws RemoteException {
        RemoteControlService s = Robolectric.buildService(RemoteControlService.class).create().get();
        service = new Messenger(s.onBind(new Intent(RuntimeEnvironment.getApplication(), RemoteControlService.class)));
        Message hello = Message.obtain(null, ControlConst.MSG_HELLO);
        // Later requests carry no replyTo, yet replies still reach this handler, so the hello is
        // what gives the service its way to answer.
        hello.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                replies.add(copy);
            }
        });
        service.send(hello);
        // Runs the queued main-looper work, so the hello is handled before bind returns.
        AppStart.idle();
    }

    private Bundle ask(int what, Bundle data) throws RemoteException {
        // Cleared so the last element is this request's reply; if the service sends none,
        // replies.get(-1) throws.
        replies.clear();
        Message m = Message.obtain(null, what);
        if (data != null) {
            m.setData(data);
        }
        service.send(m);
        AppStart.idle();
        return replies.get(replies.size() - 1).getData();
    }

    @Test
    public void clientSetsTheBillingModeAndReadsTheDeviceKey() throws RemoteException {
        bind();
        // Saved and set back at the end, so the changed billing mode does not reach later tests.
        MnetApiSet.ApiMode before = MnetApiSetEx.getInstance().getApiModeBill();
        Bundle bill = new Bundle();
        bill.putBoolean(ControlConst.BUNDLE_NAME_IAP_BILL_MODE, false);
        assertEquals(false, ask(ControlConst.MSG_SET_IAP_BILL_MODE, bill).getBoolean(ControlConst.BUNDLE_NAME_IAP_BILL_MODE));
        // Billing mode false maps to the DEV API mode.
        assertEquals(MnetApiSet.ApiMode.DEV, MnetApiSetEx.getInstance().getApiModeBill());
        bill.putBoolean(ControlConst.BUNDLE_NAME_IAP_BILL_MODE, true);
        ask(ControlConst.MSG_SET_IAP_BILL_MODE, bill);
        // Setting true and reading it back checks the GET reply as well as the SET.
        assertEquals(true, ask(ControlConst.MSG_GET_IAP_BILL_MODE, null).getBoolean(ControlConst.BUNDLE_NAME_IAP_BILL_MODE));
        MnetApiSetEx.getInstance().setApiModeBill(before);

        PushPreference.getInstance().setDeviceKey(RuntimeEnvironment.getApplication(), "device-key-1");
        assertEquals("device-key-1", ask(ControlConst.MSG_GET_GCM_REGISTRATION_ID, null).getString(ControlConst.BUNDLE_NAME_GCM_CLIENT_ID));
    }

    @Test
    public void apiModesAreSetPerHostAndAllAreReported() throws RemoteException {
        bind();
        Bundle stage = new Bundle();
        stage.putInt(ControlConst.BUNDLE_NAME_API_TYPE, ControlConst.API_TYPE_CONTENT);
        // Modes travel as enum ordinals.
        stage.putInt(ControlConst.BUNDLE_NAME_API_MODE, MnetApiSet.ApiMode.STAGE.ordinal());
        Bundle reply = ask(ControlConst.MSG_SET_API_MODE, stage);
        assertEquals(MnetApiSet.ApiMode.STAGE.ordinal(), reply.getInt(ControlConst.BUNDLE_NAME_API_MODE));
        // The reply echoes the mode and names the host, here Content.
        assertEquals("Content", reply.getString(ControlConst.BUNDLE_NAME_API_TITLE));
        assertEquals(MnetApiSet.ApiMode.STAGE, MnetApiSetEx.getInstance().getApiModeContent());

        // an unknown mode number falls back to LIVE; asking for all hosts answers once per host
        stage.putInt(ControlConst.BUNDLE_NAME_API_MODE, 99);
        ask(ControlConst.MSG_SET_API_MODE, stage);
        assertEquals(MnetApiSet.ApiMode.LIVE, MnetApiSetEx.getInstance().getApiModeContent());
        Bundle all = new Bundle();
        all.putInt(ControlConst.BUNDLE_NAME_API_TYPE, ControlConst.API_TYPE_ALL);
        ask(ControlConst.MSG_GET_API_MODE, all);
        // Asking for API_TYPE_ALL gives seven replies, one per host.
        assertEquals(7, replies.size());
        // The third reply carries a non-empty domain for its host.
        assertTrue(replies.get(2).getData().getString(ControlConst.BUNDLE_NAME_API_DOMAIN).length() > 0);
    }
}

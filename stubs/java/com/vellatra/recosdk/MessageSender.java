// Stand-in for the RECO beacon SDK's messenger helper (com.vellatra.recosdk, not served). Requests from the
// manager to RECOBeaconService use codes 1 (start monitoring), 2 (stop monitoring), 6 (start ranging),
// 7 (stop ranging), 9 (request region state), 10 (discontinuous scan), 11 (settings); the service answers
// with the REPLY_* codes.
package com.vellatra.recosdk;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

final class MessageSender {
    static final int REPLY_DID_START_MONITORING = 101;
    static final int REPLY_DID_DETERMINE_STATE = 102;
    static final int REPLY_DID_ENTER_REGION = 103;
    static final int REPLY_DID_EXIT_REGION = 104;
    static final int REPLY_DID_RANGE_BEACONS = 105;

    private MessageSender() {
    }

    static void send(Messenger to, Messenger replyTo, int what, Object obj) {
        if (to == null) {
            return;
        }
        Message message = Message.obtain(null, what, obj);
        message.replyTo = replyTo;
        try {
            to.send(message);
        } catch (RemoteException e) {
            Log.w("RECOBeaconManager", "send " + what, e);
        }
    }
}

// Stand-in for the RECO beacon SDK's scanning service com.vellatra.recosdk.RECOBeaconService (not served). It
// keeps the regions the manager asks it to watch; it has no Bluetooth LE scanner, so it hears no beacon: a
// watched region is reported as started and its state as outside, and ranging finds nothing.
package com.vellatra.recosdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RECOBeaconService extends Service {
    private final List<RECOBeaconRegion> monitored = new CopyOnWriteArrayList<RECOBeaconRegion>();
    private final List<RECOBeaconRegion> ranged = new CopyOnWriteArrayList<RECOBeaconRegion>();
    private ServiceSettings settings;
    private boolean discontinuousScan;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Messenger client = msg.replyTo;
            // The request's scan and sleep periods are ignored here, where the SDK's service would
            // scan and rest on that cycle.
            RECOBeaconRegion region = msg.obj instanceof RegionScanRequest ? ((RegionScanRequest) msg.obj).region : null;
            switch (msg.what) {
                case 1:
                    monitored.remove(region);
                    monitored.add(region);
                    MessageSender.send(client, null, MessageSender.REPLY_DID_START_MONITORING, region);
                    MessageSender.send(client, null, MessageSender.REPLY_DID_DETERMINE_STATE,
                            new Object[]{RECOBeaconRegionState.RECOBeaconRegionOutside, region});
                    break;
                case 2:
                    monitored.remove(region);
                    break;
                case 6:
                    ranged.remove(region);
                    ranged.add(region);
                    Collection<RECOBeacon> heard = new ArrayList<RECOBeacon>();
                    MessageSender.send(client, null, MessageSender.REPLY_DID_RANGE_BEACONS, new Object[]{heard, region});
                    break;
                case 7:
                    ranged.remove(region);
                    break;
                case 9:
                    MessageSender.send(client, null, MessageSender.REPLY_DID_DETERMINE_STATE,
                            new Object[]{RECOBeaconRegionState.RECOBeaconRegionOutside, region});
                    break;
                case 10:
                    // The flag and the settings below are only stored and nothing in this stub
                    // reads them, so unlike in the SDK's service they change no scanning.
                    discontinuousScan = Boolean.TRUE.equals(msg.obj);
                    break;
                case 11:
                    settings = (ServiceSettings) msg.obj;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}

// Stand-in for the RECO beacon SDK's service connection (com.vellatra.recosdk, not served): joins the manager to
// RECOBeaconService and hands the service's answers to the manager's listeners on the main thread.
package com.vellatra.recosdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.Collection;

class BeaconServiceConnection implements ServiceConnection {
    private final RECOBeaconManager manager;

    BeaconServiceConnection(RECOBeaconManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.serviceMessenger = new Messenger(service);
        manager.clientMessenger = new Messenger(new ReplyHandler(manager));
        manager.sendSettings();
        if (manager.serviceConnectListener != null) {
            manager.serviceConnectListener.onServiceConnect();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.serviceMessenger = null;
    }

    private static class ReplyHandler extends Handler {
        private final RECOBeaconManager manager;

        ReplyHandler(RECOBeaconManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            RECOMonitoringListener monitoring = manager.monitoringListener;
            RECORangingListener ranging = manager.rangingListener;
            Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : null;
            switch (msg.what) {
                case MessageSender.REPLY_DID_START_MONITORING:
                    if (monitoring != null) monitoring.didStartMonitoringForRegion((RECOBeaconRegion) msg.obj);
                    break;
                case MessageSender.REPLY_DID_DETERMINE_STATE:
                    if (monitoring != null) monitoring.didDetermineStateForRegion((RECOBeaconRegionState) args[0], (RECOBeaconRegion) args[1]);
                    break;
                case MessageSender.REPLY_DID_ENTER_REGION:
                    if (monitoring != null) monitoring.didEnterRegion((RECOBeaconRegion) args[0], (Collection<RECOBeacon>) args[1]);
                    break;
                case MessageSender.REPLY_DID_EXIT_REGION:
                    if (monitoring != null) monitoring.didExitRegion((RECOBeaconRegion) msg.obj);
                    break;
                case MessageSender.REPLY_DID_RANGE_BEACONS:
                    if (ranging != null) ranging.didRangeBeaconsInRegion((Collection<RECOBeacon>) args[0], (RECOBeaconRegion) args[1]);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}

/*
 * Single shared client that an app uses to bind to RECOBeaconService and ask it to monitor or
 * range beacon regions. bind and unbind keep a count: only the first bind starts the Android
 * service binding, and only the last unbind tears it down. Being bound means serviceMessenger is
 * non-null. Each start, stop and state request first passes checkListeners and updates
 * monitoredRegions or rangedRegions. It then sends an integer-coded request through MessageSender,
 * carrying the region and the current scan and sleep periods.
 */
package com.vellatra.recosdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RECOBeaconManager {
    protected RECOServiceConnectListener serviceConnectListener;
    protected RECOMonitoringListener monitoringListener;
    protected RECORangingListener rangingListener;

    //Messenger between RECOBeaconService and RECOBeaconManager
    Messenger serviceMessenger = null;
    Messenger clientMessenger = null;

    /**
     * volatile so the double-checked creation in getInstance gives other threads a fully built
     * object.
     */
    private static volatile RECOBeaconManager instance = null;
    private Context context;
    private int bindCount;

    /**
     * 1000 ms of scanning and 10000 ms of sleep unless setScanPeriod or setSleepPeriod change the
     * instance values.
     */
    private static long defaultScanPeriod = TimeUnit.SECONDS.toMillis(1);
    private static long defaultSleepPeriod = TimeUnit.SECONDS.toMillis(10);
    private long scanPeriod, sleepPeriod;

    /**
     * Copy-on-write lists let unbind loop over a list while the stop methods remove from it: the
     * loop sees a snapshot and gets no ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<RECOBeaconRegion> monitoredRegions;
    private CopyOnWriteArrayList<RECOBeaconRegion> rangedRegions;

    private boolean discontinuousScan = false;
    private boolean rangingEnabled = true;
    private boolean monitoringEnabled = true;

    private RECOBeaconManager(Context context) {
        this.context = context;
        this.scanPeriod = defaultScanPeriod;
        this.sleepPeriod = defaultSleepPeriod;
        this.monitoredRegions = new CopyOnWriteArrayList<RECOBeaconRegion>();
        this.rangedRegions = new CopyOnWriteArrayList<RECOBeaconRegion>();
        this.bindCount = 0;
    }

    private boolean hasBleFeature() {
        if (!this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        return true;
    }

    private boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Checks binding first, then only one listener: the monitoring listener when the flag is true,
     * otherwise the ranging listener. Before each throw, the connect listener, if set, receives
     * the matching error code.
     */
    private void checkListeners(boolean monitoringListenerRequired) throws RemoteException, NullPointerException {
        if (!this.isBound()) {
            if (this.serviceConnectListener != null) {
                this.serviceConnectListener.onServiceFail(RECOErrorCode.RECO_MANAGER_NOT_BIND);
            }
            throw new RemoteException("RECOBeaconManager is not bound to RECOBeaconService. " +
                    "Call RECOBeaconManager.bind(RECOServiceConnectListener serviceConnectListener) first.");
        } else if (monitoringListenerRequired) {
            if (this.monitoringListener == null) {
                if (this.serviceConnectListener != null) {
                    this.serviceConnectListener.onServiceFail(RECOErrorCode.RECO_NULL_MONITORING_LISTENER);
                }
                throw new NullPointerException("RECOBeaconManager does not have RECOMonitoringListener. " +
                        "Call RECOBeaconManager.setMonitoringListener(RECOMonitoringListener) first.");
            }
        } else if (this.rangingListener == null) {
            if (this.serviceConnectListener != null) {
                this.serviceConnectListener.onServiceFail(RECOErrorCode.RECO_NULL_RANGING_LISTENER);
            }
            throw new NullPointerException("RECOBeaconManager does not have RECORangingListener. " +
                    "Call RECOBeaconManager.setRangingListener(RECORangingListener) first.");
        }
    }

    final void sendSettings() {
        MessageSender.send(this.serviceMessenger, this.clientMessenger, 11, new ServiceSettings(this.rangingEnabled, this.monitoringEnabled, this.bindCount));
    }

    public static RECOBeaconManager getInstance(Context context) {
        return getInstance(context, true, true);
    }

    @Deprecated
    public static RECOBeaconManager getInstance(Context context, boolean sendDataToBackgroundData) {
        return getInstance(context, true, sendDataToBackgroundData);
    }

    /**
     * Creates the instance once, but every call overwrites its context and both enabled flags, so
     * the latest caller's values win. The flags reach the service through sendSettings, which bind
     * calls when the manager is already bound.
     */
    public static RECOBeaconManager getInstance(Context context, boolean monitoringEnabled, boolean rangingEnabled) {
        if (RECOBeaconManager.instance == null) {
            synchronized(RECOBeaconManager.class) {
                if (RECOBeaconManager.instance == null) {
                    RECOBeaconManager.instance = new RECOBeaconManager(context);
                }
            }
        }
        RECOBeaconManager.instance.context = context;
        RECOBeaconManager.instance.monitoringEnabled = monitoringEnabled;
        RECOBeaconManager.instance.rangingEnabled = rangingEnabled;
        return RECOBeaconManager.instance;
    }

    /**
     * Every call raises the count, but only the first calls bindService; further calls made before
     * the connection completes just count. If bindService returns false, the count is rolled back
     * so a retry again counts as the first. Example: bind, bind, then unbind leaves the count at 1
     * and the service bound.
     */
    public void bind(RECOServiceConnectListener serviceConnectListener) {
        this.bindCount = this.bindCount+1;
        this.serviceConnectListener = serviceConnectListener;
        if (this.isBound()) {
            // already bounded
            this.sendSettings();
        } else {
            if (this.bindCount == 1) {
                Intent intent = new Intent(this.context, RECOBeaconService.class);
                if (!this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    this.bindCount = this.bindCount-1;
                    this.serviceConnectListener.onServiceFail(RECOErrorCode.RECO_MANAGER_NOT_BIND);
                }
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the manager's list.
     */
    public ArrayList<RECOBeaconRegion> getMonitoredRegions() {
        return new ArrayList<RECOBeaconRegion>(this.monitoredRegions);
    }

    public ArrayList<RECOBeaconRegion> getRangedRegions() {
        return new ArrayList<RECOBeaconRegion>(this.rangedRegions);
    }

    public boolean isBound() {
        if (this.serviceMessenger != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isMonitoringAvailable() {
        if (this.hasBleFeature() && this.isBluetoothEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isRangingAvailable() {
        if (this.hasBleFeature() && this.isBluetoothEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A region that is not monitored is answered locally with the unknown state and no message is
     * sent. A null region is reported to the monitoring listener before the exception.
     */
    public void requestStateForRegion(RECOBeaconRegion region) throws RemoteException, NullPointerException {
        this.checkListeners(true);
        if (region == null) {
            //region should not be null
            this.monitoringListener.monitoringDidFailForRegion(region, RECOErrorCode.RECO_NULL_REGION);
            throw new NullPointerException("Cannot request state for null RECOBeaconRegion.");
        } else if (!this.monitoredRegions.contains(region)) {
            // region is not in monitored regions.
            this.monitoringListener.didDetermineStateForRegion(RECOBeaconRegionState.RECOBeaconRegionUnknown, region);
            return;
        } else {
            MessageSender.send(this.serviceMessenger, this.clientMessenger, 9,
                    new RegionScanRequest(region, this.scanPeriod,
                            this.sleepPeriod));
        }
    }

    /**
     * Sends a message only when the value changes, so repeating the same value does nothing.
     */
    public void setDiscontinuousScan(boolean discontinuousScan) {
        if (this.discontinuousScan == discontinuousScan) return;
        this.discontinuousScan = discontinuousScan;
        MessageSender.send(this.serviceMessenger, this.clientMessenger, 10, this.discontinuousScan);
    }

    public void setMonitoringListener(RECOMonitoringListener monitoringListener) {
        this.monitoringListener = monitoringListener;
    }

    public void setRangingListener(RECORangingListener rangingListener) {
        this.rangingListener = rangingListener;
    }

    /**
     * The periods are copied into each request as it is built, so a change affects only requests
     * sent afterwards.
     */
    public void setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public void setSleepPeriod(long sleepPeriod) {
        this.sleepPeriod = sleepPeriod;

    }

    public void startMonitoringForRegion(RECOBeaconRegion region) throws RemoteException, NullPointerException {
        this.checkListeners(true);
        if (region == null) {
            //region should not be null
            this.monitoringListener.monitoringDidFailForRegion(region, RECOErrorCode.RECO_NULL_REGION);
            throw new NullPointerException("Cannot monitor null RECOBeaconRegion.");
        } else {
            // Removing first keeps each region in the list once. Regions are equal by identifier
            // alone, so a new region with the same identifier replaces the old one and the request
            // is still sent.
            this.monitoredRegions.remove(region);
            this.monitoredRegions.add(region);
            MessageSender.send(this.serviceMessenger, this.clientMessenger, 1,
                    new RegionScanRequest(region, this.scanPeriod,
                            this.sleepPeriod));
        }
    }

    public void startRangingBeaconsInRegion(RECOBeaconRegion region) throws RemoteException, NullPointerException {
        this.checkListeners(false);
        if (region == null) {
            //region should not be null.
            this.rangingListener.rangingBeaconsDidFailForRegion(region, RECOErrorCode.RECO_NULL_REGION);
            throw new NullPointerException("Cannot range null RECOBeaconRegion.");
        } else {
            this.rangedRegions.remove(region);
            this.rangedRegions.add(region);
            MessageSender.send(this.serviceMessenger, this.clientMessenger, 6,
                    new RegionScanRequest(region, this.scanPeriod,
                            this.sleepPeriod));
        }
    }

    public void stopMonitoringForRegion(RECOBeaconRegion region) throws RemoteException, NullPointerException {
        this.checkListeners(true);
        if (region == null) {
            //region should not be null
            this.monitoringListener.monitoringDidFailForRegion(region, RECOErrorCode.RECO_NULL_REGION);
            throw new NullPointerException("Cannot stop monitoring null RECOBeaconRegion.");
        } else {
            // Nothing is sent for a region that is not in the list, so stopping the same region
            // twice sends one request.
            if (!this.monitoredRegions.remove(region)) {
                return; // reco beacon region was already stopped to monitor.
            }
            MessageSender.send(this.serviceMessenger, this.clientMessenger, 2,
                    new RegionScanRequest(region, this.scanPeriod,
                            this.sleepPeriod));
        }
    }

    public void stopRangingBeaconsInRegion(RECOBeaconRegion region) throws RemoteException, NullPointerException {
        this.checkListeners(false);
        if (region == null) {
            //region should not be null.
            this.rangingListener.rangingBeaconsDidFailForRegion(region, RECOErrorCode.RECO_NULL_REGION);
            throw new NullPointerException("Cannot stop ranging null RECOBeaconRegion.");
        } else {
            if (!this.rangedRegions.remove(region)) {
                return; // reco beacon region was already stopped to range.
            }
            MessageSender.send(this.serviceMessenger, this.clientMessenger, 7,
                    new RegionScanRequest(region, this.scanPeriod,
                            this.sleepPeriod));
        }
    }

    /**
     * Each call undoes one bind; only when the count reaches zero are all regions stopped and the
     * service unbound. It throws whenever serviceMessenger is null, even if a pending bind has
     * raised the count.
     */
    public void unbind() throws RemoteException {
        if (!this.isBound()) {
            if (this.serviceConnectListener != null) {
                this.serviceConnectListener.onServiceFail(RECOErrorCode.RECO_MANAGER_NOT_BIND);
            }
            throw new RemoteException("RECOBeaconManager is not bound to RECOBeaconService. " +
                    "Call RECOBeaconManager.bind(RECOServiceConnectListener) first.");
        }
        
        this.bindCount = this.bindCount-1;
        
        if (this.bindCount > 0) return;

        // Regions are stopped before the listener is cleared, because stopMonitoringForRegion runs
        // checkListeners(true), which throws when the monitoring listener is null; the ranging
        // loop below relies on the same order.
        for (RECOBeaconRegion region : this.monitoredRegions) {
            this.stopMonitoringForRegion(region);
        }
        this.monitoringListener = null;

        for (RECOBeaconRegion region : this.rangedRegions) {
            this.stopRangingBeaconsInRegion(region);
        }
        this.rangingListener = null;

        // Clearing the messengers afterwards makes isBound false. The discontinuous-scan and
        // enabled flags return to their defaults without a message to the service, while
        // scanPeriod and sleepPeriod keep their values.
        this.context.unbindService(this.serviceConnection);

        //init
        this.serviceMessenger = null;
        this.clientMessenger = null;
        this.discontinuousScan = false;
        this.rangingEnabled = true;
        this.monitoringEnabled = true;
    }

    public String version() {
        return "0.2.3";
    }

    /**
     * Created with this instance during field initialization, before the constructor body runs.
     * bind and unbind pass this same object, so Android can match the unbind to the bind.
     */
    private ServiceConnection serviceConnection = new BeaconServiceConnection(this);
}

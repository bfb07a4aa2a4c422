/*
 * Runs a sticky background service that watches one beacon region and reports sightings to the
 * server. onStartCommand gets the beacon manager and binds to it, and monitoring starts once
 * onServiceConnect fires, using a 2 s scan and 10 s sleep cycle. When the region state is inside,
 * ranging starts. Each ranging result or region entry picks the first usable beacon and sends its
 * major and minor through a BeaconTransaction, which calls back into this service. A successful
 * reply with a positive major opens BeaconActivity, and onDestroy stops monitoring and ranging and
 * then unbinds.
 */
package com.cj.android.mnet.beacon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.beacon.BeaconActivity;
import com.cj.android.mnet.beacon.BeaconUtils;
import com.cj.android.mnet.beacon.transaction.BeaconDataSet;
import com.cj.android.mnet.beacon.transaction.BeaconTransaction;
import com.cj.android.mnet.beacon.transaction.BeaconTransactionListener;
import com.vellatra.recosdk.RECOBeacon;
import com.vellatra.recosdk.RECOBeaconManager;
import com.vellatra.recosdk.RECOBeaconRegion;
import com.vellatra.recosdk.RECOBeaconRegionState;
import com.vellatra.recosdk.RECOErrorCode;
import com.vellatra.recosdk.RECOMonitoringListener;
import com.vellatra.recosdk.RECOProximity;
import com.vellatra.recosdk.RECORangingListener;
import com.vellatra.recosdk.RECOServiceConnectListener;

import java.util.ArrayList;
import java.util.Collection;

public class BeaconMonitoringService extends Service implements RECOMonitoringListener, RECORangingListener, RECOServiceConnectListener, BeaconTransactionListener {

    /**
     * Proximity UUID of the one region built in generateBeaconRegion; it is also sent as the uuid
     * parameter of each history request and compared with the region UUID in the region callbacks.
     */
    public static final String MNET_BEACON_SERVICE_UUID = "4262B69F1204364F86455656267F71B3";
    public static final String MNET_BEACON_SERVICE_ID = "MnetBeaconService";

    private RECOBeaconManager mRecoManager;
    private ArrayList<RECOBeaconRegion> mRegions;
    /**
     * Timings in milliseconds: each scan lasts 2 s and is followed by 10 s of sleep, and the
     * region gets a 30 s expiration time; generateBeaconRegion and startMonitoring apply them.
     */
    private long mScanDuration = 2 * 1000L;
    private long mSleepDuration = 10 * 1000L;
    private long mRegionExpirationTime = 30 * 1000L;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only while it is started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /**
         * RECOBeaconManager 객체 생성
         **/
        this.mRecoManager = RECOBeaconManager.getInstance(getApplicationContext(), true, true);
        // Each start request builds a new region list and binds again, while monitoring itself
        // waits for onServiceConnect.
        bindRECOService();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and so binds again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        down();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /** [RECO SDK 활용 방법] step 3.  RECO service bind **/
    private void bindRECOService() {
        // The stop loops in down() iterate over this same list, so the regions stopped are the
        // ones monitored and ranged.
        this.mRegions = new ArrayList<>();
        generateBeaconRegion();
        // Both listeners are registered before bind, so callbacks that follow the connection reach
        // this service.
        this.mRecoManager.setMonitoringListener(BeaconMonitoringService.this);
        this.mRecoManager.setRangingListener(BeaconMonitoringService.this);
        this.mRecoManager.bind(BeaconMonitoringService.this);
    }

    /**
     * [RECO SDK 활용 방법] step 4.  RECOBeaconRegion 생성 (monitoring 또는 ranging 을 수행할 Beacon 의 ID를 명시)
     **/
    private void generateBeaconRegion() {
        RECOBeaconRegion beaconRegion = new RECOBeaconRegion(MNET_BEACON_SERVICE_UUID, MNET_BEACON_SERVICE_ID);
        // Applies mRegionExpirationTime (30 s) to the region before it is stored.
        beaconRegion.setRegionExpirationTimeMillis(mRegionExpirationTime);
        this.mRegions.add(beaconRegion);
    }

    /** [RECO SDK 활용 방법] step 5.  Beacon 스캔 시작 **/
    private void startMonitoring(){
        // Scan and sleep periods are set on the manager before any region is monitored.
        this.mRecoManager.setScanPeriod(mScanDuration);
        this.mRecoManager.setSleepPeriod(mSleepDuration);
        for(RECOBeaconRegion region : this.mRegions)
            try {
                // A failure for one region is logged and the loop goes on to the next.
                this.mRecoManager.startMonitoringForRegion(region);
            } catch(Exception e){
                MSMetisLog.e(getClass().getName(), e);
            }
    }

    /**
     * [RECO SDK 활용 방법] step 7.  Beacon 스캔 종료
     * 무분별하게 스캔하여 사용자의 배터리가 과도하게 소모되지 않도록,
     * 프로그램 종료 , 백그라운드 전환, 또는 Beacon 스캔이 필요하지 않는 시점에 반드시 스케닝 종료해야 합니다.
     **/
    private void stopMonitoring(){
        for(RECOBeaconRegion region : this.mRegions)
            try{
                this.mRecoManager.stopMonitoringForRegion(region);
            } catch(Exception e){
                MSMetisLog.e(getClass().getName(), e);
            }
    }

    private void stopRanging(){
        // Stops ranging in every stored region even if ranging was never started there; any
        // exception is only logged.
        for(RECOBeaconRegion region : this.mRegions)
            try{
                this.mRecoManager.stopRangingBeaconsInRegion(region);
            } catch(Exception e){
                MSMetisLog.e(getClass().getName(), e);
            }
    }

    /**
     * [RECO SDK 활용 방법] step 8.  RECO service unbind
     * 애플리케이션 프로그램을 전혀 사용하지 않을 때에는 unbind() 를 통해 리소스를 해제합니다.
     **/
    private void down() {
        // Monitoring and ranging are stopped before unbind, and each loop logs its own errors so
        // that unbind is still reached.
        stopMonitoring();
        stopRanging();
        try {
            this.mRecoManager.unbind();
        } catch (RemoteException e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    @Override
    public void onServiceFail(RECOErrorCode errorCode) {
    }

    /** RECOServiceConnectListener implementation **/
    @Override
    public void onServiceConnect() {
        // Monitoring starts from this callback rather than right after bind, because it needs the
        // connection the manager reports here.
        startMonitoring();
        BeaconUtils.showBeaconDebugMessage(this,"beacon service start");
    }

    /** RECOMonitoringListener implementation **/
    @Override
    public void didDetermineStateForRegion(RECOBeaconRegionState regionState, RECOBeaconRegion region) {
        BeaconUtils.showBeaconDebugMessage(this,"didDetermineStateForRegion");
        try {
            BeaconUtils.showBeaconDebugMessage(this, "RegionState:"+regionState);
            // Ranging starts only when the state is inside and the region's UUID matches the
            // service UUID; any other state leaves ranging as it is.
            if(regionState == RECOBeaconRegionState.RECOBeaconRegionInside && MNET_BEACON_SERVICE_UUID.replace("-", "").equals(region.getProximityUuid())) {
                this.mRecoManager.startRangingBeaconsInRegion(region);
            }
        } catch (Exception e) {
            // On any failure, ranging for this region is stopped so it is not left running, and
            // both errors are logged.
            try{
                this.mRecoManager.stopRangingBeaconsInRegion(region);
            } catch(Exception ie){
                MSMetisLog.e(getClass().getName(), ie);
            }
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    @Override
    public void didEnterRegion(RECOBeaconRegion region, Collection<RECOBeacon> beacons) {
        BeaconUtils.showBeaconDebugMessage(this,"didEnterRegion");
        try {
            // Entering the region sends the first usable beacon at once, without waiting for a
            // ranging result.
            if(MNET_BEACON_SERVICE_UUID.replace("-", "").equals(region.getProximityUuid())) {
                RECOBeacon beacon = getActiveBeacon(beacons);
                if(beacon != null) {
                    int major = beacon.getMajor();
                    int minor = beacon.getMinor();
                    // getActiveBeacon already requires a positive major and minor, so this check
                    // passes for any beacon it returns.
                    if (major > 0 && minor > 0) {
                        send(major, minor);
                        BeaconUtils.showBeaconDebugMessage(this, "Enter major:"+major+",minor:"+minor);
                    }
                }
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    @Override
    public void didExitRegion(RECOBeaconRegion region) {
        BeaconUtils.showBeaconDebugMessage(this,"didExitRegion");
    }

    @Override
    public void didStartMonitoringForRegion(RECOBeaconRegion region) {
        BeaconUtils.showBeaconDebugMessage(this,"didStartMonitoringForRegion");
    }

    @Override
    public void monitoringDidFailForRegion(RECOBeaconRegion region, RECOErrorCode errorCode) {
    }

    /** RECORangingListener implementation **/
    @Override
    public void didRangeBeaconsInRegion(Collection<RECOBeacon> beacons, RECOBeaconRegion region) {
        BeaconUtils.showBeaconDebugMessage(this,"didRangeBeaconsInRegion");
        try {
            // Ranging works as a one-shot read: whatever the result, the finally block stops
            // ranging for the region, so a further report needs a new inside state or region entry
            // from monitoring.
            RECOBeacon beacon = getActiveBeacon(beacons);
            if(beacon != null) {
                int major = beacon.getMajor();
                int minor = beacon.getMinor();
                if (major > 0 && minor > 0) {
                    send(major, minor);
                    BeaconUtils.showBeaconDebugMessage(this, "InRegion major:" + major + ",minor:" + minor);
                }
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        } finally {
            try{
                this.mRecoManager.stopRangingBeaconsInRegion(region);
            } catch(Exception e){
                MSMetisLog.e(getClass().getName(), e);
            }
        }
    }

    @Override
    public void rangingBeaconsDidFailForRegion(RECOBeaconRegion region, RECOErrorCode errorCode) {
        // A ranging failure stops ranging for that region; only RemoteException is caught here.
        try{
            this.mRecoManager.stopRangingBeaconsInRegion(region);
        } catch(RemoteException re){
            MSMetisLog.e(getClass().getName(), re);
        }
    }

    @Override
    public void onTransactionSuccess(BeaconDataSet result) {
        if(result != null) {
            // Only a reply whose parsed major is positive opens BeaconActivity; a reply without
            // MAJOR_KEY parses to 0 and is ignored.
            if (result.getMajor() > 0) {
                Intent mainActivity = new Intent(getApplicationContext(), BeaconActivity.class);
                mainActivity.putExtra("major", result.getMajor());
                mainActivity.putExtra("minor", result.getMinor());
                mainActivity.putExtra("status", result.getStatus());
                mainActivity.putExtra("masterSeq", result.getMasterSeq());
                // NEW_TASK is needed to start an activity from the application context, and
                // CLEAR_TASK clears the task the activity starts in.
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplicationContext().startActivity(mainActivity);
                BeaconUtils.showBeaconDebugMessage(this, result.geResultMessage());
            }
        }
    }

    @Override
    public void onTransactionError(BeaconDataSet result) {
        // result is never null here, because BeaconTransaction always passes the data set it
        // created.
        BeaconUtils.showBeaconDebugMessage(this, result.geResultMessage());
    }

    /**
     * Returns the first beacon, in collection order, whose proximity is known and whose major and
     * minor are both positive, or null for a null or empty collection or no match. Example:
     * [(unknown, 3, 4), (near, 0, 5), (far, 2, 7)] returns the far beacon with major 2 and minor
     * 7.
     */
    private RECOBeacon getActiveBeacon(Collection<RECOBeacon> beacons){
        RECOBeacon beacon = null;
        if(beacons != null && beacons.size() > 0) {
            for (RECOBeacon temp : beacons) {
                if(temp.getProximity() != RECOProximity.RECOProximityUnknown && temp.getMajor() > 0 && temp.getMinor() > 0) {
                    beacon = temp;
                    break;
                }
            }
        }
        return beacon;
    }

    /**
     * Each call makes a new transaction with this service as its listener; masterSeq and status
     * are passed as null and 0 because history requests do not send them.
     */
    private synchronized void send(int major, int minor){
        BeaconTransaction trans = new BeaconTransaction();
        trans.setListener(BeaconMonitoringService.this);
        trans.send(BeaconMonitoringService.this, BeaconTransaction.SEND_TYPE_HISTORY, null, MNET_BEACON_SERVICE_UUID, major, minor, 0);
    }
}

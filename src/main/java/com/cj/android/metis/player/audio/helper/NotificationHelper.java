/*
 * Keeps PlayerService in the foreground with its notification and holds a Wi-Fi lock while that
 * notification is shown. startNotification either refreshes an existing notification or builds one
 * with createNotification(true) and calls startForeground. updateNotification reposts a
 * notification built with createNotification(false), or falls back to startNotification when not
 * started. mStarted links the two; stopNotification clears it, releases the lock, leaves the
 * foreground and cancels the notification.
 */
package com.cj.android.metis.player.audio.helper;

import android.app.Notification;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.support.v4.app.NotificationManagerCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.service.PlayerService;
import com.cj.android.metis.utils.MSPackageUtils;

public class NotificationHelper {

    public final static String  TAG  =  "PlayerService_NotificationHelper";
    private PlayerService mService =null;
    NotificationManagerCompat mNotificationManagerCompat;
    private  boolean mStarted = false;
    /**
     * Replaced in the constructor by the service's own notification id.
     */
    private int mNotificationId = 0x19C;
    private WifiManager mWifiManager  = null;
    private WifiManager.WifiLock mWifiLock  =null;

    public NotificationHelper(PlayerService service){
        MSMetisLog.d(TAG,"onCreate");
        mService = service;
        mWifiManager = (WifiManager) mService.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.mNotificationManagerCompat  =   NotificationManagerCompat.from(mService);
        this.mNotificationId  =  service.getNotificationId();
        // Clears any notification left under that id and drops foreground state, so the first
        // startNotification begins clean; an IllegalArgumentException is only printed.
        try{
            mNotificationManagerCompat.cancel(mNotificationId);
            mService.stopForeground(true);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    public void startNotification(){
        boolean isForegroundApp  =   MSPackageUtils.isForegroundApp(mService.getApplicationContext(),mService.getPackageName());
        MSMetisLog.d(TAG,"startNotification mStarted : %s ,isForegroundService : %s ,isForegroundApp : %s ",mStarted,mService.isStartForegroundService(),isForegroundApp);
        // A plain refresh needs all three conditions; if the app is in the background, for
        // example, startForeground is called again even when already started.
        if (mStarted&&mService.isStartForegroundService()&&isForegroundApp) {
            updateNotification();
        } else {
            Notification notification  =  mService.createNotification(true);
            if(notification!=null){
                // Created and acquired once per start cycle and released only in stopNotification,
                // so repeated starts do not add acquisitions.
                if (mWifiLock == null) {
                    mWifiLock = mWifiManager.createWifiLock("AudioPlayerService_WifiLock");
                    mWifiLock.setReferenceCounted(true);
                    mWifiLock.acquire();
                }
                mService.startForeground(mNotificationId, notification);
                MSMetisLog.d(TAG, "notification startForeground ");
                mStarted = true;
            }else{
                MSMetisLog.d(TAG, "notification is Null");
            }
        }
    }

    public void updateNotification() {
        MSMetisLog.d(TAG,"updateNotification mStarted : %s ,isForegroundService : %s ",mStarted,mService.isStartForegroundService());
        if (mStarted) {
            // A null notification leaves the one already shown in place.
            Notification notification  = mService.createNotification(false);
            if(notification!=null){
                mNotificationManagerCompat.notify(mNotificationId, notification);
            }
        } else {
            startNotification();
        }
    }

    public void stopNotification() {
        MSMetisLog.d(TAG,"stopNotification mStarted : %s ,isForegroundService : %s ",mStarted,mService.isStartForegroundService());
        mStarted = false;
        if(mWifiLock!=null){
            mWifiLock.release();
            mWifiLock = null;
        }
        mService.stopForeground(true);
        mNotificationManagerCompat.cancel(mNotificationId);
    }
}

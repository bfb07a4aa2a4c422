/*
 * Process-wide static helpers for beacon features: debug and enable flags, debug toasts with
 * notifications, a check for whether BeaconMonitoringService is running, and Bluetooth on/off
 * switching through the default adapter.
 */
package com.cj.android.mnet.beacon;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.cj.android.mnet.beacon.service.BeaconMonitoringService;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;

import java.util.List;

public class BeaconUtils
{

	private static boolean 	mBeaconDebug;
	private static boolean 	mBeaconEnable;

	/**
	 * Debug notification ID. It counts down from 9999 and wraps back after 9000, so debug
	 * notifications use at most 1000 distinct IDs.
	 */
	private static int mNotificationID = 9999;

	public static boolean getBeaconDebug () {
		return mBeaconDebug;
	}

	public static void setBeaconDebug ( boolean pBeaconDebug )
	{
		BeaconUtils.mBeaconDebug = pBeaconDebug;
	}

	public static boolean getBeaconEnable () {
		return mBeaconEnable;
	}

	public static void setBeaconEnable ( boolean pBeaconEnable )
	{
		BeaconUtils.mBeaconEnable = pBeaconEnable;
	}




	public static void showBeaconDebugMessage ( Context pContext, String pMessage )
	{
		// Does nothing unless debug mode was switched on with setBeaconDebug.
		if( getBeaconDebug() )
		{
			CommonToast.showToastMessage ( pContext, pMessage );

			{
				NotificationCompat.Builder builder = new NotificationCompat.Builder ( pContext, "mnet_notification_channel_id" )
						.setSmallIcon ( R.drawable.noti_icon )
						.setTicker ( "beacon" )
						.setContentTitle ( "beacon" )
						.setContentText ( pMessage ).setAutoCancel ( true );

				NotificationManager notificationManager = ( NotificationManager ) pContext.getSystemService ( Context.NOTIFICATION_SERVICE );
				notificationManager.notify ( mNotificationID, builder.build () );

				// Worked: 9999 gives 9998 % 1000 + 9000 = 9998; at 9000, 8999 % 1000 + 9000 =
				// 9999, so the IDs cycle through 9000..9999.
				mNotificationID = ( mNotificationID - 1 ) % 1000 + 9000;
			}
		}
	}



	/**
	 * Scans every running service for one whose class name matches BeaconMonitoringService;
	 * Integer.MAX_VALUE asks for the whole list.
	 */
	public static boolean isRunningBeaconMonitoringService ( Context context )
	{
		ActivityManager 						manager 			= ( ActivityManager ) context.getSystemService ( Context.ACTIVITY_SERVICE );
		List < ActivityManager.RunningServiceInfo > serviceList 	= manager.getRunningServices ( Integer.MAX_VALUE );

		for ( ActivityManager.RunningServiceInfo service : serviceList )
		{
			if ( BeaconMonitoringService.class.getName ().equals ( service.service.getClassName () ) )
			{
				return true;
			}
		}

		return false;
	}




	public static void enableBluetooth(){
		BluetoothAdapter    mBlueToothAdapter   = BluetoothAdapter.getDefaultAdapter();

		if(null != mBlueToothAdapter)
		{
			// Only an off or turning-off adapter is enabled, and on or turning-on states are left
			// alone. Nothing happens on devices without Bluetooth, where the adapter is null.
			switch (mBlueToothAdapter.getState()){
				case BluetoothAdapter.STATE_OFF:            // 블루투스가 꺼져있는 상태
				case BluetoothAdapter.STATE_TURNING_OFF:    // 블루투스가 꺼지는 중인 상태
					mBlueToothAdapter.enable();
					break;
			}
		}
	}



	public static void disableBluetooth(){
		BluetoothAdapter mBlueToothAdapter  = BluetoothAdapter.getDefaultAdapter();

		if(null != mBlueToothAdapter)
		{
			// Mirror of enableBluetooth: only an on or turning-on adapter is disabled.
			switch (mBlueToothAdapter.getState()){
				case BluetoothAdapter.STATE_ON:                         // 블루투스가 켜져있는 상태
				case BluetoothAdapter.STATE_TURNING_ON:                 // 블루투스가 켜지는 중인 상태
					mBlueToothAdapter.disable();
					break;
			}
		}
	}

}

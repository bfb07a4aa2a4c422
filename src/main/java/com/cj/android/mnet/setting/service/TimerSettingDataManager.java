/*
 * Keeps one process-wide TimerSettingData, loaded lazily from the private "MNET_TIMER_DATA"
 * SharedPreferences on first access. save writes the on flag, minute count and terminate time back
 * to that file. clear resets the cached instance in place and then persists it, so any holder of
 * that instance sees the reset.
 */
package com.cj.android.mnet.setting.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cj.android.metis.log.MSMetisLog;

public class TimerSettingDataManager {
	private static final String TIMER_SHARED_PREFERENCE_NAME = "MNET_TIMER_DATA";
	private static final String TIMER_ON = "TIMER_ON";
	private static final String TIMER_MINUTE = "TIMER_MINUTE";
	private static final String TIMER_TERMINATE_TIME = "TIMER_TERMINATE_TIME";
	
    /**
     * volatile makes the double-checked lazy init publish a fully loaded object to other threads.
     */
    private static volatile TimerSettingData timerSettingData = null;

    public static TimerSettingData getTimerSettingData(Context context) {
    	if(timerSettingData == null)
    	{
    		synchronized (TimerSettingData.class) {
    			// Checked again under the lock, so two threads racing past the first check load
    			// the data only once.
    			if(timerSettingData == null)
    				timerSettingData = load(context);
    		}
    	}
    	
    	return timerSettingData;
    }
    
	private static TimerSettingData load(Context context) {
		if (MSMetisLog.isDebugLevel())
			MSMetisLog.d("TimerSettingDataManager.load " + context.getClass().getSimpleName());

		SharedPreferences pref = context.getSharedPreferences(TIMER_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

		TimerSettingData tempData = new TimerSettingData();
		synchronized (TimerSettingData.class) {
			// Missing keys fall back to a fresh object's defaults: false, 0 minutes and terminate
			// time 0.
			tempData.setTimerOn(pref.getBoolean(TIMER_ON, tempData.isTimerOn()));
			tempData.setTimerTime(pref.getInt(TIMER_MINUTE, tempData.getTimerTime()));
			tempData.setTerminateTime(pref.getLong(TIMER_TERMINATE_TIME, tempData.getTerminateTime()));
		}
		
		return tempData;
	}

	public static void save(Context context, TimerSettingData data) {
		if (MSMetisLog.isDebugLevel())
			MSMetisLog.d("TimerSettingDataManager.save " + context.getClass().getSimpleName());

		SharedPreferences pref = context.getSharedPreferences(TIMER_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean(TIMER_ON, data.isTimerOn());
		editor.putInt(TIMER_MINUTE, data.getTimerTime());
		editor.putLong(TIMER_TERMINATE_TIME, data.getTerminateTime());
		
		synchronized(TimerSettingData.class) {
			// commit writes synchronously and returns only after the preferences are stored.
			editor.commit();
		}
	}

	public static void clear(Context context) {
		TimerSettingData settingData = getTimerSettingData(context);
		
		settingData.setTimerOn(false);
		settingData.setTimerTime(TimerSettingData.TIMER_REMAIN_0);
		settingData.setTerminateTime(0);
		
		synchronized (TimerSettingData.class) {
			// Reassigns the same object it just mutated, which guarantees the cache is set even if
			// it was loaded inside this call.
			timerSettingData = settingData;
		}
		
		save(context, timerSettingData);
	}
}

/*
 * Mutable holder for the sleep-timer settings: an on flag, the timer length in minutes
 * (TimerService multiplies it by 60,000 ms), a terminate time, and hour and minute fields.
 */
package com.cj.android.mnet.setting.service;

public class TimerSettingData {
	/**
	 * Preset lengths in minutes. TIMER_REMAIN_0 is the value clear() writes, and TIMER_REAMIN_ETC
	 * is a separate marker value.
	 */
	public static final int TIMER_REMAIN_0 = 0;
	public static final int TIMER_REMAIN_30 = 30;
	public static final int TIMER_REMAIN_60 = 60;
	public static final int TIMER_REMAIN_90 = 90;
	public static final int TIMER_REMAIN_120 = 120;
	public static final int TIMER_REMAIN_150 = 150;
	public static final int TIMER_REAMIN_ETC = 9999;
	
	private boolean isTimerOn = false; 
	private int timerTime = 0;
	private long terminateTime = 0;
	
	private int settingHour = 0;
	private int settingMinute = 0;
	
	public boolean isTimerOn() {
		return isTimerOn;
	}
	public void setTimerOn(boolean isTimerOn) {
		this.isTimerOn = isTimerOn;
	}
	public int getTimerTime() {
		return timerTime;
	}
	public void setTimerTime(int timerTime) {
		this.timerTime = timerTime;
	}
	public long getTerminateTime() {
		return terminateTime;
	}
	public void setTerminateTime(long terminateTime) {
		this.terminateTime = terminateTime;
	}
	public int getSettingHour() {
		return settingHour;
	}
	public void setSettingHour(int settingHour) {
		this.settingHour = settingHour;
	}
	public int getSettingMinute() {
		return settingMinute;
	}
	public void setSettingMinute(int settingMinute) {
		this.settingMinute = settingMinute;
	}
}

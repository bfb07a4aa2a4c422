/*
 * Alarm settings screen. It shows the saved alarm time in a 12-hour wheel, an on/off toggle, a
 * weekday selector and a volume bar, all read from and written back to the AlarmDataManager
 * singleton. Time is stored as a 24-hour hour plus minute, and it is converted on load and on
 * save. The alarm is registered with the system AlarmManager when the fragment stops, on back or
 * the title's back button, when the toggle turns on, and when the days change while it is on.
 */
package com.cj.android.mnet.setting.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.setting.layout.SettingDaySelectView;
import com.cj.android.mnet.setting.layout.SettingTimeWheelNomalView;
import com.cj.android.mnet.setting.layout.SettingToggleView;
import com.cj.android.mnet.setting.service.AlarmDataManager;
import com.fenretra.app.R;

import java.util.Date;
import java.util.HashMap;

/**
 * 알람 설정 화면
 * */
public class SettingAlarmFragment extends BaseRequestFragment {
	/**
	 * These are filled by onAttach and init before any view callback uses them.
	 */
	private AlarmDataManager mAlarmData = null;
	private AlarmManager mAlarmManager = null;
	private Context mContext = null;
	private SettingTimeWheelNomalView mTimeView = null;
	private SettingToggleView mAlarmUseToggle = null;
	private SettingDaySelectView mAlarmDaySelect = null;
	private SeekBar mAlarmVolumeSeekbar = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The attached activity serves as the context for every AlarmDataManager call and system
		// service lookup.
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before the first mAlarmData read below, or it would be null.
		init();
        View v = inflater.inflate(R.layout.setting_alarm_fragment, container, false);

        mTimeView = (SettingTimeWheelNomalView)v.findViewById(R.id.time_view);
        mTimeView.setTimeViewType(SettingTimeWheelNomalView.SettingTimeViewType.HOURS_12);
        // The stored 24-hour value becomes a 12-hour value plus a PM flag. For example, 0 gives 12
        // AM, 12 gives 12 PM, 15 gives 3 PM and 9 stays 9 AM.
        int hour = mAlarmData.getHour(mContext);
        boolean pm = false;
        if(hour == 0){
            hour = 12;
        }else if(hour == 12){
            pm = true;
        }else{
            if(hour > 12){
                hour = hour-12;
                pm = true;
            }
        }
        mTimeView.setTime(hour >12 ? hour-12:hour, mAlarmData.getMinute(mContext), pm);
        
        mAlarmUseToggle = (SettingToggleView)v.findViewById(R.id.setting_alarm_use);
        mAlarmUseToggle.setToggleTitle(R.string.setting_alarm_use_title);
        mAlarmUseToggle.setChecked(mAlarmData.isAlarmEnable(mContext));
        mAlarmUseToggle.setToggleDescription(R.string.setting_alarm_use_desc);
        mAlarmUseToggle.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
			
			@Override
			public void onChangedChecked(boolean isChecked) {
				// Turning the toggle on saves the wheel time, registers the alarm and shows the
				// countdown toast through onBackPressed. Turning it off cancels the registered
				// alarm.
				mAlarmData.setAlarmEnable(mContext, isChecked);
				if(isChecked) {
					onBackPressed();
				} else {
					//알람 예약 해지
					mAlarmData.cancelAlarm(mContext, mAlarmManager);
				}
			}
		});

        mAlarmDaySelect = (SettingDaySelectView)v.findViewById(R.id.setting_alarm_day);
        mAlarmDaySelect.setSelectMenuTitle(R.string.setting_alarm_day_title);
        mAlarmDaySelect.setOnSettingDaySelectListener(new SettingDaySelectView.OnSettingDaySelectListener() {
			
			@Override
			public void registAlarm() {
				// Day changes re-register the alarm only while it is enabled.
				if(mAlarmUseToggle.isChecked()) {
					mAlarmData.registAlarm(mContext, mAlarmManager);
				}
			}
		});
        
        AudioManager audiomanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int vol = mAlarmData.getVol(mContext);
        mAlarmVolumeSeekbar = (SeekBar) v.findViewById(R.id.alarm_volume_bar);
        // The volume range follows the music stream maximum. The saved value is set before the
        // listener is attached, so the initial setProgress does not write it back.
        mAlarmVolumeSeekbar.setMax(audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mAlarmVolumeSeekbar.setProgress(vol);
		mAlarmVolumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every change is saved at once, including each step of a drag.
				mAlarmData.setVol(mContext, progress);
			}
		});
		
		return v;
	}

	@Override
	public void onDestroyView() {
		// Cancels any pending request before the view is torn down.
		cancelRequest();
		super.onDestroyView();
	}

	
	
	
	@Override
	public void onStop() {
		// Saves the wheel time as a 24-hour hour, where a true isAmpm means PM. For example, 12 PM
		// gives 12, 3 PM gives 15, 12 AM gives 0 and 7 AM gives 7. The alarm is then re-registered
		// on every stop while it is enabled.
		mAlarmData.setMinute(mContext, mTimeView.getMinute());
        int hour = mTimeView.getHour();
        if(mTimeView.isAmpm())
            hour = hour % 12 + 12;
        else
            hour = hour % 12;
        mAlarmData.setHour(mContext, hour);
		if(mAlarmData.isAlarmEnable(mContext)){
			//알람 예약 설정
			mAlarmData.registAlarm(mContext, mAlarmManager);
		}
		super.onStop();
	}

	private void init(){
		mAlarmData = AlarmDataManager.getInstance();
		mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Does nothing while the alarm is off; otherwise it converts and saves the time as onStop
	 * does, registers the alarm and shows when it will ring.
	 */
	public void onBackPressed() {
		if(mAlarmData.isAlarmEnable(mContext)){
			//알람 예약 설정
			mAlarmData.setMinute(mContext, mTimeView.getMinute());
            int hour = mTimeView.getHour();
            if(mTimeView.isAmpm())
                hour = hour % 12 + 12;
            else
                hour = hour % 12;
            mAlarmData.setHour(mContext, hour);
			mAlarmData.registAlarm(mContext, mAlarmManager);
			popToastNextDateMassage();
		}
	}
	/**
	 * The toast gives the time from the registered alarm to now in days, hours, minutes and
	 * seconds, dropping only leading zero units. For example, a difference of 90,061,000 ms is 1
	 * day, 1 hour, 1 minute and 1 second. Seconds are always appended, and inner zeros such as 0
	 * hours after a day are kept.
	 */
	public void popToastNextDateMassage(){
		long systemNextNotificationTime = mAlarmData.getRegistAlarm(mContext, mAlarmManager);
		Date nextNotificationTimeDate = new Date(systemNextNotificationTime);
		Date today = mAlarmData.today();
		long diff = nextNotificationTimeDate.getTime() - today.getTime();
		long diffSeconds = diff / 1000 % 60;
		long diffminutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		long diffDay = diff / (24 * 60 * 60 * 1000);
		String nextAlrmDate = "";
		if(diffDay > 0){
			nextAlrmDate = diffDay+"일 ";
			nextAlrmDate += diffHours+"시간 ";
			nextAlrmDate += diffminutes+"분 ";
		}else if(diffHours > 0){
			nextAlrmDate = diffHours+"시간 ";
			nextAlrmDate += diffminutes+"분 ";
		}else if(diffminutes > 0){
			nextAlrmDate += diffminutes+"분 ";
		}
		nextAlrmDate += diffSeconds+"초후에 알람이 울립니다. ";
		CommonToast.showToastMessage(mContext, nextAlrmDate, Toast.LENGTH_LONG);
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return null;
	}

	@Override
	protected void showLoading() {
	}

	@Override
	protected void hideLoading() {
	}
}

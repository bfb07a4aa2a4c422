/*
 * Builds the timer section of the settings screen: a title and two menu rows, one for the sleep
 * timer and one for the wake-up alarm. Tapping either row's title opens its own settings activity
 * through NavigationUtils. Both constructors inflate the layout and wire the rows in
 * registerHandler, which then fills in the texts through initData.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

/**
 * 타이머 화면 레이아웃
 *
 *
 */
public class SettingTimerLayout extends LinearLayout {

	/** 부모 */
	private Context mContext = null;

	/** 타이틀 */
	private SettingTitleView mTitle = null;
	/** 수면타이머 */
	private SettingMenuView mTimerStop = null;
	/** 기상알람 */
	private SettingMenuView mTimerAlarm = null;

	public SettingTimerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public SettingTimerLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	private void registerHandler(Context context) {
		// The context is kept so the click listeners can start activities from it later.
		mContext = context;

		LayoutInflater.from(mContext).inflate(R.layout.setting_timer_layout, this, true);

		//타이틀
		mTitle = (SettingTitleView) findViewById(R.id.setting_timer_title);

		//타이머 넣기
		mTimerStop = (SettingMenuView) findViewById(R.id.setting_timer_stop);
		mTimerStop.setOnTitleClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NavigationUtils.goto_SettingTimerActivity(mContext);
			}
		});

		//기상알람
		mTimerAlarm = (SettingMenuView) findViewById(R.id.setting_timer_alarm);
		mTimerAlarm.setOnTitleClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NavigationUtils.goto_SettingAlarmActivity(mContext);
			}
		});

		// Runs after the lookups above, since it writes text into those views.
		initData();
	}

	protected void initData() {
		mTitle.setTitle(R.string.setting_timer_title);

		mTimerStop.setMenuTitle(R.string.setting_timer_stop, true);
		mTimerStop.setMenuDescription(R.string.setting_timer_stop_msg);

		mTimerAlarm.setMenuTitle(R.string.setting_timer_alarm, true);
		mTimerAlarm.setMenuDescription(R.string.setting_timer_alarm_msg);
	}
}

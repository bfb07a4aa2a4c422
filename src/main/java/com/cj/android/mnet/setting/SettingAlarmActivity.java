/*
 * Alarm settings screen. It hosts SettingAlarmFragment, and on back or the left title button it
 * asks that fragment to save the wheel time and register the alarm.
 */
package com.cj.android.mnet.setting;

import com.cj.android.mnet.setting.fragment.SettingAlarmFragment;
import com.fenretra.app.R;

/**
 * 설정 > 알람
 * */
public class SettingAlarmActivity extends SettingActivity {

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_setting_alarm);
    }

    @Override
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.setting_timer_alarm);
	}

	@Override
	protected void setFragment() {
		mSettingFragment = new SettingAlarmFragment();
    	mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, mSettingFragment);
        mSettingViewFR.commit();
	}

    @Override
    public void onBackPressed() {
        // The superclass call comes first and by default finishes the activity. The fragment then
        // saves the time, registers the alarm and shows its toast, and does nothing if the alarm
        // is off.
        super.onBackPressed();
        if(mSettingFragment != null && mSettingFragment instanceof SettingAlarmFragment){
            SettingAlarmFragment settingAlarmFragment = ((SettingAlarmFragment)mSettingFragment);
            settingAlarmFragment.onBackPressed();
        }

    }

    @Override
    public void onLeftMenuButtonClick() {
        // The superclass finishes the activity. The fragment's save-and-register step follows, as
        // on the hardware back key.
        super.onLeftMenuButtonClick();
        if(mSettingFragment != null && mSettingFragment instanceof SettingAlarmFragment){
            SettingAlarmFragment settingAlarmFragment = ((SettingAlarmFragment)mSettingFragment);
            settingAlarmFragment.onBackPressed();
        }
    }
}

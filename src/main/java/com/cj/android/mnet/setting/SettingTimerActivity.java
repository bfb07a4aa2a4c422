/*
 * Settings screen for the stop timer. It overrides the title and analytics screen name and puts a
 * SettingTimerFragment, stored in mSettingFragment, into the frame container.
 */
package com.cj.android.mnet.setting;

import com.cj.android.mnet.setting.fragment.SettingTimerFragment;
import com.fenretra.app.R;

/**
 * 설정 > 타이머
 * */
public class SettingTimerActivity extends SettingActivity {

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_setting_timer);
    }

    @Override
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.setting_timer_stop);
	}

	@Override
	protected void setFragment() {
		mSettingFragment = new SettingTimerFragment();
    	mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, mSettingFragment);
        mSettingViewFR.commit();
	}
}

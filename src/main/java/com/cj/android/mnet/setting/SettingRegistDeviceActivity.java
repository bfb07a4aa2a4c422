/*
 * Settings screen for choosing the download device. It supplies its own title and analytics screen
 * name and places SettingDeviceRegistFragment, kept in mSettingFragment, in the frame container.
 */
package com.cj.android.mnet.setting;

import com.cj.android.mnet.setting.fragment.SettingDeviceRegistFragment;
import com.fenretra.app.R;

/**
 * 설정 > 다운받을 기기 설정
 * */
public class SettingRegistDeviceActivity extends SettingActivity {

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_setting_device);
    }

    @Override
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.setting_download_device);
	}

	@Override
	protected void setFragment() {
        mSettingFragment =  new SettingDeviceRegistFragment();
    	mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, mSettingFragment);
        mSettingViewFR.commit();
	}
}

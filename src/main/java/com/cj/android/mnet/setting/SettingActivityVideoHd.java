/*
 * Settings screen that keeps the inherited title and analytics name but shows
 * VideoHdSettingFragment in the frame container.
 */
package com.cj.android.mnet.setting;

import com.cj.android.mnet.setting.fragment.VideoHdSettingFragment;
import com.fenretra.app.R;

/**
 * 동영상 설정
 * */
public class SettingActivityVideoHd extends SettingActivity {

	@Override
	protected void setFragment() {
		// Held only locally, so mSettingFragment stays null on this screen.
		VideoHdSettingFragment videoFragment = new VideoHdSettingFragment();
		
		mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, videoFragment);
        mSettingViewFR.commit();
	}

}

/*
 * Shows the open-source license text inside the settings screen frame. It swaps
 * OpensourceLicenseFragment into the frame and uses its own title, then shows the divider under
 * the title bar.
 */
package com.cj.android.mnet.setting;

import android.view.View;

import com.cj.android.mnet.setting.fragment.OpensourceLicenseFragment;
import com.fenretra.app.R;

/**
 * 오픈소스 Licence
 * */
public class OpensourceLicenseActivity extends SettingActivity {

	@Override
	public void initView() {
		// Must run before the divider call, because it looks up the divider view that
		// setTopTitleDividerVisibility uses.
		super.initView();
        setTopTitleDividerVisibility(View.VISIBLE);
	}

	@Override
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.setting_etc_opensource_license);
	}

	@Override
	protected void setFragment() {
		OpensourceLicenseFragment openLicense = new OpensourceLicenseFragment();
		mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, openLicense);
        mSettingViewFR.commit();
	}

}

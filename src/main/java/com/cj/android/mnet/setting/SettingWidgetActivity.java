/*
 * Widget settings screen. It tells SettingWidgetFragment which widget size launched it through a
 * WIDGET_TYPE extra derived from the launching intent's URI scheme.
 */
package com.cj.android.mnet.setting;

import com.cj.android.mnet.setting.fragment.SettingWidgetFragment;
import com.fenretra.app.R;

/**
 * 설정 > 위젯
 * */
public class SettingWidgetActivity extends SettingActivity {

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_setting_widget);
    }

    @Override
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.setting_widget_settings);
	}

	@Override
	protected void setFragment() {
        mSettingFragment = new SettingWidgetFragment();
    	mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, mSettingFragment);
        // WIDGET_TYPE is 1 only when the data scheme is exactly "largeWidget"; any other or
        // missing scheme gives 0. With no data URI, no extra is added.
        if(getIntent() != null && getIntent().getData()!=null ){
            if(getIntent().getData().getScheme() != null && getIntent().getData().getScheme().equals("largeWidget")){
                getIntent().putExtra("WIDGET_TYPE", 1);
            } else{
                getIntent().putExtra("WIDGET_TYPE", 0);
            }
        }
        // The intent's extras become the fragment's arguments before the commit. If the intent
        // carried no extras and no data, the arguments are null.
        mSettingFragment.setArguments(getIntent().getExtras());
        mSettingViewFR.commit();
	}
}

/*
 * Hosts a settings screen. initView wires the top title bar with its back image, this activity as
 * listener and the divider view, then calls setTitle and setFragment. Subclasses override those
 * two to change the title and the fragment placed in R.id.frame_container. The left title button
 * finishes the activity. onActivityResult handles the Bluetooth-enable and overlay-permission
 * results, whose request codes are defined in SettingPushLayout and SettingPlayerLayout, keeping
 * the beacon toggle, the ConfigDataUtils flags and BeaconMonitoringService in step.
 */
package com.cj.android.mnet.setting;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.beacon.BeaconUtils;
import com.cj.android.mnet.beacon.service.BeaconMonitoringService;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.setting.fragment.SettingFragment;
import com.cj.android.mnet.setting.layout.SettingPlayerLayout;
import com.cj.android.mnet.setting.layout.SettingPushLayout;
import com.cj.android.mnet.setting.layout.SettingToggleView;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.vellatra.recosdk.RECOBeaconManager;

public class SettingActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
	/**
	 * The title bar, the transaction and the divider are set during initView; until then they are
	 * null.
	 */
	protected CommonTopTitleLayout mCommonTopTitleLayout = null;
	protected FragmentTransaction mSettingViewFR = null;
	/**
	 * Only the subclasses that store their fragment here leave it non-null; some keep theirs in a
	 * local variable.
	 */
	protected BaseRequestFragment mSettingFragment;
    protected View mTopTitleDivder = null;
	@Override
	protected void initView() {
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        mTopTitleDivder = findViewById(R.id.top_title_divider);
		// Title and fragment are set only after the title bar field is assigned, since overrides
		// of setTitle call into it.
		setTitle();
		setFragment();
	}
	
	protected void setTitle() {
		mCommonTopTitleLayout.setTitle(R.string.setting);
	}
	
	/**
	 * Default content: a new SettingFragment replaces whatever is in the frame container, and the
	 * transaction is committed at once.
	 */
	protected void setFragment() {
		mSettingFragment = new SettingFragment();

		mSettingViewFR = getSupportFragmentManager().beginTransaction();
        mSettingViewFR.replace(R.id.frame_container, mSettingFragment);
        mSettingViewFR.commit();
	}
    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_setting);
    }
    @Override
	protected int getContentViewID() {
		return R.layout.setting_activity;
	}
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {

	}

    /**
     * Calling this before initView throws a NullPointerException, because the divider field is
     * assigned there.
     */
    public void setTopTitleDividerVisibility(int visibility) {
        mTopTitleDivder.setVisibility(visibility);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == SettingPushLayout.REQUEST_ENABLE_BT) {
			// The whole Bluetooth branch is skipped unless the beacon feature is on and the device
			// runs API 18 or later.
			if(BeaconUtils.getBeaconEnable() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				if (resultCode == RESULT_OK) {
					// With Bluetooth granted but monitoring unsupported, the activity shows a
					// toast, unchecks the toggle, stores false and stops a running monitoring
					// service.
					if(!RECOBeaconManager.getInstance(this).isMonitoringAvailable()) { // RECO SDK가 모니터링을 지원하는지 확인
						SettingToggleView toggleView = (SettingToggleView)findViewById(R.id.setting_beacon_push_setting);
						CommonToast.showToastMessage(this, R.string.not_support_beacon_service);
						toggleView.setChecked(false);
						ConfigDataUtils.setBeaconUse(false);
						if(BeaconUtils.isRunningBeaconMonitoringService(SettingActivity.this)) {
							stopService(new Intent(SettingActivity.this, BeaconMonitoringService.class));
						}
					} else {
						// With monitoring supported, the click is logged, and the service is
						// started only if it is not already running, so it never gets a second
						// start.
						sendAnalyricsEvent(getString(R.string.category_setting), getString(R.string.action_click), getString(R.string.label_beacon_on));
						if(!BeaconUtils.isRunningBeaconMonitoringService(SettingActivity.this)) {
							startService(new Intent(SettingActivity.this, BeaconMonitoringService.class));
						}
					}
				} else {
					// When the user declines Bluetooth, the toggle and stored flag go back to off;
					// a running service is left as it is.
					SettingToggleView toggleView = (SettingToggleView)findViewById(R.id.setting_beacon_push_setting);
					toggleView.setChecked(false);
					ConfigDataUtils.setBeaconUse(false);
				}

			}
		}else if(requestCode == SettingPlayerLayout.REQUEST_ENABLE_FLOATING_LYRIC) {
			// Overlay permission exists only from API 23, so on older devices the stored
			// floating-lyric flag is left unchanged.
			if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
				if(!Settings.canDrawOverlays(this)){
					ConfigDataUtils.setFloatingLyricPermission(false);
				}else{
					ConfigDataUtils.setFloatingLyricPermission(true);
				}
			}
		}

		// Runs for every request code, so results meant for the superclass or fragments still
		// reach them.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Shows the streaming sound-quality settings: a Wi-Fi row and a mobile network row, each opening a
 * StreamQualitySelectDialog, plus a CDQ-to-DRM switch toggle. A picked position is turned into an
 * AOD_QUALITY constant and saved through ConfigDataUtils. initData does the reverse, turning saved
 * constants into positions and labels. Positions 0–4 stand for NORMAL, HIGH, HD, CDQ and MAQ in
 * every mapping method, so the dialog array, the label array and these switches must keep the same
 * order.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.setting.fragment.StreamQualitySelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

public class SettingSoundLayout extends LinearLayout {

	protected Context 		mContext = null;
	protected SettingTitleView mTitle = null;
	protected SettingMenuView mWifiQuality = null;
	protected SettingMenuView mNetworkQuality = null;
	protected SettingToggleView mCdqDrmSwitchOption;
	protected String[] 		mQualities = null;
	/**
	 * Current selection indices, passed to the dialog as the preselected item. initData sets them
	 * through the conversion methods and each pick updates them.
	 */
	protected int 			mWifiQulaitySelect = 0;
	protected int 			mNetworkQulaitySelect = 0;
	
	/**
	 * Replaced with the premium array in registerHandler before any dialog can open.
	 */
	int streamingQualityListId = R.array.setting_streaming_sound_quality;

	public SettingSoundLayout(Context context) {
		super(context);
		registerHandler(context);
	}
	
	public SettingSoundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public SettingSoundLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	protected void registerHandler(Context context) {
		mContext = context;
		
		
		streamingQualityListId = R.array.setting_streaming_sound_quality_premium;
		
		
		LayoutInflater.from(mContext).inflate(R.layout.setting_streaming_layout, this, true);
		mTitle = (SettingTitleView)findViewById(R.id.setting_streaming_title);
		
		mWifiQuality = (SettingMenuView)findViewById(R.id.setting_streaming_wifi);
		mWifiQuality.setOnStatusClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A picked position is used directly as an index into mQualities, so the label
				// array needs at least as many entries as the dialog list.
				new StreamQualitySelectDialog(mContext,streamingQualityListId, mWifiQulaitySelect, new RadioSelectDialog.OnSelectItemListener() {
					
					@Override
					public void onSelectItem(int position) {
						mWifiQulaitySelect = position;
						ConfigDataUtils.setAodWifiQuality(onPositionToQuality(position));
						mWifiQuality.setMenuStatus(mQualities[position], true);
					}
				}).show();
			}
		});
		
		
		
		mNetworkQuality = (SettingMenuView)findViewById(R.id.setting_streaming_network);
		mNetworkQuality.setOnStatusClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new StreamQualitySelectDialog(mContext,streamingQualityListId, mNetworkQulaitySelect, new RadioSelectDialog.OnSelectItemListener() {
					
					@Override
					public void onSelectItem(int position) {
						mNetworkQulaitySelect = position;
						ConfigDataUtils.setAodQuality(onPositionToQuality(position));
						mNetworkQuality.setMenuStatus(mQualities[position], true);
					}
				}).show();
			}
		});
		
		
		// Must run after both menu rows are found, because it sets their status. It also fills
		// mQualities before any click can index into it.
		initData();
	}
	
	protected void initData() {
		
		// Each change is written straight to config, with no other state touched.
		mCdqDrmSwitchOption = (SettingToggleView)findViewById(R.id.setting_streaming_cdq_option);
		mCdqDrmSwitchOption.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
			
			@Override
			public void onChangedChecked(boolean isChecked) {
				ConfigDataUtils.setCdqToDrmSwitchEnable(isChecked);
			}
		});
		mQualities = getResources().getStringArray(R.array.setting_streaming_sound_quality_view);
		mTitle.setTitle(R.string.setting_streaming_sound_title);
		mWifiQuality.setMenuTitle(R.string.setting_streaming_wifi,  false);
		// Besides returning the label, the conversion sets mWifiQulaitySelect, so the dialog opens
		// on the saved choice.
		mWifiQuality.setMenuStatus(onWifiQualityToPosition(ConfigDataUtils.getAodWifiQuality()),  true);
		mNetworkQuality.setMenuTitle(R.string.setting_streaming_network,  false);
		mNetworkQuality.setMenuStatus(onNetwordQualityToPosition(ConfigDataUtils.getAodQuality()),  true);
		
		mNetworkQuality.setMenuDescription(R.string.setting_streaming_sound_msg_premium);
		
		mCdqDrmSwitchOption.setToggleTitle(R.string.setting_streaming_cdq_title); 
		mCdqDrmSwitchOption.setToggleDescription(R.string.setting_streaming_cdq_msg);
		mCdqDrmSwitchOption.setChecked(ConfigDataUtils.getCdqToDrmSwitchEnable());
	}
	
	/**
	 * For example, a saved AOD_QUALITY_CDQ gives mQualities[3] and index 3. Any value not listed
	 * falls back to position 0 and its label.
	 */
	private String onWifiQualityToPosition(int kbps) {
		String status = mQualities[0];
		switch (kbps) {
		case ConfigDataUtils.AOD_QUALITY_NORMAL 	: status = mQualities[0]; mWifiQulaitySelect = 0; break;
		case ConfigDataUtils.AOD_QUALITY_HIGH 	: status = mQualities[1]; mWifiQulaitySelect = 1; break;
		case ConfigDataUtils.AOD_QUALITY_HD 	: status = mQualities[2]; mWifiQulaitySelect = 2; break;
		case ConfigDataUtils.AOD_QUALITY_CDQ 		: status = mQualities[3]; mWifiQulaitySelect = 3; break;
		case ConfigDataUtils.AOD_QUALITY_MAQ 		: status = mQualities[4]; mWifiQulaitySelect = 4; break;
		default 		: status = mQualities[0]; mWifiQulaitySelect = 0; break;
		}
		return status;
	}
	
	/**
	 * Same mapping as the Wi-Fi version, but it sets mNetworkQulaitySelect instead.
	 */
	private String onNetwordQualityToPosition(int kbps) {
		String status = mQualities[0];
		switch (kbps) {
		case ConfigDataUtils.AOD_QUALITY_NORMAL 	: status = mQualities[0]; mNetworkQulaitySelect = 0; break;
		case ConfigDataUtils.AOD_QUALITY_HIGH 	: status = mQualities[1]; mNetworkQulaitySelect = 1; break;
		case ConfigDataUtils.AOD_QUALITY_HD 	: status = mQualities[2]; mNetworkQulaitySelect = 2; break;
		case ConfigDataUtils.AOD_QUALITY_CDQ 		: status = mQualities[3]; mNetworkQulaitySelect = 3; break;
		case ConfigDataUtils.AOD_QUALITY_MAQ 		: status = mQualities[4]; mNetworkQulaitySelect = 4; break;
		default 		: status = mQualities[0]; mNetworkQulaitySelect = 0; break;
		}
		return status;
	}
	
	/**
	 * Inverse of the two conversions above. For example, position 4 gives AOD_QUALITY_MAQ, and a
	 * position outside 0–4 gives AOD_QUALITY_NORMAL.
	 */
	private int onPositionToQuality(int position) {
		int quality = ConfigDataUtils.AOD_QUALITY_NORMAL;
		
		switch(position) {
		case 0 	: quality = ConfigDataUtils.AOD_QUALITY_NORMAL; break;
		case 1 	: quality = ConfigDataUtils.AOD_QUALITY_HIGH; break;
		case 2 	: quality = ConfigDataUtils.AOD_QUALITY_HD; break;
		case 3 	: quality = ConfigDataUtils.AOD_QUALITY_CDQ; break;
		case 4 		: quality = ConfigDataUtils.AOD_QUALITY_MAQ; break;
		}
		return quality;
	}
}

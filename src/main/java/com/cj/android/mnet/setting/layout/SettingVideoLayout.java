/*
 * Reuses the sound quality section from SettingSoundLayout for video quality. Its initData loads
 * the video quality labels, hides the CDQ switch, and sets up a Wi-Fi row and a data network row.
 * Each row shows the stored VOD quality from ConfigDataUtils as a label, and tapping its status
 * opens a RadioSelectDialog preselected at that row's index. Choosing an item saves the matching
 * quality constant and updates the label. Label index, dialog position and quality constant share
 * one order: LOW 0, HIGH 1, HD 2, FHD 3.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

/**
 * 설정 - 동영상 화질 레이아웃
 *
 *
 */
public class SettingVideoLayout extends SettingSoundLayout {

	public SettingVideoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SettingVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SettingVideoLayout(Context context) {
		super(context);
	}

	@Override
	protected void initData() {
		// mQualities must be loaded first, because both position helpers below read it at indexes
		// up to 3.
		mQualities = getResources().getStringArray(R.array.setting_streaming_video_quality);
		// the inherited section layout holds the sound section's CDQ switch, which this section has not
		findViewById(R.id.setting_streaming_cdq_option).setVisibility(View.GONE);

		//타이틀
		mTitle.setTitle(R.string.setting_streaming_video_title);

		//Wifi환경
		mWifiQuality.setMenuTitle(R.string.setting_streaming_wifi, false);
		// The helper returns the label and also sets mWifiQulaitySelect, which the dialog opens
		// at.
		mWifiQuality.setMenuStatus(onWifiQualityToPosition(ConfigDataUtils.getVodWifiQuality()), true);
		mWifiQuality.setOnStatusClickListener(new OnClickListener () {
			@Override
			public void onClick(View arg0) {
				new RadioSelectDialog(mContext, R.array.setting_streaming_video_quality,
						mWifiQulaitySelect, new RadioSelectDialog.OnSelectItemListener() {
					@Override
					public void onSelectItem(int selectItem) {
						// The index is kept so the next dialog opens on it, then it is saved as a
						// constant: index 2 stores VOD_QUALITY_HD and shows mQualities[2].
						mWifiQulaitySelect = selectItem;

						ConfigDataUtils.setVodWifiQuality(onPositionToQuality(selectItem));
						mWifiQuality.setMenuStatus(mQualities[selectItem], true);
					}
				}).show();
			}
		});

		//데이터 환경
		mNetworkQuality.setMenuTitle(R.string.setting_streaming_network,false);
		// Same as the Wi-Fi row, but this one reads and sets mNetworkQulaitySelect.
		mNetworkQuality.setMenuStatus(onNetwordQualityToPosition(ConfigDataUtils.getVodQuality()), true);
		mNetworkQuality.setMenuDescription(R.string.setting_streaming_video_msg);
		mNetworkQuality.setOnStatusClickListener(new OnClickListener () {
			@Override
			public void onClick(View arg0) {
				new RadioSelectDialog(mContext, R.array.setting_streaming_video_quality, mNetworkQulaitySelect,
						new RadioSelectDialog.OnSelectItemListener() {
					@Override
					public void onSelectItem(int selectItem) {
						mNetworkQulaitySelect = selectItem;
						ConfigDataUtils.setVodQuality(onPositionToQuality(selectItem));
						mNetworkQuality.setMenuStatus(mQualities[selectItem], true);
					}
				}).show();
			}
		});
	}
	
	/**
	 * 동영상 Wifi 품질 ConfigDataUtils값 -> 다이얼로그 position
	 * @param Wifiquality
	 * @return
	 */
	private String onWifiQualityToPosition(int Wifiquality) {
		String ret = mQualities[0];
		switch (Wifiquality) {
		case ConfigDataUtils.VOD_QUALITY_LOW: {
			ret = mQualities[0];
			mWifiQulaitySelect = 0;
		} break;
		case ConfigDataUtils.VOD_QUALITY_HIGH: {
			ret = mQualities[1];
			mWifiQulaitySelect = 1;
		} break;
		case ConfigDataUtils.VOD_QUALITY_HD: {
			ret = mQualities[2];
			mWifiQulaitySelect = 2;
		} break;
		case ConfigDataUtils.VOD_QUALITY_FHD: {
			ret = mQualities[3];
			mWifiQulaitySelect = 3;
		} break;
		// An unknown stored value shows the first label and selects index 0, so the dialog opens
		// on the LOW entry.
		default:
			ret = mQualities[0];
			mWifiQulaitySelect = 0;
			break;
		}
		
		return ret;
	}

	/**
	 * 동영상Data 품질 ConfigDataUtils값 -> 다이얼로그 position
	 * @param Dataquality
	 * @return
	 */
	private String onNetwordQualityToPosition(int Dataquality) {
		String ret = mQualities[0];
		switch (Dataquality) {
		case ConfigDataUtils.VOD_QUALITY_LOW: {
			ret = mQualities[0];
			mNetworkQulaitySelect = 0;
		} break;
		case ConfigDataUtils.VOD_QUALITY_HIGH: {
			ret = mQualities[1];
			mNetworkQulaitySelect = 1;
		} break;
		case ConfigDataUtils.VOD_QUALITY_HD: {
			ret = mQualities[2];
			mNetworkQulaitySelect = 2;
		} break;
		case ConfigDataUtils.VOD_QUALITY_FHD: {
			ret = mQualities[3];
			mNetworkQulaitySelect = 3;
		} break;
		default:
			ret = mQualities[0];
			mNetworkQulaitySelect = 0;
			break;
		}
		
		return ret;
	}

	/**
	 * Dialog int -> ConfigDataUtils값
	 * @param position
	 * @return
	 */
	private int onPositionToQuality(int position) {
		// Positions outside 0 to 3 keep this LOW default.
		int ret = ConfigDataUtils.VOD_QUALITY_LOW;
		switch (position) {
		case 0: ret = ConfigDataUtils.VOD_QUALITY_LOW; break;
		case 1: ret = ConfigDataUtils.VOD_QUALITY_HIGH; break;
		case 2: ret = ConfigDataUtils.VOD_QUALITY_HD; break;
		case 3: ret = ConfigDataUtils.VOD_QUALITY_FHD; break;
		}
		
		return ret;
	}
}

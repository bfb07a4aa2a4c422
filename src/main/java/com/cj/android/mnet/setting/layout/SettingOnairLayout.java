/*
 * Fills the inherited sound-section rows with on-air quality settings: a Wi-Fi row and a network
 * row, each backed by the on-air quality label array. The initData override loads the labels,
 * hides the inherited CDQ option, shows each stored quality and wires one radio dialog per row.
 * The two status converters set each row's selected position as a side effect, and the dialogs
 * open on that position. onPositionToQuality turns a chosen position back into the constant saved
 * through ConfigDataUtils.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

/**
 * Class : SettingOnairLayout
 *
 */
public class SettingOnairLayout extends SettingSoundLayout {

    public SettingOnairLayout(Context context) {
        super(context);
    }

    public SettingOnairLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingOnairLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initData() {
        // Labels are loaded first, since both converters below index into mQualities.
        mQualities = getResources().getStringArray(R.array.setting_onair_quality);
        // the inherited section layout holds the sound section's CDQ switch, which this section has not
        findViewById(R.id.setting_streaming_cdq_option).setVisibility(View.GONE);
        mTitle.setTitle(R.string.setting_onair_title);
        mWifiQuality.setMenuTitle(R.string.setting_streaming_wifi, false);
        // The converter returns the label and also sets mWifiQulaitySelect, the position the Wi-Fi
        // dialog opens on.
        mWifiQuality.setMenuStatus(onWifiQualityToPosition(ConfigDataUtils.getOnairWifiQuality()), true);
        mWifiQuality.setOnStatusClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                new RadioSelectDialog(mContext, R.array.setting_onair_quality, mWifiQulaitySelect, new RadioSelectDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectItem(int position) {
                        mWifiQulaitySelect = position;
                        // Both rows save through onPositionToQuality; for example, position 1
                        // saves VOD_QUALITY_HD.
                        ConfigDataUtils.setOnairWifiQuality(onPositionToQuality(position));

                        mWifiQuality.setMenuStatus(mQualities[position], true);
                    }
                }).show();
            }
        });
        mNetworkQuality.setMenuTitle(R.string.setting_streaming_network, false);
        mNetworkQuality.setMenuStatus(onNetwordQualityToPosition(ConfigDataUtils.getOnairQuality()), true);
        mNetworkQuality.setMenuDescription(R.string.setting_onair_msg);
        mNetworkQuality.setOnStatusClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new RadioSelectDialog(mContext, R.array.setting_onair_quality, mNetworkQulaitySelect, new RadioSelectDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectItem(int position) {
                        mNetworkQulaitySelect = position;
                        ConfigDataUtils.setOnairQuality(onPositionToQuality(position));

                        mNetworkQuality.setMenuStatus(mQualities[position], true);
                    }
                }).show();
            }
        });
    }

    /**
     * Maps a stored quality to its label and position: VOD_QUALITY_HIGH gives 0, VOD_QUALITY_HD
     * gives 1, and any other value falls back to 0.
     */
    private String onWifiQualityToPosition(int quality) {

        String status = mQualities[0];

        switch (quality) {
            case ConfigDataUtils.VOD_QUALITY_HIGH:
                status = mQualities[0];
                mWifiQulaitySelect = 0;
                break;
            case ConfigDataUtils.VOD_QUALITY_HD:
                status = mQualities[1];
                mWifiQulaitySelect = 1;
                break;
            default:
                status = mQualities[0];
                mWifiQulaitySelect = 0;
                break;
        }

        return status;
    }

    /**
     * Same mapping as onWifiQualityToPosition, but it records the position in
     * mNetworkQulaitySelect.
     */
    private String onNetwordQualityToPosition(int quality) {

        String status = mQualities[0];

        switch (quality) {
            case ConfigDataUtils.VOD_QUALITY_HIGH:
                status = mQualities[0];
                mNetworkQulaitySelect = 0;
                break;
            case ConfigDataUtils.VOD_QUALITY_HD:
                status = mQualities[1];
                mNetworkQulaitySelect = 1;
                break;
            default:
                status = mQualities[0];
                mNetworkQulaitySelect = 0;
                break;
        }

        return status;
    }

    /**
     * Inverse of the converters: 0 gives HIGH, 1 gives HD, and any other position gives HIGH.
     */
    private int onPositionToQuality(int position) {

        switch (position) {
            case 0:
                return ConfigDataUtils.VOD_QUALITY_HIGH;
            case 1:
                return ConfigDataUtils.VOD_QUALITY_HD;
            default:
                return ConfigDataUtils.VOD_QUALITY_HIGH;
        }
    }
}

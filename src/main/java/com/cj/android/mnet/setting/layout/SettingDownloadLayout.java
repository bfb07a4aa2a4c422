/*
 * Builds the download section of the settings screen: it inflates its own layout, wires three
 * rows, then reads external storage totals and fills the rows from saved configuration. Each
 * quality row keeps a string array of labels and a selected index. The status converters seed that
 * index from the stored quality constant, and a row click opens a radio dialog starting at that
 * index. The chosen position is converted back to a constant, saved through ConfigDataUtils and
 * shown as the row status. The device row opens device registration for a logged-in user and
 * otherwise asks the user to log in.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;

/**
 * 다운로드 설정 하단 레이어
 * Class : SettingDownloadLayout
 *
 */
public class SettingDownloadLayout extends LinearLayout {

    private Context mContext = null;

    /* 타이틀 */
    private SettingTitleView mTitle = null;
    /* 3) MR 품질 : 128Kbps / 320Kbps */
    private SettingMenuView mDownloadSmartQuality = null;
    /* 4) MP3 품질 : 128Kbps / 192Kbps / 320Kbps */
    private SettingMenuView mDownloadMP3Quality = null;
    /* 5) 다운로드 기기 */
    private SettingMenuView mDownloadRegistDevice = null;

    /**
     * Label arrays loaded in setView; an index into one of them is both a dialog position and the
     * position the converters below map to and from a quality constant.
     */
    private String[] smartQualities = null;
    private String[] mp3Qualities = null;
    /**
     * Current dialog positions, set as a side effect of getSmartStatus and getMP3Status and
     * updated on each selection; the dialogs open with these preselected.
     */
    private int mSmartQualitySelect = 0;
    private int mMP3QuailtySelect = 0;

    /**
     * Storage figures filled once by init during construction; used is total minus available, and
     * drawPercent is that share of the total, truncated to a whole percent.
     */
    private long totalExternalMemorySize = 0;
    private long totalAvailableExternalMemorySize = 0;
    private long totalUsedExternalMemorySize = 0;
    private int drawPercent = 0;

    /**
     * Class 생성자
     *
     * @param context
     */
    public SettingDownloadLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    /**
     * Class 생성자
     *
     * @param context
     * @param attrs
     */
    public SettingDownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    /**
     * Class 생성자
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SettingDownloadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    /**
     * Context 설정시 View 구성 설정
     *
     * @param context
     */
    private void registerHandler(Context context) {

        mContext = context;

        // Attaching to this view (third argument true) makes the inflated rows children of this
        // layout, so the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.setting_download_layout, this, true);

        mTitle = (SettingTitleView) findViewById(R.id.setting_download_title);

        mDownloadSmartQuality = (SettingMenuView) findViewById(R.id.setting_download_smart_quality);
        mDownloadSmartQuality.setOnStatusClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new RadioSelectDialog(mContext, R.array.setting_download_smart_quality, mSmartQualitySelect, new RadioSelectDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectItem(int position) {

                        mSmartQualitySelect = position;
                        // The dialog position is converted to the stored constant before saving;
                        // for example, position 1 saves DOWN_MR_QUALITY_HD.
                        ConfigDataUtils.setDownLoadMRQuality(getQualityOfSmart(position));

                        // smartQualities is only loaded in setView, which runs at the end of
                        // construction, before any click can arrive.
                        mDownloadSmartQuality.setMenuStatus(smartQualities[position], true);
                    }
                }).show();
            }
        });

        mDownloadMP3Quality = (SettingMenuView) findViewById(R.id.setting_download_mp3_quality);
        mDownloadMP3Quality.setOnStatusClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                new RadioSelectDialog(mContext, R.array.setting_download_mp3_quality, mMP3QuailtySelect, new RadioSelectDialog.OnSelectItemListener() {

                    @Override
                    public void onSelectItem(int position) {

                        mMP3QuailtySelect = position;
                        ConfigDataUtils.setDownLoadQuality(getQualityOfMP3(position));

                        mDownloadMP3Quality.setMenuStatus(mp3Qualities[position], true);
                    }
                }).show();
            }
        });

        mDownloadRegistDevice = (SettingMenuView) findViewById(R.id.setting_download_device);
        mDownloadRegistDevice.setOnTitleClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only a logged-in user reaches the registration screen; otherwise an OK/Cancel
                // dialog offers the login screen, and Cancel does nothing.
                if (CNUserDataManager.getInstance().isLogin(mContext)) {
                    NavigationUtils.goto_SettingRegistDeviceActivity(mContext);
                } else {
                    CommonMessageDialog.show(mContext
                            , mContext.getString(R.string.alert)
                            , mContext.getString(R.string.login_alert_need_to_login)
                            , CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL
                            , new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_LoginActivity(mContext);
                                }
                            }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                                @Override
                                public void onPopupCancel() {
                                }
                            });
                }
            }
        });

        // init and setView run only after all rows are found and their listeners set, because
        // setView writes into those rows.
        init();

        setView();
    }

    /**
     * 외부 저장소 사용량 계산
     */
    private void init() {
        totalExternalMemorySize = MSMemoryStatus.getTotalExternalMemorySize();
        totalAvailableExternalMemorySize = MSMemoryStatus.getAvailableExternalMemorySize();
        totalUsedExternalMemorySize = totalExternalMemorySize - totalAvailableExternalMemorySize;
        // Example: a total of 64 GB with 16 GB available gives 48 used and (int)(48 / 64 * 100) =
        // 75. With a total of 0 the division is 0.0 / 0.0, which is NaN, and the int cast turns it
        // into 0.
        drawPercent = (int) ((double) totalUsedExternalMemorySize / (double) totalExternalMemorySize * 100);
    }

    /**
     * 기본 데이터 설정
     */
    protected void setView() {

        // Arrays must be loaded before getSmartStatus and getMP3Status run below, since both index
        // into them.
        smartQualities = getResources().getStringArray(R.array.setting_download_smart_quality);
        mp3Qualities = getResources().getStringArray(R.array.setting_download_mp3_quality);

        mTitle.setTitle(R.string.setting_download_title);
        mDownloadSmartQuality.setMenuTitle(R.string.setting_download_smart_quality, false);
        // The converter both returns the label for the saved quality and sets mSmartQualitySelect,
        // so the dialog later opens on the saved choice.
        mDownloadSmartQuality.setMenuStatus(getSmartStatus(ConfigDataUtils.getDownLoadMRQuality()), true);

        mDownloadMP3Quality.setMenuTitle(R.string.setting_download_mp3_quality, false);
        mDownloadMP3Quality.setMenuStatus(getMP3Status(ConfigDataUtils.getDownLoadQuality()), true);

        mDownloadRegistDevice.setMenuTitle(R.string.setting_download_device, true);
        mDownloadRegistDevice.setMenuDescription(R.string.setting_download_device_msg);
    }

    /**
     * Maps a saved MR quality constant to its label and dialog position: NORMAL gives index 0, HD
     * gives 1, and any other value falls back to 0.
     */
    private String getSmartStatus(int quality) {

        String status = smartQualities[0];

        switch (quality) {
            case ConfigDataUtils.DOWN_MR_QUALITY_NORMAL:
                status = smartQualities[0];
                mSmartQualitySelect = 0;
                break;
            case ConfigDataUtils.DOWN_MR_QUALITY_HD:
                status = smartQualities[1];
                mSmartQualitySelect = 1;
                break;
            default:
                status = smartQualities[0];
                mSmartQualitySelect = 0;
                break;
        }

        return status;
    }

    /**
     * Same mapping for MP3 with three positions: NORMAL gives 0, HIGH gives 1 and HD gives 2; an
     * unknown constant shows and selects position 0.
     */
    private String getMP3Status(int quality) {

        String status = mp3Qualities[0];

        switch (quality) {
            case ConfigDataUtils.DOWN_MP3_QUALITY_NORMAL:
                status = mp3Qualities[0];
                mMP3QuailtySelect = 0;
                break;
            case ConfigDataUtils.DOWN_MP3_QUALITY_HIGH:
                status = mp3Qualities[1];
                mMP3QuailtySelect = 1;
                break;
            case ConfigDataUtils.DOWN_MP3_QUALITY_HD:
                status = mp3Qualities[2];
                mMP3QuailtySelect = 2;
                break;
            default:
                status = mp3Qualities[0];
                mMP3QuailtySelect = 0;
                break;
        }

        return status;
    }

    /**
     * Inverse of getMP3Status: position 2 gives DOWN_MP3_QUALITY_HD, and a position outside 0 to 2
     * keeps the NORMAL default.
     */
    private int getQualityOfMP3(int position) {

        int quality = ConfigDataUtils.DOWN_MP3_QUALITY_NORMAL;

        switch (position) {
            case 0:
                quality = ConfigDataUtils.DOWN_MP3_QUALITY_NORMAL;
                break;
            case 1:
                quality = ConfigDataUtils.DOWN_MP3_QUALITY_HIGH;
                break;
            case 2:
                quality = ConfigDataUtils.DOWN_MP3_QUALITY_HD;
                break;
        }

        return quality;
    }

    /**
     * Inverse of getSmartStatus: 0 gives NORMAL, 1 gives HD, and anything else stays NORMAL.
     */
    private int getQualityOfSmart(int position) {

        int quality = ConfigDataUtils.DOWN_MR_QUALITY_NORMAL;

        switch (position) {
            case 0:
                quality = ConfigDataUtils.DOWN_MR_QUALITY_NORMAL;
                break;
            case 1:
                quality = ConfigDataUtils.DOWN_MR_QUALITY_HD;
                break;
        }

        return quality;
    }
}

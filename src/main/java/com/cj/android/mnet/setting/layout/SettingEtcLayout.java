/*
 * Builds the miscellaneous section of the settings screen: version rows, an open-source license
 * link and three toggles persisted through ConfigDataUtils. The constructor inflates the layout,
 * finds every row, attaches the toggle listeners and then calls initData, which reads the
 * installed version name and the stored toggle values into the rows. The latest-version row is
 * filled only when setNewVersion is called. It compares the two dotted version strings through
 * VersionInfo and either links to the market page or shows the version text. The use-audio-focus
 * toggle enables or disables the audio focus toggle.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.metis.utils.MSPackageUtils;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;

/**
 * 기타 설정 하단 레이어
 * Class : SettingEtcLayout
 *
 */
public class SettingEtcLayout extends LinearLayout {

    private Context mContext = null;

    private static final String URL_TERMS_INFO = "";

    /*  1) 타이틀 */
    private SettingTitleView mTitle = null;
    /* 2) 현재버전 : */
    private SettingMenuView mCurVersion = null;
    /* 3) 최신버전 : */
    private SettingMenuView mNewVersion = null;
    /* 4) 오픈 라이선스 */
    private SettingMenuView mOpensourceLicense = null;
    /* 5) 업데이트 설정 */
    private SettingToggleView mUpdateSetting = null;
    /* 6) 오디오포커스(소리 충돌 시 자동 정지) */
    private SettingToggleView mAudioFocusSetting = null;
    /* 7) 오디오포커스 사용하기 */
    private SettingToggleView mUseAudioFocus = null;
    /**
     * Installed version name, read in initData; together with newVersion it is the input to
     * needToUpdate.
     */
    private String curVersion = null;

    /**
     * Latest known version, replaced by setNewVersion; the default gives needToUpdate a parsable
     * value.
     */
    private String newVersion = "1.0.0";

    /**
     * Class 생성자
     *
     * @param context
     */
    public SettingEtcLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    /**
     * Class 생성자
     *
     * @param context
     * @param attrs
     */
    public SettingEtcLayout(Context context, AttributeSet attrs) {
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
    public SettingEtcLayout(Context context, AttributeSet attrs, int defStyle) {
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

        LayoutInflater.from(mContext).inflate(R.layout.setting_etc_layout, this, true);

        mTitle = (SettingTitleView) findViewById(R.id.setting_etc_title);

        mCurVersion = (SettingMenuView) findViewById(R.id.setting_etc_cur_version);
        mNewVersion = (SettingMenuView) findViewById(R.id.setting_etc_new_version);
        mOpensourceLicense = (SettingMenuView) findViewById(R.id.setting_etc_opensource_license);

        mUpdateSetting = (SettingToggleView) findViewById(R.id.setting_update_setting );
        mUpdateSetting.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {

            @Override
            public void onChangedChecked(boolean checked) {

                ConfigDataUtils.setUpdateSetting(checked);
            }
        });
        mUseAudioFocus = (SettingToggleView) findViewById(R.id.setting_use_audiofocus);
        // This listener refers to mAudioFocusSetting, which is assigned a few lines later but
        // still before initData runs, so any later toggle finds it set.
        mUseAudioFocus.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {

            @Override
            public void onChangedChecked(boolean checked) {

                ConfigDataUtils.setUseAudioFocus(checked);
                // Turning the parent toggle off only disables the child and leaves its checked
                // state as it is; turning it on re-enables the child and restores its saved value.
                mAudioFocusSetting.setEnabled(checked);
                if (checked) {
                    mAudioFocusSetting.setChecked(ConfigDataUtils.getAutoAudioFocusSetting());
                }
            }
        });
        mAudioFocusSetting = (SettingToggleView) findViewById(R.id.setting_audiofocus_setting);
        mAudioFocusSetting.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {

            @Override
            public void onChangedChecked(boolean checked) {

                ConfigDataUtils.setAutoAudioFocusSetting(checked);
            }
        });

        // Runs after all rows are found, since it writes titles, values and a click listener into
        // them.
        initData();
    }

    protected void initData() {

        curVersion = MSPackageUtils.getAppVersionName(mContext);

        mTitle.setTitle(R.string.setting_etc_title);
        mCurVersion.setMenuTitle(R.string.setting_etc_cur_version, false);
        mCurVersion.setMenuStatus(curVersion, false);
        mNewVersion.setMenuTitle(R.string.setting_etc_new_version, false);
        mOpensourceLicense.setMenuTitle(R.string.setting_etc_opensource_license, true);
        mOpensourceLicense.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                NavigationUtils.goto_OpenSourceLicenseActivity(mContext);
            }
        });

        mUpdateSetting.setToggleTitle(R.string.setting_update_setting);
        mUpdateSetting.setChecked(ConfigDataUtils.getUpdateSetting());
        mUpdateSetting.setToggleDescription(R.string.setting_update_setting_msg);

        mUseAudioFocus.setToggleTitle(R.string.setting_use_audio_focus);
        mUseAudioFocus.setChecked(ConfigDataUtils.getUseAudioFocus());
        mUseAudioFocus.setToggleDescription(R.string.setting_use_audio_focus_msg);

        mAudioFocusSetting.setToggleTitle(R.string.setting_audiofocus_setting);
        // While audio focus is unused, the child toggle is shown unchecked whatever its saved
        // value; the saved value is shown only when the parent is on.
        if (ConfigDataUtils.getUseAudioFocus() == false) {
            mAudioFocusSetting.setChecked(false);
        } else {
            mAudioFocusSetting.setChecked(ConfigDataUtils.getAutoAudioFocusSetting());
        }
        mAudioFocusSetting.setToggleDescription(R.string.setting_audiofocus_setting_msg);
    }

    /**
     * Stores the given version and refreshes the row. When it is newer than the installed version,
     * the row shows the update text and a click opens the market detail page; otherwise it shows
     * the version text, and the null listener removes any earlier click action.
     */
    public void setNewVersion(String version) {

        newVersion = version;

        if (needToUpdate()) {
            mNewVersion.setMenuStatus(R.string.setting_etc_new_version_update, false);
            mNewVersion.setOnStatusClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NavigationUtils.goto_MarketDetailPage(mContext);
                }
            });
        } else {
            mNewVersion.setMenuStatus(newVersion, false);
            mNewVersion.setOnStatusClickListener(null);
        }
    }

    /**
     * Compares major, then middle, then minor, and returns true only when the first differing part
     * of newVersion is larger; either version being null gives false. Example: 1.2.3 against 1.3.0
     * is true at the middle part, and 2.0.0 against 1.9.9 is false at the major part.
     */
    private boolean needToUpdate() {

        boolean update = false;
        if (curVersion == null || newVersion == null) {
            return update;
        }

        // split takes a regular expression, so the dot is escaped; an unescaped dot would match
        // every character.
        String[] splicVersion = curVersion.split("\\.");
        String[] splicNewVersion = newVersion.split("\\.");

        VersionInfo curVersionInfo = new VersionInfo(splicVersion);
        VersionInfo addressVersionInfo = new VersionInfo(splicNewVersion);

        if (curVersionInfo.getMajor() < addressVersionInfo.getMajor()) {
            update = true;
        } else if (curVersionInfo.getMajor() == addressVersionInfo.getMajor()) {
            if (curVersionInfo.getMiddle() < addressVersionInfo.getMiddle()) {
                update = true;
            } else if (curVersionInfo.getMiddle() == addressVersionInfo.getMiddle()) {
                if (curVersionInfo.getMinor() < addressVersionInfo.getMinor()) {
                    update = true;
                }
            }
        }

        return update;
    }

    private class VersionInfo {

        private int major = 0;
        private int middle = 0;
        private int minor = 0;

        /**
         * Each of the first three parts becomes one number, and a part of two or more characters
         * contributes only its first character, so "21" reads as 2. A non-numeric part makes
         * parseInt throw NumberFormatException, and fewer than three parts throw
         * ArrayIndexOutOfBoundsException.
         */
        public VersionInfo(String[] version) {

            if (version[0].length() > 1) {
                major = Integer.parseInt(version[0].substring(0, 1));
            } else {
                major = Integer.parseInt(version[0]);
            }

            if (version[1].length() > 1) {
                middle = Integer.parseInt(version[1].substring(0, 1));
            } else {
                middle = Integer.parseInt(version[1]);
            }

            if (version[2].length() > 1) {
                minor = Integer.parseInt(version[2].substring(0, 1));
            } else {
                minor = Integer.parseInt(version[2]);
            }
        }

        public int getMajor() {
            return major;
        }

        public int getMiddle() {
            return middle;
        }

        public int getMinor() {
            return minor;
        }
    }
}

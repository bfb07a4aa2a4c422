/*
 * Builds the player section of the settings screen by inflating its layout and wiring three
 * toggles to stored settings in ConfigDataUtils: the playlist-style player view, floating lyrics
 * and the lock-screen player. Every constructor ends in registerHandler, which finds the child
 * views, attaches change listeners and then calls initData to show the stored values. The
 * listeners cast the context to SettingActivity or Activity, so this view only works when created
 * inside such an activity. On Android M and later, turning floating lyrics on without overlay
 * permission opens the system permission screen instead of saving the setting.
 */
package com.cj.android.mnet.setting.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cj.android.mnet.setting.SettingActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

public class SettingPlayerLayout extends RelativeLayout {

    private Context                mContext           = null;
    private SettingTitleView       mTitle             = null;
    private SettingPlayerToggleView       mDisplayPlayer     = null;
    private SettingToggleView               mFloatingLyricPleyer  = null;
    private SettingToggleView      mLockScreenPlayer  = null;
    /**
     * Request code passed to startActivityForResult when asking for overlay permission, so the
     * activity result for that request can be told apart from others.
     */
    public static final int REQUEST_ENABLE_FLOATING_LYRIC = 10002;
    
    
    public SettingPlayerLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public SettingPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public SettingPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerHandler(context);
    }

    private void registerHandler(final Context context) {
        mContext = context;
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.setting_player_layout, this, true);

        mTitle = (SettingTitleView) findViewById(R.id.setting_player_title);
        mDisplayPlayer = (SettingPlayerToggleView) findViewById(R.id.setting_player_display);
        // Arms the confirmation dialog on the display toggle. SettingPlayerToggleView shows it
        // only while section repeat is on.
        mDisplayPlayer.addConfirmDialog(mContext.getString(R.string.setting_player_display_dialog_msg));
        mDisplayPlayer.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
            @Override
            public void onChangedChecked(boolean isChecked) {
                // Checked stores the playlist view mode and unchecked stores the default mode. No
                // other mode can be written from here.
                ConfigDataUtils.setPlayerViewMode( isChecked ? ConfigDataUtils.AUDIO_PLAYER_VIEW_MODE_PLAY_LIST : ConfigDataUtils.AUDIO_PLAYER_VIEW_MODE_DEFAULT );
                // The analytics event is sent only when the option is turned on, not when it is
                // turned off.
                if(isChecked) {
                	 ((SettingActivity)mContext).sendAnalyricsEvent(((SettingActivity)mContext).getString(R.string.category_setting), ((SettingActivity)mContext).getString(R.string.action_click), ((SettingActivity)mContext).getString(R.string.label_playlist_player_on));
                }
            }
        });

        mFloatingLyricPleyer = (SettingToggleView) findViewById(R.id.setting_player_floating_lyric);        
        mFloatingLyricPleyer.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
            @Override
            public void onChangedChecked(boolean isChecked) {
            	
            	if(isChecked) {
            		// Settings.canDrawOverlays exists only from API 23. Older versions skip the
            		// check and save the choice directly.
            		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
            			
            			if(!Settings.canDrawOverlays(mContext)) {
            				// Opens the overlay permission page for this app's own package.
            				// Nothing is saved on this path, so the stored value stays as it was.
            				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+ mContext.getPackageName()));
                        	((Activity)mContext).startActivityForResult(intent, REQUEST_ENABLE_FLOATING_LYRIC);
            			}
            			else {
            				ConfigDataUtils.setFloatingLyricPermission(isChecked);
            			}
            			
            		}else {
            			 ConfigDataUtils.setFloatingLyricPermission(isChecked);
            		}
            		
            	}else {
            		 // Turning floating lyrics off needs no permission check and is saved at once.
            		 ConfigDataUtils.setFloatingLyricPermission(isChecked);
            	}
            }
        });
        
        mLockScreenPlayer = (SettingToggleView) findViewById(R.id.setting_player_lock);        
        mLockScreenPlayer.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
            @Override
            public void onChangedChecked(boolean isChecked) {
                ConfigDataUtils.setLockScreenPlayer(isChecked);
                if(isChecked) {
                	 ((SettingActivity)mContext).sendAnalyricsEvent(((SettingActivity)mContext).getString(R.string.category_setting), ((SettingActivity)mContext).getString(R.string.action_click), ((SettingActivity)mContext).getString(R.string.label_lock_player_on));
                }
            }
        });

        // Runs after all views are found and their listeners attached, because initData uses every
        // field set above.
        initData();
    }

    /**
     * 초기 데이터 설정
     *
     */
    protected void initData() {
		mTitle.setTitle(R.string.setting_player_title);

		mDisplayPlayer.setToggleTitle(R.string.setting_player_display);
		// Shown as checked only when the stored mode equals the playlist mode. Any other stored
		// value shows as unchecked.
		mDisplayPlayer.setChecked( ConfigDataUtils.getPlayerViewMode() == ConfigDataUtils.AUDIO_PLAYER_VIEW_MODE_PLAY_LIST );
		mDisplayPlayer.setToggleDescription(R.string.setting_player_display_msg);

		mLockScreenPlayer.setToggleTitle(R.string.setting_player_lock);
		mLockScreenPlayer.setChecked( ConfigDataUtils.getLockScreenPlayer() );
		mLockScreenPlayer.setToggleDescription(R.string.setting_player_lock_msg);

		mFloatingLyricPleyer.setToggleTitle(R.string.setting_player_floating_lyric);
		mFloatingLyricPleyer.setChecked( ConfigDataUtils.getFloatingLyricPermission() );
		mFloatingLyricPleyer.setToggleDescription(R.string.setting_player_floating_lyric_msg);
	}
}

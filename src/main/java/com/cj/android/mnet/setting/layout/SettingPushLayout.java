/*
 * Builds the push settings section: a master push toggle, night and like push toggles that depend
 * on it, and a beacon toggle. Each constructor runs registerHandler, which inflates the layout,
 * wires the listeners and ends with initData to load saved state from ConfigDataUtils and
 * PushPreference. The master listener stores the new value, but sends it through PushTransaction
 * only if GCMRegister reports a registration. It then resets both dependent toggles to unchecked
 * and enables or disables them. Taps on a disabled dependent toggle reach openPopUpDisableClick,
 * which offers to turn push on first. The beacon code casts the context to SettingActivity and
 * Activity, so the view must be hosted by that activity.
 */
package com.cj.android.mnet.setting.layout;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.mnet.beacon.BeaconUtils;
import com.cj.android.mnet.beacon.service.BeaconMonitoringService;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.gcm.GCMRegister;
import com.cj.android.mnet.gcm.PushPreference;
import com.cj.android.mnet.gcm.PushTransaction;
import com.cj.android.mnet.setting.SettingActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.vellatra.recosdk.RECOBeaconManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class's own listener methods are empty; each dependent toggle gets its own anonymous
 * disable-click listener instead.
 */
public class SettingPushLayout extends LinearLayout implements SettingDisableClickToggleView.OnDisableClickEvent{

	private Context mContext = null;
	private SettingTitleView mTitle = null;
	private SettingToggleView mPushSetting = null;
	private SettingDisableClickToggleView mNightPushSetting = null;
	private SettingToggleView mBeaconPushSetting = null;
	
	private SettingDisableClickToggleView mLikePushSetting = null;
    private LinearLayout 	 mLayoutLikePushMsg = null;
    private ImageButton 	 mImageBtnPushLikeClose = null;
    
    private ImageView 		 mImageViewNoticeToken = null;
    
	/**
	 * Request code sent with ACTION_REQUEST_ENABLE; the Bluetooth result comes back to the hosting
	 * activity's onActivityResult under this code, not to this view.
	 */
	public static final int REQUEST_ENABLE_BT = 10001 ;
	
	public SettingPushLayout(Context context) {
		super(context);
		registerHandler(context);
	}
	
	public SettingPushLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public SettingPushLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	/**
	 * Inflation has to come first so that findViewById can find the child toggles. The master
	 * listener refers to mNightPushSetting and mLikePushSetting before they are assigned below,
	 * which is only safe because it cannot fire until this method has finished.
	 */
	private void registerHandler(Context context) {
		mContext = context;
		
		LayoutInflater.from(mContext).inflate(R.layout.setting_push_layout, this, true);
		
		mTitle = (SettingTitleView)findViewById(R.id.setting_push_title);
		mPushSetting = (SettingToggleView)findViewById(R.id.setting_push_setting);
		mPushSetting.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
			
			@Override
			public void onChangedChecked(boolean isChecked) {
				// Registration is requested on every change. If isRegistred is still false right
				// after, the new value is stored, but nothing is sent and the dependent toggles
				// keep their current state.
				GCMRegister.getInstance().registry(mContext);
				ConfigDataUtils.setGCMUse(isChecked);
				
				if (GCMRegister.getInstance().isRegistred(mContext) == true) {
					
					PushTransaction pushTransaction = new PushTransaction();
					
					// Both branches leave the night and like toggles unchecked, so turning push
					// back on only enables them and the user must opt into each again.
					if(isChecked){
						pushTransaction.send(mContext, PushTransaction.TYPE_ON);
						mNightPushSetting.setChecked(false);
						mNightPushSetting.setEnabled(true);
						mLikePushSetting.setChecked(false);
						mLikePushSetting.setEnabled(true);
						showResultPopup(true);
					} else {
						pushTransaction.send(mContext, PushTransaction.TYPE_OFF);
						mNightPushSetting.setChecked(false);
						mNightPushSetting.setEnabled(false);
						mLikePushSetting.setChecked(false);
						mLikePushSetting.setEnabled(false);
						showResultPopup(false);
					}
				}
			}
		});
		
		mLayoutLikePushMsg = (LinearLayout)findViewById(R.id.layout_like_msg);
		mImageViewNoticeToken = (ImageView)findViewById(R.id.iv_push_like_notice_token);
		// Once the like notice has been dismissed, the close button never gets a listener and
		// mImageBtnPushLikeClose stays null.
		if(ConfigDataUtils.isLikeCloseUse()){
			mLayoutLikePushMsg.setVisibility(View.GONE);
			mImageViewNoticeToken.setVisibility(View.GONE);
		} else {
			mLayoutLikePushMsg.setVisibility(View.VISIBLE);
			mImageViewNoticeToken.setVisibility(View.VISIBLE);
			mImageBtnPushLikeClose = (ImageButton)findViewById(R.id.button_push_like_close);
			mImageBtnPushLikeClose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ConfigDataUtils.setLikeCloseUse(true);
					mLayoutLikePushMsg.setVisibility(View.GONE);
					mImageViewNoticeToken.setVisibility(View.GONE);
				}
			});
		}
		
		mLikePushSetting = (SettingDisableClickToggleView)findViewById(R.id.setting_like_push_setting);
		mLikePushSetting.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
			@Override
			public void onChangedChecked(boolean isChecked) {

				// Nothing is sent when no user is logged in. Turning like push on also saves the
				// notice as dismissed, the same as the close button does.
				if(CNUserDataManager.getInstance().isLogin(mContext))
				{
					PushTransaction pushTransaction = new PushTransaction();
					if(isChecked){
						pushTransaction.sendAtLike(mContext, PushTransaction.TYPE_ON);
						
						ConfigDataUtils.setLikeCloseUse(true);
						mLayoutLikePushMsg.setVisibility(View.GONE);
						mImageViewNoticeToken.setVisibility(View.GONE);
					} else {
						pushTransaction.sendAtLike(mContext, PushTransaction.TYPE_OFF);
					}
				}
			}
		});
		mLikePushSetting.setLoginCheck(true);
		mLikePushSetting.setOnDisableClickEvent(new SettingDisableClickToggleView.OnDisableClickEvent() {			
			@Override
			public void onDisableClickEvent(boolean isChecked) {
				openPopUpDisableClick(mLikePushSetting, isChecked);
			}

			@Override
			public void onDisableClickLoginEvent(boolean isChecked) {
				// Only a tap while the toggle is off brings up the login prompt. OK opens the
				// login screen and Cancel does nothing.
				if(!isChecked){
					CommonMessageDialog.show(mContext,
						mContext.getString(R.string.alert), 
						mContext.getString(R.string.login_alert_need_to_login),
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
							
							@Override
							public void onPopupOK() {
								NavigationUtils.goto_LoginActivity(mContext);
							}
						},
						new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
							
							@Override
							public void onPopupCancel() {
							}
						});
				}
			}
		});
		
		mNightPushSetting = (SettingDisableClickToggleView)findViewById(R.id.setting_night_push_setting);
		mNightPushSetting.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
			@Override
			public void onChangedChecked(boolean isChecked) {
				// Unlike the like toggle, night changes are sent with no login or registration
				// check.
				PushTransaction pushTransaction = new PushTransaction();
				if(isChecked){
					pushTransaction.sendAtNight(mContext, PushTransaction.TYPE_ON);
					
				} else {
					pushTransaction.sendAtNight(mContext, PushTransaction.TYPE_OFF);
				}
			}
		});
		mNightPushSetting.setOnDisableClickEvent(new SettingDisableClickToggleView.OnDisableClickEvent() {
			
			@Override
			public void onDisableClickEvent(boolean isChecked) {
				openPopUpDisableClick(mNightPushSetting, isChecked);
			}

			@Override
			public void onDisableClickLoginEvent(boolean isChecked) {
				//No implement
			}
		});
		
		mBeaconPushSetting = (SettingToggleView)findViewById(R.id.setting_beacon_push_setting);
		// The listener is wired and the row shown only when the beacon feature is on and the API
		// level is at least JELLY_BEAN_MR2, where BluetoothManager exists. With the feature on but
		// an older API, visibility is left as inflated. With the feature off, the row is hidden
		// and any stored beacon use is cleared.
		if(BeaconUtils.getBeaconEnable() == true){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
				
				mBeaconPushSetting.setOnChangeChecked(new SettingToggleView.OnChangeChecked() {
					
					@Override
					public void onChangedChecked(boolean isChecked) {
						// The preference is saved before any check. It is reset to false only when
						// monitoring is unavailable, so it stays true while the Bluetooth enable
						// request is shown.
						ConfigDataUtils.setBeaconUse(isChecked);
						
						if (isChecked) {
			
							BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
							BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
							
							if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
								
								RECOBeaconManager recoBeaconManager = RECOBeaconManager.getInstance(mContext);
								if ( recoBeaconManager.isMonitoringAvailable() == false )
								{
									CommonToast.showToastMessage(mContext, R.string.not_support_beacon_service);
									mBeaconPushSetting.setChecked(false);
									ConfigDataUtils.setBeaconUse(false);
									
								} else {
									
									((SettingActivity)mContext).sendAnalyricsEvent(    									
	        							((SettingActivity)mContext).getString(R.string.category_setting),
	        							((SettingActivity)mContext).getString(R.string.action_click),
	        							((SettingActivity)mContext).getString(R.string.label_beacon_on));
									
									// The monitoring service is only started when it is not
									// already running.
									if ( !BeaconUtils.isRunningBeaconMonitoringService(mContext) )
									{
										final Intent intent = new Intent( mContext, BeaconMonitoringService.class );
										mContext.startService( intent );
									}
								}
							} else {
								// After Bluetooth is enabled here, this view does not start the
								// monitoring service itself.
								Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE) ;
								((Activity)mContext).startActivityForResult(intent, REQUEST_ENABLE_BT);
							}
						}
						else {
							
							if ( BeaconUtils.isRunningBeaconMonitoringService(mContext) )
							{
								final Intent intent = new Intent( mContext, BeaconMonitoringService.class );
								mContext.stopService( intent );
							}
						}
					}
				});
				mBeaconPushSetting.setVisibility(View.VISIBLE);
			}
			
		} else {
			mBeaconPushSetting.setVisibility(View.GONE);
			if(ConfigDataUtils.isBeaconUse()) {
				ConfigDataUtils.setBeaconUse(false);
			}
		}
		initData();
	}
	
	/**
	 * Like and night are checked only when their PushPreference key equals "Y". For example, null
	 * or "N" leaves them unchecked but still enabled while push is on. When push is off, both are
	 * unchecked and disabled whatever their keys hold.
	 */
	protected void initData() {
		
		mTitle.setTitle(R.string.setting_push_title);
		mPushSetting.setToggleTitle(R.string.setting_push_used);
		mPushSetting.setChecked(ConfigDataUtils.isGCMUse());
		mPushSetting.setToggleDescription(R.string.setting_push_used_msg);
		// A saved "on" without a current registration requests registration again.
		if (mPushSetting.isChecked()) {
			if (!GCMRegister.getInstance().isRegistred(mContext)) {
				GCMRegister.getInstance().registry(mContext);
			}
		}
		
		mLikePushSetting.setToggleTitle(R.string.setting_like_push_used);
		if(ConfigDataUtils.isGCMUse()){
			mLikePushSetting.setEnabled(true);
			
			String pushSetting = PushPreference.getInstance().getLikeKey(mContext);
			if(pushSetting != null){
				mLikePushSetting.setChecked(pushSetting.equals("Y") ? true: false);
			}else{
				mLikePushSetting.setChecked(false);
			}
			
			
		}else{
			mLikePushSetting.setChecked(false);
			mLikePushSetting.setEnabled(false);
		}
		mLikePushSetting.setToggleDescription(R.string.setting_like_push_used_msg);
		
		
		mNightPushSetting.setToggleTitle(R.string.setting_night_push_used);
		if(ConfigDataUtils.isGCMUse()) {
			mNightPushSetting.setEnabled(true);
			String pushSetting =  PushPreference.getInstance().getNightKey(mContext);
			if(pushSetting != null) 
				mNightPushSetting.setChecked(pushSetting.equals("Y") ? true: false);
			else			
				mNightPushSetting.setChecked(false);
		} else {
			mNightPushSetting.setChecked(false);
			mNightPushSetting.setEnabled(false);
		}
		mNightPushSetting.setToggleDescription(R.string.setting_night_push_used_msg);
		
		// Uses the same condition as registerHandler, so text and state are set only on a beacon
		// row that was wired.
		if(BeaconUtils.getBeaconEnable() == true){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
				mBeaconPushSetting.setToggleTitle(R.string.setting_beacon_push_used);
				mBeaconPushSetting.setChecked(ConfigDataUtils.isBeaconUse());
				mBeaconPushSetting.setToggleDescription(R.string.setting_beacon_push_used_msg);
			}
		}
		
	}

	@Override
	public void onDisableClickEvent(boolean isChecked) {
		
	}
	
	/**
	 * Acts only when the tapped toggle is off and push is stored off; the view id selects which
	 * offer is shown.
	 */
	public void openPopUpDisableClick(View v, boolean isChecked){
		
		if(!isChecked && !ConfigDataUtils.isGCMUse()){
			if(v.getId() == R.id.setting_night_push_setting){
				String message = getResources().getString(R.string.setting_night_push_alert_msg);
				
				CommonMessageDialog.show(mContext,  message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){
							@Override
							public void onPopupOK() {
								
								// Push is stored and shown as on before the registration check. If
								// not registered, only registration is requested, so night stays
								// off and disabled.
								ConfigDataUtils.setGCMUse(true);
								
								mPushSetting.setChecked(true);
								
								if (GCMRegister.getInstance().isRegistred(mContext) == true) {
									
									PushTransaction pushTransaction = new PushTransaction();
									
									//push 사용	
									pushTransaction.send(mContext, PushTransaction.TYPE_ON);
									mNightPushSetting.setEnabled(true);
									mNightPushSetting.setChecked(true);
									
									//야간푸쉬 사용
									pushTransaction.sendAtNight(mContext, PushTransaction.TYPE_ON);
									
									//좋아요 알림 끄기
									mLikePushSetting.setChecked(false);
									mLikePushSetting.setEnabled(true);
									
								} else {
									GCMRegister.getInstance().registry(mContext);
								}
							}
						},
						new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
							@Override
							public void onPopupCancel() {
							}
						});
			}
			else if(v.getId() == R.id.setting_like_push_setting){
				String message = getResources().getString(R.string.setting_like_push_alert_msg);
				
				CommonMessageDialog.show(mContext,  message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){
							@Override
							public void onPopupOK() {
								
								// Unlike the night branch, this one requests registration before
								// checking it. If still unregistered, push is stored on but
								// nothing is sent and like stays unchecked.
								GCMRegister.getInstance().registry(mContext);
								
								ConfigDataUtils.setGCMUse(true);
								
								mPushSetting.setChecked(true);
								
								if (GCMRegister.getInstance().isRegistred(mContext) == true) {
									
									PushTransaction pushTransaction = new PushTransaction();
									
									//push 사용	
									pushTransaction.send(mContext, PushTransaction.TYPE_ON);
									
									mNightPushSetting.setChecked(false);
									mNightPushSetting.setEnabled(true);
									
									mLikePushSetting.setEnabled(true);
									mLikePushSetting.setChecked(true);
									pushTransaction.sendAtLike(mContext, PushTransaction.TYPE_ON);
								}
							}
						},
						new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
							@Override
							public void onPopupCancel() {
							}
						});
			}
		}
	}

	/**
	 * Fills push_popup_content_result with the current time, to the hour, and the on/off text. For
	 * example, at 14:05 the hour part reads "14시", where 시 is a literal suffix in the pattern. The
	 * format uses the default locale.
	 */
	public void showResultPopup(boolean isPushUse){
		
		String entryText = "";
		
		if(isPushUse == true){
			entryText = mContext.getResources().getString(R.string.push_popup_content_ok);
		}else{
			entryText = mContext.getResources().getString(R.string.push_popup_content_cancel);
		}
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH시");
		
		String text = mContext.getResources().getString(R.string.push_popup_content_result, simpleDateFormat.format(new Date()), entryText);
		
		CommonMessageDialog dialog = new CommonMessageDialog(mContext, "", text, CommonMessageDialog.CommonMessageDialogMode.OK);
		dialog.show();

		// The button text and gravity are set on the dialog after show() has been called.
		dialog.setPositiveText(mContext.getResources().getString(R.string.ok));
		dialog.setTextGravity(Gravity.LEFT);
	}

	@Override
	public void onDisableClickLoginEvent(boolean isChecked) {
		
	}
}

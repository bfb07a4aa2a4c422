/*
 * Shows a dismissible message banner in the audio player for a numeric playback-status code and
 * runs the action behind its button. showMessage fills the title, description and button for the
 * code, stores the button's action as a string resource id in the button's tag, and schedules
 * viewRunnable on the shared handler to hide the banner after DELAY_TIME. onClick reads that tag
 * back to choose login, purchase, coupon registration, account info, DRM license install or
 * download. The download action goes through requestDeviceCheck, which asks the server whether
 * this device is registered before passing a one-item list to DownLoadManager.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.drm.DRMManager;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerMessageLayout extends LinearLayout implements View.OnClickListener{
	private static final int REQ_CODE_ADULT_AUTH = 515;
	/**
	 * Public status code that showMessage accepts alongside the literal codes; it shows msg with a
	 * login or buy button depending on login state.
	 */
	public static final int VOD_LIMIT_MESSAGE = 1000;

	TextView mTitleText, mDescText;
	TextView mButtonText;
	ImageView mButtonClose;
	RelativeLayout mRLMessageLayout;
	/**
	 * Auto-hide delay in milliseconds. Every showMessage call resets it to 5000, and codes 10
	 * (when logged in) and 11 raise it to 60000.
	 */
	long DELAY_TIME = 5000;
	/**
	 * Created when the view is constructed, so it posts to the looper of the thread that builds
	 * the view.
	 */
	Handler handler = new Handler();
	/**
	 * The single auto-hide task; because the same instance is always posted, removeCallbacks can
	 * cancel a pending hide before a new one is scheduled.
	 */
	Runnable viewRunnable = new Runnable() {
		@Override
		public void run() {
			hideView();
		}
	};

	public AudioPlayerMessageLayout(Context context) {
		super(context);
		registerHandler(context);
	}
	public AudioPlayerMessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	public AudioPlayerMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		registerHandler(context);
	}

	/**
	 * Inflates the layout with attachToRoot true, so the findViewById calls on this view find its
	 * children. The outer message layout also routes to onClick, but only mButtonText gets a tag
	 * in this class, so a tap elsewhere on the banner stops at the null-tag check.
	 */
	private void registerHandler(Context context){
		LayoutInflater.from(getContext()).inflate(R.layout.audio_player_message_layout,this, true);
		mRLMessageLayout = (RelativeLayout)findViewById(R.id.rl_message_layout);
		mButtonText = (TextView)findViewById(R.id.text_message_subject);
		mTitleText = (TextView)findViewById(R.id.text_message_title);
		mDescText = (TextView)findViewById(R.id.text_message_desc);
		mButtonText.setOnClickListener(this);
		mButtonClose = (ImageView)findViewById(R.id.iv_close);
		mButtonClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideView();
			}
		});
		mRLMessageLayout.setOnClickListener(this);
		resetMessageView();
	}

	/**
	 * Cancels the pending timer first so that a hide scheduled for an earlier message cannot fire
	 * later.
	 */
	public void hideView(){
		handler.removeCallbacks(viewRunnable);
		setVisibility(View.GONE);
	}

	/**
	 * showMessage hides different parts for different codes, so each call starts from all parts
	 * visible; otherwise a title hidden for code 3 would stay hidden for a later code 1.
	 */
	private void resetMessageView(){
		mRLMessageLayout.setVisibility(View.VISIBLE);
		mTitleText.setVisibility(View.VISIBLE);
		mButtonText.setVisibility(View.VISIBLE);
		mDescText.setVisibility(View.VISIBLE);
	}

	/**
	 * vodStatus picks the content, and msg is used only by codes 3, 4, 8, 10 (logged in), 12, 510
	 * and VOD_LIMIT_MESSAGE. For example, showMessage(11, null) sets a 60000 ms delay, shows a
	 * fixed title and text with no button, and hides after 60 seconds.
	 */
	public void showMessage(int vodStatus, String msg){
		DELAY_TIME = 5000;
		boolean isVisible = true;
		resetMessageView();
		switch (vodStatus) {
			case 1:
			case 2:
				if(!CNAuthUserUtil.isLogined(getContext())){
					mTitleText.setText(R.string.player_ticket_title_message_1);
					mButtonText.setText(R.string.player_ticket_login);
					// The tag holds the same resource id as the button text, and onClick switches
					// on it to pick the action.
					mButtonText.setTag(R.string.player_ticket_login);
					mDescText.setText(R.string.player_ticket_sub_message_1);
				}else{
					mTitleText.setText(R.string.player_ticket_title_message_2);
					mButtonText.setTag(R.string.player_ticket_buy);
					mButtonText.setText(R.string.player_ticket_buy);
					mDescText.setText(R.string.player_ticket_sub_message_2);
				}
				break;

			case 3:
			case 4:
				mButtonText.setVisibility(GONE);
				mTitleText.setVisibility(GONE);
				mDescText.setText(msg);
				break;
			case 5:
				CNUserData cnUserData = CNUserDataManager.getInstance().getUserData(getContext());
				// A flag value of 2 shows a settings message with no button; any other value
				// offers the PPS purchase button.
				if(cnUserData.getPpsExistFlag() == 2){
					mTitleText.setText(R.string.player_ticket_setting_title);
					mDescText.setText(R.string.player_ticket_setting);
					mButtonText.setVisibility(GONE);
				}else{
					mButtonText.setText(R.string.player_ticket_pps_buy);
					mButtonText.setTag(R.string.player_ticket_pps_buy);
					mTitleText.setText(R.string.player_ticket_title_message_1);
					mDescText.setText(R.string.player_ticket_sub_message_3);
				}
				break;
			case 6:
				mButtonText.setVisibility(GONE);
				mTitleText.setText(R.string.player_ticket_title_message_1);
				mDescText.setText(R.string.player_ticket_sub_message_5);
				break;
			case 7:
				mButtonText.setText(R.string.palyer_ticket_b2b_button);
				mButtonText.setTag(R.string.palyer_ticket_b2b_button);
				mTitleText.setText(R.string.player_ticket_b2b_title);
				mDescText.setText(R.string.player_ticket_b2b_message);
				break;
			case 8:
				mButtonText.setVisibility(GONE);
				mTitleText.setText(R.string.player_ticket_title_message_1);
				mDescText.setText(msg);
				break;
			case 10:
				if(!CNAuthUserUtil.isLogined(getContext())){
					mTitleText.setText(R.string.player_ticket_title_message_1);
					mButtonText.setText(R.string.player_ticket_login);
					mButtonText.setTag(R.string.player_ticket_login);
					mDescText.setText(R.string.player_ticket_sub_message_1);
				}else{
					// The download button gets a one-minute display instead of the default five
					// seconds.
					DELAY_TIME = 60000;
					mButtonText.setText(R.string.palyer_ticket_b2b_download_button);
					mButtonText.setTag(R.string.palyer_ticket_b2b_download_button);
					mTitleText.setVisibility(GONE);
					mDescText.setText(msg);
				}
				break;
			case 11:
				DELAY_TIME = 60000;
				mButtonText.setVisibility(GONE);
				mTitleText.setText(R.string.player_ticket_b2b_download_none_title);
				mDescText.setText(R.string.player_ticket_b2b_download_none_message);
				break;
			case 12:
				mButtonText.setText(R.string.player_ticket_pps_discount_buy);
				mButtonText.setTag(R.string.player_ticket_pps_discount_buy);
				mTitleText.setVisibility(View.GONE);
				mDescText.setText(msg);
				break;
			case 13:
				mTitleText.setText(R.string.player_ticket_title_message_3);
				mButtonText.setTag(R.string.player_ticket_buy);
				mButtonText.setText(R.string.player_ticket_buy);
				mDescText.setText(R.string.player_ticket_sub_message_6);
			break;
			// Hides the banner at once and skips scheduling, because isVisible is cleared.
			case 19999:
				hideView();
				isVisible = false;
				break;
			case 510:
				// Needs a current play item. The title joins song and artist with a hyphen, so
				// song "A" by artist "B" gives "A-B".
				MusicPlayItem playItem = AudioPlayListManager.getInstance(getContext()).getPlayItem();
				String title = playItem.getSongName() + "-" + playItem.getArtistName();
				mButtonText.setText(R.string.player_drm_license_install);
				mButtonText.setTag(R.string.player_drm_license_install);
				mTitleText.setText(title);
				mDescText.setText(msg);
				break;
			case VOD_LIMIT_MESSAGE:
				mTitleText.setVisibility(GONE);
				mDescText.setText(msg);
				if(!CNAuthUserUtil.isLogined(getContext())){
					mButtonText.setText(R.string.player_ticket_login);
					mButtonText.setTag(R.string.player_ticket_login);
				}else{
					mButtonText.setTag(R.string.player_ticket_buy);
					mButtonText.setText(R.string.player_ticket_buy);
				}
				break;
			case 101:
				mButtonText.setText(R.string.player_ticket_use);
				// The text says player_ticket_use, but the tag is the adult-auth message id, so a
				// tap opens the my-info screen.
				mButtonText.setTag(R.string.adult_auth_audio_ticket_info_view_message);
				mTitleText.setText(R.string.adult_auth_audio_ticket_info_view_title);
				CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());
				// A missing CI auth value is treated the same as any value other than "Y".
				if(userData.getCiAuthYN() != null && userData.getCiAuthYN().equals("Y")){
					mDescText.setText(R.string.adult_auth_audio_ticket_info_view_message);
				}else{
					mDescText.setText(R.string.adult_realname_auth_audio_ticket_info_view_message);
				}
				break;
			// Unknown codes leave the banner's visibility and any pending timer as they were.
			default:
				isVisible = false;
				break;
		}

		// The timer is removed before posting, so a repeat call restarts the countdown instead of
		// adding a second hide.
		if(isVisible){
			setVisibility(VISIBLE);
			handler.removeCallbacks(viewRunnable);
			handler.postDelayed(viewRunnable, DELAY_TIME);
		}

	}

	@Override
	public void onClick(View v) {

		// Views without a tag are ignored and neither hide the banner nor cancel the timer.
		if(v.getTag() == null){
			return;
		}
		// Unboxing cast, so the tag must be an Integer.
		int resId = (int)v.getTag();

		switch (resId){
			case R.string.player_ticket_login:
				NavigationUtils.goto_LoginActivity(getContext());
				setVisibility(GONE);
				break;
			case R.string.player_ticket_buy:
				TicketBuyManager.getInstance().goTicketBuy(getContext());
				setVisibility(GONE);
				break;
			case R.string.player_ticket_setting:
				NavigationUtils.goto_MyCouponActivity(getContext());
				setVisibility(GONE);
				break;
			case R.string.player_ticket_pps_buy:
				// Both PPS purchase actions open the payment URL for "4" and differ only in the
				// ppsFlag parameter, N here and Y for the discount case.
				TicketBuyManager.getInstance().goPromotionBuy(getContext(), MnetApiSetEx.getInstance().getMobileWebPaymentUrl("4"), "ppsFlag=N", false, 273);
				setVisibility(GONE);
				break;
			case R.string.player_ticket_pps_discount_buy:
				TicketBuyManager.getInstance().goPromotionBuy(getContext(), MnetApiSetEx.getInstance().getMobileWebPaymentUrl("4"), "ppsFlag=Y", false, 273);
				setVisibility(GONE);
				break;
			case R.string.palyer_ticket_b2b_button:
				AudioPlayerUtil.registB2BCoupon(getContext(), null);
				setVisibility(GONE);
				break;
			// Unlike the other actions, this case does not hide the banner itself; the hide at the
			// end of onClick does. It works on a clone of the current play item, marked with
			// setLoenMusic(true) and wrapped in a one-item list.
			case R.string.palyer_ticket_b2b_download_button:
				MusicPlayItem playItem = AudioPlayListManager.getInstance(getContext()).getPlayItem();
				try {
					ArrayList<MusicPlayItem> arrItems = new ArrayList<MusicPlayItem>();
					MusicPlayItem item = (MusicPlayItem) playItem.clone();
					item.setLoenMusic(true);
					arrItems.add(item);
					requestDeviceCheck(arrItems, this);
				} catch (CloneNotSupportedException e) {
					MSMetisLog.e(getClass().getName(), e);
				}
				break;
			case R.string.adult_auth_audio_ticket_info_view_message:
				NavigationUtils.goto_MyInfoActivity(getContext());
				setVisibility(GONE);
				break;
			case R.string.player_drm_license_install:
				try {
					// The content type is set to 5 before the path lookup because getDrmFilePath
					// takes the item's content type as an argument.
					MusicPlayItem item = (MusicPlayItem) AudioPlayListManager.getInstance(getContext()).getPlayItem().clone();
					item.setContentType(5);
					String mFilePath = DownLoadFileUtil.getDrmFilePath(item.getSongId(), item.getContentType(), true);
					boolean result = DRMManager.getInstance(getContext()).installLicense(getContext(), mFilePath, item);
					if(!result){
						CommonMessageDialog.show(getContext(), R.string.alert, R.string.drm_error_install_fail, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					}else{
						CommonToast.showToastMessage(getContext(), R.string.drm_install_success_message);
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
					CommonMessageDialog.show(getContext(), R.string.alert, R.string.drm_error_install_fail, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
				}
				break;
			}

		// Runs for every tagged click, including ids that no case matches, so the banner always
		// closes and its timer is cancelled.
		handler.removeCallbacks(viewRunnable);
		setVisibility(GONE);
	}

	/**
	 * Sends the device id and the enc flag to the device-check URL and reads "result" from the
	 * first element of the response array. Result "100" (an unregistered device) opens the
	 * registration dialog, and a successful registration starts the download. Result "200" shows
	 * an OK-only message, and "000" starts the download directly. An empty array or a JSON error
	 * becomes "304", which matches none of these branches.
	 */
	private void requestDeviceCheck(final ArrayList<MusicPlayItem> arrItems, final AudioPlayerMessageLayout audioPlayerMessageLayout) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("udid", MSTelecomUtil.getDeviceId(getContext()));
		map.put("enc", MSTelecomUtil.isSecurityDeviceId());

		String requestUrl = MnetApiSetEx.getInstance().getSettingCheckDevices();
		MSMetisLog.d("", "requestUrl :" + requestUrl);

		MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, map, requestUrl);

		requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
				String result;
				MSMetisLog.d("", "requestUrl :" + jsonData.toString());

				// If the response fails checkData, nothing below runs, so the user data is not
				// saved.
				if (ResponseDataCheck.checkData(getContext(), jsonData)) {
					JSONArray jaDevices = jsonData.getDataJsonArray();

					if (jaDevices.length() > 0) {
						try {
							JSONObject joDevice = jaDevices.getJSONObject(0);
							result = joDevice.optString("result");

						} catch (JSONException e) {
							MSMetisLog.e(getClass().getName(), e);
							result = "304";
						}
					}else{
						result = "304";
					}

					// This object is edited by the branches below and saved at the end for every
					// result, including "304" and unrecognized values.
					final CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());

					if ("100".equals(result)) {
						// 미등록 단말입니다.
						userData.setDeviceUseChk("N");
						userData.setDownloadDevice(false);
						final DeviceCheckDialog dcDialog = new DeviceCheckDialog(getContext());
						dcDialog.show(getContext(), dcDialog, new DeviceCheckDialog.onDeviceCheckDialogResultListener() {
							@Override
							public void onDeviceRegistResult(boolean isRegist) {
								if (isRegist) {
									userData.setDeviceUseChk("N");
									userData.setDownloadDevice(true);
									// Each item is prepared the same way as in the "000" branch:
									// content type 4, download enabled, not bought, free flag 1
									// and download count 1.
									for (int inx = 0; inx < arrItems.size(); inx++) {
										MusicPlayItem item = arrItems.get(inx);
										item.setContentType(4);
										item.setDownloadEnable(true);
										item.setBuy(false);
										item.setFreeFlag(1);
										item.setDownCount(1);
									}
									DownLoadManager.getInstance().doDown(getContext(), arrItems, null);
								} else {
									dcDialog.dismiss();
								}
							}
						});

					} else if ("200".equals(result)) {
						userData.setDeviceUseChk("P");
						userData.setDownloadDevice(false);
						final CommonMessageDialog cmDialog = new CommonMessageDialog(getContext());
						cmDialog.show(getContext(), getContext().getString(R.string.mobile_device_regist_string_16), CommonMessageDialog.CommonMessageDialogMode.OK,
								new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
									@Override
									public void onPopupOK() {
										cmDialog.dismiss();
									}
								}, null, cmDialog);
					} else if ("000".equals(result)) {
						userData.setDeviceUseChk("N");
						userData.setDownloadDevice(true);
						for (int inx = 0; inx < arrItems.size(); inx++) {
							MusicPlayItem item = arrItems.get(inx);
							item.setContentType(4);
							item.setDownloadEnable(true);
							item.setBuy(false);
							item.setFreeFlag(1);
							item.setDownCount(1);
						}
						// Hides the banner through the passed-in reference before handing the list
						// to DownLoadManager.
						audioPlayerMessageLayout.setVisibility(View.GONE);
						DownLoadManager.getInstance().doDown(getContext(), arrItems, null);
					}
					CNUserDataManager.getInstance().setUserData(getContext(), userData);
				}
			}
		});
	}
}

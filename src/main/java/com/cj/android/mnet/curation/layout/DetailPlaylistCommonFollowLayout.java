/*
 * Shows a follow button and a more button for one playlist maker, identified by an integer code,
 * and keeps the follow state in step with the server and with other views. Follow_Check_Request
 * must run first: until it does, the follow button stays disabled with the subscription label, and
 * its first successful reply records the starting status. A click on the follow button sends a
 * follow or unfollow request depending on isFollowing, and each success runs the check again.
 * While the view is attached, a local broadcast receiver applies follow changes for the same code;
 * on detach, a change from the starting status is broadcast so other views can update.
 */
package com.cj.android.mnet.curation.layout;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.HashMap;

import org.json.JSONObject;

public class DetailPlaylistCommonFollowLayout extends FrameLayout implements View.OnClickListener {

	/**
	 * Maker code shown by this view; while it is -1, every request omits maker_mcode from its
	 * parameters.
	 */
	private int mMCode = -1;
	private DetailPlaylistCommonFollowLayoutDelegate mDelegate;	

	private boolean isFollowing;	
	/**
	 * Starting follow status taken from the first successful check: -1 until then, otherwise that
	 * reply's CNT value, where 1 reads as following. It is compared with isFollowing on detach.
	 */
	private int followStatusBefore = -1; 
	
	private Button mButtonMore;
	private Button mButtonFollow;
	
	/**
	 * Callbacks to the host: onFollowButtonClick fires on a follow-button click only while not
	 * following, and follow and unFollow fire after a successful server change.
	 */
	public interface DetailPlaylistCommonFollowLayoutDelegate {
		public void onFollowButtonClick();
		public void follow();
		public void unFollow();
	}
	
	public DetailPlaylistCommonFollowLayout(Context context, int mcode) {
		
		super(context);
		
		mMCode = mcode;				
		registerHandler(context);	
	}
	
	public void setDelegate(DetailPlaylistCommonFollowLayoutDelegate delegate) {
		
		mDelegate = delegate;
	}
	
	/**
	 * Inflates the layout and starts the follow button disabled and greyed with the subscription
	 * label, until Follow_Check_Request enables it.
	 */
	private void registerHandler(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_playlist_header_common_follow, this, true);
		
		mButtonMore = (Button)findViewById(R.id.button_more);
		mButtonFollow = (Button)findViewById(R.id.button_follow);
		
		mButtonMore.setOnClickListener(this);
		mButtonFollow.setOnClickListener(this);
		
		mButtonFollow.setTextColor(getResources().getColor(R.color.color7));
		mButtonFollow.setText(getResources().getString(R.string.subscription));
		mButtonFollow.setEnabled(false);
		mButtonFollow.setClickable(false);
		
	}
	
	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach keeps the receiver active only while
		// the view is in a window.
		registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();
		unregisterReceiver();
		
		// Broadcasts only if a check has succeeded and the state differs from the start. For
		// example, followStatusBefore 0 with isFollowing true sends status 1 for mMCode. The
		// receiver was unregistered just above, so this view does not receive its own broadcast.
		boolean isFollowingBefore = false;
		
		if (followStatusBefore == 1) 
			isFollowingBefore = true;

		if (followStatusBefore != -1 && isFollowing != isFollowingBefore)
			FollowCheckBroadcastReceiver.sendBroadcast(getContext(), mMCode, (isFollowing == false ? 0 : 1));
	}
	
	private void registerReceiver() {
		try {
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(mFollowCheckReceiver, new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void unregisterReceiver() {
		try {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mFollowCheckReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies follow statuses sent by other views for the same maker code, ignoring any status
	 * other than 0 or 1. It updates isFollowing and the label but leaves followStatusBefore
	 * unchanged.
	 */
	private FollowCheckBroadcastReceiver mFollowCheckReceiver = new FollowCheckBroadcastReceiver() {
		
		@Override
		public void onFollowStatusReceive(Context context, int mcode, int followStatus) {
			if (mcode == mMCode) {
				if (followStatus == 0) { 
					isFollowing = false;
					mButtonFollow.setText(getContext().getString(R.string.follow_add));
				} else if (followStatus == 1) {
					isFollowing = true;
					mButtonFollow.setText(getContext().getString(R.string.follow_delete));
				}
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.button_more: {
				
				startUserPublicPlaylistActivity();
				break;
			}
			
			case R.id.button_follow : {

				// The delegate hears only about follow attempts, not unfollows, and it hears
				// before the login check, so it fires for logged-out users too.
				if (isFollowing == false)
					mDelegate.onFollowButtonClick();
				
				// When logged out, IsLoginCheck shows a login prompt and no request is sent.
				if (IsLoginCheck() == true) {
					
					if (isFollowing == true) 
						Follow_Del_Request();
					else
						Follow_Sel_Request();
				}

				break;
			}
			
			default : {
				
				break;
			}
		}
		
	}
	
	/**
	 * 로그인 상태를 체크
	 * @return 로그인 상태; true : 로그인 상태, false : 비로그인 상태
	 */
	boolean IsLoginCheck() {
		
		// The dialog does not block: false is returned at once, and the OK button later opens the
		// login screen.
		boolean bResult = CNUserDataManager.getInstance().isLogin(getContext()); 
		if (bResult == false) {
			
			// 비로그인 상태
			CommonMessageDialog.show(getContext(), getContext().getString(R.string.alert), getContext().getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

				@Override
				public void onPopupOK() {

					// 로그인 페이지로 이동
					NavigationUtils.goto_LoginActivity(getContext(), 0);
				}
				
			}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

				@Override
				public void onPopupCancel() {
					
				}
			});
		}
		
		return bResult;
	}
	
	private void startUserPublicPlaylistActivity() {

		NavigationUtils.goto_UserPublicPlaylistActivity(getContext(), mMCode);
	}
	
	/**
	 * Follow_Sel_API
	 */
	private void Follow_Sel_Request() {

		// A failure while building the body is only logged; the request is still sent, possibly
		// without maker_mcode.
		JSONObject param = new JSONObject();
		try {

			if (mMCode != -1) {

				param.put("maker_mcode", String.valueOf(mMCode));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowSelUrl();
		MnetSimpleRequestorJson cRequest = new MnetSimpleRequestorJson(1, param, strRequestUrl);
		cRequest.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

				if (jsonData != null) {

					String strResult = jsonData.getApiResultCode();
					// State changes only for a non-null reply whose trimmed result code equals
					// S0000; any other reply leaves the button as it was.
					if (strResult != null && strResult.trim().equals("S0000")) {
						
						if (mDelegate != null)
							mDelegate.follow();
						
						// Starts a fresh server check, then sets the local state at once; the
						// check's reply later overwrites both from the server's CNT.
						Follow_Check_Request();
						
						isFollowing = true;
						mButtonFollow.setText(getContext().getString(R.string.follow_delete));
					}
				}
			}
		});
	}
	
	/**
	 * Follow_Del_Api
	 */ 
	private void Follow_Del_Request() {

		JSONObject param = new JSONObject();
		try {

			if (mMCode != -1) {

				param.put("maker_mcode", String.valueOf(mMCode));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowDelUrl();
		MnetSimpleRequestorJson cRequest = new MnetSimpleRequestorJson(1, param, strRequestUrl);
		cRequest.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

				if (jsonData != null) {

					String strResult = jsonData.getApiResultCode();
					if (strResult != null && strResult.trim().equals("S0000")) {
						
						if (mDelegate != null)
							mDelegate.unFollow();
						// As in the follow path, the local state set below is later replaced by
						// the check reply.
						Follow_Check_Request();

						isFollowing = false;
						mButtonFollow.setText(getContext().getString(R.string.follow_add));
					}
				}
			}
		});
	}
	
	/**
	 * Refreshes the follow button from the login state and, when logged in, from the server's
	 * follow count for mMCode.
	 */
	public void Follow_Check_Request() {
		
		boolean isLogin = CNUserDataManager.getInstance().isLogin(getContext());
		// Without a login no request is made, and the button state comes from the stored user data
		// alone.
		if (!isLogin) {
			CNUserData cnUserData = CNUserDataManager.getInstance().getUserData(getContext());
			// When the stored user's code equals this maker code, the button is disabled and
			// greyed; otherwise it is enabled.
			if (cnUserData != null && cnUserData.getMcode().equals(String.valueOf(mMCode))) {
				mButtonFollow.setEnabled(false);
				mButtonFollow.setClickable(false);
				mButtonFollow.setTextColor(getResources().getColor(R.color.color7));
				mButtonFollow.setText(getResources().getString(R.string.subscription));
			} else {
				mButtonFollow.setEnabled(true);
				mButtonFollow.setClickable(true);
				
				try {
					
					XmlResourceParser parser;
					// The text colors come from a state-list XML. If loading or parsing fails, the
					// exception is swallowed and the button keeps its previous color.
					parser = getResources().getXml(R.drawable.selector_play_list_more_btn_backbg);
					try {
						ColorStateList colors = ColorStateList.createFromXml(getResources(), parser);
						mButtonFollow.setTextColor(colors);
					} finally {
						parser.close();
					}
				} catch (Exception e) {
					
				}
			}

			
			// These lines run after both branches above, so when logged out the label always ends
			// as follow_add with isFollowing false, replacing the subscription label set for a
			// matching code.
			isFollowing = false;
			mButtonFollow.setText(getContext().getString(R.string.follow_add));

		} else {
			/**
			 * Follow_Check_API
			 */
			HashMap<String, String> param = new HashMap<String, String>();
			try {

				if (mMCode != -1) {

					param.put("maker_mcode", String.valueOf(mMCode));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowChkUrl();
			// The check is sent as PUT with map parameters, while follow and unfollow send a JSON
			// body.
			MnetSimpleRequestor cRequest = new MnetSimpleRequestor(Request.Method.PUT, param, strRequestUrl);
			cRequest.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

					if (jsonData != null) {

						String strResult = jsonData.getApiResultCode();
						if (strResult != null && strResult.trim().equals("S0000")) {
							
							try {
								
								// optInt gives 0 when CNT is missing or not a number, so that case
								// reads as not following.
								int cnt = jsonData.getdataJsonObj().optInt("CNT");
								if (cnt == 1)
									isFollowing = true;
								else
									isFollowing = false;
								
								// Only the first successful check records the starting status.
								// Later checks run after a follow or unfollow leave it alone, so
								// onDetachedFromWindow compares against the first value.
								if (followStatusBefore == -1)
									followStatusBefore = cnt;
								
								CNUserData cnUserData = CNUserDataManager.getInstance().getUserData(getContext());
								if (cnUserData != null && cnUserData.getMcode().equals(String.valueOf(mMCode))) {
									mButtonFollow.setEnabled(false);
									mButtonFollow.setClickable(false);
									mButtonFollow.setTextColor(getResources().getColor(R.color.color7));
									mButtonFollow.setText(getResources().getString(R.string.subscription));
								} else {
									mButtonFollow.setEnabled(true);
									mButtonFollow.setClickable(true);
									
									try {
										
										XmlResourceParser parser;
										parser = getResources().getXml(R.drawable.selector_play_list_more_btn_backbg);
										try {
											ColorStateList colors = ColorStateList.createFromXml(getResources(), parser);
											mButtonFollow.setTextColor(colors);
										} finally {
											parser.close();
										}
									} catch (Exception e) {
										
									}
								}
								
								// A CNT other than 0 or 1 leaves the label unchanged, though
								// isFollowing was already set to false above.
								if (cnt == 0) {
									isFollowing = false;
									mButtonFollow.setText(getContext().getString(R.string.follow_add));
								} else if (cnt == 1){
									isFollowing = true;
									mButtonFollow.setText(getContext().getString(R.string.follow_delete));
								}
							} catch (Exception e) {
								
							}

						}
					}
				}
			});
		}
	}
	
	public Button getmButtonMore() {
		return mButtonMore;
	}
	
	public void setButtonMoreVisible(boolean isVisible) {
		
		mButtonMore.setVisibility(isVisible == true ? View.VISIBLE : View.GONE);
	}
}

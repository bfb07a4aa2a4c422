/*
 * Shows a header strip with a "more" button and a follow button for one playlist maker, identified
 * by the mcode given to the constructor. The follow button starts disabled. It becomes usable only
 * after Follow_Check_Request, which the owner must call, reads the login state and the server's
 * follow status. A click sends a follow or unfollow JSON request. On success it notifies the
 * delegate, re-runs the check and flips the label. While attached, a local broadcast receiver
 * keeps the button in step with follow changes made elsewhere for the same mcode. On detach, the
 * view broadcasts its own state if it differs from the first status the server reported.
 */
package com.cj.android.mnet.discovery.layout;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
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

public class DetailPlaylistCommonFollowLayout extends FrameLayout implements View.OnClickListener
{
	private Button mButtonMore = null, mButtonFollow = null;
	/**
	 * Stays -1 when no maker is known; every request then goes out without the maker_mcode
	 * parameter.
	 */
	private int mMCode = -1;
	/**
	 * The in-memory follow state. Click handling reads it to choose follow or unfollow, and detach
	 * compares it with followStatusBefore.
	 */
	private boolean isFollowing;
	private DetailPlaylistCommonFollowLayoutDelegate mDelegate;
	/**
	 * Stays -1 until the first successful status check, then holds that check's CNT value. Later
	 * checks never overwrite it.
	 */
	private int followStatusBefore = -1;
	
	public interface DetailPlaylistCommonFollowLayoutDelegate
	{
		public void onFollowButtonClick();
		public void follow();
		public void unFollow();
	}
	
	public DetailPlaylistCommonFollowLayout(Context context, int mcode) 
	{
		super(context);
		
		mMCode = mcode;
		
		registerHandler(context);
	}
	
	public void setDelegate(DetailPlaylistCommonFollowLayoutDelegate delegate) 
	{
		mDelegate = delegate;
	}
	
	private void registerHandler(Context context)
	{
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_playlist_header_common_follow, this,true);
		
		mButtonMore = (Button)findViewById(R.id.button_more);
		mButtonFollow = (Button)findViewById(R.id.button_follow);
		
		mButtonMore.setOnClickListener(this);
		mButtonFollow.setOnClickListener(this);
		
		// The button is disabled and shows the subscription text until Follow_Check_Request
		// decides whether it may be used.
		mButtonFollow.setTextColor( getResources().getColor(R.color.color7));
		mButtonFollow.setText(getResources().getString(R.string.subscription));
		mButtonFollow.setEnabled(false);
		mButtonFollow.setClickable(false);
	}
	
	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		
		// The receiver is registered on attach and removed on detach, so follow broadcasts are
		// only handled while the view is on screen.
		registerReceiver();
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		
		unregisterReceiver();
		
		// Example: the first check reported 1, so followStatusAfter is true. If the user has since
		// unfollowed, isFollowing is false, and the view broadcasts 0 for this mcode.
		boolean followStatusAfter = followStatusBefore == 1;
		
		// If followStatusBefore is -1, no check ever succeeded, so there is no baseline and
		// nothing is broadcast.
		if (followStatusBefore != -1 && isFollowing != followStatusAfter)
		{
			FollowCheckBroadcastReceiver.sendBroadcast(getContext(), mMCode, isFollowing ? 1 : 0);
		}
	}
	
	private void registerReceiver()
	{
		try
		{
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(mFollowCheckReceiver, new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));
		}
		catch(Exception e)
		{
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}
	
	private void unregisterReceiver()
	{
		try
		{
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mFollowCheckReceiver);
		}
		catch(Exception e)
		{
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}
	
	/**
	 * Broadcast receiver
	 */
	private FollowCheckBroadcastReceiver mFollowCheckReceiver = new FollowCheckBroadcastReceiver()
	{
		@Override
		public void onFollowStatusReceive(Context context, int mcode, int state)
		{
			// Broadcasts carry an mcode; updates for any other maker are ignored.
			if (mcode != mMCode)
			{
				return;
			}
			
			// Only states 0 and 1 change the label. Any other value leaves the button as it is.
			if(state == 0)
			{
				isFollowing = false;
				mButtonFollow.setText(getContext().getString(R.string.follow_add));
			}
			else if(state == 1)
			{
				isFollowing = true;
				mButtonFollow.setText(getContext().getString(R.string.follow_delete));
			}
		}
	};
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.button_more:
				startUserPublicPlaylistActivity();
				break;
			case R.id.button_follow:
			{
				// The delegate hears about a follow attempt before the login check, so it is told
				// even when the user is logged out. mDelegate is not null-checked here, so
				// setDelegate must have been called first.
				if (!isFollowing)
				{
					mDelegate.onFollowButtonClick();
				}
				// When logged out, IsLoginCheck has already shown the login dialog, and no request
				// is sent.
				if(IsLoginCheck() == false)
				{
					return;
				}
				if(isFollowing)
				{
					Follow_Del_Request();
				}
				else
				{
					Follow_Sel_Request();
				}
				break;
			}
		}
	}
	
	/**
	 * Returns the current login state. When logged out it also shows an OK/cancel dialog, where OK
	 * opens the login screen and cancel only closes the dialog.
	 */
	boolean IsLoginCheck()
	{
		boolean isLogin = CNUserDataManager.getInstance().isLogin(getContext());
		if (isLogin==false)
		{
			CommonMessageDialog.show(getContext(), getContext().getString(R.string.alert),
					getContext().getString(R.string.login_alert_need_to_login),
					CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){
						@Override
						public void onPopupOK() {
							NavigationUtils.goto_LoginActivity(getContext(), 0);
						}
			}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
				
				@Override
				public void onPopupCancel() {
					
				}
			});
		}
		
		return isLogin;
	}
	
	private boolean mIsMusicStyler = false;
	public void setIsMusicStyler(boolean isMusicStyler)
	{
		mIsMusicStyler = isMusicStyler;
	}
	/*****************************************
	 * private function
	 ******************************************/
	private void startUserPublicPlaylistActivity()
	{
		// The music-styler flag picks the overload that passes the flag on to the user playlist
		// screen.
		if (mIsMusicStyler == true)
		{
			NavigationUtils.goto_UserPublicPlaylistActivity(getContext(), mMCode, mIsMusicStyler);
		}
		else
		{
			NavigationUtils.goto_UserPublicPlaylistActivity(getContext(), mMCode);
		}
	}
	
	private void Follow_Sel_Request()
	{
		JSONObject params = new JSONObject();
		try
		{
			if (mMCode != -1)
			{
				params.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch(Exception e)
		{
			MSMetisLog.e(this.getClass().getName(), e);
		}
		
		String url = MnetApiSetEx.getInstance().getPlaylistIsFollowSelUrl();
		// The JSON body holds maker_mcode only when an mcode is set.
		MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, params, url);
		request.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonData)
			{
				if(mnetJsonData == null)
				{
					return;
				}

				String resultCode = mnetJsonData.getApiResultCode();

				// Only a trimmed result code of "S0000" counts as success. A null response, or any
				// other code, leaves the state and label unchanged.
				if (resultCode == null ||  !resultCode.trim().equals("S0000") )
				{
					return;
				}
				if (mDelegate != null)
				{
					mDelegate.follow();
				}
				
				// The label is switched at once while the status check runs in the background.
				// When the check returns, it may rewrite the label from the server's CNT value.
				Follow_Check_Request();
				isFollowing = true;
				mButtonFollow.setText(getContext().getString(R.string.follow_delete));
			}
		});
	}
	
	private void Follow_Del_Request()
	{
		JSONObject params = new JSONObject();
		try
		{
			if (mMCode != -1)
			{
				params.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch(Exception e)
		{
			MSMetisLog.e(this.getClass().getName(), e);
		}
		
		String url = MnetApiSetEx.getInstance().getPlaylistIsFollowDelUrl();
		MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, params, url);
		request.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonData)
			{
				if(mnetJsonData == null)
				{
					return;
				}

				String resultCode = mnetJsonData.getApiResultCode();

				if (resultCode == null ||  !resultCode.trim().equals("S0000") )
				{
					return;
				}
				if (mDelegate != null)
				{
					mDelegate.unFollow();
				}
				
				// As with follow, the label changes immediately, and the re-check can overwrite it
				// with the server's status.
				Follow_Check_Request();
				isFollowing = false;
				mButtonFollow.setText(getContext().getString(R.string.follow_add));
			}
		});
	}
	
	public void Follow_Check_Request()
	{
		// Logged out, no request is sent. The button is disabled if the stored user's mcode equals
		// this maker's and enabled otherwise. It always ends showing the follow-add text, with
		// isFollowing set to false.
		if(CNUserDataManager.getInstance().isLogin(getContext()) == false)
		{
			CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());
			if(userData != null && userData.getMcode().equals(String.valueOf(mMCode)))
			{
				mButtonFollow.setEnabled(false);
				mButtonFollow.setClickable(false);
				mButtonFollow.setTextColor( getResources().getColor(R.color.color7));
				mButtonFollow.setText(getResources().getString(R.string.subscription));
			}else {
				mButtonFollow.setEnabled(true);
				mButtonFollow.setClickable(true);
				try{
					mButtonFollow.setTextColor(getResources().getColorStateList(R.color.selector_play_list_more_btn_backbg));
				}
				catch(Exception e){MSMetisLog.e(this.getClass().getName(), e);}
			}
			isFollowing = false;
			mButtonFollow.setText(getContext().getString(R.string.follow_add));
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		try
		{
			if (mMCode != -1)
			{
				params.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch(Exception e)
		{
			MSMetisLog.e(this.getClass().getName(), e);
		}
		
		String url = MnetApiSetEx.getInstance().getPlaylistIsFollowChkUrl();
		// Unlike the follow and unfollow calls, the status check is a GET with a string map of
		// parameters.
		MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, params, url);
		request.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonData)
			{
				if(mnetJsonData == null)
				{
					return;
				}

				String resultCode = mnetJsonData.getApiResultCode();

				if (resultCode == null ||  !resultCode.trim().equals("S0000") )
				{
					return;
				}
				
				try
				{
					JSONObject data = mnetJsonData.getdataJsonObj();
					// optInt returns 0 when CNT is missing or not numeric, so a bare success reads
					// as "not following".
					int isFollow = data.optInt("CNT");
					
					isFollowing = (isFollow == 1);
					// Only the first successful check sets the baseline that onDetachedFromWindow
					// compares against.
					if (followStatusBefore == -1)
					{
						followStatusBefore = isFollow;
					}
					
					CNUserData userData = CNUserDataManager.getInstance().getUserData(getContext());
					// A maker viewing their own playlist gets a disabled button with the
					// subscription text. The CNT branch below still replaces that text when CNT is
					// 0 or 1.
					if(userData != null && userData.getMcode().equals(String.valueOf(mMCode)))
					{
						mButtonFollow.setEnabled(false);
						mButtonFollow.setClickable(false);
						mButtonFollow.setTextColor( getResources().getColor(R.color.color7));
						mButtonFollow.setText(getResources().getString(R.string.subscription));
					}
					else
					{
						mButtonFollow.setEnabled(true);
						mButtonFollow.setClickable(true);
						try{
							mButtonFollow.setTextColor(getResources().getColorStateList(R.color.selector_play_list_more_btn_backbg));
						}
						catch(Exception e){MSMetisLog.e(this.getClass().getName(), e);}
					}
					
					// CNT values other than 0 or 1 set isFollowing to false above but leave the
					// label as it was.
					if(isFollow == 0)
					{
						isFollowing = false;
						mButtonFollow.setText(getContext().getString(R.string.follow_add));
					}
					else if(isFollow == 1)
					{
						isFollowing = true;
						mButtonFollow.setText(getContext().getString(R.string.follow_delete));
					}
				}
				catch(Exception e)
				{
					MSMetisLog.e(this.getClass().getName(), e);
				}
			}
		});
	}
	
	public Button getmButtonMore(){
		return mButtonMore;
	}
	
	public void setButtonMoreVisible(boolean isVisible){
		// Hiding uses GONE, so the more button gives up its layout space instead of leaving a gap.
		int visibility = GONE;
		if(isVisible){ visibility = VISIBLE; }
		mButtonMore.setVisibility(visibility);
	}
}

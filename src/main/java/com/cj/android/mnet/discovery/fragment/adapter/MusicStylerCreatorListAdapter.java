/*
 * Lists playlist creators with a profile image, nickname, playlist and follower counts, last
 * update date and a follow icon. getItemView binds each row and attaches a click listener to the
 * follow icon. That listener checks login, then posts either an unfollow or a follow request keyed
 * by the creator's mcode. On a success code it shows a toast and broadcasts the new follow state
 * through FollowCheckBroadcastReceiver; this adapter does not itself change the data set or the
 * icon's selected state.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerCreatorDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import org.json.JSONObject;

public class MusicStylerCreatorListAdapter extends BaseListAdapter {
	
	//==============================================================
	// Constants
	//==============================================================
	// Log Tag
	private static final String TAG = MusicStylerCreatorListAdapter.class.getSimpleName();

	//==============================================================
	// Constructor
	//==============================================================
	public MusicStylerCreatorListAdapter(Context context) {
		super(context);
		
	}
	
	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.widget.BaseListAdapter#getItemView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.music_styler_creator_list_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_user_profile);
			// A failed profile image download shows the no_album_91 drawable instead.
			viewHolder.mImageView.setFailImage(R.drawable.no_album_91);
			viewHolder.mTextCreatorName = (TextView) convertView.findViewById(R.id.text_creator_name);
			viewHolder.mTextPlaylistCount = (TextView) convertView.findViewById(R.id.text_playlist_count);
			viewHolder.mTextFollowerCount = (TextView) convertView.findViewById(R.id.text_follower_count);
			viewHolder.mTextUpdateDate = (TextView) convertView.findViewById(R.id.text_update_date);
			viewHolder.mImageRss = (ImageView) convertView.findViewById(R.id.image_rss_btn);
			viewHolder.mUnderLine = convertView.findViewById(R.id.under_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		final MusicStylerCreatorDataSet data = (MusicStylerCreatorDataSet) mDataList.get(position);
		if (data != null) {
			viewHolder.mImageView.downloadImage(data.getImgUrl());
			viewHolder.mTextCreatorName.setText("");
			// A null, empty or literal "null" nickname displays as empty text.
			if (data.getNickName() == null || "".equals(data.getNickName()) || "null".equals(data.getNickName())) {
				viewHolder.mTextCreatorName.setText("");
			} else {
				viewHolder.mTextCreatorName.setText(data.getNickName());
			}
			// The counts are ints turned into strings and passed through
			// MSStringUtil.getNumberFormat before display.
			viewHolder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(data.getPlaylistCnt())));
			viewHolder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(data.getFollowerCnt())));
			
			String s = data.getUpdateDt();
			// A missing, empty or "null" update date becomes empty text before any substring is
			// tried.
			if (s == null || "".equals(s) || "null".equals(s)) {
				s = "";
			} else {
				try {
					// Keeps characters 0-3, 5-6 and 8-9, turning a value shaped like yyyy-MM-dd...
					// into yyyy.MM.dd.
					String y = s.substring(0, 4);
					String m = s.substring(5, 7);
					String d = s.substring(8, 10);
					s = y + '.' + m + '.' + d;
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					// A value shorter than ten characters makes substring throw, and the raw
					// update date is shown instead.
					s = data.getUpdateDt();
				}
			}
			viewHolder.mTextUpdateDate.setText(s);
			
			if ((position == getCount() - 1) && viewHolder.mUnderLine != null) {
				viewHolder.mUnderLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mUnderLine.setVisibility(View.GONE);
			}
			
			boolean isFollow = false;
			// "Y" in any letter case counts as following; null or any other value means not
			// following.
			if (data.getFollowerYN() != null && data.getFollowerYN().equalsIgnoreCase("Y")) {
				isFollow = true;
			}
			
			// The icon is selected only when the creator is already followed, and the tag stores
			// the position that the click listener reads back.
			viewHolder.mImageRss.setSelected(isFollow);
			viewHolder.mImageRss.setTag(position);
			// A new listener is set on every bind, replacing the one left from the recycled row's
			// previous position.
			viewHolder.mImageRss.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The data is read again from mDataList at click time, so the follow flag
					// current then decides between unfollow and follow.
					int position = (Integer)v.getTag();
					final MusicStylerCreatorDataSet data = (MusicStylerCreatorDataSet) mDataList.get(position);

					boolean isFollow = false;
					if (data.getFollowerYN() != null && data.getFollowerYN().equalsIgnoreCase("Y")) {
						isFollow = true;	// 현재 팔로우 중
					}
					
					final int mcode = data.getMCode();
					
					// When the user is logged out, IsLoginCheck shows the login prompt and returns
					// false, so no request is sent.
					if (IsLoginCheck() == true) {
						if(isFollow)
						{
							// 팔로우중이면 취소
							JSONObject jsonobj  = new JSONObject();
							try {

								// An mcode of -1 leaves maker_mcode out, and the request is sent
								// with an empty JSON object.
								if( mcode != -1 ) {
									jsonobj.put("maker_mcode", String.valueOf(mcode));
								}
								
							} catch (Exception e) {
								MSMetisLog.e(getClass().getName(), e);
							}
							
							// The creator is already followed, so the delete URL is used to remove
							// the follow.
							final String APIURL = MnetApiSetEx.getInstance().getPlaylistIsFollowDelUrl();
							// 1: POST
							MnetSimpleRequestorJson auth = new MnetSimpleRequestorJson(1, jsonobj, APIURL);
							auth.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
								
								@Override
								public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
									// A null result ends silently, and a result whose trimmed code
									// is not S0000 also shows nothing.
									if (dataSet == null) {
										return;
									} else {
										String apiSuccess = dataSet.getApiResultCode();
										if (apiSuccess != null && (apiSuccess.trim().equals("S0000")) ) {
												// The broadcast carries the mcode with state 0 after
												// a delete, and with 1 after an add in the other
												// branch.
												CommonToast.showToastMessage(mContext, R.string.follow_delete_playlist_artist_message, Toast.LENGTH_SHORT);
												//예외처리...내부에서 Update를 하기 위해 Broadcast Receiver를 이용함.
												FollowCheckBroadcastReceiver.sendBroadcast(mContext, mcode, 0);
										}									
									}		
								}
		
							});
		
							
						}
						else{
							// 팔로우중 아니면 추가
							JSONObject jsonobj  = new JSONObject();
							try {

								if( mcode != -1 ) {
									jsonobj.put("maker_mcode", String.valueOf(mcode));
								}
								
							} catch (Exception e) {
								MSMetisLog.e(getClass().getName(), e);
							}
							
							// The creator is not followed, so the select URL is used to add the
							// follow.
							final String APIURL = MnetApiSetEx.getInstance().getPlaylistIsFollowSelUrl();
							// 1: POST
							MnetSimpleRequestorJson auth = new MnetSimpleRequestorJson(1, jsonobj, APIURL);
							auth.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
								
								@Override
								public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
									if (dataSet == null) {
										return;
									} else {
										String apiSuccess = dataSet.getApiResultCode();
										if (apiSuccess != null && (apiSuccess.trim().equals("S0000")) ) {
											// On S0000 a toast confirms the follow, and the
											// broadcast sends state 1 for the same mcode.
											CommonToast.showToastMessage(mContext, R.string.follow_add_playlist_artist_message, Toast.LENGTH_SHORT);
											//예외처리...내부에서 Update를 하기 위해 Broadcast Receiver를 이용함.
											FollowCheckBroadcastReceiver.sendBroadcast(mContext, mcode, 1);
											
										}									
									}		
								}
		
							});							
							
							
						}
						
					}										
					
				}
			});
			
			
		} else {
			// A null entry binds nothing and only logs a separator line, so the row view keeps
			// whatever it showed before.
			MSMetisLog.d("--------------------------------------");
		}
		return convertView;
	}

	//==============================================================
	// Private
	//==============================================================
	/**
	 * 
	 * 로그인 체크.
	 */
	boolean IsLoginCheck(){
		// Returns the login state; when logged out it also opens an OK/Cancel dialog whose OK
		// opens the login screen and whose Cancel does nothing.
		boolean bLogin = CNUserDataManager.getInstance().isLogin(mContext);
		if (bLogin == false) {
			CommonMessageDialog.show(
					mContext,
					mContext.getString(R.string.alert),
					mContext.getString(R.string.login_alert_need_to_login),
					CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
					new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
						@Override
						public void onPopupOK() {
							NavigationUtils.goto_LoginActivity(mContext, 0);
						}
					}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
						@Override
						public void onPopupCancel() {
						}
					});

		}		
		return bLogin;
		
	}

	//==============================================================
	// Inner & Anonymous Class
	//==============================================================

	class ViewHolder {
		private DownloadImageView mImageView = null;
		private TextView mTextCreatorName = null;
		private TextView mTextPlaylistCount = null;
		private TextView mTextFollowerCount = null;
		private TextView mTextUpdateDate = null;
		private ImageView mImageRss = null;
		private View mUnderLine = null;
	}

}

/*
 * Draws the like, share and comment buttons for one playlist dataset. Each click first passes a
 * login check, which offers a login dialog when the user is logged out. A like click takes a lock
 * and sends an add or delete request chosen by isSelectedLike. On success it refetches counts,
 * flips the icon, shows a toast and broadcasts the change. Detail_Cnt_All_Request loads the like
 * count and like state, reports the count to the delegate and frees the lock. Share and comment
 * build an image URL from the play type and the first album id.
 */
package com.cj.android.mnet.curation.layout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Request;
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.LikeBroadcastReceiver;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.history.LikePreferenceManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentItem;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 플레이리스트 상세 헤더의 좋아요/공유/댓글 버튼 View
 */
public class DetailPlaylistCommonActionLayout extends FrameLayout implements View.OnClickListener {
	
	/**
	 * onLikeCount receives the raw LIKE_CNT string from the count reply.
	 */
	public interface DetailPlaylistCommonActionLayoutDelegate {
		public void onClickLikeButton();
		public void onLikeCount(String likeCount);
		public void onClickCommentButton();
	}
	
/////////////////////////////////////////////////////////////////////////////////////
// member variable of UI
/////////////////////////////////////////////////////////////////////////////////////
	
	private ImageView mButtonLike;
	private ImageView mButtonShare;
	private ImageView mButtonComment;
	
/////////////////////////////////////////////////////////////////////////////////////
// member variable of model
/////////////////////////////////////////////////////////////////////////////////////
	
	private DetailPlaylistDataSet mDetailPlaylistDataSet;
	
	/**
	 * Mirrors the server's like state for this playlist. It decides whether a click adds or
	 * removes, and both the like reply and the count reply update it.
	 */
	private boolean isSelectedLike;

	/**
	 * Held while a like request is in flight, so repeated taps send nothing. It is cleared on
	 * request-building failure, on a null or failed like reply, and whenever the count callback
	 * finishes.
	 */
	private boolean isLikeButtonLocked;
	
/////////////////////////////////////////////////////////////////////////////////////
// member of UI
/////////////////////////////////////////////////////////////////////////////////////
	
	private DetailPlaylistCommonActionLayoutDelegate mDelegate;
	
	private ShareDialog mShareDialog;
	
	/**
	 * The count callback checks the delegate for null, so counts load even when no delegate is
	 * set.
	 */
	public void setDelegate(DetailPlaylistCommonActionLayoutDelegate delegate) {
		mDelegate = delegate;
	}
	
	public DetailPlaylistCommonActionLayout(Context context, DetailPlaylistDataSet detailPlaylistDataSet) {
		super(context);
		// The dataset is stored before registerHandler runs, and every request and share/comment
		// builder reads it later.
		mDetailPlaylistDataSet = detailPlaylistDataSet;
		registerHandler(context);
	}
	
	private void registerHandler(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_playlist_header_common_action, this, true);
		mButtonLike = (ImageView)findViewById(R.id.button_like);
		mButtonShare = (ImageView)findViewById(R.id.button_share);
		mButtonComment = (ImageView)findViewById(R.id.button_comment);
		
		mButtonLike.setOnClickListener(this);
		mButtonShare.setOnClickListener(this);
		mButtonComment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.button_share :
			if(IsLoginCheck()) {
				showShareDialog();
			}
			break;
			
		case R.id.button_like :
			// If the login check fails the lock is never taken, so the next tap after logging in
			// still works.
			if(IsLoginCheck() && isLikeButtonLocked == false) {
				isLikeButtonLocked = true;
				
				// 1 selects the add URL and 0 the delete URL in IsLike_Request.
				if(isSelectedLike == false) {
					IsLike_Request(1);
				} else {
					IsLike_Request(0);
				}
			}
			break;
			
		case R.id.button_comment :
			if(IsLoginCheck()) {
				gotoCommentActivity();
			}
			break;
		}
	}
	
	/**
	 * Returns the login state at once. When logged out it also shows an OK/Cancel dialog, where OK
	 * opens the login screen and Cancel does nothing; the caller still gets false either way.
	 */
	boolean IsLoginCheck() {
		boolean bResult = CNUserDataManager.getInstance().isLogin(getContext());
		if(bResult == false) {
			//로그아웃 상태일 경우에만 
			CommonMessageDialog.show(getContext(), getContext().getString(R.string.alert), getContext().getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
					new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
						@Override
						public void onPopupOK() {
							NavigationUtils.goto_LoginActivity(getContext(), 0);
						}
					},
					new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
						@Override
						public void onPopupCancel() {
						}
					}
					);
		}
		
		return bResult;
	}
	
	private void IsLike_Request(int nType) {
		//요청 인자 생성-----------------------------------------------------------------------------------------------------------------------------------------------------
		JSONObject param = new JSONObject();
		try {
			// The play number is sent as a string, and follower_mcode is added only when MCode is
			// not -1.
			param.put("id", String.valueOf(mDetailPlaylistDataSet.getPlayNo()));
			
			if(mDetailPlaylistDataSet.getMCode() != -1){
				param.put("follower_mcode", String.valueOf(mDetailPlaylistDataSet.getMCode()));
			}
		} catch(Exception e) {
			e.printStackTrace();
			
			// Frees the lock, because no request will run and no callback will clear it.
			isLikeButtonLocked = false;
			return;
		}
		
		String strRequestUrl = null;
		if(nType == 0) {			
			strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsLikeDelUrl();
		} else if(nType == 1) {			
			strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsLikeSelUrl();
		}
		
		MnetSimpleRequestorJson cRequest = new MnetSimpleRequestorJson(1, param, strRequestUrl);
		cRequest.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
				// A null reply frees the lock so the button can be tapped again.
				if(jsonData == null) {
					isLikeButtonLocked = false;
				} else {
					String strResult = jsonData.getApiResultCode();
					
					// On result code "S0000" (after trimming) the lock stays set here. The
					// Detail_Cnt_All_Request started next frees it when its own reply arrives.
					if(strResult != null && strResult.trim().equals("S0000") == true) {
						//성공
						Detail_Cnt_All_Request();
						
						// The local state is flipped from its previous value, not read from the
						// reply. For example, false becomes true with the selected icon and the
						// "on" toast.
						if(isSelectedLike == false) {
							isSelectedLike = true;
							mButtonLike.setImageDrawable(getResources().getDrawable(R.drawable.playlist_like_ic_sel));
							FavoriteToast.showFavoriteOnToast(getContext());
							
						} else {
							isSelectedLike = false;
							mButtonLike.setImageDrawable(getResources().getDrawable(R.drawable.playlist_like_ic));
							FavoriteToast.showFavoriteOffToast(getContext());
						}
						
						// The broadcast carries is_like true for both adding and removing a like.
						LikePreferenceManager.setLikeStatusChange(getContext(), true);
						Intent cInt = new Intent();
						cInt.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
						cInt.putExtra("is_like", true);
						getContext().sendBroadcast(cInt);
						
					} else {
						isLikeButtonLocked = false;
					}
				}
			}
		});
		return;
	}

	/**
	 * Sends a PUT with an empty parameter map; the play number goes in the URL. Besides the like
	 * success path, the header's requestToServer calls it for the first load.
	 */
	public void Detail_Cnt_All_Request() {
		//요청 인자 생성-----------------------------------------------------------------------------------------------------------------------------------------------------
		HashMap<String, String> param = new HashMap<String, String>();
		
		String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistCntAll(String.valueOf(mDetailPlaylistDataSet.getPlayNo()));
		
		MnetSimpleRequestor cRequest = new MnetSimpleRequestor(Request.Method.PUT, param, strRequestUrl);
		cRequest.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
				if(jsonData == null) {
					isLikeButtonLocked = false;
				} else {
					//요청 결과가 넘오오면, 에러 코드로 분기 합니다.
					String strResult = jsonData.getApiResultCode();
					
					if(strResult != null && strResult.trim().equals("S0000") == true) {
						//성공
						try {
							// optString returns an empty string when a key is missing.
							JSONObject jsonObj = jsonData.getdataJsonObj();
							
							String strLike_Cnt = jsonObj.optString("LIKE_CNT");
							String strLike_Chk = jsonObj.optString("LIKE_CHK");
							
							if(mDelegate != null) {
								mDelegate.onLikeCount(strLike_Cnt);
							}
							
							// Only "1" after trimming counts as liked; "0", an empty value or any
							// other text clears the state.
							if(strLike_Chk != null && strLike_Chk.trim().equals("") == false && strLike_Chk.trim().equals("1") == true) {
								isSelectedLike = true;
								mButtonLike.setImageDrawable(getResources().getDrawable(R.drawable.playlist_like_ic_sel));
							} else {
								isSelectedLike = false;
								mButtonLike.setImageDrawable(getResources().getDrawable(R.drawable.playlist_like_ic));
							}
							// Integer.valueOf does not trim. A missing or non-numeric value throws
							// NumberFormatException, which the empty catch swallows. The broadcast
							// is then skipped, but the delegate and icon are already updated.
							LikeBroadcastReceiver.sendBroadcast(getContext(), "play", String.valueOf(mDetailPlaylistDataSet.getPlayNo()), Integer.valueOf(strLike_Cnt), Integer.valueOf(strLike_Chk));
							
						} catch(Exception e) {
						}
					} 
				}
				
				// Runs on every path of this callback, including null replies and non-success
				// codes, so the lock never stays stuck after a count reply.
				isLikeButtonLocked = false;
			}
		});
	}
	
	private void showShareDialog() {
		// A new dialog is built on each share click, from the current dataset.
		mShareDialog = new ShareDialog(getContext(), getShareItems());
		mShareDialog.show();
	}
	
	private ArrayList<ShareItem> getShareItems() {
		ArrayList<ShareItem> arrShareItems = new ArrayList<ShareItem>();

		String imgUrl = mDetailPlaylistDataSet.getImgUrl();
		ShareItem.TYPE type;
		// PlayGb "04" shares as STYLER with the dataset's own image. Every other value shares as
		// PLAYLIST, and unless it is "05" the image comes from the first album id.
		if("04".equals(mDetailPlaylistDataSet.getPlayGb())) {
			type = ShareItem.TYPE.STYLER;
		} else {
			type = ShareItem.TYPE.PLAYLIST;
			if("05".equals(mDetailPlaylistDataSet.getPlayGb()) == false) {
				if (mDetailPlaylistDataSet.getAlbumId() != null && !"".equals(mDetailPlaylistDataSet.getAlbumId())) {
					// Album ids are joined with "♩". For example, "111♩222" with a play code
					// starting "02" gives getVodImageUrl("111", "580"), and any other code gives
					// getAlbumImageUrl("111", "1024"). The play code must be at least two
					// characters long or subSequence throws.
					String[] albumIds = mDetailPlaylistDataSet.getAlbumId().split("♩");
					if(albumIds != null && albumIds.length > 0) {
						if("02".equals(mDetailPlaylistDataSet.getPlayCd().subSequence(0, 2))) {
							imgUrl = MSMnetImageUrlGen.getVodImageUrl(albumIds[0], "580");
						} else {
							imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumIds[0], "1024");
						}
					}
				}
			}
		}

		// The share item carries the play number as its id, the title, an empty string, null, the
		// chosen image and the nickname.
		ShareItem item = new ShareItem(type, String.valueOf(mDetailPlaylistDataSet.getPlayNo()),
				mDetailPlaylistDataSet.getTitle(), "", null, imgUrl, mDetailPlaylistDataSet.getNickname());
		
		arrShareItems.add(item);
		return arrShareItems;
	}
	
	private void gotoCommentActivity() {
		String imgUrl = mDetailPlaylistDataSet.getImgUrl();
		// PlayGb "04" or "05" keeps the dataset image. Otherwise the first album id gives a VOD
		// image at "218_123" or an album image at "240", chosen by the same "02" play-code rule as
		// sharing.
		if("04".equals(mDetailPlaylistDataSet.getPlayGb()) || "05".equals(mDetailPlaylistDataSet.getPlayGb())) {
		} else if(mDetailPlaylistDataSet.getAlbumId() != null && !"".equals(mDetailPlaylistDataSet.getAlbumId())) {
			String[] albumIds = mDetailPlaylistDataSet.getAlbumId().split("♩");
			if(albumIds != null && albumIds.length > 0) {
				if("02".equals(mDetailPlaylistDataSet.getPlayCd().subSequence(0, 2))) {
					imgUrl = MSMnetImageUrlGen.getVodImageUrl(albumIds[0], "218_123");
				} else {
					imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumIds[0], "240");
				}
			}
		}
		
		String type = CommentType.PLAY.getType();
		String id = String.valueOf(mDetailPlaylistDataSet.getPlayNo());
		String title = getResources().getString(R.string.review);

		// The comment screen is opened for type PLAY, keyed by the play number, titled with the
		// review string.
		CommentItem commtentItem = new CommentItem.Builder(type, id)
								.imgUrl(imgUrl)
								.title(title)
								.build();

		NavigationUtils.goto_CommentActivity(getContext(), commtentItem);
	}
	
}

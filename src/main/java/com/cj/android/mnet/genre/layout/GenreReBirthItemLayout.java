/*
 * Shows a single genre entry with like, comment and share counts. setGenreReBirthDataSet stores
 * the entry's image URL, title and SEQ from a successful response and then calls requestCountAll,
 * which fills the like and comment counts and the like-selected state from the server. Like,
 * comment and share taps check login first, then call the like endpoints, open the comment screen
 * or open the share dialog. While attached to a window, the view listens for local comment-count
 * broadcasts for its own entry. Until SEQ arrives, mSeqNo is -1, and the like and count requests
 * and the share and comment screens are skipped.
 */
package com.cj.android.mnet.genre.layout;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GenreReBirthItemLayout extends FrameLayout implements View.OnClickListener {

	private Context mContext = null;
	
	private DownloadImageView mBigImage    = null;
	private TextView mImageLike     = null;
	private TextView mImageComment  = null;
	private TextView mImageShare    = null;
	/**
	 * Set only by the constructor that takes a listener; the other constructors leave it null, and
	 * requestLike checks for null before notifying it.
	 */
	private OnLikeListener mLikeListener = null;
	
	private String     mTitle    = null;
	private String     mImageUrl = null;
	private int 	   mSeqNo    = -1;
	
	public GenreReBirthItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public GenreReBirthItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public GenreReBirthItemLayout(Context context, OnLikeListener listener) {
		super(context);
		mLikeListener = listener;
		registerHandler(context);
	}
	

	/**
	 * Every constructor calls this, and the listener constructor stores mLikeListener before the
	 * call; the three count views all route taps to onClick.
	 */
	private void registerHandler(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_genre_rebirth_item, this, true);
		
		mBigImage	 = (DownloadImageView)findViewById(R.id.image_thumb_big);
		mImageLike 	 = (TextView)findViewById(R.id.text_rebirth_item_like);
		mImageLike.setOnClickListener(this);
		mImageComment  = (TextView)findViewById(R.id.text_rebirth_item_comment);
		mImageComment.setOnClickListener(this);
		mImageShare	 = (TextView)findViewById(R.id.text_rebirth_item_share);
		mImageShare.setOnClickListener(this);
	}

	/**
	 * Only a response whose trimmed result code equals "S0000" updates the fields. A getString on
	 * a missing key throws, is logged, and leaves the fields after it unchanged. SEQ uses optInt
	 * with -1, so a missing SEQ keeps the view unloaded and requestCountAll returns at once.
	 */
	public void setGenreReBirthDataSet(MnetJsonDataSet data) {

		if(data == null) {
			return;
		}
		
		try {
			String resultCode = data.getApiResultCode();
			if(resultCode != null && resultCode.trim().equals("S0000")) {
				JSONObject json = data.getinfoJsonObj();
				mImageUrl = json.getString("IMG_MOBILE");
				if(mImageUrl != null) {
					mBigImage.downloadImage(mImageUrl);
				}
				
				mTitle = json.getString("TITLE");
				mSeqNo = json.optInt("SEQ", -1);
				// Counts are fetched only after SEQ is stored, because requestCountAll builds its
				// URL from mSeqNo.
				requestCountAll();
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.text_rebirth_item_like:
			if(isLoginCheck()) {
				// The like view's current selected state picks the direction: unselected sends 1,
				// which uses the select-like URL, and selected sends 0, which uses the delete-like
				// URL.
				if(!mImageLike.isSelected()) {
					requestLike(1);
				} else {
					requestLike(0);
				}
			}
			break;
		case R.id.text_rebirth_item_comment:
			gotoCommentActivity();
			break;
		case R.id.text_rebirth_item_share:
			if(isLoginCheck()) {
				// The share item needs both SEQ and title; the image URL may still be null and is
				// passed as is.
				if(mSeqNo != -1 && mTitle != null) {
					ArrayList<ShareItem> list = new ArrayList<ShareItem>();
					list.add(new ShareItem(ShareItem.TYPE.GENRE_REBIRTH,String.valueOf(mSeqNo),mTitle,null,null,mImageUrl));
					NavigationUtils.goto_ShareDialogActivity(mContext, list);
				}
				
			}
			break;
		}
	}
	
	/**
	 * Returns the login state at once. When logged out it also shows an OK/Cancel dialog whose OK
	 * opens the login screen with request code 100 and whose Cancel does nothing, so callers
	 * simply drop the tap.
	 */
	boolean isLoginCheck(){
		boolean isLogin = CNUserDataManager.getInstance().isLogin(mContext);
		if (!isLogin) {
			CommonMessageDialog.show(mContext, mContext.getString(R.string.alert),
					mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
					new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							NavigationUtils.goto_LoginActivity(mContext, 100);
						}

					}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

						@Override
						public void onPopupCancel() {
						}

					});
		}
		return isLogin;
	}
	private void requestLike(int selectedFlag) {
		if(mSeqNo == -1) {
			return;
		}
		if(mLikeListener != null) {
			// The owner is notified before the request is sent, whether or not the request later
			// succeeds.
			mLikeListener.setIsLikeActivity(true);
		}
		JSONObject json = new JSONObject();
		
		// If the put throws, the error is logged and the request still goes out with whatever the
		// object holds.
		try {
			json.put("id", String.valueOf(mSeqNo));
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		String likeUrl = MnetApiSetEx.getInstance().getGenreRebirthIsSelLikeUrl();

		// Any flag other than 0 keeps the select URL; only 0 switches to the delete URL.
		if(selectedFlag == 0){
			likeUrl = MnetApiSetEx.getInstance().getGenreRebirthIsDelLikeUrl();
		}
		
		MnetSimpleRequestorJson mRequestor = null;
		// 1 = POST
		mRequestor = new MnetSimpleRequestorJson(1,json,likeUrl);
		
		mRequestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
				if(data == null) {
					return;
				}
				String resultCode = data.getApiResultCode();
				if(resultCode != null && resultCode.trim().equals("S0000")) {

					// The local state is flipped rather than set from the flag: for example, an
					// unselected view that sent 1 becomes selected and shows the "on" toast. The
					// requestCountAll that follows then overwrites the selected state with the
					// server's LIKE_CHK.
					if(!mImageLike.isSelected()) {
						mImageLike.setSelected(true);
						FavoriteToast.showFavoriteOnToast(getContext());
					} else {
						mImageLike.setSelected(false);
						FavoriteToast.showFavoriteOffToast(getContext());
					}
					requestCountAll();
				}
			}
		});
	}
	
	private void requestCountAll(){
		if(mSeqNo == -1) {
			return;
		}
		// The params map stays empty because the SEQ travels in the URL built by
		// getGenreRebirthCntAll.
		HashMap<String,String> params = new HashMap<>();
		String url = MnetApiSetEx.getInstance().getGenreRebirthCntAll(String.valueOf(mSeqNo));

		MnetSimpleRequestor mRequestor = new MnetSimpleRequestor(Request.Method.GET,params,url);
		
		mRequestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
				if(data == null) {
					return;
				}
				String resultCode = data.getApiResultCode();
				if(resultCode != null && resultCode.trim().equals("S0000")) {
					try {
						JSONObject json = data.getdataJsonObj();
						// optString returns an empty string for a missing key, so absent counts
						// show as blank text instead of throwing.
						String likeCnt = json.optString("LIKE_CNT");
						String likeCheck = json.optString("LIKE_CHK");
						String commentCnt = json.optString("COMMENT_CNT");
						mImageLike.setText(likeCnt);
						mImageComment.setText(commentCnt);
						// Selected is reset first and set again only for a LIKE_CHK that is
						// neither empty nor "0" after trimming: "1" selects, while "0" or a
						// missing key leaves the view unselected.
						mImageLike.setSelected(false);
						if(likeCnt != null && !likeCheck.trim().equals("") && !likeCheck.trim().equals("0")) {
							mImageLike.setSelected(true);
						}
						
					} catch (Exception e) {
						MSMetisLog.e("IndividualListTopLayout","Exception",e);
					}
				}
			}
		});
	}
	
	/**
	 * Opens the comment screen for this entry, passing the entry's image and the review string as
	 * title. A logged-out user gets the login dialog instead, and nothing opens until SEQ is
	 * loaded.
	 */
	private void gotoCommentActivity() {

		if(isLoginCheck()) {
			if(mSeqNo != -1) {
				
				String commentType = CommentType.GENRE_REBIRTH.getType();
				String id = String.valueOf(String.valueOf(mSeqNo));
				String reviewTitle = getResources().getString(R.string.review);

				CommentItem commentItem = new CommentItem.Builder(commentType, id)
						.imgUrl(mImageUrl)
						.title(reviewTitle)
						.build();
				NavigationUtils.goto_CommentActivity(getContext(),commentItem);
			}
		}
	}

	/**
	 * Registered on window attach and unregistered on detach, so count updates reach only views
	 * that are currently attached.
	 */
	private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver = new CommentCountUpdateBroadcastReceiver() {

		@Override
		public void onCommentCountUpdateReceive(Context context, String commentType, String id, int count) {
			// The text is replaced only for a broadcast matching this entry's commentType and id,
			// and only while the comment view is visible.
			if (!CommentType.GENRE_REBIRTH.getType().equals(commentType) || !String.valueOf(mSeqNo).equals(id)) {
				return;
			}
			if (mImageComment != null && mImageComment.getVisibility() == View.VISIBLE) {
				mImageComment.setText(String.valueOf(count));
			}
		}
	};

	/**
	 * Attach and detach pair registration with unregistration, so the receiver does not stay in
	 * LocalBroadcastManager after the view leaves the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterReceiver();
	}

	private void registerReceiver() {
		try {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
			// Only broadcasts with exactly this action string reach the receiver; the sender must
			// use the same action.
			IntentFilter filter = new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE");
			lbm.registerReceiver(mCommentCountUpdateBroadcastReceiver, filter);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	/**
	 * Any exception is logged instead of thrown, so detaching from the window is not interrupted
	 * here.
	 */
	private void unregisterReceiver() {
		try {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
			lbm.unregisterReceiver(mCommentCountUpdateBroadcastReceiver);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	/**
	 * Lets the owner learn that a like request was started from this view.
	 */
	public interface OnLikeListener {
		void setIsLikeActivity(boolean isLikeActivity);
	}
	
}

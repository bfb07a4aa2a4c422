/*
 * Shows an ending-type content page with a cover image, title, bookmark, like and share buttons,
 * and a preview of at most three comments fetched from the comment API. The constructor inflates
 * the layout and starts the comment request at once, so the content id has to be read before that
 * fetch. Comment rows report taps through the adapter's item listener. Like and edit act directly,
 * while delete and report first go through CMDialog prompts whose answers arrive on Handlers, and
 * mItemPosition carries the chosen row between those steps. Each request sends session and referer
 * headers from the SDK adaptor, and on success it updates the adapter in place or reloads the
 * preview.
 */
package com.cj.enm.chmadi.lib.contents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.base.OnContentIdCallBackListener;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingCommentListRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingDeleteCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingLikeCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingModifyCommentRs;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingCommentListItem;
import com.cj.enm.chmadi.lib.layer.CMCommentListLayerActivity;
import com.cj.enm.chmadi.lib.layer.CMModifyCommentLayerActivity;
import com.cj.enm.chmadi.lib.layer.CMRecommentListLayerActivity;
import com.cj.enm.chmadi.lib.layer.adapter.CMCommentAdapter;
import com.cj.enm.chmadi.lib.layer.adapter.OnCommentItemClickListener;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.popup.ShareDialog;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the comment adapter, so every position it receives indexes into
 * mItems, the list the adapter was built from.
 */
public class CMEndingTypeView extends CMBaseView implements OnCommentItemClickListener {

	private CMCommentAdapter mCommentAdapter;
	/**
	 * Rebuilt on each comment fetch. Positions held in mItemPosition are only meaningful against
	 * the list that was current when the row was tapped.
	 */
	private ArrayList<CMPTEndingCommentListItem> mItems;
	
	private ListView mLvEndingComment;
	private LinearLayout mBtnCommentMore, mBtnBookmark, mBtnLike, mLlMore, mLlNoComent;
	private ImageView mIvBookmark;
	
	private CMNetworkImageView mMainThumbnail;
	private TextView mTvLikeCount, mTvGotoComment;

	private CMTextView mTvTitle;

	private ImageView mIvPlayerDumy;
	private ImageView mShareBtn;
	
	/**
	 * Copied from the content item in setView. It is used to build the comment URLs, so it must be
	 * set before showView triggers the first request.
	 */
	private String mContentId;
	/**
	 * Set to "L" in showView and reused when the list reloads after a delete, so a reload keeps
	 * the same order.
	 */
	private String mOrderType;
	/**
	 * Row chosen for a delete or report. It is written when the row is tapped and read later, when
	 * the dialog's OK message reaches a handler.
	 */
	private int mItemPosition;
	/**
	 * Index of the reason picked in the report dialog. It is mapped to a report type code in
	 * mHandlerReportSend.
	 */
	private int mReportPosition;
	
	/**
	 * Shared by the delete confirm, report confirm and like result popups. Only the most recently
	 * shown one is tracked for dismissal.
	 */
	private CMDialog mCommonDialog = null;	
	private CMDialog mReportDialog = null;
	
	/**
	 * mType and mReportText together form the body of the report request.
	 */
	private String mType="";
	private String mReportText="";
	
	public CMEndingTypeView(Context context, CMPTContentItem item) {
		super(context, item);
		
		// setView inflates the layout and ends by calling showView, so building this view already
		// starts the network fetch.
		setView();
	}

	@Override
	protected void setView() {
		// Inflating with this view as the parent attaches the layout to it. That is why
		// findViewById on this view, used for the share button below, reaches the same widgets as
		// mRootView.
		mRootView = LayoutInflater.from(mContext).inflate( R.layout.cm_layout_pt_type_ending, this);
		
		mLvEndingComment = (ListView) mRootView.findViewById(R.id.lv_ending_comment);
		mBtnCommentMore = (LinearLayout) mRootView.findViewById(R.id.btn_comment_more);
		mTvGotoComment = (TextView)mRootView.findViewById(R.id.tv_goto_comment);
		
		mIvBookmark = (ImageView)mRootView.findViewById(R.id.iv_bookmark);
		mBtnBookmark = (LinearLayout)mRootView.findViewById(R.id.btn_bookmark);
		
		mLlMore = (LinearLayout)mRootView.findViewById(R.id.ll_more);
		mLlNoComent = (LinearLayout)mRootView.findViewById(R.id.ll_no_comment);
		
		mBtnLike = (LinearLayout) mRootView.findViewById(R.id.like_layout);
		
		mTvLikeCount = (TextView) mRootView.findViewById(R.id.tv_like_count);
		
		mMainThumbnail = (CMNetworkImageView)mRootView.findViewById(R.id.iv_main_thumbnail);
		
		mTvTitle = (CMTextView) mRootView.findViewById(R.id.tv_title);
		
		// Must run before showView, because requestGetComment puts mContentId into its URL.
		mContentId = mContent.getContentId();
		
		mBtnBookmark.setOnClickListener(mOnClickListener);
		mBtnLike.setOnClickListener(mOnClickListener);		
		
		mBtnCommentMore.setOnClickListener(mOnClickListener);
		mTvGotoComment.setOnClickListener(mOnClickListener);
				
		mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);		
		// The placeholder image is shown only when the SDK reports a player screen. Otherwise it
		// is removed from layout with GONE.
		if (CMSDK.getInstance().isPlayerScreen()) {
			mIvPlayerDumy.setVisibility(View.VISIBLE);
		} else {
			mIvPlayerDumy.setVisibility(View.GONE);
		}
		
		mShareBtn = (ImageView) findViewById(R.id.btn_share);
		mShareBtn.setOnClickListener(mOnClickListener);
		
		// Loads data only after every widget lookup and listener above is in place, since showView
		// writes into those widgets.
		showView();
	}
	
	@Override
	protected void setPanel() {
		
	}
	
	@Override
	protected void showView() {
		// The initial order value is also kept in mOrderType, so a reload after a delete asks for
		// the same ordering.
		mOrderType = "L";
		
		setIconStatus();		
		requestGetComment(mOrderType);
		
		mMainThumbnail.downloadContentImageFixResize(mContent.getCoverUrl(), CMNetworkImageView.ViewMode.CENTER_CROP);
		mTvTitle.setText(mContent.getTitle());
		// Repeats the like count written by setIconStatus; both read it from the shared content
		// info.
		mTvLikeCount.setText(mContentInfoListener.getContentInfo().getLikeCnt());
	}
	
	 @Override
    public void OnCommentLikeClick(int position) {
		// Guests are sent to the login prompt. Logged-in users toggle the like, and the row index
		// is passed as a string so the callback can find the adapter item again.
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
			requestDoLikeComment(mItems.get(position).getCommentId(), mItems.get(position).getLikeCount(), String.valueOf(position));
		} else {
			showGoToLoginDialog();		
		}
	}

	 @Override
	public void OnReCommentClick(int position) {
		// Opens the replies layer with the parent comment's fields as extras. The result comes
		// back to the hosting Activity under the recomment request code, which assumes mContext is
		// an Activity.
		Intent intent = new Intent(mContext, CMRecommentListLayerActivity.class);
		intent.putExtra("parent_comment_text", mItems.get(position).getCommentText());
		intent.putExtra("parent_comment_id", mItems.get(position).getCommentId());
		intent.putExtra("parent_content_id", mItems.get(position).getContentId());
		intent.putExtra("parent_user_photo", mItems.get(position).getUserPhoto()); 
		intent.putExtra("parent_user_name", mItems.get(position).getUserName()); 
		intent.putExtra("parent_create_dt", mItems.get(position).getCreateDt()); 
		intent.putExtra("parent_is_sns_shares", mItems.get(position).getIssnsShares()); 
		((Activity) mContext).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_ENDING_RECOMMENT);
	}

	@Override
    public void OnCommentDeleteClick(int position) {
		// The index is saved first because the confirm dialog answers later, on
		// mHandlerDelComment, which reads mItemPosition.
		mItemPosition = position;
		mCommonDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.cm_string_ending_del), getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel), mHandlerDelComment);			
	}

	 @Override
	public void OnCommentEditClick(int position) {
		// The position is passed as a string extra, so it can later be handed back to
		// requestModifyComment, which parses it with Integer.parseInt.
		Intent intent = new Intent(mContext, CMModifyCommentLayerActivity.class);				
		intent.putExtra("content", mItems.get(position).getCommentText());
		intent.putExtra("is_sns_share", mItems.get(position).getIssnsShares());
		intent.putExtra("comment_id", mItems.get(position).getCommentId());
		intent.putExtra("position", ""+position);
		((Activity) mContext).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_MODIFY_COMMENT);
	}
	 
	 @Override
    public void OnCommentReportClick(int position) {
		// The row is stored before the report dialog opens, so both report handlers read the same
		// comment id when the report is finally sent.
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
			mItemPosition = position;
			mReportDialog = CMDialog.showReportDialog(mContext, mHandlerReport);
		} else {
			showGoToLoginDialog();		
		}
		
	}
	
	/**
	 * 북마크 , 좋아요, 더보기 클릭 이벤트  
	 */
 	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The click is ignored whenever Utils.isClicking() returns true, which throttles
			// repeated taps on any of these buttons.
			if (!Utils.isClicking()) {
				if (v.getId() == mBtnBookmark.getId()) {
					if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
						// The current keep flag decides the action. "Y" sends a delete, and any
						// other value, including null, sends an insert. The results go to a
						// listener that does nothing.
						if ("Y".equals(mContentInfoListener.getContentInfo().getKeepYn())) {
							requestBookMarkDelete(mContentInfoListener.getContentInfo().getContentId(), mOnContentIdCallBackListener);//delete
						} else {
							requestBookMarkInsert(mContentInfoListener.getContentInfo().getContentId(), mOnContentIdCallBackListener);//insert
						}
					} else {
						showGoToLoginDialog();		
					}
				} else if (v.getId() == mBtnLike.getId()) {
					if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
						// Same toggle rule as the bookmark: "Y" removes the like and anything else
						// adds it.
						if ("Y".equals(mContentInfoListener.getContentInfo().getLikeYn())) {
							requestLikeDelete(mContentInfoListener.getContentInfo().getContentId(), mOnContentIdCallBackListener); //delete
						} else {
							requestLikeInsert(mContentInfoListener.getContentInfo().getContentId(), mOnContentIdCallBackListener); //insert
						}
					} else {
						showGoToLoginDialog();		
					}
				} else if (v.getId() == mBtnCommentMore.getId()) {
					// The more button and the go-to-comment text open the same comment layer with
					// the same extras. The only difference is that the text path also sets
					// noComment to true.
					Intent intent = new Intent(mContext, CMCommentListLayerActivity.class);		
					intent.putExtra("contentId", mContentInfoListener.getContentInfo().getContentId());
					intent.putExtra("title", mContentInfoListener.getContentInfo().getTitle());
					intent.putExtra("thumbnailUrl", mContentInfoListener.getContentInfo().getThumbnailUrl());
					((Activity) mContext).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_ENDING_COMMENT);
				} else if (v.getId() == mTvGotoComment.getId()) {
					Intent intent = new Intent(mContext, CMCommentListLayerActivity.class);		
					intent.putExtra("contentId", mContentInfoListener.getContentInfo().getContentId());
					intent.putExtra("title", mContentInfoListener.getContentInfo().getTitle());
					intent.putExtra("thumbnailUrl", mContentInfoListener.getContentInfo().getThumbnailUrl());
					intent.putExtra("noComment", true);
					((Activity) mContext).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_ENDING_COMMENT);
				} else if (v.getId() == mShareBtn.getId()) {
					// Sharing also requires login. The dialog is given the shared content info
					// object directly.
					if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
						CMPTContentInfo item = mContentInfoListener.getContentInfo();
						ShareDialog shareDialog = new ShareDialog(mContext, item);
						shareDialog.show();
					} else {
						showGoToLoginDialog();
					}
				}
			}
		}

	};
	
	/**
	 * 댓글 삭제 핸들러
	 */
 	private final Handler mHandlerDelComment = new Handler() {

		// Created on the thread that builds this view, so dialog results are handled on that
		// thread's looper.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null ) {
					mCommonDialog.dismiss();
				}
				break;
			case CMDialog.RESULT_OK:
				// The delete is sent before the dialog is dismissed. mItemPosition is the row
				// saved in OnCommentDeleteClick.
				requestDeleteComment(mItems.get(mItemPosition).getCommentId());
				if (mCommonDialog != null) {
					mCommonDialog.dismiss();
				}
				break;
			}
		}

	};
	
	/**
	 * 신고 레이어 핸들러
	 */
 	private final Handler mHandlerReport = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mReportDialog != null) {
					mReportDialog.dismiss();
				}
				break;

			case CMDialog.RESULT_OK:
				// The report dialog sends the chosen reason index in msg.obj and the typed text
				// under "report". Both are stored before the confirmation dialog opens, because
				// that dialog's handler reads them.
				mReportPosition = (Integer) msg.obj;
				mReportText = msg.getData().getString("report");
				
				mCommonDialog = CMDialog.showCommonDialog(mContext,
						getResources().getString(R.string.cm_string_ending_report),
						getResources().getString(R.string.cm_string_common_ok),
						getResources().getString(R.string.cm_string_common_cancel),
						mHandlerReportSend);
				break;
			}
		}

	};
	
	
	/**
	 * 신고전송 핸들러
	 */
 	private final Handler mHandlerReportSend = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null ) {
					mCommonDialog.dismiss();
				}
				break;
			case CMDialog.RESULT_OK:
				// Maps reason index 0 to 6 onto type codes R1 to R7 and replaces mReportText with
				// the matching localized reason. For example, index 2 sends R3 with the third
				// reason string. Index 7 sets R8 and keeps the text the user entered in the report
				// dialog.
				if (mReportPosition == 0) {
					mType = "R1";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_one);
				} else if  (mReportPosition == 1) {
					mType = "R2";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_two);
				} else if  (mReportPosition == 2) {
					mType = "R3";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_three);
				} else if  (mReportPosition == 3) {
					mType = "R4";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_four);
				} else if  (mReportPosition == 4) {
					mType = "R5";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_five);
				} else if  (mReportPosition == 5) {
					mType = "R6";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_six);
				} else if  (mReportPosition == 6) {
					mType = "R7";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_seven);
				} else if  (mReportPosition == 7) {
					mType = "R8";
				}
				
				// After sending, both the confirm dialog and the report dialog are dismissed, so
				// the user returns to the page.
				requestReportComment(mItems.get(mItemPosition).getCommentId(), mType, mReportText);
				if (mCommonDialog != null) {
					mCommonDialog.dismiss();
				}
				
				if (mReportDialog != null) {
					mReportDialog.dismiss();
				}
				break;
			}
		}

	};
	
	/**
	 * 좋아요 핸들러
	 */
 	private final Handler mHandlerCommonOneButtonPopup = new Handler() {

		// Used for the one-button popups shown after a comment like changes. Either result only
		// dismisses the dialog.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null ) {
					mCommonDialog.dismiss();
				}
				break;
				
			case CMDialog.RESULT_OK:
				if (mCommonDialog != null) {
					mCommonDialog.dismiss();
				}
				break;
			}
		}

	};
	
	/**
	 * 좋아요 업데이트 
	 * @param commentId
	 * @param likeCount
	 * @param position
	 */
	public void requestDoLikeComment(String commentId, final String likeCount, final String position) {

        // The comment id is appended to the like endpoint, and the GET is sent with an empty
        // parameter map.
        String url = Constant.CM_PT_COMMENT_LIKE + commentId;

        Map<String, String> params = new HashMap<String, String>();

        CMBaseRequest<CMPTEndingLikeCommentRs> req = new CMBaseRequest<CMPTEndingLikeCommentRs>() {

            @Override
            public void onResult(CMPTEndingLikeCommentRs obj) {
            	int likeCountInt = 0;
				// The item is found again through the adapter using the row index passed as a
				// string. The server's likeCount field is read as a state flag rather than a
				// total.
				CMPTEndingCommentListItem selectedItem = (CMPTEndingCommentListItem) mCommentAdapter.getItem(Integer.parseInt(position));
				if ("1".equals(obj.getData().getLikeCount())){
					// The new count is worked out locally from the count shown when the user
					// tapped. For example, a shown count of "5" becomes 6 when the server answers
					// "1" and 4 when it answers "0".
					likeCountInt = Integer.parseInt(likeCount);
					likeCountInt = likeCountInt + 1;
					
					selectedItem.setLikeChk("Y");
					
					mCommonDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.cm_string_ending_do_like), getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);	
					
				} else if ("0".equals(obj.getData().getLikeCount())){
					likeCountInt = Integer.parseInt(likeCount);
					likeCountInt = likeCountInt - 1;
					
					selectedItem.setLikeChk("N");
					
					mCommonDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.cm_string_ending_cancel_like), getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);		
				}
				// Updates the existing item object in place, then notifies the adapter so the row
				// redraws with the new count and like state.
				selectedItem.setLikeCount(String.valueOf(likeCountInt));				
				mCommentAdapter.notifyDataSetChanged();					
				hideProgressDialog();
            }

            @Override
            public void onError(ResponseError error) {
            	showGoToNoNetworkDialog(false, error);
            	hideProgressDialog();
            }

        };

        req.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		req.addHeader("ureferer",  CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        req.doGet(url, params);
    }

	
	/**
	 * 종영 좋아요 아이콘 상태 변경
	 */
	public void setIconStatus() {	
		// Keep "Y" selects the highlighted bookmark icon. Like "Y" switches the like button
		// background. Any other value shows the normal state.
		if ("Y".equals(mContentInfoListener.getContentInfo().getKeepYn())) {
			mIvBookmark.setBackgroundResource(R.drawable.view_bookmark_ic_sel);
		} else {
			mIvBookmark.setBackgroundResource(R.drawable.view_bookmark_ic_nor);
		}
		if ("Y".equals(mContentInfoListener.getContentInfo().getLikeYn())) {
			mBtnLike.setBackgroundResource(R.drawable.player_video_like);	
		} else {
			mBtnLike.setBackgroundResource(R.drawable.player_video_dislike);
		}	
		mTvLikeCount.setText(mContentInfoListener.getContentInfo().getLikeCnt());
	}
	
	
	public void requestGetComment(String orderBy) {
	    // The path segment joins a fixed prefix, the content id and "/page". The query always asks
	    // for page 1 with three items, using the given order.
	    String userId = "chmadi-cont-"+mContentId+"/page";
        String url = Constant.CM_PT_COMMENT + userId;

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderby", orderBy);
        params.put("page_num", "1");
        params.put("page_size", "3");
        
        CMBaseRequest<CMPTEndingCommentListRs> req = new CMBaseRequest<CMPTEndingCommentListRs>() {
            @Override
            public void onResult(CMPTEndingCommentListRs resultObject) { 
            	
            	// A new list replaces mItems on every response, even when the server returns
            	// nothing.
            	mItems = new ArrayList<CMPTEndingCommentListItem>();
            	if (resultObject != null ) {
            		// Null entries are skipped, and the loop stops once three items are kept. For
            		// example, a page of [a, null, b, c] keeps a, b and c.
            		if(resultObject.getData() != null&&resultObject.getData().size() > 0){
            			for (int i = 0; i < resultObject.getData().size(); i++) {
            				if (resultObject.getData().get(i) != null) {
            					mItems.add(resultObject.getData().get(i));
            					if(mItems.size() >= 3){
            						break;
            					}			
            				}
            			}			
            			// The adapter is rebuilt and reattached only when at least one item was
            			// kept. It registers this view so row taps reach the callbacks above.
            			if (mItems.size() > 0){					
                        	mCommentAdapter = new CMCommentAdapter(mContext, mItems, "ENDING_COMMENT");
                        	mCommentAdapter.setOnCommentItemClickListener(CMEndingTypeView.this);
                 			mLvEndingComment.setAdapter(mCommentAdapter);
            			}		
                		mLlNoComent.setVisibility(View.GONE);
                		mLlMore.setVisibility(View.VISIBLE);
                		mLvEndingComment.setVisibility(View.VISIBLE);
            		}else{
            			// If the data list is null or empty, the no-comment panel replaces the
            			// list and the more row. If the whole response is null, visibility is left
            			// as it was.
            			mLlNoComent.setVisibility(View.VISIBLE);
                		mLlMore.setVisibility(View.GONE);
                		mLvEndingComment.setVisibility(View.GONE);
            		}
            	} 
            	hideProgressDialog();
            }

            public void onError(ResponseError error) {
            	showGoToNoNetworkDialog(false, error);
            	hideProgressDialog();
            }
        };

        req.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        req.addHeader("ureferer",  CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        req.doGet(url, params);
	}
		
	
	/**
	 * 댓글 수정
	 * @param content
	 * @param isSnsShare
	 * @param commentId
	 * @param position
	 */
	public void requestModifyComment(final String content, String isSnsShare, String commentId,  final String position) {
		// Posts the new text as JSON, together with the share flag and platform code M1, to the
		// update URL built from the content id and comment id.
		showProgressDialog();

        String userId = "chmadi-cont-"+mContentId+"/";
        String url = Constant.CM_PT_COMMENT_UPDATE + userId +commentId;
        
        JSONObject jsonObj = new JSONObject();
		// If building the JSON fails, the error is only logged and the request is still sent with
		// whatever fields were added.
		try {
			jsonObj.put("comment_text", content);
			jsonObj.put("issnsshares", isSnsShare);
			jsonObj.put("platform_code", "M1");
		} catch (JSONException e) {
			CMLog.e("Ending requestModifyComment", e);
		}

        CMBaseRequest<CMPTEndingModifyCommentRs> req = new CMBaseRequest<CMPTEndingModifyCommentRs>() {

            @Override
            public void onResult(CMPTEndingModifyCommentRs obj) {
				// On success, only the text of the matching adapter item changes locally; nothing
				// is fetched again. position is the string passed through the edit intent.
				CMPTEndingCommentListItem selectedItem = (CMPTEndingCommentListItem) mCommentAdapter.getItem(Integer.parseInt(position));
				selectedItem.setCommentText(content);
				mCommentAdapter.notifyDataSetChanged();							
				hideProgressDialog();
            }

            @Override
            public void onError(ResponseError error) {
            	showGoToNoNetworkDialog(false, error);
            	hideProgressDialog();
            }

        };

        req.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		req.addHeader("ureferer",  CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        req.doJsonPost(url, jsonObj);
    }
	
	
	/**
	 * 댓글 삭제
	 * @param commentId
	 */
	public void requestDeleteComment(String commentId) {
		showProgressDialog();

        // Deletion is a GET to the delete endpoint with the content id and comment id in the path.
        String userId = "chmadi-cont-"+mContentId+"/";
        String url = Constant.CM_PT_COMMENT_DELETE + userId +commentId;
        
        Map<String, String> params = new HashMap<String, String>();

        CMBaseRequest<CMPTEndingDeleteCommentRs> req = new CMBaseRequest<CMPTEndingDeleteCommentRs>() {

            @Override
            public void onResult(CMPTEndingDeleteCommentRs obj) {
            	// Instead of removing the row locally, the first three comments are fetched again
            	// with the same order, so the preview fills back up from the server.
            	requestGetComment(mOrderType);
            	hideProgressDialog();
            }

            @Override
            public void onError(ResponseError error) {
            	showGoToNoNetworkDialog(false, error);
            	hideProgressDialog();
            }

        };

        req.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		req.addHeader("ureferer",  CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        req.doGet(url, params);
    }
	
	
	/**
	 * 댓글 신고
	 * @param commentId
	 * @param type
	 * @param comment
	 */
	public void requestReportComment(String commentId, String type, String comment) {
		showProgressDialog();

        String userId = "chmadi-cont-"+mContentId+"/";
        String url = Constant.CM_PT_COMMENT_REPORT + userId +commentId;

        // The report body carries the type code, the reason text and the user's gm code from the
        // SDK adaptor.
        JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("reportType", type);
			jsonObj.put("reportDesc", comment);
			jsonObj.put("report_gmcode", CMSDK.getInstance().getAdaptor().getGmCode(mContext));
		} catch (JSONException e) {
			CMLog.e("Ending requestReportComment", e);
		}

        CMBaseRequest<CMBaseData> req = new CMBaseRequest<CMBaseData>() {

            @Override
            public void onResult(CMBaseData obj) {				
				// Only the progress dialog is hidden; the comment list is not changed after a
				// report.
				hideProgressDialog();
            }

            @Override
            public void onError(ResponseError error) {
            	showGoToNoNetworkDialog(false, error);
            	hideProgressDialog();
            }

        };

        req.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		req.addHeader("ureferer",  CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        req.doJsonPost(url, jsonObj);
    }

	
	/**
	 * 디폴트 북마크 id
	 */
	private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {

		@Override
		public void onResult(String id) {

		}

		@Override
		public void onError(String error) {
			
		}
	};
}

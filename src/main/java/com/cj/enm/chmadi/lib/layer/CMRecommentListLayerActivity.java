/*
 * Shows the replies under one parent comment and lets a logged-in user post, like, delete and
 * report them. onCreate fills a header from the parent comment's values in the launching Intent,
 * wires the tabs, send box and scroll listener, then loads the first page through
 * requestGetComment. Actions that need confirmation open a CMDialog, and its OK or cancel result
 * comes back as a Message to one of the Handler fields, which then calls the matching request
 * method. Delete and report first store the row index in mItemPosition so the handler can find the
 * comment later. After a reply is posted, the list reloads from page 1, and onBackPressed returns
 * the new total count and the parent comment id as the activity result.
 */
package com.cj.enm.chmadi.lib.layer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseActivity;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingCommentListRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingDeleteCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingInputCommentRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTEndingLikeCommentRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTEndingCommentListItem;
import com.cj.enm.chmadi.lib.layer.adapter.CMCommentAdapter;
import com.cj.enm.chmadi.lib.layer.adapter.OnCommentItemClickListener;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMCircleImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CMRecommentListLayerActivity extends CMBaseActivity implements OnCommentItemClickListener{
	private ImageView mIvClose, mBtnSend, mIvRecent, mIvLike;
	private CMCircleImageView mIvParentThubnail;
	private TextView mTvParentName, mTvParentDate, mTvParentSns, mTvLike, mTvRecent;
	private CMTextView mTvParentContent;
	private EditText mEvContent;
	private ListView mLvComment;
	private LinearLayout mBtnLike, mBtnRecent;
	
	/**
	 * mOrderType is "L" or "R", set by the two sort tabs. The page numbers are kept as strings and
	 * passed through Integer.parseInt when compared, so the server's page values must be numeric
	 * text. mTotalPage starts at "0", so no page counts as remaining until a result arrives.
	 */
	private String mOrderType = "L", mNowPage = "1", mTotalPage = "0", mParentCommentText, mParentCommentId, mParentContentId
	, mParentUserPhoto, mParentUserName, mParentCreateDt, mContent, mParentIsSnsShares;
	private ArrayList<CMPTEndingCommentListItem> mItems;
	private CMCommentAdapter mAdapter;
	/**
	 * Paging guard. It starts true so scrolling cannot request a page before the first load.
	 * onResult clears it only when more pages remain, and onScroll sets it again before asking for
	 * the next page, so only one page request is in flight at a time.
	 */
	private boolean mLockListView = true;
	/**
	 * Index of the row picked for delete or report. It is read later by mHandlerDelComment and
	 * mHandlerReportSend when the user confirms.
	 */
	private int mItemPosition;
	
	private CMDialog mCommonDialog = null, mReportDialog = null;
	
/**
 * Handles the delete confirmation. OK sends the delete for the comment at mItemPosition and then
 * closes the dialog. Cancel only closes it.
 */
private final Handler mHandlerDelComment = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				
				break;
			
			case CMDialog.RESULT_OK:
				requestDeleteComment(mItems.get(mItemPosition).getCommentId());
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				break;
			}
		}
	};
	
	private int mReportPosition;
	/**
	 * Handles the report-reason dialog. On OK it reads the chosen reason index from msg.obj, which
	 * must be an Integer for the cast to work, and text from the "report" bundle entry. It then
	 * opens a second confirmation dialog whose answer goes to mHandlerReportSend. That dialog is
	 * stored in mCommonDialog, so mReportDialog stays open behind it until the send handler closes
	 * both.
	 */
	private final Handler mHandlerReport = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mReportDialog != null)
					mReportDialog.dismiss();
				
				break;
			
			case CMDialog.RESULT_OK:
				mReportPosition = (Integer) msg.obj;
				mReportText = msg.getData().getString("report");
				mCommonDialog = CMDialog.showCommonDialog(CMRecommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_report)
						, getResources().getString(R.string.cm_string_common_ok) , getResources().getString(R.string.cm_string_common_cancel), mHandlerReportSend);
				break;
			}
		}
	};
	
	/**
	 * mType and mReportText are shared between the report handlers and keep their last values
	 * between reports. mTotalCnt holds the server's reply count and is returned on back press.
	 * mIsCheckMod is set only after a successful post.
	 */
	private String mType = "", mReportText = "", mTotalCnt = "";
	private boolean mIsCheckMod = false;
	/**
	 * Turns the chosen reason index into a report type and text. Index 0 to 6 gives "R1" to "R7"
	 * with the matching localized reason; for example, index 2 gives "R3" with the third reason
	 * string. Index 7 gives "R8" and keeps the text that arrived from the reason dialog. Any other
	 * index leaves mType as it was from the previous report.
	 */
	private final Handler mHandlerReportSend = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				
				break;
			
			case CMDialog.RESULT_OK:
				if (mReportPosition == 0) {
					mType = "R1";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_one);
				} else if (mReportPosition == 1) {	
					mType = "R2";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_two);
				} else if (mReportPosition == 2) {
					mType = "R3";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_three);
				} else if (mReportPosition == 3) {
					mType = "R4";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_four);
				} else if (mReportPosition == 4) {
					mType = "R5";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_five);
				} else if (mReportPosition == 5) {
					mType = "R6";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_six);
				} else if (mReportPosition == 6) {
					mType = "R7";
					mReportText = getResources().getString(R.string.cm_string_ending_report_reason_seven);
				} else if (mReportPosition == 7) {
					mType = "R8";
				}
				
				// The report targets the row stored by OnCommentReportClick. Both the confirmation
				// dialog and the reason dialog are closed afterwards.
				requestReportComment(mItems.get(mItemPosition).getCommentId(), mType, mReportText);
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				if (mReportDialog != null)
					mReportDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Handles the confirmation before posting. OK posts the text that was captured in mContent
	 * when send was tapped.
	 */
	private final Handler mHandlerSend = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				
				break;
			
			case CMDialog.RESULT_OK:
				requestInputComment();
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Used by popups that only give information, so both results just close the dialog.
	 */
	private final Handler mHandlerCommonOneButtonPopup = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_CANCEL:
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				
				break;
			
			case CMDialog.RESULT_OK:
				if (mCommonDialog != null)
					mCommonDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Left empty; all view setup happens in onCreate.
	 */
	protected void setView() {
	}

	protected void showView() {
	}
	
	/**
	 * The result is set before super.onBackPressed() finishes the activity, so the caller receives
	 * it. The close button calls finish() directly and so does not set this result. The flag is
	 * cleared after use.
	 */
	@Override
	public void onBackPressed() {
		if (mIsCheckMod) {
			Intent intent = getIntent();
			intent.putExtra("totalCnt", mTotalCnt);
			intent.putExtra("commentId", mParentCommentId);
			setResult(RESULT_OK, intent);
			mIsCheckMod = false;
		}
		
		super.onBackPressed();
		// Called after the back handling so the slide-down exit animation replaces the default
		// one.
		overridePendingTransition(R.anim.cm_comment_activity_slide_in_down, R.anim.cm_comment_activity_slide_out_down);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Slide-up entry animation, which pairs with the slide-down exit in onBackPressed.
		overridePendingTransition(R.anim.cm_comment_activity_slide_in_up, R.anim.cm_comment_activity_slide_out_up);
		setContentView(R.layout.cm_layout_activity_recomment);
		
		mIvClose = (ImageView) findViewById(R.id.iv_close);
		mIvParentThubnail = (CMCircleImageView) findViewById(R.id.iv_parent_thumbnail);
		mTvParentName = (TextView) findViewById(R.id.tv_parent_name);
		mTvParentDate = (TextView) findViewById(R.id.tv_parent_date);
		mTvParentSns = (TextView) findViewById(R.id.tv_parent_sns);
		mTvParentContent = (CMTextView) findViewById(R.id.tv_parent_content);
		mBtnSend = (ImageView) findViewById(R.id.iv_send);
		mEvContent = (EditText) findViewById(R.id.ev_content);
		mBtnLike = (LinearLayout) findViewById(R.id.btn_like);
		mBtnRecent = (LinearLayout) findViewById(R.id.btn_recent);
		mIvRecent = (ImageView) findViewById(R.id.iv_recent);
		mIvLike = (ImageView) findViewById(R.id.iv_like);
		mTvLike = (TextView) findViewById(R.id.tv_like);
		mTvRecent = (TextView) findViewById(R.id.tv_recent);
		mLvComment = (ListView) findViewById(R.id.lv_comment);
		
		// All header values come from these extras. parent_create_dt must be present and at least
		// three characters long, because the header trims its end with substring; a null value
		// would throw a NullPointerException.
		Intent intent = getIntent();
		mParentCommentText = intent.getStringExtra("parent_comment_text");
		mParentCommentId = intent.getStringExtra("parent_comment_id");
		mParentContentId = intent.getStringExtra("parent_content_id");
		mParentUserPhoto = intent.getStringExtra("parent_user_photo");
		mParentUserName = intent.getStringExtra("parent_user_name");
		mParentCreateDt = intent.getStringExtra("parent_create_dt");
		mParentIsSnsShares = intent.getStringExtra("parent_is_sns_shares");
		
		int width = getResources().getDimensionPixelSize(R.dimen.item_comment_image_view_thumbnail_width);
		int height = getResources().getDimensionPixelSize(R.dimen.item_comment_image_view_thumbnail_height);
		// A photo URL is loaded through Picasso into mTarget, and a failed load falls back to the
		// default profile image. mTarget is held in a field so the Target stays reachable until
		// the load completes. Without a URL, the default image is set at once.
		if (!Utils.isStringEmpty(mParentUserPhoto)) {
			Picasso.with(this)
					.load(mParentUserPhoto)
					.error(getResources().getDrawable(R.drawable.chm_base_profile))
					.into(mTarget);
		} else {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.chm_base_profile);
			mIvParentThubnail.setImageBitmap(bitmapDrawable.getBitmap());
		}
			
		mTvParentContent.setText(mParentCommentText);
		mTvParentName.setText(mParentUserName);
		// drops the trailing seconds part of the date
		mTvParentDate.setText(mParentCreateDt.substring(0 ,mParentCreateDt.length() - 3));
		
		// The Like tab switches the sort to "L", highlights itself, dims the Recent tab and
		// reloads from page 1. Taps are ignored while Utils.isClicking() returns true. The Recent
		// tab below mirrors this with "R".
		mBtnLike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utils.isClicking()) {
					mOrderType = "L";
					mIvLike.setVisibility(View.VISIBLE);
					mIvRecent.setVisibility(View.GONE);
					mTvLike.setTextColor(getResources().getColor(R.color.cm_color_13));
					mTvRecent.setTextColor(getResources().getColor(R.color.cm_color_42));
					requestGetComment(mOrderType, false);
				}
			}
		});
		
		mBtnRecent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utils.isClicking()) {
					mOrderType = "R";
					mIvLike.setVisibility(View.GONE);
					mIvRecent.setVisibility(View.VISIBLE);
					mTvLike.setTextColor(getResources().getColor(R.color.cm_color_42));
					mTvRecent.setTextColor(getResources().getColor(R.color.cm_color_13));
					requestGetComment(mOrderType, false);
				}
			}
		});
		
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utils.isClicking()) {
					// Posting requires login; without it the login prompt is shown instead. The
					// text is captured into mContent now, and requestInputComment sends it only
					// after the user confirms. Empty text shows a one-button notice instead of the
					// confirmation.
					if (CMSDK.getInstance().getAdaptor().isLoginStatus(CMRecommentListLayerActivity.this)) {
						mContent = mEvContent.getText().toString();
						if (!mContent.isEmpty())
							mCommonDialog = CMDialog.showCommonDialog(CMRecommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_input)
									, getResources().getString(R.string.cm_string_common_ok) , getResources().getString(R.string.cm_string_common_cancel), mHandlerSend);
						else
							mCommonDialog = CMDialog.showCommonDialog(CMRecommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_empty)
									, getResources().getString(R.string.cm_string_common_ok) , null, mHandlerCommonOneButtonPopup);
					} else {
						showGoToNoFinishLoginDialog();
					}
				}
			}
		});
		
		mIvClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!Utils.isClicking()) {
					finish();
				}
			}
		});
		
		// Switches the send button between its on and off images as the box gains or loses text.
		mEvContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!mEvContent.getText().toString().isEmpty())
					mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_on);
				else
					mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_off);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) { }
		});
		
		mLvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True once the last visible row reaches the end of the list. For example, with 24
				// rows and 8 visible, the condition first holds at firstVisibleItem 16 (16 >= 24 -
				// 8). The totalItemCount check stops this from firing while the list is still
				// empty.
				if(firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
					if(!mLockListView) {
						mLockListView = true;
						// The page number is increased before the request. onResult then replaces
						// it with the server's page number when one is returned.
						mNowPage = String.valueOf(Integer.parseInt(mNowPage) + 1);
						requestGetComment(mOrderType, true);
					}
				}
			}
		});
		
		// First load, using the default "L" sort.
		requestGetComment(mOrderType, false);
	}
	
	@Override
	public void OnCommentLikeClick(int position) {
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(this)) {
			requestDoLike(mItems.get(position).getCommentId(), mItems.get(position).getLikeCount(), String.valueOf(position));
		} else {
			showGoToNoFinishLoginDialog();
		}
	}
	
	@Override
	public void OnCommentEditClick(int position) {
		
	}
	
	@Override
	public void OnCommentDeleteClick(int position) {
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(this)) {
			mItemPosition = position;
			mCommonDialog = CMDialog.showCommonDialog(CMRecommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_del)
					, getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel), mHandlerDelComment);
		} else {
			showGoToNoFinishLoginDialog();
		}
	}
	
	@Override
	public void OnCommentReportClick(int position) {
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(this)) {
			mItemPosition = position;
			mReportDialog = CMDialog.showReportDialog(CMRecommentListLayerActivity.this, mHandlerReport);
		} else {
			showGoToNoFinishLoginDialog();
		}
	}
	
	@Override
	public void OnReCommentClick(int position) {
		
	}

	public void requestGetComment(String sortType, final boolean paging) {
		showProgressDialog();
		// A fresh load asks for page 1. A new list is made only for a fresh load, once its
		// result arrives, so rows on screen keep indexing the list the adapter holds. When paging,
		// rows are appended to the same list the adapter already holds, so mItems must not be
		// replaced during paging.
		if (!paging) {
			mNowPage = "1";
		}
		
		// Replies are fetched under the parent comment's id, 24 per page, in the given sort order.
		String url = Constant.CM_PT_COMMENT + mParentCommentId + "/reply";
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderby", sortType);
		param.put("page_num", mNowPage);
		param.put("page_size", "24");

		final CMBaseRequest<CMPTEndingCommentListRs> comment = new CMBaseRequest<CMPTEndingCommentListRs>() {

			@Override
			public void onResult(CMPTEndingCommentListRs rs) {
				hideProgressDialog();
				
				// Each paging field changes only when the server returns a non-empty value, so
				// missing values keep the previous page state.
				if (!Utils.isStringEmpty(rs.getInfo().getPageNum()))
					mNowPage = rs.getInfo().getPageNum();
				
				if (!Utils.isStringEmpty(rs.getInfo().getTotalPage()))
					mTotalPage = rs.getInfo().getTotalPage();
				
				if (!Utils.isStringEmpty(rs.getInfo().getTotalCnt()))
					mTotalCnt = rs.getInfo().getTotalCnt();
				
				if (!paging) {
					mItems = new ArrayList<CMPTEndingCommentListItem>();
				}
				if (rs.getData() != null) {
					for (int i = 0; i < rs.getData().size(); i++) {
						mItems.add(rs.getData().get(i));
					}
				}
				
				if (mItems != null) {
					if (!paging) {
						mAdapter = new CMCommentAdapter(CMRecommentListLayerActivity.this, mItems, "RE_COMMENT");
						mAdapter.setOnCommentItemClickListener(CMRecommentListLayerActivity.this);
						mLvComment.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
				
				// The lock is released only while pages remain. For example, page 2 of 3 unlocks
				// paging, while page 3 of 3 keeps the lock so further scrolling asks for nothing.
				// onError does not release the lock, so after a failed load no more pages are
				// requested until a fresh load succeeds.
				if(Integer.parseInt(mNowPage) < Integer.parseInt(mTotalPage)) {
					mLockListView = false;
				}
				
			}

			@Override
			public void onError(ResponseError e) {
				hideProgressDialog();
				showGoToNoNetworkDialog(true, e);
			}
		};
		// Every request in this class sends the session key as "uinfo" and the referer info as
		// "ureferer".
		comment.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMRecommentListLayerActivity.this));
		comment.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(CMRecommentListLayerActivity.this));
		comment.doGet(url, param);
	}
	
	/**
	 * Posts the reply as JSON with parent_comment_id, which attaches it to the parent comment. It
	 * also sends fixed values for issnsshares and platform_code, and the user's profile photo URL.
	 * A JSONException is only logged, and the request is still sent with whatever fields were
	 * added before the failure.
	 */
	public void requestInputComment() {
		showProgressDialog();
		
		String url = Constant.CM_PT_COMMENT_INSERT + mParentContentId;
		JSONObject param = new JSONObject();
		try {
			param.put("comment_text", mContent);
			param.put("issnsshares", "NN");
			param.put("platform_code", "M1");
			param.put("user_photo", CMSDK.getInstance().getAdaptor().getMyProfileImageUrl(CMRecommentListLayerActivity.this));
			param.put("parent_comment_id", mParentCommentId);
		} catch (JSONException e) {
			CMLog.e("CMRecommentListLayerActivity requestInputComment" ,e);
		}

		final CMBaseRequest<CMPTEndingInputCommentRs> comment = new CMBaseRequest<CMPTEndingInputCommentRs>() {

			@Override
			public void onResult(CMPTEndingInputCommentRs rs) {
				hideProgressDialog();
				
				// On success the input box is cleared and the send button reset. The sort switches
				// to "R", the list reloads from page 1, and mIsCheckMod is set so back press
				// returns the new count.
				mEvContent.setText("");
				mBtnSend.setBackgroundResource(R.drawable.chm_ending_btn_send_off);
				
				mOrderType = "R";
				mIsCheckMod = true;
				requestGetComment(mOrderType, false);
			}

			@Override
			public void onError(ResponseError e) {
				hideProgressDialog();
				showGoToNoNetworkDialog(false, e);
			}
		};
		comment.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMRecommentListLayerActivity.this));
		comment.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(CMRecommentListLayerActivity.this));
		comment.doJsonPost(url, param);
	}
	
	/**
	 * Deletes through a GET request with no parameters. The URL is the delete base, the parent
	 * content id, "/" and the comment id. On success the list reloads from page 1 in the current
	 * sort.
	 */
	public void requestDeleteComment(String commentId) {
		showProgressDialog();
		
		String contentId = mParentContentId + "/";
		String url = Constant.CM_PT_COMMENT_DELETE + contentId + commentId;
		HashMap<String, String> param = new HashMap<String, String>();

		final CMBaseRequest<CMPTEndingDeleteCommentRs> comment = new CMBaseRequest<CMPTEndingDeleteCommentRs>() {

			@Override
			public void onResult(CMPTEndingDeleteCommentRs rs) {
				hideProgressDialog();
				
				requestGetComment(mOrderType, false);
			}

			@Override
			public void onError(ResponseError e) {
				hideProgressDialog();
				showGoToNoNetworkDialog(false, e);
			}
		};
		comment.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMRecommentListLayerActivity.this));
		comment.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(CMRecommentListLayerActivity.this));
		comment.doGet(url, param);
	}
	
	/**
	 * Reports a comment through a URL that prefixes the content id with "chmadi-cont-". The JSON
	 * body carries the type, the description and the user's gm code. A successful response only
	 * hides the progress dialog; the list is not reloaded.
	 */
	public void requestReportComment(String commentId, String type, String text) {
		showProgressDialog();
		
		String contentId = "chmadi-cont-" + mParentContentId + "/";
		String url = Constant.CM_PT_COMMENT_REPORT + contentId + commentId;
		JSONObject param = new JSONObject();
		try {
			param.put("reportType", type);
			param.put("reportDesc", text);
			param.put("report_gmcode", CMSDK.getInstance().getAdaptor().getGmCode(CMRecommentListLayerActivity.this));
		} catch (JSONException e) {
			CMLog.e("CMRecommentListLayerActivity requestReportComment", e);
		}

		final CMBaseRequest<CMBaseData> comment = new CMBaseRequest<CMBaseData>() {

			@Override
			public void onResult(CMBaseData rs) {
				hideProgressDialog();
			}

			@Override
			public void onError(ResponseError e) {
				hideProgressDialog();
				showGoToNoNetworkDialog(false, e);
			}
		};
		comment.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMRecommentListLayerActivity.this));
		comment.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(CMRecommentListLayerActivity.this));
		comment.doJsonPost(url, param);
	}
	
	/**
	 * Toggles a like on a comment and updates only that row in the adapter instead of reloading
	 * the list.
	 */
	public void requestDoLike(String commentId, final String likeCount, final String position) {
		String url = Constant.CM_PT_COMMENT_LIKE + commentId;
		HashMap<String, String> param = new HashMap<String, String>();

		final CMBaseRequest<CMPTEndingLikeCommentRs> comment = new CMBaseRequest<CMPTEndingLikeCommentRs>() {

			@Override
			public void onResult(CMPTEndingLikeCommentRs rs) {
				hideProgressDialog();
				

				// The position string is parsed back to the index from the click, and the row is
				// read from the adapter. The changes below are made directly on that row object.
				CMPTEndingCommentListItem temp = (CMPTEndingCommentListItem) mAdapter.getItem(Integer.parseInt(position));
				String temp2 = "0";
				// A returned like count of "1" means the comment is now liked, so the row's count
				// goes up by one and its check becomes "Y". For example, "5" becomes "6". A
				// returned "0" means the like was removed, so the count goes down by one and the
				// check becomes "N".
				if ("1".equals(rs.getData().getLikeCount())) {
					temp2 = String.valueOf(Integer.parseInt(likeCount) + 1);
					temp.setLikeChk("Y");
					mCommonDialog = CMDialog.showCommonDialog(CMRecommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_do_like)
							, getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);

				} else if ("0".equals(rs.getData().getLikeCount())) {
					temp2 = String.valueOf(Integer.parseInt(likeCount) - 1);
					temp.setLikeChk("N");
					mCommonDialog = CMDialog.showCommonDialog(CMRecommentListLayerActivity.this, getResources().getString(R.string.cm_string_ending_cancel_like)
							, getResources().getString(R.string.cm_string_common_ok), null, mHandlerCommonOneButtonPopup);
				}
				temp.setLikeCount(temp2);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ResponseError e) {
				hideProgressDialog();
				showGoToNoNetworkDialog(false, e);
			}
		};
		comment.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMRecommentListLayerActivity.this));
		comment.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(CMRecommentListLayerActivity.this));
		comment.doGet(url, param);
	}
	
	/**
	 * Receives the parent author's photo from Picasso. A failed load uses the same default profile
	 * bitmap as the no-URL case in onCreate.
	 */
	private Target mTarget = new Target() {
	    @Override
	    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
	        mIvParentThubnail.setImageBitmap(bitmap);
	    }

	    @Override
	    public void onBitmapFailed(Drawable errorDrawable) {
	        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.chm_base_profile);
	        mIvParentThubnail.setImageBitmap(bitmapDrawable.getBitmap());
	    }

	    @Override
	    public void onPrepareLoad(Drawable placeHolderDrawable) { }
	};
}

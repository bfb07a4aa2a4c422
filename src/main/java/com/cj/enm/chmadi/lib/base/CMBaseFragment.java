/*
 * Fragment counterpart of the activity base. It keeps the Activity it is attached to in mContext
 * and passes it to the adaptor calls, dialogs and broadcasts, so these methods rely on onAttach
 * having run. Bookmark requests, dialog handlers and onActivityResult follow the same flow as
 * CMBaseActivity, but finishing means finishing the host activity through a cast of mContext.
 * Unlike the activity, its only login dialog leaves the screen open on cancel, and a failed
 * bookmark does the same.
 */
package com.cj.enm.chmadi.lib.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMBroadcastSender;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.CMInsDelMyMenuRs;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.popup.toast.CMToastMyMenuActivity;
import com.cj.enm.chmadi.lib.util.CMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMBaseFragment을 상속 받아 구현해야할 Fragment요청에 대한 Activity setting 및 공통 Fragment
 * 생성주기 요청을 처리한다.
 */
public class CMBaseFragment extends Fragment {

	/**
	 * Null until onAttach; the finish paths cast it to Activity, which holds because onAttach only
	 * stores an Activity.
	 */
	protected Context mContext = null;
	
	public CMDialog progressDialog = null;
	
	public CMDialog mGotoDialog = null;
	
	/**
	 * 로그인 다이얼로그의 버튼 선택 결과 처리
	 */
	private final Handler mGoToLoginDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
			mGotoDialog.dismiss();
			
			switch(msg.what) {
				case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
					// Cancel only dismisses; the host activity stays.
					break;
					
				case CMDialog.RESULT_OK: // 로그인 하기 클릭
					// onActivityResult below compares against ACTIVITY_REQUEST_CODE_LOGIN.
					CMSDK.getInstance().getAdaptor().gotoLogin(
							mContext, 
							Constant.ACTIVITY_REQUEST_CODE_LOGIN);
					break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// Keeping the Activity here lets later code use it as a Context and cast it back to
		// Activity to finish.
		mContext = activity;			
		super.onAttach(activity);		
	}
	
	/**
	 * 북마크 처리 요청에 대한 공통 처리 메소드
	 *
	 * @param contentId
	 * @param listener
	 */
	protected void requestBookMarkInsert(String contentId, final OnContentIdCallBackListener listener) {
		// The URL constant passed here decides the toast and keep flag once the response arrives.
		requestBookMark(Constant.CM_BOOK_MARK_INSERT, contentId, listener);
	}

	protected void requestBookMarkDelete(String contentId, final OnContentIdCallBackListener listener) {
		requestBookMark(Constant.CM_BOOK_MARK_DELETE, contentId, listener);
	}

	private void requestBookMark(String url, final String contentId, final OnContentIdCallBackListener resultListener) {
		// The login state is read with mContext; when logged out, the non-finishing login dialog
		// is shown and no request is sent.
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
			JSONObject json = new JSONObject();
			try {
				json.put("contentId", contentId);
			} catch (JSONException e) {
				// The error is only logged, and the post is still sent.
				CMLog.e("CMBaseFragment requestBookMark ", e);
			}

			// Progress is hidden in both onResult and onError.
			this.showProgressDialog();

			CMBaseRequest<CMInsDelMyMenuRs> request = new CMBaseRequest<CMInsDelMyMenuRs>() {
				@Override
				public void onResult(CMInsDelMyMenuRs rs) {

					// If getUrl() matches the insert URL, the flag is "Y" and checkFlag is true;
					// if it matches the delete URL, they are "N" and false; if it matches neither,
					// the dialog is still hidden and the listener is still called.
					if (this.getUrl().equals(Constant.CM_BOOK_MARK_INSERT)) {
						CMBroadcastSender.doSendKeepBroadCast(mContext, contentId, "Y");
						Intent myMenuIntent = new Intent(mContext, CMToastMyMenuActivity.class);
						myMenuIntent.putExtra("isBookMark", true);
						myMenuIntent.putExtra("checkFlag", true);
						// The toast activity is started through the fragment, with mContext as the
						// Intent's context.
						CMBaseFragment.this.startActivity(myMenuIntent);
					} else if (this.getUrl().equals(Constant.CM_BOOK_MARK_DELETE)) {
						CMBroadcastSender.doSendKeepBroadCast(mContext, contentId, "N");
						Intent myMenuIntent = new Intent(mContext, CMToastMyMenuActivity.class);
						myMenuIntent.putExtra("isBookMark", true);
						myMenuIntent.putExtra("checkFlag", false);
						CMBaseFragment.this.startActivity(myMenuIntent);
					}

					CMBaseFragment.this.hideProgressDialog();
					// Returns the requested contentId to the caller.
					resultListener.onResult(contentId);
				}

				@Override
				public void onError(ResponseError rpe) {
					// A non-finishing error dialog, so the host stays after the user confirms.
					CMBaseFragment.this.showGoToNoNetworkDialog(false, rpe);
					CMBaseFragment.this.hideProgressDialog();
					resultListener.onError(contentId);
				}
			};
			// Session key and referer headers come from the adaptor and are added before the post.
			request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
			request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
			request.doJsonPost(url, json);
		} else
			showGoToLoginDialog();
	}

	/**
	 * 로그인 페이지 이동을 위한 로그인 다이얼로그를 showing 한다.
	 */
	public void showGoToLoginDialog() {
		// Cancel keeps the host activity open, because this handler has no finish.
		mGotoDialog = CMDialog.showLoginDialog(mContext, mGoToLoginDialogHandler);
	}
	
	/**
	 * 성인 인증을 위한 로그인 요청인 처리를 해야하는 경우 showing 하는 다이얼로그 처리 메소드
	 */
	public void showGoToLoginForAdultDialog() {
		// Cancel finishes the host activity; confirm starts login with
		// ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT.
		mGotoDialog= CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_login_n_adult_check),
				getResources().getString(R.string.cm_string_common_login), 
				getResources().getString(R.string.cm_string_common_cancel), 
				mGoToLoginDialogForAdultHandler);
	}

	private final Handler mGoToLoginDialogForAdultHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
			mGotoDialog.dismiss();
			
			switch(msg.what) {
				// Cancel finishes the host activity, not only this fragment.
				case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
					((Activity)mContext).finish();
					break;
					
				case CMDialog.RESULT_OK: // 로그인 하기 클릭
					CMSDK.getInstance().getAdaptor().gotoLogin(
							mContext, 
							Constant.ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT);
					break;
			}
		}
	};
	
	/**
	 * 성인인증 페이지로 이동하기 위한 다이얼로그 처리 메소드
	 */
	public void showGoToAdultCheckDialog() {
		// Cancel finishes the host; confirm calls gotoAdult with finishOnClose true.
		mGotoDialog= CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_adult_check),
				getResources().getString(R.string.cm_string_common_adult_check),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToAdultCheckDialogHandler);
	}

	private final Handler mGoToAdultCheckDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
			mGotoDialog.dismiss();
			
			switch(msg.what) {
				case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
					((Activity)mContext).finish();
					break;
				case CMDialog.RESULT_OK: // 성인인증 하기 클릭
					// onActivityResult compares the ACTIVITY_REQUEST_CODE_ADULT code to finish the
					// host on cancel.
					CMSDK.getInstance().getAdaptor().gotoAdult(
							mContext, 
							true, 
							Constant.ACTIVITY_REQUEST_CODE_ADULT);
					break;
			}
		}
	};
	
	/**
	 * 성인인증 재 인증 요청 처리 다이얼로그
	 */
	public void showGoToAdultCheckRetryDialog() {
		// Shares the adult-check handler, so retry acts like the first prompt.
		mGotoDialog= CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_adult_check_fail),
				getResources().getString(R.string.cm_string_common_adult_check_retry),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToAdultCheckDialogHandler);
	}
	
	/**
	 * 성인인증 성공시 처리 다이얼로그
	 */
	public void showGoToAdultCheckOkDialog() {
		// Its handler only dismisses, so no button finishes the host.
		mGotoDialog= CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_adult_check_success),
				getResources().getString(R.string.cm_string_common_ok),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToAdultCheckOkDialogHandler);
	}
	
	private final Handler mGoToAdultCheckOkDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
			mGotoDialog.dismiss();
			
			switch(msg.what) {
				case CMDialog.RESULT_OK: // 확인 클릭
					mGotoDialog.dismiss();
					break;
			}
		}
	};
	
	/**
	 * 에러시 보여줄 다이얼로그 메세지
	 * 
	 * @param finishOnClose
	 * @param rpe
	 */
	public void showGoToNoNetworkDialog(boolean finishOnClose, ResponseError rpe) {
		// finishOnClose true picks the handler that also finishes the host activity.
		if(!finishOnClose) {
			mGotoDialog = CMDialog.showNoNetworkErrorDialog(mContext, rpe, mHandlerNoNetworkDialog);
		} else {
			mGotoDialog = CMDialog.showNoNetworkErrorDialog(mContext, rpe, mHandlerFinishNoNetworkDialog);
		}
	}
	
	/**
	 * Reacts only to RESULT_OK.
	 */
	private final Handler mHandlerNoNetworkDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_OK:
				if (mGotoDialog != null)
				mGotoDialog.dismiss();
				mGotoDialog.dismiss();
			}
		}
	};
	
	/**
	 * On RESULT_OK, dismisses and then finishes the host activity through the cast.
	 */
	private final Handler mHandlerFinishNoNetworkDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case CMDialog.RESULT_OK:
				if (mGotoDialog != null)
				mGotoDialog.dismiss();
				((Activity)mContext).finish();
			}
		}
	};
	
	/**
	 * 로딩중 다이얼로그 처리
	 */
	public void showProgressDialog() {
		// Overwrites the stored reference with a dialog built on mContext.
		progressDialog = CMDialog.showProgressDialog(mContext);
	}
	
	/**
	 * 로딩 다이얼로그 dismiss 처리
	 */
	public void hideProgressDialog() {
		// Guards against a hide before any show.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}		
	}
	
	/**
	 * 하위 activity 로부터 전달되어 온 result 값을 처리하는 메소드
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Compares resultCode first, then requestCode; other request codes fall through with
			// no effect.
			switch(resultCode) {
				case Activity.RESULT_OK:
					// 로그인 성공 시 로그인 상태 갱신 브로드캐스트 전송
					if (requestCode == Constant.ACTIVITY_REQUEST_CODE_LOGIN) {
						// Only a successful login result broadcasts the login update.
						CMBroadcastSender.doSendLoginUpdateBroadCast(mContext);
					}
					break;
					
				case Activity.RESULT_CANCELED:
					// A cancelled login or adult check finishes the host activity.
					if (requestCode == Constant.ACTIVITY_REQUEST_CODE_LOGIN) {
						// 로그인 취소 시 종료
						((Activity) mContext).finish();
					} else if (requestCode == Constant.ACTIVITY_REQUEST_CODE_ADULT) {
						// 성인인증 취소 시 종료
						((Activity) mContext).finish();
					}
					break;
			}
		// The parent handling runs after the local checks.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

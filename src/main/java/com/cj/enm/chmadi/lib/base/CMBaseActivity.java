/*
 * Abstract base activity that runs shared login, adult-verification, network-error and progress
 * dialogs, and bookmark insert and delete requests, through the adaptor from
 * CMSDK.getInstance().getAdaptor(). Each show method stores its dialog in mGotoDialog, and the
 * matching Handler dismisses it when the dialog reports RESULT_OK or RESULT_CANCEL in msg.what. It
 * then finishes the activity, leaves it open, or starts the login or adult screen with a request
 * code. Those codes come back through onActivityResult, which broadcasts a login update after a
 * successful login and finishes after a cancelled login or adult check.
 */
package com.cj.enm.chmadi.lib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * CMBaseActivity을 상속 받아 구현해야할 Activity요청에 대한 Activity setting 및 공통 Activity
 * 생성주기 요청을 처리한다.
 * 공통 로그인 요청, 성인인증 요청, 상태값 요청 등.
 */

public abstract class CMBaseActivity extends Activity {

	/**
	 * Holds the dialog from the latest showProgressDialog call; hideProgressDialog dismisses only
	 * the one referenced here.
	 */
	public CMDialog progressDialog = null;

	/**
	 * Shared by the login, adult and network dialogs; each show method overwrites it, so the
	 * handlers dismiss the most recently shown one.
	 */
	public CMDialog mGotoDialog = null;

	/**
	 * 로그인 다이얼로그의 버튼 선택 결과 처리
	 */
	private final Handler mGoToLoginDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// The dialog is dismissed before the switch, so it closes whichever button was
			// pressed.
			if (mGotoDialog != null)
				mGotoDialog.dismiss();

			switch (msg.what) {
			case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
				// With this handler, declining to log in closes the screen;
				// showGoToNoFinishLoginDialog uses the handler below, which keeps it open.
				finish();
				break;

			case CMDialog.RESULT_OK: // 로그인 하기 클릭
				// onActivityResult compares against ACTIVITY_REQUEST_CODE_LOGIN to broadcast the
				// login update or to finish on cancel.
				CMSDK.getInstance().getAdaptor().gotoLogin(CMBaseActivity.this, Constant.ACTIVITY_REQUEST_CODE_LOGIN);
				break;
			}
		}
	};
	/**
	 * Same as the handler above, except cancel only dismisses the dialog and the activity stays
	 * open.
	 */
	private final Handler mGoToLoginNoFinishDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
				mGotoDialog.dismiss();

			switch (msg.what) {
			case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
				break;

			case CMDialog.RESULT_OK: // 로그인 하기 클릭
				CMSDK.getInstance().getAdaptor().gotoLogin(CMBaseActivity.this, Constant.ACTIVITY_REQUEST_CODE_LOGIN);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	/**
	 * 북마크 처리 요청에 대한 공통 처리 메소드
	 *
	 * @param contentId
	 * @param listener
	 */
	protected void requestBookMarkInsert(String contentId, final OnContentIdCallBackListener listener) {
		// Insert and delete share one request path; the URL constant passed here is what decides
		// the toast and keep flag when the response arrives.
		requestBookMark(Constant.CM_BOOK_MARK_INSERT, contentId, listener);
	}

	protected void requestBookMarkDelete(String contentId, final OnContentIdCallBackListener listener) {
		requestBookMark(Constant.CM_BOOK_MARK_DELETE, contentId, listener);
	}

	private void requestBookMark(String url, final String contentId, final OnContentIdCallBackListener resultListener) {
		// The login state is checked through the adaptor first; when logged out, no request is
		// sent and the finishing login dialog is shown instead.
		if (CMSDK.getInstance().getAdaptor().isLoginStatus(this)) {
			JSONObject json = new JSONObject();
			try {
				json.put("contentId", contentId);
			} catch (JSONException e) {
				// A JSONException is only logged, and the post still goes out with whatever the
				// object holds.
				CMLog.e("CMBaseActivity requestBookMark", e);
			}

			// Progress is shown before the request and hidden in both onResult and onError, so
			// each outcome closes it.
			this.showProgressDialog();

			CMBaseRequest<CMInsDelMyMenuRs> request = new CMBaseRequest<CMInsDelMyMenuRs>() {
				@Override
				public void onResult(CMInsDelMyMenuRs rs) {

					// If getUrl() matches CM_BOOK_MARK_INSERT, the keep flag is "Y" and checkFlag
					// is true; if it matches CM_BOOK_MARK_DELETE, they are "N" and false; if it
					// matches neither, no broadcast or toast happens, but the dialog is still
					// hidden and onResult still runs.
					if (this.getUrl().equals(Constant.CM_BOOK_MARK_INSERT)) {
						// The broadcast carries the contentId and flag before
						// CMToastMyMenuActivity opens with the isBookMark and checkFlag extras.
						CMBroadcastSender.doSendKeepBroadCast(CMBaseActivity.this, contentId, "Y");
						Intent myMenuIntent = new Intent(CMBaseActivity.this, CMToastMyMenuActivity.class);
						myMenuIntent.putExtra("isBookMark", true);
						myMenuIntent.putExtra("checkFlag", true);
						CMBaseActivity.this.startActivity(myMenuIntent);
					} else if (this.getUrl().equals(Constant.CM_BOOK_MARK_DELETE)) {
						CMBroadcastSender.doSendKeepBroadCast(CMBaseActivity.this, contentId, "N");
						Intent myMenuIntent = new Intent(CMBaseActivity.this, CMToastMyMenuActivity.class);
						myMenuIntent.putExtra("isBookMark", true);
						myMenuIntent.putExtra("checkFlag", false);
						CMBaseActivity.this.startActivity(myMenuIntent);
					}

					CMBaseActivity.this.hideProgressDialog();
					// The listener gets back the same contentId it requested, on success and on
					// error alike.
					resultListener.onResult(contentId);
				}

				@Override
				public void onError(ResponseError rpe) {
					// finishOnClose is false, so after a failed bookmark the user confirms the
					// error and stays on the screen.
					CMBaseActivity.this.showGoToNoNetworkDialog(false, rpe);
					CMBaseActivity.this.hideProgressDialog();
					resultListener.onError(contentId);
				}
			};
			// Both headers are read from the adaptor at call time and must be added before
			// doJsonPost sends the request.
			request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMBaseActivity.this));
			request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));
			request.doJsonPost(url, json);
		} else
			showGoToLoginDialog();
	}


	/**
	 * 로그인 페이지 이동을 위한 로그인 다이얼로그를 showing 한다.
	 */
	public void showGoToLoginDialog() {
		// Uses the handler that finishes the activity when the user cancels.
		mGotoDialog = CMDialog.showLoginDialog(CMBaseActivity.this, mGoToLoginDialogHandler);
	}

	public void showGoToNoFinishLoginDialog() {
		// For screens that must stay open when the user declines to log in.
		mGotoDialog = CMDialog.showLoginDialog(CMBaseActivity.this, mGoToLoginNoFinishDialogHandler);
	}


	/**
	 * 성인 인증을 위한 로그인 요청인 처리를 해야하는 경우 showing 하는 다이얼로그 처리 메소드
	 */
	public void showGoToLoginForAdultDialog() {
		// Cancel finishes the activity; confirm starts login with
		// ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT, while onActivityResult here compares only against
		// the LOGIN and ADULT codes.
		mGotoDialog = CMDialog.showCommonDialog(CMBaseActivity.this, getResources().getString(R.string.login_alert_need_to_login_n_adult_check),
				getResources().getString(R.string.cm_string_common_login),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToLoginDialogForAdultHandler);
	}

	private final Handler mGoToLoginDialogForAdultHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
				mGotoDialog.dismiss();

			switch (msg.what) {
			case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
				finish();
				break;

			case CMDialog.RESULT_OK: // 로그인 하기 클릭
				CMSDK.getInstance().getAdaptor().gotoLogin(CMBaseActivity.this, Constant.ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT);
				break;
			}
		}
	};

	/**
	 * 성인인증 페이지로 이동하기 위한 다이얼로그 처리 메소드
	 */
	public void showGoToAdultCheckDialog() {
		// Confirm calls gotoAdult with finishOnClose true and ACTIVITY_REQUEST_CODE_ADULT; cancel
		// finishes the activity.
		mGotoDialog = CMDialog.showCommonDialog(CMBaseActivity.this, getResources().getString(R.string.login_alert_need_to_adult_check),
				getResources().getString(R.string.cm_string_common_adult_check),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToAdultCheckDialogHandler);
	}

	private final Handler mGoToAdultCheckDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
				mGotoDialog.dismiss();

			switch (msg.what) {
			case CMDialog.RESULT_CANCEL: // 에러 ok버튼, 또는 폼의 닫기 버튼
				finish();
				break;
			case CMDialog.RESULT_OK: // 성인인증 하기 클릭
				CMSDK.getInstance().getAdaptor()
						.gotoAdult(CMBaseActivity.this, true, Constant.ACTIVITY_REQUEST_CODE_ADULT);
				break;
			}
		}
	};

	/**
	 * 성인인증 재 인증 요청 처리 다이얼로그
	 */
	public void showGoToAdultCheckRetryDialog() {
		// Reuses the adult-check handler, so the retry prompt's buttons act the same as the first
		// prompt's.
		mGotoDialog = CMDialog.showCommonDialog(CMBaseActivity.this, getResources().getString(R.string.login_alert_need_to_adult_check_fail),
				getResources().getString(R.string.cm_string_common_adult_check_retry),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToAdultCheckDialogHandler);
	}

	/**
	 * 성인인증 성공시 처리 다이얼로그
	 */
	public void showGoToAdultCheckOkDialog() {
		mGotoDialog = CMDialog.showCommonDialog(CMBaseActivity.this, getResources().getString(R.string.login_alert_need_to_adult_check_success),
				getResources().getString(R.string.cm_string_common_ok),
				getResources().getString(R.string.cm_string_common_cancel),
				mGoToAdultCheckOkDialogHandler);
	}

	/**
	 * Only RESULT_OK is matched and every path only dismisses, so no button closes the activity.
	 */
	private final Handler mGoToAdultCheckOkDialogHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (mGotoDialog != null)
				mGotoDialog.dismiss();

			switch (msg.what) {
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
		// finishOnClose picks the handler: with true, confirming the error also finishes the
		// activity.
		if (!finishOnClose) {
			mGotoDialog = CMDialog.showNoNetworkErrorDialog(CMBaseActivity.this, rpe, mHandlerNoNetworkDialog);
		} else {
			mGotoDialog = CMDialog.showNoNetworkErrorDialog(CMBaseActivity.this, rpe, mHandlerFinishNoNetworkDialog);
		}
	}

	/**
	 * Reacts only to RESULT_OK, by dismissing the dialog.
	 */
	private final Handler mHandlerNoNetworkDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMDialog.RESULT_OK:
				if (mGotoDialog != null)
					mGotoDialog.dismiss();
			}
		}
	};

	/**
	 * Dismisses and then finishes the activity on RESULT_OK.
	 */
	private final Handler mHandlerFinishNoNetworkDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMDialog.RESULT_OK:
				if (mGotoDialog != null)
					mGotoDialog.dismiss();

				finish();
			}
		}
	};

	/**
	 * 로딩중 다이얼로그 처리
	 */
	public void showProgressDialog() {
		// Replaces the stored reference with the new dialog.
		progressDialog = CMDialog.showProgressDialog(CMBaseActivity.this);
	}

	/**
	 * 로딩 다이얼로그 dismiss 처리
	 */
	public void hideProgressDialog() {
		// The null check covers a hide called before any show.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 하위 activity 로부터 전달되어 온 result 값을 처리하는 메소드
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The result code is switched on first, then the request code is compared, so codes
			// other than LOGIN and ADULT do nothing here.
			switch (resultCode) {
			case RESULT_OK:
				// 로그인 성공 시 로그인 상태 갱신 브로드캐스트 전송
				if (requestCode == Constant.ACTIVITY_REQUEST_CODE_LOGIN) {
					// Only a successful ACTIVITY_REQUEST_CODE_LOGIN result sends the login update
					// broadcast.
					CMBroadcastSender.doSendLoginUpdateBroadCast(CMBaseActivity.this);
				}
				break;

			case RESULT_CANCELED:
				// Cancelling login or adult verification closes this activity, matching the
				// finishing dialog handlers.
				if (requestCode == Constant.ACTIVITY_REQUEST_CODE_LOGIN) {
					// 로그인 취소 시 종료
					finish();
				} else if (requestCode == Constant.ACTIVITY_REQUEST_CODE_ADULT) {
					// 성인인증 취소 시 종료
					finish();
				}
				break;
			}

		// The parent result handling runs after the local checks.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

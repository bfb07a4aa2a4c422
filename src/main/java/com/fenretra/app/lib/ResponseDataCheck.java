/*
 * Turns a server response into a pass or fail answer and, on failure, picks a message or prompt to
 * show the user. Each checkData overload returns true only when the API result code is "S0000";
 * every other path returns false, usually after showing a dialog, a toast or a prompt that can
 * open a web page. The two MnetJsonDataSet overloads first branch on the dataset result code,
 * where 1 means the API result code is examined and other values map to fixed messages. They then
 * collect a string resource id and an optional detail text and display them in one final step.
 * Dialogs from showError and showInspectionDialog share the static mCommonMessageDialog, which is
 * reconfigured while it is showing and rebuilt otherwise.
 */
package com.fenretra.app.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MnetApiDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.sns.facebook.FacebookManager;
import com.fenretra.app.lib.sns.kakao.CNKakaoManager;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDataCheck {
	private static final String TAG = "ResponseDataCheck"; 

	/**
	 * Sentinel copied into a method's local expireState when the dataset code is 7. The final step
	 * compares the two to choose the expiry dialog over the plain error. The locals start at 0, so
	 * this only works while the field stays nonzero.
	 */
	private static int expire_no = -1000;
	
	/**
	 * Shared by showError and showInspectionDialog. A dialog still on screen is reused, so a newer
	 * message replaces the text of the visible dialog instead of opening a second one.
	 */
	private static CommonMessageDialog mCommonMessageDialog;
	
	/**
	 * Set to true by showInspectionDialog; nothing in this class resets it.
	 */
	public static boolean isInspection = false;
	
	/**
	 * Delegates to the boolean overload with false, so error messages are shown.
	 */
	public static boolean checkData(Context context, MnetJsonDataSet response) {
		return checkData(context, response, false);
	}
	
	/**
	 * Only the "EOA05" branch reads certType. A non-null value raises a registration prompt, while
	 * null falls through to the generic alert_login_failed_not_regist message.
	 */
	public static boolean checkData(final Context context, MnetJsonDataSet response, final String certType) {
		// Unlike the boolean overload, there is no flag here to suppress this message.
		if(response == null) {
			showError(context, context.getString(R.string.alert_network_error));
			return false;
		}
		// reason_msg holds a string resource id, with 0 meaning none picked. detailReason, when
		// non-null, is shown instead of it in the final step.
		int reason_msg = 0;
		String detailReason = null;
		int expireState = 0;
		int responseNo = response.getDatasetResultCode();
		// Only dataset code 1 carries an API result code worth reading; the other codes are
		// handled in the else branch below.
		if (responseNo == 1) {	
			String resultCode = response.getApiResultCode();
			if (resultCode != null && "S0000".equals(resultCode)) {
				return true;
			} else if("EGE00".equals(resultCode)) {
				reason_msg = R.string.alert_server_error;
				// Keeps the server text only when it is non-empty. Otherwise detailReason stays
				// null and alert_server_error is shown.
				detailReason = (response.getMessage() != null && response.getMessage().length() > 0)?response.getMessage():null;
			}else if("EGE01".equals(resultCode)) {
				// Returns at once, so the final message step is skipped and the inspection dialog
				// is the only feedback.
				showInspectionDialog(context, response.getMessage());
				return false;
			}else if("EOA00".equals(resultCode)) {
				showAuthErrorDialog(context);
				return false;
			} else if("ELT00".equals(resultCode)) {
				reason_msg = R.string.alert_api_write_over;
			} else if("EOA00".equals(resultCode)) {
				reason_msg = R.string.alert_api_write_block;
			} else if("EOA01".equals(resultCode)) {
				reason_msg = R.string.alert_api_login_fail;
			} else if("EOA02".equals(resultCode)) {
				reason_msg = R.string.alert_api_login_fail_ctn;
			} else if("EGE02".equals(resultCode)) {
				// The code itself is formatted into the message; for example "EGE02" becomes the
				// argument of alert_login_failed_code.
				detailReason = context.getString(R.string.alert_login_failed_code, resultCode);
			} else if("EGE03".equals(resultCode)) {
				detailReason = context.getString(R.string.alert_login_failed_code, resultCode);
			} else if("EOA04".equals(resultCode)) {
				reason_msg = R.string.alert_api_login_fail_ctn_temp_id;
			} 
			else if("EGE04".equals(resultCode)) {
				detailReason = context.getString(R.string.alert_login_failed_code, resultCode);
			} 
			else if("EOA05".equals(resultCode)) {
				reason_msg = R.string.alert_login_failed_not_regist;
				// The registration prompt replaces the generic message. The method returns false
				// right after showing it, whatever the user later picks.
				if(certType != null ) {					
					CommonMessageDialog mComm = new CommonMessageDialog(context, context.getString(R.string.alert), context.getString(R.string.alert_auth_member_regist_message), CommonMessageDialogMode.OK_CANCEL);
					mComm.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
						
						@Override
						public void onPopupOK() {
							// certType is compared by reference
							if( certType == "A2" ) {
								// Builds the agreement parameters from the token and token secret
								// read from a newly created manager.
								CNTwitterManager twitterManager = new CNTwitterManager();
								NavigationUtils.goto_WebViewNormal( context
																	, CNAuthApiSetEx.getInstance().getMemberRegistAgreementUrl()
																	, CNAuthApiSetEx.getInstance().getMemberRegistAgreementTwitterParameter( twitterManager.getmAuthToken(), twitterManager.getmAuthTokenSecret(), "S27", CNAuthApiSetEx.getInstance().getMobileWebReturnTokenUrl(), certType )
																	, context.getString(R.string.login_join_member) );
								
							} else if( certType == "A1" ) {
								// The cast requires context to be an Activity when OK is pressed.
								FacebookManager fbManager = new FacebookManager( (Activity)context, null );
								NavigationUtils.goto_WebViewNormal( context
										, CNAuthApiSetEx.getInstance().getMemberRegistAgreementUrl()
										, CNAuthApiSetEx.getInstance().getMemberRegistAgreementParameter( fbManager.getAccessToken(), "S27", CNAuthApiSetEx.getInstance().getMobileWebReturnTokenUrl(), certType )
										, context.getString(R.string.login_join_member) );
							} else if( certType == "A11" ) {
								CNKakaoManager kakaoManager = CNKakaoManager.getInstance(null);
								NavigationUtils.goto_WebViewNormal( context
										, CNAuthApiSetEx.getInstance().getMemberRegistAgreementUrl()
										, CNAuthApiSetEx.getInstance().getMemberRegistAgreementParameter( kakaoManager.getAccessToken(), "S27", CNAuthApiSetEx.getInstance().getMobileWebReturnTokenUrl(), certType )
										, context.getString(R.string.login_join_member) );
							} else {
								// Reached by any certType not matched above, and opens the general
								// registration page rather than an agreement page.
								NavigationUtils.goto_WebViewNormal( context
										, CNAuthApiSetEx.getInstance().getMobileWebRegisterUrl()
										, CNAuthApiSetEx.getInstance().getMobileWebRegisterParameter( "S27", CNAuthApiSetEx.getInstance().getMobileWebReturnTokenUrl() )
										, context.getString(R.string.login_join_member) );
							}
						}						
					});
					mComm.setOnCommonMessageDialogNegativeListener(new OnCommonMessageDialogNegativeListener() {
						
						@Override
						public void onPopupCancel() {
						}
					});
					// Any exception from show is logged, and the method still returns false.
					try {
						mComm.show();
					}catch (Exception e) {
						MSMetisLog.e(TAG, e);
					}
					return false;
				}
			}  else if("EOA06".equals(resultCode)) {
				
				// Only the first element of the data array is read. The outcome depends on whether
				// it exists and whether it has an MBR_NO key.
				JSONArray cursorJsonArray = response.getDataJsonArray();
				try {
					if(cursorJsonArray != null && cursorJsonArray.optJSONObject(0) != null) {
						JSONObject itemObject = cursorJsonArray.optJSONObject(0);
						
						if( itemObject.has("MBR_NO") ) {
							final String mbrNo = itemObject.getString( "MBR_NO" );
							
							// An empty MBR_NO skips the dialog but still reaches the return below,
							// so no message is shown at all.
							if( mbrNo != null && mbrNo.length() > 0 ) {
								
								CommonMessageDialog mComm = new CommonMessageDialog(context, context.getString(R.string.alert), context.getString(R.string.alert_cjone_auth_message), CommonMessageDialogMode.OK_CANCEL);
								mComm.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
									
									@Override
									public void onPopupOK() {
										StringBuilder buff = new StringBuilder();
										
										try {
											// The query carries the member number taken from the
											// response together with the fixed return URL.
											buff.append("siteCode=").append("S27");
											buff.append("&mbrNo=").append(mbrNo);
											buff.append("&retUrl=").append(MnetApiSet.URL_CJONE_AUTH_RETURN_URL);
										} catch (Exception e) {
											if(MSMetisLog.isDebugLevel()) {
												MSMetisLog.e(getClass().getName(), e);
											}
										}
										
										NavigationUtils.goto_WebViewNormal(context, MnetApiSet.URL_CJONE_AUTH, buff.toString(), "");
									}
								});
								mComm.setOnCommonMessageDialogNegativeListener(new OnCommonMessageDialogNegativeListener() {
									
									@Override
									public void onPopupCancel() {
									}
								});
								
								try {
									mComm.show();
								}catch (Exception e) {
									MSMetisLog.e(TAG, e);	
								}

							}
							
							// Returns without the final message step whenever MBR_NO is present,
							// whether or not a dialog was shown.
							return false;
						} else {
							detailReason = context.getString(R.string.alert_out_member);
						}
					}
					
					// detailReason is still null when there was no first item, which leads to
					// alert_login_failed_exist. When it holds alert_out_member, reason_msg is
					// cleared so only that text is used.
					if( detailReason == null || detailReason.length() == 0 ) {
						reason_msg = R.string.alert_login_failed_exist;
					} else {
						reason_msg = 0;
					}
				} catch (JSONException e) {
					MSMetisLog.e(TAG, e);
					reason_msg = -1;
				}
			}  else if("EOA07".equals(resultCode)) {
				// Handled exactly like "EOA06": same dialog, same query and same fallbacks.
				JSONArray cursorJsonArray = response.getDataJsonArray();
				try {
					if(cursorJsonArray != null && cursorJsonArray.optJSONObject(0) != null) {
						JSONObject itemObject = cursorJsonArray.optJSONObject(0);
						
						if( itemObject.has("MBR_NO") ) {
							final String mbrNo = itemObject.getString( "MBR_NO" );
							
							if( mbrNo != null && mbrNo.length() > 0 ) {
								
								CommonMessageDialog mComm = new CommonMessageDialog(context, context.getString(R.string.alert), context.getString(R.string.alert_cjone_auth_message), CommonMessageDialogMode.OK_CANCEL);
								mComm.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
									
									@Override
									public void onPopupOK() {
										StringBuilder buff = new StringBuilder();
										
										try {
											buff.append("siteCode=").append("S27");
											buff.append("&mbrNo=").append(mbrNo);
											buff.append("&retUrl=").append(MnetApiSet.URL_CJONE_AUTH_RETURN_URL);
										} catch (Exception e) {
											if(MSMetisLog.isDebugLevel()) {
												MSMetisLog.e(getClass().getName(), e);
											}
										}
										
										NavigationUtils.goto_WebViewNormal(context, MnetApiSet.URL_CJONE_AUTH, buff.toString(), "");
									}
								});
								mComm.setOnCommonMessageDialogNegativeListener(new OnCommonMessageDialogNegativeListener() {
									
									@Override
									public void onPopupCancel() {
									}
								});
								
								try {
									mComm.show();
								}catch (Exception e) {
									MSMetisLog.e(TAG, e);	
								}

							}
							
							return false;
						} else {
							detailReason = context.getString(R.string.alert_out_member);
						}
					}
					
					if( detailReason == null || detailReason.length() == 0 ) {
						reason_msg = R.string.alert_login_failed_exist;
					} else {
						reason_msg = 0;
					}
				} catch (JSONException e) {
					MSMetisLog.e(TAG, e);
					reason_msg = -1;
				}
			} else if("EMA01".equals(resultCode)) {
				// The server's own message wins when non-empty, and the resource is only a
				// fallback.
				if (!TextUtils.isEmpty(response.getMessage())) {
					detailReason = response.getMessage();
				} else {
					reason_msg = R.string.alert_failed_member_out;
				}
			} else if("EOA08".equals(resultCode)) {
				if (!TextUtils.isEmpty(response.getMessage())) {
					detailReason = response.getMessage();
				} else {
					reason_msg = R.string.alert_login_failed_code2;
				}
			} else if("EOA11".equals(resultCode)) {
				// optString yields an empty string for a missing "userId", so the URL then ends in
				// "?userId=".
				final String url = CNAuthApiSetEx.getInstance().getEmailAuthResendURL() + "?userId=" + response.getinfoJsonObj().optString("userId");
				// No cancel listener is passed. OK opens the resend page, and the method returns
				// without the final message step.
				CommonMessageDialog.show(context,
						response.getMessage(),
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new OnCommonMessageDialogPositiveListener() {
							@Override
							public void onPopupOK() {
								NavigationUtils.goto_WebView(context, url);
							}
						}, null);
				return false;
			}  else if(resultCode != null && resultCode.length() > 0) {
				detailReason = context.getString(R.string.alert_login_failed_code, resultCode);
			} else {
				reason_msg = R.string.alert_login_failed_code2;
			}
		} else {
			
			// Each non-1 code maps to a fixed resource. Code 3 selects alert_user_cancel, which is
			// suppressed later, and code 7 also marks expiry.
			if (responseNo == 4) {
				reason_msg = R.string.alert_network_error;
			} else if (responseNo == 2) {
				reason_msg = R.string.alert_data_error;
			} else if (responseNo == 3) {
				reason_msg = R.string.alert_user_cancel;
			} else if (responseNo == 5) {
				reason_msg = R.string.alert_badrequest_error;			
			} else if (responseNo == 6) {
				reason_msg = R.string.alert_server_error;
			} else if (responseNo == 7) {
				reason_msg = R.string.alert_auth_error;
				expireState = expire_no;
			} else if (responseNo == 8) {
				reason_msg = R.string.alert_server_check_error;
			} else {
				reason_msg = R.string.alert_etc_error;
			}
		}
		
		if(MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(TAG + "...............responseNo: " + responseNo);
		}

		// In this overload the expiry dialog's OK handler is empty, so the user is only informed.
		// The boolean overload logs out instead.
		if (expireState == expire_no) {
			CommonMessageDialog mComm = new CommonMessageDialog(context, context.getString(R.string.alert), context.getString(reason_msg), CommonMessageDialogMode.OK);
			mComm.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {				
				
				}
			});
			mComm.show();
		} else {
			// 에러 메세지 표시.
			if(MSMetisLog.isDebugLevel()) {
				MSMetisLog.d("MessageAlertDialog.showAlertDialog ....." + responseNo);
			}
			
			// A user cancel ends with no message; every other outcome shows the detail text if
			// set, else the resource string.
			if(reason_msg != R.string.alert_user_cancel) {
				showError( context, detailReason == null ? (context.getString( reason_msg )) : detailReason );	
			}
		}	
		return false;
	}
	
	/**
	 * isNotShowToast suppresses only the showError calls. The inspection dialog, the auth dialog
	 * and the expiry dialog are still shown when it is true.
	 */
	public static boolean checkData(final Context context, MnetJsonDataSet response, boolean isNotShowToast) {
		if(response == null) {
			if( !isNotShowToast )
				showError(context, context.getString(R.string.alert_network_error));
			return false;
		}
		int reason_msg = 0;
		String detailReason = null;
		int expireState = 0;
		int responseNo = response.getDatasetResultCode();
		if (responseNo == 1) {	
			String resultCode = response.getApiResultCode();
			// Logs the result code on every call, regardless of the debug level checked elsewhere.
			Log.d("AAA", "onRequestJsonDataCompleted " + resultCode);
			if (resultCode != null && "S0000".equals(resultCode)) {
				return true;
			} else if("EGE00".equals(resultCode)) {
				reason_msg = R.string.alert_server_error;
				detailReason = (response.getMessage() != null && response.getMessage().length() > 0)?response.getMessage():null;
			}else if("EGE01".equals(resultCode)) {
				showInspectionDialog(context, response.getMessage());
				return false;
			}else if("EOA00".equals(resultCode)) {
				showAuthErrorDialog(context);
				return false;
			} else if("ELT00".equals(resultCode)) {
				reason_msg = R.string.alert_api_write_over;
			} else if("EOA00".equals(resultCode)) {
				reason_msg = R.string.alert_api_write_block;
			} else if("EOA01".equals(resultCode)) {
				reason_msg = R.string.alert_api_login_fail;
			} else if("EGE02".equals(resultCode)) {
				detailReason = context.getString(R.string.alert_login_failed_code, resultCode);
			} else if("EGE03".equals(resultCode)) {
				// Differs from the certType overload: here the server message is shown if
				// non-empty, else alert_data_error.
				reason_msg = R.string.alert_data_error;
				detailReason = (response.getMessage() != null && response.getMessage().length() > 0)?response.getMessage():null;
			} else if("EGE04".equals(resultCode)) {
				detailReason = context.getString(R.string.alert_login_failed_code, resultCode);
			} else if("EOA05".equals(resultCode)) {
				reason_msg = R.string.alert_login_failed_not_regist;
			} else if("EOA06".equals(resultCode)) {
				reason_msg = R.string.alert_login_failed_exist;
			} else {
				reason_msg = R.string.alert_data_error;
			}
		} else {
			
			if (responseNo == 4) {
				reason_msg = R.string.alert_network_error;
			} else if (responseNo == 2) {
				reason_msg = R.string.alert_data_error;
			} else if (responseNo == 3) {
				reason_msg = R.string.alert_user_cancel;
			} else if (responseNo == 5) {
				// For dataset code 5 this overload prefers the server message over
				// alert_badrequest_error.
				detailReason = (response.getMessage() != null && response.getMessage().length() > 0)?response.getMessage():null;
				reason_msg = R.string.alert_badrequest_error;			
			} else if (responseNo == 6) {
				reason_msg = R.string.alert_server_error;
			} else if (responseNo == 7) {
				reason_msg = R.string.alert_auth_error;
				expireState = expire_no;
			} else if (responseNo == 8) {
				reason_msg = R.string.alert_server_check_error;
			} else {
				reason_msg = R.string.alert_etc_error;
			}
		}
		
		if(MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(TAG + "...............responseNo: " + responseNo);
		}

		// Shown even when isNotShowToast is true.
		if (expireState == expire_no) {
			// 자동로그인 실패. 로그아웃 처리.
			CommonMessageDialog mComm = new CommonMessageDialog(context, context.getString(R.string.alert), context.getString(reason_msg), CommonMessageDialogMode.OK);
			mComm.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {					
					// Logout runs before navigation, so the login screen opens with the session
					// already cleared.
					CNAuthUserUtil.logout(context);
					NavigationUtils.goto_LoginActivity(context);
				}
			});
			mComm.show();
		} else {
			// 에러 메세지 표시.
			if(MSMetisLog.isDebugLevel()) {
				MSMetisLog.d("MessageAlertDialog.showAlertDialog ....." + responseNo);
			}
			if( !isNotShowToast ) {
				if(reason_msg != R.string.alert_user_cancel) {
					showError(context, detailReason == null ? (context.getString(reason_msg)) : detailReason);
				}
			}
		}	
		return false;
	}
	
	/**
	 * Works on a dataset with no separate transport code, so only the API result code is checked.
	 * Each branch calls showError directly instead of collecting a reason, and a null code reaches
	 * the final else.
	 */
	public static boolean checkData(final Context context, MnetApiDataSet response, boolean isNotShowToast) {
		
		if(response == null) {
			if( !isNotShowToast )
				showError(context, context.getString(R.string.alert_network_error));
			return false;
		}
		
		String resultCode = response.getResultCode();
		String message = response.getMessage();

		// Normalises an empty message to null so the "EGE00" branch can fall back to
		// alert_server_error with one null check.
		if ( message == null || message.length() <= 0 ) {
			message = null;
		}
		
		if( "S0000".equals(resultCode) ) {
			return true;
		} else if("EGE00".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError( context, message == null ? context.getString(R.string.alert_server_error) : message );
			}
		} else if("EGE01".equals(resultCode)) {
			// Neither this dialog nor the auth dialog below is guarded by isNotShowToast.
			showInspectionDialog(context, response.getMessage());
		}else if("EOA00".equals(resultCode)) {
			showAuthErrorDialog(context);
		} else if("ELT00".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError( context, context.getString(R.string.alert_api_write_over) );
			}
		} else if("EOA00".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError( context, context.getString(R.string.alert_api_write_block) );
			}
		} else if("EOA01".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_api_login_fail) );
			}
		} else if("EGE02".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_login_failed_code, resultCode) );
			}
		} else if("EGE03".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_login_failed_code, resultCode) );
			}
		} else if("EGE04".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_login_failed_code, resultCode) );
			}
		} else if("EOA05".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_login_failed_not_regist) );
			}
		} else if("EOA06".equals(resultCode)) {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_login_failed_exist) );
			}
		} else {
			if( !isNotShowToast ) {
				showError(context, context.getString(R.string.alert_data_error) );
			}
		}
		
		return false;
	}
		
	/**
	 * Sets isInspection before the context check, so the flag is raised even when no dialog can be
	 * shown. The message is the routine-inspection text followed directly by the server message.
	 */
	static void showInspectionDialog(final Context context, String message) {
		isInspection = true;
		StringBuilder strBuff = new StringBuilder();
		strBuff.append(context.getString(R.string.alert_routine_inspection_message));
		strBuff.append(message);

		// Only an Activity context gets the dialog; any other context shows nothing.
		if (context instanceof Activity) {
			if (mCommonMessageDialog == null || mCommonMessageDialog.isShowing() == false) {
				mCommonMessageDialog = new CommonMessageDialog(context);
			}
			mCommonMessageDialog.setTitle(R.string.alert);
			mCommonMessageDialog.setMessage(strBuff.toString());
			mCommonMessageDialog.setDialogMode(CommonMessageDialogMode.OK);
			// OK finishes the hosting activity unless it is already finishing.
			mCommonMessageDialog.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {
					if ((context instanceof Activity) && ((Activity) context).isFinishing() == false) {
						((Activity) context).finish();
					}
				}
			});
			// Touching outside the dialog and pressing back are both disabled, so OK is the only
			// way to dismiss it.
			mCommonMessageDialog.setCanceledOnTouchOutside(false);
			mCommonMessageDialog.setBackPressEnable(false);
			mCommonMessageDialog.show();
		}
	}
	
	/**
	 * Builds a new dialog on each call instead of using the shared one. Its OK handler logs out
	 * and then opens the login screen.
	 */
	static void showAuthErrorDialog(final Context context) {
			
			// 자동로그인 실패. 로그아웃 처리.
			CommonMessageDialog mComm = new CommonMessageDialog(context, context.getString(R.string.alert), context.getString(R.string.alert_auth_error), CommonMessageDialogMode.OK);
			mComm.setOnCommonMessageDialogPositiveListener(new OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK() {			
					CNAuthUserUtil.logout(context);
					NavigationUtils.goto_LoginActivity(context);
				}
			});
			mComm.show();
		
	}
		
	/**
	 * Uses the shared dialog for an Activity that is not finishing. It shows nothing for one that
	 * is finishing, and a short toast for any other context. Any exception is logged instead of
	 * thrown.
	 */
	private static void showError(Context context, String msg) {
		try {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing() == false) {
					if (mCommonMessageDialog == null || mCommonMessageDialog.isShowing() == false) {
						mCommonMessageDialog = new CommonMessageDialog(context);
					}
					mCommonMessageDialog.setTitle(R.string.alert);
					mCommonMessageDialog.setMessage(msg);
					mCommonMessageDialog.setDialogMode(CommonMessageDialogMode.OK);
					mCommonMessageDialog.show();
				}
			} else {
				CommonToast.showToastMessage(context, msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
		}
	}
}

/*
 * Shows a login-related message dialog whose text, visible lines and buttons are chosen once, in
 * the constructor, from the message type passed in. The type also decides what the two buttons do.
 * onClick turns the tapped button into a boolean. setResult then either notifies the listener and
 * dismisses at once, or opens a second CommonMessageDialog whose OK handler logs the user out. The
 * three text views and two buttons are looked up once and shared by every view setter, so the
 * layout must contain each id used.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cj.android.metis.utils.MSTelecomUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;

public class LGTLoginMessageDialog extends Dialog implements View.OnClickListener {
    private Context mContext = null;

    /**
     * @Fields mMessageType : 로그인 실패시 타입지정
     */
    public static final int MESSAGE_TYPE_LOGIN_FAIL = -1;
    
    /**
     * Negative types are login failures and equal the failType values that setLoginFailView
     * compares. The small positive types are temporary-member login results.
     */
    public static final int MESSAGE_TYPE_LOGIN_FAIL_CTN = -2;
    public static final int MESSAGE_TYPE_LOGIN_FAIL_070 = -3;
    
    public static final int MESSAGE_TYPE_LOGIN_TEMP_ID = 1;
    public static final int MESSAGE_TYPE_LOGIN_TEMP_CTN = 2;
    /**
     * 내 음악 진입시 LGT 임시회원 일때 노출
     */
    public static final int MESSAGE_TYPE_VIEW_REJECT = 100;
    
    /**
     * 일반 게시물 노출시 LGT 임시회원 일때 노출
     */
    public static final int MESSAGE_TYPE_VIEW_COMMON = 101;
    
    /**
     * Zero matches no case in the constructor or in setResult. An unknown type therefore shows the
     * layout's default texts, and either button just reports its result and closes.
     */
    private int mMessageType = 0;
    public static final int RETURN_OK = 1;
    public static final int RETURN_CANCEL = 2;
    private TextView mMessageText_1, mMessageText_2, mMessageText_3;
    private Button mOkButton, mCancelButton;

    /**
     * Gets true for confirm and false for cancel when the dialog closes directly. In the
     * temporary-ID flow it gets true only after the follow-up OK. In the temporary-CTN and
     * view-reject confirm flows it is not called at all.
     */
    public interface OnDialogResponseListener {
        void onLoginMessageResponseReceived(boolean responseValue);
    }

    private OnDialogResponseListener mListener;

    public LGTLoginMessageDialog(Context context, int messageType, OnDialogResponseListener listener) {
        super(context);

        this.mContext = context;
        this.mMessageType = messageType;
        this.mListener = listener;


        // The window feature has to be requested before setContentView, or Android throws. The
        // view is built here rather than in onCreate, so the fields are ready as soon as the
        // object exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.login_message_dialog);

        this.mMessageText_1 = (TextView) this.findViewById(R.id.text_message_1);
        this.mMessageText_2 = (TextView) this.findViewById(R.id.text_message_2);
        this.mMessageText_3 = (TextView) this.findViewById(R.id.text_message_3);
        this.mOkButton = (Button) this.findViewById(R.id.popupConfirm);
        this.mCancelButton = (Button) this.findViewById(R.id.popupCancel);
        this.mOkButton.setOnClickListener(this);
        this.mCancelButton.setOnClickListener(this);

        
        /**
         * 타입에 따라서 메세지를 노출한다.
         */
        switch (mMessageType) {
            // Each fail case passes the same number as its constant. The two view-type cases share
            // one setter, which branches on mMessageType itself.
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_FAIL_070:
                setLoginFailView(-3);
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_FAIL_CTN:
                setLoginFailView(-2);
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_FAIL:
                setLoginFailView(-1);
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_TEMP_ID:
                setLoginTempSuccessView(false);
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_TEMP_CTN:
                setLoginTempSuccessView(true);
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_VIEW_REJECT:
                setLGTTempUserView();
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_VIEW_COMMON:
                setLGTTempUserView();
                break;
            default:
                break;
        }
    }

    /**
     * Example: failType -2 fills all three lines and keeps Cancel. -3 fills the same first two
     * lines but hides Cancel. Any other value, such as -1, shows only the third line with a single
     * OK button.
     */
    private void setLoginFailView(int failType) {
        if (failType == -2) {
            mMessageText_1.setText(R.string.login_alert_login_fail_lgt);
            mMessageText_2.setText(R.string.login_alert_login_fail_lgt_1);
            mMessageText_3.setText(R.string.login_alert_login_fail_lgt_1_1);
        } else if (failType == -3) {
            mCancelButton.setVisibility(View.GONE);
            mMessageText_1.setText(R.string.login_alert_login_fail_lgt);
            mMessageText_2.setText(R.string.login_alert_login_fail_lgt_1);
            mMessageText_3.setText(R.string.login_alert_login_fail_070);
        } else {
            /**
             * 아이디와 비밀번호 체크시 아이디 혹은 비밀번호가 맞지 않을 경우
             */
            mMessageText_3.setText(R.string.login_alert_id_pwd_error);
            mMessageText_1.setVisibility(View.GONE);
            mMessageText_2.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }

    }

    /**
     * The success title is always set. The CTN path shows two detail lines. The ID path hides the
     * second line and relabels OK for the member-change action that setResult handles.
     */
    private void setLoginTempSuccessView(boolean isFromCtn) {
        mMessageText_1.setText(R.string.login_alert_login_sucess_lgt);

        if (isFromCtn) {
            mMessageText_2.setText(R.string.login_alert_login_sucess_lgt_message_1);
            mMessageText_3.setText(R.string.login_alert_login_sucess_lgt_message_1_1);
        } else {
            mMessageText_2.setVisibility(View.GONE);
            mMessageText_3.setText(R.string.login_alert_login_sucess_lgt_message_2);
            mOkButton.setText(R.string.login_change);
        }
    }

    /**
     * Only a device reported as the LGT player type gets the unsupported-service notice. Its text
     * depends on whether the dialog was opened for the music screen or for a common post. Every
     * other device gets the member-change prompt with a relabelled OK button.
     */
    private void setLGTTempUserView() {
        /**
         * 임시회원일 경우 갤럭시 체크를 해서 갤럭시면서 내 음악 진입 시 기능 미지원
         */
        if ((MSTelecomUtil.getLGTDeviceType(mContext) == MSTelecomUtil.TELECOM_LGT_PLAYER) && (mMessageType == MESSAGE_TYPE_VIEW_REJECT)) {            
            mMessageText_1.setVisibility(View.GONE);
            mMessageText_2.setVisibility(View.GONE);
            mMessageText_3.setText(R.string.alert_galaxy_player_unserviceability_message_mymnet);
            mCancelButton.setVisibility(View.GONE);
        } else if ((MSTelecomUtil.getLGTDeviceType(mContext) == MSTelecomUtil.TELECOM_LGT_PLAYER) && (mMessageType == MESSAGE_TYPE_VIEW_COMMON)) {            
            mMessageText_1.setVisibility(View.GONE);
            mMessageText_2.setVisibility(View.GONE);
            mMessageText_3.setText(R.string.alert_galaxy_player_unserviceability_message_common);
            mCancelButton.setVisibility(View.GONE);
        } else {            
            mMessageText_1.setVisibility(View.GONE);
            mMessageText_2.setText(R.string.login_alert_login_sucess_lgt_message_1);
            mMessageText_3.setText(R.string.login_alert_login_sucess_lgt_message_1_1);
            mOkButton.setText(R.string.login_change);
        }

    }

    /**
     * Cases that open the follow-up dialog on confirm return early. This dialog then stays visible
     * underneath, and the listener call and dismiss at the bottom are skipped. A false result in
     * any case, and any unlisted type, falls through to them.
     */
    private void setResult(boolean result) {
        switch (mMessageType) {
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_FAIL_CTN:
                if (result) {
                    // Only the CTN login failure opens the join page on confirm, and it still
                    // reaches the listener and dismiss below.
                    NavigationUtils.goto_Web(this.mContext, MnetApiSet.URL_LGT_MEMBER_JOIN);
                }
                break;
            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_TEMP_ID:
                if (result) {
                    CommonMessageDialog messageDialog = new CommonMessageDialog(this.getContext(),
                                                                                this.getContext().getString(R.string.alert),
                                                                                this.getContext().getString(R.string.login_change_member_logout),
                                                                                CommonMessageDialog.CommonMessageDialogMode.OK);
                    messageDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            // The join page opens before logout clears the stored member data.
                            // This dialog is dismissed from inside the follow-up dialog's OK
                            // handler.
                            NavigationUtils.goto_Web(mContext, MnetApiSet.URL_LGT_MEMBER_JOIN_ID);
                            // 회원정보 제거
                            CNAuthUserUtil.logout(mContext);
                            dismiss();
                            if (mListener != null) {
                                mListener.onLoginMessageResponseReceived(true);
                            }
                        }
                    });
                    messageDialog.show();
                    return;
                }
                break;

            case LGTLoginMessageDialog.MESSAGE_TYPE_LOGIN_TEMP_CTN:
            case LGTLoginMessageDialog.MESSAGE_TYPE_VIEW_REJECT:
                if (result) {
                    CommonMessageDialog messageDialog = new CommonMessageDialog(this.getContext(),
                                                                                this.getContext().getString(R.string.alert),
                                                                                this.getContext().getString(R.string.login_change_member_logout),
                                                                                CommonMessageDialog.CommonMessageDialogMode.OK);
                    messageDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            "J".equals(CNUserDataManager.getInstance().getUserData(mContext).getMemType());
                            // Here the user is logged out and this dialog closed, but mListener is
                            // not notified.
                            CNAuthUserUtil.logout(mContext);
                            dismiss();
                        }
                    });
                    messageDialog.show();
                    return;
                }
                break;
            default:
                break;
        }

        if (mListener != null) {
            mListener.onLoginMessageResponseReceived(result);
        }
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        boolean result = false;
        switch (v.getId()) {
            case R.id.popupCancel:
                setResult(result);
                break;
            case R.id.popupConfirm:
                // On the LGT player type, the view-reject dialog shows an unsupported notice with
                // only OK. Confirm is therefore reported as false, and setResult closes it without
                // the logout prompt.
                if ((MSTelecomUtil.getLGTDeviceType(mContext) == MSTelecomUtil.TELECOM_LGT_PLAYER) && (mMessageType == MESSAGE_TYPE_VIEW_REJECT)) {                    
                    setResult(result);
                }else{
                    result = true;
                    setResult(result);
                }
                break;
            default:
                break;
        }
    }
}

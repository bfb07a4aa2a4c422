/*
 * Decides whether push alarms are on and shows the dialogs that change this. The constructor fixes
 * a state once: FORBID when ConfigDataUtils reports GCM use off, otherwise ALLOW if PushPreference
 * holds a non-empty device key and NONE if not. Later dialog choices don't change that stored
 * state. showAllowPopup asks the user: accepting turns GCM use on and sends an on request through
 * PushTransaction, while declining or cancelling turns it off. All three paths then show a
 * timestamped result dialog and notify the optional dismiss listener.
 */
package com.cj.android.mnet.home;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.gcm.PushPreference;
import com.cj.android.mnet.gcm.PushTransaction;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * GCM을 등록할때 처리하기 위한 클래스입니다.
 */
public class PushAlarmSetting {
    /**
     * State codes reported by getPushAllowState.
     */
    public static final int ALLOW_PUSH_ALARM = 20;
    public static final int FORBID_PUSH_ALARM = 21;
    public static final int NONE_PUSH_ALARM = 22;

    /**
     * Starts at NONE, but every constructor branch reassigns it.
     */
    private int mCurrentAllowState = NONE_PUSH_ALARM;

    private Context mContext = null;
    private OnPushAlarmPopupDismissListener mPopupDismissListener = null;

    public PushAlarmSetting(Context context) {
        super();

        mContext = context;

        if (ConfigDataUtils.isGCMUse()) {
            PushPreference pushPreference = PushPreference.getInstance();

            if (pushPreference.getDeviceKey(mContext) != null && pushPreference.getDeviceKey(mContext).length() > 0) {
                mCurrentAllowState = ALLOW_PUSH_ALARM;
            } else {
                mCurrentAllowState = NONE_PUSH_ALARM;
            }
        } else {
            mCurrentAllowState = FORBID_PUSH_ALARM;
        }
    }

    public int getPushAllowState() {
        return mCurrentAllowState;
    }

    /**
     * Shows the allow or forbid question and, right after show(), records that GCM registration
     * came from this popup. The button labels are then set to the allow and forbid texts.
     */
    public void showAllowPopup() {
        CommonMessageDialog messageDialog = new CommonMessageDialog(mContext, mContext.getResources().getString(R.string.push_popup_title), mContext
                .getResources().getString(R.string.push_popup_content),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
        messageDialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
            @Override
            public void onPopupOK() {
                ConfigDataUtils.setGCMUse(true);
                new PushTransaction().send(mContext, PushTransaction.TYPE_ON);
                showResultPopup(true);
                if (null != mPopupDismissListener) {
                    mPopupDismissListener.onPushAlarmPopupDismiss();
                }
            }
        });
        messageDialog.setOnCommonMessageDialogNegativeListener(new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
            @Override
            public void onPopupCancel() {
                ConfigDataUtils.setGCMUse(false);
                showResultPopup(false);
                if (null != mPopupDismissListener) {
                    mPopupDismissListener.onPushAlarmPopupDismiss();
                }
            }
        });
        // Cancelling the dialog, for example with the back key, counts as a refusal, the same as
        // the forbid button.
        messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ConfigDataUtils.setGCMUse(false);
                showResultPopup(false);
                if (null != mPopupDismissListener) {
                    mPopupDismissListener.onPushAlarmPopupDismiss();
                }
            }
        });

        messageDialog.show();
        ConfigDataUtils.setRegGcmFromPopup(true);
        messageDialog.setPositiveText(mContext.getResources().getString(R.string.push_popup_allow));
        messageDialog.setNegativeText(mContext.getResources().getString(R.string.push_popup_forbid));
    }

    /**
     * Builds an OK-only message from push_popup_content_result, filled with the current time and
     * the on or off wording for aSwitch. The time uses the yyyy/MM/dd HH시 pattern, so minutes are
     * dropped.
     */
    public void showResultPopup(boolean aSwitch) {
        String str = aSwitch ? mContext.getResources().getString(R.string.push_popup_content_ok) : mContext.getResources().getString(
                R.string.push_popup_content_cancel);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH시");
        String date = simpleDateFormat.format(new Date());

        CommonMessageDialog messageDialog = new CommonMessageDialog(mContext, "", mContext.getResources().getString(R.string.push_popup_content_result,
                date, str), CommonMessageDialog.CommonMessageDialogMode.OK);
        messageDialog.show();
        messageDialog.setPositiveText(mContext.getResources().getString(R.string.ok));
        messageDialog.setTextGravity(Gravity.LEFT);
    }

    /**
     * Optional; while it is null, the dialog callbacks skip the dismiss notification.
     */
    public void setPushAlarmPopupDismissListener(OnPushAlarmPopupDismissListener listener) {
        mPopupDismissListener = listener;
    }

    public interface OnPushAlarmPopupDismissListener {

        public void onPushAlarmPopupDismiss();
    }
}

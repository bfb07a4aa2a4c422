/*
 * Shows a screen in response to an action name carried in the "com.cj.enm.chmadi.lib.ACTION"
 * intent extra, then closes itself. The login-popup action opens a confirm dialog whose button
 * result reaches a Handler, which may hand off to the login screen through the adaptor held by
 * CMSDK. The bookmark-toast action starts CMToastMyMenuActivity with a check flag taken from
 * "keepYn" and finishes at once. Any other or missing action finishes immediately.
 */
package com.cj.enm.chmadi.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.popup.toast.CMToastMyMenuActivity;

/**
 * BroadCast를 받아서 화면을 표시하는 Activity
 */
public class CMBroadcastReceiverActivity extends Activity {

    private CMDialog mGotoLoginDialog;

    /**
     * Gets the dialog result in msg.what. It dismisses the dialog first, and on OK asks the
     * adaptor that was passed to CMSDK.init to open login. Every result ends in finish().
     */
    private final Handler mGoToLoginDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mGotoLoginDialog != null) {
                mGotoLoginDialog.dismiss();
            }

            switch (msg.what) {
                case CMDialog.RESULT_OK:
                    CMSDK.getInstance().getAdaptor().gotoLogin(CMBroadcastReceiverActivity.this, Constant.ACTIVITY_REQUEST_CODE_LOGIN);
                    break;
                case CMDialog.RESULT_CANCEL:
                default:
                    break;
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent getIntent = getIntent();
        String cmAction = getIntent.getStringExtra("com.cj.enm.chmadi.lib.ACTION");

        if ("com.cj.enm.chmadi.lib.ACTION_LOGIN_POPUP".equals(cmAction)) {
            // This is the only branch that leaves the activity open; it closes when the dialog
            // handler runs.
            showGoToLoginDialog();

        } else if ("com.cj.enm.chmadi.lib.ACTION_BOOKMARK_TOAST".equals(cmAction)) {
            String keepYn = getIntent.getStringExtra("keepYn");

            // "insert" gives checkFlag true and "delete" gives false; any other value, null
            // included, shows no toast.
            if ("insert".equals(keepYn)) {
                final Intent toastIntent = new Intent(this, CMToastMyMenuActivity.class);
                toastIntent.putExtra("isBookMark", true);
                toastIntent.putExtra("checkFlag", true);
                startActivity(toastIntent);
            } else if ("delete".equals(keepYn)) {
                final Intent toastIntent = new Intent(this, CMToastMyMenuActivity.class);
                toastIntent.putExtra("isBookMark", true);
                toastIntent.putExtra("checkFlag", false);
                startActivity(toastIntent);
            }

            // The toast activity runs on its own, so this one can close straight away.
            finish();

        } else {
            finish();
        }
    }

    /**
     * 로그인을 유도하기 위한 다이얼로그
     */
    private void showGoToLoginDialog() {
        mGotoLoginDialog = CMDialog.showCommonDialog(
                this,
                getResources().getString(R.string.cm_login_alert_need_to_login),
                getResources().getString(R.string.cm_string_common_ok),
                getResources().getString(R.string.cm_string_common_cancel),
                mGoToLoginDialogHandler);
    }

}

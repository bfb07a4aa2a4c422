/*
 * Shows a themed dialog that lists essential and optional permissions, each as an expandable
 * PermissionNoticeItemLayout row under a SettingTitleView heading, and reports the user's choice
 * through onPermissionResultListener. The OK button calls onCompleteNotice and then dismisses the
 * dialog, while back calls onCancelNotice after the dialog is cancelled. Callers normally use the
 * static show(context, listener), which builds the dialog with the permission theme, attaches the
 * listener and shows the dialog only when the context is an Activity that is not finishing. The
 * listener has to be set before the user can press OK or back, because both handlers call it
 * without a null check.
 */
package com.cj.android.mnet.tutorial.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cj.android.mnet.setting.layout.SettingTitleView;
import com.fenretra.app.R;

public class PermissionNoticeDialog extends Dialog implements View.OnClickListener {
    private SettingTitleView mEssentialLayout;
    private SettingTitleView mSelectionLayout;
    private PermissionNoticeItemLayout mAccessLayout;
    private PermissionNoticeItemLayout mCallLayout;
    private PermissionNoticeItemLayout mMicLayout;
    private PermissionNoticeItemLayout mCameraLayout;
    private PermissionNoticeItemLayout mStorageLayout;
    private PermissionNoticeItemLayout mAccountLayout;
    private onPermissionResultListener mListener = null;
    private Context mContext;

    public PermissionNoticeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * The static entry point creates the dialog, so callers never need to pick a theme.
     */
    public static void show(Context context, onPermissionResultListener listener) {
        PermissionNoticeDialog dialog = new PermissionNoticeDialog(context, R.style.PermissionThemeDialog);
        dialog.setOnNoticeCompleteListener(listener);

        // The null test runs before the cast, so a null context skips showing instead of throwing,
        // and a finishing activity is skipped because it can no longer host a window. A non-null
        // context that is not an Activity makes the cast throw.
        if (context != null && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Works on the dialog passed in, not on this instance, and applies the same Activity guard as
     * the static variant.
     */
    public void show(Context context, PermissionNoticeDialog dialog, onPermissionResultListener listener) {
        dialog.setOnNoticeCompleteListener(listener);

        if (context != null && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void setOnNoticeCompleteListener(onPermissionResultListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_notice_dialog);

        mEssentialLayout = (SettingTitleView) findViewById(R.id.permission_essential_view);
        mEssentialLayout.setTitle(mContext.getString(R.string.permission_notice_essential_right));

        mSelectionLayout = (SettingTitleView) findViewById(R.id.permission_selection_view);
        mSelectionLayout.setTitle(mContext.getString(R.string.permission_notice_selection_right));

        mAccessLayout = (PermissionNoticeItemLayout) findViewById(R.id.permission_access_storage_layout);
        mAccessLayout.setTitle(R.string.permission_notice_access_storage_title);
        mAccessLayout.setMsg(R.string.permission_notice_access_storage_msg);
        // Of the item rows, only this one hides its bottom divider line.
        mAccessLayout.setInvisibleBottomLine();

        mCallLayout = (PermissionNoticeItemLayout) findViewById(R.id.permission_call_layout);
        mCallLayout.setTitle(R.string.permission_notice_call_title);
        mCallLayout.setMsg(R.string.permission_notice_call_msg);

        mMicLayout = (PermissionNoticeItemLayout) findViewById(R.id.permission_mic_layout);
        mMicLayout.setTitle(R.string.permission_notice_mic_title);
        mMicLayout.setMsg(R.string.permission_notice_mic_msg);

        mCameraLayout = (PermissionNoticeItemLayout) findViewById(R.id.permission_camera_layout);
        mCameraLayout.setTitle(R.string.permission_notice_camera_title);
        mCameraLayout.setMsg(R.string.permission_notice_camera_msg);

        // This row reuses the access-storage title but shows the message for the optional storage
        // permission.
        mStorageLayout = (PermissionNoticeItemLayout) findViewById(R.id.permission_storage_layout);
        mStorageLayout.setTitle(R.string.permission_notice_access_storage_title);
        mStorageLayout.setMsg(R.string.permission_notice_selection_storage_msg);

        ((Button) findViewById(R.id.button_dialog_ok)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_dialog_ok) {
            // The listener runs before dismiss(), while the dialog is still showing. mListener
            // must be non-null here.
            mListener.onCompleteNotice();
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() has cancelled the dialog, so the listener sees a dialog
        // that is already closing.
        mListener.onCancelNotice();
    }

    public interface onPermissionResultListener {
        public void onCompleteNotice();

        public void onCancelNotice();
    }
}

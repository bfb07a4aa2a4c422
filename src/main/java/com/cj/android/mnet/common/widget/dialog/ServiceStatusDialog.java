/*
 * Builds a message dialog whose title, text and visible buttons depend on a mode, and sends each
 * button tap to its own optional listener. Constructors and setters only store the title, message
 * and mode. onCreate reads them once to fill the layout and show one button set, so these values
 * must be set before the dialog is first created. Each button tap dismisses the dialog and then
 * calls its listener if one is registered, and setBackPressEnable can block the back key.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenretra.app.R;

public class ServiceStatusDialog extends Dialog implements View.OnClickListener {
    /**
     * Decides which buttons onCreate shows: OK_CANCEL shows two, every other mode shows one, and
     * GO_TO_MOBILEPLAYLIST also sets a smaller message text size.
     */
    public enum ServiceStatusDialogMode {
        OK_CANCEL, OK, CANCEL, RETRY, GO_TO_MOBILEPLAYLIST,
    }

    private ServiceStatusDialogMode mMode = ServiceStatusDialogMode.OK_CANCEL;

    private String             mTitle        = null;
    private String             mMessage      = null;
    /**
     * Styled message, used only when mMessage is null; a plain message from any constructor or
     * from setMessage(String) takes precedence.
     */
    private Spanned            mColorMessage = null;
    /**
     * When false, onBackPressed does nothing, so the back key neither cancels nor dismisses the
     * dialog.
     */
    private boolean            mIsBackPressEnable = true;

    /**
     * The buttons are looked up in onCreate and stay null until then.
     */
    private Button             buttonPositive= null;
    private Button             buttonNegative= null;
    private Button             buttonRetry   = null;
    private Button             buttonGoToMobilePlaylist = null;

    private OnServiceStatusDialogPositiveListener mPositiveListener = null;
    private OnServiceStatusDialogNegativeListener mNegativeListener = null;
    private OnServiceStatusDialogRetryListener    mRetryListener    = null;
    private OnServiceStatusDialogGoToMPlaylistListener mGoToMobilePlaylistListener = null;

    public void setBackPressEnable(boolean isBackPressEnable) {
        mIsBackPressEnable = isBackPressEnable;
    }

    public interface OnServiceStatusDialogPositiveListener {
        public void onPopupOK();
    }
    public interface OnServiceStatusDialogNegativeListener {
        public void onPopupCancel();
    }
    public interface OnServiceStatusDialogRetryListener {
        public void onPopupRetry();
    }

    public interface OnServiceStatusDialogGoToMPlaylistListener {
        public void onPopupGoToMPlaylist();
    }

    public void setOnServiceStatusDialogPositiveListener(OnServiceStatusDialogPositiveListener listener) {
        this.mPositiveListener = listener;
    }
    public void setOnServiceStatusDialogNegativeListener(OnServiceStatusDialogNegativeListener listener) {
        this.mNegativeListener = listener;
    }

    public void setOnServiceStatusDialogRetryListener(OnServiceStatusDialogRetryListener listener) {
        this.mRetryListener = listener;
    }

    public void setOnServiceStatusDialogGoToMobilePlaylistListener(OnServiceStatusDialogGoToMPlaylistListener listener) {
        this.mGoToMobilePlaylistListener = listener;
    }

    public ServiceStatusDialog(Context context) {
        super(context);
    }

    public ServiceStatusDialog(Context context, String title, String message) {
        super(context);
        mTitle = title;
        mMessage = message;
    }

    public ServiceStatusDialog(Context context, int theme) {
        super(context, theme);
    }

    public ServiceStatusDialog(Context context, int titleId, int messageId) {
        super(context);
        mTitle = context.getString(titleId);
        mMessage = context.getString(messageId);
    }

    public ServiceStatusDialog(Context context, int titleId, int messageId, ServiceStatusDialogMode mode) {
        super(context);
        mTitle = context.getString(titleId);
        mMessage = context.getString(messageId);
        mMode = mode;
    }

    public ServiceStatusDialog(Context context, String title, String message, ServiceStatusDialogMode mode) {
        super(context);
        mTitle = title;
        mMessage = message;
        mMode = mode;
    }

    /**
     * Replaces Dialog's own title handling: the string is only stored in mTitle and applied by
     * onCreate, so calling this after the dialog is created does not change the shown title.
     */
    @Override
    public void setTitle(int titleId) {
        mTitle = getContext().getString(titleId);
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Shown only when no plain message is set, since onCreate checks mMessage first.
     */
    public void setMessage(Spanned message) {
        mColorMessage = message;
    }

    /**
     * Must be called after onCreate has run, because buttonPositive is assigned there and is null
     * before.
     */
    public void setPositiveText(String text) {
        buttonPositive.setText(text);
    }

    /**
     * Like setPositiveText, this needs onCreate to have run, since buttonNegative exists only
     * after that.
     */
    public void setNegativeText(String text) {
        buttonNegative.setText(text);
    }

    /**
     * The mode is read only in onCreate, so changing it after the dialog is created leaves the
     * buttons as they are.
     */
    public void setDialogMode(ServiceStatusDialogMode mode) {
        mMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so the no-title
        // request comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_service_message_dialog);

        if (mTitle != null) {
            TextView textViewTitle = (TextView)findViewById(R.id.text_dialog_title);
            textViewTitle.setText(mTitle);
        }

        // Plain text wins over the styled message; if neither is set, the layout's own text stays.
        if (mMessage != null) {
            TextView textViewMessage = (TextView)findViewById(R.id.text_dialog_message);
            textViewMessage.setText(mMessage);
        } else if (mColorMessage != null) {
            TextView textViewMessage = (TextView)findViewById(R.id.text_dialog_message);
            textViewMessage.setText(mColorMessage);
        }

        buttonPositive = (Button)findViewById(R.id.button_dialog_ok);
        buttonPositive.setOnClickListener(this);
        buttonNegative = (Button)findViewById(R.id.button_dialog_cancel);
        buttonNegative.setOnClickListener(this);
        buttonRetry = (Button)findViewById(R.id.button_dialog_retry);
        buttonRetry.setOnClickListener(this);
        buttonGoToMobilePlaylist = (Button)findViewById(R.id.button_dialog_goto_mobile_playlist);
        buttonGoToMobilePlaylist.setOnClickListener(this);

        // Every case sets the visibility of all four buttons, so the layout's default visibility
        // never decides what shows.
        switch (mMode) {
        case OK_CANCEL:
            buttonPositive.setVisibility(View.VISIBLE);
            buttonNegative.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.GONE);
            buttonGoToMobilePlaylist.setVisibility(View.GONE);
            break;
        case OK:
            buttonPositive.setVisibility(View.VISIBLE);
            buttonNegative.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.GONE);
            buttonGoToMobilePlaylist.setVisibility(View.GONE);
            break;
        case CANCEL:
            buttonPositive.setVisibility(View.GONE);
            buttonNegative.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.GONE);
            buttonGoToMobilePlaylist.setVisibility(View.GONE);
            break;
        case RETRY:
            buttonPositive.setVisibility(View.GONE);
            buttonNegative.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.VISIBLE);
            buttonGoToMobilePlaylist.setVisibility(View.GONE);
            break;
        case GO_TO_MOBILEPLAYLIST:
            TextView textViewMessage = (TextView) findViewById(R.id.text_dialog_message);
            // getDimension returns pixels already scaled for the device, so the size is applied as
            // COMPLEX_UNIT_PX. The int cast drops the fraction, so 40.5 becomes 40.
            textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.common_message_dialog_content_textsize3));

            buttonPositive.setVisibility(View.GONE);
            buttonNegative.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.GONE);
            buttonGoToMobilePlaylist.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Each branch dismisses before its listener runs; with no listener registered, the tap only
     * closes the dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.button_dialog_ok:
            dismiss();
            if (mPositiveListener != null) {
                mPositiveListener.onPopupOK();
            }
            break;
        case R.id.button_dialog_cancel:
            dismiss();
            if (mNegativeListener != null) {
                mNegativeListener.onPopupCancel();
            }
            break;
        case R.id.button_dialog_retry:
            dismiss();
            if (mRetryListener != null) {
                mRetryListener.onPopupRetry();
            }
            break;
        case R.id.button_dialog_goto_mobile_playlist:
            dismiss();
            if (mGoToMobilePlaylistListener != null) {
                mGoToMobilePlaylistListener.onPopupGoToMPlaylist();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        if(mIsBackPressEnable) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}

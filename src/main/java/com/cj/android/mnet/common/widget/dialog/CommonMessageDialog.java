/*
 * Shows a title, a message and up to two buttons chosen by a mode, with static helpers that build,
 * configure and show a dialog in one call. Text comes from strings, or from string resources
 * resolved at construction, and setters can replace it. The title is put on its view in onCreate.
 * showMessageAndButtons applies the message and the mode, both from onCreate and when an existing
 * dialog is reused through the instance show. Each button press dismisses the dialog and then
 * calls the matching listener, if one is set.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class CommonMessageDialog extends Dialog implements android.view.View.OnClickListener {

	public enum CommonMessageDialogMode {OK_CANCEL, OK, CANCEL};
	private CommonMessageDialogMode mMode = CommonMessageDialogMode.OK_CANCEL;

	private String mTitle = null;
	private String mMessage = null;
	/**
	 * Shown only when mMessage is null, so a plain message takes precedence.
	 */
	private Spanned mColorMessage = null;

	private boolean mIsBackPressEnable = true;

	private Button buttonPositive = null;
	private Button buttonNegative = null;

	private OnCommonMessageDialogPositiveListener mPositiveListener = null;
	private OnCommonMessageDialogNegativeListener mNegativeListener = null;

	/*
	 * Constructor - default
	 */
	public CommonMessageDialog(Context context) {
		super(context);
	}

	/*
	 * Constructor - title & message, string resource
	 */
	public CommonMessageDialog(Context context, int title, int message) {
		super(context);

		// Resources are resolved here, so the dialog keeps the text as it was at construction.
		mTitle = context.getString(title);
		mMessage = context.getString(message);
	}

	/*
	 * Constructor - title & message, string resource
	 */
	public CommonMessageDialog(Context context, int title, int message, CommonMessageDialogMode mode) {
		super(context);

		mTitle = context.getString(title);
		mMessage = context.getString(message);

		mMode = mode;
	}

	/*
	 * Constructor - title & message, string
	 */
	public CommonMessageDialog(Context context, String title, String message) {
		super(context);

		mTitle = title;
		mMessage = message;
	}

	/*
	 * Constructor - title & message, string
	 */
	public CommonMessageDialog(Context context, String title, String message, CommonMessageDialogMode mode) {
		super(context);

		mTitle = title;
		mMessage = message;
		mMode = mode;
	}


	/*
	 * setBackPressEnable - BackPress disable
	 */
	public void setBackPressEnable(boolean enable) {
		mIsBackPressEnable = enable;
	}

	/**
	 * This and the other static show methods show the dialog only when the context is an Activity
	 * that is not finishing; otherwise the built dialog is dropped.
	 */
	public static void show(Context context, String title, String message, CommonMessageDialogMode mode, OnCommonMessageDialogPositiveListener positive, OnCommonMessageDialogNegativeListener negative) {
		CommonMessageDialog cmd = new CommonMessageDialog(context, title, message, mode);
		cmd.setOnCommonMessageDialogPositiveListener(positive);
		cmd.setOnCommonMessageDialogNegativeListener(negative);
		if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
			cmd.show();
		}
	}

	public static void show(Context context, int title, int message, CommonMessageDialogMode mode, OnCommonMessageDialogPositiveListener positive, OnCommonMessageDialogNegativeListener negative) {
		CommonMessageDialog cmd = new CommonMessageDialog(context, title, message, mode);
		cmd.setOnCommonMessageDialogPositiveListener(positive);
		cmd.setOnCommonMessageDialogNegativeListener(negative);
		if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
			cmd.show();
		}
	}

	public static void show(Context context, String message, CommonMessageDialogMode mode, OnCommonMessageDialogPositiveListener positive, OnCommonMessageDialogNegativeListener negative) {
		// A null title leaves the title view with whatever text the layout gives it.
		CommonMessageDialog cmd = new CommonMessageDialog(context, null, message, mode);
		cmd.setOnCommonMessageDialogPositiveListener(positive);
		cmd.setOnCommonMessageDialogNegativeListener(negative);
		if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
			cmd.show();
		}
	}

	/**
	 * Configures and shows the dialog passed as cmd, not this one, so a caller can reuse one
	 * dialog for successive messages.
	 */
	public void show(Context context, String message, CommonMessageDialogMode mode, OnCommonMessageDialogPositiveListener positive, OnCommonMessageDialogNegativeListener negative, CommonMessageDialog cmd) {
		cmd.setOnCommonMessageDialogPositiveListener(positive);
		cmd.setOnCommonMessageDialogNegativeListener(negative);
		cmd.mMode = mode;
		cmd.mMessage = message;
		// A dialog already created shows the new message and buttons at once.
		if (cmd.buttonPositive != null) {
			// Before onCreate has run, buttonPositive is null, and onCreate applies the new
			// message and mode itself.
			cmd.showMessageAndButtons();
		}
		if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
				cmd.show();
			}
		}

	@Override
	public void setTitle(int titleId) {
		// Only stores the text, which reaches the view in onCreate, so a call after the first show
		// leaves the visible title unchanged.
		mTitle = getContext().getString(titleId);
	}

	public void setMessage(String msg){
		// Like the Spanned overload, this reaches the view only through showMessageAndButtons, at
		// onCreate or through the instance show.
		mMessage = msg;
	}
	public void setMessage(Spanned msg){ mColorMessage = msg;}
	/**
	 * Needs onCreate to have run, since the buttons are looked up there.
	 */
	public void setPositiveText(String strText){
		buttonPositive.setText(strText);
	}
	public void setNegativeText(String strText){
		buttonNegative.setText(strText);
	}
	public void setDialogMode(CommonMessageDialogMode mode){
			mMode = mode;
	}
	public void setOnCommonMessageDialogPositiveListener(OnCommonMessageDialogPositiveListener listener) {
		mPositiveListener = listener;
	}

	public void setOnCommonMessageDialogNegativeListener(OnCommonMessageDialogNegativeListener listener) {
		mNegativeListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede setContentView to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_message_dialog);

		if (mTitle != null) {
			((TextView)findViewById(R.id.text_dialog_title)).setText(mTitle);
		}
        buttonPositive = (Button)findViewById(R.id.button_dialog_ok);
		buttonPositive.setOnClickListener(this);

		buttonNegative = (Button)findViewById(R.id.button_dialog_cancel);
		buttonNegative.setOnClickListener(this);

		showMessageAndButtons();
	}

	/**
	 * Puts mMessage, or else the coloured message, on the message view, and shows the buttons of
	 * mMode.
	 */
	private void showMessageAndButtons() {
		// When neither message is set, the view keeps the text from the layout.
		if (mMessage != null) {
			((TextView)findViewById(R.id.text_dialog_message)).setText(mMessage);
		} else if(mColorMessage != null) {
			((TextView)findViewById(R.id.text_dialog_message)).setText(mColorMessage);
		}

		// For mode OK, the negative button is set to GONE, so it takes no space and the positive
		// button stands alone.
		switch (mMode) {
		case OK_CANCEL: {
			buttonPositive.setVisibility(View.VISIBLE);
			buttonNegative.setVisibility(View.VISIBLE);
			break;
		}
		case OK: {
			buttonPositive.setVisibility(View.VISIBLE);
			buttonNegative.setVisibility(View.GONE);
			break;
		}
		case CANCEL: {
			buttonPositive.setVisibility(View.GONE);
			buttonNegative.setVisibility(View.VISIBLE);
			break;
		}
		default: break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_dialog_cancel: {
			// Dismissed before the listener runs, so anything the listener opens appears after
			// this dialog has begun closing.
			this.dismiss();
			if (mNegativeListener != null) {
				mNegativeListener.onPopupCancel();
			}
			break;
		}
		case R.id.button_dialog_ok: {
			this.dismiss();
			if (mPositiveListener != null) {
				mPositiveListener.onPopupOK();
			}
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// With back disabled, the press is swallowed and the dialog stays open.
		if (mIsBackPressEnable) {
			super.onBackPressed();
		}
	}

	public interface OnCommonMessageDialogPositiveListener {
		void onPopupOK();
	}

	public interface OnCommonMessageDialogNegativeListener {
		void onPopupCancel();
	}

	public void setTextGravity(int gravity) {
		// Looks the view up in the content set by onCreate, so it needs the dialog to have been
		// created. It sets both the text gravity inside the view and the view's own gravity within
		// its LinearLayout parent.
		TextView messageView = (TextView)findViewById(R.id.text_dialog_message);
		messageView.setGravity(gravity);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageView.getLayoutParams();
		params.gravity = gravity;
	}
}

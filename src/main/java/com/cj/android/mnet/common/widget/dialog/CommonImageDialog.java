/*
 * Shows a dialog made of one drawable and up to two buttons, and swaps the drawable for a
 * landscape variant when the device orientation changes. The constructor stores the resource ids
 * and button mode. onCreate, run on first show, loads the image, wires both buttons to this
 * class's onClick, sets button visibility from the mode, and attaches a layout listener that
 * watches orientation. Each button press dismisses the dialog and then calls the matching
 * listener, if one is set.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.fenretra.app.R;

public class CommonImageDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Chooses which buttons onCreate leaves visible: both, only the positive one, or only the
	 * negative one.
	 */
	public enum CommonImageDialogMode {OK_CANCEL, OK, CANCEL};
	private Context mContext = null;
	private CommonImageDialogMode mMode = CommonImageDialogMode.OK_CANCEL;

	/**
	 * Drawable resource id; only values above zero are loaded, so -1 leaves the image view as the
	 * layout defines it.
	 */
	private int mImageUrl = -1;

	/**
	 * Drawable used in landscape; when it is not above zero, landscape shows mImageUrl too.
	 */
	private int mLandImageUrl = -1;
	private boolean mIsBackPressEnable = true;

	private Button buttonPositive = null;
	private Button buttonNegative = null;

	private OnCommonImageDialogPositiveListener mPositiveListener = null;
	private OnCommonImageDialogNegativeListener mNegativeListener = null;

    /**
     * Starts at 0, which matches neither the landscape nor the portrait value, so the first layout
     * pass always counts as a change and picks the image for the current orientation. For example,
     * in landscape the first pass sees 0 != 2 and loads mLandImageUrl.
     */
    private int mPreviousOrientation = 0;
    private int currentOrientation= 0;
    private boolean isChangedOrientation= false;
    /**
     * Stays null when mImageUrl is not above zero, which turns the orientation swap off.
     */
    ImageView imageMessage = null;


	/*
	 * Constructor - drawable resource
	 */
	public CommonImageDialog(Context context, int imageUrl, int landImageUrl, CommonImageDialogMode mode) {
		super(context);
		mImageUrl = imageUrl;
        mLandImageUrl = landImageUrl;
		mContext = context;

		mMode = mode;
	}

	/*
	 * setBackPressEnable - BackPress disable
	 */
	public void setBackPressEnable(boolean enable) {
		mIsBackPressEnable = enable;
	}

	/**
	 * Builds and configures the dialog, but shows it only when the context is an Activity that is
	 * not finishing; otherwise the dialog is dropped.
	 */
	public static void show(Context context, int image, int landImageUrl,CommonImageDialogMode mode, OnCommonImageDialogPositiveListener positive, OnCommonImageDialogNegativeListener negative) {
		CommonImageDialog cmd = new CommonImageDialog(context, image, landImageUrl, mode);
		cmd.setOnCommonImageDialogPositiveListener(positive);
		cmd.setOnCommonImageDialogNegativeListener(negative);
		if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
			cmd.show();
		}
	}

	/**
	 * The buttons are looked up in onCreate, so these setters need the dialog to have been shown
	 * first.
	 */
	public void setPositiveText(String strText){
		buttonPositive.setText(strText);
	}
	public void setNegativeText(String strText){
		buttonNegative.setText(strText);
	}
	/**
	 * Takes effect only before the first show, since the mode is read once in onCreate.
	 */
	public void setDialogMode(CommonImageDialogMode mode){
		mMode = mode;
	}
	public void setOnCommonImageDialogPositiveListener(OnCommonImageDialogPositiveListener listener) {
		mPositiveListener = listener;
	}

	public void setOnCommonImageDialogNegativeListener(OnCommonImageDialogNegativeListener listener) {
		mNegativeListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which is why it follows super.onCreate directly.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_image_dialog);


		if (mImageUrl > 0) {
			imageMessage = (ImageView)findViewById(R.id.image_dialog_message);
			imageMessage.setImageDrawable(getContext().getResources().getDrawable(mImageUrl));
		}
		buttonPositive = (Button)findViewById(R.id.button_dialog_ok);
		buttonPositive.setOnClickListener(this);

		buttonNegative = (Button)findViewById(R.id.button_dialog_cancel);
		buttonNegative.setOnClickListener(this);

        //레이아웃 체인지
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                currentOrientation = mContext.getResources().getConfiguration().orientation;
                if ( mPreviousOrientation != currentOrientation  ) {
                    isChangedOrientation = true;
                    if (imageMessage != null) {
                        // Rotating to portrait takes the else branch and restores mImageUrl, which
                        // is above zero whenever imageMessage is set.
                        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && mLandImageUrl > 0) {
                            imageMessage.setImageDrawable(getContext().getResources().getDrawable(mLandImageUrl));
                        } else {
                            imageMessage.setImageDrawable(getContext().getResources().getDrawable(mImageUrl));
                        }
                    }
                }
                mPreviousOrientation = currentOrientation;
                isChangedOrientation = false;

            }
        });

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

	public interface OnCommonImageDialogPositiveListener {
		void onPopupOK();
	}

	public interface OnCommonImageDialogNegativeListener {
		void onPopupCancel();
	}
}

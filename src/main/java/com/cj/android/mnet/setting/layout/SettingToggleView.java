/*
 * Draws a settings row with a title, an optional description and an icon that works as an ON/OFF
 * switch. Tapping the icon flips isChecked, swaps the icon between the on and off images, and then
 * tells the OnChangeChecked listener if one is set. setChecked changes the state and image without
 * calling the listener. setEnabled(false) shows a disabled image and removes the click handler,
 * and setEnabled(true) restores both.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * 설정 -  ON/OFF 레이아웃
 *
 *
 */

public class SettingToggleView extends LinearLayout implements View.OnClickListener {

	/** 부모 */
	protected Context mContext = null;

	/** 타이틀 */
	protected TextView mTitle = null;
	/** 아이콘 이미지 */
	protected ImageView mIcon = null;
	/** 설명 */
	protected TextView mDescription = null;

	protected boolean isChecked = false;

	private boolean isShowDialog = false;
	private String dialogMsg = null;


	/**
	 * Holds only one listener: a later setOnChangeChecked replaces it, and null stops
	 * notifications.
	 */
	protected OnChangeChecked listener;

	public interface OnChangeChecked {
		void onChangedChecked(boolean isChecked);
	}

	public SettingToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public SettingToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public SettingToggleView(Context context) {
		super(context);
		registerHandler(context);
	}

	protected void registerHandler(Context context) {
		mContext = context;
		
		LayoutInflater.from(context).inflate(R.layout.setting_toggle_layout, this, true);
		mTitle = (TextView)findViewById(R.id.setting_toggle_title);
		mIcon  = (ImageView)findViewById(R.id.setting_toggle_icon);
		mIcon.setOnClickListener(this);
		mDescription  = (TextView)findViewById(R.id.setting_toggle_description);
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		
		// Unlike onClick, this does not notify the listener, so restoring saved state does not
		// echo back as a change.
		mIcon.setBackgroundResource(isChecked ? R.drawable.player_eq_on_btn : R.drawable.player_eq_off_btn);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		if (enabled) {
			// Re-enabling redraws the icon from the current isChecked and reattaches this view as
			// its click handler.
			mIcon.setBackgroundResource(isChecked ? R.drawable.player_eq_on_btn : R.drawable.player_eq_off_btn);
			mIcon.setOnClickListener(this);
		} else {
			mIcon.setBackgroundResource(R.drawable.player_eq_off_d_btn);
			mIcon.setOnClickListener(null);
		}
		super.setEnabled(enabled);
	}

	public void setToggleTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setToggleDescription(int resId) {
		// Makes the description visible before filling it in.
		mDescription.setVisibility(VISIBLE);
		mDescription.setText(resId);
	}

	@Override
	public void onClick(View v) {
		// The state flips before the listener is called, so it receives the new value: off becomes
		// on and passes true.
		isChecked = !isChecked;
		mIcon.setBackgroundResource(isChecked ? R.drawable.player_eq_on_btn : R.drawable.player_eq_off_btn);

		if (listener != null) {
			listener.onChangedChecked(isChecked);
		}
	}

	/**셋팅값 바꼈을때 처리
	 * @param onChangeChecked
	 */
	public void setOnChangeChecked(OnChangeChecked onChangeChecked) {
		this.listener = onChangeChecked;
	}

}

/*
 * Serves as the header of a settings section. Each constructor inflates a layout holding one text
 * view, and the two setTitle overloads write either given text or a string resource into it.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

/**
 * 설정 - 각 화면의 타이틀 레이아웃
 *
 */
public class SettingTitleView extends LinearLayout {

	/** 타이틀 */
	protected TextView mTitle = null;

	public SettingTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public SettingTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public SettingTitleView(Context context) {
		super(context);
		registerHandler(context);
	}

	protected void registerHandler(Context context) {
		LayoutInflater.from(context).inflate(R.layout.setting_title_layout,this,true);

		mTitle = (TextView)findViewById(R.id.setting_title);
	}

	/**
	 * 타이틀 셋팅
	 *
	 * @param title
	 */
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	/**
	 * Takes a string resource id, which TextView resolves to text. An id with no matching resource
	 * throws when it is set.
	 */
	public void setTitle(int res) {
		mTitle.setText(res);
	}
}

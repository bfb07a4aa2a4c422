/*
 * Builds the widget section of the settings screen: a title and one menu row whose title tap opens
 * the widget settings activity through NavigationUtils. Each of the three constructors inflates
 * the layout, keeps the context for that click, looks up the views and then fills in their text in
 * initData.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

/**
 * 위젯 화면 레이아웃
 *
 *
 */
public class SettingWidgetLayout extends LinearLayout {
	
	/** 부모 */
	private Context mContext = null;

	/** 타이틀 */
	private SettingTitleView mTitle = null;
	/** 위젯 설정 */
	private SettingMenuView mWidget = null;
	
	public SettingWidgetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public SettingWidgetLayout(Context context) {
		super(context);
		registerHandler(context);
	}
	public SettingWidgetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context context) {
		mContext = context;
		
		LayoutInflater.from(mContext).inflate(R.layout.setting_widget_layout, this, true);
		
		//타이틀
		mTitle = (SettingTitleView) findViewById(R.id.setting_widget_title);
		
		//위젯
		mWidget = (SettingMenuView) findViewById(R.id.setting_widget_setting);
		mWidget.setOnTitleClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_SettingWidgetActivity(mContext);
			}
		});
		
		// Called after the lookups, because initData writes into mTitle and mWidget and would fail
		// if they were still null.
		initData();
	}

	protected void initData() {
		//타이틀
		mTitle.setTitle(R.string.setting_widget_title);
		
		//위젯
		mWidget.setMenuTitle(R.string.setting_widget_settings, true);
		mWidget.setMenuDescription(R.string.setting_widget_settings_msg);
	}
}

/*
 * Inflates a footer layout into this LinearLayout when it is constructed, and lets callers set the
 * height of one view inside it. Each constructor calls initView, which inflates the layout that
 * getLayout returns. A subclass that overrides getLayout must still provide the
 * listview_empty_view id that setEmptyLayoutParams looks up.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenretra.app.R;

/**
 * 크기유동 리스트 footer view
 *
 */
public class ListViewEmptySizeFooter extends LinearLayout{

	public ListViewEmptySizeFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public ListViewEmptySizeFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ListViewEmptySizeFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);
	}

	/**
	 * 빈화면 사이즈 설정 
	 * @param i
	 */
	public void setEmptyLayoutParams(int i) {
		View layout = findViewById(R.id.listview_empty_view);
		// The cast works only while the empty view sits inside a LinearLayout, because
		// LayoutParams here resolves to LinearLayout.LayoutParams; setting the params back is what
		// applies the new height.
		LayoutParams param = (LayoutParams)layout.getLayoutParams();
		param.height = i;
		layout.setLayoutParams(param);
	}
	
	/**
	 * @return loyout resource id.
	 */
	protected int getLayout() {
		return R.layout.empty_listview_footer;
	}
}

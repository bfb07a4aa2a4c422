/*
 * Supplies CommonTopTitleLayout with the main_top_title_layout resource through the
 * getLayoutResource hook. The three constructors only pass their arguments to the superclass,
 * which decides how that resource is used.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fenretra.app.R;

public class MainTopTitleLayout extends CommonTopTitleLayout {


	/**
	 * 라우팅 사용시 사용되는 drawable
	 */
	private Drawable mExternalRouteEnabledDrawable;

	public MainTopTitleLayout(final Context context) {
		super(context);
	}

	public MainTopTitleLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MainTopTitleLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.main_top_title_layout;
	}


}

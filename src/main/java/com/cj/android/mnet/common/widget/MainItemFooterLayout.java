/*
 * Inflates the main_footer_bar layout into itself when constructed, using the given Context; it
 * adds no behavior of its own.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenretra.app.R;

public class MainItemFooterLayout extends LinearLayout {
	public MainItemFooterLayout(Context context) {
		super(context);

		mContext = context;

		LayoutInflater.from(mContext).inflate(R.layout.main_footer_bar, this,
				true);
	}

	LinearLayout mLinearLayoutMainFooter;

	private Context mContext;
}

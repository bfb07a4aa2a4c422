/*
 * Inflates mnet_schedule_footer_bar into this LinearLayout. With only a Context constructor, it
 * can be created from code but not inflated from XML.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenretra.app.R;

public class MnetTVScheduleFooterLayout extends LinearLayout {

	LinearLayout mLinearLayoutMainFooter;
	private Context mContext;

	public MnetTVScheduleFooterLayout(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.mnet_schedule_footer_bar, this, true);
	}
	

}

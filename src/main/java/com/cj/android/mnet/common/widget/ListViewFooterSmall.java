/*
 * A ListViewFooter that inflates videoplayer_listview_footer instead and can show or hide a banner
 * placeholder view inside it. It inherits show, remove and the click handling unchanged, so this
 * layout must still provide listview_up_layout.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenretra.app.R;

/**
 * 동영상 머리 리스트 푸터 표시 
 *
 */
public class ListViewFooterSmall extends ListViewFooter {

	public ListViewFooterSmall(Context context) {
		super(context);
	}
	
	public ListViewFooterSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ListViewFooterSmall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 배너 표시 
	 * @param viewableCheck
	 */
	public void setEmptyBannerLayoutVisibility(int viewableCheck) {
		// Does nothing when the layout has no banner view; viewableCheck takes View.VISIBLE,
		// View.INVISIBLE or View.GONE.
		if (findViewById(R.id.videoplayer_listview_empty_view_for_banner) != null) {
			findViewById(R.id.videoplayer_listview_empty_view_for_banner).setVisibility(viewableCheck);
		}
	}
	
	/**
	 * @return loyout resource id.
	 */
	@Override
	protected int getLayout() {
		return R.layout.videoplayer_listview_footer;
	}
}

/*
 * Draws a row of page-indicator markers into a given LinearLayout and highlights the marker for
 * the current page. init must run first: it clears the layout, adds a spacer, then one marker and
 * one spacer per page, and fixes the centre and gap values. setting then maps a page position to a
 * marker id and swaps backgrounds. When the limit is active and there are more pages than markers,
 * the middle pages all share the centre marker.
 */
package com.cj.android.mnet.guide.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class PageMarker {

	/**
	 * Saved by init so that setting knows whether to remap positions.
	 */
	private boolean isLimitCount;
	private Context context;
	private LinearLayout parentLayout;
	
	/**
	 * CENTERPOINT is the index of the middle marker, and COUNTGAP is the number of extra pages
	 * beyond the marker limit. Both are set only in limit mode.
	 */
	private int CENTERPOINT = 0;
	private int COUNTGAP = 0;
	private ViewGroup.LayoutParams markerParams;
	private ViewGroup.LayoutParams textParam;
	private ViewGroup.LayoutParams blankParams;		
	
	/**
	 * The marker id highlighted last, so that setting can reset it. It stays -1 until the first
	 * call.
	 */
	private int selectedmPosition = -1;
	
	public PageMarker(Context context, LinearLayout parentLayout){
		setContext(context);	
		setParentLayout(parentLayout);
		textParam   = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
		// Spacers have a fixed width taken from the guide_marker_gap dimension and sit between
		// markers.
		blankParams =  new ViewGroup.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.guide_marker_gap) , ViewGroup.LayoutParams.WRAP_CONTENT);
		markerParams =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Removes every child, spacers included, so init can rebuild the row from an empty state.
	 */
	public void marckerDelete(){
		if(getParentLayout().getChildCount() > 0){
			getParentLayout().removeAllViews();
		}	
	}

	public void init(boolean isLimitCount, int pageSize){
		marckerDelete();
		
		TextView textBlank = new TextView(getContext());
		textBlank.setTag(PageMarKerSchema.BLANKRTAG);
		textBlank.setLayoutParams(blankParams);
		getParentLayout().addView(textBlank);
		
		this.isLimitCount = isLimitCount;
		// Writes to a shared static, which affects any other PageMarker that reads PAGECOUNT.
		PageMarKerSchema.PAGECOUNT = pageSize;
		int markerSize = PageMarKerSchema.PAGECOUNT;
		
		if(isLimitCount){
			if(markerSize > PageMarKerSchema.LIMITPAGECOUNT){
				markerSize = PageMarKerSchema.LIMITPAGECOUNT;
			}
			// With the default limit of 5 and 8 pages, there are 5 markers, CENTERPOINT is 2 and
			// COUNTGAP is 3. With fewer pages than the limit, COUNTGAP is negative, and setting
			// then skips the remap.
			CENTERPOINT = PageMarKerSchema.LIMITPAGECOUNT / 2;
			COUNTGAP = PageMarKerSchema.PAGECOUNT-PageMarKerSchema.LIMITPAGECOUNT;
		}
		
		for(int i = 0; i <markerSize; i++){
			LinearLayout markerLayout = new LinearLayout(getContext());
			markerLayout.setBackgroundResource(PageMarKerSchema.DEFAULTMARKERRESID);
			// The view id equals the marker's index. setting matches positions against these ids.
			markerLayout.setId(i);
			markerLayout.setLayoutParams(markerParams);
			markerLayout.setTag(PageMarKerSchema.MARKERTAG);			
			markerLayout.setGravity(Gravity.CENTER);
			markerLayout.setPadding(5, 0, 5, 0);
			getParentLayout().addView(markerLayout);			
						
			TextView textBlankY = new TextView(getContext());
			textBlankY.setTag(PageMarKerSchema.BLANKRTAG);
			textBlankY.setLayoutParams(blankParams);
			getParentLayout().addView(textBlankY);
		
		}
	}
	
	/**
	 * Worked example with 8 pages and a limit of 5 (centre 2, gap 3): positions 0 and 1 map to
	 * markers 0 and 1. Positions 2 to 5 all map to marker 2. Position 6 maps to 6-3=3, and
	 * position 7 maps to 4.
	 */
	public void setting(int position){
		int mPosition  = position;
		int textColor = PageMarKerSchema.MARKERTEXTCOLOR;
		int textSize  = PageMarKerSchema.MARKERTEXTSIZE;
	
		if(isLimitCount && COUNTGAP > 0){
			// With more pages than markers, the middle range of pages maps onto the centre marker
			if((mPosition >= CENTERPOINT) && (mPosition <= (CENTERPOINT+COUNTGAP))){
				mPosition = CENTERPOINT;
				textSize = PageMarKerSchema.MARKERTEXTSELECTEDSIZE;
			}else if(mPosition > (CENTERPOINT+COUNTGAP)){
				mPosition = mPosition-COUNTGAP;
			}
		}
		
		// Only children tagged as markers are examined, so spacers are skipped. Each marker is
		// either selected, reset if it held the previous selection, or left alone.
		for(int i = 0; i < getParentLayout().getChildCount(); i++){		
			
			if((getParentLayout().getChildAt(i).getTag() != null)
					&& (getParentLayout().getChildAt(i).getTag().equals(PageMarKerSchema.MARKERTAG))){
				LinearLayout markerLayout = (LinearLayout)getParentLayout().getChildAt(i);
				
				if (markerLayout.getId() == mPosition) {
					markerLayout.setBackgroundResource(PageMarKerSchema.SELECTEDMARKERRESID);
					if(markerLayout.getChildCount() > 0){
						markerLayout.removeAllViews();
					}
				} else if(selectedmPosition == markerLayout.getId()){
					markerLayout.setBackgroundResource(PageMarKerSchema.DEFAULTMARKERRESID);
					if(markerLayout.getChildCount() > 0){
						markerLayout.removeAllViews();
					}
				}			
			}			
			
		}
		
		// Stored after mapping, so the next call resets the marker that was actually highlighted.
		selectedmPosition = mPosition;
	}
	
	/**
	 * Adds a centred label that shows the position counted from 1, so position 0 shows "1".
	 */
	private void setText(LinearLayout layout, int textColor, int textSize, int position){
		TextView textView = new TextView(getContext());
		textView.setTextColor(textColor);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(textSize);
		textView.setLayoutParams(textParam);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(10, 0, 10, 0);
		textView.setText(String.valueOf(position+1));
		layout.addView(textView);
	}
	
	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return the parentLayout
	 */
	public LinearLayout getParentLayout() {
		return parentLayout;
	}

	/**
	 * @param parentLayout the parentLayout to set
	 */
	public void setParentLayout(LinearLayout parentLayout) {
		this.parentLayout = parentLayout;
	}
	

}

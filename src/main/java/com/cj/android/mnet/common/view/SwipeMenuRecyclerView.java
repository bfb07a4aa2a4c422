package com.cj.android.mnet.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * A RecyclerView whose rows can slide open a menu: a row's first child is its content and its last
 * child the menu behind it. smoothOpenMenu slides the content of one row aside by the menu's width
 * (to the left for direction -1, to the right for 1); scrolling the list closes it again.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
	private static final int DURATION = 300;

	private Interpolator mOpenInterpolator;
	private Interpolator mCloseInterpolator;
	private int mSwipeDirection = -1;
	private View mOpenedContent;

	public SwipeMenuRecyclerView(Context context) {
		super(context);
	}

	public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOpenInterpolator(Interpolator interpolator) {
		mOpenInterpolator = interpolator;
	}

	public void setCloseInterpolator(Interpolator interpolator) {
		mCloseInterpolator = interpolator;
	}

	public void setSwipeDirection(int direction) {
		mSwipeDirection = direction;
	}

	/** Slides open the menu of the row at the adapter position; a menu open elsewhere closes. */
	public void smoothOpenMenu(int position) {
		ViewHolder holder = findViewHolderForAdapterPosition(position);
		View content = holder == null ? null : contentOf(holder.itemView);
		if (content == null || content == mOpenedContent) {
			return;
		}
		smoothCloseMenu();
		ViewGroup row = (ViewGroup) holder.itemView;
		View menu = row.getChildAt(row.getChildCount() - 1);
		menu.setVisibility(View.VISIBLE);
		content.animate().translationX(mSwipeDirection * menu.getWidth()).setDuration(DURATION)
				.setInterpolator(mOpenInterpolator).start();
		mOpenedContent = content;
	}

	/** Slides the open menu's row back. */
	public void smoothCloseMenu() {
		if (mOpenedContent != null) {
			mOpenedContent.animate().translationX(0).setDuration(DURATION).setInterpolator(mCloseInterpolator).start();
			mOpenedContent = null;
		}
	}

	private static View contentOf(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			return ((ViewGroup) row).getChildAt(0);
		}
		return null;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state == SCROLL_STATE_DRAGGING) {
			smoothCloseMenu();
		}
	}
}

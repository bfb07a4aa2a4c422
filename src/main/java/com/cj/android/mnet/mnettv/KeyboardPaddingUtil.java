/*
 * Keeps a view clear of the soft keyboard by growing its bottom padding by the height the window's
 * visible frame loses at the bottom. enable records the view's current padding as a baseline and
 * registers a global layout listener on the activity's decor view. On each layout pass the
 * listener compares the root view height with the visible frame's bottom. It then either adds that
 * difference to the baseline bottom padding or restores the baseline. disable unregisters the
 * listener, restores the baseline and zeroes it, so enable must run first for the baseline to hold
 * real values.
 */
package com.cj.android.mnet.mnettv;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardPaddingUtil
{
	private View mDecorView = null;
	private View mPaddingView = null;

	private int mPaddingTop = 0;
	private int mPaddingBottom = 0;
	private int mPaddingLeft = 0;
	private int mPaddingRight = 0;
	
	public KeyboardPaddingUtil(Activity activity, View paddingView) 
	{
		mDecorView = activity.getWindow().getDecorView();
		mPaddingView = paddingView;
	}

	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			if(mDecorView != null && mPaddingView != null)
			{
				Rect r = new Rect();
				mDecorView.getWindowVisibleDisplayFrame(r);
				int height = mDecorView.getRootView().getHeight();
				// diff is the height hidden at the bottom: with a root height of 1920 and a
				// visible bottom of 1200, diff is 720 and the bottom padding becomes the baseline
				// plus 720.
				int diff = height - r.bottom;
				if (diff != 0)
				{
					// if the padding is not equal to the keyboard height, reset
					// it.
					if (mPaddingView.getPaddingBottom() != mPaddingBottom + diff)
					{
						// Writing only when the value differs matters because setPadding requests
						// a new layout, which fires this listener again.
						mPaddingView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom + diff);
					}
				} 
				else
				{
					resetViewPadding();
				}
			}
		}
	};

	public void enable()
	{
		if(mDecorView != null)
		{
			mPaddingTop = mPaddingView.getPaddingTop();
			mPaddingBottom = mPaddingView.getPaddingBottom();
			mPaddingLeft = mPaddingView.getPaddingLeft();
			mPaddingRight = mPaddingView.getPaddingRight();
			mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		}
	}

	public void disable()
	{
		if(mDecorView != null)
		{
			// Before Jelly Bean the removal method exists only under the older name
			// removeGlobalOnLayoutListener.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				mDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
			else
				mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
			resetViewPadding();
			
			// Zeroing after the reset means a later resetViewPadding call without enable sets
			// every side's padding to zero.
			mPaddingBottom = mPaddingTop = mPaddingLeft = mPaddingRight = 0;
		}
	}
	
	public void resetViewPadding()
	{
		if (mPaddingView != null) 
		{
			// Only the bottom side is compared, since the listener changes no other side.
			if (mPaddingView.getPaddingBottom() != mPaddingBottom) 
			{
				mPaddingView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
			}
		}
	}
}

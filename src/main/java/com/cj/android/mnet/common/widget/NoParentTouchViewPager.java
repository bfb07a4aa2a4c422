/*
 * Extends ViewPager so its height follows one page and so it can jump to a given page after a
 * delay. onMeasure measures normally, remeasures the child at the current item's index, and
 * measures again with that child's height fixed as EXACTLY. startAutoScroll posts one delayed
 * message to a Handler on the creating thread's looper, replacing any pending one. When the
 * message arrives the handler calls setCurrentItem, and stopAutoScroll cancels the pending
 * message.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 현재 페이지의 높이에 맞춰 측정되고,
 * 지정 위치로의 자동 스크롤을 지원하는 ViewPager.
 */
public class NoParentTouchViewPager extends ViewPager {

	private static final int VIEWPAGER_START_AUTO_SCROLL = 0;

	private int mMaxHeightSize = 0;
	private ExtendViewPagerListener mListener;
	private Fragment mFragment;

	public NoParentTouchViewPager(Context context) {
		super(context);
	}

	public NoParentTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The child at the current item's index is measured. When there is none, v is null and
		// measureHeight yields 0 unless the parent's spec is EXACTLY.
		View v = getChildAt(getCurrentItem());
		if(v != null) {
			v.measure(widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight(heightMeasureSpec, v), MeasureSpec.EXACTLY));
	}

	private int measureHeight(int measureSpec, View view) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Example: EXACTLY 300 gives 300. AT_MOST 500 with a child measured at 800 gives 500.
		// UNSPECIFIED with the same child gives 800.
		if (specMode == MeasureSpec.EXACTLY)  {
			result = specSize;
		}
		else {
			if (view != null) {
				result = view.getMeasuredHeight();
			}
			if (specMode == MeasureSpec.AT_MOST) {
				// Don't be larger than the size imposed by the parent.
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	public int measureFragment(View view) {
		if(view == null) {
			return 0;
		}
		// measure(0, 0) passes UNSPECIFIED specs of size 0, so the result is the view's
		// unconstrained natural height.
		view.measure(0, 0);
		return view.getMeasuredHeight();
	}

	/**
	 * NoParentTouchViewPager 이벤트 리스너
	 *
	 * @param listener
	 */
	public void setOnExtendViewPagerListener(ExtendViewPagerListener listener) {
		mListener = listener;
	}

	public ExtendViewPagerListener getExtendViewPagerListener() {
		return mListener;
	}

	public void setFragment(Fragment f) {
		mFragment = f;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// Reports that it can scroll in both directions regardless of the current page.
		return true;
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == VIEWPAGER_START_AUTO_SCROLL) {
				setCurrentItem(msg.arg1);
			}
		}
	};

	/**
	 * delayed 시간후 viewPager 스크롤을 지정 위치로 이동한다.
	 *
	 * @param index
	 * @param delayed
	 */
	public void startAutoScroll(int index, int delayed) {
		// Clearing first leaves only the latest request pending, so with two quick calls only the
		// second index is applied.
		mHandler.removeMessages(VIEWPAGER_START_AUTO_SCROLL);
		Message msg = new Message();
		msg.what = VIEWPAGER_START_AUTO_SCROLL;
		msg.arg1 = index;
		// The delay is in milliseconds, counted from this call.
		mHandler.sendMessageDelayed(msg, delayed);
	}

	/**
	 * 등록된 handler메시지를 삭제한다.
	 */
	public void stopAutoScroll() {
		mHandler.removeMessages(VIEWPAGER_START_AUTO_SCROLL);
	}

	public interface ExtendViewPagerListener {
		void onClickByTag(int selectItem);
	}
}

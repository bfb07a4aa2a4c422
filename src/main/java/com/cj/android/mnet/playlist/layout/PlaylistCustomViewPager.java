package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cj.android.metis.log.MSMetisLog;

/**
 * ViewPager whose paging can be switched off. Edit mode or setSwipeable(false) each blocks it on
 * its own.
 */
public class PlaylistCustomViewPager extends ViewPager	
{	
	/**
	 * 변수 선언 
	 */
	private boolean isEditMode = false;		// if true 편집 모드 (swipe 불가능)
	private boolean isSwipeable = true;		// if true swipe 가능

	/**
	 * 생성자
	 * @param context
	 */
	public PlaylistCustomViewPager(Context context) {
		super(context);
	}

	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public PlaylistCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	/**
	 * 터치 이벤트가 들어 왔을 때 처리
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
    	try
    	{
        	if (isEditMode == true || isSwipeable == false)
    		{
    			// Returning false without calling super keeps the pager from scrolling and leaves
    			// the touch unhandled here.
    			return false;
    		}
    	}
    	catch(Exception ex)
    	{
    		MSMetisLog.e(getClass().getName(), ex);
    	}

		return super.onTouchEvent(e);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
    	// Not intercepting lets child views receive the whole gesture while paging is locked.
    	if (isEditMode == false && isSwipeable == true)
		{
    		return super.onInterceptTouchEvent(e);
		}
        	
		return false;
	}
	
	/**
	 * edit 모드 설정
	 * @param isEdit
	 * isEdit : true if edit mode
	 */
	public void setEditMode(boolean isEdit)
	{
		isEditMode = isEdit;
	}
	
	/**
	 * swipe 가능/불가능 설정
	 * @param canSwipe
	 * canSwipe : true if swipe
	 */
	public void setSwipeable(boolean canSwipe)
	{
		isSwipeable = canSwipe;
	}
}

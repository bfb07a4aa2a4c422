/*
 * Makes a header react to an observable scroll view. As the content scrolls, the main header moves
 * up by the scroll amount, but it stops once only the top-title bar is left on screen. At the same
 * time a white cover behind the title fades in, and the title text and button icons switch between
 * white and dark variants. The callbacks returned by getObservableScrollViewCallbacks must be
 * registered on the scroll view. Both its scroll and release events go through
 * doHeaderLayoutAnimation. The cover drawable is shared state: its alpha starts at 0 in the
 * constructor and is reset on every animation step.
 */
package com.cj.android.mnet.music.ObservableScroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cj.android.mnet.common.widget.observablescrollview.ObservableScrollUtils;
import com.cj.android.mnet.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.cj.android.mnet.common.widget.observablescrollview.ScrollState;
import com.cj.android.mnet.discovery.layout.DiscoveryTopTitleLayout;
import com.fenretra.app.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class MastersObservableController {
	private Context mContext;
	protected View mLayoutMainHeader = null;
	private DiscoveryTopTitleLayout mLayoutTopTitle = null;
	protected View mLayoutTopContents = null;
	private View mViewTopCover = null;
	/**
	 * One drawable is installed as the cover background, so later alpha changes recolor the cover
	 * without setting the background again.
	 */
	private final ColorDrawable mTopCoverColorDrawable = new ColorDrawable(Color.rgb(255, 255, 255));
	
    /**
    * 스크롤뷰 스크롤 시 호출되는 콜백 메소드 구현
    */	
	private ObservableScrollViewCallbacks mScrollViewScrollCallbacks = new  ObservableScrollViewCallbacks() {

		@Override
		public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
			// Clamps the negated offset to between minus the top-contents height and 0. With a
			// height of 600, scrollY 250 gives -250, scrollY 900 gives -600, and a negative
			// overscroll gives 0.
			float baseTranslationY = ObservableScrollUtils.getFloat(-scrollY, -mLayoutTopContents.getHeight(), 0);
			doHeaderLayoutAnimation(baseTranslationY);
		}

		@Override
		public void onDownMotionEvent() {
		}

		@Override
		public void onUpOrCancelMotionEvent(ScrollState scrollState, int scrollY) {
			float baseTranslationY = ObservableScrollUtils.getFloat(-scrollY, -mLayoutTopContents.getHeight(), 0);
			doHeaderLayoutAnimation(baseTranslationY);
			// When the finger lifts at or above the top, the header snaps back to translation 0.
			if(scrollY <= 0) {
				showTopTitle();
			}
		}
	};	
	
	public MastersObservableController(Context context, View layoutMainHeader, DiscoveryTopTitleLayout layoutTopTile, View layoutHeader, View viewTopCover) {
		
		mContext = context;
		mLayoutMainHeader = layoutMainHeader;
    	mLayoutTopTitle = layoutTopTile;
    	mLayoutTopContents = layoutHeader ;
    	mViewTopCover = viewTopCover; // top title background
    	
    	// The cover starts fully transparent, so the header contents show through until scrolling
    	// begins.
    	mTopCoverColorDrawable.setAlpha(0);
    	// setBackground exists only from API 16 (Jelly Bean); older releases need
    	// setBackgroundDrawable.
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
    		mViewTopCover.setBackgroundDrawable(mTopCoverColorDrawable);
    	}else{
    		mViewTopCover.setBackground(mTopCoverColorDrawable);
    	}		
	}
	
    /**
    * 마스터스 , F&B 상단타이틀을 노출화 시키는 메서드(스크롤 맨위일때 사용)
    */	
    public void showTopTitle(){
        // Cancelling first stops a running animation from overriding the zero translation, and a
        // duration of 0 makes the move immediate.
        ViewPropertyAnimator.animate(mLayoutMainHeader).cancel();
        ViewPropertyAnimator.animate(mLayoutMainHeader).translationY(0).setDuration(0).start();
    }	
    
    /**
    * 마스터스 , F&B 상단타이틀을 숨기기 메서드
    */	
    protected void hideTopTitle() {
        final float toolbarTranslationY = ViewHelper.getTranslationY(mLayoutMainHeader);
        final float headerHeight = -mLayoutTopContents.getHeight();
        // Does nothing when the header already sits exactly at minus the top-contents height.
        if (Float.compare(toolbarTranslationY, headerHeight) != 0) {
            ViewPropertyAnimator.animate(mLayoutMainHeader).cancel();
            ViewPropertyAnimator.animate(mLayoutMainHeader).translationY(headerHeight).setDuration(0).start();
        }
    }	
    
    /**
    * 마스터스 , F&B 상단타이틀 View를 스크롤시 Animation 효과메서드
    * 
    * @param float baseTranslationY, 스크롤에 따라 top_title의 변화값
    */		
	protected void doHeaderLayoutAnimation(float baseTranslationY) {

		int maxAlpha = 255;
		int minAlpha = 0;

		// Negative limit at which only the title bar stays visible. With contents 600 and title
		// 150 it is -450, so a baseTranslationY of -600 is raised to -450.
		int maxTransHeight = -(mLayoutTopContents.getHeight() - mLayoutTopTitle.getHeight());
		if (baseTranslationY <= maxTransHeight) {
			baseTranslationY = maxTransHeight;
		}

		float scrollAmount = -baseTranslationY;
		int alpha;
		// After the clamp, scrollAmount runs from 0 to -maxTransHeight, and alpha scales linearly
		// with it. With -450 and a scroll of 225, alpha is (255/450)*225 = 127.
		if (scrollAmount > -maxTransHeight) {
			alpha = maxAlpha;
		} else if (scrollAmount < 0) {
			alpha = minAlpha;
		} else {
			alpha = (int) (((double) maxAlpha / (double) -maxTransHeight) * (double) scrollAmount);
		}

		// Only a fully opaque cover gets the colored title and default icons; any lower alpha uses
		// a transparent title and white icons.
		if (alpha == maxAlpha) {
			mLayoutTopTitle.setTitleColor(ContextCompat.getColor(mContext, R.color.color1));
			mLayoutTopTitle.getSearchButtion().setImageResource(R.drawable.selector_main_gnb_search);
			mLayoutTopTitle.getButtonLeft().setImageResource(R.drawable.selector_main_gnb_back);
			mLayoutTopTitle.getButtonRight().setImageResource(R.drawable.selector_main_gnb_playlist);
		} else {
			mLayoutTopTitle.setTitleColor(Color.TRANSPARENT);
			mLayoutTopTitle.getSearchButtion().setImageResource(R.drawable.selector_curation_gnb_search);
			mLayoutTopTitle.getButtonLeft().setImageResource(R.drawable.selector_main_gnb_back_white);
			mLayoutTopTitle.getButtonRight().setImageResource(R.drawable.selector_main_gnb_playlist_white);

		}
		
		mTopCoverColorDrawable.setAlpha(alpha);
		// The title text gray is the inverse of the cover alpha, so alpha 127 gives text RGB
		// 128,128,128.
		alpha = 255 - alpha;
		mLayoutTopTitle.setTitleTextColor(alpha, alpha, alpha);
		
		// Cancels any animation left by showTopTitle or hideTopTitle so it cannot overwrite the
		// translation set directly here.
		ViewPropertyAnimator.animate(mLayoutMainHeader).cancel();
		ViewHelper.setTranslationY(mLayoutMainHeader, baseTranslationY);
	}
	
	public View getMainHeaderLayout(){
		return mLayoutMainHeader;
	}
	
	public View getTopTitleLayout(){
		// Returns the top-contents view, whose height sets the scroll clamp, not the title bar.
		return mLayoutTopContents;
	}
	
	public float getHeaderTranslationY(){
    	return ViewHelper.getTranslationY(mLayoutMainHeader);
	}
    	
	public int getHeaderViewHeight(){
		// Height of the whole main header, which can differ from the top-contents height used for
		// clamping.
		return mLayoutMainHeader.getHeight();
	}
		
	// #########################################  getter / setter
	public ObservableScrollViewCallbacks getObservableScrollViewCallbacks(){
		return mScrollViewScrollCallbacks;
	}
	
}

/*
 * Network image view that, while marked as playing, dims its image and animates five white bars
 * rising and falling from the bottom edge. setIsPlaying sets the flag and creates the paint the
 * bars use. onDraw invalidates after every bar frame, so drawing repeats until the flag is
 * cleared. Each bar keeps its height in pls, its goal in targetPls and its step sign in
 * plsDircetion, and all three are updated in place on each frame.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cj.android.metis.widget.MSNetworkImageView;

import java.util.Random;

public class DownloadImageView extends MSNetworkImageView {
	Paint mPaint;
	boolean mIsPlaying = false;
	
	final int PLS_DIRECTION_UP = -1;
	final int PLS_DIRECTION_DOWN = 1;
	
	int[] pls = {0, 30, 15, 25, 8};
	int[] targetPls = {30, 10, 30, 30, 46};
	
	float mFrameSpeed = 2f;
	
	int[] plsDircetion = { PLS_DIRECTION_UP, PLS_DIRECTION_DOWN, PLS_DIRECTION_UP, PLS_DIRECTION_DOWN, PLS_DIRECTION_UP};
	
	float mRate = 23f;
	
	Random mRandom = new Random();
	
	public DownloadImageView(Context context) {
		super(context);
	}
	
	public DownloadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DownloadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 다운로드 중임을 표시하기 위해서 사용한다. 
	 */
	public void setIsPlaying(boolean isPlaying) {
		mIsPlaying = isPlaying;
		
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(0xFFFFFFFF);
		
		invalidate();
	}
	
	private void onDrawPlay(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		
		canvas.drawColor(0xB3000000);
		
		int hghtSize = (int)(height*0.5d);
		int spacing = (int)(width*0.4d) / pls.length;
		int stickSpacing = (int)(spacing*0.6d);
		int stickWidth = spacing - stickSpacing / 2;
		
		// The step per frame is one 23rd of half the view height; a 92px-tall view gives 46 / 23 =
		// 2px per frame.
		mFrameSpeed = hghtSize / mRate;
		
		// Centers the row of bars. With width 100, spacing is 8, stickSpacing 4 and stickWidth 6,
		// so the row spans 5*10 - 4 = 46px and starts at x = 50 - 23 = 27.
		int startX = width/2 - (pls.length * (stickWidth + stickSpacing) - stickSpacing)/2;
		int startY = height/2 + hghtSize/2;
		
		for (int i=0; i < pls.length; i++) {
			int posHeight = pls[i];
			int posY = startX+ i*(stickWidth+stickSpacing);
			RectF refF = new RectF(posY, height - posHeight, posY+stickWidth, height);
			
			// A bar stepping +1 grows, because its top is height minus posHeight. When it reaches
			// its goal it starts shrinking and picks a new goal below half the view height. A bar
			// that has shrunk to 0 or less grows again. The rectangle is built before this update,
			// so the drawn height lags the stored height by one frame.
			if (posHeight >= targetPls[i] && plsDircetion[i] == PLS_DIRECTION_DOWN) {
				plsDircetion[i] = PLS_DIRECTION_UP;
				targetPls[i] = mRandom.nextInt(hghtSize);
			} 
			else if (posHeight <= 0 && plsDircetion[i] == PLS_DIRECTION_UP) {
				plsDircetion[i] = PLS_DIRECTION_DOWN;
			}
			
			// posHeight is an int, so the compound add truncates any fraction of the step.
			posHeight += plsDircetion[i] * mFrameSpeed;
			pls[i] = posHeight;
			canvas.drawRect(refF, mPaint);
		}
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	if (mIsPlaying) {
    		onDrawPlay(canvas);
    		invalidate();
    	}
    }
}

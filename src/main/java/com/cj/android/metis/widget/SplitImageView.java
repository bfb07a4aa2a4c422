/*
 * Shows up to four images from URLs as tiles inside one frame, each tile a child
 * MSNetworkImageView sized and placed from the fixed tables below. setImage stores the URLs and
 * asks loadImageIfNecessary to load them. That method runs again from every onLayout, because the
 * tile sizes come from this view's own width and height, which are zero until the first layout.
 * When the number of tiles already matches, it only re-downloads into the existing children.
 * Otherwise it posts a rebuild that removes all children and adds fresh ones.
 */
package com.cj.android.metis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import java.util.Arrays;

public class SplitImageView extends FrameLayout {
	public final static String TAG = "SplitImageView";
	
	/**
	 * Rows of the four tables are picked by URL count minus one, and columns by tile index; widths
	 * and heights are fractions of this view's size, so with three URLs the first tile fills the
	 * left half at full height and the other two are stacked on the right at half height.
	 */
	final float [][] targetWidths = {
			{1f},
			{.5f, .5f},
			{.5f, .5f, .5f},
			{.5f, .5f, .5f, .5f}};

	final float [][] targetHeights = {
			{1f},
			{1f, 1f},
			{1f, .5f, .5f},
			{.5f, .5f, .5f, .5f}};
	
	/**
	 * Places each tile in its half or quarter of the frame; the fractions above only size it.
	 */
	final int [][] targetGravity = {
			{Gravity.LEFT},
			{Gravity.LEFT, Gravity.RIGHT},
			{Gravity.LEFT, Gravity.RIGHT | Gravity.TOP, Gravity.RIGHT | Gravity.BOTTOM},
			{Gravity.LEFT | Gravity.TOP, Gravity.RIGHT | Gravity.TOP, Gravity.LEFT | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM}};

	/**
	 * Per-tile scale type, used only when mCustomScaleType is null.
	 */
	final ScaleType targetScaleType[][] = {
			{ScaleType.FIT_XY},
			{ScaleType.CENTER_CROP, ScaleType.CENTER_CROP},
			{ScaleType.CENTER_CROP, ScaleType.FIT_XY, ScaleType.FIT_XY},
			{ScaleType.FIT_XY, ScaleType.FIT_XY, ScaleType.FIT_XY, ScaleType.FIT_XY}};
	
	private String[] mUrls = null;
	
	/**
	 * Zero means no fallback resource is passed to downloadImage.
	 */
	int mFailImageResourceId = 0;
	
	ScaleType mCustomScaleType = null;
	
	public SplitImageView(Context context) {
		super(context);
	}

	public SplitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SplitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void cleanView() {
		removeAllViews();
	}
	
	/**
	 * Posted, so it runs on the UI thread after pending work; it replaces every tile with one
	 * full-size view, and a later setImage with one URL reuses that single child.
	 */
	public void setImageResource(final int resourceId) {
		post(new Runnable() {
			
			@Override
			public void run() {
				cleanView();
				MSNetworkImageView imageView = new MSNetworkImageView(getContext());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				imageView.setImageResource(resourceId);
				addView(imageView, params);
			}
		});
	}
	
	public void setFailImageResourceId(int resourceId) {
		mFailImageResourceId = resourceId;
	}
	
	public void setScaleType(ScaleType scaleType) {
		mCustomScaleType = scaleType;
	}
	
	public void setImage(String... urls) {
		// Only the first four URLs have a layout row, so any further ones are not shown.
		mUrls = (urls != null && urls.length > targetWidths.length) ? Arrays.copyOf(urls, targetWidths.length) : urls;
		// Loads now if the size is known; otherwise the next onLayout does it.
		loadImageIfNecessary(false);
	}
	
	void loadImageIfNecessary(boolean isInLayoutPass) {
		// 컨트롤 width/height 구한다. CenterCrop을 해야하기 때문에 반드시 width/height를 구해야 한다.
		final int width = getWidth();
		final int height = getHeight();
		// width, height가 wrap_content로 설정되어 있는지 체크한다.
		boolean isFullWidth = false, isFullHeight = false;
		if(getLayoutParams() != null) {
			isFullWidth = (getLayoutParams().width == LayoutParams.WRAP_CONTENT);
			isFullHeight = (getLayoutParams().height == LayoutParams.WRAP_CONTENT);
		}
		// 풀 이미지인지 본다.
		boolean isFullWrapContent = (isFullWidth && isFullHeight);
		
		// 실제 크기가 있는지 본다.
		boolean isSetBound = true;
		// Before the first layout both sizes are zero, so nothing loads unless both dimensions are
		// wrap_content; onLayout calls this again once bounds exist.
		if(width == 0 && height == 0 && !isFullWrapContent) isSetBound = false;
		
		// bound가 설정되어 있을 때만 이미지 로딩한다.
		if(isSetBound) {

			// 이미지가 없으면 뷰를 비운다.
			if(mUrls == null || mUrls.length == 0) {
				cleanView();
			}
			// 뷰 개수가 같으면 기존 뷰에 다시 로딩한다.
			else if(getChildCount() == mUrls.length && !isInLayoutPass) {
				for(int i = 0; i < getChildCount(); i++) {
					MSNetworkImageView imageView = (MSNetworkImageView) getChildAt(i);
					if(mFailImageResourceId > 0) {
						imageView.downloadImage(mUrls[i], mFailImageResourceId);
					}
					else {
						imageView.downloadImage(mUrls[i]);
					}
				}
			}
			// 이미지가 변경됐거나 없으면 새로 로딩한다.
			else {
				// The runnable uses the width and height captured above, not the size at the
				// moment it runs.
				post(new Runnable() {
					
					@Override
					public void run() {
						cleanView();
						// Checked again because setImage may have changed mUrls before the post
						// ran.
						if(mUrls == null || mUrls.length == 0) return;
						int arrayPos = mUrls.length - 1;
						float[] widthArray = targetWidths[arrayPos];
						float[] heightArray = targetHeights[arrayPos];
						for(int i = 0; i < mUrls.length; i++) {
							MSNetworkImageView imageView = new MSNetworkImageView(getContext());
							imageView.setScaleType(mCustomScaleType != null ? mCustomScaleType : targetScaleType[arrayPos][i]);
							// With three URLs on a 200x101 view, tile 1 is 100x101 and tiles 2 and
							// 3 are 100 x round(50.5) = 100x51.
							int viewWidth = Math.round((float) width * widthArray[i]);
							int viewHeight = Math.round((float) height * heightArray[i]); 
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
							params.gravity = targetGravity[arrayPos][i];
							// addView gives the child default FrameLayout params, which
							// setLayoutParams then replaces with the computed size and gravity.
							addView(imageView);
							imageView.setLayoutParams(params);
							if(mFailImageResourceId > 0) {
								imageView.downloadImage(mUrls[i], mFailImageResourceId);
							}
							else {
								imageView.downloadImage(mUrls[i]);
							}
						}
					}
				});
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A changed layout passes true, which forces a full rebuild so the tiles take the new
		// bounds.
		loadImageIfNecessary(changed);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}
}

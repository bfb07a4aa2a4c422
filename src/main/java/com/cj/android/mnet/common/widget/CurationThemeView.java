/*
 * Draws up to four images into one bitmap and shows it as this ImageView's content, using the same
 * tile tables as the frame-based split view. setImage cancels earlier requests and puts each URL
 * into mImageMap with a null placeholder. loadImageIfNecessary then requests each one through
 * Volley's ImageLoader. Every callback stores a bitmap, or mDefaultImage on failure, and calls
 * checkImageLoad. Once no entry is null, drawImage crops and positions each bitmap on a canvas of
 * this view's size and sets the result.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.cj.android.metis.network.MSNetworkManager;
import com.fenretra.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CurationThemeView extends ImageView {
	public final static String TAG = "CurationThemeView";
	
	/**
	 * Rows are picked by image count minus one (capped at four) and columns by tile index; widths
	 * and heights are fractions of the view size.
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
	
	final int [][] targetGravity = {
			{Gravity.LEFT},
			{Gravity.LEFT, Gravity.RIGHT},
			{Gravity.LEFT, Gravity.RIGHT | Gravity.TOP, Gravity.RIGHT | Gravity.BOTTOM},
			{Gravity.LEFT | Gravity.TOP, Gravity.RIGHT | Gravity.TOP, Gravity.LEFT | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM}};

	final ScaleType targetScaleType[][] = {
			{ScaleType.FIT_XY},
			{ScaleType.CENTER_CROP, ScaleType.CENTER_CROP},
			{ScaleType.CENTER_CROP, ScaleType.FIT_XY, ScaleType.FIT_XY},
			{ScaleType.FIT_XY, ScaleType.FIT_XY, ScaleType.FIT_XY, ScaleType.FIT_XY}};

	/**
	 * URL to loaded bitmap; a null value means that URL is still pending, and the map stays null
	 * until setImage is called.
	 */
	private Map<String, Bitmap> mImageMap;
	private Bitmap mDefaultImage;
	private ImageLoader mImageLoader;
	/**
	 * Pending requests, kept so cancelRequest can stop them on a new image set or detach.
	 */
	private ArrayList<ImageContainer> mImageContainer = new ArrayList<ImageContainer>();

	public CurationThemeView(Context context) {
		super(context);
		init();
	}

	public CurationThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CurationThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mDefaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.no_album_130);
		mImageLoader = MSNetworkManager.getInstance().getImageLoader();
	}

	public void setImage(String... urls) {
		// Cancelled Volley requests deliver no callbacks, so results for the previous URLs cannot
		// land in the new map.
		cancelRequest();
		mImageMap = new HashMap<String, Bitmap>();
		for (String url : urls) {
			// Equal URLs become a single key, so duplicates produce one tile.
			mImageMap.put(url, null);
		}
		loadImageIfNecessary(false);
	}

	void loadImageIfNecessary(boolean isInLayoutPass) {
		// Clears the last composite so it doesn't linger while the new images load; this also
		// happens on every layout pass.
		setImageBitmap(null);
		// 컨트롤 width/height 구한다. CenterCrop을 해야하기 때문에 반드시 width/height를 구해야 한다.
		final int width = getWidth();
		final int height = getHeight();
		// width, height가 wrap_content로 설정되어 있는지 체크한다.
		boolean isFullWidth = false, isFullHeight = false;
		if (getLayoutParams() != null) {
			isFullWidth = (getLayoutParams().width == LayoutParams.WRAP_CONTENT);
			isFullHeight = (getLayoutParams().height == LayoutParams.WRAP_CONTENT);
		}
		// 풀 이미지인지 본다.
		boolean isFullWrapContent = (isFullWidth && isFullHeight);

		// 실제 크기가 있는지 본다.
		boolean isSetBound = true;
		if (width == 0 && height == 0 && !isFullWrapContent)
			isSetBound = false;

		if (isSetBound && mImageMap != null) {
			// 이미지 로딩
			Set<String> names = mImageMap.keySet();
			// URL마다 이미지를 요청한다.
			for (final String url : names) {
				// Max width and height of 0 ask Volley for the bitmap at full size.
				ImageLoader.ImageContainer newContainer = mImageLoader.get(url,
						new ImageLoader.ImageListener() {
							public void onErrorResponse(VolleyError error) {
								mImageMap.put(url, mDefaultImage);
								checkImageLoad();
							}

							public void onResponse(ImageContainer response,
									boolean isImmediate) {
								Bitmap bitmap = response.getBitmap();
								// Volley calls this at once with a null bitmap when the image is
								// not cached; the default is stored then, and the later real
								// result overwrites it and triggers a redraw.
								if (bitmap == null) {
									mImageMap.put(url, mDefaultImage);
								} else {
									mImageMap.put(url, bitmap);
								}
								checkImageLoad();
							}
						}, 0, 0);

				mImageContainer.add(newContainer);
			}
		}
	}

	void checkImageLoad() {
		// Draws only after every URL has a bitmap or the default; any null entry means a response
		// is still pending.
		if (mImageMap != null && mImageMap.size() != 0) {
			Set<String> names = mImageMap.keySet();
			Iterator<String> iterator = names.iterator();
			while (iterator.hasNext()) {
				String rootUrl = iterator.next();
				if (mImageMap.get(rootUrl) == null) {
					return;
				}
			}
			drawImage();
		} else {
			setImageBitmap(null);
		}
	}

	void drawImage() {
		final int width = getWidth();
		final int height = getHeight();

		// With no size yet nothing is drawn; the next layout re-requests the images and redraws.
		if (width > 0 && height > 0) {
			Bitmap tempBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(tempBitmap);
			// Six images still use the four-tile row, and only the first four keys in the map's
			// iteration order are drawn.
			int arrayPos = Math.min(mImageMap.size(), targetWidths.length) - 1;
			float[] widthArray = targetWidths[arrayPos];
			float[] heightArray = targetHeights[arrayPos];
			Set<String> names = mImageMap.keySet();
			Iterator<String> iterator = names.iterator();
			int i = 0;
			while (iterator.hasNext() && i <= arrayPos) {
				String url = iterator.next();
				Bitmap itemBitmap = mImageMap.get(url);
				int orgImageWidth = itemBitmap.getWidth();
				int orgImageHeight = itemBitmap.getHeight();
				int itemViewWidth = Math.round((float) width * widthArray[i]);
				int itemViewHeight = Math.round((float) height
						* heightArray[i]);
				int gravit = targetGravity[arrayPos][i];
				int drawStartX = 0;
				int drawStartY = 0;

				ScaleType scaleType = targetScaleType[arrayPos][i];
				Rect src = null;
				// Takes the middle half of the source width at full height, e.g. a 400px-wide
				// image gives start 200 - 100 = 100 and end 300.
				if (ScaleType.CENTER_CROP == scaleType) {
					int start = (orgImageWidth / 2) - ((orgImageWidth / 2) / 2);
					int end = start + (orgImageWidth / 2);
					src = new Rect(start, 0, end, orgImageHeight);
				} else {
					src = new Rect(0, 0, orgImageWidth, orgImageHeight);
				}
				// Right tiles start at half the width and bottom tiles at half the height; left
				// and top tiles stay at 0.
				switch (gravit) {
				case Gravity.LEFT:
					break;
				case Gravity.RIGHT:
					drawStartX = width / 2;
					break;
				case Gravity.RIGHT | Gravity.TOP:
					drawStartX = width / 2;
					break;
				case Gravity.RIGHT | Gravity.BOTTOM:
					drawStartX = width / 2;
					drawStartY = height / 2;
					break;
				case Gravity.LEFT | Gravity.TOP:
					break;
				case Gravity.LEFT | Gravity.BOTTOM:
					drawStartY = height / 2;
					break;
				}
				RectF dst = new RectF(drawStartX, drawStartY, drawStartX
						+ itemViewWidth, drawStartY + itemViewHeight);
				// Drawing src into dst scales the image to the tile, stretching it if the aspect
				// ratios differ.
				canvas.drawBitmap(itemBitmap, src, dst, null);
				i++;
			}
			setImageBitmap(tempBitmap);
		}
	}

	private void cancelRequest() {
		// Locks the current list while cancelling; the field is then given a new empty list for
		// the next requests.
		synchronized(mImageContainer) {
			for (ImageContainer container : mImageContainer) {
				if (container != null) {
					container.cancelRequest();
				}
			}
		}
		mImageContainer = new ArrayList<ImageContainer>();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each layout pass requests every URL again and redraws once all of them have a bitmap.
		loadImageIfNecessary(changed);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels pending loads so their callbacks don't update a view that has left the window.
		cancelRequest();
		super.onDetachedFromWindow();
	}
}

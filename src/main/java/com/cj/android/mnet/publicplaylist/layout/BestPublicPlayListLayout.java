/*
 * Builds one page of a public-playlist pager: inflates a layout with a title, four overlapping
 * album thumbnails, three shadow strips and a blurred backdrop, then fills it from a
 * PlaylistDataSet. setData writes the texts, starts thumbnail downloads and sizes the thumbnails
 * for the current orientation; onConfigurationChanged repeats the sizing on rotation. The first
 * thumbnail's bitmap also feeds mTarget, which shows a blurred, faded copy behind the page. After
 * each resize, drawThumbnails measures the view and reports its height and side margin to the
 * optional listener.
 */
package com.cj.android.mnet.publicplaylist.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.commit451.nativestackblur.NativeStackBlur;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BestPublicPlayListLayout extends LinearLayout {
	
	private Context mContext = null;	
	
	private RelativeLayout mLayoutTitle = null;
	private RelativeLayout mLayoutButtonInfo = null;
	private RelativeLayout mLayoutThumbs = null;
	/**
	 * Four thumbnail frames; drawThumbnails stacks them in one row by giving frame i a left margin
	 * of i gaps.
	 */
	private FrameLayout[] mLayoutThumbImage = null;
	
	/**
	 * Three shadow strips, one at the right edge of each of the first three frames.
	 */
	private ImageView[] mImageThumbShadow = null;
	private DownloadImageView[] mImage = null;
	private TextView mTextTitle = null;
	private TextView mTextLikeCnt = null;
	private TextView mTextUserName = null;
	private TextView mTextUpdateDate = null;
	private ImageView mBlurImageView = null;
	private PlaylistDataSet mPublicPlaylistItem = null;
	
	/**
	 * Told the new height and side margin on every drawThumbnails call; when null, the view is not
	 * measured there.
	 */
	private OnMeasureHeightListener mListener = null;
	
	public BestPublicPlayListLayout(Context context) {
		super(context);
		mContext = context;
		registerHandler(mContext);
	}
	
	public BestPublicPlayListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		registerHandler(mContext);
	}
	
	public interface OnMeasureHeightListener {
		void setBestPublicPlaylistLayoutHeight(int nHeight);
		void setBestPublicPlaylistLayoutMargin(int nMargin);
	}
	
	public void setOnMeasureHeightListener(OnMeasureHeightListener listener) {
		mListener = listener;
	}
	
	// 핸들러 및 뷰 등록
	private void registerHandler(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.public_playlist_pager_item, this, true);
					
		mBlurImageView = (ImageView) findViewById(R.id.blurimage);
		mBlurImageView.setVisibility(View.GONE);
		
		mLayoutTitle = (RelativeLayout) findViewById(R.id.layout_title);
		mLayoutButtonInfo =	(RelativeLayout) findViewById(R.id.layout_bottom_info);
		mLayoutThumbs = (RelativeLayout) findViewById(R.id.layout_thumbnails);
		
		mLayoutThumbImage = new FrameLayout[4];
		mLayoutThumbImage[0] = (FrameLayout) findViewById(R.id.layout_thumbnail_item1);
		mLayoutThumbImage[1] = (FrameLayout) findViewById(R.id.layout_thumbnail_item2);
		mLayoutThumbImage[2] = (FrameLayout) findViewById(R.id.layout_thumbnail_item3);
		mLayoutThumbImage[3] = (FrameLayout) findViewById(R.id.layout_thumbnail_item4);
		
		mImageThumbShadow = new ImageView[3];
		mImageThumbShadow[0] = (ImageView) findViewById(R.id.image_shadow1);
		mImageThumbShadow[1] = (ImageView) findViewById(R.id.image_shadow2);
		mImageThumbShadow[2] = (ImageView) findViewById(R.id.image_shadow3);

		mImage = new DownloadImageView[4];
		mImage[0] = (DownloadImageView) findViewById(R.id.image_thumbnail_item1);
		mImage[1] = (DownloadImageView) findViewById(R.id.image_thumbnail_item2);
		mImage[2] = (DownloadImageView) findViewById(R.id.image_thumbnail_item3);
		mImage[3] = (DownloadImageView) findViewById(R.id.image_thumbnail_item4);
		// Only the first thumbnail is tied to mTarget; mTarget is already non-null here because
		// field initializers run right after super(), before the rest of the constructor body.
		mImage[0].setTarget(mTarget);

		mTextTitle = (TextView) findViewById(R.id.text_title);
		mTextLikeCnt = (TextView) findViewById(R.id.text_like_count);
		mTextUserName = (TextView) findViewById(R.id.text_user_name);
		mTextUpdateDate = (TextView) findViewById(R.id.text_update_date);
	}
	
	/**
	 * Receives the first thumbnail's image and drives the blurred backdrop.
	 */
	private Target mTarget = new Target() {
		
		@Override
		public void onPrepareLoad(Drawable arg0) {
			mBlurImageView.setVisibility(View.GONE);
		}
		
		// Shows the bitmap in the first thumbnail, then puts a stack-blurred copy (radius 20) at
		// 0.4 alpha into the backdrop and fades it in.
		@Override
		public void onBitmapLoaded(Bitmap arg0, Picasso.LoadedFrom arg1) {
			if (mImage[0] != null) {				
				mImage[0].setImageBitmap(arg0);
			}
			if (mBlurImageView != null) {
				mBlurImageView.setVisibility(View.VISIBLE);
				mBlurImageView.setImageBitmap(NativeStackBlur.process(arg0, 20));
				Utils.setAlpha(mBlurImageView, 0.4f);
				Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.blur_fadein);
				mBlurImageView.startAnimation(fadeIn);
			}
		}
		
		// Stops any running fade-in before hiding the backdrop, so a failed load leaves no blurred
		// image on screen.
		@Override
		public void onBitmapFailed(Drawable arg0) {

			if (mBlurImageView != null) {
				mBlurImageView.clearAnimation();
				mBlurImageView.setVisibility(View.GONE);
			}
			
		}
	};
	
	public void setData(MSBaseDataSet data) {
		if ( data == null ) {
			return;
		}

		// Any data that is not a PlaylistDataSet makes this cast throw ClassCastException.
		mPublicPlaylistItem = (PlaylistDataSet) data;
		mTextTitle.setText(mPublicPlaylistItem.getTITLE());
		mTextLikeCnt.setText(mPublicPlaylistItem.getLIKE_CNT());
		mTextUserName.setText("by " + mPublicPlaylistItem.getNICKNAME());
		
		// Expects a string shaped like "YYYY-MM-DD…" and keeps characters 0–3, 5–6 and 8–9 joined
		// by dots, giving "YYYY.MM.DD"; a shorter string throws, is logged, and the raw value is
		// shown instead.
		String strDate = mPublicPlaylistItem.getUPDATE_DT();
		if (strDate != null) {
			try {
				if (strDate.length() > 0) {
					strDate = strDate.substring(0, 4)
							+ "."
							+ strDate.substring(5, 7)
							+ "." + strDate.substring(8, 10);
				}
			} catch (Exception e) {
				MSMetisLog.e(this.getClass().getName(), e);
				strDate = mPublicPlaylistItem.getUPDATE_DT();
			}
		}
		
		mTextUpdateDate.setText(strDate);
		// Album ids and image dates are parallel lists joined by "♩"; the i-th id pairs with the
		// i-th date.
		String[] albumids = mPublicPlaylistItem.getALBUM_IDS().split("♩");
		String[] albumdates = mPublicPlaylistItem.getIMG_DT().split("♩");
		
		// Positions with no id or date are skipped, so with two albums only the first two
		// thumbnails get a new download and the others are left as they are.
		for (int i=0; i< mImage.length; i++) {

			if ( albumids == null || albumdates == null 
						|| i >= albumids.length || i >= albumdates.length
						|| albumids[i] == null || albumdates[i] == null ) {
				continue;
			}
			
			mImage[i].downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(
					albumids[i], "160", albumdates[i]));
		}
		
		// Sizes the thumbnails at once, without waiting for a configuration change.
		Configuration config = getResources().getConfiguration();
		// Any other orientation leaves the current sizes
		// unchanged.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 가로모드
			drawThumbnails(false);
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 세로모드
			drawThumbnails(true);
		}
	}	
	
	public PlaylistDataSet getData() {
		return mPublicPlaylistItem;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 가로모드
			drawThumbnails(false);
		} else if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 세로모드
			drawThumbnails(true);
		}
	}
	
	/**
	 * Computes item size and gap, places frames and shadows, centers the title and bottom info
	 * with the resulting side margin, then reports to the listener.
	 */
	public void drawThumbnails(boolean bVertical) {
		int nItemGapSize = 0;
		int nItemSize = 0;
		int nTotalWidth = 0;
		
		if (bVertical) {
			// 세로모드

			nTotalWidth = MSDensityScaleUtil.getScreenWidth(mContext) - ((RelativeLayout.LayoutParams)mLayoutThumbs.getLayoutParams()).leftMargin * 2;
			// Example: screen 1080 px, margin 20 → total 1040, item 1040/3.2 = 325, gap
			// (1040−325)/3 = 238; frames start at 0, 238, 476, 714, so the last ends at 1039,
			// inside the total.
			nItemSize = (int) (nTotalWidth * 1.0 / 3.2);
			nItemGapSize = (nTotalWidth - nItemSize)/3;

		} 
		else {
			// Landscape uses fixed dimension resources, and the row width follows from them
			// instead of from the screen.
			nItemSize = getResources().getDimensionPixelSize(R.dimen.public_playlist_pager_thumbnail_size);
			nItemGapSize = getResources().getDimensionPixelSize(R.dimen.public_playlist_pager_thumbnail_item_margin_right1);
			nTotalWidth = nItemSize + nItemGapSize * 3;
			
		}

		for (int i=0; i < mLayoutThumbImage.length; i++) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mLayoutThumbImage[i].getLayoutParams();

			param.width = nItemSize;
			param.height = nItemSize;
						
			// Frame 0 keeps its margin from the layout params, so the row starts at that frame's
			// existing left edge.
			if (i != 0) {
				param.setMargins(nItemGapSize * i, 0, 0, 0);
			}
			mLayoutThumbImage[i].setLayoutParams(param);
		}

		for (int i=0; i<mImageThumbShadow.length; i++) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageThumbShadow[i].getLayoutParams();
			
			param.height = nItemSize;
			// With the portrait example, shadows start at 325, 563 and 801: the right edge of
			// frames 0, 1 and 2.
			param.setMargins(nItemSize + nItemGapSize * i, 0, 0, 0);
			
			mImageThumbShadow[i].setLayoutParams(param);
		}
		
		// Half of the space left beside the thumbnail row; in the example (1080−1040)/2 = 20.
		int nSideMargin = (MSDensityScaleUtil.getScreenWidth(mContext) - nTotalWidth) / 2;
		
		RelativeLayout.LayoutParams layoutParamThumbs = (RelativeLayout.LayoutParams) mLayoutThumbs.getLayoutParams();
		layoutParamThumbs.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParamThumbs.height = nItemSize;
		mLayoutThumbs.setLayoutParams(layoutParamThumbs);
		
		RelativeLayout.LayoutParams layoutParamTitle = (RelativeLayout.LayoutParams) mLayoutTitle.getLayoutParams();
		RelativeLayout.LayoutParams layoutParamButtons = (RelativeLayout.LayoutParams) mLayoutButtonInfo.getLayoutParams();
		layoutParamTitle.rightMargin = nSideMargin;
		layoutParamTitle.leftMargin = nSideMargin;
		layoutParamButtons.rightMargin = nSideMargin;
		layoutParamButtons.leftMargin = nSideMargin;
		
		layoutParamTitle.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParamButtons.width = LinearLayout.LayoutParams.MATCH_PARENT;
		mLayoutTitle.setLayoutParams(layoutParamTitle);
		mLayoutButtonInfo.setLayoutParams(layoutParamButtons);
	
		if (mListener != null) {
			// A measure spec of 0 is UNSPECIFIED in both directions, so the measured height is the
			// content's natural height rather than a parent-imposed one.
			measure(0, 0);

			int nLayoutHeight = getMeasuredHeight();
			mListener.setBestPublicPlaylistLayoutHeight(nLayoutHeight);
			mListener.setBestPublicPlaylistLayoutMargin(nSideMargin);
		}
	}
	
}

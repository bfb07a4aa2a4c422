/*
 * Shows a dismissible image banner built from a banner data set. setBannerDataSet starts two
 * Picasso loads, one for the background and one for the main image, and only the main image's
 * arrival makes the layout visible, and then only in portrait. The close button stores the close
 * time in shared preferences, which getContentsBannerCheck reads back to tell whether the banner
 * was closed less than a day ago.
 */
package com.cj.android.mnet.detailnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Calendar;

public class ContentsBannerLayout extends FrameLayout  implements View.OnClickListener {



	private ImageView mBtnClose;
	private ImageView mImageAd;
	private DownloadImageView mImageAdBg;


	private BannerDataSet mBannerData;
	
	private MSBaseDataSet mBannerDataSet;
	/**
	 * Set once the main image has loaded and cleared on close, so returning to portrait re-shows
	 * only a banner that has an image and was not closed.
	 */
	private boolean isVisible = false;

	public static final String SHAREDFILE_CONTENTS_BANNER_NAME = "ContentsBannerPrefs";
	public static final String CONTENTS_BANNER_DATE_KEY = "ContentsBannerDateKey";

	public ContentsBannerLayout(Context context) {
		super(context);
		initView(context);
	}

	public ContentsBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Subclasses that override getLayout must still provide the three ids looked up here.
	 */
	protected void initView(Context context) {
		// view 그리기..

		LayoutInflater.from(context).inflate(getLayout(), this, true);
		mImageAd = (ImageView) findViewById(R.id.contents_banner_image);
		mImageAdBg = (DownloadImageView) findViewById(R.id.main_middle_banner_bg);

		mBtnClose = (ImageView) findViewById(R.id.contents_banner_close_btn);
		mBtnClose.setOnClickListener(this);

	}

	/**
	 * A null data set only clears the field and leaves any earlier images in place. The image
	 * becomes clickable only here, and the cast assumes a BannerDataSet.
	 */
	public void setBannerDataSet(MSBaseDataSet data) {
		mBannerDataSet = data;		
		if(mBannerDataSet != null){
			mBannerData = (BannerDataSet) mBannerDataSet;
			Picasso.with(getContext()).load(mBannerData.bgImgurl).into(targetBg);
			mImageAd.setOnClickListener(this);
			// Cancels any pending load into the same target so an earlier banner's image cannot
			// land after this one.
			Picasso.with(getContext()).cancelRequest(target);
			Picasso.with(getContext()).load(mBannerData.imgurl).into(target);
		}
	}

	/**
	 * Kept in fields because Picasso holds Target objects only weakly, and an unreferenced target
	 * could be collected before its image arrives.
	 */
	Target target = new Target() {

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			// bitmap load이 시작하기 전.
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			if (bitmap != null) {
				

				mImageAd.setImageBitmap(bitmap);
				
	            isVisible = true;
				// In landscape the bitmap and isVisible are still set, so a later rotation to
				// portrait shows the banner through onConfigurationChanged.
				int config = getContext().getResources().getConfiguration().orientation;
				if(config == Configuration.ORIENTATION_PORTRAIT) {
					setVisibility(View.VISIBLE);
				}
			}
			
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			
		}
	};


	Target targetBg = new Target() {
		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			// bitmap load이 시작하기 전.
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			if (bitmap != null) {
				mImageAdBg.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			
		}
	};



	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.contents_banner_image:
			// showDetailContent
			BannerManager.showDetailContent(getContext(), mBannerData);
			break;
		case R.id.contents_banner_close_btn:
			setContentsBannerCheck(true);
			setVisibility(View.GONE);
			isVisible = false;
			break;
		}
	}
	
	/**
	 * true stores the current time in milliseconds, and false stores 0, which
	 * getContentsBannerCheck treats as never closed. commit writes synchronously.
	 */
	public void setContentsBannerCheck(boolean value) {
		SharedPreferences pref = getContext()
				.getSharedPreferences(SHAREDFILE_CONTENTS_BANNER_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor;
		if (value == true) {
			if (pref != null) {
				editor = pref.edit();
				editor.putLong(CONTENTS_BANNER_DATE_KEY, Calendar.getInstance()
						.getTimeInMillis());
				editor.commit();
			}
		} else {
			if (pref != null) {
				editor = pref.edit();
				editor.putLong(CONTENTS_BANNER_DATE_KEY, 0);
				editor.commit();
			}
		}

	}

	/**
	 * Returns true only for a nonzero stored time less than 24 hours old. Saved 10 hours ago gives
	 * 36000 s, which is 0 days, so true. Saved 30 hours ago gives 108000 s, which is 1 day, so
	 * false. A stored time later than now gives 0 or fewer days and also returns true.
	 */
	public boolean getContentsBannerCheck() {
		SharedPreferences pref = getContext()
				.getSharedPreferences(SHAREDFILE_CONTENTS_BANNER_NAME, Context.MODE_PRIVATE);
		Calendar compareTime;
		boolean result = false;
		if (pref != null) {
			long savedCal = pref.getLong(CONTENTS_BANNER_DATE_KEY, 0);
			if (savedCal == 0)
				return false;
			compareTime = Calendar.getInstance();
			compareTime.setTimeInMillis(savedCal);
			Calendar currentTime = Calendar.getInstance();
			long diffSec = (currentTime.getTimeInMillis() - compareTime
					.getTimeInMillis()) / (1000); // milliseconds to seconds
			long diffDays = diffSec / (60 * 60 * 24);
			if (diffDays < 1)
				result = true;
			else
				result = false;
		}

		return result;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
				&& isVisible) {
			setVisibility(View.VISIBLE);
		} else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setVisibility(View.GONE);
		}
	}


	protected int getLayout() {
		return R.layout.contents_banner;
	}
	
}

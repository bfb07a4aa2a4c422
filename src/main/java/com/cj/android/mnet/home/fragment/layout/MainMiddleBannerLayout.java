/*
 * Displays the main list's middle banner as a foreground image over a background image, both
 * downloaded from the banner's URLs, and opens the banner's detail content when the foreground is
 * tapped. The views come from getLayout() during construction; setBannerDataSet then loads both
 * images and enables the tap.
 */
package com.cj.android.mnet.home.fragment.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;

/**
 * 설명 : 메인 리스트 하단 베너
 *
 */
public class MainMiddleBannerLayout extends FrameLayout implements View.OnClickListener {

	private DownloadImageView bannerImage, bannerBgImage;
	private BannerDataSet bannerData;
	private MSBaseDataSet dataSet;

	private int position;
	private MainBannerMoveListener moveListener = null;

	public interface MainBannerMoveListener {
		void onGoMove();
	}

	/* Constructor */
	public MainMiddleBannerLayout(Context context) {
		super(context);
		initView(context);
	}

	public MainMiddleBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);

		bannerImage = (DownloadImageView) findViewById(R.id.main_middle_banner);
		bannerBgImage = (DownloadImageView) findViewById(R.id.main_middle_banner_bg);

	}

	/**
	 * Invoked from initView inside the constructors, before any subclass field initializers have
	 * run.
	 */
	protected int getLayout() {
		return R.layout.main_middle_banner;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.main_middle_banner:
				BannerManager.showDetailContent(getContext(), bannerData);
				break;
			default:
				break;
		}

	}

	/* Custom Method */
	public void setBannerDataSet(MSBaseDataSet dataSet) {
		this.dataSet = dataSet;
		if (this.dataSet != null) {

			// Only BannerDataSet instances are accepted, and another subtype throws
			// ClassCastException. A null argument skips the whole block and keeps the previous
			// banner.
			this.bannerData = (BannerDataSet) this.dataSet;

			bannerImage.downloadImage(bannerData.imgurl);
			// Until the first non-null dataset the foreground has no click listener, so onClick
			// cannot fire without banner data.
			bannerImage.setOnClickListener(this);
			bannerBgImage.downloadImage(bannerData.bgImgurl);

		}
	}

	public void setBannerPosition(int position) {
		this.position = position;
	}

	public void setOnMainMiddleBannerListener(MainBannerMoveListener moveListener) {
		this.moveListener = moveListener;
	}

}

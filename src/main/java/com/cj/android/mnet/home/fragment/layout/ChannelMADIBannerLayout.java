/*
 * Shows a two-layer banner, a foreground and a background image both downloaded from the banner's
 * URLs, and opens the banner's detail content when the foreground is tapped. The views are
 * inflated from the layout that getLayout() returns during construction. setBannerDataSet must
 * therefore come after construction, and it both loads the images and arms the click handler.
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
 * 설명 : 채널 MADI 베너
 *
 */
public class ChannelMADIBannerLayout extends FrameLayout implements View.OnClickListener {

	private DownloadImageView bannerImage, bannerBgImage;
	private BannerDataSet bannerData;
	private MSBaseDataSet dataSet;

	private int position;
	private ChannelBannerMoveListener moveListener = null;

	public interface ChannelBannerMoveListener {
		void onGoMove();
	}

	/* Constructor */
	public ChannelMADIBannerLayout(Context context) {
		super(context);
		initView(context);
	}

	public ChannelMADIBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);

		bannerImage = (DownloadImageView) findViewById(R.id.main_middle_banner);
		bannerBgImage = (DownloadImageView) findViewById(R.id.main_middle_banner_bg);

	}

	/**
	 * Called from initView inside the constructors, so an override runs before any subclass field
	 * initializers and must not rely on them.
	 */
	protected int getLayout() {
		return R.layout.channel_madi_banner;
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

			// The argument must be a BannerDataSet; any other MSBaseDataSet subtype throws
			// ClassCastException here.
			this.bannerData = (BannerDataSet) this.dataSet;

			bannerImage.downloadImage(bannerData.imgurl);
			// The click listener is attached only once data exists, so taps before the first
			// non-null dataset never reach onClick.
			bannerImage.setOnClickListener(this);
			bannerBgImage.downloadImage(bannerData.bgImgurl);

		}
	}

	public void setBannerPosition(int position) {
		this.position = position;
	}

	public void setOnMainMiddleBannerListener(ChannelBannerMoveListener moveListener) {
		this.moveListener = moveListener;
	}

}

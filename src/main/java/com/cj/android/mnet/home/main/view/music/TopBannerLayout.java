/*
 * Shows one downloaded banner image, and a tap passes that banner's data to
 * BannerManager.showDetailContent. setData takes the first entry of a list as the banner and
 * starts its image download. mBannerData is the same field that onClick later passes on, so a tap
 * before any data has been set passes null.
 */
package com.cj.android.mnet.home.main.view.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.home.main.view.CustomView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;

import java.util.ArrayList;

public class TopBannerLayout extends CustomView implements View.OnClickListener {

	private DownloadImageView mDownloadImageView;
	private BannerDataSet mBannerData;

	public TopBannerLayout(Context context) {
		super(context);
		initView(context);
	}

	public TopBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);

		mDownloadImageView = (DownloadImageView) findViewById(R.id.banner);
		mDownloadImageView.setOnClickListener(this);
	}

	@Override
	public void setData(Object object) {
		// Only element 0 is used. A null or empty list keeps the banner from an earlier call, and
		// that banner's image is requested again.
		ArrayList dataList = (ArrayList) object;
		if (dataList != null && dataList.size() > 0) {
		    
			mBannerData = (BannerDataSet) dataList.get(0);
		}

		if (mBannerData != null) {
			mDownloadImageView.downloadImage(mBannerData.imgurl);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.banner) {
			BannerManager.showDetailContent(getContext(), mBannerData);
		}
	}

	protected int getLayout() {
		return R.layout.main_top_banner_layout;
	}

}

/*
 * Presents a banner list as a pager that seems endless. getCount reports a fixed 10000 whenever
 * the list has entries, and 0 when it is null or empty. getItem folds each pager position back
 * into the list with a modulo.
 */
package com.cj.android.mnet.home.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.home.fragment.HomeBannerFragment;
import com.fenretra.app.lib.dataset.BannerDataSet;

import java.util.ArrayList;

public class HomeBannerAdapter extends FragmentPagerAdapter {
	
	private static int ADAPTER_COUNT	= 10000;
	
	private ArrayList<MSBaseDataSet> mBannerDataList = null;	
	
	public HomeBannerAdapter(FragmentManager fm, ArrayList<MSBaseDataSet> bannerDataList ) {		
		super(fm);
		mBannerDataList = bannerDataList;		
	}
	@Override
	public Fragment getItem(int position) {
		// With 3 banners, position 7 gives 7 % 3 = 1, which is the second banner. Each call builds
		// a new fragment.
		return HomeBannerFragment.createHomeBanner((BannerDataSet)mBannerDataList.get(position%mBannerDataList.size())) ;
	}
	@Override
	public int getCount() {
		return (mBannerDataList != null && !mBannerDataList.isEmpty()) ? ADAPTER_COUNT:0;
	}
	
}

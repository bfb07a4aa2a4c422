/*
 * Shows decade charts in a ViewPager with a tab strip, one PeriodChartFragment per entry of
 * period_pager_title. initView builds every fragment up front, giving each a chart_mode argument
 * from "01" to "05" by position. The intent's integer chart_mode selects the start page after a
 * 300 ms delay. Each page selection passes the shown fragment's selection state to onPlayerHide
 * and sends an analytics tab event with the decade label.
 */
package com.cj.android.mnet.period;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.period.fragment.PeriodChartFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class PeriodChartActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	/**
	 * Built once in initView, and read by the adapter's getItem each time the pager asks for a
	 * page.
	 */
	private ArrayList<Fragment> mFragmentPageList = null;
	private PeriodFragmentPagerAdapter mPageAdapter = null;
	private String[] mTitles = null;
	/**
	 * Start page index taken from the intent extra, defaulting to 0.
	 */
	private int mSrvGenId;

	@Override
	protected int getContentViewID() {
		return R.layout.music_chart_activity;
	}

	@Override
	protected void initView() {
		mTitles = getResources().getStringArray(R.array.period_pager_title);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.curation_period);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip)findViewById(R.id.layout_tabs);

		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		mTabs.setTabPaddingLeftRight(0);

		mViewPager = (ViewPager)findViewById(R.id.pager_chart_list);

		mViewPager.addOnPageChangeListener(this);
		// The limit equals the page count, so every page stays alive. This lets onPageSelected
		// read live fragments through instantiateItem.
		mViewPager.setOffscreenPageLimit(mTitles.length);

		mPageAdapter = new PeriodFragmentPagerAdapter(getSupportFragmentManager());
		// This must be assigned before setAdapter, because getItem reads the field when the pager
		// first creates its pages.
		mFragmentPageList = createFragmentList();
		mViewPager.setAdapter(mPageAdapter);
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);

		mSrvGenId = getIntent().getIntExtra("chart_mode", 0);
		// Posts the start-page switch 300 ms later through a Handler on the UI thread. ViewPager
		// clamps an index past the last page.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mViewPager.setCurrentItem(mSrvGenId);
			}
		}, 300);
	}

	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.screen_period);
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {}

	@Override
	public void onLeftMenuButtonClick() {
		onBackPressed();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// 페이지 이동시 MusicPlayer 보여주기
		if (null != mPageAdapter) {
			// instantiateItem returns the instance the pager holds, so this reads the selection count of the page
			// actually shown.
			PeriodChartFragment fragment = (PeriodChartFragment) mPageAdapter.instantiateItem(mViewPager, position);
			// Passes true when the shown fragment has at least one selected item.
			onPlayerHide(fragment.getSelectCount() > 0);
		}
		String label = "";
		
		// Positions 0 to 4 map to the 2010s through the 1970s, in the same order as chart_mode
		// "01" to "05". Any other position leaves the label empty, so no event is sent.
		if (position == 0)
			label = getString(R.string.label_period_2010);
		else if (position == 1)
			label = getString(R.string.label_period_2000);
		else if (position == 2)
			label = getString(R.string.label_period_1990);
		else if (position == 3)
			label = getString(R.string.label_period_1980);
		else if (position == 4)
			label = getString(R.string.label_period_1970);

		if (!label.equals("")) 
			sendAnalyricsEvent(getString(R.string.category_chart), getString(R.string.action_tab), label);
	}
	
	private class PeriodFragmentPagerAdapter extends FragmentPagerAdapter {
		public PeriodFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The list is null only before initView assigns it.
			if (null != mFragmentPageList) {
				return mFragmentPageList.get(position);
			}
			return null;
		}

		@Override
        public CharSequence getPageTitle(int position) {
            if (null != mTitles) {
                return mTitles[position];
            }
            return super.getPageTitle(position);
        }

		@Override
		public int getCount() {
			// The page count follows the title array, which has the same length as the fragment
			// list built from it.
			return (null != mTitles) ? mTitles.length : 0;
		}
	}

	/**
	 * Positions outside 0 to 4 get null arguments. setRetainInstance(true) keeps the fragment
	 * instance across configuration changes.
	 */
	private Fragment getChartFragment(int position) {
		PeriodChartFragment fragment = new PeriodChartFragment();
		fragment.setRetainInstance(true);

		Bundle argBundle = null;
		switch (position) {
		case 0:
			// 2010s
			argBundle = new Bundle();
			argBundle.putString("chart_mode", "01");
			break;
		case 1:
			// 2000s
			argBundle = new Bundle();
			argBundle.putString("chart_mode", "02");
			break;
		case 2:
			// 1990s
			argBundle = new Bundle();
			argBundle.putString("chart_mode", "03");
			break;
		case 3:
			// 1980s
			argBundle = new Bundle();
			argBundle.putString("chart_mode", "04");
			break;
		case 4:
			// 1970s
			argBundle = new Bundle();
			argBundle.putString("chart_mode", "05");
			break;
		default:
			break;
		}
		fragment.setArguments(argBundle);
		return fragment;
	}

	/**
	 * Creates one fragment per title, in title order, so list index equals page position.
	 */
	private ArrayList<Fragment> createFragmentList() {
		int count = mTitles.length;
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>(count);
		for (int i = 0; i < count; i++) {
			fragmentList.add(getChartFragment(i));
		}
		return fragmentList;
	}
}

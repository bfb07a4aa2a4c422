/*
 * Shows a three-page guide in a ViewPager with a row of dot indicators underneath. onCreate sets
 * the static IS_OPENED flag, loads the layout and calls initView. initView builds the indicator
 * row and all page fragments before it attaches the adapter. The adapter only hands out fragments
 * that were already built, and onPageSelected keeps the dot for the current page selected. Tapping
 * the top area, the close button or the left title button closes the screen, and onDestroy clears
 * IS_OPENED.
 */
package com.cj.android.mnet.publicplaylist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.mnet.base.BaseFragmentActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.publicplaylist.fragment.ServiceGuideFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 서비스 설명 화면 액티비티
 *
 *@see BaseFragmentActivity
 *@see CommonTopTitleLayout.OnCommonTopTitleLayoutListener
 *@see ViewPager.OnPageChangeListener
 *@see View.OnClickListener
 */
public class ServiceGuideActivity extends BaseFragmentActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Sets the number of fragments, indicators and adapter pages, and the offscreen limit.
	 * getChartFragment builds pages only for positions 0 to 2 and returns null for any other
	 * position.
	 */
	private static final int SERVICE_GUIDE_COUNT = 3; // 화면수

	private ViewPager							mViewPager 				= null;
	private ArrayList<Fragment> 				mFragmentPageList 		= null; // Fragment List
	private ServiceGuideFragmentPagerAdapter 	mPagerAdapter;					// ViewPager Adapter
	private ArrayList<ImageView> 				mIndicatorViewList 		= null; // Indicator ViewList
	private LinearLayout 						mLayoutIndicator 		= null; // Indicator View를 담는 Layout
	/**
	 * Static, so other classes can read it: it is true from onCreate until onDestroy of this
	 * activity.
	 */
	public static boolean IS_OPENED = false;
	private View mTopLayout;
	private ImageButton mCloseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IS_OPENED = true;
		setContentView(R.layout.service_guide_activity);
		mIndicatorViewList = new ArrayList<ImageView>();
		initView();
	}

	@Override
	protected void initView() {
		
		// The list must exist before createFragmentList runs, because createIndicator adds each
		// new dot to it.
		mIndicatorViewList = new ArrayList<ImageView>();

		mTopLayout = findViewById(R.id.top_layout);
		mTopLayout.setOnClickListener(this);

		mCloseButton = (ImageButton)findViewById(R.id.button_close);
		mCloseButton.setOnClickListener(this);

		// Must be looked up before createFragmentList, because createIndicator adds its views to
		// this layout.
		mLayoutIndicator = (LinearLayout) findViewById(R.id.indicator);
		mViewPager = (ViewPager)findViewById(R.id.view_pager);
		mViewPager.setOnPageChangeListener(this);
		// With three pages and a limit of three, every page stays created while the user swipes.
		mViewPager.setOffscreenPageLimit(SERVICE_GUIDE_COUNT);
		mPagerAdapter = new ServiceGuideFragmentPagerAdapter(getSupportFragmentManager());
		// The list is built before setAdapter, so getItem finds a fragment at each position when
		// the pager first asks for one.
		mFragmentPageList = createFragmentList();
		mViewPager.setAdapter(mPagerAdapter);
	}

	@Override
	protected void onDestroy() {
		IS_OPENED = false;
		super.onDestroy();
	}

	@Override
	protected int getContentViewID() {
		return R.layout.service_guide_activity;
	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	/**
	 * 프래그먼트 리스트
	 * @return
	 */
	private ArrayList<Fragment> createFragmentList() {
		// Each pass adds the page fragment and its indicator dot for the same index, so the two
		// lists stay the same length and in the same order.
		ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>(SERVICE_GUIDE_COUNT);
		for (int i = 0; i < SERVICE_GUIDE_COUNT; i++) {
			fragmentArray.add(getChartFragment(i));
			createIndicator(i);
		}

		return fragmentArray;
	}

	/**
	 * 프래그먼트 생성
	 * @param position 프래그먼트 포지션
	 * @return
	 */
	private Fragment getChartFragment(int position) {

		Fragment fragment = null;

		// All three cases do the same thing: they build a ServiceGuideFragment whose "position"
		// argument tells it which guide page it is.
		switch (position) {
		case 0:
			fragment = new ServiceGuideFragment();
			Bundle position_0 = new Bundle();
			position_0.putInt("position", position);
			((ServiceGuideFragment)fragment).setArguments(position_0);
			break;

		case 1:
			fragment = new ServiceGuideFragment();
			Bundle position_1 = new Bundle();
			position_1.putInt("position", position);
			((ServiceGuideFragment)fragment).setArguments(position_1);
			break;
		case 2:
			fragment = new ServiceGuideFragment();
			Bundle position_2 = new Bundle();
			position_2.putInt("position", position);
			((ServiceGuideFragment)fragment).setArguments(position_2);
			break;
		default:
			break;
		}

		return fragment;
	}

	/**
	 * 뷰페이져 인디케이터 생성
	 * @param index
	 */
	private void createIndicator(int index) {
		ImageView ivIndicator = new ImageView(this);
		ivIndicator.setImageResource(R.drawable.selector_indicator);
		// Only the first dot starts selected, matching the pager's first page. Later dots get left
		// padding so they sit apart from the dot before them.
		if (index != 0) {
			ivIndicator.setPadding(getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
		} else {
			ivIndicator.setSelected(true);
		}

		mIndicatorViewList.add(ivIndicator);
		mLayoutIndicator.addView(ivIndicator);
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Selects only the dot whose index equals position. For example, position 2 clears dots 0
		// and 1 and selects dot 2.
		if (mIndicatorViewList != null) {
			int indicatorListSize = mIndicatorViewList.size();
			for (int i = 0; i < indicatorListSize; i++) {
				mIndicatorViewList.get(i).setSelected(position == i);
			}
		}
	}

	/** 뷰페이져어댑터 */
	private class ServiceGuideFragmentPagerAdapter extends FragmentPagerAdapter {

		public ServiceGuideFragmentPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment instead of creating one. It gives null only if the
			// page list was never built.
			return (mFragmentPageList != null) ? mFragmentPageList.get(position) : null;
		}

		@Override
		public int getCount() {
			return SERVICE_GUIDE_COUNT;
		}	
	}

	@Override
	public void onClick(View v) {
		// The close button and the top area both close the guide.
		switch (v.getId()) {
		case R.id.button_close:
		case R.id.top_layout:
			finish();
			break;
		}
	}

}

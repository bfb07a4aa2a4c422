/*
 * Shows the user's purchased music as a swipeable set of tabs, with one list fragment per tab and
 * the tab titles taken from a string array. initView picks the title array, builds every fragment
 * up front and hands them to an inner FragmentPagerAdapter, which reads the outer mTitleList for
 * its count and titles. The same device-and-membership check decides both the title array and each
 * fragment's "my_buy_type" argument, so the tab count and the fragment kinds line up. On each page
 * change the activity hides or shows the player and sends a tab analytics event.
 */
package com.cj.android.mnet.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.my.fragment.MyBuyListFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;

import java.util.ArrayList;

public class MyBuyMusicListActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener {
    private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
    private PagerSlidingTabStrip mTabs = null;
    
    private ViewPager mViewPager = null;
    private ArrayList<Fragment> mFragmentPageList = null;
    private MyBuyFragmentPagerAdapter mPageAdapter = null;
    private String[] mTitleList = null;

    @Override
    protected void initView() {
    	// The check is true only for device type 2 with an LGT member, which selects the _lgu
    	// title array; getMyBuyFragment repeats the same check so that, for example, position 4
    	// maps to "lgup" only in this case.
    	if(MSTelecomUtil.getLGTDeviceType(this) == 2 && CNAuthUserUtil.isLgtMember(this)){
    		//LGT 회원인 경우에는 LG U+요금제구매곡 탭을 추가한다.
    		mTitleList = getResources().getStringArray(R.array.my_buy_music_list_lgu);
    	}else{
    		mTitleList = getResources().getStringArray(R.array.my_buy_music_list);
    	}
    	
    	// mTitleList must already be set at this point, because createFragmentList sizes the
    	// fragment list from it and the adapter's getCount returns its length.
    	mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
    	mCommonTopTitleLayout.setTitle(R.string.my_buy_list);
    	mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
    	mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
    	
        mTabs = (PagerSlidingTabStrip)this.findViewById(R.id.layout_tabs);
        mTabs.setIndicatorColorResource(R.color.color2);
        mTabs.setDividerColorResource(android.R.color.transparent);
        mTabs.setUnderlineColorResource(android.R.color.transparent);
        mTabs.setTextColor(this.getResources().getColor(R.color.color2));
        mViewPager = (ViewPager)this.findViewById(R.id.pager_buy_list);
        mViewPager.setOnPageChangeListener(this);
        // Keeps up to five pages on each side of the current one attached, so nearby tab fragments
        // are not torn down while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        
        mPageAdapter = new MyBuyFragmentPagerAdapter(getSupportFragmentManager());
        
        // Every fragment is built here, up front. getItem hands back these same instances when the
        // pager has no fragments of its own; onPageSelected asks the pager for the one it shows.
        mFragmentPageList = createFragmentList();
        mPageAdapter.setPageList(mFragmentPageList);
        mViewPager.setAdapter(mPageAdapter);
        
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);
    }
    
   
    /**
     *  각 탭별 프래그먼트 목록을 생성한다.
     */
    private ArrayList<Fragment> createFragmentList(){
    	// A null or empty title array yields a null list, in which case the adapter's getItem
    	// returns null for every position.
    	if(mTitleList != null && mTitleList.length > 0){
	    	 int tabCount = mTitleList.length;
		     ArrayList<Fragment> pageList = new ArrayList<Fragment>(tabCount);
		     for(int index = 0; index < tabCount; index++){
		    	 pageList.add(getMyBuyFragment(index));
		     }
		     return pageList;
    	}
    	return null;
    }
    
    /**
     * @param pos 탭의 순서
     */
    private Fragment getMyBuyFragment(int pos){
    	// Every tab gets a MyBuyListFragment with setRetainInstance(true); only the "my_buy_type"
    	// argument differs between tabs.
    	MyBuyListFragment fragment = new MyBuyListFragment();
    	fragment.setRetainInstance(true);
    	Bundle args = null;
    	
    	if(MSTelecomUtil.getLGTDeviceType(this) == 2 && CNAuthUserUtil.isLgtMember(this)){
    		// Positions 0 to 3 map to "aodn", "aodl", "cdq" and "maq" in both branches; a position
    		// outside the cases leaves args null.
    		switch(pos){
				
				case 0:
					args = new Bundle();
					args.putString("my_buy_type", "aodn");
					break;
				case 1:
					args = new Bundle();
					args.putString("my_buy_type", "aodl");
					break;
				case 2:
					args = new Bundle();
					args.putString("my_buy_type" , "cdq");
					break;
				case 3:
					args = new Bundle();
					args.putString("my_buy_type" , "maq");
					break;
				case 4:
					args = new Bundle();
					args.putString("my_buy_type" , "lgup");
					break;
			}
    	}else{
	    	switch(pos){
				
				case 0:
					args = new Bundle();
					args.putString("my_buy_type", "aodn");
					break;
				case 1:
					args = new Bundle();
					args.putString("my_buy_type", "aodl");
					break;
				case 2:
					args = new Bundle();
					args.putString("my_buy_type" , "cdq");
					break;
				case 3:
					args = new Bundle();
					args.putString("my_buy_type" , "maq");
					break;
			}
    	}
    	
    	
    	fragment.setArguments(args);
		
		return fragment;
    }
    
	

    /**
     * Pages come from the list passed to setPageList, while the count and titles come from the
     * outer mTitleList, so both must have the same length.
     */
    private class MyBuyFragmentPagerAdapter extends FragmentPagerAdapter{
    	private ArrayList<Fragment> mPageList = null;
    	
    	public MyBuyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		public void setPageList(ArrayList<Fragment> list){
			mPageList = list;
		}

		@Override
		public Fragment getItem(int pos) {
			Fragment item = null;
			if(mPageList != null){
				// Called by the base adapter only when the FragmentManager holds no fragment for
				// this position.
				item = mPageList.get(pos);
			}
			return item; 
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(mTitleList != null){
				return mTitleList[position];
			}else{
				return super.getPageTitle(position);
			}
		}
		@Override
		public int getCount() {
			if(mTitleList != null){
				return mTitleList.length;
			}
			else{
				return 0;
			}
		}
    	
    }

	@Override
	protected String getAnalyricsScreenName() {
		// Returns the screen name string that this activity reports to analytics.
		return getString(R.string.screen_download_history);
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	@Override
    public void onTopCenterImageLogoButtonClick() {
	    
    }
	
	@Override
    public void onPageScrollStateChanged(int arg0) {
	    
    }

	@Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	    
    }

	@Override
    public void onPageSelected(int pos) {
		
		// 선택된 항목이 있는 탭이면 플레이어를 숨긴다.
		if(mPageAdapter != null){
			// instantiateItem returns the fragment the FragmentManager already holds for this
			// position, or creates one via getItem, so the cast relies on every page being a
			// MyBuyListFragment.
			MyBuyListFragment fragment = (MyBuyListFragment) mPageAdapter.instantiateItem(mViewPager, pos);
			// Passes true to onPlayerHide when the shown tab has at least one selected item, and
			// false otherwise.
			onPlayerHide(fragment.getSelectCount() > 0);
		}
		// Sends one tab analytics event for positions 0 to 3, each with its own label string.
		switch(pos){
		
			case 0:
				sendAnalyricsEvent(getString(R.string.category_download_history), getString(R.string.action_tab), getString(R.string.label_download_history_mp3));
				break;
				
			case 1:
				sendAnalyricsEvent(getString(R.string.category_download_history), getString(R.string.action_tab), getString(R.string.label_download_history_smart_only));
				break;
				
			case 2:
				sendAnalyricsEvent(getString(R.string.category_download_history), getString(R.string.action_tab), getString(R.string.label_download_history_cdq));
				break;
				
			case 3:
				sendAnalyricsEvent(getString(R.string.category_download_history), getString(R.string.action_tab), getString(R.string.label_download_history_maq));
				break;
		}
    }


	@Override
	protected int getContentViewID() {
		
		return R.layout.my_buy_music_activity;
	}
	
	
}

/*
 * Builds a three-tab pager of open playlists. Tabs 0 and 1 each show a playlist fragment that
 * differs only in its play_gb argument, and tab 2 shows a creator list. initView sets up the title
 * bar and tab strip, builds the fragment list, attaches the adapter, and then jumps to the tab
 * named by the launching intent. The adapter creates no pages; it hands out the prebuilt fragments
 * from mFragmentPageList and records each as a ScrollTabHolder. Each selection of tab 0, 1 or 2,
 * including one forced by moveTab, sends an analytics event naming that tab.
 */
package com.cj.android.mnet.publicplaylist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.publicplaylist.fragment.NewPublicPlaylistCreatorListFragment;
import com.cj.android.mnet.publicplaylist.fragment.NewPublicPlaylistFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class NewPublicPlaylistActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener {

  public static final int SCROLL_DELAY = 3000;

  private CommonTopTitleLayout mCommonTopTitleLayout = null;
  private String m_strAnalCategory = "";

  //============================================================
	// Attributes
	//============================================================
  private PagerSlidingTabStrip mTabs = null;
  private SwipeableControlViewPager mViewPager = null;
  private ArrayList<Fragment> mFragmentPageList = null;
	private PublicPlaylistPagerAdapter mPageAdapter = null;

  private ArrayList<ImageView> mIndicatorViewList = null;

	private String[] mTitles = null;
	private Handler mBestPlaylistHandler = null;

  //============================================================
	// initialize
	//============================================================
	@Override
  protected void initView() 
  {
	  m_strAnalCategory = getString(R.string.category_open_playlist);  
      Bundle extras = getIntent().getExtras();
      String curationFindFlag = null;
      // No extras means the music tab; extras without openplaylist_tab give null, so moveTab is
      // skipped and the pager stays on its first page.
      if(extras != null)
      {
    	  curationFindFlag  = extras.getString("openplaylist_tab");
      }
      else
      {
    	  curationFindFlag  = "music";
      }
      mTitles = getResources().getStringArray(R.array.public_playlist_tab);
      
      mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
      mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
      mCommonTopTitleLayout.setTitle(R.string.public_playlist);
      mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
      mCommonTopTitleLayout.onSearchButtonVisible(View.VISIBLE);

      mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
      mTabs.setIndicatorColorResource(R.color.color2);
      mTabs.setDividerColorResource(android.R.color.transparent);
      mTabs.setUnderlineColorResource(android.R.color.transparent);
      mTabs.setTextColor(getResources().getColor(R.color.color2));
      mTabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
      mViewPager = (SwipeableControlViewPager) findViewById(R.id.pager_public_playlist);
      mViewPager.setOnPageChangeListener(this);
      // A limit equal to the tab count keeps every page's fragment alive while swiping between
      // them.
      mViewPager.setOffscreenPageLimit(mTitles.length);

      mPageAdapter = new PublicPlaylistPagerAdapter(getSupportFragmentManager());
      // The list must exist before setAdapter below because getItem reads it, and mViewPager must
      // already be found because each fragment is handed the pager as it is built.
      mFragmentPageList = createFragmentList();

      mViewPager.setAdapter(mPageAdapter);
      mTabs.setViewPager(mViewPager);

      mTabs.setOnPageChangeListener(this);
      if(curationFindFlag != null)
      {
    	  moveTab(curationFindFlag);
      }
  }

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected int getContentViewID() 
	{
		return R.layout.new_public_playlist_activity;
	}
	
	/**
	 * Fragment List만들기
	 */
	private ArrayList<Fragment> createFragmentList() 
	{
		// Exactly three fragments are built whatever pageCount is, while the adapter's count
		// follows mTitles, so the tab title array needs three entries; pageCount only sizes the
		// list.
		final int pageCount = mTitles.length;
		ArrayList<Fragment> fragmentPageList = new ArrayList<Fragment>(pageCount);

		fragmentPageList.add(getPublicPlayListFragment(0));
		fragmentPageList.add(getPublicPlayListFragment(1));
		fragmentPageList.add(getPublicPlaylistCreatorList(2));

		return fragmentPageList;
	}
	
	private Fragment getPublicPlaylistCreatorList(int position) 
	{
		NewPublicPlaylistCreatorListFragment publicPlaylistCreatorListFragment = null;
		{
			publicPlaylistCreatorListFragment = new NewPublicPlaylistCreatorListFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			publicPlaylistCreatorListFragment.setArguments(args);
		}

		if(publicPlaylistCreatorListFragment instanceof ParallaxListViewTabHolderFragment)
			publicPlaylistCreatorListFragment.setSwipeableControlViewPager(mViewPager);
		
		return publicPlaylistCreatorListFragment;
	}
	
	/**
	 * Public Playlist Fragment
	 */
	private Fragment getPublicPlayListFragment(int position) 
	{
		NewPublicPlaylistFragment publicPlaylistFragment = null;
		{
			publicPlaylistFragment = new NewPublicPlaylistFragment();
			Bundle args = new Bundle();
			
			// play_gb is 01 for tab 0 and 02 for tab 1; any other position keeps the 01 default.
			String playGb = "01";
			switch(position) 
			{
				case 0:
					playGb = "01";
					break;
				
				case 1:
					playGb = "02";
					break;
			}
			
			args.putInt("position", position);
			
			// The intent's sort_openplaylist is copied to both playlist tabs; getInt gives 0 when
			// extras exist but the key does not.
			if(getIntent().getExtras() != null)
				args.putInt("sort_openplaylist", getIntent().getExtras().getInt("sort_openplaylist"));
			
			args.putString("play_gb",playGb);
			publicPlaylistFragment.setArguments(args);
		}

		if(publicPlaylistFragment instanceof ParallaxListViewTabHolderFragment)
			publicPlaylistFragment.setSwipeableControlViewPager(mViewPager);
		
		return publicPlaylistFragment;
	}
	
  /**
   * Maps music, video and writer to tabs 0, 1 and 2; category must be non-null, which initView
   * checks before calling.
   */
  private void moveTab(String category)
  {
	  if(category.equals("music"))
	  {
		  // onPageSelected is called directly only when the pager is already on the tab, because
		  // the pager does not report that selection.
		  if(mViewPager.getCurrentItem() == 0)
			  onPageSelected(0);
		  mViewPager.setCurrentItem(0);
	  }else if(category.equals("video"))
	  {
		  if(mViewPager.getCurrentItem() == 1)
			  onPageSelected(1);
		  mViewPager.setCurrentItem(1);
	  }else if(category.equals("writer"))
	  {
		  if(mViewPager.getCurrentItem() == 2)
			  onPageSelected(2);
		  mViewPager.setCurrentItem(2);
	  }else{
		  // An unrecognised category leaves the current tab and only logs a tab event with an
		  // empty label.
		  sendAnalyricsEvent(getString(R.string.category_open_playlist), getString(R.string.action_tab), "");
	  }
  }
  
  @Override
  protected String getAnalyricsScreenName() 
  {
	  return getString(R.string.screen_open_playlist);
  }

  @Override
  public void onLeftMenuButtonClick() 
  {
	  finish();
  }

  @Override
  public void onTopCenterImageLogoButtonClick() {}

  //============================================================
	// Override
	//============================================================
  @Override
  public void onPageScrollStateChanged(int arg0) {}

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageSelected(int position) {
	  SparseArrayCompat<ScrollTabHolder>  scrollTabHolders = mPageAdapter.getScrollTabHolders();
	  
	  Fragment fragment = mFragmentPageList.get(position);
	  // Labels follow the tab order built in createFragmentList: music, then video, then creator.
	  if(position == 0)
	  {
		  sendAnalyricsEvent(m_strAnalCategory, getString(R.string.action_tab), getString(R.string.label_open_playlist_music));
	  }
	  else if(position == 1)
	  {
		  sendAnalyricsEvent(m_strAnalCategory,getString(R.string.action_tab),  getString(R.string.label_open_playlist_video));
	  }
	  else if(position == 2)
	  {
		  sendAnalyricsEvent(m_strAnalCategory, getString(R.string.action_tab), getString(R.string.label_open_playlist_creator));
	  }
  }

  public void setDefaultBestPublicPlaylistLayoutHeight() 
  {
	    int height        = 0;
		int theme         = 0;
		int theme_height2 = 0;
	    // The header height is the sum of three dimensions: if header, theme and tab strip are
	    // 100, 60 and 40 px, every page's header view gets 200 px.
	    int headerHeight = getResources().getDimensionPixelSize(R.dimen.public_playlist_header_top_height);
	    height = headerHeight;
	    theme  = getResources().getDimensionPixelSize(R.dimen.curation_find_theme_height);
	    height = height + theme;
	    theme_height2     = getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
	    height = height + theme_height2;
	    
	    // Only the two known fragment types receive the height; any other entry is skipped.
	    for(int index = 0; index < mFragmentPageList.size(); index++)
		{
			Fragment fragment = mFragmentPageList.get(index);
			if(fragment instanceof NewPublicPlaylistFragment)
				((NewPublicPlaylistFragment) fragment).setHeaderViewHeight(height);
			else if(fragment instanceof NewPublicPlaylistCreatorListFragment)
				((NewPublicPlaylistCreatorListFragment) fragment).setHeaderViewHeight(height);
		}
  }

	//============================================================
	// Adapter
	//============================================================
  /**
	 * FragmentPagerAdapter
	 */
  private class PublicPlaylistPagerAdapter extends FragmentPagerAdapter {
	
    /**
     * Filled by getItem and keyed by position, so it holds only the pages the pager has requested
     * so far.
     */
    private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
    /**
     * getItem hands each fragment whatever value this holds at that moment, which is null until
     * setListScrollTabHolder is called.
     */
    private ScrollTabHolder mListSCrollTabHolder;
	
    public PublicPlaylistPagerAdapter(FragmentManager fm) 
    {
      super(fm);
      mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
    }
	
    public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() 
    {
      return mScrollTabHolders;
    }
	
    public void setListScrollTabHolder(ScrollTabHolder scrollTabHolder) 
    {
      mListSCrollTabHolder = scrollTabHolder;
    }

		@Override
		public Fragment getItem(int position) 
		{
			Fragment fragment = null;
			if (mFragmentPageList != null) 
			{
				// Returns the prebuilt fragment rather than a new one, so the instances the
				// activity configured are the ones shown.
				fragment = mFragmentPageList.get(position);
				if (fragment instanceof ParallaxListViewTabHolderFragment)
					((ParallaxListViewTabHolderFragment) fragment).setScrollTabHolder((ParallaxListViewTabHolder) this.mListSCrollTabHolder);
				else if (fragment instanceof ParallaxScrollViewTabHolderFragment)
					((ParallaxScrollViewTabHolderFragment) fragment).setScrollTabHolder((ParallaxScrollViewTabHolder) mListSCrollTabHolder);
			}
			// The cast requires every page to implement ScrollTabHolder.
			mScrollTabHolders.put(position, (ScrollTabHolder) fragment);
			return fragment;
		}

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles come from the same array that sets the page count, so the position stays within it.
      if(mTitles != null)
    	  return mTitles[position];
      else
    	  return super.getPageTitle(position);
    }
	
    @Override
    public int getCount() {
		if(mTitles != null)
			return mTitles.length;
		else
			return 0;
    }
  }
}

/*
 * Shows a genre's song lists as swipeable tabs, each a GenreListFragment set up with a tab mode
 * and the genre code from the launching intent. initView reads the intent extras and picks the tab
 * titles, with an extra playlist tab when the genre is major. It then builds one fragment per
 * title, connects the ViewPager and tab strip to the adapter, may jump straight to the second
 * page, and sends a screen analytics event. The titles array sets the page count, the fragment
 * list size and the offscreen limit, so it must be filled before the list and adapter are built.
 * Selecting a page updates the player state from that fragment's selection count and sends a tab
 * analytics event.
 */
package com.cj.android.mnet.genre;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * <pre>
 * com.cj.android.mnet.genre
 *   |_ GenreListActivity
 * 
 * 1. 개요
 * 장르별 곡 리스트
 * </pre>
 * 
 */
public class GenreListActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener,
                                                                     CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
	/** 타이틀 */
	private CommonTopTitleLayout		mCommonTopTitleLayout	= null;
	/** 탭 화면 */
	private PagerSlidingTabStrip		mTabs					= null;
	/** 탭에 들어갈 화면 */
	private ViewPager					mViewPager				= null;
	/** 프래그먼트용 리스트 */
	private ArrayList< Fragment >		mFragmentPageList		= null;
	/** 프래그먼트용 어댑터 */
	private GenreFragmentPagerAdapter	mPageAdapter			= null;
	/** 탭용 타이틀 */
	private String []					mTitles					= null;
	/** 애널리틱스 CATEGORY */
	String m_strAnalCategory = "";

	/**
	 * Read from the "genre_is_major" extra in initView; true chooses the title array with the
	 * added playlist tab, which also adds a third page.
	 */
	private boolean						mIsMajorGenre			= false;
		
	@Override
	protected int getContentViewID() {
		return R.layout.genre_list_activity;
	}
	
	@Override
	protected void initView() {
		mIsMajorGenre = getIntent().getExtras().getBoolean("genre_is_major");
		
		// 메이저 장르는 플레이리스트 탭이 추가된 타이틀 사용
		if(mIsMajorGenre) {
			mTitles	= getResources().getStringArray(R.array.genre_list_tab_add_playlist);
		} else {
			mTitles	= getResources().getStringArray(R.array.genre_list_tab);
		}

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(getIntent().getExtras().getString("genre_name"));
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs	= (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));

		mViewPager	= (ViewPager) findViewById(R.id.pager_genre_list);
		mViewPager.setOnPageChangeListener(this);
		// The limit equals the tab count, so with two or three tabs no page is destroyed while
		// swiping between them.
		mViewPager.setOffscreenPageLimit(mTitles.length);

		mPageAdapter		= new GenreFragmentPagerAdapter(getSupportFragmentManager());
		// Built after the adapter but before setAdapter, so getItem already finds one fragment per
		// title when the pager first asks for pages.
		mFragmentPageList	= createFragmentList();

		mViewPager.setAdapter(mPageAdapter);
		mTabs.setViewPager(mViewPager);
		// The tab strip also gets this listener, so page selection reaches onPageSelected through
		// the strip after setViewPager.
		mTabs.setOnPageChangeListener(this);
		
		// TOP100 탭으로 바로 진입
		if (getIntent()!=null && getIntent().getBooleanExtra("genre_goto_tab100", false) == true) {
			// Index 1 is the page getGenreFragment builds with tab mode 2, the TOP100 list.
			mViewPager.setCurrentItem(1);		
		}
		
		// Passing false stores the genre's screen name in m_strAnalCategory; until this call
		// getAnalyricsScreenName returns the empty string.
		setAnalyrics(false, "");
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		// Holds the screen name chosen by setAnalyrics for the genre code; it stays empty when the
		// code matches no known genre.
		return m_strAnalCategory;
	}

	/**
	* 각 탭의 화면 생성
	* 
	* @param position
	* @return Fragment
	 */
	private Fragment getGenreFragment(int position) {
		GenreListFragment fragment = new GenreListFragment();
		// Position 0 gets tab mode 1, position 1 mode 2 and position 2 mode 3, each with the
		// intent's genre code. Any other position leaves the bundle null, so the fragment gets
		// null arguments.
		fragment.setRetainInstance(true);
		Bundle bundle = null;
		
		switch (position) {
			case 0:
				// 신곡
				bundle = new Bundle();
				bundle.putInt("genre_tab_mode", 1);
				bundle.putString("genre_code", getIntent().getExtras().getString("genre_code"));
				break;
			case 1:
				{
					// TOP100
					bundle = new Bundle();
					bundle.putInt("genre_tab_mode", 2);
					bundle.putString("genre_code", getIntent().getExtras().getString("genre_code"));
				}
				break;
			case 2:
				// 플레이리스트
				bundle = new Bundle();
				bundle.putInt("genre_tab_mode", 3);
				bundle.putString("genre_code", getIntent().getExtras().getString("genre_code"));
				break;
			default:
				break;
		}

		fragment.setArguments(bundle);

		return fragment;
	}
	
	/**
	* 화면 페이지 리스트 가져오기
	* 
	* @return ArrayList< Fragment >
	 */
	private ArrayList< Fragment > createFragmentList() {
		// One fragment per title, in title order: three titles for a major genre give pages 0 to
		// 2, so list indexes match pager positions.
		final int size	= mTitles.length;
		ArrayList< Fragment > list	= new ArrayList< Fragment >(size);
		
		for ( int i = 0; i < size; i++ ) {
			list.add(getGenreFragment(i));
		}
		
		return list;
	}
	
	/**
	 * 
	 * <pre>
	 * com.cj.android.mnet.genre
	 *   |_ GenreFragmentPagerAdapter
	 * 
	 * 1. 개요
	 * 장르 상세 리스트 Pager Adapter
	 * </pre>
	 * 
	 */
	private class GenreFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * 생성자
		 * 
		 * @param fm
		 */
		public GenreFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Hands back the prebuilt fragment for the position; it returns null only if the list
			// has not been created yet.
			return mFragmentPageList != null ? mFragmentPageList.get(position) : null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Keeps the list pointing at the page actually shown, including one restored by the FragmentManager.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if ( mFragmentPageList != null ) {
				// Writing the returned fragment back keeps the list index equal to the pager
				// position. onPageSelected relies on this, because it reads the fragment through
				// getItem.
				mFragmentPageList.set(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The tab strip takes its labels from this, so titles and pages come from the same
			// array.
			return mTitles != null ? mTitles[position] : super.getPageTitle(position);
		}

		@Override
		public int getCount() {
			// Zero pages until initView has loaded the titles.
			return mTitles != null ? mTitles.length : 0;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// Do nothing		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Do nothing		
	}

	@Override
	public void onPageSelected(int position) {
		if ( mPageAdapter != null ) {
			// The cast holds because every page comes from getGenreFragment. The player call gets
			// true when the selected page's fragment reports at least one selected item, and false
			// when it reports none.
			onPlayerHide(((GenreListFragment) mPageAdapter.getItem(position)).getSelectCount() > 0);
		}
		
		// Positions 0, 1 and 2 send the new, TOP100 and playlist tab labels; any other position
		// sends no tab event.
		if(position==0) {
			setAnalyrics(true, getString(R.string.label_newgenre_new));
		} else if(position==1) {
			setAnalyrics(true, getString(R.string.label_newgenre_top100));
		} else if(position==2) {
			setAnalyrics(true, getString(R.string.label_newgenre_playlist));
		}
	}

	@Override
	public void onLeftMenuButtonClick() {
		// The back button in the title bar closes this screen.
		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		// Do nothing
	}
	
	/**
	 * Looks up the analytics screen name and category for the intent's genre code through a chain
	 * of exact string matches. A code that matches nothing leaves both empty, and the event is
	 * still sent with an empty category.
	 */
	void setAnalyrics(boolean isTab, String str_tab){
		String screenName = "";
		String category = "";
		String action = "";
		
		String genreCode = getIntent().getExtras().getString("genre_code");
		if( genreCode.equals("01") ){ // K-POP
			screenName = getResources().getString(R.string.screen_newgenre_kpop);
			category = getResources().getString(R.string.category_newgenre_kpop);
		} else if( genreCode.equals("02") ){ // POP
			screenName = getResources().getString(R.string.screen_newgenre_pop);
			category = getResources().getString(R.string.category_newgenre_pop);	
		} else if( genreCode.equals("08") ){ // J-POP
			screenName = getResources().getString(R.string.screen_newgenre_jpop);
			category = getResources().getString(R.string.category_newgenre_jpop);
		} else if( genreCode.equals("06") ){ // 영화, TV, OST
			screenName = getResources().getString(R.string.screen_newgenre_ost);
			category = getResources().getString(R.string.category_newgenre_ost);
		} else if( genreCode.equals("09") ){ // 클래식
			screenName = getResources().getString(R.string.screen_newgenre_classical);
			category = getResources().getString(R.string.category_newgenre_classical);
		} else if( genreCode.equals("04") ){ //재즈
			screenName = getResources().getString(R.string.screen_newgenre_jazz);
			category = getResources().getString(R.string.category_newgenre_jazz);
		} else if( genreCode.equals("07") ){ // 월드뮤직
			screenName = getResources().getString(R.string.screen_newgenre_worldmusic);
			category = getResources().getString(R.string.category_newgenre_worldmusic);	
		}
		
		else if( genreCode.equals("1101") ){ // CCM
			screenName = getResources().getString(R.string.screen_newgenre_ccm);
			category = getResources().getString(R.string.category_newgenre_ccm);	
		}
		else if( genreCode.equals("0101") ){ // 한국 발라드
			screenName = getResources().getString(R.string.screen_newgenre_ballads);
			category = getResources().getString(R.string.category_newgenre_ballads);	
		}
		else if( genreCode.equals("0102") ){ // 한국 댄스
			screenName = getResources().getString(R.string.screen_newgenre_dance);
			category = getResources().getString(R.string.category_newgenre_dance);
		}
		else if( genreCode.equals("0103") ){ // 한국 힙합
			screenName = getResources().getString(R.string.screen_newgenre_hiphop_k);
			category = getResources().getString(R.string.category_newgenre_hiphop_k);	
		}
		else if( genreCode.equals("0104") ){ // 한국 록
			screenName = getResources().getString(R.string.screen_newgenre_rock_k);
			category = getResources().getString(R.string.category_newgenre_rock_k);	
		}
		else if( genreCode.equals("1401") ){ // 인디
			screenName = getResources().getString(R.string.screen_newgenre_indie);
			category = getResources().getString(R.string.category_newgenre_indie);	
		}
		else if( genreCode.equals("SM05") ){ // 트로트
			screenName = getResources().getString(R.string.screen_newgenre_trot);
			category = getResources().getString(R.string.category_newgenre_trot);	
		}
		
		else if( genreCode.equals("0202") ){ // 팝 힙합
			screenName = getResources().getString(R.string.screen_newgenre_hiphop);
			category = getResources().getString(R.string.category_newgenre_hiphop);	
		}
		else if( genreCode.equals("0203") ){ // 팝 록
			screenName = getResources().getString(R.string.screen_newgenre_rock);
			category = getResources().getString(R.string.category_newgenre_rock);	
		}
		else if( genreCode.equals("0204") ){ // 팝 일렉트로니카
			screenName = getResources().getString(R.string.screen_newgenre_electronica);
			category = getResources().getString(R.string.category_newgenre_electronica);	
		}
		
		else if( genreCode.equals("0601") ){ // 영화TV OST
			screenName = getResources().getString(R.string.screen_newgenre_ost_tv);
			category = getResources().getString(R.string.category_newgenre_ost_tv);
		}
		else if( genreCode.equals("0602") ){ // 엔터테인먼트 OST
			screenName = getResources().getString(R.string.screen_newgenre_ost_mov);
			category = getResources().getString(R.string.category_newgenre_ost_mov);	
		}
		else if( genreCode.equals("0603") ){ // 뮤지컬
			screenName = getResources().getString(R.string.screen_newgenre_musical);
			category = getResources().getString(R.string.category_newgenre_musical);	
		}
		
		// isTab false records the screen name for getAnalyricsScreenName and sends the category
		// alone. isTab true leaves the stored screen name unchanged and sends the category with
		// the tab action and the tab label. For example, code "0102" on page 1 sends the dance
		// category, the tab action and the TOP100 label.
		if(isTab == false){ // 곡 리스트 화면 전환 체크
			m_strAnalCategory = screenName;
			super.sendAnalyricsEvent(category, null, null);
		}else{
			action = getString(R.string.action_tab);
			super.sendAnalyricsEvent(category, action, str_tab);
		}
	}

}

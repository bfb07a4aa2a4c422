package com.cj.android.mnet.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.music.fragment.NewMusicListFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class NewMusicActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener {

	private static final String GENRE_TOTAL = "100";//전체
	private static final String GENRE_KOREA = "101";//국내음악
	private static final String GENRE_POP = "102";//POP
	private static final String GENRE_OST = "103";//OST
	private static final String GENRE_JPOP = "104";//JPOP
	private static final String GENRE_CLASSIC = "116";//클래식뉴에이지

	/**
	 * Read only when the fragments are built, so changing it later does not reach fragments that
	 * already exist.
	 */
	private String mCurrentGenre = GENRE_TOTAL;
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	private PagerSlidingTabStrip mTabs = null;
    private ViewPager mViewPager = null;
    private ArrayList<Fragment> mFragmentPageList = null;
    private NewMusicFragmentPagerAdapter mPageAdapter = null;
    private String [] mTitles = null;
	/**
	 * NEW_MUSIC and NEW_ALBUM are the "sub_type" values handed to each page's fragment.
	 */
	public static final String NEW_MUSIC = "new_music";
	public static final String NEW_ALBUM = "new_album";

	@Override
	protected void initView() {

		// Screen name returned by getAnalyricsScreenName. It holds the field's initial value until
		// initView runs.
		m_strAnalCategory = getResources().getString(R.string.screen_newmusic);
    	mTitles = getResources().getStringArray(R.array.new_music_tab);
		
		// 상단타이틀 레이아웃을 설정한다.
		mCommonTopTitleLayout = findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle( R.string.new_music );
		mCommonTopTitleLayout.setLeftButtonImage( R.drawable.selector_main_gnb_back );
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener( this );

		//탭 설정
		mTabs = findViewById( R.id.layout_tabs );
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(this.getResources().getColor(R.color.color2));
		
		//탭 뷰 페이져 설정 
		mViewPager = findViewById( R.id.pager_list );
		mViewPager.setOnPageChangeListener( this );
		// Keeps every tab's fragment alive, one per title, so switching tabs does not destroy and
		// rebuild a list that is off screen.
		mViewPager.setOffscreenPageLimit(mTitles.length);

		mPageAdapter = new NewMusicFragmentPagerAdapter(getSupportFragmentManager());

		//탭 뷰 페이저의 아답터에 전달할 프래그먼트를 만들고 뷰페이저 아답터를 설정한다. 
		mFragmentPageList = createFragmentList();
		mViewPager.setAdapter(mPageAdapter);

		mTabs.setViewPager(mViewPager);    
		//Page변화를 감지 할 리스너를 설정한다.
		mTabs.setOnPageChangeListener( this ); 

		/*		
		 * intent로 받아오는 값으로 탭 페이지를 셋팅한다.
		 * */
		if(getIntent() !=null && getIntent().getStringExtra("new_music_tab_type") !=null) {
			// "new_music_tab" opens page 0 and "new_album_tab" opens page 1. Any other value
			// leaves the pager on its default page. This runs after setAdapter so the pages
			// already exist.
			String m_strTabType = getIntent().getStringExtra("new_music_tab_type");
			if(m_strTabType.equals("new_music_tab")) {
				mViewPager.setCurrentItem(0);
			}
			else if(m_strTabType.equals("new_album_tab")) {
				mViewPager.setCurrentItem(1);	
			}		
		}
	}

	/**
	* 뷰페이저에 사용할 프래그먼트를 만들기 위한 제네릭스 리스트를 생성한다. 
	* @return 뷰페이져에 사용할 프래그먼트를 생성 리스트
	* @see 	  ArrayList<Fragment>
	*/

	private ArrayList<Fragment> createFragmentList() {		
		// The length of R.array.new_music_tab sets the page count. getCount uses the same array,
		// so the fragment list and the adapter count always match.
		int totCount = mTitles.length;	//페이지 감을 정수형 변수에 저장한다.
		ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>(totCount);

		//페이지의 총 갯수만큼 프래그먼트를 생성하여 리스트에 저장한다.
		for(int i=0; i<totCount; i++)
		{
			Fragment fragment =	getMusicListFragment(i);
			fragmentArray.add(fragment);	
		}

		return fragmentArray;
	}
	
	/**
	* 뷰페이저의 각 페이지에 보여줄 프래그먼트를 생성하여 반환한다. 
   	*  	
   	*@param   	int index
   	* 			현재 생성 요청된 프래그먼트를 프래그먼트 번호 
   	*  
   	* @return   프래그먼트를 생성 객체
   	* @see 	  Fragment
   	*/
	
	private Fragment getMusicListFragment(int index) {
		
		NewMusicListFragment newFragment;
		newFragment= new NewMusicListFragment();
		
		Bundle arg = new Bundle();
		arg.putString("catcode", "NEA");

		// 최신곡, 최신 앨범 구분
		switch (index) {
		
		case 0: //최신 음악 
			arg.putString("sub_type", NEW_MUSIC);
			arg.putString("genre_type", mCurrentGenre);
			break;
		case 1: //최신앨범
			arg.putString("sub_type", NEW_ALBUM);
			arg.putString("genre_type", mCurrentGenre);
			break;
		
		}
		
		newFragment.setArguments(arg);
		
		return newFragment;
	}

	/**
	* 뷰페이저에 아답터에서 사용할 프래그먼트 아답터 
   	*/
	
	private class NewMusicFragmentPagerAdapter extends FragmentPagerAdapter { 

		public NewMusicFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {			
			Fragment item = null;			

			if(mFragmentPageList != null) {
				item = mFragmentPageList.get(position);
			}

			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Falls back to the base class title when the title array is missing.
			CharSequence charSequence = null;
			if(mTitles != null) {
				charSequence = mTitles[position];	
			}
			return charSequence != null ? charSequence : super.getPageTitle(position);
		}

		//@return 프래그먼트 아답터에서 사용하장 아이템 수 
		@Override
		public int getCount() {
			int count = 0;
			if(mTitles !=null) {
				count = mTitles.length;
			}
			return count;
		}
	};
	
	// 분석용 Screen name
	String m_strAnalCategory = "";
	@Override
	protected String getAnalyricsScreenName() {
		return m_strAnalCategory;
	}		
	
	// LEFT MENU BUTTON
	@Override
	public void onLeftMenuButtonClick() {
		// The left title button closes this screen.
		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	/**
	* ViewPager의 페이지가 바뀔때 실행되는 이벤트 처리메서드.
   	*  
	* @param   int arg0
   	*             페이지 상태 관련 정보, 탭메뉴의 index
   	* @return	없음
	*/	

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	* ViewPager의 각 페이지들이 스크롤에 따라 변할때 실행되는 이벤트 처리메서드.
   	*  
	* @param   int arg0
   	*             페이지 상태 관련 정보, 탭메뉴의 index
	*/	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	* ViewPager의 페이지가 변경되었을때 실행되는 이벤트 처리메서드.
   	*  
	* @param   int arg0
   	*             페이지가 변경에 따른 변경된 탭메뉴 좌표
	*/

	@Override
	public void onPageSelected(int arg0) {
	}

	// VIEW ID RETURN
	@Override
	protected int getContentViewID() {
		return R.layout.new_music_activity;
	}
}

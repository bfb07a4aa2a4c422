/*
 * Hosts the subscription screen, choosing between two layouts from the login state read once in
 * onCreate. A logged-in user gets a ViewPager whose tabs and child fragments come from a string
 * array of titles. Anyone else gets a prompt whose button opens the login activity.
 * createFragmentList fills mFragmentPageList before the adapter is set. The adapter's
 * instantiateItem then swaps in the fragments actually attached, which is how updateList reaches
 * each tab. The request hooks return null or 0, because this fragment loads no data itself.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 구독 Fragment class.<br/>
 * 
 */
public class PlaylistSubscriptionFragment extends BaseRequestFragment 
	implements ViewPager.OnPageChangeListener {

	/**
	 * Activity Context
	 */
	private Context mContext = null;
	
	/**
	 * Pager Tab
	 */
	private PagerSlidingTabStrip mTabs = null;

	/**
	 * Pager Adapter
	 */
	private PlaylistSubscriptionFragmentPagerAdapter mPageAdapter = null;
	
	/**
	 * View Pager
	 */
	private ViewPager mViewPager = null;
	
	/**
	 * view > layout > no login
	 */
	private LinearLayout mLayoutGoToLogin = null;
	
	/**
	 * view > layout > no login, image
	 */
	private ImageView mImageNoLayout = null;

	/**
	 * Fragment List
	 */
	private ArrayList<Fragment> mFragmentPageList = null;
	
	/**
	 * Login check parameter
	 */
	private String mMcode = null;
	
	/**
	 * The tab titles. Their count sets the number of tabs, the offscreen limit and the fragments
	 * built. They stay null when logged out, so the adapter then reports zero pages.
	 */
	private String[] mTitles = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The login state is fixed here for the fragment's life; an empty mMcode selects the
		// logged-out branch in onCreateView, updateView and onConfigurationChanged.
		if(CNUserDataManager.getInstance().isLogin(mContext)){
			mMcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
		}else{
			mMcode = "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		if(mMcode != null && mMcode.length() > 0){
			view = inflater.inflate(R.layout.playlist_subscription_fragment, container, false);
		}else{
			view = inflater.inflate(R.layout.playlist_no_login_layout, container, false);
		}

		((BasePlayerActivity)mContext).sendAnalyricsEvent(
				mContext.getResources().getString(R.string.category_subscribe),
				mContext.getResources().getString(R.string.action_tab),
				mContext.getResources().getString(R.string.label_all));
		
		updateView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		super.onDestroyView();
	}
	
	private void updateView(View view){
		if(mMcode != null && mMcode.length() > 0){
			mTitles = getResources().getStringArray(R.array.playlist_subscription_tab);
			mTabs = (PagerSlidingTabStrip)view.findViewById(R.id.layout_tabs);
			mTabs.setIndicatorColorResource(R.color.color2);
			mTabs.setDividerColorResource(android.R.color.transparent);
			mTabs.setUnderlineColorResource(android.R.color.transparent);
			mTabs.setTextColor(getResources().getColor(R.color.color2));
			mTabs.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.playlist_subscriptions_sliding_text_padding));
			
			mViewPager = (ViewPager)view.findViewById(R.id.playlist_subscription_pager);
			mViewPager.setOnPageChangeListener(this);

			// An offscreen limit equal to the tab count keeps every tab's fragment alive, so their
			// loaded lists survive swiping.
			mViewPager.setOffscreenPageLimit(mTitles.length);
			// The child fragment manager nests the tab fragments inside this fragment.
			mPageAdapter = new PlaylistSubscriptionFragmentPagerAdapter(getChildFragmentManager());
			
			// The list must exist before setAdapter, because getItem reads from it and returns
			// null while it is null.
			mFragmentPageList = createFragmentList();
			
			mViewPager.setAdapter(mPageAdapter);
			
			// The strip is bound after the adapter is set so it can read the titles; this fragment
			// listens on both pager and strip for onPageSelected.
			mTabs.setViewPager(mViewPager);
			mTabs.setOnPageChangeListener(this);
			
		}else{
			
			mImageNoLayout = (ImageView)view.findViewById(R.id.playlist_no_login_image);
			mLayoutGoToLogin = (LinearLayout)view.findViewById(R.id.playlist_go_to_login_layout);
			mLayoutGoToLogin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NavigationUtils.goto_LoginActivity(mContext, 1000);
				}
			});
			

			// The same portrait/landscape rule is applied again in onConfigurationChanged when the
			// device rotates.
			mImageNoLayout.setImageResource(R.drawable.curation_none_ic);
			
			//세로 모드일 때만 이미지를 보이고 가로 모드일 때는 숨김
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				mImageNoLayout.setVisibility(View.VISIBLE);
			}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				mImageNoLayout.setVisibility(View.GONE);
			}
		}
		
	}

	private ArrayList<Fragment> createFragmentList() {
		// One fragment per title. getPlaylistSubscriptionFragment handles only positions 0 and 1,
		// so a longer title array would add null entries.
		int pageCount = mTitles.length;
		ArrayList<Fragment> list = new ArrayList<Fragment>(pageCount);
		for(int i = 0 ; i < pageCount ; i++){
			list.add(getPlaylistSubscriptionFragment(i));
		}
		return list;
	}
	
	/**
	 * 탭 위치에 맞는 Fragment 생성.
	 * @param position
	 * @return
	 */
	private Fragment getPlaylistSubscriptionFragment(int position){
		// Position 0 gives the feed list and 1 the user list; each gets an empty Bundle as
		// arguments.
		Fragment fragment = null;
		switch(position){
		case 0:
			//구독 > 피드
			fragment = new PlaylistSubNewFragment();
			Bundle args1 = new Bundle();
			fragment.setArguments(args1);
			break;
		case 1:{
			//구독 > User
			fragment = new PlaylistUserFragment();
			Bundle args2 = new Bundle();
			fragment.setArguments(args2);
		}
			break;
			
		}
		return fragment;
	}
	
	private class PlaylistSubscriptionFragmentPagerAdapter extends FragmentPagerAdapter{
		
		public PlaylistSubscriptionFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// FragmentPagerAdapter calls getItem only when no fragment is attached yet for that
			// position, so instantiateItem records the fragment actually shown, which is the one
			// updateList reaches.
			if(mFragmentPageList != null){
				fragment = mFragmentPageList.get(position);
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment the manager already holds for this position, or one from
			// getItem.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if(mFragmentPageList != null){
				mFragmentPageList.set(position, fragment);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows the title array, so pager, tabs and fragment list agree in
			// size.
			if(mTitles != null)
				return mTitles.length;
			else
				return 0;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {    
		    if (mTitles != null) {        
		        return mTitles[position];    
		    }else {
		        return super.getPageTitle(position);    
		    }
		}  

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// One analytics event per selected tab; any position other than 0 or 1 sends nothing.
		switch(position){
		case 0:
			// 피드
			((BasePlayerActivity)mContext).sendAnalyricsEvent(
					mContext.getResources().getString(R.string.category_subscribe),
					mContext.getResources().getString(R.string.action_tab),
					mContext.getResources().getString(R.string.label_feed));
			break;
		case 1:
			// 유저
			((BasePlayerActivity)mContext).sendAnalyricsEvent(
					mContext.getResources().getString(R.string.category_subscribe),
					mContext.getResources().getString(R.string.action_tab),
					mContext.getResources().getString(R.string.label_user));
			break;
		}
	}


	@Override
	protected void showLoading() {
	}

	@Override
	protected void hideLoading() {
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// No request of its own, so every request hook returns null or 0.
		return null;
	}

	@Override
	public String onGetDataRequestUrl() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the logged-out layout reacts: the image shows in portrait and hides in landscape,
		// as in updateView. The check reads the resources' current configuration.
		if(mMcode == null || mMcode.length() <= 0){
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				mImageNoLayout.setVisibility(View.VISIBLE);
			}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				mImageNoLayout.setVisibility(View.GONE);
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		if(mMnetRequestor != null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 완료되면 전체적으로 List화면 업데이트.
	 */
	public void updateList(){
		// Forwards the reload to each tab fragment by type. Null or other entries are skipped, and
		// nothing happens before the pager is built.
		if(mFragmentPageList != null){
			for(int index = 0 ; index < mFragmentPageList.size() ; index++){
				Fragment fragment = mFragmentPageList.get(index);
				if(fragment instanceof PlaylistSubNewFragment){
					((PlaylistSubNewFragment)fragment).updateList();
				}
				else if(fragment instanceof PlaylistMusicStylerFragment){
					((PlaylistMusicStylerFragment)fragment).updateList();
				}else if(fragment instanceof PlaylistUserFragment){
					((PlaylistUserFragment)fragment).updateList();
				}
			}
		}
	}

	
}

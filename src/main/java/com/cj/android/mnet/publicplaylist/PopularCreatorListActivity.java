/*
 * Shows the popular creators list as one PopularCreatorListFragment placed under a shared top
 * title bar. initView finds the title bar, gives it a back icon and this activity as listener,
 * then calls setTitle and setFragment in that order. Both steps read fields that initView has just
 * set. The left button closes the screen, and the center logo click does nothing.
 */
package com.cj.android.mnet.publicplaylist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.publicplaylist.fragment.PopularCreatorListFragment;
import com.fenretra.app.R;

/**
 * 인기 창작자 더보기 화면 액티비티
 *
 *@see BasePlayerActivity
 *@see CommonTopTitleLayout.OnCommonTopTitleLayoutListener
 */
public class PopularCreatorListActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

	protected CommonTopTitleLayout			mCommonTopTitleLayout	= null;
	protected FragmentTransaction 			mFragmentTransaction	= null; // 프래그먼트 트랜잭션
	/**
	 * Typed as BaseRequestFragment, so a subclass that overrides setFragment can host a different
	 * request fragment in the same container.
	 */
	protected BaseRequestFragment 			mPopularCreatorlistFragment;
	
	@Override
	protected void initView() {

		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		// setTitle is called only after mCommonTopTitleLayout is assigned, because it writes
		// straight to that field.
		setTitle();
		setFragment();
	}
	
	protected void setTitle(){
		mCommonTopTitleLayout.setTitle(R.string.popular_creator_list);
	}
	
	protected void setFragment(){
		mPopularCreatorlistFragment = new PopularCreatorListFragment();

		// The bundle stays empty, so the fragment gets arguments but no keys.
		Bundle bundle = new Bundle();

		mPopularCreatorlistFragment.setArguments(bundle);

		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment frame_container already holds, so calling setFragment
		// again swaps the list instead of stacking a second one.
		mFragmentTransaction.replace(R.id.frame_container, mPopularCreatorlistFragment);
		mFragmentTransaction.commit();
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return getString(R.string.screen_popular_playlist_user);
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}
	
	@Override
	protected int getContentViewID() {
		return R.layout.popular_creator_list_activity;
	}

}

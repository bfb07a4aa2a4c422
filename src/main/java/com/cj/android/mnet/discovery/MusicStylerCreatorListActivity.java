/*
 * Shows the full list of music styler creators. initView sets the back button and listener, then
 * calls setTitle and setFragment in that order. setFragment places a
 * MusicStylerCreatorListFragment, with an empty argument bundle, into the frame container. Both
 * steps are protected methods that a subclass can override to change the title or the fragment.
 */
package com.cj.android.mnet.discovery;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.discovery.fragment.MusicStylerCreatorListFragment;
import com.fenretra.app.R;

/**
 * 크리에이터 전체 보기
 * 
 */
public class MusicStylerCreatorListActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener
{
	protected CommonTopTitleLayout	mCommonTopTitleLayout					= null;
	
	protected FragmentTransaction	mFragmentTransaction					= null;
	/**
	 * Typed as BaseRequestFragment rather than the concrete list fragment, so an overriding
	 * setFragment can store a different request fragment here.
	 */
	protected BaseRequestFragment mMusicStylerCreatorlistFragment;

	@Override
	protected int getContentViewID()
	{
		return R.layout.music_styler_creator_list_activity;
	}
	
	@Override
	protected void initView()
	{
		// --------------------------------------------------------------------------------
		// Top title 셋팅
		// --------------------------------------------------------------------------------
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		setTitle();
		
		// --------------------------------------------------------------------------------
		// 프레그멘트 셋팅
		// --------------------------------------------------------------------------------
		setFragment();
	}
	
	protected void setTitle()
	{
		mCommonTopTitleLayout.setTitle(R.string.music_styler_creator);
	}
	
	protected void setFragment()
	{
			mMusicStylerCreatorlistFragment = new MusicStylerCreatorListFragment();
			// The fragment receives a non-null arguments bundle that contains no keys.
			Bundle aBundle = new Bundle();
			mMusicStylerCreatorlistFragment.setArguments(aBundle);
		
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace drops any fragment already in frame_container before adding the list.
		mFragmentTransaction.replace(R.id.frame_container, mMusicStylerCreatorlistFragment);
		mFragmentTransaction.commit();
	}
	
	@Override
	protected String getAnalyricsScreenName()
	{
		// Unlike the sibling screens, this one supplies no analytics screen name.
		return null;
	}
	
	@Override
  public void onTopCenterImageLogoButtonClick()
  {
      
  }

	@Override
	public void onLeftMenuButtonClick()
	{
		// The back button closes this screen.
		finish();
	}
}

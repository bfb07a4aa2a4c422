/*
 * Hosts a recommended-music list fragment under a title bar that has back and search buttons.
 * initView reads an onTune flag from the launching intent, builds the title bar and sets its
 * title. It then creates the fragment with that flag in its arguments and places it in
 * frame_container. The back button finishes the activity, and the same string resource serves as
 * both the title and the analytics screen name.
 */
package com.cj.android.mnet.publicplaylist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.publicplaylist.fragment.MainPlaylistFragment;
import com.fenretra.app.R;

public class MainPlaylistActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener{

  //============================================================
	// Attribute
	//============================================================
	protected CommonTopTitleLayout mCommonTopTitleLayout = null;
	protected FragmentTransaction mFragmentTransaction = null;
	protected BaseRequestFragment mMainPlaylistFragment;
	
	//============================================================
	// initView
	//============================================================
	@Override
	protected void initView() 
	{
		Bundle extras = getIntent().getExtras();
		// Defaults to false when the intent has no extras; Bundle.getBoolean also gives false when
		// the key is absent.
		boolean isOnMyTune = false;
		if(extras != null)
		{
			isOnMyTune = extras.getBoolean("onTune");
		}
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		setTitle();
		setFragment(isOnMyTune);
	}
	
	protected void setTitle()
	{
		mCommonTopTitleLayout.setTitle(R.string.recomm_music);
	}
	
	protected void setFragment(boolean isOnMyTune)
	{
		mMainPlaylistFragment = new MainPlaylistFragment();
		Bundle args = new Bundle();
		// The flag changes key on the way: it is read as onTune from the intent and stored as
		// is_on_my_tune for the fragment.
		args.putBoolean("is_on_my_tune", isOnMyTune);
        mMainPlaylistFragment.setArguments(args);

    mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mFragmentTransaction.replace(R.id.frame_container, mMainPlaylistFragment);
		mFragmentTransaction.commit();
	}
	
	@Override
	protected String getAnalyricsScreenName() 
	{
		// Uses the same resource as setTitle, so the reported screen name always matches the
		// visible title.
		return getString(R.string.recomm_music);
	}
	
	//============================================================
	// OnCommonTopTitleLayoutListener
	//============================================================
	@Override
	public void onLeftMenuButtonClick() 
	{
		finish();
	}
	@Override
	public void onTopCenterImageLogoButtonClick() 
	{
	}
	

	//============================================================
	// Override
	//============================================================
	@Override
	protected int getContentViewID() 
	{
		return R.layout.main_playlist_activity;
	}
	
}

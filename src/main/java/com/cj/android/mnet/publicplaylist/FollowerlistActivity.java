/*
 * Shows a title bar with a back button above a single follower list fragment, and hands that
 * fragment the JSON string the activity was started with. initView reads the extra first, then
 * sets up the title bar, then calls setTitle and setFragment in that order. Because of this order,
 * the JSON field is filled before the fragment's arguments are built.
 */
package com.cj.android.mnet.publicplaylist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.publicplaylist.fragment.FollowerlistFragment;
import com.fenretra.app.R;

public class FollowerlistActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener{
	protected CommonTopTitleLayout mCommonTopTitleLayout = null;
	protected FragmentTransaction mFragmentTransaction = null;
	protected BaseRequestFragment mFollowerlistFragment;
	private String mUserPublicPlaylistDataSetJson;
	@Override
	protected void initView() 
	{
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; the JSON stays a raw string and is only
        // forwarded, not parsed here.
        mUserPublicPlaylistDataSetJson = extras.getString("user_public_playlist_data_set_json");
        
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		setTitle();
		setFragment();
	}
	
	
	protected void setTitle()
	{
		mCommonTopTitleLayout.setTitle(R.string.public_playlist);
	}
	
	protected void setFragment()
	{		
		mFollowerlistFragment = new FollowerlistFragment();
		Bundle args = new Bundle();
		args.putString("user_public_playlist_data_set_json", mUserPublicPlaylistDataSetJson);
		mFollowerlistFragment.setArguments(args);

    // replace swaps out any fragment already in frame_container, so calling setFragment again
    // leaves one list instead of stacking them.
    mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mFragmentTransaction.replace(R.id.frame_container, mFollowerlistFragment);
		mFragmentTransaction.commit();
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	@Override
	protected String getAnalyricsScreenName() 
	{
		return null;
	}

	@Override
	protected int getContentViewID() 
	{
		return R.layout.followerlist_activity;
	}
}

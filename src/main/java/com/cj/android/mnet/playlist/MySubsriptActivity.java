/*
 * Activity that sets up the common top title bar with the subscription title, a back image and the
 * search button, registers itself as the bar's listener, and then puts a
 * PlaylistSubscriptionFragment in the container. Taps on the bar's left button run the normal back
 * handling.
 */
package com.cj.android.mnet.playlist;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.playlist.fragment.PlaylistSubscriptionFragment;
import com.fenretra.app.R;

public class MySubsriptActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	@Override
	protected int getContentViewID() {
		// Reuses the local music layout, which provides the top_title_layout and container ids
		// used in initView.
		return R.layout.local_music_activity;
	}

	@Override
	protected void initView() {
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.my_subsript);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		PlaylistSubscriptionFragment PlaylistSubscriptionFragment = new PlaylistSubscriptionFragment();
		
		// replace removes any fragment already in the container, and commit adds the new one
		// asynchronously.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, PlaylistSubscriptionFragment).commit();
	}

	@Override
	public void onLeftMenuButtonClick() {
		// The left title bar button acts the same as the system back key.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	@Override
	protected String getAnalyricsScreenName() {
		return "";
	}
}

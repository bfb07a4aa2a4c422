/*
 * Activity that sets up the common top title bar with the local music title, a back image and the
 * search button, registers itself as the bar's listener, and then puts a PlaylistLibraryFragment
 * in the container. Taps on the bar's left button run the normal back handling.
 */
package com.cj.android.mnet.playlist;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.playlist.fragment.PlaylistLibraryFragment;
import com.fenretra.app.R;

public class LocalMusicActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
	@Override
	protected int getContentViewID() {
		// The same layout is used by MySubsriptActivity.
		return R.layout.local_music_activity;
	}

	@Override
	protected void initView() {
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.my_localmusic);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		PlaylistLibraryFragment playlistLibraryFragment = new PlaylistLibraryFragment();
		// replace removes any fragment already in the container. commit is asynchronous, so the
		// fragment is added after initView returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, playlistLibraryFragment).commit();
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

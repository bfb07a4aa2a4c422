/*
 * Shows the smart song list as a single fragment, without tabs, inside the sub layout, and uses
 * the shared back, close and title handling.
 */
package com.cj.android.mnet.playlist.library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cj.android.mnet.playlist.library.fragments.LibrarySmartSongListFragment;
import com.fenretra.app.R;

public class PlaylistLibrarySmartActivity extends PlaylistCommonLibraryActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFuction();		
	}
	
	@Override
	protected void initView() {
		super.initView();
		LibrarySmartSongListFragment fragment =  new LibrarySmartSongListFragment();

		Bundle args = new Bundle();
		// Index 0 matches the position the tabbed screen gives the same fragment.
		args.putInt("index", 0);
		fragment.setArguments(args);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace puts this fragment into empty_layout, which the content layout must provide.
		ft.replace(R.id.empty_layout, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
	@Override
	protected void initFuction() {
		super.initFuction();
	}
	
	@Override	
	protected int getContentViewID() {
		return R.layout.playlist_library_sub_activity;
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}
}

/*
 * Shows one local song list filtered by an artist or album ID taken from the intent, using the sub
 * layout. The list type picks the fragment's type argument. The back button here just finishes
 * instead of reporting result 2222.
 */
package com.cj.android.mnet.playlist.library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cj.android.mnet.playlist.library.fragments.LibraryLocalSongListFragment;
import com.fenretra.app.R;

public class PlaylistLibrarySubActivity extends PlaylistCommonLibraryActivity{
	
	/**
	 * Replaced in onCreate; getStringExtra yields null when the intent lacks the ID.
	 */
	private String albumOrArtistID= "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the ID is already set for any code that call runs.
		albumOrArtistID = getIntent().getStringExtra(SCHEMA.KEY.ID);
		
		super.onCreate(savedInstanceState);
		initFuction();
	}
	
	@Override
	protected void initView() {
		super.initView();
		LibraryLocalSongListFragment fragment =  new LibraryLocalSongListFragment();

		Bundle args = new Bundle();
		args.putString(SCHEMA.KEY.ID, albumOrArtistID);
		// Artist lists pass type 1 and album lists type 2; a plain local list passes no type.
		switch (LISTTYPE) {
		case SCHEMA.VALUE.LOCAL_LIST:
			break;
			
		case SCHEMA.VALUE.CONSTANT_MY_LOCAL_ARTIST:
			args.putInt("type", 1);
			break;
			
		case SCHEMA.VALUE.CONSTANT_MY_LOCAL_ALBUM:
			args.putInt("type", 2);
			break;
		}
		
		fragment.setArguments(args);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.empty_layout, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
	
	@Override
	protected void setTitle() {
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(SCHEMA.RESULTCODE.ALLCLOSE);
				finish();
			}
		});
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

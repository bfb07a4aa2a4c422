package com.cj.android.mnet.publicplaylist.adapter;

import android.view.View;

import com.cj.android.mnet.discovery.fragment.adapter.CurationPlaylistPageAdapter;

import java.util.ArrayList;

/**
 * Pager over the public-playlist banner views; the screens ask it for the view of the current page.
 */
public class PublicPlaylistPageAdapter extends CurationPlaylistPageAdapter {
	private ArrayList<View> mViewList = null;

	public PublicPlaylistPageAdapter(ArrayList<View> viewList) {
		super(viewList);
		mViewList = viewList;
	}

	public View getView(int position) {
		return mViewList != null && position >= 0 && position < mViewList.size() ? mViewList.get(position) : null;
	}
}

/*
 * Pages over a list of views given by the caller; each page's key object is the view itself, added
 * to the pager when shown and removed when dropped.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over views built by the caller, one page per view.
 */
public class CurationPlaylistPageAdapter extends PagerAdapter {
	private ArrayList<View> mViewList = null;

	public CurationPlaylistPageAdapter(ArrayList<View> viewList) {
		mViewList = viewList;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = mViewList.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity test, matching the view that instantiateItem returns as the key.
		return view == object;
	}
}

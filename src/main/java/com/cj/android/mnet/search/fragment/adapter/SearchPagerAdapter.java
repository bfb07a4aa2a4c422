/*
 * Feeds a ViewPager with fragments and tab titles that the caller supplies, and keeps a map of the
 * fragment instances currently attached at each position. The page count comes from the titles
 * array alone, while getItem indexes the page list. So both must be set, with a page for every
 * title, before the pager is populated.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SearchPagerAdapter extends FragmentPagerAdapter {

	private String[] mTitles = null;
	private ArrayList<Fragment> mPageList = null;
	
	/**
	 * Filled by instantiateItem and cleared by destroyItem, so getRegisteredFragment gives null
	 * for a position with no attached page.
	 */
	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
	
	public SearchPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	public void setTitles(String[] titles) {
		this.mTitles = titles;
	}
	public void setPageList(ArrayList<Fragment> pageList) {
		mPageList = pageList;
	}

	@Override
	public Fragment getItem(int position) {
		if(mPageList != null) {
			return mPageList.get(position);
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if(mTitles != null) {
			return mTitles[position];
		}
		return super.getPageTitle(position);
	}

	@Override
	public int getCount() {
		if(mTitles != null) {
			return mTitles.length;
		}
		return 0;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
    @Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-instantiate every page on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

}

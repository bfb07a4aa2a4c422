/*
 * Supplies the guide's sub-page fragments to a view pager, in the same way as the main guide
 * adapter but with its own list and count. The fragment list is set after construction through
 * setmFragmentSubPageList. The count is read from GuideManager.subPageNames, so that array and the
 * list must stay the same length. A null list, or a position past the list's end, makes getItem
 * return null.
 */
package com.cj.android.mnet.guide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cj.android.mnet.guide.CommonGuidePageFragment;
import com.cj.android.mnet.guide.GuideManager;

import java.util.ArrayList;

public class GuideSubPagerAdapter extends FragmentPagerAdapter {	
	private ArrayList<CommonGuidePageFragment> mFragmentSubPageList = null;	
	
	public GuideSubPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
		return (getmFragmentSubPageList() != null && position < getmFragmentSubPageList().size()) ? getmFragmentSubPageList().get(position) : null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {		
	    // The base implementation is used unchanged, so sub-pages have no titles.
	    return super.getPageTitle(position);
    }

	@Override
	public int getCount() {
		return GuideManager.subPageNames.length;
	} 
	
	public ArrayList<CommonGuidePageFragment> getmFragmentSubPageList() {
		return mFragmentSubPageList;
	}
	
	public void setmFragmentSubPageList(ArrayList<CommonGuidePageFragment> mFragmentSubPageList) {
		this.mFragmentSubPageList = mFragmentSubPageList;
	}
}

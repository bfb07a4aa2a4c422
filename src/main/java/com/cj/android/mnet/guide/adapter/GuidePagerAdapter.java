/*
 * Supplies guide page fragments to a view pager from a list that is handed in after construction
 * through setmFragmentPageList. The page count comes from the length of GuideManager.pageNames,
 * not from the list, so the caller must give a list at least that long. Positions past the end of
 * the list, or any position while the list is null, yield null from getItem.
 */
package com.cj.android.mnet.guide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cj.android.mnet.guide.CommonGuidePageFragment;
import com.cj.android.mnet.guide.GuideManager;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {	
	private ArrayList<CommonGuidePageFragment> mFragmentPageList = null;	
	
	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
		return (getmFragmentPageList() != null && position < getmFragmentPageList().size()) ? getmFragmentPageList().get(position) : null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {		
	    // The base implementation is used unchanged, so no page title is supplied.
	    return super.getPageTitle(position);
    }

	@Override
	public int getCount() {
		// With three page names and a two-item list, the pager still asks for positions 0 to 2,
		// and position 2 gets null.
		return GuideManager.pageNames.length;
	} 
	
	public ArrayList<CommonGuidePageFragment> getmFragmentPageList() {
		return mFragmentPageList;
	}
	
	public void setmFragmentPageList(ArrayList<CommonGuidePageFragment> mFragmentPageList) {
		this.mFragmentPageList = mFragmentPageList;
	}
}

/*
 * Feeds a pager from two parallel lists, fragments and titles. Adding and clearing them together
 * keeps both the same length, so one position indexes both.
 */
package com.cj.android.mnet.home.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over fragments added one by one, each with its tab title.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    private final ArrayList<String> mTitleList = new ArrayList<String>();

    public FragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
    }

    /**
     * Empties both lists; the pager sees the change only after the caller calls
     * notifyDataSetChanged.
     */
    public void clearFragment() {
        mFragmentList.clear();
        mTitleList.clear();
    }

    @Override
    public Fragment getItem(int position) {
        // Throws for a position outside the list, just as getPageTitle does.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}

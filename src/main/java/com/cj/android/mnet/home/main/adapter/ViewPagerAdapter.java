/*
 * Serves a list of pre-built pages, each a View with a title, to a ViewPager. Pages are added or
 * removed through addView and removeView, and each call notifies the pager. instantiateItem
 * attaches the stored View rather than creating a new one, and destroyItem detaches it again.
 * getItemPosition lets the pager find a page's new index, or learn the page was removed.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private final Context host;

    ArrayList<PagerItem> list;

    public ViewPagerAdapter(Context host) {
        this.host = host;
        this.list = new ArrayList<PagerItem>();
    }

    /**
     * Pages are appended in call order; notifying makes the pager read the count and item
     * positions again.
     */
    public void addView(View v, String title) {
        list.add(new PagerItem(title, v));
        notifyDataSetChanged();
    }

    /**
     * The position must be within the list; ArrayList.remove throws otherwise.
     */
    public void removeView(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // This is a linear identity search. After removing index 0, the view that was at 1 reports
        // 0, and the removed view gets POSITION_NONE, so the pager drops its page.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).view == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view is reused and must have no parent when added, which is why destroyItem
        // detaches it.
        View v = getPage(position, container);

        container.addView(v);

        return v;
    }

    private View getPage(int position, ViewGroup container) {

        return list.get(position).view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pairs a page title with its view; getPageTitle and getItemPosition read these fields
     * directly.
     */
    public static class PagerItem {
        String title;
        View view;

        public PagerItem(String title, View view) {
            this.title = title;
            this.view = view;
        }
    }
}

/*
 * Base for ViewPager adapters whose subclasses build each page view in doCreateViewHolder, using
 * the shared inflater created from the constructor's context. The page count follows the list
 * passed to setData. Each page's View serves as its own key: instantiateItem adds and returns it,
 * isViewFromObject matches it by identity, and destroyItem removes it. Every page except the last
 * takes a narrower width, so part of the next page shows at the edge.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;

import java.util.ArrayList;

public abstract class BasicPagerAdapter extends PagerAdapter {

	public ArrayList<Object> mArrDataSets = null;
	LayoutInflater mInflater = null;

	private TextView mTitle;
	private DownloadImageView mThumb;
	private Context mContext;
	private TextView mPagerNum;
	private boolean mShowPagerNum = false;

	private FrameLayout mMarginLayout;

    private int mCurrentPageNum = 1;

	public BasicPagerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<Object> arrayList) {
		mArrDataSets = arrayList;
	}

	protected abstract View doCreateViewHolder(ViewGroup v, int position, LayoutInflater inflate);

    @Override
	public int getCount() {
		// A null list yields zero pages, so the pager shows nothing until setData is called.
		return mArrDataSets != null ? mArrDataSets.size() : 0;
	}

    @Override
	public Object instantiateItem(ViewGroup view, int position) {
        View vHolder = doCreateViewHolder(view, position, mInflater);

        ((ViewPager) view).addView(vHolder, 0);

        return vHolder;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison is enough because instantiateItem returns the page View itself as
		// the key object.
		return view == ((View) object);
	}

	@Override
	public void restoreState(android.os.Parcelable state, ClassLoader loader) {

	}

	@Override
	public android.os.Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
    public float getPageWidth(int position) {
        if (mArrDataSets != null && position == (mArrDataSets.size() - 1)) {
            return 0.95f;
        } else {
            return 0.91f;
        }
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

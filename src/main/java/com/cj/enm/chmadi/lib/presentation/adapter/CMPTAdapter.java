/*
 * Supplies ViewPager pages for a list of content items, building one view per position from the
 * item's element type string and caching it in mCMPTViews until the pager destroys it. Callers use
 * getItem to reach a live page by position. Most page types receive their position and
 * mOnCMClickListener, which relays clicks to the listener passed to the constructor. Cover and
 * video pages also get the owning fragment. Pager state is neither saved nor restored.
 */
package com.cj.enm.chmadi.lib.presentation.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.contents.CMAlbumTypeView;
import com.cj.enm.chmadi.lib.contents.CMArtistTypeView;
import com.cj.enm.chmadi.lib.contents.CMCoverTypeView;
import com.cj.enm.chmadi.lib.contents.CMEndingTypeView;
import com.cj.enm.chmadi.lib.contents.CMImageTypeView;
import com.cj.enm.chmadi.lib.contents.CMLinkTypeView;
import com.cj.enm.chmadi.lib.contents.CMPlaylistTypeView;
import com.cj.enm.chmadi.lib.contents.CMRecommendContentTypeView;
import com.cj.enm.chmadi.lib.contents.CMSongTypeView;
import com.cj.enm.chmadi.lib.contents.CMTextTypeView;
import com.cj.enm.chmadi.lib.contents.CMVideoTypeView;
import com.cj.enm.chmadi.lib.contents.CMVoteMWaveTypeView;
import com.cj.enm.chmadi.lib.contents.CMVoteMnetTypeView;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.presentation.CMPTFragment;

import java.util.ArrayList;

public class CMPTAdapter extends PagerAdapter {
	private CMPTFragment mPTFragment;

	private Context mContext;
	private ArrayList<CMPTContentItem> mItems;

	/**
	 * Holds the live page views keyed by position. It is filled in instantiateItem and emptied in
	 * destroyItem, so it holds only the pages the pager currently keeps, and getItem returns null
	 * for any other position.
	 */
	private SparseArray<Object> mCMPTViews;

	private OnCMItemClickListener mOnCMItemClickListener = null;

	// forwards item clicks from the content views to the listener given to the adapter
	private OnCMItemClickListener mOnCMClickListener = new OnCMItemClickListener() {
		@Override
		public void OnCMItemClick(int position) {
			// The constructor's listener must be non-null before any page reports a click, since
			// it is called here without a check.
			mOnCMItemClickListener.OnCMItemClick(position);
		}
	};

	public interface OnCMItemClickListener {
		void OnCMItemClick(int position);
	}

	@Override
	public int getCount() {
		// The page count is the size of the caller's own list, which is stored without copying, so
		// later changes to that list change the count.
		return mItems.size();
	}

	public CMPTAdapter(CMPTFragment fragment, Context context, ArrayList<CMPTContentItem> items,
			CMPTContentInfo contentInfo, OnCMItemClickListener listener) {
		mCMPTViews = new SparseArray<Object>();

		mContext = context;
		mPTFragment = fragment;
		mItems = items;

		mOnCMItemClickListener = listener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the view itself, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null, together with an empty restoreState, means no pager state is kept across
		// recreation.
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The type checks are separate ifs, but each type string matches only one of them, so at
		// most one view is built. Example: an item of type VOD at position 3 becomes a
		// CMVideoTypeView given the fragment, position 3 and the relaying click listener. An
		// unknown type leaves mInstance null.
		Object mInstance = null;

		if ("COVER".equals(mItems.get(position).getElementType())) {
			mInstance = new CMCoverTypeView(mPTFragment, mContext, mItems.get(position));
		}

		if ("RELATION".equals(mItems.get(position).getElementType())) {
			mInstance = new CMLinkTypeView(mContext, mItems.get(position));
		}

		if ("END".equals(mItems.get(position).getElementType())) {
			mInstance = new CMEndingTypeView(mContext, mItems.get(position));
		}

		if ("RECOMMEND".equals(mItems.get(position).getElementType())) {
			mInstance = new CMRecommendContentTypeView(mContext, mItems.get(position));
		}

		if ("IMG".equals(mItems.get(position).getElementType())) {
			mInstance = new CMImageTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("VOD".equals(mItems.get(position).getElementType())) {
			mInstance = new CMVideoTypeView(mPTFragment, mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("TEXT".equals(mItems.get(position).getElementType())) {
			mInstance = new CMTextTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("ALBUM".equals(mItems.get(position).getElementType())) {
			mInstance = new CMAlbumTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("ARTIST".equals(mItems.get(position).getElementType())) {
			mInstance = new CMArtistTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("PLAYLIST".equals(mItems.get(position).getElementType())) {
			mInstance = new CMPlaylistTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("SONG".equals(mItems.get(position).getElementType())) {
			mInstance = new CMSongTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		if ("MNET_VOTE".equals(mItems.get(position).getElementType())) {
			mInstance = new CMVoteMnetTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}
		
		if ("MWAVE_VOTE".equals(mItems.get(position).getElementType())) {
			mInstance = new CMVoteMWaveTypeView(mContext, mItems.get(position), position, mOnCMClickListener);
		}

		// A null result is returned without touching the container or the map, so the pager gets
		// no view for that position. The cast requires every page class to extend CMBaseView.
		if (mInstance != null) {
			mCMPTViews.put(position, mInstance);
			((ViewPager) container).addView(((CMBaseView) mInstance), 0);
		}

		return mInstance;
	}

	/**
	 * Returns the cached page for the position, cast according to its element type. Every branch
	 * returns the same object, which the caller still receives as Object. RELATION and any other
	 * type fall through to the CMBaseView branch. A position that is not currently instantiated
	 * yields null.
	 */
	public Object getItem(int position) {
		if ("COVER".equals(mItems.get(position).getElementType())) {
			return (CMCoverTypeView) mCMPTViews.get(position);
		} else if ("END".equals(mItems.get(position).getElementType())) {
			return (CMEndingTypeView) mCMPTViews.get(position);
		} else if ("IMG".equals(mItems.get(position).getElementType())) {
			return mCMPTViews.get(position);
		} else if ("VOD".equals(mItems.get(position).getElementType())) {
			return (CMVideoTypeView) mCMPTViews.get(position);
		} else if ("TEXT".equals(mItems.get(position).getElementType())) {
			return (CMTextTypeView) mCMPTViews.get(position);
		} else if ("ALBUM".equals(mItems.get(position).getElementType())) {
			return (CMAlbumTypeView) mCMPTViews.get(position);
		} else if ("ARTIST".equals(mItems.get(position).getElementType())) {
			return (CMArtistTypeView) mCMPTViews.get(position);
		} else if ("PLAYLIST".equals(mItems.get(position).getElementType())) {
			return (CMPlaylistTypeView) mCMPTViews.get(position);
		} else if ("SONG".equals(mItems.get(position).getElementType())) {
			return (CMSongTypeView) mCMPTViews.get(position);
		} else if ("RECOMMEND".equals(mItems.get(position).getElementType())) {
			return (CMRecommendContentTypeView) mCMPTViews.get(position);
		} else if ("MNET_VOTE".equals(mItems.get(position).getElementType())) {
			return (CMVoteMnetTypeView) mCMPTViews.get(position);
		} else if ("MWAVE_VOTE".equals(mItems.get(position).getElementType())) {
			return (CMVoteMWaveTypeView) mCMPTViews.get(position);
		} 
		
		else {
			return (CMBaseView) mCMPTViews.get(position);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removing the map entry keeps getItem from handing out a page the pager has discarded.
		mCMPTViews.remove(position);
		((ViewPager) container).removeView(((View) object));
	}
}

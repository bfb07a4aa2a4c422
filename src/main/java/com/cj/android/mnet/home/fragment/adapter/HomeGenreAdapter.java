/*
 * Shows genres two per row and opens a genre list when a cell is tapped. getCount halves the data
 * size, rounding up, and getItemView picks the pair of items for each row. Each cell carries its
 * GenreItem as a tag. The adapter is the touch listener for every cell, and mTouchItem and mTouchX
 * record the press between the down, move and up events. Navigation happens only on a press that
 * lifts on the same cell it started on.
 */
package com.cj.android.mnet.home.fragment.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.GenreItem;

public class HomeGenreAdapter extends BaseListAdapter implements OnTouchListener {
	
	/**
	 * The item under the current press and the x position where the press began. They are shared
	 * by all cells, since the adapter handles every cell.
	 */
	private GenreItem mTouchItem = null;
	private float mTouchX = 0;

	public HomeGenreAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {		
		// Five items give 5/2 + 5%2 = 3 rows, and the last row has one empty cell.
		return (mDataList != null) ? ((mDataList.size()/2) + (mDataList.size()%2)) : 0;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.home_genre_item, null);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mLayoutItem1 = (LinearLayout) view.findViewById(R.id.layout_item_1);
		viewHolder.mLayoutItem1.setOnTouchListener(this);
		viewHolder.mLayoutItem1.setClickable(true);
		viewHolder.mLayoutItem2 = (LinearLayout) view.findViewById(R.id.layout_item_2);
		viewHolder.mLayoutItem2.setOnTouchListener(this);
		viewHolder.mLayoutItem2.setClickable(true);
		viewHolder.mTextGenre1 = (TextView) view.findViewById(R.id.text_genre1);
		viewHolder.mTextGenre2 = (TextView) view.findViewById(R.id.text_genre2);
		view.setTag(viewHolder);
		
		// Row 2 holds items 4 and 5. position2 always equals position1 + 1.
		int position1 = position*2;
		int position2 = ((position+1)*2)-1;
		
		if(position1 < mDataList.size()) {
			GenreItem genreItem1 = (GenreItem) mDataList.get(position1);
			if(null != genreItem1) {
				viewHolder.mTextGenre1.setText(genreItem1.getActnotice());
				viewHolder.mLayoutItem1.setTag(genreItem1);
			}
		} else {
			// The cell stays clickable but has no tag, so a tap on it finds a null item and does
			// nothing.
			viewHolder.mTextGenre1.setText("");
		}
		
		if(position2 < mDataList.size()) {
			GenreItem genreItem2 = (GenreItem) mDataList.get(position2);
			if(null != genreItem2) {
				viewHolder.mTextGenre2.setText(genreItem2.getActnotice());				
				viewHolder.mLayoutItem2.setTag(genreItem2);
			}
		} else {
			viewHolder.mTextGenre2.setText("");
		}
		return view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchItem = (GenreItem) v.getTag();
			mTouchX = event.getX();
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// A horizontal drift of more than 10 pixels from the starting x cancels the tap.
			if(mTouchX > (event.getX()+10) || mTouchX < (event.getX()-10)) mTouchItem = null;
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			// A reference comparison: the lift must happen on the same cell that started the
			// press, and the press must not have been cancelled by a move.
			if(null != mTouchItem && mTouchItem == v.getTag()) {
				GenreItem clickGenreItem = (GenreItem) v.getTag();
				if(clickGenreItem != null) {
					v.playSoundEffect(SoundEffectConstants.CLICK);
					NavigationUtils.goto_GenreListActivity(mContext, clickGenreItem.getActcode(), clickGenreItem.getActnotice());
				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click and press handling
		// still runs.
		return false;
	}

	private class ViewHolder {
		LinearLayout mLayoutItem1 = null;
		LinearLayout mLayoutItem2 = null;
		TextView mTextGenre1 = null;
		TextView mTextGenre2 = null;
	}
}

package com.cj.android.mnet.detail.album.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.EmptyDataSet;

import java.util.ArrayList;

/**
 * @desc Comment Empty Adapter
 * */
public class CommentEmptyAdapter extends BaseListAdapter {

	/**
	 * Constructor<br>
	 *
	 * @param context
	 * @return NONE
	 * */
	public CommentEmptyAdapter(Context context) {
		// Every row comes from comment_empty_layout and shows no per-item data.
		super(context);
	}

	@Override
	public ArrayList<MSBaseDataSet> getDataSetList() {
		return mDataList;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder = null;
		View mView = null;

		// convertView is ignored, so each call inflates a new view.
		mView = mInflater.inflate(R.layout.comment_empty_layout, null);

		mViewHolder = new ViewHolder();
		createViewHolder(mView, mViewHolder);

		// Every element of mDataList must be an EmptyDataSet or this cast throws. A null element
		// still gets an inflated, empty row.
		EmptyDataSet dataSet = (EmptyDataSet) mDataList.get(position);
		if (dataSet != null) {
			setData(position, mViewHolder, dataSet);
		}

		return mView;
	}

	/**
	 * View create
	 *
	 * @param convertView
	 * 			  item view
	 * @param viewHolder
	 * 			  ViewHolder
	 */
	public void createViewHolder(View convertView, CommentEmptyAdapter.ViewHolder viewHolder) {

	}

	/**
	 * Set UI data<br>
	 *
	 * @param position
	 *            item position
	 * @param viewHolder
	 *            View obj
	 * @param dataSet
	 *            item data
	 * @return void
	 * */
	void setData(int position, CommentEmptyAdapter.ViewHolder viewHolder, EmptyDataSet dataSet) {

	}

	private class ViewHolder {

	}
}

/*
 * Fills list rows from the MoreMnetDataSet items held by the base adapter. A row layout is
 * inflated only when no recycled view is passed in. Its three child views are then looked up once
 * and cached in a holder stored as the view's tag. Later calls for recycled views skip those
 * lookups and only rebind the name, description and icon for the new position.
 */
package com.cj.android.mnet.more.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MoreMnetDataSet;

public class MoreMnetAdapter extends BaseListAdapter {
	
	public MoreMnetAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		MnetMoreViewHolder ViewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_mnet_list_item, null);
			ViewHolder = new MnetMoreViewHolder();
			ViewHolder.createViewHolder(convertView);
			convertView.setTag(ViewHolder);
		} else {
			// A recycled view carries the holder that was set when it was first inflated, so this
			// cast relies on every row coming from this method.
			ViewHolder = (MnetMoreViewHolder) convertView.getTag();
		}

		MoreMnetDataSet moreMnetData = (MoreMnetDataSet) mDataList.get(position);
		// A null entry skips binding, but the view is still returned.
		if (moreMnetData != null) {
			ViewHolder.setMnetMoreData(moreMnetData);
		}
		
		return convertView;
	}
	
	private class MnetMoreViewHolder {
		private DownloadImageView mMnetMoreIcon = null;
		private TextView mMnetMoreTitle = null;
		private TextView mMnetMoreDesc = null;
		
		public void createViewHolder(View view) {
			mMnetMoreIcon = (DownloadImageView) view.findViewById(R.id.image_more_mnet_icon);
			mMnetMoreTitle = (TextView) view.findViewById(R.id.text_more_mnet_name);
			mMnetMoreDesc = (TextView) view.findViewById(R.id.text_more_mnet_desc);
		}
		
		public void setMnetMoreData(MoreMnetDataSet moreMnetData) {
			mMnetMoreTitle.setText(moreMnetData.getMORE_NAME());
			mMnetMoreDesc.setText(moreMnetData.getDESCRIPTION());
			mMnetMoreIcon.downloadImage(moreMnetData.getICON_URL());
		}
	}
}

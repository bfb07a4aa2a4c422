/*
 * Lists TV programs found by search, binding each MnetTVProgramInfoDataSet into a recycled row
 * with a thumbnail, program name and on-air status line. getItemView creates or reuses the holder,
 * lets setProgramData fill the row, tags the row layout with its position, and shows the top line
 * only on the first row. Built with isNoData true, it binds nothing and returns the convertView it
 * is given.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;

public class SearchProgramAdapter extends BaseListAdapter implements View.OnClickListener {

	private static final String TAG = SearchProgramAdapter.class.getSimpleName();
	boolean m_bNoData = false;
	public SearchProgramAdapter(Context context) {
		super(context);
	}
	
	// SearchActivity noData 처리 
	public SearchProgramAdapter(Context context,boolean isNoData) {
		super(context);
		m_bNoData = isNoData;
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// 데이터가 전무 할 경우 TVProgramAdapter view를 생성하지 않고, 빈 화면으로 넘어 가도록 함 
		if(m_bNoData){
			return convertView;
		}
		
		View retView = convertView;
		SearchProgramViewHolder holder = null;
		
		if (retView == null) {
			retView = mInflater.inflate(R.layout.search_tv_program_list_item, null);
			holder = new SearchProgramViewHolder();
			holder.createViewHolder(retView);
			retView.setTag(holder);
		} else {
			holder = (SearchProgramViewHolder)retView.getTag();
		}

		// Null entries are skipped, leaving a recycled row's earlier content in place.
		MSBaseDataSet baseDataSet = mDataList.get(position);
		if(baseDataSet != null) {
			MnetTVProgramInfoDataSet dataSet = (MnetTVProgramInfoDataSet)baseDataSet;
			holder.setProgramData(dataSet);
			holder.mLinearLayout.setTag(position);
			// Other positions hide the top line explicitly, since a recycled view may have been
			// the first row.
			if(position == 0){
	            holder.mTopLine.setVisibility(View.VISIBLE);
	        } else {
	            holder.mTopLine.setVisibility(View.GONE);
	        }
		}
		
		return retView;
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * createViewHolder runs once per inflated row; setProgramData runs on every bind.
	 */
	private class SearchProgramViewHolder {

		private LinearLayout mLinearLayout = null;
		private DownloadImageView mImageView = null;
		private TextView mTextTitle = null;
		private TextView mTextSubTitle = null;

		private View mUnderLine = null;
		
		private View mTopLine = null;

		public void createViewHolder(View retView) {
			mLinearLayout = (LinearLayout) retView.findViewById(R.id.layout_mnet_tv_video_layout);
			mImageView = (DownloadImageView) retView.findViewById(R.id.image_thumb);
			mTextTitle = (TextView) retView.findViewById(R.id.text_title);
			mTextSubTitle = (TextView) retView.findViewById(R.id.text_subtitle);

            mTopLine = retView.findViewById(R.id.list_line_first);
            // Hidden by default; getItemView turns it on only for the first row.
            mTopLine.setVisibility(View.GONE);
		}

		public void setProgramData(MnetTVProgramInfoDataSet dataSet) {
			if(dataSet != null){
				// The thumbnail URL is built from IMG_ID and IMG_DT with the "327_184" size
				// string.
				String imageUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());
				mImageView.downloadImage(imageUrl);
				mTextTitle.setText(dataSet.getProgramnm());
				// Onairflg "Y" shows the on-air label in color5; any other value shows the ended
				// label in a fixed colour parsed from a hex string. The flag must not be null.
				if(dataSet.getOnairflg().equals("Y")){
					mTextSubTitle.setText(mContext.getResources().getString(R.string.search_result_program_onair_type_onair));
					mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color5));
				}else{
					mTextSubTitle.setText(mContext.getResources().getString(R.string.search_result_program_onair_type_end));
					mTextSubTitle.setTextColor(Color.parseColor("#b8b8b8"));
				}
			}
		}
	}
}

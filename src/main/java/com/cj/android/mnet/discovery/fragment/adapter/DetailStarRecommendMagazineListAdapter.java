/*
 * Binds magazine entries into list rows, showing a thumbnail, title and the livedt text of each
 * PlaylistIndividualMagazineDataSet, and opens the entry's link when the row's main layout is
 * tapped. getItemView inflates or reuses a row and keeps its ViewHolder in the shared holder
 * field. It then fills the row through setMagazineData and shows or hides four divider views by
 * the row's place in the list. setMagazineData writes the row position into the main layout's tag,
 * and onClick reads that tag back to find the item in mDataList.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PlaylistIndividualMagazineDataSet;

/**
 * 아티스트 추천 매거진 리스트 Adapter
 */
public class DetailStarRecommendMagazineListAdapter extends BaseListAdapter implements View.OnClickListener {
	//==============================================================
	// Variables
	//==============================================================
	// View Holder
	protected ViewHolder holder = null;
	//==============================================================
	// Constructor
	//==============================================================
	
	public DetailStarRecommendMagazineListAdapter(Context context) {
		super(context);
		
	}

	//==============================================================
	// Override
	//==============================================================
	
	/**
	 * 디바이스에 따라 다르게 사용되는 View들을 생성한다.
	 *
	 * @param convertView	현재 ListItem View
	 * @param holder		현재 ViewHolder
	 */
	public void createViewHolder(View convertView, ViewHolder holder) {
		// Each child view is looked up once per inflated row, so a recycled row reuses these
		// references instead of calling findViewById again.
		holder.mLayoutMain = (LinearLayout) convertView.findViewById(R.id.layout_video_main);
		holder.mLayoutItemInfoMain = (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
		holder.mImageThumb = (DownloadImageView) convertView.findViewById(R.id.image_video_thumb);
		holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
		holder.mTextSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
		holder.mImageInfo = (ImageView) convertView.findViewById(R.id.image_item_info);
		holder.mImageBackLine = (ImageView) convertView.findViewById(R.id.image_back_line);
		holder.mImageLine = (LinearLayout) convertView.findViewById(R.id.image_line);
		holder.mImageFirstLine = (LinearLayout) convertView.findViewById(R.id.image_first_line);
		holder.mImageLastLine = (LinearLayout) convertView.findViewById(R.id.image_last_line);

		// Wires clicks through the holder field, not the holder argument, which is why getItemView
		// stores the new holder in the field first.
		clickAbleView();
	}

	/**
	 * 클릭 이벤트를 받기 위한 View들의 설정을 수행한다.
	 * 디바이스마다 View갯수(mImageInfo)가 다를 경우 Override하여 별도로 설정한다.
	 */
	protected void clickAbleView() {
		// The main layout's id is the only case that onClick handles, so views wired here with
		// other ids would be ignored.
		holder.mLayoutMain.setOnClickListener(this);
	}

	/**
	 * 현재 Pisition에 해당하는 ListItem 뷰를 생성한다.
	 *
	 * @param position		현재 Position
	 * @param convertView	생성되어진 현재 ListItem View (현재 최초 생성시에만 사용됨)
	 * @param parent		현재 HostView
	 * @return View			position에 해당하는 ListItem View Object
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.magazine_list_item, parent, false);

			// Assigned to the field before createViewHolder, because createViewHolder calls
			// clickAbleView, which dereferences the field.
			holder = new ViewHolder();
			
			createViewHolder(convertView, holder);
			
			// Keeping the holder in the tag lets the else branch recover it when the list hands
			// back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		MSBaseDataSet dataSet = mDataList.get(position);
		// instanceof is false for null, so this test alone filters out both null entries and other
		// data set types.
		if( dataSet != null && dataSet instanceof PlaylistIndividualMagazineDataSet) {
			PlaylistIndividualMagazineDataSet ds = (PlaylistIndividualMagazineDataSet)mDataList.get(position);
			if( ds != null) {
				setMagazineData(position, holder, ds);
			}
			
		}

		// 라인을 제어한다.
		if( mDataList.size() == 1 ){
			// 1개만 있을 경우 하단 라인 빼고 모두 표시
			holder.mImageLine.setVisibility(View.GONE);
			holder.mImageBackLine.setVisibility(View.GONE);
			holder.mImageFirstLine.setVisibility(View.VISIBLE);
			holder.mImageLastLine.setVisibility(View.VISIBLE);
		}else{
			// With three items, position 0 hides all four dividers, position 1 shows only the line
			// and back line, and position 2 shows those two plus the last line; a list of one item
			// instead shows only the first and last lines.
			if( position == 0 ) {
				// 처음은 전체가 안보임
				holder.mImageLine.setVisibility(View.GONE);
				holder.mImageBackLine.setVisibility(View.GONE);
				holder.mImageFirstLine.setVisibility(View.GONE);
				holder.mImageLastLine.setVisibility(View.GONE);
			}else if( position == mDataList.size()-1 ) {
				// 마지막은 하단라인만 안빼고 모두 표시
				holder.mImageLine.setVisibility(View.VISIBLE);
				holder.mImageBackLine.setVisibility(View.VISIBLE);
				holder.mImageFirstLine.setVisibility(View.GONE);
				holder.mImageLastLine.setVisibility(View.VISIBLE);
			}else{
				// 중간의 경우 위아래 제외 모두 보임
				holder.mImageLine.setVisibility(View.VISIBLE);
				holder.mImageBackLine.setVisibility(View.VISIBLE);
				holder.mImageFirstLine.setVisibility(View.GONE);
				holder.mImageLastLine.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	//==============================================================
	// Private
	//==============================================================
	/**
	 * ListItem Magazine Data 설정을 수행한다.
	 *
	 * @param ds PlaylistIndividualMagazineDataSet
	 */
	private void setMagazineData(int position, ViewHolder holder, PlaylistIndividualMagazineDataSet ds){
		
		if( ds != null) {
			
			// A null or empty image path skips the download call for this row.
			if(ds.getImgpath() != null && !ds.getImgpath().equals("") ) {
				holder.mImageThumb.downloadImage(ds.getImgpath());
			}

			holder.mTextTitle.setText(ds.getTitle());
			// The subtitle shows the livedt value exactly as the data set returns it, with no date
			// reformatting.
			holder.mTextSubTitle.setText(ds.getLivedt());
			// This position, boxed as an Integer, is what onClick later casts back to index
			// mDataList.
			holder.mLayoutMain.setTag(position);
		}
	}
	//==============================================================
	// Event
	//==============================================================


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_video_main:

				// Reads the row position that setMagazineData stored on the main layout.
				Integer tag = (Integer) v.getTag();

				// Only a magazine data set at that position opens a page; any other item makes the
				// tap do nothing.
				if( mDataList.get(tag) instanceof PlaylistIndividualMagazineDataSet ) {
					PlaylistIndividualMagazineDataSet ds = (PlaylistIndividualMagazineDataSet)mDataList.get(tag);

					// Hands the entry's link url and the adapter's context to
					// NavigationUtils.goto_WebView.
					NavigationUtils.goto_WebView(mContext, ds.getLinkurl());
				}
				break;
		}
	}

	//==============================================================
	// Inner & Anonymous Class
	//==============================================================
	
	/**
	 * ListItem 뷰 Holder Class
	 */
	protected class ViewHolder {
		
		/**
		 * Filled once per inflated row by createViewHolder; the four line fields are the dividers
		 * that getItemView shows or hides.
		 */
		public LinearLayout mLayoutMain = null;
		public RelativeLayout mLayoutItemInfoMain = null;
		public DownloadImageView mImageThumb = null;
		public TextView mTextTitle = null;
		public TextView mTextSubTitle = null;
		public ImageView mImageInfo = null;
		public ImageView mImageBackLine = null;
		public LinearLayout mImageLine = null;
		public LinearLayout mImageFirstLine = null;
		public LinearLayout mImageLastLine = null;
	}

}

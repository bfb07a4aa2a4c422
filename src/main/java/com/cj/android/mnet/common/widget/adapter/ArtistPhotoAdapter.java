/*
 * Shows artist photos three to a row, where each list entry is an AtistDetailPhoto_DataSet holding
 * up to three photo records. Its no-data mode matches the album adapter, down to the same message
 * string and height calculation. In normal mode, each bind sizes the three thumbnails as equal
 * squares from the screen width. It then loads a 240-size artist image for each present record or
 * clears the slot. Taps are reported through an optional OnPhotoClickListener as a flat photo
 * index, row × 3 + column.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.AtistDetailPhoto_DataSet;

import java.util.ArrayList;

/**
 * 아티스트 사진 목록을 위한 adapter
 * */
public class ArtistPhotoAdapter extends BaseAdapter {

	protected ArrayList<MSBaseDataSet> mDataList = null;
	LayoutInflater mInflater = null;

	Context mContext = null;
	/**
	 * When true, every row shows the no-data message instead of photos.
	 */
	boolean m_bNoData = false; // data 또는 error 알림

	/**
	 * The receiver of a tapped photo's flat index across all rows.
	 */
	public interface OnPhotoClickListener
	{
		void onPhotoClick(int position);
	};

	/**
	 * May stay null, in which case taps do nothing.
	 */
	private OnPhotoClickListener mPhotoClickListener;


	public ArtistPhotoAdapter(Context context, ArrayList<MSBaseDataSet> dataSet) {
		super();

		try{
			mContext = context;
			mDataList = dataSet;
			mInflater = LayoutInflater.from(context);

		}catch(Exception e){
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}

    /**
     * data 또는 error 알리기 위해 생성자에 flag값 추가
     * @param context
     * @param dataSet
     * @param nonedata
     */
	public ArtistPhotoAdapter(Context context, ArrayList<MSBaseDataSet> dataSet, boolean nonedata) {
		super();

		try{
			mContext = context;
			mDataList = dataSet;
			mInflater = LayoutInflater.from(context);
			m_bNoData = nonedata;
		}catch(Exception e){
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}

	private class ViewHolder {

		private DownloadImageView mImageThumb = null;
		private DownloadImageView mImageThumb1 = null;
		private DownloadImageView mImageThumb2 = null;
	}

	@Override
	public MSBaseDataSet getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh view is inflated on each call and convertView is ignored.
		if(m_bNoData)
		{
			convertView = mInflater.inflate(R.layout.no_data_list_item, null);
			TextView tvNoData = (TextView)convertView.findViewById(R.id.tv_no_data_text);
			String strNoData = mContext.getResources().getString(R.string.no_detail_album);
			tvNoData.setText(strNoData);

			Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getWidth();
			int nScreenHeight = display.getHeight();

			int nToTalNoDataHeightHeight = (int)(mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.panel_height)); //모든 뷰의 헤더 + 하단 탭
			// 아티스트 상세 정보 레이아웃 + 탭
			int height = (int) (nScreenHeight - (mContext.getResources().getDimension(R.dimen.detail_artist_header_height) + nToTalNoDataHeightHeight));

			// Same height rule as the album adapter: screen − title in landscape, and screen −
			// (artist header + title + panel) in portrait.
			int nPortraitPlayingBarHeight = (int)(mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
			int nPlayingBarHeight = 0;

			if(display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270){
				nPlayingBarHeight = nPortraitPlayingBarHeight;
				height = (int)(nScreenHeight + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
				height = height - nPlayingBarHeight;
			}

			LinearLayout llNoData = (LinearLayout)convertView.findViewById(R.id.no_data_layout);
			LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) llNoData.getLayoutParams();
			Params.height = height;
			llNoData.setLayoutParams(Params);

			return convertView;
		}


		final ViewHolder holder;

		if(convertView == null ) {
			convertView = mInflater.inflate(R.layout.artistphoto_list_item, null);

			holder = new ViewHolder();
			holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_photo);
			holder.mImageThumb1 = (DownloadImageView)convertView.findViewById(R.id.image_photo1);
			holder.mImageThumb2 = (DownloadImageView)convertView.findViewById(R.id.image_photo2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Entries must be AtistDetailPhoto_DataSet, or this cast throws.
		AtistDetailPhoto_DataSet dataSet = (AtistDetailPhoto_DataSet)mDataList.get(position);

		// One LayoutParams object, taken from the first image, is applied to all three images. The
		// size leaves room for four margins. For example, a width of 1080 with a margin of 12
		// gives (1080 − 48) / 3 = 344.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImageThumb.getLayoutParams();
		int nPadding = (int)(mContext.getResources().getDimension(R.dimen.v2_detail_artist_photo_margin));
		// 이미지 정사각형 지정
		layoutParams.width = layoutParams.height = (mContext.getResources().getDisplayMetrics().widthPixels - (nPadding * 4))/3;
		holder.mImageThumb.setLayoutParams(layoutParams);
		holder.mImageThumb1.setLayoutParams(layoutParams);
		holder.mImageThumb2.setLayoutParams(layoutParams);

		// 이미지 ID 기반 대표 이미지 URL 생성
		if(dataSet.getDataSet()!=null)
		{
			String strArtistImgUrl = MSMnetImageUrlGen.getArtistImageUrl(dataSet.getDataSet().getIMG_ID(),"240", true,dataSet.getDataSet().getIMG_DT());
			holder.mImageThumb.downloadImage(strArtistImgUrl);
		}
		else
		{
			// Clear the slot so a recycled row does not keep the previous row's photo.
			holder.mImageThumb.setImageDrawable(null);
		}

		if(dataSet.getDataSet1() != null)
		{
			String strArtistImgUrl1 = MSMnetImageUrlGen.getArtistImageUrl(dataSet.getDataSet1().getIMG_ID(), "240", true,dataSet.getDataSet1().getIMG_DT());
			holder.mImageThumb1.downloadImage(strArtistImgUrl1);
		}
		else
		{
			holder.mImageThumb1.setImageDrawable(null);
		}

		if(dataSet.getDataSet2()!= null)
		{
			String strArtistImgUrl2 = MSMnetImageUrlGen.getArtistImageUrl(dataSet.getDataSet2().getIMG_ID(), "240", true,dataSet.getDataSet2().getIMG_DT());
			holder.mImageThumb2.downloadImage(strArtistImgUrl2);
		}else {
			holder.mImageThumb2.setImageDrawable(null);
		}

		// The row position is stored on each image, so the click handlers read the row currently
		// bound rather than one captured when the view was created.
		holder.mImageThumb.setTag(position);
		holder.mImageThumb1.setTag(position);
		holder.mImageThumb2.setTag(position);

		// 한 줄에 3장씩 표시되므로 (행 * 3 + 열) 위치를 전달
		holder.mImageThumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();

				if(mPhotoClickListener != null)
				{
					// First column: row 2 gives photo index 6.
					mPhotoClickListener.onPhotoClick((position*3));
				}
			}
		});
		holder.mImageThumb1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();

				if(mPhotoClickListener != null)
				{
					// Second column: row 2 gives photo index 7.
					mPhotoClickListener.onPhotoClick((position*3)+1);
				}
			}
		});
		holder.mImageThumb2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();

				if(mPhotoClickListener != null)
				{
					// Third column: row 2 gives photo index 8.
					mPhotoClickListener.onPhotoClick((position*3)+2);
				}
			}
		});

		return convertView;
	}

	@Override
	public int getCount() {

		if( mDataList == null)
			return 0;

		return mDataList.size();
	}

	/**
	 * The handlers read this field at click time, so a listener set after the rows are bound still
	 * takes effect.
	 */
	public void setClickListener(OnPhotoClickListener Listener)
	{
		mPhotoClickListener = Listener;
	}
}

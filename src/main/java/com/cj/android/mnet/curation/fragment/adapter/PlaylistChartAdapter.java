package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PlaylistChartDataSet;

/**
 * 랭킹 플레리스트 화면 UI구성,데이터 제어를 위한 Adapter
 * 
 */
public class PlaylistChartAdapter extends BaseListAdapter
{
	private ViewHolder holder = null;
	private PlaylistChartDataSet mDataSet = null;

	public PlaylistChartAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getItemView(int position, View v, ViewGroup parent)
	{
		if (v == null)
		{
			this.holder = new ViewHolder();
			v = mInflater.inflate(R.layout.playlist_chart_item, null);
			holder.mImageAlbumImageView = (AlbumImageView) v.findViewById(R.id.playlist_chart_list_image);
			v.setTag(this.holder);
		}
		else
		{
			this.holder = (ViewHolder) v.getTag();

		}

		// 해당 리스트 UI 초기화
		initView(holder);

		if (mDataList.get(position) != null)
		{

			mDataSet = (PlaylistChartDataSet) mDataList.get(position);
			// 해당 리스트 UI 설정
			setData(position, holder, mDataSet);
		}

		return v;
	}

	/**
	 * 리스트뷰 개개의 UI 초기화를 위한 method
	 * 
	 * @param holder
	 *            - 리스트뷰 UI 관리를 위한 holder
	 */
	private void initView(ViewHolder holder)
	{
		holder.mImageAlbumImageView.setIsPlaying(false);
	}

	/**
	 * 해당 리스트뷰 UI 에 Data 설정을 위한 method
	 * 
	 * @param position
	 *            - 리스트뷰의 position 값
	 * @param holder
	 *            - 리스트뷰 UI 관리를 위한 holder
	 * @param data
	 *            - 리스트뷰에 설정될 item (data)
	 */
	private void setData(int position, ViewHolder holder, PlaylistChartDataSet data)
	{
		if (data != null)
		{
			// Album ids and image dates arrive as parallel lists separated by U+2669. The date at
			// index i belongs to album i; an album with no date entry is given a blank date.
			String[] arrAlbum = data.getAlbumIds().split("\u2669");
			String[] arrDt = data.getImgDt().split("\u2669");

			// The URL generator takes the pixel size as text, so a size of 200 is passed as "200".
			int art_size = mContext.getResources().getInteger(R.integer.curation_popular_public_playlist_list_item_image_pixel_size);
			String[] arrAlbumImage = new String[arrAlbum.length];
			for (int i = 0; i < arrAlbum.length; i++)
			{
				arrAlbumImage[i] = MSMnetImageUrlGen.getAlbumImageUrl(arrAlbum[i], "" + art_size, i < arrDt.length ? arrDt[i] : "");
			}

			if (arrAlbumImage == null || arrAlbumImage.length == 0 || data.getAlbumIds().length() == 0)
			{
				holder.mImageAlbumImageView.setImageResource(R.drawable.no_album_130);
			}
			else
			{
				holder.mImageAlbumImageView.setImage(arrAlbumImage);
			}

			getImageFitSize();
		}
	}

	/**
	 * 디바이스 화면 가로 사이즈를 조회하며, 이미지 사이즈는 항상 0 을 반환
	 * 
	 * @return 0
	 */
	private int getImageFitSize()
	{
		int imageFitSize = 0;

		int displayWidth = Utils.getScreenWidth(mContext);

		return imageFitSize;
	}

	/**
	 * 리스트뷰 UI 관리를 위한 class
	 * 
	 */
	private class ViewHolder
	{
		private AlbumImageView mImageAlbumImageView = null;
	}
}

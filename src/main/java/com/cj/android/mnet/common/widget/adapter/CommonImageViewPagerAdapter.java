/*
 * Supplies ViewPager pages showing one enlarged photo each. A new page view is inflated for every
 * position the pager asks for. The image URL is taken from the record when it has one. Otherwise
 * it is built from the image id and date according to the image type: artist images use size
 * "610", and album images use a blank size. The page is added to the pager and returned as its own
 * key, and destroyItem removes it again.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;

import java.util.ArrayList;

/**
 * Artist Detail Image Zoom/확대 In/Out Adapter
 *
 */
public class CommonImageViewPagerAdapter extends PagerAdapter {

	LayoutInflater mInflater = null;

	// 썸네일 이미지
	DownloadImageView m_divZoomImg = null;

	// 목록 데이터 셋
	ArrayList<MSBaseDataSet> m_arrPhotoData = null;

	/**
	 * Must be one of the artist or album photo type constants for a URL to be built from an image
	 * id. If it matches neither, neither branch runs.
	 */
	String mImageType = null;

	public CommonImageViewPagerAdapter(Context _context, ArrayList<MSBaseDataSet> _arrZoomImgData, String ImageType) {
		m_arrPhotoData = _arrZoomImgData;
		mImageType = ImageType;
		mInflater = LayoutInflater.from(_context);
	}

	@Override
	public Object instantiateItem(View pager, int position) {

		View view = mInflater.inflate(R.layout.artist_photo_zoom_pager_item, null);

		m_divZoomImg = (DownloadImageView) view.findViewById(R.id.div_artist_zoom_img);
		// Both the pager tag and m_divZoomImg point at the image of whichever page was created
		// last. The pager also creates neighbouring pages, so this is not always the visible one.
		pager.setTag(m_divZoomImg);

		// 데이터 호출
		CommonPhotoDataSet dataSet = (CommonPhotoDataSet)m_arrPhotoData.get(position);

			String strUrl = "";

		// 이미지 ID 기반 대표 이미지 URL 생성
		if(dataSet.getImgUrl() == null || dataSet.getImgUrl().equals(""))
		{
			// 아티스트인 경우
			if(mImageType.equals(CommonConstants.TYPE_PHOTO_ARTIST))
			{
				strUrl = MSMnetImageUrlGen.getArtistImageUrl(dataSet.getImgId(), "610", true, dataSet.getImgDT());
			}
			//  앨범인 경우
			else if(mImageType.equals(CommonConstants.TYPE_PHOTO_ALBUM))
			{
				strUrl = MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getImgId(), "", true, dataSet.getImgDT());
			}
		}
		else
		{
			strUrl = dataSet.getImgUrl();
		}

		m_divZoomImg.downloadImage(strUrl);

		((ViewPager) pager).addView(view, 0);

		return view;
	}

	@Override
	public int getCount() {
		return m_arrPhotoData.size();
	}

	@Override
	public void destroyItem(View pager, int position, Object view) {
		((ViewPager) pager).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View pager, Object obj) {
		// This is an identity check, which works because instantiateItem returns the page view
		// itself as its key.
		return pager == obj;
	}

}

package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.photoview.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 이미지를 Grid형식으로 List에 추가해주는 Adapter
 */
public class CommonImageGridViewAdapter extends BaseAdapter {

	
	LayoutInflater mInflater = null;
	
	ArrayList<MSBaseDataSet> m_arrPhotoData = null;
	String mImageType = null;

	private class ViewHolder 
	{
		// 썸네일 이미지
		SquareImageView m_divArtistThumb = null;		
	}
	
	/**
	 * 생성자
	 * @param context - context
	 * @param arrPhotoData - 포토 리스트 데이터 셋
	 * @param ImageType - 등록될 이미지 타입
	 */	
	public CommonImageGridViewAdapter(Context context, ArrayList<MSBaseDataSet> arrPhotoData, String ImageType)
	{	
		// 포토 데이터 리스트 저장
		m_arrPhotoData = arrPhotoData;		
		mImageType = ImageType;
		
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		mInflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}
	
	/**
	 * gridview 리스트 갱신시 호출
	 * @param position - 리스트 position
	 * @param convertView - convertView
	 * @param parent - 부모
	 * 
	 * @return 아이템 view
	 */	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		
		if (convertView == null) 
		{
			holder = new ViewHolder();		
			convertView = mInflater.inflate(R.layout.artistdetail_photo_gridview_item, null);
			holder.m_divArtistThumb = (SquareImageView) convertView.findViewById(R.id.div_detail_artist_photo_img);		
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();		
		}

		// 데이터 호출
		CommonPhotoDataSet dataSet = (CommonPhotoDataSet)m_arrPhotoData.get(position);		
		
		// An explicit image URL wins. Otherwise the URL is built from the image ID according to
		// the type, and an unknown type leaves "".
		String strUrl = "";			
		
		// 이미지 ID 기반 대표 이미지 URL 생성
		// url 이 있으면 url 로 표시
		if(dataSet.getImgUrl() == null || dataSet.getImgUrl().equals(""))
		{
			// 아티스트인 경우
			if(mImageType.equals(CommonConstants.TYPE_PHOTO_ARTIST))
			{
				strUrl = MSMnetImageUrlGen.getArtistImageUrl(dataSet.getImgId(), "240", true, dataSet.getImgDT());				
			}
			//  앨범인 경우
			else if(mImageType.equals(CommonConstants.TYPE_PHOTO_ALBUM))
			{
				strUrl = MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getImgId(), "240", true, dataSet.getImgDT());				
			}
		}
		else
		{
			strUrl = dataSet.getImgUrl();
		}
		
		
		// Picasso 로 이미지 로드
		try{
            // Any exception from the Picasso load, for example on an empty URL, is logged and the
            // cell is still returned.
            Picasso.with(mInflater.getContext()).load(strUrl).into(holder.m_divArtistThumb);

		} catch (Exception e) {
			MSMetisLog.e(mInflater.getContext().getClass().getName(),e.getMessage());
		}

		return convertView;
	}
	
	@Override
	public int getCount() 
	{
		// The list must not be null. There is no null check here, unlike the artist adapters.
		return m_arrPhotoData.size();
	}

	@Override
    public MSBaseDataSet getItem(int position) 
	{
	    return m_arrPhotoData.get(position);
    }

	@Override
    public long getItemId(int position) 
	{
	    // Unlike the artist adapters, the id is simply the position.
	    return position;
    }
	
		
}

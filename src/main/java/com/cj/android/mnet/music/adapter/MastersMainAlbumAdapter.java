/*
 * Binds album entries to cells, each a square cover image with the album title and artist
 * underneath. Each cell is sized to a third of the screen width after subtracting a margin
 * dimension. The image and the text area both carry the row's data set as their tag, so onClick
 * can read it back and open the album detail screen.
 */
package com.cj.android.mnet.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MastersMainAlbumDataSet;

/**
 * @description Masters 메인 아티스트 앨범 adapter
 */

public class MastersMainAlbumAdapter extends BaseListAdapter implements View.OnClickListener {
	
	/**
	 * Holds the child views found once per inflated cell, so recycled convertViews skip
	 * findViewById.
	 */
	private class ViewHolder {
		private DownloadImageView mImageMastersMainAlbum  = null;	// 뮤지션 앨범 이미지  	
		private TextView mTextTitle  = null;						// 앨범명
		private TextView mTextArtist  = null;					 	// 앨범 아티스트명
		private LinearLayout mLlMastersMainAlbumText = null;		//앨범명 + 앨범 아티스트 영역
		private ImageView mImageMastersMainAlbumLine  = null;		// 앨범, 구분선 영역
	}
	
	public MastersMainAlbumAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int pos, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		ViewHolder viewHolder = null;
		
		if(v == null){
			// Only fresh cells are inflated here; a recycled view gets its holder back from its
			// tag.
			v = mInflater.inflate(R.layout.masters_main_album_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageMastersMainAlbum = (DownloadImageView)v.findViewById(R.id.image_masters_main_album);
			viewHolder.mTextTitle = (TextView)v.findViewById(R.id.text_masters_main_album_title);
			viewHolder.mTextArtist= (TextView)v.findViewById(R.id.text_masters_main_album_artist);
			viewHolder.mLlMastersMainAlbumText = (LinearLayout)v.findViewById(R.id.ll_masters_main_album_text);
			viewHolder.mImageMastersMainAlbumLine = (ImageView)v.findViewById(R.id.image_masters_main_album_layout_line);
			v.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)v.getTag();
		}
		
		final MastersMainAlbumDataSet dataset = (MastersMainAlbumDataSet) mDataList.get(pos);
		
		// If the entry is null, a recycled view keeps the previous row's image, text and tags.
		if (dataset != null) {
			// 이미지/텍스트 레이아웃 클릭이벤트 : 앨범이미지, 앨범아티스트, 앨범명 영역을 모두 포함
			viewHolder.mLlMastersMainAlbumText.setOnClickListener(this);
			viewHolder.mLlMastersMainAlbumText.setTag(dataset);	
			
			viewHolder.mImageMastersMainAlbum.downloadImage(dataset.getImgurl()); // 뮤지션 대표 이미지
			viewHolder.mImageMastersMainAlbum.setOnClickListener(this);
			viewHolder.mImageMastersMainAlbum.setTag(dataset);
			
			viewHolder.mTextTitle.setText(dataset.getAlbumnm());                  // 앨범명
			viewHolder.mTextArtist.setText(MusicUtils.getArtistName(dataset.getArtinfo()));				// 앨범 아티스트명 
			
			/*
			 *  스크린 사이즈에 따라 include 뷰의 레이아웃 비율 맞게 셋팅
			 */ 
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)viewHolder.mImageMastersMainAlbum.getLayoutParams();
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)viewHolder.mLlMastersMainAlbumText.getLayoutParams();
			
			int totMarginDimen = (int)mContext.getResources().getDimension(R.dimen.main_content_new_album_item_total_margin_size);		
	
			// 이미지 너비/높이 및 텍스트 레이아웃 너비 : 가로너비에서 마진을 뺀 뒤 3등분 처리
			int targetWidth = (mContext.getResources().getDisplayMetrics().widthPixels-totMarginDimen) / 3;
			
			imageParams.width = targetWidth;
			imageParams.height = targetWidth;
			
			textParams.width = targetWidth;
			
			viewHolder.mImageMastersMainAlbum.setLayoutParams(imageParams);
			// The separator line gets the image's own LayoutParams object, so it shares the same
			// square size.
			viewHolder.mImageMastersMainAlbumLine.setLayoutParams(imageParams);
			viewHolder.mLlMastersMainAlbumText.setLayoutParams(textParams);
			
		}
	
	return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_masters_main_album:
		case R.id.ll_masters_main_album_text:
			MastersMainAlbumDataSet dataSet = (MastersMainAlbumDataSet)v.getTag();
			if(dataSet  != null) {
				// Album ids of 0 or less do nothing, and the id is passed on as a decimal string.
				if(dataSet.getAlbumid() > 0) {
					NavigationUtils.goto_DetailAlbumActivity(mContext, String.valueOf( dataSet.getAlbumid()) );
				}
			}
			break;
		}
	}

}

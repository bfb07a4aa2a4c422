/*
 * Binds producer collections to cells that each show a banner image with its title. Each cell is
 * half the screen width after a margin is subtracted. The image and the text area both carry the
 * row's data set as their tag. A tap repacks the collection's link fields into a BannerDataSet and
 * hands it to BannerManager.showDetailContent, which handles the navigation.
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
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MastersMainCollectionDataSet;

/**
 * @description Masters 메인 제작자 컬렉션 adapter
 */

public class MastersMainCollectionAdapter  extends BaseListAdapter  implements View.OnClickListener{

	/**
	 * Holds the child views found once per inflated cell, so recycled convertViews reuse them
	 * through the view tag.
	 */
	private class ViewHolder {
		private DownloadImageView mImageMastersCollection = null;		// 배너이미지
		private TextView mTextMastersCollectionTitle = null;			// 컬렉션 타이틀
		private LinearLayout mLlMastersCollectionText = null;			// 컬렉션 이미지 + 타이틀 영역
		private ImageView mImageMastersCollectionLine = null;			// 이미지  구분선
		private ImageView mImageLlMastersCollectionLine = null;			// 컬렉션 이미지 + 타이틀 구분선
	}
	
	public MastersMainCollectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int pos, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		ViewHolder viewHolder = null;
		if(v == null){
			v = mInflater.inflate(R.layout.masters_main_collection_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageMastersCollection = (DownloadImageView)v.findViewById(R.id.image_masters_collection);
			viewHolder.mTextMastersCollectionTitle = (TextView)v.findViewById(R.id.text_masters_collection_title);
			viewHolder.mImageMastersCollectionLine = (ImageView)v.findViewById(R.id.image_masters_collection_layout_line);
			viewHolder.mLlMastersCollectionText = (LinearLayout)v.findViewById(R.id.ll_masters_collection_text);
			viewHolder.mImageLlMastersCollectionLine = (ImageView)v.findViewById(R.id.image_masters_collection_text_layout_line);
			v.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)v.getTag();
		}
		
		final MastersMainCollectionDataSet dataset = (MastersMainCollectionDataSet)mDataList.get( pos );

		// If the entry is null, a recycled view keeps the previous row's content and click tags.
		if(dataset != null)	{
			// 이미지/텍스트 레이아웃 클릭이벤트 : 이미지, 텍스트 영역을 모두 포함
			viewHolder.mLlMastersCollectionText.setOnClickListener(this);
			viewHolder.mLlMastersCollectionText.setTag(dataset);			
			
			viewHolder.mImageMastersCollection.downloadImage(dataset.getIMG_URL());
			viewHolder.mImageMastersCollection.setOnClickListener(this);
			viewHolder.mImageMastersCollection.setTag(dataset);
			
			viewHolder.mTextMastersCollectionTitle.setText(dataset.getTITLE());

			RelativeLayout.LayoutParams imageParams = ((RelativeLayout.LayoutParams)viewHolder.mImageMastersCollection.getLayoutParams());
			RelativeLayout.LayoutParams textParams = ((RelativeLayout.LayoutParams)viewHolder.mLlMastersCollectionText.getLayoutParams());
			
			int mTotDecartTextPadding = (int)mContext.getResources().getDimension(R.dimen.main_content_today_pick_item_margin);	
			
	        // For example, a 1080 px screen with a 40 px margin gives (1080-40)/2 = 520 px for the
	        // banner width.
	        imageParams.width = (mContext.getResources().getDisplayMetrics().widthPixels - mTotDecartTextPadding) / 2;
			
			// Gives the text area the same width as the image so the title lines up under the
			// banner.
			textParams.width = imageParams.width;
			
			viewHolder.mImageMastersCollection.setLayoutParams(imageParams);
			// The separator lines reuse the image and text LayoutParams objects, so each matches
			// the size of the view it belongs to.
			viewHolder.mImageMastersCollectionLine.setLayoutParams(imageParams);
			viewHolder.mLlMastersCollectionText.setLayoutParams(textParams);
			viewHolder.mImageLlMastersCollectionLine.setLayoutParams(textParams);
		}
		
		return v;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.image_masters_collection:
		case R.id.ll_masters_collection_text:
			MastersMainCollectionDataSet dataset = (MastersMainCollectionDataSet)v.getTag();

			if(dataset != null) {
				// A collection without a link type does nothing on tap.
				if(dataset.getLINK_TYPE() != null)
				{
					BannerDataSet item = new BannerDataSet();
					
					// The link type and content id are joined by a vertical bar into a single type
					// string for the banner handler.
					item.type = dataset.getLINK_TYPE() + "|" + dataset.getCONTENT_ID();
					item.linkurl = dataset.getLINK_URL();
					item.title = dataset.getTITLE();
					BannerManager.showDetailContent(mContext, item);
				}
			}
			break;
		}
	}

}

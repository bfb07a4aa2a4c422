/*
 * Binds magazine entries to list rows, and opens an entry's linked content when its image or text
 * block is tapped. getItemView reuses a row's ViewHolder through the row tag, loads the entry's
 * image and text, and stores the entry itself as the tag of the image and the text layout. onClick
 * reads that tag back, copies the link type, link URL and title into a BannerDataSet, and passes
 * it to BannerManager.showDetailContent with the adapter's context.
 */
package com.cj.android.mnet.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MastersMainMagazineDataSet;

/**
 * 마스터즈 메인 매거진 어댑터
 * 
 */
public class MastersMainMagazineAdapter extends BaseListAdapter implements View.OnClickListener {

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; the holder
	 * lives in the row's own tag.
	 */
	private class ViewHolder {
		private DownloadImageView mImageMastersMainMagazine = null;
		private LinearLayout mLayoutMastersMainMagazineText = null;
		private TextView mTextMastersMainMagazineTitle = null;
		private TextView mTextMastersMainMagazineIntro = null;
	}

	/**
	 * 생성자
	 * 
	 * @param context Context
	 */
	public MastersMainMagazineAdapter(Context context) {
		super(context);
	}

	/** 
	 * @see com.cj.android.mnet.base.widget.BaseListAdapter#getItemView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.masters_main_magazine_item, null);
			holder = new ViewHolder();
			holder.mImageMastersMainMagazine = (DownloadImageView) convertView.findViewById(R.id.image_masters_main_magazine);
			holder.mLayoutMastersMainMagazineText = (LinearLayout) convertView.findViewById(R.id.ll_text);
			holder.mTextMastersMainMagazineTitle = (TextView) convertView.findViewById(R.id.text_masters_main_magazine_title);
			holder.mTextMastersMainMagazineIntro = (TextView) convertView.findViewById(R.id.text_masters_main_magazine_intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 내부 컨텐츠 세팅
		MastersMainMagazineDataSet magazineDataSet = (MastersMainMagazineDataSet) mDataList.get(position);
		// With a null entry the row is returned without rebinding, so a recycled row keeps the
		// image, text and tags of whatever it last showed.
		if (magazineDataSet != null) {
			holder.mImageMastersMainMagazine.downloadImage(magazineDataSet.getIMG_URL());
			holder.mImageMastersMainMagazine.setOnClickListener(this);
			// Both clickable views carry the entry as their tag, so onClick can recover it without
			// knowing the row position; the row itself keeps the holder as its tag.
			holder.mImageMastersMainMagazine.setTag(magazineDataSet);
			holder.mLayoutMastersMainMagazineText.setOnClickListener(this);
			holder.mLayoutMastersMainMagazineText.setTag(magazineDataSet);
			holder.mTextMastersMainMagazineTitle.setText(magazineDataSet.getTITLE());
			holder.mTextMastersMainMagazineIntro.setText(magazineDataSet.getINTRO());
		}

		return convertView;
	}
	
	/**
	 * 날짜 문자열의 앞 10자리(yyyy-MM-dd)를 반환
	 * 
	 * @param date 날짜 문자열
	 * @return 앞 10자리 문자열, 10자리를 넘지 않거나 null 이면 빈 문자열
	 */
	private String getDateSubString(String date) {	
		String dateValue = "";
		// Only strings longer than ten characters are cut, so null or a string of exactly ten
		// characters yields an empty string, while a yyyy-MM-dd HH:mm value gives its first ten
		// characters, the date part.
		if (date != null && date.length() > 10) {
			dateValue = date.substring(0, 10);
		}
		return dateValue;
	}

	/** 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The image and the text block share one branch, so tapping either opens the same content.
		case R.id.image_masters_main_magazine:
		case R.id.ll_text:
			MastersMainMagazineDataSet mastersMainMagazineData = (MastersMainMagazineDataSet) v.getTag();
			
			// Entries without a link type are ignored, and nothing is opened for them.
			if (mastersMainMagazineData != null && mastersMainMagazineData.getLINK_TYPE() != null) {
				BannerDataSet bannerData = new BannerDataSet();
				bannerData.type = mastersMainMagazineData.getLINK_TYPE();
				bannerData.linkurl = mastersMainMagazineData.getLINK_URL();
				bannerData.title = mastersMainMagazineData.getTITLE();
				
				BannerManager.showDetailContent(mContext, bannerData);
			}
			
			break;
		default:
			break;
		}
	}
}

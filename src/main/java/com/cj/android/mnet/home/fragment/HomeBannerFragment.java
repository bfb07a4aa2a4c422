/*
 * Displays one banner page inside a horizontally scrolling pager. onCreate takes a BannerDataSet
 * from the "banner_dataset" argument, and onCreateView inflates the views and keeps the container.
 * onActivityCreated then downloads the small and background images and shows the folder icon only
 * when specialType is "Y". A tap on the small image opens the banner's detail content; a tap on
 * the folder forwards BIG_BANNER_TAG to the listener of the hosting ExtendViewPager.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cj.android.mnet.common.DetailContentHelper;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ExtendViewPager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;

/**
 * 배너 한 개를 표시하는 Fragment 클래스 입니다.<br>
 */
public class HomeBannerFragment extends Fragment implements View.OnClickListener {
	/**
	 * Tag reported to the pager listener when the folder icon is tapped.
	 */
	public static int BIG_BANNER_TAG = 1;	
	private Context context;
	
	private ViewGroup parentGroup;
	
	// View :
	private DownloadImageView smallBannerImage = null;
	private DownloadImageView bgImage = null;
	private ImageView folderImage = null;
	
	// data : 
	private BannerDataSet bannerData = null;
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Without banner data both images stay empty and the folder icon stays hidden.
		if( bannerData != null ) {
			smallBannerImage.downloadImage(bannerData.imgurl);
			bgImage.downloadImage(bannerData.bgImgurl);
			
			if( "Y".equals(bannerData.specialType) ) {
				folderImage.setVisibility(View.VISIBLE);
			}
		}
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}



	/**
	 * 횡스크롤 배너안의  Click Listener<br>
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.image_small_banner :
				DetailContentHelper.showDetailContent(getContext(), bannerData);
			break;
			case R.id.image_banner_folder :
				((ExtendViewPager) parentGroup).getExtendViewPagerListener().onClickByTag(BIG_BANNER_TAG);
				break;
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arg = getArguments();
		
		if( arg != null ) {
			bannerData = arg.getParcelable("banner_dataset");
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.home_banner_item, container, false);
		
		smallBannerImage = (DownloadImageView)v.findViewById(R.id.image_small_banner);
		smallBannerImage.setOnClickListener(this);

		bgImage = (DownloadImageView) v.findViewById(R.id.image_bg);
		
		folderImage = (ImageView)v.findViewById(R.id.image_banner_folder);
		folderImage.setOnClickListener(this);
		// Hidden by default; onActivityCreated shows it only for specialType "Y".
		folderImage.setVisibility(View.GONE);
		
		// Kept so that onClick can reach the pager's listener.
		parentGroup = container;
		return v;
	}
	
	

}

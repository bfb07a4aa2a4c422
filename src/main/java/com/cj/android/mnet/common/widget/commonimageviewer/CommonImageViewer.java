/*
 * Shows a list of photos passed in the launching Intent in one of three modes: a grid, a swipeable
 * pager with a "current/total" page label, or a single zoomable image. The Intent extras are read
 * in initView, and one shared photo list feeds both the grid adapter and the pager adapter.
 * setPhotoListType then picks the visible mode. The toggle button and grid taps switch between
 * grid and pager, with mGridViewStatus recording which of the two is showing. The grid column
 * count follows screen orientation.
 */
package com.cj.android.mnet.common.widget.commonimageviewer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.adapter.CommonImageGridViewAdapter;
import com.cj.android.mnet.common.widget.adapter.CommonImageViewPagerAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.photoview.PhotoViewAttacher;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonImageViewer extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context mContext = null;
	
	private FrameLayout mGridImageViewerLayout = null;
	private FrameLayout mViewPagerImageViewerLayout = null;
	private FrameLayout mZoomInViewerImageViewerLayout = null;
	
	ImageView mImageViewPhotoClose = null;
	GridView mGridViewPhoto = null;
	ViewPager mViewPagerPhoto = null;
	ImageView mImageViewZoomInPhoto = null;
	PhotoViewAttacher mAttacher;
	
	LinearLayout mLinearLayoutListTypeLayout = null;
	ImageView mImageViewListTypeIcon = null;
	TextView mTextViewListTypeText = null;
	
	TextView mTextViewPhotoPageNoText = null;
	/**
	 * One-based number of the page shown in the pager label; the pager item index is always this
	 * minus one.
	 */
	int m_nNowPage = 1;
	
	String mImageViewMode = CommonConstants.MODE_VIEW_IMAGE_GRID;	//그리드형식, 줌형식, 갤러리 형식 여부
	String mImageViewType = CommonConstants.TYPE_PHOTO_ARTIST;	//그리드형식일경우 가수, 앨범중 타입이 무엇인지 구분
	String mImageViewMoreShowBtn = CommonConstants.VISIBLE_PHOTO_MORE_BUTTON;
	/**
	 * Zero-based start position from the Intent; -1 means none was given, and the pager then opens
	 * on the first photo.
	 */
	int mImageViewIndex = -1;
	ArrayList<MSBaseDataSet> m_arrPhotoData = null;
	
	boolean mGridViewStatus = false;	//viewGrid형식인지 아닌지 판단.
	
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}	

	@Override
	protected void initView() {		
		
		mContext = getApplicationContext();
					
		/** Receive GetIntent Data **/
		Intent intent = getIntent();
		// getStringExtra returns null for an absent key, so a missing extra replaces the field
		// defaults above with null; setPhotoListType then matches no mode and leaves all three
		// layouts as inflated.
		Serializable arrPhoto = intent.getSerializableExtra("array_photo_list");
		mImageViewMode = intent.getStringExtra("image_view_mode");
		mImageViewType = intent.getStringExtra("image_view_type");
		mImageViewMoreShowBtn = intent.getStringExtra("image_view_more_button");
		mImageViewIndex = intent.getIntExtra("image_view_index", -1);
		
		// Unchecked cast: the extra must have been put as an ArrayList of MSBaseDataSet, and zoom
		// mode further expects CommonPhotoDataSet elements.
		m_arrPhotoData = (ArrayList<MSBaseDataSet>) arrPhoto;
		
		/** Findview (Layout)**/
		mGridImageViewerLayout = (FrameLayout) findViewById(R.id.fl_grid_image_viewer_layout);
		mViewPagerImageViewerLayout = (FrameLayout) findViewById(R.id.fl_viewpager_image_viewer_layout);
		mZoomInViewerImageViewerLayout = (FrameLayout) findViewById(R.id.fl_zoominviewer_image_viewer_layout);
		
		/** Findview (Click Event Region)**/
		mImageViewPhotoClose = (ImageView) findViewById(R.id.iv_detail_photo_close);
		mImageViewPhotoClose.setOnClickListener(this);
		mGridViewPhoto = (GridView) findViewById(R.id.gv_photo_gridview);
		mGridViewPhoto.setOnItemClickListener(this);
		mViewPagerPhoto = (ViewPager) findViewById(R.id.vp_photo_pager);
		mImageViewZoomInPhoto = (ImageView) findViewById(R.id.iv_photo_zoomin);
		
		mLinearLayoutListTypeLayout = (LinearLayout) findViewById(R.id.ll_zoom_or_list_layout);
		mLinearLayoutListTypeLayout.setOnClickListener(this);
		mImageViewListTypeIcon = (ImageView) findViewById(R.id.iv_view_type_icon);
		mTextViewListTypeText = (TextView) findViewById(R.id.tv_view_type_text);
		
		mTextViewPhotoPageNoText = (TextView) findViewById(R.id.tv_artist_photo_page);
		// Keeps the page label in step with swipes and with the programmatic setCurrentItem calls
		// made on mode switches and grid taps.
		mViewPagerPhoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
				@Override
				public void onPageScrollStateChanged(int arg0) { }
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) { }
				
				@Override
				public void onPageSelected(int position) 
				{
					// The label is visible only in pager mode with a non-empty list, so grid and
					// zoom modes skip the update.
					if(mTextViewPhotoPageNoText != null && mTextViewPhotoPageNoText.getVisibility() == View.VISIBLE)
					{
						if(m_arrPhotoData == null) return;
						// Example: selecting position 2 of a 5-photo list gives m_nNowPage 3 and
						// the label "3/5".
						m_nNowPage = position + 1;
						String strPagenText = m_nNowPage + "/" + m_arrPhotoData.size();
						mTextViewPhotoPageNoText.setText(strPagenText);
					}
				}
		});
		
		/** 데이터 셋팅 **/
		setAdapter();	
		/** 이미지 보기 타입 별 처리 **/
		setPhotoListType(mImageViewMode);
		
		Configuration config = getResources().getConfiguration();
		// Portrait gives 3 grid columns and landscape gives 6; any other orientation keeps the
		// column count from the layout XML.
		if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//세로
			mGridViewPhoto.setNumColumns(3);
		} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//가로
			mGridViewPhoto.setNumColumns(6);
		}
		
	}
	
	/**
	 * Runs before setPhotoListType in initView so that the pager already has pages when
	 * setCurrentItem is called. Both adapters wrap the same list, so grid position and pager index
	 * refer to the same photo. A null list leaves both views without an adapter.
	 */
	public void setAdapter()
	{
		if(m_arrPhotoData != null)
		{
			CommonImageGridViewAdapter gridAdapter = new CommonImageGridViewAdapter(mContext, m_arrPhotoData, mImageViewType);
			mGridViewPhoto.setAdapter(gridAdapter);
			
			CommonImageViewPagerAdapter pagerAdapter = new CommonImageViewPagerAdapter(mContext, m_arrPhotoData, mImageViewType);
			mViewPagerPhoto.setAdapter(pagerAdapter);
		}
	}
	
	/**
	 * "Y" shows the grid/pager toggle. Any other value, including null, makes it INVISIBLE, which
	 * hides it but keeps its space in the layout.
	 */
	public void setPhotoListMoreBtn(String showBtn) {
		if("Y".equals(showBtn)) {
			mLinearLayoutListTypeLayout.setVisibility(View.VISIBLE);
		} else {
			mLinearLayoutListTypeLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Switches the visible layout, the toggle's icon and label, and the page label for the given
	 * mode. An unknown or null mode changes no layout and only reapplies the toggle visibility at
	 * the end.
	 */
	public void setPhotoListType(String type)
	{
		if (CommonConstants.MODE_VIEW_IMAGE_GRID.equals(type)) //그리드보기 설정 
		{
			mGridImageViewerLayout.setVisibility(View.VISIBLE);
			mViewPagerImageViewerLayout.setVisibility(View.GONE);
			mZoomInViewerImageViewerLayout.setVisibility(View.GONE);
			
			mLinearLayoutListTypeLayout.setVisibility(View.VISIBLE);
			mImageViewListTypeIcon.setImageResource(R.drawable.selector_detail_photo_zoom_ic);
			mTextViewListTypeText.setText(getResources().getString(R.string.zoomview));
			
			mTextViewPhotoPageNoText.setVisibility(View.GONE);
			mGridViewStatus = true;
		}
		else if (CommonConstants.MODE_VIEW_IMAGE_PAGER.equals(type)) //페이저보기 설정 
		{
			// Example: an Intent index of 4 gives m_nNowPage 5, the pager moves to item 4, and the
			// label reads "5/N".
			if(mImageViewIndex == -1)
			{
				m_nNowPage = 1;
			}
			else 
			{
				m_nNowPage = mImageViewIndex + 1;
			}
			
			mGridImageViewerLayout.setVisibility(View.GONE);
			mViewPagerImageViewerLayout.setVisibility(View.VISIBLE);
			mZoomInViewerImageViewerLayout.setVisibility(View.GONE);
			mViewPagerPhoto.setCurrentItem(m_nNowPage - 1);
			
			mLinearLayoutListTypeLayout.setVisibility(View.VISIBLE);
			mImageViewListTypeIcon.setImageResource(R.drawable.selector_detail_photo_list_ic);
			mTextViewListTypeText.setText(getResources().getString(R.string.listtypeview));
			mTextViewPhotoPageNoText.setVisibility(View.VISIBLE);
			// With no photos the label is hidden rather than showing "1/0".
			if(m_arrPhotoData == null || m_arrPhotoData.size() == 0)
			{
				mTextViewPhotoPageNoText.setVisibility(View.GONE);
			}
			else 
			{				
				String strPageNum = m_nNowPage + "/" + m_arrPhotoData.size();
				mTextViewPhotoPageNoText.setText(strPageNum);
			}
			
			mGridViewStatus = false;
		}else if (CommonConstants.MODE_VIEW_IMAGE_VIEW.equals(type)) //단일이미지 줌인보기 설정 
		{
			// Zoom mode shows only the first photo in the list.
			CommonPhotoDataSet photoData = null;
			if (m_arrPhotoData != null) {
				photoData = (CommonPhotoDataSet) m_arrPhotoData.get(0);
			}
			if (photoData != null && photoData.getImgUrl() != null) {
				// The attacher is created only after Picasso has put the bitmap into the view, so
				// pinch-zoom wraps the loaded image; on a load error no attacher is made and the
				// image cannot be zoomed.
				Picasso.with(this).load(photoData.getImgUrl()).into(mImageViewZoomInPhoto, new com.squareup.picasso.Callback() {
					@Override
					public void onSuccess() {
						mAttacher = new PhotoViewAttacher(mImageViewZoomInPhoto);
					}					
					@Override
					public void onError() {
						
					}
				});				
				
				// The layouts switch only when a URL exists; otherwise the previous mode's
				// visibility stays as it was.
				mGridImageViewerLayout.setVisibility(View.GONE);
				mViewPagerImageViewerLayout.setVisibility(View.GONE);
				mZoomInViewerImageViewerLayout.setVisibility(View.VISIBLE);
				
				mLinearLayoutListTypeLayout.setVisibility(View.GONE);
				mTextViewPhotoPageNoText.setVisibility(View.GONE);
			}			
		}
		
		// Runs after every branch, so the "more" extra finally decides whether the toggle is
		// visible, replacing the per-mode setting above, including the GONE set in zoom mode.
		setPhotoListMoreBtn(mImageViewMoreShowBtn);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_detail_photo_close :
			//액티비티 종료
			finish();	
			break;
		// The toggle flips between grid and pager based on mGridViewStatus. Zoom mode never
		// changes that flag, so a tap there goes by whatever value it last held.
		case R.id.ll_zoom_or_list_layout :
			//보기형식 변경
			if (mGridViewStatus) {
				setPhotoListType(CommonConstants.MODE_VIEW_IMAGE_PAGER);
			} else {
				setPhotoListType(CommonConstants.MODE_VIEW_IMAGE_GRID);
			}			
			break;
		}		
	
	}

	/**
	 * setPhotoListType first moves the pager to m_nNowPage - 1 from the Intent index, and the
	 * following setCurrentItem then moves it to the tapped grid position. The label is refreshed
	 * by onPageSelected when the page changes.
	 */
	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		if (mViewPagerPhoto == null) return;
		setPhotoListType(CommonConstants.MODE_VIEW_IMAGE_PAGER);
		mViewPagerPhoto.setCurrentItem(pos);				
	}
	
	/**
	 * Invoked for configuration changes the activity handles itself, and re-applies the same 3/6
	 * column rule as initView.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mGridViewPhoto == null) return;
		
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//세로
			mGridViewPhoto.setNumColumns(3);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//가로
			mGridViewPhoto.setNumColumns(6);
		}
		
	}

	@Override
	protected int getContentViewID() {
		return R.layout.common_image_viewer_layout;
	}

	
	
}

/*
 * Shows a carousel of genre entries. Construction inflates a pager, a row of page indicators and a
 * go-to-list button, then immediately requests page 1 with up to five entries. A successful
 * response is parsed into data sets, and makeHeaderView builds one GenreHeaderItemLayout page and
 * one indicator image for each non-null item. As pages change, onPageSelected marks only the
 * indicator at the new position as selected.
 */
package com.cj.android.mnet.genre.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.NoParentTouchViewPager;
import com.cj.android.mnet.discovery.fragment.adapter.CurationPlaylistPageAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.GenreRebirthDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

public class GenreRebirthHeaderLayout extends FrameLayout implements  ViewPager.OnPageChangeListener
 {
	private Context	      mContext      = null;
	private NoParentTouchViewPager	 mViewPager  	    = null;
	private LinearLayout  mLayoutIndicator  = null;	
	private FrameLayout mGotoListBtn;
	/**
	 * Holds indicators in the same order as the pages in viewList, so a pager position is also an
	 * indicator index.
	 */
	private ArrayList<ImageView>   mIndicatorViewList = null;
	
	ArrayList<View> viewList 	  = null;
	
	public GenreRebirthHeaderLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	public GenreRebirthHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public GenreRebirthHeaderLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	private void registerHandler(Context context) {

		mContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.genrerebirth_header_layout, this, true);
		
		mViewPager 	    = (NoParentTouchViewPager)findViewById(R.id.list_mnet_playlist2);
		mViewPager.setOnPageChangeListener(this);

		// Lets neighbouring pages draw into the pager's padding instead of being clipped at its
		// edge.
		mViewPager.setClipToPadding(false);
		
		mLayoutIndicator  = (LinearLayout)findViewById(R.id.layout_indicator2);	

		mGotoListBtn = (FrameLayout) findViewById(R.id.genre_rebirth_gotolist_btn);
		// The button opens the full list screen, whether or not the header data has loaded.
		mGotoListBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavigationUtils.goto_GenresReBirthActivity(mContext);
			}
		});
		
		// Every constructor sends the request, so each instance loads its own data as soon as it
		// is created.
		genre_Info_Request();
		
	}
	
	void genre_Info_Request()
	{
		String url = MnetApiSetEx.getInstance().getGenreReNewList();
		HashMap<String,String> params = new HashMap<>();
		// Asks for page 1 with at most five entries; the number of pages and indicators then
		// equals the parsed list size minus any null items.
		params.put("page_num", "1");
		params.put("page_size", "5");
		MnetSimpleRequestor mRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

		mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
				if(data == null) {
					return;
				}
				try {
					String resultCode = data.getApiResultCode();
					// Only the trimmed result code "S0000" leads to parsing. Any other code, or a
					// null list, leaves the header empty, and parser exceptions are logged.
					if(resultCode != null && resultCode.trim().equals("S0000")) {
						GenreRebirthDataParser mDataParser = new GenreRebirthDataParser();
						ArrayList<MSBaseDataSet> list = mDataParser.parseArrayData(data);
						if(list != null) {
							makeHeaderView(list);
						}
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		});
	}	
	
	 /**
	  * Builds one pager page and one indicator per item.
	  * @param list  genreRebirth data
	  */
	 private void makeHeaderView(ArrayList<MSBaseDataSet> list)
	 {
		 // Pages and indicators are added together, and only for non-null items, which keeps their
		 // indexes aligned: a list [a, null, b] gives two pages and two indicators, with b at
		 // position 1 in both.
		 if(list != null) {
			int size = list.size(); 
			viewList = new ArrayList<View>(size);
			mIndicatorViewList = new ArrayList<ImageView>(size);
			
			for(int i = 0; i < size; i++){
				MSBaseDataSet data = list.get(i);
				if(data != null) {
					GenreHeaderItemLayout newItemView = new GenreHeaderItemLayout(mContext);
					
					newItemView.setData(data);
					viewList.add(newItemView);

					ImageView indicator = new ImageView(mContext);
					indicator.setImageResource(R.drawable.selector_indicator_white_white);
					
					// The first indicator starts selected to match the pager's initial position 0;
					// each later one gets left padding to space it from the one before.
					if(!mIndicatorViewList.isEmpty()){
						indicator.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
					}else{
						indicator.setSelected(true);
					}
					
					mIndicatorViewList.add(indicator);
					mLayoutIndicator.addView(indicator);
				}
			}
			
			CurationPlaylistPageAdapter pagerAdpter = new CurationPlaylistPageAdapter(viewList);
			mViewPager.setAdapter(pagerAdpter);
		}
	 }
	 
	 @Override
	 public void onPageSelected(int position) {
		 // The list stays null until data arrives, so page events before then change nothing.
		 if(mIndicatorViewList != null){
			 int size = mIndicatorViewList.size();
			 for(int i = 0; i < size; i++){
				 mIndicatorViewList.get(i).setSelected(position == i); 
			 }	
		 } 
	 }
	 
	 /**
	  * Scroll progress and scroll-state changes are not used; only the settled page updates the
	  * indicators.
	  */
	 @Override
	 public void onPageScrolled(int arg0, float arg1, int arg2) {
	 }

	 @Override
	 public void onPageScrollStateChanged(int arg0) {

	 }
}

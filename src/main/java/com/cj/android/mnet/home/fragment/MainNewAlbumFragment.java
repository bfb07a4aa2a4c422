/*
 * Shows new albums inside a parent MainFragment, fetching page 1 of 20 from the main new album
 * URL. The parsed data set carries three album lists, all, foreign and Korean. The action bar's
 * total, global and Korea buttons point items at one of these lists and rebuild the adapter
 * without a new request. The adapter also shows two banners: those stored by update, or the
 * parent's banners 0 and 1. onAttach registers the fragment with the parent as an observer, and
 * the first request goes out from onActivityCreated.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.MainItemActionBar;
import com.cj.android.mnet.home.fragment.adapter.MainNewAlbumAdapter;
import com.cj.android.mnet.home.fragment.layout.MainListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MainNewAlbumDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.net.http.response.JsonResponse;
import com.fenretra.app.lib.parser.NewAlbumParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MainNewAlbumFragment extends BaseRequestFragment implements MainItemActionBar.ActionBarSelectionListener, MainItemActionBar.OnMainItemActionBarNewAlbumGlobalListener, MainItemActionBar.OnMainItemActionBarNewAlbumKoreaListener, MainItemActionBar.OnMainItemActionBarNewAlbumTotalListener ,ChildFragmentObserver, MainListViewFooter.FirstItemListener {

	private Context context;

	private ListView listView;

	private MainItemActionBar actionBar							= null;
	
	private MainListViewFooter footer = null;

	/**
	 * This fragment's child position under "newalbum". update treats 0 as not yet known and looks
	 * it up again.
	 */
	private int position = 0;
	
	String title = "";
	
	
	private ArrayList<ListItemData> items;

	/** 카테고리 리스트 어댑터 **/
	MainNewAlbumAdapter adapter;

	private MainNewAlbumDataSet albumDataSet;
	
	/**
	 * Set together by update from consecutive parent banners. While the first is null, refreshList
	 * falls back to the parent's banners 0 and 1.
	 */
	private ListItemData firstBannerDataSet;
	private ListItemData secondBannerDataSet;

	/**
	 * Records the chosen filter: "all", "global" or "kor". onMoreButtonClick only checks it for
	 * null and opens the same tab whichever filter is set.
	 */
	public String mSubType = "all";
	
	/**
	 * Both hooks are empty, so no loading indicator appears for this fragment.
	 */
	@Override
	protected void showLoading() {

	}

	@Override
	protected void hideLoading() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		requestData(false);
	}

	@Override
	public void onAttach(Activity activity) {
		this.context = activity;
		super.onAttach(activity);

		((MainFragment)getParentFragment()).registerObserver(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		position = ((MainFragment) getParentFragment()).getChildFragmentPosition("newalbum");
		title = getResources().getString(R.string.category_main_newalbum);

		View main = inflater.inflate(R.layout.main_newalbum_list_fragment, container, false);

		listView = (ListView)main.findViewById(R.id.scroll);
		listView.setSelector(new StateListDrawable());
		
		/* actionbar */
		actionBar = new MainItemActionBar(context);
		// The more, total, Korea and global callbacks are wired, and the unrelated controls are
		// hidden.
		actionBar.setOnMainItemActionBarMoreListener(this);
		actionBar.SetAllListen_IsVisible(false);
		actionBar.SetSelectAll_IsVisible(false);
		actionBar.SetSelectAllListen_IsVisible(false);
		actionBar.setSelectAdd_IsVisible(false);
		actionBar.SetPopBtn_IsVisible(false);
		actionBar.SetRecentBtn_IsVisible(false);
		actionBar.SetProgramMainBtn_IsVisible(false);
		actionBar.SetProgramBtn_IsVisible(false);
		actionBar.SetClipBtn_IsVisible(false);
		actionBar.SetMusicStyler_IsVisible(false);
		actionBar.setOnMainItemActionBarNewAlbumTotalListener(this);
		actionBar.setOnMainItemActionBarNewAlbumKoreaListener(this);
		actionBar.setOnMainItemActionBarNewAlbumGlobalListener(this);
		
		listView.addHeaderView(actionBar);
		
		footer = new MainListViewFooter(context);
		// The footer is created without a banner. Banners for this list go to the adapter in
		// refreshList.
		footer.setOnListViewFooterListener(this);
		
		return main;
	}

	
	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		super.onDataRequestCompleted(jsonResponse);

		// response
		MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(jsonResponse);

		if (DataChecker.checkData(context, dataSet, true)) {
			
			// The cast expects NewAlbumParser to return a MainNewAlbumDataSet or null. Any other
			// type throws ClassCastException.
			albumDataSet = (MainNewAlbumDataSet)new NewAlbumParser().parseData(dataSet);
			
			if(albumDataSet != null){
				
				// The first response adopts the "all" list object itself. Later responses clear
				// whatever list items points to and refill it with the "all" albums.
				if (items == null) {
					items = albumDataSet.getmMusicAlbumDataSet();
				} else {
					items.clear();
					items.addAll(albumDataSet.getmMusicAlbumDataSet());
				}
				refreshList();
			}		
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request as the views go away, because its completion reaches
		// listView and footer.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {

		HashMap<String, String> params = new HashMap<String, String>();

		// Always page 1 with 20 items and no sort or filter parameter. Filtering is done locally
		// from the three parsed lists.
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(20));
		
		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getMainNewAlbumUrl();
	}
	
	@Override
	public void onGoFirst() {
		listView.setSelection(0);
	}
	
	@Override
	public void onMoreButtonClick() {
		if(mSubType != null){
			// mSubType starts as "all" and each button sets a non-null value, so this opens the
			// new album tab whenever it is clicked.
			NavigationHelper.goto_NewMusicActivity(context , "new_album_tab");
		}
	}
	
	@Override
	public void onNewAlbumTotalButtonClick() {//전체 앨범
		// Requires albumDataSet from a completed response. items then refers to that data set's
		// list, and no request is made.
		mSubType = "all";
		items = albumDataSet.getmMusicAlbumDataSet();
		refreshList();
	}
	@Override
	public void onNewAlbumGlobalButtonClick() {//해외 앨범
		mSubType = "global";
		items = albumDataSet.getmMusicAlbumForDataSet();
		refreshList();
	}
	@Override
	public void onNewAlbumKoreaButtonClick() {//국내 앨범
		mSubType = "kor";
		items = albumDataSet.getmMusicAlbumKorDataSet();
		refreshList();
	}

	private void refreshList() {
		if (adapter != null) {
			adapter = null;
		}
		
		
		// Footer visibility depends on the size of the list currently selected.
		footer.show(items.size(), listView);
		adapter = new MainNewAlbumAdapter(context);
		adapter.setDataSetList(items);
		// Each rebuild uses the banners stored by update(), or banners 0 and 1 from the parent
		// if none were stored yet.
		if (firstBannerDataSet != null) {
			adapter.setBannerDataSet(firstBannerDataSet, secondBannerDataSet);
		} else {
			// With no banner stored yet, the parent's first two banners are used.
			adapter.setBannerDataSet(((MainFragment)getParentFragment()).getBannerDataSet( 0 ),
			        ((MainFragment)getParentFragment()).getBannerDataSet( 1 ));
		}
		listView.setAdapter(adapter);
	}
	
	@Override
	public void update(int position, int bannerPosition) {
		
		if (this.position == 0) {
			this.position = ((MainFragment)getParentFragment()).getChildFragmentPosition("newalbum");
		}
		
		if (this.position == position) {
			// Takes two consecutive banners: update(p, 3) on this page stores banners 3 and 4. The
			// second one may be null.
			firstBannerDataSet = ((MainFragment)getParentFragment()).getBannerDataSet( bannerPosition );
			secondBannerDataSet = ((MainFragment)getParentFragment()).getBannerDataSet( bannerPosition + 1 );
			
			if (firstBannerDataSet != null) {
				updateBanners();
			}
		}
	}
	
	/**
	 * 배너 업데이트
	 */
	private void updateBanners() {
	    // An update that arrives before the first response is not applied here. refreshList then
	    // uses the banners stored by update().
	    if (adapter == null || firstBannerDataSet == null) {
            return;
        }
	    
	    // Updates the current adapter in place instead of rebuilding the list.
	    adapter.setBannerDataSet(firstBannerDataSet, secondBannerDataSet);
	    
	    // new Handler() binds to the calling thread's Looper. The Runnable reads the adapter field
	    // when it runs 300 ms later, so if refreshList has replaced the adapter by then, the new
	    // adapter is the one notified.
	    new Handler().postDelayed( new Runnable() {
            
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 300 );
	}
	
}

/*
 * Shows an artist's photos as one tab inside a parallax list host. Once the host activity exists,
 * the fragment requests a URL built from the "artist_id" argument. The response is parsed into two
 * lists: photoList feeds the ItemListAdapter on the list view, and photoDataList is kept beside
 * it. The host activity must implement PlayerCallback and ArtistPhotoListener, and after each good
 * response it is handed the displayed list. A null, rejected or empty response falls back to a
 * list that holds only a header row. A receiver for "broad_action_album" is registered when the
 * views are built and removed in onDestroyView.
 */
package com.cj.android.mnet.detail.artist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.common.callback.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.ItemListAdapter;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.request.response.JsonResponse;
import com.fenretra.app.lib.parser.PhotoDataParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 아티스트 사진
 *
 */
public class DetailArtistPhotoFragment extends ParallaxListViewTabHolderFragment{

	View rootView = null;
	ListView photoListView = null;
	TextView noDataText = null;
	
	private ItemSelectOptionLayout optionLayout = null;
	private ItemListAdapter photoAdapter = null;
	private ArrayList<ListItemData> photoList = null;
	/**
	 * Holds the entries from parseArrayPhotoData, kept beside photoList; the adapter only ever
	 * shows photoList.
	 */
	ArrayList<ListItemData> photoDataList = null;
	private PlayerCallback parentListener = null;
	private ArtistPhotoListener artistPhotoListener = null;
	private String artistId = null;
	
	private ListViewFooter footer = null;
	Context context = null;
	/**
	 * Tab index taken from the "position" argument; it stays 0 when no arguments are given.
	 */
	private int position;
	
	/**
	 * Set by showEmptyList; nothing in this class clears it.
	 */
	boolean emptyState = false;
	/**
	 * When true, the next successful response throws away the lists and adapter built so far, so
	 * its data replaces the old rows instead of being added to them.
	 */
	boolean refreshing = false;

	@Override
	protected void onTabShown() {
	}

	@Override
	protected void onListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	protected void onTabHidden() {
		
	}

	@Override
	protected int getTabPosition() {
		return position;
	}

	@Override
	protected ListView getTabListView() {
		return photoListView;
	}

	/**
	 * Activity에서 파라메터 전달받기 위한 리스너
	 *
	 */
	public interface ArtistPhotoListener {
		public void updateArtistPhotoInfo(ArrayList<ListItemData> artistInfo);
	}

	/**
	 * Needs rootView and context already set; onAttach sets context and onCreateView inflates
	 * rootView before calling this.
	 */
	void initViews(LayoutInflater inflater) {
		// 옵션메뉴
		optionLayout = (ItemSelectOptionLayout) rootView.findViewById(R.id.layout_item_select_option);
		optionLayout.setVisibility(View.GONE);
		
		photoListView = (ListView) rootView.findViewById(R.id.list_photo);
		// The list is passed as parent with attachToRoot false, so the header gets the list's
		// layout params but is not attached twice; it is added before any setAdapter call, an
		// order older platform versions require.
		View header = inflater.inflate(R.layout.detail_artist_header_placeholder, photoListView, false);
		photoListView.addHeaderView(header);
		
		footer = new ListViewFooter(context);
		footer.setOnListViewFooterListener(new PhotoFooterListener(this));
		
		noDataText = (TextView) rootView.findViewById(R.id.tv_no_data_text);
		
		// Runs on every view creation; onDestroyView unregisters it, so registrations stay paired.
		registerAlbumReceiver();
	}

	private ItemListAdapter.ItemClickListener itemClickListener = new PhotoItemClickListener(this);
	
	/** 브로드캐스트 수신 **/
	void registerAlbumReceiver() {
		// unregisterAlbumReceiver sets the field to null, so when the view is rebuilt this check
		// creates a new receiver to register.
		if (albumReceiver == null) {
			albumReceiver = new AlbumBroadcastReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broad_action_album");
		context.registerReceiver(albumReceiver, intentFilter);
	}
	void unregisterAlbumReceiver() {
		if (albumReceiver != null) {
			context.unregisterReceiver(albumReceiver);
			albumReceiver = null;
		}
	}
	
	/**
	 * Because of this initializer, the first registration uses the instance created here.
	 */
	BroadcastReceiver albumReceiver = new AlbumBroadcastReceiver(this);
	
	void showEmptyList() {
		emptyState = true;

		// Drops any earlier adapter and lists, then builds a list with one header item, so the
		// list view still shows its header when there is no data.
		photoAdapter = null;
		photoList = null;
		photoList = new ArrayList<ListItemData>();
		photoDataList = new ArrayList<ListItemData>();
		
		// HEADER
		ArtistPhotoHeaderItem headerData = new ArtistPhotoHeaderItem(this);
		photoList.add(headerData);

		photoAdapter = new ItemListAdapter(this.context, photoList, true);
		// No click listener is set, so taps on the header-only list are not sent to
		// PhotoItemClickListener.
		photoAdapter.setClickListener(null);
		photoListView.setAdapter(photoAdapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent here, after onCreateView has built the list and footer that
		// onDataRequestCompleted writes to.
		requestData(false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context =  activity;
		// Both casts throw ClassCastException if the host activity does not implement
		// PlayerCallback and ArtistPhotoListener.
		parentListener = (PlayerCallback) activity;
		artistPhotoListener = (DetailArtistPhotoFragment.ArtistPhotoListener) activity; 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argument = getArguments();
		if(argument != null) {
			// artistId stays null when the key is missing; onGetDataRequestUrl passes it to the
			// URL builder.
			artistId = argument.getString("artist_id");
			position = argument.getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_artist_photo_fragment, container, false);
		initViews(inflater);
		return rootView;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		ArrayList<ListItemData> photoInfoList = null;
		
		if(jsonResponse != null) {
			MnetJsonDataSet dataset = DataSetFactory.createMnetJsonDataSet(jsonResponse);
			if(DataChecker.checkData(context , dataset , true)) {
				PhotoDataParser photoParser = new PhotoDataParser();
				// Two views of the same dataset: allPhotoList goes into photoDataList and infoList
				// into photoList, which drives the display.
				ArrayList<ListItemData> allPhotoList = photoParser.parseArrayPhotoData(dataset);
				ArrayList<ListItemData> infoList = photoParser.parseArrayData(dataset);
				
				if(refreshing) {
					photoList = null;
					photoDataList = null;
					photoAdapter = null;
				}
				photoInfoList = infoList;
				
				if(photoInfoList != null) {
					// The first response makes the parsed list itself the backing list; later ones
					// append to it. For example, 20 items and then 20 more gives 40, and
					// footer.show gets 40.
					if(photoList == null) { 
						photoList = photoInfoList; 
					} else { 
						photoList.addAll(photoInfoList); 
					}
					
					if(photoDataList == null) {
						photoDataList = allPhotoList;
					} else {
						photoDataList.addAll(allPhotoList);
					}
					
					if(photoList != null) {
						footer.show(photoList.size(), photoListView);
					}
					
					// The adapter is created when none exists. Later responses extend photoList
					// and notify the adapter instead of building a new one.
					if(photoAdapter == null) {
						photoAdapter = new ItemListAdapter(context, photoList);
						photoAdapter.setClickListener(itemClickListener);
						photoListView.setAdapter(photoAdapter);
					} else {
						// The adapter still holds the same photoList object that was just
						// extended, so a notify is enough.
						photoAdapter.notifyDataSetChanged();
					}
					
					if(artistPhotoListener != null) {
						// The listener gets the live list the adapter uses, not a copy.
						artistPhotoListener.updateArtistPhotoInfo(photoList);
					}
				} else {
					// Parsed info list is null, so the tab falls back to the header-only list.
					showEmptyList();
				}
			} else {
				showEmptyList();
			}
		} else {
			showEmptyList();
		}

	}

	@Override
	public void onDestroyView() {
		// The request is cancelled before the fields its completion handler uses are cleared, and
		// the receiver is removed to match initViews; the lists are dropped so the next view
		// starts empty.
		cancelDataRequest();
		unregisterAlbumReceiver();
		photoAdapter = null;
		photoList = null;
		photoDataList = null;
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Sends no query parameters; the artist id is carried in the URL.
		HashMap<String, String> param = new HashMap<String, String>();
		
		return param;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getArtisDetailPhototUrl(artistId);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}

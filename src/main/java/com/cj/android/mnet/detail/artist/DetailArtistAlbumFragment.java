/*
 * A tab fragment that lists an artist's albums inside a parallax list tab holder. onCreate reads
 * "artist_id" and "position" from the arguments, onCreateView builds the list, header and footer
 * and registers a broadcast receiver, and onActivityCreated starts the request.
 * onDataRequestCompleted parses albums, appends them to the current list unless refreshing is set,
 * and passes the result to the host activity. The host must implement both PlayerCallback and
 * AlbumInfoListener, because onAttach casts it to each.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.common.callback.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.AlbumListAdapter;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.http.request.JsonResponse;
import com.fenretra.app.lib.parser.AlbumDataParser;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailArtistAlbumFragment extends ParallaxListViewTabHolderFragment {

	View rootView;

	ListView listView = null;
	TextView noDataText = null;
	private ItemSelectOptionLayout optionLayout = null;
	private AlbumListAdapter albumAdapter = null;
	/**
	 * Grows across completed responses; it is replaced when refreshing is set or when the empty
	 * placeholder is shown.
	 */
	ArrayList<ListItemData> albums = null;
	private PlayerCallback albumListener = null;
	private AlbumInfoListener albumInfoListener = null;
	private String artistId = null;
	private ListViewFooter footer = null;
	Context context = null;
	/**
	 * Set once the single placeholder row has been shown instead of real albums.
	 */
	boolean emptyState = false;
	/**
	 * When true, the next completed response replaces albums and creates a new adapter instead of
	 * appending.
	 */
	boolean refreshing = false;

	/**
	 * Read from the arguments and returned through getPosition to the tab holder.
	 */
	private int position;

	AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);
	
	
	@Override
	protected void prepareTab() {
		
	}

	@Override
	protected void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	protected void onPageReady() {
		
	}

	@Override
	protected int getPosition() {
		return position;
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	/**
	 * 초기화<br/><br/>
	 *
	 * @param inflater
	 */
	void initViews(LayoutInflater inflater)
	{
		optionLayout = (ItemSelectOptionLayout) rootView.findViewById(R.id.layout_item_select_option);
		optionLayout.setVisibility(View.GONE);
		
		listView = (ListView) rootView.findViewById(R.id.list_chart);
		
		// Inflated with attachToRoot false so the ListView owns it. As a header it takes list
		// position 0, so item click positions include it.
		View v = inflater.inflate(R.layout.detail_artist_header_placeholder, listView, false);
		listView.addHeaderView(v);
		
		listView.setOnItemClickListener(itemClickListener);
		
		
		// Depends on context from onAttach, so initViews must run after the fragment is attached.
		footer = new ListViewFooter(context);
		footer.setOnListViewFooterListener(new AlbumFooterListener(this));
		noDataText = (TextView) rootView.findViewById(R.id.tv_no_data_text);
		
		
		// Registered on each view creation; onDestroyView unregisters it, so the two stay paired.
		registerRefreshReceiver();
	}
	

	void registerRefreshReceiver()
	{
		// unregisterRefreshReceiver nulls the field, so a recreated view needs a new receiver.
		if(refreshReceiver==null)
		{
			refreshReceiver = new AlbumRefreshReceiver(this);
		}
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("broad_action_album");
		context.registerReceiver(refreshReceiver, iFilter);
	}
	
	void unregisterRefreshReceiver()
	{
		if(refreshReceiver!=null)
		{
			// Nulling the field afterwards stops a second call from unregistering twice, which
			// Android rejects with IllegalArgumentException.
			context.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}
	
	BroadcastReceiver refreshReceiver = new AlbumRefreshReceiver(this);
	
	

	/**
	 * 빈 데이터일때 설정<br/><br/>
	 *
	 */
	void showEmptyAdapter()
	{
		// The list becomes a single EmptyAlbumItem row with its own adapter, and the old adapter
		// and data are dropped.
		emptyState = true;
		albumAdapter = null;
		albums = null;
		albums = new ArrayList<ListItemData>();
		EmptyAlbumItem albumData = new EmptyAlbumItem(this);
		albums.add(albumData);
				
		albumAdapter = new AlbumListAdapter(context, albums,true);
		listView.setAdapter(albumAdapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so listView and footer exist when the response arrives.
		requestData(false);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Both casts throw ClassCastException if the host activity lacks either interface.
		albumListener = (PlayerCallback) activity;
		albumInfoListener = (AlbumInfoListener) activity;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, artistId stays null and position stays 0.
		if(null != bundle) {
			artistId = bundle.getString("artist_id");
			position = bundle.getInt("position");
		}
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_artist_album_fragment,container,false);
		initViews(inflater);
		return rootView;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse jsonResponse) {
		ArrayList<ListItemData> list = null;
		if(jsonResponse!=null)
		{
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(jsonResponse);
			boolean checkData = DataChecker.checkData(context, dataSet, true);
			if(checkData)
			{
				AlbumDataParser chartParser = new AlbumDataParser();
				ArrayList<ListItemData> temp = chartParser.parseArrayData(dataSet);
				list = temp;
				// Dropping both lets the code below treat the response as a first page, creating a
				// new list and adapter.
				if(refreshing)
				{
					albums = null;
					albumAdapter = null;
				}
				if(list!=null)
				{
					// The first response becomes the list; later ones are appended. For example,
					// 20 albums and then 20 more gives 40, which footer.show receives.
					if(albums==null)
					{
						albums = list;
					}
					else
					{
						albums.addAll(list);
					}
					if(albums!=null)
					{
						footer.show(albums.size(), listView);
					}
					// An existing adapter is kept, since it was built on this same albums list.
					if(albumAdapter==null)
					{
						albumAdapter = new AlbumListAdapter(context, albums);
						listView.setAdapter(albumAdapter);
					}
					// The host gets the whole accumulated list, not just the latest page.
					if(albumInfoListener!=null)
					{
						albumInfoListener.updateArtistAlbumInfo(albums);
					}
				}
				else
				{
					// The parser returned null, so the placeholder row is shown.
					showEmptyAdapter();
				}
			}
			else
			{
				showEmptyAdapter();
			}
			
			
		}
		else
		{
			showEmptyAdapter();
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return new HashMap<String, String>();
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getArtistAlbumUrl(artistId);
	}


	@Override
	public void onDestroyView() {
		// The superclass release runs first, then the receiver is unregistered, before the
		// references are cleared.
		release();
		unregisterRefreshReceiver();
		albumAdapter = null;
		albums = null;
		super.onDestroyView();
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	public interface AlbumInfoListener
	{
		void updateArtistAlbumInfo(ArrayList<ListItemData> albums);
		
	}
	
	
}

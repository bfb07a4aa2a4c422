/*
 * Shows a paged, sortable list of a program's videos as one tab of a parallax tab holder, and
 * switches to a single placeholder row when a response carries no data. The host activity is cast
 * to PlayerCallback and VideoInfoListener in onAttach, arguments are read in onCreate, views, two
 * action bars, a footer and a broadcast receiver are wired in initViews, and the first page is
 * requested in onActivityCreated. onDataRequestCompleted parses each response and either replaces
 * or extends dataList, creates the shared adapter once and reports the total count. Scrolling to
 * the end, the footer, the sort dialog and the video broadcast all lead back to requestData,
 * steered by the shared fields pageNum, orderType, isRefresh and isEmptyMode.
 */
package com.cj.android.mnet.detail.menttv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.animation.view.AnimationUtil;
import com.cj.android.metis.dataset.ListItemData;
import com.cj.android.metis.log.Logger;
import com.cj.android.mnet.common.callback.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.SortOptionDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.network.http.response.JsonResponse;
import com.fenretra.app.lib.parser.VideoParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DetailMnetTVProgramFragment extends ParallaxListViewTabHolderFragment implements
		ItemActionBar.OnItemActionBarMoreListener, VideoListAdapter.VideoSelectListener {

	private  int headerResId;
	View contentView;
	private ItemActionBar actionBar = null;
	private ItemActionBar headerActionBar = null;
	private int position;
	ListView listView = null;
	private VideoListAdapter adapter = null;
	ArrayList<ListItemData> dataList = null;
	TextView noDataText = null;
	private ItemSelectOptionLayout selectOptionLayout = null;
	private PlayerCallback playerListener = null;
	private VideoInfoListener videoInfoListener = null;
	private LoadingDialog dialog = null;
	/**
	 * Implemented by the host activity; it receives totalCount after every response that passes
	 * DataChecker, even one with no rows.
	 */
	public interface VideoInfoListener{
    	public void updateVideoInfo(int totalCount);   	
	}
	
	private String from = null;
	private String programId = null;
	/**
	 * Both are 1-based: orderType 1 matches sort dialog index 0, and pageNum is sent as page_num
	 * and raised by one per scroll-triggered load.
	 */
	int orderType = 1;
	int pageNum = 1;
	/**
	 * These four are overwritten from the response's info object; pageSize starts at 100 for the
	 * first request and afterwards uses whatever the server returned.
	 */
	private int totalCount = 0;
	private int totalPages = 0;
	private int currentPage = 0;
	private int pageSize = 100;

	private ListViewFooter listViewFooter = null;

	Context context = null;
	/**
	 * True while the placeholder row is shown; it keeps the pinned action bar hidden and makes
	 * onItemSelect ignore taps.
	 */
	boolean isEmptyMode = false;
	/**
	 * Set when the next response must replace dataList instead of being appended to it; cleared
	 * once that response is handled.
	 */
	boolean isRefresh = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
    	// Both casts throw ClassCastException unless the activity implements PlayerCallback and
    	// VideoInfoListener.
    	playerListener = (PlayerCallback)activity;
		videoInfoListener = (VideoInfoListener)activity;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// "from" picks clip_gb and the adapter type, and header_holder_resource_id is the layout
		// inflated as the first list header.
		Bundle bundle = getArguments();
		if (bundle != null) {
			from = (String) bundle.getString("from");
			programId = (String) bundle.getString("program_id");
			position = bundle.getInt("position");
			headerResId = bundle.getInt("header_holder_resource_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.detail_album_video_list_fragment, container, false);
		// initViews reads everything from contentView, so the inflate above must come first.
		initViews(inflater);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is requested here, after onAttach has set context, which the parser and
		// DataChecker need.
		requestData(true);
	}

	@Override
	public void onDestroyView() {
		// Balances initViews: each onCreateView registers videoReceiver once, and it is
		// unregistered here before the view goes.
		cancelDataRequest();
		unregisterVideoReceiver();
		super.onDestroyView();
	}

	void initViews(LayoutInflater inflater) {
		selectOptionLayout = (ItemSelectOptionLayout) contentView.findViewById(R.id.layout_item_select_option);
		selectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.OptionMode.VIDEO);
		selectOptionLayout.setVisibility(View.GONE);
		
		actionBar = (ItemActionBar) contentView.findViewById(R.id.music_action_bar);
		actionBar.setVisibility(View.GONE);
		// Stays hidden until onReachTop makes it visible, and only while not in empty mode.
		actionBar.SetMoreBtn_IsVisible(true);

		actionBar.setOnItemActionBarLinstener(new ActionBarSelectListener());
		actionBar.setOnItemActionBarMoreListener(this);
		actionBar.changePlayBtnText(true);
		
		// Second action bar that scrolls with the list as a header view
		headerActionBar = new ItemActionBar(context);
		headerActionBar.SetMoreBtn_IsVisible(true);
		headerActionBar.setOnItemActionBarLinstener(new ActionBarSelectListener());
		headerActionBar.setOnItemActionBarMoreListener(this);
		headerActionBar.changePlayBtnText(true);

		listView = (ListView) contentView.findViewById(R.id.list_chart);		
		// The list is passed for layout params but not attached, because addHeaderView attaches
		// the view itself.
		View header = inflater.inflate(headerResId, listView, false);
		listView.addHeaderView(header);

		listViewFooter = new ListViewFooter(context);
		listViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void needMoreData() {
				// Repeats the request without changing pageNum.
				requestData(true);
			}

		});

		noDataText = (TextView) contentView.findViewById(R.id.tv_no_data_text);
		noDataText.setText(R.string.no_detail_video);

		registerVideoReceiver();
	}

	@Override
	protected int getTabPosition() {
		return position;
	}

	@Override
	protected void onTabSelected() {
	}

	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected void onTabUnselected() {
	}

	@Override
	protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Load the next page once the end of the list is reached
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

			if ((dataList != null) && (currentPage < totalPages)) {
				// Waiting until dataRequest is null stops a burst of scroll events from raising
				// pageNum twice while one page is still loading.
				if (dataRequest == null) {
					pageNum++;
					requestData(true);
				}
			}
		}
	}

	void unregisterVideoReceiver() {
		context.unregisterReceiver(videoReceiver);
	}

	@Override
	public void onLeaveTop(int visibleToolBarHeight) {
		// The pinned bar is hidden once the list leaves the top, leaving headerActionBar to scroll
		// with the rows.
		AnimationUtil.setTranslationY(actionBar, visibleToolBarHeight);
		actionBar.setVisibility(View.GONE);
	}

	@Override
	public void onReachTop(int visibleToolBarHeight) {
		AnimationUtil.setTranslationY(actionBar, visibleToolBarHeight);
		if (!isEmptyMode) {
			actionBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSelectAll(boolean isSelectAll) {
		updateSelectionState(isSelectAll);
	}

	@Override
	public void onItemSelect() {
		if (!isEmptyMode) {
			// For example, 3 selected of 3 rows puts both bars into the all-selected state, and 2
			// of 3 clears it.
			if (adapter.getSelectedCount() == adapter.getCount()) {
				updateSelectionState(true);
			} else {
				updateSelectionState(false);
			}
			if (playerListener != null) {
				// The player stays hidden while any row is selected.
				playerListener.onPlayerHide(adapter.getSelectedCount() == 0 ? false : true);
			}
			selectOptionLayout.setVisibility(adapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	private class ActionBarSelectListener implements ItemActionBar.OnItemActionBarListener {

		@Override
		public void onSelectAll() {
			updateSelectionState(true);
		}

		@Override
		public void onUnselectAll() {
			updateSelectionState(false);
		}
	}

	@Override
	public void onMoreButtonClick() {
		// Neither bar is visible in empty mode, so no sort dialog opens then.
		if (actionBar.getVisibility() == View.VISIBLE
				|| headerActionBar.getVisibility() == View.VISIBLE) {

			SortOptionDialog sortOptionDialog = new SortOptionDialog(context,
					R.array.hdlive_sort_option, orderType - 1,
					new SortOptionDialog.SortOptionListener() {

						@Override
						public void onSortoption(int orderType) {
							DetailMnetTVProgramFragment.this.orderType = orderType + 1;

							// With no rows loaded only the new orderType is kept; it is used by
							// the next request.
							if (dataList != null && dataList.size() > 0) {
								isRefresh = true;
								pageNum = 1;
								// With dataList null and isRefresh set, the response replaces the
								// list instead of adding the new page to the old rows.
								dataList = null;
								com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
								requestData(true);
							}
						}
					}
			);

			sortOptionDialog.show();
		}
	}
	
	/**
	 * Keeps the player, the option layout and both action bars in one shared selection state.
	 */
	private void updateSelectionState(boolean isSelectAll){
		if(isSelectAll){
			if (playerListener != null) {
				playerListener.onPlayerHide(true);
			}
			
			selectOptionLayout.setVisibility(View.VISIBLE);
			actionBar.setAllSelect(true);
			headerActionBar.setAllSelect(true);
		}else{
			if (playerListener != null) {
				playerListener.onPlayerHide(false);
			}
			
			selectOptionLayout.setVisibility(View.GONE);
			actionBar.setAllSelect(false);
			headerActionBar.setAllSelect(false);
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {

		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("program_id", programId);
		
		// from must be non-null here; onGetDataRequestUrl returns null when it is missing.
		// "program_id" sends clip_gb 1 and any other value sends 2.
		if (from.equals("program_id")) {
			parameters.put("clip_gb", "1");
		} else {
			parameters.put("clip_gb", "2");
		}

		parameters.put("order_type", String.valueOf(orderType));
		parameters.put("page_num", Integer.toString(pageNum));
		parameters.put("page_size", Integer.toString(pageSize));

		return parameters;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {

		if (from == null)
			return null;
		return ApiUrlProvider.getInstance().getProgramVideoUrl();

	}

	@Override
	public void onDataRequestCompleted(JsonResponse response) {


		ArrayList<ListItemData> tmpList = null;
		if (response != null) {
			MnetJsonDataSet ds = DataSetFactory.createMnetJsonDataSet(response);
			if (DataChecker.checkData(context, ds, true)) {

				JSONObject infoObject = ds.getinfoJsonObj();
				if (infoObject != null) {
					// optInt yields 0 for any key the info object lacks.
					totalCount = infoObject.optInt("totalCnt");
					totalPages = infoObject.optInt("totalPage");
					currentPage = infoObject.optInt("pageNum");
					pageSize = infoObject.optInt("pageSize");
				}

				// The parser is always given "program_id", whatever "from" holds.
				VideoParser parser = new VideoParser(context, "program_id");
				ArrayList<ListItemData> result = parser.parseArrayData(ds);

				
				tmpList = result;
				if (isRefresh) {
					dataList = null;
					isRefresh = false;
				}

				if (tmpList != null) {

					// Leaving empty mode drops the placeholder adapter and list so a real adapter
					// is built below, and shows the header bar again.
					if (isEmptyMode) {
						isEmptyMode = false;
						adapter = null;
						dataList = null;
						headerActionBar.setVisibility(View.VISIBLE);
					}

					Logger.d("@@@====Video Response==========>" + new String(response.getHttpResponseBody()));

					if (dataList == null) { 
						// A count of 1 means only the layout header exists, so headerActionBar is
						// added once; later refreshes see 2 and skip this.
						if (listView.getHeaderViewsCount() == 1) {
							listView.addHeaderView(headerActionBar);
						}
						dataList = tmpList;
					} else {
						dataList.addAll(tmpList);
					}

					Logger.d("########==================DATA SIZE========@@@@@@@===============>" + dataList.size());
					if (dataList != null) {
						listViewFooter.show(dataList.size(), listView);
					}
					
					// The adapter is built once and shared by both bars, the option layout and the
					// list; later pages only swap its data and notify it.
					if (adapter == null) {
						if (from.equals("program_id")) {
							adapter = new VideoListAdapter(context, this, VideoListAdapter.SourceType.PROGRAM);
						} else {
							adapter = new VideoListAdapter(context, this, VideoListAdapter.SourceType.CLIP);
						}

						adapter.setDataSetList(dataList);
						
						actionBar.setAdapter(adapter);
						headerActionBar.setAdapter(adapter);
						selectOptionLayout.setAdapter(adapter);
						listView.setAdapter(adapter);
					} else {
						adapter.setDataSetList(dataList);
						adapter.notifyDataSetChanged();
					}

				}
				
				   // Reported even when the parser returned null.
				   if(videoInfoListener != null)
			        	videoInfoListener.updateVideoInfo(totalCount);
				    
				   // An empty or missing list after a valid response falls back to the placeholder
				   // row.
				   if(dataList == null || dataList.size() == 0)
					   resetList();	
				   
			} else {
				
				resetList();


			}
		} else {
			
			resetList();
		}

		// Called only after the list state has been updated.
		super.onDataRequestCompleted(response);
	}
	
	@Override
	public int getVisibleCount(){		
		// Traced example: first position 0, last 10 and two headers give 10 - 0 - 2 = 8.
		return listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	}
	
	@Override
	public int getFirstVisiblePos(){
		// Converts to a data-row index; with two headers and the list at the top this gives -2.
		return listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	}
	
	public int getSelectCount() {
		
		// Returns 0 until an adapter and at least one row exist.
		if (adapter != null && dataList != null && dataList.size() > 0)
			return adapter.getSelectedCount();
		else
			return 0;
	}

	
	// Switches the list to empty mode with a single placeholder row
	void resetList(){
		
		if(actionBar !=null)
			actionBar.setVisibility(View.GONE);
		if(headerActionBar !=null)
			headerActionBar.setVisibility(View.GONE);
		
		
		isEmptyMode = true;
		
		adapter = null;
		// The placeholder adapter is handed only to the list, so the action bars and option layout
		// still hold the previous adapter.
		adapter = new VideoListAdapter(context, "program_id", true);
		dataList = null;
		dataList = new ArrayList();
		
		// An empty anonymous subclass serves as the single dummy row.
		ListItemData dummyModel = new ListItemData() {
		};
		dataList.add(dummyModel);
		
		adapter.setDataSetList(dataList);
		listView.setAdapter(adapter);
		
		// A white cache hint and transparent selector keep the placeholder row from showing a
		// press highlight.
		listView.setCacheColorHint(Color.WHITE);
		listView.setSelector(R.drawable.transparent_background);	
	}
	
	void registerVideoReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broad_action_video");
		context.registerReceiver(videoReceiver, intentFilter);	
	}
	
	BroadcastReceiver videoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On the "broad_action_video" broadcast, selection is cleared, the sort goes back to
			// order 1 and page 1, and the list is reloaded as a replacement.
			actionBar.setAllSelect(false);
			headerActionBar.setAllSelect(false);
			isRefresh = true;
			orderType = 1;
			pageNum = 1;
			DetailMnetTVProgramFragment.this.dataList = null;
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
			requestData(true);
		}
	};

}

/*
 * Shows one paged list of HD live items for a single tab mode and lets the user select items for
 * the action bar. onCreate derives the tab mode and order type from the arguments, onCreateView
 * wires the option layout, action bar, list and footer, and onActivityCreated sends the first
 * request. Each response is parsed by a music video or clip parser depending on the mode and
 * appended to dataList, which a single ContentAdapter shares with the list, the action bar and the
 * option layout. Scrolling to the end requests further pages, and selection changes are passed to
 * the activity's player callback.
 */
package com.cj.android.mnet.hdlive.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.callback.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.ContentAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.ClipDataParser;
import com.fenretra.app.lib.parser.MvDataParser;
import com.fenretra.app.lib.request.http.HttpRequestTask.JsonResponse;
import com.fenretra.app.lib.DataChecker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HDLiveFragment extends BaseRequestFragment implements
		AbsListView.OnScrollListener, ListViewFooter.FooterListener,
		ContentAdapter.ContentSelectListener {

	Context context;
	
	/**
	 * Upper bound on rows; onScroll stops paging once either the list or the data reaches it.
	 */
	private final int maxItemCount = 500;
	
	private ItemActionBar actionBar = null;

	/**
	 * Default mode, kept when the fragment has no arguments.
	 */
	private String tabMode = "MV";

	public final int PAGE_SIZE_DEFAULT = 50;
	public final static String HDLIVE_TAB_MODE_MUSICVIDEO = "MV";
	public final static String HDLIVE_TAB_MODE_CONCERT = "LC";
	public final static String HDLIVE_TAB_MODE_PROGRAM = "PRG";
	
	public final static int SORT_OPTION_NEWEST = 1;
	public final static int SORT_OPTION_POPULAR = 2;

	// 최신, 인기음악 구분 sort_mode
	private int sortOption = SORT_OPTION_POPULAR;

	private ListView listView = null;
	private ItemSelectOptionLayout selectOptionLayout = null;
	private ContentAdapter adapter = null;
	private ListViewFooter footer = null;
	private LoadingDialog loadingDialog = null;

	/**
	 * Sent as order_type. onCreate may lower it to 1.
	 */
	int orderType = 2;  // 1-최신순, 2-인기순
	private int pageNum = 1;
	private int totalCount = 0;
	private ArrayList<ListItemData> dataList = null;
	
	private PlayerCallback listener = null;

	/**
	 * Recomputed after each response as whether totalCnt exceeds the number of rows loaded so far.
	 */
	private boolean hasMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any mode other than "MV" forces order type 1. For "MV", only a sort of
		// SORT_OPTION_NEWEST gives 1; a missing sort reads as 0 and keeps 2. For example, "MV"
		// with sort 1 sends order_type 1, while "PRG" sends 1 whatever the sort.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			this.tabMode = bundle.getString("hdlive_tab_mode");
			if ( !HDLIVE_TAB_MODE_MUSICVIDEO.equals(tabMode) ) {
				orderType = 1;
			}
			
			sortOption = bundle.getInt("hdlive_tab_sort");
			if( orderType == 2 ) {
				if( sortOption == SORT_OPTION_NEWEST ) {
					orderType = sortOption;
				} else {
					orderType = 2;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.music_list_fragment, container,
				false);

		this.selectOptionLayout = (ItemSelectOptionLayout) view
				.findViewById(R.id.layout_item_select_option);
		this.selectOptionLayout.setVisibility(View.GONE);
		this.selectOptionLayout
				.setItemSelectOptionMode(ItemSelectOptionLayout.OptionMode.VIDEO);

		this.actionBar = (ItemActionBar) view
				.findViewById(R.id.music_action_bar);
		this.actionBar
				.setOnItemActionBarLinstener(new ActionBarSelectListener());
		this.actionBar.changePlayBtnText(true);
		this.actionBar
				.setOnItemActionBarMoreListener(new ActionBarMoreListener(this));

		this.listView = (ListView) view.findViewById(R.id.list_chart);
		this.listView.setOnScrollListener(this);
		// Places the list below the action bar. The cast requires the list's parent in the layout
		// to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.listView
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.music_action_bar);
		this.listView.setLayoutParams(layoutParams);
		
		this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Uses the context stored in onAttach, which runs before onCreateView.
		this.footer = new ListViewFooter(context);
		this.footer.setOnListViewFooterListener(this);
		return view;
	}

	/**
	 * Returns zero until the first response builds the adapter. The activity reads this value
	 * whenever a tab is selected.
	 */
	public int getSelectCount() {
		return (this.adapter != null) ? this.adapter.getSelectedCount() : 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first request uses pageNum 1; later pages come from onScroll.
		this.requestData(true);
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request before clearing the adapter and data, so the next view
		// starts again from page 1 with no rows.
		this.cancelDataRequest();
		this.resetList();
		this.dataList = null;
		super.onDestroyView();
	}

	/**
	 * Selection mode is switched off only when an adapter existed, but the page counter always
	 * returns to 1.
	 */
	final void resetList() {
		if (this.adapter != null) {
			this.adapter.clearData();
			this.adapter = null;
			this.setSelectMode(false);
		}
		this.pageNum = 1;
	}

	/**
	 * Turning selection on hides the player and shows the option layout, and turning it off does
	 * the reverse. The player is skipped while no activity has been attached.
	 */
	private void setSelectMode(boolean on) {
		if (on) {
			if(this.listener != null)
				this.listener.onPlayerHide(true);
			this.selectOptionLayout.setVisibility(View.VISIBLE);
			this.actionBar.setAllSelect(true);
		} else {
			if(this.listener != null)
				this.listener.onPlayerHide(false);
			this.selectOptionLayout.setVisibility(View.GONE);
			this.actionBar.setAllSelect(false);
		}
	}

	@Override
	protected void showLoading() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingDialog(this.context);
		}
		this.loadingDialog.show();
	}

	@Override
	protected void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
		// The field is cleared even after dismiss, so showLoading always builds a new dialog.
		this.loadingDialog = null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return ApiUrlProvider.getInstance().getHDLiveUrl();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// For example, the program tab on its second page sends gubun_type "PRG", page_num "2",
		// page_size "50" and order_type "1".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gubun_type", this.tabMode);
		params.put("page_num", String.valueOf(this.pageNum));
		params.put("page_size", String.valueOf(this.PAGE_SIZE_DEFAULT));
		params.put("order_type", String.valueOf(this.orderType));
		return params;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse response) {
		super.onDataRequestCompleted(response);
		if (response != null) {
			MnetJsonDataSet dataSet = DataSetFactory
					.createMnetJsonDataSet(response);
			// optInt gives 0 when totalCnt is missing, so such a response leaves hasMore false and
			// stops paging.
			if (DataChecker.checkData(this.context, dataSet, true)) {
				JSONObject object = dataSet.getinfoJsonObj();
				if (object != null) {
					this.totalCount = object.optInt("totalCnt");
				}

				if (this.tabMode.equals(HDLIVE_TAB_MODE_MUSICVIDEO)) {
					MvDataParser parser = new MvDataParser();
					ArrayList<ListItemData> dataSets = parser
							.parseArrayData(dataSet);
					// The first page becomes the list itself and later pages are appended, so the
					// adapter keeps receiving the same growing list.
					if (this.dataList == null) {
						this.dataList = dataSets;
					} else {
						this.dataList.addAll(dataSets);
					}

					// For example, a totalCnt of 120 with 100 rows loaded leaves hasMore true;
					// once 120 rows are loaded it turns false.
					this.hasMore = (this.totalCount > this.dataList.size());

					if (dataSets != null) {
						this.footer.show(this.dataList.size(), this.listView);

						// The adapter is created once per view and shared with the action bar and
						// option layout. Later pages only refresh it.
						if (this.adapter == null) {
							this.adapter = new ContentAdapter(this.context,
									this);
							this.adapter.setDataSetList(this.dataList);
							this.listView.setAdapter(this.adapter);
							this.actionBar.setAdapter(this.adapter);
							this.selectOptionLayout.setAdapter(this.adapter);
						} else {
							this.adapter.setDataSetList(this.dataList);
							this.adapter.notifyDataSetChanged();
						}
					}
				} else {
					// Program and concert tabs use the clip parser and a clip-type adapter. Apart
					// from that, this branch mirrors the music video branch.
					ClipDataParser parser = new ClipDataParser();
					ArrayList<ListItemData> dataSets = parser
							.parseArrayData(dataSet);
					if (this.dataList == null) {
						this.dataList = dataSets;
					} else {
						this.dataList.addAll(dataSets);
					}

					this.hasMore = (this.totalCount > this.dataList.size());

					if (dataSets != null) {
						this.footer.show(this.dataList.size(), this.listView);

						if (this.adapter == null) {
							this.adapter = new ContentAdapter(this.context,
									this, ContentAdapter.ContentType.CLIP);
							this.adapter.setDataSetList(this.dataList);
							this.listView.setAdapter(this.adapter);
							this.actionBar.setAdapter(this.adapter);
							this.selectOptionLayout.setAdapter(this.adapter);
						} else {
							this.adapter.setDataSetList(this.dataList);
							this.adapter.notifyDataSetChanged();
						}
					}

				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page only when all of these hold: the last row is visible, fewer than 500
		// rows are shown and loaded, requestTask is null, data exists, and the server reported
		// more. For example, with 50 rows loaded, a totalCnt of 120 and the list scrolled to the
		// bottom, pageNum goes from 1 to 2.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount < this.maxItemCount)
				&& (this.dataList != null)
				&& (this.dataList.size() < this.maxItemCount)
				&& (this.requestTask == null) && (this.dataList.size() > 0)
				&& (this.hasMore)) {
			this.pageNum++;
			this.requestData(true);
		}
	}

	@Override
	public int getFirstVisiblePos() {
		// Subtracts the header count so the position indexes data rows rather than list rows.
		return this.listView.getFirstVisiblePosition()
				- this.listView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		// The last visible position minus the first visible position, less the header rows.
		return this.listView.getLastVisiblePosition()
				- this.listView.getFirstVisiblePosition()
				- this.listView.getHeaderViewsCount();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		// The cast requires the hosting activity to implement PlayerCallback; otherwise it throws
		// a ClassCastException on attach.
		this.listener = (PlayerCallback)activity;
	}

	@Override
	public void onSelectAll(boolean isAllSelected) {
		this.setSelectMode(isAllSelected);
	}

	@Override
	public void onGoFirst() {
		this.listView.setSelection(0);
	}

	@Override
	public void onItemSelect() {
		// Selecting every row switches selection mode on, and anything less switches it off, which
		// also tells the player. The call below then sets the player again from whether any row is
		// selected, so a partial selection still hides it.
		if (this.adapter.getSelectedCount() == this.adapter.getCount()) {
			this.setSelectMode(true);
		} else {
			this.setSelectMode(false);
		}

		if(this.listener != null)
			this.listener.onPlayerHide((this.adapter.getSelectedCount() != 0));

		// Overrides setSelectMode: the option layout stays visible whenever at least one row is
		// selected.
		this.selectOptionLayout
				.setVisibility((this.adapter.getSelectedCount() == 0) ? View.GONE
						: View.VISIBLE);
	}

	/**
	 * Routes the action bar's select-all and unselect-all buttons into selection mode.
	 */
	private class ActionBarSelectListener implements ItemActionBar.OnItemActionBarListener {

		@Override
		public void onSelectAll() {
			HDLiveFragment.this.setSelectMode(true);
		}

		@Override
		public void onUnselectAll() {
			HDLiveFragment.this.setSelectMode(false);
		}
	}

}

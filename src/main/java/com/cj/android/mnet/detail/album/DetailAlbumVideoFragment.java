/*
 * Shows the videos tied to an album, song, artist, music video or clip as one tab of a parallax
 * detail screen, and loads pages from a URL chosen by the "from" argument. Each valid response's
 * info object updates the total count, total pages, current page and page size. onListScroll moves
 * pageNum forward and requests again when the list bottom is reached and more pages remain. Parsed
 * items are appended to videoItems behind one VideoListAdapter shared with the list, both action
 * bars and the select-option layout. Empty, invalid or missing responses swap in a one-item
 * placeholder list and set dataCleared until real items arrive.
 */
package com.cj.android.mnet.detail.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.cj.android.metis.data.ListItemData;
import com.cj.android.metis.log.Logger;
import com.cj.android.mnet.common.listener.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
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

public class DetailAlbumVideoFragment extends ParallaxListViewTabHolderFragment implements VideoListAdapter.VideoSelectListener {

	/**
	 * The host activity must implement this. It receives totalCnt after every valid response, even
	 * when no items were parsed.
	 */
	public interface VideoInfoListener {
		public void updateVideoInfo(int totalCount);
	}

	/**
	 * Routes the action bars' select-all toggles into setSelectMode; each bar gets its own
	 * instance.
	 */
	private class VideoSelectAllListener implements ItemActionBar.ActionBarSelectListener {
		@Override
		public void onSelectAll() {
			setSelectMode(true);
		}

		@Override
		public void onUnselectAll() {
			setSelectMode(false);
		}
	}

	// view
	private ItemActionBar topActionBar = null;
	private ItemActionBar bottomActionBar = null;
	ListView listView = null;
	private VideoListAdapter adapter = null;
	private ArrayList<ListItemData> videoItems = null;
	TextView emptyText = null;
	private ItemSelectOptionLayout selectOptionLayout = null;

	// variable Object
	private PlayerCallback playerCallback = null;
	private VideoInfoListener videoInfoListener = null;
	private LoadingDialog loadingDialog = null;
	private String fromType = null;
	private String sourceId = null;
	private int position;
	private int headerResId;

	// 페이지 관련된 변수들
	private int pageNum = 1;
	/**
	 * totalCount and totalPages are overwritten from "totalCnt" and "totalPage" on each valid
	 * response; a missing key reads as 0.
	 */
	private int totalCount = 0;
	private int totalPages = 0;
	/**
	 * Server-reported "pageNum"; paging continues only while it is below totalPages.
	 */
	private int currentPage = 0;
	/**
	 * Starts at 100 and is then replaced by the server's "pageSize", which later requests send
	 * back as page_size.
	 */
	private int pageSize = 100;
	private View headerView;

	View rootView;
	Context context = null;

	/**
	 * True while the placeholder list is shown; the next response with real items clears it.
	 */
	boolean dataCleared = false;
	boolean resetRequested = false;

	private ListViewFooter footer = null;

	/**
	 * Sets the select mode.
	 * 
	 * @param selectMode
	 *            the new select mode
	 */
	private void setSelectMode(boolean selectMode) {
		// Unlike the song tab there is no selectability check, so entering always hides the player
		// and shows the option layout.
		if (selectMode) {
			if (playerCallback != null) {
				playerCallback.onPlayerHide(true);
			}

			selectOptionLayout.setVisibility(View.VISIBLE);
			topActionBar.setAllSelect(true);
			bottomActionBar.setAllSelect(true);
		} else {
			if (playerCallback != null) {
				playerCallback.onPlayerHide(false);
			}

			selectOptionLayout.setVisibility(View.GONE);
			topActionBar.setAllSelect(false);
			bottomActionBar.setAllSelect(false);
		}
	}

	@Override
	protected void onEnterTab() {
	}

	@Override
	protected void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Paging needs loaded items, the exact list end, a server page below totalPages and a null
		// currentRequest.
		boolean listEnded = false;
		// An exact match is required; for example, first 88 with 12 visible of 100 total ends the
		// list.
		listEnded = firstVisibleItem + visibleItemCount == totalItemCount;
		
		/* 화면에 리스트가 채워져 있으면서 채워진 리스트의 아래일경우, 전체 페이지보다 현재페이지가 낮으면, 로딩중이 아니면 */
		if (videoItems != null && listEnded && currentPage < totalPages && currentRequest == null) {
			/* 프로그래스바를 만들어준다 */
			if(loadingDialog == null)
				loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			// pageNum moves forward before the request so the parameters carry the new page; a
			// failure does not roll it back.
			pageNum++;

			requestData(true);
		}
	}

	@Override
	protected void onExitTab() {
	}

	@Override
	protected int getTabPosition() {
		return position;
	}

	@Override
	protected ListView getScrollListView() {
		return listView;
	}

	/**
	 * Needs rootView inflated first. Neither bar shows the more button, and both call
	 * changePlayBtnText(true). The bottom bar becomes a list header only when the first page
	 * loads.
	 */
	void initViews(LayoutInflater inflater) {
		selectOptionLayout = (ItemSelectOptionLayout) rootView.findViewById(R.id.layout_item_select_option);
		selectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.OptionMode.VIDEO);
		selectOptionLayout.setVisibility(View.GONE);

		topActionBar = (ItemActionBar) rootView.findViewById(R.id.music_action_bar);
		topActionBar.setVisibility(View.GONE);
		topActionBar.SetMoreBtn_IsVisible(false);
		topActionBar.setOnItemActionBarLinstener(new VideoSelectAllListener());
		topActionBar.changePlayBtnText(true);

		bottomActionBar = new ItemActionBar(context);
		bottomActionBar.SetMoreBtn_IsVisible(false);
		bottomActionBar.setOnItemActionBarLinstener(new VideoSelectAllListener());
		bottomActionBar.changePlayBtnText(true);

		listView = (ListView) rootView.findViewById(R.id.list_chart);
		// Inflating with listView as the parent yields AbsListView.LayoutParams, which
		// setPlaceHolderViewHeight casts to.
		headerView = inflater.inflate(headerResId, listView, false);
		listView.addHeaderView(headerView);

		footer = new ListViewFooter(context);
		footer.setOnListViewFooterListener(new VideoFooterLoadListener(this));

		emptyText = (TextView) rootView.findViewById(R.id.tv_no_data_text);
		emptyText.setText(R.string.no_detail_video);
		// Paired with the unregister in onDestroyView, once per view lifetime.
		registerVideoReceiver();
	}

	BroadcastReceiver videoReceiver = new VideoReceiver(this);

	void registerVideoReceiver() {
		// The field is nulled on unregister, so a recreated view builds a new receiver.
		if (videoReceiver == null) {
			videoReceiver = new VideoReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broad_action_video");
		context.registerReceiver(videoReceiver, intentFilter);
	}

	@Override
	public int getFirstVisiblePos() {
		return listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	}

	/**
	 * Gets the select count.
	 * 
	 * @return the select count
	 */
	public int getSelectCount() {
		// Also returns 0 when no items are loaded, not only when there is no adapter.
		return (adapter != null && videoItems != null && videoItems.size() > 0) ? adapter.getSelectedCount() : 0;
	}

	@Override
	public int getVisibleCount() {
		return listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	}

	/**
	 * Unregister video receiver.
	 */
	void unregisterVideoReceiver() {
		// The null check, together with nulling the field, keeps a second call from unregistering
		// again.
		if (videoReceiver != null) {
			context.unregisterReceiver(videoReceiver);
			videoReceiver = null;
		}
	}

	/**
	 * Reset adapter.
	 */
	void resetAdapter() {
		// Hides both bars and shows a new adapter over a single VideoDataSetItem row. Unlike the
		// song tab, the page counters are left as they are.
		if (topActionBar != null) {
			topActionBar.setVisibility(View.GONE);
		}

		if (bottomActionBar != null) {
			bottomActionBar.setVisibility(View.GONE);
		}

		dataCleared = true;

		adapter = null;
		adapter = new VideoListAdapter(context, fromType, true);

		videoItems = null;
		videoItems = new ArrayList<ListItemData>();
		VideoDataSetItem dataSet = new VideoDataSetItem(this);
		videoItems.add(dataSet);

		adapter.setDataSetList(videoItems);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.WHITE);
		listView.setSelector(R.drawable.transparent_background);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First load, using pageNum 1.
		requestData(false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		context = activity;
		playerCallback = (PlayerCallback) activity;
		// The host activity must implement PlayerCallback and VideoInfoListener, or these casts
		// throw ClassCastException.
		videoInfoListener = (VideoInfoListener) activity;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			fromType = args.getString("from");
			// The id sits under a key equal to the from value, such as "clip_id".
			sourceId = args.getString(fromType);
			position = args.getInt("position");
			headerResId = args.getInt("header_holder_resource_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_album_video_list_fragment, container, false);
		initViews(inflater);
		return rootView;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse response) {
		// The dialog is dismissed first whatever the outcome.
		boolean success = true;

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;

		if (response != null) {
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(response);
			boolean resultValid = DataChecker.checkData(context, dataSet, true);

			if (resultValid) {
				/* 해더의 전체 개수 및 페이지 정보를 갱신한다, 데이타 파싱으로부터 정보를 얻어낸다. */
				JSONObject infoJson = dataSet.getinfoJsonObj();
				if (infoJson != null) {
					// Paging state is refreshed before parsing, so a reply with no items still
					// updates the totals sent to the listener.
					totalCount = infoJson.optInt("totalCnt");
					totalPages = infoJson.optInt("totalPage");
					currentPage = infoJson.optInt("pageNum");
					pageSize = infoJson.optInt("pageSize");
				}
				ArrayList<ListItemData> items = new VideoParser(context, fromType).parseArrayData(dataSet);

				if (resetRequested) {
					// A pending reset drops both lists, so resetAdapter runs below.
					videoItems = null;
					items = null;
				}

				if (items != null) {
					Logger.d("@@@====Video Response==========>" + new String(response.getHttpResponseBody()));
					// The first real items after a reset discard the placeholder list and adapter,
					// so a new adapter is built below and the bottom bar is shown again.
					if (dataCleared) {
						videoItems = null;
						adapter = null;
						dataCleared = false;
						bottomActionBar.setVisibility(View.VISIBLE);
					}
					/* 비어 있으면 다 채운다 */
					if (videoItems == null) {
						// The bottom bar is added as a header only while the placeholder header is
						// alone, so it is added once.
						if (listView.getHeaderViewsCount() == 1) {
							listView.addHeaderView(bottomActionBar);
						}

						videoItems = items;
					} else {
						/* 추가를 한다 */
						videoItems.addAll(items);
					}
					Logger.d("########==================DATA SIZE========@@@@@@@===============>" + videoItems.size());
					
					/* Show list view footer. */
					if (videoItems != null) {
						footer.show(videoItems.size(), listView);
					}

					/* 어댑터가 비어있는 상태(처음 로딩이 시작되는 시점) */
					if (adapter == null) {
						// The first adapter is shared with both bars and the option layout; later
						// pages only refresh its data.
						adapter = new VideoListAdapter(context, this);
						adapter.setDataSetList(videoItems);

						topActionBar.setAdapter(adapter);
						bottomActionBar.setAdapter(adapter);
						selectOptionLayout.setAdapter(adapter);

						listView.setAdapter(adapter);
					} else {
						adapter.setDataSetList(videoItems);
						adapter.notifyDataSetChanged();
					}
				}

				// Reported after every valid response, even when no items were added.
				if (videoInfoListener != null) {
					videoInfoListener.updateVideoInfo(totalCount);
				}

				if (videoItems == null || videoItems.size() == 0) {
					resetAdapter();
				}
			} else {
				// An invalid result also resets the list, with no page rollback.
				resetAdapter();
			}
		} else {
			success = false;
		}

		if (!success) {
			resetAdapter();
		}
		super.onDataRequestCompleted(response);
	}

	@Override
	public void onDestroyView() {
		releaseDataRequest();
		unregisterVideoReceiver();

		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();

		// clip_id requests add an empty clip_type_cd and a fixed order type "1".
		if (fromType.equals("clip_id")) {
			params.put("clip_type_cd", "");
			params.put("order_type", "1");
		}

		// Every type except mv_id sends the current pageNum and pageSize.
		if (!fromType.equals("mv_id")) {
			params.put("page_num", Integer.toString(pageNum));
			params.put("page_size", Integer.toString(pageSize));
		}

		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		// Null only when fromType is missing; a type not listed below leaves it empty.
		String url = null;
		
		if (fromType != null) {
			url = "";

			if (fromType.equals("album_id")) {
				url = ApiUrlProvider.getInstance().getMusicAlbumVideoUrl(sourceId);
			} else if (fromType.equals("song_id")) {
				url = ApiUrlProvider.getInstance().getMusicSongVideoUrl(sourceId);
			} else if (fromType.equals("artist_id")) {
				url = ApiUrlProvider.getInstance().getArtistVideoUrl(sourceId);
			} else if (fromType.equals("mv_id")) {
				url = ApiUrlProvider.getInstance().getMvVideoUrl(sourceId);
			} else if (fromType.equals("clip_id")) {
				url = ApiUrlProvider.getInstance().getClipVideoUrl(sourceId);
			}
		}

		return url;
	}

	@Override
	public void onItemSelect() {
		// Ignored while the placeholder is shown, since that adapter holds only the placeholder
		// row. Otherwise select mode follows whether every row is selected, and the player and
		// option layout follow the real count.
		if (!dataCleared) {
			if(adapter.getSelectedCount() == adapter.getCount()) {
				setSelectMode(true);
			}else{
				setSelectMode(false);
			}

			if (playerCallback != null) {
				playerCallback.onPlayerHide(adapter.getSelectedCount() == 0 ? false : true);
			}

			if (adapter.getSelectedCount() == 0) {
				selectOptionLayout.setVisibility(View.GONE);
			} else {
				selectOptionLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onLeaveTop(int pxHide) {
		com.nineoldandroids.view.ViewHelper.setTranslationY(topActionBar, pxHide);
		topActionBar.setVisibility(View.GONE);
	}

	@Override
	public void onReachTop(int pxShow) {
		com.nineoldandroids.view.ViewHelper.setTranslationY(topActionBar, pxShow);

		if (!dataCleared) {
			topActionBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSelectAll(boolean select) {
		setSelectMode(select);
	}

	/**
	 * Set height of header placeholder view.
	 * 
	 * @param pxHeight
	 */
	public void setPlaceHolderViewHeight(int pxHeight) {
		// The cast relies on initViews having inflated the header with the list as its parent.
		AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();
		layoutParams.height = pxHeight;
		headerView.setLayoutParams(layoutParams);
	}
}

/*
 * Shows the songs tied to an album, artist, song or music video as one tab of a parallax detail
 * screen, and loads them page by page. The "from" argument picks the request URL, the parameters
 * and the parser. Each completed response is parsed and appended to songSets, and one
 * SongListAdapter is shared by the list, both action bars and the select-option layout.
 * onListScroll asks for another page when the list end is reached during a scroll. pageIndex is
 * advanced when parameters are built and stepped back on failure or reset. An empty or failed
 * first load swaps in a one-item placeholder list through resetAdapter.
 */
package com.cj.android.mnet.detail.album;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.cj.android.mnet.common.widget.adapter.SongListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.SortOptionDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detail.artist.DetailArtistDomaincdHeaderLayout;
import com.cj.android.mnet.detail.song.DetailSongSimilarHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.auth.AdultChecker;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.network.http.response.JsonResponse;
import com.fenretra.app.lib.parser.AlbumSongParser;
import com.fenretra.app.lib.parser.RelationSongParser;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailAlbumSongFragment extends ParallaxListViewTabHolderFragment
implements ItemActionBar.ActionBarMoreListener, SongListAdapter.ItemSelectListener {

	/**
	 * The host activity must implement this, since onAttach casts to it. After each parsed page it
	 * receives the whole current list, with "0" passed as the count.
	 */
	public interface SongInfoListener {
		public void updateSongInfo(ArrayList<ListItemData> songsWrapper, String totalSongCount);
	}

	/**
	 * Routes the action bars' select-all and unselect-all toggles into setSelectMode; the top and
	 * bottom bars each get their own instance.
	 */
	private class SongSelectAllListener implements ItemActionBar.ActionBarSelectListener {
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
	ItemActionBar topActionBar = null;
	ItemActionBar bottomActionBar = null;
	DetailSongSimilarHeaderLayout similarHeader = null;
	ListView listView = null;
	TextView emptyText = null;
	private ItemSelectOptionLayout selectOptionLayout = null;

	// variable Object
	private SongListAdapter adapter = null;
	private DetailArtistDomaincdHeaderLayout domaincdHeader;
	ArrayList<ListItemData> songSets = null;
	private PlayerCallback playerCallback = null;
	private SongInfoListener songInfoListener = null;
	private String fromType = null;
	private String sourceId = null;
	private ListViewFooter footer = null;
	private LoadingDialog loadingDialog = null;
	/**
	 * Tab index read from the arguments and returned by getTabPosition.
	 */
	private int position;
	private int headerResId;
	/**
	 * Page count taken from the response's "totalPage"; onListScroll stops asking for pages once
	 * pageIndex reaches it.
	 */
	private int totalPages = 0;
	/**
	 * Number of pages requested so far; onGetDatRequestParameters increments it before each
	 * request, so the first request is for page 1.
	 */
	int pageIndex = 0;
	/**
	 * Set when a page load is triggered and cleared when any response arrives, so a scroll cannot
	 * start a second page request on top of one in progress.
	 */
	boolean loading = false;
	String orderType = "1";

	View rootView = null;
	Context context = null;

	/**
	 * Set by resetAdapter; while true, onReachTop keeps the top bar hidden.
	 */
	boolean dataCleared = false;
	/**
	 * When true, a completed response throws away both the shown songs and the newly parsed ones.
	 */
	boolean resetRequested = false;

	private View headerView = null;
	/**
	 * Last scroll state seen while the list was visible; paging requires it to be non-idle.
	 */
	int scrollState = SCROLL_STATE_IDLE;
	/**
	 * One-based sort choice; the sort dialog gets it minus one as its preselected index.
	 */
	int sortOption = 1;

	/**
	 * A song is blocked only when its adult flag is exactly "Y" and AdultChecker rejects the
	 * current context.
	 */
	private boolean isAccessible(MusicSongDataSet music) {
		boolean adultFlag = music.getAdultflg().equals("Y");
		return !adultFlag || AdultChecker.isAdult(context);
	}

	/**
	 * An andstgb of "0" always makes the song unselectable; any other value falls back to the
	 * adult check.
	 */
	private boolean isSelectable(MusicSongDataSet dataSet) {
		/* andstgb가 "0"이면 모바일로 들을 수 없음 */
		boolean isNotListeningable = dataSet.getAndstgb().equals("0");
		return isNotListeningable? false:isAccessible(dataSet);
	}

	/**
	 * Turning select mode on works only when at least one song passes isSelectable; otherwise both
	 * bars are forced back to unselected so the toggle cannot stay on. Entering hides the player
	 * and shows the option layout, and leaving reverses both.
	 */
	private void setSelectMode(boolean select) {
		if (select) {
			if (!hasSelectableSongs()) {
				topActionBar.setAllSelect(false);
				bottomActionBar.setAllSelect(false);
			} else {
				if (playerCallback != null) {
					playerCallback.onPlayerHide(true);
				}
				selectOptionLayout.setVisibility(View.VISIBLE);
				topActionBar.setAllSelect(true);
				bottomActionBar.setAllSelect(true);
			}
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
		boolean listEnded = false;

		// When every item already fits on screen (visible count equals total), no paging is
		// attempted.
		if (listView.getVisibility() == View.VISIBLE) {
			// 리스트가 채워져 있으면서
			if (visibleItemCount != totalItemCount) {
				// 현재 페이지의 마지막이면서 처음이 아닌경우
				listEnded = firstVisibleItem + visibleItemCount >= totalItemCount;
				/* 로딩중이 아닌경우, 리스트가 마지막임을 나타내는 값, 사용자/소프트 스크롤 상태일경우 진입 */
				boolean canLoading = !loading && listEnded && scrollState != SCROLL_STATE_IDLE;
				// Example: firstVisibleItem 90 with 12 visible of 102 total gives 102 >= 102, so
				// the end is reached. A load starts only if nothing is loading and the last scroll
				// state was touch or fling.
				if (canLoading) {
					/* 로딩중 처리 */
					loading = true;
					/* 다음 인덱스가 전체 페이지보다 작으면 로딩한다 */
					if(pageIndex < totalPages) {
						// Once pageIndex reaches totalPages, loading is left true and no request
						// is sent, so later scrolls no longer get past the check above.
						if(loadingDialog == null)
							loadingDialog = new LoadingDialog(context);
						loadingDialog.show();
						// The page number sent comes from onGetDatRequestParameters advancing
						// pageIndex.
						requestData(true);
					}
				}
			}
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
	 * Needs rootView already inflated and fromType set by onCreate, since a null fromType throws
	 * on equals. Only artist_id lists show the more (sort) button. The bottom bar is built in code
	 * and is added as a list header only when the first page arrives.
	 */
	void initViews(LayoutInflater inflater) {
		selectOptionLayout = (ItemSelectOptionLayout)rootView.findViewById(R.id.layout_item_select_option);
		selectOptionLayout.setVisibility(View.GONE);

		domaincdHeader = (DetailArtistDomaincdHeaderLayout) rootView.findViewById(R.id.domaincd_layout);
		domaincdHeader.setVisibility(View.GONE);
		similarHeader = (DetailSongSimilarHeaderLayout) rootView.findViewById(R.id.detail_song_similar);
		similarHeader.setVisibility(View.GONE);

		topActionBar = (ItemActionBar) rootView.findViewById(R.id.music_action_bar);
		topActionBar.setVisibility(View.GONE);

		/* artists_id에 대한 곡에 대해서만 더보기 버튼을 만듦 */
		if(fromType.equals("artist_id")) {	
			topActionBar.SetMoreBtn_IsVisible(true);
			topActionBar.setOnItemActionBarMoreListener(this);
		}else{
			topActionBar.SetMoreBtn_IsVisible(false);
		}
		topActionBar.setOnItemActionBarLinstener(new SongSelectAllListener());

		bottomActionBar = new ItemActionBar(context);
		/* artists_id에 대한 곡에 대해서만 더보기 버튼을 만듦 */
		if(fromType.equals("artist_id")) {
			bottomActionBar.SetMoreBtn_IsVisible(true);
			bottomActionBar.setOnItemActionBarMoreListener(this);
		}else{
			bottomActionBar.SetMoreBtn_IsVisible(false);
		}	
		bottomActionBar.setOnItemActionBarMoreListener(this);
		bottomActionBar.setOnItemActionBarLinstener(new SongSelectAllListener());

		listView = (ListView) rootView.findViewById(R.id.list_chart);
		// Inflating with listView as the parent gives the header AbsListView.LayoutParams, which
		// setPlaceHolderViewHeight relies on when it casts them.
		headerView = inflater.inflate(headerResId, listView, false);
		listView.addHeaderView(headerView);

		footer = new ListViewFooter(context);
		footer.setOnListViewFooterListener(new SongFooterLoadListener(this));
		emptyText = (TextView) rootView.findViewById(R.id.tv_no_data_text);
		emptyText.setText(R.string.no_detail_song);
		// song_id lists replace the default empty message with the relation-song one.
		if(fromType.equals("song_id")) {
			emptyText.setText(R.string.no_detail_relation_song);
		}

		// Registered on each view creation and unregistered in onDestroyView, so each registration
		// lasts one view lifetime.
		registerSongReceiver();
	}

	BroadcastReceiver songReceiver = new SongReceiver(this);

	void registerSongReceiver() {
		// unregisterSongReceiver nulls the field, so a recreated view builds a fresh receiver
		// here.
		if (songReceiver == null) {
			songReceiver = new SongReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broad_action_song");
		context.registerReceiver(songReceiver, intentFilter);
	}

	@Override
	public int getFirstVisiblePos() {
		// Subtracts header rows so the position indexes songs; for example, first visible 3 with 2
		// headers gives 1.
		return listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	}

	public int getSelectCount() {
		return adapter != null ? adapter.getSelectedCount() : 0;
	}

	@Override
	public int getVisibleCount() {
		// Example: last visible 12, first visible 2 and 2 headers gives 8.
		return listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
	}

	void unregisterSongReceiver() {
		context.unregisterReceiver(songReceiver);

		songReceiver = null;
	}

	/**
	 * Builds the song url.
	 * 
	 * @return the url
	 */
	String buildSongUrl() {
		// Chooses the endpoint for sourceId by fromType; any other type leaves the URL empty.
		String url = "";

		if (fromType.equals("album_id")) {
			url = ApiUrlProvider.getInstance().getMusicAlbumSongUrl(sourceId);
		} else if (fromType.equals("song_id")) {
			url = ApiUrlProvider.getInstance().getRelationSongUrl(sourceId);
		} else if (fromType.equals("artist_id")) {
			url = ApiUrlProvider.getInstance().getArtistSongUrl(sourceId);
		} else if (fromType.equals("mv_id")) {
			url = ApiUrlProvider.getInstance().getMvSongUrl(sourceId);
		}

		return url;
	}

	/**
	 * Steps back one page but never below zero, so the next parameter build asks for the same page
	 * again.
	 */
	void decrementPage() {
		pageIndex--;
		if (pageIndex < 0) {
			pageIndex = 0;
		}
	}

	/**
	 * Hides both bars, rolls the page back and sets dataCleared. It then shows a new adapter
	 * holding a single SongDataSetItem row. The action bars and option layout are not given this
	 * adapter.
	 */
	void resetAdapter() {
		if (topActionBar != null) {
			topActionBar.setVisibility(View.GONE);
		}

		if (bottomActionBar != null) {
			bottomActionBar.setVisibility(View.GONE);
		}

		decrementPage();
		dataCleared = true;

		adapter = null;
		adapter = new SongListAdapter(context, fromType, true);

		songSets = null;
		songSets = new ArrayList<ListItemData>();
		SongDataSetItem dataSet = new SongDataSetItem(this);
		songSets.add(dataSet);

		adapter.setDataSetList(songSets);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.WHITE);
		listView.setSelector(R.drawable.transparent_background);
	}

	/**
	 * Scans in order and stops at the first selectable entry; every element is cast to
	 * MusicSongDataSet.
	 */
	boolean hasSelectableSongs() {
		boolean selectable = false;

		for (int i = 0; i < songSets.size(); i++) {
			MusicSongDataSet dataSet = (MusicSongDataSet) songSets.get(i);
			if (isSelectable(dataSet)) {
				selectable = true;
				break;
			}
		}

		return selectable;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts the first load; the view and list already exist because onCreateView runs before
		// this callback.
		requestData(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		context = activity;
		// The host activity must implement both PlayerCallback and SongInfoListener, or these
		// casts throw ClassCastException.
		playerCallback = (PlayerCallback) activity;
		songInfoListener = (SongInfoListener) activity;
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
			// The id is stored under a key equal to the from value; for example, from "album_id"
			// reads the "album_id" argument.
			sourceId = args.getString(fromType);
			position = args.getInt("position");
			headerResId = args.getInt("header_holder_resource_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_album_song_list_fragment, container, false);

		initViews(inflater);
		return rootView;
	}

	@Override
	public void onDataRequestCompleted(JsonResponse response) {
		// loading and the dialog are cleared before anything else, so paging can resume whatever
		// the outcome.
		boolean success = true;
		loading = false;

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;

		if (response != null) {
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(response);
			boolean resultValid = DataChecker.checkData(context, dataSet, true);

			if (resultValid) {
				ArrayList<ListItemData> items = parseSongs(dataSet);

				if (resetRequested) {
					// A pending reset drops both lists, so the code below reaches resetAdapter.
					songSets = null;
					items = null;
				}

				if (items != null) {
					if (songSets == null) {
						// The bottom bar is added as a second header only for the first page and
						// only while the placeholder is the sole header, so it is never added
						// twice.
						if (listView.getHeaderViewsCount() == 1) {
							listView.addHeaderView(bottomActionBar);
						}

						songSets = items;
					} else {
						songSets.addAll(items);
					}

					// The first adapter is shared with both bars and the option layout; later
					// pages only replace its data and notify.
					if (adapter == null) {
						adapter = new SongListAdapter(context, DetailAlbumSongFragment.this);
						adapter.setDataSetList(songSets);
						adapter.isShowTitleInfo(true);

						topActionBar.setAdapter(adapter);
						bottomActionBar.setAdapter(adapter);
						selectOptionLayout.setAdapter(adapter);

						listView.setAdapter(adapter);
					} else {
						adapter.setDataSetList(songSets);
						adapter.notifyDataSetChanged();
					}
					/* 총 페이지 수를 설정한다 */
					try {
						// A missing totalPage reads as 0, which stops further paging in
						// onListScroll.
						totalPages = dataSet.getinfoJsonObj().optInt("totalPage", 0);

						if (songSets != null) {
							footer.show(songSets.size(), listView);
						}
					} catch (Exception e) {
						Logger.e(getClass().getName(), e);
					}
					
					if (songInfoListener != null) {
						songInfoListener.updateSongInfo(songSets, "0");
					}
				}

				if (songSets == null || songSets.size() == 0) {
					resetAdapter();
				}
			} else {
				success = false;
			}
		} else {
			success = false;
		}

		if (!success) {
			// If songs are already shown, a failure keeps them and rolls pageIndex back so the
			// same page is asked for next. For example, a failed page 3 drops pageIndex to 2, and
			// the next build raises it to 3 again. With nothing shown, the placeholder appears.
			if (songSets == null || songSets.size() == 0) {
				resetAdapter();
			} else {
				decrementPage();
			}
		}
		super.onDataRequestCompleted(response);

	}

	/**
	 * album_id and artist_id use AlbumSongParser, and song_id and mv_id use RelationSongParser.
	 * Other types return null, which the caller treats as no items.
	 */
	ArrayList<ListItemData> parseSongs(MnetJsonDataSet dataSet) {
		ArrayList<ListItemData> tempTracks = null;
		
		if (fromType.equals("album_id") || fromType.equals("artist_id")) { 
			tempTracks = new AlbumSongParser().parseArrayData(dataSet);
		} else if (fromType.equals("song_id") || fromType.equals("mv_id")) { 
			tempTracks = new RelationSongParser().parseArrayData(dataSet);
			
		}
		return tempTracks;
	}

	@Override
	public void onDestroyView() {
		releaseDataRequest();
		unregisterSongReceiver();
		super.onDestroyView();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Advanced on every build whatever the type, though only artist_id sends it (with a page
		// size of 100). album_id sends just the sort order, and song_id and mv_id send nothing.
		pageIndex++;

		HashMap<String, String> params = new HashMap<String, String>();

		if (fromType.equals("album_id")) {
			params.put("order_type", orderType);
		} else if(fromType.equals("artist_id")) {
			params.put("page_num", Integer.toString(pageIndex));
			params.put("page_size", "100");
			params.put("order_type", orderType);
		}

		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return fromType == null ? null : buildSongUrl();
	}

	@Override
	public void onItemSelect() {
		// Selecting every row turns select mode on, and anything less turns it off. The lines
		// below then set the player-hide state and option layout from the real count, so a partial
		// selection keeps the option layout visible.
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

	@Override
	public void onLeaveTop(int pxHide) {
		com.nineoldandroids.view.ViewHelper.setTranslationY(topActionBar, pxHide);
		topActionBar.setVisibility(View.GONE);
	}

	@Override
	public void onMoreButtonClick() {
		// The sort dialog opens only while one of the bars is visible; sortOption 1 preselects
		// index 0.
		if (topActionBar.getVisibility() == View.VISIBLE || bottomActionBar.getVisibility() == View.VISIBLE) {
			/* 정렬옵션을 만들어 준다 */
			SortOptionDialog dialog = new SortOptionDialog(context, R.array.hdlive_sort_option, 
					sortOption-1, new SortOptionListener(this));

			dialog.show();
		}
	}

	@Override
	public void onReachTop(int pxShow) {
		com.nineoldandroids.view.ViewHelper.setTranslationY(topActionBar, pxShow);

		// After resetAdapter has run, the top bar stays hidden even when the list is back at the
		// top.
		if (!dataCleared) {
			topActionBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			Logger.d("SCROLL_STATE_IDLE");
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			Logger.d("SCROLL_STATE_IDLE");
			break;
		case SCROLL_STATE_FLING:
			Logger.d("SCROLL_STATE_FLING");
			break;
		}

		if (listView.getVisibility() == View.VISIBLE) {
			// The state is stored only while the list is visible.
			this.scrollState = scrollState;
		}
	}

	@Override
	public void onSelectAll(boolean select) {
		setSelectMode(select);
	}

	public void setFirstItemSelect() {
		Handler handler = new Handler();
		// Runs FirstSongSelectTask after 150 ms on a Handler bound to the calling thread's looper.
		handler.postDelayed(new FirstSongSelectTask(this), 150L);
	}

	public void setPlaceHolderViewHeight(int pxHeight) {
		// The cast holds because initViews inflated the header with the list as its parent.
		AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();
		layoutParams.height = pxHeight;
		headerView.setLayoutParams(layoutParams);
	}
}

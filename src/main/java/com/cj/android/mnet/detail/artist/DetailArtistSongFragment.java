/*
 * Shows a paged, filterable list of songs for an artist inside a parallax tab, with multi-select
 * and a sort dialog. onCreate reads the arguments, onCreateView builds the views, and
 * onActivityCreated starts the first request. Each request takes its URL from buildUrl and its
 * next page number from onGetDatRequestParameters, and onDataRequestCompleted either appends the
 * parsed page or falls back to setupAdapter's placeholder list. The domain header and action bar
 * exist twice: a floating pair shown by onReachTop and onLeaveTop, and a pair added as list header
 * rows. updateList resets the page, adapter and list so the next response rebuilds everything.
 */
package com.cj.android.mnet.detail.artist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.animation.view.AnimationUtil;
import com.cj.android.metis.dataset.ListItemData;
import com.cj.android.metis.log.MetisLog;
import com.cj.android.mnet.common.listener.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.SongListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.SortOptionDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detail.song.DetailSongSimilarHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.auth.AdultChecker;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.net.http.response.JsonResponse;
import com.fenretra.app.lib.parser.AlbumSongParser;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailArtistSongFragment extends ParallaxListViewTabHolderFragment implements ItemActionBar.OnItemActionBarMoreListener, SongListAdapter.OnItemSelectListener, DetailArtistDomaincdHeaderLayout.OnDetailDomaincdHeaderListener {


	/**
	 * View
	 */
	View rootView = null;
	/**
	 * Set in onAttach; views, dialogs, the receiver registration and the adult check all depend on
	 * it, so it must be set before onCreateView.
	 */
	Context context = null;
	private LoadingDialog loadingDialog = null;

	/**
	 * True while the placeholder list is shown after a failed first load; onReachTop then keeps
	 * the floating headers hidden.
	 */
	boolean needsReload = false;
	/**
	 * When true, onDataRequestCompleted discards the parsed page and the current list and shows
	 * the placeholder instead.
	 */
	boolean clearOnNextLoad = false;

	/**
	 * Header
	 */
	private DetailArtistDomaincdHeaderLayout domaincdHeader;
	/**
	 * The floating domain header and action bar come from the layout, while listDomaincdHeader and
	 * secondActionBar below are built in code and added as list header rows.
	 */
	private DetailSongSimilarHeaderLayout similarHeader;
	private DetailArtistDomaincdHeaderLayout listDomaincdHeader;

	/**
	 * Layout inflated as the first list header, so a header count of 1 means the domain header and
	 * second action bar are not yet added.
	 */
	private int headerHolderResourceId;

	/**
	 * Footer
	 */
	private ListViewFooter footer = null;

	/**
	 * Fragment Parameter
	 */
	private String from = null;	// 사용할 API를 결정하는 값
	/**
	 * Read from the arguments under the key named by from, and appended to the artist URL in
	 * buildUrl.
	 */
	private String fromValue = null;
	private PlayerCallback playerCallback = null;

	private int position;

	private ItemActionBar actionBar = null;
	private ItemActionBar secondActionBar = null;
	/**
	 * Last scroll state seen while the list is visible; paging starts only when this is not idle.
	 */
	int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	private int totalPage = 0;
	/**
	 * Number of the last page requested: incremented per request, stepped back on failure, and
	 * zeroed on a domain change.
	 */
	int currentPage = 0;

	/**
	 * Blocks overlapping page requests and is cleared when a response arrives.
	 */
	boolean isLoadingMore = false;

	/**
	 * 하단 선택 레이아웃과 그 부속품들
	 */
	private ItemSelectOptionLayout selectOptionLayout = null;

	TextView emptyText = null;

	ListView listView = null;
	private SongListAdapter adapter = null;
	ArrayList<ListItemData> songList = null;

	/**
	 * Selects the URL suffix in buildUrl; the default 0 asks for released songs.
	 */
	private int domainCd = 0;
	/**
	 * Sent unchanged as the order_type request parameter.
	 */
	String orderType = "1";
	
	/**
	 * 이곳은 SongReceiver 가 있습니다
	 */
	BroadcastReceiver songReceiver = new ArtistSongReceiver(this);

	/**
	 * Turning select mode on needs at least one selectable song; otherwise both bars just drop
	 * their all-select state. Turning it on hides the player and shows the option layout; turning
	 * it off does the reverse.
	 */
	private void setSelectMode(boolean isSelectMode) {

		if(isSelectMode) {

			if(!hasSelectedSong()) {

				actionBar.setAllSelect(false);
				secondActionBar.setAllSelect(false);

				return;
			}

			if(playerCallback != null)
				playerCallback.onPlayerHide(true);

			selectOptionLayout.setVisibility(View.VISIBLE);

			actionBar.setAllSelect(true);
			secondActionBar.setAllSelect(true);

		} else {

			if(playerCallback != null)
				playerCallback.onPlayerHide(false);

			selectOptionLayout.setVisibility(View.GONE);

			actionBar.setAllSelect(false);
			secondActionBar.setAllSelect(false);

		}

	}

	/**
	 * A song is selectable only if its andstgb value is present and not "0" and it passes
	 * isAccessible.
	 */
	private boolean isSelectable(final MusicSongDataSet data) {

		if(data.getAndstgb() == null || data.getAndstgb().equals("0"))
			return false;

		return isAccessible(data);

	}

	/**
	 * Songs flagged "Y" for adult are blocked unless AdultChecker accepts the current user.
	 */
	private boolean isAccessible(final MusicSongDataSet data) {

		if(data.getAdultflg().equals("Y") && !AdultChecker.isAdult(context))
			return false;

		return true;

	}

	/**
	 * Both action bars get their own instance, so select-all from either bar goes through
	 * setSelectMode.
	 */
	private class SelectAllListener implements ItemActionBar.OnItemActionBarListener {


		@Override
		public void onSelectAll() {

			setSelectMode(true);

		}


		@Override
		public void onUnselectAll() {

			setSelectMode(false);

		}
		
	}

	@Override
	protected void onPrepareLoad() {

	}

	/**
	 * Needs from to be set, because it is compared without a null check to decide the more button
	 * and the empty-list text.
	 */
	void initViews(final LayoutInflater inflater) {
		
		// Initialize Header
		similarHeader = (DetailSongSimilarHeaderLayout)rootView.findViewById(R.id.detail_song_similar);
		similarHeader.setVisibility(View.GONE);

		domaincdHeader = (DetailArtistDomaincdHeaderLayout)rootView.findViewById(R.id.domaincd_layout);
		domaincdHeader.setOnDetailDomaincdHeaderListener(this);
		domaincdHeader.setVisibility(View.GONE);

		selectOptionLayout = (ItemSelectOptionLayout)rootView.findViewById(R.id.layout_item_select_option);
		selectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.DETAIL_ARTIST);
		selectOptionLayout.setVisibility(View.GONE);

		actionBar = (ItemActionBar)rootView.findViewById(R.id.music_action_bar);
		actionBar.setVisibility(View.GONE);
		
		// Only the artist_id source shows the more button, which opens the sort dialog.
		if(from.equals("artist_id")) {

			actionBar.SetMoreBtn_IsVisible(true);
			actionBar.setOnItemActionBarMoreListener(this);
		} else {

			actionBar.SetMoreBtn_IsVisible(false);

		}
		

		actionBar.setOnItemActionBarLinstener(new SelectAllListener());
		
		
		

		listDomaincdHeader = new DetailArtistDomaincdHeaderLayout(context);
		listDomaincdHeader.setOnDetailDomaincdHeaderListener(this);
		
		secondActionBar = new ItemActionBar(context);
		
		if(from.equals("artist_id")) {

			secondActionBar.SetMoreBtn_IsVisible(true);
			secondActionBar.setOnItemActionBarMoreListener(this);
		} else {

			secondActionBar.SetMoreBtn_IsVisible(false);

		}
		
		secondActionBar.setOnItemActionBarMoreListener(this);
		secondActionBar.setOnItemActionBarLinstener(new SelectAllListener());
		
		listView = (ListView)rootView.findViewById(R.id.list_chart);
		// Inflated with the list as parent but not attached; addHeaderView adds it as header row
		// 0.
		View headerHolder = inflater.inflate(headerHolderResourceId, listView, false);
		listView.addHeaderView(headerHolder);

		footer = new ListViewFooter(context);
		footer.setOnListViewFooterListener(new ArtistSongFooterListener(this));

		emptyText = (TextView)rootView.findViewById(R.id.tv_no_data_text);
		emptyText.setText(R.string.no_detail_song);

		// Song- and artist-based lists use the related-songs empty message instead of the default
		// one.
		if(from.equals("song_id") || from.equals("artist_id")) {

			emptyText.setText(R.string.no_detail_relation_song);

		}

		// The receiver listens for the "broad_action_song" action as long as the view exists.
		registerSongReceiver();

	}

	/**
	 * Requests the next page when the last row comes into view during a user scroll and pages
	 * remain.
	 */
	@Override
	protected void onListScroll(final AbsListView view , final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

		if( listView.getVisibility()!=View.VISIBLE )
			return;

		// If every row already fits on screen there is nothing to scroll toward, so no page is
		// fetched.
		if(visibleItemCount == totalItemCount)
			return;

		// Counts include header rows; e.g. first 15, visible 8, total 23 gives 23 >= 23, so the
		// end is reached.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		if( !isLoadingMore && loadMore && this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			isLoadingMore = true;

			// With currentPage 2 of totalPage 3 a request for page 3 goes out; at 3 of 3 nothing
			// is requested.
			if(currentPage < totalPage) {

				if(loadingDialog == null)
					loadingDialog = new LoadingDialog(context);

				loadingDialog.show();

				/**
				 * Data Request ---------------------------------------------
				 */

				requestData(true);

			}

		}
		
	}

	@Override
	protected void onStopLoad() {

	}

	@Override
	protected int getPosition() {

		return this.position;
	}

	@Override
	protected ListView getListView() {

		return listView;

	}

	/**
	 * Returns true as soon as one song is selectable; an empty list gives false.
	 */
	boolean hasSelectedSong() {

		for(int i=0;i < songList.size();i++) {

			if(isSelectable((MusicSongDataSet)songList.get(i)))
				return true;

		}

		return false;

	}
	
	/**
	 * Converts the list position to a song index by removing the header rows.
	 */
	@Override

	public int getFirstVisiblePos() {

		return listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();

	}




	public int getSelectCount() {

		if(adapter != null)
			return adapter.getSelectedCount();

		else
			return 0;

	}




	/**
	 * Last minus first visible position, less the header rows.
	 */
	@Override
	public int getVisibleCount() {

		return listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();

	}

	void registerSongReceiver() {

		// onDestroyView nulls the receiver, so a view created again registers a fresh instance.
		if(songReceiver == null)
			songReceiver = new ArtistSongReceiver(this);

		IntentFilter songFilter = new IntentFilter();
		songFilter.addAction("broad_action_song");

		context.registerReceiver(songReceiver, songFilter);

	}

	void unregisterSongReceiver() {

		context.unregisterReceiver(songReceiver);
		// Nulled so registerSongReceiver knows to build a new one.
		songReceiver = null;

	}

	/**
	 * Shows a single placeholder row after a failed or empty load. Once real songs are listed, a
	 * failure only undoes the page increment made for the request.
	 */
	void setupAdapter() {

		// Songs already shown are kept when a later page fails; only the page is stepped back.
		if(songList != null && !songList.isEmpty() && !(songList.get(0) instanceof ArtistSongEmptyItem)) {

			decrementPage();
			return;

		}

		if(actionBar!=null)
			actionBar.setVisibility(View.GONE);
		if(secondActionBar!=null)
			secondActionBar.setVisibility(View.GONE);

		// Undoes the increment from onGetDatRequestParameters, so the next request asks for the
		// same page again.
		decrementPage();
		needsReload = true;

		adapter = null;
		adapter = new SongListAdapter(context, from, true);

		// Header count 1 means only the header holder is present, so the domain header and second
		// action bar are added once.
		if(listView.getHeaderViewsCount() == 1){
			
			listView.addHeaderView(listDomaincdHeader);
			listView.addHeaderView(secondActionBar);
		}
		secondActionBar.setVisibility(View.GONE);
		listDomaincdHeader.setVisibility(View.VISIBLE);

		songList = null;
		songList = new ArrayList<ListItemData>();

		// Placeholder item shown when there is no data
		ListItemData dummyData = new ArtistSongEmptyItem(this);

		// The only row in the list; the check at the top of this method treats a list starting
		// with this type as still empty.
		songList.add(dummyData);

		adapter.setDataSetList(songList);

		actionBar.setAdapter(adapter);
		secondActionBar.setAdapter(adapter);
		selectOptionLayout.setAdapter(adapter);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(-1);
		listView.setSelector(R.drawable.transparent_background);

	}

	/**
	 * Floors at 0, so repeated failures never make the page negative.
	 */
	void decrementPage() {

		currentPage--;

		if(currentPage < 0)
			currentPage = 0;

	}

	void resetPage() {

		currentPage = 0;

	}

	/**
	 * For artist_id, domainCd 1, 2 and 3 add "/song/write", "/song/compose" and "/song/join", and
	 * any other value adds "/song/release"; e.g. domainCd 0 gives base + fromValue +
	 * "/song/release". Other sources give an empty string.
	 */
	String buildUrl() {

		return from.equals("artist_id") ?
				domainCd == 1 ? 
						ApiUrlProvider.getInstance().getDetailArtistSong() + fromValue + "/song/write" : 
				domainCd == 2 ? 
						ApiUrlProvider.getInstance().getDetailArtistSong() + fromValue + "/song/compose" :
				domainCd == 3 ? 
						ApiUrlProvider.getInstance().getDetailArtistSong() + fromValue + "/song/join" : 
						ApiUrlProvider.getInstance().getDetailArtistSong() + fromValue + "/song/release"
				: "";

	}


	/**
	 * Override Methods
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		
		// Starts loading page 1, because currentPage is 0 until onGetDatRequestParameters
		// increments it.
		requestData(true);
		
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		context = activity;

		// The host activity must implement PlayerCallback, or this cast throws ClassCastException.
		playerCallback = (PlayerCallback)activity;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if(bundle != null) {

			from = bundle.getString("from");	// from type : artist_id
			// The value is read under the key whose name is stored in from, e.g. from "artist_id"
			// reads the "artist_id" entry.
			fromValue = bundle.getString(from);
			position = bundle.getInt("position");
			headerHolderResourceId = bundle.getInt("header_holder_resource_id");

		}

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.detail_album_song_list_fragment, container,	false);
		initViews(inflater);

		return rootView;

	}

	/**
	 * Handles each finished request; a null response, failed data check or null parse result falls
	 * back to setupAdapter.
	 */
	@Override
	public void onDataRequestCompleted(JsonResponse response) {

		isLoadingMore = false;

		if(loadingDialog != null)
			loadingDialog.dismiss();

		// Dropped so the next page load creates a new dialog.
		loadingDialog = null;
		
		if(response == null) {

			setupAdapter();

			return;

		}
		
		MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(response);

		if(!DataChecker.checkData(context, dataSet, true)) {

			setupAdapter();

			return;

		}

		AlbumSongParser parser = new AlbumSongParser();
		ArrayList<ListItemData> list = parser.parseArrayData(dataSet);

		if(clearOnNextLoad) {

			songList = null;
			list = null;

		}

		if(list == null) {

			setupAdapter();
			return;

		}

		needsReload = false;

		// Updated from the response info on every successful page; it defaults to 0 when missing,
		// which stops further paging.
		totalPage = dataSet.getinfoJsonObj().optInt("totalPage", 0);

		/* Update Song List -------------------------------------*/

		if(songList == null) {

			// The first page after a reset adds the list header rows once and shows the second
			// action bar.
			if(listView.getHeaderViewsCount() == 1){
				listView.addHeaderView(listDomaincdHeader);
				listView.addHeaderView(secondActionBar);
			}
			secondActionBar.setVisibility(View.VISIBLE);
			listDomaincdHeader.setVisibility(View.VISIBLE);

			songList = null;
			songList = list;

		} else {

			// Later pages append to the existing list.
			songList.addAll(list);

		}

		// A new adapter is built after a reset or first load; otherwise the existing adapter is
		// refreshed in place.
		if(adapter == null) {

			adapter = new SongListAdapter(context, this);
			adapter.setDataSetList(songList);
			adapter.isShowTitleInfo(true);

			actionBar.setAdapter(adapter);
			secondActionBar.setAdapter(adapter);
			selectOptionLayout.setAdapter(adapter);
			listView.setAdapter(adapter);


		} else {

			adapter.setDataSetList(songList);
			adapter.notifyDataSetChanged();

		}

		// The footer is updated from the song count, and any exception it throws is logged instead
		// of passed on.
		try {

			if(songList != null)
				footer.show(songList.size(), listView);

		} catch (Exception e) {

			MetisLog.e(getClass().getName(), e);

		}

	}

	@Override
	public void onDestroyView() {

		// Unregisters the receiver that initViews registered, keeping the register and unregister
		// calls paired per view.
		cleanUp();
		unregisterSongReceiver();

		super.onDestroyView();

	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {

		// Each call moves to the next page; e.g. currentPage 0 sends page_num "1" with page_size
		// "20".
		currentPage++;

		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("order_type", orderType);
		parameters.put("page_num", Integer.toString(currentPage));
		parameters.put("page_size", "20");
		
		return parameters;

	}

	@Override
	public int onGetDataRequestMethod() {

		return 0;

	}

	@Override
	public String onGetDataRequestUrl() {

		// With no source argument there is no URL.
		return from == null ? null : buildUrl();

	}

	/**
	 * Select mode follows whether every row is selected. The player and option layout then follow
	 * whether any row is selected, overriding what setSelectMode set.
	 */
	@Override
	public void onItemSelect() {

		if(this.adapter.getSelectedCount() == this.adapter.getCount() )
			setSelectMode(true);

		else
			setSelectMode(false);

		if(playerCallback != null)
			playerCallback.onPlayerHide(adapter.getSelectedCount() == 0 ? false : true);

		selectOptionLayout.setVisibility(adapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);

	}

	/**
	 * Moves the floating domain header and action bar by ty and hides them once the list leaves
	 * the top.
	 */
	@Override
	public void onLeaveTop(int ty) {

		AnimationUtil.setTranslationY(domaincdHeader, ty);
		AnimationUtil.setTranslationY(actionBar, ty);
		
		actionBar.setVisibility(View.GONE);
		domaincdHeader.setVisibility(View.GONE);

	}

	@Override
	public void onMoreButtonClick() {

		// The dialog opens only when one of the action bars is showing; sortIndex is 1-based, so
		// it is reduced by one to mark the current option.
		if(actionBar.getVisibility() == View.VISIBLE || secondActionBar.getVisibility() == View.VISIBLE)
			new SortOptionDialog(context, R.array.hdlive_sort_option, sortIndex - 1, 
					new ArtistSongSortListener(this)).show();

	}

	/**
	 * Moves and shows the floating headers at the top of the list and syncs their domain, unless
	 * the placeholder is showing.
	 */
	@Override
	public void onReachTop(int ty) {

		AnimationUtil.setTranslationY(domaincdHeader, ty);
		AnimationUtil.setTranslationY(actionBar, ty);
		
		if(needsReload) return;

		actionBar.setVisibility(View.VISIBLE);
		domaincdHeader.setVisibility(View.VISIBLE);
		domaincdHeader.setDomainCd(domainCd);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch(scrollState){

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:	// 스크롤이 이동하지 않는 상태

			MetisLog.d("SCROLL_STATE_IDLE");

			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:	// 화면이 터치된 상태에서 스크롤이 되는 경우

			MetisLog.d("SCROLL_STATE_IDLE");

			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:	// 스크롤이 이동하는 상태

			MetisLog.d("SCROLL_STATE_FLING");

			break;

		default:

			break;

		}
		
		// Only recorded while the list is visible, so scrolls of a hidden list cannot trigger
		// paging.
		if(listView.getVisibility() == View.VISIBLE)
			this.scrollState = scrollState;

	}

	@Override
	public void onSelectAll(boolean isSelectAll) {

		setSelectMode(isSelectAll);

	}

	/**
	 * Current sort choice, 1-based.
	 */
	int sortIndex = 1;

	/**
	 * Switches the domain filter and reloads from page 1.
	 */
	@Override
	public void updateList(int type) {

		domainCd = type;
		resetPage();

		// Both are dropped so onDataRequestCompleted treats the next response as a first page and
		// builds a new adapter.
		adapter = null;
		songList = null;

		listDomaincdHeader.setDomainCd(domainCd);
		domaincdHeader.setDomainCd(domainCd);

		setSelectMode(false);

		requestData(false);

	}
	
}

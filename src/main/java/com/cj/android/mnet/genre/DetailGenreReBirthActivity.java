/*
 * Shows one genre rebirth detail screen. The activity reads the rebirth id from its launch extras
 * and requests the detail by appending that id to the genre detail URL. Each successful reply
 * appends the parsed songs to mDataList and rebuilds the song list. A parallax info header and an
 * in-list copy of the action bar are added to the list once. A second, floating action bar appears
 * once the info header scrolls away, and both bars and the option layout share the current
 * adapter. Tapping a thumbnail builds a playlist from the playable songs, and leaving sends a like
 * update when one was flagged.
 */
package com.cj.android.mnet.genre;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.genre.layout.GenreReBirthItemLayout;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own request callback, scroll listener, footer listener, adapter listener and like
 * listener, so every event on this screen lands on this one instance.
 */
public class DetailGenreReBirthActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener,
		AbsListView.OnScrollListener, ListViewFooter.OnListViewFooterListener, MSDataCallback, MusicListAdapter.OnMusicListAdapterListener,
		GenreReBirthItemLayout.OnLikeListener, MusicListAdapter.OnTouchThumbnailListener
{
	private CommonTopTitleLayout			mCommonTopTitleLayout = null;
	private ParallaxListView				mListView				= null;
	/**
	 * Songs from every successful reply, appended in order. Adapter row indexes point into it, and
	 * playAlbumSongs casts each entry to MusicSongDataSet.
	 */
	private ArrayList<MSBaseDataSet>		mDataList				= null;
	private MusicListAdapter				mAdapter					= null;
	private ListViewFooter					mListViewFooter			= null;
	/**
	 * Floating action bar from the layout. onScroll shows it only when the info header is off
	 * screen; mMusicActionBarHeader below is the copy inside the list, and selectAll keeps the
	 * all-select state of both equal.
	 */
	private ItemActionBar					mMusicActionBar			= null;
	
	private ItemActionBar					mMusicActionBarHeader	= null;
	private ItemSelectOptionLayout			mItemSelectOptionLayout	= null;
	
	private GenreReBirthItemLayout			mGenreReBirthItemLayout	= null;
	
	/** 요청 객체 */
	private MnetRequestor 				mRequestor;
	
	/** Loading Dialog */
    private LoadingDialog				mLoadingDialog;
    
    /**
     * Rebirth id from the "rebirth_id" extra. It stays 0 when there are no extras, and
     * Bundle.getInt also gives 0 when the key is absent. It serves both as the URL suffix and as
     * the content id given to the bars and the adapter.
     */
    private int mRebirth;
    
    /**
     * Latest successful reply; only the first one reaches the info header, because updateView
     * builds that header a single time.
     */
    private MnetJsonDataSet					mnetJsonDataSet			= null;
    
    private OnBottomPlayerViewControlListener	mListener			= null;
    /**
     * Set through setIsLikeActivity; while true, leaving the screen by back or the left button
     * sends the like-update broadcast.
     */
    boolean m_bLike_Active = false;
    
    /** 선택곡 재생/담기 처리를 위한 name **/
	private String tempTitle = "";
    
    @Override
    protected int getContentViewID()
    {
        return R.layout.detail_genres_rebirth_activity;
    }
    
    @Override
    protected void initView()
    {
    	Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			mRebirth = extras.getInt("rebirth_id");
		}
		
		// The activity itself receives the player hide requests issued in onItemSelect.
		mListener				= this;
		mCommonTopTitleLayout	= (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.genre_music);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		mListView = (ParallaxListView) findViewById(R.id.list_genre);
		mListView.setOnScrollListener(this);
		mListViewFooter = new ListViewFooter(this);
		mListViewFooter.setOnListViewFooterListener(this);
		
		mItemSelectOptionLayout = (ItemSelectOptionLayout) findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		mMusicActionBar = (ItemActionBar) findViewById(R.id.music_action_bar);
		// Each bar gets its own listener instance, but both forward to selectAll, so select-all on
		// either bar updates both.
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBar.setVisibility(View.GONE);
		mMusicActionBar.SetMoreBtn_IsVisible(false);
		mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH);
		// mRebirth must already be read from the extras at this point, since the bars keep this
		// content id.
		mMusicActionBar.setFragmentContentId(mRebirth);
		
		mMusicActionBarHeader = new ItemActionBar(getApplicationContext());
		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBarHeader.SetMoreBtn_IsVisible(false);
		mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH);
		mMusicActionBarHeader.setFragmentContentId(mRebirth);
		
		// The request starts last, after every view that onDataRequestCompleted touches has been
		// set up.
		RequestDetailGenreReBirthMain();
    }
    
    /** 장르 상세 정보 조회 함수 */
	void RequestDetailGenreReBirthMain()
	{	
		// The loading dialog is created once and reused for later requests.
		if (mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(this);
		
		// Any request still running is cancelled before a new requestor starts. This activity is
		// passed as the data callback, so it supplies the URL, method, parameters and headers
		// through the methods below.
		if (mRequestor != null)
			mRequestor.cancelRequest();
		mRequestor = null;
		mRequestor = new MnetRequestor();
		mRequestor.request(this, this, mLoadingDialog);
	}
    
    /**
     * Runs when a row's selection changes. When every row is selected both bars show all-selected,
     * otherwise both are cleared; with an empty adapter 0 equals 0, so the all-selected branch
     * runs. selectAll(false) also shows the player and hides the option layout, so the two steps
     * after it must run last to hide the player and show the options when some but not all rows
     * are selected.
     */
    @Override	public void onItemSelect()
	{
		/** 전체 선택시 헤더도 체크 상태 적용 **/
		if(mAdapter.getSelectedCount()==mAdapter.getCount())
			selectAll(true);
		else
			selectAll(false);
		
		if (mListener != null)
			mListener.onPlayerHide((mAdapter.getSelectedCount() == 0) ? false : true);
		
		mItemSelectOptionLayout.setVisibility((mAdapter.getSelectedCount() == 0) ? View.GONE : View.VISIBLE);
	}

	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener
	{
		@Override	public void onUnselectAll(){	selectAll(false);	}
		@Override	public void onSelectAll(){		selectAll(true);	}
	}
    
	@Override
	public int getFirstVisiblePos()
	{
		// Turns the list's first visible position into a data index by dropping the header rows;
		// with two headers and position 5 it returns 3.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount()
	{
		// Last visible minus first visible minus the header count; for example last 10, first 3
		// and two headers give 5.
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}
	
	@Override	public void onSelectAll(boolean bSelect)
	{
		selectAll(bSelect);
	}
	
	@Override	public void setIsLikeActivity(boolean bLike)
	{
		m_bLike_Active = bLike;
	}
	
	/** 리스트 전체 Selection **/
	private void selectAll(boolean bSelect)
	{
		if (bSelect)
		{
			// Selecting all is logged with the rebirth id appended to the label, for example the
			// label plus "_12" for rebirth 12.
			GoogleAnalyticsTracker.getInstance().sendEvent(getApplicationContext(), 
					GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, 
						getString(R.string.category_ma_genrerebirth),
							getString(R.string.action_ma_genrerebirth_toolbar), 
								getString(R.string.label_selected_all)+"_"+mRebirth);
			
			// Both branches update the player, the option layout and both action bars together, so
			// the floating bar and the in-list bar never disagree.
			onPlayerHide(true);
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);
		}
		else
		{
			onPlayerHide(false);
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}
    
    @Override
    protected String getAnalyricsScreenName()
    {
        return getResources().getString(R.string.screen_newgenre_newborn_page);
    }

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
		
		// If the check fails nothing on screen changes and the list keeps what it showed.
		if (ResponseDataCheck.checkData(this, jsonDataSet, true))
		{
			// Genre List Parsing
			MusicSongDataParser musicSongDataParser = new MusicSongDataParser();
			ArrayList<MSBaseDataSet> list = null;
			// Songs are parsed before the info block is read; a null list leaves mDataList as it
			// was, but the view is still rebuilt.
			list = musicSongDataParser.parseArrayData(jsonDataSet);
			
			if (jsonDataSet.getinfoJsonObj() != null)
			{
				try
				{
					// The title becomes "[GENRE_NM] TITLE", e.g. "[Rock] Hits". If GENRE_NM is
					// missing the exception skips both lines and the previous title stays; if only
					// TITLE is missing the title ends as "[Rock] ".
					tempTitle = "["+jsonDataSet.getinfoJsonObj().getString("GENRE_NM")+"] ";
					tempTitle += jsonDataSet.getinfoJsonObj().getString("TITLE");
				}
				catch (Exception e)
				{
					MSMetisLog.e(getClass().getName(), e);
				}
				// The text goes through Html.fromHtml, so markup or entities in the names render
				// instead of showing as raw text. tempTitle is kept for use as the playlist title.
				mCommonTopTitleLayout.setTitle(Html.fromHtml(tempTitle));
			}
			
			if (list != null)
			{
				// The first list is adopted as is and later ones are appended, so mDataList grows
				// with each reply.
				if (mDataList == null)
					mDataList = list;
				else
					mDataList.addAll(list);
			}
			
			mnetJsonDataSet = jsonDataSet;
			
			updateView();
		}
	}
	
	private void updateView()
	{
		// The info header and the in-list action bar are added only on the first call. Later
		// replies rebuild the adapter but leave the header showing the first reply's data.
		if(mGenreReBirthItemLayout==null)
		{
			mGenreReBirthItemLayout = new GenreReBirthItemLayout(this, this);
			mGenreReBirthItemLayout.setGenreReBirthDataSet(mnetJsonDataSet);
			mListView.addParallaxedHeaderView(mGenreReBirthItemLayout);
			
			mListView.addHeaderView(mMusicActionBarHeader);
		}
		
		if (mAdapter != null){ mAdapter = null;	}
		// A new adapter is built on each call and handed to the option layout, both bars and the
		// list, so all four share one selection state.
		mAdapter = new MusicListAdapter(this, this);	
		// Thumbnail taps start playback only in the list-change play mode.
		if (ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE)
			mAdapter.setOnTouchThumbnailListener(this);
		mAdapter.setDataSetList(mDataList);
		mItemSelectOptionLayout.setAdapter(mAdapter);
		mMusicActionBar.setAdapter(mAdapter);
		mMusicActionBarHeader.setAdapter(mAdapter);
		mListView.setAdapter(mAdapter);
		
		// The footer is shown only once there is data, and its count is the full accumulated size.
		if(mDataList!=null)
			mListViewFooter.show(mDataList.size(), mListView);
		
		mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH);
		mAdapter.setFragmentContentId(mRebirth);
		mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_GENRE_REBIRTH);
		
		// In list-change mode a receiver for widget update broadcasts is registered, which
		// refreshes the adapter rows; onDestroy unregisters it under the same mode check.
		if (ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE)
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			registerReceiver(broadcastReceiver, filter);
		}
	}
	
	@Override
	public void onDataCancelRequest()
	{
		
	}
	
	@Override
	public String onGetDataRequestUrl()
	{
		// The detail URL is the base path with the id appended, for example id 12 gives base plus
		// "12"; no parameters or headers are sent.
		return MnetApiSetEx.getInstance().getGenreReNewDetail() + mRebirth;
	}
	
	@Override
	public void onTopCenterImageLogoButtonClick()
    {
    }
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		return null;
	}
	
	@Override
	public int onGetDataRequestMethod()
	{
		return 0;
	}
	
	@Override
	public HashMap<String, String> onGetDataRequestHeaders()
	{
		return null;
	}
	
	@Override	public void onLeftMenuButtonClick()
	{
		// A flagged like change is broadcast as ACTION_LIKE_UPDATE before closing; onBackPressed
		// does the same, so both exits behave alike.
		if(m_bLike_Active)
		{
			Intent intent = new Intent();
			intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			intent.putExtra("is_like", m_bLike_Active);
			sendBroadcast(intent);
		}
		
		finish();
	}

	@Override
	public void onGoFirst()
	{
		// Jumps to list position 0, which is the first header once the headers exist.
		mListView.setSelection(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// iTitileCnt becomes 1 once the info header exists. At firstVisibleItem 0 the info header
		// is still on screen and the floating bar stays hidden; at 1 or more it is shown. Before
		// the header exists, any position shows the bar.
		int iTitileCnt=0;
		if(mGenreReBirthItemLayout!=null)iTitileCnt++;
		
		if (firstVisibleItem >= iTitileCnt)
			mMusicActionBar.setVisibility(View.VISIBLE);
		else
			mMusicActionBar.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
	
	@Override
	public void onBackPressed()
	{
		if(m_bLike_Active)
		{
			Intent intent = new Intent();
			intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			intent.putExtra("is_like", m_bLike_Active);
			sendBroadcast(intent);
		}
		
		super.onBackPressed();
	}
	
	/**
	 * 실제 플레이 리스트를 만든다.
	 * 
	 * @param selectedPos
	 */
	public void playAlbumSongs(int selectedPos)
	{
		// Builds the playlist from playable songs only and lowers the chosen index by one for each
		// unplayable song before it. Example: songs 0 to 4, selectedPos 3, song 1 unplayable;
		// iPlayIndex ends at 2, the list holds songs 0, 2, 3 and 4, and song 3 sits at index 2. If
		// the chosen song itself is unplayable the method returns without playing, and unplayable
		// songs after it are simply left out.
		ArrayList<MusicPlayItem> musicPlayList = new ArrayList<MusicPlayItem>();
		int iPlayIndex = selectedPos;
		
		for (int i = 0; i < mDataList.size(); i++)
		{
			MusicSongDataSet dataSet = (MusicSongDataSet)mDataList.get(i);
			
			// A song is playable when getAndstgb is non-null and not "0" and the adult check
			// passes; both failing branches adjust the index in the same way.
			if ((dataSet.getAndstgb() != null) && (!dataSet.getAndstgb().equals("0")))
			{
				if (MusicUtils.isAdultSongUseEnable(getApplicationContext(), dataSet.getAdultflg(), false, false, true))
				{
					MusicPlayItem item = AudioPlayerUtil.makeMusicPlayItem(dataSet);
					// The ID keeps the song's position in mDataList, not its position in the built
					// playlist.
					item.setID(i);
					musicPlayList.add(item);
				}
				else
				{
					if (i < selectedPos)
					{
						iPlayIndex--;
					}
					else if (i == selectedPos)
					{
						// 선택한 곡을 재생할 수 없으면 재생하지 않는다.
						return;
					}
				}
			}
			else
			{
				if (i < selectedPos)
				{
					iPlayIndex--;
				}
				else if (i == selectedPos)
				{
					return;
				}
			}
		}
		
		playForPlaylist(iPlayIndex, musicPlayList);
	}
	
	private void playForPlaylist(int position, ArrayList<MusicPlayItem> arrMusicPlayItem)
	{
		// The playlist uses a fixed id and the screen title; if no info block arrived, tempTitle
		// is still an empty string.
		int playlist_id = -30;
		PlaylistDataSet playListDataSet = new PlaylistDataSet();
		playListDataSet.setPLAY_NO(String.valueOf(playlist_id));
		String title = tempTitle;
		playListDataSet.setTITLE(title);
		String strMsg = "";
		boolean bResult = true;
		
		// Position -1 means play all and picks the all-music message; any other value picks the
		// selected-music message.
		if (position == -1)
		{
			strMsg = getResources().getString(R.string.playlist_listen_all_music, title);
		}
		else
		{
			strMsg = getResources().getString(R.string.playlist_listen_selected_music, title);
		}
		playListDataSet.setLIST_CNT(String.valueOf(arrMusicPlayItem.size()));
		if (position < 0)
			position = 0; // 전곡 재생시 첫번째 곡 부터
		int bCjPlaylistnnotPlayable = 4;
		bResult = AudioPlayListManager.getInstance(getApplicationContext()).playIndivisualPlayList(
				bCjPlaylistnnotPlayable, playlist_id, title, arrMusicPlayItem, position);

		// The toast appears only when the play list manager reports success.
		if(bResult)
			CommonToast.showToastMessage(getApplicationContext(), strMsg);
	}
	
	/**
	 * Registered in updateView in list-change mode; on a widget update broadcast it redraws the
	 * rows if an adapter exists.
	 */
	private BroadcastReceiver			broadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action))
			{
				if (mAdapter != null)
				{
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	@Override	public void onDestroy()
	{
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which is logged and ignored; the field is then set to null.
		if(broadcastReceiver!= null && ConfigDataUtils.getPlaylistPlayType() == ConfigDataUtils.PLAYLIST_PLAY_TYPE_LIST_CHANGE)
		{	
			try
			{
				// The receiver is registered only once a detail response has arrived.
				unregisterReceiver(broadcastReceiver);
			}
			catch (IllegalArgumentException e)
			{
				MSMetisLog.e(getClass().getName(), e);
			}
		    broadcastReceiver = null;
		 }
		
		super.onDestroy();
	}
	/**
	 * Wired only in list-change mode; nPosition is passed straight to playAlbumSongs as the
	 * selected index.
	 */
	@Override	public void OnTouchThumbnail(int nPosition){
		playAlbumSongs(nPosition);
	}

}

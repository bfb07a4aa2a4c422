/*
 * Shows the recommended-song list for one content ID inside a parallax tab fragment. requestData
 * leads to the URL and page-parameter overrides here, and onDataRequestCompleted parses each page,
 * appends it to mDataList and binds or refreshes a MusicListAdapter. Scrolling to the end while
 * not idle fetches the next page until totalPage is reached. An empty or failed response, or a
 * "broad_action_song" broadcast, replaces the list with one placeholder row through NoData_View.
 * Selection state is kept in step across two action bars and the bottom player.
 */
package com.cj.android.mnet.detailnew.song;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.cj.android.mnet.detailnew.artist.DetailArtistDomaincdHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * 추천(유사) 곡 목록 화면 Fragment
 * </pre>
 */
public class DetailSongSimilarFragment extends ParallaxListViewTabHolderFragment implements MusicListAdapter.OnMusicListAdapterListener, ItemActionBar.OnItemActionBarMoreListener
{	

	private DetailArtistDomaincdHeaderLayout mDomaincdHeaderLayout;
	/**
	 * <pre>
	 * 곡 목록 에서 Music action bar 객체
	 * </pre>
	 * */
	private ItemActionBar mMusicActionBar = null;
	/**
	 * Second action bar, added as a list header on the first successful load. The pinned
	 * mMusicActionBar is visible only while the list is at the top, so every select-all change is
	 * applied to both bars.
	 */
	private ItemActionBar mMusicActionBarHeader = null;
	
	/**
	 * <pre>
	 * 곡 리스트 의 listview 객체
	 * </pre>
	 */
	private ListView mListView = null;
	TextView m_tvNo_data_text = null;
	/**
	 * <pre>
	 * 곡 목록 에서 선택된 item 를 관리하기 위한 layout 객체
	 * </pre>
	 * */
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	/**
	 * <pre>
	 * 곡 리스트 의 listview 에서 사용될 리스트 아답터
	 * </pre>
	 */
	private MusicListAdapter mAdapter = null;

	/**
	 * Pinned copy taken from the layout. Its twin, mDetailSongSimilarHeader, scrolls inside the
	 * list, and both always receive the same count text.
	 */
	private DetailSongSimilarHeaderLayout mDetailSongSimilar = null;
	private DetailSongSimilarHeaderLayout mDetailSongSimilarHeader = null;
	
	/**
	 * Songs gathered across pages. Null means nothing is loaded yet or a sort change reset the
	 * list. After NoData_View it holds one empty placeholder entry instead of songs.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	/**
	 * <pre>
	 * 하단 player 뷰를 제어하기 위한 Listener
	 * </pre>
	 */
	private OnBottomPlayerViewControlListener mListener = null;
	private int mPosition;
	/**
	 * Layout inflated as the first list header, reserving the space that the parallax tab and
	 * header occupy.
	 */
	private int mPlaceholderResourceId;
	/**
	 * mFrom is the argument key whose value is the content ID. For example, from="song_id" makes
	 * mContentID = bundle.getString("song_id"). InitView calls mFrom.equals, so "from" must be
	 * supplied.
	 */
	private String mFrom = null, mContentID = null;
	private ListViewFooter footer = null;
	
	/**
	 * Created and shown when paging starts in onScrollForParallax, then dismissed and cleared when
	 * any response arrives.
	 */
	private LoadingDialog mLoadingDialog = null;
	
	
	/**
	 * Updated only while the list is visible. A load-more needs a non-idle state, so layout-driven
	 * scroll callbacks do not start paging.
	 */
	int m_nCurrentScrollState = ListView.OnScrollListener.SCROLL_STATE_IDLE; // 현재의 스크롤 상태.
	private int m_nMax_Page = 0;
	/**
	 * Incremented in onGetDatRequestParameters before each request and stepped back by
	 * PageNum_ReSet on no data. Paging stops once it reaches m_nMax_Page.
	 */
	private int m_nNowPage = 0;
	/**
	 * Set when a load-more starts and cleared by onDataRequestCompleted, so one scroll to the
	 * bottom starts at most one request.
	 */
	boolean m_bScroll_ValidMore = false; // Scroll 이 유효범위 내에 있는지 Check.
	
	View view = null;
	Context mContext = null;
	/**
	 * Set by NoData_View and never cleared here. It stops onReachTop from showing the pinned
	 * header and action bar again.
	 */
	boolean m_bNoData = false;
	/**
	 * Once a broadcast sets this, every later response is discarded and shown as no data.
	 */
	boolean m_bNoReceive = false;
	private ListViewEmptySizeFooter emptyFooter = null;
	
	/**
	 * Becomes true when NoData_View adds its spacer footer. This limits that footer to one and
	 * blocks the sizing footer in onDataRequestCompleted.
	 */
	boolean mScrollEmpty = false;
	
	/**
	 * <pre>
	 * "broad_action_song" 수신 시 No data View 를 노출하는 브로드캐스트 리시버
	 * </pre>
	 */
	BroadcastReceiver m_cBroad = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered in InitView and unregistered in onDestroyView, one pair per created view.
			if(intent.getAction().equals("broad_action_song"))
			{
				try
				{
					// Set before NoData_View so that a response still in flight is also dropped
					// when it arrives.
					m_bNoReceive = true;
					NoData_View();
				}
				catch(Exception e)
				{
					MSMetisLog.e(this.getClass().getName(), e);
				}
			}
		}
	};
	
	/**
	 * One-based sort choice. The dialog receives m_nSort_Select - 1 as its preselected index and
	 * maps a picked index i back to i + 1.
	 */
	int m_nSort_Select = 1;
	
	public interface OnDetailSongSimilarInfoFragmentListener
	{
		void updateSongSimilarInfo(ArrayList<MSBaseDataSet> songSimilarList, String songCount);
	}
	
	public DetailSongSimilarFragment() {}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		
		mContext = activity;
		// The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
		// ClassCastException.
		mListener = (OnBottomPlayerViewControlListener) activity;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			mFrom = bundle.getString("from");
			mContentID = bundle.getString(mFrom);
			mPosition = bundle.getInt("position");
			mPlaceholderResourceId = bundle.getInt("header_holder_resource_id");
		}
		
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.detail_album_song_list_fragment, container, false);
		// InitView looks views up through the field view, so view must be assigned first.
		InitView(inflater);

		return view;
	}
	
	@Override
	public void onDestroyView() 
	{
		// Releases the pending request and the receiver that InitView registered for this view.
		cancelRequest();
		unregisterBroad();
		super.onDestroyView();
	}

	/**
	 * <pre>
	 * 화면 초기화
	 * </pre>
	 * @param inflater
	 */
	void InitView(LayoutInflater inflater)
	{
		
		mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		mDomaincdHeaderLayout = (DetailArtistDomaincdHeaderLayout) view.findViewById(R.id.domaincd_layout);
		mDomaincdHeaderLayout.setVisibility(View.GONE);
		
		mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setVisibility(View.GONE);
		// Only the artist entry gets the more (sort) button.
		if(mFrom.equals("artist_id"))
		{
			mMusicActionBar.SetMoreBtn_IsVisible(true);
			mMusicActionBar.setOnItemActionBarMoreListener(this);
		}
		else
		{
			mMusicActionBar.SetMoreBtn_IsVisible(false);
		}
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		
		// 헤더 생성
		mMusicActionBarHeader = new ItemActionBar(mContext);
		if(mFrom.equals("artist_id"))
		{
			mMusicActionBarHeader.SetMoreBtn_IsVisible(true);
			mMusicActionBarHeader.setOnItemActionBarMoreListener(this);
		}
		else
		{
			mMusicActionBarHeader.SetMoreBtn_IsVisible(false);
		}
		mMusicActionBarHeader.setOnItemActionBarMoreListener(this);
		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
		
		mListView = (ListView) view.findViewById(R.id.list_chart);

		// Tab / Header 배경 사용
		final View placeholderView = inflater.inflate(mPlaceholderResourceId, mListView, false);
		// Always the first header, which is why position calculations subtract
		// getHeaderViewsCount.
		mListView.addHeaderView(placeholderView);
		mDetailSongSimilar = (DetailSongSimilarHeaderLayout)view.findViewById(R.id.detail_song_similar);
		mDetailSongSimilar.setVisibility(View.GONE);
		// Built here but added to the list in onDataRequestCompleted, after the placeholder, so
		// the order is placeholder, count header, action bar.
		mDetailSongSimilarHeader = new DetailSongSimilarHeaderLayout(mContext);
		
		/**
		 * <pre>
		 * ListView footer (맨 위로 이동)
		 * </pre>
		 */
		footer = new ListViewFooter(mContext);
		footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});
		
		m_tvNo_data_text = (TextView)view.findViewById(R.id.tv_no_data_text);
		m_tvNo_data_text.setText(R.string.no_detail_song);
		// The song entry overrides the default no-data message set just above.
		if(mFrom.equals("song_id"))
		{
			m_tvNo_data_text.setText(R.string.no_detail_recomm_song);
		}
		
		
		registerBroad();
	}
	
	void registerBroad()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_action_song");
		mContext.registerReceiver(m_cBroad, filter);
	}
	
	void unregisterBroad()
	{
		mContext.unregisterReceiver(m_cBroad);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// First request. m_nNowPage goes from 0 to 1 when the parameters are built.
		requestData(true);
	}
	

	@Override
	protected int getPosition()
	{
		return mPosition;
	}

	@Override
	public int onGetDataRequestMethod() 
	{
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() 
	{
		// Each call advances the page before it is sent. For example, the first call sends
		// page_num=1 and the next sends 2.
		m_nNowPage++;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", Integer.toString(m_nNowPage));
		params.put("page_size", "500");
		return params;
	}

	@Override
	public String onGetDataRequestUrl() 
	{
		// With no "from" argument there is no URL to request.
		if(mFrom == null)
			return null;
		else
			return getRequestUrl();
	}
	
	String getRequestUrl()
	{
		return MnetApiSetEx.getInstance().getRecommSongUrl(mContentID);
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Re-arms load-more so the next scroll to the bottom can request again.
		m_bScroll_ValidMore = false;
		
		if(mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
		
		if(response != null)
		{
			ArrayList<MSBaseDataSet> dataList = null;
			MnetJsonDataSet inJson = Utils.createMnetJsonDataSet(response);

			if (ResponseDataCheck.checkData(mContext, inJson, true)) {

				dataList = getPaserData(inJson);
				
				// After the broadcast, the parsed page and any gathered list are thrown away, and
				// the check below shows no data.
				if (m_bNoReceive)
				{
					dataList = null;
					mDataList = null;
				}
				
				if(dataList != null)
				{
					// First page, or first page after a sort reset, replaces the list. Headers are
					// added only while no adapter exists, so they are never added twice.
					if(mDataList == null)
					{
						if(mAdapter == null)
						{
							mListView.addHeaderView(mDetailSongSimilarHeader);
							mListView.addHeaderView(mMusicActionBarHeader);
						}
						mDataList = dataList;
					}
					else
					{
						mDataList.addAll(dataList);
					}
					
					// Count text from the running total. For example, 20 songs gives "20곡".
					String songCount = mDataList.size() + "곡";
					mDetailSongSimilar.setSimilarSongCount(songCount);
					mDetailSongSimilarHeader.setSimilarSongCount(songCount);
					
					if(mAdapter == null)
					{
						emptyFooter = new ListViewEmptySizeFooter(mContext);

						int displayHeightPx = mContext.getResources().getDisplayMetrics().heightPixels;
						int listviewHeightPx = 0;
						if(!mScrollEmpty && emptyFooter != null)
						{
							// Spacer that pads a short list toward screen height. For example,
							// 1920px minus 8 items at 150px minus 500px of bars gives 220px. With
							// 12 items the result is negative and no footer is added.
							listviewHeightPx = displayHeightPx
									- (mDataList.size() *
											getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height))
									- getResources().getDimensionPixelSize(R.dimen.music_action_bar_height)
									- getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)
									- getResources().getDimensionPixelSize(R.dimen.common_top_title_height)
									- getResources().getDimensionPixelSize(R.dimen.detail_content_footer_size);
							
							if(listviewHeightPx > 0)
							{
								emptyFooter.setEmptyLayoutParams(listviewHeightPx);
								mListView.addFooterView(emptyFooter);
							}
						}
						
						mAdapter = new MusicListAdapter(mContext, this);
						mAdapter.setDataSetList(mDataList);
						mAdapter.isShowTitleInfo(true);
						mMusicActionBar.setAdapter(mAdapter);
						mMusicActionBarHeader.setAdapter(mAdapter);
						mItemSelectOptionLayout.setAdapter(mAdapter);
						
						// Headers and footers are added before setAdapter, which older ListView
						// versions require.
						mListView.setAdapter(mAdapter);
					}
					else
					{
						// Later pages have already been appended to mDataList with addAll, so the
						// adapter only needs refreshing.
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
					
					try
					{
						// Page 정보를 받는다.
						m_nMax_Page = inJson.getinfoJsonObj().optInt("totalPage", 0);
						
						if(mDataList != null)
							footer.show(mDataList.size(), mListView);
					}
					catch(Exception e)
					{
						MSMetisLog.e(this.getClass().getName(), e);
					}
				}
				
				// Also covers the broadcast case, where mDataList was nulled above.
				if(mDataList == null || mDataList.size() == 0)
				{
					NoData_View();
				}
			}
			else
				NoData_View();
		}
		else
			NoData_View();
		
		super.onDataRequestCompleted(response);
	}
	
	/**
	 * <pre>
	 * No Data 일경우 Page 다시 변경
	 * </pre>
	 */
	void PageNum_ReSet()
	{
		// Undoes the increment from onGetDatRequestParameters so a retry asks for the same page.
		// The floor is 0.
		m_nNowPage = m_nNowPage - 1;
		
		if(m_nNowPage < 0)
			m_nNowPage = 0;
	}
	
	/**
	 * <pre>
	 * No data View 노출
	 * </pre>
	 */
	void NoData_View()
	{
		if(mMusicActionBar != null)
			mMusicActionBar.setVisibility(View.GONE);
		
		if(mMusicActionBarHeader != null)
			mMusicActionBarHeader.setVisibility(View.GONE);
		
		if(mDetailSongSimilar != null)
			mDetailSongSimilar.setVisibility(View.GONE);
		
		if(mDetailSongSimilarHeader != null)
			mDetailSongSimilarHeader.setVisibility(View.GONE);
		
		PageNum_ReSet();
		m_bNoData = true;
		
		// A new footer is built on each call, but only the first call attaches one.
		emptyFooter = new ListViewEmptySizeFooter(mContext);
		if(!mScrollEmpty && emptyFooter != null)
		{
			// Spacer five list-item heights tall.
			int listviewHeightPx = getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height) * 5;
			emptyFooter.setEmptyLayoutParams(listviewHeightPx);
			mListView.addFooterView(emptyFooter);
			
			mScrollEmpty = true;
		}
		
		mAdapter = null;
		// Replaces the song adapter with one built from mFrom and a single empty entry, giving one
		// placeholder row.
		mAdapter = new MusicListAdapter(mContext, mFrom, true);
		
		mDataList = null;
		mDataList = new ArrayList<MSBaseDataSet>();
		MSBaseDataSet details = new MSBaseDataSet() {};
		mDataList.add(details);
		
		mAdapter.setDataSetList(mDataList);
		
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setSelector(R.drawable.transparent_background);
	}
	
	ArrayList<MSBaseDataSet> getPaserData(MnetJsonDataSet inJson)
	{
		MusicSongDataParser mParser = new MusicSongDataParser();
		
		return mParser.parseArrayData(inJson);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		
		switch(scrollState)
		{
			case ListView.OnScrollListener.SCROLL_STATE_IDLE:
				MSMetisLog.d("SCROLL_STATE_IDLE");
				break;
				
			case ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// Touch 동작에 의해서 Scroll 중.
				MSMetisLog.d("SCROLL_STATE_IDLE");
				break;
				
			case ListView.OnScrollListener.SCROLL_STATE_FLING:
				MSMetisLog.d("SCROLL_STATE_FLING");
				break;
		}
		
		// Scroll states are not recorded while the list is hidden.
		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
		m_nCurrentScrollState = scrollState;
	}

	public void setFirstItemSelect()
	{
		Handler cHandler = new Handler();
		cHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mListView == null)
					return;

			}
		}, 150);
	}
	
	@Override
	public void onItemSelect() 
	{
		// selectAll syncs the action bars. The lines after it then reset the player and the option
		// layout from the real selected count, overriding what selectAll(false) set when only some
		// rows are checked.
		if(mAdapter.getSelectedCount() == mAdapter.getCount())
		{
			selectAll(true);
		}
		else
		{
			selectAll(false);
		}
		
		if(mListener != null)
		{
			mListener.onPlayerHide(mAdapter.getSelectedCount() != 0);
		}
		
		mItemSelectOptionLayout.setVisibility((mAdapter.getSelectedCount() == 0) ? View.GONE : View.VISIBLE);
	}
	
	public int getSelectCount()
	{
		if(mAdapter != null)
		{
			return mAdapter.getSelectedCount();
		}
		else
		{
			return 0;
		}
	}
	
	@Override
	public int getFirstVisiblePos() 
	{
		// Subtracts the headers so the index refers to songs. For example, a first visible
		// position of 3 with 3 headers gives 0.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() 
	{
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}
	
	@Override
	public void onSelectAll(boolean selected) 
	{
		selectAll(selected);
	}
	
	private void selectAll(boolean isSelected)
	{
		if(isSelected)
		{
			// When no song can be checked, select-all is refused and both bars' checkboxes are
			// cleared.
			if(!getAndStgbIsCheck())
			{
				mMusicActionBar.setAllSelect(false);
				mMusicActionBarHeader.setAllSelect(false);
				return;
			}
			else
			{
				if(mListener != null)
				{
					mListener.onPlayerHide(true);
				}
				mItemSelectOptionLayout.setVisibility(View.VISIBLE);

				mMusicActionBar.setAllSelect(true);
				mMusicActionBarHeader.setAllSelect(true);
			}
		}
		else
		{
			if(mListener != null)
			{
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}
	
	/**
	 * <pre>
	 * 리스트에 체크(선택) 가능한 곡이 하나라도 있는지 확인한다.
	 * </pre>
	 */

	boolean getAndStgbIsCheck() {
		boolean bIsCheck = false;
		for (int i = 0; i < mDataList.size(); i++) {
			if (isCheckAllow((MusicSongDataSet) mDataList.get(i))) {
				bIsCheck = true;
				break;
			}
		}

		return bIsCheck;
	}
	
	private boolean checkAdult(MusicSongDataSet song) {
		// Non-adult songs always pass. Songs flagged "Y" pass only for an adult user.
		return !song.getAdultflg().equals("Y") || CNAuthUserUtil.isAdult(mContext);
	}

	private boolean isCheckAllow(MusicSongDataSet song) {
		// - andstgb 상태를 확인하고 값에 따라 리스트의 아이템으로 체크 가능여부를 처리함.
		// - 0 이면 체크 불가
		if (song.getAndstgb().equals("0"))
			return false;

		// 성인곡 체크 하도록 함.
		if (!checkAdult(song))
			return false;

		return true;
	}

	@Override
	public void onMoreButtonClick() 
	{
		// The sort dialog opens only while an action bar is showing.
		if(mMusicActionBar.getVisibility() == View.VISIBLE || mMusicActionBarHeader.getVisibility() == View.VISIBLE)
		{
			RadioSelectDialog dialog = new RadioSelectDialog(mContext, R.array.hdlive_sort_option, m_nSort_Select - 1, new RadioSelectDialog.OnSelectItemListener() {
				
				@Override
				public void onSelectItem(int index) 
				{
					// Resets paging and the list so the next response replaces the list instead of
					// appending. The request then sends page 1.
					m_nSort_Select = index + 1;
					m_nNowPage = 0;
					mDataList = null;
					requestData(true);
				}
			});
			dialog.show();
		}
	}
	
	@Override
	protected void hideLoading() 
	{
		
	}

	@Override
	protected void showLoading() {
		
	}

	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
		// When every row already fits on screen there is nothing more to load.
		if(visibleItemCount == totalItemCount)
			return;
		
		// last item 에 왔는지 검사 해야 한다.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		
		//Scrolling 이 유호 범위 내 에 있는지 확인 하고
		if (!m_bScroll_ValidMore && loadMore && m_nCurrentScrollState != ListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			m_bScroll_ValidMore = true;
			
			// At the last page the guard stays set and no response clears it, so later scrolls
			// skip this block.
			if(m_nNowPage >= m_nMax_Page)
			{
				return;
			}
			
			if(mLoadingDialog == null)
			{
				mLoadingDialog = new LoadingDialog(mContext);
			}
			
			mLoadingDialog.show();
			
			// 데이터를 요청한다.
			requestData(true);
		}
		
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	public void onReachTop(int initScrollY) 
	{
		// Moves the pinned header and bar into place. They are shown only when songs exist.
		ViewHelper.setTranslationY(mDetailSongSimilar, initScrollY);
		ViewHelper.setTranslationY(mMusicActionBar, initScrollY);

		if(!m_bNoData)
		{
			mDetailSongSimilar.setVisibility(View.VISIBLE);
			mMusicActionBar.setVisibility(View.VISIBLE);
		}
		
		if(getActivity() instanceof DetailContentActivity)
		{
			((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange(null);
		}
	}

	@Override
	public void onLeaveTop(int translationY) 
	{
		// Moves the pinned copies with the scroll and hides them. The list-header copies take over
		// while scrolling.
		ViewHelper.setTranslationY(mDetailSongSimilar, translationY);
		ViewHelper.setTranslationY(mMusicActionBar, translationY);

		mDetailSongSimilar.setVisibility(View.GONE);
		mMusicActionBar.setVisibility(View.GONE);

		if(getActivity() instanceof DetailContentActivity)
		{
			((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns the live list, which may be null or hold the no-data placeholder.
	 */
	public ArrayList<MSBaseDataSet> getmDataList()
	{
		return mDataList;
	}
	
	/**
	 * Routes the bars' select-all and unselect-all buttons to selectAll.
	 */
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener
	{
		
		@Override
		public void onUnselectAll() 
		{
			selectAll(false);
		}

		@Override
		public void onSelectAll() 
		{
			selectAll(true);
		}
		
	}


	
}

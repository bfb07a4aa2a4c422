/*
 * Shows search results for either songs or videos, picked by the "search_result_mode" argument,
 * and loads them 50 rows at a time from the matching search URL. It supplies the URL and query
 * parameters to the inherited requestData, and each reply comes back to onDataRequestCompleted.
 * That method parses the rows into the shared mDataList, replacing it for page 1 and appending for
 * later pages, then binds the adapter for the current mode. Scrolling to the end asks for the next
 * page. A sort dialog resets paging through clearData and requests again. Item selection from the
 * adapters and the action bar funnels into selectAll, which shows the option layout and asks the
 * host activity to hide or show the bottom player.
 */
package com.cj.android.mnet.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.adapter.VideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.parser.VideoDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 검색결과 > 음원선택 리스트
 */
public class SearchResultSelectListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener {

	/** 검색 결과 > 음반 */
	public static final int SEARCH_RESULT_SONG = 1;
	/** 검색 결과 > 영상 */
	public static final int SEARCH_RESULT_VIDEO = 2;

	/**
	 * Values sent as the "sort" request parameter. init puts both modes on
	 * SEARCH_RESULT_SORT_RIGHT, so the first request uses it rather than this field's popular
	 * default.
	 */
	private static final String SEARCH_RESULT_SORT_POPULAR = "p";
	private static final String SEARCH_RESULT_SORT_NEWEST = "d";
	private static final String SEARCH_RESULT_SORT_RIGHT = "r";

	/**
	 * Rows asked for per page. onScroll only sees more pages when the list size equals mPageNumber
	 * times this value.
	 */
	private final int PAGE_SIZE_DEFAULT = 50;

	private String[] mDomaincds = null;
	private ItemActionBar mMusicActionBar = null;
	private ListView mListView = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	private MusicListAdapter mMusicAdapter = null;
	private VideoListAdapter mVideoAdapter = null;

	/**
	 * Rows of whichever mode is active. The parsers replace it on page 1 and append to it on later
	 * pages.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;

	private OnBottomPlayerViewControlListener mListener = null;

	/**
	 * One-based page sent as "pageNum". onScroll raises it, clearData and init reset it to 1, and
	 * showEmptyOrRestorePage lowers it after a failed later page.
	 */
	private int mPageNumber = 1;
	private int mTotalCount = 0;

	/**
	 * Set after each parsed reply: true only while the server's totalCnt is larger than the rows
	 * held.
	 */
	private boolean mIsMoreData = false;

	private String mKeyword = "";

	private Context mContext = null;

	private int mResultMode = SEARCH_RESULT_SONG;

	private String mSearchSort = SEARCH_RESULT_SORT_POPULAR;

	private onSearchKeywordListener mKeywordListener = null;

	private ListViewFooter mFooter = null;

    private View mEmptyView = null;
    private ImageView mEmptyImageView = null;
    private TextView mEmptyTextView = null;

    private LoadingDialog mLoadingDialog = null;
	/**
	 * Checked row index handed to the sort dialog as its initial choice. An unknown pick resets it
	 * to 0.
	 */
	private int mSortSelect = 0;

    private boolean isTopScroll = false;	// 검색 후 정렬 기준 변경 시 첫번째 페이지로 이동해야 함.

    public SearchResultSelectListFragment(){
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both OnBottomPlayerViewControlListener and
		// onSearchKeywordListener, or these casts throw ClassCastException on attach.
		mListener = (OnBottomPlayerViewControlListener)activity;
		mKeywordListener = (onSearchKeywordListener)activity;
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			// Without this key getInt yields 0, which matches neither mode: init then configures
			// nothing and onGetDataRequestUrl returns null.
			mResultMode = getArguments().getInt("search_result_mode");
			mSortSelect = 0;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_result_select_list_fragment, container, false);
		mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
		// Stays hidden until at least one row is selected; see selectAll and the adapter
		// listeners.
		mItemSelectOptionLayout.setVisibility(View.GONE);

		mMusicActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBar.SetMoreBtn_IsVisible(false);
		mMusicActionBar.SetAlignBtn_IsVisible(true);
		// Index 0 matches mSortSelect 0 and, in the sortListRight dialog, the right-hand sort that
		// init selects.
		mMusicActionBar.setAlignButtonChange(0);
		mMusicActionBar.setOnItemActionBarAlignListener(new ItemActionBar.OnItemActionBarAlignListener() {
			@Override
			public void onAlignButtonClick() {
				//정렬버튼 클릭
				switch (mResultMode) {
					case SEARCH_RESULT_SONG : //음반 정렬
						sortListRight();
						break;
					case SEARCH_RESULT_VIDEO : //영상 정렬
						sortListRight();
						break;
				}
			}
		});

		mListView = (ListView)view.findViewById(R.id.list_search_result_select);
		mListView.setOnScrollListener(this);

		mEmptyView = view.findViewById(android.R.id.empty);
	    mEmptyImageView = (ImageView)view.findViewById(R.id.image_empty);
	    mEmptyTextView = (TextView)view.findViewById(R.id.text_empty_msg);
		mEmptyView.setVisibility(View.GONE);
		// Giving the empty view a click listener makes it clickable, so taps on it are consumed
		// there.
		mEmptyView.setOnClickListener(new View.OnClickListener() 
	   	{
			@Override
			public void onClick(View v) 
			{
			}
	   	});

		// A screen wider than tall is treated as landscape and the empty image is hidden, the same
		// rule onConfigurationChanged applies later.
		if(MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)) {
	    	mEmptyImageView.setVisibility(View.GONE);
	    } else {
	    	mEmptyImageView.setVisibility(View.VISIBLE);
	    }
		
		mFooter = new ListViewFooter(mContext);
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});

		// Must run after the views above are found, since init calls into mItemSelectOptionLayout
		// and mMusicActionBar.
		init();

		// The keyword is read again in onGetDatRequestParameters, so each request uses whatever
		// the host holds at that moment.
		if(mKeywordListener != null)
			mKeyword = mKeywordListener.getSearchKeyword();

		return view;
	}

	@Override
	public void onDestroyView() {
		// The pending request is cancelled before the views go away, because reply handling writes
		// to mEmptyView, the footer and the list.
		cancelRequest();
		super.onDestroyView();
	}

	private void init() {
		// Both modes start on page 1 with the right-hand sort and no adapter, so the first reply
		// builds a fresh adapter.
		mPageNumber = 1;
		switch (mResultMode) {
		case SEARCH_RESULT_SONG :
			mSearchSort = SEARCH_RESULT_SORT_RIGHT;
			mMusicAdapter = null;
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.MUSIC);
			break;

		case SEARCH_RESULT_VIDEO :
			mSearchSort = SEARCH_RESULT_SORT_RIGHT;
			mVideoAdapter = null;
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);
			mMusicActionBar.changePlayBtnText(true);
			break;
		}
	}

	/** 검색 음반 리스트 정렬  인기순 > 최신순 */
	private void sortListPopular(){
		// Rows map as 0 popular, 1 right-hand, 2 newest. A valid pick resets paging and shows
		// loading while page 1 is fetched; any other index only resets mSortSelect.
		RadioSelectDialog dialog = new RadioSelectDialog( mContext, R.array.search_result_sort_option_default_p, mSortSelect,
				new RadioSelectDialog.OnSelectItemListener() {
					@Override
					public void onSelectItem(int which) {
						mSortSelect = which;
						switch (which) {
							case 0 :
								//인기순
								mSearchSort = SEARCH_RESULT_SORT_POPULAR;
								clearData();
								requestData(true);
								break;

							case 1 :
								//우측버튼(아티스트/제목/발매일/장르/테마)
								mSearchSort = SEARCH_RESULT_SORT_RIGHT;
								clearData();
								requestData(true);
								break;

							case 2 :
								//최신순
								mSearchSort = SEARCH_RESULT_SORT_NEWEST;
								clearData();
								requestData(true);
								break;
							default :
								mSortSelect = 0;
								break;
						}

					}
		});
		dialog.show();
	}

	/** 검색 음반 리스트 정렬  인기순 < 최신순 */
	private void sortListNewest() {
		// Rows map as 0 newest, 1 popular, 2 right-hand, with the same reset-and-request step as
		// the other sort dialogs.
		RadioSelectDialog dialog = new RadioSelectDialog( mContext, R.array.search_result_sort_option_default_d, mSortSelect,
				new RadioSelectDialog.OnSelectItemListener() {
					@Override
					public void onSelectItem(int which) {
						mSortSelect = which;
						switch (which) {
							case 0 :
								//최신순
								mSearchSort = SEARCH_RESULT_SORT_NEWEST;
								clearData();
								requestData(true);
								break;

							case 1 :
								//인기순
								mSearchSort = SEARCH_RESULT_SORT_POPULAR;
								clearData();
								requestData(true);
								break;

							case 2 :
								//우측버튼(아티스트/제목/발매일/장르/테마)
								mSearchSort = SEARCH_RESULT_SORT_RIGHT;
								clearData();
								requestData(true);
								break;
							default :
								mSortSelect = 0;
								break;
						}

					}
			});
		dialog.show();
	}

	/** 검색 음반 리스트 정렬  인기순, 최신순 > 우측버튼(아티스트/제목/발매일/장르/테마) */
	private void sortListRight() {
		// Rows map as 0 right-hand, 1 popular, 2 newest. The align button is also set to the
		// picked index. Example: picking 2 sets sort "d", resets to page 1 and requests it with
		// loading shown.
		RadioSelectDialog dialog = new RadioSelectDialog( mContext, R.array.search_result_sort_option_default_r, mSortSelect,
				new RadioSelectDialog.OnSelectItemListener() {
					@Override
					public void onSelectItem(int which) {
						mSortSelect = which;
						switch (which) {
							case 0 :
								mSearchSort = SEARCH_RESULT_SORT_RIGHT;
								clearData();
								mMusicActionBar.setAlignButtonChange(which);
								requestData(true);
								break;

							case 1 :
								//인기순
								mSearchSort = SEARCH_RESULT_SORT_POPULAR;
								clearData();
								mMusicActionBar.setAlignButtonChange(which);
								requestData(true);
								break;

							case 2 :
								//최신순
								mSearchSort = SEARCH_RESULT_SORT_NEWEST;
								clearData();
								mMusicActionBar.setAlignButtonChange(which);
								requestData(true);
								break;
							default :
								mSortSelect = 0;
								break;
						}

					}
			});
		dialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is requested once the activity exists, passing false where the sort
		// dialogs pass true.
		requestData(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    		mEmptyImageView.setVisibility(View.GONE);
	    } else{
	    		mEmptyImageView.setVisibility(View.VISIBLE);
	    }
	    super.onConfigurationChanged(newConfig);
	}

	/** 음원 전체선택 */
	private void selectAll(boolean isSelected) {
		// The analytics event is sent only in song mode with a non-null keyword, tagged with that
		// keyword.
		if(mResultMode == SEARCH_RESULT_SONG && mKeyword != null) {
			GoogleAnalyticsTracker.getInstance().sendEvent(
					mContext,
					GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
					getString(R.string.category_ma_search),
					getString(R.string.action_ma_search_toolbar),
					getString(R.string.label_selected_all) + "_" + mKeyword);
		}

		// Selecting all shows the option layout and asks the host to hide the player. Deselecting
		// reverses both.
		if(isSelected) {
			if(mListener != null)
				mListener.onPlayerHide(true);
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
		}
		else {
			if(mListener != null)
				mListener.onPlayerHide(false);
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		if(mKeywordListener != null)
			mKeyword = mKeywordListener.getSearchKeyword();

		HashMap<String, String> params = new HashMap<>();
		// Example: page 2 under the right-hand sort sends pageNum=2, pageSize=50, sort=r, plus the
		// fixed app fields and an empty domainCd.
		params.put("pageNum", String.valueOf(mPageNumber));
		params.put("pageSize", String.valueOf(PAGE_SIZE_DEFAULT));
		params.put("ReferCode", "0001");
		params.put("q", mKeyword);
		params.put("sort", mSearchSort);
		params.put("apptype", "MOBILEAPP");
		params.put("apprc", "1");
		params.put("domainCd", "");
		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		String url = null;
		// Unknown modes fall through, leaving the URL null.
		switch (mResultMode) {
		case SEARCH_RESULT_SONG :
			url = MnetApiSetEx.getInstance().getSearchSongUrl();
			break;

		case SEARCH_RESULT_VIDEO :
			url = MnetApiSetEx.getInstance().getSearchVideoUrl();
			break;
		}

		return url;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		super.onDataRequestCompleted(response);

		// A null response or a failed data check shows the empty view and keeps the current list,
		// unless rows from earlier pages are still listed: then only the page number goes back.
		if(response != null) {
			// Hidden before parsing. setMusicData or setVideoData show it again if the parser
			// returns no list.
			mEmptyView.setVisibility(View.GONE);
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			if(ResponseDataCheck.checkData(mContext, dataSet , true)) {
				JSONObject infoJsonObj = dataSet.getinfoJsonObj();
				if (infoJsonObj != null) {
					// A missing totalCnt gives 0, which leaves mIsMoreData false and stops further
					// paging.
					mTotalCount = infoJsonObj.optInt("totalCnt");
				}
				GoogleAnalyticsTracker.setmChildActivityName(CommonConstants.NAME_ACTIVITY_SEARCH_RESULT);
				GoogleAnalyticsTracker.setKeyWord(mKeyword);
				switch (mResultMode) {
				case SEARCH_RESULT_SONG :
					setMusicData(dataSet);
					break;

				case SEARCH_RESULT_VIDEO :
					setVideoData(dataSet);
					break;
				}
			} else
				showEmptyOrRestorePage();
		} else
			showEmptyOrRestorePage();
	}

	private void showEmptyOrRestorePage() {
		// Example: page 3 fails while 100 rows are listed, so the page goes back to 2. The next
		// scroll to the end then sees 100 == 2*50 and asks for page 3 again.
		if(mPageNumber > 1 && mDataList != null && mDataList.size() > 0)
			mPageNumber--;
		else
			mEmptyView.setVisibility(View.VISIBLE);
	}

	private void clearData() {
		// mDataList is not emptied here. Because the page is back to 1, the next reply replaces it
		// in setMusicData or setVideoData. isTopScroll makes that reply scroll to the top.
		mPageNumber = 1;
		mTotalCount = 0;
        isTopScroll = true;

		if(mMusicAdapter != null)
			mMusicAdapter.clearMarqueeManagerList();
		// Clears selection mode, which hides the option layout and lets the player show again.
		selectAll(false);
	}

	private void setMusicData(MnetJsonDataSet dataSet) {
		MusicSongDataParser parser = new MusicSongDataParser();
		ArrayList<MSBaseDataSet> list = parser.parseArrayData(dataSet);

		if(list != null) {

			// Rows are appended only when an adapter already exists and this is not page 1.
			// Example: 50 rows held plus page 2 gives 100. Page 1 always replaces the list.
			if(mDataList == null)
				mDataList = list;
			else if(mMusicAdapter != null && mPageNumber != 1) {
				mDataList.addAll(list);
			} else {
				mDataList = list;
			}

			// Example: totalCnt 120 with 100 rows held sets true. With 120 held, or totalCnt 0, it
			// is false.
			if(mTotalCount > 0) {
				if(mTotalCount > mDataList.size())
					mIsMoreData = true;
				else
					mIsMoreData = false;
			} else
				mIsMoreData = false;
			mFooter.show(mDataList.size(), mListView);

			// The first reply builds the adapter and shares it with the action bar and option
			// layout. Later replies reuse it and scroll to the top only after clearData has set
			// isTopScroll.
			if(mMusicAdapter == null) {
				mMusicAdapter = new MusicListAdapter(mContext, new MusicListAdapterListener());
				mMusicAdapter.setDataSetList(mDataList);
				mMusicActionBar.setAdapter(mMusicAdapter);
				mItemSelectOptionLayout.setAdapter(mMusicAdapter);
				mListView.setAdapter(mMusicAdapter);
			} else {
				mMusicAdapter.setDataSetList(mDataList);
				mMusicAdapter.notifyDataSetChanged();
                if(isTopScroll) {
                    mListView.setSelection(0);
                    isTopScroll = false;
                }
			}
			// The name tags the adapter, action bar and option layout with the current keyword.
			mMusicAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_SEARCH + "_" + mKeyword);
			mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_SEARCH + "_" + mKeyword);
			mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_SEARCH + "_" + mKeyword);
		} else {
			// With no parsed list the adapter's rows are cleared, but mDataList keeps its old
			// contents.
			mEmptyView.setVisibility(View.VISIBLE);
			if(mMusicAdapter != null) {
				mMusicAdapter.clearData();
				mMusicAdapter.notifyDataSetChanged();
			}
		}
	}

	private void setVideoData(MnetJsonDataSet dataSet) {
		VideoDataParser parser = new VideoDataParser();
		ArrayList<MSBaseDataSet> list = parser.parseArrayData(dataSet);

		if(list != null) {
			// Same append-or-replace rule as the song branch, tied to the video adapter.
			if(mDataList == null)
				mDataList = list;
			else if(mVideoAdapter != null && mPageNumber != 1) {
				mDataList.addAll(list);
			} else {
				mDataList = list;
			}

			if(mTotalCount > 0) {
				if(mTotalCount > mDataList.size())
					mIsMoreData = true;
				else
					mIsMoreData = false;
			} else
				mIsMoreData = false;
			mFooter.show(mDataList.size(), mListView);

			if(mVideoAdapter == null) {
				// Built as a CLIP adapter and shared with the action bar and option layout, as in
				// song mode.
				mVideoAdapter = new VideoListAdapter(mContext, new VideoListAdapterListener(), VideoListAdapter.AdapterType.CLIP);
				mVideoAdapter.setDataSetList(mDataList);
				mMusicActionBar.setAdapter(mVideoAdapter);
				mItemSelectOptionLayout.setAdapter(mVideoAdapter);
				mListView.setAdapter(mVideoAdapter);
			} else {
				mVideoAdapter.setDataSetList(mDataList);
				mVideoAdapter.notifyDataSetChanged();
                if(isTopScroll) {
                    mListView.setSelection(0);
                    isTopScroll = false;
                }
			}
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
			if(mVideoAdapter != null)
			{
				// Unlike song mode, the footer is also reset to zero rows when the video list
				// comes back empty.
				mFooter.show(0, mListView);
				mVideoAdapter.clearData();
				mVideoAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void showLoading() {
		// Built lazily. hideLoading drops the reference, so each showLoading after a hide creates
		// a new dialog.
		if(mLoadingDialog == null && mContext != null)
			mLoadingDialog = new LoadingDialog(mContext);

		if(mLoadingDialog != null)
			mLoadingDialog.show();
	}

	@Override
	protected void hideLoading() {
		if(mLoadingDialog != null)
			mLoadingDialog.dismiss();
		mLoadingDialog = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 마지막 항목까지 스크롤되고 현재 페이지가 가득 찼으면 다음 페이지 요청
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Paging needs rows, a null mMnetRequestor and a full last page. With 50 per page, 100
			// rows on page 2 leads to a request for page 3. 87 rows means the last page was short,
			// so nothing is sent.
			if(mDataList != null && totalItemCount > 0 && mMnetRequestor == null) {
				if(mDataList.size() == (mPageNumber*PAGE_SIZE_DEFAULT)&& mDataList.size() > 0) {
					if(mIsMoreData) {
						// The page is raised before requestData so the parameters carry the new
						// number. A failure rolls it back in showEmptyOrRestorePage.
						mPageNumber++;
						requestData(true);
					}
				}
			}
		}
	}

	private class MusicListAdapterListener implements MusicListAdapter.OnMusicListAdapterListener {
		@Override
		public int getVisibleCount() {
			return 0;
		}
		@Override
		public void onItemSelect() {
			// Example: 3 of 3 rows selected turns select-all on. Any other count turns it off.
			if(mMusicAdapter.getSelectedCount() == mMusicAdapter.getCount()) {
				selectAll(true);
			} else {
				selectAll(false);
			}

			// This runs after selectAll, which may have hidden the option layout. Any non-zero
			// selection shows the layout again and keeps the player hidden.
			if(mListener != null)
				mListener.onPlayerHide(mMusicAdapter.getSelectedCount() == 0 ? false:true);
			mItemSelectOptionLayout.setVisibility( mMusicAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE  );
		}

		@Override
		public int getFirstVisiblePos() {
			return 0;
		}

		@Override
		public void onSelectAll(boolean isSelectAll) {
			selectAll(isSelectAll);
		}
	}

	private class VideoListAdapterListener implements VideoListAdapter.OnMusicListAdapterListener {
		@Override
		public void onItemSelect() {
			// Same selection rule as the song adapter listener, counted on the video adapter.
			if(mVideoAdapter.getSelectedCount() == mVideoAdapter.getCount()) {
				selectAll(true);
			} else {
				selectAll(false);
			}

			if(mListener != null)
				mListener.onPlayerHide(mVideoAdapter.getSelectedCount() == 0 ? false:true);
			mItemSelectOptionLayout.setVisibility( mVideoAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE  );
		}

		@Override
		public int getVisibleCount() {
			return 0;
		}

		@Override
		public int getFirstVisiblePos() {
			return 0;
		}

		@Override
		public void onSelectAll(boolean isSelectAll) {
			selectAll(isSelectAll);
			
		}
	}
	
	/**
	 * The action bar's select and unselect buttons go through the same selectAll path as the
	 * adapters.
	 */
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener {
		@Override
		public void onUnselectAll() {
			selectAll(false);
		}
		@Override
		public void onSelectAll() {
			selectAll(true);
		}
	}

	/** 음원 선택 개수 반환 */
	public int getSelectCount() {
		// Returns 0 before the mode's adapter exists or when the mode is unknown.
		switch (mResultMode) {
		case SEARCH_RESULT_SONG :
			if(mMusicAdapter != null)
				return mMusicAdapter.getSelectedCount();
			break;

		case SEARCH_RESULT_VIDEO :
			if(mVideoAdapter != null)
				return mVideoAdapter.getSelectedCount();
			break;
		}
		return 0;
	}

	public void reloadResultData(boolean isShowLoading) {
		// Resets to page 1 with a scroll to the top, then fetches, showing loading only if asked.
		clearData();
		requestData(isShowLoading);
	}

	public void notifyMusicDataSetChanged() {
		// Only the song adapter is refreshed. In video mode this does nothing.
		if(mMusicAdapter != null) {
			mMusicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Implemented by the host activity. The keyword is read when the view is created and before
	 * every request.
	 */
	public interface onSearchKeywordListener {
		String getSearchKeyword();
	}
}

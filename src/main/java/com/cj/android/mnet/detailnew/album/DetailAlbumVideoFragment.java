/*
 * Lists the videos related to one detail item and pages through them. The argument "from" names a
 * key such as album_id, and the content id is read under that same key. onGetDataRequestUrl and
 * onGetDatRequestParameters turn these into the request that onActivityCreated starts and
 * onScrollForParallax repeats for later pages. onDataRequestCompleted appends each parsed page to
 * mDataList and builds the adapter once, while NoData_View swaps in a one-row placeholder list.
 * Selection changes are mirrored into both action bars, the option layout and the host's bottom
 * player.
 */
package com.cj.android.mnet.detailnew.album;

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

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.DetailVideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.DetailMusicVideoDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Mnet 상세 화면 영상 리스트 Fragment
 */
public class DetailAlbumVideoFragment extends ParallaxListViewTabHolderFragment implements DetailVideoListAdapter.OnVideoListAdapterListener {

	private ListView mListView = null;
	private DetailVideoListAdapter mAdapter = null;

	private ArrayList<MSBaseDataSet> mDataList = null;
	private OnBottomPlayerViewControlListener mListener = null;
	private ItemActionBar mMusicActionBar = null;
	/**
	 * Copy of the action bar placed inside the list as a header after the first page.
	 * mMusicActionBar is the floating one shown by onReachTop.
	 */
	private ItemActionBar mMusicActionBarHeader = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	private int mPosition;
	private View mHeaderHolderView;
	private int mPlaceholderResourceId;
	private String	mFrom = null;
	private String mContentID = null;

	TextView m_tvNo_data_text = null;

	/**
	 * Next page to request, incremented before each follow-up request.
	 */
	private int mPageNumber = 1;

	private int mTotalCount = 0;
	private int mTotalPage = 0;
	/**
	 * Paging state from the last response. optInt yields 0 for a missing key, so a response
	 * without totalPage stops further paging.
	 */
	private int mCurrentPageNum = 0;

	private LoadingDialog mLoadingDialog = null;
	/**
	 * Starts at 100 and is then replaced by each response's pageSize.
	 */
	private int mNextPageSize = 100;

	View view;
	/**
	 * Set once padding has been decided, so the padding footer is computed for the first page
	 * only.
	 */
	boolean mScrollEmpty = false;
	

	private ListViewFooter footer = null;
	Context mContext = null;

	// 데이터가 없을 경우.
	boolean m_bNoData = false;
	// broad_action_video 수신 시 true.
	boolean m_bNoReceive = false;
	// m_cBroad 등록 여부.
	boolean m_bBroadRegistered = false;

	private ListViewEmptySizeFooter emptyFooter = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
		// ClassCastException.
		mListener = (OnBottomPlayerViewControlListener) mContext;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		
		if (b != null) {
			mFrom = b.getString("from");
			// The id is stored under the key named by "from": for example, from = "album_id" reads
			// the string under "album_id".
			mContentID = b.getString(mFrom);
			mPosition = b.getInt("position");
			mPlaceholderResourceId = b.getInt("header_holder_resource_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.detail_album_video_list_fragment, container, false);
		InitView(inflater);
		return view;
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		unregisterBroad();
		super.onDestroyView();
	}

	void InitView(LayoutInflater inflater) {
		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);
		mItemSelectOptionLayout.setVisibility(View.GONE);

		mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setVisibility(View.GONE);
		mMusicActionBar.SetMoreBtn_IsVisible(false);
		mMusicActionBar.setOnItemActionBarLinstener(new VideoActionBarListener());
		mMusicActionBar.changePlayBtnText(true);
		
		mMusicActionBarHeader = new ItemActionBar(mContext);
		mMusicActionBarHeader.SetMoreBtn_IsVisible(false);
		mMusicActionBarHeader.setOnItemActionBarLinstener(new VideoActionBarListener());
		mMusicActionBarHeader.changePlayBtnText(true);
		
		mListView = (ListView) view.findViewById(R.id.list_chart);
		// Inflated with the list as parent so its params are AbsListView.LayoutParams, which
		// setPlaceHolderViewHeight casts to.
		mHeaderHolderView = inflater.inflate(mPlaceholderResourceId, mListView, false);
		mListView.addHeaderView(mHeaderHolderView);

		footer = new ListViewFooter(mContext);
		footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				// Position 0 is the placeholder header, so this returns to the very top.
				mListView.setSelection(0);
			}
		});


		m_tvNo_data_text = (TextView) view.findViewById(R.id.tv_no_data_text);
		m_tvNo_data_text.setText(R.string.no_detail_video);
		
		// Paired with unregisterBroad in onDestroyView. unregisterBroad clears the registered flag
		// after unregistering, so it is not unregistered twice.
		registerBroad();
	}

	BroadcastReceiver m_cBroad = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            
			// Once this broadcast arrives, m_bNoReceive also makes every later response discard
			// its data.
			if(action.equals("broad_action_video")) {
				try {
					m_bNoReceive = true;
					NoData_View();
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}			
			}
		}
	};
	
	void registerBroad() {		
		IntentFilter intent = new IntentFilter();
		intent.addAction("broad_action_video");		
		mContext.registerReceiver(m_cBroad, intent);
		m_bBroadRegistered = true;
	}
	
	void unregisterBroad() {		
		if (m_bBroadRegistered) {
			mContext.unregisterReceiver(m_cBroad);
			m_bBroadRegistered = false;
		}
	}

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
    	// Every source except mv_id gets paging: page 2 with size 100 sends page_num=2 and
    	// page_size=100. clip_id also sends an empty clip type and order type 1.
    	HashMap<String, String> parameters = new HashMap<String, String>();    	
    	if (mFrom.equals("clip_id")) {
    		parameters.put("clip_type_cd", "");
    		parameters.put("order_type", "1");
    	}    	

    	if (!mFrom.equals("mv_id")) {
        	parameters.put("page_num", Integer.toString(mPageNumber));
        	parameters.put("page_size", Integer.toString(mNextPageSize));
        }    	

		return parameters;
    }       

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loads the first page; onScrollForParallax passes true for later pages.
		requestData(false);
	}

	@Override
	public String onGetDataRequestUrl() {
		
		// With no source there is no URL, and an unrecognised source yields an empty string.
		if (mFrom == null) return null;
		
		String url = null;		
		if (mFrom.equals("album_id")) {
			url = MnetApiSetEx.getInstance().getMusicAlbumVideoUrl(mContentID);
		} else if (mFrom.equals("song_id")) {
			url = MnetApiSetEx.getInstance().getMusicSongVideoUrl(mContentID);
		} else if (mFrom.equals("artist_id")) {
			url = MnetApiSetEx.getInstance().getArtistVideoUrl(mContentID);
		} else if (mFrom.equals("mv_id")) {
			url = MnetApiSetEx.getInstance().getMvVideoUrl(mContentID);
		} else if (mFrom.equals("clip_id")) {
			url = MnetApiSetEx.getInstance().getClipVideoUrl(mContentID);
		} else url = "";		
		return url;
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		
		ArrayList<MSBaseDataSet> list = null;
		// Dismisses the dialog onScrollForParallax showed, and nulling it lets the next page
		// create a fresh one.
		if(null != mLoadingDialog){
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
		
		if (response != null) {
			MnetJsonDataSet dataset = Utils.createMnetJsonDataSet(response);			
			
			if (ResponseDataCheck.checkData(mContext, dataset, true)) {
				JSONObject json = dataset.getinfoJsonObj();
				if (json != null) {
					// total count
					mTotalCount = json.optInt("totalCnt");
					mTotalPage = json.optInt("totalPage");
					mCurrentPageNum = json.optInt("pageNum");
					mNextPageSize = json.optInt("pageSize");
				}
				
				DetailMusicVideoDataParser parser = new DetailMusicVideoDataParser(mContext, mFrom);
				list = parser.parseArrayData(dataset);			
			
				// After the no-data broadcast, the parsed page and the collected rows are dropped,
				// so control falls through to NoData_View below.
				if (m_bNoReceive) {
					list = null;
					mDataList = null;
				}
				
				if (list != null) {
					MSMetisLog.d("@@@====Video Response==========>" + new String(response.getHttpResponseBody()));
					if (mDataList == null) {
						// A header count of 1 means only the placeholder is attached, so the
						// header bar is added once, with the first page.
						if (mListView.getHeaderViewsCount() == 1) {
							mListView.addHeaderView(mMusicActionBarHeader);
						}
						mDataList = list;				
					} else {
						mDataList.addAll(list);			
					}
					MSMetisLog.d("########==================DATA SIZE========@@@@@@@===============>" + mDataList.size());			
				
					if (mDataList != null) {
						footer.show(mDataList.size(), mListView);
					}

					// Built on the first page only; later pages just refresh it with the grown
					// list.
					if (mAdapter == null) {
						emptyFooter = new ListViewEmptySizeFooter(mContext);
						// 앨범 헤더 디자인 변경 : 리스트 높이가 작을 경우 height값 셋팅.
						if (!mScrollEmpty && mDataList.size() > 0) {
							int scrollSize = mContext.getResources().getDisplayMetrics().heightPixels;
							int width = getResources().getDimensionPixelSize(R.dimen.video_list_item_height);
							int menuSize = getResources().getDimensionPixelSize(R.dimen.music_action_bar_height);
							int sliderSize = getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
							int title = getResources().getDimensionPixelSize(R.dimen.common_top_title_height);
							int foot = getResources().getDimensionPixelSize(R.dimen.detail_content_footer_video_size);

							if (emptyFooter != null) {
								// Pads short lists so they can still scroll under the parallax
								// header. A 1920 px screen with 3 rows of 200, bar 100, tabs 100,
								// title 150 and footer 200 leaves 1920 - 600 - 100 - 100 - 150 -
								// 200 = 770 px. A result of zero or less adds no footer.
								int emptySize = scrollSize - (mDataList.size() * width) - menuSize - sliderSize - title - foot;
								if (emptySize > 0) {
									emptyFooter.setEmptyLayoutParams(emptySize);
									mListView.addFooterView(emptyFooter);
								}
								mScrollEmpty = true;
							}
						}

						
						mAdapter = new DetailVideoListAdapter(mContext, this);
						mAdapter.setDataSetList(mDataList);
						mMusicActionBar.setAdapter(mAdapter);
						mMusicActionBarHeader.setAdapter(mAdapter);
						mItemSelectOptionLayout.setAdapter(mAdapter);
						
						mListView.setAdapter(mAdapter);

						// Only the clip source reports its total count to the host.
						if (mFrom.equals("clip_id") && getActivity() instanceof DetailContentActivity) {
							((DetailContentActivity)getActivity()).setRelVideoCount(mTotalCount);
						}
						
					} else {
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}					
					// Reapplied on every page, including when the adapter already exists.
					mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO);
					mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO);
					mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO);
					mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_VIDEO);			
				}
			
				// Also catches a successful response whose list parsed as null before any page was
				// kept.
				if (mDataList == null || mDataList.size() == 0) {
					NoData_View();	
				}
			} else {
				NoData_View();
			}
		} else {
			NoData_View();
		}
		// Runs after the list update on every path, failures included.
		super.onDataRequestCompleted(response);
	}

	/**
	 * Hides both action bars and installs a no-data adapter holding one blank data set, so the
	 * list renders a single message row. m_bNoData then makes selection and onReachTop skip their
	 * normal work.
	 */
	void NoData_View() {
		
		if (mMusicActionBar != null) {
			mMusicActionBar.setVisibility(View.GONE);
		}

		if (mMusicActionBarHeader != null) {
			mMusicActionBarHeader.setVisibility(View.GONE);
		}

		m_bNoData = true;				
		mAdapter = null;
		mAdapter = new DetailVideoListAdapter(mContext, mFrom, true);				

		mDataList = null;
		mDataList = new ArrayList<MSBaseDataSet>();

		MSBaseDataSet setDate = new MSBaseDataSet() {};
		mDataList.add(setDate);

		// If the header bar was never added, this removal leaves the list unchanged.
		if (mListView.getHeaderViewsCount() > 0) {
			mListView.removeHeaderView(mMusicActionBarHeader);
		}

		mAdapter.setDataSetList(mDataList);
		mListView.setAdapter(mAdapter);

		mListView.setCacheColorHint(Color.WHITE);
		mListView.setSelector(R.drawable.transparent_background);

		emptyFooter = new ListViewEmptySizeFooter(mContext);
		int scrollSize = mContext.getResources().getDisplayMetrics().heightPixels;
		// A 0, 0 spec is unspecified, so the list reports its natural content height.
		mListView.measure(0,0);
		int listSize = mListView.getMeasuredHeight();

		int sliderSize = getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
		int title = getResources().getDimensionPixelSize(R.dimen.common_top_title_height);

		// Subtracts the list height, the tab strip and the title height twice; the rest becomes
		// padding only when positive.
		int emptySize = scrollSize - listSize - sliderSize - title - title;
		if (emptySize > 0) {
			emptyFooter.setEmptyLayoutParams(emptySize);
			mListView.addFooterView(emptyFooter);
		}
		mScrollEmpty = true;		
	}
	
	@Override
	public void onItemSelect() {
		// The no-data adapter holds only the placeholder row, so selection is ignored.
		if (m_bNoData) return; 
		
		// When every row is selected, select-all is turned on; in any other state it is turned
		// off.
		if (mAdapter.getSelectedCount() == mAdapter.getCount()) {
			selectAll(true);
		} else {
			selectAll(false);
		}
		
		// The bottom player is hidden while anything is selected, and the option layout is shown
		// only then.
		if (mListener != null)
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
	}

	public int getSelectCount() {
		// Reports 0 before data arrives or when there are no rows.
		if (mAdapter == null || mDataList == null || mDataList.size() <= 0) return 0;
		return mAdapter.getSelectedCount();
	}
	
	@Override
	public int getFirstVisiblePos() {
		// Removes headers from the list position, so this is negative while headers show: first
		// visible 0 with 2 headers gives -2.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		// For example, positions 0 to 9 visible with 2 headers gives 9 - 0 - 2 = 7.
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public void onSelectAll(boolean select) {
		selectAll(select);
	}

	/**
	 * Only the true branch sends an analytics event, so each onItemSelect that finds all rows
	 * selected sends one.
	 */
	private void selectAll(boolean all) {

		if (all) {
			// GA
			GoogleAnalyticsTracker.getInstance().sendEvent(
					mContext,
					GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
					getString(R.string.category_ma_clip_info),
					getString(R.string.action_ma_video_vod_info_rel_toolbar),
					getString(R.string.label_selected_all));

			if (mListener != null)
				mListener.onPlayerHide(true);
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);

			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);			
		} else {
			if (mListener != null)
				mListener.onPlayerHide(false);
			mItemSelectOptionLayout.setVisibility(View.GONE);

			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}

	public interface OnDetailVideoInfoFragmentListener {
		void updateVideoInfo(int selectVideoCount);

	}

	@Override
	protected int getPosition() {
		return mPosition;
	}

	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		boolean loading = false;
		// A new page is requested when the last row is visible, data exists, more pages remain and
		// no request is pending (mMnetRequestor null). For example, page 1 of 3 requests page 2.
		if (firstVisibleItem + visibleItemCount == totalItemCount && mDataList != null) {
			if (mCurrentPageNum < mTotalPage && mMnetRequestor == null) {
				loading = true;
			}
		}

		if (loading) {
			if(null == mLoadingDialog){
				mLoadingDialog = new LoadingDialog(mContext);
			}
			mLoadingDialog.show();

			// Incremented first because onGetDatRequestParameters sends mPageNumber as page_num.
			mPageNumber += 1;
			requestData(true);	
		}
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	public void onReachTop(int scrollY) {
		// The floating bar follows the scroll offset and is shown only when there is data.
		ViewHelper.setTranslationY(mMusicActionBar, scrollY);
		
		if (!m_bNoData)
			mMusicActionBar.setVisibility(View.VISIBLE);
		
		// Passing null tells the host to use the at-top title layout, whereas onLeaveTop passes
		// "onLeaveTop".
		if (getActivity() instanceof DetailContentActivity) {
			((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange(null);
		}
	}

	@Override
	public void onLeaveTop(int scrollY) {
		ViewHelper.setTranslationY(mMusicActionBar, scrollY);		
		mMusicActionBar.setVisibility(View.GONE);
		
		if (getActivity() instanceof DetailContentActivity) {
			((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setPlaceHolderViewHeight(int height) {
		// Does nothing before the view exists or once the fragment is detached.
		if (mHeaderHolderView != null && isAdded()) {
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderHolderView.getLayoutParams();
			lp.height = height;
			mHeaderHolderView.setLayoutParams(lp);
		}
	}    

	/**
	 * Both action bars route their buttons through selectAll, so the bars and the option layout
	 * stay in the same state.
	 */
	private class VideoActionBarListener implements ItemActionBar.OnItemActionBarLinstener {
		@Override
		public void onUnselectAll() {
			selectAll(false);
		}
		@Override
		public void onSelectAll() {
			selectAll(true);
		}
	}

	/**
	 * Left empty; follow-up page loading is shown with mLoadingDialog instead.
	 */
	@Override
	protected void showLoading() {
	}
	
	@Override
	protected void hideLoading() {
	}
}

/*
 * Loads the user's recently played songs or their my-chart history, chosen by the
 * "history_recent_listen_tab_mode" argument, and shows them in a selectable list. onAttach keeps
 * the host activity as both the context and the bottom-player listener, and onCreate reads the tab
 * mode. onCreateView and initView wire the action bar, option layout, footer and empty view, and
 * onActivityCreated starts the first request. The onGet overrides supply the URL, paging
 * parameters and method, and onDataRequestCompleted turns the response into adapter rows.
 * Selection changes from the adapter or the action bar all go through selectAll, which keeps the
 * option layout, the action bar's all-select state and the bottom player in step.
 */
package com.cj.android.mnet.history.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 최근들은 음악/마이차트 프래그먼트
 * */
public class HistoryRecentListenMusicFragment extends BaseRequestFragment implements MusicListAdapter.OnMusicListAdapterListener {

	/**
	 * Tab modes pick both the request URL and the empty-list message; any other value leaves the
	 * URL null and the empty text unset.
	 */
	public static final int HISTORY_RECENT_LISTEN_MUSIC = 0;
	public static final int HISTORY_RECENT_LISTEN_MYCHART = 1;

	/**
	 * Stays on the music tab when no arguments are given.
	 */
	private int mHistoryRecentListenTabMode = HISTORY_RECENT_LISTEN_MUSIC;

	/**
	 * Sent as page_size with every request.
	 */
	public final int PAGE_SIZE_DEFAULT = 100;

	/** 현재 조회할 Page 번호 */
	private int mPageNumber = 1;

	private ItemActionBar mMusicActionBar = null;

	private ListView mListView = null;

	/**
	 * Visible only while at least one row is selected.
	 */
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	/** Data List */
	private MusicListAdapter mAdapter = null;

	/** Music Song DataSet List */
	private ArrayList<MSBaseDataSet> mDataList = null;

	/**
	 * Receives onPlayerHide(true) while rows are selected, so the bottom player can give way to
	 * the option layout.
	 */
	private OnBottomPlayerViewControlListener mListener = null;

	private ListViewFooter mFooter = null;

	private View mEmptyView = null;
	private ImageView mEmptyImageView = null;
	private TextView mEmptyTextView = null;

	/**
	 * Created on demand and discarded on each hide.
	 */
	private LoadingDialog mLoadingDialog = null;

	private Context mContext = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement
		// OnBottomPlayerViewControlListener.
		mListener = (OnBottomPlayerViewControlListener) activity;
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			// getInt returns 0 for a missing key, which is the music tab.
			mHistoryRecentListenTabMode = arguments.getInt("history_recent_listen_tab_mode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history_like_select_list_fragment, container, false);

		initView(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request before the views that its response would update are
		// released.
		cancelRequest();
		// The next view gets a fresh adapter bound to its list, action bar and option layout.
		mAdapter = null;
		super.onDestroyView();
	}

	private void initView(View view) {

		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		// Starts hidden; onItemSelect and selectAll show it once something is selected.
		mItemSelectOptionLayout.setVisibility(View.GONE);

		mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBar.SetMoreBtn_IsVisible(false);

		mListView = (ListView) view.findViewById(R.id.list_like_select);

		mEmptyView = view.findViewById(android.R.id.empty);
		mEmptyView.setVisibility(View.GONE);
		mEmptyImageView = (ImageView) view.findViewById(R.id.image_empty);
		// An empty listener makes the empty view clickable, so taps on it are consumed and do not
		// reach the views behind it.
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Hides the empty image when the screen is wider than tall. onConfigurationChanged applies
		// the same rule after a rotation.
		if (MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)) {
			mEmptyImageView.setVisibility(View.GONE);
		} else {
			mEmptyImageView.setVisibility(View.VISIBLE);
		}

		mEmptyTextView = (TextView) view.findViewById(R.id.text_empty_msg);
		switch (mHistoryRecentListenTabMode) {
			case HISTORY_RECENT_LISTEN_MUSIC:
				mEmptyTextView.setText(R.string.recent_song_empty_text);
				break;
			case HISTORY_RECENT_LISTEN_MYCHART:
				mEmptyTextView.setText(R.string.recent_mychart_empty_text);
				break;
			default:
				break;
		}

		mFooter = new ListViewFooter(mContext);
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});

		// The cast requires the list's parent to be a RelativeLayout; the rule keeps the list
		// below the action bar.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.music_action_bar);
		mListView.setLayoutParams(layoutParams);

		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Issues the first request only once the host activity exists, because the response
		// handler uses the context and views set up earlier.
		requestData(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only landscape hides the image, so square or undefined orientations show it, unlike
		// initView's width-versus-height test.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mEmptyImageView.setVisibility(View.GONE);
		} else {
			mEmptyImageView.setVisibility(View.VISIBLE);
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();

		// With the defaults the request carries page_num=1 and page_size=100.
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));

		return params;
	}

	@Override
	public String onGetDataRequestUrl() {
		// Returns null for any mode other than the two tab constants.
		String url = null;
		switch (mHistoryRecentListenTabMode) {
			case HISTORY_RECENT_LISTEN_MUSIC:
				url = MnetApiSetEx.getInstance().getHistoryRecentMusic();
				break;
			case HISTORY_RECENT_LISTEN_MYCHART:
				url = MnetApiSetEx.getInstance().getHistoryRecentMyChart();
				break;
			default:
				break;
		}

		return url;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		super.onDataRequestCompleted(response);

		// A null response leaves the list, the footer and the empty view as they were.
		if (response != null) {
			// Hidden first, and shown again only when the parser returns no list.
			mEmptyView.setVisibility(View.GONE);

			MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);

			// When the check fails, nothing below runs, so the previous rows stay on screen.
			if (ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
				ArrayList<MSBaseDataSet> parseList = new MusicSongDataParser().parseArrayData(jsonDataSet);
				if (parseList != null) {
					// A first-page response adopts the parsed list itself, and later pages append
					// to it. Two pages of 100 give 200 rows, and the footer is shown with 200.
					if (mDataList == null || mPageNumber == 1) {
						mDataList = parseList;
					} else {
						mDataList.addAll(parseList);
					}

					int dataListSize = 0;
					if (mDataList != null) {
						dataListSize = mDataList.size();
					}
					// The footer receives the total row count, not the size of the latest page.
					mFooter.show(dataListSize, mListView);

					// The first successful response creates the adapter and shares it with the
					// action bar, the option layout and the list. Later responses only swap its
					// data and refresh it.
					if (mAdapter == null) {
						mAdapter = new MusicListAdapter(mContext, this);
						mAdapter.setDataSetList(mDataList);
						mMusicActionBar.setAdapter(mAdapter);
						mItemSelectOptionLayout.setAdapter(mAdapter);
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// A null parse result shows the empty message and clears any rows the adapter
					// still holds.
					mEmptyView.setVisibility(View.VISIBLE);

					if (mAdapter != null) {
						mAdapter.clearData();
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected void showLoading() {
		// hideLoading drops the dialog, so each show after a hide builds a new one.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}

		mLoadingDialog.show();
	}

	@Override
	protected void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}

		mLoadingDialog = null;
	}

	@Override
	public void onItemSelect() {
		boolean isAllSelect = false;
		// Equal counts mean everything is selected. With 5 of 5 rows this calls selectAll(true).
		// With 3 of 5 it calls selectAll(false), which hides the option layout until the lines
		// below show it again. An empty adapter gives 0 == 0 and also counts as all selected.
		if (mAdapter.getSelectedCount() == mAdapter.getCount()) {
			isAllSelect = true;
			selectAll(isAllSelect);
		} else {
			isAllSelect = false;
			selectAll(isAllSelect);
		}

		// Any selection at all, not only a full one, hides the bottom player here, overriding what
		// selectAll just sent.
		if (mListener != null) {

			boolean isSelect = false;

			if (mAdapter.getSelectedCount() == 0) {
				isSelect = false;
			} else {
				isSelect = true;
			}

			mListener.onPlayerHide(isSelect);
		}

		// This final check decides the option layout's visibility, so a partial selection leaves
		// it visible.
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);

	}

	@Override
	public int getFirstVisiblePos() {
		// Subtracts header rows so the result indexes data rows. For example, first visible 3 with
		// 1 header gives 2.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		// For example, last 10, first 3 and 1 header give 6.
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	/**
	 * 전체 리스트를 선택 상태로 변경하고 버튼들을 갱신한다.
	 * 
	 * @param isAllSelect
	 *            전체선택 여부
	 */
	private void selectAll(boolean isAllSelect) {
		// Selecting all hides the bottom player, shows the option layout and marks the action bar.
		// Deselecting reverses all three.
		if (isAllSelect) {
			if (mListener != null) {
				mListener.onPlayerHide(true);
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
		} else {
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
		}
	}

	/**
	 * Routes the action bar's select-all and unselect-all buttons into selectAll, which updates
	 * the UI state.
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

	@Override
	public void onSelectAll(boolean isAllSelect) {
		selectAll(isAllSelect);
	}

	/**
	 * Returns 0 until the first successful response has created the adapter.
	 */
	public int getSelectCount() {
		int selectCount = 0;

		if (mAdapter != null) {
			selectCount = mAdapter.getSelectedCount();
		}

		return selectCount;
	}
}

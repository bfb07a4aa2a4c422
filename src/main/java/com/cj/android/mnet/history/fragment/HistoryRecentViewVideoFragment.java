/*
 * Loads the user's recently watched videos and shows them in a selectable list using the same
 * layout and flow as the recent-music list. onAttach keeps the host activity as the context and
 * the bottom-player listener. initView wires the action bar and option layout for video use and
 * rebinds any adapter kept from an earlier view. onActivityCreated clears the stored rows and
 * requests the first page, and onDataRequestCompleted turns the parsed videos into adapter rows.
 * Selection changes from the adapter or the action bar go through selectAll, which keeps the
 * option layout, the action bar and the bottom player in step.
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
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.history.fragment.adapter.HistoryVideoListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.HistoryVideoDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 최근 본 동영상 Fragment
 * */
public class HistoryRecentViewVideoFragment extends BaseRequestFragment implements HistoryVideoListAdapter.OnHistoryLikeVideoListAdapterListener {

	/**
	 * Sent as page_size with every request, together with page_num.
	 */
	public final int PAGE_SIZE_DEFAULT = 100;

	/** 현재 조회할 Page 번호 */
	private int mPageNumber = 1;

	private ItemActionBar mMusicActionBar = null;

	private ListView mListView = null;

	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	/** Data List */
	private HistoryVideoListAdapter mAdapter = null;

	/** Video DataSet List */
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.history_like_select_list_fragment, container, false);

		initView(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending request. The adapter is kept, and initView rebinds it when the view
		// is rebuilt.
		cancelRequest();
		super.onDestroyView();
	}

	private void initView(View view) {

		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		// Switches the option layout to its video mode.
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);

		mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBar.SetMoreBtn_IsVisible(false);
		// The play button label is changed for video use.
		mMusicActionBar.changePlayBtnText(true);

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
		mEmptyTextView.setText(R.string.recent_video_empty_text);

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

		// A rebuilt view reuses the adapter that survived onDestroyView, so the old rows reappear
		// until the new response arrives.
		if (mAdapter != null) {
			mMusicActionBar.setAdapter(mAdapter);
			mItemSelectOptionLayout.setAdapter(mAdapter);
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Clearing the rows first makes the next response replace them rather than append to rows
		// left from an earlier view.
		mDataList = null;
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

		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));

		return params;
	}

	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getHistoryRecentVideo();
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
			mEmptyView.setVisibility(View.GONE);

			MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);

			// When the check fails, nothing below runs, so the previous rows stay on screen.
			if (ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
				ArrayList<MSBaseDataSet> parseList = new HistoryVideoDataParser().parseArrayData(jsonDataSet);
				if (parseList != null) {

					// Replaces the list only when none is held; otherwise the new page is
					// appended. For example, 100 held rows plus 40 new ones give 140, and the
					// footer shows 140.
					if (mDataList == null) {
						mDataList = parseList;
					} else {
						mDataList.addAll(parseList);
					}

					int dataListSize = 0;
					if (mDataList != null) {
						dataListSize = mDataList.size();
					}
					mFooter.show(dataListSize, mListView);

					// The first successful response creates the adapter and shares it with the
					// action bar, the option layout and the list. Later responses only swap its
					// data and refresh it.
					if (mAdapter == null) {
						mAdapter = new HistoryVideoListAdapter(mContext, this);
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
		// Equal counts mean everything is selected. With 4 of 4 rows this calls selectAll(true).
		// With 1 of 4 it calls selectAll(false), and the lines below then show the option layout
		// again. An empty adapter gives 0 == 0 and also counts as all selected.
		if (mAdapter.getSelectedCount() == mAdapter.getCount()) {
			isAllSelect = true;
			selectAll(isAllSelect);
		} else {
			isAllSelect = false;
			selectAll(isAllSelect);
		}

		// Any selection at all hides the bottom player here, overriding what selectAll just sent.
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

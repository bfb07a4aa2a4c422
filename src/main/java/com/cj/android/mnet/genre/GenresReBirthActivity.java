/*
 * Shows a list of genre rebirth entries. initView wires the top title bar, the list and its
 * footer, then starts one server request whose callbacks on this same activity supply the URL,
 * method, parameters and headers. When the response arrives it is checked, parsed and merged into
 * mDataList, and updateView rebuilds the adapter and footer from that list. The requestor and
 * loading dialog are kept in fields so a later request can cancel the earlier one and reuse the
 * dialog.
 */
package com.cj.android.mnet.genre;

import android.widget.AbsListView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.genre.adapter.GenreReBirthAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.GenreRebirthDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 장르 뉴본
 *
 */
public class GenresReBirthActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, AbsListView.OnScrollListener, ListViewFooter.OnListViewFooterListener, MSDataCallback {
	// 상단 타이틀
	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	// list view
	private ListView mListView;
	/**
	 * Replaced by a new instance on each updateView call rather than updated in place.
	 */
	private GenreReBirthAdapter mGenreAdapter;
	// data parsing data object list
	private ArrayList<MSBaseDataSet> mDataList = null;

	// 로딩 다이알로그.
	private LoadingDialog mLoadingDialog;
	/**
	 * Holds the current request so that a new request can cancel it first.
	 */
	private MnetRequestor mRequestor;

	// list 추가 푸터
	private ListViewFooter mListViewFooter = null;

	@Override
	protected int getContentViewID() {
		return R.layout.genres_rebirth_activity;
	}

	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.screen_newgenre_newborn);
	}

	@Override
	protected void initView() {
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.genre_rebirth);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mListView = (ListView) findViewById(R.id.list_genre_rebirth);
		mListView.setOnScrollListener(this);

		mListViewFooter = new ListViewFooter(this);
		mListViewFooter.setOnListViewFooterListener(this);

		// The request starts only after mListView and mListViewFooter exist, because the response
		// path calls updateView, which uses both.
		RequestGenreRebirthMain();
	}

	/**
	 * 리셋뉴스 정보를 가져오기 위한 서버 리퀘스터.
	 */
	void RequestGenreRebirthMain() {
		// The dialog is created on the first request and reused by later ones.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}

		// Cancelling the previous request before replacing it keeps an older response from
		// reaching this callback after a new request has started.
		if (mRequestor != null) {
			mRequestor.cancelRequest();
		}
		mRequestor = null;
		mRequestor = new MnetRequestor();
		mRequestor.request(this, this, mLoadingDialog);
	}

	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getGenreReNewList();
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> postValues = new HashMap<String, String>();
		// Asks for the first page with a page size of 100; this class never requests another page.
		postValues.put("page_num", String.valueOf(1));
		postValues.put("page_size", String.valueOf(100));

		return postValues;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
		// judging if empty
		MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(httpResponse);
		// Only a response that passes ResponseDataCheck reaches the parser; otherwise the list and
		// the view are left as they were.
		if (ResponseDataCheck.checkData(this, dataSet, true)) {

			final ArrayList<MSBaseDataSet> listData = new GenreRebirthDataParser().parseArrayData(dataSet);
			if (listData != null) {
				if (mDataList == null) {
					mDataList = listData;
				} else {
					mDataList.addAll(listData);
				}
			} else if (mDataList == null) {
				mDataList = new ArrayList<MSBaseDataSet>();
			}

			updateView();
		}
	}

	@Override
	public void onDataCancelRequest() {
	}

	private void updateView() {
		if (mGenreAdapter != null) {
			mGenreAdapter = null;
		}

		// Setting a fresh adapter on each call makes the list redraw from the whole of mDataList,
		// including rows that were appended.
		mGenreAdapter = new GenreReBirthAdapter(this);
		mGenreAdapter.setDataSetList(mDataList);

		mListView.setAdapter(mGenreAdapter);
		// The footer is given the current row count together with the list it belongs to.
		mListViewFooter.show(mDataList.size(), mListView);
	}

	@Override
	public void onLeftMenuButtonClick() {
		// The title bar's left button, given a back image above, closes this screen.
		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onGoFirst() {
		// Jumps the list back to its first row.
		mListView.setSelection(0);
	}
}

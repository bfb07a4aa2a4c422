/*
 * Shows a paged list of comments for one item inside a parallax tab, and lets a logged-in user
 * add, edit and delete comments. onCreateView builds the views through InitView, which calls
 * refresh to fetch the first page. MnetRequestor is handed this fragment as its MSDataCallback, so
 * the URL, parameters and method come from the onGetData overrides, and the result comes back
 * through onDataRequestCompleted into ResponseDataSet. The scroll handler, the list request and
 * the response handler share the paging state (m_nNowPage, m_nMax_Page, m_strSeq), and each page's
 * last seq becomes the next request's last_seq. Register, update and delete use one-shot
 * requestors; on result code S0000 they either refresh the whole list or patch the edited row in
 * place.
 */
package com.cj.android.mnet.detailnew.comment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommentDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detail.album.comment.adapter.CommentEmptyAdapter;
import com.cj.android.mnet.detail.album.comment.adapter.CommentListAdapter;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentListDataSet;
import com.fenretra.app.lib.dataset.EmptyDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.CommentListDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.nineoldandroids.view.ViewHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The fragment is itself the listener for list requests, the adapter's modify and delete buttons,
 * both comment header layouts, the edit dialog and the list footer, so every user action arrives
 * through its own overrides.
 */
public class CommentFragment extends ParallaxListViewTabHolderFragment implements MSDataCallback,
        CommentListAdapter.OnUpdateModifyDelBtnListener, CommentHeaderLayout.OnCommentHeaderListener,
        CommentDialog.CommentDialogDelegate, ListViewFooter.OnListViewFooterListener {

	/**
	 * Comment type from the "comment_type" argument. It is passed to every comment URL builder and
	 * compared with CommentType.PLAY to choose the dialog wording.
	 */
	private String m_strType = "";
	/**
	 * Sent as page_size with every list request.
	 */
	private final String PAGE_SIZE = "100";

	/**
	 * Target id from the "id" argument, used with m_strType to build every comment URL.
	 */
	private String m_strID = "";

	private int mPosition;
	private ListView mListView;
	private LinearLayout m_llComment_list_Empty_layout = null; // Empty인경우
	private DownloadImageView m_ivComment_Empty_Img = null; // Empty 이미지
	private HashMap<String, String> mParameter = null; // Parameter setting

	private CommentEmptyAdapter mEmptyAdapter = null; // commentEmty
	private CommentListAdapter mAdapter = null; // comment

	private ListViewEmptySizeFooter emptyFooter = null; // empty
	/**
	 * Set once a spacer footer or the empty state has been set up. refresh does not reset it, so
	 * later first pages add no second size-based spacer.
	 */
	boolean mScrollEmpty = false; // Comment Line
	private int nComment_Cnt = 0; // Comment Count
	private int mPlaceholderResourceId;
	private String m_strImgUrl = "";
	/**
	 * Total page count from the server's totalPage. The scroll handler stops asking for pages once
	 * m_nNowPage reaches it.
	 */
	private int m_nMax_Page = 0;
	/**
	 * Incremented by each list request and stepped back by PageNum_ReSet when a page comes back
	 * empty, so it counts pages that actually held data.
	 */
	private int m_nNowPage = 0;

	private MnetRequestor mRequestor = null;

	private LoadingDialog loadingDialog = null;
	private String m_strTitel = ""; //Comment Index Title
	/**
	 * Seq of the last loaded comment, sent as last_seq. It is empty after refresh, so the next
	 * request starts from the beginning.
	 */
	String m_strSeq = "";

	int m_nCurrentScrollState;
	/**
	 * Guards against requesting another page while one is in flight; onDataRequestCompleted clears
	 * it. On the last page it is set without a request, so later bottom reaches do nothing until
	 * another request completes.
	 */
	boolean m_bScroll_ValidMore = false;
	View view = null;
	Context mContext = null;

	boolean m_bNoData = false;
	boolean m_bNoReceive = false;
	private View mHeaderHolderView;
	private OnBottomPlayerViewControlListener mListener;
	/**
	 * Set to this fragment in onAttach and passed to CommentListAdapter, so the adapter's modify
	 * and delete buttons reach ModifyBtnAction and DelBtnAction.
	 */
	private CommentListAdapter.OnUpdateModifyDelBtnListener mUpdateModifyDelBtnListener;
	private String mFrom; // data type
	/**
	 * Read using the value of mFrom as the bundle key, so the caller must store the id under the
	 * same string it put in "from".
	 */
	private String mContentID; // id
	private CommentDialog mCommentDialog;

	String[] m_strData = null;

	/**
	 * Pinned copy inside the fragment layout. It stays hidden until onReachTop shows it.
	 */
	private CommentHeaderLayout mCommentHeaderLayout; // 가사 해더
	/**
	 * Copy that is added to the list as a second header, below the placeholder view.
	 */
	private CommentHeaderLayout mCommentHeaderLayoutHeader; // 가사 해더
	private ListViewFooter footer;
	private String mTitleText;
	private View mCommentTextSpace;

	/**
	 * Defaults to the album review hint string in onCreate and is replaced when the arguments
	 * carry "review_hint".
	 */
	String hintReview = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.mContext = activity;

		// The cast throws ClassCastException unless the host activity implements
		// OnBottomPlayerViewControlListener.
		mListener = (OnBottomPlayerViewControlListener) activity;
		mUpdateModifyDelBtnListener = this;
	}

	public void setM_strImgUrl(String strPath) {
		this.m_strImgUrl = strPath;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {
			// "title" and "review_hint" are optional and only override when present. The other
			// keys are read unconditionally, so a missing key yields null or 0.
			this.mFrom = bundle.getString("from"); // code
			this.mContentID = bundle.getString(mFrom); // 약속한 키 값
			this.mPosition = bundle.getInt("position");
			this.mPlaceholderResourceId = bundle.getInt("header_holder_resource_id");
			this.hintReview = getContext().getResources().getString(R.string.detail_album_review_input_hint_text);
			this.m_strType = bundle.getString("comment_type");
			this.m_strID = bundle.getString("id");
			if (bundle.containsKey("title")) {
				this.m_strTitel = bundle.getString("title");
			}
			if (bundle.containsKey("review_hint")) {
				this.hintReview = bundle.getString("review_hint");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.detail_comment_fragment, container, false);

		InitView(inflater);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with InitView, which registers the receiver and starts a request each time the
		// view is created, so every onDestroyView undoes exactly one registration.
		cancelRequest();
		unregisterBroad();
		super.onDestroyView();
	}

	/**
	 * Builds the list views, then starts the first page load and registers the receiver. It must
	 * run after view is inflated, because every lookup goes through it.
	 */
	void InitView(LayoutInflater inflater) {
		mCommentTextSpace = view.findViewById(R.id.cl_comment_text_space_layout);

		mCommentHeaderLayout = (CommentHeaderLayout) view.findViewById(R.id.cl_comment_text_layout);
		mCommentHeaderLayout.setVisibility(View.GONE);
		mCommentHeaderLayout.setOnCommentHeaderListener(this);
		mCommentHeaderLayoutHeader = new CommentHeaderLayout(this.mContext);
		mCommentHeaderLayoutHeader.setOnCommentHeaderListener(this);

		mListView = (ListView) view.findViewById(R.id.lv_comment_listview);
		mListView.setDivider(null);

		// The placeholder becomes the list's first header. Later code treats a header count of 1
		// as "comment header not added yet".
		mHeaderHolderView = inflater.inflate(mPlaceholderResourceId, mListView, false);
		mListView.addHeaderView(mHeaderHolderView);

		m_llComment_list_Empty_layout = (LinearLayout) view.findViewById(R.id.ll_comment_list_empty_layout);
		m_ivComment_Empty_Img = (DownloadImageView) view.findViewById(R.id.iv_comment_empty_img);

		footer = new ListViewFooter(mContext);
		footer.setOnListViewFooterListener(this);

		// refresh runs before registerBroad, so the first request is already underway when the
		// receiver starts listening.
		refresh();
		registerBroad();
	}

	private void showAddConfirmDoalog( final String strComment )
	{
		// The PLAY type uses the content wording; every other type keeps the review wording. Only
		// OK sends the comment, and cancel does nothing.
		int message = R.string.alert_add_to_review;
		if( m_strType.equals( CommentType.PLAY.getType() )) // Music page, media Comment message
		{
			message = R.string.alert_add_to_content;
		}
		CommonMessageDialog.show(mContext, getString(R.string.alert), getString(message), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
			public void onPopupOK() {
				RequestComment_Register( strComment );
			}
		}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
			public void onPopupCancel() {
			}
		});
	}

	void RequestComment_List() {
		// The map is rebuilt for each call, because onGetDatRequestParameters hands out this exact
		// object when the requestor asks for it.
		mParameter = null;
		mParameter = new HashMap<String, String>();
		mParameter.put("last_seq", m_strSeq); // 0
		mParameter.put("page_size", PAGE_SIZE); // 1

		// Clearing the field first means the null check always passes, so each call creates a new
		// requestor and increments the page count. The first page after refresh therefore arrives
		// with m_nNowPage equal to 1.
		mRequestor = null;
		if (mRequestor == null) {
			m_nNowPage++;
			mRequestor = new MnetRequestor();
			// loadingDialog is null for refresh loads and only set when the scroll handler created
			// it for a next-page load.
			mRequestor.request(mContext, this, loadingDialog);
		}
	}

	/**
	 * Clearing mAdapter makes the next response build a new adapter instead of appending to the
	 * old one, and page 0 with an empty seq makes the server start from the first comment.
	 */
	private void refresh() {
		mAdapter = null;
		m_nNowPage = 0;
		m_strSeq = "";
		RequestComment_List();
	}

	//===========================================================================
	// Comment Register
	//===========================================================================
	void RequestComment_Register(String strComment ) {
		JSONObject jObj = new JSONObject();

		try {
			// The text is URL-encoded as UTF-8 before it goes into the JSON body. If a put fails,
			// the exception is only logged and the request is still sent with whatever fields were
			// set.
			jObj.put("comment_text", URLEncoder.encode(strComment, "utf-8"));
			jObj.put("issnsshares", "NN");
			jObj.put("platform_code", "A1");
			jObj.put("user_photo", CNUserDataManager.getInstance().getUserData(mContext).getProfileImageUrlFull());
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}

		String url = MnetApiSetEx.getInstance().getCommentRegistertUrl(m_strType, m_strID);

		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, jObj, url);
		requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if (dataSet == null) {
					return;
				}

				String strResultCode = dataSet.getApiResultCode();
				// Only S0000 counts as success. On success both input fields are cleared and the
				// list reloads from page one so the new comment appears; any other code is ignored
				// silently.
				if (strResultCode != null && strResultCode.trim().equals("S0000")) {
					// 코멘트 입력 성공
					mCommentHeaderLayout.onClearEditText();
					mCommentHeaderLayoutHeader.onClearEditText();

					refresh(); // 코멘트 리스트 정보 갱신
				}
			}
		});
	}

	//===========================================================================
	// Broad Cast Proc
	//===========================================================================
	BroadcastReceiver m_cBroad = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On the "broad_action_song" action it marks m_bNoReceive and calls NoData_View,
			// logging any exception instead of letting it escape the receiver.
			if (intent.getAction().equals("broad_action_song")) {
				try {
					m_bNoReceive = true;
					NoData_View();
				} catch (Exception e) {
					MSMetisLog.e(this.getClass().getName(), e);
				}
			}
		}
	};

	void registerBroad() {
		IntentFilter filter = new IntentFilter(); // 동적 BroadReceiver
		filter.addAction("broad_action_song");

		mContext.registerReceiver(m_cBroad, filter);
	}

	void unregisterBroad() {
		// Android throws IllegalArgumentException for a receiver that is not registered, so this
		// relies on registerBroad having run in InitView.
		mContext.unregisterReceiver(m_cBroad);
	}
	//===========================================================================

	void NoData_View() {

	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Returns the map built by the latest RequestComment_List, holding last_seq and page_size.
		return mParameter;
	}

	@Override
	public String onGetDataRequestUrl() {
		String url = MnetApiSetEx.getInstance().getCommentListUrl(m_strType, m_strID);
		MSMetisLog.d("~~~~~~~~~~~~~~~~Request==URL===========>>" + url);
		return url;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	protected int getPosition() {
		return mPosition;
	}

	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Does nothing while the list is hidden, or while every item fits on screen (visible count
		// equal to total count).
		if (mListView.getVisibility() != View.VISIBLE) {
			return;
		}

		if (visibleItemCount == totalItemCount) {
			return;
		}
		// True when the last visible row reaches the end of the list. For example, first 10 plus
		// visible 8 against a total of 18 gives 18 >= 18, so another page is wanted.
		boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;

		// A non-idle scroll state is required, so only a user scroll or fling triggers a load and
		// not a layout pass. m_bScroll_ValidMore keeps one bottom reach from firing repeated
		// requests.
		if (m_bScroll_ValidMore == false && loadMore && m_nCurrentScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			m_bScroll_ValidMore = true;

			if (m_nNowPage >= m_nMax_Page) {
				return;
			}

			// The dialog is created lazily here and dropped again after each response, so every
			// page load gets a fresh one.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(mContext);
			}
			loadingDialog.show();

			RequestComment_List();
		}
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Clearing the flag and dismissing the dialog happen before any early return, so a failed
		// or rejected response still allows the next load-more.
		m_bScroll_ValidMore = false;

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;

		// A null response returns after the paging flag is cleared and the loading dialog is
		// dismissed.
		if (response == null) {
			return;
		}

		MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet( response );
		// Returns without touching the list when checkData rejects the data set; the paging state
		// then stays as RequestComment_List left it.
		if (!ResponseDataCheck.checkData(mContext, dataSet, true)) {
			return;
		}
		ResponseDataSet(dataSet);
	}

	void ResponseDataSet(MnetJsonDataSet dataSet) {
		JSONObject dataJson = dataSet.getinfoJsonObj();
		if ( dataJson != null )
		{
			// totalCnt is broadcast with the type and id through
			// CommentCountUpdateBroadcastReceiver, and totalPage becomes the paging limit.
			nComment_Cnt = dataJson.optInt("totalCnt");
			CommentCountUpdateBroadcastReceiver.sendBroadcast(mContext, m_strType, m_strID, nComment_Cnt);
			m_nMax_Page = dataJson.optInt("totalPage");
			dataJson.optInt("pageNum");
			dataJson.optInt("pageSize");
		}

		int nListCnt = dataSet.getDataJsonArray().length(); // 리스트 갯수

		m_llComment_list_Empty_layout.setVisibility(View.GONE);

		// Empty state applies only when the very first page after refresh has no rows.
		if ((1 == m_nNowPage) && (0 == nListCnt)) // Comment가 1개도 존재하지 않는다면... Empty UI
		{
			// Steps the page count back to 0, so the empty page does not count toward m_nMax_Page.
			PageNum_ReSet();

			mListView.setVisibility(View.VISIBLE);

			// Adds the comment input header once; a count of 1 means only the placeholder is
			// present.
			if (1 == mListView.getHeaderViewsCount()) {
				mListView.addHeaderView(mCommentHeaderLayoutHeader);
			}

			ArrayList<MSBaseDataSet> emptyList = new ArrayList<MSBaseDataSet>();
			EmptyDataSet emptyDataSet = new EmptyDataSet();
			emptyDataSet.setImgUrl(m_strImgUrl);
			emptyList.add(emptyDataSet);
			mEmptyAdapter = new CommentEmptyAdapter(mContext);
			mEmptyAdapter.setDataSetList(emptyList);
			mListView.setAdapter(mEmptyAdapter);

			emptyFooter = new ListViewEmptySizeFooter(mContext);

			int nHeight = mContext.getResources().getDisplayMetrics().heightPixels;

			mListView.measure(0, 0);

			// The spacer height is the screen height minus the measured list, the tab bar, the
			// input area and the top title, plus an 8dp margin. A spacer is added only when the
			// result is positive, so the empty state can still scroll under the parallax header.
			int diff = nHeight - mListView.getMeasuredHeight() - mContext.getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) - mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_comment_input_height) - mContext.getResources().getDimensionPixelSize(R.dimen.common_top_title_height) + mContext.getResources().getDimensionPixelSize(R.dimen.common_default_margin_8);

			if (diff > 0) {
				emptyFooter.setEmptyLayoutParams(diff);
				mListView.addFooterView(emptyFooter);
			}

			mScrollEmpty = true;
			return;

		} else {
			mListView.setVisibility(View.VISIBLE);
		}

		// An empty later page is not counted, so m_nNowPage keeps matching the number of pages
		// that held data.
		if (0 == nListCnt) {
			PageNum_ReSet();
		}

		MSMetisLog.d("1==========nListCnt===DDDDDDDDDDDDDDDDDD=======>" + nListCnt);
		CommentListDataParser parser = new CommentListDataParser();
		ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);

		// A null adapter means this is the first page since refresh: build a new adapter and
		// decide on the spacer. Otherwise the rows are appended to the existing list.
		if (mAdapter == null) {
			emptyFooter = new ListViewEmptySizeFooter(mContext);

			if ((!mScrollEmpty) && (dataList.size() > 0)) { // 스크롤 빈공간 만들어주기.
				// Empty Comment Line Height 계산
				int nHeight = mContext.getResources().getDisplayMetrics().heightPixels;

				int nFooterHeight = 0;
				if (emptyFooter != null) {
					int size = dataList.size() * mContext.getResources().getDimensionPixelSize(R.dimen.detail_comment_empty_height_size);

					// Spacer height is the screen height minus one fixed row height per comment
					// and the fixed chrome heights. For example, 1920 minus 3 rows of 200 minus
					// 500 of chrome gives an 820 px footer; a zero or negative result adds none,
					// but mScrollEmpty is still set.
					nFooterHeight = nHeight - size - mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_comment_input_height) - mContext.getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) - mContext.getResources().getDimensionPixelSize(R.dimen.common_top_title_height) - mContext.getResources().getDimensionPixelSize(R.dimen.detail_content_footer_comment_size);

					if (nFooterHeight > 0) {
						emptyFooter.setEmptyLayoutParams(nFooterHeight);
						mListView.addFooterView(emptyFooter);
					}

					mScrollEmpty = true;
				}
			}

			if (1 == mListView.getHeaderViewsCount()) {
				mListView.addHeaderView(mCommentHeaderLayoutHeader);
			}

			mAdapter = new CommentListAdapter(mContext, mUpdateModifyDelBtnListener, m_strType);
			mAdapter.setDataSetList(dataList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.addDataList(dataList);
			mAdapter.notifyDataSetChanged();
		}

		// Stores the last row's seq for the next page request. It must run after the adapter holds
		// the new rows.
		m_strSeq = getLastSeq_Value();

		try {
			// totalPage is read again with a default of 0, so a missing value stops further
			// paging. The footer gets this page's row count, not the total.
			m_nMax_Page = dataSet.getinfoJsonObj().optInt("totalPage", 0);
			if (dataList != null) {
				footer.show(dataList.size(), mListView);
			}
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}

	void PageNum_ReSet() {
		// Undoes the increment from RequestComment_List, clamped so it never drops below 0.
		m_nNowPage--;
		if (m_nNowPage < 0) {
			m_nNowPage = 0;
		}
	}

	//===========================================================================
	// 도착한 데이터 Last Seq Get
	//===========================================================================
	String getLastSeq_Value() {
		// Returns "-1" when no adapter exists. Otherwise it casts the adapter's last item to
		// CommentListDataSet and returns its trimmed SEQ.
		if (mAdapter == null) {
			return "-1";
		}

		int nPos = mAdapter.getCount() - 1;

		CommentListDataSet dataSet = (CommentListDataSet) mAdapter.getItem(nPos);

		return dataSet.getSEQ().trim();
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	protected void showLoading() {
	}

	@Override
	protected void hideLoading() {
	}

	@Override
	public void ModifyBtnAction(String strCommentID, String strTEXT) {
		// Modify Comment
		mCommentDialog = new CommentDialog(mContext,strCommentID, strTEXT, this);
		mCommentDialog.show();
	}

	@Override
	public void DelBtnAction(final String strComment_ID) {
		// Del Comment
		showDelConfirmDoalog(strComment_ID);
	}
	private void showDelConfirmDoalog(final String id)
	{
		int message = R.string.alert_delete_to_review;
		// The PLAY type uses the content wording; only OK sends the delete request.
		if( m_strType.equals( CommentType.PLAY.getType() )) // Music page, media Comment message
		{
			message = R.string.alert_delete_to_content;
		}
		CommonMessageDialog.show(mContext, getString(R.string.alert), getString(message), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
			public void onPopupOK() {
				Comment_Del_Request(id);
			}
		}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
			public void onPopupCancel() {
			}
		});
	}

	//===========================================================================
	// Comment Delete Request
	//===========================================================================
	private void Comment_Del_Request(final String strComment_ID) {
		HashMap<String, String> parameter = new HashMap<String, String>();

		String urlPath = MnetApiSetEx.getInstance().getCommentDeleteUrl(m_strType, m_strID, strComment_ID);

		// The comment id travels in the URL from getCommentDeleteUrl, so the GET carries an empty
		// parameter map. Success (S0000) reloads the whole list from page one.
		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, parameter, urlPath);
		requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if (dataSet == null) {
					return;
				}

				String strCode = dataSet.getApiResultCode();
				if (strCode != null && strCode.trim().equals("S0000")) {
					refresh();
				}
			}
		});
	}
	//===========================================================================
	// Comment Update Request
	//===========================================================================
	private void Comment_Update_Request(final String strComment_ID, final String strText) {
		JSONObject jObj = new JSONObject();
		try {
			// The body is built the same way as for registering, but without user_photo.
			jObj.put("comment_text", URLEncoder.encode(strText, "utf-8"));
			jObj.put("issnsshares", "NN");
			jObj.put("platform_code", "A1");
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}

		String url = MnetApiSetEx.getInstance().getCommentUpdateUrl(m_strType, m_strID, strComment_ID);

		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, jObj,url);
		requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if (dataSet == null) {
					return;
				}

				String strCode = dataSet.getApiResultCode();
				if (strCode != null && strCode.trim().equals("S0000")) {
					// 코멘트 수정 성공
					JSONObject object = dataSet.getdataJsonObj();
					String RTN_VALUE = object.optString("RTN_VALUE");

					// RTN_VALUE "1" closes the dialog and changes the matching row in place, with
					// no reload. Any other value leaves the dialog open.
					if ("1".equals(RTN_VALUE)) {

						if(mCommentDialog != null) {
							mCommentDialog.dismiss();
							mCommentDialog = null;
						}

						// Only the first comment whose COMMENT_ID equals the edited id is changed.
						// It gets the raw strText, not the URL-encoded form that was sent.
						Iterator iter = mAdapter.getDataSetList().iterator();
						while (iter.hasNext()) {
							CommentListDataSet dataSet1 = (CommentListDataSet) iter.next();
							if (strComment_ID.equals(dataSet1.getCOMMENT_ID())) {
								dataSet1.setCOMMENT_TEXT(strText);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}


					} else if ("2".equals(RTN_VALUE)) {
					}
				}
			}
		});
	}

	@Override
	public void onShowAddConfirmDoalog(String strComment) {

		// When the user is not logged in, isLoginCheck shows a login prompt and no add dialog
		// appears.
		if (isLoginCheck()) {
			showAddConfirmDoalog(strComment);
		}
	}

	@Override
	public void onScrollMoveToTop() {
		setScrollTop();
	}

	@Override
	public void onReachTop(int offset) {
		// The pinned header follows the list by the given offset. While it is shown the activity's
		// top title is cleared by passing null, and only when the host is a DetailContentActivity.
		ViewHelper.setTranslationY(mCommentHeaderLayout, offset);

		if (!m_bNoData) {
			mCommentHeaderLayout.setVisibility(View.VISIBLE);

			if (getActivity() instanceof DetailContentActivity) {
				((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange(null);
			}
		}
	}

	@Override
	public void onLeaveTop(int offset) {
		// Hides the pinned header and puts back mTitleText as the top title, but only if a title
		// was set through setmTitleText.
		ViewHelper.setTranslationY(mCommentHeaderLayout, offset);
		mCommentHeaderLayout.setVisibility(View.GONE);

		if (getActivity() instanceof DetailContentActivity) {
			if (mTitleText != null) {
				((DetailContentActivity) getActivity()).setCommonTopTitleLayoutChange(mTitleText);
			}
		}
	}

	@Override
	public void send(String strComment_ID, String strComment_Text) {

		// 코멘트 수정 팝업 입력
		Comment_Update_Request(strComment_ID, strComment_Text);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				MSMetisLog.d("SCROLL_STATE_FLING");
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				MSMetisLog.d("SCROLL_STATE_IDLE");
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				MSMetisLog.d("SCROLL_STATE_IDLE");
				break;
		}

		if (mListView.getVisibility() != View.VISIBLE) {
			return;
		}

		// The state is stored only while the list is visible. onScrollForParallax reads it to
		// ignore bottom reaches that happen while idle.
		m_nCurrentScrollState = scrollState;
	}

	@Override
	public void onGoFirst() {
		// Position 0 is the placeholder header, so this jumps to the very top of the list.
		mListView.setSelection(0);
	}

	private void setScrollTop() {
		// Scrolls by the placeholder height converted from pixels to dip, plus the common margin
		// dimension.
		adjustScroll(MSDensityScaleUtil.pixelToDip(mContext, mHeaderHolderView.getHeight()) + (int) mContext.getResources().getDimension(R.dimen.common_default_margin));
	}

	public void setPlaceHolderViewHeight(int newHeight, String strContsType) {

		// Returns early when the fragment is not attached or its views are not built yet, because
		// the placeholder only exists after InitView.
		if (!isAdded()) {
			return;
		}

		if (mHeaderHolderView == null) {
			return;
		}

		AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderHolderView.getLayoutParams();
		params.height = newHeight;
		mHeaderHolderView.setLayoutParams(params);

		// The content type code picks the pinned header's spacer height from the message area
		// (with or without button) and the banner height. An unknown code keeps the old height,
		// and a null code changes only the placeholder.
		if (strContsType != null) {
			if (mHeaderHolderView != null) {
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mCommentTextSpace.getLayoutParams();

				if (strContsType.equals("ALLY"))
				{
					params2.height = mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_header_massage_button_area_height) + mContext.getResources().getDimensionPixelSize(R.dimen.channel_madi_banner_layout_height);
				} else if (strContsType.equals("ALLN"))
				{
					params2.height = mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_header_massage_area_height) + mContext.getResources().getDimensionPixelSize(R.dimen.channel_madi_banner_layout_height);
				} else if (strContsType.equals("AMN"))
				{
					params2.height = mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_header_massage_button_area_height);
				} else if (strContsType.equals("AMY"))
				{
					params2.height = mContext.getResources().getDimensionPixelSize(R.dimen.detail_album_header_massage_area_height);
				} else if (strContsType.equals("AE")) {
					params2.height = mContext.getResources().getDimensionPixelSize(R.dimen.channel_madi_banner_layout_height);
				}

				mCommentTextSpace.setLayoutParams(params2);
			}
		}
	}

	public void setmTitleText(String mTitleText) {
		this.mTitleText = mTitleText;
	}

	//===========================================================================
	// 로그인 체크
	//===========================================================================
	boolean isLoginCheck() {
		// Returns true at once when logged in. Otherwise it shows a prompt whose OK opens the
		// login screen, and returns false without waiting for the user's choice.
		boolean bLogin = CNUserDataManager.getInstance().isLogin(mContext);
		if (bLogin) {
			return bLogin;
		}

		CommonMessageDialog.show(mContext, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
			public void onPopupOK() {
				// Go Login Page
				NavigationUtils.goto_LoginActivity(mContext);
			}
		}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
			public void onPopupCancel() {
			}
		});

		return bLogin;
	}
	//===========================================================================
}

/*
 * Shows a paged list of comments for one item named by the type and id in the launching intent,
 * and lets the user add, edit and delete comments. initView reads the extras, wires the views,
 * then calls RequestComment_List, which passes the activity itself to MnetRequestor as the
 * MSDataCallback; the URL, method and parameters come from the onGetData methods, and results
 * return through onDataRequestCompleted. ResponseDataSet fills or extends the adapter and saves
 * the last row's SEQ in m_strSeq, which the next page request sends as last_seq. A successful add
 * or delete calls refresh to reload from page one, while a successful edit patches the matching
 * row in place.
 */
package com.cj.android.mnet.detail.album.comment;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.receiver.ReCommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommentDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.detail.album.comment.adapter.CommentListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentListDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.CommentListDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 댓글창.
 * 
 * 
 */
public class CommentActivity extends BasePlayerActivity implements MSDataCallback, AbsListView.OnScrollListener,
		CommentListAdapter.OnUpdateModifyDelBtnListener, CommentDialog.CommentDialogDelegate,
		ListViewFooter.OnListViewFooterListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

	/**
	 * Comment type from the "comment_type" extra; it goes into every list, register, update and
	 * delete URL and picks the PLAY or review alert text. It stays empty when the intent has no
	 * extras.
	 */
	private String			m_strType		= "";
	private String			m_strID			= "";

	private final String	PAGE_SIZE					= "10";
	/**
	 * The limit counts bytes from getBytes() in the platform default charset, not characters; on
	 * Android that is UTF-8, so 300 ASCII letters fit but only 100 Hangul syllables at 3 bytes
	 * each.
	 */
	private final int		COMMENT_INPUT_TEXT_CHECK	= 300;		// 리뷰 글을 300바이트로 제한.

	// =========================================================================
	// Constructor
	// =========================================================================
	public CommentActivity() {

	}

	// =========================================================================
	// for/from SuperClass/Interface
	// =========================================================================
	@Override
	protected int getContentViewID() {
		return R.layout.comment_activity;
	}

	@Override
	protected void initView() {
		// Registered first so reply-count updates reach the list for the activity's whole life;
		// onDestroy unregisters the same receiver instance.
		registerReceiver();

		Bundle extras = getIntent().getExtras();

		// Title and hint start from resources and are replaced only when the extras actually
		// contain "title" or "review_hint".
		m_strTitel = getResources().getString(R.string.detail_album_review);
		String reviewHint = getResources().getString(R.string.detail_album_review_input_hint_text);

		if (extras != null) {
			m_strType = extras.getString("comment_type");	// 타입.
			m_strID = extras.getString("id");	// 고유아이디.
			// Starting count from the caller; ResponseDataSet overwrites it with the server's
			// totalCnt once the first page arrives.
			nComment_Cnt = extras.getInt("comment_cnt");
			m_strImgUrl = extras.getString("img_url");

			if (extras.containsKey("title")) {
				m_strTitel = extras.getString("title");
			}

			if (extras.containsKey("review_hint")) {
				reviewHint = extras.getString("review_hint");
			}
		}

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);

		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		m_etComment_Input = (EditText) this.findViewById(R.id.et_comment_input);
		m_etComment_Input.setHint(reviewHint);
		m_etComment_Input.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The hint is cleared on any touch and never restored; returning false lets the
				// EditText still handle the touch for focus and cursor.
				m_etComment_Input.setHint("");
				return false;
			}
		});

		m_btComment_Register_Btn = (Button) this.findViewById(R.id.bt_comment_register_btn);

		m_lvComment_Listview = (ListView) this.findViewById(R.id.lv_comment_listview);
		m_lvComment_Listview.setDivider(null);
		m_lvComment_Listview.setOnScrollListener(this);

		m_llComment_list_Empty_layout = (LinearLayout) this.findViewById(R.id.ll_comment_list_empty_layout);

		int width = MSDensityScaleUtil.getScreenWidth(this);
		int height = MSDensityScaleUtil.getScreenHeight(this);

		// The empty-state layout is chosen here by comparing screen width and height;
		// onConfigurationChanged makes the same choice again when the orientation changes.
		if (width > height) {
			LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = factory.inflate(R.layout.comment_empty_landscape_layout, null);
			m_llComment_list_Empty_layout.removeAllViews();
			m_llComment_list_Empty_layout.addView(dialogLayout);
		} else {
			LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = factory.inflate(R.layout.comment_empty_layout, null);
			m_llComment_list_Empty_layout.removeAllViews();
			m_llComment_list_Empty_layout.addView(dialogLayout);
		}

		// The footer is later told how many rows each page added.
		mListViewFooter = new ListViewFooter(this);
		mListViewFooter.setOnListViewFooterListener(this);

		ControlView();

		// First page request; m_strSeq is still empty here, so page one goes out with an empty
		// last_seq.
		RequestComment_List();
	}

	void ControlView() {

		m_btComment_Register_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 입력 텍스트가 없는 경우.
				String tempVal = m_etComment_Input.getText().toString().trim();
				// Because of trim(), input made only of whitespace counts as empty and only shows
				// a toast.
				if (tempVal == null || "".equals(tempVal) || tempVal.length() == 0) {
					CommonToast.showToastMessage(CommentActivity.this, R.string.alert_empty_comment, Toast.LENGTH_SHORT);
					return;
				}

				// 키보드 숨김.
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the confirm dialog; nothing is sent until OK is
				// pressed in that dialog.
				im.hideSoftInputFromWindow(m_etComment_Input.getWindowToken(), 0);

				// 댓글 등록 요청
				final String content = m_etComment_Input.getText().toString().trim(); // 입력 텍스트
				showAddConfirmDoalog(content);

			}
		});

		m_etComment_Input.addTextChangedListener(new TextWatcher() {
			// Holds the text as it was before each edit so an edit that goes over the byte limit
			// can be undone.
			String strCur = "";

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int start, int count, int after) {
				strCur = arg0.toString();
			}

			@Override
			public void onTextChanged(CharSequence viewtext, int start, int before, int count) {

				String tempCheck = viewtext.toString().trim();

				// Measured on the trimmed text, so spaces at either end don't count toward the
				// limit.
				int inputLength = tempCheck.getBytes().length;

				if (inputLength > COMMENT_INPUT_TEXT_CHECK) // 입력 글자수 제한.
				{
					// The whole edit is rolled back rather than cut to fit: with 299 bytes typed,
					// pasting 10 more restores the 299-byte text. setText re-enters this watcher
					// with the old, shorter text, which passes the check, so the recursion stops
					// there.
					m_etComment_Input.setText(strCur);
					// Puts the cursor at the end after the rollback.
					m_etComment_Input.setSelection(m_etComment_Input.length());
				}
			}

		});

	}

	private void showAddConfirmDoalog(final String content) {
		// PLAY 타입이면 play로 댓글 / 아니면 review로 댓글
		int alertResId =
				(m_strType.equals(CommentType.PLAY.getType()) ? R.string.alert_add_to_content : R.string.alert_add_to_review);

		// OK_CANCEL dialog; only OK sends the register request, and Cancel keeps the typed text.
		CommonMessageDialog.show(this, getString(R.string.alert), getString(alertResId),
				CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

					@Override
					public void onPopupOK() {
						// 코멘트 등록 요청
						RequestComment_Register(content);
					}
				}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

					@Override
					public void onPopupCancel() {
						// Do nothing
					}
				});
	}

	@Override
	protected void onDestroy() {

		// Unregistered before super.onDestroy so no broadcast is handled after teardown starts.
		unregisterReceiver();

		super.onDestroy();
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}

	private CommonTopTitleLayout	mCommonTopTitleLayout	= null;

	private EditText				m_etComment_Input		= null;
	private Button					m_btComment_Register_Btn= null;		// 전송.
	private ListView				m_lvComment_Listview		= null;
	private LinearLayout			m_llComment_list_Empty_layout = null;
	private HashMap<String, String>	mParameter				= null; 	// 리퀘스트 파람.

	/**
	 * mAdapter : 컨텐츠 Data 뿌려줄 Adapter.
	 */
	private CommentListAdapter		mAdapter				= null;
	private int						nComment_Cnt			= 0;
	private String					m_strImgUrl				= "";

	private int						m_nMax_Page				= 0;
	private int						m_nNowPage				= 0; 		// 현재 페이지.

	private MnetRequestor			mRequestor				= null;

	private LoadingDialog			loadingDialog			= null;
	private String					m_strTitel				= "";

	private ListViewFooter			mListViewFooter			= null;

	/**
	 * Any failure is logged and swallowed, so the screen still opens without reply-count updates.
	 */
	private void registerReceiver() {
		try {
			LocalBroadcastManager.getInstance(this).registerReceiver(mReCommentCountUpdateBroadcastReceiver,
					new IntentFilter("com.fenretra.app.action.RECOMMENT_COUNT_UPDATE"));
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	private void unregisterReceiver() {
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReCommentCountUpdateBroadcastReceiver);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	/**
	 * On a reply-count broadcast it finds the first row whose COMMENT_ID matches and stores the
	 * count as a string in REPLY_CNT. It does nothing while there is no adapter, for example when
	 * the list came back empty.
	 */
	private ReCommentCountUpdateBroadcastReceiver	mReCommentCountUpdateBroadcastReceiver
											= new ReCommentCountUpdateBroadcastReceiver() {
												@Override
												public void onReCommentCountUpdateReceive(Context context, String commentId,
														int commentCount) {
													if (mAdapter == null)
														return;

													List<MSBaseDataSet> datas = mAdapter.getDataSetList();
													for (MSBaseDataSet data : datas) {
														CommentListDataSet dataSet = (CommentListDataSet) data;
														if (commentId.equals(dataSet.getCOMMENT_ID())) {
															dataSet.setREPLY_CNT(String.valueOf(commentCount));
															break;
														}
													}

													// The list is redrawn even when no row matched the
													// id.
													mAdapter.notifyDataSetChanged();
												}
											};

	// =========================================================================
	// 전체 댓글.
	// =========================================================================

	// 리퀘스트.
	void RequestComment_List() {
		// A new LoadingDialog is made for each page and handed to the requestor with this request.
		loadingDialog = new LoadingDialog(CommentActivity.this);

		// 리퀘스트 파람 넣기.
		mParameter = null;
		mParameter = new HashMap<String, String>();
		// last_seq is m_strSeq: empty for page one, then the trimmed SEQ of the last row shown, so
		// the server continues after that row.
		mParameter.put("last_seq", m_strSeq);
		mParameter.put("page_size", PAGE_SIZE);

		// 리퀘스트 생성.
		mRequestor = null;
		if (mRequestor == null) {
			// The page counter moves forward before sending, so m_nNowPage already names the page
			// being fetched when ResponseDataSet runs; PageNum_ReSet moves it back when that page
			// comes back empty.
			m_nNowPage++;
			mRequestor = new MnetRequestor();
			mRequestor.request(CommentActivity.this, CommentActivity.this, loadingDialog);
		}
	}

	/**
	 * Clears the adapter, page counter and sequence so the next response builds a new adapter from
	 * page one; the old adapter stays on the ListView until then.
	 */
	private void refresh() {
		mAdapter = null;
		m_nNowPage = 0;
		m_strSeq = "";
		RequestComment_List();
	}

	// 등록.
	void RequestComment_Register(String content) {
		JSONObject Parames = new JSONObject();

		try {
			// The text is URL-encoded as UTF-8 before it goes into the JSON body. If any put
			// fails, the error is logged and the request is still sent with the fields already
			// added.
			Parames.put("comment_text", URLEncoder.encode(content, "utf-8"));
			Parames.put("issnsshares", "NN");
			Parames.put("platform_code", "A1");
			Parames.put("user_photo", CNUserDataManager.getInstance().getUserData(this).getProfileImageUrlFull());
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		String Req_url = MnetApiSetEx.getInstance().getCommentRegistertUrl(m_strType, m_strID);

		MnetSimpleRequestorJson mRequestor = new MnetSimpleRequestorJson(1, Parames, Req_url);

		mRequestor.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mJsonDataSet) {

				if (mJsonDataSet == null) {
					return;
				}

				String Rescode = mJsonDataSet.getApiResultCode();

				// Only the code "S0000" counts as success: the input is cleared and the list
				// reloads from page one. Other codes and a null result change nothing on screen.
				if (Rescode != null && Rescode.trim().equals("S0000")) {
					m_etComment_Input.setText("");
					refresh();
				}
			}
		});

	}

	// Request data callback.
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Returns the map built by the most recent RequestComment_List call.
		return mParameter;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public String onGetDataRequestUrl() {

		// The same type and id URL serves every page; the page is chosen only by the last_seq and
		// page_size parameters.
		String url = MnetApiSetEx.getInstance().getCommentListUrl(m_strType, m_strID);

		MSMetisLog.d("~~~~~~~~~~~~~~~~Request==URL===========>>" + url);

		return url;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public void onDataCancelRequest()
	{

	}

	@Override
	public void onDataRequestCompleted(final MSHttpResponse.SimpleHttpResponse response)
	{
		// The scroll guard is cleared on every response, even a null one, so the next scroll to
		// the bottom may ask for another page.
		m_bScroll_ValidMore = false;

		if (response != null)
		{
			MnetJsonDataSet JsonDataSet = Utils.createMnetJsonDataSet(response);

			// The data is applied only when ResponseDataCheck.checkData accepts it; otherwise the
			// list stays as it was.
			if (ResponseDataCheck.checkData(this, JsonDataSet, true)) {
				ResponseDataSet(JsonDataSet);
			}

		}
	}

	// 리퀘스트 데이터 의 결과로 온것을 셋팅.
	void ResponseDataSet(MnetJsonDataSet JsonDataSet) {
		JSONObject infoObj = JsonDataSet.getinfoJsonObj();

		if (infoObj != null) {
			// The server total drives the title count and is broadcast with the type and id so
			// listeners can match the item.
			nComment_Cnt = infoObj.optInt("totalCnt");

			// 상단 숫자 넣기.
			mCommonTopTitleLayout.setTitleCount(this, m_strTitel, nComment_Cnt);

			CommentCountUpdateBroadcastReceiver.sendBroadcast(this, m_strType, m_strID, nComment_Cnt);

			// totalPage limits paging in onScroll.
			m_nMax_Page = infoObj.optInt("totalPage");
			int nPageNum = infoObj.optInt("pageNum");
			int nPageSize = infoObj.optInt("pageSize");
		}

		int nListCnt = JsonDataSet.getDataJsonArray().length();

		// 댓글이 없을 경우에는 Adapter를 생성하지 않고 Empty Layout만 출력한다.
		if (m_nNowPage == 1 && nListCnt == 0) {
			PageNum_ReSet();
			m_lvComment_Listview.setVisibility(View.GONE);
			m_llComment_list_Empty_layout.setVisibility(View.VISIBLE);
			return;
		}
		else {
			m_lvComment_Listview.setVisibility(View.VISIBLE);
			m_llComment_list_Empty_layout.setVisibility(View.GONE);
		}

		// An empty later page steps the counter back, for example from 3 to 2, so the same page
		// can be fetched again; the code below then appends nothing.
		if (nListCnt == 0) {
			PageNum_ReSet();
		}

		MSMetisLog.d("1==========nListCnt===DDDDDDDDDDDDDDDDDD=======>" + nListCnt);

		ArrayList<MSBaseDataSet> list = new CommentListDataParser().parseArrayData(JsonDataSet);

		if (list != null) {
			int nAdd_Num = list.size(); // 더해진 개수.
			// The footer receives the number of rows this page added.
			mListViewFooter.show(nAdd_Num, m_lvComment_Listview);
		}

		// After initView or refresh there is no adapter, so the first page builds one and attaches
		// it; later pages are appended to it.
		if (mAdapter == null) {
			mAdapter = new CommentListAdapter(CommentActivity.this, this, m_strType);
			mAdapter.setDataSetList(list);
			m_lvComment_Listview.setAdapter(mAdapter);
		} else {
			mAdapter.addDataList(list);
			mAdapter.notifyDataSetChanged();
		}

		// Saved for the next request's last_seq.
		m_strSeq = getLastSeq_Value();
	}

	/**
	 * Undoes the increment made in RequestComment_List, never going below 0.
	 */
	void PageNum_ReSet() {
		m_nNowPage--;

		if (m_nNowPage < 0) {
			m_nNowPage = 0;
		}
	}

	String m_strSeq = "";

	String getLastSeq_Value()
	{

		if (mAdapter == null) {
			return "-1";
		}

		int nsize = mAdapter.getCount();

		// The last row in the adapter holds the SEQ the server continues from.
		CommentListDataSet mData = (CommentListDataSet) mAdapter.getItem(nsize - 1);

		String tmpSeq = mData.getSEQ().trim();

		return tmpSeq;

	}

	int m_nCurrentScrollState = 0;

	// ---------------------------------------------------------------------------------------------------------
	// 스크롤 부착.
	// ---------------------------------------------------------------------------------------------------------
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Scrolling is ignored while the empty layout is shown.
		if (m_lvComment_Listview.getVisibility() != View.VISIBLE)
			return;

		// When every row fits on screen, scrolling never loads more pages.
		if (visibleItemCount == totalItemCount)
			return;

		// True once the last visible row reaches the end, e.g. first 4 + 6 visible >= 10 total.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		// More is loaded only when no request is pending, the end is reached and the user is
		// scrolling, not idle. The guard is set before the last-page check, so after the last page
		// it stays set, as no response comes to clear it.
		if (m_bScroll_ValidMore == false && loadMore && m_nCurrentScrollState != SCROLL_STATE_IDLE) {
			m_bScroll_ValidMore = true;

			// e.g. with totalPage 3 and page 3 already loaded, no request is sent.
			if (m_nNowPage >= m_nMax_Page) {
				return;
			}

			RequestComment_List();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (m_lvComment_Listview.getVisibility() != View.VISIBLE)
			return;

		// Saved so onScroll can ignore scroll events that arrive while the list is idle.
		m_nCurrentScrollState = scrollState;
	}

	boolean	m_bScroll_ValidMore	= false;

	@Override
	public void ModifyBtnAction(String comment_id, String comment_txt) {

		// The dialog is kept in a field so a successful update can dismiss it; send, the
		// CommentDialogDelegate callback, forwards the edited text to the update request.
		m_mCommentDialog = new CommentDialog(CommentActivity.this, comment_id, comment_txt);
		m_mCommentDialog.show();
	}

	@Override
	public void DelBtnAction(final String comment_id) {
		showDelConfirmDoalog(comment_id);
	}

	private void showDelConfirmDoalog(final String comment_id) {
		// PLAY 타입이면 play로 댓글 / 아니면 review로 댓글
		int alertResId =
				(m_strType.equals(CommentType.PLAY.getType()) ? R.string.alert_delete_to_content : R.string.alert_delete_to_review);

		// Same OK_CANCEL flow as adding a comment; only OK sends the delete.
		CommonMessageDialog.show(this, getString(R.string.alert), getString(alertResId),
				CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

					@Override
					public void onPopupOK() {
						// 코멘트 삭제 요청
						Comment_Del_Request(comment_id);
					}
				}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

					@Override
					public void onPopupCancel() {
						// Do nothing
					}
				});
	}

	private CommentDialog	m_mCommentDialog	= null;

	@Override
	public void send(String comment_id, String comment_txt) {
		Comment_Update_Request(comment_id, comment_txt);
	}

	// 댓글 삭제 시.
	private void Comment_Del_Request(final String comment_id) {

		HashMap<String, String> stringParams = new HashMap<String, String>();

		String Req_Url = MnetApiSetEx.getInstance().getCommentDeleteUrl(m_strType, m_strID, comment_id);
		// The comment id is part of the URL, so the GET request carries an empty parameter map.
		MnetSimpleRequestor mRequestor = new MnetSimpleRequestor(Request.Method.GET, stringParams, Req_Url);
		mRequestor.request(CommentActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mJsonDataSet) {

				if (mJsonDataSet == null)
					return;

				String Rescode = mJsonDataSet.getApiResultCode();

				if (Rescode != null && Rescode.trim().equals("S0000")) {
					// After a delete the whole list reloads from page one, which also fetches the
					// new total.
					refresh();
				}
			}

		});

	}

	// 댓글 수정 시.
	private void Comment_Update_Request(final String comment_id, final String content) {
		JSONObject Parames = new JSONObject();

		try {
			// Encoded the same way as a new comment, but without user_photo.
			Parames.put("comment_text", URLEncoder.encode(content, "utf-8"));
			Parames.put("issnsshares", "NN");
			Parames.put("platform_code", "A1");
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		String Req_url = MnetApiSetEx.getInstance().getCommentUpdateUrl(m_strType, m_strID, comment_id);

		MnetSimpleRequestorJson mRequestor = new MnetSimpleRequestorJson(1, Parames, Req_url);

		mRequestor.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mJsonDataSet) {

				if (mJsonDataSet == null) {
					return;
				}

				String Rescode = mJsonDataSet.getApiResultCode();

				if (Rescode != null && Rescode.trim().equals("S0000")) {
					JSONObject DataObj = mJsonDataSet.getdataJsonObj();
					// Only RTN_VALUE "1" closes the dialog and updates the row in place; any other
					// value leaves the dialog open and the list unchanged.
					String RTN_VALUE = DataObj.optString("RTN_VALUE");

					if ("1".equals(RTN_VALUE) == true) {
						if (m_mCommentDialog != null) {
							m_mCommentDialog.dismiss();
							m_mCommentDialog = null;
						}

						for (MSBaseDataSet data : mAdapter.getDataSetList()) {
							CommentListDataSet dataSet = (CommentListDataSet) data;
							if (comment_id.equals(dataSet.getCOMMENT_ID())) {
								// The row gets the raw text the user typed, not the encoded text
								// sent to the server; only the first matching row is changed, and
								// the list redraws only when a row matched.
								dataSet.setCOMMENT_TEXT(content);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
					} else if ("2".equals(RTN_VALUE) == true) {
					}

				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Here the choice uses the new orientation instead of comparing width and height as
		// initView does.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = factory.inflate(R.layout.comment_empty_landscape_layout, null);
			m_llComment_list_Empty_layout.removeAllViews();
			m_llComment_list_Empty_layout.addView(dialogLayout);
		} else {
			LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = factory.inflate(R.layout.comment_empty_layout, null);
			m_llComment_list_Empty_layout.removeAllViews();
			m_llComment_list_Empty_layout.addView(dialogLayout);
		}

		// The empty-state layout is swapped before super.onConfigurationChanged runs.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onGoFirst() {
		if (m_lvComment_Listview != null) {
			// Scrolls the list back to the first row.
			m_lvComment_Listview.setSelection(0);
		}
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		
	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

}

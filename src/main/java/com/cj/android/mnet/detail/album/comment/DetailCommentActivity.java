/*
 * Shows one parent comment, taken from the intent's string array, above a list of its replies, and
 * lets the user post, edit or delete replies. initView fills the header, wires the listeners and
 * asks for page 1. MnetRequestor then calls back into this activity for the URL, parameters and
 * method, and hands the response to onDataRequestCompleted, which parses the rows into the
 * adapter. Scrolling near the end bumps the page and requests again. A successful post or delete
 * calls refresh, which rebuilds the list from page 1, while a successful edit patches the matching
 * row in place.
 */
package com.cj.android.mnet.detail.album.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.receiver.ReCommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommentDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.detail.album.comment.adapter.DetailCommentAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.DateUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailCommentActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MSDataCallback, DetailCommentAdapter.OnUpdateDetailCommentModifyBtnListener, CommentDialog.CommentDialogDelegate, AbsListView.OnScrollListener, ListViewFooter.OnListViewFooterListener {
    /**
     * Set when a post starts and cleared when the post request finishes, when building its JSON
     * fails, when the list response fails its check, or in onDataCancelRequest. While it is set,
     * further taps on the register button are ignored.
     */
    private boolean isRegisterButtonLock;
    private String m_strType = "";
    private final String PAGE_SIZE = "10";
    /**
     * Byte limit for the trimmed input, measured with the platform default charset. With UTF-8 a
     * 3-byte character such as Hangul counts three times, so about 100 such characters fit against
     * 300 ASCII ones.
     */
    private final int COMMENT_INPUT_TEXT_CHECK = 300;
    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    private DownloadImageView m_ivComment_Writer_Thumbnail = null;
    private TextView m_tvComment_Writer_Name = null;
    private TextView m_tvComment_Writer_Date = null;
    private TextView m_tvComment_Content = null;
    private EditText m_etComment_Input = null;
    private Button m_btComment_Register_Btn = null;
    private ListView m_lvComment_Listview = null;
    private DetailCommentAdapter mAdapter = null;
    private ListViewFooter mListViewFooter = null;
    /**
     * Index 5 is split on "-" and its third piece is used as the sequence id. Index 6 is the
     * parent comment id used for the list URL, the count broadcast and new posts, so the array
     * needs at least seven entries.
     */
    String[] m_strData = null; // 0 : thumnail URL, 1 : Name, 2 : Date, 3 :
                                // Content, 4 : TotalCount, 5 : ExtraDATA,
                                // 6:Comment_id

    private int mPageNumber = 1;
    /**
     * Server totalCnt; onScroll stops paging once the loaded rows reach it.
     */
    private int mTotalCount = 0;
    /**
     * Rebuilt on every list request and handed to the requestor through onGetDatRequestParameters.
     */
    private HashMap<String, String> mParameter = null;
    private MnetRequestor mRequestor = null;
    private LoadingDialog loadingDialog = null;

    private String m_strTitle = "";

    String m_strSeq = "";

    /**
     * Last scroll state from onScrollStateChanged; onScroll only pages while the user is
     * scrolling, not on idle layout passes.
     */
    int m_nCurrentScrollState = 0;
    /**
     * Set by onScroll once it decides the end is reached, and cleared only when a list response
     * arrives, so one fling triggers at most one page request.
     */
    boolean m_bScroll_ValidMore = false;

    /**
     * Edit dialog opened by ModifyBtnAction; dismissed and cleared only after the server confirms
     * the update.
     */
    private CommentDialog mCommentDialog;

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.detailcomment_activity;
    }

    @Override
    protected void initView() {
        // Without extras, m_strType keeps its empty default and m_strData stays null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            m_strType = b.getString("comment_type");
            m_strData = b.getStringArray("comment_data");
        }

        m_strTitle = getResources().getString(R.string.comment_text);

        // Shows the count passed in until the server's totalCnt replaces it; a non-numeric value
        // makes parseInt throw.
        int intTmpTotalCount = 0;
        if (m_strData != null && m_strData[4] != null) {
            intTmpTotalCount = Integer.parseInt(m_strData[4]);
        }

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitleCount(this, m_strTitle, intTmpTotalCount);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        m_lvComment_Listview = (ListView) findViewById(R.id.lv_comment_listview);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mHeaderListView = inflater.inflate(R.layout.detail_comment_header, null);

        // The header is added before any adapter is set, which older ListView versions require for
        // addHeaderView.
        m_lvComment_Listview.addHeaderView(mHeaderListView);
        m_lvComment_Listview.setOnScrollListener(this);

        m_ivComment_Writer_Thumbnail = (DownloadImageView) findViewById(R.id.iv_comment_writer_thum);
        m_tvComment_Writer_Name = (TextView) findViewById(R.id.tv_comment_writer_name);
        m_tvComment_Writer_Date = (TextView) findViewById(R.id.tv_comment_writer_date);
        m_tvComment_Content = (TextView) findViewById(R.id.tv_comment_content);
        m_etComment_Input = (EditText) findViewById(R.id.et_comment_input);
        m_btComment_Register_Btn = (Button) findViewById(R.id.bt_comment_register_btn);

        m_btComment_Register_Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strText = m_etComment_Input.getText().toString().trim();
                // Whitespace-only input trims to empty and only gets a toast.
                if (strText == null || "".equals(strText) || strText.length() == 0) {
                    CommonToast.showToastMessage(getApplicationContext(), R.string.alert_empty_comment, Toast.LENGTH_SHORT);
                    return;
                }

                // The lock is checked after the empty check, so the empty-input toast still shows
                // while a post is in flight.
                if (isRegisterButtonLock) {
                    return;
                }
                isRegisterButtonLock = true;

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(m_etComment_Input.getWindowToken(), 0);
                String comment_text = m_etComment_Input.getText().toString().trim();
                RequestComment_Register(comment_text);
            }
        });

        // Any null, empty or "null"-containing thumbnail value falls back to the default avatar.
        if (m_strData[0] == null || "".equals(m_strData[0]) || "null".equals(m_strData[0]) || m_strData[0].contains("null")) {
            m_ivComment_Writer_Thumbnail.setDefaultImageResId(R.drawable.no_user_48); // Default 이미지
        } else {

            // Keeps only the text after the last "url=": "a?url=b%2Fc" becomes "b%2Fc". For
            // "x?url=" the trailing empty piece is dropped, leaving length 1, so the value becomes
            // null and the default avatar is used.
            if (m_strData[0].contains("url=")) {
                String tmpData = null;
                String[] strArrData = m_strData[0].split("url=");
                if (strArrData.length > 1) {
                    tmpData = strArrData[strArrData.length - 1];
                    m_strData[0] = tmpData;
                } else {
                    m_strData[0] = null;
                }
            }

            if (m_strData[0] != null) {
                try {
                    // The kept value is URL-decoded as UTF-8 before loading; if decoding throws,
                    // the error is only logged and no image is set.
                    m_ivComment_Writer_Thumbnail.downloadImageCircle(URLDecoder.decode(m_strData[0], "UTF-8")); // 프로필 Thumnail 세팅
                } catch (UnsupportedEncodingException e) {
                    MSMetisLog.e(getClass().getSimpleName(), e);
                }
            } else {
                m_ivComment_Writer_Thumbnail.setDefaultImageResId(R.drawable.no_user_48); // Default 이미지
            }

        }
        m_tvComment_Writer_Name.setText(m_strData[1]);

        String strTime = m_strData[2];
        m_tvComment_Writer_Date.setText(DateUtils.timeFormatBetweenDays(getApplicationContext(), DateUtils.timeFormatChange(strTime)));

        m_tvComment_Content.setText(m_strData[3]);

        m_etComment_Input.addTextChangedListener(new TextWatcher() {

            // Text as it was before the latest edit, kept so that an edit going over the byte
            // limit can be undone.
            String strCur = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                byte[] bt = text.getBytes();

                // Over the limit, the previous text is restored and the cursor moved to the end.
                // The restoring setText fires the watcher again, but that text is within the
                // limit, so it doesn't loop. Trailing spaces are trimmed before counting.
                if (bt.length > COMMENT_INPUT_TEXT_CHECK) {
                    m_etComment_Input.setText(strCur);
                    m_etComment_Input.setSelection(m_etComment_Input.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strCur = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The footer is shown in ResponseDataSet. Its listener is onGoFirst, which jumps back to
        // the top.
        mListViewFooter = new ListViewFooter(this);
        mListViewFooter.setOnListViewFooterListener(this);

        // The first page is requested only after every view and listener is in place, because the
        // response writes to the title and the list.
        RequestDetailComment_List();
    }

    /**
     * A new requestor is made on every call, so each call sends a request. An earlier request
     * still running is not cancelled here.
     */
    void RequestDetailComment_List() {
        mParameter = null;
        mParameter = new HashMap<String, String>();
        mParameter.put("page_num", String.valueOf(mPageNumber));
        mParameter.put("page_size", PAGE_SIZE);
        mRequestor = null;
        if (mRequestor == null) {
            mRequestor = new MnetRequestor();
            mRequestor.request(this, this, loadingDialog);
        }
    }

    /**
     * Clearing the adapter makes ResponseDataSet replace the list instead of appending page 1 to
     * the old rows.
     */
    private void refresh() {
        mAdapter = null;
        mPageNumber = 1;
        m_strSeq = "";
        RequestDetailComment_List();
    }

    /**
     * Only the parent comment id goes into the URL; the paging values travel as parameters.
     */
    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getCommentOfCommentUrl(m_strData[6]);
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // Cleared before anything else so that paging can fire again even when the response is
        // null or fails its check.
        m_bScroll_ValidMore = false;
        if (response != null) {
            MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
            if (ResponseDataCheck.checkData(this, mnetJsonDataSet, true)) {
                ResponseDataSet(mnetJsonDataSet);
            } else {
                isRegisterButtonLock = false;
            }
        }
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return mParameter;
    }

    /**
     * Volley's Request.Method.GET has the value 0.
     */
    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public void onDataCancelRequest() {
        isRegisterButtonLock = false;
    }

    @Override
    public void onLeftMenuButtonClick() {
        if (m_etComment_Input != null) {
            // Hides the keyboard before finishing so it doesn't stay up over the previous screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(m_etComment_Input.getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    @Override
    public void ModifyBtnAction(String Comment_Id, String Modify_Contents) {
        // Opens with the row's current text. The dialog calls send through CommentDialogDelegate
        // once the user confirms.
        mCommentDialog = new CommentDialog(this, Comment_Id, Modify_Contents);
        mCommentDialog.show();
    }

    @Override
    public void DelBtnAction(String Comment_Id) {
        showDelConfirmDoalog(Comment_Id);
    }

    @Override
    public void send(String commentId, String copyShareText) {
        Comment_Update_Request(commentId, copyShareText);
    }

    private void showDelConfirmDoalog(final String Comment_Id) {

        // Deletion runs only on OK; cancel does nothing.
        CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.alert_delete_to_comment),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    public void onPopupOK() {
                        Comment_Del_Request(Comment_Id);
                    }
                }, new com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    @Override
                    public void onPopupCancel() {
                    }
                });

    }

    private void Comment_Del_Request(String Comment_Id) {
        HashMap<String, String> params = new HashMap<String, String>();

        String type = m_strType;
        // Third "-" piece of the extra data, for example "a-b-123" gives "123". Fewer than three
        // pieces throws ArrayIndexOutOfBoundsException.
        String tmpSeqId = m_strData[5].split("-")[2];
        String tmpCommentId = Comment_Id;

        final String url = MnetApiSetEx.getInstance().getCommentDeleteUrl(type, tmpSeqId, tmpCommentId);

        new MnetSimpleRequestor(Request.Method.GET, params, url).request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {

                if (jsonDataSet == null) {
                    return;
                }
                String rsultTmp = jsonDataSet.getApiResultCode();

                // Only result code S0000 reloads the list; any other code is ignored without a
                // message.
                if (rsultTmp != null && rsultTmp.trim().equals("S0000")) {
                    refresh();
                }

            }
        });
    }

    private void Comment_Update_Request(String comment_id, String comment_text) {
        JSONObject jsonModifyData = new JSONObject();
        try {
            // The text is sent URL-encoded. If any put throws, the error is logged and the request
            // is still sent with whatever was added.
            jsonModifyData.put("comment_text", URLEncoder.encode(comment_text, "utf-8"));
            jsonModifyData.put("issnsshares", "NN");
            jsonModifyData.put("platform_code", "A1");
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        String type = m_strType;
        String tmpSeqId = m_strData[5].split("-")[2];
        final String m_strRequestCommentId = comment_id;
        final String m_strRequestCommentText = comment_text;
        String url = MnetApiSetEx.getInstance().getCommentUpdateUrl(type, tmpSeqId, m_strRequestCommentId);

        // Method code 1 is Volley's Request.Method.POST.
        new MnetSimpleRequestorJson(1, jsonModifyData, url).request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {

                if (jsonDataSet == null) {
                    return;
                }
                String strApiResultcode = jsonDataSet.getApiResultCode();
                if (strApiResultcode != null && strApiResultcode.trim().equals("S0000")) {
                    final String strResult = jsonDataSet.getdataJsonObj().optString("RTN_VALUE");
                    // Both S0000 and RTN_VALUE "1" are required; otherwise the dialog stays open
                    // with the user's text.
                    if ("1".equals(strResult)) {
                        if (mCommentDialog != null) {
                            mCommentDialog.dismiss();
                            mCommentDialog = null;
                        }
                        // Patches the first row with the same id using the unencoded text, so the
                        // list keeps its scroll position without a reload.
                        for (MSBaseDataSet dataset : mAdapter.getDataSetList()) {
                            // 수정 및 Adapter Update
                            if (m_strRequestCommentId.equals(((CommentListDataSet) dataset).getCOMMENT_ID())) {
                                ((CommentListDataSet) dataset).setCOMMENT_TEXT(m_strRequestCommentText);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies one list response. The info block updates the total, the title and the count
     * broadcast for the parent id, and sets the page number. The data array is then parsed and
     * either starts a new adapter or is appended to the current one.
     */
    void ResponseDataSet(MnetJsonDataSet mnetJsonDataSet) {

        if (mnetJsonDataSet == null) {
            return;
        }

        JSONObject jsonInfoData = mnetJsonDataSet.getinfoJsonObj();

        if (jsonInfoData != null) {
            this.mTotalCount = jsonInfoData.optInt("totalCnt");
            mCommonTopTitleLayout.setTitleCount(this, m_strTitle, mTotalCount);

            ReCommentCountUpdateBroadcastReceiver.sendBroadcast(this, m_strData[6], mTotalCount);
            // The server's page number replaces the local one, and onScroll increments from it.
            this.mPageNumber = jsonInfoData.optInt("pageNum");
            jsonInfoData.optInt("pageSize");

        }

        JSONArray jsonDataArray = mnetJsonDataSet.getDataJsonArray();

        if (jsonDataArray == null) {
            return;
        }
        jsonDataArray.length();

        CommentListDataParser dataParser2 = new CommentListDataParser();
        ArrayList<MSBaseDataSet> arrChartMstSongDataSet = dataParser2.parseArrayData(mnetJsonDataSet);

        if (arrChartMstSongDataSet != null) {
            // Passes only this page's row count to the footer.
            mListViewFooter.show(arrChartMstSongDataSet.size(), this.m_lvComment_Listview);
        }

        // The adapter is null on the first load and after refresh, so a new one replaces the list;
        // otherwise the page is appended.
        if (mAdapter == null) {
            mAdapter = new DetailCommentAdapter(this);
            mAdapter.setDataSetList(arrChartMstSongDataSet);
            m_lvComment_Listview.setAdapter(mAdapter);
        } else {
            mAdapter.addDataList(arrChartMstSongDataSet);
            mAdapter.notifyDataSetChanged();
        }

    }

    void RequestComment_Register(String strComment_Text) {

        JSONObject jsonWriteData = new JSONObject();
        try {
            // Posts as a reply by sending the parent comment id, along with the encoded text and
            // the user's profile image.
            jsonWriteData.put("parent_comment_id", m_strData[6]);
            jsonWriteData.put("comment_text", (URLEncoder.encode(strComment_Text, "utf-8")));
            jsonWriteData.put("issnsshares", "NN");
            jsonWriteData.put("platform_code", "A1");
            jsonWriteData.put("user_photo", CNUserDataManager.getInstance().getUserData(this).getProfileImageUrlFull());

        } catch (Exception e) {
            // A failure while building the JSON releases the lock, but the request below is still
            // sent with a partial body.
            isRegisterButtonLock = false;
            MSMetisLog.e(getClass().getName(), e);
        }

        // The sequence id goes with m_strType to build the register URL.
        String type = m_strData[5].split("-")[2];
        final String url = MnetApiSetEx.getInstance().getCommentRegistertUrl(m_strType, type);

        new MnetSimpleRequestorJson(1, jsonWriteData, url).request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {

                if (jsonDataSet == null) {
                    isRegisterButtonLock = false;
                    return;
                }
                String rsultTmp = jsonDataSet.getApiResultCode();

                // On success the input is cleared and the list is reloaded from page 1; on any
                // other code the input is kept.
                if (rsultTmp != null && rsultTmp.trim().equals("S0000")) {
                    jsonDataSet.getdataJsonObj().optString("RTN_VALUE");
                    m_etComment_Input.setText("");
                    refresh();
                }
                // Reached on every non-null response, so a failed post still releases the button.
                isRegisterButtonLock = false;
            }
        });
    }

    /**
     * Requests the next page once the last item is visible during a scroll. For example, with 25
     * comments in total, one header, no footer rows and 11 items, 10 rows are below 25, so the
     * page goes from 1 to 2 and is requested. At 25 rows it returns with the guard still set.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (m_lvComment_Listview.getVisibility() != View.VISIBLE) {
            return;
        }

        // item 1개 밖에없는경우가 있다.
        if (visibleItemCount == totalItemCount) {
            return;
        }
        // True when the last adapter position, header and footer included, is on screen.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (m_bScroll_ValidMore == false && loadMore && m_nCurrentScrollState != SCROLL_STATE_IDLE) {
            m_bScroll_ValidMore = true; // 중복 호출을 막기 위해... 데이타처리 하고 나중에 채크 하는걸로 함
            if (totalItemCount - m_lvComment_Listview.getHeaderViewsCount() - m_lvComment_Listview.getFooterViewsCount() >= mTotalCount) {
                return;
            }
            this.mPageNumber++;
            RequestDetailComment_List();
        }
    }

    /**
     * Scroll states are recorded only while the list is visible, matching the check in onScroll.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (m_lvComment_Listview.getVisibility() != View.VISIBLE) {
            return;
        }

        m_nCurrentScrollState = scrollState;
    }

    @Override
    public void onGoFirst() {
        if (m_lvComment_Listview != null) {
            // Position 0 is the header view, so this shows the parent comment again.
            m_lvComment_Listview.setSelection(0);
        }

    }

}

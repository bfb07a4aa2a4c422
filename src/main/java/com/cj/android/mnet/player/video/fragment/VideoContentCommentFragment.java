/*
 * Shows the comment list for one video inside the player pager, and lets the user add, edit and
 * delete comments, using comment API URLs built by MnetApiSetEx from m_strType and m_strID.
 * Listing runs through the MSDataCallback methods. RequestComment_List fills mParameter and starts
 * an MnetRequestor, which asks this fragment for the URL, method and parameters.
 * onDataRequestCompleted then passes a checked response to ResponseDataSet, which rebuilds the
 * adapter or shows the empty layout. Add, edit and delete each send their own simple request, and
 * on result code S0000 they either reload the list from the first page or patch the edited row in
 * place. The first load starts from onViewCreated because the response handling needs the views.
 */
package com.cj.android.mnet.player.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommentDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.detail.album.comment.adapter.CommentEmptyAdapter;
import com.cj.android.mnet.detail.album.comment.adapter.CommentListAdapter;
import com.cj.android.mnet.detailnew.comment.CommentHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentListDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.CommentListDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class VideoContentCommentFragment extends VideoContentFragmentPagerFragment implements MSDataCallback, CommentListAdapter.OnUpdateModifyDelBtnListener, CommentHeaderLayout.OnCommentHeaderListener, CommentDialog.CommentDialogDelegate, ListViewFooter.OnListViewFooterListener {

    /**
     * Input hint text. onCreate fills it from a string resource, then replaces it with the
     * review_hint argument when one is given.
     */
    String hintReview = "";
    /**
     * Comment type used in every comment URL. It is compared with CommentType.PLAY to pick dialog
     * wording, and refreshCommentList switches it to CLIP or MV.
     */
    private String m_strType = "";
    private String m_strID = "";
    /**
     * Sent as page_size with each list request.
     */
    private final String PAGE_SIZE = "100";
    private CommentDialog mCommentDialog;
    private ListView mListView = null;
    private LinearLayout m_llComment_list_Empty_layout = null;
    private DownloadImageView m_ivComment_Empty_Img = null;
    /**
     * Rebuilt on every list request and handed to the requestor through onGetDatRequestParameters.
     */
    private HashMap<String, String> mParameter = null;
    private CommentEmptyAdapter mEmptyAdapter = null;
    private CommentListAdapter mAdapter = null;
    private ListViewEmptySizeFooter emptyFooter = null;
    boolean mScrollEmpty = false;
    private int nComment_Cnt = 0;
    private String m_strImgUrl = "";
    private int m_nMax_Page = 0;
    /**
     * Counts list requests since the last refresh; refresh and refreshCommentList reset it to 0.
     */
    private int m_nNowPage = 0;
    private MnetRequestor mRequestor = null;
    private LoadingDialog loadingDialog = null;
    private String m_strTitel = "";
    private int mPosition;
    /**
     * Paging cursor sent as last_seq. It is empty for the first page, then holds the trimmed SEQ
     * of the last shown comment, or "-1" when that cannot be read.
     */
    String m_strSeq = "";
    int m_nCurrentScrollState = 0;
    boolean m_bScroll_ValidMore = false;
    View view = null;
    Context mContext = null;
    boolean m_bNoData = false;
    boolean m_bNoReceive = false;
    private View mHeaderHolderView = null;
    /**
     * Set to this in onAttach and given to each new CommentListAdapter, so edit and delete taps
     * come back to ModifyBtnAction and DelBtnAction.
     */
    private CommentListAdapter.OnUpdateModifyDelBtnListener mUpdateModifyDelBtnListener = null;
    private String mFrom = null;
    private String mContentID = null;
    String[] m_strData = null;
    private CommentHeaderLayout mCommentHeaderLayout = null;
    private ListViewFooter footer = null;
    private String mTitleText = null;
    private View mCommentTextSpace = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the Context for every dialog, request and broadcast this
        // fragment makes.
        mContext = activity;
        mUpdateModifyDelBtnListener = this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b!=null){
            mFrom = b.getString("from");
            // The from argument names which other argument key holds the content ID. For example,
            // from "video" reads the ID stored under "video".
            mContentID = b.getString(mFrom);
            mPosition = b.getInt("position");
            // The default hint is set before the optional override below, so review_hint wins when
            // it is present.
            hintReview = getContext().getResources().getString(R.string.detail_album_review_input_hint_text);
            m_strType = b.getString("comment_type");
            m_strID = b.getString("id");
            if (b.containsKey("title")) {
                m_strTitel = b.getString("title");
            }
            if(b.containsKey("review_hint")){
                hintReview = b.getString("review_hint");
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.video_comment_fragment;
    }

        /**
         * The footer and its listener are wired before refresh, because the list response fills
         * mListView, the empty layout and the footer.
         */
        @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCommentTextSpace = view.findViewById(R.id.cl_comment_text_space_layout);
        mCommentHeaderLayout = (CommentHeaderLayout)view.findViewById(R.id.cl_comment_text_layout);
        mCommentHeaderLayout.setOnCommentHeaderListener(this);
        mListView = (ListView) view.findViewById(R.id.lv_comment_listview);
        mListView.setDivider(null);
        m_llComment_list_Empty_layout = (LinearLayout) view.findViewById(R.id.ll_comment_list_empty_layout);
        m_ivComment_Empty_Img = (DownloadImageView) view.findViewById(R.id.iv_comment_empty_img);
        footer = new ListViewFooter(mContext);
        footer.setOnListViewFooterListener(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void showMessageView(String message, boolean show) {

    }


    /**
     * Asks before posting str. PLAY comments get the content wording and any other type gets the
     * review wording. Only OK sends the comment.
     */
    private void showAddConfirmDoalog(final String str) {
        int messsage;

        if (m_strType.equals(CommentType.PLAY.getType())) {
            messsage = R.string.alert_add_to_content;
        } else {
            messsage = R.string.alert_add_to_review;
        }

        CommonMessageDialog.show(mContext,
                getString(R.string.alert),
                getString(messsage),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                    @Override
                    public void onPopupOK() {
                        RequestComment_Register(str);

                    }
                }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                    @Override
                    public void onPopupCancel() {
                    }
                });
    }

    /**
     * Each call builds a fresh parameter map with the current cursor, increments m_nNowPage and
     * starts a new MnetRequestor. The requestor then pulls the URL, method and parameters from
     * this fragment's callbacks.
     */
    void RequestComment_List() {
        mParameter = null;
        mParameter = new HashMap<String, String>();
        mParameter.put("last_seq", m_strSeq);
        mParameter.put("page_size", PAGE_SIZE);
        mRequestor = null;

        if (mRequestor == null) {
            m_nNowPage++;
            mRequestor = new MnetRequestor();
            mRequestor.request(mContext, this, loadingDialog);
        }
    }

    /**
     * Restarts paging: dropping the adapter and clearing the cursor makes the next request ask for
     * the first page.
     */
    private void refresh() {
        mAdapter = null;
        m_nNowPage = 0;
        m_strSeq = "";
        RequestComment_List();
    }

    /**
     * Switches the tab to another video. It removes the empty footer if one was added and resets
     * paging. It maps video type CL to CLIP and MV to MV, while any other value keeps the current
     * type. It then takes the video ID and reloads.
     */
    public void refreshCommentList(VideoDataSet dataSet) {
        if(emptyFooter!=null) {
            mListView.removeFooterView(emptyFooter);
        }
        mAdapter = null;
        m_nNowPage = 0;
        m_strSeq = "";
        if(dataSet.getVideoGB().equals("CL")) m_strType = CommentType.CLIP.getType();
        else if(dataSet.getVideoGB().equals("MV")) m_strType=CommentType.MV.getType();
        m_strID = dataSet.getVideoID();
        RequestComment_List();
    }


    /**
     * Posts a new comment as JSON. The text is URL-encoded as UTF-8 first, so "a b" is sent as
     * "a+b". A failure while filling the JSON is only logged, and the request is still sent. On
     * S0000 the input box is cleared and the list reloads from the first page.
     */
    void RequestComment_Register(final String strTxt) {
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("comment_text", URLEncoder.encode(strTxt, "utf-8"));
            sendData.put("issnsshares", "NN");
            sendData.put("platform_code", "A1");
            // The photo comes from the signed-in user's data. This method is reached only through
            // onShowAddConfirmDoalog after isLoginCheck returned true.
            sendData.put("user_photo", CNUserDataManager.getInstance().getUserData(mContext).getProfileImageUrlFull());
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        String strEncUrl = MnetApiSetEx.getInstance().getCommentRegistertUrl(m_strType, m_strID);

        new MnetSimpleRequestorJson(1,
                sendData, strEncUrl).request(mContext,
                new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback(){
                    @Override
                    public void onRequestJsonDataCompleted(
                            MnetJsonDataSet set) {
                        if (set != null) {
                            String strResultCode = set
                                    .getApiResultCode();
                            if (strResultCode != null
                                    && strResultCode.trim().equals("S0000")) {
                                mCommentHeaderLayout.onClearEditText();
                                refresh();
                            }
                        }
                    }
                });
    }


    /**
     * No extra headers are supplied for list requests.
     */
    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return mParameter;
    }

    /**
     * The URL is built from the current type and ID on each request, so a change made by
     * refreshCommentList applies to the next request.
     */
    @Override
    public String onGetDataRequestUrl() {
        String strEncUrl = MnetApiSetEx.getInstance().getCommentListUrl(m_strType, m_strID);
        MSMetisLog.d("~~~~~~~~~~~~~~~~Request==URL===========>>" + strEncUrl);

        return strEncUrl;
    }

    @Override
    public int onGetDataRequestMethod() {
        // 0 is the value of Volley's Request.Method.GET.
        return 0;
    }

    @Override
    public void onDataCancelRequest() {

    }

    /**
     * A null response is ignored. Otherwise the scroll-more flag is cleared, any loading dialog is
     * dismissed, and the data reaches ResponseDataSet only if ResponseDataCheck accepts it.
     */
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
        if (httpResponse != null) {
            m_bScroll_ValidMore = false;

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            MnetJsonDataSet set = Utils.createMnetJsonDataSet(httpResponse);
            if (ResponseDataCheck.checkData(mContext, set, true)) {
                ResponseDataSet(set);
            }
        }
    }

    /**
     * The info object supplies totalCnt, which is broadcast with the type and ID through
     * CommentCountUpdateBroadcastReceiver, and totalPage. When the info object is absent, the
     * previous count stays and nothing is broadcast.
     */
    void ResponseDataSet(MnetJsonDataSet dataSet) {
        JSONObject pagingJSONObj = dataSet.getinfoJsonObj();

        if (pagingJSONObj != null) {
            nComment_Cnt = pagingJSONObj.optInt("totalCnt");
            CommentCountUpdateBroadcastReceiver.sendBroadcast(mContext, m_strType, m_strID, nComment_Cnt);
            m_nMax_Page = pagingJSONObj.optInt("totalPage");
            pagingJSONObj.optInt("pageNum");
            pagingJSONObj.optInt("pageSize");
        }

        CommentListDataParser parser = new CommentListDataParser();
        // Each non-empty result replaces the adapter with a new one holding only these items, so
        // the list shows this page alone. An empty or null result hides the list and shows the
        // empty layout instead.
        ArrayList<MSBaseDataSet> newItems = parser.parseArrayData(dataSet);

        if (newItems != null && newItems.size() != 0) {
            m_llComment_list_Empty_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter = new CommentListAdapter(mContext, mUpdateModifyDelBtnListener, m_strType);
            // 목록조회
            mAdapter.setDataSetList(newItems);
            mListView.setAdapter(mAdapter);

            // Read after the adapter holds the new items, so the cursor becomes the last item's
            // SEQ. newItems is non-empty here, so the last index is at least 0; for example, 3
            // items give index 2.
            m_strSeq = getLastSeq_Value();
            try {
                m_nMax_Page = dataSet.getinfoJsonObj().optInt("totalPage", 0);
                if (newItems != null) {
                    // The footer is given the item count. Any exception in this block is only
                    // logged, and the list stays as already set.
                    footer.show(newItems.size(), mListView);
                }

            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(), e);
            }
        } else {
            mListView.setVisibility(View.GONE);
            m_llComment_list_Empty_layout.setVisibility(View.VISIBLE);
        }
    }

    void NoData_View() {
    }

    /**
     * Steps the page counter back by one, never below 0.
     */
    void PageNum_ReSet() {
        m_nNowPage--;
        if (m_nNowPage < 0) {
            m_nNowPage = 0;
        }
    }

    /**
     * Returns "-1" when there is no adapter or the last item is null. Otherwise it returns that
     * item's SEQ, trimmed.
     */
    String getLastSeq_Value() {
        if (mAdapter == null) {
            return "-1";
        }

        int nLastIndex = mAdapter.getCount() - 1;
        CommentListDataSet lastIndex_DataSet = (CommentListDataSet) mAdapter.getItem(nLastIndex);

        if (lastIndex_DataSet == null) {
            return "-1";
        }
        return lastIndex_DataSet.getSEQ().trim();
    }

    @Override
    public void ModifyBtnAction(String strConIDSeq, String strConText) {
        // The dialog gets this fragment as delegate, so its send leads to Comment_Update_Request.
        // It is kept in mCommentDialog so a successful update can close it.
        mCommentDialog = new CommentDialog(mContext, strConIDSeq, strConText, this);
        mCommentDialog.show();
    }


    @Override
    public void DelBtnAction(final String strConIDSeq) {
        showDelConfirmDoalog(strConIDSeq);
    }
    /**
     * Uses the same wording rule as adding: PLAY gets the content text and other types get the
     * review text. Only OK sends the delete.
     */
    private void showDelConfirmDoalog(final String strConIDSeq) {
        int messsage;

        if (m_strType.equals(CommentType.PLAY.getType())) {
            messsage = R.string.alert_delete_to_content;
        } else {
            messsage = R.string.alert_delete_to_review;
        }

        CommonMessageDialog.show(mContext,
                getString(R.string.alert),
                getString(messsage),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                    @Override
                    public void onPopupOK() {
                        Comment_Del_Request(strConIDSeq);
                    }
                }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                    @Override
                    public void onPopupCancel() {

                    }
                });
    }
    /**
     * Deletes with a GET and no parameters. The comment is identified in the URL by type, ID and
     * strConIDSeq. On S0000 the list reloads from the first page.
     */
    private void Comment_Del_Request(String strConIDSeq) {

        HashMap<String, String> mParams = new HashMap<String, String>();
        String strEncUrl = MnetApiSetEx.getInstance().getCommentDeleteUrl(m_strType, m_strID, strConIDSeq);

        new MnetSimpleRequestor(Request.Method.GET, mParams, strEncUrl).request(mContext,
                new MnetSimpleRequestor.MnetJsonDataSimpleCallback(){

                    @Override
                    public void onRequestJsonDataCompleted(
                            MnetJsonDataSet set) {
                        if (set != null) {
                            String strResultCode = set
                                    .getApiResultCode();
                            if (strResultCode != null
                                    && strResultCode.trim().equals("S0000")) {
                                refresh();
                            }
                        }
                    }
                });
    }

    @Override
    public void onShowAddConfirmDoalog(String controlType) {
        // Adding needs a signed-in user. If there is none, isLoginCheck shows its own login prompt
        // and no confirm dialog appears.
        if (isLoginCheck()) {
            showAddConfirmDoalog(controlType);
        }
    }

    /**
     * Animated scroll to the top, the same as onListUp. onGoFirst jumps there without animation.
     */
    @Override
    public void onScrollMoveToTop() {
        if (mListView != null) {
            mListView.smoothScrollToPosition(0);

        }
    }

    /**
     * Playlist and playback events have no effect on the comment tab.
     */
    @Override
    public void onChangePlaylist(String id, String title) {

    }

    @Override
    public void onPlayVideo(int postition) {

    }

    @Override
    public void onRequestDataChaneged() {

    }

    @Override
    public void onToggleVideo() {

    }

    @Override
    public void send(String strConIDSeq, String strConText) {
        Comment_Update_Request(strConIDSeq, strConText);
    }


    /**
     * Sends the edited text, URL-encoded like a new comment. Success needs result S0000 and
     * RTN_VALUE "1" in the data object. Then the edit dialog closes, and the row whose COMMENT_ID
     * equals strConIDSeq gets the plain unencoded text and is redrawn without reloading the list.
     */
    private void Comment_Update_Request(final String strConIDSeq, final String strConText) {

        JSONObject sendData = new JSONObject();
        try {
            sendData.put("comment_text", URLEncoder.encode(strConText, "utf-8"));
            sendData.put("issnsshares", "NN");
            sendData.put("platform_code", "A1");
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        String strEncUrl = MnetApiSetEx.getInstance().getCommentUpdateUrl(m_strType, m_strID, strConIDSeq);

        new MnetSimpleRequestorJson(1, sendData,
                strEncUrl).request(mContext,
                new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback(){

                    @Override
                    public void onRequestJsonDataCompleted(
                            MnetJsonDataSet set) {
                        if (set != null) {
                            String strResultCode = set
                                    .getApiResultCode();
                            if (strResultCode != null
                                    && strResultCode.trim().equals("S0000")) {

                                JSONObject VideoData = set
                                        .getdataJsonObj();
                                String str = VideoData
                                        .optString("RTN_VALUE");
                                if ("1".equals(str)) {

                                    if (mCommentDialog != null) {
                                        mCommentDialog.dismiss();
                                        mCommentDialog = null;

                                    }
                                    // The loop stops at the first match, so duplicate IDs update
                                    // only one row.
                                    for (MSBaseDataSet dataSet : mAdapter
                                            .getDataSetList()) {
                                        CommentListDataSet commentList = (CommentListDataSet) dataSet;
                                        if (strConIDSeq
                                                .equals(commentList
                                                        .getCOMMENT_ID())) {
                                            commentList.setCOMMENT_TEXT(strConText);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }

                                } else if ("2".equals(str)) {

                                }

                            }
                        }
                    }

                });
    }

    @Override
    public void onGoFirst() {
        mListView.setSelection(0);
    }

    /**
     * Returns true at once for a signed-in user. Otherwise it shows a prompt whose OK opens the
     * login screen, and it returns false immediately, before the user answers, so the caller
     * stops.
     */
    boolean isLoginCheck(){
        boolean hasLogin = CNUserDataManager.getInstance().isLogin(mContext);
        if(hasLogin) return hasLogin;
        CommonMessageDialog.show(mContext,
                getString(R.string.alert), getString(R.string.login_alert_need_to_login),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        NavigationUtils.goto_LoginActivity(mContext);
                    }
                },
                new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    @Override
                    public void onPopupCancel() {

                    }
                }
        );
        return hasLogin;

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Gives false until the list view exists, so callers see the tab as not scrollable before
        // onViewCreated.
        return mListView != null && mListView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration)
    {
        if(mListView != null)
            mListView.smoothScrollBy(0, y);
    }

    @Override
    public void onListUp() {
        if(mListView != null){
            mListView.smoothScrollToPosition(0);
        }
    }

    private void setScrollTop(){

    }
}

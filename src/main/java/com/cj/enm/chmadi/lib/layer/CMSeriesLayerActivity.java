/*
 * Shows a slide-up layer listing the programs of one series, loaded page by page from the
 * series-list endpoint into a grid under a header with a thumbnail, an editor name and a title.
 * onCreate reads the "seriesId" extra, binds the views and requests the first page. Scrolling near
 * the end requests the next page while mIsMorePage is set, and each response appends to mItems,
 * which the grid's adapter is built over once and then only notified about. Bookmark taps send
 * insert or delete requests whose callback flips the matching item's keep flag, and a login-update
 * broadcast re-checks the keep flag of every loaded item with one JSON POST.
 */
package com.cj.enm.chmadi.lib.layer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseActivity;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.OnBookMarkClickListener;
import com.cj.enm.chmadi.lib.base.OnContentIdCallBackListener;
import com.cj.enm.chmadi.lib.data.rs.CMKeepCheckRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTSeriesListRs;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTSeriesListInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMKeepCheckItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTSeriesListItem;
import com.cj.enm.chmadi.lib.layer.adapter.CMSeriesLayerListAdapter;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CMSeriesLayerActivity extends CMBaseActivity {
    /**
     * Created on the first response that leaves mItems non-empty and null until then, which is why
     * the scroll and bookmark callbacks check it before use.
     */
    private CMSeriesLayerListAdapter mSeriesAdapter;

    /**
     * Header data from the most recent response's info block; showView reads it, so showView runs
     * only after a response has set it.
     */
    private CMPTSeriesListInfo mSeriesInfo;

    private String mSeriesId;

    /**
     * Last requested page, pre-incremented in requestSeriesList, so the first request sends
     * page_num "1".
     */
    private int mNowPage = 0;
    /**
     * Set by a response while fewer items are loaded than the server's total, and cleared by the
     * scroll listener just before it requests, so one arrival at the bottom sends one request.
     */
    private boolean mIsMorePage = false;

    /**
     * Items from every page in arrival order; grid positions index straight into this list.
     */
    private ArrayList<CMPTSeriesListItem> mItems = new ArrayList<>();

    private CMNetworkImageView mIvThumbnail;
    private TextView mTvEditor;
    private ImageView mIvClose;

    private CMTextView mTvTitle;
    private GridView mGvSeriesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before the layout, and without a non-empty seriesId extra the
        // activity finishes before any view is bound or any request is sent.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.cm_activity_slide_in_up, R.anim.cm_activity_slide_out_up);
        setContentView(R.layout.cm_layout_activity_series);
        CMSDK.getInstance().getAdaptor().sendScreenName(this, getResources().getString(R.string.cm_screen_series));

        if (getIntent().getExtras() != null && !Utils.isStringEmpty(getIntent().getExtras().getString("seriesId"))) {
            mSeriesId = getIntent().getExtras().getString("seriesId");
            setView();
        } else {
            finish();
        }
        // Runs on both branches, so the unregister in onDestroy always has a matching
        // registration.
        setRegisterBroadcastReceiver();
    }

    public void setRegisterBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Views are bound and listeners attached before requestSeriesList, because its response writes
     * to the grid and the header views.
     */
    protected void setView() {
        mIvThumbnail = (CMNetworkImageView) findViewById(R.id.iv_thumbnail);
        mTvEditor = (TextView) findViewById(R.id.tv_editor);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        mTvTitle = (CMTextView) findViewById(R.id.tv_title);
        mGvSeriesList = (GridView) findViewById(R.id.gv_list);

        mIvClose.setOnClickListener(mOnClickListener);
        mGvSeriesList.setOnScrollListener(mOnScrollListener);
        mGvSeriesList.setOnItemClickListener(mOnItemClickListener);

        requestSeriesList();
    }

    protected void showView() {
        mIvThumbnail.downloadContentImageFixResize(mSeriesInfo.getThumbnailUrl(), CMNetworkImageView.ViewMode.CENTER_CROP);

        // An empty editor name hides the label entirely, while an empty series name leaves the
        // title text unchanged.
        if (!Utils.isStringEmpty(mSeriesInfo.getEditorName())) {
            mTvEditor.setVisibility(View.VISIBLE);
            mTvEditor.setText(mSeriesInfo.getEditorName());
        } else {
            mTvEditor.setVisibility(View.GONE);
        }

        if (!Utils.isStringEmpty(mSeriesInfo.getSeriesName())) {
            mTvTitle.setText(mSeriesInfo.getSeriesName());
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Turns fade back on after the keep callback switched it off for its own refresh.
            if (mSeriesAdapter != null) {
                mSeriesAdapter.setIsFade(true);
            }

            // Fires once the last rows are in view: with 24 items, 8 visible and 16 as the first
            // visible, 16 >= 24 - 8 holds; the zero check keeps an empty grid from triggering a
            // load.
            if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
                if (mIsMorePage) {
                    mIsMorePage = false;
                    requestSeriesList();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // isMnetApp hands the content id to the adaptor; otherwise CMPTActivity is started
            // with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is reused and the
            // activities above it are cleared.
            if (CMSDK.getInstance().isMnetApp()) {
                CMSDK.getInstance().getAdaptor().gotoMnetPTView(CMSeriesLayerActivity.this, mItems.get(position).getContentId());
            } else {
                Intent intent = new Intent(CMSeriesLayerActivity.this, CMPTActivity.class);
                intent.putExtra("contentId", mItems.get(position).getContentId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // Closes the layer after launching, so the slide-down exit animation of onBackPressed
            // plays.
            onBackPressed();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Close taps are ignored while Utils.isClicking() returns true.
            if (!Utils.isClicking()) {
                onBackPressed();
            }
        }
    };

    /**
     * @requestSeriesList()-> 시리즈별 프로그램 리스트 호출
     */

    protected void requestSeriesList() {
        // The dialog is hidden again in both onResult and onError.
        showProgressDialog();

        String url = Constant.CM_PT_SERIES_LIST;
        Map<String, String> param = new HashMap<>();
        param.put("langType", "KOR");
        param.put("page_size", "24");
        // After two loaded pages mNowPage is 2, so this call sends "3" and leaves the field at 3.
        param.put("page_num", String.valueOf(++mNowPage));
        param.put("seriesId", mSeriesId);

        mRequestSeriesList.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        mRequestSeriesList.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));
        mRequestSeriesList.doGet(url, param);
    }

    private CMBaseRequest<CMPTSeriesListRs> mRequestSeriesList = new CMBaseRequest<CMPTSeriesListRs>() {
        @Override
        public void onResult(CMPTSeriesListRs result) {
            // A null result only hides the dialog; mIsMorePage stays false, so scrolling asks for
            // no further page.
            if (result != null) {

                // Each non-empty page is appended after the items already held, keeping earlier
                // positions stable.
                if ((result.getData() != null) && (result.getData().getListData() != null) && (result.getData().getListData().size() > 0)) {
                    ArrayList<CMPTSeriesListItem> list = result.getData().getListData();

                    for (int i = 0; i < list.size(); i++) {
                        mItems.add(list.get(i));
                    }
                }

                if (mItems.size() > 0) {
                    // The adapter is created once; later pages only call notifyDataSetChanged.
                    if (mSeriesAdapter == null) {
                        mSeriesAdapter = new CMSeriesLayerListAdapter(CMSeriesLayerActivity.this, mItems);
                        mSeriesAdapter.setIsFade(true);
                        mSeriesAdapter.setOnBookMarkClickListener(mOnBookMarkClickListener);
                        mGvSeriesList.setAdapter(mSeriesAdapter);
                    }
                    mSeriesAdapter.notifyDataSetChanged();
                }

                if (result.getInfo() != null) {
                    mSeriesInfo = result.getInfo();

                    // With a total of "30", the first page of 24 sets mIsMorePage because 24 < 30;
                    // after the second page adds 6, 30 < 30 fails and no more pages are requested.
                    int totalCnt = Integer.parseInt(result.getInfo().getTotalCnt());

                    if (mItems.size() < totalCnt) {
                        mIsMorePage = true;
                    }

                    // The header is refreshed on every response that carries an info block.
                    showView();
                }
            }
            hideProgressDialog();
        }

        @Override
        public void onError(ResponseError error) {
            // mIsMorePage was cleared before this request, so scrolling does not repeat a failed
            // page.
            showGoToNoNetworkDialog(true, error);
            hideProgressDialog();
        }
    };

    @Override
    public void onBackPressed() {
        // Every way out of the layer, the close button and item taps included, passes through here
        // and plays the slide-down exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.cm_activity_slide_in_down, R.anim.cm_activity_slide_out_down);
    }

    /**
     * @requestBookMarkInsert(contentId)-> 보관함 추가
     */
    private OnBookMarkClickListener mOnBookMarkClickListener = new OnBookMarkClickListener() {
        @Override
        public void OnBookMarkClick(int position) {
            // Only an exact "N" leads to an insert; "Y", null or any other value leads to a
            // delete.
            if ("N".equals(mItems.get(position).getKeepYn())) {
                requestBookMarkInsert(mItems.get(position).getContentId(), mOnContentIdCallBackListener);
            } else {
                requestBookMarkDelete(mItems.get(position).getContentId(), mOnContentIdCallBackListener);
            }
        }
    };

    /**
     * @mOnContentIdCallBackListener()-> 보관함 체크를 위한 리스너
     */

    private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {
        @Override
        public void onResult(String contentId) {
            // Null or empty ids are ignored, and onError leaves the flag as it was.
            if (!Utils.isStringEmpty(contentId)) {
                for (int i = 0; i < mItems.size(); i++) {
                    if (contentId.equals(mItems.get(i).getContentId())) {
                        // Flips the flag locally instead of refetching: "N" becomes "Y", and any
                        // other value becomes "N".
                        String keepYN = "N".equals(mItems.get(i).getKeepYn()) ? "Y" : "N";

                        mItems.get(i).setKeepYn(keepYN);

                        if (mSeriesAdapter != null) {
                            // Fade is switched off for this refresh; the next scroll turns it back
                            // on.
                            mSeriesAdapter.setIsFade(false);
                            mSeriesAdapter.notifyDataSetChanged();
                        }

                        // Only the first item with this content id is updated.
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(String contentId) {
        }
    };

    public void requestKeepCheckList(ArrayList<String> contentIds) {
        String url = Constant.CM_KEEP_CHECK;

        JSONObject jsonObject = new JSONObject();

        try {
            // Joins the ids with commas, so ["a","b","c"] becomes "a,b,c" and an empty list gives
            // "".
            String ids = "";
            for (int i = 0; i < contentIds.size(); i++) {
                if (i == 0) {
                    ids = contentIds.get(i);
                } else {
                    ids += "," + contentIds.get(i);
                }
            }
            jsonObject.put("contentIds", ids);
        } catch (JSONException e) {
            // A put failure is only logged, and the request is still posted with whatever the
            // object holds.
            CMLog.e("CMSeriesLayerActivity requestKeepCheckList", e);
        }

        CMBaseRequest<CMKeepCheckRs> checkRequest = new CMBaseRequest<CMKeepCheckRs>() {
            @Override
            public void onResult(CMKeepCheckRs result) {
                if (result != null) {
                    ArrayList<CMKeepCheckItem> data = result.getData();
                    for (int j = 0; j < mItems.size(); j++) {
                        // Every loaded item is reset first, so the response lists only the kept
                        // ids.
                        mItems.get(j).setKeepYn("N");
                    }
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < mItems.size(); j++) {
                                // Compares every returned id with every loaded item, so the
                                // matching cost grows with the product of the two counts.
                                if (data.get(i).getContentId().equals(mItems.get(j).getContentId())) {
                                    // Marks returned rows as kept. Rows not returned were
                                    // reset to "N" above.
                                    mItems.get(j).setKeepYn("Y");
                                }
                            }
                        }
                    }
                    // Keeps the adapter's fade setting as it is, unlike the single-item toggle.
                    if (mSeriesAdapter != null) {
                        mSeriesAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ResponseError error) {
                // Unlike the page-load error this passes false, and the keep flags stay as they
                // were.
                showGoToNoNetworkDialog(false, error);
            }
        };

        checkRequest.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        checkRequest.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));
        checkRequest.doJsonPost(url, jsonObject);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration that onCreate always makes.
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action, or with any other action, are ignored.
            if (action != null) {
                if ("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE".equals(action)) {
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_LOGIN_UPDATE_SERIES_LAYER");
                    ArrayList<String> keepCheckList = new ArrayList<String>();

                    // Gathers the ids of every loaded page, so the keep state of the whole grid is
                    // refreshed after a login change.
                    for (int i = 0; i < mItems.size(); i++) {
                        keepCheckList.add(mItems.get(i).getContentId());
                    }
                    requestKeepCheckList(keepCheckList);
                }
            }
        }
    };
}

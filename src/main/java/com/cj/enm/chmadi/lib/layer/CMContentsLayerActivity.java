/*
 * Shows every item of one content as a grid layer that slides in over the caller, so the user can
 * jump to a page. onCreate reads the page position, content id and total count from the intent
 * extras. setView then binds the grid and the close button and fetches the whole list in one GET.
 * The request callback stores the list and calls showView, which sorts the items by display order
 * and gives them to the adapter; a missing, empty or incomplete list closes the layer instead.
 * Tapping a cell returns its grid position to the caller as "pagePosition" with RESULT_OK.
 */
package com.cj.enm.chmadi.lib.layer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseActivity;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.data.rs.CMPTContentListRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.layer.adapter.CMContentLayerAdapter;
import com.cj.enm.chmadi.lib.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class CMContentsLayerActivity extends CMBaseActivity {

    private GridView mGvContentList;
    private ImageView mIvClose;
    private String mContentId, mTotalCount;
    private int mNowPagePosition = 0;
    private ArrayList<CMPTContentItem> mItems = new ArrayList<>();
    private CMContentLayerAdapter mContentLayerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-up on entry; onBackPressed plays the matching slide-down on exit.
        overridePendingTransition(R.anim.cm_activity_slide_in_up, R.anim.cm_activity_slide_out_up);
        setContentView(R.layout.cm_layout_activity_content_page);

        CMSDK.getInstance().getAdaptor().sendScreenName(this, getResources().getString(R.string.cm_screen_thumb));

        if (getIntent().getExtras() != null) {

            // getInt gives 0 when "pagePosition" is absent, the same as the field's default.
            mNowPagePosition = getIntent().getExtras().getInt("pagePosition");

            mContentId = getIntent().getExtras().getString("contentId");
            // An empty content id or total count returns before setView, so no views are bound and
            // no request is sent.
            if (Utils.isStringEmpty(mContentId)) {
                return;
            }

            mTotalCount = getIntent().getExtras().getString("totalCount");
            if (Utils.isStringEmpty(mTotalCount)) {
                return;
            }
        }

        setView();
    }

    protected void setView() {

        mGvContentList = findViewById(R.id.gv_list);
        mIvClose = findViewById(R.id.iv_close);

        mGvContentList.setOnItemClickListener(mOnItemClickListener);
        mIvClose.setOnClickListener(mOnClickListener);

        // The content id is appended to the list path rather than sent as a parameter.
        String url = Constant.CM_PT_CONTENT_PAGE_LIST + mContentId;
        Map<String, String> data = new HashMap<String, String>();
        data.put("langType", "KOR");
        data.put("page_num", String.valueOf(1));
        // Page 1 with a page size equal to the total count asks for every item in one response,
        // which the size check in showView depends on.
        data.put("page_size", mTotalCount);

        mRequestContentList.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        mRequestContentList.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));
        mRequestContentList.doGet(url, data);
    }

    protected void showView() {

        // The grid is shown only when exactly totalCount items arrived; for example, a total of
        // "12" with 11 items returned goes back instead of showing a partial grid.
        if (mItems.size() > 0 && mItems.size() == Integer.valueOf(mTotalCount)) {

            // Display orders are compared as integers, so "10" sorts after "9" where string order
            // would put it first.
            Collections.sort(mItems, new Comparator<CMPTContentItem>() {
                @Override
                public int compare(CMPTContentItem item1, CMPTContentItem item2) {
                    return Integer.valueOf(item1.getDisplayOrd()).compareTo(Integer.valueOf(item2.getDisplayOrd()));
                }
            });

            // The caller's page position goes to the adapter together with the sorted list.
            mContentLayerAdapter = new CMContentLayerAdapter(this, mItems, mNowPagePosition);
            mGvContentList.setAdapter(mContentLayerAdapter);

        } else {
            onBackPressed();
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            Intent intent = new Intent();
            // The position is taken after sorting, so it is the index in display order, not in the
            // server's order.
            intent.putExtra("pagePosition", position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utils.isClicking()) {
                return;
            }
            onBackPressed();
        }
    };

    private CMBaseRequest mRequestContentList = new CMBaseRequest<CMPTContentListRs>() {
        @Override
        public void onResult(CMPTContentListRs cmptContentListRs) {

            // A null response or null data closes the layer with finish, without the slide-down
            // that onBackPressed plays.
            if (cmptContentListRs == null || cmptContentListRs.getData() == null) {
                finish();
                return;
            }

            if (cmptContentListRs.getData().getListData() != null && cmptContentListRs.getData().getListData().size() > 0) {
                // The response list replaces mItems; nothing from an earlier response is kept.
                mItems = cmptContentListRs.getData().getListData();

                showView();

            } else {
                finish();
            }
        }

        @Override
        public void onError(ResponseError _error) {
            showGoToNoNetworkDialog(true, _error);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the slide-down animation applies to this closing
        // transition.
        overridePendingTransition(R.anim.cm_activity_slide_in_down, R.anim.cm_activity_slide_out_down);
    }
}

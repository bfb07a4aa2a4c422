/*
 * Lists the user's liked or bookmarked contents, chosen by the "type" extra, in a paged grid layer
 * that slides in from below. setView binds the views and requests the first page. Each response is
 * merged into mItems, with content ids already held skipped; the adapter is built once and
 * refreshed, and mIsMorePage is set while fewer items are held than the server's total. The scroll
 * listener uses that flag to fetch the next page. Tapping a cell opens that content and closes the
 * layer. A bookmark tap asks the base class to delete the entry, and the callback removes it from
 * the list. If nothing is left, a notice appears whose buttons close the layer.
 */
package com.cj.enm.chmadi.lib.layer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseActivity;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.OnBookMarkClickListener;
import com.cj.enm.chmadi.lib.base.OnContentIdCallBackListener;
import com.cj.enm.chmadi.lib.data.rs.CMMyMenuListRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMMyMenuListItem;
import com.cj.enm.chmadi.lib.layer.adapter.CMMyMenuListAdapter;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CMMyMenuLayerActivity extends CMBaseActivity {

    private GridView mGvMyMenuList;
    private ImageView mIvClose;
    private CMTextView mTvTitle;
    private boolean mIsMorePage = false;
    private ArrayList<CMMyMenuListItem> mItems = new ArrayList<>();
    private CMMyMenuListAdapter mMyMenuAdapter;
    /**
     * The "like" default is overwritten in onCreate by the extra; only "like" and "bookmark" pick
     * a URL, title, screen name and empty notice.
     */
    private String mType = "like";
    private CMDialog mCommonDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.cm_activity_slide_in_up, R.anim.cm_activity_slide_out_up);
        setContentView(R.layout.cm_layout_activity_my_menu);

        if (getIntent().getExtras() != null) {

            // An intent with no extras, or with an empty type, finishes the layer before any view
            // is bound or request is sent.
            String menuType = getIntent().getExtras().getString("type");
            if (Utils.isStringEmpty(menuType)) {
                finish();
                return;
            }

            mType = getIntent().getExtras().getString("type");

            // Any other type value sends no screen name.
            if ("bookmark".equals(mType)) {
                CMSDK.getInstance().getAdaptor().sendScreenName(this, getResources().getString(R.string.cm_screen_keep));
            } else if ("like".equals(mType)) {
                CMSDK.getInstance().getAdaptor().sendScreenName(this, getResources().getString(R.string.cm_screen_like));
            }

            setView();

        } else {
            finish();
        }
    }

    protected void setView() {

        mIvClose = findViewById(R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title);
        mGvMyMenuList = findViewById(R.id.gv_list);

        mIvClose.setOnClickListener(mOnClickListener);
        mGvMyMenuList.setOnScrollListener(mOnScrollListener);
        mGvMyMenuList.setOnItemClickListener(mOnItemClickListener);

        // mItems is still empty here, so this first request asks for page 1.
        requestMyMenuList();
    }

    protected void showView() {

        // For a type other than the two known ones, the title stays empty.
        String title = "";
        if ("like".equals(mType)) {
            title = getResources().getString(R.string.cm_string_common_like);
        } else if ("bookmark".equals(mType)) {
            title = getResources().getString(R.string.cm_string_common_book_mark);
        }

        mTvTitle.setText(title);
    }

    protected void requestMyMenuList() {
        // Shown for every page; both onResult and onError hide it again.
        showProgressDialog();

        // url stays null for a type other than "bookmark" or "like".
        String url = null;
        if ("bookmark".equals(mType)) {
            url = Constant.CM_BOOK_MARK_LIST;
        } else if ("like".equals(mType)) {
            url = Constant.CM_LIKE_LIST;
        }

        Map<String, String> data = new HashMap<String, String>();
        data.put("langType", "KOR");
        // The page size must match the divisor of 24 in page_num: with 48 held, 48/24+1 asks for
        // page 3; with 47 held after one removal, 47/24+1 asks for page 2 again, and isItemHeld
        // drops the entries already present.
        data.put("page_size", "24");
        // The page number follows the items held, so the first call requests page 1 and a page
        // cut short by removals is requested again.
        data.put("page_num", String.valueOf(mItems.size() / 24 + 1));

        mRequestBookMarkList.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(this));
        mRequestBookMarkList.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(this));
        mRequestBookMarkList.doGet(url, data);
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With 24 items and 8 visible, this fires once the first visible index reaches 16.
            // totalItemCount != 0 skips the empty grid.
            if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && mIsMorePage) {
                // The flag is cleared before the request, so further scroll events during the load
                // do nothing; onResult sets it again only while items remain to fetch.
                mIsMorePage = false;
                requestMyMenuList();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // In the Mnet host app the adaptor opens the content; otherwise CMPTActivity is
            // started with the content id and FLAG_ACTIVITY_CLEAR_TOP, which clears activities
            // above an existing CMPTActivity in the task.
            if (CMSDK.getInstance().isMnetApp()) {
                CMSDK.getInstance().getAdaptor().gotoMnetPTView(CMMyMenuLayerActivity.this, mItems.get(position).getContentId());
            } else {
                Intent intent = new Intent(CMMyMenuLayerActivity.this, CMPTActivity.class);
                intent.putExtra("contentId", mItems.get(position).getContentId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
            // The layer closes after either path, with the slide-down animation.
            CMMyMenuLayerActivity.this.onBackPressed();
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

    private CMBaseRequest mRequestBookMarkList = new CMBaseRequest<CMMyMenuListRs>() {
        @Override
        public void onResult(CMMyMenuListRs cmMyMenuListRs) {

            // A null response skips merging and paging; only the progress dialog is hidden.
            if (cmMyMenuListRs != null) {

                // Each page is appended to mItems, skipping entries already held.
                if (cmMyMenuListRs.getData() != null && cmMyMenuListRs.getData().size() > 0) {
                    ArrayList<CMMyMenuListItem> items = cmMyMenuListRs.getData();
                    for (int i = 0; i < items.size(); i++) {
                        // Every held item is scanned by content id, so a page that was requested
                        // again adds only the entries not yet present.
                        if (!isItemHeld(items.get(i).getContentId())) {
                            mItems.add(items.get(i));
                        }
                    }
                }

                if (mItems.size() > 0) {
                    // The adapter is built on the first non-empty result; later pages only notify
                    // it, and its bookmark listener is attached once.
                    if (mMyMenuAdapter == null) {
                        mMyMenuAdapter = new CMMyMenuListAdapter(CMMyMenuLayerActivity.this, mItems, mType);
                        mMyMenuAdapter.setOnBookMarkClickListener(mOnBookMarkClickListener);
                        mGvMyMenuList.setAdapter(mMyMenuAdapter);
                    }

                    mMyMenuAdapter.notifyDataSetChanged();
                } else {
                    // When nothing is held after the merge, a notice is shown for the current
                    // type; mCommonDialogHandler finishes the layer on either button.
                    if ("like".equals(mType)) {
                        String popupContent = getResources().getString(R.string.cm_string_popup_no_like_list);
                        String posBtnText = getResources().getString(R.string.cm_string_common_ok);
                        mCommonDialog = CMDialog.showCommonDialog(CMMyMenuLayerActivity.this, popupContent, posBtnText, null, mCommonDialogHandler);

                    } else if ("bookmark".equals(mType)) {
                        String popupContent = getResources().getString(R.string.cm_string_popup_no_bookmark_list);
                        String posBtnText = getResources().getString(R.string.cm_string_common_ok);
                        mCommonDialog = CMDialog.showCommonDialog(CMMyMenuLayerActivity.this, popupContent, posBtnText, null, mCommonDialogHandler);
                    }
                }
                // getTotalCnt must be a decimal integer string; it is read on every successful
                // response, including an empty one.
                int totalCnt = Integer.parseInt(cmMyMenuListRs.getInfo().getTotalCnt());

                // For example, a total of 30 with 24 held sets the flag for another page; once 30
                // are held it stays false and scrolling stops loading.
                if (mItems.size() < totalCnt) {
                    mIsMorePage = true;
                }

                // showView only sets the title from mType, so running it after each page repeats
                // the same text.
                showView();
            }

            hideProgressDialog();
        }

        @Override
        public void onError(ResponseError _error) {
            showGoToNoNetworkDialog(true, _error);

            hideProgressDialog();
        }
    };

    /**
     * True when any held item has this content id; a null id never matches, so items with no id
     * are always appended.
     */
    private boolean isItemHeld(String contentId) {
        for (CMMyMenuListItem held : mItems) {
            if (contentId != null && contentId.equals(held.getContentId())) {
                return true;
            }
        }
        return false;
    }

    private OnBookMarkClickListener mOnBookMarkClickListener = new OnBookMarkClickListener() {
        @Override
        public void OnBookMarkClick(int position) {
            // The position reported by the adapter indexes mItems directly, so the grid must show
            // mItems in its own order.
            String contentId = mItems.get(position).getContentId();
            // The base class performs the delete; mOnContentIdCallBackListener receives the
            // content id once it finishes.
            requestBookMarkDelete(contentId, mOnContentIdCallBackListener);
        }
    };

    private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {
        @Override
        public void onResult(String _contentId) {
            if (!Utils.isStringEmpty(_contentId)) {
                // Only the first match is removed before the loop breaks; isItemHeld keeps ids
                // unique in mItems.
                for (int i = 0; i < mItems.size(); i++) {
                    if (_contentId.equals(mItems.get(i).getContentId())) {
                        mItems.remove(i);
                        if (mMyMenuAdapter != null) {
                            mMyMenuAdapter.setIsFade(false);
                            mMyMenuAdapter.notifyDataSetChanged();
                        }

                        Handler handler = new Handler();
                        // The emptiness check runs 2000 ms later against the list as it is then,
                        // so the last removal leads to the empty notice two seconds after it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mItems.size() == 0) {
                                    if ("like".equals(mType)) {
                                        String popupContent = getResources().getString(R.string.cm_string_popup_no_like_list);
                                        String posBtnText = getResources().getString(R.string.cm_string_common_ok);
                                        mCommonDialog = CMDialog.showCommonDialog(CMMyMenuLayerActivity.this, popupContent, posBtnText, null, mCommonDialogHandler);

                                    } else if ("bookmark".equals(mType)) {
                                        String popupContent = getResources().getString(R.string.cm_string_popup_no_bookmark_list);
                                        String posBtnText = getResources().getString(R.string.cm_string_common_ok);
                                        mCommonDialog = CMDialog.showCommonDialog(CMMyMenuLayerActivity.this, popupContent, posBtnText, null, mCommonDialogHandler);
                                    }
                                }
                            }
                        }, 2000L);
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(String _contentId) {

        }
    };

    private final Handler mCommonDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The notice is dismissed first; both buttons then finish the layer, so an empty list
            // always ends this screen.
            if (mCommonDialog != null) {
                mCommonDialog.dismiss();
            }

            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    finish();
                    break;
                case CMDialog.RESULT_OK:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Plays the slide-down after the layer closes, mirroring the slide-up set in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.cm_activity_slide_in_down, R.anim.cm_activity_slide_out_down);
    }
}

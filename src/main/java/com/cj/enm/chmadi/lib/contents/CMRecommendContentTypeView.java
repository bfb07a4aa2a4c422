/*
 * Shows a grid of content recommended for one content item, seeded from the item's own recommend
 * list and extended a page at a time from the server as the user scrolls to the end. mItems is the
 * list that the adapter, the click handler and the bookmark callbacks all index by position, and
 * each page response is appended to it before the adapter is notified. Paging is gated by
 * mIsMorePage: the layout listener or a page response sets it when fewer items are held than the
 * reported total, and onScroll clears it before each request. A bookmark tap picks insert or
 * delete from the item's keep flag, and the content-id callback then flips that flag and refreshes
 * the grid.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.base.OnBookMarkClickListener;
import com.cj.enm.chmadi.lib.base.OnContentIdCallBackListener;
import com.cj.enm.chmadi.lib.contents.adapter.CMRecommendAdapter;
import com.cj.enm.chmadi.lib.data.rs.CMPTRecommendRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMKeepCheckItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentRecommendListItem;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CMRecommendContentTypeView extends CMBaseView {

    private GridView                                mGvRecommendList;
    private CMRecommendAdapter                      mRecommendAdapter;
    private ImageView                               mIvPlayerDumy;

    /**
     * Number of the last page held; it starts at 1 because the list taken from mContent counts as
     * the first page.
     */
    private int                                     mNowPage = 1;
    /**
     * Gate for the next page request, set only when the held count is below a server total and
     * cleared as soon as a request is sent.
     */
    private boolean                                 mIsMorePage = false;

    /**
     * Backing list for the adapter and every position lookup; showView replaces it with the list
     * returned by mContent.getRecommendList().
     */
    private ArrayList<CMPTContentRecommendListItem> mItems = new ArrayList<>();

    public CMRecommendContentTypeView(Context context, CMPTContentItem item) {
        super(context, item);
        setView();
    }

    public CMRecommendContentTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMRecommendContentTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    @Override
    protected void setView() {
        // Inflating with this view as root attaches the layout to it, so mRootView is this view
        // and the lookups below search the inflated children.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_recommend, this);

        mGvRecommendList = (GridView) mRootView.findViewById(R.id.gv_list);
        mGvRecommendList.setOnItemClickListener(mOnItemClickListener);
        mGvRecommendList.setOnScrollListener(mOnScrollListener);

        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        // The dummy image is shown only while the SDK reports the player screen.
        if(CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
        }

        showView();
    }

    @Override
    protected void setPanel() {

    }

    @Override
    protected void showView() {
        if(mContent.getRecommendList() != null && mContent.getRecommendList().size() > 0) {
            mItems = mContent.getRecommendList();
            mRecommendAdapter = new CMRecommendAdapter(mContext, mItems);
            mRecommendAdapter.setIsFade(true);
            mRecommendAdapter.setOnBookMarkClickListener(mOnBookMarkClickListener);
            mGvRecommendList.setAdapter(mRecommendAdapter);

            // Once every item fits on screen, enable paging if the server has more
            mGvRecommendList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The last item is on screen when the last visible position plus one equals
                    // the item count, e.g. 12 items with position 11 visible; until then the
                    // listener stays attached and checks again on each layout.
                    if(mItems.size() == mGvRecommendList.getLastVisiblePosition() + 1) {
                        // listCnt is the total as text, e.g. 12 items held and "30" reported means
                        // more pages; an empty value leaves paging off.
                        if (!Utils.isStringEmpty(mContent.getListCnt())
                                && mItems.size() < Integer.valueOf(mContent.getListCnt())) {
                            mIsMorePage = true;
                        }
                        mGvRecommendList.removeOnLayoutChangeListener(this);
                    }
                }
            });
        }
    }

    /**
     * Shows the progress dialog and sends a GET for the next page of 24 items, with session and
     * referer headers from the SDK adaptor; mRecommendListRequest handles the reply and hides the
     * dialog.
     */
    protected void requestRecommendList() {
        showProgressDialog();

        String urlPath = Constant.CM_RECOMMEND_PAGE_LIST;
        Map<String, String> query = new HashMap<>();
        query.put("langType", "KOR");
        query.put("page_size", "24");
        // Pre-increment sends the new page number, so the first request after the initial list
        // asks for page 2.
        query.put("page_num", String.valueOf(++mNowPage));
        // The content id comes from mContentInfoListener, not from mContent.
        query.put("contentId", mContentInfoListener.getContentInfo().getContentId());

        mRecommendListRequest.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        mRecommendListRequest.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        mRecommendListRequest.doGet(urlPath, query);
    }

    /**
     * Collects the content ids of the held items in grid order, skipping null or empty ids, so the
     * result can be shorter than mItems.
     */
    public ArrayList getRecommendContentIdList () {
        ArrayList<String> list =  new ArrayList<>();


        for(int i=0; i<mItems.size(); i++) {
            if (!Utils.isStringEmpty(mItems.get(i).getContentId())) {
                list.add(mItems.get(i).getContentId());
            }
        }

        return list;
    }

    public void setRecommendContentIdList(ArrayList<CMKeepCheckItem> items) {

        // Items whose id is in items are set to "Y", all others to "N".
        // The adapter is refreshed even when nothing matched.
        if (items != null) {

            if(mItems != null && mItems.size() > 0) {

                // Every flag is reset first so that an item whose id is no longer in items loses
                // its mark.
                for (int j=0; j<mItems.size(); j++) {
                    mItems.get(j).setKeepYn("N");
                }
                for (int i=0; i<items.size(); i++) {
                    for (int j=0; j<mItems.size(); j++) {
                        // Empty ids in items are skipped so they never match; every grid item with
                        // a matching id is marked, duplicates included.
                        if (!Utils.isStringEmpty(items.get(i).getContentId())) {
                            if (items.get(i).getContentId().equals(mItems.get(j).getContentId())) {
                                mItems.get(j).setKeepYn("Y");
                            }
                        }
                    }
                }
            }
        }

        if (mRecommendAdapter != null) {
            mRecommendAdapter.notifyDataSetChanged();
        }

    }

    private GridView.OnScrollListener mOnScrollListener = new GridView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Turns the fade flag back on, which the bookmark callback turns off for its own
            // refresh.
            if(mRecommendAdapter != null) {
                mRecommendAdapter.setIsFade(true);
            }

            // Load the next page when the end of the list is reached
            if(firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && mIsMorePage) {
                // Cleared before the request so the many onScroll calls that follow do not send
                // duplicate requests before the response decides again.
                mIsMorePage = false;
                requestRecommendList();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes mItems directly, matching the adapter built on that list.
            if(CMSDK.getInstance().isMnetApp()) {
                CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mItems.get(position).getContentId());
            } else {
                Intent intent = new Intent(mContext, CMPTActivity.class);
                intent.putExtra("contentId", mItems.get(position).getContentId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * Appends the page to mItems, creates the adapter if showView had none (the initial list was
     * empty), and decides from totalCnt whether another page may be loaded.
     */
    private CMBaseRequest mRecommendListRequest = new CMBaseRequest<CMPTRecommendRs>() {
        @Override
        public void onResult(CMPTRecommendRs result) {
            if(result != null) {
                if (result.getData() != null && result.getData().getListData() != null) {
                    if (result.getData().getListData().size() > 0) {
                        ArrayList<CMPTContentRecommendListItem> list = result.getData().getListData();
                        for (int i = 0; i < list.size(); i++) {
                            mItems.add(list.get(i));
                        }
                    }
                }

                if(mItems.size() > 0) {
                    if (mRecommendAdapter == null) {
                        mRecommendAdapter = new CMRecommendAdapter(mContext, mItems);
                        mRecommendAdapter.setOnBookMarkClickListener(mOnBookMarkClickListener);
                        mGvRecommendList.setAdapter(mRecommendAdapter);
                    }
                    mRecommendAdapter.notifyDataSetChanged();
                }

                if(result.getInfo() != null) {
                    // totalCnt must be numeric text; Integer.parseInt throws NumberFormatException
                    // otherwise.
                    int totalCount = Integer.parseInt(result.getInfo().getTotalCnt());
                    // E.g. 12 initial plus 24 loaded is 36 of a total of 40, so paging is allowed
                    // again.
                    if (mItems.size() < totalCount) {
                        mIsMorePage = true;
                    }
                }
            }

            // The dialog is hidden whether or not a result arrived.
            hideProgressDialog();
        }

        @Override
        public void onError(ResponseError error) {
            // mIsMorePage stays false after an error, so scrolling does not send another request
            // by itself.
            showGoToNoNetworkDialog(false, error);
            hideProgressDialog();
        }
    };

    private OnBookMarkClickListener mOnBookMarkClickListener = new OnBookMarkClickListener() {
        @Override
        public void OnBookMarkClick(int keepPosition) {

            // A keep flag of "N" means insert; any other value, null included, means delete.
            if("N".equals(mItems.get(keepPosition).getKeepYn())) {
                requestBookMarkInsert(mItems.get(keepPosition).getContentId(), mOnContentIdCallBackListener);
            } else {
                requestBookMarkDelete(mItems.get(keepPosition).getContentId(), mOnContentIdCallBackListener);
            }
        }
    };

    /**
     * Flips the keep flag of the item with the returned content id and redraws the grid; an empty
     * id is ignored.
     */
    private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {
        @Override
        public void onResult(String contentId) {

            if (Utils.isStringEmpty(contentId)) {
                return;
            }

            for(int i=0; i<mItems.size(); i++) {
                if(contentId.equals(mItems.get(i).getContentId())) {

                    // Mirrors the insert or delete choice made in OnBookMarkClick.
                    if ("N".equals(mItems.get(i).getKeepYn())) {
                        mItems.get(i).setKeepYn("Y");
                    } else {
                        mItems.get(i).setKeepYn("N");
                    }

                    if(mRecommendAdapter != null) {
                       // The fade flag is off for this refresh; the next scroll turns it back on.
                       mRecommendAdapter.setIsFade(false);
                       mRecommendAdapter.notifyDataSetChanged();
                    }
                    // Only the first item with this id is flipped, unlike
                    // setRecommendContentIdList, which marks every match.
                    break;
                }
            }

        }

        @Override
        public void onError(String msg) {

        }
    };
}

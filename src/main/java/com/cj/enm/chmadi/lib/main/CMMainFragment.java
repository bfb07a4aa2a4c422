/*
 * Inflates the main content screen: a collapsing header with a banner pager and a bookmark strip,
 * above a staggered grid of content that loads in pages of 24. requestMain fetches totals, series,
 * bookmarks, the first list page and banners in one call. requestUnderList then reloads or extends
 * the grid when the sort, the series filter or the scroll position changes. The fields mPageNo,
 * mSeriesId, mOrderType, mLockListView and mTotalCnt carry the current query between dialog
 * handlers, click listeners and responses, and scroll paging runs only while mLockListView is
 * false. A broadcast receiver, registered in onCreateView and removed in onDestroy, keeps the
 * bookmark strip and the keep flags of listed items in step with keep and login updates.
 */
package com.cj.enm.chmadi.lib.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseFragment;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.OnContentIdCallBackListener;
import com.cj.enm.chmadi.lib.data.rs.CMKeepCheckRs;
import com.cj.enm.chmadi.lib.data.rs.CMMainContentRs;
import com.cj.enm.chmadi.lib.data.rs.CMMyMenuListRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMKeepCheckItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentBannerItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentListItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentSeriesItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMMyMenuListItem;
import com.cj.enm.chmadi.lib.layer.CMMyMenuLayerActivity;
import com.cj.enm.chmadi.lib.main.adapter.CMBannerAdapter;
import com.cj.enm.chmadi.lib.main.adapter.CMBookMarkAdapter;
import com.cj.enm.chmadi.lib.main.adapter.CMListAdapter;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.SpacesItemDecoration;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the main list screen; it relies on the inherited mContext, progress dialog,
 * network-error and login dialogs and the bookmark insert/delete requests of CMBaseFragment.
 */
public class CMMainFragment extends CMBaseFragment {

    /**
     * Bookmark strip inside the header; whether it is visible decides which height formula the app
     * bar offset listener uses.
     */
    private LinearLayout    mLlMainBookMark;

    private int             mSlidingDown    = 0;
    private int             mSlidingUp      = 0;

    /**
     * True while the filter panel mRlFilter is shown; the filter icon toggles it, and cancel, OK
     * and return always set it back to false.
     */
    private boolean         mIsFilterOnOff  = false;

    private RecyclerView    mRecyclerView;

    private FrameLayout     mFlListViewArea;
    private RelativeLayout  mRlFilter;
    private RelativeLayout  mBtnDropDown;
    private RelativeLayout  mMenuTitle;
    private Button          mBtnCancel;
    private Button          mBtnOk;
    private LinearLayout    mBtnPlaylist;
    private LinearLayout    mBtnBack;


    private CMTextView      mTvNewContent;
    private TextView        mTvNewContentCount;
    private CMTextView      mTvSeiresContent;

    private CollapsingToolbarLayout mCollapsingToolbar;
    private AppBarLayout    mAppBarLayout;
    private CoordinatorLayout mCoordinatorLayout;

    private ImageView       mIvFilter;
    private ImageView       mIvMore;
    private ImageView       mIvReturn;

    private ImageView       mLvDropdown;

    /**
     * Last dialog of each kind that was opened, kept so the matching handler can dismiss it when a
     * result arrives.
     */
    private CMDialog        mSortDialog     = null;
    private CMDialog        mMoreDialog     = null;
    private CMDialog        mSereisDialog   = null;

    /**
     * Adapter over mUnderList; a new one is built on every full load, and it is only notified when
     * a page is appended.
     */
    private CMListAdapter   mUnderAdapter;
    private CMBookMarkAdapter mBookMarkAdapter;

    /**
     * Grid items, shared by the adapter, the scroll pager, the keep toggle and the broadcast
     * receiver; a full load replaces the list with the response list, and paging appends to it.
     */
    private ArrayList<CMMainContentListItem> mUnderList;
    private ArrayList<CMMainContentBannerItem> bannerList;
    /**
     * Bookmark strip items: at most main_book_mark_columns_count real items, followed by
     * placeholder items with content id "-1" that pad the row to full width.
     */
    private ArrayList<CMMyMenuListItem> mBookMarkList;
    /**
     * Series offered by the series dialog; set only from the main response, and only when that
     * response carries series data.
     */
    private ArrayList<CMMainContentSeriesItem> mSeriesList;
    private ViewPager mBannerPager;
    private CMBannerAdapter mBannerAdapter;
    private LinearLayout mBannerPageMark;
    /**
     * Index of the page mark currently drawn as on, so onPageSelected can switch it off before it
     * marks the new page.
     */
    private int mPrevPosition;
    private boolean mIsPageEnd;

    /**
     * Blocks scroll paging. It starts true, is set true as each scroll page request is sent, and
     * becomes false only when a response shows that a full page arrived and more items remain.
     */
    private boolean mLockListView   = true;
    /**
     * Current page as a decimal string, sent as page_num; reset to "1" by every new query and
     * increased by one for each scroll page.
     */
    private String  mPageNo         = "1";
    /**
     * "0" means no series filter; any other value makes a full reload show the series title and
     * total count in the header.
     */
    private String  mSeriesId       = "0";
    private String  mSeriesTitle    ="";
    /**
     * Header text for the latest sort, kept from the main response so that later reloads can
     * restore it.
     */
    private String  mNewCount = "";
    /**
     * One of the sort constants; both requests map it to "R", "D" or "W" for the orderType
     * parameter.
     */
    private int     mOrderType      = Constant.CM_MAIN_SORT_TYPE_LATEST;

    // "0" until the main response gives a list count: no page check can unlock paging before it.
    private String  mTotalCnt       = "0";

    private TextView        mTvTitle;
    private LinearLayout    mLlBookmarkMore;
    private GridView        mGvBookMarkList;
    private ImageView       mIvLine;
    private ImageView       mIvLineShadow;
    private ImageView       mIvBtnBack;
    private ImageView       mIvBtnPlaylist;


    /**
     * 시리즈 다이얼로그 핸들러
     */
    private final Handler mHandlerSeriesDialog = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if(mSereisDialog != null){
                        mSereisDialog.dismiss();
                    }
                    break;
                // OK carries the picked index in msg.obj. The choice is only stored here, with the
                // page reset to 1; it takes effect when the filter OK button calls
                // requestUnderList(false).
                case CMDialog.RESULT_OK:
                    int clickPosition = (int) msg.obj;
                    mSeriesId       = mSeriesList.get(clickPosition).getSeriesId();
                    mSeriesTitle    = mSeriesList.get(clickPosition).getNameKor();
                    mPageNo         = "1";
                    mTvSeiresContent.setText(mSeriesList.get(clickPosition).getNameKor());
                    if(mSereisDialog != null){
                        mSereisDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * sort 다이얼로그 핸들러
     */
    private final Handler mHandlerSortDialog = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if(mSortDialog != null){
                        mSortDialog.dismiss();
                    }
                    break;
                // The picked position is stored as the order type unchanged, so the entries of
                // sort_by_popular must be in the same order as the values of the sort constants.
                // The list then reloads from page 1 as a full reload, not as paging.
                case CMDialog.RESULT_OK:
                    int clickPosition = (int) msg.obj;
                    mOrderType  = clickPosition;
                    mPageNo     = "1";
                    requestUnderList(false);
                    if(mSortDialog != null){
                        mSortDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * more 다이얼로그 핸들러
     */
    private final Handler mHandlerMoreDialog = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if(mMoreDialog != null){
                        mMoreDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_OK:
                    int clickPosition = (int) msg.obj;
                    // Sort opens a radio dialog preselected with the current order. Bookmark and
                    // like open the my-menu layer with the matching type extra when the adaptor
                    // reports a login, and otherwise show the login prompt. The more dialog is
                    // dismissed after every choice.
                    switch (clickPosition){
                        case Constant.CM_MAIN_MORE_TYPE_SORT:
                            mSortDialog = CMDialog.showRadioListDialog(
                                    mContext,
                                    mOrderType,
                                    getResources().getStringArray(R.array.sort_by_popular),
                                    mHandlerSortDialog);
                            break;
                        case Constant.CM_MAIN_MORE_TYPE_BOOK_MARK:
                        case Constant.CM_MAIN_MORE_TYPE_LIKE:
                            if(CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)){
                                Intent intent = new Intent(mContext, CMMyMenuLayerActivity.class);
                                if(clickPosition == Constant.CM_MAIN_MORE_TYPE_BOOK_MARK){
                                    intent.putExtra("type", "bookmark");
                                    startActivity(intent);
                                } else if (clickPosition == Constant.CM_MAIN_MORE_TYPE_LIKE){
                                    intent.putExtra("type", "like");
                                    startActivity(intent);
                                }
                            } else {
                                showGoToLoginDialog();
                            }

                            break;
                    }

                    if(mMoreDialog != null){
                        mMoreDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Inflates the layout, reports the screen name, registers the receiver, picks the starting
     * sort from the host activity's intent, binds the views and listeners, and ends with
     * requestMain, which loads everything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_layout_fragment_main, container, false);
        CMSDK.getInstance().getAdaptor().sendScreenName(mContext, getResources().getString(R.string.cm_screen_main));
        // Paired with unregisterReceiver in onDestroy.
        setRegisterBroadcastReceiver();

        // "daily" and "weekly" select the day and week sorts. A missing or empty extra, "new" and
        // every other value fall back to latest; for example "weekly" gives CM_MAIN_SORT_TYPE_WEEK
        // and "monthly" gives latest.
        String orderType = getActivity().getIntent().getStringExtra("orderType");
        if(Utils.isStringEmpty(orderType)){
            mOrderType = Constant.CM_MAIN_SORT_TYPE_LATEST;
        } else {
            if("new".equals(orderType)){
                mOrderType = Constant.CM_MAIN_SORT_TYPE_LATEST;
            } else if("daily".equals(orderType)){
                mOrderType = Constant.CM_MAIN_SORT_TYPE_DAY;
            } else if("weekly".equals(orderType)){
                mOrderType = Constant.CM_MAIN_SORT_TYPE_WEEK;
            } else {
                mOrderType = Constant.CM_MAIN_SORT_TYPE_LATEST;
            }
        }


        mCoordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinator_layout);
        mFlListViewArea = (FrameLayout)view.findViewById(R.id.rl_list);
        mAppBarLayout = (AppBarLayout)view.findViewById(R.id.app_bar);
        mCollapsingToolbar = (CollapsingToolbarLayout)view.findViewById(R.id.collapsing_toolbar);
        mLlMainBookMark = (LinearLayout)view.findViewById(R.id.ll_main_book_mark);
        mGvBookMarkList = (GridView)view.findViewById(R.id.gv_list);
        mLlBookmarkMore = (LinearLayout)view.findViewById(R.id.ll_bookmark_more);
        mRecyclerView   = (RecyclerView)view.findViewById(R.id.recycler_view);
        mTvNewContent = (CMTextView)view.findViewById(R.id.tv_new_content);
        mTvNewContentCount = (TextView)view.findViewById(R.id.tv_new_content_count);
        mTvSeiresContent = (CMTextView)view.findViewById(R.id.tv_series_content);
        mBannerPager = (ViewPager)view.findViewById(R.id.vp_slide_view);
        mBannerPageMark = (LinearLayout)view.findViewById(R.id.slide_mark);
        mRlFilter   = (RelativeLayout)view.findViewById(R.id.rl_filter);
        mBtnDropDown   = (RelativeLayout)view.findViewById(R.id.btn_dropdown);
        mBtnBack    = (LinearLayout)view.findViewById(R.id.btn_back);
        mBtnPlaylist = (LinearLayout)view.findViewById(R.id.btn_playlist);
        mIvBtnPlaylist = (ImageView) view.findViewById(R.id.iv_btn_playlist);
        mIvBtnBack = (ImageView) view.findViewById(R.id.iv_btn_back);
        mIvLine = (ImageView)view.findViewById(R.id.iv_line);
        mIvLineShadow = (ImageView)view.findViewById(R.id.iv_line_shadow);
        mBtnCancel  = (Button)view.findViewById(R.id.btn_cancel);
        mBtnOk  = (Button)view.findViewById(R.id.btn_ok);
        mIvFilter   = (ImageView)view.findViewById(R.id.iv_filter);
        mIvMore     = (ImageView)view.findViewById(R.id.iv_more);
        mIvReturn   = (ImageView)view.findViewById(R.id.iv_return);
        mLvDropdown = (ImageView)view.findViewById(R.id.lv_dropdown);
        mTvTitle = (TextView)view.findViewById(R.id.tv_title);
        mMenuTitle= (RelativeLayout)view.findViewById(R.id.menu_title);

        mGvBookMarkList.setVerticalScrollBarEnabled(false);

        // On a player screen the list gets an extra bottom margin; requestUnderList repeats this
        // step when it installs a new layout manager.
        if(CMSDK.getInstance().isPlayerScreen()){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            params.bottomMargin = (int) getResources().getDimension(R.dimen.activity_main_list_margin_bottom_is_player);
            mRecyclerView.setLayoutParams(params);
        }

        // The column count comes from a resource, so it can differ by configuration; the scroll
        // listener and setRefreshList both branch on the same value.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.columns_list_count), StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts with the filter-off item spacing, matching mIsFilterOnOff being false.
        recyclerItemPadding(false);



        // Switches the toolbar to its solid style once the visible header height drops below 1.1
        // times the toolbar's minimum height, with the strip height subtracted while the strip is
        // shown. Example without the strip: a height of 600, a minimum of 100 and an offset of
        // -500 give 100, which is under 110, so the solid style applies; an offset of -480 gives
        // 120 and brings back the transparent style.
        AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(mLlMainBookMark.getVisibility() == View.VISIBLE){
                    if(mCollapsingToolbar.getHeight() - mLlMainBookMark.getHeight() + verticalOffset  < 2 * ViewCompat.getMinimumHeight(mCollapsingToolbar) * 0.55){
                        setToolbarTheme(true);
                    } else {
                        setToolbarTheme(false);
                    }
                } else {
                    if(mCollapsingToolbar.getHeight() + verticalOffset  < 2 * ViewCompat.getMinimumHeight(mCollapsingToolbar) * 0.55){
                        setToolbarTheme(true);
                    } else {
                        setToolbarTheme(false);
                    }
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(listener);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int span[];

                // Output array for findFirstVisibleItemPositions, whose length must equal the span
                // count; counts other than 2 or 3 are treated as 2, and the initial values are
                // overwritten.
                if (getResources().getInteger(R.integer.columns_list_count) == 2) {
                    span = new int[]{0,1};
                } else if (getResources().getInteger(R.integer.columns_list_count) == 3) {
                    span = new int[]{0,1,2};
                } else {
                    span = new int[]{0,1};
                }

                int visibleItemCount = recyclerView.getChildCount(); //보이는 그리드의 Count
                int totalItemCount = recyclerView.getLayoutManager().getItemCount(); //전체 Item Count

                // Stored for setRefreshList, which uses element 0 as its anchor when it decides
                // which items to redraw.
                mFirstVisibleItem = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(span); //현재 보여지고 있는 첫 번째 위치 값

                // Requests the next page once the first visible position reaches the total minus
                // the children on screen. For example, 24 items, 10 children and a first visible
                // position of 14 trigger it. Locking right after the call stops further scroll
                // events from sending more pages until a response unlocks paging.
                if (mFirstVisibleItem[0] >= (totalItemCount - visibleItemCount) && totalItemCount != 0 && !mLockListView) {
                    mPageNo = String.valueOf(Integer.parseInt(mPageNo) + 1);
                    requestUnderList(true);
                    mLockListView = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mLlBookmarkMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler does nothing while Utils.isClicking() returns true.
                if(!Utils.isClicking()){
                    Intent intent = new Intent(mContext, CMMyMenuLayerActivity.class);
                    intent.putExtra("type", "bookmark");
                    startActivity(intent);
                }
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity, which is the context this fragment is attached to.
                if(!Utils.isClicking()){
                    ((Activity)mContext).finish();
                }
            }
        });

        mBtnPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    CMSDK.getInstance().getAdaptor().gotoPlaylist(mContext);
                }
            }
        });


        // Hides the filter panel without reloading, so a series picked in the dialog stays in
        // mSeriesId until a later reload. The top padding goes back to the filter-off size and the
        // list is scrolled by that amount, the reverse of the show step in the filter icon
        // handler.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    mRecyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                    mRecyclerView.scrollBy(0,(int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));

                    mRlFilter.setVisibility(View.GONE);

                    mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                    mIsFilterOnOff = false;

                    //set Item Space
                    recyclerItemPadding(false);
                }
            }
        });

        // Applies the stored series and sort by reloading from page 1, then closes the panel in
        // the same way as cancel.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    mPageNo = "1";
                    requestUnderList(false);

                    mRecyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                    mRecyclerView.scrollBy(0,(int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));

                    mRlFilter.setVisibility(View.GONE);

                    mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                    mIsFilterOnOff = false;

                    //set Item Space
                    recyclerItemPadding(false);
                }
            }
        });

        // Clears the series filter back to "0", restores the series label, reloads page 1 and
        // hides the return icon and count that a series reload showed. It then closes the panel
        // like cancel does.
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    mPageNo = "1";
                    mSeriesId = "0";
                    mTvSeiresContent.setText(getResources().getString(R.string.cm_string_main_series));
                    requestUnderList(false);
                    mIvReturn.setVisibility(View.GONE);
                    mTvNewContentCount.setVisibility(View.GONE);

                    mRecyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                    mRecyclerView.scrollBy(0,(int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));

                    mRlFilter.setVisibility(View.GONE);

                    mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                    mIsFilterOnOff = false;

                    //set Item Space
                    recyclerItemPadding(false);
                    // Restores the filter-off left margin, which the series branch of
                    // requestUnderList sets to 0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvNewContent.getLayoutParams();
                    layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.activity_main_filter_off_text_left_margin);
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mTvNewContent.setLayoutParams(layoutParams);
                }
            }
        });

        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    // Opening uses the larger filter-view top padding, scrolls back by the
                    // filter-off size and uses the filter-on spacing; closing repeats the cancel
                    // steps.
                    if (!mIsFilterOnOff){
                        mRecyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_view_filter), 0, 0);
                        mRecyclerView.scrollBy(0,-(int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));

                        mRlFilter.setVisibility(View.VISIBLE);

                        mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_on);


                        mIsFilterOnOff = true;

                        //set Item Space
                        recyclerItemPadding(true);
                    } else {
                        mRecyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                        mRecyclerView.scrollBy(0,(int) getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));

                        mRlFilter.setVisibility(View.GONE);

                        mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                        mIsFilterOnOff = false;

                        //set Item Space
                        recyclerItemPadding(false);
                    }
                }
            }
        });

        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    mMoreDialog = CMDialog.showMoreDialog(mContext, mHandlerMoreDialog);
                }
            }
        });

        mBtnDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isClicking()){
                    mSereisDialog = CMDialog.showSeriesDialog(mContext, mSeriesList, mHandlerSeriesDialog);
                }
            }
        });

        // Placeholder cells with content id "-1" ignore clicks. Other cells open the content
        // through the adaptor's gotoMnetPTView when isMnetApp is true, and otherwise in
        // CMPTActivity with FLAG_ACTIVITY_CLEAR_TOP.
        mGvBookMarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if("-1".equals((mBookMarkList.get(position).getContentId()))){
                    return;
                }

                if(CMSDK.getInstance().isMnetApp()){
                    CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mBookMarkList.get(position).getContentId());
                } else {
                    Intent intent = new Intent(mContext, CMPTActivity.class);
                    intent.putExtra("contentId", mBookMarkList.get(position).getContentId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });

       // Called last, so every view and listener is in place before the response fills them.
       requestMain();
        return view;
    }

    /**
     * true gives the solid bar: cm_color_02 title, black button selectors, divider and shadow
     * shown, cm_color_01 background. false gives a cm_color_01 title, the default selectors, no
     * divider and a transparent background. requestBookMarkList later reads the divider's
     * visibility as the collapsed-header flag.
     */
    private void setToolbarTheme(boolean isBlack){

        if(isBlack){
            mTvTitle.setTextColor(getResources().getColor(R.color.cm_color_02));
            mIvBtnBack.setBackgroundResource(R.drawable.cm_selector_gnb_back_button_black);
            mIvBtnPlaylist.setBackgroundResource(R.drawable.cm_selector_gnb_playlist_button_black);
            mIvLine.setVisibility(View.VISIBLE);
            mIvLineShadow.setVisibility(View.VISIBLE);
            mMenuTitle.setBackgroundResource(R.color.cm_color_01);
        } else {
            mTvTitle.setTextColor(getResources().getColor(R.color.cm_color_01));
            mIvBtnBack.setBackgroundResource(R.drawable.cm_selector_gnb_back_button);
            mIvBtnPlaylist.setBackgroundResource(R.drawable.cm_selector_gnb_playlist_button);
            mIvLine.setVisibility(View.GONE);
            mIvLineShadow.setVisibility(View.GONE);
            mMenuTitle.setBackgroundResource(R.color.cm_color_transparent);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView through setRegisterBroadcastReceiver.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Fetches the first page of bookmarks, sized to the strip's column count, and rebuilds the
     * strip; the receiver calls it on keep and login updates.
     */
    public void requestBookMarkList(){
        String apiUrl = Constant.CM_BOOK_MARK_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("page_num","1");
        map.put("page_size",String.valueOf(getResources().getInteger(R.integer.main_book_mark_columns_count)));

        CMBaseRequest<CMMyMenuListRs> request = new CMBaseRequest<CMMyMenuListRs>() {
            @Override
            public void onResult(CMMyMenuListRs rs) {
                // Setting the adapter to null means that a non-empty response always installs a
                // fresh adapter below. An empty response leaves the grid's adapter as it was, and
                // the visibility check then hides the strip because the list is empty.
                mBookMarkList.clear();
                mBookMarkAdapter = null;
                if(rs.getData().size() > 0){
                    int size = getResources().getInteger(R.integer.main_book_mark_columns_count);
                    // Copies items until the strip is full; for example, 5 bookmarks with 4
                    // columns keep only the first 4.
                    for(int i = 0; i < rs.getData().size(); i ++){
                        mBookMarkList.add(rs.getData().get(i));
                        if(mBookMarkList.size() >= size){
                            break;
                        }
                    }

                    // Placeholder with content id "-1", added as often as needed to fill a 3- or
                    // 4-column row. With 4 columns and 1 bookmark, three references to this same
                    // object follow it; other column counts get no padding.
                    CMMyMenuListItem data = new CMMyMenuListItem();
                    data.setContentId("-1");
                    data.setTitle("");
                    data.setThumbnailUrl("");
                    if(size == 3){
                        if(mBookMarkList.size() == 1){
                            mBookMarkList.add(data);
                            mBookMarkList.add(data);
                        } else if(mBookMarkList.size() == 2){
                            mBookMarkList.add(data);
                        }
                    } else if(size == 4){
                        if(mBookMarkList.size() == 1){
                            mBookMarkList.add(data);
                            mBookMarkList.add(data);
                            mBookMarkList.add(data);
                        } else if(mBookMarkList.size() == 2){
                            mBookMarkList.add(data);
                            mBookMarkList.add(data);
                        } else if(mBookMarkList.size() == 3){
                            mBookMarkList.add(data);
                        }
                    }

                    if(mBookMarkAdapter == null){
                        mBookMarkAdapter = new CMBookMarkAdapter(mContext, mBookMarkList);
                        mGvBookMarkList.setAdapter(mBookMarkAdapter);
                    } else {
                        mBookMarkAdapter.notifyDataSetChanged();
                    }
                }

                // The divider shows only in the solid toolbar state, so a collapsed header passes
                // true and the app bar is pushed up by the strip's height once the strip appears.
                if(mIvLine.getVisibility() == View.VISIBLE){
                    isBookMarkVisiblityCheck(true);
                } else {
                    isBookMarkVisiblityCheck(false);
                }
            }

            @Override
            public void onError(ResponseError error) {
                showGoToNoNetworkDialog(false, error);
            }
        };
        request.addHeader("uinfo",CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer",CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doGet(apiUrl, map);
    }

    /**
     * Shows the strip when the list holds any item, placeholders included, and hides it otherwise.
     * With true it posts, 10 ms later, a nested pre-scroll of the strip's height to the app bar
     * behavior, which moves the app bar up by that amount. The height is read when the runnable
     * runs.
     */
    public void isBookMarkVisiblityCheck(boolean isMainHederEdge){
        if (mBookMarkList.size() > 0){
            mLlMainBookMark.setVisibility(View.VISIBLE);

            if(isMainHederEdge){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                        if(behavior != null) {
                            // Output array that the behavior fills with the consumed x and y
                            // distances; it is not read afterwards.
                            int [] consumed = new int[2];
                            behavior.onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, mFlListViewArea, 0, mLlMainBookMark.getHeight(), consumed);
                        }
                    }
                },10);
            }
        } else {
            mLlMainBookMark.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the whole screen in one call with the current sort. It resets the list, banner and
     * bookmark collections, then fills the counts, series, bookmark strip, grid, banners and
     * header text from the response. Errors reach the network dialog with true as the first
     * argument, unlike the other requests here.
     */
    public void requestMain(){
        showProgressDialog();
        String apiUrl = Constant.CM_MAIN_CONTENT_LIST;
        Map<String, String> map = new HashMap<>();
        // Fresh lists are made before the call, so onResult adds bookmarks to an empty list, and
        // the grid size stays zero if no list data comes back.
        mUnderList = new ArrayList<>();
        bannerList = new ArrayList<>();
        mBookMarkList = new ArrayList<>();
        CMBaseRequest<CMMainContentRs> request = new CMBaseRequest<CMMainContentRs>() {
            @Override
            public void onResult(CMMainContentRs rs) {
                hideProgressDialog();
                mIvMore.setVisibility(View.VISIBLE);
                mIvFilter.setVisibility(View.VISIBLE);

                // The total changes only when listCnt is not empty. requestUnderList never updates
                // it, so every page check compares against this figure.
                if(!Utils.isStringEmpty(rs.getInfo().getListCnt())){
                    mTotalCnt = rs.getInfo().getListCnt();
                }

                if(rs.getData().getSeriesData() != null){
                    mSeriesList = rs.getData().getSeriesData();
                }

                // The same trimming to the column count and the same placeholder padding as in
                // requestBookMarkList.
                if(rs.getData().getKeepData() != null){
                    if(rs.getData().getKeepData().size() > 0){
                        int size = getResources().getInteger(R.integer.main_book_mark_columns_count);
                        for(int i = 0; i < rs.getData().getKeepData().size(); i ++){
                            mBookMarkList.add(rs.getData().getKeepData().get(i));
                            if(mBookMarkList.size() >= size){
                                break;
                            }
                        }


                        CMMyMenuListItem data = new CMMyMenuListItem();
                        data.setContentId("-1");
                        data.setTitle("");
                        data.setThumbnailUrl("");
                        if(size == 3){
                            if(mBookMarkList.size() == 1){
                                mBookMarkList.add(data);
                                mBookMarkList.add(data);
                            } else if(mBookMarkList.size() == 2){
                                mBookMarkList.add(data);
                            }
                        } else if(size == 4){
                            if(mBookMarkList.size() == 1){
                                mBookMarkList.add(data);
                                mBookMarkList.add(data);
                                mBookMarkList.add(data);
                            } else if(mBookMarkList.size() == 2){
                                mBookMarkList.add(data);
                                mBookMarkList.add(data);
                            } else if(mBookMarkList.size() == 3){
                                mBookMarkList.add(data);
                            }
                        }
                    }
                }

                if(rs.getData().getListData() != null){
                    mUnderList = rs.getData().getListData();

                    // The grid adapter gets the keep toggle listener, so taps on an item's
                    // bookmark control go to mOnCMBookMarkClickListener.
                    mUnderAdapter = new CMListAdapter(mContext, mUnderList, mOnCMBookMarkClickListener);
                    mRecyclerView.setAdapter(mUnderAdapter);
                }

                if(mBookMarkList.size() > 0){
                    mBookMarkAdapter = new CMBookMarkAdapter(mContext, mBookMarkList);
                    mGvBookMarkList.setAdapter(mBookMarkAdapter);

                }

                if(rs.getData().getBannerData() != null){
                    bannerList = rs.getData().getBannerData();
                    mBannerAdapter = new CMBannerAdapter(mContext, bannerList);
                    mBannerPager.setAdapter(mBannerAdapter);
                }

                if(!Utils.isStringEmpty(rs.getInfo().getNewCount())){
                    mNewCount = rs.getInfo().getNewCount();
                }

                // Always passes false here, so the first load never pushes the app bar.
                isBookMarkVisiblityCheck(false);
                mTvSeiresContent.setText(getResources().getString(R.string.cm_string_main_series));

                // Latest shows the new-content count; the day and week sorts show fixed labels.
                if(mOrderType == Constant.CM_MAIN_SORT_TYPE_LATEST){
                    mTvNewContent.setText(mNewCount);
                } else if(mOrderType == Constant.CM_MAIN_SORT_TYPE_DAY){
                    mTvNewContent.setText(getResources().getString(R.string.cm_string_main_day_like_text)); //일간조회수
                } else if (mOrderType == Constant.CM_MAIN_SORT_TYPE_WEEK){
                    mTvNewContent.setText(getResources().getString(R.string.cm_string_main_week_like_text)); //주간조회수
                }

                // Unlocks paging only when the loaded page is full and more items remain. With
                // page 1, 24 items and a total of 50: 24 < 50 and 24 == 24, so scrolling may
                // request page 2. With 20 items, or with a total of 24, paging stays locked.
                if(((Integer.parseInt(mPageNo) * Integer.parseInt("24")) < Integer.parseInt(mTotalCnt)) && (Integer.parseInt(mPageNo) * Integer.parseInt("24") == mUnderList.size())){
                    mLockListView = false;
                }
                // Builds one page mark per banner; it returns at once when no banner adapter was
                // ever set.
                settingViewPager();
            }

            @Override
            public void onError(ResponseError error) {
                hideProgressDialog();
                showGoToNoNetworkDialog(true, error);
            }
        };

        // A sort value outside the three constants leaves orderType null in the map.
        String orderType = null;
        switch (mOrderType){
            case Constant.CM_MAIN_SORT_TYPE_LATEST :
                orderType = "R";
                break;

            case Constant.CM_MAIN_SORT_TYPE_DAY :
                orderType = "D";
                break;

            case Constant.CM_MAIN_SORT_TYPE_WEEK :
                orderType = "W";
                break;
        }

        map.put("orderType",orderType);

        request.addHeader("uinfo",CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer",CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doGet(apiUrl, map);
    }

    /**
     * Requests one page of 24 items for the current series, page and sort. With isPaging true the
     * items are appended. With false the list, layout manager and adapter are replaced, and the
     * header text is reset for the sort or the series.
     */
    public void requestUnderList(final boolean isPaging){
        showProgressDialog();
        String apiUrl = Constant.CM_MAIN_CONTENT_MORE_LIST;
        Map<String, String> map = new HashMap<>();

        map.put("seriesId", mSeriesId);
        map.put("page_num",mPageNo);
        map.put("page_size","24");

        String orderType = null;
        switch (mOrderType){
            case Constant.CM_MAIN_SORT_TYPE_LATEST :
                orderType = "R";
                break;

            case Constant.CM_MAIN_SORT_TYPE_DAY :
                orderType = "D";
                break;

            case Constant.CM_MAIN_SORT_TYPE_WEEK :
                orderType = "W";
                break;
        }

        map.put("orderType",orderType);

        CMBaseRequest<CMMainContentRs> request = new CMBaseRequest<CMMainContentRs>() {
            @Override
            public void onResult(CMMainContentRs rs) {
                hideProgressDialog();
                // Each item is added and announced at the new last index, so the adapter sees one
                // insertion per item rather than a full refresh.
                if(isPaging){
                    if(rs.getData().getListData() != null){
                        for(int i = 0; i < rs.getData().getListData().size(); i++){

                            mUnderList.add(rs.getData().getListData().get(i));

                            mUnderAdapter.notifyItemInserted(mUnderList.size() - 1);
                        }
                    }
                } else {
                    // A response without list data still installs an adapter over an empty list,
                    // so the grid is cleared.
                    mUnderList = new ArrayList<>();
                    if(rs.getData().getListData() != null){
                        mUnderList = rs.getData().getListData();

                        if(CMSDK.getInstance().isPlayerScreen()){
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                            params.bottomMargin = (int) getResources().getDimension(R.dimen.activity_main_list_margin_bottom_is_player);
                            mRecyclerView.setLayoutParams(params);
                        }

                        // The layout manager is replaced along with the adapter, and the column
                        // count is read again from resources.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.columns_list_count), StaggeredGridLayoutManager.VERTICAL);
                        mRecyclerView.setLayoutManager(layoutManager);
                    }
                    mUnderAdapter = new CMListAdapter(mContext, mUnderList, mOnCMBookMarkClickListener);
                    mRecyclerView.setAdapter(mUnderAdapter);

                    if(mOrderType == Constant.CM_MAIN_SORT_TYPE_LATEST){
                        mTvNewContent.setText(mNewCount);
                    } else if(mOrderType == Constant.CM_MAIN_SORT_TYPE_DAY){
                        mTvNewContent.setText(getResources().getString(R.string.cm_string_main_day_like_text)); //일간조회수
                    } else if (mOrderType == Constant.CM_MAIN_SORT_TYPE_WEEK){
                        mTvNewContent.setText(getResources().getString(R.string.cm_string_main_week_like_text)); //주간조회수
                    }

                    // With a series chosen, the header shows the series title and, when present,
                    // the response's totalCnt beside it; the return icon appears and the text's
                    // left margin becomes 0. The return icon handler undoes each of these.
                    if(!"0".equals(mSeriesId)){
                        mTvNewContent.setText(mSeriesTitle);
                        if(!Utils.isStringEmpty(rs.getInfo().getTotalCnt())){
                            mTvNewContentCount.setText(rs.getInfo().getTotalCnt());
                            mTvNewContentCount.setVisibility(View.VISIBLE);
                        }
                        mIvReturn.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvNewContent.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        mTvNewContent.setLayoutParams(layoutParams);
                    }

                }
                // The same full-page rule as in requestMain. mPageNo was raised before a paging
                // request, so page 2 unlocks only if the list now holds exactly 48 items and the
                // total exceeds 48. Errors leave the lock unchanged.
                if(((Integer.parseInt(mPageNo) * Integer.parseInt("24")) < Integer.parseInt(mTotalCnt)) && (Integer.parseInt(mPageNo) * Integer.parseInt("24") == mUnderList.size())){
                    mLockListView = false;
                }

            }

            @Override
            public void onError(ResponseError error) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, error);
            }
        };
        request.addHeader("uinfo",CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer",CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doGet(apiUrl, map);
    }

    /**
     * A keep flag of "Y" sends a delete and any other value sends an insert, for the tapped grid
     * item's content id.
     */
    private CMListAdapter.OnCMBookMarkClickListener mOnCMBookMarkClickListener = new CMListAdapter.OnCMBookMarkClickListener(){

        @Override
        public void OnClick(int position) {
            if("Y".equals(mUnderList.get(position).getKeepYn())){
                requestBookMarkDelete(mUnderList.get(position).getContentId(), mOnContentIdCallBackListener);
            } else {
                requestBookMarkInsert(mUnderList.get(position).getContentId(), mOnContentIdCallBackListener);
            }
        }
    };

    /**
     * Both callbacks are empty, so this listener itself never changes an item's keep flag.
     */
    private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {
        @Override
        public void onResult(String contentId) {

        }

        @Override
        public void onError(String message) {

        }
    };


    /**
     * Asks which of the given content ids are kept, then brings the grid's keep flags into line
     * with the answer.
     */
    public void requestKeepCheckList(ArrayList<String> contentIds){
        String apiUrl = Constant.CM_KEEP_CHECK;
        JSONObject object = new JSONObject();
        try{
            String cIds = "";
            // Joins the ids with commas: ["a","b","c"] gives "a,b,c", and an empty list leaves
            // cIds empty.
            for(int i = 0; i< contentIds.size(); i++){
                if(i == 0){
                    cIds = contentIds.get(i);
                } else {
                    cIds = cIds  + "," + contentIds.get(i);
                }
            }
            object.put("contentIds", cIds);
        }catch (JSONException e){
            CMLog.e("CMMainFragment requestKeepCheckList", e);
        }

        CMBaseRequest<CMKeepCheckRs> request = new CMBaseRequest<CMKeepCheckRs>() {
            @Override
            public void onResult(CMKeepCheckRs rs) {
                // Works in two passes: every item marked "Y" is first set to "N", then each
                // returned id sets its matching items to "Y". The nested loop checks every
                // returned id against every list item, and each item that changes goes to
                // setRefreshList.
                if(rs != null){
                    ArrayList<CMKeepCheckItem> data = rs.getData();
                    for(int j = 0; j < mUnderList.size(); j++){
                        if("Y".equals(mUnderList.get(j).getKeepYn())){
                            mUnderList.get(j).setKeepYn("N");
                            setRefreshList(j);
                        }
                    }
                    if(data.size() > 0){
                        for(int i = 0; i < data.size(); i++){
                            for(int j = 0; j < mUnderList.size(); j++){
                                if(data.get(i).getContentId().equals(mUnderList.get(j).getContentId())){
                                    mUnderList.get(j).setKeepYn("Y");
                                    setRefreshList(j);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseError error) {
                showGoToNoNetworkDialog(false, error);
            }
        };
        request.addHeader("uinfo",CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer",CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doJsonPost(apiUrl, object);
    }

    /**
     * Written only by the scroll listener, so it is null until that listener first runs.
     */
    private int [] mFirstVisibleItem;

    /**
     * Redraws an item only when it lies near the first visible position: from 3 before it to 7
     * after it for 2 columns and for unknown counts, and up to 14 after it for 3 columns. With a
     * first visible position of 10 and 2 columns, positions 7 to 17 are notified; the others are
     * left to rebind when they scroll into view.
     */
    public void setRefreshList(int position){

        if (getResources().getInteger(R.integer.columns_list_count) == 2) {
            if((mFirstVisibleItem[0] - position) >= -7 && (mFirstVisibleItem[0] - position) <= 3){
                mUnderAdapter.notifyItemChanged(position);
            }
        } else if (getResources().getInteger(R.integer.columns_list_count) == 3) {
            if((mFirstVisibleItem[0] - position) >= -14 && (mFirstVisibleItem[0] - position) <= 3){
                mUnderAdapter.notifyItemChanged(position);
            }
        } else {
            if((mFirstVisibleItem[0] - position) >= -7 && (mFirstVisibleItem[0] - position) <= 3){
                mUnderAdapter.notifyItemChanged(position);
            }
        }
    }


    /**
     * Appends one mark in the off state, built with the application context and wrap-content size.
     */
    private void addPageMark() {
        ImageView image = new ImageView(mContext.getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(params);
        image.setBackgroundResource(R.drawable.chm_main_img_navi_off);
        mBannerPageMark.addView(image);
    }

    private void settingViewPager() {
        if(mBannerAdapter == null){
            return;
        }
        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == mBannerAdapter.getCount() - 1) {
                    if(mIsPageEnd){

                    } else {

                    }
                }

                // On the last page mIsPageEnd flips on each scroll callback; on any other page it
                // is false.
                if (position == mBannerAdapter.getCount() - 1 && !mIsPageEnd) {
                    mIsPageEnd = true;
                } else {
                    mIsPageEnd = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on there being one mark per page, built below, so getChildAt finds a view
                // for both indices.
                mBannerPageMark.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.chm_main_img_navi_off);
                mBannerPageMark.getChildAt(position).setBackgroundResource(R.drawable.chm_main_img_navi_on);
                mPrevPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The marks are rebuilt on each call after the old ones are cleared, and the first mark
        // starts on to match page 0.
        mPrevPosition = 0;
        mBannerPageMark.removeAllViews();
        for(int i = 0; i < mBannerAdapter.getCount(); i++){
            addPageMark();
            if(i == 0){
                mBannerPageMark.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.chm_main_img_navi_on);
            }

        }
    }

    /**
     *  BroadcastReceiver
     */
    public void setRegisterBroadcastReceiver(){
        // Listens for keep, like and login update actions; the receiver below acts on keep and
        // login, and a like update reaches it without any effect.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE");
        intentFilter.addAction("com.cj.enm.chmadi.lib.ACTION_LIKE_UPDATE");
        intentFilter.addAction("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE");

        mContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Swaps the spacing decoration for one built with the filter flag; removing the previous one
     * first keeps only one spacing decoration on the list.
     */
    private void recyclerItemPadding(boolean isValue){
        mRecyclerView.removeItemDecoration(mItemDeco);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.fragment_main_list_spacing);
        mItemDeco = new SpacesItemDecoration(spacingInPixels, isValue);
        mRecyclerView.addItemDecoration(mItemDeco);
    }

    /**
     * The current spacing decoration, held so the next call to recyclerItemPadding can remove it.
     */
    private SpacesItemDecoration mItemDeco;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null){
                if(action.equals("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE")){
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_KEEP_UPDATE_MAIN");
                    requestBookMarkList();
                    // Keep update: refreshes the strip from the server and applies the broadcast
                    // keepYn to the first grid item with the given contentId, stopping at that
                    // match.
                    String conteId = intent.getStringExtra("contentId");
                    String keepYn = intent.getStringExtra("keepYn");
                    for(int i = 0; i < mUnderList.size(); i++){
                        if(conteId.equals(mUnderList.get(i).getContentId())){
                            mUnderList.get(i).setKeepYn(keepYn);
                            setRefreshList(i);
                            break;
                        }
                    }
                } else if(action.equals("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE")){
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_LOGIN_UPDATE_MAIN");
                    requestBookMarkList();
                    // Login update: refreshes the strip and re-checks the keep flags for the id of
                    // every loaded item.
                    ArrayList<String> contentIds = new ArrayList<>();
                    for(int i = 0; i < mUnderList.size(); i++){
                        contentIds.add(mUnderList.get(i).getContentId());
                    }
                    requestKeepCheckList(contentIds);
                }
            }
        }
    };

}

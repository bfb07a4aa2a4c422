/*
 * Shows a magazine listing screen inside a collapsing app bar. onCreateView binds the views,
 * registers a broadcast receiver and attaches click, scroll and offset listeners. It then calls
 * requestMain, whose response fills the staggered content grid, the bookmark grid and the banner
 * pager. Later pages and filtered reloads go through requestUnderList, and paging stays locked
 * until a response brings a full page while the server count says more remain. Dialog results come
 * back through Handler fields that change mSeriesId, mOrderType and mPageNo. Keep and login
 * broadcasts refresh the bookmark row and the keep flags of loaded rows, and onDestroy unregisters
 * the receiver.
 */
package com.cj.enm.chmadi.mnetcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MagazineFragment extends CMBaseFragment {

    private CoordinatorLayout mCoordinatorLayout;
    private FrameLayout mFlListViewArea;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbar;

    private LinearLayout mLlMainBookMark;
    private GridView mGvBookMarkList;
    private LinearLayout mLlBookmarkMore;

    private RecyclerView mRecyclerView;
    private CMTextView mTvNewContent;
    private TextView mTvNewContentCount;
    private CMTextView mTvSeiresContent;

    private LinearLayout mBannerPageMark;
    private ViewPager mBannerPager;

    private RelativeLayout mRlFilter;
    private RelativeLayout mBtnDropDown;

    /**
     * The single spacing decoration on the grid; recyclerItemPadding removes it and puts a new one
     * in its place on every filter show or hide.
     */
    private SpacesItemDecoration mItemDeco;

    private Button mBtnCancel;
    private Button mBtnOk;

    private ImageView mIvFilter;
    private ImageView mIvMore;
    private ImageView mIvReturn;
    private ImageView mLvDropdown;
    private RelativeLayout mMenuTitle;
    private TextView mTvTitle;
    private ImageView mIvBtnBack;
    private ImageView mIvBtnPlaylist;
    private ImageView mIvLine;
    private ImageView mIvLineShadow;
    private LinearLayout mBtnBack;
    private LinearLayout mBtnPlaylist;

    private CMMagazineListAdapter mUnderAdapter;
    private CMBookMarkAdapter mBookMarkAdapter;
    private CMBannerAdapter mBannerAdapter;

    /**
     * Rows of the content grid. requestMain and a non-appending requestUnderList replace it with
     * the response list and build a new adapter on it, while an appending requestUnderList adds to
     * it. The keep-check callback, the bookmark click listener and the receiver all index into it
     * by adapter position.
     */
    private ArrayList<CMMainContentListItem> mUnderList;
    /**
     * Bookmark cells for the grid. The list is capped at main_book_mark_columns_count and filled
     * out with empty items whose content id is "-1", and the item click listener returns early on
     * those.
     */
    private ArrayList<CMMyMenuListItem>      mBookMarkList;
    /**
     * Series choices for the dropdown dialog, taken from requestMain's series data; the series
     * handler reads the chosen entry by the index the dialog returns.
     */
    private ArrayList<CMMainContentSeriesItem> mSeriesList;
    private ArrayList<CMMainContentBannerItem> bannerList;

    // slide
    private int mSlidingDown = 0x00;
    private int mSlidingUp   = 0x00;

    // listview variable
    private int[]        mFirstVisibleItem;
    /**
     * True while the filter bar mRlFilter is shown. The filter button flips it, and cancel, OK and
     * return all force it back to false along with hiding the bar.
     */
    private boolean      mIsFilterOnOff = false;
    private CMDialog     mSortDialog    = null;
    private CMDialog     mMoreDialog    = null;
    private CMDialog     mSereisDialog  = null;

    /**
     * Paging gate. It starts true and is only cleared by the page-count check at the end of a list
     * response. The scroll listener sets it true again right after requesting a page, so it issues
     * at most one next-page request between unlocks.
     */
    private boolean mLockListView = true;

    /**
     * Kept as a string because it is sent as the page_num parameter as is. The scroll listener
     * parses and increments it, and every reload resets it to "1".
     */
    private String mPageNo  = "1";
    /**
     * "0" means no series filter. The series handler sets it and the return button resets it. Any
     * other value makes requestUnderList show the series title, the total count and the return
     * icon.
     */
    private String mSeriesId = "0";
    private String mSeriesTitle = "";
    private String mNewCount = "";
    /**
     * Overwritten in onCreateView by M2_MAGAZINE_TYPE and later by the sort dialog's selected
     * index. Both request methods pick header labels from it, and requestUnderList also maps it to
     * the orderType parameter.
     */
    private int mOrderType = Constant.CM_MAIN_SORT_TYPE_LATEST;
    // "0" until the main response gives a list count: no page check can unlock paging before it.
    private String mTotalCnt = "0";

    /**
     * When mOrderType holds this value, requestMain hides the more button, pins the filter button
     * to the right edge and uses the magazine labels; the return button picks the magazine filter
     * label by the same test.
     */
    private static final int M2_MAGAZINE_TYPE = 5;

    // banner
    private int mPrevPosition;
    private boolean mIsPageEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.cm_layout_fragment_main, container, false);

        // 화면명 전송
        CMSDK.getInstance().getAdaptor().sendScreenName(mContext, getResources().getString(R.string.cm_screen_main));

        // 브로드 캐스트 설정
        setRegisterBroadcastReceiver();

        // 인텐트의 오더 타입은 사용하지 않고 매거진 타입으로 고정
        getActivity().getIntent().getStringExtra("orderType");
        mOrderType = M2_MAGAZINE_TYPE;

        // layout
        mCoordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinator_layout);
        mFlListViewArea = (FrameLayout)view.findViewById(R.id.rl_list);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        mCollapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        mLlMainBookMark = (LinearLayout) view.findViewById(R.id.ll_main_book_mark);
        mGvBookMarkList = (GridView) view.findViewById(R.id.gv_list);
        mLlBookmarkMore = (LinearLayout) view.findViewById(R.id.ll_bookmark_more);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        mTvNewContent = (CMTextView)view.findViewById(R.id.tv_new_content);
        mTvNewContentCount = (TextView)view.findViewById(R.id.tv_new_content_count);
        mTvSeiresContent = (CMTextView)view.findViewById(R.id.tv_series_content);

        mBannerPager = (ViewPager)view.findViewById(R.id.vp_slide_view);
        mBannerPageMark = (LinearLayout)view.findViewById(R.id.slide_mark);

        mRlFilter = (RelativeLayout)view.findViewById(R.id.rl_filter);
        mBtnDropDown = (RelativeLayout)view.findViewById(R.id.btn_dropdown);

        mBtnBack = (LinearLayout)view.findViewById(R.id.btn_back);
        mBtnPlaylist = (LinearLayout)view.findViewById(R.id.btn_playlist);

        mIvBtnPlaylist = (ImageView)view.findViewById(R.id.iv_btn_playlist);
        mIvBtnBack = (ImageView)view.findViewById(R.id.iv_btn_back);
        mIvLine = (ImageView)view.findViewById(R.id.iv_line);
        mIvLineShadow = (ImageView)view.findViewById(R.id.iv_line_shadow);

        mBtnCancel = (Button)view.findViewById(R.id.btn_cancel);
        mBtnOk = (Button)view.findViewById(R.id.btn_ok);

        mIvFilter = (ImageView)view.findViewById(R.id.iv_filter);     // filter
        mIvMore = (ImageView)view.findViewById(R.id.iv_more);         // more
        mIvReturn = (ImageView)view.findViewById(R.id.iv_return);     // 타이틀바 return view
        mLvDropdown = (ImageView)view.findViewById(R.id.lv_dropdown); // dropdown view
        mTvTitle = (TextView)view.findViewById(R.id.tv_title);        // title 영역
        mMenuTitle = (RelativeLayout)view.findViewById(R.id.menu_title);

        mTvTitle.setText(mContext.getResources().getString(R.string.slidemenu_magazine));
        mGvBookMarkList.setVerticalScrollBarEnabled(false);

        // 쇼 플레이어 화면 타입 액티비티
        if (CMSDK.getInstance().isPlayerScreen()) {
            // On the player screen the grid gets an extra bottom margin, and requestUnderList
            // repeats this on every full reload that has data.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mRecyclerView.getLayoutParams();
            lp.bottomMargin = (int)this.getResources().getDimension(R.dimen.activity_main_list_margin_bottom_is_player);
            mRecyclerView.setLayoutParams(lp);
        }

        // setting
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(this.getResources().getInteger(R.integer.columns_list_count), StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);

        //리스트 아이템 간격 설정하기
        recyclerItemPadding(false);

        AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // appbar layout 변화를 감지하여 고정되었을 때 title 영역을 전체적으로 light 컬러로 변경해준다.
                if (mLlMainBookMark.getVisibility() == View.VISIBLE) {
                    // verticalOffset is 0 when the app bar is fully expanded and grows negative as
                    // it collapses, so the sum is the toolbar height still showing, less the
                    // bookmark row when that row is visible. Example: toolbar 600 px, minimum
                    // height 100 px and bookmark row 200 px give a threshold of 110. The pinned
                    // theme then applies once the offset drops below -290, or below -490 with the
                    // row hidden.
                    if ((mCollapsingToolbar.getHeight() - mLlMainBookMark.getHeight()) + verticalOffset < 1.1 * ViewCompat.getMinimumHeight(mCollapsingToolbar)) {
                        setToolbarTheme(true);
                    } else {
                        setToolbarTheme(false);
                    }
                } else {
                    if (mCollapsingToolbar.getHeight() + verticalOffset < 1.1 * ViewCompat.getMinimumHeight(mCollapsingToolbar)) {
                        setToolbarTheme(true);
                    } else {
                        setToolbarTheme(false);
                    }
                }

            }
        };
        mAppBarLayout.addOnOffsetChangedListener(offsetChangedListener);


        /**
         * 무한 스크롤 관련하여 StaggeredGridLayout 사용하기 때문에
         * RecyclerView.OnScrollListener 를 사용하여 스크롤 감지해준다
         */
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findFirstVisibleItemPositions writes one first-visible position per span into
                // the given array. It throws IllegalArgumentException if the array is shorter than
                // the span count, so the array length follows the column resource. The starting
                // values are overwritten by the call.
                int[] fullSpanPositions;
                if (getResources().getInteger(R.integer.columns_list_count) == 2) {
                    fullSpanPositions = new int[]{0, 1};
                } else if (getResources().getInteger(R.integer.columns_list_count) == 3) {
                    fullSpanPositions = new int[]{0, 1, 2};
                } else {
                    fullSpanPositions = new int[]{0, 1};
                }

                int mVisibleItemCount = recyclerView.getChildCount();
                int mTotalItemCount = recyclerView.getLayoutManager().getItemCount();
                mFirstVisibleItem = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(fullSpanPositions);

                // Asks for the next page once the first visible row of span 0 reaches the last
                // screenful. Example: with 48 items and 10 child views attached, it fires once
                // that position reaches 38. The zero-count check keeps an empty grid from paging.
                if (mFirstVisibleItem[0] >= mTotalItemCount - mVisibleItemCount) {

                    if (mTotalItemCount != 0) {
                        if (!mLockListView) {
                            // mPageNo is bumped before the call so requestUnderList sends the next
                            // page number. The lock is taken right after, so later scroll events
                            // do not request again until the response reruns the page check.
                            mPageNo = String.valueOf(Integer.parseInt(mPageNo) + 1);

                            // show load progress
                            requestUnderList(true);

                            mLockListView = true;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

        // 보고싶은 마그 더 보기 눌렀을 때
        mLlBookmarkMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like every click handler here, this one proceeds only when Utils.isClicking()
                // returns false. It opens the menu layer with type "bookmark", the same extra the
                // more dialog's bookmark option sends.
                if (!Utils.isClicking()) {
                    Intent intent = new Intent(mContext, CMMyMenuLayerActivity.class);
                    intent.putExtra("type", "bookmark");
                    startActivity(intent);
                }
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    ((Activity)mContext).finish();
                }
            }
        });

        mBtnPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    CMSDK.getInstance().getAdaptor().gotoPlaylist(mContext);
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    // Hiding the bar restores the smaller top padding and scrolls the grid forward
                    // by that same dimension. The filter button's show path scrolls back by its
                    // negative, so one show and one hide cancel each other out.
                    mRecyclerView.setPadding(0, 
                            (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                    mRecyclerView.scrollBy(0,
                            (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));
                    mRlFilter.setVisibility(View.GONE);
                    mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                    mIsFilterOnOff = false;

                    // recyclerView item padding
                    recyclerItemPadding(false);
                }
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    // 필터 선택 후 언더리스트를 다시 조회한다.
                    mPageNo = "1";
                    requestUnderList(false);

                    mRecyclerView.setPadding(0, 
                            (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                    mRecyclerView.scrollBy(0,
                            (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));
                    mRlFilter.setVisibility(View.GONE);
                    mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                    mIsFilterOnOff = false;

                    // recyclerView item padding
                    recyclerItemPadding(false);
                }
            }
        });

        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isClicking()) {
                    // Clears the series filter and reloads page 1, then undoes what the series
                    // display set up. It hides the return icon, the count and the filter bar, and
                    // restores the left margin of mTvNewContent that requestUnderList had set to
                    // 0.
                    mPageNo = "1";
                    mSeriesId = "0";

                    if (mOrderType == M2_MAGAZINE_TYPE) {
                        mTvSeiresContent.setText(getResources().getString(R.string.magazine_filter_name));
                    } else {
                        mTvSeiresContent.setText(getResources().getString(R.string.cm_string_main_series));
                    }

                    requestUnderList(false);

                    mIvReturn.setVisibility(View.GONE);
                    mTvNewContentCount.setVisibility(View.GONE);

                    mRecyclerView.setPadding(0,
                            (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                    mRecyclerView.scrollBy(0,
                            (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));
                    mRlFilter.setVisibility(View.GONE);
                    mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                    mIsFilterOnOff = false;

                    // recyclerView item padding
                    recyclerItemPadding(false);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTvNewContent.getLayoutParams();
                    lp.leftMargin = (int)MagazineFragment.this.getResources().getDimension(R.dimen.activity_main_filter_off_text_left_margin);
                    lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mTvNewContent.setLayoutParams(lp);
                }
            }
        });

        // 필터 버튼 클릭
        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    // 필터가 꺼져 있으면 보여주고, 켜져 있으면 감춘다
                    if (!mIsFilterOnOff) {
                        // Showing the bar uses the larger view-filter padding but scrolls back by
                        // the no-filter dimension, the same amount the hide paths scroll forward.
                        mRecyclerView.setPadding(0,
                                (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_view_filter), 0, 0);
                        mRecyclerView.scrollBy(0,
                                -(int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));
                        mRlFilter.setVisibility(View.VISIBLE);
                        mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_on);
                        mIsFilterOnOff = true;

                        // recyclerView item padding
                        recyclerItemPadding(true);

                    } else {
                        mRecyclerView.setPadding(0, 
                                (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter), 0, 0);
                        mRecyclerView.scrollBy(0,
                                (int)MagazineFragment.this.getResources().getDimension(R.dimen.fragment_main_list_margin_top_not_view_filter));
                        mRlFilter.setVisibility(View.GONE);
                        mIvFilter.setBackgroundResource(R.drawable.chm_main_btn_filter_off);
                        mIsFilterOnOff = false;

                        // recyclerView item padding
                        recyclerItemPadding(false);
                    }

                }
            }
        });

        // more 버튼 클릭
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    // The returned dialog is kept so mHandlerMoreDialog can dismiss it after
                    // either result.
                    mMoreDialog = CMDialog.showMoreDialog(mContext, mHandlerMoreDialog);
                }
            }
        });

        // dropdown 버튼 클릭시
        mBtnDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    // Passes mSeriesList as requestMain set it; the dialog reports the chosen
                    // index to mHandlerSeriesDialog.
                    mSereisDialog = CMDialog.showSeriesDialog(mContext, mSeriesList, mHandlerSeriesDialog);
                }
            }
        });

        // 보고싶은 마그 아이템 선택
        mGvBookMarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
                // 빈 칸 아이템은 무시
                if ("-1".equals(mBookMarkList.get(position).getContentId())) {
                    return;
                }

                // When isMnetApp() is true, the content id goes to the adaptor's gotoMnetPTView;
                // otherwise CMPTActivity is started. FLAG_ACTIVITY_CLEAR_TOP clears any activities
                // above an existing CMPTActivity in the task.
                if (CMSDK.getInstance().isMnetApp()) {
                    // M.Net 앱은 연동된 화면으로 이동함
                    CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mBookMarkList.get(position).getContentId());
                } else {
                    Intent intent = new Intent(mContext, CMPTActivity.class);
                    intent.putExtra("contentId", mBookMarkList.get(position).getContentId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        // 메인 컨텐츠 호출
        requestMain();

        return view;
    }

    /**
     * 트루 일경우 고정된 상태일때 / false 일 경우 그렇지 않은 상태일때
     * @param isToolBarPinned
     */
    private void setToolbarTheme(boolean isToolBarPinned) {
        // Runs on every app bar offset change, so the same colors and drawables are applied again
        // and again while scrolling. The pinned theme uses dark icons, a solid background and the
        // divider lines; the unpinned theme hides the lines over a transparent background.
        if (isToolBarPinned) {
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
        // Pairs with setRegisterBroadcastReceiver in onCreateView; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * requestBookMarkList Method 보고 싶은 magazine list 조회
     * 메인에서는 컬럼 수만큼만 보여주기 때문에 page_size를 컬럼 수로 조회함
     */
    public void requestBookMarkList() {

        // Fetches page 1 with page_size equal to the bookmark column count. The callback rebuilds
        // mBookMarkList, and because mBookMarkAdapter is nulled first, a fresh adapter is set
        // whenever the response has items. An empty response leaves the list cleared and the old
        // adapter on the grid, and the visibility check then hides the row.
        String mUrl =  Constant.CM_BOOK_MARK_LIST;

        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("page_num", "1");
        mParam.put("page_size", String.valueOf(this.getResources().getInteger(R.integer.main_book_mark_columns_count)));

        CMBaseRequest<CMMyMenuListRs> mRequest = new CMBaseRequest<CMMyMenuListRs>() {

            @Override
            public void onResult(CMMyMenuListRs result) {

                mBookMarkList.clear();
                mBookMarkAdapter = null;

                if  (result.getData().size() > 0) {

                    int bookMarkSize = MagazineFragment.this.getResources().getInteger(R.integer.main_book_mark_columns_count);
                    // Copies at most bookMarkSize items. Example: with 4 columns and 6 kept items,
                    // the loop stops after the fourth.
                    for (int i = 0; i < result.getData().size(); i++) {
                        mBookMarkList.add(result.getData().get(i));
                        // XXX overflow 방지
                        if (mBookMarkList.size() >= bookMarkSize) break;
                    }

                    // 남는 칸은 빈 아이템으로 채운다
                    CMMyMenuListItem item = new CMMyMenuListItem();
                    item.setContentId("-1");
                    item.setTitle("");
                    item.setThumbnailUrl("");
                    if (bookMarkSize == 3) {
                        if (mBookMarkList.size() == 1) {
                            mBookMarkList.add(item);
                            mBookMarkList.add(item);
                        } else if (mBookMarkList.size() == 2) {
                            mBookMarkList.add(item);
                        }
                    } else if (bookMarkSize == 4) {
                        if (mBookMarkList.size() == 1) {
                            mBookMarkList.add(item);
                            mBookMarkList.add(item);
                            mBookMarkList.add(item);
                        } else if (mBookMarkList.size() == 2) {
                            mBookMarkList.add(item);
                            mBookMarkList.add(item);
                        } else if (mBookMarkList.size() == 3) {
                            mBookMarkList.add(item);
                        }
                    }

                    if  (mBookMarkAdapter == null) {
                        mBookMarkAdapter = new CMBookMarkAdapter(mContext, mBookMarkList);
                        mGvBookMarkList.setAdapter(mBookMarkAdapter);
                    } else {
                        mBookMarkAdapter.notifyDataSetChanged();
                    }
                }

                // mIvLine is visible only while setToolbarTheme shows the pinned theme, so the
                // animated path runs when the bar is already collapsed.
                if (mIvLine.getVisibility() == View.VISIBLE) {
                    isBookMarkVisiblityCheck(true);
                } else {
                    isBookMarkVisiblityCheck(false);
                }
            }

            @Override
            public void onError(ResponseError error) {
            	showGoToNoNetworkDialog(false,error);
            }
        };

        // SessionKey 및 referer 헤더 추가
        mRequest.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        mRequest.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        // Http GET request
        mRequest.doGet(mUrl, mParam);
    }


    // 앱바 레이아웃 확장 애니메이션 스크롤 될 수 있도록
    public void isBookMarkVisiblityCheck(final boolean isAnim) {
        // Shows the bookmark row when the list has items and hides it otherwise. With isAnim, a
        // Handler on the calling thread's looper waits 10 ms and then feeds the app bar behavior a
        // nested pre-scroll equal to the row's height, which moves the app bar up by that amount.
        // Because of the delay, the row height is read after the visibility change rather than in
        // the same call.
        if (mBookMarkList.size() > 0) {
            mLlMainBookMark.setVisibility(View.VISIBLE);
            if (isAnim) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 리스트 위치 변경
                        CoordinatorLayout.LayoutParams coordinatorParam = (CoordinatorLayout.LayoutParams)mAppBarLayout.getLayoutParams();
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)coordinatorParam.getBehavior();
                        if (behavior != null) {
                            behavior.onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, mFlListViewArea, 0, mLlMainBookMark.getHeight(), new int[2]);
                        }
                    }
                }, 10);
            }
        } else {
            mLlMainBookMark.setVisibility(View.GONE);
        }
    }

    /**
     * requestMain Method 메인 컨텐츠 조회
     */
    public void requestMain() {
        // Starts the first load. The list, banner and bookmark fields are replaced with empty
        // lists before the request, so later code still finds lists even when the response lacks
        // that part.
        showProgressDialog();

        String mUrl = Constant.CM_MAIN_CONTENT_LIST;
        Map<String, String>mParam = new HashMap<String, String>();
        // 플랫폼 타입 - 매거진 일 경우
        mParam.put("platform", "MNMGZN");

        mUnderList = new ArrayList<CMMainContentListItem>();
        bannerList = new ArrayList<CMMainContentBannerItem>();
        mBookMarkList = new ArrayList<CMMyMenuListItem>();


        CMBaseRequest<CMMainContentRs> mRequest = new CMBaseRequest<CMMainContentRs>() {
            @Override
            public void onResult(CMMainContentRs result) {
                hideProgressDialog();
                
                mIvMore.setVisibility(View.VISIBLE);
                mIvFilter.setVisibility(View.VISIBLE);

                // mTotalCnt changes only when listCnt is non-empty. If the count is missing, the
                // paging check below compares against "0" and stays locked.
                if (!Utils.isStringEmpty(result.getInfo().getListCnt())) {
                    mTotalCnt = result.getInfo().getListCnt();
                }

                // 시리즈 데이터 받아오기
                if (result.getData().getSeriesData() != null) {
                    mSeriesList = result.getData().getSeriesData();
                }

                // 보고싶은 마그 데이터 받아오기
                if (result.getData().getKeepData() != null) {
                    if (result.getData().getKeepData().size() > 0) {
                        int bookMarkSize = MagazineFragment.this.getResources().getInteger(R.integer.main_book_mark_columns_count);

                        for (int i = 0; i < result.getData().getKeepData().size(); i++) {
                            mBookMarkList.add(result.getData().getKeepData().get(i));
                            // XXX overflow 방지
                            if (mBookMarkList.size() >= bookMarkSize) break;
                        }

                        // 남는 칸은 빈 아이템으로 채운다
                        CMMyMenuListItem item = new CMMyMenuListItem();
                        item.setContentId("-1");
                        item.setTitle("");
                        item.setThumbnailUrl("");
                        if (bookMarkSize == 3) {
                            if (mBookMarkList.size() == 1) {
                                mBookMarkList.add(item);
                                mBookMarkList.add(item);
                            } else if (mBookMarkList.size() == 2) {
                                mBookMarkList.add(item);
                            }
                        } else if (bookMarkSize == 4) {
                            if (mBookMarkList.size() == 1) {
                                mBookMarkList.add(item);
                                mBookMarkList.add(item);
                                mBookMarkList.add(item);
                            } else if (mBookMarkList.size() == 2) {
                                mBookMarkList.add(item);
                                mBookMarkList.add(item);
                            } else if (mBookMarkList.size() == 3) {
                                mBookMarkList.add(item);
                            }
                        }
                    }
                }

                // 메인 언더 리스트 리사이클러 뷰 설정
                if (result.getData().getListData() != null) {
                    // The grid adapter is built on the response list, and the appending path of
                    // requestUnderList adds to this same mUnderList.
                    mUnderList = result.getData().getListData();
                    mUnderAdapter = new CMMagazineListAdapter(mContext, mUnderList, mOnCMBookMarkClickListener);
                    mRecyclerView.setAdapter(mUnderAdapter);
                }

                // 보고싶은 마그 어댑터 set
                if (mBookMarkList.size() > 0) {
                    mBookMarkAdapter = new CMBookMarkAdapter(mContext, mBookMarkList);
                    mGvBookMarkList.setAdapter(mBookMarkAdapter);
                }

                // 메인 뷰페이저 배너
                if (result.getData().getBannerData() != null) {
                    bannerList = result.getData().getBannerData();
                    mBannerAdapter = new CMBannerAdapter(mContext, bannerList);
                    mBannerPager.setAdapter(mBannerAdapter);
                }

                // 새 컨텐츠 수
                if (!Utils.isStringEmpty(result.getInfo().getNewCount())) {
                    mNewCount = result.getInfo().getNewCount();
                }

                // 보고싶은 마그 유무 체크하기
                isBookMarkVisiblityCheck(false);

                // 타이틀 셋팅
                mTvSeiresContent.setText(MagazineFragment.this.getResources().getString(R.string.cm_string_main_series));

                // Chooses the header label by mOrderType. The magazine branch also hides the more
                // button and aligns the filter button to the parent's right edge with the default
                // margin.
                if (mOrderType == Constant.CM_MAIN_SORT_TYPE_LATEST) {
                    // 최신
                    mTvNewContent.setText(mNewCount);
                } else if (mOrderType == Constant.CM_MAIN_SORT_TYPE_DAY) {
                    // 당일 좋아요
                    mTvNewContent.setText(MagazineFragment.this.getResources().getString(R.string.cm_string_main_day_like_text));
                } else if (mOrderType == Constant.CM_MAIN_SORT_TYPE_WEEK) {
                    // 주간 좋아요
                    mTvNewContent.setText(MagazineFragment.this.getResources().getString(R.string.cm_string_main_week_like_text));
                } else if (mOrderType == M2_MAGAZINE_TYPE) {
                    // 새로운 매거진 (M2 전용)
                    mTvNewContent.setText(MagazineFragment.this.getResources().getString(R.string.magazine_new_magazine));
                    mTvNewContent.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                    // 더보기 버튼 감춤
                    mIvMore.setVisibility(View.GONE);
                    // 필터 포지션 변경
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mIvFilter.getLayoutParams();
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.rightMargin = (int)getResources().getDimension(R.dimen.common_default_margin);
                    mIvFilter.setLayoutParams(lp);
                    // 타이틀 셋팅
                    mTvSeiresContent.setText(getResources().getString(R.string.magazine_filter_name));
                }

                // Unlocks paging only if a full page arrived and the server reports more items.
                // Example: page 1 returns 24 rows with listCnt 100; 24 < 100 and 24 equals the
                // list size, so paging unlocks. With listCnt 24, or with only 20 rows, it stays
                // locked. A non-numeric count makes parseInt throw NumberFormatException.
                int totalCount = Integer.parseInt(mPageNo) * Integer.parseInt("24");

                if (totalCount < Integer.parseInt(mTotalCnt)) {
                    if (totalCount == mUnderList.size()) mLockListView = false;
                }

                // 배너 셋팅 메소드
                settingViewPager();
            }

            @Override
            public void onError(ResponseError error) {
                hideProgressDialog();
                // Only this call passes true to showGoToNoNetworkDialog; the other requests pass
                // false.
                showGoToNoNetworkDialog(true,error);
            }
        };

        // param orderType 추가 (필수 파라미터)
        mParam.put("orderType", "R");

        // SessionKey 및 referer 헤더 추가
        mRequest.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        mRequest.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        // Http GET request
        mRequest.doGet(mUrl, mParam);
    }

    /**
     * requestUnderList Method 언더 리스트 업데이트
     */
    public void requestUnderList(final boolean isLoading) {
        // Loads one 24-row page for mSeriesId and mPageNo. isLoading true appends the rows to the
        // grid; false replaces the list and adapter, as after a filter, series or sort change.
        // Both paths end with the same page check that requestMain uses.
        showProgressDialog();

        String mUrl = Constant.CM_MAIN_CONTENT_MORE_LIST;
        Map<String,String>mParam = new HashMap<String, String>();
        mParam.put("seriesId", mSeriesId);
        mParam.put("page_num", mPageNo);
        mParam.put("page_size", "24");
        // 플랫폼 타입 - 매거진 일 경우
        mParam.put("platform", "MNMGZN");

        String orderType = "";
        // Maps the three Constant sort types to R, D and W; any other mOrderType value falls to
        // the default and is sent as R.
        switch (mOrderType) {
            case Constant.CM_MAIN_SORT_TYPE_LATEST:
                orderType = "R";
                break;
            case Constant.CM_MAIN_SORT_TYPE_DAY:
                orderType = "D";
                break;
            case Constant.CM_MAIN_SORT_TYPE_WEEK:
                orderType = "W";
                break;
            default:
                orderType = "R";
                break;
        }

        mParam.put("orderType", orderType);

        CMBaseRequest<CMMainContentRs> mRequest = new CMBaseRequest<CMMainContentRs>() {
            @Override
            public void onResult(CMMainContentRs result) {
                hideProgressDialog();

                // 무한 스크롤 여부
                if (isLoading) {
                    // Each row is added and reported at its new last index. Example: with 24 rows
                    // loaded and 24 more arriving, inserts are reported for positions 24 through
                    // 47, one call per row.
                    if (result.getData().getListData() != null) {
                        for (int i = 0; i < result.getData().getListData().size(); i++) {
                            mUnderList.add(result.getData().getListData().get(i));
                            mUnderAdapter.notifyItemInserted(mUnderList.size() - 1);
                        }
                    }
                } else {

                    // 첫 화면 로딩시 또는 오더타입 변경시
                    mUnderList = new ArrayList<CMMainContentListItem>();

                    if (result.getData().getListData() !=null) {
                        mUnderList = result.getData().getListData();

                        // 쇼 플레이어 화면 타입 액티비티
                        if (CMSDK.getInstance().isPlayerScreen()) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mRecyclerView.getLayoutParams();
                            lp.bottomMargin = (int)MagazineFragment.this.getResources().getDimension(R.dimen.activity_main_list_margin_bottom_is_player);
                            mRecyclerView.setLayoutParams(lp);
                        }

                        // recyclerView 셋팅
                        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(MagazineFragment.this.getResources().getInteger(R.integer.columns_list_count), StaggeredGridLayoutManager.VERTICAL);
                        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
                    }
                    mUnderAdapter = new CMMagazineListAdapter(mContext, mUnderList, mOnCMBookMarkClickListener);
                    mRecyclerView.setAdapter(mUnderAdapter);

                    if (mOrderType == Constant.CM_MAIN_SORT_TYPE_LATEST) {
                        mTvNewContent.setText(mNewCount);
                    } else if (mOrderType == Constant.CM_MAIN_SORT_TYPE_DAY) {
                        mTvNewContent.setText(MagazineFragment.this.getResources().getString(R.string.cm_string_main_day_like_text));
                    } else if (mOrderType == Constant.CM_MAIN_SORT_TYPE_WEEK) {
                        mTvNewContent.setText(MagazineFragment.this.getResources().getString(R.string.cm_string_main_week_like_text));
                    } else if (mOrderType == M2_MAGAZINE_TYPE) {
                        mTvNewContent.setText(MagazineFragment.this.getResources().getString(R.string.magazine_new_magazine));
                        mTvNewContent.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                    }

                    // 시리즈가 선택된 경우
                    if (!"0".equals(mSeriesId)) {
                        mTvNewContent.setText(mSeriesTitle);

                        if (!Utils.isStringEmpty(result.getInfo().getTotalCnt())) {
                            mTvNewContentCount.setText(result.getInfo().getTotalCnt());
                            mTvNewContentCount.setVisibility(View.VISIBLE);
                        }

                        mIvReturn.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mTvNewContent.getLayoutParams();
                        lp.leftMargin = 0;
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        mTvNewContent.setLayoutParams(lp);
                    }

                }

                // mTotalCnt still comes from requestMain, not from this response's totalCnt, and
                // after an append the list size includes earlier pages. Example: page 2 with 48
                // rows loaded and mTotalCnt 100 gives 48 < 100 with matching sizes, so paging
                // unlocks for page 3.
                int msgCount = Integer.parseInt(mPageNo) * Integer.parseInt("24");
                if (msgCount < Integer.parseInt(mTotalCnt)) {
                    if (msgCount == mUnderList.size())
                        mLockListView = false;
                }
            }

            @Override
            public void onError(ResponseError error) {
                hideProgressDialog();
                showGoToNoNetworkDialog(false, error);
            }
        };

        // SessionKey 추가
        mRequest.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        // referer 헤더 추가
        mRequest.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        // Http GET request
        mRequest.doGet(mUrl, mParam);
    }

    // 보고싶은 상태 체크
    public void requestKeepCheckList(ArrayList<String> mKeepCheckList) {

        // Posts the loaded content ids as one comma-joined string under contentIds, then sets
        // keepYn on loaded rows to match the ids in the response. Example: ids a, b and c become
        // "a,b,c", and an empty list sends an empty string. A JSONException is only logged, and
        // the request is still sent.
        String mUrl = Constant.CM_KEEP_CHECK;

        JSONObject json = new JSONObject();

        try {
            String mConcatResult = "";

            for (int i = 0; i < mKeepCheckList.size(); i++) {
                if (i == 0) {
                    mConcatResult = mKeepCheckList.get(i);
                } else {
                    mConcatResult += "," + mKeepCheckList.get(i);
                }
            }

            json.put("contentIds", mConcatResult);

        } catch (JSONException e) {
        	CMLog.e("CMMainFragment requestKeepCheckList", e);
        }

        CMBaseRequest<CMKeepCheckRs> mRequest = new CMBaseRequest<CMKeepCheckRs>() {
            @Override
            public void onResult(CMKeepCheckRs result) {
                // Rows are matched by content id across response and grid, and each changed row
                // goes through setRefreshList, which redraws only rows near the visible area.
                if (result != null) {
                    ArrayList<CMKeepCheckItem> list = result.getData();
                    // Rows are reset to "N" first, so a row kept only by an earlier user does not
                    // stay marked.
                    for (int j = 0; j < mUnderList.size(); j++) {
                        if ("Y".equals(mUnderList.get(j).getKeepYn())) {
                            mUnderList.get(j).setKeepYn("N");
                            setRefreshList(j);
                        }
                    }
                    //여기서 keepCheckList 를 루프 돌리면서 해당 데이터를 update 한다.
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Every row whose id matches is marked "Y".
                            for (int j = 0; j < mUnderList.size(); j++) {
                                if (list.get(i).getContentId().equals(mUnderList.get(j).getContentId())) {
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

        // SessionKey 추가
        mRequest.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        // referer 헤더 추가
        mRequest.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        // Http Post
        mRequest.doJsonPost(mUrl, json);
    }

    /**
     * 배너 페이지 표시 점 추가
     */
    private void addPageMark() {
        // Adds one dot in the off state to mBannerPageMark; settingViewPager calls it once per
        // banner page.
        ImageView mark = new ImageView(mContext.getApplicationContext());
        mark.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mark.setBackgroundResource(R.drawable.chm_main_img_navi_off);
        mBannerPageMark.addView(mark);
    }

    /**
     * 배너 뷰페이저 및 페이지 표시 설정
     */
    private void settingViewPager() {
        // Without banner data there is no adapter, so the pager gets neither a listener nor dots.
        if (mBannerAdapter == null) {
            return;
        }
        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot indexes match page indexes because settingViewPager adds exactly one dot per
                // page.
                mBannerPageMark.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.chm_main_img_navi_off);
                mBannerPageMark.getChildAt(position).setBackgroundResource(R.drawable.chm_main_img_navi_on);
                mPrevPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == mBannerAdapter.getCount() - 1 && !mIsPageEnd) {
                    mIsPageEnd = true;
                } else {
                    mIsPageEnd = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Rebuilds one dot per banner page and turns the first one on. mPrevPosition is reset to 0
        // so the next onPageSelected switches that first dot off. Example: 3 banners give 3 dots,
        // with dot 0 on.
        mPrevPosition = 0;
        mBannerPageMark.removeAllViews();
        for (int i = 0; i < mBannerAdapter.getCount(); i++) {
            addPageMark();
            if (i == 0) {
                mBannerPageMark.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.chm_main_img_navi_on);
            }
        }
    }


    /**
     * 시리즈 아이템 클릭시 핸들러
     */
    private final Handler mHandlerSeriesDialog = new Handler() {
        // msg.obj carries the chosen index into mSeriesList. Choosing a series only stores its id
        // and title, resets mPageNo and updates the dropdown label; the list reloads when the
        // filter OK button is pressed. Either result dismisses the dialog.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_OK:
                    int position = (Integer)msg.obj;

                    mSeriesId = mSeriesList.get(position).getSeriesId();
                    mSeriesTitle = mSeriesList.get(position).getNameKor();

                    // 새 데이터를 가져오기 위한 설정
                    mPageNo = "1";
                    mTvSeiresContent.setText(mSeriesList.get(position).getNameKor());

                    if (mSereisDialog != null) {
                        mSereisDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_CANCEL:
                    if (mSereisDialog != null) {
                        mSereisDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 필터 핸들러
     */
    private final Handler mHandlerSortDialog = new Handler() {
        // The selected index becomes mOrderType as is, so the sort array's order must line up with
        // the Constant sort type values compared elsewhere. Unlike the series choice, this reloads
        // page 1 at once.
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case CMDialog.RESULT_OK:
                    int position = (Integer)msg.obj;

                    // when user has selected new order then update list
                    // first page and set orderType
                    mOrderType = position;
                    mPageNo = "1";
                    requestUnderList(false);
                    if (mSortDialog != null) {
                        mSortDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_CANCEL:
                    if (mSortDialog != null) {
                        mSortDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * more 핸들러
     */
    private final Handler mHandlerMoreDialog = new Handler() {
        // An OK result carries the chosen menu option in msg.obj. Sort opens a radio dialog
        // preselected at mOrderType. Bookmark and like open the menu layer with the matching type
        // when the user is logged in, and a login dialog otherwise. The more dialog is dismissed
        // after OK or cancel.
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case CMDialog.RESULT_OK:
                    int position = (Integer)msg.obj;
                    switch(position) {
                        case Constant.CM_MAIN_MORE_TYPE_SORT :
                            mSortDialog = CMDialog.showRadioListDialog(mContext,
                                    mOrderType,
                                    getResources().getStringArray(R.array.sort_by_popular),
                                    mHandlerSortDialog);
                            break;
                        case Constant.CM_MAIN_MORE_TYPE_BOOK_MARK :
                        case Constant.CM_MAIN_MORE_TYPE_LIKE: {
                            if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                                // 로그인 되어있으면 마이메뉴로 연결
                                Intent intent = new Intent(mContext, CMMyMenuLayerActivity.class);
                                if (position == Constant.CM_MAIN_MORE_TYPE_BOOK_MARK) {
                                    intent.putExtra("type", "bookmark");
                                    startActivity(intent);
                                } else if (position == Constant.CM_MAIN_MORE_TYPE_LIKE) {
                                    intent.putExtra("type", "like");
                                    startActivity(intent);
                                }

                            } else {
                                // 로그인 안되어있으면 팝업 출력
                                showGoToLoginDialog();
                            }

                            break;
                        }
                    }

                    if  (mMoreDialog != null) {
                        mMoreDialog.dismiss();
                    }
                    break;
                case CMDialog.RESULT_CANCEL:
                    if  (mMoreDialog != null) {
                        mMoreDialog.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * OnCMBookMarkClickListener
     */
    private CMListAdapter.OnCMBookMarkClickListener mOnCMBookMarkClickListener = new CMListAdapter.OnCMBookMarkClickListener() {
        // Toggles by the row's current flag: "Y" sends a delete, anything else sends an insert.
        // The row's keepYn is not changed here, and mOnContentIdCallBackListener ignores the
        // outcome; the receiver updates the row when a keep-update broadcast carries its id.
        @Override
        public void OnClick(int position) {
            if ("Y".equals(mUnderList.get(position).getKeepYn())) {
                requestBookMarkDelete(mUnderList.get(position).getContentId(), mOnContentIdCallBackListener);
            } else {
                requestBookMarkInsert(mUnderList.get(position).getContentId(), mOnContentIdCallBackListener);
            }
        }
    };

    private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {
        @Override
        public void onResult(String result) {
        }

        @Override
        public void onError(String error) {
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Handles the keep and login actions. A keep update reloads the bookmark row and
            // copies keepYn from the intent to the loaded row with that content id. A login update
            // reloads the bookmark row and checks again whether each loaded row is kept.
            String action = intent.getAction();

            if (action != null) {
                if (action.equals("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE")) {
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_KEEP_UPDATE_MAIN");

                    // 보고싶은 리스트 호출하여 보여지게
                    requestBookMarkList();

                    String contentId = intent.getStringExtra("contentId");
                    String keepYn = intent.getStringExtra("keepYn");

                    // The loop condition guards against a missing contentId extra and a null list.
                    // The break stops at the first match, whereas the keep-check response marks
                    // every matching row.
                    for (int i = 0; contentId != null && mUnderList != null && i < mUnderList.size(); i++) {
                        if (contentId.equals(mUnderList.get(i).getContentId())) {
                            mUnderList.get(i).setKeepYn(keepYn);

                            // 해당 포지션 변경 업데이트
                            setRefreshList(i);
                            break;
                        }
                    }

                } else if (action.equals("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE")) {
                    CMLog.d("CH_MADI_LIB_DEBUG","CM_ACTION_LOGIN_UPDATE_MAIN");

                    // 보고싶은 리스트 호출하여 보여지게
                    requestBookMarkList();

                    ArrayList<String> mKeepList = new ArrayList<String>();

                    // Collects every loaded content id, in list order, for requestKeepCheckList.
                    for (int i=0; i<mUnderList.size(); i++) {
                        mKeepList.add(mUnderList.get(i).getContentId());
                    }

                    requestKeepCheckList(mKeepList);
                }
            }
        }
    };


    /**
     * 더보기 버튼 화살표 만들기
     */
    private View makeOldManazineBtn() {
        // make layout
        LinearLayout ll = new LinearLayout(mContext);
        // Builds a horizontal row holding a text label and an arrow image; a click opens the web
        // view at MnetApiSet.URL_WEBVIEW_MAGAZINE_MORE through NavigationUtils.
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin is in raw pixels rather than a dimension resource, so the gap does not
        // scale with screen density.
        params.rightMargin = 2;

        TextView moreText = new TextView(mContext);
        moreText.setText(getResources().getString(R.string.magazine_old_magazine));
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fragment_main_btn_goto_bookmark_text_size));
        moreText.setTextColor(ContextCompat.getColor(mContext, R.color.cm_color_main_book_mark_more_text));
        moreText.setLayoutParams(params);
        ll.addView(moreText);

        ImageView moreImage = new ImageView(mContext);
        moreImage.setImageResource(R.drawable.main_more);
        ll.addView(moreImage);

        // view set
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go to old magazine
                NavigationUtils.goto_WebView(mContext, MnetApiSet.URL_WEBVIEW_MAGAZINE_MORE);
            }
        });
        return ll;
    }

    /**
     * broadcast receiver setting
     */
    public void setRegisterBroadcastReceiver() {
        // mBroadcastReceiver compares the incoming action against these same string literals.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE");
        filter.addAction("com.cj.enm.chmadi.lib.ACTION_LIKE_UPDATE");
        filter.addAction("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE");
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }

    public void setRefreshList(int position) {
        // Redraws a row only if it lies near the first visible position of span 0. Example: with 2
        // columns and first visible 10, positions 7 to 17 are redrawn; with 3 columns the window
        // reaches 14 ahead, so 7 to 24. Other column counts use the 2-column window.
        if (getResources().getInteger(R.integer.columns_list_count) == 2) {
            // 2열
            if (mFirstVisibleItem[0] - position >= -7 && mFirstVisibleItem[0] - position <= 3) {
                mUnderAdapter.notifyItemChanged(position);
            }
        } else if (getResources().getInteger(R.integer.columns_list_count) == 3) {
            // 3열
            if (mFirstVisibleItem[0] - position >= -14 && mFirstVisibleItem[0] - position <= 3) {
                mUnderAdapter.notifyItemChanged(position);
            }
        } else {
            // 그 외
            if (mFirstVisibleItem[0] - position >= -7 && mFirstVisibleItem[0] - position <= 3) {
                mUnderAdapter.notifyItemChanged(position);
            }
        }
    }

    private void recyclerItemPadding(boolean isPadding) {
        // Removes the current decoration before adding the new one, so spacing from earlier calls
        // does not stack up on the grid.
        mRecyclerView.removeItemDecoration(mItemDeco);
        final int spacingInPixels = MagazineFragment.this.getResources().getDimensionPixelSize(R.dimen.fragment_main_list_spacing);
        mItemDeco = new SpacesItemDecoration(spacingInPixels, isPadding);
        mRecyclerView.addItemDecoration(mItemDeco);
    }
}

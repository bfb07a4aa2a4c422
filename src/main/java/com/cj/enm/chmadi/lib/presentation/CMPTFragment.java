/*
 * Shows one piece of content as swipeable pages: it reads a content id from the host activity's
 * intent, fetches the content's info and element list, sorts the elements by display order and
 * hands them to a CMPTAdapter on the pager. Adult content is built only after login and
 * adult-authentication checks pass; otherwise dialogs are shown, and the check runs again when
 * results come back through onActivityResult or a login broadcast. A broadcast receiver,
 * registered when the view is created and unregistered in onDestroy, keeps keep, like, login and
 * player state in step with the toolbox, the ending page and the recommend page. Page-change
 * callbacks show the cover only on page 0 and reset zoom or pause video on the page just left,
 * while the pages call the panel and player callbacks to toggle paging and the close button. The
 * first element's cover image is loaded with Picasso, shown as is on the cover view and as a
 * blurred copy on the thumbnail view.
 */
package com.cj.enm.chmadi.lib.presentation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseFragment;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.contents.CMEndingTypeView;
import com.cj.enm.chmadi.lib.contents.CMImageTypeView;
import com.cj.enm.chmadi.lib.contents.CMRecommendContentTypeView;
import com.cj.enm.chmadi.lib.contents.CMVideoTypeView;
import com.cj.enm.chmadi.lib.data.rs.CMKeepCheckRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTContentRs;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMKeepCheckItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentData;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentRecommendListItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.toolbox.CMToolBox;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMViewPager;
import com.commit451.nativestackblur.NativeStackBlur;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to CMPTAdapter, so the pages can read mContentInfo through getContentInfo and
 * report panel and player events back here.
 */
public class CMPTFragment extends CMBaseFragment implements CMBaseView.OnContentInfoListener, CMBaseView.OnPannelListener, CMBaseView.OnPlayerListener {

    /**
     * Stays null until a response carries info, and it is replaced only by a non-null info; the
     * broadcast handlers return early while it is null.
     */
    private CMPTContentInfo mContentInfo;
    /**
     * The same list instance is handed to the adapter, and the code treats its last element as the
     * recommend page and the second-to-last as the ending page (indexes size()-1 and size()-2).
     */
    private ArrayList<CMPTContentItem> mItems = new ArrayList<>();
    /**
     * Null until the first full build with a non-empty list; makeData uses null to force a full
     * build even when status is false.
     */
    private CMPTAdapter mViewPagerAdapter;

    private ImageView mIvThumbnail;
    private CMNetworkImageView mIvCoverThumbnail;
    /**
     * Blurred cover created in mTarget and recycled in onDestroy; null when no cover image has
     * loaded.
     */
    private Bitmap mBlurbitmap = null;

    private String mContentId;
    private CMToolBox mToolBox;
    private CMViewPager mViewPager;
    private CMPTContentData mContentData;
    private ImageView mIvClose;    // 닫기 (X) 버튼

    /**
     * Both position fields are set to the selected page in onPageSelected; the scroll callback
     * compares the reported position with mCurrentSelectedPostion to tell the swipe direction.
     */
    private int mScreenPostion;
    private int mCurrentSelectedPostion;

    /**
     * The hosting activity, cast in onAttach; onShow and onHide forward to it.
     */
    private CMBaseView.OnPlayerListener mOnPlayerListener;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CMBaseView.OnPlayerListener, or this cast throws
        // ClassCastException.
        mOnPlayerListener = (CMBaseView.OnPlayerListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_layout_fragment_pt_main, container, false);
        // Registered with each view creation and unregistered in onDestroy, so broadcasts arrive
        // from here until the fragment is destroyed.
        setRegisterBroadcastReceiver();

        mViewPager = (CMViewPager) view.findViewById(R.id.vp_slide_view);
        // Applies the current system orientation to the pager; it must come after mViewPager is
        // found, because onConfigurationChanged skips a null pager.
        onConfigurationChanged(Resources.getSystem().getConfiguration());
        mIvThumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        mIvCoverThumbnail = (CMNetworkImageView) view.findViewById(R.id.iv_cover_thumbnail);
        mToolBox = (CMToolBox) view.findViewById(R.id.cv_toolbox);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity unless Utils.isClicking() returns true.
                if(!Utils.isClicking()) {
                    ((Activity)mContext).finish();
                }
            }
        });

        // ViewPager reports in onPageScrolled the left-most visible page. Swiping from 2 to 3 sets
        // the selection to 3, and while settling position 2 arrives, so the else branch resets
        // page 3 - 1 = 2. Swiping back from 3 to 2 makes position 2 equal the selection, so page 2
        // + 1 = 3 is reset. In both directions the page just left is reset, once per change.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Set by onPageSelected and cleared by the first settling scroll callback, so each
            // page change triggers its cover and screen update only once.
            private boolean isChange = false;
            // Mirrors the last state from onPageScrollStateChanged; updates run only while the
            // pager is settling.
            private int state = ViewPager.SCROLL_STATE_DRAGGING;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == mCurrentSelectedPostion) {
                    if (state == ViewPager.SCROLL_STATE_SETTLING && isChange) {
                        isChange = false;
                        setCoverImageUpdate(mScreenPostion);
                        setScreenUpdate(mScreenPostion + 1);
                    }
                } else {
                    if (state == ViewPager.SCROLL_STATE_SETTLING && isChange) {
                        isChange = false;
                        setCoverImageUpdate(mScreenPostion);
                        setScreenUpdate(mScreenPostion - 1);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                mScreenPostion = position;
                mCurrentSelectedPostion = mScreenPostion;
                isChange = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.state = state;
            }
        });

        //Intent에서 파라미터를 받는다.
        Intent intent = getActivity().getIntent();
        // Missing extras or an empty contentId finish the host activity instead of loading
        // anything.
        if(intent.getExtras() != null) {
            mContentId = intent.getExtras().getString("contentId");

            if (!Utils.isStringEmpty(mContentId)) {
                //스크린네임 설정
                CMSDK.getInstance().getAdaptor().sendScreenName(mContext, getResources().getString(R.string.cm_screen_detail, mContentId));
                // true forces a full build of the pages once the response arrives.
                requestContentTotalList(true);
            } else {
                //인텐트 파라메터가 없을 경우 팝업을 종료한다.
                ((Activity)mContext).finish();
            }
        } else {
            //인텐트 파라메터가 없을 경우 팝업을 종료한다.
            ((Activity)mContext).finish();
        }

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Swiping is allowed in portrait only; any other orientation value leaves the pager as it
        // is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mViewPager != null)
                    mViewPager.setPagingEnabled();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (mViewPager != null)
                    mViewPager.setPagingDisabled();
                break;
        }
    }

    /**
     * Returns true when Back was handled here: it first hides a visible toolbox, then, on a VOD
     * page whose video reports "landscape", rotates the screen back; everything else returns false
     * so the caller can handle the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back 키 눌렀을때
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(mToolBox.getVisibility() == View.VISIBLE){
                mToolBox.setToolBoxVisibility(View.GONE, 0);
                return true;
            } else if(mItems != null && mItems.size() > 0 && mItems.get(mViewPager.getCurrentItem()).getElementType().equals("VOD")) {
                if(mViewPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof CMVideoTypeView) {
                    // 비디오가 가로모드일 경우 화면 방향을 되돌림
                    if ("landscape".equals(((CMVideoTypeView) mViewPagerAdapter.getItem(mViewPager.getCurrentItem())).getScreenType())) {
                        ((CMVideoTypeView) mViewPagerAdapter.getItem(mViewPager.getCurrentItem())).changeLotationScreen();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code first and then on the request code; super is called
        // afterwards for every combination.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case Constant.ACTIVITY_REQUEST_CODE_PT_PAGE_MOVE:
                        if (data != null && data.getExtras() != null) {
                            int pagePosition = data.getExtras().getInt("pagePosition");
                            // Moves with a smooth scroll to pagePosition + 1, so a returned 0
                            // lands on pager page 1, then hides the toolbox.
                            mViewPager.setCurrentItem(pagePosition + 1, true);
                            mToolBox.setToolBoxVisibility(View.GONE, 0);
                        }
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_MODIFY_COMMENT:
                        String content = data.getStringExtra("content");
                        String isSnsShare = data.getStringExtra("is_sns_share");
                        String commentId = data.getStringExtra("comment_id");
                        String position = data.getStringExtra("position");

                        ((CMEndingTypeView) mViewPagerAdapter.getItem(mItems.size() - 2)).requestModifyComment(content, isSnsShare, commentId, position);
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_ENDING_COMMENT:
                        if (mViewPagerAdapter.getItem(mItems.size() - 2) instanceof CMEndingTypeView) {
                            ((CMEndingTypeView) mViewPagerAdapter.getItem(mItems.size() - 2)).requestGetComment("L");
                            // With false and an adapter already present, makeData only refreshes
                            // the toolbox, the ending icons and the keep state instead of
                            // rebuilding the pages.
                            requestContentTotalList(false);
                        }
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_ADULT:
                        // After the adult activity returns OK, the status is checked again: if it
                        // still fails a retry dialog is shown, otherwise the pages are fully
                        // rebuilt from the stored mContentData.
                        if (!CMSDK.getInstance().getAdaptor().isAdultStatus(mContext)) {
                            showGoToAdultCheckRetryDialog();
                        } else {
                            showGoToAdultCheckOkDialog();
                            makeData(mContentData, true);
                        }
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT:
                        if (!CMSDK.getInstance().getAdaptor().isAdultAuthStatus(mContext)) {
                            showGoToAdultCheckDialog();
                        } else {
                            // Login succeeded with adult authentication, so the gated pages are
                            // built from the data already fetched.
                            makeData(mContentData, true);
                        }
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_ADULT_FOR_VOD:
                        if (!CMSDK.getInstance().getAdaptor().isAdultAuthStatus(mContext)) {
                            showGoToAdultCheckDialog();
                        } else {
                            // Starts adult playback only when the current page is a video page.
                            if (mViewPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof CMVideoTypeView)
                                ((CMVideoTypeView) mViewPagerAdapter.getItem(mViewPager.getCurrentItem())).playAdultVod();
                        }
                        break;
                }
                break;

            // Cancelling any of the three adult flows closes the host activity, so gated content
            // is never shown.
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case Constant.ACTIVITY_REQUEST_CODE_ADULT:
                        ((Activity)mContext).finish();
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT:
                        ((Activity)mContext).finish();
                        break;

                    case Constant.ACTIVITY_REQUEST_CODE_ADULT_FOR_VOD:
                        //로그인시 유저 상태를 성인인증이 누락되었다면 CMPTFragment을 종료한다.
                        ((Activity)mContext).finish();
                        break;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the blurred bitmap made in mTarget.
        if (mBlurbitmap != null)
            mBlurbitmap.recycle();

        //브로드케스터 해제
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public CMPTContentInfo getContentInfo() {
        return mContentInfo;
    }

    // 커버 업데이트
    public void setCoverImageUpdate(int position){
        // The cover view is visible only on pager position 0 and hidden on every other page.
        if (position == 0)
            mIvCoverThumbnail.setVisibility(View.VISIBLE);
        else
            mIvCoverThumbnail.setVisibility(View.GONE);
    }

    // 화면 업데이트 - 좌우 화면을 재정렬 작업 (이미지 썸네일 리셋, VOD 일시 정지)
    public void setScreenUpdate(int selectedPosition){
        // Position 0 and any index outside the list are ignored, so calls from the scroll callback
        // with -1 or with size() do nothing.
        if (selectedPosition > 0 && selectedPosition < mItems.size()) {
            // Image pages get their zoom reset and video pages are paused; other element types are
            // left as they are.
            if(mItems.get(selectedPosition).getElementType().equals("IMG")) {
                if(mViewPagerAdapter.getItem(selectedPosition) instanceof CMImageTypeView) {
                    ((CMImageTypeView)mViewPagerAdapter.getItem(selectedPosition)).reSetZoomScale();
                }

            } else if (mItems.get(selectedPosition).getElementType().equals("VOD")) {
                if(mViewPagerAdapter.getItem(selectedPosition) instanceof CMVideoTypeView) {
                    ((CMVideoTypeView)mViewPagerAdapter.getItem(selectedPosition)).pauseVod();
                }

            }
        }
    }

    /**
     * status true always rebuilds the pages; false rebuilds only when no adapter exists yet and
     * otherwise just refreshes state. The progress dialog is hidden in both callbacks.
     */
    protected void requestContentTotalList(final boolean status) {
        //로딩 표시 시작
        showProgressDialog();

        CMBaseRequest<CMPTContentRs> request = new CMBaseRequest<CMPTContentRs>() {

            @Override
            public void onResult(CMPTContentRs data) {
                // A null response skips all processing and only hides the progress dialog.
                if(data != null) {

                    if(data.getInfo() != null)
                        mContentInfo = data.getInfo();

                    if(data.getData() != null)
                        mContentData = data.getData();

                    boolean isLogin = CMSDK.getInstance().getAdaptor().isLoginStatus(mContext);
                    boolean isAdult = CMSDK.getInstance().getAdaptor().isAdultAuthStatus(mContext);
                    // Adult gate: with adultYn "Y", a user not logged in gets the login dialog, a
                    // logged-in user without adult authentication gets the adult check dialog, and
                    // only a logged-in, authenticated user gets makeData; content not marked "Y"
                    // is built directly.
                    if(data.getInfo() != null && "Y".equals(data.getInfo().getAdultYn())) {
                        if(isLogin) {
                            if(isAdult) {
                                makeData(mContentData, status);
                            } else {
                                showGoToAdultCheckDialog();
                            }
                        } else {
                            showGoToLoginForAdultDialog();
                        }
                    } else {
                        makeData(mContentData, status);
                    }
                }

                //로딩 표시 끝
                hideProgressDialog();
            }

            @Override
            public void onError(ResponseError error) {
                showGoToNoNetworkDialog(true, error);

                //로딩 표시 끝
                hideProgressDialog();
            }
        };

        // GET to the list endpoint with the content id appended and langType fixed to "KOR".
        String url = Constant.CM_PT_CONTENT_LIST + mContentId;

        Map<String, String> params = new HashMap<>();
        params.put("langType", "KOR");

        // 헤더 셋팅
        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        request.doGet(url, params);
    }

    private void makeData(CMPTContentData data, boolean status) {
        // Full build path; the else branch assumes an adapter and at least two items.
        if(status || mViewPagerAdapter == null) {
            if(mContentInfo != null) {
                // The cover is decoded at the display size and center-cropped, then delivered to
                // mTarget.
                int width = Utils.getDisplayWidth(mContext);
                int height = Utils.getDisplayHeight(mContext);

                if(data != null && data.getListData().size() > 0) {
                    if (!Utils.isStringEmpty(data.getListData().get(0).getCoverUrl())) {
                        // Load 이미지
                        Picasso.with(mContext)
                                .load(data.getListData().get(0).getCoverUrl())
                                .resize(width, height)
                                .centerCrop()
                                .into(mTarget);
                    }
                }
            }

            // An empty or missing list leaves the pager, adapter and view count as they were.
            if (data != null && data.getListData().size() > 0) {
                ArrayList<CMPTContentItem> list = data.getListData();

                // A retained fragment builds again for its new view: start from an empty list.
                mItems.clear();
                for (int i = 0; i < list.size(); i++) {
                    // A vote element is marked selectable ("Y") unless any of its vote entries
                    // already has election "Y"; for entries N, Y, N it becomes "N", and with a
                    // null or empty vote list it stays "Y".
                    if("MNET_VOTE".equals(list.get(i).getElementType()) || "MNET_VOTE".equals(list.get(i).getElementType())) {
                        //엠넷투표일 경우 우선 선택을 가능하도록 설정함
                        list.get(i).setVoteElectionYn("Y");

                        if(list.get(i).getVoteList() != null && list.get(i).getVoteList().size() > 0) {
                            for (int j = 0 ; j < list.get(i).getVoteList().size(); j++) {
                                if("Y".equals(list.get(i).getVoteList().get(j).getMnetElectionYn())) {
                                    //하나라도 선택되어있다면 선택할수 없음 표시함
                                    list.get(i).setVoteElectionYn("N");
                                    break;
                                }
                            }
                        }
                    }

                    // Every element is kept, votes included, only with its selection flag set.
                    mItems.add(list.get(i));
                }

                //객체 정렬
                Collections.sort(mItems, new Comparator<CMPTContentItem>() {
                    @Override
                    public int compare(CMPTContentItem lhs, CMPTContentItem rhs) {
                        return Integer.valueOf(lhs.getDisplayOrd()).compareTo(Integer.valueOf(rhs.getDisplayOrd()));
                    }
                });

                // A new adapter is created on each full build and receives the shared mItems list
                // and the click listener.
                mViewPagerAdapter = new CMPTAdapter(this, mContext, mItems, mContentInfo, mOnCMItemClickListener);
                mViewPager.setAdapter(mViewPagerAdapter);

                // Each full build posts a view-count increment, including rebuilds after adult
                // authentication.
                requestViewCountInsert();
            }

        } else {
            // Partial refresh, reached only when status is false and an adapter exists.
            mToolBox.setRefreshView();

            if(mViewPagerAdapter.getItem(mItems.size()-2) instanceof CMEndingTypeView) {
                ((CMEndingTypeView) mViewPagerAdapter.getItem(mItems.size()-2)).setIconStatus();
            }

            //회원 정보가 변경되었기 때문에 찜목록 상태값을 다시 받아옴
            if(mViewPagerAdapter.getItem(mItems.size()-1) instanceof CMRecommendContentTypeView) {
                // The user may have changed, so the keep state is fetched again for the content
                // ids shown on the recommend page.
                requestKeepCheckList(((CMRecommendContentTypeView) mViewPagerAdapter.getItem(mItems.size()-1)).getRecommendContentIdList());
            }
        }
    }

    @Override
    public void onCollapsed() {
        // The close button is visible only while the panel is collapsed; expanding or hiding it
        // removes the button.
        setVisibleCloseButton(View.VISIBLE);
    }

    @Override
    public void onExpanded() {
        setVisibleCloseButton(View.GONE);
    }

    @Override
    public void onHidden() {
        setVisibleCloseButton(View.GONE);
    }

    @Override
    public void onShow() {
        // Forwards to the host activity, then allows swiping again and shows the close button.
        if(mOnPlayerListener != null) {
            mOnPlayerListener.onShow();
        }

        mViewPager.setPagingEnabled();
        setVisibleCloseButton(View.VISIBLE);
    }

    @Override
    public void onHide() {
        if(mOnPlayerListener != null) {
            mOnPlayerListener.onHide();
        }

        // While the player is hidden, swiping is disabled and the close button is removed.
        mViewPager.setPagingDisabled();
        setVisibleCloseButton(View.GONE);
    }

    //X버튼 show, hide
    public void setVisibleCloseButton(int visibility) {
        mIvClose.setVisibility(visibility);
    }

    /**
     * Tapping a content page opens the toolbox at that position; cover, end, relation and
     * recommend pages never open it.
     */
    private CMPTAdapter.OnCMItemClickListener mOnCMItemClickListener = new CMPTAdapter.OnCMItemClickListener() {
        @Override
        public void OnCMItemClick(int position) {
            if (!"COVER".equals(mItems.get(position).getElementType())
                    && !"END".equals(mItems.get(position).getElementType())
                    && !"RELATION".equals(mItems.get(position).getElementType())
                    && !"RECOMMEND".equals(mItems.get(position).getElementType()))
            {
                mToolBox.setToolBoxVisibility(View.VISIBLE, position);
            }
        }
    };

    // BroadcastReceiver 등록
    public void setRegisterBroadcastReceiver() {
        // Filters the four actions handled in onReceive.
        IntentFilter mIntnetFilter = new IntentFilter();
        mIntnetFilter.addAction("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE");
        mIntnetFilter.addAction("com.cj.enm.chmadi.lib.ACTION_LIKE_UPDATE");
        mIntnetFilter.addAction("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE");
        mIntnetFilter.addAction("com.cj.enm.chmadi.lib.ACTION_PLAYER_UPDATE");

        // BroadcastReceiver 등록
        mContext.registerReceiver(mBroadcastReceiver, mIntnetFilter);
    }

    // BroadcastReceiver
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action != null) {
                // Keep change: updates the info's keep flag, refreshes the toolbox and ending
                // icons, then marks the matching recommend entry. The contentId extra and the last
                // item's recommend list must be non-null.
                if("com.cj.enm.chmadi.lib.ACTION_KEEP_UPDATE".equals(action)) {
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_KEEP_UPDATE");
                    String contentId = intent.getStringExtra("contentId");
                    String keepYn = intent.getStringExtra("keepYn");

                    // Ignored until content info and pages exist.
                    if (mContentInfo == null || mViewPagerAdapter == null)
                        return;

                    mContentInfo.setKeepYn(keepYn);
                    mToolBox.setRefreshView();

                    if (mViewPagerAdapter.getItem(mItems.size()-2) instanceof CMEndingTypeView) {
                        ((CMEndingTypeView) mViewPagerAdapter.getItem(mItems.size()-2)).setIconStatus();
                    }

                    //찜 했을 경우 추천 콘텐츠 리스트중에 해당 contentId에 찜한 상태로 변경
                    ArrayList<CMPTContentRecommendListItem> list = mItems.get(mItems.size()-1).getRecommendList();
                    for (int i =0; i < list.size(); i++) {
                        if(contentId.equals(list.get(i).getContentId())) {
                            list.get(i).setKeepYn(keepYn);
                            // Stores the list back on the recommend item once the first match is
                            // updated, then stops searching.
                            mItems.get(mItems.size()-1).setRecommendList(list);

                            break;
                        }
                    }

                } else if("com.cj.enm.chmadi.lib.ACTION_LIKE_UPDATE".equals(action)) {
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_LIKE_UPDATE_PT");
                    String likeYn = intent.getStringExtra("likeYn");
                    String likeTotalCount = intent.getStringExtra("likeTotalCount");

                    if (mContentInfo == null || mViewPagerAdapter == null)
                        return;

                    // The like count arrives as a string extra and is stored as is.
                    mContentInfo.setLikeYn(likeYn);
                    mContentInfo.setLikeCnt(likeTotalCount);

                    mToolBox.setRefreshView();

                    if (mViewPagerAdapter.getItem(mItems.size()-2) instanceof CMEndingTypeView) {
                        ((CMEndingTypeView) mViewPagerAdapter.getItem(mItems.size()-2)).setIconStatus();
                    }

                }else if("com.cj.enm.chmadi.lib.ACTION_LOGIN_UPDATE".equals(action)) {
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_LOGIN_UPDATE_PT");
                    // A login change re-runs the fetch without forcing a rebuild, so the adult
                    // gate is applied again and the keep state is refreshed.
                    requestContentTotalList(false);

                } else if("com.cj.enm.chmadi.lib.ACTION_PLAYER_UPDATE".equals(action)) {
                    CMLog.d("CH_MADI_LIB_DEBUG", "CM_ACTION_PLAYER_UPDATE_PT");
                    // Pauses the current page only when its index is inside mItems and it is a VOD
                    // element shown by a video view.
                    if(mViewPager != null && mViewPager.getCurrentItem() < mItems.size()
                            && mItems.get(mViewPager.getCurrentItem()) != null
                            && "VOD".equals(mItems.get(mViewPager.getCurrentItem()).getElementType())) {

                        if(mViewPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof CMVideoTypeView) {
                            ((CMVideoTypeView) mViewPagerAdapter.getItem(mViewPager.getCurrentItem())).pauseVod();
                        }
                    }
                }
            }
        }
    };

    public void requestKeepCheckList(final ArrayList<String> contentIds) {

        String url = Constant.CM_KEEP_CHECK;

        JSONObject params = new JSONObject();

        try {
            // Joins the ids with commas, so the ids a, b, c are sent as "a,b,c".
            String ids = "";
            for (int i = 0; i <contentIds.size(); i++) {
                if(i == 0) {
                    ids = contentIds.get(i);
                } else {
                    ids += "," + contentIds.get(i);
                }
            }

            params.put("contentIds", ids);
        } catch (JSONException e) {
            CMLog.e("CMPTFragment requestKeepCheckList ", e);
        }

        CMBaseRequest<CMKeepCheckRs> request = new CMBaseRequest<CMKeepCheckRs>() {

            @Override
            public void onResult(CMKeepCheckRs data) {
                // The returned keep items go to the recommend page, at index size()-1, so it can
                // update its keep marks.
                if(data != null) {
                    ArrayList<CMKeepCheckItem> keepItems = data.getData();

                    if (mViewPagerAdapter.getItem(mItems.size() - 1) instanceof CMRecommendContentTypeView) {
                        ((CMRecommendContentTypeView) mViewPagerAdapter.getItem(mItems.size() - 1)).setRecommendContentIdList(keepItems);
                    }
                }
            }

            @Override
            public void onError(ResponseError error) {
                // Failures show the network dialog with false, unlike the content list request,
                // which passes true.
                showGoToNoNetworkDialog(false, error);
            }
        };

        // 헤더 셋팅
        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        request.doJsonPost(url, params);
    }

    //콘텐츠 조회수 증가 데이터 요청
    private void requestViewCountInsert() {
        JSONObject params = new JSONObject();

        try {
            // Identifies the view by content id and device id.
            params.put("contentId", mContentId);
            params.put("uuid", MSTelecomUtil.getDeviceId(mContext));
        } catch (JSONException e) {
            CMLog.e("CMPTFragment requestViewCountInsert",  e);
        }

        CMBaseRequest<CMBaseData> request = new CMBaseRequest<CMBaseData>() {

            // The response carries nothing that is used here.
            @Override
            public void onResult(CMBaseData data) {
                //조회수 증가는 성공 실패여부를 받지 않기 때문에...
            }

            @Override
            public void onError(ResponseError error) {
                showGoToNoNetworkDialog(false, error);
            }
        };

        String url = Constant.CM_PT_CONTENT_VIEW_COUNT_INSERT;

        // 헤더 셋팅
        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));

        request.doJsonPost(url, params);
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before the image loads.
     */
    private Target mTarget = new Target() {

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
            // Shrinks each side to a third before blurring with radius 5; a 1080x1920 cover
            // becomes 360x640.
            Bitmap scaledbitmap = Bitmap.createScaledBitmap(b, b.getWidth() / 3, b.getHeight() / 3, true);;
            mBlurbitmap = NativeStackBlur.process(scaledbitmap, 5);
            mIvThumbnail.setImageBitmap(mBlurbitmap);
            // The unscaled image goes to the cover view shown on page 0, and the blurred copy goes
            // to the thumbnail view.
            mIvCoverThumbnail.setImageBitmap(b);
            mIvThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the scaled intermediate is recycled here; the blurred copy is kept in
            // mBlurbitmap until onDestroy.
            scaledbitmap.recycle();
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
        }
    };
}

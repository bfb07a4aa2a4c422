/*
 * Shows one playlist-type content item: a description that also feeds a sliding panel, a list of
 * tracks, and buttons to play the whole playlist or to add it to or remove it from the user's
 * saved playlists. Each constructor calls setView, which binds the views, then runs showView to
 * fill them and setPanel to wire the panel callbacks. Tapping a track hands that one track to the
 * SDK adaptor for playback. Paging is driven by mNowPage and mIsMorePage: a one-shot layout
 * listener first arms the flag, the scroll listener consumes it when the end of the list is
 * reached, and each page result re-arms it while more tracks remain.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.adaptor.CMAdaptor;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.contents.adapter.CMPlaylistAdapter;
import com.cj.enm.chmadi.lib.data.rs.CMPTPlayListRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMMusicPlayItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentPlayListItem;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CMPlaylistTypeView extends CMBaseView {

    private FrameLayout mFlMainArea;

    private SlidingUpPanelLayout mSlidingLayout;
    private CMPanelView mCvPanel;
    private LinearLayout mLlPlayListListen;
    private LinearLayout mLlPlayListAdd;
    private LinearLayout mLlPlayListCancel;

    private ListView mLvPlayList;
    private TextView mTvDescription;
    private CMPlaylistAdapter mAdapter;
    /**
     * Track rows shown by mAdapter; later pages are appended here, so notifyDataSetChanged is
     * enough to show them.
     */
    private ArrayList<CMPTContentPlayListItem> mItems;
    /**
     * Starts at 1 and is pre-incremented in requestPageList, so the first extra request asks for
     * page 2.
     */
    private int mNowPage = 1;
    /**
     * True only while a further page is known to exist and no page request has been started since
     * it was set.
     */
    private boolean mIsMorePage = false;

    /**
     * Visible only when the SDK reports it is on the player screen.
     */
    private ImageView mIvPlayerDumy;

    public CMPlaylistTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMPlaylistTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setView();
    }

    public CMPlaylistTypeView(Context context, CMPTContentItem item, int myPosition, CMPTAdapter.OnCMItemClickListener onCMItemClickListener) {
        super(context, item, myPosition, onCMItemClickListener);
        setView();
    }

    @Override
    protected void setView() {
        // Inflates with this view as the parent, so the layout becomes this view's content.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_playlist, this);
        mFlMainArea = (FrameLayout) mRootView.findViewById(R.id.fl_main_area);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mLlPlayListListen = (LinearLayout) mRootView.findViewById(R.id.ll_playlist_listen);
        mLlPlayListAdd = (LinearLayout) mRootView.findViewById(R.id.ll_playlist_add);
        mLlPlayListCancel = (LinearLayout) mRootView.findViewById(R.id.ll_playlist_cancel);
        mLvPlayList = (ListView) mRootView.findViewById(R.id.lv_list);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mLlPlayListListen.setOnClickListener(mOnClickListener);
        mLlPlayListAdd.setOnClickListener(mOnClickListener);
        mLlPlayListCancel.setOnClickListener(mOnClickListener);
        mFlMainArea.setOnClickListener(mOnClickListener);
        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        if (CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(View.VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(View.GONE);
        }
        // The view references above must be bound before showView and setPanel use them.
        showView();
        setPanel();
    }

    @Override
    protected void showView() {
        setPlayListAddStatus();
        // With a description, the same text goes to the inline TextView and the panel; without
        // one, the panel is hidden.
        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // If the content has no play list, mItems and mAdapter stay null.
        if (mContent.getPlayList() != null) {
            mItems = mContent.getPlayList();
            mAdapter = new CMPlaylistAdapter(mContext, mItems);
            mLvPlayList.setAdapter(mAdapter);
        }

        // Plays only the tapped row, as a one-item list, and only if Utils.isCheckMusicPlayItem
        // accepts that row.
        mLvPlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItems.size() > 0) {
                    ArrayList<CMMusicPlayItem> list = new ArrayList<>();
                    CMMusicPlayItem item = new CMMusicPlayItem();
                    CMPTContentPlayListItem playListItem = mItems.get(position);
                    if (Utils.isCheckMusicPlayItem(playListItem)) {
                        item.setSongId(playListItem.getSongId());
                        item.setSongName(playListItem.getSongNm());
                        item.setAlbumId(playListItem.getAlbumId());
                        item.setAlbumName(playListItem.getAlbumNm());
                        // The download and streaming flags arrive as strings and are parsed here;
                        // a non-numeric value throws NumberFormatException.
                        item.setAnddlgb(Integer.parseInt(playListItem.getAndDlGb()));
                        item.setAndstgb(Integer.parseInt(playListItem.getAndStGb()));
                        item.setArtistId(playListItem.getArtistIds());
                        item.setArtistName(playListItem.getArtistNms());
                        item.setmCDQSaleFlag(playListItem.getCdqSaleFlg());
                        item.setFlagAdult(playListItem.getAdultFlg());
                        item.setSongDurationTime(playListItem.getRunningTime());
                        list.add(item);
                    }
                    // Nothing is sent to the adaptor when the row was rejected and the list is
                    // empty.
                    if (list.size() > 0) {
                        CMSDK.getInstance().getAdaptor().playNowPlaying(mContext, list);
                    }
                }
            }
        });
        mLvPlayList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last rows are on screen: with 24 rows and 8 visible,
                // firstVisibleItem 16 gives 16 >= 16. The zero check stops it firing for an empty
                // list.
                if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
                    if (mIsMorePage) {
                        // Cleared before requesting, because onScroll keeps firing while the user
                        // stays at the bottom and would otherwise send duplicate requests.
                        mIsMorePage = false;
                        requestPageList();
                    }
                }
            }
        });

        mLvPlayList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs once the layout shows the last row. If listCnt is larger than the rows
                // already loaded, paging is enabled: for example, 24 rows against a listCnt of 50
                // sets the flag.
                if (mItems != null && mItems.size() == mLvPlayList.getLastVisiblePosition() + 1) {
                    if (!Utils.isStringEmpty(mContent.getListCnt())) {
                        if (mItems.size() < (Integer.valueOf(mContent.getListCnt()))) {
                            mIsMorePage = true;
                        }
                    }
                    // Removes itself only after the last row has been seen, so this check is made
                    // once.
                    mLvPlayList.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * Switches between the add and cancel buttons from playKeepYn. "Y" shows cancel and any other
     * non-empty value shows add. If playKeepYn is null or empty, both buttons keep their current
     * visibility.
     */
    private void setPlayListAddStatus() {
        if (mContent.getPlayInfo() != null) {
            if (!Utils.isStringEmpty(mContent.getPlayInfo().getPlayKeepYn())) {
                if ("Y".equals(mContent.getPlayInfo().getPlayKeepYn())) {
                    mLlPlayListAdd.setVisibility(View.GONE);
                    mLlPlayListCancel.setVisibility(View.VISIBLE);
                } else {
                    mLlPlayListAdd.setVisibility(View.VISIBLE);
                    mLlPlayListCancel.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void setPanel() {
        // The panel overlays the content, and only the panel's close element starts a drag.
        mSlidingLayout.setOverlayed(true);
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Cross-fades the two description views: an offset of 0.25 gives the inline text
                // alpha 0.75 and the panel alpha 0.25.
                mTvDescription.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only these three states are forwarded; other states, such as dragging, are
                // ignored.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mPannelListener.onCollapsed();
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mPannelListener.onExpanded();
                } else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    mPannelListener.onHidden();
                }
            }
        });
    }

    /**
     * The add and remove calls share this listener. The returned flag is written back into the
     * local play info, then the buttons are refreshed so they match the result without a reload.
     */
    private CMAdaptor.onCMPlayListAddCListener mOnCMPlayListAddCListener = new CMAdaptor.onCMPlayListAddCListener() {
        @Override
        public void onResult(String playKeepYn) {
            if ("Y".equals(playKeepYn)) {
                CMDialog.showToast(mContext, R.string.cm_playlist_add_add_message, Toast.LENGTH_SHORT);
                if (mContent.getPlayInfo() != null) {
                    mContent.getPlayInfo().setPlayKeepYn("Y");
                }
            } else {
                CMDialog.showToast(mContext, R.string.cm_playlist_add_cancel_message, Toast.LENGTH_SHORT);
                if (mContent.getPlayInfo() != null) {
                    mContent.getPlayInfo().setPlayKeepYn("N");
                }
            }
            setPlayListAddStatus();
        }

        // Errors are ignored, so the buttons keep their previous state.
        @Override
        public void onError(String isValid) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are dropped while Utils.isClicking() returns true; the target is then chosen
            // by comparing view ids.
            if (!Utils.isClicking()) {
                int clickId = view.getId();
                if (clickId == mLlPlayListListen.getId()) {
                    // Playing the whole playlist needs both the play info and a non-empty
                    // elContentId; otherwise the click does nothing.
                    if (mContent.getPlayInfo() != null) {
                        if (!Utils.isStringEmpty(mContent.getElContentId())) {
                            CMSDK.getInstance().getAdaptor().playPlayList(mContext, mContent.getPlayInfo(), mContent.getElContentId());
                        }
                    }
                } else if (clickId == mLlPlayListAdd.getId()) {
                    // Adding requires a logged-in user plus a non-empty elContentId and mCode; a
                    // user who is not logged in gets the login dialog instead.
                    if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                        if (mContent.getPlayInfo() != null) {
                            if (!Utils.isStringEmpty(mContent.getElContentId()) && !Utils.isStringEmpty(mContent.getPlayInfo().getmCode())) {
                                CMSDK.getInstance().getAdaptor().addPlayList(mContext, mContent.getPlayInfo().getmCode(), mContent.getElContentId(), mOnCMPlayListAddCListener);
                            }
                        }
                    } else {
                        showGoToLoginDialog();
                    }
                } else if (clickId == mLlPlayListCancel.getId()) {
                    // Removal uses the same checks and the same result listener as adding.
                    if (CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                        if (mContent.getPlayInfo() != null) {
                            if (!Utils.isStringEmpty(mContent.getElContentId()) && !Utils.isStringEmpty(mContent.getPlayInfo().getmCode())) {
                                CMSDK.getInstance().getAdaptor().removePlayList(mContext, mContent.getPlayInfo().getmCode(), mContent.getElContentId(), mOnCMPlayListAddCListener);
                            }
                        }
                    } else {
                        showGoToLoginDialog();
                    }
                } else if(clickId == mFlMainArea.getId()) {
                    // A click on the main area passes this item's position to the outer item-click
                    // listener.
                    mOnCMItemClickListener.OnCMItemClick(mMyPosition);
                }
            }
        }
    };

    /**
     * Fetches the next page of 24 tracks for the playlist identified by elContentId and appends
     * them to mItems. If elContentId is empty, no request is made and mIsMorePage stays false, so
     * paging stops.
     */
    public void requestPageList() {
        if (!Utils.isStringEmpty(mContent.getElContentId())) {
            String URL = Constant.CM_PLAYLIST_PAGE_LIST;
            Map<String, String> map = new HashMap<>();
            // The page number advances as soon as the request is built, before any result arrives.
            map.put("page_num", String.valueOf(++mNowPage));
            map.put("page_size", "24");
            map.put("play_no", mContent.getElContentId());
            CMBaseRequest<CMPTPlayListRs> request = new CMBaseRequest<CMPTPlayListRs>() {
                @Override
                public void onResult(CMPTPlayListRs rs) {
                    if (rs != null) {
                        if (rs.getData() != null && rs.getData().getListData() != null && rs.getData().getListData().size() > 0) {
                            ArrayList<CMPTContentPlayListItem> listTemp = rs.getData().getListData();
                            for (int i = 0; i < rs.getData().getListData().size(); i++) {
                                mItems.add(listTemp.get(i));
                            }
                        }
                        if (rs.getInfo() != null) {
                            // Paging is re-armed only while rows remain. For example, 48 of 60
                            // sets the flag again, but 60 of 60 leaves it false, so scrolling
                            // stops requesting. On error the flag also stays false.
                            int totalCnt = Integer.parseInt(rs.getInfo().getTotalCnt());
                            if (mItems.size() < totalCnt) {
                                mIsMorePage = true;
                            }
                        }
                        // The adapter wraps mItems, so this refresh is what makes the appended
                        // rows appear.
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(ResponseError e) {
                    showGoToNoNetworkDialog(false, e);
                }
            };
            // The session key and referer come from the host app through the SDK adaptor.
            request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
            request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
            request.doGet(URL, map);
        }
    }
}

/*
 * Shows a full-screen picker for adding a set of already-selected songs or videos to the temporary
 * now-playing list, a server playlist, or a list stored on the device. Callers set the list and
 * item types, the selection and the code for the playlist URL, then show the dialog. onCreate
 * builds the grid and either loads server playlists page by page or reads device lists, with grid
 * positions 0 and 1 reserved for the temporary list and a new-playlist entry. A tap goes to a
 * check method that applies the 1000-item and 500-item limits, sometimes through a confirmation
 * dialog, and then to an add method that updates the store, shows a toast, broadcasts a refresh
 * and cancels the dialog.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.video.VideoPlayListManager;
import com.cj.android.mnet.player.video.VideoPlayerList;
import com.cj.android.mnet.playlist.PlaylistDbQueryManager;
import com.cj.android.mnet.playlist.fragment.adapter.PlaylistAdapter;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 선택된 아이템을 담을 재생목록(임시재생목록 / 플레이리스트 / 모바일 리스트) 선택 팝업
 */
@SuppressLint("NewApi")
public class PlaylistMiniDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnDismissListener, AbsListView.OnScrollListener {
    
    /**
     * Codes compared against mListType and mItemsType; wherever the item type is missing, the code
     * falls back to "01", the same value as MUSIC.
     */
    public static final String MUSIC = "01";
    public static final String VIDEO = "02";
    public static final String MOBILE = "03";
    
    /**
     * Capacity of a server or device playlist, read by checkAddItemsRule and
     * checkAddItemsRuleMobile: a list at exactly this count blocks adding, and a sum above it
     * offers a partial add.
     */
    public static int MAX_ITEM_IN_LIST = 500;
    /**
     * Capacity of the temporary now-playing list; checkAddNowPlayingRule removes old entries and
     * may trim the selection so the sum fits this count.
     */
    public static int MAX_ITEM_IN_NOW_PLAYING_LIST = 1000;
    
    /**
     * Kept from construction because resources, the managers and the receiver registration in
     * onCreate and onDismiss all use this same context.
     */
    private Context mContext = null;
    /**
     * Grid column count: 3 in portrait, 4 or 5 in landscape, changed by the layout listener and
     * applied to the grid in a posted runnable.
     */
    private int GRID_VIEW_MAX_ROW_ITEM = 3;
    /**
     * Sent as page_size, so each request for the next page brings at most this many playlists.
     */
    private int ITEM_NUMBER_PER_PAGE = 30;
    
    /**
     * Adapter shared by server and device modes; clearDataSet drops this reference so the next
     * load creates a new adapter and attaches it to the grid.
     */
    private PlaylistAdapter mPlaylistAdapter = null;
    
    /**
     * Spinner shown while a request or an add runs; each path that finishes dismisses it and sets
     * it to null, so the next step creates a fresh one.
     */
    private LoadingDialog mLoadingDialog = null;
    /**
     * Non-null from the moment a page request starts until its callback calls cancelRequestor,
     * which onScroll relies on to avoid a second page request in flight.
     */
    private MnetSimpleRequestor mRequestor = null;
    /**
     * Request that inserts items into a server playlist, cancelled and cleared by cancelRequestor.
     */
    private MnetSimpleRequestorJson mRequestorJson = null;

    
    private LinearLayout mLayoutMain = null;
    private TextView mTextTitle = null;
    private TextView mTextShowMobile = null;
    private GridView mGridView = null;
    private ImageView mImageExit = null;
    
    /**
     * Rows behind the grid. Index 0 and 1 hold null placeholders for the temporary list and the
     * new-playlist entry, so real lists start at index 2, which is why onItemClick casts only
     * positions above 1.
     */
    private ArrayList<MSBaseDataSet> mDefaultDataSet = null;
    /**
     * The user's selection; the now-playing OK handlers may trim its tail in place, and the device
     * path may rewrite each item's list order.
     */
    private ArrayList<PlaylistDbDataSet> mSelectedItemsDataSet = null;
    
    /**
     * Passed to the playlist URL builder in requestPlaylistData.
     */
    private String mCode = null;
    /**
     * Item type code of the selection; a null value is sent as "01" in page requests and replaced
     * by "01" on each item click.
     */
    private String mItemsType = null;
    /**
     * Kind of list the grid shows; the device toggle switches it to MOBILE and back, and every
     * refresh broadcast sends it as LIST_TYPE.
     */
    private String mListType = null;
    /**
     * Server playlist number chosen in onItemClick and used by checkAddItemsRule for the insert
     * URL; it is later parsed as an int, so it must be numeric.
     */
    private String mPlayNo = null;
    /**
     * Title of the chosen target list, passed as the name argument of each completion toast.
     */
    private String mListName = null;
    /**
     * Content ids sent to the server, built in the same order as mSelectedItemsDataSet, so a
     * partial add that takes the first N ids sends the first N selected items.
     */
    private String[] mArrayContentsIds = null;
    
    /**
     * Page sent with the next request; starts at 1, is reset by clearDataSet and the toggle, and
     * is raised by onScroll.
     */
    private int mPageNumber = 1;
    /**
     * Selection size counted against the limits; checkAddNowPlayingRule may lower it to
     * MAX_ITEM_IN_NOW_PLAYING_LIST.
     */
    private int mTotalSelectedItems = 0;
    /**
     * Number of items already in the chosen target list, taken from its grid row or from the
     * temporary list snapshot.
     */
    private int mOriginalItemCount = 0;
    /**
     * Free slots left in the target list when the selection would overflow it, clamped so it is
     * never negative.
     */
    private int mPossibleAddItemCount = 0;
    /**
     * How many of the oldest temporary list entries to delete; the OK handlers raise it by one for
     * each playing item they skip, up to the existing count.
     */
    private int mRemoveItemCount = 0;
    /**
     * Snapshot of the temporary list taken at tap time; its first mRemoveItemCount entries are the
     * removal candidates.
     */
    private ArrayList<MSBaseDataSet> mOriginalDataList = null;
    
    /**
     * Paging state read from the server's info object; onScroll stops asking for pages once
     * mCurrentPageNum reaches mTotalPage.
     */
    private int mTotalPage = 0;
    private int mCurrentPageNum = 0;
    
    /**
     * Starts at 0, which matches neither Configuration.ORIENTATION_PORTRAIT nor
     * ORIENTATION_LANDSCAPE, so the first layout pass always applies columns and margins.
     */
    private int mPreviousOrientation = 0;
    private int currentOrientation = 0;
    
    /**
     * Set by a MINI_PLAYLIST broadcast; from then on loads sort by update time instead of the
     * saved order setting.
     */
    private boolean isAfterMakeList = false;
    /**
     * Set by setSelectedItemsDataSet when any selected item has content type "3"; it makes the
     * dialog open on the device lists and refuses the toggle back to server lists.
     */
    private boolean isInculdeMobile = false;
    /**
     * True while the grid shows device lists; onItemClick reads it to decide which row type to
     * cast.
     */
    private boolean isShowMobileClicked = false;
    /**
     * Raised while the layout listener handles an orientation change and lowered at the end of
     * that callback; onScroll ignores end-of-list events while it is raised.
     */
    private boolean isChangedOrientation = false;
    /**
     * Set by the now-playing OK handlers when the playing item was kept while trimming a selection
     * of 1000 or more; the add methods then report one more item than was added.
     */
    private boolean isSelectMore100 = false;

    /**
     * Only stores the context; setType and a selection setter still have to be called before the
     * dialog is shown, because onCreate reads their values.
     */
    public PlaylistMiniDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PlaylistMiniDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public PlaylistMiniDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }
    
    /**
     * Sizes the window, picks a layout by API level, loads the first data through initView and
     * registers the MINI_PLAYLIST receiver that onDismiss later removes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen; the visible card size comes from margins set in the layout
        // listener, or from initView on older API levels.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches do nothing; the dialog closes through the exit button, the back key, or
        // cancel() after an add.
        setCanceledOnTouchOutside(false);
        // Every way of closing runs onDismiss, which unregisters the receiver and cancels pending
        // requests.
        setOnDismissListener(this);
        
        final int sdkVersion = Build.VERSION.SDK_INT;
        // View.OnLayoutChangeListener exists only from API 11, so older devices get a separate
        // layout sized once in initView with no rotation handling.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB){
            setContentView(R.layout.playlist_mini_activity);
            
            initView(sdkVersion);
            
            final View view = this.getWindow().getDecorView().getRootView();
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                
                // Runs after each layout but does work only when the orientation differs from the
                // last one seen, then records the new one.
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    currentOrientation = mContext.getResources().getConfiguration().orientation;
                    if (mPreviousOrientation != currentOrientation) {
                        isChangedOrientation = true;
                        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            GRID_VIEW_MAX_ROW_ITEM = 3;
                        } else if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // In landscape, Utils.isBroad chooses between 4 and 5 columns.
                            if (Utils.isBroad(mContext)) {
                                GRID_VIEW_MAX_ROW_ITEM = 4;
                            } else {
                                GRID_VIEW_MAX_ROW_ITEM = 5;
                            }
                        }
                        
                        if (mLayoutMain != null) {
                            int mainTopBottomMargin = (int) mContext.getResources().getDimension(R.dimen.playlist_mini_top_margin);
                            int mainLeftRightMargin = (int) mContext.getResources().getDimension(R.dimen.playlist_mini_left_margin);
                            
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutMain.getLayoutParams();
                            params.bottomMargin = mainTopBottomMargin;
                            params.leftMargin = mainLeftRightMargin;
                            params.rightMargin = mainLeftRightMargin;
                            params.topMargin = mainTopBottomMargin;
                            
                            // The new params are applied in a posted runnable so they take effect
                            // after the current layout pass rather than while it is running.
                            final LinearLayout.LayoutParams mainParams = params;
                            mLayoutMain.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    mLayoutMain.setLayoutParams(mainParams);
                                }
                            });
                        }
                        
                        if (mGridView != null) {
                            int gridViewLeftRightMargin = (int) mContext.getResources().getDimension(R.dimen.playlist_mini_gridview_left_right_margin);
                            
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
                            params.leftMargin = gridViewLeftRightMargin;
                            params.rightMargin = gridViewLeftRightMargin;
                            
                            final LinearLayout.LayoutParams gridViewParams = params;
                            // Column count and grid margins are applied together after the current
                            // layout pass, so the grid relays out once with both.
                            mGridView.post(new Runnable() {
                               
                                @Override
                                public void run() {
                                    mGridView.setNumColumns(GRID_VIEW_MAX_ROW_ITEM);
                                    mGridView.setLayoutParams(gridViewParams);
                                }
                            });
                        }
                    }
                    // Recording the orientation here makes later layouts in the same orientation
                    // skip all of the work above.
                    mPreviousOrientation = currentOrientation;
                    isChangedOrientation = false;
                }
            });
        } else {
            setContentView(R.layout.playlist_mini_activity_under_api_11);
            initView(sdkVersion);
        }
        
        // Registered after initView; a MINI_PLAYLIST broadcast then reloads the grid in whatever
        // mode it is in.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MINI_PLAYLIST");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }
    
    /**
     * Binds the views, hides the device toggle for video lists and starts the first load.
     * mListType must be non-null here, since equals is called on it.
     */
    private void initView(int sdkVersion) {
        
        mLayoutMain = (LinearLayout) findViewById(R.id.playlist_mini_main_layout);
        
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB){
            // Older API levels size the card from the shorter screen side: on a 480x800 screen,
            // height is 480 - 80 = 400 and width is 480 - 60 = 420.
            int screenWidth = Utils.getScreenWidth(mContext);
            int screenHeight = Utils.getScreenHeight(mContext);
            
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutMain.getLayoutParams();
            params.height = screenHeight < screenWidth ? screenHeight - 80 : screenWidth - 80;
            params.width = screenHeight < screenWidth ? screenHeight - 60 : screenWidth - 60;
            mLayoutMain.setLayoutParams(params);
        }
        
        mTextTitle = (TextView) findViewById(R.id.playlist_mini_title_text);
        mTextTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        
        mImageExit = (ImageView) findViewById(R.id.playlist_mini_button_exit);
        mImageExit.setOnClickListener(this);
        
        mTextShowMobile = (TextView) findViewById(R.id.playlist_mini_show_mobile_text);
        mTextShowMobile.setOnClickListener(this);
        
        if (mListType.equals(VIDEO)) {
            mTextShowMobile.setVisibility(View.GONE);
        }
        
        mGridView = (GridView) findViewById(R.id.playlist_mini_gridview);
        mGridView.setNumColumns(GRID_VIEW_MAX_ROW_ITEM);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);
        
        // performClick runs onClick, which flips isShowMobileClicked from false to true and loads
        // the device lists; in every other case the first server page is requested.
        if (isInculdeMobile) {
            mTextShowMobile.performClick();
        } else if (mListType.equals(MOBILE)) {
            mTextShowMobile.performClick();
        } else {
            requestPlaylistData();
        }
    }
    
    /**
     * Requests one page of server playlists for mPageNumber and merges it into mDefaultDataSet;
     * the callback dismisses the spinner, clears the requestor, stores the paging info and
     * refreshes the adapter.
     */
    private void requestPlaylistData() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(ITEM_NUMBER_PER_PAGE));
        params.put("play_gb", mItemsType != null ? mItemsType : "01");
        // The sort is by update time after a MINI_PLAYLIST broadcast or when the order setting is
        // 0, and by title when it is 1; any other setting sends no sort key.
        if (isAfterMakeList) {
            params.put("sort", "update");
        } else {
            if (ConfigDataUtils.getPlaylistOrderType() == 0) {
                params.put("sort", "update");
            } else if (ConfigDataUtils.getPlaylistOrderType() == 1) {
                params.put("sort", "title");
            }
        }
        String requestUrl = MnetApiSetEx.getInstance().getMyPlaylistUrl(mCode);
        // The requestor stays stored until the callback calls cancelRequestor, which is how
        // onScroll knows a page is still loading.
        mRequestor = new MnetSimpleRequestor(Request.Method.PUT, params, requestUrl);
        mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();
                if (ResponseDataCheck.checkData(mContext, dataSet, true))
                {
                    JSONObject infoObj = dataSet.getinfoJsonObj();
                    if (infoObj != null) {
                        // With totalPage 3 and pageNum 1, scrolling to the end asks for page 2,
                        // then page 3, then stops because pageNum equals totalPage.
                        mTotalPage = infoObj.optInt("totalPage");
                        mCurrentPageNum = infoObj.optInt("pageNum");
                    }
                    
                    PlaylistDataParser parser = new PlaylistDataParser();
                    ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);
                    if (dataList != null) {
                        // The first page becomes the list and gets the two placeholders in front;
                        // later pages are appended after the rows already shown.
                        if (mDefaultDataSet == null) {
                            mDefaultDataSet = dataList;
                            // 0번: 임시재생목록 담기, 1번: 새 플레이리스트 만들기 자리
                            mDefaultDataSet.add(0, null);
                            mDefaultDataSet.add(1, null);
                        } else {
                            mDefaultDataSet.addAll(dataList);
                        }
                    } else {
                        // A response with no parsed list leaves the grid with only the two
                        // placeholder rows, so the temporary list and new-playlist choices stay
                        // available.
                        ArrayList<MSBaseDataSet> emptyDataList = new ArrayList<MSBaseDataSet>();
                        mDefaultDataSet = emptyDataList;
                        mDefaultDataSet.clear();
                        
                        // 0번: 임시재생목록 담기, 1번: 새 플레이리스트 만들기 자리
                        mDefaultDataSet.add(0, null);
                        mDefaultDataSet.add(1, null);
                    }
                    
                    // The adapter is created once and reused for later pages; only clearDataSet
                    // forces a new one.
                    if (mPlaylistAdapter == null) {
                        mPlaylistAdapter = new PlaylistAdapter(mContext);
                        mGridView.setAdapter(mPlaylistAdapter);
                    }
                    
                    // The adapter mode follows the item type, with a missing type treated as
                    // music.
                    if (mItemsType == null || mItemsType.equals(MUSIC)) {
                        mPlaylistAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MUSIC);
                    } else if (mItemsType.equals(VIDEO)) {
                        mPlaylistAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.VIDEO);
                    }
                    mPlaylistAdapter.setDataSetList(mDefaultDataSet);
                    mPlaylistAdapter.notifyDataSetChanged();
                }
                
            }
        }, mLoadingDialog);
    }
    
    /**
     * Reads the device lists from the database in one synchronous call, sorted by the same rules
     * as requestPlaylistData but with SORT.* values, then shows them in MOBILE mode; no page
     * request is made here.
     */
    private void getMobilePlaylist() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        String order = null;
        if (isAfterMakeList) {
            order = "SORT.UPDATE";
        } else {
            if (ConfigDataUtils.getPlaylistOrderType() == 0) {
                order = "SORT.UPDATE";
            } else if (ConfigDataUtils.getPlaylistOrderType() == 1) {
                order = "SORT.TITLE";
            }
        }
        // The query result replaces mDefaultDataSet, and the placeholders inserted at 0 and 1 move
        // the device lists to position 2 onward.
        mDefaultDataSet = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext, order);
        
        if (mDefaultDataSet != null) {
            // 0번: 임시재생목록 담기, 1번: 새 플레이리스트 만들기 자리
            mDefaultDataSet.add(0, null);
            mDefaultDataSet.add(1, null);
        } else {
            ArrayList<MSBaseDataSet> emptyDataList = new ArrayList<MSBaseDataSet>();
            mDefaultDataSet = emptyDataList;
            // 0번: 임시재생목록 담기, 1번: 새 플레이리스트 만들기 자리
            mDefaultDataSet.add(0, null);
            mDefaultDataSet.add(1, null);
        }
        
        // Only a newly created adapter is put into add-dialog mode; a reused adapter just receives
        // the new rows and the MOBILE mode.
        if (mPlaylistAdapter == null) {
            mPlaylistAdapter = new PlaylistAdapter(mContext);
            mPlaylistAdapter.setDataSetList(mDefaultDataSet);
            mPlaylistAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MOBILE);
            mPlaylistAdapter.setAddDialog(true);
            mGridView.setAdapter(mPlaylistAdapter);
        } else {
            mPlaylistAdapter.setDataSetList(mDefaultDataSet);
            mPlaylistAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MOBILE);
            mPlaylistAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Converts each selected row to a play item, removes matching entries already in the temporary
     * list, appends the items and reports the count. It ends by broadcasting a refresh and
     * cancelling the dialog, which runs onDismiss.
     */
    private void addSongItemToTempPlaylist(ArrayList<PlaylistDbDataSet> selectDataList) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        ArrayList<MusicPlayItem> itemList = new ArrayList<MusicPlayItem>();
        for (int i = 0; i < selectDataList.size(); i++) {
            itemList.add(AudioPlayerUtil.makeMusicPlayItem(selectDataList.get(i)));
        }
        
        // The duplicate count chooses between the two toast texts, while the value returned by
        // addTempPlayList is the count shown.
        int isDuplicaionDeleteCount = AudioPlayListManager.getInstance(mContext).removeTempPlayListDuplicaionItem(itemList);
        int result = AudioPlayListManager.getInstance(mContext).addTempPlayList(itemList);
        
        // If the trimmed selection of 999 items is added and addTempPlayList returns 999, the
        // toast shows 1000.
        if (isSelectMore100) {
            result++;
        }
        
        // The toast appears only for a positive count; the refresh broadcast and cancel happen
        // either way.
        if (result > 0) {
            String message = null;
            if (isDuplicaionDeleteCount > 0) {
                message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, result, mListName);
            } else {
                message = mContext.getResources().getString(R.string.playlist_item_add_completed, result, mListName);
            }
            CommonToast.showToastMessage(mContext, message);
        }
        
        AudioPlayListManager.getInstance(mContext).onAddPlayList(0, -1);    // 기본 아이템리스트 추가
        
        // Same refresh broadcast as the other add methods: LIST_TYPE carries the current list type
        // and SELF_CHANGE is true.
        Intent intent = new Intent();
        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
        intent.putExtra("LIST_TYPE", mListType);
        intent.putExtra("SELF_CHANGE", true);
        mContext.sendBroadcast(intent);
        mGridView.setOnItemClickListener(this);
        
        cancel();
    }
    
    /**
     * 동영상 아이템 임시재생목록에 담기
     * 
     * @param selectDataList
     */
    private void addVideoItemToTempPlaylist(ArrayList<VideoDataSet> selectDataList) {
        // Video counterpart of the song path; here the extra count from isSelectMore100 is added
        // only when the add returned a positive result.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        int isDuplicaionDeleteCount = VideoPlayerList.getInstance(mContext).removeTempPlayListDuplicaionItem(selectDataList);
        // The id returned here is passed to setDuplicateCurrentItemIndex after a successful add,
        // but only when it is not null.
        String currentID = VideoPlayerList.getInstance(mContext).refreshDuplicateVideoPlayList();
        int result = VideoPlayerList.getInstance(mContext).addVideoTempListItems(mContext, selectDataList);
        
        if (result > 0) {
            
            if (currentID != null) {
                VideoPlayerList.getInstance(mContext).setDuplicateCurrentItemIndex(currentID);
            }
            
            if (isSelectMore100) {
                result++;
            }
            
            String message = null;
            if (isDuplicaionDeleteCount > 0) {
                message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, result, mListName);
            } else {
                message = mContext.getResources().getString(R.string.playlist_item_add_completed, result, mListName);
            }
            CommonToast.showToastMessage(mContext, message);
        }
        
        Intent intent = new Intent();
        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
        intent.putExtra("LIST_TYPE", mListType);
        intent.putExtra("SELF_CHANGE", true);
        mContext.sendBroadcast(intent);
        mGridView.setOnItemClickListener(this);
        
        cancel();
    }
    
    
    /**
     * 플레이리스트에 아이템 추가하기
     * 
     * @param playNo
     * @param arrayContentsIds
     * @param arraySeq
     */
    private void addItemToPlaylist(final String playNo, final String[] arrayContentsIds, String[] arraySeq) {
        // Sends the content ids to the server playlist playNo as one comma-joined string, with
        // duplicate and insert position taken from the saved settings; the dialog stays open until
        // the server answers.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
        
        StringBuilder playNoBuilder = new StringBuilder();
        // Ids {"11","12","13"} become "11,12,13". A null or empty array, as from a partial add
        // with zero free slots, closes the spinner and the dialog without any request.
        if (arrayContentsIds != null && arrayContentsIds.length > 0) {
            for (int i = 0; i < arrayContentsIds.length; i++) {
                playNoBuilder.append(arrayContentsIds[i]);
                
                if (i != arrayContentsIds.length - 1) {
                    playNoBuilder.append(",");
                }
            }    
        } else {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
            dismiss();
            return;
        }
        
        StringBuilder seqBuilder = new StringBuilder();
        // The sequence values are joined the same way; every call here passes null, so "seq" is
        // sent empty.
        if (arraySeq != null && arraySeq.length > 0) {
            for (int i = 0; i < arraySeq.length; i++) {
                seqBuilder.append(arraySeq[i]);
                
                if (i != arraySeq.length - 1) {
                    seqBuilder.append(",");
                }
            }
        } else {
            seqBuilder.append("");
        }
        
        JSONObject params = new JSONObject();
        try {
            params.put("id", playNoBuilder.toString());  // 담을 컨텐츠 ID 목록
            
            // Duplicate setting 1 sends "Y"; any other value sends "N".
            if (ConfigDataUtils.getPlaylistDuplicateType() == 1) { // N 미중복, Y 중복
                params.put("duplication", "Y");
            } else {
                params.put("duplication", "N");
            }
            
            // Insert setting 0 sends "E"; any other value sends "S".
            if (ConfigDataUtils.getPlaylistInsertType() == 0) {
                params.put("type", "E");
            } else {    // 첫곡에 추가하기
                params.put("type", "S");
            }
            
            params.put("seq", seqBuilder.toString());
        } catch (JSONException e) {
        }
        
        String requestUrl = MnetApiSetEx.getInstance().getMyPlaylistItemInsertUrl(playNo);
        mRequestorJson = new MnetSimpleRequestorJson(1, params, requestUrl);
        mRequestorJson.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                // Item clicks come back first, so they work again even when the response check
                // fails and the dialog stays open.
                mGridView.setOnItemClickListener(PlaylistMiniDialog.this);
                
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();
                
                // Only a response that passes the check leads to the toast, the play list
                // notification, the refresh broadcast and cancel.
                if (ResponseDataCheck.checkData(mContext, jsonData, false))
                {
                    String message = null;
                    
                    boolean isDuplicationOn = ConfigDataUtils.getPlaylistDuplicateType() == 1; // N 미중복, Y 중복
                    // The toast count is the number of ids sent, which may be a trimmed prefix of
                    // the selection, not a count returned by the server.
                    if (isDuplicationOn) {
                        if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                            message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, arrayContentsIds.length, mListName);
                        } else if (mItemsType.equals(VIDEO)) {
                            message = mContext.getResources().getString(R.string.playlist_item_add_video_completed_duplication, arrayContentsIds.length, mListName);
                        }
                    } else {
                        if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                            message = mContext.getResources().getString(R.string.playlist_item_add_completed, arrayContentsIds.length, mListName);
                        } else if (mItemsType.equals(VIDEO)) {
                            message = mContext.getResources().getString(R.string.playlist_item_add_video_completed, arrayContentsIds.length, mListName);
                        }
                    }
                    CommonToast.showToastMessage(mContext, message);
                    AudioPlayListManager.getInstance(mContext).onAddPlayList(1, Integer.parseInt(playNo));
                    
                    Intent intent = new Intent();
                    intent.setAction("com.fenretra.app.action.REFRESH_LIST");
                    intent.putExtra("LIST_TYPE", mListType);
                    intent.putExtra("SELF_CHANGE", true);
                    mContext.sendBroadcast(intent);
                    
                    cancel();
                }
            }
        }, mLoadingDialog);
    }
    
    /**
     * Writes the selection straight into a device list in the database: with duplicate setting 1
     * it first deletes existing entries whose song id matches a selected one, then sets list
     * orders and inserts. Everything runs synchronously and ends with a toast, a refresh broadcast
     * and cancel.
     */
    private void addItemToMobilelist(String listId, ArrayList<PlaylistDbDataSet> selectedDataSet) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        mItemsType = mItemsType == null ? "01" : mItemsType;
        ArrayList<String> selectedItemsSongIds = new ArrayList<String>();
        
        for (int i = 0; i < selectedDataSet.size(); i++) {
            PlaylistDbDataSet dataSet = selectedDataSet.get(i);
            selectedItemsSongIds.add(dataSet.getSongId());
        }
        ArrayList<String> duplicationItems = new ArrayList<String>();
        
        ArrayList<MSBaseDataSet> newDataSet = new ArrayList<MSBaseDataSet>();
        ArrayList<MSBaseDataSet> originalDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfo(mContext, listId);
        // Counted before any duplicate deletion, so appended orders start after the old size even
        // when some old rows are removed.
        final int originalDataSize = originalDataSet.size();
        
        if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
            // Every selected song id is compared with every existing entry, and each match adds
            // that entry's row id for deletion.
            for (int i = 0; i < selectedItemsSongIds.size(); i++) {
                for (int j = 0; j < originalDataSize; j++) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) originalDataSet.get(j);
                    if (selectedItemsSongIds.get(i).equals(dataSet.getSongId())) {
                        duplicationItems.add(dataSet.getId());
                    }
                }
            }
            // Row ids are parsed as ints, so they must be numeric.
            int[] ids = new int[duplicationItems.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = Integer.parseInt(duplicationItems.get(i));
            }
            PlaylistDbQueryManager.deleteMobileListItem(mContext, Integer.parseInt(listId), ids);
        }
        
        for (int i = 0; i < selectedDataSet.size(); i++) {
            PlaylistDbDataSet dataSet = selectedDataSet.get(i);
            // With 40 existing entries, insert setting 0 gives orders "40", "41", "42"; setting 2
            // gives "0", "1", "2"; any other setting leaves each item's order as it was. The
            // orders are written into the same objects the caller passed in.
            if (ConfigDataUtils.getPlaylistInsertType() == 0) {
                dataSet.setListOrder(Integer.toString((originalDataSize + i)));
            } else if (ConfigDataUtils.getPlaylistInsertType() == 2) {
                dataSet.setListOrder(Integer.toString(i));
            }
            newDataSet.add(dataSet);
        }
        
        PlaylistDbQueryManager.insertMobileListItems(mContext, newDataSet, listId);
        
        String message = "";
        // Duplicate setting 1 uses the duplicate text and 0 the plain text; any other value leaves
        // the message empty. The count is the number of items passed in.
        if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
            message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication, selectedDataSet.size(), mListName);
        } else if (ConfigDataUtils.getPlaylistDuplicateType() == 0) {
            message = mContext.getResources().getString(R.string.playlist_item_add_completed, selectedDataSet.size(), mListName);
        }
        
        CommonToast.showToastMessage(mContext, message);
        AudioPlayListManager.getInstance(mContext).onAddPlayList(2, Integer.parseInt(listId));
        
        Intent intent = new Intent();
        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
        intent.putExtra("LIST_TYPE", mListType);
        intent.putExtra("SELF_CHANGE", true);
        mContext.sendBroadcast(intent);
        
        mGridView.setOnItemClickListener(this);
        
        cancel();
    }
    
    
    /**
     * Empties and drops the row list, drops the adapter reference and returns to page 1, so the
     * next load builds the list and the adapter from scratch.
     */
    private void clearDataSet() {
        if (mDefaultDataSet != null) {
            mDefaultDataSet.clear();
            mDefaultDataSet = null;
        }
        if (mPlaylistAdapter != null) {
            mPlaylistAdapter = null;
        }
        
        mPageNumber = 1;
    }
    
    /**
     * mListType must be set before the dialog is shown, since initView calls equals on it.
     */
    public void setType(String listType, String itemType) {
        mItemsType = itemType;
        mListType = listType;
    }
    
    public void setMcode(String mCode) {
        this.mCode = mCode;
    }

    /**
     * Stores the selection, counts it, flags it when any item has content type "3" and builds
     * mArrayContentsIds from the song ids in the same order. Call it before the dialog is shown so
     * initView sees the flag.
     */
    public void setSelectedItemsDataSet(ArrayList<PlaylistDbDataSet> dataSet) {
        mSelectedItemsDataSet = dataSet;
        mTotalSelectedItems = mSelectedItemsDataSet.size();
        
        for (int i = 0; i < mSelectedItemsDataSet.size(); i++) {
            if (mSelectedItemsDataSet.get(i).getContentType() != null && ("3").equals(mSelectedItemsDataSet.get(i).getContentType())) {
                isInculdeMobile = true;
            }
        }
        
        mArrayContentsIds = new String[mTotalSelectedItems];
        for (int i = 0; i < mTotalSelectedItems; i++) {
            mArrayContentsIds[i] = mSelectedItemsDataSet.get(i).getSongId();
        }
    }
    
    /**
     * Replaces the id array with one id; the selection list and mTotalSelectedItems are left
     * unchanged, so the limit checks still use the values set by setSelectedItemsDataSet.
     */
    public void setSelectedItemsVideoID(String mediaID) {
        mArrayContentsIds = new String[1];
        mArrayContentsIds[0] = mediaID;
    }

    /**
     * The exit button dismisses; the device toggle switches the grid between server playlists and
     * device lists and reloads it.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.playlist_mini_button_exit:
                dismiss();
                break;
                
            case R.id.playlist_mini_show_mobile_text:
                // The flag flips before branching, and paging is reset so a later server load
                // starts at page 1 and onScroll stays idle until new paging info arrives.
                isShowMobileClicked = !isShowMobileClicked;
                
                mTotalPage = 0;
                mPageNumber = 1;
                
                if (isShowMobileClicked) {
                    clearDataSet();
                    mListType = MOBILE;
                    
                    mTextTitle.setText("");
                    mTextTitle.setText(mContext.getResources().getString(R.string.playlist_add_mobile));
                    mTextShowMobile.setTextColor(mContext.getResources().getColor(R.color.color10));
                    mTextShowMobile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.playlist_popup_sel_ic, 0, 0, 0);
                    getMobilePlaylist();
                } else {
                    // Leaving the device lists is refused when the selection has content type "3":
                    // the message's OK handler sets the flag back to true, so the device lists
                    // stay shown.
                    if (isInculdeMobile) {
                        String message = mContext.getResources().getString(R.string.playlist_item_add_include_mobile);
                        CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                            
                            @Override
                            public void onPopupOK() {
                                isShowMobileClicked = true;
                            }
                        }, null);
                    } else {
                        clearDataSet();
                        
                        // The server list kind is taken back from mItemsType.
                        if (mItemsType.equals(MUSIC)) {
                            mListType = MUSIC;
                        } else if (mItemsType.equals(VIDEO)) {
                            mListType = VIDEO;
                        }
                        
                        mTextTitle.setText("");
                        mTextTitle.setText(mContext.getResources().getString(R.string.playlist_add));
                        mTextShowMobile.setTextColor(mContext.getResources().getColor(R.color.color2));
                        mTextShowMobile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.all_sel_ic, 0, 0, 0);
                        
                        requestPlaylistData();
                    }
                }
                break;
        }
    }

    /**
     * Position 0 targets the temporary list, position 1 opens playlist creation, and any other
     * position targets the list in that row. Tapping the temporary list or a list row turns item
     * clicks off until the chosen path sets them back.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing item type becomes "01" for this call and for all later ones.
        mItemsType = mItemsType == null ? "01" : mItemsType;
        
        if (position == 0) {    // 임시리스트 담기
            mGridView.setOnItemClickListener(null);
            
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            mLoadingDialog.show();
            
            // The snapshot comes from the audio database ordered by list order, or from the video
            // player list for video items.
            if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                mOriginalDataList = PlayListQueryManager.refreshByOrder(mContext, "SORT.LIST_ORDER");
            } else if (mItemsType.equals(VIDEO)) {
                mOriginalDataList = VideoPlayerList.getInstance(mContext).getVideoList();
            }
            
            mListName = mContext.getResources().getString(R.string.playlist_templist);
            mOriginalItemCount = Integer.valueOf(mOriginalDataList.size());
            
            checkAddNowPlayingRule();
        } else if (position == 1) { // 새 플레이리스트 만들기
            // The dialog stays open, and a MINI_PLAYLIST broadcast reloads its grid sorted by
            // update time.
            NavigationUtils.goto_PlaylistMakeActivity(mContext, null, null, null, null, null, mListType);
        } else {
            mGridView.setOnItemClickListener(null);
            
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            mLoadingDialog.show();
            
            // The row type depends on the current mode: device rows carry an id, title and child
            // count, server rows a play number, title and list count.
            if (isShowMobileClicked) {
                PlaylistMobileDataSet dataSet = (PlaylistMobileDataSet) mDefaultDataSet.get(position);
                String listId = dataSet.getId();
                mListName = dataSet.getTitle();
                mOriginalItemCount = Integer.valueOf(dataSet.getChildCount());
                checkAddItemsRuleMobile(listId);
            } else {
                PlaylistDataSet dataSet = (PlaylistDataSet) mDefaultDataSet.get(position);
                mPlayNo = dataSet.getPLAY_NO();
                mListName = dataSet.getTITLE();
                mOriginalItemCount = Integer.valueOf(dataSet.getLIST_CNT());
                checkAddItemsRule();
            }
        }
    }
    
    /**
     * Checks whether the selection fits next to mOriginalItemCount entries in the temporary list.
     * If it fits, items are added at once; if not, an OK/CANCEL dialog offers to delete the oldest
     * entries, and for selections of 1000 or more to trim the selection's tail, before adding.
     */
    private void checkAddNowPlayingRule() {
        // Reset on each attempt so an earlier trim does not change the next reported count.
        isSelectMore100 = false;
        
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        // With 900 existing and 300 selected, 1200 > 1000, so the 200 oldest entries are removed.
        // With 50 existing and 1200 selected, the count is clamped to 1000 and 50 + 1000 - 1000 =
        // 50, so every existing entry is removed.
        if ((mOriginalItemCount + mTotalSelectedItems) > MAX_ITEM_IN_NOW_PLAYING_LIST) {
            if (mTotalSelectedItems > MAX_ITEM_IN_NOW_PLAYING_LIST) {
                mTotalSelectedItems = MAX_ITEM_IN_NOW_PLAYING_LIST;
            }
            
            mRemoveItemCount = mOriginalItemCount + mTotalSelectedItems - MAX_ITEM_IN_NOW_PLAYING_LIST;
            
            // No more entries can be removed than exist.
            if (mRemoveItemCount > mOriginalItemCount) {
                mRemoveItemCount = mOriginalItemCount;
            }
            
            if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                String message = mContext.getResources().getString(R.string.playlist_nowplaying_music_item_add_selected_item_over_1000);
                
                CommonMessageDialog dlg = new CommonMessageDialog(getContext(), null, null, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                dlg.setMessage(Html.fromHtml(message));
                dlg.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    
                    @Override
                    public void onPopupOK() {
                        ArrayList<String> arrRemoveItemID = new ArrayList<String>();
                        
                        boolean exceptCurrentSong = false;
                        
                        // The playing song is skipped, and raising mRemoveItemCount extends the
                        // loop so one more old entry is removed in its place, unless that would
                        // pass the existing count. With 200 to remove and entry 5 playing, the
                        // loop runs to 201 and removes 200 others.
                        for (int j = 0; j < mRemoveItemCount; j++) {
                            PlaylistDbDataSet dataSet = ((PlaylistDbDataSet) mOriginalDataList.get(j));
                            if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(Integer.parseInt(dataSet.getId()))) {
                                
                                if (mRemoveItemCount < mOriginalItemCount) {
                                    mRemoveItemCount++;
                                }
                                
                                exceptCurrentSong = true;
                                
                                continue;
                            }
                            arrRemoveItemID.add(dataSet.getId());
                        }
                        
                        int[] ids = new int[arrRemoveItemID.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = Integer.parseInt(arrRemoveItemID.get(i));
                        }
                        
                        PlayListQueryManager.deleteTempPlaylistTrack(mContext, ids);
                        
                        // With 1200 selected and nothing skipped, the threshold is 999, so indices
                        // 1199 down to 1000 go and 1000 items stay; when the playing song was
                        // kept, the threshold is 998, 999 items stay and isSelectMore100 is set.
                        if (mSelectedItemsDataSet.size() >= MAX_ITEM_IN_NOW_PLAYING_LIST) { // 1000개 이상
                            int deleteOverItemCount = 0;
                            
                            if (exceptCurrentSong) {
                                isSelectMore100 = true;
                                deleteOverItemCount = MAX_ITEM_IN_NOW_PLAYING_LIST - 2;
                            } else {
                                deleteOverItemCount = MAX_ITEM_IN_NOW_PLAYING_LIST - 1;
                            }
                            
                            for (int i = mSelectedItemsDataSet.size() - 1; i > deleteOverItemCount; i--) {
                                mSelectedItemsDataSet.remove(i);
                            }
                        }
                        
                        addSongItemToTempPlaylist(mSelectedItemsDataSet);
                    }
                });
                dlg.show();
            } else if (mItemsType.equals(VIDEO)){
                String message = mContext.getResources().getString(R.string.playlist_nowplaying_video_item_add_selected_item_over_1000);
                CommonMessageDialog dlg = new CommonMessageDialog(getContext(), null, null, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                dlg.setMessage(Html.fromHtml(message));
                dlg.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        ArrayList<String> arrRemoveItemID = new ArrayList<String>();
                        boolean exceptCurrentVideo = false;
                        // Same steps as the song path; the playing video is matched by the id of
                        // the current video item.
                        for (int j = 0; j < mRemoveItemCount; j++) {
                            VideoDataSet dataSet = ((VideoDataSet) mOriginalDataList.get(j));
                            if (VideoPlayerList.getInstance(mContext).getCurrentVideoItem().getID() == dataSet.getID()) {
                                
                                if (mRemoveItemCount < mOriginalItemCount) {
                                    mRemoveItemCount++;
                                }
                                
                                exceptCurrentVideo = true;
                                
                                continue;
                            }
                            
                            arrRemoveItemID.add(new StringBuilder().append(dataSet.getID()).toString());
                        }
                        
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        for (int i = 0; i < arrRemoveItemID.size(); i++) {
                            ids.add(Integer.parseInt(arrRemoveItemID.get(i)));
                        }
                        
                        VideoPlayerList.getInstance(mContext).remove(ids);
                        
                        if (mSelectedItemsDataSet.size() >= MAX_ITEM_IN_NOW_PLAYING_LIST) { // 1000개 이상
                            int deleteOverItemCount = 0;
                            
                            if (exceptCurrentVideo) {
                                isSelectMore100 = true;
                                deleteOverItemCount = MAX_ITEM_IN_NOW_PLAYING_LIST - 2;
                            } else {
                                deleteOverItemCount = MAX_ITEM_IN_NOW_PLAYING_LIST - 1;
                            }
                            
                            for (int i = mSelectedItemsDataSet.size() - 1; i > deleteOverItemCount; i--) {
                                mSelectedItemsDataSet.remove(i);
                            }
                        }
                        
                        // The selection rows are copied into an Object list, which
                        // makeVideoDataSet turns into video rows.
                        ArrayList<Object> temp = new ArrayList<Object>();
                        for (int i = 0; i < mSelectedItemsDataSet.size(); i++) {
                            temp.add(mSelectedItemsDataSet.get(i));
                        }
                        
                        ArrayList<VideoDataSet> selectDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(temp);
                        addVideoItemToTempPlaylist(selectDataSet);
                    }
                });
                dlg.show();
            }
            
            // Clicks are turned back on as soon as the confirmation is shown; nothing is added
            // unless OK is pressed.
            mGridView.setOnItemClickListener(this);
        } else {
            // Within the limit the whole selection is added without any prompt.
            if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                addSongItemToTempPlaylist(mSelectedItemsDataSet);
            } else if (mItemsType.equals(VIDEO)) {
                ArrayList<Object> temp = new ArrayList<Object>();
                for (int i = 0; i < mSelectedItemsDataSet.size(); i++) {
                    temp.add(mSelectedItemsDataSet.get(i));
                }
                
                ArrayList<VideoDataSet> selectDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(temp);
                addVideoItemToTempPlaylist(selectDataSet);
            }
        }
    }

    /**
     * Applies the server playlist limit: a list at exactly MAX_ITEM_IN_LIST only gets a message, a
     * list that would overflow gets an offer to add just the free slots, and anything else adds
     * every id.
     */
    private void checkAddItemsRule() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        if (mOriginalItemCount == MAX_ITEM_IN_LIST) {
            String message = "";
            if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                message = mContext.getResources().getString(R.string.playlist_item_add_list_item_over_500, MAX_ITEM_IN_LIST);
            } else if (mItemsType.equals(VIDEO)) {
                message = mContext.getResources().getString(R.string.playlist_item_add_video_list_item_over_500, MAX_ITEM_IN_LIST);
            }
            
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
            mGridView.setOnItemClickListener(this);
        } else if ((mOriginalItemCount + mTotalSelectedItems) > MAX_ITEM_IN_LIST) {
            mPossibleAddItemCount = (MAX_ITEM_IN_LIST - mOriginalItemCount);
            if (mPossibleAddItemCount < 0) {
                mPossibleAddItemCount = 0;
            }
            String message = "";
            if (mItemsType.equals(MUSIC) || mItemsType.equals(MOBILE)) {
                message = mContext.getResources().getString(R.string.playlist_item_add_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount);
            } else if (mItemsType.equals(VIDEO)) {
                message = mContext.getResources().getString(R.string.playlist_item_add_video_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount);
            }
            
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                
                @Override
                public void onPopupOK() {
                    String[] realItems = new String[mPossibleAddItemCount];
                    for (int i = 0; i < mPossibleAddItemCount; i++) {
                        realItems[i] = mArrayContentsIds[i];
                    }
                    addItemToPlaylist(mPlayNo, realItems, null);
                }
            }, null);
            
            mGridView.setOnItemClickListener(this);
        } else {
            // Fits within the limit, so every selected id is sent.
            addItemToPlaylist(mPlayNo, mArrayContentsIds, null);
        }
    }
    
    /**
     * Same limit rules as checkAddItemsRule for a device list, but a partial add takes the first N
     * selected rows instead of the first N ids.
     */
    private void checkAddItemsRuleMobile(final String listId) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        
        if (mOriginalItemCount == MAX_ITEM_IN_LIST) {
            String message = mContext.getResources().getString(R.string.playlist_item_add_list_item_over_500, MAX_ITEM_IN_LIST);
            
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
            mGridView.setOnItemClickListener(this);
        } else if ((mOriginalItemCount + mTotalSelectedItems) > MAX_ITEM_IN_LIST) {
            mPossibleAddItemCount = (MAX_ITEM_IN_LIST - mOriginalItemCount);
            if (mPossibleAddItemCount < 0) {
                mPossibleAddItemCount = 0;
            }
            String message = mContext.getResources().getString(R.string.playlist_item_add_item_list_over_500, MAX_ITEM_IN_LIST, mPossibleAddItemCount, mPossibleAddItemCount);
            
            CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                
                @Override
                public void onPopupOK() {
                    ArrayList<PlaylistDbDataSet> realDataSet = new ArrayList<PlaylistDbDataSet>();
                    // Copies the first mPossibleAddItemCount rows of the selection, in selection
                    // order.
                    for (int i = 0; i < mPossibleAddItemCount; i++) {
                        realDataSet.add(mSelectedItemsDataSet.get(i));
                    }
                    addItemToMobilelist(listId, realDataSet);
                }
            }, null);
            
            mGridView.setOnItemClickListener(this);
        } else {
            addItemToMobilelist(listId, mSelectedItemsDataSet);
        }
    }

    /**
     * Loads the next server page when the last grid row comes into view, as long as more pages
     * exist and no page request is running.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isChangedOrientation) {
            // Both mTotalPage and mCurrentPageNum come from the last response; after the toggle
            // mTotalPage is 0, so this check is false until a server page arrives.
            if (mTotalPage > 1 && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                if (mDefaultDataSet != null && mCurrentPageNum < mTotalPage && mRequestor == null) {
                    mPageNumber += 1;
                    requestPlaylistData();
                }
            }    
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }
    
    /**
     * Cancels and clears both requestors. The callbacks call it after their response arrives, so a
     * null field means nothing is in flight; onDismiss calls it to drop pending work.
     */
    private void cancelRequestor() {
        if (mRequestor != null) {
            mRequestor.cancelRequest();
            mRequestor = null;
        }
        if (mRequestorJson != null) {
            mRequestorJson.cancelRequest();
            mRequestorJson = null;
        }
    }

    /**
     * Unregisters the receiver once and nulls it so a second dismiss does not unregister it again,
     * then cancels any pending request.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        
        cancelRequestor();
    }
    
    /**
     * Closes the spinner first so it is not left on screen, then dismisses, which runs onDismiss.
     */
    @Override
    public void onBackPressed() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        dismiss();
    }
    
    /**
     * Created by the field initializer when the dialog is constructed, registered in onCreate and
     * cleared in onDismiss.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a list is made, the rows are cleared and the current mode is reloaded sorted
            // by update time: server lists for MUSIC or VIDEO, device lists for MOBILE.
            if (intent.getAction().equals("MINI_PLAYLIST")) {
                clearDataSet();
                isAfterMakeList = true;
                if (mListType.equals(MUSIC) || mListType.equals(VIDEO)) {
                    requestPlaylistData();
                } else if (mListType.equals(MOBILE)) {
                    getMobilePlaylist();
                }
            }
        }
        
    };
}

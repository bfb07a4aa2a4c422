/*
 * Shows one playlist's items and lets the user play, search, select, reorder by dragging and
 * delete them. The PLAY_GB extra picks the kind of list: server-backed music or video, or a list
 * stored on the device (MOBILE). For server lists, initView starts a chain of requests:
 * requestLikeCheck, then requestDetailListInfo for the header and count, then requestListItems for
 * the rows. MOBILE lists are read from a local database through PlaylistDbQueryManager. setData
 * binds rows to the shared mDataList and the matching adapter. Edit mode snapshots the order in
 * saveSortingStatus, drop compares against it, and onEditCompleted writes order and deletions
 * back.
 */
package com.cj.android.mnet.playlist;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpManager;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.playlist.fragment.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.fragment.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.DndListView;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Besides being the screen, the activity is also the list's scroll listener (which pins the action
 * bar), the drag and drop listener for reordering, the click handler for the back and close
 * buttons, and the play-all handler of the top layout.
 */
@SuppressLint("NewApi")
public class PlaylistIndividualListActivity extends BasePlayerActivity implements AbsListView.OnScrollListener,
        DndListView.DragListener, DndListView.DropListener, View.OnClickListener,
        IndividualListTopLayout.OnAllListenListener {

    /**
     * The three values mGb can hold; initView falls back to MUSIC when the PLAY_GB extra is
     * missing, and most branches below switch on these with equals.
     */
    private final String MUSIC = "01";
    private final String VIDEO = "02";
    private final String MOBILE = "03";

    /**
     * Starts at 0 and is overwritten with LIST_CNT in requestDetailListInfo, so requestListItems
     * asks for the whole list as one page; for example LIST_CNT "25" sends page_size "25".
     */
    private int PAGE_SIZE_DEFAULT = 0;

    private InputMethodManager mInputMethodManager = null;

    /**
     * One request is expected in flight at a time; each callback calls cancelRequestor first,
     * which cancels and clears both of these fields.
     */
    private MnetSimpleRequestor mRequestor = null;
    private MnetSimpleRequestorJson mRequestorJson = null;
    /**
     * Created in requestListItems, so it stays null for MOBILE lists; every use of it below sits
     * on a MUSIC or VIDEO path or after items have been fetched.
     */
    private PlaylistIndividualItemDataParser mParser = null;

    /**
     * The fixed bar over the list; onScroll shows it once the top layout scrolls off, and
     * changeTopLayoutMode shows it for the whole of edit mode.
     */
    private PlaylistTemplistActionBar mPlaylistTemplistActionBar = null;
    /**
     * A second bar, built in code rather than found in the layout, because it is inserted into the
     * list as its second header row.
     */
    private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader = null;
    private IndividualListTopLayout mIndividualListTopLayout = null;
    private PlaylistNoLoginLayout mLayoutNoLogin = null;
    private PlaylistSearchLayout mPlaylistIndividualListSearchLayout = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private OnBottomPlayerViewControlListener mListener = null;

    private LoadingDialog mLoadingDialog = null;
    private RelativeLayout mLayoutMain = null;
    private LinearLayout mLayoutEmpty = null;
    private View mViewEmpty = null;
    private DndListView mDraggableListView = null;
    private ListView mSearchListView = null;
    private ListViewFooter mListViewFooter = null;
    private EditText mEditSearchText = null;
    private LinearLayout mLayoutGoTo = null;
    private ImageView mImageNone = null;
    private TextView mTextDescription = null;
    private TextView mTextButton = null;

    private ImageButton mBackButton = null;
    private ImageButton mCloseButton = null;
    private TextView mTextTitle = null;

    /**
     * Only the adapter matching mGb is ever created; MUSIC and MOBILE lists share the music
     * adapter, and code switches on mGb to pick which one to touch.
     */
    private PlaylistMusicListAdapter mPlaylistMusicListAdapter = null;
    private PlaylistVideoListAdapter mPlaylistVideoListAdapter = null;

    /**
     * Rows currently shown. setData adopts the passed list when this is null and appends
     * otherwise, so every full reload clears and nulls it before calling setData.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    /**
     * Device-database rows of a MOBILE list in LIST_ORDER, reused by search and as the baseline
     * count after a local save.
     */
    private ArrayList<MSBaseDataSet> mOriginalMobileDataSet = null;
    /**
     * Play items built in onEditCompleted from the edited rows and handed to
     * AudioPlayListManager.onModifyPlayList, both there and in dbDeleteSortingItems.
     */
    private ArrayList<MusicPlayItem> mListMusicPlayItem = null;

    /**
     * Header data for a MOBILE list, converted from the database row by changeHeaderInfo so the
     * top layout can treat it like a server PlaylistDataSet.
     */
    private PlaylistDataSet mMobileDataSet = null;
    /**
     * Last successful item response. It is re-parsed whenever an untouched copy of the rows is
     * needed: for search, for the adapters' original data, and when edits are discarded.
     */
    private MnetJsonDataSet mOriginalDataSet = null;

    /**
     * Playlist key; for MOBILE it is replaced by the database row's id. Several paths parse it
     * with Integer.parseInt, so it must hold digits there.
     */
    private String mPlayNo = null;
    private String mTitle = "";
    private String mGb = null;
    /**
     * Holds mGb after a successful play-all, so the "listening to" toast appears only on the first
     * success. Trace: "" differs from "01", the toast shows, and then it becomes "01".
     */
    private String mTempGb = "";
    /**
     * Mapped to the ordtype request parameter in requestListItems; SORT.IDX gives "1".
     */
    private String mOrderType = "SORT.IDX";

    /**
     * Built in onEditCompleted as comma-joined keys with no trailing comma, for example
     * "101,102,103", and sent as seqs, delete_ids and delete_seqs.
     */
    private StringBuilder sortingSeqSb = null;
    private StringBuilder deletedIdSb = null;
    private StringBuilder deletedSeqSb = null;
    /**
     * Snapshot of the list order taken by saveListStatus as keys each followed by a comma, for
     * example "11,12,13,". drop builds the same form to decide isChangedList.
     */
    private StringBuilder saveSortingStatus = null;

    /**
     * Count shown in the title, from LIST_CNT or the database child count; onBackPressed compares
     * it with mDataList size to see whether edits happened.
     */
    private int mListCount = 0;
    /**
     * Number of rows loaded. onEditCompleted treats any difference from mDataList size as a
     * deletion, and save paths reset it to 0 so the next load starts counting fresh.
     */
    private int mTotalItemCount = 0;
    /**
     * pageSize reported by the last item response, added into mTotalItemCount.
     */
    private int mPageSize = 0;

    /**
     * Set by drag and cleared by drop only after a real move, so a drop without a preceding drag
     * is ignored.
     */
    private boolean isDnd = false;
    private boolean isLike = false;
    private boolean isNoneItems = false;
    private boolean isDeletedItems = false;
    /**
     * True when drop has left an order different from the saveSortingStatus snapshot; cleared
     * after a save.
     */
    private boolean isChangedList = false;
    /**
     * Set when the info editor returns data; it makes requestDetailListInfo keep already loaded
     * rows and makes onBackPressed broadcast a refresh.
     */
    private boolean isChangedInfo = false;
    private boolean isEditMode = false;
    /**
     * Marks that items changed on this screen, so leaving sends REFRESH_LIST to listeners.
     */
    private boolean isRefreshItems = false;

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.playlist_individual_list_activity;
    }

    /**
     * The loading dialog is shown first and dismissed by whichever step ends the load: a request
     * callback, setData, or the empty MOBILE branch. The receiver is registered last and
     * unregistered in onDestroy.
     */
    @Override
    protected void initView() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(PlaylistIndividualListActivity.this);
        }

        mLoadingDialog.show();

        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            // Missing extras fall back to the MUSIC code and an empty play number.
            mGb = ((extra.getString("PLAY_GB") == null) ? "01" : extra.getString("PLAY_GB"));
            mPlayNo = ((extra.getString("PLAY_NO") == null) ? "" : extra.getString("PLAY_NO"));

            // MOBILE lists need no network: the header is read from the local database and
            // converted with changeHeaderInfo.
            if (mGb.equals(MOBILE)) {
                PlaylistMobileDataSet dataSet = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(
                        PlaylistIndividualListActivity.this, mPlayNo);

                mTitle = dataSet.getTitle();
                mListCount = Integer.parseInt(dataSet.getChildCount());

                // The database row's id replaces whatever key came in the extra.
                mPlayNo = dataSet.getId();

                isNoneItems = (mListCount == 0);

                mMobileDataSet = changeHeaderInfo(dataSet);
            }
        }

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The activity itself serves as the bottom-player listener, so onPlayerHide calls below go
        // back to its own handling.
        mListener = this;

        mLayoutMain = (RelativeLayout) findViewById(R.id.playlist_individual_layout);
        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mBackButton.setOnClickListener(this);
        mCloseButton = (ImageButton) findViewById(R.id.button_close);
        mCloseButton.setOnClickListener(this);
        mTextTitle = (TextView) findViewById(R.id.playlist_individual_list_title);
        mTextTitle.setSelected(true);

        mDraggableListView = (DndListView) findViewById(R.id.playlist_individual_dnd_listview);

        mItemSelectOptionLayout = (ItemSelectOptionLayout) findViewById(R.id.layout_item_select_option);
        // Kept hidden until something is selected; onItemSelect and selectAll toggle it.
        mItemSelectOptionLayout.setVisibility(View.GONE);
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);

        mPlaylistTemplistActionBar = (PlaylistTemplistActionBar) findViewById(R.id.playlist_individual_list_action_bar);
        mPlaylistTemplistActionBar.setType(mGb);
        mPlaylistTemplistActionBar.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());
        // Hidden at first; onScroll reveals it once the header has scrolled away.
        mPlaylistTemplistActionBar.setVisibility(View.GONE);

        // Both action bars get their own listener instance, but the two instances act the same, so
        // taps on either bar reach the same handlers.
        mPlaylistTemplistActionBarHeader = new PlaylistTemplistActionBar(PlaylistIndividualListActivity.this);
        mPlaylistTemplistActionBarHeader.setType(mGb);
        mPlaylistTemplistActionBarHeader
                .setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());

        mPlaylistIndividualListSearchLayout = (PlaylistSearchLayout) findViewById(R.id.playlist_individual_list_search_layout);
        mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
        mPlaylistIndividualListSearchLayout
                .setOnPlaylistSearchItemClickListener(new PlaylistIndividualListSearchItemClicklListener());

        // Views inside the search layout are cached here for onSearchButtonClick and onBackPressed
        // to reset.
        mViewEmpty = mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_empty_view);
        mSearchListView = (ListView) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_view);
        mLayoutEmpty = (LinearLayout) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_empty);
        mEditSearchText = (EditText) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_edit_text);

        mIndividualListTopLayout = new IndividualListTopLayout(PlaylistIndividualListActivity.this, PlaylistIndividualListActivity.this);

        // Header order matters: the top layout is row 0 and the header action bar is row 1.
        // onScroll tests firstVisibleItem against 1, and drop and getFirstVisiblePos subtract the
        // header count.
        mDraggableListView.addHeaderView(mIndividualListTopLayout);
        mDraggableListView.addHeaderView(mPlaylistTemplistActionBarHeader);

        mListViewFooter = new ListViewFooter(PlaylistIndividualListActivity.this);
        // Going back to the first position scrolls to the top layout header.
        mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

            @Override
            public void onGoFirst() {
                mDraggableListView.setSelection(0);
            }
        });

        // The MOBILE header fields are read back from mMobileDataSet, which was filled from the
        // same database row above.
        if (mGb.equals(MOBILE)) {
            mTitle = mMobileDataSet.getTITLE();
            mListCount = Integer.parseInt(mMobileDataSet.getLIST_CNT());

            mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle,
                    mListCount)));

            mPlayNo = mMobileDataSet.getPLAY_NO();

            isNoneItems = (mListCount == 0);

            // Rows load in saved list order. Their count becomes mTotalItemCount, the baseline
            // onEditCompleted uses to notice deletions.
            mOriginalMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(
                    PlaylistIndividualListActivity.this, mMobileDataSet.getPLAY_NO(), "SORT.LIST_ORDER");
            mTotalItemCount = mOriginalMobileDataSet.size();

            setHeaderView(mMobileDataSet);

            if (mTotalItemCount > 0) {
                // The first row's album id is used as the header's album ids.
                mMobileDataSet.setALBUM_IDS(((PlaylistDbDataSet) mOriginalMobileDataSet.get(0)).getAlbumId());

                setData(mOriginalMobileDataSet);
            } else {
                // With no rows, setData is skipped, so the dialog is closed here; setHeaderView
                // has already built the empty-list layout when LIST_CNT is 0.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                mLoadingDialog = null;
            }
        } else {
            // Server lists start the chain of like check, then detail info, then items.
            requestLikeCheck();
        }

        // Listens for widget refresh broadcasts and for REFRESH_LIST, which other screens, and
        // this one, send after changing playlists.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE");
        iFilter.addAction("com.fenretra.app.action.REFRESH_LIST");

        registerReceiver(broadcastReceiver, iFilter);
    }

    /**
     * Only request 1000 with result 2222 is handled. With returned data, the header is refreshed
     * in place. Without data, the screen is reopened for the same list. super is called in every
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == 2222) {
            if (data != null) {
                isChangedInfo = true;
                isRefreshItems = true;

                if (mGb.equals(MOBILE)) {
                    PlaylistMobileDataSet dataSet = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(
                            PlaylistIndividualListActivity.this, mPlayNo);
                    mTitle = dataSet.getTitle();
                    mListCount = Integer.parseInt(dataSet.getChildCount());

                    mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle,
                            mListCount)));

                    mPlayNo = dataSet.getId();

                    isNoneItems = (mListCount == 0);

                    setHeaderView(changeHeaderInfo(dataSet));
                } else {
                    requestLikeCheck();
                }
            } else {
                if (mGb.equals(MOBILE)) {
                    String strOrderType = null;

                    // The stored order preference picks the query sort: 0 is SORT.UPDATE and 1 is
                    // SORT.TITLE; any other value passes null.
                    if (ConfigDataUtils.getPlaylistOrderType() == 0) {
                        strOrderType = "SORT.UPDATE";
                    } else if (ConfigDataUtils.getPlaylistOrderType() == 1) {
                        strOrderType = "SORT.TITLE";
                    }

                    ArrayList<MSBaseDataSet> tempDataSet = PlaylistDbQueryManager.getPlaylistMobileListInfo(
                            PlaylistIndividualListActivity.this, strOrderType);

                    // An empty data set is the fallback when no list matches; its title is set to
                    // "" so the JSON header has a title.
                    PlaylistMobileDataSet dataSet = new PlaylistMobileDataSet();

                    // The loop does not stop early, so if several ids match, the last one wins.
                    for (int i = 0; i < tempDataSet.size(); i++) {
                        if (mMobileDataSet.getPLAY_NO().equals(((PlaylistMobileDataSet) tempDataSet.get(i)).getId())) {
                            dataSet = (PlaylistMobileDataSet) tempDataSet.get(i);
                        }
                    }

                    if (dataSet.getTitle() == null) {
                        dataSet.setTitle("");
                    }

                    // MOBILE lists reopen with the header serialized to JSON by Gson; server lists
                    // reopen with just mPlayNo.
                    Gson gson = new Gson();
                    String jsonDataSet = gson.toJson(changeHeaderInfo(dataSet));

                    NavigationUtils.goto_PlaylistIndividualListActivity(PlaylistIndividualListActivity.this,
                            jsonDataSet, mGb);
                } else {
                    NavigationUtils
                            .goto_PlaylistIndividualListActivity(PlaylistIndividualListActivity.this, mPlayNo, mGb);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A list with items keeps the top layout as a list header. An empty list clears mLayoutMain
     * and rebuilds it with a new top layout and a PlaylistNoLoginLayout below it, which shows an
     * empty message and a button to a catalog screen.
     */
    private void setHeaderView(PlaylistDataSet dataSet) {
        if (Integer.parseInt(dataSet.getLIST_CNT()) != 0) {
            if (mIndividualListTopLayout != null) {
                mIndividualListTopLayout.setVisibility(View.VISIBLE);

                if (!isNoneItems) {
                    mPlaylistTemplistActionBarHeader.setVisibility(View.VISIBLE);
                }
            }

            mIndividualListTopLayout.setType(mGb);
            mIndividualListTopLayout.initView(dataSet, isLike);
        } else {
            // removeAllViews clears everything inside mLayoutMain, so a new top layout is built
            // and laid out at full width.
            mIndividualListTopLayout = null;

            mLayoutMain.removeAllViews();

            if (mIndividualListTopLayout == null) {
                RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mIndividualListTopLayout = new IndividualListTopLayout(PlaylistIndividualListActivity.this,
                        PlaylistIndividualListActivity.this);
                mIndividualListTopLayout.setLayoutParams(Params);
            }

            // Id 1 is the anchor the no-login layout's BELOW rule points at, which keeps the
            // message under the header.
            mIndividualListTopLayout.setId(1);
            mIndividualListTopLayout.setType(mGb);
            mIndividualListTopLayout.initView(dataSet, isLike);
            mLayoutMain.addView(mIndividualListTopLayout);

            // Created once and reused; it is added again after each removeAllViews, and setData
            // removes it once rows exist.
            if (mLayoutNoLogin == null) {
                RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                Params.addRule(RelativeLayout.BELOW, 1);
                mLayoutNoLogin = new PlaylistNoLoginLayout(PlaylistIndividualListActivity.this);
                mLayoutNoLogin.setLayoutParams(Params);
            }

            mLayoutMain.addView(mLayoutNoLogin);

            mImageNone = (ImageView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_image);
            mTextDescription = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_description_text);
            mTextButton = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_button_text);
            mLayoutGoTo = (LinearLayout) mLayoutNoLogin.findViewById(R.id.playlist_go_to_login_layout);
            // MUSIC and MOBILE open the music chart and VIDEO opens the live video screen. All use
            // request code 1000, so the return lands in onActivityResult.
            mLayoutGoTo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mGb.equals(MUSIC)) {
                        NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000, mPlayNo, mGb);
                    } else if (mGb.equals(VIDEO)) {
                        NavigationUtils.goto_HDLiveActivity(v.getContext(), 1000, mPlayNo, mGb);
                    } else if (mGb.equals(MOBILE)) {
                        NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000, mPlayNo, mGb);
                    }
                }
            });

            // Landscape hides the image and uses the smaller top margin. Portrait shows the image
            // with its own margin. onConfigurationChanged repeats these rules on rotation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mImageNone.setVisibility(View.GONE);

                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);
                mTextDescription.setLayoutParams(textParams);
            } else {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
                mTextDescription.setLayoutParams(textParams);

                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
                mImageNone.setLayoutParams(imageParams);
                mImageNone.setVisibility(View.VISIBLE);
                mImageNone.setImageResource(R.drawable.curation_none_ic_land);
            }

            int width = (int) getResources().getDimension(R.dimen.playlist_no_login_button_width);
            int height = (int) getResources().getDimension(R.dimen.playlist_no_login_button_height);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width, height);
            buttonParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
            mLayoutGoTo.setLayoutParams(buttonParams);

            String description = null;
            String buttonText = null;

            // MOBILE lists share the music wording; VIDEO has its own.
            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                description = getResources().getString(R.string.playlist_no_music_item_description);
                buttonText = getResources().getString(R.string.playlist_no_music_item_button_text);
            } else if (mGb.equals(VIDEO)) {
                description = getResources().getString(R.string.playlist_no_video_item_description);
                buttonText = getResources().getString(R.string.playlist_no_video_item_button_text);

            }

            mTextDescription.setText(description);
            mTextButton.setText(buttonText);
        }
    }

    /**
     * PUT request for the playlist header. A failed check shows a dialog whose OK finishes the
     * screen. On success the data object is mapped by Gson, by field name, onto PlaylistDataSet,
     * which sets the title, the count, the page size and the header.
     */
    private void requestDetailListInfo() {
        String requestUrl = MnetApiSetEx.getInstance().getPlaylistDetailInfo(mPlayNo);

        mRequestor = new MnetSimpleRequestor(Request.Method.PUT, null, requestUrl);
        mRequestor.request(PlaylistIndividualListActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                mLoadingDialog = null;

                cancelRequestor();

                if (!ResponseDataCheck.checkData(PlaylistIndividualListActivity.this, jsonData, true)) {
                    String message = getResources().getString(R.string.playlist_no_list);
                    CommonMessageDialog.show(PlaylistIndividualListActivity.this, message,
                            CommonMessageDialog.CommonMessageDialogMode.OK,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    finish();
                                }
                            }, null);
                } else {
                    Gson gson = new Gson();
                    JSONObject jsonObj = jsonData.getdataJsonObj();
                    PlaylistDataSet dataSet = gson.fromJson(jsonObj.toString(), PlaylistDataSet.class);

                    mTitle = dataSet.getTITLE();
                    mListCount = Integer.parseInt(dataSet.getLIST_CNT());
                    // The whole list is fetched as one page; for example 40 items make page_size
                    // 40.
                    PAGE_SIZE_DEFAULT = mListCount;

                    mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle,
                            mListCount)));

                    isNoneItems = (mListCount == 0);

                    setHeaderView(dataSet);

                    // Items are fetched only when the list has some and this is not a header-only
                    // refresh. After the info edit in onActivityResult, isChangedInfo keeps the
                    // loaded items as they are, unless a save or refresh has reset mTotalItemCount.
                    if (!isNoneItems && (!isChangedInfo || mTotalItemCount == 0)) {
                        requestListItems();
                    }
                }
            }
        });
    }

    /**
     * First step of the server chain. It records whether the playlist is liked and then calls
     * requestDetailListInfo. A failed check shows a network error dialog whose OK closes the
     * screen.
     */
    private void requestLikeCheck() {
        String requestUrl = MnetApiSetEx.getInstance().getPlaylistLikeCountAll(mPlayNo);

        mRequestor = new MnetSimpleRequestor(Request.Method.PUT, null, requestUrl);
        mRequestor.request(PlaylistIndividualListActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                mLoadingDialog = null;

                cancelRequestor();

                if (!ResponseDataCheck.checkData(PlaylistIndividualListActivity.this, jsonData, true)) {
                    String message = getResources().getString(R.string.alert_network_error);
                    CommonMessageDialog.show(PlaylistIndividualListActivity.this, message,
                            CommonMessageDialog.CommonMessageDialogMode.OK,
                            new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    finish();
                                }
                            }, null);
                } else {
                    String strLike = jsonData.getdataJsonObj().optString("LIKE_CHK");

                    // Any LIKE_CHK other than "0" sets isLike; nothing here sets it back to false,
                    // so it stays true for later reloads.
                    if (strLike != null && !strLike.equals("0")) {
                        isLike = true;
                    }

                    requestDetailListInfo();
                }
            }
        });
    }

    /**
     * Fetches the rows, one page sized to the whole list. The VIDEO code uses the video item URL
     * and every other code the music one. The callback stores the response, updates counts and
     * calls setData.
     */
    private void requestListItems() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(PlaylistIndividualListActivity.this);
        }

        mLoadingDialog.show();

        String requestUrl = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(mPlayNo);

        if (mGb.equals(VIDEO)) {
            requestUrl = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(mPlayNo);
        }

        // Always page 1, with page_size taken from PAGE_SIZE_DEFAULT as set by
        // requestDetailListInfo.
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("page_num", "1");
        mParams.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));

        // Order names map to ordtype 1 to 4; an unknown name sends no ordtype at all.
        if (mOrderType.equals("SORT.IDX")) {
            mParams.put("ordtype", "1");
        } else if (mOrderType.equals("SORT.SONG")) {
            mParams.put("ordtype", "2");
        } else if (mOrderType.equals("SORT.ARTIST")) {
            mParams.put("ordtype", "3");
        } else if (mOrderType.equals("SORT.ALBUM")) {
            mParams.put("ordtype", "4");
        }

        mRequestor = new MnetSimpleRequestor(Request.Method.PUT, mParams, requestUrl);
        mRequestor.request(PlaylistIndividualListActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                mLoadingDialog = null;

                cancelRequestor();

                if (ResponseDataCheck.checkData(PlaylistIndividualListActivity.this, jsonData, true)) {
                    // Kept so later steps can re-parse an untouched copy of the rows.
                    mOriginalDataSet = jsonData;

                    JSONObject jsonObjInfo = jsonData.getinfoJsonObj();

                    if (jsonObjInfo != null) {
                        // A totalCnt of 0 marks the list empty. It removes the header background
                        // and hides the header action bar.
                        int totalItemCount = jsonObjInfo.optInt("totalCnt");
                        isNoneItems = (totalItemCount == 0);

                        if (isNoneItems) {
                            mIndividualListTopLayout.deleteBackgroundImage();
                            mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
                        }

                        // Sum of the previous value and this page's size; callers reset
                        // mTotalItemCount to 0 before a reload, so for example 0 + 25 gives 25.
                        mPageSize = jsonObjInfo.optInt("pageSize");
                        mTotalItemCount = mTotalItemCount + mPageSize;
                    }

                    // A new parser is made for each response, using the current mGb to choose the
                    // row type.
                    mParser = new PlaylistIndividualItemDataParser(mGb);

                    ArrayList<MSBaseDataSet> mDataSet = mParser.parseArrayData(jsonData);

                    // Old rows are dropped so setData adopts the new list instead of appending to
                    // it.
                    if (mDataList != null && mDataList.size() > 0) {
                        mDataList.clear();
                        mDataList = null;
                    }

                    setData(mDataSet);
                }
            }
        });
    }

    /**
     * Saves edits of a MOBILE list to the device database. With deletions, all rows of the
     * playlist are deleted and the remaining rows re-inserted. Otherwise only their order is
     * updated. It then reloads, refreshes title and header, rebinds and notifies the player
     * manager.
     */
    private void dbDeleteSortingItems(boolean isDeletedItems) {
        int nRet = 0;

        // nRet stays 0 without deletions, so the reorder path always goes ahead; the delete path
        // goes ahead only when deleteAllMobileListItems returns 0 or more.
        if (isDeletedItems) {
            nRet = PlaylistDbQueryManager.deleteAllMobileListItems(PlaylistIndividualListActivity.this,
                    Integer.parseInt(mMobileDataSet.getPLAY_NO()));
        }

        if (nRet >= 0) {
            if (isDeletedItems) {
                ArrayList<MSBaseDataSet> newMobileDataSet = new ArrayList<MSBaseDataSet>();

                // Rows are renumbered by their position on screen; three remaining rows get list
                // orders "0", "1" and "2".
                for (int i = 0; i < mDataList.size(); i++) {
                    PlaylistDbDataSet data = (PlaylistDbDataSet) mDataList.get(i);
                    data.setListOrder(Integer.toString(i));

                    newMobileDataSet.add(data);
                }

                PlaylistDbQueryManager.insertMobileListItems(PlaylistIndividualListActivity.this, newMobileDataSet,
                        mMobileDataSet.getPLAY_NO());
            } else {
                PlaylistDbQueryManager.updatePlaylistMobileListItemsOrder(PlaylistIndividualListActivity.this,
                        mDataList);
            }

            // Reading back from the database makes the screen show what was actually stored rather
            // than the edited copy.
            ArrayList<MSBaseDataSet> newMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(
                    PlaylistIndividualListActivity.this, mMobileDataSet.getPLAY_NO(), "SORT.LIST_ORDER");

            if (mDataList != null) {
                mDataList.clear();
                mDataList = null;
            }

            isNoneItems = newMobileDataSet.size() == 0;

            mOriginalMobileDataSet = newMobileDataSet;
            mTotalItemCount = newMobileDataSet.size();

            PlaylistMobileDataSet dataSet = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(
                    PlaylistIndividualListActivity.this, mPlayNo);

            mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count,
                    dataSet.getTitle(), newMobileDataSet.size())));

            setHeaderView(changeHeaderInfo(dataSet));

            // With no rows left, setData is skipped; setHeaderView has already shown the
            // empty-list layout.
            if (!isNoneItems) {
                setData(newMobileDataSet);
            }

            // 2 is the play type this class uses for MOBILE lists (see setData).
            // mListMusicPlayItem was built in onEditCompleted before this runs.
            AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this).onModifyPlayList(
                    2, Integer.parseInt(mPlayNo), mListMusicPlayItem);

            CommonToast.showToastMessage(PlaylistIndividualListActivity.this,
                    getResources().getString(R.string.playlist_edit_completed));
        }
    }

    /**
     * Sends the new order and the deleted keys of a server list as a JSON body. Result code S0000
     * counts as success: it shows a toast and reruns requestDetailListInfo. Because callers set
     * mTotalItemCount to 0 first, that reload fetches the rows again.
     */
    private void requestDeleteSortingItems(String sortingSeq, String deletedVideoItems, String deletedVideoItemsSeq) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(PlaylistIndividualListActivity.this);
        }

        mLoadingDialog.show();

        String requestUrl = MnetApiSetEx.getInstance().getPlaylistIndividualItemSorting(mPlayNo);
        // The three strings are comma-joined keys built in onEditCompleted; they may be empty when
        // nothing was deleted.
        JSONObject mParams = new JSONObject();

        try {
            mParams.put("seqs", sortingSeq);
            mParams.put("delete_ids", deletedVideoItems);
            mParams.put("delete_seqs", deletedVideoItemsSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRequestorJson = new MnetSimpleRequestorJson(1, mParams, requestUrl);
        mRequestorJson.request(PlaylistIndividualListActivity.this,
                new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

                    @Override
                    public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        mLoadingDialog = null;

                        cancelRequestor();

                        String strResult = jsonData.getApiResultCode();

                        // The code is trimmed before comparing, so padding around S0000 still
                        // counts as success; on any other code the server's message is shown in a
                        // dialog.
                        if (strResult != null && strResult.trim().equals("S0000")) {
                            CommonToast.showToastMessage(PlaylistIndividualListActivity.this, getResources().getString(
                                    R.string.playlist_edit_completed));

                            requestDetailListInfo();
                        } else {
                            String message = jsonData.getMessage();

                            CommonMessageDialog.show(PlaylistIndividualListActivity.this, message,
                                    CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                        }
                    }
                });
    }

    /**
     * Single point where rows reach the adapters. It closes the loading dialog, stores or appends
     * rows into mDataList, creates the adapter once and wires it to the list, both action bars and
     * the option layout, then pushes the data and refreshes the view.
     */
    private void setData(ArrayList<MSBaseDataSet> dataSet) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mLoadingDialog = null;

        // An empty or null input disables both bars and the play-all button and hides the header
        // bar.
        if (dataSet == null || dataSet.size() == 0) {
            // A single empty item keeps the list showing its empty row
            dataSet = new ArrayList<MSBaseDataSet>();

            if (mGb.equals(MUSIC)) {
                dataSet.add(new PlaylistIndividualSongDataSet());
            } else if (mGb.equals(VIDEO)) {
                dataSet.add(new PlaylistIndividualVideoDataSet());
            } else if (mGb.equals(MOBILE)) {
                dataSet.add(new PlaylistDbDataSet());
            }

            mPlaylistTemplistActionBar.setEnable(false);
            mPlaylistTemplistActionBarHeader.setEnable(false);
            mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
            mIndividualListTopLayout.setPlayAllBtnEable(false);
        } else {
            // With real rows, the empty-list layout added by setHeaderView is taken off the
            // screen.
            mLayoutMain.removeView(mLayoutNoLogin);
            mPlaylistTemplistActionBar.setEnable(true);
            mPlaylistTemplistActionBarHeader.setEnable(true);
        }

        // Callers that want a full replace null mDataList first; otherwise new rows are appended
        // to the old ones.
        if (mDataList == null) {
            mDataList = dataSet;
        } else {
            mDataList.addAll(dataSet);
        }

        if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
            mListViewFooter.show(mDataList.size(), mDraggableListView);

            if (mPlaylistMusicListAdapter == null) {
                mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(PlaylistIndividualListActivity.this,
                        new PlaylistAdapterListener());

                // The bars get the adapter only if the list had items when the adapter was first
                // made, because creation happens once.
                if (!isNoneItems) {
                    mPlaylistTemplistActionBar.setAdapter(mPlaylistMusicListAdapter);
                    mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistMusicListAdapter);
                }

                mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);
                mDraggableListView.setAdapter(mPlaylistMusicListAdapter);
                mDraggableListView.setOnScrollListener(PlaylistIndividualListActivity.this);
            }

            if (mGb.equals(MUSIC)) {
                // Play-all stays enabled only when at least one row is playable: andstgb is
                // present and not "0", and the adult check passes. The loop stops at the first
                // such row, and onAllListen uses the same test.
                int cnt = 0;

                if (mDataList != null && mDataList.size() > 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        PlaylistIndividualSongDataSet data = (PlaylistIndividualSongDataSet) mDataList.get(i);

                        if (data.getAndstgb() != null
                                && !data.getAndstgb().equals("0")
                                && MusicUtils.isAdultSongUseEnable(PlaylistIndividualListActivity.this,
                                data.getAdultflg(), false, false, true)) {
                            cnt++;
                            break;
                        }
                    }
                }

                if (cnt == 0) {
                    mIndividualListTopLayout.setPlayAllBtnEable(false);
                }
            }

            // A null play number is passed as 0.
            mPlaylistMusicListAdapter.setInfoForPlay(mGb, mTitle, Integer.parseInt(mPlayNo == null ? "0" : mPlayNo));
            mPlaylistMusicListAdapter.setDataSetList(mDataList);

            // Only MUSIC has a server response to re-parse; MOBILE rows come from the database.
            if (mGb.equals(MUSIC)) {
                mPlaylistMusicListAdapter.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
            }

            mPlaylistMusicListAdapter.notifyDataSetChanged();

            // Play type 1 stands for server music and 2 for MOBILE lists, matching the values
            // passed to AudioPlayListManager elsewhere in this class.
            int playType = 1;

            if (MUSIC.equals(mGb)) {
                playType = 1;
            } else if (MOBILE.equals(mGb)) {
                playType = 2;
            }

            if (AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this).isPlayPlayList(playType,
                    Integer.parseInt(mPlayNo))) {
                int currentPosition = AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this)
                        .findCurrentDBPosition();

                // When this playlist is the one playing, the list jumps near the current song; its
                // database position is shifted by one before selection, so position 4 selects 5.
                if (currentPosition > -1 && mDataList != null && mDataList.size() > currentPosition) {
                    mDraggableListView.setSelection(currentPosition + 1);
                }
            }
        } else if (mGb.equals(VIDEO)) {
            mListViewFooter.show(mDataList.size(), mDraggableListView);

            if (mPlaylistVideoListAdapter == null) {
                mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(PlaylistIndividualListActivity.this,
                        new PlaylistAdapterListener());

                if (!isNoneItems) {
                    mPlaylistTemplistActionBar.setAdapter(mPlaylistVideoListAdapter);
                    mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistVideoListAdapter);
                }

                mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
                mDraggableListView.setAdapter(mPlaylistVideoListAdapter);
                mDraggableListView.setOnScrollListener(PlaylistIndividualListActivity.this);
            }

            mPlaylistVideoListAdapter.setDataSetList(mDataList);
            mPlaylistVideoListAdapter.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
            mPlaylistVideoListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a server song row into a player item. CONTENT_SEQ becomes the item ID. The playlist id
     * is set only when mPlayNo is neither null nor the text "null".
     */
    private MusicPlayItem makeMusicPlayItem(PlaylistIndividualSongDataSet individualDataSet) {
        MusicPlayItem item = new MusicPlayItem();

        item.setID(Integer.parseInt(individualDataSet.getCONTENT_SEQ()));

        if (mPlayNo != null && !mPlayNo.equals("null")) {
            item.setPlayListId(Integer.parseInt(mPlayNo));
        }

        item.setSongId(individualDataSet.getSongid());
        item.setSongName(individualDataSet.getSongnm());
        item.setArtistId(individualDataSet.getARTIST_IDS());
        item.setArtistName(individualDataSet.getARTIST_NMS());
        item.setAlbumId(individualDataSet.getAlbumid());
        item.setAlbumName(individualDataSet.getAlbumnm());
        item.setFlagAdult(individualDataSet.getAdultflg());
        // hb_st_flg "1" gives content type 6 and anything else gives 1.
        item.setContentType(individualDataSet.getHb_st_flg() != null && individualDataSet.getHb_st_flg().equals("1") ? 6
                : 1);
        item.setCDQSaleFlag(individualDataSet.getCdq_sale_flg());
        item.setSongDrationTime(individualDataSet.getRunningtime());
        item.setRelationVodFlag(individualDataSet.getRelvodflg());

        return item;
    }

    /**
     * Turns a stored MOBILE row into a player item; the row id becomes the item ID, and the stored
     * content type text is parsed as an int.
     */
    private MusicPlayItem makeMusicPlayItem(PlaylistDbDataSet item) {
        MusicPlayItem musicPlayItem = new MusicPlayItem();

        musicPlayItem.setID(Integer.parseInt(item.getId()));

        if (mPlayNo != null && !mPlayNo.equals("null")) {
            musicPlayItem.setPlayListId(Integer.parseInt(mPlayNo));
        }

        musicPlayItem.setSongId(item.getSongId());
        musicPlayItem.setSongName(item.getSongName());
        musicPlayItem.setArtistId(item.getArtistId());
        musicPlayItem.setArtistName(item.getArtistName());
        musicPlayItem.setAlbumId(item.getAlbumId());
        musicPlayItem.setAlbumName(item.getAlbumName());
        musicPlayItem.setFlagAdult(item.getFlagAdult());
        musicPlayItem.setContentType(Integer.parseInt(item.getContentType()));
        musicPlayItem.setMimeType(item.getMimeType());
        musicPlayItem.setCDQSaleFlag(item.getCdqSqleFlag());
        musicPlayItem.setSongDrationTime(item.getSongDurationTime());
        musicPlayItem.setRelationVodFlag(item.getRelationVodFlag());

        return musicPlayItem;
    }

    /**
     * Handles taps from both action bars: view all, entering edit mode, search, and finishing an
     * edit.
     */
    private class PlaylistIndividualListActionBarListener
            implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {

        @Override
        public void onViewAll() {
            boolean isAllPlay = true;
            mItemSelectOptionLayout.doPlaylistVideoPlayltem(isAllPlay);
        }

        /**
         * Puts the adapter into edit mode and offers the delete option if rows are already
         * selected. It collapses the top layout, switches the list to multiple choice and turns on
         * drag and drop. saveListStatus then snapshots the current order, which drop compares
         * against later.
         */
        @Override
        public void onEdit() {
            // Edit Mode
            isEditMode = true;

            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                mPlaylistMusicListAdapter.setEditMode(true);

                if (mPlaylistMusicListAdapter.getSelectedCount() > 0) {
                    mItemSelectOptionLayout
                            .setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
                    mItemSelectOptionLayout.setVisibility(View.VISIBLE);
                }
            } else if (mGb.equals(VIDEO)) {
                mPlaylistVideoListAdapter.setEditMode(true);

                if (mPlaylistVideoListAdapter.getSelectedCount() > 0) {
                    mItemSelectOptionLayout
                            .setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
                    mItemSelectOptionLayout.setVisibility(View.VISIBLE);
                }
            }

            mTextTitle.setText(mTitle + " " + getResources().getString(R.string.playlist_edit));
            changeTopLayoutMode(true);
            mDraggableListView.setItemsCanFocus(false);
            mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            setDragDrop(true);

            saveListStatus();
        }

        /**
         * Opens the search layout over the list, loaded with an untouched copy of the rows:
         * database rows for MOBILE, a re-parse of the last response otherwise. It clears
         * selections, picks the keyword type by mGb and resets the search box to its empty state.
         */
        @Override
        public void onSearchButtonClick(boolean isSearchMode) {
            isEditMode = false;

            mTextTitle.setText(mTitle + " " + getResources().getString(R.string.playlist_search));

            mPlaylistIndividualListSearchLayout.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);

            if (mGb.equals(MOBILE)) {
                mPlaylistIndividualListSearchLayout.setOriginalDataSet(mOriginalMobileDataSet);
            } else {
                mPlaylistIndividualListSearchLayout.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
            }

            mPlaylistIndividualListSearchLayout.setListPlayNo(mPlayNo);
            mPlaylistIndividualListSearchLayout.setListName(mTitle);

            if (mGb.equals(MUSIC)) {
                mPlaylistMusicListAdapter.selectAll(false);
                mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(
                        PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_SONG);
            } else if (mGb.equals(VIDEO)) {
                mPlaylistVideoListAdapter.selectAll(false);
                mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(
                        PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO);
            } else if (mGb.equals(MOBILE)) {
                mPlaylistMusicListAdapter.selectAll(false);
                mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(
                        PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE);
            }

            // showSoftInput acts on the focused view, so it is called again after requestFocus.
            mInputMethodManager.showSoftInput(mEditSearchText, 0);

            mEditSearchText.setText("");
            mEditSearchText.requestFocus();
            mViewEmpty.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.GONE);

            mInputMethodManager.showSoftInput(mEditSearchText, 0);
        }

        @Override
        public void onMoreButtonClick() {

        }

        /**
         * Saves an edit session. Server lists first need login and a network connection. If
         * nothing was deleted or moved, the screen just leaves edit mode. Otherwise it builds the
         * order string and play items, sends them to the server or the database, and then resets
         * the snapshot and the adapters' deletion state.
         */
        @Override
        public void onEditCompleted() {
            if (!MOBILE.equals(mGb)) {
                if (!CNAuthUserUtil.isLogined(PlaylistIndividualListActivity.this)) {
                    CommonMessageDialog.show(PlaylistIndividualListActivity.this,
                            getString(R.string.login_alert_need_to_login),
                            CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    return;
                } else if (!MSHttpManager.getNetworkStatus(PlaylistIndividualListActivity.this)) {
                    CommonMessageDialog.show(PlaylistIndividualListActivity.this,
                            getString(R.string.alert_network_error),
                            CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                    return;
                }
            }

            sortingSeqSb = new StringBuilder();
            deletedIdSb = new StringBuilder();
            deletedSeqSb = new StringBuilder();

            // Deletion is detected by count: 10 rows loaded and 8 left gives true.
            isDeletedItems = mTotalItemCount != mDataList.size();

            // Each row's key is appended with commas between, so MUSIC and VIDEO send CONTENT_SEQ
            // and MOBILE sends getContentSeq.
            if (isDeletedItems || isChangedList) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mGb.equals(MUSIC)) {
                        PlaylistIndividualSongDataSet data = (PlaylistIndividualSongDataSet) mDataList.get(i);
                        sortingSeqSb.append(data.getCONTENT_SEQ());

                        if (i < mDataList.size() - 1) {
                            sortingSeqSb.append(",");
                        }
                    } else if (mGb.equals(VIDEO)) {
                        PlaylistIndividualVideoDataSet data = (PlaylistIndividualVideoDataSet) mDataList.get(i);
                        sortingSeqSb.append(data.getCONTENT_SEQ());

                        if (i < mDataList.size() - 1) {
                            sortingSeqSb.append(",");
                        }
                    } else if (mGb.equals(MOBILE)) {
                        PlaylistDbDataSet data = (PlaylistDbDataSet) mDataList.get(i);
                        sortingSeqSb.append(data.getContentSeq());

                        if (i < mDataList.size() - 1) {
                            sortingSeqSb.append(",");
                        }
                    }
                }

                // Play items are built only for MUSIC and MOBILE, so for VIDEO this list stays
                // empty.
                mListMusicPlayItem = new ArrayList<MusicPlayItem>();

                for (int i = 0; i < mDataList.size(); i++) {
                    if (mGb.equals(MUSIC)) {
                        PlaylistIndividualSongDataSet data = (PlaylistIndividualSongDataSet) mDataList.get(i);
                        mListMusicPlayItem.add(makeMusicPlayItem(data));
                    } else if (mGb.equals(MOBILE)) {
                        PlaylistDbDataSet data = (PlaylistDbDataSet) mDataList.get(i);
                        mListMusicPlayItem.add(makeMusicPlayItem(data));
                    }
                }

                if (isChangedList) {
                    isRefreshItems = true;
                }

                if (isDeletedItems) {
                    isRefreshItems = true;

                    // The adapters track which rows the user removed; ids and seqs come back as
                    // parallel lists, read by the same index.
                    ArrayList<String> deletedItems = new ArrayList<String>();
                    ArrayList<String> deletedItemsSeq = new ArrayList<String>();

                    if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                        deletedItems = mPlaylistMusicListAdapter.getDeleteItemsId();
                        deletedItemsSeq = mPlaylistMusicListAdapter.getDeletedItemsSeq();
                    } else if (mGb.equals(VIDEO)) {
                        deletedItems = mPlaylistVideoListAdapter.getDeleteItemsId();
                        deletedItemsSeq = mPlaylistVideoListAdapter.getDeletedItemsSeq();
                    }

                    // MOBILE deletions are handled by rewriting the database, so only server lists
                    // need the joined delete strings.
                    if (!mGb.equals(MOBILE)) {
                        if (deletedItems != null && deletedItems.size() > 0) {
                            for (int i = 0; i < deletedItems.size(); i++) {
                                deletedIdSb.append(deletedItems.get(i).toString());
                                deletedSeqSb.append(deletedItemsSeq.get(i).toString());

                                if (i < deletedItems.size() - 1) {
                                    deletedIdSb.append(",");
                                    deletedSeqSb.append(",");
                                }
                            }
                        }
                    }

                    // While audio plays, each deleted item is checked against the current song:
                    // MUSIC uses the deleted seq with type 1, MOBILE uses the deleted id with type
                    // 2. Only those two kinds can set isExistPlayingItem.
                    boolean isPlaying = AudioPlayerService.isPlaying();

                    if (isPlaying) {
                        boolean isExistPlayingItem = false;

                        // Without deletion ids the session just leaves edit mode and returns
                        // before any save or player update.
                        if (deletedItems == null) {
                            isEditMode = false;
                            resetView();
                            return;
                        }

                        for (int i = 0; i < deletedItems.size(); i++) {
                            if (mGb.equals(MUSIC)) {
                                int songId = Integer.parseInt(deletedItemsSeq.get(i).toString());
                                int playListId = Integer.parseInt(mPlayNo);

                                boolean ret = AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this)
                                        .isPlayPlaySong(1, playListId, songId);

                                if (ret) {
                                    isExistPlayingItem = true;
                                }
                            } else if (mGb.equals(MOBILE)) {
                                int songId = Integer.parseInt(deletedItems.get(i).toString());
                                int playListId = (mPlayNo == null ? 0 : Integer.parseInt(mPlayNo));

                                boolean ret = AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this)
                                        .isPlayPlaySong(2, playListId, songId);

                                if (ret) {
                                    isExistPlayingItem = true;
                                }
                            }
                        }

                        // Deleting the playing song first asks for confirmation. On OK, edit mode
                        // ends, the player is told to stop and the save is sent; cancel sends
                        // nothing.
                        if (isExistPlayingItem) {
                            String message = getResources().getString(R.string.playlist_item_delete_popup_text);
                            CommonMessageDialog.show(PlaylistIndividualListActivity.this, null, message,
                                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                        @Override
                                        public void onPopupOK() {
                                            isEditMode = false;

                                            resetView();

                                            doServiceCommand("com.cj.android.mnet.widget.ACTION.STOP");

                                            if (mGb.equals(MUSIC)) {
                                                // Reset so the reload after the server save counts
                                                // rows from zero.
                                                mTotalItemCount = 0;
                                                requestDeleteSortingItems(sortingSeqSb.toString(),
                                                        deletedIdSb.toString(), deletedSeqSb.toString());
                                            } else if (mGb.equals(MOBILE)) {
                                                dbDeleteSortingItems(true);
                                            }

                                            setDragDrop(false);
                                        }
                                    }, null);
                        } else {
                            isEditMode = false;

                            resetView();

                            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                                mPlaylistMusicListAdapter.initDeleteItemsId();
                            } else if (mGb.equals(VIDEO)) {
                                mPlaylistVideoListAdapter.initDeleteItemsId();
                            }

                            // With no clash with the current song, server lists post the edit and
                            // MOBILE lists rewrite the database with deletions.
                            if (mGb.equals(MUSIC) || mGb.equals(VIDEO)) {
                                mTotalItemCount = 0;
                                requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(),
                                        deletedSeqSb.toString());
                            } else if (mGb.equals(MOBILE)) {
                                dbDeleteSortingItems(true);
                            }

                            setDragDrop(false);
                        }
                    } else {
                        isEditMode = false;

                        resetView();

                        if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                            mPlaylistMusicListAdapter.initDeleteItemsId();
                        } else if (mGb.equals(VIDEO)) {
                            mPlaylistVideoListAdapter.initDeleteItemsId();
                        }

                        if (mGb.equals(MUSIC) || mGb.equals(VIDEO)) {
                            mTotalItemCount = 0;
                            requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(),
                                    deletedSeqSb.toString());
                        } else if (mGb.equals(MOBILE)) {
                            dbDeleteSortingItems(true);
                        }

                        setDragDrop(false);
                    }
                } else {
                    // Appending empty text leaves both delete strings empty, so a reorder-only
                    // save sends empty delete_ids and delete_seqs.
                    deletedIdSb.append("");
                    deletedSeqSb.append("");

                    isEditMode = false;

                    resetView();

                    if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                        mPlaylistMusicListAdapter.initDeleteItemsId();
                    } else if (mGb.equals(VIDEO)) {
                        mPlaylistVideoListAdapter.initDeleteItemsId();
                    }

                    if (mGb.equals(MUSIC) || mGb.equals(VIDEO)) {
                        mTotalItemCount = 0;
                        requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(),
                                deletedSeqSb.toString());
                    } else if (mGb.equals(MOBILE)) {
                        dbDeleteSortingItems(false);
                    }

                    setDragDrop(false);
                }

                // The player manager gets the edited items under play type 1 for MUSIC and 2 for
                // every other code.
                int playListId = Integer.parseInt(mPlayNo);
                int playGb = (mGb.equals(MUSIC)) ? 1 : 2;

                AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this).onModifyPlayList(playGb,
                        playListId, mListMusicPlayItem);

                // The current order becomes the new snapshot, so a later drag is compared against
                // the saved state.
                saveListStatus();

                isChangedList = false;
                isDeletedItems = false;

                if (MUSIC.equals(mGb)) {
                    mPlaylistMusicListAdapter.initDeleteItemsId();
                    mPlaylistMusicListAdapter.initDeletedItemsSeq();
                    mPlaylistMusicListAdapter.initCompareItemsSongId();
                } else if (VIDEO.equals(mGb)) {
                    mPlaylistVideoListAdapter.initDeleteItemsId();
                    mPlaylistVideoListAdapter.initDeletedItemsSeq();
                    mPlaylistVideoListAdapter.initCompareItemsVideoId();
                }
            } else {
                // No change was made, so only the edit UI and the adapters' deletion bookkeeping
                // are reset.
                isEditMode = false;

                resetView();

                if (MUSIC.equals(mGb) || MOBILE.equals(mGb)) {
                    mPlaylistMusicListAdapter.initDeleteItemsId();
                    mPlaylistMusicListAdapter.initDeletedItemsSeq();
                    mPlaylistMusicListAdapter.initCompareItemsSongId();
                } else if (VIDEO.equals(mGb)) {
                    mPlaylistVideoListAdapter.initDeleteItemsId();
                    mPlaylistVideoListAdapter.initDeletedItemsSeq();
                    mPlaylistVideoListAdapter.initCompareItemsVideoId();
                }

                setDragDrop(false);
            }
        }

        @Override
        public void doSort() {

        }

        @Override
        public void doRemoveDuplication() {

        }
    }

    /**
     * Receives events from whichever adapter is in use and keeps the bottom player, option layout
     * and select-all state in step with the selection count.
     */
    private class PlaylistAdapterListener implements PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener,
            PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener {

        /**
         * Hides the bottom player while rows are selected and picks the option mode: delete in
         * edit mode, otherwise music or video. When every loaded row is selected, for example 8 of
         * 8, select-all is switched on; otherwise it is cleared.
         */
        @Override
        public void onItemSelect() {
            if (mListener != null) {
                if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                    mListener.onPlayerHide((mPlaylistMusicListAdapter.getSelectedCount() == 0 ? false : true));
                } else if (mGb.equals(VIDEO)) {
                    mListener.onPlayerHide((mPlaylistVideoListAdapter.getSelectedCount() == 0 ? false : true));
                }
            }

            if (isEditMode) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
            }  else if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
            } else if (mGb.equals(VIDEO)) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
            }

            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                if (mTotalItemCount == mPlaylistMusicListAdapter.getSelectedCount()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }

                if (mListener != null) {
                    mListener.onPlayerHide((mPlaylistMusicListAdapter.getSelectedCount() == 0 ? false : true));
                }

                mItemSelectOptionLayout.setVisibility(mPlaylistMusicListAdapter.getSelectedCount() == 0 ? View.GONE
                        : View.VISIBLE);
            } else if (mGb.equals(VIDEO)) {
                if (mTotalItemCount == mPlaylistVideoListAdapter.getSelectedCount()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }

                if (mListener != null) {
                    mListener.onPlayerHide((mPlaylistVideoListAdapter.getSelectedCount() == 0 ? false : true));
                }

                mItemSelectOptionLayout.setVisibility(mPlaylistVideoListAdapter.getSelectedCount() == 0 ? View.GONE
                        : View.VISIBLE);
            }
        }

        /**
         * Converts a list position to an adapter index by removing the header rows; first visible
         * 5 with 2 headers gives 3.
         */
        @Override
        public int getFirstVisiblePos() {
            return mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
        }

        /**
         * Visible span minus the header rows; with first 0, last 9 and 2 headers it gives 7.
         */
        @Override
        public int getVisibleCount() {
            return mDraggableListView.getLastVisiblePosition() - mDraggableListView.getFirstVisiblePosition()
                    - mDraggableListView.getHeaderViewsCount();
        }

        @Override
        public void onSelectAll(boolean flag) {
            selectAll(flag);
        }

        /**
         * The footer is redrawn for the new row count.
         */
        @Override
        public void onRefresh(int newCount) {
            mListViewFooter.show(newCount, mDraggableListView);
        }
    }

    /**
     * The search results report whether anything is selected. The bottom player hides while
     * something is, and the search bottom bar is set to the music or video option mode.
     */
    private class PlaylistIndividualListSearchItemClicklListener
            implements PlaylistSearchLayout.OnPlaylistSearchItemClickListener {

        @Override
        public void onPlaylistSearchItemClick(boolean flag) {
            if (mListener != null) {
                mListener.onPlayerHide(flag);
            }

            if (flag) {
                if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                    mPlaylistIndividualListSearchLayout.getBottomView().setItemSelectOptionMode(
                            ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
                } else if (mGb.equals(VIDEO)) {
                    mPlaylistIndividualListSearchLayout.getBottomView().setItemSelectOptionMode(
                            ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
                }
            }
        }
    }

    /**
     * Leaves edit mode on screen. It restores the counted title, clears selection and edit state
     * in the adapter, shows the top layout again, brings the footer back for the current row
     * count, and returns the list to single choice with dragging off. It needs mDataList to be
     * non-null.
     */
    private void resetView() {
        mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

        mPlaylistTemplistActionBar.setAllSelect(false);
        mPlaylistTemplistActionBarHeader.setAllSelect(false);

        if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
            if (mPlaylistMusicListAdapter != null) {
                mPlaylistMusicListAdapter.selectAll(false);
                mPlaylistMusicListAdapter.setEditMode(false);
            }
        } else if (mGb.equals(VIDEO) && mPlaylistVideoListAdapter != null) {
            mPlaylistVideoListAdapter.selectAll(false);
            mPlaylistVideoListAdapter.setEditMode(false);
        }

        if (mListener != null) {
            mListener.onPlayerHide(false);
        }

        mItemSelectOptionLayout.setVisibility(View.GONE);

        changeTopLayoutMode(false);

        if (mListViewFooter != null && mDraggableListView != null) {
            mListViewFooter.remove(mDraggableListView);
            mListViewFooter.show(mDataList.size(), mDraggableListView);
        }

        mDraggableListView.setItemsCanFocus(true);
        mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setDragDrop(false);
    }

    /**
     * Updates only the UI around a full selection: the option layout, the bottom player and both
     * bars' select-all marks. The adapter's own selection is not changed here.
     */
    private void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            if (mListener != null) {
                mListener.onPlayerHide(true);
            }

            if (isEditMode) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
            } else if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
            } else if (mGb.equals(VIDEO)) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
            }

            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
        } else {
            if (mListener != null) {
                mListener.onPlayerHide(false);
            }

            mItemSelectOptionLayout.setVisibility(View.GONE);
            mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);
        }

        mPlaylistTemplistActionBar.setAllSelect(isSelectAll);
        mPlaylistTemplistActionBarHeader.setAllSelect(isSelectAll);
    }

    /**
     * Pins the fixed action bar once the top layout header (row 0) has scrolled off. When there is
     * no top layout the threshold is 0, so the bar always shows. It is skipped in edit mode, where
     * changeTopLayoutMode controls the bar.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isNoneItems && !isEditMode) {
            int cnt = (mIndividualListTopLayout == null ? 0 : 1);

            if (firstVisibleItem >= cnt) {
                mPlaylistTemplistActionBar.setVisibility(View.VISIBLE);
            } else {
                mPlaylistTemplistActionBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The list only reports drags and drops while these listeners are set, so this switch is what
     * enables reordering.
     */
    private void setDragDrop(boolean flag) {
        if (flag) {
            mDraggableListView.setDragListener(this);
            mDraggableListView.setDropListener(this);
        } else {
            mDraggableListView.setDragListener(null);
            mDraggableListView.setDropListener(null);
        }
    }

    /**
     * Marks a drag in progress so the following drop is processed.
     */
    @Override
    public void drag(int from, int to) {
        if (!isDnd) {
            isDnd = true;
        }
    }

    /**
     * Moves one row from a dragged position to a dropped one. It compares the new order with the
     * saveSortingStatus snapshot to set isChangedList and rebinds the adapter in edit mode. onEdit
     * must have run first so that snapshot exists.
     */
    @Override
    public void drop(int from, int to) {
        if (isDnd) {
            // The source position loses the header rows: with 2 headers, list position 4 becomes
            // index 2.
            if (mDraggableListView.getHeaderViewsCount() > 0) {
                from = from - mDraggableListView.getHeaderViewsCount();
            }

            // The target is shifted by the footer count plus one; with 1 footer, 6 becomes 4. A
            // result of -1 is clamped to 0 and anything past the end to the last index.
            to = to - (mDraggableListView.getFooterViewsCount() + 1);

            if (to == -1) {
                to = 0;
            }

            if (to >= mDataList.size()) {
                to = mDataList.size() - 1;
            }

            // A drop onto the same index returns early and leaves isDnd set.
            if (from == to || to < 0) {
                return;
            }

            isDnd = false;

            ArrayList<MSBaseDataSet> dataList = new ArrayList<MSBaseDataSet>();

            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                // The move is done on the adapter's list. The keys are written in the same form as
                // saveListStatus: CONTENT_SEQ for MUSIC and VIDEO, ids for MOBILE. Dragging a row
                // back to where it started therefore clears isChangedList again.
                dataList = mPlaylistMusicListAdapter.getDataSetList();
                MSBaseDataSet data = dataList.get(from);
                dataList.remove(from);
                dataList.add(to, data);

                StringBuilder currntList = new StringBuilder();

                if (mGb.equals(MUSIC)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) dataList.get(i);
                        currntList.append(dataSet.getCONTENT_SEQ()).append(',');
                    }
                } else if (mGb.equals(MOBILE)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        PlaylistDbDataSet dataSet = (PlaylistDbDataSet) dataList.get(i);
                        currntList.append(dataSet.getId()).append(',');
                    }
                }

                String before = saveSortingStatus.toString();
                String now = currntList.toString();

                if (!before.equals(now)) {
                    isChangedList = true;
                } else {
                    isChangedList = false;
                }

                mPlaylistMusicListAdapter.setDataSetList(dataList);
                mPlaylistMusicListAdapter.setEditMode(true);
                mPlaylistMusicListAdapter.notifyDataSetChanged();
            } else if (mGb.equals(VIDEO)) {
                dataList = mPlaylistVideoListAdapter.getDataSetList();
                MSBaseDataSet data = dataList.get(from);
                dataList.remove(from);
                dataList.add(to, data);

                StringBuilder currntList = new StringBuilder();

                for (int i = 0; i < dataList.size(); i++) {
                    PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) dataList.get(i);
                    currntList.append(dataSet.getCONTENT_SEQ()).append(',');
                }

                String before = saveSortingStatus.toString();
                String now = currntList.toString();

                if (!before.equals(now)) {
                    isChangedList = true;
                } else {
                    isChangedList = false;
                }

                mPlaylistVideoListAdapter.setDataSetList(dataList);
                mPlaylistVideoListAdapter.setEditMode(true);
                mPlaylistVideoListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles two broadcasts: the widget info update redraws rows so the playing state shows, and
     * REFRESH_LIST reloads this playlist.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE".equals(intent.getAction())) {
                if (mPlaylistMusicListAdapter != null) {
                    int mediaPlayerState = AudioPlayerService.getMediaPlayerState();

                    // Rows are redrawn only for player states 5 to 7, and the search results are
                    // redrawn as well.
                    if (mediaPlayerState >= 5 && mediaPlayerState <= 7) {
                        mPlaylistMusicListAdapter.notifyDataSetChanged();
                    }
                }

                if (mPlaylistIndividualListSearchLayout != null
                        && mPlaylistIndividualListSearchLayout.getPlaylistMusiListAdapterSearch() != null) {
                    mPlaylistIndividualListSearchLayout.getPlaylistMusiListAdapterSearch().notifyDataSetChanged();
                }
            }

            // MOBILE lists reload header and rows straight from the database and rebind from
            // scratch. Server lists reset the row count and rerun the request chain.
            if ("com.fenretra.app.action.REFRESH_LIST".equals(intent.getAction())) {
                isRefreshItems = true;

                if (MOBILE.equals(mGb)) {
                    PlaylistMobileDataSet dataSet = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(context, mPlayNo);

                    mTitle = dataSet.getTitle();
                    mListCount = Integer.parseInt(dataSet.getChildCount());

                    mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle,
                            mListCount)));

                    mPlayNo = dataSet.getId();

                    isNoneItems = (mListCount == 0);

                    setHeaderView(changeHeaderInfo(dataSet));

                    mOriginalMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(context, mPlayNo, "SORT.LIST_ORDER");
                    mTotalItemCount = mOriginalMobileDataSet.size();

                    if (mDataList != null && mDataList.size() > 0) {
                        mDataList.clear();
                        mDataList = null;
                    }

                    setData(mOriginalMobileDataSet);
                } else {
                    mTotalItemCount = 0;
                    requestLikeCheck();
                }
            }
        }
    };

    /**
     * Close broadcasts the EXIT action carrying mGb and finishes. Back runs onBackPressed and then
     * takes a fresh order snapshot.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_close:
            isEditMode = false;

            Intent intent = new Intent();
            intent.setAction("com.fenretra.app.action.EXIT");
            intent.putExtra("EXIT", mGb);
            sendBroadcast(intent);

            finish();
            break;

        case R.id.button_back:
            onBackPressed();
            saveListStatus();
            break;

        default:
            break;
        }
    }

    /**
     * Adapts a database playlist row to the header's PlaylistDataSet. The child count becomes
     * LIST_CNT as text, PLAY_GB is fixed to "0003", tag and theme are empty, and the favorite flag
     * is "N".
     */
    private PlaylistDataSet changeHeaderInfo(PlaylistMobileDataSet param) {
        PlaylistDataSet result = new PlaylistDataSet();

        result.setTITLE(param.getTitle());
        result.setLIST_CNT(param.getChildCount());
        result.setPLAY_GB("0003");
        result.setTAG("");
        result.setTHEME("");
        result.setCREATE_DT(param.getCreateDate());
        result.setUPDATE_DT(param.getUpdateDate());
        result.setALBUM_IDS(param.getChildAlbumId());
        result.setPLAY_NO(param.getId());
        result.setFAVORITE_FLG("N");

        return result;
    }

    /**
     * Edit on collapses the top layout to height 0 and shows the fixed bar in edit form. Edit off
     * restores the top layout's own height and puts the header bar back when there are rows.
     */
    private void changeTopLayoutMode(boolean isEditOn) {
        if (isEditOn) {
            mIndividualListTopLayout.setVisibility(View.GONE);
            mIndividualListTopLayout.setHeight(0);
        } else {
            if (!isNoneItems) {
                mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
            }

            mIndividualListTopLayout.setVisibility(View.VISIBLE);
            mIndividualListTopLayout.setHeight(mIndividualListTopLayout.getMainHeight());

            if (!isNoneItems) {
                mPlaylistTemplistActionBarHeader.setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE rather than GONE keeps the close button's space, so the title does not shift
        // in edit mode.
        mCloseButton.setVisibility(isEditOn ? View.INVISIBLE : View.VISIBLE);
        mPlaylistTemplistActionBar.setVisibility(isEditOn ? View.VISIBLE : View.GONE);
        mPlaylistTemplistActionBar.changeActionBarToEditMode(isEditOn);
        mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(isEditOn ? true : false);
    }

    /**
     * Back steps out one level at a time: the expanded player panel, then edit mode, then search,
     * then selection. Only then does the screen finish, broadcasting REFRESH_LIST first when
     * something changed.
     */
    @Override
    public void onBackPressed() {
        if (mSlidingUpPanelLayout.isPanelExpanded()) {
            mSlidingUpPanelLayout.collapsePanel();
        } else {
            // If no adapter exists yet, nothing was loaded, so the screen finishes at once,
            // sending a refresh if the header info was edited.
            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                if (mPlaylistMusicListAdapter == null) {
                    if (isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
                        Intent intent = new Intent();
                        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
                        intent.putExtra("LIST_TYPE", mGb);
                        intent.putExtra("SELF_CHANGE", false);
                        sendBroadcast(intent);
                    }

                    finish();
                    return;
                }
            } else if (mGb.equals(VIDEO)) {
                if (mPlaylistVideoListAdapter == null) {
                    if (isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
                        Intent intent = new Intent();
                        intent.setAction("com.fenretra.app.action.REFRESH_LIST");
                        intent.putExtra("LIST_TYPE", mGb);
                        intent.putExtra("SELF_CHANGE", false);
                        sendBroadcast(intent);
                    }

                    finish();
                    return;
                }
            }

            if (!isNoneItems) {
                if (isEditMode) {
                    // Edit mode ends quietly when the row count still matches the title count and
                    // the order is unchanged; 10 listed and 9 left means rows were deleted, so a
                    // confirmation is asked first.
                    if (mListCount == mDataList.size() && !isChangedList) {
                        changeBeforeEditMode();

                        isEditMode = false;
                    } else {
                        // Set before the dialog shows; confirming reloads the original rows
                        // through changeBeforeEditMode.
                        isDeletedItems = true;
                        String msg = getResources().getString(R.string.playlist_edit_mode_change_data);

                        CommonMessageDialog.show(PlaylistIndividualListActivity.this, null, msg,
                                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                                new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                    @Override
                                    public void onPopupOK() {
                                        changeBeforeEditMode();

                                        isEditMode = false;
                                    }
                                }, null);
                    }
                } else if (mPlaylistIndividualListSearchLayout.getVisibility() != View.GONE) {
                    // Closing search hides its bottom bar, the keyboard and the results, and puts
                    // the counted title back.
                    if (mListener != null) {
                        mListener.onPlayerHide(false);
                    }

                    mItemSelectOptionLayout.setVisibility(View.GONE);
                    mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);

                    mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);

                    mLayoutEmpty.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);

                    mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
                    mPlaylistTemplistActionBar.setSearchMode(false);

                    mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle,
                            mListCount)));
                } else if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                    // A first back with rows selected only clears the selection; a second back
                    // leaves the screen.
                    if (mPlaylistMusicListAdapter != null) {
                        if (mPlaylistMusicListAdapter.getSelectedCount() > 0) {
                            mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
                            mPlaylistTemplistActionBar.setAllSelect(false);
                            mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(false);
                            mPlaylistTemplistActionBarHeader.setAllSelect(false);
                            mPlaylistMusicListAdapter.selectAll(false);
                            mPlaylistMusicListAdapter.setEditMode(false);

                            if (mListener != null) {
                                mListener.onPlayerHide(false);
                            }

                            mItemSelectOptionLayout.setVisibility(View.GONE);
                        } else {
                            if (isRefreshItems || isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
                                Intent intent = new Intent();
                                intent.setAction("com.fenretra.app.action.REFRESH_LIST");
                                intent.putExtra("LIST_TYPE", mGb);
                                intent.putExtra("SELF_CHANGE", false);
                                sendBroadcast(intent);
                            }

                            finish();
                        }
                    }
                } else if (mGb.equals(VIDEO)) {
                    if (mPlaylistVideoListAdapter != null) {
                        if (mPlaylistVideoListAdapter.getSelectedCount() > 0) {
                            mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
                            mPlaylistTemplistActionBar.setAllSelect(false);
                            mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(false);
                            mPlaylistTemplistActionBarHeader.setAllSelect(false);
                            mPlaylistVideoListAdapter.selectAll(false);
                            mPlaylistVideoListAdapter.setEditMode(false);

                            if (mListener != null) {
                                mListener.onPlayerHide(false);
                            }

                            mItemSelectOptionLayout.setVisibility(View.GONE);
                        } else {
                            // Video lists also broadcast a refresh when a video was played from
                            // the list or from the option layout.
                            if (isRefreshItems || isChangedInfo || mPlaylistVideoListAdapter.isPlayVideo()
                                    || mIndividualListTopLayout.isChangeInfo()
                                    || mItemSelectOptionLayout.isSelectedVideoPlay()) {
                                Intent intent = new Intent();
                                intent.setAction("com.fenretra.app.action.REFRESH_LIST");
                                intent.putExtra("LIST_TYPE", mGb);
                                intent.putExtra("SELF_CHANGE", false);
                                sendBroadcast(intent);
                            }

                            finish();
                        }
                    }
                }
            } else {
                // Empty lists finish right away, sending a refresh if anything was changed.
                if (isRefreshItems || isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
                    Intent intent = new Intent();
                    intent.setAction("com.fenretra.app.action.REFRESH_LIST");
                    intent.putExtra("LIST_TYPE", mGb);
                    intent.putExtra("SELF_CHANGE", false);
                    sendBroadcast(intent);
                }

                finish();
            }
        }
    }

    /**
     * Throws away an unsaved edit. It leaves the edit UI and reloads the untouched rows, from the
     * database for MOBILE or by re-parsing the last response otherwise. mListCount is reset to
     * their count and setData rebinds from scratch.
     */
    private void changeBeforeEditMode() {
        mPlaylistTemplistActionBar.setAllSelect(false);
        mPlaylistTemplistActionBarHeader.setAllSelect(false);

        if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
            mPlaylistMusicListAdapter.selectAll(false);
            mPlaylistMusicListAdapter.setEditMode(false);
        } else if (mGb.equals(VIDEO)) {
            mPlaylistVideoListAdapter.selectAll(false);
            mPlaylistVideoListAdapter.setEditMode(false);
        }

        if (mListener != null) {
            mListener.onPlayerHide(false);
        }

        mItemSelectOptionLayout.setVisibility(View.GONE);

        changeTopLayoutMode(false);

        mDraggableListView.setItemsCanFocus(true);
        mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        setDragDrop(false);

        ArrayList<MSBaseDataSet> resultList = new ArrayList<MSBaseDataSet>();

        if (mGb.equals(MOBILE)) {
            resultList = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(PlaylistIndividualListActivity.this,
                    mMobileDataSet.getPLAY_NO(), "SORT.LIST_ORDER");
        } else {
            resultList = mParser.parseArrayData(mOriginalDataSet);
        }

        mListCount = resultList.size();

        mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }

        setData(resultList);
    }

    /**
     * Records the adapter's current order as a comma-terminated key string, for example
     * "11,12,13,". MUSIC and VIDEO use CONTENT_SEQ and MOBILE uses ids. Empty lists keep the
     * previous snapshot.
     */
    private void saveListStatus() {
        if (!isNoneItems) {
            ArrayList<MSBaseDataSet> originalData = new ArrayList<MSBaseDataSet>();
            saveSortingStatus = new StringBuilder();

            if (mGb.equals(MUSIC)) {
                if (mPlaylistMusicListAdapter != null && mPlaylistMusicListAdapter.getDataSetList() != null) {
                    originalData = mPlaylistMusicListAdapter.getDataSetList();

                    for (int i = 0; i < originalData.size(); i++) {
                        PlaylistIndividualSongDataSet data = (PlaylistIndividualSongDataSet) originalData.get(i);
                        saveSortingStatus.append(data.getCONTENT_SEQ()).append(',');
                    }
                }
            } else if (mGb.equals(VIDEO)) {
                if (mPlaylistVideoListAdapter != null && mPlaylistVideoListAdapter.getDataSetList() != null) {
                    originalData = mPlaylistVideoListAdapter.getDataSetList();

                    for (int i = 0; i < originalData.size(); i++) {
                        PlaylistIndividualVideoDataSet data = (PlaylistIndividualVideoDataSet) originalData.get(i);
                        saveSortingStatus.append(data.getCONTENT_SEQ()).append(',');
                    }
                }
            } else if (mGb.equals(MOBILE)) {
                if (mPlaylistMusicListAdapter != null && mPlaylistMusicListAdapter.getDataSetList() != null) {
                    originalData = mPlaylistMusicListAdapter.getDataSetList();

                    for (int i = 0; i < originalData.size(); i++) {
                        PlaylistDbDataSet data = (PlaylistDbDataSet) originalData.get(i);
                        saveSortingStatus.append(data.getId()).append(',');
                    }
                }
            }
        }
    }

    /**
     * mTextDescription exists only after setHeaderView built the empty-list layout, so only then
     * are its margins and image adjusted for the new orientation, repeating setHeaderView's rules.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mTextDescription == null) {
            super.onConfigurationChanged(newConfig);
        } else {
            switch(newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // The layout is changed only while no rows are loaded.
                if (mTotalItemCount == 0) {
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
                    mTextDescription.setLayoutParams(textParams);

                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
                    mImageNone.setLayoutParams(imageParams);
                    mImageNone.setVisibility(View.VISIBLE);
                    mImageNone.setImageResource(R.drawable.curation_none_ic_land);
                }
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                if (mTotalItemCount == 0) {
                    mImageNone.setVisibility(View.GONE);

                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);
                    mTextDescription.setLayoutParams(textParams);
                }
            }

            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Called at the top of each request callback and in onDestroy. Both fields are cancelled and
     * nulled, so a later request starts with fresh requestors.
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
     * Sends an action to AudioPlayerService through an explicit intent; it is used here to stop
     * playback before the playing song is deleted.
     */
    private void doServiceCommand(String action) {
        Intent intent = new Intent(PlaylistIndividualListActivity.this, AudioPlayerService.class);
        intent.setAction(action);
        startService(intent);
    }

    /**
     * Plays the whole list. MUSIC keeps only playable rows (andstgb not "0" and passing the adult
     * check) and starts from index 0. MOBILE plays every stored row as a local playlist. An empty
     * list shows a message instead.
     */
    @Override
    public void onAllListen() {
        if (!isNoneItems) {
            int playListCode = Integer.parseInt(mPlayNo);
            ArrayList<MusicPlayItem> musicPlayItemList = new ArrayList<MusicPlayItem>();

            boolean ret = false;

            if (mGb.equals(MUSIC)) {
                for (int i = 0; i < mDataList.size(); i++) {
                    PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

                    if (dataSet.getAndstgb() != null
                            && !dataSet.getAndstgb().equals("0")
                            && MusicUtils.isAdultSongUseEnable(PlaylistIndividualListActivity.this,
                                    dataSet.getAdultflg(), false, false, true)) {
                        MusicPlayItem item = makeMusicPlayItem(dataSet);
                        musicPlayItemList.add(item);
                    }
                }

                ret = AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this).playPlayList(playListCode,
                        mTitle, musicPlayItemList, 0);
            } else if (mGb.equals(MOBILE)) {
                for (int i = 0; i < mDataList.size(); i++) {
                    PlaylistDbDataSet dataSet = (PlaylistDbDataSet) mDataList.get(i);
                    MusicPlayItem item = makeMusicPlayItem(dataSet);
                    musicPlayItemList.add(item);
                }

                ret = AudioPlayListManager.getInstance(PlaylistIndividualListActivity.this).playLocalPlayList(
                        playListCode, mTitle, musicPlayItemList);
            }

            if (ret) {
                // The toast appears only when this kind of list was not already played from this
                // screen.
                if (!mTempGb.equals(mGb)) {
                    String msg = getResources().getString(R.string.playlist_listen_selected_music, mTitle);
                    CommonToast.showToastMessage(PlaylistIndividualListActivity.this, msg);
                }

                mTempGb = mGb;
            }
        } else {
            String msg = getResources().getString(R.string.widget_empty_message);
            CommonToast.showToastMessage(PlaylistIndividualListActivity.this, msg);
        }
    }

    /**
     * The receiver is unregistered once and nulled so a second call skips it, and pending requests
     * are cancelled.
     */
    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        cancelRequestor();

        super.onDestroy();
    }
}

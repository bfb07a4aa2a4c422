/*
 * Shows one tab of a detail screen with a parallax header: a list of songs, videos or magazine
 * items loaded for the play number in mPlayNo. The arguments read in onCreate pick the list kind
 * (mGb) and the header spacer layout. onActivityCreated starts the request, and the overrides
 * supply its URL and parameters. onDataRequestCompleted parses the response, reports the count
 * (and, for MUSIC, the songs) to the host activity, and setData binds the list to the adapter
 * matching mGb. setHeaderViewHeight adds the spacer and header bar to the list, retrying until the
 * views exist. PlaylistAdapterListener turns adapter selection changes into select-all state, the
 * option bar's visibility and the bottom player's visibility.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.discovery.fragment.adapter.DetailStarRecommendMagazineListAdapter;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.PlaylistDetailListActivity;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DetailStarRecommendFragment extends ParallaxListViewTabHolderFragment {
    /**
     * mGb is compared against these four values: MUSIC and MOBILE share the music adapter, VIDEO
     * uses the video adapter and MAGAZINE the magazine adapter.
     */
    public static final String MUSIC = "01";
    public static final String VIDEO = "02";
    public static final String MOBILE = "03";
	public static final String MAGAZINE = "999";

    private View mHeaderHolderView;
    /**
     * Sent as the only request parameter, page_size, so the whole list arrives in one response;
     * nothing in this class requests a further page.
     */
    private int PAGE_SIZE_DEFAULT = 500;
    /**
     * Size of the last non-empty parsed list; onItemSelect compares it with the adapter's selected
     * count to decide the select-all state.
     */
    private int mTotalItemCount = 0;
    /**
     * Floating copy of the action bar from the layout, shown only while the list is at the top
     * (onReachTop); the header copy below is added as a list header row.
     */
    private PlaylistTemplistActionBar mPlaylistTemplistActionBar = null;
    private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader = null;
    private ListView mListView = null;
    private ListViewFooter mListViewFooter = null;
    private TextView m_tvNo_data_text = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;

    /**
     * Parsed items shared with the adapters; onPlayPlaylist indexes it directly with adapter
     * positions.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    private OnBottomPlayerViewControlListener mListener = null;
    private OnDetailStarRecommendFragmentListener mTabCntListener = null;
    private LoadingDialog mLoadingDialog = null;
    private View view = null;
    private Context mContext = null;
    /**
     * Set only by NoData_View and never cleared here; once true, setData no longer hands adapters
     * to the action bars, and onReachTop keeps the floating bar hidden.
     */
    private boolean isNoneItems = false;

    /**
     * An empty string here matches no constant, so the music URL is requested and setData binds no
     * adapter.
     */
    private String mGb = null;
    private String mTitle = "";
    /**
     * Used to build each request URL, passed to setInfoForPlay as an int, and sent as the
     * analytics custom value.
     */
    private String mPlayNo = null;

    private PlaylistMusicListAdapter mPlaylistMusicListAdapter = null;
    private PlaylistVideoListAdapter mPlaylistVideoListAdapter = null;
	private DetailStarRecommendMagazineListAdapter mMagazineListAdapter = null;
    /**
     * Remembered by setHeaderViewHeight so setData can add the header rows later if the list has
     * none yet.
     */
    private int mHeaderViewHeight = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mListener = (OnBottomPlayerViewControlListener) activity;
        mTabCntListener = (OnDetailStarRecommendFragmentListener) activity;
        registerReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // unregisterReceiver nulls the receiver field, so a second call does nothing.
        unregisterReceiver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mGb = args.getString("play_gb") != null ? args.getString("play_gb") : "";
            mPlayNo = args.getString("play_no");
            // Bundle.getInt returns 0 when the key is missing; this tab index is what updateTabCnt
            // and getPosition report.
            mPosition = args.getInt("position");
            // Layout resource inflated in InitView as the spacer row that reserves room for the
            // parallax header.
            mPlaceholderResourceId = args.getInt("header_holder_resource_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.detail_star_recommend_list_fragment, container, false);
        InitView(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled before the views go, since onDataRequestCompleted and
        // setData write to those views.
        cancelRequest();
        super.onDestroyView();
    }

    /**
     * Must run after onCreateView has assigned view and after onCreate has set mGb and
     * mPlaceholderResourceId, both of which are read here.
     */
    void InitView(LayoutInflater inflater) {
        mListView = (ListView) view.findViewById(R.id.list_chart);
        // Inflating with the list as parent but not attached gives the spacer list-type layout
        // params, which setHeaderViewHeight later casts and resizes.
        mHeaderHolderView = inflater.inflate(mPlaceholderResourceId, mListView, false);

        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
        // Hidden until the adapter reports a selection (onItemSelect or selectAll).
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mPlaylistTemplistActionBar = (PlaylistTemplistActionBar) view.findViewById(R.id.music_action_bar);
        mPlaylistTemplistActionBar.setVisibility(View.GONE);
        mPlaylistTemplistActionBar.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());

        // Second bar built in code so it can be added as a list header row in setHeaderViewHeight;
        // each bar gets its own listener, whose callbacks are all empty.
        mPlaylistTemplistActionBarHeader = new PlaylistTemplistActionBar(mContext);
        mPlaylistTemplistActionBarHeader.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());
        // Both bars get the same type, with edit and search modes disabled.
        mPlaylistTemplistActionBar.setType(mGb);
        mPlaylistTemplistActionBar.setEdidModeEnable(false);
        mPlaylistTemplistActionBar.setSearchModeEnable(false);
        mPlaylistTemplistActionBarHeader.setType(mGb);
        mPlaylistTemplistActionBarHeader.setEdidModeEnable(false);
        mPlaylistTemplistActionBarHeader.setSearchModeEnable(false);

        mListViewFooter = new ListViewFooter(mContext);
        // Jumps the list to position 0, which is the spacer row once headers are added.
        mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });

        m_tvNo_data_text = (TextView) view.findViewById(R.id.tv_no_data_text);
        // Default text; NoData_View swaps it for the text matching mGb and makes it visible, while
        // MOBILE keeps this song text.
        m_tvNo_data_text.setText(R.string.no_detail_song);
    }

    private void registerReceiver() {
        // Failures are only logged, so attaching goes ahead even when registration throws.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            filter.addAction("com.fenretra.app.action.REFRESH_LIST");
            mContext.registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    private void unregisterReceiver() {
        try {
            if (broadcastReceiver != null) {
                mContext.unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the host activity exists; the flag is passed through to the base
        // class's requestData.
        requestData(true);
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
        return param;
    }

    @Override
    public String onGetDataRequestUrl() {
        // Default URL: any mGb other than VIDEO or MAGAZINE, for example MOBILE "03", requests the
        // music item URL.
        String url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(mPlayNo);

        if (mGb.equals(VIDEO)) {
            url = MnetApiSetEx.getInstance().getCelebRelationalVideoListUrl(mPlayNo);
		} else if (mGb.equals(MAGAZINE)) {
			url = MnetApiSetEx.getInstance().getCelebRelationalMagazineListUrl(mPlayNo);
		}

        return url;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // Three cases end in NoData_View: a null response, a response that fails checkData, or a
        // parse that yields null or no items.
        if (response != null) {
            MnetJsonDataSet jsonData = Utils.createMnetJsonDataSet(response);
            if (ResponseDataCheck.checkData(mContext, jsonData, true) == true) {
                // The parser is given mGb; the casts in setData (to song data sets for MUSIC) and
                // in onPlayPlaylist rely on the element types it returns.
                PlaylistIndividualItemDataParser parser = new PlaylistIndividualItemDataParser(mGb);
                mDataList = parser.parseArrayData(jsonData);
                if (mDataList == null || mDataList.size() == 0) {
                    NoData_View();
                } else {
                    mTotalItemCount = mDataList.size();
                    // The host gets the item count for the tab label, and only a MUSIC tab also
                    // gets the song list.
                    if (mTabCntListener != null) {
                        mTabCntListener.updateTabCnt(mPosition, mTotalItemCount);
                        if (mGb.equals(MUSIC)) {
                            mTabCntListener.updateSongInfo(mDataList);
                        }
                    }
                    setData(mDataList);
                }
            } else {
                NoData_View();
            }
        } else {
            NoData_View();
        }

        // The base handler runs after this one, on every path.
        super.onDataRequestCompleted(response);
    }

    /**
     * Closes the loading dialog, then binds the data by mGb. Each adapter is created, wired to the
     * list and scroll listener only on the first call; later calls just replace its data and
     * notify it. Each branch also shows the footer with the item count.
     */
    private void setData(ArrayList<MSBaseDataSet> setList) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;

        if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
            // The footer is given the item count and the list it belongs to.
            mListViewFooter.show(mDataList.size(), mListView);

            if (mPlaylistMusicListAdapter == null) {
                mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(mContext, new PlaylistAdapterListener());
                mPlaylistMusicListAdapter.setFromPublicPlaylist(true);
                // Action bars get the adapter only if no earlier response came back empty.
                if (isNoneItems == false) {
                    mPlaylistTemplistActionBar.setAdapter(mPlaylistMusicListAdapter);
                    mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistMusicListAdapter);;
                }
                mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);
                mListView.setAdapter(mPlaylistMusicListAdapter);
                // Passing this compiles only because the base fragment implements the list's
                // scroll listener, which drives the parallax hooks below.
                mListView.setOnScrollListener(this);
            }

            if (
                    mGb.equals(MUSIC)
                            && mDataList != null && mDataList.size() > 0
            ) {
                for (int i = 0; i < mDataList.size(); i++) {
                    PlaylistIndividualSongDataSet item = (PlaylistIndividualSongDataSet) mDataList.get(i);
                    if (item.getAndstgb() != null && !item.getAndstgb().equals("0")
                            && MusicUtils.isAdultSongUseEnable(mContext, item.getAdultflg(), false, false, true)) {
                        break;
                    }
                }
            }

            // A null play number is sent as 0; a non-numeric one makes Integer.parseInt throw
            // NumberFormatException here.
            mPlaylistMusicListAdapter.setInfoForPlay(mGb, mTitle, Integer.parseInt(mPlayNo != null ? mPlayNo : "0"));
            mPlaylistMusicListAdapter.setDataSetList(mDataList);
            mPlaylistMusicListAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
            mPlaylistTemplistActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
            mPlaylistTemplistActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
            mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
            mPlaylistMusicListAdapter.notifyDataSetChanged();
            if (MUSIC.equals(mGb)) {
            } else if (MOBILE.equals(mGb)) {
            }
        } else if (mGb.equals(VIDEO)) {
            // Video items use the video adapter in celeb-related mode, with the same one-time
            // wiring as the music branch.
            mListViewFooter.show(mDataList.size(), mListView);

            if (mPlaylistVideoListAdapter == null) {
                mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(mContext, new PlaylistAdapterListener());
                mPlaylistVideoListAdapter.setIsCelebRelated(true);
                if (isNoneItems == false) {
                    mPlaylistTemplistActionBar.setAdapter(mPlaylistVideoListAdapter);
                    mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistVideoListAdapter);
                }
                mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
                mListView.setAdapter(mPlaylistVideoListAdapter);
                mListView.setOnScrollListener(this);
            }

            mPlaylistVideoListAdapter.setDataSetList(mDataList);
            mPlaylistVideoListAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
            mPlaylistTemplistActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
            mPlaylistTemplistActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
            mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
            mPlaylistVideoListAdapter.notifyDataSetChanged();
        } else if (mGb.equals(MAGAZINE)) {
			// Magazine lists hide both action bars and get no PlaylistAdapterListener, so no
			// selection callbacks come from this adapter.
			mListViewFooter.show(mDataList.size(), mListView);

			if (mMagazineListAdapter == null) {

				mMagazineListAdapter = new DetailStarRecommendMagazineListAdapter(mContext);


				mPlaylistTemplistActionBar.setVisibility(View.GONE);
				mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
				mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
				mListView.setAdapter(mMagazineListAdapter);
				mListView.setOnScrollListener(this);
			}

			mMagazineListAdapter.setDataSetList(mDataList);
			mMagazineListAdapter.notifyDataSetChanged();
		}

        // Set on every successful bind, not only the first.
        if (mPlayNo != null) {
            GoogleAnalyticsTracker.setCustomValue(mPlayNo);
        }

        // Adds the header rows with the stored height only when the list has none, so they are not
        // added twice.
        if (mHeaderViewHeight != 0 && mListView.getHeaderViewsCount() == 0) {
            setHeaderViewHeight(mHeaderViewHeight);
        }
    }

    /**
     * Hides both action bars, marks the list as empty, reports 0 to the tab, and shows the empty
     * text for mGb.
     */
    void NoData_View() {
        if (mPlaylistTemplistActionBar != null) {
            mPlaylistTemplistActionBar.setVisibility(View.GONE);
        }
        if (mPlaylistTemplistActionBarHeader != null) {
            mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
        }
        isNoneItems = true;
        if (mTabCntListener != null) {
            mTabCntListener.updateTabCnt(mPosition, 0);
        }

        if (mGb.equals(MUSIC)) {
            m_tvNo_data_text.setText(R.string.no_detail_song);
        } else if (mGb.equals(VIDEO)) {
            m_tvNo_data_text.setText(R.string.no_detail_relation_video);
		} else if (mGb.equals(MAGAZINE)) {
			m_tvNo_data_text.setText(R.string.no_detail_relation_magazine);
        }
        m_tvNo_data_text.setVisibility(View.VISIBLE);
    }

    /**
     * Only the widget-update action does anything: it redraws the music rows; every other action,
     * and any list kind without a music adapter, is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
                if (mPlaylistMusicListAdapter != null) {
                    mPlaylistMusicListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Reuses the existing dialog if one is pending; hideLoading drops it, so the next call creates
     * a new one.
     */
    @Override
    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    private int mPosition;

    @Override
    protected int getPosition() {
        return mPosition;
    }

    private int mPlaceholderResourceId;

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The floating bar follows the given translation and is shown only when the list has items;
     * onLeaveTop applies the same translation and hides it.
     */
    @Override
    public void onReachTop(int curTrX) {
        ViewHelper.setTranslationY(mPlaylistTemplistActionBar , (float)curTrX);
		if(!isNoneItems)
			mPlaylistTemplistActionBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLeaveTop(int curTrX) {
        ViewHelper.setTranslationY(mPlaylistTemplistActionBar , (float)curTrX);

        mPlaylistTemplistActionBar.setVisibility(View.GONE);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Implemented by the host activity: updateTabCnt gets 0 on empty results and the list size
     * otherwise, and updateSongInfo is called only for MUSIC.
     */
    public interface OnDetailStarRecommendFragmentListener {
        void updateTabCnt(int position, int count);
        void updateSongInfo(ArrayList<MSBaseDataSet> list);
    }

    /**
     * Every callback has an empty body, so the action bars' buttons trigger nothing in this
     * fragment.
     */
    private class PlaylistIndividualListActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {
        AudioPlayListActivity.MusicPlayItemComparator mComparator = new AudioPlayListActivity.MusicPlayItemComparator();

        @Override
        public void onViewAll() {
        }

        @Override
        public void onMoreButtonClick() {
        }

        @Override
        public void onEdit() {
        }

        @Override
        public void doSort() {
        }

        @Override
        public void doRemoveDuplication() {
        }

        @Override
        public void onEditCompleted() {
        }

        @Override
        public void onSearchButtonClick(boolean flag) {
        }


    }

    /**
     * Returns false when getAndstgb() is "0"; in every other case, a null value included, the
     * answer is the adult-use check for the item's adult flag.
     */
    private boolean isCheckAllow(PlaylistIndividualVideoDataSet data) {
        if (data.getAndstgb() != null && data.getAndstgb().equals("0")) {
            return false;
        } else {
            if (MusicUtils.isAdultSongUseEnable(mContext, data.getAdultflg(), false, false, true)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Shared by the music and video adapters so they can read list geometry and report selection
     * and play events back to the fragment.
     */
    private class PlaylistAdapterListener implements PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener, PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener {
        @Override
        public int getFirstVisiblePos() {
            // Header rows are subtracted to give adapter positions: first visible 3 with 2 headers
            // gives 1, and while the spacer is still visible the result goes negative (0 - 2 =
            // -2).
            return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        }

        @Override
        public int getVisibleCount() {
            // This counts the visible list positions that are not headers. For example, first 0,
            // last 9 and 2 headers give 8.
            return mListView.getLastVisiblePosition() - Math.max(mListView.getFirstVisiblePosition(), mListView.getHeaderViewsCount()) + 1;
        }

        @Override
        public void onSelectAll(boolean isSelectAll) {
            selectAll(isSelectAll);
        }

        @Override
        public void onRefresh(int itemCount) {
            // Redraws the footer with the count the adapter reports.
            mListViewFooter.show(itemCount, mListView);
        }

        @Override
        public void onPlayPlaylist(int position) {
            // Only video items play from here. The item is wrapped in a one-element list,
            // converted by VideoPlayListManager, and the first result's ID and GB are handed to
            // the video player manager; an item that isCheckAllow rejects is skipped silently.
            if (mDataList.get(position) instanceof PlaylistIndividualVideoDataSet) {
                PlaylistIndividualVideoDataSet playItem = (PlaylistIndividualVideoDataSet) mDataList.get(position);
                if (isCheckAllow(playItem)) {
                    ArrayList<Object> segData = null;
                    segData = new ArrayList<Object>();
                    segData.add(mDataList.get(position));
                    ArrayList<VideoDataSet> videoList = VideoPlayListManager.getInstance().makeVideoDataSet(segData);
                    VideoPlayerListManager.getInstance().getVideoDataList(mContext, videoList.get(0).getVideoID(), videoList.get(0).getVideoGB(), true);
                }
            }
        }

        @Override
        public void onItemSelect() {
            // The player is first hidden or shown by the current selected count; then select-all
            // state is synced, and the option bar's visibility is finally set by that count.
            // Example: with 10 items and 3 selected, selectAll(false) hides the bar and the player
            // stays hidden, then the next lines show the bar again because 3 is not 0; with all 10
            // selected, selectAll(true) also sends the select-all event.
            if (mListener != null) {
                if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                    mListener.onPlayerHide(mPlaylistMusicListAdapter.getSelectedCount() != 0);
                } else if (mGb.equals(VIDEO)) {
                    mListener.onPlayerHide(mPlaylistVideoListAdapter.getSelectedCount() != 0);
                }
            }

            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
                if (mTotalItemCount == mPlaylistMusicListAdapter.getSelectedCount()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                if (mListener != null) {
                    mListener.onPlayerHide(mPlaylistMusicListAdapter.getSelectedCount() != 0);
                }
                mItemSelectOptionLayout.setVisibility(mPlaylistMusicListAdapter.getSelectedCount() != 0 ? View.VISIBLE : View.GONE);
            } else if (mGb.equals(VIDEO)) {
                mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
                if (mTotalItemCount == mPlaylistVideoListAdapter.getSelectedCount()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                if (mListener != null) {
                    mListener.onPlayerHide(mPlaylistVideoListAdapter.getSelectedCount() != 0);
                }
                mItemSelectOptionLayout.setVisibility(mPlaylistVideoListAdapter.getSelectedCount() != 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onMoveRefresh(int itemCount) {

        }

        @Override
        public void doDeleteItems() {

        }

        @Override
        public void onPlayAudioPlaylist(int position) {

        }

        @Override
        public void onItemLongClick() {
        }
    }

    /**
     * true sends a select-all analytics event (MUSIC/MOBILE or VIDEO only), hides the player and
     * shows the option layout in video or music mode; false shows the player and hides the layout.
     * Both action bars mirror the state.
     */
    private void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            if (mGb.equals(MUSIC) || mGb.equals(MOBILE)) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                        mContext.getString(R.string.category_ma_playlist_music_detail),
                        mContext.getString(R.string.action_ma_playlist_detail_toolbar),
                        mContext.getString(R.string.label_selected_all)
                );
            } else if (mGb.equals(VIDEO)) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext.getApplicationContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                        mContext.getString(R.string.category_ma_playlist_video_detail),
                        mContext.getString(R.string.action_ma_playlist_detail_toolbar),
                        mContext.getString(R.string.label_selected_all)
                );
            }
            if (mListener != null) {
                mListener.onPlayerHide(true);
            }
            mItemSelectOptionLayout.setItemSelectOptionMode(mGb.equals(VIDEO) ? ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO : ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
        } else {
            if (mListener != null) {
                mListener.onPlayerHide(false);
            }
            mItemSelectOptionLayout.setVisibility(View.GONE);
        }

        mPlaylistTemplistActionBar.setAllSelect(isSelectAll);
        mPlaylistTemplistActionBarHeader.setAllSelect(isSelectAll);
    }

    /**
     * Must be called before setData to reach setInfoForPlay, which reads mTitle.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Replaces mContext with the given context. Vertical drags that start on the top layout are
     * passed on to the list, so dragging the header scrolls the list.
     */
    public void setLayoutTouchListener(Context context, IndividualListTopLayout layout) {
        mContext = context;
        layout.setOnTouchListener(new View.OnTouchListener() {
            int downX, downY;
            final int MAX_CLICK_DURATION = 200;
            long startClickTime;
            boolean isVerticalScrolled = false;
            // 5 dp in pixels: 10 px at a density of 2.0.
            int dragthreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int maxDiff;
                int yDiff;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so the moving header does not skew the
                        // distances; the down event also goes to the list so it has a starting
                        // point.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        isVerticalScrolled = false;
                        mListView.onTouchEvent(event);
                        view.onTouchEvent(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a gesture that became a vertical drag hands its up event to the
                        // list and returns the list's result.
                        if (isVerticalScrolled) {
                            isVerticalScrolled = false;
                            view.onTouchEvent(event);
                            return mListView.onTouchEvent(event);
                        } else {
                            isVerticalScrolled = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isVerticalScrolled = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        maxDiff = Math.abs((int) event.getRawX() - downX);
                        yDiff = Math.abs((int) event.getRawY() - downY);
                        // With a 10 px threshold, a move from y=100 to y=108 with 3 px sideways is
                        // not passed on (8 is not over 10); at y=112 it is, and the move is
                        // consumed.
                        if (yDiff > maxDiff) {
                            if (yDiff > dragthreshold) {
                                isVerticalScrolled = true;
                                return mListView.onTouchEvent(event);
                            }
                        } else {
                            if (!isVerticalScrolled) {
                                return false;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * If the spacer exists, stores the height, resizes the spacer, and adds it plus the header
     * action bar (MUSIC, MOBILE and VIDEO only) as list headers, then calls init on a
     * PlaylistDetailListActivity host.
     */
    public void setHeaderViewHeight(final int height) {
        if (mHeaderHolderView != null) {
            mHeaderViewHeight = height;
            ListView.LayoutParams lp = null;
            // The cast depends on the list-type params the spacer got when InitView inflated it
            // with the list as parent.
            lp = (ListView.LayoutParams) mHeaderHolderView.getLayoutParams();
            lp.height = height;
            mHeaderHolderView.setLayoutParams(lp);

            mListView.addHeaderView(mHeaderHolderView);
            if (mGb.equals(MUSIC) || mGb.equals(MOBILE) || mGb.equals(VIDEO)) {
                mListView.addHeaderView(mPlaylistTemplistActionBarHeader);
            }
            if (getActivity() instanceof PlaylistDetailListActivity) {
                ((PlaylistDetailListActivity) getActivity()).init();
            }
        } else {
            // Header holder not inflated yet; retry shortly
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper, so this needs to be called on a
            // thread that has one, such as the main thread; the call repeats every 100 ms until
            // InitView has run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setHeaderViewHeight(height);
                }
            }, 100);
        }
    }
}

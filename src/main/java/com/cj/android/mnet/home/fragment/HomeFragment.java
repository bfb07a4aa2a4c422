/*
 * Builds the home screen: the view is inflated and wired once, then one main-data request fills
 * the banner, new-album, chart, video, genre and curation sections from a single parsed data set.
 * Each section has a current-tab index, and a tab click changes only that index and refills that
 * one section from the cached parsed data, with no new request. The same request hooks serve a
 * second request: when mIsRequestSpecialBanner is set, they fetch one album's songs instead, and
 * the result is played as a temporary playlist. The raw response outlives the view, so a recreated
 * view is refilled without requesting again.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ExtendViewPager;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.HorizontalListView;
import com.cj.android.mnet.home.HomeActivity;
import com.cj.android.mnet.home.OnLeftMenuListener;
import com.cj.android.mnet.home.fragment.adapter.HomeBannerAdapter;
import com.cj.android.mnet.home.fragment.adapter.HomeChartPageAdapter;
import com.cj.android.mnet.home.fragment.adapter.HomeCurationAdapter;
import com.cj.android.mnet.home.fragment.adapter.HomeGenreAdapter;
import com.cj.android.mnet.home.fragment.adapter.HomeMusicVideoAdapter;
import com.cj.android.mnet.home.fragment.adapter.HomeNewAlbumAdapter;
import com.cj.android.mnet.home.fragment.layout.HomeChartLayout;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.video.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MainAppInfoDataSet;
import com.fenretra.app.lib.dataset.MainHotAlbumItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetMainDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.MainDataParser;
import com.fenretra.app.lib.parser.MusicSongDataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity is cast to OnLeftMenuListener in onAttach and to HomeActivity in click
 * handlers, so it must be both. The fragment is itself the click listener for every tab and header
 * view, and the page listener for the chart pager only.
 */
public class HomeFragment extends BaseRequestFragment implements
        CommonTopTitleLayout.OnCommonTopTitleLayoutListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Positions in mArrNewAlbumTexts; they match the order createTextMenu adds the views, and
     * updateSelectTextMenu compares them by list position.
     */
    private static final int TAB_NEW_ALBUM_ALL = 0;
    private static final int TAB_NEW_ALBUM_KOR = 1;
    private static final int TAB_NEW_ALBUM_FOR = 2;

    /**
     * Positions in mArrChartTexts, in the same order createTextMenu adds the real-time, daily and
     * weekly views.
     */
    private static final int TAB_CHART_REAL = 0;
    private static final int TAB_CHART_DAILY = 1;
    private static final int TAB_CHART_WEEKLY = 2;

    /**
     * Positions in mArrHDLiveTexts; they choose among the music video, clip and performance lists
     * of the parsed data.
     */
    private static final int TAB_HDLIVE_MV = 0;
    private static final int TAB_HDLIVE_CLIP = 1;
    private static final int TAB_HDLIVE_PERFORMANCE = 2;

    /**
     * Positions in mArrCurationTexts; CurationClickListener also reads this index to pick the
     * detail screen.
     */
    private static final int TAB_CURATION_CELEB = 0;
    private static final int TAB_CURATION_TVMUSIC = 1;

    /**
     * The attached activity, cast to HomeActivity for the curation header and the special-banner
     * analytics event.
     */
    private Context mContext = null;
    private OnLeftMenuListener mListener = null;

    private ScrollViewX mScrollView = null;

    private CommonTopTitleLayout mCommonTopTitleLayout = null;

    private ExtendViewPager mViewPagerBanner = null;
    private ExtendViewPager mViewPagerChart = null;
    private HorizontalListView mNewAlbumListView = null;
    private HorizontalListView mMusicVideoListView = null;
    private HorizontalListView mGenreListView = null;
    private HorizontalListView mCurationListView = null;

    private HomeNewAlbumAdapter mNewAlbumAdapter = null;
    private HomeMusicVideoAdapter mHomeMusicVideoAdapter = null;
    private HomeGenreAdapter mHomeGenreAdapter = null;
    private HomeCurationAdapter mCurationAdapter = null;

    private LinearLayout mChartLayoutIndicator = null;
    private LinearLayout mBannerLayoutIndicator = null;
    /**
     * One indicator per four-song chart page; replaced each time updateMnetChartList runs.
     */
    private ArrayList<ImageView> mChartIndicatorViewList = null;
    /**
     * One indicator per banner, built in updateBannerData; the banner pager's own listener
     * highlights them.
     */
    private ArrayList<ImageView> mBannerIndicatorViewList = null;

    /**
     * Created in onAttach; any bitmaps in it are recycled and the list cleared in onDestroyView.
     */
    private ArrayList<Bitmap> mArrBannerImgs;

    /**
     * Image and background of the banner whose specialType is "Y"; shown only after that banner is
     * tapped in the pager.
     */
    private DownloadImageView mImageBigBanner = null;
    private DownloadImageView mImageBigBannerBG = null;

    private RelativeLayout mLayoutBigBanner = null;
    private ImageView mImageBannerPlay = null;
    private ImageView mImageFolder = null;


    /**
     * Raw main response, stored only after ResponseDataCheck accepts it; it lives on the fragment,
     * so onActivityCreated reuses it after the view is recreated.
     */
    private MnetJsonDataSet mMainDataSet = null;

    // Loading Dialog
    private LoadingDialog mLoadingDialog = null;

    /**
     * Switches the request hooks between the main request and the special-banner album-song
     * request; set by the big-banner play button and reset when its response arrives.
     */
    private boolean mIsRequestSpecialBanner = false;
    /**
     * Second "|"-separated part of the special banner's type; stays null if that type has only one
     * part, in which case the album-song URL is null.
     */
    private String mSpecialBannerAlbumID = null;
    /**
     * Sent as the label of the analytics event when the special banner's play button is tapped.
     */
    private String mSpecialBannerTitle = null;

    /**
     * Current tab of each section; they live on the fragment rather than the view, so
     * createTextMenu restores their highlight when the view is rebuilt.
     */
    private int mCurrentNewAlbumTab = TAB_NEW_ALBUM_ALL;
    private int mCurrentChartTab = TAB_CHART_REAL;
    private int mCurrentHDLiveTab = TAB_HDLIVE_MV;
    private int mCurrentCurationTab = TAB_CURATION_CELEB;

    /**
     * Parsed form of mMainDataSet, rebuilt on every updateData; while it is null every section
     * update returns without touching the views.
     */
    MnetMainDataSet mMainData = null;

    private View mMainView = null;

    private ArrayList<View> mArrNewAlbumTexts = null;
    private ArrayList<View> mArrChartTexts = null;
    private ArrayList<View> mArrHDLiveTexts = null;
    private ArrayList<View> mArrCurationTexts = null;

    private ImageView mGenreArrow = null;

    /**
     * Chart page views for the chart pager; rebuilt on each chart refresh.
     */
    ArrayList<View> viewList = null;
    /**
     * Stores the activity as context and left-menu listener before any view exists, so later
     * callbacks can use both.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
        // Throws ClassCastException if the host activity does not implement OnLeftMenuListener.
        mListener = (OnLeftMenuListener)activity;

        mArrBannerImgs = new ArrayList<Bitmap>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.home_fragment, container, false);

        mScrollView = (ScrollViewX) mMainView.findViewById(R.id.home_scrollview);

        mCommonTopTitleLayout = (CommonTopTitleLayout) mMainView.findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.hd_music);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        mCommonTopTitleLayout.onSearchButtonVisible();

        mViewPagerBanner = (ExtendViewPager) mMainView.findViewById(R.id.pager_banner);

        mImageBigBanner = (DownloadImageView) mMainView.findViewById(R.id.image_big_banner);
        mImageBigBannerBG = (DownloadImageView) mMainView.findViewById(R.id.image_big_banner_bg);
        mLayoutBigBanner = (RelativeLayout) mMainView.findViewById(R.id.layout_big_banner);
        // Stays hidden until the special banner's tag is clicked in the banner pager.
        mLayoutBigBanner.setVisibility(View.GONE);

        mImageBannerPlay = (ImageView) mMainView.findViewById(R.id.button_banner_play);
        // onClick has no case for the play or folder ids, so these taps do nothing until the
        // big-banner handler in updateBannerData installs its own listeners.
        mImageBannerPlay.setOnClickListener(this);
        mImageFolder = (ImageView) mMainView.findViewById(R.id.image_banner_folder);
        mImageFolder.setOnClickListener(this);

        mNewAlbumListView = (HorizontalListView) mMainView.findViewById(R.id.list_new_album);
        mNewAlbumListView.setOnItemClickListener(new NewAlbumItemClickListener());
        // All four horizontal lists share mScrollStatusListener, which locks the outer vertical
        // scroll view while any of them is being swiped.
        mNewAlbumListView.setOnHorizontalListScrollStatusListener(mScrollStatusListener);

        mMusicVideoListView = (HorizontalListView) mMainView.findViewById(R.id.list_music_video);
        mMusicVideoListView.setOnItemClickListener(new MusicVideoItemClickListener());
        mMusicVideoListView.setOnHorizontalListScrollStatusListener(mScrollStatusListener);

        mGenreListView = (HorizontalListView) mMainView.findViewById(R.id.list_genre);
        mGenreListView.setOnHorizontalListScrollStatusListener(mScrollStatusListener);
        // The genre list has no item click listener; its scroll position only drives the
        // visibility of the genre arrow.
        mGenreListView.setOnHorizontalListScrollListener(mScrollListener);

        mCurationListView = (HorizontalListView) mMainView.findViewById(R.id.list_curation);
        mCurationListView.setOnItemClickListener(new CurationClickListener());
        mCurationListView.setOnHorizontalListScrollStatusListener(mScrollStatusListener);
        View textMusicView = mMainView.findViewById(R.id.text_music_video);
        textMusicView.setOnClickListener(this);
        View textGenreMusic = mMainView.findViewById(R.id.text_genre_music);
        textGenreMusic.setOnClickListener(this);

        View textNewAlbum = mMainView.findViewById(R.id.text_new_album);
        textNewAlbum.setOnClickListener(this);
        View textChart = mMainView.findViewById(R.id.text_chart);
        textChart.setOnClickListener(this);
        View cdqStreamingZone = mMainView.findViewById(R.id.button_cdq_list);
        cdqStreamingZone.setOnClickListener(this);
        View curationView = mMainView.findViewById(R.id.text_curation);
        curationView.setOnClickListener(this);

        mViewPagerChart = (ExtendViewPager) mMainView.findViewById(R.id.pager_chart);
        mViewPagerChart.setOnPageChangeListener(this);
        // Lets chart pages draw into the pager's padding instead of being clipped at it.
        mViewPagerChart.setClipToPadding(false);

        mChartLayoutIndicator = (LinearLayout) mMainView.findViewById(R.id.chart_layout_indicator);
        mBannerLayoutIndicator = (LinearLayout) mMainView.findViewById(R.id.banner_layout_indicator);

        mGenreArrow = (ImageView) mMainView.findViewById(R.id.list_genre_arrow);

        // Must run after the layout is inflated, because it looks up the tab text views inside it
        // and then highlights the current tabs.
        createTextMenu(mMainView);

        return mMainView;
    }

    /**
     * Collects each section's tab views in index order and makes the fragment their click
     * listener; the order of the add calls is what makes the TAB_ constants valid indices.
     */
    private void createTextMenu(View view) {

        mArrNewAlbumTexts = new ArrayList<View>();
        View textAllNewAlbum = view.findViewById(R.id.text_new_album_all);
        textAllNewAlbum.setOnClickListener(this);
        mArrNewAlbumTexts.add(textAllNewAlbum);

        View textKorNewAlbum = view.findViewById(R.id.text_new_album_kor);
        textKorNewAlbum.setOnClickListener(this);
        mArrNewAlbumTexts.add(textKorNewAlbum);

        View textForNewAlbum = view.findViewById(R.id.text_new_album_for);
        textForNewAlbum.setOnClickListener(this);
        mArrNewAlbumTexts.add(textForNewAlbum);

        mArrChartTexts = new ArrayList<View>();
        View textChartReal = view.findViewById(R.id.text_chart_real);
        textChartReal.setOnClickListener(this);
        mArrChartTexts.add(textChartReal);

        View textChartDaily = view.findViewById(R.id.text_chart_daily);
        textChartDaily.setOnClickListener(this);
        mArrChartTexts.add(textChartDaily);

        View textChartWeekly = view.findViewById(R.id.text_chart_weekly);
        textChartWeekly.setOnClickListener(this);
        mArrChartTexts.add(textChartWeekly);

        mArrHDLiveTexts = new ArrayList<View>();
        View textHDLiveMV = view.findViewById(R.id.text_hdlive_mv);
        textHDLiveMV.setOnClickListener(this);
        mArrHDLiveTexts.add(textHDLiveMV);

        View textHDLiveClip = view.findViewById(R.id.text_hdlive_clip);
        textHDLiveClip.setOnClickListener(this);
        mArrHDLiveTexts.add(textHDLiveClip);

        View textHDLivePer = view.findViewById(R.id.text_hdlive_performance);
        textHDLivePer.setOnClickListener(this);
        mArrHDLiveTexts.add(textHDLivePer);

        mArrCurationTexts = new ArrayList<View>();
        View textCurationCeleb = view.findViewById(R.id.home_curation_celeb);
        textCurationCeleb.setOnClickListener(this);
        mArrCurationTexts.add(textCurationCeleb);

        View textCurationTVMusic = view.findViewById(R.id.home_curation_tvmuisc);
        textCurationTVMusic.setOnClickListener(this);
        mArrCurationTexts.add(textCurationTVMusic);

        // The tab fields may hold values from before the view was destroyed, so this restores the
        // right highlight at once.
        updateSelectTextMenu();
    }

    /**
     * Marks exactly one view per section as selected: the one whose list position equals that
     * section's current tab, e.g. mCurrentChartTab 2 selects only the weekly view.
     */
    private void updateSelectTextMenu() {
        for(int i=0; i<mArrNewAlbumTexts.size(); i++) {
            if(mCurrentNewAlbumTab == i) {
                mArrNewAlbumTexts.get(i).setSelected(true);
            } else {
                mArrNewAlbumTexts.get(i).setSelected(false);
            }
        }

        for(int i=0; i<mArrChartTexts.size(); i++) {
            if(mCurrentChartTab == i) {
                mArrChartTexts.get(i).setSelected(true);
            } else {
                mArrChartTexts.get(i).setSelected(false);
            }
        }

        for(int i=0; i<mArrHDLiveTexts.size(); i++) {
            if(mCurrentHDLiveTab == i) {
                mArrHDLiveTexts.get(i).setSelected(true);
            } else {
                mArrHDLiveTexts.get(i).setSelected(false);
            }
        }
        for(int i=0; i<mArrCurationTexts.size(); i++) {
            if(mCurrentCurationTab == i) {
                mArrCurationTexts.get(i).setSelected(true);
            } else {
                mArrCurationTexts.get(i).setSelected(false);
            }
        }
    }

    /**
     * The pending request is cancelled before the banner bitmaps are freed and the view is torn
     * down.
     */
    @Override
    public void onDestroyView() {
        cancelRequest();

        if(mArrBannerImgs != null && mArrBannerImgs.size() > 0) {
            for(int i=0; i<mArrBannerImgs.size(); i++) {
                // Recycled bitmaps can no longer be drawn, so the list is cleared right after.
                mArrBannerImgs.get(i).recycle();
            }
            mArrBannerImgs.clear();
        }
        super.onDestroyView();
    }

    /**
     * The first creation requests data with a loading indicator; later creations reuse the stored
     * response through updateData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mMainDataSet == null) {
            requestData(true);
        } else {
            updateData();
        }
    }

    @Override
    public void onLeftMenuButtonClick() {
        if(mListener != null) {
            mListener.onLeftMenuToggle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    /**
     * Only the chart pager reports here (the banner pager has its own listener); selecting page 1
     * of 3 selects indicator 1 and clears 0 and 2.
     */
    @Override
    public void onPageSelected(int position) {
        if(mChartIndicatorViewList != null) {
            final int size = mChartIndicatorViewList.size();
            for(int i=0; i<size; i++) {
                mChartIndicatorViewList.get(i).setSelected(position == i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_new_album:
                NavigationUtils.goto_NewAlbumActivity(mContext);
                break;
            case R.id.text_new_album_for:
                mCurrentNewAlbumTab = TAB_NEW_ALBUM_FOR;
                updateNewAlbumData();
                break;
            case R.id.text_new_album_kor:
                mCurrentNewAlbumTab = TAB_NEW_ALBUM_KOR;
                updateNewAlbumData();
                break;
            case R.id.text_new_album_all:
                mCurrentNewAlbumTab = TAB_NEW_ALBUM_ALL;
                updateNewAlbumData();
                break;
            case R.id.text_chart:
                NavigationUtils.goto_MusicChartActivity(mContext);
                break;
            case R.id.text_chart_weekly:
                mCurrentChartTab = TAB_CHART_WEEKLY;
                updateMnetChartList();
                break;
            case R.id.text_chart_daily:
                mCurrentChartTab = TAB_CHART_DAILY;
                updateMnetChartList();
                break;
            case R.id.text_chart_real:
                mCurrentChartTab = TAB_CHART_REAL;
                updateMnetChartList();
                break;
            case R.id.text_music_video:
                NavigationUtils.goto_HDLiveActivity(mContext);
                break;
            case R.id.text_hdlive_performance:
                mCurrentHDLiveTab = TAB_HDLIVE_PERFORMANCE;
                updateMusicVideoList();
                break;
            case R.id.text_hdlive_clip:
                mCurrentHDLiveTab = TAB_HDLIVE_CLIP;
                updateMusicVideoList();
                break;
            case R.id.text_hdlive_mv:
                mCurrentHDLiveTab = TAB_HDLIVE_MV;
                updateMusicVideoList();
                break;
            case R.id.text_genre_music:
                NavigationUtils.goto_GenreActivity(mContext);
                break;
            // The curation title goes through HomeActivity instead of NavigationUtils.
            case R.id.text_curation:
                ((HomeActivity)mContext).onCurationView();
                break;
            case R.id.home_curation_tvmuisc:
                mCurrentCurationTab = TAB_CURATION_TVMUSIC;
                updateCurationData();
                break;
            case R.id.home_curation_celeb:
                mCurrentCurationTab = TAB_CURATION_CELEB;
                updateCurationData();
                break;
            case R.id.button_cdq_list:
                NavigationUtils.goto_CDQMusicActivity(mContext);
                break;
        }
    }

    @Override
    public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        if(!mIsRequestSpecialBanner) {
            params.put("catcode", "MAIN");

            // The member code is sent only when the user is logged in and the code is non-empty;
            // otherwise "0" is sent, e.g. a logged-out user with a stored code still sends "0".
            String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
            if(CNUserDataManager.getInstance().isLogin(mContext) && (mcode != null && mcode.length() > 0)) {
                params.put("mcode", mcode);
            } else {
                params.put("mcode", "0");
            }
            params.put("mnc", Utils.getMCCMNCCode(mContext));
        } else {
            // The album ID is part of the URL, so the special request needs no further parameters.
            params.put("order_type", "1");
        }
        return params;
    }

    @Override
    public int onGetDataAsyncTaskRequestMethod() {
        return 2;
    }

    @Override
    public String onGetDataAsyncTaskRequestUrl() {
        String url = null;
        if(!mIsRequestSpecialBanner) {
            url = MnetApiSetEx.getInstance().getMainAllUrl();
        } else {
            if(mSpecialBannerAlbumID != null) {
                url = MnetApiSetEx.getInstance().getMusicAlbumSongUrl(mSpecialBannerAlbumID);
            }
        }

        return url;
    }

    @Override
    public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        super.onDataAsyncTaskRequestCompleted(response);
        if(response != null) {
            if(!mIsRequestSpecialBanner) {
                // The data set is stored only after it passes the check.
                MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
                if(ResponseDataCheck.checkData(mContext, dataSet)) {
                    mMainDataSet = dataSet;
                    updateData();
                }
            } else {
                // Reset before parsing, so the next request is the main one even if this response
                // fails the check.
                mIsRequestSpecialBanner = false;
                MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
                if(ResponseDataCheck.checkData(mContext, dataSet, true)) {
                    MusicSongDataParser parser = new MusicSongDataParser();
                    // Each parsed entry is cast to MusicSongDataSet; null entries are skipped, and
                    // the others keep their order in the play items.
                    ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);

                    ArrayList<MusicPlayItem> itemList = new ArrayList<MusicPlayItem>();
                    for(int i=0; i<dataList.size(); i++) {
                        MusicSongDataSet data = (MusicSongDataSet)dataList.get(i);
                        if(data != null) {
                            itemList.add(AudioPlayerUtil.makeMusicPlayItem(data));
                        }
                    }
                    // The album's songs are handed over as a temporary playlist; the stored main
                    // data is left as it was.
                    AudioPlayListManager.getInstance(mContext).playTempPlayList(itemList);
                }
            }
        }
    }

    /**
     * Parses the stored response, then refills every section in a fixed order; each section reads
     * mMainData, so it must be assigned before any of the section updates.
     */
    private void updateData() {
        MainDataParser parser = new MainDataParser();
        mMainData = (MnetMainDataSet)parser.parseData(mMainDataSet);

        // Stops if parsing fails or the fragment is no longer added, since the steps below use
        // resources and views of the attached activity.
        if(mMainData == null || !isAdded()) {
            return;
        }

        // The protocol is stored in lower case only when it is non-empty; any exception is printed
        // and swallowed, so the remaining sections are still filled.
        try {
            if(mMainData.mAppInfoDataSet.mDefaultSTProtocol != null && mMainData.mAppInfoDataSet.mDefaultSTProtocol.length() > 0) {
                ConfigDataUtils.setStProtocol(mMainData.mAppInfoDataSet.mDefaultSTProtocol.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version check runs first, so the update dialog appears while the sections are filled
        // behind it.
        updateCheck(mMainData.mAppInfoDataSet.mVersionCheckDataSet);
        updateBannerData(mMainData.mAppInfoDataSet.mBnnerDataList);
        updateNewAlbumData();
        updateMnetChartList();
        updateMusicVideoList();
        createGenreList(mMainData.mGenreList);
        updateCurationData();
    }

    /**
     * Compares the installed versionCode with the server's; only a newer server version and an
     * update code of "R" or "F" show a dialog, and any other code shows nothing.
     */
    private void updateCheck(MainAppInfoDataSet.MainVersionCheckDataSet data) {
        if(data != null) {
            try {
                PackageInfo i = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                int appVersion = i.versionCode;
                // E.g. installed 40 and server "41" shows a dialog, and server "40" does not; a
                // non-numeric server value throws and is swallowed by the catch below.
                if(data.versionCode != null && appVersion < Integer.parseInt(data.versionCode)) {
                    String msg = null;
                    // A non-empty server message overrides the built-in text; otherwise the string
                    // resource for the update code is used.
                    if(data.updateMessage != null && data.updateMessage.length() > 0) {
                        msg = data.updateMessage;
                    }

                    if(data.updateCode != null) {
                        // "R" shows an OK/Cancel dialog: OK opens the store detail page, and
                        // Cancel just closes it with the app still running.
                        if("R".equals(data.updateCode)) {
                            if(msg == null) {
                                msg = mContext.getResources().getString(R.string.update_r_msg);
                            }
                            CommonMessageDialog.show(mContext, msg, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_MarketDetailPage(mContext);
                                }
                            }, null);
                        } else if("F".equals(data.updateCode)) {
                            if(msg == null) {
                                msg = mContext.getResources().getString(R.string.update_f_msg);
                            }
                            CommonMessageDialog dlg = new CommonMessageDialog(mContext, null, msg, CommonMessageDialog.CommonMessageDialogMode.OK);

                            dlg.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                @Override
                                public void onPopupOK() {
                                    NavigationUtils.goto_MarketDetailPage(mContext);
                                    ((Activity) mContext).finish();
                                }
                            });
                            // Any dismissal also finishes the activity, so the user cannot stay in
                            // the app without updating.
                            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ((Activity)mContext).finish();
                                }
                            });
                            dlg.setCanceledOnTouchOutside(false);
                            dlg.show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one indicator per banner, records the special banner, and sets up the pager; a null
     * or empty list leaves the banner area untouched.
     */
    private void updateBannerData(final ArrayList<MSBaseDataSet> bannerDataList) {
        if(bannerDataList != null && bannerDataList.size() > 0) {
            mBannerIndicatorViewList = new ArrayList<ImageView>(bannerDataList.size());
            for(int i=0; i<bannerDataList.size(); i++) {
                ImageView indicator = new ImageView(mContext);
                indicator.setImageResource(R.drawable.selector_indicator_white);
                // The first indicator starts selected and has no left padding; each later one is
                // padded to space it from the one before.
                if(i != 0) {
                    indicator.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
                } else {
                    indicator.setSelected(true);
                }
                mBannerIndicatorViewList.add(indicator);
                mBannerLayoutIndicator.addView(indicator);

                // Only banners with specialType "Y" fill the big-banner fields; if several do, the
                // last one wins.
                if("Y".equals(((BannerDataSet) bannerDataList.get(i)).specialType)) {
                    mSpecialBannerTitle = ((BannerDataSet) bannerDataList.get(i)).title;

                    mImageBigBanner.downloadImage(((BannerDataSet) bannerDataList.get(i)).specialImgurl);
                    mImageBigBannerBG.downloadImage(((BannerDataSet) bannerDataList.get(i)).bgImgurl);

                    // The type is split on a literal "|" (escaped for the regex), e.g. "A|B" gives
                    // album ID "B"; a type with no "|" leaves the ID unchanged.
                    String[] type = ((BannerDataSet) bannerDataList.get(i)).type.split("\\|");
                    if(type.length > 1) {
                        mSpecialBannerAlbumID = type[1];
                    }
                }
            }

            // With a single banner, swiping is disabled and no page or big-banner listener is
            // attached, so the special-banner view cannot be opened.
            if(bannerDataList.size() == 1) {
                HomeBannerAdapter adapter = new HomeBannerAdapter(getChildFragmentManager(), bannerDataList);
                if(adapter != null) {
                    mViewPagerBanner.setAdapter(adapter);
                }

                mViewPagerBanner.setTouchEnable(false);
            } else {
                HomeBannerAdapter adapter = new HomeBannerAdapter(getChildFragmentManager(), bannerDataList);
                if(adapter != null) {
                    mViewPagerBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            if(mBannerIndicatorViewList != null) {
                                final int size = mBannerIndicatorViewList.size();
                                for(int i=0; i<size; i++) {
                                    // The pager position is reduced modulo the banner count, e.g.
                                    // position 7 with 3 banners selects indicator 1.
                                    mBannerIndicatorViewList.get(i).setSelected((position%bannerDataList.size()) == i);
                                }
                            }
                            // Each selection schedules the next position, passing 5000 to the
                            // pager's auto-scroll, so the banners keep advancing one at a time.
                            mViewPagerBanner.startAutoScroll(position + 1, 5000);
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
                    mViewPagerBanner.setOnExtendViewPagerListener(new ExtendViewPager.ExtendViewPagerListener() {
                        @Override
                        public void onClickByTag(int tag) {
                            // Only a click tagged with the big-banner tag swaps the pager for the
                            // big-banner layout and hides the indicators.
                            if(tag == HomeBannerFragment.BIG_BANNER_TAG) {
                                mViewPagerBanner.setVisibility(View.GONE);
                                mLayoutBigBanner.setVisibility(View.VISIBLE);
                                mBannerLayoutIndicator.setVisibility(View.INVISIBLE);
                                mImageBannerPlay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sets the flag before requesting, so the request hooks
                                        // build the album-song URL and the response is played
                                        // instead of replacing the main data.
                                        mIsRequestSpecialBanner = true;
                                        requestData(true);
                                        ((HomeActivity)mContext).sendAnalyricsEvent(((HomeActivity)mContext).getString(R.string.category_banner_special), ((HomeActivity)mContext).getString(R.string.action_click), mSpecialBannerTitle);
                                    }
                                });
                                mImageFolder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The folder button restores the banner pager and its
                                        // indicators and hides the big banner again.
                                        mViewPagerBanner.setVisibility(View.VISIBLE);
                                        mLayoutBigBanner.setVisibility(View.GONE);
                                        mBannerLayoutIndicator.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    });

                    // Keeps as many pages around the current one as there are banners.
                    mViewPagerBanner.setOffscreenPageLimit(bannerDataList.size());
                    mViewPagerBanner.setAdapter(adapter);
                    // Starting at the middle of the adapter's count leaves room to swipe in both
                    // directions, e.g. a count of 100 starts at position 50.
                    mViewPagerBanner.setCurrentItem(adapter.getCount() / 2);
                }
            }
        }
    }

    /**
     * The genre list has no tabs; the adapter is created once and later calls only swap its data.
     * A null list leaves the previous content.
     */
    private void createGenreList(ArrayList<MSBaseDataSet> genreList) {
        if(genreList != null) {
            if(mHomeGenreAdapter == null) {
                mHomeGenreAdapter = new HomeGenreAdapter(mContext);
                mHomeGenreAdapter.setDataSetList(genreList);
                mGenreListView.setAdapter(mHomeGenreAdapter);
            } else {
                mHomeGenreAdapter.setDataSetList(genreList);
                mGenreListView.setAdapter(mHomeGenreAdapter);
                mHomeGenreAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Picks the list for the current HD live tab; a missing or empty list leaves the previously
     * shown videos in place, although the tab highlight has already moved.
     */
    private void updateMusicVideoList() {
        if(mMainData != null) {
            updateSelectTextMenu();
            ArrayList<MSBaseDataSet> musicVideoList = null;
            if(mCurrentHDLiveTab == TAB_HDLIVE_MV) {
                if(mMainData.mMusicVideoList != null) {
                    musicVideoList = mMainData.mMusicVideoList;
                }
            } else if(mCurrentHDLiveTab == TAB_HDLIVE_CLIP){
                if(mMainData.mClipList != null) {
                    musicVideoList = mMainData.mClipList;
                }
            } else if(mCurrentHDLiveTab == TAB_HDLIVE_PERFORMANCE) {
                if(mMainData.mPerformanceList != null) {
                    musicVideoList = mMainData.mPerformanceList;
                }
            }

            if(musicVideoList != null && musicVideoList.size() > 0) {
                // The adapter is reused across tabs: its data is swapped and it is assigned to the
                // list again.
                if(mHomeMusicVideoAdapter == null) {
                    mHomeMusicVideoAdapter = new HomeMusicVideoAdapter(mContext);
                    mHomeMusicVideoAdapter.setDataSetList(musicVideoList);
                    mMusicVideoListView.setAdapter(mHomeMusicVideoAdapter);
                } else {
                    mHomeMusicVideoAdapter.setDataSetList(musicVideoList);
                    mMusicVideoListView.setAdapter(mHomeMusicVideoAdapter);
                    mHomeMusicVideoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Splits the current tab's songs into pages of four, one HomeChartLayout and one indicator per
     * page, and gives them to a new chart adapter.
     */
    private void updateMnetChartList() {
        if(mMainData != null) {
            updateSelectTextMenu();
            ArrayList<MSBaseDataSet> songList = null;
            if(mCurrentChartTab == TAB_CHART_REAL) {
                if(mMainData.mRealTimeChartList != null) {
                    songList = mMainData.mRealTimeChartList;
                }
            } else if(mCurrentChartTab == TAB_CHART_DAILY) {
                if(mMainData.mDailyChartList != null) {
                    songList = mMainData.mDailyChartList;
                }
            } else if(mCurrentChartTab == TAB_CHART_WEEKLY) {
                if(mMainData.mWeeklyChartList != null) {
                    songList = mMainData.mWeeklyChartList;
                }
            }

            if(songList != null) {
                final int size = songList.size();
                // Only full pages are built, since count rounds down: 10 songs give 2 pages (songs
                // 0 to 7) with songs 8 and 9 not shown, and 3 songs give no pages.
                final int limit = 4;
                final int count = size / limit;
                viewList = new ArrayList<View>(count);
                mChartIndicatorViewList = new ArrayList<ImageView>(count);
                // drop the indicators of the previously shown chart tab
                mChartLayoutIndicator.removeAllViews();
                for (int i = 0; i < count; i++) {
                    // The end index is at most count times four, which never passes size, so
                    // subList cannot go out of range.
                    List<MSBaseDataSet> chartList = songList.subList(i * limit, (i + 1) * limit);
                    if (chartList != null) {
                        HomeChartLayout layout = new HomeChartLayout(mContext);
                        // Each page gets its own copy of the four songs.
                        layout.setData(new ArrayList<MSBaseDataSet>(chartList));
                        viewList.add(layout);

                        ImageView indicator = new ImageView(mContext);
                        indicator.setImageResource(R.drawable.selector_indicator);
                        if(i != 0) {
                            indicator.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
                        } else {
                            indicator.setSelected(true);
                        }
                        mChartIndicatorViewList.add(indicator);
                        mChartLayoutIndicator.addView(indicator);
                    }
                }
                // A new adapter is made for every refresh, so the pager shows the new tab's pages
                // from the first one.
                HomeChartPageAdapter adapter = new HomeChartPageAdapter(viewList);
                mViewPagerChart.setAdapter(adapter);
            }
        }
    }

    /**
     * Same tab selection as the other sections, but here an empty list is still bound, so the
     * new-album row can become empty.
     */
    private void updateNewAlbumData() {
        if(mMainData != null) {
            updateSelectTextMenu();
            ArrayList<MSBaseDataSet> newAlbumList = null;
            if(mCurrentNewAlbumTab == TAB_NEW_ALBUM_ALL) {
                if(mMainData.mNewAlbumAllList != null) {
                    newAlbumList = mMainData.mNewAlbumAllList;
                }
            } else if(mCurrentNewAlbumTab == TAB_NEW_ALBUM_KOR){
                if(mMainData.mNewAlbumKorList != null) {
                    newAlbumList = mMainData.mNewAlbumKorList;
                }
            } else if(mCurrentNewAlbumTab == TAB_NEW_ALBUM_FOR) {
                if(mMainData.mNewAlbumForList != null) {
                    newAlbumList = mMainData.mNewAlbumForList;
                }
            }

            // The adapter is created on first use and reused afterwards; only its data set changes
            // between tabs.
            if(newAlbumList != null) {
                if(mNewAlbumAdapter == null) {
                    mNewAlbumAdapter = new HomeNewAlbumAdapter(mContext);
                }
                mNewAlbumAdapter.setDataSetList(newAlbumList);
                mNewAlbumListView.setAdapter(mNewAlbumAdapter);
            }
        }
    }
    /**
     * Any tab other than celeb uses the TV music list; like new albums, an empty list is still
     * bound.
     */
    private void updateCurationData() {
        if(mMainData != null) {
            updateSelectTextMenu();
            ArrayList<MSBaseDataSet> curationList = null;
            if(mCurrentCurationTab == TAB_CURATION_CELEB) {
                if(mMainData.mCelebList != null) {
                    curationList = mMainData.mCelebList;
                }
            } else if(mCurrentCurationTab == TAB_CURATION_TVMUSIC){
                if(mMainData.mTVMusicList != null) {
                    curationList = mMainData.mTVMusicList;
                }
            }

            if(curationList != null) {
                if(mCurationAdapter == null) {
                    mCurationAdapter = new HomeCurationAdapter(mContext);
                }
                mCurationAdapter.setDataSetList(curationList);
                mCurationListView.setAdapter(mCurationAdapter);
            }
        }
    }

    /**
     * Turns the outer vertical scroll off while a horizontal list is scrolled and back on when it
     * stops, so the two scrolls do not compete.
     */
    HorizontalListView.HorizontalListScrollStatus mScrollStatusListener = new HorizontalListView.HorizontalListScrollStatus() {
        @Override
        public void onHorizontalListViewScrollStart() {
            mScrollView.setScrollEnable(false);
        }

        @Override
        public void onHorizontalListViewScrollEnd() {
            mScrollView.setScrollEnable(true);

        }
    };

    /**
     * The genre arrow shows only at scroll position 0 and hides as soon as the list moves away
     * from the start.
     */
    HorizontalListView.HorizontalListScroll mScrollListener = new HorizontalListView.HorizontalListScroll() {
        @Override
        public void onHorizontalListViewScrollPosition(float position) {
            if(position == 0) {
                mGenreArrow.setVisibility(View.VISIBLE);
            } else {
                mGenreArrow.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reuses the dialog if one exists; otherwise a new one is made for the attached context.
     */
    @Override
    protected void showLoading() {
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    /**
     * Drops the reference after dismissing, so the next showLoading builds a new dialog.
     */
    @Override
    protected void hideLoading() {
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Items are cast to MusicStylerDataSet; the target screen depends on the curation tab at click
     * time, which matches the shown list because switching tabs replaces the adapter's data.
     */
    private class CurationClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(mCurationAdapter != null) {
                MusicStylerDataSet item = (MusicStylerDataSet) mCurationAdapter.getItem(position);
                if(item != null) {
                    if(mCurrentCurationTab == TAB_CURATION_CELEB) {
                        NavigationUtils.goto_DetailPublicPlayListActivity(mContext, item.getPlayNo());
                    } else {
                        NavigationUtils.goto_DetailTvMusicActivity(mContext, item.getPlayNo());
                    }

                }
            }
        }
    }

    /**
     * Opens the album detail for the tapped item's album ID; the album name is logged only at
     * debug level.
     */
    private class NewAlbumItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(mNewAlbumAdapter != null) {
                MainHotAlbumItem item = (MainHotAlbumItem)mNewAlbumAdapter.getItem(position);
                if(item != null) {
                    if(MSMetisLog.isDebugLevel())
                        MSMetisLog.d(item.albumnm);

                    NavigationUtils.goto_DetailAlbumActivity(mContext, item.albumid);

                }
            }
        }
    }


    /**
     * The video row may hold two item types; each is wrapped in a one-item list, turned into video
     * data and played alone.
     */
    private class MusicVideoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(mHomeMusicVideoAdapter != null) {
                // Items of any other type are ignored, so such a tap does nothing.
                if(mHomeMusicVideoAdapter.getItem(position) instanceof MusicVideoDataSet) {
                    MusicVideoDataSet item = (MusicVideoDataSet)mHomeMusicVideoAdapter.getItem(position);

                    ArrayList<Object> tempData = new ArrayList<Object>(1);
                    tempData.add(item);
                    ArrayList<VideoDataSet> arrVideoData = VideoPlayListManager.getInstance().makeVideoDataSet(tempData);
                    if(item != null) {
                        VideoPlayListManager.getInstance().playFromVideoList(mContext, arrVideoData, null);
                    }
                } else if(mHomeMusicVideoAdapter.getItem(position) instanceof HDLiveDataSet) {
                    HDLiveDataSet item = (HDLiveDataSet)mHomeMusicVideoAdapter.getItem(position);

                    ArrayList<Object> tempData = new ArrayList<Object>(1);
                    tempData.add(item);
                    ArrayList<VideoDataSet> arrVideoData = VideoPlayListManager.getInstance().makeVideoDataSet(tempData);
                    if(item != null) {
                        VideoPlayListManager.getInstance().playFromVideoList(mContext, arrVideoData, null);
                    }
                }
            }
        }
    }
}

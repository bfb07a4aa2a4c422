/*
 * Builds the playlist home screen: one request to the curation URL returns a data set that
 * onDataRequestCompleted spreads over a looping banner carousel, a middle banner, and the music,
 * video, writer, TV music and period sections, each bound to fixed view slots cached once in
 * onCreateView. The carousel advances itself through a Handler whose null or non-null state
 * records whether its 3-second timer is running; onResume, onPause and the pager's drag and idle
 * states start and stop it. A touch listener on the pager sorts each gesture into a tap, a
 * horizontal swipe or a vertical scroll, and a tap opens the shown page's playlist. A second flow,
 * started by the is_on_my_tune argument, keeps a loading dialog up for at least two seconds,
 * fetches personal recommendations and hands them to the audio playlist manager. onAttach must run
 * before onCreateView, because the view code reads mContext.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.MainMiddleBannerLayout;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.publicplaylist.adapter.PublicPlaylistPageAdapter;
import com.cj.android.mnet.publicplaylist.layout.BestPublicPlayListLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MSMnetImageUrlGenX;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.CurationPlayListDataSet;
import com.fenretra.app.lib.dataset.MainPeriodRecommentItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistWriterDataSet;
import com.fenretra.app.lib.parser.CurationPlayListDataPaser;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Callbacks inherited from BaseRequestFragment supply the request URL, method and parameters and
 * receive the response; the fragment also handles its own button clicks and size reports from the
 * carousel pages.
 */
public class MainPlaylistFragment extends BaseRequestFragment implements OnClickListener, BestPublicPlayListLayout.OnMeasureHeightListener {

    /**
     * Milliseconds between automatic carousel advances, used both for the first post and for every
     * repost of mBestPlaylistRunnable.
     */
    public static final int SCROLL_DELAY = 3000;

    /**
     * Carousel pages in pager order, including the two wrap copies, so its size is the real banner
     * count plus two; onPageSelected reads it to find the wrap positions.
     */
    private ArrayList<View> mPublicPlaylistLayoutViewList = null;
    /**
     * Non-null only while the generic loading dialog is on screen, which keeps showLoading from
     * opening a second one.
     */
    private LoadingDialog mLoadingDialog = null;

    private ViewPager mPublicPlaylistViewPager = null;
    private LinearLayout mLayoutIndicator = null;

    /**
     * Theme and My Tune tiles are plain layouts used as buttons; both go through onClick.
     */
    private RelativeLayout mMyTuneBtn;
    private RelativeLayout mThemeBtn;
    /**
     * Three music playlist thumbnails in left, center, right order; an item's index in the
     * response picks its slot.
     */
    private ArrayList<AlbumImageView> mMusicPlaylisImageViews;
    private ArrayList<TextView> mMusicPlaylisTextViews;

    /**
     * Container of the two video playlist cards; the card fields below are looked up inside it
     * rather than in the whole view.
     */
    private View mIcMusicVideo = null;
    private LinearLayout mLlMvItem = null;
    private DownloadImageView mImageMv = null;
    private LinearLayout mRunningTimeLayout = null;
    private TextView mTextMvTitle = null;
    private TextView mTextMvSubTitle = null;
    private ImageView mImageMvLine = null;
    private LinearLayout mTitleTextLayout = null;

    private LinearLayout mLlMvItem2 = null;
    private DownloadImageView mImageMv2 = null;
    private LinearLayout mRunningTimeLayout2 = null;
    private TextView mTextMvTitle2 = null;
    private TextView mTextMvSubTitle2 = null;
    private ImageView mImageMvLine2 = null;
    private LinearLayout mTitleTextLayout2 = null;

    private Button mMusicPlaylistMoreBtn;
    private Button mVideoPlaylistMoreBtn;

    /**
     * Four writer slots, filled by makeWritePlaylist in the order the writers arrive.
     */
    private ArrayList<DownloadImageView> mWriteImageViews;
    private ArrayList<TextView> mWritelisTextViews;
    private Button mWritePlaylistMoreBtn;

    /**
     * One dot per real carousel page, created once; dot i is selected while pager position i + 1
     * is shown.
     */
    private ArrayList<ImageView> mIndicatorViewList = null;

    private MainMiddleBannerLayout mMainMiddleBannerLayout;

    /**
     * Host activity stored in onAttach; every navigation call and dialog here uses it, so it has
     * to be set before onCreateView runs.
     */
    private Context mContext = null;

    /**
     * Null means the auto-advance timer is stopped; every place that starts the timer checks for
     * null first, so a start while it is already running does nothing.
     */
    private Handler mBestPlaylistHandler = null;

    /**
     * Handler, task and dialog of the My Tune flow; onDestroyView and the dialog's cancel listener
     * use them to drop a request that has not been sent yet.
     */
    private Handler mCircleLoadingHandler;
    private Runnable mCircleLoadingRunnable;
    private CircleLoadingDialog mCircleLoadingDialog;
    /**
     * Set from the is_on_my_tune argument and consumed once in onActivityCreated.
     */
    private boolean isOnMyTune = false;
    /**
     * Milliseconds the circle loading dialog stays up before the recommendation request is sent.
     */
    private static final int CIRCLE_LOADING_DURATION_MIN_TIME = 2000;

    /**
     * Three TV music slots, bound by makeTVMusicPlaylist.
     */
    private ArrayList<DownloadImageView> mTVMusicImageViews;
    private ArrayList<TextView> mTVMusicTextViews;
    private Button mTVMusicMoreBtn;

    /**
     * Six period slots; each starts INVISIBLE in onCreateView and becomes visible only when
     * makePeriodPlaylist has a non-null item for it.
     */
    private ArrayList<LinearLayout> mPeriodLayouts;
    private ArrayList<DownloadImageView> mPeriodImageViews;
    private ArrayList<TextView> mPeriodTextViews;
    private Button mPeriodMoreBtn;

    /**
     * Advances the carousel one page with animation and reposts itself, so a single post keeps the
     * pager moving every SCROLL_DELAY ms until removeCallbacks breaks the chain. Reaching the last
     * page, a copy of the first banner, makes onPageSelected jump back to page 1 without
     * animation.
     */
    Runnable mBestPlaylistRunnable = new Runnable() {
        @Override
        public void run() {
            mPublicPlaylistViewPager.setCurrentItem(mPublicPlaylistViewPager.getCurrentItem() + 1, true);
            mBestPlaylistHandler.postDelayed(this, SCROLL_DELAY);
        }
    };

    private RelativeLayout mBestLayout;

    /**
     * Keeps the activity as mContext for the rest of the fragment's life.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Restarts auto-advance when the fragment returns to the foreground; the null check keeps a
     * timer already started by the pager's idle state from being doubled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBestPlaylistHandler == null) {
            mBestPlaylistHandler = new Handler();
            mBestPlaylistHandler.postDelayed(mBestPlaylistRunnable, SCROLL_DELAY);
        }//end if
    }

    /**
     * Stops auto-advance while the fragment is hidden and nulls the handler, so the next onResume
     * or idle state starts a fresh chain.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mBestPlaylistHandler != null) {
            mBestPlaylistHandler.removeCallbacks(mBestPlaylistRunnable);
            mBestPlaylistHandler = null;
        }//end if
    }

    /**
     * Reads the arguments, inflates the layout and caches every view the data methods fill later;
     * no data is bound here, since the request is only sent in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The flag is read only when the key is present, so a missing bundle or key leaves
        // isOnMyTune false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("is_on_my_tune")) {
                isOnMyTune = bundle.getBoolean("is_on_my_tune");
            }//end if
        }//end if

        view = inflater.inflate(R.layout.main_playlist_fragment, container, false);

        // Container of the pager, resized by setBestPublicPlaylistLayoutHeight once a carousel
        // page reports its height.
        mBestLayout = (RelativeLayout) view.findViewById(R.id.layout_extendViewPager);
        mPublicPlaylistViewPager = (ViewPager) view.findViewById(R.id.list_public_playlist);
        // With clipping off, the pager may draw pages into its padding area, so neighbouring
        // carousel pages can show at the edges.
        mPublicPlaylistViewPager.setClipToPadding(false);
        // Classifies each gesture on the pager by comparing the raw-coordinate distances from the
        // down point against a 5 dp threshold; only an up event can count as a tap.
        mPublicPlaylistViewPager.setOnTouchListener(new ViewPager.OnTouchListener() {
            // A press shorter than this many milliseconds, with no drag past the threshold, counts
            // as a tap.
            final int MAX_CLICK_DURATION = 200;

            long startClickTime;
            int downX;
            int downY;
            // Drag distance in pixels that must be exceeded before a gesture is called a scroll.
            int dragthreshold;
            boolean isVerticalScrolled;
            boolean isHorizontalScrolled;

            {
                isVerticalScrolled = false;
                isHorizontalScrolled = false;
                // Computed once per listener from the display density, for example 5 dp at density
                // 2.0 gives 10 px; this initializer reads mContext, which onAttach has already
                // set.
                dragthreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the start point and time of the gesture, and the flags are
                        // cleared so a new gesture never inherits the last one's classification.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        isVerticalScrolled = false;
                        isHorizontalScrolled = false;
                        // The down event is passed straight to the pager so it sees the start of a
                        // gesture that may later become a swipe.
                        v.onTouchEvent(event);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Example: a press released after 150 ms with no drag past the threshold
                        // opens the shown playlist; one released after 250 ms does not.
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION && !isVerticalScrolled && !isHorizontalScrolled) {
                            PagerAdapter adapter = mPublicPlaylistViewPager.getAdapter();
                            if (adapter instanceof PublicPlaylistPageAdapter) {
                                PublicPlaylistPageAdapter publicPlaylistPageAdapter = (PublicPlaylistPageAdapter) adapter;
                                // The adapter maps the current position back to its page view, and
                                // only a BestPublicPlayListLayout that holds data leads anywhere.
                                View selectedView = publicPlaylistPageAdapter.getView(mPublicPlaylistViewPager.getCurrentItem());
                                if (selectedView instanceof BestPublicPlayListLayout) {
                                    PlaylistDataSet playlistDataSet = ((BestPublicPlayListLayout) selectedView).getData();
                                    if (playlistDataSet != null) {
                                        // Carousel taps open the detail screen with the fixed type
                                        // 01 and two true flags, unlike the plain two-argument
                                        // call used by the music slots.
                                        NavigationUtils.goto_PlaylistDetailListActivity(mContext, playlistDataSet.getPLAY_NO(), "01", true, true);
                                    }//end if
                                }//end if
                            }//end if
                        }//end if

                        // reset & 리스트뷰에 이벤트 전달
                        if (isVerticalScrolled) {
                            // After a vertical scroll the flags are reset and the up event is
                            // still delivered to the pager before the listener returns false.
                            isVerticalScrolled = false;
                            isHorizontalScrolled = false;
                            v.onTouchEvent(event);
                            return false;
                        }//end if

                        // A horizontal swipe ends by letting the pager handle the up event and
                        // returning its result.
                        if (isHorizontalScrolled) {
                            isVerticalScrolled = false;
                            isHorizontalScrolled = false;
                            return v.onTouchEvent(event);
                        }//end if

                        // A tap, or a short gesture that never passed the threshold, only resets
                        // the flags here and returns false.
                        isVerticalScrolled = false;
                        isHorizontalScrolled = false;
                        break;

                    // A cancelled gesture only clears the flags, so it can never be reported as a
                    // tap.
                    case MotionEvent.ACTION_CANCEL:
                        isVerticalScrolled = false;
                        isHorizontalScrolled = false;
                        break;

                    // Example with a 10 px threshold: a move of 4 px across and 12 px down is
                    // vertical, 15 px across and 6 px down is horizontal, and 8 px both ways stays
                    // unclassified.
                    case MotionEvent.ACTION_MOVE:
                        int xDiff = Math.abs((int) event.getRawX() - downX);
                        int yDiff = Math.abs((int) event.getRawY() - downY);
                        // The larger of the two distances decides the direction, and only once it
                        // exceeds dragthreshold; the flag then stays set until up or cancel.
                        if (yDiff > xDiff && yDiff > dragthreshold) {
                            isVerticalScrolled = true; // 수직 스크롤일 때는 ViewPager가 작동하지 않게
                            return false;
                        } else if (xDiff > yDiff && xDiff > dragthreshold) {
                            isHorizontalScrolled = true; // 수평 스크롤일 때는 ParentView가 작동하지 않게
                            return v.onTouchEvent(event);
                        }//end if
                        break;
                }//end switch

                // Moves still below the threshold fall through to here.
                return false;
            }
        });
        // Carousel dots are added to this layout later, by makeBannerView's neighbour
        // makeBestPlaylistView.
        mLayoutIndicator = (LinearLayout) view.findViewById(R.id.layout_indicator);

        // makeBannerView makes this banner visible when the response carries at least one banner.
        mMainMiddleBannerLayout = (MainMiddleBannerLayout) view.findViewById(R.id.playlist_main_banner);
        mMainMiddleBannerLayout.removeUpDownPadding();

        mThemeBtn = (RelativeLayout) view.findViewById(R.id.playlist_main_theme_btn);
        mThemeBtn.setOnClickListener(this);
        mMyTuneBtn = (RelativeLayout) view.findViewById(R.id.playlist_main_mytune_btn);
        mMyTuneBtn.setOnClickListener(this);

        // Capacities match the number of slots in the layout; the add order below fixes which
        // response index lands in which slot.
        mMusicPlaylisImageViews = new ArrayList<AlbumImageView>(3);

        AlbumImageView left = (AlbumImageView) view.findViewById(R.id.playlist_main_musicplaylist_left_thumb);
        mMusicPlaylisImageViews.add(left);
        AlbumImageView center = (AlbumImageView) view.findViewById(R.id.playlist_main_musicplaylist_center_thumb);
        mMusicPlaylisImageViews.add(center);
        AlbumImageView right = (AlbumImageView) view.findViewById(R.id.playlist_main_musicplaylist_right_thumb);
        mMusicPlaylisImageViews.add(right);

        mMusicPlaylisTextViews = new ArrayList<TextView>(3);

        TextView lefttext = (TextView) view.findViewById(R.id.playlist_main_musicplaylist_left_title);
        mMusicPlaylisTextViews.add(lefttext);

        TextView centertext = (TextView) view.findViewById(R.id.playlist_main_musicplaylist_center_title);
        mMusicPlaylisTextViews.add(centertext);

        TextView righttext = (TextView) view.findViewById(R.id.playlist_main_musicplaylist_right_title);
        mMusicPlaylisTextViews.add(righttext);

        mIcMusicVideo = view.findViewById(R.id.layout_music_video);

        mLlMvItem = (LinearLayout) mIcMusicVideo.findViewById(R.id.ll_item);
        mImageMv = (DownloadImageView) mIcMusicVideo.findViewById(R.id.image_video);
        mRunningTimeLayout = (LinearLayout) mIcMusicVideo.findViewById(R.id.ll_video_running_time);
        mTextMvTitle = (TextView) mIcMusicVideo.findViewById(R.id.text_video_title);
        mTextMvSubTitle = (TextView) mIcMusicVideo.findViewById(R.id.text_video_artist);
        mImageMvLine = (ImageView) mIcMusicVideo.findViewById(R.id.image_layout_line);
        mTitleTextLayout = (LinearLayout) mIcMusicVideo.findViewById(R.id.ll_video_title);
        // Both video cards get the same fixed title height from the
        // playlist_main_video_text_layout dimension; the params object is changed in place,
        // without setLayoutParams, before the view is first laid out.
        LinearLayout.LayoutParams vT_params = (LinearLayout.LayoutParams) mTitleTextLayout.getLayoutParams();
        vT_params.height = (int) mContext.getResources().getDimension(R.dimen.playlist_main_video_text_layout);

        mLlMvItem2 = (LinearLayout) mIcMusicVideo.findViewById(R.id.ll_item2);
        mImageMv2 = (DownloadImageView) mIcMusicVideo.findViewById(R.id.image_video2);
        mRunningTimeLayout2 = (LinearLayout) mIcMusicVideo.findViewById(R.id.ll_video_running_time2);
        mTextMvTitle2 = (TextView) mIcMusicVideo.findViewById(R.id.text_video_title2);
        mTextMvSubTitle2 = (TextView) mIcMusicVideo.findViewById(R.id.text_video_artist2);
        mImageMvLine2 = (ImageView) mIcMusicVideo.findViewById(R.id.image_layout_line2);
        mTitleTextLayout2 = (LinearLayout) mIcMusicVideo.findViewById(R.id.ll_video_title2);
        LinearLayout.LayoutParams mT_params = (LinearLayout.LayoutParams) mTitleTextLayout2.getLayoutParams();
        mT_params.height = (int) mContext.getResources().getDimension(R.dimen.playlist_main_video_text_layout);

        mWriteImageViews = new ArrayList<DownloadImageView>(4);

        DownloadImageView writeLeft = (DownloadImageView) view.findViewById(R.id.playlist_main_write1_thumb);
        mWriteImageViews.add(writeLeft);
        DownloadImageView writeCenterLe = (DownloadImageView) view.findViewById(R.id.playlist_main_write2_thumb);
        mWriteImageViews.add(writeCenterLe);
        DownloadImageView writeCenterRi = (DownloadImageView) view.findViewById(R.id.playlist_main_write3_thumb);
        mWriteImageViews.add(writeCenterRi);
        DownloadImageView writeRight = (DownloadImageView) view.findViewById(R.id.playlist_main_write4_thumb);
        mWriteImageViews.add(writeRight);

        mWritelisTextViews = new ArrayList<TextView>(4);

        TextView writeTextLeft = (TextView) view.findViewById(R.id.playlist_main_write1_title);
        mWritelisTextViews.add(writeTextLeft);
        TextView writeTextCenterLe = (TextView) view.findViewById(R.id.playlist_main_write2_title);
        mWritelisTextViews.add(writeTextCenterLe);
        TextView writeTextCenterRi = (TextView) view.findViewById(R.id.playlist_main_write3_title);
        mWritelisTextViews.add(writeTextCenterRi);
        TextView writeTextRight = (TextView) view.findViewById(R.id.playlist_main_write4_title);
        mWritelisTextViews.add(writeTextRight);

        mTVMusicImageViews = new ArrayList<DownloadImageView>(3);
        mTVMusicImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_tvmusic_thumbnail1));
        mTVMusicImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_tvmusic_thumbnail2));
        mTVMusicImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_tvmusic_thumbnail3));

        mTVMusicTextViews = new ArrayList<TextView>(3);
        mTVMusicTextViews.add((TextView) view.findViewById(R.id.tv_curation_tvmusic_sub_title));
        mTVMusicTextViews.add((TextView) view.findViewById(R.id.tv_curation_tvmusic_sub_title1));
        mTVMusicTextViews.add((TextView) view.findViewById(R.id.tv_curation_tvmusic_sub_title2));

        mPeriodLayouts = new ArrayList<LinearLayout>(6);
        mPeriodLayouts.add((LinearLayout) view.findViewById(R.id.ll_curation_period_layout1));
        mPeriodLayouts.add((LinearLayout) view.findViewById(R.id.ll_curation_period_layout2));
        mPeriodLayouts.add((LinearLayout) view.findViewById(R.id.ll_curation_period_layout3));
        mPeriodLayouts.add((LinearLayout) view.findViewById(R.id.ll_curation_period_layout4));
        mPeriodLayouts.add((LinearLayout) view.findViewById(R.id.ll_curation_period_layout5));
        mPeriodLayouts.add((LinearLayout) view.findViewById(R.id.ll_curation_period_layout6));

        // Period slots stay hidden until makePeriodPlaylist binds them, so slots without an item
        // stay empty and unseen.
        for (int i = 0; i < mPeriodLayouts.size(); i++) {
            mPeriodLayouts.get(i).setVisibility(View.INVISIBLE);
        }

        mPeriodImageViews = new ArrayList<DownloadImageView>(6);
        mPeriodImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_period_thumbnail1));
        mPeriodImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_period_thumbnail2));
        mPeriodImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_period_thumbnail3));
        mPeriodImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_period_thumbnail4));
        mPeriodImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_period_thumbnail5));
        mPeriodImageViews.add((DownloadImageView) view.findViewById(R.id.div_curation_period_thumbnail6));

        mPeriodTextViews = new ArrayList<TextView>(6);
        mPeriodTextViews.add((TextView) view.findViewById(R.id.tv_curation_period_sub_title1));
        mPeriodTextViews.add((TextView) view.findViewById(R.id.tv_curation_period_sub_title2));
        mPeriodTextViews.add((TextView) view.findViewById(R.id.tv_curation_period_sub_title3));
        mPeriodTextViews.add((TextView) view.findViewById(R.id.tv_curation_period_sub_title4));
        mPeriodTextViews.add((TextView) view.findViewById(R.id.tv_curation_period_sub_title5));
        mPeriodTextViews.add((TextView) view.findViewById(R.id.tv_curation_period_sub_title6));

        // All five More buttons share onClick, which routes by view id.
        mMusicPlaylistMoreBtn = (Button) view.findViewById(R.id.playlist_main_musicplaylist_more_btn);
        mMusicPlaylistMoreBtn.setOnClickListener(this);

        mVideoPlaylistMoreBtn = (Button) view.findViewById(R.id.playlist_main_videoplaylist_more_btn);
        mVideoPlaylistMoreBtn.setOnClickListener(this);

        mWritePlaylistMoreBtn = (Button) view.findViewById(R.id.playlist_main_write_more_btn);
        mWritePlaylistMoreBtn.setOnClickListener(this);

        mTVMusicMoreBtn = (Button) view.findViewById(R.id.button_curation_tvmusic_more);
        mTVMusicMoreBtn.setOnClickListener(this);

        mPeriodMoreBtn = (Button) view.findViewById(R.id.button_curation_period_more);
        mPeriodMoreBtn.setOnClickListener(this);

        return view;
    }

    /**
     * Cancels the running data request, removes a My Tune task that has not fired yet and closes
     * its dialog before the views are released.
     */
    @Override
    public void onDestroyView() {
        cancelRequest();
        if (mCircleLoadingHandler != null) {
            mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
        }//end if
        if (mCircleLoadingDialog != null) {
            mCircleLoadingDialog.dismiss();
            mCircleLoadingDialog = null;
        }//end if
        super.onDestroyView();
    }

    /**
     * Sends the main request once the activity exists; the My Tune flow then starts if the
     * fragment was opened with that argument.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData(true);
        if (isOnMyTune) {
            isOnMyTune = false;
            // Removing the key as well as clearing the field keeps a later recreation from the
            // same arguments from starting My Tune again.
            getArguments().remove("is_on_my_tune");
            onMyTune();
        }//end if
    }

    /**
     * No query parameters are sent with the curation request.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return new HashMap<String, String>();
    }

    /**
     * Parses the curation response and fills each section in turn; a null response, or one that
     * fails ResponseDataCheck, leaves the screen as it was, and super is called in every case.
     */
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        if (response != null) {
            MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
            if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true)) {
                CurationPlayListDataPaser mainPlaylsitParser = new CurationPlayListDataPaser();
                // Each list on the parsed set feeds one section: carousel, middle banner, music,
                // video, writer, TV music and period.
                CurationPlayListDataSet mainPlaylistDataSet = (CurationPlayListDataSet) mainPlaylsitParser.parseData(mnetJsonDataSet);
                ArrayList<MSBaseDataSet> CurationBannerList = new ArrayList<MSBaseDataSet>();
                // The carousel wraps by padding the banner list with a copy of its last entry in
                // front and a copy of its first entry at the end, so banners A, B, C become C, A,
                // B, C, A. An empty list adds nothing.
                if (mainPlaylistDataSet.mCurationBannerList.size() > 0) {
                    CurationBannerList.add(mainPlaylistDataSet.mCurationBannerList.get(mainPlaylistDataSet.mCurationBannerList.size() - 1));
                    CurationBannerList.addAll(mainPlaylistDataSet.mCurationBannerList);
                    CurationBannerList.add(mainPlaylistDataSet.mCurationBannerList.get(0));
                }//end if
                // An empty padded list is passed through, and makeBestPlaylistView then does
                // nothing.
                makeBestPlaylistView(CurationBannerList);
                // Only the first middle banner is used.
                if (mainPlaylistDataSet.mBanner != null && mainPlaylistDataSet.mBanner.size() > 0) {
                    makeBannerView((BannerDataSet) mainPlaylistDataSet.mBanner.get(0));
                }//end if
                makeMusicPlaylist(mainPlaylistDataSet.mMusicPlaylist);
                // The two video cards take the first two entries; with a single entry the second
                // card is hidden through a null item2.
                if (mainPlaylistDataSet.mVideoPlaylist != null && mainPlaylistDataSet.mVideoPlaylist.size() > 0) {
                    updateVideoPlaylistLayout((PlaylistDataSet) mainPlaylistDataSet.mVideoPlaylist.get(0),
                            mainPlaylistDataSet.mVideoPlaylist.size() > 1 ? (PlaylistDataSet) mainPlaylistDataSet.mVideoPlaylist.get(1) : null);
                }//end if
                makeWritePlaylist(mainPlaylistDataSet.mWritePlaylist);
                makeTVMusicPlaylist(mainPlaylistDataSet.mCurationTvMusicList);
                makePeriodPlaylist(mainPlaylistDataSet.mCurationPeriodList);
            }//end if
        }//end if
        // Runs whether or not parsing happened, so the base class sees every response, including a
        // null one.
        super.onDataRequestCompleted(response);
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getCurationMainV2Url();
    }

    @Override
    public int onGetDataRequestMethod() {
        // 0 is the value of Volley's Request.Method.GET, the same method requestMyTuneData uses.
        return 0;
    }

    /**
     * Routes clicks from the section buttons and tiles by view id; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playlist_main_theme_btn:
                NavigationUtils.goto_ThemeActivity(mContext);
                break;
            case R.id.playlist_main_musicplaylist_more_btn:
                NavigationUtils.goto_PublicPlaylistActivity(mContext, "music", 1);
                break;
            case R.id.playlist_main_videoplaylist_more_btn:
                NavigationUtils.goto_PublicPlaylistActivity(mContext, "video", 1);
                break;
            case R.id.playlist_main_write_more_btn:
                NavigationUtils.goto_PublicPlaylistActivity(mContext, "writer", 1);
                break;
            case R.id.playlist_main_mytune_btn:
                NavigationUtils.goto_RadioStationActivity(this.getContext());
                break;
            case R.id.button_curation_tvmusic_more:
                NavigationUtils.goto_TvMusicActivity(mContext, "all");
                break;
            case R.id.button_curation_period_more:
                // Tab 0 of the period chart, the same tab moveToPeriodActivity falls back to for
                // unknown codes.
                NavigationUtils.goto_MusicPeriodChartActivity(mContext, 0);
                break;
        }//end switch
    }

    /**
     * Opens a loading dialog only if none is showing; hideLoading dismisses it and clears the
     * field, so the pair can be called repeatedly.
     */
    @Override
    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }//end if
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }//end if
    }

    /**
     * Builds the looping carousel from the padded list: one page per non-null entry, one dot per
     * real banner, and a listener that wraps the pager at its ends. It expects the list padded as
     * in onDataRequestCompleted, with a wrap copy at each end.
     */
    private void makeBestPlaylistView(final ArrayList<MSBaseDataSet> arrMainCuration) {
        if (arrMainCuration != null && arrMainCuration.size() > 0) {
            final ArrayList<MSBaseDataSet> arrDataset = arrMainCuration;
            // Page views are created anew on every call, one BestPublicPlayListLayout per entry,
            // each reporting its measured size back to this fragment.
            mPublicPlaylistLayoutViewList = new ArrayList<View>(arrDataset.size());
            for (int i = 0; i < arrDataset.size(); i++) {
                MSBaseDataSet dataSet = arrDataset.get(i);
                if (dataSet != null) {
                    BestPublicPlayListLayout layout = new BestPublicPlayListLayout(mContext);
                    layout.setOnMeasureHeightListener(this);
                    layout.setData(dataSet);
                    mPublicPlaylistLayoutViewList.add(layout);
                }//end if
            }//end for

            // Dots are created only on the first call, and a later response keeps the existing
            // ones. Example: a padded list of 5 (C, A, B, C, A) gives 3 dots.
            if (mLayoutIndicator.getChildCount() == 0) {
                mIndicatorViewList = new ArrayList<ImageView>(arrDataset.size() - 2);
                for (int i = 0; i < arrDataset.size() - 2; i++) {
                    ImageView indicator = new ImageView(mContext);
                    indicator.setImageResource(R.drawable.selector_indicator_skyblue);
                    // Every dot after the first gets left padding as spacing, and the first starts
                    // selected to match the start position 1.
                    if (i != 0) {
                        indicator.setPadding(getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
                    } else {
                        indicator.setSelected(true);
                    }//end if
                    mIndicatorViewList.add(indicator);
                    mLayoutIndicator.addView(indicator);
                }//end for
            }//end if

            // A new adapter replaces any earlier one, so a second response rebuilds all pages.
            PublicPlaylistPageAdapter adapter = new PublicPlaylistPageAdapter(mPublicPlaylistLayoutViewList);
            mPublicPlaylistViewPager.setAdapter(adapter);
            mPublicPlaylistViewPager.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int pjos) {
                    switch (pjos) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            if (mBestPlaylistHandler != null) {
                                mBestPlaylistHandler.removeCallbacks(mBestPlaylistRunnable);
                                mBestPlaylistHandler = null;
                            }//end if
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            if (mBestPlaylistHandler == null) {
                                mBestPlaylistHandler = new Handler();
                                mBestPlaylistHandler.postDelayed(mBestPlaylistRunnable, SCROLL_DELAY);
                            }//end if
                            break;
                    }//end switch
                }//end onPageScrollStateChanged

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }//end onPageScrolled

                // Wraps the carousel and keeps dots and neighbour pages in step with the shown
                // page. With 5 pages (C, A, B, C, A), position 0 jumps to 3, position 4 jumps to
                // 1, and positions 1 to 3 stay where they are.
                @Override
                public void onPageSelected(int pos) {
                    int index = 0;
                    if (pos == 0) {
                        index = mPublicPlaylistLayoutViewList.size() - 2;
                    } else if (pos == mPublicPlaylistLayoutViewList.size() - 1) {
                        index = 1;
                    } else {
                        index = pos;
                    }//end if

                    // Dot i is selected when pos - 1 equals i; at a wrap copy no dot matches for a
                    // moment, then the jump re-enters this method with the real position and
                    // selects the right dot.
                    if (mIndicatorViewList != null) {
                        int indicatorSize = mIndicatorViewList.size();
                        for (int i = 0; i < indicatorSize; i++) {
                            mIndicatorViewList.get(i).setSelected((pos - 1) == i);
                        }//end for
                    }//end if

                    // The jump is made without animation so the switch from a copy to its matching
                    // real page is not seen.
                    if (index != pos) {
                        mPublicPlaylistViewPager.setCurrentItem(index, false);
                    } else if (pos == 1) {
                        View previewView = mPublicPlaylistLayoutViewList.get(mPublicPlaylistLayoutViewList.size() - 2);
                        if (previewView instanceof BestPublicPlayListLayout) {
                            BestPublicPlayListLayout previewLayout = (BestPublicPlayListLayout) previewView;
                            previewLayout.setData(arrDataset.get(mPublicPlaylistLayoutViewList.size() - 2));
                        }//end if
                        View nextView = mPublicPlaylistLayoutViewList.get(pos + 1);
                        if (nextView instanceof BestPublicPlayListLayout) {
                            BestPublicPlayListLayout nextLayout = (BestPublicPlayListLayout) nextView;
                            nextLayout.setData(arrDataset.get(pos + 1));
                        }//end if
                    } else if (pos == mPublicPlaylistLayoutViewList.size() - 2) {
                        View previewView = mPublicPlaylistLayoutViewList.get(mPublicPlaylistLayoutViewList.size() - 3);
                        if (previewView instanceof BestPublicPlayListLayout) {
                            BestPublicPlayListLayout previewLayout = (BestPublicPlayListLayout) previewView;
                            previewLayout.setData(arrDataset.get(mPublicPlaylistLayoutViewList.size() - 3));
                        }//end if
                        View nextView = mPublicPlaylistLayoutViewList.get(1);
                        if (nextView instanceof BestPublicPlayListLayout) {
                            BestPublicPlayListLayout nextLayout = (BestPublicPlayListLayout) nextView;
                            nextLayout.setData(arrDataset.get(1));
                        }//end if
                    } else {
                        if (pos > 0) {
                            View preView = mPublicPlaylistLayoutViewList.get(pos - 1);
                            if (preView instanceof BestPublicPlayListLayout) {
                                BestPublicPlayListLayout preLayout = (BestPublicPlayListLayout) preView;
                                preLayout.setData(arrDataset.get(pos - 1));
                            }//end if
                        }//end if

                        if (pos < mPublicPlaylistLayoutViewList.size() - 1) {
                            View nextView = mPublicPlaylistLayoutViewList.get(pos + 1);
                            if (nextView instanceof BestPublicPlayListLayout) {
                                BestPublicPlayListLayout nextLayout = (BestPublicPlayListLayout) nextView;
                                nextLayout.setData(arrDataset.get(pos + 1));
                            }//end if
                        }//end if
                    }//end if
                }//end onPageSelected
            });
            // Starts on page 1, the first real banner, rather than on the leading copy at 0.
            mPublicPlaylistViewPager.setCurrentItem(1);
        }//end if
    }

    /**
     * Called by carousel pages through OnMeasureHeightListener to size the pager's container; the
     * cast requires that container to sit inside a LinearLayout.
     */
    @Override
    public void setBestPublicPlaylistLayoutHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBestLayout.getLayoutParams();
        layoutParams.height = height;
        mBestLayout.setLayoutParams(layoutParams);
    }

    /**
     * Called the same way to set the dot row's right margin; the cast requires the dot layout to
     * sit inside a RelativeLayout.
     */
    @Override
    public void setBestPublicPlaylistLayoutMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutIndicator.getLayoutParams();
        layoutParams.rightMargin = margin;
        mLayoutIndicator.setLayoutParams(layoutParams);
    }

    /**
     * Shows the middle banner and hands it the single banner item.
     */
    private void makeBannerView(BannerDataSet dataSet) {
        mMainMiddleBannerLayout.setVisibility(View.VISIBLE);
        mMainMiddleBannerLayout.setBannerDataSet(dataSet);
    }

    /**
     * Returns whether a user is logged in; when not, it shows an OK/Cancel dialog whose OK opens
     * the login screen and whose Cancel only closes the dialog.
     */
    private boolean loginCheck() {
        final CNUserDataManager userDataManager = CNUserDataManager.getInstance();
        boolean isLogin = userDataManager.isLogin(mContext);
        if (isLogin == false) {
            CommonMessageDialog.show(mContext,
                    mContext.getString(R.string.alert),
                    mContext.getString(R.string.login_alert_need_to_login),
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(mContext);
                        }
                    }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {

                        }
                    });
        }//end if
        return isLogin;
    }

    /**
     * Shows a circle loading dialog and sends the recommendation request only after
     * CIRCLE_LOADING_DURATION_MIN_TIME, so the dialog stays up at least 2 seconds. Cancelling the
     * dialog before then removes the pending task, and the dialog is closed when the response
     * arrives.
     */
    public void onMyTune() {
        mCircleLoadingDialog = new CircleLoadingDialog(mContext);
        mCircleLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCircleLoadingHandler != null) {
                    mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
                }//end if
            }//end onCancel
        });
        mCircleLoadingDialog.show();
        mCircleLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                requestMyTuneData();
            }//end run
        };
        // Each call makes a new handler and task, and the fields hold only the latest ones, which
        // are what onDestroyView and the cancel listener remove.
        mCircleLoadingHandler = new Handler();
        mCircleLoadingHandler.postDelayed(mCircleLoadingRunnable, CIRCLE_LOADING_DURATION_MIN_TIME);
    }

    /**
     * Fetches personal recommendations and, when there are any, passes them to
     * AudioPlayListManager.playMyTune and opens the audio player a second later; an empty result
     * opens the My Tune empty screen instead.
     */
    public void requestMyTuneData() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = MnetApiSetEx.getInstance().getPersonalRecommendUrl();
        MnetSimpleRequestor simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
        simpleRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                // The dialog is closed first, so it goes away on every outcome, including a null
                // data set or a failing result code.
                if (mCircleLoadingDialog != null) {
                    mCircleLoadingDialog.dismiss();
                    mCircleLoadingDialog = null;
                }//end if

                if (mnetJsonDataSet == null) {
                    return;
                }//end if

                String resultCode = mnetJsonDataSet.getApiResultCode();
                // Only the result code S0000 goes on; any other code ends here with no navigation.
                if (resultCode != null && resultCode.trim().equals("S0000")) {
                    try {
                        // Three cases lead to the empty screen: no info object, a totalCnt of 0
                        // (also what optInt returns when the key is missing), and a parsed list
                        // that is null or empty.
                        if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true)) {
                            JSONObject myTuneData = mnetJsonDataSet.getinfoJsonObj();
                            if (myTuneData == null) {
                                NavigationUtils.goto_MyTuneEmptyActivity(mContext);
                                return;
                            }//end if

                            int totalCnt = myTuneData.optInt("totalCnt");
                            if (totalCnt == 0) {
                                NavigationUtils.goto_MyTuneEmptyActivity(mContext);
                                return;
                            }//end if

                            PersonalRecommendDataParser parser = new PersonalRecommendDataParser();
                            ArrayList<MSBaseDataSet> arrDataSet = parser.parseArrayData(mnetJsonDataSet);
                            if (arrDataSet == null || arrDataSet.size() == 0) {
                                NavigationUtils.goto_MyTuneEmptyActivity(mContext);
                                return;
                            }//end if

                            ArrayList<MusicPlayItem> arrMusicPlayItem = new ArrayList<MusicPlayItem>();
                            // Each entry is cast to PersonalRecommendDataSet; an entry of another
                            // type throws ClassCastException, which the catch below logs.
                            for (MSBaseDataSet baseDataSet : arrDataSet) {
                                MusicPlayItem musicPlayItem = AudioPlayerUtil.makeMusicPlayItemByPersonalRecommendDataSet((PersonalRecommendDataSet) baseDataSet);
                                arrMusicPlayItem.add(musicPlayItem);
                            }//end for

                            AudioPlayListManager playListManager = AudioPlayListManager.getInstance(mContext);
                            playListManager.playMyTune(arrMusicPlayItem);

                            // The player is opened 1000 ms after playMyTune, and only when the
                            // host activity is a BasePlayerActivity.
                            Handler tuneHandler = new Handler();
                            tuneHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContext instanceof BasePlayerActivity) {
                                        ((BasePlayerActivity) mContext).openAudioPlayer();
                                    }//end if
                                }//end run
                            }, 1000);

                        }//end if
                    } catch (Exception e) {
                        // Any exception during parsing or playback setup is logged and otherwise
                        // dropped, so the screen stays as it was.
                        MSMetisLog.e(this.getClass().getName(), e);
                    }//end try
                }//end if
            }//end onRequestJsonDataCompleted

        });
    }

    /**
     * Fills the three music slots by index, expecting at most three entries since index i reads
     * slot i of the three-element lists. A null entry hides both image and title of its slot, and
     * a click opens the playlist detail with its number and type.
     */
    private void makeMusicPlaylist(ArrayList<MSBaseDataSet> arrDataset) {
        if (arrDataset != null && arrDataset.size() > 0) {
            for (int index = 0; index < arrDataset.size(); index++) {
                final PlaylistDataSet leftData = (PlaylistDataSet) arrDataset.get(index);
                if (leftData != null) {
                    // mMusicPlaylisImageViews holds AlbumImageView, so this call picks the
                    // overload that builds a cover from album ids.
                    setPlaylistImage(mMusicPlaylisImageViews.get(index), leftData);
                    setPlaylistTitle(mMusicPlaylisTextViews.get(index), leftData);

                    mMusicPlaylisImageViews.get(index).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtils.goto_PlaylistDetailListActivity(mContext, leftData.getPLAY_NO(), leftData.getPLAY_GB());

                        }
                    });
                } else {
                    mMusicPlaylisImageViews.get(index).setVisibility(View.INVISIBLE);
                    mMusicPlaylisTextViews.get(index).setVisibility(View.INVISIBLE);
                }
            }//end for
        }//end if
    }//end makeMusicPlaylist

    /**
     * Same scheme for the three TV music slots, but the image comes from the item's image URL and
     * a click opens the detail with extra arguments; expects at most three entries.
     */
    private void makeTVMusicPlaylist(ArrayList<MSBaseDataSet> arrDataset) {
        if (arrDataset != null && arrDataset.size() > 0) {
            for (int i = 0; i < arrDataset.size(); i++) {
                final PlaylistDataSet dataSet = (PlaylistDataSet) arrDataset.get(i);
                if (dataSet != null) {
                    setPlaylistImage(mTVMusicImageViews.get(i), dataSet);
                    setPlaylistTitle(mTVMusicTextViews.get(i), dataSet);
                    mTVMusicImageViews.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtils.goto_PlaylistDetailListActivity(mContext, dataSet.getPLAY_NO(), "01", true, true, 1);
                        }
                    });
                } else {
                    mTVMusicImageViews.get(i).setVisibility(View.INVISIBLE);
                    mTVMusicTextViews.get(i).setVisibility(View.INVISIBLE);
                }//end if
            }
        }//end if
    }

    /**
     * Binds up to six period items: a non-null item shows its slot with an album image and
     * srvGenTitle, and a click opens the period chart for its srvGenID. Null entries keep their
     * slot hidden; expects at most six entries.
     */
    private void makePeriodPlaylist(ArrayList<MSBaseDataSet> arrDataset) {
        if (arrDataset != null && arrDataset.size() > 0) {
            for (int i = 0; i < arrDataset.size(); i++) {
                final MainPeriodRecommentItem dataSet = (MainPeriodRecommentItem) arrDataset.get(i);

                if (dataSet != null) {
                    mPeriodLayouts.get(i).setVisibility(View.VISIBLE);
                    setPlaylistImage(mPeriodImageViews.get(i), dataSet);
                    setPlaylistTitle(mPeriodTextViews.get(i), dataSet);
                    mPeriodLayouts.get(i).setOnClickListener((new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moveToPeriodActivity(String.valueOf(dataSet.srvGenID));
                        }
                    }));
                } else {
                    mPeriodLayouts.get(i).setVisibility(View.INVISIBLE);
                }//end if
            }
        }//end if
    }

    /**
     * Maps a period code to a chart tab: 02 to 1, 03 to 2, 04 to 3 and 05 to 4; any other code,
     * for example 01, opens tab 0.
     */
    private void moveToPeriodActivity(String type) {
        if (type.equals("02")) {
            NavigationUtils.goto_MusicPeriodChartActivity(mContext, 1);
        } else if (type.equals("03")) {
            NavigationUtils.goto_MusicPeriodChartActivity(mContext, 2);
        } else if (type.equals("04")) {
            NavigationUtils.goto_MusicPeriodChartActivity(mContext, 3);
        } else if (type.equals("05")) {
            NavigationUtils.goto_MusicPeriodChartActivity(mContext, 4);
        } else {
            NavigationUtils.goto_MusicPeriodChartActivity(mContext, 0);
        }//end if
    }

    /**
     * Chooses a cover for album-style image views from the ♩-separated ALBUM_IDS and the play
     * type: music playlists (01) get a composite from album images, video playlists (02) the first
     * id's VOD image, and missing data a placeholder drawable.
     */
    private void setPlaylistImage(AlbumImageView imageView, PlaylistDataSet dataSet) {
        // Four rows of one to four entries, passed unchanged to MSMnetImageUrlGenX for music
        // covers.
        String[][] drawType = {{"320"}, {"320", "320"}, {"320", "160", "160"}, {"160", "160", "160", "160"}};
        if (dataSet.getALBUM_IDS() != null && !"".equals(dataSet.getALBUM_IDS())) {
            String[] albumIds = dataSet.getALBUM_IDS().split("♩");
            // split drops trailing empty strings, so the length is 0 only when ALBUM_IDS holds
            // nothing but separators, for example two ♩ in a row; that case falls to the IMG_DT
            // branch.
            if (albumIds != null && albumIds.length > 0) {
                // A null result from the generator falls back to the no_album_79 drawable.
                if ("01".equals(dataSet.getPLAY_GB())) { //음악 플레이리스트일경우
                    String[] imageUrls = MSMnetImageUrlGenX.getAlbumImageUrls(albumIds, drawType);
                    if (imageUrls == null) {
                        imageView.setImageResource(R.drawable.no_album_79);
                    } else {
                        imageView.setImage(imageUrls);
                    }
                } else if ("02".equals(dataSet.getPLAY_GB())) { //비디오 플레이리스트일경우
                    String imageurl = MSMnetImageUrlGen.getVodImageUrl(albumIds[0], "327_184");
                    imageView.setImage(imageurl);
                }
            } else if (dataSet.getIMG_DT() == null) {
                imageView.setImageResource(R.drawable.no_album_91);
            } else {
                // Here albumIds is the empty array, and IMG_DT is split on the same separator and
                // passed alongside it.
                String[] imgDts = dataSet.getIMG_DT().split("♩");
                //albumids가없을경우 DT로 조회하는 로직
                if ("01".equals(dataSet.getPLAY_GB())) { //음악 플레이리스트일경우
                    String[] imageUrls = MSMnetImageUrlGenX.getAlbumImageUrls(albumIds, drawType, imgDts);
                    if (imageUrls == null) {
                        imageView.setImageResource(R.drawable.no_album_79);
                    } else {
                        imageView.setImage(imageUrls);
                    }
                } else if ("02".equals(dataSet.getPLAY_GB())) { //비디오 플레이리스트일경우
                    imageView.setImageResource(R.drawable.no_album_91);
                }
            }
        } else {
            // Null or empty ALBUM_IDS gives the no_album_91 placeholder.
            imageView.setImageResource(R.drawable.no_album_91);
        }
    }

    /**
     * Used for the TV music slots: downloads the item's image URL as it is.
     */
    private void setPlaylistImage(DownloadImageView imageView, PlaylistDataSet dataSet) {
        imageView.downloadImage(dataSet.getImg_url());
    }

    /**
     * Builds a period slot's album image URL from its album id and IMG_DT through
     * MSMnetImageUrlGen.
     */
    private void setPlaylistImage(DownloadImageView imageView, MainPeriodRecommentItem dataSet) {
        imageView.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(dataSet.albumid, "480",
                dataSet.IMG_DT));
    }

    /**
     * Draws the writer's profile image through downloadImageCircle, passing no_user_icon_01 as its
     * drawable argument.
     */
    private void setRoundWriterImage(DownloadImageView imageView, PlaylistWriterDataSet dataSet) {
        imageView.downloadImageCircle(dataSet.getProfileImgUrlFull(), R.drawable.no_user_icon_01);
    }

    private void setWriteTitle(TextView textView, PlaylistWriterDataSet dataSet) {
        textView.setText(dataSet.getNICKNAME());
    }

    private void setPlaylistTitle(TextView textView, PlaylistDataSet dataSet) {
        textView.setText(dataSet.getTITLE());
    }

    private void setPlaylistTitle(TextView textView, MainPeriodRecommentItem dataSet) {
        textView.setText(dataSet.srvGenTitle);
    }

    /**
     * Fills the two video cards; a null item hides its card with INVISIBLE, which keeps its space
     * in the layout. For a shown card the image height is set from the screen width, running time
     * and subtitle are hidden, and an image click opens that playlist's detail.
     */
    public void updateVideoPlaylistLayout(final PlaylistDataSet item1, final PlaylistDataSet item2) {
        if (item1 != null) {
            mLlMvItem.setVisibility(View.VISIBLE);

            // Without album ids no image is downloaded, and the image view keeps whatever it
            // showed before.
            if (item1.getALBUM_IDS() != null && !item1.getALBUM_IDS().equals("")) {
                mImageMv.downloadImage(MSMnetImageUrlGen.getVodImageUrl(item1.getALBUM_IDS().split("♩")[0], "327_184", item1.getIMG_DT()));
            }

            FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) mImageMv.getLayoutParams();
            // Height is width / 3.9 truncated to int, for example 1080 px wide gives 276.92, so
            // 276 px.
            int W = getResources().getDisplayMetrics().widthPixels;
            double id = W / 3.9;
            imageViewParams.height = (int) (id);
            mImageMv.setLayoutParams(imageViewParams);
            // The line image gets the same params object, so it takes exactly the thumbnail's
            // size.
            mImageMvLine.setLayoutParams(imageViewParams);
            mImageMv.setTag(item1);
            mImageMv.setOnClickListener(this);


            mTextMvTitle.setText(item1.getTITLE());
            mTextMvTitle.setTag(item1);
            mTextMvTitle.setOnClickListener(this);

            mRunningTimeLayout.setVisibility(View.GONE);
            mTextMvSubTitle.setVisibility(View.GONE);

            // An image click opens the detail of item1 with its play number and play type.
            mImageMv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.goto_PlaylistDetailListActivity(mContext, item1.getPLAY_NO(), item1.getPLAY_GB());

                }
            });

        } else {
            mLlMvItem.setVisibility(View.INVISIBLE);
        }

        // The second card follows the same steps for item2, with the same width-based height.
        if (item2 != null) {
            mLlMvItem2.setVisibility(View.VISIBLE);

            if (item2.getALBUM_IDS() != null && !item2.getALBUM_IDS().equals("")) {
                mImageMv2.downloadImage(MSMnetImageUrlGen.getVodImageUrl(item2.getALBUM_IDS().split("♩")[0], "327_184", item2.getIMG_DT()));
            }

            FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) mImageMv2.getLayoutParams();
            int w = getResources().getDisplayMetrics().widthPixels;
            double i = w / 3.9;
            imageViewParams.height = (int) (i);
            mImageMv2.setLayoutParams(imageViewParams);
            mImageMvLine2.setLayoutParams(imageViewParams);
            mImageMv2.setTag(item2);
            mImageMv2.setOnClickListener(this);


            mTextMvTitle2.setText(item2.getTITLE());
            mTextMvTitle2.setTag(item2);
            mTextMvTitle2.setOnClickListener(this);

            mRunningTimeLayout2.setVisibility(View.GONE);
            mTextMvSubTitle2.setVisibility(View.GONE);

            mImageMv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.goto_PlaylistDetailListActivity(mContext, item2.getPLAY_NO(), item2.getPLAY_GB());

                }
            });

        } else {
            mLlMvItem2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * This loop runs over the four writer slots and stops early when the list holds fewer
     * entries.
     */
    private void makeWritePlaylist(ArrayList<MSBaseDataSet> arrDataset) {
        // A click opens the writer's public playlist screen by MCODE; a null entry leaves its slot
        // as it was.
        if (arrDataset != null && arrDataset.size() > 0) {
            for (int i = 0; i < mWriteImageViews.size() && i < arrDataset.size(); i++) {
                final PlaylistWriterDataSet dataSet = (PlaylistWriterDataSet) arrDataset.get(i);
                if (dataSet != null) {
                    setRoundWriterImage(mWriteImageViews.get(i), dataSet);
                    setWriteTitle(mWritelisTextViews.get(i), dataSet);
                    mWriteImageViews.get(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtils.goto_UserPublicPlaylistActivity(mContext, dataSet.getMCODE());

                        }
                    });
                }//end if
            } //end for
        }//end if
    }//end makeWritePlaylist
}

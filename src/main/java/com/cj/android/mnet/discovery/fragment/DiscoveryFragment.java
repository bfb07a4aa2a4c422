/*
 * Builds a curation screen that shows a banner pager and four thumbnail sections, and starts
 * personal-recommendation playback ("My Tune"). The lifecycle sets the call order: onAttach stores
 * the Activity as mContext, onCreateView inflates the layout and runs initView to bind every
 * widget and hide the section cells, and onActivityCreated starts the curation request. The
 * response goes through onDataRequestCompleted, updateMnetMusicStylePlaylistData and then
 * makeMusicStylePlaylist, which fills the pager, its indicators and up to 3, 3, 3 and 6 cells per
 * section. Scrolling fades a white cover in behind the top title bar and swaps its icons. My Tune
 * checks login, shows a loading dialog for a fixed minimum delay, then requests recommendations,
 * queues them in the audio player and opens it.
 */
package com.cj.android.mnet.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.NoParentTouchViewPager;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.discovery.fragment.adapter.CurationPlaylistPageAdapter;
import com.cj.android.mnet.discovery.layout.CurationPlayListLayout;
import com.cj.android.mnet.discovery.layout.DiscoveryTopTitleLayout;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CurationPlayListDataSet;
import com.fenretra.app.lib.dataset.MainMusicStylerItem;
import com.fenretra.app.lib.dataset.MainPeriodRecommentItem;
import com.fenretra.app.lib.dataset.MainStarPlayListItem;
import com.fenretra.app.lib.dataset.MainTvMusicItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.parser.CurationPlayListDataPaser;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * Curation Fragment 클래스
 */
public class DiscoveryFragment extends BaseRequestFragment implements
		DiscoveryTopTitleLayout.OnDiscoveryTopTitleLayoutListener,
		ViewPager.OnPageChangeListener, View.OnClickListener {
	// ------------------------------------------------------------------------
	// 선언부.
	// ------------------------------------------------------------------------
	private static final int POPULAR_PLAYLIST_PORTRAIT_COUNT = 15;
	private static final int POPULAR_PLAYLIST_LANDSCAPE_COUNT = 16;
	private static final int BEST_PLAYLIST_MAX_SIZE = 10;
	/**
	 * Milliseconds passed to postDelayed in onMyTune, so Personal_Recommend_Request starts only
	 * after the loading dialog has been up this long, however fast the network is.
	 */
	private static final int CIRCLE_LOADING_DURATION_MIN_TIME = 2000; // 최소한 2초간은 돌림.
	private static final int ROW_COLUMN_PORTRAIT = 5;
	private static final int ROW_COLUMN_LANDSCAPE = 8;
	

	/**
	 * Context
	 */
	private Context mContext;

	/**
	 * Kept from onCreateView, where it inflates the root layout; it is not used for anything else
	 * here.
	 */
	private LayoutInflater mInflater;

	/**
	 * 상단에 표시되는 타이틀 Layout.
	 */
	private DiscoveryTopTitleLayout mDiscoveryTopTitleLayout = null;

	/**
	 * API 요청 결과 데이터. 메인 데이터.
	 */
	private MnetJsonDataSet mCurationMainDataSet = null;

	/**
	 * API 요청 결과 데이터. 음악 스타일별 PlayList를 요청한 결과 데이터.
	 */
	private MnetJsonDataSet mPlaylistMusicDataSet = null;
	/**
	 * Banner pager; makeMusicStylePlaylist gives it one CurationPlayListLayout page per non-null
	 * banner item, and this fragment listens to its page changes to move the indicator.
	 */
	private NoParentTouchViewPager mMnetPlaylistListView2 = null;

	/**
	 * View whose background is mMnetPlaylistCoverColorDrawable; its height minus the title bar's
	 * height is the scroll distance over which the cover goes from transparent to opaque.
	 */
	private View mMnetPlaylistCover = null;
	/**
	 * One indicator image per page, added in the same order as the pages in viewList, so
	 * onPageSelected can select indicator i for page i.
	 */
	private ArrayList<ImageView> mIndicatorViewList = null;
	/**
	 * Row that holds the indicator images; makeMusicStylePlaylist adds them one by one with
	 * addView.
	 */
	private LinearLayout mLayoutIndicator2 = null;

	/**
	 * Parsed form of mPlaylistMusicDataSet, holding the banner list and the four section lists
	 * that makeMusicStylePlaylist reads.
	 */
	private CurationPlayListDataSet mPlaylistMusicDataSetList = null;

	/**
	 * Scroll view whose vertical offset drives the cover alpha and the title bar colours in the
	 * listener set up in initView.
	 */
	private ScrollViewX mCurationScrollview = null;

	/**
	 * Clicks go to this fragment's onClick, which opens the theme screen.
	 */
	private View mFindThemeBtn = null;

	/**
	 * COVER 그리기 위한 ColorDrawable.
	 */
	private final ColorDrawable mMnetPlaylistCoverColorDrawable = new ColorDrawable(
			Color.rgb(255, 255, 255));

	/**
	 * 음악 스타일 레이아웃.
	 */
	private LinearLayout mLinearLayoutMusicStyler1 = null;
	private LinearLayout mLinearLayoutMusicStyler2 = null;
	private LinearLayout mLinearLayoutMusicStyler3 = null;
	private LinearLayout mLinearLayoutMusicStylerMore = null;
	/**
	 * Its listener, set in initView, opens the music styler screen with "today".
	 */
	private Button mButtonMusicStylerMore = null;
	
	/**
	 * TV 음악 레이아웃.
	 */
	private LinearLayout mLinearLayoutTvMusic1 = null;
	private LinearLayout mLinearLayoutTvMusic2 = null;
	private LinearLayout mLinearLayoutTvMusic3 = null;
	private LinearLayout mLinearLayoutTvMusicMore = null;
	private Button mButtonTvMusicMore = null;
	
	/**
	 * 별들의 플레이리스트 레이아웃.
	 */
	private LinearLayout mLinearLayoutStar1 = null;
	private LinearLayout mLinearLayoutStar2 = null;
	private LinearLayout mLinearLayoutStar3 = null;
	private LinearLayout mLinearLayoutStarMore = null;
	private Button mButtonStarMore = null;

	/**
	 * 시기별 추천 레이아웃.
	 */
	private LinearLayout mLinearLayoutPeriod1 = null;
	private LinearLayout mLinearLayoutPeriod2 = null;
	private LinearLayout mLinearLayoutPeriod3 = null;
	private LinearLayout mLinearLayoutPeriod4 = null;
	private LinearLayout mLinearLayoutPeriod5 = null;
	private LinearLayout mLinearLayoutPeriod6 = null;
	private LinearLayout mLinearLayoutPeriodMore = null;
	private Button mButtonPeriodMore = null;

	/**
	 * 음악 스타일 이미지.
	 */
	private DownloadImageView mDImageViewMusicStyler1 = null;
	private DownloadImageView mDImageViewMusicStyler2 = null;
	private DownloadImageView mDImageViewMusicStyler3 = null;

	/**
	 * 음악 스타일 타이틀.
	 */
	private TextView mTextViewMusicStyle1 = null;
	private TextView mTextViewMusicStyle2 = null;
	private TextView mTextViewMusicStyle3 = null;
    
	/**
	 * TV 음악 이미지.
	 */
	private DownloadImageView mDImageViewTvMusic1 = null;
	private DownloadImageView mDImageViewTvMusic2 = null;
	private DownloadImageView mDImageViewTvMusic3 = null;

	/**
	 * TV 음악 타이틀.
	 */
	private TextView mTextViewTvMusic1 = null;
	private TextView mTextViewTvMusic2 = null;
	private TextView mTextViewTvMusic3 = null;
	
	/**
	 * 별들의 플레이리스트 이미지.
	 */
	private DownloadImageView mDImageViewStar1 = null;
	private DownloadImageView mDImageViewStar2 = null;
	private DownloadImageView mDImageViewStar3 = null;

	/**
	 * 별들의 플레이리스트 타이틀.
	 */
	private TextView mTextViewStar1 = null;
	private TextView mTextViewStar2 = null;
	private TextView mTextViewStar3 = null;

	/**
	 * 시기별 추천 이미지.
	 */
	private DownloadImageView mDImageViewPeriod1 = null;
	private DownloadImageView mDImageViewPeriod2 = null;
	private DownloadImageView mDImageViewPeriod3 = null;
	private DownloadImageView mDImageViewPeriod4 = null;
	private DownloadImageView mDImageViewPeriod5 = null;
	private DownloadImageView mDImageViewPeriod6 = null;

	/**
	 * 시기별 추천 타이틀.
	 */
	private TextView mTextViewPeriod1 = null;
	private TextView mTextViewPeriod2 = null;
	private TextView mTextViewPeriod3 = null;
	private TextView mTextViewPeriod4 = null;
	private TextView mTextViewPeriod5 = null;
	private TextView mTextViewPeriod6 = null;

	/**
	 * API 요청 타입.
	 */
	private REQUEST_TYPE mRequestType;

	/**
	 * Created anew on each onMyTune call; it is dismissed and cleared either when the
	 * recommendation response arrives or in onDestroyView.
	 */
	private CircleLoadingDialog mCircleLoadingDialog;
	/**
	 * Handler and runnable that delay the recommendation request; both dialog cancellation and
	 * onDestroyView remove the pending runnable, so Personal_Recommend_Request does not run after
	 * the user backs out or the view is gone.
	 */
	private Handler mCircleLoadingHandler;
	private Runnable mCircleLoadingRunnable;
	/**
	 * Copied from the "is_on_my_tune" argument in initView and consumed once in onActivityCreated,
	 * which then starts My Tune on its own.
	 */
	private boolean isOnMyTune = false;
	/**
	 * Pages built by makeMusicStylePlaylist and handed to CurationPlaylistPageAdapter; it is
	 * replaced with a new list each time that method runs.
	 */
	ArrayList<View> viewList = null;

	/**
	 * API 요청 타입 구분.
	 */
	private enum REQUEST_TYPE {
		/**
		 * onActivityCreated sets PLAY_LIST_MUSIC before requesting, and onDataRequestCompleted
		 * handles a response only while the type is PLAY_LIST_MUSIC; responses under any other
		 * type are ignored.
		 */
		MAIN, PLAY_LIST_MUSIC, PLAY_LIST_CHART
	};

	// ------------------------------------------------------------------------
	// 내부 생명주기 메소드.
	// ------------------------------------------------------------------------
	/**
	 * Fragment가 Activity에 Attatch 될 때 호출된다.
	 * 
	 * @param context
	 */
	@Override
	public void onAttach(final Activity context) {
		// The Activity stored below serves as the Context for every view, dialog, navigation and
		// request in this class, and the player-opening step later casts it to BasePlayerActivity.
		super.onAttach(context);
		// -----------------------------------------------------------------------.
		// 안드로이드 관련 초기화.
		// -----------------------------------------------------------------------.
		mContext = context;

	}

	/**
	 * Fragment가 Activity에서 화면을 표시할 때 호출된다.
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment machinery adds the returned view to the
		// container; initView must run before onActivityCreated, because the request result writes
		// into the widgets it binds.
		mInflater = inflater;
		final View rootView = mInflater.inflate(R.layout.discovery_fragment,
				container, false);
		this.initView(rootView);

		return rootView;
	}

	/**
	 * Fragment가 Activity에서 사라질 때 호출된다.
	 */
	@Override
	public void onDestroyView() {
		// Cancels the curation request through the base class before the view is torn down.
		this.cancelRequest();
		// Removing the pending runnable keeps a delayed My Tune request from starting after the
		// view is destroyed.
		if (mCircleLoadingHandler != null) {
			mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
		}
		// The dialog is dismissed so its window does not outlive the view; setting it to null
		// makes the dismiss in the recommendation callback skip it.
		if (mCircleLoadingDialog != null) {
			mCircleLoadingDialog.dismiss();
			mCircleLoadingDialog = null;
		}
		super.onDestroyView();
	}

	// ------------------------------------------------------------------------
	// 내부 초기화 메소드.
	// ------------------------------------------------------------------------
	/**
	 * View 초기화.
	 * 
	 * @param rootView
	 * @return 초기화된 View.
	 */
	private View initView(final View rootView) {
		// Arguments may be absent; the flag stays false unless the key is present.
		final Bundle args = this.getArguments();
		if (args != null && args.containsKey("is_on_my_tune")) {
			this.isOnMyTune = args.getBoolean("is_on_my_tune");
		}

		/**
		 * 음악 스타일 레이아웃
		 */
		mLinearLayoutMusicStyler1 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_musicstyler_layout1));
		mLinearLayoutMusicStyler2 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_musicstyler_layout2));
		mLinearLayoutMusicStyler3 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_musicstyler_layout3));
		mButtonMusicStylerMore = ((Button) rootView
				.findViewById(R.id.button_curation_musicstyler_more));
		// Each section's "more" button opens that section's full screen; the listeners are fixed
		// here and do not depend on the loaded data.
		mButtonMusicStylerMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				NavigationUtils.goto_MusicStylerActivity(mContext, "today");
			}
		});
		
		/**
		 * TV 음악 레이아웃
		 */
		mLinearLayoutTvMusic1 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_tvmusic_layout1));
		mLinearLayoutTvMusic2 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_tvmusic_layout2));
		mLinearLayoutTvMusic3 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_tvmusic_layout3));
		mButtonTvMusicMore = ((Button) rootView
				.findViewById(R.id.button_curation_tvmusic_more));
		mButtonTvMusicMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The TV music screen is opened with "all", while the music styler button above
				// passes "today".
				NavigationUtils.goto_TvMusicActivity(mContext, "all");
			}
		});
		
		/**
		 * 별들의 플레이리스트 레이아웃
		 */
		mLinearLayoutStar1 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_star_layout1));
		mLinearLayoutStar2 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_star_layout2));
		mLinearLayoutStar3 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_star_layout3));
		mButtonStarMore = ((Button) rootView
				.findViewById(R.id.button_curation_star_more));
		mButtonStarMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				NavigationUtils.goto_StarPlaylistActivity(mContext);
			}
		});

		/**
		 * 시기별 추천 레이아웃
		 */
		mLinearLayoutPeriod1 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_period_layout1));
		mLinearLayoutPeriod2 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_period_layout2));
		mLinearLayoutPeriod3 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_period_layout3));
		mLinearLayoutPeriod4 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_period_layout4));
		mLinearLayoutPeriod5 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_period_layout5));
		mLinearLayoutPeriod6 = ((LinearLayout) rootView
				.findViewById(R.id.ll_curation_period_layout6));
		mButtonPeriodMore = ((Button) rootView
				.findViewById(R.id.button_curation_period_more));
		mButtonPeriodMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Opens the period chart at index 0, the same index MoveToPeriodActivity uses for
				// any id it does not recognise.
				NavigationUtils.goto_MusicPeriodChartActivity(mContext, 0);
			}
		});

		/**
		 * 음악 스타일
		 */
		mDImageViewMusicStyler1 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_musicstyler_thumbnail1));
		mDImageViewMusicStyler2 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_musicstyler_thumbnail2));
		mDImageViewMusicStyler3 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_musicstyler_thumbnail3));

		/**
		 * TV 음악
		 */
		mDImageViewTvMusic1 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_tvmusic_thumbnail1));
		mDImageViewTvMusic2 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_tvmusic_thumbnail2));
		mDImageViewTvMusic3 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_tvmusic_thumbnail3));
		
		/**
		 * 별들의 플레이리스트
		 */
		mDImageViewStar1 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_star_thumbnail1));
		mDImageViewStar2 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_star_thumbnail2));
		mDImageViewStar3 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_star_thumbnail3));

		/**
		 * 시기별 추천
		 */
		mDImageViewPeriod1 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_period_thumbnail1));
		mDImageViewPeriod2 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_period_thumbnail2));
		mDImageViewPeriod3 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_period_thumbnail3));
		mDImageViewPeriod4 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_period_thumbnail4));
		mDImageViewPeriod5 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_period_thumbnail5));
		mDImageViewPeriod6 = ((DownloadImageView) rootView
				.findViewById(R.id.div_curation_period_thumbnail6));
		
		/**
		 * 음악 스타일 타이틀 
		 */
		mTextViewMusicStyle1 = ((TextView) rootView
				.findViewById(R.id.tv_curation_musicstyler_sub_title));
		mTextViewMusicStyle2 = ((TextView) rootView
				.findViewById(R.id.tv_curation_musicstyler_sub_title1));
		mTextViewMusicStyle3 = ((TextView) rootView
				.findViewById(R.id.tv_curation_musicstyler_sub_title2));
        
		/**
         * TV 음악 타이틀 
         */
		mTextViewTvMusic1 = ((TextView) rootView
				.findViewById(R.id.tv_curation_tvmusic_sub_title));
		mTextViewTvMusic2 = ((TextView) rootView
				.findViewById(R.id.tv_curation_tvmusic_sub_title1));
		mTextViewTvMusic3 = ((TextView) rootView
				.findViewById(R.id.tv_curation_tvmusic_sub_title2));
		
		/**
         * 별들의 플레이리스트 타이틀 
         */
		mTextViewStar1 = ((TextView) rootView
				.findViewById(R.id.tv_curation_star_sub_title));
		mTextViewStar2 = ((TextView) rootView
				.findViewById(R.id.tv_curation_star_sub_title1));
		mTextViewStar3 = ((TextView) rootView
				.findViewById(R.id.tv_curation_star_sub_title2));
        
		/**
         * 시기별 추천 타이틀
         */
		mTextViewPeriod1 = ((TextView) rootView
				.findViewById(R.id.tv_curation_period_sub_title1));
		mTextViewPeriod2 = ((TextView) rootView
				.findViewById(R.id.tv_curation_period_sub_title2));
		mTextViewPeriod3 = ((TextView) rootView
				.findViewById(R.id.tv_curation_period_sub_title3));
		mTextViewPeriod4 = ((TextView) rootView
				.findViewById(R.id.tv_curation_period_sub_title4));
		mTextViewPeriod5 = ((TextView) rootView
				.findViewById(R.id.tv_curation_period_sub_title5));
		mTextViewPeriod6 = ((TextView) rootView
				.findViewById(R.id.tv_curation_period_sub_title6));
		
		/**
         * 레이아웃 보이기 설정
         */
		mLinearLayoutMusicStyler1.setVisibility(View.INVISIBLE);
		mLinearLayoutMusicStyler2.setVisibility(View.INVISIBLE);
		mLinearLayoutMusicStyler3.setVisibility(View.INVISIBLE);
		mLinearLayoutTvMusic1.setVisibility(View.INVISIBLE);
		mLinearLayoutTvMusic2.setVisibility(View.INVISIBLE);
		mLinearLayoutTvMusic3.setVisibility(View.INVISIBLE);
		mLinearLayoutStar1.setVisibility(View.INVISIBLE);
		mLinearLayoutStar2.setVisibility(View.INVISIBLE);
		mLinearLayoutStar3.setVisibility(View.INVISIBLE);
		mLinearLayoutPeriod1.setVisibility(View.INVISIBLE);
		mLinearLayoutPeriod2.setVisibility(View.INVISIBLE);
		mLinearLayoutPeriod3.setVisibility(View.INVISIBLE);
		mLinearLayoutPeriod4.setVisibility(View.INVISIBLE);
		mLinearLayoutPeriod5.setVisibility(View.INVISIBLE);
		mLinearLayoutPeriod6.setVisibility(View.INVISIBLE);
		
		// -----------------------------------------------------------------------.
		// 상단에 표시되는 타이틀 Layout 설정.
		// -----------------------------------------------------------------------.
		mDiscoveryTopTitleLayout = ((DiscoveryTopTitleLayout) rootView
				.findViewById(R.id.top_title_layout));
		// The fragment becomes the title bar's listener, so onLeftMenuButtonClick receives the
		// back button press; the title starts with the white back icon that suits the transparent
		// cover.
		mDiscoveryTopTitleLayout.setTitle(R.string.v2_curation);
		mDiscoveryTopTitleLayout
				.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
		mDiscoveryTopTitleLayout
				.setOnDiscoveryTopTitleLayoutListener(DiscoveryFragment.this);
		mDiscoveryTopTitleLayout.onSearchButtonVisible(View.VISIBLE);

		// -----------------------------------------------------------------------.
		// Curation Best Playlist 관련 설정.
		// -----------------------------------------------------------------------.
		mMnetPlaylistListView2 = ((NoParentTouchViewPager) rootView
				.findViewById(R.id.list_mnet_playlist2));
		// With the fragment as page listener, onPageSelected keeps the indicator row in step with
		// the visible banner page.
		mMnetPlaylistListView2.setOnPageChangeListener(this);
		// With clipToPadding off, the pager draws pages into its padding area, so neighbouring
		// pages can appear next to the current one.
		mMnetPlaylistListView2.setClipToPadding(false);
		
		mMnetPlaylistCover = rootView.findViewById(R.id.mnet_playlist_cover);
		mLayoutIndicator2 = ((LinearLayout) rootView
				.findViewById(R.id.layout_indicator2));
		// Both the theme button and the My Tune layout go to onClick, which branches on the view
		// id.
		mFindThemeBtn = rootView.findViewById(R.id.find_theme_btn);
		mFindThemeBtn.setOnClickListener(this);
		// ------------------------------------------------------------.
		// My Tune 버튼 처리.
		// ------------------------------------------------------------.
		rootView.findViewById(R.id.Mtune_layout).setOnClickListener(this);

		mCurationScrollview = ((ScrollViewX) rootView
				.findViewById(R.id.curation_scrollview));

		// setBackground exists only from API 16 (Jelly Bean); older versions use
		// setBackgroundDrawable. Both use the same drawable instance, so the later setAlpha calls
		// change the cover directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			mMnetPlaylistCover
					.setBackgroundDrawable(mMnetPlaylistCoverColorDrawable);
		} else {
            mMnetPlaylistCover
            .setBackground(mMnetPlaylistCoverColorDrawable);
		}
		// The cover starts fully transparent, which matches scroll position 0 in
		// getAlphaforCurationTopTitleLayout.
		mMnetPlaylistCoverColorDrawable.setAlpha(0);
		// Initial title text colour, used until the first scroll event sets an RGB value computed
		// from the alpha.
		mDiscoveryTopTitleLayout.setTitleTextColor(mContext.getResources()
				.getColor(R.color.color1));
		// Each scroll recomputes the cover alpha from the current scrollY instead of the x/y
		// arguments and then updates the title bar to match.
		mCurationScrollview.setOnScrollViewListener(new ScrollViewX.OnScrollViewListener() {

			@Override
			public void onScrollChanged(final ScrollViewX scrollView, int x,
					int y, final int oldx, final int oldy) {
				// The alpha ranges from 0 to 255; see getAlphaforCurationTopTitleLayout for how
				// scroll offset maps to it.
				int alpha = getAlphaforCurationTopTitleLayout(scrollView
						.getScrollY());
				mMnetPlaylistCoverColorDrawable.setAlpha(alpha);
				// Only a fully opaque cover (alpha 255) switches to the dark search, back and
				// playlist icons; every partly transparent value keeps the white ones.
				if (alpha == 255) {
					mDiscoveryTopTitleLayout.setTitleColor(mContext
							.getResources().getColor(R.color.color1));
					mDiscoveryTopTitleLayout.getSearchButtion()
							.setImageResource(
									R.drawable.selector_main_gnb_search);
					mDiscoveryTopTitleLayout.getButtonLeft().setImageResource(
							R.drawable.selector_main_gnb_back);
					mDiscoveryTopTitleLayout.getButtonRight().setImageResource(
							R.drawable.selector_main_gnb_playlist);

				} else {
					// Title colour 0 while the cover is not fully opaque.
					mDiscoveryTopTitleLayout.setTitleColor(0);
					mDiscoveryTopTitleLayout
							.getSearchButtion()
							.setImageResource(
									R.drawable.selector_curation_gnb_search);
					mDiscoveryTopTitleLayout
							.getButtonLeft()
							.setImageResource(
									R.drawable.selector_main_gnb_back_white);
					mDiscoveryTopTitleLayout
							.getButtonRight()
							.setImageResource(
									R.drawable.selector_main_gnb_playlist_white);

				}

				// The title text colour is the inverse of the alpha: alpha 0 gives white
				// (255,255,255), alpha 255 gives black, and alpha 128 gives grey 127.
				int color = 255 - alpha;
				mDiscoveryTopTitleLayout.setTitleTextColor(color, color, color);
			}

			// Maps the scroll offset linearly onto 0..255 over the distance the cover can move
			// under the title bar. Example: cover 600 px and title 100 px give maxHeight 500; nY
			// 250 gives (255/500)*250 = 127.5, cast to 127; nY 600 is above 500 and gives 255.
			private int getAlphaforCurationTopTitleLayout(final int nY) {
				// If the title bar is as tall as or taller than the cover, maxHeight is 0 or
				// negative. Any nY above it gives 255, and nY 0 with maxHeight 0 divides to
				// Infinity times 0, which is NaN, and the cast turns that into 0.
				final int maxHeight = mMnetPlaylistCover.getHeight()
						- mDiscoveryTopTitleLayout.getHeight();
				// Every branch below reassigns alpha, so this starting value is never returned as
				// such.
				int alpha = 255;
				if (nY > maxHeight) {
					alpha = 255;
				} else if (nY < 0) {
					alpha = 0;
				} else {
					alpha = (int) ((255d / (double) maxHeight) * (double) nY);
				}
				return alpha;

			}

		});
		return rootView;
	}

	/**
	 * 부모 Activity에 Bind 되었을때.
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// The request starts only while mCurationMainDataSet is null, with PLAY_LIST_MUSIC set
		// first so onDataRequestCompleted will accept the response.
		super.onActivityCreated(savedInstanceState);
		if (mCurationMainDataSet == null) {
			mRequestType = REQUEST_TYPE.PLAY_LIST_MUSIC;
			requestData(true);
		}
		// The flag is cleared in both the field and the arguments before calling onMyTune, so a
		// view rebuilt from the same arguments does not start My Tune a second time.
		if (this.isOnMyTune) {
			this.isOnMyTune = false;
			this.getArguments().remove("is_on_my_tune");
			onMyTune();
		}
	}

	/**
	 * API 요청 Parameters 생성.
	 * 
	 * @return 생성된 요청 Parameter.
	 */
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// The curation request sends no parameters.
		return new HashMap<String, String>();
	}

	/**
	 * API 요청 결과 처리.
	 * 
	 * @param response
	 *            요청 결과 데이터.
	 */
	@Override
	public void onDataRequestCompleted(
			final MSHttpResponse.SimpleHttpResponse response) {
		// The response may arrive when there is no Context; it is dropped then, because the checks
		// and view updates below need it.
		if (mContext == null) {
			return;
		}

		// A null response, or one that arrives under another request type, changes nothing; the
		// result must also pass ResponseDataCheck.checkData before the screen is filled.
		if (response != null
				&& REQUEST_TYPE.PLAY_LIST_MUSIC == mRequestType) {
			mPlaylistMusicDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext,
					mPlaylistMusicDataSet)) {
				updateMnetMusicStylePlaylistData();
			}
		}
	}

	/**
	 * API 요청 URL 반환.
	 * 
	 * @return API 요청 URL.
	 */
	@Override
	public String onGetDataRequestUrl() {
		// Endpoint for the curation request; its response is parsed by CurationPlayListDataPaser.
		return MnetApiSetEx.getInstance().getCurationMainV2Url();
	}

	/**
	 * API 요청 방식 반환.
	 * 
	 * @return API 요청 방식.
	 */
	@Override
	public int onGetDataRequestMethod() {
		// 0 is the value of Volley's Request.Method.GET, which Personal_Recommend_Request passes
		// by name.
		return 0;
	}

	@Override
	public void onLeftMenuButtonClick() {
		// The title bar's back button closes the whole hosting Activity, not just this fragment.
		this.getActivity().finish();
	}

	/**
	 * Left empty, so these hooks show nothing for this fragment; the only loading UI here is the
	 * CircleLoadingDialog in onMyTune.
	 */
	@Override
	protected void showLoading() {

	}

	@Override
	protected void hideLoading() {

	} 

	/**
	 * Parses the stored raw response into mPlaylistMusicDataSetList and builds the screen from it;
	 * this method runs only after checkData has accepted the response.
	 */
	private void updateMnetMusicStylePlaylistData() {

		final CurationPlayListDataPaser parser = new CurationPlayListDataPaser();
		this.mPlaylistMusicDataSetList = (CurationPlayListDataSet) parser
				.parseData(mPlaylistMusicDataSet);
		makeMusicStylePlaylist(mPlaylistMusicDataSetList);

	}

	/**
	 * ViewPager 아래의 인디게이터 처리.
	 * 
	 * 각 페이지가 선택되었을 때 해당 페이지에 해당하는 인디케이터 이미지를 선택 처리.
	 * 
	 * @param position
	 */
	@Override
	public void onPageSelected(final int position) {
		// Selects exactly one indicator, the one whose index equals the page position, and clears
		// the rest; before the first result arrives the list is null and nothing happens.
		int i;
		int count;
		if (mIndicatorViewList != null) {
			count = mIndicatorViewList.size();
			for (i = 0; i < count; i++) {
				mIndicatorViewList.get(i).setSelected(i == position);
			}
		}
	}

	/**
	 * Scroll progress and scroll state changes are not used.
	 */
	@Override
	public void onPageScrolled(final int position,
			final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int arg0) {
	}

	@Override
	public void onClick(final View v) {
		// My Tune stops at the login check when the user is not logged in; IsLoginCheck itself
		// shows the prompt that offers the login screen.
		switch (v.getId()) {
		case R.id.Mtune_layout:
			if (!IsLoginCheck())
				break;
			onMyTune();
			break;
		case R.id.find_theme_btn:
			NavigationUtils.goto_ThemeActivity(mContext);
			break;
		default:
			break;
		}
	}

	/**
	 * 로딩 다이얼로그를 띄운 뒤 최소 대기 시간이 지나면 개인 추천 목록을 요청한다.
	 */
	public void onMyTune() {
		// A new dialog, handler and runnable are made on each call; cancelling the dialog removes
		// the pending request, so only an uncancelled dialog leads to Personal_Recommend_Request.
		mCircleLoadingDialog = new CircleLoadingDialog(mContext);
		mCircleLoadingDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(final DialogInterface dialog) {
						if (mCircleLoadingHandler != null) {
							mCircleLoadingHandler
									.removeCallbacks(mCircleLoadingRunnable);
						}
					}
				});
		mCircleLoadingDialog.show();

		// The request runs on the handler's thread after CIRCLE_LOADING_DURATION_MIN_TIME, that is
		// 2000 ms, so the dialog stays up at least that long even if the server would answer
		// sooner.
		mCircleLoadingRunnable = new Runnable() {
			@Override
			public void run() {
				Personal_Recommend_Request();
			}
		};
		mCircleLoadingHandler = new Handler();
		mCircleLoadingHandler.postDelayed(mCircleLoadingRunnable,
				CIRCLE_LOADING_DURATION_MIN_TIME);
	}

	/**
	 * Fills the banner pager and then the four sections. Each section is guarded by its own null
	 * and size checks, so a missing list or a short list leaves the remaining cells INVISIBLE, and
	 * extra items past the slot count (3, 3, 3 or 6) are ignored.
	 */
	public void makeMusicStylePlaylist(
			final CurationPlayListDataSet playlistDataSetList) {

		if (playlistDataSetList.mCurationBannerList != null) {
			ArrayList<MSBaseDataSet> mCurationBannerList = playlistDataSetList.mCurationBannerList;
			if (mCurationBannerList != null) {
				final int playlistDataSetCount = mCurationBannerList.size();

				// Both lists are sized to the banner count; null banner items are skipped in both,
				// so pages and indicators stay in the same order and count.
				viewList = new ArrayList<View>(playlistDataSetCount);
				mIndicatorViewList = new ArrayList<ImageView>(
						playlistDataSetCount);
				for (int i = 0; i < playlistDataSetCount; i++) {
					MSBaseDataSet playlistDataSet = mCurationBannerList.get(i);
					if (playlistDataSet != null) {
						final CurationPlayListLayout layout = new CurationPlayListLayout(
								mContext);
						layout.setData(playlistDataSet);

						viewList.add(layout);
						final ImageView indicatorView = new ImageView(mContext);
						indicatorView
								.setImageResource(R.drawable.selector_indicator_white_white);
						// The first slot's indicator starts selected, to match the pager's initial
						// page 0; every later one gets left padding so the dots are spaced apart.
						if (i != 0) {
							indicatorView.setPadding(mContext.getResources()
									.getDimensionPixelSize(
											R.dimen.home_chart_indicator_distance),
									0, 0, 0);
						} else {
							indicatorView.setSelected(true);
						}
						mIndicatorViewList.add(indicatorView);
						mLayoutIndicator2.addView(indicatorView);
					}
				}
				CurationPlaylistPageAdapter adapter = new CurationPlaylistPageAdapter(
						viewList);
				// The adapter gets the finished page list; setting it last means the pager shows
				// every page built above.
				mMnetPlaylistListView2.setAdapter(adapter);
			}
		}
		
        // 음악 스타일
		if(playlistDataSetList.mCurationMusicStylerList != null){
			// A slot is shown only if the list has that index and the item is not null; the music
			// style items are cast to MainMusicStylerItem and supply img_url and item_name.
			if(playlistDataSetList.mCurationMusicStylerList.size() > 0 && playlistDataSetList.mCurationMusicStylerList.get(0) != null) {
				mLinearLayoutMusicStyler1.setVisibility(View.VISIBLE);
				MainMusicStylerItem itemMS1 = (MainMusicStylerItem) playlistDataSetList.mCurationMusicStylerList.get(0);
				mDImageViewMusicStyler1.downloadImage(itemMS1.img_url);
				mTextViewMusicStyle1.setText(itemMS1.item_name);
				// Both the thumbnail and the title open the same playlist detail with the item's
				// PLAY_NO as a string; music style slots pass 1 as the final argument, and TV
				// music slots below pass 2.
				mDImageViewMusicStyler1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if(itemMS1 != null){
							NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemMS1.PLAY_NO+"", "01", true,
									true,1);
						}
					}
				});
				mTextViewMusicStyle1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if(itemMS1 != null){
							NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemMS1.PLAY_NO+"", "01", true,
									true,1);
						}
					}
				});
			
			}
			// Second and third slots repeat the first slot's steps with index 1 and 2, each
			// guarded by size and null checks.
			if(playlistDataSetList.mCurationMusicStylerList.size() > 1) {
				if(playlistDataSetList.mCurationMusicStylerList.get(1) != null) {
					mLinearLayoutMusicStyler2.setVisibility(View.VISIBLE);
					MainMusicStylerItem itemMS2 = (MainMusicStylerItem) playlistDataSetList.mCurationMusicStylerList.get(1);
					mDImageViewMusicStyler2.downloadImage(itemMS2.img_url);
					mTextViewMusicStyle2.setText(itemMS2.item_name);
					mDImageViewMusicStyler2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemMS2 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemMS2.PLAY_NO+"", "01", true,
										true,1);
							}
						}
					});
					mTextViewMusicStyle2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemMS2 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemMS2.PLAY_NO+"", "01", true,
										true,1);
							}
						}
					});
				}
			}
			if(playlistDataSetList.mCurationMusicStylerList.size() > 2) {
				if(playlistDataSetList.mCurationMusicStylerList.get(2) != null) {
					mLinearLayoutMusicStyler3.setVisibility(View.VISIBLE);
					MainMusicStylerItem itemMS3 = (MainMusicStylerItem) playlistDataSetList.mCurationMusicStylerList.get(2);
					mDImageViewMusicStyler3.downloadImage(itemMS3.img_url);
					mTextViewMusicStyle3.setText(itemMS3.item_name);
					mDImageViewMusicStyler3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemMS3 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemMS3.PLAY_NO+"", "01", true,
										true,1);
							}
						}
					});
					mTextViewMusicStyle3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemMS3 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemMS3.PLAY_NO+"", "01", true,
										true,1);
							}
						}
					});
				}
			}
		}
		
		// TV 음악
		if(playlistDataSetList.mCurationTvMusicList != null){
			// TV music items are cast to MainTvMusicItem and show TITLE instead of item_name;
			// clicks open the playlist detail with final argument 2.
			if(playlistDataSetList.mCurationTvMusicList.size() > 0) {
				if(playlistDataSetList.mCurationTvMusicList.get(0) != null) {
					mLinearLayoutTvMusic1.setVisibility(View.VISIBLE);
					MainTvMusicItem itemTV1 = (MainTvMusicItem) playlistDataSetList.mCurationTvMusicList.get(0);
					mDImageViewTvMusic1.downloadImage(itemTV1.img_url);
					mTextViewTvMusic1.setText(itemTV1.TITLE);
					mDImageViewTvMusic1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemTV1 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemTV1.PLAY_NO+"", "01", true,
										true,2);
							}
						}
					});
					mTextViewTvMusic1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemTV1 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemTV1.PLAY_NO+"", "01", true,
										true,2);
							}
						}
					});
				}				
			}
			
			// Same pattern for TV slot 2, which needs at least two items.
			if(playlistDataSetList.mCurationTvMusicList.size() > 1) {
				if(playlistDataSetList.mCurationTvMusicList.get(1) != null) {
					mLinearLayoutTvMusic2.setVisibility(View.VISIBLE);
					MainTvMusicItem itemTV2 = (MainTvMusicItem) playlistDataSetList.mCurationTvMusicList.get(1);
					mDImageViewTvMusic2.downloadImage(itemTV2.img_url);
					mTextViewTvMusic2.setText(itemTV2.TITLE);
					mDImageViewTvMusic2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemTV2 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemTV2.PLAY_NO+"", "01", true,
										true,2);
							}
						}
					});
					mTextViewTvMusic2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemTV2 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemTV2.PLAY_NO+"", "01", true,
										true,2);
							}
						}
					});
				}	
			}
			
			// Same pattern for TV slot 3, which needs at least three items.
			if(playlistDataSetList.mCurationTvMusicList.size() > 2) {
				if(playlistDataSetList.mCurationTvMusicList.get(2) != null) {
					mLinearLayoutTvMusic3.setVisibility(View.VISIBLE);
					MainTvMusicItem itemTV3 = (MainTvMusicItem) playlistDataSetList.mCurationTvMusicList.get(2);
					mDImageViewTvMusic3.downloadImage(itemTV3.img_url);
					mTextViewTvMusic3.setText(itemTV3.TITLE);
					mDImageViewTvMusic3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemTV3 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemTV3.PLAY_NO+"", "01", true,
										true,2);
							}
						}
					});
					mTextViewTvMusic3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemTV3 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemTV3.PLAY_NO+"", "01", true,
										true,2);
							}
						}
					});
				}	
			}
		}

		/* 별들의 플레이리스트 */
		if(playlistDataSetList.mCurationStarPlayList != null){
			// Star playlist items are cast to MainStarPlayListItem; their clicks use the
			// goto_PlaylistDetailListActivity overload without the trailing int.
			if(playlistDataSetList.mCurationStarPlayList.size() > 0) {
				if(playlistDataSetList.mCurationStarPlayList.get(0) != null) {
					mLinearLayoutStar1.setVisibility(View.VISIBLE);
					MainStarPlayListItem itemSP1 = (MainStarPlayListItem) playlistDataSetList.mCurationStarPlayList.get(0);
					mDImageViewStar1.downloadImage(itemSP1.img_url);
					mTextViewStar1.setText(itemSP1.TITLE);
					mDImageViewStar1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemSP1 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemSP1.PLAY_NO+"", "01", true,
										true);
							}
						}
					});
					mTextViewStar1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemSP1 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemSP1.PLAY_NO+"", "01", true,
										true);
							}
						}
					});
				}
			}
			
			// Star slot 2 needs at least two items.
			if(playlistDataSetList.mCurationStarPlayList.size() > 1) {
				if(playlistDataSetList.mCurationStarPlayList.get(1) != null) {
					mLinearLayoutStar2.setVisibility(View.VISIBLE);
					MainStarPlayListItem itemSP2 = (MainStarPlayListItem) playlistDataSetList.mCurationStarPlayList.get(1);
					mDImageViewStar2.downloadImage(itemSP2.img_url);
					mTextViewStar2.setText(itemSP2.TITLE);
					mDImageViewStar2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemSP2 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemSP2.PLAY_NO+"", "01", true,
										true);
							}
						}
					});
					mTextViewStar2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemSP2 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemSP2.PLAY_NO+"", "01", true,
										true);
							}
						}
					});
				}
			}
			
			// Star slot 3 needs at least three items.
			if(playlistDataSetList.mCurationStarPlayList.size() > 2) {
				if(playlistDataSetList.mCurationStarPlayList.get(2) != null) {
					mLinearLayoutStar3.setVisibility(View.VISIBLE);
					MainStarPlayListItem itemSP3 = (MainStarPlayListItem) playlistDataSetList.mCurationStarPlayList.get(2);
					mDImageViewStar3.downloadImage(itemSP3.img_url);
					mTextViewStar3.setText(itemSP3.TITLE);
					mDImageViewStar3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemSP3 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemSP3.PLAY_NO+"", "01", true,
										true);
							}
						}
					});
					mTextViewStar3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemSP3 != null){
								NavigationUtils.goto_PlaylistDetailListActivity(mContext, itemSP3.PLAY_NO+"", "01", true,
										true);
							}
						}
					});
				}
			}
		}
		
		/* 시기별 추천 */
		if(playlistDataSetList.mCurationPeriodList != null && playlistDataSetList.mCurationPeriodList.size() > 0){
			// Period items build their thumbnail URL from albumid, the size "480" and IMG_DT
			// through MSMnetImageUrlGen, whereas the other sections use a ready img_url; clicks go
			// through MoveToPeriodActivity instead of a playlist detail.
			if(playlistDataSetList.mCurationPeriodList.size() > 0) {
				if(playlistDataSetList.mCurationPeriodList.get(0) != null) {
					mLinearLayoutPeriod1.setVisibility(View.VISIBLE);
					MainPeriodRecommentItem itemPR1 = (MainPeriodRecommentItem) playlistDataSetList.mCurationPeriodList.get(0);
					mDImageViewPeriod1.downloadImage(MSMnetImageUrlGen
							.getAlbumImageUrl(itemPR1.albumid, "480",
									itemPR1.IMG_DT));
					Log.d("", "");
					mTextViewPeriod1.setText(itemPR1.srvGenTitle);
					mDImageViewPeriod1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR1 != null){
								// srvGenID + "" turns the id into a String; a null id becomes the
								// text "null", which MoveToPeriodActivity sends to the fallback
								// index 0.
								MoveToPeriodActivity(itemPR1.srvGenID+"");
							}
						}
					});
					mTextViewPeriod1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR1 != null){
								MoveToPeriodActivity(itemPR1.srvGenID+"");
							}
						}
					});
				}
			}
			
			// Period slots 2 to 6 repeat slot 1's steps for indices 1 to 5, each needing the list
			// to be longer than its index.
			if(playlistDataSetList.mCurationPeriodList.size() > 1) {
				if(playlistDataSetList.mCurationPeriodList.get(1) != null) {
					mLinearLayoutPeriod2.setVisibility(View.VISIBLE);
					MainPeriodRecommentItem itemPR2 = (MainPeriodRecommentItem) playlistDataSetList.mCurationPeriodList.get(1);
					mDImageViewPeriod2.downloadImage(MSMnetImageUrlGen
							.getAlbumImageUrl(itemPR2.albumid, "480",
									itemPR2.IMG_DT));
					mTextViewPeriod2.setText(itemPR2.srvGenTitle);
					mDImageViewPeriod2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR2 != null){
								MoveToPeriodActivity(itemPR2.srvGenID+"");
							}
						}
					});
					mTextViewPeriod2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR2 != null){
								MoveToPeriodActivity(itemPR2.srvGenID+"");
							}
						}
					});
				}	
			}
			
			if(playlistDataSetList.mCurationPeriodList.size() > 2) {
				if(playlistDataSetList.mCurationPeriodList.get(2) != null) {
					mLinearLayoutPeriod3.setVisibility(View.VISIBLE);
					MainPeriodRecommentItem itemPR3 = (MainPeriodRecommentItem) playlistDataSetList.mCurationPeriodList.get(2);
					mDImageViewPeriod3.downloadImage(MSMnetImageUrlGen
							.getAlbumImageUrl(itemPR3.albumid, "480",
									itemPR3.IMG_DT));
					mTextViewPeriod3.setText(itemPR3.srvGenTitle);
					mDImageViewPeriod3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR3 != null){
								MoveToPeriodActivity(itemPR3.srvGenID+"");
							}
						}
					});
					mTextViewPeriod3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR3 != null){
								MoveToPeriodActivity(itemPR3.srvGenID+"");
							}
						}
					});
				}
			}
			
			if(playlistDataSetList.mCurationPeriodList.size() > 3) {
				if(playlistDataSetList.mCurationPeriodList.get(3) != null) {
					mLinearLayoutPeriod4.setVisibility(View.VISIBLE);
					MainPeriodRecommentItem itemPR4 = (MainPeriodRecommentItem) playlistDataSetList.mCurationPeriodList.get(3);
					mDImageViewPeriod4.downloadImage(MSMnetImageUrlGen
							.getAlbumImageUrl(itemPR4.albumid, "480",
									itemPR4.IMG_DT));
					mTextViewPeriod4.setText(itemPR4.srvGenTitle);
					mDImageViewPeriod4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR4 != null){
								MoveToPeriodActivity(itemPR4.srvGenID+"");
							}
						}
					});
					mTextViewPeriod4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR4 != null){
								MoveToPeriodActivity(itemPR4.srvGenID+"");
							}
						}
					});
				}
			}
			
			if(playlistDataSetList.mCurationPeriodList.size() > 4) {
				if(playlistDataSetList.mCurationPeriodList.get(4) != null) {
					mLinearLayoutPeriod5.setVisibility(View.VISIBLE);
					MainPeriodRecommentItem itemPR5 = (MainPeriodRecommentItem) playlistDataSetList.mCurationPeriodList.get(4);
					mDImageViewPeriod5.downloadImage(MSMnetImageUrlGen
							.getAlbumImageUrl(itemPR5.albumid, "480",
									itemPR5.IMG_DT));
					mTextViewPeriod5.setText(itemPR5.srvGenTitle);
					mDImageViewPeriod5.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR5 != null){
								MoveToPeriodActivity(itemPR5.srvGenID+"");
							}
						}
					});
					mTextViewPeriod5.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR5 != null){
								MoveToPeriodActivity(itemPR5.srvGenID+"");
							}
						}
					});
				}
			}
			
			if(playlistDataSetList.mCurationPeriodList.size() > 5) {
				if(playlistDataSetList.mCurationPeriodList.get(5) != null) {
					mLinearLayoutPeriod6.setVisibility(View.VISIBLE);
					MainPeriodRecommentItem itemPR6 = (MainPeriodRecommentItem) playlistDataSetList.mCurationPeriodList.get(5);
					mDImageViewPeriod6.downloadImage(MSMnetImageUrlGen
							.getAlbumImageUrl(itemPR6.albumid, "480",
									itemPR6.IMG_DT));
					mTextViewPeriod6.setText(itemPR6.srvGenTitle);
					mDImageViewPeriod6.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR6 != null){
								MoveToPeriodActivity(itemPR6.srvGenID+"");
							}
						}
					});
					mTextViewPeriod6.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(itemPR6 != null){
								MoveToPeriodActivity(itemPR6.srvGenID+"");
							}
						}
					});
				}
			}
		}
	}
	
	/**
	 * Maps a period id string to a chart tab index: "02" to 1, "03" to 2, "04" to 3, "05" to 4,
	 * and any other value, including "01" or "null", to 0. The argument must not be null; the
	 * callers here always pass a concatenated string.
	 */
	private void MoveToPeriodActivity(String mSrvGenID)
	{
		if(mSrvGenID.equals("02")){
			NavigationUtils.goto_MusicPeriodChartActivity(mContext, 1);
		}
		else if(mSrvGenID.equals("03")){
			NavigationUtils.goto_MusicPeriodChartActivity(mContext, 2);
		}
		else if(mSrvGenID.equals("04")){
			NavigationUtils.goto_MusicPeriodChartActivity(mContext, 3);
		}
		else if(mSrvGenID.equals("05")){
			NavigationUtils.goto_MusicPeriodChartActivity(mContext, 4);
		}
		else { // 여기선 전체 다
			NavigationUtils.goto_MusicPeriodChartActivity(mContext, 0);
		}
	}

	/**
	 * Sent by the delayed runnable from onMyTune. It asks for personal recommendations with GET
	 * and no parameters, closes the loading dialog when a reply arrives, and then plays the
	 * recommendations or opens the empty-result screen.
	 */
	public void Personal_Recommend_Request() {

		final HashMap<String, String> parameters = new HashMap<String, String>();
		String requestUrl = MnetApiSetEx.getInstance()
				.getPersonalRecommendUrl();

		final MnetSimpleRequestor requestor = new MnetSimpleRequestor(
				Request.Method.GET, parameters, requestUrl);

		requestor
				.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

					@Override
					public void onRequestJsonDataCompleted(
							final MnetJsonDataSet jsonObj) {

						// The dialog is closed first, so it goes away for every reply, including
						// null, non-success and exceptional ones.
						if (mCircleLoadingDialog != null) {
							mCircleLoadingDialog.dismiss();
							mCircleLoadingDialog = null;
						}

						// A null result returns silently after the dialog is closed.
						if (jsonObj == null) {
							return;
						}

						final String apiResultCode = jsonObj
								.getApiResultCode();

						// Only result code "S0000" (after trim) is handled; any other or missing
						// code ends here with no message.
						if (apiResultCode != null
								&& apiResultCode.trim().equals("S0000")) {
							try {

								// The extra true flag goes to ResponseDataCheck.checkData; if the
								// check fails, nothing is played.
								if (ResponseDataCheck.checkData(mContext,
										jsonObj, true)) {
									// Three separate empty cases (no info object, totalCnt 0, and
									// an empty or null parsed list) each open the My Tune empty
									// screen and stop.
									JSONObject infoObj = jsonObj
											.getinfoJsonObj();
									if (infoObj == null) {
										// 응답결과 없음
										NavigationUtils
												.goto_MyTuneEmptyActivity(mContext);
										return;
									}

									// optInt returns 0 when "totalCnt" is missing or not numeric,
									// so a missing count is treated as an empty result.
									final int nCnt = infoObj
											.optInt("totalCnt");

									if (nCnt == 0) {
										// 응답결과 없음
										NavigationUtils
												.goto_MyTuneEmptyActivity(mContext);
										return;
									}

									PersonalRecommendDataParser parser = new PersonalRecommendDataParser();
									ArrayList<MSBaseDataSet> rcmdList = parser
											.parseArrayData(jsonObj);

									if (rcmdList == null || rcmdList.size() == 0) {
										NavigationUtils
												.goto_MyTuneEmptyActivity(mContext);
										return;
									}

									// Each parsed entry is cast to PersonalRecommendDataSet and
									// turned into a MusicPlayItem in list order; a failed cast
									// throws and is caught below, so nothing is played.
									ArrayList<MusicPlayItem> playList = new ArrayList<MusicPlayItem>();
									
									for(MSBaseDataSet tmpRcmdMusic : rcmdList){
										playList.add(AudioPlayerUtil.makeMusicPlayItemByPersonalRecommendDataSet((PersonalRecommendDataSet)tmpRcmdMusic));
									}

									// Hands the whole list to the audio play list manager as a My
									// Tune playlist.
									AudioPlayListManager.getInstance(mContext).playMyTune(playList);

									// After a further 1000 ms the player screen is opened, but
									// only when the hosting Context is a BasePlayerActivity;
									// otherwise playback starts without opening it.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if(mContext instanceof BasePlayerActivity){
												((BasePlayerActivity)mContext).openAudioPlayer();
											}
										}
									}, 1000);
								}

							} catch (final Exception e) {
								// Any exception while parsing or starting playback is logged and
								// dropped; the dialog was already dismissed above.
								MSMetisLog
										.e(this.getClass().getName(), e);
							}
						}
					}
				});
	}

	/**
	 * Returns the current login state right away; when it is false it also shows an OK/Cancel
	 * alert whose OK opens the login screen and whose Cancel does nothing. The caller does not
	 * wait for the user's choice.
	 */
	private boolean IsLoginCheck() {
		boolean mIsLogin = CNUserDataManager.getInstance().isLogin(
				mContext);
		if (!mIsLogin) {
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
		}
		return mIsLogin;
	}

	/**
	 * configuration 변경 감지
	 * 
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		// Only delegates to the superclass; this fragment does nothing itself on a configuration
		// change.
		super.onConfigurationChanged(newConfig);
	}
}

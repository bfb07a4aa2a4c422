/*
 * Shows the detail screen for one song: a parallax header with the song title, artists, release
 * date and like and comment counts, above a pager of tab fragments, plus play, like, comment,
 * playlist-add, share and download actions. initView reads song_id and song_tab from the launching
 * intent, builds the fragment list before attaching the pager adapter, requests the song counts,
 * and registers a local comment-count receiver that onDestroy removes. updateMusicInfo, the
 * MusicInfoListener callback, stores songInfo and a one-item playList; until it runs, the play,
 * download, share and playlist actions stop at their null checks. A like or unlike request sets
 * the liked flag, which back and title-bar navigation turn into a stored status and a broadcast.
 */
package com.cj.android.mnet.detail;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.BaseDataSet;
import com.cj.android.metis.log.MetisLog;
import com.cj.android.mnet.common.ContentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ListViewScrollTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.common.widget.parallax.ScrollViewScrollTabHolder;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.detail.album.DetailAlbumSongFragment;
import com.cj.android.mnet.detail.album.DetailAlbumVideoFragment;
import com.cj.android.mnet.detail.song.DetailSongInfoFragment;
import com.cj.android.mnet.detail.song.DetailSongSimilarFragment;
import com.cj.android.mnet.download.DownloadController;
import com.cj.android.mnet.history.LikeStatusStore;
import com.cj.android.mnet.player.audio.AudioPlayManager;
import com.cj.android.mnet.player.audio.MusicPlayItemBuilder;
import com.cj.android.mnet.playlist.dialog.PlaylistAddDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.ActivityNavigator;
import com.fenretra.app.lib.AdultSongChecker;
import com.fenretra.app.lib.AppConstants;
import com.fenretra.app.lib.api.ApiUrlManager;
import com.fenretra.app.lib.auth.AdultCertChecker;
import com.fenretra.app.lib.auth.LoginManager;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.request.JsonBodyRequest;
import com.fenretra.app.lib.request.ParamsRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 상세 > 곡 
 * 
 *
 */
public class DetailSongActivity extends ParallaxListViewTabHolderActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, 
																					CommonTopTitleLayout.TopTitleListener, 
																					DetailAlbumSongFragment.SongInfoListener,
																					DetailAlbumVideoFragment.VideoInfoListener,
																					DetailSongInfoFragment.MusicInfoListener,
																					DetailSongSimilarFragment.SongSimilarInfoListener {
	LinearLayout titleTextLayout;
	LinearLayout titleTextLayoutSub;

	private CommonTopTitleLayout topTitleLayout = null;

	private LinearLayout headerLayout = null;
	private DownloadImageView artistThumb = null;
	private DownloadImageView albumThumb = null;
	private FrameLayout albumInfoMain = null;

	TextView albumTitle = null;
	TextView albumTitleSub = null;
	
	private TextView albumArtist = null;
	private TextView releaseDate = null;
	
	ImageView playButton = null;	// 상단 재생 버튼
	ImageView likeIcon = null;		// 아이콘 아래 좋아요 버튼
	TextView likeCount = null;
	private ImageView commentIcon = null;
	TextView commentCount = null;
	
	private LinearLayout likeButton = null;
	private LinearLayout commentButton = null;
	private LinearLayout inputButton = null;
	private LinearLayout downloadButton = null;
	private LinearLayout shareButton = null;
	
	ContentsBannerLayout contentsBanner = null;

	private PagerSlidingTabStrip tabStrip = null;
	private SwipeableControlViewPager pager = null;
	private TabPagerAdapter pagerAdapter = null;
	private ArrayList<Fragment> fragments = null;
	private String[] tabTitles = null;
	private String[] tabTextCounts = null;

	private int topAreaHeight = 0;
	
	/**
	 * Taken from the song_id extra and stays empty when the intent carries no extras; it goes to
	 * every tab fragment and into the count, like, comment and banner requests.
	 */
	private String songId = "";
	/**
	 * Optional extra; after trimming, "song" opens tab 1 and "video" opens tab 2, and any other
	 * value leaves tab 0.
	 */
	private String songTab = "";
	
	/**
	 * Built in updateMusicInfo at size "480" and shown in both thumbnails; it is also handed to
	 * the comment screen.
	 */
	String albumImageUrl = "";
	/**
	 * Must hold digits only when the comment screen is opened, because onClick parses it with
	 * Integer.parseInt; a blank value counts as 0.
	 */
	String commentCountText = "";
	
	ArrayList<BaseDataSet> songList = null;
	ArrayList<MusicPlayItem> playList = null;
	
	DetailSongInfoDataSet songInfo = null;
		
	/**
	 * Set to true by both like and unlike requests and never cleared, so it records that the like
	 * state was changed here, not that the song is liked.
	 */
	boolean liked = false;		//좋아요 플래그
	String category = "";
	String artistId = "";		//화면 아티스트 아이디(첫번째 값)
	
	/**
	 * Receives message 0 from updateMusicInfo once the header views have been filled.
	 */
	Handler handler = new HeaderHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.detail_song_activity;
	}

	/**
	 * Returns false only when the song's adult flag is "Y" and the user is not adult-certified;
	 * every other flag value passes, and the toast appears only when showToast is true.
	 */
	private boolean checkAdultCert(DetailSongInfoDataSet info, boolean showToast) {
    	boolean result = true;
    	
    	if (info.getAdultflg().equals("Y") && !AdultCertChecker.isAdult(this)) {
    		result = false;
    		if (showToast) {
    			CommonToast.showToastMessage(this, R.string.adult_cert_noti_message);
    		} 
		}
    	
    	return result;
    }
	
	/*
	 * 카피라이트 확인 메소드
	 */
	final boolean checkCopyright(DetailSongInfoDataSet info, boolean showToast) {
    	boolean result = true;
    	
    	// An andstgb value of "0" blocks the song outright and skips the adult check; any other
    	// value falls through to checkAdultCert with the same toast choice.
    	if (info.getAndstgb().equals("0")) {
    		result = false;
    		if (showToast) {
    			CommonToast.showToastMessage(this, R.string.copyright_noti_message);
    		}
		} else {
			result = checkAdultCert(info, showToast);
		}
		
		return result;
    }

	/**
	 * 하위 Fragment 생성 
	 */
	private ArrayList<Fragment> createFragments() {
		// Creates one fragment per tab title, in tab order, so the list index equals the pager
		// position; the adapter hands out these same instances instead of creating new ones.
		int size = tabTitles.length;
		ArrayList<Fragment> result = new ArrayList<Fragment>(size);
		for (int i=0; i<size; i++) {
			result.add(createFragment(i));
		}
		
		return result;
	}

	/**
	 * Layout Position 에 따른 화면 구성 Fragment 생성
	 */
	private Fragment createFragment(int position) {
		Fragment fragment = null; 
				
		// Only positions 0 to 3 are built; any other position leaves fragment null.
		switch (position) {
			case 0 :
				fragment = new DetailSongInfoFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString("song_id", songId);
				bundle1.putInt("position", position);
				fragment.setArguments(bundle1);
				break;
			case 1 :
				fragment = new DetailAlbumSongFragment();
				Bundle bundle2 = new Bundle();
				// Tabs 1 to 3 also get a "from" key and the header placeholder layout id, while
				// tab 0 gets only the song id and its position.
				bundle2.putString("from", "song_id");
				bundle2.putString("song_id", songId);
				bundle2.putInt("position", position);
				bundle2.putInt("header_holder_resource_id", R.layout.detail_song_header_placeholder);
				fragment.setArguments(bundle2);
				break;
			case 2 :
				fragment = new DetailAlbumVideoFragment();
				Bundle bundle3 = new Bundle();
				bundle3.putString("from", "song_id");
				bundle3.putString("song_id", songId);
				bundle3.putInt("position", position);
				bundle3.putInt("header_holder_resource_id", R.layout.detail_song_header_placeholder);
				fragment.setArguments(bundle3);
				break;
			case 3 :
				fragment = new DetailSongSimilarFragment();
				Bundle bundle4 = new Bundle();
				bundle4.putString("from", "song_id");
				bundle4.putString("song_id", songId);
				bundle4.putInt("position", position);
				bundle4.putInt("header_holder_resource_id", R.layout.detail_song_header_placeholder);
				fragment.setArguments(bundle4);
				break;
		}

		// Relies on pager being assigned already; initView looks up the pager before it calls
		// createFragments.
		if (fragment instanceof ParallaxListViewTabHolderFragment) {
			((ParallaxListViewTabHolderFragment)fragment).setSwipeableControlViewPager(pager);
		} else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
			((ParallaxScrollViewTabHolderFragment)fragment).setSwipeableControlViewPager(pager);
		}
		
		return fragment;
	}

	@Override
	protected void initView() {
		// Without extras, songId and songTab keep their defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			songId = bundle.getString("song_id");
			songTab = bundle.getString("song_tab");
		}

		category = getString(R.string.category_song);

		topAreaHeight = getResources().getDimensionPixelSize(R.dimen.detail_song_top_area_height);
		tabTitles = getResources().getStringArray(R.array.detail_song_tab);
		// One slot per tab, all null at first, so setTabTextCnt accepts the first count for each
		// tab.
		tabTextCounts = new String[tabTitles.length];

		topTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		topTitleLayout.setTitle(R.string.detail_song);
		topTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		topTitleLayout.setOnCommonTopTitleLayoutListener(this);

		// layout_tabs
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		tabStrip.setIndicatorColorResource(R.color.color2);
		tabStrip.setDividerColorResource(android.R.color.transparent);
		tabStrip.setUnderlineColorResource(android.R.color.transparent);
		tabStrip.setTextColor(getResources().getColor(R.color.color2));
		
		// pager_detail_album
		pager = (SwipeableControlViewPager) findViewById(R.id.pager_detail_album);
		pager.setOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one, so with four tabs no fragment
		// is torn down while swiping.
		pager.setOffscreenPageLimit(3);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setListScrollTabHolder(this);
		// getItem reads this list, so it must exist before setAdapter; the scroll holder is set
		// just before it so the first getItem calls can wire scroll syncing.
		fragments = createFragments();
		pager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(pager);
		tabStrip.setOnPageChangeListener(this);
		
		// header
		headerLayout = (LinearLayout) findViewById(R.id.header);
		albumInfoMain = (FrameLayout) findViewById(R.id.detail_album_info_main);
		
		albumThumb = (DownloadImageView) findViewById(R.id.image_album_thumb);	// 앨범 이미지
		artistThumb = (DownloadImageView) findViewById(R.id.image_artist_thumb);	// 아티스트 이미지
		
		titleTextLayout = (LinearLayout)findViewById(R.id.ll_title_text_layout);
		titleTextLayoutSub = (LinearLayout)findViewById(R.id.ll_title_text_layout_1);
		
		albumTitle = (TextView) findViewById(R.id.text_album_title);	// 곡명
		albumTitleSub = (TextView) findViewById(R.id.text_album_title_1);	// 곡명
		albumArtist = (TextView) findViewById(R.id.text_album_artist);	// 가수명
		albumArtist.setOnClickListener(this);
		releaseDate = (TextView) findViewById(R.id.text_album_release_date);	// 발매일
		playButton = (ImageView) findViewById(R.id.iv_top_title_playbtn);	// 재생 버튼
		playButton.setOnClickListener(this);
		likeIcon = (ImageView) findViewById(R.id.iv_like_icon);	// 아이콘 아래 좋아요 버튼
		likeIcon.setOnClickListener(this);
		likeCount = (TextView) findViewById(R.id.tv_like_cnt);
		likeCount.setOnClickListener(this);		
		commentIcon = (ImageView) findViewById(R.id.iv_comment_icon);
		commentIcon.setOnClickListener(this);
		commentCount = (TextView) findViewById(R.id.tv_comment_cnt);
		commentCount.setOnClickListener(this);
		
	

		likeButton = (LinearLayout) findViewById(R.id.ll_song_like_btn);
		likeButton.setOnClickListener(this);
		commentButton = (LinearLayout) findViewById(R.id.ll_song_comment_btn);
		commentButton.setOnClickListener(this);
		inputButton = (LinearLayout) findViewById(R.id.ll_song_input_btn);
		inputButton.setOnClickListener(this);
		downloadButton = (LinearLayout) findViewById(R.id.ll_song_download_btn);
		downloadButton.setOnClickListener(this);
		shareButton = (LinearLayout) findViewById(R.id.ll_song_share);
		shareButton.setOnClickListener(this);
		
		contentsBanner = (ContentsBannerLayout) findViewById(R.id.layout_contents_banner);
		
		//송 카운트 정보 요청 Request
		loadSongCount();
		
		// Switches the tab only after the pager has its adapter; a null or unknown value leaves
		// the pager on tab 0.
		if(songTab != null && songTab.trim().equals("song")) {
			pager.setCurrentItem(1);
		}else if(songTab != null && songTab.trim().equals("video")) {
			pager.setCurrentItem(2);
		}
		
		// Registered last and paired with unregisterCommentReceiver in onDestroy.
		registerCommentReceiver();
	}

	/**
	 * The song id travels in the URL and the parameter map stays empty; the response goes to a
	 * SongCountListener built with this activity.
	 */
	void loadSongCount() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		
		String url = ApiUrlManager.getInstance().getSongCntAll(songId);
		new ParamsRequest(0, paramsMap, url).request(this, new SongCountListener(this));
	}
	
	/**
	 * Returns "" for null or blank input; otherwise a value of at least 8 characters gets dots
	 * after the year and month, and a shorter value is returned unchanged.
	 */
	String formatDate(String date) {
		String result = "";
		
		if (date != null && !date.trim().equals("")) {
			result = date;
		} else {
			return result;
		}
		
		// Example: "20150312" becomes "2015.03.12"; characters past the eighth are kept after the
		// last dot, so "201503121" becomes "2015.03.121".
		if (result.length() >= 8) {
			result = result.substring(0, 4) + "." + result.substring(4, 6) + "." + result.substring(6);
		}
		
		return result;
	}
	
	/**
	 * Turns the "♩"-separated artist names into a comma list, for example "A♩B♩C" becomes "A, B,
	 * C"; a null input gives "".
	 */
	String joinArtistNames(String artistNames) {
		String result = "";
		
		if (artistNames == null) {
			return result;
		}
		
		String[] array = artistNames.split("♩");
		if (array == null) {
			return result;
		}
		
		for (int i=0, size=array.length; i<size; i++) {
			result += ((i==0) ? "" : ", ") + array[i];
		}
		
		return result;
	}
	
	/**
	 * Marks the like state as changed and posts the song id as a JSON body; a failure while
	 * building the JSON is only logged, and the request is still sent.
	 */
	void updateLike(int statusIndex) {
		liked = true;
		
		JSONObject params = new JSONObject();
		try {
			params.put("id", songId);
		} catch (Exception err) {
			MetisLog.e(getClass().getName(), err);
		}

		String url = ApiUrlManager.getInstance().getSongIsSelLikeUrl();
		// An index of 0 removes the like and any other value adds it; onClick sends 1 when the
		// icon is not selected and 0 when it is.
		if (statusIndex == 0) {
			url = ApiUrlManager.getInstance().getSongIsDelLikeUrl();
		}
		new JsonBodyRequest(1, params, url).request(this, new LikeResponseListener(this));
	}
	
	/**
	 * Does nothing for a null or blank id, when the banner view is missing, or when the banner
	 * reports that its check is already done; otherwise it requests up to 10 banners of the
	 * contents type for this song.
	 */
	void loadContentsBanner(String contentsId) {
		if (contentsId == null || contentsId.trim().equals("")) {
			return;
		}
		
		if (contentsBanner != null) {
			if (!contentsBanner.getContentsBannerCheck()) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("topcnt", "10");
				paramsMap.put("bType", AppConstants.TOTAL_BANNER_TYPE_CONTENTS);
				paramsMap.put("cType", (AppConstants.TOTAL_BANNER_TYPE_CONTENTS + AppConstants.TOTAL_BANNER_DETAIL_SONG));
				paramsMap.put("contentId", contentsId);
				
				String url = ApiUrlManager.getInstance().getContentsBannerUrl();
				new ParamsRequest(0, paramsMap, url).request(this, new BannerResponseListener(this));
			}
		}
	}
	
	/**
	 * Writes a tab's count label only once: a filled slot is left alone, so a later count for the
	 * same tab has no effect. tabIndex must be below the tab count, or the array access throws.
	 */
	public void setTabTextCnt(int tabIndex, String cntText) {
		if (tabStrip != null) {
			if (tabTextCounts != null && tabTextCounts[tabIndex] == null) {
				tabTextCounts[tabIndex] = cntText;
				tabStrip.setTextCnt(tabIndex, tabTextCounts[tabIndex]);
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// 좋아요 변경 사항있으면?
		if (liked) {
			//좋아요 변경 상태 정보 저장
			LikeStatusStore.setLikeStatusChange(this, true);
			
			//좋아요 변경 여부 브로드캐스트 전송
			Intent broadcastIntent = new Intent();
			// Sent only when a like request was made on this screen, through the global
			// sendBroadcast, whereas the comment receiver uses LocalBroadcastManager.
			broadcastIntent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			broadcastIntent.putExtra("is_like", true);
			this.sendBroadcast(broadcastIntent);
		}
		
		// 스크롤 리사이즈 종료 broadcast 전송
		Intent intent = new Intent();
		// Sent on every exit, whether or not anything changed.
		intent.setAction("scroll_resize_action");
		intent.putExtra("scroll_resize_exit", true);
		this.sendBroadcast(intent);
		
		// Called last so that both broadcasts go out before the activity closes.
		super.onBackPressed();
	}
	
	public void doAddSongItem() {
		// Does nothing until updateMusicInfo has stored songInfo. The song is wrapped in a
		// one-item list with empty order and creation time, and user data is read here without a
		// login check, so onClick runs checkLogin first.
		if(songInfo != null) {
			PlaylistDbDataSet songData = new PlaylistDbDataSet();
			songData.setSongId(songInfo.getSongid());
			songData.setSongName(songInfo.getSongnm());
			songData.setArtistId(songInfo.getARTIST_IDS());
			songData.setArtistName(songInfo.getARTIST_NMS());
			songData.setAlbumId(songInfo.getAlbumid());
			songData.setAlbumName(songInfo.getAlbumnm());
			songData.setFlagAdult(songInfo.getAdultflg());
			songData.setListOrder("");
			songData.setCreateDateTime("");

			ArrayList<PlaylistDbDataSet> playListSongData = new ArrayList<PlaylistDbDataSet>();
			playListSongData.add(songData);

			//플레이리스트 추가 팝업 출력
			String mcode = LoginManager.getInstance().getUserData(this).getMcode();
			PlaylistAddDialog playlistDialog = new PlaylistAddDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			playlistDialog.setType("01", "01");
			playlistDialog.setMcode(mcode);
			playlistDialog.setSelectedItemsDataSet(playListSongData);

			playlistDialog.show();
		}
	}
	
	public void doDownloadItem() {
		// playList and songInfo are set together in updateMusicInfo, so songInfo is present here.
		// The checks run in order: a download flag of "0" shows a dialog and stops, then the adult
		// check, then login, and the download starts only when all three pass.
		if(playList != null) {	
			if("0".equals(songInfo.getAnddlgb())) {
				// 서버 쪽 저작권 체크.
				CommonMessageDialog.show(this, R.string.alert, R.string.download_copyright_noti_message, CommonMessageDialog.ButtonType.OK, null, null);
			} else {
				if(AdultSongChecker.isAdultSongUseEnable(this, songInfo.getAdultflg(), false, true)) {	//성인권한 체크
					if(checkLogin()) {	//로그인 체크
						// 다운로드 실행.
						DownloadController.getInstance().doDown(this, playList, new DownloadCallback(this));
					}
				}
				
			}
		}
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		// Sends the same broadcasts as onBackPressed, but closes with finish() instead of the
		// default back handling.
		if (liked) {
			LikeStatusStore.setLikeStatusChange(this, true);
			
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			broadcastIntent.putExtra("is_like", true);
			this.sendBroadcast(broadcastIntent);
		}
		
		Intent intent = new Intent();
		intent.setAction("scroll_resize_action");
		intent.putExtra("scroll_resize_exit", true);
		this.sendBroadcast(intent);
		
		finish();
	}

	/**
	 * Together with the overrides that follow, hands the base parallax activity this screen's
	 * header, pager, album info view, sizes and category name.
	 */
	@Override
	protected View getHeaderView() {
		return headerLayout;
	}

	@Override
	protected int getHeaderHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_song_header_height);
	}

    @Override
    protected ViewPager getViewPager() {
        return pager;
    }
	
	@Override
    protected View getAlbumInfoView() {
		return albumInfoMain;
	}
	
	@Override
	protected int getTabHeight() {
		return getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
	}
	
	@Override
	protected String getCategoryName() {
		// The song category string loaded in initView; empty before initView runs.
		return category;
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	} 

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * 탭 변경 시
	 */
	@Override
	public void onPageSelected(int position) {
		// Holds an entry only for positions whose getItem has already run; a missing entry fails
		// both instanceof checks, so no scroll adjustment happens.
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();
		
		// The visible header height is its height plus its translation, which is negative once
		// scrolled: a 600 px header moved by -200 gives 400, so the new tab scrolls to line up
		// with the header.
		if (scrollTabHolders.get(position) instanceof ParallaxListViewTabHolderFragment) {
			((ParallaxListViewTabHolderFragment)scrollTabHolders.get(position)).adjustScroll((int)(headerLayout.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(headerLayout)));
		} else if (scrollTabHolders.get(position) instanceof ParallaxScrollViewTabHolderFragment) {
			((ParallaxScrollViewTabHolderFragment)scrollTabHolders.get(position)).adjustScroll((int)(headerLayout.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(headerLayout)),getHeaderHeight());
		}
		
		// The info tab always passes false; each list tab passes true only while it has at least
		// one selected item. Each getItem call here also re-registers that tab's scroll holder.
		if (pagerAdapter != null) {
			if (pagerAdapter.getItem(position) instanceof DetailSongInfoFragment) {
				onPlayerHide(false);
			} else if (pagerAdapter.getItem(position) instanceof DetailAlbumSongFragment) {
				onPlayerHide(((DetailAlbumSongFragment)pagerAdapter.getItem(position)).getSelectCount()>0?true:false);
			} else if (pagerAdapter.getItem(position) instanceof DetailAlbumVideoFragment) {
				onPlayerHide(((DetailAlbumVideoFragment)pagerAdapter.getItem(position)).getSelectCount()>0?true:false);
			} else if (pagerAdapter.getItem(position) instanceof DetailSongSimilarFragment) {
				onPlayerHide(((DetailSongSimilarFragment)pagerAdapter.getItem(position)).getSelectCount()>0?true:false);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_title_playbtn :
			// Before updateMusicInfo has run there is nothing to play, so the tap is ignored.
			if (songInfo == null) {
				break;
			}
			if (songInfo.getAndstgb().equals("0")) {
				CommonMessageDialog.show(this, R.string.alert, R.string.copyright_noti_message, CommonMessageDialog.ButtonType.OK, null, null);
			} else {
				if(AdultSongChecker.isAdultSongUseEnable(this, songInfo.getAdultflg(), false, true)) {	//성인권한 체크.

					if(playList != null) {
						AudioPlayManager.getInstance(this).playPlayList(playList);
					}
				}
			}
			break;

		case R.id.text_album_artist :
			// Uses only the first artist id from updateMusicInfo; a blank id leaves the tap with
			// no effect.
			if (artistId != null && !artistId.trim().equals("")) {
				ActivityNavigator.goto_DetailArtistActivity(this, artistId);
			}
			
			break;
			
		case R.id.ll_song_like_btn :
		case R.id.iv_like_icon :
		case R.id.tv_like_cnt :
			if(checkLogin()) {
				// The icon's selected state alone sets the direction, and this handler does not
				// change the icon.
				if(!likeIcon.isSelected()){
					this.updateLike(1);	
				}else{
					this.updateLike(0);
				}
			}
			
			break;

		case R.id.ll_song_comment_btn :
		case R.id.iv_comment_icon :
		case R.id.tv_comment_cnt :
			if (checkLogin()) {
				int countTmp = 0;
			
				// The count shown on the comment screen falls back to 0 when no count text has
				// been set.
				if (commentCountText != null && !commentCountText.trim().equals("")) {
					countTmp = Integer.parseInt(commentCountText);
				}

				ActivityNavigator.goto_CommentActivity(this, ContentType.SONG.getType(), songId, countTmp, albumImageUrl, getResources().getString(R.string.detail_song_review));
			}
			
			break;
			
		case R.id.ll_song_input_btn :
			if (checkLogin()) {
				doAddSongItem();
			}
			
			break;

		case R.id.ll_song_share :
			// Login is checked after the null check on songInfo, so before the data loads no login
			// dialog appears; any exception while building the share item is only logged.
			if(songInfo != null && checkLogin() && songInfo.getSongid() != null && songInfo.getSongnm() != null && songInfo.getARTIST_NMS() != null && songInfo.getSongid() != null) {
				try{
					ShareItem item = new ShareItem(ShareItem.TYPE.SONG, songInfo.getSongid(), songInfo.getSongnm(), songInfo.getARTIST_NMS(),
							songInfo.getAlbumid());
					
					ArrayList<ShareItem> sendList = new ArrayList<ShareItem>();
					sendList.add(item);
					
					ActivityNavigator.goto_ShareDialogActivity(this, sendList);
				}catch (Exception e) {
					MetisLog.e(getClass().getName(), e);
				}
			}
			
			break;

		case R.id.ll_song_download_btn :
			doDownloadItem();            
			break;
		}
	}

	@Override
	public void updateSongInfo(ArrayList<BaseDataSet> songList, String imageName) {
	}

	@Override
	public void updateVideoInfo(int count) {

	}
	
	@Override
	public void updateMusicInfo(DetailSongInfoDataSet detailInfo,
			final int[] counts) {
		
		// A null detailInfo leaves every field and view unchanged.
		if (detailInfo != null) {
			// counts[0] fills the label of tab 1 and counts[1] the label of tab 2; a shorter array
			// sets no labels, and labels already set stay as they are.
			if (counts.length >= 2) {
				setTabTextCnt(1, Integer.toString(counts[0]));
				setTabTextCnt(2, Integer.toString(counts[1]));
			}
			
			// Only the first artist id is kept; an empty id string splits to a single "" entry,
			// which makes the artist tap do nothing.
			String[] array = detailInfo.getARTIST_IDS().split("♩");
			
			try{
				array = detailInfo.getARTIST_IDS().split("♩");
			}
			catch (Exception e) {
				MetisLog.e(getClass().getName(), e); 
			}
			if (array != null && array[0] != null) {
				artistId = array[0];
			}
			
			songInfo = detailInfo;
			
			// Rebuilt on each call, so the play and download buttons always use the latest song
			// info.
			playList = new ArrayList<MusicPlayItem>();
			playList.add(MusicPlayItemBuilder.makeMusicPlayItem(songInfo));
			
			// The same 480-size album image is shown in both the album and artist thumbnails.
			albumImageUrl = ImageUrlBuilder.getAlbumImageUrl(detailInfo.getAlbumid(), "480", detailInfo.getIMG_DT());
			albumThumb.downloadImage(albumImageUrl);
			artistThumb.downloadImage(albumImageUrl);
			albumTitle.setText(detailInfo.getSongnm());
			albumTitleSub.setText(detailInfo.getSongnm());
			String artistNames = joinArtistNames(detailInfo.getARTIST_NMS());
			albumArtist.setText(artistNames);
			String dateText = detailInfo.getReleaseymd();	// yyyyMMdd
			releaseDate.setText(formatDate(dateText));
			
			// Posted after all header views are filled.
			handler.sendEmptyMessage(0);
			
			// Keyed by the song id, not by any id in detailInfo.
			loadContentsBanner(songId);
		}
	}

	@Override
	public void updateSongSimilarInfo(ArrayList<BaseDataSet> songList, String imageName) {
	}

	/**
	 * Hands out the fragments prebuilt by createFragments instead of creating new ones, and
	 * records each one's scroll holder by position for onPageSelected.
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter {
		private SparseArrayCompat<ScrollTabHolder> tabHolders;
		private ScrollTabHolder listScrollTabHolder;

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			tabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles!=null ? tabTitles[position] : super.getPageTitle(position);
		}

		@Override
		public Fragment getItem(int position) {
			// Every fragment must implement ScrollTabHolder, or the cast below throws; the holder
			// set through setListScrollTabHolder must also implement the interface that matches
			// the fragment's kind.
			Fragment fragment = fragments!=null ? fragments.get(position) : null; 

			if (fragment instanceof ParallaxListViewTabHolderFragment) {
				((ParallaxListViewTabHolderFragment)fragment).setScrollTabHolder((ListViewScrollTabHolder)listScrollTabHolder);
			} else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
				((ParallaxScrollViewTabHolderFragment)fragment).setScrollTabHolder((ScrollViewScrollTabHolder)listScrollTabHolder);
			}
			
			// Repeat calls for a position just overwrite its entry.
			tabHolders.put(position, (ScrollTabHolder) fragment);

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter reuses a fragment that the FragmentManager already holds under
			// this pager's tag and calls getItem only when none exists, so after re-creation the
			// returned instance can differ from the list.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (fragments != null && fragments.get(position) != fragment) {
				fragments.set(position, fragment);
				if (fragment instanceof ParallaxListViewTabHolderFragment) {
					((ParallaxListViewTabHolderFragment)fragment).setSwipeableControlViewPager(pager);
				} else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
					((ParallaxScrollViewTabHolderFragment)fragment).setSwipeableControlViewPager(pager);
				}
				// Swaps the restored instance into the list and rewires its pager and scroll
				// holder through getItem, so later lookups reach the fragment that is actually
				// shown.
				getItem(position);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// With no titles loaded the pager shows no pages.
			return tabTitles!=null ? tabTitles.length : 0; 
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return tabHolders;
		}

		public void setListScrollTabHolder(ScrollTabHolder fragmentListScrollTabHolder) {
			listScrollTabHolder = fragmentListScrollTabHolder;
		}
	}

	/**
	 * Returns false at once when no user is logged in and shows an OK/Cancel dialog whose buttons
	 * are handled by the listeners, so every caller stops its action on false.
	 */
	boolean checkLogin() {
		boolean result = LoginManager.getInstance().isLogin(this);
		if (!result) {
			CommonMessageDialog.show(this,
				getString(R.string.alert),
				getString(R.string.login_alert_need_to_login),
				CommonMessageDialog.ButtonType.OK_CANCEL,
				new LoginDialogOkListener(this),
				new LoginDialogCancelListener(this));
		}
		
		return result;
	}
	
	
	//////////////////////////////////////////////////////////////
	// BroadcastReceiver
	//////////////////////////////////////////////////////////////
	/**
	 * 댓글 카운트 변경 Receiver 
	 */
	private CommentCountUpdateBroadcastReceiver commentCountReceiver = new CommentCountReceiver(this);
	
	/**
	 * 댓글 카운트 등록
	 */
	private void registerCommentReceiver() {
		// Listens only on the local broadcast bus for the comment count action; a registration
		// failure is logged and the screen carries on without it.
		try {
			LocalBroadcastManager.getInstance(this).registerReceiver(commentCountReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
		} catch (Exception e) {
			MetisLog.e(getClass().getName(), e);
		}
	}
	
	/**
	 * 댓글 카운트 등록 해제
	 */
	private void unregisterCommentReceiver() {
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(commentCountReceiver);
		} catch (Exception e) {
			MetisLog.e(getClass().getName(), e);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver is not left attached to a destroyed
		// activity.
		unregisterCommentReceiver();
		super.onDestroy();
	}

}

/*
 * Shows the detail screen for one music video or clip, with a collapsing header and a two-tab
 * pager beneath it. initView reads the intent extras, then either sends a type lookup (for
 * "song_id") or builds the views through setupViews. The first tab's fragment later calls
 * updateMvClipInfo with the loaded data set, which fills the header and requests the VOD counts.
 * The click handlers then read shared state set along this path: fromType, contentId, dataSet,
 * imageUrl, artistId and commentTotal. The liked flag, set by any like request, makes leaving the
 * screen broadcast a like update.
 */
package com.cj.android.mnet.detail;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.BaseDataSet;
import com.cj.android.metis.log.Logger;
import com.cj.android.metis.util.NetworkUtil;
import com.cj.android.mnet.common.ContentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ListScrollTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.common.widget.parallax.ScrollViewTabHolder;
import com.cj.android.mnet.detail.album.DetailAlbumVideoFragment;
import com.cj.android.mnet.detail.video.DetailVideoInfoFragment;
import com.cj.android.mnet.history.HistoryManager;
import com.cj.android.mnet.playlist.dialog.AddToPlaylistDialog;
import com.cj.android.mnet.video.player.VideoPlayer;
import com.fenretra.app.R;
import com.fenretra.app.lib.AdultVideoPolicy;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.request.JsonGetRequest;
import com.fenretra.app.lib.request.JsonPostRequest;
import com.fenretra.app.lib.user.UserManager;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DetailVideoActivity extends ParallaxListViewTabHolderActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CommonTopTitleLayout.TopTitleListener, DetailAlbumVideoFragment.VideoInfoListener, DetailVideoInfoFragment.MvClipInfoListener {
	final String typeMv = "MV";
	final String typeClip = "CL";

	private CommonTopTitleLayout topTitleLayout = null;
	private LinearLayout headerLayout = null;
	private DownloadImageView artistThumb = null;
	private DownloadImageView albumThumb = null;
	private TextView playButton = null;
	private FrameLayout albumInfoLayout = null;
	private TextView albumTitle = null;
	private TextView artistName = null;
	private TextView releaseDate = null;
	ImageView likeIcon = null;
	TextView likeCount = null;
	private ImageView commentIcon = null;
	TextView commentCount = null;
	private LinearLayout inputButton = null;
	private LinearLayout shareButton = null;

	private PagerSlidingTabStrip tabStrip = null;
	private SwipeableControlViewPager contentPager = null;
	private TabPagerAdapter pagerAdapter = null;
	private ArrayList<Fragment> fragments = null;
	private String[] tabTitles = null;
	/**
	 * One slot per tab, all null at first. A slot is filled only once, by setTabTextCnt, and later
	 * counts for that tab are ignored.
	 */
	private String[] tabCounts = null;

	// 인자로 넘어오는  여러값들
	String contentId = "";			// 콘텐츠 아이디
	private String imageUrlExtra = "";			// 이미지 URL
	/**
	 * Also serves as the bundle key for contentId. setupViews and every click branch expect
	 * "mv_id" or "clip_id" here.
	 */
	String fromType = ""; // from 클래스 타입 설정
	/**
	 * Only the trimmed value "video_rel" has an effect: selectRelatedTab then opens tab 1.
	 */
	private String videoTab = "";		// 어디에서 왔는지 구분하기 위한
	/**
	 * Set in updateMvClipInfo and passed on to the playlist item and the comment screen, so it is
	 * empty until the data set arrives.
	 */
	String imageUrl = "";		// URL 내부에서 채움
	
	/**
	 * Parsed as an int when the comment count is clicked; an empty or null value counts as 0.
	 */
	String commentTotal ="";			// URL 내부에서 채움
	/**
	 * Set true by any like request, whether it adds or removes. On leaving the screen it causes
	 * the like-update broadcast.
	 */
	boolean liked = false;				// 출력값 및 판단용 값
	/**
	 * Holds a DetailVideoInfoDataSet when fromType is "mv_id" and a DetailClipInfoDataSet when it
	 * is "clip_id". It stays null until updateMvClipInfo runs, and the play, playlist and share
	 * actions do nothing while it is null.
	 */
	BaseDataSet dataSet = null;			// 상세 정보에서 획득
	String headerTitle = "";
	/**
	 * First entry of the data set's ARTIST_IDS list. While it is empty, a click on the artist name
	 * does nothing.
	 */
	String artistId = "";				// 상세 정보에서 획득
	
	@Override
	protected int getLayoutResId() {
		return R.layout.detail_video_activity;
	}

	@Override
	protected String getHeaderTitle() {
		// Empty unless initView took the non-"song_id" path, which sets the video category title.
		return headerTitle;
	}

	@Override
	protected View getHeaderView() {
		// Null until setupViews looks the header up.
		return headerLayout;
	}

	@Override
	protected int getHeaderHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_song_header_height);
	}
	
	@Override
	protected ViewPager getContentPager() {
		return contentPager;
	}

	@Override
	protected View getPlaceholderView() {
		// The album info block is the placeholder view the parallax base class is given.
		return albumInfoLayout;
	}

	@Override
	protected int getTabHeight() {
		return getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
	}

	@Override
	public void onLeftMenuButtonClick() {
		// The same two broadcasts are sent by onBackPressed, so both ways out of the screen notify
		// listeners alike.
		if (liked) {
			HistoryManager.setLikeStatusChange(this, true);
			Intent broadcaseIntent = new Intent();
			broadcaseIntent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			broadcaseIntent.putExtra("is_like", true);
			sendBroadcast(broadcaseIntent);
		}

		// Sent on every exit, liked or not, with an extra that marks the scroll resize as ending.
		Intent broadcaseIntent = new Intent();
		broadcaseIntent.setAction("scroll_resize_action");
		broadcaseIntent.putExtra("scroll_resize_exit", true);
		sendBroadcast(broadcaseIntent);

		finish();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {

	}
	
	@Override
	protected void initView() {
		// Without extras, fromType keeps its empty default and the screen takes the setupViews
		// path.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromType = extras.getString("from");
			// The id is looked up under the key whose name was passed in "from".
			contentId = extras.getString(fromType);
			
			
			// The extra image URL is kept only when present, so the empty default still means
			// "build the URL from the data set" in updateMvClipInfo.
			if(extras.getString("img_url") != null){
				imageUrlExtra = extras.getString("img_url");
			}			
			videoTab = extras.getString("video_tab");
		}

		////////////////////////////////////////////////////////////////////////////////////////
		// 상단 타이틀 처리
		////////////////////////////////////////////////////////////////////////////////////////
		topTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		topTitleLayout.setTitle(R.string.detail_video);
		topTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		topTitleLayout.setOnCommonTopTitleLayoutListener(this);

		////////////////////////////////////////////////////////////////////////////////////////
		// 여기서 의미없는 contentId 끼리 구분하기 위해
		////////////////////////////////////////////////////////////////////////////////////////
		if (fromType.trim().equals("song_id")) {
			loadClipMvType();
		} else {
			headerTitle = getString(R.string.category_video);

			setupViews();
		}
	}

	/**
	 * A null, blank or unknown videoTab leaves the pager on tab 0. It must run after the adapter
	 * is set, since setCurrentItem needs pages.
	 */
	void selectRelatedTab() {
		if (videoTab != null && !videoTab.trim().equals("")) {
			if (videoTab.trim().equals("video_rel"))
				contentPager.setCurrentItem(1);
		}
	}

	/**
	 * Hands out the prebuilt fragments from the fragments list and wires each one to the shared
	 * scroll holder. It also records each fragment by position, so onPageSelected can reach the
	 * holder of the newly shown tab.
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter {
		private ScrollTabHolder scrollTabHolder;
		private SparseArrayCompat<ScrollTabHolder> scrollTabHolders;

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			scrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Falls back to the default title while tabTitles is null.
			return tabTitles != null ? tabTitles[position] : super.getPageTitle(position);
		}

		@Override
		public Fragment getItem(int position) {

			// A null fragments list yields a null fragment, which skips both wiring branches and
			// is stored as null.
			Fragment f = fragments != null ? fragments.get(position) : null;

			if (f instanceof ParallaxListViewTabHolderFragment) {
				// The one holder passed in through setListScrollTabHolder is cast to the interface
				// that matches the fragment's scroll view type.
				ListScrollTabHolder scrollTabHolder = (ListScrollTabHolder) this.scrollTabHolder;
				ParallaxListViewTabHolderFragment PLTHF = (ParallaxListViewTabHolderFragment) f;
				PLTHF.setScrollTabHolder(scrollTabHolder);
			} else if (f instanceof ParallaxScrollViewTabHolderFragment) {
				ScrollViewTabHolder scrollTabHolder = (ScrollViewTabHolder) this.scrollTabHolder;
				ParallaxScrollViewTabHolderFragment PSTHF = (ParallaxScrollViewTabHolderFragment) f;
				PSTHF.setScrollTabHolder(scrollTabHolder);
			}

			// Every fragment returned must implement ScrollTabHolder, or this cast throws.
			scrollTabHolders.put(position, (ScrollTabHolder) f);

			return f;
		}

		@Override
		public int getCount() {
			// The page count follows the titles, so it is 0 before setupViews sets tabTitles.
			return tabTitles != null ? tabTitles.length : 0;
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return scrollTabHolders;
		}

		/**
		 * Must be called before the pager first asks for items; otherwise fragments are wired with
		 * a null holder. setupViews passes the activity itself.
		 */
		public void setListScrollTabHolder(ScrollTabHolder scrollTabHolder) {
			this.scrollTabHolder = scrollTabHolder;
		}
	}

	/**
	 * Position 0 gives the info fragment and position 1 the related-video fragment; any other
	 * position returns null. Both get the same arguments: the "from" key, the id under that key,
	 * their position and the header placeholder layout.
	 */
	private Fragment createFragment(int position) {
		Fragment f = null;

		Bundle args = new Bundle();
		switch (position) {
		case 0:
			f = new DetailVideoInfoFragment();

			args.putString("from", fromType);
			args.putString(fromType, contentId);			
			args.putInt("position", position);
			args.putInt("header_holder_resource_id", R.layout.detail_video_header_placeholder);
			f.setArguments(args);
			break;
		case 1:
			f = new DetailAlbumVideoFragment();

			args.putString("from", fromType);
			args.putString(fromType, contentId);			
			args.putInt("position", position);
			args.putInt("header_holder_resource_id", R.layout.detail_video_header_placeholder);
			f.setArguments(args);
			break;
		}

		// Gives the fragment the pager so that it can control swiping.
		if (f instanceof ParallaxListViewTabHolderFragment) {
			ParallaxListViewTabHolderFragment PLTHF = (ParallaxListViewTabHolderFragment) f;
			PLTHF.setSwipeableControlViewPager(this.contentPager);
		} else if (f instanceof ParallaxScrollViewTabHolderFragment) {
			ParallaxScrollViewTabHolderFragment PSTHF = (ParallaxScrollViewTabHolderFragment) f;
			PSTHF.setSwipeableControlViewPager(this.contentPager);
		}

		return f;
	}

	private ArrayList<Fragment> createFragments() {

		// tabTitles must already be set, because its length decides how many fragments are built.
		int totalCount = tabTitles.length;
		ArrayList<Fragment> result = new ArrayList<Fragment>(totalCount);

		for (int i = 0; i < totalCount; i++) {
			Fragment f = createFragment(i);
			result.add(f);
		}

		return result;
	}

	void loadClipMvType() {
		// Asks which type the song id resolves to; ClipMvTypeListener handles the response.
		String url = ApiUrlProvider.getInstance().getClipMvTypeUrl(contentId);
		JsonGetRequest gson = new JsonGetRequest(0, null, url);
		gson.request(this, new ClipMvTypeListener(this));
	}

	void showNoDataDialog() {
		// With no network the user sees the network error alert; otherwise the no-data alert
		// appears. Each has its own OK listener.
		if (!NetworkUtil.getNetworkStatus(this)) {
			MessageDialog.show(this, getString(R.string.alert_network_error), MessageDialog.ButtonType.OK, new NetworkErrorOkListener(this), null);
		} else {
			String title = getResources().getString(R.string.alert);
			String content = getResources().getString(R.string.relation_info_no_data);
			MessageDialog h1 = new MessageDialog(this, title, content, MessageDialog.ButtonType.OK);
			h1.setOnCommonMessageDialogPositiveListener(new NoDataOkListener(this));
			h1.show();
		}
	}

	void setupViews() {
		////////////////////////////////////////////////////////////////////////////////////////
		// 하단 TabOSliding 관련 뷰 처리 및 Adapter 에 지정할 값을 설정 처리
		////////////////////////////////////////////////////////////////////////////////////////

		// TabPager Title DataSet Setting
		if (fromType.equals("mv_id")) {
			tabTitles = getResources().getStringArray(R.array.detail_video_mv_tab);
		} else if (fromType.equals("clip_id")) {
			tabTitles = getResources().getStringArray(R.array.detail_video_clip_tab);
		}

		tabCounts = new String[tabTitles.length];
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		tabStrip.setIndicatorColorResource(R.color.color2);
		tabStrip.setDividerColorResource(android.R.color.transparent);
		tabStrip.setUnderlineColorResource(android.R.color.transparent);
		tabStrip.setTextColor(getResources().getColor(R.color.color2));

		contentPager = (SwipeableControlViewPager) findViewById(R.id.pager_detail_video);
		// contentPager의 OnPageChange Listener 설정
		contentPager.setOnPageChangeListener(this);
		// contentPager 페이지 제한
		contentPager.setOffscreenPageLimit(2);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// The holder and the fragment list must both exist before setAdapter, because the pager
		// calls getItem, which reads both.
		pagerAdapter.setListScrollTabHolder(this);
		fragments = createFragments();
		contentPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(contentPager);
		// The tab strip gets the activity as its page listener too.
		tabStrip.setOnPageChangeListener(this);
		////////////////////////////////////////////////////////////////////////////////////////
		// Header 구성 관련 요소들 처리
		////////////////////////////////////////////////////////////////////////////////////////
		headerLayout = (LinearLayout) findViewById(R.id.header);

		albumInfoLayout = (FrameLayout) findViewById(R.id.detail_album_info_main);

		albumThumb = (DownloadImageView) findViewById(R.id.image_album_thumb);
		albumThumb.setOnClickListener(this);

		artistThumb = (DownloadImageView) findViewById(R.id.image_artist_thumb);

		playButton = (TextView) findViewById(R.id.iv_thumbnail_video_playbtn);
		playButton.setOnClickListener(this);

		albumTitle = (TextView) findViewById(R.id.text_album_title);
		albumTitle.setSelected(true);

		artistName = (TextView) findViewById(R.id.text_album_artist);
		artistName.setOnClickListener(this);

		releaseDate = (TextView) findViewById(R.id.text_album_release_date);

		likeIcon = (ImageView) findViewById(R.id.iv_like_icon);
		likeIcon.setOnClickListener(this);
		likeCount = (TextView) findViewById(R.id.tv_like_cnt);
		likeCount.setOnClickListener(this);

		commentIcon = (ImageView) findViewById(R.id.iv_comment_icon);
		commentIcon.setOnClickListener(this);
		commentCount = (TextView) findViewById(R.id.tv_comment_cnt);
		commentCount.setOnClickListener(this);

		inputButton = (LinearLayout) findViewById(R.id.ll_song_input_btn);
		inputButton.setOnClickListener(this);
		shareButton = (LinearLayout) findViewById(R.id.ll_song_share);
		shareButton.setOnClickListener(this);

		init();

		selectRelatedTab();

		// Unregistered in onDestroy.
		registerCommentReceiver();
	}

	/**
	 * 비디오 정보를 위한 Request
	 */
	void loadVodCount() {
		// Sent empty; the id goes in the URL.
		HashMap<String, String> params = new HashMap<String, String>();

		String vodSid = "";
		// Builds the prefixed VOD id, e.g. fromType "mv_id" with contentId "123" gives "MV_123".
		// Any other type leaves it empty.
		if (this.fromType.equals("mv_id")) {
			vodSid = "MV_" + contentId;
		} else if (this.fromType.equals("clip_id")) {
			vodSid = "CL_" + contentId;
		}

		String url = ApiUrlProvider.getInstance().getVodCntAll(vodSid);

		JsonGetRequest countGson = new JsonGetRequest(0, params, url);
		// The count response goes to SongCountListener.
		countGson.request(this, new SongCountListener(this));
	}

	/**
	 * First write wins per tab: once tabCounts[position] is set, later counts for that tab are
	 * dropped. Before setupViews both arrays are null, so calls are ignored. position must be
	 * below the number of tabs.
	 */
	public void setTabTextCnt(int position, String count) {
		if (tabStrip != null && tabCounts != null) {
			if (tabCounts[position] == null) {
				tabCounts[position] = count;
				tabStrip.setTextCnt(position, tabCounts[position]);
			}
		}
	}

	boolean checkLogin() {
		// When logged out the dialog is only shown and false is returned at once, so callers must
		// stop on false.
		boolean isLogin = UserManager.getInstance().isLogin(this);
		if (!isLogin) {
			MessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), MessageDialog.ButtonType.OK_CANCEL, new LoginDialogOkListener2(this), new LoginDialogCancelListener(this));
		}
		return isLogin;
	}

	/**
	 * Builds a single playlist entry from the current data set and opens the add-to-playlist
	 * dialog. It does nothing while dataSet is null. Ids get the same "MV_" or "CL_" prefix used
	 * for counts and likes.
	 */
	public void doAddVodItem() {
		if (this.dataSet != null) {
			ArrayList<PlaylistDbDataSet> addItems = new ArrayList<PlaylistDbDataSet>();
			PlaylistDbDataSet item = new PlaylistDbDataSet();
			if (this.fromType.equals("mv_id")) {
				DetailVideoInfoDataSet dt = (DetailVideoInfoDataSet) this.dataSet;
				item.setSongId("MV_" + dt.getMvid());
				item.setSongName(dt.getMvtitle());
				item.setArtistId(dt.getARTIST_IDS());
				item.setArtistName(dt.getARTIST_NMS());
				item.setAlbumId(dt.getAlbumid());
				item.setAlbumName(dt.getAlbumnm());
				item.setFlagAdult(dt.getAdultflg());
				item.setSongDurationTime(dt.getRunningtime());
				item.setImgUrl(this.imageUrl);
			} else if (this.fromType.equals("clip_id")) {
				// A clip has no album, so the album fields are blank and the program title is used
				// as the artist name.
				DetailClipInfoDataSet dt = (DetailClipInfoDataSet) this.dataSet;
				item.setSongId("CL_" + dt.getClipid());
				item.setSongName(dt.getCliptitle());
				item.setArtistId(dt.getARTIST_IDS());
				item.setArtistName(dt.getProgramtitle());
				item.setAlbumId("");
				item.setAlbumName("");
				item.setFlagAdult(dt.getAdultflg());
				item.setSongDurationTime(dt.getBrorun());
				item.setImgUrl(this.imageUrl);
			}
			item.setListOrder("0");
			item.setCreateDateTime("");

			addItems.add(item);

			// Relies on a logged-in user; in this class it is reached only after checkLogin
			// returns true.
			String mcode = UserManager.getInstance().getUserData(this).getMcode();
			AddToPlaylistDialog dlg = new AddToPlaylistDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dlg.setType("02", "02");
			dlg.setMcode(mcode);
			dlg.setSelectedItemsDataSet(addItems);

			dlg.show();
		}
	}

	/****************
	 * 
	 * Back KEY INPUT
	 * 
	 ****************/

	@Override
	public void onBackPressed() {
		// Mirrors onLeftMenuButtonClick, but then lets the framework handle back instead of
		// calling finish().
		if (this.liked) {
			HistoryManager.setLikeStatusChange(this, true);
			Intent broadcaseIntent = new Intent();
			broadcaseIntent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
			broadcaseIntent.putExtra("is_like", true);
			sendBroadcast(broadcaseIntent);
		}
		Intent broadcaseIntent = new Intent();
		broadcaseIntent.setAction("scroll_resize_action");
		broadcaseIntent.putExtra("scroll_resize_exit", true);
		sendBroadcast(broadcaseIntent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_album_thumb:
		// The thumbnail and the play button both start playback of the single current item.
		case R.id.iv_thumbnail_video_playbtn: {
			ArrayList<Object> selectedItemsDataSet = new ArrayList<Object>();

			if (dataSet instanceof DetailVideoInfoDataSet) {
				DetailVideoInfoDataSet t = (DetailVideoInfoDataSet) dataSet;
				if ("0".equals(t.getAndstgb())) {
					MessageDialog.show(this, R.string.alert, R.string.copyright_noti_message_video, MessageDialog.ButtonType.OK, null, null);
				} else if (AdultVideoPolicy.isAdultVideoUseEnable(this, t.getAdultflg(), false, true)) {
					selectedItemsDataSet.add(t);
				}
			} else if (dataSet instanceof DetailClipInfoDataSet) {
				DetailClipInfoDataSet t = (DetailClipInfoDataSet) dataSet;
				if ("0".equals(t.getAndstgb())) {
					MessageDialog.show(this, R.string.alert, R.string.copyright_noti_message_video, MessageDialog.ButtonType.OK, null, null);
				} else if (AdultVideoPolicy.isAdultVideoUseEnable(this, t.getAdultflg(), false, true)) {
					selectedItemsDataSet.add(t);
				}
			}

			if (selectedItemsDataSet.size() > 0) {
				VideoPlayer.getInstance().playFromVideoList(this, VideoPlayer.getInstance().makeVideoDataSet(selectedItemsDataSet), null);
			}
			break;
		}
		case R.id.text_album_artist: {
			if (artistId!= null && !artistId.trim().equals("")) {
				// For clips the artist line shows the program title, so it opens the program
				// detail screen with the clip's program id rather than the artist screen.
				if (this.fromType.equals("clip_id")) {
					String programId = ((DetailClipInfoDataSet) this.dataSet).getProgramid();
					NavigationHelper.goto_DetailMnetTVActivity(this, programId,"program_info_tab");
				} else {
					NavigationHelper.goto_DetailArtistActivity(this, artistId);
				}
			}
			break;
		}
		case R.id.iv_like_icon:
		case R.id.tv_like_cnt: {

			if (this.checkLogin()) {
				// The icon's selected state stands for the current like: when unselected it sends
				// 1 (like), when selected it sends 0 (unlike).
				if (!likeIcon.isSelected()) {
					requestLike(1);
				} else {
					requestLike(0);
				}
			}
			break;
		}
		case R.id.iv_comment_icon:
		case R.id.tv_comment_cnt: {

			if (this.checkLogin()) {
				int currentCount = 0;
				if (commentTotal != null && !commentTotal.trim().equals("")) {
					// A non-numeric commentTotal would throw NumberFormatException here.
					currentCount = Integer.parseInt(commentTotal);
				}

				String typeStr = "";

				if (this.fromType.equals("mv_id")) {
					typeStr = ContentType.MV.getType();
				} else if (this.fromType.equals("clip_id")) {
					typeStr = ContentType.CLIP.getType();
				}

				NavigationHelper.goto_CommentActivity(DetailVideoActivity.this, typeStr, contentId, currentCount, imageUrl, getResources().getString(R.string.detail_video_review));
			}

			break;
		}
		case R.id.ll_song_input_btn: {
			if (this.checkLogin()) {

				if (this.dataSet instanceof DetailClipInfoDataSet) {
					DetailClipInfoDataSet vod = (DetailClipInfoDataSet) this.dataSet;
				}
				doAddVodItem();
			}
			break;
		}
		case R.id.ll_song_share: {
			if (this.dataSet != null) {
				if (this.checkLogin()) {
					try {
						ArrayList<ShareItem> shareDataSet = new ArrayList<ShareItem>();
						if (this.fromType.equals("mv_id")) {
							DetailVideoInfoDataSet dt = (DetailVideoInfoDataSet) this.dataSet;
							if (dt.getMvid() == null || dt.getMvtitle() == null || dt.getARTIST_NMS() == null || dt.getIMG_ID() == null) {
								// Inside the switch, this break leaves the share case at once, so
								// no share dialog opens when any required field is null.
								break;
							}
							shareDataSet.add(new ShareItem(ShareItem.TYPE.MV, dt.getMvid(), dt.getMvtitle(), dt.getARTIST_NMS(), dt.getIMG_ID()));
						} else if (this.fromType.equals("clip_id")) {
							DetailClipInfoDataSet dt = (DetailClipInfoDataSet) this.dataSet;
							if (dt.getClipid() == null || dt.getCliptitle() == null || dt.getARTIST_NMS() == null || dt.getIMG_ID() == null) {
								break;
							}

							shareDataSet.add(new ShareItem(ShareItem.TYPE.CLIP, dt.getClipid(), dt.getCliptitle(), dt.getARTIST_NMS(), dt.getIMG_ID()));
						}

						NavigationHelper.goto_ShareDialogActivity(this, shareDataSet);
					} catch (Exception e) {
						Logger.e(getClass().getName(), e);
					}
				}
			}
			break;
		}
		}

	}

	@Override
	protected void onDestroy() {
		// Uses the same receiver instance that was registered in setupViews.
		unregisterCommentReceiver();
		super.onDestroy();
	}

	/**************************************************************************
	 * ***********************
	 * OnTabPage Change Listener
	 * 
	 * @Override onPageScrolled
	 * @Override onPageSelected
	 * @Override onPageScrollStateChanged
	 *           ***********************
	 *************************************************************************/

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = this.pagerAdapter.getScrollTabHolders();
		ScrollTabHolder currentHolder = scrollTabHolders.get(position);
		if (currentHolder instanceof ParallaxListViewTabHolderFragment) {
			ParallaxListViewTabHolderFragment fragmentScrollTabHolder = (ParallaxListViewTabHolderFragment) currentHolder;
			fragmentScrollTabHolder.adjustScroll((int) (headerLayout.getHeight() + ViewHelper.getTranslationY(headerLayout)));
		} else if (currentHolder instanceof ParallaxScrollViewTabHolderFragment) {
			ParallaxScrollViewTabHolderFragment fragmentScrollTabHolder = (ParallaxScrollViewTabHolderFragment) currentHolder;
			fragmentScrollTabHolder.adjustScroll((int) (headerLayout.getHeight() + ViewHelper.getTranslationY(headerLayout)), getHeaderHeight());
		}

		// The info tab always passes false to onPlayerHide. The related tab passes true only while
		// that fragment has at least one selected item.
		if (pagerAdapter != null) {
			if (pagerAdapter.getItem(position) instanceof DetailVideoInfoFragment) {
				onPlayerHide(false);
			} else if (pagerAdapter.getItem(position) instanceof DetailAlbumVideoFragment) {
				DetailAlbumVideoFragment fragment = (DetailAlbumVideoFragment) pagerAdapter.getItem(position);
				if (fragment.getSelectCount() > 0)
					onPlayerHide(true);
				else
					onPlayerHide(false);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Nothing to do
	}

	@Override
	public void updateVideoInfo(int songListCount) {
		// Only clips take tab 1's count from the list size; for MVs it comes from vodCount in
		// updateMvClipInfo.
		if (this.fromType.equals("clip_id")) {
			setTabTextCnt(1, Integer.toString(songListCount));
		}
	}

	@Override
	public void updateMvClipInfo(BaseDataSet dataset, int[] vodCount) {
		if (dataset != null) {
			this.dataSet = dataset;
			loadVodCount();

			if (this.fromType.equals("mv_id")) {
				// 각각의 구분된 데이터셋에서.. 
				DetailVideoInfoDataSet item = (DetailVideoInfoDataSet) dataset;

				// For MVs an image URL passed in the extras takes priority over the one built from
				// the image id; clips always build theirs.
				if (imageUrlExtra != null && !imageUrlExtra.equals("")) {
					imageUrl = imageUrlExtra;
				} else {
					imageUrl = ImageUrlBuilder.getVodImageUrl(item.getIMG_ID(), "327_184", item.getIMG_DT());
				}
				Logger.d("1=============MV IMG URL=============>>>" + imageUrl);
				
				// vodCount[0] becomes tab 1's count, subject to setTabTextCnt's first-write-wins
				// rule.
				if (vodCount.length >= 1) {
					setTabTextCnt(1, Integer.toString(vodCount[0]));
				}
				String[] validArtistId = null;
				try {
					// Ids are separated by the U+2669 character. If the getter returns null, the
					// exception is logged and artistId keeps its previous value.
					validArtistId = item.getARTIST_IDS().split("\u2669");
				} catch (Exception e) {
					Logger.e(getClass().getName(), e);
				}
				if (validArtistId != null) {
					if (validArtistId[0]!= null) {
						artistId = validArtistId[0];
					}
				}
				// The album and artist thumbnails both load the same video image.
				albumThumb.downloadImage(imageUrl);
				artistThumb.downloadImage(imageUrl);
				albumTitle.setText(item.getMvtitle());
				String artistNames = joinArtistNames(item.getARTIST_NMS());
				artistName.setText(artistNames);

				String dateStr = "";
				if (item.getReleaseymd() != null && !item.getReleaseymd().equals("")) {
					// Treats releaseymd as yyyyMMdd, e.g. "20140321" becomes "2014.03.21". Null or
					// empty gives no date.
					dateStr = item.getReleaseymd().substring(0, 4) + "." + item.getReleaseymd().substring(4, 6) + "." + item.getReleaseymd().substring(6, 8);
				}

				releaseDate.setText(dateStr);
				playButton.setText(item.getRunningtime());
			} else if (this.fromType.equals("clip_id")) {

				DetailClipInfoDataSet item = (DetailClipInfoDataSet) dataset;


				// The same 327_184 size is requested as for MVs, but without the extras override.
				imageUrl = ImageUrlBuilder.getVodImageUrl(item.getIMG_ID(), "327_184", item.getIMG_DT());
				String[] validArtistId = null;
				try {
					validArtistId = item.getARTIST_IDS().split("\u2669");
				} catch (Exception e) {
					Logger.e(getClass().getName(), e);
				}
				if (validArtistId != null) {
					if (validArtistId[0]!= null) {
						artistId = validArtistId[0];
					}
				}

				albumThumb.downloadImage(imageUrl);
				artistThumb.downloadImage(imageUrl);
				albumTitle.setText(item.getCliptitle());
				artistName.setText(item.getProgramtitle());
				String dateStr = "";
				// Only values of at least 8 characters are formatted. A shorter boardymd shows
				// no date.
				if (item.getBoardymd() != null && item.getBoardymd().length() >= 8) {
					dateStr = item.getBoardymd().substring(0, 4) + "." + item.getBoardymd().substring(4, 6) + "." + item.getBoardymd().substring(6, 8);
				}
				releaseDate.setText(dateStr);
				playButton.setText(item.getBrorun());
			}
		}
	}

	private void registerCommentReceiver() {
		try {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
			// The local manager delivers only in-process broadcasts with the comment-count action
			// to this receiver.
			lbm.registerReceiver(commentCountReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
		} catch (Exception e) {
			Logger.e(getClass().getName(), e);
		}

	}

	private void unregisterCommentReceiver() {
		try {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
			lbm.unregisterReceiver(commentCountReceiver);
		} catch (Exception e) {
			Logger.e(getClass().getName(), e);
		}
	}

	/**
	 * Created once with the activity, so registering and unregistering refer to the same object.
	 */
	private CommentCountUpdateBroadcastReceiver commentCountReceiver = new CommentCountReceiver2(this);

	String joinArtistNames(String names) {
		String artistName = "";

		if (names == null)
			return "";

		String[] nameSplit = names.split("\u2669");

		if (nameSplit == null)
			return "";

		for (int i = 0; i < nameSplit.length; i++) {
			artistName += (i == 0 ? "" : ", ") + nameSplit[i];
		}
		return artistName;
	}
	
	void requestLike(int isLike) {
		// Set before the request is sent and whatever the outcome, so even an unlike or a failed
		// request triggers the like broadcast on exit.
		liked = true;

		JSONObject jsonRequest = new JSONObject();
		try {
			String tmp = "";
			// The body carries the prefixed id, e.g. {"id":"MV_123"}.
			if (this.fromType.equals("mv_id")) {
				tmp = "MV_" + contentId;
			} else if (this.fromType.equals("clip_id")) {
				tmp = "CL_" + contentId;
			}

			jsonRequest.put("id", tmp);
		} catch (Exception e) {
			Logger.e(getClass().getName(), e);
		}

		String url = ApiUrlProvider.getInstance().getVideoIsSelLikeUrl();
		// Only 0 selects the delete URL; any other value sends a like.
		if (isLike == 0) {
			url = ApiUrlProvider.getInstance().getVideoIsDelLikeUrl();
		}
		JsonPostRequest likeRequest = new JsonPostRequest(1, jsonRequest, url);
		likeRequest.request(this, new LikeResponseListener(this));
	}
}

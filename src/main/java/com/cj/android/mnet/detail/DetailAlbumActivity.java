/*
 * Shows an album's detail screen: a collapsing header with the album image, title, artist, like,
 * comment and star controls sits above a view pager of three tabs (info, songs, videos) whose
 * fragments are built once in initView. The tab fragments call back into updateAlbumInfo,
 * updateSongInfo and updateVideoInfo, and those callbacks fill the header, the play list and the
 * tab counts. Network calls (counts, like, star score, booklet, banner, sale check) each hand
 * their response to a listener object built with this activity. Fields such as albumInfo,
 * playItems, songAdapter and liked stay null, empty or false until those callbacks or listeners
 * set them. The comment-count receiver is registered at the end of initView and unregistered in
 * onDestroy.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.BaseDataSet;
import com.cj.android.metis.log.Logger;
import com.cj.android.metis.network.request.RequestManager;
import com.cj.android.mnet.common.ContentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.adapter.SongListAdapter;
import com.cj.android.mnet.common.widget.dialog.DeviceRegisterDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.MessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ListViewScrollTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollViewScrollTabHolder;
import com.cj.android.mnet.detail.album.DetailAlbumInfoFragment;
import com.cj.android.mnet.detail.album.DetailAlbumSongFragment;
import com.cj.android.mnet.detail.album.DetailAlbumVideoFragment;
import com.cj.android.mnet.history.HistoryManager;
import com.cj.android.mnet.player.audio.AudioPlayer;
import com.cj.android.mnet.player.audio.MusicPlayItemFactory;
import com.cj.android.mnet.playlist.dialog.AddToPlaylistDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.BannerConstants;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.UrlManager;
import com.fenretra.app.lib.auth.AuthUtil;
import com.fenretra.app.lib.auth.UserManager;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.request.MnetJsonRequest;
import com.fenretra.app.lib.request.MnetStringRequest;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Parallax tab-holder activity. It supplies the header, sticky view, pager and heights to its base
 * class, and implements the fragments' listener interfaces so each tab can report its data back
 * here.
 */
public class DetailAlbumActivity extends ParallaxListViewTabHolderActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CommonTopTitleLayout.TopTitleListener, DetailAlbumInfoFragment.OnAlbumInfoUpdateListener, DetailAlbumSongFragment.SongInfoListener, DetailAlbumVideoFragment.VideoInfoListener {

    private CommonTopTitleLayout topTitleLayout = null;
    private LinearLayout header = null;
    private DownloadImageView artistThumb = null;
    private DownloadImageView albumThumb = null;
    private FrameLayout albumInfoMain = null;
    TextView albumTitle = null;
    TextView albumTitleSub = null;
    private TextView albumArtist = null;
    private ImageView playButton = null;
    ImageView likeIcon = null;
    TextView likeCount = null;
    private ImageView commentIcon = null;
    TextView commentCount = null;
    ImageView starIcon = null;
    TextView starCount = null;
    private LinearLayout shareLayout = null;
    private LinearLayout albumButtonLayout = null;
    private LinearLayout ratingLayout = null;
    RatingBar ratingBar = null;
    private Button starConfirmButton = null;
    private LinearLayout songInputButton = null;
    private LinearLayout songLikeLayout = null;
    private LinearLayout songCommentLayout = null;
    private LinearLayout starIconLayout = null;
    ContentsBannerLayout contentsBanner = null;
    private PagerSlidingTabStrip tabStrip = null;
    private SwipeableControlViewPager viewPager = null;
    /**
     * Filled in updateAlbumInfo from the 480-pixel album image URL. It is also passed to the
     * comment screen, so that screen gets an empty string if it is opened before album info
     * arrives.
     */
    String albumImageUrlSmall = "";
    /**
     * The 1024-pixel variant of the album image URL, built alongside albumImageUrlSmall.
     */
    String albumImageUrlLarge = "";
    private AlbumPagerAdapter pagerAdapter = null;
    private ArrayList<Fragment> tabFragments = null;
    private String[] tabTitles = null;
    /**
     * One count label per tab, indexed like tabTitles. setTabTextCnt writes a slot only while it
     * is still null, so the first count reported for a tab is kept.
     */
    private String[] tabTextCounts = null;
    private String albumId = null;
    private String from = null;
    /**
     * Built in updateSongInfo from the songs that pass isSongPlayable. While it is null or empty,
     * the play button does nothing.
     */
    ArrayList<MusicPlayItem> playItems = null;
    /**
     * Sent unchanged as the "score" parameter by requestStarScore when the rating confirm button
     * is pressed.
     */
    String starScore = "";
    /**
     * Parsed as an int before the comment screen opens. A null or blank value counts as zero
     * comments.
     */
    String commentCountText = "";
    /**
     * Tab requested by the launching intent. initView maps "song" to page 1 and "video" to page 2,
     * and defaults to "song" when it is missing.
     */
    String albumTab = "";
    /**
     * Becomes true as soon as any like or unlike request is sent. On exit it triggers the
     * like-update broadcast and the history flag.
     */
    boolean liked = false;
    String categoryTitle = "";
    String artistId = "";
    /**
     * Zero means "use the dimension resource". Set to the taller message height only when the
     * album has an admin comment.
     */
    private int headerHeight = 0;
    /**
     * Same zero-means-default rule as headerHeight, read by getTabHeight.
     */
    private int tabHeight = 0;
    private LinearLayout albumTypeLayout = null;
    private TextView albumTypeText = null;
    private ImageView divisionIcon = null;
    private TextView releaseDateText = null;
    /**
     * Assigned at the very end of updateAlbumInfo. Until then checkAlbumSale hides the sale
     * button, and the share click does nothing.
     */
    MusicAlbumInfoDataSet albumInfo;
    LinearLayout titleTextLayout;
    LinearLayout titleTextLayoutSub;
    private TextView messageText;
    private RelativeLayout messageLayout;
    private ImageView imageViewerButton = null;

    /**
     * Gets an empty message with what = 0 after each album-info update that carries an album.
     */
    Handler handler = new AlbumHandler(this);

    /**
     * Created in updateSongInfo. While it is still null, the add-to-playlist button is ignored.
     */
    private SongListAdapter songAdapter = null;
    ArrayList<BaseDataSet> songList = new ArrayList<BaseDataSet>();

    /**
     * A count strictly greater than the now-playing limit asks the user first through an OK/Cancel
     * dialog. A count equal to the limit goes straight to doAddSongItem.
     */
    private void checkAddSongLimit(int count) {
        if (count > AddToPlaylistDialog.MAX_ITEM_IN_NOW_PLAYING_LIST) {
            MessageDialog.show(this, null, getResources().getString(R.string.playlist_item_add_selected_item_over_500, AddToPlaylistDialog.MAX_ITEM_IN_NOW_PLAYING_LIST, AddToPlaylistDialog.MAX_ITEM_IN_NOW_PLAYING_LIST), MessageDialog.ButtonType.OK_CANCEL, new ItemLimitOkListener(this), null);
        } else {
            doAddSongItem();
        }
    }

    /**
     * Builds one fragment per tab title, so list index equals pager position. Needs tabTitles and
     * viewPager to be assigned first, because createFragment hands the pager to each fragment.
     */
    private ArrayList<Fragment> createTabFragments() {
        int count = tabTitles.length;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(count);
        for (int i = 0; i < count; i++) {
            fragments.add(createFragment(i));
        }
        return fragments;
    }

    /**
     * Before album info exists it only hides the sale button. Otherwise an unregistered device
     * gets the registration dialog first. A registered device either starts the sale request (sale
     * flag "Y") or hides the button.
     */
    final void checkAlbumSale() {
        if (albumInfo == null) {
            albumButtonLayout.setVisibility(View.GONE);
        } else {
            if (!UserManager.getInstance().isRegDevice(this)) {
                DeviceRegisterDialog.show(this, new DeviceRegisterListener(this));
            } else {
                if ("Y".equals(albumInfo.getALBUM_SALE_FLG())) {
                    // The loading dialog is given to the response listener and shown right after
                    // the request is issued.
                    LoadingDialog loadingDialog = new LoadingDialog(this);
                    AlbumSaleListener albumSaleListener = new AlbumSaleListener(this, loadingDialog);
                    new RequestManager().request(albumSaleListener);
                    loadingDialog.show();
                } else {
                    albumButtonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Created with the activity. initView registers it, and onDestroy unregisters it.
     */
    private CommentCountUpdateBroadcastReceiver commentReceiver = new AlbumCommentReceiver(this);
    /**
     * typeCode and subTypeCode are passed to AddToPlaylistDialog.setType when the whole album is
     * added to a playlist.
     */
    private String typeCode = "01";
    private String subTypeCode = "01";

    /**
     * Maps pager positions 0, 1 and 2 to the info, song and video fragments. Any other position
     * yields null. Only the info tab receives the launcher's "from" value. The song and video tabs
     * get the literal "album_id" plus the header placeholder layout.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        Bundle bundle = null;
        switch (position) {
            case 0:
                fragment = new DetailAlbumInfoFragment();
                bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("album_id", albumId);
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new DetailAlbumSongFragment();
                bundle = new Bundle();
                bundle.putString("from", "album_id");
                bundle.putString("album_id", albumId);
                bundle.putInt("position", position);
                bundle.putInt("header_holder_resource_id", R.layout.detail_album_header_placeholder);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new DetailAlbumVideoFragment();
                bundle = new Bundle();
                bundle.putString("from", "album_id");
                bundle.putString("album_id", albumId);
                bundle.putInt("position", position);
                bundle.putInt("header_holder_resource_id", R.layout.detail_album_header_placeholder);
                fragment.setArguments(bundle);
                break;
        }
        // Parallax fragments of either kind get the pager so they can control swiping. A null
        // fragment matches neither branch.
        if (fragment instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment) fragment).setSwipeableControlViewPager(viewPager);
        } else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
            ((ParallaxScrollViewTabHolderFragment) fragment).setSwipeableControlViewPager(viewPager);
        }
        return fragment;
    }

    /**
     * Listens on the local broadcast manager for the comment-count update action. Registration
     * errors are logged rather than thrown.
     */
    private void registerCommentReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(commentReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }
    }

    /**
     * Counterpart of registerCommentReceiver, called from onDestroy. Errors are logged and
     * swallowed.
     */
    private void unregisterCommentReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commentReceiver);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_album_activity;
    }

    /**
     * likeStatus 0 uses the unlike URL, and any other value uses the like URL. The body is a JSON
     * object {"id": albumId}. liked is set before the request, whatever the server's answer.
     */
    void requestAlbumLike(final int likeStatus) {
        liked = true;
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", albumId);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }

        String url = UrlManager.getInstance().getAlbumIsLikeSelUrl();
        if (likeStatus == 0) {
            url = UrlManager.getInstance().getAlbumIsLikeDelUrl();
        }
        MnetJsonRequest request = new MnetJsonRequest(1, jObject, url);
        request.request(this, new LikeRequestListener(this));
    }

    /**
     * Requests the booklet for the given album with a size parameter of "1024".
     * BookletResponseListener handles the reply.
     */
    void requestAlbumBooklet(String albumId) {
        String url = UrlManager.getInstance().getAlbumBookletUrl(albumId);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("size", "1024");
        MnetStringRequest stringRequest = new MnetStringRequest(0, parameter, url);
        stringRequest.request(this, new BookletResponseListener(this));
    }

    /**
     * A song is playable when its andstgb flag is not "0" and it is either not adult-flagged "Y"
     * or the user has passed adult verification.
     */
    boolean isSongPlayable(MusicSongDataSet song) {
        return !song.getAndstgb().equals("0") && (!"Y".equals(song.getAdultflg()) || AuthUtil.isAdultAuth(this));
    }

    @Override
    protected String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Splits on the "♩" character and joins the parts with ", ". For example "A♩B" gives "A, B", a
     * name without the separator comes back unchanged, and null gives "".
     */
    String joinArtistNames(String name) {
        String names = "";
        if (name == null) {
            return names;
        }
        String artistNames[] = null;
        artistNames = name.split("♩");
        for (int i = 0; i < artistNames.length; i++) {
            names += i == 0 ? "" : ", ";
            names += artistNames[i];
        }
        return names;
    }

    /**
     * Requests up to 10 contents banners only when the id is non-blank, the banner view exists and
     * the banner reports that it has not been checked yet. Otherwise it does nothing.
     */
    void requestContentsBanner(String contentsId) {
        if (contentsId != null && !contentsId.trim().equals("")) {
            if (contentsBanner != null) {
                if (contentsBanner.getContentsBannerCheck() == false) {
                    HashMap<String, String> parameter = new HashMap<String, String>();
                    parameter.put("topcnt", "10");
                    parameter.put("bType", BannerConstants.TOTAL_BANNER_TYPE_CONTENTS);
                    parameter.put("cType", BannerConstants.TOTAL_BANNER_TYPE_CONTENTS + BannerConstants.TOTAL_BANNER_DETAIL_ALBUM);
                    parameter.put("contentId", contentsId);
                    String url = UrlManager.getInstance().getContentsBannerUrl();
                    MnetStringRequest stringRequest = new MnetStringRequest(0, parameter, url);
                    stringRequest.request(this, new ContentsBannerListener(this));
                }
            }

        }
    }

    /**
     * Converts every song currently in songAdapter, not just a selection, into a playlist row,
     * then opens AddToPlaylistDialog with the user's mcode and the type codes.
     */
    public void doAddSongItem() {
        ArrayList<PlaylistDbDataSet> selectedItemsDataSet = new ArrayList<PlaylistDbDataSet>();
        int size = songAdapter.getDataSetList().size();
        for (int j = 0; j < size; j++) {
            MusicSongDataSet song = (MusicSongDataSet) songAdapter.getDataSetList().get(j);
            PlaylistDbDataSet tempData = new PlaylistDbDataSet();
            tempData.setSongId(song.getSongid());
            tempData.setSongName(song.getSongnm());
            tempData.setSongDurationTime(song.getRunningtime());
            tempData.setArtistId(song.getARTIST_IDS());
            tempData.setArtistName(song.getARTIST_NMS());
            tempData.setAlbumId(song.getAlbumid());
            tempData.setAlbumName(song.getAlbumnm());
            tempData.setFlagAdult(song.getAdultflg());
            tempData.setListOrder("0");
            tempData.setCreateDateTime("");
            // Content type is "6" when hb_st_flg equals "1", otherwise "1" (including null). The
            // parseInt/toString round trip leaves that string unchanged.
            String hbFLG = song.getHb_st_flg();
            String hbFlag = "1";
            if (!(hbFLG != null && hbFLG.equals(hbFlag))) {
                hbFlag = "1";
            } else {
                hbFlag = "6";
            }
            tempData.setContentType(Integer.toString(Integer.parseInt(hbFlag)));
            // Uses cdq_sale_flg when present, otherwise falls back to getCDQSaleFlag().
            tempData.setCdqSqleFlag(song.getCdq_sale_flg() != null ? song.getCdq_sale_flg() : song.getCDQSaleFlag());

            tempData.setRelationVodFlag(song.getRelvodflg());

            selectedItemsDataSet.add(tempData);
        }

        String mcode = UserManager.getInstance().getUserData(this).getMcode();
        AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        addToPlaylistDialog.setType(typeCode, subTypeCode);
        addToPlaylistDialog.setMcode(mcode);
        addToPlaylistDialog.setSelectedItemsDataSet(selectedItemsDataSet);
        addToPlaylistDialog.show();
    }


    @Override
    protected View getHeaderView() {
        return header;
    }

    @Override
    protected int getHeaderHeight() {
        // Returns the taller admin-message height once updateAlbumInfo has stored it, otherwise
        // the default header dimension.
        return headerHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.detail_album_header_height) : headerHeight;
    }

    @Override
    protected ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Formats a yyyymmdd-style date, dropping trailing zero parts. "20140305" gives "2014.03.05",
     * "201403" and "20140300" give "2014.03", and "20140000" gives "2014". Lengths other than 4, 6
     * or 8, or a year of "0000", give "". A null argument is not handled.
     */
    public String getDataParser(String str) {
        StringBuilder strBuilder = new StringBuilder();
        if (str.equals("")) {
            return "";
        }
        String str1 = "0000";
        String str2 = "00";
        String str3 = "00";
        int strLength = str.length();

        if (strLength == 8) {
            str1 = str.substring(0, 4);
            str2 = str.substring(4, 6);
            str3 = str.substring(6, 8);
        } else if (strLength == 6) {
            str1 = str.substring(0, 4);
            str2 = str.substring(4, 6);
        } else if (strLength == 4) {
            str1 = str.substring(0, 4);

        }

        if (!str1.equals("0000")) {
            strBuilder.append(str1);
            if (!str2.equals("00")) {
                strBuilder.append(".").append(str2);
                if (!str3.equals("00")) {
                    strBuilder.append(".").append(str3);
                }
            }
        }
        return strBuilder.toString();
    }

    @Override
    protected View getStickyView() {
        return albumInfoMain;
    }

    @Override
    protected int getTabHeight() {
        // Returns the taller tab height (tab plus message area) once an admin message is shown,
        // otherwise the default tab height.
        return tabHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) : tabHeight;
    }

    /**
     * Reads the intent extras, builds the title bar, tab strip, pager and fragments, binds every
     * header view and click listener, requests the album counts, chooses the start tab and finally
     * registers the comment receiver.
     */
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            albumId = bundle.getString("album_id");
            from = bundle.getString("from");
            albumTab = bundle.getString("album_tab");
        }
        categoryTitle = getResources().getString(R.string.category_album);
        tabTitles = getResources().getStringArray(R.array.detail_album_tab);
        // Sized to the tab count and left all-null, so the first setTabTextCnt call for each tab
        // takes effect.
        tabTextCounts = new String[tabTitles.length];
        topTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        topTitleLayout.setTitle(R.string.detail_album);
        topTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        topTitleLayout.setOnCommonTopTitleLayoutListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);

        tabStrip.setIndicatorColorResource(R.color.color2);
        tabStrip.setDividerColorResource(android.R.color.transparent);
        tabStrip.setUnderlineColorResource(android.R.color.transparent);

        viewPager = (SwipeableControlViewPager) findViewById(R.id.pager_detail_album);
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 keeps all three tab fragments alive, so their callbacks and scroll state
        // survive tab switches.
        viewPager.setOffscreenPageLimit(3);

        // The activity itself is the scroll tab holder the adapter injects into each parallax
        // fragment.
        pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setListScrollTabHolder(this);

        // Must run before setAdapter, because AlbumPagerAdapter.getItem reads tabFragments and
        // returns null while it is unset.
        tabFragments = createTabFragments();
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);

        header = (LinearLayout) findViewById(R.id.header);
        albumInfoMain = (FrameLayout) findViewById(R.id.detail_album_info_main);
        albumThumb = (DownloadImageView) findViewById(R.id.image_album_thumb);
        artistThumb = (DownloadImageView) findViewById(R.id.image_artist_thumb);
        titleTextLayout = (LinearLayout) findViewById(R.id.ll_title_text_layout);
        titleTextLayoutSub = (LinearLayout) findViewById(R.id.ll_title_text_layout_1);
        albumTitle = (TextView) findViewById(R.id.text_album_title);
        albumTitleSub = (TextView) findViewById(R.id.text_album_title_1);
        albumArtist = (TextView) findViewById(R.id.text_album_artist);
        albumArtist.setOnClickListener(this);
        albumTypeLayout = (LinearLayout) findViewById(R.id.ll_album_layout);
        albumTypeText = (TextView) findViewById(R.id.tv_album_type);
        divisionIcon = (ImageView) findViewById(R.id.iv_info_0_division);
        releaseDateText = (TextView) findViewById(R.id.tv_album_release_date);
        playButton = (ImageView) findViewById(R.id.iv_top_title_playbtn);
        playButton.setOnClickListener(this);
        likeIcon = (ImageView) findViewById(R.id.iv_like_icon);
        likeIcon.setOnClickListener(this);
        likeCount = (TextView) findViewById(R.id.tv_like_cnt);
        likeCount.setOnClickListener(this);
        commentIcon = (ImageView) findViewById(R.id.iv_comment_icon);
        commentIcon.setOnClickListener(this);
        commentCount = (TextView) findViewById(R.id.tv_comment_cnt);
        commentCount.setOnClickListener(this);
        starIcon = (ImageView) findViewById(R.id.iv_star_icon);
        starIcon.setOnClickListener(this);
        starCount = (TextView) findViewById(R.id.tv_star_cnt);
        starCount.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.ll_song_share);
        shareLayout.setOnClickListener(this);
        songLikeLayout = (LinearLayout) findViewById(R.id.ll_song_like_btn);
        songLikeLayout.setOnClickListener(this);
        songCommentLayout = (LinearLayout) findViewById(R.id.ll_song_comment_btn);
        songCommentLayout.setOnClickListener(this);
        starIconLayout = (LinearLayout) findViewById(R.id.ll_star_icon_layout);
        starIconLayout.setOnClickListener(this);
        ratingLayout = (LinearLayout) findViewById(R.id.ll_ratingbar_layout);
        ratingBar = (RatingBar) findViewById(R.id.rb_detail_star_rating);
        starConfirmButton = (Button) findViewById(R.id.bt_star_value_confirm);
        starConfirmButton.setOnClickListener(this);
        songInputButton = (LinearLayout) findViewById(R.id.ll_song_input_btn);
        songInputButton.setOnClickListener(this);
        messageLayout = (RelativeLayout)findViewById(R.id.rl_admin_message_layout);
        messageText = (TextView) findViewById(R.id.tv_album_message);
        albumButtonLayout = (LinearLayout) findViewById(R.id.ll_song_album_btn);
        // Stays hidden until updateAlbumInfo sees a sale flag of "Y".
        albumButtonLayout.setVisibility(View.GONE);
        contentsBanner = (ContentsBannerLayout) findViewById(R.id.layout_contents_banner);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Issued right away, so the counts load in parallel with the fragments' own requests.
        requestAlbumCount();
        // Because a missing tab becomes "song", the info-tab analytics branch below runs only for
        // an explicit value other than "song" or "video".
        if (albumTab == null || albumTab.trim().equals("")) {
            albumTab = "song";
        }
        if (albumTab != null && albumTab.trim().equals("song")) {
            viewPager.setCurrentItem(1);
        } else if (albumTab != null && albumTab.trim().equals("video")) {
            viewPager.setCurrentItem(2);
        } else {
            sendAnalyricsEvent(categoryTitle, getString(R.string.action_tab), getString(R.string.label_info));
        }

        imageViewerButton = (ImageView) findViewById(R.id.iv_album_image_viewer);

        // Registered last, after all views exist. onDestroy is the matching unregister.
        registerCommentReceiver();
    }

    /**
     * Requests the album's counts with no extra parameters. AlbumCountListener handles the reply.
     */
    void requestAlbumCount() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        String url = UrlManager.getInstance().getAlbumCntAll(albumId);
        MnetStringRequest stringRequest = new MnetStringRequest(0, parameter, url);
        stringRequest.request(this, new AlbumCountListener(this));
    }

    /**
     * Sends the current starScore to the no-cache star-entry URL for this album. StarScoreListener
     * handles the reply.
     */
    void requestStarScore() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("score", starScore);
        String url = UrlManager.getInstance().getAlbumNocacheStarEnter(albumId);
        MnetStringRequest stringRequest = new MnetStringRequest(0, parameter, url);
        stringRequest.request(this, new StarScoreListener(this));
    }

    /**
     * Returns true when the user is logged in. Otherwise it shows an OK/Cancel login prompt and
     * returns false, so callers skip their action.
     */
    boolean checkLogin() {
        boolean needLogin = UserManager.getInstance().isLogin(this);
        if (!needLogin) {
            MessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), MessageDialog.ButtonType.OK_CANCEL, new LoginOkListener(this), new LoginCancelListener(this));
        }
        return needLogin;
    }

    /**
     * A first back press only closes an open rating panel. Otherwise it sends the like update if
     * needed and the scroll-resize exit broadcast before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (ratingLayout.getVisibility() == View.VISIBLE) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            if (liked) {
                HistoryManager.setLikeStatusChange(this, true);
                Intent intent = new Intent();
                intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
                intent.putExtra("is_like", true);
                sendBroadcast(intent);
            }

            // Sent on every exit path, whether or not a like changed.
            Intent intentt = new Intent();
            intentt.setAction("scroll_resize_action");
            intentt.putExtra("scroll_resize_exit", true);
            sendBroadcast(intentt);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_title_playbtn:
                // Plays only when at least one playable song was collected.
                if (playItems != null && playItems.size() != 0) {
                    AudioPlayer.getInstance(this).playPlayList(playItems);
                }
                break;
            case R.id.text_album_artist:
                // Opens the artist page only for a non-blank artist id that is not the literal
                // "2407".
                if (artistId != null && !artistId.trim().equals("") && !artistId.equals("2407")) {
                    NavigationHelper.goto_DetailArtistActivity(this, artistId);
                }
                break;
            case R.id.iv_like_icon:
            case R.id.tv_like_cnt:
                if (checkLogin()) {
                    // The icon's selected state decides the direction: unselected sends 1 (like)
                    // and selected sends 0 (unlike).
                    if (!likeIcon.isSelected()) {
                        requestAlbumLike(1);
                    } else {
                        requestAlbumLike(0);
                    }
                }
                break;
            case R.id.iv_comment_icon:
            case R.id.tv_comment_cnt:
                if (checkLogin()) {
                    int commentNum = 0;
                    // A non-numeric count string would make parseInt throw here. Blank or null
                    // counts as 0.
                    if (commentCountText != null && !commentCountText.trim().equals("")) {
                        commentNum = Integer.parseInt(commentCountText);
                    }
                    NavigationHelper.goto_CommentActivity(this, ContentType.ALBUM.getType(), albumId, commentNum, albumImageUrlSmall, getResources().getString(R.string.detail_album_review));
                }
                break;
            case R.id.ll_star_icon_layout:
            case R.id.iv_star_icon:
            case R.id.tv_star_cnt:
                if (checkLogin()) {
                    ratingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_song_input_btn:
                if (checkLogin()) {
                    if (songAdapter != null) {
                        // Passes the adapter's full item count, matching doAddSongItem, which adds
                        // every song.
                        checkAddSongLimit(songAdapter.getCount());
                    }
                }
                break;
            case R.id.ll_song_share:
                // The null check comes first, so no login prompt appears before album info is
                // loaded.
                if (albumInfo != null && checkLogin()) {
                    if (albumInfo.getAlbumid() != null && albumInfo.getAlbumnm() != null && albumInfo.getARTIST_NMS() != null) {
                        try {
                            // The album id fills both the id and the last argument of the share
                            // item.
                            ShareItem item = new ShareItem(ShareItem.TYPE.ALBUM, albumInfo.getAlbumid(), albumInfo.getAlbumnm(), albumInfo.getARTIST_NMS(), albumInfo.getAlbumid());
                            ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
                            shareItems.add(item);
                            NavigationHelper.goto_ShareDialogActivity(this, shareItems);
                        } catch (Exception ex) {
                            Logger.e(getClass().getName(), ex);
                        }
                    }
                }
                break;
            case R.id.ll_song_album_btn:
                checkAlbumSale();
                break;
            // The panel is hidden before the score request, so a second tap cannot be made while
            // it is open.
            case R.id.bt_star_value_confirm:
                ratingLayout.setVisibility(View.GONE);
                requestStarScore();
                break;
        }
    }

    /**
     * Unregisters the comment receiver before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        unregisterCommentReceiver();
        super.onDestroy();
    }

    /**
     * Same exit broadcasts as onBackPressed, but it calls finish() directly and does not first
     * close an open rating panel.
     */
    @Override
    public void onLeftMenuButtonClick() {
        if (liked) {
            HistoryManager.setLikeStatusChange(this, true);
            Intent intent = new Intent();
            intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
            intent.putExtra("is_like", true);
            sendBroadcast(intent);
        }

        Intent intent = new Intent();
        intent.setAction("scroll_resize_action");
        intent.putExtra("scroll_resize_exit", true);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Aligns the newly selected tab's scroll with the header's visible bottom, which is its height
     * plus translationY. For example, a 600-pixel header translated by -200 gives 400. It then
     * hides or shows the player depending on whether the song or video tab has a selection.
     */
    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ParallaxScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();
        if (scrollTabHolders.get(position) instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment) scrollTabHolders.get(position)).adjustScroll((int) (header.getHeight() + ViewHelper.getTranslationY(header)));
        } else if (scrollTabHolders.get(position) instanceof ParallaxScrollViewTabHolderFragment) {
            ((ParallaxScrollViewTabHolderFragment) scrollTabHolders.get(position)).adjustScroll((int) (header.getHeight() + ViewHelper.getTranslationY(header)), getHeaderHeight());
        }
        // getItem here returns the prebuilt fragment, and it also re-stores it in
        // scrollTabHolders.
        if (pagerAdapter != null) {
            if (pagerAdapter.getItem(position) instanceof DetailAlbumInfoFragment) {
                onPlayerHide(false);
            } else if (pagerAdapter.getItem(position) instanceof DetailAlbumSongFragment) {
                // Passes true only when the song tab has at least one selected item.
                onPlayerHide(((DetailAlbumSongFragment) pagerAdapter.getItem(position)).getSelectCount() > 0);
            } else if (pagerAdapter.getItem(position) instanceof DetailAlbumVideoFragment) {
                onPlayerHide(((DetailAlbumVideoFragment) pagerAdapter.getItem(position)).getSelectCount() > 0);
            }
        }
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {
    }

    /**
     * index must lie within the tab count. Only the first value reported for each index is kept,
     * and later calls for the same tab are ignored.
     */
    public void setTabTextCnt(int index, String cnt) {
        if (tabStrip != null) {
            if (tabTextCounts != null) {
                if (tabTextCounts[index] == null) {
                    tabTextCounts[index] = cnt;
                    tabStrip.setTextCnt(index, tabTextCounts[index]);
                }
            }
        }
    }

    @Override
    public void updateAlbumInfo(MusicAlbumInfoDataSet album, int[] type) {
        if (album != null) {
            if (type.length >= 2) {
                setTabTextCnt(1, Integer.toString(type[0]));
                setTabTextCnt(2, Integer.toString(type[1]));
            }

            // The first "♩"-separated artist id becomes artistId for the artist link.
            String[] artist = album.getARTIST_IDS().split("♩");

            try {
                artist = album.getARTIST_IDS().split("♩");
            } catch (Exception ex) {
                Logger.e(getClass().getName(), ex);
            }

            if (artist != null && artist[0] != null) {
                artistId = artist[0];
            }

            // The small and large URLs share the album id and image date, and differ only in the
            // "480" and "1024" size arguments.
            albumImageUrlSmall = ImageUrlBuilder.getAlbumImageUrl(albumId, "480", album.getIMG_DT());
            albumImageUrlLarge = ImageUrlBuilder.getAlbumImageUrl(albumId, "1024", album.getIMG_DT());
            albumThumb.downloadImage(albumImageUrlSmall);
            requestAlbumBooklet(albumId);

            imageViewerButton.setOnClickListener(new ImageViewerListener(this));

            // The artist thumbnail is also loaded from the album image URL.
            artistThumb.downloadImage(albumImageUrlSmall);

            albumTitle.setText(album.getAlbumnm());
            albumTitleSub.setText(album.getAlbumnm());
            String artistNm = joinArtistNames(album.getARTIST_NMS());
            albumArtist.setText(artistNm);

            // The type row shows only when an album type exists. The release date and divider
            // appear only when a release date is also present.
            if (album.getAlbumtype() != null) {
                albumTypeLayout.setVisibility(View.VISIBLE);
                albumTypeText.setText(album.getAlbumtype());
                if (album.getReleaseymd() != null) {
                    divisionIcon.setVisibility(View.VISIBLE);
                    releaseDateText.setText(getDataParser(album.getReleaseymd()));
                } else {
                    divisionIcon.setVisibility(View.GONE);
                }
            } else {
                albumTypeLayout.setVisibility(View.GONE);
            }
            handler.sendEmptyMessage(0);
            // The sale button's click listener is attached only here, and only when the flag is
            // "Y".
            if ("Y".equals(album.getALBUM_SALE_FLG())) {
                albumButtonLayout.setVisibility(View.VISIBLE);
                albumButtonLayout.setOnClickListener(this);
            } else {
                albumButtonLayout.setVisibility(View.GONE);
            }

            // Any value other than the empty string, including null, takes the taller message
            // layout path.
            String message = album.getADMIN_COMMENT();
            if(!"".equals(message)) {
                ViewGroup.LayoutParams headerLayoutParams = header.getLayoutParams();
                // Stores the taller height in headerHeight as well as on the layout params, so
                // getHeaderHeight returns it from now on.
                headerHeight = headerLayoutParams.height = (int) getResources().getDimension(R.dimen.detail_album_header_message_height);
                header.setLayoutParams(headerLayoutParams);

                int tabLayoutHeight = getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
                tabLayoutHeight += getResources().getDimensionPixelSize(R.dimen.detail_album_header_massage_area_height);
                tabHeight = tabLayoutHeight;
                messageLayout.setVisibility(View.VISIBLE);
                messageText.setText(message);
                // Every tab's placeholder grows to the same height, so list content starts below
                // the enlarged header.
                for (int i = 0; i < tabFragments.size(); i++) {
                    Fragment fragment = tabFragments.get(i);
                    if (fragment instanceof DetailAlbumInfoFragment) {
                        ((DetailAlbumInfoFragment) fragment).setPlaceHolderViewHeight((int) getResources().getDimension(R.dimen.detail_album_header_message_height));
                    } else if (fragment instanceof DetailAlbumSongFragment) {
                        ((DetailAlbumSongFragment) fragment).setPlaceHolderViewHeight((int) getResources().getDimension(R.dimen.detail_album_header_message_height));
                    } else if (fragment instanceof DetailAlbumVideoFragment) {
                        ((DetailAlbumVideoFragment) fragment).setPlaceHolderViewHeight((int) getResources().getDimension(R.dimen.detail_album_header_message_height));
                    }
                }

                // Called after the new header and tab heights are stored, so the base layout picks
                // them up.
                init();
            } else{
                messageLayout.setVisibility(View.GONE);
            }

            // Stored last. checkAlbumSale and the share click see this album only after the header
            // is filled.
            this.albumInfo = album;
            // Passes the album id as the contents id for the banner request.
            requestContentsBanner(albumId);
        }
    }

    /**
     * Replaces songAdapter on every call. When songs is null the new adapter stays empty and
     * playItems keeps its old value. Every element is cast to MusicSongDataSet.
     */
    @Override
    public void updateSongInfo(ArrayList<BaseDataSet> songs, String totCnt) {
        songAdapter = new SongListAdapter(getApplicationContext());
        if (songs != null) {
            playItems = new ArrayList<MusicPlayItem>();
            songAdapter.setDataSetList(songs);

            int size = songs.size();
            for (int i = 0; i < size; i++) {
                MusicSongDataSet song = (MusicSongDataSet) songs.get(i);
                if (song != null && isSongPlayable(song)) {
                    playItems.add(MusicPlayItemFactory.makeMusicPlayItem(song));
                }
            }
            // The play button stays enabled only if at least one song passed isSongPlayable.
            if (playItems.size() == 0) {
                playButton.setEnabled(false);
            } else {
                playButton.setEnabled(true);
            }
        }
    }

    @Override
    public void updateVideoInfo(int cnt) {
    }

    /**
     * Serves the fragments prebuilt in tabFragments instead of creating new ones. It injects the
     * shared scroll tab holder and records each fragment by position for onPageSelected.
     */
    private class AlbumPagerAdapter extends FragmentPagerAdapter {
        private ParallaxScrollTabHolder scrollTabHolder;
        private SparseArrayCompat<ParallaxScrollTabHolder> scrollTabHolders;

        public AlbumPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            scrollTabHolders = new SparseArrayCompat<ParallaxScrollTabHolder>();
        }

        @Override
        public int getCount() {
            // Zero before initView loads the tab titles.
            return tabTitles != null ? tabTitles.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (tabFragments != null) {
                fragment = tabFragments.get(position);
                if (fragment instanceof ParallaxListViewTabHolderFragment) {
                    ((ParallaxListViewTabHolderFragment) fragment).setScrollTabHolder((ListViewScrollTabHolder) scrollTabHolder);
                } else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
                    ((ParallaxScrollViewTabHolderFragment) fragment).setScrollTabHolder((ScrollViewScrollTabHolder) scrollTabHolder);
                }
            }
            // Records the fragment, or null when tabFragments is unset, under its position.
            scrollTabHolders.put(position, (ParallaxScrollTabHolder) fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the base title when tabTitles is not loaded.
            return tabTitles != null ? tabTitles[position] : super.getPageTitle(position);
        }

        public SparseArrayCompat<ParallaxScrollTabHolder> getScrollTabHolders() {
            return scrollTabHolders;
        }

        public void setListScrollTabHolder(ParallaxScrollTabHolder scrollTabHolder) {
            this.scrollTabHolder = scrollTabHolder;
        }

    }

}

/*
 * Shows one artist's detail screen: a collapsing header with the artist image, name, like, comment
 * and share controls, and a play button for the artist's delegate songs, above a tab strip and a
 * view pager of five fragments for info, albums, songs, videos and photos. initView reads the
 * artist id and starting tab from the intent extras. It builds every tab fragment up front, wires
 * them to the pager with this activity as their scroll holder, and requests the artist counts.
 * When updateAtistInfo receives artist data, it fills the header and the tab counts, builds the
 * delegate-song playlist and asks for a contents banner. Like toggles are posted to the server and
 * remembered, so leaving the screen broadcasts a like-status change. The comment-count receiver is
 * registered in initView and unregistered in onDestroy.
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

import com.cj.android.metis.data.DataItem;
import com.cj.android.metis.log.Logger;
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
import com.cj.android.mnet.detail.album.DetailAlbumSongFragment;
import com.cj.android.mnet.detail.album.DetailAlbumVideoFragment;
import com.cj.android.mnet.detail.artist.DetailArtistAlbumFragment;
import com.cj.android.mnet.detail.artist.DetailArtistInfoFragment;
import com.cj.android.mnet.detail.artist.DetailArtistPhotoFragment;
import com.cj.android.mnet.detail.artist.DetailArtistSongFragment;
import com.cj.android.mnet.history.HistoryManager;
import com.cj.android.mnet.player.audio.AudioPlayer;
import com.cj.android.mnet.player.audio.MusicPlayItemFactory;
import com.fenretra.app.R;
import com.fenretra.app.lib.AppConstants;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.auth.AdultChecker;
import com.fenretra.app.lib.auth.UserManager;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.request.JsonGetRequest;
import com.fenretra.app.lib.request.JsonPostRequest;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the listener for every tab fragment it creates; only updateAtistInfo does any work, and
 * the song, video, album and photo callbacks are left empty.
 */
public class DetailArtistActivity extends ParallaxListViewTabHolderActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CommonTopTitleLayout.TopTitleListener, DetailAlbumSongFragment.SongInfoListener,
        DetailAlbumVideoFragment.VideoInfoListener, DetailArtistAlbumFragment.AlbumInfoListener, DetailArtistInfoFragment.ArtistInfoListener,
        DetailArtistPhotoFragment.ArtistPhotoListener {

    private CommonTopTitleLayout topTitleLayout = null;
    private LinearLayout headerLayout = null;
    private FrameLayout artistThumbnailLayout = null;
    private DownloadImageView artistThumb = null;
    private DownloadImageView albumThumb = null;
    private FrameLayout albumInfoMain = null;
    private TextView albumTitle = null;
    private ImageView playButton = null;
    private LinearLayout delegateSongLayout;
    ImageView likeIcon = null;
    TextView likeCount = null;
    private ImageView commentIcon = null;
    TextView commentCount = null;
    private LinearLayout songShare = null;
    private LinearLayout songLikeButton = null;
    private LinearLayout songCommentButton = null;
    ContentsBannerLayout contentsBanner = null;

    private PagerSlidingTabStrip tabStrip = null;
    private SwipeableControlViewPager pager = null;
    private DetailArtistInfoDataSet artistInfo = null;

    /**
     * Stays empty until updateAtistInfo builds the 480-size artist image URL; it is also handed to
     * the comment screen.
     */
    String artistImageUrl = "";
    private TabPagerAdapter pagerAdapter = null;
    private ArrayList<Fragment> fragments = null;

    /**
     * tabNames comes from a string array resource and sets the adapter's page count; tabCounts has
     * the same length, and a null entry means that tab has no count shown yet.
     */
    private String[] tabNames = null;
    private String[] tabCounts = null;
    private String artistId = null;
    private String artistTab = "";
    private int topAreaHeight = 0;

    /**
     * Null until updateAtistInfo runs with at least one delegate song, so a play click before then
     * does nothing.
     */
    ArrayList<MusicPlayItem> playList = null;
    String pendingText = "";
    /**
     * Read when the comment icon or count is clicked; a null or blank value is passed on as a
     * count of 0.
     */
    String commentCountText = "";
    /**
     * Set as soon as a like request is sent, not when it succeeds; both exit paths check it to
     * decide whether to broadcast a like update.
     */
    boolean likeChanged = false;

    String title = "";

    /**
     * Receives updates on the local broadcast bus only, unlike the like and scroll intents this
     * activity sends through the global sendBroadcast.
     */
    private CommentCountUpdateBroadcastReceiver commentCountReceiver = new CommentCountReceiver2(this);

    /**
     * Serves the fragments that createFragments already built instead of creating new ones, and
     * records each served fragment by position so onPageSelected can find the page's scroll
     * holder.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Set once in initView to this activity, before the pager first asks for items, so every
         * fragment is served with a holder.
         */
        private ScrollTabHolder scrollTabHolder;
        /**
         * Filled lazily by getItem; a position that has never been served has no entry, and get
         * returns null for it.
         */
        private SparseArrayCompat<ScrollTabHolder> tabHolders = new SparseArrayCompat<ScrollTabHolder>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (fragments != null) {
                // Hands back the prebuilt instance, so calling getItem again for the same position
                // returns the same fragment and simply re-puts it in tabHolders.
                fragment = fragments.get(position);
                if (fragment instanceof ParallaxListViewTabHolderFragment) {
                    ((ParallaxListViewTabHolderFragment) fragment).setScrollTabHolder((ListScrollTabHolder) scrollTabHolder);
                } else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
                    ((ParallaxScrollViewTabHolderFragment) fragment).setScrollTabHolder((ScrollViewTabHolder) scrollTabHolder);
                }
            }
            // Stores the fragment as a ScrollTabHolder whether or not it matched either parallax
            // branch above.
            tabHolders.put(position, (ScrollTabHolder) fragment);

            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the tab names, not the fragments list; createFragments builds
            // exactly one fragment per name, so the two lengths match.
            return (tabNames != null ? tabNames.length : 0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (tabNames != null ? tabNames[position] : super.getPageTitle(position));
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return tabHolders;
        }

        public void setListScrollTabHolder(ScrollTabHolder scrollTabHolder) {
            this.scrollTabHolder = scrollTabHolder;
        }
    }

    /**
     * Fixed tab order: 0 info, 1 albums, 2 songs, 3 videos, 4 photos; positions beyond 4 match no
     * case and produce null. Every fragment gets the artist id and its own position, and the last
     * three also get a "from" key and the header placeholder layout.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;

        Bundle bundle = null;
        switch (position) {
            case 0:
                fragment = new DetailArtistInfoFragment();
                bundle = new Bundle();
                bundle.putString("artist_id", artistId);
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new DetailArtistAlbumFragment();
                bundle = new Bundle();
                bundle.putString("artist_id", artistId);
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new DetailArtistSongFragment();
                bundle = new Bundle();
                bundle.putString("from", "artist_id");
                bundle.putString("artist_id", artistId);
                bundle.putInt("position", position);
                bundle.putInt("header_holder_resource_id", R.layout.detail_artist_header_placeholder);
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = new DetailAlbumVideoFragment();
                bundle = new Bundle();
                bundle.putString("from", "artist_id");
                bundle.putString("artist_id", artistId);
                bundle.putInt("position", position);
                bundle.putInt("header_holder_resource_id", R.layout.detail_artist_header_placeholder);
                fragment.setArguments(bundle);
                break;
            case 4:
                fragment = new DetailArtistPhotoFragment();
                bundle = new Bundle();
                bundle.putString("from", "artist_id");
                bundle.putString("artist_id", artistId);
                bundle.putInt("position", position);
                bundle.putInt("header_holder_resource_id", R.layout.detail_artist_header_placeholder);
                fragment.setArguments(bundle);
                break;
        }

        // pager must already be assigned when this runs, which initView ensures by looking it up
        // before calling createFragments.
        if (fragment instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment) fragment).setSwipeableControlViewPager(pager);
        } else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
            ((ParallaxScrollViewTabHolderFragment) fragment).setSwipeableControlViewPager(pager);
        }

        return fragment;
    }

    private ArrayList<Fragment> createFragments() {
        // Reads tabNames, so initView loads the tab array before calling this.
        int count = tabNames.length;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(count);
        for (int i = 0; i < count; i++) {
            Fragment fragment = createFragment(i);
            fragments.add(fragment);
        }
        return fragments;
    }

    private void registerCommentReceiver() {
        try {
            // Any failure is logged and swallowed, so the screen still opens without live
            // comment-count updates.
            LocalBroadcastManager.getInstance(this).registerReceiver(commentCountReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }
    }

    private void unregisterCommentReceiver() {
        try {
            // Failures here, such as unregistering a receiver that was never registered, are only
            // logged, so onDestroy always reaches super.onDestroy.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commentCountReceiver);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }
    }

    @Override
    protected View getHeaderView() {
        return headerLayout;
    }

    @Override
    protected int getHeaderHeight() {
        return getResources().getDimensionPixelSize(R.dimen.detail_artist_header_height);
    }

    @Override
    protected ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected View getDetailInfoView() {
        return albumInfoMain;
    }

    @Override
    protected int getTabHeight() {
        return getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_artist_activity;
    }

    @Override
    protected void initView() {

        // With no extras, artistId stays null and artistTab keeps its empty default, so the info
        // tab is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            artistId = extras.getString("artist_id");
            if (artistId != null) {
                // An id such as "123♩456" becomes "123"; an id without the separator splits into
                // one element and stays unchanged.
                String[] buff = artistId.split("♩");
                if (buff != null && buff.length > 1) {
                    artistId = buff[0];
                }
            }
            // May become null if the extra is absent; each tab check below tests for null first.
            artistTab = extras.getString("artist_tab");
        }

        title = getString(R.string.category_artist);

        topAreaHeight = getResources().getDimensionPixelSize(R.dimen.detail_artist_top_area_height);

        tabNames = getResources().getStringArray(R.array.detail_artist_tab);
        // Sized from the resource array so setTabTextCnt can index it by tab position.
        tabCounts = new String[tabNames.length];

        topTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        topTitleLayout.setTitle(R.string.detail_artist);
        topTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        topTitleLayout.setOnCommonTopTitleLayoutListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);

        tabStrip.setIndicatorColorResource(R.color.color2);
        tabStrip.setDividerColorResource(android.R.color.transparent);
        tabStrip.setUnderlineColorResource(android.R.color.transparent);
        tabStrip.setTextColor(getResources().getColor(R.color.color2));
        tabStrip.setTabPaddingLeftRight(0);

        pager = (SwipeableControlViewPager) findViewById(R.id.pager_detail_artist);
        pager.setOnPageChangeListener(this);
        // Keeps up to four pages on each side of the current one alive, so none of the five
        // fragments is torn down while switching tabs.
        pager.setOffscreenPageLimit(4);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The holder must be set before setAdapter, because that is when the pager starts calling
        // getItem.
        pagerAdapter.setListScrollTabHolder(this);

        // fragments must exist before setAdapter; getItem reads this list, and while it is null it
        // would serve null pages.
        fragments = createFragments();
        pager.setAdapter(pagerAdapter);

        // The strip is bound after the adapter is attached, because it reads the page titles and
        // count from the pager's adapter.
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(this);

        headerLayout = (LinearLayout) findViewById(R.id.header);
        albumInfoMain = (FrameLayout) findViewById(R.id.detail_album_info_main);

        artistThumbnailLayout = (FrameLayout) findViewById(R.id.fl_artist_thumbnail);
        artistThumbnailLayout.setOnClickListener(this);

        albumThumb = (DownloadImageView) findViewById(R.id.image_album_thumb);
        artistThumb = (DownloadImageView) findViewById(R.id.image_artist_thumb);
        albumTitle = (TextView) findViewById(R.id.text_album_title);
        albumTitle.setSelected(true);

        delegateSongLayout = (LinearLayout) findViewById(R.id.ll_delegate_song_layout);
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

        songLikeButton = (LinearLayout) findViewById(R.id.ll_song_like_btn);
        songLikeButton.setOnClickListener(this);
        songCommentButton = (LinearLayout) findViewById(R.id.ll_song_comment_btn);
        songCommentButton.setOnClickListener(this);
        songShare = (LinearLayout) findViewById(R.id.ll_song_share);
        songShare.setOnClickListener(this);

        contentsBanner = (ContentsBannerLayout) findViewById(R.id.layout_contents_banner);

        // Fired during initView, before any counts or header data exist; the response goes to an
        // ArtistInfoCallback built with this activity.
        requestArtistCount();

        // Maps the artist_tab extra, ignoring surrounding spaces, to a page index: "album" 1,
        // "song" 2, "video" 3, "photo" 4; any other value leaves the pager on the info tab at 0.
        if (artistTab != null && artistTab.trim().equals("album")) {
            pager.setCurrentItem(1);
        } else if (artistTab != null && artistTab.trim().equals("song")) {
            pager.setCurrentItem(2);
        } else if (artistTab != null && artistTab.trim().equals("video")) {
            pager.setCurrentItem(3);
        } else if (artistTab != null && artistTab.trim().equals("photo")) {
            pager.setCurrentItem(4);
        }

        // Registered last in initView and unregistered in onDestroy, which keeps the two calls
        // paired over the activity's life.
        registerCommentReceiver();
    }

    // Multiple values are joined with '♩'; only the first one is kept.
    String firstToken(String src) {
        // Returns "" for null input; the try block guards the split, and a failure is logged and
        // also yields "".
        String result = "";
        if (src == null) {
            return result;
        }

        String[] buff = null;
        try {
            buff = src.split("♩");
            if (buff != null) {
                result = buff[0];
            }
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }
        return result;
    }

    void requestArtistCount() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = ApiUrlProvider.getInstance().getArtistCntAll(artistId);
        JsonGetRequest req = new JsonGetRequest(0, params, url);
        req.request(this, new ArtistInfoCallback(this));
    }

    void requestLike(int likeType) {
        // Marked before the request is built, so even a failed request counts as a change when the
        // screen is left.
        likeChanged = true;

        JSONObject params = new JSONObject();
        try {
            params.put("id", artistId);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }

        String url = ApiUrlProvider.getInstance().getArtistIsSelLikeUrl();
        // likeType 0 selects the remove-like URL; any other value, as 1 from onClick, keeps the
        // add-like URL.
        if (likeType == 0) {
            url = ApiUrlProvider.getInstance().getArtistIsDelLikeUrl();
        }

        JsonPostRequest req = new JsonPostRequest(1, params, url);
        req.request(this, new ArtistLikeCallback(this));
    }

    boolean checkLogin() {
        // On a logged-out user, shows an OK/Cancel login prompt and returns false, so every caller
        // skips its action.
        boolean isLogin = UserManager.getInstance().isLogin(this);
        if(!isLogin) {
            MessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), MessageDialog.ButtonType.OK_CANCEL, new LoginDialogOkListener2(this),
                    new LoginDialogCancelListener2(this));
        }
        return isLogin;
    }

    boolean isPlayable(MusicSongDataSet item) {
        boolean isPlayable = true;

        // A song whose Andstgb value is "0" is never playable; otherwise an adult-flagged song
        // ("Y") is playable only after adult authentication.
        if(item.getAndstgb().equals("0")) {
            isPlayable = false;
        }

        if (isPlayable && "Y".equals(item.getAdultflg())) {
            if (!AdultChecker.isAdultAuth(this)) {
                isPlayable = false;
            }
        }

        return isPlayable;
    }

    @Override
    public void onBackPressed() {
        // Same like broadcast as onLeftMenuButtonClick, but this path finishes through
        // super.onBackPressed instead of finish().
        if(likeChanged) {
            HistoryManager.setLikeStatusChange(this, true);
            Intent likeIntent = new Intent();
            likeIntent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
            likeIntent.putExtra("is_like", true);
            sendBroadcast(likeIntent);
        }
        // Sent on every exit, whether or not the like status changed.
        Intent scrollResizeIntent = new Intent();
        scrollResizeIntent.setAction("scroll_resize_action");
        scrollResizeIntent.putExtra("scroll_resize_exit", true);
        sendBroadcast(scrollResizeIntent);

        super.onBackPressed();
    }

    void requestContentsBanner(String id) {
        // A null or whitespace-only id skips the banner request.
        if(id == null || id.trim().equals("")) {
            return;
        }

        // Also skips when the banner layout is missing or its getContentsBannerCheck already
        // returns true, so at most one request goes out for a banner that is already set.
        if(contentsBanner == null || contentsBanner.getContentsBannerCheck()) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // Asks for up to 10 banners; cType joins the contents banner type with the artist-detail
        // suffix.
        params.put("topcnt", "10");
        params.put("bType", AppConstants.TOTAL_BANNER_TYPE_CONTENTS);
        params.put("cType", AppConstants.TOTAL_BANNER_TYPE_CONTENTS + AppConstants.TOTAL_BANNER_DETAIL_ARTIST);
        params.put("contentId", id);

        String url = ApiUrlProvider.getInstance().getContentsBannerUrl();
        JsonGetRequest req = new JsonGetRequest(0, params, url);
        req.request(this, new ContentsBannerCallback(this));
    }

    @Override
    protected void onDestroy() {
        unregisterCommentReceiver();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Before touching the page, aligns its list or scroll view with where the header currently
        // sits, so the new tab does not jump.
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = scrollTabHolders.get(position);
        if (currentHolder instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment) currentHolder).adjustScroll((int) (headerLayout.getHeight() + ViewHelper.getTranslationY(headerLayout)));
        } else if (currentHolder instanceof ParallaxScrollViewTabHolderFragment) {
            ((ParallaxScrollViewTabHolderFragment) currentHolder).adjustScroll((int) (headerLayout.getHeight() + ViewHelper.getTranslationY(headerLayout)), getHeaderHeight());
        }

        // onPlayerHide gets true only on the song or video tab when that fragment reports a
        // selection count above zero; the info, album and photo tabs always pass false.
        if (pagerAdapter != null) {
            if (pagerAdapter.getItem(position) instanceof DetailArtistInfoFragment) {
                onPlayerHide(false);
            } else if (pagerAdapter.getItem(position) instanceof DetailArtistAlbumFragment) {
                onPlayerHide(false);
            } else if (pagerAdapter.getItem(position) instanceof DetailArtistSongFragment) {
                onPlayerHide(((DetailArtistSongFragment) pagerAdapter.getItem(position)).getSelectCount() > 0);
            } else if (pagerAdapter.getItem(position) instanceof DetailAlbumVideoFragment) {
                onPlayerHide(((DetailAlbumVideoFragment) pagerAdapter.getItem(position)).getSelectCount() > 0);
            } else if (pagerAdapter.getItem(position) instanceof DetailArtistPhotoFragment) {
                onPlayerHide(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sharing needs loaded artist info, a logged-in user, and a non-null artist id and
            // name; otherwise the click does nothing.
            case R.id.ll_song_share:
                if (artistInfo != null) {
                    if (checkLogin()) {
                        if(artistInfo.getArtistid() != null && artistInfo.getArtistnm() != null) {
                            try {
                                ShareItem shareItem = new ShareItem(ShareItem.TYPE.ARTIST, artistInfo.getArtistid(), artistInfo.getArtistnm(), null,
                                        artistInfo.getArtistid());
                                ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
                                shareItems.add(shareItem);

                                NavigationHelper.goto_ShareDialogActivity(this, shareItems);

                            } catch (Exception e) {
                                Logger.e(getClass().getName(), e);
                            }
                        }
                    }
                }
                break;
            case R.id.fl_artist_thumbnail:
                NavigationHelper.goto_ArtistDetailPictureActivity(this, artistId);
                break;
            case R.id.iv_top_title_playbtn:
                // Plays the delegate-song list as built by updateAtistInfo; a list with no
                // playable songs is still non-null, but the play button is disabled in that case.
                if (playList != null) {
                    AudioPlayer.getInstance(this).playPlayList(playList);
                }
                break;
            case R.id.iv_like_icon:
            case R.id.tv_like_cnt:
                if (checkLogin()) {
                    // The icon's selected state is taken as the current like state: a selected
                    // icon sends a remove (0), an unselected one sends an add (1).
                    if (!likeIcon.isSelected()) {
                        requestLike(1);
                    } else {
                        requestLike(0);
                    }
                }
                break;
            case R.id.iv_comment_icon:
            case R.id.tv_comment_cnt:
                if(checkLogin()) {
                    int cnt = 0;
                    // A blank or null count opens the comment screen with 0; otherwise the stored
                    // text is parsed as an integer.
                    if(commentCountText != null && !commentCountText.trim().equals("")) {
                        cnt = Integer.parseInt(commentCountText);
                    }
                    NavigationHelper.goto_CommentActivity(this, ContentType.ARTIST.getType(), artistId, cnt, artistImageUrl, getResources().getString(R.string.detail_artist_review));
                }
                break;
        }
    }

    public void setTabTextCnt(int index, String count) {
        // Only the first count for each tab is kept: once an entry is non-null, later calls for
        // that index are ignored. It also does nothing before initView has created the strip and
        // the count array.
        if(tabStrip != null && tabCounts != null && tabCounts[index] == null) {
            tabCounts[index] = count;
            tabStrip.setTextCnt(index, tabCounts[index]);
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public void onLeftMenuButtonClick() {
        // Mirrors onBackPressed, sending the like broadcast only if a like was requested and the
        // scroll-resize broadcast on every exit.
        if(likeChanged) {
            HistoryManager.setLikeStatusChange(this, true);
            Intent likeIntent = new Intent();
            likeIntent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
            likeIntent.putExtra("is_like", true);
            sendBroadcast(likeIntent);
        }
        Intent scrollResizeIntent = new Intent();
        scrollResizeIntent.setAction("scroll_resize_action");
        scrollResizeIntent.putExtra("scroll_resize_exit", true);
        sendBroadcast(scrollResizeIntent);
        // Closes the activity directly rather than through super.onBackPressed.
        finish();
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    /**
     * No-op, along with the other empty info callbacks below; tab counts arrive only through
     * updateAtistInfo.
     */
    @Override
    public void updateSongInfo(ArrayList<DataItem> list, String allCnt) {
    }

    @Override
    public void updateVideoInfo(int count) {
    }

    @Override
    public void updateAtistInfo(DetailArtistInfoDataSet info, int[] allCnts) {
        // Null info is ignored, leaving the header and any earlier data as they were.
        if (info == null) {
            return;
        }

        artistInfo = info;

        // The counts are shifted by one tab, since the info tab at 0 has none: {12, 40, 3, 7}
        // labels albums 12, songs 40, videos 3 and photos 7. A shorter array leaves every tab
        // count unset.
        if(allCnts.length >= 4) {
            setTabTextCnt(1, Integer.toString(allCnts[0]));
            setTabTextCnt(2, Integer.toString(allCnts[1]));
            setTabTextCnt(3, Integer.toString(allCnts[2]));
            setTabTextCnt(4, Integer.toString(allCnts[3]));
        }

        // The same 480-size URL feeds both the square background image and the circular thumbnail.
        artistImageUrl = ImageUrlBuilder.getArtistImageUrl(info.getArtistid(), "480", info.getIMG_DT());
        artistThumb.downloadImage(artistImageUrl);
        albumThumb.downloadImageCircle(artistImageUrl);
        albumTitle.setText(info.getArtistnm());

        ArrayList<MusicSongDataSet> playInfos = info.getArtistDelegateSong();
        // Made visible first and hidden again only when there are no delegate songs, so each call
        // sets the final state.
        delegateSongLayout.setVisibility(View.VISIBLE);

        // With no delegate songs the method returns here, so playList keeps its earlier value and
        // no banner is requested.
        if (playInfos == null || playInfos.size() == 0) {
            delegateSongLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            playList = new ArrayList<MusicPlayItem>();
            MusicSongDataSet songItem = null;
            MusicPlayItem item = null;
            for (int i = 0; i < playInfos.size(); i++) {
                songItem = playInfos.get(i);
                if (songItem != null) {
                    // Unplayable songs are skipped, so the playlist can end up shorter than the
                    // delegate list, or empty.
                    if (!isPlayable(songItem)) {
                        continue;
                    }

                    // The artist id and name are cut to their first value in place, on the song
                    // object itself, before being converted into a play item.
                    songItem.setARTIST_IDS(firstToken(songItem.getARTIST_IDS()));
                    songItem.setARTIST_NMS(firstToken(songItem.getARTIST_NMS()));
                    item = MusicPlayItemFactory.makeMusicPlayItemArtist(songItem);
                    playList.add(item);
                }
            }

            // The button is enabled only when at least one delegate song passed isPlayable.
            if(playList.size() == 0) {
                playButton.setEnabled(false);
            } else {
                playButton.setEnabled(true);
            }
        }

        // Reached only when the delegate-song list was non-empty; it uses the id taken from the
        // intent, not the id inside info.
        requestContentsBanner(artistId);
    }

    @Override
    public void updateArtistAlbumInfo(ArrayList<DataItem> list) {
    }

    @Override
    public void updateArtistPhotoInfo(ArrayList<DataItem> list) {
    }
}

/*
 * Shows one detail screen for a song, album, artist, video (music video or clip) or program,
 * chosen by the "type" intent extra, with a parallax header over a tabbed ViewPager of fragments.
 * initView reads the extras, wires the header views and builds a per-type pager whose tab titles
 * and fragment list are created together. onStart then fires the per-type info request. Its
 * callback parses the JSON, fills the header, pushes the data set into the first fragment and the
 * comment fragment, and asks for like, comment and star counts. Header clicks, the more dialog and
 * the like button act on fields those callbacks filled, so most actions do nothing useful until
 * the info request has completed.
 */
package com.cj.android.mnet.detailnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.cj.android.metis.network.api.Requester;
import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.CommonDetailTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DetailContentDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceCheckDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.detailnew.album.DetailAlbumInfoFragment;
import com.cj.android.mnet.detailnew.album.DetailAlbumSongFragment;
import com.cj.android.mnet.detailnew.album.DetailAlbumVideoFragment;
import com.cj.android.mnet.detailnew.artist.DetailArtistAlbumFragment;
import com.cj.android.mnet.detailnew.artist.DetailArtistInfoFragment;
import com.cj.android.mnet.detailnew.artist.DetailArtistSongFragment;
import com.cj.android.mnet.detailnew.comment.CommentFragment;
import com.cj.android.mnet.detailnew.mnettv.DetailMnetTVInfoFragment;
import com.cj.android.mnet.detailnew.mnettv.DetailMnetTVProgramFragment;
import com.cj.android.mnet.detailnew.song.DetailSongInfoFragment;
import com.cj.android.mnet.detailnew.song.DetailSongSimilarFragment;
import com.cj.android.mnet.detailnew.video.DetailVideoInfoFragment;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.history.LikePreferenceManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.ApiCallBack;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.AlbumDownloadIsBuyDataSet;
import com.fenretra.app.lib.dataset.AlbumEventItem;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.dataset.DetailArtistInfoDataSet;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.MnetApiDataSet;
import com.fenretra.app.lib.dataset.MnetApiInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.parser.DetailArtistInfoDataParser;
import com.fenretra.app.lib.parser.DetailClipInfoDataParser;
import com.fenretra.app.lib.parser.DetailSongInfoDataParser;
import com.fenretra.app.lib.parser.DetailVideoInfoDataParser;
import com.fenretra.app.lib.parser.MnetTVProgramInfoDataParser;
import com.fenretra.app.lib.parser.MusicAlbumInfoDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailContentActivity extends ParallaxListViewTabHolderActivity implements CommonDetailTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Values of the "type" extra. mContentType is compared with these in every per-type if-chain;
     * a type matching none of them falls through each chain, so no pager is built and no request
     * is sent.
     */
    private final static  String CONTENT_TYPE_MNETTV   = "MNETTV";
    private final static  String CONTENT_TYPE_SONG     = "SONG";
    private final static  String CONTENT_TYPE_ALBUM    = "ALBUM";
    private final static  String CONTENT_TYPE_ARTIST   = "ARTIST";
    private final static  String CONTENT_TYPE_VIDEO    = "VIDEO";

    private CommonDetailTopTitleLayout mCommonTopTitleLayout = null;

    private LinearLayout mHeaderView = null;
    private Context mContext = null;

    private ImageView mDownImageViewContentInfoBg = null;

    private DownloadImageView mDownImageViewContentInfoThumb = null;

    private LinearLayout mLayoutContentInfoTitleMarquee = null;
    private TextView mTextViewContentInfoTitleMarquee = null;

    private LinearLayout mLayoutContentInfoTitle = null;
    private TextView mTextViewContentInfoTitle = null;

    private TextView mTextViewContentInfoSubTitle = null;

    private TextView mTextViewContentInfoSubSubTitle = null;

    private LinearLayout mLayoutContentInfoSubTitle = null;
    private LinearLayout mLayoutContentInfoSubSubTitle = null;

    private LinearLayout mLayoutContentInfoFunction = null;

    private ImageView mImageViewContentInfoPlayBtn = null;

    private LinearLayout mLayoutContentInfoRuntime = null;
    private TextView mTextViewContentInfoRuntime = null;

    private ImageView mImageViewContentThumb = null;

    private LinearLayout mLayoutContentRadioButton = null;
    private TextView    mTextViewContentRadio = null;

    private LinearLayout mLayoutContentLike = null;
    private ImageView    mImageViewLikeIcon = null;
    private TextView     mTextViewLikeCount = null;
    private ImageView mImageViewMore = null;

    private FrameLayout mLayoutDetailContentImage = null;

    private ImageView mImageViewContentInfoSubTitleArrow = null;
    private ImageView mImageViewContentInfoSubSubTitleArrow = null;

    private PagerSlidingTabStrip mTabs = null;
    private SwipeableControlViewPager mViewPager = null;
    private DetailFragmentPagerAdapter mPageAdapter = null;

    /**
     * Fragments shown by the pager, one per tab, built in the same order as mTitles. The adapter
     * reads this list by position and reports mTitles.length as its count, so the two must always
     * have the same length.
     */
    private ArrayList<Fragment> mFragmentPageList = null;
    private String[] mTitles = null;
    /**
     * Count strings for each tab, with the same length as mTitles. setTabTextCnt never overwrites
     * a non-null slot, so the first count delivered for a tab is the one that stays shown.
     */
    private String[] mTitleCnt = null;
    private String mTitleContentName;

    private String mContentType     = CONTENT_TYPE_SONG;
    /**
     * Content id from the "id" extra, trimmed to the part before the first ♩ separator.
     * Type_Request can later replace it with the vod id returned by the server.
     */
    private String mContentID       = null;
    /**
     * For videos, "mv_id" or "clip_id" selects between music-video and clip handling in every
     * branch that follows. "song_id" means the real video kind is still unknown and has to be
     * resolved by Type_Request first.
     */
    private String mFrom            = null;
    /**
     * Tab hint taken from a per-type extra. Only the literal values compared in initView and
     * initViewMnetTv move the pager; any other value leaves the first tab selected.
     */
    private String mTabMove         = "";

    /**
     * Parsed result of whichever info request last succeeded. Click handlers cast it back to the
     * per-type data set, so it is null until that callback has run.
     */
    private MSBaseDataSet mContentDataSet;
    /**
     * Four artist song sub-counts from listSubTabCount, handed to the artist song fragment in
     * updateArtistView.
     */
    private int[] mListSubTabCnt;

    private RelativeLayout mLayoutDetailContentInfo = null;

    /**
     * Set as soon as any like or unlike request is sent. When the back button is pressed, it makes
     * the screen record the change and broadcast the like-update action before finishing.
     */
    boolean m_bLike_Active = false;

    /**
     * Raw strings from the count response. optString returns an empty string for a missing key,
     * and Double.parseDouble then throws in showDetailMoreList, whose catch leaves any value not
     * yet parsed at 0.0.
     */
    private String mStarScore;
    private String mStarCheck;
    private String mStarCount;
    private String mStarMyScore;
    private String mLikeCount;
    private String mCommentCount;
    private String mLikeChk;

    private FrameLayout mLayoutAlbumEventLayout = null;
    private DownloadImageView           mDownloadImageViewAlbumEvent = null;
    private DownloadImageView mDownloadImageViewAlbumEventBg = null;

    /**
     * Header height last applied to mHeaderView by the MNETTV setup or by updateAlbumView's
     * admin-message and event layouts.
     */
    private int mHeaderViewHeight = 0;
    private int mDetailContentImageViewWidth = 0;

    private RelativeLayout    mLayoutAdminMessage       = null;
    private TextView mTextViewAdminMessage = null;

    private LinearLayout mLayoutAdminMessageButton = null;
    private TextView mTextViewAdminMessageButton = null;
    private TextView mTextViewAdminButtonButton = null;

    private ContentsBannerLayout mLayoutContentsBanner = null;

    /**
     * Analytics category string per type, also returned as the screen name by
     * getAnalyricsScreenName.
     */
    String mStrAnalCategory = "";

    /**
     * Thumbnail URL passed in the "img_url" extra for videos. When it is non-empty it replaces the
     * generated URL, but only in updateMusicVideoView; clips always use the generated one.
     */
    String mImageUrl = "";

    private DetailSongInfoDataSet mSongInfoDataSet = null;
    /**
     * Play items shared by several actions: one item for a song, the playable delegate songs for
     * an artist, the playable album tracks after the add action, or the similar-song radio list.
     * Whichever of these actions ran last decides what radio, add and download act on.
     */
    private ArrayList<MusicPlayItem> mSongitemList = null;
    private Button  mButtonAdd = null;

    /**
     * Image URL chosen by the last update*View call. It is reused as the comment fragment image,
     * the share and photo pager cover, and the playlist image of a video.
     */
    String mContentImgUrl = "";

    /**
     * First id of the ♩-separated artist list, used by the subtitle click to open that artist.
     */
    String mMainArtistId = "";
    /**
     * Set only on the album path. On the song path it stays empty, which still passes the "Various
     * Artists" check in onClick.
     */
    String mMainArtistName = "";

    private LinearLayout    mLayoutRealChart      = null;
    private TextView        mTextViewRealChart    = null;

    private MusicAlbumInfoDataSet mMusicAlbumInfoDataSet = null;

    private DetailArtistInfoDataSet mDetailArtistInfoDataSet = null;

    private DetailVideoInfoDataSet mDetailVideoInfoDataSet = null;
    private DetailClipInfoDataSet mDetailClipInfoDataSet = null;

    private MnetTVProgramInfoDataSet mMnetTVProgramInfoDataSet = null;

    /**
     * Whether the last Picasso load succeeded. The artist thumbnail click uses it to choose
     * between opening the picture screen with the known image URL or first fetching the artist
     * photo list.
     */
    boolean isContentInfoThumb = true;

    /**
     * Picasso target shared by every update*View call. It is held in a field because Picasso keeps
     * only a weak reference to a Target, and a target held nowhere else could be collected before
     * the bitmap arrives.
     */
    Target target = new Target() {
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // For artists the round thumbnail is drawn by downloadImageCircle, so only the blurred
            // background is set here. Other types get both the sharp thumbnail and a copy blurred
            // with radius 50.
            if(bitmap != null) {
                if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                    mDownImageViewContentInfoBg.setImageBitmap(NativeStackBlur.process(bitmap, 50));
                }else{
                    mDownImageViewContentInfoThumb.setImageBitmap(bitmap);
                    mDownImageViewContentInfoBg.setImageBitmap(NativeStackBlur.process(bitmap, 50));
                }
            }

            isContentInfoThumb = true;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure each type gets its own placeholder. The MNETTV type has no branch here,
            // so its thumbnail keeps whatever it showed before.
            if(mContentType.equals(CONTENT_TYPE_SONG)) {
                mDownImageViewContentInfoThumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meta_noalbum_img));
            }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
                mDownImageViewContentInfoThumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meta_noalbum_img));
            }else if(mContentType.equals(CONTENT_TYPE_VIDEO)){
                mDownImageViewContentInfoThumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meta_novideo_img));
            }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                mDownImageViewContentInfoThumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.meta_noartist_img));
            }

            // Cleared here so that a later artist thumbnail click fetches the photo list instead
            // of relying on an image that did not load.
            isContentInfoThumb = false;
        }
    };

    @Override
    protected int getContentViewID() {
        return R.layout.detail_content_activity;
    }

    @Override
    protected String getAnalyricsScreenName() {
        return mStrAnalCategory;
    }

    @Override
    protected void initView() {
        // Stored for the anonymous callbacks below, which need a Context and cast it back to
        // Activity to finish the screen.
        mContext = this;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // type, id and from drive every later branch; with no extras at all, mContentType
            // keeps its SONG default while mContentID and mFrom stay null.
            mContentType = bundle.getString("type");
            mContentID = bundle.getString("id");
            mFrom = bundle.getString("from");

            // Each type reads its own tab extra. The artist branch reads none, so mTabMove stays
            // empty for artists, and MNETTV defaults to program_clip_tab, which initViewMnetTv
            // maps to page 2.
            if(mContentType.equals(CONTENT_TYPE_SONG)) {
                mTabMove = bundle.getString("song_tab");
            }else if(mContentType.equals(CONTENT_TYPE_ALBUM)){
                mTabMove = bundle.getString("album_tab");
            }else if(mContentType.equals(CONTENT_TYPE_ARTIST)){

            }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
                mTabMove = bundle.getString("video_tab");

                if(bundle.getString("img_url") != null) {
                    mImageUrl = bundle.getString("img_url");
                }
            } else if(mContentType.equals(CONTENT_TYPE_MNETTV)){
                mTabMove = bundle.getString("program_tab", "program_clip_tab");
            }

            if(mContentID != null) {
                // Example: an id of 123♩456 splits into two parts and mContentID becomes 123. An
                // id without the separator gives one part and is left unchanged.
                String[] splitID = mContentID.split("♩");
                if(splitID != null && splitID.length > 1) {
                    mContentID = splitID[0];
                }
            }
        }

        mCommonTopTitleLayout = (CommonDetailTopTitleLayout) findViewById(R.id.top_title_layout);
        // The title bar starts transparent over the header image; setCommonTopTitleLayoutChange
        // switches it between this look and a solid bar.
        mCommonTopTitleLayout.setBackground(getResources().getColor(R.color.transparent_background));
        mCommonTopTitleLayout.setRightButtonImage(R.drawable.selector_main_gnb_playlist_white);

        mDownImageViewContentInfoBg = (ImageView) findViewById(R.id.detail_content_header_info_image_bg);
        mDownImageViewContentInfoThumb = (DownloadImageView) findViewById(R.id.detail_content_header_info_image);
        mImageViewContentInfoPlayBtn = (ImageView) findViewById(R.id.detail_content_header_info_play_btn);

        mLayoutContentInfoRuntime = (LinearLayout) findViewById(R.id.layout_thumbnail_video_playbtn);
        mLayoutContentInfoRuntime.setOnClickListener(this);

        mTextViewContentInfoRuntime = (TextView) findViewById(R.id.iv_thumbnail_video_playbtn);

        mLayoutContentInfoTitle = (LinearLayout) findViewById(R.id.detail_content_info_layout);
        mLayoutContentInfoTitleMarquee = (LinearLayout) findViewById(R.id.detail_content_info_layout_marquee);

        mTextViewContentInfoTitle = (TextView) findViewById(R.id.detail_content_info_title);
        mTextViewContentInfoTitle.setOnClickListener(this);

        mTextViewContentInfoTitleMarquee = (TextView) findViewById(R.id.detail_content_info_title_marquee);

        mTextViewContentInfoSubTitle = (TextView) findViewById(R.id.detail_content_info_subtitle);
        mTextViewContentInfoSubSubTitle = (TextView) findViewById(R.id.detail_content_info_subsubtitle);

        mLayoutContentInfoSubTitle = (LinearLayout) findViewById(R.id.layout_content_info_subtitle);
        mLayoutContentInfoSubTitle.setOnClickListener(this);

        mLayoutContentInfoSubSubTitle = (LinearLayout) findViewById(R.id.layout_content_info_subsubtitle);
        mLayoutContentInfoSubSubTitle.setOnClickListener(this);

        mImageViewContentInfoSubTitleArrow = (ImageView) findViewById(R.id.detail_content_info_subtitle_arrow);
        mImageViewContentInfoSubSubTitleArrow = (ImageView) findViewById(R.id.detail_content_info_subsubtitle_arrow);

        mLayoutContentInfoFunction = (LinearLayout) findViewById(R.id.layout_content_header_function);

        mLayoutContentRadioButton = (LinearLayout) findViewById(R.id.layout_content_function_radio);
        mLayoutContentRadioButton.setOnClickListener(this);

        mTextViewContentRadio = (TextView) findViewById(R.id.textview_content_function_radio);
        mButtonAdd = (Button)findViewById(R.id.iv_add_icon);
        mButtonAdd.setOnClickListener(this);

        mLayoutContentLike = (LinearLayout) findViewById(R.id.layout_content_function_like);
        mLayoutContentLike.setOnClickListener(this);

        mImageViewLikeIcon = (ImageView) findViewById(R.id.iv_like_icon);
        mTextViewLikeCount = (TextView)findViewById(R.id.tv_like_count);

        mImageViewMore = (ImageView) findViewById(R.id.detail_content_header_info_function_more);
        mImageViewMore.setOnClickListener(this);

        mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
        mTabs.setIndicatorColorResource(R.color.color2);
        mTabs.setDividerColorResource(android.R.color.transparent);
        mTabs.setUnderlineColorResource(android.R.color.transparent);

        mViewPager = (SwipeableControlViewPager) findViewById(R.id.pager_detail_content);
        // Keeps up to five pages on each side of the current one alive instead of the default one,
        // so moving between tabs does not tear down and rebuild their views.
        mViewPager.setOffscreenPageLimit(5);

        mHeaderView = (LinearLayout)findViewById(R.id.header);
        mLayoutDetailContentInfo = (RelativeLayout)findViewById(R.id.layout_detail_header_content_info);

        mLayoutDetailContentImage = (FrameLayout)findViewById(R.id.layout_detail_content_image);
        mLayoutDetailContentImage.setOnClickListener(this);

        ViewGroup.LayoutParams layoutPamas;

        mLayoutRealChart                = (LinearLayout) findViewById(R.id.detail_content_info_layout_chart);
        mTextViewRealChart              = (TextView)     findViewById(R.id.tv_detail_content_info_chart);
        // Hidden by default; only updateSongView shows the chart row, and only when both a chart
        // name and a ranking are present.
        mLayoutRealChart.setVisibility(View.GONE);

        // Per-type setup. Each branch builds its pager first, and only then can setCurrentItem
        // move to a tab, because the adapter has to exist before a page can be selected.
        if(mContentType.equals(CONTENT_TYPE_SONG)) {
            mStrAnalCategory = getString(R.string.category_song);

            initViewSong();

            // For songs "song" selects page 1 and "video" selects page 2; anything else, including
            // null, stays on page 0.
            if(mTabMove != null&& (mTabMove.trim().equals("song"))) {
                mViewPager.setCurrentItem(1);
            }else if(mTabMove != null&& (mTabMove.trim().equals("video"))) {
                mViewPager.setCurrentItem(2);
            }
        }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
            mStrAnalCategory = getResources().getString(R.string.category_album);

            initViewAlbum();

            GoogleAnalyticsTracker.setmChildActivityName(CommonConstants.NAME_ACTIVITY_NEWALBUM_ALBUMINFO);

            // An album opened with no tab hint starts on the song tab, so the info-tab analytics
            // event below is sent only when a hint other than song or video was given.
            if(mTabMove == null || mTabMove.trim().equals("")) {
                mTabMove = "song";
            }

            if(mTabMove != null&& (mTabMove.trim().equals("song"))) {
                mViewPager.setCurrentItem(1);
            }else if(mTabMove != null&& (mTabMove.trim().equals("video"))) {
                mViewPager.setCurrentItem(2);
            }else{
                sendAnalyricsEvent(mStrAnalCategory, getString(R.string.action_tab), getString(R.string.label_info));
            }
        }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
            mStrAnalCategory = getString(R.string.category_artist);

            GoogleAnalyticsTracker.setmChildActivityName(CommonConstants.NAME_ACTIVITY_NEWALBUM_ARTISTINFO);

            // Artists get a shadow frame behind the round thumbnail drawn by downloadImageCircle.
            mLayoutDetailContentImage.setBackgroundResource(R.drawable.openplaylist_artist_shadow);

            initViewArtist();
        }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
            mStrAnalCategory = getString(R.string.category_video);

            // Videos use a wider image frame; the width is also stored in
            // mDetailContentImageViewWidth.
            layoutPamas = mLayoutDetailContentImage.getLayoutParams();
            layoutPamas.width = (int) (getResources().getDimension(R.dimen.detail_content_header_info_image_video_size));
            mLayoutDetailContentImage.setLayoutParams(layoutPamas);
            mDetailContentImageViewWidth = layoutPamas.width;

            // Inherited init() is called after the width change and before the video pager exists;
            // updateAlbumView calls it again after it changes the header height.
            init();

            // With a song id the video kind is unknown, so Type_Request("") only resolves it and
            // builds the pager. onStart then sends Type_Request("REQUEST"), which resolves again
            // and also loads the info; the mPageAdapter null check there keeps the pager from
            // being built twice.
            if(mFrom.trim().equals("song_id")) {
                Type_Request("");
            }else{
                initViewVideo();
            }
        }else if(mContentType.equals(CONTENT_TYPE_MNETTV)) {
            mStrAnalCategory = getResources().getString(R.string.screen_program_detail);

            // Programs have no like, radio or more row, so the header, background and info area
            // all use the shorter not_function heights, matching getHeaderHeight and the
            // nonfunction placeholder used by the program fragments.
            mLayoutContentInfoFunction.setVisibility(View.GONE);

            layoutPamas = mHeaderView.getLayoutParams();
            layoutPamas.height = (int)(getResources().getDimension(R.dimen.detail_content_header_tap_not_function_height));

            // Records the shorter header height applied to mHeaderView just below.
            mHeaderViewHeight = layoutPamas.height;

            mHeaderView.setLayoutParams(layoutPamas);

            layoutPamas = mDownImageViewContentInfoBg.getLayoutParams();
            layoutPamas.height = (int)(getResources().getDimension(R.dimen.detail_content_header_not_function_height));
            mDownImageViewContentInfoBg.setLayoutParams(layoutPamas);

            layoutPamas = mLayoutDetailContentInfo.getLayoutParams();
            layoutPamas.height = (int)(getResources().getDimension(R.dimen.detail_content_header_not_function_height));
            mLayoutDetailContentInfo.setLayoutParams(layoutPamas);

            layoutPamas = mLayoutDetailContentImage.getLayoutParams();
            layoutPamas.width = (int) (getResources().getDimension(R.dimen.detail_content_header_info_image_video_size));
            mLayoutDetailContentImage.setLayoutParams(layoutPamas);
            mDetailContentImageViewWidth = layoutPamas.width;

            init();

            initViewMnetTv();
        }
    }

    /**
     * Builds the song pager: tab titles from detail_song_tab, one fragment per title from
     * getSongFragment, and both the pager and the tab strip reporting page changes to this
     * activity. The fragment list is assigned before setAdapter, because getItem returns null
     * while mFragmentPageList is still null.
     */
    void initViewSong() {
        mLayoutContentRadioButton.setVisibility(View.VISIBLE);
        mTextViewContentRadio.setText(R.string.detail_content_function_radio_song);

        mImageViewContentInfoPlayBtn.setVisibility(View.VISIBLE);

        // mTitleCnt is sized from the same array, so every tab index used by setTabTextCnt must be
        // below the number of song tab titles.
        mTitles = getResources().getStringArray(R.array.detail_song_tab);
        mTitleCnt = new String[mTitles.length];

        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mPageAdapter = new DetailFragmentPagerAdapter(getSupportFragmentManager());
        mPageAdapter.setListScrollTabHolder(this);

        mFragmentPageList = createSongFragmentList();

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);

        mButtonAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Same pager setup as for songs, plus lookups of the admin message, event and banner views.
     * Those fields stay null for every other type, so only the album path may touch them.
     */
    void initViewAlbum() {
        mLayoutContentRadioButton.setBackgroundResource(R.drawable.selector_detail_album_play);
        mImageViewContentInfoPlayBtn.setVisibility(View.GONE);

        mTextViewContentRadio.setText(R.string.detail_content_function_album_radio);
        // Left padding for the radio label, which on albums sits on a different play background.
        mTextViewContentRadio.setPadding((int) (getResources().getDimension(R.dimen.common_default_margin_5)), 0, 0, 0);

        mTitles = getResources().getStringArray(R.array.detail_album_tab);
        mTitleCnt = new String[mTitles.length];

        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mPageAdapter = new DetailFragmentPagerAdapter(getSupportFragmentManager());
        mPageAdapter.setListScrollTabHolder(this);

        mFragmentPageList = createAlbumFragmentList();

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);

        mButtonAdd.setVisibility(View.VISIBLE);

        mLayoutAdminMessage = (RelativeLayout)findViewById(R.id.rl_admin_message_layout);
        mTextViewAdminMessage = (TextView)findViewById(R.id.tv_album_message);

        mLayoutAdminMessageButton = (LinearLayout)findViewById(R.id.rl_admin_message_button_layout);
        mTextViewAdminMessageButton = (TextView)findViewById(R.id.tv_album_message_button);
        mTextViewAdminButtonButton = (TextView)findViewById(R.id.tv_album_button_button);

        mLayoutAlbumEventLayout = (FrameLayout) findViewById(R.id.fl_event_layout);
        mDownloadImageViewAlbumEvent = (DownloadImageView)findViewById(R.id.image_event_layout);
        mDownloadImageViewAlbumEventBg = (DownloadImageView)findViewById(R.id.image_event_bg_layout);

        mLayoutContentsBanner = (ContentsBannerLayout)findViewById(R.id.layout_contents_banner);
    }

    /**
     * Artist pager; the radio button plays the delegate songs collected in updateArtistView.
     */
    void initViewArtist() {
        mLayoutContentRadioButton.setVisibility(View.VISIBLE);
        mTextViewContentRadio.setText(R.string.detail_content_function_radio_artist);

        mImageViewContentInfoPlayBtn.setVisibility(View.GONE);

        mTitles = getResources().getStringArray(R.array.detail_artist_tab);
        mTitleCnt = new String[mTitles.length];

        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mPageAdapter = new DetailFragmentPagerAdapter(getSupportFragmentManager());
        mPageAdapter.setListScrollTabHolder(this);

        mFragmentPageList = createArtistFragmentList();

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);
    }

    /**
     * The tab titles depend on mFrom, with separate arrays for music videos and clips, so this
     * must run only after mFrom is mv_id or clip_id. That is why the song_id path defers it to
     * Type_Request.
     */
    void initViewVideo() {
        mLayoutContentRadioButton.setVisibility(View.GONE);
        mLayoutContentInfoRuntime.setVisibility(View.VISIBLE);

        if(mFrom.equals("mv_id")) {
            mTitles = getResources().getStringArray(R.array.detail_video_mv_tab);
        }else if(mFrom.equals("clip_id")) {
            mTitles = getResources().getStringArray(R.array.detail_video_clip_tab);
        }
        mTitleCnt = new String[mTitles.length];

        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mPageAdapter = new DetailFragmentPagerAdapter(getSupportFragmentManager());
        mPageAdapter.setListScrollTabHolder(this);

        mFragmentPageList = createVideoFragmentList();

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);
    }

    /**
     * Program pager. program_original_tab selects page 1 and program_clip_tab page 2, the default
     * set in initView.
     */
    void initViewMnetTv() {
        mLayoutContentRadioButton.setVisibility(View.GONE);
        mImageViewContentInfoPlayBtn.setVisibility(View.GONE);
        mTitles = getResources().getStringArray(R.array.detail_mnet_tv_tab);
        mTitleCnt = new String[mTitles.length];

        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mPageAdapter = new DetailFragmentPagerAdapter(getSupportFragmentManager());
        mPageAdapter.setListScrollTabHolder(this);

        mFragmentPageList = createMnetTvFragmentList();

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);

        if(mTabMove != null&& (mTabMove.trim().equals("program_original_tab"))) {
            mViewPager.setCurrentItem(1);
        }else if(mTabMove != null&& (mTabMove.trim().equals("program_clip_tab"))) {
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Requests are sent on every onStart, not once, so coming back to the screen fetches the data
     * again and redraws the header; setTabTextCnt keeps the counts that were set the first time.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if(mContentType.equals(CONTENT_TYPE_SONG)) {
            requestSongInfo();
        }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
            requestAlbumInfo();
        }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
            requestArtistInfo();
        }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
            // Song-id videos still need their kind resolved, so the info request is chained
            // through Type_Request with the REQUEST marker.
            if(mFrom.trim().equals("song_id")) {
                Type_Request("REQUEST");
            }else{
                requestVideoInfo();
            }
        }else if(mContentType.equals(CONTENT_TYPE_MNETTV)){
            requestMnetTvInfo();
        }
    }

    @Override
    protected View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Must match the header heights set in initView: programs use the shorter not_function height
     * and every other type uses the full tab height.
     */
    @Override
    protected int getHeaderHeight() {
        if(mContentType.equals(CONTENT_TYPE_MNETTV)) {
            return getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_not_function_height);
        }else{
            return getResources().getDimensionPixelSize(R.dimen.detail_content_header_tap_height);
        }
    }

    @Override
    protected ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected View getParallaxTargetView() {
        return mLayoutDetailContentInfo;
    }

    /**
     * Height that stays visible at the top while the header scrolls away: the tab strip plus the
     * title bar. Example: a 48px strip plus a 56px bar gives 104px.
     */
    @Override
    protected int getBeltHeight() {
        return (getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) +
                getResources().getDimensionPixelSize(R.dimen.common_top_title_height));
    }

    /**
     * When a tab becomes current, its fragment is given the visible bottom of the shared header,
     * the height plus the translationY, so its content can line up with it. Example: a 600px
     * header moved up by 250px gives 350. A position not yet created by getItem returns null and
     * is skipped.
     */
    @Override
    public void onPageSelected(int position) {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPageAdapter.getScrollTabHolders();

        if(scrollTabHolders.get(position) instanceof ParallaxListViewTabHolderFragment) {
            ParallaxListViewTabHolderFragment listHolder = (ParallaxListViewTabHolderFragment) scrollTabHolders.get(position);
            listHolder.adjustScroll((int) (mHeaderView.getHeight() + ViewHelper.getTranslationY(mHeaderView)));
        }else if(scrollTabHolders.get(position) instanceof ParallaxScrollViewTabHolderFragment) {
            ParallaxScrollViewTabHolderFragment scrollHolder = (ParallaxScrollViewTabHolderFragment) scrollTabHolders.get(position);
            scrollHolder.adjustScroll((int) (mHeaderView.getHeight() + ViewHelper.getTranslationY(mHeaderView)), getHeaderHeight());
        }
    }

    /**
     * Fetches song detail. A null result does nothing, while a failed ResponseDataCheck or a body
     * the parser turns into null shows NoDataAlrimDialog, which finishes the screen on OK. The
     * other request* methods follow the same pattern.
     */
    void requestSongInfo() {
        String url = MnetApiSetEx.getInstance().getDetailSongUrl(mContentID);

        MnetSimpleRequestor requester = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                if(ResponseDataCheck.checkData(mContext, result, true)) {
                    DetailSongInfoDataParser dataParser = new DetailSongInfoDataParser();
                    mContentDataSet = (DetailSongInfoDataSet) dataParser.parseData(result);

                    if(mContentDataSet != null) {
                        // Totals from the info object: index 0 holds SONG_TOT_CNT and index 1
                        // holds VIDEO_TOT_CNT, which updateSongView writes into tabs 1 and 2.
                        int[] listCountArray = listTabCount(result);
                        updateSongView((DetailSongInfoDataSet) mContentDataSet, listCountArray);
                    }else{
                        NoDataAlrimDialog();
                    }
                }

                else {
                    NoDataAlrimDialog();
                }
            }
        });
    }

    void requestAlbumInfo() {
        String url = MnetApiSetEx.getInstance().getMusicAlbumUrl(mContentID);

        MnetSimpleRequestor requester = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                if(ResponseDataCheck.checkData(mContext, result, true)) {
                    MusicAlbumInfoDataParser dataParser = new MusicAlbumInfoDataParser();
                    // The album parser result becomes mContentDataSet, which playForPlaylist,
                    // share and the header clicks later read through mMusicAlbumInfoDataSet.
                    mContentDataSet = (MusicAlbumInfoDataSet) dataParser.parseData(result);

                    if(mContentDataSet != null) {
                        int[] listCountArray = listTabCount(result);
                        updateAlbumView((MusicAlbumInfoDataSet) mContentDataSet, listCountArray);
                    }else{
                        NoDataAlrimDialog();
                    }
                }

                else {
                    NoDataAlrimDialog();
                }
            }
        });
    }

    void requestArtistInfo() {
        String url = MnetApiSetEx.getInstance().getDetailArtistUrl(mContentID);

        MnetSimpleRequestor requester = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                if(ResponseDataCheck.checkData(mContext, result, true)) {
                    DetailArtistInfoDataParser dataParser = new DetailArtistInfoDataParser();
                    mContentDataSet = (DetailArtistInfoDataSet) dataParser.parseData(result);

                    if(mContentDataSet != null) {
                        int[] listCountArray = listTabCount(result);
                        // Only artists read the sub-counts, which updateArtistView hands to the
                        // song fragment at index 2.
                        mListSubTabCnt = listSubTabCount(result);

                        updateArtistView((DetailArtistInfoDataSet) mContentDataSet, listCountArray);
                    }else{
                        NoDataAlrimDialog();
                    }
                }

                else {
                    NoDataAlrimDialog();
                }
            }
        });
    }

    void requestVideoInfo() {
        String url = "";
        // The URL depends on mFrom, so for song-id videos this must run after Type_Request has set
        // mFrom to mv_id or clip_id.
        if(mFrom.equals("mv_id")) {
            url = MnetApiSetEx.getInstance().getDetailMVUrl(mContentID);
        }else if(mFrom.equals("clip_id")) {
            url = MnetApiSetEx.getInstance().getDetailClipUrl(mContentID);
        }

        MnetSimpleRequestor requester = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                if(ResponseDataCheck.checkData(mContext, result, true)) {
                    // The same response is parsed with the music-video or the clip parser
                    // depending on mFrom, and each result goes to its own update method.
                    if(mFrom.equals("mv_id")) {
                        DetailVideoInfoDataParser dataParser = new DetailVideoInfoDataParser();
                        mContentDataSet = (DetailVideoInfoDataSet) dataParser.parseData(result);

                        if(mContentDataSet != null) {
                            int[] listCountArray = listTabCount(result);

                            updateMusicVideoView((DetailVideoInfoDataSet) mContentDataSet, listCountArray);
                        }else{
                            NoDataAlrimDialog();
                        }
                    }else if(mFrom.equals("clip_id")) {
                        DetailClipInfoDataParser dataParser = new DetailClipInfoDataParser();
                        mContentDataSet = (DetailClipInfoDataSet) dataParser.parseData(result);

                        if(mContentDataSet != null) {
                            int[] listCountArray = listTabCount(result);

                            updateClipView((DetailClipInfoDataSet) mContentDataSet, listCountArray);
                        }else{
                            NoDataAlrimDialog();
                        }
                    }
                }

                else {
                    NoDataAlrimDialog();
                }
            }
        });
    }

    /**
     * Program detail; its update path sends no count request and sets no comment fragment.
     */
    void requestMnetTvInfo() {
        String url = MnetApiSetEx.getInstance().getProgramUrl(mContentID);

        MnetSimpleRequestor requester = new MnetSimpleRequestor(Request.Method.GET, null, url);
        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                if(ResponseDataCheck.checkData(mContext, result, true)) {
                    MnetTVProgramInfoDataParser dataParser = new MnetTVProgramInfoDataParser();
                    mContentDataSet = (MnetTVProgramInfoDataSet) dataParser.parseData(result);

                    if(mContentDataSet != null) {
                        int[] listCountArray = listTabCount(result);

                        updateMnetTvView((MnetTVProgramInfoDataSet) mContentDataSet, listCountArray);
                    }else{
                        NoDataAlrimDialog();
                    }
                }

                else {
                    NoDataAlrimDialog();
                }
            }
        });
    }

    /**
     * Fills the header from song detail: tab counts, chart label, main artist, a one-item play
     * list, cover image, titles, then the info and comment fragments, and finally a count request
     * for likes, comments and stars.
     */
    void updateSongView(DetailSongInfoDataSet dataSet, int[] listTabCount) {
        if(listTabCount.length >= 2) {
            setTabTextCnt(1, Integer.toString(listTabCount[0]));
            setTabTextCnt(2, Integer.toString(listTabCount[1]));
        }

        // The chart row appears only when both name and ranking are non-empty. The text is the
        // chart name, a space, the ranking and a fixed Korean suffix.
        if( dataSet.getChart_ranking() != null && dataSet.getChart_name() != null &&
            !dataSet.getChart_ranking().equals("") && !dataSet.getChart_name().equals("")) {
            mLayoutRealChart.setVisibility(View.VISIBLE);
            String strString = dataSet.getChart_name()+" "+dataSet.getChart_ranking() +"위";
            mTextViewRealChart.setText(strString);
        }

        else {
            mLayoutRealChart.setVisibility(View.GONE);
        }

        mSongInfoDataSet = dataSet;
        String mAritstIds = mSongInfoDataSet.getARTIST_IDS();

        // The first id of the ♩-separated list becomes the main artist. Example: "12♩34" gives
        // "12".
        String[] arrayAritstIds = mAritstIds.split("♩");

        try {
            arrayAritstIds = dataSet.getARTIST_IDS().split("♩");

            if(arrayAritstIds != null && arrayAritstIds[0] != null) {
                mMainArtistId = arrayAritstIds[0];
            }
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        // The song's single play item is what the image click plays and what doDownloadItem
        // downloads, until playSongRadio replaces the list.
        mSongitemList = new ArrayList<MusicPlayItem>();
        mSongitemList.add(AudioPlayerUtil.makeMusicPlayItem(dataSet));

        // Cover URL built from the album id and IMG_DT at size 480, loaded through the shared
        // target that also draws the blurred background.
        mContentImgUrl = MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getAlbumid(), "480", dataSet.getIMG_DT());

        try {
            Picasso.with(mContext)
                    .load(mContentImgUrl)
                    .into(target);

        }catch(Exception technicalException) {
            MSMetisLog.e(technicalException.getClass().getName(), technicalException);
        }

        String strString;

        // The same title goes to both the static and the marquee view; mHandler then shows only
        // one of them.
        strString = dataSet.getSongnm();
        mTextViewContentInfoTitleMarquee.setText(strString);
        mTextViewContentInfoTitle.setText(strString);

        mTitleContentName = strString;

        strString = getTextToken(dataSet.getARTIST_NMS());
        mTextViewContentInfoSubTitle.setText(strString);

        strString = dataSet.getAlbumnm();
        mTextViewContentInfoSubSubTitle.setText(strString);

        // Sent as a message instead of being run here, so the width comparison happens on a later
        // turn of the main loop, after the new text has been set.
        mHandler.sendEmptyMessage(0);

        // getItem returns the existing fragment from mFragmentPageList, so the data can be pushed
        // before the pager has shown that tab.
        DetailSongInfoFragment songInfoFragment = (DetailSongInfoFragment) mPageAdapter.getItem(0);
        songInfoFragment.updateContent(dataSet);

        // The comment fragment sits at index 4 for songs and artists, 3 for albums and 2 for
        // videos, matching the get*Fragment switches below.
        CommentFragment commentFragment = (CommentFragment) mPageAdapter.getItem(4);
        commentFragment.setM_strImgUrl(mContentImgUrl);
        commentFragment.setmTitleText(getString(R.string.detail_song));

        detailCntAllRequest(false);
    }

    /**
     * Chooses the static or the marquee title. When the marquee copy measures wider than the
     * static one, the static layout is shown and the marquee hidden, otherwise the reverse.
     * Example: marquee 400px against static 300px shows the static title.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(mTextViewContentInfoTitleMarquee.getWidth() > mTextViewContentInfoTitle.getWidth()) {
                mLayoutContentInfoTitle.setVisibility(View.VISIBLE);
                mLayoutContentInfoTitleMarquee.setVisibility(View.GONE);
            }else{
                mLayoutContentInfoTitleMarquee.setVisibility(View.VISIBLE);
                mLayoutContentInfoTitle.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fills the album header, then sizes it. countInfomationType works as two flags: 1 for an
     * admin message and 2 for an event, so 3 means both. Each value picks a header height, also
     * depending on the sale flag, and every album fragment gets the same placeholder height so its
     * list starts below the taller header. With 0 the header keeps its default height.
     */
    void updateAlbumView(MusicAlbumInfoDataSet dataSet, int[] listTabCount) {
        int countInfomationType = 0;

        if(listTabCount.length >= 2) {
            setTabTextCnt(1, Integer.toString(listTabCount[0]));
            setTabTextCnt(2, Integer.toString(listTabCount[1]));
        }

        mMusicAlbumInfoDataSet = dataSet;
        String strAlbum = mMusicAlbumInfoDataSet.getARTIST_IDS();

        // Splits the artist ids and names on ♩ and keeps the first of each as the main artist. Any
        // failure is only logged and leaves the previous values.
        String arrayIDStr[] = strAlbum.split("♩");
        String arrayNMStr[] = null;

        try {
            arrayIDStr = dataSet.getARTIST_IDS().split("♩");

            if(arrayIDStr != null && arrayIDStr[0] != null) {
                mMainArtistId = arrayIDStr[0];
            }
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        try {
            arrayNMStr = dataSet.getARTIST_NMS().split("♩");

            if(arrayIDStr != null && arrayIDStr[0] != null) {
                mMainArtistName = arrayNMStr[0];
            }
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        // The album cover uses mContentID, the id this screen was opened with, rather than a field
        // of the parsed data.
        mContentImgUrl = MSMnetImageUrlGen.getAlbumImageUrl(mContentID, "480", dataSet.getIMG_DT());

        try {
            Picasso.with(mContext)
                    .load(mContentImgUrl)
                    .into(target);
        }catch(Exception technicalException) {
            MSMetisLog.e(technicalException.getClass().getName(), technicalException);
        }

        String strString;

        strString = dataSet.getAlbumnm();
        mTextViewContentInfoTitleMarquee.setText(strString);
        mTextViewContentInfoTitle.setText(strString);

        mTitleContentName = strString;

        strString = getTextToken(dataSet.getARTIST_NMS());
        mTextViewContentInfoSubTitle.setText(strString);

        // Sub-subtitle is the album type followed by " · " and the release date from
        // getDataParser. Example: a type of EP with YYYYMMDD gives "EP · YYYY.MM.DD". With no type
        // the line is empty.
        if(dataSet.getAlbumtype() != null) {
            strString = dataSet.getAlbumtype();

            if(dataSet.getReleaseymd() != null) {
                strString += " · "+ getDataParser(dataSet.getReleaseymd());
            }
        }else{
            strString = "";
        }

        mTextViewContentInfoSubSubTitle.setText(strString);
        // Albums have no link on the sub-subtitle, so its arrow is hidden.
        mImageViewContentInfoSubSubTitleArrow.setVisibility(View.GONE);

        mHandler.sendEmptyMessage(0);

        // An admin comment with the sale flag Y shows the button layout, whose click leads to
        // checkAlbumDownLoad. Without the flag only the plain message layout is shown.
        if(dataSet.getADMIN_COMMENT() != null && dataSet.getADMIN_COMMENT().length() > 0) {
            countInfomationType = countInfomationType + 1;
            if(dataSet.getALBUM_SALE_FLG() != null && dataSet.getALBUM_SALE_FLG().equals("Y")) {
                mLayoutAdminMessageButton.setVisibility(View.VISIBLE);
                mLayoutAdminMessageButton.setOnClickListener(this);

                mTextViewAdminMessageButton.setText(dataSet.getADMIN_COMMENT());
                // Button label is a fixed Korean prefix, ALBUM_SALE_PRICE and a fixed Korean
                // suffix.
                mTextViewAdminButtonButton.setText("앨범구매 "+ dataSet.getALBUM_SALE_PRICE() + "원");
            }else{
                mLayoutAdminMessage.setVisibility(View.VISIBLE);
                mTextViewAdminMessage.setText(dataSet.getADMIN_COMMENT());
            }
        }else{
            mLayoutAdminMessage.setVisibility(View.GONE);
            mLayoutAdminMessageButton.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams;

        // Only the first event item is shown. Its fields are copied into a BannerDataSet so the
        // click can reuse BannerManager, and a null type makes the click do nothing.
        if((dataSet.getAlbumEventItemList() != null) && (dataSet.getAlbumEventItemList().size() > 0)) {
            countInfomationType = countInfomationType + 2;
            mLayoutAlbumEventLayout.setVisibility(View.VISIBLE);

            final AlbumEventItem albumEventItem = dataSet.getAlbumEventItemList().get(0);
            final BannerDataSet bannerDataSet =  new BannerDataSet();

            if(albumEventItem.getBgImgurl()!= null) {
                // The event background is loaded only when a URL exists, using color2 as the
                // fallback.
                mDownloadImageViewAlbumEventBg.downloadImage(albumEventItem.getBgImgurl(), R.color.color2);
            }
            mDownloadImageViewAlbumEvent.downloadImage(albumEventItem.getImgurl());
            bannerDataSet.title = albumEventItem.getTitle();
            bannerDataSet.imgurl = albumEventItem.getImgurl();
            bannerDataSet.bgImgurl = albumEventItem.getBgImgurl();
            bannerDataSet.linkurl = albumEventItem.getLinkurl();
            bannerDataSet.type = albumEventItem.getType();

            mDownloadImageViewAlbumEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bannerDataSet.type != null) {
                        BannerManager.showDetailContent(DetailContentActivity.this, bannerDataSet);
                    }
                }
            });
        }else{
            mLayoutAlbumEventLayout.setVisibility(View.GONE);
        }

        // Both message and event: the tallest header heights apply. The tag strings passed to
        // CommentFragment (ALLY, ALLN, AMY, AMN, AE) name each of the five layouts.
        if(countInfomationType == 3) {
            layoutParams = mHeaderView.getLayoutParams();

            if(dataSet.getALBUM_SALE_FLG()!= null && dataSet.getALBUM_SALE_FLG().equals("Y")) {
                layoutParams.height =(int)getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_event_height);
                mHeaderViewHeight = layoutParams.height;
                mHeaderView.setLayoutParams(layoutParams);

                // Every album fragment type gets the same height so all tabs line up under the
                // resized header; fragments of other classes are left alone.
                for(int i= 0; i < mFragmentPageList.size(); i++) {
                    Fragment fragmentPage = mFragmentPageList.get(i);
                    if (fragmentPage instanceof DetailAlbumInfoFragment) {
                        ((DetailAlbumInfoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_event_height)));
                    } else if (fragmentPage instanceof DetailAlbumSongFragment) {
                        ((DetailAlbumSongFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_event_height)));
                    } else if (fragmentPage instanceof DetailAlbumVideoFragment) {
                        ((DetailAlbumVideoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_event_height)));
                    } else if (fragmentPage instanceof CommentFragment) {
                        ((CommentFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_event_height)), "ALLY");
                    }
                }
            }else{
                layoutParams.height =(int)getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_event_height);
                mHeaderViewHeight = layoutParams.height;
                mHeaderView.setLayoutParams(layoutParams);

                for(int i= 0; i < mFragmentPageList.size(); i++) {
                    Fragment fragmentPage = mFragmentPageList.get(i);
                    if (fragmentPage instanceof DetailAlbumInfoFragment) {
                        ((DetailAlbumInfoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_event_height)));
                    } else if (fragmentPage instanceof DetailAlbumSongFragment) {
                        ((DetailAlbumSongFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_event_height)));
                    } else if (fragmentPage instanceof DetailAlbumVideoFragment) {
                        ((DetailAlbumVideoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_event_height)));
                    } else if (fragmentPage instanceof CommentFragment) {
                        ((CommentFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_event_height)), "ALLN");
                    }
                }
            }

            // Called again after the header height change.
            init();
        }else if(countInfomationType == 1) {
            layoutParams = mHeaderView.getLayoutParams();

            if(dataSet.getALBUM_SALE_FLG() != null && dataSet.getALBUM_SALE_FLG().equals("Y")) {
                layoutParams.height =(int)getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_height);
                mHeaderViewHeight = layoutParams.height;
                mHeaderView.setLayoutParams(layoutParams);

                for(int i= 0; i < mFragmentPageList.size(); i++) {
                    Fragment fragmentPage = mFragmentPageList.get(i);
                    if (fragmentPage instanceof DetailAlbumInfoFragment) {
                        ((DetailAlbumInfoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_height)));
                    } else if (fragmentPage instanceof DetailAlbumSongFragment) {
                        ((DetailAlbumSongFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_height)));
                    } else if (fragmentPage instanceof DetailAlbumVideoFragment) {
                        ((DetailAlbumVideoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_height)));
                    } else if (fragmentPage instanceof CommentFragment) {
                        ((CommentFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_button_height)), "AMY");
                    }
                }
            }else{
                layoutParams.height =(int)getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_height);
                mHeaderViewHeight = layoutParams.height;
                mHeaderView.setLayoutParams(layoutParams);

                for(int i= 0; i < mFragmentPageList.size(); i++) {
                    Fragment fragmentPage = mFragmentPageList.get(i);
                    if (fragmentPage instanceof DetailAlbumInfoFragment) {
                        ((DetailAlbumInfoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_height)));
                    } else if (fragmentPage instanceof DetailAlbumSongFragment) {
                        ((DetailAlbumSongFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_height)));
                    } else if (fragmentPage instanceof DetailAlbumVideoFragment) {
                        ((DetailAlbumVideoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_height)));
                    } else if (fragmentPage instanceof CommentFragment) {
                        ((CommentFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_adminmessage_height)), "AMN");
                    }
                }
            }

            init();
        }else if(countInfomationType == 2) {
            layoutParams = mHeaderView.getLayoutParams();
            layoutParams.height =(int)getResources().getDimension(R.dimen.detail_content_header_tap_event_height);
            mHeaderViewHeight = layoutParams.height;
            mHeaderView.setLayoutParams(layoutParams);

            for(int i= 0; i < mFragmentPageList.size(); i++) {
                Fragment fragmentPage = mFragmentPageList.get(i);
                if (fragmentPage instanceof DetailAlbumInfoFragment) {
                    ((DetailAlbumInfoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_event_height)));
                } else if (fragmentPage instanceof DetailAlbumSongFragment) {
                    ((DetailAlbumSongFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_event_height)));
                } else if (fragmentPage instanceof DetailAlbumVideoFragment) {
                    ((DetailAlbumVideoFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_event_height)));
                } else if (fragmentPage instanceof CommentFragment) {
                    ((CommentFragment) fragmentPage).setPlaceHolderViewHeight((int) (getResources().getDimension(R.dimen.detail_content_header_tap_event_height)), "AE");
                }
            }

            init();
        }

        // Loads booklet images into mArrayPhotoList for the photo pager opened from the cover and
        // the more dialog.
        requestAlbumPhoto(mContentID);

        DetailAlbumInfoFragment albumInfoFragment = (DetailAlbumInfoFragment) mPageAdapter.getItem(0);
        albumInfoFragment.updateContent((MusicAlbumInfoDataSet) mContentDataSet);

        CommentFragment commentFragment = (CommentFragment) mPageAdapter.getItem(3);
        commentFragment.setM_strImgUrl(mContentImgUrl);
        commentFragment.setmTitleText(getString(R.string.detail_album));

        detailCntAllRequest(false);

        // Album banner request; it returns early once the banner layout reports that it already
        // holds a banner.
        requestBannerInfo(mContentID);
    }

    /**
     * Fills the artist header. The totals are mapped as ALBUM_TOT_CNT to tab 1, SONG_TOT_CNT to
     * tab 2 and VIDEO_TOT_CNT to tab 3, matching the album, song and video order in
     * getArtistFragment.
     */
    void updateArtistView(DetailArtistInfoDataSet dataSet, int[] listTabCount) {
        mImageViewContentInfoSubTitleArrow.setVisibility(View.GONE);
        mImageViewContentInfoSubSubTitleArrow.setVisibility(View.GONE);

        if(listTabCount.length >= 4) {
            setTabTextCnt(1, Integer.toString(listTabCount[2]));
            setTabTextCnt(2, Integer.toString(listTabCount[0]));
            setTabTextCnt(3, Integer.toString(listTabCount[1]));
        }

        mDetailArtistInfoDataSet = dataSet;

        // Artist image URL at size 480. The round thumbnail is drawn directly, and the shared
        // target only adds the blurred background.
        mContentImgUrl = MSMnetImageUrlGen.getArtistImageUrl(mContentID, "480", dataSet.getIMG_DT());

        mDownImageViewContentInfoThumb.downloadImageCircle(mContentImgUrl);
        mDownImageViewContentInfoThumb.setOnClickListener(this);

        try {
            Picasso.with(mContext)
                    .load(mContentImgUrl)
                    .into(target);

        }catch(Exception technicalException) {
            MSMetisLog.e(technicalException.getClass().getName(), technicalException);
        }

        String strString = "";

        // Names separated by ♩ are shown joined with ", "; a null name leaves the title empty.
        if(dataSet.getArtistnm() != null) {
            strString = dataSet.getArtistnm();
            strString = getTextToken(strString);
        }

        mTextViewContentInfoTitleMarquee.setText(strString);

        mTextViewContentInfoTitle.setText(strString);
        mTitleContentName = strString;
        strString = "";

        // Gender code 0301 and 0302 each map to a fixed label and anything else, including null,
        // to a third. The artist type follows after " · ".
        if(dataSet.getGender() != null && dataSet.getGender().equals("0301")){
            strString = "남성";
        }else if(dataSet.getGender() != null && dataSet.getGender().equals("0302")) {
            strString = "여성";
        }else{
            strString = "혼성";
        }

        strString= strString+ " · " +dataSet.getArtisttype();

        mTextViewContentInfoSubTitle.setText(strString);
        mTextViewContentInfoSubSubTitle.setText(dataSet.getGenre());

        //구글 에널리틱스
        GoogleAnalyticsTracker.setCustomValue(dataSet.getArtistid()+ "_" + dataSet.getArtistnm());
        // Google Analytics custom dimensions: the artist id with name, and the id alone.
        GoogleAnalyticsTracker.setCustomSubValue(dataSet.getArtistid());

        mHandler.sendEmptyMessage(0);

        DetailArtistInfoFragment infoFragment = (DetailArtistInfoFragment) mPageAdapter.getItem(0);
        infoFragment.updateContent((DetailArtistInfoDataSet) mContentDataSet);

        // The sub-counts from requestArtistInfo go to the artist song fragment at index 2.
        DetailArtistSongFragment detailArtistSongFragment = (DetailArtistSongFragment) mPageAdapter.getItem(2);
        detailArtistSongFragment.setSubListCnt(mListSubTabCnt);

        CommentFragment commentFragment = (CommentFragment) mPageAdapter.getItem(4);
        commentFragment.setM_strImgUrl(mContentImgUrl);
        commentFragment.setmTitleText(getString(R.string.detail_artist));

        detailCntAllRequest(false);

        // Builds the artist radio list from the delegate songs, skipping null or unplayable
        // entries and keeping only the first artist id and name of each song. This rewrites those
        // song entries in place. setID(i) keeps the original index, so songs 0, 1 and 2 with song
        // 1 blocked give ids 0 and 2.
        ArrayList<MusicSongDataSet> arrayDataSet = dataSet.getArtistDelegateSong();
        MusicPlayItem musicPlayItem = null;

        mSongitemList = new ArrayList<MusicPlayItem>();

        for(int i = 0; i < arrayDataSet.size(); i++) {
            MusicSongDataSet songDataSet = arrayDataSet.get(i);

            if(songDataSet == null || isStreamEnable(songDataSet) == false) {
                continue;
            }

            songDataSet.setARTIST_IDS(getFirstTokenString(songDataSet.getARTIST_IDS()));
            songDataSet.setARTIST_NMS(getFirstTokenString(songDataSet.getARTIST_NMS()));

            musicPlayItem = AudioPlayerUtil.makeMusicPlayItemArtist(songDataSet);
            musicPlayItem.setID(i);

            mSongitemList.add(musicPlayItem);
        }
    }

    /**
     * Fills the music-video header. Only tab 1, the related-video tab, receives a total, taken
     * from VIDEO_TOT_CNT at index 1.
     */
    void updateMusicVideoView(DetailVideoInfoDataSet dataSet, int[] listTabCount) {
        mImageViewContentInfoSubTitleArrow.setVisibility(View.VISIBLE);
        mImageViewContentInfoSubSubTitleArrow.setVisibility(View.GONE);

        if(listTabCount.length >= 4) {
            setTabTextCnt(1, Integer.toString(listTabCount[1]));
        }

        mDetailVideoInfoDataSet = dataSet;

        // An "img_url" passed in the intent wins over the generated 327_184 thumbnail.
        if(mImageUrl != null && !mImageUrl.equals("")) {
            mContentImgUrl = mImageUrl;
        }else{
            mContentImgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());
        }

        try {
            Picasso.with(mContext)
                    .load(mContentImgUrl)
                    .into(target);
        }catch(Exception technicalException) {
            MSMetisLog.e(technicalException.getClass().getName(), technicalException);
        }

        String strString = "";

        strString = dataSet.getMvtitle();
        mTextViewContentInfoTitleMarquee.setText(strString);

        mTextViewContentInfoTitle.setText(strString);

        mTitleContentName = strString;

        strString = "";

        // All artist names are shown with ", " in place of ♩, while only the first artist id
        // becomes mMainArtistId.
        strString = dataSet.getARTIST_NMS();

        if(strString == null) {
            strString = "";
        }else{
            strString = strString.replace("♩", ", ");
        }

        mTextViewContentInfoSubTitle.setText(strString);

        String strArrayToken[] = null;

        try {
            strArrayToken = dataSet.getARTIST_IDS().split("♩");
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        if(strArrayToken != null && strArrayToken.length > 0) {
            mMainArtistId = strArrayToken[0];
        }

        strString = "";

        // A release date of at least 8 characters becomes YYYY.MM.DD from its first eight.
        // Anything shorter leaves only the fixed Korean label followed by " · ".
        if(dataSet.getReleaseymd() != null && dataSet.getReleaseymd().length() >= 8) {
            strString = dataSet.getReleaseymd().substring(0, 4)+"."+ dataSet.getReleaseymd().substring(4, 6) +"."+ dataSet.getReleaseymd().substring(6, 8);
        }

        mTextViewContentInfoSubSubTitle.setText("뮤직비디오"+" · "+ strString);

        // The running time is shown without a leading 00 hour, as done in getRunningTimeRole.
        String strRunningtime = getRunningTimeRole(dataSet.getRunningtime());
        mTextViewContentInfoRuntime.setText(strRunningtime);

        mHandler.sendEmptyMessage(0);

        DetailVideoInfoFragment infoFragment = (DetailVideoInfoFragment) mPageAdapter.getItem(0);
        infoFragment.updateMVContent((DetailVideoInfoDataSet) mContentDataSet);

        CommentFragment commentFragment = (CommentFragment) mPageAdapter.getItem(2);
        commentFragment.setM_strImgUrl(mContentImgUrl);
        commentFragment.setmTitleText(getString(R.string.detail_video));

        detailCntAllRequest(false);
    }

    /**
     * Fills the clip header. The tab counts are ignored here; the subtitle is the program title,
     * which the subtitle click opens.
     */
    void updateClipView(DetailClipInfoDataSet dataSet, int[] listTabCount) {
        mImageViewContentInfoSubSubTitleArrow.setVisibility(View.GONE);

        mDetailClipInfoDataSet = dataSet;

        mContentImgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());

        try {
            Picasso.with(mContext)
                    .load(mContentImgUrl)
                    .into(target);
        }catch(Exception technicalException) {
            MSMetisLog.e(technicalException.getClass().getName(), technicalException);
        }

        String strString = "";

        strString = dataSet.getCliptitle();
        mTextViewContentInfoTitleMarquee.setText(strString);

        mTextViewContentInfoTitle.setText(strString);

        mTitleContentName = strString;

        strString = "";

        strString = dataSet.getProgramtitle();
        mTextViewContentInfoSubTitle.setText(strString);

        String strDate = "";

        // The board date is split into YYYY · MM · DD with the same separator used before it, so
        // the line reads clip type · YYYY · MM · DD.
        if(dataSet.getBoardymd() != null && dataSet.getBoardymd().length() >=8) {
            strDate = dataSet.getBoardymd().substring(0, 4) + " · " + dataSet.getBoardymd().substring(4, 6) + " · " + dataSet.getBoardymd().substring(6, 8);
        }

        String strCatagory = "";

        strCatagory = dataSet.getCliptype() + " · " + strDate;
        mTextViewContentInfoSubSubTitle.setText(strCatagory);

        // Clips take their running time from brorun, formatted the same way as music videos.
        String strRunningtime = getRunningTimeRole(dataSet.getBrorun());
        mTextViewContentInfoRuntime.setText(strRunningtime);

        mHandler.sendEmptyMessage(0);

        DetailVideoInfoFragment infoFragment = (DetailVideoInfoFragment) mPageAdapter.getItem(0);
        infoFragment.updateCLIPContent((DetailClipInfoDataSet) mContentDataSet);

        CommentFragment commentFragment = (CommentFragment) mPageAdapter.getItem(2);
        commentFragment.setM_strImgUrl(mContentImgUrl);
        commentFragment.setmTitleText(getString(R.string.detail_video));

        detailCntAllRequest(false);
    }

    /**
     * Fills the program header only; no count request is sent and no comment fragment exists for
     * this type.
     */
    void updateMnetTvView(MnetTVProgramInfoDataSet dataSet, int[] listTabCount) {
        mImageViewContentInfoSubTitleArrow.setVisibility(View.GONE);
        mImageViewContentInfoSubSubTitleArrow.setVisibility(View.GONE);

        mMnetTVProgramInfoDataSet = dataSet;

        mContentImgUrl = MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT());

        try {
            Picasso.with(mContext)
                    .load(mContentImgUrl)
                    .into(target);
        }catch(Exception technicalException) {
            MSMetisLog.e(technicalException.getClass().getName(), technicalException);
        }

        String strString = "";

        strString = dataSet.getProgramnm();
        mTextViewContentInfoTitleMarquee.setText(strString);

        mTextViewContentInfoTitle.setText(strString);

        mTitleContentName = strString;

        strString = "";

        // Y gives one fixed label and any other non-null flag a second one. A null flag leaves it
        // empty, so the subtitle then starts with " · " and the genre name.
        if(dataSet.getOnairflg() != null) {
            if(dataSet.getOnairflg().equals("Y")) {
                strString = "방영중";
            }
            else {
                strString = "종영";
            }
        }

        strString += " · "+dataSet.getGenrenm();
        mTextViewContentInfoSubTitle.setText(strString);

        mHandler.sendEmptyMessage(0);

        DetailMnetTVInfoFragment detailMnetTVInfoFragment = (DetailMnetTVInfoFragment) mPageAdapter.getItem(0);
        detailMnetTVInfoFragment.updateContent((MnetTVProgramInfoDataSet) mContentDataSet);
    }

    /**
     * Returns the text before the first ♩. Null gives "", and "A♩B" gives "A"; an empty string
     * splits into one empty part and returns "".
     */
    String getFirstTokenString(String tokenString) {
        String firstToken = "";
        String[] tokenArray = null;

        if(tokenString == null) {
            return "";
        }

        try {
            tokenArray = tokenString.split("♩");

            if(tokenArray == null) {
                return "";
            }

            firstToken = tokenArray[0];
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        return firstToken;
    }

    /**
     * A song is playable unless andstgb is "0", or it carries the adult flag Y while the user
     * lacks adult authentication. Null flags count as playable.
     */
    boolean isStreamEnable(MusicSongDataSet songDataSet) {
        if(songDataSet.getAndstgb() != null && songDataSet.getAndstgb().equals("0")) {
            return false;
        }else{
            if(songDataSet.getAdultflg() != null && "Y".equals(songDataSet.getAdultflg())) {
                //Adult Flag
                if(!CNAuthUserUtil.isAdultAuth(this)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Always returns four ints: index 0 SONG_TOT_CNT, 1 VIDEO_TOT_CNT, 2 ALBUM_TOT_CNT, 3
     * PHOTO_TOT_CNT. A missing info object or missing keys leave zeros.
     */
    int[] listTabCount(MnetJsonDataSet result) {
        int[] listTabCount = new int[4];

        try {
            if(result.getinfoJsonObj() == null) {
                return listTabCount;
            }

            listTabCount[0] = result.getinfoJsonObj().optInt("SONG_TOT_CNT", 0);
            listTabCount[1] = result.getinfoJsonObj().optInt("VIDEO_TOT_CNT", 0);
            listTabCount[2] = result.getinfoJsonObj().optInt("ALBUM_TOT_CNT", 0);
            listTabCount[3] = result.getinfoJsonObj().optInt("PHOTO_TOT_CNT", 0);
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        return listTabCount;
    }

    /**
     * Same shape as listTabCount for the artist song sub-categories, in the order release, write,
     * compose, join; missing keys give 0.
     */
    int[] listSubTabCount(MnetJsonDataSet result) {
        int[] listSubTabCount = new int[4];

        try {
            if(result.getinfoJsonObj() == null) {
                return listSubTabCount;
            }

            listSubTabCount[0] = result.getinfoJsonObj().optInt("SONG_CNT_RELEASE", 0);
            listSubTabCount[1] = result.getinfoJsonObj().optInt("SONG_CNT_WRITE", 0);
            listSubTabCount[2] = result.getinfoJsonObj().optInt("SONG_CNT_COMPOSE", 0);
            listSubTabCount[3] = result.getinfoJsonObj().optInt("SONG_CNT_JOIN", 0);
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        return listSubTabCount;
    }

    /**
     * Writes a count into a tab label only once: a slot already set is left alone. Example: once
     * updateMusicVideoView has set tab 1 to "12", a later setRelVideoCount(15) does not change it.
     * The index must be within mTitleCnt.
     */
    public void setTabTextCnt(int index, String strCount) {
        if(mTabs == null || mTitleCnt == null) {
            return;
        }

        if(mTitleCnt[index]!= null) {
            return;
        }

        mTitleCnt[index] = strCount;
        mTabs.setTextCnt(index, mTitleCnt[index]);
    }

    /**
     * Joins the ♩-separated parts with ", ". Example: "A♩B♩C" becomes "A, B, C"; null gives "".
     */
    String getTextToken(String strString) {
        String ret = "";

        if(strString == null) {
            return ret;
        }

        String[] arrayString = strString.split("♩");

        if(arrayString == null) {
            return ret;
        }

        for(int i = 0; i < arrayString.length; i++) {
            if(i != 0) {
                ret = ret + ", ";
            }
            ret = ret + arrayString[i];
        }

        return ret;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Back button. If a like request was sent, it records the change and broadcasts
     * ACTION_LIKE_UPDATE; it always broadcasts scroll_resize_action with the exit flag, then
     * finishes.
     */
    @Override
    public void onLeftMenuButtonClick() {
        if(m_bLike_Active == true) {
            LikePreferenceManager.setLikeStatusChange(this, true);

            Intent intent = new Intent();
            intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
            intent.putExtra("is_like", true);
            this.sendBroadcast(intent);
        }

        Intent intent = new Intent();
        intent.setAction("scroll_resize_action");
        intent.putExtra("scroll_resize_exit", true);
        this.sendBroadcast(intent);
        finish();
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    /**
     * Pager adapter over mFragmentPageList and mTitles. It also remembers which fragment sits at
     * each position as a ScrollTabHolder, so onPageSelected can adjust the scroll of the tab being
     * shown.
     */
    private class DetailFragmentPagerAdapter extends FragmentPagerAdapter {
        private ScrollTabHolder mListSCrollTabHolder;

        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();

        public DetailFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        public void setListScrollTabHolder(ScrollTabHolder scrollTab) {
            mListSCrollTabHolder = scrollTab;
        }

        /**
         * Returns the prebuilt fragment for the position and hooks it to the scroll holder set
         * through setListScrollTabHolder, cast to the list or scroll variant the fragment needs.
         * Every fragment in the list must implement ScrollTabHolder for the put below. The
         * activity also calls this directly just to reach a fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            if(mFragmentPageList != null) {
                fragment = mFragmentPageList.get(position);

                if(fragment instanceof ParallaxListViewTabHolderFragment) {
                    ((ParallaxListViewTabHolderFragment) fragment).setScrollTabHolder((ParallaxListViewTabHolder) mListSCrollTabHolder);
                }else if(fragment instanceof ParallaxScrollViewTabHolderFragment) {
                    ((ParallaxScrollViewTabHolderFragment) fragment).setScrollTabHolder((ParallaxScrollViewTabHolder) mListSCrollTabHolder);
                }
            }

            mScrollTabHolders.put(position, (ScrollTabHolder) fragment);
            return fragment;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

        /**
         * Tab strip labels come from mTitles, the same array that sets getCount.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if(mTitles != null) {
                return mTitles[position];
            }

            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            if(mTitles != null) {
                return mTitles.length;
            }else{
                return 0;
            }
        }
    }

    /**
     * Builds the more dialog for the current type: songs get add, download and share; albums get
     * add, share, star rating and photos; artists get share; videos get add and share. Programs
     * get no items. The star item receives the values from the last detailCntAllRequest.
     */
    private void showDetailMoreList(Context context) {
        final DetailContentDialog listAlert = new DetailContentDialog(context);
        listAlert.setTitle(R.string.detail_content_more_title);

        if(mContentType.equals(CONTENT_TYPE_SONG)) {
            listAlert.addItem(R.string.detail_content_more_song_add, R.string.detail_content_more_song_add);
            listAlert.addItem(R.string.detail_content_more_song_download, R.string.detail_content_more_song_download);
            listAlert.addItem(R.string.detail_content_more_share, R.string.detail_content_more_share);
        }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
            listAlert.addItem(R.string.detail_content_more_album_add, R.string.detail_content_more_album_add);
            listAlert.addItem(R.string.detail_content_more_share, R.string.detail_content_more_share);

            // Star values default to 0.0 and "0". A parse failure, for example an empty string
            // from a missing key, leaves every value not yet parsed at its default.
            Double fStarScore = 0.0;
            Double fStarCnt = 0.0;
            Double fStarMyScore = 0.0;
            String iStarCheck = "0";

            try {
                fStarScore = Double.parseDouble(mStarScore);
                fStarCnt = Double.parseDouble(mStarCount);
                fStarMyScore = Double.parseDouble(mStarMyScore);
                iStarCheck = mStarCheck;
            }catch(Exception exception) {
                MSMetisLog.e(getClass().getName(), exception);
            }

            listAlert.addItem(R.string.detail_content_more_star, R.string.detail_content_more_star, fStarScore, fStarCnt, fStarMyScore, iStarCheck);
            listAlert.addItem(R.string.detail_content_more_album_photo, R.string.detail_content_more_album_photo);
        }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
            listAlert.addItem(R.string.detail_content_more_share, R.string.detail_content_more_share);
        }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
            listAlert.addItem(R.string.detail_content_more_video_add, R.string.detail_content_more_video_add);
            listAlert.addItem(R.string.detail_content_more_share, R.string.detail_content_more_share);
        }

        listAlert.setOnItemClickListener(new DetailContentDialog.ListDialogSelectListener() {
            @Override
            public void onPopupItemClick(DetailContentDialog.ListItem item) {
                // Item values are the string resource ids passed to addItem, so each case matches
                // one menu entry.
                switch(item.value) {
                    case R.string.detail_content_more_song_add:
                        if(!isLoginCheck()) {
                            return;
                        }

                        doAddSongItem(mSongInfoDataSet);
                        break;

                    case R.string.detail_content_more_song_download:
                        doDownloadItem(mSongInfoDataSet);
                        break;

                    // Share needs a login, then builds one ShareItem for the type. It returns
                    // silently if any required field is null, and the cover field is the album id
                    // for songs and albums, the artist id for artists, and IMG_ID for videos.
                    case R.string.detail_content_more_share:
                        if(!isLoginCheck()) {
                            return;
                        }

                        ArrayList<ShareItem> arrayList = null;

                        try {
                            if(mContentType.equals(CONTENT_TYPE_SONG)) {
                                if( mSongInfoDataSet == null ||
                                    mSongInfoDataSet.getSongid() == null ||
                                    mSongInfoDataSet.getSongnm() == null ||
                                    mSongInfoDataSet.getARTIST_NMS() == null ||
                                    mSongInfoDataSet.getAlbumid() == null) {
                                    return;
                                }

                                ShareItem shareItem = new ShareItem(ShareItem.TYPE.SONG, mSongInfoDataSet.getSongid(), mSongInfoDataSet.getSongnm(), mSongInfoDataSet.getARTIST_NMS(), mSongInfoDataSet.getAlbumid());

                                arrayList = new ArrayList<ShareItem>();
                                arrayList.add(shareItem);
                            }else if(mContentType.equals(CONTENT_TYPE_ALBUM)){
                                if( mMusicAlbumInfoDataSet.getAlbumid() == null ||
                                    mMusicAlbumInfoDataSet.getAlbumnm() == null ||
                                    mMusicAlbumInfoDataSet.getARTIST_NMS() == null ||
                                    mMusicAlbumInfoDataSet.getAlbumid() == null) {
                                    return;
                                }

                                ShareItem shareItem = new ShareItem(ShareItem.TYPE.ALBUM, mMusicAlbumInfoDataSet.getAlbumid(), mMusicAlbumInfoDataSet.getAlbumnm(), mMusicAlbumInfoDataSet.getARTIST_NMS(), mMusicAlbumInfoDataSet.getAlbumid());

                                arrayList = new ArrayList<ShareItem>();
                                arrayList.add(shareItem);
                            }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                                if( mDetailArtistInfoDataSet.getArtistid() == null ||
                                    mDetailArtistInfoDataSet.getArtistnm() == null ) {
                                    return;
                                }

                                ShareItem shareItem = new ShareItem(ShareItem.TYPE.ARTIST, mDetailArtistInfoDataSet.getArtistid(), mDetailArtistInfoDataSet.getArtistnm(), null, mDetailArtistInfoDataSet.getArtistid());

                                arrayList = new ArrayList<ShareItem>();
                                arrayList.add(shareItem);
                            }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
                                if(mFrom.equals("mv_id")) {
                                    DetailVideoInfoDataSet detailVideoInfoDataSet = mDetailVideoInfoDataSet;

                                    if( detailVideoInfoDataSet.getMvid() == null ||
                                        detailVideoInfoDataSet.getMvtitle() == null ||
                                        detailVideoInfoDataSet.getARTIST_NMS() == null ||
                                        detailVideoInfoDataSet.getIMG_ID() == null) {
                                        return;
                                    }

                                    ShareItem shareItem = new ShareItem(ShareItem.TYPE.MV, detailVideoInfoDataSet.getMvid(), detailVideoInfoDataSet.getMvtitle(), detailVideoInfoDataSet.getARTIST_NMS(), detailVideoInfoDataSet.getIMG_ID());

                                    arrayList = new ArrayList<ShareItem>();
                                    arrayList.add(shareItem);
                                }else if(mFrom.equals("clip_id")) {
                                    DetailClipInfoDataSet detailClipInfoDataSet = mDetailClipInfoDataSet;

                                    if( detailClipInfoDataSet.getClipid() == null ||
                                        detailClipInfoDataSet.getCliptitle() == null ||
                                        detailClipInfoDataSet.getARTIST_NMS() == null ||
                                        detailClipInfoDataSet.getIMG_ID() == null) {
                                        return;
                                    }

                                    ShareItem shareItem = new ShareItem(ShareItem.TYPE.CLIP, detailClipInfoDataSet.getClipid(), detailClipInfoDataSet.getCliptitle(), detailClipInfoDataSet.getARTIST_NMS(), detailClipInfoDataSet.getIMG_ID());

                                    arrayList = new ArrayList<ShareItem>();
                                    arrayList.add(shareItem);
                                }
                            }

                            if(arrayList != null) {
                                NavigationUtils.goto_ShareDialogActivity(DetailContentActivity.this, arrayList);
                            }
                        }catch(Exception exception) {
                            MSMetisLog.e(getClass().getName(), exception);
                        }
                    break;

                    // Album add rebuilds mSongitemList from the playable tracks of the song
                    // fragment at index 1. The size limit check counts every track, not only the
                    // playable ones that will be added.
                    case R.string.detail_content_more_album_add:
                        if(!isLoginCheck()) {
                            return;
                        }

                        DetailAlbumSongFragment fragmentPage_album_1 = (DetailAlbumSongFragment) mPageAdapter.getItem(1);

                        if(fragmentPage_album_1 == null || fragmentPage_album_1.getMusicDataList() == null) {
                            return;
                        }

                        mSongitemList = new ArrayList<MusicPlayItem>();

                        MusicSongDataSet songDataSet = null;
                        for(int i = 0; i < fragmentPage_album_1.getMusicDataList().size(); i++) {
                            songDataSet = (MusicSongDataSet) fragmentPage_album_1.getMusicDataList().get(i);
                            if(songDataSet == null || isStreamEnable(songDataSet) == false) {
                                continue;
                            }

                            MusicPlayItem musicPlayItem = AudioPlayerUtil.makeMusicPlayItem(songDataSet);
                            mSongitemList.add(musicPlayItem);
                        }
                        isSelectedSongItemOver500(fragmentPage_album_1.getMusicDataList().size());
                        break;

                    // The photo pager gets the cover first, then any booklet images loaded by
                    // requestAlbumPhoto.
                    case R.string.detail_content_more_album_photo:
                        ArrayList<MSBaseDataSet> mListPhoto = new ArrayList<MSBaseDataSet>();

                        CommonPhotoDataSet thumbitem = new CommonPhotoDataSet();
                        thumbitem.setImgUrl(mContentImgUrl);

                        mListPhoto.add(thumbitem);

                        if (mArrayPhotoList != null && mArrayPhotoList.size() > 0) {
                            mListPhoto.addAll(mArrayPhotoList);
                        }

                        NavigationUtils.goto_NewPictureActivity(DetailContentActivity.this, CommonConstants.MODE_VIEW_IMAGE_PAGER, CommonConstants.TYPE_PHOTO_ALBUM, CommonConstants.VISIBLE_PHOTO_MORE_BUTTON, mListPhoto);
                        break;
                    // Opens the comment screen with the comment type for the content; a blank
                    // count is passed as 0, and videos choose MV or CLIP by mFrom.
                    case R.string.detail_content_more_comment:
                        if(!isLoginCheck()) {
                            return;
                        }

                        int nCount = 0;
                        if(mCommentCount != null && !mCommentCount.trim().equals("")) {
                            nCount = Integer.parseInt(mCommentCount);
                        }

                        if(mContentType.equals(CONTENT_TYPE_SONG)) {
                            NavigationUtils.goto_CommentActivity(mContext, CommentType.SONG.getType(), mContentID, nCount, mContentImgUrl, getResources().getString(R.string.detail_song_review));
                        }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
                            NavigationUtils.goto_CommentActivity(mContext, CommentType.ALBUM.getType(), mContentID, nCount, mContentImgUrl, getResources().getString(R.string.detail_album_review));
                        }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                            NavigationUtils.goto_CommentActivity(mContext, CommentType.ARTIST.getType(), mContentID, nCount, mContentImgUrl, getResources().getString(R.string.detail_artist_review));
                        }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
                            String strType = "";
                            if(mFrom.equals("mv_id")) {
                                strType = CommentType.MV.getType();
                            }else if(mFrom.equals("clip_id")) {
                                strType = CommentType.CLIP.getType();
                            }
                            NavigationUtils.goto_CommentActivity(mContext, strType, mContentID, nCount, mContentImgUrl, getResources().getString(R.string.detail_video_review));
                        }
                        break;

                    case R.string.detail_content_more_video_add:
                        if(!isLoginCheck()) {
                            return;
                        }

                        doAddVodItem();
                        break;
                }
            }

            // Star rating choice: it needs a login, then posts the score, and starEnterRequest
            // reopens this dialog after the counts refresh.
            @Override
            public void onPopupItemClick(DetailContentDialog.ListItem item, String strStarScore) {
                if(!isLoginCheck()) {
                    return;
                }

                starEnterRequest(strStarScore);
            }
        });

        listAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listAlert.cancel();
            }
        });

        listAlert.show();
    }

    /**
     * Above the limit the user must confirm with OK before anything is added; cancel adds nothing.
     * At or below the limit the items are added straight away.
     */
    private void isSelectedSongItemOver500(int nSelectedCount) {
        if(nSelectedCount > PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST) {
            CommonMessageDialog.show(this, null, getResources().getString(R.string.playlist_item_add_selected_item_over_500,
                            PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST, PlaylistMiniDialog.MAX_ITEM_IN_NOW_PLAYING_LIST),
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            doAddSongItem();
                        }
                    }, null);
        }else {
            doAddSongItem();
        }
    }

    /**
     * Copies each item of mSongitemList into a playlist entry and opens the playlist picker. An
     * empty or null list opens nothing.
     */
    public void doAddSongItem() {
        ArrayList<PlaylistDbDataSet> selectItemList = new ArrayList<PlaylistDbDataSet>();

        if(mSongitemList != null && mSongitemList.size() > 0) {
            for(int i = 0; i < mSongitemList.size(); i++) {
                MusicPlayItem musicPlayItem = mSongitemList.get(i);

                PlaylistDbDataSet data = new PlaylistDbDataSet();

                data.setSongId(musicPlayItem.getSongId());
                data.setSongName(musicPlayItem.getSongName());
                data.setSongDurationTime(musicPlayItem.getSongDurationTime());
                data.setArtistId(musicPlayItem.getArtistId());
                data.setArtistName(musicPlayItem.getArtistName());

                data.setAlbumId(musicPlayItem.getAlbumId());
                data.setAlbumName(musicPlayItem.getAlbumName());
                data.setFlagAdult(musicPlayItem.getFlagAdult());
                data.setListOrder("0");
                data.setCreateDateTime("");
                data.setContentType(Integer.toString(musicPlayItem.getContentType()));
                data.setCdqSqleFlag(musicPlayItem.getCDQSaleFlag());
                data.setRelationVodFlag(musicPlayItem.getRelationVodFlag());

                selectItemList.add(data);
            }

            String strMcode = CNUserDataManager.getInstance().getUserData(this).getMcode();

            PlaylistMiniDialog dialog = new PlaylistMiniDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

            // ITEMTYPE_MUSIC and LISTTYPE_MUSIC_MOBLIE_PLAYLIST are declared near the end of the
            // class; videos pass "02" in doAddVodItem instead.
            dialog.setType(ITEMTYPE_MUSIC, LISTTYPE_MUSIC_MOBLIE_PLAYLIST);
            dialog.setMcode(strMcode);
            dialog.setSelectedItemsDataSet(selectItemList);
            dialog.show();
        }
    }

    /**
     * Sends the broad_action_song and broad_action_video broadcasts, then shows a network error
     * dialog when offline or a no-data dialog when online. OK in either dialog finishes this
     * activity.
     */
    void NoDataAlrimDialog() {
        try{
            Intent broadCastIntent_song_local = new Intent();
            broadCastIntent_song_local.setAction("broad_action_song");
            mContext.sendBroadcast(broadCastIntent_song_local);

            broadCastIntent_song_local = new Intent();
            broadCastIntent_song_local.setAction("broad_action_video");
            mContext.sendBroadcast(broadCastIntent_song_local);

            boolean bNetworkStatus = MSNetworkUtil.getNetworkStatus(mContext);

            if(!bNetworkStatus) {
                CommonMessageDialog.show(mContext, getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        ((Activity)mContext).finish();
                    }
                }, null);
            }else{
                String strTitle = getResources().getString(R.string.alert);
                String strContant = getResources().getString(R.string.relation_info_no_data);

                CommonMessageDialog dialog;

                dialog = new CommonMessageDialog(mContext, strTitle, strContant, CommonMessageDialog.CommonMessageDialogMode.OK);
                dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        ((Activity)mContext).finish();
                    }
                });
                dialog.show();
            }
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }
    }

    /**
     * Fetches like, comment and star counts. For videos the id is sent as MV_ or CL_ plus the
     * content id. The result code S0000 is treated as success, and bDetailMore reopens the more
     * dialog with the fresh star values.
     */
    void detailCntAllRequest(final boolean bDetailMore) {
        HashMap<String, String> params = new HashMap<String, String>();

        String url = "";

        if(mContentType.equals(CONTENT_TYPE_SONG)) {
            url = MnetApiSetEx.getInstance().getSongCntAll(mContentID);
        }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
            url = MnetApiSetEx.getInstance().getAlbumCntAll(mContentID);
        }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
            url = MnetApiSetEx.getInstance().getArtistCntAll(mContentID);
        }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
            if(mFrom.equals("mv_id")) {
                url = "MV_" + mContentID;
            }else if(mFrom.equals("clip_id")) {
                url = "CL_" + mContentID;
            }

            url = MnetApiSetEx.getInstance().getVodCntAll(url);
        }

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
        requestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                boolean bSucess = false;

                String apiCode = result.getApiResultCode();

                if(apiCode != null && apiCode.trim().equals("S0000")) {
                    bSucess = true;
                }

                JSONObject jsonObjResultData;

                if(bSucess) {
                    try {
                        jsonObjResultData = result.getdataJsonObj();

                        if(jsonObjResultData != null) {
                            mStarScore = jsonObjResultData.optString("STARPOINT_SCORE");
                            mStarCheck = jsonObjResultData.optString("STARPOINT_CHK");
                            mStarCount = jsonObjResultData.optString("STARPOINT_CNT");
                            mStarMyScore = jsonObjResultData.optString("STARPOINT_MYSCORE");

                            mLikeCount = jsonObjResultData.optString("LIKE_CNT");
                            mCommentCount = jsonObjResultData.optString("COMMENT_CNT");
                            mLikeChk = jsonObjResultData.optString("LIKE_CHK");

                            try {
                                // The comment count goes to the comment tab: index 4 for songs and
                                // artists, 3 for albums and 2 for videos.
                                if(mContentType.equals(CONTENT_TYPE_SONG)) {
                                    setTabTextCnt(4, mCommentCount);
                                }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
                                    setTabTextCnt(3, mCommentCount);
                                }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                                    setTabTextCnt(4, mCommentCount);
                                }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
                                    setTabTextCnt(2, mCommentCount);
                                }
                            }catch(Exception exception) {
                                MSMetisLog.e(getClass().getName(), exception);
                            }

                            mTextViewLikeCount.setText(mLikeCount);
                            String strStarScore = mStarScore;
                            mTextViewLikeCount.setSelected(false);
                            mImageViewLikeIcon.setSelected(false);

                            // The like is shown as active for any LIKE_CHK other than null, blank
                            // or "0".
                            if(mLikeChk != null && !mLikeChk.trim().equals("") && !mLikeChk.trim().equals("0")) {
                                mTextViewLikeCount.setSelected(true);
                                mImageViewLikeIcon.setSelected(true);
                            }

                            if(bDetailMore) {
                                showDetailMoreList(mContext);
                            }
                        }
                    }catch(Exception exception) {
                        MSMetisLog.e(getClass().getName(), exception);
                    }
                }
            }
        });
    }

    /**
     * method 0 removes the like and any other value adds it. The body is {"id": content id}, with
     * MV_ or CL_ added for videos. On S0000 the counts are fetched again and the icon and toast
     * flip from the current selection.
     */
    void isLikeRequest(final int method) {
        String url = "";
        m_bLike_Active = true;

        JSONObject itemObj = new JSONObject();

        try {
            itemObj.put("id", mContentID);
        }catch(Exception exception) {
            MSMetisLog.e(getClass().getName(), exception);
        }

        if(mContentType.equals(CONTENT_TYPE_SONG)) {
            if(method == 0) {
                url = MnetApiSetEx.getInstance().getSongIsDelLikeUrl();
            }
            else {
                url = MnetApiSetEx.getInstance().getSongIsSelLikeUrl();
            }
        }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
            if(method == 0) {
                url = MnetApiSetEx.getInstance().getAlbumIsLikeDelUrl();
            }
            else {
                url = MnetApiSetEx.getInstance().getAlbumIsLikeSelUrl();
            }
        }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
            if(method == 0) {
                url = MnetApiSetEx.getInstance().getArtistIsDelLikeUrl();
            }
            else {
                url = MnetApiSetEx.getInstance().getArtistIsSelLikeUrl();
            }
        }else if(mContentType.equals(CONTENT_TYPE_VIDEO)) {
            try {
                if(mFrom.equals("mv_id")) {
                    url = "MV_" + mContentID;
                }else if(mFrom.equals("clip_id")) {
                    url = "CL_" + mContentID;
                }

                itemObj.put("id", url);
            }catch(Exception exception) {
                MSMetisLog.e(getClass().getName(), exception);
            }

            if(method == 0) {
                url = MnetApiSetEx.getInstance().getVideoIsDelLikeUrl();
            }
            else {
                url = MnetApiSetEx.getInstance().getVideoIsSelLikeUrl();
            }
        }

        MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, itemObj, url);
        requestor.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                boolean bSuccess = false;

                String apiCode = result.getApiResultCode();

                if(apiCode != null && apiCode.trim().equals("S0000")) {
                    bSuccess = true;
                }

                if(bSuccess) {
                    detailCntAllRequest(false);

                    if(!mImageViewLikeIcon.isSelected()) {
                        mImageViewLikeIcon.setSelected(true);
                        mTextViewLikeCount.setSelected(true);

                        FavoriteToast.showFavoriteOnToast(DetailContentActivity.this);
                    }else{
                        mImageViewLikeIcon.setSelected(false);
                        mTextViewLikeCount.setSelected(false);

                        FavoriteToast.showFavoriteOffToast(DetailContentActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Returns true when logged in. Otherwise it shows a login prompt and returns false at once,
     * without waiting; OK opens the login screen.
     */
    boolean isLoginCheck() {
        boolean bUserLoginCheck = CNUserDataManager.getInstance().isLogin(this);

        if (bUserLoginCheck) {
            return bUserLoginCheck;
        } else {
            CommonMessageDialog.show(DetailContentActivity.this,
                    getString(R.string.alert),
                    getString(R.string.login_alert_need_to_login),
                    CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            NavigationUtils.goto_LoginActivity(DetailContentActivity.this);
                        }
                    }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                        @Override
                        public void onPopupCancel() {

                        }
                    });
        }

        return bUserLoginCheck;
    }

    /**
     * Header clicks. Every branch reads state filled by the info callbacks, so clicks before the
     * data arrives mostly return without acting.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Radio: songs play the similar list, artists the delegate songs, and albums all
            // playable tracks from the first one (-1).
            case R.id.layout_content_function_radio:
                if(mContentType.equals(CONTENT_TYPE_SONG)) {
                    playSongRadio();
                }else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                    playArtistRadio();

                    if(mDetailArtistInfoDataSet != null && mDetailArtistInfoDataSet.getArtistid() != null &&
                            mDetailArtistInfoDataSet.getArtistnm() != null) {
                        sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_artistinfo),
                                getString(R.string.action_ma_artistinfo_header_play), mDetailArtistInfoDataSet.getArtistid()+ "_" + mDetailArtistInfoDataSet.getArtistnm());
                    }

                }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
                    playAlbumSongs(-1);
                }
                break;
            // A loaded artist thumbnail opens the picture screen with its URL. Otherwise the photo
            // list is fetched first, and requestArtistPhotoList opens the screen from its
            // callback.
            case R.id.detail_content_header_info_image:
                if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
                    if(isContentInfoThumb) {
                        NavigationUtils.goto_ArtistDetailPictureActivity(this, mContentID, mContentImgUrl);
                    }else {
                        boolean isArtistPhotoList = requestArtistPhotoList(mContentID);

                        if(isArtistPhotoList) {
                            NavigationUtils.goto_ArtistDetailPictureActivity(this, mContentID);
                        }
                    }
                }
                break;

            case R.id.detail_content_header_info_function_more:
                showDetailMoreList(mContext);
                break;

            // Adds a like when the icon is not selected, otherwise removes it.
            case R.id.layout_content_function_like:
                if(!isLoginCheck()) {
                    return;
                }

                if(!mImageViewLikeIcon.isSelected()) {
                    isLikeRequest(1);
                }
                else {
                    isLikeRequest(0);
                }
                break;

            // Songs add the single song; albums collect the playable tracks like the more-dialog
            // album add and apply the same limit check.
            case R.id.iv_add_icon:
                if(!isLoginCheck()) {
                    return;
                }

                if(mContentType.equals(CONTENT_TYPE_SONG)) {
                    doAddSongItem(mSongInfoDataSet);
                }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
                    DetailAlbumSongFragment fragmentPage_album_1 = (DetailAlbumSongFragment) mPageAdapter.getItem(1);

                    if(fragmentPage_album_1 == null || fragmentPage_album_1.getMusicDataList() == null) {
                        return;
                    }

                    mSongitemList = new ArrayList<MusicPlayItem>();

                    MusicSongDataSet songDataSet = null;
                    for(int i = 0; i < fragmentPage_album_1.getMusicDataList().size(); i++) {
                        songDataSet = (MusicSongDataSet) fragmentPage_album_1.getMusicDataList().get(i);
                        if(songDataSet == null || isStreamEnable(songDataSet) == false) {
                            continue;
                        }

                        MusicPlayItem musicPlayItem = AudioPlayerUtil.makeMusicPlayItem(songDataSet);
                        mSongitemList.add(musicPlayItem);
                    }

                    isSelectedSongItemOver500(fragmentPage_album_1.getMusicDataList().size());
                }
                break;

            // Purchase button under the admin message; it needs a login, then runs the device and
            // purchase checks.
            case R.id.rl_admin_message_button_layout:
                if(!isLoginCheck()) {
                    return;
                }

                checkAlbumDownLoad();
                break;

            // Opens the main artist, or a chooser when there are several. Ids "", "0", "2407" and
            // the name "Various Artists" are skipped. Clip subtitles open the program with its
            // info tab.
            case R.id.layout_content_info_subtitle:
                if(mContentType.equals(CONTENT_TYPE_SONG)) {
                    if( mMainArtistId != null && mMainArtistName != null &&
                            !mMainArtistId.equals("") && !mMainArtistId.equals("0") &&
                            !mMainArtistId.equals("2407") && !mMainArtistName.equals("Various Artists") && mContentDataSet != null) {
                        DetailSongInfoDataSet songInfoDataSet = (DetailSongInfoDataSet) mContentDataSet;
                        if (songInfoDataSet.getArtistItems() != null && songInfoDataSet.getArtistItems().size() > 1) {
                            Common.showArtistListDialog(mContext, songInfoDataSet.getArtistItems());
                        } else {
                            NavigationUtils.goto_DetailArtistActivity(this, mMainArtistId);
                        }
                    }
                }else if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
                    if( mMainArtistId != null && mMainArtistName != null &&
                            !mMainArtistId.equals("") && !mMainArtistId.equals("0") && !mMainArtistId.equals("2407") && !mMainArtistName.equals("Various Artists")) {
                        MusicAlbumInfoDataSet musicAlbumInfoDataSet = (MusicAlbumInfoDataSet) mContentDataSet;

                        if(musicAlbumInfoDataSet.getArtistItemList() != null && musicAlbumInfoDataSet.getArtistItemList().size() > 1) {

                            Common.showArtistListDialog(mContext, musicAlbumInfoDataSet.getArtistItemList());
                        }else{
                            NavigationUtils.goto_DetailArtistActivity(this, mMainArtistId);
                        }
                    }
                }else if(mContentType.equals(CONTENT_TYPE_ARTIST)){
                }else if(mContentType.equals(CONTENT_TYPE_VIDEO)){
                    if(mFrom.equals("clip_id")) {
                        DetailClipInfoDataSet detailClipInfoDataSet = (DetailClipInfoDataSet)mContentDataSet;
                        NavigationUtils.goto_DetailMnetTVActivity(this,detailClipInfoDataSet.getProgramid(),"program_info_tab");
                    }else{
                        if(mMainArtistId == null || mMainArtistId.trim().equals("")) {
                            return;
                        }

                        NavigationUtils.goto_DetailArtistActivity(this, mMainArtistId);
                    }
                }
                break;

            // Only songs link the sub-subtitle, which opens their album.
            case R.id.layout_content_info_subsubtitle:
                if(mContentType.equals(CONTENT_TYPE_SONG)) {
                    if(mContentDataSet instanceof DetailSongInfoDataSet) {
                        NavigationUtils.goto_DetailAlbumActivity(this, ((DetailSongInfoDataSet)mContentDataSet).getAlbumid());
                    }
                }
                break;
            case R.id.layout_detail_content_image:
                if(mContentType.equals(CONTENT_TYPE_SONG)) {
                    if(mContentDataSet instanceof DetailSongInfoDataSet) {
                        DetailSongInfoDataSet songInfoDataSet = (DetailSongInfoDataSet) mContentDataSet;

                        if(songInfoDataSet.getAndstgb() != null && songInfoDataSet.getAndstgb().equals("0")) {
                            CommonMessageDialog.show(this, R.string.alert, R.string.copyright_noti_message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                            return;
                        }

                        if(!MusicUtils.isAdultSongUseEnable(mContext, songInfoDataSet.getAdultflg(), false, true)) {
                            return;
                        }

                        if(mSongitemList == null) {
                            return;
                        }

                        AudioPlayListManager.getInstance(this).playPlayList(mSongitemList);
                    }
                }else if(mContentType.equals(CONTENT_TYPE_ALBUM)){
                    ArrayList<MSBaseDataSet> mListPhoto = new ArrayList<MSBaseDataSet>();

                    CommonPhotoDataSet thumbitem = new CommonPhotoDataSet();
                    thumbitem.setImgUrl(mContentImgUrl);

                    mListPhoto.add(thumbitem);

                    if(mArrayPhotoList != null && mArrayPhotoList.size() > 0) {
                        mListPhoto.addAll(mArrayPhotoList);
                    }

                    NavigationUtils.goto_NewPictureActivity(this,CommonConstants.MODE_VIEW_IMAGE_PAGER, CommonConstants.TYPE_PHOTO_ALBUM, CommonConstants.VISIBLE_PHOTO_MORE_BUTTON ,mListPhoto);

                    String strLabel = "";

                    if(mContentID != null && mMusicAlbumInfoDataSet != null && mMusicAlbumInfoDataSet.getAlbumnm() != null) {
                        strLabel = mContentID +"_" + mMusicAlbumInfoDataSet.getAlbumnm();
                    }

                    sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_albuminfo), getString(R.string.action_ma_albuminfo_header_play), strLabel);
                }else if(mContentType.equals(CONTENT_TYPE_VIDEO)){
                    ArrayList<MSBaseDataSet> arrayList = new ArrayList<MSBaseDataSet>();

                    String strContentID = "";
                    String mstrType = "";

                    if(mContentDataSet instanceof DetailVideoInfoDataSet) {
                        DetailVideoInfoDataSet detailVideoInfoDataSet = (DetailVideoInfoDataSet) mContentDataSet;
                        if(detailVideoInfoDataSet.getAndstgb() != null && "0".equals(detailVideoInfoDataSet.getAndstgb())) {
                            // 뮤직비디오 중에서도 stgb 가 0 이면 사용 불가능
                            CommonMessageDialog.show(this, R.string.alert, R.string.copyright_noti_message_video, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                            return;
                        }

                        if(MusicUtils.isAdultVideoUseEnable(this, detailVideoInfoDataSet.getAdultflg(), false, true)) {
                            arrayList.add(detailVideoInfoDataSet);
                            strContentID = detailVideoInfoDataSet.getMvid();
                            mstrType = "MV";
                        }
                    }else if(mContentDataSet instanceof DetailClipInfoDataSet) {
                        DetailClipInfoDataSet detailClipInfoDataSet = (DetailClipInfoDataSet) mContentDataSet;
                        if(detailClipInfoDataSet.getAndstgb() != null && "0".equals(detailClipInfoDataSet.getAndstgb())) {
                            // 뮤직비디오 중에서도 stgb 가 0 이면 사용 불가능
                            CommonMessageDialog.show(this, R.string.alert, R.string.copyright_noti_message_video, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                            return;
                        }

                        if(MusicUtils.isAdultVideoUseEnable(this, detailClipInfoDataSet.getAdultflg(), false, true)) {
                            arrayList.add(detailClipInfoDataSet);
                            strContentID = detailClipInfoDataSet.getClipid();
                            mstrType = "CL";
                        }
                    }

                    // The content id must be non-empty and parse to a positive number. If the
                    // adult check refused the video, the id stays empty and nothing plays.
                    if(strContentID != null && !strContentID.equals("") && Integer.parseInt(strContentID) > 0) {
                        VideoPlayerListManager.getInstance().getVideoDataList(mContext, strContentID, mstrType, true);
                    }
                }
                break;
        }
    }

    /**
     * Similar-song radio. A list of size 1 shows a fixed message and stops. Otherwise the current
     * song goes first with id 0 and each playable similar song gets id i+1. Example: four similar
     * songs with the second blocked give ids 0, 1, 3, 4.
     */
    public void playSongRadio() {
        try{
            DetailSongSimilarFragment similarFragment = (DetailSongSimilarFragment)mPageAdapter.getItem(3);
            if(similarFragment != null && similarFragment.getmDataList() != null) {
                ArrayList<MSBaseDataSet> arrayList = similarFragment.getmDataList();
                mSongitemList = new ArrayList<MusicPlayItem>();
                MusicPlayItem playItemData = null;
                MusicSongDataSet songDataSet = null;

                int nTotalSize = arrayList.size();

                if( arrayList.size() == 1 ) {
                    CommonMessageDialog.show(mContext, "유사곡이 없습니다", CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                        }
                    }, null);
                    return;
                }

                for(int i=0 ; i< nTotalSize; i++) {
                    songDataSet = null;

                    if(i==0) { // 첫곡에는 현재곡 이 들어가야함
                        playItemData = AudioPlayerUtil.makeMusicPlayItem(mSongInfoDataSet);
                        playItemData.setID(0);
                        mSongitemList.add(playItemData);
                    }

                    songDataSet = (MusicSongDataSet)arrayList.get(i);

                    if(songDataSet == null || isStreamEnable(songDataSet) == false) {
                        continue;
                    }

                    playItemData = AudioPlayerUtil.makeMusicPlayItem(songDataSet);
                    playItemData.setID(i+1);

                    mSongitemList.add(playItemData);
                }
            }

            if (mSongitemList == null || mSongitemList.size() == 0) {
                return;
            }

            playForPlaylist(-1, mSongitemList);
        }catch(Exception exception) {
            MSMetisLog.e(exception.getClass().getName(), exception);
        }
    }

    /**
     * Plays the artist delegate songs built in updateArtistView from the start, after sending the
     * roll-up analytics event.
     */
    public void playArtistRadio() {
        if (mSongitemList == null) {
            return;
        }

        if(mDetailArtistInfoDataSet != null && mDetailArtistInfoDataSet.getArtistid() != null &&
                mDetailArtistInfoDataSet.getArtistnm() != null) {
            sendAnalyricsEvent(GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_artistinfo),
                    getString(R.string.action_ma_artistinfo_header_play), mDetailArtistInfoDataSet.getArtistid()+ "_" + mDetailArtistInfoDataSet.getArtistnm());
        }

        playForPlaylist(-1, mSongitemList);
    }

    /**
     * Plays the album tracks from the song fragment at index 1. Here a null andstgb counts as not
     * playable. If the start song itself is unplayable nothing plays.
     */
    public void playAlbumSongs(int startPosition) {

        ArrayList<MSBaseDataSet> listDataSet = null;

        DetailAlbumSongFragment fragmentAlbum = (DetailAlbumSongFragment) mFragmentPageList.get(1);

        listDataSet = fragmentAlbum.getAlbumSongList();

        MusicSongDataSet songDataSet = null;

        // start index within the playable list; every unplayable song before the start shifts it down
        int nPlayPosition = startPosition;

        MusicPlayItem musicPlayItem = null;
        ArrayList<MusicPlayItem> listMusicPlayItem = new ArrayList<MusicPlayItem>();

        // Example: startPosition 3 with track 1 blocked shrinks nPlayPosition to 2, the start
        // song's index in the playable list. With -1 nothing shifts and playForPlaylist starts at
        // 0.
        for (int i = 0; i < listDataSet.size(); i++) {
            songDataSet = (MusicSongDataSet) listDataSet.get(i);

            if ( songDataSet.getAndstgb() != null && !songDataSet.getAndstgb().equals("0")) {
                if (MusicUtils.isAdultSongUseEnable(mContext, songDataSet.getAdultflg(), false, false, true)) {
                    musicPlayItem = AudioPlayerUtil.makeMusicPlayItem(songDataSet);
                    musicPlayItem.setID(i);
                    listMusicPlayItem.add(musicPlayItem);
                } else if(i < startPosition) {
                    nPlayPosition = nPlayPosition - 1;
                } else if(i == startPosition) {
                    return;
                }
            } else if(i < startPosition) {
                nPlayPosition = nPlayPosition - 1;
            } else if(i == startPosition) {
                return;
            }
        }

        playForPlaylist(nPlayPosition, listMusicPlayItem);
    }

    /**
     * Plays the list as an individual playlist with a fixed group id. Title and toast depend on
     * the type, and the album toast differs between playing all (-1) and starting at a chosen
     * track. A negative start becomes 0, and the toast shows only when the player accepts the
     * list.
     */
    private void playForPlaylist(int startPosition, ArrayList<MusicPlayItem> listMusicPlayItem) {

        int groupId = -30;

        PlaylistDataSet data = new PlaylistDataSet();
        data.setPLAY_NO(String.valueOf(groupId));
        String strTitle = null;
        String strToastMsg = null;

        if(mContentType.equals(CONTENT_TYPE_ALBUM)) {
            strTitle = mMusicAlbumInfoDataSet.getAlbumnm();
            data.setTITLE(strTitle);
            if (startPosition == -1) {
                strToastMsg = getResources().getString(R.string.playlist_listen_album_music, mMusicAlbumInfoDataSet.getAlbumnm());
            } else {
                strToastMsg = getResources().getString(R.string.playlist_listen_selected_album_music, mMusicAlbumInfoDataSet.getAlbumnm());
            }
        } else if(mContentType.equals(CONTENT_TYPE_SONG)) {
            strTitle = getResources().getString(R.string.detail_content_function_radio);
            strToastMsg = getResources().getString(R.string.playlist_listen_similar_song);
        } else if(mContentType.equals(CONTENT_TYPE_ARTIST)) {
            strTitle = getResources().getString(R.string.detail_content_function_radio_artist);
            String strMsg = getResources().getString(R.string.playlist_listen_favorite_artist, getTextToken(mDetailArtistInfoDataSet.getArtistnm()));
            strToastMsg = strMsg;
        }

        data.setLIST_CNT(String.valueOf(listMusicPlayItem.size()));

        AudioPlayListManager audioPlayListManager = AudioPlayListManager.getInstance(mContext);

        if(startPosition < 0) {
            startPosition = 0;
        }

        if (audioPlayListManager.playIndivisualPlayList(4, groupId, strTitle, listMusicPlayItem, startPosition)) {
            CommonToast.showToastMessage(mContext, strToastMsg);
        }
    }

    /**
     * Album purchase flow. With no album data the button is hidden. An unregistered device first
     * goes through the registration dialog and runs this method again on success. With the sale
     * flag Y the purchase status decides between the download screen and the purchase web page;
     * without it the button is hidden.
     */
    private void checkAlbumDownLoad() {
        if(mMusicAlbumInfoDataSet == null) {
            mLayoutAdminMessageButton.setVisibility(View.GONE);
            return;
        }

        CNUserDataManager mUserDataManager = CNUserDataManager.getInstance();

        boolean isRegDevice = mUserDataManager.isRegDevice(this);

        if (!isRegDevice) {
            DeviceCheckDialog.show(this, new DeviceCheckDialog.onDeviceCheckDialogResultListener() {
                @Override
                public void onDeviceRegistResult(boolean isSuccess) {
                    if (isSuccess) {
                        checkAlbumDownLoad();
                    }
                }
            });
            return;
        }

        if(mMusicAlbumInfoDataSet.getALBUM_SALE_FLG() != null && "Y".equals(mMusicAlbumInfoDataSet.getALBUM_SALE_FLG())) {
            final LoadingDialog loadingDialog = new LoadingDialog(this);

            ApiCallBack dataRequestor = new ApiCallBack<MnetApiDataSet<MnetApiInfoDataSet, AlbumDownloadIsBuyDataSet>>() {
                @Override
                public String getUrl() {
                    return MnetApiSetEx.getInstance().getAlbumDownloadIsBuyUrl();
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("albumid", mMusicAlbumInfoDataSet.getAlbumid());
                    return params;
                }

                @Override
                public void onResponse(MnetApiDataSet<MnetApiInfoDataSet, AlbumDownloadIsBuyDataSet> response) {
                    loadingDialog.dismiss();

                    if (ResponseDataCheck.checkData(DetailContentActivity.this, response, false)) {
                        AlbumDownloadIsBuyDataSet data = response.getData();

                        if (data != null) {
                            if (data.getPurchaseYn() != null && "Y".equals(data.getPurchaseYn())) {
                                NavigationUtils.goto_AlbumDownLoadCheckActivity(DetailContentActivity.this, mMusicAlbumInfoDataSet.getAlbumid(), "album");
                            } else {
                                // 구매 페이지 오픈
                                NavigationUtils.goto_WebView(DetailContentActivity.this, MnetApiSetEx.getInstance().getAlbumBuyWebUrl(), "albumid=" + mMusicAlbumInfoDataSet.getAlbumid(), getString(R.string.buy_album));

                            }
                        } else {
                            CommonToast.showToastMessage(DetailContentActivity.this, R.string.download_item_empty_mag);
                        }
                    }
                }

                @Override
                public void onError(ResponseError responseError) {
                    loadingDialog.dismiss();

                    showErrorDialog(responseError, false);
                }
            };
            // The request is sent before the loading dialog is shown; both response paths dismiss
            // it.
            new Requester().request(dataRequestor);
            loadingDialog.show();
        }else {
            mLayoutAdminMessageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one song to a playlist straight from the detail data, with the ♩-joined artist ids and
     * names kept whole.
     */
    public void doAddSongItem(DetailSongInfoDataSet dataSet) {
        if(dataSet == null) {
            return;
        }

        PlaylistDbDataSet data = new PlaylistDbDataSet();

        data.setSongId(dataSet.getSongid());
        data.setSongName(dataSet.getSongnm());
        data.setArtistId(dataSet.getARTIST_IDS());
        data.setArtistName(dataSet.getARTIST_NMS());
        data.setAlbumId(dataSet.getAlbumid());
        data.setAlbumName(dataSet.getAlbumnm());
        data.setFlagAdult(dataSet.getAdultflg());
        data.setListOrder("");
        data.setCreateDateTime("");

        ArrayList<PlaylistDbDataSet> selectItemList = new ArrayList<PlaylistDbDataSet>();
        selectItemList.add(data);

        String strMcode = CNUserDataManager.getInstance().getUserData(this).getMcode();

        PlaylistMiniDialog dialog = new PlaylistMiniDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setType(ITEMTYPE_MUSIC, LISTTYPE_MUSIC_MOBLIE_PLAYLIST);
        dialog.setMcode(strMcode);
        dialog.setSelectedItemsDataSet(selectItemList);
        dialog.show();
    }

    public void doDownloadItem(final DetailSongInfoDataSet dataSet) {
        if (mSongitemList == null) {
            return;
        }

        if(dataSet.getAnddlgb() != null && "0".equals(dataSet.getAnddlgb())) {
            CommonMessageDialog.show(this, R.string.alert, R.string.download_copyright_noti_message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
        }else {
            if(MusicUtils.isAdultSongUseEnable(this, dataSet.getAdultflg(), false, true)) {
                if(!isLoginCheck()) {
                    return;
                }

                DownLoadManager.getInstance().doDown(DetailContentActivity.this, mSongitemList, new DownLoadManager.DownLoadSelectListener() {
                    @Override
                    public void onDownLoadResult(boolean bSuccess) {
                    }
                });
            }
        }
    }

    /**
     * Formats YYYYMMDD as YYYY.MM.DD, YYYYMM as YYYY.MM and YYYY as YYYY. A month of 00 drops the
     * month and day, a day of 00 drops the day, and any other length gives "".
     */
    public  String getDataParser( String strDate ) {
        String strYear = "";
        String strMonth = "";
        String strDay = "";

        String strDateParse = "";

        if(strDate == null || strDate.equals("")) {
            return strDateParse;
        }

        if(strDate.length() == 8) {
            strYear = strDate.substring(0, 4);
            strMonth = strDate.substring(4, 6);
            strDay = strDate.substring(6, 8);
        } else if(strDate.length() == 6) {
            strYear = strDate.substring(0, 4);
            strMonth = strDate.substring(4, 6);
            strDay = "00";
        } else if(strDate.length() == 4) {
            strYear = strDate.substring(0, 4);
            strMonth = "00";
            strDay = "00";
        } else {
            strYear = "0000";
            strMonth = "00";
            strDay = "00";
        }

        StringBuilder strBuilder = new StringBuilder();

        if(!strYear.equals("0000")) {
            strBuilder.append(strYear);

            if(!strMonth.equals("00")) {
                strBuilder.append(".");
                strBuilder.append(strMonth);

                if(strDay.equals("00")) {
                } else {
                    strBuilder.append(".");
                    strBuilder.append(strDay);
                }
            }
        }

        return strBuilder.toString();
    }

    /**
     * Requests up to ten content banners for the album. It returns early for a blank id, a missing
     * banner layout, or one that already holds a banner, and only the first banner is shown.
     */
    void requestBannerInfo(String strID) {
        MnetSimpleRequestor requester = null;

        String url = "";

        if(strID == null || strID.trim().equals("")) {
            return;
        }

        if(mLayoutContentsBanner == null || mLayoutContentsBanner.getContentsBannerCheck()) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topcnt", "10");
        params.put("bType", CommonConstants.TOTAL_BANNER_TYPE_CONTENTS);

        params.put("cType", CommonConstants.TOTAL_BANNER_TYPE_CONTENTS + CommonConstants.TOTAL_BANNER_DETAIL_ALBUM);
        params.put("contentId", strID);

        url = MnetApiSetEx.getInstance().getContentsBannerUrl();
        requester = new MnetSimpleRequestor(Request.Method.GET, params, url);

        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                boolean bSucess = false;

                String apiCode = result.getApiResultCode();

                if(apiCode != null && apiCode.trim().equals("S0000")) {
                    bSucess = true;
                }

                JSONArray jsonArrayResultData = null;

                if(bSucess) {
                    try {
                        jsonArrayResultData = result.getDataJsonArray();

                        ArrayList<BannerDataSet> mList = null;

                        if(jsonArrayResultData != null && jsonArrayResultData.length() > 0) {
                            Gson gson = new Gson();
                            // A TypeToken keeps the generic list type so Gson builds BannerDataSet
                            // items instead of maps.
                            Type listType = new TypeToken<ArrayList<BannerDataSet>>(){}.getType();
                            mList = gson.fromJson(jsonArrayResultData.toString(), listType);
                        }

                        if (mList != null && mList.size() > 0) {
                            BannerDataSet bannerDataSet = mList.get(0);
                            mLayoutContentsBanner.setBannerDataSet(bannerDataSet);
                        }
                    }catch(Exception exception) {
                        MSMetisLog.e(getClass().getName(), exception);
                    }
                }
            }
        });
    }

    /**
     * Posts the chosen star score; strID holds the score. S0000 shows a toast and any other code
     * shows the server message. Counts are always fetched again afterwards with the more dialog
     * reopened.
     */
    void starEnterRequest(String strID) {
        MnetSimpleRequestor requester = null;

        String url = "";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("score", strID);

        url = MnetApiSetEx.getInstance().getAlbumNocacheStarEnter(mContentID);
        requester = new MnetSimpleRequestor(Request.Method.GET, params, url);

        requester.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                String apiCode = result.getApiResultCode();
                String apiMsg = result.getMessage();

                if(apiCode != null && apiCode.trim().equals("S0000")) {
                    String strMsg = getResources().getString(R.string.star_score_register);
                    CommonToast.showToastMessage(DetailContentActivity.this, strMsg);
                }else if(apiCode != null && !apiCode.trim().equals("S0000")) {
                    CommonMessageDialog.show(DetailContentActivity.this, apiMsg, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                }

                detailCntAllRequest(true);
            }
        });
    }

    /**
     * Loads booklet images at size 1024. The list is cleared only when a non-empty array arrives,
     * and a row without imgurl is skipped through the JSONException catch.
     */
    void requestAlbumPhoto(String strID) {
        String mUrl = MnetApiSetEx.getInstance().getAlbumBookletUrl(strID);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("size", "1024");

        MnetSimpleRequestor mnetSimpleRequestor;
        mnetSimpleRequestor = new MnetSimpleRequestor(Request.Method.GET, params, mUrl);

        mnetSimpleRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(ResponseDataCheck.checkData(getApplicationContext(), result, true)){
                    JSONArray array = result.getDataJsonArray();
                    if(array != null && array.length() > 0) {
                        mArrayPhotoList.clear();

                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject jObj = array.getJSONObject(i);
                                CommonPhotoDataSet thumbitem = new CommonPhotoDataSet();
                                thumbitem.setImgUrl(jObj.getString("imgurl"));
                                mArrayPhotoList.add(thumbitem);
                            }catch(JSONException exception) {
                                MSMetisLog.e(getClass().getName(), exception);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Resolves a song id to a vod id and kind: vodgb MV sets mFrom to mv_id, CL to clip_id, and
     * mContentID becomes the vod id. It then builds the video pager if none exists and, when
     * called with REQUEST, loads the video info. A null result or a failed check shows the no-data
     * dialog.
     */
    void Type_Request(final String strReturn) {
        MnetSimpleRequestor simpleRequestor;
        String mUrl = MnetApiSetEx.getInstance().getClipMvTypeUrl(mContentID);
        simpleRequestor = new MnetSimpleRequestor(Request.Method.GET, null, mUrl);

        simpleRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    NoDataAlrimDialog();
                    return;
                }

                String apiCode = result.getApiResultCode();

                if(ResponseDataCheck.checkData(DetailContentActivity.this, result, true)){
                    JSONObject jsonResultData = result.getdataJsonObj();
                    String strType = jsonResultData.optString("vodgb");
                    mContentID = jsonResultData.optString("vodid");

                    if(strType != null && strType.trim().equals("MV")) {
                        mFrom = "mv_id";
                    }else if(strType != null && strType.trim().equals("CL")) {
                        mFrom = "clip_id";
                    }

                    if(mPageAdapter == null) {
                        initViewVideo();
                    }
                    if(strReturn.equals("REQUEST")) {
                        requestVideoInfo();
                    }
                }else{
                    NoDataAlrimDialog();
                }
            }
        });
    }

    /**
     * Adds the current video to a playlist, with the id prefixed MV_ or CL_. Clips store the
     * program title as the artist name and empty album fields.
     */
    public void doAddVodItem() {
        DetailVideoInfoDataSet detailVideoInfoDataSet = null;
        DetailClipInfoDataSet detailClipInfoDataSet = null;

        ArrayList<PlaylistDbDataSet> selectItemList = new ArrayList<PlaylistDbDataSet>();

        PlaylistDbDataSet data = new PlaylistDbDataSet();

        if(mFrom.equals("mv_id") && mDetailVideoInfoDataSet != null) {
            detailVideoInfoDataSet = mDetailVideoInfoDataSet;

            data.setSongId("MV_" + detailVideoInfoDataSet.getMvid());
            data.setSongName(detailVideoInfoDataSet.getMvtitle());
            data.setArtistId(detailVideoInfoDataSet.getARTIST_IDS());
            data.setArtistName(detailVideoInfoDataSet.getARTIST_NMS());
            data.setAlbumId(detailVideoInfoDataSet.getAlbumid());
            data.setAlbumName(detailVideoInfoDataSet.getAlbumnm());
            data.setFlagAdult(detailVideoInfoDataSet.getAdultflg());
            data.setSongDurationTime(detailVideoInfoDataSet.getRunningtime());
            data.setImgUrl(mContentImgUrl);

        }else if(mFrom.equals("clip_id")){
            if(mDetailClipInfoDataSet != null) {
                detailClipInfoDataSet = mDetailClipInfoDataSet;

                data.setSongId("CL_"+detailClipInfoDataSet.getClipid());
                data.setSongName(detailClipInfoDataSet.getCliptitle());
                data.setArtistId(detailClipInfoDataSet.getARTIST_IDS());
                data.setArtistName(detailClipInfoDataSet.getProgramtitle());
                data.setAlbumId("");
                data.setAlbumName("");
                data.setFlagAdult(detailClipInfoDataSet.getAdultflg());
                data.setSongDurationTime(detailClipInfoDataSet.getBrorun());
                data.setImgUrl(mContentImgUrl);
            }
        }

        data.setListOrder("0");
        data.setCreateDateTime("");

        selectItemList.add(data);

        String strMcode = CNUserDataManager.getInstance().getUserData(this).getMcode();

        PlaylistMiniDialog dialog = new PlaylistMiniDialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setType("02", "02");
        dialog.setMcode(strMcode);
        dialog.setSelectedItemsDataSet(selectItemList);
        dialog.show();
    }

    /**
     * One song fragment per tab title; positions without a case in getSongFragment give null.
     */
    private ArrayList<Fragment> createSongFragmentList() {
        int cnt = mTitles.length;
        ArrayList<Fragment> list = new ArrayList<Fragment>(cnt);
        for (int i = 0; i < cnt; i++) {
            list.add(getSongFragment(i));
        }
        return list;
    }

    /**
     * Song tabs: 0 info, 1 album songs, 2 videos, 3 similar songs (read by playSongRadio), 4
     * comments. Other code reaches these by these indexes.
     */
    private Fragment getSongFragment(int position) {
        Fragment f = null;
        Bundle args = null;

        switch (position) {
            case 0:
                f = new DetailSongInfoFragment();
                args = new Bundle();
                args.putString("song_id", mContentID);
                args.putInt("position", position);
                f.setArguments(args);
                break;
            case 1:
                f = new DetailAlbumSongFragment();
                args = new Bundle();
                args.putString("from", "song_id");
                args.putString("song_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;
            case 2:
                f = new DetailAlbumVideoFragment();
                args = new Bundle();
                args.putString("from", "song_id");
                args.putString("song_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;

            case 3:
                f = new DetailSongSimilarFragment();
                args = new Bundle();
                args.putString("from", "song_id");
                args.putString("song_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;

            case 4:
                f = new CommentFragment();
                args = new Bundle();
                args.putString("from", "song_id");
                args.putString("song_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                args.putString("comment_type", CommentType.SONG.getType());
                args.putString("id", mContentID);
                args.putString("comment_cnt", "0");
                args.putString("img_url", "");

                f.setArguments(args);
                break;

        }

        // Each list or scroll fragment gets the pager so it can control swiping.
        if(f instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }else if(f instanceof ParallaxScrollViewTabHolderFragment){
            ((ParallaxScrollViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }

        return f;
    }

    /**
     * Album tabs built in title order.
     */
    private ArrayList<Fragment> createAlbumFragmentList() {
        int cnt = mTitles.length;
        ArrayList<Fragment> list = new ArrayList<Fragment>(cnt);
        for (int i = 0; i < cnt; i++) {
            list.add(getAlbumFragment(i));
        }
        return list;
    }

    /**
     * Album tabs: 0 info, 1 songs (read by add and play), 2 videos, 3 comments. The info tab
     * passes mFrom as given by the caller.
     */
    private Fragment getAlbumFragment(int position) {
        Fragment f = null;
        Bundle args = null;

        switch (position) {
            case 0:
                f = new DetailAlbumInfoFragment();
                args = new Bundle();
                args.putString("from", mFrom);
                args.putString("album_id", mContentID);
                args.putInt("position", position);
                f.setArguments(args);
                break;
            case 1:
                f = new DetailAlbumSongFragment();
                args = new Bundle();
                args.putString("from", "album_id");
                args.putString("album_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);

                break;
            case 2:
                f = new DetailAlbumVideoFragment();
                args = new Bundle();
                args.putString("from", "album_id");
                args.putString("album_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;

            case 3:
                f = new CommentFragment();
                args = new Bundle();
                args.putString("from", "album_id");
                args.putString("album_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                args.putString("comment_type", CommentType.ALBUM.getType());
                args.putString("id", mContentID);
                args.putString("comment_cnt", "0");
                args.putString("img_url", "");

                f.setArguments(args);

                break;
        }

        if(f instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }else if(f instanceof ParallaxScrollViewTabHolderFragment){
            ((ParallaxScrollViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }

        return f;
    }

    /**
     * Artist tabs built in title order.
     */
    private ArrayList<Fragment> createArtistFragmentList() {
        int cnt = mTitles.length;
        ArrayList<Fragment> list = new ArrayList<Fragment>(cnt);
        for (int i = 0; i < cnt; i++) {
            list.add(getArtistFragment(i));
        }
        return list;
    }

    /**
     * Artist tabs: 0 info, 1 albums, 2 songs (receives the sub-counts), 3 videos, 4 comments.
     */
    private Fragment getArtistFragment(int position) {
        Fragment f = null;
        Bundle args = null;

        switch (position) {
            case 0:
                f = new DetailArtistInfoFragment();
                args = new Bundle();
                args.putString("from", mFrom);
                args.putString("artist_id", mContentID);
                args.putInt("position", position);
                f.setArguments(args);
                break;
            case 1:
                f = new DetailArtistAlbumFragment();
                args = new Bundle();
                args.putString("from", "artist_id");
                args.putString("artist_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;

            case 2:
                f = new DetailArtistSongFragment();
                args = new Bundle();
                args.putString("from", "artist_id");
                args.putString("artist_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;

            case 3:
                f = new DetailAlbumVideoFragment();
                args = new Bundle();
                args.putString("from", "artist_id");
                args.putString("artist_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;

            case 4:
                f = new CommentFragment();
                args = new Bundle();
                args.putString("from", "artist_id");
                args.putString("artist_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                args.putString("comment_type", CommentType.ARTIST.getType());
                args.putString("id", mContentID);
                args.putString("comment_cnt", "0");
                args.putString("img_url", "");
                f.setArguments(args);
                break;
        }

        if(f instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }else if(f instanceof ParallaxScrollViewTabHolderFragment){
            ((ParallaxScrollViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }

        return f;
    }

    /**
     * Video tabs built in title order; mFrom must already be mv_id or clip_id.
     */
    private ArrayList<Fragment> createVideoFragmentList() {
        int cnt = mTitles.length;
        ArrayList<Fragment> list = new ArrayList<Fragment>(cnt);
        for (int i = 0; i < cnt; i++) {
            list.add(getVideoFragment(i));
        }
        return list;
    }

    /**
     * Video tabs: 0 info, 1 related videos, 2 comments. The id is stored under a key named by
     * mFrom, and the comment type is MV for mv_id and CLIP for anything else.
     */
    private Fragment getVideoFragment(int position) {
        Fragment f = null;
        Bundle args = null;

        switch (position) {
            case 0:
                f = new DetailVideoInfoFragment();
                args = new Bundle();
                args.putString("from", mFrom);
                args.putString(mFrom, mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;
            case 1:
                f = new DetailAlbumVideoFragment();
                args = new Bundle();
                args.putString("from", mFrom);
                args.putString(mFrom, mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                f.setArguments(args);
                break;
            case 2:
                f = new CommentFragment();
                args = new Bundle();
                args.putString("from", mFrom);
                args.putString(mFrom, mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_placeholder);
                if(mFrom.equals("mv_id")) {
                    args.putString("comment_type", CommentType.MV.getType());
                }else{
                    args.putString("comment_type", CommentType.CLIP.getType());
                }
                args.putString("id", mContentID);
                args.putString("comment_cnt", "0");
                args.putString("img_url", "");
                f.setArguments(args);
                break;
        }

        if(f instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }else if(f instanceof ParallaxScrollViewTabHolderFragment){
            ((ParallaxScrollViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }

        return f;
    }

    /**
     * Program tabs built in title order.
     */
    private ArrayList<Fragment> createMnetTvFragmentList() {
        int cnt = mTitles.length;
        ArrayList<Fragment> list = new ArrayList<Fragment>(cnt);
        for (int i = 0; i < cnt; i++) {
            list.add(getMnetTvFragment(i));
        }
        return list;
    }

    /**
     * Program tabs: 0 info, 1 program list with from program_id, 2 the same fragment class with
     * from clip_id. Both lists use the nonfunction placeholder that matches the shorter header.
     */
    private Fragment getMnetTvFragment(int position) {
        Fragment f = null;
        Bundle args = null;

        switch (position) {
            case 0:
                f = new DetailMnetTVInfoFragment();
                args = new Bundle();
                args.putString("from", "program_id");
                args.putString(mFrom, mContentID);
                args.putInt("position", position);
                f.setArguments(args);
                break;
            case 1:
                f = new DetailMnetTVProgramFragment();
                args = new Bundle();
                args.putString("from", "program_id");
                args.putString("program_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_nonfunction_placeholder);
                f.setArguments(args);
                break;
            case 2:
                f = new DetailMnetTVProgramFragment();
                args = new Bundle();
                args.putString("from", "clip_id");
                args.putString("program_id", mContentID);
                args.putInt("position", position);
                args.putInt("header_holder_resource_id", R.layout.detail_content_default_header_nonfunction_placeholder);
                f.setArguments(args);
                break;
        }

        if(f instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }else if(f instanceof ParallaxScrollViewTabHolderFragment){
            ((ParallaxScrollViewTabHolderFragment)f).setSwipeableControlViewPager(mViewPager);
        }

        return f;
    }

    /**
     * A non-empty text gives a transparent bar with no title and white icons. An empty or null
     * text gives a solid bar showing the content name with dark icons.
     */
    public void setCommonTopTitleLayoutChange(String strText) {
        if(mCommonTopTitleLayout != null) {
            if(strText != null && !strText.equals("")) {
                mCommonTopTitleLayout.setTitle("");
                mCommonTopTitleLayout.setBackground(R.color.transparent_background);
                mCommonTopTitleLayout.setTitleColor(mContext.getResources().getColor(R.color.color1));

                mCommonTopTitleLayout.setRightButtonImage(R.drawable.selector_main_gnb_playlist_white);
                mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back_white);
            }else{
                mCommonTopTitleLayout.setTitle(mTitleContentName);
                mCommonTopTitleLayout.setBackground(R.color.color1);
                mCommonTopTitleLayout.setTitleColor(mContext.getResources().getColor(R.color.color2));

                mCommonTopTitleLayout.setRightButtonImage(R.drawable.selector_main_gnb_playlist);
                mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
            }
        }
    }

    /**
     * Sets the related-video count on tab 1, but only if no count was written there before.
     */
    public void setRelVideoCount(int nCount) {
        setTabTextCnt(1, Integer.toString(nCount));
    }

    public void updateCommonTopTitleBg(float alpha) {
        mCommonTopTitleLayout.setAlpha(alpha);
    }

    /**
     * Type codes passed to the playlist picker for songs; videos use "02" instead.
     */
    private String ITEMTYPE_MUSIC = "01";
    private String LISTTYPE_MUSIC_MOBLIE_PLAYLIST = "01";

    /**
     * Booklet images from requestAlbumPhoto, appended after the cover in the photo pager.
     */
    ArrayList<MSBaseDataSet> mArrayPhotoList = new ArrayList<MSBaseDataSet>();

    final String MV = "MV";
    final String CL = "CL";

    /**
     * Set to true only from the callback of requestArtistPhotoList.
     */
    boolean isArtistPhotoList = false;

    /**
     * Fetches the artist photo list and opens the picture screen from the callback when the check
     * passes. Any non-null array passes, including an empty one. The method itself returns false,
     * so the caller's own navigation branch is not taken.
     */
    boolean requestArtistPhotoList(final String strID) {
        MnetSimpleRequestor mnetSimpleRequestor = null;
        String mUrl = "";
        HashMap<String, String> params = new HashMap<String, String>();

        mUrl = MnetApiSetEx.getInstance().getArtisDetailPhototUrl(strID);

        mnetSimpleRequestor = new MnetSimpleRequestor(Request.Method.GET, params, mUrl);
        mnetSimpleRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if(result == null) {
                    return;
                }

                if(ResponseDataCheck.checkData(mContext, result, true)){
                    if(result.getDataJsonArray() != null && result.getDataJsonArray().length() > -1) {
                        isArtistPhotoList = true;
                        NavigationUtils.goto_ArtistDetailPictureActivity(DetailContentActivity.this, strID);
                    }
                }
            }
        });

        return false;
    }

    /**
     * Drops a leading 00 hour from an H:M:S string. Example: "00:03:45" becomes "03:45" and
     * "01:02:03" stays as is; a value without exactly three parts is returned unchanged.
     */
    private String getRunningTimeRole(String strTime) {
        String ret = "";

        String mstrTime = strTime;
        String[] arrayTime;

        arrayTime = mstrTime.split(":");

        if(arrayTime == null || arrayTime.length != 3){
            ret = strTime;
            return ret;
        }

        if(arrayTime[0].equals("00")) {
            ret = arrayTime[1] + ":" +arrayTime[2];
        }else {
            ret = arrayTime[0] + ":" +arrayTime[1] + ":" +arrayTime[2];
        }

        return ret;
    }
}

/*
 * Drives the expanded audio player screen shown inside a sliding panel: it builds a portrait or
 * landscape layout, fills it from the playlist managers, and keeps it in step with playback
 * callbacks from the base class. Layout is rebuilt by refreshView on creation and on every
 * configuration change, so the view fields are reassigned each time, and portrait-only fields are
 * only touched behind an orientation check. Album pages are swiped in a ViewPager whose selection
 * starts playback after a short debounce. A-B section repeat, loop and shuffle state live in
 * shared managers and config storage, and the views here only mirror them. As the panel slides,
 * the album art is animated between the full and mini player positions.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.MediaRouteButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.MusicPlayButton;
import com.cj.android.mnet.common.widget.RoundedImageView;
import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.SectionRepeatManager;
import com.cj.android.mnet.player.audio.fragment.adapter.AudioPlayerPagerAdapter;
import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerMessageLayout;
import com.cj.android.mnet.player.audio.fragment.layout.AudioSeekBarLayout;
import com.cj.android.mnet.player.audio.fragment.layout.MusicLyricsLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * MainPlayer 화면
 */
public class MainPlayerTypeMusicFragment extends AudioPlayerBaseFragment implements View.OnClickListener, View.OnTouchListener, AudioSeekBarLayout.DurationChangeListener, LyricsFragment.OnLyricsListener {
    /**
     * Log tag used by clearView; the other logging calls in this class pass the class name
     * instead.
     */
    public static final String TAG = "MainPlayerTypeDefaultFragment";

    private ImageButton mMoreButton;
    private ImageButton mVolumeButton;
    private ImageButton mEQButton;
    private ImageButton mLikeButton;
    /**
     * Route button that is never clicked directly here: while a cast session is connected, the
     * volume button forwards its click to it.
     */
    private MediaRouteButton mMediaRouteButton;
    private TextView mSongName;
    private TextView mArtistName;
    private FrameLayout mMainLayout;
    private RoundedImageView mAlbumImage;
    private MusicLyricsLayout mLyricsLayout;
    /**
     * Seek bar that reports user seeks back through onDurationChange and receives playback
     * progress from onPlayerMessage while the panel is expanded.
     */
    private AudioSeekBarLayout mDurationSeekBarLayout;
    private ImageButton mRepeatButton;
    private ImageButton mPrevPlayButton;
    private ImageButton mTogglePlayButton;
    private ImageButton mNextPlayButton;
    private ImageButton mShuffleButton;
    private ImageButton mCloseButton;
    private ImageButton mGoPlayListButton;
    private AudioPlayerMessageLayout mMessageView;
    /**
     * One page per playlist item; whenever the playlist order changes, the adapter's list is
     * replaced and the pager is re-centered on the current track.
     */
    private ViewPager mAlbumViewPager;
    private AudioPlayerPagerAdapter mAudioPlayerPagerAdapter;
    private LinearLayout mControllerLayout;
    private LinearLayout mMusicTypeLayout;
    private TextView mMusicTypeText;
    /**
     * Accent color pushed to the seek bar and used to tint the A/B section repeat controls while
     * they are active; assigned only through setProgressColor, so it survives layout rebuilds.
     */
    private int mProgressColor;
    /**
     * Full-screen container the equalizer fragments are placed into; showEqualizer brings it to
     * the front so it covers the player.
     */
    private FrameLayout mPopupInfoLayout;
    /**
     * Kept so refreshView can re-inflate after rotation; onConfigurationChanged fetches one from
     * the system service if onCreateView has not stored it yet.
     */
    private LayoutInflater mInflater;
    /**
     * Root returned from onCreateView; it stays the same across rotations while refreshView swaps
     * its single child for a freshly inflated layout.
     */
    private FrameLayout mFrameMainLayout;
    private FrameLayout mTitleLayout;
    /**
     * Landscape overlay holding the play toggle; mLandBtnHandler shows it and hides it again after
     * CONTROLLER_HIDE_DELAY_TIME.
     */
    private FrameLayout mLandPlayerBtnLayout;
    private ImageButton mLandTogglePlayButton;
    private EqualizerFragment mEqualizerFragment;

    /**
     * A-B section repeat panel; while it is visible, showFullLyrics refuses to open the lyrics
     * view.
     */
    private RelativeLayout mSectionRepeatLayout;
    private LinearLayout mSectionRepeatLayoutA;
    private LinearLayout mSectionRepeatLayoutB;
    private ImageView mSectionRepeatBtnA;
    private ImageView mSectionRepeatBtnB;
    private TextView mSectionRepeatTextA;
    private TextView mSectionRepeatTextB;

    /**
     * Remaining-count label shown only for streams whose content type is 6, filled in
     * setContentTypeView.
     */
    private TextView mPPSRemainCnt;

    /**
     * Item currently shown; null means nothing is loaded, and click, like and animation paths
     * check it before acting. Set only by refreshPlayerInfo and cleared by clearView.
     */
    private MusicPlayItem mMusicItem;
    public void setNetworkOnOffMode() {
    }

    /**
     * Debounce in milliseconds between selecting an album page and starting it; a new selection
     * inside the window cancels the pending one, so a fast swipe across several pages plays only
     * the last.
     */
    private static final int VIEW_PAGER_PLAY_START_DELAY_TIME = 500;

    /**
     * Returns a transparent FrameLayout wrapper rather than the inflated layout itself, so
     * refreshView can replace the content on rotation without changing the fragment's root view.
     * mContext must already be set by the base class when this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrameMainLayout = new FrameLayout(mContext);
        mFrameMainLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent_background));
        mInflater = inflater;
        refreshView();
        return mFrameMainLayout;
    }

    /**
     * Throws away any previous content, inflates the layout for the current orientation, binds
     * listeners, sizes and fills the album pager, resets to an empty state with clearView and then
     * fills it with refreshPlayerInfo. Nothing is visible until the final addView, so every view
     * lookup must complete before that.
     */
    private void refreshView() {
        mFrameMainLayout.removeAllViews();
        // Inflated with a null parent; the wrapper's addView at the end is what attaches it, and
        // removeAllViews above keeps exactly one copy inside the wrapper.
        View v = mInflater.inflate(R.layout.audio_player_main_type_music_fragment, null);
        mMainLayout = (FrameLayout) v.findViewById(R.id.layout_main);
        if(mMainLayout != null)
            mMainLayout.setOnTouchListener(this);

        // Portrait-only views are bound here. The landscape branch leaves these fields as they
        // were, so after a rotation they may still point at views from an earlier portrait
        // inflation.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            mTitleLayout = (FrameLayout) v.findViewById(R.id.layout_title);
            // The title starts hidden; onPanelExpanded fades it in, and onConfigurationChanged
            // shows it directly after a rebuild.
            mTitleLayout.setVisibility(View.INVISIBLE);
            mEQButton = (ImageButton) v.findViewById(R.id.button_equalizer);
            mEQButton.setOnClickListener(this);
            mMoreButton = (ImageButton) v.findViewById(R.id.button_more);
            mMoreButton.setOnClickListener(this);
            mVolumeButton = (ImageButton) v.findViewById(R.id.button_volume);
            mVolumeButton.setOnClickListener(this);
            mMediaRouteButton = (MediaRouteButton)v.findViewById(R.id.player_media_route_btn);
            mLikeButton = (ImageButton)v.findViewById(R.id.btn_like);

            mLyricsLayout = (MusicLyricsLayout) v.findViewById(R.id.layout_lyrics);
            mLyricsLayout.setOnClickListener(this);
            // Hidden for the same reason as the title until the panel is expanded.
            mLyricsLayout.setVisibility(View.INVISIBLE);

            mRepeatButton = (ImageButton) v.findViewById(R.id.button_repeat);
            mPrevPlayButton = (ImageButton) v.findViewById(R.id.button_prev);
            mTogglePlayButton = (ImageButton) v.findViewById(R.id.button_play_toggle);
            mNextPlayButton = (ImageButton) v.findViewById(R.id.button_next);
            mShuffleButton = (ImageButton) v.findViewById(R.id.button_shuffle);

            mRepeatButton.setOnClickListener(this);
            mPrevPlayButton.setOnClickListener(this);
            mTogglePlayButton.setOnClickListener(this);
            mNextPlayButton.setOnClickListener(this);
            mShuffleButton.setOnClickListener(this);

            mCloseButton = (ImageButton) v.findViewById(R.id.button_close);
            mCloseButton.setOnClickListener(this);

            mGoPlayListButton = (ImageButton) v.findViewById(R.id.button_go_playlist);
            mGoPlayListButton.setOnClickListener(this);

            mControllerLayout = (LinearLayout) v.findViewById(R.id.controller_layout);
            mMusicTypeLayout = (LinearLayout) v.findViewById(R.id.layout_music_type);
            mMusicTypeText = (TextView) v.findViewById(R.id.text_music_type);
            mPPSRemainCnt = (TextView) v.findViewById(R.id.text_pps_remain_count);

            mSectionRepeatLayout = (RelativeLayout) v.findViewById(R.id.layout_section_repeat);
            mSectionRepeatLayoutA = (LinearLayout) v.findViewById(R.id.button_section_repeat_a_layout);
            mSectionRepeatLayoutA.setOnClickListener(this);
            mSectionRepeatBtnA = (ImageView) v.findViewById(R.id.button_section_repeat_a_btn);
            mSectionRepeatTextA = (TextView) v.findViewById(R.id.buttion_section_repeat_a_text);
            mSectionRepeatLayoutB = (LinearLayout) v.findViewById(R.id.button_section_repeat_b_layout);
            mSectionRepeatLayoutB.setOnClickListener(this);
            mSectionRepeatBtnB = (ImageView) v.findViewById(R.id.button_section_repeat_b_btn);
            mSectionRepeatTextB = (TextView) v.findViewById(R.id.buttion_section_repeat_b_text);
        }else{

            mLandPlayerBtnLayout = (FrameLayout)v.findViewById(R.id.land_play_btn_layout);
            mLandTogglePlayButton = (ImageButton)v.findViewById(R.id.land_play_button);
            mLandTogglePlayButton.setOnClickListener(this);
        }

        mSongName = (TextView) v.findViewById(R.id.text_song_title);
        mArtistName = (TextView) v.findViewById(R.id.text_song_artist);
        mSongName.setSelected(true);

        mDurationSeekBarLayout = (AudioSeekBarLayout) v.findViewById(R.id.layout_seekbarcontrol);
        mDurationSeekBarLayout.setDurationChangeListener(this);
        // Tells the seek bar which orientation variant it is in; the ternary yields the same
        // boolean as the comparison itself.
        mDurationSeekBarLayout.setIsLandscapePlayer(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false);

        mAlbumViewPager = (ViewPager) v.findViewById(R.id.viewpager_album_list);
        // The pager starts hidden because the collapsed state shows mAlbumImage instead;
        // onPanelExpanded fades the pager in.
        mAlbumViewPager.setVisibility(View.INVISIBLE);
        // Disabling clip-to-padding lets neighbouring album pages draw inside the horizontal
        // padding, so their edges peek in beside the current page.
        mAlbumViewPager.setClipToPadding(false);

        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A negative page margin pulls adjacent pages inward by the thumbnail margin so they
            // overlap into view.
            mAlbumViewPager.setPageMargin(-getResources().getDimensionPixelSize(R.dimen.main_player_thumb_margin));
        } else {
            // Landscape spaces pages by half of the width left over after two album squares. For a
            // 1920 px wide screen, an 800 px album and a 16 px default margin: emptySpace = 320,
            // then 320 / 2 − 16 = 144 px page margin. The int cast truncates emptySpace before the
            // division.
            float emptySpace = MSDensityScaleUtil.getScreenWidth(getContext()) - getAvailableAlbumHeight() * 2;
            int pageMargin = (int) emptySpace / 2 - getResources().getDimensionPixelSize(R.dimen.common_default_margin);
            mAlbumViewPager.setPageMargin(pageMargin);
        }

        mPopupInfoLayout = (FrameLayout) v.findViewById(R.id.layout_popup_full_info);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mAlbumViewPager.getLayoutParams();

        // When a full-width square still leaves room for the bottom controls, the page height
        // equals the available width; otherwise the album shrinks to the available height and the
        // pager is padded to center it.
        if (enoughSpaceForBottomLayout()) {
            lp.height = getAvailableAlbumWidth();

            int padding = getResources().getDimensionPixelSize(R.dimen.main_player_thumb_padding);
            mAlbumViewPager.setPadding(padding, 0, padding, 0);

        } else {
            lp.height = getAvailableAlbumHeight();
            // Centering padding example: width 1080, album 700 and thumbnail padding 20 give 1080
            // − 700 − 80 = 300, so 150 px on each side.
            int paddingSize = MSDensityScaleUtil.getScreenWidth(getContext()) - getAlbumHeightSize() - getResources().getDimensionPixelSize(R.dimen.main_player_thumb_padding) * 4;
            mAlbumViewPager.setPadding(paddingSize / 2, 0, paddingSize / 2, 0);

            // The landscape play overlay is sized to the same square as the album so the play
            // toggle covers the artwork.
            if(mLandPlayerBtnLayout != null){
                FrameLayout.LayoutParams btnLyaoutLayoutParams = (FrameLayout.LayoutParams)mLandPlayerBtnLayout.getLayoutParams();
                btnLyaoutLayoutParams.width = lp.height;
                btnLyaoutLayoutParams.height = lp.height;
            }
        }

        mAudioPlayerPagerAdapter = new AudioPlayerPagerAdapter(mContext);

        // The pager position comes from the playlist manager's current id; it is looked up before
        // the adapter gets the list that position indexes.
        int position = AudioPlayListManager.getInstance(mContext).findPositionFromId(AudioPlayListManager.getInstance(mContext).getCurrentId());
        mAudioPlayerPagerAdapter.setDataSetList(AudioPlayListManager.getInstance(mContext).getPlayList(true));
        mAudioPlayerPagerAdapter.setFragment(MainPlayerTypeMusicFragment.this);
        mAlbumViewPager.setAdapter(mAudioPlayerPagerAdapter);

        // The current page is set before the listener is attached, so this initial jump never
        // reaches onPageSelected and does not schedule a doPlay. onPlayerAlarm and refreshShuffle
        // follow the same order.
        mAlbumViewPager.setCurrentItem(position);

        mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);

        mAlbumImage = (RoundedImageView) v.findViewById(R.id.image_album);
        mMessageView = (AudioPlayerMessageLayout) v.findViewById(R.id.layout_message);

        // Resetting to the empty state first means each early return in refreshPlayerInfo leaves a
        // consistent blank player rather than leftovers from the previous layout.
        clearView();
        refreshPlayerInfo();

        // Making the root clickable with sound effects off lets taps that reach it be consumed
        // quietly instead of falling through to views behind the player.
        v.setOnClickListener(this);
        v.setSoundEffectsEnabled(false);

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            // The like button sits half an album width left of center, minus the type margin,
            // mirroring the quality label that setContentTypeView places on the right. It stays
            // hidden until initLike decides whether to show it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mLikeButton.getLayoutParams();
            params.setMargins(getAlbumHeightSize()/2- getResources().getDimensionPixelSize(R.dimen.main_player_music_type_margin), 0, 0, params.bottomMargin);


            mLikeButton.setVisibility(View.GONE);
            // Closing the section repeat panel slides the controls back up, hides the panel,
            // resets the shared repeat status to 0 and repaints the A/B controls in their idle
            // colors.
            v.findViewById(R.id.button_section_repeat_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    returnControllerLayout();
                    mSectionRepeatLayout.setVisibility(View.GONE);
                    SectionRepeatManager.getInstance().setSectionRepeat(0);
                    refreshSectionRepeat(false);
                }
            });
        }
        mFrameMainLayout.addView(v);
    }

    /**
     * Rebuilds the whole layout for the new orientation, then forces the album art into its end
     * pose and reveals the pager and overlays, because a fresh inflation starts with everything
     * hidden.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Covers a configuration change that arrives before onCreateView has stored an inflater.
        if(mInflater == null)
            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without the wrapper there is no view to rebuild, so only the base class handles the
        // change.
        if (mFrameMainLayout == null) {
            super.onConfigurationChanged(newConfig);
            return;
        }
        refreshView();
        // onSliderScrollChange returns early for offsets of 1 or more and maps exactly 0.99 to 1,
        // so this call is the way to apply the end-of-slide transform.
        onSliderScrollChange(0.99f);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mLyricsLayout.setVisibility(View.VISIBLE);
        }
        mAlbumViewPager.setVisibility(View.VISIBLE);

        // A current id of -1 means no track; in that case the album image stays opaque as a
        // placeholder instead of giving way to the pager art.
        if (AudioPlayListManager.getInstance(mContext).getCurrentId() != -1)
            mAlbumImage.setAlpha(0f);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Puts the player into its no-track state. In portrait it hides the like, quality and
     * remaining-count labels, disables the more menu, dims the transport icons, shows the
     * empty-widget message in the lyrics preview and resets the seek bar. Both orientations blank
     * the titles and artwork.
     */
    private void clearView() {
        MSMetisLog.i(TAG, "clearView....");

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLikeButton.setVisibility(View.GONE);
            mMusicTypeText.setVisibility(View.GONE);
            mPPSRemainCnt.setVisibility(View.GONE);
            mMoreButton.setEnabled(false);

            mTogglePlayButton.setImageResource(R.drawable.player_ic_play_dim);
            mNextPlayButton.setImageResource(R.drawable.player_ic_next_dim);
            mPrevPlayButton.setImageResource(R.drawable.player_ic_previous_dim);
            mLyricsLayout.setDefaultText(mContext.getResources().getString(R.string.widget_empty_message));
            mDurationSeekBarLayout.init();

            // The repeat manager is shared and outlives layout rebuilds, so an active section
            // (status 1 or 2) reopens its panel and seek bar marker here if the new layout has it
            // hidden.
            if (SectionRepeatManager.getInstance().getCurrentStatus() != 0
                    && mSectionRepeatLayout.getVisibility() == View.GONE) {
                moveControllerLayout(false);
                mSectionRepeatLayout.setVisibility(View.VISIBLE);
                mDurationSeekBarLayout.setSectionRepeat(true);
            }
        }

        // The image is emptied and made opaque so the placeholder area stays visible, and
        // mMusicItem is nulled so handlers treat the player as empty.
        mAlbumImage.setImageDrawable(null);
        mAlbumImage.setAlpha(1f);
        mSongName.setText("");
        mArtistName.setText("");
        mMusicItem = null;
    }

    /**
     * The flag is not read; refreshPlayerInfo reruns setArtistName, which picks up the cast text.
     * The null check skips the refresh until the views exist.
     */
    @Override
    public void setCastMessageVisibility(boolean isCast) {
        if(mArtistName != null)
            refreshPlayerInfo();
    }

    /**
     * While getCastString returns text, it replaces the artist line; otherwise the item's artist
     * is shown, and with no item the line is blank.
     */
    void setArtistName(){

        if(mArtistName == null)
            return;

        if (mMusicItem != null) {
            String castArtistName = getCastString();
            if(castArtistName != null)
                mArtistName.setText(castArtistName);
            else
                mArtistName.setText(mMusicItem.getArtistName());
        }else{
            mArtistName.setText("");
        }
    }

    /**
     * Fills the player from two sources: the stored current-playlist entry and the playlist
     * manager's play item. If either is null the view is cleared. Otherwise the per-track flags
     * are reset, the titles and 480-size artwork are loaded, and in portrait the transport icons
     * are enabled and the quality label and like state are refreshed.
     */
    private void refreshPlayerInfo() {
        MusicPlayPlayListItem nowPlayItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // With isRealAction false these calls only repaint the icons from stored state and
            // change nothing.
            refreshRepeat(false);
            refreshShuffle(false);
            refreshSectionRepeat(false);
        }

        if (nowPlayItem == null) {
            mMusicItem = null;
            clearView();
            return;
        }

        // Cleared for each new track; onPlayerAlarm sets it again for codes 1 to 13, and while it
        // is set, streams cannot start A-B repeat.
        mLimitAccount = false;
        // Reset so showFullLyrics can run for the new track.
        mIsShowFullLyric = false;

        MusicPlayItem playItem = AudioPlayListManager.getInstance(mContext).getPlayItem();

        if (playItem == null) {
            clearView();
            return;
        }

        if(mLyricsLayout != null)
            mLyricsLayout.setDefaultText("");

        mMusicItem = playItem;

        mSongName.setText(mMusicItem.getSongName());

        setArtistName();

        // Reapplies the stored accent color, since a rebuilt seek bar starts without it; this also
        // makes the seek thumb visible.
        setProgressColor(mProgressColor);

        mAlbumImage.downloadImage(String.valueOf(AudioPlayerUtil.getAlbumArtURI(mMusicItem, "480")), R.drawable.n_album_default_player);

        if(mMoreButton != null){
            mMoreButton.setEnabled(true);
        }

        mSongName.setSelected(true);

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPrevPlayButton.setImageResource(R.drawable.selector_player_music_prev);
            mNextPlayButton.setImageResource(R.drawable.selector_player_music_next);

            setContentTypeView();
        }
    }

    /**
     * Picks the quality label for the current item: streams map bitrate 128, 192, 320, 1024 and
     * 3072 to array entries 0 to 4, DRM files to entry 5 and MP3 files to entry 6. Both labels are
     * hidden first and only shown again when an item is present.
     */
    private void setContentTypeView(){
        String[] mQualityItemList = mContext.getResources().getStringArray(R.array.streaming_sound_quality);

        mMusicTypeText.setVisibility(View.GONE);
        mPPSRemainCnt.setVisibility(View.GONE);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mMusicTypeLayout.getLayoutParams();
        // Right margin example: a 700 px album and a 24 px type margin give 350 − 24 = 326 px.
        params.setMargins(0, params.topMargin, getAlbumHeightSize()/2- getResources().getDimensionPixelSize(R.dimen.main_player_music_type_margin), 0);

        if (mMusicItem != null) {
            if (mMusicItem.isStream()) {
                if(mMusicItem.getContentType() == 6) {
                    // getLayoutParams returns the same object fetched above, so these margins
                    // overwrite the earlier ones, moving the label further by the remaining-count
                    // margin to make room for it.
                    FrameLayout.LayoutParams ppsLayoutParams = (FrameLayout.LayoutParams)mMusicTypeLayout.getLayoutParams();
                    ppsLayoutParams.setMargins(0, params.topMargin, getAlbumHeightSize()/2- (getResources().getDimensionPixelSize(R.dimen.main_player_music_type_margin) + getResources().getDimensionPixelSize(R.dimen.main_player_music_type_pps_margin)), 0);
                    int ppsRemainCount = 0;
                    // A logged-out user is shown a remaining count of 0.
                    if( CNAuthUserUtil.isLogined(mContext) )
                        ppsRemainCount = CNUserDataManager.getInstance().getUserData(mContext).getPpsRemainCount();

                    mPPSRemainCnt.setText(mContext.getString(R.string.player_content_type_pps, ppsRemainCount));
                    mPPSRemainCnt.setVisibility(View.VISIBLE);
                }

                if (mMusicItem.getBitrate() == 128) {
                    mMusicTypeText.setText(mQualityItemList[0]);
                } else if (mMusicItem.getBitrate() == 192) {
                    mMusicTypeText.setText(mQualityItemList[1]);
                } else if (mMusicItem.getBitrate() == 320) {
                    mMusicTypeText.setText(mQualityItemList[2]);
                } else if (mMusicItem.getBitrate() == 1024) {
                    mMusicTypeText.setText(mQualityItemList[3]);
                } else if (mMusicItem.getBitrate() == 3072) {
                    mMusicTypeText.setText(mQualityItemList[4]);
                }
            } else if (mMusicItem.isDRM()) {
                mMusicTypeText.setText(mQualityItemList[5]);
            } else if(mMusicItem.isMP3()){
                mMusicTypeText.setText(mQualityItemList[6]);
            }
            mMusicTypeText.setVisibility(View.VISIBLE);

            // Like state is refreshed only when an item is present; initLike decides the button's
            // visibility itself.
            initLike();
        }

    }

    /**
     * For stream or DRM items in portrait, fetches the song's counts and shows a filled or empty
     * like icon from LIKE_CHK, with a click handler that toggles it. For other items the button is
     * hidden. The click handler keeps the LIKE_CHK read at fetch time; after each toggle,
     * requestLike installs a handler with the flipped value.
     */
    private void initLike(){

        if (mMusicItem != null && (mMusicItem.isStream() || mMusicItem.isDRM())) {

            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                final String songid = mMusicItem.getSongId();

                String siteUrl = MnetApiSetEx.getInstance().getSongCntAll(songid);

                MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, siteUrl);

                requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                    @Override
                    public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

                        if (ResponseDataCheck.checkData(mContext, result, true)) {
                            JSONObject dataObject = result.getdataJsonObj();
                            if (dataObject != null) {
                                // A missing LIKE_CHK reads as 0, which is treated as not liked.
                                final int strLike_Chk = dataObject.optInt("LIKE_CHK", 0);

                                if (strLike_Chk > 0)
                                    mLikeButton.setImageResource(R.drawable.player_ic_like_on);
                                else
                                    mLikeButton.setImageResource(R.drawable.player_ic_like_off);

                                mLikeButton.setVisibility(View.VISIBLE);
                                mLikeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((BasePlayerActivity) mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_like));
                                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_like));

                                        if (isLoginCheck())
                                            requestLike(songid, strLike_Chk);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } else {
            if(mLikeButton != null)
                mLikeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends {"id": songId} to the add-like URL when strLike_Chk is 0, or to the remove-like URL
     * otherwise. The button is disabled for the duration of the request so repeated taps cannot
     * stack requests. On success it swaps the icon, shows a toast, rewires the click with the
     * flipped value and broadcasts a like-update intent.
     */
    private void requestLike(final String songId, final int strLike_Chk){

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("id", songId);
        } catch (Exception e) {
            // If building the body fails, the error is logged and the request is still sent with
            // whatever the object holds.
            MSMetisLog.e(this.getClass().getName(), e);
        }
        String reqUrl;
        int method;

        // 1 is Volley's Request.Method.POST.
        method = 1;
        if(strLike_Chk == 0 ){
            reqUrl = MnetApiSetEx.getInstance().getSongIsSelLikeUrl();
        }else{
            reqUrl = MnetApiSetEx.getInstance().getSongIsDelLikeUrl();
        }

        mLikeButton.setEnabled(false);
        MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(method, jobj, reqUrl);
        requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(final MnetJsonDataSet result) {
                if (ResponseDataCheck.checkData(mContext, result, false)) {
                    if(strLike_Chk == 0 ){
                        CommonToast.showToastMessage(mContext, R.string.main_player_like_on);
                        mLikeButton.setImageResource(R.drawable.player_ic_like_on);
                    }else{
                        CommonToast.showToastMessage(mContext, R.string.main_player_like_off);
                        mLikeButton.setImageResource(R.drawable.player_ic_like_off);
                    }

                    mLikeButton.setVisibility(View.VISIBLE);
                    mLikeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLoginCheck()) {
                                // Flipping example: after a successful like (0) the next tap
                                // passes 1, which picks the remove-like URL; after a removal it
                                // passes 0 again.
                                requestLike(songId, strLike_Chk == 0 ? 1 : 0);
                            }
                        }
                    });


                    // Notifies other parts of the app that a like changed.
                    mContext.sendBroadcast(new Intent("com.fenretra.app.action.ACTION_LIKE_UPDATE"));
                }
                // Re-enabled whether or not the response passed checkData, so a failed request
                // leaves the button usable.
                mLikeButton.setEnabled(true);

            }
        }, null);
    }

    /**
     * Routes clicks by view id. Transport buttons send an analytics event and then act; the A/B
     * buttons drive the shared section repeat state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_more:
                showMoreView();
                break;
            case R.id.button_volume:
                // While a cast session is connected, the volume button opens the cast route
                // chooser through the hidden route button instead of the volume sheet.
                if(mIsVisbileCastBtn)
                    mMediaRouteButton.performClick();
                else
                    showVolumeView();
                break;
            case R.id.button_equalizer:
                showEqualizer();
                break;
            case R.id.layout_lyrics:
                // The lyrics preview opens full lyrics only when an item is loaded.
                if (mMusicItem != null) {
                    showFullLyrics();
                }
                break;
            case R.id.button_repeat:
                refreshRepeat(true);
                break;
            case R.id.button_shuffle:
                refreshShuffle(true);
                break;
            case R.id.button_prev:
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_mainplayer1), getString(R.string.action_ma_miniplayer_control), getString(R.string.label_player_pre));
                doPrevPlay();
                break;
            case R.id.button_play_toggle:
            case R.id.land_play_button:
                String label = "";
                // The analytics label names the action about to happen: play if audio is not
                // playing now, pause otherwise.
                if (!MediaSessionHelperImpl.isAudioPlaying()) {
                    label = getString(R.string.label_player_play);
                } else {
                    label = getString(R.string.label_player_pause);
                }
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_mainplayer1), getString(R.string.action_ma_miniplayer_control), label);
                // Toggling also shows the landscape overlay and restarts its hide timer.
                mLandBtnHandler.sendEmptyMessage(MSG_LAND_CONTROLLER_SHOW);
                doTogglePlay();
                break;

            case R.id.button_next:
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_mainplayer1), getString(R.string.action_ma_miniplayer_control), getString(R.string.label_player_next));
                doNextPlay();
                break;
            case R.id.button_close:
                doClosePlayer();
                break;
            case R.id.button_section_repeat_a_layout:
                // A button: from status 0 it marks the start at the current position; from status
                // 1 or 2 it clears the whole section.
                int repeatstatus = SectionRepeatManager.getInstance().getCurrentStatus();
                switch (repeatstatus){
                    case 0:
                        refreshSectionRepeat(true);
                        break;
                    case 1:
                    case 2:
                        SectionRepeatManager.getInstance().setSectionRepeat(0);
                        refreshSectionRepeat(false);
                        break;
                }
                break;

            case R.id.button_section_repeat_b_layout:
                // B button: only acts once A is set. Status 1 marks the end, status 2 clears the
                // section, and status 0 does nothing.
                int status = SectionRepeatManager.getInstance().getCurrentStatus();
                if(status == 1) {
                    refreshSectionRepeat(true);
                }else if(status == 2) {
                    SectionRepeatManager.getInstance().setSectionRepeat(0);
                    refreshSectionRepeat(false);
                }
                break;
            case R.id.button_go_playlist:
                NavigationUtils.goto_AudioPlayListActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Cast state above 1 (NO_DEVICES_AVAILABLE) selects ACTION_SHEET_TYPE_VOLUEM_CHROME; with no
     * cast devices the plain volume sheet is shown.
     */
    private void showVolumeView(){

        if(CastContext.getSharedInstance(getContext()).getCastState() > 1){
            Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                    ActionSheetListDialog.ACTION_SHEET_TYPE_VOLUEM_CHROME, null);
        }else{
            Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                    ActionSheetListDialog.ACTION_SHEET_TYPE_VOLUEM, null);
        }
    }


    /**
     * Logs the tap to both trackers. When online, the sheet is shown only after loadListenerData
     * gets a reply, so nothing appears if that request yields no data; when offline, the plain
     * play sheet opens at once.
     */
    private void showMoreView() {

        ((BasePlayerActivity) mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_more_link));
        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_more_link));

        if (MSNetworkUtil.getNetworkStatus(mContext))
            loadListenerData();
        else
            Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                    ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY, null);
    }



    /**
     * Message codes for mLandBtnHandler; the overlay hides 3000 ms after the last show.
     */
    private final int MSG_LAND_CONTROLLER_HIDE = 100;
    private final int MSG_LAND_CONTROLLER_SHOW = 101;
    private final int CONTROLLER_HIDE_DELAY_TIME = 3000;

    /**
     * Created without a looper argument, so it posts to the thread that constructed the fragment;
     * it carries only the delayed page-play runnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Set by onPlayerAlarm for codes 1 to 13 and cleared per track; loadListenerData uses it to
     * refuse A-B repeat on streams.
     */
    private boolean mLimitAccount = false;
    /**
     * Guards showFullLyrics against re-entry while its animation runs; cleared by hideLyricsLayout
     * and by refreshPlayerInfo.
     */
    private boolean mIsShowFullLyric = false;

    /**
     * Debounces page selection: onPageSelected stores the page's item id and restarts a timer, and
     * only the runnable that survives the delay calls doPlay.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Pending item id; -1 means nothing is waiting to play.
        int mId = -1;

        private Runnable mPlageSelectedPlayRunnable = new Runnable() {

            @Override
            public void run() {
                // Plays the pending id once and then clears it, so a stray later run does nothing.
                if (mId > -1) {
                    doPlay(mId);
                }
                mId = -1;
            }
        };

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // hide the overlays while the page is in the middle of a swipe
            if (!(positionOffset <= 0.05f) && !(positionOffset >= 0.95f)) {

                if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mMusicTypeLayout.setVisibility(View.GONE);
                    mLikeButton.setVisibility(View.GONE);
                }
                // Example: an offset of 0.5 is mid-swipe, so the overlays hide and the landscape
                // play overlay is told to hide as well.
                mLandBtnHandler.sendEmptyMessage(MSG_LAND_CONTROLLER_HIDE);
            } else {
                // Near rest (offset at most 0.05 or at least 0.95) the quality label returns, and
                // the like button returns only for stream or DRM items, matching initLike.
                if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mMusicTypeLayout.setVisibility(View.VISIBLE);
                    if(mMusicItem != null && (mMusicItem.isStream() || mMusicItem.isDRM()))
                        mLikeButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // removeCallbacks before postDelayed leaves at most one pending play, always for the
        // latest selected page.
        @Override
        public void onPageSelected(int position) {

            MusicPlayItem item = (MusicPlayItem) mAudioPlayerPagerAdapter.getData(position);
            mId = item.getID();

            mHandler.removeCallbacks(mPlageSelectedPlayRunnable);
            mHandler.postDelayed(mPlageSelectedPlayRunnable, VIEW_PAGER_PLAY_START_DELAY_TIME);
        }
    };
    /**
     * Shows the landscape overlay and restarts its hide countdown.
     */
    public void showLandControllerLayout() {
        mLandBtnHandler.sendEmptyMessage(MSG_LAND_CONTROLLER_SHOW);
    }

    /**
     * Shows or hides the landscape play overlay and does nothing when that overlay was never
     * bound. SHOW removes any queued HIDE before queueing a new one, so each SHOW gives the full
     * 3000 ms again. Returning false lets the handler's own handleMessage run as well.
     */
    private Handler mLandBtnHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if(mLandPlayerBtnLayout == null)
                return false;

            switch (message.what) {
                case MSG_LAND_CONTROLLER_HIDE:
                    mLandPlayerBtnLayout.setVisibility(View.GONE);
                    break;
                case MSG_LAND_CONTROLLER_SHOW:
                    mLandPlayerBtnLayout.setVisibility(View.VISIBLE);
                    mLandBtnHandler.removeMessages(MSG_LAND_CONTROLLER_HIDE);
                    mLandBtnHandler.sendEmptyMessageDelayed(MSG_LAND_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
                    break;
            }

            return false;
        }
    });

    /**
     * Switches the player into full-lyrics mode. It is refused while section repeat is open, then
     * hides the overlays, slides the controls down, swaps the pager for the album image and
     * animates the image up and down in scale over 200 ms. When the animation ends,
     * MusicLyricsFragment is placed in the popup area, panel sliding is turned off and the image
     * fades out.
     */
    public void showFullLyrics() {

        if(mSectionRepeatLayout.getVisibility() == View.VISIBLE) {
            CommonToast.showToastMessage(mContext, getResources().getString(R.string.main_player_section_repeat_disable_lyric));
            return;
        }
        if( mIsShowFullLyric )
            return;
        mIsShowFullLyric = true;

        mMusicTypeLayout.setVisibility(View.INVISIBLE);
        mLikeButton.setVisibility(View.INVISIBLE);

        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_lyrics));
        ((BasePlayerActivity) mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_lyrics));

        moveControllerLayout(true);

        mAlbumImage.setAlpha(1f);
        mAlbumViewPager.setVisibility(View.INVISIBLE);

        // Vertical shift between centers. Example: title 56, lyric thumb 80, lyric margin 10 and
        // album 700 give MiniTop 56 + 40 + 10 = 106 and Top 56 + 350 = 406, so the image moves up
        // by 300 px.
        float MiniTop = getResources().getDimensionPixelSize(R.dimen.main_player_title_height) + getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_lyric_thumb_size)/2 + getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_lyric_thumb_margin);
        float Top = getResources().getDimensionPixelSize(R.dimen.main_player_title_height) + getAlbumHeightSize()/2;


        ObjectAnimator animationY = ObjectAnimator.ofFloat(mAlbumImage, "translationY", MiniTop-Top);

        // The target scale is the lyric thumb size over the mini-player thumb size, the same ratio
        // getLyricAlbumRate returns.
        float rate = getLyricAlbumRate();
        ObjectAnimator animationX = ObjectAnimator.ofFloat(mAlbumImage, "scaleX", rate);
        ObjectAnimator animationXY = ObjectAnimator.ofFloat(mAlbumImage, "scaleY", rate);

        animationX.setDuration(200);
        animationXY.setDuration(200);
        animationY.setDuration(200);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationY, animationX, animationXY);
        animatorSet.start();

        // The listener is added after start(), but the set runs over later frames, so it still
        // receives onAnimationEnd.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation ){
                super.onAnimationEnd(animation);

                mLyricsFragment = new MusicLyricsFragment();
                mLyricsFragment.setOnLyricsListener(MainPlayerTypeMusicFragment.this);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.layout_popup_info, mLyricsFragment);
                ft.commitAllowingStateLoss();

                // Panel sliding stays off while lyrics are shown; onCloseLyric turns it back on.
                setSlidingEnable(false);

                ObjectAnimator animationAlpha = ObjectAnimator.ofFloat(mAlbumImage, "alpha", 0f);
                animationAlpha.setDuration(200);
                animationAlpha.start();
            }
        });
    }

    /**
     * Offers an action sheet with the EQ entry added to its list. Choosing the SDP entry opens
     * EqualizerFragment instance 2 and choosing EQ opens instance 1. Each goes on the back stack
     * so the back key closes it through isKeyEventUse. Sliding is disabled until the fragment's
     * close listener re-enables it.
     */
    private void showEqualizer() {

        ArrayList<String> values = new ArrayList<>();
        values.add(mContext.getResources().getString(R.string.action_sheet_info_eq));

        Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                ActionSheetListDialog.ACTION_SHEET_TYPE_EQ, values,
                new ActionSheetListDialog.OnClickActionSheetListner() {
                    @Override
                    public void onClickActionSheetListner(String value) {
                        if (value.equals(mContext.getString(R.string.action_sheet_info_sdp))) {
                            mEqualizerFragment = EqualizerFragment.getInstance(2);
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            ft.addToBackStack(null);
                            ft.replace(R.id.layout_popup_full_info, mEqualizerFragment);
                            ft.commitAllowingStateLoss();
                        } else if (value.equals(mContext.getString(R.string.action_sheet_info_eq))) {
                            mEqualizerFragment = EqualizerFragment.getInstance(1);
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            ft.addToBackStack(null);
                            ft.replace(R.id.layout_popup_full_info, mEqualizerFragment);
                            ft.commitAllowingStateLoss();
                        }
                        mPopupInfoLayout.bringToFront();

                        setSlidingEnable(false);

                        mEqualizerFragment.setOnCloseListener(new EqualizerFragment.OnCloseListener() {
                            @Override
                            public void onClose() {
                                setSlidingEnable(true);
                            }
                        });
                    }
                });

    }

    /**
     * Pushes the raw state to both play buttons. States 0, 1 and 6 to 10 show the play icon,
     * dimmed in portrait when no item is loaded, and states 2 to 5 show pause. Lyrics and seek
     * progress update only while the panel is expanded.
     */
    @Override
    public void onPlayerMessage(int state, int progress, int currentPosition, int duration) {

        if(mTogglePlayButton != null)
            ((MusicPlayButton)mTogglePlayButton).setStatus(state);

        if(mLandTogglePlayButton != null)
        ((MusicPlayButton)mLandTogglePlayButton).setStatus(state);

        switch (state) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // A dimmed play icon signals that there is nothing to play.
                if (mMusicItem == null || mTogglePlayButton == null) {
                    if(mTogglePlayButton != null)
                        mTogglePlayButton.setImageResource(R.drawable.player_ic_play_dim);
                } else {
                    if(mTogglePlayButton != null)
                        mTogglePlayButton.setImageResource(R.drawable.selector_player_music_play);
                }
                if(mLandTogglePlayButton != null)
                    mLandTogglePlayButton.setImageResource(R.drawable.selector_land_player_play_ic);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                if(mTogglePlayButton != null)
                    mTogglePlayButton.setImageResource(R.drawable.selector_player_music_pause);
                if(mLandTogglePlayButton != null)
                    mLandTogglePlayButton.setImageResource(R.drawable.selector_land_player_pause_ic);

                break;

        }

        // Skipping lyric and seek updates while collapsed avoids work on views the user cannot
        // see.
        if (mSlidingUpPanelLayout.isPanelExpanded()) {
            if (mMusicItem != null && mLyricsLayout != null) {
                mLyricsLayout.updateTime(currentPosition);
            }

            if (mLyricsFragment != null)
                mLyricsFragment.updateTime(currentPosition);

            mDurationSeekBarLayout.setDurationProgress(currentPosition, progress, duration);
        }
    }

    /**
     * Reacts to player alarm codes. 103 and 2001 repaint section repeat and the quality label; 510
     * and unlisted codes show a message, and codes 1 to 13 also set mLimitAccount. 2000 and 2004
     * reload the track and pager, 2002 repaints repeat, shuffle and section state, and 2003 is
     * ignored. Any exception is logged and swallowed so a single alarm cannot break the player.
     */
    @Override
    public void onPlayerAlarm(int code, String msg) {
        try {
            switch (code) {
                case 103:
                case 2001:
                    refreshSectionRepeat(false);
                    setContentTypeView();
                    break;
                case 510:
                    mMessageView.showMessage(code, msg);
                    break;
                case 12000:
                    showAlertDialog(msg);
                    break;
                case 2000:
                case 2004:
                    // The open lyrics fragment is reset for the new track before the player info
                    // is reloaded.
                    if (mLyricsFragment != null)
                        mLyricsFragment.init();

                    refreshPlayerInfo();

                    int position = AudioPlayListManager.getInstance(mContext).findPositionFromId(AudioPlayListManager.getInstance(mContext).getCurrentId());

                    // The listener is detached while the pager is refilled and moved, so this jump
                    // does not schedule a doPlay for the track that is already playing.
                    mAlbumViewPager.removeOnPageChangeListener(mOnPageChangeListener);
                    mAudioPlayerPagerAdapter.setDataSetList(AudioPlayListManager.getInstance(mContext).getPlayList(true));
                    mAudioPlayerPagerAdapter.notifyDataSetChanged();
                    mAlbumViewPager.setCurrentItem(position, false);
                    mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);

                    if (mMoreInfoFragment != null)
                        mMoreInfoFragment.setItemChange();
                    mLandBtnHandler.sendEmptyMessage(MSG_LAND_CONTROLLER_SHOW);
                    break;
                case 2002:
                    refreshRepeat(false);
                    refreshShuffle(false);
                    refreshSectionRepeat(false);
                    break;
                case 2003:
                    break;
                default:
                    refreshSectionRepeat(false);
                    mMessageView.showMessage(code, msg);
                    if (code >= 1 && code <= 13)
                        mLimitAccount = true;
                    break;
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Cycles the loop mode 0, 1, 2, 0 when isRealAction is set and otherwise just repaints. Mode 0
     * shows the normal icon, 1 the one-song icon and 2 the selected icon. Errors are logged and
     * swallowed.
     */
    private void refreshRepeat(boolean isRealAction) {
        try {
            int loop = ConfigDataUtils.getAudioLoopMode();
            if (isRealAction) {
                // Wrap example: mode 2 becomes 3, which exceeds 2 and resets to 0.
                ++loop;
                if (loop > 2)
                    loop = 0;

                // The value returned by the setter, not the computed one, decides the icon.
                loop = ConfigDataUtils.setAudioLoopMode(loop);

                // Asks app widgets to redraw so they show the new mode.
                mContext.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            }

            switch (loop) {
                case 0:
                    mRepeatButton.setImageResource(R.drawable.player_ic_repeat_nor);
                    break;

                case 2:
                    mRepeatButton.setImageResource(R.drawable.player_ic_repeat_sel);
                    break;
                case 1:
                    mRepeatButton.setImageResource(R.drawable.player_ic_repeat_onesong);
                    break;
            }

        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * With isRealAction set, requests shuffle on when the stored mode is 0 and off otherwise, then
     * uses the mode returned by the manager. Because shuffling reorders the playlist, the pager is
     * refilled and re-centered on the current id with its listener detached, so no play is
     * scheduled. Without isRealAction it only repaints the icon.
     */
    private void refreshShuffle(boolean isRealAction) {
        try {
            int mode = ConfigDataUtils.getAudioShuffleMode();

            if (isRealAction) {
                mAlbumViewPager.removeOnPageChangeListener(mOnPageChangeListener);

                int setNextOnOff = mode == 0 ? 1 : 0;

                mode = AudioPlayListManager.getInstance(mContext).shuffle(setNextOnOff);

                int position = AudioPlayListManager.getInstance(mContext).findPositionFromId(AudioPlayListManager.getInstance(mContext).getCurrentId());

                mAudioPlayerPagerAdapter.setDataSetList(AudioPlayListManager.getInstance(mContext).getPlayList(true));
                mAudioPlayerPagerAdapter.notifyDataSetChanged();
                mAlbumViewPager.setCurrentItem(position, false);
                mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);
            }

            mShuffleButton.setImageResource(mode == 0 ? R.drawable.player_ic_shuffle_nor : R.drawable.player_ic_shuffle_sel);
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Handles a user seek from the seek bar. Leaving the section clears it: with only a start set,
     * seeking to or before the start clears it; with both ends set, seeking to or before the start
     * or past the end clears it. Example: start 30000 and end 60000 keep 45000 but clear 30000 and
     * 70000. The seek itself always happens.
     */
    @Override
    public void onDurationChange(int position) {

        if(SectionRepeatManager.getInstance().getCurrentStatus() == 1) {
            if( SectionRepeatManager.getInstance().getStartPosition() >= position) {
                SectionRepeatManager.getInstance().setSectionRepeat(0);
                refreshSectionRepeat(false);
            }
        }else if(SectionRepeatManager.getInstance().getCurrentStatus() == 2) {
            if( SectionRepeatManager.getInstance().getStartPosition() >= position || SectionRepeatManager.getInstance().getEndPosition() < position) {
                SectionRepeatManager.getInstance().setSectionRepeat(0);
                refreshSectionRepeat(false);
            }
        }
        doSeekTo(position);
    }

    /**
     * The back key first closes the lyrics fragment, then pops a child back stack entry such as an
     * equalizer and re-enables sliding. It returns true when it consumed the key and false
     * otherwise, including when the fragment is not added.
     */
    @Override
    public boolean isKeyEventUse(int keyCode) {

        if (isAdded()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    if (mLyricsFragment != null) {
                        mLyricsFragment.onClose();

                        return true;
                    } else if (getChildFragmentManager().getBackStackEntryCount() > 0) {


                        getChildFragmentManager().popBackStack();

                        setSlidingEnable(true);
                        return true;
                    }

                    break;
            }
        }
        return false;
    }

    /**
     * Download flow for the current item: nothing loaded or MP3 shows a local-only alert. A
     * logged-out user is offered the login screen. An adult-flagged song without adult
     * verification gets a prompt to verify for adults, or an alert for SNS members or under-age
     * users. Otherwise a one-item list is handed to the download manager, whose result is ignored,
     * and an analytics event named after the song id is sent.
     */
    private void doDownLoad() {

        if (mMusicItem == null || mMusicItem.isMP3()) {
            showAlertDialog(R.string.download_message_only_local);
        } else {
            if (CNAuthUserUtil.isLogined(mContext)) {
                if ("Y".equals(mMusicItem.getFlagAdult()) && !CNAuthUserUtil.isAdultAuth(mContext)) {
                    if (CNAuthUserUtil.isAdult(mContext)) {
                        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.adult_confirm_over_age), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

                            @Override
                            public void onPopupOK() {
                                NavigationUtils.goto_MyInfoActivity(mContext);
                            }
                        }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

                            @Override
                            public void onPopupCancel() {
                            }
                        });
                    } else if (CNAuthUserUtil.isSNSMember(mContext)) {
                        showAlertDialog(R.string.adult_alert_sns);
                    } else {
                        showAlertDialog(R.string.adult_alert_under_age);
                    }
                } else {
                    ArrayList<MusicPlayItem> downloadList = new ArrayList<>();
                    downloadList.add(mMusicItem);

                    DownLoadManager.getInstance().doDown(mContext, downloadList, new DownLoadManager.DownLoadSelectListener() {
                        @Override
                        public void onDownLoadResult(boolean result) {

                        }
                    });
                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_download));
                }
            } else {
                CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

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
        }
    }

    /**
     * OK-only alert whose message is the given string resource.
     */
    private void showAlertDialog(int msg) {
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(msg), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
    }

    /**
     * True only while a cast session is connected; it makes the volume button open the route
     * chooser.
     */
    private boolean mIsVisbileCastBtn = false;

    /**
     * Three outcomes by cast state: CONNECTED shows the connected icon and wires the route button;
     * any other state above NO_DEVICES_AVAILABLE shows the cast icon; otherwise the plain volume
     * icon returns. The flag is true only in the first case.
     */
    @Override
    public void onCastButtonChanged(int castState) {

        if(castState > CastState.NO_DEVICES_AVAILABLE){
            if(castState == CastState.CONNECTED){
                mIsVisbileCastBtn = true;
                if(mVolumeButton != null)
                    mVolumeButton.setImageResource(R.drawable.ic_cast_connected_black_24dp);
                if(mMediaRouteButton != null)
                    CastButtonFactory.setUpMediaRouteButton(getContext(), mMediaRouteButton);
            }else{
                mIsVisbileCastBtn = false;
                if(mVolumeButton != null)
                    mVolumeButton.setImageResource(R.drawable.ic_cast_black_24dp);
            }
        }else{
            mIsVisbileCastBtn = false;
            if(mVolumeButton != null)
                mVolumeButton.setImageResource(R.drawable.player_set_ic_volume);
        }
    }

    /**
     * Moves, scales and rounds the album image in step with the panel slide offset. The image is
     * brought to the front and the pager and portrait overlays are hidden during the slide.
     * Offsets of 1 or more are ignored, and exactly 0.99 is treated as 1, which
     * onConfigurationChanged relies on.
     */
    @Override
    public void onSliderScrollChange(float slideOffset) {

        if(slideOffset >= 1 || mAlbumImage == null)
            return;

        if(slideOffset == 0.99f)
            slideOffset = 1f;

        mAlbumImage.setVisibility(View.VISIBLE);
        mAlbumImage.bringToFront();

        Utils.setAlpha(mAlbumImage, 1f);
        mAlbumViewPager.setVisibility(View.INVISIBLE);

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(View.INVISIBLE);
            mLyricsLayout.setVisibility(View.INVISIBLE);
            mMusicTypeLayout.setVisibility(View.INVISIBLE);
            mLikeButton.setVisibility(View.INVISIBLE);
        }
        float hScale = 1f;

        float MiniLeft = MSDensityScaleUtil.getScreenWidth(getContext()) / 2 - getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_size) / 2;
        float Left = getResources().getDimensionPixelSize(R.dimen.main_player_thumb_padding);

        // Linear blend of the two left positions. Example: Left 20, MiniLeft 500 and offset 0.5
        // give 10 + 250 = 260.
        float y2, x = (Left * (1 - slideOffset)) + (MiniLeft * slideOffset);

        // Scale blends from 1 toward the album-to-mini ratio. Example: a ratio of 6 at offset 0.5
        // gives 3 + 0.5 = 3.5.
        hScale = (getAlbumRate() * slideOffset) + (1 * (1 - slideOffset));

        float MiniTop, Top;

        TranslateAnimation an;
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            MiniTop = getAlbumHeightSize() / 2 - getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_size) + getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_top_margin) / 2;
            Top = getResources().getDimensionPixelSize(R.dimen.main_player_title_height) + getResources().getDimensionPixelSize(R.dimen.common_default_margin);
            // Both terms scale with the offset. Example: MiniTop 300, Top 80 and offset 0.5 give
            // y2 = 190.
            y2 = (MiniTop * slideOffset) + (Top * slideOffset);

            // A zero-length translate from the last applied point to the new one, with fill-after
            // so the image stays there; its end listener records the new point as the start for
            // the next call.
            an = new TranslateAnimation(preResultX, x, preResultY, y2);
            an.setDuration(0);
            an.setFillEnabled(true);
            an.setFillAfter(true);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    preResultX = x;
                    preResultY = y2;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }else{
            Top = getResources().getDimensionPixelSize(R.dimen.main_player_landscape_top_margin) + getResources().getDimensionPixelSize(R.dimen.common_default_margin);
            MiniTop = getAlbumHeightSize() / 2 - getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_size) + getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_top_margin) / 2;

            y2 = (MiniTop * slideOffset) + (Top * slideOffset);

            an = new TranslateAnimation(preResultX, x, preResultY, y2);
            an.setDuration(0);
            an.setFillEnabled(true);
            an.setFillAfter(true);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    preResultX = x;
                    preResultY = y2;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Corner rounding follows the slide offset.
        mAlbumImage.setCornerRoundChange(slideOffset);
        mAlbumImage.startAnimation(an);
        mAlbumImage.setScaleX(hScale);
        mAlbumImage.setScaleY(hScale);
    }

    /**
     * Returning false leaves touches on the main layout to normal dispatch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return false;
    }

    /**
     * Last translation applied by onSliderScrollChange, used as the start of the next one; both
     * begin at 0.
     */
    float preResultX, preResultY, preScale = 1f;

    /**
     * Expanding fades the pager, plus the portrait title and lyrics, in over 200 ms. When the fade
     * ends the overlays appear and, if a track is current, the album image is hidden so the
     * pager's art replaces it. Collapsing hides the pager at once.
     */
    @Override
    public void onPanelExpanded(boolean expanded) {

        if(mAlbumViewPager == null)
            return;

        if (expanded) {
            // An already visible pager means the fade has run, so it is not replayed.
            if (mAlbumViewPager.getVisibility() == View.VISIBLE)
                return;
            AlphaAnimation an = new AlphaAnimation(0f, 1f);
            an.setDuration(200);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAlbumViewPager.setVisibility(View.VISIBLE);
                    if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                        mLyricsLayout.setVisibility(View.VISIBLE);
                        mMusicTypeLayout.setVisibility(View.VISIBLE);
                        if(mMusicItem != null && (mMusicItem.isStream() || mMusicItem.isDRM()))
                            mLikeButton.setVisibility(View.VISIBLE);
                    }
                    if (AudioPlayListManager.getInstance(mContext).getCurrentId() != -1) {
                        Utils.setAlpha(mAlbumImage, 0f);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mAlbumViewPager.startAnimation(an);

            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mTitleLayout.startAnimation(an);
                mLyricsLayout.startAnimation(an);
            }
        } else {
            mAlbumViewPager.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True when the screen height left after a full-width album and the title still exceeds the
     * bottom controls. Example: 1920 − 1000 − 150 = 770, which beats a 600 px bottom layout.
     */
    private boolean enoughSpaceForBottomLayout() {
        return MSDensityScaleUtil.getScreenHeight(mContext) - getAvailableAlbumWidth() - getTitleheight() > getResources()
                .getDimensionPixelSize(R.dimen.main_player_bottom_layout_height);
    }

    /**
     * Screen width minus thumbnail padding and margin on both sides. Example: 1080 − 40 − 40 =
     * 1000.
     */
    private int getAvailableAlbumWidth() {
        return MSDensityScaleUtil.getScreenWidth(mContext)
                - (mContext.getResources()
                .getDimensionPixelSize(R.dimen.main_player_thumb_padding) * 2)
                - (mContext.getResources()
                .getDimensionPixelSize(R.dimen.main_player_thumb_margin) * 2);
    }

    /**
     * Screen height minus the top and bottom bars for the current orientation, then minus the
     * thumbnail margin on both sides. Both branches use the same margin.
     */
    private int getAvailableAlbumHeight() {
        int availableHeight;
        int bottomWeghit;

        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            availableHeight = MSDensityScaleUtil.getScreenHeight(getContext())
                                        - getResources().getDimensionPixelSize(R.dimen.main_player_title_height)
                                        -  getResources().getDimensionPixelSize(R.dimen.main_player_bottom_layout_height);

            bottomWeghit = mContext.getResources().getDimensionPixelSize(R.dimen.main_player_thumb_margin);
        } else {

            availableHeight = MSDensityScaleUtil.getScreenHeight(getContext())
                    - getResources().getDimensionPixelSize(R.dimen.main_player_landscape_top_margin)
                    -  getResources().getDimensionPixelSize(R.dimen.main_player_landscape_bottom_layout_height);

            bottomWeghit = mContext.getResources().getDimensionPixelSize(R.dimen.main_player_thumb_margin);

        }

        return availableHeight - (bottomWeghit * 2); // 양쪽 마진 값을 뺌
    }

    /**
     * Ratio of the full album size to the mini-player thumb; for example 900 over 150 gives 6.
     * onSliderScrollChange scales toward it.
     */
    private float getAlbumRate() {

        int Width = getAlbumHeightSize();
        int TargetWidth = getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_size);

        return (float) Width / (float) TargetWidth;
    }

    /**
     * Ratio of the lyric thumb to the mini-player thumb, which showFullLyrics animates the image
     * to.
     */
    private float getLyricAlbumRate(){
        int Width = getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_lyric_thumb_size);
        int TargetWidth = getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_size);

        return (float) Width / (float) TargetWidth;
    }


    /**
     * Ratio of the album size to the mini-player thumb, the same formula as getAlbumRate;
     * hideLyricsLayout scales back to it.
     */
    private float getLyricAlbumDownRate()
    {
        int Width = getAlbumHeightSize();
        int TargetWidth = getResources().getDimensionPixelSize(R.dimen.main_player_mini_player_thumb_size);

        return (float) Width / (float) TargetWidth;
    }

    private int getTitleheight() {
        return getResources().getDimensionPixelSize(R.dimen.main_player_title_height);
    }

    /**
     * Side of the album square: in portrait it is the width-based size when the bottom controls
     * still fit and the height-based size otherwise; landscape always uses the height. It is
     * recomputed from screen size and resources on every call.
     */
    public int getAlbumHeightSize() {

        int value;

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(enoughSpaceForBottomLayout())
                value = getAvailableAlbumWidth();
            else
                value = getAvailableAlbumHeight();
        }else{
            value = getAvailableAlbumHeight();
        }

        return value;
    }

    /**
     * Stores the color even before views exist, so refreshPlayerInfo can reapply it to a rebuilt
     * seek bar.
     */
    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;

        if (mDurationSeekBarLayout != null) {
            mDurationSeekBarLayout.setProgressColor(mProgressColor);
            mDurationSeekBarLayout.setVisibleThumb(true);
        }
    }

    /**
     * Fetches listener statistics for the current song, then shows the more menu. A positive total
     * gives the listener sheet with its count and female percentage; anything else gives the plain
     * play sheet. In both sheets, the A-B entry opens the section repeat panel only while audio is
     * playing and not for a stream whose account limit is set. A null result shows nothing, and
     * parse errors fall back to the plain sheet.
     */
    private void loadListenerData() {
        if (mMusicItem == null || mMusicItem.getSongId() == null || mMusicItem.getSongId().equals("")) {
            return;
        }

        String url = MnetApiSetEx.getInstance().getListenerUrl(mMusicItem.getSongId());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("catcode", "LUS");
        params.put("actcode", "LUS001");
        params.put("songId", mMusicItem.getSongId());

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
        requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

                if (result == null)
                    return;
                if (ResponseDataCheck.checkData(mContext, result, true)) {
                    try {
                        JSONObject data = result.getdataJsonObj();
                        if (data != null && data.optDouble("totcnt", 0) > 0) {

                            double femalecnt = data.optDouble("femalecnt", 0);
                            double totcnt = data.optDouble("totcnt", 0);
                            // Percentage truncates toward zero. Example: 45 of 120 is 37.5, giving
                            // 37.
                            int femalePercent = (int) (femalecnt / totcnt * 100);
                            // The total is read again as an int for display, separate from the
                            // double used in the percentage.
                            int mlistenerCount = data.optInt("totcnt", 0);

                            Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                                    ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY_LISTENER, null, mlistenerCount, femalePercent,
                                    new ActionSheetListDialog.OnClickActionSheetListner() {
                                        @Override
                                        public void onClickActionSheetListner(String value) {
                                            if (value.equals(mContext.getString(R.string.action_sheet_info_ab))) {

                                                if (!MediaSessionHelperImpl.isAudioPlaying()) {
                                                    CommonToast.showToastMessage(mContext, getResources().getString(R.string.main_player_section_repeat_disable_not_play));
                                                    return;
                                                }
                                                if (mMusicItem.isStream() && mLimitAccount) {
                                                    CommonToast.showToastMessage(mContext, getResources().getString(R.string.main_player_section_repeat_disable_not_1minute_play));
                                                    return;
                                                }

                                                moveControllerLayout(true);
                                                mSectionRepeatLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });

                        } else {
                            Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                                    ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY, null, 0, 0,
                                    new ActionSheetListDialog.OnClickActionSheetListner() {
                                        @Override
                                        public void onClickActionSheetListner(String value) {

                                            if (value.equals(mContext.getString(R.string.action_sheet_info_ab))) {

                                                if (!MediaSessionHelperImpl.isAudioPlaying()) {
                                                    CommonToast.showToastMessage(mContext, getResources().getString(R.string.main_player_section_repeat_disable_not_play));
                                                    return;
                                                }
                                                if (mMusicItem.isStream() && mLimitAccount) {
                                                    CommonToast.showToastMessage(mContext, getResources().getString(R.string.main_player_section_repeat_disable_not_1minute_play));
                                                    return;
                                                }
                                                moveControllerLayout(true);
                                                mSectionRepeatLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        MSMetisLog.e(getClass().getName(), e);

                        Common.showActionSheetListDialog((BasePlayerActivity) mContext,
                                ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY, null);
                    }
                }
            }
        });
    }

    /**
     * Leaves full-lyrics mode: removes the lyrics fragment, slides the controls back, snaps the
     * album image opaque and animates it back to no translation at the full album scale. When the
     * animation ends, the pager and overlays return and mLyricsFragment and mIsShowFullLyric are
     * cleared so lyrics can open again.
     */
    private void hideLyricsLayout() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.remove(mLyricsFragment);
        ft.commitAllowingStateLoss();

        returnControllerLayout();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAlbumImage, "alpha", 1f);
        alpha.setDuration(0);
        alpha.start();

        ObjectAnimator animationY = ObjectAnimator.ofFloat(mAlbumImage, "translationY", 0);

        float rate = getLyricAlbumDownRate();
        ObjectAnimator animationX = ObjectAnimator.ofFloat(mAlbumImage, "scaleX", rate);
        ObjectAnimator animationY2 = ObjectAnimator.ofFloat(mAlbumImage, "scaleY", rate);

        animationX.setDuration(200);
        animationY2.setDuration(200);
        animationY.setDuration(200);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationX, animationY2, animationY);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation ){
                super.onAnimationEnd(animation);

                mAlbumImage.setAlpha(0f);
                mAlbumViewPager.setVisibility(View.VISIBLE);
                mMusicTypeLayout.setVisibility(View.VISIBLE);
                if(mMusicItem != null && (mMusicItem.isStream() || mMusicItem.isDRM()))
                    mLikeButton.setVisibility(View.VISIBLE);
                mLyricsFragment = null;

                mIsShowFullLyric = false;
            }
        });
    }

    /**
     * Shifts the controls and seek bar down by the seek bar height to make room for the section
     * repeat panel or lyrics. The flag only sets the controller duration to 200 ms; without it the
     * animator's default duration applies. The seek bar always moves over 200 ms.
     */
    private void moveControllerLayout(boolean isAnimationYn) {

        ObjectAnimator animation1 = ObjectAnimator.ofFloat(mControllerLayout, "translationY", getResources().getDimensionPixelSize(R.dimen.main_player_seek_bar_height));
        if(isAnimationYn)
            animation1.setDuration(200);
        animation1.start();

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(mDurationSeekBarLayout, "translationY", getResources().getDimensionPixelSize(R.dimen.main_player_seek_bar_height));
        animation2.setDuration(200);
        animation2.start();

    }

    /**
     * Moves the controls and seek bar back to their resting position over 200 ms.
     */
    private void returnControllerLayout() {

        ObjectAnimator animation1 = ObjectAnimator.ofFloat(mControllerLayout, "translationY", 0);
        animation1.setDuration(200);
        animation1.start();

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(mDurationSeekBarLayout, "translationY", 0);
        animation2.setDuration(200);
        animation2.start();
    }

    /**
     * With isRealAction set, advances the section repeat at the seek bar's current position: 0
     * sets the start (status 1), 1 sets the end (status 2) unless the span exceeds the limit, and
     * 2 resets to 0. Without it, repaints the A/B controls from the stored status and reopens the
     * panel if a section is active. Active parts take mProgressColor and idle parts the enable or
     * disable colors.
     */
    private void refreshSectionRepeat(boolean isRealAction) {

        // The A-B views exist only in the portrait layout; landscape only repaints the seek bar.
        if(mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            mDurationSeekBarLayout.setSectionRepeat(SectionRepeatManager.getInstance().getCurrentStatus() != 0);
            return;
        }

        int status = SectionRepeatManager.getInstance().getCurrentStatus();
        if (isRealAction) {
            int currentPosition = mDurationSeekBarLayout.getCurrentPosition();
            switch (status) {
                case 0:
                    SectionRepeatManager.getInstance().setSectionRepeat(1, currentPosition);
                    mSectionRepeatBtnA.setImageResource(R.drawable.section_repeat_a_on);
                    mSectionRepeatBtnA.setColorFilter(mProgressColor);
                    mSectionRepeatBtnB.setImageResource(R.drawable.section_repeat_b_off);
                    mSectionRepeatBtnB.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mSectionRepeatTextA.setTextColor(mProgressColor);
                    mSectionRepeatTextB.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mDurationSeekBarLayout.setSectionRepeat(true);
                    CommonToast.showToastMessage(mContext, mContext.getString(R.string.player_section_repeate_on));
                    break;
                case 1:

                    // Example: with a start at 10000, any current position more than
                    // SECTION_REPEATE_LIMIT past 10000 is rejected with a toast and the status
                    // stays 1.
                    if (currentPosition - SectionRepeatManager.getInstance().getStartPosition() > SectionRepeatManager.SECTION_REPEATE_LIMIT) {
                        CommonToast.showToastMessage(mContext, mContext.getString(R.string.player_section_repeate_over_60));
                        break;
                    }

                    SectionRepeatManager.getInstance().setSectionRepeat(2, currentPosition);
                    mSectionRepeatBtnA.setImageResource(R.drawable.section_repeat_a_on);
                    mSectionRepeatBtnA.setColorFilter(mProgressColor);
                    mSectionRepeatBtnB.setImageResource(R.drawable.section_repeat_b_on);
                    mSectionRepeatBtnB.setColorFilter(mProgressColor);
                    mSectionRepeatTextA.setTextColor(mProgressColor);
                    mSectionRepeatTextB.setTextColor(mProgressColor);
                    mDurationSeekBarLayout.setSectionRepeat(true);
                    CommonToast.showToastMessage(mContext, mContext.getString(R.string.main_player_section_repeat_select_b_desc));
                    break;

                case 2:
                    SectionRepeatManager.getInstance().setSectionRepeat(0, currentPosition);
                    mSectionRepeatBtnA.setImageResource(R.drawable.section_repeat_a_off);
                    mSectionRepeatBtnA.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mSectionRepeatBtnB.setImageResource(R.drawable.section_repeat_b_off);
                    mSectionRepeatBtnB.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color_disable));
                    mSectionRepeatTextA.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mSectionRepeatTextB.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_disable));
                    mDurationSeekBarLayout.setSectionRepeat(false);
                    break;
            }
        } else {
            switch (status) {
                case 0:
                    mSectionRepeatBtnA.setImageResource(R.drawable.section_repeat_a_off);
                    mSectionRepeatBtnA.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mSectionRepeatBtnB.setImageResource(R.drawable.section_repeat_b_off);
                    mSectionRepeatBtnB.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color_disable));
                    mSectionRepeatTextA.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mSectionRepeatTextB.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_disable));
                    mDurationSeekBarLayout.setSectionRepeat(false);

                    break;
                case 1:
                    mSectionRepeatBtnA.setImageResource(R.drawable.section_repeat_a_on);
                    mSectionRepeatBtnA.setColorFilter(mProgressColor);
                    mSectionRepeatBtnB.setImageResource(R.drawable.section_repeat_b_off);
                    mSectionRepeatBtnB.setColorFilter(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mSectionRepeatTextA.setTextColor(mProgressColor);
                    mSectionRepeatTextB.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_enable));
                    mDurationSeekBarLayout.setSectionRepeat(true);
                    break;

                case 2:
                    mSectionRepeatBtnA.setImageResource(R.drawable.section_repeat_a_on);
                    mSectionRepeatBtnA.setColorFilter(mProgressColor);
                    mSectionRepeatBtnB.setImageResource(R.drawable.section_repeat_b_on);
                    mSectionRepeatBtnB.setColorFilter(mProgressColor);
                    mSectionRepeatTextA.setTextColor(mProgressColor);
                    mSectionRepeatTextB.setTextColor(mProgressColor);
                    mDurationSeekBarLayout.setSectionRepeat(true);
                    break;
            }

            // A section that is still active after a rebuild or track change gets its panel and
            // seek bar marker back.
            if(status != 0
                    && mSectionRepeatLayout.getVisibility() == View.GONE) {
                moveControllerLayout(false);
                mSectionRepeatLayout.setVisibility(View.VISIBLE);
                mDurationSeekBarLayout.setSectionRepeat(true);
            }
        }
    }

    /**
     * time is compared with the duration divided by 1000 and multiplied by 1000 for doSeekTo, so
     * it is in units 1000 times those of the seek bar. Example: a duration of 200000 allows times
     * up to 200.0, and 12.3456 seeks to 12346. Times past the end are ignored.
     */
    @Override
    public void onLyricsSeekMoveTo(double time) {
        if(time <= (mDurationSeekBarLayout.getmDuration()/1000f))
            doSeekTo((int) Math.round(time * 1000));
    }

    /**
     * Sliding is re-enabled before the lyrics view is torn down.
     */
    @Override
    public void onCloseLyric() {
        setSlidingEnable(true);
        hideLyricsLayout();
    }

}

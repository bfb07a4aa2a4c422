/*
 * Builds and drives the main audio player screen: the fragment owns a bare FrameLayout as its root
 * and refreshView inflates the real layout into it, so a configuration change can rebuild the
 * content for the new orientation without replacing the fragment. Player state comes from
 * PlayListQueryManager, AudioPlayListManager and ConfigDataUtils, and is pushed back to the views
 * whenever the base class delivers onPlayerMessage progress ticks or onPlayerAlarm events. A
 * three-page ViewPager of album covers keeps the current song on the middle page; selecting a side
 * page copies its cover into the middle and schedules playback after a short delay. More info,
 * lyrics and equalizer panels are child fragments stacked on the child back stack, which the back
 * key pops through isKeyEventUse, and showTutorial positions a tutorial overlay using global
 * layout listeners that stay registered until the dialog is dismissed.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.Blur;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.MusicPlayButton;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.callback.AlbumImageCallback;
import com.cj.android.mnet.player.audio.fragment.adapter.AlbumCoverImageAdapter;
import com.cj.android.mnet.player.audio.fragment.layout.AlbumCoverLayout;
import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerMessageLayout;
import com.cj.android.mnet.player.audio.fragment.layout.LyricsLayout;
import com.cj.android.mnet.player.audio.fragment.layout.SeekBarControlLayout;
import com.cj.android.mnet.player.audio.fragment.layout.pagetransfomer.DepthPageTransformer;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.tutorial.TutorialPlayerDialog;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
import com.commit451.nativestackblur.NativeStackBlur;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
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

import org.json.JSONObject;

/**
 * 일반적인 플레이어 화면
 */
public class MainPlayerTypeDefaultFragment extends AudioPlayerBaseFragment implements View.OnClickListener, View.OnTouchListener, SeekBarControlLayout.DurationChangeListener, AlbumImageCallback {

    /**
     * Log tag passed to MSMetisLog by clearView and setContentTypeView.
     */
    public static final String TAG = "MainPlayerTypeDefaultFragment";

    /**
     * Milliseconds between a cover page being selected and playback of its item; a new selection
     * inside this window cancels the pending one, so only the last page of a quick series of
     * swipes is played.
     */
    private static final int VIEW_PAGER_PLAY_START_DELAY_TIME = 500;
    private TextView mLikeText;
    private SeekBarControlLayout mDurationSeekBarLayout;
    private ImageSwitcher mBlurImageView;
    private TextView mSongName;
    private TextView mArtistName;
    private TextView mTitleText;
    private ImageButton mTogglePlayButton;
    private ImageButton mPrevPlayButton;
    private ImageButton mNextPlayButton;
    private ImageButton mShuffleButton;
    private ImageButton mRepeatButton;
    private ImageButton mMoreButton;
    private ImageButton mDownLoadButton;
    private FrameLayout frameLayout;
    private LayoutInflater mInflater;
    private TextView mMusicTypeText;
    private ImageView mMusicTypeImage;
    private ImageButton mEQButton;

    private LyricsLayout mLyricsLayout;

    private EqualizerFragment mEqualizerFragment;

    private AudioPlayerMessageLayout mMessageView;

    /**
     * Holds exactly three cover layouts once refreshView has run: index 1 is the centre page that
     * shows the current song and receives the booklet and lyrics clicks, indexes 0 and 2 are the
     * neighbours a swipe can land on.
     */
    private ArrayList<AlbumCoverLayout> mAlbumCoverList;
    private ViewPager mAlbumViewPager;
    private AlbumCoverImageAdapter mAlbumCoverImageAdapter;

    private ImageButton mGoPlayListButton;
    private ImageButton mCloseButton;
    private ImageView mEmptyImage;
    private MusicPlayItem mMusicItem;
    private LinearLayout mTitleLayout;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; the delayed page-play runnable runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Non-null only from showTutorial until the dialog's dismiss listener clears it; both global
     * layout listeners test it before touching the dialog.
     */
    private TutorialPlayerDialog mTutorialPlayerDialog;

    /**
     * Turns a page swipe into playback with a debounce: onPageSelected records the chosen item id
     * and reposts the runnable, and the runnable plays that id once the delay has passed with no
     * further selection.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Item id of the most recently selected page, or -1 when no selection is waiting to be
        // played.
        int mId = -1;

        private Runnable mPlageSelectedPlayRunnable = new Runnable() {
            @Override
            public void run() {
                // A run with no selection since the previous run does nothing; resetting to -1
                // afterwards keeps a stray second post from playing the same item again.
                if (mId > -1) {
                    doPlay(mId);
                }
                mId = -1;
            }
        };

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // For a swipe to page 2 the centre layout gets page 2's item id and drawable, mId becomes
        // that id, and doPlay(mId) follows 500 ms later unless another page is selected first.
        // Selecting page 1 only records its id and reschedules; nothing is copied.
        @Override
        public void onPageSelected(int position) {
            AlbumCoverLayout layout = mAlbumCoverList.get(position);
            mId = layout.getItemId();
            switch (position) {
                case 0:
                    mAlbumCoverList.get(1).setMusicItemId(layout.getItemId(), layout.getCurrentDrawable());
                    break;
                case 1:
                    break;
                case 2:
                    mAlbumCoverList.get(1).setMusicItemId(layout.getItemId(), layout.getCurrentDrawable());
                    break;
            }
            // Removing before posting is what gives the debounce: each selection restarts the 500
            // ms window instead of queuing a second play.
            mHandler.removeCallbacks(mPlageSelectedPlayRunnable);
            mHandler.postDelayed(mPlageSelectedPlayRunnable, VIEW_PAGER_PLAY_START_DELAY_TIME);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Recomputes the playlist-button highlight on every layout pass, because the button's window
     * position is only final after layout. Example: screen width 1080, button at x 950 and 100
     * wide, right padding 20 gives a right margin of 1080 - (950 + 100) - 20 = 10; button y 300,
     * status bar 60 and top padding 40 give a top margin of 200.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mPlaylistBtnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            int[] location = new int[2];
            mGoPlayListButton.getLocationInWindow(location);

            int w = MSDensityScaleUtil.getScreenWidth(mContext);
            int h = MSDensityScaleUtil.getStatusBarHeight(mContext);
            int btnW = mGoPlayListButton.getWidth();
            int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_top_padding);
            int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_right_padding);

            if (mTutorialPlayerDialog != null)
                mTutorialPlayerDialog.setListImageMargin(w - (location[0] + btnW) - rightPadding, location[1] - h - topPadding);

        }
    };

    /**
     * Centres the tutorial's equalizer image horizontally on the EQ button, e.g. button x 500,
     * width 120 and image width 200 give 500 + 60 - 100 = 460, and lifts it by the status bar
     * height plus an orientation-dependent padding.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mEqBtnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            mEQButton.getLocationInWindow(location);
            int STATUS_BAR_HEIGHT = MSDensityScaleUtil.getStatusBarHeight(mContext);
            int BOTTOM_PADDING = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_sdp_btn_padding);

            // 가로모드인 경우.
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                BOTTOM_PADDING = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_sdp_btn_padding_land);
            }

            if (mTutorialPlayerDialog != null){
                mTutorialPlayerDialog.setSdpImageMargin(location[0] + mEQButton.getMeasuredWidth() / 2 - mTutorialPlayerDialog.getSdpImageWidth() / 2, location[1] - STATUS_BAR_HEIGHT - BOTTOM_PADDING);

                // The dialog is shown from here rather than from showTutorial, so it appears only
                // after the EQ button is laid out and visible and the fragment is visible; the
                // preference is set to false right after showing, and the isShowing check stops
                // later layout passes from showing it again.
                if (mEQButton.getVisibility() == View.VISIBLE && !mTutorialPlayerDialog.isShowing() && mVisiblility == View.VISIBLE) {
                    mTutorialPlayerDialog.show();
                    TutorialPreferenceManager.setTutorialPlayerPrefs(mContext, false);
                }
            }
        }
    };

    /**
     * The returned FrameLayout stays the fragment's root for its whole life; refreshView swaps
     * what is inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        frameLayout = new FrameLayout(mContext);

        mInflater = inflater;
        refreshView();

        return frameLayout;
    }

    /**
     * Rebuilds the whole player layout. A single child back-stack entry is popped first so an open
     * popup fragment does not outlive the views it was placed into; failures there are only
     * logged, and the rebuild continues.
     */
    private void refreshView() {
        try {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        // Old content is dropped before inflating; the inflated view has no parent yet, and
        // FrameLayout.addView at the end gives it default match-parent layout params.
        frameLayout.removeAllViews();
        View mainView = mInflater.inflate(R.layout.audio_player_main_type_default_fragment, null);
        FrameLayout mainlayout = (FrameLayout) mainView.findViewById(R.id.layout_main);
        if (mainlayout != null) {
            mainlayout.setOnTouchListener(this);
        }

        // When MSTelecomUtil.isOptimuVu() is true the album area is forced to a fixed 400 x 400
        // pixels, centred horizontally, in place of the layout's own size.
        if (MSTelecomUtil.isOptimuVu()) {
            FrameLayout album_layout = (FrameLayout) mainView.findViewById(R.id.layout_album);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(400, 400);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (album_layout != null) {
                album_layout.setLayoutParams(lp);
            }
        }

        // In landscape the left and right panes each get half the screen width by integer
        // division, e.g. 1920 gives 960 each and an odd 1081 gives 540 each. The params objects
        // are edited in place before the view is attached, so the new widths apply at the first
        // layout.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
            RelativeLayout layoutLeft = (RelativeLayout) mainView.findViewById(R.id.layout_left_main);
            LinearLayout layoutRight = (LinearLayout) mainView.findViewById(R.id.layout_right_main);
            ViewGroup.LayoutParams lplayoutLeft = layoutLeft.getLayoutParams();
            lplayoutLeft.width = screenWidth / 2;
            ViewGroup.LayoutParams lplayoutRight = layoutRight.getLayoutParams();
            lplayoutRight.width = screenWidth / 2;
        }

        mBlurImageView = (ImageSwitcher) mainView.findViewById(R.id.blurimage);

        if (mBlurImageView != null) {
            // The blurred cover background is drawn at half opacity and cross-fades when
            // onAlbumImage sets a new image.
            ViewCompat.setAlpha(mBlurImageView, 0.5f);
            mBlurImageView.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    // Each view the switcher creates fills the switcher and stretches the bitmap
                    // with FIT_XY, so the blurred crop covers the whole background regardless of
                    // its aspect ratio.
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    return imageView;
                }
            });
            mBlurImageView.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
            mBlurImageView.setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
        }

        mTitleText = (TextView) mainView.findViewById(R.id.text_audio_player_title);
        mTitleLayout = (LinearLayout) mainView.findViewById(R.id.layout_title);

        mEQButton = (ImageButton) mainView.findViewById(R.id.button_eq);
        mEQButton.setOnClickListener(this);
        mLikeText = (TextView) mainView.findViewById(R.id.text_like);
        mMoreButton = (ImageButton) mainView.findViewById(R.id.button_more);
        mMoreButton.setOnClickListener(this);
        mDownLoadButton = (ImageButton) mainView.findViewById(R.id.button_download);
        mDownLoadButton.setOnClickListener(this);

        mMusicTypeText = (TextView) mainView.findViewById(R.id.text_music_type);
        mMusicTypeImage = (ImageView) mainView.findViewById(R.id.image_music_type);

        mLyricsLayout = (LyricsLayout) mainView.findViewById(R.id.layout_lyrics);

        // Landscape gives the lyrics preview three upcoming lines and lets the current line wrap.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLyricsLayout.setViewNextLineCount(3);
            mLyricsLayout.setNowTextSingleLine(false);
        }

        mEmptyImage = (ImageView) mainView.findViewById(R.id.image_empty_song);
        mSongName = (TextView) mainView.findViewById(R.id.text_sonng_title);
        mArtistName = (TextView) mainView.findViewById(R.id.text_sonng_artist);
        mSongName.setSelected(true);

        mRepeatButton = (ImageButton) mainView.findViewById(R.id.button_repeat);

        mPrevPlayButton = (ImageButton) mainView.findViewById(R.id.button_prev);
        mTogglePlayButton = (ImageButton) mainView.findViewById(R.id.button_play_toggle);
        mNextPlayButton = (ImageButton) mainView.findViewById(R.id.button_next);

        mShuffleButton = (ImageButton) mainView.findViewById(R.id.button_shuffle);

        // Seek bar drags come back through onDurationChange, which seeks the player.
        mDurationSeekBarLayout = (SeekBarControlLayout) mainView.findViewById(R.id.layout_seekbarcontrol);
        mDurationSeekBarLayout.setDurationChangeListener(this);

        // The message view is looked up inside the seek bar layout, not the main view; onTouch and
        // onPlayerAlarm show and hide it.
        mMessageView = (AudioPlayerMessageLayout) mDurationSeekBarLayout.findViewById(R.id.layout_message);

        mRepeatButton.setOnClickListener(this);

        mPrevPlayButton.setOnClickListener(this);
        mTogglePlayButton.setOnClickListener(this);
        mNextPlayButton.setOnClickListener(this);

        mShuffleButton.setOnClickListener(this);

        mAlbumViewPager = (ViewPager) mainView.findViewById(R.id.viewpager_album_list);
        // Landscape covers are built with 4 and no callback; in portrait only the centre cover
        // gets this fragment as its AlbumImageCallback, so only then does onAlbumImage update the
        // blurred background.
        mAlbumCoverList = new ArrayList<AlbumCoverLayout>(3);

        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAlbumCoverList.add(new AlbumCoverLayout(mContext, 4, null));
            mAlbumCoverList.add(new AlbumCoverLayout(mContext, 4, null));
            mAlbumCoverList.add(new AlbumCoverLayout(mContext, 4, null));
        } else {
            mAlbumCoverList.add(new AlbumCoverLayout(mContext, 1, null));
            mAlbumCoverList.add(new AlbumCoverLayout(mContext, 1, this));
            mAlbumCoverList.add(new AlbumCoverLayout(mContext, 1, null));
        }

        mAlbumCoverImageAdapter = new AlbumCoverImageAdapter(mContext);

        // Tapping the centre cover opens the full lyrics, the same as tapping the lyrics preview.
        mAlbumCoverList.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullLyrics();
            }
        });
        mAlbumCoverImageAdapter.setDataList(mAlbumCoverList);
        mAlbumViewPager.setAdapter(mAlbumCoverImageAdapter);
        // The pager is moved to the centre page before the page change listener is added, so this
        // initial selection schedules no playback.
        mAlbumViewPager.setCurrentItem(1, false);
        mAlbumCoverImageAdapter.setCurrentItemPos(true);
        mAlbumCoverImageAdapter.notifyDataSetChanged();
        mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mAlbumViewPager.setPageTransformer(true, new DepthPageTransformer());

        mCloseButton = (ImageButton) mainView.findViewById(R.id.button_close);
        mCloseButton.setOnClickListener(this);

        mGoPlayListButton = (ImageButton) mainView.findViewById(R.id.button_go_playlist);
        mGoPlayListButton.setOnClickListener(this);

        // Starts from the empty state; refreshPlayerInfo then fills in the views if a playlist and
        // item exist.
        clearView();
        refreshPlayerInfo();

        // A tap on empty space reaches onClick's default branch and does nothing; disabling sound
        // effects keeps that tap silent.
        mainView.setOnClickListener(this);
        mainView.setSoundEffectsEnabled(false);
        frameLayout.addView(mainView);
    }

    /**
     * Called with the centre cover's bitmap. The isAdded check matters because getResources() on a
     * detached fragment throws. The image is cropped to 240 x 320 around its centre and
     * stack-blurred with radius 20 before display; a null image clears the background.
     */
    @Override
    public void onAlbumImage(Bitmap image) {
        if (!isAdded()) {
            return;
        }
        if (image != null) {
            if (mBlurImageView != null) {
                image = Blur.cropCenterBitmap(image, 240, 320);

                BitmapDrawable bgDrawable = new BitmapDrawable(getResources(), NativeStackBlur.process(image, 20));
                mBlurImageView.setImageDrawable(bgDrawable);
            }
        } else {
            if (mBlurImageView != null) {
                mBlurImageView.reset();
            }
        }
    }

    /**
     * Rebuilds the layout for the new orientation. The inflater is fetched from the system if
     * onCreateView has not stored one, and a null frameLayout means no view exists yet, so nothing
     * is rebuilt. The rebuild also pops one open popup fragment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mInflater == null)
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (frameLayout != null) {
            refreshView();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Puts the screen in its no-song state: per-song controls hidden, empty image shown, text and
     * background cleared. The playlist title and the repeat and shuffle icons are left as they
     * are.
     */
    private void clearView() {
        MSMetisLog.i(MainPlayerTypeDefaultFragment.TAG, "clearView....");
        mLikeText.setVisibility(View.GONE);
        mEQButton.setVisibility(View.GONE);
        mMoreButton.setVisibility(View.GONE);

        mEmptyImage.setVisibility(View.VISIBLE);

        mMusicTypeText.setVisibility(View.GONE);
        mMusicTypeImage.setVisibility(View.GONE);

        mDownLoadButton.setVisibility(View.GONE);
        if (mBlurImageView != null) {
            mBlurImageView.reset();
        }
        mSongName.setText("");
        mArtistName.setText("");
    }

    /**
     * Re-runs refreshPlayerInfo, which calls setArtistName, so cast text from getCastString
     * appears or goes away; a null mArtistName means the view has not been built and nothing is
     * done.
     */
    @Override
    public void setCastMessageVisibility(boolean visibility) {
        if (mArtistName != null) {
            refreshPlayerInfo();
        }
    }

    /**
     * 아티스트를 설정한다.
     */
    void setArtistName() {
        // Returns early before the view exists. With an item, a non-null cast string takes the
        // place of the artist name; with no item the field is emptied.
        if (mArtistName == null) return;
        if (mMusicItem != null) {
            String castString = getCastString();
            if (castString != null) {
                mArtistName.setText(castString);
            } else {
                mArtistName.setText(mMusicItem.getArtistName());
            }
        } else {
            mArtistName.setText("");
        }
    }

    /**
     * Reloads everything from the stored playlist. Repeat and shuffle icons are refreshed with
     * false so the saved modes are shown but not changed, and the message view is hidden. A null
     * playlist clears mMusicItem and the screen and stops there.
     */
    private void refreshPlayerInfo() {
        final MusicPlayPlayListItem playListItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
        stopBooklet();

        refreshRepeat(false);
        refreshShuffle(false);

        mMessageView.hideView();
        if (playListItem == null) {
            mMusicItem = null;
            clearView();
            return;
        }

        mEmptyImage.setVisibility(View.GONE);

        mTitleText.setText(playListItem.getPlaylistName());
        // The listener is set again on every refresh so it captures the current playlist. Playlist
        // id 1 opens the play list screen; id 2 with type 2 opens the detail list with "03";
        // otherwise seq -10, -20 and -5 open the detail list only when logged in and the login
        // screen otherwise, seq -30 opens the play list screen, and any other seq opens the detail
        // list with "01". Other playlist ids do nothing.
        mTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListItem.getPlaylistId() == 1) {
                    NavigationUtils.goto_AudioPlayListActivity(mContext);
                } else if (playListItem.getPlaylistId() == 2) {
                    if (playListItem.getPlaylistType() == 2) {
                        NavigationUtils.goto_PlaylistDetailListActivity(mContext, playListItem.getPlaylistSeq() + "", "03", false, true);
                    } else {
                        if (playListItem.getPlaylistSeq() == -10 || playListItem.getPlaylistSeq() == -20 || playListItem.getPlaylistSeq() == -5) {
                            if (CNAuthUserUtil.isLogined(mContext)) {
                                NavigationUtils.goto_PlaylistDetailListActivity(mContext, playListItem.getPlaylistSeq() + "", "01", false, true);
                            } else {
                                NavigationUtils.goto_LoginActivity(mContext);
                            }
                        } else if (playListItem.getPlaylistSeq() == -30) {
                            NavigationUtils.goto_AudioPlayListActivity(mContext);
                        } else {
                            NavigationUtils.goto_PlaylistDetailListActivity(mContext, playListItem.getPlaylistSeq() + "", "01", false, true);
                        }
                    }
                }
            }
        });

        // A playlist without a current item clears the song views but keeps the title text just
        // set.
        final MusicPlayItem currentItem = AudioPlayListManager.getInstance(mContext).getPlayItem();
        mLyricsLayout.setOnClickListener(this);

        if (currentItem == null) {
            clearView();
            return;
        }

        mMusicItem = currentItem;
        mSongName.setText(mMusicItem.getSongName());

        setArtistName();

        // Download is shown whenever there is a network connection; setContentTypeView below hides
        // it again for local MP3 items.
        if (MSNetworkUtil.getNetworkStatus(mContext)) {
            mDownLoadButton.setVisibility(View.VISIBLE);
        } else {
            mDownLoadButton.setVisibility(View.GONE);
        }
        mSongName.setSelected(true);

        mMoreButton.setVisibility(View.VISIBLE);
        mEQButton.setVisibility(View.VISIBLE);
        mLikeText.setVisibility(View.GONE);
        setContentTypeView();
        stopBooklet();
    }

    /**
     * Both indicators are hidden first so a previous song's label or badge never carries over.
     * Stream, DRM and MP3 are tested in that order and only the first match is used. Streams with
     * content type 6 show the remaining count, which stays 0 when not logged in. Streams map
     * bitrate 320, 1024 and 3072 to the hd, cdq and maq badges, e.g. 1024 shows player_album_cdq;
     * any other bitrate shows no badge. DRM items get a badge only at 320.
     */
    private void setContentTypeView() {
        mMusicTypeText.setVisibility(View.GONE);
        mMusicTypeImage.setVisibility(View.GONE);

        if (mMusicItem != null) {
            if (mMusicItem.isStream()) {
                if (mMusicItem.getContentType() == 6) {
                    int ppsremainCount = 0;
                    if (CNAuthUserUtil.isLogined(mContext)) {
                        ppsremainCount = CNUserDataManager.getInstance().getUserData(mContext).getPpsRemainCount();
                    }

                    mMusicTypeText.setText(getString(R.string.player_content_type_pps, ppsremainCount));
                    mMusicTypeText.setVisibility(View.VISIBLE);

                    MSMetisLog.i(MainPlayerTypeDefaultFragment.TAG, "setContentTypeView....MusicPlayItem.TYPE_STREAM_PPS " + ppsremainCount + "  " + CNUserDataManager.getInstance().getUserData(mContext).getPpsRemainCount());
                }

                if (mMusicItem.getBitrate() == 320) {
                    mMusicTypeImage.setImageResource(R.drawable.player_album_hd);
                    mMusicTypeImage.setVisibility(View.VISIBLE);
                } else if (mMusicItem.getBitrate() == 1024) {
                    mMusicTypeImage.setImageResource(R.drawable.player_album_cdq);
                    mMusicTypeImage.setVisibility(View.VISIBLE);
                } else if (mMusicItem.getBitrate() == 3072) {
                    mMusicTypeImage.setImageResource(R.drawable.player_album_maq);
                    mMusicTypeImage.setVisibility(View.VISIBLE);
                }

            } else if (mMusicItem.isDRM()) {
                mMusicTypeText.setText(R.string.player_content_type_drm);
                mMusicTypeText.setVisibility(View.VISIBLE);

                if (mMusicItem.getBitrate() == 320) {
                    mMusicTypeImage.setImageResource(R.drawable.player_album_hd);
                    mMusicTypeImage.setVisibility(View.VISIBLE);
                }
            } else if (mMusicItem.isMP3()) {
                // Local MP3 items show the local-music label and never the download button; the
                // flac badge appears only when the MIME type is known and contains "flac".
                mMusicTypeText.setText(R.string.LOCAL_MUSIC);
                mMusicTypeText.setVisibility(View.VISIBLE);
                mDownLoadButton.setVisibility(View.GONE);
                if (mMusicItem.getMimeType(mContext) != null) {
                    if (mMusicItem.getMimeType(mContext).contains("flac")) {
                        mMusicTypeImage.setImageResource(R.drawable.player_album_flac);
                        mMusicTypeImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    private void initLike() {
        if (mMusicItem.isStream() || mMusicItem.isDRM()) {
            final String songid = mMusicItem.getSongId();
            String url = MnetApiSetEx.getInstance().getSongCntAll(songid);

            MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, url);
            requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

                @Override
                public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                    if (ResponseDataCheck.checkData(mContext, result, true)) {
                        JSONObject obj = result.getdataJsonObj();
                        if (obj != null) {
                            String strLike = obj.optString("LIKE_CNT");
                            final int strLike_Chk = obj.optInt("LIKE_CHK", 0);
                            if (strLike != null && strLike.length() > 0 && mEmptyImage.getVisibility() != View.VISIBLE) {
                                mLikeText.setSelected(strLike_Chk == 0 ? false : true);
                                mLikeText.setText(strLike);
                                mLikeText.setVisibility(View.VISIBLE);
                                mLikeText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((BasePlayerActivity) mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_like));
                                        if (isLoginCheck()) {
                                            requestLike(songid, strLike_Chk);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 좋아요 변경을 수행하며, <br/>
     * 토스트,갯수변경,갱신요청을 자체적으로 수행한다.
     *
     * @param songId      곡아이디
     * @param strLike_Chk 좋아요 타입 (0:좋아요등록, 그 외:좋아요삭제)
     */
    private void requestLike(final String songId, final int strLike_Chk) {

        JSONObject params = new JSONObject();
        try {
            params.put("id", songId);
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }

        String url = strLike_Chk == 0 ? MnetApiSetEx.getInstance().getSongIsSelLikeUrl() : MnetApiSetEx.getInstance().getSongIsDelLikeUrl();

        mLikeText.setEnabled(false);
        // 1: POST
        MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, params, url);
        requestor.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if (ResponseDataCheck.checkData(mContext, result, false)) {
                    //좋아요 처리를 수행한다.
                    if (strLike_Chk == 0) {
                        //좋아요 등록 확인 토스트 표시
                        FavoriteToast.showFavoriteOnToast(mContext);

                    } else {
                        //좋아요 등록취소 확인 토스트 표시
                        FavoriteToast.showFavoriteOffToast(mContext);
                    }
                    //갯수변경 + 갱신요청 전송
                    String totalCnt = result.infoJsonObj.optString("totalCnt");
                    mLikeText.setSelected(strLike_Chk == 0);
                    mLikeText.setText("" + totalCnt);
                    mLikeText.setVisibility(View.VISIBLE);
                    mLikeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLoginCheck())
                                requestLike(songId, strLike_Chk == 0 ? 1 : 0);
                        }
                    });
                    //갱신요청
                    Intent intent = new Intent("com.fenretra.app.action.ACTION_LIKE_UPDATE");
                    mContext.sendBroadcast(intent);
                }
                mLikeText.setEnabled(true);
            }
        }, new LoadingDialog(mContext));
    }

    /**
     * Prev, toggle and next send their analytics event before acting. For the toggle the label is
     * chosen from the state before the toggle, so it names the action being requested (pause while
     * playing, play otherwise). Repeat and shuffle pass true so the stored mode actually changes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_go_playlist:
                NavigationUtils.goto_AudioPlayListActivity(mContext);
                break;
            case R.id.button_close:
                doClosePlayer();
                break;
            case R.id.button_prev:
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_mainplayer1), getString(R.string.action_ma_miniplayer_control), getString(R.string.label_player_pre));
                doPrevPlay();
                break;
            case R.id.text_heart:
                FavoriteToast.showFavoriteOnToast(mContext);
                break;
            case R.id.button_play_toggle:
                String label = MediaSessionHelperImpl.isAudioPlaying() ? getString(R.string.label_player_pause) : getString(R.string.label_player_play);
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_mainplayer1), getString(R.string.action_ma_miniplayer_control), label);
                doTogglePlay();
                break;
            case R.id.button_next:
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_mainplayer1), getString(R.string.action_ma_miniplayer_control), getString(R.string.label_player_next));
                doNextPlay();
                break;
            case R.id.button_download:
                doDownLoad();
                break;
            case R.id.button_repeat:
                refreshRepeat(true);
                break;
            case R.id.button_shuffle:
                refreshShuffle(true);
                break;
            case R.id.layout_lyrics:
                showFullLyrics();
                break;
            case R.id.button_eq:
                showEqualizer();
                break;
            case R.id.button_more:
                showMoreView();
                break;
            default:
                break;
        }
    }

    /**
     * The more-info fragment replaces whatever sits in the popup container and is pushed onto the
     * child back stack, so the back key in isKeyEventUse closes it. commitAllowingStateLoss
     * commits even after state has been saved, at the cost of this transaction not being restored.
     */
    private void showMoreView() {
        ((BasePlayerActivity) mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_more_link));
        mMoreInfoFragment = new MoreInfoFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.layout_popup_info, mMoreInfoFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Nothing opens unless mLyricManager reports that full-screen lyrics are enabled; the lyrics
     * fragment shares the popup container with the more-info fragment, so opening one replaces the
     * other.
     */
    public void showFullLyrics() {
        ((BasePlayerActivity) mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_lyrics));
        if (mLyricManager.isFullScreenEnable()) {
            mLyricsFragment = new LyricsFragment();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.layout_popup_info, mLyricsFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The equalizer uses the full-size popup container rather than the container the more-info and
     * lyrics fragments share.
     */
    private void showEqualizer() {
        mEqualizerFragment = new EqualizerFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.layout_popup_full_info, mEqualizerFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Receives playback status and positions in milliseconds. The status goes to the button first;
     * statuses 0, 1 and 6 to 10 then show the play image, 2 to 5 the pause image, and any other
     * value leaves the image as it was.
     */
    @Override
    public void onPlayerMessage(int status, int duration, int currentPos, int bufferedPos) {
        ((MusicPlayButton) mTogglePlayButton).setStatus(status);
        switch (status) {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                mTogglePlayButton.setImageResource(R.drawable.selector_player_play);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                mTogglePlayButton.setImageResource(R.drawable.selector_player_pause);
                break;
        }

        // 메인 화면에서만 duration 체크
        if (mSlidingUpPanelLayout.isPanelExpanded()) {
            // Lyrics, the lyrics fragment and the seek bar only follow playback while the sliding
            // panel is expanded. The lyrics listener is set again on each message, so it always
            // refers to the current fragment.
            mLyricsLayout.updateTime(currentPos);

            if (mLyricsFragment != null) {
                mLyricsFragment.updateTime(currentPos);
                mLyricsFragment.setOnLyricsListener(new LyricsFragment.OnLyricsListener() {
                    @Override
                    public void onCloseLyric() {
                    }

                    @Override
                    public void onLyricsSeekMoveTo(double milSeconds) {
                        // The lyrics fragment reports a position in seconds despite the parameter
                        // name: with a 180000 ms duration the limit is 180.0, so 42.5 seeks to
                        // 42500 ms and 200.0 is ignored.
                        if (milSeconds <= mDurationSeekBarLayout.getmDuration() / 1000.0f) {
                            doSeekTo((int) Math.round((milSeconds * 1000)));
                        }
                    }
                });
            }

            mDurationSeekBarLayout.setDurationProgress(currentPos, duration, bufferedPos);

        }
    }

    /**
     * Handles player alarms by type; any exception is logged so a bad alarm cannot break the
     * player screen. Types 103 and 2001 refresh only the content type indicators, 510 also shows
     * the alarm text, 12000 shows it in a dialog, and unlisted types go to the message view.
     */
    @Override
    public void onPlayerAlarm(int type, String alarm) {
        try {
            switch (type) {
                case 103:
                case 2001:
                    setContentTypeView();
                    break;
                case 510:
                    setContentTypeView();
                    mMessageView.showMessage(type, alarm);
                    break;
                case 12000:
                    showAlertDialog(alarm);
                    break;
                case 2000:
                case 2004:
                    if (mLyricsFragment != null) {
                        mLyricsFragment.init();
                    }
                    refreshPlayerInfo();
                    // Types 2000 and 2004 rebuild the screen for a new current song: side covers
                    // are emptied and the pager returns to the centre. The page listener is
                    // detached while jumping back so the jump does not schedule doPlay, then
                    // attached again.
                    mAlbumCoverList.get(0).removeAlbumCover();
                    mAlbumCoverList.get(2).removeAlbumCover();
                    mAlbumCoverImageAdapter.setCurrentItemPos(true);
                    mAlbumViewPager.removeOnPageChangeListener(mOnPageChangeListener);
                    mAlbumViewPager.setCurrentItem(1, false);
                    mAlbumCoverImageAdapter.notifyDataSetChanged();
                    mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);

                    if (mMoreInfoFragment != null) {
                        mMoreInfoFragment.setItemChange();
                    }
                    break;
                case 2002:
                    // Type 2002 redraws repeat and shuffle from the saved modes without changing
                    // them.
                    refreshRepeat(false);
                    refreshShuffle(false);
                    break;
                case 2003:
                    // Type 2003 puts the play image on the button, but only while audio is
                    // reported as playing.
                    if (MediaSessionHelperImpl.isAudioPlaying()) {
                        mTogglePlayButton.setImageResource(R.drawable.selector_player_play);
                    }
                    break;
                default:
                    mMessageView.showMessage(type, alarm);
                    break;
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Repeat modes cycle 0, 1, 2 and back to 0, e.g. 2 becomes 3, which exceeds 2 and wraps to 0
     * and the normal repeat icon. The icon follows the value setAudioLoopMode returns, not the one
     * requested, and home screen widgets are told to update. Modes outside 0 to 2 leave the icon
     * unchanged.
     */
    private void refreshRepeat(boolean isChange) {
        try {
            int repeat = ConfigDataUtils.getAudioLoopMode();
            if (isChange) {
                if (++repeat > 2) {
                    repeat = 0;
                }
                repeat = ConfigDataUtils.setAudioLoopMode(repeat);
                mContext.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            }
            switch (repeat) {
                case 0:
                    mRepeatButton.setImageResource(R.drawable.player_repeat_nor);
                    break;
                case 1:
                    mRepeatButton.setImageResource(R.drawable.player_repeat1_sel);
                    break;
                case 2:
                    mRepeatButton.setImageResource(R.drawable.player_repeat_sel);
                    break;
            }
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Shuffle toggles between 0 and 1; the mode the play list manager returns decides the icon,
     * and the cover adapter is refreshed because the order of neighbouring songs may have changed.
     * With false only the saved mode is shown.
     */
    private void refreshShuffle(boolean isChange) {
        try {
            int shuffle = ConfigDataUtils.getAudioShuffleMode();
            if (isChange) {
                shuffle = shuffle == 0 ? 1 : 0;
                shuffle = AudioPlayListManager.getInstance(mContext).shuffle(shuffle);
                mAlbumCoverImageAdapter.setCurrentItemPos(false);
                mAlbumCoverImageAdapter.notifyDataSetChanged();
                mContext.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            }
            mShuffleButton.setImageResource(shuffle == 0 ? R.drawable.player_shuffle_nor : R.drawable.player_shuffle_pre);
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    /**
     * Seek bar drags arrive here in milliseconds and go straight to the player.
     */
    @Override
    public void onDurationChange(int currentMillis) {
        doSeekTo(currentMillis);
    }

    /**
     * The seek bar gets the first chance at the key, told whether the panel is expanded; after
     * that, back pops the top popup fragment if one is open. Returning false lets the caller
     * handle the key.
     */
    @Override
    public boolean isKeyEventUse(int keyCode) {
        if (mSlidingUpPanelLayout != null && mDurationSeekBarLayout != null) {
            if (mDurationSeekBarLayout.isKeyEventUse(mSlidingUpPanelLayout.isPanelExpanded(), keyCode)) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onSliderScrollChange(float slideOffset) {
    }

    @Override
    public void onPanelExpanded(boolean isExpanded) {
    }

    /**
     * Any touch on the main layout hides a visible message; returning false lets the touch
     * continue to the views' own handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mMessageView.getVisibility() == View.VISIBLE) {
            mMessageView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Checks run in this order: no item or a local MP3 gives a notice; not logged in offers the
     * login screen; an item flagged "Y" for adults without adult authentication offers the my-info
     * screen to users marked adult and otherwise shows the SNS or under-age notice. Only an item
     * that passes every check is handed to DownLoadManager as a one-item list, followed by an
     * analytics event.
     */
    private void doDownLoad() {
        if (mMusicItem == null || mMusicItem.isMP3()) {
            showAlertDialog(R.string.download_message_only_local);
        } else {
            if (CNAuthUserUtil.isLogined(mContext)) {
                //성인곡 체크
                if ("Y".equals(mMusicItem.getFlagAdult()) && !CNAuthUserUtil.isAdultAuth(mContext)) {
                    if (CNAuthUserUtil.isAdult(mContext)) {
                        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.adult_confirm_over_age), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                                new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                                    @Override
                                    public void onPopupOK() {
                                        NavigationUtils.goto_MyInfoActivity(mContext);
                                    }
                                },
                                new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                                    @Override
                                    public void onPopupCancel() {
                                    }
                                });
                    } else {
                        if (CNAuthUserUtil.isSNSMember(mContext)) {
                            showAlertDialog(R.string.adult_alert_sns);
                        } else {
                            showAlertDialog(R.string.adult_alert_under_age);
                        }
                    }
                } else {
                    ArrayList<MusicPlayItem> downloadItemList = new ArrayList<MusicPlayItem>();
                    downloadItemList.add(mMusicItem);
                    DownLoadManager.getInstance().doDown(mContext, downloadItemList, new DownLoadManager.DownLoadSelectListener() {
                        @Override
                        public void onDownLoadResult(boolean success) {
                        }
                    });
                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_download));
                }
            } else {
                CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                        new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                            @Override
                            public void onPopupOK() {
                                NavigationUtils.goto_LoginActivity(mContext);
                            }
                        },
                        new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                            @Override
                            public void onPopupCancel() {
                            }
                        });
            }
        }
    }

    /**
     * Shows the string resource in an OK-only alert with no button listeners.
     */
    private void showAlertDialog(int id) {
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(id), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
    }

    /**
     * The layout listeners are registered before the dialog exists and do nothing until it is
     * assigned. Margins are also computed once right away from the buttons' current positions, and
     * later layout passes correct them; the EQ button's position reuses the same array. Dismissal
     * unregisters both listeners, using the older removeGlobalOnLayoutListener below Jelly Bean,
     * and clears the field.
     */
    public void showTutorial() {
        mGoPlayListButton.getViewTreeObserver().addOnGlobalLayoutListener(mPlaylistBtnGlobalLayoutListener);
        mEQButton.getViewTreeObserver().addOnGlobalLayoutListener(mEqBtnGlobalLayoutListener);

        mTutorialPlayerDialog = new TutorialPlayerDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

        mTutorialPlayerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 닫힐 때 리스너 remove
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mGoPlayListButton.getViewTreeObserver().removeGlobalOnLayoutListener(mPlaylistBtnGlobalLayoutListener);
                    mEQButton.getViewTreeObserver().removeGlobalOnLayoutListener(mEqBtnGlobalLayoutListener);
                } else {
                    mGoPlayListButton.getViewTreeObserver().removeOnGlobalLayoutListener(mPlaylistBtnGlobalLayoutListener);
                    mEQButton.getViewTreeObserver().removeOnGlobalLayoutListener(mEqBtnGlobalLayoutListener);
                }

                mTutorialPlayerDialog = null;
            }
        });

        int w = MSDensityScaleUtil.getScreenWidth(mContext);
        int h = MSDensityScaleUtil.getStatusBarHeight(mContext);
        int btnW = mGoPlayListButton.getWidth();
        int bottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_sdp_btn_padding);

        // 가로모드인 경우.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_sdp_btn_padding_land);
        }

        int[] location = new int[2];
        mGoPlayListButton.getLocationInWindow(location);

        int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_top_padding);
        int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_right_padding);

        mTutorialPlayerDialog.setListImageMargin(w - (location[0] + btnW) - rightPadding, location[1] - h - topPadding);

        mEQButton.getLocationInWindow(location);

        mTutorialPlayerDialog.setSdpImageMargin(location[0] + mEQButton.getMeasuredWidth() / 2 - mTutorialPlayerDialog.getSdpImageWidth() / 2, location[1] - h - bottomPadding);
    }

    /**
     * Only the centre cover can run a booklet. If this runs before refreshView has built the cover
     * list, the NullPointerException is caught and logged at debug level.
     */
    @Override
    protected void stopBooklet() {
        try {
            AlbumCoverLayout coverLayout = mAlbumCoverList.get(1);
            if (coverLayout.isBookletRun()) {
                coverLayout.stopBooklet();
            }
        } catch (Exception e) {
            MSMetisLog.d("MainPlayerTypeDefaultFragment", "stopBooklet fail ", e);
        }
    }

    /**
     * Online, download returns only for a non-MP3 current item; offline, download and the like
     * count are hidden. In both cases an open more-info fragment is told the new state.
     */
    public void setNetworkOnOffMode() {
        if (MSNetworkUtil.getNetworkStatus(mContext)) {
            if (mMusicItem != null) {
                if (!mMusicItem.isMP3()) {
                    mDownLoadButton.setVisibility(View.VISIBLE);
                }
            }
            if (mMoreInfoFragment != null) {
                mMoreInfoFragment.setNetworkOnOffMode(true);
            }
        } else {
            mDownLoadButton.setVisibility(View.GONE);
            mLikeText.setVisibility(View.GONE);
            if (mMoreInfoFragment != null) {
                mMoreInfoFragment.setNetworkOnOffMode(false);
            }
        }
    }

    @Override
    public void onCastButtonChanged(int currentMachine) {
    }


}

/*
 * Builds a bottom action sheet whose look depends on a type code given at construction. It can
 * show a song, video or artist header, a menu for the song or video now playing, or a control for
 * music volume. The constructors only store their arguments. The first show runs onCreate, which
 * finds the views, records the network state and calls setViewType; that method fills listItems,
 * sizes the panel and attaches the row adapter. Row taps are resolved by comparing the row text
 * with string resources, so each label also serves as an action key: known labels call playlist,
 * download, share or navigation helpers and then dismiss the sheet, and any other label goes to
 * the caller's listener. In the volume layouts, seek-bar moves are written straight to the music
 * stream.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.widget.RoundedImageView;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.fragment.layout.AudioSeekBarLayout;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the volume seek bar's listener, so moving that bar changes the music stream
 * volume through onDurationChange.
 */
public class ActionSheetListDialog extends Dialog implements View.OnClickListener, AudioSeekBarLayout.DurationChangeListener, AudioVolumeSeekBarLayout.DurationChangeListener {
    public ListView listview;
    private TextView tvBack;
    private TextView tvSubTitleSong;
    private TextView tvTitleSong;
    private TextView tvSubTitleSongListener;
    private TextView tvTitleSongListener;
    private TextView tvSubTitleVideo;
    private TextView tvTitleVideo;
    private TextView tvTitleArtist;
    private LinearLayout layoutTitleSong;
    private LinearLayout layoutTitleVideo;
    private LinearLayout layoutTitleArtist;
    private LinearLayout mLayoutVolumeControl;
    private AudioVolumeSeekBarLayout mVolumeSeekBarLayout;
    private LinearLayout mLayoutChromeControl;
    private LinearLayout layoutTitleSongListener;
    /**
     * Labels of the menu rows, in display order. The adapter is built on this same list, and the
     * panel height is computed from its size, so every entry must be present before the first
     * show.
     */
    public ArrayList<String> listItems = new ArrayList<>();
    /**
     * Set to this in onCreate so the inner adapter's click handler can dismiss the sheet.
     */
    private ActionSheetListDialog mDialog;
    private listDialogArrayAdapter arAdapter;
    private LinearLayout layoutDialog;
    private RoundedImageView dlvImageSong;
    private RoundedImageView dlvImageVideo;
    private RoundedImageView dlvImageArtist;
    private RoundedImageView dlvImageSongListener;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives the label of any tapped row that the adapter does not handle itself. Only two of
     * the four constructors set it.
     */
    private OnClickActionSheetListner mListener;
    /**
     * Recorded in onCreate. When false, the playing-song menu is cut down to the add and timer
     * rows, and the song header is not shown.
     */
    private boolean mNetworkOn = true;
    /**
     * Type codes passed to the constructor and compared in setViewType. VOLUEM_CHROME differs from
     * VOLUEM only by the extra cast-route row shown above the volume bar.
     */
    public static int ACTION_SHEET_TYPE_SONG = 0;
    public static int ACTION_SHEET_TYPE_VIDEO = 1;
    public static int ACTION_SHEET_TYPE_ARTIST = 2;
    public static int ACTION_SHEET_TYPE_PLAY_LISTENER = 3;
    public static int ACTION_SHEET_TYPE_PLAY = 4;
    public static int ACTION_SHEET_TYPE_VOLUEM = 5;
    public static int ACTION_SHEET_TYPE_EQ = 6;
    public static int ACTION_SHEET_TYPE_PLAY_VIDEO = 7;
    public static int ACTION_SHEET_TYPE_VOLUEM_CHROME = 8;
    /**
     * Type code chosen at construction. It selects the layout in setViewType, and it decides
     * whether the add and share rows act on the current video or on the current song.
     */
    private int mActionSheetType = 0;
    VideoDataSet mVideoDataSet;
    private AudioManager mAudioManager;
    final int VOLUME_MAX = 150;
    /**
     * Upper bound given to the volume seek bar. When a volume layout is built, it is replaced by
     * the music stream's maximum index.
     */
    int mVolumeSeekBarMaxValue = 100;
    /**
     * The song whose menu is shown. It is set in setViewType for the two playing-song types and
     * read by every song action (song, album, artist, video, download, share, add).
     */
    MusicPlayItem mMusicItem;
    TextView tvListener;
    ProgressBar mListenerProgressBar;
    /**
     * Listener count shown in the PLAY_LISTENER header, and the value put on its progress bar.
     * Only the constructors that take counts set these; otherwise both stay 0.
     */
    private int mTotalCount;
    private int mProgressCount;

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Volume keys move the seek bar one step from the current music stream volume, clamped at 0
     * and at the stream maximum; the back key closes the sheet. It returns false for every key, so
     * the event is reported as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                    // Example: at volume 5 a down press puts the bar at 4. At volume 0 the else
                    // branch keeps it at 0 rather than going to -1.
                    mVolumeSeekBarLayout.setDurationProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, mVolumeSeekBarMaxValue, 0);
                } else {
                    mVolumeSeekBarLayout.setDurationProgress(0, mVolumeSeekBarMaxValue, 0);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Example: with a stream maximum of 15, volume 15 stays at 15 instead of becoming
                // 16.
                if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))) {
                    mVolumeSeekBarLayout.setDurationProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, mVolumeSeekBarMaxValue, 0);
                } else {
                    mVolumeSeekBarLayout.setDurationProgress((mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), mVolumeSeekBarMaxValue, 0);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                break;
        }
        return false;
    }

    /**
     * Each constructor applies the same transparent dialog style, stores the context and type
     * code, and creates the inflater used for list rows. This variant passes no counts and no
     * listener.
     */
    public ActionSheetListDialog(Context context, int actionSheetType) {
        super(context, R.style.ArtistListTransparent);
        mContext = context;
        mActionSheetType = actionSheetType;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Variant for the listener layout: it stores the listener count and the progress value, along
     * with the click listener for unhandled rows.
     */
    public ActionSheetListDialog(Context context, int actionSheetType, int totalCount, int progressCount, OnClickActionSheetListner listener) {
        super(context, R.style.ArtistListTransparent);
        mContext = context;
        mActionSheetType = actionSheetType;
        mTotalCount = totalCount;
        mProgressCount = progressCount;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * Same as the previous constructor, but without a click listener.
     */
    public ActionSheetListDialog(Context context, int actionSheetType, int totalCount, int progressCount) {
        super(context, R.style.ArtistListTransparent);
        mContext = context;
        mActionSheetType = actionSheetType;
        mTotalCount = totalCount;
        mProgressCount = progressCount;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Variant with a click listener and no counts.
     */
    public ActionSheetListDialog(Context context, int actionSheetType, OnClickActionSheetListner listener) {
        super(context, R.style.ArtistListTransparent);
        mContext = context;
        mActionSheetType = actionSheetType;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * Runs on the first show. Every view lookup must happen before setViewType, because that
     * method reads all of these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = this;
        super.setContentView(R.layout.action_sheet_list_dialog);

        // A touch outside the panel dismisses the sheet.
        setCanceledOnTouchOutside(true);
        layoutDialog = (LinearLayout) findViewById(R.id.action_sheet_list_dialog);

        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Views of the listener header: the count text, its progress bar, the artwork and the two
        // title lines.
        tvListener = (TextView) findViewById(R.id.tv_listener);
        mListenerProgressBar = (ProgressBar) findViewById(R.id.progressbar_listener);
        layoutTitleSong = (LinearLayout) findViewById(R.id.layout_title_song);
        dlvImageSong = (RoundedImageView) findViewById(R.id.div_song);
        tvTitleSong = (TextView) findViewById(R.id.tv_title_song);
        tvSubTitleSong = (TextView) findViewById(R.id.tv_sub_title_song);

        layoutTitleVideo = (LinearLayout) findViewById(R.id.layout_title_video);
        dlvImageVideo = (RoundedImageView) findViewById(R.id.div_video);
        tvTitleVideo = (TextView) findViewById(R.id.tv_title_video);
        tvSubTitleVideo = (TextView) findViewById(R.id.tv_sub_title_video);

        layoutTitleArtist = (LinearLayout) findViewById(R.id.layout_title_artist);
        dlvImageArtist = (RoundedImageView) findViewById(R.id.div_artist);
        tvTitleArtist = (TextView) findViewById(R.id.tv_title_artist);


        layoutTitleSongListener = (LinearLayout) findViewById(R.id.layout_title_song_listener);
        dlvImageSongListener = (RoundedImageView) findViewById(R.id.div_song_listener);
        tvTitleSongListener = (TextView) findViewById(R.id.tv_title_song_listener);
        tvSubTitleSongListener = (TextView) findViewById(R.id.tv_sub_title_song_listener);

        // Both branches clear mMusicItem. As a result, whenever a song is playing it cannot equal
        // that null value in setViewType, and the playing-song menu is built on creation.
        if (MSNetworkUtil.getNetworkStatus(mContext)) {
            mNetworkOn = true;
            mMusicItem = null;
        } else {
            mNetworkOn = false;
            mMusicItem = null;
        }

        mLayoutVolumeControl = (LinearLayout) findViewById(R.id.layout_volume_control);
        mLayoutChromeControl = (LinearLayout) findViewById(R.id.layout_chromecast_control);
        mVolumeSeekBarLayout = (AudioVolumeSeekBarLayout) findViewById(R.id.layout_seekbarcontrol);
        // Hides the duration text because the bar stands for volume rather than time.
        mVolumeSeekBarLayout.setDurationChangeListener(this);
        mVolumeSeekBarLayout.showVisibleDurationText(false);
        // This audio manager is used by the key handler, by the volume layout set up in
        // setViewType, and by setUpdateVolume.
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        setViewType(mActionSheetType);
    }

    /**
     * Appends the caller's labels after any already present and ignores null. Call it before the
     * first show, because onCreate sizes the panel from the label count once and later additions
     * do not resize it.
     */
    public void addItem(ArrayList<String> list) {
        if (list != null) {
            listItems.addAll(list);
        }
    }

    /**
     * The seek-bar progress is used directly as the stream volume index. The volume layouts set
     * the bar maximum to the stream's maximum index, so a bar at 7 of 15 sets volume 7 of 15. Flag
     * 0 asks the system to show no volume UI.
     */
    @Override
    public void onDurationChange(int progress) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    /**
     * Configures the sheet for one type code. It shows the matching header, fills listItems for
     * the playing types, and keeps the header height in heightItemSong; that value stays 0 when no
     * header content is set. Every type except the two volume types then gets a computed height
     * and an adapter in the final block.
     */
    private void setViewType(int type) {
        int heightItemSong = 0;
        // For the song, video and artist headers, the default drawable is passed and the titles
        // are cleared here. Their rows come only from addItem.
        if (ACTION_SHEET_TYPE_SONG == type) {
            layoutTitleSong.setVisibility(View.VISIBLE);
            dlvImageSong.downloadImage("", R.drawable.n_album_default_miniplayer);
            tvTitleSong.setText("");
            tvSubTitleSong.setText("");
            heightItemSong = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_title_song_height);
        } else if (ACTION_SHEET_TYPE_VIDEO == type) {
            layoutTitleVideo.setVisibility(View.VISIBLE);
            dlvImageVideo.downloadImage("", R.drawable.video_thumb_default);
            tvTitleVideo.setText("");
            tvSubTitleVideo.setText("");
            heightItemSong = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_title_song_height);
        } else if (ACTION_SHEET_TYPE_ARTIST == type) {
            layoutTitleArtist.setVisibility(View.VISIBLE);
            dlvImageArtist.downloadImage("", R.drawable.artist_thumb_default);
            tvTitleArtist.setText("");
            heightItemSong = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_title_song_height);
        } else if (ACTION_SHEET_TYPE_PLAY_LISTENER == type) {
            // Reads the item now playing. With nothing playing, the sheet is dismissed; mMusicItem
            // stays null, so no rows and no header are added.
            AudioPlayListManager audioPlayListManager = AudioPlayListManager.getInstance(mContext);
            MusicPlayItem currentSong = audioPlayListManager.getPlayItem();
            if(currentSong == null){
                dismiss();
            } else if (!currentSong.equals(mMusicItem)) {
                mMusicItem = currentSong;
                // Local MP3 files and offline use get only the add and timer rows. Streamed songs
                // also get download, share, song, album and artist rows, plus the video row when
                // the song's relation flag is "Y".
                if (mMusicItem.isMP3() || !mNetworkOn) {
                    listItems.add(mContext.getString(R.string.action_sheet_info_add));
                    listItems.add(mContext.getString(R.string.action_sheet_info_timer));
                } else {
                    listItems.add(mContext.getString(R.string.action_sheet_info_add));
                    listItems.add(mContext.getString(R.string.action_sheet_info_download));
                    listItems.add(mContext.getString(R.string.action_sheet_info_share));
                    listItems.add(mContext.getString(R.string.action_sheet_info_timer));
                    // The extra row is added only when the configured play list type is 0.
                    int plsyListType = getCurrentPlayListTypeInConfig();
                    if (plsyListType == 0) {
                        listItems.add(mContext.getString(R.string.action_sheet_info_ab));
                    }
                    listItems.add(mContext.getString(R.string.action_sheet_info_song));
                    listItems.add(mContext.getString(R.string.action_sheet_info_album));
                    listItems.add(mContext.getString(R.string.action_sheet_info_artist));
                    if ("Y".equals(mMusicItem.getRelationVodFlag())) {
                        listItems.add(mContext.getString(R.string.action_sheet_info_video));
                    }
                }
            }

            // The header needs an album id and a network connection. An MP3's artwork path comes
            // from the local media provider, and a streamed song's comes from the album image URL
            // builder at size "80".
            if (mMusicItem != null && mMusicItem.getAlbumId() != null && mNetworkOn) {
                String imageUrl;
                if (mMusicItem.isMP3()) {
                    LocalMedaiProviderManager lmpm = LocalMedaiProviderManager.getinstance();
                    imageUrl = lmpm.getFilePath(mContext, mMusicItem.getAlbumId());
                } else {
                    imageUrl = MSMnetImageUrlGen.getAlbumImageUrl(mMusicItem.getAlbumId(), "80", null);
                }
                // With a non-empty image path, the listener header shows the title, artist,
                // listener count and progress, and its taller height replaces the zero used for
                // sizing. Without one, the header stays hidden and adds no height.
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    layoutTitleSongListener.setVisibility(View.VISIBLE);
                    dlvImageSongListener.downloadImage(imageUrl, R.drawable.n_album_default_miniplayer);
                    tvTitleSongListener.setText(mMusicItem.getSongName());
                    tvSubTitleSongListener.setText(mMusicItem.getArtistName());
                    tvListener.setText(mContext.getString(R.string.action_sheet_listener, String.valueOf(mTotalCount)));
                    mListenerProgressBar.setProgress(mProgressCount);

                    heightItemSong = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_title_song_listener_height);
                }

            }

        }  else if (ACTION_SHEET_TYPE_PLAY == type) {

            // Applies the same menu rules as the listener type. The difference is that the header
            // is the plain song header, with no count or progress.
            AudioPlayListManager audioPlayListManager = AudioPlayListManager.getInstance(mContext);
            MusicPlayItem currentSong = audioPlayListManager.getPlayItem();
            if(currentSong == null){
                dismiss();
            } else if (!currentSong.equals(mMusicItem)) {

                mMusicItem = currentSong;
                if (mMusicItem.isMP3() || !mNetworkOn) {
                    listItems.add(mContext.getString(R.string.action_sheet_info_add));
                    listItems.add(mContext.getString(R.string.action_sheet_info_timer));

                } else {
                    listItems.add(mContext.getString(R.string.action_sheet_info_add));
                    listItems.add(mContext.getString(R.string.action_sheet_info_download));
                    listItems.add(mContext.getString(R.string.action_sheet_info_share));
                    listItems.add(mContext.getString(R.string.action_sheet_info_timer));
                    int plsyListType = getCurrentPlayListTypeInConfig();
                    if(plsyListType == 0){
                        listItems.add(mContext.getString(R.string.action_sheet_info_ab));
                    }
                    listItems.add(mContext.getString(R.string.action_sheet_info_song));
                    listItems.add(mContext.getString(R.string.action_sheet_info_album));
                    listItems.add(mContext.getString(R.string.action_sheet_info_artist));
                    if ("Y".equals(mMusicItem.getRelationVodFlag())) {
                        listItems.add(mContext.getString(R.string.action_sheet_info_video));
                    }
                }
            }

            if (mMusicItem != null && mMusicItem.getAlbumId() != null && mNetworkOn) {
                String imageUrl;
                if (mMusicItem.isMP3()) {
                    LocalMedaiProviderManager lmpm = LocalMedaiProviderManager.getinstance();
                    imageUrl = lmpm.getFilePath(mContext, mMusicItem.getAlbumId());
                } else {
                    imageUrl = MSMnetImageUrlGen.getAlbumImageUrl(mMusicItem.getAlbumId(), "80", null);
                }
               if (imageUrl != ("")) {
                   layoutTitleSong.setVisibility(View.VISIBLE);
                   dlvImageSong.downloadImage(imageUrl, R.drawable.n_album_default_miniplayer);
                   tvTitleSong.setText(mMusicItem.getSongName());
                   tvSubTitleSong.setText(mMusicItem.getArtistName());


                   heightItemSong = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_title_song_height);
               }

            }

        } else if (ACTION_SHEET_TYPE_PLAY_VIDEO == type) {

            // For the video player, the header is shown and the share, add and report rows are
            // added unconditionally, in that order.
            layoutTitleVideo.setVisibility(View.VISIBLE);

            mVideoDataSet = VideoPlayerListManager.getInstance().getCurrentVideoPlayDataSet();
            listItems.add(mContext.getString(R.string.action_sheet_info_share));
            listItems.add(mContext.getString(R.string.action_sheet_info_add));
            listItems.add(mContext.getString(R.string.action_sheet_info_report));

            // Without a current video or its id, the header stays visible but unfilled, and
            // heightItemSong stays 0, so the computed height leaves it out.
            if (mVideoDataSet != null && mVideoDataSet.getVideoID() != null) {
                dlvImageVideo.downloadImage(mVideoDataSet.getImageUrl());
                tvTitleVideo.setText(mVideoDataSet.getTitle());
                if (mVideoDataSet.getSubTitle() != null) {
                    tvSubTitleVideo.setText(mVideoDataSet.getSubTitle());
                }

                heightItemSong = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_title_song_height);
            }
        } else if (ACTION_SHEET_TYPE_VOLUEM == type || ACTION_SHEET_TYPE_VOLUEM_CHROME == type ) {
            // The cast variant shows an extra row. A tap on it is forwarded as a click on the
            // route button view, which then handles it.
            if(ACTION_SHEET_TYPE_VOLUEM_CHROME == type) {
                mLayoutChromeControl.setVisibility(View.VISIBLE);
                mLayoutChromeControl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        findViewById(R.id.button_route).performClick();
                    }
                });
            }


            // Both volume types show the seek bar, relabel the back text as a confirm action, and
            // set the bar colours.
            mLayoutVolumeControl.setVisibility(View.VISIBLE);
            tvBack.setText(mContext.getString(R.string.action_goback_confirm));
            mVolumeSeekBarLayout.setDurationProgressColor(mContext.getResources().getColor(R.color.color15), mContext.getResources().getColor(R.color.color22), mContext.getResources().getColor(R.color.transparent_background));
            mVolumeSeekBarLayout.setProgressColor(mContext.getResources().getColor(R.color.color22));
            // Rescales the bar to the stream's index range and places it at the current volume, so
            // bar positions and volume indices match one to one.
            mVolumeSeekBarMaxValue = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mVolumeSeekBarLayout.setDurationProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), mVolumeSeekBarMaxValue, 0);
        }

        // Only the list types are sized and given an adapter. The volume layouts keep their own
        // layout height and never assign listview.
        if (ACTION_SHEET_TYPE_VOLUEM != type && ACTION_SHEET_TYPE_VOLUEM_CHROME != type) {
            // Reads the screen height from the default display; it is used for the cap below.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = 0;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                screenHeight = wm.getDefaultDisplay().getHeight();
            } else {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                screenHeight = size.y;
            }

            // The panel height is header plus rows times row height plus the cancel area, capped
            // at three quarters of the screen. Example: a 1920 px screen gives a cap of 1440; a
            // 200 px header, eight rows of 150 and a 150 px cancel area add up to 1550, so the
            // panel is set to 1440 and the list scrolls.
            int maxHeight = (int) (screenHeight * 0.75);
            // Assumes the panel's parent is a RelativeLayout; the cast throws if it is not.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutDialog.getLayoutParams();
            int actualHeight = 0;
            int heightCancel = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_cencel_height);
            int heightRow = mContext.getResources().getDimensionPixelSize(R.dimen.actionsheet_row_height);
            actualHeight = heightItemSong + (heightRow * listItems.size()) + heightCancel;
            if (maxHeight < actualHeight) {
                lp.height = maxHeight;
            } else {
                lp.height = actualHeight;
            }
            layoutDialog.setLayoutParams(lp);

            // The adapter receives listItems itself, so the rows show exactly the labels collected
            // above.
            arAdapter = new listDialogArrayAdapter(mContext, R.layout.artist_list_dialog_list_row, listItems);
            listview = (ListView) findViewById(R.id.action_sheet_List);
            listview.setAdapter(arAdapter);
        }
    }

    /**
     * Downloads the current song. A user who is not logged in gets the login prompt. For an
     * adult-flagged song without adult verification, an adult member is offered the account info
     * screen and anyone else gets an age alert; the download stops there in both cases. Otherwise
     * a one-item list goes to the download manager and an analytics event carrying the song id is
     * sent.
     */
    private void doDownLoad() {
        boolean isLoginYn = CNAuthUserUtil.isLogined(mContext);
        if (isLoginYn) {
            if ("Y".equals(mMusicItem.getFlagAdult())) {
                if (!CNAuthUserUtil.isAdultAuth(mContext)) {
                    if (CNAuthUserUtil.isAdult(mContext)) {
                        // OK opens the account info screen so the user can verify; cancel does
                        // nothing.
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

                    } else if (!CNAuthUserUtil.isSNSMember(mContext)) {
                        // 19세 미만 일반 회원
                        showAlertDialog(R.string.adult_alert_under_age);
                    } else {
                        // 19세 미만 SNS 회원
                        showAlertDialog(R.string.adult_alert_sns);
                    }
                    // Every unverified-adult case ends here without downloading.
                    return;
                }
            }

            // 다운로드 처리
            ArrayList<MusicPlayItem> downloadPlayList = new ArrayList<MusicPlayItem>();
            downloadPlayList.add(mMusicItem);
            DownLoadManager downloadMgr = DownLoadManager.getInstance();
            // The result callback is empty, so success or failure is left to the download manager.
            downloadMgr.doDown(mContext, downloadPlayList, new DownLoadManager.DownLoadSelectListener() {
                @Override
                public void onDownLoadResult(boolean result) {
                }
            });
            // Tags the event with the audio player label plus the song id, for example ".../12345"
            // for song id 12345.
            GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_download));

        } else {
            showLoginDialog();
        }
    }

    /**
     * Adds the current song to a playlist through the mini playlist dialog, after the login check.
     * It copies the song fields into a single record with order "0" and an empty creation time,
     * and passes the user's member code along. Nothing happens when no song is set.
     */
    private void doSave() {
        if (!CNAuthUserUtil.isLogined(mContext)) {
            showLoginDialog();
            return;
        }
        if (mMusicItem != null) {
            String[] selectedItems = new String[1];
            selectedItems[0] = mMusicItem.getSongId();
            PlaylistDbDataSet dbData = new PlaylistDbDataSet();
            dbData.setSongId(String.valueOf(mMusicItem.getSongId()));
            dbData.setSongName(mMusicItem.getSongName());
            dbData.setSongDurationTime(mMusicItem.getSongDurationTime());
            dbData.setArtistId(mMusicItem.getArtistId());
            dbData.setArtistName(mMusicItem.getArtistName());
            dbData.setAlbumId(String.valueOf(mMusicItem.getAlbumId()));
            dbData.setAlbumName(mMusicItem.getAlbumName());
            dbData.setFlagAdult(mMusicItem.getFlagAdult());
            dbData.setContentUri(mMusicItem.getConentUri());
            dbData.setListOrder("0");
            dbData.setCreateDateTime("");
            dbData.setContentType(Integer.toString(mMusicItem.getContentType()));
            dbData.setRelationVodFlag(mMusicItem.getRelationVodFlag());
            ArrayList<PlaylistDbDataSet> listData = new ArrayList<>();
            listData.add(dbData);
            String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
            PlaylistMiniDialog dialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            // The dialog gets different type codes for local MP3 files and for streamed songs.
            if (mMusicItem.isMP3()) {
                dialog.setType("01", "04");
            } else {
                dialog.setType("01", "01");
            }
            dialog.setMcode(mcode);
            dialog.setSelectedItemsDataSet(listData);
            dialog.show();
        }
    }

    /**
     * Callback for rows the adapter does not handle. It receives the row's label text as the
     * selection key.
     */
    public interface OnClickActionSheetListner {
        public abstract void onClickActionSheetListner(String selectType);
    }

    /**
     * Adapter over the sheet's labels. Each row's text view carries its label as its tag, and taps
     * on it run onClick below, which dispatches on that label text.
     */
    public class listDialogArrayAdapter extends ArrayAdapter<String> implements View.OnClickListener {
        private ArrayList<String> items = new ArrayList<>();

        public listDialogArrayAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            // Keeps the list it was given, so items and the superclass data are the same list.
            this.items = objects;
        }

        /**
         * Returns the label at the position. An out-of-range position throws from ArrayList.get.
         */
        @Override
        public String getItem(int position) {
            if (items != null) {
                return items.get(position);
            }
            return null;
        }

        /**
         * Reuses a recycled row's holder from its tag, or else inflates the row layout and stores
         * a new holder. Each bind sets the label as both text and tag and reattaches this adapter
         * as the click listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            if (v != null) {
                holder = (ViewHolder) v.getTag();
            } else {
                v = mInflater.inflate(R.layout.action_sheet_list_dialog_list_row, null);

                holder = new ViewHolder();
                holder.listActionSheetName = (TextView) v.findViewById(R.id.action_sheet_name);

                v.setTag(holder);
            }

            holder.listActionSheetName.setText(getItem(position));
            holder.listActionSheetName.setTag(getItem(position));

            holder.listActionSheetName.setOnClickListener(this);

            return v;
        }

        /**
         * Compares the tapped label with each known string resource in turn, and the first match
         * wins, so two rows with the same text run the same action. Song rows read mMusicItem and
         * video rows read mVideoDataSet. Add and share return early when the user is not logged
         * in, leaving the sheet open under the login prompt; every other path reaches the dismiss
         * at the end.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_song))) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_like));
                NavigationUtils.goto_DetailSongActivity(mContext, mMusicItem.getSongId());
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_album))) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_album));
                NavigationUtils.goto_DetailAlbumActivity(mContext, mMusicItem.getAlbumId());
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_artist))) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_artist));
                NavigationUtils.goto_DetailArtistActivity(mContext, mMusicItem.getArtistId());
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_video))) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_video));
                NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", mMusicItem.getSongId(), "");
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_add))) {
                if (!CNAuthUserUtil.isLogined(mContext)) {
                    showLoginDialog();
                    return;
                }
                // Video player sheets add the current video. Other sheets log an analytics event
                // and then open the playlist dialog for the song.
                if(mActionSheetType == ACTION_SHEET_TYPE_PLAY_VIDEO) {
                    doAddVideoItem();
                } else {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_add_playlist));
                    doSave();
                }
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_download))) {
                doDownLoad();
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_share))) {
                if (!CNAuthUserUtil.isLogined(mContext)) {
                    showLoginDialog();
                    return;
                }
                // A shared video uses type MV when its category is "MV" and CLIP otherwise. A
                // shared song carries its id, title, artist and album id.
                if (mActionSheetType == ACTION_SHEET_TYPE_PLAY_VIDEO) {
                    if(mVideoDataSet != null) {
                        ShareItem item;
                        if (mVideoDataSet.getVideoGB().equals("MV")) {
                            item = new ShareItem(ShareItem.TYPE.MV, mVideoDataSet.getVideoID(), mVideoDataSet.getTitle(), mVideoDataSet.getSubTitle(), "", mVideoDataSet.getImageUrl());
                        } else {
                            item = new ShareItem(ShareItem.TYPE.CLIP, mVideoDataSet.getVideoID(), mVideoDataSet.getTitle(), mVideoDataSet.getSubTitle(), "", mVideoDataSet.getImageUrl());
                        }
                        ArrayList<ShareItem> list = new ArrayList<>();
                        list.add(item);
                        NavigationUtils.goto_ShareDialogActivity(mContext, list);
                    }
                } else {
                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player) + "/" + mMusicItem.getSongId(), mContext.getString(R.string.action_click), mContext.getString(R.string.label_share));
                    ShareItem item = new ShareItem(ShareItem.TYPE.SONG, mMusicItem.getSongId(), mMusicItem.getSongName(), mMusicItem.getArtistName(), mMusicItem.getAlbumId());
                    ArrayList<ShareItem> list = new ArrayList<>();
                    list.add(item);
                    NavigationUtils.goto_ShareDialogActivity(mContext, list);
                }


            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_timer))) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, mContext.getString(R.string.label_audio_player), mContext.getString(R.string.action_click), mContext.getString(R.string.label_audio_player_timer));
                NavigationUtils.goto_SettingTimerActivity(mContext);
            } else if (v.getTag().equals(mContext.getString(R.string.action_sheet_info_report))) {
                // The report page opens with content_gb MV for music videos and CL for any other
                // category, followed by the video id; for example id 42 gives
                // "content_gb=MV&content_id=42".
                if (mVideoDataSet == null) {
                    // No current video, so there is nothing to report.
                } else if(mVideoDataSet.getVideoGB().equals("MV")){
                    NavigationUtils.goto_WebView(mContext, "http://www.musicservice.example/common/popup/report/index.asp", "content_gb=MV&content_id=" + mVideoDataSet.getVideoID(), mContext.getString(R.string.error_request));
                } else {
                    NavigationUtils.goto_WebView(mContext, "http://www.musicservice.example/common/popup/report/index.asp", "content_gb=CL&content_id=" + mVideoDataSet.getVideoID(), mContext.getString(R.string.error_request));
                }
            } else {
                // Labels not matched above, such as those added through addItem, go to the
                // caller's listener as text.
                mListener.onClickActionSheetListner(v.getTag().toString());
            }

            // Closes the sheet once the chosen action has started.
            mDialog.dismiss();
        }

        /**
         * Row views cached in each row's tag so rebinding can skip view lookups.
         */
        class ViewHolder {
            LinearLayout listArtistLayout = null;
            TextView listActionSheetName = null;
        }
    }

    /**
     * Resyncs the bar with the current stream volume, for example after the volume changes
     * elsewhere. It acts only for the plain volume type, not for the cast variant.
     */
    public void setUpdateVolume() {
        if (ACTION_SHEET_TYPE_VOLUEM == mActionSheetType) {
            mVolumeSeekBarLayout.setDurationProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), mVolumeSeekBarMaxValue, 0);
        }
    }

    // 현재 재생되는 목록에 맞는 값을 반환한다.
    private int getCurrentPlayListTypeInConfig() {
        // A radio list returns the radio type unchanged. Any other list returns the configured
        // player view mode, which setViewType compares with 0.
        int curplayType = ConfigDataUtils.getCurrentPlayListType();
        if (curplayType == AudioPlayListManager.PLAY_LIST_TYPE_RADIO) {
            return curplayType;
        }
        return ConfigDataUtils.getPlayerViewMode();
    }

    /**
     * Shows a one-button alert with the common title and the given message.
     */
    private void showAlertDialog(int resId) {
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(resId), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
    }

    /**
     * Prompts for login: OK opens the login screen and cancel does nothing. Download, save, add
     * and share use it.
     */
    private void showLoginDialog() {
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
    /**
     * Required by View.OnClickListener. No view in this class registers the dialog itself as its
     * listener, so this method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Adds the current video to a playlist through the mini playlist dialog, and returns quietly
     * when there is no video. Cancelling the playlist dialog also dismisses this sheet.
     */
    public void doAddVideoItem() {
        if (mVideoDataSet == null) {
            return;
        }
        String myMcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
        PlaylistMiniDialog dialog = new PlaylistMiniDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        dialog.setType("02", "02");
        dialog.setMcode(myMcode);

        ArrayList<PlaylistDbDataSet> listData = new ArrayList<>();
        PlaylistDbDataSet dbData = new PlaylistDbDataSet();
        // The record id joins the category and the video id; category "MV" and id "123" give
        // "MV_123". The subtitle is stored as the artist name, and the image URL is kept with the
        // record.
        dbData.setSongId(mVideoDataSet.getVideoGB() + "_" + mVideoDataSet.getVideoID());
        dbData.setSongName(mVideoDataSet.getTitle());
        dbData.setSongDurationTime(mVideoDataSet.getDurationTime());
        dbData.setArtistId(mVideoDataSet.getArtistID());
        dbData.setArtistName(mVideoDataSet.getSubTitle());
        dbData.setAlbumId(mVideoDataSet.getAlbumID());
        dbData.setAlbumName("");
        dbData.setFlagAdult(mVideoDataSet.getAdultFlag());
        dbData.setListOrder("0");
        dbData.setCreateDateTime("");
        dbData.setImgUrl(mVideoDataSet.getImageUrl());

        listData.add(dbData);

        dialog.setSelectedItemsDataSet(listData);
        dialog.show();
    }
}

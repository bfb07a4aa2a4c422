/*
 * Shows a header with three cards (recently played, liked songs, most-listened songs), each with
 * an album thumbnail, a song count and a play button. The host passes summary data to setData,
 * which fills the cards and then calls updateIsPlaying to highlight the card whose playlist is
 * currently loaded. Tapping a card opens its detail list. Tapping a play button either fetches
 * that card's songs from the server and hands them to AudioPlayListManager under the card's
 * playlist id (-5, -10 or -20), or, if that id is already loaded, asks OnControlMusicListener to
 * toggle playback. Each click branch checks login first and shows a login prompt otherwise.
 */
package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistLastDataset;
import com.fenretra.app.lib.dataset.PlaylistLikeDataset;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks on its own children, so onClick here covers both the three card containers and
 * their three play buttons.
 */
public class MusicPlaylistHeaderLayout extends FrameLayout implements View.OnClickListener{

    /**
     * Upper bound on the liked-song count shown on the like card; setData clamps to it.
     */
    private final int LIKE_PLAYLIST_MAX_COUNT = 1000;
    private static final String TAG = MusicPlaylistHeaderLayout.class.getSimpleName();

    /**
     * Context from the constructor, used for resources, network requests, AudioPlayListManager
     * lookups and, in onClick, cast to PlaylistMainActivity.
     */
    private Context mContext;

    /**
     * Card containers; tapping one opens the matching detail list.
     */
    private LinearLayout mLikeLayout, mNowPlayingLayout, mManySongLayout;
    /**
     * Album thumbnails, resized to a third of the usable screen width by setLayoutSize.
     */
    private RoundImageView mNowPlayingThumb, mLikeThumb,mManyListenThumb;

    /**
     * Song-count labels; setData sets their text and updateIsPlaying recolors them.
     */
    private TextView mNowPlayingCount,mLikeCount, mManyListenCount;

    /**
     * Play buttons; their icon switches between play and pause in updateIsPlaying.
     */
    private ImageView mNowPlayingPlayBtn, mLikePlayBtn, mManyListenPlayBtn;

    /**
     * Set by the host; called only when a play button is tapped for the playlist that is already
     * loaded.
     */
    private OnControlMusicListener mOnControlMusicListener;

    /**
     * Card titles, recolored by updateIsPlaying to mark the playing card.
     */
    private TextView mRecentlyText, mLikeText, mManyListenText;

    /**
     * All three constructors route to registerHandler, so the header inflates and wires itself
     * whichever constructor the framework or code uses.
     */
    public MusicPlaylistHeaderLayout(Context context) {
        super(context);
        registerHandler(context);
    }

    public MusicPlaylistHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public MusicPlaylistHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerHandler(context);
    }

    /**
     * Inflates the header layout into this view (attachToRoot is true), so the later findViewById
     * calls find the children. It then caches them and registers this view as the click listener
     * for the three containers and three play buttons. Thumbnails and text labels get no listener
     * of their own.
     */
    private void registerHandler(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.music_playlist_header_layout, this, true);

        mNowPlayingLayout = (LinearLayout) findViewById(R.id.playlist_header_nowplaying);
        mNowPlayingLayout.setOnClickListener(this);

        mLikeLayout = (LinearLayout) findViewById(R.id.playlist_header_like);
        mLikeLayout.setOnClickListener(this);

        mManySongLayout = (LinearLayout) findViewById(R.id.playlist_header_many);
        mManySongLayout.setOnClickListener(this);

        mNowPlayingThumb = (RoundImageView) findViewById(R.id.image_nowplaying_thumb);
        mLikeThumb = (RoundImageView) findViewById(R.id.image_like_thumb);
        mManyListenThumb = (RoundImageView) findViewById(R.id.image_many_thumb);

        mNowPlayingCount = (TextView) findViewById(R.id.playlist_header_nowplaying_count);
        mLikeCount = (TextView) findViewById(R.id.playlist_header_like_count);
        mManyListenCount = (TextView) findViewById(R.id.playlist_header_manysong_count);

        mRecentlyText = (TextView) findViewById(R.id.my_music_recently_text);
        mLikeText = (TextView) findViewById(R.id.my_music_like_text);
        mManyListenText = (TextView) findViewById(R.id.my_music_many_text);

        mNowPlayingPlayBtn = (ImageView) findViewById(R.id.playlist_header_nowplaying_all_listen);
        mNowPlayingPlayBtn.setOnClickListener(this);

        mLikePlayBtn = (ImageView) findViewById(R.id.playlist_header_like_all_listen);
        mLikePlayBtn.setOnClickListener(this);

        mManyListenPlayBtn = (ImageView) findViewById(R.id.playlist_header_manysong_all_listen);
        mManyListenPlayBtn.setOnClickListener(this);

        // Runs setLayoutSize on this view's message queue 300 ms after construction. Any thumbnail
        // size set in the layout or by code before then is overwritten.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setLayoutSize();
            }
        }, 300);

    }

    /**
     * Must be set before a play button is tapped while its own playlist is loaded, because that
     * branch calls doTogglePlay directly.
     */
    public void setOnControlMusicListener(OnControlMusicListener listener) {
        this.mOnControlMusicListener = listener;
    }

    /**
     * Gives each thumbnail a square side of one third of the screen width, after subtracting twice
     * the item margin and twice the item padding; each doubled value is truncated to int. For
     * example, with a 1080 px screen, a 16 px margin and an 8 px padding: width = 1080 - 32 - 16 =
     * 1032, so each side is 344 px. The thumbnails' LayoutParams are cast to
     * RelativeLayout.LayoutParams, so each thumbnail must sit directly in a RelativeLayout in the
     * inflated layout.
     */
    public void setLayoutSize() {
        int margin = (int) (mContext.getResources().getDimension(R.dimen.mymusic_header_item_margin) * 2.0F);
        int padding = (int) (mContext.getResources().getDimension(R.dimen.mymusic_header_item_padding) * 2.0F);
        int width = mContext.getResources().getDisplayMetrics().widthPixels - margin - padding;
        RelativeLayout.LayoutParams param;

        param = (RelativeLayout.LayoutParams) mNowPlayingThumb.getLayoutParams();
        param.width = width/3;
        param.height = width/3;
        mNowPlayingThumb.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) mManyListenThumb.getLayoutParams();
        param.width = width/3;
        param.height = width/3;
        mManyListenThumb.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) mLikeThumb.getLayoutParams();
        param.width = width/3;
        param.height = width/3;
        mLikeThumb.setLayoutParams(param);
    }

    public void setNetworkOnOffMode(boolean networkOnOff) {
    }

    /**
     * Each argument may be null; a null argument leaves its card exactly as it was. Thumbnails
     * load the album image at size "240", and count labels show the number followed by the
     * R.string.song suffix. The call ends with updateIsPlaying so the colors and icons match the
     * current player state.
     */
    public void setData(PlaylistLikeDataset likeData, PlaylistLastDataset nowPlayingData, PlaylistLastDataset manyListen) {

        if(likeData!=null){
            mLikeThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(likeData.getAlbumid(), "240"));
            // Clamps at 1000 by writing back into the passed likeData, so the caller's object is
            // changed too. A total of 1532 is stored and shown as 1000; a total of 999 is left
            // alone.
            if(likeData.getLikeTotalCount()>=LIKE_PLAYLIST_MAX_COUNT){
                likeData.setLikeTotalCount(LIKE_PLAYLIST_MAX_COUNT);
            }
            mLikeCount.setText(likeData.getLikeTotalCount()+mContext.getResources().getString(R.string.song));

            mLikePlayBtn.setVisibility(View.VISIBLE);

            // The like play button shows only when there is at least one liked song, so an empty
            // list cannot be started from here.
            if (likeData.getLikeTotalCount() > 0) {
                mLikePlayBtn.setVisibility(View.VISIBLE);
            } else {
                mLikePlayBtn.setVisibility(View.GONE);
            }
        }

        if(manyListen!=null){
            mManyListenThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(manyListen.getAlbumid(), "240"));
            mManyListenCount.setText(manyListen.getLastTotalCount()+mContext.getResources().getString(R.string.song));

            mManyListenPlayBtn.setVisibility(View.VISIBLE);

            // Same rule as the like card: hide play when the most-listened total is zero or less.
            if (manyListen.getLastTotalCount() > 0) {
                mManyListenPlayBtn.setVisibility(View.VISIBLE);
            } else {
                mManyListenPlayBtn.setVisibility(View.GONE);
            }
        }

        if(nowPlayingData!=null){
            mNowPlayingThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(nowPlayingData.getAlbumid(), "240"));
            mNowPlayingCount.setText(nowPlayingData.getLastTotalCount()+mContext.getResources().getString(R.string.song));

            // Same rule for the recently-played card: hide play when the total is zero or less.
            if(nowPlayingData.getLastTotalCount() >0){
                mNowPlayingPlayBtn.setVisibility(View.VISIBLE);
            }
            else{
                mNowPlayingPlayBtn.setVisibility(View.GONE);
            }
        }

        updateIsPlaying();
    }

    /**
     * Matches the clicked view's id against the six clickable children. Each branch sends
     * analytics through PlaylistMainActivity before checking login, so events are recorded even
     * for users who are not logged in. A click is ignored if it matches no id.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.playlist_header_nowplaying) {
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    ((PlaylistMainActivity) mContext).getString(R.string.category_playlist_music),
                    ((PlaylistMainActivity) mContext).getString(R.string.action_click),
                    ((PlaylistMainActivity) mContext).getString(R.string.label_playlist_nowplaying));
            if(CNAuthUserUtil.isLogined(mContext)){
                // Opens the detail list for playlist id -5, the same id the recently-played play
                // button loads and checks.
                NavigationUtils.goto_PlaylistDetailListActivity(mContext, String.valueOf(-5), "01");
            }else{
                showLoginDialog();
            }
        } else if (v.getId() == R.id.playlist_header_like) {
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    ((PlaylistMainActivity) mContext).getString(R.string.category_playlist_music),
                    ((PlaylistMainActivity) mContext).getString(R.string.action_click),
                    ((PlaylistMainActivity) mContext).getString(R.string.label_playlist_like));
            if(CNAuthUserUtil.isLogined(mContext)){
                // Detail list for id -10, the id the like play button loads.
                NavigationUtils.goto_PlaylistDetailListActivity(mContext, String.valueOf(-10), "01");
            }else{
                showLoginDialog();
            }
        } else if (v.getId() == R.id.playlist_header_many) {
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    ((PlaylistMainActivity) mContext).getString(R.string.category_playlist_music),
                    ((PlaylistMainActivity) mContext).getString(R.string.action_click),
                    ((PlaylistMainActivity) mContext).getString(R.string.label_playlist_mostplayed));
            if(CNAuthUserUtil.isLogined(mContext)){
                // Detail list for id -20, the id the most-listened play button loads.
                NavigationUtils.goto_PlaylistDetailListActivity(mContext, String.valueOf(-20), "01");
            }else{
                showLoginDialog();
            }
        } else if (v.getId() == R.id.playlist_header_nowplaying_all_listen) {
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    ((PlaylistMainActivity) mContext).getString(R.string.category_playlist_music),
                    ((PlaylistMainActivity) mContext).getString(R.string.action_click),
                    ((PlaylistMainActivity) mContext).getString(R.string.label_playlist_playnowplaying));
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                    mContext.getString(R.string.category_ma_playlist),
                    mContext.getString(R.string.action_ma_playlist_music_list_all_listen),
                    mContext.getString(R.string.label_music_playlist_nowplaing));
            // Returns early for users who are not logged in, so neither a network request nor a
            // playback toggle happens.
            if(!CNAuthUserUtil.isLogined(mContext)){
                showLoginDialog();
                return;
            }

            // If playlist -5 is not the one loaded, this fetches and starts it. If it is already
            // loaded, the tap only toggles play and pause, with no new request.
            if(!AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -5)){
                requestRecenltyList();
            } else {
                mOnControlMusicListener.doTogglePlay();
            }

        } else if (v.getId() == R.id.playlist_header_like_all_listen) {

            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    ((PlaylistMainActivity) mContext).getString(R.string.category_playlist_music),
                    ((PlaylistMainActivity) mContext).getString(R.string.action_click),
                    ((PlaylistMainActivity) mContext).getString(R.string.label_playlist_playlike));
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                    mContext.getString(R.string.category_ma_playlist),
                    mContext.getString(R.string.action_ma_playlist_music_list_all_listen),
                    mContext.getString(R.string.label_music_playlist_like_song));
            if(CNAuthUserUtil.isLogined(mContext)) {
                // Same rule for liked songs under id -10: load when absent, toggle when present.
                if(!AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -10)) {
                    requestLikeList();
                }else{
                    mOnControlMusicListener.doTogglePlay();
                }
            }else{
                showLoginDialog();
            }
        } else if (v.getId() == R.id.playlist_header_manysong_all_listen) {

            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    ((PlaylistMainActivity) mContext).getString(R.string.category_playlist_music),
                    ((PlaylistMainActivity) mContext).getString(R.string.action_click),
                    ((PlaylistMainActivity) mContext).getString(R.string.label_playlist_playmostplayed));
            ((PlaylistMainActivity) mContext).sendAnalyricsEvent(
                    GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                    mContext.getString(R.string.category_ma_playlist),
                    mContext.getString(R.string.action_ma_playlist_music_list_all_listen),
                    mContext.getString(R.string.label_music_playlist_listen_song));
            if(CNAuthUserUtil.isLogined(mContext)) {
                // Same rule for most-listened songs under id -20.
                if(!AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -20)) {
                    requestManySongList();
                }else{
                    mOnControlMusicListener.doTogglePlay();
                }
            }else{
                showLoginDialog();
            }
        }
    }

    /**
     * Shows an OK/Cancel prompt. OK opens the login screen with 1000 passed as-is to
     * NavigationUtils, and cancel only dismisses.
     */
    private void showLoginDialog(){
        CommonMessageDialog.show(mContext, mContext.getString(R.string.alert),
                mContext.getString(R.string.login_alert_need_to_login),
                CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        NavigationUtils.goto_LoginActivity(mContext, 1000);
                    }
                }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    @Override
                    public void onPopupCancel() {

                    }
                }
        );
    }

    /**
     * Requests the first page of liked songs, up to 1000 per page. The result arrives later in the
     * callback, so the player changes only after the response is back.
     */
    private void requestLikeList(){
        String url = MnetApiSetEx.getInstance().getHistoryLikeSong();
        HashMap<String, String> params = new HashMap<>();

        params.put("page_num", String.valueOf(1));
        params.put("page_size", String.valueOf(1000));
        new MnetSimpleRequestor(Request.Method.GET, params, url)
                .request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                    @Override
                    public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                        // When checkData rejects the response, the callback stops here and nothing
                        // is played or shown by this code.
                        if(!ResponseDataCheck.checkData(mContext, dataSet, true)){
                            return;
                        }
                        MusicSongDataParser parser = new MusicSongDataParser();
                        // The parser returns a raw list, and each element is cast to
                        // MusicSongDataSet. An element of another type throws ClassCastException
                        // here.
                        ArrayList infos = parser.parseArrayData(dataSet);

                        if(infos != null) {
                            ArrayList<MusicSongDataSet> tmpList = new ArrayList<MusicSongDataSet>();
                            for (int i = 0; i < infos.size(); i++) {
                                tmpList.add((MusicSongDataSet) infos.get(i));
                            }
                            // Read before playPlayList, because once the call succeeds, -10 is the
                            // loaded playlist and this check would always be false. True means the
                            // liked list was not loaded before this request.
                            boolean isPlayList = !AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -10);
                            // The toast appears only when playPlayList reports success and the
                            // list is newly loaded. Reloading an already-loaded list stays silent.
                            if(AudioPlayListManager.getInstance(mContext).playPlayList(
                                    -10,
                                    mContext.getResources().getString(R.string.playlist_header_like),
                                    AudioPlayerUtil.makeMusicPlayItem(tmpList))){
                                if(isPlayList) {
                                    String message = mContext.getResources().getString(R.string.playlist_listen_all_music, mContext.getResources().getString(R.string.playlist_header_like));
                                    CommonToast.showToastMessage(mContext, message);
                                }
                            }
                        }else{
                            // Only a null parse result shows the empty-playlist toast. A non-null
                            // empty list still goes to playPlayList.
                            CommonToast.showToastMessage(mContext, R.string.public_playlist_empty_message);
                        }
                    }
                });
    }

    /**
     * Same flow as requestLikeList for recently played songs: id -5, first page of 100, the
     * recently-listen title used as playlist name and in the toast.
     */
    private void requestRecenltyList(){
        String url = MnetApiSetEx.getInstance().getHistoryRecentMusic();
        HashMap<String, String> params = new HashMap<>();

        params.put("page_num", String.valueOf(1));
        params.put("page_size", String.valueOf(100));
        new MnetSimpleRequestor(Request.Method.GET, params, url)
                .request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                    @Override
                    public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                        if(!ResponseDataCheck.checkData(mContext, dataSet, true)){
                            return;
                        }
                        MusicSongDataParser parser = new MusicSongDataParser();
                        ArrayList infos = parser.parseArrayData(dataSet);
                        if(infos != null) {
                            ArrayList<MusicSongDataSet> tmpList = new ArrayList<MusicSongDataSet>();
                            for (int i = 0; i < infos.size(); i++) {
                                tmpList.add((MusicSongDataSet) infos.get(i));
                            }
                            // Taken before playPlayList for the same reason as in the like
                            // request: afterwards -5 would already be loaded.
                            boolean isPlayList = !AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -5);
                            if(AudioPlayListManager.getInstance(mContext).playPlayList(
                                    -5,
                                    mContext.getResources().getString(R.string.my_music_recently_listen),
                                    AudioPlayerUtil.makeMusicPlayItem(tmpList))){
                                if(isPlayList) {
                                    String message = mContext.getResources().getString(R.string.playlist_listen_all_music, mContext.getResources().getString(R.string.my_music_recently_listen));
                                    CommonToast.showToastMessage(mContext, message);
                                }
                            }
                        }else{
                            CommonToast.showToastMessage(mContext, R.string.public_playlist_empty_message);
                        }
                    }
                });
    }

    /**
     * Same flow for most-listened songs: id -20, first page of 100, from the my-chart history
     * endpoint. Unlike the other two requests it is public, so the host can start this list
     * directly.
     */
    public void requestManySongList(){
        String url = MnetApiSetEx.getInstance().getHistoryRecentMyChart();
        HashMap<String, String> params = new HashMap<>();

        params.put("page_num", String.valueOf(1));
        params.put("page_size", String.valueOf(100));
        new MnetSimpleRequestor(Request.Method.GET, params, url)
                .request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                    @Override
                    public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                        if(!ResponseDataCheck.checkData(mContext, dataSet, true)){
                            return;
                        }
                        MusicSongDataParser parser = new MusicSongDataParser();
                        ArrayList infos = parser.parseArrayData(dataSet);
                        if(infos != null) {
                            ArrayList<MusicSongDataSet> tmpList = new ArrayList<MusicSongDataSet>();
                            for (int i = 0; i < infos.size(); i++) {
                                tmpList.add((MusicSongDataSet) infos.get(i));
                            }
                            // Captured before loading, since after playPlayList succeeds, -20
                            // would read as loaded.
                            boolean isPlayList = !AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -20);
                            if(AudioPlayListManager.getInstance(mContext).playPlayList(
                                    -20,
                                    mContext.getResources().getString(R.string.playlist_header_manysong),
                                    AudioPlayerUtil.makeMusicPlayItem(tmpList))){
                                if(isPlayList) {
                                    String message = mContext.getResources().getString(R.string.playlist_listen_all_music, mContext.getResources().getString(R.string.playlist_header_manysong));
                                    CommonToast.showToastMessage(mContext, message);
                                }
                            }
                        }else{
                            CommonToast.showToastMessage(mContext, R.string.public_playlist_empty_message);
                        }
                    }
                });
    }

    /**
     * When audio is playing, each card is checked on its own against its playlist id. The card
     * whose playlist is loaded gets the pause icon and the highlight colors (color27 title,
     * color27_cpacity65 count); the others get the play icon and the default colors (color12,
     * color21). For example, if -10 is loaded and playing, only the like card shows pause. When
     * audio is not playing, only the icons reset to play, and text colors keep whatever the last
     * playing pass set.
     */
    public void updateIsPlaying(){
        if(MediaSessionHelperImpl.isAudioPlaying()){
            if(AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -5)){
                mNowPlayingPlayBtn.setImageResource(R.drawable.selector_mymusic_pause_btn);
                mRecentlyText.setTextColor(ContextCompat.getColor(mContext, R.color.color27));
                mNowPlayingCount.setTextColor(ContextCompat.getColor(mContext, R.color.color27_cpacity65));
            }else{
                mNowPlayingPlayBtn.setImageResource(R.drawable.selector_mymusic_play_btn);
                mRecentlyText.setTextColor(ContextCompat.getColor(mContext, R.color.color12));
                mNowPlayingCount.setTextColor(ContextCompat.getColor(mContext, R.color.color21));
            }

            if(AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -10)){
                mLikePlayBtn.setImageResource(R.drawable.selector_mymusic_pause_btn);
                mLikeText.setTextColor(ContextCompat.getColor(mContext, R.color.color27));
                mLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color27_cpacity65));
            }else{
                mLikePlayBtn.setImageResource(R.drawable.selector_mymusic_play_btn);
                mLikeText.setTextColor(ContextCompat.getColor(mContext, R.color.color12));
                mLikeCount.setTextColor(ContextCompat.getColor(mContext, R.color.color21));
            }

            if(AudioPlayListManager.getInstance(mContext).isPlayPlayList(1, -20)){
                mManyListenPlayBtn.setImageResource(R.drawable.selector_mymusic_pause_btn);
                mManyListenText.setTextColor(ContextCompat.getColor(mContext, R.color.color27));
                mManyListenCount.setTextColor(ContextCompat.getColor(mContext, R.color.color27_cpacity65));
            }else{
                mManyListenPlayBtn.setImageResource(R.drawable.selector_mymusic_play_btn);
                mManyListenText.setTextColor(ContextCompat.getColor(mContext, R.color.color12));
                mManyListenCount.setTextColor(ContextCompat.getColor(mContext, R.color.color21));
            }
        }else{
            // Text colors are left unchanged in this branch, so a card highlighted during playback
            // stays highlighted after playback stops until the next playing pass.
            mNowPlayingPlayBtn.setImageResource(R.drawable.selector_mymusic_play_btn);
            mLikePlayBtn.setImageResource(R.drawable.selector_mymusic_play_btn);
            mManyListenPlayBtn.setImageResource(R.drawable.selector_mymusic_play_btn);
        }
    }

    /**
     * Reads the stored mobile playlist info from the local database through
     * PlaylistDbQueryManager, with the "SORT.UPDATE" key passed as-is.
     */
    private ArrayList<MSBaseDataSet> getMobileDataList() {
        return PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext, "SORT.UPDATE");
    }

    /**
     * Implemented by the host to play or pause the current player. The header calls it instead of
     * reloading when the tapped playlist is already loaded.
     */
    public interface OnControlMusicListener {
        public void doTogglePlay();
    }
}

/*
 * Runs the video player screen. During setup it reads a playlist type from the intent extras and
 * sizes the player view as a 16:9 strip across the screen width. It then hands the shared playlist
 * and saved index from the VideoPlayerListManager singleton to the VideoPlayerView, and adds a
 * VideoContentView below the player. Each time the window regains focus, the layout switches
 * between a portrait default and a full-screen mode, and leaving full screen restores the system
 * UI flags captured at setup. Pause, resume and back presses go to the player view first, and
 * index changes are written back to the manager.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements OnBottomPlayerViewControlListener {

    public static final String TAG = "VideoPlayerActivity";
    /**
     * Width divided by height; the default player height is the screen width divided by this, e.g.
     * 1080 / (16/9) = 607.5, cast to 607.
     */
    final float DEFAULT_VIDEO_VIEW_ASPECT_RATIO = 16.0f / 9.0f;
    VideoPlayerView videoView;
    int mPlaylistType;
    /**
     * Captured in initView before the first layout switch, so that showSystemUI can put back the
     * window's original flags.
     */
    int DEFAULT_SYSTEM_UI_VISIBILITY;
    /**
     * Base flag set applied by hideSystemUI; on KitKat and later, immersive sticky is OR-ed on
     * top.
     */
    int FULL_SCREEN_UI_OPTION = 1542;
    /**
     * Computed once in initView from the screen width at that moment, and reused by every
     * showDefaultScreen call.
     */
    int defaultVideoViewHeight;
    FrameLayout mContentView;
    VideoContentView mVideoContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getResources().getString(R.string.label_video_player_screen);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.video_player_activity_new;
    }

    @Override
    protected void initView() {
        // Without extras the type falls back to TEMP_PLAYLIST_TYPE (0); with extras but no key,
        // Bundle.getInt also yields 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPlaylistType = bundle.getInt("play_list_type");
        }
        else {
            mPlaylistType = VideoPlayerListManager.TEMP_PLAYLIST_TYPE;
        }

        // Read before showDefaultScreen below, which applies this value through showSystemUI;
        // reading it afterwards would not capture the window's original flags.
        DEFAULT_SYSTEM_UI_VISIBILITY = getWindow().getDecorView().getSystemUiVisibility();
        defaultVideoViewHeight = (int) (MSDensityScaleUtil.getScreenWidth(this) / DEFAULT_VIDEO_VIEW_ASPECT_RATIO);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The player view must be found before showDefaultScreen, which reads and rewrites its
        // layout params.
        videoView = (VideoPlayerView) findViewById(R.id.player_view);
        mContentView = (FrameLayout) findViewById(R.id.content_view);
        showDefaultScreen();

        // The player is initialised before initData, because initData immediately calls play on
        // it.
        videoView.init(this);
        initData(mPlaylistType);

        // Sets this flag to true each time the player screen opens; commit writes it
        // synchronously.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MNET_MAIN_OPEN_MINIPLAYER_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("MNET_MAIN_OPEN_MINIPLAYER_FLG", true);
        editor.commit();

        // The content view is created after playback starts and is filled by refreshContentView
        // through updateInit.
        mVideoContentView = new VideoContentView(this);
        mVideoContentView.init(this);
        mContentView.addView(mVideoContentView);

        refreshContentView();
    }

    @Override
    public void onPlayerHide(boolean show) {
    }

    /**
     * Starts the player at the index stored in the manager, so a relaunch after changeVideo
     * resumes at the chosen item.
     */
    void initData(int playType) {
        currentPlayPosition = VideoPlayerListManager.getInstance().getCurrentVideoPlayListPosition();
        videoView.play(loadPlayList(playType), currentPlayPosition);
    }

    /**
     * Keeps the activity's copy and the manager's copy of the index in step, so both
     * getCurrentPlayPosition and a later initData see the new value.
     */
    public void onPlayPositionChange(int position) {
        currentPlayPosition = position;
        VideoPlayerListManager.getInstance().setCurrentVideoPlayListPosition(position);
    }

    /**
     * True only when onPause actually paused the player; onResume resumes the player only in that
     * case and then clears the flag.
     */
    private boolean mIsSystemPause = false;

    @Override
    protected void onResume() {
        if (mIsSystemPause)
            videoView.onActivityResume();
        mIsSystemPause = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // When the player's status is 3, nothing is paused here and onResume will not resume it;
        // for any other status the pause is recorded.
        if (videoView.getStatus() != 3) {
            mIsSystemPause = true;
            videoView.onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide transition for the closing screen after finish has been requested.
        NavigationUtils.flingFromDownToUp(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The layout is re-applied on every focus gain, with the choice between full screen and
        // default taken from the player view's own state.
        if (hasFocus) {
            if (videoView.isFullScreen())
                showFullScreen();
            else
                showDefaultScreen();
        }
    }

    private void hideSystemUI() {
        int flags = FULL_SCREEN_UI_OPTION;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(DEFAULT_SYSTEM_UI_VISIBILITY);
    }

    public void showFullScreen() {
        hideSystemUI();
        // Landscape videos follow the sensor between the two landscape orientations; all other
        // videos stay in portrait.
        setRequestedOrientation(videoView.isLandScapeVideo() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(params);
    }

    public void showDefaultScreen() {
        // Reverses showFullScreen: forces portrait, drops the full-screen window flag, restores
        // the saved UI flags and puts back the 16:9 height.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showSystemUI();
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = defaultVideoViewHeight;
        videoView.setLayoutParams(params);
    }

    /**
     * Returns the manager's shared list, which is null until a list has been set.
     */
    private List<VideoDataSet> loadPlayList(int playType) {
        List<VideoDataSet> list = new ArrayList<VideoDataSet>();
        return VideoPlayerListManager.getInstance().getCurrentVideoPlayList();
    }

    /**
     * Maps the cursor's current row by fixed column index, and the indices are not in field order,
     * e.g. the clip subtype comes from column 19, the create date from 18 and the VR flag from 20.
     * A null cursor yields null.
     */
    private VideoDataSet makeVideoItem(Cursor c) {
        if (c != null) {
            VideoDataSet dataSet = new VideoDataSet();
            dataSet.setID(c.getInt(0));
            dataSet.setVideoID(c.getString(1));
            dataSet.setVideoCD(c.getString(2));
            dataSet.setVideoGB(c.getString(3));
            dataSet.setVideoCLGB(c.getString(19));
            dataSet.setTitle(c.getString(4));
            dataSet.setSubTitle(c.getString(5));
            dataSet.setListOrder(c.getInt(6));
            dataSet.setImageUrl(c.getString(7));
            dataSet.setAdultFlag(c.getString(8));
            dataSet.setCreateDt(c.getString(18));
            dataSet.setPlayType(c.getInt(9));
            dataSet.setSongID(c.getString(10));
            dataSet.setArtistID(c.getString(11));
            dataSet.setAlbumID(c.getString(12));
            dataSet.setVideoRelID(c.getString(13));
            dataSet.setVideoRelCD(c.getString(14));
            dataSet.setVideoRelFlag(c.getString(15));
            dataSet.setDurationTime(c.getString(16));
            dataSet.setDurationTime(c.getString(17));
            dataSet.setVrFlag(c.getString(20));
            return dataSet;
        }
        return null;
    }

    private void refreshContentView() {
        mVideoContentView.updateInit();
    }

    public void changeContent(){


    }

    @Override
    public void onBackPressed() {
        // The player view gets the back press first; the activity's default handling (and so
        // finish) runs only when it returns false.
        if (!videoView.onActivityBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Index of the item now playing, updated by initData and onPlayPositionChange.
     */
    int currentPlayPosition = 0;

    public int getPlaylistType() {
        return mPlaylistType;
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    /**
     * Ignored when the player view has not been set up yet.
     */
    public void setPlayPosition(int index) {
        if(videoView != null){
            videoView.play(index);
        }
    }

    public void doPlay(){
        // Replays the manager's current list from index 0, whatever index is saved.
        videoView.play(loadPlayList(VideoPlayerListManager.PLAY_PLAYLIST_TYPE), 0);
    }
    public void doPlay(int position){
        videoView.play(position);
    }
    public void doTogglePlay(){
        videoView.doToggle();
    }
    public void doStop(){
        videoView.doStop();
    }

    public void changePlaylist(String playID, String playGB){
        // With isPlay and isAuto both true, a successful response replaces the manager's list and
        // relaunches this activity with PLAY_PLAYLIST_TYPE.
        VideoPlayerListManager.getInstance().getVideoDataList(this, playID, playGB, true, true);
    }

    public void changeVideo(int position) {
        // The index is stored before the relaunch, so initData in the new instance starts from it.
        VideoPlayerListManager.getInstance().setCurrentVideoPlayListPosition(position);
        VideoPlayerListManager.getInstance().changeVideo(this);
    }

}

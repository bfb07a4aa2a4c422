/*
 * Builds the overlay of player controls that sits over a video, inflating one layout and handing
 * every button press to a ControlEventCallback set by the host. The host drives it through
 * setMetaData, onStatusChange, onDurationChange, setADMode and setViewMode, which switch icons,
 * texts and the visibility of the portrait and landscape control groups. Visibility is handled by
 * alpha fades and a Handler that fades the view out four seconds after it is attached, shown or
 * released after a seek drag. Several fields (isADvideo, isVRVideo, currentViewMode, remainSkip,
 * isSeekingTouch) are shared state that these methods read each time they redraw, so the order of
 * calls decides what ends up visible.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.StreamPipAdInfo;
import com.fenretra.app.lib.dataset.VideoDataSet;

/**
 * VideoControl뷰를 담당하는 클래스 <br>
 * 추가적으로 버튼들의 visibility조절을 처리한다.
 */
public class VideoControlView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = "VideoControlView";

    /**
     * Length of every fade in or out, in milliseconds.
     */
    final long ANIMATION_TIME = 500;
    /**
     * Idle time in milliseconds before hideHandler fades the controls out; used on attach, after a
     * fade-in and after a seek drag ends.
     */
    final long START_DELAY_ANIMATION_TIME = 4000;

    //분리 뷰
    View topView, bottomView;

    //상단 공통
    ImageButton closeButton;
    TextView titleMainText, titleSubText;
    ImageButton videoQualityButton, videoModeButton, vrVideoButton, moreButton, adMoreButton;

    //중앙
    View centerDefaultView, centerLandscapeView;
    ImageButton defaultPrevControlButton, defaultPlayPauseControlButton, defaultNextControlButton;
    ImageButton landscapePrevControlButton, landscapePlayPauseControlButton, landscapeNextControlButton;

    //광고 스킵 레이아웃 및 버튼
    private LinearLayout mDurationLayout, mADSkipLayout;
    private TextView mADRemainCnt;
    ImageButton skipADBtn, fullADZoomOutBtn;

    //하단
    VideoPlayerSeekBar seekBar;
    View defaultInfoView;
    ImageButton fullScreenButtonSub, fullScreenButtonDefault;
    TextView infoDurationStartText, infoDurationEndText;
    TextView durationStartText, durationEndText;

    /**
     * Decides whether the VR button is shown and, together with the callback's VR state, whether
     * the whole view is hidden in non-default modes.
     */
    boolean isVRVideo = false;  //PlayUtil.isVRContent 값에 대응함
    /**
     * Set only by setADMode; while true the seek bar stays disabled, prev/next are hidden and the
     * time texts give way to the skip countdown.
     */
    boolean isADvideo = false;

    /**
     * 0 selects setDefaultMode, 1 selects setFullScreenMode(true) and 2 selects
     * setFullScreenMode(false); any value above 0 counts as a non-default mode for the VR checks.
     */
    int currentViewMode = 0;
    /**
     * When true and no ad is playing, onDurationChange caps the reported length at 60 seconds.
     */
    private boolean mLimitPIPVod = false;
    ControlEventCallback controlEventCallback;

    /**
     * Every constructor ends here, and field initializers such as seekBarCallback, hideHandler and
     * remainSkip run right after super() and before initView, so they are already set when
     * initView uses them.
     */
    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts the first auto-hide countdown; the message is what 0 and hideHandler turns it
        // into a fade-out.
        hideHandler.sendEmptyMessageDelayed(0, START_DELAY_ANIMATION_TIME);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_control_view, this, true);

        //상단공통
        topView = findViewById(R.id.top_view);
        closeButton = (ImageButton) findViewById(R.id.close_button);
        titleMainText = (TextView) findViewById(R.id.title_main_text);
        videoQualityButton = (ImageButton) findViewById(R.id.video_quality);
        videoModeButton = (ImageButton) findViewById(R.id.video_mode);
        // The mode button starts hidden and no other method in this class makes it visible again.
        videoModeButton.setVisibility(View.GONE);

        vrVideoButton = (ImageButton) findViewById(R.id.vr_video_button);
        moreButton = (ImageButton) findViewById(R.id.more_button);
        adMoreButton = (ImageButton) findViewById(R.id.video_ad_more);

        //중앙 공통
        centerDefaultView = findViewById(R.id.center_default_view);
        defaultPrevControlButton = (ImageButton) findViewById(R.id.default_prev_control_button);
        defaultPlayPauseControlButton = (ImageButton) findViewById(R.id.default_play_pause_control_button);
        defaultNextControlButton = (ImageButton) findViewById(R.id.default_next_control_button);

        centerLandscapeView = findViewById(R.id.center_landscape_view);
        landscapePrevControlButton = (ImageButton) findViewById(R.id.landscape_prev_control_button);
        landscapePlayPauseControlButton = (ImageButton) findViewById(R.id.landscape_play_pause_control_button);
        landscapeNextControlButton = (ImageButton) findViewById(R.id.landscape_next_control_button);

        //광고 스킵, 스킵버튼 레이아웃
        mDurationLayout = (LinearLayout) findViewById(R.id.duration_layout);
        mADSkipLayout = (LinearLayout) findViewById(R.id.player_ad_skip_msg_layout);
        mADRemainCnt = (TextView) findViewById(R.id.player_ad_skip_count);
        skipADBtn = (ImageButton) findViewById(R.id.player_skip_btn);

        //전체화면 광고화면 줌아웃 버튼
        fullADZoomOutBtn = (ImageButton) findViewById(R.id.full_screen_button_ad_zoomin);
        // The ad zoom button gets its listener here, separately from the group below, but it goes
        // through the same onClick switch.
        fullADZoomOutBtn.setOnClickListener(this);

        //하단공통
        bottomView = findViewById(R.id.bottom_view);
        titleSubText = (TextView) findViewById(R.id.title_sub_text);
        fullScreenButtonSub = (ImageButton) findViewById(R.id.full_screen_button_sub);
        fullScreenButtonDefault = (ImageButton) findViewById(R.id.full_screen_button_default);

        infoDurationStartText = (TextView) findViewById(R.id.info_duration_start_text);
        infoDurationEndText = (TextView) findViewById(R.id.info_duration_end_text);

        durationStartText = (TextView) findViewById(R.id.duration_start_text);
        durationEndText = (TextView) findViewById(R.id.duration_end_text);

        defaultInfoView = findViewById(R.id.default_info_view);

        //공통
        seekBar = (VideoPlayerSeekBar) findViewById(R.id.seek_bar);

        closeButton.setOnClickListener(this);
        videoQualityButton.setOnClickListener(this);
        videoModeButton.setOnClickListener(this);
        vrVideoButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        defaultPrevControlButton.setOnClickListener(this);
        defaultPlayPauseControlButton.setOnClickListener(this);
        defaultNextControlButton.setOnClickListener(this);

        landscapePrevControlButton.setOnClickListener(this);
        landscapePlayPauseControlButton.setOnClickListener(this);
        landscapeNextControlButton.setOnClickListener(this);

        fullScreenButtonSub.setOnClickListener(this);
        fullScreenButtonDefault.setOnClickListener(this);

        // Registers the seek bar callback; this works because seekBarCallback is a field
        // initializer and is already set before this method runs.
        seekBar.setCallBack(seekBarCallback);
        // Applies the portrait layout once, so the view has a consistent layout before any mode is
        // set.
        setDefaultMode();
    }

    /**
     * 자체 토글임 호출하는 곳에서는 보이거나 안보이게 토글함
     */
    public void toggleView() {
        // Stops any running fade first so the listeners of the old animation and the new one don't
        // fight over visibility.
        ViewCompat.animate(this).cancel();

        // A fade-out keeps the view VISIBLE until it ends, so toggling during a fade-out starts a
        // fresh fade-out instead of showing the controls.
        if (this.getVisibility() == VISIBLE) {
            // Drops any pending auto-hide so it can't fire a second hide after this one.
            hideHandler.removeMessages(0);
            hideView(0);
        } else {
            showView();
        }
    }

    /**
     * 현재뷰를 강제로 보여줌
     */
    void showViewNoHide(){
        //강제호출시에 애니메이션이 진행되는 동안 visibility가 중복으로 적용되지 않도록 한다.
        ViewCompat.animate(this).cancel();
        this.setVisibility(View.VISIBLE);
    }

    public void showView(){
        MSMetisLog.d(TAG, "showView");
        //VR모드인 경우 보이기 요청이 들어왔을때 무시
        if (isVrMode()) {
            hideView(0);
            return;
        }

        ViewCompat.animate(this)
                .alpha(1)
                .setDuration(ANIMATION_TIME)
                .setStartDelay(0)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        MSMetisLog.d(TAG, "showView > onAnimationStart");
                        // Visibility is set at the start, not before, so a view left GONE by a
                        // fade-out becomes visible only when the fade-in actually runs.
                        VideoControlView.this.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        MSMetisLog.d(TAG, "showView > onAnimationEnd");
                        // Each completed fade-in re-arms the four-second auto-hide.
                        hideHandler.sendEmptyMessageDelayed(0, START_DELAY_ANIMATION_TIME);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
    }

    /**
     * Fades alpha to 0 after delayTime milliseconds and sets GONE only when the fade finishes, so
     * during the fade the view still counts as VISIBLE and still takes clicks.
     */
    public void hideView(long delayTime){
        MSMetisLog.d(TAG, "hide");
        ViewCompat.animate(this)
                .alpha(0)
                .setDuration(ANIMATION_TIME)
                .setStartDelay(delayTime)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        MSMetisLog.d(TAG, "hideView > onAnimationStart");
                        //애니매이션이 시작될때만 보이도록 함 -> 즉 어떤애니매이션이고 간에 무조건 보임
                        //visibility가 invisible인채로 애니매이션이 진행되면 정상적으로 보이지 않으므로 여기서 visible로 만들어준다.
                        VideoControlView.this.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        MSMetisLog.d(TAG, "hideView > onAnimationEnd");
                        //애니매이션이 끝났을때만 안보이도록 함.
                        VideoControlView.this.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }

                });
    }

    public void setControlEventCallback(ControlEventCallback controlEventCallback){
        this.controlEventCallback = controlEventCallback;
    }

    /**
     * Statuses 1 and 2 show the pause icon, as the default branch treats every other status as not
     * playing and shows play; both portrait and landscape buttons are kept in step.
     */
    public void onStatusChange(int status, final String message){
        switch (status){
            case 1:
            case 2:
                defaultPlayPauseControlButton.setImageResource(R.drawable.selector_player_video_control_prot_pause);
                landscapePlayPauseControlButton.setImageResource(R.drawable.selector_player_video_control_land_pause);
                break;

            default:
                //재생중이 아니면 Play를 버튼을 보여줌
                defaultPlayPauseControlButton.setImageResource(R.drawable.selector_player_video_control_prot_play);
                landscapePlayPauseControlButton.setImageResource(R.drawable.selector_player_video_control_land_play);
                break;
        }
    }

    //외부에서 seekbar의 상태를 변경하는 메소드
    public void onDurationChange(int total, int current){
        String currentTimeText = null;
        String totalTimeText = null;

        //60초로 제한된 PIP화면 영상은  중단 처리 한다.
        if(!isADvideo && mLimitPIPVod) {
            // The real length is replaced by 60000 ms; for example current 61000 is past the cap,
            // so onLimitStop is called and the method returns without redrawing. With no callback
            // set it carries on and draws against the capped length.
            total = 60 * 1000;
            if (current > total) {
                if (controlEventCallback != null) {
                    controlEventCallback.onLimitStop();
                    return;
                }
            }
        }

        // AD인 경우에는 영상시작/영상총길이/스킵영역 모두 안보여주고 Skip 카운트 만 보여줌
        if(isADvideo){
            durationStartText.setVisibility(View.GONE);
            durationEndText.setVisibility(View.GONE);
            mDurationLayout.setVisibility(View.GONE);

            // A remainSkip of -1 means the ad can't be skipped, so the countdown stays hidden.
            if(remainSkip == -1){
                mADSkipLayout.setVisibility(View.GONE);
            }else{
                // Seconds left until skip; e.g. remainSkip 5 at current 3200 gives 5 - 3 = 2, and
                // at current 5000 it reaches 0, which hides the countdown and shows the skip
                // button.
                int remain = remainSkip - current/1000;
                if(remain <= 0){
                    mADSkipLayout.setVisibility(View.GONE);
                    skipADBtn.setVisibility(View.VISIBLE);
                }else{
                    mADRemainCnt.setText(String.valueOf(remain));
                }
            }
        }

        if(total > -1){
            currentTimeText = PlayUtil.getTimeString(current);
            totalTimeText = PlayUtil.getTimeString(total);

            // The maximum is reset only when the length changes, so a steady stream of position
            // updates does not reconfigure the bar each time.
            if(seekBar.getMaxProgress() != total){
                seekBar.setMaxProgress(total);
            }

            //사용자가 터치하고 있는 동안은 응답받은 값이 들어와도 무시한다.
            if(!isSeekingTouch){
                seekBar.setProgress(current);
            }

            //광고중엔 절대 조작할수 없게함.
            if(!isADvideo) {
                seekBar.setEnabled(true);
            }

        }else{
            // With an unknown length the bar is zeroed and locked and both text pairs show a
            // placeholder.
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
            currentTimeText = "--:-- ";
            totalTimeText = "--:-- ";
        }

        // Both the portrait info texts and the full-screen texts are always written; which pair
        // shows is decided by the mode methods.
        infoDurationStartText.setText(currentTimeText);
        infoDurationEndText.setText(totalTimeText);
        durationStartText.setText(currentTimeText);
        durationEndText.setText(totalTimeText);
    }

    /***
     * 광고 영역 변경
     * @param isAd
     * @param infoData
     */
    public void setADMode(boolean isAd, final StreamPipAdInfo infoData){
        //광고영역인경우 이전, 다음버튼 등 잠금
        if(isAd){
            isADvideo = true;

            //전체화면 광고화면 스킵버튼
            skipADBtn.setVisibility(View.GONE);

            //이전/다음 버튼 비활성화
            defaultNextControlButton.setVisibility(View.INVISIBLE);
            defaultPrevControlButton.setVisibility(View.INVISIBLE);
            landscapeNextControlButton.setVisibility(View.INVISIBLE);
            landscapePrevControlButton.setVisibility(View.INVISIBLE);

            //영상 품질 버튼 비활성화
            videoQualityButton.setVisibility(View.GONE);

            mADSkipLayout.setVisibility(View.VISIBLE);
            mDurationLayout.setVisibility(View.GONE);

            // A skip value of -1 falls back to getCm_time, so the countdown runs over the whole
            // ad; e.g. skip -1 and cm_time 15 gives remainSkip 15, and the skip button appears
            // once current reaches 15000 ms.
            int remainCount = infoData.getSkip();
            if(remainCount == -1){
                remainCount = infoData.getCm_time();
            }
            mADRemainCnt.setText(String.valueOf(remainCount));
            // Stored for onDurationChange, which counts down from this value on each position
            // update.
            remainSkip = remainCount;

            // The ad detail button appears only when a click target string is present and not
            // empty; tapping it opens that target through NavigationUtils.goto_Web.
            if(infoData.getClick_api() != null && infoData.getClick_api().length() > 0){
                adMoreButton.setVisibility(View.VISIBLE);
                adMoreButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.goto_Web(getContext(), infoData.getClick_api());
                    }
                });
            }else{
                adMoreButton.setVisibility(View.GONE);
            }

            // The skip listener is attached again on every ad, and the button itself stays GONE
            // until onDurationChange counts down to zero.
            skipADBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlEventCallback.onADSkip();
                }
            });

            //광고중엔 절대 조작할수 없게함.
            seekBar.setEnabled(false);
            seekBar.setVisibieThumb(false);
        }else{
            // Leaving ad mode restores quality, seek and full-screen controls and hides every
            // ad-only element.
            isADvideo = false;

            //영상 품질 버튼 활성화
            videoQualityButton.setVisibility(View.VISIBLE);

            //전체 광고화면 줌아웃 버튼 비활성화
            fullADZoomOutBtn.setVisibility(View.GONE);

            //광고 스킵 메시지/버튼 비활성화
            mADSkipLayout.setVisibility(View.GONE);

            //광고 더보기 버튼 비활성화
            adMoreButton.setVisibility(View.GONE);

            //전체 화면 광고화면 스킵버튼 비활성화
            skipADBtn.setVisibility(View.GONE);

            //광고가 종료된후에는 조작할수 있게 함
            seekBar.setEnabled(true);
            seekBar.setVisibieThumb(true);

            fullScreenButtonDefault.setVisibility(View.VISIBLE);
            // Rebuilds the portrait layout first so prev/next and the time area come back, then
            // reapplies the saved mode when the player is not in default mode.
            setDefaultMode();
            if (currentViewMode != 0) {
                setViewMode(currentViewMode);
            }
        }
    }

    /***
     * 영상 정보를 설정하고 이전/다음 버튼 상태를 갱신함
     * @param videoDataSet
     */
    public void setMetaData(VideoDataSet videoDataSet){
        // Read before the null check, so a null data set still updates the VR flag and the bitrate
        // icon.
        isVRVideo = PlayUtil.isVRContent(videoDataSet);
        setBitrate(PlayUtil.getSettingVideoBitrate(getContext()));

        if(videoDataSet == null){
            titleMainText.setText(null);
            titleSubText.setText(null);
            // A null data set goes through the unknown-length path, which disables the seek bar
            // and shows placeholder times.
            onDurationChange(-1, 0);
        }else {

            titleMainText.setText(videoDataSet.getTitle());
            titleSubText.setText(videoDataSet.getTitle());
        }

        centerDefaultView = findViewById(R.id.center_default_view);
        defaultPrevControlButton = (ImageButton) findViewById(R.id.default_prev_control_button);
        defaultPlayPauseControlButton = (ImageButton) findViewById(R.id.default_play_pause_control_button);
        defaultNextControlButton = (ImageButton) findViewById(R.id.default_next_control_button);

        centerLandscapeView = findViewById(R.id.center_landscape_view);
        landscapePrevControlButton = (ImageButton) findViewById(R.id.landscape_prev_control_button);
        landscapePlayPauseControlButton = (ImageButton) findViewById(R.id.landscape_play_pause_control_button);
        landscapeNextControlButton = (ImageButton) findViewById(R.id.landscape_next_control_button);

        // A disabled prev or next button only has setEnabled(false); its visibility is left as it
        // was, while a missing callback hides all four prev/next buttons.
        if (controlEventCallback != null) {
            if (controlEventCallback.checkPrevPlayEnable()) {
                defaultPrevControlButton.setEnabled(true);
                defaultPrevControlButton.setVisibility(View.VISIBLE);
                landscapePrevControlButton.setEnabled(true);
                landscapePrevControlButton.setVisibility(View.VISIBLE);
            } else {
                defaultPrevControlButton.setEnabled(false);
                landscapePrevControlButton.setEnabled(false);
            }

            if (controlEventCallback.checkNextPlayEnable()) {
                defaultNextControlButton.setEnabled(true);
                defaultNextControlButton.setVisibility(View.VISIBLE);
                landscapeNextControlButton.setEnabled(true);
                landscapeNextControlButton.setVisibility(View.VISIBLE);
            } else {
                defaultNextControlButton.setEnabled(false);
                landscapeNextControlButton.setEnabled(false);
            }
        } else {
            defaultPrevControlButton.setVisibility(View.GONE);
            defaultNextControlButton.setVisibility(View.GONE);
            landscapePrevControlButton.setVisibility(View.GONE);
            landscapeNextControlButton.setVisibility(View.GONE);
        }

        //새롭게 대입될때는 Play아이콘이어야 한다.
        defaultPlayPauseControlButton.setImageResource(R.drawable.selector_player_video_control_prot_play);
        landscapePlayPauseControlButton.setImageResource(R.drawable.selector_player_video_control_land_play);

        // Run last, after the VR flag and the callback state are known, so the VR button and the
        // hidden state match the new video.
        checkVRMode();
    }

    /**
     * PIP 영상 60초 재생 제한 여부 설정
     * @param isLimitPIPVod
     */
    public void setLimitPIP(boolean isLimitPIPVod){
        mLimitPIPVod = isLimitPIPVod;
    }
    
    /**
     * The mode is saved before the switch so isVrMode and setADMode see it; a value other than 0,
     * 1 or 2 is saved but changes no layout.
     */
    public void setViewMode(int mode){
        this.currentViewMode = mode;

        switch (currentViewMode){
            case 0:
                setDefaultMode();
                break;

            case 1:
                // With mode 1 the expression is always true, so this is the full-screen layout.
                setFullScreenMode((currentViewMode == 1));
                break;

            case 2:
                setFullScreenMode(false);
                break;
        }
    }

    /**
     * Set by a drag and read by onDurationChange to stop player updates from moving the thumb
     * during the drag.
     */
    boolean isSeekingTouch = false;
    final VideoPlayerSeekBar.SeekBarCallback seekBarCallback = new VideoPlayerSeekBar.SeekBarCallback() {
        @Override
        public void onHorizontalProgressChange(VideoPlayerSeekBar seekBar, int progress, boolean fromUser) {
            if(fromUser){
                // Only changes made by the user are stored, so progress set by onDurationChange
                // never becomes a seek target.
                userProgress = progress;
            }
        }

        // Holds the last position the user dragged to and keeps that value between drags; it
        // starts at 0.
        int userProgress;

        @Override
        public void onStartTrackingTouch(VideoPlayerSeekBar seekBar) {
            isSeekingTouch = true;
            // Cancels the pending auto-hide and pins the controls up for as long as the finger is
            // down.
            hideHandler.removeMessages(0);
            showViewNoHide();
        }

        @Override
        public void onStopTrackingTouch(VideoPlayerSeekBar seekBar) {
            // Restarts the four-second auto-hide once the finger lifts.
            hideHandler.sendEmptyMessageDelayed(0, START_DELAY_ANIMATION_TIME);

            if(isSeekingTouch){
                if(controlEventCallback != null) {
                    // The seek is asked for only when a drag was started here, using the last
                    // stored user position.
                    controlEventCallback.requestSeek(userProgress);
                }
            }
            isSeekingTouch = false;
        }
    };

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the view; every
     * message, whatever its what, ends in hideView(0).
     */
    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            hideView(0);
            return false;
        }
    });

    //광고 스킵까지 남은 시간(초), -1이면 스킵 불가
    int remainSkip = -1;

    /**
     * 기본 화면 모드로 컨트롤 뷰를 설정함
     */
    public void setDefaultMode(){
        // Portrait spacing: 16dp on the sides, 15dp above the top bar and 21dp below the bottom
        // bar, turned into pixels for the current density.
        int pxOfHor = MSDensityScaleUtil.dipToPixel(getContext(), 16);
        int pxOfTopPadding = MSDensityScaleUtil.dipToPixel(getContext(), 15);
        int pxOfBottomPadding = MSDensityScaleUtil.dipToPixel(getContext(), 21);

        //상단이랑 하단에 패딩값이 다르므로 따로 설정한다.
        topView.setPadding(pxOfHor, pxOfTopPadding, pxOfHor, 0);
        bottomView.setPadding(pxOfHor, 0, pxOfHor, pxOfBottomPadding);

        centerDefaultView.setVisibility(View.VISIBLE);
        centerLandscapeView.setVisibility(View.GONE);

        // Prev/next are made visible here in every case, including when isADvideo is true.
        defaultNextControlButton.setVisibility(View.VISIBLE);
        defaultPrevControlButton.setVisibility(View.VISIBLE);
        landscapeNextControlButton.setVisibility(View.VISIBLE);
        landscapePrevControlButton.setVisibility(View.VISIBLE);

        if(isADvideo){
            // 광고 스킵 버튼의 위치 조정
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mADSkipLayout.getLayoutParams();
            lp.rightMargin = (int) getResources().getDimension(R.dimen.videoplayer_ad_right_port_margin);
            mADSkipLayout.setLayoutParams(lp);
            skipADBtn.setLayoutParams(lp);

            //AD인 경우에는 영상시작/영상총길이 영역은 안보여줌
            mDurationLayout.setVisibility(View.GONE);
        } else {
            mDurationLayout.setVisibility(View.VISIBLE);
        }

        closeButton.setVisibility(View.VISIBLE);
        titleMainText.setVisibility(View.GONE);

        moreButton.setVisibility(View.GONE);
        titleSubText.setVisibility(View.GONE);

        defaultInfoView.setVisibility(View.VISIBLE);
        durationStartText.setVisibility(View.GONE);
        durationEndText.setVisibility(View.GONE);
        fullScreenButtonSub.setVisibility(View.GONE);

        // In portrait the VR button follows only isVRVideo, with no check of the callback's VR
        // state.
        vrVideoButton.setVisibility(isVRVideo ? View.VISIBLE : View.GONE);

        // 전체화면 진입 버튼 설정
        fullADZoomOutBtn.setImageResource(R.drawable.player_por_zoomin);
        fullScreenButtonDefault.setImageResource(R.drawable.player_por_zoomin);
        fullScreenButtonSub.setImageResource(R.drawable.player_por_zoomin);
    }

    //풀스크린 셋팅
    void setFullScreenMode(boolean isFullScreen){
        // Full screen (mode 1) uses 28dp sides and a 20dp right edge on the top bar; mode 2 uses
        // 16dp and 8dp. Top 35dp and bottom 14dp are the same for both.
        int pxOfHor = MSDensityScaleUtil.dipToPixel(getContext(), (isFullScreen ? 28 : 16));
        int pxOfTopPadding = MSDensityScaleUtil.dipToPixel(getContext(), 35);
        int pxOfBottomPadding = MSDensityScaleUtil.dipToPixel(getContext(), 14);
        int pxOfRightPadding = MSDensityScaleUtil.dipToPixel(getContext(), (isFullScreen ? 20 : 8));

        //상단이랑 하단에 패딩값이 다르므로 따로 설정한다.
        topView.setPadding(pxOfHor, pxOfTopPadding, pxOfRightPadding, 0);
        bottomView.setPadding(pxOfHor, 0, pxOfHor, pxOfBottomPadding);

        centerDefaultView.setVisibility(View.GONE);
        centerLandscapeView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);

        if(isADvideo){
            // 광고 스킵 버튼의 위치 조정
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mADSkipLayout.getLayoutParams();
            lp.rightMargin = (int) getResources().getDimension(R.dimen.videoplayer_ad_right_land_margin);
            mADSkipLayout.setLayoutParams(lp);
            skipADBtn.setLayoutParams(lp);

            //광고 일때는 시간영역 GONE처리
            defaultInfoView.setVisibility(View.GONE);
            durationStartText.setVisibility(View.GONE);
            durationEndText.setVisibility(View.GONE);
            // fullScreenButtonSub is set VISIBLE here and GONE a few lines below, so during an ad
            // it ends GONE and only the ad zoom button is left.
            fullScreenButtonSub.setVisibility(View.VISIBLE);

            titleMainText.setVisibility(View.VISIBLE);
            titleSubText.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);

            // 광고 화면에서는 전체화면 버튼 안보여줌
            fullADZoomOutBtn.setVisibility(View.VISIBLE);
            fullScreenButtonSub.setVisibility(View.GONE);
            fullScreenButtonDefault.setVisibility(View.GONE);
        } else {
            fullADZoomOutBtn.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            fullScreenButtonSub.setVisibility(View.VISIBLE);
            fullScreenButtonDefault.setVisibility(View.VISIBLE);

            // Mode 1 shows the inline start and end times with the main title, while mode 2 keeps
            // the portrait info row and the sub title.
            if(isFullScreen){
                defaultInfoView.setVisibility(View.GONE);
                durationStartText.setVisibility(View.VISIBLE);
                durationEndText.setVisibility(View.VISIBLE);
                fullScreenButtonSub.setVisibility(View.VISIBLE);

                titleMainText.setVisibility(View.VISIBLE);
                titleSubText.setVisibility(View.GONE);
            }else{
                defaultInfoView.setVisibility(View.VISIBLE);
                durationStartText.setVisibility(View.GONE);
                durationEndText.setVisibility(View.GONE);
                fullScreenButtonSub.setVisibility(View.GONE);

                titleMainText.setVisibility(View.GONE);
                titleSubText.setVisibility(View.VISIBLE);
            }
        }

        // 전체화면 이탈 버튼 설정
        fullADZoomOutBtn.setImageResource(R.drawable.player_por_zoomout);
        fullScreenButtonDefault.setImageResource(R.drawable.player_por_zoomout);
        fullScreenButtonSub.setImageResource(R.drawable.player_por_zoomout);

        // Runs after the layout is set so the VR check can override it by hiding the whole view.
        checkVRMode();
    }

    private void checkVRMode() {
        //전체화면이고 VR모드인 경우에는 일반 영상 기능 보여주지 않음

        if (currentViewMode > 0 && isVRVideo) {
            if (isVrMode()) {
                this.setVisibility(GONE);
            }

            vrVideoButton.setVisibility(VISIBLE);
        }else if(isVRVideo){
            vrVideoButton.setVisibility(VISIBLE);
        }else{
            vrVideoButton.setVisibility(GONE);
        }
    }

    boolean isVrMode() {
        // True only in a non-default mode with a callback set whose isVRMode() returns true, so
        // portrait is never treated as VR.
        return currentViewMode > 0 && controlEventCallback != null && controlEventCallback.isVRMode();
    }

    @Override
    public void onClick(View view) {
        // Taps reach here only while the view is VISIBLE, which includes the whole length of a
        // fade in or out.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        // Each case forwards the tap to the callback and does nothing when none is set; portrait
        // and landscape buttons with the same role share a case.
        switch (view.getId()) {
            case R.id.close_button:
                if(controlEventCallback != null)
                    controlEventCallback.requestFinish();
                break;

            case R.id.video_quality:
                if(controlEventCallback != null)
                    controlEventCallback.requestQuality();
                break;

            case R.id.video_mode:
                if(controlEventCallback != null)
                    controlEventCallback.toggleVideoMode();
                break;

            case R.id.vr_video_button:
                if(controlEventCallback != null)
                    controlEventCallback.onToggleVrMode();
                break;

            case R.id.more_button:
                if(controlEventCallback != null)
                    controlEventCallback.requestMore();
                break;


            case R.id.default_prev_control_button:
            case R.id.landscape_prev_control_button:
                if(controlEventCallback != null)
                    controlEventCallback.requestPrevPlay();
                break;

            case R.id.default_play_pause_control_button:
            case R.id.landscape_play_pause_control_button:
                if(controlEventCallback != null)
                    controlEventCallback.requestTogglePlay();
                break;

            case R.id.default_next_control_button:
            case R.id.landscape_next_control_button:
                if(controlEventCallback != null)
                    controlEventCallback.requestNextPlay();
                break;

            // Both screen buttons and the ad zoom button all map to onToggleScreen; the host then
            // calls setViewMode to change the layout.
            case R.id.full_screen_button_sub:
            case R.id.full_screen_button_default:
            case R.id.full_screen_button_ad_zoomin:
                if(controlEventCallback != null)
                    controlEventCallback.onToggleScreen();
                break;
        }
    }

    /**
     * Maps a bitrate setting to the quality icon: 800 gives 480, 2048 gives 720 and 5120 gives
     * 1080. 300 and any unlisted value keep the 320 icon.
     */
    public void setBitrate(int bitrate){
        int resourceData = R.drawable.player_por_resolution_320;
        switch (bitrate){
            case 300:
                //No Change
                break;

            case 800:
                resourceData = R.drawable.player_por_resolution_480;
                break;

            case 2048:
                resourceData = R.drawable.player_por_resolution_720;
                break;

            case 5120:
                resourceData = R.drawable.player_por_resolution_1080;
                break;
        }

        videoQualityButton.setImageResource(resourceData);
    }

    /**
     * During an ad this only hides prev/next and ignores the visible argument; otherwise it
     * applies the argument to both play/pause buttons and leaves prev/next alone.
     */
    public void setVisibleToggleBtn(int visible) {
        if (isADvideo) {
            //광고 영상인경우
            defaultNextControlButton.setVisibility(View.INVISIBLE);
            defaultPrevControlButton.setVisibility(View.INVISIBLE);
            landscapeNextControlButton.setVisibility(View.INVISIBLE);
            landscapePrevControlButton.setVisibility(View.INVISIBLE);
        } else {
            defaultPlayPauseControlButton.setVisibility(visible);
            landscapePlayPauseControlButton.setVisibility(visible);
        }
    }
}

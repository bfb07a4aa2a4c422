/*
 * Embeds a video-on-demand player that shows a thumbnail first, then on a play tap checks whether
 * the content may run in the current country, fetches a tokenized stream URL for the stored
 * quality and plays it in a VideoView. Control runs from the thumbnail or play button through
 * requestGetCountryCheck and requestVodUrl to VideoView preparation, then onPrepared starts
 * playback, the progress loop and the log timer, onProgressChanged sends the mid-point and account
 * logs, and onCompletion resets everything and sends the end log. The flags mPlayFlag, mIsPlaying,
 * mIsPlayFinal and the saved position mVideoDuration decide whether a prepare is a fresh load or a
 * restore of the same video. Orientation requests go to the host through the Handler passed in,
 * and the controller overlay is hidden by a 3-second CountDownTimer.
 */
package com.cj.enm.chmadi.lib.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.CMPTCountryCheckRs;
import com.cj.enm.chmadi.lib.data.rs.CMPTVodUrlRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CMVideoPlayer extends CMBaseView implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener{
    /**
     * Delay in milliseconds for the orientation messages sent to mResultScreenChangeHandler. It is
     * public, static and not final, so other code can change it for every instance.
     */
    public static long MESSAGE_DELAY = 10;
    /**
     * Value of Message.what on every orientation message sent to the host handler.
     */
    public static final int RESULT_OK = 1;
    /**
     * ctype sent by requestVodLogGeneral: "S" at start, "M" past the mid-point and "E" at
     * completion. Each successful general log sets it back to "S".
     */
    private String mCType = "S";
    /**
     * Whole seconds taken from mLogTime[0]. Used both as the account-log countdown length and as
     * the playback second that must be passed before the account log is sent.
     */
    private int mLogTimeCount = 0;
    /**
     * Set once the seek bar passes half the duration, so the mid-point check in onProgressChanged
     * runs only once per loaded video. onPrepared clears it.
     */
    private boolean mIsSendLogMid = false;
    /**
     * One-shot gate for requestVodLogAccount. It is cleared after the account log is sent and set
     * again on completion, a quality change or a seek back to zero.
     */
    private boolean mIsAccountLog = true;
    /**
     * Becomes true when the account-log countdown finishes. The account log also needs playback
     * past mLogTimeCount seconds.
     */
    private boolean mIsAccountLogPassed = false;
    /**
     * True after onCompletion. While set, the play button reloads through the country check, and
     * seek bar changes from the user are ignored.
     */
    private boolean mIsPlayFinal = false;
    /**
     * Posts the first run of the seek bar refresh loop in updateProgressBar.
     */
    private Handler mHandler = new Handler();
    protected View mRootView;
    private ImageView mBtnThumbnailPlay;
    private CMNetworkImageView mIvThumbnail;
    protected ProgressBar mPbLoading;
    private VideoView mVideoPlaylist;
    private LinearLayout mLlVideoView;
    private RelativeLayout mRlBackground;
    private SeekBar mSeekBarPlayTime;
    private CMTextView mTvTitle;
    private TextView mTvPlayTime;
    private TextView mTvWholeTime;
    private ImageView mBtnPlay;
    private ImageView mBtnExpand;
    private ImageView mBtnVodBitrate;
    private TextView mTvBitrate;
    private CMDialog mBitrateDialog = null;
    private CMDialog mCommonDialog = null;
    /**
     * MediaPlayer handed over by VideoView in onPrepared. It stays null until the first prepare,
     * and code that stops it sets it to null only when it was playing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * False means the next onPrepared is a fresh load (reset the bar, send the start log). True
     * means it is a later prepare of the same video that should resume at mVideoDuration.
     */
    private boolean mPlayFlag = false;
    /**
     * Whether the user wants playback running. A restore in onPrepared resumes or stays paused
     * according to this flag.
     */
    private boolean mIsPlaying = false;
    /**
     * Holds the last playback position in milliseconds, not the length. onProgressChanged records
     * it and onPrepared's restore path seeks to it.
     */
    private int mVideoDuration = 0;
    /**
     * Keeps the one-second seek bar refresh loop in updateProgressBar alive. Set it to false to
     * stop the loop after its next run.
     */
    private boolean mProgressRunning = false;
    private RelativeLayout mRlThumbnail;
    private FrameLayout mFlVideoView;
    /**
     * Media id in id_gb form. It is sent whole to the stream and log endpoints and split on "_"
     * for the country check.
     */
    private String mVodGb;
    private String mTitle;
    private String mThumbnail;
    private CountDownTimer mCountTitmer;
    private CountDownTimer mCountTitmerForLog;
    /**
     * True while the controller overlay mRlBackground is hidden. Taps on the video toggle it.
     */
    private boolean mIsBackScreenFlag = false;
    /**
     * Host handler that receives the portrait or landscape requests. It may be null, and every
     * send checks for that.
     */
    private Handler mResultScreenChangeHandler;
    /**
     * True while the player is in landscape mode. It also decides which expand or reduce icon
     * mBtnExpand shows.
     */
    private boolean mIsScreenType = false;
    /**
     * "vertical" or "horizontal" from the video's height and width. It is sent as vodType with
     * orientation messages.
     */
    private String mIsVodType = "";
    private String mUrl;
    private String mNPPSChargeNo;
    private String mNPPSExistFlag;
    /**
     * Log timing values from the stream response. Only element 0 is read, as a count of seconds.
     */
    private Number[] mLogTime;
    private String mHbStFlg;
    /**
     * Stream URI from the last successful URL response. It is reused by the preview dialog
     * handlers to load the video again.
     */
    private Uri uri;
    /**
     * Current quality constant. It is loaded from the "bitrate" preference and overwritten by the
     * dialog choice or by the quality the server actually returns.
     */
    private int mBitrate = Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL;
    /**
     * Once true, responses "001", "002" and "003" start playback directly instead of showing their
     * dialog first. Only the cancel button of the two-button preview dialog sets it.
     */
    private boolean mIsLoginBitrate = false;
    /**
     * Result code of the last stream URL response. It selects the branch in requestVodUrl and
     * gates the "000"-only mid and end logs.
     */
    private String mVodType = "";


    /**
     * Builds the view without content, title, vod id or host handler, then runs the same setView
     * as the full constructor.
     */
    public CMVideoPlayer(Context context) {
        super(context);
        setView();
    }


    /**
     * Stores the title, thumbnail, media id and orientation handler before setView, because
     * setView reads mTitle and later requests read mVodGb.
     */
    public CMVideoPlayer(Context context, CMPTContentItem content, String vodGb, String title, String thumbnail, Handler resultScreenChangeHandler) {
        super(context, content);
        this.mTitle = title;
        this.mThumbnail = thumbnail;
        this.mVodGb = vodGb;
        this.mResultScreenChangeHandler = resultScreenChangeHandler;
        setView();
    }

    /**
     * Inflates the layout into this view, creates the overlay hide timer, binds the widgets and
     * installs every listener. Playback does not start here; it starts only after a tap on the
     * thumbnail play button.
     */
    @Override
    public void setView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_video_player, this);
        // Creates mCountTitmer before any listener can call startTimer or cancelTimer. Those
        // methods also check it for null.
        countTimer();

        //세팅

        mBtnThumbnailPlay = (ImageView) mRootView.findViewById(R.id.btn_thumbnail_play);
        mIvThumbnail = (CMNetworkImageView) mRootView.findViewById(R.id.iv_thumbnail);
        mPbLoading = (ProgressBar) mRootView.findViewById(R.id.pb_loading);
        mFlVideoView = (FrameLayout) mRootView.findViewById(R.id.fl_video_view);
        mRlThumbnail = (RelativeLayout) mRootView.findViewById(R.id.rl_thumnail);
        mVideoPlaylist = (VideoView) mRootView.findViewById(R.id.video_playlist);
        mLlVideoView = (LinearLayout) mRootView.findViewById(R.id.ll_video_view);
        mRlBackground = (RelativeLayout) mRootView.findViewById(R.id.rl_background);
        mTvPlayTime = (TextView) mRootView.findViewById(R.id.tv_play_time);
        mTvWholeTime = (TextView) mRootView.findViewById(R.id.tv_whole_time);
        mTvTitle = (CMTextView) mRootView.findViewById(R.id.tv_title);
        mBtnPlay = (ImageView) mRootView.findViewById(R.id.btn_play);
        mBtnExpand = (ImageView) mRootView.findViewById(R.id.btn_expand);
        mBtnVodBitrate = (ImageView) mRootView.findViewById(R.id.btn_vod_bitrate);
        mTvBitrate = (TextView) mRootView.findViewById(R.id.tv_bitrate);
        mSeekBarPlayTime = (SeekBar) mRootView.findViewById(R.id.sb_play_time);
        // This view receives seek bar callbacks, so onProgressChanged also runs for every
        // setProgress made by the refresh loop and onPrepared.
        mSeekBarPlayTime.setOnSeekBarChangeListener(this);
        mSeekBarPlayTime.setPadding(0, 0, 0, 0);
        // Sets the title text; mTitle is null when the one-argument constructor was used.
        mTvTitle.setText(mTitle);

        // Prefers the third thumbnail URL when it is non-empty and falls back to getThumbnailUrl
        // otherwise.
        if(mContent.getThumnailUrl3() !=null && mContent.getThumnailUrl3().length() > 0){
            mIvThumbnail.downloadContentImageFixResize(mContent.getThumnailUrl3(), CMNetworkImageView.ViewMode.CENTER_INSIDE);
        }else{
            mIvThumbnail.downloadContentImageFixResize(mContent.getThumbnailUrl(), CMNetworkImageView.ViewMode.CENTER_INSIDE);
        }

        //화질 정보 가져오기
        mBitrate = Utils.getDataFromPreference(mContext, "bitrate", Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL);

        // Shows the label for the stored quality. A stored value matching no quality constant
        // leaves the text unchanged.
        setQualityText();

        // VideoView forwards its MediaPlayer through these callbacks; onPrepared is where
        // mediaPlayer is first set.
        mVideoPlaylist.setOnPreparedListener(this);
        mVideoPlaylist.setOnCompletionListener(this);

        // Moves the video surface out of the top z-order 300 ms after it is created and back on
        // top when it is destroyed.
        mVideoPlaylist.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            public void surfaceCreated(SurfaceHolder holder) {
                CMVideoPlayer.this.postDelayed(new Runnable() {
                    public void run() {
                        mVideoPlaylist.setZOrderOnTop(false);
                        mVideoPlaylist.postInvalidate();
                    }
                }, 300L);
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                mVideoPlaylist.setZOrderOnTop(true);
            }
        });


        // The quality button restarts the 3-second overlay countdown and opens a radio list
        // preselected with mBitrate. The choice is handled in mHandlerBitrateDialog.
        mBtnVodBitrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isClicking guards against repeated taps. The same guard appears in every
                // click listener here.
                if (!Utils.isClicking()){
                    cancelTimer();
                    // Cancelling first makes the overlay countdown begin again from the full 3
                    // seconds.
                    startTimer(); //3초후에 컨트롤러 화면 꺼 주기.

                    mBitrateDialog = CMDialog.showRadioListDialog(mContext,
                            mBitrate,
                            getResources().getStringArray(R.array.sort_by_quality),
                            mHandlerBitrateDialog);
                }
            }
        });

        // Each tap flips between portrait and landscape. The icon shows the opposite action, the
        // reduce icon while in landscape.
        mBtnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    cancelTimer();
                    startTimer(); //3초후에 컨트롤러 화면 꺼 주기.
                    String isOrient;

                    if(mIsScreenType){
                        mBtnExpand.setBackgroundResource(R.drawable.chm_contents_movie_btn_expand);
                        mIsScreenType = false;
                        isOrient = "portrait";
                    }else{
                        mBtnExpand.setBackgroundResource(R.drawable.chm_contents_movie_btn_reduce);
                        mIsScreenType = true;
                        isOrient = "landscape";
                    }

                    // Sends the requested orientation and the video's shape to the host, which
                    // does the actual rotation, after MESSAGE_DELAY ms.
                    if (mResultScreenChangeHandler != null) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", isOrient);
                        bundle.putString("vodType", mIsVodType);
                        message.what = RESULT_OK;
                        message.setData(bundle);
                        mResultScreenChangeHandler.sendMessageDelayed(message, MESSAGE_DELAY);
                    }

                }
            }
        });

        // Taps on the video area toggle the controller overlay. Showing it starts the 3-second
        // hide countdown, and hiding it cancels that countdown.
        mLlVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    if(mIsBackScreenFlag){
                        startTimer(); //3초후에 컨트롤러 화면 꺼 주기.
                        mRlBackground.setVisibility(View.VISIBLE);
                        mIsBackScreenFlag = false;
                    }else if(!mIsBackScreenFlag){
                        cancelTimer();
                        mRlBackground.setVisibility(View.INVISIBLE);
                        mIsBackScreenFlag = true;
                    }
                }
            }
        });

        // Does the same toggle as the video-area click, but on ACTION_DOWN of the VideoView
        // itself, and without the repeated-tap guard.
        mVideoPlaylist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if(mIsBackScreenFlag){
                        startTimer(); //3초후에 컨트롤러 화면 꺼 주기.
                        mRlBackground.setVisibility(View.VISIBLE);
                        mIsBackScreenFlag = false;
                    }else if(!mIsBackScreenFlag){
                        cancelTimer();
                        mRlBackground.setVisibility(View.INVISIBLE);
                        mIsBackScreenFlag = true;
                    }
                }
                return true; //onTouch 이벤트 소비 해주기
            }
        });


        // The first play always passes the country check, which leads on to requestVodUrl.
        mBtnThumbnailPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                        requestGetCountryCheck(); //해당국가가 맞는지 확인
                }
            }
        });

        // Play and pause toggle. After completion it reloads from the country check; otherwise it
        // needs a prepared mediaPlayer, so taps before the first onPrepared do nothing.
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClicking()) {
                    try {
                        if (mIsPlayFinal == true) {
                            requestGetCountryCheck(); //해당국가가 맞는지 확인
                        } else if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                mBtnPlay.setBackgroundResource(R.drawable.chm_contents_movie_btn_play);
                                mIsPlaying = false;
                                mProgressRunning = false;
                            } else {
                                CMSDK.getInstance().getAdaptor().puaseAODPlayer(mContext);
                                mediaPlayer.start();
                                mBtnPlay.setBackgroundResource(R.drawable.chm_contents_movie_btn_pause);
                                if(mIsPlayFinal == true){
                                    mCType = "S";
                                    requestVodLogGeneral();
                                    startTimerForLog();
                                    mIsPlayFinal = false;
                                }
                                // The refresh loop checks this flag, so it must be true before
                                // updateProgressBar posts its first run.
                                mProgressRunning = true;
                                updateProgressBar();
                                mIsPlaying = true;
                            }
                        }
                    } catch (Exception e) {
                        //IllegalStateException 에러 처리
                    }

                }
            }
        });

    }

    /**
     * Builds the 3-second overlay hide timer. Ticks are ignored; only onFinish acts, hiding
     * mRlBackground and marking it hidden.
     */
    public void countTimer(){
        // 3000 ms in total with 1000 ms ticks, so onFinish fires about 3 seconds after start.
        mCountTitmer = new CountDownTimer(3000, 1000) { // (총 카운트 시간, 단계)
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                mRlBackground.setVisibility(View.INVISIBLE);
                mCountTitmer.cancel();
                mIsBackScreenFlag = true;
            }
        };
    }

    /**
     * Starts or restarts the overlay countdown. The null check covers calls made before countTimer
     * has run.
     */
    public void startTimer(){
        if(mCountTitmer !=null)
            mCountTitmer.start();
    }

    public void cancelTimer(){

        if(mCountTitmer !=null)
            mCountTitmer.cancel();
    }

    /**
     * Rebuilds the account-log countdown from mLogTime[0] seconds. When no log time has arrived
     * yet, it keeps the earlier timer, or leaves the field null.
     */
    public void countTimerForLog(){
        if (mLogTime != null){
            mLogTimeCount = mLogTime[0].intValue();
            // mLogTimeCount * 100 * 10 turns seconds into milliseconds: a log time of 60 gives
            // 60,000 ms. The 1000 ms tick is unused.
            mCountTitmerForLog = new CountDownTimer(mLogTimeCount * 100 * 10, 1000) { // (총 카운트 시간, 단계)

                public void onTick(long millisUntilFinished) {}
                public void onFinish() {
                    mIsAccountLogPassed = true;
                }
            };
        }

    }

    /**
     * Starts the account-log countdown if countTimerForLog has built one. Otherwise it does
     * nothing.
     */
    public void startTimerForLog(){
        if(mCountTitmerForLog !=null)
            mCountTitmerForLog.start();
    }

    public void cancelTimerForLog(){

        if(mCountTitmerForLog !=null)
            mCountTitmerForLog.cancel();
    }


    /**
     * Left empty; this view needs no panel or showView work.
     */
    @Override
    protected void setPanel() {

    }

    @Override
    protected void showView() {

    }

    //국가 체크
    public void requestGetCountryCheck() {
        // Requires mVodGb to contain "_". The part before the first underscore is sent as vodId
        // and the next part as vodGb; for example "123_A" gives vodId "123" and vodGb "A".
        String[] VodE = mVodGb.split("_");

        String url = Constant.CM_VOD_COUNTRY_CHECK;
        Map<String, String> params = new HashMap<String, String>();
        params.put("vodId", VodE[0]);
        params.put("vodGb", VodE[1]);

        // Only runYn "Y" goes on to fetch the stream. Any other value returns to the thumbnail and
        // shows the server's message in a one-button dialog.
        CMBaseRequest<CMPTCountryCheckRs> request = new CMBaseRequest<CMPTCountryCheckRs>() {

            @Override
            public void onResult(CMPTCountryCheckRs cmptCountryCheckRs) {
                if("Y".equals(cmptCountryCheckRs.getData().getRunYn())){
                    requestVodUrl(); //플레이 하기
                }else{
                    mFlVideoView.setVisibility(View.GONE);
                    mRlThumbnail.setVisibility(View.VISIBLE);
                    mCommonDialog = CMDialog.showCommonDialog(mContext, cmptCountryCheckRs.getData().getMsg(),
                            getResources().getString(R.string.cm_string_common_ok), null,
                            mHandlerCommonOneButtonPopup);

                }
            }

            @Override
            public void onError(ResponseError responseError) {
                // The false flag and the error are passed to the base class's no-network dialog.
                showGoToNoNetworkDialog(false, responseError);
            }
        };

        // Every request in this class sends the same two headers: the adaptor's session key as
        // "uinfo" and its referer info as "ureferer".
        String sessionKey = CMSDK.getInstance().getAdaptor().getSessionKey(mContext);
        request.addHeader("uinfo", sessionKey);
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doGet(url, params);
    }


    /**
     * Handles the quality dialog. On OK it maps list positions 0 to 3 to LOW, NORMAL, HD and FHD,
     * saves the choice, resets the account-log state and fetches a new stream URL.
     */
    private final Handler mHandlerBitrateDialog = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mBitrateDialog != null)
                        mBitrateDialog.dismiss();
                    break;
                case CMDialog.RESULT_OK:
                    // option click Position
                    int position = (int) msg.obj;
                    // A position outside 0 to 3 keeps the current mBitrate, but the value is still
                    // saved and the stream is still fetched again.
                    if (position == 0) {
                        mBitrate = Constant.CM_PARAMETER_QUALITY_TYPE_LOW;
                    } else if (position == 1) {
                        mBitrate = Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL;
                    } else if (position == 2) {
                        mBitrate = Constant.CM_PARAMETER_QUALITY_TYPE_HD;
                    } else if (position == 3) {
                        mBitrate = Constant.CM_PARAMETER_QUALITY_TYPE_FHD;
                    }

                    Utils.insertDataToPreference(mContext, "bitrate", mBitrate);

                    setQualityText();
                    // Stops both timers and re-arms the one-shot account log, so the new stream is
                    // logged as a fresh view. onPrepared then rebuilds the log timer.
                    cancelTimer();
                    cancelTimerForLog();
                    mIsAccountLogPassed = false;
                    mIsAccountLog = true;
                    // Loads the stream again at the new quality. The existing comment in
                    // onPrepared covers how playback continues when the quality changes mid-play.
                    requestVodUrl();

                    if (mBitrateDialog != null)
                        mBitrateDialog.dismiss();
                    break;
            }
        }
    };



    /**
     * Shows the loading bar and requests the stream URL, token and log parameters for mVodGb at
     * the current quality. The result code in the response then decides whether to play, show a
     * dialog or return to the thumbnail.
     */
    public void requestVodUrl() {
        mPbLoading.setVisibility(View.VISIBLE);

        String url = Constant.CM_CHMADI_VOD_PLAY;
        Map<String, String> params = new HashMap<String, String>();
        params.put("udid", MSTelecomUtil.getDeviceId(mContext));
        params.put("code", "tkn_and_stream_vod");
        params.put("mediaid", mVodGb);
        // getQualityCode sends LOW when mBitrate is 0 or not a known quality.
        params.put("bitrate", String.valueOf(getQualityCode()));


        // Reads only element 0 of the response data. Each optional field is copied only when it is
        // non-empty, so an empty field keeps the value from the previous response.
        CMBaseRequest<CMPTVodUrlRs> request = new CMBaseRequest<CMPTVodUrlRs>() {

            @Override
            public void onResult(CMPTVodUrlRs cmptVodUrlRs) {

                // If the server returns a different quality from the one asked for, it is adopted,
                // saved to the preference and shown, and a toast names the quality that will play.
                if (mBitrate != Integer.parseInt(cmptVodUrlRs.getData().get(0).getBitrate())) {
                    mBitrate = Integer.parseInt(cmptVodUrlRs.getData().get(0).getBitrate());
                    Utils.insertDataToPreference(mContext, "bitrate", mBitrate);
                    setQualityText();
                    // A bitrate matching none of the four constants leaves the label empty in the
                    // toast.
                    String strBitrate = "";
                    if(mBitrate == Constant.CM_PARAMETER_QUALITY_TYPE_FHD)
                        strBitrate = "FHD";
                    else if(mBitrate == Constant.CM_PARAMETER_QUALITY_TYPE_HD)
                        strBitrate = "HD";
                    else if(mBitrate == Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL)
                        strBitrate = "고화질";
                    else if(mBitrate == Constant.CM_PARAMETER_QUALITY_TYPE_LOW)
                        strBitrate = "저화질";

                    Toast.makeText(mContext, "설정하신 화질의 영상이 존재하지 않아 "+strBitrate+"영상으로 재생됩니다.",
                            Toast.LENGTH_SHORT).show();

                }

                // Marks the next onPrepared as a fresh load, so it resets the bar and sends the
                // start log instead of restoring a saved position.
                mPlayFlag = false;

                if (!Utils.isStringEmpty(cmptVodUrlRs.getData().get(0).getUrl()) && !Utils.isStringEmpty(cmptVodUrlRs.getData().get(0).getToken())) {
                    mUrl = cmptVodUrlRs.getData().get(0).getUrl() +"?"+ cmptVodUrlRs.getData().get(0).getToken();
                }

                if (!Utils.isStringEmpty(cmptVodUrlRs.getData().get(0).getnPPSExistFlag())){
                    mNPPSExistFlag = cmptVodUrlRs.getData().get(0).getnPPSExistFlag();
                }

                if (!Utils.isStringEmpty(cmptVodUrlRs.getData().get(0).getnPPSChargeNo())){
                    mNPPSChargeNo = cmptVodUrlRs.getData().get(0).getnPPSChargeNo();
                }

                if (!Utils.isStringEmpty(cmptVodUrlRs.getData().get(0).getHbStFlg())){
                    mHbStFlg = cmptVodUrlRs.getData().get(0).getHbStFlg();
                }

                if (cmptVodUrlRs.getData().get(0).getLogTime() !=null){
                    mLogTime = cmptVodUrlRs.getData().get(0).getLogTime();
                }

                // Stops the current player only if it is playing. Exceptions from the player state
                // are swallowed so the response is still handled.
                try{
                    if (mediaPlayer!= null){
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                            mediaPlayer = null;
                        }
                    }
                }catch(Exception e){

                }

                 // With an empty result code no branch runs, and the loading bar stays visible.
                 if (!Utils.isStringEmpty(cmptVodUrlRs.getData().get(0).getResult())) {
                     mVodType = cmptVodUrlRs.getData().get(0).getResult();

                     // "000" plays at once. setVideoURI starts preparation, and onPrepared later
                     // takes over playback and logging.
                     if ("000".equals(mVodType)){
                         mFlVideoView.setVisibility(View.VISIBLE);
                         mRlThumbnail.setVisibility(View.GONE);
                         uri = Uri.parse(mUrl);
                         mVideoPlaylist.setVideoURI(uri);
                         mVideoPlaylist.start();
                         mBtnPlay.setVisibility(View.VISIBLE);
                     }else if("101".equals(mVodType) || "009".equals(mVodType)){
                         if(!CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)){
                             showGoToLoginDialog();
                         }else{
                             showGoToAdultCheckDialog();
                         }

                     }else if("209".equals(mVodType) || "210".equals(mVodType)){
                         // Codes "209" and "210" show the server message with OK and Cancel. Both
                         // buttons only dismiss the dialog, after stopping a playing player on OK.
                         mCommonDialog = CMDialog.showCommonDialog(mContext, Utils.changeStringEnter(cmptVodUrlRs.getData().get(0).getMsg()),
                                 getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel),
                                 mHandlerCommonTwoButtonPopup);
                     }else if("103".equals(mVodType)){
                         // Code "103" shows the message and returns to the thumbnail.
                         mCommonDialog = CMDialog.showCommonDialog(mContext, Utils.changeStringEnter(cmptVodUrlRs.getData().get(0).getMsg()),
                                 getResources().getString(R.string.cm_string_common_ok), null,
                                 mHandlerCommonOneButtonPopup);
                         mFlVideoView.setVisibility(View.GONE);
                         mRlThumbnail.setVisibility(View.VISIBLE);
                     }else if("002".equals(mVodType)){
                         // Code "002" shows the video area but, until mIsLoginBitrate is set,
                         // waits for the two-button dialog. Both of that dialog's buttons load
                         // uri.
                         mFlVideoView.setVisibility(View.VISIBLE);
                         mRlThumbnail.setVisibility(View.GONE);

                         uri = Uri.parse(mUrl);

                         // Once mIsLoginBitrate is set, later "002" responses start playing
                         // without the dialog.
                         if (mIsLoginBitrate){
                             mVideoPlaylist.setVideoURI(uri);
                             mVideoPlaylist.start();
                         }

                         mBtnPlay.setVisibility(View.VISIBLE);

                         if (!mIsLoginBitrate){
                             mCommonDialog = CMDialog.showCommonDialog(mContext, Utils.changeStringEnter(cmptVodUrlRs.getData().get(0).getMsg()),
                                     getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel),
                                     mHandlerOneMinuteTwoButtonPopup);
                         }

                     }else if("003".equals(mVodType)){
                         // Code "003" works like "001": it plays directly once mIsLoginBitrate is
                         // set, and otherwise shows a one-button dialog whose OK loads uri.
                         mFlVideoView.setVisibility(View.VISIBLE);
                         mRlThumbnail.setVisibility(View.GONE);

                         uri = Uri.parse(mUrl);
                         if (mIsLoginBitrate){
                             mVideoPlaylist.setVideoURI(uri);
                             mVideoPlaylist.start();
                         }

                         mBtnPlay.setVisibility(View.VISIBLE);

                         if (!mIsLoginBitrate) {
                             mCommonDialog = CMDialog.showCommonDialog(mContext, Utils.changeStringEnter(cmptVodUrlRs.getData().get(0).getMsg()),
                                     getResources().getString(R.string.cm_string_common_ok), null,
                                     mHandlerOneMinuteOneButtonPopup);
                         }
                     }else if("001".equals(mVodType)){
                         // Code "001" uses the same flow as "003", with the same one-button dialog
                         // handler.
                         mFlVideoView.setVisibility(View.VISIBLE);
                         mRlThumbnail.setVisibility(View.GONE);
                         uri = Uri.parse(mUrl);

                         if (mIsLoginBitrate){
                             mVideoPlaylist.setVideoURI(uri);
                             mVideoPlaylist.start();
                         }

                         mBtnPlay.setVisibility(View.VISIBLE);

                         if (!mIsLoginBitrate){
                             mCommonDialog = CMDialog.showCommonDialog(mContext, Utils.changeStringEnter(cmptVodUrlRs.getData().get(0).getMsg()),
                                     getResources().getString(R.string.cm_string_common_ok), null,
                                     mHandlerOneMinuteOneButtonPopup);
                         }
                     }else if("10000".equals(mVodType)){
                         // Code "10000" shows the message and returns to the thumbnail, like
                         // "103".
                         mCommonDialog = CMDialog.showCommonDialog(mContext, Utils.changeStringEnter(cmptVodUrlRs.getData().get(0).getMsg()),
                                 getResources().getString(R.string.cm_string_common_ok), null,
                                 mHandlerCommonOneButtonPopup);
                         mFlVideoView.setVisibility(View.GONE);
                         mRlThumbnail.setVisibility(View.VISIBLE);
                     }
                     // Any other non-empty code leaves the view as it is and only hides the
                     // loading bar.
                     mPbLoading.setVisibility(View.GONE);
                 }

            }

            // On network failure the base class dialog is shown and the loading bar is hidden; the
            // player state is left untouched.
            @Override
            public void onError(ResponseError responseError) {
                showGoToNoNetworkDialog(false, responseError);
                mPbLoading.setVisibility(View.GONE);
            }
        };

        String sessionKey = CMSDK.getInstance().getAdaptor().getSessionKey(mContext);
        request.addHeader("uinfo", sessionKey);
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doGet(url, params);
    }

    /**
     * Posts a general viewing log whose ctype comes from mCType. Callers set mCType to "S", "M" or
     * "E" just before calling.
     */
    public void requestVodLogGeneral() {
        String url = Constant.CM_VOD_LOG_MOBILE_GENERAL;

        // If a put fails, the exception is logged and the partly built JSON is still posted.
        JSONObject json = new JSONObject();
        try {
            json.put("app", CMSDK.getInstance().getAppName());
            json.put("loctype", "5003"); //고정
            json.put("code", "tkn_and_stream_vod");
            json.put("mediaid", mVodGb);
            json.put("ctype", mCType);
            json.put("bitrate", String.valueOf(getQualityCode()));
            json.put("MediaType", "VOD");
            json.put("ver", CMSDK.getInstance().getAppVersion());
        } catch (JSONException e) {
            CMLog.e("CMVideoPlayer requestVodLogGeneral", e);
        }

        CMBaseRequest<CMBaseData> request = new CMBaseRequest<CMBaseData>() {

            @Override
            public void onResult(CMBaseData cmBaseData) {
                // A successful post sets ctype back to "S". On failure mCType keeps its value
                // until the next caller sets it.
                mCType = "S";
            }

            @Override
            public void onError(ResponseError responseError) {

            }
        };

        String sessionKey = CMSDK.getInstance().getAdaptor().getSessionKey(mContext);
        request.addHeader("uinfo", sessionKey);
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doJsonPost(url, json);
    }

    /**
     * Posts the account log once playback has both outlasted the log countdown and passed
     * mLogTimeCount seconds. Its parameters come from the last stream URL response.
     */
    public void requestVodLogAccount() {
        String url = Constant.CM_VOD_LOG_MOBILE_ACCOUNT;

        JSONObject json = new JSONObject();
        try {
            json.put("mediaid", mVodGb);
            json.put("code", "tkn_and_stream_vod");
            json.put("MediaType", "VOD"); //고정
            json.put("app", CMSDK.getInstance().getAppName());
            json.put("loctype", "5003"); //고정
            json.put("devkey", MSTelecomUtil.getDeviceId(mContext));
            // stime is the log time in whole seconds from mLogTime[0]; it is 0 if no log time has
            // arrived.
            json.put("stime", String.valueOf(mLogTimeCount));
            json.put("hb", mHbStFlg); // hbStFlg
            json.put("ppscn", mNPPSChargeNo); //ppsChargeNo
            json.put("ppsusetype", mNPPSExistFlag); //ppsExistFlag
            json.put("logseq", "1"); //고정
            json.put("bitrate", String.valueOf(getQualityCode()));
            json.put("sa_bitrate", String.valueOf(getQualityCode()));
        } catch (JSONException e) {
            CMLog.e("CMVideoPlayer requestVodLogAccount", e);
        }

        // The result and any error are both ignored; mIsAccountLog is cleared by the caller
        // whether or not the post succeeds.
        CMBaseRequest<CMBaseData> request = new CMBaseRequest<CMBaseData>() {

            @Override
            public void onResult(CMBaseData cmBaseData) {

            }

            @Override
            public void onError(ResponseError responseError) {

            }
        };

        String sessionKey = CMSDK.getInstance().getAdaptor().getSessionKey(mContext);
        request.addHeader("uinfo", sessionKey);
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
        request.doJsonPost(url, json);
    }



    /**
     * Runs for user drags and for every setProgress from this class. It drives the restart,
     * mid-point and account logs, records the playback position and updates the elapsed-time text.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user drag back to 0 before completion counts as a new view. It re-arms the account
        // log, rebuilds and restarts its countdown, and sends a start log.
        if (fromUser && !mIsPlayFinal){
            int progressTrack = seekBar.getProgress();
            if (progressTrack == 0){
                mCType = "S";
                mIsAccountLogPassed = false;
                mIsAccountLog = true;
                cancelTimer();
                cancelTimerForLog();
                countTimerForLog();
                startTimerForLog();
                requestVodLogGeneral();
            }
        }

        // Half-way check in milliseconds. With a duration of 120000, the first progress above
        // 60000 sets the flag, but only a "000" video sends the "M" log.
        if (mVideoPlaylist.getDuration()/2 < seekBar.getProgress() && !mIsSendLogMid){
            mIsSendLogMid = true;
            if("000".equals(mVodType))  {
                mCType = "M";
                requestVodLogGeneral();
            }
        }

        // Progress is in milliseconds, so progress/1000 is seconds. With mLogTimeCount 60,
        // progress 61000 gives 61 > 60, and the log is sent only if the 60,000 ms countdown has
        // also finished.
        if (seekBar.getProgress()/1000 > mLogTimeCount && mIsAccountLogPassed && mIsAccountLog) {
            requestVodLogAccount();
            mIsAccountLog = false;
        }

        // Saves the player's real position for the restore path in onPrepared. Progress 0 is
        // skipped, so resetting the bar does not clear a saved position.
        if (progress != 0 && mediaPlayer != null){
            mVideoDuration  = mediaPlayer.getCurrentPosition();
        }
        // Elapsed time shown from progress in whole seconds.
        mTvPlayTime.setText(Utils.getTimetoSec(progress / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When the user releases the thumb, seeks the video to it and restarts the 3-second overlay
     * countdown. After completion the release is ignored.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
        if (!mIsPlayFinal){
            try{
                // Exceptions from seeking in a bad player state are swallowed.
                mVideoPlaylist.seekTo(seekBar.getProgress());
                mSeekBarPlayTime.setProgress(seekBar.getProgress());
                mCountTitmer.cancel();
                mCountTitmer.start(); //3초후에 컨트롤러 화면 꺼 주기.
            }catch(Exception e){

            }
        }
    }

    /**
     * Starts a loop that refreshes the seek bar from the VideoView about once a second. It keeps
     * going while mProgressRunning is true.
     */
    private void updateProgressBar() {

        if (mHandler != null)
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mSeekBarPlayTime != null) {

                        // Progress and max are both in milliseconds of the VideoView position and
                        // duration.
                        mSeekBarPlayTime.setProgress(mVideoPlaylist.getCurrentPosition());
                        // Buffered position = buffer percent times one-hundredth of the duration,
                        // in integer maths. For example, 40% of 200000 ms gives 40 * 2000 = 80000.
                        mSeekBarPlayTime.setSecondaryProgress(mVideoPlaylist.getBufferPercentage() * (mVideoPlaylist.getDuration() / 100));
                        mSeekBarPlayTime.setMax(mVideoPlaylist.getDuration());
                    }
                    // Later runs are posted on the seek bar rather than mHandler. The loop stops
                    // at the first run that finds mProgressRunning false.
                    if (mProgressRunning) {
                        mSeekBarPlayTime.postDelayed(this, 1000);
                    }
                }
            }, 1000);

    }

    /**
     * One-button message dialog handler. OK stops the player if it is playing and dismisses; a
     * cancel result only dismisses.
     */
    private final Handler mHandlerCommonOneButtonPopup = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();
                    break;
                case CMDialog.RESULT_OK:
                    if (mediaPlayer != null){
                        try{
                            if (mediaPlayer.isPlaying()){
                                mediaPlayer.stop();
                                mediaPlayer = null;
                            }

                        }catch(Exception e){

                        }

                    }

                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();

                    break;
            }
        }
    };



    /**
     * Handler for the "209" and "210" dialog. It behaves the same as the one-button handler for
     * both results.
     */
    private final Handler mHandlerCommonTwoButtonPopup = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();
                    break;
                case CMDialog.RESULT_OK:
                    if (mediaPlayer != null){
                        try{
                            if (mediaPlayer.isPlaying()){
                                mediaPlayer.stop();
                                mediaPlayer = null;
                            }

                        }catch(Exception e){

                        }

                    }

                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();

                    break;
            }
        }
    };


    /**
     * OK on the one-minute dialog loads uri into the VideoView, which prepares and then plays
     * through onPrepared. Other results are ignored.
     */
    private final Handler mHandlerOneMinuteOneButtonPopup = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_OK:
                    // The URI is set before the old player is stopped, so preparation of the
                    // stored stream has already been asked for.
                    mVideoPlaylist.setVideoURI(uri);

                    if (mediaPlayer != null){
                        try{
                            if (mediaPlayer.isPlaying()){
                                mediaPlayer.stop();
                                mediaPlayer = null;
                            }

                        }catch(Exception e){

                        }

                    }

                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();

                    break;

            }
        }
    };


    /**
     * Two-button dialog for code "002". Cancel plays the stored stream and stops the dialog
     * showing on later loads. OK also plays it and then follows the content's app link or opens
     * login.
     */
    private final Handler mHandlerOneMinuteTwoButtonPopup= new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    mVideoPlaylist.setVideoURI(uri);
                    // From now on requestVodUrl starts "001", "002" and "003" streams directly.
                    mIsLoginBitrate = true;

                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();

                    break;

                case CMDialog.RESULT_OK:
                    mVideoPlaylist.setVideoURI(uri);
                    // With an empty link the adaptor's login screen opens with argument 0.
                    // Otherwise the link is parsed and only the "chmadi" scheme is acted on.
                    if (!Utils.isStringEmpty(mContent.getBtnAppLinkUrl())){
                        // This local uri shadows the stream field; the field was already passed to
                        // setVideoURI above.
                        Uri uri = Uri.parse(mContent.getBtnAppLinkUrl());
                        String host = uri.getHost();
                        String scheme = uri.getScheme();

                        if((scheme != null && host != null)) {
                            if(scheme.equals("chmadi")) {

                                // Purchase links need a logged-in user and show the login dialog
                                // otherwise. Any other chmadi host is opened through the adaptor
                                // directly.
                                if(host.equals("purchase")) {
                                    if(CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                                        CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                                    } else {
                                        showGoToLoginDialog();
                                    }
                                }else {
                                    CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                                }
                            }
                        }
                    }else{
                        CMSDK.getInstance().getAdaptor().gotoLogin(mContext,0);
                    }

                    if (mCommonDialog != null)
                        mCommonDialog.dismiss();

                    break;

            }
        }
    };


    /**
     * Handles each VideoView prepare. When mPlayFlag is false it sets up a fresh load: reset the
     * bar, start playback, logs and timers. Otherwise it restores the same video at mVideoDuration
     * and keeps the play or pause state.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Asks the host to pause its audio player before video sound starts.
        CMSDK.getInstance().getAdaptor().puaseAODPlayer(mContext);
        mediaPlayer = mp;

        // Replaces the error listener on this MediaPlayer. Errors are consumed here without
        // changing any player state.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                return true; //true  으로 설정해야 onCompletion도 호출되지 않음
            }

        });

        // A fresh load, after requestVodUrl or onCompletion has cleared mPlayFlag.
        if (!mPlayFlag) {
            mBtnPlay.setBackgroundResource(R.drawable.chm_contents_movie_btn_pause);
            mIsPlayFinal = false;
            mIsSendLogMid = false;
            mSeekBarPlayTime.setProgress(0);
            mSeekBarPlayTime.setSecondaryProgress(0);
            mSeekBarPlayTime.setMax(mp.getDuration());
            // Total time shown in whole seconds: a duration of 95000 ms is shown as 95 seconds.
            mTvWholeTime.setText(Utils.getTimetoSec(mp.getDuration() / 1000));

            // When mIsPlaying is already true, as after a bitrate switch during playback, this
            // block is skipped, and playback relies on the start() issued in requestVodUrl. The
            // general log and log timer are restarted below in either case.
            if (!mIsPlaying) {
                mProgressRunning = true;
                mIsPlaying = true;
                updateProgressBar();
                startTimer(); //3초후에 컨트롤러 화면 꺼 주기.
                if(mediaPlayer != null)
                    mediaPlayer.start();

            }

            //로그 호출 구간 신규 동영상 로딩일 경우
            requestVodLogGeneral();
            // Builds the account-log countdown from the new response's log time and starts it, so
            // the account log can be sent after that many seconds of playback.
            countTimerForLog();
            startTimerForLog();

            // A video taller than it is wide is reported as "vertical"; equal sides count as
            // "horizontal".
            if(mp.getVideoHeight() > mp.getVideoWidth()){
                mIsVodType = "vertical";
            }else{
                mIsVodType = "horizontal";
            }

            // Any later prepare of this video goes down the restore branch until a reload or
            // completion clears the flag.
            mPlayFlag = true;

        } else {
            // Restore path: seeks to the saved position and rebuilds the bar, then runs the
            // refresh loop.
            mVideoPlaylist.seekTo(mVideoDuration);
            mSeekBarPlayTime.setProgress(mVideoDuration);
            mSeekBarPlayTime.setSecondaryProgress(0);
            mSeekBarPlayTime.setMax(mp.getDuration());
            mTvWholeTime.setText(Utils.getTimetoSec(mp.getDuration() / 1000));

            updateProgressBar();

            // Resumes if the user was playing. Otherwise it starts and then pauses at once, so the
            // restored video stays paused and the loop stops after its first run.
            if(mIsPlaying){
                mProgressRunning = true;
                if(mediaPlayer != null)
                    mediaPlayer.start();
            }else{
                mProgressRunning = false;
                if(mediaPlayer != null) {
                    mediaPlayer.start();
                    mediaPlayer.pause();
                }
            }

            // Shows the controls and restarts their 3-second hide countdown.
            mRlBackground.setVisibility(View.VISIBLE);
            mCountTitmer.start(); //3초후에 컨트롤러 화면 꺼 주기.

            // Without a player reference the shape falls back to "horizontal".
            if(mediaPlayer !=null){
                if(mediaPlayer.getVideoHeight() > mediaPlayer.getVideoWidth()){
                    mIsVodType = "vertical";
                }else{
                    mIsVodType = "horizontal";
                }
            }else{
                mIsVodType = "horizontal";
            }

        }


    }

    //영상 다 플레이 완료 되었을 때
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs at the end of playback. It stops the loop and timers, re-arms the logs, marks the
        // view finished and clears the bar. It sends the "E" log for "000" videos, stops and
        // unloads the player, and drops back to portrait if needed.
        mProgressRunning = false;
        mVideoDuration = 0;
        mBtnPlay.setBackgroundResource(R.drawable.chm_contents_movie_btn_play);
        mPlayFlag = false;
        mIsPlaying = false;
        cancelTimer();
        cancelTimerForLog(); // (로그 때문에 체크해야됨.)
        mIsAccountLogPassed = false;
        // From here the play button goes back through the country check, and user seek changes are
        // ignored.
        mIsPlayFinal = true;
        mIsAccountLog = true;
        // "E" is used only for the "000" end log below. Other types put mCType back to "S" at
        // once.
        mCType = "E";
        mSeekBarPlayTime.setProgress(0);
        mSeekBarPlayTime.setSecondaryProgress(0);
        mSeekBarPlayTime.setMax(0);
        mTvPlayTime.setText("00:00");
        mTvWholeTime.setText("00:00");
        mRlBackground.setVisibility(View.VISIBLE);
        mCountTitmer.start(); //3초후에 컨트롤러 화면 꺼 주기.

        if ("000".equals(mVodType)) {
            requestVodLogGeneral();
        }else{
            mCType = "S";
        }

        // Stops the player, swallowing state errors. mediaPlayer itself is kept.
        try{
            if (mediaPlayer!= null){
                mediaPlayer.stop();
            }
        }catch(Exception e){

        }


        // Clears the VideoView's video after playback has ended.
        mVideoPlaylist.setVideoURI(null);

        // Leaving landscape at the end of playback also tells the host to rotate back to portrait.
        if(mIsScreenType){
            mBtnExpand.setBackgroundResource(R.drawable.chm_contents_movie_btn_expand);
            mIsScreenType = false;

            if (mResultScreenChangeHandler != null) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("type", "portrait");
                bundle.putString("vodType", mIsVodType);
                message.what = RESULT_OK;
                message.setData(bundle);
                mResultScreenChangeHandler.sendMessageDelayed(message, MESSAGE_DELAY);
            }
        }
    }

    /**
     * Shows the label for mBitrate. Because the switch compiles, the four quality constants are
     * distinct and non-zero, and 0 or any unknown value leaves the text unchanged.
     */
    public void setQualityText() {
        switch (mBitrate) {
            case 0 :
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_LOW ://300k	저화질
                mTvBitrate.setText(getResources().getString(R.string.cm_string_low_quality));
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL : //800k	고화질
                mTvBitrate.setText(getResources().getString(R.string.cm_string_high_quality));
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_HD : //2048k	HD화질
                mTvBitrate.setText(getResources().getString(R.string.cm_string_hd_quality));
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_FHD : //5120k	FHD화질
                mTvBitrate.setText(getResources().getString(R.string.cm_string_fhd_quality));
                break;
        }
    }

    /**
     * Returns mBitrate when it is one of the four quality constants, and LOW otherwise; for
     * example a stored 0 is sent as LOW.
     */
    public int getQualityCode() {
        int quality = Constant.CM_PARAMETER_QUALITY_TYPE_LOW;
        switch (mBitrate) {
            case 0 :
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_LOW ://300k	저화질
                quality = Constant.CM_PARAMETER_QUALITY_TYPE_LOW;
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL : //800k	고화질
                quality = Constant.CM_PARAMETER_QUALITY_TYPE_NORMAL;
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_HD : //2048k	HD화질
                quality = Constant.CM_PARAMETER_QUALITY_TYPE_HD;
                break;
            case Constant.CM_PARAMETER_QUALITY_TYPE_FHD : //5120k	FHD화질
                quality = Constant.CM_PARAMETER_QUALITY_TYPE_FHD;
                break;
        }

        return quality;
    }


    /**
     * Pauses only a playing player and marks it not playing. mProgressRunning is left as it is, so
     * the refresh loop keeps running.
     */
    public void pauseVod(){
        if (mediaPlayer!= null){
            try{
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mBtnPlay.setBackgroundResource(R.drawable.chm_contents_movie_btn_play);
                    mIsPlaying = false;
                }
            }catch(Exception e){

            }

        }
    }

    /**
     * Shows the adult-check confirmation and fetches the stream URL again.
     */
    public void playAdultVod(){
        showGoToAdultCheckOkDialog();
        requestVodUrl();
    }

    /**
     * Forces portrait mode and notifies the host whatever the current state, sending the last
     * known video shape.
     */
    public void changeLotationScreen(){
        mBtnExpand.setBackgroundResource(R.drawable.chm_contents_movie_btn_expand);
        mIsScreenType = false;
        if (mResultScreenChangeHandler != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("type", "portrait");
            bundle.putString("vodType", mIsVodType);
            message.what = RESULT_OK;
            message.setData(bundle);
            mResultScreenChangeHandler.sendMessageDelayed(message, MESSAGE_DELAY);
        }
    }
}

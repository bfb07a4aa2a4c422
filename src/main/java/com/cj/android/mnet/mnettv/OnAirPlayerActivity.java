/*
 * Plays a live broadcast stream next to a real-time chat, and keeps two sets of most controls:
 * index 0 of each view array is the portrait copy and index 1 the landscape copy. On resume it
 * plays the stream URL passed in the intent and fetches broadcast info over HTTP. That response
 * fills the title and like counts, then resets the socket chat manager, whose event listeners feed
 * one shared comment list into two adapters. Three Handler timers are involved: one refreshes the
 * info and banner every ten minutes, one hides the controller three seconds after it is shown, and
 * one restores free rotation; sensor readings also release the orientation lock set by the rotate
 * button. Notices pushed over chat are filtered by login and paid state, then shown in a popup
 * whose end time is checked on every playback progress update.
 */
package com.cj.android.mnet.mnettv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.mnettv.fragment.adapter.OnairCommentAdapter;
import com.cj.android.mnet.mnettv.fragment.adapter.OnairCommentLandscapeAdapter;
import com.cj.android.mnet.mnettv.widget.BackPressEditText;
import com.cj.android.mnet.player.StreamUrlHelper;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.tutorial.TutorialOnairCommentDialog;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
import com.cj.android.mnet.video.VideoPlayer;
import com.cj.android.mnet.video.helper.MusicFocusable;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.OnairBannerDataSet;
import com.fenretra.app.lib.dataset.OnairCommentDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.parser.MnetTVOnairDataParser;
import com.fenretra.app.lib.parser.OnairCommentDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.socket.emitter.Emitter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnAirPlayerActivity extends BaseActivity implements SensorEventListener, View.OnClickListener, VideoPlayer.OnVideoPlayerListener, AdapterView.OnItemClickListener, MusicFocusable {

    private LinearLayout         mLayoutButtons;
    private LinearLayout         mLayoutButtons_landscape;
    private LinearLayout         mLayoutHDqualityBtn;
    private LinearLayout         mLayoutHDqualityBtn_landscape;

    private RelativeLayout       mTitleLayout;
    private RelativeLayout       mTitleLayout_landscape;
    private ImageView            mImageBottomShadow;

    /**
     * Each two-element array holds the portrait view at index 0 and its landscape twin at index 1.
     * Updates are applied to both entries so that rotating never shows stale text or selection.
     */
    private TextView[]             mTextQuality;
    private TextView[]             mTextTitle;
    private TextView[]             mTextViewerCnt;
    private TextView[]             mTextLikeCnt;

    private ListView[]             mCommentListView;
    private Button[]             mButtonTryAgain;
    private LinearLayout[]         mLayoutTryAgain;
    private ImageView            mButtonInputDelete;
    private ImageView[]          mButtonClose;
    private ImageView[]          mButtonPlayPause;
    private ImageView[]          mButtonOnairLike;
    private ImageView[]          mButtonOnairShare;
    private ImageView[]          mButtonOnairRotation;
    private ImageView            mButtonOnairCommentLand;

    private BackPressEditText    mEditTextComment;
    private TextView             mFakeEdittextLand;
    private ImageView            mButtonNotice;
    private RelativeLayout       mLayoutPortraitController;
    private RelativeLayout       mLayoutLandscapeController;
    private FrameLayout          mLayoutVideo;
    private RelativeLayout       mLayoutActionbar;
    private LinearLayout         mActionBarLandLayout;
    private RelativeLayout       mLayoutEditTextComment;
    private RelativeLayout       mLayoutComment;
    private LinearLayout         mLayoutComment_land;

    private RelativeLayout       mOnAirAdLayout;
    private DownloadImageView    mOnairAdImage;
    private ImageView            mOnairAdClose;

    private RelativeLayout       mOnAirAdLayout_landscpae;
    private DownloadImageView    mOnairAdImage_landscpae;
    private ImageView            mOnairAdClose_landscpae;

    /**
     * Index 0 wraps the portrait comment input bar and index 1 the landscape comment panel. On
     * KitKat and later, changeOrientation enables both in landscape and disables both in portrait.
     */
    private KeyboardPaddingUtil[]  mKeyboardPaddingUtil;

    private RelativeLayout[]     mLayoutNoticeLayout;
    private ImageView[]          mCloseNoticeBtn;
    private TextView[]           mTitleNotice;
    private TextView[]           mMsgNotice;
    private TextView[]           mMsgNoticeLink;
    private LinearLayout[]       mLayoutNoticeText;
    private FrameLayout[]        mLayoutNoticeImage;
    private ImageView[]          mMsgNoticeImage;
    private ImageView[]          mMsgNoticeImageBg;
    private ImageView[]          mNoticeMiniBtn;

    /**
     * Preference file for banner dismissal; setOnAirBanner writes it and getOnAirBannerOpenFlg
     * reads the same "banner_seq" and "banner_end_date" keys.
     */
    public static final String SHAREDFILE_ONAIRBANNER_NAME = "OnairBannerPrefs";

    /**
     * Program id taken from the broadcast info. The values null, "null" and "0" all mean no
     * program: the like requests then use the generic "ONAIR" id, the program count request is
     * skipped, and the view log sends contentid "0".
     */
    private String                mProgramId;

    /**
     * Stores whether the landscape comment panel is shown; getShowingOnairComment defaults it to
     * true, so the panel starts visible on first use.
     */
    private final String         SHAREDFILE_ONAIR_COMMENT = "OnairCommentPrefs";
    private final String         SHOWING_ONAIR_COMMENT    = "isShowingOnairComment";

    private Context              mContext;
    private OnAirVideoPlayer     mVideoPlayer;

    /**
     * Delay in milliseconds before the controller hides itself, plus the message codes handled by
     * mControllerHandler.
     */
    private final int            CONTROLLER_HIDE_DELAY_TIME  = 3000;
    private final int            MSG_CONTROLLER_HIDE         = 100;
    private final int            MSG_CONTROLLER_SHOW         = 101;
    private final int            MSG_ORIENTATION_SENSOR_ENABLE   = 102;

    /**
     * Width-to-height ratio of the portrait video area. For example, a screen 1080 px wide gives
     * 1080 / 1.77 ≈ 610.2, which the int cast truncates to a 610 px tall video box.
     */
    private final float          ONAIR_SCREEN_RATE     = 1.77f;
    private final int            MAX_BYTES             = 100;
    /**
     * Character cap applied to the comment EditText through an InputFilter.LengthFilter, so typing
     * or pasting stops at 50 characters.
     */
    private final int            MAX_LENGTH            = 50;

    /**
     * Stream URL read from the "onair_player_url" intent extra and replaced after a quality
     * change. onResume finishes the activity when it is null.
     */
    private String               mTokenUrl;
    /**
     * Chat server URL, room and nickname copied from the broadcast info; connectChatServer uses
     * the URL and nickname, and onConnected joins the room.
     */
    private String               mChatURL;
    private String               mRoomId;
    private String               mNickName;

    private SurfaceView          mSurfaceView;

    private MSBaseDataSet          mOnairDataSet;
    /**
     * One list shared by both comment adapters. It stays null until the "initdata" chat event
     * supplies it, and onNewMessage drops incoming messages while it is null.
     */
    private ArrayList<MSBaseDataSet> mCommentList        = null;
    private OnairCommentAdapter      mCommentAdapter     = null;
    private OnairCommentLandscapeAdapter      mCommentLandscapeAdapter     = null;
    private StreamUrlHelper      mStreamHelper       = null;
    private int                  mStreamAuthority    = 100;
    private CircleLoadingDialog  mLoadingDialog      = null;
    private LoadingDialog        mSmallLoadingDialog = null;
    /**
     * Tracks whether the controller overlay is shown; tapping the surface reads it to choose
     * between showing and hiding.
     */
    private boolean              mIsVisibleController= true;
    /**
     * Set from the current configuration in onResume and onConfigurationChanged before
     * changeOrientation reads it; hideController, showController and the notice code branch on it
     * as well.
     */
    private boolean              mIsPortrait         = true;
    private OnairChatManager     mChatManager        = null;
    /**
     * Together these count how many times in a row the same text was sent. Sending "hi" four times
     * gives counts 1, 2, 3, 4; the first three go to the server, the fourth is blocked and a local
     * duplication alert row is appended instead. Different text resets the count to 1.
     */
    private String               mLastSendingMsg     = "";
    private int                  mMsgDuplicationCnt  = 0;

    /**
     * The two quality choices. The index matches the row position in the quality
     * RadioSelectDialog, and the value is the label shown in both quality TextViews.
     */
    private enum QUALITY_TYPE{
        HIGH_QUALITY(0, "고화질"),
        HD_QUALITY(1, "HD화질");

        private int mIndex;
        private String mSortType;

        QUALITY_TYPE(int index, String sortType) {
            mIndex = index;
            mSortType = sortType;
        }

        public int getIndex() {
            return mIndex;
        }
        public String getValue() {
            return mSortType;
        }
    }
    /**
     * Starting quality, which stays in effect only when neither wifi nor mobile reports a
     * connection at startup.
     */
    private QUALITY_TYPE mQualityType             = QUALITY_TYPE.HIGH_QUALITY;

    /**
     * True only while a list is flinging. Older-page loading is gated on it, so programmatic
     * setSelection calls that reach the top do not trigger a request.
     */
    private boolean              mIsScrolling        = false;
    /**
     * Blocks repeated older-page requests; the flag is cleared only when the "beforedata" reply
     * carries a parsed list.
     */
    private boolean              IsBeforeDataRequested = false;
    /**
     * Set when a delete is requested. It makes item clicks do nothing until the "delete" or
     * "beforedata" event clears it.
     */
    private boolean              mIsDeletingMsg      = false;
    /**
     * Marks that the user is typing. In landscape it keeps hideController from hiding the overlay,
     * and onBackPressed uses it to swallow one back press.
     */
    private boolean              mIsKeyboardShowing  = false;

    /**
     * Set by the rotate button. The next configuration change registers the sensor listeners,
     * which later restore free rotation.
     */
    private boolean              mChangeOrientationBtnClicked = false;

    private SensorManager        mSensorManager;
    private Sensor               mAccelerometer;
    private Sensor               mMagnetometer;
    /**
     * Latest accelerometer and magnetometer readings. Both must be non-null before the orientation
     * can be computed.
     */
    private float[]              mGravity;
    private float[]              mGeomagnetic;

    /**
     * Size of the moving-average window for pitch and roll. At 1, the average is simply the latest
     * reading rounded to whole degrees.
     */
    private int                   smoothness     = 1;
    private float[]              pitches;
    private float[]              rolls;
    private float                averagePitch = 0;
    private float                averageRoll  = 0;

    /**
     * Large tablets skip the navigation-bar padding that phones get in landscape.
     */
    private boolean              mIsTablet           = false;

    /**
     * mShowNotice is true while a notice is active, even if minimized. mNoticeFinishDate holds the
     * notice's "ed" end time, which compareNoticeDate parses on each progress update.
     */
    private boolean              mShowNotice      = false;
    private String               mNoticeFinishDate = null;

    @Override
    protected void initView() {
        mContext = this;
        mIsTablet = Utils.isTabletLarge(this);

        // Free sensor rotation is the default. The rotate button narrows it temporarily, and
        // onSensorChanged restores it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mLayoutVideo                   = (FrameLayout)    findViewById(R.id.layout_video);
        mLayoutPortraitController      = (RelativeLayout) findViewById(R.id.layout_controller_portrait);
        mLayoutLandscapeController     = (RelativeLayout) findViewById(R.id.layout_controller_landscape);
        mTitleLayout                   = (RelativeLayout) findViewById(R.id.layout_title);
        mTitleLayout_landscape         = (RelativeLayout) findViewById(R.id.layout_title_land);

        // Pushes the landscape title below the status bar, because in landscape changeOrientation
        // makes the status bar translucent on KitKat and later, so content draws under it.
        ViewGroup.MarginLayoutParams mTitleMargin = (ViewGroup.MarginLayoutParams) mTitleLayout_landscape.getLayoutParams();
        mTitleMargin.topMargin          = MSDensityScaleUtil.getStatusBarHeight(this);
        mTitleLayout_landscape.setLayoutParams(mTitleMargin);

        mImageBottomShadow             = (ImageView) findViewById(R.id.image_shadow_bottom_land);
        mLayoutButtons                 = (LinearLayout)findViewById(R.id.layout_buttons_portrait);
        mLayoutButtons_landscape       = (LinearLayout)findViewById(R.id.layout_buttons_landscape);
        mLayoutHDqualityBtn            = (LinearLayout)findViewById(R.id.layout_onair_hd_quality);
        mLayoutHDqualityBtn_landscape  = (LinearLayout)findViewById(R.id.layout_onair_hd_quality_land);
        mLayoutHDqualityBtn.setOnClickListener(this);
        mLayoutHDqualityBtn_landscape.setOnClickListener(this);

        mTextQuality                   = new TextView[2];
        mTextQuality[0]                = (TextView)    findViewById(R.id.text_onair_quality);
        mTextQuality[1]                = (TextView)    findViewById(R.id.text_onair_quality_land);

        // Wifi is checked first, so its stored quality wins when both networks report connected;
        // with no connection the default high quality stays.
        if ( MSNetworkUtil.isNetworkConnect(mContext, "wifi")) {
            mQualityType = qualityToQualityType(ConfigDataUtils.getOnairWifiQuality());
        }else if(MSNetworkUtil.isNetworkConnect(mContext, "mobile")){
            mQualityType = qualityToQualityType(ConfigDataUtils.getOnairQuality());
        }

        mTextQuality[0].setText(mQualityType.getValue());
        mTextQuality[1].setText(mQualityType.getValue());
        mTextTitle                     = new TextView[2];
        mTextTitle[0]                  = (TextView) findViewById(R.id.text_common_title);
        mTextTitle[1]                  = (TextView) findViewById(R.id.text_common_title_land);
        // The landscape title is limited to a third of the screen width so it leaves room for the
        // buttons beside it.
        mTextTitle[1].setWidth(getResources().getDisplayMetrics().widthPixels/3);
        mCommentListView               = new ListView[2];
        mCommentListView[0]            = (ListView)  findViewById(R.id.listview_comment);
        mCommentListView[1]            = (ListView)  findViewById(R.id.listview_comment_land);
        // Both lists share one scroll listener, so loading older messages works the same in either
        // orientation.
        mCommentListView[0].setOnScrollListener(commentListViewScrollListener);
        mCommentListView[1].setOnScrollListener(commentListViewScrollListener);
        mCommentListView[0].setOnItemClickListener(this);
        mCommentListView[1].setOnItemClickListener(this);

        mLayoutActionbar               = (RelativeLayout) findViewById(R.id.layout_actionbar);
        mActionBarLandLayout           = (LinearLayout) findViewById(R.id.layout_actionbar_land);
        mLayoutEditTextComment         = (RelativeLayout) findViewById(R.id.layout_comment_input);
        mLayoutTryAgain                = new LinearLayout[2];
        mLayoutTryAgain[0]             = (LinearLayout)  findViewById(R.id.layout_error);
        mLayoutTryAgain[1]             = (LinearLayout)  findViewById(R.id.layout_error_land);
        mButtonTryAgain                = new Button[2];
        mButtonTryAgain[0]             = (Button)  findViewById(R.id.button_try_again);
        mButtonTryAgain[1]             = (Button)  findViewById(R.id.button_try_again_land);
        mButtonTryAgain[0].setOnClickListener(this);
        mButtonTryAgain[1].setOnClickListener(this);
        mEditTextComment               = (BackPressEditText)  findViewById(R.id.edittext_comment);
        // Returns false in every case so the EditText still receives the touch. It only records
        // that the keyboard is coming up, and for a logged-out user IsLoginCheck shows the login
        // dialog instead.
        mEditTextComment.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(!IsLoginCheck()){
                        return false;
                    }
                    mIsKeyboardShowing = true;
                }
                return false;
            }
        });

        mEditTextComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH){}});
        // Losing focus closes the keyboard, makes the landscape panel non-clickable again and, in
        // landscape, hides the input bar and schedules the controller to hide. Gaining focus needs
        // a login; without one nothing is shown.
        mEditTextComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIsKeyboardShowing = false;
                    if(!mIsPortrait) {
                        mLayoutEditTextComment.setVisibility(View.GONE);
                        mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
                    }
                    mLayoutComment_land.setClickable(false);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
                } else {
                    if(!IsLoginCheck()){
                        return ;
                    }
                    mIsKeyboardShowing = true;
                    mLayoutEditTextComment.setVisibility(View.VISIBLE);
                    mLayoutComment_land.setClickable(true);
                }
            }
        });
        // Mirrors the typed text into the landscape fake input and shows the clear button only
        // while there is text.
        mEditTextComment.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mButtonInputDelete.setVisibility(View.VISIBLE);
                    mFakeEdittextLand.setText(s);
                }else{
                    mButtonInputDelete.setVisibility(View.GONE);
                    mFakeEdittextLand.setText("");
                }
            }
        });
        // Handles the keyboard's send action. The keyboard is closed and the field cleared before
        // any check, so an empty or logged-out send still resets the input. The action counts as
        // consumed only when the text is actually sent or the chat manager is null.
        mEditTextComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    if(mChatManager != null){
                        String chatMsg = mEditTextComment.getText().toString();
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
                        mEditTextComment.clearFocus();
                        mEditTextComment.getText().clear();
                        // The text was already copied into chatMsg, so clearing the field above
                        // does not affect what gets validated and sent.
                        if((chatMsg == null)||(chatMsg.length() == 0)||!CNUserDataManager.getInstance().isLogin(OnAirPlayerActivity.this))
                            return false;
                        if(mLastSendingMsg.equals(chatMsg)){
                            mMsgDuplicationCnt++;
                        }else{
                            mLastSendingMsg = chatMsg;
                            mMsgDuplicationCnt = 1;
                        }

                        // The alert row is added locally and is never sent to the server. Both
                        // adapters must already exist, which happens only after a chat event has
                        // created them; otherwise the blocked message is simply dropped.
                        if(mMsgDuplicationCnt > 3){
                            if(mCommentList == null || mCommentAdapter == null || mCommentLandscapeAdapter == null)
                                return false;
                            OnairCommentDataSet duplicationItem = new OnairCommentDataSet();
                            duplicationItem.setIsDuplicationAlert(true);
                            mCommentList.add(duplicationItem);
                            mCommentAdapter.setDataSetList(mCommentList);
                            mCommentAdapter.notifyDataSetChanged();
                            mCommentLandscapeAdapter.setDataSetList(mCommentList);
                            mCommentLandscapeAdapter.notifyDataSetChanged();
                            scrollToBottom();
                            return false;
                        }
                        mChatManager.sendMsg(chatMsg);
                    }
                    ret = true;
                }
                return ret;
            }
        });
        // A back press inside the field only clears focus, which runs the focus listener's hide
        // path above.
        mEditTextComment.setOnBackPressListener(new BackPressEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                mEditTextComment.clearFocus();
            }
        });

        // In landscape the comment panel shows this TextView copy of the real input's text.
        // Tapping it moves focus to the real EditText and opens the keyboard for it.
        mFakeEdittextLand              = (TextView)  findViewById(R.id.fake_edittext_comment_land);
        mFakeEdittextLand.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(!IsLoginCheck()){
                        return false;
                    }
                    mIsKeyboardShowing = true;
                }
                return false;
            }
        });
        mFakeEdittextLand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mEditTextComment.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditTextComment, 0);
            }
        });
        mButtonInputDelete             = (ImageView) findViewById(R.id.image_text_close_btn);
        mButtonInputDelete.setOnClickListener(this);
        mLayoutComment                 = (RelativeLayout) findViewById(R.id.layout_comment);
        mLayoutComment_land            = (LinearLayout) findViewById(R.id.layout_comment_land);
        mLayoutComment_land.setOnClickListener(this);

        mButtonNotice                   = (ImageView) findViewById(R.id.onair_comment_button_notice);
        mButtonNotice.setOnClickListener(this);

        mButtonClose                   = new ImageView[2];
        mButtonClose[0]                = (ImageView) findViewById(R.id.button_player_close);
        mButtonClose[1]                = (ImageView) findViewById(R.id.button_player_close_land);
        mButtonClose[0].setOnClickListener(this);
        mButtonClose[1].setOnClickListener(this);

        mTextViewerCnt                 = new TextView[2];
        mTextViewerCnt[0]              = (TextView)  findViewById(R.id.text_viewer_count);
        mTextViewerCnt[1]              = (TextView)  findViewById(R.id.text_viewer_count_land);
        mTextLikeCnt                   = new TextView[2];
        mTextLikeCnt[0]                = (TextView)  findViewById(R.id.text_like_count);
        mTextLikeCnt[1]                = (TextView)  findViewById(R.id.text_like_count_land);
        mButtonPlayPause               = new ImageView[2];
        mButtonPlayPause[0]            = (ImageView) findViewById(R.id.button_play_pause);
        mButtonPlayPause[1]            = (ImageView) findViewById(R.id.button_play_pause_land);
        mButtonPlayPause[0].setOnClickListener(this);
        mButtonPlayPause[1].setOnClickListener(this);
        mButtonOnairLike               = new ImageView[2];
        mButtonOnairLike[0]            = (ImageView) findViewById(R.id.button_onair_like);
        mButtonOnairLike[1]            = (ImageView) findViewById(R.id.button_onair_like_land);
        mButtonOnairLike[0].setOnClickListener(this);
        mButtonOnairLike[1].setOnClickListener(this);
        mButtonOnairShare              = new ImageView[2];
        mButtonOnairShare[0]           = (ImageView) findViewById(R.id.button_onair_share);
        mButtonOnairShare[1]           = (ImageView) findViewById(R.id.button_onair_share_land);
        mButtonOnairShare[0].setOnClickListener(this);
        mButtonOnairShare[1].setOnClickListener(this);
        mButtonOnairRotation           = new ImageView[2];
        mButtonOnairRotation[0]        = (ImageView) findViewById(R.id.button_onair_change_landscape);
        mButtonOnairRotation[1]        = (ImageView) findViewById(R.id.button_onair_change_landscape_land);
        mButtonOnairRotation[0].setOnClickListener(this);
        mButtonOnairRotation[1].setOnClickListener(this);
        mButtonOnairCommentLand        = (ImageView) findViewById(R.id.button_onair_comment_land);
        // Restores the saved landscape comment toggle before its visibility is applied just below.
        mButtonOnairCommentLand.setSelected(getShowingOnairComment(mContext));
        mButtonOnairCommentLand.setOnClickListener(this);

        setLandscapeCommentLayoutVisibility();

        mSurfaceView                   = (SurfaceView) findViewById(R.id.surface_view);
        mSurfaceView.setOnClickListener(this);
        mTokenUrl                      = getIntent().getStringExtra("onair_player_url");

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometer  = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // The rolling windows are sized once from smoothness; addValue shifts values through them.
        pitches                        = new float[smoothness];
        rolls                          = new float[smoothness];

        // When the system bars reappear, for example after the user swipes them in, the controller
        // is shown too, so the overlay and the bars show and hide together.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    showController();
                }
            }
        });

        // Audio focus is kept while playing. onResume may replace this instance with a new player.
        mVideoPlayer                   = new OnAirVideoPlayer(mContext, mSurfaceView);
        mVideoPlayer.setOnVideoPlayerListener(this);
        mVideoPlayer.setKeepingAudioFocus(true);

        mOnAirAdLayout                  = (RelativeLayout) findViewById(R.id.onair_banner);
        mOnAirAdLayout.setVisibility(View.GONE);

        mOnairAdImage                   = (DownloadImageView)    findViewById(R.id.onair_banner_image);
        mOnairAdImage.setOnClickListener(this);
        mOnairAdClose                   = (ImageView)            findViewById(R.id.onair_banner_close);
        mOnairAdClose.setOnClickListener(this);

        mOnAirAdLayout_landscpae         = (RelativeLayout) findViewById(R.id.onair_banner_land);
        mOnAirAdLayout_landscpae.setVisibility(View.GONE);

        mOnairAdImage_landscpae         = (DownloadImageView)    findViewById(R.id.onair_banner_image_land);
        mOnairAdImage_landscpae.setOnClickListener(this);
        mOnairAdClose_landscpae         = (ImageView)            findViewById(R.id.onair_banner_close_land);
        mOnairAdClose_landscpae.setOnClickListener(this);

        mKeyboardPaddingUtil = new KeyboardPaddingUtil[2];
        mKeyboardPaddingUtil[0] = new KeyboardPaddingUtil(this, mLayoutEditTextComment);
        mKeyboardPaddingUtil[1] = new KeyboardPaddingUtil(this, mLayoutComment_land);

        // On KitKat and later the keyboard is told not to use its full-screen extract editor, so
        // typing in landscape does not cover the video.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mEditTextComment.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);
        }else{
            mEditTextComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        }

        mLayoutNoticeLayout        = new RelativeLayout[2];
        mLayoutNoticeLayout[0]     = (RelativeLayout) findViewById(R.id.onair_notice);
        mLayoutNoticeLayout[1]     = (RelativeLayout) findViewById(R.id.onair_notice_land);

        mCloseNoticeBtn            = new ImageView[2];
        mCloseNoticeBtn[0]         = (ImageView) findViewById(R.id.onair_notice_close);
        mCloseNoticeBtn[1]         = (ImageView) findViewById(R.id.onair_notice_close_land);

        mTitleNotice               = new TextView[2];
        mTitleNotice[0]            = (TextView) findViewById(R.id.onair_notice_title);
        mTitleNotice[1]            = (TextView) findViewById(R.id.onair_notice_title_land);

        mMsgNotice               = new TextView[2];
        mMsgNotice[0]            = (TextView) findViewById(R.id.onair_notice_msg);
        mMsgNotice[1]            = (TextView) findViewById(R.id.onair_notice_msg_land);

        mMsgNoticeLink            = new TextView[2];
        mMsgNoticeLink[0]         = (TextView) findViewById(R.id.onair_notice_link);
        mMsgNoticeLink[1]         = (TextView) findViewById(R.id.onair_notice_link_land);

        mLayoutNoticeText          = new LinearLayout[2];
        mLayoutNoticeText[0]       = (LinearLayout) findViewById(R.id.layout_notice_onair_text);
        mLayoutNoticeText[1]       = (LinearLayout) findViewById(R.id.layout_notice_onair_text_land);

        mLayoutNoticeImage          = new FrameLayout[2];
        mLayoutNoticeImage[0]       = (FrameLayout) findViewById(R.id.layout_onair_notice_image);
        mLayoutNoticeImage[1]       = (FrameLayout) findViewById(R.id.layout_onair_notice_image_land);

        mMsgNoticeImage           = new ImageView[2];
        mMsgNoticeImage[0]        = (ImageView) findViewById(R.id.onair_notice_image);
        mMsgNoticeImage[1]        = (ImageView) findViewById(R.id.onair_notice_image_land);

        mMsgNoticeImageBg         = new ImageView[2];
        mMsgNoticeImageBg[0]      = (ImageView) findViewById(R.id.onair_notice_image_bg);
        mMsgNoticeImageBg[1]      = (ImageView) findViewById(R.id.onair_notice_image_bg_land);

        mNoticeMiniBtn             = new ImageView[2];
        mNoticeMiniBtn[0]          = (ImageView) findViewById(R.id.onair_notice_mini_icon);
        mNoticeMiniBtn[1]          = (ImageView) findViewById(R.id.onair_notice_mini_icon_land);

    } // initView

    /**
     * Shows the landscape comment panel only while the comment toggle button is selected.
     */
    public void setLandscapeCommentLayoutVisibility() {
        if ( mButtonOnairCommentLand.isSelected() ) {
            mLayoutComment_land.setVisibility(View.VISIBLE);
        } else {
            mLayoutComment_land.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches broadcast info and rebuilds the chat connection from it: the old manager is dropped,
     * and a new one is created with the returned URL, nickname and room. update_dt carries the
     * current time in milliseconds. When isRequestShare is true, the response is also turned into
     * a share item and the share screen is opened.
     */
    public void requestMnetLiveChatInfo(final boolean isRequestShare) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cert_type", CNUserDataManager.getInstance().getUserData(this).getCertType());
        params.put("update_dt", String.valueOf(Calendar.getInstance().getTimeInMillis()));

        String url = MnetApiSetEx.getInstance().getMnetTVLiveChat();
        MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

        mnetRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                // The small loading dialog closes whatever the response, so a failed share or
                // retry does not leave it on screen.
                hideSmallLoading();
                if (jsonData != null && ResponseDataCheck.checkData(OnAirPlayerActivity.this, jsonData, true)) {
                    MnetTVOnairDataParser parser = new MnetTVOnairDataParser();
                    mOnairDataSet = parser.parseOnairData(jsonData);
                    // The disconnect runs before the type check. A response that parses to some
                    // other dataset type therefore leaves the chat disconnected until the next
                    // successful request.
                    disconnectChatServer();
                    if(mOnairDataSet != null && mOnairDataSet instanceof MnetTVOnairDataSet) {
                        MnetTVOnairDataSet onairDataSet = (MnetTVOnairDataSet) mOnairDataSet;
                        mTextTitle[0].setText(onairDataSet.getBroadtitle());
                        mTextTitle[1].setText(onairDataSet.getBroadtitle());
                        mChatURL = onairDataSet.getChatURL();
                        mRoomId = onairDataSet.getChatRoom();
                        mNickName = onairDataSet.getNICKNAME();
                        mProgramId = onairDataSet.getProgramid();

                        // With a real program id, the like count and state come from the program
                        // count request; otherwise they are taken straight from this response.
                        if ( mProgramId != null && !mProgramId.equalsIgnoreCase("null") && !mProgramId.equals("0") ) {
                            Detail_Cnt_All_Request();
                        } else {
                            mTextLikeCnt[0].setText(onairDataSet.getLikeCnt());
                            mTextLikeCnt[1].setText(onairDataSet.getLikeCnt());
                            if ("1".equals(onairDataSet.getLikeChk())) {
                                mButtonOnairLike[0].setSelected(true);
                                mButtonOnairLike[1].setSelected(true);
                            } else {
                                mButtonOnairLike[0].setSelected(false);
                                mButtonOnairLike[1].setSelected(false);
                            }
                        }

                        // The paid-user check feeds mPayedUser, which onNotice uses to decide
                        // whether a notice applies.
                        onAuthBillCheck();
                        // mChatManager was set to null above, so this always builds a new manager,
                        // registers the listeners and restarts the refresh timer.
                        connectChatServer();

                        if (isRequestShare) {
                            ArrayList<ShareItem> mShareItemList = new ArrayList<ShareItem>();
                            ShareItem shareItem = new ShareItem (ShareItem.TYPE.ONAIR);

                            // The share id is the digits of the date field followed by the digits
                            // of the time field; for example "1-2" and "3:4" give "1234". A null
                            // field stays null, and string concatenation turns it into the text
                            // "null".
                            String broadymd  = extract_numeral( onairDataSet.getBroadymd() );
                            String broadhhmm = extract_numeral( onairDataSet.getBroadhhmm() );
                            String id = broadymd + broadhhmm;

                            // Falls back to the broadcast title when the program name is blank or
                            // the literal text "null".
                            String mContentName  = onairDataSet.getProgramnm();
                            if ( mContentName == null || mContentName.trim().equals("") || mContentName.equalsIgnoreCase("null") ) {
                                mContentName  = onairDataSet.getBroadtitle();
                            }

                            shareItem.setId(id);
                            shareItem.setContentName(mContentName);
                            shareItem.setImgID(onairDataSet.getIMG_ID());
                            shareItem.setImgUrl(onairDataSet.getImgurl());

                            mShareItemList.add(shareItem);

                            NavigationUtils.goto_ShareDialogActivity(OnAirPlayerActivity.this, mShareItemList);
                        }
                    }
                }
            }
        });
    }// requestMnetLiveChatInfo

    /**
     * Sends a view log with the user's mcode, the program id (or "0" when there is none) and fixed
     * agent and platform values. The result is only written to the debug log and changes nothing
     * on screen.
     */
    public void sendOnAirLog() {
        HashMap<String, String> params = new HashMap<String, String>();

        String sendLogURL = MnetApiSetEx.getInstance().getOnairLogUrl();
        params.put("mcode", CNUserDataManager.getInstance().getUserData(this).getMcode());

        if (mProgramId == null || mProgramId.equalsIgnoreCase("null") || mProgramId.trim().equals("") || mProgramId.equals("0")) {
            params.put("contentid", "0");
        } else {
            params.put("contentid",mProgramId);
        }

        params.put("agent", "AND");
        params.put("platform", "APP");

        MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(Request.Method.GET, params, sendLogURL);
        mnetRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if (jsonData == null) {
                    if (MSMetisLog.isDebugLevel()) {
                        MSMetisLog.d("OnAirPlayerActivity", "SEND FAIL... jsonData is Null");
                    }
                    return;
                }

                String responseCode = jsonData.getApiResultCode();

                if (responseCode.equalsIgnoreCase("S0000")) {
                    if ( MSMetisLog.isDebugLevel() ) {
                        MSMetisLog.d("OnAirPlayerActivity", "SEND OK ");
                    }
                } else {
                    if ( MSMetisLog.isDebugLevel() ) {
                        MSMetisLog.d("OnAirPlayerActivity", "SEND FAIL... resultCode : " + responseCode);
                    }
                }
            }
        });

    }

    /**
     * The no-argument variant, run by mRunnable every ten minutes. It refreshes the title, like
     * data and banner from the same info API but leaves the chat connection alone, so periodic
     * refreshes do not drop the chat.
     */
    public void requestMnetLiveChatInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cert_type", CNUserDataManager.getInstance().getUserData(this).getCertType());
        params.put("update_dt", String.valueOf(Calendar.getInstance().getTimeInMillis()));

        String url = MnetApiSetEx.getInstance().getMnetTVLiveChat();
        MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

        mnetRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                hideSmallLoading();
                if (jsonData != null && ResponseDataCheck.checkData(OnAirPlayerActivity.this, jsonData, true)) {
                    MnetTVOnairDataParser parser = new MnetTVOnairDataParser();
                    mOnairDataSet = parser.parseOnairData(jsonData);
                    if(mOnairDataSet != null && mOnairDataSet instanceof MnetTVOnairDataSet) {
                        MnetTVOnairDataSet onairDataSet = (MnetTVOnairDataSet) mOnairDataSet;
                        mTextTitle[0].setText(onairDataSet.getBroadtitle());
                        mTextTitle[1].setText(onairDataSet.getBroadtitle());
                        mProgramId = onairDataSet.getProgramid();

                        if ( mProgramId != null && !mProgramId.equalsIgnoreCase("null") && !mProgramId.equals("0") ) {
                            Detail_Cnt_All_Request();
                        } else {
                            mTextLikeCnt[0].setText(onairDataSet.getLikeCnt());
                            mTextLikeCnt[1].setText(onairDataSet.getLikeCnt());
                            if ("1".equals(onairDataSet.getLikeChk())) {
                                mButtonOnairLike[0].setSelected(true);
                                mButtonOnairLike[1].setSelected(true);
                            } else {
                                mButtonOnairLike[0].setSelected(false);
                                mButtonOnairLike[1].setSelected(false);
                            }
                        }

                        // Both branches copy the same banner fields; the only difference is
                        // whether an existing banner object is reused or a new one is made.
                        if(mBannerData != null){
                            mBannerData.bannerSeq  = onairDataSet.getSeq();
                            mBannerData.title      = onairDataSet.getBannerTitle();
                            mBannerData.imgurl     = onairDataSet.getMobileimgurl();
                            mBannerData.linkurl    = onairDataSet.getMobileurl();
                            mBannerData.displayFlg = onairDataSet.getDisplayflg();
                            mBannerData.type       = onairDataSet.getBannerType();
                        }else{
                            mBannerData = new OnairBannerDataSet();
                            mBannerData.bannerSeq  = onairDataSet.getSeq();
                            mBannerData.title      = onairDataSet.getBannerTitle();
                            mBannerData.imgurl     = onairDataSet.getMobileimgurl();
                            mBannerData.linkurl    = onairDataSet.getMobileurl();
                            mBannerData.displayFlg = onairDataSet.getDisplayflg();
                            mBannerData.type       = onairDataSet.getBannerType();
                        }

                        // The banner is redrawn on every refresh, but it only appears if it is
                        // flagged for display and was not dismissed within the last day.
                        setOnairBannerView();
                    }
                }
            }
        });
    }// requestMnetLiveChatInfo

    @Override
    protected void onResume() {
        super.onResume();
        // A player in state 7 is kept, because play() resumes that state through start(); in any
        // other state onPause has released it, so a new player is bound to the surface.
        if(mVideoPlayer.getState() != 7) {
            mVideoPlayer = new OnAirVideoPlayer(mContext, mSurfaceView);
            mSurfaceView.setVisibility(View.VISIBLE);
            mVideoPlayer.setOnVideoPlayerListener(this);
            mVideoPlayer.setKeepingAudioFocus(true);
        }
        if ( mTokenUrl != null ) {
            // Playback is posted 300 ms later on a new main-thread Handler. Without a stream URL
            // the activity finishes instead.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            }, 300);
        } else {
            finish();
        }

        Configuration mOrientation = getResources().getConfiguration();
        // In landscape the input bar is hidden first; changeOrientation then keeps it hidden
        // unless the input has focus, and re-enables the keyboard padding helpers on KitKat and
        // later.
        if( mOrientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsPortrait = false;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                for ( int idx = 0 ; idx < mKeyboardPaddingUtil.length ; ++idx)
                    mKeyboardPaddingUtil[idx].disable();
            }
            mLayoutEditTextComment.setVisibility(View.GONE);
            changeOrientation();
        }else if(mOrientation.orientation == Configuration.ORIENTATION_PORTRAIT){
            mIsPortrait = true;
            changeOrientation();
        }

        // Each resume triggers a full info refresh and chat reconnect.
        requestMnetLiveChatInfo(false);
    }// onResume

    @Override
    protected void onPause() {
        super.onPause();

        if ( mVideoPlayer != null && mVideoPlayer.getState() != 7 ) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            stop();
        }
    }

    /**
     * Creates the chat manager only when none exists. One listener object is registered for each
     * server event name, and the three error events share onConnectError. The refresh timer is
     * always posted, so the first periodic refresh comes one second after this call and repeats
     * every ten minutes after that.
     */
    public void connectChatServer() {
        if ( mChatManager == null ) {
            mChatManager = new OnairChatManager(this, mChatURL, mNickName);
            mChatManager.setOnChatServerConnectErrorListener(connectErrorListener);


            mChatManager.setOnListener("connect_error", onConnectError);
            mChatManager.setOnListener("connect_timeout", onConnectError);
            mChatManager.setOnListener("error", onConnectError);
            mChatManager.setOnListener("connect", onConnected);
            mChatManager.setOnListener("livestate", onLiveState);
            mChatManager.setOnListener("message", onNewMessage);
            mChatManager.setOnListener("roominfo", onRoomInfo);
            mChatManager.setOnListener("initdata", onInitData);
            mChatManager.setOnListener("beforedata", onBeforeData);
            mChatManager.setOnListener("delete", onDeleteMsg);
            mChatManager.setOnListener("notice", onNotice);
            mChatManager.setOnListener("notice_clear",onNoticeClear);

            mChatManager.connect();
        }
        mHandler.postDelayed(mRunnable, 1 * 1000);
    }

    /**
     * Detaches the same listener instances that connectChatServer registered, disconnects, and
     * clears the manager and both adapters so the next "initdata" event builds fresh adapters. The
     * comment list itself is kept. The ten-minute refresh is cancelled whether or not a manager
     * existed.
     */
    public void disconnectChatServer() {
        if ( mChatManager != null ) {
            mChatManager.setOffListener("connect_error", onConnectError);
            mChatManager.setOffListener("connect_timeout", onConnectError);
            mChatManager.setOffListener("error", onConnectError);
            mChatManager.setOffListener("connect", onConnected);
            mChatManager.setOffListener("livestate", onLiveState);
            mChatManager.setOffListener("message", onNewMessage);
            mChatManager.setOffListener("roominfo", onRoomInfo);
            mChatManager.setOffListener("initdata", onInitData);
            mChatManager.setOffListener("beforedata", onBeforeData);
            mChatManager.setOffListener("delete", onDeleteMsg);
            mChatManager.setOffListener("notice", onNotice);
            mChatManager.setOffListener("notice_clear",onNoticeClear);
            mChatManager.disconnct();
            mChatManager = null;
            mCommentAdapter = null;
            mCommentLandscapeAdapter = null;
        }
        if ( mHandler != null ) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( mLoadingDialog != null && mLoadingDialog.isShowing() ) {
            mLoadingDialog.dismiss();
        }
        disconnectChatServer();
        if ( mVideoPlayer != null ) {
            if ( mVideoPlayer.getState() == 7 ) {
                mVideoPlayer.release();
            }
            mVideoPlayer.deleteBroadcastReceiver();
        }
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_onair_change_landscape:
            case R.id.button_onair_change_landscape_land:

                // Tells onConfigurationChanged to start listening to the sensors once the forced
                // rotation has taken effect.
                mChangeOrientationBtnClicked = true;

                // Locks the screen to the other orientation while still allowing its reversed
                // variant. onSensorChanged releases the lock when the device is physically held
                // that way.
                if(mIsPortrait){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }

                break;
            case R.id.button_onair_comment_land:
                // Flips the landscape comment toggle, saves it for later sessions and applies it
                // to the panel.
                if ( mButtonOnairCommentLand.isSelected() ) {
                    mButtonOnairCommentLand.setSelected(false);
                } else {
                    mButtonOnairCommentLand.setSelected(true);
                }
                setShowingOnairComment(mContext, mButtonOnairCommentLand.isSelected());

                setLandscapeCommentLayoutVisibility();
                break;
            case R.id.button_onair_like:
            case R.id.button_onair_like_land:
                if( !IsLoginCheck() ) {
                    return;
                }
                // The current button selection chooses the request: 1 adds a like and 0 removes
                // it. The button itself flips only after the server confirms.
                if ( !mButtonOnairLike[0].isSelected() ) {
                    IsLike_Request(1);
                } else {
                    IsLike_Request(0);
                }
                break;
            case R.id.button_onair_share:
            case R.id.button_onair_share_land:
                if( !IsLoginCheck() ) {
                    return;
                }
                // Sharing refetches broadcast info so the share item uses current data; that
                // response also reconnects the chat.
                showSmallLoading();
                requestMnetLiveChatInfo( true );
                break;
            case R.id.button_play_pause:
            case R.id.button_play_pause_land:
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                }else{
                    play();
                }
                break;
            case R.id.button_player_close:
            case R.id.button_player_close_land:
                // Clearing focus first resets mIsKeyboardShowing through the focus listener, so
                // onBackPressed goes on to stop playback and leave instead of swallowing the
                // press.
                mEditTextComment.clearFocus();
                onBackPressed();
                break;
            case R.id.button_try_again:
            case R.id.button_try_again_land:
                // Retry after a chat error: refetches info, which rebuilds the chat connection;
                // onConnected then hides the retry layout again.
                showSmallLoading();
                requestMnetLiveChatInfo(false);
                break;
            case R.id.image_text_close_btn:
                mEditTextComment.getText().clear();
                break;
            case R.id.layout_comment_land:
                // Tapping the landscape comment panel while typing closes the keyboard; otherwise
                // the tap does nothing.
                if ( mIsKeyboardShowing )
                    mEditTextComment.clearFocus();
                break;
            case R.id.layout_onair_hd_quality:
            case R.id.layout_onair_hd_quality_land:
                showSelectQualityDialog();
                break;
            case R.id.onair_banner_image:
            case R.id.onair_banner_image_land:
                BannerManager.showDetailContent(mContext, mBannerData);
                break;
            case R.id.onair_banner_close_land:
            case R.id.onair_banner_close:
                // Records the banner's seq so it stays hidden for a day. If the seq does not
                // parse, nothing is stored, but both banner layouts are still hidden for this
                // session.
                try {
                    setOnAirBanner(mContext, Integer.parseInt(mBannerData.bannerSeq));
                } catch (Exception e) {
                    MSMetisLog.e(getClass().getName(),e);
                }
                mOnAirAdLayout.setVisibility(View.GONE);
                mOnAirAdLayout_landscpae.setVisibility(View.GONE);
                break;
            case R.id.surface_view:
                // Tapping the video toggles the controller overlay.
                if (mIsVisibleController) {
                    hideController();
                } else {
                    showController();
                }
                break;
            case R.id.onair_comment_button_notice:
                // Shows a duplicate-message notice dialog whose confirm button opens the notice
                // web page; its cancel button only closes it.
                CommonMessageDialog dialog = new CommonMessageDialog(this, getResources().getString(R.string.alert), getResources().getString(R.string.onair_comment_duplicatoin_msg), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL);
                dialog.show();
                dialog.setPositiveText(getResources().getString(R.string.onair_popup_look_detail));
                dialog.setNegativeText(getResources().getString(R.string.close));
                dialog.setOnCommonMessageDialogPositiveListener(new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
                {
                    @Override
                    public void onPopupOK()
                    {
                        NavigationUtils.goto_WebView(mContext, "http://notice.example/mobile/web/notice_list.asp",
                                "os_type=5001&seq_no=5003",
                                getString(R.string.error_request));

                    }
                });
                dialog.setOnCommonMessageDialogNegativeListener(new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
                {
                    @Override
                    public void onPopupCancel()
                    {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Pauses the app's audio player first so only one stream is heard. A player in state 7 is
     * resumed with start(). Otherwise a playing player is released, the stream URL is requested
     * from position 0 and a view log is sent, so the log goes out only on a fresh start.
     */
    private void play() {
        if (MediaSessionHelperImpl.isAudioPlaying()){
            MediaSessionHelperImpl.doAudioPlayerPause(this);
        }

        if(mVideoPlayer != null) {
            // The full-screen loading dialog stays up until a positive progress time or buffering
            // above 95 percent hides it.
            showLoading();
            if (mVideoPlayer.getState() == 7) {
                mVideoPlayer.start();
            } else {
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.release();
                }

                if( mTokenUrl != null)
                    mVideoPlayer.playRequest(mTokenUrl, 0);

                sendOnAirLog();
            }
        }
    }

    /**
     * Releases the player whether or not it is playing. In state 2 it also cancels and clears any
     * pending stream helper request first.
     */
    private void stop() {
        if (mVideoPlayer == null) {
            return;
        }

        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.release();
        } else {
            if (mVideoPlayer.getState() == 2) {
                if (mStreamHelper != null) {
                    mStreamHelper.cancel();
                    mStreamHelper = null;
                }
            }
            mVideoPlayer.release();
        }
    }

    private void changeOrientation(){
        // Rebuilds the layout for the orientation in mIsPortrait and ends by showing the
        // controller, which restarts the three-second hide timer.
        if(mIsPortrait){
            // portrait mode
            mLayoutComment.setVisibility(View.VISIBLE);
            // Portrait drops full-screen and translucent system bars and asks the decor view to
            // recompute insets, so content lays out below the visible status bar again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setFeatureInt(Window.FEATURE_ACTION_BAR_OVERLAY, 0);
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ) {
                    getWindow().getDecorView().requestApplyInsets();
                } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                    getWindow().getDecorView().requestFitSystemWindows();
                }

                for ( int idx = 0 ; idx < mKeyboardPaddingUtil.length ; ++ idx)
                    mKeyboardPaddingUtil[idx].disable();
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            // Portrait video is full width with height width / 1.77. The same box is applied to
            // the container, the surface and the portrait controller so the controls overlay
            // exactly the video.
            int nScreenHeight = (int) (MSDensityScaleUtil.getScreenWidth(this) / ONAIR_SCREEN_RATE);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(MSDensityScaleUtil.getScreenWidth(this), nScreenHeight);
            mLayoutVideo.setLayoutParams(layoutParam);

            mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(MSDensityScaleUtil.getScreenWidth(this), nScreenHeight, Gravity.CENTER_VERTICAL));
            mLayoutPortraitController.setLayoutParams(new FrameLayout.LayoutParams(MSDensityScaleUtil.getScreenWidth(this), nScreenHeight, Gravity.CENTER_VERTICAL));

            mLayoutEditTextComment.setVisibility(View.VISIBLE);

            mButtonPlayPause[0].setVisibility(View.VISIBLE);
            mButtonPlayPause[1].setVisibility(View.GONE);
            mLayoutPortraitController.setVisibility(View.VISIBLE);
            mLayoutLandscapeController.setVisibility(View.GONE);
            mLayoutActionbar.setVisibility(View.VISIBLE);
            mCommentListView[0].setVisibility(View.VISIBLE);
            mCommentListView[1].setVisibility(View.GONE);

            // Only the landscape notice copy is hidden here; the portrait copy keeps whatever
            // showNoticePopup last set.
            if(mShowNotice)
                mLayoutNoticeLayout[1].setVisibility(View.GONE);

            // Removes the right-side navigation-bar padding that landscape may have added to the
            // controller and the input bar.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                int navigationBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if ( navigationBarId > 0 && hasNavigationBar()) {
                    mLayoutLandscapeController.setPadding(0,0, 0, 0);
                    mLayoutEditTextComment.setPadding(0,0, 0, 0);
                }
            }

        }else{
            // landscape mode
            mLayoutComment.setVisibility(View.GONE);

            int nScreenWidth = MSDensityScaleUtil.getScreenWidth(this);
            int nScreenHeight = MSDensityScaleUtil.getScreenHeight(this);

            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mLayoutVideo.setLayoutParams(layoutParam);

            mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mButtonPlayPause[0].setVisibility(View.GONE);
            mButtonPlayPause[1].setVisibility(View.VISIBLE);
            mLayoutPortraitController.setVisibility(View.GONE);
            mLayoutLandscapeController.setVisibility(View.VISIBLE);
            mLayoutActionbar.setVisibility(View.GONE);
            mCommentListView[0].setVisibility(View.GONE);
            mCommentListView[1].setVisibility(View.VISIBLE);

            // The landscape notice returns only when a notice is active and expanded, which is
            // what ConfigDataUtils.isOnAirNoticeMode reports.
            if(mShowNotice && ConfigDataUtils.isOnAirNoticeMode())
                mLayoutNoticeLayout[1].setVisibility(View.VISIBLE);

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                // On phones with a navigation bar, the controller, input bar and notice are inset
                // on the right by navigation_bar_height, so they are not drawn under the
                // translucent bar set below.
                if ( !mIsTablet ) {
                    int navigationBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    if ( navigationBarId > 0 && hasNavigationBar()) {
                        int paddingRight = getResources().getDimensionPixelSize(navigationBarId);
                        mLayoutLandscapeController.setPadding(0, 0,paddingRight, 0);
                        mLayoutEditTextComment.setPadding(0, 0, paddingRight, 0);
                        FrameLayout.LayoutParams lParams =  (FrameLayout.LayoutParams) mLayoutNoticeLayout[1].getLayoutParams();
                        lParams.rightMargin = paddingRight;
                        mLayoutNoticeLayout[1].setLayoutParams(lParams);
                    }
                }
            }

            // On KitKat and later, translucent status and navigation bars plus the overlay action
            // bar let the video use the whole screen. The keyboard padding helpers then keep the
            // inputs above the keyboard. Older versions use full-screen, no-limits window flags
            // instead.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setFeatureInt(Window.FEATURE_ACTION_BAR_OVERLAY, 1);
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ) {
                    getWindow().getDecorView().requestApplyInsets();
                } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                    getWindow().getDecorView().requestFitSystemWindows();
                }
                for ( int idx = 0 ; idx < mKeyboardPaddingUtil.length ; ++ idx)
                    mKeyboardPaddingUtil[idx].enable();
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            // Rotating while typing keeps the input bar visible; otherwise it is hidden until the
            // fake input is tapped.
            if (!mEditTextComment.isFocused()) {
                mLayoutEditTextComment.setVisibility(View.GONE);
                mLayoutComment_land.setClickable(false);
            }

            // The one-time comment tutorial is offered only when the player is in status 4, 5 or
            // 7; hideLoading offers it again in landscape.
            if(mVideoPlayer != null && (
                       mVideoPlayer.getStatus() == 5
                    || mVideoPlayer.getStatus() == 4
                    || mVideoPlayer.getStatus() == 7)){
                checkShowingTutorial();
            }
        }

        showController();
    } // changeOrientation

    /**
     * Uses the platform's config_showNavigationBar boolean when the resource exists. Otherwise it
     * assumes an on-screen bar exactly when the device has neither a permanent menu key nor a back
     * key.
     */
    private boolean hasNavigationBar() {
        Resources resources = getResources();

        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        } else { // Check for keys
            boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasMenuKey && !hasBackKey;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            mIsPortrait = false;
            changeOrientation();
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            mIsPortrait = true;
            changeOrientation();
        }
        if ( mChangeOrientationBtnClicked ) {
            mChangeOrientationBtnClicked = false;
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, mMagnetometer,  SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Closes and drops any small loading dialog, so only one loading indicator is ever shown, then
     * reuses or creates the circular one.
     */
    protected void showLoading() {
        if ( mSmallLoadingDialog != null && mSmallLoadingDialog.isShowing() ) {
            mSmallLoadingDialog.dismiss();
            mSmallLoadingDialog = null;
        }
        if ( mLoadingDialog == null ) {
            mLoadingDialog = new CircleLoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * The tutorial check runs only when a visible dialog was actually dismissed in landscape. The
     * reference is always cleared, so the next showLoading creates a new dialog.
     */
    protected void hideLoading() {
        if ( mLoadingDialog != null && mLoadingDialog.isShowing() ) {
            mLoadingDialog.dismiss();
            if(!mIsPortrait){
                checkShowingTutorial();
            }
        }
        mLoadingDialog = null;
    }

    @Override
    public void finish() {
        // Adds the app's down-to-up slide transition to every exit path.
        super.finish();
        NavigationUtils.flingFromDownToUp(OnAirPlayerActivity.this);
    }


    @Override
    public void onBackPressed() {
        if((mEditTextComment != null && mEditTextComment.isFocused()) ||
           mIsKeyboardShowing){
            mIsKeyboardShowing = false;
            return ;
        }
        stop();
        super.onBackPressed();
    }

    /**
     * Only landscape goes full-screen and hides the navigation bar when the controller hides;
     * portrait keeps its system bars.
     */
    public void onHideStatusBar() {
        if ( !mIsPortrait ) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Restores the status bar and system UI whenever a controller view starts its show animation.
     */
    public void onShowStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.onair_player_activity;
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getResources().getString(R.string.screen_onair);
    }

    @Override
    public void onPlayerStart() {
        mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
    }

    @Override
    public void onPlayerStop() {
    }

    @Override
    public void onPlayerProgressUpdate(float time) {
        if ( time > 0) {
            hideLoading();
        }

        if(mShowNotice && !compareNoticeDate(mNoticeFinishDate))
            hideNoticePopup();
    }

    @Override
    public void onPlayerStateChanged(int status) {
        switch ( status ) {
            case 5 :
                mButtonPlayPause[0].setImageResource(R.drawable.selector_player_option_pause);
                mButtonPlayPause[1].setImageResource(R.drawable.selector_player_option_pause);
                showController();
                break;
            case 6 :
            case 7 :
                mButtonPlayPause[0].setImageResource(R.drawable.selector_player_option_play);
                mButtonPlayPause[1].setImageResource(R.drawable.selector_player_option_play);
                break;
        }
    }

    @Override
    public void onPlayerBufferingUpdate(int percent) {
        if ( percent > 95) {
            hideLoading();
            mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
        } else if ( percent < 5 ) {
            showLoading();
        }
    }

    /**
     * Runs the controller timers on the main thread. A hide is ignored if the controller is
     * already hidden; a show is followed by a new delayed hide; the orientation message restores
     * free sensor rotation.
     */
    private Handler mControllerHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch ( msg.what ) {
            case MSG_CONTROLLER_HIDE :
                if (mIsVisibleController) {
                    hideController();
                }
                break;
            case MSG_CONTROLLER_SHOW :
                if (!mIsVisibleController) {
                    showController();
                    mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
                }
                break;
                case MSG_ORIENTATION_SENSOR_ENABLE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
            }
            return false;
        }
    });

    public void showController() {
        // Brings the controller for the current orientation above the surface in the video
        // FrameLayout, then fades or slides its parts in.
        mIsVisibleController = true;
        if(mIsPortrait){
            mLayoutVideo.bringChildToFront(mLayoutPortraitController);
            onPlayAnimation(mTitleLayout, R.anim.push_down_view, true);
            onPlayAnimation(mLayoutButtons, R.anim.show_alpha, true);
            onPlayAnimation(mLayoutHDqualityBtn, R.anim.show_alpha, true);
            onPlayAnimation(mButtonPlayPause[0], R.anim.show_alpha, true);
        }else{
            mLayoutVideo.bringChildToFront(mLayoutLandscapeController);
            onPlayAnimation(mTitleLayout_landscape, R.anim.push_down_view150, true);
            onPlayAnimation(mImageBottomShadow, R.anim.bottom_push_up_view150, true);
            onPlayAnimation(mLayoutButtons_landscape, R.anim.show_alpha, true);
            onPlayAnimation(mButtonPlayPause[1], R.anim.show_alpha, true);
        }

        // Dropping pending hides first means only one hide is ever queued, timed from the most
        // recent show.
        mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
        mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
    }

    public void hideController() {

        // In landscape the overlay stays while the user is typing, so the comment bar does not
        // disappear underneath the keyboard.
        if ( !mIsPortrait && mIsKeyboardShowing)
            return;
        mIsVisibleController = false;
        if(mIsPortrait){
            onPlayAnimation(mTitleLayout, R.anim.push_up_hide, false);
            onPlayAnimation(mLayoutButtons, R.anim.hide_alpha, false);
            onPlayAnimation(mLayoutHDqualityBtn, R.anim.hide_alpha, false);
            // The play/pause button hides only while playing, so a paused stream always shows its
            // play button.
            if(mVideoPlayer.isPlaying())
            onPlayAnimation(mButtonPlayPause[0], R.anim.hide_alpha, false);
        }else{
            onPlayAnimation(mTitleLayout_landscape, R.anim.push_up_hide150, false);
            onPlayAnimation(mImageBottomShadow, R.anim.bottom_push_down_hide150, false);
            onPlayAnimation(mLayoutButtons_landscape, R.anim.hide_alpha, false);
            if(mVideoPlayer.isPlaying())
            onPlayAnimation(mButtonPlayPause[1], R.anim.hide_alpha, false);
        }
    }

    /**
     * Showing makes the view visible and restores the status bar as the animation starts. Hiding
     * waits until the animation ends to make the view GONE and hide the status bar, so the
     * fade-out stays visible while it plays.
     */
    private void onPlayAnimation(final View view, int animId, final boolean show) {
        Animation animMove = AnimationUtils.loadAnimation(mContext ,animId);
        animMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if ( show ) {
                    view.setVisibility(View.VISIBLE);
                    onShowStatusBar();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if ( !show ) {
                    onHideStatusBar();
                    view.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animMove);
    }

    /**
     * Adds (likeDone 1) or removes (likeDone 0) a like. Without a program id it targets the
     * generic "ONAIR" id on the video like URLs; with one it uses the program like URLs and the
     * user's mcode. The JSON body is sent with method 1, Volley's POST.
     */
    public void IsLike_Request(final int likeDone) {
        JSONObject params = new JSONObject();
        String url = "";
        try {
            if (mProgramId == null || mProgramId.equalsIgnoreCase("null") || mProgramId.equals("0")) {
                params.put("id", "ONAIR");
                url = MnetApiSetEx.getInstance().getVideoIsSelLikeUrl();
                if (likeDone == 0) {
                    url = MnetApiSetEx.getInstance().getVideoIsDelLikeUrl();
                }
            } else {
                params.put("id", mProgramId);
                params.put("follower_mcode",CNUserDataManager.getInstance().getUserData(this).getMcode());
                url = MnetApiSetEx.getInstance().getProgramIsSelLikeUrl();
                if (likeDone == 0) {
                    url = MnetApiSetEx.getInstance().getProgramIsDelLikeUrl();
                }
            }
        }catch (Exception e){
            MSMetisLog.e(getClass().getName(),e);
        }
        MnetSimpleRequestorJson mnetRequestor = new MnetSimpleRequestorJson(1, params, url);
        mnetRequestor.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if (jsonData == null) {
                    return;
                }
                // On success both like buttons flip from their current state rather than being set
                // from likeDone, and both counts take the server's totalCnt. Any other result
                // changes nothing.
                String resultCode = jsonData.getApiResultCode();
                if (resultCode == null || !resultCode.trim().equals("S0000")) {
                } else {
                    try {
                        JSONObject jsonObj = jsonData.getinfoJsonObj();
                        String likeCnt = jsonObj.optString("totalCnt");
                        if ( mButtonOnairLike[0].isSelected() ) {
                            mButtonOnairLike[0].setSelected(false);
                            mButtonOnairLike[1].setSelected(false);
                            FavoriteToast.showFavoriteOffToast(OnAirPlayerActivity.this);
                        } else {
                            mButtonOnairLike[0].setSelected(true);
                            mButtonOnairLike[1].setSelected(true);
                            FavoriteToast.showFavoriteOnToast(OnAirPlayerActivity.this);
                        }
                        mTextLikeCnt[0].setText(likeCnt);
                        mTextLikeCnt[1].setText(likeCnt);
                    } catch ( Exception e ) {
                        MSMetisLog.e(getClass().getName(),e);
                    }
                }
            }
        });
    }

    /**
     * Returns the login state. When the user is logged out it also shows a dialog whose confirm
     * button opens the login screen, so callers only need to return when it is false.
     */
    boolean IsLoginCheck(){
        boolean IsLogin = CNUserDataManager.getInstance().isLogin(this);
        if(IsLogin){
            return IsLogin;
        }else{
            CommonMessageDialog.show(OnAirPlayerActivity.this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){
                    @Override
                    public void onPopupOK(){
                        NavigationUtils.goto_LoginActivity(OnAirPlayerActivity.this);
                    }
                },
                new CommonMessageDialog.OnCommonMessageDialogNegativeListener(){
                    @Override
                    public void onPopupCancel(){
                    }
                }
            );
        }
        return IsLogin;
    }
    /**
     * Selects the last row in both lists so the newest message is in view; an empty list does
     * nothing.
     */
    private void scrollToBottom() {
        int lastPosition = mCommentList.size() - 1;
        if (lastPosition >= 0) {
            mCommentListView[0].setSelection(lastPosition);
        }

        if (lastPosition >= 0) {
            mCommentListView[1].setSelection(lastPosition);
        }
    }

    /**
     * Refreshes broadcast info and banner, then reposts itself 10 × 60 × 1000 = 600000 ms later.
     * The loop runs until disconnectChatServer removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run()
        {
            requestMnetLiveChatInfo();
            mHandler.postDelayed(mRunnable, 10 * (60 * 1000));
        }
    };

    private Handler mHandler = new Handler();

    /**
     * Called by the chat manager on a connect failure; it hides both comment lists and shows the
     * retry layouts.
     */
    private OnairChatManager.OnChatServerConnectErrorListener connectErrorListener = new OnairChatManager.OnChatServerConnectErrorListener() {
        @Override
        public void onChatServerConnectErrorListener() {
            mCommentListView[0].setVisibility(View.GONE);
            mCommentListView[1].setVisibility(View.GONE);
            mLayoutTryAgain[0].setVisibility(View.VISIBLE);
            mLayoutTryAgain[1].setVisibility(View.VISIBLE);
        }
    };

    /**
     * Socket.IO emits events on its own thread, so this and every other chat listener below moves
     * its view work onto the UI thread.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCommentListView[0].setVisibility(View.GONE);
                    mCommentListView[1].setVisibility(View.GONE);
                    mLayoutTryAgain[0].setVisibility(View.VISIBLE);
                    mLayoutTryAgain[1].setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * On connect the lists replace the retry layouts and the room from the broadcast info is
     * joined; the server then sends "initdata".
     */
    private Emitter.Listener onConnected = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCommentListView[0].setVisibility(View.VISIBLE);
                    mCommentListView[1].setVisibility(View.VISIBLE);
                    mLayoutTryAgain[0].setVisibility(View.GONE);
                    mLayoutTryAgain[1].setVisibility(View.GONE);
                    mChatManager.joinRoom(mRoomId);
                }
            });
        }
    };

    private Emitter.Listener onLiveState = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    String description;
                    String liveState;
                    String room;
                    String state;
                    String channel;
                    String channelno;
                    try {
                        description = data.getString("description");
                        liveState = data.getString("liveState");
                        room = data.getString("room");
                        state = data.getString("state");
                        channel = data.getString("channel");
                        channelno = data.getString("channelNo");
                    } catch (JSONException e) {
                        MSMetisLog.e(getClass().getName(),e);
                        return;
                    }
                }
            });
        }
    };
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Copies the message fields with optString, so missing keys become empty
                    // strings and never null.
                    JSONObject data = (JSONObject) args[0];
                    OnairCommentDataSet item = new OnairCommentDataSet();
                    item.setNick(data.optString("nick"));
                    item.setMsg(data.optString("msg"));
                    item.setChatId(data.optString("chatId"));
                    item.setDk(data.optString("dk"));
                    item.setDate(data.optString("date"));
                    item.setProfile(data.optString("profile"));
                    item.setManagerYn(data.optString("managerYn"));

                    // A message that has text but no nick and no date is treated as a server
                    // filter notice and flagged as a dirty-word alert row. onItemClick ignores
                    // such rows.
                    if(!item.getMsg().equals("") && item.getNick().equals("") && item.getDate().equals(""))
                        item.setIsDirtyWordAlert(true);

                    // Messages that arrive before "initdata" has created the list are dropped.
                    if(mCommentList == null)
                        return ;
                    mCommentList.add(item);
                    // Adapters are created on first use and otherwise refreshed. Both always point
                    // at the same mCommentList.
                    if(mCommentAdapter == null){
                        mCommentAdapter = new OnairCommentAdapter(mContext);
                        mCommentAdapter.setDataSetList(mCommentList);
                        mCommentListView[0].setAdapter(mCommentAdapter);
                    }else{
                        mCommentAdapter.setDataSetList(mCommentList);
                        mCommentAdapter.notifyDataSetChanged();
                    }
                    if(mCommentLandscapeAdapter == null){
                        mCommentLandscapeAdapter = new OnairCommentLandscapeAdapter(mContext);
                        mCommentLandscapeAdapter.setDataSetList(mCommentList);
                        mCommentListView[1].setAdapter(mCommentLandscapeAdapter);
                    }else{
                        mCommentLandscapeAdapter.setDataSetList(mCommentList);
                        mCommentLandscapeAdapter.notifyDataSetChanged();
                    }

                    scrollToBottom();
                }
            });
        }
    };

    private Emitter.Listener onRoomInfo = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    String userTotal;
                    try {
                        userTotal = data.getString("user_total");
                        // Shows the viewer count with thousands separators; for example, "12345"
                        // is shown as "12,345" inside the onair_user_count text.
                        mTextViewerCnt[0].setText(String.format(getString(R.string.onair_user_count),String.format("%,d", Integer.parseInt(userTotal))));
                        mTextViewerCnt[1].setText(String.format(getString(R.string.onair_user_count),String.format("%,d", Integer.parseInt(userTotal))));
                    } catch (JSONException e) {
                        MSMetisLog.e(getClass().getName(),e);
                        return;
                    }
                }
            });
        }
    };

    private Emitter.Listener onInitData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The initial history replaces the whole list. A payload that fails to parse
                    // into a list leaves the current list and adapters unchanged.
                    JSONArray data = (JSONArray) args[0];
                    OnairCommentDataParser parser = new OnairCommentDataParser();
                    ArrayList<MSBaseDataSet> list = parser.parseArrayData(data);
                    if(list != null){
                        mCommentList = list;
                        if(mCommentAdapter == null){
                            mCommentAdapter = new OnairCommentAdapter(mContext);
                            mCommentAdapter.setDataSetList(mCommentList);
                            mCommentListView[0].setAdapter(mCommentAdapter);
                        }else{
                            mCommentAdapter.setDataSetList(mCommentList);
                            mCommentAdapter.notifyDataSetChanged();
                        }
                        if(mCommentLandscapeAdapter == null){
                            mCommentLandscapeAdapter = new OnairCommentLandscapeAdapter(mContext);
                            mCommentLandscapeAdapter.setDataSetList(mCommentList);
                            mCommentListView[1].setAdapter(mCommentLandscapeAdapter);
                        }else{
                            mCommentLandscapeAdapter.setDataSetList(mCommentList);
                            mCommentLandscapeAdapter.notifyDataSetChanged();
                        }
                        scrollToBottom();
                    }
                }
            });
        }
    };

    private Emitter.Listener onBeforeData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Handles the older page requested by the scroll listener. The small loading
                    // dialog closes first, whatever the payload holds.
                    hideSmallLoading();
                    JSONArray data = (JSONArray) args[0];
                    OnairCommentDataParser parser = new OnairCommentDataParser();
                    ArrayList<MSBaseDataSet> list = parser.parseArrayData(data);
                    if(list != null){
                        int beforeDataSize = list.size();
                        // Older messages are prepended. Selecting index beforeDataSize keeps the
                        // previous first row in place: prepending 20 rows to 30 gives 50 rows with
                        // the old first row at index 20. The jump happens only when at least two
                        // rows existed before.
                        mCommentList.addAll(0, list);
                        mCommentAdapter.setDataSetList(mCommentList);
                        mCommentAdapter.notifyDataSetChanged();
                        if (mCommentList.size() > list.size() + 1) {
                            mCommentListView[0].setSelection(beforeDataSize);
                        }

                        mCommentLandscapeAdapter.setDataSetList(mCommentList);
                        mCommentLandscapeAdapter.notifyDataSetChanged();
                        if (mCommentList.size() > list.size() + 1) {
                            mCommentListView[1].setSelection(beforeDataSize);
                        }
                        IsBeforeDataRequested = false;
                    }

                    mIsDeletingMsg = false;
                }
            });
        }
    };

    private Emitter.Listener onDeleteMsg = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    String dk;
                    try {
                        dk = data.getString("dk");
                        // Scans from the newest row backward and removes only the first row whose
                        // dk matches the deleted one. Both adapters are then refreshed and item
                        // clicks are allowed again.
                        for(int i = mCommentList.size() - 1; i >= 0 ; i-- ){
                            MSBaseDataSet item = mCommentList.get(i);
                            if(item instanceof OnairCommentDataSet){
                                String _dk = ((OnairCommentDataSet)item).getDk();
                                if(_dk != null && _dk.equals(dk)){
                                    mCommentList.remove(i);
                                    break;
                                }
                            }
                        }
                        mCommentAdapter.setDataSetList(mCommentList);
                        mCommentAdapter.notifyDataSetChanged();
                        mCommentLandscapeAdapter.setDataSetList(mCommentList);
                        mCommentLandscapeAdapter.notifyDataSetChanged();
                        mIsDeletingMsg = false;
                    } catch (Exception e) {
                        MSMetisLog.e(getClass().getName(),e);
                        return;
                    }
                }
            });
        }
    };

    public void showSmallLoading() {
        // Reuses the small loading dialog if it exists; hideSmallLoading dismisses it and clears
        // the reference.
        if ( mSmallLoadingDialog == null ) {
            mSmallLoadingDialog = new LoadingDialog(mContext);
        }
        mSmallLoadingDialog.show();
    }

    public void hideSmallLoading() {
        if ( mSmallLoadingDialog != null ) {
            mSmallLoadingDialog.dismiss();
        }
        mSmallLoadingDialog = null;
    }


    /**
     * Joins every digit of the input in order: "a1b22" gives "122". Text without digits gives "",
     * and null gives null.
     */
    public String extract_numeral(String str) {
        String result;

        if (str == null) {
            result = null;
        } else {
            Pattern pattern = Pattern.compile("\\d");
            Matcher matcher = pattern.matcher(str);
            String value = "";
            while (matcher.find()) {
                value = value + matcher.group(0);
            }
            result = value;
        }
        return result;
    }

    private void showSelectQualityDialog() {
        // The dialog opens with the current quality's index checked. Picking the quality already
        // in use returns without doing anything.
        RadioSelectDialog dialog = new RadioSelectDialog(mContext, R.array.setting_onair_quality, mQualityType.getIndex(), new RadioSelectDialog.OnSelectItemListener() {
            @Override
            public void onSelectItem(int which) {
                switch(which)
                {
                    case 0:
                        if ( mQualityType == QUALITY_TYPE.HIGH_QUALITY )
                            return;
                        mQualityType = QUALITY_TYPE.HIGH_QUALITY;
                        break;
                    case 1:
                        if ( mQualityType == QUALITY_TYPE.HD_QUALITY )
                            return;
                        mQualityType = QUALITY_TYPE.HD_QUALITY;
                        break;
                }
                mTextQuality[1].setText(mQualityType.getValue());

                // The choice is saved for the network in use at that moment: wifi first, then
                // mobile. With neither connected nothing is saved, but the stream is still
                // switched.
                if (MSNetworkUtil.isNetworkConnect(mContext, "wifi")) {
                    ConfigDataUtils.setOnairWifiQuality(positionToQuality(which));
                } else if (MSNetworkUtil.isNetworkConnect(mContext, "mobile")) {
                    ConfigDataUtils.setOnairQuality(positionToQuality(which));
                }

                mTextQuality[0].setText(mQualityType.getValue());
                mTextQuality[1].setText(mQualityType.getValue());

                // Asks OnAirManager for a new stream token for the chosen quality. On success the
                // new URL replaces mTokenUrl and the player is stopped and started again; the
                // loading dialog covers the wait.
                final OnAirManager manager = new OnAirManager(mContext);
                manager.setOnAirStreamListener(new OnAirManager.OnAirStreamListener() {
                    @Override
                    public void onStreamResult(boolean isSuccess) {
                        if (isSuccess) {
                            StreamTokenDataSet streamToken = manager.getStreamDataSet();
                            mTokenUrl = streamToken.getTokenUrl(mContext, false);
                            stop();
                            play();
                        }
                    }
                });
                manager.requestOnAirUrl();
                showLoading();
            }
        });

        dialog.show();
    }

    /**
     * Converts a stored quality number to a choice: 800 gives high quality, 2048 gives HD, and any
     * other value falls back to HD.
     */
    private QUALITY_TYPE qualityToQualityType(int nQuality){
        switch(nQuality){
            case 800:
                return QUALITY_TYPE.HIGH_QUALITY;
            case 2048:
                return QUALITY_TYPE.HD_QUALITY;
        }
        return QUALITY_TYPE.HD_QUALITY;
    }

    /**
     * Converts a dialog row to the stored quality number: row 0 gives 800, row 1 gives 2048, and
     * any other row falls back to 800.
     */
    private int positionToQuality(int position){
        switch(position){
            case 0:
                return 800;
            case 1:
                return 2048;
        }
        return 800;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mCommentList != null && mCommentList.size() > position){
            final OnairCommentDataSet dataSet = (OnairCommentDataSet)mCommentList.get(position);
            if(dataSet.isDuplicationAlert() || dataSet.isDirtyWordAlert() || mIsDeletingMsg)
                return ;

            if(!dataSet.getChatId().equals(CNUserDataManager.getInstance().getUserData(mContext).getMcode()))
                return ;
            CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.onair_comment_delete_msg), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
                    new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){
                        @Override
                        public void onPopupOK(){
                            // The row stays in the list until the server's "delete" event names
                            // its dk and onDeleteMsg removes it.
                            mIsDeletingMsg = true;
                            mChatManager.requestDeleteData(dataSet.getDk());
                        }
                    },
                    new CommonMessageDialog.OnCommonMessageDialogNegativeListener(){
                        @Override
                        public void onPopupCancel(){
                        }
                    }
            );
        }
    }
    AbsListView.OnScrollListener commentListViewScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case SCROLL_STATE_FLING:
                mIsScrolling = true;
                break;
            case SCROLL_STATE_IDLE:
                mIsScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

            // Requests older messages only when the top row is visible during a fling, the chat is
            // connected and no request is pending. The first row's id marks where the older page
            // should end.
            if ( firstVisibleItem == 0 && mChatManager != null && mCommentList != null && mCommentList.size() > 0 && !IsBeforeDataRequested && mIsScrolling ) {
                OnairCommentDataSet firstItem = (OnairCommentDataSet) mCommentList.get(0) ;
                mChatManager.requestBeforeData(firstItem.getId());
                IsBeforeDataRequested = true;
                showSmallLoading();
            }
        }
    };

    @Override
    public void onGainedAudioFocus() {
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Combines the latest gravity and magnetic readings into pitch and roll. Once the physical
     * orientation matches the current layout, free rotation is restored and the listener removed,
     * so sensors run only between a rotate-button press and that moment.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if ( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mGravity = event.values;
        }
        if ( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ) {
            mGeomagnetic = event.values;
        }
        if ( mGravity != null && mGeomagnetic != null ) {

            float R[] = new float[9];
            float I[] = new float[9];
            // getRotationMatrix fills the rotation matrix R and inclination matrix I; it returns
            // false when the readings cannot give a reliable orientation, such as in free fall,
            // and that event is skipped.
            boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
            if ( success ) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                float azimuth = orientation[0];
                averagePitch = addValue(orientation[1], pitches);
                averageRoll  = addValue(orientation[2], rolls);
                int orientationResult = calculateOrientation();
                // After a switch to portrait, free rotation returns on an upright reading. After a
                // switch to landscape, either landscape reading is enough.
                if ( mIsPortrait ) {
                    if ( orientationResult == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mSensorManager.unregisterListener(this);
                    }
                }else if ( orientationResult == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationResult == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSensorManager.unregisterListener(this);
                }
            }
        }
    }

    /**
     * Converts radians to whole degrees, shifts the window left by one, stores the new value last
     * and returns the window's mean. For example, 0.5236 rad becomes 30, and with smoothness 1 the
     * loop is skipped so 30 is returned.
     */
    private float addValue(float value, float[] values) {
        value = (float) Math.round(Math.toDegrees(value));
        float sum = 0;
        for (int i = 1 ; i < smoothness ; i++) {
            values[i - 1] = values[i];
            sum = sum + values[i];
        }
        values[smoothness - 1] = value;
        sum = (sum + value) / smoothness;

        return sum;
    }

    /**
     * In a portrait layout, a roll within ±30 degrees counts as portrait. Otherwise a pitch of 30
     * degrees or more either way means portrait, and the roll's sign picks the landscape side.
     * Example in landscape: pitch −10 and roll 80 fail the pitch test, and the positive roll gives
     * reverse landscape.
     */
    private int calculateOrientation() {
        if ( mIsPortrait && averageRoll > -30 && averageRoll < 30 ) {
            // A positive pitch picks reverse portrait and zero or negative picks normal portrait;
            // this split is the same in both portrait checks.
            if (averagePitch > 0 )
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if ( Math.abs(averagePitch) >= 30) {
            if (averagePitch > 0 )
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if ( averageRoll > 0 )
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        else
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Banner data reused across refreshes; the banner buttons read it for the detail link and for
     * its seq when dismissed.
     */
    private OnairBannerDataSet mBannerData;
    /**
     * Loads the image into both banner copies and shows them only when displayFlg is "Y" and this
     * seq was not dismissed in the last day. A non-numeric seq throws and is only logged, leaving
     * the banners hidden.
     */
    private void setOnairBannerView(){
        if(mBannerData == null)
            return ;
        try{
            if("Y".equals(mBannerData.displayFlg) && getOnAirBannerOpenFlg(mContext, Integer.parseInt(mBannerData.bannerSeq))){
                mOnairAdImage.downloadImage(mBannerData.imgurl);
                mOnairAdImage_landscpae.downloadImage(mBannerData.imgurl);
                mOnAirAdLayout.setVisibility(View.VISIBLE);
                mOnAirAdLayout_landscpae.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            MSMetisLog.e(getClass().getName(),e);
        }
    }

    /**
     * commit() writes synchronously, so the toggle is saved before the click handler continues.
     */
    public void setShowingOnairComment(Context context, boolean isShowingOnairComment) {
        SharedPreferences pref = context.getSharedPreferences(SHAREDFILE_ONAIR_COMMENT,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(SHOWING_ONAIR_COMMENT, isShowingOnairComment);
        ed.commit();
    }

    public boolean getShowingOnairComment(Context context){
        SharedPreferences pref = context.getSharedPreferences(SHAREDFILE_ONAIR_COMMENT,Context.MODE_PRIVATE);
        return pref.getBoolean(SHOWING_ONAIR_COMMENT,true);
    }

    /**
     * Remembers the dismissed seq with an end time 86400000 ms (24 hours) from now. Only one seq
     * is stored, so dismissing another banner replaces it.
     */
    public void setOnAirBanner(Context context, int banner_Seq){
        SharedPreferences pref = context.getSharedPreferences(SHAREDFILE_ONAIRBANNER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("banner_seq", banner_Seq);

        Date now = new Date();
        Date finishDate = new Date();
        finishDate.setTime(now.getTime() + 86400000);

        editor.putLong("banner_end_date", finishDate.getTime());

        editor.commit();
    }

    /**
     * Hides the banner only when the stored seq equals this one and its end time is still in the
     * future. A new seq, an expired time, or the default end time of 0 all let the banner show.
     */
    public Boolean getOnAirBannerOpenFlg(Context context, int banner_Seq){
        SharedPreferences pref = context.getSharedPreferences(SHAREDFILE_ONAIRBANNER_NAME, Context.MODE_PRIVATE);
        Boolean onairBannerOpenFlg = true;

        Date now = new Date();
        long endDate = pref.getLong("banner_end_date" ,0);

        if( endDate > now.getTime() && pref.getInt("banner_seq", 0)==banner_Seq){
            onairBannerOpenFlg = false;
        }

        return onairBannerOpenFlg;
    }

    /**
     * Queries the paid-user status. A "gPayedUser" value of "Y" sets mPayedUser; nothing in this
     * class sets it back to false, so it stays true for the rest of the activity's life.
     */
    private void onAuthBillCheck() {
        HashMap<String, String> params = new HashMap<String, String>();

        String url = MnetApiSetEx.getInstance().getPlayerUserBillCheckUrl();
        MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(0, params, url);

        mnetRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if ( jsonData == null ) {
                    return;
                }
                String resultCode = jsonData.getApiResultCode();
                if ( resultCode == null || !resultCode.trim().equals("S0000") ) {
                } else {
                    try {
                        JSONObject jsonObj = jsonData.getdataJsonObj();
                        String gPayeduser = jsonObj.optString("gPayedUser");

                        if(gPayeduser != null && gPayeduser.equals("Y")){
                            mPayedUser = true;
                        }

                    }catch ( Exception e ) {
                        MSMetisLog.e(getClass().getName(),e);
                    }
                }
            }
        });
    }

    private boolean mPayedUser = false;

    /**
     * Loads the like count and like state for the current program; it returns at once when there
     * is no program id. A LIKE_CHK that is non-empty and not "0" selects both like buttons, and
     * anything else clears them.
     */
    void Detail_Cnt_All_Request(){

        if (mProgramId == null || mProgramId.equalsIgnoreCase("null") || mProgramId.equals("0")) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();

        String url = MnetApiSetEx.getInstance().getProgramCntAll(mProgramId);
        MnetSimpleRequestor mnetRequestor = new MnetSimpleRequestor(Request.Method.GET, params, url);

        mnetRequestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if ( jsonData == null ) {
                    return;
                }
                String resultCode = jsonData.getApiResultCode();
                if ( resultCode == null || !resultCode.trim().equals("S0000") ) {
                } else {
                    try {
                        JSONObject jsonObj = jsonData.getdataJsonObj();
                        String likeCnt = jsonObj.optString("LIKE_CNT");
                        String isLike = jsonObj.optString("LIKE_CHK");

                        mTextLikeCnt[0].setText(likeCnt);
                        mTextLikeCnt[1].setText(likeCnt);

                        mButtonOnairLike[0].setSelected(false);
                        mButtonOnairLike[1].setSelected(false);

                        if ( isLike != null && !isLike.trim().equals("") && !isLike.trim().equals("0") ) {
                            mButtonOnairLike[0].setSelected(true);
                            mButtonOnairLike[1].setSelected(true);
                        }

                    }catch ( Exception e ) {
                        MSMetisLog.e(getClass().getName(),e);
                    }
                }
            }
        });
    }

    private TutorialOnairCommentDialog mTutorialOnairCommentDialog;

    /**
     * Shows the comment tutorial overlay only while its preference is still set, then clears the
     * preference so it appears once. The overlay's image is placed relative to the landscape
     * comment button, and a layout listener keeps it aligned until the dialog is dismissed.
     */
    public void checkShowingTutorial(){
        if(TutorialPreferenceManager.getTutorialOnairCommentPrefs(this)){
            if(mButtonOnairCommentLand != null){
                mButtonOnairCommentLand.getViewTreeObserver().addOnGlobalLayoutListener(mCommentEditGlobalLayoutListener);
                mTutorialOnairCommentDialog = new TutorialOnairCommentDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                mTutorialOnairCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mButtonOnairCommentLand.getViewTreeObserver().removeGlobalOnLayoutListener(mCommentEditGlobalLayoutListener);
                        } else {
                            mButtonOnairCommentLand.getViewTreeObserver().removeOnGlobalLayoutListener(mCommentEditGlobalLayoutListener);
                        }
                        mTutorialOnairCommentDialog = null;
                    }
                });
                mTutorialOnairCommentDialog.show();
                int[] location = new int[2];
                mButtonOnairCommentLand.getLocationInWindow(location);
                int screenWidth = MSDensityScaleUtil.getScreenWidth(this);
                // Despite its name, this variable holds the status bar height, which is taken off
                // the button's window y so the margin is measured in the dialog's coordinates.
                int screenHeight = MSDensityScaleUtil.getStatusBarHeight(this);
                int top_margin = getResources().getDimensionPixelSize(R.dimen.tutorial_onair_comment_top_padding);
                int right_margin = getResources().getDimensionPixelSize(R.dimen.tutorial_onair_comment_right_padding);

                if(mTutorialOnairCommentDialog != null) {
                    // Right margin = screen width − button x − button width − right padding; for
                    // example 1920 − 1700 − 100 − 20 gives 100. Top margin = button y − status bar
                    // height − top padding.
                    mTutorialOnairCommentDialog.setOnairCommentImageMargin(screenWidth - location[0] - mButtonOnairCommentLand.getMeasuredWidth() - right_margin,location[1] - screenHeight - top_margin);
                }

                TutorialPreferenceManager.setTutorialOnairCommentPrefs(this, false);
            }

        }
    }

    /**
     * Recomputes the tutorial image margins on each layout pass, such as after the system bars
     * change, using the same formula as checkShowingTutorial.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mCommentEditGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            mButtonOnairCommentLand.getLocationInWindow(location);
            int screenWidth = MSDensityScaleUtil.getScreenWidth(OnAirPlayerActivity.this);
            int screenHeight = MSDensityScaleUtil.getStatusBarHeight(OnAirPlayerActivity.this);
            int top_margin = getResources().getDimensionPixelSize(R.dimen.tutorial_onair_comment_top_padding);
            int right_margin = getResources().getDimensionPixelSize(R.dimen.tutorial_onair_comment_right_padding);

            if(mTutorialOnairCommentDialog != null) {
                mTutorialOnairCommentDialog.setOnairCommentImageMargin(screenWidth - location[0] - mButtonOnairCommentLand.getMeasuredWidth() - right_margin,location[1] - screenHeight - top_margin);
            }
        }
    };

    /**
     * Decides whether a pushed notice applies to this user. The "target.u" array lists P, F and N
     * flags, and "target.p" must contain "APP". The flag combination together with login and paid
     * state selects who sees it. A missing target, u or p throws, and no notice is shown.
     */
    private Emitter.Listener onNotice = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                boolean notice = false;
                @Override
                public void run() {
                    final JSONObject data = (JSONObject) args[0];

                    JSONObject jsonObject;

                    try {
                        jsonObject = data.getJSONObject("target");
                        if(jsonObject == null){
                            notice = false;
                        } else {
                            JSONArray usrArr = jsonObject.getJSONArray("u");
                            JSONArray platformArr = jsonObject.getJSONArray("p");
                            //P[0] F[1] N[2] 존재하면 true
                            boolean[] checkStateArr = {false,false,false};

                            for(int i=0;i<usrArr.length();i++) {
                                if(usrArr.getString(i).equals("P"))
                                    checkStateArr[0] = true;
                                if(usrArr.getString(i).equals("F"))
                                    checkStateArr[1] = true;
                                if(usrArr.getString(i).equals("N"))
                                    checkStateArr[2] = true;
                            }

                            // The flag combinations map to who sees the notice. P and F: logged
                            // in. P and N: paid but not logged in. F and N: neither paid nor
                            // logged in. P alone: logged in and paid. F alone or no flags: logged
                            // in. N alone: not logged in. All three flags: everyone. Any entry
                            // other than "APP" is skipped.
                            OUTERLOOP:
                            for(int i=0;i<platformArr.length();i++) {
                                if(platformArr.getString(i) == null)
                                    continue;
                                if(!platformArr.getString(i).equals("APP")) {
                                    notice = false;
                                    continue;
                                }
                                if(checkStateArr[0] && checkStateArr[1] && !checkStateArr[2]) { // P, F
                                    if(CNAuthUserUtil.isLogined(mContext)) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(checkStateArr[0] && !checkStateArr[1] && checkStateArr[2]) { // P, N
                                    if(mPayedUser && !CNAuthUserUtil.isLogined(mContext)) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(!checkStateArr[0] && checkStateArr[1] && checkStateArr[2]) { // F, N
                                    if(!mPayedUser && !CNAuthUserUtil.isLogined(mContext)) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(checkStateArr[0] && !checkStateArr[1] && !checkStateArr[2]) { // P
                                    if(CNAuthUserUtil.isLogined(mContext) && mPayedUser) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(!checkStateArr[0] && checkStateArr[1] && !checkStateArr[2]) { // F
                                    if(CNAuthUserUtil.isLogined(mContext)) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(!checkStateArr[0] && !checkStateArr[1] && !checkStateArr[2]) { // none
                                    if(CNAuthUserUtil.isLogined(mContext)) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(!checkStateArr[0] && !checkStateArr[1] && checkStateArr[2]) { // N
                                    if(!CNAuthUserUtil.isLogined(mContext)) {
                                        notice = true;
                                        break OUTERLOOP;
                                    }
                                } else if(checkStateArr[0] || checkStateArr[1] || checkStateArr[2]) {
                                    notice = true;
                                    break OUTERLOOP;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notice = false;
                    }

                    // Even an applicable notice is shown only when display_yn is "Y"; otherwise
                    // the current notice is hidden.
                    if(notice && data != null && data.optString("display_yn").equals("Y")) {
                        // A notice with a new key starts expanded. Receiving the same key again
                        // keeps the user's minimized or expanded choice.
                        if(ConfigDataUtils.getOnAirNoticeKey() != null && ConfigDataUtils.getOnAirNoticeKey().length() > 0) {
                            if(!ConfigDataUtils.getOnAirNoticeKey().equals(data.optString("k"))) {
                                ConfigDataUtils.setOnAirNoticeMode(true);
                                ConfigDataUtils.setOnAirNoticeKey(data.optString("k"));
                            }
                        } else {
                            ConfigDataUtils.setOnAirNoticeMode(true);
                            ConfigDataUtils.setOnAirNoticeKey(data.optString("k"));
                        }
                        
                        // Set Text
                        try {
                            // A missing "link" object throws here. The text and image setup is
                            // then skipped, but the popup is still shown with its previous
                            // content.
                            final JSONObject linkData = data.getJSONObject("link");
                            // Type "T" shows a text notice; any other type shows an image notice.
                            // Each variant hides the other's layout in both orientations.
                            if(data.optString("type").equals("T")) {
                                mLayoutNoticeText[0].setVisibility(View.VISIBLE);
                                mLayoutNoticeText[1].setVisibility(View.VISIBLE);

                                mLayoutNoticeImage[0].setVisibility(View.GONE);
                                mLayoutNoticeImage[1].setVisibility(View.GONE);

                                mTitleNotice[0].setText(data.optString("title"));
                                mTitleNotice[1].setText(data.optString("title"));

                                mMsgNotice[0].setText(data.optString("msg"));
                                mMsgNotice[1].setText(data.optString("msg"));

                                mLayoutNoticeText[0].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A link whose "app" value is "I" opens in the in-app
                                        // WebView; any other value opens it in an outside browser.
                                        // The text and image click handlers all follow this rule.
                                        if(linkData.optString("app").equals("I")) {
                                            NavigationUtils.goto_WebView(mContext, linkData.optString("url"));
                                        } else {
                                            NavigationUtils.goto_Web(mContext, linkData.optString("url"));
                                        }
                                    }
                                });

                                mLayoutNoticeText[1].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(linkData.optString("app").equals("I")) {
                                            NavigationUtils.goto_WebView(mContext, linkData.optString("url"));
                                        } else {
                                            NavigationUtils.goto_Web(mContext, linkData.optString("url"));
                                        }
                                    }
                                });

                                // The link URL is printed under the text only when the link's "yn"
                                // value is "Y".
                                if(linkData != null && linkData.optString("yn").equals("Y")) {
                                    mMsgNoticeLink[0].setVisibility(View.VISIBLE);
                                    mMsgNoticeLink[1].setVisibility(View.VISIBLE);
                                    mMsgNoticeLink[0].setText(linkData.optString("url"));
                                    mMsgNoticeLink[1].setText(linkData.optString("url"));
                                } else {
                                    mMsgNoticeLink[0].setVisibility(View.GONE);
                                    mMsgNoticeLink[1].setVisibility(View.GONE);
                                }
                            } else {
                                mLayoutNoticeText[0].setVisibility(View.GONE);
                                mLayoutNoticeText[1].setVisibility(View.GONE);

                                mLayoutNoticeImage[0].setVisibility(View.VISIBLE);
                                mLayoutNoticeImage[1].setVisibility(View.VISIBLE);

                                mTitleNotice[0].setText(data.optString("title"));
                                mTitleNotice[1].setText(data.optString("title"));

                                // The background color comes from "bg" as hex digits without '#',
                                // so "FF0000" becomes "#FF0000". An empty value gives white.
                                if(data.optString("bg") != null && !data.optString("bg").equals("")) {
                                    mMsgNoticeImageBg[0].setBackgroundColor(Color.parseColor("#" + data.optString("bg")));
                                    mMsgNoticeImageBg[1].setBackgroundColor(Color.parseColor("#" + data.optString("bg")));
                                } else {
                                    mMsgNoticeImageBg[0].setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    mMsgNoticeImageBg[1].setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }

                                // The image loads asynchronously into the target field. That field
                                // keeps a strong reference, which Picasso needs because it holds
                                // targets weakly.
                                Picasso.with(mContext).load(data.optString("img")).into(target);

                                mMsgNoticeImageBg[0].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(linkData.optString("app").equals("I")) {
                                            NavigationUtils.goto_WebView(mContext, linkData.optString("url"));
                                        } else {
                                            NavigationUtils.goto_Web(mContext, linkData.optString("url"));
                                        }
                                    }
                                });

                                mMsgNoticeImageBg[1].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(linkData.optString("app").equals("I")) {
                                            NavigationUtils.goto_WebView(mContext, linkData.optString("url"));
                                        } else {
                                            NavigationUtils.goto_Web(mContext, linkData.optString("url"));
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The end time is checked on every progress update; an empty value fails
                        // to parse, so the notice is hidden on the next update.
                        mNoticeFinishDate = data.optString("ed");

                        // The close buttons minimize the notice to the small icons, and the icons
                        // expand it again. Both just switch the saved mode and redraw through
                        // showNoticePopup.
                        for(int i=0;i<mCloseNoticeBtn.length;i++) {
                            mCloseNoticeBtn[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ConfigDataUtils.setOnAirNoticeMode(false);
                                    showNoticePopup();
                                }
                            });
                        }

                        for(int i=0;i<mNoticeMiniBtn.length;i++) {
                            mNoticeMiniBtn[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ConfigDataUtils.setOnAirNoticeMode(true);
                                    showNoticePopup();
                                }
                            });
                        }
                        showNoticePopup();
                    } else {
                        hideNoticePopup();
                    }
                }
            });
        }
    };

    /**
     * Puts the loaded notice image into both orientation copies; failures and the placeholder
     * phase are ignored.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if(bitmap != null) {
                mMsgNoticeImage[0].setImageBitmap(bitmap);
                mMsgNoticeImage[1].setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {}

        @Override
        public void onPrepareLoad(Drawable drawable) {}
    };

    /**
     * The server's clear event removes the notice and resets its saved key and mode.
     */
    private Emitter.Listener onNoticeClear = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideNoticePopup();
                }
            });
        }
    };

    /**
     * Returns true only when finishDate parses as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC and lies in
     * the future. Null, unparseable or past values return false, which makes the progress callback
     * hide the notice.
     */
    public boolean compareNoticeDate(String finishDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        if(finishDate == null)
            return false;

        Date date = null;
        try {
            date = dateFormat.parse(finishDate);
        } catch (ParseException e) {
            MSMetisLog.e(getClass().getSimpleName(),e);
        }

        if(date != null) {
            long diff = date.getTime() - Calendar.getInstance().getTimeInMillis();
            if(diff > 0)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Marks the notice active and draws it for the saved mode. Expanded shows the portrait copy,
     * shows the landscape copy only in landscape, and hides the landscape action bar and the mini
     * icons. Minimized hides both copies and shows the action bar and mini icons.
     */
    private void showNoticePopup() {
        mShowNotice = true;
        if(ConfigDataUtils.isOnAirNoticeMode()) {
            mLayoutNoticeLayout[0].setVisibility(View.VISIBLE);
            if(mIsPortrait) {
                mLayoutNoticeLayout[1].setVisibility(View.GONE);
            } else {
                mLayoutNoticeLayout[1].setVisibility(View.VISIBLE);
            }
            mActionBarLandLayout.setVisibility(View.GONE);
            mNoticeMiniBtn[0].setVisibility(View.GONE);
            mNoticeMiniBtn[1].setVisibility(View.GONE);
        } else {
            mLayoutNoticeLayout[0].setVisibility(View.GONE);
            mLayoutNoticeLayout[1].setVisibility(View.GONE);
            mActionBarLandLayout.setVisibility(View.VISIBLE);
            mNoticeMiniBtn[0].setVisibility(View.VISIBLE);
            mNoticeMiniBtn[1].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the notice: it clears the saved key and resets the mode to expanded, so the next notice
     * always opens expanded. Both popups and the mini icons are hidden, and the landscape action
     * bar is restored.
     */
    private void hideNoticePopup(){
        mShowNotice = false;
        ConfigDataUtils.setOnAirNoticeKey("");
        ConfigDataUtils.setOnAirNoticeMode(true);

        mLayoutNoticeLayout[0].setVisibility(View.GONE);
        mLayoutNoticeLayout[1].setVisibility(View.GONE);
        mActionBarLandLayout.setVisibility(View.VISIBLE);
        mNoticeMiniBtn[0].setVisibility(View.GONE);
        mNoticeMiniBtn[1].setVisibility(View.GONE);
    }
}

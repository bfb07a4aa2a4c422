/*
 * Renders the header of a playlist detail screen in one of two inflated variants: an older frame
 * with a row of like, comment, share and setting buttons, and a newer header with a blurred
 * background, a thumbnail and a "more" menu. The constructors inflate and bind both variants. The
 * data-taking initView then copies fields from a PlaylistDataSet, picks a variant from the
 * playlist kind and play number, fills it through switchLayout, and starts requestCountAll to
 * fetch the like and comment counts. Clicks from both variants go to one onClick, which sends like
 * or add/delete requests, opens other screens or calls the host's listeners. Responses update
 * shared state such as mAddedPlaylist and mCommentCount and the views of both variants, and while
 * the view is attached it also listens for comment-count broadcasts.
 */
package com.cj.android.mnet.playlist.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.receiver.LikeBroadcastReceiver;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DetailContentDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.commit451.nativestackblur.NativeStackBlur;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MSMnetImageUrlGenX;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentItem;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Also the click handler for every button it binds, so each click is dispatched by view id in
 * onClick.
 */
public class IndividualListTopLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Playlist kind codes compared against mGb, the kind passed to initView. MOBILE selects the
     * old header and the local-artwork path, and the edit screen receives the kind with "04"
     * appended.
     */
    private final String MUSIC = "01";
    private final String VIDEO = "02";
    private final String MOBILE = "03";

    private Context mContext = null;

    /**
     * Host callbacks, all null when a framework constructor is used. Each use of mLikeListener and
     * mLayoutHeightListener is guarded, but the all-listen click calls mAllListenListener
     * directly.
     */
    private OnAllListenListener mAllListenListener = null;
    private OnLikeListener mLikeListener = null;
    private OnLayoutHeightListener mLayoutHeightListener = null;

    private FrameLayout mLayoutMain = null;
    private TextView mLayoutAllListen = null;
    private TextView mLayoutAdd = null;
    private LinearLayout mLayoutDate = null;
    private LinearLayout mCreatorLayout;
    private LinearLayout mAddBtnLayout = null;
    private LinearLayout mLayoutDivider = null;
    private DownloadImageView mImageBig = null;
    private LinearLayout mLayoutButtons = null;
    private ImageView mImageLock = null;
    private TextView mImageMobile = null;
    private TextView mImageLike = null;
    private TextView mImageComment = null;
    private TextView mImageShare = null;
    private TextView mImageSetting = null;
    private LinearLayout mLayoutTextTag = null;
    private TextView mTextDate = null;
    private TextView mCreatorName = null;
    private TextView mPlaylistcountView;

    /**
     * Views of the new header variant. The old-variant fields above and these are all bound at
     * inflation, and only one of the two roots is visible at a time.
     */
    private LinearLayout mLayoutMainNew = null;
    private FrameLayout mThumbImgLayout;
    private ImageView mNewImageBig;
    private AlbumImageView mThumbImgNew;
    private TextView mTitleNew;
    private TextView mCreatorNameNew;
    private ImageView mCreatorNameNewArrrow;
    private TextView mTextDateNew;
    private ImageView mMoreBtnNew;
    private TextView mEditBtnNew;
    private TextView mLayotAllListenNew;
    private LinearLayout mLikeLayout;
    private TextView mLikeTxtNew;
    private ImageView mLikeImgNew;
    private ImageView mCreatorBtn;
    /**
     * Text copied from the data set by initView. Theme, tag and song title are stored with HTML
     * markup already converted to plain text.
     */
    private String mTitle = null;
    private String mTag = null;
    private String mSongTitle = null;
    private String mTheme = null;
    private String mDate = null;
    /**
     * First album id of the playlist, cut from the separator-joined ALBUM_IDS; used for fallback
     * images and share images.
     */
    private String mAlbumId = null;
    private String mPlayNo = null;
    private String mGb = null;
    private String mNickname = null;
    private String mImageUrl = null;
    /**
     * Whether the playlist is private and its PLAY_CD suffix is "01". It is set only while a
     * non-public header is built, and it keeps its previous value when PLAY_CD is null or at most
     * two characters long.
     */
    private boolean isChangeInfo = false;
    private boolean isMyOpenPlaylist = false;
    /**
     * Defaults to true until initView replaces it with the caller's value, so the public branch of
     * either header runs unless the caller says otherwise.
     */
    private boolean isPublicPlaylist = true;
    /**
     * Whether the logged-in user has added this public playlist. requestCheckPublicPlaylist sets
     * it, a successful add or delete flips it, and it drives the add button label and the items in
     * the more menu.
     */
    private boolean mAddedPlaylist = false;

    /**
     * The data set from the last initView call. Clicks and requests dereference it, so that call
     * must happen before they run.
     */
    private PlaylistDataSet mDataSet;

    /**
     * Last computed old-header height in pixels; 0 until setType, getMainHeight or setHeight
     * writes it.
     */
    public int mLayoutHeight = 0;
    /**
     * Last known comment count as text, filled by the count request, setCommentCount or the
     * broadcast receiver, and shown in the more menu's comment item. It is null until one of these
     * arrives.
     */
    private String mCommentCount;

    /**
     * The three framework constructors leave all host listeners null.
     */
    public IndividualListTopLayout(Context context) {
        super(context);
        initView(context);
    }

    public IndividualListTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndividualListTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Listeners are stored before initView so they are in place once inflation finishes; the
     * height listener stays null with this constructor.
     */
    public IndividualListTopLayout(Context context, OnAllListenListener allListenListener, OnLikeListener layoutClickListener) {
        super(context);

        mAllListenListener = allListenListener;
        mLikeListener = layoutClickListener;

        initView(context);
    }

    public IndividualListTopLayout(Context context, OnAllListenListener allListenListener, OnLikeListener layoutClickListener, OnLayoutHeightListener layoutHeightListener) {
        super(context);

        mAllListenListener = allListenListener;
        mLikeListener = layoutClickListener;
        mLayoutHeightListener = layoutHeightListener;

        initView(context);
    }

    /**
     * Inflates the layout into this frame (attachToRoot true), binds every child view of both
     * header variants and registers this object as their click listener. In the new header only
     * the like icon, not its surrounding layout, receives clicks.
     */
    private void initView(Context context) {
        mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.playlist_individual_list_top_layout, this, true);

        mLayoutMain = (FrameLayout) findViewById(R.id.playlist_individual_layout);

        mLayoutDate = (LinearLayout) findViewById(R.id.playlist_top_date_text_layout);
        mCreatorLayout = (LinearLayout) findViewById(R.id.playlist_top_creator_text_layout);
        mCreatorLayout.setOnClickListener(this);
        mImageBig = (DownloadImageView) findViewById(R.id.playlist_individual_image_thumb_big);
        mLayoutButtons = (LinearLayout) findViewById(R.id.layout_individual_buttons);

        mImageLock = (ImageView) findViewById(R.id.playlist_individual_lock);
        mLayoutAllListen = (TextView) findViewById(R.id.playlist_individual_all_listen);
        mLayoutAllListen.setOnClickListener(this);
        mAddBtnLayout = (LinearLayout) findViewById(R.id.playlist_add_layout);
        mLayoutDivider = (LinearLayout) findViewById(R.id.playlist_add_line);
        mLayoutAdd = (TextView) findViewById(R.id.playlist_individual_add_btn);
        mLayoutAdd.setOnClickListener(this);

        mImageLike = (TextView) findViewById(R.id.playlist_individual_like);
        mImageLike.setOnClickListener(this);
        mImageComment = (TextView) findViewById(R.id.playlist_individual_comment);
        mImageComment.setOnClickListener(this);
        mImageShare = (TextView) findViewById(R.id.playlist_individual_share);
        mImageShare.setOnClickListener(this);
        mImageSetting = (TextView) findViewById(R.id.playlist_individual_setting);
        mImageSetting.setOnClickListener(this);
        mImageMobile = (TextView) findViewById(R.id.playlist_individual_mobile);

        mLayoutTextTag = (LinearLayout) findViewById(R.id.layout_playlist_individual_tag);

        mTextDate = (TextView) findViewById(R.id.playlist_individual_date);
        mCreatorName = (TextView) findViewById(R.id.playlist_creator_name);
        mCreatorBtn = (ImageView) findViewById(R.id.playlist_creator_btn);
        mCreatorBtn.setOnClickListener(this);

        // new header layout
        mLayoutMainNew = (LinearLayout) findViewById(R.id.new_header);
        mThumbImgLayout = (FrameLayout) findViewById(R.id.layout_detail_content_image);
        mNewImageBig = (ImageView) findViewById(R.id.detail_content_header_info_image_bg);
        mThumbImgNew = (AlbumImageView) findViewById(R.id.detail_content_header_info_image);
        mTitleNew = (TextView) findViewById(R.id.detail_content_info_title);
        mCreatorNameNew = (TextView) findViewById(R.id.detail_content_info_subsubtitle);
        mCreatorNameNew.setOnClickListener(this);
        mCreatorNameNewArrrow = (ImageView) findViewById(R.id.detail_content_info_subsubtitle_arrow);
        mTextDateNew = (TextView) findViewById(R.id.detail_content_info_subtitle);
        mMoreBtnNew = (ImageView) findViewById(R.id.detail_content_header_info_function_more);
        mMoreBtnNew.setOnClickListener(this);
        mEditBtnNew = (TextView) findViewById(R.id.detail_content_header_info_function_edit);
        mEditBtnNew.setOnClickListener(this);
        mLayotAllListenNew = (TextView) findViewById(R.id.textview_content_function_radio);
        mLayotAllListenNew.setOnClickListener(this);
        mLikeLayout = (LinearLayout) findViewById(R.id.layout_content_function_like);
        mLikeImgNew = (ImageView) findViewById(R.id.iv_like_icon);
        mLikeImgNew.setOnClickListener(this);

        mLikeTxtNew = (TextView) findViewById(R.id.tv_like_count);
        mPlaylistcountView = (TextView) findViewById(R.id.playlist_count);
    }

    /**
     * Must follow inflation and precede any click. Copies the data set into fields, converts
     * theme, tag and song title from HTML to plain text (for example "&amp;" becomes "&"), then
     * builds the chosen header variant and requests the counts.
     */
    public void initView(PlaylistDataSet dataSet, String gb, boolean isPublicPlaylist) {
        mDataSet = dataSet;
        mTitle = dataSet.getTITLE();
        mGb = gb;
        this.isPublicPlaylist = isPublicPlaylist;

        if (dataSet.getTHEME() != null) {
            mTheme = Html.fromHtml(dataSet.getTHEME()).toString();
        }

        if (dataSet.getTAG() != null) {
            mTag = Html.fromHtml(dataSet.getTAG()).toString();
        }

        if (dataSet.getSong_title() != null) {
            mSongTitle = Html.fromHtml(dataSet.getSong_title()).toString();
        }
        mNickname = dataSet.getNICKNAME();

        mAlbumId = "";
        if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().contains("\u2669")) {
            mAlbumId = dataSet.getALBUM_IDS().split("\u2669")[0];
        } else {
            mAlbumId = dataSet.getALBUM_IDS();
        }

        mPlayNo = dataSet.getPLAY_NO();
        mImageUrl = dataSet.getImg_url();

        // Mobile lists and the special play numbers keep the old header layout.
        if (!mGb.equals(MOBILE) && !mPlayNo.equals(String.valueOf(-10)) && !mPlayNo.equals(String.valueOf(-5)) && !mPlayNo.equals(String.valueOf(-20)) && !mPlayNo.equals(String.valueOf(-1)) && !mPlayNo.equals(String.valueOf(-2))) {
            // The new header is used only when the kind is not MOBILE and the play number is none
            // of -10, -5, -20, -1 or -2. For example kind "01" with play number "345" goes to the
            // new header, while kind "01" with play number "-20" goes to the old one.
            switchLayout(dataSet, true);
        } else {
            switchLayout(dataSet, false);
        }

        // Runs for either variant because the count response writes to the views of both.
        requestCountAll();
    }

    /**
     * setType(1) recomputes the old-header height after the change. When the buttons are made GONE
     * this yields the zero-line height no matter which type is passed.
     */
    public void setVisibleLayoutBtns(int nVisible) {
        mLayoutButtons.setVisibility(nVisible);
        setType(1);
    }

    public void setVisibleLockImg(int nVisible) {
        mImageLock.setVisibility(nVisible);
    }

    /**
     * Puts the placeholder back only in the old header's big image; the new header's images are
     * untouched.
     */
    public void deleteBackgroundImage() {
        mImageBig.setImageResource(R.drawable.no_big_album_360);
    }

    /**
     * Turns a line count into the old header's height. Types 1, 2 and 3 select the matching
     * dimension, and hidden buttons override it with the line-0 dimension. Any other type, such as
     * 4, leaves mLayoutHeight as it was, which is 0 on the first call. The result is applied to
     * mLayoutMain and reported to the height listener.
     */
    private void setType(int nType) {

        float fTextTopMargin = getResources().getDimension(R.dimen.playlist_individual_text_top_margin);

        if (nType == 1) {
            mLayoutHeight = (int) getResources().getDimension(R.dimen.playlist_individual_layout_line_1_height);
        } else if (nType == 2) {
            mLayoutHeight = (int) getResources().getDimension(R.dimen.playlist_individual_layout_line_2_height);
        } else if (nType == 3) {
            mLayoutHeight = (int) getResources().getDimension(R.dimen.playlist_individual_layout_line_3_height);
        }

        if (mLayoutButtons.getVisibility() == View.GONE) {
            mLayoutHeight = (int) getResources().getDimension(R.dimen.playlist_individual_layout_line_0_height);
        }

        // Replaces the frame's layout params with new LinearLayout params, so any margins set
        // earlier on mLayoutMain are dropped.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mLayoutHeight);
        mLayoutMain.setLayoutParams(layoutParams);

        // Notify the listener of the layout height.
        if (mLayoutHeightListener != null) {
            mLayoutHeightListener.setLayoutHeight(mLayoutHeight);
        }
    }

    /**
     * Type 0 sends the remove-like request and any other value sends the add-like request. Both
     * carry the play number and the owner's MCODE. The like listener is told a like is in progress
     * before the request goes out.
     */
    private void requestLike(int type) {
        if (mLikeListener != null) {
            mLikeListener.setIsLikeActivity(true);
        }
        JSONObject requestJson = new JSONObject();
        String PlaylistReqUrl;
        try {
            requestJson.put("id", mPlayNo);
            requestJson.put("follower_mcode", mDataSet.getMCODE());
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }

        String selLikeUrl = MnetApiSetEx.getInstance().getPlaylistIsSelLikeUrl();
        if (type == 0) {
            PlaylistReqUrl = MnetApiSetEx.getInstance().getPlaylistIsDelLikeUrl();
        } else {
            PlaylistReqUrl = selLikeUrl;
        }

        MnetSimpleRequestorJson RecommendRequestor = new MnetSimpleRequestorJson(1, requestJson, PlaylistReqUrl);
        RecommendRequestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet resData) {
                // A null response or a result code other than "S0000" changes nothing, so the
                // icons keep their current state.
                if (resData == null)
                    return;

                String apiResultCode = resData.getApiResultCode();
                if (apiResultCode != null && apiResultCode.trim().equals("S0000")) {
                    // The counts are fetched again so the server's like count replaces the local
                    // text, while the icons toggle immediately from their current state.
                    requestCountAll();
                    if (!mImageLike.isSelected()) {
                        mImageLike.setSelected(true);
                        mLikeImgNew.setSelected(true);
                        FavoriteToast.showFavoriteOnToast(getContext());
                        // The broadcast count comes from the data set's LIKE_CNT captured at
                        // initView, not from the refreshed count. For example 12 is sent as 13 on
                        // like and 11 on unlike, each time.
                        LikeBroadcastReceiver.sendBroadcast(getContext(), "play", mPlayNo, Integer.valueOf(mDataSet.getLIKE_CNT()).intValue() + 1, 1);
                    } else {
                        mImageLike.setSelected(false);
                        mLikeImgNew.setSelected(false);
                        FavoriteToast.showFavoriteOffToast(getContext());
                        LikeBroadcastReceiver.sendBroadcast(getContext(), "play", mPlayNo, Integer.valueOf(mDataSet.getLIKE_CNT()).intValue() - 1, 0);
                    }
                }
            }
        });
    }

    /**
     * Fetches like count, like flag and comment count for mPlayNo with a GET request. On "S0000"
     * it writes them into both header variants and mCommentCount. Exceptions while reading the
     * JSON are logged and leave the views as they were.
     */
    private void requestCountAll() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = MnetApiSetEx.getInstance().getPlaylistCntAll(mPlayNo);

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, params, url);
        requestor.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet resData) {
                if (resData == null) {
                    return;
                }

                String apiResultCode = resData.getApiResultCode();
                if (apiResultCode != null && apiResultCode.trim().equals("S0000")) {
                    JSONObject json;
                    try {
                        json = resData.getdataJsonObj();
                        String likeCnt = json.optString("LIKE_CNT");
                        String like_chk = json.optString("LIKE_CHK");
                        String commentCnt = json.optString("COMMENT_CNT");
                        mImageLike.setText(likeCnt);
                        mLikeTxtNew.setText(likeCnt);
                        mImageComment.setText(commentCnt);
                        mCommentCount = commentCnt;
                        // An empty or "0" LIKE_CHK shows the icons unselected, and any other value
                        // shows them selected; this selection decides whether the next like click
                        // adds or removes.
                        if (likeCnt == null || like_chk.trim().equals("") || like_chk.trim().equals("0")) {
                            mImageLike.setSelected(false);
                            mLikeImgNew.setSelected(false);
                        } else {
                            mImageLike.setSelected(true);
                            mLikeImgNew.setSelected(true);
                        }

                    } catch (Exception e) {
                        MSMetisLog.e("IndividualListTopLayout", "Exception", e);
                    }
                }
            }
        });
    }
    
    /**
     * Adds or removes this public playlist from the user's lists, chosen by mAddedPlaylist. A user
     * who is not logged in gets the login prompt and no request is sent.
     */
    private void requestPublicPlaylistAddDel() {
        if (!isLoginCheck()) {
            return;
        }

        String PlaylistReqUrl;
        JSONObject requestJson = new JSONObject();
        try {
            // The owner MCODE is sent only when adding; both requests carry the original play
            // number.
            if (!mAddedPlaylist) {
                requestJson.put("ori_mcode", mDataSet.getMCODE());
            }
            requestJson.put("ori_play_no", mDataSet.getPLAY_NO());
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }

        if (!mAddedPlaylist) {
            PlaylistReqUrl = MnetApiSetEx.getInstance().getAddPublicPlaylistUrl();
        } else {
            PlaylistReqUrl = MnetApiSetEx.getInstance().getDelPublicPlaylistUrl();
        }

        MnetSimpleRequestorJson RecommendRequestor = new MnetSimpleRequestorJson(1, requestJson, PlaylistReqUrl);
        RecommendRequestor.request(getContext(), new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet resData) {
                if (resData == null)
                    return;

                String apiResultCode = resData.getApiResultCode();
                // On success the flag flips and the button and toast follow it. On failure the
                // server's message is shown and the flag stays, so a repeat click retries the same
                // action.
                if (apiResultCode != null && apiResultCode.trim().equals("S0000")) {
                    if (!mAddedPlaylist) {
                        mAddedPlaylist = true;
                        setPublicBtn();
                        CommonToast.showToastMessage(mContext, R.string.playlist_add_add_message);
                    } else {
                        mAddedPlaylist = false;
                        setPublicBtn();
                        CommonToast.showToastMessage(mContext, R.string.playlist_add_cancel_message);
                    }

                } else {
                    CommonToast.showToastMessage(mContext, resData.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server whether the user already added this playlist and sets mAddedPlaylist to
     * match. It is skipped silently when logged out, leaving the flag false from its initial
     * value. The play number goes out as a GET parameter.
     */
    private void requestCheckPublicPlaylist() {
        if (!CNUserDataManager.getInstance().isLogin(mContext))
            return;
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("play_no", mDataSet.getPLAY_NO());
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }

        String checkApi = MnetApiSetEx.getInstance().checkPublicPlaylistUrl();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("play_no", mDataSet.getPLAY_NO());

        MnetSimpleRequestor completedRequest = new MnetSimpleRequestor(Request.Method.GET, params, checkApi);
        completedRequest.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet resData) {
                // The CNT field is read only when ResponseDataCheck.checkData accepts the
                // response. A CNT of 0 means not added and any other value means added, for
                // example 1 shows the delete label.
                if (ResponseDataCheck.checkData(mContext, resData)) {
                    try {
                        JSONObject json = resData.getdataJsonObj();
                        int cnt = json.getInt("CNT");
                        if (cnt == 0) {
                            mAddedPlaylist = false;
                            setPublicBtn();
                        } else {
                            mAddedPlaylist = true;
                            setPublicBtn();
                        }
                    } catch (Exception e) {
                        MSMetisLog.e(this.getClass().getName(), e);
                    }
                }
            }

        }, null);
    }

    @Override
    public void onClick(View view) {
        // Both header variants share this handler, so each case lists the old and the new view id
        // for the same action.
        switch (view.getId()) {
            case R.id.playlist_individual_all_listen:
            case R.id.textview_content_function_radio:
                // Analytics are sent only for the music and video kinds with a known play number.
                // The all-listen callback runs in every case afterwards.
                if (mDataSet != null && mDataSet.getPLAY_NO() != null) {
                    if (mGb.equals(MUSIC)) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist_music_detail), mContext.getString(R.string.action_ma_playlist_detail_haeder), mContext.getString(R.string.label_music_playlist_listen));
                    } else if (mGb.equals(VIDEO)) {
                        GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist_video_detail), mContext.getString(R.string.action_ma_playlist_detail_haeder), mContext.getString(R.string.label_video_playlist_listen));
                    }
                }
                mAllListenListener.onAllListen();
                break;
            case R.id.playlist_individual_like:
            case R.id.iv_like_icon:
                if (!isLoginCheck()) return;
                // Removal is requested only when both like icons are selected; if either is
                // unselected the click sends an add.
                if (mImageLike.isSelected() && mLikeImgNew.isSelected()) {
                    requestLike(0);
                } else {
                    requestLike(1);
                }
                break;

            case R.id.playlist_individual_setting:
            case R.id.detail_content_header_info_function_edit: {
                // The edit screen receives the theme list split on commas, or one empty string
                // when there is no theme. The lock label is the "off" text for an own open
                // playlist and the "on" text otherwise. The kind gets "04" appended, so a music
                // playlist passes "0104".
                String[] tags = null;
                String lockLabel = "";
                if (mTheme != null) {
                    tags = mTheme.split(",");
                } else {
                    tags = new String[] { "" };
                }

                if (isMyOpenPlaylist) {
                    lockLabel = getResources().getString(R.string.playlist_lock_off);

                } else {
                    lockLabel = getResources().getString(R.string.playlist_lock_on);
                }
                NavigationUtils.goto_PlaylistMakeActivity(mContext, mTitle, lockLabel, mTag, tags, mPlayNo, mGb + "04", false);
                break;
            }

            case R.id.playlist_top_creator_text_layout:
            case R.id.detail_content_info_subsubtitle:
                if (mDataSet != null) {
                    // Integer.valueOf parses the owner's MCODE to open that user's public playlist
                    // screen.
                    NavigationUtils.goto_UserPublicPlaylistActivity(mContext, Integer.valueOf(mDataSet.getMCODE()));
                }
                break;
            case R.id.playlist_individual_comment:
                gotoCommentActivity();
                break;
            case R.id.playlist_individual_share: {
                if (!isLoginCheck()) return;
                // For music, the playlist's own image URL is preferred and the first album's image
                // (size argument "1024") is the fallback. Every other kind uses the first album id
                // as a video image with size "580". The more menu builds its share item the same
                // way.
                String imageUrl = "";
                if (mGb.equals(MUSIC)) {
                    if (mImageUrl != null && mImageUrl.length() > 0) {
                        imageUrl = mImageUrl;
                    } else {
                        imageUrl = MSMnetImageUrlGen.getAlbumImageUrl(mAlbumId, "1024");
                    }
                } else {
                    imageUrl = MSMnetImageUrlGen.getVodImageUrl(mAlbumId, "580");
                }
                ArrayList<ShareItem> shareItemList = new ArrayList<ShareItem>();
                shareItemList.add(new ShareItem(ShareItem.TYPE.PLAYLIST, mPlayNo, mTitle, null, null, imageUrl, mNickname, mGb));
                NavigationUtils.goto_ShareDialogActivity(mContext, shareItemList);
            }
                break;
            case R.id.playlist_individual_add_btn:
                if (mDataSet != null && mDataSet.getPLAY_NO() != null) {
                    // Always reported under the music category, whatever the playlist kind.
                    GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mContext.getString(R.string.category_ma_playlist_music_detail), mContext.getString(R.string.action_ma_playlist_detail_haeder), mContext.getString(R.string.label_music_playlist_add));
                }
                requestPublicPlaylistAddDel();
                break;
            case R.id.detail_content_header_info_function_more: {
                showDetailMoreList(mContext);
            }
                break;
        }
    }

    /**
     * Builds an analytics category by appending the play number to the category prefix string.
     */
    private String getCategory() {
        return mContext.getResources().getString(R.string.category_playlist_id) + mPlayNo;
    }

    private String getActionClick() {
        return mContext.getResources().getString(R.string.action_click);
    }

    public boolean isChangeInfo() {
        return isChangeInfo;
    }

    /**
     * Told when a like request starts, before its response arrives.
     */
    public interface OnLikeListener {
        void setIsLikeActivity(boolean isLikeActivity);
    }

    /**
     * Receives the header height in pixels from setType in the old header and from switchLayout in
     * the new one.
     */
    public interface OnLayoutHeightListener {
        void setLayoutHeight(int nHeight);
    }

    /**
     * Called for every click on either play-all button while it is enabled.
     */
    public interface OnAllListenListener {
        void onAllListen();
    }

    /**
     * Falls back to the three-line height when no height has been computed yet and stores it, so
     * later calls return the same value.
     */
    public int getMainHeight() {
        if (mLayoutHeight == 0) {
            mLayoutHeight = (int) getResources().getDimension(R.dimen.playlist_individual_layout_line_3_height);
        }
        return mLayoutHeight;
    }

    public void setHeight(int height) {
        if (isNewHeaderLayout()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayoutMainNew.getLayoutParams();
            mLayoutHeight = lp.height;
            lp.height = height;
            mLayoutMain.setLayoutParams(lp);
        } else {
            // The old header is resized in place by editing its existing LinearLayout params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayoutMain.getLayoutParams();
            lp.height = height;
            mLayoutMain.setLayoutParams(lp);
        }
    }

    /**
     * Disabling also detaches the click listener, so a disabled button cannot reach onAllListen.
     * Enabling puts this object back as the listener.
     */
    public void setPlayAllBtnEable(boolean enable) {
        if (enable) {
            mLayoutAllListen.setEnabled(true);
            mLayoutAllListen.setOnClickListener(this);
            mLayotAllListenNew.setEnabled(true);
            mLayotAllListenNew.setOnClickListener(this);
        } else {
            mLayoutAllListen.setEnabled(false);
            mLayoutAllListen.setOnClickListener(null);
            mLayotAllListenNew.setEnabled(false);
            mLayotAllListenNew.setOnClickListener(null);
        }
    }

    /**
     * Sets the add button's icon and label from mAddedPlaylist: the delete pair when added, the
     * add pair when not. Bounds are set from the drawable's intrinsic size because
     * setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without them. From
     * Lollipop on, the drawable is resolved with the context's theme.
     */
    private void setPublicBtn() {
        if (mAddedPlaylist) {
            Drawable img;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                img = getResources().getDrawable(R.drawable.selector_playlist_detail_delete_ic, mContext.getTheme());
            } else {
                img = getResources().getDrawable(R.drawable.selector_playlist_detail_delete_ic);
            }
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            mLayoutAdd.setCompoundDrawables(img, null, null, null);
            mLayoutAdd.setText(getResources().getString(R.string.playlist_detail_delete));
        } else {
            Drawable img;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                img = getResources().getDrawable(R.drawable.selector_playlist_detail_add_ic, mContext.getTheme());
            } else {
                img = getResources().getDrawable(R.drawable.selector_playlist_detail_add_ic);
            }
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            mLayoutAdd.setCompoundDrawables(img, null, null, null);
            mLayoutAdd.setText(getResources().getString(R.string.playlist_detail_add));
        }
    }

    /**
     * Opens the comment screen for this playlist after the login check. The image shown there is
     * chosen by PLAY_GB and PLAY_CD.
     */
    private void gotoCommentActivity() {

        if (!isLoginCheck()) return;

        String imgUrl = mDataSet.getImg_url();

        // For PLAY_GB "04" or "05" the data set's own image URL is kept. Otherwise the first album
        // id supplies the image: a video image when PLAY_CD starts with "02", for example "0201",
        // and an album image otherwise.
        if ("04".equals(mDataSet.getPLAY_GB()) || "05".equals(mDataSet.getPLAY_GB())) {
        } else {
            String[] albumIds = mDataSet.getALBUM_IDS().split("\u2669");
            if (albumIds != null && albumIds.length > 0) {
                if ("02".equals(mDataSet.getPLAY_CD().subSequence(0, 2))) {
                    imgUrl = MSMnetImageUrlGen.getVodImageUrl(albumIds[0], "218_123");
                } else {
                    imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(albumIds[0], "240");
                }
            }
        }

        String type = CommentType.PLAY.getType();
        String playNo = String.valueOf(mDataSet.getPLAY_NO());
        String title = this.getResources().getString(R.string.review);
        CommentItem item = new CommentItem.Builder(type, playNo).imgUrl(imgUrl).title(title).build();

        NavigationUtils.goto_CommentActivity(this.getContext(), item);
    }

    /**
     * Lets the host push a new comment count into the old header's comment button and into the
     * more menu's count.
     */
    public void setCommentCount(String commentCount) {
        if (mImageComment != null) {
            mImageComment.setText(commentCount);
        }
        mCommentCount = commentCount;
    }

    /**
     * Adds one clickable text view per theme and per tag to the tag container, themes first. It
     * does not clear the container; setOldPlaylistHeader empties it before calling. Empty values
     * and the literal "null" are ignored.
     */
    public void makeTagText() {
        String[] tags = null;
        String[] themas = null;
        if (mTheme != null && !"".equals(mTheme) && !"null".equals(mTheme)) {
            themas = mTheme.split(",");
        }

        if (mTag != null && !"".equals(mTag) && !"null".equals(mTag)) {
            tags = mTag.split(",");
        }

        // Thema
        if (themas != null) {
            for (int i = 0; i < themas.length; i++) {
                TextView textView = new TextView(mContext);
                float dimen = mContext.getResources().getDimension(R.dimen.playlist_individual_text_small_size);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_publicplaylist_tag_color);
                textView.setTextColor(colorStateList);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                String strText = themas[i];
                // Commas separate all items. For theme "Rain,Cafe" and tag "jazz" the views read
                // "Rain, ", "Cafe, " and "#jazz"; the last theme gets a comma only when tags
                // follow.
                if (i < themas.length - 1) {
                    strText += ", ";
                } else {
                    if (tags != null && tags.length > 0) {
                        strText += ", ";
                    }
                }
                textView.setText(strText);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click removes commas and trims, so "Cafe, " opens the theme screen
                        // with "Cafe".
                        String keyword = ((TextView) v).getText().toString().replaceAll(",", "");
                        NavigationUtils.goto_ThemeActivity(mContext, keyword.trim());
                    }
                });

                mLayoutTextTag.addView(textView);
            }
        }

        // Tag
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                TextView textView = new TextView(mContext);
                float dimen = mContext.getResources().getDimension(R.dimen.playlist_individual_text_small_size);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_publicplaylist_tag_color);
                textView.setTextColor(colorStateList);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                String strText = "#" + tags[i];

                if (i < tags.length - 1) {
                    strText += ", ";
                }
                textView.setText(strText);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "#" and commas are stripped before searching, so "#jazz, " searches
                        // "jazz". Only the music and video kinds react, and both make the same
                        // search call.
                        String keyword = ((TextView) v).getText().toString().replaceAll("#", "").replaceAll(",", "");
                        if (MUSIC.equals(mGb)) {
                            NavigationUtils.goto_SearchActivity(mContext, 0, 0, keyword.trim());
                        } else if (VIDEO.equals(mGb)) {
                            NavigationUtils.goto_SearchActivity(mContext, 0, 0, keyword.trim());
                        }
                    }
                });

                mLayoutTextTag.addView(textView);
            }
        }
    }

    /**
     * Adds the song title as a plain, non-clickable line only when the tag container is still
     * empty, so themes or tags take precedence over it.
     */
    public void makeSongTitleText() {
        if (mSongTitle != null && !mSongTitle.equals("") && !mSongTitle.equalsIgnoreCase("null")) {
            if (mLayoutTextTag.getChildCount() == 0) {
                TextView textView = new TextView(mContext);
                float dimen = mContext.getResources().getDimension(R.dimen.playlist_individual_text_small_size);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_publicplaylist_tag_color);
                textView.setTextColor(colorStateList);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(mSongTitle);
                mLayoutTextTag.addView(textView);
            }
        }
    }

    /**
     * Returns true at once for a logged-in user. Otherwise it shows a dialog whose OK opens the
     * login screen with request code 100 and returns false right away without waiting for the
     * dialog. Every caller therefore stops on false.
     */
    boolean isLoginCheck() {
        boolean isLoginCheck = CNUserDataManager.getInstance().isLogin(mContext);

        if (isLoginCheck) {
            return isLoginCheck;
        } else {
            String title = mContext.getString(R.string.alert);
            String message = mContext.getString(R.string.login_alert_need_to_login);

            CommonMessageDialog.show(mContext, title, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                @Override
                public void onPopupOK() {
                    NavigationUtils.goto_LoginActivity(mContext, 100);
                }
            }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                @Override
                public void onPopupCancel() {

                }
            });
        }
        return isLoginCheck;
    }

    public LinearLayout getTagLayout() {
        return mLayoutTextTag;
    }

    public TextView getCreatorNameTextView() {
        if (mGb.equals(MOBILE) || mPlayNo.equals(String.valueOf(-10)) || mPlayNo.equals(String.valueOf(-5)) || mPlayNo.equals(String.valueOf(-20)) || mPlayNo.equals(String.valueOf(-1)) || mPlayNo.equals(String.valueOf(-1)) || mPlayNo.equals(String.valueOf(-2))) {
            return mCreatorName;
        }
        return mCreatorNameNew;
    }

    /**
     * Called when this view is attached to a window.  This is a 
     * good place to begin animations, open cursors, listen for messages,
     * etc.
     * 
     * <p>This implementation registers mCommentCountUpdateBroadcastReceiver to 
     * listen for action with "com.fenretra.app.action.COMMENT_COUNT_UPDATE".
     * 
     * @see #onDetachedFromWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    /**
     * Called when this view is detached from its window.  Client should
     * undo any resources allocated when the view was attached.
     * 
     * <p>This implementation unregisters mCommentCountUpdateBroadcastReceiver 
     * which listens for action with "com.fenretra.app.action.COMMENT_COUNT_UPDATE".
     * 
     * @see #onAttachedToWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    /**
     * Captured event from the image to prevent BG view to get event.
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Do nothing, prevent event passed to parent view.
        return true;
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver. Failures are logged and not rethrown.
     */
    private void registerReceiver() {
        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mCommentCountUpdateBroadcastReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    /**
     * Paired with registerReceiver through the attach and detach callbacks so the receiver does
     * not outlive the view; failures are only logged.
     */
    private void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommentCountUpdateBroadcastReceiver);
        } catch (Exception e) {
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    /**
     * Comment count change broadcast receiver.
     * <p>Call when comment count is changed.
     */
    private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver = new CommentCountUpdateBroadcastReceiver() {

        @Override
        public void onCommentCountUpdateReceive(Context context, String playGb, String playNo, int commentCount) {
            // The count is applied only while the comment button is visible, which happens in the
            // public and non-own old header, and only for this header's playlist.
            if (mImageComment != null && mImageComment.getVisibility() == View.VISIBLE && mPlayNo != null && mPlayNo.equals(playNo)) {
                // The stored copy keeps the more menu's comment label in step with the button.
                mImageComment.setText(String.valueOf(commentCount));
                mCommentCount = String.valueOf(commentCount);
            }
        }
    };

    /**
     * For the new header, sizes the root and thumbnail by PLAY_GB, fills it, then reports the
     * root's height to the height listener. A PLAY_GB of "02" gets the video height, a resized
     * thumbnail and the video play label, and anything else gets the music height. The old header
     * reports its height through setType instead.
     */
    public void switchLayout(PlaylistDataSet dataSet, boolean isNew) {
        if (isNew) {
            if (dataSet != null) {
                if (dataSet.getPLAY_GB() != null && dataSet.getPLAY_GB().equals("02")) {
                    mLayotAllListenNew.setText(getResources().getString(R.string.playlist_video_play));
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayoutMainNew.getLayoutParams();
                    lp.height = (int) getResources().getDimension(R.dimen.detail_content_playlist_header_info_video_height);
                    mLayoutMainNew.setLayoutParams(lp);
                    LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) mThumbImgLayout.getLayoutParams();
                    videoParams.height = (int) getResources().getDimension(R.dimen.detail_content_header_info_playlist_video_image_height_size);
                    videoParams.width = (int) getResources().getDimension(R.dimen.detail_content_header_info_playlist_video_image_width_size);
                    mThumbImgLayout.setLayoutParams(videoParams);
                    // Fresh LinearLayout params replace the title's params each time, so only the
                    // top margin chosen here applies.
                    LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tlp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.detail_content_playlist_header_info_text_top_margin), 0, 0);
                    mTitleNew.setLayoutParams(tlp);
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayoutMainNew.getLayoutParams();
                    lp.height = (int) getResources().getDimension(R.dimen.detail_content_playlist_header_info_height);
                    mLayoutMainNew.setLayoutParams(lp);

                    LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) mThumbImgLayout.getLayoutParams();
                    videoParams.height = (int) getResources().getDimension(R.dimen.detail_content_header_info_playlist_music_image_size);
                    mThumbImgLayout.setLayoutParams(videoParams);
                    LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tlp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.detail_content_header_playlist_info_margin_top), 0, 0);
                    mTitleNew.setLayoutParams(tlp);
                }
            }
            // This call runs even when dataSet is null, and it reads the data set directly.
            setNewPlaylistHeader(dataSet);
            if (mLayoutHeightListener != null) {
                mLayoutHeightListener.setLayoutHeight(mLayoutMainNew.getLayoutParams().height);
            }
        } else {
            setOldPlaylistHeader(dataSet);
        }
    }

    /**
     * Shows the old frame, hides the new one and fills the old frame. nLayoutType counts text
     * lines to pick a height in setType.
     */
    private void setOldPlaylistHeader(PlaylistDataSet dataSet) {
        mLayoutMain.setVisibility(View.VISIBLE);
        mLayoutMainNew.setVisibility(View.GONE);

        int nLayoutType = 2;
        mLayoutTextTag.removeAllViews();
        // Public playlist: shows like, comment, share, creator and the add button, then queries
        // the added state and builds tags. The line count stays at 2 before the tag check.
        if (isPublicPlaylist) {
            mImageLike.setVisibility(View.VISIBLE);
            mImageComment.setVisibility(View.VISIBLE);
            mImageShare.setVisibility(View.VISIBLE);
            mImageSetting.setVisibility(View.GONE);
            mCreatorLayout.setVisibility(View.VISIBLE);
            mCreatorName.setText(mNickname);
            mAddBtnLayout.setVisibility(View.VISIBLE);
            mLayoutDivider.setVisibility(View.VISIBLE);
            requestCheckPublicPlaylist();
            makeTagText();
        } else {

            String playCD = dataSet.getPLAY_CD();
            if (playCD != null && playCD.length() > 2) {
                // Takes PLAY_CD after its first two characters: "0101" yields "01" and makes this
                // an own open playlist, while "0102" does not.
                String lastCD = playCD.substring(2, playCD.length());
                if (lastCD.equals("01")) {
                    isMyOpenPlaylist = true;
                } else {
                    isMyOpenPlaylist = false;
                }
            }

            if (isMyOpenPlaylist) {
                // For an own open playlist with a LIST_CNT of "0", share is shown selected and its
                // click listener is removed, so there is nothing to share; any other count
                // re-enables it.
                if ("0".equals(dataSet.getLIST_CNT())) {
                    mImageShare.setSelected(true);
                    mImageShare.setOnClickListener(null);
                } else {
                    mImageShare.setSelected(false);
                    mImageShare.setOnClickListener(this);
                }
                mImageLike.setVisibility(View.VISIBLE);
                mImageComment.setVisibility(View.GONE);
                mImageShare.setVisibility(View.VISIBLE);
                mImageSetting.setVisibility(View.VISIBLE);
                mImageLock.setVisibility(View.GONE);
                makeTagText();
                nLayoutType = 1;
            } else {
                mImageLike.setVisibility(View.GONE);
                mImageComment.setVisibility(View.GONE);
                mImageShare.setVisibility(View.GONE);
                mImageSetting.setVisibility(View.VISIBLE);
                mImageLock.setVisibility(View.VISIBLE);
                mImageShare.setSelected(true);
                mImageShare.setOnClickListener(null);
                // Play number -20 also shows the mobile label with the playlist title and counts
                // two lines; other locked playlists count one.
                if (mPlayNo != null && mPlayNo.equals(String.valueOf(-20))) {
                    mImageMobile.setVisibility(View.VISIBLE);
                    mImageMobile.setCompoundDrawables(null, null, null, null);
                    mImageMobile.setText(dataSet.getTITLE());
                    nLayoutType = 2;
                } else {
                    nLayoutType = 1;
                }
            }

            // The MOBILE kind adds a line and forces the button set to setting only, overriding
            // the visibility chosen above.
            if (MOBILE.equals(mGb)) {
                mImageMobile.setVisibility(View.VISIBLE);
                nLayoutType++;
                mImageLike.setVisibility(View.GONE);
                mImageComment.setVisibility(View.GONE);
                mImageShare.setVisibility(View.GONE);
                mImageSetting.setVisibility(View.VISIBLE);
                mImageLock.setVisibility(View.GONE);
            }
        }
        makeSongTitleText();
        // A non-empty tag container adds one line. For example a public playlist with tags gives 2
        // + 1 = 3 and the three-line height. A MOBILE list with play number -20 and a song title
        // reaches 4, which setType leaves unmatched.
        if (mLayoutTextTag != null && mLayoutTextTag.getChildCount() > 0) {
            mLayoutTextTag.setVisibility(View.VISIBLE);
            nLayoutType++;
        } else {
            mLayoutTextTag.setVisibility(View.GONE);
        }

        mDate = getDate(dataSet);

        if (MUSIC.equals(mGb)) {
            // The album image loads first and the playlist's own image URL, when it is set and not
            // "null", replaces it, so a custom image wins.
            if (mAlbumId != null && mAlbumId.length() > 0) {
                mImageBig.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(mAlbumId, "320"), R.drawable.no_big_album_360);
            } else {
                mImageBig.setImageResource(R.drawable.no_big_album_360);
            }

            if (mImageUrl != null && !mImageUrl.equals("") && !mImageUrl.equals("null")) {
                mImageBig.downloadImage(mImageUrl, R.drawable.no_big_album_360);
            }
            mLayoutAllListen.setText(getResources().getString(R.string.playlist_play));
        } else if (VIDEO.equals(mGb)) {
            if (mAlbumId != null && mAlbumId.length() > 0) {
                mImageBig.downloadImage(MSMnetImageUrlGen.getVodImageUrl(mAlbumId, "327_184"), R.drawable.no_big_album_360);
            } else {
                mImageBig.setImageResource(R.drawable.no_big_album_360);
            }
            mLayoutAllListen.setText(getResources().getString(R.string.playlist_video_play));
            // The video kind hides the old play-all button after setting its label.
            mLayoutAllListen.setVisibility(View.GONE);
        } else if (MOBILE.equals(mGb)) {
            if (mAlbumId != null) {
                // The MOBILE kind looks for local artwork by album id at 225 by 225 and falls back
                // to the remote album image when none is found.
                Bitmap artworkQuick = LocalMedaiProviderManager.getinstance().getArtworkQuick(mContext, Integer.valueOf(mAlbumId), 225, 225);
                if (artworkQuick != null) {
                    mImageBig.setImageBitmap(artworkQuick);
                } else {
                    mImageBig.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(mAlbumId, "320"), R.drawable.no_big_album_360);
                }
            } else {
                mImageBig.setImageResource(R.drawable.no_big_album_360);
            }
        }

        // The like text here comes from the data set; requestCountAll overwrites it when its
        // response arrives.
        mImageLike.setText(dataSet.getLIKE_CNT());
        mTextDate.setText(mDate);

        setType(nLayoutType);
    }

    /**
     * Shows the new header and fills it. The image source is chosen in order: the playlist's own
     * image URL, then album ids, then a placeholder by kind. The rest of the header follows the
     * public and ownership rules.
     */
    private void setNewPlaylistHeader(final PlaylistDataSet dataSet) {
        mLayoutMain.setVisibility(View.GONE);
        mLayoutMainNew.setVisibility(View.VISIBLE);

        if (dataSet.getImg_url() != null && dataSet.getImg_url().length() > 0) {
            try {
                // The loaded bitmap reaches both the blurred background and the thumbnail through
                // target; a failed load changes nothing.
                Picasso.with(mContext).load(dataSet.getImg_url()).into(target);
            } catch (Exception e) {
                MSMetisLog.e(e.getClass().getName(), e);
            }
            // Tapping the thumbnail opens the picture viewer with this single image.
            mThumbImgNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<MSBaseDataSet> photoList = new ArrayList<MSBaseDataSet>();
                    CommonPhotoDataSet photoDataSet = new CommonPhotoDataSet();
                    photoDataSet.setImgUrl(dataSet.getImg_url());
                    photoList.add(photoDataSet);

                    NavigationUtils.goto_NewPictureActivity(mContext, CommonConstants.MODE_VIEW_IMAGE_VIEW, CommonConstants.TYPE_PHOTO_ARTIST, CommonConstants.INVISIBLE_PHOTO_MORE_BUTTON, photoList);

                }
            });
        } else if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().length() > 0) {
            final String[] getAlbumIds = dataSet.getALBUM_IDS().split("\u2669");

            // Image sizes for the multi-image view, by number of albums
            final String[][] getAlbumIdsDistinct = { { "320" }, { "320", "320" }, { "320", "160", "160" }, { "160", "160", "160", "160" } };

            if (getAlbumIds != null && getAlbumIds.length > 0) {
                String imgUrl = "";
                String smallImgUrl = "";
                // The first album's image (size argument "480" with the image date) feeds only the
                // blurred background through targetMulti, while the thumbnail is set separately
                // below.
                imgUrl = MSMnetImageUrlGen.getAlbumImageUrl(getAlbumIds[0], "480", dataSet.getIMG_DT());

                try {
                    Picasso.with(mContext).load(imgUrl).into(targetMulti);
                } catch (Exception e) {
                    MSMetisLog.e(e.getClass().getName(), e);
                }
                if (MUSIC.equals(mDataSet.getPLAY_GB())) {
                    String[] updateDt = null;
                    // A null URL array makes the music thumbnail fall back to the placeholder.
                    updateDt = MSMnetImageUrlGenX.getAlbumImageUrls(getAlbumIds, getAlbumIdsDistinct);

                    if (updateDt == null) {
                        mThumbImgNew.setImageResource(R.drawable.no_album_79);
                    } else {
                        mThumbImgNew.setImage(updateDt);
                    }
                } else if (VIDEO.equals(mDataSet.getPLAY_GB())) {
                    smallImgUrl = MSMnetImageUrlGen.getVodImageUrl(getAlbumIds[0], "327_184");
                    mThumbImgNew.setImage(smallImgUrl);
                }
            } else {
                String[] updateDt = dataSet.getIMG_DT().split("\u2669");

                if (MUSIC.equals(mDataSet.getPLAY_GB())) {
                    // If the artwork update date exists, use it.
                    String[] url = MSMnetImageUrlGenX.getAlbumImageUrls(getAlbumIds, updateDt);
                    if (url == null) {
                        mThumbImgNew.setImageResource(R.drawable.no_video_full);
                    } else {
                        mThumbImgNew.setImage(url);
                    }
                } else if (VIDEO.equals(mDataSet.getPLAY_GB())) {
                    // If the artwork update date exists, use it.
                    mThumbImgNew.setImage(MSMnetImageUrlGen.getVodImageUrl(getAlbumIds[0], "327_184", updateDt[0]));
                }
            }

        } else {
            // Neither a custom image nor album ids: the music kind gets the album placeholder and
            // every other kind the video placeholder.
            if (MUSIC.equals(mDataSet.getPLAY_GB())) {
                mThumbImgNew.setImageResource(R.drawable.no_album_79);
            } else {
                mThumbImgNew.setImageResource(R.drawable.no_video_full);
            }
        }
        mTitleNew.setText(dataSet.getTITLE());
        mDate = getDate(dataSet);

        // Public playlist: shows the creator line as a prefix string plus the nickname and queries
        // whether the user already added it.
        if (isPublicPlaylist) {
            mCreatorNameNew.setVisibility(View.VISIBLE);
            mCreatorNameNewArrrow.setVisibility(View.VISIBLE);

            mCreatorNameNew.setText(getResources().getString(R.string.creator_new) + " " + mNickname);

            requestCheckPublicPlaylist();

        } else {
            String playCD = dataSet.getPLAY_CD();
            if (playCD != null && playCD.length() > 2) {
                String lastCD = playCD.substring(2, playCD.length());
                if (lastCD.equals("01")) {
                    isMyOpenPlaylist = true;
                } else {
                    isMyOpenPlaylist = false;
                }
            }

            // The own open playlist gets the like row and the more menu. Any other private
            // playlist gets only the edit button, and the creator line is hidden in both cases.
            if (isMyOpenPlaylist) {
                mCreatorNameNew.setVisibility(View.GONE);
                mCreatorNameNewArrrow.setVisibility(View.GONE);
                mLikeLayout.setVisibility(View.VISIBLE);
                mMoreBtnNew.setVisibility(View.VISIBLE);
                mEditBtnNew.setVisibility(View.GONE);
            } else {
                mCreatorNameNew.setVisibility(View.GONE);
                mCreatorNameNewArrrow.setVisibility(View.GONE);
                mLikeLayout.setVisibility(View.GONE);
                mMoreBtnNew.setVisibility(View.GONE);
                mEditBtnNew.setVisibility(View.VISIBLE);
            }
        }

        // A leading space separates the date from the text before it in the layout.
        mTextDateNew.setText(" " + mDate);
        mLikeTxtNew.setText(dataSet.getLIKE_CNT());
        mPlaylistcountView.setText(dataSet.getLIST_CNT());
    }

    /**
     * Keeps the part before the first space of each date string and turns hyphens into dots. The
     * update date is preferred when it is non-empty, otherwise the creation date is returned. When
     * both are null the result is an empty string.
     */
    private String getDate(PlaylistDataSet dataSet) {
        String createDt = "";
        String updateDt = "";
        String tmp = null;
        if (dataSet.getCREATE_DT() != null) {
            createDt = dataSet.getCREATE_DT().split(" ")[0];
            // yyyy-mm-dd becomes yyyy.mm.dd
            if (createDt != null && createDt.contains("-")) {
                createDt = createDt.replaceAll("-", ".");
            }
        }

        if (dataSet.getUPDATE_DT() != null) {
            updateDt = dataSet.getUPDATE_DT().split(" ")[0];
            if (updateDt != null && updateDt.contains("-")) {
                updateDt = updateDt.replaceAll("-", ".");
            }
        }

        if (updateDt != null && updateDt.length() > 0) {
            tmp = updateDt;
        } else {
            tmp = createDt;
        }
        return tmp;
    }

    /**
     * Reflects which header filler ran last, since each one sets the two roots' visibility.
     */
    public boolean isNewHeaderLayout() {
        return (mLayoutMainNew.getVisibility() == VISIBLE);
    }

    /**
     * Builds the more menu. The comment item shows mCommentCount. The delete item appears when the
     * playlist is added, and the add item appears only when it is not added and is not the user's
     * own open playlist. Share is always listed, and edit only for a private own open playlist.
     * Each item's value is its string resource id, which the click switch dispatches on.
     */
    private void showDetailMoreList(Context context) {
        final DetailContentDialog listAlert = new DetailContentDialog(context);

        listAlert.setTitle(R.string.detail_content_more_title);

        listAlert.addItem(mContext.getString(R.string.detail_content_more_comment, mCommentCount), R.string.detail_content_more_comment);
        if (mAddedPlaylist) {
            listAlert.addItem(R.string.playlist_detail_delete, R.string.playlist_detail_delete);
        } else {
            if (!isMyOpenPlaylist) {
                listAlert.addItem(R.string.playlist_detail_add, R.string.playlist_detail_add);
            }
        }
        listAlert.addItem(R.string.detail_content_more_share, R.string.detail_content_more_share);

        if ((!isPublicPlaylist && isMyOpenPlaylist)) {
            listAlert.addItem(R.string.detail_content_more_edit, R.string.detail_content_more_edit);
        }

        listAlert.setOnItemClickListener(new DetailContentDialog.ListDialogSelectListener() {
            @Override
            public void onPopupItemClick(DetailContentDialog.ListItem item) {
                // Item values are string resource ids, so the cases match the ids passed to
                // addItem.
                switch (item.value) {
                    case R.string.detail_content_more_comment:
                        gotoCommentActivity();
                        break;
                    case R.string.detail_content_more_edit:
                        // Same edit launch as the setting button in onClick, preceded here by a
                        // login check.
                        if (!isLoginCheck()) return;
                        String[] tags = null;
                        String lockLabel = "";
                        if (mTheme != null) {
                            tags = mTheme.split(",");
                        } else {
                            tags = new String[] { "" };
                        }

                        if (isMyOpenPlaylist) {
                            lockLabel = getResources().getString(R.string.playlist_lock_off);

                        } else {
                            lockLabel = getResources().getString(R.string.playlist_lock_on);
                        }
                        NavigationUtils.goto_PlaylistMakeActivity(mContext, mTitle, lockLabel, mTag, tags, mPlayNo, mGb + "04", false);
                        break;
                    case R.string.detail_content_more_share:
                        if (!isLoginCheck()) return;
                        String imageUrl = "";
                        if (mGb.equals(MUSIC)) {
                            if (mImageUrl != null && mImageUrl.length() > 0) {
                                imageUrl = mImageUrl;
                            } else {
                                imageUrl = MSMnetImageUrlGen.getAlbumImageUrl(mAlbumId, "1024");
                            }
                        } else {
                            imageUrl = MSMnetImageUrlGen.getVodImageUrl(mAlbumId, "580");
                        }
                        ArrayList<ShareItem> shareList = new ArrayList<ShareItem>();
                        shareList.add(new ShareItem(ShareItem.TYPE.PLAYLIST, mPlayNo, mTitle, null, null, imageUrl, mNickname, mGb));
                        NavigationUtils.goto_ShareDialogActivity(mContext, shareList);
                        break;
                    case R.string.playlist_detail_add:
                    // Add and delete share one path because requestPublicPlaylistAddDel chooses
                    // the action from mAddedPlaylist.
                    case R.string.playlist_detail_delete:
                        if (!isLoginCheck()) return;
                        requestPublicPlaylistAddDel();
                }
            }

            @Override
            public void onPopupItemClick(DetailContentDialog.ListItem item, String contentText) {
            }
        });

        // Cancelling, for example with the back key, closes the dialog.
        listAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listAlert.cancel();
            }
        });
        listAlert.show();
    }

    /* TARGET */
    Target target = new Target() {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            // The same bitmap fills the thumbnail and, blurred with radius 30, the background. The
            // target is kept in a field because Picasso holds targets only weakly, and a target
            // held nowhere else could be collected before the image arrives.
            if (bitmap != null) {
                // Blurred background
                mNewImageBig.setImageBitmap(NativeStackBlur.process(bitmap, 30));
                mThumbImgNew.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }
    };

    /* TARGET */
    Target targetMulti = new Target() {

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            if (bitmap != null) {
                // Only the background is set, blurred with radius 50; the multi-album thumbnail is
                // filled separately by setNewPlaylistHeader.
                mNewImageBig.setImageBitmap(NativeStackBlur.process(bitmap, 50));
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }
    };
}

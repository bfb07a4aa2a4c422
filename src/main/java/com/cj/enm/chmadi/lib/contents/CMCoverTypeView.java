/*
 * Renders one content item as a cover card with a view count, title, description, date, a series
 * block and, when the item flags a cover video, an embedded video player. Every constructor ends
 * in setView, which binds the child views and then calls showView to fill them from mContent. The
 * player gets mHandlerScreenChange and reports screen-type changes back through it. The handler
 * either asks the Activity for a new orientation or calls setMatchScreen. setMatchScreen and
 * onConfigurationChanged share the two layout-param fields to size the player container: a fixed
 * height in portrait, the full parent in landscape.
 */
package com.cj.enm.chmadi.lib.contents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.layer.CMSeriesLayerActivity;
import com.cj.enm.chmadi.lib.presentation.CMPTFragment;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.videoplayer.CMVideoPlayer;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

/**
 * Card view whose content and optional player are built once, from the constructors.
 */
public class CMCoverTypeView extends CMBaseView {

    private CMVideoPlayer mVideoPlayer; // 비디오 플레이어
    private LinearLayout mLlCoverCount; // 조회수 레이아웃
    private TextView mTvCoverCount; // 조회수 텍스트
    private LinearLayout mLlSeriesLayout; // 하단 부모 레이아웃
    private LinearLayout mLlBottomLayout; // 하단 부분 다 하단 레이아웃
    private CMTextView mTvCoverTitle; // 동영상 타이틀
    private TextView mTvCoverDescription; // 동영상 description
    private CMTextView mTvCoverDate; // 동영상 날자
    private ImageView mIvSeriesMore; // 시리즈 더보기 이미지
    private CMNetworkImageView mIvSeriesThumbnail; // 시리즈 썸네일
    private CMTextView mTvSeriesTitle; // 시리즈 제목
    private CMTextView mTvSeriesEditor; // 시리즈 에디터
    private TextView mTvBuy; // 대체 텍스트
    private ImageView mIvPlayerDumy; // 동영상 뷰가 가려지는영역을 채워줄 더미 이미지

    /**
     * Key passed to the player, built in showView as coverVodId + "_" + coverVodGb; for example id
     * "123" and gb "A" give "123_A".
     */
    private String mVodGb; // 동영상 아이디

    /**
     * A single params object for the player container; both onConfigurationChanged and
     * setMatchScreen change its width and height in place and then set it on mLlAddView again.
     */
    private FrameLayout.LayoutParams mLlVideoViewLP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER); // 비디오 뷰 레이아웃 파라메터
    private FrameLayout mLlParentView; // 전체 부모 레이아웃
    /**
     * Replaced with a new object on every orientation or screen-type change before it is set on
     * mLlParentView.
     */
    private FrameLayout.LayoutParams mLlParentViewLP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT); // 전체 부모 레이아웃 파라메터
    private ImageView mCoverViewWhiteBar; // 바
    private LinearLayout mLlAddView; // 플레이어가 들어가는 레이아웃
    /**
     * Bound to the same view id as mIvPlayerDumy, so both fields point at one ImageView.
     */
    private ImageView mIvDumy; // 더미 이미지

    public CMCoverTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMCoverTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    public CMCoverTypeView(Context context, CMPTContentItem content) {
        super(context, content);
        setView();
    }

    /**
     * Stores the fragment as the player listener before setView runs, so setMatchScreen can notify
     * it. The other constructors leave the listener null.
     */
    public CMCoverTypeView(CMPTFragment fragment, Context context, CMPTContentItem content) {
        super(context, content);
        mOnPlayerListener = fragment;
        setView();
    }

    @Override
    public void setView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_cover, this);
        mLlCoverCount = (LinearLayout) mRootView.findViewById(R.id.ll_cover_count);
        mTvCoverCount = (TextView) mRootView.findViewById(R.id.tv_cover_count);
        mLlSeriesLayout = (LinearLayout) mRootView.findViewById(R.id.ll_series_layout);
        mLlBottomLayout = (LinearLayout) mRootView.findViewById(R.id.ll_bottom_layout);
        mTvCoverTitle = (CMTextView) mRootView.findViewById(R.id.tv_cover_title);
        mTvCoverDescription = (TextView) mRootView.findViewById(R.id.tv_cover_description);
        mTvCoverDate = (CMTextView) mRootView.findViewById(R.id.tv_cover_date);
        mIvSeriesThumbnail = (CMNetworkImageView) mRootView.findViewById(R.id.iv_series_thumbnail);
        mIvSeriesMore = (ImageView) mRootView.findViewById(R.id.iv_series_more);
        mTvSeriesTitle = (CMTextView) mRootView.findViewById(R.id.tv_series_title);
        mTvSeriesEditor = (CMTextView) mRootView.findViewById(R.id.tv_series_editor);
        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        // The SDK singleton's player-screen flag sets whether the dummy image starts visible.
        if (CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
        }
        mCoverViewWhiteBar =  (ImageView) mRootView.findViewById(R.id.cvwhitebar);
        mLlParentView = (FrameLayout) mRootView.findViewById(R.id.fl_parent_view);
        mLlAddView = (LinearLayout) mRootView.findViewById(R.id.ll_add_view);
        mIvDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);

        // Field initializers such as mOnClickListener and mHandlerScreenChange are already set by
        // the time showView runs here, because setView is called from a constructor body.
        showView();
    }

    @Override
    public void showView() {
        if(mContent != null) {
            // The count must parse as an int. "0" or a negative value hides the row, and "15"
            // shows it with the text "15".
            if (!Utils.isStringEmpty(mContent.getViewCnt()) == true) {
                if (Integer.valueOf(mContent.getViewCnt()) > 0) {
                    mLlCoverCount.setVisibility(VISIBLE);
                    mTvCoverCount.setText(mContent.getViewCnt());
                } else {
                    mLlCoverCount.setVisibility(GONE);
                }
            } else {
                mLlCoverCount.setVisibility(GONE);
            }
            // An empty or missing title, description or date leaves whatever text the layout
            // already holds.
            if (!Utils.isStringEmpty(mContent.getTitle()) == true) {
                mTvCoverTitle.setText(mContent.getTitle());
            }
            if (!Utils.isStringEmpty(mContent.getDescription()) == true) {
                mTvCoverDescription.setText(mContent.getDescription());
            }
            if (!Utils.isStringEmpty(mContent.getCreateDt()) == true) {
                mTvCoverDate.setText(mContent.getCreateDt());
            }
            if (!Utils.isStringEmpty(mContent.getsThumbnailUrlKor()) == true) {
                mIvSeriesThumbnail.downloadContentImageFixResize(mContent.getsThumbnailUrlKor(), CMNetworkImageView.ViewMode.CENTER_CROP);
            }
            if (!Utils.isStringEmpty(mContent.getsNameKor()) == true) {
                mTvSeriesTitle.setText(mContent.getsNameKor());
            }
            // 시리즈 name kor 오른쪽에 시리즈 더보기 동그라미는, 엠넷일 경우에만 나오고
            // seriesid 값이 있을 때만 이벤트 설정
            if (!Utils.isStringEmpty(mContent.getSeriesId()) == true) {
                // The platform check is an exact, case-sensitive match on "MNET". In every other
                // case the listener is cleared so the title is not clickable.
                if ("MNET".equals(mContent.getPlatForm())) {
                    mIvSeriesMore.setVisibility(VISIBLE);
                    mTvSeriesTitle.setOnClickListener(mOnClickListener);
                } else {
                    mIvSeriesMore.setVisibility(GONE);
                    mTvSeriesTitle.setOnClickListener(null);
                }
            } else {
                mIvSeriesMore.setVisibility(GONE);
                mTvSeriesTitle.setOnClickListener(null);
            }
            // The editor line is removed from layout entirely when there is no editor name, rather
            // than shown blank.
            if (Utils.isStringEmpty(mContent.geteNameKor()) == true) {
                mTvSeriesEditor.setVisibility(GONE);
            } else {
                mTvSeriesEditor.setVisibility(VISIBLE);
                mTvSeriesEditor.setText(mContent.geteNameKor());
            }

            // The null check comes first so that equals is never called on null. Only the exact
            // value "Y" turns on the video.
            if (mContent.getCoverVodYn() != null && mContent.getCoverVodYn().equals("Y")) {
                // Sizes the player container from the system Resources configuration before the
                // player is added. This sets the fixed portrait height or the full landscape size
                // at creation time.
                onConfigurationChanged(Resources.getSystem().getConfiguration());

                mVodGb = mContent.getCoverVodId() + "_" + mContent.getCoverVodGb();
                // The handler is passed in so the player can send screen-type messages back to
                // this view.
                mVideoPlayer = new CMVideoPlayer(mContext, mContent, mVodGb, mContent.getCoverVodNm(), mContent.getThumnailUrl3(), mHandlerScreenChange);
                mLlParentView.setVisibility(VISIBLE);
                mCoverViewWhiteBar.setVisibility(GONE);
                // The player goes inside mLlAddView, whose params the orientation code keeps
                // resizing.
                mLlAddView.addView(mVideoPlayer);
            } else {
                // With no cover video, the whole player frame is hidden and the white bar is shown
                // in its place.
                mLlParentView.setVisibility(GONE);
                mCoverViewWhiteBar.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 전체 부모뷰 파라메터
        mLlParentViewLP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        switch (newConfig.orientation) {
            // 세로 보기일 경우
            case Configuration.ORIENTATION_PORTRAIT:
                mLlVideoViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // getDimension returns pixels as a float, and the cast drops the fraction; for
                // example 210.75 becomes 210.
                mLlVideoViewLP.height = (int) getResources().getDimension(R.dimen.video_view_horizontal_height); // 고정

                mLlParentViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mLlParentViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT;

                mLlParentView.setLayoutParams(mLlParentViewLP);
                mLlAddView.setLayoutParams(mLlVideoViewLP);
                break;

            // 가로 보기 일 경우
            case Configuration.ORIENTATION_LANDSCAPE:
                mLlVideoViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mLlVideoViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT;

                mLlParentViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mLlParentViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT;

                mLlParentView.setLayoutParams(mLlParentViewLP);
                mLlAddView.setLayoutParams(mLlVideoViewLP);
                break;
        }
    }

    @Override
    protected void setPanel() {

    }

    /**
     * Attached only to the series title, and only when the item has a series id and the platform
     * is "MNET".
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When Utils.isClicking reports true, the click is dropped without starting anything.
            if (Utils.isClicking()) {
                return;
            } else if(view.getId() == mTvSeriesTitle.getId()) {
                Intent intent = new Intent(mContext, CMSeriesLayerActivity.class);
                // The series layer receives the series id under the extra key "seriesId".
                intent.putExtra("seriesId", mContent.getSeriesId());
                mContext.startActivity(intent);
            }
        }
    };

    // 가로 모드, 세로 모드 체크
    private String mSceentType = "portrait";

    /**
     * Resizes the layout for the screen type without asking the Activity for an orientation.
     * Landscape hides the series block, the bottom block and the dummy image and calls onHide;
     * portrait shows them, uses the fixed player height and calls onShow. Any other string only
     * replaces mLlParentViewLP without applying it.
     */
    public void setMatchScreen(String screnType) {

        mLlParentViewLP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        if("landscape".equals(screnType)) { // 가로방향일 경우
            mLlSeriesLayout.setVisibility(View.GONE);
            mLlBottomLayout.setVisibility(View.GONE);
            mLlVideoViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mLlVideoViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT;

            mLlParentViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mLlParentViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT;

            mLlParentView.setLayoutParams(mLlParentViewLP);
            mLlAddView.setLayoutParams(mLlVideoViewLP);
            mIvDumy.setVisibility(View.GONE);
            // The listener is set only by the fragment constructor, so it can be null here.
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onHide();
            }

        } else if("portrait".equals(screnType)) { // 세로방향일 경우
            mLlSeriesLayout.setVisibility(View.VISIBLE);
            mLlBottomLayout.setVisibility(View.VISIBLE);
            mLlVideoViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mLlVideoViewLP.height = (int) getResources().getDimension(R.dimen.video_view_horizontal_height); // 고정

            mLlParentViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mLlParentViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT;

            mLlParentView.setLayoutParams(mLlParentViewLP);
            mLlAddView.setLayoutParams(mLlVideoViewLP);
            mIvDumy.setVisibility(View.VISIBLE);
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onShow();
            }
        }
    }

    /**
     * Handles player messages whose what equals CMVideoPlayer.RESULT_OK. The data bundle must
     * carry both "type" and "vodType", because each is read with toString.
     */
    private final Handler mHandlerScreenChange = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CMVideoPlayer.RESULT_OK) {
                mSceentType = msg.getData().get("type").toString();
                String vodType = msg.getData().get("vodType").toString(); // vod type을 값을 가져와서 새로운 이벤트 발생
                // For "horizontal", the Activity is asked to rotate and the side panels are
                // toggled, but mOnPlayerListener is not notified. This needs mContext to be an
                // Activity, because of the cast.
                if("horizontal".equals(vodType)) { // 화면 방향을 직접 지정
                    if("landscape".equals(mSceentType)) { // 가로방향일 경우
                        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        mLlSeriesLayout.setVisibility(View.GONE);
                        mLlBottomLayout.setVisibility(View.GONE);
                        mIvDumy.setVisibility(View.GONE);
                    } else if("portrait".equals(mSceentType)) { // 세로방향일 경우
                        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mLlSeriesLayout.setVisibility(View.VISIBLE);
                        mLlBottomLayout.setVisibility(View.VISIBLE);
                        mIvDumy.setVisibility(View.VISIBLE);
                    }
                } else if("vertical".equals(vodType)) { // 레이아웃만 화면 타입에 맞춤
                   // For "vertical", orientation stays unchanged and only the layout switches,
                   // with the listener notified through setMatchScreen.
                   setMatchScreen(mSceentType);
                }
            }
        }
    };

    /**
     * Stays null unless the fragment constructor set it, which is why every use is null-checked.
     */
    private CMBaseView.OnPlayerListener mOnPlayerListener; // 플레이어 표시/숨김 리스너
}

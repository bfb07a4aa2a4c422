/*
 * Overlay toolbar for a content page that shows like, bookmark, comment and share controls,
 * counts, a page number and a row of social share buttons. It fills itself from the inherited
 * mContentInfoListener, which must be set before showView or a non-GONE setToolBoxVisibility runs,
 * since both dereference it. setToolBoxVisibility fades the view in or out over 300 ms and
 * refreshes SNS buttons, page number and icons before fading in. Three listeners handle taps: a
 * background tap hides the toolbox, and the toolbar buttons toggle like or bookmark, open the
 * comment or contents layer, or open the share dialog. The SNS buttons share through the SDK
 * adaptor only when it reports a login.
 */
package com.cj.enm.chmadi.lib.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.base.OnContentIdCallBackListener;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.layer.CMCommentListLayerActivity;
import com.cj.enm.chmadi.lib.layer.CMContentsLayerActivity;
import com.cj.enm.chmadi.lib.popup.ShareDialog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMTextView;

public class CMToolBox extends CMBaseView {

    private View mCMToolBoxView;
    private ImageView mIvLike;
    private ImageView mIvContentsLayer;
    private ImageView mIvFaceBook;
    private ImageView mIvKaKaoTalk;
    private ImageView mIvTwitter;
    private ImageView mIvKaKaoStory;
    private ImageView mIvBookMark;
    private ImageView mIvShare;
    private ImageView mIvComment;
    private CMTextView mTvTitle;
    private TextView mTvLikeCount;
    private TextView mTvCommentCount;
    private TextView mTvPageNumber;
    private TextView mTvShareCount;
    private LinearLayout mLlSNS;
    private ImageView mIvPlayerDumy;
    /**
     * Stored only when a total count exists, then sent as the "pagePosition" extra when the
     * contents layer opens.
     */
    private int mPagePosition;

    public CMToolBox(Context context) {
        super(context);
        setView();
    }

    public CMToolBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMToolBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setView();
    }

    @Override
    protected void setPanel() {
    }

    @Override
    protected void setView() {

        // inflate with a non-null root attaches the layout to this view and returns that root, so
        // mCMToolBoxView is this toolbox itself; later visibility changes on it hide or show the
        // whole toolbox.
        mCMToolBoxView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_toolbox, this);

        mTvTitle = (CMTextView) mCMToolBoxView.findViewById(R.id.tv_title);
        mIvLike = (ImageView) mCMToolBoxView.findViewById(R.id.iv_like);
        mIvBookMark = (ImageView) mCMToolBoxView.findViewById(R.id.iv_book_mark);
        mIvComment = (ImageView) mCMToolBoxView.findViewById(R.id.iv_comment);
        mIvShare = (ImageView) mCMToolBoxView.findViewById(R.id.iv_share);

        mTvLikeCount = (TextView) mCMToolBoxView.findViewById(R.id.tv_like_count);
        mTvCommentCount = (TextView) mCMToolBoxView.findViewById(R.id.tv_comment_count);
        mTvShareCount = (TextView) mCMToolBoxView.findViewById(R.id.tv_share_count);

        mIvContentsLayer = (ImageView) mCMToolBoxView.findViewById(R.id.iv_contents_Layer);
        mTvPageNumber = (TextView) mCMToolBoxView.findViewById(R.id.tv_page_number);

        mLlSNS = (LinearLayout) mCMToolBoxView.findViewById(R.id.ll_sns);
        mIvFaceBook = (ImageView) mCMToolBoxView.findViewById(R.id.iv_facebook);
        mIvKaKaoTalk = (ImageView) mCMToolBoxView.findViewById(R.id.iv_kakako_talk);
        mIvTwitter = (ImageView) mCMToolBoxView.findViewById(R.id.iv_twitter);
        mIvKaKaoStory = (ImageView) mCMToolBoxView.findViewById(R.id.iv_kakao_story);

        // Taps on the toolbox background reach this listener; the buttons below set their own
        // listeners and handle their own taps.
        mCMToolBoxView.setOnClickListener(mOnClickListener);

        mIvLike.setOnClickListener(mTooBoxOnClickListener);
        mIvBookMark.setOnClickListener(mTooBoxOnClickListener);
        mIvComment.setOnClickListener(mTooBoxOnClickListener);
        mIvShare.setOnClickListener(mTooBoxOnClickListener);
        mIvContentsLayer.setOnClickListener(mTooBoxOnClickListener);

        mIvFaceBook.setOnClickListener(mSNSOnClickListener);
        mIvKaKaoTalk.setOnClickListener(mSNSOnClickListener);
        mIvTwitter.setOnClickListener(mSNSOnClickListener);
        mIvKaKaoStory.setOnClickListener(mSNSOnClickListener);

        mIvPlayerDumy = (ImageView)mCMToolBoxView.findViewById(R.id.iv_player_dumy);
        // The dummy player image is shown only when the SDK reports a player screen, checked once
        // at setup.
        if(CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
        }
    }

    @Override
    protected void showView() {

        CMPTContentInfo info = mContentInfoListener.getContentInfo();

        // Comparing against the literal first makes a null flag count as not kept, giving the
        // plain icon. The like flag below follows the same rule.
        if("Y".equals(info.getKeepYn())) {
            mIvBookMark.setBackgroundResource(R.drawable.chm_contents_fn_btn_bookmark_s);
        } else {
            mIvBookMark.setBackgroundResource(R.drawable.chm_contents_fn_btn_bookmark);
        }

        if("Y".equals(info.getLikeYn())) {
            mIvLike.setBackgroundResource(R.drawable.chm_contents_fn_btn_like_s);
        } else {
            mIvLike.setBackgroundResource(R.drawable.chm_contents_fn_btn_like);
        }

        mTvTitle.setText(info.getTitle());
        mTvLikeCount.setText(info.getLikeCnt());
        mTvCommentCount.setText(info.getCommentCnt());
        mTvShareCount.setText(info.getShareCnt());
    }

    /**
     * Lets callers reapply the current content info, for example after a like or bookmark request,
     * since the click handlers do not redraw the icons themselves.
     */
    public void setRefreshView() {
        showView();
    }

    /**
     * Each button is enabled only when its bit is set in the SDK's SNS property mask. The two
     * Kakao buttons also need their app installed. For a mask with only the Facebook bit set,
     * Facebook is enabled and Twitter, KakaoStory and KakaoTalk are disabled.
     */
    public void setSNSButtonStatus() {

        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_FACEBOOK) == 0) {
            mIvFaceBook.setEnabled(false);
        } else {
            mIvFaceBook.setEnabled(true);
        }

        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_TWITTER) == 0) {
            mIvTwitter.setEnabled(false);
        } else {
            mIvTwitter.setEnabled(true);
        }

        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_KAKAOSTORY) == 0) {
            mIvKaKaoStory.setEnabled(false);
        } else {
            mIvKaKaoStory.setEnabled(Utils.isInastalledApp(mContext, "com.kakao.story"));
        }

        if((CMSDK.getInstance().getSNSProperty() & CMSDK.CM_SNS_PROPERTY_KAKAO) == 0) {
            mIvKaKaoTalk.setEnabled(false);
        } else {
            mIvKaKaoTalk.setEnabled(Utils.isInastalledApp(mContext, "com.kakao.talk"));
        }
    }

    /**
     * Any status other than GONE, including INVISIBLE, takes the fade-in branch. The view is made
     * VISIBLE first so the fade can be drawn even when hiding. The requested status is applied
     * only when the animation ends.
     */
    public void setToolBoxVisibility(final int status, int pagePosition) {

        setVisibility(VISIBLE);

        if(status == GONE ) {

            // The SNS row disappears at once instead of fading with the rest.
            mLlSNS.setVisibility(GONE);

            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(300);
            alpha.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // status is final so this anonymous listener can read it. A later call can
                    // still change visibility before this fires.
                    mCMToolBoxView.setVisibility(status);
                }
            });

            startAnimation(alpha);

        } else {
            // Button enabling is re-evaluated every time the toolbox is shown, not only at setup.
            setSNSButtonStatus();

            // With pagePosition 3 and total count "10", the label reads "3/10". With an empty
            // total the label is hidden and mPagePosition keeps its previous value.
            if(!Utils.isStringEmpty(mContentInfoListener.getContentInfo().getTotalCnt())) {
                mTvPageNumber.setVisibility(VISIBLE);
                mPagePosition = pagePosition;
                mTvPageNumber.setText(pagePosition + "/" + mContentInfoListener.getContentInfo().getTotalCnt());
            } else {
                mTvPageNumber.setVisibility(GONE);
            }

            // Icons and counts are refreshed before the fade-in so the toolbox appears with the
            // current content info.
            showView();
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(300);
            alpha.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCMToolBoxView.setVisibility(status);
                }
            });

            startAnimation(alpha);
        }

    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // All three listeners share this guard, and a tap is ignored whenever
            // Utils.isClicking() returns true.
            if(Utils.isClicking()) {
                return;
            }

            // Because mCMToolBoxView is this view, the match is a tap on the toolbox background,
            // not on a child button.
            if(v.getId() == mCMToolBoxView.getId()) {
                setToolBoxVisibility(GONE, 0);
                mLlSNS.setVisibility(GONE);
            }
        }
    };

    private OnClickListener mTooBoxOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if(Utils.isClicking()) {
                return;
            }

            int id = v.getId();
            CMPTContentInfo info = mContentInfoListener.getContentInfo();

            // Like and bookmark each toggle on their "Y" flag: a set flag sends a delete request,
            // and anything else sends an insert. The icons change only when showView runs again.
            if(id == mIvLike.getId()) {

                if("Y".equals(info.getLikeYn())) {
                    requestLikeDelete(info.getContentId(), mOnContentIdCallBackListener);
                } else {
                    requestLikeInsert(info.getContentId(), mOnContentIdCallBackListener);
                }

            } else if(id == mIvBookMark.getId()) {

                if("Y".equals(info.getKeepYn())) {
                    requestBookMarkDelete(info.getContentId(), mOnContentIdCallBackListener);
                } else {
                    requestBookMarkInsert(info.getContentId(), mOnContentIdCallBackListener);
                }

            } else if(id == mIvComment.getId()) {
                // The comment layer and the contents layer both receive the content id under the
                // "contentId" key.
                Intent intent = new Intent(mContext, CMCommentListLayerActivity.class);
                intent.putExtra("contentId", info.getContentId());
                mContext.startActivity(intent);
            } else if(id == mIvShare.getId()) {
                ShareDialog share = new ShareDialog(mContext, info);
                share.show();
            } else if(id == mIvContentsLayer.getId()) {
                // The cast requires mContext to be an Activity. The result comes back to that
                // Activity under ACTIVITY_REQUEST_CODE_PT_PAGE_MOVE, with the total count and
                // stored page position as extras.
                Intent intent = new Intent(mContext, CMContentsLayerActivity.class);
                intent.putExtra("contentId", info.getContentId());
                intent.putExtra("totalCount", info.getTotalCnt());
                intent.putExtra("pagePosition", mPagePosition);
                ((Activity)mContext).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_PT_PAGE_MOVE);
            }
        }
    };

    private OnContentIdCallBackListener mOnContentIdCallBackListener = new OnContentIdCallBackListener() {

        @Override
        public void onResult(String result) {
        }

        @Override
        public void onError(String errorCode) {
        }
    };

    private OnClickListener mSNSOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if(Utils.isClicking()) {
                return;
            }

            int id = v.getId();
            CMPTContentInfo info = mContentInfoListener.getContentInfo();

            // When logged in, the toolbox starts fading out before the share call, and the share
            // is picked by the tapped button's id. When not logged in, the login dialog opens and
            // the toolbox stays shown.
            if(CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {

                setToolBoxVisibility(GONE, 0);

                if(id == mIvFaceBook.getId()) {
                    CMSDK.getInstance().getAdaptor().shareFacebook(mContext, info.getContentId(), info.getTitle(), info.getThumbnailUrl(), "", "");
                } else if(id == mIvKaKaoTalk.getId()) {
                    CMSDK.getInstance().getAdaptor().shareKakao(mContext, info.getContentId(), info.getTitle(), info.getThumbnailUrl());
                } else if(id == mIvTwitter.getId()) {
                    CMSDK.getInstance().getAdaptor().shareTwitter(mContext, info.getContentId(), info.getTitle(), info.getThumbnailUrl(), "", "");
                } else if(id == mIvKaKaoStory.getId()) {
                    CMSDK.getInstance().getAdaptor().shareKakaoStory(mContext, info.getContentId(), info.getTitle(), info.getThumbnailUrl());
                }

            } else {
                showGoToLoginDialog();
            }
        }
    };
}

/*
 * Shows one link content item: a thumbnail, a title, creation date and time, and either an on-air
 * block or an editor name, depending on link type. An optional description uses the same slide-up
 * panel as the image view. setView inflates the layout and finds the views, then binds the item
 * through showView and wires the panel through setPanel. Tapping the link area opens the item's
 * link URL with an ACTION_VIEW intent.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;

public class CMLinkTypeView extends CMBaseView{

    private CMPanelView mCvPanel;
    private SlidingUpPanelLayout mSlidingLayout;
    private TextView mTvTitle;
    private TextView mTvDescription;
    private TextView mTvEditor;
    private TextView mTvDate;
    private TextView mTvTime;
    private LinearLayout mLlLink;
    private LinearLayout mLlOnAir;
    private CMNetworkImageView mIvThumbnail;
    private ImageView mIvPlayerDumy;

    /**
     * Unlike the image view, this constructor takes no position or click listener.
     */
    public CMLinkTypeView(Context context, CMPTContentItem cmptContentItem) {
        super(context, cmptContentItem);
        setView();
    }

    public CMLinkTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMLinkTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    @Override
    protected void setView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_link, this);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mIvThumbnail = (CMNetworkImageView) mRootView.findViewById(R.id.iv_thumbnail);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mLlLink = (LinearLayout) mRootView.findViewById(R.id.ll_link);
        mLlOnAir = (LinearLayout) mRootView.findViewById(R.id.ll_on_air);
        mTvEditor = (TextView) mRootView.findViewById(R.id.tv_editor);
        mTvDate = (TextView) mRootView.findViewById(R.id.tv_date);
        mTvTime = (TextView) mRootView.findViewById(R.id.tv_time);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);

        // iv_player_dumy is visible only when the SDK reports the player screen.
        if (CMSDK.getInstance().isPlayerScreen()){
            mIvPlayerDumy.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
        }

        showView();
        setPanel();
    }

    @Override
    protected void setPanel() {
        mSlidingLayout.setOverlayed(true);
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Only the description fades here: at slideOffset 0.4 it has alpha 0.6 while the
                // panel has 0.4.
                mTvDescription.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Settled states go to mPannelListener; any other state is ignored.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mPannelListener.onCollapsed();
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mPannelListener.onExpanded();
                } else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    mPannelListener.onHidden();
                }
            }
        });
    }

    @Override
    protected void showView() {

        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            // No description means the panel starts hidden and the inline description stays empty.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        mIvThumbnail.downloadContentImageFixResize(mContent.getImgUrl(), CMNetworkImageView.ViewMode.CENTER_CROP);

        if(!Utils.isStringEmpty(mContent.getTitle())) {
            // Spaces become no-break spaces so the line breaker cannot wrap at word gaps; "New
            // song" becomes one unbreakable run.
            String title = mContent.getTitle().replace(" ", "\u00A0");
            Spannable spanTitle = new SpannableString(title);
            // Utils.MarginSpan, built with 1 and the link_tag_width dimension, covers the whole
            // title from 0 to its length.
            spanTitle.setSpan(new Utils.MarginSpan(1, (int) getResources().getDimension(R.dimen.link_tag_width)), 0, spanTitle.length(), 0);

            mTvTitle.setText(spanTitle);
        }

        // With the constant first, a null link type takes the else branch. Only this one link type
        // shows the on-air block and hides the editor.
        if("mwave_mng".equals(mContent.getLinkType())){
            mLlOnAir.setVisibility(VISIBLE);
            mTvEditor.setVisibility(GONE);
        } else {
            mLlOnAir.setVisibility(GONE);
            mTvEditor.setVisibility(VISIBLE);
            // When geteNameKor() is empty, the editor view is still shown but its text is left as
            // it was.
            if(!Utils.isStringEmpty(mContent.geteNameKor()))
                mTvEditor.setText(mContent.geteNameKor());
        }

        // Date and time both come from the one creation timestamp through Utils formatting.
        // Without it, both views keep their layout text.
        if(!Utils.isStringEmpty(mContent.getCreateDt())){
            mTvDate.setText(Utils.getDateFormatForDate(mContext, mContent.getCreateDt()));
            mTvTime.setText(Utils.getDateFormatForTime(mContext, mContent.getCreateDt()));
        }
        mLlLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when Utils.isClicking() is false and a link URL exists; the URL goes
                // to whichever activity handles ACTION_VIEW for it.
                if(!Utils.isClicking() && !Utils.isStringEmpty(mContent.getLinkUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mContent.getLinkUrl()));
                    mContext.startActivity(intent);
                }
            }
        });
    }
}

/*
 * Shows one song as a card with thumbnail, song title, artist and description, plus a sliding-up
 * panel that carries the same description. setView binds the views and click handlers, then
 * showView fills them from mContent, then setPanel configures the panel and forwards its state
 * changes to mPannelListener. A tap on play builds a one-song play list for the SDK adaptor, a tap
 * on the title opens song detail, and a tap on the main area reports this view's position to the
 * item click listener.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMMusicPlayItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

public class CMSongTypeView extends CMBaseView {

    private FrameLayout mFlMainArea;
    private SlidingUpPanelLayout mSlidingLayout;
    private CMPanelView mCvPanel;
    private CMNetworkImageView mIvThumbnail;
    private ImageView mIvPlay;
    private CMTextView mTvTitle;
    private CMTextView mTvSubTitle;
    private TextView mTvDescription;
    private LinearLayout mLlDetailInfo;
    private ImageView mIvPlayerDumy;
    private ImageView mIvPlayerDumyOne;

    /**
     * The position and listener given here are used by the main-area click handler.
     */
    public CMSongTypeView(Context context, CMPTContentItem item, int position, CMPTAdapter.OnCMItemClickListener onCMItemClickListener) {
        super(context, item, position, onCMItemClickListener);
        setView();
    }

    public CMSongTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMSongTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    @Override
    protected void setView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_song, this);
        mFlMainArea = (FrameLayout) mRootView.findViewById(R.id.fl_main_area);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mIvThumbnail = (CMNetworkImageView) mRootView.findViewById(R.id.iv_thumbnail);
        mIvPlay = (ImageView) mRootView.findViewById(R.id.iv_play);
        mTvTitle = (CMTextView) mRootView.findViewById(R.id.tv_title);
        mTvSubTitle = (CMTextView) mRootView.findViewById(R.id.tv_sub_title);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mLlDetailInfo = (LinearLayout) mRootView.findViewById(R.id.ll_detail_info);

        mIvPlay.setOnClickListener(mOnClickListener);
        mTvTitle.setOnClickListener(mOnClickListener);
        mFlMainArea.setOnClickListener(mOnClickListener);

        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        mIvPlayerDumyOne = (ImageView) mRootView.findViewById(R.id.iv_player_dumy_one);

        // Both dummy images are shown only while the SDK reports the player screen.
        if(CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(VISIBLE);
            mIvPlayerDumyOne.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
            mIvPlayerDumyOne.setVisibility(GONE);
        }

        // showView runs before setPanel, so the HIDDEN state set for an empty description is
        // applied before the slide listener is attached.
        showView();
        setPanel();
    }

    @Override
    protected void setPanel() {
        // The panel overlays the content, and dragging starts from the panel's close control.
        mSlidingLayout.setOverlayed(true);
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Cross-fades the two copies of the description: offset 0 shows the card text
                // fully and the panel not at all, offset 0.25 gives 0.75 and 0.25, offset 1 the
                // reverse.
                mTvDescription.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only COLLAPSED, EXPANDED and HIDDEN are forwarded; any other state is not
                // reported.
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
        // Each field is set only when its value is non-empty; otherwise the layout's default
        // content stays.
        if(!Utils.isStringEmpty(mContent.getThumbnailUrl())) {
            mIvThumbnail.downloadContentImageFixResize(mContent.getThumbnailUrl(), CMNetworkImageView.ViewMode.CENTER_CROP);
        }
        if(!Utils.isStringEmpty(mContent.getSongTitle())) {
            mTvTitle.setText(mContent.getSongTitle());
        }
        if(!Utils.isStringEmpty(mContent.getArtistTitle())) {
            mTvSubTitle.setText(mContent.getArtistTitle());
        }

        if(!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            // Without a description the panel is hidden, since it would have nothing to show.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clicks are dropped while Utils.isClicking() reports true.
            if (Utils.isClicking()) {
                return;
            }

            if (v.getId() == mIvPlay.getId()) {

                // A play item is built only when the song info passes Utils.isCheckMusicPlayItem;
                // otherwise the tap does nothing.
                if(Utils.isCheckMusicPlayItem(mContent.getSongInfo())) {
                    ArrayList<CMMusicPlayItem> list = new ArrayList<CMMusicPlayItem>();
                    CMMusicPlayItem item = new CMMusicPlayItem();
                    item.setSongId(mContent.getSongInfo().getSongId());
                    item.setSongName(mContent.getSongInfo().getSongNm());
                    item.setAlbumId(mContent.getSongInfo().getAlbumId());
                    item.setAlbumName(mContent.getSongInfo().getAlbumNm());
                    // The two flags arrive as text and are parsed with Integer.parseInt, so they
                    // must be numeric or a NumberFormatException is thrown.
                    item.setAnddlgb(Integer.parseInt(mContent.getSongInfo().getAndDlGb()));
                    item.setAndstgb(Integer.parseInt(mContent.getSongInfo().getAndStGb()));
                    item.setArtistId(mContent.getSongInfo().getArtistIds());
                    item.setArtistName(mContent.getSongInfo().getArtistNms());
                    item.setmCDQSaleFlag(mContent.getSongInfo().getCdqSaleFlg());
                    item.setFlagAdult(mContent.getSongInfo().getAdultFlg());
                    item.setSongDurationTime(mContent.getSongInfo().getRunningTime());

                    list.add(item);

                    // The list always holds this one song.
                    CMSDK.getInstance().getAdaptor().playNowPlaying(mContext, list);
                }
            } else if (v.getId() == mTvTitle.getId()) {

                // Song detail needs the element content id; with none the title tap does nothing.
                if(!Utils.isStringEmpty(mContent.getElContentId())) {
                    CMSDK.getInstance().getAdaptor().gotoSongDetail(mContext, mContent.getElContentId());
                }
            } else if (v.getId() == mFlMainArea.getId()) {

                // Reports the position given at construction, not one looked up at click time.
                mOnCMItemClickListener.OnCMItemClick(mMyPosition);
            }
        }
    };
}

/*
 * Builds the artist card of a content list. Each constructor inflates the artist layout, binds its
 * views, fills them from the base view's content item and wires the sliding description panel. The
 * artist name and description are copied only when non-empty, and a missing description hides the
 * panel. The artist image URLs go to a split image view, while a single image URL is loaded with
 * Picasso into a circular thumbnail through a Target held in a field. One shared click listener
 * starts playback of the playable songs, opens the artist detail from the title, or reports the
 * card position for the main area.
 */
package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.widget.SplitImageView;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMMusicPlayItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentSongListItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMCircleImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * List 화면 구성하는 부분
 *
 */
public class CMArtistTypeView extends CMBaseView {

    private CMCircleImageView mIvThumbnail;
    private SlidingUpPanelLayout mSlidingLayout;
    private CMPanelView mCvPanel;
    private LinearLayout mLlDetailInfo;
    private TextView mTvDescription;
    /**
     * Receives every URL of the content's artist image list as a string array, in list order.
     */
    private SplitImageView mIvArtistThumbnail;
    private ImageView mIvPlay;
    /**
     * Both images are shown only when the SDK reports a player screen; this is decided once, in
     * setView.
     */
    private ImageView mIvPlayerDumy;
    private ImageView mIvPlayerDumyOne;
    private FrameLayout mFlMainArea;
    private CMTextView mTvTitle;

    public CMArtistTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    public CMArtistTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    /**
     * The base constructor runs first because showView reads mContent and mContext, which the base
     * view is expected to provide.
     */
    public CMArtistTypeView(Context context, CMPTContentItem item, int position, CMPTAdapter.OnCMItemClickListener l) {
        super(context, item, position, l);
        setView();
    }

    @Override
    protected void setView() {
        // With this view passed as the parent, the inflated children are attached to it and
        // mRootView is this view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_artist, this);

        mFlMainArea = (FrameLayout) mRootView.findViewById(R.id.fl_main_area);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mIvThumbnail = (CMCircleImageView) mRootView.findViewById(R.id.iv_thumbnail);
        mIvArtistThumbnail = (SplitImageView) mRootView.findViewById(R.id.iv_artist_thumbnail);
        mTvTitle = (CMTextView) mRootView.findViewById(R.id.tv_title);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mIvPlay = (ImageView) mRootView.findViewById(R.id.iv_play);
        mLlDetailInfo = (LinearLayout) mRootView.findViewById(R.id.ll_detail_info);

        // The title, the play icon and the main area share one listener, which branches on the
        // view id.
        mTvTitle.setOnClickListener(mOnClickListener);
        mIvPlay.setOnClickListener(mOnClickListener);
        mFlMainArea.setOnClickListener(mOnClickListener);

        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        mIvPlayerDumyOne = (ImageView) mRootView.findViewById(R.id.iv_player_dumy_one);

        if (CMSDK.getInstance().isPlayerScreen()) {
            mIvPlayerDumy.setVisibility(VISIBLE);
            mIvPlayerDumyOne.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
            mIvPlayerDumyOne.setVisibility(GONE);
        }

        // The content is bound before the slide listener exists, so hiding the panel in showView
        // happens before any listener is registered.
        showView();
        setPanel();
    }

    @Override
    protected void setPanel() {
        // The panel draws over the card, and only the panel's close view acts as the drag handle.
        mSlidingLayout.setOverlayed(true);
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The description and the panel cross-fade with the offset from 0 to 1. At an
                // offset of 0.6, the description is at 0.4 alpha and the panel at 0.6.
                mTvDescription.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only the COLLAPSED, EXPANDED and HIDDEN states are passed on to mPannelListener.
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
        // Empty values are skipped, leaving the layout's own text in place.
        if (!Utils.isStringEmpty(mContent.getArtistTitle())) {
            mTvTitle.setText(mContent.getArtistTitle());
        }
        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            // Without a description the panel is hidden rather than shown empty.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        // The artist image list must be non-null here; an empty list leaves the split view
        // untouched.
        if (mContent.getArtistImageArrayList().size() > 0) {
            mIvArtistThumbnail.setImage(mContent.getArtistImageArrayList().toArray(new String[mContent.getArtistImageArrayList().size()]));
        }

        if (!Utils.isStringEmpty(mContent.getImgUrl())) {
            // The pixel size comes from dimension resources, and centerCrop fills that box while
            // keeping the aspect ratio and cropping the overflow. If the load fails, the
            // chm_no_artist drawable is used.
            int width = mContext.getResources().getDimensionPixelSize(R.dimen.artist_view_thumbnail_width);
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.artist_view_thumbnail_height);
            Picasso.with(mContext)
                    .load(mContent.getImgUrl())
                    .error(R.drawable.chm_no_artist)
                    .resize(width, height)
                    .centerCrop()
                    .into(mTarget);
        }
    }

    /**
     * Kept in a field because Picasso holds only a weak reference to a Target; a local Target
     * could be garbage-collected before the load completes, and then the thumbnail would never be
     * set.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mIvThumbnail.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // errorDrawable is the chm_no_artist resource given to error() in showView; the cast
            // requires that resource to be a BitmapDrawable.
            mIvThumbnail.setImageBitmap(((BitmapDrawable) errorDrawable).getBitmap());
        }

        // No placeholder is configured for the load, so nothing is shown before the image arrives.
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // When Utils.isClicking returns true, the click is ignored before any branch runs.
            if (Utils.isClicking()) {
                return;
            }
            if (view.getId() == mIvPlay.getId()) {
                if (mContent.getSongList() != null) {
                    if (mContent.getSongList().size() > 0) {
                        // Songs rejected by Utils.isCheckMusicPlayItem are left out, and the rest
                        // keep their list order. The two Android flags are parsed from strings
                        // with Integer.parseInt, which throws on non-numeric text.
                        ArrayList<CMMusicPlayItem> playlist = new ArrayList<>();
                        for (int i = 0; i < mContent.getSongList().size(); i++) {
                            CMMusicPlayItem data = new CMMusicPlayItem();
                            CMPTContentSongListItem sdata = mContent.getSongList().get(i);
                            boolean isEnablePlay = Utils.isCheckMusicPlayItem(sdata);
                            if (isEnablePlay) {
                                data.setSongId(sdata.getSongId());
                                data.setSongName(sdata.getSongNm());
                                data.setAlbumId(sdata.getAlbumId());
                                data.setAlbumName(sdata.getAlbumNm());
                                data.setAnddlgb(Integer.parseInt(sdata.getAndDlGb()));
                                data.setAndstgb(Integer.parseInt(sdata.getAndStGb()));
                                data.setArtistId(sdata.getArtistIds());
                                data.setArtistName(sdata.getArtistNms());
                                data.setmCDQSaleFlag(sdata.getCdqSaleFlg());
                                data.setFlagAdult(sdata.getAdultFlg());
                                data.setSongDurationTime(sdata.getRunningTime());
                                playlist.add(data);
                            }
                        }
                        // Nothing is played unless at least one song was accepted.
                        if (playlist.size() > 0) {
                            CMSDK.getInstance().getAdaptor().playNowPlaying(mContext, playlist);
                        }
                    }
                }
            } else if (view.getId() == mTvTitle.getId()) {
                // Opens the artist detail only when the content carries a non-empty element id.
                if (!Utils.isStringEmpty(mContent.getElContentId())) {
                    CMSDK.getInstance().getAdaptor().gotoArtistDetail(mContext, mContent.getElContentId());
                }
            } else if (view.getId() == mFlMainArea.getId()) {
                // Any other tap on the main area passes this card's position to the item click
                // listener.
                mOnCMItemClickListener.OnCMItemClick(mMyPosition);
            }
        }
    };
}

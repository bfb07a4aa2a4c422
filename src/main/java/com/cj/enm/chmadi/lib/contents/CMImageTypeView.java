package com.cj.enm.chmadi.lib.contents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseView;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.cj.enm.chmadi.lib.widget.gif.CMGifImageView;
import com.cj.enm.chmadi.lib.widget.photoview.PhotoViewAttacher;
import com.cj.enm.chmadi.lib.widget.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class CMImageTypeView extends CMBaseView {
    private CMPanelView mCvPanel;
    private SlidingUpPanelLayout mSlidingLayout;
    private ImageView mIvDim;
    private TextView mTvDescription;
    private TextView mTvBuy;
    private CMTextView mTvOrigin;
    private CMNetworkImageView mIvThumbnail;
    private CMGifImageView mIvThumbnailGif;
    private ImageView mIvPlayerDumy;
    private ImageView mIvPlayerDumyOne;
    /**
     * Kept after setDownloadGIF so onDetachedFromWindow can cancel the same call; both this and
     * mRequest stay null for non-GIF items.
     */
    private OkHttpClient mClient;
    private Request mRequest;
    /**
     * Created only when Picasso delivers a still bitmap, so it is null for GIF items and before
     * loading finishes.
     */
    private PhotoViewAttacher mAttacher;

    /**
     * setView runs after super(...) returns, and Java runs the mTarget field initializer before
     * this body, so the Picasso target exists when showView loads the image.
     */
    public CMImageTypeView(Context context, CMPTContentItem cmptContentItem, int myPosition, CMPTAdapter.OnCMItemClickListener onCMItemClickListener) {
        super(context, cmptContentItem, myPosition, onCMItemClickListener);
        setView();
    }

    public CMImageTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public CMImageTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setView();
    }

    @Override
    public void setView() {
        // Passing this as the root attaches the inflated layout to this view and returns it, so
        // the lookups below search the whole layout.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.cm_layout_pt_type_image, this);
        mSlidingLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
        mCvPanel = (CMPanelView) mRootView.findViewById(R.id.cv_panel);
        mIvThumbnail = (CMNetworkImageView) mRootView.findViewById(R.id.iv_thumbnail);
        mIvThumbnailGif = (CMGifImageView) mRootView.findViewById(R.id.iv_thumbnail_gif);
        mIvDim = (ImageView) mRootView.findViewById(R.id.iv_dim);
        mTvOrigin = (CMTextView) mRootView.findViewById(R.id.tv_origin);
        mTvDescription = (TextView) mRootView.findViewById(R.id.tv_description);
        mTvBuy = (TextView) mRootView.findViewById(R.id.tv_buy);
        mIvPlayerDumy = (ImageView) mRootView.findViewById(R.id.iv_player_dumy);
        mIvPlayerDumyOne = (ImageView) mRootView.findViewById(R.id.iv_player_dumy_one);

        // Both iv_player_dumy images are visible only when the SDK reports the player screen;
        // otherwise they take no layout space.
        if (CMSDK.getInstance().isPlayerScreen()){
            mIvPlayerDumy.setVisibility(VISIBLE);
            mIvPlayerDumyOne.setVisibility(VISIBLE);
        } else {
            mIvPlayerDumy.setVisibility(GONE);
            mIvPlayerDumyOne.setVisibility(GONE);
        }

        showView();
        setPanel();

    }

    @Override
    protected void setPanel() {
        // With overlay on, the panel draws over the image rather than shrinking it.
        mSlidingLayout.setOverlayed(true);
        // Only the panel's close area starts a drag.
        mSlidingLayout.setDragView(mCvPanel.getPanelClose());
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The inline text and the panel cross-fade. At slideOffset 0.25 the description
                // and button get alpha 0.75 and the panel gets 0.25. At 1 the inline text is fully
                // transparent.
                mTvDescription.setAlpha(1 - slideOffset);
                mTvBuy.setAlpha(1 - slideOffset);
                mCvPanel.setAlpha(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only the three settled states are forwarded to the base view's mPannelListener;
                // any other state, such as dragging, is ignored.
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
    public void showView() {
        mTvOrigin.setText(mContent.getCopyright());

        // With no description the panel is hidden outright and the inline description is left
        // unset.
        if (!Utils.isStringEmpty(mContent.getDescription())) {
            mTvDescription.setText(mContent.getDescription());
            mCvPanel.setPanelDescription(mContent.getDescription());
        } else {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // label.
        if (!Utils.isStringEmpty(mContent.getBtnTxt())) {
            mTvBuy.setText(mContent.getBtnTxt());
            mTvBuy.setVisibility(VISIBLE);
        } else {
            mTvBuy.setVisibility(INVISIBLE);
        }
        mTvBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is acted on only when Utils.isClicking() is false and a link exists. A
                // URL whose scheme differs from the one tested below does nothing.
                if (!Utils.isClicking() && !Utils.isStringEmpty(mContent.getBtnAppLinkUrl())) {
                    Uri uri = Uri.parse(mContent.getBtnAppLinkUrl());
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    if (scheme != null && host != null && scheme.equals("chmadi")) {
                        // The purchase host needs a logged-in user, so when the adaptor reports no
                        // login a login dialog is shown instead. Any other host under this scheme
                        // is opened at once.
                        if (host.equals("purchase")) {
                            if (!CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
                                showGoToLoginDialog();
                            } else {
                                CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                            }
                        } else {
                            CMSDK.getInstance().getAdaptor().gotoSchemeUrl(mContext, mContent.getBtnAppLinkUrl());
                        }
                    }
                }
            }
        });

        if (!Utils.isStringEmpty(mContent.getImgUrl())) {
            // Both sides are lower-cased, so a URL such as .../a.GIF?x=1 also takes the GIF path.
            // The test matches .gif anywhere in the URL, not only at the end.
            if (mContent.getImgUrl().toLowerCase().contains(".gif".toLowerCase())) {
                mIvThumbnail.setVisibility(GONE);
                mIvThumbnailGif.setVisibility(VISIBLE);
                mIvThumbnailGif.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isClicking()) {
                            // A GIF tap reports this item's position to the item click listener,
                            // behind the same isClicking guard.
                            mOnCMItemClickListener.OnCMItemClick(mMyPosition);
                        }
                    }
                });
                setDownloadGIF(mContent.getImgUrl());

            } else {
                mIvThumbnail.setVisibility(VISIBLE);
                mIvThumbnailGif.setVisibility(GONE);
                // The display size bounds the decoded size, and centerInside keeps the aspect
                // ratio: a 2000x1000 image on a 1080x1920 display becomes 1080x540.
                int width = Utils.getDisplayWidth(mContext);
                int height = Utils.getDisplayHeight(mContext);
                Picasso.with(mContext).load(mContent.getImgUrl()).resize(width, height).centerInside().into(mTarget);
            }
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so it is held in this field to stay alive
     * until the load completes.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mIvThumbnail.setImageBitmap(bitmap);
            // A new attacher is made for each delivered bitmap, and update() makes it measure the
            // image just set.
            mAttacher = new PhotoViewAttacher(mIvThumbnail);
            mAttacher.update();
            mAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    // A zoom past 1.0 (say 1.5) hides the description, button, dim layer and
                    // panel. At 1.0 or below the dim layer returns, while the description, panel
                    // and button return only if the item has that text, matching showView.
                    if (mAttacher.getScale() > 1.0) {
                        mTvDescription.setVisibility(GONE);
                        mTvBuy.setVisibility(GONE);
                        mIvDim.setVisibility(GONE);
                        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    } else {
                        mIvDim.setVisibility(VISIBLE);
                        if (!Utils.isStringEmpty(mContent.getDescription())) {
                            mTvDescription.setVisibility(VISIBLE);
                            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        if (!Utils.isStringEmpty(mContent.getBtnTxt())) {
                            mTvBuy.setVisibility(VISIBLE);
                        } else {
                            mTvBuy.setVisibility(INVISIBLE);
                        }
                    }
                }
            });
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the photo and a tap outside it both report this item's position.
                    mOnCMItemClickListener.OnCMItemClick(mMyPosition);
                }

                @Override
                public void onOutsidePhotoTap() {
                    mOnCMItemClickListener.OnCMItemClick(mMyPosition);
                }
            });

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public void setDownloadGIF(final String gifContent) {
        try {
            // The stored URL is percent-decoded as UTF-8 first, so %2F becomes / before parsing. A
            // malformed URL is logged below and no GIF is shown.
            String decodedUrl = URLDecoder.decode(gifContent, "UTF-8");
            URL url = new URL((decodedUrl));
            // Request and client are kept in fields so onDetachedFromWindow can cancel this call.
            mRequest = new Request.Builder().url(url).build();
            mClient = new OkHttpClient();
            mClient.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The whole body is buffered in memory in reads of 1024 bytes. The finally
                    // block closes the body even if a read throws.
                    InputStream inputStream = response.body().byteStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int read;
                    try {
                        while ((read = inputStream.read(buf)) != -1) {
                            bos.write(buf, 0, read);
                        }
                    } finally {
                        response.body().close();
                    }
                    final byte[] bytes = bos.toByteArray();

                    // An empty body leaves the GIF view untouched; otherwise the bytes are handed
                    // over and the animation starts.
                    if(bytes != null && bytes.length > 0){
                        mIvThumbnailGif.setBytes(bytes);
                        mIvThumbnailGif.startAnimation();
                    }

                }
            });
        } catch (MalformedURLException e) {
            CMLog.d("CH_MADI_LIB", "Malformed URL", e);

        } catch (OutOfMemoryError e) {
            CMLog.d("CH_MADI_LIB", "Out of memory", e);

        } catch (UnsupportedEncodingException e) {
            CMLog.d("CH_MADI_LIB", "Unsupported encoding", e);

        }

    }

    @Override
    protected void onDetachedFromWindow() {


        // This is the same .gif test as showView, so only GIF items stop the animation, call
        // clear() and cancel the download.
        if (!Utils.isStringEmpty(mContent.getImgUrl()) && mContent.getImgUrl().toLowerCase().contains(".gif".toLowerCase())) {
            if(mIvThumbnailGif.isAnimating())
                mIvThumbnailGif.stopAnimation();
            mIvThumbnailGif.clear();

            if(mClient != null && mRequest != null){
                // OkHttp 2 cancels calls by tag, and an untagged request is its own tag, so
                // passing the stored request targets this download.
                mClient.cancel(mRequest);
                CMLog.d("ImageType GIF onDetachedFromWindow");
            }
        }

        // The base class's detach handling runs after the GIF cleanup.
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing for GIF items or before the still image arrives, because mAttacher is created
     * only in onBitmapLoaded.
     */
    public void reSetZoomScale(){
        if(mAttacher != null) {
            mAttacher.setScale(1);
        }
    }
}

/*
 * An ImageView that fetches an image with Picasso from a URL, an external-storage path or a fail
 * resource, then shows it as-is, scaled to a width, cropped to a circle, or faded in. Each public
 * download method stores the URL, resources and view mode in fields and then calls the private
 * downloadImage(), which builds one Picasso request from that state. The default Target resizes
 * the bitmap according to the mode and shows it through setBitmap or setPlaceholder. Fields are
 * never reset, so a later downloadImage(url) reuses the mode, width and fail resource left by
 * earlier calls.
 */
package com.cj.android.metis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cj.android.metis.utils.MSBitmapImageUtil;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.widget.transformation.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.File;

public class MSNetworkImageView extends ImageView {

    /**
     * Selects the Target's handling: RESIZING_NORMAL and RESIZING_EXPAND call resizeBitmapByWidth
     * with false and true respectively. CIRCLE adds a CircleTransformation unless a custom
     * transformation is set, and NORMAL shows the bitmap unchanged.
     */
    public enum ViewMode {
        NORMAL, RESIZING_NORMAL, RESIZING_EXPAND, CIRCLE
    }

    final int FADE_IN_TIME_MS = 200;
    private Context mContext;
    private String mDownloadUrl;

    private boolean mFadeEnable = true;
    private ViewMode mViewMode = ViewMode.NORMAL;
    /**
     * Width handed to resizeBitmapByWidth in the resizing modes; onBitmapLoaded may overwrite it
     * with the screen width.
     */
    private int mResizeDefaultWidth;
    private Transformation mTransformation;
    /**
     * Both resource ids are used only when greater than 0, so 0 means none.
     */
    private int mFailResId;
    private int mDefaultResId;
    /**
     * Default receiver of every request; the field keeps a strong reference to it while Picasso
     * holds targets only weakly.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            // Any bitmap wider than the screen forces RESIZING_NORMAL at screen width, overriding
            // CIRCLE or EXPAND for this and all later loads. For example, with a 1080-wide screen,
            // a 1440-wide bitmap is scaled to width 1080.
            if (bitmap.getWidth() > MSDensityScaleUtil.getScreenWidth(mContext)) {
                mResizeDefaultWidth = MSDensityScaleUtil.getScreenWidth(mContext);
                mViewMode = ViewMode.RESIZING_NORMAL;
            }

            if (mViewMode == ViewMode.RESIZING_NORMAL) {
                setBitmap(MSBitmapImageUtil.resizeBitmapByWidth(bitmap, mResizeDefaultWidth, false));
            } else if (mViewMode == ViewMode.RESIZING_EXPAND) {
                setBitmap(MSBitmapImageUtil.resizeBitmapByWidth(bitmap, mResizeDefaultWidth, true));
            } else {
                setBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // errorDrawable comes from error(mFailResId) when a fail resource was set.
            setPlaceholder(errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            setPlaceholder(placeHolderDrawable);
        }
    };

    public MSNetworkImageView(Context context) {
        super(context);
        mContext = context;
    }

    public MSNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MSNetworkImageView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public MSNetworkImageView(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    /**
     * 设置下载目标
     *
     * @param target
     */
    public void setTarget(Target target) {
        // Passing null makes requests load straight into this view, which bypasses the width
        // resizing in the default Target.
        mTarget = target;
    }

    /**
     * 设置是否对下载的图片进行淡入动画
     *
     * @param enable
     */
    public void setFadeEnable(boolean enable) {
        mFadeEnable = enable;
    }

    /**
     * 设置图片转换
     *
     * @param transformation
     */
    public void setTransformation(Transformation transformation) {
        mTransformation = transformation;
    }

    /**
     * 下载图片
     *
     * @param url
     */
    public void downloadImage(String url) {
        mDownloadUrl = url;
        downloadImage();
    }

    public void downloadImage(String url, int failResId, int defaultResId) {
        mDownloadUrl = url;
        mFailResId = failResId;
        mDefaultResId = defaultResId;
        downloadImage();
    }

    /**
     * Passes 0 as the placeholder, which clears any placeholder set before.
     */
    public void downloadImage(String url, int failResId) {
        downloadImage(url, failResId, 0);
    }

    public void setDefaultImageResId(int resId) {
        mDefaultResId = resId;
    }

    /**
     * 加载失败显示的图片
     *
     * @param failResId
     */
    public void setFailImage(int failResId) {
        mFailResId = failResId;
    }

    /**
     * 重置大小下载图片
     *
     * @param url
     */
    public void downloadImageResize(String url, int defaultResizeWidth, int failResId) {
        mFailResId = failResId;
        // The mode persists after this call, so later plain downloads are resized too.
        mViewMode = ViewMode.RESIZING_NORMAL;
        mResizeDefaultWidth = defaultResizeWidth;
        mDownloadUrl = url;
        downloadImage();
    }

    /**
     * 重置大小下载图片,如果图片小于给定的宽，则强行拉伸到给定宽
     *
     * @param url
     * @param defaultResizeWidth
     */
    public void downloadImageResizeExpand(String url, int defaultResizeWidth) {
        mDownloadUrl = url;
        mViewMode = ViewMode.RESIZING_EXPAND;
        mResizeDefaultWidth = defaultResizeWidth;
        downloadImage();
    }

    /**
     * 下载圆形图片
     *
     * @param url
     */
    public void downloadImageCircle(String url) {
        mDownloadUrl = url;
        mViewMode = ViewMode.CIRCLE;
        downloadImage();
    }

    /**
     * 下载圆形图片
     *
     * @param url
     * @param failResId
     */
    public void downloadImageCircle(String url, int failResId) {
        mDownloadUrl = url;
        mViewMode = ViewMode.CIRCLE;
        mFailResId = failResId;
        downloadImage();
    }

    /**
     * 下载图片
     */
    private void downloadImage() {

        Picasso picasso = Picasso.with(getContext());
        // With no URL, the fail resource itself is loaded as the image; if mFailResId is 0,
        // nothing is requested and the current image stays.
        if (null == mDownloadUrl || TextUtils.isEmpty(mDownloadUrl)) {
            if (mFailResId > 0) {
                RequestCreator requestCreator = picasso.load(mFailResId);
                // A custom transformation takes precedence, so CIRCLE mode is ignored while one is
                // set.
                if (mTransformation != null) {
                    requestCreator.transform(mTransformation);
                } else if (mViewMode == ViewMode.CIRCLE) {
                    requestCreator.transform(new CircleTransformation());
                }

                if (null != mTarget) {
                    requestCreator.into(mTarget);
                } else {
                    requestCreator.into(this);
                }
            }
        } else {
            Uri uri = Uri.parse(mDownloadUrl);
            // A bare path such as a file under external storage is turned into a file URI, because
            // Uri.parse gives it no scheme.
            if (mDownloadUrl.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                File file = new File(mDownloadUrl);
                uri = Uri.fromFile(file);
            }

            RequestCreator requestCreator = picasso.load(uri);
            // noFade only affects Picasso's own fade when loading into this view; the Target path
            // fades in setBitmap under the same flag.
            if (!mFadeEnable) {
                requestCreator.noFade();
            }

            if (mFailResId > 0) {
                requestCreator.error(mFailResId);
            }

            if (mDefaultResId > 0) {
                requestCreator.placeholder(mDefaultResId);
            }

            if (mTransformation != null) {
                requestCreator.transform(mTransformation);
            } else if (mViewMode == ViewMode.CIRCLE) {
                requestCreator.transform(new CircleTransformation());
            }

            // Same target choice as the fail-resource branch above.
            if (null != mTarget) {
                requestCreator.into(mTarget);
            } else {
                requestCreator.into(this);
            }
        }
    }

    private void setBitmap(Bitmap bm) {
        // Cross-fades from a transparent layer to the bitmap over FADE_IN_TIME_MS, that is 200 ms.
        if (mFadeEnable) {
            TransitionDrawable td = new TransitionDrawable(
                    new Drawable[]{new ColorDrawable(getContext()
                            .getResources()
                            .getColor(android.R.color.transparent)),
                            new BitmapDrawable(getContext().getResources(), bm)});

            // Set the TransitionDrawable as this view's drawable
            setImageDrawable(td);
            // Start the transition
            td.startTransition(FADE_IN_TIME_MS);
        } else {
            setImageBitmap(bm);
        }
    }

    /**
     * Shows placeholder and error drawables directly, without fading or resizing.
     */
    void setPlaceholder(Drawable drawable) {
        setImageDrawable(drawable);
    }

}

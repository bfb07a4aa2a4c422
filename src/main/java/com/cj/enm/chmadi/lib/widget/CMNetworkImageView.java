/*
 * Shows an image loaded with Picasso from a URL or an external storage path, with optional fail
 * and placeholder resources, resizing, circle cropping and fade-in. The public download methods
 * store settings in fields and then call the private downloadImage, which builds one Picasso
 * request from the current fields. Fields keep their values between calls, so a mode, size or
 * resource set by one call still applies to later calls that do not overwrite it. When a Target is
 * set, results go to it instead of this view.
 */
package com.cj.enm.chmadi.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cj.android.metis.widget.transformation.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;

public class CMNetworkImageView extends ImageView {

    private Target mTarget;
    private Context mContext;
    private String mDownloadUrl;
    private int mFailResId;
    private int mDefaultResId;
    private ViewMode mViewMode;
    /**
     * When true (the default), downloadImage calls noFade, so Picasso's own fade is off; false
     * leaves it on.
     */
    private boolean mFadeEnable = true;
    /**
     * Separate from Picasso's fade: when true, downloadImage attaches a one-second alpha fade-in
     * animation to the view itself.
     */
    private boolean misFadeAnimation = false;
    /**
     * Target width in pixels for the resizing modes; the height field is read only by CENTER_CROP
     * and CENTER_INSIDE.
     */
    private int mResizeDefaultWidth;
    private int mResizeDefaultHeight;

    /** Download된 이미지의 보여지는 방법 설정*/
    public enum ViewMode {
        /**
         * NORMAL and RESIZING_FIX add no transformation or resize in downloadImage; each other
         * mode selects its own branch there.
         */
        NORMAL, RESIZING_NORMAL, RESIZING_EXPAND, RESIZING_FIX, CIRCLE, CENTER_CROP, CENTER_INSIDE
    }

    public CMNetworkImageView(Context context) {
        super(context);
        mContext = context;
        mViewMode = ViewMode.NORMAL;
    }

    public CMNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mViewMode = ViewMode.NORMAL;
    }

    public CMNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mViewMode = ViewMode.NORMAL;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CMNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mViewMode = ViewMode.NORMAL;
    }

    /** 이미지뷰 다운로드 시작 후 이미지 다운로드 전,후 콜백을 받기 위함*/
    public void setTarget(Target target) {
        mTarget = target;
    }

    /** true일 경우 Picasso의 fade 효과를 사용하지 않음*/
    public void setFadeEnable(boolean fadeable) {
        mFadeEnable = fadeable;
    }

    /** URL 이미지 다운로드*/
    public void downloadImage(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        downloadImage();
    }

    public void downloadImage(String downloadUrl, int failResId, int defaultResId) {
        mDownloadUrl = downloadUrl;
        mFailResId = failResId;
        mDefaultResId = defaultResId;
        downloadImage();
    }

    public void downloadImage(String downloadUrl, int failResId) {
        // A default of 0 means no placeholder, since only positive resource ids are applied.
        downloadImage(downloadUrl, failResId, 0);
    }

    /** 이미지 로딩 중에 보여줄 이미지*/
    public void setDefaultImageResId(int defaultResId) {
        mDefaultResId = defaultResId;
    }

    public void setFailImage(int failResId) {
        mFailResId = failResId;
    }

    public void downloadListItemImageFixResize(String url, int width, int height,
                                                  ViewMode resizeMode, boolean animation) {
        mViewMode = resizeMode;
        mResizeDefaultWidth = width;
        mResizeDefaultHeight = height;
        mDownloadUrl = url;
        misFadeAnimation = animation;
        downloadImage();
    }

    /** Get View Width and Height (ViewMode를 설정해야함)*/
    public void downloadContentImageFixResize(String url, ViewMode mode) {
        mViewMode = mode;
        // The size is read at call time; before the first layout it is 0, and the crop or inside
        // resize is then skipped. The load itself is posted to run later on the UI thread.
        mResizeDefaultWidth = getWidth();
        mResizeDefaultHeight = getHeight();
        misFadeAnimation = false;
        mDownloadUrl = url;
        post(new Runnable() {
            @Override
            public void run() {
                downloadImage();
            }
        });
    }

    /**
     * Only the width is given because RESIZING_NORMAL derives the height from the view's current
     * aspect.
     */
    public void downloadImageResize(String url, int width, int failResId) {
        mFailResId = failResId;
        mViewMode = ViewMode.RESIZING_NORMAL;
        mResizeDefaultWidth = width;
        mDownloadUrl = url;
        downloadImage();
    }

    public void downloadImageResizeExpand(String url, int width) {
        mDownloadUrl = url;
        mViewMode = ViewMode.RESIZING_EXPAND;
        mResizeDefaultWidth = width;
        downloadImage();
    }

    public void downloadImageCircle(String url) {
        mDownloadUrl = url;
        mViewMode = ViewMode.CIRCLE;
        downloadImage();
    }

    public void downloadImageCircle(String url, int failResId) {
        mDownloadUrl = url;
        mViewMode = ViewMode.CIRCLE;
        mFailResId = failResId;
        downloadImage();
    }

    /** Picasso API를 사용한 URL 이미지 다운로드*/
    private void downloadImage() {
        Picasso picasso = Picasso.with(getContext());
        // With no URL, only a positive fail resource is loaded. Otherwise a pending load for this
        // view is cancelled and the current drawable is cleared.
        if(mDownloadUrl == null || TextUtils.isEmpty(mDownloadUrl)) {        // download url empty
            // A fail resource here is loaded as the image itself, with no placeholder or error
            // fallback; only the circle mode and fade-in apply to it.
            if(mFailResId > 0) {
                RequestCreator requestCreator = picasso.load(mFailResId);
                if(mViewMode == ViewMode.CIRCLE) {
                    requestCreator.transform(new CircleTransformation());
                }
                if(misFadeAnimation) {
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(1000);
                    setAnimation(animation);
                }

                if(mTarget != null) {
                    requestCreator.into(mTarget);
                }
                else {
                    requestCreator.into(this);
                }
            }
            else {
                if(mTarget != null) {
                    picasso.cancelRequest(mTarget);
                }
                else {
                    picasso.cancelRequest(this);
                }
                setImageDrawable(null);
            }
        }
        else {      // download url exist
            Uri uri = Uri.parse(mDownloadUrl);
            // A URL that begins with the external storage directory path is loaded as a file URI;
            // anything else is parsed as a URI.
            RequestCreator requestCreator = picasso.load(mDownloadUrl.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()) ? Uri.fromFile(new File(mDownloadUrl)) : uri);

            if(mFadeEnable) {
                requestCreator.noFade();
            }

            if(mFailResId > 0) {
                requestCreator.error(mFailResId);
            }

            if(mDefaultResId > 0) {
                requestCreator.placeholder(mDefaultResId);
            }

            if(mViewMode == ViewMode.CIRCLE) {
                requestCreator.transform(new CircleTransformation());
            }
            else if(mViewMode == ViewMode.RESIZING_NORMAL) {
                // Keeps the view's current aspect at the requested width: a 600x400 view with
                // width 300 gives ratio 0.5 and a 300x200 request. An unmeasured view gets no
                // resize.
                int width = getWidth();
                int height = getHeight();

                if(width > 0 && height > 0) {
                    float ratio = (float) mResizeDefaultWidth / width;
                    requestCreator.resize(mResizeDefaultWidth, (int) (height * ratio));
                }
            }
            else if(mViewMode == ViewMode.RESIZING_EXPAND) {
                int width = getWidth();
                int height = getHeight();

                if(width > 0 && height > 0) {
                    float ratio = (float) mResizeDefaultWidth / (float)width;
                    // Same height rule as RESIZING_NORMAL, but centerCrop fills the requested box
                    // and crops what overflows.
                    requestCreator.resize(mResizeDefaultWidth, (int) (height * ratio)).centerCrop();
                }
            }
            else if(mViewMode == ViewMode.CENTER_CROP) {
                if(mResizeDefaultWidth > 0 && mResizeDefaultHeight > 0) {
                    requestCreator.resize(mResizeDefaultWidth, mResizeDefaultHeight).centerCrop();
                }
            }
            else if(mViewMode == ViewMode.CENTER_INSIDE) {
                if(mResizeDefaultWidth > 0 && mResizeDefaultHeight > 0) {
                    requestCreator.resize(mResizeDefaultWidth, mResizeDefaultHeight).centerInside();
                }
            }

            if (misFadeAnimation) {
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(1000);
                setAnimation(animation);
            }

            // With a Target set, this request does not update the view itself.
            if(mTarget != null) {
                requestCreator.into(mTarget);
            }
            else {
                requestCreator.into(this);
            }
        }
    }
}

/*
 * Displays a blurred copy of a bitmap, center-cropped first to the size given to crop when the
 * source is larger. setImageBitmap recycles the bitmap of the current BitmapDrawable and crops the
 * source when both crop sizes are smaller. It then blurs the result with the Blur helper, frees
 * the intermediate crop and shows the blurred bitmap.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.Blur;

/**
 * Description :블러 이미지 처리를 위한 ImageView
 *
 */
public class BlurImageView extends ImageView {

    int mCropWidth = 0;
    int mCropHeight = 0;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void crop(int width, int height) {
        mCropWidth = width;
        mCropHeight = height;
    }

    public void setImageBitmap(Bitmap originalBitmap, int blurRadius) {
        Bitmap blurredBitmap = null;

        Bitmap croppedBitmap = null;
        try {
            Drawable drawable = getDrawable();
            // The previous bitmap is recycled here, so it must not be shared with any other view
            // or drawable.
            if(drawable != null && drawable instanceof BitmapDrawable) { // bitmap 재사용을 위해 기존 가지고 있는 bitmap을 재거한다.
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                bitmapDrawable.getBitmap().recycle();

                MSMetisLog.d("BlurImageView","bitmap.recycle()");
            }
            // The crop happens only when both crop dimensions are strictly smaller than the
            // source. A 300x200 crop on a 400x400 bitmap is cropped, while on a 300x400 bitmap the
            // full image is blurred.
            if (mCropWidth < originalBitmap.getWidth() && mCropHeight < originalBitmap.getHeight()) {
                croppedBitmap = Blur.cropCenterBitmap(originalBitmap, mCropWidth, mCropHeight);
                blurredBitmap = Blur.makeBlur(getContext(), croppedBitmap, blurRadius);
            } else {
                blurredBitmap = Blur.makeBlur(getContext(), originalBitmap, blurRadius);
            }

        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        } finally {
            // The crop is recycled only after the blur has read it.
            if (croppedBitmap != null)
                croppedBitmap.recycle();
        }

        // If an exception was thrown, blurredBitmap is still null and the view is given null.
        super.setImageBitmap(blurredBitmap);
    }
}

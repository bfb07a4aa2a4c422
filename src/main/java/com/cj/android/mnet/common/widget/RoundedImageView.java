/*
 * Shows an image view's picture and its background as bitmaps painted through BitmapShaders into a
 * rounded rectangle, with an optional stroked border. Each image and background setter records a
 * bitmap and calls setup, which lays out the rectangles and builds each shader with a centre-crop
 * matrix. onSizeChanged calls setup again because those values depend on the view size. Setup
 * calls that arrive before construction finishes are only marked pending and then replayed by
 * init. onDraw paints the background only when no image drawable is set, then the image, then the
 * border if it has width.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.widget.MSNetworkImageView;

/**
 * 둥근 모서리를 가진 이미지를 보여준다.
 */
public class RoundedImageView extends MSNetworkImageView {

    /**
     * A ColorDrawable has no intrinsic size, so it is rendered into a bitmap this many pixels
     * square, which the shader matrix then stretches.
     */
    private final static int COLORDRAWABLE_DIMENSION = 2;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = 0x33000000;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF mDrawableRect = new RectF();
    private final RectF mBorderRect = new RectF();

    private final Matrix mShaderMatrix = new Matrix();
    private final Matrix mBackgroundShaderMatrix = new Matrix();

    protected final Paint mBitmapPaint = new Paint();
    protected final Paint mBackgroundBitmapPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();

    /**
     * No method in this class changes it, so mDrawableRect always equals mBorderRect and the image
     * runs under the border.
     */
    private boolean mBorderOverlay = true;
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;

    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;

    private Bitmap mBackgroundBitmap;
    private BitmapShader mBackgroundBitmapShader;

    private ColorFilter mColorFilter;

    /**
     * Field initialisers run only after the superclass constructor returns, so any setup call made
     * during it sees mReady false and the paints still null, and only records mSetupPending; init
     * then runs setup once.
     */
    private boolean mReady;
    private boolean mSetupPending;
    /**
     * Corner radius, passed through MSDensityScaleUtil.dipToPixel at every draw;
     * setCornerRoundChange replaces it.
     */
    private float mRadius = 3.00f;

    public RoundedImageView(final Context context) {
        this(context, null);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        mReady = true;
        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    private void setup() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        // The rectangle is inset by the full border width on each side, and the border stroke is
        // centred on this outline.
        mBorderRect.set(0, 0, getWidth(), getHeight());
        mBorderRect.inset(mBorderWidth, mBorderWidth);

        mDrawableRect.set(mBorderRect);

        if (!mBorderOverlay) {
            mDrawableRect.inset(mBorderWidth, mBorderWidth);
        }

        // The background shader has its own matrix, so it is centre-cropped into the same
        // rectangle as the image.
        if (mBackgroundBitmap != null) {
            mBackgroundBitmapShader
                    = new BitmapShader(mBackgroundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBackgroundBitmapPaint.setAntiAlias(true);
            mBackgroundBitmapPaint.setShader(mBackgroundBitmapShader);

            updateShaderMatrix(mBackgroundShaderMatrix, mBackgroundBitmapShader,
                    mBackgroundBitmap.getWidth(), mBackgroundBitmap.getHeight());
        }

        if (mBitmap != null) {
            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setShader(mBitmapShader);

            updateShaderMatrix(mShaderMatrix, mBitmapShader, mBitmap.getWidth(), mBitmap.getHeight());
        }

        invalidate();
    }

    /**
     * Draws the background bitmap with rounded corners when no image drawable is set
     */
    private void drawBackground(Canvas canvas) {

        if (mBackgroundBitmap != null && getDrawable() == null)
            canvas.drawRoundRect(mBorderRect , getRadius() , getRadius() , mBackgroundBitmapPaint);
    }

    /**
     * Both rounded-rect draws use mBorderRect as the outline, while the shader matrices are fitted
     * to mDrawableRect; with the overlay on, the two are equal.
     */
    private void drawImage(Canvas canvas) {
        // draw the rounded rect using the shader and paint prepared in setup()
        if (getDrawable() != null)
            canvas.drawRoundRect(mBorderRect , getRadius() , getRadius() , mBitmapPaint);
    }

    /**
     * Draws the border with rounded corners specified by the radius
     */
    private void drawBorder(Canvas canvas) {
        canvas.drawRoundRect(mBorderRect , getRadius() , getRadius() , mBorderPaint);
    }
    
    /**
     * get round radius
     * @return floatValue
     */
    protected float getRadius(){
        // The same value serves as both the x and the y corner radius.
        return MSDensityScaleUtil.dipToPixel( getContext() , mRadius );
    }

    /**
     * Updates the matrix to scale and center the bitmap in view.
     * @param localMatrix the matrix which will be set for this bitmap's shader
     * @param localShader the shader whose local matrix will be set
     */
    private void updateShaderMatrix(Matrix localMatrix, BitmapShader localShader, int bitmapWidth, int bitmapHeight) {
        float scale;
        float dx = 0;
        float dy = 0;

        // Reset to identity first, so repeated setup calls do not stack transforms.
        localMatrix.set(null);

        // Centre-crop: comparing cross products avoids a division. The side that is relatively
        // shorter is scaled to fill, and the other side is centred and cropped. A 200x100 bitmap
        // in a 100x100 rectangle gives 20000 > 10000, scale 1 and dx -50, showing the middle half.
        if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
            scale = mDrawableRect.height() / (float) bitmapHeight;
            dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) bitmapWidth;
            dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f;
        }

        localMatrix.setScale(scale, scale);
        // Adding 0.5 and casting truncates toward zero, so the dx of -50 above becomes -49. Then
        // the offset of the rectangle's left and top places the image inside any inset.
        localMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);

        localShader.setLocalMatrix(localMatrix);
    }

    /**
     * set DefaultBorderWidth
     */
    public void setBorderWidth(){
        // The width comes from 0.33 passed through dipToPixel, and setup rebuilds the border paint
        // and insets, since both depend on it. onDraw skips the border while the width is 0.
        mBorderWidth = MSDensityScaleUtil.dipToPixel( getContext() , 0.33f );
        setup();
    }

    /**
     * Set the color resource of the border.
     * @param borderColorRes the color resource of the border.
     */
    public void setBorderColorResource(int borderColorRes) {
        setBorderColor(ContextCompat.getColor(getContext(), borderColorRes));
    }

    /**
     * Set the color of the border.
     * @param borderColor the color of the border.
     */
    public void setBorderColor(int borderColor) {
        // An equal colour returns early; otherwise only the paint and a redraw are needed, because
        // no layout depends on colour.
        if (borderColor == mBorderColor) {
            return;
        }

        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }
    
    /**
     * set corners Round Change
     * @param cornersRound value
     */
    public void setCornerRoundChange(float cornersRound) {
        // Maps the input to a radius: 0 gives 3, 0.5 gives 1.5, 0.8 gives about 0.6, and anything
        // above 0.8 gives 0.7. Only invalidate is needed, because getRadius reads mRadius at draw
        // time.
        if(cornersRound > 0.8) {
            mRadius = 0.7f;
        } else {
            mRadius = 3 * ( ( float ) 1.0 - cornersRound );
        }
        
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter keeps mBitmap in step with what the superclass now holds and rebuilds
        // the image shader through setup.
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back getDrawable, the drawable the superclass set for the resource or URI.
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference; the filter goes on the image paint only, not on the background or
        // the border.
        if (cf == mColorFilter) {
            return;
        }

        mColorFilter = cf;
        mBitmapPaint.setColorFilter(mColorFilter);
        invalidate();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is returned, not a copy, so it is shared with the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // Other drawables are rendered once at their intrinsic size; later changes to the
                // drawable do not show until a setter runs again.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Running out of memory yields null, which setup skips, so no new shader is built.
            return null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangles and shader matrices depend on the view size.
        setup();
    }
    
    @Override
    public void setBackground(Drawable background) {
        // super is not called, so the view keeps no background of its own. The bitmap is drawn by
        // drawBackground, and its shader is built by setup. All the other background
        // setters route here.
        mBackgroundBitmap = background==null? null : getBitmapFromDrawable(background);
        setup();
    }
    
    @Override
    public void setBackgroundColor(int color) {
        // Wrapped as a ColorDrawable, which becomes a 2x2 bitmap stretched across the rectangle.
        setBackground(new ColorDrawable(color));
    }
    
    @Override
    public void setBackgroundResource(int resId) {
        // The drawable is resolved with a null theme.
        setBackground(ResourcesCompat.getDrawable( getResources() , resId , null ) );
    }
    
    @Override
    public void setBackgroundDrawable(Drawable background) {
        setBackground(background);
    }
    
    @Override
    protected void onDraw( Canvas canvas ) {
        // The background is painted only while no image drawable is set, so an image fully
        // replaces it.
        drawBackground( canvas );
        drawImage( canvas );
        
        if ( mBorderWidth != 0 ) {
            drawBorder( canvas );
        }
    }
}

/*
 * Draws a horizontal progress bar and lets the user set its value by touching it. Each repaint
 * stacks a background, a secondary fill, a primary fill and optional left and right labels. Each
 * fill's width comes from getHorizontalValue, which scales a value on the 0..mMaxProgress scale to
 * pixels. A touch maps the x position back to mProgress and reports it through SeekBarCallback
 * with fromUser true, while setProgress reports with fromUser false. The fields hold the state
 * shared by the touch listener, the setters and onDraw, and each change is followed by
 * invalidate() so onDraw repaints from them.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.fenretra.app.R;

/**
 * <pre>
 * 설명 : 현재 진행률을 알려주는 seek bar이다.
 * </pre>
 */
public class PlayerSeekBar extends AppCompatImageView {

    // seek bar callback.
    public interface SeekBarCallback {
        /** 수평 progress 변화시 callback 이다. */
        public void onHorizontalProgressChange(PlayerSeekBar v, int i, boolean fromUser);

        /** start tracking touch callback이다. */
        public void onStartTrackingTouch(PlayerSeekBar v);

        /** stop tracking touch callback이다. */
        public void onStopTrackingTouch(PlayerSeekBar v);
    }

    // 상태를 관리하기 위한 paint list
    final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mSecondaryProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // seek bar 정의
    int mBackgroundColor = 0x1AACACAC;          // 배경 색상
    int mProgressColor = 0xFFE40076;            // seek bar progress color
    int mSecondaryProgressColor = 0x33000000;   // seek bar secondary progress color

    int mTextColor = 0xFFFFFFFF;

    /**
     * Used as the divisor when a value becomes a pixel width and as the multiplier when a touch
     * position becomes a value, so progress values live on the 0..mMaxProgress scale.
     */
    int mMaxProgress = 100;         // 전체 max 값
    int mProgress = 0;              // 현재 진행률
    int mSecondaryProgress = 0;     // 두번째 진행률
    int mStartX = 0;                // 시작 X
    String mLeftText = null;
    String mRightText = null;

    float mTextSize = 11;

    // call back
    SeekBarCallback mCallback;

    /**
     * This constructor skips initView, so a bar made this way reads no XML attributes and installs
     * no touch listener; it only draws and takes values from the setters.
     */
    public PlayerSeekBar(Context context)
    {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(attrs);
    }

    /** Initialize the control */
    private void initView(AttributeSet attrs) {
        if(attrs != null) {
            // Each read falls back to the field's current default when the attribute is absent.
            // The exceptions are the two progress values, which fall back to 0, and the two
            // labels, which become null.
            TypedArray aa = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerSeekBar);

            mProgress = aa.getInteger(R.styleable.PlayerSeekBar_pSeekbarProgress, 0);
            mSecondaryProgress = aa.getInteger(R.styleable.PlayerSeekBar_pSeekbarSecondaryProgress, 0);
            mMaxProgress = aa.getInteger(R.styleable.PlayerSeekBar_pSeekbarMax, mMaxProgress);

            mBackgroundColor = aa.getColor(R.styleable.PlayerSeekBar_pSeekbarBackgroundColor, mBackgroundColor);
            mProgressColor = aa.getColor(R.styleable.PlayerSeekBar_pSeekbarProgressColor, mProgressColor);
            mSecondaryProgressColor = aa.getColor(R.styleable.PlayerSeekBar_pSeekbarSecondaryProgressColor, mSecondaryProgressColor);

            mTextColor = aa.getColor(R.styleable.PlayerSeekBar_pSeekbarTextColor, mTextColor);

            mLeftText = aa.getString(R.styleable.PlayerSeekBar_pSeekbarLeftText);
            mRightText = aa.getString(R.styleable.PlayerSeekBar_pSeekbarRightText);

            mTextSize = aa.getDimension(R.styleable.PlayerSeekBar_pSeekbarTextSize, mTextSize);

            // The TypedArray must be recycled once reading is done; no attribute is read after
            // this point.
            aa.recycle();
        }

        // In the layout editor preview no touch listener is installed, so the bar only renders.
        if(!isInEditMode()) {
            setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    switch(event.getAction()) {
                        // There is no break here: ACTION_DOWN records mStartX, announces the start
                        // of tracking and then falls into ACTION_MOVE, so the first touch already
                        // moves the progress to the finger.
                        case MotionEvent.ACTION_DOWN :
                            mStartX = (int)event.getX(0);
                            sendCallbackStartTrackingTouch();

                        case MotionEvent.ACTION_MOVE :

                            int x = (int)event.getX(0);

                            // Clamping keeps rate within 0..1, so a finger dragged past either
                            // edge pins the value at 0 or mMaxProgress.
                            if(x >= getWidth()) {
                                x = getWidth();
                            }
                            else if(x <= 0) {
                                x = 0;
                            }

                            // With width 200, x 150 and max 100, rate is 0.75 and mProgress
                            // becomes 75; the value is rounded, not truncated.
                            float rate = ((float)x / (float)getWidth());

                            mProgress = Math.round(rate * mMaxProgress);

                            // Unlike setProgress, this path writes mProgress directly and reports
                            // fromUser true.
                            sendCallback(true);
                            break;

                        case MotionEvent.ACTION_UP :
                        case MotionEvent.ACTION_CANCEL :
                            sendCallbackStopTrackingTouch();
                            break;
                    }

                    invalidate();

                    // Returning true claims the gesture, so the view keeps receiving the MOVE, UP
                    // and CANCEL events that follow.
                    return true;
                }
            });
        }

        // Pushes the attribute value through the setter path; no callback can be registered yet at
        // this point, so only the repaint takes effect.
        setProgress(mProgress);
    }

    /** 최대 진행율 */
    public void setMaxProgress(int i) { mMaxProgress = i; }
    public int getMaxProgress() { return mMaxProgress; }

    /** 현재 진행률 셋팅 */
    public void setProgress(int i) {
        // The value is not clamped against 0 or mMaxProgress, so a value above the max gives a
        // fill wider than the view.
        mProgress = i;
        // Reports with fromUser false so listeners can tell programmatic updates from drags.
        sendCallback(false);
        invalidate();
    }

    /** 2 Level 진행률 셋팅 */
    public void setSecondaryProgress(int i) {
        // Secondary progress triggers no callback; it only changes the fill drawn beneath the
        // primary one.
        mSecondaryProgress = i;
        invalidate();
    }

    /** proressbar 값 */
    public int getProgress() { return mProgress; }

    private float getHorizontalValue(int i) {
        // Multiplies pixels per unit by the value: width 300 and max 100 give 3 px per unit, so
        // progress 40 ends at x 120.
        float r = (float)getWidth() / Math.abs(mMaxProgress);
        return r * i;
    }

    /**
     * Either label may be null or empty to hide it, since the draw methods return early on empty
     * text.
     */
    public void setText(String l, String r) {
        mLeftText = l;
        mRightText = r;

        invalidate();
    }

    public void setCallBack(SeekBarCallback callback) {
        mCallback = callback;
    }

    private void sendCallback(boolean b) {
        if(mCallback != null) {
            mCallback.onHorizontalProgressChange(this, mProgress, b);
        }
    }

    private void sendCallbackStartTrackingTouch() {
        if(mCallback != null)
            mCallback.onStartTrackingTouch(this);
    }

    private void sendCallbackStopTrackingTouch() {
        if(mCallback != null)
            mCallback.onStopTrackingTouch(this);
    }

    public void setProgressColor(int background, int progressColor, int secondaryColor) {
        mBackgroundColor = background;
        mProgressColor = progressColor;
        mSecondaryProgressColor = secondaryColor;

        invalidate();
    }

    // 배경 그리기
    void drawBackground(Canvas canvas) {
        // top stays at its default 0, so the rectangle covers the whole view.
        RectF rect = new RectF();
        rect.left = 0;
        rect.right = getWidth();
        rect.bottom = getHeight();

        mBackgroundPaint.setColor(mBackgroundColor);
        canvas.drawRect(rect, mBackgroundPaint);
    }

    // 현재 진행율 그리기
    void drawProgress(Canvas canvas) {

        float x = getHorizontalValue(mProgress);
        float h = getHeight();

        mProgressPaint.setColor(mProgressColor);

        canvas.drawRect(0, 0, x, h, mProgressPaint);

    }

    // 두번째 진행률 그리기
    void drawSecondaryProgress(Canvas canvas) {
        float x = getHorizontalValue(mSecondaryProgress);
        float h = getHeight();

        mSecondaryProgressPaint.setColor(mSecondaryProgressColor);
        canvas.drawRect(0, 0, x, h, mSecondaryProgressPaint);
    }

    // 좌측 문자 그리기
    void drawLeftTextValue(Canvas canvas) {

        if(TextUtils.isEmpty(mLeftText))
            return;

        Rect bounds = new Rect();


        // Typeface, color and size are set again on every draw because both label methods share
        // mTextPaint.
        mTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.getTextBounds(mLeftText, 0, mLeftText.length(), bounds);

        float x = MSDensityScaleUtil.dipToPixel(getContext(), 12);
        // The integer halves put the baseline half the text height below the middle, roughly
        // centering the text: height 40 and bounds 10 high give y 25.
        float y = (getHeight() / 2 + bounds.height() / 2);

        canvas.drawText(mLeftText, x, y, mTextPaint);
    }

    // 오른쪽 문자 그리기
    void drawRightTextValue(Canvas canvas) {

        if(TextUtils.isEmpty(mRightText))
            return;

        Rect bounds = new Rect();

        mTextPaint.setColor(mTextColor);
        mTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.getTextBounds(mRightText, 0, mRightText.length(), bounds);

        // Right-aligns the label with a 12 dp margin by subtracting the measured text width and
        // the margin from the view width.
        float x = getWidth() - bounds.width() - MSDensityScaleUtil.dipToPixel(getContext(), 12);
        float y = (getHeight() / 2 + bounds.height() / 2);

        canvas.drawText(mRightText, x, y, mTextPaint);
    }

    /**
     * The call order sets the stacking. The secondary fill goes before the primary so the primary
     * covers it where they overlap, and the labels go last, on top of both. super.onDraw is not
     * called, so no ImageView drawable is shown.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // draw progress bar background
        drawBackground(canvas);

        // draw secondary progressbar
        drawSecondaryProgress(canvas);

        // draw progressbar
        drawProgress(canvas);

        // draw left text value
        drawLeftTextValue(canvas);

        // draw right text value
        drawRightTextValue(canvas);
    }
}

/*
 * Horizontal bar that fills from the left edge to show a value in a range, with optional text at
 * each end. getHorizontalValue maps a value to a fill width in pixels, stored in mSaveWidth, and
 * getProgressValue maps a width back to a value. onDraw paints the background, then the fill up to
 * mSaveWidth, then both texts. Dragging works only in control status. Changes are reported through
 * SeekBarCallback, with byme true for drags and false for setProgress.
 */
package com.cj.android.mnet.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenretra.app.R;

public class HorizontalSeekBar extends AppCompatImageView {

	public final static int PROGRESS_DEFAULT_STATUS = 0;
	public final static int PROGRESS_CONTROL_STATUS = 1;
	public final static int PROGRESS_LOCK_STATUS = 2;

	/**
	 * During a drag the listener receives a start, then one change for each move, then a stop.
	 */
	public interface SeekBarCallback {
		public void onHorizontalProgressChange(HorizontalSeekBar hSeekBar, int seq, int min, int progress, boolean byme);
		public void onStartTrackingTouch(HorizontalSeekBar hSeekBar);
		public void onStopTrackingTouch(HorizontalSeekBar hSeekBar);
	}

	int HORIZONTAL_MIN = 0;
	int HORIZONTAL_MAX = 400;
	int seq;
	final float PROGRESS_GAP = .09f;
	final float PROGRESS_TEXT_GAP = .3f;
	final int BASE_COLOR = 0xFFFFFFFF;
	final int BASE_TEXT_COLOR = 0xFFACACAC;

	final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	int defaultStatusProgressColor = 0xFF555555;
	int controlStatusProgressColor = 0xFF000000;
	int lockStatusProgressColor = 0xFFDBDCDB;

	int mBackgroundColor = BASE_COLOR;
	int mProgressColor = defaultStatusProgressColor;
	int mTextColor = BASE_TEXT_COLOR;

	/**
	 * These defaults hold for the one-argument constructor. When attributes are given, progress
	 * falls back to 0 instead of 150.
	 */
	int mMaxProgress = 1500;
	int mMinProgress = -1500;
	int mProgress = 150;

	int mStartX = 0;
	int mSaveWidth = 0;

	int mProgressStatus = PROGRESS_DEFAULT_STATUS;
	/**
	 * Set by initView so the first drawProgress can compute the fill width, which cannot be
	 * derived during construction because the view has no width yet.
	 */
	boolean isDefaultProgressFlag = false;
	
	String mLeftText = "";
	String mRightText = "";
		
	SeekBarCallback mCallback;

	public HorizontalSeekBar(Context context) {
		super(context);
	}

	public HorizontalSeekBar(Context context, AttributeSet attr) {
		super(context, attr);
		initView(attr);
	}

	private void initView(AttributeSet attr) {
		if (attr != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.HorizontalSeekBar);
			// Attributes are read by position: 0 background, 1 progress, 2 fill color, 3 maximum,
			// 4 minimum, 5 status, 6 text color. These positions must match the order of the
			// HorizontalSeekBar styleable.
			mProgress = typedArray.getInteger(1, 0);
			mMaxProgress = typedArray.getInteger(3, mMaxProgress);
			mMinProgress = typedArray.getInteger(4, mMinProgress);
			
			mProgressStatus = typedArray.getInteger(5, mProgressStatus);
			
			mProgressColor = typedArray.getColor(2, mProgressColor);
			mBackgroundColor = typedArray.getColor(0, mBackgroundColor);
			mTextColor = typedArray.getColor(6, mTextColor);
			typedArray.recycle();
		}

		// Only touch handling is set here. Unlike setProgressStatus, this keeps the fill color
		// from the attribute instead of applying the color for the status.
		if (mProgressStatus == PROGRESS_DEFAULT_STATUS)
			setOnTouchSetting(false);
		else if (mProgressStatus == PROGRESS_CONTROL_STATUS)
			setOnTouchSetting(true);
		else if (mProgressStatus == PROGRESS_LOCK_STATUS)
			setOnTouchSetting(false);
			
		isDefaultProgressFlag = true;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getmMinProgress() {
		return mMinProgress;
	}

	public void setmMinProgress(int min) {
		this.mMinProgress = min;
	}

	public int getmMaxProgress() {
		return mMaxProgress;
	}

	public void setmMaxProgress(int max) {
		this.mMaxProgress = max;
	}

	
	public void setOnTouchSetting(boolean isTouchSetting) {
		if (isTouchSetting) {
			if (!isInEditMode()) {
				this.setOnTouchListener(new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						int x2 = 0;
						// Dragging is relative. ACTION_DOWN records x, and each ACTION_MOVE adds
						// the distance moved since the last event to the fill width. ACTION_UP
						// snaps the width to the one derived from the rounded value. Returning
						// true consumes the gesture, so move and up events keep arriving.
						switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
								mSaveWidth = getHorizontalValue(mProgress);
								sendCallbackStopTrackingTouch();
								break;
							case MotionEvent.ACTION_DOWN:
								mStartX = (int) event.getX(0);
								sendCallbackStartTrackingTouch();
								break;
							case MotionEvent.ACTION_MOVE:
								int x1 = (int) event.getX(0);
								int X = mSaveWidth + (x1 - mStartX);
								mStartX = x1;

								// Clamps the width to [0, width], and a result of 0 or less leaves
								// x2 at 0. With width 300 and fill 290, a +20 move gives 310,
								// which is clamped to 300.
								if (X >= getWidth())
									x2 = getWidth();
								else if (X > 0)
									x2 = X;

								mSaveWidth = x2;
								mProgress = getProgressValue(x2);
								sendCallback(true);
								break;
						}
						invalidate();
						return true;
					}
				});
			}
		}
		else {
			this.setOnTouchListener(null);
		}
	}
	
	/**
	 * Sends byme false so listeners can tell programmatic changes from drags. The value is not
	 * clamped to the range.
	 */
	public void setProgress(int progress) {
		mProgress = progress;
		mSaveWidth = getHorizontalValue(mProgress);

		sendCallback(false);
		invalidate();

	}

	public int getProgress() {
		return mProgress;
	}

	/**
	 * Inverse of getHorizontalValue. With width 300 and range -1500..1500, x = 165 gives round(165
	 * / 300 * 3000) = 1650, and -1500 + 1650 = 150.
	 */
	private int getProgressValue(int x1) {
		float X1 = (float)x1;
		
		int X2 = Math.round(X1 / Math.abs(getWidth()) * (Math.abs(mMinProgress) + Math.abs(mMaxProgress)));
		return mMinProgress + X2;
	}

	public void setCallBack(SeekBarCallback callBack) {
		this.mCallback = callBack;
	}

	private void sendCallback(boolean byme) {
		if (mCallback != null)
			mCallback.onHorizontalProgressChange(this, this.seq, mMinProgress, mProgress, byme);
	}
	
	private void sendCallbackStartTrackingTouch() {
		if (mCallback != null)
			mCallback.onStartTrackingTouch(this);
	}
	
	private void sendCallbackStopTrackingTouch() {
		if (mCallback != null)
			mCallback.onStopTrackingTouch(this);
	}
	
	/**
	 * Computes (pos + |min|) * width / (|min| + |max|). With width 300 and range -1500..1500, 150
	 * gives 1650 * 0.1 = 165. The sum |min| + |max| equals the span max - min only while min ≤ 0 ≤
	 * max.
	 */
	private int getHorizontalValue(int pos) {
		float aa = Math.abs(0) + Math.abs(getWidth());
		float bb = (float) Math.abs(mMinProgress) + Math.abs(mMaxProgress);
		float cc = aa / bb;
		return Math.round(((float) pos + Math.abs(mMinProgress)) * cc);
	}

	private int getStrokeWidth() {
		return (int) (getWidth() * PROGRESS_GAP);
	}
	
	/**
	 * Sets the fill color and touch handling together, and only control status accepts drags. An
	 * unknown status keeps the previous color and listener.
	 */
	public void setProgressStatus(int progressStatus) {
		mProgressStatus = progressStatus;
		
		if (mProgressStatus == PROGRESS_DEFAULT_STATUS) {
			mProgressColor = defaultStatusProgressColor;
			setOnTouchSetting(false);
		}
		else if (mProgressStatus == PROGRESS_CONTROL_STATUS) {
			mProgressColor = controlStatusProgressColor;
			setOnTouchSetting(true);
		}
		else if (mProgressStatus == PROGRESS_LOCK_STATUS) {
			mProgressColor = lockStatusProgressColor;
			setOnTouchSetting(false);			
		}
		
		invalidate();
	}
	
	/**
	 * These colors are only stored. mProgressColor takes one of them on the next setProgressStatus
	 * call.
	 */
	public void setProgressColor(int defaultColor, int controlColor, int lockColor) {
		defaultStatusProgressColor = defaultColor;
		controlStatusProgressColor = controlColor;
		lockStatusProgressColor = lockColor;
	}
	
	public int getProgressStatus() {
		return mProgressStatus;
	}
	
	void drawBackGround(Canvas canvas) {
		int right = getWidth();
		int bottom = getHeight();
		RectF rect = new RectF(0, 0, right, bottom);
		mBackgroundPaint.setColor(mBackgroundColor);
		canvas.drawRect(rect, mBackgroundPaint);
	}

	void drawProgress(Canvas canvas) {
		// Runs once on the first draw, when the real width is known. It also sends a first change
		// callback with byme false.
		if (isDefaultProgressFlag) {
			setProgress(mProgress);
			isDefaultProgressFlag = false;
		}
		int right = mSaveWidth;
		int bottom = getHeight();
		mProgressPaint.setColor(mProgressColor);
		canvas.drawRect(0, 0, right, bottom, mProgressPaint);
	}

	private int getFontSize() {
		return (int) (getHeight() * PROGRESS_TEXT_GAP);
	}

	public void setLeftTextValue(String leftTextValue) {
		mLeftText = leftTextValue;
	}
	
	public void setRightTextValue(String rightTextValue) {
		mRightText = rightTextValue;
	}
	
	void drawLeftTextValue(Canvas canvas) {
		String text = mLeftText;
		Rect bound = new Rect();
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(getFontSize());
		mTextPaint.getTextBounds(text, 0, text.length(), bound);
		// The text is inset 20px from its edge, and its font size is 30% of the view height. Its
		// baseline sits half the text height below the vertical center. The right text is
		// right-aligned by subtracting its measured width.
		canvas.drawText(text, 0 + 20, getHeight() / 2 + bound.height() / 2, mTextPaint);		
	}
	
	void drawRightTextValue(Canvas canvas) {
		String text = mRightText;
		Rect bound = new Rect();
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(getFontSize());
		mTextPaint.getTextBounds(text, 0, text.length(), bound);
		canvas.drawText(text, getWidth() - bound.width() - 20, getHeight() / 2 + bound.height() / 2, mTextPaint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawBackGround(canvas);
		drawProgress(canvas);
		drawLeftTextValue(canvas);
		drawRightTextValue(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}

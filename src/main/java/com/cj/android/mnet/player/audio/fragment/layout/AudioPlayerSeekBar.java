/*
 * Draws a custom horizontal seek bar for the audio player and turns touches into progress values.
 * Progress values in the range 0..mMaxProgress become pixel positions through three helpers: one
 * for the bars, one for the thumb and one for the repeat markers. onDraw stacks the background,
 * buffered bar, played bar, time texts, thumb and section-repeat markers in that order, so later
 * layers cover earlier ones. Touch handling updates mProgress directly and reports start, change
 * and stop to a single SeekBarCallback. Section-repeat positions are read from and written back to
 * the shared SectionRepeatManager singleton, so this view and that manager must agree on the
 * current repeat state.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cj.android.mnet.player.audio.SectionRepeatManager;
import com.fenretra.app.R;

public class AudioPlayerSeekBar extends AppCompatImageView {
	/**
	 * 콜벡 객체
	 */
	SeekBarCallback mCallback;
	private Context mContext;
	/**
	 * Background를 배치하기 위한 Paint 객체
	 */
	final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 버퍼링된 진행 바를 배치하기 위한 Paint 객체
	 */
	final Paint mSecondaryProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 진행 바를 배치하기 위한 Paint 객체
	 */
	final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared by both text drawers; its color and size are set again on every draw, so changing
	 * mTextColor or mTextSize shows on the next invalidate.
	 */
	final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Background 색
	 */
	int mBackgroundColor = 0xFFF7F7F7;
	/**
	 * 진행바 색
	 */
	int mProgressColor = 0xFFE10879;
	/**
	 * 2차 진행바 색(버퍼링된 진행 바)
	 */
	int mSecondaryProgressColor = 0xFFEBEBEB;

	/**
	 * 텍스트 color
	 */
	int mTextColor = 0xFFB6B6B6;
	/**
	 * 최대 진행값
	 */
	int mMaxProgress = 100;
	/**
	 * 현재 진행값
	 */
	int mProgress = 0;
	/**
	 * 2차 진행값 - 버퍼링
	 */
	int mSecondaryProgress = 0;

	/**
	 * 터치 시작 X 위치
	 */
	int mStartX = 0;

	/**
	 * 구간반복 - 시작위치
	 */
	int mRepeatStartProgress = 0;
	/**
	 * 구간반복 - 끝위치
	 */
	int mRepeatEndProgress = 0;
	boolean mIsVisibleThumb = true;
	boolean mIsVisibleDurationText = true;
	/**
	 * Current thumb radius; onTouchThumb swaps it between the normal and the larger touch
	 * dimension while a drag is in progress.
	 */
	float mThumbRadius;
	/**
	 * Set only when attributes are given; bar and repeat-marker positions use this fixed radius
	 * rather than mThumbRadius, so markers don't shift when the thumb grows on touch.
	 */
	float mDefalutThumRadius;
	boolean mIsVisibleSectionRepeat = false;
	boolean mIsLandScapePlayer = false;

	String mLeftText = null;
	String mRightText = null;
	float mTextSize = 11f;
	private boolean mRectangularProgress = false;

	/**
	 * Unlike the attribute constructor, this one skips initView, so no touch listener is attached
	 * and mThumbRadius stays 0 until a touch changes it.
	 */
	public AudioPlayerSeekBar(Context context) {
		super(context);
		mContext = context;
	}

	public AudioPlayerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.PlayerSeekBar);

			// Indexes into the PlayerSeekBar styleable; each attribute left out of the layout
			// keeps the field's default shown above.
			mProgress = a.getInteger(3, 0);
			mSecondaryProgress = a.getInteger(6, 0);
			mMaxProgress = a.getInteger(2, mMaxProgress);

			mBackgroundColor = a.getColor(0, mBackgroundColor);
			mProgressColor = a.getColor(4, mProgressColor);
			mSecondaryProgressColor = a.getColor(7, mSecondaryProgressColor);
			mTextColor = a.getColor(8, mTextColor);

			mLeftText = a.getString(1);
			mRightText = a.getString(5);
			mTextSize = a.getDimension(9, 11f);

			mDefalutThumRadius = getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_thumb_radius);
			a.recycle();
		}
		// Layout previews skip the touch listener, so editor rendering never reaches the callback
		// code.
		if (!isInEditMode()) {
			setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					float x;
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mStartX = (int) event.getX(0);
							sendCallbackStartTrackingTouch();
							// ACTION_MOVE와 동일하게 진행값 갱신
						case MotionEvent.ACTION_MOVE:
							// Touch X is truncated to a whole pixel and clamped to 0..width. With
							// width 300 and max 100, x=150 gives round(150/300*100)=50, and x=-10
							// clamps to 0.
							x = (int) event.getX(0);
							float length = getWidth();
							if (x >= getWidth()) {
								x = getWidth();
							} else if (x <= 0) {
								x = 0;
							}
							// This mapping uses the full view width and ignores the landscape side
							// margin that the drawing helpers subtract.
							mProgress = Math.round(x / length * mMaxProgress);
							sendCallback(true);
							break;
						case MotionEvent.ACTION_UP:
							sendCallbackStopTrackingTouch();
							break;
						case MotionEvent.ACTION_CANCEL:
							sendCallbackStopTrackingTouch();
							break;
						default:
							break;
					}
					// Redraws after every event so that the thumb size change on DOWN/UP/CANCEL
					// and the new progress appear at once.
					invalidate();
					// Returning true for every action keeps this view receiving the rest of the
					// gesture (MOVE, UP, CANCEL).
					return true;
				}

			});

		}
		if (mIsVisibleThumb) {
			mThumbRadius = getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_thumb_radius);
		}
		// Runs from the constructor, before any callback can be set, so the fromUser=false
		// notification here reaches nobody.
		setProgress(mProgress);
	}

	private void onTouchThumb(boolean isTouch) {
		if (isTouch) {
			mThumbRadius = getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_thumb_radius_touch);
		} else {
			mThumbRadius = getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_thumb_radius);
		}
	}

	public void setRectangularProgress(boolean rectangularProgress) {
		this.mRectangularProgress = rectangularProgress;
	}

	/**
	 * 최대 진행값 설정
	 */
	public void setMaxProgress(int max) {
		this.mMaxProgress = max;
	}

	/**
	 * 최대 진행값 리턴
	 */
	public int getMaxProgress() {
		return mMaxProgress;
	}

	/**
	 * 진행값 설정 (콜벡은 fromUser = false 로 전달)
	 */
	public void setProgress(int progress) {
		// No clamping: values outside 0..mMaxProgress are stored and drawn as given.
		this.mProgress = progress;
		sendCallback(false);
		invalidate();
	}

	/**
	 * 버퍼 진행값 설정
	 */
	public void setSecondaryProgress(int secondaryProgress) {
		this.mSecondaryProgress = secondaryProgress;
		invalidate();
	}

	/**
	 * 진행값 리턴
	 */
	public int getProgress() {
		return mProgress;
	}

	/**
	 * Maps progress onto the width between the side margins. With width 300, margin 20 and max
	 * 100, progress 50 gives 50*(260/100)+20 = 150. Math.abs keeps a negative max from flipping
	 * the direction.
	 */
	private float getHorizontalValue(int progress) {
		return progress * (((float) getWidth() - getLandscapePlayerSideMargin() * 2) / Math.abs(mMaxProgress)) + getLandscapePlayerSideMargin();
	}

	/**
	 * Also subtracts the thumb diameter, so the value is the circle's left edge; drawCircle adds
	 * the radius to get the center. With width 300, no margin, radius 10 and progress 100 of 100,
	 * the left edge is 280 and the center is 290.
	 */
	private float getThumbHorizontalValue(int progress) {
		return progress * ((float) getWidth() - getLandscapePlayerSideMargin() * 2 - mThumbRadius * 2) / Math.abs(mMaxProgress) + getLandscapePlayerSideMargin();
	}

	/**
	 * Ignores the side margin and uses the attribute thumb radius; callers add mDefalutThumRadius
	 * back to line markers up with the thumb range.
	 */
	private float getBarHorizontalValue(int progress) {
		return progress * (getWidth() - mDefalutThumRadius * 2) / Math.abs(mMaxProgress);
	}

	public void setText(String leftText, String rightText) {
		mLeftText = leftText;
		mRightText = rightText;
		invalidate();
	}

	/**
	 * 콜벡 세팅
	 */
	public void setCallBack(SeekBarCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * SeekBar 콜백 이벤트
	 */
	private void sendCallback(boolean fromUser) {
		if (mCallback != null) {
			mCallback.onHorizontalProgressChange(this, mProgress, fromUser);
		}
	}

	private void sendCallbackStartTrackingTouch() {
		onTouchThumb(true);
		if (mCallback != null) {
			mCallback.onStartTrackingTouch(this);
		}
	}

	private void sendCallbackStopTrackingTouch() {
		onTouchThumb(false);
		if (mCallback != null) {
			mCallback.onStopTrackingTouch(this);
		}
	}

	/**
	 * SeekBar 콜백 이벤트들
	 */
	public interface SeekBarCallback {
		void onHorizontalProgressChange(AudioPlayerSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(AudioPlayerSeekBar seekBar);

		void onStopTrackingTouch(AudioPlayerSeekBar seekBar);
	}

	public void setProgressColor(int backgroundColor, int progressColor, int secondaryProgressColor) {
		this.mBackgroundColor = backgroundColor;
		this.mProgressColor = progressColor;
		this.mSecondaryProgressColor = secondaryProgressColor;
		invalidate();
	}

	public void setProgressColor(int progressColor) {
		this.mProgressColor = progressColor;
		invalidate();
	}

	void drawBackground(Canvas canvas) {
		// The bar's top sits at height/3.5 and its thickness comes from a dimension resource;
		// every bar layer uses the same rectangle height so the layers overlap exactly.
		RectF barRectF = new RectF(0 + getLandscapePlayerSideMargin(), (getHeight() / 3.5f), getWidth() - getLandscapePlayerSideMargin(), (getHeight() / 3.5f) + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_height));
		mBackgroundPaint.setColor(mBackgroundColor);
		if (mRectangularProgress) {
			canvas.drawRect(barRectF, mBackgroundPaint);
		} else {
			canvas.drawRoundRect(barRectF, 25, 25, mBackgroundPaint);
		}
	}

	/**
	 * Normally the played bar starts at the left margin, but while section repeat is shown it
	 * starts at the repeat-start marker, so only the repeated part is highlighted.
	 */
	void drawProgress(Canvas canvas) {
		float startProgress = 0 + getLandscapePlayerSideMargin();
		float endProgress = getHorizontalValue(mProgress);
		if (mIsVisibleSectionRepeat) {
			startProgress = getBarHorizontalValue(mRepeatStartProgress) + mDefalutThumRadius;
		}
		RectF barRectF = new RectF(startProgress, (getHeight() / 3.5f), endProgress, (getHeight() / 3.5f) + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_height));
		mProgressPaint.setColor(mProgressColor);
		if (mRectangularProgress) {
			canvas.drawRect(barRectF, mProgressPaint);
		} else {
			canvas.drawRoundRect(barRectF, 25, 25, mProgressPaint);
		}
	}

	void drawCircle(Canvas canvas) {
		mProgressPaint.setColor(mProgressColor);
		// Vertical center of the bar: its top plus half its thickness.
		float y = ((getHeight() / 3.5f) + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_height) / 2);
		float x = getThumbHorizontalValue(mProgress) + mThumbRadius;
		canvas.drawCircle(x, y, mThumbRadius, mProgressPaint);
	}

	void drawSecondaryProgress(Canvas canvas) {
		RectF barRectF = new RectF(0 + getLandscapePlayerSideMargin(), (getHeight() / 3.5f), getHorizontalValue(mSecondaryProgress), (getHeight() / 3.5f) + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_height));
		mSecondaryProgressPaint.setColor(mSecondaryProgressColor);
		if (mRectangularProgress) {
			canvas.drawRect(barRectF, mSecondaryProgressPaint);
		} else {
			canvas.drawRoundRect(barRectF, 25, 25, mSecondaryProgressPaint);
		}
	}

	/**
	 * Portrait puts the baseline at two thirds of the height (height/3 uses integer division) plus
	 * the text height, below the bar; landscape puts it at the vertical middle. The text starts at
	 * the left edge.
	 */
	void drawLeftTextValue(Canvas canvas) {
		if (TextUtils.isEmpty(mLeftText)) {
			return;
		}
		Rect rect = new Rect();
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.getTextBounds(mLeftText, 0, mLeftText.length(), rect);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			float leftMargin = 0F;
			float textViewCenterY = getHeight() / 3;
			float x = leftMargin;
			float y = textViewCenterY * 2 + rect.height();
			canvas.drawText(mLeftText, x, y, mTextPaint);
		} else {
			float leftMargin = 0F;
			float textViewCenterY = (getHeight()) / 2f;
			float x = leftMargin;
			float y = textViewCenterY;
			canvas.drawText(mLeftText, x, y, mTextPaint);
		}

	}

	void drawRightTextValue(Canvas canvas) {
		if (TextUtils.isEmpty(mRightText)) {
			return;
		}
		Rect rect = new Rect();
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.getTextBounds(mRightText, 0, mRightText.length(), rect);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			float margin = 2F;
			float textViewCenterY = getHeight() / 3;
			// Right-aligns the text by its measured width, leaving a 2-pixel gap at the right
			// edge.
			float x = getWidth() - rect.width() - margin;
			float y = textViewCenterY * 2 + rect.height();
			canvas.drawText(mRightText, x, y, mTextPaint);
		} else {
			float margin = 2F;
			float textViewCenterY = (getHeight()) / 2f;
			float x = getWidth() - rect.width() - margin;
			float y = textViewCenterY;
			canvas.drawText(mRightText, x, y, mTextPaint);
		}

	}

	/**
	 * 구간반복 - 시작위치 바를 그리는 함수
	 */
	void drawStartRepeatBar(Canvas canvas) {
		mProgressPaint.setColor(mProgressColor);
		// Marker starts at the same X that drawProgress uses for the repeat start, so the
		// highlighted bar and the marker line up.
		float startValue = getBarHorizontalValue(mRepeatStartProgress) + mDefalutThumRadius;
		float endValue = startValue + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_section_repeat_bar_width);
		// Top at height/5 lies above the bar's top (height/3.5), so the marker rises above the
		// bar.
		float top = getHeight() / 5f;
		float bottom = top + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_section_repeat_bar_height);
		canvas.drawRect(startValue, top, endValue, bottom, mProgressPaint);
	}

	/**
	 * 구간반복 - 끝위치 바를 그리는 함수
	 */
	void drawEndRepeatBar(Canvas canvas) {
		mProgressPaint.setColor(mProgressColor);
		float startValue = getBarHorizontalValue(mRepeatEndProgress) + mDefalutThumRadius;
		float endValue = startValue + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_section_repeat_bar_width);
		float top = getHeight() / 5f;
		float bottom = top + getContext().getResources().getDimensionPixelSize(R.dimen.main_player_section_repeat_bar_height);
		canvas.drawRect(startValue, top, endValue, bottom, mProgressPaint);
	}

	/**
	 * Paint order matters: the buffered bar covers the background, the played bar covers the
	 * buffered bar, and the thumb and markers are drawn last. The end marker appears only while
	 * the manager reports status 2.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		drawBackground(canvas);
		drawSecondaryProgress(canvas);
		drawProgress(canvas);
		if (mIsVisibleDurationText) {
			drawLeftTextValue(canvas);
			drawRightTextValue(canvas);
		}
		if (mIsVisibleThumb == true) {
			drawCircle(canvas);
		}
		if (mIsVisibleSectionRepeat) {
			drawStartRepeatBar(canvas);
			if (SectionRepeatManager.getInstance().getCurrentStatus() == 2) {
				drawEndRepeatBar(canvas);
			}
		}
	}

	/**
	 * Returns a nonzero margin only when the landscape-player flag is set and the device is in
	 * landscape orientation at draw time.
	 */
	private int getLandscapePlayerSideMargin() {
		if (mIsLandScapePlayer) {
			int orientation = mContext.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return mContext.getResources().getDimensionPixelSize(R.dimen.main_player_progress_bar_landscape_side_margin);
			}
		}
		return 0;
	}

	/**
	 * These visibility setters don't invalidate; the change appears on the next redraw.
	 */
	public void showVisibleThumb(boolean visible) {
		mIsVisibleThumb = visible;
	}

	public void showVisibleDurationText(boolean visible) {
		mIsVisibleDurationText = visible;
	}

	/**
	 * 구간반복 - 시작위치, 끝 위치를 그릴 수 있도록 세팅
	 */
	public void showSectionRepeat(boolean showYn) {
		// Syncs repeat positions with the manager by its status. Under status 1 the start is
		// captured; under status 2 the end is captured, and the start is reloaded only when a
		// stored end exists; any other status clears both positions here and in the manager. A
		// stored position of 0 counts as unset, so the current progress is taken and written back.
		mIsVisibleSectionRepeat = showYn;
		if (SectionRepeatManager.getInstance().getCurrentStatus() == 1) {
			if (SectionRepeatManager.getInstance().getStartProgressPositon() > 0) {
				mRepeatStartProgress = SectionRepeatManager.getInstance().getStartProgressPositon();
			} else {
				mRepeatStartProgress = mProgress;
				SectionRepeatManager.getInstance().setStartProgressPositon(mRepeatStartProgress);
			}
		} else if (SectionRepeatManager.getInstance().getCurrentStatus() == 2) {
			if (SectionRepeatManager.getInstance().getEndProgessPosition() > 0) {
				mRepeatStartProgress = SectionRepeatManager.getInstance().getStartProgressPositon();
				mRepeatEndProgress = SectionRepeatManager.getInstance().getEndProgessPosition();
			} else {
				mRepeatEndProgress = mProgress;
				SectionRepeatManager.getInstance().setEndProgessPosition(mRepeatEndProgress);
			}
		} else {
			mRepeatStartProgress = 0;
			mRepeatEndProgress = 0;
			SectionRepeatManager.getInstance().setStartProgressPositon(0);
			SectionRepeatManager.getInstance().setEndProgessPosition(0);
		}
	}

	/**
	 * 가로모드 UI 변경을 위한 플래그 세팅
	 * - 재생바가 위치 조정이 되어있기 때문
	 */
	public void setIsLandscapePlayer(boolean isLand) {
		mIsLandScapePlayer = isLand;
	}
}

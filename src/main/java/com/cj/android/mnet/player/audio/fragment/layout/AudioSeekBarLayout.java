/*
 * Wraps an AudioPlayerSeekBar inflated from a layout and converts between playback time and
 * seek-bar progress. Playback code pushes position, duration and buffer percent through
 * setDurationProgress. While the user drags, those pushes stop moving the bar, and on release the
 * dragged progress is scaled back to a time and sent to the DurationChangeListener.
 * mIsDurationSeek is the shared flag that keeps a drag and playback updates from overwriting each
 * other.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;

public class AudioSeekBarLayout extends RelativeLayout {
	/**
	 * Copied from the inner bar's max right after inflation, so every progress and time conversion
	 * uses the same scale.
	 */
	int mDurationSeekBarMaxValue = 100;
	/**
	 * Hover SeekBar
	 */
	AudioPlayerSeekBar mHorizontalSeekBar = null;

	/**
	 * Hover Seekbar를 클릭했는가 여부
	 */
	boolean mIsDurationSeek = false;
	/**
	 * 현재 재생 중인 Duration
	 */
	int mCurrentPosition;
	/**
	 * 전체 Duration
	 */
	float mDuration;
	/**
	 * Last progress reached by touch; read on release to compute the seek time.
	 */
	private int mDurationSeekProgress = 0;

	public AudioSeekBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerHandler(context);

	}

	public AudioSeekBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public AudioSeekBarLayout(Context context) {
		super(context);
		registerHandler(context);
	}

	/**
	 * Edit mode returns right after inflation, so mHorizontalSeekBar stays null there and the
	 * setters below would throw if called.
	 */
	private void registerHandler(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.audio_player_seekbar_layout, this, true);

		if (isInEditMode()) {
			return;
		}

		mHorizontalSeekBar = (AudioPlayerSeekBar) findViewById(R.id.seekbar_duration);
		mDurationSeekBarMaxValue = mHorizontalSeekBar.getMaxProgress();
		setDurationProgress(0, 0, 0);

		mHorizontalSeekBar.setCallBack(new AudioPlayerSeekBar.SeekBarCallback() {

			@Override
			public void onHorizontalProgressChange(AudioPlayerSeekBar seekBar, int progress, boolean fromUser) {
				// Only touch-driven changes are stored, so setProgress calls from playback updates
				// can't replace the dragged value.
				if (fromUser) {
					mDurationSeekProgress = progress;
				}
			}

			@Override
			public void onStartTrackingTouch(AudioPlayerSeekBar seekBar) {
				mIsDurationSeek = true;
			}

			@Override
			public void onStopTrackingTouch(AudioPlayerSeekBar seekBar) {
				if (mIsDurationSeek) {
					if (mDurationChangeListener != null) {
						// Scales progress back to time. With progress 50, duration 200000 and max
						// 100, the result is 50*200000/100 = 100000.
						int durationPosition = (int) (mDurationSeekProgress * mDuration) / mDurationSeekBarMaxValue;
						mDurationChangeListener.onDurationChange(durationPosition);
					}
				}
				mIsDurationSeek = false;
			}
		});

	}

	public void setDurationProgressColor(int backgroundColor, int progressColor, int secondaryProgressColor) {
		mHorizontalSeekBar.setProgressColor(backgroundColor, progressColor, secondaryProgressColor);
	}

	public void setProgressColor(int progressColor) {
		mHorizontalSeekBar.setProgressColor(progressColor);
	}

	public void setRectangularProgress(boolean rectangularProgress) {
		mHorizontalSeekBar.setRectangularProgress(rectangularProgress);
	}


	/**
	 * Duration Seek 변화 이벤트 리스너
	 */
	DurationChangeListener mDurationChangeListener;

	/**
	 * Duration Seek 변화 이벤트 리스너를 설정 한다.
	 */
	public void setDurationChangeListener(DurationChangeListener listener) {
		this.mDurationChangeListener = listener;
	}

	public interface DurationChangeListener {
		void onDurationChange(int progress);
	}

	/**
	 * Progress is the position's share of the duration: 30000 of 120000 with max 100 gives 25. A
	 * zero position or zero duration disables the bar and sets progress 0. The bar isn't moved
	 * during a drag.
	 */
	public void setDurationProgress(int currentPosition, int duration, int percent) {
		mCurrentPosition = currentPosition;
		mDuration = duration;
		int progress = 0;
		if (currentPosition == 0 || duration == 0) {
			mHorizontalSeekBar.setEnabled(false);
		} else {
			mHorizontalSeekBar.setEnabled(true);
			progress = (int) ((currentPosition / (float) duration) * mDurationSeekBarMaxValue);
		}
		if (!mIsDurationSeek) {
			mHorizontalSeekBar.setProgress(progress);
		}

		// Integer division: with max 100 the value equals percent, and any max below 100 yields 0.
		int secondaryProgress = (mDurationSeekBarMaxValue / 100) * percent;
		mHorizontalSeekBar.setSecondaryProgress(secondaryProgress);

		// Clamping happens after progress is computed, so it only limits the elapsed-time text to
		// the total time.
		if (currentPosition > duration) {
			currentPosition = duration;
		}
		mHorizontalSeekBar.setText(AudioPlayerUtil.getTimeString(currentPosition), AudioPlayerUtil.getTimeString(mDuration));
	}

	public float getmDuration() {
		return mDuration;
	}

	/**
	 * Hover 진행바 Thumb 노출 여부
	 */
	public void setVisibleThumb(boolean visible) {
		mHorizontalSeekBar.showVisibleThumb(visible);
	}

	/**
	 * SeebkBar Text 노출 여부 (Default 는 노출)
	 */
	public void setVisibleDurationText(boolean visible) {
		mHorizontalSeekBar.showVisibleDurationText(visible);
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public int getProgress(int totalDuration) {
		// Ratio of the given time to the stored duration, scaled to the bar: 60000 of 120000 with
		// max 100 gives 50.
		return (int) ((totalDuration / mDuration) * mDurationSeekBarMaxValue);
	}

	public void setSectionRepeat(boolean showYn) {
		mHorizontalSeekBar.showSectionRepeat(showYn);
	}

	/**
	 * 가로모드 UI 변경을 위한 플래그 세팅
	 * - 재생바가 위치 조정이 되어있기 때문
	 */
	public void setIsLandscapePlayer(boolean isLand) {
		mHorizontalSeekBar.setIsLandscapePlayer(isLand);
	}

	/**
	 * SeekBarLayout 초기화 작업
	 */
	public void init() {
		setVisibleThumb(false);
		setDurationProgress(0, 0, 0);
	}
}

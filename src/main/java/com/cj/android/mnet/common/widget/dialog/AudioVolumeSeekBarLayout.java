/*
 * Wraps an AudioPlayerSeekBar that shows playback progress against a duration and reports user
 * drags as a time value. setDurationProgress converts a position and duration into seek bar units;
 * the bar callback converts user progress back using the stored duration and passes it to
 * DurationChangeListener. Inflation and wiring happen in each constructor through registerHandler.
 */
package com.cj.android.mnet.common.widget.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerSeekBar;
import com.fenretra.app.R;

public class AudioVolumeSeekBarLayout extends RelativeLayout {
	
	
	private AudioManager mAudioManager;
	
	public AudioVolumeSeekBarLayout(Context context) {
		super(context);
		registerHandler(context);	
	}
	
	public AudioVolumeSeekBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}
	
	public AudioVolumeSeekBarLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		registerHandler(context);
	}
	
	private void registerHandler(Context context)
	{
		// Inflates the seek bar layout into this view; in the layout editor the method stops after
		// this, so preview shows the bare layout without seek bar wiring.
		LayoutInflater.from(getContext()).inflate(R.layout.audio_volume_seekbar_layout, this, true);	
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		if(isInEditMode()) return;
		
		mHorizontalSeekBar = (AudioPlayerSeekBar) findViewById(R.id.seekbar_duration);
		// The bar's own maximum is used so that progress-to-time conversions match its scale.
		mDurationSeekBarMaxValue = mHorizontalSeekBar.getMaxProgress();
		
		// 0/0 in float is NaN, and casting NaN to int gives 0, so the bar starts at zero.
		setDurationProgress(0, 0, 0);
		
		mHorizontalSeekBar.setCallBack(new AudioPlayerSeekBar.SeekBarCallback(){

			@Override
			public void onHorizontalProgressChange(AudioPlayerSeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser)
				{
					// Example: progress 50 on a 100-step bar with a 200000 duration gives (int)(50
					// × 200000) / 100 = 100000. A listener must be set before the user drags.
					int seekValue = (int) (progress * mDuration) / mDurationSeekBarMaxValue;
					mDurationChangeListener.onDurationChange(seekValue);
				}
			}

			@Override
			public void onStartTrackingTouch(AudioPlayerSeekBar seekBar) {
				mIsDurationSeek=true;
			}

			@Override
			public void onStopTrackingTouch(AudioPlayerSeekBar seekBar) {
				
			}
			
		});
	}
	
	AudioPlayerSeekBar mHorizontalSeekBar = null;
	
	private int mDurationSeekProgress=0; 
	int mDurationSeekBarMaxValue = 100;
	float mDuration;
	boolean mIsDurationSeek = false;
	
	public void setDurationProgressColor(int progresscolor,int secondaryprogreesColor,int thumbColor)
	{
		mHorizontalSeekBar.setProgressColor(progresscolor,secondaryprogreesColor,thumbColor);
	}	
	
	public void setProgressColor(int color)
	{
		mHorizontalSeekBar.setProgressColor(color);
	}
	
	public interface DurationChangeListener{		
		public void onDurationChange(int value);
	}
	DurationChangeListener mDurationChangeListener;
	public void setDurationChangeListener(DurationChangeListener durationListener)
	{
		mDurationChangeListener = durationListener;
	}	
	
	/**
	 * Example: progress 30000 of duration 120000 with max 100 gives (30000 / 120000) × 100 = 25.
	 */
	public void setDurationProgress(int progress,int duration,int secondaryProgress) 
	{				
		mDuration = duration;	
		mHorizontalSeekBar.setEnabled(true);		 
		int curSeek = (int) (((float)  progress / duration) * mDurationSeekBarMaxValue);		
		mHorizontalSeekBar.setProgress(curSeek);
	}

	/**
	 * @return the mDuration
	 */
	public float getmDuration() {
		return mDuration;
	}
	
	public void showVisibleThumb(boolean visible) {
		mHorizontalSeekBar.showVisibleThumb(visible);
	}
	
	public void showVisibleDurationText(boolean visible) {
		mHorizontalSeekBar.showVisibleDurationText(visible);
	}
}

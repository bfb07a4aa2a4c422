/*
 * Builds a player strip in which a playback-position seek bar and a music-volume bar share one
 * slot, and only one of them is visible at a time. The owner calls setDurationProgress on each
 * playback update. That call moves the position bar and also ages a counter that hides the volume
 * bar on the third update after it appears. When a drag on the position bar ends, the dragged
 * progress is turned into a time in the units of the last total duration and passed to the
 * DurationChangeListener. Volume keys, the sound button and drags on the volume bar all go through
 * the volume bar's 0–150 scale. That scale is mapped onto the music stream's own step range, or
 * onto the 0–1 Cast volume while a Cast session is connected.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.PlayerSeekBar;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.fenretra.app.R;

/**
 * 오디오 플레이어 볼륨/Duration Layout
 */
public class SeekBarControlLayout extends RelativeLayout implements View.OnClickListener {

    public static final double DEFAULT_VOLUME_STEP = 0.05;

    /**
     * 재생 Duration 변경 Callback
     */
    public interface DurationChangeListener {
        /**
         * Receives progress × total / max in the same units as the totalDuration last given to
         * setDurationProgress.
         */
        public void onDurationChange(final int pDuration);
    }

    /**
     * Each position update adds 500 while the volume bar shows, so starting from 0 the bar hides
     * on the third update (500, 1000, 1500).
     */
    final int MAX_VOLUME_TIME = 1500; //볼륨바 표시 유지 시간

    ImageButton mSoundButton = null; //볼륨 On/Off 기능
    PlayerSeekBar mHorizontalSeekBar = null; // 가로 Duration Bar
    SeekBar mVolumeSeekBar = null; //볼륨 Bar
    RelativeLayout mDurataionLayout; // 가로 Duration Layout

    /**
     * Holds only progress set by the user, so the seek target is not moved by programmatic
     * position updates.
     */
    private int mDurationSeekProgress = 0; //재생 Duration Seeking Progress
    private int mVolumeSeekProgress = 0;

    /**
     * Elapsed-visibility counter: zeroed when the bar is hidden or first shown, raised by position
     * updates and lowered by user volume changes.
     */
    int mVolumeViewTime = 0;
    /**
     * Replaced at init by the seek bar's getMaxProgress, and used to scale in both directions
     * between time and progress.
     */
    int mDurationSeekBarMaxValue = 100; //Seek 최대 값 0~100

    /**
     * The volume bar always has 150 positions whatever the stream's maximum. For example, with a
     * stream maximum of 15, one stream step equals 10 bar positions.
     */
    final int VOLUME_MAX = 150; //볼륨 최대값(앱 내부값)
    /**
     * Replaced at init by the stream's maximum volume index, so it counts stream steps rather than
     * bar positions.
     */
    int mVolumeSeekBarMaxValue = 100; //볼륨 최대값(Android 처리값)

    private AudioManager mAudioManager;

    /**
     * True from touch start to touch release, so that setDurationProgress does not pull the thumb
     * away from the user's drag.
     */
    boolean mIsDurationSeek = false; //Duration 변경 유무

    public SeekBarControlLayout(final Context pContext) {
        super(pContext);
        registerHandler(pContext);
    }

    public SeekBarControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerHandler(context);
    }

    public SeekBarControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerHandler(context);
    }

    private void registerHandler(final Context context) {
        // The layout is inflated before the edit-mode check so the editor preview still draws it.
        // Everything after the check needs the running system.
        LayoutInflater.from(getContext()).inflate(R.layout.audio_player_seek_bar_layout, this, true);

        // 레이아웃 편집기 미리보기에서는 초기화하지 않는다.
        if(isInEditMode()) {
            return;
        }

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mDurataionLayout = (RelativeLayout) findViewById(R.id.layout_duration); // 가로 Duration Layout

        mSoundButton = (ImageButton) findViewById(R.id.button_sound);
        mHorizontalSeekBar = (PlayerSeekBar) findViewById(R.id.seekbar_duration);
        mVolumeSeekBar = (SeekBar) findViewById(R.id.seek_bar_volume);

        mSoundButton.setOnClickListener(this);

        //가로 Duration Seek Bar 작업...
        //===============================
        mDurationSeekBarMaxValue = mHorizontalSeekBar.getMaxProgress();

        mVolumeSeekBarMaxValue = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolumeSeekBar.setMax(VOLUME_MAX);

        //초기 Duration Progress 설정 0
        setDurationProgress(0, 0, 0);

        mHorizontalSeekBar.setCallBack(new PlayerSeekBar.SeekBarCallback() {
            @Override
            public void onHorizontalProgressChange(final PlayerSeekBar seekBar, final int progress, final boolean fromUser) {
                // Programmatic setProgress calls from setDurationProgress come through here with
                // fromUser false and are ignored.
                if (fromUser) {
                    mDurationSeekProgress = progress; // 플레이어 내 seekBar에서 사용자에 의한 변화가 일어나면 변화된 값을 mDurationSeekProgress에 저장
                }
            }

            @Override
            public void onStartTrackingTouch(final PlayerSeekBar seekBar) {
                mIsDurationSeek = true;
            }

            @Override
            public void onStopTrackingTouch(final PlayerSeekBar seekBar) {
                if (mIsDurationSeek) {
                    if (mDurationChangeListener != null) {
                        // Example: progress 50, max 100, mDuration 240000 gives 50 × 240000 / 100
                        // = 120000.
                        final int duration = (int) (mDurationSeekProgress * mDuration) / mDurationSeekBarMaxValue;

                        //Seek로 재생시간 변경
                        mDurationChangeListener.onDurationChange(duration);
                    }
                }
                // Cleared even when no listener is set, so that position updates move the thumb
                // again.
                mIsDurationSeek = false;

            }
        });

        //볼륨 Bar 설정
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
                MSMetisLog.d("onProgressChanged progress : " + progress + fromUser);
                // Cast is checked first; only a connected session takes the volume away from the
                // local stream.
                if (CastContext.getSharedInstance(getContext()).getSessionManager() != null) { // Chromecast 재생 중에는 이쪽으로 처리
                    final CastSession cast = CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession();
                    if (cast != null && cast.isConnected()) {
                        if (fromUser) {
                            // Maps bar position onto Cast's 0–1 range; position 75 becomes 0.5.
                            double vol = progress / (double)VOLUME_MAX * 1.0;
                            try {
                                cast.setVolume(vol); // 0~1까지의 값으로 나옴
                                volumeViewShowTimeReset();
                            } catch (Exception e) {
                                MSMetisLog.e(getClass().getSimpleName(), e.getMessage());
                            }
                        }
                        // While Cast is connected, the local stream is never written, even for
                        // programmatic progress changes.
                        return;
                    }
                }

                // Example: position 75 with a stream maximum of 15 gives round(7.5) = 8.
                progress = Math.round(progress / (float) VOLUME_MAX * (float) mVolumeSeekBarMaxValue);

                // Also runs for programmatic changes from changeVolume, so updating the bar writes
                // the stream; flag 0 shows no system volume UI.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                if (fromUser) {
                    volumeViewShowTimeReset();
                }
            }
        });


    }

    /**
     * Duration Progress Color 설정
     *
     */
    public void setDurationProgressColor(final int durationProgressColor, final int durationSecondaryProgressColor, final int durationThumbColor) {
        mHorizontalSeekBar.setProgressColor(durationProgressColor, durationSecondaryProgressColor, durationThumbColor);
    }

    DurationChangeListener mDurationChangeListener = null;

    /**
     * Duration 변경 Callback 설정
     *
     */
    public void setDurationChangeListener(DurationChangeListener durationChangeListener) {
        mDurationChangeListener = durationChangeListener;
    }

    /**
     * 볼륨을 변경한다.
     *
     */
    void changeVolume(final int pVolume) {
        // Example: stream volume 7 of 15 gives round(7 × 10) = 70. Writing 70 back through the
        // listener yields 7 again, so the stream level is unchanged.
        int calVolume = Math.round((float) pVolume * ((float) VOLUME_MAX / (float) mVolumeSeekBarMaxValue));
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d("Volume changeVolume " + pVolume + " ==> " + calVolume);
        }
        mVolumeSeekBar.setProgress(calVolume);
    }

    /**
     * 볼륨을 상향한다.
     */
    public void volumeUp() {
        // Reads the real stream level rather than the bar, so changes made outside this view are
        // respected.
        final int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d("Volume  volumeUp  " + volume);
        }
        // At the maximum no change is made, but the bar is still shown.
        if (volume < mVolumeSeekBarMaxValue) {
            changeVolume(volume + 1);
        }
        showVolumeView();

    }

    /**
     * 볼륨을 하향한다.
     */
    public void volumeDown() {
        final int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (MSMetisLog.isDebugLevel()) {
            MSMetisLog.d("mVolumeSeekBarMaxValue volumeDown  " + volume);
        }
        // At 0 no change is made, but the bar is still shown.
        if (volume > 0) {
            changeVolume(volume - 1);
        }
        showVolumeView();

    }

    /**
     * Chrome Cast 의 볼륨값을 볼륨 Progress 값으로 변환한다.
     */
    int getChromeCastVolumeProgress(final double volume){
        // Equals volume × stream maximum, clamped to the maximum and truncated; for example, 0.5
        // with a maximum of 15 gives 7.
        int progress =  (int)Math.min(mVolumeSeekBarMaxValue / 100d * (volume * 100d), mVolumeSeekBarMaxValue);
        MSMetisLog.d("showVolumeView vol : " + volume + " d : " + mVolumeSeekBarMaxValue / 100d * (volume * 100d) + "progress : " + progress);
        return progress;
    }

    /**
     * 볼륨 표시 유지시간 설정
     */
    void volumeViewShowTimeReset() {
        // While the bar is visible, each adjustment gives back 500, which keeps the bar up for one
        // more update. A hidden bar starts from 0.
        if (mVolumeSeekBar.getVisibility() == View.VISIBLE) {
            if (mVolumeViewTime > 500) {
                mVolumeViewTime = mVolumeViewTime - 500;
            } else {
                mVolumeViewTime = 0;
            }
        } else {
            mVolumeViewTime = 0;
        }
    }

    /**
     * 볼륨 조절바를 표시한다.
     *
     */
    void showVolumeView() {
        // Called before the bar becomes visible, so showing it from hidden always starts the
        // counter at 0.
        volumeViewShowTimeReset();

        // Moves the bar to the current stream level. Through the listener this writes the same
        // level back locally, or does nothing during Cast.
        changeVolume(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        //볼륨 조절바 표시
        mDurataionLayout.setVisibility(View.GONE);
        mVolumeSeekBar.setVisibility(View.VISIBLE);
    }


    /**
     * 볼륨 조절바를 GONE 처리 한다.
     *
     */
    void hideVolumeView() {
        // Zeroed so the next display starts a fresh count.
        mVolumeViewTime = 0;
        //볼륨 조절바 숨김
        mDurataionLayout.setVisibility(View.VISIBLE);
        mVolumeSeekBar.setVisibility(View.GONE);
    }

    /**
     * Player KeyEvent 처리: 볼륨
     *
     */


    public boolean isKeyEventUse(boolean isKeyShortcut, final int keycode) {
        // Volume keys are consumed only when isKeyShortcut is set. True tells the caller the key
        // was handled; any other key returns false.
        if (isKeyShortcut) {
            if (keycode == KeyEvent.KEYCODE_VOLUME_UP) {
                volumeUp();
                return true;
            } else if (keycode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeDown();
                return true;
            }
        }
        return false;
    }

    /**
     * Kept as a float for the seek conversion and for the right-hand time label.
     */
    float mDuration;

    /**
     * 재생 Duration Seek Value 처리
     * (Music 재생 정보에 의해 재설정)
     *
     */


    public void setDurationProgress(final int currentDuration, final int totalDuration, final int bufferedDuration) {
        //전체 Duration 설정
        mDuration =totalDuration; // duration 저장

        int progress = 0;
        // A zero current or total time disables seeking and shows progress 0. Otherwise, for
        // example, 30000 of 120000 with max 100 gives 25.
        if (currentDuration == 0 || totalDuration == 0) {
            mHorizontalSeekBar.setEnabled(false);
        } else {
            mHorizontalSeekBar.setEnabled(true);
            progress = (int) (currentDuration / (float) totalDuration * mDurationSeekBarMaxValue);
        }

        //Duration Seeking 조작중은 기존 Progress 유지(!=사용자조작값)
        if (!mIsDurationSeek) {
            // During a drag the thumb keeps the user's position, but the labels and buffer
            // progress below are still refreshed.
            mHorizontalSeekBar.setProgress(progress);
        }

        //버퍼 Duration 설정.
        mHorizontalSeekBar.setSecondaryProgress((mDurationSeekBarMaxValue / 100) * bufferedDuration);

        int tmpCurrentDuration = currentDuration;
        // The left label never shows more than the total, even if the reported position
        // overshoots.
        if (tmpCurrentDuration > totalDuration) {
            tmpCurrentDuration = totalDuration;
        }

        mHorizontalSeekBar.setText(AudioPlayerUtil.getTimeString(tmpCurrentDuration), AudioPlayerUtil.getTimeString(mDuration));

        //볼륨바가 표시되어 있고 Time을 체크하여 hide 처리를 한다.
        if (mVolumeSeekBar.getVisibility() == View.VISIBLE) {
            // The counter is capped at MAX_VOLUME_TIME, and the hide check below fires once it is
            // reached.
            if (mVolumeViewTime < MAX_VOLUME_TIME) {
                mVolumeViewTime = mVolumeViewTime + 500;
            }

            if (MAX_VOLUME_TIME <= mVolumeViewTime) {
                hideVolumeView();
            }
        }


    }

    @Override
    public void onClick(View view) {
        // The sound button toggles between the volume bar and the duration layout.
        if (view.getId() == R.id.button_sound) {
            if (mVolumeSeekBar.getVisibility() == View.GONE) {
                showVolumeView();
            } else {
                hideVolumeView();
            }
        }


    }

    /**
     * Returns the total from the latest setDurationProgress call, or 0 before any call with a
     * nonzero total.
     */
    public float getmDuration() {
        return mDuration;
    }
}

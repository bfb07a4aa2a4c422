/*
 * Shows three lyric lines: the current line, the next line, and a reserve line two positions after
 * the current one. updateTime compares LyricManager's line position for the given time with the
 * cached mCurrentLinePosition. When the position changes, each of the three texts slides up for
 * 200 ms and its text is replaced when that animation ends. Otherwise all three texts are set at
 * once. setDefaultText shows a placeholder in a different colour.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

public class MusicLyricsLayout extends LinearLayout {

    final String TAG = "LyricsLayout";
    LyricManager mLyricManager;

    LinearLayout mLayout;
    TextView mNowText;
    TextView mNextText;
    TextView mReserveText;
    MusicPlayItem mMusicItem;

    int mViewNextLineCount = 1;
    /**
     * Starts at 0, so an update whose position is 0 takes the direct path with no animation.
     */
    int mCurrentLinePosition = 0;

    public MusicLyricsLayout(Context context) {
        super(context);

        initView();
    }

    public MusicLyricsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MusicLyricsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public void setTextColor (int nowColor, int nextColor) {
        mNowText.setTextColor(nowColor);
        mNextText.setTextColor(nextColor);
    }

    public void setNowTextSingleLine (boolean isSingleLine) {
        mNowText.setSingleLine(isSingleLine);
    }

    public void setViewNextLineCount(int nextLineCount) {
        mViewNextLineCount = nextLineCount;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.audio_player_music_lyrics_layout, this, true);
        mLayout = (LinearLayout) findViewById(R.id.layout_lyrics);
        mNowText = (TextView) findViewById(R.id.text_real_time_lyrics_now);
        mNextText = (TextView) findViewById(R.id.text_real_time_lyrics_next);
        mReserveText = (TextView) findViewById(R.id.text_real_time_lyrics_reserve);

        if(isInEditMode()){
            return;
        }

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mNowText.setGravity(Gravity.LEFT);
            mNextText.setGravity(Gravity.LEFT);
        }else{
            mNowText.setGravity(Gravity.CENTER_HORIZONTAL);
            mNextText.setGravity(Gravity.CENTER_HORIZONTAL);
            // Only the reserve line gets centred here; in landscape it keeps the gravity set in
            // the layout.
            mReserveText.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        mLyricManager = LyricManager.getInstance();
    }

    public void updateTime(final float duration){
        // The colour is reset on every update, which replaces the colour set by setDefaultText.
        mNowText.setTextColor(ContextCompat.getColor(getContext(), R.color.color22));

        if (mCurrentLinePosition != mLyricManager.getCurrentLinePos(duration)) {
            mCurrentLinePosition = mLyricManager.getCurrentLinePos(duration);

            showAnimation(mNowText, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The text is replaced only at the end of the slide, so the old line stays
                    // visible while it moves.
                    mNowText.setText(mLyricManager.getCurrentLyric(duration));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            showAnimation(mNextText, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mNextText.setText(mLyricManager.getNextLyric(duration, mViewNextLineCount));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            showAnimation(mReserveText, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The cached position is read when the animation ends, so a later updateTime
                    // within those 200 ms changes which line appears.
                    mReserveText.setText(mLyricManager.getLyric(mCurrentLinePosition + 2));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        } else {
            // When the line is unchanged, all three texts are set again directly on every call.
            mNowText.setText(mLyricManager.getCurrentLyric(duration));
            mNextText.setText(mLyricManager.getNextLyric(duration, mViewNextLineCount));
            mReserveText.setText(mLyricManager.getLyric(mCurrentLinePosition + 2));
        }
    }

    private void showAnimation(View v, Animation.AnimationListener listener) {
        // Moves the view up by the dimension. TranslateAnimation does not keep its end state by
        // default, so the view jumps back to its place just as the new text is set.
        TranslateAnimation ta = new TranslateAnimation(0,0, 0, -getResources().getDimensionPixelSize(R.dimen.main_player_lyric_translate_y));
        ta.setDuration(200);
        ta.setAnimationListener(listener);
        v.startAnimation(ta);
    }

    /**
     * Leaves the reserve text and mCurrentLinePosition as they were.
     */
    public void setDefaultText(String text) {
        mNowText.setText(text);
        mNowText.setTextColor(ContextCompat.getColor(getContext(), R.color.color20));
        mNextText.setText("");

    }
}

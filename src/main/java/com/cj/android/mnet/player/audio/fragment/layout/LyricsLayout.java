/*
 * Shows lyrics in two text lines: the current line and the lines that follow it. The views are
 * inflated once, left-aligned in landscape and centred otherwise. Each updateTime call asks the
 * shared LyricManager instance for the lyric at the given time and for the next mViewNextLineCount
 * lines.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.player.audio.LyricManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

public class LyricsLayout extends LinearLayout {

    final String TAG = "LyricsLayout";
    LyricManager mLyricManager;

    TextView mNowText;
    TextView mNextText;
    MusicPlayItem mMusicItem;

    int mViewNextLineCount = 1;

    public LyricsLayout(Context context) {
        super(context);

        initView();
    }

    public LyricsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public LyricsLayout(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Only stored; the new count is used on the next updateTime call.
     */
    public void setViewNextLineCount(int nextLineCount) {
        mViewNextLineCount = nextLineCount;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.audio_player_lyrics_layout, this, true);
        mNowText = (TextView) findViewById(R.id.text_real_time_lyrics_now);
        mNextText = (TextView) findViewById(R.id.text_real_time_lyrics_next);

        // In edit mode it returns before setting alignment and before fetching LyricManager, so
        // mLyricManager stays null there.
        if(isInEditMode()){
            return;
        }

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mNowText.setGravity(Gravity.LEFT);
            mNextText.setGravity(Gravity.LEFT);
        }else{
            mNowText.setGravity(Gravity.CENTER_HORIZONTAL);
            mNextText.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        mLyricManager = LyricManager.getInstance();
        MSMetisLog.d(TAG, "initView");
    }

    /**
     * The same time is passed to both queries, so the two lines always come from one moment.
     */
    public void updateTime(float time){
        mNowText.setText(mLyricManager.getCurrentLyric(time));
        mNextText.setText(mLyricManager.getNextLyric(time, mViewNextLineCount));
    }
}

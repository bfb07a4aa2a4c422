/*
 * Shows one equalizer band as a vertical seek bar, a centre-frequency label and a current-dB
 * label. The bar's progress is bandLevel shifted by minEQLevel, so the bar always runs from 0
 * upward. When the user drags the bar, the progress is turned back into a level and sent to the
 * listener together with seq. Levels set in code go the other way: setBandLevel only stores the
 * value, and updateView (or setEnable, which calls it) moves the bar and recolours the labels.
 */
package com.cj.android.mnet.player.audio.fragment.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.verticalseekbar.VerticalSeekBar;
import com.fenretra.app.R;

import java.text.DecimalFormat;

/**
 * 이퀄라이저의 밴드별 프로그레스바와 나머지 뷰들을 포함한 레이아웃 입니다.
 *
 */
public class BandProgressLayout extends LinearLayout implements VerticalSeekBar.OnSeekBarChangeListener {

    int seq;
    int centerFreq;
    short bandLevel = 0;
    boolean isEnable = false;
    private OnBandProgressListener listener;
    VerticalSeekBar mSeek;
    TextView mCenterFreqTextView;
    TextView mCurrentDBText;


    short minEQLevel;

    short maxEQLevel;

    public BandProgressLayout(Context context, int seq, int centerFreq, short minEQLevel, short maxEQLevel){
        super(context);

        this.seq = seq;
        this.centerFreq = centerFreq;
        this.minEQLevel = minEQLevel;
        this.maxEQLevel = maxEQLevel;

        initView();
    }

    /**
     * Inflates the item layout into this view and looks up its children, so the constructor must
     * have set centerFreq and the EQ limits before this runs.
     */
    private void initView(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.audio_player_equalizer_seekbar_item, this, false);
        addView(view);
        mSeek = (VerticalSeekBar) findViewById(R.id.seekbar_equalizer);
        mCenterFreqTextView = (TextView) findViewById(R.id.text_center_freq);
        mCurrentDBText = (TextView) findViewById(R.id.text_current_db);

        // Integer division by 1000 drops any fraction: 60000 becomes "60Hz".
        String text = (centerFreq/1000) + "Hz";

        // Only values above 1000 switch to kHz, so exactly 1000 stays "1000Hz"; 14000000 gives
        // 14000, then 14.0, shown as "14.0kHz".
        if(centerFreq/1000 > 1000){
            text = ((float)(centerFreq/1000)/1000f) + "kHz";
        }
        mCenterFreqTextView.setText(text);

        // With limits -1500 and 1500 the bar runs from 0 to 3000, and a band level of 0 sits at
        // progress 1500.
        int max = maxEQLevel - minEQLevel;
        mSeek.setMax(max);
        mSeek.setOnSeekBarChangeListener(BandProgressLayout.this);

        updateView();
    }

    public void updateView(){
        // The progress is written while the bar is enabled, and only then is the real enabled
        // state applied.
        mSeek.setEnabled(true);
        mSeek.setProgress(bandLevel - minEQLevel);
        mSeek.setEnabled(isEnable);
        MSMetisLog.d("updateView " + isEnable);
        if(isEnable) {
            mCurrentDBText.setTextColor(Color.BLACK);
            mCenterFreqTextView.setTextColor(0x67000000);
        }else{
            mCurrentDBText.setTextColor(0x32000000);
            mCenterFreqTextView.setTextColor(0x4D000000);
        }

        printCurrentText();
    }

    private void printCurrentText(){
        DecimalFormat df = new DecimalFormat("#.#");
        // The level is divided by 100, and "#.#" keeps at most one decimal: 450 shows "4.5dB",
        // 1250 shows "12.5dB" and 0 shows "0dB".
        float currentDb = bandLevel / 100f;

        String dBString = df.format(currentDb);
        mCurrentDBText.setText(dBString + "dB");
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getCenterFreq() {
        return centerFreq;
    }

    public void setCenterFreq(int centerFreq) {
        this.centerFreq = centerFreq;
    }

    public short getBandLevel() {
        return bandLevel;
    }

    /**
     * Stores the level without redrawing; call updateView afterwards to move the bar and the
     * label.
     */
    public void setBandLevel(short bandLevel) {
        this.bandLevel = bandLevel;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;

        updateView();
    }

    public OnBandProgressListener getListener() {
        return listener;
    }

    public void setListener(OnBandProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the band's seq and its new level, only for changes made by the user.
     */
    public interface OnBandProgressListener{
        void onBandProgressChanged(int seq, short bandLevel);
    }

    /**
     * 시크바 변경되면때
     *
     * @param seekBar 시크바
     * @param progress 진행 상황
     * @param fromUser from user
     */
    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change bandLevel and notify the listener, so setProgress in updateView
        // never reports back. For example, progress 2000 with a minimum of -1500 gives a level of
        // 500.
        if (fromUser) {
            bandLevel = (short) (progress + minEQLevel);

            if(listener != null)
                listener.onBandProgressChanged(seq, bandLevel);
        }

        // The dB label is refreshed on every change, whether it came from the user or from code.
        printCurrentText();
    }

    /**
     * progress 시작
     *
     * @param seekBar the seek bar
     */
    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) {

    }

    /**
     * Progress 중지 되었을때
     *
     * @param seekBar seek bar
     */
    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) {

    }
}

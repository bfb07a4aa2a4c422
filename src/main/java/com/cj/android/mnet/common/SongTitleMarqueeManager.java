/*
 * Controls which song-title TextView in a list scrolls as a marquee. A list of selected row
 * indices records selections, and the most recently added index wins. When none is selected, the
 * currently playing track decides instead. Starting a marquee is deferred by 50 ms through a
 * Handler, and only one deferred start is pending at a time, so a later start cancels the earlier
 * one. setMarqueeState ties these together for a single row.
 */
package com.cj.android.mnet.common;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

public class SongTitleMarqueeManager {

    private Context mContext;
    private ArrayList<Integer> mSelectedIndex;
    private Handler mHandler;
    private Runnable mRunnable;
    private TextView mPendingView;

    public SongTitleMarqueeManager(Context context){
        this.mContext = context;
        this.mSelectedIndex = new ArrayList<>();
        // new Handler() binds to the constructing thread's Looper, so the manager should be
        // created on the UI thread, where the deferred marquee then runs.
        this.mHandler = new Handler();
    }

    /**
     * Duplicates are allowed, and the newest addition becomes getLastIndex().
     */
    public void addSelectedIndex(int selectedIndex){
        mSelectedIndex.add(selectedIndex);
    }

    /**
     * Removes only the first matching entry, so a duplicated index stays selected until it is
     * removed again.
     */
    public void removeSelectedIndex(int selectedIndex){
        for(int i =0 ; i < mSelectedIndex.size();i++){
            if(mSelectedIndex.get(i).intValue() == selectedIndex){
                mSelectedIndex.remove(i);
                break;
            }
        }
    }

    /**
     * A return of -1 means nothing is selected, which switches setMarqueeState to playback-based
     * mode.
     */
    public int getLastIndex(){
        if(mSelectedIndex.size() > 0){
            return mSelectedIndex.get(mSelectedIndex.size()-1);
        }
        return -1;
    }

    public void clearList(){
        mSelectedIndex.clear();
    }

    /**
     * Cancels any pending start, even one aimed at another view, then schedules this view.
     * mPendingView records which view that start targets.
     */
    public void startMarquee(final TextView view){
        if(mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                Utils.setMarquee(view, true);
            }
        };

        mPendingView = view;
        mHandler.postDelayed(mRunnable, 50);
    }

    /**
     * The pending start is cancelled only if it targets this same view. The marquee is always
     * switched off right away.
     */
    public void stopMarquee(TextView view){
        if(mRunnable != null && mPendingView == view){
            mHandler.removeCallbacks(mRunnable);
        }
        Utils.setMarquee(view, false);
    }

    /**
     * With a selection, only the row whose index equals the last selected index scrolls. Without
     * one, a row scrolls only when the passed context is the playlist activity, audio is playing,
     * and the dataset is a MusicPlayItem matching the current track. The match is by item ID when
     * the manager's own context is that activity, and by song ID otherwise. While audio plays, a
     * null or non-MusicPlayItem dataset leaves the view untouched.
     */
    public void setMarqueeState(Context mContext, MSBaseDataSet dataset, TextView view, int index){
        if(getLastIndex() != -1){
            if(getLastIndex() == index){
                startMarquee(view);
            }else{
                stopMarquee(view);
            }
        }else{
            if(mContext instanceof AudioPlayListActivity){
                if(MediaSessionHelperImpl.isAudioPlaying()){
                    String playSongId = AudioPlayListManager.getInstance(mContext).getPlayItem().getSongId();
                    if(dataset != null && dataset instanceof MusicPlayItem){
                        if(this.mContext instanceof AudioPlayListActivity){
                            if(AudioPlayListManager.getInstance(this.mContext).isPlayPlaySong(((MusicPlayItem) dataset).getID())){
                                startMarquee(view);
                            }else{
                                stopMarquee(view);
                            }
                        }else{
                            if(((MusicPlayItem) dataset).getSongId().equals(playSongId)){
                                startMarquee(view);
                            }else{
                                stopMarquee(view);
                            }
                        }
                    }
                }else{
                    stopMarquee(view);
                }
            }else{
                stopMarquee(view);
            }
        }
    }
}

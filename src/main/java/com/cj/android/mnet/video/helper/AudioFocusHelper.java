/*
 * Requests and releases permanent music-stream audio focus through the system AudioManager and
 * passes the system's focus changes on to the MusicFocusable given at construction. Gaining focus
 * calls onGainedAudioFocus, and a permanent or transient loss calls onLostAudioFocus(false). A
 * loss that allows ducking is ignored. A separate check reads the device audio mode to tell
 * whether a phone or communication call is active, and can show a toast when it is.
 */
package com.cj.android.mnet.video.helper;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.fenretra.app.R;

/***
 * Title AudioFocusHelper
 * Reason 음악 재생 시 포커스에 대한 처리. 내부에서 이루어지는 포커스에 대한 처리는 MusicFocusable callback을 통해서 전달.
 *
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "AudioFocusHelper";
    AudioManager mAM;
    MusicFocusable mFocusable; // system에서 전달받은 포커스를 받아서 처리해주기 위한 callback

    boolean mPausedByTransientLossOfFocus = false;
    static final int STATE_NONE = -100;
    int mBeforeState = STATE_NONE;

    public AudioFocusHelper(Context ctx, MusicFocusable focusable) {
        mAM = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    public boolean requestFocus() {
        if(MSMetisLog.isDebugLevel()) MSMetisLog.d(TAG, TAG + "  requestFocus ");
        // Returns true only when the focus is granted at once. Because this object is the
        // listener, later changes arrive in onAudioFocusChange.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.requestAudioFocus(this,
                        // use the music stream
                        AudioManager.STREAM_MUSIC,
                        // Request permanent focus
                        AudioManager.AUDIOFOCUS_GAIN);
    }

    public boolean abandonFocus() {
        if(MSMetisLog.isDebugLevel()) MSMetisLog.d(TAG, TAG + "  abandonFocus ");

        // The system matches the release by listener, so this must be the same object that was
        // passed in requestFocus.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if(MSMetisLog.isDebugLevel()) MSMetisLog.d(TAG, TAG + "  focusChange(" + focusChange + ")");


        // With a null callback, every focus change stops here after the debug log.
        if (this.mFocusable == null) {
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                this.mFocusable.onGainedAudioFocus();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                // Records which kind of loss happened. Both kinds report canDuck as false, so the
                // callback cannot tell them apart.
                mBeforeState = focusChange;
                this.mFocusable.onLostAudioFocus(false);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }


    /**
     * 통화 중인지 확인하고, 필요하면 안내 토스트를 띄운다.
     */
    public boolean isPhoneUseCall(Context context, boolean isShowFeedback) {
        if(MSMetisLog.isDebugLevel()) MSMetisLog.d(TAG, TAG + " isPhoneUseCall(" + isShowFeedback + ")");

        if (mAM != null) {
            // 통화중일 때 Mode==2, VoIP 등 통신 중일 때 Mode==3
            if (mAM.getMode() == AudioManager.MODE_IN_CALL || mAM.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                if(isShowFeedback) {
                    CommonToast.showToastMessage(context, R.string.player_error_incall, Toast.LENGTH_SHORT);
                }
                return true;
            }
        }
        return false;
    }
}

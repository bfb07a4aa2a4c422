/*
 * Public calls on TrackPlayer drive the inner Player, a Runnable that owns the playback thread,
 * and results come back as Handler messages that EventHandler turns into listener callbacks.
 * setDataSource stores the path and starts the thread at once. The thread opens the file with
 * MediaExtractor, picks the first audio track, posts MEDIA_PREPARED, then loops feeding MediaCodec
 * and writing decoded frames to an AudioTrack. Pause, resume, release and seek only set fields
 * that the decode loop polls on each pass, and pause waits on the Player's monitor. Player keeps
 * positions in microseconds and TrackPlayer exposes them in milliseconds.
 */
package com.cj.android.metis.player.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.audioeffect.AudioEffectManager;
import com.belnefen.library.belnefenCoreWrapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

/**
 * Plays one audio file by decoding it on a background thread and writing PCM to an AudioTrack,
 * passing each frame through belnefenCore first. Listener callbacks arrive through EventHandler on
 * the looper chosen in the constructor.
 */
public class TrackPlayer {
    final String TAG = "TrackPlayer";

    /**
     * Shared by every instance and starts with one permit. This class only returns a permit, and
     * only when none is available, so releases made here never raise the count above one.
     */
    public static final Semaphore PLAY_LOCK = new Semaphore(1);
    private Player mPlayer;
    Context mContext;

    /**
     * Values of Message.what posted from the decode thread and dispatched in
     * EventHandler.handleMessage.
     */
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_ERROR = 100;
    EventHandler mEventHandler;

    /**
     * Start offset in milliseconds and the auto-play choice from setDataSource. Both are applied
     * once when MEDIA_PREPARED is handled, then put back to 0 and true.
     */
    int mOnStartSeekPosition = 0;
    boolean isAutoPlay = true;

    private belnefenCoreWrapper belnefenCore;

    /**
     * Callbacks run on the calling thread's looper if it has one, otherwise on the main looper, so
     * listeners can be set up and called on the same thread.
     */
    public TrackPlayer(Context context) {
        mContext = context;

        Looper looper;
        if ((looper = Looper.myLooper())!=null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper())!=null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        mPlayer = new Player();
        belnefenCore = belnefenCoreWrapper.getInstance(mContext);
    }

    public interface OnCompletionListener{
        void onCompletion(TrackPlayer mp);
    }

    public interface OnBufferingUpdateListener{
        void onBufferingUpdate(TrackPlayer mp, int percent);
    }

    public interface OnErrorListener{
        boolean onError(TrackPlayer mp, int what, int extra);
    }

    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;

    public void setOnCompletionListener(OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener mOnBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = mOnBufferingUpdateListener;
    }

    public void setOnErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    /**
     * A paused player wakes its existing thread. Otherwise Player.start launches a new thread that
     * decodes from the start of the current path.
     */
    public void start() {
        if (mPlayer.isPause()) {
            mPlayer.resume();
        } else {
            mPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying())
            mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Player reports microseconds, so 183,000,000 us becomes 183,000 ms. The result is 0 until the
     * decode thread has read the track's duration.
     */
    public int getDuration() {
        long duration = mPlayer.getDuration();
        return (int) (duration / 1000);
    }

    public int getCurrentPosition() {
        long position = mPlayer.getCurrentPosition();
        return (int) (position / 1000);
    }

    /**
     * Milliseconds in, microseconds stored: seekTo(2500) asks Player for 2,500,000 us. The long
     * multiply avoids int overflow for large offsets.
     */
    public void seekTo(int millis) {
        mPlayer.seekTo(millis * 1000L);
    }

    public void setOnPreparedListener(OnPreparedListener mOnPreparedListener) {
        this.mOnPreparedListener = mOnPreparedListener;
    }

    public interface OnPreparedListener{
        void onPrepared(TrackPlayer mp);
    }

    /**
     * Listeners are dropped before the thread is stopped so a message still in the queue finds no
     * callback to call. mPlayer is null afterwards, so only isPlaying and setVolume remain usable.
     */
    public void release() {
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnErrorListener = null;
        mPlayer.release();
        mPlayer = null;
    }

    /**
     * Playback starts here whatever autoPlay says. A false autoPlay only pauses the thread later,
     * when MEDIA_PREPARED reaches the handler, and start is also applied there.
     */
    public void setDataSource(String path, int start, boolean autoPlay) {
        mPlayer.prepare(path);
        mPlayer.start();

        mOnStartSeekPosition = start;
        isAutoPlay = autoPlay;
    }

    /**
     * Does nothing until the decode thread has created its AudioTrack, and the value is not kept
     * for a later track.
     */
    public void setVolume(float volume) {
        Player player = mPlayer;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * State here is written by both the caller's thread and the decode thread. The loop reads the
     * flags on each pass instead of being called directly.
     */
    private class Player implements Runnable {
        private Thread playThread;
        private MediaExtractor extractor;
        private MediaFormat format;
        private AudioTrack audioTrack;
        private long mDuration = 0;
        private long mCurrentPosition = 0;
        private int bufferingPercent = 0;
        private int mSampleRate = 0;
        private int mChannelInfo = 0;
        private int mPCMFormat = 0;
        /**
         * Seek request handed to the decode loop: the flag marks a pending seek and mHasSeekedTime
         * holds its target in microseconds.
         */
        private boolean mHasSeeked;
        private boolean isPause = false;
        private boolean stoped = false;
        private String path = null;
        long mHasSeekedTime = 0;

        /**
         * While one seek is pending, further calls are ignored until the loop has applied the
         * first. mCurrentPosition is set at once so callers see the target before decoding catches
         * up.
         */
        public void seekTo(long msec) {
            if (!mHasSeeked) {
                mHasSeeked = true;
                mHasSeekedTime = msec;
                mCurrentPosition = msec;
            }
        }

        public int getBufferingPercent() {
            return bufferingPercent;
        }

        public long getDuration() {
            return mDuration;
        }

        public long getCurrentPosition() {
            return mCurrentPosition;
        }

        /**
         * Only records the path and clears the stats. The file is opened later, inside run.
         */
        public void prepare(String path) {
            this.path = path;
            mDuration = 0;
            mCurrentPosition = 0;
            mSampleRate = 0;
            mChannelInfo = 0;
            mPCMFormat = 0;
            bufferingPercent = 0;
        }

        private void reset() {
            isPause = false;
            stoped = false;
        }

        public boolean isPause() {
            return isPause;
        }

        /**
         * True as soon as a thread has started, even before the track is prepared. Paused or
         * released players report false.
         */
        public boolean isPlaying() {
            return(playThread != null && playThread.isAlive() && !stoped && !isPause);
        }

        /**
         * A running thread is not stopped here. Dropping the reference makes that thread's
         * curThread check fail, so it leaves its loop without posting completion while the new
         * thread starts over.
         */
        public void start() {
            if(playThread != null && playThread.isAlive()){
                playThread = null;
            }
            reset();
            syncNotify();
            playThread = new Thread(this);
            playThread.start();
        }

        public void stop() {
            stoped = true;
            if(playThread != null)playThread.interrupt();
        }

        public void pause() {
            if(isPause) return;
            isPause = true;
            syncNotify();
        }

        /**
         * The interrupt ends a pause wait, and the stoped flag makes the loop exit. run's finally
         * block releases its own references to the same extractor and track.
         */
        public void release() {
            stoped = true;
            if(playThread != null)playThread.interrupt();
            if(extractor!=null){
                extractor.release();
                extractor = null;
            }
            try {
                if(audioTrack!=null) {
                    audioTrack.release();
                    audioTrack = null;
                }
            }catch (Exception e){
                MSMetisLog.e(this.getClass().getName(),e);
            }
        }

        public void resume() {
            if(!isPause) return;
            isPause = false;
            syncNotify();
        }

        /**
         * notify needs this monitor, which is the one waitPlay waits on. Only the decode thread
         * waits there.
         */
        private synchronized void syncNotify() {
            notify();
        }

        /**
         * Blocks the decode thread while paused. An interrupt is logged and ends the wait.
         */
        public synchronized void waitPlay() {
            // The loop re-checks isPause after each wake-up, so a notify from start or a spurious
            // wake-up does not end a pause that is still in force.
            while(isPause) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    MSMetisLog.e(this.getClass().getName(),e);
                    return;
                }
            }
        }

        /**
         * Runs on the playback thread. It prepares the extractor and decoder, then loops until the
         * end of the stream, a release, or replacement by a newer thread.
         */
        public void run() {
            Thread curThread = Thread.currentThread();
            MediaExtractor extractor = null;

            // Raises this thread to audio priority so decoding keeps up with the AudioTrack.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            try {
                extractor = new MediaExtractor();
                // Published to the field so release can free it from another thread. The local
                // copy is what this run releases in finally.
                this.extractor = extractor;
                extractor.setDataSource(path);

                if(extractor != null) {
                    // Only the first track whose MIME type starts with audio/ is selected. Later
                    // tracks are not examined once one is found.
                    for (int i = 0; i < extractor.getTrackCount(); ++i) {
                        format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        if(!mime.startsWith("audio/")) {
                            continue;
                        }

                        extractor.selectTrack(i);

                        // KEY_DURATION is in microseconds, matching the sample times used
                        // everywhere in this class.
                        mDuration = format.getLong(MediaFormat.KEY_DURATION);
                        try {
                            mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        } catch (Exception e) {
                            // A format without a sample rate falls back to the device's native
                            // output rate for the music stream.
                            mSampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
                        }
                        try {
                            // Exactly one channel maps to mono. Any other count, including 6, is
                            // opened as stereo.
                            mChannelInfo = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)==1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                        } catch (Exception e) {
                            mChannelInfo = AudioFormat.CHANNEL_OUT_STEREO;
                        }
                        mPCMFormat = AudioFormat.ENCODING_DEFAULT;
                        break;
                    }

                    // The processor session is set up with the stream's sample rate before any
                    // frame is passed to frameProc.
                    belnefenCore.SessionInit(mSampleRate);

                    mEventHandler.sendEmptyMessage(MEDIA_PREPARED);
                }
            } catch (IOException e) {
                MSMetisLog.e(this.getClass().getName(),e);
                // Errors posted here carry the Player error code as arg1 and MEDIA_PREPARED as
                // arg2, which reach OnErrorListener as what and extra.
                Message msg = mEventHandler.obtainMessage(
                        TrackPlayer.MEDIA_ERROR,
                        Player.MEDIA_ERROR_IO,
                        TrackPlayer.MEDIA_PREPARED);
                mEventHandler.sendMessage(msg);
                return;
            }catch (Exception e) {
                MSMetisLog.e(this.getClass().getName(),e);
                Message msg = mEventHandler.obtainMessage(
                        TrackPlayer.MEDIA_ERROR,
                        Player.MEDIA_ERROR_PREPARE_FAILED,
                        TrackPlayer.MEDIA_PREPARED);
                mEventHandler.sendMessage(msg);
                return;
            }

            AudioTrack audioTrack = null;
            MediaCodec codec = null;

            try {
                boolean isEOF = false;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                // The decoder is chosen and configured from the selected track's format.
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, null, null, 0);
                codec.start();

                ByteBuffer[] codecInputBuffers  = codec.getInputBuffers();
                ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

                // A negative result means the rate and channel mask were rejected. In that case
                // the error message carries the sample rate as its extra value.
                int minBufSize = AudioTrack.getMinBufferSize(mSampleRate, mChannelInfo,
                        AudioFormat.ENCODING_PCM_16BIT);
                if(minBufSize < 0) {
                    Message msg = mEventHandler.obtainMessage(
                            TrackPlayer.MEDIA_ERROR,
                            Player.MEDIA_ERROR_PREPARE_FAILED,
                            mSampleRate);
                    mEventHandler.sendMessage(msg);
                    return;
                }
                // The buffer is four times the minimum, giving slack for the time the loop spends
                // decoding between writes.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannelInfo,
                        mPCMFormat, minBufSize * 4, AudioTrack.MODE_STREAM);
                this.audioTrack = audioTrack;
                audioTrack.play();
                // Hands the new track's session id to AudioEffectManager.
                AudioEffectManager.getInstance(mContext).setAudioSession(mContext, audioTrack.getAudioSessionId());

                if(PLAY_LOCK.availablePermits() == 0) PLAY_LOCK.release();
                while (!stoped) {
                    // Stops this thread as soon as start has replaced it, before it writes any
                    // more audio.
                    if(curThread != playThread) {
                        break;
                    }
                    // Blocks here while paused. The checks that follow catch a release or
                    // replacement that happened during the wait.
                    waitPlay();
                    if(stoped || curThread != playThread) break;
                    if (!isEOF) {
                        // To apply a seek, the track is flushed and the extractor moved to the
                        // nearest sync sample. The processor session and the decoder are then
                        // reset so nothing from before the seek is played. A seek requested after
                        // end of input was queued is not applied.
                        if(mHasSeeked) {
                            if(audioTrack != null)
                                audioTrack.flush();
                            extractor.seekTo(mHasSeekedTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            belnefenCore.SessionReset();
                            if(audioTrack != null)
                                audioTrack.flush();
                            mHasSeekedTime = 0;
                            codec.flush();
                            mHasSeeked = false;
                            // Restarts the pass so pause and stop are checked again before feeding
                            // from the new position.
                            continue;
                        }

                        // A timeout of 0 polls without blocking, so the loop keeps draining output
                        // even when no input slot is free.
                        int index = codec.dequeueInputBuffer(0);
                        if (index >= 0) {
                            int sampleSize;
                            ByteBuffer stream = codecInputBuffers[index];

                            sampleSize = extractor.readSampleData(stream, 0);
                            // A negative size means the extractor has no more samples. An empty
                            // buffer flagged end of stream is queued, and feeding stops.
                            if (sampleSize < 0) {
                                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                isEOF = true;
                            } else {
                                try {
                                    codec.queueInputBuffer(index, 0, sampleSize, extractor.getSampleTime(), 0);
                                    extractor.advance();
                                }catch (IllegalStateException e){}
                            }
                        }
                    }

                    // Same value as MediaCodec.INFO_OUTPUT_FORMAT_CHANGED.
                    final int MEDIACODEC_INFO_OUTPUT_FORMAT_CHANGED = -2;
                    int res = codec.dequeueOutputBuffer(info, 0);

                    // info is only refilled when the decoder returns a buffer, so on
                    // INFO_TRY_AGAIN_LATER the position keeps its last value.
                    mCurrentPosition = info.presentationTimeUs;
                    if(bufferingPercent < 100) {
                        long bound = mCurrentPosition + extractor.getCachedDuration();
                        if (bound > 0 && mDuration > 0) {
                            int percent = 0;
                            if(bound > 0)
                                percent = Math.round((bound * 100f) / mDuration);
                            // Updates are posted only when the rounded percent changes. arg1 is
                            // the new value and arg2 the previous one. Checks stop once the value
                            // reaches 100.
                            if(bufferingPercent != percent) {
                                Message msg = mEventHandler.obtainMessage(
                                        TrackPlayer.MEDIA_BUFFERING_UPDATE,
                                        percent,
                                        bufferingPercent);
                                mEventHandler.sendMessage(msg);
                            }
                            bufferingPercent = percent;
                        }
                    }

                    if (res >= 0) {
                        ByteBuffer out = codecOutputBuffers[res];
                        // Copies the decoded PCM out of the codec buffer so the processor can work
                        // on a plain array.
                        byte[] buf = new byte[info.size];
                        out.get(buf);

                        out.clear();

                        int len = buf.length;

                        if (buf.length > 0) {
                            // frameProc returns the number of bytes to play, which may differ from
                            // the decoded size, and only that many are written.
                            len = belnefenCore.frameProc(buf, len);
                            // In stream mode this write blocks until the data is queued. Because
                            // both dequeues use a zero timeout, this call is what paces the loop.
                            audioTrack.write(buf, 0, len);
                            codec.releaseOutputBuffer(res, false);
                        }
                    } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        codecOutputBuffers = codec.getOutputBuffers();
                    } else if (res == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    } else if(res == MEDIACODEC_INFO_OUTPUT_FORMAT_CHANGED) {
                        // Changes the track's playback rate to the sample rate the decoder now
                        // reports.
                        MediaFormat outputFormat = codec.getOutputFormat();
                        audioTrack.setPlaybackRate(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                    }

                    // Leaves the loop once the decoder has emitted the buffer flagged end of
                    // stream.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
                // Completion is posted only by a thread that ran to the end without being released
                // or replaced.
                if(!stoped && curThread == playThread) {
                    mEventHandler.sendEmptyMessage(MEDIA_PLAYBACK_COMPLETE);
                }

            } catch (Exception e) {
                MSMetisLog.e(this.getClass().getName(),e);
                // Puts a permit back if none is free before reporting the failure, so the lock
                // does not stay exhausted when an error happens.
                if(PLAY_LOCK.availablePermits() == 0) PLAY_LOCK.release();
                Message msg = mEventHandler.obtainMessage(
                        TrackPlayer.MEDIA_ERROR,
                        Player.MEDIA_ERROR_IO,
                        MEDIA_PREPARED);
                mEventHandler.sendMessage(msg);
            } finally {
                // Runs on every exit path, including the early return when the buffer size is
                // invalid.
                belnefenCore.SessionReset();
                if(codec != null) {
                    try {
                        codec.flush();
                        codec.stop();
                        codec.release();
                    } catch (Exception e) {
                        MSMetisLog.e(this.getClass().getName(),e);
                    }
                }
                try {
                    if(extractor != null){
                        extractor.release();
                        // The field is cleared only if it still points at this run's instance.
                        if(this.extractor == extractor) this.extractor = null;
                    }
                    if(audioTrack != null){
                        audioTrack.release();
                        if(this.audioTrack == audioTrack) this.audioTrack = null;
                    }
                }catch (Exception e){
                    MSMetisLog.e(this.getClass().getName(),e);
                }
            }
        }


        /**
         * Player error codes passed as arg1 of MEDIA_ERROR messages.
         */
        public static final int MEDIA_ERROR_IO = -1004;
        public static final int MEDIA_ERROR_PREPARE_FAILED = -1010;

        void setVolume(float volume) {
            if(audioTrack != null) {
                audioTrack.setVolume(volume);
            }
        }
    }

    /**
     * Runs on the looper chosen in the TrackPlayer constructor, so every listener is called on
     * that thread, never on the decode thread.
     */
    private class EventHandler extends Handler {
        private TrackPlayer mTrackPlayer;

        public EventHandler(TrackPlayer mp, Looper looper) {
            super(looper);
            mTrackPlayer = mp;
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MEDIA_PREPARED: {
                    // The start offset is given in milliseconds and goes through
                    // TrackPlayer.seekTo, so the loop seeks once decoding is under way.
                    if (mOnStartSeekPosition>0) {
                        seekTo(mOnStartSeekPosition);
                        mOnStartSeekPosition = 0;
                    }
                    // A false autoPlay pauses the thread that setDataSource already started. The
                    // flag then goes back to true so later sources start playing by default.
                    if (!isAutoPlay) {
                        pause();
                        isAutoPlay = true;
                    }
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mTrackPlayer);
                    }
                    return;
                }
                case MEDIA_PLAYBACK_COMPLETE:
                    if(mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mTrackPlayer);
                    }
                    return;
                case MEDIA_BUFFERING_UPDATE:
                    if(mOnBufferingUpdateListener != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(mTrackPlayer, msg.arg1);
                    }
                    return;
                // arg1 and arg2 reach the listener as what and extra.
                case MEDIA_ERROR:
                    boolean error_was_handled = false;
                    if(mOnErrorListener != null) {
                        error_was_handled = mOnErrorListener.onError(mTrackPlayer, msg.arg1, msg.arg2);
                    }
                    // When no error listener is set, or it returns false, completion is also
                    // reported, so callers that only listen for completion still learn that
                    // playback ended.
                    if(mOnCompletionListener != null && !error_was_handled) {
                        mOnCompletionListener.onCompletion(mTrackPlayer);
                    }
                    return;
            }
        }
    }
}

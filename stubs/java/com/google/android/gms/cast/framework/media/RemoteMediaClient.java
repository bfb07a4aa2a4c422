// Stand-in for the Cast framework's com.google.android.gms.cast.framework.media.RemoteMediaClient (not served):
// the player of the connected receiver. It keeps the loaded media and its play state and position, and tells
// its listeners of every change, as a receiver's status messages would.
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface MediaChannelResult extends Result {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private long positionAtMark;
    private long markTime;
    private double streamVolume = 1.0;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The real client sends the load to the receiver and hears back later. Here it takes effect at
     * once: listeners get the sending, status and metadata calls, in that order, before load
     * returns, and the result is already a success.
     */
    public PendingResult<MediaChannelResult> load(MediaInfo info, boolean autoplay, long playPosition) {
        for (Listener l : listeners) {
            l.onSendingRemoteMediaRequest();
        }
        mediaInfo = info;
        positionAtMark = playPosition;
        setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        for (Listener l : listeners) {
            l.onMetadataUpdated();
        }
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public boolean isPlaying() {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public void play() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public void pause() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public void stop() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
        }
    }

    public void seek(long position) {
        positionAtMark = position;
        markTime = SystemClock.elapsedRealtime();
        for (Listener l : listeners) {
            l.onStatusUpdated();
        }
    }

    public long getApproximateStreamPosition() {
        if (isPlaying()) {
            return positionAtMark + (SystemClock.elapsedRealtime() - markTime);
        }
        return positionAtMark;
    }

    /** The receiver reports no duration for a stream it has not read yet. */
    public long getStreamDuration() {
        return 0;
    }

    /**
     * The volume is only stored here and reaches no receiver or listener, where the real client
     * sends it to the receiver.
     */
    public void setStreamVolume(double volume) {
        streamVolume = volume;
    }

    private void setState(int playerState, int idleReason) {
        positionAtMark = getApproximateStreamPosition();
        markTime = SystemClock.elapsedRealtime();
        mediaStatus = new MediaStatus(playerState, idleReason);
        for (Listener l : listeners) {
            l.onStatusUpdated();
        }
    }

    private static class DoneResult extends PendingResult<MediaChannelResult> implements MediaChannelResult {
        private final Status status;

        DoneResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public MediaChannelResult await() {
            return this;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return this;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            callback.onResult(this);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(this);
        }
    }
}

// Stand-in for Cast's com.google.android.gms.cast.MediaInfo (play-services-cast is not served for the support
// library): what a receiver is asked to load.
package com.google.android.gms.cast;

public class MediaInfo {
    /**
     * Only STREAM_TYPE_BUFFERED is defined here; Cast's MediaInfo also has STREAM_TYPE_NONE,
     * STREAM_TYPE_LIVE and STREAM_TYPE_INVALID.
     */
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    private String contentType;
    private int streamType;
    private MediaMetadata metadata;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    @Override
    public String toString() {
        return "MediaInfo{contentId=" + contentId + ", contentType=" + contentType + ", streamType=" + streamType + "}";
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}

package android.support.v4.media;

import java.util.ArrayList;
import java.util.List;

/** Collects what a MediaBrowserServiceCompat sends for one onLoadChildren call (the result class is package-private to build). */
public class BrowseResult extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {
    public final List<MediaBrowserCompat.MediaItem> items = new ArrayList<MediaBrowserCompat.MediaItem>();
    public boolean sent;

    public BrowseResult() {
        super("test");
    }

    @Override
    void onResultSent(List<MediaBrowserCompat.MediaItem> result) {
        if (result != null) {
            items.addAll(result);
        }
        sent = true;
    }
}

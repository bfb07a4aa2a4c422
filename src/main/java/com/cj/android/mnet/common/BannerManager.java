/*
 * Turns a tapped banner into navigation and then logs the click. showDetailContent splits the
 * banner type into an action and an optional target ID and picks one destination for the action:
 * an external or in-app web page, a detail screen, a playlist, the live stream, or a custom-scheme
 * deep link. It then sends a banner-click analytics event through whichever activity base type the
 * context has. Everything is static. Only the live-stream branch is asynchronous, and it navigates
 * later from a callback.
 */
package com.cj.android.mnet.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.mnettv.OnAirManager;
import com.cj.android.mnet.video.VideoPlayerActivity;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;

public class BannerManager {
    /**
     * Returns at once for a null dataset; otherwise dataset.type must be non-null. At most one
     * navigation branch runs, and a type that matches no branch only logs the click.
     */
    public static void showDetailContent(final Context context, BannerDataSet dataset) {
        if (dataset == null)
            return;

        // The type field has the form action|id. For "A|42", actionType is "A" and actionId is
        // "42". With no bar, actionId stays null and the ID-based branches receive null. Text
        // after a second bar is ignored.
        String[] types = dataset.type.split("\\|");
        String actionType = types[0];
        String actionId = null;
        if (types.length > 1)
            actionId = types[1];

        if (actionType.equals(CommonConstants.BANNER_TYPE_WEB)) {
            NavigationUtils.goto_Web(context, dataset.linkurl);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_WEB_IN_APP)) {
            // Links in the app's own URI scheme are not loaded as pages. They go to the
            // broadcast-receiver activity as intent data, flagged as coming from a web view. Other
            // links open in the in-app web view, titled with the banner title.
            if (dataset.linkurl.startsWith("mnetmobile://")) {
                Intent intent = new Intent(context, MnetBroadcastReceiverActivity.class);
                intent.setData(Uri.parse(dataset.linkurl));
                intent.putExtra("from_webview", true);
                context.startActivity(intent);
            } else {
                NavigationUtils.goto_WebView(context, dataset.linkurl, null, dataset.title);
            }
        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_ARTIST)) {
            NavigationUtils.goto_DetailArtistActivity(context, actionId);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_SONG)) {
            NavigationUtils.goto_DetailSongActivity(context, actionId);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_ALBUM)) {
            NavigationUtils.goto_DetailAlbumActivity(context, actionId);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_MUSICVIDEO)) {
            // Music videos are looked up under the mv_id key, while the clip and video branches
            // below both use clip_id.
            NavigationUtils.goto_DetailVideoActivity(context, "mv_id", actionId, null);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_CLIP)) {
            NavigationUtils.goto_DetailVideoActivity(context, "clip_id", actionId, null);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_VIDEO)) {
            NavigationUtils.goto_DetailVideoActivity(context, "clip_id", actionId, null);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_PROGRAM)) {
            NavigationUtils.goto_DetailMnetTVActivity(context, actionId, null);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_PLAYLIST)
                || actionType.equals(CommonConstants.BANNER_TYPE_PLAYLIST_VOD)) {
            // Regular and VOD playlists share one destination, with an empty second argument.
            NavigationUtils.goto_PlaylistDetailListActivity(context, actionId, "");

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_MUSICSTYLER) ||
                actionType.equals(CommonConstants.BANNER_TYPE_MUSICCSTYLER)) {
            NavigationUtils.goto_PlaylistDetailListActivity(context, actionId, "01", true, true, 1);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_DETAIL_ONAIR)) {
            // A live broadcast needs a stream URL first, so the listener is attached before
            // requestOnAirUrl is called. Only on a successful result does it read the stream data
            // set and open the player with its token URL; a failed request navigates nowhere.
            final OnAirManager manager = new OnAirManager(context);
            manager.setOnAirStreamListener(new OnAirManager.OnAirStreamListener() {
                @Override
                public void onStreamResult(boolean result) {
                    if (result) {
                        StreamTokenDataSet onairDS = manager.getStreamDataSet();
                        NavigationUtils.goto_OnAirPlayerActivity(context, onairDS.getTokenUrl(context, false));
                    }
                }
            });
            manager.requestOnAirUrl();

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_WEB_IN_APP_FULL)) {
            NavigationUtils.goto_WebView(context, dataset.linkurl, null, dataset.title, false, -1, false);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_M2)) {
            // M2 and magazine banners open the same activity with the same ID.
            NavigationUtils.goto_ChmadiPTActivity(context, actionId);

        } else if (actionType.equals(CommonConstants.BANNER_TYPE_MAGAZINE)) {
            NavigationUtils.goto_ChmadiPTActivity(context, actionId);

        } else if (actionType.startsWith("mnetmobile://")) {
            Intent intent = new Intent(context, MnetBroadcastReceiverActivity.class);
            intent.setData(Uri.parse(actionType));
            intent.putExtra("from_webview", true);
            context.startActivity(intent);
        }

        // The click event is sent after dispatch whichever branch ran, even before the live-stream
        // callback fires. The checks are exclusive and VideoPlayerActivity is tested first, so at
        // most one event is sent. A context of none of these types sends none.
        if (context instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) context).sendAnalyricsEvent(context.getString(R.string.category_banner),
                    context.getString(R.string.action_click), dataset.title);
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).sendAnalyricsEvent(context.getString(R.string.category_banner),
                    context.getString(R.string.action_click), dataset.title);
        } else if (context instanceof BasePlayerActivity) {
            ((BasePlayerActivity) context).sendAnalyricsEvent(context.getString(R.string.category_banner),
                    context.getString(R.string.action_click), dataset.title);
        }
    }
}

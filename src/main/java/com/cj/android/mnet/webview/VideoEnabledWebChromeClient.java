/*
 * onShowCustomView stores the page's full-screen video view and its callback, hides the normal
 * layout and fills the video container. onHideCustomView undoes those steps in reverse and clears
 * the stored state, and onBackPressed sends the back key into it. isVideoFullscreen keeps show and
 * hide paired. The optional toggle callback is told after each switch.
 */
package com.cj.android.mnet.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that shows a page's video full screen: the video view the page hands over is put in
 * the activity's video layout while the normal layout is hidden, and taken out again when the page
 * or the back key ends it.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private final VideoEnabledWebView webView;

    private boolean isVideoFullscreen = false;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without a video container the request is declined at once: the WebView is told the
        // custom view is already hidden, and no state changes.
        if (activityVideoView == null) {
            callback.onCustomViewHidden();
            return;
        }
        isVideoFullscreen = true;
        videoView = view;
        videoViewCallback = callback;
        if (activityNonVideoView != null) {
            // INVISIBLE rather than GONE keeps the normal layout's space and measurements while
            // the video covers it.
            activityNonVideoView.setVisibility(View.INVISIBLE);
        }
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with no video shown, or a second hide, does nothing, so the WebView callback and
        // the toggle listener are not called twice.
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            // The WebView is told the custom view is gone before local state is cleared, so it can
            // end its own full-screen playback state.
            videoViewCallback.onCustomViewHidden();
        }
        // Clearing the view and callback here lets the next onShowCustomView start from a clean
        // state.
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The supplied loading view is made visible and handed over. With none given, the platform
        // default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /** Ends a full-screen video; returns whether the back key was used for that. */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}

package com.cj.android.mnet.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;

import com.fenretra.app.lib.requestor.MnetRequestor;

/**
 * Settings shared by the app's web views, and the parameters every web page address gets.
 */
public class CommonWebViewUtil {

    /** Settings of the in-app web pages (CommonWebView, PromotionWebView). */
    public static void setDefaultWebSetting(Context context, WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String userAgent = webSettings.getUserAgentString();
        String referer = MnetRequestor.getMnetRefererValue();
        if (userAgent == null || !userAgent.contains(referer)) {
            webSettings.setUserAgentString((userAgent == null ? "" : userAgent + " ") + referer);
        }
    }

    /** Settings of the web pages shown as tabs of the home screen. */
    public static void setMainWebSetting(Context context, WebSettings webSettings) {
        setDefaultWebSetting(context, webSettings);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /** The parameters every web page address carries: which app and version asks. */
    public static String getCommonParameter(Context context) {
        return MnetRequestor.MNET_REFERER + "=" + Uri.encode(MnetRequestor.getMnetRefererValue());
    }
}

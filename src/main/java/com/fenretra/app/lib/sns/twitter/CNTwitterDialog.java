/*
 * Shows the Twitter OAuth authorisation page in a full-screen dialog and finishes the login once
 * the page redirects back. onCreate stacks a title bar, a progress bar and a WebView. The WebView
 * client watches each navigation: it closes the dialog on a "denied" URL, and on the callback URL
 * it reads oauth_verifier and starts RetrieveAccessToken. That task exchanges the verifier through
 * the shared OAuthProvider and OAuthConsumer, stores the token, secret, screen name and user id
 * through CNTwitterManager, and tells the listener. dismiss reports failure for a close that
 * happens before any outcome was reported, with mResultReported as the shared flag.
 */
package com.fenretra.app.lib.sns.twitter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;

import java.net.URLDecoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.http.HttpParameters;

public class CNTwitterDialog extends Dialog {

    private static final int TWITTER_COLOR = 0xff00b9f4;

    /**
     * Shared by the root layout and the WebView, so both fill the space they are given.
     */
    private static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
    private Context mContext = null;

    private OAuthConsumer mOauthConsumer = null;

    private OAuthProvider mOauthProvider = null;

    private LinearLayout mLayoutMain = null;
    private WebView mWebView = null;
    private TextView mTitle = null;
    private ProgressBar mProgressBar = null;
    private String mLoadUrl = null;
    private CNTwitterManager.OnCNTwitterManagerListener mListener = null;

    /**
     * The token exchange in flight, if any; kept so that a newer callback URL or a dismiss can
     * cancel it before it reports.
     */
    private RetrieveAccessToken mRetrieveAccessToken = null;


    /**
     * The user_id from the access-token response, kept on the dialog after the exchange finishes.
     */
    private String mUserId;

    private boolean mResultReported = false;

    public CNTwitterDialog(Context context, OAuthConsumer consumer, OAuthProvider provider, String url,
                           CNTwitterManager.OnCNTwitterManagerListener listener)
    {
        // A full-screen theme with no title bar; the dialog draws its own title TextView instead.
        super(context, android.R.style.Theme_Black_NoTitleBar);

        mContext = context;

        mOauthConsumer = consumer;
        mOauthProvider = provider;

        mLoadUrl = url;
        mListener = listener;

    }

    /**
     * The order matters. setUpTitle calls requestWindowFeature, which has to run before
     * addContentView installs any content. The views are then added top to bottom: title, progress
     * bar, WebView.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mLayoutMain = new LinearLayout(mContext);
        mLayoutMain.setOrientation(LinearLayout.VERTICAL);

        setUpTitle();

        setProgressBar();

        setUpWebView();


        addContentView(mLayoutMain, FILL);
    }

    private void setProgressBar()
    {
        // Horizontal style, so setProgress draws a bar. It spans the full width, is 10 pixels
        // tall, and its range of 0 to 100 matches WebChromeClient progress values.
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);

        LinearLayout.LayoutParams pbLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 10);

        mProgressBar.setLayoutParams(pbLp);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);

        mLayoutMain.addView(mProgressBar);
    }

    private void setUpTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTitle = new TextView(mContext);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        mTitle.setLayoutParams(lp);
        mTitle.setText("Twitter");
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setBackgroundColor(TWITTER_COLOR);
        mTitle.setPadding(6, 4, 4, 4);
        mTitle.setCompoundDrawablePadding(6);

        mLayoutMain.addView(mTitle);
    }

    /**
     * Clearing session and persistent cookies and the disk cache means no earlier Twitter login
     * goes with the page request, so the sign-in form is shown fresh. On older Android versions,
     * CookieSyncManager.createInstance has to run before CookieManager is used.
     */
    private void setUpWebView()
    {
        CookieSyncManager.createInstance(mContext);
        CookieManager cm = CookieManager.getInstance();

        cm.removeSessionCookie();
        cm.removeAllCookie();

        mWebView = new WebView(mContext);

        mWebView.clearCache(true);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new CNTwitterWebViewClient());
        mWebView.setWebChromeClient(new CNTwitterWebviewChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);

        if (mLoadUrl != null)
            mWebView.loadUrl(mLoadUrl);

        mWebView.setLayoutParams(FILL);

        mLayoutMain.addView(mWebView);

    }

    /**
     * mResultReported is set once an outcome has been reported. Any close before that, such as
     * the back key or a denied page, reports onCNTwitterOauthFailed.
     */
    @Override
    public void dismiss() {
        // The exchange is cancelled first so that a late onPostExecute cannot report after the
        // dialog is gone. When dismiss comes from that task's own onPostExecute, the task has
        // already finished and the cancel has no effect.
        if (mRetrieveAccessToken != null) {
            mRetrieveAccessToken.cancel(true);
            mRetrieveAccessToken = null;
        }
        if (!mResultReported && mListener != null) {
            mListener.onCNTwitterOauthFailed();
        }
        super.dismiss();

    }

    private class CNTwitterWebviewChromeClient extends WebChromeClient
    {
        /**
         * Progress runs from 0 to 100. The bar is hidden at 100 and shown again for any lower
         * value, so each new page load brings it back.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            mProgressBar.setProgress(newProgress);

            if (newProgress >= 100)
            {
                mProgressBar.setVisibility(View.GONE);
            }
            else
            {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class CNTwitterWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true stops the WebView from loading url itself. A URL containing "denied"
         * anywhere closes the dialog, and dismiss then reports failure. Other URLs are decoded
         * only to test for the callback URL, so a percent-encoded callback also matches, while the
         * verifier is still read from the raw url.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            boolean bOverrideLoading = false;

            if (MSMetisLog.isDebugLevel()) {
                MSMetisLog.d("url = " + url);
            }

            if (url.contains("denied"))
            {
                bOverrideLoading = true;
                dismiss();
            }
            else
            {
                String decodeUrl = url;
                try
                {
                    decodeUrl = URLDecoder.decode(url, "UTF-8");
                }
                catch (Exception e)
                {
                    if (MSMetisLog.isDebugLevel())
                    {
                        e.printStackTrace();
                    }
                }
                if (decodeUrl.contains(CNTwitterManager.CALLBACK_URL.toString()))
                {
                    bOverrideLoading = true;
                    // The callback URL is not loaded; hiding and blanking the WebView keeps the
                    // previous page out of sight while the token exchange runs.
                    mWebView.setVisibility(View.INVISIBLE);
                    mWebView.clearView();
                    try
                    {
                        Uri params = Uri.parse(url);

                        // getQueryParameter gives null when the parameter is missing, and that
                        // null is passed on to the exchange unchanged.
                        String oauth_verifier = params.getQueryParameter(
                                "oauth_verifier");

                        // Cancelling an earlier exchange means only the newest verifier's task can
                        // reach onPostExecute, since a cancelled AsyncTask calls onCancelled
                        // instead.
                        if (mRetrieveAccessToken != null) {
                            mRetrieveAccessToken.cancel(true);
                            mRetrieveAccessToken = null;
                        }
                        mRetrieveAccessToken = new RetrieveAccessToken(oauth_verifier);
                        mRetrieveAccessToken.execute();
                    }
                    catch (Exception e)
                    {
                        if (MSMetisLog.isDebugLevel())
                        {
                            e.printStackTrace();
                        }

                        if (mListener != null)
                            mListener.onCNTwitterOauthFailed();
                        // Set before dismiss, so dismiss does not report a second failure.
                        mResultReported = true;

                        dismiss();
                        // false lets the WebView load the URL itself, even though the dialog is
                        // already closing.
                        bOverrideLoading = false;
                    }
                }

            }

            return bOverrideLoading;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Exchanges the verifier for an access token off the UI thread. retrieveAccessToken stores the
     * token and secret on mOauthConsumer, and getResponseParameters holds the other fields of the
     * reply, such as screen_name and user_id.
     */
    private class RetrieveAccessToken extends AsyncTask<Void, Void, HttpParameters>
    {

        private String mOauthVerifier = null;
        public RetrieveAccessToken(String oauthVerifier) {
            mOauthVerifier = oauthVerifier;
        }

        @Override
        protected HttpParameters doInBackground(Void... params)
        {
            HttpParameters paramsResult = null;
            // A missing consumer or provider, or any failure in the exchange, yields null;
            // onPostExecute turns that into a plain dismiss and therefore a failure report.
            if ((mOauthConsumer != null) && (mOauthProvider != null)) {
                try
                {
                    mOauthProvider.retrieveAccessToken(mOauthConsumer,
                            mOauthVerifier);
                    paramsResult = mOauthProvider.getResponseParameters();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return paramsResult;
        }

        @Override
        protected void onPostExecute(HttpParameters params)
        {
            super.onPostExecute(params);
            if (params != null) {
                String twitterUserName = params.getFirst("screen_name");
                mUserId = params.getFirst("user_id");
                String access_token = mOauthConsumer.getToken();
                String token_secret = mOauthConsumer.getTokenSecret();

                // The token and secret are read from the consumer rather than from params, because
                // retrieveAccessToken has already set them there.
                if ((access_token != null) && (token_secret != null))
                {
                    mWebView.clearView();

                    // Everything is stored before the listener is told, so a listener that reads
                    // CNTwitterManager on success finds the new values. Screen name and user id
                    // are saved only when the response contains them.
                    CNTwitterManager.getInstance().setTwitterAccessTokenAndSecret(mContext, access_token, token_secret);

                    if (twitterUserName != null)
                    {
                        CNTwitterManager.getInstance().setTwitterScreenName(mContext, twitterUserName);
                    }

                    if (mUserId != null)
                    {
                        CNTwitterManager.getInstance().setTwitterUSerId(mContext, mUserId);
                    }

                    if (mListener != null)
                        mListener.onCNTwitterOAuthSuccess();
                    mResultReported = true;

                    // The outcome was reported above, so this dismiss reports nothing more.
                    dismiss();
                } else {
                    if (mListener != null) {
                        mListener.onCNTwitterOauthFailed();
                    }
                    mResultReported = true;
                    dismiss();
                }

            } else {
                // No outcome has been reported yet, so this dismiss calls onCNTwitterOauthFailed.
                dismiss();
            }
        }




    }
}

package com.cj.android.mnet.home.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.CustomWebView;
import com.cj.android.mnet.webview.CommonWebViewUtil;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public class WebViewFragment extends MainBaseFragment {
	/**
	 * Set in onAttach, which runs before onCreateView, so it is available for the bridge, the
	 * settings and the intents.
	 */
	private Context mContext;
	private CustomWebView mWebView;
	/**
	 * Assigned by a cast in onCreateView, so hosting this fragment in any other activity throws
	 * ClassCastException. setViewPager needs onCreateView to have run first.
	 */
	MainActivity parentActivity;
	private String link_url;
	private String link_title;
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentActivity = (MainActivity) getActivity();
		
		View v = inflater.inflate(R.layout.main_webview_350_fragment, container, false);
		Bundle b = getArguments();
		// The analytics event is sent only when the URL argument is present.
		if (b != null && b.containsKey("main_view_web_view_url")) {
			link_url = b.getString("main_view_web_view_url");
			link_title = b.getString("main_view_web_view_title");
			GoogleAnalyticsTracker.getInstance().sendEvent(getContext(),
					GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, this.getString(R.string.category_350_webview), this.getString(R.string.action_tab), link_url);
		}
		
		mWebView = (CustomWebView) v.findViewById(R.id.webview);
		mWebView.setFragment(this);
		mWebView.setWebViewClient(new webClient());
		mWebView.clearFormData();
		// Exposes a JavaScriptInterface object to page scripts under the name "WebToApp".
		mWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "WebToApp");
		
		CommonWebViewUtil.setMainWebSetting(mContext, mWebView.getSettings());
		
		mWebView.loadUrl(link_url, new MnetRequestor().getDefaultHeader());
		if(MSMetisLog.isDebugLevel()) {
			MSMetisLog.d("  gotoUrl    : " + link_url);
		}
		
		return v;
	}
	
	/*웹뷰를 담고 있는 뷰페이저 enable/disable 변경*/
	public void setViewPager(boolean b) {
		parentActivity.setViewPagerStatus(b);
	}
	
	private class webClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MSMetisLog.d("mainWebVivew shouldOverrideUrlLoading url : " + url);
			
			// App-scheme links start MnetBroadcastReceiverActivity with the URL as data and a
			// from_webview flag, then return true so the web view does not load them. Any other
			// URL gets the default handling.
			if (url.startsWith("mnetmobile://")) {
				Intent intent = new Intent(mContext, com.fenretra.app.MnetBroadcastReceiverActivity.class);
				intent.setData(Uri.parse(url));
				intent.putExtra("from_webview", true);
				startActivity(intent);
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	
	@Override
	public void onDestroy() {
		
		// The null test covers a destroy without a created view. Nulling the field afterwards
		// makes a later onRefresh do nothing.
		if(mWebView != null) {
			mWebView.stopLoading();
			mWebView.clearCache(true);
			mWebView.clearHistory();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		if(mWebView != null) {
			// Stops any load in progress, reloads the current page and scrolls back to the top.
			mWebView.stopLoading();
			mWebView.reload();
			mWebView.scrollTo(0,0);
		}
	}
}

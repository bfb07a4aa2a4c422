package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cj.android.metis.log.Logger;
import com.cj.android.mnet.webview.WebSettingHelper;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.request.DataRequest;

public class MainWebViewFragment extends Fragment implements ChildFragmentObserver {
	
	private WebView webView;
	
	private int position = 0;
	
	private String url = "";
	Context context;
	
	public void init(String gotoUrl) {
	    this.url = gotoUrl;
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// Asks the parent for this child's position using the URL that init set.
		position = ((MainFragment)getParentFragment()).getChildFragmentPosition(url);
		
		View view = inflater.inflate(R.layout.main_webview_fragment, parent, false);
		webView = (WebView) view.findViewById(R.id.scroll);
		webView.clearFormData();
		// Exposes WebAppInterface to page script under the name "WebToApp".
		webView.addJavascriptInterface(new WebAppInterface(), "WebToApp");
        webView.setWebViewClient(new WebViewClientImpl());		
		WebSettingHelper.setMainWebSetting(context, webView.getSettings());
		

		webView.loadUrl(url, new DataRequest().getDefaultHeader());
		
	    if(Logger.isDebugLevel()){
			Logger.d("  gotoUrl    : "+ url);
		}
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		this.context = activity;
		// Registers with the parent as an observer so that update is called.
		super.onAttach(activity);
		((MainFragment)getParentFragment()).registerObserver(this);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Stops loading and clears the cache and history before destroying the WebView, then drops
		// the reference.
		if(webView!=null) {
			webView.stopLoading();
			webView.clearCache(true);
			webView.clearHistory();
			webView.destroyDrawingCache();
			webView.destroy();
			webView = null;			
		}
		super.onDestroy();
	}
	
	
	public class WebAppInterface {
		@JavascriptInterface
		public void showHTML(final String html) {
			// Bridge calls do not arrive on the main thread, so the work is posted to the main
			// looper.
			new Handler(Looper.getMainLooper()).post(new ShowHtmlRunnable(this, html));
		}
	}
	
	private class WebViewClientImpl extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isHandled = true;			

			Logger.d("mainWebVivew shouldOverrideUrlLoading url : " + url);
			
			// App-scheme links open MnetBroadcastReceiverActivity with the URL as data and
			// "from_webview" set, and true keeps the WebView from loading them.
			if (url.startsWith("mnetmobile://")) {
				
				Intent intent = new Intent(context, MnetBroadcastReceiverActivity.class);
				intent.setData(Uri.parse(url));
				intent.putExtra("from_webview", true);
	            startActivity(intent);
				
			} else {
				isHandled = super.shouldOverrideUrlLoading(view, url);
			}
			
			return isHandled;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void update(int total, int position) {
		

		// Looks up the position again only while it is still 0; total and the passed position are
		// not used.
		if(this.position==0) {
			this.position = ((MainFragment)getParentFragment()).getChildFragmentPosition(url);
		}
		
	}
}

/*
 * Shows a web page inside an activity, driven by intent extras for the URL and for whether the
 * bottom menu shows. doWebViewStart loads that URL with default request headers. A custom chrome
 * client drives the progress bar, turns JavaScript alerts into toasts and switches window flags
 * for full-screen video. CommonWebViewClient sends non-web schemes and media links to other apps,
 * and ends the activity with a result on payment callback URLs. Pages call back through the object
 * exposed as WebToApp, which starts login, ticket purchase, in-app payment through doIAPProcess,
 * or analytics, and reports results through setResult before finish.
 */
package com.cj.android.mnet.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.MnetLoginManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for clicks on the close and back icons, scroll direction changes from the web view (used
 * to slide the bottom menu), and login results from MnetLoginManager.
 */
public class PromotionWebView extends BaseActivity implements View.OnClickListener,
		MnetLoginManager.OnMnetLoginManagerListener,VideoEnabledWebView.OnScrollChangeEventListener
{
	private VideoEnabledWebChromeClient webChromeClient;
	/**
	 * Only this request code is handled in onActivityResult; results for any other code are
	 * ignored there.
	 */
	public static final int REQUEST_CODE_LOGINFROM_WEB = 39321;
	private ProgressBar mProgressBar;
	private VideoEnabledWebView webView;
	private CommonWebViewClient mWebViewClient;

	private LinearLayout mBottomMenu;
	/**
	 * Filled from the common block of a login response and handed to setLoginResult; it keeps its
	 * previous value when the response has no common object.
	 */
	private String mAuthKey = null;

	private MnetLoginManager mMnetLoginManager;
	private String title = null;
	/**
	 * Kept after loading because onActivityResult reuses it to build the gate parameters once a
	 * login returns.
	 */
	private String gotoUrl = null;
	/**
	 * Set to this activity in initView; callbacks and the JavaScript bridge use it for toasts,
	 * dialogs and navigation.
	 */
	private Context mContext = null;
	private ImageView ivWebClose = null;
	private ImageView ivWebBack = null ;
	/**
	 * Package whose store page was last opened for a missing app; while set, further intent links
	 * to that same package are swallowed, and onStart clears it.
	 */
	private String mPackageName = null ;

	/**
	 * Defaults to true, the same default as the intent extra; when true the bottom menu is shown
	 * at start and again on every intercepted navigation.
	 */
	private boolean isFullScreen = true;
	private FrameLayout mPopupView;
	private int mChangeStatus = 0;

	@Override
	protected void onStart() {
		super.onStart();

		// Clearing here means the duplicate-link suppression in handleUri lasts only until the
		// activity is started again, for example on return from the store.
		if(!TextUtils.isEmpty(mPackageName))
			mPackageName = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A logged-in user's session is refreshed on the way out even when the page did nothing.
		if(CNUserDataManager.getInstance().isLogin(this) == true){
			((MnetApplication) getApplication()).doSessionUpdate();
		}

		// Loading is stopped before the cache and history are cleared. Exceptions from clearing
		// are only logged, so destroy always runs, and nulling the field lets the other null
		// checks skip the dead view.
		if(webView != null)
		{
			webView.stopLoading();
			try
			{
				webView.clearCache(true);
				webView.clearHistory();
				webView.destroyDrawingCache();
			}
			catch (Exception e)
			{
				MSMetisLog.e(getClass().getName(), e);
			}
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	/**
	 * The chrome client gets the back key first, so a full-screen video is closed before any page
	 * history is walked back.
	 */
	@Override
	public void onBackPressed() {
		// Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
		if (!webChromeClient.onBackPressed())
		{
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				// Standard back button implementation (for example this could close the app)
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void initView() {
		mContext = PromotionWebView.this;
		webView = (VideoEnabledWebView)findViewById(R.id.webView);
		// Scroll direction events from the web view arrive in onChangeScroll, which slides the
		// bottom menu.
		webView.setOnScrollChangeEventListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mBottomMenu = (LinearLayout)findViewById(R.id.rl_bottom_menu);
		ivWebClose = findViewById(R.id.iv_web_close);
		ivWebBack = findViewById(R.id.iv_web_back);
		ivWebClose.setOnClickListener(this);
		ivWebBack.setOnClickListener(this);
		// A fresh web view has no history, so this hides the back icon until onPageFinished shows
		// it.
		getCheckBackwardBtn();
		// Initialize the VideoEnabledWebChromeClient and set event handlers
		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);
		//noinspection all
		View loadingView = null ;
		// The anonymous subclass adds progress and alert handling on top of the video switching
		// done by VideoEnabledWebChromeClient.
		webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
		{
			// Subscribe to standard events, such as onProgressChanged()...
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// At 100 the bar is hidden. Any lower value, e.g. 40, sets the bar to 40 and makes
				// it visible again, so a new load brings it back.
				if(progress == 100)
					PromotionWebView.this.mProgressBar.setVisibility(View.GONE);
				else
				{
					PromotionWebView.this.mProgressBar.setProgress(progress);
					PromotionWebView.this.mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result)
			{
				// Confirming right away releases the page's alert call, and returning true
				// suppresses the WebView's own dialog, so a toast is the only thing the user sees.
				CommonToast.showToastMessage(mContext, message);
				result.confirm();
				return true;
			}
		};

		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
		{
			@Override
			public void toggledFullscreen(boolean fullscreen)
			{
				// Show or hide the status bar and keep the screen on while a video is in full screen
				if (fullscreen)
				{
					// Entering video full screen hides the status bar and keeps the screen awake;
					// the else branch clears both flags again.
					android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					// On API 14 and later the navigation controls are also dimmed; leaving full
					// screen restores them with SYSTEM_UI_FLAG_VISIBLE.
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						//noinspection all
						getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
				}
				else
				{
					android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						//noinspection all
						getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}

			}
		});

		// 소프트 키보드 작동시 웹뷰가 가려지는 것과 옵션 메뉴가 노출되는 것을 방지하기 위해
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Both clients are set before doWebViewStart so the first load already goes through the
		// overridden callbacks.
		mWebViewClient = new CommonWebViewClient();
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(mWebViewClient);

		WebSettings settings = webView.getSettings();

		// From Lollipop on, mixed-content handling is set to compatibility mode; earlier versions
		// keep the platform default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		doWebViewStart(getIntent());
	}

	private void setVisibieBottomMenu(boolean isVisible)
	{
		if(isVisible ==true)
		{
			mBottomMenu.setVisibility(View.VISIBLE);

		}
		else
		{
			mBottomMenu.setVisibility(View.GONE);

		}
	}

	/**
	 * Reuses the existing web view for the new intent's extras; history is not cleared, so back
	 * can still return to the previously loaded page.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		doWebViewStart(intent);
	}

	/**
	 * Does nothing when the web view is gone. Otherwise it reads the extras, applies the default
	 * settings again and loads the URL, so it is safe to call for every new intent.
	 */
	private void doWebViewStart(Intent intent)
	{
		if(webView != null)
		{
			title = intent.getStringExtra("title");
			gotoUrl = intent.getStringExtra("gotoUrl");
			isFullScreen = intent.getBooleanExtra("isFullScreen", true);
			setVisibieBottomMenu(isFullScreen);

			// Settings are reapplied on each start, so changes made by an earlier page do not
			// carry over.
			CommonWebViewUtil.setDefaultWebSetting(this,webView.getSettings());

			if(MSMetisLog.isDebugLevel())
				MSMetisLog.d("  gotoUrl    : " + gotoUrl);

			webView.clearFormData();
			webView.setHorizontalScrollBarEnabled(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			// Registered before loadUrl because an injected interface becomes visible to pages
			// only on the next load.
			webView.addJavascriptInterface(new JavaScriptInterface(), "WebToApp");

			webView.loadUrl(gotoUrl, new MnetRequestor().getDefaultHeader());

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
			// goBack is asynchronous, so the icon refresh below may see the old state;
			// onPageFinished refreshes it again once the earlier page has loaded.
			case R.id.iv_web_back:  //이전
				if (webView.canGoBack())
					webView.goBack();
				getCheckBackwardBtn();
				break;
			case R.id.iv_web_close: //종료

				if(webView != null)
				{
					// The soft keyboard is hidden before finish so it does not stay over the next
					// screen.
					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
					webView.stopLoading();
				}
				finish();
				break;

			default:
				break;
		}
	}

	void getCheckBackwardBtn()
	{
		if(webView.canGoBack())
		{
			ivWebBack.setVisibility(View.VISIBLE);
			ivWebBack.setImageResource(R.drawable.selector_webview_previous_ic);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the icon's space, so the bottom menu layout does
			// not shift.
			ivWebBack.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}


	@Override
	protected int getContentViewID() {
		return R.layout.webview_activity;
	}


	/**
	 * Both shouldOverrideUrlLoading overloads funnel into handleUri, so URL routing lives in one
	 * place for every API level.
	 */
	public class CommonWebViewClient extends WebViewClient
	{
		/**
		 * Every error code shows the same network toast; the failing page itself is left as the
		 * WebView renders it.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, /*Description*/String description, String failingUrl) {
			/**
			 * INFO : Webview에서 에러가 발생했을때 처리부분
			 * errorCode : 에러 코드
			 * description : 에러 별명
			 * failingUrl : 에러 발생한 URL
			 */
			CommonToast.showToastMessage(mContext, R.string.alert_network_error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			MSMetisLog.d("shouldOverrideUrlLoading url : " + url);
			return handleUri(view, Uri.parse(url));
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			return handleUri(view, request.getUrl());
		}


		private boolean handleUri(WebView view, Uri uri)
		{
			if (isFullScreen)
				setVisibieBottomMenu(true);

			String url = uri.toString();
			MSMetisLog.d("shouldOverrideUrlLoading url : " + url);

			try
			{
			if(url.startsWith("market://"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			}
			else if(url.startsWith("tel:"))
			{
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				mContext.startActivity(dialIntent);
				return true;
			}
			else if(url.startsWith("mailto:"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mContext.startActivity(intent);
				return true;
			}
			else if(url.endsWith(".apk"))
			{
				Intent inApk = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(inApk);
				return true;
			}
			else if(url.endsWith(".mp4"))
			{
				url = url.replaceAll("HTTP","http");

				Intent mymp4Intent = new Intent(Intent.ACTION_VIEW);
				mymp4Intent.setDataAndType(Uri.parse(url), "video/mp4");
				PromotionWebView.this.startActivity(mymp4Intent);
				return true ;
			}
			else if(url.startsWith("http://m.youtube.com/#/watch?v="))
			{
				url = url.replace("http://m.youtube.com/#/watch?v=","");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+url));
				PromotionWebView.this.startActivity(intent);
				return true;
			}
			else if(url.startsWith("rtsp://"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				return true;

			}
			else if(url.startsWith("mnetpay://"))
			{
				// complete maps to RESULT_OK, and fail or cancel to RESULT_CANCELED. Any other
				// mnetpay URL still finishes, leaving whatever result was set before, which is
				// RESULT_CANCELED if none was.
				if(url.startsWith("mnetpay://complete"))
				{
					setResult(Activity.RESULT_OK);
				}
				else if(url.startsWith("mnetpay://fail"))
				{
					setResult(Activity.RESULT_CANCELED);
				}
				else if(url.startsWith("mnetpay://cancel"))
				{
					setResult(Activity.RESULT_CANCELED);
				}

				finish();
				return true;
			}

				// Intent-scheme URLs become real intents. Clearing the component and selector
				// makes the system resolve the target by action, data and categories instead of a
				// named component.
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				{
					intent.setSelector(null);
				}

				// Anything starting with http, which includes https, skips this branch and is
				// loaded by the WebView.
				if (!(url.startsWith("http") || url.startsWith("https")))
				{
					if (intent.getPackage() != null)
					{
						// The same missing package is not sent to the store twice in a row; the
						// link is consumed without any action.
						if( !TextUtils.isEmpty(mPackageName) && intent.getPackage().equalsIgnoreCase(mPackageName) )
							return true;
						// An installed target is launched as a browsable intent. Otherwise its
						// store page opens and the package is remembered for the check above.
						if (MSPackageUtils.isInstalledPackage(mContext, intent.getPackage()))
						{
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							startActivity(intent);
						}
						else
						{
							// Open the store page of the app that is not installed
							Intent queryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
							startActivity(queryIntent);
							mPackageName = intent.getPackage();
						}
						return true;
					}
					else
					{
						if(url.startsWith("market://"))
						{
							Intent queryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(queryIntent);
							return true;
						}
						else
						{
							// A scheme with no package is launched as a browsable intent; if no
							// app handles it, the ActivityNotFoundException below is logged.
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							startActivity(intent);
							return true;
						}
					}
				}
				else
				{
					return false;
				}
			}
			catch (URISyntaxException e)
			{
				MSMetisLog.e(getClass().getName(), e);
			}
			catch (ActivityNotFoundException e)
			{
				MSMetisLog.e(getClass().getName(), e);
			}

			// After a caught exception the default implementation decides, which returns false, so
			// the WebView tries the URL itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@SuppressLint("NewApi")
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
									   Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			try {
				// Refreshing here covers both link navigation and the back button, since each ends
				// in a page finish.
				getCheckBackwardBtn();
			}
			catch(Exception e){ // getCheckBackWardBtn 예외처리
				MSMetisLog.e(getClass().getName(), e);
			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
											  HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Never load a page whose certificate could not be verified
			handler.cancel();
		}
	}


	@Override
	public void onChangeScroll(int scrollState)
	{
		switch (scrollState)
		{
			// Scrolling down slides the menu below the screen by its own height, e.g. 120 px gives
			// translationY 120; scrolling up animates it back to 0.
			case VideoEnabledWebView.SCROLL_DOWN:
				// hide the bottom menu
				mBottomMenu.animate().translationYBy(0).translationY(mBottomMenu.getHeight())
						.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
				break;
			case VideoEnabledWebView.SCROLL_UP:
				// show the bottom menu
				mBottomMenu.animate().translationYBy(mBottomMenu.getHeight()).translationY(0)
						.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
				break;
			default:
				break;
		}
	}

	/**
	 * WebView calls these methods on its own background thread, so each one that touches UI or
	 * finishes the activity posts the work to the main looper.
	 */
	public class JavaScriptInterface
	{
		@JavascriptInterface
		public void showHTML(final String html)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(mContext)
							.setTitle("HTML")
							.setMessage(html)
							.setPositiveButton(android.R.string.ok, null)
							.setCancelable(false)
							.create()
							.show();
				}
			});
		}

		@JavascriptInterface
		public void cjoneRequest(String params)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					NavigationUtils.goto_LoginActivity(mContext);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void cdqPayClose() {
			finish();

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void authClose()
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					TicketBuyManager.getInstance().goTicketBuy(mContext);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void iapPolicyConfirm()
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run()
				{
					setResult(RESULT_OK);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void iapPayProcess(final String param)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run()
				{
					// An empty or null parameter shows an error dialog whose OK closes the page;
					// anything else starts the payment.
					if(TextUtils.isEmpty(param))
					{
						CommonMessageDialog.show(mContext, R.string.alert, R.string.tstore_iap_payment_request_param_failed,
								CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
								{
									@Override
									public void onPopupOK() {
										finish();
									}
								}, null);
					}
					else
					{
						doIAPProcess(param);
					}
				}
			});
		}

		@JavascriptInterface
		public void webGaPageView(String trackerName)
		{
			// Runs on the bridge thread without posting, since only the analytics tracker is
			// called.
			GoogleAnalyticsTracker.getInstance().sendScreenName(mContext, trackerName);
		}

		@JavascriptInterface
		public void webGaEvent(String category, String action, String label)
		{
			GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, category, action, label);
		}

		@JavascriptInterface
		public void webGaProduct(String action, String productId, String productName, String productBrand, String productCategory, String productVariant, String productPrice, String productQuantity, String productCoupon, String productPosition, String transactionId, String transactionAffiliation, String transactionTotal, String transactionShipping, String transactionTax, String currency, String screenName, String actionStep, String step)
		{
			try
			{
				// Nineteen string arguments are passed through in the same order; any exception is
				// logged with its message only, so the page call never fails.
				GoogleAnalyticsTracker.getInstance().sendProduct(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, action, productId, productName, productBrand, productCategory, productVariant, productPrice, productQuantity, productCoupon, productPosition, transactionId, transactionAffiliation, transactionTotal, transactionShipping, transactionTax, currency, screenName, actionStep, step);
			}
			catch (Exception e)
			{
				MSMetisLog.e(mContext.getClass().getName(), e.getMessage());
			}
		}
	}

	void doIAPProcess(String paramData)
	{

		Uri uri = Uri.parse(paramData);
		final String productName = uri.getQueryParameter("product_name");
		final String productId = uri.getQueryParameter("product_id");
		final String aid =  uri.getQueryParameter("aid");
		final String pid = uri.getQueryParameter("pid");
		final String productType = uri.getQueryParameter("product_type");


		// Payment success leads to a receipt check. Only a good receipt ends with RESULT_OK and
		// finish; a bad receipt, a failure or a cancel only set RESULT_CANCELED, so the page stays
		// open.
		TicketBuyManager.getInstance().doOneStorePayment(this, productName, productId, aid, pid, productType, new TicketBuyManager.IAPPaymentCallback()
		{
			@Override
			public void onIapPayComplete(String receiptData, String reportUrl, JSONObject jsonData)
			{
				TicketBuyManager.getInstance().checkReceipt(PromotionWebView.this, aid, pid, receiptData, reportUrl, jsonData, new TicketBuyManager.IAPReceiptCallback()
				{
					@Override
					public void onReceiptResult(boolean success) {
						// 결제 성공 & 상품 사용 가능시
						if (success) {
							setResult(Activity.RESULT_OK);
							finish();
						} else // 결제 실패시
						{
							setResult(Activity.RESULT_CANCELED);
						}
					}
				});
			}

			@Override
			public void onIapPayFail() {
				setResult(Activity.RESULT_CANCELED);
			}

			@Override
			public void onIapPlayCancel() {
				setResult(Activity.RESULT_CANCELED);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// After a successful login the page is reopened through the web gate, built from the gate
		// domain plus parameters made from the "S27" code, gotoUrl and the auth key. A failed or
		// cancelled login closes the page.
		if( requestCode == REQUEST_CODE_LOGINFROM_WEB)
		{
			if(resultCode == Activity.RESULT_OK )
			{
				if (CNUserDataManager.getInstance().isLogin(mContext))
				{
					String aid  = CNUserDataManager.getInstance().getUserData(mContext).getAuthKey();
					String domain = CNAuthApiSetEx.getInstance().getWebGateUrl();
					String gateParams = CNAuthApiSetEx.getInstance().getWebGateParameter("S27", gotoUrl,aid);
					webView.loadUrl(domain+"?"+gateParams);
				}
				else
				{
					finish();
				}
			}
			else
			{
				finish();
			}
		}
	}

	private void doTwitterLoginProcess()
	{
		// Any login already in progress is cancelled before a new manager starts, so only one flow
		// reports to onLoginResult. The Facebook and Kakao methods below follow the same pattern.
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(mContext);
		mMnetLoginManager.doTwitterLogin(mContext,this);
	}

	private void doFacebookLoginProcess(String token)
	{
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(mContext);
		mMnetLoginManager.doFacebookLogin(mContext, token, this);
	}

	private void doKakaoLoginProcess()
	{
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(mContext);
		mMnetLoginManager.doKakaoLogin(mContext, this);
	}

	@Override
	public void onLoginResult(MnetJsonDataSet mnetJsonDataSet)
	{
		// A null result is ignored. The auth key is read from the common block before the data
		// block, because setLoginResult needs it.
		if (mnetJsonDataSet != null) {

			JSONArray dataArrayCommon = mnetJsonDataSet.getCommonJsonArray();
			JSONArray dataArray = mnetJsonDataSet.getDataJsonArray();
			if(dataArrayCommon != null) {
				JSONObject dataCommonObject = dataArrayCommon.optJSONObject(0);

				if ( dataCommonObject != null ) {
					mAuthKey = dataCommonObject.optString("auth_key");
				}
			}

			if ( dataArray != null ) {
				JSONObject dataObject = dataArray.optJSONObject(0);
				if ( dataObject != null ) {
					// Missing fields default to result "N" and memType "M". "Y" stores the login
					// and goes home, "P" shows the server's message, and anything else logs out
					// only members of type "L".
					String result = dataObject.optString("result", "N");
					String memType = dataObject.optString("memType", "M");

					if (result.equals("Y")) {
						CNUserDataManager.getInstance().setLoginResult(mContext, dataObject, mAuthKey);
						CommonToast.showToastMessage(mContext, getString(R.string.login_alert_login_sucess));//"로그인 되었습니다.");
						NavigationUtils.goto_HomeActivity(mContext);
					} else if (result.equals("P")) {
						new CommonMessageDialog(mContext,
								getString(R.string.alert),
								mnetJsonDataSet.getMessage(),
								CommonMessageDialog.CommonMessageDialogMode.OK)
						.show();
					} else {
						if (memType.equals("L")) {
							CNAuthUserUtil.logout(mContext);
						}
					}
				}
			}
		}
	}

}

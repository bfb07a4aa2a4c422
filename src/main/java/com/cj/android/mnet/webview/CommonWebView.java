/*
 * Hosts an embedded web page and intercepts its navigation, sending app-scheme links, login pages,
 * payment results and external links to native screens or other apps. initView builds the views
 * and the chrome client (progress bar, JS alerts as toasts, fullscreen video), attaches
 * CommonWebViewClient, then doWebViewStart loads the intent's "gotoUrl" with default headers.
 * handleUri decides for each URL whether to consume it, and login redirects store a return URL in
 * gotoUrl that onActivityResult later loads through the web gate. JavaScriptInterface is exposed
 * to pages as "WebToApp" and posts its work to the main thread, while SNS logins run through
 * MnetLoginManager and report back in onLoginResult.
 */
package com.cj.android.mnet.webview;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.MnetLoginManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 공통으로 사용하는 웹뷰
 */
public class CommonWebView extends BaseActivity implements View.OnClickListener, MnetLoginManager.OnMnetLoginManagerListener, VideoEnabledWebView.OnScrollChangeEventListener {

	/**
	 * Request code used when handleUri opens the native login screen; onActivityResult only reacts
	 * to results carrying this code, loading the web gate URL on success and closing otherwise.
	 */
	public static final int REQUEST_CODE_LOGINFROM_WEB = 0x9999;

	// 성인인증 완료시 return URL
	private static final String ADULT_AUTH_COMPLETE_RETURN_URL = MnetApiSet.makeDomain(false, new String[] { "heralog", "mnet", "com" }) + "/log/aod_log_mob_adultchk.asp";

	// CJ ONE 성인확인 완료 시 Return URL
	private static final String CJONE_AUTH_COMPLETE_RETURN_URL = MnetApiSet.makeDomain(true, new String[] { "newmember", "mnet", "com" }) + "/cjone/agreeSuccess";

	// 본인 인증시 실명 인증 완료 하면 returnURL
	private static final String AUTH_REAL_NAME_COMPLERE_RETURN_URL = MnetApiSet.makeDomain(false, new String[] { "devuser", "mnet", "com:444" }) + "/common/ownAuth/completeOwnAuthentication.do";

	// INME 로그인 처리를 위해서 웹뷰에서 로그인 요청을 하면 네이티브로 로그인화면을 보여주도록요청
	private static final String MOVE_TO_LOGIN_PAGE_URL_FROM_INME = MnetApiSet.makeDomain(false, new String[] { "user", "interest", "me" }) + "/common/login/login.html";
	
	// Wap 암호화 로그인 페이지 류
	private static final String MOVE_TO_LOGIN_PAGE_URL_SECURITY = MnetApiSet.makeDomain(true, new String[]{"user", "mnet", "com:444"}) + "/common/login/login.html";

	// Mnet M wap 로그인 페이지 무브
	private static final String MOVE_TO_LOGIN_PAGE_URL_FROM_MNET = MnetApiSet.makeDomain(false, new String[] { "m", "mnet", "com" }) + "/member/login";

	// 번이동 로그인 전용 Return
	private static final String SESSION_LGT_CTN_UTL = MnetApiSet.makeDomain(true, new String[] { "newmember", "mnet", "com" }) + "/LgtCtn/MobLgtCtnStep3.asp";

	private FrameLayout mPopupView;
	/**
	 * Set to null in onDestroy, which is why doWebViewStart checks it before use.
	 */
	private VideoEnabledWebView webView;
	private VideoEnabledWebChromeClient webChromeClient;
	private CommonWebViewClient mWebViewClient;
	private ProgressBar mProgressBar;
	/**
	 * Filled in onLoginResult from the "auth_key" field of the first common JSON object, then
	 * handed to setLoginResult when the login succeeds.
	 */
	private String mAuthKey = null;

	private String title = null;
	/**
	 * Starts as the "gotoUrl" extra, but handleUri overwrites it with a login page's returnURL
	 * query, so after login onActivityResult sends the user to that return page rather than the
	 * first URL.
	 */
	private String gotoUrl = null;

	private Context mContext = null;

	private ImageView ivWebClose = null;
	private ImageView ivWebBack = null;


	// Intent 처리를 위한 Package 명;
	private String mPackageName = null;

	/**
	 * Read from the "isFullScreen" extra, default true; when true the bottom menu is shown on
	 * start and shown again on every intercepted navigation.
	 */
	private boolean isFullScreen = true;

	private LinearLayout mBottomMenu;
	private int mChangeStatus = 0;
	

	/**
	 * At most one login manager is kept; each do*LoginProcess cancels and drops the previous one
	 * before creating a new one.
	 */
	private MnetLoginManager mMnetLoginManager;

	@Override
	protected void onStart() {
		super.onStart();
		// mPackageName stops handleUri from relaunching the store page for the same missing app;
		// clearing it when the activity becomes visible again lets the next request for that
		// package go through.
		if (!TextUtils.isEmpty(mPackageName)) {
			mPackageName = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// A logged-in user gets a session update as the screen closes, so pages that changed the
		// login state leave the app session current.
		if (CNUserDataManager.getInstance().isLogin(CommonWebView.this)) {
			//앱 로그인시 세션 업데이트 처리
			MnetApplication aPP = (MnetApplication) getApplication();
			aPP.doSessionUpdate();
		}

		if (webView != null) {
			webView.stopLoading();

			// Cache and history clearing is guarded so that a failure here is only logged and
			// destroy below still runs.
			try {
				webView.clearCache(true);
				webView.clearHistory();
				webView.destroyDrawingCache();
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			webView.destroy();
			// Nulling the field makes any later doWebViewStart call a no-op instead of touching a
			// destroyed view.
			webView = null;
		}

		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// The chrome client gets the first chance so a fullscreen video is exited before any
		// history step; only when it declines does the page go back, and only an empty history
		// closes the activity.
		if (!webChromeClient.onBackPressed()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void initView() {
		mContext = this;

		// webView and ivWebBack must be assigned before getCheckBackwardBtn runs below, since it
		// reads both.
		webView = (VideoEnabledWebView) findViewById(R.id.webView);
		webView.setOnScrollChangeEventListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mBottomMenu = (LinearLayout) findViewById(R.id.rl_bottom_menu);

		ivWebClose = (ImageView) findViewById(R.id.iv_web_close);
		ivWebBack = (ImageView) findViewById(R.id.iv_web_back);

		ivWebClose.setOnClickListener(this);
		ivWebBack.setOnClickListener(this);

		// A freshly inflated view has no history, so this call starts the back button as
		// invisible.
		getCheckBackwardBtn();

		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);

		webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, null, webView) {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A value of 100 hides the bar; any other value, for example 40, shows it filled
				// to 40.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setProgress(newProgress);
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				CommonToast.showToastMessage(mContext, message);
				result.confirm();
				return true;
			}
		};

		// Listen to fullscreen toggling
		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				// Entering fullscreen video hides the status bar and keeps the screen on; leaving
				// clears both flags and restores normal system UI.
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				} else {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

				}

			}
		});

		// 키보드 숨기기
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Both clients are attached before doWebViewStart loads the first URL, so that navigation
		// already goes through handleUri and the progress bar.
		mWebViewClient = new CommonWebViewClient();
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(mWebViewClient);

		WebSettings webSettings = webView.getSettings();

		// Mixed-content mode exists only from Lollipop on; compatibility mode lets https pages
		// load some http subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		doWebViewStart(getIntent());
	}

	private void setVisibieBottomMenu(boolean visibleFlag) {
		if (visibleFlag) {
			mBottomMenu.setVisibility(View.VISIBLE);
		} else {
			mBottomMenu.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent reuses the same WebView; its extras replace title, gotoUrl and isFullScreen
		// and the new URL is loaded.
		doWebViewStart(intent);
	}

	/**
	 * WebView 초기 셋팅 및 설정 값 처리 Function
	 * 
	 * @param intent
	 */
	private void doWebViewStart(Intent intent) {

		if (webView != null) {
			title = intent.getStringExtra("title");
			gotoUrl = intent.getStringExtra("gotoUrl");
			// A missing extra counts as true, so the bottom menu is visible unless the caller
			// passes false.
			isFullScreen = intent.getBooleanExtra("isFullScreen", true);

			setVisibieBottomMenu(isFullScreen);

			WebSettings webSettings = webView.getSettings();
			
			// The shared default settings are applied again on each start, including starts from
			// onNewIntent.
			CommonWebViewUtil.setDefaultWebSetting(this, webSettings);

			if (MSMetisLog.isDebugLevel()) {
				MSMetisLog.d("  gotoUrl    : " + gotoUrl);
			}

			webView.clearFormData();
			webView.setHorizontalScrollBarEnabled(true); // 가로 스크롤 표시
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // DeadSpace(흰 여백) 제거

			// Registering under the same name replaces an object injected by an earlier start; the
			// load that follows makes it available to the page.
			webView.addJavascriptInterface(new JavaScriptInterface(), "WebToApp");
			// The URL is requested with the headers from MnetRequestor's default set.
			webView.loadUrl(gotoUrl, new MnetRequestor().getDefaultHeader());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The keyboard is hidden and loading stopped before closing so no input window or load
		// outlives the activity.
		case R.id.iv_web_close:
			if (webView != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);

				webView.stopLoading();
			}
			finish();
			break;

		case R.id.iv_web_back:
			if (webView.canGoBack()) {
				webView.goBack();
			}

			// History changes only once the back navigation completes, so onPageFinished calls
			// this again with the final state.
			getCheckBackwardBtn();
			break;
		}

	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the layout when there is no history.
	 */
	void getCheckBackwardBtn() {
		if (webView.canGoBack()) {
			ivWebBack.setVisibility(View.VISIBLE);
			ivWebBack.setImageResource(R.drawable.selector_webview_previous_ic);
		} else {
			ivWebBack.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * WebViewClient
	 */
	public class CommonWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any reported load error only shows a network-error toast; the page is left as the
			// WebView shows it.
			CommonToast.showToastMessage(mContext, R.string.alert_network_error);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			MSMetisLog.d("onPageStarted url : " + url);

			// Reaching either identity-verification return URL means verification finished, so the
			// activity returns RESULT_OK and closes.
			if (url.startsWith(CNAuthApiSetEx.getInstance().getMyProfileMyInfoAuthNameReturn())
					|| url.startsWith(AUTH_REAL_NAME_COMPLERE_RETURN_URL)) { // 본인인증 일때
				setResult(RESULT_OK);
				finish();
			}
			super.onPageStarted(view, url, favicon);
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MSMetisLog.d("shouldOverrideUrlLoading url : " + url);
			// Both overrides share handleUri: this one is called on older platforms, the
			// request-based one on newer ones.
			return handleUri(view, Uri.parse(url));
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUri(view, request.getUrl());
		}

		private boolean handleUri(WebView view, Uri uri) {
			// Every intercepted navigation shows the bottom menu again when isFullScreen is set,
			// undoing an earlier appinweb_controllview_hide.
			if (isFullScreen) {
				setVisibieBottomMenu(true);
			}

			String url = uri.toString();
			MSMetisLog.d("shouldOverrideUrlLoading url : " + url);

			try {
				// 회원가입 처리 companyCode
				String certTypeResult = uri.getQueryParameter("state");

				// Signup pages for the three SNS types are replaced by the native login screen
				// with the matching cert type code ("A1", "A2", "A11") and this screen closes.
				if (url.startsWith(CNAuthApiSetEx.getInstance().getMemberRegistRegistFaceBookUrl())) {
					NavigationUtils.goto_LoginActivity(mContext, "A1", true);
					finish();
					return true;
				}

				if (url.startsWith(CNAuthApiSetEx.getInstance().getMemberRegistRegistTwitterUrl())) {
					NavigationUtils.goto_LoginActivity(mContext, "A2", true);
					finish();
					return true;
				}

				if (url.startsWith(CNAuthApiSetEx.getInstance().getMemberRegistRegistKakaoUrl())) {
					// With state null the login screen opens; with a state containing
					// "ownAuth/transferAccount/authKakao" the URL continues to the later checks.
					if (certTypeResult == null || !certTypeResult.contains("ownAuth/transferAccount/authKakao")) { // 계정이동에서 열린 경우는 처리안함.
						NavigationUtils.goto_LoginActivity(mContext, "A11", true);
						finish();
						return true;
					}
				}

			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			// The SNS token return URL is always consumed; its query is split by hand into a map
			// and the certType value picks which native login to run.
			if (url.startsWith(CNAuthApiSetEx.getInstance().getMobileWebReturnTokenComplete())) { // SNS로그인 완료시 Return URL
				try {
					URL urlPath = new URL(url);

					String query = urlPath.getQuery();

					if (query != null) {
						if (query.length() > 0) {
							Map<String, String> returnParamsMap = new HashMap<String, String>();
							String[] queryResult = query.split("&");

							if ((queryResult != null) && (queryResult.length > 0)) {
								for (int idx = 0; idx < queryResult.length; idx++) {
									// Only the part before the second "=" is kept, so "k=a=b" maps
									// k to "a", and a pair without "=" is skipped.
									String[] queryToken = queryResult[idx].split("=");

									if ((queryToken != null) && (queryToken.length > 1)) {
										returnParamsMap.put(queryToken[0], URLDecoder.decode(queryToken[1], "UTF-8"));
									}
								}
							}

							if (returnParamsMap.size() > 0) {
								Intent returnIntent = new Intent();

								if (returnParamsMap.containsKey("certType")) {
									String certType = returnParamsMap.get("certType");

									// For "A1" a non-empty certToken is passed straight to the
									// Facebook login.
									if (certType.equals("A1")) {
										if (returnParamsMap.containsKey("certToken")) {
											String certToken = returnParamsMap.get("certToken");

											if ((certToken != null) && (certToken.length() > 0)) {
												returnIntent.putExtra("certType", certType);
												doFacebookLoginProcess(certToken);
											}
										}
									} else if (certType.equals("A2")) {
										String certToken = returnParamsMap.get("certToken");
										if ((certToken != null) && (certToken.length() > 0)) {
											// The first five characters and any brackets are
											// removed, and the rest must split into exactly two
											// comma parts; for example "xxxxx[abc,def]" becomes
											// "abc,def" and starts the Twitter login. A token
											// shorter than five characters throws, which the catch
											// below logs.
											String dataToken = certToken.substring(5, certToken.length());
											dataToken = dataToken.replace("[", "");
											dataToken = dataToken.replace("]", "");

											String[] tokenSplits = dataToken.split(",");

											if ((tokenSplits != null) && (tokenSplits.length == 2)) {
												returnIntent.putExtra("certType", certType);
												doTwitterLoginProcess();
											}
										}
									} else if (certType.equals("A11")) {
										if (returnParamsMap.containsKey("certToken")) {
											String certToken = returnParamsMap.get("certToken");

											if ((certToken != null) && (certToken.length() > 0)) {
												returnIntent.putExtra("certType", certType);
												// For "A11" the Kakao login starts when a non-empty
												// certToken is present; the token itself is not
												// passed on.
												doKakaoLoginProcess();
											}
										}

									}
								}
							}
						}
					}
				} catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}

				return true;
			}

			try {
			// 앱 내 웹브라우저에서 액션.
			if (url.startsWith("mnetmobile://")) { // 웹뷰에서 앱실행 스키마 처리
				
				if (url.equalsIgnoreCase("mnetmobile://appinweb_close")) {
					finish();
					return true;
				} else if (url.equalsIgnoreCase("mnetmobile://appinweb_close_logout")) { // 로그아웃 WEB연동처리를 위한 URL
					CNAuthUserUtil.logout(mContext);
					setResult(RESULT_OK);
					finish();
					return true;
				} else if (url.equalsIgnoreCase("mnetmobile://appinweb_controllview_hide")) { // 하단 공통 메뉴바 안보이게 처리.
					setVisibieBottomMenu(false);
					return true;
				} else {
					//ME회원 로그인 처리
					if(url.contains("like") || url.contains("share") || url.contains("comment")){
						if(!CNUserDataManager.getInstance().isLogin(mContext)){ 
							NavigationUtils.goto_LoginActivity(mContext, REQUEST_CODE_LOGINFROM_WEB);
							return true; 
						}
					}
					
					Intent overrideIntent = new Intent(CommonWebView.this, MnetBroadcastReceiverActivity.class);
					overrideIntent.setData(Uri.parse(url));
					overrideIntent.putExtra("from_webview", true);
					startActivity(overrideIntent);
					
					// Only albumdownload links close this screen and then continue into the checks
					// below instead of returning.
					if(!url.startsWith("mnetmobile://albumdownload")){
						return true;
					}
					// albumdownload 는 화면을 닫고 아래 처리를 계속 진행
					finish();
				}
			} else if (url.startsWith(MOVE_TO_LOGIN_PAGE_URL_FROM_INME) || // INME page에서 로그인 클릭한 경우 네이티브 토그인 화면 호출
					url.startsWith(MOVE_TO_LOGIN_PAGE_URL_SECURITY) ||
					url.startsWith(MOVE_TO_LOGIN_PAGE_URL_FROM_MNET) // M Wap 로그인 요청
			) {
				// Login page URLs never load in the WebView; logged-out users are sent to native
				// login with the page's returnURL saved in gotoUrl for onActivityResult.
				if (!CNUserDataManager.getInstance().isLogin(mContext)) { // 로그인을 하지 않은 경우 로그인화면으로 이동
					gotoUrl = uri.getQueryParameter("returnURL"); //로그인 후 되돌아갈 return URL 값
					NavigationUtils.goto_LoginActivity(mContext, REQUEST_CODE_LOGINFROM_WEB);
					return true;
				} else if (CNUserDataManager.getInstance().isLogin(mContext)) { // 로그인을 한 경우 처리

					// isNeedCJONE=Y forces a logout and a fresh login unless the current cert type
					// is already "A3".
					if ((uri.getQueryParameter("isNeedCJONE") != null) && (uri.getQueryParameter("isNeedCJONE").equals("Y"))) { // Logout하고 로그인 화면으로 이동
						if (!CNUserDataManager.getInstance().getCertType(CommonWebView.this).equals("A3")) {
							CNUserDataManager.getInstance().logout(mContext, false);
							gotoUrl = uri.getQueryParameter("returnURL");
							NavigationUtils.goto_LoginActivity(mContext, REQUEST_CODE_LOGINFROM_WEB);
							return true;
						}
					}
					
					//세션업데이트 처리
					if ((uri.getQueryParameter("auth") != null) && uri.getQueryParameter("auth").equals("fail_login_sessionout")) { // 로그인처리 후 리턴시

						// Session update is asynchronous; on failure the user is logged out and
						// the dialog's OK goes home, on success the web gate URL for returnURL is
						// loaded with the new auth key.
						UserSessionUpdateManager userSessionUpdateManager = new UserSessionUpdateManager(getApplicationContext(), new UserSessionUpdateManager.SessionUpdateListener() {
							@Override
							public void onSessionUpdateResult(boolean isSuccesfull) {
								if (!isSuccesfull) {
									CNAuthUserUtil.logout(mContext);
									try {
										CommonMessageDialog.show(mContext, getString(R.string.login_alert_session_update_error), CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
											@Override
											public void onPopupOK() {
												NavigationUtils.goto_HomeActivity(mContext);
											}
										}, null);
									} catch (Exception e) {
										MSMetisLog.e(getClass().getName(), e);
									}
								} else {
									String returnURL = uri.getQueryParameter("returnURL"); // 로그인 완료후 이동 URL
									String webUrl = CNAuthApiSetEx.getInstance().getWebGateUrl();
									String webGateParam = CNAuthApiSetEx.getInstance().getWebGateParameter("S27", returnURL, CNUserDataManager.getInstance().getUserData(mContext).getAuthKey());
									webUrl = webUrl + "?" + webGateParam;
									view.loadUrl(webUrl);
								}
							}
						});

						userSessionUpdateManager.updateSession();

					} else { // 로그인 된 상태이면 returnURL 값으로 이동시킨다.
						String returnURL = uri.getQueryParameter("returnURL"); // 로그인 완료후 이동 URL
						String webUrl = CNAuthApiSetEx.getInstance().getWebGateUrl();
						// The web gate URL is built as gateUrl + "?" + parameters for code "S27",
						// the return URL and the stored auth key.
						String webGateParam = CNAuthApiSetEx.getInstance().getWebGateParameter("S27", returnURL, CNUserDataManager.getInstance().getUserData(mContext).getAuthKey());
						webUrl = webUrl + "?" + webGateParam;
						view.loadUrl(webUrl);
					}
				}
				return true;
			} else if (url.startsWith("market://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				mContext.startActivity(intent);

				return true;
			} else if (url.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mContext.startActivity(intent);

				return true;
			}

			// Links ending in ".apk" are handed to the system viewer instead of being downloaded
			// in the page.
			if (url != null && url.endsWith(".apk")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				return true;

			} else if (url != null && url.endsWith(".mp4")) {
				// 유튜브 동영상을 링크로받았을대 자동으로 모바일 동영상 플레이 처리를 위해서..
				String updateUrl = url.replaceAll("HTTP", "http");
				// 앱 밖의 동영상 재생을 위해서... 인텐트 처리하도록 한다.
				Intent httpMnetIntent = new Intent(Intent.ACTION_VIEW);
				httpMnetIntent.setDataAndType(Uri.parse(updateUrl), "video/mp4");
				startActivity(httpMnetIntent);

				return true;

			} else if (url.startsWith("http://m.youtube.com/#/watch?v=")) {
				url = url.replace("http://m.youtube.com/#/watch?v=", "");
				String playUrl = "http://www.youtube.com/watch?v=" + url;

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
				startActivity(intent);

				return true;
			} else if (url.startsWith("rtsp://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url.startsWith("mnetpay://")) {
				// complete sets RESULT_OK and fail or cancel set RESULT_CANCELED; any other
				// mnetpay URL closes without setting a result here.
				if (url.startsWith("mnetpay://complete")) {
					setResult(RESULT_OK);
				} else if (url.startsWith("mnetpay://fail")) {
					setResult(RESULT_CANCELED);
				} else if (url.startsWith("mnetpay://cancel")) {
					setResult(RESULT_CANCELED);
				}
				finish();
				return true;
			}

			else if (url.startsWith(SESSION_LGT_CTN_UTL)) { // 번이동 로그인 완료 처리
				// The number-transfer login completion triggers a session update, and the user
				// always goes home even if the update throws.
				try {
					MnetApplication aPP = (MnetApplication) getApplicationContext();
					aPP.doSessionUpdate();
				} catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}

				NavigationUtils.goto_HomeActivity(mContext);
				return true;
			}

				// Anything not matched above is parsed as an intent URI; clearing component and
				// selector leaves only action, data, categories and package to decide which app
				// handles it.
				final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					intent.setSelector(null);
				}

				// 주소창/shouldOverrideUrlLoading 에 http 로 들어오면 웹뷰가 처리
				if (url.startsWith("http") || url.startsWith("https")) {
					return false;
				}

				if (intent.getPackage() != null) {
					// If the store page for this package was already opened and the activity has
					// not restarted since, the link is consumed without launching anything.
					if (!TextUtils.isEmpty(mPackageName)) { // 이전에 동일한 intent 호출을 하였다면.. 다시 호출 하지 않는다
						if (intent.getPackage().equalsIgnoreCase(mPackageName)) {
							return true;
						}
					}

					// An installed target app is launched directly; otherwise its store page opens
					// and the package is remembered in mPackageName.
					if (MSPackageUtils.isInstalledPackage(mContext, intent.getPackage())) { // 인텐트 처리를 위한 어플리케이션이 설치되어있는 경우
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(intent);
					} else { // 설치되어 있지 않는 경우 스토어 처리.
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage()));
						startActivity(marketIntent);
						mPackageName = intent.getPackage();
					}

					return true;
				} else {
					// Without a package the link is launched as a browsable intent, with market
					// links opened as a plain VIEW.
					if (url.startsWith("market://")) {
						Intent uriIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(uriIntent);
					} else {
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(intent);
					}
					return true;
				}

			} catch (URISyntaxException e) { // 예외 처리
				// Only parse failures and missing handlers are caught here; both are logged and
				// the URL goes to the default handling below.
				MSMetisLog.e(getClass().getName(), e);
			} catch (ActivityNotFoundException e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			// The default WebViewClient handling does not consume the URL, so the WebView loads
			// it.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			try {
				// Refreshing the back button here reflects history after the navigation has
				// completed.
				getCheckBackwardBtn();

				if (url.startsWith(ADULT_AUTH_COMPLETE_RETURN_URL)) { // 성인 인증 RETURN URL 일떄
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.d("Adult Check Url = " + url);
					}

					Uri complete = Uri.parse(url);

					if (complete != null) {
						// isAdultChk=Y marks adult content as allowed and returns RESULT_OK; any
						// other or missing value returns RESULT_CANCELED, and both close the
						// screen.
						String adultAuthRestult = complete.getQueryParameter("isAdultChk");
						if (adultAuthRestult != null && adultAuthRestult.equals("Y")) {
							CommonToast.showToastMessage(mContext, getString(R.string.adult_auth_success));
							CNUserDataManager.getInstance().setAdultContentUSe(mContext, true);
							setResult(RESULT_OK);
							finish();
						} else {
							CommonToast.showToastMessage(mContext, getString(R.string.adult_auth_failed));
							setResult(RESULT_CANCELED);
							finish();
						}
					}
				}

				// The CJ ONE agreement return page closes the screen without setting a result.
				if (url.startsWith(CJONE_AUTH_COMPLETE_RETURN_URL)) { // 성인 인증 후 redirect URL
					finish();
				}

			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);

			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 인증서 오류가 있는 페이지는 로드하지 않는다
			handler.cancel();
		}

	}

	/**
	 * Object injected as "WebToApp"; JavaScript calls arrive off the main thread, so methods that
	 * touch UI or finish post a Runnable to the main looper.
	 */
	public class JavaScriptInterface {
		@JavascriptInterface
		public void showHTML(final String html) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					new AlertDialog.Builder(mContext).setTitle("HTML").setMessage(html).setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show();
				}
			});
		}

		@JavascriptInterface
		public void cjoneRequest(String data) {

			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					NavigationUtils.goto_LoginActivity(mContext);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void cdqPayClose() {
			// The screen is finished both directly from the JavaScript call and again from the
			// main thread.
			finish();

			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void authClose() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					//강제 티켓 구매 요청.
					TicketBuyManager.getInstance().goTicketBuy(mContext);
					finish();
				}
			});
		}

		/**
		 * IAP CLOSE PROCESS
		 */
		@JavascriptInterface
		public void iapPolicyConfirm() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					setResult(RESULT_OK);
					finish();
				}
			});
		}

		/**
		 * IAP 결제 처리 요청.
		 * 
		 * @param param
		 *            결재 요청 param
		 */
		@JavascriptInterface
		public void iapPayProcess(final String param) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {

					// An empty parameter string shows an error dialog whose OK closes the screen;
					// otherwise the payment flow in doIAPProcess runs.
					if (TextUtils.isEmpty(param)) {
						CommonMessageDialog.show(mContext, R.string.alert, R.string.tstore_iap_payment_request_param_failed, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
							@Override
							public void onPopupOK() {
								finish();
							}
						}, null);
					} else {
						doIAPProcess(param);
					}

				}
			});
		}

		@JavascriptInterface
		public void webGaPageView(String page) {
			// Analytics calls run directly on the JavaScript thread without posting to the main
			// looper.
			GoogleAnalyticsTracker.getInstance().sendScreenName(mContext, page);
		}

		@JavascriptInterface
		public void webGaEvent(String category, String action, String label) {
			GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, category, action, label);
		}

		@JavascriptInterface
		public void webGaProduct(String category, String id, String name, String price, String brand, String quantity, String currency, String etcInfo1,
				String etcInfo2, String customDimension, String customMetrics, String screenName, String eventCategory, String eventAction, String eventLabel, String webPursheTransId, String totalPaidAmount, String curreny, String shopping) {
			try {
				GoogleAnalyticsTracker.getInstance().sendProduct(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, category, id, name, price, brand, quantity, currency, etcInfo1, etcInfo2, customDimension, customMetrics,
						screenName, eventCategory, eventAction, eventLabel, webPursheTransId, totalPaidAmount, curreny, shopping);
			} catch (Exception e) {
				// Failures while sending product data are logged with only the exception message.
				MSMetisLog.e(mContext.getClass().getName(), e.getMessage());
			}
		}

	}

	@Override
	protected int getContentViewID() {
		return R.layout.webview_activity;
	}

	@Override
	protected String getAnalyricsScreenName() {

		return null;
	}

	@Override
	public void onChangeScroll(int scrollState) {
		// Scrolling up slides the bottom menu back to its resting position and scrolling down
		// moves it down by its own height; SCROLL_NONE leaves it where it is.
		switch (scrollState) {
		case VideoEnabledWebView.SCROLL_NONE:
			break;
		case VideoEnabledWebView.SCROLL_UP:
			mBottomMenu.animate().translationYBy(mBottomMenu.getHeight()).translationY(0).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			break;
		case VideoEnabledWebView.SCROLL_DOWN:
			mBottomMenu.animate().translationYBy(0).translationY(mBottomMenu.getHeight()).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			break;
		}
	}

	/**
	 * TStore 인앱 결제 처리 Function
	 * 
	 * @param param
	 */
	void doIAPProcess(String param) {

		String product_name = "";
		String product_id = "";
		String ios_product_id1 = "";

		// The parameter is read as a URI query, e.g.
		// "?product_name=A&product_id=B&aid=C&pid=D&product_type=E"; missing keys come back as
		// null and are passed on as null.
		Uri parseUri = Uri.parse(param);
		product_name = parseUri.getQueryParameter("product_name");
		product_id = parseUri.getQueryParameter("product_id");

		final String aid = parseUri.getQueryParameter("aid");
		final String pid = parseUri.getQueryParameter("pid");
		ios_product_id1 = parseUri.getQueryParameter("product_type");
		// Payment success triggers a receipt check, and only a passing receipt returns RESULT_OK
		// and closes; failure, cancel or a bad receipt set RESULT_CANCELED and keep the screen
		// open.
		TicketBuyManager.getInstance().doOneStorePayment(CommonWebView.this, product_name, product_id, aid, pid, ios_product_id1, new TicketBuyManager.IAPPaymentCallback() {
			@Override
			public void onIapPayComplete(String purchaseData, String signature, JSONObject jsonData) {

				TicketBuyManager.getInstance().checkReceipt(CommonWebView.this, aid, pid, purchaseData, signature, jsonData, new TicketBuyManager.IAPReceiptCallback() {
					@Override
					public void onReceiptResult(boolean isSuccesfull) {
						if (isSuccesfull) {
							setResult(RESULT_OK);
							finish();
						} else {
							setResult(RESULT_CANCELED);
						}
					}
				});
			}

			@Override
			public void onIapPayFail() {
				setResult(RESULT_CANCELED);
			}

			@Override
			public void onIapPlayCancel() {
				setResult(RESULT_CANCELED);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After login the saved gotoUrl is opened through the web gate with the new auth key; a
		// cancelled login or a user still logged out closes the screen.
		if (requestCode == REQUEST_CODE_LOGINFROM_WEB) {
			if (resultCode == RESULT_OK) {
				// 로그인 완료 처리
				if (CNUserDataManager.getInstance().isLogin(mContext)) {
					// 로그인이 완료 된경우 로그인 완료 처리
					String webUrl = CNAuthApiSetEx.getInstance().getWebGateUrl();
					String webGateParam = CNAuthApiSetEx.getInstance().getWebGateParameter("S27", gotoUrl, CNUserDataManager.getInstance().getUserData(mContext).getAuthKey());
					webUrl = webUrl + "?" + webGateParam;
					webView.loadUrl(webUrl);
				} else { // 로그인을 취소한 경우
					finish();
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * 트위터 로그인 프로세스 처리
	 */
	private void doTwitterLoginProcess() {
		// The previous manager's login is cancelled first so its callback cannot arrive alongside
		// the new one.
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}

		mMnetLoginManager = new MnetLoginManager(mContext);
		mMnetLoginManager.doTwitterLogin(mContext, CommonWebView.this);
	}

	/**
	 * 페이스북 로그인 프로세스 처리
	 * 
	 * @param token
	 *            페이스북 인증토큰.
	 */
	private void doFacebookLoginProcess(String token) {
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}

		mMnetLoginManager = new MnetLoginManager(mContext);
		mMnetLoginManager.doFacebookLogin(mContext, token, CommonWebView.this);
	}

	/**
	 * 카카오톡 로그인 프로세스 처리 요청
	 */
	private void doKakaoLoginProcess() {
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}

		mMnetLoginManager = new MnetLoginManager(mContext);
		mMnetLoginManager.doKakaoLogin(mContext, CommonWebView.this);
	}

	/**
	 * 로그인 처리 callback 함수
	 */
	@Override
	public void onLoginResult(MnetJsonDataSet dataSet) {
		// Missing fields default to result "N" and memType "M", which leads to no action; memType
		// is only checked when result is neither "Y" nor "P".
		if (dataSet != null) {
			JSONArray commonJsonArray = dataSet.getCommonJsonArray();
			JSONArray dataJsonArray = dataSet.getDataJsonArray();

			if (commonJsonArray != null) {
				JSONObject commonJsonObject = commonJsonArray.optJSONObject(0);
				if (commonJsonObject != null) {
					mAuthKey = commonJsonObject.optString("auth_key");
				}
			}

			if (dataJsonArray != null) {
				JSONObject dataJsonObject = dataJsonArray.optJSONObject(0);
				if (dataJsonObject != null) {
					String result = dataJsonObject.optString("result", "N");
					String memType = dataJsonObject.optString("memType", "M");

					if (result.equals("Y")) {
						// A successful login stores the user data with the auth key, shows a toast
						// and goes home.
						CNUserDataManager.getInstance().setLoginResult(mContext, dataJsonObject, mAuthKey);

						CommonToast.showToastMessage(mContext, getString(R.string.login_alert_login_sucess));

						NavigationUtils.goto_HomeActivity(mContext);
					} else if (result.equals("P")) {
						new CommonMessageDialog(mContext, getString(R.string.alert), dataSet.getMessage(), CommonMessageDialog.CommonMessageDialogMode.OK).show();
					} else if (memType.equals("L")) {
						CNAuthUserUtil.logout(mContext);
					}
				}
			}
		}
	}
	
	
}

/*
 * Runs the sign-in screen, which offers three routes: ID and password, a phone-number route picked
 * from the device's telecom type, and Facebook, Twitter and Kakao logins. Each route cancels any
 * earlier MnetLoginManager, creates a new one and passes this activity as its listener, so the
 * server reply comes back in onLoginResult. A successful reply stores the user data, may show a
 * dialog chosen by memType, then calls checkAgreeDevice. Every branch of that request's callback
 * reaches showLoginCompleteMessageDialog, which shows a toast, sets RESULT_OK and finishes.
 * initView wires views and SDK managers, and onStart then picks the layout through setLoginView,
 * whose chosen type is also the login type that doLoginProcess sends.
 */
package com.cj.android.mnet.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BaseRequestorActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceAgreeDialog;
import com.cj.android.mnet.common.widget.dialog.DeviceAgreeDialog.onDeviceCheckDialogResultListener;
import com.cj.android.mnet.common.widget.dialog.LGTLoginMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LGTLoginMessageDialog.OnDialogResponseListener;
import com.cj.android.mnet.common.widget.dialog.LgtLoginCheckDialog;
import com.cj.android.mnet.common.widget.dialog.LgtLoginCheckDialog.LGMembeChangeListener;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.gcm.GCMRegister;
import com.cj.android.mnet.gcm.PushTransaction;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.kakao.auth.Session;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.MnetLoginManager;
import com.fenretra.app.lib.auth.MnetLoginManager.OnMnetLoginManagerListener;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.sns.facebook.FacebookManager;
import com.fenretra.app.lib.sns.facebook.FacebookManager.OnFacebookListener;
import com.fenretra.app.lib.sns.kakao.CNKakaoManager;
import com.fenretra.app.lib.sns.kakao.CNKakaoManager.OnCNKakaoManagerListener;
import com.fenretra.app.lib.sns.kakao.KakaoSDKAdapter;
import com.fenretra.app.lib.sns.kakao.KakaoSessionCallback;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager.OnNewCNTwitterManagerListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its own buttons, the title bar, the login manager and the three SNS
 * managers, so every login outcome returns to this instance.
 */
public class LoginActivity extends BaseRequestorActivity implements
		OnClickListener, OnMnetLoginManagerListener, OnFacebookListener,
		OnCommonTopTitleLayoutListener, OnNewCNTwitterManagerListener,
		OnCNKakaoManagerListener {

	/**
	 * Code 0 is also passed to the Facebook and Twitter login calls. onActivityResult sends codes
	 * 0, 1 and 1001 to the Kakao session.
	 */
	private final int KAKAO_SESSION_OPEN_REQUEST_CODE = 0;
	private final int KAKAO_SESSION_OPEN_REQUEST_CODE2 = 1;
	private final int KAKAO_SESSION_OPEN_REQUEST_CODE3 = 1001;

	/**
	 * These values select a layout in setLoginView and are also sent to MnetLoginManager.doLogin
	 * as the login type.
	 */
	private final int VIEW_CTN_LOGIN = 0;
	private final int VIEW_070_LOGIN = 1;
	private final int VIEW_ID_LOGIN = 2;

	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	private EditText mEditID = null;
	private EditText mEditPassword = null;

	private TextView mTextPhoneNumber = null;
	private TextView mTextLGGuide = null;

	private LinearLayout mLayoutButtonLogin = null;
	private LinearLayout mLayoutButtonLoginLgu = null;

	private LinearLayout mButtonLoginPhone = null;
	private LinearLayout mButtonLoginMnet = null;
	private LinearLayout mButtonLoginPhoneLgu = null;

	private LinearLayout mLayoutMnetIDLogin = null;
	private LinearLayout mLayoutPhoneLogin = null;

	private Button mButtonMemberRegist = null;
	private Button mButtonIDPWFind = null;

	private FacebookManager mFacebookManager = null;

	/**
	 * mCurrentViewType is the layout shown now. mDeviceViewtype stays VIEW_ID_LOGIN unless onStart
	 * detects a CTN or 070/player device, and the phone buttons switch to it.
	 */
	private int mCurrentViewType = VIEW_ID_LOGIN;
	private int mDeviceViewtype = VIEW_ID_LOGIN;

	private MnetLoginManager mMnetLoginManager = null;
	/**
	 * Set from the "request_code" intent extra in initView.
	 */
	boolean isRequestCode = false;

	private CNTwitterManager twitterManager = null;
	private CNKakaoManager kakaoManager = null;
	private KakaoSessionCallback mKakaoSessionCallback = null;

	/**
	 * Registration mode, read in initView: when mIsRegist is true, mRegistSNSType picks which SNS
	 * login starts on its own.
	 */
	String mRegistSNSType = "";
	boolean mIsRegist = false;

	private CallbackManager callbackManager;

	LoginButton fbFacebookLogin = null;

	/**
	 * Taken from "auth_key" in the first element of the login reply's common array, and passed
	 * with the user data to setLoginResult, including the second call inside the member-check
	 * dialog callback.
	 */
	private String mAuthKey = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// Defaults to false when the launching intent has no such extra.
		isRequestCode=getIntent().getBooleanExtra("request_code",false);
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.login);
		mCommonTopTitleLayout
				.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setRightMenuButtonView(false);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mLayoutButtonLogin = (LinearLayout) findViewById(R.id.layout_button_login);
		// Both button groups start hidden; setLoginView, called from onStart, decides which one
		// shows.
		mLayoutButtonLogin.setVisibility(View.GONE);
		mLayoutButtonLoginLgu = (LinearLayout) findViewById(R.id.layout_button_login_for_lgu);
		mLayoutButtonLoginLgu.setVisibility(View.GONE);

        Button buttonLogin = (Button)findViewById(R.id.button_login);
		buttonLogin.setOnClickListener(this);

		// This hidden SDK button is only clicked from code, in registration mode, to start a
		// Facebook login when no session exists.
		fbFacebookLogin = (LoginButton) findViewById(R.id.fb_login);

		findViewById(R.id.button_login_facebook).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login runs through FacebookManager with the shared callbackManager. The SDK
				// result arrives in onActivityResult under the Facebook request code.
				mFacebookManager.onFacebookLogin(LoginActivity.this, callbackManager, KAKAO_SESSION_OPEN_REQUEST_CODE);
			}
		});

		findViewById(R.id.button_login_twitter).setOnClickListener(this);

		com.kakao.usermgmt.LoginButton loginbuttonKakao = (com.kakao.usermgmt.LoginButton) findViewById(R.id.button_login_kakao);

		findViewById(R.id.button_login_facebook_for_lgu).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mFacebookManager.onFacebookLogin(LoginActivity.this, callbackManager, KAKAO_SESSION_OPEN_REQUEST_CODE);
					}
				});

		findViewById(R.id.button_login_twitter_for_lgu).setOnClickListener(this);

		com.kakao.usermgmt.LoginButton loginbuttonKakaoForLgu = (com.kakao.usermgmt.LoginButton) findViewById(R.id.button_login_kakao_for_lgu);

		mButtonMemberRegist = (Button) findViewById(R.id.button_member_regist);
		mButtonMemberRegist.setOnClickListener(this);
		mButtonIDPWFind = (Button) findViewById(R.id.button_id_password_find);
		mButtonIDPWFind.setOnClickListener(this);

		mLayoutMnetIDLogin = (LinearLayout) findViewById(R.id.layout_mnet_id_login);
		mLayoutMnetIDLogin.setVisibility(View.GONE);
		mLayoutPhoneLogin = (LinearLayout) findViewById(R.id.layout_phone_login);
		mLayoutPhoneLogin.setVisibility(View.GONE);

		mButtonLoginPhone = (LinearLayout) findViewById(R.id.button_login_phone);
		mButtonLoginPhone.setOnClickListener(this);
		mButtonLoginPhone.setVisibility(View.VISIBLE);
		mButtonLoginPhoneLgu = (LinearLayout) findViewById(R.id.button_login_phone_for_lgu);
		mButtonLoginPhoneLgu.setOnClickListener(this);
		mButtonLoginPhoneLgu.setVisibility(View.VISIBLE);
		mButtonLoginMnet = (LinearLayout) findViewById(R.id.button_login_mnet);
		mButtonLoginMnet.setOnClickListener(this);
		mButtonLoginMnet.setVisibility(View.GONE);

		mEditID = (EditText) findViewById(R.id.edit_id_input);
		mEditPassword = (EditText) findViewById(R.id.edit_pw_input);

		mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);

		mTextLGGuide = (TextView) findViewById(R.id.lg_select_icon_guide);

		// The manager is created only while the field is null, and any Facebook session is ended
		// at once, so isLoggedIn below reflects the state after that logout.
		if (mFacebookManager == null) {
			mFacebookManager = new FacebookManager(this, this);
			mFacebookManager.onFacebookLogout();
		}

		twitterManager = new CNTwitterManager(this, this);

		// The Kakao session callback added here is removed again in onDestroy. Without that
		// pairing, the static session would keep calling a destroyed activity.
		KakaoSDKAdapter.setCurrentActivity(this);
		kakaoManager = new CNKakaoManager(this);
		Session.getCurrentSession().addCallback(kakaoManager.kakaoSessionCallBack);

		// Must exist before any Facebook login starts, because both Facebook buttons and the
		// registration branch below hand it to the SDK.
		callbackManager = CallbackManager.Factory.create();

		// In registration mode the matching SNS login starts at once: "A1" is Facebook, "A2" is
		// Twitter and "A11" is Kakao, and any other value does nothing. If that SDK already has a
		// session, the server login runs directly.
		mIsRegist = getIntent().getBooleanExtra("regist_type", false);
		if (mIsRegist) {
			mRegistSNSType = getIntent().getStringExtra("regist_sns_type");
			if (mRegistSNSType != null) {
				if (mRegistSNSType.equals("A1")) {
					if (!mFacebookManager.isLoggedIn()) {
						fbFacebookLogin.performClick();
					} else {
						doFacebookLoginProcess();
					}
				} else if (mRegistSNSType
						.equals("A2")) {
					if (!twitterManager.isTwitterLogin()) {
						twitterManager.onTwitterLogin(KAKAO_SESSION_OPEN_REQUEST_CODE);
					} else {
						doTwitterLoginProcess();
					}
				} else if (mRegistSNSType
						.equals("A11")) {

					// With no open Kakao session, the Kakao story login screen opens with request
					// code 517 instead of the server login.
					if (!Session.getCurrentSession().isOpened()) {
						NavigationUtils.goto_KakaoStoryLoginActivity(
								LoginActivity.this, 517);
					} else {
						doKakaoLoginProcess();
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so coming back from the member-registration or find-account pages
		// resets the layout to the device's type. Without READ_PHONE_STATE the telecom type cannot
		// be read and ID login is used.
		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			int deviceType = 0;
			deviceType = MSTelecomUtil.getLGTDeviceType(this);

			// For example, a device reported as TELECOM_LGT_PLAYER takes the 070 branch:
			// mDeviceViewtype becomes VIEW_070_LOGIN and the phone layout shows.
			if (deviceType == MSTelecomUtil.TELECOM_LGT_CTN) {
				mDeviceViewtype = VIEW_CTN_LOGIN;
				setLoginView(VIEW_CTN_LOGIN);
			} else if (deviceType == MSTelecomUtil.TELECOM_LGT_070
					|| deviceType == MSTelecomUtil.TELECOM_LGT_PLAYER) {
				mDeviceViewtype = VIEW_070_LOGIN;
				setLoginView(VIEW_070_LOGIN);
			} else {
				setLoginView(VIEW_ID_LOGIN);
			}
		} else {
			setLoginView(VIEW_ID_LOGIN);
		}

	}

	@Override
	protected void onDestroy() {
		// kakaoManager is always set in initView, so this removal matches the addCallback made
		// there.
		Session.getCurrentSession().removeCallback(kakaoManager.kakaoSessionCallBack);
		super.onDestroy();
	}

	/**
	 * Stores the type first, because doLoginProcess later sends mCurrentViewType to the server.
	 * The switch then toggles each group, so every case must set every view it depends on.
	 */
	private void setLoginView(int viewType) {
		mCurrentViewType = viewType;

		switch (viewType) {
		case VIEW_CTN_LOGIN:
			mLayoutButtonLogin.setVisibility(View.GONE);
			mLayoutButtonLoginLgu.setVisibility(View.VISIBLE);

			// The CTN view formats the number with PhoneNumberUtils, while the 070 view below
			// shows it unformatted.
			mTextPhoneNumber.setText(PhoneNumberUtils
					.formatNumber(MSTelecomUtil.getCtnNumber(this)));
			mLayoutMnetIDLogin.setVisibility(View.GONE);
			mLayoutPhoneLogin.setVisibility(View.VISIBLE);

			// In both phone views the switch-to-phone buttons hide and the Mnet button shows,
			// letting the user return to ID login.
			mButtonLoginPhone.setVisibility(View.GONE);
			mButtonLoginPhoneLgu.setVisibility(View.GONE);
			mButtonLoginMnet.setVisibility(View.VISIBLE);

			mButtonMemberRegist.setVisibility(View.INVISIBLE);
			mButtonIDPWFind.setVisibility(View.INVISIBLE);
			break;

		case VIEW_070_LOGIN:
			mLayoutButtonLogin.setVisibility(View.GONE);
			mLayoutButtonLoginLgu.setVisibility(View.VISIBLE);

			mTextPhoneNumber.setText(MSTelecomUtil.getCtnNumber(this));

			mLayoutMnetIDLogin.setVisibility(View.GONE);

			mLayoutPhoneLogin.setVisibility(View.VISIBLE);

			mButtonLoginPhone.setVisibility(View.GONE);
			mButtonLoginPhoneLgu.setVisibility(View.GONE);

			mButtonLoginMnet.setVisibility(View.VISIBLE);

			mButtonMemberRegist.setVisibility(View.INVISIBLE);
			mButtonIDPWFind.setVisibility(View.INVISIBLE);

			mTextLGGuide.setVisibility(View.GONE);

			break;

		case VIEW_ID_LOGIN:
			mLayoutButtonLogin.setVisibility(View.VISIBLE);
			mLayoutButtonLoginLgu.setVisibility(View.GONE);
			// The device type is read again here. Only TELECOM_DEFAULT gets the plain button
			// group. Any other type keeps the alternate group with the phone buttons, so the user
			// can switch back to phone login.
			int deviceType = 0;
			deviceType = MSTelecomUtil.getLGTDeviceType(this);
			if (deviceType == MSTelecomUtil.TELECOM_DEFAULT) {
				mButtonLoginPhone.setVisibility(View.GONE);
				mButtonLoginPhoneLgu.setVisibility(View.GONE);
			} else {
				mLayoutButtonLogin.setVisibility(View.GONE);
				mLayoutButtonLoginLgu.setVisibility(View.VISIBLE);
				mButtonLoginPhone.setVisibility(View.VISIBLE);
				mButtonLoginPhoneLgu.setVisibility(View.VISIBLE);
			}
			mLayoutMnetIDLogin.setVisibility(View.VISIBLE);
			mLayoutPhoneLogin.setVisibility(View.GONE);

			mButtonLoginMnet.setVisibility(View.GONE);

			mButtonMemberRegist.setVisibility(View.VISIBLE);
			mButtonIDPWFind.setVisibility(View.VISIBLE);

			mTextLGGuide.setVisibility(View.GONE);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.screen_login);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.login_activity;
	}

	/**
	 * These base-class request hooks return null or 0 and ignore responses. This screen's own
	 * network call goes through a separate MnetSimpleRequestor in checkAgreeDevice.
	 */
	@Override
	public void onDataCancelRequest() {
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		return null;
	}

	private void doLoginProcess() {
		// Hides the keyboard that was opened from the ID field before the request starts.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditID.getWindowToken(), 0);

		// Cancels an unfinished earlier login first, so only the newest manager can call
		// onLoginResult. The Twitter, Facebook and Kakao helpers and callbacks below repeat this
		// step.
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}

		mMnetLoginManager = new MnetLoginManager(LoginActivity.this);
		// Both fields are trimmed, and the login type is the current view type. In the phone views
		// the ID and password fields sit in a hidden layout but are still read.
		mMnetLoginManager.doLogin(this, mCurrentViewType, mEditID.getText()
				.toString().trim(), mEditPassword.getText().toString().trim(),
				this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.button_login:
			doLoginProcess();
			break;
		case R.id.button_login_phone:
		case R.id.button_login_phone_for_lgu:
			// On a device with no phone route, mDeviceViewtype is VIEW_ID_LOGIN, so this just
			// redraws the ID layout.
			setLoginView(mDeviceViewtype);
			break;
		case R.id.button_login_twitter:
		case R.id.button_login_twitter_for_lgu:


				// Twitter login starts only with a network connection. Otherwise an OK-only error
				// dialog shows and nothing else happens.
				if (MSNetworkUtil.getNetworkStatus(this) == true) {
				sendAnalyricsEvent(getString(R.string.category_login),
						getString(R.string.action_click),
						getString(R.string.label_login_twitter));
					// With no Twitter session, the SDK flow starts and its result comes back
					// through onActivityResult and twitterLogin. With a session, the server login
					// runs at once.
					if (!twitterManager.isTwitterLogin()) {
						twitterManager.onTwitterLogin(KAKAO_SESSION_OPEN_REQUEST_CODE);
					} else {
						doTwitterLoginProcess();
					}
				}else{
					CommonMessageDialog.show(this,
						getString(R.string.alert_network_error),
							CommonMessageDialog.CommonMessageDialogMode.OK, null,
							null);

				}
				break;
		case R.id.button_member_regist:
			sendAnalyricsEvent(getString(R.string.category_login),
					getString(R.string.action_click),
					getString(R.string.label_join));

			// Opens the registration page in the in-app web view, passing "S27" and the
			// return-token URL as parameters and "mobile_reg" as the last argument.
			NavigationUtils.goto_WebViewNormal(
					this,
					CNAuthApiSetEx.getInstance().getMobileWebRegisterUrl(),
					CNAuthApiSetEx
							.getInstance()
							.getMobileWebRegisterParameter(
									"S27",
									CNAuthApiSetEx.getInstance()
											.getMobileWebReturnTokenUrl()),
					"mobile_reg");
			break;
		case R.id.button_id_password_find:
			sendAnalyricsEvent(getString(R.string.category_login),
					getString(R.string.action_click),
					getString(R.string.label_find_account));

			NavigationUtils.goto_Web(this, CNAuthApiSetEx.getInstance()
					.getMobileWebFindIdPwUrl());
			break;

		case R.id.button_login_mnet:
			setLoginView(VIEW_ID_LOGIN);
			break;
		}
	}

	private void doTwitterLoginProcess() {
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(LoginActivity.this);
		mMnetLoginManager.doTwitterLogin(this, this);
	}

	private void doFacebookLoginProcess() {
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(LoginActivity.this);
		// Sends the server login only when the SDK holds a current token with a non-null value.
		// Otherwise the new manager is created but no request is sent.
		if (AccessToken.getCurrentAccessToken() != null) {
			if (AccessToken.getCurrentAccessToken().getToken() != null) {
				mMnetLoginManager.doFacebookLogin(this, AccessToken
						.getCurrentAccessToken().getToken(), this);
			}
		}
	}

	private void doKakaoLoginProcess() {
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(LoginActivity.this);
		mMnetLoginManager.doKakaoLogin(this, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call always runs first. The switch then sends each request code to the SDK
		// that started that flow.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case KAKAO_SESSION_OPEN_REQUEST_CODE:
		case KAKAO_SESSION_OPEN_REQUEST_CODE2:
			// When the Kakao session handles the result, the method returns at once.
			if (Session.getCurrentSession().handleActivityResult(requestCode,
					resultCode, data)) {
				return;
			}
			break;
		// Facebook login request code
		case 64206:
			// Only a successful result is passed to the Facebook callback manager and followed by
			// the server login. A cancel or failure ends the Facebook session instead.
			if (resultCode == RESULT_OK) {
				callbackManager.onActivityResult(requestCode,
						resultCode, data);

				doFacebookLoginProcess();
			} else {
				if (mFacebookManager != null)
					mFacebookManager.onFacebookLogout();
			}
			break;
		// Twitter login request code
		case 140:
			twitterManager.onActivityResultForTwitter(requestCode, resultCode,
					data);
			break;
		case KAKAO_SESSION_OPEN_REQUEST_CODE3:
			if (Session.getCurrentSession().handleActivityResult(requestCode,
					resultCode, data)) {
				return;
			}
			break;
		}

	}

	private void showLoginCompleteMessageDialog() {
		// Push is turned back on only when the device is already registered and the config enables
		// it.
		if (GCMRegister.getInstance().isRegistred(this)) {
			boolean gcmUse = ConfigDataUtils.isGCMUse();
			PushTransaction pushTransaction = new PushTransaction();
			if (gcmUse) {
				pushTransaction.send(this, PushTransaction.TYPE_ON,
						true);
			}
		}
		if (mMnetLoginManager != null) {
			// The toast text depends on the login's cert type: "A1", "A2" and "A11" (the SNS types
			// used in initView) get the SNS message, and any other type or no manager gets the
			// standard one.
			if (mMnetLoginManager.getCertType().equals("A1")
					|| mMnetLoginManager.getCertType().equals("A2")
					|| mMnetLoginManager.getCertType().equals("A11")) {
				CommonToast
						.showToastMessage(
								this,
								getString(R.string.login_alert_sns_login_sucess));

			} else {
				CommonToast.showToastMessage(this,
						getString(R.string.login_alert_login_sucess));
			}
		} else {
			CommonToast.showToastMessage(this,
					getString(R.string.login_alert_login_sucess));
		}
		// RESULT_OK tells the calling screen the login succeeded. The other exits from this screen
		// finish without setting it.
		setResult(RESULT_OK);
		finish();
	}

	private void checkAgreeDevice() {

		// A GET request with no extra headers that asks whether this device has already been
		// agreed to.
		HashMap<String, String> headers = new HashMap<>();
		String checkUrl = MnetApiSetEx.getInstance().checkAgreeDeviceUrl();

		MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, headers, checkUrl);

		requestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
				MSMetisLog.d("", "requestUrl :" + jsonDataSet.toString());

				boolean isSucess = ResponseDataCheck.checkData(LoginActivity.this, jsonDataSet);

				// Every branch ends in showLoginCompleteMessageDialog. If the check fails, the
				// login still completes. If "AGREE" is "Y", it completes at once. Otherwise the
				// agreement dialog shows first, and its result flag is not used.
				if (isSucess) {
					if (jsonDataSet.getdataJsonObj() != null
							&& jsonDataSet.getdataJsonObj().optString("AGREE").equals("Y")) {
						showLoginCompleteMessageDialog();
					} else {
						DeviceAgreeDialog.show(	LoginActivity.this,
								new onDeviceCheckDialogResultListener() {
									@Override
									public void onDeviceRegistResult(	boolean isSuccess) {
										showLoginCompleteMessageDialog();
									}
								});
					}
				} else {
					showLoginCompleteMessageDialog();
				}
			}
		});
	}

	@Override
	public void onLoginResult(MnetJsonDataSet jsonDataSet) {
		// A null data set does nothing. Missing arrays or elements are skipped by the null checks
		// below.
		if (jsonDataSet != null) {
			JSONArray common = jsonDataSet.getCommonJsonArray();
			JSONArray data = jsonDataSet.getDataJsonArray();

			if (common != null) {
				// optString gives an empty string when "auth_key" is absent, so mAuthKey is never
				// null after a reply with a common object.
				JSONObject commonObj = common.optJSONObject(0);
				if (commonObj != null) {
					mAuthKey = commonObj.optString("auth_key");
				}
			}
			
			if (data != null) {
				final JSONObject obj = data.optJSONObject(0);
				if (obj != null) {
					// Defaults decide the branch when keys are missing: with no "result" the reply
					// counts as "N", and with no "memType" the type counts as "M".
					String resultString = obj.optString("result", "N");
					final String memType = obj.optString("memType", "M");
					if (resultString.equals("Y")) {
						// The user data is stored before any dialog, so the policy check on the
						// next line reads the data just saved.
						CNUserDataManager.getInstance().setLoginResult(this,
								obj, mAuthKey);
						String needAgreePolicy = CNUserDataManager.getInstance().getUserData(this).getNeedLgtmpAgree();
						if (needAgreePolicy != null) {
							if (needAgreePolicy.equals("Y")) {
								NavigationUtils.goto_PolicyAgreementActivity(this);
							}
						}

						if (mMnetLoginManager.getCertType() == "A1") {
							mFacebookManager.onFacebookLogout();
						}
						// On a CTN device, memType "T" shows dialog mode 2 and "F" shows mode 1,
						// and any other type goes straight to checkAgreeDevice.
						if (MSTelecomUtil.getLGTDeviceType(this) == MSTelecomUtil.TELECOM_LGT_CTN) {
							if (memType.equals("T")) {
								LGTLoginMessageDialog lgtDialog = new LGTLoginMessageDialog(this,	2,
										new OnDialogResponseListener() {
											@Override
											public void onLoginMessageResponseReceived(boolean isSuccess) {
												// A false response continues to the device check. A
												// true response does nothing more here.
												if (!isSuccess) {
													checkAgreeDevice();
												}
											}
										});
								lgtDialog.show();

							}
							else if (obj.optString("memType").equals("F")) {
								LGTLoginMessageDialog lgtDialog = new LGTLoginMessageDialog(	this, 1,
										new OnDialogResponseListener() {
											@Override
											public void onLoginMessageResponseReceived(boolean isSuccess) {
												// A false response continues to the device check. A
												// true response closes the screen without RESULT_OK.
												if (!isSuccess) {
													checkAgreeDevice();
												}else{
													finish();
												}
											}
										});
								lgtDialog.show();

							} else {
								checkAgreeDevice();
							}
						} else {
							// On other devices, memType "R" opens the member-check dialog with the
							// lowercased, trimmed ID and the trimmed second field. Any other type
							// goes straight to the device check.
							if (memType.equals("R")) {
								String memberId = mEditID.getText().toString().trim().toLowerCase();
								String minId = mEditPassword.getText().toString().trim();

								LgtLoginCheckDialog lgtCheckDialog = new LgtLoginCheckDialog(this, memberId,
										minId, new LGMembeChangeListener() {
											@Override
											public void onLGMemberChangeResult(boolean isSuccess) {
												// On a false result the same reply and auth key are
												// stored again. The device check runs whatever the
												// result.
												if (!isSuccess) {
													CNUserDataManager.getInstance().setLoginResult(	LoginActivity.this,	obj, mAuthKey);
												}
												checkAgreeDevice();
											}
										});
								lgtCheckDialog.show();
							} else {
								checkAgreeDevice();
							}
						}
					} else if (resultString.equals("P")) {

						new CommonMessageDialog(this,
								getString(R.string.alert),
								jsonDataSet.getMessage(),
								CommonMessageDialog.CommonMessageDialogMode.OK)
								.show();
					} else if (memType.equals("L")) {
						CNAuthUserUtil.logout(this, false);

						// The follow-up dialog depends on the view used: CTN shows mode -2 and
						// closes on success, 070 shows mode -3 with no action, and the ID view
						// shows none.
						if (mCurrentViewType == VIEW_CTN_LOGIN) {
							LGTLoginMessageDialog lgtDialog = new LGTLoginMessageDialog(
									this,
									-2,

									new OnDialogResponseListener() {
										@Override
										public void onLoginMessageResponseReceived(boolean isSuccess) {
											if (isSuccess) {
												finish();
											}
										}
									});
							lgtDialog.show();
						} else if (mCurrentViewType == VIEW_070_LOGIN) {
							LGTLoginMessageDialog lgtDialog = new LGTLoginMessageDialog(	this,	-3,
									new OnDialogResponseListener() {
										@Override
										public void onLoginMessageResponseReceived(	boolean isSuccess) {
										}
									});
							lgtDialog.show();
						}
					} else {

						// Any other failure shows the server's message with an OK button.
						new CommonMessageDialog(this,
								getString(R.string.alert),
								jsonDataSet.getMessage(),
								CommonMessageDialog.CommonMessageDialogMode.OK)
								.show();
					}
				}
			}
		}
	}

	@Override
	public void facebookLogin() {
		doFacebookLoginProcess();
	}

	@Override
	public void facebookLoginFail() {
		// Drops any unfinished server login so it cannot report back after the Facebook failure.
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
	}

	@Override
	public void facebookTockenUpdate() {
	}

	@Override
	public void facebookPostingSuccess() {
	}

	@Override
	public void facebookPostingFail() {
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
	}

	@Override
	public void onLeftMenuButtonClick() {
		// The back button closes the screen without setting a result.
		finish();
	}

	@Override
	public void twitterLogin() {
		// Called by the Twitter manager after its SDK flow. It does the same as
		// doTwitterLoginProcess.
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(LoginActivity.this);
		mMnetLoginManager.doTwitterLogin(this, this);
	}

	@Override
	public void twitterLoginFail() {
		// A failed Twitter login closes the whole screen.
		finish();
	}

	@Override
	public void twitterTockenUpdate() {
	}

	@Override
	public void twitterPostingSuccess() {
	}

	@Override
	public void twitterPostingFail() {
	}

	@Override
	public void kakaoLogin() {
		// Called through the Kakao session callback registered in initView. It mirrors
		// doKakaoLoginProcess.
		if (mMnetLoginManager != null) {
			mMnetLoginManager.onCancelLogin();
			mMnetLoginManager = null;
		}
		mMnetLoginManager = new MnetLoginManager(LoginActivity.this);
		mMnetLoginManager.doKakaoLogin(this, this);
	}

	/**
	 * A failed Kakao login leaves the screen open with no message.
	 */
	@Override
	public void kakaoLoginFail() {

	}

	@Override
	public void kakaoStoryLogin() {
	}

	@Override
	public void kakaoStoryLoginFail() {
	}

	@Override
	public void kakaoStoryPostingFail(String message) {
	}

	@Override
	public void kakaoStoryPostingSuccess() {
	}

}

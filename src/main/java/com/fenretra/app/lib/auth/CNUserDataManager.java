package com.fenretra.app.lib.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSSecurity;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.download.DownLoadServiceManager;
import com.cj.android.mnet.gcm.GCMRegister;
import com.cj.android.mnet.gcm.PushPreference;
import com.cj.android.mnet.gcm.PushTransaction;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.drm.DRMManager;
import com.fenretra.app.lib.sns.facebook.FacebookManager;
import com.fenretra.app.lib.sns.kakao.CNKakaoManager;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 사용자 정보 관리에 사용되는 SharedPreferences 의 wrapper <p>
 *  - 사용자 정보 저장/관리/삭제<p>
 *  - 사용자 로그인 상태 제공<p>
 *  - 성인/구매/스트리밍/다운로드 사용자 체크<p>
 *  
 */
public class CNUserDataManager
{
	/********************************************************************************/
	/************************************  정적변수 ************************************/
	/********************************************************************************/
	
	///////////////////////////////////////////////////////////////
	// SharedPreferences 정보 키
	//////////////////////////////////////////////////////////////
	//// 계정정보를 저장하는 SharedPreferences 명
	private static final String DEFAULT_PREFERENCE_FILENAME = "MNET_ACCOUNTDATA";
	
	//// 암호화된 정보에대한 추가 키.<p>
	//// ex MCODE 값에 대한 암호화 정보는 (SharedPreferences KEY명) + _ENCRYPT 로 저장. 
	public final static String ADD_KEY_ENCRYPT = "_ENCRYPT";
	
	//// 로그인 결과
	public static final String KEY_RESULT = "RESULT";
	//// 사용자 아이디
	public static final String KEY_USER_ID = "USER_ID";
	//// 사용자 이름
	public static final String KEY_USER_NAME = "USER_NAME";
	//// 사용자 별명 
	public static final String KEY_USER_NICK_NAME = "USER_NICK_NAME";
	/**
	 * This equals KEY_USER_NICK_NAME + ADD_KEY_ENCRYPT, the name setUserEncryptInfo writes the
	 * nickname to.
	 */
	public static final String KEY_USER_NICK_NAME_ENCRYPT = "USER_NICK_NAME_ENCRYPT";
	//// 사용자 실명
	public static final String KEY_USER_REAL_NAME = "USER_REAL_NAME";
	//// 인증 Token(세션키?)
	public static final String KEY_AUTH_TOKEN = "AUTH_TOKEN";
	//// 고유 회원번호
	public static final String KEY_MCODE = "MCODE";	
	//// 유료사용자 여부
	public static final String KEY_IS_PAYUSER = "IS_PAYUSER";
	public static final String KEY_CATECD = "CATECD";
	//// 성인 사용자 확인
	public static final String KEY_IS_ADULT = "IS_ADULT";
	//// 성인 사용자가 성인컨텐츠 이용동의 여부 
	public static final String KEY_IS_ADULT_CONTENT_USE = "IS_ADULT_CONTENT_USE";
	//// 회원 이벤트 동의 체크
	public static final String KEY_EVENT_CHECK = "EVENT_CHECK";
	//// 회원 이벤트 메시지
	public static final String KEY_EVENT_MESSAGE = "EVENT_MESSAGE";
	//// 회원 유/무료 사용자 정보
	public static final String KEY_MEMBER_TYPE = "MEMBER_TYPE";
	//// AOD 사용자의 종료일자
	public static final String KEY_AOD_END_DATE = "AOD_END_DATE";
	//// Mobile 사용자의 종료일자
	public static final String KEY_MOB_END_DATE = "MOB_END_DATE";
	//// Smart Free 사용자의 등록된 Device 여부
	public static final String KEY_SMARTFREE_DEVICE = "IS_SMARTFREE_DEVICE";
	//// Premium 사용자의 등록가능 Device 여부
	public static final String KEY_DEVICE_USE_CHECK = "DEVICE_USE_CHECK";
	//// 트위터 사용자 아이디
	public static final String KEY_TWITTER_USER_NAME = "TWITTER_USER_NAME";
	//// 트위터 인증용 토큰
	public static final String KEY_TWITTER_TOKEN = "TWITTER_TOCKEN";
	//// 트위터 인증용 토큰 시크릿키
	public static final String KEY_TWITTER_TOKEN_SECRET = "TOCKEN_SECRET";
	//// 미투데이 아이디
	public static final String KEY_ME2_USER_ID = "ME2_USER_ID";
	//// 미투데이 토큰
	public static final String KEY_ME2_TOKEN = "ME2_TOKEN";
	//// 자동 로그인 여부
	public static final String KEY_IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
	//// 아이디 저장 여부 
	public static final String KEY_IS_ID_SAVE = "IS_ID_SAVE";
	//// 비밀번호 변경조회일자
	public static final String KEY_PASS_WORD_UPDATE_DATE = "PWD_UPDATE_DATE";
	//// PPS 사용자의 잔여횟수 
	public static final String KEY_PPS_STREAM_COUNT = "PPS_STREAM_COUNT";
	//// PPS 사용자 여부
	public static final String KEY_PPS_EXIT_FLAG = "PPS_EXIT_FLAG";
	//// AOD 플랫폼 타입 
	public static final String KEY_AOD_FLATFORM_TYPE ="AOD_FLATFORM_TYPE";
	//// SMART FREE 상품 가입자 타입 -- 가입자=1 
	public static final String KEY_SMART_FREE_TYPE ="SMART_FREE_TYPE";
	//// M딱(개별Merge형)  
	public static final String KEY_MR_TYPE ="MR_TYPE";
	/**
	 * MR회원(M딱) 잔여구매횟수<p>
	 * 무한 회원의 경우에는 0<p>
	 * 제한 회원의 경우에는 1~
	 */
	
	public static final String KEY_MR_COUNT ="MR_COUNT";
	//// 본인확인 구분 코드	
	public static final String KEY_CERT_TYPE ="CERT_TYPE";
	////// 사용자 정보 암호화 키
	public static final String KEY_AUTH_KEY ="AUTH_KEY";
	
	//// 티빙 프로모션 참여 쿠폰번호
	public static final String KEY_TVING_COUPON_SEQ ="TVING_COUPON_SEQ";
	
	//// 사용자 프로파일 이미지 URL
	public static final String KEY_USER_PROFILE_IMAGE_URL ="USER_PROFILE_IMAGE_URL";
	
	//// INME 사용자 키
	public static final String KEY_USER_INME_KEY ="USER_INME_KEY";

	/// 본인인증 여부
	public static final String KEY_CIAUTHYN ="CIAUTHYN";
	public static final String KEY_PREMIUM_USE_FLG ="PREMIUM_USE_FLG";
	
	/// 멤버쉽 등급
	public static final String KEY_MEMBER_GRADE ="MEMBER_GRADE";
	
	///////////////////////////////////////////////////////////////
	// Singleton Class
	//////////////////////////////////////////////////////////////

	private static volatile CNUserData STATIC_USERDATA;
	/**
	 * Both fields are volatile so the double-checked locking in getInstance never publishes a
	 * half-built object.
	 */
	private static volatile CNUserDataManager userDataManager;

	/** 더블 체크 락킹을 이용한 instance 사용 */
	public static CNUserDataManager getInstance()  {
		// STATIC_USERDATA is created before the manager, and getUserData dereferences it without a
		// null check, so every caller must go through getInstance first.
		if( STATIC_USERDATA == null ) {
			synchronized ( CNUserDataManager.class ) {
				if( STATIC_USERDATA == null ) {
					STATIC_USERDATA = new CNUserData();
				}
			}
		}
		
		
		if( userDataManager == null ) {
			synchronized ( CNUserDataManager.class ) {
				if( userDataManager == null ) {
					userDataManager = new CNUserDataManager();
				}
			}
		}
		return userDataManager;
	}
	
	/** 접속할때 session 데이타 업데이트 한다  	 */
	public void updateSessionData(Context ctx, JSONObject jsonObject, String key) {
		// A session update takes the same path as a login, so it also resets auto-login and
		// ID-save to true.
		setLoginResult(ctx, jsonObject, key);
	}
	
	/**
	 * 사용자 로그인 성공시 전송 받은 사용자 정보를 data 에 저장한다.<p>
	 * 
	 * @param ctx	UI 를 담당하는 Activity 의 Context 
	 * @param login_result_jsObject 
	 * 		- 로그인 응답으로 받은 JSON 데이터  
	 * @param key 
	 * 		- 사용자 정보 암호화에 사용하는 키
	 * 	
	 */
	public void setLoginResult(Context ctx, JSONObject login_result_jsObject, String key){
		// This starts from the current user data, so fields the login response does not carry
		// (Twitter, me2day, mobile end date) keep their previous values. getUserData returns the
		// shared object itself, so the setters below change global state even before setUserData
		// runs.
		CNUserData userData = getUserData(ctx) ;
		
		if (userData == null ) userData = new CNUserData();
		
		try {
			userData.setResult(login_result_jsObject.optString("result"));
			userData.setAuthToken(login_result_jsObject.optString("token"));
			userData.setIsPayUser(login_result_jsObject.optString("payuser"));
			userData.setMcode(login_result_jsObject.optString("mcode")) ;
			userData.setCateCd(login_result_jsObject.optString("cate_cd")) ;
			// The user id is kept lower-cased. isMineById uses a case-sensitive equals, so its
			// argument must be lower-case to match. optString gives "" for a missing key, so
			// toLowerCase has a value to work on.
			userData.setUserId(login_result_jsObject.optString("userid").toLowerCase()) ;
			userData.setUserName(login_result_jsObject.optString("username")) ;
			userData.setEventCheck( login_result_jsObject.optString("entChk")) ;
			userData.setEventMessage(login_result_jsObject.optString("entMessage")) ;
	
			userData.setMemType( login_result_jsObject.optString("memType")) ;

			userData.setAodEndDate(login_result_jsObject.optString("aodEndDate")) ;
			// Only the exact string "Y" gives true; a missing key defaults to "N" and so to false.
			userData.setDownloadDevice( "Y".equals(login_result_jsObject.optString("deviceChk", "N"))) ;
			userData.setDeviceUseChk( login_result_jsObject.optString("deviceUseChk", "N")) ;
			userData.setNeedLgtmpAgree( login_result_jsObject.optString("needLgtmpAgree", "N")) ;
			userData.setAdultYN( "Y".equals(login_result_jsObject.optString("adultYN", "N"))) ;
			userData.setAdultContentUse( "Y".equals(login_result_jsObject.optString("adultContentUse", "N"))) ;
			userData.setPwdUptDt(login_result_jsObject.optLong("pwdUptDt", 0));
			userData.setPpsExistFlag(login_result_jsObject.optInt("ppsexistflg", 0));
			userData.setPpsRemainCount(login_result_jsObject.optInt("ppsremaincnt", 0));
			userData.setAodPlatformType(login_result_jsObject.optInt("aodsplatformtype", 0));
			// The smart-free type is read from the response key "mrtype", while the MR type comes
			// from "newmrtype".
			userData.setSmartFreeType(login_result_jsObject.optInt("mrtype", 0));
			userData.setMrType(login_result_jsObject.optInt("newmrtype", 0));
			userData.setMrCount(login_result_jsObject.optInt("newmrcnt", 0));
			userData.setCertType(login_result_jsObject.optString("cert_type"));
			
			// Every successful login or session update forces auto-login and ID-save on, whatever
			// was stored before.
			userData.setAuthKey(key);
			userData.setAutoLogIn(true);
			userData.setIdSave(true);
			
			//// 티빙 프로모션 참여 쿠폰번호 
			userData.setTvingCouponSeq(login_result_jsObject.optInt("tvingCouponSeq", 0));
			// A missing key gives null here. After a reload from preferences these fields read
			// back as "", because getUserData uses "" as the default.
			userData.setProfileImageUrl(login_result_jsObject.optString("profile_img_url", null));
			userData.setGInmeUserKey(login_result_jsObject.optString("gInmeUserKey", null));
			userData.setUserNickName(login_result_jsObject.optString("nickname",null));
			userData.setCiAuthYN(login_result_jsObject.optString("CIAuthYN","N"));
			userData.setPremiumUseFlg(login_result_jsObject.optString("premiumuseflg", "N")) ;
			userData.setGaKey(login_result_jsObject.optString("gaKey", null));
			userData.setUserRealName(login_result_jsObject.optString("userRealName"));
			userData.setMembergrade(login_result_jsObject.optString("membergrade"));
			
			setUserData(ctx, userData);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 로그인 사용자 정보를  Singleton 형태의  전역 변수와 SharedPreferences 에 저장<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @param userDataVO	
	 * 		- 저장할 사용자 정보 
	 * 	
	 */
	public void setUserData(Context context, CNUserData userDataVO) {
		try {
			SharedPreferences.Editor spEditor =
					context.getSharedPreferences(DEFAULT_PREFERENCE_FILENAME, Context.MODE_PRIVATE).edit();

			// The five encrypted fields are committed inside setUserEncryptInfo with their own
			// editors, before the rest of this editor is committed at the end.
			spEditor.putString(KEY_RESULT, userDataVO.getResult());

			/// Encrypt UserId, UserName, Mcode 저장
			setUserEncryptInfo(context, KEY_USER_ID, userDataVO.getUserId(), userDataVO.getAuthKey());
			setUserEncryptInfo(context, KEY_USER_NAME, userDataVO.getUserName(), userDataVO.getAuthKey());
			setUserEncryptInfo(context,KEY_MCODE,userDataVO.getMcode(), userDataVO.getAuthKey());
			setUserEncryptInfo(context,KEY_USER_NICK_NAME,userDataVO.getUserNickName(), userDataVO.getAuthKey());	
			setUserEncryptInfo(context,KEY_USER_REAL_NAME,userDataVO.getUserRealName(), userDataVO.getAuthKey());	
			
			
			spEditor.putString(KEY_AUTH_TOKEN,         userDataVO.getAuthToken());
			spEditor.putString(KEY_IS_PAYUSER,      userDataVO.getIsPayUser());
			spEditor.putString(KEY_CATECD,         userDataVO.getCateCd());
			spEditor.putString(KEY_EVENT_CHECK,     userDataVO.getEventCheck());
			spEditor.putString(KEY_EVENT_MESSAGE,     userDataVO.getEventMessage());
			spEditor.putString(KEY_MEMBER_TYPE,     userDataVO.getMemType());
			spEditor.putString(KEY_AOD_END_DATE,    userDataVO.getAodEndDate());
			spEditor.putString(KEY_MOB_END_DATE,    userDataVO.getMobEndDate());
			spEditor.putString(KEY_TWITTER_USER_NAME,userDataVO.getTwitterUserName());
			spEditor.putString(KEY_TWITTER_TOKEN,    userDataVO.getTwitterToken());
			spEditor.putString(KEY_TWITTER_TOKEN_SECRET,    userDataVO.getTwitterTokenSecret());
			spEditor.putString(KEY_ME2_USER_ID,userDataVO.getMe2DayUserId());
			spEditor.putString(KEY_ME2_TOKEN,    userDataVO.getMe2DayToken());
			spEditor.putBoolean(KEY_IS_AUTO_LOGIN,    userDataVO.isAutoLogIn());
			spEditor.putBoolean(KEY_IS_ID_SAVE,     userDataVO.isIdSave());
			spEditor.putBoolean(KEY_SMARTFREE_DEVICE, userDataVO.isDownLoadDevice());
			spEditor.putString(KEY_DEVICE_USE_CHECK, userDataVO.getDeviceUseChk());
			
			spEditor.putBoolean(KEY_IS_ADULT, userDataVO.isAdultYN());
			spEditor.putBoolean(KEY_IS_ADULT_CONTENT_USE, userDataVO.isAdultContentUse());			
			spEditor.putLong(KEY_PASS_WORD_UPDATE_DATE, userDataVO.getPwdUptDt());
			spEditor.putInt(KEY_PPS_EXIT_FLAG, userDataVO.getPpsExistFlag());
			spEditor.putInt(KEY_PPS_STREAM_COUNT, userDataVO.getPpsRemainCount());
			spEditor.putInt(KEY_AOD_FLATFORM_TYPE, userDataVO.getAodPlatformType());
			spEditor.putInt(KEY_SMART_FREE_TYPE, userDataVO.getSmartFreeType());
			spEditor.putInt(KEY_MR_TYPE, userDataVO.getMrType());
			spEditor.putInt(KEY_MR_COUNT, userDataVO.getMrCount());
			spEditor.putString(KEY_CERT_TYPE,    userDataVO.getCertType());
		
			// The key is saved so getUserData can decrypt the _ENCRYPT entries after the process
			// restarts.
			spEditor.putString(KEY_AUTH_KEY,    userDataVO.getAuthKey());
			spEditor.putInt(KEY_TVING_COUPON_SEQ, userDataVO.getTvingCouponSeq());	

			spEditor.putString(KEY_USER_PROFILE_IMAGE_URL,    userDataVO.getProfileImageUrl());
			spEditor.putString(KEY_USER_INME_KEY, userDataVO.getGInmeUserKey());
			spEditor.putString(KEY_CIAUTHYN, userDataVO.getCiAuthYN());
			spEditor.putString(KEY_PREMIUM_USE_FLG, userDataVO.getPremiumUseFlg());
			spEditor.putString(KEY_MEMBER_GRADE, userDataVO.getMembergrade());
	
			spEditor.commit();

			// The global copy is replaced only after a commit that did not throw. If an exception
			// occurs earlier, the old object stays in memory while the preferences may be partly
			// written.
			STATIC_USERDATA = userDataVO;
			
			if(MSMetisLog.isDebugLevel())
				MSMetisLog.d("CNUserDataManager", userDataVO.toString());
			
		} catch(Exception e) {
			// Failures are swallowed; they are only logged at debug level.
			if(MSMetisLog.isDebugLevel()) {
				MSMetisLog.e(getClass().getName(), e);
			}		
		}
	}

	
	/**
	 * 로그인 사용자 정보를 가져 옵니다.<p>
	 * Singleton 형태로 전역변수(STATIC_USERDATA)가 계정정보를 유지하고 있으며
	 * 전역변수에 사용자 아이디 또는 인증 Token 이 없을 경우에는 
	 * SharedPreferences 에서 값을 불러옵니다.
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return 사용자 정보를 저장하고 있는 전역변수
	 */
	public CNUserData getUserData(Context context){
		CNUserData cnUserData;

		//// 전역변수 값 체크
		if(null == STATIC_USERDATA.getUserId() || STATIC_USERDATA.getUserId().equals("") || null == STATIC_USERDATA.getAuthToken() || STATIC_USERDATA.getAuthToken().equals("")) {
		//// 전역변수에 없을 경우 sharedPreference 에서 값을 가져온다.
			try {
				//// 사용자 정보 SharedPreferences 의 instance 생성.
				SharedPreferences sp = context.getSharedPreferences(DEFAULT_PREFERENCE_FILENAME, 
					Context.MODE_PRIVATE);

				// Preference values are loaded into the existing shared object in place, so any
				// reference handed out earlier sees the reloaded fields. Because the check above
				// looks for an empty user id or token, a logged-out state rereads the preferences
				// on every call.
				cnUserData = STATIC_USERDATA; 

				cnUserData.setResult(sp.getString(KEY_RESULT, ""));
				cnUserData.setAuthToken(sp.getString(KEY_AUTH_TOKEN, ""));
				cnUserData.setIsPayUser(sp.getString(KEY_IS_PAYUSER, ""));
				cnUserData.setCateCd(sp.getString(KEY_CATECD, ""));
				cnUserData.setEventCheck((sp.getString(KEY_EVENT_CHECK, "")));
				cnUserData.setEventMessage((sp.getString(KEY_EVENT_MESSAGE, "")));
				cnUserData.setMemType(sp.getString(KEY_MEMBER_TYPE, ""));
				cnUserData.setAodEndDate(sp.getString(KEY_AOD_END_DATE, ""));
				cnUserData.setMobEndDate(sp.getString(KEY_MOB_END_DATE, ""));
				cnUserData.setTwitterUserName(sp.getString(KEY_TWITTER_USER_NAME, ""));
				cnUserData.setTwitterToken(sp.getString(KEY_TWITTER_TOKEN, ""));
				cnUserData.setTwitterTokenSecret(sp.getString(KEY_TWITTER_TOKEN_SECRET, ""));
				cnUserData.setMe2DayUserId(sp.getString(KEY_ME2_USER_ID, ""));
				cnUserData.setMe2DayToken(sp.getString(KEY_ME2_TOKEN, ""));
				cnUserData.setAutoLogIn(sp.getBoolean(KEY_IS_AUTO_LOGIN, false));
				cnUserData.setIdSave(sp.getBoolean(KEY_IS_ID_SAVE, false));
				cnUserData.setDownloadDevice(sp.getBoolean(KEY_SMARTFREE_DEVICE, false));
				cnUserData.setDeviceUseChk( sp.getString(KEY_DEVICE_USE_CHECK, "N")) ;
				cnUserData.setAdultYN(sp.getBoolean(KEY_IS_ADULT, false));
				cnUserData.setAdultContentUse(sp.getBoolean(KEY_IS_ADULT_CONTENT_USE, false));
				cnUserData.setPwdUptDt(sp.getLong(KEY_PASS_WORD_UPDATE_DATE, 0));
				cnUserData.setPpsExistFlag(sp.getInt(KEY_PPS_EXIT_FLAG, 0));
				cnUserData.setPpsRemainCount(sp.getInt(KEY_PPS_STREAM_COUNT, 0));
				cnUserData.setAodPlatformType(sp.getInt(KEY_AOD_FLATFORM_TYPE, 0));
				cnUserData.setSmartFreeType(sp.getInt(KEY_SMART_FREE_TYPE, 0));
				cnUserData.setMrType(sp.getInt(KEY_MR_TYPE, 0));
				cnUserData.setMrCount(sp.getInt(KEY_MR_COUNT, 0));
				cnUserData.setCertType(sp.getString(KEY_CERT_TYPE, ""));
				// The auth key has to be loaded before the decrypt calls below, since it is the
				// key they use.
				cnUserData.setAuthKey(sp.getString(KEY_AUTH_KEY, ""));

				//// Decrypt UserId, UserName, Mcode 조회
				cnUserData.setUserId(getUserDecryptInfo(context, KEY_USER_ID, cnUserData.getAuthKey()));
				cnUserData.setUserName(getUserDecryptInfo(context, KEY_USER_NAME, cnUserData.getAuthKey()));
				cnUserData.setUserNickName(getUserDecryptInfo(context, KEY_USER_NICK_NAME, cnUserData.getAuthKey()));
				cnUserData.setUserRealName(getUserDecryptInfo(context, KEY_USER_REAL_NAME, cnUserData.getAuthKey()));
				cnUserData.setMcode(getUserDecryptInfo(context, KEY_MCODE, cnUserData.getAuthKey()));
		
				//// 티빙 프로모션을 위해
				cnUserData.setTvingCouponSeq(sp.getInt(KEY_TVING_COUPON_SEQ, 0));

				//// 프로파일 이미지
				cnUserData.setProfileImageUrl(sp.getString(KEY_USER_PROFILE_IMAGE_URL, ""));

				//// INME USER KEY
				cnUserData.setGInmeUserKey(sp.getString(KEY_USER_INME_KEY, ""));

				//// 본인인증 여부
				cnUserData.setCiAuthYN(sp.getString(KEY_CIAUTHYN, "N"));
				
				cnUserData.setPremiumUseFlg(sp.getString(KEY_PREMIUM_USE_FLG, "N"));
				
				cnUserData.setMembergrade(sp.getString(KEY_MEMBER_GRADE,""));
				
			} catch(Exception e){				
				MSMetisLog.e(getClass().getName(), e);		
			}
		}

		//// 전역변수 값 리턴
		return STATIC_USERDATA;
	}

	/**
	 * 사용자 정보를 초기화  합니다.<p>
	 * Singleton 형태의 전역변수 초기화<p>
	 * SharedPreferences 안에 있는 사용자 정보 삭제 <p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * 	
	 */
	public void clearUserData(Context context) {
		try {
			SharedPreferences.Editor spEditor =
					context.getSharedPreferences(DEFAULT_PREFERENCE_FILENAME, Context.MODE_PRIVATE).edit();

			// clear() removes every key, including the auth key and the auto-login and ID-save
			// flags.
			spEditor.clear();
			spEditor.commit();
			
			///// 전역변수 초기화
			STATIC_USERDATA =  new CNUserData();
					
		} catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	/**
	 * 사용자의 로그인 상태 체크<p>
	 * getUserData Method 를 사용해서 값이 있는지 체크 한다.
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 로그인, false : 비 로그인
	 */
	public boolean isLogin(Context context) {
		// Login state depends only on a non-empty auth token; the user id is not checked.
		boolean is_login = true ;
		CNUserData userData = getUserData(context);
		
		if(userData == null){
			is_login = false ;
		} else if (userData.getAuthToken() == null || "".equals(userData.getAuthToken())){
			is_login = false ;
		}
		return is_login;
	}
	
	/**
	 * 로그인 사용자가 본인인지 확인하는 method<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 본인, false : 본인아님
	 */
	public boolean isMine(Context context, String mCode) {
		CNUserData userData = getUserData(context);
		// mCode must not be null or this throws. A null stored mcode, for example after failed
		// decryption, gives false.
		if(mCode.equals(userData.getMcode())) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	
	/**
	 * 로그인 사용자가 본인인지 확인하는 method<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 본인, false : 본인아님
	 */
	public boolean isMineById(Context context, String userId) {
		CNUserData userData = getUserData(context);
		// userId must not be null; the stored id is lower-case (see setLoginResult).
		if(userId.equals(userData.getUserId())) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * 로그인된 계정이 성인인지 확인하는 method<p>
	 * isLogin 체크를 먼저한 다음 체크한다.
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 성인, false : 성인아님
	 */
	public boolean isAdult(Context context) {
		boolean result = false ;
		
		if(isLogin(context)) {
			CNUserData userData = getUserData(context);
			result = userData.isAdultYN() ? true : false;
		}
		return result;
	}
	
	
	/**
	 * 성인 컨텐츠 이용동의 여부<p>
	 * isLogin 체크를 먼저한 다음 체크한다.
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 이용동의, false : 이용동의 안함
	 */
	public boolean isAdultContentUSe(final Context context) {
		boolean result = false;
		if(isLogin(context)) {
			CNUserData userData = getUserData(context);
			result = userData.isAdultContentUse() ? true : false;
		}
		return result;
	}
	
	/**
	 * 성인 컨텐츠 이용동의 여부 설정<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @param isAdultContentUse Yse : true, NO : false 
	 * 
	 */
	public void setAdultContentUSe(final Context context,  boolean isAdultContentUse) {
		CNUserData userData = getUserData(context);
		userData.setAdultContentUse(isAdultContentUse);
		// This rewrites every stored field and re-encrypts the five encrypted ones, not only the
		// consent flag.
		setUserData(context, userData);
	}
	
	
	
	/**
	 * 스마트 프리 사용자 여부확인 method<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 스마트프리 사용자, false : 스마트프리 사용자 아님
	 */
	public boolean isSmartFreeUser(Context context) {
		return getUserData(context).getSmartFreeType() > 0;
	}
	
	/**
	 * MR 제한 사용자 여부확인 method<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : MR제한 사용자, false : MR제한 사용자 아님
	 */
	public boolean isMRLimitUser(Context context) {
		return getUserData(context).getMrType() == 1 ;
	}
	
	/**
	 * MR 무한 사용자 여부확인 method<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : MR무한 사용자, false : MR무한 사용자 아님
	 */
	public boolean isMRUnLimmitUser(Context context) {
		return getUserData(context).getMrType() == 2 ;
	}
	
	
	/**
	 * MR(M딱) 사용자 여부확인 method<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : MR 사용자, false : MR사용자 아님
	 */
	public boolean isMRUser(Context context) {
		// This covers both the limited (1) and unlimited (2) types checked above.
		return getUserData(context).getMrType() > 0;
	}	
	
	/**
	 * True when the user is an MR user or a smart-free user.
	 */
	public boolean isDRMUser(Context context) {
		return   isMRUser(context) || isSmartFreeUser(context);
	}
	
	/**
	 * 스트리밍(AOD) 사용자 여부 체크<p>
	 * AOD 종료일자가 현재 년월일과 같거나 크면 
	 * 스트리밍 사용자
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : 스트리밍 사용자, false : 스트리밍 사용자 아님
	 */
	public boolean isStreamUser(Context context){
		// A null end date would throw on trim. A reload from preferences gives "" instead, which
		// returns false below.
		String aod_end_date = getUserData(context).getAodEndDate().trim() ;
		if (TextUtils.isEmpty(aod_end_date)) return false;
		// Dashes are dropped and the first 8 characters are taken as yyyyMMdd; for example,
		// "yyyy-MM-dd hh:mm" becomes "yyyyMMdd". If fewer than 8 characters remain, substring
		// throws; non-digits make parseInt throw.
		aod_end_date = aod_end_date.replaceAll("-", "").substring(0, 8);

		SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMdd");
		String cur_date = mSdf.format(new Date()) ;
								
		// yyyyMMdd orders the same way numerically as by date, so the integer comparison works.
		// The >= counts the end day itself as active. Today's date uses the device's default time
		// zone.
		return Integer.parseInt(aod_end_date) >= Integer.parseInt(cur_date);
	}
	
	

	/**
	 * PPS 사용자 여부
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @return true : PPS 사용자, false : PPS 사용자 아님
	 */
	public boolean isPPSUser(Context context){
		return getUserData(context).getPpsExistFlag() > 0;
	}
	
	
	/**
	 * 프리미엄 사용자 여부
	 * @param context	: UI 를 담당하는 Activity 의 Context 
	 * @return true : 프리미엄 사용자, false : 프리미엄 사용자 아님 
	 */
	public boolean isPremiumUser(Context context){
		// Only the exact "Y" counts; a missing value defaults to "N".
		return "Y".equals(getUserData(context).getPremiumUseFlg());
	}
	
	
	public String getMemberGrade(Context context){
		return getUserData(context).getMembergrade();
	}

	/**
	 * 
	 * Cert Type 이 A1, A2, A11, A6 인 SNS 계정 사용자 여부
	 * @param context
	 * @return
	 */
	public boolean isSNSUser(Context context){
		String cert_type = getUserData(context).getCertType(); 
	
		// cert_type must not be null. Both login ("" via optString) and reload ("" default) supply
		// a non-null value.
		return cert_type.equals("A1") || cert_type.equals("A2") || cert_type.equals("A11")|| cert_type.equals("A6"); 
	}

	
	/**
	 * 스마트 프리를 이용할 사용자의 Device 등록 유무를 확인 한다. <p>
	 * 기기 등록 유무 체크.<p>
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * 
	 * @return 등록된 Device 여부
	 */
	// 스마트 프리 및 프리미엄 사용자 Device등록 설정 
	public boolean isRegDevice(Context context){		
		return getUserData(context).isDownLoadDevice();				
	}
	
	
	/**
	 * 유저의 Cert Type 을 조회한다.<p>
	 * 
	 * @param context	: UI 를 담당하는 Activity 의 Context 
	 * @return
	 */
	public String getCertType(Context context) {
		return getUserData(context).getCertType(); 
	}
	
	
	/**
	 * 사용자 정보를 초기화 및 로그아웃 처리
	 * 
	 * @param context	UI 를 담당하는 Activity 의 Context 
	 * @param load_home_activity	로그아웃 후 홈 Activity Load 처리
	 */
	public void logout (Context context, boolean load_home_activity) {
		// Logout runs asynchronously, so user data is not yet cleared when this method returns.
		new LogOutTask(context, load_home_activity).execute() ;
	}
	
	
	
	class LogOutTask extends AsyncTask<String, Integer, Boolean > {
		Context mContext = null;
		boolean mLoadHomeActivity = false ;
		boolean mChangePlayList = false  ;
		
		public LogOutTask(Context context, boolean load_home_activity) {
			mContext = context;
			mLoadHomeActivity = load_home_activity ;
		}
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) { 
			
			//// 로그아웃 처리
			clearUserData(mContext);
			
			// The result only decides which toast is shown in onPostExecute.
			mChangePlayList = AudioPlayListManager.getInstance(mContext).resetPlayList() ; 
	        ConfigDataUtils.clearAdultAuth() ; // 성인인증 / 성인이용동의 
	        
	        //// twitter logOut
	        CNTwitterManager          twitterManager = new CNTwitterManager();
	  		if(twitterManager.isTwitterLogin()){
	  			twitterManager.onTwitterLogout();
	  		}
	  		
	  		//// Kakao logOUt
	  		CNKakaoManager.getInstance(null).onKakaoLogout();
	  		
			//// Facebook logOUt
  			new FacebookManager().onFacebookLogout();

			//// 다운로드 서비스 로그아웃
  			if(DownLoadServiceManager.isRun()) {
  				// Pending downloads are cancelled before the download service logs out.
  				DownLoadServiceManager.getInstance().cancel();
  				DownLoadServiceManager.getInstance().doLogout();
  			}
 
  			//// DRM 관련 계정 및 AUTHINFO 리셋.
  			DRMManager.getInstance(mContext).setUser(null) ;

  			//// 쿠키 삭제
  			removeCookie();
  			
  			return true;
		}
		
		private void removeCookie() {
			
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	        // On API 22 and above, all cookies are removed. Below that, only session cookies are
	        // removed, so persistent cookies remain.
	        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP_MR1){
	        	// 전체 Cookie 삭제
	        	CookieManager cookieManager = CookieManager.getInstance();
	        	cookieManager.removeAllCookies(null);
	        } else{ 
	           // 이전 버전은 세션 Cookie 삭제
	            CookieManager.getInstance().removeSessionCookie();
	        }  
			
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(Boolean results) {
			// This runs on the UI thread after clearing, so toasts and navigation are allowed
			// here.
			super.onPostExecute(results);
			/// GCM 등록
			GCMRegister.getInstance().registry(mContext) ;
			
			/// GCM Push 삭제
			if(GCMRegister.getInstance().isRegistred(mContext)) {
				
				// Push removal is sent only when the device is registered and GCM use is enabled.
				boolean gcmChk = ConfigDataUtils.isGCMUse();  
	      		PushTransaction push = new PushTransaction() ;
	      		if(gcmChk) {
	      			push.send(mContext, PushTransaction.TYPE_ON);
	      		}
			}

			///// GCM Like 삭제
			if(ConfigDataUtils.isGCMUse()){
				String yn = PushPreference.getInstance().getLikeKey(mContext);
				PushTransaction push = new PushTransaction() ;
				// The like removal is sent only when the stored like key is exactly "Y".
				if(yn != null && yn.equals("Y")){
	      			push.sendAtLike(mContext , PushTransaction.TYPE_OFF) ;
				}	
			}
			
			/// 로그아웃 후 홈 Activity 로 이동
			if(mLoadHomeActivity) {
				if(mChangePlayList) {
					CommonToast.showToastMessage(mContext, mContext.getResources().getString(R.string.login_alert_logout_change_playlist));	
				} else {
					CommonToast.showToastMessage(mContext, mContext.getResources().getString(R.string.login_alert_logout_sucess));
				}
				
				// When mLoadHomeActivity is true, mContext must be an Activity, or the cast on the
				// next line throws.
				NavigationUtils.goto_HomeActivity(mContext);
				((Activity)mContext).finish();
			}
		    
		}
	}
	
	
	private void setUserEncryptInfo(Context context, String key, String value, String hash_key){
		SharedPreferences sp = context.getSharedPreferences(DEFAULT_PREFERENCE_FILENAME ,  
				Context.MODE_PRIVATE);
				
		SharedPreferences.Editor spEditor = sp.edit();

		//// 암호화 전 평문 값 삭제
		if	(! sp.getString(key, "").equals(""))  spEditor.putString(key,"") ;

		String value_org="";
		try {
			value_org = MSSecurity.EncryptAES128(value, hash_key);
			
			// For example, KEY_MCODE is stored encrypted under "MCODE_ENCRYPT".
			spEditor.putString(key+ADD_KEY_ENCRYPT ,value_org);
			// This commit also writes the blanking above; it is separate from the editor in
			// setUserData.
			spEditor.commit();
			
		} catch(Exception e) {
			e.printStackTrace();
			MSMetisLog.e(getClass().getSimpleName(), e.getMessage());
			
			// 최초 로긴시 authkey 가 없지만 로그아웃 처리 하지 않는다.
			if(! sp.getString("AUTH_KEY", "").equals("")) {
				CommonToast.showToastLongMessage(context, context.getString(R.string.alert_fail_encrypt_aes128));
				logout(context, false);
			}

		}
	}
	
	private String getUserDecryptInfo(Context context, String key, String hash_key){
		SharedPreferences sp = context.getSharedPreferences(DEFAULT_PREFERENCE_FILENAME ,  Context.MODE_PRIVATE);
		
		String decrypt_info = null ;

		// A non-empty plaintext value always takes precedence over the encrypted one, and no
		// decryption is attempted.
		if	(! sp.getString(key, "").equals(""))
			return sp.getString(key, "");
		
		try {

			String encoded_org = sp.getString(key+ADD_KEY_ENCRYPT, "");
			// A missing encrypted entry yields null, not "". A null user id keeps getUserData
			// reloading from preferences on each call.
			if(encoded_org ==null || encoded_org.equals("") ) return null ;
			
			decrypt_info = MSSecurity.DecryptAES128(encoded_org, hash_key);
		} catch(Exception e) {
			e.printStackTrace();
			MSMetisLog.e(getClass().getSimpleName(), e.getMessage());
			
			// 최초 로긴시 authkey 가 없지만 로그아웃 처리 하지 않는다.
			if(! sp.getString("AUTH_KEY", "").equals("")) {
				CommonToast.showToastLongMessage(context, context.getString(R.string.alert_fail_encrypt_aes128));
				// The logout itself runs in the background, so this method still returns null
				// right away.
				logout(context, false);
			}

			
		}
		// This is null when decryption throws, so the decrypted fields of CNUserData can be null
		// after a reload.
		return decrypt_info;
	}	
	
}

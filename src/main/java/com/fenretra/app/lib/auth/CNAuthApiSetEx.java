/*
 * Builds the full addresses and query strings for sign-up, login gate, profile and policy pages
 * from the paths and host selection inherited from CNAuthApiSet. One shared instance is created
 * lazily by getInstance, and because the host depends on that instance's API mode, every getter
 * reflects the mode set on it at call time. The parameter builders return bare query strings that
 * start with a key and carry no leading question mark.
 */
package com.fenretra.app.lib.auth;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.api.MnetApiSetEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Auth 관련 서버 API URL 생성기.<br>
 * 
 */
public class CNAuthApiSetEx extends CNAuthApiSet {

  /**
   * volatile is what makes the double-checked locking in getInstance sound: without it another
   * thread could see a reference to an instance that is not yet fully constructed.
   */
  protected static volatile CNAuthApiSetEx sApiSetEx;
  protected HashMap<String, String> mHeaderMap = null;

  protected CNAuthApiSetEx() {
    mHeaderMap = new HashMap<String, String>(3);
  }

  /**
   * {@link CNAuthApiSetEx} instance 반환.
   * 
   * @return CNAuthApiSetEx instance
   */
  public static CNAuthApiSetEx getInstance() {
    // The first null check avoids taking the lock on every call; the second, inside the lock,
    // stops two threads that both saw null from each creating an instance.
    if (sApiSetEx == null) {
      synchronized (CNAuthApiSetEx.class) {
        if(sApiSetEx == null){
          sApiSetEx = new CNAuthApiSetEx();
        }
      }
    }

    return sApiSetEx;
  }

  public static void purgeInstance() {
    // The next getInstance call builds a new instance whose mode is back to the LIVE default, so a
    // mode set earlier has to be set again.
    sApiSetEx = null;
  }

  // ////////////////////////////////////////////////////////////////////////
  // ///////////////////////////// 이하 API 호출 URL
  // /////////////////////////////////

  /**
   * URL_SIGNUP
   * 회원가입이나 SNS 연동시 호출하는 API
   */
  public String getSignupUrl() {
    StringBuilder url = new StringBuilder();
    // The boolean from getBaseUrl is ignored because the builder here is never null.
    getBaseUrl(URL_SIGNUP, url);// /auth/signup.me
    return url.toString();
  }
  /**
   * Always returns an empty string, since nothing is appended.
   */
  public String getSignUpParameter() {
    StringBuilder parameter = new StringBuilder();
      return parameter.toString();
  }

  public String getUinfoUrl() {
    StringBuilder url = new StringBuilder();
    getBaseUrl(URL_UINFO, url);// /auth/uinfo.me
    return url.toString();
  }

  public String getMobileWebRegisterUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_WEB_REGISTER , url);// /common/member/join.html
    return url.toString();
  }

  /**
   * Values are appended as given, without URL encoding: siteCode S27 and returnUrl r give
   * siteCode=S27&returnURL=r&app=y.
   */
  public String getMobileWebRegisterParameter(String siteCode, String returnUrl) {
    StringBuilder parameter = new StringBuilder();
    parameter.append("siteCode=");
    parameter.append(siteCode);
    parameter.append("&returnURL=");
    parameter.append(returnUrl);
    parameter.append("&app=y");
    return parameter.toString();
  }

  public String getMobileWebFindIdPwUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_WEB_FIND_ID_PW , url);// /common/member/find.html
    return url.toString();
  }

  public String getMobileWebReturnTokenUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_RETURN_TOKEN, url);
    return url.toString();
  }

  public String getMobileWebReturnTokenComplete() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_RETURN_TOKEN_COMPLETE, url);
    return url.toString();
  }

  public String getMemberRegistAgreementUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_RETIST_AGREE, url);
    return url.toString();
  }

  /**
   * FaceBook 회원 가입 URL
   *
   * @return String
   */
  public String getMemberRegistRegistFaceBookUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_RETIST_FACEBOOK_JOIN_URL, url);
    return url.toString();
  }
  public String getMemberRegistRegistTwitterUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_RETIST_TWITTER_JOIN_URL, url);
    return url.toString();
  }
  public String getMemberRegistRegistKakaoUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MOBILE_RETIST_KAKAO_JOIN_URL, url);
    return url.toString();
  }

 
  /**
   * Also unencoded; a null argument appears as the text null, e.g. a null certType ends the string
   * with &certType=null.
   */
  public String getMemberRegistAgreementParameter(String access, String siteCode, String returnUrl, String certType) {
    StringBuilder parameter = new StringBuilder();
    parameter.append("siteCode=");
    parameter.append(siteCode);
    parameter.append("&returnURL=");
    parameter.append(returnUrl);
    parameter.append("&access=");
    parameter.append(access);
    parameter.append("&certType=");
    parameter.append(certType);
    return parameter.toString();
  }

  public String getMemberRegistAgreementTwitterParameter(String key, String secretKey, String siteCode, String returnUrl, String certType) {
    StringBuilder parameter = new StringBuilder();
    parameter.append("siteCode=");
    parameter.append(siteCode);
    parameter.append("&returnURL=");
    parameter.append(returnUrl);

    // The access value wraps both keys as Token[key , secretKey], with a space on each side of the
    // comma, so keys a and b give access=Token[a , b].
    parameter.append("&access=");
    parameter.append("Token[");
    parameter.append(key);
    parameter.append(" , ");
    parameter.append(secretKey);
    parameter.append("]");

    parameter.append("&certType=");
    parameter.append(certType);
    return parameter.toString();
  }
  /**
   * 이메일 인증 메일 재발송
   *
   * @return String
   */
  public String getEmailAuthResendURL(){
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_RESEND_AUTH_EMAIL, url);
    return url.toString();
  }
  /**
   * Like getMemberRegistAgreementParameter but without certType.
   */
  public String getMemberRegistAgreementFacebookParameter(String access, String siteCode, String returnUrl) {
    StringBuilder parameter = new StringBuilder();
    parameter.append("siteCode=");
    parameter.append(siteCode);
    parameter.append("&returnURL=");
    parameter.append(returnUrl);

    parameter.append("&access=");
    parameter.append(access);

    return parameter.toString();
  }

  public String getWebGateUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_WEB_GATE, url);
    return url.toString();
  }

  public String getWebGateParameter(String siteCode, String returnUrl, String token) {
    StringBuilder parameter = new StringBuilder();
    parameter.append("siteCode=");
    parameter.append(siteCode);
    // Only returnUrl is encoded. The appends sit inside the try, so if encoding throws, the error
    // is logged and the string still ends with &returnURL= and no value.
    try {
      parameter.append("&auth_key=");
      parameter.append(token);
      parameter.append("&returnURL=");
      parameter.append(URLEncoder.encode(returnUrl, "UTF-8"));
    } catch (Exception e) {
      MSMetisLog.e(getClass().getName(), e);
    }
    return parameter.toString();
  }

  /**
   * SNS 회원 본인 인증 페이지 URL
   *
   * @return String
   */
  public String getAuthCheckSNSUrl() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_WEB_AUTHCHECK_SNS, url);
    return url.toString();
  }

  public String getSNSAuthUrl() {
    StringBuilder url = new StringBuilder();
    // Uses the host chosen by the MnetApiSetEx instance, so this address follows that object's
    // mode, not this one's.
    MnetApiSetEx.getInstance().getHeraBaseUrl(URL_LOGIN_V2, url);
    return url.toString();
  }

  public String getMyProfileUpdate() {
    StringBuilder url = new StringBuilder();
    getBaseUrl(URL_MY_PROFILE_UPDATE, url);
    return url.toString();
  }


  public String getMyProfileMyInfoEdit() {
    StringBuilder url = new StringBuilder();
    // A fixed full address, so mApiMode has no effect here.
    url.append(URL_MY_INFO_EDIT_V2);
    return url.toString();
  }
  public String getMyProfileMyInfoAuthName() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MY_INFO_AUTH_NAME, url);
    return url.toString();
  }

  public String getMyProfileMyInfoAuthNameParameter() {
    StringBuilder url = new StringBuilder();
    try {
      url.append("returnURL=");
      // The return address is built for the current mode and then encoded as one query value, so
      // its slashes and colons become escapes such as %2F and %3A.
      url.append(URLEncoder.encode(getMyProfileMyInfoAuthNameReturn(), "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      MSMetisLog.e(getClass().getName(), e);
    }
    return url.toString();
  }

  public String getMyProfileMyInfoAuthNameReturn() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MY_INFO_AUTH_NAME_RETURN, url);
    return url.toString();
  }

  public String getMyProfileMyInfoTransfer() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_MY_INFO_CHANGE_MEMBER, url);
    return url.toString();
  }

  /**
   * Policy pages follow the web host of the current mode like the other page paths.
   */
  public String getPolicyTermsAndConditions() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_POLICY_TERMS_CONDITIONS, url);
    return url.toString();
  }

  public String getChoiceUsingPrivacy() {
    StringBuilder url = new StringBuilder();
    getWebBaseUrl(URL_POLICY_CHOICE_USING_PRIVACY, url);
    return url.toString();
  }

  public String getAgreeLgtmpTermsUrl() {
    StringBuilder url = new StringBuilder();
    getBaseUrl(URL_AGREE_LGTMP_TERMS, url);
    return url.toString();
  }

}

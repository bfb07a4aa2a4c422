package com.fenretra.app.lib.auth;

/**
 * Authentication 관련 각종 상수 값.<br>
 * 
 * - mnet 공통 사용자 계정 연동을 위한 사이트별 site code
 */
public class CNAuthConstants {

  /**
   * CNAuthApiSet hard-codes its own "v1" rather than reading this constant.
   */
  public static final String API_VERSION_V1 = "v1";

  /**
   * CNAuthUserUtil.isSNSMember treats A1, A2, A6 and A11 as SNS sign-ups, so email counts as SNS
   * there.
   */
  public static final String CERT_TYPE_FACEBOOK = "A1"; //페이스북   
  public static final String CERT_TYPE_TWITTER  = "A2"; //트위터 
  public static final String CERT_TYPE_CJONE    = "A3"; //CJONE
  public static final String CERT_TYPE_DAUM     = "A4"; //다음
  public static final String CERT_TYPE_NAVER    = "A5"; //네이버
  public static final String CERT_TYPE_EMAIL    = "A6"; //이메일
  public static final String CERT_TYPE_LIFESTYLER  = "A7"; //라이프스타일러
  public static final String CERT_TYPE_MNET     = "A8"; //엠넷 
  public static final String CERT_TYPE_MNET_JAPAN = "A9"; //엠넷 재팬
  /**
   * "A11" shows that codes are not fixed-width. Compare whole strings, never prefixes or lengths.
   */
  public static final String CERT_TYPE_KAKAO     = "A11"; //카카오톡 
  /**
   * 인터레스트미 브랜드
   */
  public static final String SITE_CODE_INTERESTME = "S1";
  /**
   * 라이프스타일
   */
  public static final String SITE_CODE_LIFESTYLE = "S2";
  /**
   * 오씨엔
   */
  public static final String SITE_CODE_OCN = "S3";
  /**
   * OCN 시리즈
   */
  public static final String SITE_CODE_OCN_SERIES = "S4";
  /**
   * CGV
   */
  public static final String SITE_CODE_CH_CGV = "S5";
  /**
   * SuperAction
   */
  public static final String SITE_CODE_SUPER_ACTION = "S6";
  /**
   * 캐치온
   */
  public static final String SITE_CODE_CATCH_ON = "S7";
  /**
   * 온스타일
   */
  public static final String SITE_CODE_ONSTYLE = "S8";
  /**
   * 올리브
   */
  public static final String SITE_CODE_OLIVE = "S9";
  /**
   * 스토리온
   */
  public static final String SITE_CODE_STORY_ON = "S10";
  /**
   * XTM
   */
  public static final String SITE_CODE_XTM = "S11";
  /**
   * 차이나TV
   */
  public static final String SITE_CODE_CHINA_TV = "S12";
  /**
   * enews24
   */
  public static final String SITE_CODE_ENEWS_24 = "S13";
  /**
   * 겟잇뷰티
   */
  public static final String SITE_CODE_GET_IT_BEAUTY = "S14";
  /**
   * 티빙
   */
  public static final String SITE_CODE_TVING = "S15";
  /**
   * tvN
   */
  public static final String SITE_CODE_TVN = "S16";
  /**
   * 강연
   */
  public static final String SITE_CODE_SPEECH = "S17";
  /**
   * 3040
   */
  public static final String SITE_CODE_3040 = "S18";
  /**
   * 인사이트TV
   */
  public static final String SITE_CODE_INSITE_TV = "S19";
  /**
   * 엠넷
   */
  public static final String SITE_CODE_MNET = "S20";
  /**
   * Mnet 글로벌
   */
  public static final String SITE_CODE_GLOBAL_MNET = "S21";
  /**
   * EnewsWorld
   */
  public static final String SITE_CODE_ENEWS_WORLD = "S22";
  
  /**
   * Mnet 모바일 앱
   */
  public static final String SITE_CODE_MNET_MOBILE_APP = "S27";
  
  
  /**
   * S26 and S28 sit beside S27, the code hard-coded in CNAuthApiSet's user domains and mSiteCode.
   * Editing S27 here does not update those.
   */
  public static final String SITE_CODE_MNET_MPLAYER = "S26";

  public static final String SITE_CODE_MNET_QUICK_MANAGER = "S28";

}

package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Comment list row. Every field, counts and timestamps included, is kept as a String and starts
 * null. Nothing is parsed or normalized here.
 */
public class CommentListDataSet implements MSBaseDataSet {

	/**
	 * SEQ, CONTENT_ID and COMMENT_ID are independent strings, and nothing here ties them together.
	 */
	private String SEQ						= null;
	private String CONTENT_ID			= null;
	private String COMMENT_ID			= null;
	private String USER_NAME			= null;		//닉네임
	private String GMCODE				= null;
	private String USER_TYPE			= null;
	/**
	 * Like count is text. Parse it before doing any arithmetic, and handle null, which is the
	 * default.
	 */
	private String LIKE_COUNT			= null;		//좋아요 갯수
	/**
	 * CREATE_DT and CREATE_DT_TS are separate fields, so setting one leaves the other unchanged.
	 */
	private String CREATE_DT			= null;		//작성 일시
	private String USER_PHOTO			= null;		//프로필 사진 url
	/**
	 * Kept as a raw string; no flag values are checked here.
	 */
	private String ISSNSSHARES			= null;
	private String GRADE				= null;
	private String COMMENT_TEXT			= null;		//댓글 내용
	private String CREATE_DT_TS			= null;		//작성 일자
	/**
	 * Attachment URL and type are set independently, and nothing here checks that both are present
	 * together.
	 */
	private String COMMENT_ATTACH_URL	= null;		//첨부 파일 경로
	private String COMMENT_ATTACH_TYPE	= null;		//첨부 파일 타입
	/**
	 * The three ATTACH_THUMB fields are independent of COMMENT_ATTACH_URL and can be null even
	 * when an attachment is set.
	 */
	private String ATTACH_THUMB_URL		= null;
	private String ATTACH_THUMB_TITLE	= null;
	private String ATTACH_THUMB_DESC	= null;
	/**
	 * Reply count is also text and is null until set. A caller comparing it with zero must parse
	 * it first.
	 */
	private String REPLY_CNT			= null;		//답글 수
	/**
	 * @return the sEQ
	 */
	public String getSEQ() {
		return SEQ;
	}
	/**
	 * @param sEQ the sEQ to set
	 */
	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}
	/**
	 * @return the cONTENT_ID
	 */
	public String getCONTENT_ID() {
		return CONTENT_ID;
	}
	/**
	 * @param cONTENT_ID the cONTENT_ID to set
	 */
	public void setCONTENT_ID(String cONTENT_ID) {
		CONTENT_ID = cONTENT_ID;
	}
	/**
	 * @return the cOMMENT_ID
	 */
	public String getCOMMENT_ID() {
		return COMMENT_ID;
	}
	/**
	 * @param cOMMENT_ID the cOMMENT_ID to set
	 */
	public void setCOMMENT_ID(String cOMMENT_ID) {
		COMMENT_ID = cOMMENT_ID;
	}
	/**
	 * @return the uSER_NAME
	 */
	public String getUSER_NAME() {
		return USER_NAME;
	}
	/**
	 * @param uSER_NAME the uSER_NAME to set
	 */
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	/**
	 * @return the gMCODE
	 */
	public String getGMCODE() {
		return GMCODE;
	}
	/**
	 * @param gMCODE the gMCODE to set
	 */
	public void setGMCODE(String gMCODE) {
		GMCODE = gMCODE;
	}
	/**
	 * @return the uSER_TYPE
	 */
	public String getUSER_TYPE() {
		return USER_TYPE;
	}
	/**
	 * @param uSER_TYPE the uSER_TYPE to set
	 */
	public void setUSER_TYPE(String uSER_TYPE) {
		USER_TYPE = uSER_TYPE;
	}
	/**
	 * @return the lIKE_COUNT
	 */
	public String getLIKE_COUNT() {
		return LIKE_COUNT;
	}
	/**
	 * @param lIKE_COUNT the lIKE_COUNT to set
	 */
	public void setLIKE_COUNT(String lIKE_COUNT) {
		LIKE_COUNT = lIKE_COUNT;
	}
	/**
	 * @return the cREATE_DT
	 */
	public String getCREATE_DT() {
		return CREATE_DT;
	}
	/**
	 * @param cREATE_DT the cREATE_DT to set
	 */
	public void setCREATE_DT(String cREATE_DT) {
		CREATE_DT = cREATE_DT;
	}
	/**
	 * @return the uSER_PHOTO
	 */
	public String getUSER_PHOTO() {
		return USER_PHOTO;
	}
	/**
	 * @param uSER_PHOTO the uSER_PHOTO to set
	 */
	public void setUSER_PHOTO(String uSER_PHOTO) {
		USER_PHOTO = uSER_PHOTO;
	}
	/**
	 * @return the iSSNSSHARES
	 */
	public String getISSNSSHARES() {
		return ISSNSSHARES;
	}
	/**
	 * @param iSSNSSHARES the iSSNSSHARES to set
	 */
	public void setISSNSSHARES(String iSSNSSHARES) {
		ISSNSSHARES = iSSNSSHARES;
	}
	/**
	 * @return the gRADE
	 */
	public String getGRADE() {
		return GRADE;
	}
	/**
	 * @param gRADE the gRADE to set
	 */
	public void setGRADE(String gRADE) {
		GRADE = gRADE;
	}
	/**
	 * @return the cOMMENT_TEXT
	 */
	public String getCOMMENT_TEXT() {
		return COMMENT_TEXT;
	}
	/**
	 * @param cOMMENT_TEXT the cOMMENT_TEXT to set
	 */
	public void setCOMMENT_TEXT(String cOMMENT_TEXT) {
		COMMENT_TEXT = cOMMENT_TEXT;
	}
	/**
	 * @return the cREATE_DT_TS
	 */
	public String getCREATE_DT_TS() {
		return CREATE_DT_TS;
	}
	/**
	 * @param cREATE_DT_TS the cREATE_DT_TS to set
	 */
	public void setCREATE_DT_TS(String cREATE_DT_TS) {
		CREATE_DT_TS = cREATE_DT_TS;
	}
	/**
	 * @return the cOMMENT_ATTACH_URL
	 */
	public String getCOMMENT_ATTACH_URL() {
		return COMMENT_ATTACH_URL;
	}
	/**
	 * @param cOMMENT_ATTACH_URL the cOMMENT_ATTACH_URL to set
	 */
	public void setCOMMENT_ATTACH_URL(String cOMMENT_ATTACH_URL) {
		COMMENT_ATTACH_URL = cOMMENT_ATTACH_URL;
	}
	/**
	 * @return the cOMMENT_ATTACH_TYPE
	 */
	public String getCOMMENT_ATTACH_TYPE() {
		return COMMENT_ATTACH_TYPE;
	}
	/**
	 * @param cOMMENT_ATTACH_TYPE the cOMMENT_ATTACH_TYPE to set
	 */
	public void setCOMMENT_ATTACH_TYPE(String cOMMENT_ATTACH_TYPE) {
		COMMENT_ATTACH_TYPE = cOMMENT_ATTACH_TYPE;
	}
	/**
	 * @return the aTTACH_THUMB_URL
	 */
	public String getATTACH_THUMB_URL() {
		return ATTACH_THUMB_URL;
	}
	/**
	 * @param aTTACH_THUMB_URL the aTTACH_THUMB_URL to set
	 */
	public void setATTACH_THUMB_URL(String aTTACH_THUMB_URL) {
		ATTACH_THUMB_URL = aTTACH_THUMB_URL;
	}
	/**
	 * @return the aTTACH_THUMB_TITLE
	 */
	public String getATTACH_THUMB_TITLE() {
		return ATTACH_THUMB_TITLE;
	}
	/**
	 * @param aTTACH_THUMB_TITLE the aTTACH_THUMB_TITLE to set
	 */
	public void setATTACH_THUMB_TITLE(String aTTACH_THUMB_TITLE) {
		ATTACH_THUMB_TITLE = aTTACH_THUMB_TITLE;
	}
	/**
	 * @return the aTTACH_THUMB_DESC
	 */
	public String getATTACH_THUMB_DESC() {
		return ATTACH_THUMB_DESC;
	}
	/**
	 * @param aTTACH_THUMB_DESC the aTTACH_THUMB_DESC to set
	 */
	public void setATTACH_THUMB_DESC(String aTTACH_THUMB_DESC) {
		ATTACH_THUMB_DESC = aTTACH_THUMB_DESC;
	}
	/**
	 * @return the rEPLY_CNT
	 */
	public String getREPLY_CNT() {
		return REPLY_CNT;
	}
	/**
	 * @param rEPLY_CNT the rEPLY_CNT to set
	 */
	public void setREPLY_CNT(String rEPLY_CNT) {
		REPLY_CNT = rEPLY_CNT;
	}
	

}

/*
 * Carries one comment record decoded by Gson, which fills each field from the JSON key named in
 * its @SerializedName and leaves the field null when that key is absent. The record links to its
 * content and to a parent comment by id. It also holds author details, the text, optional
 * attachment data, date and timestamp values, and like and reply figures. Every value is a String,
 * including counts and timestamps, so callers must parse and null-check them before arithmetic or
 * comparison.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTEndingCommentListItem {

	/**
	 * SEQ fills its own field, separate from COMMENT_ID, and nothing here ties the two values
	 * together.
	 */
	@SerializedName("SEQ")
	String seq;
	
	// 콘텐츠 ID
	@SerializedName("CONTENT_ID")
	String contentId;

	// 코멘트 시퀀스
	@SerializedName("COMMENT_ID")
	String commentId;

	// 부모 코멘트 시퀀스
	@SerializedName("PARENT_COMMENT_ID")
	String parentCommentId;
	
	// 유저 닉네임
	@SerializedName("USER_NAME")
	String userName;

	// 유저 GM코드
	@SerializedName("GMCODE")
	String gmCode;

	// 사용자 구분
	@SerializedName("USER_TYPE")
	String userType;

	// 좋아요수
	@SerializedName("LIKE_COUNT")
	String likeCount;

	// 작성일자
	@SerializedName("CREATE_DT")
	String createDt;

	// 수정일자
	@SerializedName("UPDATE_DT")
	String updateDt;
	
	// 유저 포토
	@SerializedName("USER_PHOTO")
	String userPhoto;
	
	// SNS 연동
	@SerializedName("ISSNSSHARES")
	String issnsShares;
	
	// 유저 등급
	@SerializedName("GRADE")
	String grade;
	
	// 코멘트 본문
	@SerializedName("COMMENT_TEXT")
	String commentText;
	
	// 첨부파일 url
	@SerializedName("COMMENT_ATTACH_URL")
	String commentAttachUrl;

	// 첨부파일 타입
	@SerializedName("COMMENT_ATTACH_TYPE")
	String commentAttachType;

	// 첨부파일 썸네일 URL
	@SerializedName("ATTACH_THUMB_URL")
	String attachThumbUrl;
	
	// 첨부파일 타이틀
	@SerializedName("ATTACH_THUMB_TITLE")
	String attachThumbTitle;
	
	// 첨부파일 설명
	@SerializedName("ATTACH_THUMB_DESC")
	String attachThumbDesc;
	
	// 등록시간
	@SerializedName("CREATE_DT_TS")
	String createDtTs;

	// 수정시간
	@SerializedName("UPDATE_DT_TS")
	String updateDtTs;
	
	// 시간 차이
	@SerializedName("DIFF_DT_TS")
	String diffDtTs;
	
	// 업데이트 시간 차이
	@SerializedName("DIFF_UP_TS")
	String diffUpTs;
	
	// 좋아요 체크
	@SerializedName("LIKE_CHK")
	String likeChk;
	
	// 리플 카운트
	@SerializedName("REPLY_CNT")
	String replyCnt;

	/**
	 * Getters return the raw String, so an absent SEQ, or any other absent key, gives null rather
	 * than an empty value.
	 */
	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * A reply points to its parent only through the String in parentCommentId, and the class holds
	 * no reference to the parent object, so rebuilding a thread means matching this value against
	 * other records' commentId.
	 */
	public String getParentCommentId() {
		return parentCommentId;
	}

	public void setParentCommentId(String parentCommentId) {
		this.parentCommentId = parentCommentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGmCode() {
		return gmCode;
	}

	public void setGmCode(String gmCode) {
		this.gmCode = gmCode;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * likeCount is text, and Integer.parseInt on it throws NumberFormatException when it is null
	 * or not a number, so guard the call.
	 */
	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getCreateDt() {
		return createDt;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public String getUpdateDt() {
		return updateDt;
	}

	public void setUpdateDt(String updateDt) {
		this.updateDt = updateDt;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getIssnsShares() {
		return issnsShares;
	}

	public void setIssnsShares(String issnsShares) {
		this.issnsShares = issnsShares;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	/**
	 * The attachment URL, type and thumbnail fields are each filled on their own, so a record may
	 * carry some of them and leave others null.
	 */
	public String getCommentAttachUrl() {
		return commentAttachUrl;
	}

	public void setCommentAttachUrl(String commentAttachUrl) {
		this.commentAttachUrl = commentAttachUrl;
	}

	public String getCommentAttachType() {
		return commentAttachType;
	}

	public void setCommentAttachType(String commentAttachType) {
		this.commentAttachType = commentAttachType;
	}

	public String getAttachThumbUrl() {
		return attachThumbUrl;
	}

	public void setAttachThumbUrl(String attachThumbUrl) {
		this.attachThumbUrl = attachThumbUrl;
	}

	public String getAttachThumbTitle() {
		return attachThumbTitle;
	}

	public void setAttachThumbTitle(String attachThumbTitle) {
		this.attachThumbTitle = attachThumbTitle;
	}

	public String getAttachThumbDesc() {
		return attachThumbDesc;
	}

	public void setAttachThumbDesc(String attachThumbDesc) {
		this.attachThumbDesc = attachThumbDesc;
	}

	/**
	 * Creation and update times are held twice, as CREATE_DT and UPDATE_DT and as the _TS keys;
	 * both pairs are plain Strings, and nothing here keeps them consistent.
	 */
	public String getCreateDtTs() {
		return createDtTs;
	}

	public void setCreateDtTs(String createDtTs) {
		this.createDtTs = createDtTs;
	}

	public String getUpdateDtTs() {
		return updateDtTs;
	}

	public void setUpdateDtTs(String updateDtTs) {
		this.updateDtTs = updateDtTs;
	}

	/**
	 * diffDtTs and diffUpTs come straight from the response, and this class computes no difference
	 * from the timestamp fields.
	 */
	public String getDiffDtTs() {
		return diffDtTs;
	}

	public void setDiffDtTs(String diffDtTs) {
		this.diffDtTs = diffDtTs;
	}

	public String getDiffUpTs() {
		return diffUpTs;
	}

	public void setDiffUpTs(String diffUpTs) {
		this.diffUpTs = diffUpTs;
	}

	/**
	 * likeChk is a String like the rest, so compare it as text, and treat null as the key being
	 * absent.
	 */
	public String getLikeChk() {
		return likeChk;
	}

	public void setLikeChk(String likeChk) {
		this.likeChk = likeChk;
	}

	/**
	 * replyCnt, like likeCount, needs parsing and a null check before it is used as a number.
	 */
	public String getReplyCnt() {
		return replyCnt;
	}

	public void setReplyCnt(String replyCnt) {
		this.replyCnt = replyCnt;
	}
}

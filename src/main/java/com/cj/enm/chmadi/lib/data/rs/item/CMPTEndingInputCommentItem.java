/*
 * Holds one comment record as Gson builds it from a JSON object whose upper-case keys, such as
 * COMMENT_ID and LIKE_COUNT, are bound to fields through @SerializedName. Gson writes the
 * package-private fields directly, so the setters are not called during parsing; the accessors
 * only read or overwrite those fields afterwards. Every field is a String, so the class does no
 * conversion or checking, and any key absent from the JSON leaves its field null.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * Matching goes by the annotation value, so a field can be renamed freely, but each key string
 * must stay exactly as the JSON spells it, case included.
 */
public class CMPTEndingInputCommentItem {

    /**
     * Gson rejects a class in which two fields share one serialized name, so each key listed here
     * must stay unique within the class.
     */
    @SerializedName("SEQ")
    String seq;
    @SerializedName("CONTENT_ID")
    String contentId;
    @SerializedName("COMMENT_ID")
    String commentId;
    @SerializedName("USER_NAME")
    String userName;
    @SerializedName("GMCODE")
    String gmCode;
    @SerializedName("USER_TYPE")
    String userType;
    /**
     * LIKE_COUNT is kept as text; Gson's String handling also accepts a JSON number here, turning
     * 12 into "12", so code that adds to it must parse it first and guard against null.
     */
    @SerializedName("LIKE_COUNT")
    String likeCount;
    /**
     * CREATE_DT and CREATE_DT_TS are two separate keys, and nothing here relates or converts one
     * to the other.
     */
    @SerializedName("CREATE_DT")
    String createDt;
    @SerializedName("USER_PHOTO")
    String userPhoto;
    @SerializedName("ISSNSSHARES")
    String issnsShares;
    @SerializedName("GRADE")
    String grade;
    @SerializedName("COMMENT_TEXT")
    String commentText;
    /**
     * The attachment and thumbnail fields below are independent of each other, so any of them may
     * be null even when the others are set.
     */
    @SerializedName("COMMENT_ATTACH_URL")
    String commentAttachUrl;
    @SerializedName("COMMENT_ATTACH_TYPE")
    String commentAttachType;
    @SerializedName("ATTACH_THUMB_URL")
    String attachThumbUrl;
    @SerializedName("ATTACH_THUMB_TITLE")
    String attachThumbTitle;
    @SerializedName("ATTACH_THUMB_DESC")
    String attachThumbDesc;
    @SerializedName("CREATE_DT_TS")
    String createDtTs;
    /**
     * REPLY_CNT, like LIKE_COUNT, arrives as a string and must be parsed before it is used as a
     * number.
     */
    @SerializedName("REPLY_CNT")
    String replyCnt;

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

    public String getCreateDtTs() {
        return createDtTs;
    }

    public void setCreateDtTs(String createDtTs) {
        this.createDtTs = createDtTs;
    }

    public String getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(String replyCnt) {
        this.replyCnt = replyCnt;
    }
}

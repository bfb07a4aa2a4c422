/*
 * Carries one playlist record for list screens, with almost every value kept as a String, counts
 * and dates included, so callers must parse numbers themselves. Two booleans track edit-mode
 * selection and whether an image is shown. Each accessor only reads or writes its field, with no
 * conversion or checks. One int, PLAY_LIST_GB, and a fixed view type sit beside the strings, and
 * the view type has a getter but no setter.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class PlaylistDataSet implements MSBaseDataSet {

	// edit 모드 관련
	private boolean isSelected;   // 선택 여부
	/**
	 * Both flags start false and change only through their setters; nothing in this class links
	 * them to whether IMG_DT or any URL is set.
	 */
	private boolean isExistImage; // 이미지 표시 여부

	/**
	 * Every String field below starts null, so a getter returns null for any value never set;
	 * counts such as LIST_CNT or VIEW_CNT are text, and a caller turning them into numbers must
	 * handle both null and non-numeric input.
	 */
	private String PLAY_NO = null;
	private String MCODE = null;
	private String TITLE = null;
	private String PLAY_GB = null;
	private String PLAY_CD = null;
	private String UPDATE_DT = null;
	private String LIST_CNT = null;
	private String ALBUM_IDS = null;


	private String IMG_DT = null;
	private String CREATE_DT = null;
	private String FAVORITE_FLG = null;
	private String VIEW_CNT = null;
	private String THEME = null;
	private String TAG = null;

	private String PROFILE_IMG_URL = null;
	private String NICKNAME = null;
	private String VIDEO_TOT_CNT = null;
	private String LIKE_CNT = null;
	private String COMMENT_CNT = null;

	private String song_title = null;
	private String img_url = null;
	private String accuracy = null;

	private String iscelebflg = null;	// 유명인구분

	/**
	 * Unlike the String fields, this int defaults to 0 when never set, so an unset value cannot be
	 * told apart from an explicit 0.
	 */
	private int PLAY_LIST_GB;

	public int getPLAY_LIST_GB() {
		return PLAY_LIST_GB;
	}
	public void setPLAY_LIST_GB(int playListGb) {
		PLAY_LIST_GB = playListGb;
	}

	public String getPLAY_NO() {
		return PLAY_NO;
	}
	public void setPLAY_NO(String playNo) {
		PLAY_NO = playNo;
	}

	public String getMCODE() {
		return MCODE;
	}
	public void setMCODE(String mcode) {
		MCODE = mcode;
	}

	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String title) {
		TITLE = title;
	}

	public String getPLAY_GB() {
		return PLAY_GB;
	}
	public void setPLAY_GB(String playGb) {
		PLAY_GB = playGb;
	}

	public String getPLAY_CD() {
		return PLAY_CD;
	}
	public void setPLAY_CD(String playCd) {
		PLAY_CD = playCd;
	}

	public String getUPDATE_DT() {
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String updateDt) {
		UPDATE_DT = updateDt;
	}

	public String getLIST_CNT() {
		return LIST_CNT;
	}
	public void setLIST_CNT(String listCnt) {
		LIST_CNT = listCnt;
	}

	public String getALBUM_IDS() {
		return ALBUM_IDS;
	}
	public void setALBUM_IDS (String albumIds) {
		ALBUM_IDS = albumIds;
	}

	public String getCREATE_DT() {
		return CREATE_DT;
	}
	public void setCREATE_DT(String createDt) {
		CREATE_DT = createDt;
	}

	public String getFAVORITE_FLG() {
		return FAVORITE_FLG;
	}
	public void setFAVORITE_FLG(String favoriteFlg) {
		FAVORITE_FLG = favoriteFlg;
	}

	public String getVIEW_CNT() {
		return VIEW_CNT;
	}
	public void setVIEW_CNT(String viewCnt) {
		VIEW_CNT = viewCnt;
	}

	public String getTHEME() {
		return THEME;
	}
	public void setTHEME(String theme) {
		THEME = theme;
	}

	public String getTAG() {
		return TAG;
	}
	public void setTAG(String tag) {
		TAG = tag;
	}

	public String getIMG_DT() {
		return IMG_DT;
	}
	/**
	 * The parameter shares the field's name, so this. is needed here; without it the assignment
	 * would write the parameter to itself and leave the field null.
	 */
	public void setIMG_DT(String IMG_DT) {
		this.IMG_DT = IMG_DT;
	}

	public String getPROFILE_IMG_URL() {
		return PROFILE_IMG_URL;
	}
	public void setPROFILE_IMG_URL(String profileImgUrl) {
		PROFILE_IMG_URL = profileImgUrl;
	}

	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nickname) {
		NICKNAME = nickname;
	}

	public String getLIKE_CNT() {
		return LIKE_CNT;
	}
	public void setLIKE_CNT(String likeCnt) {
		LIKE_CNT = likeCnt;
	}

	public String getSong_title() {
		return song_title;
	}
	public void setSong_title(String song_title) {
		this.song_title = song_title;
	}

	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	// edit 모드 관련. 선택 관련.
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isExistImage() {
		return isExistImage;
	}
	public void setExistImage(boolean existImage) {
		isExistImage = existImage;
	}

	/**
	 * The accessors are named IS_CELEB_FLG while the backing field is iscelebflg; the value passes
	 * through unchanged.
	 */
	public String getIS_CELEB_FLG() {
		return iscelebflg;
	}
	public void setIS_CELEB_FLG(String iscelebflg) {
		this.iscelebflg = iscelebflg;
	}

	public int getCustomViewType() {
		return customViewType;
	}
	/**
	 * Declared after its getter, which Java allows for fields; it is set once to 6 here and has no
	 * setter, so getCustomViewType returns 6 for every instance.
	 */
	private int customViewType = 6;

	public String getVIDEO_TOT_CNT() {
		return VIDEO_TOT_CNT;
	}
	public void setVIDEO_TOT_CNT(String videoTotCnt) {
		VIDEO_TOT_CNT = videoTotCnt;
	}

	public String getCOMMENT_CNT() {
		return COMMENT_CNT;
	}
	public void setCOMMENT_CNT(String commentCnt) {
		COMMENT_CNT = commentCnt;
	}
}

/*
 * Holds one video row of a public playlist as raw fields passed through paired accessors, with no
 * parsing or validation. Like PublicPlaylistSongDataSet, it adds per-row state: a selection flag
 * changed by setSelected or toggleSelection, and public previous and current open-state fields
 * that use its own ITEM_INFO_STATE constants.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class PublicPlaylistVideoDataSet implements MSBaseDataSet {
	
	/**
	 * These constants repeat the values in PublicPlaylistSongDataSet, 2 for open and 1 for closed,
	 * but they are separate declarations, so changing one class's values leaves the other's
	 * unchanged.
	 */
	public static final int ITEM_INFO_STATE_OPEN = 2;
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	
	/**
	 * Int fields start at 0 and String fields at null, so reading a field that was never set gives
	 * those defaults.
	 */
	private int vodId = 0;
	private String vodGb = null;
	private String vodTitle = null;
	private String vodSubTitle = null;
	private String artistIds = null;
	private String artistNms = null;
	private String runningTime = null;
	/**
	 * releaseYmd and createDt are kept as text, so any date parsing or ordering is left to
	 * callers.
	 */
	private String releaseYmd = null;
	private String vodGrade = null;
	private int imgId = 0;
	private String createDt = null;
	private int iosStgb = 0;
	private int andStgb = 0;
	private int hdStgb = 0;
	private String genreCd = null;
	private String genreNm = null;
	private String clipType = null;
	/**
	 * clipEpisode and clipPart are ints while parentClipEpicode and parentClipPart are Strings, so
	 * comparing a clip's values with its parent's needs a conversion first.
	 */
	private int clipEpisode = 0;
	private int clipPart = 0;
	private String parentClipEpicode = null;
	private String parentClipPart = null;
	/**
	 * parentClipId defaults to 0 like the other ids, so an unset parent reads as 0.
	 */
	private int parentClipId = 0;
	private int programId = 0;
	private String programTitle = null;
	private int clipGb = 0;
	private String clipIntro = null;
	private String clipCd = null;
	private String mvGradeMrb = null;
	private int contentSeq = 0;
	private int imgDt = 0;
	private String adultFlg = null;
	private int songId = 0;
	private int albumId = 0;
	/**
	 * Selection lives on the item object, so each new instance starts unselected.
	 */
	private boolean isSelected = false;
	/**
	 * Stored and returned unchanged like the other text flags. Its accessors come last in the
	 * class, after the selection methods.
	 */
	private String vrFlag = null;
	/**
	 * These are public and no method here writes them, so callers set them directly. Both start
	 * closed, and keeping the previous value next to the current one allows the two to be
	 * compared.
	 */
	public int mInfoOpenPreState =  ITEM_INFO_STATE_CLOSE;
	public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;
	
	public int getVodId() {
		return vodId;
	}
	public void setVodId(int vodId) {
		this.vodId = vodId;
	}
	public String getVodGb() {
		return vodGb;
	}
	public void setVodGb(String vodGb) {
		this.vodGb = vodGb;
	}
	public String getVodTitle() {
		return vodTitle;
	}
	public void setVodTitle(String vodTitle) {
		this.vodTitle = vodTitle;
	}
	public String getVodSubTitle() {
		return vodSubTitle;
	}
	public void setVodSubTitle(String vodSubTitle) {
		this.vodSubTitle = vodSubTitle;
	}
	public String getArtistIds() {
		return artistIds;
	}
	public void setArtistIds(String artistIds) {
		this.artistIds = artistIds;
	}
	public String getArtistNms() {
		return artistNms;
	}
	public void setArtistNms(String artistNms) {
		this.artistNms = artistNms;
	}
	public String getRunningTime() {
		return runningTime;
	}
	public void setRunningTime(String runningTime) {
		this.runningTime = runningTime;
	}
	public String getReleaseYmd() {
		return releaseYmd;
	}
	public void setReleaseYmd(String releaseYmd) {
		this.releaseYmd = releaseYmd;
	}
	public String getVodGrade() {
		return vodGrade;
	}
	public void setVodGrade(String vodGrade) {
		this.vodGrade = vodGrade;
	}
	public int getImgId() {
		return imgId;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public String getCreateDt() {
		return createDt;
	}
	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}
	public int getIosStgb() {
		return iosStgb;
	}
	public void setIosStgb(int iosStgb) {
		this.iosStgb = iosStgb;
	}
	public int getAndStgb() {
		return andStgb;
	}
	public void setAndStgb(int andStgb) {
		this.andStgb = andStgb;
	}
	public int getHdStgb() {
		return hdStgb;
	}
	public void setHdStgb(int hdStgb) {
		this.hdStgb = hdStgb;
	}
	public String getGenreCd() {
		return genreCd;
	}
	public void setGenreCd(String genreCd) {
		this.genreCd = genreCd;
	}
	public String getGenreNm() {
		return genreNm;
	}
	public void setGenreNm(String genreNm) {
		this.genreNm = genreNm;
	}
	public String getClipType() {
		return clipType;
	}
	public void setClipType(String clipType) {
		this.clipType = clipType;
	}
	public int getClipEpisode() {
		return clipEpisode;
	}
	public void setClipEpisode(int clipEpisode) {
		this.clipEpisode = clipEpisode;
	}
	public int getClipPart() {
		return clipPart;
	}
	public void setClipPart(int clipPart) {
		this.clipPart = clipPart;
	}
	public String getParentClipEpicode() {
		return parentClipEpicode;
	}
	public void setParentClipEpicode(String parentClipEpicode) {
		this.parentClipEpicode = parentClipEpicode;
	}
	public String getParentClipPart() {
		return parentClipPart;
	}
	public void setParentClipPart(String parentClipPart) {
		this.parentClipPart = parentClipPart;
	}
	public int getParentClipId() {
		return parentClipId;
	}
	public void setParentClipId(int parentClipId) {
		this.parentClipId = parentClipId;
	}
	public int getProgramId() {
		return programId;
	}
	public void setProgramId(int programId) {
		this.programId = programId;
	}
	public String getProgramTitle() {
		return programTitle;
	}
	public void setProgramTitle(String programTitle) {
		this.programTitle = programTitle;
	}
	public int getClipGb() {
		return clipGb;
	}
	public void setClipGb(int clipGb) {
		this.clipGb = clipGb;
	}
	public String getClipIntro() {
		return clipIntro;
	}
	public void setClipIntro(String clipIntro) {
		this.clipIntro = clipIntro;
	}
	public String getClipCd() {
		return clipCd;
	}
	public void setClipCd(String clipCd) {
		this.clipCd = clipCd;
	}
	public String getMvGradeMrb() {
		return mvGradeMrb;
	}
	public void setMvGradeMrb(String mvGradeMrb) {
		this.mvGradeMrb = mvGradeMrb;
	}
	public int getContentSeq() {
		return contentSeq;
	}
	public void setContentSeq(int contentSeq) {
		this.contentSeq = contentSeq;
	}
	public int getImgDt() {
		return imgDt;
	}
	public void setImgDt(int imgDt) {
		this.imgDt = imgDt;
	}
	public String getAdultFlg() {
		return adultFlg;
	}
	public void setAdultFlg(String adultFlg) {
		this.adultFlg = adultFlg;
	}
	public int getSongId() {
		return songId;
	}
	public void setSongId(int songId) {
		this.songId = songId;
	}
	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * Flips the flag in place: starting from false, one call gives true and a second call gives
	 * false again.
	 */
	public void toggleSelection() {
		this.isSelected = !this.isSelected;
	}
	public String getVrFlag() {
		return vrFlag;
	}
	public void setVrFlag(String vrFlag) {
		this.vrFlag = vrFlag;
	}
}

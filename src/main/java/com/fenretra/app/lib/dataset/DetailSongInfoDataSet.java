package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * 음원 상세 정보 DataSet 클래스
 */
public class DetailSongInfoDataSet implements MSBaseDataSet 
{
	/**
	 * Every field is a String that starts as null. Only getGenrenm and getHb_st_flg change what
	 * they return; every other getter returns exactly what was set, null included.
	 */
	private String songid 			= null;	// 곡 고유 ID
	private String songnm 			= null;	// 곡 이름
	private String songtype 		= null;	// 곡 타입 이름
	private String songtypecd		= null;	// 곡 타입 코드
	private String songdomain 		= null;	// 분야 이름
	private String songdomaincd 	= null;	// 분야 코드
	private String genrenm 			= null;	// 장르 이름
	private String genrecd 			= null;	// 장르 코드
	private String songmediainfo 	= null;	// 곡 미디어 정보
	private String songshortinfo 	= null;	// 곡 짧은 정보
	private String stgb 			= null;	// 스트리밍 판매구분코드
	private String dlgb 			= null;	// 다운로드 판매구분코드
	private String displayflg 		= null;	// 디스플레이 여부
	private String adultflg 		= null;	// 성인 플래그
	private String ringflg 			= null;	// 링 플래그
	private String bellflg 			= null;	// 벨 플래그
	private String relvodflg 		= null;
	private String iosstgb 			= null;	// iOS 스트리밍 판매구분코드
	private String iosdlgb 			= null;	// iOS 다운로드 판매구분코드
	private String andstgb 			= null;	// Android 스트리밍 판매구분코드
	private String anddlgb 			= null;	// Android 다운로드 판매구분코드
	private String ldbflg 			= null;
	private String ldpflg 			= null;
	private String dltopflg 		= null;	// 탑100 다운로드 허용 플래그
	private String sttopflg 		= null;	// 탑100 스트리밍 허용 플래그
	private String pstreamurl 		= null;	// 미리듣기 주소
	private String likecnt 			= null;	// 좋아요 카운트 (선호)
	private String popularcnt 		= null;	// 인기 카운트 (인기)
	private String viewcnt 			= null;	// 조회 카운트
	private String runningtime 		= null;	// 재생 시간
	private String hb_st_flg 		= null;	// HIGH BITRATE 스트리밍 허용 플래그
	private String hb_dl_flg 		= null;	// HIGH BITRATE 다운로드 허용 플래그
	private String cdq_sale_flg 	= null;	// CDQ 판매 여부
	private String MASTER_SONG_ID 	= null;	// 마스터 곡 ID
	private String ARTIST_IDS 		= null;	// 아티스트 ID 목록
	private String ARTIST_NMS 		= null;	// 아티스트 이름 목록
	private String IMG_DT 			= null;	// 이미지의 날짜
	private String ARTIST_INFO 		= null;	// 아티스트 정보
	private String albumid 			= null;	// 앨범의 ID
	private String albumnm 			= null;	// 앨범의 이름
	private String releaseymd 		= null;	// 발매일
	private String albumtype 		= null;	// 앨범 타입
	private String songwriter 		= null;	// 작사정보
	private String composer 		= null;	// 작곡정보
	private String arranger 		= null;	// 편곡정보

	private String APICODE			= null;

	
	private String mp3ticket 		= null;
	private String mp3buy 			= null; 
	private String mobileticket 	= null; 
	private String cdqbuy 			= null; 

	/**
	 * Stays null until setArtistItems or setArtistItemsAdd runs, so readers must check for null.
	 */
	private ArrayList<ArtistItem> artistItems = null;
	
	/**
	 * Both lists stay null until their setters run. Nothing here creates them lazily, so readers
	 * must check for null.
	 */
	private ArrayList<GracenoteItem> gracenoteMoodItems = null;
	private ArrayList<GracenoteItem> gracenoteGenreItems = null;

	private String chart_name		= null;
	private String chart_ranking	= null;

	/**
	 * @return the songid
	 */
	public String getSongid() {
		return songid;
	}
	/**
	 * @param songid the songid to set
	 */
	public void setSongid(String songid) {
		this.songid = songid;
	}
	/**
	 * @return the songnm
	 */
	public String getSongnm() {
		return songnm;
	}
	/**
	 * @param songnm the songnm to set
	 */
	public void setSongnm(String songnm) {
		this.songnm = songnm;
	}
	/**
	 * @return the songtype
	 */
	public String getSongtype() {
		return songtype;
	}
	/**
	 * @param songtype the songtype to set
	 */
	public void setSongtype(String songtype) {
		this.songtype = songtype;
	}
	/**
	 * @return the songtypecd
	 */
	public String getSongtypecd() {
		return songtypecd;
	}
	/**
	 * @param songtypecd the songtypecd to set
	 */
	public void setSongtypecd(String songtypecd) {
		this.songtypecd = songtypecd;
	}
	/**
	 * @return the songdomain
	 */
	public String getSongdomain() {
		return songdomain;
	}
	/**
	 * @param songdomain the songdomain to set
	 */
	public void setSongdomain(String songdomain) {
		this.songdomain = songdomain;
	}
	/**
	 * @return the songdomaincd
	 */
	public String getSongdomaincd() {
		return songdomaincd;
	}
	/**
	 * @param songdomaincd the songdomaincd to set
	 */
	public void setSongdomaincd(String songdomaincd) {
		this.songdomaincd = songdomaincd;
	}
	/**
	 * @return the genrenm
	 */
	public String getGenrenm() {
		
		// A null genre name, or the literal text "null" with any surrounding spaces, becomes ""
		// and is stored back, so callers can concatenate without a null check. Any other value is
		// returned as set, untrimmed.
		if(genrenm == null || genrenm.trim().equals("null")) genrenm = "";
		return genrenm;
	}
	/**
	 * @param genrenm the genrenm to set
	 */
	public void setGenrenm(String genrenm) {
		this.genrenm = genrenm;
	}
	/**
	 * @return the genrecd
	 */
	public String getGenrecd() {
		return genrecd;
	}
	/**
	 * @param genrecd the genrecd to set
	 */
	public void setGenrecd(String genrecd) {
		this.genrecd = genrecd;
	}
	/**
	 * @return the songmediainfo
	 */
	public String getSongmediainfo() {
		return songmediainfo;
	}
	/**
	 * @param songmediainfo the songmediainfo to set
	 */
	public void setSongmediainfo(String songmediainfo) {
		this.songmediainfo = songmediainfo;
	}
	/**
	 * @return the songshortinfo
	 */
	public String getSongshortinfo() {
		return songshortinfo;
	}
	/**
	 * @param songshortinfo the songshortinfo to set
	 */
	public void setSongshortinfo(String songshortinfo) {
		this.songshortinfo = songshortinfo;
	}
	/**
	 * @return the stgb
	 */
	public String getStgb() {
		return stgb;
	}
	/**
	 * @param stgb the stgb to set
	 */
	public void setStgb(String stgb) {
		this.stgb = stgb;
	}
	/**
	 * @return the dlgb
	 */
	public String getDlgb() {
		return dlgb;
	}
	/**
	 * @param dlgb the dlgb to set
	 */
	public void setDlgb(String dlgb) {
		this.dlgb = dlgb;
	}
	/**
	 * @return the displayflg
	 */
	public String getDisplayflg() {
		return displayflg;
	}
	/**
	 * @param displayflg the displayflg to set
	 */
	public void setDisplayflg(String displayflg) {
		this.displayflg = displayflg;
	}
	/**
	 * @return the adultflg
	 */
	public String getAdultflg() {
		return adultflg;
	}
	/**
	 * @param adultflg the adultflg to set
	 */
	public void setAdultflg(String adultflg) {
		this.adultflg = adultflg;
	}
	/**
	 * @return the ringflg
	 */
	public String getRingflg() {
		return ringflg;
	}
	/**
	 * @param ringflg the ringflg to set
	 */
	public void setRingflg(String ringflg) {
		this.ringflg = ringflg;
	}
	/**
	 * @return the bellflg
	 */
	public String getBellflg() {
		return bellflg;
	}
	/**
	 * @param bellflg the bellflg to set
	 */
	public void setBellflg(String bellflg) {
		this.bellflg = bellflg;
	}
	/**
	 * @return the relvodflg
	 */
	public String getRelvodflg() {
		return relvodflg;
	}
	/**
	 * @param relvodflg the relvodflg to set
	 */
	public void setRelvodflg(String relvodflg) {
		this.relvodflg = relvodflg;
	}
	/**
	 * @return the iosstgb
	 */
	public String getIosstgb() {
		return iosstgb;
	}
	/**
	 * @param iosstgb the iosstgb to set
	 */
	public void setIosstgb(String iosstgb) {
		this.iosstgb = iosstgb;
	}
	/**
	 * @return the iosdlgb
	 */
	public String getIosdlgb() {
		return iosdlgb;
	}
	/**
	 * @param iosdlgb the iosdlgb to set
	 */
	public void setIosdlgb(String iosdlgb) {
		this.iosdlgb = iosdlgb;
	}
	/**
	 * @return the andstgb
	 */
	public String getAndstgb() {
		return andstgb;
	}
	/**
	 * @param andstgb the andstgb to set
	 */
	public void setAndstgb(String andstgb) {
		this.andstgb = andstgb;
	}
	/**
	 * @return the anddlgb
	 */
	public String getAnddlgb() {
		return anddlgb;
	}
	/**
	 * @param anddlgb the anddlgb to set
	 */
	public void setAnddlgb(String anddlgb) {
		this.anddlgb = anddlgb;
	}
	/**
	 * @return the ldbflg
	 */
	public String getLdbflg() {
		return ldbflg;
	}
	/**
	 * @param ldbflg the ldbflg to set
	 */
	public void setLdbflg(String ldbflg) {
		this.ldbflg = ldbflg;
	}
	/**
	 * @return the ldpflg
	 */
	public String getLdpflg() {
		return ldpflg;
	}
	/**
	 * @param ldpflg the ldpflg to set
	 */
	public void setLdpflg(String ldpflg) {
		this.ldpflg = ldpflg;
	}
	/**
	 * @return the dltopflg
	 */
	public String getDltopflg() {
		return dltopflg;
	}
	/**
	 * @param dltopflg the dltopflg to set
	 */
	public void setDltopflg(String dltopflg) {
		this.dltopflg = dltopflg;
	}
	/**
	 * @return the sttopflg
	 */
	public String getSttopflg() {
		return sttopflg;
	}
	/**
	 * @param sttopflg the sttopflg to set
	 */
	public void setSttopflg(String sttopflg) {
		this.sttopflg = sttopflg;
	}
	/**
	 * @return the pstreamurl
	 */
	public String getPstreamurl() {
		return pstreamurl;
	}
	/**
	 * @param pstreamurl the pstreamurl to set
	 */
	public void setPstreamurl(String pstreamurl) {
		this.pstreamurl = pstreamurl;
	}
	/**
	 * @return the likecnt
	 */
	public String getLikecnt() {
		return likecnt;
	}
	/**
	 * @param likecnt the likecnt to set
	 */
	public void setLikecnt(String likecnt) {
		this.likecnt = likecnt;
	}
	/**
	 * @return the popularcnt
	 */
	public String getPopularcnt() {
		return popularcnt;
	}
	/**
	 * @param popularcnt the popularcnt to set
	 */
	public void setPopularcnt(String popularcnt) {
		this.popularcnt = popularcnt;
	}
	/**
	 * @return the viewcnt
	 */
	public String getViewcnt() {
		return viewcnt;
	}
	/**
	 * @param viewcnt the viewcnt to set
	 */
	public void setViewcnt(String viewcnt) {
		this.viewcnt = viewcnt;
	}
	/**
	 * @return the runningtime
	 */
	public String getRunningtime() {
		return runningtime;
	}
	/**
	 * @param runningtime the runningtime to set
	 */
	public void setRunningtime(String runningtime) {
		this.runningtime = runningtime;
	}
	/**
	 * @return the hb_st_flg ("Y"/"N" 값은 "1"/"0" 으로 변환)
	 */
	public String getHb_st_flg() {
		// "Y" becomes "1" and "N" becomes "0", and the result is written into the field, so later
		// reads see the mapped value. The match is case-sensitive ("y" stays "y"). Null and any
		// other value pass through unchanged. The second check cannot undo the first, because "1"
		// is never "N".
		if (hb_st_flg != null && hb_st_flg.equals("Y")) {
			hb_st_flg = "1";
		}
		if (hb_st_flg != null && hb_st_flg.equals("N")) {
			hb_st_flg = "0";
		}
		return hb_st_flg;
	}
	/**
	 * @param hb_st_flg the hb_st_flg to set
	 */
	public void setHb_st_flg(String hb_st_flg) {
		this.hb_st_flg = hb_st_flg;
	}
	/**
	 * @return the hb_dl_flg
	 */
	public String getHb_dl_flg() {
		// Unlike getHb_st_flg, there is no Y/N mapping here, so the two high-bitrate flags can
		// come back in different forms for the same song.
		return hb_dl_flg;
	}
	/**
	 * @param hb_dl_flg the hb_dl_flg to set
	 */
	public void setHb_dl_flg(String hb_dl_flg) {
		this.hb_dl_flg = hb_dl_flg;
	}
	/**
	 * @return the cdq_sale_flg
	 */
	public String getCdq_sale_flg() {
		return cdq_sale_flg;
	}
	/**
	 * @param cdq_sale_flg the cdq_sale_flg to set
	 */
	public void setCdq_sale_flg(String cdq_sale_flg) {
		this.cdq_sale_flg = cdq_sale_flg;
	}
	/**
	 * @return the mASTER_SONG_ID
	 */
	public String getMASTER_SONG_ID() {
		return MASTER_SONG_ID;
	}
	/**
	 * @param mASTER_SONG_ID the mASTER_SONG_ID to set
	 */
	public void setMASTER_SONG_ID(String mASTER_SONG_ID) {
		// The parameter differs from the field only in the case of its first letter, so this plain
		// assignment writes the field. Renaming the parameter to match the field exactly would
		// turn this into a self-assignment that leaves the field untouched.
		MASTER_SONG_ID = mASTER_SONG_ID;
	}
	/**
	 * @return the aRTIST_IDS
	 */
	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}
	/**
	 * @param aRTIST_IDS the aRTIST_IDS to set
	 */
	public void setARTIST_IDS(String aRTIST_IDS) {
		ARTIST_IDS = aRTIST_IDS;
	}
	/**
	 * @return the aRTIST_NMS
	 */
	public String getARTIST_NMS() {
		return ARTIST_NMS;
	}
	/**
	 * @param aRTIST_NMS the aRTIST_NMS to set
	 */
	public void setARTIST_NMS(String aRTIST_NMS) {
		ARTIST_NMS = aRTIST_NMS;
	}
	/**
	 * @return the iMG_DT
	 */
	public String getIMG_DT() {
		return IMG_DT;
	}
	/**
	 * @param iMG_DT the iMG_DT to set
	 */
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	/**
	 * @return the aRTIST_INFO
	 */
	public String getARTIST_INFO() {
		return ARTIST_INFO;
	}
	/**
	 * @param aRTIST_INFO the aRTIST_INFO to set
	 */
	public void setARTIST_INFO(String aRTIST_INFO) {
		ARTIST_INFO = aRTIST_INFO;
	}
	/**
	 * @return the albumid
	 */
	public String getAlbumid() {
		return albumid;
	}
	/**
	 * @param albumid the albumid to set
	 */
	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
	/**
	 * @return the albumnm
	 */
	public String getAlbumnm() {
		return albumnm;
	}
	/**
	 * @param albumnm the albumnm to set
	 */
	public void setAlbumnm(String albumnm) {
		this.albumnm = albumnm;
	}
	/**
	 * @return the releaseymd
	 */
	public String getReleaseymd() {
		return releaseymd;
	}
	/**
	 * @param releaseymd the releaseymd to set
	 */
	public void setReleaseymd(String releaseymd) {
		this.releaseymd = releaseymd;
	}
	/**
	 * @return the albumtype
	 */
	public String getAlbumtype() {
		return albumtype;
	}
	/**
	 * @param albumtype the albumtype to set
	 */
	public void setAlbumtype(String albumtype) {
		this.albumtype = albumtype;
	}
	/**
	 * @return the songwriter
	 */
	public String getSongwriter() {
		return songwriter;
	}
	/**
	 * @param songwriter the songwriter to set
	 */
	public void setSongwriter(String songwriter) {
		this.songwriter = songwriter;
	}
	/**
	 * @return the composer
	 */
	public String getComposer() {
		return composer;
	}
	/**
	 * @param composer the composer to set
	 */
	public void setComposer(String composer) {
		this.composer = composer;
	}
	/**
	 * @return the arranger
	 */
	public String getArranger() {
		return arranger;
	}
	/**
	 * @param arranger the arranger to set
	 */
	public void setArranger(String arranger) {
		this.arranger = arranger;
	}
	/**
	 * @return the aPICODE
	 */
	public String getAPICODE() {
		return APICODE;
	}
	/**
	 * @param aPICODE the aPICODE to set
	 */
	public void setAPICODE(String aPICODE) {
		APICODE = aPICODE;
	}
	/**
	 * @return the artistItems
	 */
	public ArrayList<ArtistItem> getArtistItems() {
		// Returns the held list itself, so changes made through it also change this object.
		// Returns null until a list is set or an item is added.
		return artistItems;
	}
	/**
	 * @param artistItems the artistItems to set
	 */
	public void setArtistItems(ArrayList<ArtistItem> artistItems) {
		// The list passed in becomes the held list, so later setArtistItemsAdd calls append to the
		// caller's list.
		this.artistItems = artistItems;
	}
	/**
	 * @param item the artist item to add
	 */
	public void setArtistItemsAdd(ArtistItem item) 
	{
		// Creating the list on the first add means callers need not call setArtistItems first.
		// Duplicates and null items are appended like any other.
		if(artistItems == null) artistItems = new ArrayList<ArtistItem>();
		artistItems.add(item);
	}
	/**
	 * @return the mp3ticket
	 */
	public String getMp3ticket() {
		return mp3ticket;
	}
	/**
	 * @param mp3ticket the mp3ticket to set
	 */
	public void setMp3ticket(String mp3ticket) {
		this.mp3ticket = mp3ticket;
	}
	/**
	 * @return the mp3buy
	 */
	public String getMp3buy() {
		return mp3buy;
	}
	/**
	 * @param mp3buy the mp3buy to set
	 */
	public void setMp3buy(String mp3buy) {
		this.mp3buy = mp3buy;
	}
	/**
	 * @return the mobileticket
	 */
	public String getMobileticket() {
		return mobileticket;
	}
	/**
	 * @param mobileticket the mobileticket to set
	 */
	public void setMobileticket(String mobileticket) {
		this.mobileticket = mobileticket;
	}
	/**
	 * @return the cdqbuy
	 */
	public String getCdqbuy() {
		return cdqbuy;
	}
	/**
	 * @param cdqbuy the cdqbuy to set
	 */
	public void setCdqbuy(String cdqbuy) {
		this.cdqbuy = cdqbuy;
	}

	public ArrayList<GracenoteItem> getGracenoteMoodItems() {
		return gracenoteMoodItems;
	}

	public void setGracenoteMoodItems(ArrayList<GracenoteItem> gracenoteMoodItems) {
		this.gracenoteMoodItems = gracenoteMoodItems;
	}
	public ArrayList<GracenoteItem> getGracenoteGenreItems() {
		return gracenoteGenreItems;
	}

	public void setGracenoteGenreItems(ArrayList<GracenoteItem> gracenoteGenreItems) {
		this.gracenoteGenreItems = gracenoteGenreItems;
	}

	public String getChart_name() {
		return chart_name;
	}

	public void setChart_name(String chart_name) {
		this.chart_name = chart_name;
	}

	public String getChart_ranking() {
		return chart_ranking;
	}

	public void setChart_ranking(String chart_ranking) {
		this.chart_ranking = chart_ranking;
	}

}

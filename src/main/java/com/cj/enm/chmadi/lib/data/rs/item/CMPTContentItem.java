package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMPTContentItem {
   /**
    * Every scalar here is a String, including counts and order values such as ROWNUM, DISPLAY_ORD,
    * VIEW_CNT, VOTE_CNT, MAX_VOTE_CNT and LIST_CNT. A numeric JSON value therefore arrives as
    * text, and callers must parse it and handle null or non-numeric text.
    */
   @SerializedName("ROWNUM")
   String rowNum;
   @SerializedName("IMG_ID")
   String imgId;
   @SerializedName("CONTENT_ID")
   String contentId;
   @SerializedName("ELEMENT_TYPE")
   String elementType;
   @SerializedName("INFO_ID")
   String infoId;
   @SerializedName("ELEMENT_ID")
   String elementId;
   @SerializedName("EL_CONTENT_ID")
   String elContentId;
   @SerializedName("IMG_URL")
   String imgUrl;
   @SerializedName("DESCRIPTION")
   String description;
   @SerializedName("VOD_GB")
   String vodGb;
   @SerializedName("VOTE_GB")
   String voteGb;
   @SerializedName("BTN_TXT")
   String btnTxt;
   @SerializedName("COPYRIGHT")
   String copyright;
   @SerializedName("COPYRIGHT_URL")
   String copyrightUrl;
   @SerializedName("BTN_APP_LINK_URL")
   String btnAppLinkUrl;
   /**
    * This field's Java name does not mirror its key; it holds BTN_MWEB_LINK_URL, next to the app
    * and web link URLs on either side.
    */
   @SerializedName("BTN_MWEB_LINK_URL")
   String btnMnetLinkUrl;
   @SerializedName("BTN_WEB_LINK_URL")
   String btnWebLinkUrl;
   /**
    * Date-like keys (CREATE_DT, UPDATE_DT, START_DT, END_DT, VOTE_START_DT, VOTE_END_DT,
    * RELEASE_YMD) are all unparsed Strings, so any ordering or comparison by date needs parsing by
    * the caller.
    */
   @SerializedName("CREATE_DT")
   String createDt;
   @SerializedName("DISPLAY_ORD")
   String displayOrd;
   @SerializedName("UPDATE_DT")
   String updateDt;
   @SerializedName("THUMBNAIL_URL")
   String thumbnailUrl;
   @SerializedName("S_THUMBNAIL_URL_KOR")
   String sThumbnailUrlKor;
   @SerializedName("TITLE")
   String title;
   /**
    * DDAY is bound to dDay, whose accessors are getdDay and setdDay; like the other fields, it
    * holds text only.
    */
   @SerializedName("DDAY")
   String dDay;
   @SerializedName("SONG_TITLE")
   String songTitle;
   @SerializedName("ALBUM_TITLE")
   String albumTitle;
   /**
    * ARTIST_NM lands in artistTitle and RELEASE_YMD in releaseDate, so searching the Java side by
    * key text will miss these two.
    */
   @SerializedName("ARTIST_NM")
   String artistTitle;
   @SerializedName("RELEASE_YMD")
   String releaseDate;
   /**
    * Nested JSON arrays become ArrayLists of their item classes. An absent key leaves the list
    * null rather than empty, so check for null before iterating.
    */
   @SerializedName("playlist")
   ArrayList<CMPTContentPlayListItem> playList;
   @SerializedName("songlist")
   ArrayList<CMPTContentSongListItem> songList;
   /**
    * Keys ending in YN (PLAYLIST_KEEP_YN, VOTE_ACTIVE_YN, ING_YN, VOTE_ELECTION_YN, COVER_VOD_YN)
    * are raw Strings; no accessor turns them into booleans, so callers compare the text
    * themselves.
    */
   @SerializedName("PLAYLIST_KEEP_YN")
   String playlistKeepYn;
   @SerializedName("POLL_TYPE")
   String pollType;
   @SerializedName("POLL_SEQ")
   String pollSeq;
   @SerializedName("POLL_TITLE")
   String pollTitle;
   @SerializedName("START_DT")
   String startDt;
   @SerializedName("END_DT")
   String endDt;
   @SerializedName("VOTE_ACTIVE_YN")
   String voteActiveYn;
   @SerializedName("MAX_VOTE_CNT")
   String maxVoteCnt;
   @SerializedName("VIEW_CNT")
   String viewCnt;
   @SerializedName("VOTE_CNT")
   String vote_Cnt;
   @SerializedName("ING_YN")
    String ingYn;
   /**
    * THUMNAIL_URL3 is a separate key from THUMBNAIL_URL and S_THUMBNAIL_URL_KOR. Its spelling must
    * match the JSON exactly, or Gson leaves the field null.
    */
   @SerializedName("THUMNAIL_URL3")
   String thumnailUrl3;

   public String getRowNum() {
      return rowNum;
   }

   public void setRowNum(String rowNum) {
      this.rowNum = rowNum;
   }

   public String getElementType() {
      return elementType;
   }

   public void setElementType(String elementType) {
      this.elementType = elementType;
   }

   public String getDisplayOrd() {
      return displayOrd;
   }

   public void setDisplayOrd(String displayOrd) {
      this.displayOrd = displayOrd;
   }

   public String getInfoId() {
      return infoId;
   }

   public void setInfoId(String infoId) {
      this.infoId = infoId;
   }

   public String getElementId() {
      return elementId;
   }

   public void setElementId(String elementId) {
      this.elementId = elementId;
   }

   public String getElContentId() {
      return elContentId;
   }

   public void setElContentId(String elContentId) {
      this.elContentId = elContentId;
   }

   public String getImgId() {
      return imgId;
   }

   public void setImgId(String imgId) {
      this.imgId = imgId;
   }

   public String getThumbnailUrl() {
      return thumbnailUrl;
   }

   /**
    * This writes thumbnailUrl, the THUMBNAIL_URL key, whatever the parameter is named; setImgUrl
    * below is the one that writes imgUrl.
    */
   public void setThumbnailUrl(String imgUrl) {
      this.thumbnailUrl = imgUrl;
   }

   public String getImgUrl() {
      return imgUrl;
   }

   /**
    * This writes imgUrl (IMG_URL); the parameter name refers to the other field but does not
    * select it.
    */
   public void setImgUrl(String thumbnailUrl) {
      this.imgUrl = thumbnailUrl;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getVodGb() {
      return vodGb;
   }

   public void setVodGb(String vodGb) {
      this.vodGb = vodGb;
   }

   public String getVoteGb() {
      return voteGb;
   }

   public void setVoteGb(String voteGb) {
      this.voteGb = voteGb;
   }

    public String getBtnTxt() {
      return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCopyrightUrl() {
        return copyrightUrl;
    }

    public void setCopyrightUrl(String copyrightUrl) {
        this.copyrightUrl = copyrightUrl;
    }

    public String getBtnAppLinkUrl() {
        return btnAppLinkUrl;
    }

    public void setBtnAppLinkUrl(String btnAppLinkUrl) {
        this.btnAppLinkUrl = btnAppLinkUrl;
    }

    public String getBtnMnetLinkUrl() {
        return btnMnetLinkUrl;
    }

    public void setBtnMnetLinkUrl(String btnMnetLinkUrl) {
        this.btnMnetLinkUrl = btnMnetLinkUrl;
    }

    public String getBtnWebLinkUrl() {
        return btnWebLinkUrl;
    }

    public void setBtnWebLinkUrl(String btnWebLinkUrl) {
        this.btnWebLinkUrl = btnWebLinkUrl;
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

   public String getSongTitle() {
      return songTitle;
   }

   public void setSongTitle(String songTitle) {
      this.songTitle = songTitle;
   }

   public String getAlbumTitle() {
      return albumTitle;
   }

   public void setAlbumTitle(String albumTitle) {
      this.albumTitle = albumTitle;
   }

   public String getArtistTitle() {
      return artistTitle;
   }

   public void setArtistTitle(String artistTitle) {
      this.artistTitle = artistTitle;
   }

   public String getContentId() {
      return contentId;
   }

   public void setContentId(String contentId) {
      this.contentId = contentId;
   }

   public String getReleaseDate() {
      return releaseDate;
   }

   public void setReleaseDate(String releaseDate) {
      this.releaseDate = releaseDate;
   }

   public String getPlaylistKeepYn() {
      return playlistKeepYn;
   }

   public void setPlaylistKeepYn(String playlistKeepYn) {
      this.playlistKeepYn = playlistKeepYn;
   }

   /**
    * Reads voteUrl, which is declared further down with the VOTE_URL key; Java lets a method use a
    * field declared later in the class.
    */
   public String getVoteUrl() {
      return voteUrl;
   }

   public void setVoteUrl(String voteUrl) {
      this.voteUrl = voteUrl;
   }

   public String getPollSeq() {
      return pollSeq;
   }

   public void setPollSeq(String pollSeq) {
      this.pollSeq = pollSeq;
   }

   public String getPollTitle() {
      return pollTitle;
   }

   public void setPollTitle(String pollTitle) {
      this.pollTitle = pollTitle;
   }

   public String getStartDt() {
      return startDt;
   }

   public void setStartDt(String startDt) {
      this.startDt = startDt;
   }

   public String getEndDt() {
      return endDt;
   }

   public void setEndDt(String endDt) {
      this.endDt = endDt;
   }

   public String getVoteActiveYn() {
      return voteActiveYn;
   }

   public void setVoteActiveYn(String voteActiveYn) {
      this.voteActiveYn = voteActiveYn;
   }

   public String getPollType() {
      return pollType;
   }

   public void setPollType(String pollType) {
      this.pollType = pollType;
   }

   public String getMaxVoteCnt() {
      return maxVoteCnt;
   }

   public void setMaxVoteCnt(String maxVoteCnt) {
      this.maxVoteCnt = maxVoteCnt;
   }

    public String getViewCnt() {
      return viewCnt;
   }

   public void setViewCnt(String viewCnt) {
      this.viewCnt = viewCnt;
   }

   /**
    * The underscore in these accessor names follows the field vote_Cnt. It holds VOTE_CNT, a
    * different key from MAX_VOTE_CNT.
    */
   public String getVote_Cnt() {
      return vote_Cnt;
   }

    public void setVote_Cnt(String vote_Cnt) {
        this.vote_Cnt = vote_Cnt;
    }

    public String getdDay() {
      return dDay;
   }

   public void setdDay(String dDay) {
      this.dDay = dDay;
   }

    public String getIngYn() {
        return ingYn;
    }

    public void setIngYn(String ingYn) {
        this.ingYn = ingYn;
    }

    /**
     * Fields declared after the accessors still bind, because Gson reads every declared field by
     * reflection regardless of position. Gson also refuses a class in which two fields share one
     * serialized name, so a new field must not reuse any key already mapped in this class.
     */
    @SerializedName("VOTE_ID")
   String voteId;
   @SerializedName("VOTE_MASTER_NM")
   String voteMasterName;
   @SerializedName("VOTE_START_DT")
   String voteStartDt;
   @SerializedName("VOTE_END_DT")
   String voteEndDt;
   @SerializedName("COVER_URL")
   String coverUrl;
   @SerializedName("SERIES_ID")
   String seriesId;
   /**
    * The s and e prefixes stay lower-case in the accessors (getsNameKor, geteNameKor,
    * getsThumbnailUrlKor), following the field names.
    */
   @SerializedName("S_NAME_KOR")
   String sNameKor;
   @SerializedName("EDITOR_ID")
   String editorId;
   @SerializedName("E_NAME_KOR")
   String eNameKor;
   @SerializedName("LINK_TYPE")
   String linkType;
   @SerializedName("REL_CONTENT_ID")
   String relContentId;
   @SerializedName("VOTE_URL")
   String voteUrl;
   @SerializedName("VOTE_ELECTION_YN")
   String voteElectionYn;

   public String getVoteId() {
      return voteId;
   }

   public void setVoteId(String voteId) {
      this.voteId = voteId;
   }

   public String getVoteMasterName() {
      return voteMasterName;
   }

   public void setVoteMasterName(String voteMasterName) {
      this.voteMasterName = voteMasterName;
   }

   public String getVoteStartDt() {
      return voteStartDt;
   }

   public void setVoteStartDt(String voteStartDt) {
      this.voteStartDt = voteStartDt;
   }

   public String getVoteEndDt() {
      return voteEndDt;
   }

   public void setVoteEndDt(String voteEndDt) {
      this.voteEndDt = voteEndDt;
   }

   public String getCoverUrl() {
      return coverUrl;
   }

   public void setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getSeriesId() {
      return seriesId;
   }

   public void setSeriesId(String seriesId) {
      this.seriesId = seriesId;
   }

   public String getsNameKor() {
      return sNameKor;
   }

   public void setsNameKor(String sNameKor) {
      this.sNameKor = sNameKor;
   }

   public String getsThumbnailUrlKor() {
      return sThumbnailUrlKor;
   }

   public void setsThumbnailUrlKor(String sThumbnailUrlKor) {
      this.sThumbnailUrlKor = sThumbnailUrlKor;
   }

   public String getEditorId() {
      return editorId;
   }

   public void setEditorId(String editorId) {
      this.editorId = editorId;
   }

   public String geteNameKor() {
      return eNameKor;
   }

   public void seteNameKor(String eNameKor) {
      this.eNameKor = eNameKor;
   }

   public String getLinkType() {
      return linkType;
   }

   public void setLinkType(String linkType) {
      this.linkType = linkType;
   }

   public String getRelContentId() {
      return relContentId;
   }

   public void setRelContentId(String relContentId) {
      this.relContentId = relContentId;
   }

   public String getVoteElectionYn() {
      return voteElectionYn;
   }

   public void setVoteElectionYn(String voteElectionYn) {
      this.voteElectionYn = voteElectionYn;
   }

   /**
    * Returns the list itself, not a copy, so a caller that adds or removes songs changes this
    * item.
    */
   public ArrayList<CMPTContentSongListItem> getSongList() {
      return songList;
   }

   /**
    * Keeps the caller's list reference as given, so later changes to that list show up here.
    */
   public void setSongList(ArrayList<CMPTContentSongListItem> songlist) {
      this.songList = songlist;
   }

   public ArrayList<CMPTContentPlayListItem> getPlayList() {
      return playList;
   }

   public void setPlayList(ArrayList<CMPTContentPlayListItem> playList) {
      this.playList = playList;
   }

   /**
    * imglist is read as one String per array element; an element that is an object or an array
    * makes Gson fail the parse.
    */
   @SerializedName("imglist")
   ArrayList<String> artistImageArrayList;

   public ArrayList<String> getArtistImageArrayList() {
      return artistImageArrayList;
   }

   public void setArtistImageArrayList(
    ArrayList<String> artistImageArrayList) {
      this.artistImageArrayList = artistImageArrayList;
   }

   public ArrayList<CMPTContentVoteListItem> getVoteList() {
      return voteList;
   }

   public void setVoteList(ArrayList<CMPTContentVoteListItem> voteList) {
      this.voteList = voteList;
   }

   @SerializedName("votelist")
   ArrayList<CMPTContentVoteListItem> voteList;

    public ArrayList<CMPTContentRecommendListItem> getRecommendList() {
      return recommendList;
   }

   public void setRecommendList(
    ArrayList<CMPTContentRecommendListItem> recommendList) {
      this.recommendList = recommendList;
   }

   /**
    * This "list" key is the same name CMPTContentData uses for its own array. Here it binds to
    * recommendList inside a single entry, so the two levels do not collide.
    */
   @SerializedName("list")
   ArrayList<CMPTContentRecommendListItem> recommendList;

   /**
    * songInfo and playInfo are single nested objects, not arrays, and each stays null when its key
    * is missing.
    */
   @SerializedName("songInfo")
   CMPTSongInfoItem songInfo;

   public CMPTSongInfoItem getSongInfo() {
    return songInfo;
   }

   public void setSongInfo(CMPTSongInfoItem songInfo) {
    this.songInfo = songInfo;
   }



   @SerializedName("playInfo")
   CMPlaylistDataItem playInfo;

   public CMPlaylistDataItem getPlayInfo() {
    return playInfo;
   }

   public void setPlayInfo(CMPlaylistDataItem playInfo) {
    this.playInfo = playInfo;
   }

   @SerializedName("LINK_URL")
   String linkUrl;

   public String getLinkUrl() {
      return linkUrl;
   }

   public void setLinkUrl(String linkUrl) {
      this.linkUrl = linkUrl;
   }

   @SerializedName("LIST_CNT")
   String listCnt;

   public String getListCnt() {
      return listCnt;
   }

   public void setListCnt(String listCnt) {
      this.listCnt = listCnt;
   }

    /**
     * The four COVER_VOD_* keys arrive as separate strings, and nothing here ties them together,
     * so a caller reading one must check the others itself.
     */
    @SerializedName("COVER_VOD_YN")
    String coverVodYn;

    public String getCoverVodYn() {
        return coverVodYn;
    }

    public void setCoverVodYn(String coverVodYn) {
        this.coverVodYn = coverVodYn;
    }

    @SerializedName("COVER_VOD_GB")
    String coverVodGb;

    public String getCoverVodGb() {
        return coverVodGb;
    }

    public void setCoverVodGb(String coverVodGb) {
        this.coverVodGb = coverVodGb;
    }

    @SerializedName("COVER_VOD_ID")
    String coverVodId;

    public String getCoverVodId() {
        return coverVodId;
    }

    public void setCoverVodId(String coverVodId) {
        this.coverVodId = coverVodId;
    }

    @SerializedName("COVER_VOD_NM")
    String coverVodNm;

    public String getCoverVodNm() {
        return coverVodNm;
    }

    public void setCoverVodNm(String coverVodNm) {
        this.coverVodNm = coverVodNm;
    }

    public String getThumnailUrl3() {
        return thumnailUrl3;
    }

    public void setThumnailUrl3(String thumnailUrl3) {
        this.thumnailUrl3 = thumnailUrl3;
    }

    /**
     * PLATFORM binds to platForm, and the capital F carries into the accessor names getPlatForm
     * and setPlatForm.
     */
    @SerializedName("PLATFORM")
    String platForm;

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }
}

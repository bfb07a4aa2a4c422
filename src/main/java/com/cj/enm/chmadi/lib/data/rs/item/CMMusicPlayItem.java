/*
 * Carries one track's metadata and play state: ids, song, artist and album text, content type and
 * URI, list order and flags. Nothing here is annotated for Gson, so instances are filled through
 * the setters, or by subclasses, which can touch the protected fields directly. Only stringType,
 * mBitrate and mCDQSaleFlag are private and reachable solely through accessors. The defaults
 * matter: contentType starts at TYPE_STREAM, the other ints at 0, text fields at null, flag
 * strings at "N", enable at true and checked at false.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

public class CMMusicPlayItem {

    /**
     * This is the only content-type constant defined here, with value 1, and it is also the
     * starting contentType, so an item never given a type reads as 1.
     */
    public static final int TYPE_STREAM = 1;

    protected int playListId = 0;
    /**
     * ID and playListId start at 0, so code receiving an item cannot tell an unset id from a real
     * 0 by its value alone.
     */
    protected int ID = 0;

    protected String songId = null;
    protected String songName = null;
    protected String songDurationTime = null;
    protected String artistId = null;
    protected String artistName = null;
    protected String albumId = null;
    protected String albumName = null;
    protected String albumartUrl = null;
    /**
     * Flag fields start as "N" rather than null, so a comparison such as "Y".equals(flag) works on
     * a fresh item; a setter can still store null.
     */
    protected String flagAdult = "N";
    protected int contentType = TYPE_STREAM;
    /**
     * The URI is stored as a String with no parsing or checking, and the accessors keep the
     * field's spelling: getConentUri and setConentUri.
     */
    protected String conentUri = null;
    protected int listOrder = 0;
    protected String createDatetime = null;

    protected boolean enable = true;

    /**
     * checked is separate from enable; setting one never changes the other, and neither triggers
     * any other update.
     */
    protected boolean checked = false;

    protected String relationVodFlag = "N";

    protected int andstgb = 0;
    protected int anddlgb = 0;

    private int stringType = 0;

    /**
     * Unlike the protected fields above, mBitrate is private, so a subclass must go through
     * getmBitrate and setmBitrate; it stays 0 until a setter runs.
     */
    private int mBitrate = 0;
    private String mCDQSaleFlag = "N";


    public int getPlayListId() {
        return playListId;
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongDurationTime() {
        return songDurationTime;
    }

    public void setSongDurationTime(String songDurationTime) {
        this.songDurationTime = songDurationTime;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumartUrl() {
        return albumartUrl;
    }

    public void setAlbumartUrl(String albumartUrl) {
        this.albumartUrl = albumartUrl;
    }

    public String getFlagAdult() {
        return flagAdult;
    }

    public void setFlagAdult(String flagAdult) {
        this.flagAdult = flagAdult;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getConentUri() {
        return conentUri;
    }

    public void setConentUri(String conentUri) {
        this.conentUri = conentUri;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRelationVodFlag() {
        return relationVodFlag;
    }

    public void setRelationVodFlag(String relationVodFlag) {
        this.relationVodFlag = relationVodFlag;
    }

    public int getAndstgb() {
        return andstgb;
    }

    public void setAndstgb(int andstgb) {
        this.andstgb = andstgb;
    }

    public int getAnddlgb() {
        return anddlgb;
    }

    public void setAnddlgb(int anddlgb) {
        this.anddlgb = anddlgb;
    }

    public int getStringType() {
        return stringType;
    }

    public void setStringType(int stringType) {
        this.stringType = stringType;
    }

    public int getmBitrate() {
        return mBitrate;
    }

    public void setmBitrate(int mBitrate) {
        this.mBitrate = mBitrate;
    }

    public String getmCDQSaleFlag() {
        return mCDQSaleFlag;
    }

    public void setmCDQSaleFlag(String mCDQSaleFlag) {
        this.mCDQSaleFlag = mCDQSaleFlag;
    }

    /**
     * This static accessor for TYPE_STREAM returns 1 without needing an instance.
     */
    public static int getTypeStream() {
        return TYPE_STREAM;
    }
}

/*
 * A mutable holder for one playable track: ids, display text, a content-type code, purchase and
 * DRM state, and list-selection flags. Most members are plain getters and setters, but a few
 * normalize values. getSongName never returns null; getArtistName rewrites the stored artist text
 * through getTextToken; setRelationVodFlag and setCDQSaleFlag ignore null input.
 * getMimeType(Context) lazily fills and caches the MIME type from the MediaStore for local MP3
 * items. The isStream, isDRM and isMP3 predicates group the TYPE_ codes, and clone gives a shallow
 * field-by-field copy.
 */
package com.fenretra.app.lib.dataset;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.markany.drm.xsync.LicenseType;

/**
 * 재생에 필요한 정보를 가지고 있는 클래스
 */
public class MusicPlayItem implements MSBaseDataSet, Cloneable {

    // 파일 형식 일반 mp3
    public static final int TYPE_MP3 = 3;
    // 스트리밍
    public static final int TYPE_STREAM = 1;
    // 스트리밍 pps
    public static final int TYPE_STREAM_PPS = 6;
    // DRM
    public static final int TYPE_DRM = 2;
    // Mobile DRM
    public static final int TYPE_DRM_MR_LIMIT = 4;
    // Mobile DRM
    public static final int TYPE_DRM_MR_UNLIMIT = 5;
    // 로엔 파일
    public static final int TYPE_LOEN = 7;
    // LGT 무료
    public static final int TYPE_LGT_FREE = 12;
    // LGT DRM
    public static final int TYPE_LGT_DRM = 11;
    // LGT MP3
    public static final int TYPE_LGT_MP3 = 10;
    // CDQ
    public static final int TYPE_CDQ = 13;
    // 유료 MP3
    public static final int TYPE_PAY_MP3 = 14;
    // MAQ
    public static final int TYPE_MAQ = 15;

    protected int playListId = 0;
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
     * Starts as "N"; setRelationVodFlag uses the same default for relationVodFlag and keeps it
     * when handed null.
     */
    protected String flagAdult = "N";
    /**
     * Defaults to TYPE_STREAM, so an item whose type is never set counts as streaming in isStream,
     * and getMimeType(Context) skips the MediaStore lookup for it.
     */
    protected int contentType = TYPE_STREAM;
    protected String conentUri = null;
    protected int listOrder = 0;
    protected String createDatetime = null;
    protected boolean enable = true;
    protected boolean checked = false;
    protected String relationVodFlag = "N";

    protected int andstgb = 0;
    protected int anddlgb = 0;

    private int stringType = 0;
    private int mBitrate = 0;

    private int price = 0;
    /**
     * Starts at -1, unlike the other int fields, which start at 0 or 1.
     */
    private int freeFlag = -1;
    private String prdType = null;
    private boolean isBuy = false;
    private boolean isDownloadEnable = false;
    private boolean isSelected = false;

    private String drmStartDate = null;
    private String drmEndDate = null;
    private String drmUserId = null;
    private LicenseType licenseType = null;
    private String realLyric = null;
    private String fullLyric = null;
    /**
     * Cache for getMimeType; it stays null until set directly or found by a successful lookup, and
     * while it is null every getMimeType(Context) call on a TYPE_MP3 item queries again.
     */
    private String mMimeType = null;
    /**
     * Defaults to "N"; setCDQSaleFlag keeps the current value when given null or the text "null".
     */
    private String mCDQSaleFlag = "N";
    private int downCount = 0;
    private boolean isLoenMusic = false;

    /**
     * Both info-open states start at 1 and are only read and written through their accessors here.
     */
    private int mInfoOpenPreState = 1;
    private int mInfoOpenCurrentState = 1;

    private String mp3ticket = null;
    private String mp3buy = null;
    private String mobileticket = null;
    private String cdqbuy = null;
    /**
     * @return the playListId
     */
    public int getPlayListId() {
        return playListId;
    }

    /**
     * @param playListId the playListId to set
     */
    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    /**
     * @return the iD
     */
    public int getID() {
        return ID;
    }

    /**
     * @param iD the iD to set
     */
    public void setID(int iD) {
        ID = iD;
    }

    /**
     * @return the songId
     */
    public String getSongId() {
        return songId;
    }

    /**
     * @param songId the songId to set
     */
    public void setSongId(String songId) {
        this.songId = songId;
    }

    /**
     * @return the songName
     */
    public String getSongName() {
        // Null and empty both come back as "", so callers can append the result without a null
        // check; toString still prints the raw field, which may be null.
        if (songName != null && songName.length() > 0 ) {
            return songName;
        }
        return "";
    }

    /**
     * @param songName the songName to set
     */
    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongDurationTime(String songDurationTime) {
        this.songDurationTime = songDurationTime;
    }

    /**
     * @return the songDurationTime
     */
    public String getSongDurationTime() {
        return songDurationTime;
    }

    /**
     * @param songDrationTime the songDrationTime to set
     */
    public void setSongDrationTime(String songDrationTime) {
        // Writes the same field as setSongDurationTime, so either setter works.
        this.songDurationTime = songDrationTime;
    }

    /**
     * @return the artistId
     */
    public String getArtistId() {
        return artistId;
    }

    /**
     * @param artistId the artistId to set
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    /**
     * @return the artistName
     */
    public String getArtistName() {
        // The getter also writes back to the field. The first call turns "A♩B" into "A, B" and
        // stores it, and a null name is stored as "". Later calls see no U+2669 and return the
        // stored text unchanged. toString shows the raw separators until this getter has run once.
        artistName = getTextToken(artistName);
        return artistName;
    }

    /**
     * @param artistName the artistName to set
     */
    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * @return the albumId
     */
    public String getAlbumId() {
        return albumId;
    }

    /**
     * @param albumId the albumId to set
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * @return the albumName
     */
    public String getAlbumName() {
        return albumName;
    }

    /**
     * @param albumName the albumName to set
     */
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * @return the albumartUrl
     */
    public String getAlbumartUrl() {
        return albumartUrl;
    }

    /**
     * @param albumartUrl the albumartUrl to set
     */
    public void setAlbumartUrl(String albumartUrl) {
        this.albumartUrl = albumartUrl;
    }

    /**
     * @return the flagAdult
     */
    public String getFlagAdult() {
        return flagAdult;
    }

    /**
     * @param flagAdult the flagAdult to set
     */
    public void setFlagAdult(String flagAdult) {
        this.flagAdult = flagAdult;
    }

    /**
     * @return the contentType
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * @param contentType the contentType to set
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * @return the conentUri
     */
    public String getConentUri() {
        return conentUri;
    }

    /**
     * @param conentUri the conentUri to set
     */
    public void setConentUri(String conentUri) {
        this.conentUri = conentUri;
    }

    /**
     * @return the listOrder
     */
    public int getListOrder() {
        return listOrder;
    }

    /**
     * @param listOrder the listOrder to set
     */
    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    /**
     * @return the createDatetime
     */
    public String getCreateDatetime() {
        return createDatetime;
    }

    /**
     * @param createDatetime the createDatetime to set
     */
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    /**
     * @return the enable
     */
    public boolean getEnable() {
        return enable;
    }

    /**
     * @param enable the enable to set
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * @return the relationVodFlag
     */
    public String getRelationVodFlag() {
        return relationVodFlag;
    }

    /**
     * @param relationVodFlag the relationVodFlag to set
     */
    public void setRelationVodFlag(String relationVodFlag) {
        // A null argument is ignored, so the field keeps its previous value, initially "N".
        if (relationVodFlag != null) {
            this.relationVodFlag = relationVodFlag;
        }
    }

    /**
     * @return the drmStartDate
     */
    public String getDrmStartDate() {
        return drmStartDate;
    }

    /**
     * @param drmStartDate the drmStartDate to set
     */
    public void setDrmStartDate(String drmStartDate) {
        this.drmStartDate = drmStartDate;
    }

    /**
     * @return the drmEndDate
     */
    public String getDrmEndDate() {
        return drmEndDate;
    }

    /**
     * @param drmEndDate the drmEndDate to set
     */
    public void setDrmEndDate(String drmEndDate) {
        this.drmEndDate = drmEndDate;
    }

    /**
     * @return the realLyric
     */
    public String getRealLyric() {
        return realLyric;
    }

    /**
     * @param realLyric the realLyric to set
     */
    public void setRealLyric(String realLyric) {
        this.realLyric = realLyric;
    }

    /**
     * @return the fullLyric
     */
    public String getFullLyric() {
        return fullLyric;
    }

    /**
     * @param fullLyric the fullLyric to set
     */
    public void setFullLyric(String fullLyric) {
        this.fullLyric = fullLyric;
    }

    public boolean isStream() {
        // Streaming covers TYPE_STREAM (1) and TYPE_STREAM_PPS (6).
        return contentType == TYPE_STREAM || contentType == TYPE_STREAM_PPS;
    }

    public boolean isDRM() {
        // Covers codes 2, 4 and 5 only; TYPE_LGT_DRM (11) does not satisfy this check.
        return contentType == TYPE_DRM || contentType == TYPE_DRM_MR_LIMIT || contentType == TYPE_DRM_MR_UNLIMIT;
    }

    public boolean isMP3() {
        // TYPE_MP3 (3) and TYPE_CDQ (13) count here; TYPE_PAY_MP3 (14) and TYPE_LGT_MP3 (10) do
        // not.
        return contentType == TYPE_MP3 || contentType == TYPE_CDQ;
    }

    public String getDrmUserId() {
        return drmUserId;
    }

    public void setDrmUserId(String drmUserId) {
        this.drmUserId = drmUserId;
    }

    public int getStringType() {
        return stringType;
    }

    public void setStringType(int stringType) {
        this.stringType = stringType;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }


    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as-is: ints and booleans are duplicated, while the String
        // and LicenseType references are shared with the source item.
        return super.clone();
    }

    public String getMimeType(Context context) {
        // The lookup runs only when nothing is cached and the type is exactly TYPE_MP3. A TYPE_CDQ
        // item passes isMP3 but gets no lookup, so this returns null for it unless setMimeType was
        // called.
        if (mMimeType == null && getContentType() == MusicPlayItem.TYPE_MP3) {
            try {
                // Matches the external audio table's _id column against songId, so for a hit
                // songId must hold that row id. A null songId becomes the text "null" through
                // String.valueOf and matches no row.
                Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        "_id=?", new String[] { String.valueOf(getSongId()) }, null);

                if (c != null) {
                    // Only the first row is read. With no match the cache stays null and the next
                    // call queries again.
                    if (c.moveToFirst()) {
                        mMimeType = c.getString(c.getColumnIndex("mime_type"));
                    }
                    c.close();
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, and the method falls through to return the
                // cache, which may still be null.
                MSMetisLog.e(this.getClass().getName(), e);
            }

        }
        return mMimeType;
    }


    /**
     * Returns only the cached value and never queries, so it stays null until setMimeType or a
     * successful getMimeType(Context) call fills it.
     */
    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public String getCDQSaleFlag() {
        return mCDQSaleFlag;
    }

    public void setCDQSaleFlag(String mCDQSaleFlag) {
        // Both null and the literal text "null" are ignored, leaving the current value, initially
        // "N".
        if (mCDQSaleFlag != null && !mCDQSaleFlag.equals("null")) {
            this.mCDQSaleFlag = mCDQSaleFlag;
        }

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

    public int getmInfoOpenPreState() {
        return mInfoOpenPreState;
    }

    public void setmInfoOpenPreState(int mInfoOpenPreState) {
        this.mInfoOpenPreState = mInfoOpenPreState;
    }

    public int getmInfoOpenCurrentState() {
        return mInfoOpenCurrentState;
    }

    public void setmInfoOpenCurrentState(int mInfoOpenCurrentState) {
        this.mInfoOpenCurrentState = mInfoOpenCurrentState;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getPrdType() {
        return prdType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean isDownloadEnable() {
        return isDownloadEnable;
    }

    public void setDownloadEnable(boolean isDown) {
        this.isDownloadEnable = isDown;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    @Override
    public String toString() {
        // Prints raw field values. songName may show null, and artistName shows whatever
        // getArtistName last stored. andstgb, anddlgb, isSelected, downCount, isLoenMusic, the two
        // info-open states and the four ticket or buy strings are not included.
        return "MusicPlayItem [playListId=" + playListId + ", ID=" + ID
                + ", songId=" + songId + ", songName=" + songName
                + ", songDurationTime=" + songDurationTime + ", artistId="
                + artistId + ", artistName=" + artistName + ", albumId="
                + albumId + ", albumName=" + albumName + ", albumartUrl="
                + albumartUrl + ", flagAdult=" + flagAdult + ", contentType="
                + contentType + ", conentUri=" + conentUri + ", listOrder="
                + listOrder + ", createDatetime=" + createDatetime
                + ", enable=" + enable + ", checked=" + checked
                + ", relationVodFlag=" + relationVodFlag + ", stringType="
                + stringType + ", mBitrate=" + mBitrate + ", price=" + price
                + ", freeFlag=" + freeFlag + ", prdType=" + prdType
                + ", isBuy=" + isBuy + ", isDownloadEnable=" + isDownloadEnable
                + ", drmStartDate=" + drmStartDate + ", drmEndDate="
                + drmEndDate + ", drmUserId=" + drmUserId + ", licenseType="
                + licenseType + ", realLyric=" + realLyric + ", fullLyric="
                + fullLyric + ", mMimeType=" + mMimeType + ", mCDQSaleFlag="
                + mCDQSaleFlag + "]";
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Flips isSelected only; the separate checked flag is unchanged.
     */
    public void toggleSelected() {
        isSelected = !isSelected;
    }

    public boolean isLoenMusic() {
        return isLoenMusic;
    }

    public void setLoenMusic(boolean isLoenMusic) {
        this.isLoenMusic = isLoenMusic;
    }

    public String getMp3ticket() {
        return mp3ticket;
    }

    public void setMp3ticket(String mp3ticket) {
        this.mp3ticket = mp3ticket;
    }

    public String getMp3buy() {
        return mp3buy;
    }

    public void setMp3buy(String mp3buy) {
        this.mp3buy = mp3buy;
    }

    public String getMobileticket() {
        return mobileticket;
    }

    public void setMobileticket(String mobileticket) {
        this.mobileticket = mobileticket;
    }

    public String getCdqbuy() {
        return cdqbuy;
    }

    public void setCdqbuy(String cdqbuy) {
        this.cdqbuy = cdqbuy;
    }

    /**
     * Package-private, and called in this class only by getArtistName. It returns "" rather than
     * null for every input.
     */
    String getTextToken(String originStr) {
        if (originStr == null) {
            return "";
        }

        // U+2669 separates multiple artist names
        int beginChar = 9833;

        // split takes a regex, but U+2669 has no special regex meaning, so it splits on the
        // literal character. Trailing empty pieces are dropped, so "A♩B♩" gives ["A", "B"], and an
        // empty string gives [""].
        String[] artists = originStr.split(new String(Character.toChars(beginChar)));

        if (artists == null) {
            return "";
        }

        String makeStr = "";
        // Joins the pieces with ", " and no separator before the first: "A♩B♩C" becomes "A, B, C".
        // Whitespace inside each piece is kept as-is.
        for (int i = 0; i < artists.length; i++) {
            String separateString = i == 0 ? "" : ", ";
            makeStr += separateString + artists[i];
        }

        // A result that is blank, or that trims to the text "null", becomes "". For example, a
        // stored name of "null" displays as empty, while "null♩X" becomes "null, X" and is kept.
        if(makeStr == null || makeStr.trim().equals("") || makeStr.trim().equals("null")) {
            return "";
        } else {
            return makeStr;
        }
    }
}

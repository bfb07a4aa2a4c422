/*
 * Holds one video list item: catalogue fields such as IDs, codes, titles, image URL, duration and
 * flags, plus per-row UI state like selection, edit mode, check mark, current-play and an info
 * panel's previous and current open state. It crosses process or component boundaries as a
 * Parcelable: writeToParcel and readFromParcel move a fixed sequence of ten catalogue fields,
 * PlayType and eight more strings in matching order. The UI state, check mark, create date, VR
 * flag and the two counters are not parceled, so a rebuilt copy starts them at their defaults. The
 * subtitle is normalized lazily by getSubTitle through getTextToken.
 */
package com.fenretra.app.lib.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;

/**
 * Implements Cloneable and overrides clone, which calls Object.clone; that is a shallow field
 * copy, so the copy shares the same String instances.
 */
public class VideoDataSet implements MSBaseDataSet, Cloneable, Parcelable {

    public static final int ITEM_INFO_STATE_CLOSE = 1;
    public static final int ITEM_INFO_STATE_OPEN  = 2;

    /**
     * Previous and current info panel states start as ITEM_INFO_STATE_CLOSE; callers store 1 or 2
     * here through the setters below, and nothing in this class checks the range.
     */
    private int mInfoOpenPreState     = ITEM_INFO_STATE_CLOSE;
    private int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;

    private int mID              = 0;
    private String mVideoID    = null;
    private String mVideoCD    = null;
    private String mVideoGB    = null;
    private String mVideoCLGB    = null;
    private String mTitle        = null;
    private String mSubTitle     = null;
    private int mListOrder       = 0;
    private boolean isCheck      = false;
    private String mImageUrl     = null;
    /**
     * Defaults to "N" only for instances built with the no-arg constructor; readFromParcel
     * overwrites it with whatever string was parceled, which may be null.
     */
    private String mAdultFlag    = "N";
    private int mPlayType        = 0;
    private String mSongID       = null;
    private String mArtistID     = null;
    private String mAlbumID      = null;
    private String mVideoRelID   = null;
    private String mVideoRelCD   = null;
    private String mDurationTime = null;
    private String mVideoRelFlag = null;
    private String mDisplayFlag  = null;
    private String mCreateDt     = null;
    private boolean isSelected   = false;
    private boolean isEditMode   = false;
    private boolean isCurrentPlay   = false;

    public VideoDataSet() {
    }

    /**
     * Used by CREATOR to rebuild an instance; every field not read in readFromParcel keeps its
     * declared default.
     */
    public VideoDataSet(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order here is the wire format. readFromParcel reads these nineteen values back by
        // position, so adding, removing or reordering a write without the same change there shifts
        // every later field. getSubTitle is called here, so the parceled subtitle is already the
        // normalized form.
        parcel.writeInt(getID());
        parcel.writeString(getVideoID());
        parcel.writeString(getVideoCD());
        parcel.writeString(getVideoGB());
        parcel.writeString(getVideoCLGB());
        parcel.writeString(getTitle());
        parcel.writeString(getSubTitle());
        parcel.writeInt(getListOrder());
        parcel.writeString(getImageUrl());
        parcel.writeString(getAdultFlag());

        parcel.writeInt(getPlayType());
        parcel.writeString(getSongID());
        parcel.writeString(getArtistID());
        parcel.writeString(getAlbumID());
        parcel.writeString(getVideoRelID());
        parcel.writeString(getVideoRelCD());
        parcel.writeString(getDurationTime());
        parcel.writeString(getVideoRelFlag());
        parcel.writeString(getDisplayFlag());
    }

    private void readFromParcel(Parcel parcel) {
        // Must mirror writeToParcel exactly: int, four strings, title, subtitle, int, two strings,
        // int, then eight strings.
        setID(parcel.readInt());
        setVideoID(parcel.readString());
        setVideoCD(parcel.readString());
        setVideoGB(parcel.readString());
        setVideoCLGB(parcel.readString());
        setTitle(parcel.readString());
        setSubTitle(parcel.readString());
        setListOrder(parcel.readInt());
        setImageUrl(parcel.readString());
        setAdultFlag(parcel.readString());

        setPlayType(parcel.readInt());
        setSongID(parcel.readString());
        setArtistID(parcel.readString());
        setAlbumID(parcel.readString());
        setVideoRelID(parcel.readString());
        setVideoRelCD(parcel.readString());
        setDurationTime(parcel.readString());
        setVideoRelFlag(parcel.readString());
        setDisplayFlag(parcel.readString());
    }

    @Override
    public String toString() {
        // Builds a debug dump. vrFlag and isCheck appear here even though they are not parceled.
        StringBuffer sb = new StringBuffer();

        sb.append("mID : ").append(getID());
        sb.append("mVideoID : ").append(getVideoID());
        sb.append("mVideoCD : ").append(getVideoCD());
        sb.append("mVideoGB : ").append(getVideoGB());
        sb.append("mVideoCLCD : ").append(getVideoCLGB());
        sb.append("mTitle : ").append(getTitle());
        sb.append("mSubTitle : ").append(getSubTitle());
        sb.append("mListOrder : ").append(getListOrder());
        sb.append("isCheck : ").append(isCheck());
        sb.append("mImageUrl : ").append(getImageUrl());
        sb.append("mAdultFlag : ").append(getAdultFlag());

        sb.append("mPlayType : ").append(getPlayType());
        sb.append("mSongID : ").append(getSongID());
        sb.append("mArtistID : ").append(getArtistID());
        sb.append("mAlbumID : ").append(getAlbumID());
        sb.append("mVideoRelID : ").append(getVideoRelID());
        sb.append("mVideoRelCD : ").append(getVideoRelCD());
        sb.append("mDurationTime : ").append(getDurationTime());
        sb.append("mVideoRelFlag : ").append(getVideoRelFlag());
        sb.append("mDisplayFlag : ").append(getDisplayFlag());
        sb.append("isVRFlag : ").append(getVrFlag());

        // Wraps the dump in angle-bracket markers so it stands out in logs.
        return "<<<<<<<<<<<<" + sb.toString() + ">>>>>>>>>>>>>>";
    }

    /**
     * Static accessors for the two info-state constants, returning 1 and 2.
     */
    public static int getItemInfoStateClose() {
        return ITEM_INFO_STATE_CLOSE;
    }

    public static int getItemInfoStateOpen() {
        return ITEM_INFO_STATE_OPEN;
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

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Flips the selection flag, so two calls restore the original value.
     */
    public void toggleSelection() {
        isSelected = !isSelected;
    }

    public String getVideoID() {
        return mVideoID;
    }

    public void setVideoID(String videoID) {
        this.mVideoID = videoID;
    }

    public String getVideoCD() {
        return mVideoCD;
    }

    public void setVideoCD(String videoCD) {
        this.mVideoCD = videoCD;
    }

    public String getVideoGB() {
        return mVideoGB;
    }

    public void setVideoGB(String videoGB) {
        this.mVideoGB = videoGB;
    }

    public String getVideoCLGB() {
        return mVideoCLGB;
    }

    public void setVideoCLGB(String videoCLGB) {
        this.mVideoCLGB = videoCLGB;
    }

    public int getID() {
        return mID;
    }

    public void setID(int mID) {
        this.mID = mID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getSubTitle() {
        // Normalizes on read and stores the result back into the field. After the first call the
        // stored text contains no U+2669, so later calls return the same string. A null or "null"
        // subtitle becomes "" and stays "".
        mSubTitle = getTextToken(mSubTitle);
        return mSubTitle;
    }

    public void setSubTitle(String mSubTitle) {
        this.mSubTitle = mSubTitle;
    }

    public int getListOrder() {
        return mListOrder;
    }

    public void setListOrder(int mListOrder) {
        this.mListOrder = mListOrder;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    };

    public String getAdultFlag() {
        return mAdultFlag;
    }

    public void setAdultFlag(String mAdultFlag) {
        this.mAdultFlag = mAdultFlag;
    }


    public int getPlayType() {
        return mPlayType;
    }

    public void setPlayType(int mPlayType) {
        this.mPlayType = mPlayType;
    }

    public String getSongID() {
        return mSongID;
    }

    public void setSongID(String mSongID) {
        this.mSongID = mSongID;
    }

    public String getArtistID() {
        return mArtistID;
    }

    public void setArtistID(String mArtistID) {
        this.mArtistID = mArtistID;
    }

    public String getAlbumID() {
        return mAlbumID;
    }

    public void setAlbumID(String mAlbumID) {
        this.mAlbumID = mAlbumID;
    }

    public String getVideoRelID() {
        return mVideoRelID;
    }

    public void setVideoRelID(String mVideoRelID) {
        this.mVideoRelID = mVideoRelID;
    }

    public String getVideoRelCD() {
        return mVideoRelCD;
    }

    public void setVideoRelCD(String mVideoRelCD) {
        this.mVideoRelCD = mVideoRelCD;
    }

    public String getDurationTime() {
        return mDurationTime;
    }

    public void setDurationTime(String mDurationTime) {
        this.mDurationTime = mDurationTime;
    }

    public String getVideoRelFlag() {
        return mVideoRelFlag;
    }

    public void setVideoRelFlag(String mVideoRelFlag) {
        this.mVideoRelFlag = mVideoRelFlag;
    }

    public String getDisplayFlag() {
        return mDisplayFlag;
    }

    public void setDisplayFlag(String mDisplayFlag) {
        this.mDisplayFlag = mDisplayFlag;
    }

    public String getCreateDt() {
        return mCreateDt;
    }

    public void setCreateDt(String mCreateDt) {
        this.mCreateDt = mCreateDt;
    }

    /**
     * Object.clone copies every field, including UI state and counters, unlike parceling.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            MSMetisLog.e(getClass().getName(), e);
            return null;
        }
    }


    // Joins the parts separated by U+2669 with ", "; blank or "null" results become "".
    String getTextToken(String strTxt) {

        // Starts empty so the loop can append to it.
        String result = "";

        // Null input short-circuits to "" before split, which would otherwise throw.
        if (strTxt == null) {
            return "";
        }

        String[] arrTxt = strTxt.split("\u2669");

        if (arrTxt == null) {
            return "";
        }

        for (int i = 0; i < arrTxt.length; i++) {
            // The first piece gets no prefix and each later one gets ", ". For example,
            // ["A","B","C"] builds "A", then "A, B", then "A, B, C".
            result += (i == 0 ? "" : ", ") + arrTxt[i];
        }

        // Rejects results that are blank after trimming or read "null" after trimming. For
        // example, "   " and " null " both yield "", while "null, x" is kept.
        if (result == null || result.trim().equals("") || result.trim().equals("null")) {
            return "";
        }
        return result;
    }


    /**
     * Parcelable factory the Android framework uses to rebuild instances and arrays; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<VideoDataSet> CREATOR = new Creator<VideoDataSet>() {

        @Override
        public VideoDataSet[] newArray(int size) {
            return new VideoDataSet[size];
        }

        @Override
        public VideoDataSet createFromParcel(Parcel source) {
            return new VideoDataSet(source);
        }
    };
    /**
     * Public field that bypasses the accessor pair below. It is not written to the parcel, so an
     * unparceled copy has it null.
     */
    public String vrFlag = null;

    public String getVrFlag() {
        return vrFlag;
    }

    public void setVrFlag(String vrFlag) {
        this.vrFlag = vrFlag;
    }

    /**
     * Per-row flag for the currently playing item; not parceled, so a rebuilt copy reads false.
     */
    public boolean isCurrentPlay() {
        return isCurrentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        isCurrentPlay = currentPlay;
    }



    /**
     * Both counters default to 0 and are neither parceled nor printed by toString, so only clone
     * carries them over.
     */
    private int videoTotalCnt = 0;
    private int commentCnt = 0;

    public int getVideoTotalCnt() {
        return videoTotalCnt;
    }

    public void setVideoTotalCnt(int videoTotalCnt) {
        this.videoTotalCnt = videoTotalCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

}

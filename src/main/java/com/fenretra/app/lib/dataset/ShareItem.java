/*
 * Describes a piece of content to share, with its kind, id, names and image references, and lets
 * it be written to and rebuilt from an Android Parcel. writeToParcel and readToParcel must move
 * the eight values in one shared order, and CREATOR rebuilds an item through the Parcel
 * constructor, which hands off to readToParcel. The other constructors differ only in how many
 * fields they fill; anything not passed stays null.
 */
package com.fenretra.app.lib.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import com.cj.android.metis.log.MSMetisLog;

public class ShareItem implements Parcelable {

    /**
     * Declared with a raw type, so createFromParcel and newArray are typed as returning Object;
     * newArray still builds a real ShareItem array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            return new ShareItem(source);
        }

        @Override
        public Object[] newArray(int size)
        {
            return new ShareItem[size];
        }
    };

    private TYPE type = null;
    private String id = null;
    private String contentName = null;
    private String artistName = null;
    private String userName = null;
    private String imgID = null;
    private String imgUrl = null;
    private String playGb = null;

    public ShareItem() {
    }

    public ShareItem(Parcel in) {
        readToParcel(in);
    }

    public ShareItem(TYPE type) {
        this.type = type;
    }

    public ShareItem(TYPE type, String id, String contentName, String artistName, String imgID) {
        this.type = type;
        this.id = id;
        this.contentName = contentName;
        this.artistName = artistName;
        this.imgID = imgID;
    }

    public ShareItem(TYPE type, String id, String contentName, String artistName, String imgID, String imgUrl) {
        this.type = type;
        this.id = id;
        this.contentName = contentName;
        this.artistName = artistName;
        this.imgID = imgID;
        this.imgUrl = imgUrl;
    }

    public ShareItem(TYPE type, String id, String contentName, String artistName, String imgID, String imgUrl, String userName) {
        this.type = type;
        this.id = id;
        this.contentName = contentName;
        this.artistName = artistName;
        this.imgID = imgID;
        this.imgUrl = imgUrl;
        this.userName = userName;
    }

    public ShareItem(TYPE type, String id, String contentName, String artistName, String imgID, String imgUrl, String userName, String playGb) {
        this.type = type;
        this.id = id;
        this.contentName = contentName;
        this.artistName = artistName;
        this.imgID = imgID;
        this.imgUrl = imgUrl;
        this.userName = userName;
        this.playGb = playGb;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type goes out by constant name; a null type is written as an empty string so its slot
        // still exists and the strings after it keep their positions.
        dest.writeString(type == null ? "" : type.name());
        // The order from here on must match readToParcel exactly; swapping two writes without
        // swapping the reads would, for example, put userName into artistName.
        dest.writeString(id);
        dest.writeString(contentName);
        dest.writeString(artistName);
        dest.writeString(userName);
        dest.writeString(imgID);
        dest.writeString(imgUrl);
        dest.writeString(playGb);
    }

    public void readToParcel(Parcel source) {

        try {
            // An empty string or a name no longer present in TYPE matches no constant, so valueOf
            // throws IllegalArgumentException; it is logged and type becomes null, which lets a
            // null type survive the round trip.
            type = TYPE.valueOf(source.readString());
        } catch(IllegalArgumentException e)	{
            MSMetisLog.e(this.getClass().getName(), e);
            type = null;
        }

        id = source.readString();
        contentName = source.readString();
        artistName = source.readString();
        userName = source.readString();
        imgID = source.readString();
        imgUrl = source.readString();
        playGb = source.readString();
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgID() {
        return imgID;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlayGb() {
        return playGb;
    }

    public void setPlayGb(String playGb) {
        this.playGb = playGb;
    }

    /**
     * Constants travel by name, so renaming one makes previously written names read back as null,
     * while reordering them does not affect the parcel.
     */
    public enum TYPE {
        SONG, MV, CLIP, PLAYLIST, STYLER, ALBUM, ARTIST, ONAIR, GENRE_REBIRTH
    }
}

/*
 * Holds one user entry: numeric counters, a nickname and a profile image path, in a mutable bean.
 * Two accessors normalise placeholder values on the way out.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.api.MnetApiSet;

public class UserPublicPlaylistDataSet implements MSBaseDataSet {
    /**
     * The int fields default to 0 when never set, so a zero count cannot be told apart from a
     * value that was never assigned.
     */
    private int mcode;
    private String nickname;
    private String profileImgUrl;
    private int followerCnt;
    private int playlistCnt;
    private int playNo;
    private int commentCnt;
    private int playlistSongCnt;
    private int playlistVodCnt;

    public int getMcode() {
        return mcode;
    }

    public void setMcode(int mcode) {
        this.mcode = mcode;
    }

    public String getNickname() {
        // A null or the literal text "null" is replaced by "" and written back into the field. The
        // getter therefore never returns null, and every later call sees the empty string.
        if(nickname == null || "null".equals(nickname))
            this.nickname = "";

        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns null when profileImgUrl is null, empty or the text "null". Otherwise it returns
     * MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE followed by the stored path, so "a.jpg" becomes
     * that constant plus "a.jpg". Unlike getNickname, it leaves the field unchanged, so
     * getProfileImgUrl still returns the raw value.
     */
    public String getProfileImgUrlFull() {
        if( profileImgUrl == null || "".equals(profileImgUrl) || "null".equals(profileImgUrl) ) {
            return null;
        }
        return MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + profileImgUrl;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public int getFollowerCnt() {
        return followerCnt;
    }

    public void setFollowerCnt(int followerCnt) {
        this.followerCnt = followerCnt;
    }

    public int getPlaylistCnt() {
        return playlistCnt;
    }

    public void setPlaylistCnt(int playlistCnt) {
        this.playlistCnt = playlistCnt;
    }

    public int getPlayNo() {
        return playNo;
    }

    public void setPlayNo(int playNo) {
        this.playNo = playNo;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getPlaylistSongCnt() {
        return playlistSongCnt;
    }

    public void setPlaylistSongCnt(int playlistSongCnt) {
        this.playlistSongCnt = playlistSongCnt;
    }

    public int getPlaylistVodCnt() {
        return playlistVodCnt;
    }

    public void setPlaylistVodCnt(int playlistVodCnt) {
        this.playlistVodCnt = playlistVodCnt;
    }
}

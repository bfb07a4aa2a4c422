package com.fenretra.app.lib.dataset;

/**
 * One follower of a public playlist: the user fields of UserPublicPlaylistDataSet plus the
 * follower's latest playlist title and update date. getPlayListCnt is the playlist count.
 */
public class FollowerlistDataSet extends UserPublicPlaylistDataSet {
    private String title;
    private String updateDt;

    public int getPlayListCnt() {
        return getPlaylistCnt();
    }

    public void setPlayListCnt(int playListCnt) {
        setPlaylistCnt(playListCnt);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }
}
